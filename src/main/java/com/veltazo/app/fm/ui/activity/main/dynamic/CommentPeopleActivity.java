/*
 * Shows the users who liked a post, received as a serializable list in the launching intent.
 * onCreate runs initData, initUI and initEvent in that order. initData reads the list. initUI
 * binds the views and hands the list to a single-layout RecyclerAdapter. initEvent wires the back
 * button and registers on EventBus. Each LikeHolder looks up the liker in local LitePal tables and
 * fills the avatar, name, signature, age and sex badge from the first table that has a row. Row
 * and avatar clicks open the own-role editor, a chat or a role detail page, depending on the
 * account and the relationship found.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.SingleDynamicInfo;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.eventBus.RoleDetailInfoEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditRoleInfoActivity;
import com.szysky.customize.siv.SImageView;

import java.io.Serializable;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class CommentPeopleActivity extends BaseActivity {
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    private LikeAdapter likeAdapter;

    private List<SingleDynamicInfo.MsgBean.UserCirclePraisesBean> dynamicLikeHeadList;

    @BindView(R.id.rcvLikeInfo)
    RecyclerView rcvLikeInfo;

    /**
     * The cast to Serializable throws ClassCastException if the caller passes a List
     * implementation that is not Serializable.
     */
    public static void actionStar(Context context, List<SingleDynamicInfo.MsgBean.UserCirclePraisesBean> dynamicLikeHeadList) {

        Intent intent = new Intent(context, CommentPeopleActivity.class);
        // This key must match the one read in initData.
        intent.putExtra("dynamicLikeHeadList", (Serializable) dynamicLikeHeadList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_people);

        // initData has to come before initUI, because initUI adds dynamicLikeHeadList to the
        // adapter.
        initData();

        initUI();

        initEvent();

    }

    @Override
    protected void initUI() {
        // Binding fills the @BindView fields, so it must precede every use of tvTitleBackTxt and
        // rcvLikeInfo below.
        ButterKnife.bind(this);

        tvTitleBackTxt.setText("点赞详情");


        rcvLikeInfo.setLayoutManager(new LinearLayoutManager(this));
        likeAdapter = new LikeAdapter();
        // The list is added once here and never reloaded. Later refreshes only rebind the same
        // items.
        likeAdapter.add(dynamicLikeHeadList);
        rcvLikeInfo.setAdapter(likeAdapter);

    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registration happens here, and the unregister call is in onDestroy. Events posted before
        // initEvent runs are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because notifyDataSetChanged touches views. The rebind re-runs
     * onBind, which queries the tables again, so changed remark names, avatars or relationships
     * show up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleDetailInfoEvent event) {
        likeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The cast is unchecked. If the extra is absent, the list is null.
        dynamicLikeHeadList = (List<SingleDynamicInfo.MsgBean.UserCirclePraisesBean>) getIntent().getSerializableExtra("dynamicLikeHeadList");

    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    public class LikeAdapter extends RecyclerAdapter<SingleDynamicInfo.MsgBean.UserCirclePraisesBean> {
        @Override
        protected ViewHolder<SingleDynamicInfo.MsgBean.UserCirclePraisesBean> onCreateViewHolder(View root, int viewType) {
            return new LikeHolder(root);
        }

        /**
         * Every item returns the same layout id, so all rows share one view type.
         */
        @Override
        protected int getItemViewType(int position, SingleDynamicInfo.MsgBean.UserCirclePraisesBean userCirclePraisesBean) {
            //返回cell布局id
            return R.layout.item_contarct_friend_fragment;
        }
    }

    /**
     * LikeHolder is an inner, non-static class, so its click listeners can use
     * CommentPeopleActivity.this as the context for starting other screens.
     */
    class LikeHolder extends RecyclerAdapter.ViewHolder<SingleDynamicInfo.MsgBean.UserCirclePraisesBean> {

        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.sivGroupHead)
        SImageView sivGroupHead;

        @BindView(R.id.tvSelfText)
        TextView tvSelfText;
        @BindView(R.id.rlContactRoot)
        View rlContactRoot;

        @BindView(R.id.llSexBg)
        View llSexBg;
        @BindView(R.id.ivSex)
        ImageView ivSex;
        @BindView(R.id.tvAge)
        TextView tvAge;

        @BindView(R.id.rl_item_root)
        View rl_item_root;


        public LikeHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void onBind(SingleDynamicInfo.MsgBean.UserCirclePraisesBean likeModel) {

            tvNickName.setText(likeModel.roleNickName);
            sivGroupHead.setImageUrls(likeModel.roleHeadUrl);
            tvSelfText.setText("");
            tvAge.setText("");
            llSexBg.setVisibility(View.VISIBLE);

            // Five queries run synchronously on each bind. RoleInfoDS is matched by roleId and the
            // others by userId, and each id is turned into a string for the placeholder. The lists
            // are final so the click listeners below can capture them.
            final List<RoleInfoDS> roleInfoDSList = DataSupport.where("roleId=?", "" + likeModel.roleId).find(RoleInfoDS.class);
            final List<FriendDS> friendDSList = DataSupport.where("friendId=?", "" + likeModel.userId).find(FriendDS.class);
            final List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", "" + likeModel.userId).find(AttentionDS.class);
            final List<FansDS> fansDSList = DataSupport.where("fansId=?", "" + likeModel.userId).find(FansDS.class);
            final List<StrangerDS> strangerDSList = DataSupport.where("strangerId=?", "" + likeModel.userId).find(StrangerDS.class);

            // The tables are checked in a fixed order: friend, then attention, then fans, then
            // stranger, then own role. For example, a user present in both the attention and fans
            // tables is shown with the attention row's data.
            if (friendDSList.size() > 0) {
                FriendDS friendDS = friendDSList.get(0);
                //添值
                sivGroupHead.setImageUrls(friendDS.roleHeadUrl);

                if (friendDS.myText != null) {
                    tvSelfText.setText(friendDS.myText);
                }
                // A remark name replaces the nickname only when it is non-empty. Otherwise the
                // roleNickName set at the top stays.
                if (friendDS.remarkName != null && !friendDS.remarkName.equals("")) {
                    tvNickName.setText(friendDS.remarkName);
                }
                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(friendDS.birthDate));

                // Only sex 1 gets the boy badge. Every other value, 0 included, falls to the girl
                // badge.
                if (friendDS.sex == 1) {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    ivSex.setBackgroundResource(R.drawable.man_sex);

                } else {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    ivSex.setBackgroundResource(R.drawable.female_sex);
                }


            } else {
                if (attentionDSList.size() > 0) {
                    AttentionDS attentionDS = attentionDSList.get(0);
                    //添值
                    sivGroupHead.setImageUrls(attentionDS.roleHeadUrl);

                    if (attentionDS.remarkName != null && !attentionDS.remarkName.equals("")) {
                        tvNickName.setText(attentionDS.remarkName);
                    }
                    tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(attentionDS.birthDate));
                    if (attentionDS.sex == 1) {
                        llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                        ivSex.setBackgroundResource(R.drawable.man_sex);

                    } else {
                        llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        ivSex.setBackgroundResource(R.drawable.female_sex);
                    }

                    if (attentionDS.myText != null) {
                        tvSelfText.setText(attentionDS.myText);

                    }

                } else {

                    if (fansDSList.size() > 0) {
                        FansDS fansDS = fansDSList.get(0);
                        sivGroupHead.setImageUrls(fansDS.roleHeadUrl);

                        if (fansDS.remarkName != null && !fansDS.remarkName.equals("")) {
                            tvNickName.setText(fansDS.remarkName);
                        }

                        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(fansDS.birthDate));
                        if (fansDS.sex == 1) {
                            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                            ivSex.setBackgroundResource(R.drawable.man_sex);

                        } else {
                            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                            ivSex.setBackgroundResource(R.drawable.female_sex);
                        }

                        if (fansDS.myText != null) {
                            tvSelfText.setText(fansDS.myText);
                        }
                    } else {
                        // Stranger rows fill the row like the other relations, but they do not
                        // enable chat in the row click below.
                        if (strangerDSList.size() > 0) {
                            StrangerDS strangerDS = strangerDSList.get(0);

                            sivGroupHead.setImageUrls(strangerDS.roleHeadUrl);
                            if (strangerDS.myText != null) {
                                tvSelfText.setText(strangerDS.myText);
                            }
                            if (strangerDS.remarkName != null && !strangerDS.remarkName.equals("")) {
                                tvNickName.setText(strangerDS.remarkName);
                            }
                            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(strangerDS.birthDate));
                            if (strangerDS.sex == 1) {
                                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                                ivSex.setBackgroundResource(R.drawable.man_sex);

                            } else {
                                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                                ivSex.setBackgroundResource(R.drawable.female_sex);
                            }
                        } else {
                            // 自己的角色：从 RoleInfoDS 取值
                            if (roleInfoDSList.size() > 0) {
                                // The own-role branch never applies a remark name, so the nickname
                                // from the like record stays.
                                RoleInfoDS roleInfoDS = roleInfoDSList.get(0);

                                sivGroupHead.setImageUrls(roleInfoDS.roleHeadUrl);
                                if (roleInfoDS.myText != null) {
                                    tvSelfText.setText(roleInfoDS.myText);
                                }


                                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(roleInfoDS.birthDate));

                                if (roleInfoDS.sex == 1) {
                                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                                    ivSex.setBackgroundResource(R.drawable.man_sex);

                                } else {
                                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                                    ivSex.setBackgroundResource(R.drawable.female_sex);
                                }
                            } else {
                                // With no row in any table, the badge is hidden and the age and
                                // signature stay empty from the resets. Only the like record's
                                // nickname and avatar are shown.
                                llSexBg.setVisibility(View.GONE);
                            }
                        }

                    }

                }
            }


            // The listener is set on every bind, replacing the previous one, so it always uses
            // this item's likeModel and query results.
            rl_item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logged-in account is compared to the liker's userId as strings. For
                    // one's own like, the role editor opens only if a RoleInfoDS row exists;
                    // otherwise the click does nothing.
                    if (FanMiCache.getAccount().equals(likeModel.userId + "")) {
                        if (roleInfoDSList.size() > 0) {
                            EditRoleInfoActivity.actionStar(CommentPeopleActivity.this, roleInfoDSList.get(0));
                        }
                    } else {
                        // Chat is offered only to friend, attention or fans matches. Strangers and
                        // unknown users get a toast and the role detail page instead.
                        if (friendDSList.size() > 0 || attentionDSList.size() > 0 || fansDSList.size() > 0) {
                            ChattingActivity.actionStar(CommentPeopleActivity.this, likeModel.userId + "");
                        } else {
                            //跳转到详情页
                            Toast.makeText(CommentPeopleActivity.this, "请先关注对方", Toast.LENGTH_SHORT).show();
                            RoleDetailInfoActivity.actionStar(CommentPeopleActivity.this, likeModel.userId + "", Constant.KeyOfTransferData.ADD_ATTENTION_FROM_DYNAMIC);
                        }
                    }
                }
            });
            // Unlike the row click, an avatar click on another user always opens the role detail
            // page, whatever the relationship.
            sivGroupHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FanMiCache.getAccount().equals(likeModel.userId + "")) {
                        RoleDetailInfoActivity.actionStar(CommentPeopleActivity.this, likeModel.userId + "", Constant.KeyOfTransferData.ADD_ATTENTION_FROM_DYNAMIC);
                    } else if (roleInfoDSList.size() > 0) {
                        EditRoleInfoActivity.actionStar(CommentPeopleActivity.this, roleInfoDSList.get(0));
                    }
                }
            });


        }
    }


}
