/*
 * Edits one of three group properties, chosen by the change type extra: the group name, the user's
 * own nickname in the group, or the group description. initData reloads the group row from the
 * local LitePal store, and whichLayoutToShow shows and pre-fills the matching input. The done
 * button validates the text and sends it to the server. On success the local database is updated,
 * a GroupSettingEvent is posted (plus a FriendsFragmentEvent for name or description), and a group
 * notification is sent. The screen then stays open with the loading dialog up until a GroupEvent
 * of type send_refresh_group_notify_finish arrives, which returns the new text with result code
 * 200 and finishes.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.CreateNewGroup;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.eventBus.GroupSettingEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class ChangeGroupDataActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.etChangeGroupName)
    EditText etChangeGroupName;
    @BindView(R.id.etChangeGroupDesc)
    EditText etChangeGroupDesc;
    private Intent intent;
    private GroupDS groupDS;
    /**
     * Loaded only for the nickname case in whichLayoutToShow. changeNickNameInGroup writes into
     * it, so that path depends on this load having happened.
     */
    private GroupMemberDS groupMemberDS;
    /**
     * Holds one of change_group_name, change_group_member_nick_name or change_group_desc. Any
     * other value leaves both inputs as the layout defines them and makes the done button do
     * nothing.
     */
    private String changeType;
    /**
     * Created fresh on each done click and filled in the server callbacks, which therefore must
     * not run before onClick sets it.
     */
    private GroupSettingEvent groupSettingEvent;
    /**
     * Mirrors the group's isShowInGroupNickName setting and is sent as the 1/0 flag with a
     * nickname change.
     */
    private boolean isShowMemberNickName = false;

    /**
     * Only the group id of the passed record matters, because initData replaces the record with
     * the stored row.
     */
    public static void actionStar(Context context, GroupDS groupDS, String changeType) {
        Intent intent = new Intent(context, ChangeGroupDataActivity.class);
        intent.putExtra("group_ds", groupDS);
        intent.putExtra("change_group_type", changeType);
        context.startActivity(intent);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_group_data);
        // initData must run first, since whichLayoutToShow, reached from initUI, reads changeType
        // and groupDS.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleEndTxt.setText("完成");
        whichLayoutToShow(changeType);

    }


    /**
     * Makes the name input visible for both the name and nickname cases, and the description input
     * only for the description case. Pre-fill skips null or empty stored values so the hint shows
     * instead. For example, a group whose groupDesc is empty opens the description case with a
     * blank field.
     */
    private void whichLayoutToShow(String changeType) {
        switch (changeType) {
            case "change_group_name":
                tvTitleBackTxt.setText("群名称");
                etChangeGroupName.setVisibility(View.VISIBLE);
                etChangeGroupName.setHint(R.string.hint_change_group_name);
                if (groupDS.groupName != null && !groupDS.groupName.equals("")) {
                    etChangeGroupName.setText(groupDS.groupName);
                }
                break;
            case "change_group_member_nick_name":
                tvTitleBackTxt.setText("群昵称");
                // Assumes the local store holds this account's member row for the group; the first
                // match is kept for the later nickname save.
                groupMemberDS = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupDS.groupId)
                        .find(GroupMemberDS.class).get(0);
                etChangeGroupName.setVisibility(View.VISIBLE);
                etChangeGroupName.setHint(R.string.hint_change_group_member_nick_name);
                if (groupMemberDS.inGroupNickName != null && !groupMemberDS.inGroupNickName.equals("")) {
                    etChangeGroupName.setText(groupMemberDS.inGroupNickName);
                }
                break;
            case "change_group_desc":
                tvTitleBackTxt.setText("群描述");
                etChangeGroupDesc.setVisibility(View.VISIBLE);
                if (groupDS.groupDesc != null && !groupDS.groupDesc.equals("")) {
                    etChangeGroupDesc.setText(groupDS.groupDesc);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initEvent so no event reaches this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it reads the inputs and closes the dialog. The returned text
     * is read from the inputs at this moment, and the name and nickname cases both read the name
     * input. For example, a name edited to Team comes back as new_group_content Team.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event) {
        switch (event.eventType) {
            case "send_refresh_group_notify_finish":
                Intent intent = new Intent();
                switch (changeType) {
                    case "change_group_name":
                        intent.putExtra("new_group_content", etChangeGroupName.getText().toString());
                        break;
                    case "change_group_member_nick_name":
                        intent.putExtra("new_group_content", etChangeGroupName.getText().toString());
                        break;
                    case "change_group_desc":
                        intent.putExtra("new_group_content", etChangeGroupDesc.getText().toString());
                        break;
                }
                setResult(200, intent);
                loadingDialog.dismiss();
                finish();
                break;
        }
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        groupDS = (GroupDS) intent.getSerializableExtra("group_ds");
        // Replaces the passed record with the stored row for the same group and current account,
        // so the screen works from persisted values. At least one such row must exist.
        groupDS = DataSupport.where("groupId=? and userId=?", groupDS.groupId, FanMiCache.getAccount())
                .find(GroupDS.class).get(0);
        isShowMemberNickName = "true".equals(groupDS.isShowInGroupNickName);
        changeType = intent.getStringExtra("change_group_type");
    }

    /**
     * Sends only the field that matches changeType, either the name or the description, keyed by
     * the group id, which must parse as an integer. The success path saves the same field locally,
     * posts the settings and friends-list refresh events, and hands loadingDialog to the group
     * notification so it can be closed later. The error path shows a toast, dismisses the dialog
     * and finishes without a result.
     */
    private void changeGroupNameOrDescByServer(final String changeContent) {
        CreateNewGroup createNewGroup = new CreateNewGroup();
        createNewGroup.setId(Integer.parseInt(groupDS.groupId));
        if (changeType.equals("change_group_name")) {
            createNewGroup.setCrowdName(changeContent);
        } else if (changeType.equals("change_group_desc")) {
            createNewGroup.setCrowdText(changeContent);
        }
        String json = gson.toJson(createNewGroup);
        OkGo.<String>post("http://www.service.example/rice-main-business/corwd/action").tag(this).upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // 更改数据库里的群信息
                        if (changeType.equals("change_group_name")) {
                            groupDS.groupName = changeContent;
                        } else {
                            // Any type other than the name reaches here; only the description case
                            // calls this method.
                            groupDS.groupDesc = changeContent;
                        }
                        // Persists the edited groupDS to the stored rows matching this account and
                        // group before the events go out, so listeners that reload see the new
                        // value.
                        groupDS.updateAll("userId=? and groupId = ?", FanMiCache.getAccount(), groupDS.groupId);
                        groupSettingEvent.groupDS = groupDS;
                        EventBus.getDefault().post(groupSettingEvent);

                        FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                        friendsFragmentEvent.type = "refresh_group";
                        friendsFragmentEvent.groupRefreshType = null;
                        EventBus.getDefault().post(friendsFragmentEvent);


                        // 向本群发送群资料改变的通知
                        User user = new User();
                        user.sendGroupNotificationToRefresh(groupDS.groupId, loadingDialog, null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(ChangeGroupDataActivity.this, "修改异常", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * Saves the current user's nickname in the group. The body carries the account, the group id,
     * the name input's text and the show-nickname flag; for example, a true setting sends
     * isShowCrowdName 1. Unlike the name and description path, no FriendsFragmentEvent is posted
     * on success, and on error the screen closes without a toast.
     */
    private void changeNickNameInGroup() {
        // The flag follows the group setting read in initData.
        String isShowCrowdName = isShowMemberNickName ? "1" : "0";
        Map<String, String> body = new HashMap<>();
        body.put("userId", FanMiCache.getAccount());
        body.put("crowdId",groupDS.groupId);
        body.put("selfCrowdName", etChangeGroupName.getText().toString());
        body.put("isShowCrowdName", isShowCrowdName);
        String json = gson.toJson(body);
        OkGo.<String>post("http://www.service.example/rice-main-business/corwd/user/self/name").tag(this).upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("修改群设置", "onSuccess");
                        //把数据改到本地
                        GroupMemberDS memberDS = new GroupMemberDS();
                        memberDS.inGroupNickName = etChangeGroupName.getText().toString();
                        groupMemberDS.inGroupNickName = etChangeGroupName.getText().toString();
                        memberDS.updateAll("userId = ? and groupId = ?", FanMiCache.getAccount(), groupDS.groupId);
                        groupSettingEvent.groupDS = groupDS;
                        EventBus.getDefault().post(groupSettingEvent);
                        // 向本群发送群资料改变的通知
                        User user = new User();
                        user.sendGroupNotificationToRefresh(groupDS.groupId, loadingDialog, null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("修改群设置", "onFailure");
                        loadingDialog.dismiss();
                        finish();
                    }
                });
    }


    /**
     * The back row hides the keyboard and finishes without setting a result. The done button
     * rejects an empty name or nickname with a toast and leaves the screen open, while an empty
     * description is still submitted. Valid input shows the loading dialog, tags the event with
     * the change type, hides the keyboard and starts the request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:

                if (changeType.equals("change_group_name")) {
                    //隐藏弹出的软键盘
                    KeyboardUtil.closeKeyboard(etChangeGroupName, this);
                } else {
                    KeyboardUtil.closeKeyboard(etChangeGroupName, this);
                }
                finish();
                break;

            case R.id.tvTitleEndTxt:
                groupSettingEvent = new GroupSettingEvent();
                switch (changeType) {
                    case "change_group_name":
                        if (etChangeGroupName.getText().toString().equals("")) {
                            Toast.makeText(this, "请输入有效的群名称", Toast.LENGTH_SHORT).show();
                            // This break leaves only the inner switch, so the request is skipped.
                            break;
                        }
                        loadingDialog.show();
                        groupSettingEvent.eventType = "change_group_name";
                        //隐藏弹出的软键盘
                        KeyboardUtil.closeKeyboard(etChangeGroupName, this);
                        changeGroupNameOrDescByServer(etChangeGroupName.getText().toString());
                        break;
                    case "change_group_member_nick_name":
                        if (etChangeGroupName.getText().toString().equals("")) {
                            Toast.makeText(this, "请输入有效的群昵称", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        loadingDialog.show();
                        groupSettingEvent.eventType = "change_nick_name_in_group";
                        //隐藏弹出的软键盘
                        KeyboardUtil.closeKeyboard(etChangeGroupName, this);
                        changeNickNameInGroup();
                        break;
                    case "change_group_desc":
                        loadingDialog.show();
                        groupSettingEvent.eventType = "change_group_desc";
                        //隐藏弹出的软键盘
                        KeyboardUtil.closeKeyboard(etChangeGroupDesc, this);
                        changeGroupNameOrDescByServer(etChangeGroupDesc.getText().toString());
                        break;
                }
                break;
        }
    }
}
