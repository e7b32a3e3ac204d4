// Stand-in for JShare: sharing to other apps. None of them is installed here, so every share
// ends in onError with code 40009 (client not installed).
package cn.jiguang.share.android.api;

import android.content.Context;

public final class JShareInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        if (listener != null) {
            listener.onError(new Platform(platformName), Platform.ACTION_SHARE, 40009,
                    new Throwable(platformName + " client is not installed"));
        }
    }
}
