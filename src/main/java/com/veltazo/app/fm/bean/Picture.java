/*
 * Pairs an image url with an isLocal flag that starts false.
 */
package com.veltazo.app.fm.bean;

public class Picture {
    public String url;
    public boolean isLocal = false;
}
