// Stand-in for AMap search SDK: the geocoding server. Answers on the main looper with the address
// and the one place configured for the device (System properties, see AMapLocation).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.Collections;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The query's point is never read: every answer is the place configured
                    // through System properties, while the SDK looks up the coordinate that was
                    // asked.
                    AMapLocation place = new AMapLocation("geocode");
                    PoiItem poi = new PoiItem("fanmi", new LatLonPoint(place.getLatitude(), place.getLongitude()),
                            place.getPoiName(), place.getAddress());
                    poi.setCityName(place.getCity());
                    RegeocodeAddress address = new RegeocodeAddress(place.getAddress(), Collections.singletonList(poi));
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
