/*
 * Lists group conversations. findRows collects the group ids whose isChattingToTop is "true",
 * reads the account's sessionType 2 rows and sorts them through
 * P2PInformationFragment.sortByTopAndTime. bindRow takes the name and avatar from the matching
 * group row, or a generic label with no avatar. A click opens the group chat, and each new
 * instance replaces the static reference.
 */
package com.veltazo.app.fm.ui.fragment.main.infomation;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NearMessageListDS;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;
import com.veltazo.app.fm.ui.fragment.main.InformationFragment;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 消息页：群聊会话列表
 */
public class TeamInformationFragment extends InformationFragment {
    private static TeamInformationFragment mInformationFragment;

    public TeamInformationFragment() {
        mInformationFragment = this;
    }

    public static TeamInformationFragment getInformationFragment() {
        return mInformationFragment;
    }

    /**
     * 收到或发出一条群消息后更新会话列表
     */
    public void refreshList(IMMessage msg) {
        // Group rows are keyed by session id whichever way the message went, unlike private rows,
        // which use the sender for incoming messages.
        saveNearMessage(msg, 2, msg.getSessionId());
        loadList();
    }

    @Override
    protected List<NearMessageListDS> findRows() {
        List<String> topList = new ArrayList<>();
        for (GroupDS groupDS : DataSupport.where("userId = ?", FanMiCache.getAccount()).find(GroupDS.class)) {
            if ("true".equals(groupDS.isChattingToTop)) topList.add(groupDS.groupId);
        }
        List<NearMessageListDS> list = DataSupport.where("accountId=? and sessionType=?", FanMiCache.getAccount(), "2").find(NearMessageListDS.class);
        return P2PInformationFragment.sortByTopAndTime(list, topList);
    }

    @Override
    protected void bindRow(ConversationHolder holder, NearMessageListDS row) {
        List<GroupDS> groups = DataSupport.where("groupId=? and userId=?", row.accid, FanMiCache.getAccount()).find(GroupDS.class);
        if (groups.size() > 0) {
            GroupDS groupDS = groups.get(0);
            // Uses the custom group name if it is non-empty, otherwise the default name.
            holder.tvName.setText(groupDS.groupName != null && !groupDS.groupName.equals("") ? groupDS.groupName : groupDS.defaultGroupName);
            String head = groupDS.groupHead;
            if ((head == null || head.equals("")) && groupDS.defaultGroupHead != null) {
                // defaultGroupHead is a comma-separated list of which only the first entry is
                // shown; for example "u1,u2,u3" gives "u1".
                head = groupDS.defaultGroupHead.split(",")[0];
            }
            showHead(holder.ivHead, head);
        } else {
            // Used when the group row is missing for this account.
            holder.tvName.setText("群聊消息");
            showHead(holder.ivHead, null);
        }
    }

    @Override
    protected void onRowClick(NearMessageListDS row) {
        TeamChattingActivity.actionStar(getActivity(), row.accid);
    }
}
