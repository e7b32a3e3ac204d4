/*
 * Holds a card's name and description Strings, plus cardBg typed Object, so it accepts any value.
 */
package com.veltazo.app.fm.bean;

public class HomeCardBean {
    public String cardName;
    public String cardDesc;
    public Object cardBg;
}
