/*
 * Mutable message with one flag, hasNew, which defaults to false.
 */
package com.veltazo.app.fm.eventBus;

public class VersionEvent {

    public boolean hasNew;

}
