package com.veltazo.app.fm.bean;

/**
 * targ carries the label text, as in the sample's "你好". roleId names the role it is attached to.
 */
public class PersonalLabel {
    /**
     * roleId : 7
     * targ : 你好
     */

    public int roleId;
    public String targ;
}
