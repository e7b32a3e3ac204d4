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
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.eventBus.ChattingEvent;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class GroupAdministratorActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tvTitleBackTxt) TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt) TextView tvTitleEndTxt;
    @BindView(R.id.rlTitleBack) View rlTitleBack;
    @BindView(R.id.rcv_group_admin_member_show) RecyclerView rcv_group_admin_member_show;
    @BindView(R.id.rcv_group_member_show) RecyclerView rcv_group_member_show;
    @BindView(R.id.include_item_show_group_member) View groupHeader;
    @BindView(R.id.civHead) CircleImageView civ_head;
    @BindView(R.id.tvNickName) TextView tv_nick_name;
    @BindView(R.id.tvSelfText) TextView tv_self_text;
    @BindView(R.id.llSexBg) View ll_sex_bg;
    @BindView(R.id.ivSex) ImageView iv_sex;
    @BindView(R.id.tvAge) TextView tv_age;
    /**
     * Edit mode flag, flipped by the title button. MemberHolder reads it on each bind to choose
     * icon visibility and click behaviour.
     */
    boolean toEdit = false;
    private static Intent intent;
    /**
     * A value of 1 selects the @-member picker mode. Any other value, including the default 0 when
     * the extra is absent, gives the normal member list.
     */
    private int toDoWhat;
    private String groupId;
    /**
     * Holds members whose groupLevel is "1". Only element 0 is ever used, so initUI requires at
     * least one such row.
     */
    private List<GroupMemberDS> groupCreaterList;
    private List<GroupMemberDS> adminList;
    private List<GroupMemberDS> normalList;
    private MemberAdapter adminAdapter;
    private MemberAdapter normalAdapter;
    /**
     * DELETE_ADMIN and UP_DATA_ADMIN are only compared with changeType, so they just need to
     * differ from each other.
     */
    private static int DELETE_ADMIN = 23;
    private static int UP_DATA_ADMIN = 32;
    /**
     * Set by a member click just before changeGroupAdmin, and read again inside the asynchronous
     * server callback. It must therefore keep its value until that callback has run.
     */
    private int changeType = 0;

    public static void actionStart(Context context, String groupId) {
        intent = new Intent(context, GroupAdministratorActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String groupId, int toDoWhat) {
        intent = new Intent(context, GroupAdministratorActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("toDoWhat", toDoWhat);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initUI, because initUI reads the creator list and attaches the
        // adapters that initData builds.
        setContentView(R.layout.activity_group_administrator);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // View fields are bound only here, after initData, so they are still null while initData
        // runs.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("群成员");
        // The Manage button appears only outside picker mode, and only when the current account is
        // the creator.
        if (toDoWhat != 1) {
            if (groupCreaterList.get(0).userId.equals(FanMiCache.getAccount())) {
                tvTitleEndTxt.setText("管理");
                tvTitleEndTxt.setVisibility(View.VISIBLE);
            } else {
                tvTitleEndTxt.setVisibility(View.GONE);
            }
        } else {
            tvTitleEndTxt.setVisibility(View.GONE);
            // In picker mode, tapping the creator header either refuses the current account with a
            // toast or posts the creator as the @ target and closes the screen.
            groupHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (groupCreaterList.get(0).userId.equals(FanMiCache.getAccount())) {
                        Toast.makeText(GroupAdministratorActivity.this, "不可@自己", Toast.LENGTH_SHORT).show();
                    } else {
                        ChattingEvent chattingEvent = new ChattingEvent();
                        chattingEvent.eventType = "at_one_group_member_result";
                        chattingEvent.groupMemberDS = groupCreaterList.get(0);
                        EventBus.getDefault().post(chattingEvent);
                        finish();
                    }
                }
            });
        }
        Glide.with(this).load(groupCreaterList.get(0).roleHeadUrl).into(civ_head);
        tv_nick_name.setText(groupCreaterList.get(0).roleNickName);
        String showAge = GeneralUtil.getPersonAgeByBirthDate(groupCreaterList.get(0).birthDate);
        tv_age.setText(showAge);
        if ("1".equals(groupCreaterList.get(0).sex)) {
            iv_sex.setBackgroundResource(R.drawable.man_sex);
            ll_sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
        } else {
            iv_sex.setBackgroundResource(R.drawable.female_sex);
            ll_sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
        }
        // Skips both null and the literal text "null". Unlike the row holder, the header leaves
        // the text view unchanged in that case.
        if (groupCreaterList.get(0).myText != null && !groupCreaterList.get(0).myText.equals("null")) {
            tv_self_text.setText(groupCreaterList.get(0).myText);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_group_admin_member_show.setLayoutManager(layoutManager);
        rcv_group_admin_member_show.setHasFixedSize(true);
        rcv_group_admin_member_show.setNestedScrollingEnabled(false);
        rcv_group_admin_member_show.setAdapter(adminAdapter);
        LinearLayoutManager memberLayoutManager = new LinearLayoutManager(this);
        memberLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_group_member_show.setLayoutManager(memberLayoutManager);
        rcv_group_member_show.setHasFixedSize(true);
        rcv_group_member_show.setNestedScrollingEnabled(false);
        rcv_group_member_show.setAdapter(normalAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        // Registration is undone in onDestroy. EventBus rejects a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent groupEvent) {
        // Only the notify-finish event is handled. It closes the loading dialog, which
        // changeAdminByServer leaves open after a successful server update.
        switch (groupEvent.eventType) {
            case "send_refresh_group_notify_finish":
                loadingDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {
        groupId = getIntent().getStringExtra("group_id");
        toDoWhat = getIntent().getIntExtra("toDoWhat", 0);
        // Loads every cached row for this group, then drops rows whose isInvalidData is the string
        // "true". Rows with null or any other value are kept.
        List<GroupMemberDS> allGroupMembers = DataSupport.where("groupId = ?", groupId).find(GroupMemberDS.class);
        List<GroupMemberDS> validGroupMembers = new ArrayList<>();
        for (int i = 0; i < allGroupMembers.size(); i++) {
            if (!"true".equals(allGroupMembers.get(i).isInvalidData)) {
                validGroupMembers.add(allGroupMembers.get(i));
            }
        }
        groupCreaterList = new ArrayList<>();
        adminList = new ArrayList<>();
        normalList = new ArrayList<>();
        // Level "1" goes to the creator list, "2" to admins, and anything else, including null, to
        // normal members. For example, levels 1, 2, 3 and null give one creator, one admin and two
        // normal members.
        for (int j = 0; j < validGroupMembers.size(); j++) {
            if ("1".equals(validGroupMembers.get(j).groupLevel)) {
                groupCreaterList.add(validGroupMembers.get(j));
            } else if ("2".equals(validGroupMembers.get(j).groupLevel)) {
                adminList.add(validGroupMembers.get(j));
            } else {
                normalList.add(validGroupMembers.get(j));
            }
        }
        // The adapters are filled here, before initUI attaches them to the RecyclerViews.
        normalAdapter = new MemberAdapter();
        normalAdapter.add(normalList);
        adminAdapter = new MemberAdapter();
        adminAdapter.add(adminList);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tvTitleEndTxt:
                // Toggling rebinds every row so that icons and click listeners follow the new
                // mode. The title text switches between Done and Manage.
                toEdit = !toEdit;
                if (toEdit) {
                    tvTitleEndTxt.setText("完成");
                } else {
                    tvTitleEndTxt.setText("管理");
                }
                adminAdapter.notifyDataSetChanged();
                normalAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Both lists use this adapter. It has a single view type, and the item_show_group_member
     * layout id doubles as that view type.
     */
    public class MemberAdapter extends RecyclerAdapter<GroupMemberDS> {

        @Override
        protected ViewHolder<GroupMemberDS> onCreateViewHolder(View root, int viewType) {
            return new MemberHolder(root);
        }

        @Override
        protected int getItemViewType(int position, GroupMemberDS groupMemberDS) {
            return R.layout.item_show_group_member;
        }
    }

    class MemberHolder extends RecyclerAdapter.ViewHolder<GroupMemberDS> {
        @BindView(R.id.civHead) CircleImageView civ_head;
        @BindView(R.id.tvNickName) TextView tv_nick_name;
        @BindView(R.id.tvSelfText) TextView tv_self_text;
        @BindView(R.id.llSexBg) View ll_sex_bg;
        @BindView(R.id.ivSex) ImageView iv_sex;
        @BindView(R.id.tvAge) TextView tv_age;
        @BindView(R.id.iv_delete_admin) ImageView iv_delete_admin;
        @BindView(R.id.iv_add_admin) ImageView iv_add_admin;

        public MemberHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final GroupMemberDS groupMemberDS) {
            // The delete icon is visible only for admins (level "2") in edit mode.
            if ("2".equals(groupMemberDS.groupLevel) && toEdit) {
                iv_delete_admin.setVisibility(View.VISIBLE);
            } else {
                iv_delete_admin.setVisibility(View.GONE);
            }
            // The add icon is visible only in edit mode, and only for level "3" or null. For
            // example, level "2" with toEdit true matches the first clause and stays hidden, while
            // level null with toEdit true shows the icon.
            if ((groupMemberDS.groupLevel != null && !"3".equals(groupMemberDS.groupLevel)) || !toEdit) {
                iv_add_admin.setVisibility(View.GONE);
            } else {
                iv_add_admin.setVisibility(View.VISIBLE);
            }
            Glide.with(GroupAdministratorActivity.this).load(groupMemberDS.roleHeadUrl).into(civ_head);
            tv_nick_name.setText(groupMemberDS.roleNickName);
            String showAge = GeneralUtil.getPersonAgeByBirthDate(groupMemberDS.birthDate);
            tv_age.setText(showAge);
            if ("1".equals(groupMemberDS.sex)) {
                iv_sex.setBackgroundResource(R.drawable.man_sex);
                ll_sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            } else {
                iv_sex.setBackgroundResource(R.drawable.female_sex);
                ll_sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            }
            if (groupMemberDS.myText != null && !groupMemberDS.myText.equals("null")) {
                tv_self_text.setText(groupMemberDS.myText);
            } else {
                tv_self_text.setText("");
            }
            // The listener is reattached on every bind, so it reflects toEdit as of the last
            // notifyDataSetChanged.
            if (toEdit) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An edit-mode click toggles the role optimistically: the member's level
                        // and list membership change before any network call. changeType is set
                        // before changeGroupAdmin reads it. Any level other than "2" is treated as
                        // a promotion.
                        if ("2".equals(groupMemberDS.groupLevel)) {
                            groupMemberDS.groupLevel = "3";
                            changeType = DELETE_ADMIN;
                            adminList.remove(groupMemberDS);
                            normalList.add(groupMemberDS);
                            changeGroupAdmin(groupMemberDS);
                        } else {
                            groupMemberDS.groupLevel = "2";
                            adminList.add(groupMemberDS);
                            normalList.remove(groupMemberDS);
                            changeType = UP_DATA_ADMIN;
                            changeGroupAdmin(groupMemberDS);
                        }
                        // replace swaps in the updated lists. Both adapters must refresh because
                        // the member has moved from one list to the other.
                        adminAdapter.replace(adminList);
                        normalAdapter.replace(normalList);
                        adminAdapter.notifyDataSetChanged();
                        normalAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Outside picker mode, a tap opens the member's profile unless the member
                        // is the current account. In picker mode, a tap posts the member as the @
                        // target and closes the screen.
                        if (toDoWhat != 1) {
                            if (!FanMiCache.getAccount().equals(groupMemberDS.userId)) {
                                RoleDetailInfoActivity.actionStar(GroupAdministratorActivity.this, groupMemberDS.userId);
                            }
                        } else {
                            if (groupMemberDS.userId.equals(FanMiCache.getAccount())) {
                                Toast.makeText(GroupAdministratorActivity.this, "不能@自己", Toast.LENGTH_SHORT).show();
                            } else {
                                ChattingEvent chattingEvent = new ChattingEvent();
                                chattingEvent.eventType = "at_one_group_member_result";
                                chattingEvent.groupMemberDS = groupMemberDS;
                                EventBus.getDefault().post(chattingEvent);
                                finish();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the loading dialog, then builds the NIM manager list (holding only this user) and the
     * backend payload. The level sent is the new one: "3" when removing and "2" when adding,
     * matching the "delete" or "create" suffix added to the endpoint. For a promotion, for
     * example, managerLevel is "2" and the suffix is "create", and updateDate is the current time
     * as yyyy-MM-dd HH:mm:ss.
     */
    private void changeGroupAdmin(final GroupMemberDS groupMemberDS) {
        loadingDialog.show();
        List<String> managers = new ArrayList<>();
        managers.add(groupMemberDS.userId);
        String url;
        String managerLevel;
        if (changeType == DELETE_ADMIN) {
            url = "delete";
            managerLevel = "3";
        } else {
            url = "create";
            managerLevel = "2";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("crowdId", groupMemberDS.groupId);
        params.put("userId", groupMemberDS.userId);
        params.put("managerLevel", managerLevel);
        params.put("updateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        String json = gson.toJson(params);
        if (changeType == DELETE_ADMIN) {
            deleteManager(groupMemberDS, managers, url, json);
        } else {
            // 添加成功后通知服务器
            addManager(groupMemberDS, managers, url, json);
        }
    }

    /**
     * Removes the user from the NIM team's managers; only on success is the backend asked to
     * mirror the change. On failure or exception it shows a toast, restores the lists and closes
     * the dialog. It uses the groupId field, which equals groupMemberDS.groupId because initData
     * loaded the members by that id.
     */
    private void deleteManager(final GroupMemberDS groupMemberDS, List<String> managers, final String url, final String params) {
        NIMClient.getService(TeamService.class).removeManagers(groupId, managers).setCallback(
                new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> param) {
                        changeAdminByServer(groupMemberDS, url, params);
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(GroupAdministratorActivity.this, "删除管理员失败", Toast.LENGTH_SHORT).show();
                        revertAdminChange(groupMemberDS);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(GroupAdministratorActivity.this, "删除管理员异常", Toast.LENGTH_SHORT).show();
                        revertAdminChange(groupMemberDS);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Follows the same flow as deleteManager, but adds the user as a NIM team manager instead.
     */
    private void addManager(final GroupMemberDS groupMemberDS, List<String> managers, final String url, final String params) {
        NIMClient.getService(TeamService.class).addManagers(groupMemberDS.groupId, managers).setCallback(
                new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> param) {
                        changeAdminByServer(groupMemberDS, url, params);
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(GroupAdministratorActivity.this, "提升管理员失败", Toast.LENGTH_SHORT).show();
                        revertAdminChange(groupMemberDS);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(GroupAdministratorActivity.this, "提升管理员异常", Toast.LENGTH_SHORT).show();
                        revertAdminChange(groupMemberDS);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Posts the JSON to the backend endpoint with the given suffix. On success, local rows
     * matching both the user and the group get the new level; updateAll on a fresh GroupMemberDS
     * writes only the field set on it. The dialog is then passed to
     * sendAddOrDeleteAdminNotification rather than dismissed here. On error, the dialog closes and
     * the lists are restored.
     */
    private void changeAdminByServer(final GroupMemberDS groupMemberDS, final String url, final String params) {
        OkGo.<String>post("http://www.app.example/rice-main-business/corwd/user/mamager/" + url)
                .tag(this)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GroupMemberDS groupMember = new GroupMemberDS();
                        // changeType is read again here, after the asynchronous call, to choose
                        // the stored level and the notification type.
                        if (changeType == DELETE_ADMIN) {
                            groupMember.groupLevel = "3";
                            groupMember.updateAll("userId = ? and groupId =?", groupMemberDS.userId, groupMemberDS.groupId);
                            new User().sendAddOrDeleteAdminNotification(groupMemberDS.groupId, loadingDialog, "delete_group_admin", groupMemberDS.userId);
                        } else {
                            groupMember.groupLevel = "2";
                            groupMember.updateAll("userId = ? and groupId =?", groupMemberDS.userId, groupMemberDS.groupId);
                            new User().sendAddOrDeleteAdminNotification(groupMemberDS.groupId, loadingDialog, "add_group_admin", groupMemberDS.userId);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(GroupAdministratorActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        revertAdminChange(groupMemberDS);
                    }
                });
    }

    /**
     * Undoes the optimistic move by reading the level the click set. "3" means a demotion, which
     * is rolled back to admin; any other level means a promotion, which is rolled back to normal.
     * For example, demoting sets "3"; a failure here then sets "2" and moves the member back into
     * adminList.
     */
    private void revertAdminChange(GroupMemberDS groupMemberDS) {
        if ("3".equals(groupMemberDS.groupLevel)) {
            groupMemberDS.groupLevel = "2";
            normalList.remove(groupMemberDS);
            adminList.add(groupMemberDS);
        } else {
            groupMemberDS.groupLevel = "3";
            adminList.remove(groupMemberDS);
            normalList.add(groupMemberDS);
        }
        adminAdapter.replace(adminList);
        normalAdapter.replace(normalList);
        adminAdapter.notifyDataSetChanged();
        normalAdapter.notifyDataSetChanged();
    }
}
