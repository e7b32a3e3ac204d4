/*
 * Mutable message holding a string event tag, chosen from its two constants, plus SOS location and
 * audio fields.
 */
package com.veltazo.app.fm.eventBus;

public class SOSEvent {
    public static final String SHOW_HINT = "show_hint";
    public static final String CLOSE_SOS_BY_ADVERSE = "close_sos_by_adverse";

    public String eventType = "";

    public boolean isOpen;

    public String sosCode;
    public String latitude;
    public String longitude;
    public String sosAudioUrl;
}
