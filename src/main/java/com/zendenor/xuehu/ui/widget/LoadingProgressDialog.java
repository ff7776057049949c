/*
 * Shows a centred, styled progress dialog on an activity, replacing any dialog this object showed
 * before.
 */
package com.zendenor.xuehu.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.zendenor.xuehu.R;

/**
 * 加载中的dialog
 *
 */
public class LoadingProgressDialog {

    private Dialog mDialog;

    public void show(Activity context) {
        show(context, true);
    }

    public void show(Activity context, boolean cancelable) {
        // Closes the previous dialog first, so repeated calls replace dialogs rather than stack
        // them.
        dismiss();
        mDialog = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 得到加载view
        View v = inflater.inflate(R.layout.view_progress_dialog, null);
        // 加载布局
        mDialog.setContentView(v);
        mDialog.getWindow().setGravity(Gravity.CENTER);

        // One flag controls both the back button and taps outside the dialog; show(Activity)
        // passes true.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();

    }

    public void dismiss() {
        // Any exception from dismissing is printed and swallowed, so callers can call this whether
        // or not the dialog is still attached.
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
