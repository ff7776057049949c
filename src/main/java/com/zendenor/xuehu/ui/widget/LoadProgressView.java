/*
 * Process-wide holder for a single loading dialog. showLoad creates the dialog on first use and
 * shows it on the given activity. cancelLoad dismisses and drops it, so the next showLoad starts
 * with a new one.
 */
package com.zendenor.xuehu.ui.widget;

import android.app.Activity;

/**
 * App Load页面
 */
public class LoadProgressView {

    static LoadProgressView mInstance = null;

    public static LoadProgressView getInstance() {

        // Double-checked creation: the lock is taken only while no instance exists.
        if (mInstance == null) {
            synchronized (LoadProgressView.class) {
                if (mInstance == null) {
                    mInstance = new LoadProgressView();
                }
            }
        }
        return mInstance;
    }

    private LoadProgressView() {
    }

    LoadingProgressDialog loadingProgressDialog;

    public void showLoad(Activity context) {
        if (loadingProgressDialog == null)
            loadingProgressDialog = new LoadingProgressDialog();

        loadingProgressDialog.show(context);
    }

    public void cancelLoad() {
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }
}
