/*
 * A LitePal row pairing a userId with an adverseId, both strings.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class NeedHelpDS extends DataSupport implements Serializable {
    public String userId;
    public String adverseId;
}
