/*
 * On every start command, keeps a foreground notification built through NotifyUtil and asks the
 * system to recreate the service if it is killed.
 */
package com.veltazo.app.fm.processToKeepAlive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.NotifyUtil;

/**
 * 守护Service：以前台Service运行，被系统结束后自动重启
 */
public class DaemonService extends Service {
    private final static int DAEMON_SERVICE_ID = 1002;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(DAEMON_SERVICE_ID, new NotifyUtil(this, DAEMON_SERVICE_ID, Constant.KeyOfTransferData.SERVICE_NOTIFY_ID).cBuilder
                .setSmallIcon(R.mipmap.launch_icon).build());
        // With START_STICKY, a killed service is recreated and onStartCommand may run again with a
        // null intent, which is never read here.
        return START_STICKY;
    }
}
