/*
 * Keeps a foreground service that asks the AMap location SDK for a fix every 30 seconds, stores
 * the province and city under the current account in shared preferences, and broadcasts the
 * coordinates to receivers inside the app. onStartCommand starts a Timer whose task calls
 * initLocation to build the client and its options, then startLocation. The listener handles each
 * result and then stops and destroys the client, so locationClient and locationOption are rebuilt
 * on every cycle. They are shared between the Timer thread and the SDK callback. A broadcast with
 * the close action stops the service; onDestroy then cancels the timer, releases the client and
 * unregisters the receiver.
 */
package com.veltazo.app.fm.locaotion;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.NotifyUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.locationService.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class MyLocationService extends Service {
    public final String TAG = "LocationService";

    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient locationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Runs its tasks on the Timer's own background thread; it is replaced on each start command
     * and cancelled in onDestroy.
     */
    private Timer mTimer;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        // The notification gets only the launcher icon on top of what NotifyUtil's builder sets;
        // the flags below make it ongoing and stop the user from clearing it.
        Notification notification = new NotifyUtil(this, 1, Constant.KeyOfTransferData.SERVICE_NOTIFY_ID).cBuilder
                .setSmallIcon(R.mipmap.launch_icon).build();
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        // Foreground id 1 must stay the same for the notification to stay tied to this service
        // while it polls.
        startForeground(1, notification);
        // This registration must be matched by the unregisterReceiver call in onDestroy, or the
        // receiver leaks past the service.
        registerReceiver(closeReceiver, new IntentFilter(Utils.CLOSE_BRODECAST_INTENT_ACTION_NAME));
    }

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the close action stops the service, which leads to onDestroy and
            // the cleanup there.
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // A repeated start replaces the running timer. The first tick runs at once (delay 0), then
        // every 30 000 ms. Each tick rebuilds the client because the listener destroys it after
        // every callback.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                initLocation();
                locationClient.startLocation();
            }
        },0,1000*30);
        // START_STICKY asks the system to recreate the service after it is killed and call this
        // method again, possibly with a null intent; the intent is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The client is often already null here, because the listener destroys it after every
        // result.
        if (null != locationClient) {
            locationClient.stopLocation();
            destroyLocation();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        // The client is null on the first tick and after each callback, so a fresh one is built
        // for nearly every request.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        // The options must be rebuilt here because destroyLocation also sets locationOption to
        // null.
        initLocationOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private void initLocationOption() {
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setLocationCacheEnable(false);
        locationOption.setGpsFirst(false);
        locationOption.setInterval(1000 * 30);
        locationOption.setNeedAddress(true);
        // In once mode each startLocation call yields a single result, so the 30-second repeat
        // comes from the Timer, not from setInterval.
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setOnceLocationLatest(false);
    }

    /**
     * Counts successful fixes over the service's lifetime; it appears only in the result text, for
     * example "第3次" on the third success.
     */
    private int locationCount;

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            // Clearing both fields is what makes the next initLocation build a new client and new
            // options.
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 声明定位回调监听器
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // An error code of 0 means the SDK returned a valid fix; any other code, or a null
            // result, only logs a failure.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                Log.i(TAG,"定位成功");
                Log.i(TAG,"发送MyLocationservice");

                locationCount++;

                long currentTimeMillis = System.currentTimeMillis();

                StringBuffer sb = new StringBuffer();
                sb.append("定位完成" + " 第" + locationCount + "次" + "\n");
                sb.append("回调时间: " + Utils.formatUTC(currentTimeMillis, null) + "\n");
                sb.append(Utils.getLocationStr(aMapLocation));
                // Appending the account to the key keeps a separate province and city for each
                // logged-in account.
                SharePreferenceUtil.saveString(getApplicationContext(),
                        "currentProvince" + FanMiCache.getAccount(),
                        aMapLocation.getProvince());
                SharePreferenceUtil.saveString(getApplicationContext(),
                        "currentCity" + FanMiCache.getAccount(),
                        aMapLocation.getCity());
                Intent intent = new Intent("location_has_change_receive");
                // Setting the package limits delivery to receivers in this app.
                intent.setPackage(getPackageName());
                // The coordinates are sent as strings built by concatenation, while reportTime is
                // sent as a long.
                intent.putExtra("longitude", aMapLocation.getLongitude() + "");
                intent.putExtra("latitude", aMapLocation.getLatitude() + "");
                intent.putExtra("reportTime", aMapLocation.getTime());
                intent.putExtra("poiName", aMapLocation.getPoiName());
                intent.putExtra("result", sb.toString());
                sendBroadcast(intent);
            } else {
                Log.i(TAG,"定位失败");
            }

            // 单次定位结束后停止并销毁定位客户端，下次由定时器重新创建
            locationClient.stopLocation();
            destroyLocation();
        }
    };

    private void UpDate(AMapLocation location) {
    }

    /**
     * Returns true when there is no previous point, or when the straight-line distance is over 2
     * metres. For example, 1.5 m gives false and 3 m gives true.
     */
    private boolean IsDistanceMoreOneMile(LatLng mOldLatlng, LatLng mNewLatlng) {
        if (mOldLatlng == null) {
            Log.i("LocationService", "第一次为空");
            return true;
        }
        float distance;
        distance = AMapUtils.calculateLineDistance(mOldLatlng, mNewLatlng);
        Log.i("LocationService", "两次的间隔为：" + distance);
        if (distance > 2f) {
            return true;
        }
        return false;
    }

    /**
     * Builds 05:00 and 23:00 on today's date and checks whether the current time lies between
     * them. For example, 12:30 gives true and 04:59 gives false.
     */
    public static boolean isCurrentInTimeScope() {

        long currentTimeInMillis = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTimeInMillis);

        Time startTime = new Time();
        startTime.set(currentTimeInMillis);
        startTime.hour = 5;
        startTime.minute = 0;

        Time endTime = new Time();
        endTime.set(currentTimeInMillis);
        endTime.hour = 23;
        endTime.minute = 0;

        boolean result = false;
        if (startTime.before(endTime)) {
            // Both bounds are inclusive, because the test uses "not before" and "not after".
            result = !now.before(startTime) && !now.after(endTime);
        } else {

            //结束时间在第二天
            long endTimeMillis = startTime.toMillis(true);
            endTimeMillis -= DateUtils.DAY_IN_MILLIS;
            startTime.set(endTimeMillis);
            result = !now.before(startTime) && !now.after(endTime);

            // 不早于前移后的开始时间加一天时视为在范围内
            endTimeMillis = startTime.toMillis(true) + DateUtils.DAY_IN_MILLIS;
            endTime.set(endTimeMillis);
            if (!now.before(endTime)) {
                result = true;
            }
        }
        Log.i("LocationService", "是否在时间间隔中" + result);
        return result;
    }
}
