// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.attachment.LocationAttachment).
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;

public class LocationAttachment implements MsgAttachment {
    private final double latitude;
    private final double longitude;
    private final String address;

    public LocationAttachment(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
