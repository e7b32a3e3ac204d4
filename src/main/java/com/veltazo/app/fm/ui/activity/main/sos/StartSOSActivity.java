/*
 * Toggles the user's SOS emergency state when the user holds one area for three seconds. initData
 * reads the stored account flag, and initUI uses it to pick the label, hint text and hint image.
 * The touch listener set up in initEvent schedules a timer task; if the finger is still down when
 * it fires, the task flips isStartSOS and either sends the start request or asks for a stop reason
 * before sending the stop request. On server success the local account row is updated,
 * SOSTaskService is started or stopped, and an SOSEvent is posted; on failure or cancel the flag
 * is flipped back.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.PlatformNotifyInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.SOSEvent;
import com.veltazo.app.fm.service.SOSTaskService;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Description: 开启或关闭sos界面
 */
public class StartSOSActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    /**
     * Press-and-hold area whose touch listener drives the whole start and stop flow.
     */
    @BindView(R.id.rlSOS)
    View rlSOS;

    /**
     * Label kept in step with the state ("关闭" when on, "开启" when off), although initUI hides it.
     */
    @BindView(R.id.tvOpen)
    TextView tvOpen;

    @BindView(R.id.tvHint2)
    TextView tvHint2;

    @BindView(R.id.ivHint)
    ImageView ivHint;

    /**
     * Mirrors the stored isOpenSOS flag. It is flipped as soon as a hold completes and flipped
     * back on a failed or cancelled request, so while a request is pending it holds the requested
     * state rather than the confirmed one.
     */
    private boolean isStartSOS;

    /**
     * Set when the finger lifts; the timer task checks it on the UI thread, so a release that
     * comes after the task was already posted still blocks the toggle.
     */
    private boolean isActionUp;

    /**
     * One background timer shared by every hold; it is cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * The most recently scheduled hold task, kept so ACTION_UP can cancel it.
     */
    private TimerTask sosTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_sos);
        // initData must run before initUI, because initUI chooses its texts and image from
        // isStartSOS.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Fills the @BindView fields; they are null until this call, so nothing earlier may touch
        // them.
        ButterKnife.bind(this);
        tvOpen.setVisibility(View.GONE);
        tvTitleBackTxt.setText("SOS紧急求助");
        if (isStartSOS) {
            tvOpen.setText("关闭");
            tvHint2.setText("手指长按关闭SOS\n"
                    + "您已开启SOS紧急求助，若为误操作，请立即关闭，避免对其他用户造成干扰。");
            GlideUtil.load(StartSOSActivity.this, R.drawable.close_sos_hint, ivHint, new RequestOptions().transforms(new CenterCrop(), new GlideCircleTransform())
                    .diskCacheStrategy(DiskCacheStrategy.NONE));
        } else {
            tvOpen.setText("开启");
            tvHint2.setText("手指长按开启SOS");
            GlideUtil.load(StartSOSActivity.this, R.drawable.open_sos_hint, ivHint, new RequestOptions().transforms(new CenterCrop(), new GlideCircleTransform())
                    .diskCacheStrategy(DiskCacheStrategy.NONE));
        }
    }

    @Override
    protected void initEvent() {
        timer = new Timer();
        rlSOS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reset on every touch event, so only an ACTION_UP arriving after the last other
                // event keeps a pending toggle from acting.
                isActionUp = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Runs 3000 ms after ACTION_DOWN on the timer's own thread, so the state
                        // change is posted to the UI thread, where views and dialogs may be used.
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isActionUp) {
                                            // Flip first, then act: true means the user asked to
                                            // start, false means stop, and each path flips it back
                                            // if the request does not go through.
                                            isStartSOS = !isStartSOS;
                                            if (isStartSOS) {
                                                startSOSByServer();
                                            } else {
                                                // Stopping requires a reason, so the stop request is
                                                // sent only from the dialog's confirm action.
                                                showStopDialog();
                                            }
                                        }
                                    }
                                });
                            }
                        };
                        sosTask = timerTask;
                        timer.schedule(timerTask, 3000);
                        break;
                    case MotionEvent.ACTION_UP:
                        isActionUp = true;
                        if (sosTask != null) {
                            // Cancelling stops run from executing if it has not started yet;
                            // isActionUp covers a task that has already posted its Runnable.
                            sosTask.cancel();
                        }
                        break;
                }
                // Consuming every event keeps this view receiving the later ACTION_UP of the same
                // gesture.
                return true;
            }
        });
        rlTitleBack.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending hold so it cannot toggle the state or send a request after the screen
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void showStopDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(StartSOSActivity.this);
        builder.setDefaultText("");
        builder.setTitle("关闭原因");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // SOS stays open, so undo the toggle made before showing the dialog
                isStartSOS = !isStartSOS;
            }
        });
        builder.addAction(0, "确定", 2,
                new QMUIDialogAction.ActionListener() {

                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The reason is trimmed, so input made only of spaces counts as empty and
                        // the dialog stays open with a toast.
                        String strContent = builder.getEditText().getText().toString().trim();

                        PlatformNotifyInfoDS platformNotifyInfoDS = new PlatformNotifyInfoDS();
                        platformNotifyInfoDS.content = strContent;
                        platformNotifyInfoDS.userId = FanMiCache.getAccount();
                        if (strContent.length() > 0) {
                            dialog.dismiss();
                            stopSOSByServer(strContent);
                        } else {
                            Toast.makeText(StartSOSActivity.this, "关闭原因不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        builder.show();
    }

    private void stopSOSByServer(final String strStopReason) {
        // The loading dialog is dismissed in both onSuccess and onError.
        loadingDialog.show();
        OkGo.<String>get("http://app.example/rice-main-business/sos/user/info/stop").tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("text", strStopReason)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        AccountDS accountDS = new AccountDS();
                        // setToDefault makes updateAll write default values to these columns,
                        // clearing the open flag and the code saved at start on this user's row.
                        accountDS.setToDefault("isOpenSOS");
                        accountDS.setToDefault("openSoSCode");
                        accountDS.updateAll("userId=?", FanMiCache.getAccount());
                        Toast.makeText(StartSOSActivity.this, "关闭成功", Toast.LENGTH_SHORT).show();
                        tvOpen.setText("开启");
                        tvHint2.setText("手指长按开启SOS");
                        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                        long[] pattern = {0, 300, 300, 300};   // OFF/ON/OFF/ON...
                        vibrator.vibrate(pattern, -1);
                        GlideUtil.load(StartSOSActivity.this, R.drawable.open_sos_hint, ivHint, new RequestOptions().transforms(new CenterCrop(), new GlideCircleTransform())
                                .diskCacheStrategy(DiskCacheStrategy.NONE));
                        // Stops the background SOS service, then tells subscribers SOS is closed
                        // so they can update their hints.
                        initSOSTaskService(false);

                        SOSEvent sosEvent = new SOSEvent();
                        sosEvent.eventType = "show_hint";
                        sosEvent.isOpen = false;
                        EventBus.getDefault().post(sosEvent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(StartSOSActivity.this, R.string.request_failed,
                                Toast.LENGTH_SHORT).show();
                        // The request failed, so SOS is still open; restore the flag flipped by
                        // the hold.
                        isStartSOS = !isStartSOS;
                    }
                });
    }

    @Override
    protected void initData() {
        // Expects a stored row for the current account; get(0) throws if the query finds none.
        AccountDS accountDS = DataSupport.where("userId=?", FanMiCache.getAccount())
                .find(AccountDS.class)
                .get(0);
        isStartSOS = accountDS.isOpenSOS;
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlTitleBack) {
            finish();
        }
    }

    private void startSOSByServer() {
        loadingDialog.show();
        OkGo.<String>get("http://app.example/rice-main-business/sos/user/info/start").tag(this)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        try {
                            // The body is read as JSON with an int "code"; only 200 counts as
                            // started, and the "msg" string is saved as openSoSCode.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                                long[] pattern = {0, 300, 300, 300};   // OFF/ON/OFF/ON...
                                vibrator.vibrate(pattern, -1);
                                Toast.makeText(StartSOSActivity.this, "开启成功", Toast.LENGTH_SHORT).show();
                                tvOpen.setText("关闭");
                                // Unlike initUI and the stop path, this load uses plain
                                // center-crop, with no circle transform and no cache setting.
                                Glide.with(StartSOSActivity.this).load(R.drawable.close_sos_hint)
                                        .apply(new RequestOptions().centerCrop())
                                        .into(ivHint);
                                // A fresh entity is passed to updateAll, so only the fields
                                // assigned here are written to the matching row.
                                AccountDS accountDS = new AccountDS();
                                accountDS.openSoSCode = jsonObject.getString("msg");
                                accountDS.isOpenSOS = true;
                                accountDS.updateAll("userId=?", FanMiCache.getAccount());
                                tvHint2.setText("手指长按关闭SOS\n"
                                        + "您已开启SOS紧急求助，若为误操作，请立即关闭，避免对其他用户造成干扰。");

                                initSOSTaskService(true);

                                SOSEvent sosEvent = new SOSEvent();
                                sosEvent.isOpen = true;
                                sosEvent.eventType = "show_hint";
                                EventBus.getDefault().post(sosEvent);
                            } else {
                                Toast.makeText(StartSOSActivity.this, "开启失败", Toast.LENGTH_SHORT).show();
                                // A refused start leaves SOS off: the service is stopped and the
                                // flag restored.
                                initSOSTaskService(false);
                                isStartSOS = !isStartSOS;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or lacks the code or msg key, is treated as
                            // a failed start.
                            isStartSOS = !isStartSOS;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(StartSOSActivity.this, R.string.request_failed,
                                Toast.LENGTH_SHORT).show();
                        isStartSOS = !isStartSOS;
                    }
                });
    }

    /**
     * true starts SOSTaskService and false stops it; each call builds a new explicit intent for
     * the same service.
     */
    private void initSOSTaskService(boolean isStart) {
        if (isStart) {
            startService(new Intent(StartSOSActivity.this, SOSTaskService.class));
        } else {
            stopService(new Intent(StartSOSActivity.this, SOSTaskService.class));
        }

    }
}
