/*
 * Builds the contacts screen: it reads the visible roles, friends, followed accounts, fans, group
 * chats and organizations of the current account from the local LitePal tables into Contacts
 * lists, and shows one list at a time in an indexed sticky list. That list has a header of
 * category rows and role tabs and a footer count line. The shared fields currentContactsDataType
 * and currentTagId choose which cached list resetDataWhenDataTypeOrRoleHadChanged hands to the
 * adapter, so initDetailData must rebuild the caches before any reset that should show new data.
 * EventBus subscriptions react to relation and group notifications in one of three ways: they
 * rewrite local rows, ask User to fetch from the server, or re-read the database and reset the
 * list. Header and footer binds register their views in textViewList and imageViewList, whose
 * positions the highlight and count code index directly.
 */
package com.veltazo.app.fm.ui.fragment.main;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ittiger.indexlist.adapter.IndexHeaderFooterAdapter;
import cn.ittiger.indexlist.adapter.IndexStickyViewAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.friend.Contacts;
import com.veltazo.app.fm.common.Iinterface.OnDoubleClickListener;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.common.util.db.entity.ds.OrganizationDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.widget.contactIndexView.MyIndexStickView;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.eventBus.RoleDetailInfoEvent;
import com.veltazo.app.fm.ui.activity.main.friend.MapAboutFriendLocationActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;
import com.veltazo.app.fm.ui.activity.main.organization.OrganizationNoticeHistoryActivity;
import com.veltazo.app.fm.ui.activity.main.organization.OrganizationWebPreviewActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;
import com.szysky.customize.siv.SImageView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.functions.Action1;

/**
 * 联系人页面
 */

public class FriendFragment extends BaseFragment {

    /**
     * Title text; resetDataWhenDataTypeOrRoleHadChanged overwrites it with the name of the
     * category being shown.
     */
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    /**
     * Opens AddFriendActivity through onClick.
     */
    @BindView(R.id.ivTitleEndIcon)
    ImageView ivEndIcon;
    /**
     * Location shortcut; the friend category row makes it visible and every other category row
     * hides it, so it is only reachable while friends are listed.
     */
    @BindView(R.id.ivSecondEndIcon)
    ImageView ivSecondEndIcon;

    /**
     * Log tag passed to LogUtil.
     */
    private static final String TAG = "FriendFragment";
    /**
     * Selects which of the five cached lists is shown, which header row is highlighted and which
     * activities a row tap opens; starts on friends.
     */
    private int currentContactsDataType = DATA_OF_FRIEND;//当前通讯录列表数据类型
    /**
     * Either ALL_DATA or a role id as an int taken from the selected role tab; non-ALL values are
     * turned into the String keys of the per-role maps.
     */
    private int currentTagId = ALL_DATA;//当前页面数据的角色Id
    /**
     * Only the friend branch of resetDataWhenDataTypeOrRoleHadChanged writes this, so the map
     * screen gets the role of the last friend selection even after switching category.
     */
    private String currentUserRoleId = "0";//当前页面用户的角色Id


    /**
     * Indexed list; initUI and the hide_or_open_role event attach a ContactsAdapter to it.
     */
    @BindView(R.id.indexStickyView)
    MyIndexStickView indexStickyView;
    /**
     * Touch target for the double-tap that scrolls the list back to the top.
     */
    @BindView(R.id.include)
    View include;
    /**
     * Replaced by a new instance when roles are hidden or shown, so the header is bound again.
     */
    private ContactsAdapter contactsAdapter;
    /**
     * Positions 0 to 4 hold the header labels in category order (friends, follows, fans, groups,
     * organizations) and position 5 the footer hint; a category constant minus one gives its label
     * index.
     */
    private List<TextView> textViewList;
    /**
     * The five header icons in the same order as the labels.
     */
    private List<ImageView> imageViewList;
    /**
     * Whether the notification carried by the last FriendsFragmentEvent was already handled; true
     * makes the refresh branches skip it. Events without a notification leave the previous value
     * in place.
     */
    private boolean isDispose = true;
    /**
     * Written from the notification JSON in getFansInfoFromServer.
     */
    private String fromRoleId;
    private String toRoleId;
    /**
     * Sender account of the last friend notification processed.
     */
    private String fromAccount;
    /**
     * Role ids parsed from an add-friend result; the from_role_id value is compared with the
     * stored followed role to choose a local or server update.
     */
    private String toBeFriendUserRoleId;
    private String toBeFriendFromRoleId;
    /**
     * Captured in initData and used to inflate item layouts and start activities.
     */
    public FragmentActivity activity;
    private HashMap<String, Bitmap> bitmapHashMap;
    private HashMap<String, List<Bitmap>> groupBitmapListMap;
    /**
     * Public static flag, true between onResume and onStop, so other classes can ask whether this
     * screen is showing.
     */
    public static boolean isForeground = false;
    /**
     * All roles of the account; roleInfoDSList keeps only those not marked hidden, and only those
     * drive the maps, tabs and totals.
     */
    private List<RoleInfoDS> allRoleInfoDSList;
    private List<RoleInfoDS> roleInfoDSList;
    /**
     * Per-role lists keyed by the role id String, rebuilt on every initDetailData; a tab selection
     * reads them with currentTagId + "".
     */
    private Map<String, List<Contacts>> friendMap;
    private Map<String, List<Contacts>> attentionMap;
    private Map<String, List<Contacts>> fansMap;
    private Map<String, List<Contacts>> groupMap;

    /**
     * Concatenation of every visible role's friend list in role order; the other all-lists follow
     * the same rule.
     */
    private List<Contacts> allFriendContactsList;//全部通讯录列表数据集合
    private List<Contacts> allAttentionContactsList;
    private List<Contacts> allFansContactsList;
    private List<Contacts> allGroupContactsList;
    /**
     * Organizations, built once per account and not split by role, so the role tabs do not affect
     * them.
     */
    private List<Contacts> allLabelGroupList;

    /**
     * Tag of the "all roles" tab; -1 keeps it apart from the role tags, which are role id plus
     * 999.
     */
    private final static int ALL_DATA = -1;//全部数据
    /**
     * Category codes 1 to 5; initHeaderChildView and the header click handlers depend on code
     * minus one matching the label and icon order.
     */
    private final static int DATA_OF_FRIEND = 1;//好友数据
    private final static int DATA_OF_ATTENTION = 2;//关注数据
    private final static int DATA_OF_FANS = 3;//粉丝数据
    private final static int DATA_OF_GROUP = 4;//群聊数据
    private final static int DATA_OF_LABEL = 5;//标签分组数据
    private FriendDS friendDS;
    private FansDS fansDS;

    /**
     * initData runs before initUI because the adapter is built from allFriendContactsList.
     * initEvent runs last because it uses views that ButterKnife binds inside initUI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_new_friends, null);
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initUI(View view) {
        // Must come first: every view field used below is null until the bind.
        ButterKnife.bind(this, view);
        tvTitleBackTxt.setText("好友");
        ivEndIcon.setVisibility(View.VISIBLE);
        ivEndIcon.setBackgroundResource(R.drawable.title_add);
        ivSecondEndIcon.setVisibility(View.VISIBLE);
        ivSecondEndIcon.setBackgroundResource(R.drawable.title_location);
        //初始化indexStickView
        contactsAdapter = new ContactsAdapter(allFriendContactsList);
        indexStickyView.setAdapter(contactsAdapter);
        // The header is added before the footer, which lets the header's five labels take
        // positions 0 to 4 of textViewList ahead of the footer hint.
        contactsAdapter.addIndexHeaderAdapter(initHeaderAdapter());
        contactsAdapter.addIndexFooterAdapter(initFooterAdapter());
    }

    /**
     * 角色详情信息修改后做出界面相应的数据刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleDetailInfoEvent event) {
        // The reload has to precede the reset, because the reset only reads the cached lists and
        // would otherwise show stale rows.
        initDetailData();
        resetDataWhenDataTypeOrRoleHadChanged();
    }

    /**
     * 群聊通知发送完成后刷新对应的群聊数据
     *
     * @param event 标识事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event) {
        // Only the notify-finished type is acted on; the group is refreshed through User with no
        // notification and an empty update type.
        switch (event.eventType) {
            case "send_refresh_group_notify_finish":
                new User().upDataMyOneGroup(null, event.groupId, getActivity(), "");
                break;
            default:
                break;
        }
    }

    /**
     * 根据事件类型刷新好友、粉丝、群聊等数据
     *
     * @param event 标识事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendsFragmentEvent event) {
        // A notification is matched to its stored NotificationDS row by its time. With no row it
        // is treated as unhandled, with isDeal 1 as handled, and with any other isDeal value as
        // unhandled. For example, a second delivery of a fans-useless notice finds the row that
        // setTheFansDataUseless marked 1 and is skipped.
        if (event.customNotification != null) {
            List<NotificationDS> notificationDSList = DataSupport.where("notificationTime=?", event.customNotification.getTime() + "").find(NotificationDS.class);
            if (notificationDSList.size() == 0) {
                isDispose = false;
            } else {
                isDispose = notificationDSList.get(0).isDeal == 1 ? true : false;
            }
        }
        // The server-driven cases run only for unhandled notifications. just_refresh_local and
        // unknown types reload from the database without that check, and refresh_attention does
        // nothing.
        switch (event.type) {

            case "refresh_fans":

                if (!isDispose) {
                    refreshFans(event.customNotification);
                }
                break;
            case "refresh_friend":
                if (!isDispose) {
                    refreshFriend(event.customNotification);
                }
                break;
            case "refresh_group":
                if (!isDispose) {
                    refreshGroup(event.customNotification, event.groupId, event.groupRefreshType);
                }
                break;
            // This type is posted by this class itself after it rewrites local tables, so the new
            // rows reach the screen.
            case "just_refresh_local":
                initDetailData();
                resetDataWhenDataTypeOrRoleHadChanged();
                break;
            case "refresh_attention":

                break;
            case "fans_is_useless":
                if (!isDispose) {
                    setTheFansDataUseless(event.customNotification);
                }
                break;
            // Roles were hidden or shown. The view lists are emptied so the freshly bound header
            // registers its own views, the role filter goes back to all, and a new adapter with
            // new header and footer adapters replaces the old one. The category stays as it was.
            case "hide_or_open_role":
                textViewList = new ArrayList<>();
                imageViewList = new ArrayList<>();
                currentTagId = ALL_DATA;
                initDetailData();
                contactsAdapter = new ContactsAdapter(allFriendContactsList);
                indexStickyView.setAdapter(contactsAdapter);
                contactsAdapter.addIndexHeaderAdapter(initHeaderAdapter());
                contactsAdapter.addIndexFooterAdapter(initFooterAdapter());
                resetDataWhenDataTypeOrRoleHadChanged();
                break;
            default:
                initDetailData();
                resetDataWhenDataTypeOrRoleHadChanged();
                break;
        }
    }

    /**
     * 处理无效的粉丝
     */
    private void setTheFansDataUseless(CustomNotification customNotification) {
        FansDS fansDS = new FansDS();
        fansDS.isUseless = "true";
        // LitePal updateAll writes only the field set above, and only on rows of the current
        // account whose fansId is the sender.
        fansDS.updateAll("userId=? and fansId=?", FanMiCache.getAccount(), customNotification.getFromAccount());
        NotificationDS notificationDS = new NotificationDS();
        notificationDS.isDeal = 1;
        notificationDS.updateAll("notificationTime=?", customNotification.getTime() + "");

        //通知粉丝已变为陌生人
        RelationEvent relationEvent = new RelationEvent();
        relationEvent.eventType = "fans_to_be_stranger";
        relationEvent.adverseAccid = customNotification.getFromAccount();
        EventBus.getDefault().post(relationEvent);

        //更新本页面对应的显示
        FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
        friendsFragmentEvent.type = "just_refresh_local";
        EventBus.getDefault().post(friendsFragmentEvent);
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

    /**
     * A fan event without a notification is ignored.
     */
    private void refreshFans(CustomNotification customNotification) {
        if (customNotification != null) {
            getFansInfoFromServer(customNotification);
        }
    }

    /**
     * Reads the role ids from the notification JSON; a parse failure is only printed and the
     * method goes on with the previous field values. It then removes the sender's existing local
     * follow or fan row and asks User to load the fan again from the server.
     */
    private void getFansInfoFromServer(CustomNotification customNotification) {
        String fromAccount = customNotification.getFromAccount();
        String content = customNotification.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            fromRoleId = jsonObject.getString("from_role_id");
            toRoleId = jsonObject.getString("to_role_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<AttentionDS> attentionDSes = DataSupport.where("userId=? and attentionId=?", FanMiCache.getAccount(), fromAccount).find(AttentionDS.class);
        List<FansDS> fansDSes = DataSupport.where("userId=? and fansId=?", FanMiCache.getAccount(), fromAccount).find(FansDS.class);
        // Only one table is cleared: a follow row wins. For example, if the sender has both a
        // follow and a fan row, only the follow row is deleted.
        if (attentionDSes.size() > 0) {
            DataSupport.deleteAll(AttentionDS.class, "userId=? and attentionId=?", FanMiCache.getAccount(), fromAccount);
        } else if (fansDSes.size() > 0) {
            DataSupport.deleteAll(FansDS.class, "userId=? and fansId=?", FanMiCache.getAccount(), fromAccount);
        }
        new User().getSingleFansInfo(fromAccount, customNotification, getActivity());
    }

    /**
     * Reads the notification_center action from the notification JSON. Only an accepted friend
     * request and an unfollow by a friend are handled; a missing key is caught and printed, and
     * then nothing changes.
     */
    private void refreshFriend(CustomNotification customNotification) {
        String content = customNotification.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            String action = jsonObject.getString("notification_center");
            switch (action) {
                case "add_friend_result_is_agree":
                    getFriendInfo(customNotification);
                    break;
                case "un_follow_from_friend":
                    // The local rows are moved first, then the posted event reloads the lists so
                    // the sender appears under follows.
                    changeFriendToBeAttention(customNotification);
                    //刷新本地界面中的关注数据
                    FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                    friendsFragmentEvent.type = "just_refresh_local";
                    EventBus.getDefault().post(friendsFragmentEvent);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the current user already follows the sender under the same role that the acceptance
     * names, the follow row is promoted to a friend row locally. Otherwise the friend is fetched
     * from the server. Exceptions of any kind are printed, not thrown.
     */
    private void getFriendInfo(CustomNotification customNotification) {
        fromAccount = customNotification.getFromAccount();
        String content = customNotification.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            toBeFriendUserRoleId = jsonObject.getString("to_role_id");
            toBeFriendFromRoleId = jsonObject.getString("from_role_id");
            //确定当前用户先前对对方是否已经关注过
            //确定关注中的角色ID是否是添加好友中这对应的角色Id
            List<AttentionDS> attentionDSList = DataSupport.where("userId=? and attentionId=?", FanMiCache.getAccount(), fromAccount).find(AttentionDS.class);
            // Only the first follow row counts, and its role id is turned into a String for the
            // comparison. For example, a stored role 12 with from_role_id "12" goes the local
            // route, while "15", or no follow row (null), goes to the server.
            String evenAttentionRoleId = attentionDSList.size() > 0 ? attentionDSList.get(0).attentionRoleId + "" : null;
            if (evenAttentionRoleId != null && evenAttentionRoleId.equals(toBeFriendFromRoleId)) {
                // The posted event then reloads the lists so the new friend appears.
                changeAttentionToBeFriend(customNotification);
                //更新本地界面上的好友数据
                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                friendsFragmentEvent.type = "just_refresh_local";
                EventBus.getDefault().post(friendsFragmentEvent);
            } else {
                getFriendsInfoFromServer(customNotification.getFromAccount(), customNotification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin public wrapper that lets User fetch one friend for this notification.
     */
    public void getFriendsInfoFromServer(String accid, CustomNotification customNotification) {
        new User().getSingleFriendInfoFromServer(accid, customNotification, getActivity());
    }

    /**
     * 好友关系变更为关注关系
     * 变更：
     * （1）在好友表中删除当前用户的数据，在关注表中插入当前用户的关注数据
     * （2）在通知表中更改处理状态
     *
     * @param customNotification 服务器接收到的通知消息
     */
    private void changeFriendToBeAttention(CustomNotification customNotification) {
        fromAccount = customNotification.getFromAccount();
        List<FriendDS> friendDSList = DataSupport.where("userId=? and friendId=?", FanMiCache.getAccount(), fromAccount).find(FriendDS.class);
        FriendDS newFriendDS = friendDSList.get(0);
        //删除该账号在好友、关注、粉丝和陌生人表中的数据
        DataSupport.deleteAll(FriendDS.class, "userId=? and friendId=?", FanMiCache.getAccount(), fromAccount);
        DataSupport.deleteAll(AttentionDS.class, "userId=? and attentionId=?", FanMiCache.getAccount(), fromAccount);
        DataSupport.deleteAll(FansDS.class, "userId=? and fansId=?", FanMiCache.getAccount(), fromAccount);
        // The stranger rows are matched by strangerId alone, so the rule does not depend on the
        // current account.
        DataSupport.deleteAll(StrangerDS.class, "strangerId=?", fromAccount);

        // The profile is copied field by field, so a new column on FriendDS or AttentionDS needs a
        // line here and in changeAttentionToBeFriend.
        AttentionDS attentionDS = new AttentionDS();
        attentionDS.attentionId = newFriendDS.friendId;
        attentionDS.userId = newFriendDS.userId;
        attentionDS.attentionRoleId = newFriendDS.friendRoleId;
        attentionDS.isDeleted = newFriendDS.isDeleted;
        attentionDS.userRoleId = newFriendDS.userRoleId;
        attentionDS.findMeNumber = newFriendDS.findMeNumber;

        attentionDS.groupName = newFriendDS.groupName;
        attentionDS.roleNickName = newFriendDS.roleNickName;
        attentionDS.birthDate = newFriendDS.birthDate;
        attentionDS.sex = newFriendDS.sex;
        attentionDS.roleHeadUrl = newFriendDS.roleHeadUrl;
        attentionDS.myText = newFriendDS.myText;
        attentionDS.remarkDesc = newFriendDS.remarkDesc;
        attentionDS.remarkName = newFriendDS.remarkName;
        attentionDS.remarkPhone = newFriendDS.remarkPhone;
        attentionDS.reportTime = newFriendDS.reportTime;
        attentionDS.emotionalState = newFriendDS.emotionalState;
        attentionDS.height = newFriendDS.height;
        attentionDS.education = newFriendDS.education;
        attentionDS.occupation = newFriendDS.occupation;
        attentionDS.weight = newFriendDS.weight;
        attentionDS.nation = newFriendDS.nation;
        attentionDS.groupName = newFriendDS.groupName;
        attentionDS.orgin = newFriendDS.orgin;
        attentionDS.workPlace = newFriendDS.workPlace;
        attentionDS.album = newFriendDS.album;

        attentionDS.save();
        NotificationDS notificationDS = new NotificationDS();
        // isDeal 1 makes a later event with the same notification time count as handled.
        notificationDS.isDeal = 1;
        notificationDS.updateAll("notificationTime=?", customNotification.getTime() + "");
    }

    /**
     * 关注关系变更为好友关系
     * 变更：
     * （1）在好友表中插入当前用户的数据，在关注表中删除当前用户的关注数据
     * （2）在通知表中更改处理状态
     *
     * @param customNotification 服务器接收到的通知消息
     */
    private void changeAttentionToBeFriend(CustomNotification customNotification) {
        fromAccount = customNotification.getFromAccount();
        List<AttentionDS> attentionDSs = DataSupport.where("userId=? and attentionId=?", FanMiCache.getAccount(), fromAccount).find(AttentionDS.class);
        AttentionDS attentionDS = attentionDSs.get(0);
        FriendDS friendDS = new FriendDS();
        friendDS.userRoleId = attentionDS.userRoleId;
        friendDS.userId = attentionDS.userId;
        friendDS.findMeNumber = attentionDS.findMeNumber;
        friendDS.friendRoleId = attentionDS.attentionRoleId;
        friendDS.friendId = attentionDS.attentionId;
        friendDS.isDeleted = attentionDS.isDeleted;

        friendDS.groupName = attentionDS.groupName;
        friendDS.roleNickName = attentionDS.roleNickName;
        friendDS.birthDate = attentionDS.birthDate;
        friendDS.sex = attentionDS.sex;
        friendDS.roleCategory = attentionDS.roleCategory;
        friendDS.roleHeadUrl = attentionDS.roleHeadUrl;
        friendDS.myText = attentionDS.myText;
        friendDS.emotionalState = attentionDS.emotionalState;
        friendDS.height = attentionDS.height;
        friendDS.education = attentionDS.education;
        friendDS.occupation = attentionDS.occupation;
        friendDS.weight = attentionDS.weight;
        friendDS.nation = attentionDS.nation;
        friendDS.orgin = attentionDS.orgin;
        friendDS.workPlace = attentionDS.workPlace;
        friendDS.album = attentionDS.album;
        friendDS.save();
        // The delete uses the ids taken from the row that was just copied, not the fields of this
        // fragment.
        DataSupport.deleteAll(AttentionDS.class, "userId=? and attentionId=?", attentionDS.userId, attentionDS.attentionId);
        NotificationDS notificationDS = new NotificationDS();
        notificationDS.isDeal = 1;
        notificationDS.updateAll("notificationTime=?", customNotification.getTime() + "");
    }

    /**
     * 远程服务器群聊变更刷新本地数据库数据
     * 变更：
     * （1）更新服务器相应的数据，数据表刷新显示
     *
     * @param customNotification 服务器接收到的通知消息
     * @param groupId            群聊Id
     */
    private void refreshGroup(CustomNotification customNotification, String groupId, String groupUpdateType) {
        // Checks isDispose again, so a notification already marked handled never triggers a group
        // refresh from here.
        if (!isDispose) {
            User user = new User();
            user.upDataMyOneGroup(customNotification, groupId, getActivity(), groupUpdateType);
        }
    }

    @Override
    protected void initData() {
        activity = getActivity();
        textViewList = new ArrayList<>();
        imageViewList = new ArrayList<>();
        bitmapHashMap = new HashMap<>();
        groupBitmapListMap = new HashMap<>();

        initDetailData();
    }

    private void initDetailData() {
        // The role list is emptied before the account check. With no account the method returns
        // early, so the maps and all-lists keep what they held before, or stay null on the first
        // call.
        roleInfoDSList = new ArrayList<>();
        if (FanMiCache.getAccount() == null) {
            return;
        }
        allRoleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
        LogUtil.d(TAG, "所有角色个数=" + allRoleInfoDSList.size());
        // isHide is compared as the string "true", so null or any other value counts as visible.
        // For example, three roles with one hidden leave two, which gives two role tabs plus the
        // all tab.
        for (int i = 0; i < allRoleInfoDSList.size(); i++) {
//            如果该角色不是屏蔽状态
            if (!"true".equals(allRoleInfoDSList.get(i).isHide)) {
                roleInfoDSList.add(allRoleInfoDSList.get(i));
            }
        }
        LogUtil.d(TAG, "在线角色个数=" + roleInfoDSList.size());

         /*
         * 每个角色下所有好友个数
         * （1）实时根据角色ID查询FriendDS、AttentionDS、FansDS和GroupDS数据库，统计每个角色下好友个数，关注个数、粉丝个数和群聊个数
         * （2）根据每个角色下所有好友个数，遍历出所有好友数据
         *
         * */
        friendMap = new HashMap<>();
        attentionMap = new HashMap<>();
        fansMap = new HashMap<>();
        groupMap = new HashMap<>();
        for (int i = 0; i < roleInfoDSList.size(); i++) {
            List<FriendDS> singleRoleFriendList = DataSupport.where("userId=? and userRoleId=? ", FanMiCache.getAccount(), roleInfoDSList.get(i).roleId).find(FriendDS.class);
            List<Contacts> friendSingleRoleList = new ArrayList<>();
            for (int j = 0; j < singleRoleFriendList.size(); j++) {
                Contacts contacts = new Contacts();
                contacts.roleHeadUrl = singleRoleFriendList.get(j).roleHeadUrl;
                // contactsType picks the row layout in onBindContentViewHolder: 1 is a person with
                // age and sex, 2 a group chat and 3 an organization.
                contacts.contactsType = 1;
                contacts.distance = singleRoleFriendList.get(j).distance;
                // A non-empty remark name takes priority over the role nickname; the same rule is
                // applied to follows and fans.
                if (singleRoleFriendList.get(j).remarkName == null || singleRoleFriendList.get(j).remarkName.equals("")) {
                    contacts.name = singleRoleFriendList.get(j).roleNickName;
                } else {
                    contacts.name = singleRoleFriendList.get(j).remarkName;
                }
                contacts.sex = singleRoleFriendList.get(j).sex;
                contacts.birthDate = singleRoleFriendList.get(j).birthDate;
                contacts.myText = singleRoleFriendList.get(j).myText;
                contacts.contactId = singleRoleFriendList.get(j).friendId;
                contacts.contactRoleId = singleRoleFriendList.get(j).friendRoleId;
                contacts.userId = singleRoleFriendList.get(j).userId;
                contacts.userRoleId = singleRoleFriendList.get(j).userRoleId;
                friendSingleRoleList.add(contacts);
            }
            friendMap.put(roleInfoDSList.get(i).roleId, friendSingleRoleList);


            List<AttentionDS> singleRoleAttentionList = DataSupport.where("userId=? and userRoleId=?", FanMiCache.getAccount(), roleInfoDSList.get(i).roleId).find(AttentionDS.class);
            List<AttentionDS> attentionDSes = new ArrayList<>();
            for (int j = 0; j < singleRoleAttentionList.size(); j++) {
                // Follow rows marked useless are left out, as are fans below; friend rows have no
                // such filter.
                if (!"true".equals(singleRoleAttentionList.get(j).isUseless)) {
                    attentionDSes.add(singleRoleAttentionList.get(j));
                }
            }
            List<Contacts> attentionSingleRoleList = new ArrayList<>();
            for (int j = 0; j < attentionDSes.size(); j++) {
                Contacts contacts = new Contacts();
                contacts.roleHeadUrl = attentionDSes.get(j).roleHeadUrl;
                contacts.contactsType = 1;
                contacts.distance = attentionDSes.get(j).distance;
                if (attentionDSes.get(j).remarkName == null || attentionDSes.get(j).remarkName.equals("")) {
                    contacts.name = attentionDSes.get(j).roleNickName;
                } else {
                    contacts.name = attentionDSes.get(j).remarkName;
                }
                contacts.sex = attentionDSes.get(j).sex;
                contacts.birthDate = attentionDSes.get(j).birthDate;
                contacts.myText = attentionDSes.get(j).myText;
                contacts.contactId = attentionDSes.get(j).attentionId;
                contacts.contactRoleId = attentionDSes.get(j).attentionRoleId;
                contacts.userId = attentionDSes.get(j).userId;
                contacts.userRoleId = attentionDSes.get(j).userRoleId;
                attentionSingleRoleList.add(contacts);
            }
            attentionMap.put(roleInfoDSList.get(i).roleId, attentionSingleRoleList);


            List<FansDS> singleRoleFansList = DataSupport.where("userId=? and userRoleId=?", FanMiCache.getAccount(), roleInfoDSList.get(i).roleId).find(FansDS.class);
            List<FansDS> fansDSes = new ArrayList<>();
            for (int j = 0; j < singleRoleFansList.size(); j++) {
                if (!"true".equals(singleRoleFansList.get(j).isUseless)) {
                    fansDSes.add(singleRoleFansList.get(j));
                }
            }
            List<Contacts> fansSingleRoleList = new ArrayList<>();
            for (int j = 0; j < fansDSes.size(); j++) {
                Contacts contacts = new Contacts();
                contacts.roleHeadUrl = fansDSes.get(j).roleHeadUrl;
                contacts.contactsType = 1;
                contacts.distance = fansDSes.get(j).distance;
                if (fansDSes.get(j).remarkName == null || fansDSes.get(j).remarkName.equals("")) {
                    contacts.name = fansDSes.get(j).roleNickName;
                } else {
                    contacts.name = fansDSes.get(j).remarkName;
                }
                contacts.sex = fansDSes.get(j).sex;
                contacts.birthDate = fansDSes.get(j).birthDate;
                contacts.myText = fansDSes.get(j).myText;
                contacts.contactId = fansDSes.get(j).fansId;
                contacts.contactRoleId = fansDSes.get(j).fansRoleId;
                contacts.userId = fansDSes.get(j).userId;
                contacts.userRoleId = fansDSes.get(j).userRoleId;
                fansSingleRoleList.add(contacts);
            }
            fansMap.put(roleInfoDSList.get(i).roleId, fansSingleRoleList);

            List<GroupDS> singleRoleGroupList = DataSupport.where("userId=? and userRoleId=?", FanMiCache.getAccount(), roleInfoDSList.get(i).roleId).find(GroupDS.class);
            List<GroupDS> groupDSes = new ArrayList<>();
            for (int j = 0; j < singleRoleGroupList.size(); j++) {
                // Groups whose isInvalidData is "true" are left out.
                if (!"true".equals(singleRoleGroupList.get(j).isInvalidData)) {
                    groupDSes.add(singleRoleGroupList.get(j));
                }
            }
            List<Contacts> groupSingleRoleList = new ArrayList<>();
            for (int j = 0; j < groupDSes.size(); j++) {
                Contacts contacts = new Contacts();
                contacts.contactId = groupDSes.get(j).groupId;
                if (groupDSes.get(j).groupName == null || groupDSes.get(j).groupName.equals("")) {
                    contacts.name = groupDSes.get(j).defaultGroupName;
                } else {
                    contacts.name = groupDSes.get(j).groupName;
                }
                // Only one of groupHead or defaultGroupHead is filled. onBindContentViewHolder
                // relies on an empty groupHead to fall back to the comma-separated default heads.
                if (groupDSes.get(j).groupHead == null || groupDSes.get(j).groupHead.equals("")) {
                    contacts.defaultGroupHead = groupDSes.get(j).defaultGroupHead;
                } else {
                    contacts.groupHead = groupDSes.get(j).groupHead;
                }
                // A null description becomes an empty line of text.
                if (groupDSes.get(j).groupDesc == null) {
                    contacts.myText = "";
                } else {
                    contacts.myText = groupDSes.get(j).groupDesc;
                }

                contacts.contactsType = 2;
                groupSingleRoleList.add(contacts);
            }
            groupMap.put(roleInfoDSList.get(i).roleId, groupSingleRoleList);
        }


        // The map lookups below cannot return null, because the loop above put a list for every
        // visible role.
        allFriendContactsList = new ArrayList<>();
        for (int i = 0; i < roleInfoDSList.size(); i++) {
            List<Contacts> singleRoleList = friendMap.get(roleInfoDSList.get(i).roleId);
            if (singleRoleList.size() > 0) {
                allFriendContactsList.addAll(singleRoleList);
            }
        }
        LogUtil.d(TAG, "好友个数=" + allFriendContactsList.size());

        allAttentionContactsList = new ArrayList<>();
        for (int i = 0; i < roleInfoDSList.size(); i++) {
            List<Contacts> singleRoleAttentionList = attentionMap.get(roleInfoDSList.get(i).roleId);
            if (singleRoleAttentionList.size() > 0) {
                allAttentionContactsList.addAll(singleRoleAttentionList);
            }
        }


        allFansContactsList = new ArrayList<>();
        for (int i = 0; i < roleInfoDSList.size(); i++) {
            List<Contacts> singleRoleFansList = fansMap.get(roleInfoDSList.get(i).roleId);
            if (singleRoleFansList.size() > 0) {
                allFansContactsList.addAll(singleRoleFansList);
            }
        }


        allGroupContactsList = new ArrayList<>();
        for (int i = 0; i < roleInfoDSList.size(); i++) {
            List<Contacts> singleRoleGroupList = groupMap.get(roleInfoDSList.get(i).roleId);
            if (singleRoleGroupList.size() > 0) {
                allGroupContactsList.addAll(singleRoleGroupList);
            }
        }
        LogUtil.d(TAG, "群聊个数=" + allGroupContactsList.size());
        LogUtil.d("新群", "刷新本地数据个数" + allGroupContactsList.size());

        allLabelGroupList = new ArrayList<>();
        // Organizations get type 3 and their numeric id turned into a String for the click
        // handlers.
        List<OrganizationDS> organizationDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(OrganizationDS.class);
        for (int i = 0; i < organizationDSList.size(); i++) {
            Contacts contacts = new Contacts();
            contacts.name = organizationDSList.get(i).name;
            contacts.roleHeadUrl = organizationDSList.get(i).headUrl;
            contacts.contactsType = 3;
            contacts.myText = organizationDSList.get(i).desc;
            contacts.contactId = organizationDSList.get(i).organizationId + "";
            allLabelGroupList.add(contacts);
        }
    }

    /**
     * indexStickyView头部窗口
     */
    private IndexHeaderFooterAdapter initHeaderAdapter() {
        // The header library needs one data item to bind one header row; this placeholder's name
        // is not read by the bind code below. The "↑" label is the header's index entry.
        Contacts emptyDate = new Contacts();
        emptyDate.name = "系统";
        List<Contacts> list = new ArrayList<>();
        list.add(emptyDate);
        return new IndexHeaderFooterAdapter<Contacts>("↑", null, list) {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View headerView = LayoutInflater.from(activity).inflate(R.layout.item_header_for_friends_fragment, parent, false);
                return new HeaderItemViewHolder(headerView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Contacts headerContact) {
                HeaderItemViewHolder headerItemViewHolder = (HeaderItemViewHolder) holder;
                // Views are registered only when the lists are empty, so rebinding the same header
                // adds no duplicates. The order must match the category codes.
                if (textViewList.size() == 0) {
                    textViewList.add(headerItemViewHolder.tvMyFriends);
                    textViewList.add(headerItemViewHolder.tvMyAttentions);
                    textViewList.add(headerItemViewHolder.tvMyFans);
                    textViewList.add(headerItemViewHolder.tvMyGroupChatting);
                    textViewList.add(headerItemViewHolder.tvMyFriendsLabel);
                }
                if (imageViewList.size() == 0) {
                    imageViewList.add(headerItemViewHolder.ivMyFriendsIcon);
                    imageViewList.add(headerItemViewHolder.ivMyAttentionsIcon);
                    imageViewList.add(headerItemViewHolder.ivMyFansIcon);
                    imageViewList.add(headerItemViewHolder.ivMyGroupChattingIcon);
                    imageViewList.add(headerItemViewHolder.ivMyLabelIcon);
                }
                // Each bind re-applies the highlight for the current category, so a recycled
                // header shows the right row.
                initHeaderChildView(textViewList, imageViewList);
                // Each category row sets the type, shows the location icon only for friends, moves
                // the highlight and resets the list from the cached data without touching the
                // database.
                headerItemViewHolder.llFriendsRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentContactsDataType = DATA_OF_FRIEND;
                        ivSecondEndIcon.setVisibility(View.VISIBLE);
                        initHeaderChildView(textViewList, imageViewList);
                        resetDataWhenDataTypeOrRoleHadChanged();
                    }
                });
                headerItemViewHolder.llAttentionsRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentContactsDataType = DATA_OF_ATTENTION;
                        ivSecondEndIcon.setVisibility(View.GONE);
                        initHeaderChildView(textViewList, imageViewList);
                        resetDataWhenDataTypeOrRoleHadChanged();
                    }
                });
                headerItemViewHolder.llFansRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentContactsDataType = DATA_OF_FANS;
                        ivSecondEndIcon.setVisibility(View.GONE);
                        initHeaderChildView(textViewList, imageViewList);
                        resetDataWhenDataTypeOrRoleHadChanged();
                    }
                });
                headerItemViewHolder.llGroupChattingRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentContactsDataType = DATA_OF_GROUP;
                        ivSecondEndIcon.setVisibility(View.GONE);
                        initHeaderChildView(textViewList, imageViewList);
                        resetDataWhenDataTypeOrRoleHadChanged();
                    }
                });
                headerItemViewHolder.llMyLabelRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentContactsDataType = DATA_OF_LABEL;
                        ivSecondEndIcon.setVisibility(View.GONE);
                        initHeaderChildView(textViewList, imageViewList);
                        resetDataWhenDataTypeOrRoleHadChanged();
                    }
                });


                // Role tabs appear only when two or more roles are visible and organizations are
                // not being shown; otherwise the single-role view takes their place. For example,
                // one visible role always shows vOneRole.
                if (1 < roleInfoDSList.size() && currentContactsDataType != DATA_OF_LABEL) {
                    headerItemViewHolder.tlRoleName.setVisibility(View.VISIBLE);
                    headerItemViewHolder.vOneRole.setVisibility(View.GONE);

                    // Tabs are built only on a holder without tabs, so rebinding neither repeats
                    // them nor adds a second listener.
                    if (headerItemViewHolder.tlRoleName.getTabCount() == 0) {
                        //插入全部角色的标示
                        XTabLayout.Tab tab = headerItemViewHolder.tlRoleName.newTab();
                        tab.setTag(ALL_DATA);
                        tab.setText("全部");
                        headerItemViewHolder.tlRoleName.addTab(tab);
                        //遍历在线角色
                        for (int i = 0; i < roleInfoDSList.size(); i++) {
                            RoleInfoDS roleInfoDS = roleInfoDSList.get(i);
                            //每个角色有一个id标示
                            XTabLayout.Tab tabNew = headerItemViewHolder.tlRoleName.newTab();
                            // Role ids must parse as ints. The tag adds 999 and onTabSelected
                            // subtracts it: role "7" gets tag 1006 and selecting it sets
                            // currentTagId to 7, which reads the maps under "7".
                            tabNew.setTag(Integer.parseInt(roleInfoDS.roleId) + 999);
                            tabNew.setText(roleInfoDS.roleName);
                            headerItemViewHolder.tlRoleName.addTab(tabNew);
                        }
                        headerItemViewHolder.tlRoleName.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(XTabLayout.Tab tab) {
                                // Casting the tag to int unboxes the Integer stored by setTag.
                                if ((int) tab.getTag() == ALL_DATA) {
                                    currentTagId = ALL_DATA;
                                } else {
                                    currentTagId = (int) tab.getTag() - 999;
                                }
                                resetDataWhenDataTypeOrRoleHadChanged();
                            }

                            @Override
                            public void onTabUnselected(XTabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(XTabLayout.Tab tab) {

                            }
                        });
                    }
                } else {
                    headerItemViewHolder.tlRoleName.setVisibility(View.GONE);
                    headerItemViewHolder.vOneRole.setVisibility(View.VISIBLE);
                }

            }
        };
    }

    /**
     * 最底层的描述语句
     */
    private IndexHeaderFooterAdapter initFooterAdapter() {
        // One placeholder item yields exactly one footer row, and the null index label gives it no
        // index entry.
        Contacts emptyDate = new Contacts();
        emptyDate.name = "系统";
        List<Contacts> list = new ArrayList<>();
        list.add(emptyDate);
        return new IndexHeaderFooterAdapter<Contacts>(null, null, list) {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View footHintView = LayoutInflater.from(activity).inflate(R.layout.item_hint_footer_for_friends_fragment, parent, false);
                return new FooterHintItemViewHolder(footHintView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Contacts contacts) {
                FooterHintItemViewHolder footerHintItemViewHolder = (FooterHintItemViewHolder) holder;
                // The hint is added only while fewer than six views are registered. After the
                // header's five it becomes position 5 and later binds add nothing. For example, a
                // second bind sees six and skips.
                if (textViewList.size() < 6) {
                    textViewList.add(footerHintItemViewHolder.tvDataHint);
                }
            }
        };
    }

    /**
     * Every label is reset to grey normal type and every icon to scale 1.0. Then the label and
     * icon at index type minus one are highlighted: bold dark text, and the icon grows to 1.08
     * over 500 ms. Both lists must already hold five entries, or get throws.
     */
    private void initHeaderChildView(List<TextView> textViewList, List<ImageView> imageViewList) {
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setTextColor(getResources().getColor(R.color.color999999));
            textViewList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        for (int i = 0; i < imageViewList.size(); i++) {
            //动画效果
            AnimatorSet animSetXY = new AnimatorSet();
            // Animating from 1.0 to 1.0 sets the icon's scale straight back to 1.0 over 100 ms,
            // undoing an earlier 1.08 enlargement.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageViewList.get(i), "scaleX", 1.0f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageViewList.get(i), "scaleY", 1.0f, 1.0f);
            animSetXY.setDuration(100);
            animSetXY.setInterpolator(new DecelerateInterpolator());
            animSetXY.play(animatorX).with(animatorY);
            animSetXY.start();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Example: DATA_OF_FANS, code 3, highlights label and icon index 2. animatorX and
        // animatorY are declared in the first case and reused by the later ones, as Java switch
        // scope allows.
        switch (currentContactsDataType) {
            case DATA_OF_FRIEND:
                textViewList.get(0).setTextColor(getResources().getColor(R.color.color_black_333333));
                textViewList.get(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageViewList.get(0), "scaleX", 1.0f, 1.08f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageViewList.get(0), "scaleY", 1.0f, 1.08f);
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(animatorX).with(animatorY);
                animatorSet.start();
                break;
            case DATA_OF_ATTENTION:
                textViewList.get(1).setTextColor(getResources().getColor(R.color.color_black_333333));
                textViewList.get(1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                animatorX = ObjectAnimator.ofFloat(imageViewList.get(1), "scaleX", 1.0f, 1.08f);
                animatorY = ObjectAnimator.ofFloat(imageViewList.get(1), "scaleY", 1.0f, 1.08f);
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(animatorX).with(animatorY);
                animatorSet.start();

                break;
            case DATA_OF_FANS:
                textViewList.get(2).setTextColor(getResources().getColor(R.color.color_black_333333));
                textViewList.get(2).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                animatorX = ObjectAnimator.ofFloat(imageViewList.get(2), "scaleX", 1.0f, 1.08f);
                animatorY = ObjectAnimator.ofFloat(imageViewList.get(2), "scaleY", 1.0f, 1.08f);
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(animatorX).with(animatorY);
                animatorSet.start();
                break;
            case DATA_OF_GROUP:
                textViewList.get(3).setTextColor(getResources().getColor(R.color.color_black_333333));
                textViewList.get(3).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                animatorX = ObjectAnimator.ofFloat(imageViewList.get(3), "scaleX", 1.0f, 1.08f);
                animatorY = ObjectAnimator.ofFloat(imageViewList.get(3), "scaleY", 1.0f, 1.08f);
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(animatorX).with(animatorY);
                animatorSet.start();
                break;
            case DATA_OF_LABEL:
                textViewList.get(4).setTextColor(getResources().getColor(R.color.color_black_333333));
                textViewList.get(4).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                animatorX = ObjectAnimator.ofFloat(imageViewList.get(4), "scaleX", 1.0f, 1.08f);
                animatorY = ObjectAnimator.ofFloat(imageViewList.get(4), "scaleY", 1.0f, 1.08f);
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(animatorX).with(animatorY);
                animatorSet.start();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the title and hands the cached list for the current category and role tab to the
     * adapter. It writes the total into the footer hint only when all six views are registered, at
     * index 5. It reads only cached data; the database is read by initDetailData.
     */
    private void resetDataWhenDataTypeOrRoleHadChanged() {

        switch (currentContactsDataType) {
            case DATA_OF_FRIEND:
                tvTitleBackTxt.setText("好友");
                // ALL_DATA uses the concatenated list. Any other tag reads the map under
                // currentTagId + "", which has to be a visible role id, since only those keys
                // exist.
                if (currentTagId == ALL_DATA) {
                    // "0" is what the map screen receives for all roles; a selected role passes
                    // its own id.
                    currentUserRoleId = "0";
                    contactsAdapter.reset(allFriendContactsList);
                    if (textViewList.size() == 6) {
                        // Example: 12 friends across all roles gives the footer text "共12位好友".
                        textViewList.get(textViewList.size() - 1).setText("共" + allFriendContactsList.size() + "位好友");
                    }
                } else {
                    currentUserRoleId = currentTagId + "";
                    contactsAdapter.reset(friendMap.get(currentTagId + ""));
                    if (textViewList.size() == 6) {
                        textViewList.get(textViewList.size() - 1).setText("共" + friendMap.get(currentTagId + "").size() + "位好友");
                    }
                }
                break;
            case DATA_OF_ATTENTION:
                tvTitleBackTxt.setText("关注");
                if (currentTagId == ALL_DATA) {
                    contactsAdapter.reset(allAttentionContactsList);
                    if (textViewList.size() == 6) {
                        textViewList.get(textViewList.size() - 1).setText("共关注" + allAttentionContactsList.size() + "位");
                    }
                } else {
                    contactsAdapter.reset(attentionMap.get(currentTagId + ""));
                    if (textViewList.size() == 6) {
                        textViewList.get(textViewList.size() - 1).setText("共关注" + attentionMap.get(currentTagId + "").size() + "位");
                    }
                }
                break;
            case DATA_OF_FANS:
                tvTitleBackTxt.setText("粉丝");
                if (currentTagId == ALL_DATA) {
                    contactsAdapter.reset(allFansContactsList);
                    if (textViewList.size() == 6) {
                        textViewList.get(textViewList.size() - 1).setText("共" + allFansContactsList.size() + "位粉丝");
                    }
                } else {
                    contactsAdapter.reset(fansMap.get(currentTagId + ""));
                    if (textViewList.size() == 6) {
                        textViewList.get(textViewList.size() - 1).setText("共" + fansMap.get(currentTagId + "").size() + "位粉丝");
                    }
                }
                break;
            case DATA_OF_GROUP:
                tvTitleBackTxt.setText("群聊");
                if (currentTagId == ALL_DATA) {
                    contactsAdapter.reset(allGroupContactsList);
                    if (textViewList.size() == 6) {
                        textViewList.get(textViewList.size() - 1).setText("共" + allGroupContactsList.size() + "个群聊");
                    }
                } else {
                    contactsAdapter.reset(groupMap.get(currentTagId + ""));
                    if (textViewList.size() == 6) {
                        textViewList.get(textViewList.size() - 1).setText("共" + groupMap.get(currentTagId + "").size() + "个群聊");
                    }
                }
                break;
            case DATA_OF_LABEL:
                tvTitleBackTxt.setText("组织");
                // Organizations ignore the role tab and always show the full list.
                contactsAdapter.reset(allLabelGroupList);
                if (textViewList.size() == 6) {
                    textViewList.get(textViewList.size() - 1).setText("共" + allLabelGroupList.size() + "个组织");
                }
                break;
            default:
                break;
        }

    }

    /**
     * indexStickyView头部布局的ViewHolder
     */
    class HeaderItemViewHolder extends RecyclerView.ViewHolder {
        View llMyLabelRoot;
        View llFansRoot;
        View llAttentionsRoot;
        View llFriendsRoot;
        View llGroupChattingRoot;
        View vOneRole;
        ImageView ivMyAttentionsIcon;
        ImageView ivMyFansIcon;
        ImageView ivMyLabelIcon;
        ImageView ivMyGroupChattingIcon;
        ImageView ivMyFriendsIcon;
        TextView tvMyGroupChatting;
        TextView tvMyFriendsLabel;
        TextView tvMyAttentions;
        TextView tvMyFriends;
        TextView tvMyFans;
        XTabLayout tlRoleName;

        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            vOneRole = itemView.findViewById(R.id.vOneRole);
            llMyLabelRoot = itemView.findViewById(R.id.llMyLabelRoot);
            llFansRoot = itemView.findViewById(R.id.llFansRoot);
            llAttentionsRoot = itemView.findViewById(R.id.llAttentionsRoot);
            llFriendsRoot = itemView.findViewById(R.id.llFriendsRoot);
            llGroupChattingRoot = itemView.findViewById(R.id.llGroupChattingRoot);

            ivMyAttentionsIcon = (ImageView) itemView.findViewById(R.id.ivMyAttentionsIcon);
            ivMyFansIcon = (ImageView) itemView.findViewById(R.id.ivMyFansIcon);
            ivMyLabelIcon = (ImageView) itemView.findViewById(R.id.ivMyLabelIcon);
            ivMyGroupChattingIcon = (ImageView) itemView.findViewById(R.id.ivMyGroupChattingIcon);
            ivMyFriendsIcon = (ImageView) itemView.findViewById(R.id.ivMyFriendsIcon);

            tvMyGroupChatting = (TextView) itemView.findViewById(R.id.tvMyGroupChatting);
            tvMyFriendsLabel = (TextView) itemView.findViewById(R.id.tvMyFriendsLabel);
            tvMyAttentions = (TextView) itemView.findViewById(R.id.tvMyAttentions);
            tvMyFriends = (TextView) itemView.findViewById(R.id.tvMyFriends);
            tvMyFans = (TextView) itemView.findViewById(R.id.tvMyFans);
            tlRoleName = (XTabLayout) itemView.findViewById(R.id.tlRoleName);
        }
    }

    /**
     * indexStickyView最底层描述内容布局的ViewHolder
     */
    class FooterHintItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer text that resetDataWhenDataTypeOrRoleHadChanged fills with the total.
         */
        TextView tvDataHint;

        public FooterHintItemViewHolder(View itemView) {
            super(itemView);
            tvDataHint = (TextView) itemView.findViewById(R.id.tvDataHint);
        }
    }

    //通讯录列表适配器
    private class ContactsAdapter extends IndexStickyViewAdapter<Contacts> {


        /**
         * The given list becomes the initial data; later updates come through reset calls from the
         * fragment.
         */
        public ContactsAdapter(List<Contacts> data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
            View headerView = LayoutInflater.from(activity).inflate(R.layout.indexsticky_item_index, parent, false);
            return new IndexViewHolder(headerView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.item_contarct_friend_fragment, parent, false);
            return new ContactViewHolder(contentView);
        }

        @Override
        public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexData) {
            IndexViewHolder viewHolder = (IndexViewHolder) holder;
            viewHolder.mTextView.setText(indexData);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, final Contacts itemData) {

            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            if (itemData.contactsType == 1) {
                contactViewHolder.tv_nick_name.setText(itemData.name);
                contactViewHolder.sivGroupHead.setImageUrls(itemData.roleHeadUrl);
                contactViewHolder.tv_self_text.setText(itemData.myText);
                contactViewHolder.llSexBg.setVisibility(View.VISIBLE);
                String age = GeneralUtil.getPersonAgeByBirthDate(itemData.birthDate);
                contactViewHolder.tv_age.setText(age);
                if (itemData.sex == 1) {
                    contactViewHolder.llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    contactViewHolder.iv_sex.setBackgroundResource(R.drawable.man_sex);
                } else {
                    contactViewHolder.llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    contactViewHolder.iv_sex.setBackgroundResource(R.drawable.female_sex);
                }

            } else if (itemData.contactsType == 3) {
                contactViewHolder.tv_nick_name.setText(itemData.name);
                contactViewHolder.sivGroupHead.setImageUrls(itemData.roleHeadUrl);
                contactViewHolder.tv_self_text.setText(itemData.myText);
                contactViewHolder.llSexBg.setVisibility(View.GONE);
            } else if (itemData.contactsType == 2) {
                contactViewHolder.tv_self_text.setText(itemData.myText);
                contactViewHolder.tv_nick_name.setText(itemData.name);
                contactViewHolder.llSexBg.setVisibility(View.GONE);
                if (itemData.groupHead == null || itemData.groupHead.equals("")) {
                    if (itemData.contactsType == 2) {
                        // The default heads are comma-separated URLs; one to five are passed to
                        // the image view, and more than five show only the first. For example,
                        // "a,b,c" shows three images.
                        String[] headStr = itemData.defaultGroupHead.split(",");
                        switch (headStr.length) {
                            case 1:
                                contactViewHolder.sivGroupHead.setImageUrls(headStr[0]);
                                break;
                            case 2:
                                contactViewHolder.sivGroupHead.setImageUrls(headStr[0], headStr[1]);
                                break;
                            case 3:
                                contactViewHolder.sivGroupHead.setImageUrls(headStr[0], headStr[1], headStr[2]);
                                break;
                            case 4:
                                contactViewHolder.sivGroupHead.setImageUrls(headStr[0], headStr[1], headStr[2], headStr[3]);
                                break;
                            case 5:
                                contactViewHolder.sivGroupHead.setImageUrls(headStr[0], headStr[1], headStr[2], headStr[3], headStr[4]);
                                break;
                            default:
                                contactViewHolder.sivGroupHead.setImageUrls(headStr[0]);
                                break;
                        }
                    }
                } else {
                    // A custom group head, when present, replaces the composed default heads.
                    contactViewHolder.sivGroupHead.setImageUrls(itemData.groupHead);
                }
            }
            // The target is chosen from the category on screen at tap time, not from the row's
            // contactsType. They agree because the list is reset whenever the category changes.
            // Person categories open a one-to-one chat, groups a team chat and organizations their
            // notice history.
            contactViewHolder.rl_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "当前数据类型==" + currentContactsDataType);
                    switch (currentContactsDataType) {
                        case DATA_OF_FRIEND:
                            ChattingActivity.actionStar(activity, itemData.contactId);
                            break;
                        case DATA_OF_ATTENTION:
                            ChattingActivity.actionStar(activity, itemData.contactId);
                            break;
                        case DATA_OF_FANS:
                            ChattingActivity.actionStar(activity, itemData.contactId);
                            break;
                        case DATA_OF_GROUP:
                            TeamChattingActivity.actionStar(activity, itemData.contactId);
                            break;
                        case DATA_OF_LABEL:
                            OrganizationNoticeHistoryActivity.actionStar(getActivity(),itemData.contactId);
                            break;
                        default:
                            ChattingActivity.actionStar(activity, itemData.contactId);
                            break;
                    }
                }
            });
            // A head tap opens a detail page instead: role details for persons, group data for
            // groups and a web preview for organizations.
            contactViewHolder.sivGroupHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "当前数据类型==" + currentContactsDataType);
                    switch (currentContactsDataType) {
                        case DATA_OF_FRIEND:
                            RoleDetailInfoActivity.actionStar(activity, itemData.contactId);
                            break;
                        case DATA_OF_ATTENTION:
                            RoleDetailInfoActivity.actionStar(activity, itemData.contactId);
                            break;
                        case DATA_OF_FANS:
                            RoleDetailInfoActivity.actionStar(activity, itemData.contactId);
                            break;
                        case DATA_OF_GROUP:
                            GroupDataActivity.actionStart(activity,itemData.contactId);
                            break;
                        case DATA_OF_LABEL:
                            OrganizationWebPreviewActivity.actionStar(getActivity(),itemData.contactId);
                            break;
                        default:
                            RoleDetailInfoActivity.actionStar(activity, itemData.contactId);
                            break;
                    }
                }
            });
        }
    }

    /**
     * indexStickyView条目下标ViewHolder
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {
        /**
         * Text of an index heading row.
         */
        TextView mTextView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * indexStickyView普通内容条目ViewHolder
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of a contact row, looked up once per inflated row; rl_item_root and sivGroupHead
         * receive the click listeners.
         */
        TextView tv_nick_name;
        TextView tv_self_text;
        TextView tv_age;
        View llSexBg;
        View rl_item_root;
        View rlContactRoot;
        ImageView iv_sex;
        SImageView sivGroupHead;

        public ContactViewHolder(View itemView) {
            super(itemView);
            rlContactRoot = itemView.findViewById(R.id.rlContactRoot);
            tv_nick_name = (TextView) itemView.findViewById(R.id.tvNickName);
            tv_self_text = (TextView) itemView.findViewById(R.id.tvSelfText);
            llSexBg = itemView.findViewById(R.id.llSexBg);
            rl_item_root = itemView.findViewById(R.id.rl_item_root);
            iv_sex = (ImageView) itemView.findViewById(R.id.ivSex);
            tv_age = (TextView) itemView.findViewById(R.id.tvAge);
            sivGroupHead = (SImageView) itemView.findViewById(R.id.sivGroupHead);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in initEvent; without it the bus would keep this fragment and
        // deliver events to it after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        // Both title icons go to this fragment's onClick, which tells them apart by view id.
        ivEndIcon.setOnClickListener(this);
        ivSecondEndIcon.setOnClickListener(this);
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //屏幕双击回顶部功能
        include.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                // A double tap on the include view jumps the list to its first row, the header.
                indexStickyView.mRecyclerView.scrollToPosition(0);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleEndIcon:
                startActivity(new Intent(getActivity(), AddFriendActivity.class));
                break;
            case R.id.ivSecondEndIcon:
                // RxPermissions emits true only when all three location permissions are granted;
                // GPS must also be on before the map opens.
                RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                        ).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean permission) {
                        if (permission) {
                            boolean gps = GeneralUtil.gpsIsOPen(getActivity());
                            if (!gps) {
                                Toast.makeText(getActivity(), "请打开GPS定位功能", Toast.LENGTH_LONG).show();
                            } else {
                                //使用地图查看周边，currentUserRoleId该标示表当前角色的标识码，如果为0，表示当前角色为全部;
                                MapAboutFriendLocationActivity.actionStart(getActivity(), MapAboutFriendLocationActivity.FRIEND_MODE, null, currentUserRoleId, null);
                            }
                        } else {
                            Toast.makeText(getActivity(), "需要获取位置权限才能向您展现周边的精彩", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
        }
    }
}
