/*
 * Lets the user pick friends, grouped by role, either to start a new group chat or, when the
 * launch intent asks for it, to invite them into an existing group. initData reads the account's
 * roles and friends from the LitePal database and builds the expandable list adapter, which is
 * handed a Handler. Message 1 on that Handler re-reads the friends whose isSelectToGroupChatting
 * column is "true" and redraws the horizontal strip of chosen heads. The title-bar done button
 * then either sends invitations or opens the group setup screen. Selection flags live in the
 * database and are reset from "true" to "false" when the activity is destroyed.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.ChooseFriendsToGroupChattingAdapter;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class ChooseGroupMemberToChatActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.elv_grouping)
    ExpandableListView elvGrouping;
    private ChooseFriendsToGroupChattingAdapter chooseFriendsToGroupChattingAdapter;
    private Handler mHandler;
    /**
     * Index-aligned with friendDSListList: entry i is the role whose friends form child list i,
     * and initData keeps both lists the same length.
     */
    private List<RoleInfoDS> roleInfoDSList;
    private List<List<FriendDS>> friendDSListList;
    @BindView(R.id.rcv_had_choose_friend_head)
    RecyclerView rcv_had_choose_friend_head;
    private FriendsHeadAdapter friendsHeadAdapter;
    /**
     * Starts as an empty list so the done button's size checks work before anything is chosen;
     * afterwards it is replaced by each handler message 1.
     */
    private List<FriendDS> hadSelectedList;
    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.tv_choose_hint)
    TextView tv_choose_hint;
    @BindView(R.id.rl_friends_head_bg)
    View rl_friends_head_bg;
    @BindView(R.id.v_below)
    View v_below;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    private String toDoWhat,groupId;


    /**
     * The two extras are read back by initData under these same keys.
     */
    public static void actionStar(Context context,String toDoWhat,String groupId){
        Intent intent = new Intent(context,ChooseGroupMemberToChatActivity.class);
        intent.putExtra("want_to_do_what",toDoWhat);
        intent.putExtra("group_id",groupId);
        context.startActivity(intent);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_group_member_to_chat);
        // initData must run first because it creates the expandable list adapter that initUI
        // attaches; initUI in turn creates friendsHeadAdapter, which the handler callback built in
        // initData uses later.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("选择");
        tvTitleEndTxt.setVisibility(View.VISIBLE);
        tvTitleEndTxt.setText("完成");
        elvGrouping.setAdapter(chooseFriendsToGroupChattingAdapter);
        // With the default indicator removed, the group click listener below swaps the
        // iv_group_state icon instead.
        elvGrouping.setGroupIndicator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_had_choose_friend_head.setLayoutManager(linearLayoutManager);
        friendsHeadAdapter = new FriendsHeadAdapter();
        rcv_had_choose_friend_head.setAdapter(friendsHeadAdapter);
    }

    @Override
    protected void initEvent() {
        tvTitleEndTxt.setOnClickListener(this);
        rl_title_back.setOnClickListener(this);
        elvGrouping.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_group_state);
                // The check sees the state before the toggle, so an expanded group gets the
                // right-pointing icon as it collapses and a collapsed one the down icon as it
                // opens; returning false lets the list do its normal expand or collapse.
                if (expandableListView.isGroupExpanded(groupPosition)){//判断分组列表是否已经展开
                    imageView.setBackgroundResource(R.drawable.friend_right_icon);
                }else {
                    imageView.setBackgroundResource(R.drawable.friend_down_icon);
                }
                return false;
            }
        });
        elvGrouping.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                return false;
            }
        });
        // Paired with the unregister in onDestroy; onEvent needs this registration to learn that
        // an invite request has finished.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent groupEvent){
        // Every GroupEvent closes the screen; only these two types show a toast first, and any
        // other type finishes without one.
        switch (groupEvent.eventType){
            case "send_invite_friend_join_group_to_admin_finish":
                Toast.makeText(this,"已经发送邀请，需管理员审核通过",Toast.LENGTH_SHORT).show();
                break;
            case "send_refresh_group_notify_finish":
                Toast.makeText(this,"邀请成功",Toast.LENGTH_SHORT).show();
                break;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        FriendDS updateHadSelectFriend = new FriendDS();
        updateHadSelectFriend.isSelectToGroupChatting = "false";//重置已选好友的选择状态
        // Matches every FriendDS row flagged "true", not only the current account's, so no friend
        // is left marked as chosen.
        updateHadSelectFriend.updateAll("isSelectToGroupChatting = ?", "true");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        Intent intentIn = getIntent();
        toDoWhat = intentIn.getStringExtra("want_to_do_what");
        groupId = intentIn.getStringExtra("group_id");
        hadSelectedList = new ArrayList<>();
        roleInfoDSList = new ArrayList<>();
        friendDSListList = new ArrayList<>();

        // Keeps only roles that are not hidden and have at least one friend for this account; each
        // check runs a full friend query for that role.
        List<RoleInfoDS> roleInfoDSs = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
        for (int n = 0; n < roleInfoDSs.size(); n++) {
            if (DataSupport.where("userId=? and userRoleId=?",FanMiCache.getAccount(),roleInfoDSs.get(n).roleId).find(FriendDS.class).size() > 0 && !"true".equals(roleInfoDSs.get(n).isHide) ) {
                roleInfoDSList.add(roleInfoDSs.get(n));
            }
        }

        List<RoleInfoDS> needDelRole = new ArrayList<>();
        for (int i = 0; i < roleInfoDSList.size(); i++) {

            List<FriendDS> friendDSS = DataSupport.where("userId=? and userRoleId=?", FanMiCache.getAccount(), roleInfoDSList.get(i).roleId).find(FriendDS.class);
            List<FriendDS> friendDSListResult = new ArrayList<>();
            if ("invite_friend_to_join_a_group".equals(toDoWhat)) {
                for (int j = 0; j < friendDSS.size(); j++) {
                    // Only the in-memory copies are marked unselected; nothing is written to the
                    // database here.
                    friendDSS.get(j).isSelectToGroupChatting = "false";
                    List<GroupMemberDS> groupMemberDSList = DataSupport.where("userId = ? and groupId = ?", friendDSS.get(j).friendId, groupId).find(GroupMemberDS.class);
                    // A friend is listed when no GroupMemberDS row links them to this group, or
                    // when the first such row has isInvalidData "true"; otherwise they already
                    // belong to the group and are left out.
                    if (groupMemberDSList.size() == 0){//如果程序没有查到群成员就展示
                        friendDSListResult.add(friendDSS.get(j));
                    }else if (groupMemberDSList.size() > 0){//如果查到的群成员数据已被标记为无效就展示，反之不展示
                        if ("true".equals(groupMemberDSList.get(0).isInvalidData)){
                            friendDSListResult.add(friendDSS.get(j));
                        }
                    }
                }
                if (friendDSListResult.size() > 0){
                    friendDSListList.add(friendDSListResult);
                }

                // A role with no invitable friend gets no child list and is removed below, which
                // keeps the two lists aligned. Example: for roles A, B and C, where every friend
                // under B is already in the group, friendDSListList becomes [A's, C's] and, after
                // removeAll, roleInfoDSList becomes [A, C].
                if (friendDSListResult.size() == 0){
                    needDelRole.add(roleInfoDSList.get(i));
                }
            }else {
                // Outside invite mode every friend of the role is shown without filtering.
                friendDSListList.add(friendDSS);
            }
        }
        roleInfoDSList.removeAll(needDelRole);

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        // The selection is re-read from the database for the current account
                        // rather than tracked in memory, so the strip and the done button follow
                        // the stored flags.
                        hadSelectedList = DataSupport.where("userId=? and isSelectToGroupChatting = ?", FanMiCache.getAccount(), "true").find(FriendDS.class);
                        // A non-empty selection hides the hint and shows the heads on white; an
                        // empty one clears the strip and shows the hint on the grey background.
                        if (hadSelectedList.size() > 0) {
                            v_below.setVisibility(View.VISIBLE);
                            tv_choose_hint.setVisibility(View.GONE);
                            rl_friends_head_bg.setBackgroundColor(Color.WHITE);
                            friendsHeadAdapter.replace(hadSelectedList);
                        } else {
                            rl_friends_head_bg.setBackgroundResource(R.color.color_f2f4f5);
                            friendsHeadAdapter.clear();
                            v_below.setVisibility(View.GONE);
                            tv_choose_hint.setVisibility(View.VISIBLE);
                        }

                        break;

                }
                // Every message counts as handled, including what values other than 1.
                return true;
            }
        });
        // Sending what 1 to this Handler is the signal that refreshes the heads strip from the
        // stored selection.
        chooseFriendsToGroupChattingAdapter = new ChooseFriendsToGroupChattingAdapter(roleInfoDSList, friendDSListList, ChooseGroupMemberToChatActivity.this, mHandler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlTitleBack://返回
                finish();
                break;
            case R.id.tvTitleEndTxt:
                if ("invite_friend_to_join_a_group".equals(toDoWhat)){//如果是邀请人加群
                    // Invite mode needs at least one friend.
                    if (hadSelectedList.size() == 0){
                        Toast.makeText(this,"请至少选择一个联系人",Toast.LENGTH_SHORT).show();
                    }else {
                        List<String> userIdList = new ArrayList<>();
                        List<String>userRoleIdList = new ArrayList<>();
                        for (FriendDS needInviteFriend: hadSelectedList) {
                            userIdList.add(needInviteFriend.friendId);
                            // Concatenation turns friendRoleId into a String, and the two lists
                            // stay parallel, with entry i of each describing the same friend.
                            userRoleIdList.add(needInviteFriend.friendRoleId+"");
                        }
                        // The screen stays open here; onEvent closes it when the matching
                        // GroupEvent arrives.
                        new User().inviteFriendsToJoinOneGroup(groupId,userIdList,userRoleIdList,loadingDialog,ChooseGroupMemberToChatActivity.this);
                    }
                }else if (hadSelectedList.size() < 2){
                    Toast.makeText(this,"请至少选择两个联系人",Toast.LENGTH_SHORT).show();
                }else {
                    // The chosen list is handed to the setup screen before this one finishes;
                    // onDestroy then clears the stored flags.
                    CreateGroupSettingActivity.actionStar(this,hadSelectedList);
                    finish();
                }
                break;
        }
    }

    /**
     * Feeds the horizontal strip of chosen friends; every item returns the same layout, so there
     * is only one view type.
     */
    private class FriendsHeadAdapter extends RecyclerAdapter<FriendDS>{

        @Override
        protected ViewHolder<FriendDS> onCreateViewHolder(View root, int viewType) {
            return new FriendsHeadHolder(root);
        }

        @Override
        protected int getItemViewType(int position, FriendDS friendDS) {
            return R.layout.item_friends_head_to_group_chatting;
        }
    }

    /**
     * An inner, non-static class, so onBind can pass the enclosing activity to Glide;
     * civ_friend_head is filled by its ViewBinding class.
     */
    class FriendsHeadHolder extends RecyclerAdapter.ViewHolder<FriendDS>{

        @BindView(R.id.civ_friend_head)
        CircleImageView civ_friend_head;
        public FriendsHeadHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(FriendDS friendDS) {
            // Glide.with(activity) ties the load to the activity's lifecycle, so pending loads
            // stop when the activity is destroyed.
            Glide.with(ChooseGroupMemberToChatActivity.this)
                    .load(friendDS.roleHeadUrl)
                    .into(civ_friend_head);
        }
    }
}
