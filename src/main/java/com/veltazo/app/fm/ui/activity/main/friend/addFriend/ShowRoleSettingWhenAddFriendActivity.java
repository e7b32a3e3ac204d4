/*
 * Dialog-styled screen in which the signed-in account picks which of its own roles to open to
 * another account and which of its roles serves as the group for that contact, then runs the
 * server and local steps that follow. Which of the two actionStart methods launched it decides the
 * path: with a role profile it posts an attention record and notifies the other account, and with
 * the NewFriendActivity extra it accepts an incoming request. Selections reach the confirm step
 * through SharedPreferences keys built from adverseDefaultRoleId; group rows write them when
 * tapped and initShowRoleData reads them on confirm. Each network, notification or LitePal step
 * starts the next one from its success callback, and the successful chain ends by finishing the
 * activity.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.FanMiApplication;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.ShowRoleSettingWhenAddFriendAdapter;
import com.veltazo.app.fm.bean.ShowRoleToFriend;
import com.veltazo.app.fm.bean.SingleFriendInfo;
import com.veltazo.app.fm.bean.friend.Attention;
import com.veltazo.app.fm.bean.friend.CreateFriend;
import com.veltazo.app.fm.bean.friend.QueryDetailFriend;
import com.veltazo.app.fm.bean.friend.QueryRole;
import com.veltazo.app.fm.bean.friend.ShowRole;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ShowRoleSettingWhenAddFriendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so every instance and both actionStart methods share one Intent. actionStart fills
     * it to launch the screen, and initData replaces it with the intent that actually started this
     * instance before reading the extras.
     */
    private static android.content.Intent intent;
    @BindView(R.id.iv_close_dialog)
    View iv_close_dialog;

    /**
     * All roles stored locally for the signed-in account. initData splits them into the six
     * category lists below, and a non-null list is also the condition for setting up the seventh
     * grid in initUI.
     */
    private List<RoleInfoDS> roleInfoDSArrayList;

    @BindView(R.id.rcv_seventh_type)
    RecyclerView rcv_seventh_type;

    @BindView(R.id.ll_first_type)
    View ll_first_type;
    @BindView(R.id.rcv_first_type)
    RecyclerView rcv_first_type;
    private List<RoleInfoDS> roleEmotionalFriendShipList;
    @BindView(R.id.ll_second_type)
    View ll_second_type;
    @BindView(R.id.rcv_second_type)
    RecyclerView rcv_second_type;
    private List<RoleInfoDS> roleEmotionalHobbiesList;
    @BindView(R.id.ll_third_type)
    View ll_third_type;
    @BindView(R.id.rcv_third_type)
    RecyclerView rcv_third_type;
    private List<RoleInfoDS> roleEmotionalWorkList;
    @BindView(R.id.ll_fourth_type)
    View ll_fourth_type;
    @BindView(R.id.rcv_fourth_type)
    RecyclerView rcv_fourth_type;
    private List<RoleInfoDS>  roleEmotionalBossList;
    @BindView(R.id.ll_fifth_type)
    View ll_fifth_type;
    @BindView(R.id.rcv_fifth_type)
    RecyclerView rcv_fifth_type;
    private List<RoleInfoDS> roleEmotionalShopList;
    @BindView(R.id.ll_sixth_type)
    View ll_sixth_type;
    @BindView(R.id.rcv_sixth_type)
    RecyclerView rcv_sixth_type;
    private List<RoleInfoDS> roleEmotionalLifeList;

    /**
     * One group list instance, handed to all six role adapters and shown in the seventh grid;
     * tapping its rows writes the chosen group into preferences.
     */
    private ShowGroupSettingWhenAddFriendAdapter showGroupSettingWhenAddFriendAdapter;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Identity of the other side and the selections read at confirm time; each of the six category
     * role ids holds a role id from preferences, or "-1" when nothing was stored for that
     * category.
     */
    private String adverseRoleId;
    private String adverseAccid;
    private String emotionalRoleId;
    private String interestsRoleId;
    private String workRoleId;
    private String bossRoleId;
    private String shopRoleId;
    private String serviceRoleId;
    private String groupId;
    /**
     * roleCategory (1 to 6) of the chosen group row, or 0 when none was stored; a category role
     * whose category equals it is left out of msgList.
     */
    private int groupType;
    private ShowRole showRole;
    private List<ShowRole.Msg> msgList;
    /**
     * Non-null only when the second actionStart launched this screen; initShowRoleData and
     * postShowRoleToServer branch on it to tell accepting a request apart from starting one.
     */
    private String fromNewFriend;
    private String userRoleId;
    /**
     * The other role's profile, supplied only by the first actionStart. saveAttentionToDB reads
     * it, and that method is reached only on the path where fromNewFriend is null, which is the
     * same launch.
     */
    private QueryRole.RoleInfoDtos roleInfoDtos;

    /**
     * Launch for the case where the signed-in account starts the request: passes the other role's
     * profile and default role id but no from_role_id, adverse_roleid or NewFriendActivity extra,
     * so fromNewFriend, userRoleId and adverseRoleId stay null.
     */
    public static void actionStart(Context context, QueryRole.RoleInfoDtos roleInfoDtos,
                                   String adverseDefaultRoleId, String adverseAccid){
        intent = new android.content.Intent();
        intent.putExtra("RoleInfoDtos", roleInfoDtos);
        intent.putExtra("adverse_accid", adverseAccid);
        intent.putExtra("adverse_default_role_id", adverseDefaultRoleId);
        intent.setClass(context, ShowRoleSettingWhenAddFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * Key part for every selection preference. For example, id "42" gives "42add_to_what_group"
     * and "42add_to_group_type", while the category keys put it last, as in "show_role_type142".
     */
    private String adverseDefaultRoleId;
    private boolean isFriend = false;

    /**
     * Launch for accepting a request from another account: sets the NewFriendActivity marker, the
     * other role id and the user's own role id, but no default role id; a group tap later copies
     * adverseRoleId into adverseDefaultRoleId.
     */
    public static void actionStart(Context context, String fromAddFriendActivity,
                                   String userRoleId, String adverseAccid, String adverseRoleId){
        intent = new android.content.Intent();
        intent.putExtra("NewFriendActivity", fromAddFriendActivity);
        intent.putExtra("adverse_accid", adverseAccid);
        intent.putExtra("adverse_roleid", adverseRoleId);
        intent.putExtra("from_role_id", userRoleId);
        intent.setClass(context, ShowRoleSettingWhenAddFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_role_setting_when_add_friend);
        // initData binds the views and fills the category lists that initUI reads, and initEvent
        // needs the bound buttons, so these three calls must keep this order.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // A single decoration instance adds 15 px per side in every grid, and every role adapter
        // receives the same group adapter instance.
        SpaceBaseItemDecoration spaceBaseItemDecoration = new SpaceBaseItemDecoration(15);
        showGroupSettingWhenAddFriendAdapter = new ShowGroupSettingWhenAddFriendAdapter();



        // Each bucket list is non-null whenever initData found a role list, even if the bucket is
        // empty, so each grid gets a three-column vertical staggered layout and its own role
        // adapter; whether the section is shown was already decided in initData.
        if (roleEmotionalFriendShipList != null) {
            LogUtil.d("firstList大小", "" + roleEmotionalFriendShipList.size());
            StaggeredGridLayoutManager staggeredGridLayoutManager1 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            rcv_first_type.setLayoutManager(staggeredGridLayoutManager1);
            ShowRoleSettingWhenAddFriendAdapter showRoleSettingWhenAddFriendAdapter = new ShowRoleSettingWhenAddFriendAdapter(this, roleEmotionalFriendShipList, adverseDefaultRoleId,showGroupSettingWhenAddFriendAdapter);
            rcv_first_type.addItemDecoration(spaceBaseItemDecoration);
            rcv_first_type.setAdapter(showRoleSettingWhenAddFriendAdapter);

        }

        if (roleEmotionalHobbiesList != null) {
            StaggeredGridLayoutManager staggeredGridLayoutManager2 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            rcv_second_type.setLayoutManager(staggeredGridLayoutManager2);
            ShowRoleSettingWhenAddFriendAdapter showRoleSettingWhenAddFriendAdapter = new ShowRoleSettingWhenAddFriendAdapter(this, roleEmotionalHobbiesList, adverseDefaultRoleId, showGroupSettingWhenAddFriendAdapter);
            rcv_second_type.addItemDecoration(spaceBaseItemDecoration);
            rcv_second_type.setAdapter(showRoleSettingWhenAddFriendAdapter);
        }

        if (roleEmotionalWorkList != null) {
            StaggeredGridLayoutManager staggeredGridLayoutManager3 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            rcv_third_type.setLayoutManager(staggeredGridLayoutManager3);
            ShowRoleSettingWhenAddFriendAdapter showRoleSettingWhenAddFriendAdapter = new ShowRoleSettingWhenAddFriendAdapter(this, roleEmotionalWorkList, adverseDefaultRoleId, showGroupSettingWhenAddFriendAdapter);
            rcv_third_type.addItemDecoration(spaceBaseItemDecoration);
            rcv_third_type.setAdapter(showRoleSettingWhenAddFriendAdapter);
        }

        if (roleEmotionalBossList != null) {
            StaggeredGridLayoutManager staggeredGridLayoutManager4 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            rcv_fourth_type.setLayoutManager(staggeredGridLayoutManager4);
            ShowRoleSettingWhenAddFriendAdapter showRoleSettingWhenAddFriendAdapter = new ShowRoleSettingWhenAddFriendAdapter(this, roleEmotionalBossList, adverseDefaultRoleId, showGroupSettingWhenAddFriendAdapter);
            rcv_fourth_type.addItemDecoration(spaceBaseItemDecoration);
            rcv_fourth_type.setAdapter(showRoleSettingWhenAddFriendAdapter);

        }

        if (roleEmotionalShopList != null) {
            StaggeredGridLayoutManager staggeredGridLayoutManager5 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            rcv_fifth_type.setLayoutManager(staggeredGridLayoutManager5);
            ShowRoleSettingWhenAddFriendAdapter showRoleSettingWhenAddFriendAdapter = new ShowRoleSettingWhenAddFriendAdapter(this, roleEmotionalShopList, adverseDefaultRoleId,showGroupSettingWhenAddFriendAdapter);
            rcv_fifth_type.addItemDecoration(spaceBaseItemDecoration);
            rcv_fifth_type.setAdapter(showRoleSettingWhenAddFriendAdapter);
        }

        if (roleEmotionalLifeList != null) {
            StaggeredGridLayoutManager staggeredGridLayoutManager6 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            rcv_sixth_type.setLayoutManager(staggeredGridLayoutManager6);
            ShowRoleSettingWhenAddFriendAdapter showRoleSettingWhenAddFriendAdapter = new ShowRoleSettingWhenAddFriendAdapter(this, roleEmotionalLifeList, adverseDefaultRoleId, showGroupSettingWhenAddFriendAdapter);
            rcv_sixth_type.addItemDecoration(spaceBaseItemDecoration);
            rcv_sixth_type.setAdapter(showRoleSettingWhenAddFriendAdapter);
        }

        // The seventh grid displays the shared group adapter directly rather than a role adapter.
        if (roleInfoDSArrayList != null) {
            StaggeredGridLayoutManager staggeredGridLayoutManager7 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            rcv_seventh_type.setLayoutManager(staggeredGridLayoutManager7);
            rcv_seventh_type.addItemDecoration(spaceBaseItemDecoration);
            rcv_seventh_type.setAdapter(showGroupSettingWhenAddFriendAdapter);
        }
    }

    /**
     * Tells the other account how its request ended, as a P2P custom notification whose JSON
     * carries the result string, this account's nick name and both role ids. The nick name comes
     * from the local role row for userRoleId, so that row must exist or get(0) throws. Success
     * finishes the screen; failure dismisses the loading dialog, shows a toast with the error code
     * and also finishes.
     */
    private void sendAddFriendResult(String result) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(adverseAccid);
        notification.setSessionType(SessionTypeEnum.P2P);
        JSONObject jsonObject = new JSONObject();
        List<RoleInfoDS> fromRoleInfo = DataSupport.where("roleId=?", userRoleId)
                .find(RoleInfoDS.class);
        RoleInfoDS roleInfoDS = fromRoleInfo.get(0);
        try {
            jsonObject.put("custom_notification_type", "notification_center");
            jsonObject.put("notification_center", result);
            jsonObject.put("FROM_NICK_NAME", roleInfoDS.roleNickName);
            jsonObject.put("from_role_id", userRoleId);
            jsonObject.put("to_role_id", adverseRoleId);
            notification.setContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // False lets the notification reach the other account even if it is not online when it is
        // sent.
        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                finish();
            }

            @Override
            public void onFailed(int code) {
                loadingDialog.dismiss();
                Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this, "好友通知发送失败" + code, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onException(Throwable exception) {
            }
        });

    }

    @Override
    protected void initEvent() {
        iv_close_dialog.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Paired with unregister in onDestroy; EventBus throws if the same instance registers
        // twice, so initEvent must run once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendsFragmentEvent friendsFragmentEvent) {

    }


    /**
     * Sizes the window to 90 percent of the display in each direction, e.g. 1080 by 1920 becomes
     * 972 by 1728, dims what lies behind by half, and keeps outside taps from finishing the
     * screen.
     */
    private void dialogSizeSetting() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = (int) (defaultDisplay.getHeight() * 0.9);
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.9);
        layoutParams.alpha = 1f;
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        dialogSizeSetting();
        // Binding must come before the switch below, which changes the section views' visibility.
        ButterKnife.bind(this);

        intent = getIntent();
        adverseRoleId = intent.getStringExtra("adverse_roleid");
        adverseAccid = intent.getStringExtra("adverse_accid");
        adverseDefaultRoleId = intent.getStringExtra("adverse_default_role_id");
        fromNewFriend = intent.getStringExtra("NewFriendActivity");
        userRoleId = intent.getStringExtra("from_role_id");
        roleInfoDtos = (QueryRole.RoleInfoDtos) intent.getSerializableExtra("RoleInfoDtos");
        // Loads every local role of the signed-in account; rows whose roleCategory is outside 1 to
        // 6 stay in this list but go into no bucket.
        roleInfoDSArrayList = DataSupport.where("userId=?", FanMiCache.getAccount())
                .find(RoleInfoDS.class);
        if (roleInfoDSArrayList != null) {
            roleEmotionalFriendShipList = new ArrayList<>();
            roleEmotionalHobbiesList  = new ArrayList<>();
            roleEmotionalWorkList = new ArrayList<>();
            roleEmotionalBossList = new ArrayList<>();
            roleEmotionalShopList = new ArrayList<>();
            roleEmotionalLifeList = new ArrayList<>();
            // Buckets by roleCategory and reveals the matching section; e.g. roles with categories
            // 1, 1 and 3 put two items in the first list and one in the third, and make only the
            // first and third sections visible.
            for (int i = 0; i < roleInfoDSArrayList.size(); i++) {
                switch (roleInfoDSArrayList.get(i).roleCategory) {
                    case 1:
                        ll_first_type.setVisibility(View.VISIBLE);
                        roleEmotionalFriendShipList.add(roleInfoDSArrayList.get(i));
                        break;
                    case 2:
                        ll_second_type.setVisibility(View.VISIBLE);
                        roleEmotionalHobbiesList.add(roleInfoDSArrayList.get(i));
                        break;
                    case 3:
                        ll_third_type.setVisibility(View.VISIBLE);
                        roleEmotionalWorkList.add(roleInfoDSArrayList.get(i));
                        break;
                    case 4:
                        ll_fourth_type.setVisibility(View.VISIBLE);
                        roleEmotionalBossList.add(roleInfoDSArrayList.get(i));
                        break;
                    case 5:
                        ll_fifth_type.setVisibility(View.VISIBLE);
                        roleEmotionalShopList.add(roleInfoDSArrayList.get(i));
                        break;
                    case 6:
                        ll_sixth_type.setVisibility(View.VISIBLE);
                        roleEmotionalLifeList.add(roleInfoDSArrayList.get(i));
                        break;
                    default:break;
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The close icon finishes without saving anything; confirm starts the request chain
        // through initShowRoleData.
        if (v == iv_close_dialog)
            finish();
        else if (v == btn_confirm) {
            sendAddFriendRequest();
        }
    }

    private void sendAddFriendRequest() {
        initShowRoleData();
    }

    /**
     * Sends the add_friend_request custom notification on the initiating path, once postAttention
     * succeeded. The sender role is the group role saved under the adverseDefaultRoleId key;
     * without one it dismisses the dialog, re-enables confirm, shows a toast and stops. On success
     * the attention is saved locally; on failure or exception the dialog is dismissed and a toast
     * shown.
     */
    private void sendAddFriendNotification() {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(adverseAccid);
        notification.setSessionType(SessionTypeEnum.P2P);
        JSONObject jsonObject = new JSONObject();
        LogUtil.d("finally_key", adverseDefaultRoleId + "add_to_what_group");
        String from_role_id = SharePreferenceUtil.getString(FanMiApplication.getContext(), adverseDefaultRoleId + "add_to_what_group", "-1");
        if (from_role_id.equals("-1")){
            loadingDialog.dismiss();
            btn_confirm.setClickable(true);
            Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this,"请选择好友分类",Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        LogUtil.d("from_role_id", from_role_id);

        // get(0) needs a local row for the chosen role id; an empty result throws.
        List<RoleInfoDS> fromRoleInfo = DataSupport.where("roleId=?", from_role_id)
                .find(RoleInfoDS.class);
        RoleInfoDS roleInfoDS = fromRoleInfo.get(0);

        try {
            jsonObject.put("custom_notification_type", "notification_center");
            jsonObject.put("notification_center", "add_friend_request");
            jsonObject.put("from_role_id", from_role_id);
            // to_role_id is the other side's default role, the same role that step 3 of
            // initShowRoleData asked to open to this account.
            jsonObject.put("to_role_id", adverseDefaultRoleId);
            jsonObject.put("FROM_NICK_NAME", roleInfoDS.roleNickName);
            notification.setContent(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                saveAttentionToDB();
            }

            @Override
            public void onFailed(int code) {
                loadingDialog.dismiss();
                Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this, "好友请求通知发送失败" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                loadingDialog.dismiss();
                Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this, "好友请求通知发送异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the other role's basic profile from roleInfoDtos into a new AttentionDS row, with the
     * chosen group role as this account's side, then hands the row on for the relationship fields
     * and the save.
     */
    private void saveAttentionToDB() {
        AttentionDS attentionDS = new AttentionDS();
        QueryRole.RoleInfoDtos.RoleBasicInfoMessageBean roleBasicInfoMessage = roleInfoDtos.getRoleBasicInfoMessage();
        attentionDS.userId = FanMiCache.getAccount();
        attentionDS.userRoleId = SharePreferenceUtil.getString(FanMiApplication.getContext(),
                adverseDefaultRoleId + "add_to_what_group", "-1");
        attentionDS.attentionRoleId = roleBasicInfoMessage.getId();
        attentionDS.attentionId = String.valueOf(roleBasicInfoMessage.getUserId());
        attentionDS.isDeleted = roleBasicInfoMessage.getIsDeleted();
        attentionDS.roleName = roleBasicInfoMessage.getRoleName();
        attentionDS.roleNickName = roleBasicInfoMessage.getRoleNickName();
        attentionDS.birthDate = roleBasicInfoMessage.getBirthDate();
        attentionDS.sex = roleBasicInfoMessage.getSex();
        attentionDS.roleCategory = roleBasicInfoMessage.getRoleCategory();
        attentionDS.roleHeadUrl = roleBasicInfoMessage.getRoleHeadUrl();
        attentionDS.myText = roleBasicInfoMessage.getMyText();
        saveAttentionDetailInfoToDb(roleInfoDtos, attentionDS);
    }

    /**
     * Fills the relationship fields from the profile's RoleEmotionalFriendShip part, saves the
     * row, posts a FriendsFragmentEvent typed "just_refresh_local" and finishes; this is the last
     * step of the initiating path.
     */
    private void saveAttentionDetailInfoToDb(QueryRole.RoleInfoDtos roleInfoDtos, AttentionDS attentionDS) {
        QueryRole.RoleInfoDtos.RoleEmotionalFriendShip roleEmotionalFriendShip = roleInfoDtos.getRoleEmotionalFriendShip();
        attentionDS.emotionalState = roleEmotionalFriendShip.getEmotionalState();
        attentionDS.height = roleEmotionalFriendShip.getHeight();
        attentionDS.education = roleEmotionalFriendShip.getEducation();
        attentionDS.occupation = roleEmotionalFriendShip.getOccupation();
        attentionDS.weight = roleEmotionalFriendShip.getWeigth();
        attentionDS.nation = roleEmotionalFriendShip.getNation();
        attentionDS.orgin = roleEmotionalFriendShip.getOrgin();
        attentionDS.workPlace = roleEmotionalFriendShip.getWorkPalce();
        attentionDS.monthlyIncome = roleEmotionalFriendShip.getMonthlyIncome();
        attentionDS.housingSituation = roleEmotionalFriendShip.getHousingSituation();
        attentionDS.buyCar = roleEmotionalFriendShip.getBuyCar();
        attentionDS.isSmoking = roleEmotionalFriendShip.getIsSmoking();
        attentionDS.isDrink = roleEmotionalFriendShip.getIsDrink();
        attentionDS.dateMarry = roleEmotionalFriendShip.getDateMarry();
        attentionDS.isChildren = roleEmotionalFriendShip.getIsChirden();
        attentionDS.isWantChildren = roleEmotionalFriendShip.getIsWantChirden();
        attentionDS.album = roleEmotionalFriendShip.getAlbum();
        attentionDS.save();
        FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
        friendsFragmentEvent.type = "just_refresh_local";
        EventBus.getDefault().post(friendsFragmentEvent);
        finish();
    }

    private FriendDS friendDS;
    /**
     * Confirm handler: makes the button unclickable against repeated taps, reads the selections
     * from preferences and builds msgList, the role-opening entries for the server, saving a
     * ShowRoleToFriend row locally for each role this account opens. A missing group on the
     * initiating path makes the button clickable again.
     */
    private void initShowRoleData() {
        btn_confirm.setClickable(false);

        // Example: with adverseDefaultRoleId "42" these read "42add_to_group_type",
        // "42add_to_what_group" and "show_role_type142" through "show_role_type642"; keys never
        // written give 0 or "-1".
        groupType = SharePreferenceUtil.getInt(FanMiApplication.getContext(),
                adverseDefaultRoleId + "add_to_group_type", 0);
        groupId = SharePreferenceUtil.getString(FanMiApplication.getContext(),
                adverseDefaultRoleId + "add_to_what_group", "-1");
        emotionalRoleId = SharePreferenceUtil.getString(FanMiApplication.getContext(),
                "show_role_type1" + adverseDefaultRoleId, "-1");
        interestsRoleId = SharePreferenceUtil.getString(FanMiApplication.getContext(),
                "show_role_type2" + adverseDefaultRoleId, "-1");
        workRoleId = SharePreferenceUtil.getString(FanMiApplication.getContext(),
                "show_role_type3" + adverseDefaultRoleId, "-1");
        bossRoleId = SharePreferenceUtil.getString(FanMiApplication.getContext(),
                "show_role_type4" + adverseDefaultRoleId, "-1");
        shopRoleId = SharePreferenceUtil.getString(FanMiApplication.getContext(),
                "show_role_type5" + adverseDefaultRoleId, "-1");
        serviceRoleId = SharePreferenceUtil.getString(FanMiApplication.getContext(),
                "show_role_type6" + adverseDefaultRoleId, "-1");
        LogUtil.d("groupType", "" + groupType);
        LogUtil.d("groupId", "" + groupId);


        /*--------组装角色接口所需数据，进行解析上传角色开放接口--------*/
        showRole = new ShowRole();
        msgList = new ArrayList<>();

        /*--------如果是我主动加好友--------*/
        if (fromNewFriend == null){
            // Initiating path: a group must be chosen. Each chosen category role is opened to the
            // other account unless its category equals groupType, because the group role is always
            // added afterwards; e.g. groupType 3 skips workRoleId.
            if (groupId.equals("-1")) {
                Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this,"请选择好友分类",Toast.LENGTH_SHORT)
                        .show();
                btn_confirm.setClickable(true);
                return;
            }
            /*--------1、向自己的数据库中存一份开放给好友的角色--------*/
            if (!emotionalRoleId.equals("-1")) {
                if (groupType != 1) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(emotionalRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = emotionalRoleId;
                    showRoleToFriend.save();
                }
            }
            if (!interestsRoleId.equals("-1")) {
                if (groupType != 2) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(interestsRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = interestsRoleId;
                    showRoleToFriend.save();
                }
            }
            if (!workRoleId.equals("-1")) {
                if (groupType != 3) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(workRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = workRoleId;
                    showRoleToFriend.save();
                }
            }
            if (!bossRoleId.equals("-1")) {
                if (groupType != 4) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(bossRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = bossRoleId;
                    showRoleToFriend.save();
                }
            }
            if (!shopRoleId.equals("-1")) {
                if (groupType != 5) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(shopRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = shopRoleId;
                    showRoleToFriend.save();
                }
            }
            if (!serviceRoleId.equals("-1")) {
                if (groupType != 6) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(serviceRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = serviceRoleId;
                    showRoleToFriend.save();
                }
            }
            /*--------2、向自己的数据库中存一份所选好友分组的角色--------*/
            ShowRole.Msg msg = new ShowRole.Msg();
            msg.setAccid(adverseAccid);
            msg.setUserId(FanMiCache.getAccount());
            msg.setRoleId(groupId);
            msgList.add(msg);

            ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
            showRoleToFriend.userId = FanMiCache.getAccount();
            showRoleToFriend.adverseAccid = adverseAccid;
            showRoleToFriend.roleId = groupId;
            showRoleToFriend.save();

            /*--------3、对方的默认角色开放给我--------*/
            ShowRole.Msg adverseDefaultRoleMsg = new ShowRole.Msg();
            adverseDefaultRoleMsg.setAccid(FanMiCache.getAccount());
            adverseDefaultRoleMsg.setUserId(adverseAccid);
            adverseDefaultRoleMsg.setRoleId(adverseDefaultRoleId);
            msgList.add(adverseDefaultRoleMsg);
        }else {
            /*--------如果是添加的人主动加的我好友--------*/
            if (groupId.equals("-1"))
                groupId = userRoleId;

            /*--------1、向自己的数据库中存一份开放给好友的角色，并上传角色接口--------*/
            if (!emotionalRoleId.equals("-1") && !emotionalRoleId.equals(userRoleId)) {
                // Accepting path: with no stored group, the user's own role userRoleId stands in
                // as group. Roles equal to userRoleId are skipped as well as the groupType
                // category, so msgList can stay empty when nothing else was picked.
                if (groupType != 1) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(emotionalRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = emotionalRoleId;
                    showRoleToFriend.save();
                }
            }
            if (!interestsRoleId.equals("-1") && !interestsRoleId.equals(userRoleId)) {
                if (groupType != 2) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(interestsRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = interestsRoleId;
                    showRoleToFriend.save();
                }
            }
            if (!workRoleId.equals("-1") && !workRoleId.equals(userRoleId)) {
                if (groupType != 3) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(workRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = workRoleId;
                    showRoleToFriend.save();
                }
            }
            if (!bossRoleId.equals("-1") && !bossRoleId.equals(userRoleId)) {
                if (groupType != 4) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(bossRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = bossRoleId;
                    showRoleToFriend.save();
                }
            }
            if (!shopRoleId.equals("-1") && !shopRoleId.equals(userRoleId)) {
                if (groupType != 5) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(shopRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = shopRoleId;
                    showRoleToFriend.save();
                }
            }
            if (!serviceRoleId.equals("-1") && !serviceRoleId.equals(userRoleId)) {
                if (groupType != 6) {
                    ShowRole.Msg msg = new ShowRole.Msg();
                    msg.setAccid(adverseAccid);
                    msg.setUserId(FanMiCache.getAccount());
                    msg.setRoleId(serviceRoleId);
                    msgList.add(msg);

                    ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                    showRoleToFriend.userId = FanMiCache.getAccount();
                    showRoleToFriend.adverseAccid = adverseAccid;
                    showRoleToFriend.roleId = serviceRoleId;
                    showRoleToFriend.save();
                }
            }

            /*--------2、压入所选好友分组的角色--------*/
            if (!groupId.equals("-1") && !groupId.equals(userRoleId)) {
                // Pushed only when the group differs from userRoleId; after the fallback above, an
                // unpicked group is never pushed.
                ShowRole.Msg msg = new ShowRole.Msg();
                msg.setAccid(adverseAccid);
                msg.setUserId(FanMiCache.getAccount());
                msg.setRoleId(groupId);
                msgList.add(msg);

                ShowRoleToFriend showRoleToFriend = new ShowRoleToFriend();
                showRoleToFriend.userId = FanMiCache.getAccount();
                showRoleToFriend.adverseAccid = adverseAccid;
                showRoleToFriend.roleId = groupId;
                showRoleToFriend.save();
            }
        }

        // An empty list, which only the accepting path can produce, skips the role upload and goes
        // straight to creating the friendship; otherwise the upload's success callback chooses the
        // next step.
        if (msgList.size() != 0) {
            postShowRoleToServer();
        }else {
            SimpleDateFormat format_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            createFriendFromServer(adverseAccid, adverseRoleId, format_time.format(new Date()), "1",
                    groupId, FanMiCache.getAccount());
        }
    }

    /**
     * Creates the friendship on the server: this account with groupId on one side, the other
     * account with adverseRoleId on the other, category "1" and the current local time. Success
     * moves on to deleteFansToBeFriendFromServer without reading the response code; failure only
     * shows a toast.
     */
    private void createFriendFromServer(String accid, final String accidRoleId, String createDate,
                                        String frendCategory, final String roleId, String userId) {
        CreateFriend createFriend = new CreateFriend();
        createFriend.setAccid(accid);
        createFriend.setAccidRoleId(accidRoleId);
        createFriend.setCreateDate(createDate);
        createFriend.setFrendCategory(frendCategory);
        createFriend.setRoleId(roleId);
        createFriend.setUserId(userId);
        String json = new Gson().toJson(createFriend);
        OkGo.<String>post("http://api.example/rice-main-business/frendship/user/create").upJson(json).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.d("好友关系", "生成成功");

                /*------接口成功再删除关注，更新粉丝和好友列表------*/

                deleteFansToBeFriendFromServer();
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this, "添加好友失败", Toast.LENGTH_SHORT)
                        .show();
                LogUtil.d("好友关系", "生成失败");
            }
        });
        // Runs as soon as the request is queued, before any response arrives.
        LogUtil.d("即将生成关系", "我的角色id是" + roleId);
    }

    /**
     * Asks the server to delete the concern record for the other account. Only code 200 continues
     * to deleteFansFromDB; another code or a body that is not JSON dismisses the dialog with a
     * toast, and a transport error is only logged.
     */
    private void deleteFansToBeFriendFromServer() {
        OkGo.<String>get("http://api.example/rice-main-business/frendship/user/concern/deleted").tag(this)
                .params("accid", adverseAccid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == 200) {
                                LogUtil.d("删除关注关系", "成功");
                                deleteFansFromDB();
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this, "添加好友失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this, "添加好友失败", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("删除关注关系", "失败");
                    }
                });
    }

    /**
     * Removes the local FansDS rows for the other account; the chain continues only when exactly
     * one row was deleted, so zero or two deleted rows end it here.
     */
    private void deleteFansFromDB() {
        int deletedCount = DataSupport.deleteAll(FansDS.class, "fansId = ?", adverseAccid);
        if (deletedCount == 1) {
            FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
            EventBus.getDefault().post(friendsFragmentEvent);
            getFriendsInfoFromServer();
        }
    }

    /**
     * Shows the loading dialog, which later steps dismiss, and uploads msgList as one JSON body.
     * Success routes by fromNewFriend: accepting goes to createFriendFromServer with the current
     * time, initiating goes to postAttention. Failure dismisses the dialog, re-enables confirm and
     * shows a toast.
     */
    private void postShowRoleToServer() {
        loadingDialog.show();
        showRole.setMsg(msgList);
        String json = new Gson().toJson(showRole);
        LogUtil.d("账号" + FanMiCache.getAccount() + "请求添加好友时发送的角色开放", json);
        OkGo.<String>post("http://api.example/rice-main-business/frendship/user/role/instert")
                .tag(this)
                .upJson(json)       //application/json
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("角色开放提交", "成功");
                        if (fromNewFriend != null) {
                            SimpleDateFormat format_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            createFriendFromServer(adverseAccid, adverseRoleId, format_time.format(new Date()),
                                    "1", groupId, FanMiCache.getAccount());
                        }else {
                            postAttention();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("角色开放提交", "失败");
                        loadingDialog.dismiss();
                        btn_confirm.setClickable(true);
                        Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this, "添加好友失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 向服务器发送关注请求
     */
    private void postAttention() {
        // The attention record links this account and its chosen group role to the other account's
        // default role, with category "1". Code 200 continues to sendAddFriendNotification, -1
        // shows a toast and dismisses the dialog, and other codes match neither branch; a body
        // that is not JSON or a transport error dismisses the dialog with a toast.
        SimpleDateFormat format_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Attention attention = new Attention();
        attention.setUserId(adverseAccid);
        attention.setAccid(FanMiCache.getAccount());
        attention.setRoleId(adverseDefaultRoleId);
        attention.setAccidRoleId(groupId);
        attention.setCategory("1");
        attention.setCreateDate(format_time.format(new Date()));
        String attentionJson = gson.toJson(attention);
        LogUtil.d("attention", attentionJson);
        OkGo.<String>post("http://api.example/rice-main-business/frendship/user/concern/create").tag(this)
                .upJson(attentionJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == 200) {
                                LogUtil.d("添加关注", "成功");
                                sendAddFriendNotification();
                            } else if (code == -1) {
                                Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this,
                                        "不可重复关注", Toast.LENGTH_SHORT).show();
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this,
                                    "关注异常", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("添加关注", "失败");
                        loadingDialog.dismiss();
                        Toast.makeText(ShowRoleSettingWhenAddFriendActivity.this,
                                "关注失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the new relation for this account and the other one; only a 200 code reaches
     * saveFriendToDb, and transport errors are only logged.
     */
    public void getFriendsInfoFromServer() {
        OkGo.<String>get("http://api.example/rice-main-business/frendship/user/select/one").params("userId", FanMiCache.getAccount())
                .params("accid", adverseAccid)
                .tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                SingleFriendInfo singleFriendInfo = gson.fromJson(response.body(), SingleFriendInfo.class);
                if (singleFriendInfo.code == 200) {
                    saveFriendToDb(singleFriendInfo);
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.d("获取好友", "失败");
            }
        });
    }

    /**
     * Builds the local FriendDS row from the fetched relation and the other role's basic info,
     * keeps it in friendDS and saves it. It then posts a plain FriendsFragmentEvent and sends the
     * agree result, whose callbacks finish the screen; both happen whether or not the save
     * succeeded.
     */
    private void saveFriendToDb(SingleFriendInfo singleFriendInfo) {
        friendDS = new FriendDS();
        friendDS.userRoleId = singleFriendInfo.msg.roleId;
        friendDS.userId = singleFriendInfo.msg.userId;
        friendDS.friendRoleId = singleFriendInfo.msg.accidRoleId;
        friendDS.friendId = singleFriendInfo.msg.accid;
        friendDS.isDeleted = singleFriendInfo.msg.isDeleted;
        friendDS.findMeNumber = singleFriendInfo.msg.roleBasicInfoMessage.roleNumber;
        friendDS.groupName = singleFriendInfo.msg.roleBasicInfoMessage.roleName;
        friendDS.roleNickName = singleFriendInfo.msg.roleBasicInfoMessage.roleNickName;
        friendDS.birthDate = singleFriendInfo.msg.roleBasicInfoMessage.birthDate;
        friendDS.sex = singleFriendInfo.msg.roleBasicInfoMessage.sex;
        friendDS.roleCategory = singleFriendInfo.msg.roleBasicInfoMessage.roleCategory;
        friendDS.roleHeadUrl = singleFriendInfo.msg.roleBasicInfoMessage.roleHeadUrl;
        friendDS.myText = singleFriendInfo.msg.roleBasicInfoMessage.myText;
        if (friendDS.save()) {
            LogUtil.d("好友保存结果", "好友保存成功");
        } else {
            LogUtil.d("好友保存结果", "好友保存失败");
        }
        FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
        EventBus.getDefault().post(friendsFragmentEvent);
        sendAddFriendResult("add_friend_result_is_agree");
    }

    /**
     * Writes the relationship fields of entry i onto the friendDS that saveFriendToDb created, so
     * friendDS must already be set; nothing is saved here.
     */
    private void saveFriendDetailInfoToDb(QueryDetailFriend friendsFromServer, int i) {
        friendDS.emotionalState = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getEmotionalState();
        friendDS.height = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getHeight();
        friendDS.education = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getEducation();
        friendDS.occupation = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getOccupation();
        friendDS.weight = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getWeigth();
        friendDS.nation = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getNation();
        friendDS.orgin = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getOrgin();
        friendDS.workPlace = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getWorkPalce();
        friendDS.monthlyIncome = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getMonthlyIncome();
        friendDS.housingSituation = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getHousingSituation();
        friendDS.buyCar = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getBuyCar();
        friendDS.isSmoking = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getIsSmoking();
        friendDS.isDrink = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getIsDrink();
        friendDS.dateMarry = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getDateMarry();
        friendDS.isChildren = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getIsChirden();
        friendDS.isWantChildren = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getIsWantChirden();
        friendDS.album = friendsFromServer.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip()
                .getAlbum();
    }


    /**
     * Group list from which the user picks where the contact goes; every row uses the same layout
     * and holder type.
     */
    public class ShowGroupSettingWhenAddFriendAdapter extends RecyclerAdapter<RoleInfoDS> {
        @Override
        protected ViewHolder<RoleInfoDS> onCreateViewHolder(View root, int viewType) {
            return new ShowGroupSettingWhenAddFriendHolder(root);
        }

        @Override
        protected int getItemViewType(int position, RoleInfoDS roleInfoDS) {
            // The layout id doubles as the single view type for all rows.
            return R.layout.item_what_group_setting_add_friend_dialog;
        }
    }

    /**
     * Row for one role offered as a group; the icon follows isClickToGroup, and a tap leaves
     * exactly one selected row across the shared adapter.
     */
    class ShowGroupSettingWhenAddFriendHolder extends RecyclerAdapter.ViewHolder<RoleInfoDS> {

        @BindView(R.id.tv_group_name)
        TextView tv_group_name;
        @BindView(R.id.iv_to_group)
        ImageView iv_to_group;


        public ShowGroupSettingWhenAddFriendHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final RoleInfoDS roleInfoDS) {
            // The icon is set from the flag on every bind, so recycled rows do not keep an old
            // selection icon.
            if (roleInfoDS.isClickToGroup)
                iv_to_group.setBackgroundResource(R.drawable.friend_single_select);
            else
                iv_to_group.setBackgroundResource(R.drawable.friend_single_un_select);

            tv_group_name.setText(roleInfoDS.roleName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the flag on every item and then sets it on this one, giving a single
                    // selection; notifyDataSetChanged at the end redraws all icons.
                    List<RoleInfoDS> roleInfoDSList = showGroupSettingWhenAddFriendAdapter.getItems();
                    for (int i = 0; i < roleInfoDSList.size(); i++) {
                        roleInfoDSList.get(i).isClickToGroup = false;
                    }
                    roleInfoDS.isClickToGroup = true;
                    // On the accepting path no default role id was passed, so the other role id
                    // becomes the key part; initShowRoleData and sendAddFriendNotification build
                    // their keys from the same field.
                    if (adverseDefaultRoleId == null)
                        adverseDefaultRoleId = adverseRoleId;
                    LogUtil.d("选择的时候,key=", adverseDefaultRoleId + "add_to_what_group");
                    LogUtil.d("选择的时候,value=", roleInfoDS.roleName);
                    // Stores the role id and its category under the keyed entries; on confirm they
                    // become groupId and groupType.
                    SharePreferenceUtil.saveString(FanMiApplication.getContext(), adverseDefaultRoleId +
                            "add_to_what_group", roleInfoDS.roleId);
                    /*--------保存所属分组的类型--------*/
                    SharePreferenceUtil.saveInt(FanMiApplication.getContext(), adverseDefaultRoleId +
                            "add_to_group_type", roleInfoDS.roleCategory);
                    LogUtil.d("将会放到这个分组中", SharePreferenceUtil.getString(FanMiApplication.getContext(), adverseDefaultRoleId +
                            "add_to_what_group", "-1"));
                    showGroupSettingWhenAddFriendAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * RecyclerView 间隔
     */
    public class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels applied to each side of every item.
         */
        private int space;

        public SpaceBaseItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getLayoutManager();
            // All four sides get the same inset, so neighbouring items end up 2 × space apart,
            // e.g. 30 px for 15, while items at the outer edge get 15 px.
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }
}
