/*
 * Mutable message tagged by an int eventType, whose default 0 matches none of the three codes.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;

public class WeChatEvent {
    public static final int GET_CODE_SUCCEED = 1;
    public static final int UN_BIND_WE_CHAT_SUCCEED = 2;
    public static final int WE_CHAT_PAY_SUCCEED = 3;

    public int eventType = 0;

    public String code;


    public AccountDS accountDS;
}
