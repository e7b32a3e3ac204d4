/*
 * Plain holder of four address Strings plus an int roleId, with no logic.
 */
package com.veltazo.app.fm.bean;

public class RoleHometown {

    public String addressDesc;
    public String city;
    public String country;
    public String provinces;
    public int roleId;

}
