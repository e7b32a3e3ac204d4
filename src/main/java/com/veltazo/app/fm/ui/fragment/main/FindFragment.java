/*
 * Discovery screen: a scrolling list of entry rows, each handled in onClick, most of which simply
 * start an activity. A PerfectMatchEvent delivered through EventBus stores matchResult and
 * matchUserId. The next tap on the lightning row uses these to pick the LightningTalkingActivity
 * mode, and that tap clears the flag. The SOS row queries LitePal records for the current account
 * and either starts the SOS screen or sends the user to the settings screen with a toast.
 * isForeground is true between onResume and onStop.
 */
package com.veltazo.app.fm.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.EmergencyContactDS;
import com.veltazo.app.fm.common.util.db.entity.ds.LocalSettingDS;
import com.veltazo.app.fm.common.util.db.entity.ds.PlatformNotifyInfoDS;
import com.veltazo.app.fm.eventBus.PerfectMatchEvent;
import com.veltazo.app.fm.ui.activity.main.find.NearlyPeopleActivity;
import com.veltazo.app.fm.ui.activity.main.find.WebGameActivity;
import com.veltazo.app.fm.ui.activity.main.find.hot.HotTalkingActivity;
import com.veltazo.app.fm.ui.activity.main.find.lightning.LightningTalkingActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.ServiceActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch.PerfectMatchingActivity;
import com.veltazo.app.fm.ui.activity.main.sos.SOSSettingActivity;
import com.veltazo.app.fm.ui.activity.main.sos.StartSOSActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 首页
 */
public class FindFragment extends BaseFragment {
    
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rlNearlyRoot)
    View rlNearlyRoot;
    @BindView(R.id.rlServiceRoot)
    View rlServiceRoot;
    @BindView(R.id.rlSOSRoot)
    View rlSOSRoot;
    @BindView(R.id.rlTalkingRoot)
    View rlTalkingRoot;
    @BindView(R.id.rlMatchRoot)
    View rlMatchRoot;
    @BindView(R.id.rlLightingRoot)
    View rlLightingRoot;
    @BindView(R.id.svRoot)
    ScrollView svRoot;
    @BindView(R.id.rlGameRoot)
    View rlGameRoot;
    
    /**
     * 是否同意了完美匹配
     */
    private boolean matchResult = false;
    /**
     * 完美匹配对方的ID
     */
    private String matchUserId;
    
    /**
     * Static flag shared by all instances: true after onResume, false after onStop.
     */
    public static boolean isForeground = false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null parent: the layout root's own layout_ parameters are not taken from the container.
        View view = inflater.inflate(R.layout.fragment_home, null);
        
        initData();
        initUI(view);
        initEvent();
        
        return view;
    }
    
    @Override
    protected void initData() {
    
    }
    
    @Override
    protected void initUI(View view) {
        // Must precede the title text and every listener setup, which all use bound fields.
        ButterKnife.bind(this, view);
        
        tvTitleBackTxt.setText("发现");
        
        initDiaLog();
        
        initImmersionBar();
    }
    
    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
    }
    
    @Override
    public void onStop() {
        isForeground = false;
        super.onStop();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();
    }
    
    @Override
    protected void initEvent() {
        // All seven rows route to onClick, which dispatches on the view ID.
        rlServiceRoot.setOnClickListener(this);
        rlTalkingRoot.setOnClickListener(this);
        rlMatchRoot.setOnClickListener(this);
        rlNearlyRoot.setOnClickListener(this);
        rlLightingRoot.setOnClickListener(this);
        rlSOSRoot.setOnClickListener(this);
        rlGameRoot.setOnClickListener(this);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        
        // Adds an overscroll bounce effect to the scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(svRoot);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击发现
            case R.id.rlNearlyRoot:
                startActivity(new Intent(getActivity(), NearlyPeopleActivity.class));
                break;
            case R.id.rlServiceRoot:
                startActivity(new Intent(getActivity(), ServiceActivity.class));
                break;
            case R.id.rlTalkingRoot:
                startActivity(new Intent(getActivity(), HotTalkingActivity.class));
                break;
            //完美匹配
            case R.id.rlMatchRoot:
                startActivity(new Intent(getActivity(), PerfectMatchingActivity.class));
                break;
            //闪电速配
            case R.id.rlLightingRoot:
                // Picks one of three modes. A pending match gives (matchUserId, 3) and consumes
                // the flag. Otherwise, the "isMatching" preference set to true gives (null, 2),
                // and anything else gives (null, 1). For example, after an event with matchResult
                // true and adverseAccid "a1", the first tap sends ("a1", 3) and the second tap
                // falls through to the preference check.
                if (matchResult) {
                    matchResult = false;
                    LightningTalkingActivity.actionStar(getActivity(), matchUserId, 3);
                } else if (SharePreferenceUtil.getBoolean(getActivity(), "isMatching", false)) {
                    LightningTalkingActivity.actionStar(getActivity(), null, 2);
                } else {
                    LightningTalkingActivity.actionStar(getActivity(), null, 1);
                }
                
                break;
            //SOS求救
            case R.id.rlSOSRoot:
                // Both queries filter by the current account, so another user's records on the
                // device do not count.
                List<LocalSettingDS> findAllLocalSetting = DataSupport.where("userId=?",
                        FanMiCache.getAccount()).find(LocalSettingDS.class);
                List<PlatformNotifyInfoDS> findAllPlatformNotifyInfo = DataSupport.where("userId=?",
                        FanMiCache.getAccount()).find(PlatformNotifyInfoDS.class);
                // The checks run in order. A missing local setting is reported first, then missing
                // notify info; either case opens SOSSettingActivity.
                if (findAllLocalSetting.size() == 0) {
                    Toast.makeText(getActivity(), "请先设置紧急联系人或者选择周边求助", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getActivity(), SOSSettingActivity.class));
                } else if (findAllPlatformNotifyInfo.size() == 0) {
                    Toast.makeText(getActivity(), "请先设置求助信息", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getActivity(), SOSSettingActivity.class));
                } else {
                    boolean beConnectContactOpen = false;
                    List<EmergencyContactDS> findAllEmergencyContact = DataSupport.where("userId=?",
                            FanMiCache.getAccount()).find(EmergencyContactDS.class);
                    // Only the first LocalSettingDS row is read; any further rows for the account
                    // are ignored.
                    LocalSettingDS localSettingDS = findAllLocalSetting.get(0);
                    // With no emergency contacts, SOS can start only through nearby help.
                    if (findAllEmergencyContact.size() == 0) {
                        if (localSettingDS.isSelectedNearHelp) {
                            startActivity(new Intent(getActivity(), StartSOSActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "请先设置紧急联系人或者选择周边求助", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Stops at the first contact whose switch is open.
                        for (int i = 0; i < findAllEmergencyContact.size(); i++) {
                            EmergencyContactDS emergencyContactDS = findAllEmergencyContact.get(i);
                            if (emergencyContactDS.isOpen) {
                                beConnectContactOpen = true;
                                break;
                            }
                        }
                        // Starts SOS if any contact is open or nearby help is selected. For
                        // example, two contacts that are both closed, with nearby help off, give
                        // the switch toast instead.
                        if (beConnectContactOpen || localSettingDS.isSelectedNearHelp) {
                            startActivity(new Intent(getActivity(), StartSOSActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "请打开紧急联系人开关", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case R.id.rlGameRoot:
                
                startActivity(new Intent(getActivity(), WebGameActivity.class));
                break;

            
            default:
                break;
        }
    }
    
    
    /**
     * Runs on the main thread. adverseAccid is copied only when the event reports a match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PerfectMatchEvent perfectMatchEvent) {
        matchResult = perfectMatchEvent.matchResult;
        if (matchResult) {
            matchUserId = perfectMatchEvent.adverseAccid;
        }
    }
}
