/*
 * Hosts the add-friend screen: a title bar with a back button, two clickable headers with
 * underlines, a tab strip and a pager that holds the search pages. The views are bound in initUI,
 * click listeners and the EventBus subscription are attached in initEvent, and onDestroy removes
 * the subscription again. Header clicks switch the pager page and the underlines. GroupEvent posts
 * arriving on the main thread close the loading dialog and can show a toast.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.AddFriendByOneTypeAdapter;
import com.veltazo.app.fm.common.widget.viewPager.NoScrollViewPager;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchFriendFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchGroupFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索添加好友界面
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View titleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.rl_search_friend)
    View rlFriend;
    @BindView(R.id.rl_search_group)
    View rlGroup;
    @BindView(R.id.v_friend)
    View friendLine;
    @BindView(R.id.v_group)
    View groupLine;
    @BindView(R.id.vp_search_type)
    NoScrollViewPager vp_search_type;
    @BindView(R.id.tlTitle)
    TabLayout tl_title;
    private List<Fragment> fragmentArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Order matters: initEvent puts listeners on fields that only become non-null in initUI's
        // ButterKnife.bind, so swapping those two calls would fail on null views.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Every @BindView field stays null until this call, so nothing before it may touch a view.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("添加好友");
        vp_search_type.setAdapter(new AddFriendByOneTypeAdapter(this, getSupportFragmentManager()));
        // The tab strip is linked only after the adapter is set, because setupWithViewPager builds
        // its tabs from the adapter's page titles and then follows the pager's page changes.
        tl_title.setupWithViewPager(vp_search_type);
    }

    /**
     * Runs on the main thread. The dialog is dismissed for every GroupEvent, including types with
     * no case here; of the two cases, only "apply_succeed" shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event) {
        loadingDialog.dismiss();
        switch (event.eventType) {
            case "send_refresh_group_notify_finish":
                break;
            case "apply_succeed":
                Toast.makeText(this, "发送申请成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void initEvent() {
        rlFriend.setOnClickListener(this);
        rlGroup.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        // Registration happens once per instance from onCreate and pairs with the unregister in
        // onDestroy; EventBus rejects a second register of the same subscriber, so initEvent must
        // not run twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new SearchFriendFragment());
        fragmentArrayList.add(new SearchGroupFragment());
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rl_search_friend:
                // Each header shows its own underline and hides the other, then jumps straight to
                // its page with no scroll animation: the friend header selects index 0 and the
                // group header selects index 1.
                groupLine.setVisibility(View.INVISIBLE);
                friendLine.setVisibility(View.VISIBLE);
                vp_search_type.setCurrentItem(0, false);
                break;
            case R.id.rl_search_group:
                groupLine.setVisibility(View.VISIBLE);
                friendLine.setVisibility(View.INVISIBLE);
                vp_search_type.setCurrentItem(1, false);
                break;
        }
    }

    /**
     * 内部类ViewPager适配器
     */
    public class MyFragStatePagerAdapter extends FragmentPagerAdapter {
        public Fragment currentFragment;

        public MyFragStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentArrayList.get(i);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * 页面变化监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
