/*
 * LitePal-persisted row that links three String ids, roleId, userId and adverseAccid, with no
 * logic.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ShowRoleToFriend extends DataSupport implements Serializable {

    public String roleId;
    public String userId;
    public String adverseAccid;

}
