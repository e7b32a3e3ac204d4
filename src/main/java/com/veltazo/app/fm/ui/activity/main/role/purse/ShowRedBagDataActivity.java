/*
 * Shows the details of one red packet passed in through the intent: the sender's name and avatar,
 * the packet's message, a status line, the current account's own share, and a sorted list of who
 * took how much. onCreate calls initData, which binds the views and reads the QueryRedBag extra,
 * and initDeTailData then resolves names and avatars from the local LitePal tables. Receivers that
 * no local table knows are fetched in one network request. initUI and initEvent run only once the
 * snatcher list and the summed amount are complete, either directly or from that request's success
 * callback.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Money.QueryRedBag;
import com.veltazo.app.fm.bean.Money.Snatcher;
import com.veltazo.app.fm.bean.db.Stranger;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.litepal.crud.DataSupport;

public class ShowRedBagDataActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.ivGetHead)
    CircleImageView ivGetHead;
    @BindView(R.id.tvRedBagDesc)
    TextView tvRedBagDesc;
    @BindView(R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.tvRedBagName)
    TextView tvRedBagName;
    @BindView(R.id.tvRedBagStatue)
    TextView tvRedBagStatue;
    @BindView(R.id.rcvGetRedBagPerson)
    RecyclerView rcvGetRedBagPerson;
    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.tvTitleBackTxt)
    TextView tv_title_back;
    @BindView(R.id.rlSnatchMoney)
    View rlSnatchMoney;
    @BindView(R.id.tvTitleEndTxt)
    TextView tv_post_dynamic;

    /**
     * Formats amounts with exactly two decimals, e.g. 12.5 becomes 12.50.
     */
    private DecimalFormat decimalFormat;
    private QueryRedBag queryRedBag;
    /**
     * Running total of amounts taken, in units of redAmount divided by 100; it is summed only when
     * redCategory is not 1 and is read by the status line in initDetailUI.
     */
    private float hadSnatchMoney = 0.00f;
    /**
     * Rows for the adapter, filled by initDeTailData and, for receivers unknown locally, by
     * queryStrangerInfo.
     */
    private List<Snatcher> snatcherList;
    /**
     * Receiver ids with no group-member, friend, fans or attention match; they are sent to the
     * server in queryStrangerInfo.
     */
    private List<String> strangerIdList;
    /**
     * Role used to show the current account: its default role, or its role in the matching group
     * when one is found.
     */
    private RoleInfoDS userRoleInfoDS;
    private AccountDS accountDS;

    /**
     * The QueryRedBag travels as a Serializable intent extra under the key "QueryRedBag", which
     * initData reads back with the same key.
     */
    public static void actionStar(Context context, QueryRedBag queryRedBag) {
        Intent intent = new Intent(context, ShowRedBagDataActivity.class);
        intent.putExtra("QueryRedBag", queryRedBag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_red_bag_data);
        // initUI and initEvent are not called here because they must wait until the snatcher list
        // is complete.
        initData();
    }


    @Override
    protected void initUI() {
        initDetailUI(queryRedBag);
    }

    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Binding must come first, because the views used on the next lines are only set here.
        ButterKnife.bind(this);
        tv_title_back.setText("红包详情");
        tv_post_dynamic.setVisibility(View.GONE);
        decimalFormat = new DecimalFormat("0.00");
        //获取上个界面传进来的数据
        queryRedBag= (QueryRedBag) getIntent().getSerializableExtra("QueryRedBag");

        initDeTailData();

    }

    private void initDeTailData() {

        strangerIdList = new ArrayList<>();
        snatcherList = new ArrayList<>();
        // Assumes the logged-in account has a stored row whose default role also exists; get(0) on
        // an empty result throws IndexOutOfBoundsException.
        accountDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
        userRoleInfoDS = DataSupport.where("roleId =?", accountDS.defalutRoleId).find(RoleInfoDS.class).get(0);
        // Finds the current account's GroupDS row whose groupId equals the packet's redUserId.
        List<GroupDS> currentGroupDS = DataSupport.where("userId=? and groupId=?",
                FanMiCache.getAccount(), queryRedBag.msg.redUserId + "").find(GroupDS.class);
        // When redCategory is not 1 and such a row exists, the account's role in that group
        // replaces the default role for its own name and avatar.
        if (queryRedBag.msg.redCategory != 1) {
            if (currentGroupDS.size() > 0) {
                userRoleInfoDS = DataSupport.where("roleId =?", currentGroupDS.get(0).userRoleId)
                        .find(RoleInfoDS.class).get(0);
            }
        }
        // The sender name and avatar from the packet data are only a fallback; the lookups below
        // overwrite them when the sender is known locally.
        tvRedBagName.setText(queryRedBag.data.roleNickName+"的红包");
        Glide.with(ShowRedBagDataActivity.this).load(queryRedBag.data.roleHeadUrl).into(ivGetHead);

        // All four tables are queried up front by the sender's id, but only the first match, in
        // the order of the branches below, is shown.
        List<FriendDS> findFriendList = DataSupport.where("friendId =?", queryRedBag.msg.userId + "").find(FriendDS.class);
        List<FansDS> findFansList = DataSupport.where("fansId =? ", queryRedBag.msg.userId + "").find(FansDS.class);
        List<AttentionDS> findAttentionList = DataSupport.where("attentionId =? ", queryRedBag.msg.userId + "").find(AttentionDS.class);
        List<GroupMemberDS> findGroupMemberList = DataSupport.where("userId =?", queryRedBag.msg.userId + "").find(GroupMemberDS.class);

        /**
         * 显示发红包人的头像和昵称以及留言
         */
        if ((queryRedBag.msg.userId + "").equals(FanMiCache.getAccount())) {
            // Priority is the current account itself, then friend, fans, attention and group
            // member; friend, fans and attention rows prefer a non-empty remarkName over
            // roleNickName.
            tvRedBagName.setText(userRoleInfoDS.roleNickName + "的红包");
            Glide.with(ShowRedBagDataActivity.this).load(userRoleInfoDS.roleHeadUrl).into(ivGetHead);
        } else if (findFriendList.size() > 0) {
            if (findFriendList.get(0).remarkName == null || findFriendList.get(0).remarkName.equals("")) {
                tvRedBagName.setText(findFriendList.get(0).roleNickName + "的红包");
            } else {
                tvRedBagName.setText(findFriendList.get(0).remarkName + "的红包");
            }
            Glide.with(ShowRedBagDataActivity.this).load(findFriendList.get(0).roleHeadUrl).into(ivGetHead);
        } else if (findFansList.size() > 0) {
            if (findFansList.get(0).remarkName == null || findFansList.get(0).remarkName.equals("")) {
                tvRedBagName.setText(findFansList.get(0).roleNickName + "的红包");
            } else {
                tvRedBagName.setText(findFansList.get(0).remarkName + "的红包");
            }
            Glide.with(ShowRedBagDataActivity.this).load(findFansList.get(0).roleHeadUrl).into(ivGetHead);
        } else if (findAttentionList.size() > 0) {
            if (findAttentionList.get(0).remarkName == null || findAttentionList.get(0).remarkName.equals("")) {
                tvRedBagName.setText(findAttentionList.get(0).roleNickName + "的红包");
            } else {
                tvRedBagName.setText(findAttentionList.get(0).remarkName + "的红包");
            }
            Glide.with(ShowRedBagDataActivity.this).load(findAttentionList.get(0).roleHeadUrl).into(ivGetHead);
        } else if (findGroupMemberList.size() > 0) {
            // Only roleNickName is used for a group member.
            tvRedBagName.setText(findGroupMemberList.get(0).roleNickName + "的红包");
            Glide.with(ShowRedBagDataActivity.this).load(findGroupMemberList.get(0).roleHeadUrl).into(ivGetHead);
        }
        /**
         * 显示留言
         */
        tvRedBagDesc.setText(queryRedBag.msg.redText);
        /**
         * 根据领取红包的人的id查询好友列表，有些人是可能不在好友列表中，所以最后有可能需要请求接口可以查到昵称和头像；
         */
        for (int i = 0; i < queryRedBag.msg.userRedInfos.size(); i++) {
            // Each receiver gets a new Snatcher whose id is kept as a string.
            Snatcher snatcher = new Snatcher();
            QueryRedBag.MsgBean.UserRedInfosBean userRedInfosBean = queryRedBag.msg.userRedInfos.get(i);
            List<FriendDS> friendList = DataSupport.where("friendId =? ", userRedInfosBean.userId + "").find(FriendDS.class);
            List<FansDS> fansList = DataSupport.where("fansId =?", userRedInfosBean.userId + "").find(FansDS.class);
            List<AttentionDS> attentionList = DataSupport.where("attentionId =?", userRedInfosBean.userId + "").find(AttentionDS.class);
            // Unlike the sender lookup, group members here are filtered by both the receiver's id
            // and the packet's redUserId as groupId.
            List<GroupMemberDS> groupMemberList = DataSupport.where("userId =? and groupId=?", userRedInfosBean.userId + "",
                    queryRedBag.msg.redUserId + "").find(GroupMemberDS.class);
            snatcher.snatcherId = userRedInfosBean.userId + "";
            // Group-member data is filled first, so a matching self, friend, fans or attention
            // record below overwrites it.
            if (groupMemberList.size() > 0) {
                snatcher.headUrl = groupMemberList.get(0).roleHeadUrl;
                snatcher.name = groupMemberList.get(0).roleNickName;
                snatcher.snatchTime = userRedInfosBean.redDate;
                // redAmount is divided by 100 and kept as a string, e.g. 1250 becomes "12.5",
                // which later parses back for two-decimal display.
                snatcher.snatchMoney = Float.parseFloat(userRedInfosBean.redAmount + "") / 100 + "";
            }


            // The current account's own receipt is shown with the role chosen above, and its
            // amount also goes into tvTotalMoney.
            if ((userRedInfosBean.userId + "").equals(FanMiCache.getAccount())) {
                //自己的信息
                snatcher.headUrl = userRoleInfoDS.roleHeadUrl;
                snatcher.name = userRoleInfoDS.roleNickName;
                snatcher.snatchTime = userRedInfosBean.redDate;
                snatcher.snatchMoney = Float.parseFloat(userRedInfosBean.redAmount + "") / 100 + "";
                // The own-amount area is made visible only when redCategory is not 1.
                if (queryRedBag.msg.redCategory != 1) {
                    rlSnatchMoney.setVisibility(View.VISIBLE);
                }
                // Example: a snatchMoney of "12.5" is shown as 12.50.
                tvTotalMoney.setText(decimalFormat.format(Double.parseDouble(snatcher.snatchMoney)));
            } else if (friendList.size() > 0) {
                snatcher.headUrl = friendList.get(0).roleHeadUrl;
                if (friendList.get(0).remarkName == null || friendList.get(0).remarkName.equals("")) {
                    snatcher.name = friendList.get(0).roleNickName;
                } else {
                    snatcher.name = friendList.get(0).remarkName;
                }
                snatcher.snatchTime = userRedInfosBean.redDate;
                snatcher.snatchMoney = Float.parseFloat(userRedInfosBean.redAmount + "") / 100 + "";

            } else if (fansList.size() > 0) {
                snatcher.headUrl = fansList.get(0).roleHeadUrl;
                if (fansList.get(0).remarkName == null || fansList.get(0).remarkName.equals("")) {
                    snatcher.name = fansList.get(0).roleNickName;
                } else {
                    snatcher.name = fansList.get(0).remarkName;
                }
                snatcher.snatchTime = userRedInfosBean.redDate;
                snatcher.snatchMoney = Float.parseFloat(userRedInfosBean.redAmount + "") / 100 + "";

            } else if (attentionList.size() > 0) {
                snatcher.headUrl = attentionList.get(0).roleHeadUrl;
                if (attentionList.get(0).remarkName == null || attentionList.get(0).remarkName.equals("")) {
                    snatcher.name = attentionList.get(0).roleNickName;
                } else {
                    snatcher.name = attentionList.get(0).remarkName;
                }
                snatcher.snatchTime = userRedInfosBean.redDate;
                snatcher.snatchMoney = Float.parseFloat(userRedInfosBean.redAmount + "") / 100 + "";
            }
            // A null name means no local table matched, so the id is queued for the server lookup
            // instead of being listed now.
            if (snatcher.name != null) {
                snatcherList.add(snatcher);
            } else {
                strangerIdList.add(userRedInfosBean.userId + "");
            }
            /**
             * 算出来总共领取了多少钱
             */
            if (queryRedBag.msg.redCategory != 1) {
                // Every receiver is summed, including those not yet resolved; e.g. redAmount
                // values 1250 and 300 give 15.5.
                hadSnatchMoney = Float.parseFloat(userRedInfosBean.redAmount + "") / 100 + hadSnatchMoney;

            }
        }
        // When receivers are still unresolved, building the UI waits for the request's callback;
        // otherwise it happens now, after the loop has finished the list and the total.
        if (strangerIdList.size() > 0) {
            queryStrangerInfo();
        } else {
            initUI();
            initEvent();
        }
    }

    /**
     * 查询陌生人的资料：根据陌生人的id请求接口获取昵称和头像
     * 并添加进adapter更新数据。
     */
    private void queryStrangerInfo() {
        // Both onSuccess and onError dismiss the dialog.
        loadingDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        // All unresolved ids go in one request, as a JSON list under the key userIds.
        params.put("userIds", strangerIdList);
        String json = gson.toJson(params);
        // The request is tagged with this activity, so OkGo can find or cancel it by that tag.
        OkGo.<String>post("http://www.redbag-app.example/rice-main-business/nimserver/user/query/users")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The code field of the parsed Stranger decides whether any rows are
                        // added.
                        Stranger stranger = gson.fromJson(response.body(), Stranger.class);
                        // Only code 200 adds the strangers.
                        if (stranger.code == 200) {
                            for (int i = 0; i < stranger.msg.size(); i++) {
                                Snatcher snatcher = new Snatcher();
                                snatcher.headUrl = stranger.msg.get(i).roleHeadUrl;
                                snatcher.name = stranger.msg.get(i).roleNickName;
                                // Each returned user is matched to its receipt by comparing userId
                                // strings; the first match supplies the time and amount.
                                for (int j = 0; j < queryRedBag.msg.userRedInfos.size(); j++) {
                                    QueryRedBag.MsgBean.UserRedInfosBean userRedInfosBean = queryRedBag.msg.userRedInfos.get(j);
                                    if (stranger.msg.get(i).userId.equals(userRedInfosBean.userId + "")) {
                                        snatcher.snatchTime = userRedInfosBean.redDate;
                                        snatcher.snatchMoney = Float.parseFloat(userRedInfosBean.redAmount + "") / 100 + "";
                                        break;
                                    }
                                }
                                // The row is added whether or not a receipt matched.
                                snatcherList.add(snatcher);
                            }
                        } else {
                            Toast.makeText(ShowRedBagDataActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                        // The screen is built even when code is not 200, and then it shows only
                        // the receivers resolved locally.
                        initUI();
                        initEvent();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Here only the dialog is dismissed and a toast is shown; initUI and
                        // initEvent are not called.
                        loadingDialog.dismiss();
                        Toast.makeText(ShowRedBagDataActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Fills the status line from the packet's counts and amounts, then attaches the sorted
     * snatcher list to the RecyclerView. It relies on snatcherList and hadSnatchMoney already
     * being complete.
     */
    private void initDetailUI(QueryRedBag queryRedBag) {
        /**
         * 根据红包状态来显示领取梓状态回显头部title的显示
         */
        if (queryRedBag.msg.redCategory == 2 || queryRedBag.msg.redCategory == 3) {
            // For redCategory 2 or 3 with packets left, the line shows taken and total for both
            // count and amount; e.g. redCount 5, redLastCount 2, hadSnatchMoney 15.5 and redAmount
            // 5000 give 3/5 and 15.50/50.00.
            if (queryRedBag.msg.redLastCount == 0) {
                //红包已领完
                tvRedBagStatue.setText("红包已领完，共"+decimalFormat.format(Double.parseDouble(queryRedBag.msg.redAmount+"")/100)+"元");
            } else {
                //已领取xxx/共xx个
                tvRedBagStatue.setText("已领取" + (queryRedBag.msg.redCount - queryRedBag.msg.redLastCount) + "/" + queryRedBag.msg.redCount +
                        "个，共"+decimalFormat.format(Double.parseDouble(""+hadSnatchMoney))+"/"+decimalFormat.format(Double.parseDouble(queryRedBag.msg.redAmount+"")/100)+"元");
            }
        } else {
            // Other categories show the count and the total amount, with an extra suffix once
            // redLastCount reaches 0.
            if (queryRedBag.msg.redLastCount == 0) {
               tvRedBagStatue.setText(queryRedBag.msg.redCount + "个红包，共"+decimalFormat.format(Double.parseDouble(queryRedBag.msg.redAmount+"")/100)+"元，已经领取完");
            } else {
                tvRedBagStatue.setText(queryRedBag.msg.redCount + "个红包，共"+decimalFormat.format(Double.parseDouble(queryRedBag.msg.redAmount+"")/100)+"元");
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcvGetRedBagPerson.setLayoutManager(linearLayoutManager);
        RoleAdapter roleAdapter = new RoleAdapter();
        //对领取记录排序
        Collections.sort(snatcherList);
        roleAdapter.add(snatcherList);
        rcvGetRedBagPerson.setAdapter(roleAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only the title back area registers this listener, in initEvent.
        if (view == rl_title_back) {
            finish();
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * It is an inner class so that onBind can use the activity's decimalFormat;
     * ShowRedBagDataActivity$RoleHolder_ViewBinding sets its view fields.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<Snatcher> {


        @BindView(R.id.tvSnatcherName)
        TextView tvSnatcherName;

        @BindView(R.id.tvSnatchMoney)
        TextView tvSnatchMoney;
        @BindView(R.id.tvSnatchTime)
        TextView tvSnatchTime;
        @BindView(R.id.civSnatcherHead)
        CircleImageView civSnatcherHead;

        public RoleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(Snatcher snatcher) {

            // Glide is given the application context, so the image load is tied to the application
            // rather than to this activity.
            Glide.with(getApplicationContext()).load(snatcher.headUrl).into(civSnatcherHead);
            tvSnatcherName.setText(snatcher.name);
            tvSnatchTime.setText(snatcher.snatchTime);
            // snatchMoney must parse as a number; for example, "12.5" is shown as 12.50 followed
            // by 元.
            tvSnatchMoney.setText(decimalFormat.format(Double.parseDouble(snatcher.snatchMoney)) + "元");

        }
    }

    /**
     * Its rows are all built as RoleHolder.
     */
    private class RoleAdapter extends RecyclerAdapter<Snatcher> {

        @Override
        protected ViewHolder<Snatcher> onCreateViewHolder(View root, int viewType) {
            //创建一个holder
            return new RoleHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Snatcher message) {
            // Every item returns the same layout id as its view type, so all rows share one kind.
            return R.layout.item_snatch_red_bag;
        }
    }
}
