/*
 * One snatch record, all fields as text, sortable by time.
 */
package com.veltazo.app.fm.bean.Money;

import android.support.annotation.NonNull;

import com.veltazo.app.fm.common.util.GeneralUtil;

/**
 * 此bean用于封装抢包相关信息
 */
public class Snatcher implements Comparable<Snatcher> {
    public String name;
    public String snatcherId;
    public String headUrl;
    public String snatchMoney;  //能抢到的包的金额
    public String snatchTime;

    /**
     * Ascending by snatchTime after converting both values to long, so sorting puts the earliest
     * first.
     */
    @Override
    public int compareTo(@NonNull Snatcher snatcher) {
        return Long.compare(GeneralUtil.convertTimeToLong(snatchTime), GeneralUtil.convertTimeToLong(snatcher.snatchTime));
    }
}
