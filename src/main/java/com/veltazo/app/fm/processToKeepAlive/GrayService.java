package com.veltazo.app.fm.processToKeepAlive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Service拉活
 * 以前台Service运行以提高进程优先级，再启动一个使用相同ID的内部Service，
 * 由它调用startForeground后立即stopForeground并结束自身，从而移除通知栏中的通知。
 */
public class GrayService extends Service {


    private final static int GRAY_SERVICE_ID = 1001;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startService(new Intent(this, GrayInnerService.class));
        startForeground(GRAY_SERVICE_ID, new Notification());

        return super.onStartCommand(intent, flags, startId);
    }

    public static class GrayInnerService extends Service {

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }


    }

}
