/*
 * A LitePal row holding only a string needId.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class NeedDS extends DataSupport implements Serializable {
    public String needId;
}
