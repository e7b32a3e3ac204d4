/*
 * Match filter: preferred sex, age bounds, range, coordinates as lat and log, and a user id, all
 * public fields.
 */
package com.veltazo.app.fm.bean;

public class PerfectMatchCondition {

    /**
     * mouthSex : 2
     * mouthMinAge : 123
     * mouthMaxAge : 654
     * range : 200
     * lat : 54512.654
     * log : 546516.126
     * userId : 18
     */

    public int mouthSex;
    public int mouthMinAge;
    public int mouthMaxAge;
    public int range;
    public double lat;
    public double log;
    public String userId;
}
