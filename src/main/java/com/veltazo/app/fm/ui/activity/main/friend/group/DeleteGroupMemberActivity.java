/*
 * Lets a group manager pick members from the locally stored member rows and remove them from the
 * group. initData reads the current user's level and filters which rows are offered. Tapping a row
 * toggles that member in hadSelectedList and updates the end button's count. Pressing the end
 * button removes the selected members one after another through the IM TeamService, then through
 * one server request each, and finally sends a notification carrying the joined ids. When a
 * GroupEvent reporting that the notification finished arrives, the removed members leave the list
 * and the selection resets.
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

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class DeleteGroupMemberActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.rcvMember)
    RecyclerView rcvMember;

    private String groupId;
    private List<GroupMemberDS> groupMemberDSList;
    private MemberAdapter memberAdapter;
    /**
     * Entries chosen in the list, in tap order. Both removal chains walk it by index, so it must
     * not change while a chain runs.
     */
    private List<GroupMemberDS> hadSelectedList;
    /**
     * Ids of the selected members, each followed by a comma, sent with the final notification.
     */
    private StringBuilder beDeleteIdBuilder;

    /**
     * The id travels under the group_id extra that initData reads.
     */
    public static void actionStar(Context context, String groupId) {
        Intent intent = new Intent(context, DeleteGroupMemberActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_group_member);

        // initData must run first because initUI hands groupMemberDSList to the adapter. initEvent
        // then attaches listeners to the views bound in initUI.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("删除成员");
        tvTitleEndTxt.setText("完成");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcvMember.setLayoutManager(manager);
        memberAdapter = new MemberAdapter();
        memberAdapter.add(groupMemberDSList);
        rcvMember.setAdapter(memberAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        // Paired with the unregister in onDestroy so a destroyed activity stops receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event){
        // Only the notification-finished type is handled; any other type is ignored.
        switch (event.eventType) {
            case "send_refresh_group_notify_finish":
                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                friendsFragmentEvent.type = "refresh_group";
                friendsFragmentEvent.groupRefreshType = null;
                EventBus.getDefault().post(friendsFragmentEvent);
                // Drops the members just deleted; for example, 5 rows with 2 selected leave 3
                // rows.
                groupMemberDSList.removeAll(hadSelectedList);
                if (groupMemberDSList.size() == 0) {
                    memberAdapter.clear();
                } else {
                    memberAdapter.replace(groupMemberDSList);
                }

                // Resets the selection so the next press starts a fresh batch.
                hadSelectedList.clear();
                beDeleteIdBuilder = new StringBuilder();
                tvTitleEndTxt.setText("完成");
                // Closes the dialog left open by the removal chains, which ends the whole
                // sequence.
                loadingDialog.dismiss();
                break;
        }
    }

    @Override
    protected void initData() {
        groupId = getIntent().getStringExtra("group_id");
        // Takes the first row for the current account in this group. The account must have such a
        // row, since get(0) on an empty result throws.
        GroupMemberDS currentMember = DataSupport.where("userId = ? and groupId = ?", FanMiCache.getAccount(), groupId).find(GroupMemberDS.class).get(0);
        List<GroupMemberDS> members = DataSupport.where("groupId = ?", groupId).find(GroupMemberDS.class);
        // Only level 1 changes the filter below. Level 2 and any other value take the same branch.
        int myGroupLevel = 0;
        if ("1".equals(currentMember.groupLevel)) {
            myGroupLevel = 1;
        } else if ("2".equals(currentMember.groupLevel)) {
            myGroupLevel = 2;
        }

        // Level 1 may remove everyone except level 1; others may only remove members below level 2
        groupMemberDSList = new ArrayList<>();
        for (GroupMemberDS groupMemberDS : members) {
            // Rows flagged invalid are skipped whatever the level.
            if ("true".equals(groupMemberDS.isInvalidData)) {
                continue;
            }
            // Example: a level 1 user is offered rows of level "2" and "3", while a level 2 user
            // is offered only the "3" row.
            if (myGroupLevel == 1) {
                if (!"1".equals(groupMemberDS.groupLevel)) {
                    groupMemberDSList.add(groupMemberDS);
                }
            } else {
                if (!"1".equals(groupMemberDS.groupLevel) && !"2".equals(groupMemberDS.groupLevel)) {
                    groupMemberDSList.add(groupMemberDS);
                }
            }
        }

        hadSelectedList = new ArrayList<>();
        beDeleteIdBuilder = new StringBuilder();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tvTitleEndTxt:
                // With nothing selected, no request is sent and only a toast appears.
                if (hadSelectedList.size() > 0) {
                    // Rebuilt on each press so ids from an earlier attempt are not repeated; ids a
                    // and b give "a,b,".
                    beDeleteIdBuilder = new StringBuilder();
                    for (int i = 0; i < hadSelectedList.size(); i++) {
                        beDeleteIdBuilder.append(hadSelectedList.get(i).userId).append(",");
                    }
                    // The server step starts only after every IM removal succeeds.
                    adminToDeleteMemberByNested(0);
                } else {
                    Toast.makeText(this, "请至少选择一个成员", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Removes the selected members from the IM team one at a time, then from the server
    private void adminToDeleteMemberByNested(int index) {
        // Each call shows the dialog and removes one member. Success recurses with index+1 until
        // the last index; with 3 selected it runs 0, 1, 2 and then starts the server chain at 0.
        loadingDialog.show();
        NIMClient.getService(TeamService.class).removeMember(groupId, hadSelectedList.get(index).userId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (index == hadSelectedList.size()-1) {
                    adminToDeleteMemberByServer(0);
                } else {
                    adminToDeleteMemberByNested(index+1);
                }
            }

            @Override
            public void onFailed(int i) {
                // Any failure stops the chain. Members removed at earlier indexes stay removed and
                // hadSelectedList is untouched, so the next press starts again at index 0.
                Toast.makeText(DeleteGroupMemberActivity.this, "无相关权限进行删除", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onException(Throwable throwable) {
                loadingDialog.dismiss();
                Toast.makeText(DeleteGroupMemberActivity.this, "删除异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends one GET per selected member, in the same order as the IM chain. Only the last success
     * sends the notification.
     */
    private void adminToDeleteMemberByServer(int index) {
        String url = "http://www.app-server.example/rice-main-business/corwd/user/delete";
        OkGo.<String>get(url)
                .tag(this)
                .params("userId", hadSelectedList.get(index).userId)
                .params("id", groupId)
                .params("category", "被管理员踢出群聊")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response body is not read; any success response moves on to the next
                        // index.
                        if (index == hadSelectedList.size()-1) {
                            User user = new User();
                            // The dialog stays open here; onEvent dismisses it when the finished
                            // event arrives.
                            user.sendDeleteGroupMemberNotification(groupId, loadingDialog, "delete_group_member_by_admin", beDeleteIdBuilder.toString());
                        } else {
                            adminToDeleteMemberByServer(index+1);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // An error at any index ends the chain with the dialog closed, and later
                        // members are not sent.
                        loadingDialog.dismiss();
                        Toast.makeText(DeleteGroupMemberActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * The selection flag is stored on the entity itself, so it survives when a row is rebound.
     */
    class MemberHolder extends RecyclerAdapter.ViewHolder<GroupMemberDS> {
        @BindView(R.id.ivSelectedHint)
        ImageView ivSelectedHint;
        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;

        public MemberHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final GroupMemberDS groupMemberDS) {
            // Only the exact string "true" counts as selected, so null shows the unselected icon.
            if ("true".equals(groupMemberDS.isSelected)) {
                ivSelectedHint.setBackgroundResource(R.drawable.selected);
            } else {
                ivSelectedHint.setBackgroundResource(R.drawable.un_selected);
            }

            GlideUtil.load(DeleteGroupMemberActivity.this, groupMemberDS.roleHeadUrl, ivHead, new RequestOptions().transforms(new CenterCrop(), new GlideCircleTransform()));

            tvName.setText(groupMemberDS.roleNickName);

            // The listener is replaced on each bind and captures this row's entity, so a recycled
            // view acts on the member it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and hadSelectedList change together on each tap.
                    if ("true".equals(groupMemberDS.isSelected)) {
                        groupMemberDS.isSelected = "false";
                        hadSelectedList.remove(groupMemberDS);
                    } else {
                        groupMemberDS.isSelected = "true";
                        hadSelectedList.add(groupMemberDS);
                    }

                    // Two taps on different rows make the button show the count as "(2)".
                    if (hadSelectedList.size() > 0) {
                        tvTitleEndTxt.setText("完成" + "(" + hadSelectedList.size() + ")");
                    } else {
                        tvTitleEndTxt.setText("完成");
                    }

                    // Redraws every row so the tapped row's icon matches its new flag.
                    memberAdapter.notifyDataSetChanged();
                }
            });

        }

    }

    public class MemberAdapter extends RecyclerAdapter<GroupMemberDS> {

        @Override
        protected ViewHolder<GroupMemberDS> onCreateViewHolder(View root, int viewType) {
            return new MemberHolder(root);
        }

        @Override
        protected int getItemViewType(int position, GroupMemberDS groupMemberDS) {
            // The row layout id is returned as the view type for every item, so all rows share one
            // holder type.
            return R.layout.item_delete_group_member;
        }

    }
}
