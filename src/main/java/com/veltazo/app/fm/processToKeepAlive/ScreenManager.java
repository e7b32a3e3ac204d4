/*
 * Process-wide singleton that launches SinglePixelActivity in a new task and later finishes it.
 * The activity registers itself through setActivity, and the weak reference lets it be collected
 * if it is destroyed first.
 */
package com.veltazo.app.fm.processToKeepAlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * 熄屏时打开1像素的Activity，亮屏时关闭它
 */
public class ScreenManager {
    private static ScreenManager mScreenManager;
    private Context mContext;
    private WeakReference<Activity> mActivityWref;

    private ScreenManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ScreenManager getInstance(Context context) {
        // The method is synchronized, so concurrent first calls create only one instance; the
        // context from the first call is the one kept.
        if (mScreenManager == null) {
            mScreenManager = new ScreenManager(context);
        }
        return mScreenManager;
    }

    public void setActivity(Activity activity) {
        mActivityWref = new WeakReference<>(activity);
    }

    public void startActivity() {
        Intent intent = new Intent(mContext, SinglePixelActivity.class);
        // A new-task flag is needed because the start comes from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void finishActivity() {
        if (mActivityWref != null) {
            Activity activity = mActivityWref.get();
            if (activity != null) {
                activity.finish();
            }
            // Cleared after finishing, so a second call does nothing.
            mActivityWref = null;
        }
    }
}
