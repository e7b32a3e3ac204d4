/*
 * Holds per-user local settings as a LitePal row: default and initial info strings, help option
 * flags that default to false, and one raw byte array column.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class LocalSettingDS extends DataSupport implements Serializable {
    public String userId;
    public String defaultMsgInfo;
    public String defaultNotifyInfo;
    public boolean hasPayHelp;
    public boolean isSelectedNearHelp;
    public boolean isSelectedNearHelpAboutAudio;
    public boolean isSelectedNearHelpAboutVideo;
    public String initNotifyInfo;
    public byte[] localCircleOfFriendsDynamicLimitBean;
}
