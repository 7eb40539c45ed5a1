/*
 * Shows a two-button confirmation prompt whose views are looked up once, in the constructor.
 * Callers fill it with setContent, and optionally setButtonTexts, before showing it. Both buttons
 * route through onClick, which leaves closing the dialog to the listener whenever one is set.
 */
package com.mirodex.qudong.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wwfit.wwfit.R;

/**
 * Prompt with a title, a message and cancel/confirm buttons that report to a ButtonListener.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    private final TextView titleText;
    private final TextView contentText;
    private final TextView cancelButton;
    private final TextView confirmButton;
    /**
     * Stays null until setContent is called; while it is null, either button only dismisses the
     * dialog.
     */
    private ButtonListener listener;

    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }

    public CustomDialog(Context context) {
        super(context);
        setContentView(R.layout.z_dialog_custom);
        titleText = findViewById(R.id.tv_custom_dialog_title);
        contentText = findViewById(R.id.tv_custom_dialog_content);
        cancelButton = findViewById(R.id.tv_custom_dialog_cancel);
        confirmButton = findViewById(R.id.tv_custom_dialog_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void setButtonTexts(String cancel, String confirm) {
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
    }

    public void setContent(String title, String content, ButtonListener listener) {
        titleText.setText(title);
        contentText.setText(content);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // When a listener is present the dialog is not dismissed here, so onConfirm and onCancel
        // must dismiss it themselves if it should close.
        if (listener == null) {
            dismiss();
        } else if (v == confirmButton) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
