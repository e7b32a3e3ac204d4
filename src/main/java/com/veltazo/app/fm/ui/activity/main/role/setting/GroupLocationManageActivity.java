/*
 * Lists the account's stored groups and lets the user change each group's location mode, one group
 * by tapping its row or several at once in batch mode. initData loads the rows from the local
 * database, initUI shows them in rcvFriend and batch picks in the horizontal rcvShowHead strip,
 * and initEvent wires clicks and registers for LocationEvent. A LocationEvent sends the chosen
 * mode to the server for each target group in turn, writes each accepted change to the database,
 * then reloads the rows while keeping the selection. selectedGroupDSList, singleSelectGroupDS and
 * isBatchManage are the shared state that decides which groups a change targets.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LocationModeSettingDialog;
import com.veltazo.app.fm.eventBus.LocationEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.szysky.customize.siv.SImageView;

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

public class GroupLocationManageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;

    @BindView(R.id.rcvFriend)
    RecyclerView rcvFriend;

    @BindView(R.id.rcvShowHead)
    RecyclerView rcvShowHead;

    @BindView(R.id.rlSelectedRoot)
    View rlSelectedRoot;

    @BindView(R.id.btnSetting)
    Button btnSetting;

    private GroupAdapter groupAdapter;
    /**
     * Groups of the current account whose isInvalidData is not "true"; rebuilt with fresh objects
     * on every initData call.
     */
    private List<GroupDS> allGroupDSList;
    /**
     * Groups picked in batch mode, newest first; it is both the head strip's content and the
     * target list of a batch change.
     */
    private List<GroupDS> selectedGroupDSList;
    private GroupHeadAdapter groupHeadAdapter;
    private LocationModeSettingDialog locationModeSettingDialog;
    /**
     * Switches rows between selection mode (check mark, setting bar) and info mode (location
     * label); toggled by the title's end text.
     */
    private boolean isBatchManage = false;
    private GroupDS singleSelectGroupDS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_location_manage);
        // initData must run first because initUI hands allGroupDSList to the adapter, and
        // initEvent must follow initUI, whose ButterKnife.bind fills the views it attaches
        // listeners to.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initUI() {
        // Fills the @BindView fields; no view field may be touched before this call.
        ButterKnife.bind(this);

        tvTitleBackTxt.setText("群组定位");
        tvTitleEndTxt.setText("批量设置");

        locationModeSettingDialog = new LocationModeSettingDialog(this, "1");
        locationModeSettingDialog.setCancelable(true);

        LinearLayoutManager llManager = new LinearLayoutManager(this);
        rcvFriend.setLayoutManager(llManager);
        groupAdapter = new GroupAdapter();
        groupAdapter.add(allGroupDSList);

        rcvFriend.setAdapter(groupAdapter);

        LinearLayoutManager llHeadManager = new LinearLayoutManager(this);
        llHeadManager.setOrientation(OrientationHelper.HORIZONTAL);
        rcvShowHead.setLayoutManager(llHeadManager);
        groupHeadAdapter = new GroupHeadAdapter();
        selectedGroupDSList = new ArrayList<>();
        groupHeadAdapter.add(selectedGroupDSList);
        rcvShowHead.setAdapter(groupHeadAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        // Paired with unregister in onDestroy so the destroyed activity stops receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        allGroupDSList = new ArrayList<>();
        // Reads every stored group row for the logged-in account; the loop keeps those not flagged
        // invalid, comparing from the constant so a null flag counts as valid.
        List<GroupDS> list = DataSupport.where("userId=?",FanMiCache.getAccount()).find(GroupDS.class);
        for (int i = 0; i < list.size(); i++) {
            if (!"true".equals(list.get(i).isInvalidData)) {
                allGroupDSList.add(list.get(i));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tvTitleEndTxt:
                // Rebinding every row makes onBind re-run its batch-mode branch, which swaps the
                // row widgets and shows or hides the setting bar.
                isBatchManage = !isBatchManage;
                groupAdapter.notifyDataSetChanged();
                break;
            case R.id.btnSetting:
                // Holds back the dialog while nothing is selected, since a batch update starts by
                // reading index 0 of the selection.
                if (selectedGroupDSList.size() > 0) {
                    locationModeSettingDialog.show();
                } else {
                    Toast.makeText(this, "请至少选择一个群组", Toast.LENGTH_SHORT).show();
                }
                break;
            default:

                break;
        }
    }

    /**
     * Runs on the main thread, so the loading dialog and the adapters can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent locationEvent) {
        loadingDialog.show();
        if (isBatchManage) {
            // The event's eventType becomes the mode sent for every selected group.
            changeLocationModeToFriendByServer(selectedGroupDSList, 0, locationEvent.eventType);
        } else {
            // singleSelectGroupDS is set only by a row tap outside batch mode, just before the
            // dialog opens.
            List<GroupDS> list = new ArrayList<>();
            list.add(singleSelectGroupDS);
            changeLocationModeToFriendByServer(list, 0, locationEvent.eventType);

        }
    }

    // Updates the groups one request at a time; the list is reloaded after the last one.
    private void changeLocationModeToFriendByServer(final List<GroupDS> groupDSList, final int i, final Integer locationMode) {
        // Request body: isBlur carries the mode number, userId the account and crowdId the group
        // at index i, serialised together as one JSON object.
        Map<String, String> map = new HashMap<>();
        map.put("isBlur", locationMode.toString());
        map.put("userId", FanMiCache.getAccount());
        map.put("crowdId", groupDSList.get(i).groupId);
        String json = gson.toJson(map);
        LogUtil.d("locationMode", json);
        // Each call sends one request, and the next group's request starts only from this one's
        // success callback, so requests never overlap and run in list order. Example: three
        // selected groups are sent as index 0, then 1, then 2.
        OkGo.<String>post("http://app-server.example/rice-main-business/user/set/crowd/location").tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // Only a response code of 200 updates the local row; any other code
                            // still moves on to the next group.
                            if (code == 200) {
                                GroupDS groupDS = new GroupDS();
                                groupDS.locationMode = locationMode;
                                // A blank GroupDS carrying only locationMode is written to the
                                // stored rows matching this group id and account.
                                groupDS.updateAll("groupId=? and userId =?", groupDSList.get(i).groupId, FanMiCache.getAccount());
                            }
                            // After the last group, initData rebuilds the rows so the new modes
                            // show, and keepSelection must run before replace because the rebuilt
                            // rows are new objects the old selection does not refer to.
                            if (i == groupDSList.size() - 1) {
                                initData();
                                keepSelection();
                                groupAdapter.replace(allGroupDSList);
                                loadingDialog.dismiss();
                            } else {
                                changeLocationModeToFriendByServer(groupDSList, i + 1, locationMode);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON with an integer code ends the chain here,
                            // with no reload and the later groups unsent.
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request also ends the chain: later groups are not sent and the
                        // list is not reloaded.
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "修改异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Carries the current selection over to the reloaded rows, matched by groupId.
    private void keepSelection() {
        List<GroupDS> kept = new ArrayList<>();
        // Example: with A and B selected and a reload that no longer contains B, the selection
        // becomes the new A object with isSelected set, and B is dropped; the old order is kept.
        for (GroupDS old : selectedGroupDSList) {
            for (GroupDS row : allGroupDSList) {
                if (row.groupId != null && row.groupId.equals(old.groupId)) {
                    row.isSelected = true;
                    kept.add(row);
                    break;
                }
            }
        }
        selectedGroupDSList.clear();
        selectedGroupDSList.addAll(kept);
        // Same refresh rule as a row tap: a non-empty selection replaces the strip's items, an
        // empty one clears them.
        if (selectedGroupDSList.size() > 0) {
            groupHeadAdapter.replace(selectedGroupDSList);
        } else {
            groupHeadAdapter.clear();
        }
    }

    /**
     * Adapter for the group list; every row uses the same layout, whose resource id is returned as
     * the view type, and each row gets a RoleHolder.
     */
    private class GroupAdapter extends RecyclerAdapter<GroupDS> {

        @Override
        protected RecyclerAdapter.ViewHolder<GroupDS> onCreateViewHolder(View root, int viewType) {

            return new RoleHolder(root);
        }

        @Override
        protected int getItemViewType(int position, GroupDS USER) {
            return R.layout.item_group_location_manage;
        }
    }

    class RoleHolder extends RecyclerAdapter.ViewHolder<GroupDS> {
        @BindView(R.id.tvMemberCount)
        TextView tvMemberCount;

        @BindView(R.id.civHead)
        SImageView civHead;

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

        /**
         * Bound again on every notifyDataSetChanged, so all per-row state here follows
         * isBatchManage and the row's fields at that moment.
         */
        @Override
        protected void onBind(final GroupDS groupDS) {
            if (isBatchManage) {
                ivSelectedHint.setVisibility(View.VISIBLE);
                llOtherInfo.setVisibility(View.GONE);
                // rlSelectedRoot belongs to the activity, not the row, so each bind sets the
                // setting bar's visibility for the whole screen.
                rlSelectedRoot.setVisibility(View.VISIBLE);
            } else {
                ivSelectedHint.setVisibility(View.GONE);
                llOtherInfo.setVisibility(View.VISIBLE);
                rlSelectedRoot.setVisibility(View.GONE);
            }

            tvMemberCount.setText(groupDS.memberCount);

            // isSelected is a Boolean, so null counts as not selected.
            if (groupDS.isSelected != null && groupDS.isSelected) {
                ivSelectedHint.setBackgroundResource(R.drawable.selected);
            } else {
                ivSelectedHint.setBackgroundResource(R.drawable.un_selected);
            }
            // A non-blank groupHead is shown as one image; otherwise defaultGroupHead is split on
            // commas and one to five URLs go to the composite view. Example: "a,b,c" gives three
            // URLs, while six or more parts show only the first.
            if (groupDS.groupHead != null && !groupDS.groupHead.equals("")) {
                civHead.setImageUrls(groupDS.groupHead);
            } else {
                String[] urls = groupDS.defaultGroupHead.split(",");
                switch (urls.length) {
                    case 1:
                        civHead.setImageUrls(urls[0]);
                        break;
                    case 2:
                        civHead.setImageUrls(urls[0], urls[1]);
                        break;
                    case 3:
                        civHead.setImageUrls(urls[0], urls[1], urls[2]);
                        break;
                    case 4:
                        civHead.setImageUrls(urls[0], urls[1], urls[2], urls[3]);
                        break;
                    case 5:
                        civHead.setImageUrls(urls[0], urls[1], urls[2], urls[3], urls[4]);
                        break;
                    default:
                        civHead.setImageUrls(urls[0]);
                        break;
                }
            }

            if (groupDS.groupName != null && !groupDS.groupName.equals("")) {
                tvNickName.setText(groupDS.groupName);
            } else {
                tvNickName.setText(groupDS.defaultGroupName);
            }

            // A null mode is treated as 0; modes 1, 2 and 3 each get their own label, and 0 or any
            // other value shows the same label as mode 1.
            switch (groupDS.locationMode == null ? 0 : groupDS.locationMode) {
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

            // A fresh listener per bind captures this row's groupDS, so a recycled view acts on
            // the group it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isBatchManage) {
                        if (groupDS.isSelected != null && groupDS.isSelected) {
                            groupDS.isSelected = false;
                            if (selectedGroupDSList.contains(groupDS)) {
                                selectedGroupDSList.remove(groupDS);
                            }
                        } else {
                            groupDS.isSelected = true;
                            // New picks go to index 0, so the head strip shows the most recent
                            // pick first.
                            selectedGroupDSList.add(0,groupDS);
                        }
                        if (selectedGroupDSList.size() > 0) {
                            groupHeadAdapter.replace(selectedGroupDSList);
                        } else {
                            groupHeadAdapter.clear();
                        }
                        // Redraws the check marks; the tapped row's isSelected was flipped in
                        // place.
                        groupAdapter.notifyDataSetChanged();
                    } else {
                        // Outside batch mode the tap remembers this group for onEvent and opens
                        // the mode dialog.
                        singleSelectGroupDS = groupDS;
                        locationModeSettingDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Holder for the selected-groups strip; it shows only the SImageView and hides the round
     * single-image view.
     */
    class FriendsHeadHolder extends RecyclerAdapter.ViewHolder<GroupDS> {
        @BindView(R.id.civ_friend_head)
        CircleImageView civ_friend_head;

        @BindView(R.id.sivGroupHead)
        SImageView sivGroupHead;

        public FriendsHeadHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(GroupDS groupDS) {
            civ_friend_head.setVisibility(View.GONE);
            sivGroupHead.setVisibility(View.VISIBLE);
            // Same head rule as RoleHolder: groupHead when non-blank, else one to five
            // comma-separated default URLs, only the first when there are more.
            if (groupDS.groupHead != null && !groupDS.groupHead.equals("")) {
                sivGroupHead.setImageUrls(groupDS.groupHead);
            } else {
                String[] urls = groupDS.defaultGroupHead.split(",");
                switch (urls.length) {
                    case 1:
                        sivGroupHead.setImageUrls(urls[0]);
                        break;
                    case 2:
                        sivGroupHead.setImageUrls(urls[0], urls[1]);
                        break;
                    case 3:
                        sivGroupHead.setImageUrls(urls[0], urls[1], urls[2]);
                        break;
                    case 4:
                        sivGroupHead.setImageUrls(urls[0], urls[1], urls[2], urls[3]);
                        break;
                    case 5:
                        sivGroupHead.setImageUrls(urls[0], urls[1], urls[2], urls[3], urls[4]);
                        break;
                    default:
                        sivGroupHead.setImageUrls(urls[0]);
                        break;
                }
            }
        }
    }

    /**
     * Adapter for rcvShowHead; every item uses the same head layout and a FriendsHeadHolder.
     */
    private class GroupHeadAdapter extends RecyclerAdapter<GroupDS> {

        @Override
        protected RecyclerAdapter.ViewHolder<GroupDS> onCreateViewHolder(View root, int viewType) {

            return new FriendsHeadHolder(root);
        }

        @Override
        protected int getItemViewType(int position, GroupDS USER) {
            return R.layout.item_friends_head_to_group_chatting;
        }
    }
}
