/*
 * Builds a full-width dialog pinned to the bottom of its window, with three tappable rows, and
 * turns a tap into a small integer for the caller's listener. The constructor makes the dialog
 * itself the click listener of every row, and onClick maps the clicked view's id to that integer
 * before closing the sheet.
 */
package com.mirodex.qudong.widget;

import android.content.Context;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.wwfit.wwfit.R;

/**
 * Bottom sheet with the picture sources: item 1 the camera, item 2 the album, item 0 cancel. A tap
 * reports the item to the listener and closes the sheet.
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {
    private OnSheetItemClickListener listener;

    public interface OnSheetItemClickListener {
        void onSheetItemClick(int which);
    }

    public ActionSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.z_dialog_action_sheet);
        findViewById(R.id.tv_action_sheet_cancel).setOnClickListener(this);
        findViewById(R.id.tv_action_sheet_camera).setOnClickListener(this);
        findViewById(R.id.tv_action_sheet_album).setOnClickListener(this);
        // The width and gravity are changed on the window's parameters, and setAttributes then
        // applies the changed parameters to the window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    public void setOnSheetItemClickListener(OnSheetItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the camera or album row, including the cancel row, maps to 0.
        int which = id == R.id.tv_action_sheet_camera ? 1 : id == R.id.tv_action_sheet_album ? 2 : 0;
        // The sheet is dismissed before the listener runs. With no listener set, a tap still
        // closes it.
        dismiss();
        if (listener != null) {
            listener.onSheetItemClick(which);
        }
    }
}
