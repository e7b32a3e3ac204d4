/*
 * Reacts to a revoked chat message by deleting its local LitePal copy, posting a refresh event on
 * EventBus, and saving a "recalled a message" tip into the NIM local store at the revoked
 * message's time. The tip names the sender: "你" for the current account, the member's nickname
 * from the local group-member table in team chats, or "对方" in one-to-one chats. A null message or
 * a null uuid ends the call before anything changes.
 */
package com.veltazo.app.fm.bean;

import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.MessageDS;
import com.veltazo.app.fm.eventBus.ChattingEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class MessageRevokeObserver implements Observer<IMMessage> {
    @Override
    public void onEvent(IMMessage message) {
        //先判断message是否为空
        if (message == null){
            return;
        }
        LogUtil.d("消息撤回",new Gson().toJson(message));
        //再判断message的uuid不为空，因为插入本地的消息都没有uuid,会导致连本地消息一起删除
        if (message.getUuid() == null){
            return;
        }
        //通过消息的uuid删除本地数据库里面的记录
        if (DataSupport.where("uuid=?",message.getUuid()).find(MessageDS.class).size()>0){
            DataSupport.deleteAll(MessageDS.class,"uuid=?",message.getUuid());
            //发布消息刷新列表，参数 on_revoke_one_message是根据chattingEvent的eventType进行处理
            ChattingEvent chattingEvent = new ChattingEvent();
            chattingEvent.eventType = "on_revoke_one_message";
            chattingEvent.message = message;
            EventBus.getDefault().post(chattingEvent);
        }
        //再创建一条提示消息插入数据库
        IMMessage revokeTipMessage = MessageBuilder.createTipMessage(message.getSessionId(),message.getSessionType());
        // nick stays empty for session types other than Team and P2P, so the tip then reads just
        // "撤回了一条消息".
        String nick = "";
        //判断消息是群消息还是单聊消息，确定提示里显示的撤回者
        if (message.getSessionType() == SessionTypeEnum.Team){
            //群消息：撤回者为自己或群成员
            String account = message.getFromAccount();
            if (account.equals(FanMiCache.getAccount())){
                //为本账号
                nick = "你";
            }else {
                //从本地群成员记录里取撤回者的昵称
                List<GroupMemberDS> groupMemberDSList = DataSupport.where("groupId=? and userId=?",message.getSessionId(),account).find(GroupMemberDS.class);
                // Falls back to "?" when no local member row matches this group and sender; when
                // several match, only the first row's nickname is used.
                nick = groupMemberDSList.size()>0?groupMemberDSList.get(0).roleNickName:"?";
            }
        }else if (message.getSessionType() == SessionTypeEnum.P2P){
            //单聊消息：撤回者为自己或对方
            String account = message.getFromAccount();
            if (account.equals(NimUIKit.getAccount())){
                //为本账号
                nick = "你";
            }else {
                //由对方撤回
                nick = "对方";
            }
        }
        revokeTipMessage.setContent(nick+"撤回了一条消息");
        // Stored as a succeeded message with unread counting off, so inserting the tip does not
        // add to the session's unread count.
        revokeTipMessage.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        revokeTipMessage.setConfig(config);
        //插入本地数据库
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(revokeTipMessage,true,message.getTime());
    }
}
