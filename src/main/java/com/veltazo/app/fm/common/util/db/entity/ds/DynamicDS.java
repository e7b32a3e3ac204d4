/*
 * Holds one dynamic post as a LitePal row: text plus audio, video and image URLs, their
 * local-resource counterparts, string counters, red fields, location and owner ids.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class DynamicDS extends DataSupport implements Serializable {
    public String dynamicId;
    public String dynamicText;
    public String dynamicAudioUrl;
    public String dynamicVideoUrl;
    public String dynamicImagesUrl;
    public String dynamicUserType;
    public String dynamicDate;
    public String readCount;
    public String commentNum;
    public String likeNum;
    /**
     * redId, redRule, redLastCount and limit are primitive ints, so a row without these values
     * reads as 0, not null, and isLike reads as false.
     */
    public int redId;
    public String redDate;
    public int redRule;
    public String showRules;
    public String showRulesUsers;
    public String dynamicAddress;
    public int redLastCount;
    public String dynamicAudioLocalResource;
    public String dynamicVideoLocalResource;
    public String dynamicImagesLocalResource;
    public String accountId;
    public boolean isLike;
    public String videoTotalTime;
    public String audioTotalTime;
    public int limit;
    public String longitude;
    public String latitude;
    public String distance;
    public String userId;
    public String roleId;
}
