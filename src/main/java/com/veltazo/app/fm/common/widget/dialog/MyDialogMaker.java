/*
 * Keeps one shared loading dialog in a static field, so every caller shows, queries and dismisses
 * the same instance. The two short show overloads pass through to the five-argument one. That
 * method reuses the cached dialog when it was built for the same context; otherwise it dismisses
 * the old one and builds a fresh dialog for the new context. A cancel on the cached dialog clears
 * the field before the caller's own listener runs. The next show call then builds a new dialog.
 */
package com.veltazo.app.fm.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;

/**
 * 对话框工厂类
 */
public class MyDialogMaker {
    /**
     * Progress dialog
     */
    private static LoadingDialog loadingDialog;

    public static LoadingDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, null, message, true, null);
    }

    public static LoadingDialog showProgressDialog(Context context, String message,
                                              boolean cancelAble) {
        return showProgressDialog(context, null, message, cancelAble, null);
    }

    @Deprecated
    public static LoadingDialog showProgressDialog(Context context, String title, String message, boolean cancelAble,
                                              DialogInterface.OnCancelListener cancelListener) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        } else if (loadingDialog.getContext() != context) {
            LogUtil.e("dialog", "there is a leaked window here,orign context: " + loadingDialog.getContext()
                    + " now: " + context);
            // The field is only cleared here if the old dialog was showing, but the next line
            // replaces the reference anyway.
            dismissProgressDialog();
            loadingDialog = new LoadingDialog(context);
        }

        loadingDialog.setCancelable(cancelAble);
        // A final copy of the caller's listener is kept so the anonymous listener below can
        // capture it.
        final DialogInterface.OnCancelListener listener = cancelListener;
        // A new wrapper is installed on every show call, replacing whatever cancel listener an
        // earlier call set.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The identity check keeps a late cancel from an older dialog from clearing a
                // newer cached one.
                if (loadingDialog == dialog) {
                    loadingDialog = null;
                }
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
        });
        loadingDialog.show();
        return loadingDialog;
        // title 已无用
    }

    public static void dismissProgressDialog() {

        if (loadingDialog == null) {
            return;
        }

        // The cached reference is cleared only when the dialog was showing and dismiss did not
        // throw. A hidden dialog that was not cancelled stays cached for the next show call.
        if (loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {

            }
        }

    }

    public static void setMessage(String message) {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!TextUtils.isEmpty(message)) {

            }
        }
    }

    public static void updateLoadingMessage(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!TextUtils.isEmpty(message)) {

            }
        }
    }

    public static boolean isShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }
}
