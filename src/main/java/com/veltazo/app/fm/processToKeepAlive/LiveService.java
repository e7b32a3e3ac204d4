/*
 * Holds a screen-state listener in a service: when the screen turns off it has ScreenManager start
 * its one-pixel activity, and when the screen turns on it finishes that activity; toLiveService is
 * the static entry point that starts the service.
 */
package com.veltazo.app.fm.processToKeepAlive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class LiveService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fetched once per start command and captured by both callbacks below.
        final ScreenManager screenManager = ScreenManager.getInstance(LiveService.this);
        // A new listener is built and registered on every start command, including each
        // redelivered one.
        ScreenBroadcastListener listener = new ScreenBroadcastListener(LiveService.this);
        listener.registerListener(new ScreenBroadcastListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                //亮屏 移除保留1像素的Activity
                screenManager.finishActivity();
            }

            @Override
            public void onScreenOff() {
                //熄屏  跳转到1像素Activity
                screenManager.startActivity();
            }
        });
        // 如果Service被终止，重启service并重新传入最后的Intent
        return START_REDELIVER_INTENT;
    }


    /**
     * 开启保活服务
     */
    public static void toLiveService(Context mContext) {
        // Explicit intent for this service only; startService reaches onStartCommand above.
        Intent intent = new Intent(mContext, LiveService.class);
        mContext.startService(intent);
    }

}
