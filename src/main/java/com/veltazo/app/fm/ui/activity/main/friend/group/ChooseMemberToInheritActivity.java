/*
 * Lets the user pick one group member, other than the creator, to hand the group over to, and then
 * runs the handover as a chain of asynchronous steps. Confirming calls the team service's
 * transferTeam; its success triggers a server POST, which updates the local group's creator and
 * then calls changeMemberLimit twice in sequence. The first call demotes the current account and
 * the second promotes the new owner, before a notification is sent through User. Which member is
 * chosen lives only in each GroupMemberDS's isSelected string, shared by the row holders and the
 * confirm handler. The loading dialog shown at the start is dismissed on each failure branch; on
 * success it is handed to the notification call. The screen closes when the matching GroupEvent
 * comes back.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.CreateNewGroup;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class ChooseMemberToInheritActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rcv_group_member_show)
    RecyclerView rcv_group_member_show;
    @BindView(R.id.iv_confirm_friends)
    View iv_confirm_friends;
    @BindView(R.id.iv_back)
    View iv_back;

    private MemberAdapter memberAdapter;
    /**
     * Set by actionStart; initData reads the group from getIntent(), not from this static field.
     */
    private static Intent intent;
    private List<GroupMemberDS> groupMemberDSList;
    private GroupDS groupDS;
    private boolean hadSelected;
    private String newGroupOwnerId;

    public static void actionStart(Context context, GroupDS groupDS){
        intent = new Intent(context, ChooseMemberToInheritActivity.class);
        intent.putExtra("group_ds", groupDS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initUI because initUI attaches memberAdapter, which initData
        // creates; ButterKnife.bind inside initUI must precede any use of the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_member_to_inherit);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_group_member_show.setLayoutManager(linearLayout);
        rcv_group_member_show.setAdapter(memberAdapter);
    }

    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
        iv_confirm_friends.setOnClickListener(this);

        // Registration here is balanced by the unregister in onDestroy, so the activity receives
        // GroupEvents only while it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, where finish() and posting follow-up UI events belong; any event
     * type other than the one below is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent groupEvent) {
        switch (groupEvent.eventType) {

            case "send_refresh_group_notify_finish":
                // Relays the end of the notification step as a "group_boss_had_change" event for
                // other listeners, then closes this screen.
                GroupEvent newGroupEvent = new GroupEvent();
                newGroupEvent.eventType = "group_boss_had_change";
                EventBus.getDefault().post(newGroupEvent);

                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Requires the "group_ds" extra that actionStart puts in; without it groupDS is null and
        // the query below throws.
        groupDS = (GroupDS) getIntent().getSerializableExtra("group_ds");
        // Loads every locally stored member row of this group, then keeps only those that are
        // neither the creator nor flagged invalid. For example, with A as creator, B valid and C
        // whose isInvalidData is "true", the list holds only B. A member row with a null userId
        // would throw in the equals call.
        List<GroupMemberDS> storedMembers = DataSupport.where("groupId=?", groupDS.groupId).find(GroupMemberDS.class);
        groupMemberDSList = new ArrayList<>();
        for (GroupMemberDS groupMemberDS : storedMembers){
            if (!groupMemberDS.userId.equals(groupDS.groupCreator) && !"true".equals(groupMemberDS.isInvalidData)) {
                groupMemberDSList.add(groupMemberDS);
            }
        }

        memberAdapter = new MemberAdapter();
        memberAdapter.add(groupMemberDSList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_confirm_friends:
                // Both results are reset on every click, so a stale choice from an earlier click
                // is never reused.
                hadSelected = false;
                newGroupOwnerId = "";
                // Takes the first selected member; the row click handler keeps at most one member
                // selected, so this is the only candidate.
                for(GroupMemberDS groupMemberDS : groupMemberDSList){
                    if ("true".equals(groupMemberDS.isSelected)) {
                        hadSelected = true;
                        newGroupOwnerId = groupMemberDS.userId;
                        break;
                    }
                }

                if (hadSelected) {
                    makeOverByNeteaseCloud(newGroupOwnerId);
                } else {
                    // With nothing selected, only a toast asks the user to pick someone, and no
                    // request starts.
                    Toast.makeText(this, "请选择一个人进行转让", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void makeOverByNeteaseCloud(final String newGroupOwnerId){
        // The dialog stays visible across the whole chain and is dismissed only on a failure
        // branch or by the notification call at the end.
        loadingDialog.show();

            // The false argument keeps the current owner in the team instead of leaving it; the
            // server and local updates start only after this call succeeds.
            NIMClient.getService(TeamService.class).transferTeam(groupDS.groupId, newGroupOwnerId, false)
                    .setCallback(new RequestCallback<List<TeamMember>>() {
                        @Override
                        public void onSuccess(List<TeamMember> members) {
                            LogUtil.d("群转移结果", "onSuccess");
                            makeOverByServer(newGroupOwnerId);
                        }

                        @Override
                        public void onFailed(int code) {
                            LogUtil.d("群转移结果", "onFailed" + code);

                            loadingDialog.dismiss();
                            Toast.makeText(ChooseMemberToInheritActivity.this, "转让失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            LogUtil.d("群转移结果", "onException");

                            loadingDialog.dismiss();
                            Toast.makeText(ChooseMemberToInheritActivity.this, "转让异常", Toast.LENGTH_SHORT).show();
                        }
                    });
    }

    private void makeOverByServer(final String newGroupOwnerId) {
        CreateNewGroup createNewGroup = new CreateNewGroup();
        createNewGroup.userId = newGroupOwnerId;
        // Integer.parseInt throws NumberFormatException if groupId is not a decimal integer, so
        // the server step assumes numeric group ids.
        createNewGroup.setId(Integer.parseInt(groupDS.groupId));

        String json = gson.toJson(createNewGroup);
        OkGo.<String>post("http://api.app.example/rice-main-business/corwd/action")
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // LitePal's updateAll writes only the fields set on this blank instance,
                        // so every local GroupDS row with this groupId gets its groupCreator
                        // changed and nothing else.
                        GroupDS newGroupDS = new GroupDS();
                        newGroupDS.groupCreator = newGroupOwnerId;
                        newGroupDS.updateAll("groupId = ?", groupDS.groupId);
                        // Starts the demote-then-promote pair; the dialog is not dismissed here
                        // because the chain continues.
                        changeMemberLimit(-1);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(ChooseMemberToInheritActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // -1 demotes the current owner first, then 1 promotes the new owner
    private void changeMemberLimit(final int mangaerType) {
        // Holds the values sent to the server and, on success, the local update; any mangaerType
        // other than -1 takes the promote branch.
        final   GroupMemberDS   upDataGroupMemberDS = new GroupMemberDS();
        upDataGroupMemberDS.groupId = groupDS.groupId;

        String url = "";
        if (mangaerType == -1) {
            url = "http://api.app.example/rice-main-business/corwd/user/mamager/delete";
            // Level "3" is written for the current account when it is demoted, and level "1" for
            // the new owner when promoted.
            upDataGroupMemberDS.groupLevel = "3";
            upDataGroupMemberDS.userId = FanMiCache.getAccount();
        } else {
            url = "http://api.app.example/rice-main-business/corwd/user/mamager/create";
            upDataGroupMemberDS.groupLevel = "1";
            upDataGroupMemberDS.userId = newGroupOwnerId;
        }
        // Gson turns this map into a flat JSON object with crowdId, userId, managerLevel and
        // updateDate keys.
        Map<String, String> editUserPrivilegeMap = new HashMap<>();
        editUserPrivilegeMap.put("crowdId", upDataGroupMemberDS.groupId);
        editUserPrivilegeMap.put("userId", upDataGroupMemberDS.userId);
        editUserPrivilegeMap.put("managerLevel", upDataGroupMemberDS.groupLevel);

        // The update time is the device's local clock, formatted to whole seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long milliseconds = System.currentTimeMillis();
        String  updateDate = simpleDateFormat.format(milliseconds);
        editUserPrivilegeMap.put("updateDate", updateDate);


        String json = gson.toJson(editUserPrivilegeMap);
        OkGo.<String>post(url)
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        if (mangaerType == -1) {
                            // Only the fields set on upDataGroupMemberDS are written to the
                            // matching local member row, here the new level; the promote request
                            // is sent only after the demotion succeeds.
                            upDataGroupMemberDS.updateAll("groupId = ? and userId = ?", groupDS.groupId, FanMiCache.getAccount());
                            changeMemberLimit(1);
                        } else {
                            upDataGroupMemberDS.updateAll("groupId = ? and userId = ?", groupDS.groupId, newGroupOwnerId);
                            User   user =   new User();
                            // Last step of the chain: receives the loading dialog, and its
                            // completion is what later arrives in onEvent as
                            // "send_refresh_group_notify_finish".
                            user.sendGroupOwnerHadChangeNotification(groupDS.groupId, loadingDialog, "group_owner_has_change", newGroupOwnerId);
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // A failure in either step stops the chain, so a failed promotion leaves
                        // the earlier demotion already saved on the server and in the local
                        // database.
                        loadingDialog.dismiss();
                        Toast.makeText(ChooseMemberToInheritActivity.this, "修改异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public class MemberAdapter extends RecyclerAdapter<GroupMemberDS>{

        @Override
        protected int getItemViewType(int position, GroupMemberDS groupDS) {
            // Every row uses the same layout id as its view type, so all rows share one kind of
            // holder.
            return R.layout.item_elv_children_layout_to_create_group;
        }

        @Override
        protected ViewHolder<GroupMemberDS> onCreateViewHolder(View root, int viewType) {
            return new MemberHolder(root);
        }
    }

    class MemberHolder extends RecyclerAdapter.ViewHolder<GroupMemberDS>{

        @BindView(R.id.civHead)
        CircleImageView civ_head;

        @BindView(R.id.tvNickName)
        TextView tv_nick_name;

        @BindView(R.id.rl_item_root)
        View rl_item_root;

        @BindView(R.id.iv_select_friend)
        ImageView iv_select_friend;

        public MemberHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final GroupMemberDS groupMemberDS) {
            // Rebinding refreshes the avatar, name and selection icon from the item's current
            // fields, which is how notifyDataSetChanged shows a new selection.
            Glide.with(ChooseMemberToInheritActivity.this).load(groupMemberDS.roleHeadUrl).into(civ_head);
            tv_nick_name.setText(groupMemberDS.roleNickName);

            if ("true".equals(groupMemberDS.isSelected)) {
                iv_select_friend.setBackgroundResource(R.drawable.selected);
            } else {
                iv_select_friend.setBackgroundResource(R.drawable.un_selected);
            }

            rl_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected row clears it, so the user can end up with nothing
                    // selected.
                    if ("true".equals(groupMemberDS.isSelected)) {
                        groupMemberDS.isSelected = "false";
                    } else {
                        // This loop variable hides the bound item: the loop clears whichever list
                        // entry is selected, and the line after it marks the tapped item, so at
                        // most one member is selected.
                        for (GroupMemberDS groupMemberDS : groupMemberDSList) {
                            if ("true".equals(groupMemberDS.isSelected)) {
                                groupMemberDS.isSelected = "false";
                            }
                        }
                        groupMemberDS.isSelected = "true";
                    }

                    // The tap may have cleared another row's flag, so every row is redrawn rather
                    // than just this one.
                    memberAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        // Returns false to BaseActivity's keyboard hook, since this screen has no text input.
        return false;
    }
}
