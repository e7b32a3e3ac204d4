/*
 * Hosts the dynamic-feed pager with its tab strip, a camera button that opens a post-type dialog,
 * and a settings button that opens a bottom sheet. onCreateView calls initData, initUI and
 * initEvent in that order. initData must create wantCommentDynamic before any comment event
 * arrives, and initUI must bind the views before initEvent attaches listeners to them. The page
 * listener records currentPosition, and the double-tap handler on the root reads it to scroll the
 * matching feed back to the top. Comment requests arrive through EventBus on the main thread and
 * are passed to a Commenter, which shows the input layout.
 */
package com.veltazo.app.fm.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.dynamic.SelectDynamicTypeAdapter;
import com.veltazo.app.fm.bean.dynamic.Commenter;
import com.veltazo.app.fm.common.Iinterface.OnDoubleClickListener;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.ChooseAboutPostDynamicDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.ui.activity.main.dynamic.CircleOfFriendsDynamicLimitActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;
import com.veltazo.app.fm.ui.fragment.main.dynamic.CircleOfFriendsFragment;
import com.veltazo.app.fm.ui.fragment.main.dynamic.HotNewsFragment;
import com.veltazo.app.fm.ui.fragment.main.dynamic.NearTheNewsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态界面
 */
public class DynamicFragment extends BaseFragment implements View.OnClickListener {
    
    /**
     * Settings icon, shown only while page 0 is selected; the page listener toggles it between
     * VISIBLE and GONE.
     */
    @BindView(R.id.ivDynamicSetting)
    View ivDynamicSetting;
    
    
    /**
     * Static, so it is shared by every instance and can be read without a reference to the
     * fragment. It is true between onResume and onStop.
     */
    public static boolean isForeground = false;
    @BindView(R.id.iv_camera)
    View iv_camera;
    @BindView(R.id.vp_select_to_watch_dynamic)
    ViewPager vp_select_to_watch_dynamic;
    @BindView(R.id.tlTitle)
    XTabLayout tl_title;
    @BindView(R.id.rl_root)
    View rl_root;
    
    /**
     * Created in initUI with setCancelable(false), so back cannot dismiss it; the camera button
     * shows it.
     */
    private ChooseAboutPostDynamicDialog chooseAboutPostDynamicDialog;
    
    public SelectDynamicTypeAdapter selectDynamicTypeAdapter;//动态类型适配器
    
    /**
     * Receives the dynamicId of each comment request in onEvent. It must be non-null before the
     * first WANT_COMMENT_A_DYNAMIC event, which initData guarantees by running first in
     * onCreateView.
     */
    private CircleOfFriendsDynamicEvent wantCommentDynamic;
    
    /**
     * Created in initEvent and reused for every comment request, so one instance drives the
     * comment input layout for all pages.
     */
    private Commenter commenter;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied from the container.
        View view = inflater.inflate(R.layout.fragment_dynamic, null);
        
        initData();
        initUI(view);
        initEvent();
        
        return view;
    }
    
    
    @Override
    protected void initUI(View view) {
        // Must run before anything touches the @BindView fields; until then they are null.
        ButterKnife.bind(this, view);
        
        
        chooseAboutPostDynamicDialog = new ChooseAboutPostDynamicDialog(getActivity(), R.style.ChooseDynamicTypeDialog);
        //设置外部不可点击
        chooseAboutPostDynamicDialog.setCancelable(false);
        
        //动态类型
        selectDynamicTypeAdapter = new SelectDynamicTypeAdapter(getActivity(), getChildFragmentManager());
        vp_select_to_watch_dynamic.setAdapter(selectDynamicTypeAdapter);
        // Keeps up to two pages on each side of the visible one alive, instead of the default of
        // one, so switching among positions 0 to 2 does not recreate the feeds.
        vp_select_to_watch_dynamic.setOffscreenPageLimit(2);
        vp_select_to_watch_dynamic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            
            }
            
            @Override
            public void onPageSelected(int i) {
                // Stores the selected index for the double-tap handler, then shows the settings
                // icon only on the first page.
                currentPosition = i;
                if (i == 0) {
                    ivDynamicSetting.setVisibility(View.VISIBLE);
                } else {
                    ivDynamicSetting.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onPageScrollStateChanged(int i) {
            
            }
        });
        // Tab titles and tab selection follow the pager's adapter from here on.
        tl_title.setupWithViewPager(vp_select_to_watch_dynamic);
        
        initDiaLog();
    }
    
    
    @Override
    public void initEvent() {
        // Both buttons are dispatched by id in onClick.
        iv_camera.setOnClickListener(this);
        
        
        ivDynamicSetting.setOnClickListener(this);
        
        //评论一条动态
        commenter = new Commenter();
        
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initEvent from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        
        // A double tap anywhere on the root scrolls the currently selected feed to its top. Each
        // position calls the static accessor of its page class; any position other than 0, 1 or 2
        // does nothing.
        rl_root.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                switch (currentPosition) {
                    case 0:
                        CircleOfFriendsFragment.getInformationFragment().toTop();
                        break;
                    case 1:
                        NearTheNewsFragment.getInformationFragment().toTop();
                        break;
                    case 2:
                        HotNewsFragment.getInformationFragment().toTop();
                        break;
                }
            }
        }));
    }
    
    @Override
    public void onStop() {
        // Cleared in onStop, so a fragment that is paused but still visible still counts as
        // foreground.
        isForeground = false;
        super.onStop();
    }
    
    
    /**
     * MAIN thread mode makes the handler's view and dialog calls run on the UI thread, whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleOfFriendsDynamicEvent circleOfFriendsDynamicEvent) {
        
        // Only WANT_COMMENT_A_DYNAMIC is handled; any other event type is ignored.
        switch (circleOfFriendsDynamicEvent.eventType) {
            //想要评论一条动态
            case CircleOfFriendsDynamicEvent.WANT_COMMENT_A_DYNAMIC:
                wantCommentDynamic.dynamicId = circleOfFriendsDynamicEvent.dynamicId;
                
                // Shows the comment input anchored to the event's recycler view and item view. A
                // new LoadingDialog is built for each request.
                commenter.showCommentInputLayout(getActivity(), circleOfFriendsDynamicEvent.recyclerView,
                        circleOfFriendsDynamicEvent.view, circleOfFriendsDynamicEvent.dynamicDS, new LoadingDialog(getActivity()),
                        1, null);
                break;
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvent, so no further events reach this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    protected void initData() {
        wantCommentDynamic = new CircleOfFriendsDynamicEvent();
    }
    
    /**
     * Starts at 0 to match the initially selected page; onPageSelected writes it and the
     * double-tap handler reads it.
     */
    private int currentPosition = 0;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择关于帖子的动态
            case R.id.iv_camera:
                chooseAboutPostDynamicDialog.show();
                break;
            // Builds a three-item bottom sheet whose tags equal the item text. The first item
            // opens the limit screen with 1, the second with -1, and the third only closes the
            // sheet.
            case R.id.ivDynamicSetting:
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                        .addItem("只看部分动态设置", "只看部分动态设置")
                        .addItem("屏蔽部分动态设置", "屏蔽部分动态设置")
                        .addItem("取消", "取消");
                builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // A switch on a String compares by equals, so the tag must match the text
                        // given to addItem exactly.
                        switch (tag) {
                            case "只看部分动态设置":
                                CircleOfFriendsDynamicLimitActivity.actionStar(getActivity(), 1);
                                break;
                            case "屏蔽部分动态设置":
                                CircleOfFriendsDynamicLimitActivity.actionStar(getActivity(), -1);
                                break;
                        }
                        // Runs for every item, including the cancel entry that matches no case.
                        dialog.dismiss();
                    }
                });
                builder.build().show();
                
                
                break;
        }
    }
    
    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
    }
    
}
