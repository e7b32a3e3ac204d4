package com.veltazo.app.fm.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.veltazo.app.fm.locaotion.NavigationAmapActivity;

/**
 * UIKit 的位置提供者：取系统最近一次定位，在位置详情页（可转第三方地图导航）打开位置
 */
public class NimDemoLocationProvider implements LocationProvider {

    @SuppressLint("MissingPermission")
    @Override
    public void requestLocation(Context context, Callback callback) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) {
                    location = l;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (location != null && callback != null) {
            callback.onSuccess(location.getLongitude(), location.getLatitude(), "");
        }
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        NavigationAmapActivity.actionStar(context, latitude, longitude, address, address);
    }
}
