// Stand-in for FloatWindow's PermissionListener.
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
