/*
 * Lets the user edit one emergency contact passed in through the intent: its name and SOS alert
 * options, binding or unbinding it, and deleting it. Saving posts the edited fields to the server,
 * then updates the matching local LitePal rows and posts an SOSEvent. Binding and unbinding first
 * call the server, then send a peer-to-peer custom notification to the contact through the NIM
 * message service. Only after that notification is delivered do the stored bindStatue and the
 * button change. Deleting a bound contact sends the unbind notification first and chains into the
 * server delete. The held emergencyContactDS carries the current bind state across these steps.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.EmergencyContactDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.SOSEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class DetailSOSContactManageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.btnBind)
    QMUIRoundButton btnBind;
    @BindView(R.id.cbPhoneMsg)
    CheckBox cbPhoneMsg;
    @BindView(R.id.cbLocation)
    CheckBox cbLocation;
    @BindView(R.id.cbAudio)
    CheckBox cbAudio;
    @BindView(R.id.cbVideo)
    CheckBox cbVideo;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    /**
     * Contact read from the intent in initData. Its bindStatue uses the values 0, 1 and 2, shown
     * by initUI as bind, awaiting confirmation and unbind. The field is updated in memory after a
     * notification succeeds.
     */
    private EmergencyContactDS emergencyContactDS;
    /**
     * Button background and text colors as laid out. They are captured before initUI restyles the
     * button, so that a successful unbind can restore the original look.
     */
    private Drawable bindBackground;
    private ColorStateList bindTextColors;
    /**
     * Starts this screen. The contact travels as a Serializable extra under the same key that
     * initData reads, so the two keys must match.
     */
    public static void actionStar(Context context,EmergencyContactDS aEmergencyContactDS){
        Intent intent=new Intent(context,DetailSOSContactManageActivity.class);
        intent.putExtra("EmergencyContactDS",aEmergencyContactDS);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_soscontact_manage);
        // initData must run first because initUI reads the contact, and initEvent needs the views
        // that initUI binds.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Must come before any view field is touched, because the fields are null until binding.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("紧急联系人管理");
        tvTitleEndTxt.setText("完成");
        etName.setText(emergencyContactDS.adverseName);
        cbAudio.setChecked(emergencyContactDS.isSelectedAudio);
        cbPhoneMsg.setChecked(emergencyContactDS.isSelectedNormolMsg);
        cbVideo.setChecked(emergencyContactDS.isSelectedVideo);
        bindBackground = btnBind.getBackground();
        bindTextColors = btnBind.getTextColors();
        // Picks the button look from the stored status. 0 keeps the default style with a bind
        // label. 1 greys the button out and disables clicks while the contact has not yet
        // confirmed. 2 shows a red unbind button. Any other value leaves the button as laid out.
        switch (emergencyContactDS.bindStatue){
            case 0:
                btnBind.setText("立即绑定");
                break;
            case 1:
                btnBind.setText("待确认");
                btnBind.setBackgroundResource(R.drawable.shape_4_5cffffff);
                btnBind.setTextColor(getResources().getColor(R.color.color_black_333333));
                btnBind.setClickable(false);
                break;
            case 2:
                btnBind.setBackgroundResource(R.drawable.shape_4_ff2b4f);
                btnBind.setTextColor(getResources().getColor(R.color.color_ffffff));
                btnBind.setText("解除绑定");
                break;
        }


    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        // A pending contact (status 1) gets no click listener on the bind button, so the confirm
        // dialog opens only for the other statuses.
        if (emergencyContactDS.bindStatue!=1){
            btnBind.setOnClickListener(this);
        }
        tvTitleEndTxt.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Read back under the key that actionStar writes.
        emergencyContactDS = (EmergencyContactDS)getIntent().getSerializableExtra("EmergencyContactDS");
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                DetailSOSContactManageActivity.this.finish();
                break;
            case R.id.btnBind:
                String diglogTitle;
                String dialogMessage;
                // The dialog wording depends only on whether the contact is bound (status 2).
                // Every other status gets the bind wording.
                if (emergencyContactDS.bindStatue==2){
                    diglogTitle="解除绑定";
                    dialogMessage="解除后，对方将无法响应您的求助，您确定要解除绑定吗？";
                }else {
                    diglogTitle="立即绑定";
                    dialogMessage="绑定成功后，当您发出紧急求助时，对方会第一时间收到，您确定要该联系人进行绑定吗？";
                }
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(diglogTitle)
                        .setMessage(dialogMessage)
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        // Status 0 requests a bind. Any other status reaching here
                                        // requests an unbind; in practice that is 2, since status
                                        // 1 has no listener. Neither path deletes the contact.
                                        if (emergencyContactDS.bindStatue==0){
                                            bindOrUnBindByServer(true,false);
                                        }else {
                                            bindOrUnBindByServer(false,false);
                                        }
                                    }
                                })
                        .show();
                break;
            case R.id.tvTitleEndTxt:
                // Only the length is checked, so an empty name blocks the save while
                // whitespace-only text passes.
                if (etName.getText().toString().length() == 0) {
                    Toast.makeText(this, "联系人名称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    postEmergencyContactInfo();
                }
                break;
            case R.id.btnDelete:
                initDeleteDialog();
                break;
        }

    }
    private void postEmergencyContactInfo(){
        // Stays up for the whole request. onError dismisses it, and onSuccess closes the screen.
        loadingDialog.show();
        Map<String,Object> map=new HashMap<>();
        map.put("userId",emergencyContactDS.userId);
        map.put("id",emergencyContactDS.emergencyContactId);
        map.put("accid",emergencyContactDS.adverseId);
        map.put("accidName",etName.getText().toString());
        // Checkbox states go to the server as 1 or 0. For example, phone message checked, audio
        // unchecked and video checked give sosPhoneMsg=1, sosVoice=0 and sosVideo=1.
        if (cbPhoneMsg.isChecked()){
            map.put("sosPhoneMsg",1);
        }else {
            map.put("sosPhoneMsg",0);
        }
        if (cbAudio.isChecked()){
            map.put("sosVoice",1);
        }else {
            map.put("sosVoice",0);
        }
        map.put("sosVideo",cbVideo.isChecked() ? 1 : 0);
        // Sent as a JSON request body and tagged with this activity, so the request can be found
        // or cancelled by that tag.
        OkGo.<String>post("http://www.app-server.example/rice-main-business/sos/user/info/contacs/set/up")
                .tag(this)
                .upJson(gson.toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //本地更新
                        EmergencyContactDS emergencyContactDSs=new EmergencyContactDS();
                        emergencyContactDSs.adverseName=etName.getText().toString();
                        emergencyContactDSs.isSelectedAudio=cbAudio.isChecked();
                        emergencyContactDSs.isSelectedNormolMsg=cbPhoneMsg.isChecked();
                        emergencyContactDSs.isSelectedVideo=cbVideo.isChecked();
                        // LitePal's updateAll skips fields that hold default values. An unchecked
                        // box (false) must therefore be marked with setToDefault, or a stored true
                        // would remain.
                        if (!cbAudio.isChecked()){
                            emergencyContactDSs.setToDefault("isSelectedAudio");
                        }
                        if (!cbPhoneMsg.isChecked()){
                            emergencyContactDSs.setToDefault("isSelectedNormolMsg");
                        }
                        if (!cbVideo.isChecked()){
                            emergencyContactDSs.setToDefault("isSelectedVideo");
                        }
                        // Updates every local row for the logged-in account and this contact's
                        // account id, not just a single record.
                        emergencyContactDSs.updateAll("userId=? and adverseId=?",FanMiCache.getAccount(),emergencyContactDS.adverseId);
                        // Subscribers are told to refresh before this screen closes.
                        EventBus.getDefault().post(new SOSEvent());
                        DetailSOSContactManageActivity.this.finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(DetailSOSContactManageActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * bindType true calls the bind request endpoint, and false calls the cancel endpoint.
     * toDeleteContact is passed through to the notification step. The contact is notified only
     * after the server call succeeds.
     */
    private void bindOrUnBindByServer(final boolean bindType, final boolean toDeleteContact){
        final String url;
        if (bindType){
            //请求绑定
            url="http://www.app-server.example/rice-main-business/sos/user/info/contacs/build/request";
        }else {
            //请求解除绑定
            url="http://www.app-server.example/rice-main-business/sos/user/info/contacs/build/calcle";
        }
        OkGo.<String>get(url)
                .tag(this)
                .params("id",emergencyContactDS.emergencyContactId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Server success alone does not change the local state; that happens once
                        // the notification is delivered.
                        sendBindOrUnBindContactNotify(bindType,toDeleteContact);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(DetailSOSContactManageActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    private void sendBindOrUnBindContactNotify(final boolean bindType, final boolean toDeleteContact){
        loadingDialog.show();
        // Looks up the logged-in account and its default role to fill in the sender's nickname and
        // avatar. Both queries must return at least one row, since get(0) on an empty list throws.
        AccountDS accountDS=DataSupport.where("userId=?",FanMiCache.getAccount()).find(AccountDS.class).get(0);
        List<RoleInfoDS> roleInfoDSList=DataSupport.where("roleId=?",accountDS.defalutRoleId).find(RoleInfoDS.class);
        final RoleInfoDS roleInfoDS=roleInfoDSList.get(0);
        // Starts blank so that the later updateAll writes only bindStatue.
        final EmergencyContactDS upDataEmergencyContactDS=new EmergencyContactDS();
        //构建一个自定义通知
        CustomNotification notification=new CustomNotification();
        //设置会话ID
        notification.setSessionId(emergencyContactDS.adverseId);
        //设置会话类型，单聊或者群对
        notification.setSessionType(SessionTypeEnum.P2P);
        //构建一个Json对象用与存放数据
        JSONObject object=new JSONObject();
        try {
            // These are the payload keys: the type sos_notify, the bind or unbind request kind,
            // the sender's nickname and avatar, and the contact record id.
            object.put("custom_notification_type","sos_notify");
            if (bindType) {//绑定请求
                object.put("sos_notify","bind_sos_request");
            }else{
                object.put("sos_notify","unbind_sos_request");
            }
            object.put("FROM_NICK_NAME",roleInfoDS.roleNickName);//当前账号的昵称
            object.put("sender_head",roleInfoDS.roleHeadUrl);
            object.put("emergency_id",emergencyContactDS.emergencyContactId);
            notification.setContent(object.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Delivery is not limited to a receiver who is online at send time.
        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class)
                .sendCustomNotification(notification)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // On bind success, status 1 is set both in memory and in the stored row.
                        // The button is then greyed out and disabled until the contact confirms.
                        if (bindType){
                            upDataEmergencyContactDS.bindStatue=1;
                            emergencyContactDS.bindStatue=1;
                            btnBind.setText("待对方确认");
                            btnBind.setTextColor(getResources().getColor(R.color.color_black_333333));
                            btnBind.setBackgroundResource(R.drawable.shape_4_5cffffff);
                            btnBind.setClickable(false);
                            if (!toDeleteContact){
                                Toast.makeText(DetailSOSContactManageActivity.this, "绑定请求发送成功", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            // On unbind success, the captured original style is restored and
                            // status 0 is set. setToDefault is needed because 0 is the default
                            // value that updateAll would otherwise skip.
                            btnBind.setText("立即绑定");
                            btnBind.setBackground(bindBackground);
                            btnBind.setTextColor(bindTextColors);
                            upDataEmergencyContactDS.setToDefault("bindStatue");
                            emergencyContactDS.bindStatue=0;
                            if (!toDeleteContact){
                                Toast.makeText(DetailSOSContactManageActivity.this, "解除绑定成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                        upDataEmergencyContactDS.updateAll("userId=? and adverseId=?",FanMiCache.getAccount(),emergencyContactDS.adverseId);
                        loadingDialog.dismiss();
                        // In the delete flow the success toasts were suppressed above, and the
                        // server delete follows here.
                        if (toDeleteContact){
                            deleteEmergencyContact();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // On either failure the status and button stay unchanged, and the failure
                        // code or exception is shown.
                        loadingDialog.dismiss();
                        Toast.makeText(DetailSOSContactManageActivity.this, "绑定通知发送失败"+code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loadingDialog.dismiss();
                        Toast.makeText(DetailSOSContactManageActivity.this, "绑定通知发送Throwable"+exception, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    private void initDeleteDialog(){
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("删除确认")
                .setMessage("确定要删除该紧急联系人吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // A bound contact (status 2) is sent the unbind notification with
                                // toDeleteContact true, and that step then calls
                                // deleteEmergencyContact. Any other status is deleted directly.
                                if (emergencyContactDS.bindStatue==2){
                                    //发送解除绑定通知
                                    sendBindOrUnBindContactNotify(false,true);
                                }else {
                                    deleteEmergencyContact();
                                }
                            }
                        })
                .show();
    }
    private void deleteEmergencyContact(){
        loadingDialog.show();
        OkGo.<String>get("http://www.app-server.example/rice-main-business/sos/user/info/contacs/build/delete")
                .tag(this)
                .params("id",emergencyContactDS.emergencyContactId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only after the server confirms are all local rows for this account and
                        // contact removed. Subscribers are then refreshed and the screen closes.
                        DataSupport.deleteAll(EmergencyContactDS.class, "userId=? and adverseId=?", FanMiCache.getAccount(), emergencyContactDS.adverseId);
                        EventBus.getDefault().post(new SOSEvent());
                        loadingDialog.dismiss();
                        Toast.makeText(DetailSOSContactManageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        DetailSOSContactManageActivity.this.finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(DetailSOSContactManageActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
