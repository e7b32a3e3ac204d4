/*
 * Shows and edits the settings of one group that is passed in through the launching intent: the
 * join-verification switch, the number of owners and administrators, and entry points to the
 * administrator list and to ownership transfer. onCreate reads the intent and the local database
 * first, then binds views and paints the switches from those flags, then attaches listeners and an
 * event-bus subscription. Toggling verification posts the new mode to the server and, on success,
 * writes it to the local group rows. The refresh-finished group event then recounts administrators
 * and dismisses the loading dialog.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.CreateNewGroup;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class GroupSettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Static, and overwritten on every actionStart call; it is only used to build and launch the
     * activity.
     */
    private static Intent intent;

    private GroupDS groupDS;

    private List<GroupMemberDS> adminList;

    private GroupMemberDS groupHeaderDS;

    @BindView(R.id.rlTitleBack)
    View rl_title_back;

    @BindView(R.id.rl_invite_confirm)
    View rl_invite_confirm;

    @BindView(R.id.make_over_group)
    View make_over_group;

    @BindView(R.id.rl_admin)
    View rl_admin;

    @BindView(R.id.iv_invite_confirm)
    ImageView iv_invite_confirm;

    @BindView(R.id.tv_admin_count)
    TextView tv_admin_count;

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    // 群验证
    @BindView(R.id.rlVerifyRoot)
    View rlVerifyRoot;
    
    @BindView(R.id.ivVerifySetting)
    ImageView ivVerifySetting;

    /**
     * Starts false and is not read from the intent, so the invite switch is drawn closed when the
     * screen opens.
     */
    private boolean inviteConfirmIsOpen = false;//邀群确认

    private boolean applyVerifyIsOpen = false;//申请验证

    private LoadingDialog loadingDialog;

    /**
     * Both objects go into the intent as Serializable extras under the keys that initData reads
     * back, so the keys must match.
     */
    public static void actionStart(Context context, GroupDS groupDS, GroupMemberDS groupHeaderDS){
        intent = new Intent(context, GroupSettingActivity.class);
        intent.putExtra("group_ds",groupDS);
        intent.putExtra("group_member_ds",groupHeaderDS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        // initData must run before initUI, because initUI reads applyVerifyIsOpen and adminList,
        // and adminList is null until initAdminData fills it.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding comes first because every view field used below is null until ButterKnife fills
        // it.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("群设置");
        if (inviteConfirmIsOpen) {
            iv_invite_confirm.setBackgroundResource(R.drawable.open);
        } else {
            iv_invite_confirm.setBackgroundResource(R.drawable.close);
        }

        if (applyVerifyIsOpen) {
            ivVerifySetting.setBackgroundResource(R.drawable.open);
        } else {
            ivVerifySetting.setBackgroundResource(R.drawable.close);
        }
        loadingDialog = new LoadingDialog(this);
        tv_admin_count.setText("共" + adminList.size() + "人");
    }

    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
        rl_invite_confirm.setOnClickListener(this);
        rlVerifyRoot.setOnClickListener(this);
        make_over_group.setOnClickListener(this);
        rl_admin.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so group events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the handler can update views and the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event){
        switch (event.eventType) {
            case "send_refresh_group_notify_finish" :
                // Reloads the list from the local database and rewrites the count. This is where
                // the dialog shown by closeOrOpenApplyVerify is dismissed after a successful
                // change.
                initAdminData();
                tv_admin_count.setText("共" + adminList.size() + "人");
                loadingDialog.dismiss();
                break;
            case "group_boss_had_change" :
                loadingDialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        groupDS = (GroupDS)getIntent().getSerializableExtra("group_ds");
        groupHeaderDS = (GroupMemberDS) getIntent().getSerializableExtra("group_member_ds");
        // Any value other than "0", including null, counts as open: "1" gives true and "0" gives
        // false.
        applyVerifyIsOpen = !"0".equals(groupDS.verifyMode);
        initAdminData();
    }

    private void initAdminData() {
        // Reads every locally stored member row for this group through LitePal; each call replaces
        // adminList with a fresh list.
        List<GroupMemberDS> groupMembers = DataSupport.where("groupId = ?", groupDS.groupId).find(GroupMemberDS.class);
        adminList = new ArrayList<>();
        for (int i = 0; i < groupMembers.size(); i++) {
            // 群主或管理员，且不是已失效的数据
            if (("1".equals(groupMembers.get(i).groupLevel) || "2".equals(groupMembers.get(i).groupLevel))
                    && !"true".equals(groupMembers.get(i).isInvalidData)) {
                adminList.add(groupMembers.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rl_invite_confirm:
                inviteConfirmIsOpen = !inviteConfirmIsOpen;
                break;
            case R.id.rlVerifyRoot :
                // The flag is flipped before the request, so the mode sent is the new state: open
                // sends "1" and closed sends "0". onError flips it back.
                applyVerifyIsOpen =!applyVerifyIsOpen;
                if (applyVerifyIsOpen) {
                    closeOrOpenApplyVerify("1");//开启群验证
                } else {
                    closeOrOpenApplyVerify("0");//关闭群验证
                }
                break;
            case R.id.rl_admin:
                GroupAdministratorActivity.actionStart(GroupSettingActivity.this, groupDS.groupId);
                break;
            case R.id.make_over_group:
                ChooseMemberToInheritActivity.actionStart(this, groupDS);
                break;
            default:
                break;
        }
    }

    //申请验证
    private void closeOrOpenApplyVerify(final String verifyMode) {
        loadingDialog.show();
        CreateNewGroup createNewGroup = new CreateNewGroup();
        createNewGroup.setCrowdAuth(verifyMode);
        // groupId is stored as a string and must parse as an int. Otherwise Integer.parseInt
        // throws before any request is sent, while the dialog is already showing.
        createNewGroup.setId(Integer.parseInt(groupDS.groupId));// 群id
        String body = gson.toJson(createNewGroup);
        // Posted as a JSON body and tagged with this activity. The callbacks run with
        // applyVerifyIsOpen already holding the requested state.
        OkGo.<String>post("http://www.backend.example/rice-main-business/corwd/action")
                .tag(this)
                .upJson(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GroupDS newGroup = new GroupDS();
                        newGroup.verifyMode = verifyMode;
                        // Writes only verifyMode to every local GroupDS row with this groupId, so
                        // a later initData reads the new mode.
                        newGroup.updateAll("groupId = ?", groupDS.groupId);

                        if (applyVerifyIsOpen) {
                            ivVerifySetting.setBackgroundResource(R.drawable.open);
                        } else {
                            ivVerifySetting.setBackgroundResource(R.drawable.close);
                        }
                        // The loading dialog is handed on here rather than dismissed.
                        new User().sendGroupNotificationToRefresh(groupDS.groupId,loadingDialog,null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        // Restores the flag to its value before the click. The icon was never
                        // changed, so it still matches the flag.
                        applyVerifyIsOpen = !applyVerifyIsOpen;
                        Toast.makeText(GroupSettingActivity.this, "修改异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
