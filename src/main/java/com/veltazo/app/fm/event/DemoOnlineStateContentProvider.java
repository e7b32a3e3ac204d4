/*
 * Online-state text provider for the UIKit that returns null for both the short and the detailed
 * display of any account.
 */
package com.veltazo.app.fm.event;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * 在线状态文案：应用不订阅好友在线状态，因此不显示
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        return null;
    }

    @Override
    public String getDetailDisplay(String account) {
        return null;
    }
}
