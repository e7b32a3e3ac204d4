/*
 * Lets the user pick contacts or friend-label groups for a purpose named by a "want_to_do_what"
 * string, passed by one of three actionStart overloads. onCreate reads the extras and binds views
 * in initData, then sets up the title and pager in initUI, and registers click listeners and
 * EventBus in initEvent. The mode decides whether a horizontal strip of picked heads or a list of
 * label groups is shown. Individual picks arrive as EventBus events, and taps on label rows
 * rebuild a list of label member ids. Pressing the end title posts the combined selection as an
 * event and closes the screen.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.dynamic.SelectSomebodyAboutShowDynamicAdapter;
import com.veltazo.app.fm.bean.db.Fans;
import com.veltazo.app.fm.bean.db.Friend;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendLabelDS;
import com.veltazo.app.fm.eventBus.ChattingEvent;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.eventBus.FriendLabelEvent;
import com.veltazo.app.fm.eventBus.SelectContactEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class SelectSomebodyToDoSomethingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.svRoot)
    ScrollView svRoot;
    @BindView(R.id.llLimitSettingRoot)
    View llLimitSettingRoot;
    @BindView(R.id.tlTitle)TabLayout tl_title;
    @BindView(R.id.vp_select_to_watch_dynamic)ViewPager vp_select_to_watch_dynamic;
    @BindView(R.id.rlTitleBack)View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)TextView tvTitleEndTxt;
    @BindView(R.id.rcv_more_group_label)RecyclerView rcv_more_group_label;
    @BindView(R.id.rl_friends_head_bg)View rl_friends_head_bg;
    @BindView(R.id.tv_label_group_manage)View tv_label_group_manege;
    @BindView(R.id.tv_watch_more_label_group)View tv_watch_more_label_group;
    @BindView(R.id.rcv_had_choose_friend_head)RecyclerView rcv_had_choose_friend_head;
    @BindView(R.id.v_below)View v_below;
    @BindView(R.id.tv_choose_hint)View tv_choose_hint;
    /**
     * Read from "show_rule" only in limit-setting mode, defaulting to -1. A value of 5 picks one
     * title text and any other value picks the other; the value is returned unchanged in the
     * finish event.
     */
    private int showRule;
    /**
     * Mode string from the intent. initData, initUI and onClick all switch on it, so it must be
     * present: a switch on a null String throws NullPointerException.
     */
    private String toDoWhat;
    private FriendLabelGroupAdapter friendLabelGroupAdapter;
    private ContactHeadAdapter contactHeadAdapter;
    /**
     * These three flags come from the intent and are handed only to the pager adapter in initUI.
     */
    private boolean needFriend;
    private boolean needAttention;
    private boolean needFans;
    /**
     * Every label stored for the current account. It is loaded only in limit-setting mode and
     * reloaded on each FriendLabelEvent.
     */
    private List<FriendLabelDS> friendLabelDSList;
    /**
     * The first three labels, shown while the label list is collapsed. It is null before loading,
     * when there are fewer than four labels, and after the expand button is pressed.
     * refreshSelectedPerson reads this list instead of the full one while it is non-empty.
     */
    private List<FriendLabelDS> defaultShowFriendLabelDSList;
    /**
     * Member ids of every selected label, rebuilt from scratch on each label tap. It can hold the
     * same id twice when two selected labels share a member.
     */
    private List<String> labelUsersList;
    /**
     * Ids picked one at a time through CircleOfFriendsDynamicEvent. An id is added only when
     * absent, so entries stay unique.
     */
    private List<String> singleSelectList;
    /**
     * Friend and Fans objects picked in contact modes. The head strip shows this list, and it is
     * posted as the result when the end title is pressed.
     */
    private List<Serializable> selectedContactList;
    /**
     * Scratch id rebuilt by each CircleOfFriendsDynamicEvent.
     */
    private String singleAdverseAccid;
    /**
     * Mode-specific payloads read in initData and exposed through the getters below.
     */
    private IMMessage imMessage;
    private String localResourceUrl;
    private int localResourceType;


    /**
     * The three overloads write the same four leading extras and differ only in payload. This one
     * adds the show rule used by the limit-setting mode.
     */
    public static void actionStart(Context context, String toDoWhat, boolean needFriend, boolean needAttention, boolean needFans, int showRule){
        Intent intent = new Intent(context,SelectSomebodyToDoSomethingActivity.class);
        intent.putExtra("want_to_do_what",toDoWhat);
        intent.putExtra("friend_ds",needFriend);
        intent.putExtra("attention_ds",needAttention);
        intent.putExtra("fans_ds",needFans);
        intent.putExtra("show_rule",showRule);
        context.startActivity(intent);
    }
    /**
     * The message is stored as a Serializable extra and read back with getSerializableExtra in the
     * forward-message branch of initData.
     */
    public static void actionStart(Context context, String toDoWhat, boolean needFriend, boolean needAttention, boolean needFans, IMMessage imMessage){
        Intent intent = new Intent(context,SelectSomebodyToDoSomethingActivity.class);
        intent.putExtra("want_to_do_what",toDoWhat);
        intent.putExtra("friend_ds",needFriend);
        intent.putExtra("attention_ds",needAttention);
        intent.putExtra("fans_ds",needFans);
        intent.putExtra("im_message",imMessage);
        context.startActivity(intent);
    }
    /**
     * Carries a local resource path and type, which initData reads back only in the
     * share-picture-or-video mode; the type defaults to -1 there.
     */
    public static void actionStart(Context context, String toDoWhat, boolean needFriend, boolean needAttention, boolean needFans, String localResourceUrl, int localResourceType){
        Intent intent = new Intent(context,SelectSomebodyToDoSomethingActivity.class);
        intent.putExtra("want_to_do_what",toDoWhat);
        intent.putExtra("friend_ds",needFriend);
        intent.putExtra("attention_ds",needAttention);
        intent.putExtra("fans_ds",needFans);
        intent.putExtra("local_resource_url",localResourceUrl);
        intent.putExtra("local_resource_type",localResourceType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_somebody_to_do_something);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // The end text is visible by default. The two modes below hide it, along with the head
        // strip that initNotDynamicLimitSettingUI had made visible.
        tvTitleEndTxt.setVisibility(View.VISIBLE);
        tvTitleEndTxt.setText("完成");
        switch (toDoWhat) {
            case "to_do_about_share_pic_or_video":
                tvTitleEndTxt.setVisibility(View.GONE);
                rl_friends_head_bg.setVisibility(View.GONE);
                break;
            case "to_do_about_forward_msg":
                tvTitleEndTxt.setVisibility(View.GONE);
                rl_friends_head_bg.setVisibility(View.GONE);
                break;
            default:break;
        }
        // The three need flags reach the pager adapter, and the tab layout then builds one tab per
        // pager page.
        vp_select_to_watch_dynamic.setAdapter(new SelectSomebodyAboutShowDynamicAdapter(this,getSupportFragmentManager(),needFriend,needAttention,needFans));
        tl_title.setupWithViewPager(vp_select_to_watch_dynamic);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        tv_watch_more_label_group.setOnClickListener(this);
        tv_label_group_manege.setOnClickListener(this);
        // Registration pairs with the unregister call in onDestroy. Without it, none of the
        // @Subscribe methods here would receive events.
        EventBus.getDefault().register(this);
        OverScrollDecoratorHelper.setUpOverScroll(svRoot);
        // Posting defers the sizing until the tabs have been laid out and have a real height. The
        // pager gets a fixed height of the window height minus the tab height plus 1. For example,
        // a 1920 window with 120 tabs gives 1801.
        tl_title.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = vp_select_to_watch_dynamic.getLayoutParams();
                params.height = GeneralUtil.getWindowHeight(SelectSomebodyToDoSomethingActivity.this) - tl_title.getHeight() + 1;
                vp_select_to_watch_dynamic.setLayoutParams(params);
            }
        });
    }


    @Override
    protected void initData() {
        // Binding has to come before the switch below, which writes to bound views such as
        // tvTitleBackTxt.
        ButterKnife.bind(this);
        toDoWhat = getIntent().getStringExtra("want_to_do_what");
        needFriend = getIntent().getBooleanExtra("friend_ds",false);
        needAttention = getIntent().getBooleanExtra("attention_ds",false);
        needFans = getIntent().getBooleanExtra("fans_ds",false);
        // All contact modes show the picked-head strip. An unknown mode changes neither section
        // and leaves both adapters null.
        switch (toDoWhat){
            case "to_do_about_label_group":
            case "to_init_share_one_card":
            case "to_init_share_some_card":
            case "to_init_sos_contac":
            case "to_do_about_share":
                initNotDynamicLimitSettingUI();
                break;
            case "to_do_about_share_pic_or_video":
                localResourceUrl = getIntent().getStringExtra("local_resource_url");
                localResourceType = getIntent().getIntExtra("local_resource_type",-1);
                initNotDynamicLimitSettingUI();
                break;
            case "to_do_about_forward_msg":
                imMessage = (IMMessage) getIntent().getSerializableExtra("im_message");
                initNotDynamicLimitSettingUI();
                break;
            case "to_do_about_dynamic_limit_setting":
                showRule = getIntent().getIntExtra("show_rule",-1);
                // LitePal query for the labels whose userId column equals the current account.
                friendLabelDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(FriendLabelDS.class);
                if (showRule == 5){
                    tvTitleBackTxt.setText("部分可见");
                }else {
                    tvTitleBackTxt.setText("部分不可见");
                }
                rl_friends_head_bg.setVisibility(View.GONE);
                llLimitSettingRoot.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                rcv_more_group_label.setLayoutManager(linearLayoutManager);
                friendLabelGroupAdapter = new FriendLabelGroupAdapter();
                // With up to three labels, all are shown and the expand button is hidden.
                // Otherwise only indices 0 to 2 are shown; five labels, for example, show three
                // rows and keep the button visible.
                if (friendLabelDSList.size() < 4){
                    tv_watch_more_label_group.setVisibility(View.GONE);
                    friendLabelGroupAdapter.add(friendLabelDSList);
                }else {
                    defaultShowFriendLabelDSList = new ArrayList<FriendLabelDS>();
                    for (int i = 0; i < 3; i++) {
                        defaultShowFriendLabelDSList.add(friendLabelDSList.get(i));
                    }
                    friendLabelGroupAdapter.add(defaultShowFriendLabelDSList);
                }
                rcv_more_group_label.setAdapter(friendLabelGroupAdapter);
                break;
            default:break;
        }
        // These lists are created for every mode, after the switch, because refreshSelectedPerson
        // and onClick use them whatever the mode.
        labelUsersList = new ArrayList<>();
        singleSelectList = new ArrayList<>();
    }
    /**
     * Sets the title, shows the horizontal strip of picked heads and hides the label section. It
     * starts selectedContactList empty and puts it into a new ContactHeadAdapter.
     */
    private void initNotDynamicLimitSettingUI(){
        tvTitleBackTxt.setText("选择联系人");
        rl_friends_head_bg.setVisibility(View.VISIBLE);
        llLimitSettingRoot.setVisibility(View.GONE);
        LinearLayoutManager contactLayoutManager = new LinearLayoutManager(this);
        contactLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_had_choose_friend_head.setLayoutManager(contactLayoutManager);
        selectedContactList = new ArrayList<>();
        contactHeadAdapter = new ContactHeadAdapter();
        contactHeadAdapter.add(selectedContactList);
        rcv_had_choose_friend_head.setAdapter(contactHeadAdapter);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the stored "labelUsersList" string that reloaded labels read, so the next
        // opening starts without it.
        SharePreferenceUtil.saveString(SelectSomebodyToDoSomethingActivity.this,"labelUsersList","");
        super.onDestroy();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendLabelEvent event){
        // Runs on the main thread whenever labels change, and reloads every label for the account
        // from the database.
        friendLabelDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(FriendLabelDS.class);
        // The reloaded labels get their flags back: a label is selected when one of its members
        // is in the stored comma-separated "labelUsersList" string.
        String labelUsersStr = SharePreferenceUtil.getString(SelectSomebodyToDoSomethingActivity.this, "labelUsersList", "");
        for (FriendLabelDS friendLabelDS : friendLabelDSList) {
            List<String> memberList = new ArrayList<>();
            // Splitting keeps empty pieces between commas, and remove("") drops only the first of
            // them. An empty userIds string therefore yields no members, so that label never
            // matches.
            Collections.addAll(memberList, friendLabelDS.userIds.split(","));
            memberList.remove("");
            // A label counts as selected when any of its members appears in the stored list. For
            // example, stored "a,b" and members "b,c" share "b", so the label is selected.
            friendLabelDS.isSelected = !Collections.disjoint(Arrays.asList(labelUsersStr.split(",")), memberList);
        }
        // This applies the same three-or-four rule as initData, but replaces the adapter's items.
        // When no labels are left, it empties the adapter.
        if (friendLabelDSList.size() < 4){
            tv_watch_more_label_group.setVisibility(View.GONE);
            if (friendLabelDSList.size() == 0){
                friendLabelGroupAdapter.clear();
            }else {
                friendLabelGroupAdapter.replace(friendLabelDSList);
            }
        }else {
            defaultShowFriendLabelDSList = new ArrayList<FriendLabelDS>();
            for (int i = 0; i < 3; i++) {
                defaultShowFriendLabelDSList.add(friendLabelDSList.get(i));
            }
            friendLabelGroupAdapter.replace(defaultShowFriendLabelDSList);
        }
    }


    /**
     * 处理转发消息或者分享消息
     * @param chattingEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingEvent chattingEvent){
        // Only a successful forward closes the screen; every other chatting event type is ignored.
        String eventResult = chattingEvent.eventType;
        switch (eventResult) {
            case "forward_msg_succeed":
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 更新选中联系人状态
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleOfFriendsDynamicEvent event){
        // The id comes from event.friend when present, otherwise from event.fans when present.
        boolean isSelectSingle = false;
        // Reset to "" on every event and then built by concatenation, so it stays "" when the
        // event carries neither a friend nor a fan.
        singleAdverseAccid = "";
        if (event.friend != null){
            singleAdverseAccid  = singleAdverseAccid + event.friend.adverseAccid;
            isSelectSingle = event.friend.isSelect;
        }else if (event.fans != null){
            singleAdverseAccid = singleAdverseAccid + event.fans.adverseAccid;
            isSelectSingle = event.fans.isSelect;
        }

        switch (event.eventType){
            // Keeps singleSelectList free of duplicates. An id is added only when it is selected
            // and absent, and removed only when it is deselected and present.
            case CircleOfFriendsDynamicEvent.SINGLE_SELECT_TO_CHANGE_FRIEND_LABEL_DATA:
                if (singleSelectList.contains(singleAdverseAccid)){
                    if (!isSelectSingle){
                        singleSelectList.remove(singleAdverseAccid);
                    }
                }else {
                    if (isSelectSingle){
                        singleSelectList.add(singleAdverseAccid);
                    }
                }
                break;

            default:break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectContactEvent event){
        // The list holds Friend and Fans entries, and each branch compares only entries of the type
        // of the incoming event.
        switch (event.eventType){
            case "select_somebody":
                // A fan takes precedence. Otherwise the event must carry a non-null friend,
                // because event.friend is read without a check.
                if (event.fans != null){
                    if (event.fans.isSelect){
                        for (int i = 0; i < selectedContactList.size(); i++) {
                            if (!(selectedContactList.get(i) instanceof Fans)) continue;
                            Fans selectedFans = (Fans) selectedContactList.get(i);
                            // A repeated pick is detected by adverseRoleId and returns at once, so
                            // the visibility update at the end is skipped. Removal, by contrast,
                            // matches on adverseAccid.
                            if (event.fans.adverseRoleId == selectedFans.adverseRoleId){
                                return;
                            }
                        }
                        selectedContactList.add(event.fans);
                        contactHeadAdapter.replace(selectedContactList);
                    }else {
                        if(selectedContactList.size()>0){
                            // An iterator is used so that matching entries can be removed while
                            // the list is being walked. Only entries of type Fans are compared.
                            Iterator<Serializable> iterator = selectedContactList.iterator();
                            while (iterator.hasNext()){
                                Serializable nextContact = iterator.next();
                                if (!(nextContact instanceof Fans)) continue;
                                Fans unSelectedFans = (Fans) nextContact;
                                if (unSelectedFans.adverseAccid == event.fans.adverseAccid){
                                    iterator.remove();
                                }
                            }
                            contactHeadAdapter.replace(selectedContactList);
                        }else {
                            selectedContactList.clear();
                            contactHeadAdapter.clear();
                        }
                    }
                }else {
                    if (event.friend.isSelect){
                        for (int i = 0; i < selectedContactList.size(); i++) {
                           if (!(selectedContactList.get(i) instanceof Friend)) continue;
                           Friend selectedFriend = (Friend) selectedContactList.get(i);
                            if (event.friend.adverseRoleId == selectedFriend.adverseRoleId){
                                return;
                            }
                        }
                        selectedContactList.add(event.friend);
                        contactHeadAdapter.replace(selectedContactList);
                    }else {
                        if(selectedContactList.size()>0){
                            // This mirrors the Fans branch, removing only entries of type Friend.
                            Iterator<Serializable> iterator = selectedContactList.iterator();
                            while (iterator.hasNext()){
                                Serializable nextContact = iterator.next();
                                if (!(nextContact instanceof Friend)) continue;
                                Friend unSelectedFriend = (Friend) nextContact;
                                if (unSelectedFriend.adverseAccid == event.friend.adverseAccid){
                                    iterator.remove();
                                }
                            }
                            contactHeadAdapter.replace(selectedContactList);
                        }else {
                            selectedContactList.clear();
                            contactHeadAdapter.clear();
                        }
                    }
                }

                // After each change, a non-empty list shows the divider and a white strip and
                // hides the hint. An empty list restores the color_f2f4f5 background and the hint.
                if (selectedContactList.size() > 0){
                    v_below.setVisibility(View.VISIBLE);
                    tv_choose_hint.setVisibility(View.GONE);
                    rl_friends_head_bg.setBackgroundColor(Color.WHITE);
                }else {
                    rl_friends_head_bg.setBackgroundResource(R.color.color_f2f4f5);
                    v_below.setVisibility(View.GONE);
                    tv_choose_hint.setVisibility(View.VISIBLE);

                }
                break;

            default:break;
        }
    }
    /**
     * These getters expose the launch mode and its payloads. The payload values are unset in modes
     * that do not read them.
     */
    public String getToDoWhat() {
        return toDoWhat;
    }

    public IMMessage getIMMessage(){
        return imMessage;
    }

    public String getLocalResourceUrl() {
        return localResourceUrl;
    }

    public int getLocalResourceType() {
        return localResourceType;
    }

    @Override
    public void onClick(View view) {
        // Each of the four registered views has its own case; any other id does nothing.
        switch (view.getId()){
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tv_watch_more_label_group:
                //处理默认选中状态
                for (int i = 0; i < friendLabelDSList.size(); i++) {
                    for (int j = 0; j < defaultShowFriendLabelDSList.size(); j++) {
                        if (friendLabelDSList.get(i).friendLabelId.equals(defaultShowFriendLabelDSList.get(j).friendLabelId)){
                            if (defaultShowFriendLabelDSList.get(j).isSelected){
                                friendLabelDSList.get(i).isSelected = true;
                            }
                        }
                    }
                }
                friendLabelGroupAdapter.replace(friendLabelDSList);
                // Setting this list to null makes refreshSelectedPerson read the full list from
                // now on.
                defaultShowFriendLabelDSList = null;
                tv_watch_more_label_group.setVisibility(View.GONE);
                break;
            case R.id.tv_label_group_manage:
                startActivity(new Intent(SelectSomebodyToDoSomethingActivity.this,FriendLabelManageActivity.class));
                break;
            case R.id.tvTitleEndTxt:
                // In limit-setting mode, at least one label member or one single pick is needed;
                // otherwise a toast is shown and the screen stays open.
                if(toDoWhat.equals("to_do_about_dynamic_limit_setting")){
                    if(labelUsersList.size() > 0 || singleSelectList.size() > 0){
                        // Merges the two lists without repeating ids that appear in both. For
                        // example, labels [a,b] and singles [b,c] become [b,c,a]. Repeats within
                        // the label list remain.
                        labelUsersList.removeAll(singleSelectList);
                        singleSelectList.addAll(labelUsersList);
                        CircleOfFriendsDynamicEvent circleOfFriendsDynamicEvent = new CircleOfFriendsDynamicEvent();
                        circleOfFriendsDynamicEvent.eventType = CircleOfFriendsDynamicEvent.SHOW_RULE_SETTING_FINISH;
                        circleOfFriendsDynamicEvent.showRule = showRule;
                        // The event carries singleSelectList itself, which now holds the merged
                        // ids.
                        circleOfFriendsDynamicEvent.usersList = singleSelectList;
                        EventBus.getDefault().post(circleOfFriendsDynamicEvent);
                        finish();
                    }else {
                        Toast.makeText(SelectSomebodyToDoSomethingActivity.this, "请至少选择一个联系人", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if (selectedContactList.size() > 0){
                        SelectContactEvent selectContactEvent = new SelectContactEvent();
                        // The SOS mode keeps its own name, the card-sharing modes map to their
                        // share event types, and every other contact mode posts "select_finish".
                        switch (toDoWhat){
                            case "to_init_sos_contac":
                                selectContactEvent.eventType = "to_init_sos_contac";
                                break;
                            case "to_init_share_some_card":
                                selectContactEvent.eventType = "to_share_some_card";
                                break;
                            case "to_init_share_one_card":
                                selectContactEvent.eventType = "to_share_one_card";
                                break;
                            default:
                                selectContactEvent.eventType = "select_finish";
                                break;
                        }
                        // The posted event holds the picked Friend and Fans objects, in the order
                        // they were picked.
                        selectContactEvent.selectedList = selectedContactList;
                        EventBus.getDefault().post(selectContactEvent);
                        finish();
                    }else {
                        Toast.makeText(SelectSomebodyToDoSomethingActivity.this, "请至少选择一个联系人", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:break;
        }
    }


    /**
     * Rebuilds labelUsersList from the selected labels in the list currently on screen: the
     * collapsed list while it has items, otherwise the full list. It then saves the ids joined by
     * commas. For example, selected "u1,u2" plus unselected "u3" saves "u1,u2", which
     * onEvent(FriendLabelEvent) later uses to restore flags.
     */
    public void refreshSelectedPerson(){
        if (labelUsersList.size() > 0){
            labelUsersList.clear();
        }
        if (defaultShowFriendLabelDSList == null || defaultShowFriendLabelDSList.size() <= 0){
            for (int i = 0; i < friendLabelDSList.size(); i++) {
                if (friendLabelDSList.get(i).isSelected){
                    String[] userIds = friendLabelDSList.get(i).userIds.split(",");
                    if (userIds.length > 0){
                        Collections.addAll(labelUsersList, userIds);
                    }
                }
            }
        }else {
            for (int i = 0; i < defaultShowFriendLabelDSList.size(); i++) {
                if (defaultShowFriendLabelDSList.get(i).isSelected){
                    String[] userIds = defaultShowFriendLabelDSList.get(i).userIds.split(",");
                    if (userIds.length > 0){
                        Collections.addAll(labelUsersList, userIds);
                    }
                }
            }
        }
        SharePreferenceUtil.saveString(this, "labelUsersList", android.text.TextUtils.join(",", labelUsersList));
    }
    /**
     * One row per label, whose fields are filled by its generated ViewBinding class. The row shows
     * the label's name, its member count and its selected state.
     */
    class FriendLabelGroupHolder extends RecyclerAdapter.ViewHolder<FriendLabelDS> {
        @BindView(R.id.civHead)
        View civ_head;
        @BindView(R.id.tvNickName)
        TextView tv_nick_name;
        @BindView(R.id.tvLabelMemberCount)
        TextView tvLabelMemberCount;
        @BindView(R.id.iv_select_friend)
        ImageView iv_select_friend;
        @BindView(R.id.llMemberCountRoot)
        View llMemberCountRoot;

        public FriendLabelGroupHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final FriendLabelDS friendLabelDS) {
            // The head view is hidden and the count area is shown. The count is the number of
            // comma-separated pieces, so "u1,u2,u3" shows 3.
            civ_head.setVisibility(View.GONE);
            tv_nick_name.setText(friendLabelDS.name);
            llMemberCountRoot.setVisibility(View.VISIBLE);
            String[] memberRoleIds = friendLabelDS.userIds.split(",");
            tvLabelMemberCount.setText(memberRoleIds.length + "");
            if (friendLabelDS.isSelected){
                iv_select_friend.setBackgroundResource(R.drawable.selected);
            }else {
                iv_select_friend.setBackgroundResource(R.drawable.un_selected);
            }

            // A new listener is set on every bind, so a recycled row toggles its current label.
            // The flag changes on the bound object itself before the member ids are rebuilt and
            // all rows are redrawn.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    friendLabelDS.isSelected = !friendLabelDS.isSelected;
                    refreshSelectedPerson();
                    friendLabelGroupAdapter.notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * Returns the row layout id as the view type for every item, so all rows share one holder
     * type.
     */
    private class FriendLabelGroupAdapter extends RecyclerAdapter<FriendLabelDS> {


        @Override
        protected ViewHolder<FriendLabelDS> onCreateViewHolder(View root, int viewType) {
            return new FriendLabelGroupHolder(root);
        }

        @Override
        protected int getItemViewType(int position, FriendLabelDS friendLabelDS) {
            return R.layout.item_elv_children_layout_to_create_group;
        }
    }

    /**
     * Shows a round head picture for one picked contact. Glide loads roleHeadUrl from either a
     * Friend or a Fans; any other type leaves the image unchanged.
     */
    class ContactHeadHolder extends RecyclerAdapter.ViewHolder<Serializable> {
        @BindView(R.id.civ_friend_head)
        CircleImageView civ_friend_head;

        public ContactHeadHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(Serializable serializable) {
            if (serializable instanceof Friend){
                Friend friend = (Friend) serializable;
                Glide.with(SelectSomebodyToDoSomethingActivity.this).load(friend.roleHeadUrl).into(civ_friend_head);
            }else if (serializable instanceof Fans){
                Fans fans = (Fans) serializable;
                Glide.with(SelectSomebodyToDoSomethingActivity.this).load(fans.roleHeadUrl).into(civ_friend_head);
            }
        }
    }
    /**
     * Every item uses the same head layout id as its view type, and each gets a ContactHeadHolder.
     */
    private class ContactHeadAdapter extends RecyclerAdapter<Serializable> {


        @Override
        protected ViewHolder<Serializable> onCreateViewHolder(View root, int viewType) {
            return new ContactHeadHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Serializable serializable) {
            return R.layout.item_friends_head_to_group_chatting;
        }
    }
}
