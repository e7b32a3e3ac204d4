/*
 * Holds a type's id, icon and name as ints and a String, plus three lists of detail ids, icons and
 * names.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceTypeBean implements Serializable {

    public int typeId;
    public int typeIcon;
    public String typeName;

    public List<Integer> detailTypeId;
    public List<Integer> detailTypeIcon;
    public List<String> detailTypeName;

}
