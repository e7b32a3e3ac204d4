// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.impl.NimUIKitImpl): the kit's state.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * init only keeps the application context and the options, putting default options in place of
 * null, and sets the ready flag. The UIKit's own init also sets up its caches and providers, and
 * none of that happens here.
 */
public final class NimUIKitImpl {
    static Context context;
    static UIKitOptions options = new UIKitOptions();
    static boolean initComplete;
    static LocationProvider locationProvider;
    static CustomPushContentProvider customPushContentProvider;
    static OnlineStateContentProvider onlineStateContentProvider;

    public static void init(Context ctx, UIKitOptions uiKitOptions) {
        context = ctx.getApplicationContext();
        options = uiKitOptions != null ? uiKitOptions : new UIKitOptions();
        initComplete = true;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }
}
