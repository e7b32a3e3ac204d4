/*
 * Callback contract for a chat session: send an IMMessage, expand or collapse the input panel,
 * report whether long-click is enabled, and handle a click on a message's footer.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MyModuleProxy {
    /**
     * 消息发送
     *
     * @param message 待发送消息
     */
    boolean sendMessage(IMMessage message);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
