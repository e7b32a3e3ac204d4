/*
 * Lets the user pick a chat background image for one conversation partner, or copy the current one
 * to every stored contact and group. The partner id arrives as an intent extra. initData reads the
 * saved path under the key "ChattingBg:" plus current account, "-" and that id, keeping it only if
 * the file still exists. Choosing from the album opens ShowAlbumActivity, and the picked image
 * returns as a ChattingSettingEvent on the EventBus, which is saved under the same key and
 * answered with a success event. The apply-to-all button writes the current path for each friend,
 * attention, fan and group id on a worker thread.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.eventBus.ChattingSettingEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class CurrentChattingBackgroundSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvFromSys)
    TextView tvFromSys;
    @BindView(R.id.tvFromAlbum)
    TextView tvFromAlbum;
    @BindView(R.id.tvFromShoot)
    TextView tvFromShoot;
    @BindView(R.id.tvForAll)
    TextView tvForAll;

    private String adverseId;
    private String currentBGUrl;
    private boolean isAllFinish;

    /**
     * Starts this screen for the given partner id, which initData later reads back from the
     * "adverse_accid" extra.
     */
    public static void actionStar(Context c , String adverseAccid){
        Intent intent = new Intent(c,CurrentChattingBackgroundSettingActivity.class);
        intent.putExtra("adverse_accid",adverseAccid);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_chatting_background_setting);
        // initData runs before initUI, so currentBGUrl is resolved before views are bound;
        // initEvent comes last because it attaches listeners to the bound views.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding must happen before any @BindView field is touched; the title text set just below
        // depends on it.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("聊天背景设置");
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvForAll.setOnClickListener(this);
        tvFromShoot.setOnClickListener(this);
        tvFromSys.setOnClickListener(this);
        // Pairs with the unregister in onDestroy; without registration the album screen's
        // selection event would never reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        adverseId = getIntent().getStringExtra("adverse_accid");
        // Example: account "a1" and partner "b2" give the key "ChattingBg:a1-b2"; saving uses the
        // same pattern, so reads and writes must build it identically. The empty-string default
        // means nothing was saved.
        String bgUrlPath =  SharePreferenceUtil.getString(this,"ChattingBg:"+ FanMiCache.getAccount()+"-"+adverseId,"");
        // A saved path whose file has since been deleted is ignored, leaving currentBGUrl null.
        if(!bgUrlPath.equals("") && new File(bgUrlPath).exists()){
            currentBGUrl = bgUrlPath;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlTitleBack:
                this.finish();
                break;
            case R.id.tvForAll:
                // The dialog stays up while the worker thread writes and is dismissed on the UI
                // thread once all four lists are done.
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // All four tables are loaded in full before writing, and one preference
                        // entry is written per row: with 3 friend rows, 2 group rows and no
                        // others, five keys get the same path. An id present in two tables is
                        // simply written twice with the same value.
                        List<FriendDS> friendDSES =   DataSupport.findAll(FriendDS.class);
                        List<AttentionDS> attentionDSES = DataSupport.findAll(AttentionDS.class);
                        List<FansDS> fansDSES =  DataSupport.findAll(FansDS.class);
                        List<GroupDS> groupDSES = DataSupport.findAll(GroupDS.class);
                        for(int i = 0  ;i < friendDSES.size() ; i ++){
                            SharePreferenceUtil.saveString(CurrentChattingBackgroundSettingActivity.this,"ChattingBg:"+ FanMiCache.getAccount()+"-"+friendDSES.get(i).friendId,currentBGUrl);
                        }
                        for(int i = 0  ;i < attentionDSES.size() ; i ++){
                            SharePreferenceUtil.saveString(CurrentChattingBackgroundSettingActivity.this,"ChattingBg:"+ FanMiCache.getAccount()+"-"+attentionDSES.get(i).attentionId,currentBGUrl);
                        }
                        for(int i = 0  ;i < fansDSES.size() ; i ++){
                            SharePreferenceUtil.saveString(CurrentChattingBackgroundSettingActivity.this,"ChattingBg:"+ FanMiCache.getAccount()+"-"+fansDSES.get(i).fansId,currentBGUrl);
                        }
                        for(int i = 0  ;i < groupDSES.size() ; i ++){
                            SharePreferenceUtil.saveString(CurrentChattingBackgroundSettingActivity.this,"ChattingBg:"+ FanMiCache.getAccount()+"-"+groupDSES.get(i).groupId,currentBGUrl);
                        }
                        // Toasts and dialog changes belong on the main thread, hence the hop back
                        // after the background writes.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CurrentChattingBackgroundSettingActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
                                loadingDialog.dismiss();
                            }
                        });
                    }
                }).start();
                break;
            case R.id.tvFromAlbum:
                // The tag tells the album screen why it was opened; the picked image is expected
                // back as a ChattingSettingEvent of type "change_chatting_bg".
                ShowAlbumActivity.actionStar(this,"choose_pic_to_change_bg");
                break;
            default: break;
        }
    }

    /**
     * Delivered on the main thread, so updating state and showing a toast here needs no thread
     * hop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingSettingEvent event){
        switch (event.eventType) {
            case "change_chatting_bg":
                currentBGUrl = event.mediaBean.imageUrl;
                // Persisting here means the choice is kept even if the user leaves without
                // pressing apply-to-all; only the current partner's key is written.
                SharePreferenceUtil.saveString(CurrentChattingBackgroundSettingActivity.this,"ChattingBg:"+ FanMiCache.getAccount()+"-"+adverseId,currentBGUrl);
                ChattingSettingEvent UIEvent = new ChattingSettingEvent();
                UIEvent.eventType = "change_chatting_bg_succeed";
                // The follow-up event has type "change_chatting_bg_succeed", which this handler's
                // switch sends to default, so posting it does not loop back into this case.
                EventBus.getDefault().post(UIEvent);
                Toast.makeText(CurrentChattingBackgroundSettingActivity.this,"设置成功",Toast.LENGTH_SHORT).show();
                break;
            default: break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
