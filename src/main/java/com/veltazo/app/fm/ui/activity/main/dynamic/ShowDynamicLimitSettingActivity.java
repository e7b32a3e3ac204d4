/*
 * Lets the user choose who may see a new friend-circle post, keeping the choice as a number from 1
 * to 8 in showRule. Each row click sets that number and redraws the radio icons. The white-list
 * and black-list rows also open SelectSomebodyToDoSomethingActivity. The done text posts a
 * CircleOfFriendsDynamicEvent carrying the rule on the default EventBus. The activity subscribes
 * to that same event type and finishes on any instance, so posting its own event closes it.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 朋友圈 添加 动态的 谁可以看
 */
public class ShowDynamicLimitSettingActivity extends BaseActivity implements View.OnClickListener {

    /*标题栏*/
    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    /**
     * Bound to the title bar's end text, which initUI shows and labels as the done button. Its
     * click is what publishes the chosen rule.
     */
    @BindView(R.id.tvTitleEndTxt)
    TextView tv_post_dynamic;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.iv_select_public)
    ImageView iv_select_public;
    @BindView(R.id.rl_public_dynamic)
    View rl_public_dynamic;

    @BindView(R.id.iv_private_dynamic)
    ImageView iv_private_dynamic;
    @BindView(R.id.rl_private_dynamic)
    View rl_private_dynamic;

    @BindView(R.id.iv_only_friend_and_fans_dynamic)
    ImageView iv_only_friend_dynamic;
    @BindView(R.id.rl_only_friend_and_fans_dynamic)
    View rl_only_friend_dynamic;

    @BindView(R.id.iv_nearly_people_dynamic)
    ImageView iv_nearly_people_dynamic;
    @BindView(R.id.rl_nearly_people_dynamic)
    View rl_nearly_people_dynamic;

    @BindView(R.id.iv_white_dynamic)
    ImageView iv_white_dynamic;
    @BindView(R.id.rl_white_dynamic)
    View rl_white_dynamic;

    /**
     * Declared as View rather than ImageView. changeSelectedUI only calls setBackgroundResource,
     * which any View supports, so it works either way.
     */
    @BindView(R.id.iv_black_dynamic)
    View iv_black_dynamic;
    @BindView(R.id.rl_black_dynamic)
    View rl_black_dynamic;

    @BindView(R.id.svRoot)
    ScrollView svRoot;

    @BindView(R.id.ivOnlyFriendDynamic)
    ImageView ivOnlyFriendDynamic;
    @BindView(R.id.rlOnlyFriendDynamic)
    View rlOnlyFriendDynamic;

    @BindView(R.id.ivOnlyFansDynamic)
    ImageView ivOnlyFansDynamic;
    @BindView(R.id.rlOnlyFansDynamic)
    View rlOnlyFansDynamic;

    /**
     * Starts at 1, the public row's number. changeSelectedUI runs only after a row click, so the
     * icons first shown come from the layout itself.
     */
    private int showRule = 1;
    private String showRuleUser = "";

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        // Fields are bound here, and initEvent uses them afterwards. onCreate must keep calling
        // setContentView, then initUI, then initEvent in that order.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("动态范围");
        tv_post_dynamic.setVisibility(View.VISIBLE);
        tv_post_dynamic.setText("完成");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, because ButterKnife.bind searches the content
        // view for every @BindView id.
        setContentView(R.layout.activity_show_dynamic_limit_setting);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initEvent() {

        rl_title_back.setOnClickListener(this);
        rl_public_dynamic.setOnClickListener(this);
        rl_only_friend_dynamic.setOnClickListener(this);
        rl_nearly_people_dynamic.setOnClickListener(this);
        rl_private_dynamic.setOnClickListener(this);

        rl_white_dynamic.setOnClickListener(this);
        rl_black_dynamic.setOnClickListener(this);

        tv_post_dynamic.setOnClickListener(this);
        rlOnlyFriendDynamic.setOnClickListener(this);
        rlOnlyFansDynamic.setOnClickListener(this);

        // Adds over-scroll bounce to the root ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll(svRoot);
        // Registration has to happen before the done click. The screen only closes itself by
        // receiving its own posted event, and the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleOfFriendsDynamicEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one rule number. For example, tapping rlOnlyFansDynamic sets
        // showRule to 8, and changeSelectedUI then marks only ivOnlyFansDynamic.
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rl_public_dynamic:
                showRule = 1;
                changeSelectedUI();
                break;
            case R.id.rl_private_dynamic:
                showRule = 2;
                changeSelectedUI();
                break;
            case R.id.rl_only_friend_and_fans_dynamic:
                showRule = 3;
                changeSelectedUI();
                break;
            case R.id.rl_nearly_people_dynamic:
                showRule = 4;
                changeSelectedUI();
                break;
            case R.id.rl_white_dynamic:
                showRule = 5;
                changeSelectedUI();
                // The rule number is passed on to the selection screen, so the white-list choice
                // (5) reaches it together with the key string and the three flags.
                SelectSomebodyToDoSomethingActivity.actionStart(this, "to_do_about_dynamic_limit_setting", true,false,true,showRule);
                break;
            case R.id.rl_black_dynamic:
                showRule = 6;
                changeSelectedUI();
                // This is the same hand-off as the white-list row, but with rule 6.
                SelectSomebodyToDoSomethingActivity.actionStart(this, "to_do_about_dynamic_limit_setting", true,false,true,showRule);
                break;
            case R.id.rlOnlyFriendDynamic:
                showRule = 7;
                changeSelectedUI();
                break;
            case R.id.rlOnlyFansDynamic:
                showRule = 8;
                changeSelectedUI();
                break;

            case R.id.tvTitleEndTxt:
                CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                event.eventType = CircleOfFriendsDynamicEvent.SHOW_RULE_SETTING_FINISH;
                // Only the rule number is sent. showRuleUser is never put on the event.
                event.showRule = showRule;
                // Because this activity is registered and the post is made on the main thread,
                // onEvent runs and calls finish.
                EventBus.getDefault().post(event);
                break;

        }
    }


    /**
     * Resets all eight icons, then marks the one whose case matches showRule. For example,
     * showRule 3 marks iv_only_friend_dynamic. A value outside 1 to 8 leaves every icon
     * unselected.
     */
    public void changeSelectedUI() {
        iv_select_public.setBackgroundResource(R.drawable.un_selected);
        iv_private_dynamic.setBackgroundResource(R.drawable.un_selected);
        iv_only_friend_dynamic.setBackgroundResource(R.drawable.un_selected);
        iv_nearly_people_dynamic.setBackgroundResource(R.drawable.un_selected);
        iv_white_dynamic.setBackgroundResource(R.drawable.un_selected);
        iv_black_dynamic.setBackgroundResource(R.drawable.un_selected);
        ivOnlyFriendDynamic.setBackgroundResource(R.drawable.un_selected);
        ivOnlyFansDynamic.setBackgroundResource(R.drawable.un_selected);
        switch (showRule) {
            case 1:
                iv_select_public.setBackgroundResource(R.drawable.friend_single_select);
                break;
            case 2:
                iv_private_dynamic.setBackgroundResource(R.drawable.friend_single_select);
                break;
            case 3:
                iv_only_friend_dynamic.setBackgroundResource(R.drawable.friend_single_select);
                break;
            case 4:
                iv_nearly_people_dynamic.setBackgroundResource(R.drawable.friend_single_select);
                break;
            case 5:
                iv_white_dynamic.setBackgroundResource(R.drawable.friend_single_select);
                break;
            case 6:
                iv_black_dynamic.setBackgroundResource(R.drawable.friend_single_select);
                break;
            case 7:
                ivOnlyFriendDynamic.setBackgroundResource(R.drawable.friend_single_select);
                break;
            case 8:
                ivOnlyFansDynamic.setBackgroundResource(R.drawable.friend_single_select);
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
