/*
 * Shows the stored notifications of one category in a scrolling list and lets the user act on
 * them. actionStar passes a category number. initData loads the matching list from the User
 * helpers, initUI binds the views, sets the title and fills NotifyCenterAdapter, and initEvent
 * scrolls to the end. The adapter picks one of five row holders from each notification's
 * custom_notification_type. The holders read and write NotificationDS rows keyed by the
 * notification time. Accept and reject actions go through a server request or a NIM custom
 * notification, and only then is the local row marked as dealt and the list redrawn.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.andy.qpopuwindow.QPopuWindow;

import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NeedHelpDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.myNeed.MyDetailNeedInfoActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.myTask.MyDetailTaskInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;
import com.veltazo.app.fm.ui.activity.main.organization.DetailOrganizationNoticeInfoActivity;
import com.veltazo.app.fm.ui.activity.main.organization.EditOrganizationActivity;
import com.veltazo.app.fm.ui.activity.main.sos.SOSDetailInfoActivity;
import com.szysky.customize.siv.SImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**通知中心详情页
 */

public class NotificationDetailInfoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These views are filled by ButterKnife.bind(this) in initUI, so they are still null while
     * initData runs.
     */
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rcvNotifyCenter)
    RecyclerView rcvNotifyCenter;
    /**
     * Category chosen by the launching Intent: 1 friends, 2 service, 3 pay helper, 5 SOS and 6
     * organization, matching the switches in initUI and initData. It is -1 when the extra is
     * absent, which leaves the title untouched and the list empty.
     */
    private int notifyType;
    /**
     * Screen coordinates of the latest touch. dispatchTouchEvent refreshes them before any child
     * sees the event, so the long-press delete popups of every holder open where the finger is.
     * The int cast truncates, so 120.7 becomes 120.
     */
    private float rawX;
    private float rawY;
    /**
     * Shared by all holders. After a database change they call notifyDataSetChanged on it, and the
     * delete popups pass the edited customNotificationList back through replace.
     */
    private NotifyCenterAdapter notifyCenterAdapter;
    /**
     * Backing list for the adapter. initData may swap the initial empty list for one from the User
     * helpers, and the delete actions remove entries from this same list before handing it back to
     * the adapter.
     */
    private List<CustomNotification>  customNotificationList;
    /**
     * The pattern 0.00 always prints two decimals. PayHelperHolder uses it to turn cent amounts
     * into currency text.
     */
    private DecimalFormat decimalFormat;
    private String[] serviceTitleHint={"应邀通知", "应邀确认通知", "服务确认通知", "服务开始通知", "确认开始通知", "服务完成通知", "需求下线通知", "服务拒绝通知", "开始失败通知"};
    /**
     * The extra key must match the one read in initData. For example, actionStar(context, 5) opens
     * the SOS list.
     */
    public static void actionStar(Context context,int notifyType){
        Intent intent=new Intent(context,NotificationDetailInfoActivity.class);
        intent.putExtra("notifyType",notifyType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail_info);
        // initData must run first because initUI hands customNotificationList to the adapter.
        // initEvent runs last because it uses the bound back button and the list size.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding comes first because every later line here uses a bound view.
        ButterKnife.bind(this);
        // A type outside 1, 2, 3, 5 and 6 leaves the title text untouched.
        switch (notifyType){
            case 1:
                tvTitleBackTxt.setText("交友通知");
                break;
            case 2:
                tvTitleBackTxt.setText("服务通知");
                break;
            case 3:
                tvTitleBackTxt.setText("支付助手");
                break;
            case 5:
                tvTitleBackTxt.setText("SOS通知");
                break;
            case 6:
                tvTitleBackTxt.setText("组织通知");
                break;
        }
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rcvNotifyCenter.setLayoutManager(layoutManager);
        notifyCenterAdapter=new NotifyCenterAdapter();
        // The list is added before the adapter is attached, so the first layout pass already has
        // every loaded row.
        notifyCenterAdapter.add(customNotificationList);
        rcvNotifyCenter.setAdapter(notifyCenterAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        // Positions the list at its last entry. This relies on initUI having already filled the
        // adapter.
        rcvNotifyCenter.scrollToPosition(customNotificationList.size() - 1);
    }

    @Override
    protected void initData() {
        decimalFormat=new DecimalFormat("0.00");
        // Defaults to -1 when the extra is missing. -1 matches no case below, so the list stays
        // empty.
        notifyType = getIntent().getIntExtra("notifyType", -1);
        // This empty list is what remains for any type the switch does not handle, so initUI and
        // initEvent get a non-null list in that case.
        customNotificationList=new ArrayList<>();
        switch (notifyType){
            case 1:   //交友通知
                // Friend notifications are filtered in place. An item is dropped when the role it
                // is addressed to is hidden, or when its sender appears in the hidden list.
                customNotificationList = User.readNotificationCenterFromDB(false);
                //进行关于的隐藏判断
                List<String> hideRoleAboutIds = User.getHideRoleAboutIds();
                // An explicit Iterator is used because iterator.remove is the way to delete during
                // a traversal without triggering a ConcurrentModificationException.
                Iterator<CustomNotification> iterator = customNotificationList.iterator();
                while (iterator.hasNext()) {
                    CustomNotification next = iterator.next();
                    String content = next.getContent();
                    try {
                        JSONObject jsonObject=new JSONObject(content);
                        // For friend requests, the receiving role decides. Its RoleInfoDS row is
                        // looked up by to_role_id, and at least one such row is expected, since
                        // get(0) is called and only JSONException is caught below.
                        if (jsonObject.getString("notification_center").equals("add_friend_request")){  //代表是请求添加好友通知  判断本角色是否隐藏
                            String to_role_id = jsonObject.getString("to_role_id");
                            List<RoleInfoDS> roleDSList = DataSupport.where("roleId=?", to_role_id).find(RoleInfoDS.class);
                            // Putting the literal string first means a null isHide counts as not
                            // hidden.
                            if ("true".equals(roleDSList.get(0).isHide)){
                                iterator.remove();   //隐藏   则过滤此通知
                            }
                        }else {  //其他的交友通知则进行  通知来自对象角色是否被隐藏了
                            // The sender account is matched against hideRoleAboutIds as a plain
                            // string, so both must use the same id format as getFromAccount.
                            String fromAccount = next.getFromAccount();
                            if (hideRoleAboutIds.contains(fromAccount)) { //是隐藏过滤 有则刚好移除掉
                                iterator.remove();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2: //服务通知
                // Service, pay helper, SOS and organization lists are shown without any filtering.
                customNotificationList = User.readServiceCenterFromDB();
                break;
            case 3:
                customNotificationList= User.readPayHelperFromDB();
                break;
            case 5:
                customNotificationList= User.readSOSNotifyFromDB();
                break;
            case 6:
                customNotificationList= User.readOrganizationNotifyFromDB();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // An identity comparison is enough because rlTitleBack is the only view given this
        // listener.
        if (v == rlTitleBack) {
            finish();
        }
    }

    /**
     * Handles the agree and reject buttons of an organization or group join request. Agreeing
     * calls the server with the request id and then marks the stored row as dealt: dealType 1 for
     * code 200, or 3 for code -1, when the server's msg is also shown. Rejecting makes no request
     * and stores dealType 2 at once. OrganizationHolder turns 1, 2 and 3 into the agreed, rejected
     * and handled hints.
     */
    private void dealOrganizationApplyByServer(final boolean isAgree, final CustomNotification customNotification, int id) {
        if (isAgree) {
            // The loading dialog is shown only on the agree path, because rejecting has nothing to
            // wait for.
            loadingDialog.show();
            OkGo.<String>get("http://www.app.example/rice-main-business/comfirm/request/institu/frame/work/into")
                    .tag(this)
                    .params("id",id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.getInt("code");
                                // A fresh NotificationDS serves as the values for updateAll, which
                                // writes them to every row matched below.
                                NotificationDS notificationDS = new NotificationDS();
                                notificationDS.isDeal = 1;
                                // Any code other than 200 or -1 still marks the row dealt but sets
                                // no dealType in this switch.
                                switch (code) {
                                    case 200:
                                        notificationDS.dealType = 1;
                                        break;
                                    case -1:
                                        notificationDS.dealType = 3;
                                        String msg = jsonObject.getString("msg");
                                        Toast.makeText(NotificationDetailInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                                // Rows are matched by the notification time written as text, so a
                                // time of 123456 matches the string "123456". Every holder uses
                                // the same key for its row lookup and its delete.
                                notificationDS.updateAll("notificationTime=?", customNotification.getTime() + "");
                                // The redraw rebinds the rows, and OrganizationHolder re-reads the
                                // stored row, so the buttons disappear and the hint shows the new
                                // state.
                                notifyCenterAdapter.notifyDataSetChanged();
                                loadingDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // After a network failure the row stays undealt, so the buttons remain
                            // and the user can try again.
                            loadingDialog.dismiss();
                            Toast.makeText(NotificationDetailInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Rejection is handled locally: this method sends no request for it.
            NotificationDS notificationDS = new NotificationDS();
            notificationDS.isDeal = 1;
            notificationDS.dealType = 2;
            notificationDS.updateAll("notificationTime=?", customNotification.getTime()+"");
            notifyCenterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Answers an SOS binding request. Agreeing first confirms on the server with the emergency id
     * and sends the reply notification only on code 200. Rejecting skips the server and sends the
     * reply directly. The loading dialog opened here is closed either below on failure or in the
     * callbacks of sendDealNotify.
     */
    private void dealResultByServer(final boolean isAgree, final CustomNotification customNotification, String emergencyId) {
        loadingDialog.show();
        if (isAgree) {
            OkGo.<String>get("http://www.app.example/rice-main-business/sos/user/info/contacs/build/response")
                    .tag(this)
                    .params("id",emergencyId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.getInt("code") == 200) {
                                    sendDealNotify(isAgree,customNotification);
                                    // Returning here keeps the dialog open, and sendDealNotify
                                    // dismisses it when the send finishes.
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached when the code is not 200 or the body is not valid JSON, so
                            // both cases report a failed request.
                            Toast.makeText(NotificationDetailInfoActivity.this,R.string.request_failed,Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            Toast.makeText(NotificationDetailInfoActivity.this,R.string.request_failed,Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }
                    });
        }else {
            sendDealNotify(isAgree,customNotification);
        }
    }

    /**
     * Sends the requester a P2P custom notification saying whether the binding was accepted, then
     * records the outcome locally. The keys written here are custom_notification_type sos_notify,
     * sos_notify, FROM_NICK_NAME and sender_head. SoSHolder reads these same keys for the
     * non-numeric SOS types, so renaming one means changing both places.
     */
    private  void sendDealNotify(final boolean isAgree, final CustomNotification receiveCustomNotification){
        //拿到当前角色的信息
        List<AccountDS> accountDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
        String defalutRoleId = accountDSList.get(0).defalutRoleId;
        List<RoleInfoDS> roleInfoDSList = DataSupport.where("roleId=?", defalutRoleId).find(RoleInfoDS.class);
        final RoleInfoDS roleInfoDS = roleInfoDSList.get(0);
        final CustomNotification customNotification=new CustomNotification();
        // Addressing the reply to the original notification's sender returns it to whoever asked
        // for the binding.
        customNotification.setSessionId(receiveCustomNotification.getFromAccount());
        customNotification.setSessionType(SessionTypeEnum.P2P);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("custom_notification_type","sos_notify");
            if (isAgree)  //同意的情况
                jsonObject.put("sos_notify","bind_sos_succeed");
            else
                jsonObject.put("sos_notify","bind_sos_failed");   //此时为被添加的角色同意还是不同意的状态
            jsonObject.put("FROM_NICK_NAME",roleInfoDS.roleNickName);
            jsonObject.put("sender_head",roleInfoDS.roleHeadUrl);
            customNotification.setContent(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing false asks the SDK not to limit delivery to recipients who are online at send
        // time.
        customNotification.setSendToOnlineUserOnly(false);
        //开始发送
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                //发送成功   保存信息到本地
                NotificationDS notificationDS=new NotificationDS();
                notificationDS.isDeal=1;
                if (isAgree){
                    notificationDS.dealType=1;
                    // An accepted binding also stores a NeedHelpDS pair made of the current
                    // account and the requester.
                    NeedHelpDS needHelpDS=new NeedHelpDS();
                    needHelpDS.userId= FanMiCache.getAccount();
                    needHelpDS.adverseId=receiveCustomNotification.getFromAccount();
                    needHelpDS.save();
                } else
                    notificationDS.dealType=2;
                notificationDS.updateAll("notificationTime=?",receiveCustomNotification.getTime()+"");
                notifyCenterAdapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailed(int i) {
                loadingDialog.dismiss();
            }

            @Override
            public void onException(Throwable throwable) {
                loadingDialog.dismiss();
            }
        });
    }

    //获取触摸的位置重写方法
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Coordinates are captured on every event before super dispatches it. A long-press
        // listener that reads rawX and rawY therefore sees the position of the press that
        // triggered it.
        rawX = event.getRawX();
        rawY = event.getRawY();
        return super.dispatchTouchEvent(event);
    }

    //重写方法,不让软键盘弹出
    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * Renders organization_notify items. The parsed ids are kept in fields rather than in captured
     * locals, and the click listeners read those fields only when clicked. A listener therefore
     * uses the values from this holder's most recent bind.
     */
    class OrganizationHolder extends RecyclerAdapter.ViewHolder<CustomNotification>{
        @BindView(R.id.tvNotifyDetailType)
        TextView tvNotifyDetailType;
        @BindView(R.id.sivHint)
        SImageView sivHint;
        @BindView(R.id.tvNotifyDetailContent)
        TextView tvNotifyDetailContent;
        @BindView(R.id.btnSecondEnd)
        Button btnSecondEnd;
        @BindView(R.id.btnEnd)
        Button btnEnd;
        @BindView(R.id.tvNotifyTime)
        TextView tvNotifyTime;
        @BindView(R.id.tvHint)
        TextView tvHint;
        @BindView(R.id.tvOrganizationName)
        TextView tvOrganizationName;
        private int requestType;//申请类型:1为组织申请,其它为群组申请
        /**
         * Set only in the join-request and approval cases. The item click uses it to open that
         * organization.
         */
        private int toOrganizationId;
        private int fromOrganizationId;
        private JSONObject requestFrameWorkInfo;
        private JSONObject requestUserCrowdInfo;
        /**
         * Request id from requestInfoMsg, sent to the server when the user agrees.
         */
        private int id;
        private String fromGroupId;

        public OrganizationHolder(View itemView) {
            super(itemView);
        }


        @Override
        protected void onBind(final CustomNotification customNotification) {
            // Looks up the stored row for this notification by its time. One row is expected to
            // exist, because get(0) runs outside the try block.
            List<NotificationDS> notificationDSList = DataSupport.where("notificationTime=?", customNotification.getTime() + "").find(NotificationDS.class);
            final NotificationDS notificationDS = notificationDSList.get(0);
            LogUtil.d("customNotification",customNotification.getContent());
            // A long press opens a one-item popup at the last touch point. Choosing it deletes the
            // database rows with this time as well as the list entry.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    QPopuWindow.getInstance(NotificationDetailInfoActivity.this).builder
                            .bindView(v, getAdapterPosition())
                            .setPopupItemList(new String[]{"删除"})
                            .setPointers((int) rawX, (int) rawY)
                            .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                                @Override
                                public void onPopuListItemClick(View view, int position, int which) {
                                    if (which == 0) {
                                        DataSupport.deleteAll(NotificationDS.class, "notificationTime=?", customNotification.getTime()+"");
                                        customNotificationList.remove(customNotification);
                                        // When items remain, the shortened list is given to the
                                        // adapter through replace. When none remain, the adapter
                                        // is cleared.
                                        notifyCenterAdapter.replace(customNotificationList);
                                        //点击了删除按钮
                                        if (customNotificationList.size() > 0) {
                                            notifyCenterAdapter.replace(customNotificationList);
                                        }else {
                                            notifyCenterAdapter.clear();
                                        }
                                    }
                                }
                            })
                            .show();
                    return true;
                }
            });
            tvNotifyTime.setText(AndroidDateFormate.JudgMentShowFormate(customNotification.getTime()));
            try {
                String content = customNotification.getContent();
                JSONObject jsonObject=new JSONObject(content);
                // Expected content: value.msgText for the body text, and
                // value.requestBody.organization_notify to select the case. A missing key throws,
                // and filling the views stops at that point.
                JSONObject value = jsonObject.getJSONObject("value");
                String msgText = value.getString("msgText");
                tvNotifyDetailContent.setText(msgText);
                JSONObject requestBody = value.getJSONObject("requestBody");
                // 1 is a join request with agree and reject buttons, 2 an approved application, 3
                // an organization change and 5 an announcement. Any other value shows only the
                // body text and the time.
                int organization_notify = requestBody.getInt("organization_notify");
                switch (organization_notify){
                    case 1:  //1.申请加入组织
                        JSONObject requestInfoMsg = value.getJSONObject("requestBody").getJSONObject("requestInfoMsg");
                        requestType = requestInfoMsg.getInt("requestType");
                        id = requestInfoMsg.getInt("id");
                        toOrganizationId = requestInfoMsg.getInt("infoId");
                        String headImage;
                        String infoName;
                        // requestType 1 means an organization is applying, so its name and head
                        // image come from requestFrameWorkInfo. Any other value means a group,
                        // whose picture comes from requestUserCrowdInfo.
                        if (requestType==1){
                            tvNotifyDetailType.setText("组织申请");
                            requestFrameWorkInfo = value.getJSONObject("requestBody").getJSONObject("requestFrameWorkInfo");
                            fromOrganizationId = requestFrameWorkInfo.getInt("id");
                            headImage = requestFrameWorkInfo.getString("headImage");
                            infoName = requestFrameWorkInfo.getString("infoName");
                            tvOrganizationName.setText(infoName);
                            sivHint.setImageUrls(headImage);
                        }else {
                            tvNotifyDetailType.setText("群组申请");
                            requestUserCrowdInfo = value.getJSONObject("requestBody").getJSONObject("requestUserCrowdInfo");
                            String crowdHeadImage = requestUserCrowdInfo.getString("crowdHeadImage");
                            String crowdImagesPath = requestUserCrowdInfo.getString("crowdImagesPath");
                            // A non-empty crowdHeadImage wins. Otherwise the comma-separated
                            // crowdImagesPath is split into up to five URLs for a composite
                            // picture. For example, "a,b,c" gives three images, and a seven-entry
                            // list uses only the first five.
                            if (crowdHeadImage!=null&&!crowdHeadImage.equals("")){
                                sivHint.setImageUrls(crowdHeadImage);
                            }else {
                                String[] split = crowdImagesPath.split(",");
                                switch (split.length){
                                    case 1:
                                        sivHint.setImageUrls(split[0]);
                                        break;
                                    case 2:
                                        sivHint.setImageUrls(split[0],split[1]);
                                        break;
                                    case 3:
                                        sivHint.setImageUrls(split[0],split[1],split[2]);
                                        break;
                                    case 4:
                                        sivHint.setImageUrls(split[0],split[1],split[2],split[3]);
                                        break;
                                    default:
                                        sivHint.setImageUrls(split[0],split[1],split[2],split[3],split[4]);
                                        break;
                                }
                            }
                            fromGroupId = requestUserCrowdInfo.getString("id");
                        }
                        // dealOrganizationApplyByServer writes dealType 1, 2 and 3 for agreed,
                        // rejected and server-handled results.
                        if (notificationDS.isDeal==1){
                            switch (notificationDS.dealType){
                                case 1:
                                    tvHint.setText("已同意");
                                    break;
                                case 2:
                                    tvHint.setText("已拒绝");
                                    break;
                                case 3:
                                    tvHint.setText("已处理");
                                    break;
                            }
                        }
                        // Visibility is set in both branches on every bind, because a recycled
                        // holder may still show buttons from another item.
                        if (notificationDS.isDeal != 1) {
                            btnEnd.setVisibility(View.VISIBLE);
                            btnSecondEnd.setVisibility(View.VISIBLE);
                            tvHint.setText("");
                            //用于显示选项按钮
                            btnEnd.setBackgroundResource(R.drawable.shape_4_8352d9);
                            btnEnd.setTextColor(getResources().getColor(R.color.color_ffffff));
                            btnEnd.setText("同意");
                            btnSecondEnd.setBackgroundResource(R.drawable.shape_4_ff2b4f);
                            btnSecondEnd.setTextColor(getResources().getColor(R.color.color_ffffff));
                            btnSecondEnd.setText("拒绝");
                            btnEnd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dealOrganizationApplyByServer(true, customNotification,id);
                                }
                            });
                            btnSecondEnd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dealOrganizationApplyByServer(false, customNotification,id);
                                }
                            });
                        }else {
                            btnEnd.setVisibility(View.GONE);
                            btnSecondEnd.setVisibility(View.GONE);
                        }
                        // requestType, fromOrganizationId and fromGroupId are read from the
                        // holder's fields at the moment of the click.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (requestType==1){
                                    EditOrganizationActivity.actionStar(NotificationDetailInfoActivity.this,3,fromOrganizationId,null);
                                }else {
                                    GroupDataActivity.actionStart(NotificationDetailInfoActivity.this,fromGroupId);
                                }
                            }
                        });
                        break;
                    case 2:   //申请组织通过
                        tvNotifyDetailType.setText("申请通过");
                        // headImage and infoName were declared under case 1, but all cases of a
                        // switch share one scope, so they are simply assigned here.
                        requestFrameWorkInfo = value.getJSONObject("requestBody").getJSONObject("requestFrameWorkInfo");
                        fromOrganizationId = requestFrameWorkInfo.getInt("id");
                        headImage = requestFrameWorkInfo.getString("headImage");
                        infoName = requestFrameWorkInfo.getString("infoName");
                        tvOrganizationName.setText(infoName);
                        sivHint.setImageUrls(headImage);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EditOrganizationActivity.actionStar(NotificationDetailInfoActivity.this,3,fromOrganizationId,null);
                            }
                        });
                        break;
                    case 3:  //组织变动
                        // Organization changes only get a type label.
                        tvNotifyDetailType.setText("组织变动");
                        break;
                    case 5:  //组织公告
                        tvNotifyDetailType.setText("组织公告");
                        // Announcements replace the body text with msgDesc and take the
                        // organization from msgBody.instituFrameWorkInfo. Clicking opens the
                        // notice detail with the whole notification.
                        JSONObject msgBody = value.getJSONObject("requestBody").getJSONObject("msgBody");
                        JSONObject instituFrameWorkInfo = value.getJSONObject("requestBody").getJSONObject("msgBody").getJSONObject("instituFrameWorkInfo");
                        headImage = instituFrameWorkInfo.getString("headImage");
                        infoName = instituFrameWorkInfo.getString("infoName");
                        tvOrganizationName.setText(infoName);
                        sivHint.setImageUrls(headImage);
                        String msgDesc = msgBody.getString("msgDesc");
                        tvNotifyDetailContent.setText(msgDesc);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DetailOrganizationNoticeInfoActivity.actionStar(NotificationDetailInfoActivity.this,customNotification,0);
                            }
                        });
                         break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders pay-helper items from value.userAccountWater: the order number, the amount and
     * whether it is income or spending. value.msgText becomes the type label.
     */
    class PayHelperHolder extends RecyclerAdapter.ViewHolder<CustomNotification>{
        @BindView(R.id.tvNotifyDetailType)
        TextView tvNotifyDetailType;
        @BindView(R.id.tvMoney)
        TextView tvMoney;
        @BindView(R.id.tvOrderNumber)
        TextView tvOrderNumber;
        @BindView(R.id.tvDirect)
        TextView tvDirect;
        @BindView(R.id.tvNotifyTime)
        TextView tvNotifyTime;

        public PayHelperHolder(View itemView) {
            super(itemView);
        }
        @Override
        protected void onBind(final CustomNotification customNotification) {
            tvNotifyTime.setText(AndroidDateFormate.JudgMentShowFormate(customNotification.getTime()));
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    QPopuWindow.getInstance(NotificationDetailInfoActivity.this).builder
                            .bindView(v, getAdapterPosition())
                            .setPopupItemList(new String[]{"删除"})
                            .setPointers((int) rawX, (int) rawY)
                            .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                                @Override
                                public void onPopuListItemClick(View view, int position, int which) {
                                    if (which == 0) {
                                        DataSupport.deleteAll(NotificationDS.class, "notificationTime=?", customNotification.getTime()+"");
                                        customNotificationList.remove(customNotification);
                                        notifyCenterAdapter.replace(customNotificationList);
                                        //点击了删除按钮
                                        if (customNotificationList.size() > 0) {
                                            notifyCenterAdapter.replace(customNotificationList);
                                        }else {
                                            notifyCenterAdapter.clear();
                                        }
                                    }
                                }
                            })
                            .show();
                    return true;
                }
            });
            try {
                String content = customNotification.getContent();
                JSONObject jsonObject = new JSONObject(content);
                JSONObject value = jsonObject.getJSONObject("value");
                String msgText = value.getString("msgText");
                JSONObject userAccountWater = value.getJSONObject("userAccountWater");
                String orderNo = userAccountWater.getString("waterNorstring");
                // Amounts arrive as whole cents. waterCategory 1 is shown as income with a plus
                // sign, and every other value as spending with a minus sign. For example, 1234
                // with category 1 becomes "+ ¥12.34", and 5 with category 2 becomes "- ¥0.05".
                int waterAccountMoney = userAccountWater.getInt("waterAccountMoney");
                int waterDirction = userAccountWater.getInt("waterCategory");
                //金额以分为单位
                if (waterDirction == 1) {
                    tvDirect.setText("收入金额");
                    // Concatenating with an empty string and parsing back only widens the int to a
                    // double, so the division by 100 keeps the fractional cents.
                    tvMoney.setText("+ ¥" + decimalFormat.format(Double.parseDouble("" + waterAccountMoney) / 100));
                } else {
                    tvDirect.setText("支出金额");
                    tvMoney.setText("- ¥" + decimalFormat.format(Double.parseDouble("" + waterAccountMoney) / 100));
                }
                tvNotifyDetailType.setText(msgText);
                tvOrderNumber.setText("订单号：" + orderNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders sos_notify items. Types 8, 9 and 10 carry the sender in value.sosMsgDto. The other
     * types carry FROM_NICK_NAME and sender_head at the top level, as sendDealNotify writes them.
     * A local friend record, when present, overrides the name with its remark or nickname.
     */
    class SoSHolder extends RecyclerAdapter.ViewHolder<CustomNotification>{
        @BindView(R.id.tvNotifyDetailType)
        TextView tvNotifyDetailType;
        @BindView(R.id.tvNotifyDetailContent)
        TextView tvNotifyDetailContent;
        @BindView(R.id.btnSecondEnd)
        Button btnSecondEnd;
        @BindView(R.id.btnEnd)
        Button btnEnd;
        @BindView(R.id.tvNotifyTime)
        TextView tvNotifyTime;
        @BindView(R.id.tvHint)
        TextView tvHint;
        private String friendName;
        /**
         * Reset to null on every bind so that a friend found for an earlier item is not reused.
         */
        private FriendDS friendDS;
        private String friendHead;

        public SoSHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final CustomNotification customNotification) {
            // As in OrganizationHolder, a stored row with this time is expected to exist.
            List<NotificationDS> notificationDSList = DataSupport.where("notificationTime=?", customNotification.getTime() + "").find(NotificationDS.class);
            final  NotificationDS notificationDS = notificationDSList.get(0);
            tvNotifyTime.setText(AndroidDateFormate.JudgMentShowFormate(customNotification.getTime()));
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    QPopuWindow.getInstance(NotificationDetailInfoActivity.this).builder
                            .bindView(v, getAdapterPosition())
                            .setPopupItemList(new String[]{"删除"})
                            .setPointers((int) rawX, (int) rawY)
                            .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                                @Override
                                public void onPopuListItemClick(View view, int position, int which) {
                                    if (which == 0) {
                                        DataSupport.deleteAll(NotificationDS.class, "notificationTime=?", customNotification.getTime()+"");
                                        customNotificationList.remove(customNotification);
                                        notifyCenterAdapter.replace(customNotificationList);
                                        //点击了删除按钮
                                        if (customNotificationList.size() > 0) {
                                            notifyCenterAdapter.replace(customNotificationList);
                                        }else {
                                            notifyCenterAdapter.clear();
                                        }
                                    }
                                }
                            })
                            .show();
                    return true;
                }
            });
            // The friend lookup is scoped to both the current account and the sender's account.
            List<FriendDS> adverseNeedHelpInfoDSList = DataSupport.where("userId=? and friendId=?", FanMiCache.getAccount(), customNotification.getFromAccount()).find(FriendDS.class);
            friendDS=null;
            if (adverseNeedHelpInfoDSList.size()>0){
                friendDS=adverseNeedHelpInfoDSList.get(0);
                // A non-empty remark name takes priority over the role nickname, so a remark "Mom"
                // is shown instead of the nickname.
                if (friendDS.remarkName!=null&&!friendDS.remarkName.equals("")){
                    friendName=friendDS.remarkName;
                }else {
                    friendName=friendDS.roleNickName;
                }
                friendHead=friendDS.roleHeadUrl;
            }
            try {
                String content = customNotification.getContent();
                JSONObject jsonObject=new JSONObject(content);
                final String sosNotify=jsonObject.getString("sos_notify");
                String nickName;
                String headImg;
                // sos_notify is a string even for the numeric types, so those types are compared
                // as text.
                if (sosNotify.equals("8")||sosNotify.equals("9")||sosNotify.equals("10")){  //区分是紧急求助还是普通的推送消息
                    JSONObject value = jsonObject.getJSONObject("value");
                    JSONObject sosMsgDto = value.getJSONObject("sosMsgDto");
                    nickName = sosMsgDto.getString("nickName");
                    headImg = sosMsgDto.getString("image");
                }else {    //请求绑定sos  解除绑定 ....通知
                    nickName = jsonObject.getString("FROM_NICK_NAME");   //普通的sos通知
                    headImg = jsonObject.getString("sender_head");
                }
                if(friendDS!=null){        //有备注拿备注
                    nickName=friendName;
                    headImg=friendHead;
                }
                switch (sosNotify){
                    // Binding requests keep emergency_id for dealResultByServer. The agree and
                    // reject buttons are styled and given listeners on every bind, even when
                    // hidden, so a recycled holder never keeps another item's handler.
                    case "bind_sos_request":  //绑定申请
                        final String emergencyId = jsonObject.getString("emergency_id");
                        tvNotifyDetailType.setText("绑定申请");
                        tvNotifyDetailContent.setText(nickName+"请求将您绑定为SOS紧急求助联系人");
                        if (notificationDS.isDeal == 1) {
                            //同意或拒绝了
                            btnEnd.setVisibility(View.GONE);
                            btnSecondEnd.setVisibility(View.GONE);
                            tvHint.setVisibility(View.VISIBLE);
                            // Any dealType other than 1 is shown as rejected here.
                            if (notificationDS.dealType == 1)
                                tvHint.setText("已同意");
                            else
                                tvHint.setText("已拒绝");
                        } else {
                            btnEnd.setVisibility(View.VISIBLE);
                            btnSecondEnd.setVisibility(View.VISIBLE);
                        }
                        btnEnd.setBackgroundResource(R.drawable.shape_4_8352d9);
                        btnEnd.setTextColor(getResources().getColor(R.color.color_ffffff));
                        btnEnd.setText("同意");
                        btnEnd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealResultByServer(true, customNotification,emergencyId);
                            }
                        });
                        btnSecondEnd.setBackgroundResource(R.drawable.shape_4_ff2b4f);
                        btnSecondEnd.setTextColor(getResources().getColor(R.color.color_ffffff));
                        btnSecondEnd.setText("拒绝");
                        btnSecondEnd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealResultByServer(false, customNotification,emergencyId);
                            }
                        });
                        break;
                    case "unbind_sos_request":  //解除绑定
                        tvNotifyDetailType.setText("解除绑定");
                        tvNotifyDetailContent.setText(nickName+"取消了对您的SOS紧急求助绑定");
                        btnEnd.setVisibility(View.GONE);
                        btnSecondEnd.setVisibility(View.GONE);
                        break;
                    case "close_sos_sos_sos":  //关闭求助
                        tvNotifyDetailType.setText("关闭求助");
                        tvNotifyDetailContent.setText(nickName+"取消了了SOS紧急求助");
                        btnEnd.setVisibility(View.GONE);
                        btnSecondEnd.setVisibility(View.GONE);
                        break;
                    case "bind_sos_failed":  //绑定失败
                        tvNotifyDetailType.setText("绑定失败");
                        tvNotifyDetailContent.setText(nickName+"拒绝了您的SOS紧急求助绑定请求");
                        btnEnd.setVisibility(View.GONE);
                        tvHint.setVisibility(View.GONE);
                        btnSecondEnd.setVisibility(View.GONE);
                        break;
                    case "bind_sos_succeed":  //绑定成功
                        tvNotifyDetailType.setText("绑定成功");
                        tvNotifyDetailContent.setText(nickName+"同意了您的SOS紧急求助绑定请求");
                        btnEnd.setVisibility(View.GONE);
                        tvHint.setVisibility(View.GONE);
                        btnSecondEnd.setVisibility(View.GONE);
                        break;
                    // An SOS call offers "view details" and "ignore". Viewing marks the row with
                    // dealType 1 and opens SOSDetailInfoActivity. Ignoring marks it with dealType
                    // 3 and only redraws.
                    case "8":   //进入sos求助
                        String msgText = jsonObject.getJSONObject("value").getString("msgText");
                        tvNotifyDetailType.setText("紧急求助");
                        tvNotifyDetailContent.setText(nickName + ":" + msgText);
                        if (notificationDS.isDeal == 1) {  //已查看或者已忽略状态
                            btnEnd.setVisibility(View.GONE);
                            btnSecondEnd.setVisibility(View.GONE);
                            tvHint.setVisibility(View.VISIBLE);
                            if (notificationDS.dealType == 1)
                                tvHint.setText("已查看");
                            else
                                tvHint.setText("已忽略");
                        }else {
                            btnEnd.setVisibility(View.VISIBLE);
                            btnSecondEnd.setVisibility(View.VISIBLE);
                        }
                        btnEnd.setText("查看详情");
                        btnEnd.setBackgroundResource(R.drawable.shape_4_8352d9);
                        btnEnd.setTextColor(getResources().getColor(R.color.color_ffffff));
                        btnEnd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //修改为已查看状态后跳转详情
                                NotificationDS dealUpdate=new NotificationDS();
                                notificationDS.isDeal = 1;
                                notificationDS.dealType = 1;
                                dealUpdate.isDeal = 1;
                                dealUpdate.dealType = 1;
                                dealUpdate.updateAll("notificationTime=?", notificationDS.notificationTime+"");
                                notifyCenterAdapter.notifyDataSetChanged();
                                SOSDetailInfoActivity.actionStar(NotificationDetailInfoActivity.this,customNotification);
                            }
                        });
                        btnSecondEnd.setText("忽略");
                        btnSecondEnd.setBackgroundResource(R.drawable.shape_4_ff2b4f);
                        btnSecondEnd.setTextColor(getResources().getColor(R.color.color_ffffff));
                        btnSecondEnd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NotificationDS dealUpdate=new NotificationDS();
                                notificationDS.isDeal = 1;
                                notificationDS.dealType = 3;
                                dealUpdate.isDeal = 1;
                                dealUpdate.dealType = 3;
                                dealUpdate.updateAll("notificationTime=?", notificationDS.notificationTime+"");
                                notifyCenterAdapter.notifyDataSetChanged();
                            }
                        });
                        // Checked at bind time. After "ignore", the redraw from
                        // notifyDataSetChanged rebinds with dealType 3 and clears the item click.
                        // Clearing it explicitly matters because recycled views keep old
                        // listeners.
                        if (notificationDS.dealType != 3) {  //没有忽略就跳转界面
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SOSDetailInfoActivity.actionStar(NotificationDetailInfoActivity.this,customNotification);
                                }
                            });
                        } else {
                            itemView.setOnClickListener(null);
                        }
                        break;
                    // Responses and cancellations are informational: they show the sender and
                    // value.msgText with no buttons.
                    case "9":    //求助响应
                        tvNotifyDetailType.setText("求助响应");
                        String responseMsgText = jsonObject.getJSONObject("value").getString("msgText");
                        tvNotifyDetailContent.setText(nickName+":"+responseMsgText);
                        btnEnd.setVisibility(View.GONE);
                        btnSecondEnd.setVisibility(View.GONE);
                        tvHint.setVisibility(View.GONE);
                        break;
                    case "10":    //求助取消
                        tvNotifyDetailType.setText("求助取消");
                        String cancelMsgText = jsonObject.getJSONObject("value").getString("msgText");
                        tvNotifyDetailContent.setText(nickName+":"+cancelMsgText);
                        btnEnd.setVisibility(View.GONE);
                        btnSecondEnd.setVisibility(View.GONE);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders service_notification items. value.msgType 3 is a service order, 4 an invitation and
     * 5 a reward. For 3 and 4, the item click opens the need detail when the current account
     * placed the order, and the task detail otherwise.
     */
    class ServiceCenterHolder extends RecyclerAdapter.ViewHolder<CustomNotification>{

        @BindView(R.id.tvNotifyDetailType)
        TextView tvNotifyDetailType;
        @BindView(R.id.ivServiceType)
        ImageView ivServiceType;
        @BindView(R.id.tvServiceType)
        TextView tvServiceType;
        @BindView(R.id.tvServiceContentHint)
        TextView tvServiceContentHint;
        @BindView(R.id.tvNotifyTime)
        TextView tvNotifyTime;

        public ServiceCenterHolder(View itemView) {
            super(itemView);
        }
        @Override
        protected void onBind(final CustomNotification customNotification) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    QPopuWindow.getInstance(NotificationDetailInfoActivity.this).builder
                            .bindView(v, getAdapterPosition())
                            .setPopupItemList(new String[]{"删除"})
                            .setPointers((int) rawX, (int) rawY)
                            .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                                @Override
                                public void onPopuListItemClick(View view, int position, int which) {
                                    if (which == 0) {
                                        DataSupport.deleteAll(NotificationDS.class, "notificationTime=?", customNotification.getTime()+"");
                                        customNotificationList.remove(customNotification);
                                        notifyCenterAdapter.replace(customNotificationList);
                                        //点击了删除按钮
                                        if (customNotificationList.size() > 0) {
                                            notifyCenterAdapter.replace(customNotificationList);
                                        }else {
                                            notifyCenterAdapter.clear();
                                        }
                                    }
                                }
                            })
                            .show();
                    return true;
                }
            });
            tvNotifyTime.setText(AndroidDateFormate.JudgMentShowFormate(customNotification.getTime()));
            try {
                JSONObject jsonObject=new JSONObject(customNotification.getContent());
                LogUtil.d("服务通知detail",customNotification.getContent());
                JSONObject value = jsonObject.getJSONObject("value");
                int msgType = value.getInt("msgType");
                String msgText = value.getString("msgText");
                // msgText fills the hint line for every msgType, including values the switch does
                // not list.
                tvServiceContentHint.setText(msgText);
                switch (msgType){
                    case 3:  //服务
                        tvNotifyDetailType.setText("服务通知");
                        JSONObject orderRequestInfo = value.getJSONObject("orderRequestInfo");
                        final int orderUserId = orderRequestInfo.getInt("userId");
                        final int orderId = orderRequestInfo.getInt("id");
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //详情
                                String account = FanMiCache.getAccount();
                                // The order's numeric userId is turned into text for the
                                // comparison, so userId 42 matches the cached account "42".
                                if (account.equals(""+orderUserId)){
                                    MyDetailNeedInfoActivity.actionStar(NotificationDetailInfoActivity.this,orderId);
                                }else {
                                    MyDetailTaskInfoActivity.actionStar(NotificationDetailInfoActivity.this,orderId);
                                }
                            }
                        });
                        // The service category comes from the first entry of orderRequestInvats.
                        // An empty array makes get(0) throw JSONException, which the catch below
                        // absorbs after the click listener is already set.
                        JSONArray serviceAarray = value.getJSONObject("orderRequestInfo").getJSONArray("orderRequestInvats");
                        Object childService = serviceAarray.get(0);
                        // The element is turned into a JSONObject by re-parsing its text.
                        JSONObject serviceJson=new JSONObject(childService.toString());
                        int artCategory = serviceJson.getInt("artCategory");
                        // Categories start at 1 while the name and icon arrays start at 0, so
                        // category 1 uses index 0. artCategory must lie between 1 and the array
                        // length, because the catch below handles only JSONException.
                        tvServiceType.setText(Service.allServiceTypeName[artCategory-1]);
                        GlideUtil.load(NotificationDetailInfoActivity.this, Service.allServiceTypeIcon[artCategory-1], ivServiceType,new RequestOptions().transforms(new GlideRoundTransform()));
                        break;
                    case 4:  //应邀
                        tvNotifyDetailType.setText("应邀通知");
                        // Invitations hold the order one level deeper, under
                        // orderRequestInvat.orderRequestInfo, and take the category from
                        // orderRequestInvat itself.
                        JSONObject orderRequestInvat = value.getJSONObject("orderRequestInvat");
                        JSONObject inviteOrderRequestInfo = orderRequestInvat.getJSONObject("orderRequestInfo");
                        final int userId = inviteOrderRequestInfo.getInt("userId");
                        final int id = inviteOrderRequestInfo.getInt("id");
                        itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //详情
                                        String account = FanMiCache.getAccount();
                                        if (account.equals("" + userId)) {
                                            MyDetailNeedInfoActivity.actionStar(NotificationDetailInfoActivity.this, id);
                                        } else {
                                            MyDetailTaskInfoActivity.actionStar(NotificationDetailInfoActivity.this, id);
                                        }
                                    }
                        });
                        int inviteArtCategory=orderRequestInvat.getInt("artCategory");
                        tvServiceType.setText(Service.allServiceTypeName[inviteArtCategory-1]);
                        GlideUtil.load(NotificationDetailInfoActivity.this, Service.allServiceTypeIcon[inviteArtCategory-1], ivServiceType,new RequestOptions().transforms(new GlideRoundTransform()));
                        break;
                    case 5:  //打赏
                        // Rewards only set the type label.
                        tvNotifyDetailType.setText("打赏通知");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
       }
    }

    /**
     * Renders notification_center friend items. The sender's name and avatar come from the local
     * fans, attention and friend tables, searched in an order that depends on the notification
     * type. When none match, the launch_icon image and an anonymous text are used. Clicks open the
     * sender's role, a group or a team chat.
     */
    class NotifyCenterHolder extends RecyclerAdapter.ViewHolder<CustomNotification>{

        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.cvRoot)
        View cvRoot;

        public NotifyCenterHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final CustomNotification customNotification) {
            final String fromAccount = customNotification.getFromAccount();
            tvTime.setText(AndroidDateFormate.JudgMentShowFormate(customNotification.getTime()));
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    QPopuWindow.getInstance(NotificationDetailInfoActivity.this).builder
                            .bindView(v, getAdapterPosition())
                            .setPopupItemList(new String[]{"删除"})
                            .setPointers((int) rawX, (int) rawY)
                            .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                                @Override
                                public void onPopuListItemClick(View view, int position, int which) {
                                    if (which == 0) {
                                        DataSupport.deleteAll(NotificationDS.class, "notificationTime=?", customNotification.getTime()+"");
                                        customNotificationList.remove(customNotification);
                                        notifyCenterAdapter.replace(customNotificationList);
                                        //点击了删除按钮
                                        if (customNotificationList.size() > 0) {
                                            notifyCenterAdapter.replace(customNotificationList);
                                        }else {
                                            notifyCenterAdapter.clear();
                                        }
                                    }
                                }
                            })
                            .show();
                    return true;
                }
            });
            // 从本地粉丝、关注、好友表中查找发送者的信息
            List<FansDS> fansDSList = DataSupport.where("fansId=?", fromAccount).find(FansDS.class);
            List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", fromAccount).find(AttentionDS.class);
            List<FriendDS> friendDSList = DataSupport.where("friendId=?", fromAccount).find(FriendDS.class);
            String content = customNotification.getContent();  //获取消息内包含的东西
            try {
                JSONObject jsonObject=new JSONObject(content);
                String notification_center = jsonObject.getString("notification_center");
                switch (notification_center){
                    case "add_friend_request":
                        // Friend requests search the fans table first, then friends, then
                        // attention.
                        if (fansDSList.size()>0){   //粉丝表有则以粉丝表作为信息源
                            FansDS fansDS = fansDSList.get(0);
                            GlideUtil.load(NotificationDetailInfoActivity.this,fansDS.roleHeadUrl,ivHead,null);
                            tvContent.setText(fansDS.roleNickName+"关注了您，点击关注即可成为好友");
                            cvRoot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RoleDetailInfoActivity.actionStar(NotificationDetailInfoActivity.this,fromAccount);
                                }
                            });
                        }else if (friendDSList.size()>0){
                            FriendDS friendDS = friendDSList.get(0);
                            GlideUtil.load(NotificationDetailInfoActivity.this,friendDS.roleHeadUrl,ivHead,null);
                            tvContent.setText(friendDS.roleNickName +"关注了您，点击关注即可成为好友");
                            cvRoot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RoleDetailInfoActivity.actionStar(NotificationDetailInfoActivity.this,fromAccount);
                                }
                            });
                        }else if (attentionDSList.size()>0){  //查询关注是否有该角色
                            AttentionDS attentionDS = attentionDSList.get(0);
                            GlideUtil.load(NotificationDetailInfoActivity.this,attentionDS.roleHeadUrl,ivHead,null);
                            tvContent.setText(attentionDS.roleNickName+"关注了您，点击关注即可成为好友");
                        }else {       //神秘人
                            GlideUtil.load(NotificationDetailInfoActivity.this,R.mipmap.launch_icon,ivHead,null);
                            tvContent.setText("某一神秘人关注了您，点击关注即可成为好友");
                        }
                        // This listener replaces any set in the branches above, so every friend
                        // request, including the anonymous one, opens the sender's role detail.
                        cvRoot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RoleDetailInfoActivity.actionStar(NotificationDetailInfoActivity.this,fromAccount);
                            }
                        });
                        break;
                    case "add_friend_result_is_agree":
                        // Accepted requests search friends first, then attention, then fans.
                        if (friendDSList.size()>0){
                            FriendDS friendDS = friendDSList.get(0);
                            GlideUtil.load(NotificationDetailInfoActivity.this,friendDS.roleHeadUrl,ivHead,null);
                            tvContent.setText("你已经和"+friendDS.roleNickName+"成为了好友");
                        }else if (attentionDSList.size()>0){  //查询关注是否有该角色
                            AttentionDS attentionDS = attentionDSList.get(0);
                            GlideUtil.load(NotificationDetailInfoActivity.this,attentionDS.roleHeadUrl,ivHead,null);
                            tvContent.setText("你已经和"+attentionDS.roleNickName+"成为了好友");
                        }else if (fansDSList.size()>0){
                            FansDS fansDS = fansDSList.get(0);
                            GlideUtil.load(NotificationDetailInfoActivity.this,fansDS.roleHeadUrl,ivHead,null);
                            tvContent.setText("你已经和"+fansDS.roleNickName+"成为了好友");
                        }else {   //都找不到
                            GlideUtil.load(NotificationDetailInfoActivity.this,R.mipmap.launch_icon,ivHead,null);
                            tvContent.setText("你已经和某一神秘人成为了好友");
                        }
                        cvRoot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RoleDetailInfoActivity.actionStar(NotificationDetailInfoActivity.this,fromAccount);
                            }
                        });
                        break;
                    case "group_had_dismiss":
                        // The dissolved group is identified by the notification's session id. The
                        // stored group row supplies the head and name, with defaultGroupName used
                        // when groupName is empty and launch_icon when the head is empty.
                        List<GroupDS> groupDSList = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), customNotification.getSessionId()).find(GroupDS.class);
                        if (groupDSList.size()>0){
                            GroupDS groupDS = groupDSList.get(0);
                            if (groupDS.groupHead==null||groupDS.groupHead.equals(""))
                                GlideUtil.load(NotificationDetailInfoActivity.this,R.mipmap.launch_icon,ivHead,null);
                            else
                                GlideUtil.load(NotificationDetailInfoActivity.this,groupDS.groupHead,ivHead,null);
                            if (groupDS.groupName==null||groupDS.groupName.equals(""))
                                tvContent.setText("群\""+groupDS.defaultGroupName+"\"已被解散");
                            else
                                tvContent.setText("群\""+groupDS.groupName+"\"已被解散");
                            cvRoot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GroupDataActivity.actionStart(NotificationDetailInfoActivity.this,customNotification.getSessionId());
                                }
                            });
                        }else {
                            // Without a stored row, the raw session id is shown and no click
                            // listener is set.
                            GlideUtil.load(NotificationDetailInfoActivity.this,R.mipmap.launch_icon,ivHead,null);
                            tvContent.setText("群"+customNotification.getSessionId()+"已被解散");
                        }
                        break;
                    case "invite_friend_to_join_a_group_by_limit":
                        final String groupId=jsonObject.getString("group_id");
                        // The inviter is looked up in GroupMemberDS by the sender account. Here
                        // the listener goes on itemView, while the other cases use cvRoot.
                        List<GroupMemberDS> groupMemberDSList = DataSupport.where("userId=?", customNotification.getFromAccount()).find(GroupMemberDS.class);
                        if (groupMemberDSList.size()>0){
                            GlideUtil.load(NotificationDetailInfoActivity.this,groupMemberDSList.get(0).roleHeadUrl,ivHead,null);
                            tvContent.setText(groupMemberDSList.get(0).roleNickName+"邀请其好友加入了群聊，请及时处理");
                        }else {
                            GlideUtil.load(NotificationDetailInfoActivity.this,R.mipmap.launch_icon,ivHead,null);
                            tvContent.setText("群成员邀请其好友加入了群聊，请及时处理");
                        }
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GroupDataActivity.actionStart(NotificationDetailInfoActivity.this,groupId);
                            }
                        });
                        break;
                    case "invite_friend_to_create_a_group":  //好友已将你拉入 ***群聊
                        final String invitedGroupId=jsonObject.getString("group_id");
                        LogUtil.d("groupId1",""+invitedGroupId);
                        // Queried at bind time. At click time, whether the current account already
                        // has a row for the group decides between opening the team chat and the
                        // group data page.
                        final List<GroupDS> invitedGroupDSList = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), invitedGroupId).find(GroupDS.class);
                        if (friendDSList.size()>0){
                            FriendDS friendDS = friendDSList.get(0);
                            GlideUtil.load(NotificationDetailInfoActivity.this,friendDS.roleHeadUrl,ivHead,null);
                            String groupName = jsonObject.getString("group_name");
                            tvContent.setText(friendDS.roleNickName+"已将你拉入\""+groupName+"\"群聊");
                        }else if (attentionDSList.size()>0){  //查询关注是否有该角色
                            AttentionDS attentionDS = attentionDSList.get(0);
                            GlideUtil.load(NotificationDetailInfoActivity.this,attentionDS.roleHeadUrl,ivHead,null);
                            LogUtil.d("groupId1",""+invitedGroupId);
                            String groupName = jsonObject.getString("group_name");
                            tvContent.setText(attentionDS.roleNickName+"已将你拉入\""+groupName+"\"群聊");
                        }else if (fansDSList.size()>0){
                            FansDS fansDS = fansDSList.get(0);
                            GlideUtil.load(NotificationDetailInfoActivity.this,fansDS.roleHeadUrl,ivHead,null);
                            String groupName = jsonObject.getString("group_name");
                            tvContent.setText(fansDS.roleNickName+"已将你拉入\""+groupName+"\"群聊");
                        }else {   //都找不到
                            GlideUtil.load(NotificationDetailInfoActivity.this,R.mipmap.launch_icon,ivHead,null);
                            String groupName = jsonObject.getString("group_name");
                            tvContent.setText("某一神秘人已将你拉入\""+groupName+"\"群聊");
                        }
                        cvRoot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (invitedGroupDSList.size()>0){
                                    TeamChattingActivity.actionStar(NotificationDetailInfoActivity.this,invitedGroupId);
                                }else {
                                    GroupDataActivity.actionStart(NotificationDetailInfoActivity.this,invitedGroupId);
                                }
                            }
                        });
                        break;
                    case "request_join_a_group":     //请求加入群聊
                        // Join requests carry the requester's name and head in the message itself,
                        // so no local table is consulted.
                        String FROM_NICK_NAME = jsonObject.getString("FROM_NICK_NAME");
                        String sender_head = jsonObject.getString("sender_head");
                        final String requestedGroupId=jsonObject.getString("group_id");
                        GlideUtil.load(NotificationDetailInfoActivity.this,sender_head,ivHead,null);
                        tvContent.setText(FROM_NICK_NAME+"申请加入群聊（"+requestedGroupId+")");
                        cvRoot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GroupDataActivity.actionStart(NotificationDetailInfoActivity.this,requestedGroupId);
                            }
                        });
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the row layout from each notification's custom_notification_type and builds the
     * matching holder. The layout resource id doubles as the view type, so onCreateViewHolder can
     * switch on the same constants.
     */
    private class NotifyCenterAdapter extends RecyclerAdapter<CustomNotification>{

        @Override
        protected int getItemViewType(int position, CustomNotification customNotification) {
            try {
                JSONObject jsonObject=new JSONObject(customNotification.getContent());
                String custom_notification_type = jsonObject.getString("custom_notification_type");
                switch (custom_notification_type){
                    case "notification_center":   //交友
                        return R.layout.item_notify_center_detail;
                    case "service_notification":  //服务
                        return R.layout.item_service_center_detail;
                    case "pay_helper_notification": //支付助手
                        return R.layout.item_pay_helper_detail;
                    case "sos_notify":  //sos通知
                        return R.layout.item_sos_notify;
                    case "organization_notify":  //组织通知
                        return R.layout.item_organization_notify;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unparseable content or an unknown type yields -1.
            return -1;
        }

        @Override
        protected ViewHolder<CustomNotification> onCreateViewHolder(View root, int viewType) {
            switch (viewType){
                case R.layout.item_notify_center_detail:
                    return new NotifyCenterHolder(root);
                case R.layout.item_pay_helper_detail:
                    return new PayHelperHolder(root);
                case R.layout.item_service_center_detail:
                    return new ServiceCenterHolder(root);
                case R.layout.item_sos_notify:
                    return new SoSHolder(root);
                case R.layout.item_organization_notify:
                    return new OrganizationHolder(root);
            }
            // Any view type not listed, including -1, gets a NotifyCenterHolder.
            return new NotifyCenterHolder(root);
        }
    }
}
