/*
 * Feeds an expandable list in which each group row is a role from roleInfoDSList and its children
 * are the FriendDS entries at the same index of friendDSListList. Tapping a child flips its
 * isSelectToGroupChatting flag between the strings "true" and "false", both in memory and in the
 * LitePal table, then redraws the list and sends message 1 to the caller's Handler, which can
 * react to the new selection. The two lists must stay the same length and in the same order.
 */
package com.veltazo.app.fm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veltazo.app.fm.FanMiApplication;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 选择好友建群的适配器
 */
public class ChooseFriendsToGroupChattingAdapter extends BaseExpandableListAdapter{

    private Context context;
    private List<RoleInfoDS> roleInfoDSList;
    /**
     * Index-aligned with roleInfoDSList: group i's children are friendDSListList.get(i), so an
     * inner list must exist for every group, even if empty.
     */
    private List<List<FriendDS>> friendDSListList;
    /**
     * Supplied by the caller and must be non-null; it receives what = 1 after each selection
     * toggle.
     */
    private Handler mHandler;

    @SuppressLint("HandlerLeak")
    public ChooseFriendsToGroupChattingAdapter(List<RoleInfoDS> roleInfoDSList, List<List<FriendDS>> friendDSListList, Context context, Handler mHandler) {
        this.context = context;
        this.roleInfoDSList = roleInfoDSList;
        this.friendDSListList = friendDSListList;
        this.mHandler = mHandler;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.roleInfoDSList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.friendDSListList.get(groupPosition).get(childPosition);
    }

    @Override
    public int getGroupCount() {
        LogUtil.d("adapter组的个数", (roleInfoDSList.size() + ""));
        return roleInfoDSList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException if friendDSListList has no inner list at this group
        // index.
        return friendDSListList.get(groupPosition).size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //convertView 可能为空，也可能不为空，这里做一次判断操作
        GroupHolder holder = null;
        // Rows are recycled: a layout and holder are created only when no convertView is passed;
        // otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_elv_groups_layout_to_create_group_chat, null);
            holder = new GroupHolder();
            holder.groupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.groupName.setText(roleInfoDSList.get(groupPosition).roleName);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_elv_children_layout_to_create_group, null);
            holder = new ChildHolder();
            holder.civHead = (CircleImageView) convertView.findViewById(R.id.civHead);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.tvNickName);
            holder.rl_item_root = convertView.findViewById(R.id.rl_item_root);
            holder.iv_select_friend = (ImageView) convertView.findViewById(R.id.iv_select_friend);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Final so the click listener below acts on the friend bound to this row at this bind.
        final FriendDS friendDS = this.friendDSListList.get(groupPosition).get(childPosition);
        LogUtil.d("选择friendDS", "friendDS==" + friendDS.roleNickName);
        Glide.with(FanMiApplication.getContext()).load(friendDS.roleHeadUrl).into(holder.civHead);
        holder.tvNickName.setText(friendDS.roleNickName);
        // The flag is a string, so anything other than exactly "true", including null, is shown as
        // unselected.
        if ("true".equals(friendDS.isSelectToGroupChatting)) {
            holder.iv_select_friend.setBackgroundResource(R.drawable.selected);
        } else {
            holder.iv_select_friend.setBackgroundResource(R.drawable.un_selected);
        }
        // A new listener replaces the old one on every bind, so a recycled row never toggles the
        // friend it showed before.
        holder.rl_item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fresh FriendDS carries only the new flag value, which updateAll writes to
                // every stored row whose friendId matches.
                FriendDS mFriendDS = new FriendDS();
                // Toggle, for example "false" or null becomes "true" and "true" becomes "false";
                // the in-memory object is changed too, so the redraw shows it without reloading
                // from the database.
                if (!"true".equals(friendDS.isSelectToGroupChatting)) {
                    friendDS.isSelectToGroupChatting = "true";
                    mFriendDS.isSelectToGroupChatting = "true";
                } else {
                    friendDS.isSelectToGroupChatting = "false";
                    mFriendDS.isSelectToGroupChatting = "false";
                }
                mFriendDS.updateAll("friendId = ?", friendDS.friendId);

                // Reads the row back only for the log line; get(0) requires at least one stored
                // row with this friendId.
                List<FriendDS> mFriendDSList = DataSupport.where("friendId = ?", friendDS.friendId).find(FriendDS.class);
                LogUtil.d("selectFriend", mFriendDSList.get(0).isSelectToGroupChatting);


                // Redraws all visible rows from the in-memory flags.
                notifyDataSetChanged();

                Message message = new Message();
                message.what = 1 ;
                // The receiver gets only what = 1, not which friend changed or its new state.
                mHandler.sendMessage(message);
            }
        });
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions within the group and within the group list.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's title view so recycled rows skip the findViewById lookup.
     */
    class GroupHolder {
        TextView groupName;
    }

    /**
     * Does the same for child rows: the avatar, the nickname, the selection icon and the clickable
     * root.
     */
    class ChildHolder {
        CircleImageView civHead;
        TextView tvNickName;
        ImageView iv_select_friend;
        View rl_item_root;
    }
}
