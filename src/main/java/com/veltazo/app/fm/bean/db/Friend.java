/*
 * Serializable friend row for a multi-type list adapter, with the same fields as Fans, a selection
 * flag and a nullable Integer isShield.
 */
package com.veltazo.app.fm.bean.db;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Friend implements Serializable ,MultiItemEntity {

    public String id;

    public String roleNickName;

    public String myText;

    public String userRoleId;

    public String remarkName;

    public int adverseRoleId;

    public int userAccid;

    public int roleCategory;

    public String birthDate;

    public String roleHeadUrl;

    public int isDeleted;

    public int sex;

    public int adverseAccid;

    public String roleName;

    public Integer isShield;

    public boolean isSelect;
    /**
     * Fixed at 1, matching Fans, so an adapter cannot tell the two apart by type.
     */
    @Override
    public int getItemType() {
        return 1;
    }

}
