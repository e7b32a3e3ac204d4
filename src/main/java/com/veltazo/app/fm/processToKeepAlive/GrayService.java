/*
 * Keeps the process at foreground priority without a lasting notification: the outer service posts
 * a foreground notification under a shared id and starts the inner service, which claims that id,
 * removes it with stopForeground(true) and stops itself.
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
 * Service拉活
 * 以前台Service运行以提高进程优先级，再启动一个使用相同ID的内部Service，
 * 由它调用startForeground后立即stopForeground并结束自身，从而移除通知栏中的通知。
 */
public class GrayService extends Service {


    /**
     * Shared by both services; the inner one's removal only clears the outer one's notification
     * because the ids match.
     */
    private final static int GRAY_SERVICE_ID = 1001;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The inner service's onStartCommand runs later on the main thread, after this method has
        // posted the notification.
        startService(new Intent(this, GrayInnerService.class));
        startForeground(GRAY_SERVICE_ID, new NotifyUtil(this, GRAY_SERVICE_ID, Constant.KeyOfTransferData.SERVICE_NOTIFY_ID).cBuilder
                .setSmallIcon(R.mipmap.launch_icon).build());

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
            startForeground(GRAY_SERVICE_ID, new NotifyUtil(this, GRAY_SERVICE_ID, Constant.KeyOfTransferData.SERVICE_NOTIFY_ID).cBuilder
                    .setSmallIcon(R.mipmap.launch_icon).build());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }


    }

}
