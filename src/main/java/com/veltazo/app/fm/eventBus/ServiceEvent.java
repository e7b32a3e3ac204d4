/*
 * Mutable message tagged with its single location constant, carrying coordinates as strings.
 */
package com.veltazo.app.fm.eventBus;

public class ServiceEvent {
    public static final String ORDER_LOCATION_EVENT = "order_location_event";

    public String eventType;

    public String latitude;
    public String longitude;
}
