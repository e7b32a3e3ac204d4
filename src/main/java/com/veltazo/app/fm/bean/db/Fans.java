/*
 * Serializable fan row for a multi-type list adapter, with a selection flag, role and account ids,
 * profile text and a nullable Integer isShield.
 */
package com.veltazo.app.fm.bean.db;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Fans implements Serializable,MultiItemEntity {
    public boolean isSelect;

    public String id;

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

    public String roleNickName;

    public String roleName;

    public Integer isShield;

    /**
     * Always 1, the same type Friend returns, so both share one list layout type.
     */
    @Override
    public int getItemType() {
        return 1;
    }


}
