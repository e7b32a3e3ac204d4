/*
 * Holds one emergency contact as a LitePal row: the other party's id, name and phone, an int
 * bindStatue, and boolean flags for the four isSelected options and isOpen, all of which are false
 * by default.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class EmergencyContactDS extends DataSupport implements Serializable {
    public String emergencyContactId;
    public String userId;
    public String adverseId;
    public String adverseName;
    public String adversePhone;
    public int bindStatue;
    public boolean isSelectedNormolMsg;
    public boolean isSelectedPlatfromMsg;
    public boolean isSelectedVideo;
    public boolean isSelectedAudio;
    public boolean isOpen;
}
