// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.api.model.location.LocationProvider): where the chat gets a position from, and shows one.
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
