// Stand-in for AllenVersionChecker: called when the user declines the update.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
