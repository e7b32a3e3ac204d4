// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog): a plain AlertDialog.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class EasyAlertDialog extends AlertDialog {
    public EasyAlertDialog(Context context) {
        super(context);
    }
}
