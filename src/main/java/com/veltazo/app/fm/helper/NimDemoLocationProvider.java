/*
 * UIKit location provider backed by AMap. requestLocation starts a one-shot fix with address
 * lookup and passes longitude, latitude and address to the callback. openMap opens the location
 * detail screen for a given point.
 */
package com.veltazo.app.fm.helper;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.veltazo.app.fm.locaotion.NavigationAmapActivity;

/**
 * UIKit 的位置提供者：高德单次定位（含地址），在位置详情页（可转第三方地图导航）打开位置
 */
public class NimDemoLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, final Callback callback) {
        // A new client is created for each request and uses the application context; the listener
        // below destroys it after the first result.
        final AMapLocationClient locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is destroyed before the result is checked, so it is freed on success
                // and failure alike. A null result or a nonzero error code never reaches the
                // callback, so callers get no failure signal.
                locationClient.onDestroy();
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && callback != null) {
                    callback.onSuccess(aMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getAddress());
                }
            }
        });
        locationClient.startLocation();
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        // actionStar takes latitude before longitude, the reverse of this method's order. The
        // single address fills both the address and detail lines.
        NavigationAmapActivity.actionStar(context, latitude, longitude, address, address);
    }
}
