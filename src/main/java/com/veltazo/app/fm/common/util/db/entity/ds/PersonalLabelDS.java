/*
 * A LitePal row linking an int roleId to a label string targ; unlike the other records, it is not
 * Serializable.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import org.litepal.crud.DataSupport;

public class PersonalLabelDS extends DataSupport {
    public int personalLabelId;
    public  String targ;
    public int roleId;
}
