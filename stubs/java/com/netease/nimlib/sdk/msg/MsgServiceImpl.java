// Stands in for the NetEase NIM SDK: MsgService and MsgServiceObserve kept in this process. Messages reach this
// device only when it is their receiver: a P2P chat with the logged-in account itself, or NimStandIn's hooks.
package com.netease.nimlib.sdk.msg;

import android.content.Intent;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MsgServiceImpl implements MsgService, MsgServiceObserve {
    /** Messages older than this cannot be revoked (code 508). */
    private static final long REVOKE_LIMIT = 2 * 60 * 1000;
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
    private final List<Observer<IMMessage>> revokeObservers = new ArrayList<>();
    private MsgAttachmentParser parser;
    private String chattingAccount;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        IMMessageImpl m = (IMMessageImpl) message;
        String me = NimStandIn.account;
        int code = me == null ? 1000 : m.sessionType == SessionTypeEnum.Team
                ? ((TeamServiceImpl) NIMClient.getService(TeamService.class)).checkMember(m.sessionId, me) : 0;
        if (code != 0) {
            m.status = MsgStatusEnum.fail;
            return NimStandIn.failed(code);
        }
        m.fromAccount = me;
        m.direct = MsgDirectionEnum.Out;
        m.status = MsgStatusEnum.success;
        if (m.attachment instanceof FileAttachment) {
            m.attachStatus = AttachStatusEnum.transferred;
        }
        if (m.sessionType == SessionTypeEnum.P2P && me.equals(m.sessionId)) {
            receive(me, m);
        }
        return NimStandIn.done(null);
    }

    /** A message arrives from another account: the receiver gets its own copy, with custom attachments parsed anew. */
    public void receive(String from, IMMessage message) {
        IMMessageImpl m = ((IMMessageImpl) message).copy();
        m.fromAccount = from;
        m.direct = MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        m.attachStatus = m.attachment instanceof FileAttachment ? AttachStatusEnum.transferred : AttachStatusEnum.def;
        if (m.sessionType == SessionTypeEnum.P2P) {
            m.sessionId = from;
        }
        if (m.msgType == MsgTypeEnum.custom && m.attachment != null && parser != null) {
            m.attachment = parser.parse(m.attachment.toJson(false));
        }
        List<IMMessage> list = new ArrayList<>();
        list.add(m);
        NimStandIn.notify(receiveObservers, list);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String me = NimStandIn.account;
        if (me == null) {
            return NimStandIn.failed(1000);
        }
        notification.setFromAccount(me);
        if (notification.getTime() == 0) {
            notification.setTime(System.currentTimeMillis());
        }
        if (notification.getSessionType() == SessionTypeEnum.P2P && me.equals(notification.getSessionId())) {
            deliver(notification);
        }
        return NimStandIn.done(null);
    }

    /** A custom notification arrives: observers get it, and so does the app's broadcast receiver. */
    public void deliver(final CustomNotification notification) {
        NimStandIn.notify(notificationObservers, notification);
        if (NimStandIn.context != null) {
            NimStandIn.post(() -> {
                String pkg = NimStandIn.context.getPackageName();
                NimStandIn.context.sendBroadcast(new Intent(pkg + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION")
                        .setPackage(pkg).putExtra("com.netease.nim.EXTRA.BROADCAST_MSG", notification));
            });
        }
    }

    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        if (NimStandIn.account == null) {
            return NimStandIn.failed(1000);
        }
        if (System.currentTimeMillis() - message.getTime() > REVOKE_LIMIT) {
            return NimStandIn.failed(508);
        }
        if (message.getSessionType() == SessionTypeEnum.P2P && NimStandIn.account.equals(message.getSessionId())) {
            revoked(message);
        }
        return NimStandIn.done(null);
    }

    /** The sender took a message back: the receiver's observers hear of it. */
    public void revoked(IMMessage message) {
        NimStandIn.notify(revokeObservers, message);
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return NimStandIn.failed(414);
        }
        String path = ((FileAttachment) message.getAttachment()).getPath();
        return path != null && new File(path).exists() ? NimStandIn.<Void>done(null) : NimStandIn.<Void>failed(404);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return saveMessageToLocalEx(message, notify, message.getTime());
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        ((IMMessageImpl) message).time = time;
        if (notify) {
            List<IMMessage> list = new ArrayList<>();
            list.add(message);
            NimStandIn.notify(receiveObservers, list);
        }
        return NimStandIn.done(null);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        chattingType = sessionType;
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NimStandIn.observe(receiveObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NimStandIn.observe(notificationObservers, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
        NimStandIn.observe(revokeObservers, observer, register);
    }
}
