/*
 * Keeps at most one looping MediaPlayer for the device's default alarm sound, falling back to the
 * default ringtone. onDestroy releases it, so both stopSelf and an outside stop silence it.
 */
package com.veltazo.app.fm.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 收到SOS求助时循环播放警报铃声：toDoWhat 为1时开始播放，为-1或服务停止时结束
 */
public class PlayBgWhenReceiveSOSNotifyService extends Service {
    private MediaPlayer mediaPlayer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int toDoWhat = intent == null ? 0 : intent.getIntExtra("toDoWhat", 0);
        if (toDoWhat == 1 && mediaPlayer == null) {
            // MediaPlayer.create returns null when the URI cannot be prepared, for example with no
            // default alarm set; hence the ringtone fallback and the null check below.
            mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            }
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        } else if (toDoWhat == -1) {
            stopSelf();
        }
        // With START_NOT_STICKY, a killed service is not recreated, so the alarm does not restart
        // by itself.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
