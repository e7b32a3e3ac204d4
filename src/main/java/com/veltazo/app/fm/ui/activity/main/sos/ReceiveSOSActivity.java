/*
 * Shows a full-screen alert for an incoming SOS notification and reports the user's reply to the
 * server. initData reads the sender's nickname, image and sosCode from the notification JSON.
 * initUI then replaces the name and image with the local friend record when one exists, so
 * initData must run first because initUI reads customNotification. initEvent starts the alert
 * sound service and a looping vibration. The alert ends when the user taps ignore or view, or when
 * a close event for the same sosCode arrives; stopBGService runs on every path and again in
 * onDestroy.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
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
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.SOSEvent;
import com.veltazo.app.fm.service.PlayBgWhenReceiveSOSNotifyService;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ReceiveSOSActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ivSOSHead) ImageView ivSOSHead;
    @BindView(R.id.tvSoSName) TextView tvSoSName;
    @BindView(R.id.btnIgnore) Button btnIgnore;
    @BindView(R.id.btnView) Button btnView;

    private String sosHead;
    private String sosName;
    private String sosCode;

    private CustomNotification customNotification;
    private Vibrator vibrator;

    /**
     * Passes the notification as a serializable extra. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context, such as a service, start this screen.
     */
    public static void actionStar(Context context, CustomNotification customNotification) {
        Intent intent=new Intent(context,ReceiveSOSActivity.class);
        intent.putExtra("CustomNotification",customNotification);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_sos);

        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        // Looks up the sender by account. When a record is found, its head URL and name replace
        // the values from the notification payload, and the remark name wins over the nickname.
        // With no record, the payload values stay, and they are null if initData's parse failed.
        List<FriendDS> friendDSList = DataSupport.where("friendId=?", (customNotification.getFromAccount())).find(FriendDS.class);
        if (friendDSList.size()>0){
            FriendDS dsResult=friendDSList.get(0);
            sosHead=dsResult.roleHeadUrl;

            if (null!=dsResult.remarkName)
                sosName=dsResult.remarkName;
            else
                sosName=dsResult.roleNickName;
        }

        tvSoSName.setText(sosName);
        GlideUtil.load(this, sosHead,ivSOSHead,new RequestOptions().transforms(new CenterCrop(), new GlideCircleTransform()));
    }

    @Override
    protected void initEvent() {
        btnIgnore.setOnClickListener(this);
        btnView.setOnClickListener(this);

        // The vibrator field is set inside startSOSBgService, and stopBGService in onDestroy calls
        // cancel on it.
        startSOSBgService();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        stopBGService();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("all")
    @Override
    protected void initData() {
        // All three values sit under value.sosMsgDto and are read in order. If the nickName read
        // throws, none of them is set. A null sosCode means onEvent can never match, so only the
        // buttons can close the screen.
        customNotification = (CustomNotification) getIntent().getSerializableExtra("CustomNotification");
        JSONObject contentJson = null;
        try {
            contentJson = new JSONObject(customNotification.getContent());
            sosName=contentJson.getJSONObject("value").getJSONObject("sosMsgDto").getString("nickName");
            sosHead=contentJson.getJSONObject("value").getJSONObject("sosMsgDto").getString("image");
            sosCode=contentJson.getJSONObject("value").getJSONObject("sosMsgDto").getString("sosCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SOSEvent event) {
        // Both the event type and the code must match. A close event for a different SOS leaves
        // this alert open.
        if ("close_sos_by_adverse".equals(event.eventType)&&event.sosCode.equals(sosCode)){
            stopBGService();
            finish();
        }
    }

    private void startSOSBgService(){
        Intent intent=new Intent(this,PlayBgWhenReceiveSOSNotifyService.class);
        // 1 starts the alert sound, -1 stops it
        intent.putExtra("toDoWhat",1);
        startService(intent);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The pattern is no delay, 300 ms on, 300 ms off, 300 ms on. Repeat index 0 loops from the
        // start until cancel() is called.
        vibrator.vibrate(new long[]{0, 300, 300, 300}, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnIgnore:
                toHelpByServer(false);
                break;
            case R.id.btnView:
                toHelpByServer(true);
                break;
        }
    }

    private void stopBGService(){
        Intent intent=new Intent(this,PlayBgWhenReceiveSOSNotifyService.class);
        intent.putExtra("toDoWhat",-1);
        stopService(intent);
        vibrator.cancel();
    }

    private void toHelpByServer(final boolean toHelp){
        loadingDialog.show();

        // 1 = going to help, 2 = ignored
        int replyStatus=(toHelp?1:2);

        // The request is tagged with this activity so it can be cancelled by tag. The reply is
        // sent as userId, sosCode and replyStatus query parameters.
        OkGo.<String>get("https://www.api.example/rice-main-business/sos/user/info/confirme")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("sosCode", sosCode)
                .params("replyStatus", replyStatus)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        stopBGService();

                        // updateAll marks every stored notification row whose notificationTime
                        // equals this notification's time as handled. dealType is 1 for going to
                        // help and 3 for ignored.
                        NotificationDS notificationDS=new NotificationDS();
                        notificationDS.isDeal=1;
                        if (toHelp)
                            notificationDS.dealType=1;
                        else
                            notificationDS.dealType=3;
                        notificationDS.updateAll("notificationTime=?",""+customNotification.getTime());

                        // Only the help reply opens the detail screen, and it passes on the same
                        // notification.
                        if (toHelp)
                            SOSDetailInfoActivity.actionStar(ReceiveSOSActivity.this,customNotification);
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the alert still stops and closes, but the stored notification
                        // is not marked as handled.
                        stopBGService();
                        loadingDialog.dismiss();
                        Toast.makeText(ReceiveSOSActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

}
