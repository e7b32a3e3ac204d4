/*
 * Lists private conversations, with pinned peers first and then newest first. findRows reads the
 * account's sessionType 1 rows, drops those whose accid is in the hide list, and sorts them by the
 * ids that friend, attention and fans rows mark as pinned. bindRow resolves a display name and
 * avatar per row, and a click opens the chat with that accid. Each new instance replaces the
 * static reference that getInformationFragment returns.
 */
package com.veltazo.app.fm.ui.fragment.main.infomation;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NearMessageListDS;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.fragment.main.InformationFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 消息页：私聊会话列表
 */
public class P2PInformationFragment extends InformationFragment {
    /**
     * Holds the most recently constructed instance, and is replaced each time a
     * NewInformationFragment builds its array.
     */
    private static P2PInformationFragment mInformationFragment;

    public P2PInformationFragment() {
        mInformationFragment = this;
    }

    public static P2PInformationFragment getInformationFragment() {
        return mInformationFragment;
    }

    /**
     * 收到或发出一条私聊消息后更新会话列表
     */
    public void refreshList(IMMessage msg) {
        // The peer is the sender for an incoming message and the session id for an outgoing one,
        // so both directions file under the same peer; the row is saved before the list reloads.
        saveNearMessage(msg, 1, msg.getDirect() == MsgDirectionEnum.In ? msg.getFromAccount() : msg.getSessionId());
        loadList();
    }

    @Override
    protected List<NearMessageListDS> findRows() {
        List<NearMessageListDS> list = DataSupport.where("accountId=? and sessionType=?", FanMiCache.getAccount(), "1").find(NearMessageListDS.class);
        List<String> hideIds = User.getHideRoleAboutIds();
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        for (Iterator<NearMessageListDS> iterator = list.iterator(); iterator.hasNext(); ) {
            if (hideIds.contains(iterator.next().accid)) {
                iterator.remove();
            }
        }
        return sortByTopAndTime(list, getTopList());
    }

    /**
     * Sorts in place and returns the same list: pinned rows come before unpinned ones, and newer
     * rows come first within each group. For example, A pinned at time 100, B unpinned at 500 and
     * C pinned at 300 give the order C, A, B.
     */
    static List<NearMessageListDS> sortByTopAndTime(List<NearMessageListDS> list, final List<String> topList) {
        Collections.sort(list, new Comparator<NearMessageListDS>() {
            @Override
            public int compare(NearMessageListDS o1, NearMessageListDS o2) {
                // The arguments are swapped, so a pinned o1 against an unpinned o2 yields
                // compare(false, true), which is -1, and o1 goes first.
                int top = Boolean.compare(topList.contains(o2.accid), topList.contains(o1.accid));
                return top != 0 ? top : Long.compare(o2.time, o1.time);
            }
        });
        return list;
    }

    //获取置顶了的私聊
    private List<String> getTopList() {
        // An id can appear twice if the peer is in more than one table; only contains() is used on
        // it, so duplicates do no harm.
        List<String> topList = new ArrayList<>();
        for (FriendDS friendDS : DataSupport.where("userId = ?", FanMiCache.getAccount()).find(FriendDS.class)) {
            if ("true".equals(friendDS.chattingToTop)) topList.add(friendDS.friendId);
        }
        for (AttentionDS attentionDS : DataSupport.where("userId = ?", FanMiCache.getAccount()).find(AttentionDS.class)) {
            if ("true".equals(attentionDS.chattingToTop)) topList.add(attentionDS.attentionId);
        }
        for (FansDS fansDS : DataSupport.where("userId = ?", FanMiCache.getAccount()).find(FansDS.class)) {
            if ("true".equals(fansDS.chattingToTop)) topList.add(fansDS.fansId);
        }
        return topList;
    }

    @Override
    protected void bindRow(ConversationHolder holder, NearMessageListDS row) {
        String name = row.nickName;
        String head = row.head;
        // Three queries per bound row. Friend data wins over fans data, which wins over attention
        // data; in each case a non-empty remark name is preferred over the role nickname.
        List<FriendDS> friendList = DataSupport.where("friendId=? and userId=?", row.accid, FanMiCache.getAccount()).find(FriendDS.class);
        List<FansDS> fansList = DataSupport.where("fansId=? and userId=?", row.accid, FanMiCache.getAccount()).find(FansDS.class);
        List<AttentionDS> attentionList = DataSupport.where("attentionId=? and userId=?", row.accid, FanMiCache.getAccount()).find(AttentionDS.class);
        if (friendList.size() > 0) {
            FriendDS friendDS = friendList.get(0);
            name = friendDS.remarkName != null && !friendDS.remarkName.equals("") ? friendDS.remarkName : friendDS.roleNickName;
            head = friendDS.roleHeadUrl;
        } else if (fansList.size() > 0) {
            FansDS fansDS = fansList.get(0);
            name = fansDS.remarkName != null && !fansDS.remarkName.equals("") ? fansDS.remarkName : fansDS.roleNickName;
            head = fansDS.roleHeadUrl;
        } else if (attentionList.size() > 0) {
            AttentionDS attentionDS = attentionList.get(0);
            name = attentionDS.remarkName != null && !attentionDS.remarkName.equals("") ? attentionDS.remarkName : attentionDS.roleNickName;
            head = attentionDS.roleHeadUrl;
        }
        // Falls back to the accid when no stored or related name exists.
        holder.tvName.setText(name != null ? name : row.accid);
        showHead(holder.ivHead, head);
    }

    @Override
    protected void onRowClick(NearMessageListDS row) {
        ChattingActivity.actionStar(getActivity(), row.accid);
    }
}
