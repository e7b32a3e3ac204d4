// Stand-in for AllenVersionChecker: called when an update the app may force is declined.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
