package com.mirodex.qudong.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wwfit.wwfit.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The plain constructors set no content view, so this factory is the path that makes a usable
     * dialog. A null or empty message hides the message view, and otherwise its text is set.
     */
    public static LoadingDialog create(Context context, CharSequence message, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.z_dialog_progress_custom);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView messageView = dialog.findViewById(R.id.message);
            messageView.setText(message);
        }
        dialog.setOnCancelListener(cancelListener);
        // The gravity is set on the window's attribute object, which is then passed back through
        // setAttributes so the window applies it.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    public void setMessage(CharSequence message) {
        // Null or empty input is ignored, leaving the earlier text and visibility in place.
        // Otherwise the view is made visible again, since create may have hidden it.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView messageView = findViewById(R.id.message);
            messageView.setText(message);
            messageView.invalidate();
        }
    }

    /**
     * Starts the frame animation on every focus change, whether gaining or losing focus. It
     * assumes the spinner image from the layout set by create has an AnimationDrawable background.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        ImageView imageView = findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }
}
