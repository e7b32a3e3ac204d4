/*
 * Shows and edits the remark name, phone number and description that the current account keeps for
 * another account, then saves them on the server and in the local database. initData looks the
 * other account up in the friend, attention and fans tables and sets RELATION_TYPE and the one
 * matching record. initUI binds the views and fills them from that record, and initEvent wires the
 * clicks and registers with EventBus, so onCreate must call them in that order. Name and phone
 * edits go through one shared input dialog and live only in the TextViews until the finish button
 * runs postChangeDataToServer. On a 200 reply the matching local table is updated, a
 * RemarkSettingEvent is posted and the screen closes.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.InputContentDialog;
import com.veltazo.app.fm.eventBus.RemarkSettingEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Acts as the click listener for the title bar, the three remark rows and the input dialog's yes
 * and no buttons, all of which are dispatched by view id in onClick.
 */
public class RemarkInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the intent built by actionStar.
     */
    private static Intent intent;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.rl_remark_name)
    View rl_remark_name;
    @BindView(R.id.tv_remark_name)
    TextView tv_remark_name;
    @BindView(R.id.rl_add_phone)
    View rl_add_phone;
    @BindView(R.id.tv_remark_phone_umber)
    TextView tv_remark_phone_umber;
    @BindView(R.id.rl_more_remark_info)
    View rl_more_remark_info;
    @BindView(R.id.tv_friend_remark_desc)
    TextView tv_friend_remark_desc;
    private FriendDS friendDS;
    private AttentionDS attentionDS;
    private FansDS fansDS;
    private String adverseAccid;
    /**
     * Starts at 0 and is set once by initData to 1 (friend record found), 3 (attention record), 2
     * (fans record) or 4 (none found); initDetailUI, onClick and the save callback all branch on
     * it.
     */
    private int RELATION_TYPE = 0;
    /**
     * Created once in initUI and reused for both the name and the phone input; only dialogType
     * tells the yes handler which view receives the typed text.
     */
    private InputContentDialog inputContentDialog;
    /*
    1:修改备注名称
    2:设置备注手机号码
     */
    private int dialogType = 0;

    /**
     * Stores the intent in the static field before starting the activity. initData reads
     * "adverse_accid" from the activity's own intent.
     */
    public static void actionStar(Context context, String adverseAccid) {
        intent = new Intent();
        intent.setClass(context, RemarkInfoActivity.class);
        intent.putExtra("adverse_accid", adverseAccid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_info);
        // initData must come first, because initDetailUI reads RELATION_TYPE and the record
        // initData picked; initEvent comes last, because its listeners need the views bound in
        // initUI.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding has to happen before any view field below is touched, or those fields are still
        // null.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("备注信息");
        tvTitleEndTxt.setVisibility(View.VISIBLE);
        tvTitleEndTxt.setText("完成");
        // The activity is passed in as the View.OnClickListener, which matches the btnYes and
        // btnNo cases that onClick handles for this dialog.
        this.inputContentDialog = new InputContentDialog(RemarkInfoActivity.this, 0, this, getString(R.string.remarkName));
        initDetailUI();
    }

    /*
    关系分为四种：1是好友，2是粉丝，3是关注列表，4是陌生人
     */

    private void initDetailUI() {
        // Only the record for the found relation is non-null, so each case reads just its own
        // object; RELATION_TYPE 4 has no case and leaves the views as the layout defines them. A
        // null or empty phone or description shows a placeholder string instead, which shownText
        // turns back into "" when saving.
        switch (RELATION_TYPE) {
            case 1:
                /*
                1：名称备注
                2：电话号码
                3：更多描述
                 */
                tv_remark_name.setText(friendDS.remarkName);
                if (friendDS.remarkPhone == null || "".equals(friendDS.remarkPhone)) {
                    tv_remark_phone_umber.setText(getString(R.string.addPhoneNumber));
                } else {
                    tv_remark_phone_umber.setText(friendDS.remarkPhone);
                }
                if (friendDS.remarkDesc == null || "".equals(friendDS.remarkDesc)) {
                    tv_friend_remark_desc.setText(getString(R.string.addMoreRemarkInfo));
                } else {
                    tv_friend_remark_desc.setText(friendDS.remarkDesc);
                }
                break;
            case 2:
                tv_remark_name.setText(fansDS.remarkName);
                if (fansDS.remarkPhone == null || "".equals(fansDS.remarkPhone)) {
                    tv_remark_phone_umber.setText(getString(R.string.addPhoneNumber));
                } else {
                    tv_remark_phone_umber.setText(fansDS.remarkPhone);
                }
                if (fansDS.remarkDesc == null || "".equals(fansDS.remarkDesc)) {
                    tv_friend_remark_desc.setText(getString(R.string.addMoreRemarkInfo));
                } else {
                    tv_friend_remark_desc.setText(fansDS.remarkDesc);
                }
                break;
            case 3:
                tv_remark_name.setText(attentionDS.remarkName);
                if (attentionDS.remarkPhone == null || "".equals(attentionDS.remarkPhone)) {
                    tv_remark_phone_umber.setText(getString(R.string.addPhoneNumber));
                } else {
                    tv_remark_phone_umber.setText(attentionDS.remarkPhone);
                }
                if (attentionDS.remarkDesc == null || "".equals(attentionDS.remarkDesc)) {
                    tv_friend_remark_desc.setText(getString(R.string.addMoreRemarkInfo));
                } else {
                    tv_friend_remark_desc.setText(attentionDS.remarkDesc);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initEvent, so no events reach this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemarkSettingEvent event) {
        // Delivered on the main thread; only the "change_remark_info" type is handled, and it
        // replaces the shown description, which postChangeDataToServer later reads back from the
        // view.
        switch (event.eventType) {
            case "change_remark_info":
                tv_friend_remark_desc.setText(event.remarkDesc);
                break;
        }
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        rl_remark_name.setOnClickListener(this);
        rl_add_phone.setOnClickListener(this);
        rl_more_remark_info.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        adverseAccid = getIntent().getStringExtra("adverse_accid");
        // All three tables are queried by the current account and the other account's id. Only the
        // first row of a list is used.
        List<FriendDS> friendDSList = DataSupport.where("userId=? and friendId=?", FanMiCache.getAccount(), adverseAccid).find(FriendDS.class);
        List<AttentionDS> attentionDSList = DataSupport.where("userId=? and attentionId=?", FanMiCache.getAccount(), adverseAccid).find(AttentionDS.class);
        List<FansDS> fansDSList = DataSupport.where("userId=? and fansId=?", FanMiCache.getAccount(), adverseAccid).find(FansDS.class);
        // The friend table wins over attention, and attention over fans, so at most one of the
        // three record fields is set. Example: rows in both the attention and fans tables give
        // attentionDS, RELATION_TYPE 3 and a null fansDS.
        if (friendDSList.size() > 0) {
            friendDS = friendDSList.get(0);
        } else if (attentionDSList.size() > 0) {
            attentionDS = attentionDSList.get(0);
        } else if (fansDSList.size() > 0) {
            fansDS = fansDSList.get(0);
        }
        if (friendDS != null) {
            RELATION_TYPE = 1;
        } else if (attentionDS != null) {
            RELATION_TYPE = 3;
        } else if (fansDS != null) {
            RELATION_TYPE = 2;
        } else {
            RELATION_TYPE = 4;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rl_remark_name:
                // dialogType is set before the dialog opens so that the yes button writes into the
                // name view; the phone case below sets 2 and a phone input type.
                dialogType = 1;
                inputContentDialog.show();
                inputContentDialog.setDialogTitle(InputType.TYPE_CLASS_TEXT, "备注名");
                break;
            case R.id.rl_add_phone:
                dialogType = 2;
                inputContentDialog.show();
                inputContentDialog.setDialogTitle(InputType.TYPE_CLASS_PHONE, "电话号码");
                break;
            case R.id.rl_more_remark_info:
                // Every relation that has a record opens the same description screen for the other
                // account; RELATION_TYPE 4 matches no case, so the tap does nothing.
                switch (RELATION_TYPE) {
                    case 1:
                        AddDescToFriendActivity.actionStar(RemarkInfoActivity.this, adverseAccid);
                        break;
                    case 2:
                        AddDescToFriendActivity.actionStar(RemarkInfoActivity.this, adverseAccid);
                        break;
                    case 3:
                        AddDescToFriendActivity.actionStar(RemarkInfoActivity.this, adverseAccid);
                        break;
                }
                break;
            case R.id.tvTitleEndTxt:
                // A stranger has no local record to update, so saving is refused with a toast and
                // the screen stays open.
                if (RELATION_TYPE != 4) {
                    postChangeDataToServer();
                } else {
                    Toast.makeText(this, "你们已是陌生人，无法进行备注", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnYes:
                // The typed text only replaces the shown name or phone; nothing is saved until the
                // finish button is tapped. The input is cleared after dismissing so the next
                // opening starts empty, while the no button leaves it as it was.
                String result = inputContentDialog.inoutContent.getText().toString();
                switch (dialogType) {
                    case 1:
                        tv_remark_name.setText(result);
                        break;
                    case 2:
                        tv_remark_phone_umber.setText(result);
                        break;
                }
                KeyboardUtil.closeKeyboard(inputContentDialog.inoutContent, RemarkInfoActivity.this);
                inputContentDialog.dismiss();
                inputContentDialog.inoutContent.setText("");
                break;
            case R.id.btnNo:
                KeyboardUtil.closeKeyboard(inputContentDialog.inoutContent, RemarkInfoActivity.this);
                inputContentDialog.dismiss();
                break;
        }
    }

    /**
     * Sends what the three text views show now as one JSON object with keys userId, accid,
     * remarkName, remarkPhone and remarkText. Placeholders are mapped to "" by shownText, so an
     * unset phone is sent as an empty value and not as the hint text. The request is tagged with
     * this activity.
     */
    private void postChangeDataToServer() {
        loadingDialog.show();
        Map<String, String> userMap = new HashMap<>();
        userMap.put("userId", FanMiCache.getAccount());
        userMap.put("accid", adverseAccid);
        userMap.put("remarkName", tv_remark_name.getText().toString());
        userMap.put("remarkPhone", shownText(tv_remark_phone_umber, R.string.addPhoneNumber));
        userMap.put("remarkText", shownText(tv_friend_remark_desc, R.string.addMoreRemarkInfo));
        String userJson = gson.toJson(userMap);
        OkGo.<String>post("https://www.app.example/rice-main-business/user/remark/create")
                .tag(this)
                .upJson(userJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int responseCode = jsonObject.getInt("code");
                            // Only code 200 counts as success; any other code shows the failure
                            // toast, and a body that is not JSON or has no "code" key lands in the
                            // catch block. In every branch the screen closes.
                            if (responseCode == 200) {
                                RemarkSettingEvent remarkSettingEvent = new RemarkSettingEvent();
                                switch (RELATION_TYPE) {
                                    case 1:
                                        // A new object carries the edited values, and updateAll
                                        // applies them to the rows matching the current account
                                        // and the friend's role id passed as a string. Example:
                                        // friendRoleId 12 gives the argument "12".
                                        FriendDS newFriendDS = new FriendDS();
                                        newFriendDS.remarkName = tv_remark_name.getText().toString();
                                        newFriendDS.remarkPhone = shownText(tv_remark_phone_umber, R.string.addPhoneNumber);
                                        newFriendDS.remarkDesc = shownText(tv_friend_remark_desc, R.string.addMoreRemarkInfo);
                                        newFriendDS.updateAll("userId=? and friendRoleId=?", FanMiCache.getAccount(), friendDS.friendRoleId + "");
                                        remarkSettingEvent.friendDS = newFriendDS;
                                        remarkSettingEvent.dataType = RemarkSettingEvent.FRIEND_INFO_SETTING_HAS_CHANGE;
                                        break;
                                    case 2:
                                        FansDS newFansDS = new FansDS();
                                        newFansDS.remarkName = tv_remark_name.getText().toString();
                                        newFansDS.remarkPhone = shownText(tv_remark_phone_umber, R.string.addPhoneNumber);
                                        newFansDS.remarkDesc = shownText(tv_friend_remark_desc, R.string.addMoreRemarkInfo);
                                        newFansDS.updateAll("userId=? and fansRoleId=?", FanMiCache.getAccount(), fansDS.fansRoleId + "");
                                        remarkSettingEvent.fansDS = newFansDS;
                                        remarkSettingEvent.dataType = RemarkSettingEvent.FANS_INFO_SETTING_HAS_CHANGE;
                                        break;
                                    case 3:
                                        AttentionDS newAttentionDS = new AttentionDS();
                                        newAttentionDS.remarkName = tv_remark_name.getText().toString();
                                        newAttentionDS.remarkPhone = shownText(tv_remark_phone_umber, R.string.addPhoneNumber);
                                        newAttentionDS.remarkDesc = shownText(tv_friend_remark_desc, R.string.addMoreRemarkInfo);
                                        newAttentionDS.updateAll("userId=? and attentionRoleId=?", FanMiCache.getAccount(), attentionDS.attentionRoleId + "");
                                        remarkSettingEvent.attentionDS = newAttentionDS;
                                        remarkSettingEvent.dataType = RemarkSettingEvent.ATTENTION_INFO_SETTING_HAS_CHANGE;
                                        break;
                                }
                                // Subscribers receive the new record and a dataType that names
                                // which of the three tables changed.
                                EventBus.getDefault().post(remarkSettingEvent);
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(RemarkInfoActivity.this.getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                            }
                            finish();
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            Toast.makeText(RemarkInfoActivity.this.getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                            finish();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network or server failure gets the same toast and close as a failed
                        // parse.
                        loadingDialog.dismiss();
                        Toast.makeText(RemarkInfoActivity.this.getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Returns the view's text, or "" when it equals the string placeholderId. Example: a phone
     * view still showing the addPhoneNumber text yields "", while a typed number comes back
     * unchanged; typing exactly the placeholder text also yields "".
     */
    private String shownText(TextView view, int placeholderId) {
        String text = view.getText().toString();
        return text.equals(getString(placeholderId)) ? "" : text;
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        // Overrides the BaseActivity hook with false for this screen.
        return false;
    }
}
