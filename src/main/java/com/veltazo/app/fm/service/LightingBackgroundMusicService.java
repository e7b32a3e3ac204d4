package com.veltazo.app.fm.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.veltazo.app.fm.R;

/**
 * 闪配背景音乐：toDoWhat为1时循环播放，服务停止时结束播放
 */
public class LightingBackgroundMusicService extends Service {
    private MediaPlayer mediaPlayer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts that lack the extra, carry another value, or arrive while a player already exists
        // are ignored, so repeated starts never stack players.
        if (intent != null && intent.getIntExtra("toDoWhat", 0) == 1 && mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.lighting_bg_music);
            // If create returns null, the field stays null: nothing plays, and a later start
            // command tries again.
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        }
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
