/*
 * Forwards the system screen-on and screen-off broadcasts to one ScreenStateListener, registering
 * the receiver on the application context when the listener is set.
 */
package com.veltazo.app.fm.processToKeepAlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏与熄屏广播
 */
public class ScreenBroadcastListener {
    private Context mContext;
    private ScreenStateListener mListener;
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only these two actions are registered, so other intents are ignored; mListener is
            // assigned before registration, so it is non-null here.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mListener.onScreenOff();
            }
        }
    };

    public ScreenBroadcastListener(Context context) {
        // The application context is kept so the receiver is not tied to an activity's lifetime.
        mContext = context.getApplicationContext();
    }

    public void registerListener(ScreenStateListener listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }
}
