package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.DistanceHintBean;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LocationModeSettingDialog;
import com.veltazo.app.fm.eventBus.LocationEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 好友定位管理，提示（发送频率和距离触发）
 */

public class FriendLocationManageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.xtlRoleName)
    XTabLayout xtlRoleName;

    @BindView(R.id.rcvFriend)
    RecyclerView rcvFriend;

    /**
     * Which setting this screen edits, read from the launch extra: 1 is location mode, 2 is
     * distance hint and 3 is frequency hint. It picks the title, the row text and the request that
     * is sent.
     */
    private int toDoWhat;
    /**
     * Holds the role id of the selected tab, or ALL_DATA; resetDataWhenDataOrRoleHadChanged turns
     * it into a friendMap key.
     */
    private int currentTagId = ALL_DATA;// -1标识展示全部数据

    private FriendsHeadAdapter friendsHeadAdapter;
    /**
     * Friends of every visible role, joined in role order; shown under the all tab and scanned for
     * stored hint values before a hint request is sent.
     */
    private List<FriendDS> allFriendList;

    @BindView(R.id.rcvShowHead)
    RecyclerView rcvShowHead;

    /**
     * Holds only roles whose isHide is not "true"; when it is empty, no tabs are added and no
     * friends are loaded.
     */
    private List<RoleInfoDS> roleInfoDSList;// 全部身份号
    private FriendAdapter friendAdapter;
    /**
     * Friends per role, keyed by the roleId string. It holds the same FriendDS objects as
     * allFriendList, so a flag set through one list shows in the other.
     */
    private Map<String, List<FriendDS>> friendMap;
    @BindView(R.id.rlSelectedRoot)
    View rlSelectedRoot;
    @BindView(R.id.btnSetting)
    Button btnSetting;

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    private LocationModeSettingDialog locationModeSettingDialog;
    /**
     * The friends the next LocationEvent applies to: the batch selection with the newest first,
     * or, outside batch mode, only singleSelectFriendDS.
     */
    private List<FriendDS> selectedFriendDSList;
    private static final int ALL_DATA = -1;
    /**
     * Toggled by the title end text; it switches row taps between multi-select and opening the
     * dialog for a single friend.
     */
    private boolean isBatchManage = false;
    private FriendDS singleSelectFriendDS;

    public static void actionStar(Context mContext, int toDoWhat) {
        Intent intent = new Intent(mContext, FriendLocationManageActivity.class);
        intent.putExtra("toDoWhat", toDoWhat);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_location_manage);
        // initData must run first, because initUI reads roleInfoDSList, allFriendList and
        // selectedFriendDSList; initEvent uses views that initUI binds.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // This call fills the @BindView fields, and every use of those views below depends on it.
        ButterKnife.bind(this);
        tvTitleEndTxt.setText("批量设置");
        switch (toDoWhat) {
            case 1://好友定位
                tvTitleBackTxt.setText("好友定位");
                break;
            case 2:
                tvTitleBackTxt.setText("按距离设置");
                break;
            case 3:
                tvTitleBackTxt.setText("按频率设置");
                break;
        }

        // Without visible roles, the batch toggle is hidden and xtlRoleName is never made visible
        // or given tabs.
        if (roleInfoDSList.size() == 0) {//该身份是否有角色号
            tvTitleEndTxt.setVisibility(View.GONE);
        } else {
            xtlRoleName.setVisibility(View.VISIBLE);
            // The all tab is tagged -1 and each role tab is tagged roleId + 999, so roleId must
            // parse as an int. For example, roleId "12" gives tag 1011, which onTabSelected turns
            // back into 12.
            XTabLayout.Tab tab = xtlRoleName.newTab();
            tab.setTag(-1);
            tab.setText("全部");
            xtlRoleName.addTab(tab);
            for (int i = 0; i < roleInfoDSList.size(); i++) {
                RoleInfoDS roleInfoDS = roleInfoDSList.get(i);
                XTabLayout.Tab roleTab = xtlRoleName.newTab();
                roleTab.setTag(Integer.parseInt(roleInfoDS.roleId) + 999);
                roleTab.setText(roleInfoDS.roleName);
                xtlRoleName.addTab(roleTab);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcvFriend.setLayoutManager(linearLayoutManager);
        friendAdapter = new FriendAdapter();
        // The list starts with every friend, which matches the initial currentTagId of ALL_DATA.
        friendAdapter.add(allFriendList);
        rcvFriend.setAdapter(friendAdapter);


        LinearLayoutManager newLinearLayoutManager = new LinearLayoutManager(this);
        newLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvShowHead.setLayoutManager(newLinearLayoutManager);
        friendsHeadAdapter = new FriendsHeadAdapter();
        // Starts empty, since selectedFriendDSList was just created in initData.
        friendsHeadAdapter.add(selectedFriendDSList);
        rcvShowHead.setAdapter(friendsHeadAdapter);


    }

    /**
     * Refreshes the friend list for the current tab. It copies each selected friend's
     * isSelectToGroupChatting flag onto the entry with the same friendId in the list being shown.
     * Then it replaces the adapter data and hides the RecyclerView when that list is empty. For a
     * role tab, friendMap must hold currentTagId as a string key, for example 12 becomes "12".
     */
    private void resetDataWhenDataOrRoleHadChanged() {
        if (currentTagId == ALL_DATA) {
            for (int i = 0; i < selectedFriendDSList.size(); i++) {
                for (int j = 0; j < allFriendList.size(); j++) {
                    if (selectedFriendDSList.get(i).friendId.equals(allFriendList.get(j).friendId)) {
                        allFriendList.get(j).isSelectToGroupChatting = selectedFriendDSList.get(i).isSelectToGroupChatting;
                    }
                }
            }
            friendAdapter.replace(allFriendList);
            if (allFriendList.size() > 0) {
                rcvFriend.setVisibility(View.VISIBLE);
            } else {
                rcvFriend.setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < selectedFriendDSList.size(); i++) {
                for (int j = 0; j < friendMap.get("" + currentTagId).size(); j++) {
                    if (selectedFriendDSList.get(i).friendId.equals(friendMap.get("" + currentTagId).get(j).friendId)) {
                        friendMap.get("" + currentTagId).get(j).isSelectToGroupChatting = selectedFriendDSList.get(i).isSelectToGroupChatting;
                    }
                }
            }
            friendAdapter.replace(friendMap.get("" + currentTagId));
            if (friendMap.get("" + currentTagId).size() > 0) {
                rcvFriend.setVisibility(View.VISIBLE);
            } else {
                rcvFriend.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initEvent, so the destroyed activity receives no further
        // LocationEvents.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        // After registration, onEvent receives LocationEvent posts on the main thread until
        // onDestroy.
        EventBus.getDefault().register(this);

        // The tab listener is attached only when initUI added tabs.
        if (roleInfoDSList.size() > 0) {
            xtlRoleName.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    if ((int) tab.getTag() == -1) {//全部好友
                        currentTagId = ALL_DATA;
                    } else {
                        // Reverses the +999 offset applied in initUI to get back the role id.
                        currentTagId = (int) tab.getTag() - 999;
                    }
                    resetDataWhenDataOrRoleHadChanged();
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });
        }
    }

    @Override
    protected void initData() {
        // Also rerun after a successful location-mode change; it then rebuilds every list here and
        // replaces selectedFriendDSList with a new, empty instance.
        toDoWhat = getIntent().getIntExtra("toDoWhat", 0);
        roleInfoDSList = new ArrayList<>();
        selectedFriendDSList = new ArrayList<>();
        List<RoleInfoDS> list = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
        for (int i = 0; i < list.size(); i++) {
            if (!"true".equals(list.get(i).isHide)) {//只保留未隐藏的身份
                roleInfoDSList.add(list.get(i));
            }
        }

        friendMap = new HashMap<>();
        allFriendList = new ArrayList<>();
        for (int i = 0; i < roleInfoDSList.size(); i++) {
            // One query per visible role, so friends of hidden roles are never loaded.
            List<FriendDS> friendDSList = DataSupport.where("userId=? and userRoleId=? ",
                    FanMiCache.getAccount(), roleInfoDSList.get(i).roleId).find(FriendDS.class);
            allFriendList.addAll(friendDSList);
            friendMap.put(roleInfoDSList.get(i).roleId, friendDSList);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tvTitleEndTxt:
                // notifyDataSetChanged rebinds every row, so each onBind shows or hides the check
                // marks and the bottom bar for the new mode.
                isBatchManage = !isBatchManage;
                friendAdapter.notifyDataSetChanged();
                break;
            case R.id.btnSetting:
                // The dialog is offered only when at least one friend has been picked in batch
                // mode.
                if (selectedFriendDSList.size() > 0) {
                    locationModeSettingDialog = new LocationModeSettingDialog(this, "" + toDoWhat);
                    locationModeSettingDialog.setCancelable(true);
                    locationModeSettingDialog.show();
                } else {
                    Toast.makeText(this, "请至少选择一个联系人", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent locationEvent) {
        if (isBatchManage) {
            switch (toDoWhat) {
                case 1://好友定位
                    changeLocationModeToFriendByServer(locationEvent.eventType);
                    break;
                case 2:
                    changeDistanceOrFrequencyHintMode(locationEvent.eventType);
                    break;
                case 3:
                    changeDistanceOrFrequencyHintMode(locationEvent.eventType);
                    break;
            }

        } else {
            selectedFriendDSList.clear();
            selectedFriendDSList.add(singleSelectFriendDS);
            switch (toDoWhat) {
                case 1://好友定位
                    changeLocationModeToFriendByServer(locationEvent.eventType);
                    break;
                case 2:
                    changeDistanceOrFrequencyHintMode(locationEvent.eventType);
                    break;
                case 3:
                    changeDistanceOrFrequencyHintMode(locationEvent.eventType);
                    break;
            }
        }
    }

    private void changeDistanceOrFrequencyHintMode(int unitDistance) {
        loadingDialog.show();
        DistanceHintBean distanceHintBean = new DistanceHintBean();
        List<DistanceHintBean.DataBean> dataBeanList = new ArrayList<>();

        distanceHintBean.userId = FanMiCache.getAccount();

        for (int i = 0; i < allFriendList.size(); i++) {
            switch (toDoWhat) {
                case 2://距离1 frequency 2
                    if (allFriendList.get(i).distanceHintDistanceValue != null && allFriendList.get(i).distanceHintDistanceValue != 0) {
                        DistanceHintBean.DataBean dataBean = new DistanceHintBean.DataBean();
                        dataBean.accid = allFriendList.get(i).friendId;
                        dataBean.unitCategory = 1;
                        dataBean.unitGeo = allFriendList.get(i).distanceHintDistanceValue;
                        dataBean.userId = FanMiCache.getAccount();
                        dataBeanList.add(dataBean);
                    }
                    break;
                case 3:
                    if (allFriendList.get(i).distanceHintFrequencyValue != null && allFriendList.get(i).distanceHintFrequencyValue != 0) {
                        DistanceHintBean.DataBean dataBean = new DistanceHintBean.DataBean();
                        dataBean.accid = allFriendList.get(i).friendId;
                        dataBean.unitCategory = 2;
                        dataBean.unitCount = allFriendList.get(i).distanceHintFrequencyValue;
                        dataBean.userId = FanMiCache.getAccount();
                        dataBeanList.add(dataBean);
                    }
                    break;
            }

        }

        for (int i = 0; i < selectedFriendDSList.size(); i++) {
            DistanceHintBean.DataBean dataBean = new DistanceHintBean.DataBean();
            switch (toDoWhat) {
                case 2://距离1 频率2

                    dataBean.accid = selectedFriendDSList.get(i).friendId;
                    dataBean.unitCategory = 1;
                    dataBean.unitGeo = unitDistance;
                    dataBean.userId = FanMiCache.getAccount();
                    dataBeanList.add(dataBean);
                    break;
                case 3:

                    dataBean.accid = selectedFriendDSList.get(i).friendId;
                    dataBean.unitCategory = 2;
                    dataBean.unitCount = unitDistance;
                    dataBean.userId = FanMiCache.getAccount();
                    dataBeanList.add(dataBean);
                    break;
            }
        }

        distanceHintBean.data = dataBeanList;

        String distanceHintBeanString = gson.toJson(distanceHintBean);

        OkGo.<String>post("http://www.app.example/rice-main-business/user/inter/action/notice/infos")
                .tag(this)
                .upJson(distanceHintBeanString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 200 counts as success, and local data changes only in this
                            // branch.
                            if (jsonObject.getInt("code") == 200) {

                                for (int i = 0; i < selectedFriendDSList.size(); i++) {
                                    if (toDoWhat == 2) {
                                        selectedFriendDSList.get(i).distanceHintDistanceValue = unitDistance;
                                    } else {
                                        selectedFriendDSList.get(i).distanceHintFrequencyValue = unitDistance;
                                    }
                                    // A fresh FriendDS copies both hint values from the selected
                                    // entry into updateAll, which targets every row that matches
                                    // this user and friend id.
                                    FriendDS friendDS = new FriendDS();
                                    friendDS.distanceHintDistanceValue = selectedFriendDSList.get(i).distanceHintDistanceValue;
                                    friendDS.distanceHintFrequencyValue = selectedFriendDSList.get(i).distanceHintFrequencyValue;
                                    friendDS.updateAll("userId=? and friendId=?", FanMiCache.getAccount(), selectedFriendDSList.get(i).friendId);
                                }

                                // The selection is dropped and both friend collections are
                                // reloaded from the database, so the rows show the stored values.
                                selectedFriendDSList.clear();
                                allFriendList.clear();
                                friendMap.clear();
                                for (int i = 0; i < roleInfoDSList.size(); i++) {
                                    List<FriendDS> friendDSList = DataSupport.where("userId=? and userRoleId=? ",
                                            FanMiCache.getAccount(), roleInfoDSList.get(i).roleId).find(FriendDS.class);
                                    allFriendList.addAll(friendDSList);
                                    friendMap.put(roleInfoDSList.get(i).roleId, friendDSList);
                                }

                                // With no roles there are no tabs, so the full list is shown
                                // directly.
                                if (roleInfoDSList.size() > 0) {
                                    resetDataWhenDataOrRoleHadChanged();
                                } else {
                                    friendAdapter.replace(allFriendList);
                                }
                                // Empties the avatar strip to match the cleared selection.
                                friendsHeadAdapter.clear();
                            }else{
                                Toast.makeText(FriendLocationManageActivity.this, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                            loadingDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(FriendLocationManageActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(FriendLocationManageActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Sends the location mode for every selected friend in one request, with the mode under isBlur
     * and the friend ids under accids. On code 200 it writes the mode to each friend's row,
     * reloads through initData and refreshes the list. Any other code only closes the loading
     * dialog, while a network error also shows a toast.
     */
    private void changeLocationModeToFriendByServer(Integer locationMode) {
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < selectedFriendDSList.size(); i++) {
            strings.add(selectedFriendDSList.get(i).friendId);
        }
        params.put("isBlur", locationMode);
        params.put("userId", FanMiCache.getAccount());

        params.put("accids", strings);
        String jsonString = gson.toJson(params);
        LogUtil.d("locationMode", jsonString);
        OkGo.<String>post("https://www.app.example/rice-main-business/user/set/frends/location")
                .tag(this)
                .upJson(jsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {
                                for (int i = 0; i < selectedFriendDSList.size(); i++) {
                                    FriendDS friendDS = new FriendDS();
                                    friendDS.locationMode = locationMode;
                                    friendDS.updateAll("userId=? and friendId=?", FanMiCache.getAccount(), selectedFriendDSList.get(i).friendId);
                                }

                                initData();
                                friendsHeadAdapter.clear();

                                if (roleInfoDSList.size() > 0) {
                                    resetDataWhenDataOrRoleHadChanged();
                                } else {
                                    friendAdapter.replace(allFriendList);
                                }
                            }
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
     * Feeds the horizontal avatar strip with the selected friends.
     */
    private class FriendsHeadAdapter extends RecyclerAdapter<FriendDS> {

        @Override
        protected RecyclerAdapter.ViewHolder<FriendDS> onCreateViewHolder(View root, int viewType) {
            return new FriendsHeadHolder(root);
        }

        @Override
        protected int getItemViewType(int position, FriendDS friendDS) {
            // The layout resource id serves as the view type, and every item uses the same one.
            return R.layout.item_friends_head_to_group_chatting;
        }
    }

    /**
     * Feeds the main friend list; every row is a RoleHolder.
     */
    private class FriendAdapter extends RecyclerAdapter<FriendDS> {

        @Override
        protected RecyclerAdapter.ViewHolder<FriendDS> onCreateViewHolder(View root, int viewType) {
            return new RoleHolder(root);
        }

        @Override
        protected int getItemViewType(int position, FriendDS friendDS) {
            return R.layout.item_friend_location_manage;
        }
    }

    /**
     * A row of the friend list: it shows the avatar, the name and the current setting, and it
     * handles taps for selection or single editing.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<FriendDS> {

        @BindView(R.id.civHead)
        CircleImageView civHead;

        @BindView(R.id.tvNickName)
        TextView tvNickName;

        @BindView(R.id.ivSelectedHint)
        ImageView ivSelectedHint;

        @BindView(R.id.llOtherInfo)
        View llOtherInfo;

        @BindView(R.id.tvLocationHint)
        TextView tvLocationHint;

        public RoleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final FriendDS friendDS) {
            // Each bind also sets the activity's bottom bar rlSelectedRoot, so the bar follows
            // batch mode once rows are bound.
            if (isBatchManage) {
                ivSelectedHint.setVisibility(View.VISIBLE);
                llOtherInfo.setVisibility(View.GONE);
                rlSelectedRoot.setVisibility(View.VISIBLE);
            } else {
                ivSelectedHint.setVisibility(View.GONE);
                llOtherInfo.setVisibility(View.VISIBLE);
                rlSelectedRoot.setVisibility(View.GONE);
            }

            // The flag is a string; only "true" counts as selected, and null shows as unselected.
            if ("true".equals(friendDS.isSelectToGroupChatting)) {
                ivSelectedHint.setBackgroundResource(R.drawable.selected);
            } else {
                ivSelectedHint.setBackgroundResource(R.drawable.un_selected);
            }

            //头像
            GlideUtil.load(FriendLocationManageActivity.this, friendDS.roleHeadUrl, civHead,
                    new RequestOptions()
                            .error(R.drawable.load_error)
                            .placeholder(R.drawable.pic_loading2)
            );

            // A non-empty remark name takes precedence over the nickname.
            if (friendDS.remarkName == null || friendDS.remarkName.equals("")) {
                tvNickName.setText(friendDS.roleNickName);
            } else {
                tvNickName.setText(friendDS.remarkName);
            }


            switch (toDoWhat) {
                case 1:
                    // Location mode 1 shows precise, 2 fuzzy and 3 off; null or any other value
                    // shows precise.
                    switch (friendDS.locationMode == null ? 0 : friendDS.locationMode) {
                        case 1:
                            tvLocationHint.setText("精准定位");
                            break;
                        case 2:
                            tvLocationHint.setText("模糊定位");
                            break;
                        case 3:
                            tvLocationHint.setText("关闭定位");
                            break;
                        default:
                            tvLocationHint.setText("精准定位");
                            break;
                    }
                    break;
                case 2:
                    // Distance codes 1 to 4 show 500 m, 1 km, 5 km and 50 km, and 5 shows never;
                    // null, 0 or an unknown code shows 50 km.
                    switch (friendDS.distanceHintDistanceValue == null ? 0 : friendDS.distanceHintDistanceValue) {
                        case 1:
                            tvLocationHint.setText("500m");
                            break;
                        case 2:
                            tvLocationHint.setText("1km");
                            break;
                        case 3:
                            tvLocationHint.setText("5km");
                            break;
                        case 4:
                            tvLocationHint.setText("50km");
                            break;
                        case 5:
                            tvLocationHint.setText("从不提示");
                            break;
                        default:
                            tvLocationHint.setText("50km");
                            break;
                    }
                    break;
                case 3:
                    // Frequency codes 1 to 3 show 24, 12 and 8 hours, and 4 shows never; null, 0
                    // or an unknown code shows 8 hours.
                    switch (friendDS.distanceHintFrequencyValue == null ? 0 : friendDS.distanceHintFrequencyValue) {
                        case 1:
                            tvLocationHint.setText("24小时");
                            break;
                        case 2:
                            tvLocationHint.setText("12小时");
                            break;
                        case 3:
                            tvLocationHint.setText("8小时");
                            break;
                        case 4:
                            tvLocationHint.setText("从不提示");
                            break;

                        default:
                            tvLocationHint.setText("8小时");
                            break;
                    }
                    break;
            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //批量设置，单选设置
                    if (isBatchManage) {
                        // Toggling updates both the flag on the shared FriendDS and the selection
                        // list. New picks go to the front, so the avatar strip shows the newest
                        // first.
                        if ("true".equals(friendDS.isSelectToGroupChatting)) {
                            friendDS.isSelectToGroupChatting = "false";
                            if (selectedFriendDSList.contains(friendDS)) {
                                selectedFriendDSList.remove(friendDS);
                            }
                        } else {
                            friendDS.isSelectToGroupChatting = "true";
                            selectedFriendDSList.add(0, friendDS);
                        }

                        if (selectedFriendDSList.size() > 0) {
                            friendsHeadAdapter.replace(selectedFriendDSList);
                        } else {
                            friendsHeadAdapter.clear();
                        }
                        // Rebinding the whole list redraws the check marks.
                        friendAdapter.notifyDataSetChanged();
                    } else {
                        // Stored so that onEvent knows which single friend the next LocationEvent
                        // applies to.
                        singleSelectFriendDS = friendDS;
                        locationModeSettingDialog = new LocationModeSettingDialog(FriendLocationManageActivity.this, "" + toDoWhat);
                        locationModeSettingDialog.show();
                    }

                }
            });

        }
    }

    /**
     * An avatar cell in the strip of selected friends.
     */
    class FriendsHeadHolder extends RecyclerAdapter.ViewHolder<FriendDS> {

        @BindView(R.id.civ_friend_head)
        CircleImageView civ_friend_head;

        public FriendsHeadHolder(View itemView) {
            super(itemView);
        }

        /**
         * Loads the image with Glide directly, without the placeholder and error images that
         * RoleHolder uses.
         */
        @Override
        protected void onBind(FriendDS friendDS) {
            //加载头像

            Glide.with(FriendLocationManageActivity.this).load(friendDS.roleHeadUrl).into(civ_friend_head);
        }
    }
}
