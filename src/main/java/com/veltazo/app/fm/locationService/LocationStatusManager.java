/*
 * Holds one shared instance whose only job is wiping the private "location_status" preferences
 * file, so a new location-service run starts without the previous run's saved state.
 */
package com.veltazo.app.fm.locationService;

import android.content.Context;

/**
 * 定位状态：每次启动定位服务时清空上次保存的定位状态
 */
public class LocationStatusManager {
    private static final String PREFS_NAME = "location_status";
    private static final LocationStatusManager instance = new LocationStatusManager();

    public static LocationStatusManager getInstance() {
        return instance;
    }

    public void resetToInit(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
