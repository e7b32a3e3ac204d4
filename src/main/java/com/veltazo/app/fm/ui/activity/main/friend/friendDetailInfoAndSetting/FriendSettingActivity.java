/*
 * Shows and edits the current user's settings toward one other person, who arrives in the intent
 * as a friend, a followed or a fan record. initData picks the relation, copies the person's
 * details and flags into fields, and reads the user's own roles from the local database; initUI
 * and initEvent then draw the switches and the role list and wire up the clicks. Dynamics taps
 * write the new flag to the local row, location taps post the mode to the server and save it on
 * success, and tapping a role hands the grouping change to User. EventBus callbacks update the
 * local row when the group changes, close the screen on relation changes, and send the person's
 * details as a custom IM business card to selected contacts.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.db.Fans;
import com.veltazo.app.fm.bean.db.Friend;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.LocationEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.eventBus.RemarkSettingEvent;
import com.veltazo.app.fm.eventBus.SelectContactEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.SelectSomebodyToDoSomethingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class FriendSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View                  rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView              tvTitleBackTxt;
    @BindView(R.id.rl_remark)
    View                  rl_remark;
    @BindView(R.id.rl_share)
    View                  rl_share;
    @BindView(R.id.rl_complain)
    View                  rl_complain;
    @BindView(R.id.rl_about_his_dynamics_setting)
    View                  rl_about_his_dynamics_setting;
    @BindView(R.id.iv_about_his_dynamic_setting)
    ImageView             iv_about_his_dynamic_setting;
    @BindView(R.id.rl_about_my_dynamic_fragment)
    View                  rl_about_my_dynamic_fragment;
    @BindView(R.id.iv_about_my_dynamic_setting)
    ImageView             iv_about_my_dynamic_setting;
    @BindView(R.id.rcv_group_show)
    RecyclerView          rcv_group_show;
    @BindView(R.id.svRoot)
    ScrollView            svRoot;
    @BindView(R.id.rlUnFriend)
    View                  rlUnFriend;
    @BindView(R.id.rlPreciseLocation)
    View                  rlPreciseLocation;
    @BindView(R.id.ivPreciseLocation)
    ImageView             ivPreciseLocation;
    @BindView(R.id.rlDimLocation)
    View                  rlDimLocation;
    @BindView(R.id.ivDimLocation)
    ImageView             ivDimLocation;
    @BindView(R.id.rlCloseLocation)
    View                  rlCloseLocation;
    @BindView(R.id.ivCloseLocationIcon)
    ImageView             ivCloseLocationIcon;
    /**
     * The current user's own roles, loaded in initData; the adapter shows one row for each.
     */
    private List<RoleInfoDS>   roleInfoDSList;
    private RoleAdapter        roleAdapter;
    @BindView(R.id.llDynamicRoot)
    View                  llDynamicRoot;
    @BindView(R.id.llLocationRoot)
    View                  llLocationRoot;
    /**
     * Chooses the branch in postChangeDataToServer, RoleHolder.onBind and the RemarkSettingEvent
     * handler. It stays 0 when the intent carries none of the three records, and then none of
     * those branches runs.
     */
    private int  RELATION_TYPE       = 0;// 这个人和我之间的关系类型 1 为好友 2 为我的关注 3 为我的粉丝
    private FriendDS      friendDS;
    private AttentionDS   attentionDS;
    private FansDS        fansDS;
    private String        adverseAccid;
    /**
     * The adverse* fields are copied from whichever relation record was passed in. They are the
     * contents of the business card sent in the SelectContactEvent handler.
     */
    private int           adverseRoleId;
    private String        adverseHead;
    private String        adverseNickName;
    private int           adverseSex;
    private String        adverseBirthDate;
    /**
     * Both flags start true and stay true for fans, because initData only reads them from friend
     * or followed records.
     */
    private boolean       isNeedFriendDynamics          = true;
    private boolean       isShowDynamics                = true;
    /**
     * Set by onClick just before postChangeDataToServer runs: 1 means the "his dynamics" switch
     * was toggled, 2 means the "my dynamics" switch; any other value makes the update write no
     * flag.
     */
    private int     changeWhat = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData binds the views and fills the fields that initUI reads (role
        // list, fansDS, both flags), and initEvent comes last so that clicks and events only
        // arrive once the state is ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_setting);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        tvTitleBackTxt.setText("好友设置");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv_group_show.setLayoutManager(layoutManager);
        roleAdapter = new RoleAdapter();
        // The list comes from the database query in initData; initUI must run after initData or
        // the adapter would get null.
        roleAdapter.add(roleInfoDSList);
        rcv_group_show.setAdapter(roleAdapter);

        // Fans get no un-friend row, which matches onClick doing nothing for that row when only
        // fansDS is set.
        if (fansDS != null) {// 我的粉丝
            rlUnFriend.setVisibility(View.GONE);
        }

        // The same icon mapping is used in onClick, so the first drawing and later toggles agree.
        if (isShowDynamics) {
            iv_about_my_dynamic_setting.setBackgroundResource(R.drawable.close);
        } else {
            iv_about_my_dynamic_setting.setBackgroundResource(R.drawable.open);
        }
        if (isNeedFriendDynamics) {
            iv_about_his_dynamic_setting.setBackgroundResource(R.drawable.close);
        } else {
            iv_about_his_dynamic_setting.setBackgroundResource(R.drawable.open);
        }
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        rl_remark.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_complain.setOnClickListener(this);
        rl_about_his_dynamics_setting.setOnClickListener(this);
        rl_about_my_dynamic_fragment.setOnClickListener(this);
        rlPreciseLocation.setOnClickListener(this);
        rlDimLocation.setOnClickListener(this);
        rlCloseLocation.setOnClickListener(this);
        rlUnFriend.setOnClickListener(this);
        // Registering here pairs with unregistering in onDestroy, so the activity stops getting
        // events once it is destroyed.
        OverScrollDecoratorHelper.setUpOverScroll(svRoot);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Views are bound here rather than in initUI, because this method already changes the
        // visibility of llLocationRoot and llDynamicRoot.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        friendDS = (FriendDS) intent.getSerializableExtra("friend_ds");
        attentionDS = (AttentionDS) intent.getSerializableExtra("attention_ds");
        fansDS = (FansDS) intent.getSerializableExtra("fans_ds");

        // Every role that belongs to the logged-in account, in the order the database returns
        // them.
        roleInfoDSList = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(RoleInfoDS.class);
        // If more than one extra is present, the friend record wins, then the followed record,
        // then the fan record.
        if (friendDS != null) {//每个人对另一个人是好友的情况
            RELATION_TYPE = 1;
            llLocationRoot.setVisibility(View.VISIBLE);
            // A friend with no stored mode (null or 0) is sent to the server as precise mode. The
            // icons are drawn only when that call succeeds, so until then all three stay as the
            // layout left them.
            if (friendDS.locationMode == null || friendDS.locationMode == 0){
                changeLocationModeToFriendByServer(LocationEvent.SELECTED_PRECISE_LOCATION_MODE);
            }else {
                locationModeBgSetting(friendDS.locationMode);
            }
            adverseAccid = friendDS.friendId;
            adverseRoleId = friendDS.friendRoleId;
            adverseHead = friendDS.roleHeadUrl;
            adverseNickName = friendDS.roleNickName;
            adverseSex = friendDS.sex;
            adverseBirthDate = friendDS.birthDate;
            // Any stored value other than the exact string "false", including null, counts as on;
            // for example "true" gives true and "False" also gives true.
            isNeedFriendDynamics = !"false".equals(friendDS.isNeedFriendDynamics);
            isShowDynamics = !"false".equals(friendDS.isShowDynamics);
        } else if (attentionDS != null) {  // 每个人对另一个人的关注
            RELATION_TYPE = 2;
            adverseAccid = attentionDS.attentionId;
            adverseRoleId = attentionDS.attentionRoleId;
            adverseHead = attentionDS.roleHeadUrl;
            adverseNickName = attentionDS.roleNickName;
            adverseSex = attentionDS.sex;
            adverseBirthDate = attentionDS.birthDate;
            isNeedFriendDynamics = !"false".equals(attentionDS.isNeedFriendDynamics);
            isShowDynamics = !"false".equals(attentionDS.isShowDynamics);
        } else if (fansDS != null) {  // 每个人对另一个人的粉丝
            RELATION_TYPE = 3;
            adverseAccid = fansDS.fansId;
            adverseRoleId = fansDS.fansRoleId;
            adverseHead = fansDS.roleHeadUrl;
            adverseNickName = fansDS.roleNickName;
            adverseSex = fansDS.sex;
            adverseBirthDate = fansDS.birthDate;
            // Fans get no dynamics section, so the two dynamics flags keep their default true.
            llDynamicRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rl_remark:
                RemarkInfoActivity.actionStar(this, adverseAccid);
                break;
            case R.id.rl_share:
                // The share picker is opened with the type "to_init_share_one_card". Sending the
                // card itself happens later, in the SelectContactEvent handler, for the type
                // "to_share_one_card".
                SelectSomebodyToDoSomethingActivity.actionStart(this, "to_init_share_one_card", true, true, true, -1000);
                break;
            case R.id.rl_complain:
                UsersToReportActivity.actionStar(this, friendDS, attentionDS, fansDS, null);
                break;
            case R.id.rl_about_his_dynamics_setting:
                // changeWhat must be set before postChangeDataToServer, which reads it to decide
                // which single column to write.
                changeWhat = 1;
                loadingDialog.show();
                // The flag and icon flip at once, before the write; because the write is local and
                // synchronous, the dialog shown here is dismissed at the end of
                // postChangeDataToServer.
                isNeedFriendDynamics = !isNeedFriendDynamics;
                if (isNeedFriendDynamics) {
                    iv_about_his_dynamic_setting.setBackgroundResource(R.drawable.close);
                } else {
                    iv_about_his_dynamic_setting.setBackgroundResource(R.drawable.open);
                }

                postChangeDataToServer();
                break;
            case R.id.rl_about_my_dynamic_fragment:
                changeWhat = 2;
                loadingDialog.show();
                isShowDynamics = !isShowDynamics;
                if (isShowDynamics) {
                    iv_about_my_dynamic_setting.setBackgroundResource(R.drawable.close);
                } else {
                    iv_about_my_dynamic_setting.setBackgroundResource(R.drawable.open);
                }
                postChangeDataToServer();
                break;
            case R.id.rlUnFriend:
                if (attentionDS != null) {
                    // The owner's role row is looked up by the relation's userRoleId and the first
                    // match is used; an empty result would make get(0) throw.
                    RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", attentionDS.userRoleId).find(RoleInfoDS.class).get(0);
                    new User().fansUnFollowToBeStranger(this, loadingDialog, roleInfoDS, attentionDS);
                } else if (friendDS != null) {
                    RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", friendDS.userRoleId).find(RoleInfoDS.class).get(0);
                    new User().friendUnFollowToBeFans(this, loadingDialog, roleInfoDS, friendDS);
                }
                break;
            case R.id.rlPreciseLocation:
                // Each location row asks for its own mode. The icons only change once the server
                // answers with code 200.
                loadingDialog.show();
                changeLocationModeToFriendByServer(LocationEvent.SELECTED_PRECISE_LOCATION_MODE);
                break;
            case R.id.rlDimLocation:
                loadingDialog.show();
                changeLocationModeToFriendByServer(LocationEvent.SELECTED_DIM_LOCATION_MODE);
                break;
            case R.id.rlCloseLocation:
                loadingDialog.show();
                changeLocationModeToFriendByServer(LocationEvent.SELECTED_CLOSE_LOCATION_MODE);
                break;
        }
    }

    // isBlur: 1 精准, 2 模糊, 3 关闭
    private void changeLocationModeToFriendByServer(final Integer locationMode) {
        loadingDialog.show();
        // The body sends isBlur as a string, the current account as userId, and accids as a
        // one-item list holding this friend's id.
        HashMap<String, Object> map = new HashMap();
        List<String> ids = new ArrayList<>();
        ids.add(friendDS.friendId);
        map.put("isBlur",locationMode + "");
        map.put("userId",FanMiCache.getAccount());
        map.put("accids",ids);
        String json = gson.toJson(map);
        LogUtil.d("locationMode",json);
        OkGo.<String>post("https://www.app-server.example/rice-main-business/user/set/frends/location")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // The mode is stored in memory, then on the matching local row,
                                // and only then shown, so the icons always reflect a mode the
                                // server accepted.
                                friendDS.locationMode = locationMode;
                                friendDS.updateAll("userId=? and friendId=?",FanMiCache.getAccount(),friendDS.friendId);
                                locationModeBgSetting(locationMode);
                            } else {
                                Toast.makeText(getApplicationContext(), "修改异常", Toast.LENGTH_SHORT).show();
                            }
                            // The dialog is dismissed on every path (success, server code other
                            // than 200, bad JSON and network error), so it never stays open.
                            loadingDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "修改异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * All three icons are reset first, then only the one matching the mode is switched. A value
     * outside the three constants leaves all three reset.
     */
    private void locationModeBgSetting(Integer locationMode) {
        ivPreciseLocation.setBackgroundResource(R.drawable.close);
        ivDimLocation.setBackgroundResource(R.drawable.close);
        ivCloseLocationIcon.setBackgroundResource(R.drawable.close);
        switch (locationMode){
            case  LocationEvent.SELECTED_PRECISE_LOCATION_MODE:
                ivPreciseLocation.setBackgroundResource(R.drawable.open);
                break;
            case  LocationEvent.SELECTED_DIM_LOCATION_MODE:
                ivDimLocation.setBackgroundResource(R.drawable.open);
                break;
            case  LocationEvent.SELECTED_CLOSE_LOCATION_MODE:
                ivCloseLocationIcon.setBackgroundResource(R.drawable.open);
                break;
        }
    }

    /**
     * Despite its name, this method sends nothing to a server: it only updates local rows. Fans
     * (type 3) and an unset type write nothing.
     */
    private void postChangeDataToServer() {
        loadingDialog.show();
        switch (RELATION_TYPE) {
            case 1:
                // The fresh object has only the toggled field assigned, so the update carries that
                // one value to every row matching the owner and this person. For example, with
                // changeWhat 1 and the flag now false, isNeedFriendDynamics becomes "false".
                FriendDS newFriendDS = new FriendDS();
                if (changeWhat == 1) {
                    newFriendDS.isNeedFriendDynamics = "" + isNeedFriendDynamics;
                } else if (changeWhat == 2) {
                    newFriendDS.isShowDynamics = "" + isShowDynamics;
                }
                // The friend case matches on friendDS.userId, while the grouping update in onEvent
                // matches on the cached account together with friendRoleId.
                newFriendDS.updateAll("userId = ? and friendId = ?", friendDS.userId, "" + friendDS.friendId);
                break;
            case 2:
                AttentionDS newAttentionDS = new AttentionDS();
                if (changeWhat == 1) {
                    newAttentionDS.isNeedFriendDynamics = "" + isNeedFriendDynamics;
                } else if (changeWhat == 2) {
                    newAttentionDS.isShowDynamics = "" + isShowDynamics;
                }
                // Followed records are matched by attentionRoleId, not by the person's account id.
                newAttentionDS.updateAll("userId = ? and attentionRoleId = ?", attentionDS.userId, "" + attentionDS.attentionRoleId);
                break;
            case 3:
                break;
        }
        loadingDialog.dismiss();
    }

    /**
     * One row per own role, with a mark showing which role the other person is currently grouped
     * under.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<RoleInfoDS> {
        @BindView(R.id.tv_role_name)
        TextView  tv_role_name;
        @BindView(R.id.iv_select)
        ImageView iv_select;
        @BindView(R.id.rl_root)
        View      rl_root;

        public RoleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final RoleInfoDS roleInfoDS) {
            tv_role_name.setText(roleInfoDS.roleName);

            // The relation row is read again from the database on each bind, replacing the
            // activity's field. This lets a group change saved in the RemarkSettingEvent handler
            // show up after notifyDataSetChanged; an empty result would make get(0) throw.
            switch (RELATION_TYPE) {
                case 1:
                    friendDS = DataSupport.where("userId = ? and friendRoleId = ?",
                            FanMiCache.getAccount(), "" + friendDS.friendRoleId).find(FriendDS.class).get(0);
                    // A role is marked selected when its roleId equals the userRoleId of the
                    // relation row; for example, if the friend row holds role "7", only the row
                    // for role "7" is marked.
                    if (roleInfoDS.roleId.equals(friendDS.userRoleId)) {
                        iv_select.setBackgroundResource(R.drawable.selected);
                    } else {
                        iv_select.setBackgroundResource(R.drawable.un_selected);
                    }
                    break;
                case 2:
                    attentionDS = DataSupport.where("userId = ? and attentionRoleId = ?",
                            FanMiCache.getAccount(), "" + attentionDS.attentionRoleId).find(AttentionDS.class).get(0);
                    if (roleInfoDS.roleId.equals(attentionDS.userRoleId)) {
                        iv_select.setBackgroundResource(R.drawable.selected);
                    } else {
                        iv_select.setBackgroundResource(R.drawable.un_selected);
                    }
                    break;
                case 3:
                    fansDS = DataSupport.where("userId = ? and fansRoleId = ?",
                            FanMiCache.getAccount(), "" + fansDS.fansRoleId).find(FansDS.class).get(0);
                    if (roleInfoDS.roleId.equals(fansDS.userRoleId)) {
                        iv_select.setBackgroundResource(R.drawable.selected);
                    } else {
                        iv_select.setBackgroundResource(R.drawable.un_selected);
                    }
                    break;
            }

            // The listener captures this row's role, so a tap reports the role shown in the row
            // rather than whatever role is bound later.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postGroupingDataToServer(roleInfoDS);
                }
            });
        }
    }

    /**
     * The loading dialog shown here is passed to User.changeRoleShowByServer together with the
     * role and the other person's account id.
     */
    private void postGroupingDataToServer(final RoleInfoDS roleInfoDS) {
        loadingDialog.show();
        User.changeRoleShowByServer(loadingDialog, roleInfoDS, adverseAccid);
    }

    private class RoleAdapter extends RecyclerAdapter<RoleInfoDS> {
        @Override
        protected int getItemViewType(int position, RoleInfoDS roleInfoDS) {
            // There is only one row layout, so the layout id doubles as the view type for every
            // item.
            return R.layout.item_show_role_to_friend_setting;
        }

        @Override
        protected ViewHolder<RoleInfoDS> onCreateViewHolder(View root, int viewType) {
            return new RoleHolder(root);
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendsFragmentEvent event) {

    }

    /**
     * Only "change_where_group_in" is handled; every other eventType is ignored and leaves the
     * loading dialog as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemarkSettingEvent event) {
        switch (event.eventType) {
            case "change_where_group_in":
                switch (RELATION_TYPE) {
                    case 1:
                        FriendDS newFriendDS = new FriendDS();
                        // As in postChangeDataToServer, only the new role id and group name are
                        // assigned, so only those values go to the matching row.
                        newFriendDS.userRoleId = event.roleInfoDS.roleId;
                        newFriendDS.groupName = event.roleInfoDS.roleName;
                        newFriendDS.updateAll("userId = ? and friendRoleId = ?", FanMiCache.getAccount(), "" + friendDS.friendRoleId);
                        break;
                    case 2:
                        AttentionDS newAttentionDS = new AttentionDS();
                        newAttentionDS.userRoleId = event.roleInfoDS.roleId;
                        newAttentionDS.groupName = event.roleInfoDS.roleName;
                        newAttentionDS.updateAll("userId = ? and attentionRoleId = ?", FanMiCache.getAccount(), "" + attentionDS.attentionRoleId);
                        break;
                    case 3:
                        FansDS newFansDS = new FansDS();
                        newFansDS.userRoleId = event.roleInfoDS.roleId;
                        newFansDS.groupName = event.roleInfoDS.roleName;
                        newFansDS.updateAll("userId = ? and fansRoleId = ?", FanMiCache.getAccount(), "" + fansDS.fansRoleId);
                        break;
                }
                // Other screens are told through FriendsFragmentEvent; the matching handler here
                // is empty, so this post does not loop back.
                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                EventBus.getDefault().post(friendsFragmentEvent);
                loadingDialog.dismiss();
                // Redrawing the list makes each RoleHolder read the updated row again and move the
                // selected mark.
                roleAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Any relation change closes this screen, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectContactEvent event) {
        // Only Friend and Fans entries add an id. idList stays null when selectedList is null.
        List<String> idList = null;
        if (event.selectedList != null) {
            idList = new ArrayList<>();
            for (int i = 0; i < event.selectedList.size(); i++) {
                if (event.selectedList.get(i) instanceof Friend) {
                    idList.add("" + ((Friend) event.selectedList.get(i)).adverseAccid);
                } else if (event.selectedList.get(i) instanceof Fans) {
                    idList.add("" + ((Fans) event.selectedList.get(i)).adverseAccid);
                }
            }
        }
        switch (event.eventType) {
            case "to_share_one_card":
                // Single-element arrays let the send callbacks change these counters, since locals
                // used inside anonymous classes must be effectively final.
                final int[] remaining = {0};
                final boolean[] failed = {false};
                // Counts the sends first, leaving out the card owner, so the callbacks know when
                // the last reply has come in. For example, three picked ids, one of them the card
                // owner, give remaining 2.
                for (String id : idList) {
                    if (!id.equals(adverseAccid)) {
                        remaining[0]++;
                    }
                }
                for (int i = 0; i < idList.size(); i++) {
                    // 不把名片发给名片本人
                    if (!idList.get(i).equals(adverseAccid)) {
                        // Defaults are kept when a field is missing from the picked contact;
                        // to_sex stays -1 only if neither branch assigns it.
                        String to_role_id = "";
                        String to_nick_name = "";
                        String to_head_url = "";
                        String to_birth_date = "";
                        int to_sex = -1;
                        String from_role_id = "";
                        // Each entry of idList is paired with selectedList by the same index i;
                        // any non-Friend entry is read as Fans.
                        if (event.selectedList.get(i) instanceof Friend) {
                            Friend friend = (Friend) event.selectedList.get(i);
                            to_role_id = "" + friend.adverseRoleId;
                            to_nick_name = "" + friend.roleNickName;
                            to_head_url = friend.roleHeadUrl;
                            to_birth_date = friend.birthDate;
                            to_sex = friend.sex;
                            from_role_id = friend.userRoleId;
                        } else {
                            Fans fans = (Fans) event.selectedList.get(i);
                            to_role_id = "" + fans.adverseRoleId;
                            to_nick_name = "" + fans.roleNickName;
                            to_head_url = fans.roleHeadUrl;
                            to_birth_date = fans.birthDate;
                            to_sex = fans.sex;
                            from_role_id = fans.userRoleId;
                        }

                        // One point-to-point custom message is built per recipient. Its remote
                        // extension carries the sender's and recipient's role ids plus the card
                        // owner's account, role, name, birth date, sex and head image.
                        IMMessage customMessage = MessageBuilder.createCustomMessage(idList.get(i), SessionTypeEnum.P2P, null);
                        Map<String, Object> messageMap = new HashMap<>();
                        messageMap.put("from_role_id", from_role_id);
                        messageMap.put("to_role_id", to_role_id);
                        messageMap.put("msg_type", Constant.KeyOfExtensionIMMessage.business_card_msg);
                        messageMap.put("business_card_id", adverseAccid);
                        messageMap.put("business_card_role_id", adverseRoleId);
                        messageMap.put("business_card_nick_name", adverseNickName);
                        messageMap.put("business_card_birth_date", adverseBirthDate);
                        messageMap.put("business_card_sex", adverseSex);
                        messageMap.put("business_card_head", adverseHead);
                        customMessage.setRemoteExtension(messageMap);
                        NIMClient.getService(MsgService.class).sendMessage(customMessage, false).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                remaining[0]--;
                                // "分享成功" appears only when the last reply arrives and none failed.
                                // For example, with remaining 2, two successes bring it to 0 and
                                // show the toast; a failure first sets failed, so the later
                                // success shows nothing.
                                if (remaining[0] == 0 && !failed[0]) {
                                    Toast.makeText(FriendSettingActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                remaining[0]--;
                                // The first failure or exception shows "分享失败" once; later failures
                                // only count down.
                                if (!failed[0]) {
                                    failed[0] = true;
                                    Toast.makeText(FriendSettingActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                                remaining[0]--;
                                if (!failed[0]) {
                                    failed[0] = true;
                                    Toast.makeText(FriendSettingActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }

                break;
        }
    }
}
