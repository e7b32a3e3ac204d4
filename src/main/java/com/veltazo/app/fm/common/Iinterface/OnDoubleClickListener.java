/*
 * Touch listener that calls its callback when two ACTION_DOWN events come within 300 ms of each
 * other.
 */
package com.veltazo.app.fm.common.Iinterface;

import android.view.MotionEvent;
import android.view.View;

/**
 * 双击监听：两次按下间隔不超过300ms时回调
 */
public class OnDoubleClickListener implements View.OnTouchListener {
    private static final long DOUBLE_TIME = 300;
    private long lastDownTime;
    private DoubleClickCallback mCallback;

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    public OnDoubleClickListener(DoubleClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            // Example: downs at event times 1000 and 1250 ms differ by 250, so the callback fires.
            if (now - lastDownTime <= DOUBLE_TIME) {
                // Resetting to 0 makes the next down start a new pair, so a triple tap fires only
                // once.
                lastDownTime = 0;
                if (mCallback != null) {
                    mCallback.onDoubleClick();
                }
            } else {
                lastDownTime = now;
            }
        }
        // Returning true consumes every touch event, so the view's own click handling does not
        // run.
        return true;
    }
}
