// Stand-in for AMap search SDK: answer to an address-to-coordinate question (never asked here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
