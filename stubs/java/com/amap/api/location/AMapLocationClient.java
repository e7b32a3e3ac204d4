// Stand-in for AMap location SDK: the positioning device. Reports the configured place
// (see AMapLocation) on the main looper, once or every interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!option.onceLocation) handler.postDelayed(this, option.interval);
            if (listener != null) listener.onLocationChanged(new AMapLocation("fanmi"));
        }
    };

    /**
     * The context is ignored in this stub, and no location service is reached; fixes come only
     * from the posted runnable.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() { handler.removeCallbacks(report); }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
