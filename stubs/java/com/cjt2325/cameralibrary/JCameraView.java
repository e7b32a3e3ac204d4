// Stand-in for cameralibrary: the camera is a device, so this view shows a shutter and a back
// button; a tap "captures" a solid-colour frame and a long press "records" a small file into the
// save path.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JCameraView extends FrameLayout {
    private String saveVideoPath;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) leftClickListener.onClick();
            }
        });
        Button shutter = new Button(context);
        shutter.setText("拍摄");
        shutter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        shutter.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                record();
                return true;
            }
        });
        bar.addView(back);
        bar.addView(shutter);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setSaveVideoPath(String path) { saveVideoPath = path; }
    /**
     * Features, media quality, the right button, onResume and onPause do nothing here; in the
     * library they pick photo or video modes, set the bit rate and open or release the camera.
     */
    public void setFeatures(int features) { }
    public void setMediaQuality(int bitRate) { }
    public void setErrorLisenter(ErrorListener l) { errorListener = l; }
    public void setJCameraLisenter(JCameraListener l) { jCameraListener = l; }
    public void setLeftClickListener(ClickListener l) { leftClickListener = l; }
    public void setRightClickListener(ClickListener l) { }
    public void onResume() { }
    public void onPause() { }

    private static Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    public void capture() {
        // Delivers a plain grey 480x640 bitmap instead of a camera photo.
        if (jCameraListener != null) jCameraListener.captureSuccess(frame());
    }

    public void record() {
        File dir = new File(saveVideoPath == null ? getContext().getCacheDir().getPath() : saveVideoPath);
        File file = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Writes 1024 zero bytes, not a playable video, then reports the path with a grey
            // frame.
            out.write(new byte[1024]);
            out.close();
        } catch (IOException e) {
            if (errorListener != null) errorListener.onError();
            return;
        }
        if (jCameraListener != null) jCameraListener.recordSuccess(file.getPath(), frame());
    }
}
