// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.media.record.AudioRecorder): a microphone that hears
// silence. It writes an AMR file of NO_DATA frames as long as the recording lasted and hands it to the callback.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File file;
    private boolean recording;
    private long startedAt;

    /** maxDuration in seconds. */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.recordType = recordType != null ? recordType : RecordType.AMR;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        file = new File(dir, UUID.randomUUID().toString().replace("-", "") + recordType.getFileSuffix());
        callback.onRecordReady();
        recording = true;
        startedAt = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        if (maxDuration > 0) {
            handler.postDelayed(() -> {
                if (recording) {
                    callback.onRecordReachedMaxTime(maxDuration);
                }
            }, maxDuration * 1000L);
        }
    }

    /** Ends the recording: cancel drops it, else the clip goes to onRecordSuccess. */
    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startedAt;
        if (maxDuration > 0) {
            length = Math.min(length, maxDuration * 1000L);
        }
        if (cancel) {
            stop();
            callback.onRecordCancel();
        } else {
            finish(length);
        }
    }

    /** Ends a recording that reached its maximum: duration in seconds. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        if (!recording) {
            return;
        }
        if (isSuccess) {
            finish(duration * 1000L);
        } else {
            stop();
            callback.onRecordFail();
        }
    }

    private void finish(long length) {
        stop();
        byte[] data = new byte[6 + (int) (length / 20)];
        Arrays.fill(data, (byte) 0x7C);
        // The AMR header is written whatever the record type, so an AAC recording gets an .aac
        // name but AMR content here, unlike the SDK, which records in the format asked for.
        System.arraycopy("#!AMR\n".getBytes(), 0, data, 0, 6);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            callback.onRecordFail();
            return;
        }
        callback.onRecordSuccess(file, length, recordType);
    }

    private void stop() {
        recording = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isRecording() {
        return recording;
    }

    public void destroyAudioRecorder() {
        stop();
    }
}
