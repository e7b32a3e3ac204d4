/*
 * Serializable record for one bill row shown in the app: integer type codes plus text fields for
 * status, time, number, phone and amount.
 */
package com.veltazo.app.fm.bean.Money;

import java.io.Serializable;

/**
 * 代表APP端显示的帐单，一条账单(item)
 */
public class Bill implements Serializable{

    public static int BILL_FOR_PAY_FOR_FIND_ME_GOLD = 1;  //表示充值
    public static int BILL_FOR_KINTING_FIND_ME_GOLD = 2;  //表示消费
    public static int BILL_FOR_PAY_FOR_CASH_DEPOSIT = 3;  //表示缴纳保证金
    public static int BILL_FOR_BACK_WITH_CASH_DEPOSIT = 4;  //表示退回保证金
    public static int BILL_FOR_REWARE = 5;    //表示悬赏
    public static int BILL_FOR_RED_BAG;    //表示红包
    public int billHead;                //头像资源
    public String billStatue;
    public String billName;
    public String payCategory;
    /**
     * Starts at -1, which matches none of the BILL_FOR_ codes, so an unset type can be told apart.
     */
    public int billType = (-1);         //帐单类型(充值、提现或消费)
    public String direct;
    public String billTime;          //帐单创建时间
    public String billNumber;
    public String billPhone;
    public String billMoney;             //帐单金额

}
