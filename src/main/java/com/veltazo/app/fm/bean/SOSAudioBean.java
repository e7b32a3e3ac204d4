/*
 * Pairs a url with its upLoadTime, both kept as unparsed Strings.
 */
package com.veltazo.app.fm.bean;

public class SOSAudioBean {

    public String upLoadTime;
    public String url;
}
