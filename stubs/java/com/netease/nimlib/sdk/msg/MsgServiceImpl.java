// Stands in for the NetEase NIM SDK: MsgService and MsgServiceObserve kept in this process. What is sent to
// another account (or a team's other members), a revoke too, is kept for it, and arrives when that account, logged in
// on this device, listens; a P2P chat with oneself and NimStandIn's hooks arrive at once.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgServiceImpl implements MsgService, MsgServiceObserve {
    /** Messages older than this cannot be revoked (code 508). */
    private static final long REVOKE_LIMIT = 2 * 60 * 1000;
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
    private final List<Observer<IMMessage>> revokeObservers = new ArrayList<>();
    /** What was sent to other accounts, kept for each until it listens on this device: {from, item, the observers that hear it}. */
    private final Map<String, List<Object[]>> offline = new HashMap<>();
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
        } else {
            for (String to : others(m.sessionType, m.sessionId, me)) keep(to, me, m.copy(), receiveObservers);
        }
        return NimStandIn.done(null);
    }

    /** The accounts other than me that what is sent to this session reaches: the P2P peer, or the team's other members. */
    private static List<String> others(SessionTypeEnum type, String sessionId, String me) {
        List<String> to = type == SessionTypeEnum.Team ? ((TeamServiceImpl) NIMClient.getService(TeamService.class)).accounts(sessionId)
                : new ArrayList<>(Collections.singletonList(sessionId));
        to.remove(me);
        return to;
    }

    /** A message arrives from another account: the receiver gets its own copy, with custom attachments parsed anew. */
    public void receive(String from, IMMessage message) {
        List<IMMessage> list = new ArrayList<>();
        list.add(arrived(from, message));
        NimStandIn.notify(receiveObservers, list);
    }

    /** The receiver's copy of a message from another account. */
    private IMMessageImpl arrived(String from, IMMessage message) {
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
        return m;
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
        } else {
            for (String to : others(notification.getSessionType(), notification.getSessionId(), me)) keep(to, me, notification, notificationObservers);
        }
        return NimStandIn.done(null);
    }

    private synchronized void keep(String to, String from, Object item, List<?> observers) {
        List<Object[]> box = offline.get(to);
        if (box == null) offline.put(to, box = new ArrayList<>());
        box.add(new Object[]{from, item, observers});
    }

    /** The logged-in account listens with these observers: what others sent to it for them while it was away arrives now, in order. */
    private synchronized void arrive(List<?> observers) {
        List<Object[]> box = NimStandIn.account == null ? null : offline.get(NimStandIn.account);
        for (int i = 0; box != null && i < box.size(); i++) {
            Object[] kept = box.get(i);
            if (kept[2] != observers) continue;
            box.remove(i--);
            if (observers == receiveObservers) receive((String) kept[0], (IMMessage) kept[1]);
            else if (observers == notificationObservers) deliver((CustomNotification) kept[1]);
            else revoked(arrived((String) kept[0], (IMMessage) kept[1]));
        }
    }

    /** A message not yet arrived never will; the revoke is kept in its place. */
    private synchronized void takeBack(String to, String from, IMMessage message) {
        List<Object[]> box = offline.get(to);
        if (box != null) box.removeIf(k -> k[2] == receiveObservers && ((IMMessage) k[1]).getUuid().equals(message.getUuid()));
        keep(to, from, message, revokeObservers);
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
        } else {
            for (String to : others(message.getSessionType(), message.getSessionId(), NimStandIn.account)) takeBack(to, NimStandIn.account, message);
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
        if (register) arrive(receiveObservers);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NimStandIn.observe(notificationObservers, observer, register);
        if (register) arrive(notificationObservers);
    }

    @Override
    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
        NimStandIn.observe(revokeObservers, observer, register);
        if (register) arrive(revokeObservers);
    }
}
