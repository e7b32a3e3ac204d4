/*
 * Shows a list of nearby users fetched from a server, with a bottom sheet that filters the list to
 * one sex or back to everyone. On create, initData builds the adapter and three lists, initUI
 * binds the views and attaches the adapter, and initEvent wires clicks and sends the first request
 * under a loading dialog. requestNearlyPeople sorts the reply and drops the signed-in account. It
 * appends each remaining person to the full list and to the boy or girl list, then pushes the full
 * list into the adapter. Each row looks up the local relationship with that user to choose which
 * record supplies its name, avatar and tap action, and a RoleDetailInfoEvent rebinds all rows.
 */
package com.veltazo.app.fm.ui.activity.main.find;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.NearlyPeople;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.RoleDetailInfoEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.szysky.customize.siv.SImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearlyPeopleActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Page size of the first load. requestNearlyPeople also compares the requested size with it to
     * decide whether a pull-to-refresh or a load-more is being finished.
     */
    private static final int BASE_SIZE = 30;
    /**
     * Holds every fetched person except the signed-in account, in the order of the sorted reply.
     * nearlyBoyList and nearlyGirlList split the same objects by sex.
     */
    private List<NearlyPeople.MsgBean> allNearlyPeopleList;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.ivTitleEndIcon)
    ImageView ivTitleEndIcon;
    @BindView(R.id.rcv_recommended_group_show)
    RecyclerView rcv_recommended_group_show;
    /**
     * Created once in initData and shared by all three lists, which are swapped in with replace.
     */
    private NearlyPeopleAdapter nearlyPeopleAdapter;
    private List<NearlyPeople.MsgBean> nearlyBoyList;
    private List<NearlyPeople.MsgBean> nearlyGirlList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initUI, which attaches the adapter it creates. initUI must run
        // before initEvent, which uses the views bound there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearly_people);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Fills the @BindView fields, so nothing may touch those fields before this call.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("附近的人");
        ivTitleEndIcon.setVisibility(View.VISIBLE);
        ivTitleEndIcon.setBackgroundResource(R.drawable.dynamic_more_choose);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_recommended_group_show.setLayoutManager(linearLayoutManager);
        // The adapter already holds the empty full list from initData, so the screen stays empty
        // until the first reply arrives.
        rcv_recommended_group_show.setAdapter(nearlyPeopleAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        ivTitleEndIcon.setOnClickListener(this);
        // loadingDialog comes from the base class, and the first request dismisses it on both
        // success and failure.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        // No refresh layout is passed, so a reply only dismisses the dialog.
        requestNearlyPeople(loadingDialog, null, BASE_SIZE);
        // The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleDetailInfoEvent event) {
        nearlyPeopleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        nearlyPeopleAdapter = new NearlyPeopleAdapter();
        // The adapter receives this same list object, and requestNearlyPeople later appends to it.
        allNearlyPeopleList = new ArrayList<>();
        nearlyBoyList = new ArrayList<>();
        nearlyGirlList = new ArrayList<>();
        nearlyPeopleAdapter.add(allNearlyPeopleList);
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
            case R.id.ivTitleEndIcon:
                // Each item's tag equals its text, and the listener below switches on the tag.
                QMUIBottomSheet.BottomListSheetBuilder mBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this)
                        .addItem("只看女生", "只看女生")
                        .addItem("只看男生", "只看男生")
                        .addItem("查看全部", "查看全部")
                        .addItem("取消", "取消");
                mBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // The last tag matches no case, so choosing it only dismisses the sheet
                        // and the current filter stays.
                        switch (tag){
                            case "只看女生":
                                nearlyPeopleAdapter.replace(nearlyGirlList);
                                break;
                            case "只看男生":
                                nearlyPeopleAdapter.replace(nearlyBoyList);
                                break;
                            case "查看全部":
                                nearlyPeopleAdapter.replace(allNearlyPeopleList);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                QMUIBottomSheet mBottomSheet = mBuilder.build();
                mBottomSheet.show();
                break;
        }
    }
    /**
     * refreshLayout is null for the first load, and loadingDialog may be null when a refresh
     * layout drives the request, so each is finished only if present. loadSize is sent as pageSize
     * and is also compared with BASE_SIZE: a size of 30 finishes a refresh, and any other size,
     * such as 60, finishes a load-more.
     */
    public void requestNearlyPeople(
            final LoadingDialog loadingDialog,
            final RefreshLayout refreshLayout, final int loadSize
    ) {
        OkGo.<String>get("http://www.app.example/rice-main-business/user/inter/query/incind/infos")
                .params("userId", FanMiCache.getAccount())
                .params("pageSize", loadSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("附近的人", response.body());
                        NearlyPeople nearlyPeople = new Gson().fromJson(response.body(), NearlyPeople.class);
                        if (nearlyPeople.code == 200) {
                            // Sorting uses MsgBean's natural order, and all three lists inherit
                            // that order.
                            Collections.sort(nearlyPeople.msg);
                            for (int i = 0; i < nearlyPeople.msg.size(); i++) {
                                // Skips the signed-in account so the user never appears in their
                                // own list.
                                if (!nearlyPeople.msg.get(i).userId.equals(FanMiCache.getAccount())){
                                    // Results are appended, not swapped in, so each call adds its
                                    // reply to what the lists already hold.
                                    allNearlyPeopleList.add(nearlyPeople.msg.get(i));
                                    // Only sex 1 counts as a boy. Any other value, including 0,
                                    // puts the person in the girl list.
                                    if (nearlyPeople.msg.get(i).sex == 1) {
                                        nearlyBoyList.add(nearlyPeople.msg.get(i));
                                    } else {
                                        nearlyGirlList.add(nearlyPeople.msg.get(i));
                                    }
                                }
                            }
                            if (refreshLayout != null) {
                                if (loadSize == BASE_SIZE) {
                                    refreshLayout.finishRefresh(true);
                                } else {
                                    refreshLayout.finishLoadMore(true);
                                }
                            }
                        } else if (nearlyPeople.code == -1) {
                            // A code of -1 tells the refresh layout there is no more data. A code
                            // other than 200 or -1 adds nothing and finishes neither refresh nor
                            // load-more.
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Runs for every reply code.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // After any success the adapter shows the full list, even if a sex filter
                        // was chosen earlier. For example, filtering to girls and then refreshing
                        // returns the view to everyone.
                        if (allNearlyPeopleList.size()>0){
                            nearlyPeopleAdapter.replace(allNearlyPeopleList);
                        }else{
                            nearlyPeopleAdapter.clear();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the lists keep their contents. The dialog and refresh layout
                        // are finished, the layout with false, and a toast is shown.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (refreshLayout != null) {
                            if (loadSize == BASE_SIZE) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                        Toast.makeText(NearlyPeopleActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * All rows share one layout, and onCreateViewHolder wraps each created root in a
     * NearlyPeopleHolder.
     */
    public class NearlyPeopleAdapter extends RecyclerAdapter<NearlyPeople.MsgBean> {

        @Override
        protected ViewHolder<NearlyPeople.MsgBean> onCreateViewHolder(View root, int viewType) {
            return new NearlyPeopleHolder(root);
        }

        @Override
        protected int getItemViewType(int position, NearlyPeople.MsgBean msgBean) {
            // The layout id doubles as the view type.
            return R.layout.item_nearly_people;
        }
    }

    /**
     * An inner class, so its listeners can start activities from NearlyPeopleActivity.this.
     */
    class NearlyPeopleHolder extends RecyclerAdapter.ViewHolder<NearlyPeople.MsgBean> {
        @BindView(R.id.tvNickName)
        TextView tv_nick_name;
        @BindView(R.id.tvAge)
        TextView tv_age;
        @BindView(R.id.sivGroupHead)
        SImageView sivGroupHead;
        @BindView(R.id.ivSex)
        ImageView iv_sex;
        @BindView(R.id.llSexBg)
        View llSexBg;
        @BindView(R.id.rl_item_root)
        View rl_item_root;
        @BindView(R.id.tv_distance)
        TextView tv_distance;
        @BindView(R.id.tvSelfText)
        TextView tv_self_text;

        public NearlyPeopleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final NearlyPeople.MsgBean msgBean) {
            // Distances under 1 round up to a fixed step: 0.05 shows 100m, 0.3 shows 500m and 0.7
            // shows 1km. From 1 upward the int cast drops the fraction, so 2.9 shows 2km.
            if (msgBean.range < 1){
                if (msgBean.range<0.1){
                    tv_distance.setText("距离：100m");
                }else if (msgBean.range<0.5){
                    tv_distance.setText("距离：500m");
                }else{
                    tv_distance.setText("距离：1km");
                }
            }else{
                tv_distance.setText("距离："+(int)(msgBean.range*1)+"km");
            }
            // Tapping the avatar opens the detail page whatever the relationship.
            sivGroupHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoleDetailInfoActivity.actionStar(NearlyPeopleActivity.this, msgBean.userId, Constant.KeyOfTransferData.ADD_ATTENTION_FROM_NEARLY_PEOPLE);
                }
            });
            // Returns two elements: the relationship kind, then the matching local record, whose
            // type depends on that kind.
            List<Object> objectList = User.getRelationshipRole(msgBean.userId, FanMiCache.getAccount());
            int kindRole = (int) objectList.get(0);
            final Object role = objectList.get(1);
            // 1: friend, 2: fans, 3: attention, 4: stranger
            switch (kindRole) {
                case 1:
                    // For friends, fans and followed users, the locally stored record supplies
                    // sex, age, name and avatar instead of the server row.
                    FriendDS friendDS = (FriendDS) role;
                    if (friendDS.sex == 1) {
                        llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                        iv_sex.setBackgroundResource(R.drawable.man_sex);
                    } else {
                        llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        iv_sex.setBackgroundResource(R.drawable.female_sex);
                    }
                    tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(friendDS.birthDate));
                    // A non-empty remark name is shown in place of the nickname.
                    if (friendDS.remarkName != null && !friendDS.remarkName.equals("")) {
                        tv_nick_name.setText(friendDS.remarkName);
                    } else {
                        tv_nick_name.setText(friendDS.roleNickName);
                    }
                    tv_self_text.setText(friendDS.myText);
                    sivGroupHead.setImageUrls(friendDS.roleHeadUrl);
                    // For friends, fans and followed users, tapping the row opens a chat.
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChattingActivity.actionStar(NearlyPeopleActivity.this, msgBean.userId);
                        }
                    });
                    break;
                case 2:
                    FansDS fansDS = (FansDS) role;
                    if (fansDS.sex == 1) {
                        llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                        iv_sex.setBackgroundResource(R.drawable.man_sex);
                    } else {
                        llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        iv_sex.setBackgroundResource(R.drawable.female_sex);
                    }
                    tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(fansDS.birthDate));
                    if (fansDS.remarkName != null && !fansDS.remarkName.equals("")) {
                        tv_nick_name.setText(fansDS.remarkName);
                    } else {
                        tv_nick_name.setText(fansDS.roleNickName);
                    }
                    tv_self_text.setText(fansDS.myText);
                    sivGroupHead.setImageUrls(fansDS.roleHeadUrl);
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChattingActivity.actionStar(NearlyPeopleActivity.this, msgBean.userId);
                        }
                    });
                    break;
                case 3:
                    AttentionDS attentionDS = (AttentionDS) role;
                    if (attentionDS.sex == 1) {
                        llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                        iv_sex.setBackgroundResource(R.drawable.man_sex);
                    } else {
                        llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        iv_sex.setBackgroundResource(R.drawable.female_sex);
                    }
                    tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(attentionDS.birthDate));
                    if (attentionDS.remarkName != null && !attentionDS.remarkName.equals("")) {
                        tv_nick_name.setText(attentionDS.remarkName);
                    } else {
                        tv_nick_name.setText(attentionDS.roleNickName);
                    }
                    tv_self_text.setText(attentionDS.myText);
                    sivGroupHead.setImageUrls(attentionDS.roleHeadUrl);
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChattingActivity.actionStar(NearlyPeopleActivity.this, msgBean.userId);
                        }
                    });
                    break;
                case 4:
                    // Strangers are shown from the server row, which has no remark name.
                    if (msgBean.sex == 1) {
                        llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                        iv_sex.setBackgroundResource(R.drawable.man_sex);
                    } else {
                        llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        iv_sex.setBackgroundResource(R.drawable.female_sex);
                    }
                    tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(msgBean.birthDate));
                    tv_nick_name.setText(msgBean.roleNickName);
                    tv_self_text.setText(msgBean.myText);
                    sivGroupHead.setImageUrls(msgBean.roleHeadUrl);
                    // Tapping a stranger's row shows a toast and opens the detail page instead of
                    // a chat.
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(NearlyPeopleActivity.this, "请先关注对方", Toast.LENGTH_SHORT).show();
                            RoleDetailInfoActivity.actionStar(NearlyPeopleActivity.this, msgBean.userId, Constant.KeyOfTransferData.ADD_ATTENTION_FROM_NEARLY_PEOPLE);
                        }
                    });
                    break;
            }
        }
    }

}
