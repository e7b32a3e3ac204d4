/*
 * Holds one organization as a LitePal row, keyed by an int organizationId that reads as 0 when
 * unset, with name, logo, head, picture and video URLs and string codes and numbers.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class OrganizationDS extends DataSupport implements Serializable {
    public String userId;
    public int organizationId;
    public String name;
    public String logoUrl;
    public int nextType;
    public String desc;
    public String headUrl;
    public String pictureUrl;
    public String videoUrl;
    public String createDate;
    public String infoCode;
    public String infoNumber;
    public String groupNumber;
}
