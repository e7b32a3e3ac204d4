// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper): ready-made alert dialogs.
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

public class EasyAlertDialogHelper {
    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    private static EasyAlertDialog create(Context context, CharSequence title, CharSequence message, boolean cancelable) {
        EasyAlertDialog dialog = new EasyAlertDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** An OK / Cancel dialog; the caller shows it. */
    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                      boolean cancelable, final OnDialogActionListener listener) {
        EasyAlertDialog dialog = create(context, title, message, cancelable);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (d, which) -> listener.doOkAction());
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, which) -> listener.doCancelAction());
        return dialog;
    }

    /** Shows a dialog with one button, which closes it and then calls the listener (if any) with no view. */
    public static void showOneButtonDiolag(Context context, CharSequence title, CharSequence message, CharSequence buttonText,
                                           boolean cancelable, final View.OnClickListener listener) {
        EasyAlertDialog dialog = create(context, title, message, cancelable);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, (d, which) -> {
            if (listener != null) {
                listener.onClick(null);
            }
        });
        dialog.show();
    }
}
