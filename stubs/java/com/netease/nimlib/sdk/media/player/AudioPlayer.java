// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.media.player.AudioPlayer): a player device that
// plays AMR clips silently for their length (other data plays for no time), telling its listener as it goes.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * start ignores its stream type and the constructor ignores its context, because no sound is made.
 * The SDK's player plays through the stream type it is given, such as AudioManager.STREAM_MUSIC or
 * STREAM_VOICE_CALL.
 */
public class AudioPlayer {
    /** Payload bytes of an AMR-NB frame, by frame type. */
    private static final int[] AMR_FRAME = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private OnPlayListener listener;
    private boolean playing;
    private long startedAt;
    private long duration;
    private int session;

    public AudioPlayer(Context context) {
        this(context, null, null);
    }

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    /** Plays from the start; a URL is fetched first. */
    public void start(int audioStreamType) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        final int current = ++session;
        final String source = path;
        if (source != null && source.startsWith("http")) {
            new Thread(() -> {
                final byte[] data = read(source);
                handler.post(() -> {
                    if (current == session) {
                        play(data);
                    }
                });
            }).start();
        } else {
            play(read(source));
        }
    }

    private void play(byte[] data) {
        if (data == null) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onError("cannot open " + path);
                }
            });
            return;
        }
        long frames = 0;
        if (new String(data, 0, Math.min(6, data.length)).equals("#!AMR\n")) {
            for (int pos = 6; pos < data.length; pos += 1 + AMR_FRAME[(data[pos] >> 3) & 0xF]) {
                frames++;
            }
        }
        duration = frames * 20;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (listener != null) {
                listener.onPrepared();
            }
            tick.run();
        });
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long position = getCurrentPosition();
            if (position >= duration) {
                playing = false;
                if (listener != null) {
                    listener.onCompletion();
                }
                return;
            }
            if (listener != null) {
                listener.onPlaying(position);
            }
            handler.postDelayed(this, Math.min(500, duration - position));
        }
    };

    private static byte[] read(String source) {
        if (source == null) {
            return null;
        }
        try (InputStream in = source.startsWith("http") ? new URL(source).openStream() : new FileInputStream(source)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Stops playing; a clip cut short is reported as interrupted. */
    public void stop() {
        session++;
        handler.removeCallbacksAndMessages(null);
        if (playing) {
            playing = false;
            if (listener != null) {
                listener.onInterrupt();
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return playing ? Math.min(SystemClock.uptimeMillis() - startedAt, duration) : 0;
    }
}
