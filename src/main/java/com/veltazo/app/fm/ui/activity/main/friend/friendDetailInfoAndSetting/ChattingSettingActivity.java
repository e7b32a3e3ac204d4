/*
 * Shows and edits the chat settings for one peer, who can be a friend, a fan or a followed
 * account, together with a role-info record passed in the launching Intent. onCreate runs
 * initData, then initUI, then initEvent: initData binds the views and picks the relation from
 * whichever record is present, initUI draws the header from that record, and initEvent wires the
 * clicks and registers with EventBus. The pin and do-not-disturb toggles flip a local flag, write
 * it back to the matching LitePal row and post a ChattingSettingEvent. Clearing deletes the stored
 * MessageDS rows for the peer. A "take_to_black_list" event later sends a custom NIM notification
 * to the peer. onDestroy unregisters from EventBus.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.MessageDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.ChattingSettingEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.eventBus.RemarkSettingEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.ChooseGroupMemberToChatActivity;
import com.veltazo.app.fm.ui.activity.main.info.ViewChatLogActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ChattingSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_self_setting)
    View selfSetting;
    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.tv_role_nick_name)
    TextView tv_role_nick_name;
    @BindView(R.id.tv_role_name)
    TextView tv_role_name;
    @BindView(R.id.rl_create_member)
    View createMembers;
    @BindView(R.id.rl_chatting_to_top)
    View chattingToTop;
    @BindView(R.id.rl_no_disturbing)
    View noDisturbing;
    @BindView(R.id.rl_quarry_chatting_records)
    View quarryChattingRecords;
    @BindView(R.id.rl_chatting_background_setting)
    View chattingBackgroundSetting;
    @BindView(R.id.rl_msg_backups)
    View msgBackup;
    @BindView(R.id.rl_clear_local_msg)
    View clearLocalMsg;
    @BindView(R.id.rl_defriend)
    View deFriend;
    @BindView(R.id.rl_inform)
    View inform;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.svRoot)
    ScrollView svRoot;
    @BindView(R.id.iv_disturbing_bg)
    ImageView disturbingBg;
    @BindView(R.id.iv_top_bg)
    ImageView topBg;
    @BindView(R.id.llSexBg)
    View llSexBg;
    @BindView(R.id.ivSexIcon)
    ImageView ivSexIcon;
    @BindView(R.id.tvAge)
    TextView tvAge;
    /**
     * Kept so initData can read the extras; no other method uses it.
     */
    private Intent intent;
    private FriendDS friendDS;
    private AttentionDS attentionDS;
    private FansDS fansDS;
    private RoleInfoDS roleInfoDS;
    /**
     * Mirror the record's "true"/"false" string fields; the toggle method flips them and writes
     * them back as strings.
     */
    private boolean isTop=false;
    private boolean isDisturbing=false;
    /**
     * Peer account id taken from whichever record was passed, or "" when none was. It keys the
     * background-setting screen and the local message delete.
     */
    private String adverseAccid;

    // 1: friend, 2: fans, 3: attention
    private int RELATION_TYPE=0;

    // 1: chat to top, 2: message no disturbing
    private int changeWhat=0;

    /**
     * Each overload puts only one relation extra. If several were present, initData checks friend
     * first, then attention, then fans.
     */
    public static void actionStart(Context context, FriendDS friendDS, RoleInfoDS roleInfoDS) {
        Intent intent = new Intent(context, ChattingSettingActivity.class);
        intent.putExtra("friend_ds", friendDS);
        intent.putExtra("role_info_ds", roleInfoDS);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, AttentionDS attentionDS, RoleInfoDS roleInfoDS) {
        Intent intent = new Intent(context, ChattingSettingActivity.class);
        intent.putExtra("attention_ds", attentionDS);
        intent.putExtra("role_info_ds", roleInfoDS);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, FansDS fansDS, RoleInfoDS roleInfoDS) {
        Intent intent = new Intent(context, ChattingSettingActivity.class);
        intent.putExtra("fans_ds", fansDS);
        intent.putExtra("role_info_ds", roleInfoDS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting_setting);
        // initData must run first: it calls ButterKnife.bind, which fills the view fields that
        // initData and initUI both use.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        OverScrollDecoratorHelper.setUpOverScroll(svRoot);
        tvTitleBackTxt.setText("聊天设置");
        // The three cases differ only in which record they read. Any other RELATION_TYPE, meaning
        // no record was passed, leaves the header as the layout defines it.
        switch (RELATION_TYPE){
            case 1:
                Glide.with(this).load(friendDS.roleHeadUrl).into(cir_head);
                // A remark name wins over the nickname only when it is non-null and non-empty, so
                // a remark of "" falls back to roleNickName.
                if (friendDS.remarkName!=null&&!friendDS.remarkName.equals("")){
                    tv_role_nick_name.setText(friendDS.remarkName);
                }else {
                    tv_role_nick_name.setText(friendDS.roleNickName);
                }
                // The role name is shown in brackets; a role named "Knight" appears as "[Knight]".
                tv_role_name.setText("["+roleInfoDS.roleName+"]");
                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(friendDS.birthDate));
                // Only sex == 1 selects the boy style; every other value, including 0, gets the
                // girl style.
                if (friendDS.sex==1){
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                }else {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                }
                break;
            case 2:
                Glide.with(this).load(fansDS.roleHeadUrl).into(cir_head);
                if (fansDS.remarkName!=null&&!fansDS.remarkName.equals("")){
                    tv_role_nick_name.setText(fansDS.remarkName);
                }else {
                    tv_role_nick_name.setText(fansDS.roleNickName);
                }
                tv_role_name.setText("["+roleInfoDS.roleName+"]");
                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(fansDS.birthDate));
                if (fansDS.sex==1){
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                }else {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                }
                break;
            case 3:
                Glide.with(this).load(attentionDS.roleHeadUrl).into(cir_head);
                if (attentionDS.remarkName!=null&&!attentionDS.remarkName.equals("")){
                    tv_role_nick_name.setText(attentionDS.remarkName);
                }else {
                    tv_role_nick_name.setText(attentionDS.roleNickName);
                }
                tv_role_name.setText("["+roleInfoDS.roleName+"]");
                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(attentionDS.birthDate));
                if (attentionDS.sex==1){
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                }else {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                }
                break;
            default:break;
        }

        // Draws the initial switch states from the flags initData parsed; the toggle method
        // redraws them after each change.
        if (isTop){
            topBg.setBackgroundResource(R.drawable.open_setting);
        }else {
            topBg.setBackgroundResource(R.drawable.close_setting);
        }
        if (isDisturbing){
            disturbingBg.setBackgroundResource(R.drawable.open_setting);
        }else {
            disturbingBg.setBackgroundResource(R.drawable.close_setting);
        }
    }

    @Override
    protected void initEvent() {
        selfSetting.setOnClickListener(this);
        createMembers.setOnClickListener(this);
        chattingToTop.setOnClickListener(this);
        noDisturbing.setOnClickListener(this);
        quarryChattingRecords.setOnClickListener(this);
        chattingBackgroundSetting.setOnClickListener(this);
        msgBackup.setOnClickListener(this);
        clearLocalMsg.setOnClickListener(this);
        deFriend.setOnClickListener(this);
        inform.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        // Paired with the unregister in onDestroy; without it, none of the @Subscribe handlers
        // below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        adverseAccid = "";
        intent = getIntent();
        friendDS = (FriendDS) intent.getSerializableExtra("friend_ds");
        attentionDS = (AttentionDS) intent.getSerializableExtra("attention_ds");
        fansDS = (FansDS) intent.getSerializableExtra("fans_ds");
        roleInfoDS = (RoleInfoDS) intent.getSerializableExtra("role_info_ds");
        if(friendDS!=null){
            // Only a friend record makes the group-chat entry visible here.
            createMembers.setVisibility(View.VISIBLE);
            RELATION_TYPE=1;
            // "true".equals treats null or any other string as false, so a missing field reads as
            // off.
            isTop = "true".equals(friendDS.chattingToTop);
            isDisturbing = "true".equals(friendDS.isDisturbing);
            adverseAccid = friendDS.friendId;
        }else if(attentionDS!=null){
            isTop = "true".equals(attentionDS.chattingToTop);
            isDisturbing = "true".equals(attentionDS.isDisturbing);
            RELATION_TYPE=3;
            adverseAccid=attentionDS.attentionId;
        }else if(fansDS!=null){
            isTop = "true".equals(fansDS.chattingToTop);
            isDisturbing = "true".equals(fansDS.isDisturbing);
            RELATION_TYPE=2;
            adverseAccid=fansDS.fansId;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_self_setting:
                // Opens the peer's detail screen with the id field that matches the relation; with
                // no relation nothing opens.
                switch (RELATION_TYPE){
                    case 1:
                        RoleDetailInfoActivity.actionStar(ChattingSettingActivity.this,friendDS.friendId);
                        break;
                    case 2:
                        RoleDetailInfoActivity.actionStar(ChattingSettingActivity.this,fansDS.fansId);
                        break;
                    case 3:
                        RoleDetailInfoActivity.actionStar(ChattingSettingActivity.this,attentionDS.attentionId);
                        break;
                        default:break;
                }
                break;
            case R.id.rl_chatting_to_top:
                // changeWhat must be set before the call, because
                // changeChatTopOrMsgDisturbingSetting branches on it to pick which flag to flip.
                changeWhat=1;
                changeChatTopOrMsgDisturbingSetting();
                break;
            case R.id.rl_no_disturbing:
                changeWhat=2;
                changeChatTopOrMsgDisturbingSetting();
                break;
            case R.id.rl_msg_backups:
                startActivity(new Intent(this, MsgBackupActivity.class));
                break;
            case R.id.rl_create_member:
                ChooseGroupMemberToChatActivity.actionStar(ChattingSettingActivity.this,"" ,"");
                break;
            case R.id.rl_quarry_chatting_records:
                startActivity(new Intent(this, ViewChatLogActivity.class));
                break;
            case R.id.rl_chatting_background_setting:
                CurrentChattingBackgroundSettingActivity.actionStar(this,adverseAccid);
                break;
            case R.id.rl_clear_local_msg:
                // Nothing is deleted until the second action is confirmed. It is styled with
                // ACTION_PROP_NEGATIVE to mark it as destructive.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("清除记录")
                        .setMessage("确定要清除本地聊天记录吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                loadingDialog.show();
                                ToDeleteLocalMsg();
                            }
                        })
                        .show();
                break;
            case R.id.rl_defriend:
                android.support.v7.app.AlertDialog.Builder blacklistDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
                blacklistDialogBuilder.setTitle("您确定要将" + tv_role_nick_name.getText().toString() + "加入黑名单吗？")
                        .setCancelable(true)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                loadingDialog.show();
                                // A peer whose record already has isBlack "true" only gets a
                                // toast. Otherwise User.takeSomeBodyToBlackList receives the peer
                                // id, the loading dialog, and the record in the slot for its
                                // relation (friend, attention, fans order), with null in the other
                                // two slots.
                                switch (RELATION_TYPE){
                                    case 1:
                                        if (!"true".equals(friendDS.isBlack)) {
                                            User.takeSomeBodyToBlackList(ChattingSettingActivity.this, friendDS.friendId, loadingDialog, friendDS, null, null);
                                        }else {
                                            Toast.makeText(getApplicationContext(),"对方已被拉黑",Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case 2:
                                        if (!"true".equals(fansDS.isBlack)) {
                                            User.takeSomeBodyToBlackList(ChattingSettingActivity.this, fansDS.fansId, loadingDialog, null, null, fansDS);
                                        }else {
                                            Toast.makeText(getApplicationContext(),"对方已被拉黑",Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case 3:
                                        if (!"true".equals(attentionDS.isBlack)) {
                                            User.takeSomeBodyToBlackList(ChattingSettingActivity.this, attentionDS.attentionId, loadingDialog, null, attentionDS, null);
                                        }else {
                                            Toast.makeText(getApplicationContext(),"对方已被拉黑",Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    default:break;
                                }
                                // Runs right after the branch above returns.
                                loadingDialog.dismiss();
                            }
                        });
                android.support.v7.app.AlertDialog blacklistDialog = blacklistDialogBuilder.create();
                blacklistDialog.show();
                break;
            case R.id.rl_inform:
                switch (RELATION_TYPE){
                    case 1:
                        // The report screen takes the record in the slot for its relation, with
                        // null in the other slots.
                        UsersToReportActivity.actionStar(this, friendDS, null, null,null);
                        break;
                    case 2:
                        UsersToReportActivity.actionStar(this, null, null, fansDS,null);
                        break;
                    case 3:
                        UsersToReportActivity.actionStar(this, null, attentionDS, null,null);
                        break;
                    default:break;
                }
                break;
            case R.id.rlTitleBack:
                finish();
                break;
            default:break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingSettingEvent event) {
        // Only these two types act. Other types fall to default, including "clean_local_msg" and
        // "chat_to_top_or_msg_disturing", which this screen posts and receives itself while
        // registered.
        switch (event.eventType) {
            case "view_chat_log":
                finish();
                break;
            case "take_to_black_list":
                sendTakeToBlackListNotification();
                break;
            default:break;
        }
    }

    /**
     * Any RelationEvent closes the screen; its contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationEvent relationEvent) {
        finish();
    }

    /**
     * Sends the peer a P2P custom notification that they were blacklisted. It picks the peer
     * account and both role ids from the record for the current relation. With no relation, all
     * three stay "".
     */
    private void sendTakeToBlackListNotification() {
        CustomNotification notification = new CustomNotification();
        String peerAccid="";
        String myRoleId="";
        String toRoleId="";
        switch (RELATION_TYPE){
            case 1:
                peerAccid=friendDS.friendId;
                myRoleId=friendDS.userRoleId;
                // Prefixing "" turns the role id into a string; a role id of 42 becomes "42".
                toRoleId=""+friendDS.friendRoleId;
                break;
            case 2:
                peerAccid=fansDS.fansId;
                myRoleId=fansDS.userRoleId;
                toRoleId=""+fansDS.fansRoleId;
                break;
            case 3:
                peerAccid=attentionDS.attentionId;
                myRoleId=attentionDS.userRoleId;
                toRoleId=""+attentionDS.attentionRoleId;
                break;
            default:break;
        }
        notification.setSessionId(peerAccid);
        notification.setSessionType(SessionTypeEnum.P2P);
        JSONObject json = new JSONObject();
        // Requires a local RoleInfoDS row for the own role id. get(0) on an empty result throws
        // IndexOutOfBoundsException before anything is sent.
        RoleInfoDS myRoleInfo = DataSupport.where("roleId=?", myRoleId).find(RoleInfoDS.class).get(0);
        try {
            // Every key goes into the content string sent to the peer. If a put throws, the
            // content is never set and the notification goes out without one.
            json.put("custom_notification_type", "notification_center");
            json.put("notification_center", "take_some_body_to_black");
            json.put("FROM_NICK_NAME", myRoleInfo.roleNickName);
            json.put("from_role_id", myRoleId);
            json.put("to_role_id", toRoleId);
            notification.setContent(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // False lets the NIM SDK deliver the notification to the peer even when the peer is not
        // online at send time.
        notification.setSendToOnlineUserOnly(false);

        NIMClient.getService(MsgService.class).sendCustomNotification(notification)
                .setCallback(new RequestCallback<Void>() {
                    // Only a delivered notification closes the screen. Failure and exception leave
                    // it open and show a short message.
                    @Override
                    public void onSuccess(Void param) {
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(getApplicationContext(),"通知发送失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(getApplicationContext(),"通知发送失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called from the clear dialog, which has already shown loadingDialog. The delete runs
     * synchronously on the main thread, so the dialog is dismissed again before this returns.
     */
    private void ToDeleteLocalMsg() {
        loadingDialog.show();
        // Only rows owned by the logged-in account and tied to this peer are removed. If no record
        // was passed, adverseAccid is "" and the filter matches rows whose adverseAccid is "".
        DataSupport.deleteAll(MessageDS.class, "userId=? and adverseAccid=?", FanMiCache.getAccount(), adverseAccid);
        ChattingSettingEvent chattingSettingEvent = new ChattingSettingEvent();
        chattingSettingEvent.eventType = "clean_local_msg";
        chattingSettingEvent.cleanId = adverseAccid;
        // cleanId carries the peer id so subscribers can drop their own copies of this peer's
        // messages.
        EventBus.getDefault().post(chattingSettingEvent);
        loadingDialog.dismiss();
        Toast.makeText(ChattingSettingActivity.this, "清除完成", Toast.LENGTH_SHORT).show();
    }

    /**
     * changeWhat picks the branch: 2 flips do-not-disturb, 1 flips pin-to-top, and any other value
     * does nothing except show loadingDialog. The record checks run friend, then attention, then
     * fans, the same order as initData, so the row written belongs to the relation shown.
     */
    private void changeChatTopOrMsgDisturbingSetting() {
        loadingDialog.show();
        String accid=null;
        if (changeWhat==2){
            isDisturbing=!isDisturbing;
            if (friendDS!=null){
                // Concatenating the boolean stores the string "true" or "false", the same form
                // initData parses back.
                friendDS.isDisturbing=""+isDisturbing;
                // updateAll writes to every row matching the current account and this peer id, not
                // only the row the record came from.
                friendDS.updateAll("userId=? and friendId=?", FanMiCache.getAccount(), friendDS.friendId);
                accid=friendDS.friendId;
            }else if (attentionDS!=null){
                attentionDS.isDisturbing=""+isDisturbing;
                attentionDS.updateAll("userId=? and attentionId=?", FanMiCache.getAccount(), attentionDS.attentionId);
                accid=attentionDS.attentionId;
            }else if(fansDS!=null){
                fansDS.isDisturbing=""+isDisturbing;
                fansDS.updateAll("userId=? and fansId=?", FanMiCache.getAccount(), fansDS.fansId);
                accid=fansDS.fansId;
            }
            if (isDisturbing){
                disturbingBg.setBackgroundResource(R.drawable.open_setting);
            }else {
                disturbingBg.setBackgroundResource(R.drawable.close_setting);
            }
            // Do-not-disturb is also saved in SharedPreferences. The key joins account, the
            // literal "msgNoDisturbing" and the peer id; account "a1" and peer "b2" give
            // "a1msgNoDisturbingb2". With no record, accid stays null and the key ends in "null".
            SharePreferenceUtil.saveBoolean(ChattingSettingActivity.this,FanMiCache.getAccount()+"msgNoDisturbing"+accid,isDisturbing);
            ChattingSettingEvent chattingSettingEvent = new ChattingSettingEvent();
            chattingSettingEvent.eventType = "chat_to_top_or_msg_disturing";
            // Both toggles post this same type without saying which flag changed, so subscribers
            // must reread both settings.
            EventBus.getDefault().post(chattingSettingEvent);

            loadingDialog.dismiss();
        }else if(changeWhat==1){
            // Pin-to-top is stored only in the relation row, not in SharedPreferences as
            // do-not-disturb is.
            isTop=!isTop;
            if (isTop){
                topBg.setBackgroundResource(R.drawable.open_setting);
            }else {
                topBg.setBackgroundResource(R.drawable.close_setting);
            }
            if (friendDS!=null){
                friendDS.chattingToTop=""+isTop;
                friendDS.updateAll("userId=? and friendId=?", FanMiCache.getAccount(), friendDS.friendId);
            }else if (attentionDS!=null){
                attentionDS.chattingToTop=""+isTop;
                attentionDS.updateAll("userId=? and attentionId=?", FanMiCache.getAccount(), attentionDS.attentionId);
            }else if(fansDS!=null){
                fansDS.chattingToTop=""+isTop;
                fansDS.updateAll("userId=? and fansId=?", FanMiCache.getAccount(), fansDS.fansId);
            }
            ChattingSettingEvent chattingSettingEvent = new ChattingSettingEvent();
            chattingSettingEvent.eventType = "chat_to_top_or_msg_disturing";
            EventBus.getDefault().post(chattingSettingEvent);
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this activity after it
        // is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemarkSettingEvent event) {
        // Refreshes the header after the remark or role changes on another screen. An empty remark
        // leaves the current text in place rather than reverting to the nickname. The role name is
        // set here without the brackets initUI adds.
        switch (event.dataType){
            case RemarkSettingEvent.FRIEND_INFO_SETTING_HAS_CHANGE:
                if (!event.friendDS.remarkName.equals("")) {
                    tv_role_nick_name.setText(event.friendDS.remarkName);
                }
                if (event.roleInfoDS!=null){
                    tv_role_name.setText(event.roleInfoDS.roleName);
                }
                break;
            case RemarkSettingEvent.ATTENTION_INFO_SETTING_HAS_CHANGE:
                if (!event.attentionDS.remarkName.equals("")) {
                    tv_role_nick_name.setText(event.attentionDS.remarkName);
                }
                if (event.roleInfoDS!=null){
                    tv_role_name.setText(event.roleInfoDS.roleName);
                }
                break;
            case RemarkSettingEvent.FANS_INFO_SETTING_HAS_CHANGE:
                if (!event.fansDS.remarkName.equals("")) {
                    tv_role_nick_name.setText(event.fansDS.remarkName);
                }
                if (event.roleInfoDS!=null){
                    tv_role_name.setText(event.roleInfoDS.roleName);
                }
                break;
            default:break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
