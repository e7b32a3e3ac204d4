/*
 * Shows friend-circle notifications (comments and likes) passed in through the launching Intent,
 * with a button that appends older stored notifications for the current account. actionStar packs
 * the list into the Intent. onCreate then runs initData to read it, initUI to bind views, fill the
 * RecyclerView and query the older records, and initEvent to wire clicks; each step depends on the
 * one before it. NotifyHolder binds each row: it reads the linked dynamic and the sender's
 * relationship from the local database to choose a preview, name and avatar, and it opens the
 * dynamic's detail page on tap.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.CircleOfFriendSNotifyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.qiujuer.genius.ui.Ui;
import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;
import net.qiujuer.italker.face.Face;

import org.litepal.crud.DataSupport;

public class DetailFriendCircleNotifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rcvNotify)
    RecyclerView rcvNotify;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvMore)
    View tvMore;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    /**
     * Notifications handed over by the Intent. They are shown first, and the time of the last
     * element is the cutoff for the query of older records.
     */
    private List<CircleOfFriendSNotifyDS> currentCircleOfFriendSNotifyDSList;
    private NotifyAdapter notifyAdapter;
    /**
     * Stored notifications older than that cutoff, held back until tvMore is tapped.
     */
    private List<CircleOfFriendSNotifyDS> otherCircleOfFriendSNotifyDS;

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * Puts the list in the Intent under the same key string that initData reads, so the two must
     * stay identical. The list must be Serializable or the cast throws.
     */
    public static void actionStar(Context context,
                                  List<CircleOfFriendSNotifyDS> circleOfFriendSNotifyDSList){
        Intent intent = new Intent(context, DetailFriendCircleNotifyActivity.class);
        intent.putExtra("List<CircleOfFriendSNotifyDS>", (Serializable) circleOfFriendSNotifyDSList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_friend_circle_notify);
        // initData must come before initUI, which reads the list, and initUI must come before
        // initEvent, which needs the views bound there.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding must happen first; until then every @BindView field is null.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("朋友圈");
        // 初始化Recycler
        rcvNotify.setLayoutManager(new LinearLayoutManager(this));
        notifyAdapter = new NotifyAdapter();
        notifyAdapter.add(currentCircleOfFriendSNotifyDSList);
        rcvNotify.setAdapter(notifyAdapter);
        // Selects the current account's records whose time is strictly below the last passed
        // item's time, turned into a string for the placeholder. With a last time of 1000, a
        // record at 999 qualifies and one at 1000 does not. The passed list must hold at least one
        // item here.
        otherCircleOfFriendSNotifyDS = DataSupport.where("userId=? and time<?", FanMiCache.getAccount(), currentCircleOfFriendSNotifyDSList.get(currentCircleOfFriendSNotifyDSList.size() - 1).time + "").find(CircleOfFriendSNotifyDS.class);
        if (otherCircleOfFriendSNotifyDS.size() > 0){
            tvMore.setVisibility(View.VISIBLE);
            // Reverses the order the query returned before these rows are offered for appending.
            Collections.reverse(otherCircleOfFriendSNotifyDS);
        } else {
            tvMore.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        currentCircleOfFriendSNotifyDSList = (List<CircleOfFriendSNotifyDS>) this.getIntent().getSerializableExtra("List<CircleOfFriendSNotifyDS>");
    }

    @Override
    public void onClick(View v) {
        if (v == tvMore) {
            // Appends the older rows after the current ones and hides the button, so they are
            // added only once.
            notifyAdapter.add(otherCircleOfFriendSNotifyDS);
            tvMore.setVisibility(View.GONE);
        } else if (v == rlTitleBack) {
            finish();
        }
    }

    /**
     * 适配器
     */
    private class NotifyAdapter extends RecyclerAdapter<CircleOfFriendSNotifyDS> {
        @Override
        protected ViewHolder<CircleOfFriendSNotifyDS> onCreateViewHolder(View root, int viewType) {
            return new NotifyHolder(root);
        }

        @Override
        protected int getItemViewType(int position, CircleOfFriendSNotifyDS circleOfFriendSNotifyDS) {
            // Returns the row layout id as the view type, so every row shares one type.
            return R.layout.item_friend_circle_notify;
        }
    }

    /**
     * 自定义Holder
     */
    class NotifyHolder extends RecyclerAdapter.ViewHolder<CircleOfFriendSNotifyDS> {

        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.tvCommentContent)
        TextView tvCommentContent;
        @BindView(R.id.tvCommentTime)
        TextView tvCommentTime;
        @BindView(R.id.ivDynamicPic)
        ImageView ivDynamicPic;
        @BindView(R.id.tvDynamicTxt)
        TextView tvDynamicTxt;

        public NotifyHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(CircleOfFriendSNotifyDS circleOfFriendSNotifyDS) {
            // The preview comes from the locally stored dynamic with this circleId. If there is
            // none, the preview views stay empty.
            tvDynamicTxt.setText("");
            // Holders are reused across rows, so the old preview text and any pending or shown
            // image are cleared before the new lookup. Otherwise a row with no stored dynamic
            // would show the previous row's preview.
            Glide.with(DetailFriendCircleNotifyActivity.this).clear(ivDynamicPic);
            ivDynamicPic.setImageDrawable(null);
            // Only the first matching record is used.
            List<DynamicDS> dynamicDSList = DataSupport.where("dynamicId=?", circleOfFriendSNotifyDS.circleId).find(DynamicDS.class);
            if (dynamicDSList.size() > 0) {
                DynamicDS dynamicDS = dynamicDSList.get(0);
                // Only one preview kind is shown, checked in this order: text, then video, then
                // images, then audio. A dynamic with both text and images shows only the text.
                if (dynamicDS.dynamicText != null && !dynamicDS.dynamicText.equals("")) {
                    SpannableString spannableString = new SpannableString(dynamicDS.dynamicText);
                    // The emoji size is 35 dp converted to pixels, for example 70 px on a screen
                    // with density 2. Face.decode receives the spannable and this size before the
                    // text is set.
                    int size = (int) Ui.dipToPx(getResources(), 35);
                    Face.decode(tvDynamicTxt, spannableString, size);
                    tvDynamicTxt.setText(spannableString);
                } else if (dynamicDS.dynamicVideoUrl != null && !dynamicDS.dynamicVideoUrl.equals("")){
                    GlideUtil.load(DetailFriendCircleNotifyActivity.this, dynamicDS.dynamicVideoUrl, ivDynamicPic, new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
                } else if (dynamicDS.dynamicImagesUrl != null && !dynamicDS.dynamicImagesUrl.equals("")){
                    // Image URLs are stored comma-separated and only the first is previewed, so
                    // a.jpg,b.jpg gives a.jpg.
                    String[] imageUrls = dynamicDS.dynamicImagesUrl.split(",");
                    GlideUtil.load(DetailFriendCircleNotifyActivity.this, imageUrls[0], ivDynamicPic, new RequestOptions().placeholder(R.drawable.pic_loading2).error(R.drawable.load_error).transforms(new CenterCrop(), new GlideRoundTransform()));
                } else if (dynamicDS.dynamicAudioUrl != null && !dynamicDS.dynamicAudioUrl.equals("")) {
                    // Audio has no picture of its own, so the record_ing drawable is shown
                    // instead.
                    GlideUtil.load(DetailFriendCircleNotifyActivity.this, R.drawable.record_ing, ivDynamicPic, new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
                }
            }
            // The name and avatar start as the values stored in the notification. They are
            // replaced only when the relationship lookup yields a friend, followed or fan record.
            String roleNickName = circleOfFriendSNotifyDS.adverseNickName;
            String headUrl = circleOfFriendSNotifyDS.adverseHead;
            List<?> relationShipRule = User.getRelationshipRole(circleOfFriendSNotifyDS.notifyId, FanMiCache.getAccount());
            // Only the element at index 1 is examined, and its class decides which record supplies
            // the name and avatar.
            Object obRole = relationShipRule.get(1);
            if (obRole instanceof FriendDS) {
                FriendDS friendDS = (FriendDS) obRole;
                // A non-empty remark name wins over the role's own nickname; the same rule repeats
                // for each relationship kind below.
                if (friendDS.remarkName != null && !friendDS.remarkName.equals("")) {
                    roleNickName = friendDS.remarkName;
                } else {
                    roleNickName = friendDS.roleNickName;
                }
                headUrl = friendDS.roleHeadUrl;
            } else if (obRole instanceof AttentionDS) {
                AttentionDS attentionDS = (AttentionDS) obRole;
                if (attentionDS.remarkName != null && !attentionDS.remarkName.equals("")) {
                    roleNickName = attentionDS.remarkName;
                } else {
                    roleNickName = attentionDS.roleNickName;
                }
                headUrl = attentionDS.roleHeadUrl;
            } else if (obRole instanceof FansDS) {
                FansDS fansDS = (FansDS) obRole;
                if (fansDS.remarkName != null && !fansDS.remarkName.equals("")) {
                    roleNickName = fansDS.remarkName;
                } else {
                    roleNickName = fansDS.roleNickName;
                }
                headUrl = fansDS.roleHeadUrl;
            }
            // 赋值
            GlideUtil.load(DetailFriendCircleNotifyActivity.this, headUrl, ivHead, new RequestOptions().transforms(new CenterCrop(), new GlideCircleTransform()));
            tvNickName.setText(roleNickName);
            tvCommentTime.setText(AndroidDateFormate.JudgMentShowFormate(circleOfFriendSNotifyDS.time));
            // Putting the constant first keeps a null msgType in the like branch instead of
            // throwing.
            if ("2".equals(circleOfFriendSNotifyDS.msgType)){
                switch (circleOfFriendSNotifyDS.commentType){
                    // Comment type 1 is text, decoded for emoji at the same 35 dp size as the
                    // preview.
                    case "1" :
                        SpannableString spannableString = new SpannableString(circleOfFriendSNotifyDS.commentTxt);
                        int size = (int) Ui.dipToPx(getResources(), 35);
                        Face.decode(tvCommentContent, spannableString, size);
                        tvCommentContent.setText(spannableString);
                        break;
                    case "2" :
                        // Voice comments get fixed text in place of their content.
                        tvCommentContent.setText("轻轻地留下了语音，点击即查看详情");
                        break;
                }
            } else {
                // Any message type other than 2 is shown as a like.
                tvCommentContent.setText("默默地点了个赞");
            }
            // 监听器
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDetailDynamicInfoActivity.actionStar(DetailFriendCircleNotifyActivity.this, circleOfFriendSNotifyDS.circleId, false, false);
                }
            });
        }
    }
}
