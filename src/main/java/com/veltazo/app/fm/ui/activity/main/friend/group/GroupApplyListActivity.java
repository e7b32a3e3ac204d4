/*
 * Shows the stored join-group notifications for one group and lets a group member agree to or
 * ignore each pending one. onCreate loads the list with initData before initUI builds the
 * RecyclerView around it, and then initEvent wires the back button and subscribes to EventBus.
 * Each NotificationDS is drawn by untreatedHolder while isDeal is not 1 and by processedHolder
 * once it is, and both parse the JSON in its content field to fill the row. Ignoring updates the
 * entry in memory and in the database. Agreeing hands off to User.adminAgreeJoinGroup, and a later
 * GroupEvent reloads the whole list from storage and closes the loading dialog.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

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

import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class GroupApplyListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initUI; its item view type decides which holder class renders each notification.
     */
    private Adapter adapter;
    /**
     * Id of the group whose requests are listed, taken from the group_id extra; the list queries
     * in both initData and onEvent filter by it.
     */
    private String groupId;
    /**
     * Current backing list; every GroupEvent replaces it wholesale rather than editing single
     * items.
     */
    private List<NotificationDS> notificationDSList;
    /**
     * Kept so onClick can recognise the back view by identity.
     */
    private View rlTitleBack;

    /**
     * Puts the group id under the group_id key that initData reads back, then starts this activity
     * from the given context.
     */
    public static void actionStar(Context context, String groupId) {
        Intent intent = new Intent(context, GroupApplyListActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        // initData must come first, because initUI hands notificationDSList to the adapter and
        // reads its size.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // The back view, title text and list are then looked up directly with findViewById rather
        // than through annotated fields.
        ButterKnife.bind(this);
        rlTitleBack = findViewById(R.id.rlTitleBack);
        ((TextView) findViewById(R.id.tvTitleBackTxt)).setText("申请列表");
        RecyclerView rcvApply = (RecyclerView) findViewById(R.id.rcvShowApply);
        rcvApply.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        adapter.add(notificationDSList);
        rcvApply.setAdapter(adapter);
        // Starts the list at its last entry; with five notifications it scrolls to position 4.
        rcvApply.scrollToPosition(notificationDSList.size() - 1);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        // Matched by the unregister in onDestroy; without this registration onEvent never receives
        // GroupEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps EventBus from delivering further events to
        // this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        groupId = getIntent().getStringExtra("group_id");
        // Reads this group's request and invite notifications through User; the adapter shows them
        // in the order returned.
        notificationDSList = User.readNotifiAboutRequestJoinGroup(groupId);
    }


    @Override
    public void onClick(View v) {
        if (v == rlTitleBack) {
            finish();
        }
    }


    /**
     * Runs on the main thread because it touches the adapter and the dialog. The list is re-read
     * from storage so a row handled through adminAgreeJoinGroup switches to the processed layout,
     * and the dialog opened by the agree button is closed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent groupEvent) {
        notificationDSList = User.readNotifiAboutRequestJoinGroup(groupId);
        adapter.replace(notificationDSList);
        adapter.notifyDataSetChanged();
        loadingDialog.dismiss();
    }


    /**
     * Row for a notification not yet handled; its two buttons act on the request it shows.
     */
    class untreatedHolder extends BaseHolder {
        @BindView(R.id.btnAgree)
        View btnAgree;
        @BindView(R.id.btnOverLook)
        View btnOverLook;
        private final CircleImageView civHead;
        private final TextView tvNickName;
        private final TextView tvApplyType;
        private final TextView tvTime;
        private final View llSexBg;
        private final ImageView ivSexIcon;
        private final TextView tvAge;
        private String beInviterNickName;
        private String senderNickName;
        private String groupId;
        private String applyType;
        /**
         * Id and role id passed to adminAgreeJoinGroup, filled according to the notification type.
         */
        private String requestId;
        private String requestRoleId;

        public untreatedHolder(View itemView) {
            super(itemView);
            civHead = (CircleImageView) itemView.findViewById(R.id.civHead);
            tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
            tvApplyType = (TextView) itemView.findViewById(R.id.tvApplyType);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            llSexBg = itemView.findViewById(R.id.llSexBg);
            ivSexIcon = (ImageView) itemView.findViewById(R.id.ivSexIcon);
            tvAge = (TextView) itemView.findViewById(R.id.tvAge);
        }

        @Override
        protected void onBind(final NotificationDS notificationDS) {
            // The time label is set before any JSON parsing, so it shows even when the content
            // fails to parse.
            String notificationTime = AndroidDateFormate.JudgMentShowFormate(notificationDS.notificationTime);
            tvTime.setText(notificationTime);
            try {
                JSONObject jobj = new JSONObject(notificationDS.content);
                String notification_center = jobj.getString("notification_center");
                // Reset on every bind because holders are reused; a notification_center value
                // matching neither case leaves requestId and requestRoleId at "-1" and applyType
                // empty.
                requestId = "-1";
                requestRoleId = "-1";
                // This local shadows both the holder's and the activity's groupId, so the member
                // lookup and the agree call use the group id from this notification's JSON.
                final String groupId = jobj.getString("group_id");   //群id
                applyType = "";
                switch (notification_center) {
                    case "request_join_a_group":
                        String senderPhoto = jobj.getString("sender_head");
                        String senderBirthDate = jobj.getString("sender_birth_date");
                        String senderSingleSex = jobj.getString("sender_sex");
                        applyType = jobj.getString("group_apply_type");  // 1系统推荐群 2 群号搜索 3 群标签搜索 4 二维码分享
                        senderNickName = jobj.getString("FROM_NICK_NAME");
                        String from_role_id = jobj.getString("from_role_id");

                        // Maps the source code to a label, e.g. "3" shows the group-tag-search
                        // label; any unlisted value shows the same label as "2".
                        switch (applyType) {
                            case "1":
                                tvApplyType.setText("申请来源：系统群推荐");
                                break;
                            case "2":
                                tvApplyType.setText("申请来源：群号搜索");
                                break;
                            case "3":
                                tvApplyType.setText("申请来源：群标签搜索");
                                break;
                            case "4":
                                tvApplyType.setText("申请来源：二维码分享");
                                break;
                            default:
                                tvApplyType.setText("申请来源：群号搜索");
                                break;
                        }
                        tvNickName.setText(senderNickName);
                        GlideUtil.load(GroupApplyListActivity.this, senderPhoto, civHead, null);
                        // Only the string "1" selects the male icon and background; any other
                        // value selects the female ones.
                        if ("1".equals(senderSingleSex)) {
                            ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                        } else {
                            ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        }
                        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(senderBirthDate));
                        // For a direct request, the request account is the notification's
                        // adverAccid and the role id comes from from_role_id.
                        requestId = notificationDS.adverAccid;
                        requestRoleId = from_role_id;
                        break;
                    case "invite_friend_to_join_a_group_by_limit":
                        String beInviteToJoinUserId = jobj.getString("be_invite_to_join_user_id");    //被邀请的用户id
                        String beInviteToJoinRoleId = jobj.getString("be_invite_to_join_role_id");    //被邀请的人的角色id
                        String beInviterHead = jobj.getString("be_inviter_head");    //被邀请者头像
                        String beInviterDate = jobj.getString("be_inviter_date");    //被邀请者出生日期
                        String beInviterSex = jobj.getString("be_inviter_sex");    //被邀请者性别
                        // "0" marks a friend invitation in the applyType passed to
                        // adminAgreeJoinGroup, distinct from the source codes "1" to "4".
                        applyType = "0";  //特殊标注
                        beInviterNickName = jobj.getString("FROM_NICK_NAME");
                        tvApplyType.setText("申请来源：" + "好友邀请");
                        tvNickName.setText(beInviterNickName);
                        GlideUtil.load(GroupApplyListActivity.this, beInviterHead, civHead, null);
                        if ("1".equals(beInviterSex)) {
                            ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                        } else {
                            ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        }
                        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(beInviterDate));
                        // For an invitation, the invited user's id and role id from the JSON
                        // become the request target.
                        requestId = beInviteToJoinUserId;
                        requestRoleId = beInviteToJoinRoleId;
                        break;
                }


                // 拿到当前操作者的信息
                final GroupMemberDS groupMemberDS = DataSupport.where("groupId=? and userId=?", groupId, FanMiCache.getAccount()).find(GroupMemberDS.class).get(0);


                // If the member lookup above finds no row, get(0) throws and the outer catch exits
                // before either button gets a listener from this bind.
                btnAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is passed into adminAgreeJoinGroup and is dismissed either in
                        // the catch below or in onEvent.
                        loadingDialog.show();
                        try {
                            // The CustomNotification is restored from the bytes stored with the
                            // entry; a deserialization failure lands in the catch, which closes
                            // the dialog and shows request_failed.
                            CustomNotification requestNotification = (CustomNotification) User.bytesToObject(notificationDS.notificationByte);
                            // requestId, requestRoleId, applyType and senderNickName are read from
                            // the holder at click time, so they carry the values from its latest
                            // onBind.
                            new User().adminAgreeJoinGroup(groupId, requestId, requestRoleId, applyType, requestNotification, loadingDialog, senderNickName);
                        } catch (Exception e) {
                            loadingDialog.dismiss();
                            Toast.makeText(GroupApplyListActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                });

                // 忽略  默认不同意
                btnOverLook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changing the in-memory entry makes getItemViewType return the processed
                        // layout on the refresh below, and dealType 3 makes processedHolder show
                        // the ignored label.
                        notificationDS.isDeal = 1;
                        notificationDS.dealType = 3;
                        notificationDS.dealName = groupMemberDS.roleNickName;
                        notificationDS.dealId = groupMemberDS.userId;
                        // A fresh object carries only the four columns to change, and updateAll
                        // writes them to every stored row whose notificationTime equals this
                        // entry's.
                        NotificationDS dealUpdate = new NotificationDS();
                        dealUpdate.isDeal = 1;
                        dealUpdate.dealType = 3;
                        dealUpdate.dealName = groupMemberDS.roleNickName;
                        dealUpdate.dealId = groupMemberDS.userId;
                        dealUpdate.updateAll("notificationTime=?", "" + notificationDS.notificationTime);
                        // Ignoring posts no GroupEvent and shows no dialog; this refresh alone
                        // rebinds the row as processed.
                        adapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }


    /**
     * Uses layout resource ids as view types, so the value from getItemViewType is the same id
     * that onCreateViewHolder switches on.
     */
    private class Adapter extends RecyclerAdapter<NotificationDS> {

        // 条目类型
        @Override
        protected int getItemViewType(int position, NotificationDS notificationDS) {
            // isDeal 1 means handled, whether agreed or ignored; any other value, e.g. 0, gives
            // the untreated layout with its buttons.
            return notificationDS.isDeal == 1 ? R.layout.item_for_processed_notify : R.layout.item_for_untreated_notify;
        }

        @Override
        protected ViewHolder<NotificationDS> onCreateViewHolder(View root, int viewType) {
            switch (viewType) {
                case R.layout.item_for_processed_notify:
                    return new processedHolder(root);

                case R.layout.item_for_untreated_notify:
                    return new untreatedHolder(root);
                // An unexpected view type falls back to the read-only processed row.
                default:
                    return new processedHolder(root);
            }
        }

    }

    /**
     * Read-only row for a handled notification: shows who handled it and the outcome, plus the
     * same applicant details as untreatedHolder.
     */
    class processedHolder extends BaseHolder {
        @BindView(R.id.tvHandlers)
        TextView tvHandlers;
        @BindView(R.id.tvProcessedValue)
        TextView tvProcessedValue;
        private final CircleImageView civHead;
        private final TextView tvNickName;
        private final TextView tvApplyType;
        private final TextView tvTime;
        private final View llSexBg;
        private final ImageView ivSexIcon;
        private final TextView tvAge;

        public processedHolder(View itemView) {
            super(itemView);
            civHead = (CircleImageView) itemView.findViewById(R.id.civHead);
            tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
            tvApplyType = (TextView) itemView.findViewById(R.id.tvApplyType);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            llSexBg = itemView.findViewById(R.id.llSexBg);
            ivSexIcon = (ImageView) itemView.findViewById(R.id.ivSexIcon);
            tvAge = (TextView) itemView.findViewById(R.id.tvAge);
        }

        @Override
        protected void onBind(NotificationDS notificationDS) {
            tvHandlers.setText("操作者:" + notificationDS.dealName);
            // Only dealType 1 reads as agreed; every other value, including the 3 set by the
            // ignore button, reads as ignored.
            if (notificationDS.dealType == 1) {
                tvProcessedValue.setText("已同意");
            } else {
                tvProcessedValue.setText("已忽略");
            }
            String notificationTime = AndroidDateFormate.JudgMentShowFormate(notificationDS.notificationTime);
            tvTime.setText(notificationTime);
            // The handler, outcome and time labels are already set when parsing starts, so a
            // content string that fails to parse still shows them.
            try {
                JSONObject jobj = new JSONObject(notificationDS.content);
                String notification_center = jobj.getString("notification_center");
                switch (notification_center) {
                    case "request_join_a_group":   // 申请入群
                        // The discarded getString calls still require these keys:
                        // JSONObject.getString throws JSONException for a missing key, which sends
                        // the rest of this bind to the catch.
                        jobj.getString("group_id");
                        String senderPhoto = jobj.getString("sender_head");
                        String senderBirthDate = jobj.getString("sender_birth_date");
                        String senderSingleSex = jobj.getString("sender_sex");
                        String applyType = jobj.getString("group_apply_type"); // 1系统推荐群 2 群号搜索 3 群标签搜索 4 二维码分享

                        String senderNickName = jobj.getString("FROM_NICK_NAME");
                        jobj.getString("from_role_id");

                        // Here the raw group_apply_type is appended without mapping, e.g. "4"
                        // shows as 申请来源：4.
                        tvApplyType.setText("申请来源：" + applyType);
                        tvNickName.setText(senderNickName);
                        GlideUtil.load(GroupApplyListActivity.this, senderPhoto, civHead, null);
                        if ("1".equals(senderSingleSex)) {
                            ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                        } else {
                            ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        }
                        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(senderBirthDate));
                        break;
                    case "invite_friend_to_join_a_group_by_limit":  // 邀请好友入群
                        jobj.getString("be_invite_to_join_user_id");
                        String beInviterHead = jobj.getString("be_inviter_head");    //被邀请者头像
                        String beInviterDate = jobj.getString("be_inviter_date");    //被邀请者出生日期
                        String beInviterSex = jobj.getString("be_inviter_sex");    //被邀请者性别
                        String beInviterNickName = jobj.getString("FROM_NICK_NAME");
                        tvApplyType.setText("申请来源：" + "好友邀请");
                        tvNickName.setText(beInviterNickName);
                        GlideUtil.load(GroupApplyListActivity.this, beInviterHead, civHead, null);
                        if ("1".equals(beInviterSex)) {
                            ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                        } else {
                            ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        }
                        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(beInviterDate));
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Common base for both row types; processedHolder and untreatedHolder each override its empty
     * onBind.
     */
    class BaseHolder extends RecyclerAdapter.ViewHolder<NotificationDS> {

        public BaseHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(NotificationDS notificationDS) {

        }
    }

}
