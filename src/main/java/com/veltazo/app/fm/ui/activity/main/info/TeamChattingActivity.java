/*
 * Shows one team (group) chat session. It reads the group record and the user's role in that group
 * from the LitePal tables, loads stored messages a page at a time through User.readMsgFromDB, and
 * renders them in a RecyclerView whose Adapter picks a row layout from the message type, the
 * custom msg_type and the sender. New outgoing messages come from the input container through
 * sendMessage and from EventBus events (album, camera, location, cards, red bags), and incoming
 * ones come from an NIM receive observer; all of them are only added to the adapter, and a holder
 * that binds an outgoing message in sending status calls the SDK send and records the result.
 * imMessageList is shared by the activity, pull-to-refresh, the delete paths and every holder's
 * onBind, which appends any message it has not seen. initData has to run before initUI and
 * initEvent, because those use the group record, the audio player and the container it creates.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.andy.qpopuwindow.QPopuWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.db.Fans;
import com.veltazo.app.fm.bean.db.Friend;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.Iinterface.OnDoubleClickListener;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.MessageDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.RedBegRainDialog;
import com.veltazo.app.fm.eventBus.ChattingEvent;
import com.veltazo.app.fm.eventBus.ChattingSettingEvent;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.eventBus.GroupSettingEvent;
import com.veltazo.app.fm.eventBus.RedBagEvent;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.eventBus.SelectContactEvent;
import com.veltazo.app.fm.eventBus.ShootEvent;
import com.veltazo.app.fm.iinterface.CustomAttachment;
import com.veltazo.app.fm.iinterface.OrganizationMsgAttachment;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.ShowDetailDynamicInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.MapAboutFriendLocationActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupAdministratorActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;
import com.veltazo.app.fm.ui.activity.main.organization.DetailOrganizationNoticeInfoActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditRoleInfoActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.RedBagDataSettingActivity;
import com.veltazo.app.fm.ui.fragment.main.infomation.TeamInformationFragment;
import com.szysky.customize.siv.SImageView;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.ui.Ui;
import net.qiujuer.genius.ui.widget.Loading;
import net.qiujuer.italker.common.widget.PortraitView;
import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;
import net.qiujuer.italker.face.Face;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.functions.Action1;

/**
 * Implements View.OnClickListener for the three title-bar icons and MyModuleProxy so the input
 * container can hand over outgoing messages and ask whether long clicks are allowed.
 */
public class TeamChattingActivity extends BaseActivity implements View.OnClickListener,
        MyModuleProxy, OnPlayListener {
    protected static final String TAG = "MessageActivity";
    /**
     * Static, so it is shared by every instance: actionStar stores the Intent it launches with,
     * and initData then overwrites it with getIntent() of the activity being created.
     */
    private static Intent intent;
    /**
     * Title bar container; initEvent gives it a double-tap listener that jumps the list to its
     * first row.
     */
    @BindView(R.id.include)
    View include;
    @BindView(R.id.rcl_msg)
    RecyclerView rclMsg;
    @BindView(R.id.et_input_content)
    EditText et_input_content;
    @BindView(R.id.vpFace)
    ViewPager vpFace;
    @BindView(R.id.rl_audio_root_layout)
    View rootAudioLayout;
    @BindView(R.id.bg_img)
    ImageView bg_img;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ivSecondEndIcon)
    ImageView ivLocationIcon;

    @BindView(R.id.ivTitleEndIcon)
    View chattingSetting;

    /**
     * Root of the chat screen. It anchors the input panel, carries the one-shot global layout
     * listener, and is the popup anchor for picture, video, card, red bag and forwarded-dynamic
     * rows.
     */
    @BindView(R.id.ll_chatting_root)
    View view;
    @BindView(R.id.ivTitleBackIcon)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView nickName;
    /**
     * Static flag, true from onResume until onStop, so other code can check whether a team chat is
     * in front without holding a reference to it.
     */
    public static boolean isForeground;
    /**
     * Attachment paths of the clip that last started playing and of the clip tapped most recently.
     * Both are keys into audioViewMap, and comparing them decides whether a tap restarts playback
     * or only stops it.
     */
    private String lastAudioPath = "";
    private String currentAudioPath = "";
    private AudioPlayer audioPlayer;
    /**
     * Side of the tapped clip: 1 for incoming and -1 for outgoing, set in the audio row's click
     * handler. lastDirect copies it when playback starts, and the icon helpers treat any value
     * above zero as the left-hand layout.
     */
    private int currentDirect = 0;
    private int lastDirect = 0;
    // 语音文件路径对应的播放图标
    private Map<String, ImageView> audioViewMap = new HashMap<>();
    /**
     * Group record for this group and the signed-in account. initData sets it, and the activity
     * finishes when none exists; it is read again when the in-group nickname setting changes,
     * because BaseHolder reads its isShowInGroupNickName flag on every bind.
     */
    private GroupDS groupDS;
    /**
     * Member record of the sender of the row being bound. Each BaseHolder bind overwrites it, and
     * it is null when the sender has no GroupMemberDS row.
     */
    private GroupMemberDS memberData;
    private String groupId;
    /**
     * Relation code taken from index 0 of User.getRelationshipRole. The bind switch reads FriendDS
     * for 1, FansDS for 2 and AttentionDS for 3, and for 4 it uses only the member record.
     */
    private int RELATION_TYPE = 0;
    private FriendDS friendDS;
    private FansDS fansDS;
    private AttentionDS attentionDS;
    /**
     * Role record of the signed-in user in this group, found through groupDS.userRoleId. It
     * supplies the user's own portrait and is opened by a tap on that portrait.
     */
    private RoleInfoDS userRoleInfoDS;
    /**
     * Raw screen coordinates of the latest touch, stored by dispatchTouchEvent and used to place
     * the long-press popup.
     */
    private int popRawX, popRawY;
    // 群组的记录
    private List<IMMessage> imMessageList;
    /**
     * Labels of the menu being shown. The popup's click handler looks up the tapped label in this
     * array by index, so the array must stay the same from show to click.
     */
    private String[] popStrings;
    protected AtInputPanel inputPanel;
    /**
     * Kept in a field so onDestroy can pass the same instance to observeReceiveMessage with false
     * to unregister it.
     */
    private Observer<List<IMMessage>> incomingMessageObserver;
    /**
     * Database offset of the oldest page read. It is 0 for the first page and grows by 10 on each
     * pull-down, even when a pull returns nothing.
     */
    private int offset;
    private Adapter adapter;
    // 图片的地址存储
    private List<String> picUrlList = new ArrayList<>();

    /**
     * Input container for this team session, built in initData with the activity as both context
     * and MyModuleProxy. It is passed to AtInputPanel, and its activity and account are used to
     * open the @-member picker.
     */
    private MyContainer mContainer;

    /**
     * Opens the chat for one group by storing its id under "group_id", the key that initData reads
     * back.
     */
    public static void actionStar(Context context, String groupId) {
        intent = new Intent();
        intent.setClass(context, TeamChattingActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    /**
     * When the group record is missing, initData calls finish and groupDS stays null. The early
     * return then skips the views, listeners and receive observer, so none of them exist during
     * the activity's short life.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        initData();
        if (groupDS == null) {
            return;
        }
        initUI();
        initEvent();
        initCurrentTalkingId();
        registerMsgListener();
    }

    /**
     * Posts a "current_contacts" event with this group id and clean set to false. onDestroy posts
     * the same event with clean set to true, so subscribers can see the session open and close.
     */
    private void initCurrentTalkingId() {
        ChattingEvent chattingEvent = new ChattingEvent();
        chattingEvent.eventType = "current_contacts";
        chattingEvent.currentContactsId = groupId;
        // 清理标记位,false
        chattingEvent.clean = false;
        EventBus.getDefault().post(chattingEvent);
    }


    /**
     * Setting the chatting account to NONE tells the NIM SDK that no session is open while this
     * screen is paused, and onResume sets it back to this team. The input panel is also paused and
     * any playing clip stops.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        // Marks this team as the open session for the SDK while the screen is in front.
        NIMClient.getService(MsgService.class).setChattingAccount(groupId, SessionTypeEnum.Team);
        // Points the hardware volume keys at the voice-call stream while the chat is in front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    protected void onStop() {
        // Playback stops before the base class runs; isForeground is cleared afterwards.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onStop();
        isForeground = false;
    }

    /**
     * Posts the closing "current_contacts" event before leaving EventBus, then unregisters the
     * receive observer by passing the stored instance with false. The null checks cover the path
     * where onCreate returned early and no panel or observer was made.
     */
    @Override
    public void onDestroy() {
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        ChattingEvent chattingEvent = new ChattingEvent();
        chattingEvent.eventType = "current_contacts";
        chattingEvent.currentContactsId = groupId;
        // 清理标记位,true
        chattingEvent.clean = true;
        EventBus.getDefault().post(chattingEvent);
        EventBus.getDefault().unregister(this);
        if (incomingMessageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. A group name change only updates the title. A change to the
     * in-group nickname setting reads groupDS again and redraws all rows, because member names and
     * their visibility are worked out in BaseHolder.onBind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupSettingEvent settingEvent) {
        switch (settingEvent.eventType) {
            // 修改群名
            case "change_group_name":
                nickName.setText(settingEvent.groupDS.groupName);
                break;
            // 修改群内的昵称
            case "change_group_member_nick_name_setting":
                // 重新查询
                groupDS = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupId).find(groupDS.getClass()).get(0);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent groupEvent) {
        // A dismissed or quit team and an invalid-group cleanup both close the screen.
        switch (groupEvent.eventType) {
            case "dis_miss_or_quite_team_succeed":
                finish();
                break;
            // 删除无效的群数据
            case "delete_the_invalid_group_data":
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedBagEvent redBagEvent) {
        // Type 0 opens the red bag setup screen with mode 3 and the first GroupDS row for this
        // group id, matched by group only and not by user. Type 1 puts the finished red bag into
        // the chat as a message.
        switch (redBagEvent.eventType) {
            case 0:
                // 跳转到红包设置界面
                RedBagDataSettingActivity.actionStar(this, 3, DataSupport.where("groupId = ?",
                        groupId).find(GroupDS.class).get(0));
                break;
            case 1:
                sendRedBagByIM(redBagEvent.redBagDS);
                break;
            default:
                break;
        }
    }

    /**
     * uuidList lives only inside this closure. It remembers every incoming uuid the observer has
     * shown, so a message delivered twice is added once.
     */
    private void registerMsgListener() {
        final List<String> uuidList = new ArrayList<>();
        incomingMessageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                for (IMMessage im : imMessages) {
                    // Only team messages that are not notifications count, and of those only the
                    // ones whose session id is this group. Each goes to the end of the adapter and
                    // the list scrolls to it.
                    if (im.getSessionType() == SessionTypeEnum.Team && im.getMsgType() != MsgTypeEnum.notification) {
                        LogUtil.d("群消息id", im.getSessionId());
                        if (im.getSessionId().equals(groupId) && !uuidList.contains(im.getUuid())) {
                            uuidList.add(im.getUuid());
                            adapter.add(im);
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                            rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    protected void initUI() {
        // Binding must come first, because every @BindView field is null until it runs.
        ButterKnife.bind(this);
        chattingSetting.setVisibility(View.VISIBLE);
        // 更换图标
        chattingSetting.setBackgroundResource(R.drawable.black_setting);
        ivLocationIcon.setVisibility(View.VISIBLE);
        ivLocationIcon.setBackgroundResource(R.drawable.title_location);
        // 新建一个线性管理者
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // stackFromEnd makes a short history sit at the bottom of the screen, as in a chat.
        manager.setStackFromEnd(true);
        rclMsg.setLayoutManager(manager);
        //实例化适配器
        adapter = new Adapter();
        // This local record is found by group id alone and hides the field of the same name.
        // get(0) throws when the group has no row. It supplies the title and the invalid flag.
        GroupDS groupDS = DataSupport.where("groupId = ?", groupId)
                .find(GroupDS.class).get(0);
        // Offset 0 reads the newest page; pull-to-refresh reads older pages with larger offsets.
        imMessageList = new User().readMsgFromDB(groupId, 0);
        adapter.add(imMessageList);
        rclMsg.setAdapter(adapter);
        // Opens at the last loaded message; an empty history skips the scroll.
        if (imMessageList != null && imMessageList.size() > 0) {
            manager.scrollToPositionWithOffset(imMessageList.size() - 1, 0);
        }
        // 显示昵称
        if (groupDS.groupName == null || "".equals(groupDS.groupName)) {
            nickName.setText(groupDS.defaultGroupName);
        } else {
            nickName.setText(groupDS.groupName);
        }
        // For an invalid group there is only a toast and no AtInputPanel is built. inputPanel then
        // stays null and isLongClickEnabled returns false.
        if ("true".equals(groupDS.isInvalidData)) {
            Toast.makeText(this, "你已不在该群中", Toast.LENGTH_SHORT).show();
        } else {
            if (inputPanel == null) {
                inputPanel = new AtInputPanel(mContainer, view);
            }
        }
    }

    /**
     * Builds a custom team message addressed to redBagReceiver, with redText as its text. msg_type
     * is set to the red bag constant so the adapter picks a red bag layout, and red_bag_id lets
     * CustomForRedBagHolder find the bag in the database. Nothing is sent here: the holder sends
     * the message when it binds it in sending status.
     */
    private void sendRedBagByIM(RedBagDS redBagDS) {
        IMMessage message = MessageBuilder.createCustomMessage(redBagDS.redBagReceiver, SessionTypeEnum.Team, redBagDS.redText, null);
        Map<String, Object> content = new HashMap<>();
        content.put("msg_type", Constant.KeyOfExtensionIMMessage.red_bag_msg);
        LogUtil.d("封装", "" + redBagDS.redBagId);
        content.put("red_bag_id", redBagDS.redBagId);
        message.setRemoteExtension(content);
        adapter.add(message);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        rclMsg.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Returns the first stored member row for this account in this group, or null when the member
     * is not stored locally.
     */
    private GroupMemberDS getMemberData(String accountId) {
        List<GroupMemberDS> memberDSList = DataSupport.where("userId = ? and groupId=?",
                accountId, groupId).find(GroupMemberDS.class);
        if (memberDSList.size() > 0)
            return memberDSList.get(0);
        return null;
    }

    /**
     * Wires the title-bar icons, the list touch behaviour, the audio icon updates, paging by
     * pull-to-refresh, and a one-shot layout pass that sizes and loads the chat background. It
     * relies on audioPlayer, which initData creates.
     */
    @Override
    protected void initEvent() {
        chattingSetting.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        ivLocationIcon.setOnClickListener(this);
        // 双击标题栏滚动到第一条消息
        include.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                // Row 0 is the oldest message loaded so far, not necessarily the oldest one in the
                // database.
                if (imMessageList.size() > 0)
                    rclMsg.scrollToPosition(0);
            }
        }));
        // 点击聊天界面的时候让vpFace和audioLayout都不可见，并关闭键盘
        rclMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                vpFace.setVisibility(View.GONE);
                rootAudioLayout.setVisibility(View.GONE);
                et_input_content.requestFocus();
                KeyboardUtil.closeKeyboard(et_input_content, TeamChattingActivity.this);
                // Returning false leaves the touch unconsumed, so the list still scrolls and rows
                // still get clicks.
                return false;
            }
        });
        // 音频播放监听
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onCompletion() {
                // Completion, interruption and error all put back the idle icons of the last and
                // the current clip.
                initNormalAudioStatue();
            }

            @Override
            public void onInterrupt() {
                initNormalAudioStatue();
            }

            @Override
            public void onError(String error) {
                initNormalAudioStatue();
            }

            @Override
            public void onPlaying(long curPosition) {
                // Called for every progress tick, so the playing icons are set again each time.
                initPlayingAudioStatue();
            }
        });
        // Only pulling down is used, and it loads older messages, so loading more at the bottom is
        // turned off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Example: after two pulls the offset is 20. The page read there goes in front of
                // the current list and the adapter gets the whole list again. The offset still
                // grows when a pull returns nothing.
                offset += 10;
                List<IMMessage> messageList = new User().readMsgFromDB(groupId, offset);
                if (messageList.size() > 0) {
                    imMessageList.addAll(0, messageList);
                    adapter.replace(imMessageList);
                }
                // The refresh animation is finished in every case, including an empty page.
                refreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Posting to a Handler delays the work until after the current layout pass, when
                // the list has its final height.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        int height = rclMsg.getHeight();
                        // The background image is given the list's height, so it covers only the
                        // message area.
                        bg_img.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                        // The saved background path is keyed by "ChattingBg:", the account and the
                        // group id. The same key is read again when the background changes. It is
                        // loaded only when the string is not empty and the file still exists.
                        String bgPath = SharePreferenceUtil.getString(TeamChattingActivity.this, "ChattingBg:" + FanMiCache.getAccount() + "-" + groupId, "");
                        if (!bgPath.equals("")) {
                            File file = new File(bgPath);
                            // 判断文件是否存在
                            if (file.exists()) {
                                GlideUtil.load(TeamChattingActivity.this, bgPath, bg_img, new RequestOptions().transforms(new CenterCrop()));
                            }
                        }
                        // The listener removes itself, so the sizing and loading happen once per
                        // screen.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
                    }
                });
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Kept in a field so the posted runnable can remove this exact listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    @Override
    protected void initData() {
        // Created first, because initEvent sets its play listener.
        audioPlayer = new AudioPlayer(this);
        intent = getIntent();
        groupId = intent.getStringExtra("group_id");
        List<GroupDS> groupDSList = DataSupport.where("groupId=? and userId=?", groupId, FanMiCache.getAccount()).find(GroupDS.class);
        if (groupDSList.size() > 0) {
            this.groupDS = groupDSList.get(0);
        }
        // Without a group record for this account the screen shows a toast, finishes and returns
        // before the container is built and EventBus is registered; onCreate then stops as well.
        if (this.groupDS == null) {
            Toast.makeText(this, "该群数据异常,请稍后重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The user's role in this group. get(0) throws when no RoleInfoDS row matches
        // groupDS.userRoleId.
        userRoleInfoDS = DataSupport.where("roleId=?", groupDS.userRoleId).find(RoleInfoDS.class).get(0);
        mContainer = new MyContainer(TeamChattingActivity.this, groupId, SessionTypeEnum.Team, TeamChattingActivity.this);
        // Registered last, after every field the event handlers use has been set.
        EventBus.getDefault().register(this);
    }

    /**
     * Back closes the keyboard before finishing. The location icon, for a valid group, asks for
     * three location permissions and opens the group map only when they are granted and GPS is on.
     * The settings icon opens the group data screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleBackIcon:
                //关闭键盘
                KeyboardUtil.closeKeyboard(et_input_content, this);
                finish();
                break;
            case R.id.ivSecondEndIcon:
                if ("true".equals(groupDS.isInvalidData)) {
                    Toast.makeText(this, "你已不在该群中", Toast.LENGTH_SHORT).show();
                } else {
                    // 获取定位权限过后
                    Action1<Boolean> permissionResult = new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted == true) {
                                if (GeneralUtil.gpsIsOPen(TeamChattingActivity.this)) {
                                    MapAboutFriendLocationActivity.actionStart(TeamChattingActivity.this, MapAboutFriendLocationActivity.GROUP_MODE, groupId, null, null);
                                } else {
                                    Toast.makeText(TeamChattingActivity.this, "请先打开GPS定位功能", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(TeamChattingActivity.this, "需要获取位置权限才能向您展现更多的精彩", Toast.LENGTH_LONG).show();
                            }
                        }
                    };
                    // RxPermissions emits one Boolean for the whole request, true only when every
                    // listed permission is granted.
                    RxPermissions.getInstance(this).
                            request("android.permission.ACCESS_FINE_LOCATION",
                                    "android.permission.ACCESS_COARSE_LOCATION",
                                    "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
                            ).subscribe(permissionResult);
                }
                break;
            case R.id.ivTitleEndIcon:
                // Opens the group data screen for this chat's group id.
                GroupDataActivity.actionStart(TeamChattingActivity.this, groupId);
                break;
            default:
                break;

        }
    }

    /**
     * MyModuleProxy entry for messages built by the input container. The message is only added and
     * scrolled to, and the holder bound to it does the send. Always returns true.
     */
    @Override
    public boolean sendMessage(IMMessage msg) {
        adapter.add(msg);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        rclMsg.scrollToPosition(adapter.getItemCount() - 1);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Holders call this after a send or download ends, so the stored copy keeps the status that
     * was just set on the message.
     */
    public void writeMsgToFile(IMMessage message) {
        User.writeAllMsgToFile(TeamChattingActivity.this, message);
    }

    /**
     * Long clicks are refused while the input panel is recording audio, and when there is no
     * panel, as for an invalid group.
     */
    @Override
    public boolean isLongClickEnabled() {
        return inputPanel != null && !inputPanel.isRecording();
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    @Override
    public void onPrepared() {
        // Logs the length the player reports for the prepared clip.
        LogUtil.d("duration", "" + audioPlayer.getDuration());
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onPlaying(long curPosition) {

    }

    /**
     * True when the attachment has been transferred and has a non-empty local path. Audio rows use
     * it to choose between showing the duration at once and downloading first.
     */
    private boolean isOriginFileHasDownloaded(IMMessage message) {
        return message.getAttachStatus() == AttachStatusEnum.transferred &&
                !TextUtils.isEmpty(((FileAttachment) message.getAttachment()).getPath());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShootEvent shootEvent) {
        // A picture becomes an image message named after its file. A video is probed with
        // MediaPlayer for its duration in milliseconds, its width and its height; if create throws
        // or returns null, all three are 0 and the message is still built. Either way the message
        // is only added to the list, and its holder sends it.
        if (shootEvent.beanType == ShootEvent.PICTURE_BEAN) {
            SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;
            File file = new File(shootEvent.imageUrl);
            IMMessage message = MessageBuilder.createImageMessage(groupId, sessionTypeEnum, file, file.getName());
            adapter.add(message);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);

            rclMsg.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;
            File file = new File(shootEvent.videoUrl);
            MediaPlayer mp = null;
            try {
                mp = MediaPlayer.create(this, Uri.fromFile(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
            long durationVideo = (mp == null ? 0 : mp.getDuration());
            int heightVideo = (mp == null ? 0 : mp.getVideoHeight());
            // widthVideo holds the video width and is passed before the height.
            int widthVideo = (mp == null ? 0 : mp.getVideoWidth());
            // Released straight after the three values are read, so no player stays open.
            if (mp != null) {
                mp.release();
            }
            IMMessage message = MessageBuilder
                    .createVideoMessage(groupId, sessionTypeEnum, file, durationVideo, widthVideo, heightVideo, null);
            adapter.add(message);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);

            rclMsg.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAlbumEvent albumEvent) {
        // Builds one message per selected item, and a video is probed only when its file exists.
        // After the switch, a missing file shows a toast and returns, so later items are dropped:
        // with three items and a missing second one, only the first is added.
        for (int i = 0; i < albumEvent.mediaBeanList.size(); i++) {
            IMMessage message = null;
            MediaBean mediaBean = albumEvent.mediaBeanList.get(i);
            SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;
            File file = null;
            switch (mediaBean.beanType) {
                case MediaBean.PICTURE_BEAN:
                    file = new File(albumEvent.mediaBeanList.get(i).imageUrl);
                    message = MessageBuilder.createImageMessage(groupId, sessionTypeEnum, file, file.getName());
                    break;
                case MediaBean.VIDEO_BEAN:
                    file = new File(albumEvent.mediaBeanList.get(i).videoUrl);
                    if (file.exists()) {
                        MediaPlayer mp = null;
                        try {
                            mp = MediaPlayer.create(this, Uri.fromFile(file));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        long durationVideo = (mp == null ? 0 : mp.getDuration());
                        int heightVideo = (mp == null ? 0 : mp.getVideoHeight());
                        int widthVideo = (mp == null ? 0 : mp.getVideoWidth());
                        if (mp != null) {
                            mp.release();
                        }
                        message = MessageBuilder
                                .createVideoMessage(groupId, sessionTypeEnum, file, durationVideo, widthVideo, heightVideo, null);
                    }
                    break;
            }
            if (!file.exists()) {
                Toast.makeText(this, "文件不存在或已损坏", Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.add(message);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            rclMsg.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingEvent event) {
        switch (event.eventType) {
            // 选择要@的群成员
            case "want_to_at_one_group_member":
                // Opens the member picker in mode 1 for this session. The chosen member comes back
                // as "at_one_group_member_result" and is inserted as a mention by the input panel.
                GroupAdministratorActivity.actionStart(mContainer.activity, mContainer.account, 1);
                break;
            // @一群成员返回的结果
            case "at_one_group_member_result":
                inputPanel.AtSomeOne(event.groupMemberDS);
                break;
            // 发送语音文件
            case "want_to_post_a_audio_msg":
                // A voice message built by the input area is added and scrolled to; its
                // AudioHolder sends it.
                adapter.add(event.message);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                break;
            // 将定位地址的消息展示到界面上
            case "want_to_post_a_location_address":
                SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;
                double latitude = event.latitude;
                double longitude = event.longitude;
                String address = event.address;
                // The coordinates and address from the event become a team location message, which
                // its LocationHolder sends.
                IMMessage locationMessage = MessageBuilder.createLocationMessage(groupId, sessionTypeEnum, latitude, longitude, address);
                adapter.add(locationMessage);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                break;
            case "on_revoke_one_message":// 针对于撤消掉的消息
                for (IMMessage revokeMsg : imMessageList) {
                    // 判断是否一致
                    if (revokeMsg.getUuid().equals(event.message.getUuid())) {
                        // Matching is by uuid, so a different instance of the revoked message is
                        // still found.
                        imMessageList.remove(revokeMsg);
                        adapter.replace(imMessageList);
                        // The loop breaks right after the removal, so the for-each never moves on
                        // past a changed list.
                        break;
                    }
                }
                break;
            case "forward_msg_succeed":
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingSettingEvent settingEvent) {
        switch (settingEvent.eventType) {
            case "view_chat_log":
                break;
            case "clean_local_msg":
                // Clearing applies only when cleanId is this group; both the local list and the
                // adapter are emptied.
                if (settingEvent.cleanId.equals(groupId)) {
                    imMessageList.clear();
                    adapter.clear();
                }
                break;
            // 修改背景
            case "change_chatting_bg_succeed":
                // 更换背景
                String bgPath = SharePreferenceUtil.getString(this, "ChattingBg:" + FanMiCache.getAccount() + "-" + groupId, "");
                // Reloads the image saved under the same key the layout listener reads, and only
                // when that file exists.
                if (!bgPath.equals("")) {
                    File file = new File(bgPath);
                    // 判断文件是否存在
                    if (file.exists()) {
                        GlideUtil.load(this, bgPath, bg_img, new RequestOptions().transforms(new CenterCrop()));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectContactEvent contactEvent) {
        // Collects the account id of each selected Friend or Fans as a string. accidList stays
        // null when selectedList is null.
        ArrayList accidList = null;
        if (contactEvent.selectedList != null) {
            accidList = new ArrayList<>();
            for (int i = 0; i < contactEvent.selectedList.size(); i++) {
                if (contactEvent.selectedList.get(i) instanceof Friend) {
                    accidList.add("" + ((Friend) contactEvent.selectedList.get(i)).adverseAccid);
                } else if (contactEvent.selectedList.get(i) instanceof Fans) {
                    accidList.add("" + ((Fans) contactEvent.selectedList.get(i)).adverseAccid);
                }
            }
        }
        switch (contactEvent.eventType) {
            case "to_share_some_card":
                // accidList and selectedList are read with the same index, so every selected entry
                // must be a Friend or Fans. Anything that is not a Friend is cast to Fans.
                for (int i = 0; i < accidList.size(); i++) {
                    String cardRoleId;
                    String cardNickName;
                    String headPicUrl;
                    String birthDay;
                    int sex;
                    if (contactEvent.selectedList.get(i) instanceof Friend) {
                        Friend data = ((Friend) contactEvent.selectedList.get(i));
                        cardRoleId = "" + data.adverseRoleId;
                        cardNickName = "" + data.roleNickName;
                        headPicUrl = data.roleHeadUrl;
                        birthDay = data.birthDate;
                        sex = data.sex;
                    } else {
                        Fans data = ((Fans) contactEvent.selectedList.get(i));
                        cardRoleId = "" + data.adverseRoleId;
                        cardNickName = "" + data.roleNickName;
                        headPicUrl = data.roleHeadUrl;
                        birthDay = data.birthDate;
                        sex = data.sex;
                    }
                    // Each card is a separate custom message to this group. Its extension carries
                    // the account id, role id, nickname, birth date, sex and head URL, and
                    // CustomForBusinessCardHolder reads back these same keys. Example: selecting a
                    // Friend and then a Fans sends two cards in that order.
                    IMMessage message = MessageBuilder.createCustomMessage(groupId, SessionTypeEnum.Team, null);
                    Map<String, Object> content = new HashMap<>();
                    content.put("msg_type", Constant.KeyOfExtensionIMMessage.business_card_msg);
                    content.put("business_card_id", accidList.get(i));// 用户Id
                    content.put("business_card_role_id", cardRoleId);// 角色ID
                    content.put("business_card_nick_name", cardNickName);// 昵称
                    content.put("business_card_birth_date", birthDay);// 出生日期
                    content.put("business_card_sex", sex);// 性别
                    content.put("business_card_head", headPicUrl);// 头像
                    message.setRemoteExtension(content);
                    adapter.add(message);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                }
                break;
            case "to_share_group_card":
                // Only the first selected item is used, and it must be a GroupDS. The name and the
                // head each fall back to their default value when they are null or empty.
                GroupDS data = (GroupDS) contactEvent.selectedList.get(0);
                // 判断调用群昵称还是默认群名
                String nickName;
                if (data.groupName == null || data.groupName.equals("")) {
                    nickName = data.defaultGroupName;
                } else {
                    nickName = data.groupName;
                }
                // 头像类型
                String headUrl;
                if (data.groupHead == null || data.groupHead.equals("")) {
                    headUrl = data.defaultGroupHead;
                } else {
                    headUrl = data.groupHead;
                }
                String sharedGroupId = data.groupId;
                // The message is addressed to this chat's group and carries the shared group's id.
                IMMessage message = MessageBuilder.createCustomMessage(groupId, SessionTypeEnum.Team, null);
                Map<String, Object> content = new HashMap<>();
                // This type makes the adapter use the group card layout, whose holder opens the
                // group id stored under business_card_id.
                content.put("msg_type", Constant.KeyOfExtensionIMMessage.business_card_msg_about_group);
                content.put("business_card_id", sharedGroupId);// 群Id
                content.put("business_card_nick_name", nickName);// 群昵称
                content.put("business_card_head", headUrl);// 群头像
                message.setRemoteExtension(content);
                LogUtil.d("名片消息", gson.toJson(message));
                adapter.add(message);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                break;
            case "to_share_location":
                // Adds one location message to this group.
                {
                    // The block keeps these local names apart from the ones declared in other
                    // cases of the switch.
                    SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;
                    double latitude = contactEvent.latitude;
                    double longitude = contactEvent.longitude;
                    String address = contactEvent.address;
                    IMMessage locationMessage = MessageBuilder.createLocationMessage(groupId, sessionTypeEnum, latitude, longitude, address);
                    adapter.add(locationMessage);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                }
                // After the location message is added, "share_location_finish" is posted so the
                // screen that started the share can close.
                SelectContactEvent event = new SelectContactEvent();
                event.eventType = "share_location_finish";
                EventBus.getDefault().post(event);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the playing animation on the last and the current clip's icons, left or right by the
     * stored direction. When both keys are the same path, the same icon is set twice.
     */
    public void initPlayingAudioStatue() {//当前时间已经变化了。所以状态更改一次。
        ImageView lastAv, av;
        lastAv = audioViewMap.get(lastAudioPath);
        av = audioViewMap.get(currentAudioPath);
        if (lastAv != null)
            if (lastDirect > 0)
                GlideUtil.load(this, R.drawable.left_audio_playing_icon, lastAv, null);
            else
                GlideUtil.load(this, R.drawable.right_audio_playing_icon, lastAv, null);
        if (av != null) {
            if (currentDirect > 0) {
                GlideUtil.load(this, R.drawable.left_audio_playing_icon, av, null);
            } else {
                GlideUtil.load(this, R.drawable.right_audio_playing_icon, av, null);
            }
        }
    }

    /**
     * Puts the idle icons back on both clips, using the same left and right rule as the playing
     * version.
     */
    public void initNormalAudioStatue() {
        //获取当前的ImageView,对其进行修改。
        ImageView lastAv = audioViewMap.get(lastAudioPath);
        ImageView av = audioViewMap.get(currentAudioPath);
        if (lastAv != null)
            if (lastDirect > 0) {//说明是左边
                GlideUtil.load(this, R.drawable.audio_left, lastAv, null);
            } else {
                GlideUtil.load(this, R.drawable.audio_right, lastAv, null);
            }
        if (av != null) {
            if (currentDirect > 0) {
                GlideUtil.load(this, R.drawable.audio_left, av, null);
            } else {
                GlideUtil.load(this, R.drawable.audio_right, av, null);
            }
        }

    }

    /**
     * Common part of every regular row: time label, portrait, sender name and send status. Fields
     * marked Nullable may be absent from a layout, and ButterKnife then leaves them null instead
     * of failing.
     */
    class BaseHolder extends RecyclerAdapter.ViewHolder<IMMessage> {
        @Nullable
        @BindView(R.id.rlSendStatueRoot)
        View rlSendStatueRoot;
        @Nullable
        @BindView(R.id.ivSendStatueIcon)
        ImageView ivSendStatueIcon;
        @BindView(R.id.im_portrait)
        PortraitView mPortrait;
        @Nullable
        @BindView(R.id.loading)
        Loading mLoading;

        @BindView(R.id.tvMsgTime)
        TextView tvMsgTime;
        @Nullable
        @BindView(R.id.tv_member_name)
        TextView tv_member_name;

        @BindView(R.id.rlTime)
        View rlTime;
        /**
         * Time label for the current bind; null hides the time row.
         */
        private String time;
        private String headUrl;
        /**
         * True for outgoing messages; subclasses pass it to showLongPop to choose the menu.
         */
        public boolean isRight;

        public BaseHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(IMMessage message) {
            // Keeps imMessageList complete. A message bound for the first time, such as one added
            // straight to the adapter, is appended so that indexOf and later lookups find it.
            if (!imMessageList.contains(message)) {
                imMessageList.add(message);
            }
            isRight = message.getDirect() == MsgDirectionEnum.Out;
            memberData = getMemberData(message.getFromAccount());
            MsgDirectionEnum direct = message.getDirect();
            // The label compares this message with the nearest earlier message of the same
            // direction. Example: for [In t1, Out t2, In t3], binding t3 skips t2 and formats (t1,
            // t3). Binding t2 finds no earlier outgoing message, reaches index 0 and formats t2
            // alone.
            int curIndex = imMessageList.indexOf(message);
            if (curIndex != 0) {
                for (int i = curIndex - 1; i > -1; i--) {
                    if (imMessageList.get(i).getDirect() == direct) {
                        time = AndroidDateFormate.JudgMentShowFormate(imMessageList.get(i).getTime(), message.getTime());
                        break;
                    }
                    // Checked after the same-direction test, so a match at index 0 uses the
                    // two-time form and this branch runs only when nothing matched.
                    if (i == 0) {  // 说明是第一个
                        time = AndroidDateFormate.JudgMentShowFormate(message.getTime());
                    }
                }
            } else {
                time = AndroidDateFormate.JudgMentShowFormate(message.getTime());
            }
            if (time != null) {
                rlTime.setVisibility(View.VISIBLE);
                tvMsgTime.setText(time);
            } else {
                rlTime.setVisibility(View.GONE);
            }
            // Only outgoing rows show a status: the fault icon on failure, the sending icon while
            // sending, and no icon on success.
            if (direct == MsgDirectionEnum.Out) {
                ivSendStatueIcon.setVisibility(View.VISIBLE);
                if (message.getStatus() == MsgStatusEnum.fail) {
                    GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                    rlSendStatueRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else if (message.getStatus() == MsgStatusEnum.success) {
                    ivSendStatueIcon.setVisibility(View.GONE);
                } else if (message.getStatus() == MsgStatusEnum.sending) {
                    GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_sending, ivSendStatueIcon, null);
                }
            }

            headUrl = "";
            if (direct == MsgDirectionEnum.Out) {
                // The user's own rows always use the role head from this group.
                headUrl = userRoleInfoDS.roleHeadUrl;
            } else {
                // A sender with no local member record ends the bind here, before the portrait,
                // the name and the click handlers are set.
                if(memberData==null)
                {
                    return;
                }else{
                    headUrl = memberData.roleHeadUrl;
                }
                List<Object> relationList = User.getRelationshipRole(memberData.userId, FanMiCache.getAccount());
                relationList.get(1);
                // Index 0 holds the relation code. Each case below reads its own relation table,
                // and get(0) on those queries throws when no row exists.
                RELATION_TYPE = (int) relationList.get(0);
                switch (RELATION_TYPE) {
                    case 1:
                        RELATION_TYPE = 1;
                        friendDS = DataSupport.where("userId = ? and friendId = ?",
                                FanMiCache.getAccount(), memberData.userId).find(FriendDS.class).get(0);
                        headUrl = friendDS.roleHeadUrl;
                        // Name order for a friend: remark name, then in-group nickname, then role
                        // nickname. The fans and attention cases use the same order with their own
                        // tables, and code 4 uses the in-group nickname and then the member's role
                        // nickname.
                        if (friendDS.remarkName != null && !"".equals(friendDS.remarkName)) {
                            tv_member_name.setText(friendDS.remarkName);
                        } else {
                            if (memberData.inGroupNickName != null && !"".equals(memberData.inGroupNickName)) {
                                tv_member_name.setText(memberData.inGroupNickName);
                            } else {
                                tv_member_name.setText(friendDS.roleNickName);
                            }
                        }
                        break;
                    case 2:
                        fansDS = DataSupport.where("userId = ? and fansId = ?",
                                FanMiCache.getAccount(), memberData.userId).find(FansDS.class).get(0);
                        headUrl = fansDS.roleHeadUrl;
                        if (fansDS.remarkName != null && !"".equals(fansDS.remarkName)) {
                            tv_member_name.setText(fansDS.remarkName);
                        } else {
                            if (memberData.inGroupNickName != null && !"".equals(memberData.inGroupNickName)) {
                                tv_member_name.setText(memberData.inGroupNickName);
                            } else {
                                tv_member_name.setText(fansDS.roleNickName);
                            }
                        }
                        break;
                    case 3:
                        attentionDS = DataSupport.where("userId = ? and attentionId = ?",
                                FanMiCache.getAccount(), memberData.userId).find(AttentionDS.class).get(0);
                        headUrl = attentionDS.roleHeadUrl;
                        if (attentionDS.remarkName != null && !"".equals(attentionDS.remarkName)) {
                            tv_member_name.setText(attentionDS.remarkName);
                        } else {
                            if (memberData.inGroupNickName != null && !"".equals(memberData.inGroupNickName)) {
                                tv_member_name.setText(memberData.inGroupNickName);
                            } else {
                                tv_member_name.setText(attentionDS.roleNickName);
                            }
                        }
                        break;
                    case 4:
                        if (memberData.inGroupNickName != null && !"".equals(memberData.inGroupNickName)) {
                            tv_member_name.setText(memberData.inGroupNickName);
                        } else {
                            tv_member_name.setText(memberData.roleNickName);
                        }
                        break;
                }
                // The name is filled in every case but shown only when the group's
                // isShowInGroupNickName flag is "true".
                if ("true".equals(groupDS.isShowInGroupNickName)) {
                    tv_member_name.setVisibility(View.VISIBLE);
                } else {
                    tv_member_name.setVisibility(View.GONE);
                }
            }
            Glide.with(TeamChattingActivity.this).load(headUrl).into(mPortrait);
            if (mLoading != null) {
                mLoading.setVisibility(View.GONE);
            }
            // The user's own portrait opens the role editor with the role for this group; another
            // sender's portrait opens role details for that account.
            mPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (direct == MsgDirectionEnum.Out) {
                        EditRoleInfoActivity.actionStar(TeamChattingActivity.this,
                                userRoleInfoDS);
                    } else {
                        // 查看角色信息
                        RoleDetailInfoActivity.actionStar(TeamChattingActivity.this, message.getFromAccount());
                    }
                }
            });
            // 长按拉起@提醒群组成员，一起交流
            mPortrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only incoming portraits insert an @-mention, using a fresh member lookup.
                    // The long press is consumed in both cases.
                    if (direct == MsgDirectionEnum.In) {
                        GroupMemberDS memberDS = getMemberData(message.getFromAccount());
                        if (memberDS != null) {
                            inputPanel.AtSomeOne(memberDS);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 简单的编辑类型的item
     */
    class TextHolder extends BaseHolder {
        @BindView(R.id.txt_content)
        TextView mContent;

        public TextHolder(View itemView) {
            super(itemView);
        }

        /**
         * Draws the text with face spans, sends an outgoing message that is still in sending
         * status, and attaches the text long-press menu.
         */
        @Override
        protected void onBind(IMMessage message) {
            super.onBind(message);
            mContent.setTextIsSelectable(false);
            String msgStr = message.getContent();
            // An empty or null body returns here, before the send and the long-press menu are set
            // up.
            if ("".equals(msgStr) || msgStr == null) {
                return;
            }
            SpannableString spannableString = new SpannableString(msgStr);
            // Face spans are sized at 35dp, converted to pixels for this device.
            int faceSize = (int) Ui.dipToPx(getResources(), 35);
            Face.decode(mContent, spannableString, faceSize);
            mContent.setText(spannableString);
            boolean isOut = (message.getDirect() == MsgDirectionEnum.Out ? true : false);
            // 添加点击事件的判断
            if (message.getStatus() == MsgStatusEnum.sending && message.getDirect() == MsgDirectionEnum.Out) {
                // The send starts the first time the row is bound after the message is added;
                // false marks it as a first send, not a resend. On success the status icon is
                // hidden, the success status is stored through writeMsgToFile and the team
                // information list is refreshed. Failure and exception mark the message failed and
                // show the fault icon.
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ivSendStatueIcon.setVisibility(View.GONE);
                        message.setStatus(MsgStatusEnum.success);
                        writeMsgToFile(message);
                        TeamInformationFragment.getInformationFragment().refreshList(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        message.setStatus(MsgStatusEnum.fail);
                        // When the status icon is null, onFailed returns before writeMsgToFile, so
                        // the failed status is not stored in that case.
                        if (ivSendStatueIcon == null) {
                            return;
                        }
                        GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        writeMsgToFile(message);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        TeamInformationFragment.getInformationFragment().refreshList(message);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        message.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        writeMsgToFile(message);
                        TeamInformationFragment.getInformationFragment().refreshList(message);
                    }
                });
            }
            mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Type 1 offers copy, and the text copied is what the row currently shows.
                    showLongPop(v, TextHolder.this, 1, mContent.getText().toString(), isOut, message);
                    return true;
                }
            });
        }
    }

    /**
     * 语音的Holder
     */
    class AudioHolder extends BaseHolder {
        @BindView(R.id.txt_content)
        TextView mContent;
        @BindView(R.id.im_audio_track)
        ImageView mAudioTrack;
        @BindView(R.id.ll_audio)
        View ll_audio;

        public AudioHolder(View itemView) {
            super(itemView);
        }

        /**
         * Outgoing clips show their length at once and are sent if still in sending status.
         * Incoming clips show the length once the file is local, downloading it first when it is
         * not.
         */
        @Override
        protected void onBind(IMMessage message) {
            super.onBind(message);
            ((AudioAttachment) message.getAttachment()).getPath();
            final MsgDirectionEnum direct = message.getDirect();
            if (direct == MsgDirectionEnum.Out) {
                // The duration is in milliseconds and integer division drops the fraction, so 4700
                // is shown as 4″.
                int duration = (int) (((AudioAttachment) message.getAttachment()).getDuration() / 1000);
                mContent.setText(duration + "″");
                if (message.getStatus() == MsgStatusEnum.sending) {
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ivSendStatueIcon.setVisibility(View.GONE);
                            message.setStatus(MsgStatusEnum.success);
                            writeMsgToFile(message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onFailed(int code) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            writeMsgToFile(message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            writeMsgToFile(message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }
                    });
                }
            } else {
                //检查一下文件是否存在.如果存在就不用重新下载了。不存在再下载,首先检下载了地址没有。
                if (isOriginFileHasDownloaded(message)) {
                    int duration = (int) (((AudioAttachment) message.getAttachment()).getDuration() / 1000);
                    mContent.setText(duration + "″");
                } else {
                    // The false argument asks for the full attachment, not a thumbnail. On success
                    // the length is shown; on failure the message is marked failed and stored.
                    NIMClient.getService(MsgService.class).downloadAttachment(message, false).setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object param) {
                            int duration = (int) (((AudioAttachment) message.getAttachment()).getDuration() / 1000);
                            mContent.setText(duration + "″");
                        }

                        @Override
                        public void onFailed(int code) {
                            message.setStatus(MsgStatusEnum.fail);
                            writeMsgToFile(message);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            message.setStatus(MsgStatusEnum.fail);
                            writeMsgToFile(message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }
                    });
                }
            }
            // Each tap stores the row's icon under the clip's path. Example: tapping A while idle
            // plays A and makes A the last path; tapping A again while it plays only stops it;
            // tapping B while A plays stops A and starts B. Clips play on the music stream.
            ll_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (direct == MsgDirectionEnum.Out) {
                        currentDirect = -1;
                    } else {
                        currentDirect = 1;
                    }
                    currentAudioPath = ((AudioAttachment) message.getAttachment()).getPath();
                    audioViewMap.put(currentAudioPath, mAudioTrack);
                    if (audioPlayer.isPlaying()) {// 正在播放时先停止
                        audioPlayer.stop();
                        if (!currentAudioPath.equals(lastAudioPath)) {//如果不等于上次播放的Path
                            lastAudioPath = currentAudioPath;
                            lastDirect = currentDirect;
                            audioPlayer.setDataSource(currentAudioPath);
                            audioPlayer.start(AudioManager.STREAM_MUSIC);
                        }
                    } else {
                        lastAudioPath = currentAudioPath;
                        lastDirect = currentDirect;
                        audioPlayer.setDataSource(currentAudioPath);
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                    }
                }
            });
            ll_audio.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Type 3 menu: the user's own clips can be revoked or deleted, other people's
                    // clips forwarded or deleted.
                    showLongPop(v, AudioHolder.this, 3, "", isRight, message);
                    return true;
                }
            });
        }
    }

    /**
     * 图片的Holder
     */
    class PicHolder extends BaseHolder {
        @BindView(R.id.im_image)
        ImageView mContent;
        private String currentPicUrl;
        private ImageAttachment attachment;

        public PicHolder(View itemView) {
            super(itemView);
        }

        /**
         * Outgoing pictures load from the local path and incoming ones from the remote URL, both
         * with rounded corners. An outgoing picture still in sending status is sent from here.
         */
        @Override
        protected void onBind(IMMessage message) {
            super.onBind(message);
            attachment = (ImageAttachment) message.getAttachment();
            if (message.getDirect() == MsgDirectionEnum.Out) {
                Glide.with(TeamChattingActivity.this).load(attachment.getPath()).apply(new RequestOptions().transforms(new GlideRoundTransform())).into(mContent);
                if (message.getStatus() == MsgStatusEnum.sending) {
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ivSendStatueIcon.setVisibility(View.GONE);
                            message.setStatus(MsgStatusEnum.success);
                            writeMsgToFile(message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onFailed(int code) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            writeMsgToFile(message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            writeMsgToFile(message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }
                    });
                }
            } else {
                Glide.with(TeamChattingActivity.this).load(attachment.getUrl()).apply(new RequestOptions().transforms(new GlideRoundTransform())).into(mContent);
            }
            mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The popup is anchored at the chat root and placed at the last touch point.
                    showLongPop(view, PicHolder.this, 2, "", isRight, message);
                    return true;
                }
            });
            mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picture list is rebuilt on the main thread at every tap. It is a shared
                    // field, cleared first and then refilled in chat order from imMessageList.
                    // Outgoing pictures use the local path and incoming ones the remote URL,
                    // matching what the rows display.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            picUrlList.clear();
                            for (int i = 0; i < imMessageList.size(); i++) {
                                IMMessage item = imMessageList.get(i);
                                if (item.getMsgType() == MsgTypeEnum.image) {
                                    ImageAttachment attachment = (ImageAttachment) item.getAttachment();
                                    if (item.getDirect() == MsgDirectionEnum.Out) {
                                        picUrlList.add(attachment.getPath());
                                    } else {
                                        picUrlList.add(attachment.getUrl());
                                    }
                                    if (item == message) {
                                        if (item.getDirect() == MsgDirectionEnum.Out) {
                                            currentPicUrl = attachment.getPath();
                                        } else {
                                            currentPicUrl = attachment.getUrl();
                                        }
                                    }
                                }
                            }
                            // Example: with [own picture p1, a text, incoming picture u2], tapping
                            // the second picture gives the list [p1, u2] and start index 1.
                            ShowBigPictureActivity.actionStarUrl(TeamChattingActivity.this, picUrlList.indexOf(currentPicUrl),
                                    picUrlList);
                        }
                    });
                }
            });
        }
    }

    /**
     * 视频的Holder
     * 播放视频都是我们自己编写的活动
     */
    class VideoHolder extends BaseHolder {
        @BindView(R.id.imVideoFrame)
        ImageView imVideoFrame;
        @BindView(R.id.tvVideoDuration)
        TextView tvVideoDuration;
        @BindView(R.id.rVideoRoot)
        View rVideoRoot;
        private VideoAttachment attachment;

        public VideoHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the duration and the first frame, sends an outgoing video still in sending status,
         * and lets the user open the player from the row.
         */
        @Override
        protected void onBind(IMMessage message) {
            super.onBind(message);
            MsgDirectionEnum direct = message.getDirect();
            attachment = (VideoAttachment) message.getAttachment();
            // The duration in milliseconds is cut to whole seconds before formatting.
            tvVideoDuration.setText(AndroidDateFormate.MediaShowTimeFormate((int) (attachment
                    .getDuration() / 1000)));
            if (direct == MsgDirectionEnum.Out) {
                // 加载显示到ImageView上面
                GlideUtil.load(TeamChattingActivity.this, attachment.getPath(), imVideoFrame, new RequestOptions().placeholder(R.drawable.pic_loading2).error(R.drawable.load_error));
                if (message.getStatus() == MsgStatusEnum.sending) {
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ivSendStatueIcon.setVisibility(View.GONE);
                            message.setStatus(MsgStatusEnum.success);
                            TeamChattingActivity.this.writeMsgToFile(message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                            // An outgoing video can be played from the row only after its send
                            // succeeds, or when it is already marked success, and it plays from
                            // the remote URL.
                            rVideoRoot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PlayVideoActivity.actionStar(TeamChattingActivity.this, attachment.getUrl());
                                }
                            });
                        }

                        @Override
                        public void onFailed(int code) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            TeamChattingActivity.this.writeMsgToFile(message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            TeamChattingActivity.this.writeMsgToFile(message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }
                    });
                } else if (message.getStatus() == MsgStatusEnum.success) {
                    rVideoRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PlayVideoActivity.actionStar(TeamChattingActivity.this, attachment.getUrl());
                        }
                    });
                }
            } else {
                // 加载显示到ImageView上面
                GlideUtil.load(TeamChattingActivity.this, attachment.getUrl(), imVideoFrame, new RequestOptions().placeholder(R.drawable.pic_loading2).error(R.drawable.load_error));
                // An incoming video can always be played by tapping, from its remote URL.
                rVideoRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayVideoActivity.actionStar(TeamChattingActivity.this, attachment.getUrl());
                    }
                });
            }
            rVideoRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Type 4 menu: the user's own videos can be revoked or deleted, other people's
                    // forwarded or deleted.
                    showLongPop(view, VideoHolder.this, 4, "", isRight, message);
                    return true;
                }
            });
        }
    }

    /**
     * 定位的Holder
     */
    class LocationHolder extends BaseHolder {
        @BindView(R.id.rlLocationRoot)
        View rlLocationRoot;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvAddress1)
        TextView tvAddress1;

        public LocationHolder(View itemView) {
            super(itemView);
        }

        /**
         * Both address lines show the same address, and a tap opens the map through the location
         * provider of NimUIKitImpl. Only outgoing rows get the long-press menu, type 1 with
         * nothing to copy, and only they are sent from here.
         */
        @Override
        protected void onBind(IMMessage message) {
            super.onBind(message);
            // 拿取对象
            LogUtil.d("msg", message.getStatus() + "");
            LocationAttachment locationAttachment = (LocationAttachment) message.getAttachment();
            if (message.getDirect() == MsgDirectionEnum.Out) {
                // 设置地址相关的内容
                tvAddress.setText(locationAttachment.getAddress());
                tvAddress1.setText(locationAttachment.getAddress());
                rlLocationRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进行地图的跳转
                        NimUIKitImpl.getLocationProvider().openMap(TeamChattingActivity.this, locationAttachment.getLongitude(), locationAttachment.getLatitude(), locationAttachment.getAddress());
                    }
                });
                rlLocationRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showLongPop(v, LocationHolder.this, 1, "", isRight, message);
                        return true;
                    }
                });
                if (message.getStatus() == MsgStatusEnum.sending) {
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ivSendStatueIcon.setVisibility(View.GONE);
                            message.setStatus(MsgStatusEnum.success);
                            TeamChattingActivity.this.writeMsgToFile(message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onFailed(int code) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            TeamChattingActivity.this.writeMsgToFile(message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            TeamChattingActivity.this.writeMsgToFile(message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }
                    });
                }

            } else {
                rlLocationRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NimUIKitImpl.getLocationProvider().openMap(TeamChattingActivity.this, locationAttachment.getLongitude(), locationAttachment.getLatitude(), locationAttachment.getAddress());
                    }
                });
                tvAddress.setText(locationAttachment.getAddress());
                tvAddress1.setText(locationAttachment.getAddress());
            }
        }
    }

    /**
     * 未知的收到消息的类型的Holder
     */

    class UndefinedHolder extends BaseHolder {

        @BindView(R.id.txt_content)
        TextView mContent;

        public UndefinedHolder(View itemView) {
            super(itemView);
        }

        /**
         * Used for layout ids that onCreateViewHolder does not map and for custom messages with an
         * unknown msg_type. Its text view is not filled in here; an outgoing message still in
         * sending status is sent, and the text menu is attached.
         */
        @Override
        protected void onBind(final IMMessage message) {
            super.onBind(message);
            final boolean isOut = (message.getDirect() == MsgDirectionEnum.Out ? true : false);
            if (message.getStatus() == MsgStatusEnum.sending && message.getDirect() == MsgDirectionEnum.Out) {
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // Only the success path checks the status icon for null; the failure paths
                        // use it directly.
                        if (ivSendStatueIcon != null)
                            ivSendStatueIcon.setVisibility(View.GONE);
                        message.setStatus(MsgStatusEnum.success);
                        User.writeAllMsgToFile(TeamChattingActivity.this, message);
                        TeamInformationFragment.getInformationFragment().refreshList(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        message.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(TeamChattingActivity.this, message);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        TeamInformationFragment.getInformationFragment().refreshList(message);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        message.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(TeamChattingActivity.this, message);
                        TeamInformationFragment.getInformationFragment().refreshList(message);
                    }
                });
            }
            mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongPop(v, UndefinedHolder.this, 1, mContent.getText().toString(), isOut, message);
                    return true;
                }
            });
        }

    }

    /**
     * 提示消息（如撤回消息）的Holder
     */
    class TipHolder extends RecyclerAdapter.ViewHolder<IMMessage> {
        @BindView(R.id.tvTipContent)
        TextView tvTipContent;
        @BindView(R.id.tvMsgTime)
        TextView tvMsgTime;
        private String time;
        private long notifyTime;
        private long lastNotifyTime;

        public TipHolder(View itemView) {
            super(itemView);
        }

        /**
         * Centered tip row with no portrait or status; like BaseHolder it appends the message to
         * imMessageList.
         */
        @Override
        protected void onBind(IMMessage message) {
            if (!imMessageList.contains(message)) {
                imMessageList.add(message);
            }
            if ("你撤回了一条消息".equals(message.getContent())) {
                tvTipContent.setText(message.getContent());
            }
            tvTipContent.setText(message.getContent());
            try {
                // The time from the actual_time extension wins. If the extension or that key is
                // missing, the lookup or the cast throws, and the catch shows the label already
                // worked out from the message's own time.
                time = AndroidDateFormate.JudgMentShowFormate(message.getTime());
                notifyTime = (long) message.getRemoteExtension().get("actual_time");
                time = AndroidDateFormate.JudgMentShowFormate(notifyTime);
                if (time != null) {
                    tvMsgTime.setVisibility(View.VISIBLE);
                    tvMsgTime.setText(time);
                } else {
                    tvMsgTime.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                if (time != null) {
                    tvMsgTime.setVisibility(View.VISIBLE);
                    tvMsgTime.setText(time);
                } else {
                    tvMsgTime.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 组织机构公告
     */
    class CustomForOrganizationNoticeHolder extends BaseHolder {

        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvFrom)
        TextView tvFrom;

        public CustomForOrganizationNoticeHolder(View itemView) {
            super(itemView);
        }

        /**
         * Reached for custom messages with no remote extension. The attachment content is parsed
         * as JSON, and each field read with getString must exist; a missing one throws into the
         * catch and leaves the row's texts and listeners unset.
         */
        @Override
        protected void onBind(IMMessage message) {
            super.onBind(message);
            ((CustomAttachment) message.getAttachment()).getType();
            String content = ((OrganizationMsgAttachment) message.getAttachment()).getContent();
            try {
                JSONObject object = new JSONObject(content);
                // 组织机构信息
                JSONObject institusionObject = object.getJSONObject("instituFrameWorkInfo");
                final String msgText = object.getString("msgText");
                final String msgDesc = object.getString("msgDesc");
                object.getString("msgAudio");
                object.getString("msgDate");
                final String msgImage = object.getString("msgImage");
                final String msgVedio = object.getString("msgVedio");
                object.getString("infoId");
                final String infoName = institusionObject.getString("infoName");
                institusionObject.getString("headImage");
                institusionObject.getString("infoLogo");
                tvContent.setText(msgDesc);
                tvFrom.setText("公告来自：" + infoName);
                // 点击事件
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a CustomNotification holding the message time and the notice
                        // fields as JSON. The video field is written under "msgVideo" even though
                        // it was read from "msgVedio".
                        try {
                            CustomNotification mEditCustomNotification = new CustomNotification();
                            mEditCustomNotification.setTime(message.getTime());
                            JSONObject json = new JSONObject();
                            json.put("msgText", msgText);
                            json.put("infoName", infoName);
                            json.put("msgDesc", msgDesc);
                            json.put("msgVideo", msgVedio);
                            json.put("msgImage", msgImage);
                            mEditCustomNotification.setContent(json.toString());
                            DetailOrganizationNoticeInfoActivity.actionStar(TeamChattingActivity.this, mEditCustomNotification, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showLongPop(v, CustomForOrganizationNoticeHolder.this, 14, "", isRight, message);
                        // Returning true consumes the long press, so the item's click listener
                        // does not also fire when the finger lifts.
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送名片类型的消息
     *
     */
    class CustomForBusinessCardHolder extends BaseHolder {

        @BindView(R.id.civCardHead)
        CircleImageView civCardHead;
        @BindView(R.id.tvCardNickName)
        TextView tvCardNickName;
        @BindView(R.id.ivSexIcon)
        ImageView ivSexIcon;
        @BindView(R.id.llSexBg)
        View llSexBg;
        @BindView(R.id.tvAge)
        TextView tvAge;

        public CustomForBusinessCardHolder(View itemView) {
            super(itemView);
        }

        /**
         * Reads the keys written by the "to_share_some_card" handler. business_card_sex is cast to
         * int, and business_card_id is the account id opened when the card is tapped.
         */
        @Override
        protected void onBind(IMMessage message) {
            super.onBind(message);
            Map<String, Object> content = message.getRemoteExtension();
            final String cardId = (String) content.get("business_card_id");// 获取用户Id
            String roleId = (String) content.get("business_card_role_id");// 获取角色Id
            String nickName = (String) content.get("business_card_nick_name");
            String headUrl = (String) content.get("business_card_head");
            int sexCardType = (int) content.get("business_card_sex");
            String birthDate = (String) content.get("business_card_birth_date");
            tvCardNickName.setText(nickName);
            GlideUtil.load(TeamChattingActivity.this, headUrl, civCardHead, null);
            // Sex 1 gets the male icon and background; any other value gets the female ones.
            if (sexCardType == 1) {
                ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            } else {
                ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            }
            // The age text is worked out from the birth date string.
            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(birthDate));
            if (message.getDirect() == MsgDirectionEnum.Out) {
                if (message.getStatus() == MsgStatusEnum.sending) {
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ivSendStatueIcon.setVisibility(View.GONE);
                            message.setStatus(MsgStatusEnum.success);
                            TeamChattingActivity.this.writeMsgToFile(message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onFailed(int code) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            TeamChattingActivity.this.writeMsgToFile(message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            TeamChattingActivity.this.writeMsgToFile(message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }
                    });
                }
            }
            // 点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到查看名片信息界面
                    RoleDetailInfoActivity.actionStar(TeamChattingActivity.this, cardId);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Type 12 menu: the user's own cards can be forwarded, revoked or deleted,
                    // other people's forwarded or deleted.
                    showLongPop(view, CustomForBusinessCardHolder.this, 12, "", isRight, message);
                    return true;
                }
            });
        }
    }

    /**
     * 发送群名片（泛指发送群消息的名片）
     *
     */
    class CustomForBusinessCardAboutGroupHolder extends BaseHolder {
        @BindView(R.id.civCardHead)
        SImageView civCardHead;
        @BindView(R.id.tvCardNickName)
        TextView tvCardNickName;

        public CustomForBusinessCardAboutGroupHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(IMMessage message) {
            super.onBind(message);
            Map<String, Object> content = message.getRemoteExtension();
            // This local groupId hides the activity's field, so a tap opens the shared group's
            // data, not this chat's group.
            final String groupId = (String) content.get("business_card_id");// 获取群Id
            String nickName = (String) content.get("business_card_nick_name");
            String headUrl = (String) content.get("business_card_head");
            tvCardNickName.setText(nickName);
            //进行设置图标头像处理
            if (headUrl.contains(",")) {
                // A comma-separated head list draws up to five tiles: "a,b,c" gives three, and six
                // or more entries use the first five. A head with no comma is drawn as a single
                // image.
                String[] headUrlArray = headUrl.split(",");
                switch (headUrlArray.length) {
                    case 1:
                        civCardHead.setImageUrls(headUrlArray[0]);
                        break;
                    case 2:
                        civCardHead.setImageUrls(headUrlArray[0], headUrlArray[1]);
                        break;
                    case 3:
                        civCardHead.setImageUrls(headUrlArray[0], headUrlArray[1], headUrlArray[2]);
                        break;
                    case 4:
                        civCardHead.setImageUrls(headUrlArray[0], headUrlArray[1], headUrlArray[2], headUrlArray[3]);
                        break;
                    default:
                        civCardHead.setImageUrls(headUrlArray[0], headUrlArray[1], headUrlArray[2], headUrlArray[3], headUrlArray[4]);
                        break;
                }
            } else {
                civCardHead.setImageUrls(headUrl);
            }
            // 判断发送消息
            if (message.getDirect() == MsgDirectionEnum.Out) {
                if (message.getStatus() == MsgStatusEnum.sending) {
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ivSendStatueIcon.setVisibility(View.GONE);
                            message.setStatus(MsgStatusEnum.success);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onFailed(int code) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }
                    });
                }
            }
            // 点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 直接传入群Id跳转到群资料界面
                    GroupDataActivity.actionStart(TeamChattingActivity.this, groupId);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongPop(view, CustomForBusinessCardAboutGroupHolder.this, 12, "", isRight, message);
                    return true;
                }
            });
        }
    }


    /**
     * 处理红包类型的消息
     *
     */
    class CustomForRedBagHolder extends BaseHolder {
        @BindView(R.id.iv_custom)
        ImageView iv_custom;
        @BindView(R.id.tvRedBagDesc)
        TextView tvRedBagDesc;
        @BindView(R.id.tvRedBagStatue)
        TextView tvRedBagStatue;

        public CustomForRedBagHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(IMMessage message) {
            super.onBind(message);
            Map<String, Object> content = message.getRemoteExtension();
            // red_bag_id is cast to int, as sendRedBagByIM puts it in.
            final int redBagId = (int) content.get("red_bag_id");
            // The status comes from the RedBagDS row for this account and bag id, not from the
            // message.
            List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=? ", FanMiCache.getAccount(), redBagId + "").find(RedBagDS.class);
            if (redBagDSList.size() > 0) {
                tvRedBagStatue.setVisibility(View.VISIBLE);
                int redStatue = redBagDSList.get(0).redBagStatus;
                // -3 and 200 show received and -2 expired, and -1 shows that all are taken, each
                // with the grey bag. 0 hides the label and shows the normal bag, as does having no
                // stored row. Any other status leaves the label visible with the text it had
                // before.
                switch (redStatue) {
                    case -3://-3：领取过了
                        tvRedBagStatue.setText("已领取");
                        Glide.with(TeamChattingActivity.this).load(R.drawable.im_red_bag2).into(iv_custom);
                        break;
                    case -2:// -2：红包过期了
                        tvRedBagStatue.setText("已过期");
                        Glide.with(TeamChattingActivity.this).load(R.drawable.im_red_bag2).into(iv_custom);
                        break;
                    case -1://-1:红包已经被抢完了
                        tvRedBagStatue.setText("已抢完");
                        Glide.with(TeamChattingActivity.this).load(R.drawable.im_red_bag2).into(iv_custom);
                        break;
                    case 0://0：红包未被领取
                        tvRedBagStatue.setVisibility(View.INVISIBLE);
                        Glide.with(TeamChattingActivity.this).load(R.drawable.im_red_bag).into(iv_custom);
                        break;
                    case 200://200：已经领取过了
                        tvRedBagStatue.setText("已领取");
                        Glide.with(TeamChattingActivity.this).load(R.drawable.im_red_bag2).into(iv_custom);
                        break;
                }
            } else {
                tvRedBagStatue.setVisibility(View.INVISIBLE);
                Glide.with(TeamChattingActivity.this).load(R.drawable.im_red_bag).into(iv_custom);
            }
            tvRedBagDesc.setText(message.getContent());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bag dialog opens first; 3000 ms later the whole list is redrawn so this
                    // row reads the status from the database again.
                    User.showRedBadDiaLog(TeamChattingActivity.this, redBagId, 1);
                    itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // postDelayed already runs on the main thread, so runOnUiThread runs
                            // this at once.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }, 3000);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongPop(view, CustomForRedBagHolder.this, 11, "", isRight, message);
                    return true;
                }
            });
            if (message.getDirect() == MsgDirectionEnum.Out) {
                if (message.getStatus() == MsgStatusEnum.sending) {
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ivSendStatueIcon.setVisibility(View.GONE);
                            message.setStatus(MsgStatusEnum.success);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onFailed(int code) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }
                    });
                }
            }
        }
    }

    /**
     * 红包雨
     * 如果没有发送完成的消息就一直去等待
     * 如果已经是发送完成的消息就直接要显示Dialog
     */
    class CustomForRedBegRainHolder extends BaseHolder {

        @BindView(R.id.tvCountDown)
        TextView tvCountDown;

        public CustomForRedBegRainHolder(View itemView) {
            super(itemView);
        }

        /**
         * The rain check runs after a successful send, on every bind of an outgoing message
         * already marked success, and on every bind of an incoming one.
         */
        @Override
        protected void onBind(IMMessage message) {
            super.onBind(message);
            Map<String, Object> content = message.getRemoteExtension();
            final int redBagId = (int) content.get("red_bag_id");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongPop(view, CustomForRedBegRainHolder.this, 11, "", isRight, message);
                    return true;
                }
            });
            if (message.getDirect() == MsgDirectionEnum.Out) {
                if (message.getStatus() == MsgStatusEnum.sending) {
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ivSendStatueIcon.setVisibility(View.GONE);
                            message.setStatus(MsgStatusEnum.success);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                            // 红包雨弹出并且接收到数据更改
                            initRainStatue(redBagId);
                        }

                        @Override
                        public void onFailed(int code) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }

                        @Override
                        public void onException(Throwable exception) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    });
                } else if (message.getStatus() == MsgStatusEnum.success) {
                    initRainStatue(redBagId);
                }
            } else {
                initRainStatue(redBagId);
            }
        }

        /**
         * 设置红包雨的状态
         *
         * @param redBagId
         */
        private void initRainStatue(int redBagId) {
            // Shows the rain dialog while there is no stored record for this bag. It runs on every
            // qualifying bind, so the dialog comes back each time the row is bound until such a
            // record exists.
            List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=? ", FanMiCache.getAccount(), redBagId + "").find(RedBagDS.class);
            if (redBagDSList.size() <= 0) {
                new RedBegRainDialog(TeamChattingActivity.this, "" + redBagId).show();
            }
        }

    }

    /**
     * 处理转发动态类型的消息
     *
     */
    class CustomForForwardDynamicHolder extends BaseHolder {

        @BindView(R.id.imLocationHint)
        ImageView imLocationHint;
        @BindView(R.id.rlLocationRoot)
        View rlLocationRoot;
        @BindView(R.id.tvDynamicText)
        TextView tvDynamicText;
        @BindView(R.id.tvDynamicTime)
        TextView tvDynamicTime;
        @BindView(R.id.tvLikeNumber)
        TextView tvLikeNumber;
        @BindView(R.id.tvHadComments)
        TextView tvHadComments;

        public CustomForForwardDynamicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(IMMessage message) {
            super.onBind(message);
            Map<String, Object> content = message.getRemoteExtension();
            final String dynamicId = (String) content.get("dynamic_id");
            String picUrl = (String) content.get("dynamic_picture_url");
            String videoUrl = (String) content.get("dynamic_video_url");
            String audioUrl = (String) content.get("dynamic_audio_url");
            String likeNum = (String) content.get("dynamic_like_num");
            String commentNum = (String) content.get("dynamic_comment_num");
            String dynamicTime = (String) content.get("dynamic_time");
            // 加载ImageView 显示音频图标
            imLocationHint.setVisibility(View.VISIBLE);
            // Preview order: an audio icon first, then the video frame, then the first picture of
            // a comma-separated list; with none of them the preview is hidden. Like and comment
            // counts fall back to "0" when empty.
            if (audioUrl != null) {
                imLocationHint.setBackgroundResource(R.drawable.play_dynamic_audio);
            } else if (videoUrl != null) {// 视频
                GlideUtil.load(TeamChattingActivity.this, videoUrl, imLocationHint, new RequestOptions()
                        .transforms(new CenterCrop(), new GlideRoundTransform()).placeholder(R.drawable.pic_loading2).error(R.drawable.load_error));
            } else if (picUrl != null) {// 图片
                String firstPicUrl = picUrl;
                if (picUrl.contains(",")) {
                    firstPicUrl = picUrl.split(",")[0];
                }
                GlideUtil.load(TeamChattingActivity.this, firstPicUrl, imLocationHint, new RequestOptions()
                        .transforms(new CenterCrop(), new GlideRoundTransform()).placeholder(R.drawable.pic_loading2).error(R.drawable.load_error));
            } else {
                imLocationHint.setVisibility(View.GONE);
            }
            // 加载评论内容
            SpannableString spannable = new SpannableString(message.getContent());
            // Face spans in the dynamic text are sized at 35dp, the same as text rows.
            int faceSize = (int) Ui.dipToPx(getResources(), 35);
            Face.decode(tvDynamicText, spannable, faceSize);
            tvDynamicText.setText(spannable);
            // 时间
            tvDynamicTime.setText(AndroidDateFormate.JudgMentShowFormate(dynamicTime));
            // 加载点赞数
            if (likeNum != null && !likeNum.equals(""))
                tvLikeNumber.setText(likeNum);
            else
                tvLikeNumber.setText("0");
            // 评论数
            if (commentNum != null && !commentNum.equals(""))
                tvHadComments.setText(commentNum);
            else
                tvHadComments.setText("0");
            // 监听点击动作
            rlLocationRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the dynamic's detail screen by the dynamic id stored in the extension.
                    ShowDetailDynamicInfoActivity.actionStar(TeamChattingActivity.this, dynamicId,
                            false, true);
                }
            });
            rlLocationRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Type 5 menu: the user's own forwards can be forwarded, revoked or deleted,
                    // other people's forwarded or deleted.
                    showLongPop(view, CustomForForwardDynamicHolder.this, 5, "", isRight, message);
                    return true;
                }
            });
            // 判断发送消息
            if (message.getDirect() == MsgDirectionEnum.Out) {
                if (message.getStatus() == MsgStatusEnum.sending) {
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ivSendStatueIcon.setVisibility(View.GONE);
                            message.setStatus(MsgStatusEnum.success);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onFailed(int code) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            message.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(TeamChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(TeamChattingActivity.this, message);
                            TeamInformationFragment.getInformationFragment().refreshList(message);
                        }
                    });
                }
            }
        }
    }


    /**
     * Maps each message to a layout id, and each layout id back to a holder. A left layout and its
     * right layout share one holder, which reads the direction from the message itself.
     */
    private class Adapter extends RecyclerAdapter<IMMessage> {
        @Override
        protected int getItemViewType(int position, IMMessage imMessage) {
            // 根据消息类型和发送方选择布局
            boolean isMine = imMessage.getFromAccount().equals(FanMiCache.getAccount());
            // The side is chosen by comparing the sender's account with the signed-in account.
            switch (imMessage.getMsgType()) {
                case audio:
                    return isMine ? R.layout.cell_chat_audio_right : R.layout.cell_chat_audio_left;
                case image:
                    return isMine ? R.layout.cell_chat_pic_right : R.layout.cell_chat_pic_left;
                case text:
                    return isMine ? R.layout.cell_chat_text_right : R.layout.cell_chat_text_left;
                case tip:
                    return R.layout.cell_chat_tip_center;
                case video:
                    return isMine ? R.layout.cell_chat_video_right : R.layout.cell_chat_video_left;
                case location:
                    return isMine ? R.layout.cell_chat_location_right : R.layout.cell_chat_location_left;
                case custom:
                    Map<String, Object> content = imMessage.getRemoteExtension();
                    if (content != null) {
                        // msg_type is read with an int cast, so a custom extension without that
                        // key throws here. Only 11, 12, 13 and 15 map to layouts. Any other value
                        // breaks out of the inner switch and falls through to the undefined
                        // layout.
                        int customMsgType = (int) content.get("msg_type");
                        switch (customMsgType) {
                            case Constant.KeyOfExtensionIMMessage.business_card_msg:// 名片
                                return isMine ? R.layout.cell_chat_business_card_right : R.layout.cell_chat_business_card_left;
                            case Constant.KeyOfExtensionIMMessage.forward_dynamic_msg:// 转发动态
                                return isMine ? R.layout.cell_chat_forward_dynamic_right : R.layout.cell_chat_forward_dynamic_left;
                            case Constant.KeyOfExtensionIMMessage.red_bag_msg:// 红包
                                return isMine ? R.layout.cell_chat_red_bag_right : R.layout.cell_chat_red_bag_left;
                            case Constant.KeyOfExtensionIMMessage.business_card_msg_about_group:// 群名片
                                return isMine ? R.layout.cell_chat_business_card_about_group_right : R.layout.cell_chat_business_card_about_group_left;
                            default:
                                break;
                        }
                    } else {
                        // A custom message with no remote extension is treated as an organization
                        // notice.
                        return isMine ? R.layout.cell_chat_organization_right : R.layout.cell_chat_organization_left;
                    }
                default:
                    break;
            }
            return isMine ? R.layout.cell_chat_undefind_right : R.layout.cell_chat_undefind_left;
        }

        /**
         * Any layout id not listed here, the undefined layouts included, gets an UndefinedHolder.
         */
        @Override
        protected ViewHolder<IMMessage> onCreateViewHolder(View root, int viewType) {
            switch (viewType) {
                case R.layout.cell_chat_business_card_about_group_left:
                case R.layout.cell_chat_business_card_about_group_right:// 会话中发送群名片
                    return new CustomForBusinessCardAboutGroupHolder(root);
                case R.layout.cell_chat_business_card_left: // 发送名片中的Holder
                case R.layout.cell_chat_business_card_right:
                    return new CustomForBusinessCardHolder(root);
                case R.layout.cell_chat_organization_right:// 组织机构消息通知
                case R.layout.cell_chat_organization_left:// 组织机构消息通知
                    return new CustomForOrganizationNoticeHolder(root);
                case R.layout.cell_chat_tip_center:
                    return new TipHolder(root);
                case R.layout.cell_chat_audio_left:
                case R.layout.cell_chat_audio_right:
                    return new AudioHolder(root);
                case R.layout.cell_chat_pic_left:
                case R.layout.cell_chat_pic_right:
                    return new PicHolder(root);
                case R.layout.cell_chat_text_left:
                case R.layout.cell_chat_text_right:
                    return new TextHolder(root);
                case R.layout.cell_chat_video_left:
                case R.layout.cell_chat_video_right:
                    return new VideoHolder(root);
                case R.layout.cell_chat_location_right:// 地址定位类型
                case R.layout.cell_chat_location_left:
                    return new LocationHolder(root);
                case R.layout.cell_chat_red_bag_right://红包
                case R.layout.cell_chat_red_bag_left:
                    return new CustomForRedBagHolder(root);
                case R.layout.cell_chat_red_packet_rain_left:// 红包雨
                case R.layout.cell_chat_red_packet_rain_right:
                    return new CustomForRedBegRainHolder(root);
                case R.layout.cell_chat_forward_dynamic_left:// 转发动态
                case R.layout.cell_chat_forward_dynamic_right:// 转发动态
                    return new CustomForForwardDynamicHolder(root);
                default:
                    return new UndefinedHolder(root);
            }
        }
    }

    /**
     * 记录触摸位置，用于长按菜单的弹出定位
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every touch before the children see it, so a long press's popup uses the touch
        // point recorded here.
        popRawX = (int) (ev.getRawX());
        popRawY = (int) (ev.getRawY());
        return super.dispatchTouchEvent(ev);
    }

    // type 1:文字 2：拍照 3：语音 4：视频，5转发动态 11：红包  12：名片 14：公告
    private void showLongPop(View v, BaseHolder holder, int msgType, String content2Copy, boolean isMine, IMMessage message) {
        // Example: type 1 for the user's own text gives copy, forward, revoke and delete. Types 2,
        // 5 and 12 add revoke for the user's own messages, and types 3 and 4 give the user's own
        // clips revoke and delete with no forward. Types 11 and 14 offer only delete. An unknown
        // type keeps the previous menu.
        switch (msgType) {
            case 1:
                if (isMine) {
                    popStrings = new String[]{"复制", "转发", "撤回", "删除"};
                } else {
                    popStrings = new String[]{"复制", "转发", "删除"};
                }
                break;
            case 2:
                popStrings = new String[]{"转发", "删除"};
                if (isMine) {
                    popStrings = new String[]{"转发", "撤回", "删除"};
                } else {
                    popStrings = new String[]{"转发", "删除"};
                }
                break;
            case 3:
                if (isMine) {
                    popStrings = new String[]{"撤回", "删除"};
                } else {
                    popStrings = new String[]{"转发", "删除"};
                }
                break;
            case 4:
                if (isMine) {
                    popStrings = new String[]{"撤回", "删除"};
                } else {
                    popStrings = new String[]{"转发", "删除"};
                }
                break;
            case 5:
                if (isMine) {
                    popStrings = new String[]{"转发", "撤回", "删除"};
                } else {
                    popStrings = new String[]{"转发", "删除"};
                }
                break;
            case 11:
                if (isMine) {
                    popStrings = new String[]{"删除"};
                } else {
                    popStrings = new String[]{"删除"};
                }
                break;
            case 12:
                if (isMine) {
                    popStrings = new String[]{"转发", "撤回", "删除"};
                } else {
                    popStrings = new String[]{"转发", "删除"};
                }
                break;
            case 14:
                popStrings = new String[]{"删除"};
                break;
            default:
                break;
        }
        holder.getAdapterPosition();
        // The popup is tied to the row's current adapter position and shown at the recorded touch
        // point.
        QPopuWindow.getInstance(this).builder
                .bindView(v, holder.getAdapterPosition())
                .setPopupItemList(popStrings)
                .setPointers(popRawX, popRawY)
                .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View view, int popuViewId, int itemSubscript) {
                        // The choice is made by label text, so each label in the menu arrays must
                        // match a case here exactly.
                        switch (popStrings[itemSubscript]) {
                            case "复制":
                                // Copies content2Copy, which is empty for every type except text
                                // rows.
                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                //创建一个新的文本clip对象
                                ClipData data = ClipData.newPlainText(null, content2Copy);
                                //把clip对象放在剪贴板中
                                clipboardManager.setPrimaryClip(data);
                                break;
                            case "转发":
                                ForwardMsgActivity.actionStar(TeamChattingActivity.this, message, "to_do_about_forward_msg");
                                break;
                            case "删除":
                                deleteOneMsg(message);
                                break;
                            case "撤回":
                                // 撤回消息，成功后从本地删除
                                NIMClient.getService(MsgService.class).revokeMessage(message).setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        deleteOneMsg(message);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        // Code 508 shows the time-limit toast; other codes and
                                        // exceptions show a generic failure. Only a successful
                                        // revoke removes the message locally.
                                        if (code == 508) {
                                            Toast.makeText(TeamChattingActivity.this, "发送时间超过2分钟的消息，不能被撤回", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(TeamChattingActivity.this, "撤回失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        Toast.makeText(TeamChattingActivity.this, "撤回失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                break;
                            case "收藏":
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Builds a local tip that does not count as unread, marks it success, saves it to the SDK's
     * local store with notification on, inserts it at insertPosition and gives the adapter the
     * list again.
     */
    private void addOneTipAboutRecallMsg(int insertPosition) {
        IMMessage tipMessage = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tipMessage.setConfig(config);
        tipMessage.setStatus(MsgStatusEnum.success);
        tipMessage.setContent("你撤回了一条消息");
        NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
        imMessageList.add(insertPosition, tipMessage);
        adapter.replace(imMessageList);
    }

    /**
     * Removes the message from the list if it is there, then replaces the adapter data, or clears
     * the adapter when nothing is left.
     */
    private void deleteOneMsg(IMMessage message) {
        if (imMessageList.contains(message)) {
            imMessageList.remove(message);
        }
        if (imMessageList.size() > 0) {
            adapter.replace(imMessageList);
        } else {
            adapter.clear();
        }
        // Deletes the stored MessageDS rows with this uuid, so the message does not come back when
        // the history is read again.
        DataSupport.deleteAll(MessageDS.class, "uuid=?", message.getUuid());
    }

    /**
     * Returns false to the base activity's hook so the keyboard does not open by itself.
     */
    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

}
