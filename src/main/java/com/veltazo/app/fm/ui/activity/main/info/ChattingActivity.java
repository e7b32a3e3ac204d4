/*
 * Runs a one-to-one chat screen for the contact whose account arrives in the launching intent. It
 * reads the relation rows from LitePal tables, shows stored history in a RecyclerView, and listens
 * for incoming SDK messages and for EventBus events from other screens. Outgoing messages are
 * first added to the adapter with sending status; the view holder that binds one calls the SDK
 * send, and its callback updates the status, writes the message locally and refreshes the
 * conversation list. imMessageList is the shared backing list that holders append to and that
 * paging, revoke, delete and image preview rewrite.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.Manifest;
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
import com.veltazo.app.fm.common.util.db.entity.ds.MessageDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.ChattingEvent;
import com.veltazo.app.fm.eventBus.ChattingSettingEvent;
import com.veltazo.app.fm.eventBus.RedBagEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.eventBus.RemarkSettingEvent;
import com.veltazo.app.fm.eventBus.RoleDetailInfoEvent;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.eventBus.SelectContactEvent;
import com.veltazo.app.fm.eventBus.ShootEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.ShowDetailDynamicInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.MapAboutFriendLocationActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.ChattingSettingActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditRoleInfoActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.RedBagDataSettingActivity;
import com.veltazo.app.fm.ui.fragment.main.infomation.P2PInformationFragment;
import com.szysky.customize.siv.SImageView;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.ui.Ui;
import net.qiujuer.italker.common.widget.PortraitView;
import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;
import net.qiujuer.italker.face.Face;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import rx.functions.Action1;

/**
 * Implements MyModuleProxy and hands itself to MyContainer in initData, so the container can reach
 * sendMessage, isLongClickEnabled and the empty panel callbacks below. The class also subscribes
 * to several EventBus event types, all handled on the main thread.
 */
public class ChattingActivity extends BaseActivity implements View.OnClickListener, MyModuleProxy {
    protected static final String TAG = "MessageActivity";
    //是否和谁建立好友关系
    private int RELATION_TYPE = 0;//0 表示无关系 1 表示好友 2 表示粉丝 3 表示关注
    @BindView(R.id.rcl_msg)
    RecyclerView rclMsg;
    /**
     * Root view of the chat layout. It anchors most long-press popups, and its tree observer sizes
     * the background once after the first layout.
     */
    @BindView(R.id.ll_chatting_root)
    View view;
    /**
     * Chat background image. It is sized to the list's height after the first layout and reloaded
     * when a new background is chosen.
     */
    @BindView(R.id.bg_img)
    ImageView bg_img;
    /**
     * Backing list for the messages on screen. It starts as the first page read from the local
     * store and grows when older pages are pulled in at the front. It also grows when BaseHolder
     * binds a message it does not yet hold. After revoke, delete or paging it is handed back to
     * the adapter with replace.
     */
    private List<IMMessage> imMessageList;
    protected String adverseAccid;
    /**
     * The logged-in user's role row, from getUserData. It supplies avatars for own messages and is
     * passed to the profile editor and the chat settings screen.
     */
    private RoleInfoDS userRoleInfoDS;
    private AttentionDS attentionDS;
    /**
     * The three relation rows for this pair. initData fills them from queries scoped to the
     * logged-in user, and initUI may overwrite one from serializableDS. sendMessage, the red bag
     * flow and the avatar lookup read them, and each may stay null.
     */
    private FriendDS friendDS;
    private FansDS fansDS;
    /**
     * Relation row from getAdverseData, looked up by the contact's account alone. Null means no
     * friend, fan or follow row was found, and initUI then shows a toast and leaves the title
     * empty.
     */
    private Serializable serializableDS;
    /**
     * Static so that actionStar can build it before any instance exists. initData then overwrites
     * it with getIntent().
     */
    private static Intent intent;
    /**
     * Public static flag, readable without an instance. It is true between onResume and onStop.
     */
    public static boolean isForeground = false;
    private Adapter adapter;
    @BindView(R.id.vpFace)
    ViewPager vpFace;
    @BindView(R.id.ivTitleBackIcon)
    View rlTitleBack;
    @BindView(R.id.ivSecondEndIcon)
    ImageView ivLocationIcon;
    @BindView(R.id.tvTitleBackTxt)
    TextView nickName;
    /**
     * Built once in initUI from mContainer and the chat root view. It is paused in onPause and
     * destroyed in onDestroy, and isLongClickEnabled asks it whether a recording is running.
     */
    protected AtInputPanel inputPanel;
    /**
     * Created in initData with this activity as its proxy. It must exist before initUI builds the
     * input panel on it.
     */
    private MyContainer mContainer;
    @BindView(R.id.ivTitleEndIcon)
    View chattingSetting;
    @BindView(R.id.include)
    View include;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Row offset into the stored history, used for pull-to-refresh paging. It starts at 0 and
     * grows by 10 on each pull, and clearing the history does not reset it.
     */
    private int offset;
    @BindView(R.id.rl_audio_root_layout)
    View rootAudioLayout;
    // 播放器
    private AudioPlayer audioPlayer;

    /**
     * Maps a clip's local path to the track ImageView last bound for that clip. The play listener
     * uses it to reset icons by path after playback ends.
     */
    private Map<String, ImageView> audioViewMap = new HashMap<>();
    /**
     * Path of the clip started before the current tap. Comparing it with currentAudioPath lets a
     * second tap on a playing clip stop playback instead of restarting it.
     */
    private String lastAudioPath = "";
    private String currentAudioPath = "";

    private int currentDirect = 0; //没有进入监听
    private int lastDirect = 0;//没有进入监听

    /**
     * Screen coordinates of the latest touch. They are captured in dispatchTouchEvent and used to
     * place the long-press popup under the finger.
     */
    private int popRawX, popRawY;
    /**
     * Labels of the popup now on screen. The item click handler switches on these exact strings,
     * so a label and its case must match.
     */
    private String[] popStrings;
    private String adverseHeadUrl, adverseName;
    /**
     * Reused list of image sources. It is cleared and refilled on each picture tap before the
     * gallery opens.
     */
    private List<String> picUrlList = new ArrayList<>();
    @BindView(R.id.et_input_content)
    EditText et_input_content;
    /**
     * Kept in a field so that the listener can remove itself after sizing the background once.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Starts the chat for the given account. The account is stored under the extra key that
     * initData reads back, and the intent is also kept in the static field.
     */
    public static void actionStar(Context context, String account) {
        intent = new Intent();
        intent.setClass(context, ChattingActivity.class);
        intent.putExtra("adverse_accid", account);
        context.startActivity(intent);
    }

    /**
     * The three init calls must run in this order. initData creates audioPlayer and mContainer.
     * initUI binds the views and builds the input panel from mContainer. initEvent uses both and
     * registers this activity on EventBus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        initData();
        initUI();
        initEvent();
        // Announces the open contact with clean set to false; onDestroy posts the same event with
        // clean set to true. This class's own ChattingEvent handler has no case for this event
        // type, so it ignores it.
        ChattingEvent chattingEvent = new ChattingEvent();
        chattingEvent.eventType = "current_contacts";
        chattingEvent.currentContactsId = adverseAccid;
        chattingEvent.clean = false;
        EventBus.getDefault().post(chattingEvent);

        registerMsgListener(true);
    }

    /**
     * A new instance is created on each registerMsgListener(true) call. The same instance is
     * passed back to the SDK when unregistering.
     */
    private Observer<List<IMMessage>> incomingMessageObserver;

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * No-op implementations of the proxy callbacks; nothing on this screen reacts to them.
     */
    @Override
    public void onInputPanelExpand() {
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    @Override
    public void shouldCollapseInputPanel() {
    }

    /**
     * Clears the SDK's current chatting account and pauses the input panel. It also stops any
     * playing clip, so voice playback ends when the screen loses focus.
     */
    @Override
    protected void onPause() {
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);
        inputPanel.onPause();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onPause();
    }

    /**
     * While this screen is in front, the volume keys control the voice-call stream.
     */
    public void onResume() {
        super.onResume();
        isForeground = true; //标记在前台/后台
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Clears the foreground flag and stops the player again, in case a clip was started after
     * onPause.
     */
    protected void onStop() {
        isForeground = false;
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onStop();
    }

    /**
     * Tears down what onCreate set up. It destroys the input panel, posts the clean=true contact
     * event, unregisters from EventBus, stops audio and finally unregisters the SDK observer.
     */
    public void onDestroy() {
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        ChattingEvent chattingEvent = new ChattingEvent();
        chattingEvent.eventType = "current_contacts";
        chattingEvent.currentContactsId = adverseAccid;
        chattingEvent.clean = true;
        EventBus.getDefault().post(chattingEvent);

        EventBus.getDefault().unregister(this);
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        registerMsgListener(false);
        super.onDestroy();
    }


    /**
     * Registers or unregisters the receive-message observer with the SDK. On register it builds a
     * new observer that keeps only one-to-one, non-notification messages from this contact. Each
     * accepted message is appended to the adapter and the list scrolls to it.
     */
    private void registerMsgListener(boolean register) {
        if (register) {
            // Captured by the observer and living as long as this registration. A message
            // delivered twice with the same uuid is shown only once during one screen session.
            List<String> uuidList = new ArrayList<>();
            incomingMessageObserver = new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(@NonNull List<IMMessage> messageList) {
                    for (IMMessage message : messageList) {
                        // 去掉群聊、系统通知、非这个人的
                        if (message.getSessionType() == SessionTypeEnum.P2P
                                && message.getMsgType() != MsgTypeEnum.notification) {
                            if (message.getFromAccount().equals(adverseAccid)) {
                                if (!uuidList.contains(message.getUuid())) {
                                    // Tip messages are skipped before their uuid is recorded, so
                                    // they are never added by this observer.
                                    if (message.getMsgType() == MsgTypeEnum.tip)//跳过提示消息
                                        continue;
                                    uuidList.add(message.getUuid());
                                    adapter.add(message);
                                    // Refreshes the new last row and scrolls to it. The same add,
                                    // notify and scroll steps recur for every message this class
                                    // appends.
                                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                                    rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                                }
                            }
                        }
                    }
                }
            };
        }
        // On unregister this passes the observer kept from the last registration. Unregistering
        // therefore only works after a register has created it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Binds the views, then fills the title, avatar URL and relation type from serializableDS. It
     * then loads the first page of history into the adapter.
     */
    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        chattingSetting.setVisibility(View.VISIBLE);
        chattingSetting.setBackgroundResource(R.drawable.black_setting);
        // With no relation row a toast is shown, and the title, location icon and RELATION_TYPE
        // stay at their defaults. History still loads below.
        if (serializableDS == null)
            Toast.makeText(this, "陌生人之间无法发送消息", Toast.LENGTH_SHORT).show();
        else {
            // A non-empty remark name wins over the nickname in the title. The same pattern
            // repeats for follow and fan rows, each setting its own RELATION_TYPE value.
            if (serializableDS instanceof FriendDS) {
                friendDS = (FriendDS) serializableDS;
                adverseHeadUrl = friendDS.roleHeadUrl;
                if (friendDS.remarkName != null && !friendDS.remarkName.equals("")) {
                    nickName.setText(friendDS.remarkName);
                } else {
                    nickName.setText(friendDS.roleNickName);
                }
                RELATION_TYPE = 1;
                // 1 表示好友 2 表示粉丝 3 表示关注
            } else if (serializableDS instanceof AttentionDS) {
                attentionDS = (AttentionDS) serializableDS;
                adverseHeadUrl = attentionDS.roleHeadUrl;
                if (attentionDS.remarkName != null && !attentionDS.remarkName.equals("")) {
                    nickName.setText(attentionDS.remarkName);
                } else {
                    nickName.setText(attentionDS.roleNickName);
                }
                RELATION_TYPE = 3;
                // 1 表示好友 2 表示粉丝 3 表示关注
            } else if (serializableDS instanceof FansDS) {
                fansDS = (FansDS) serializableDS;
                adverseHeadUrl = fansDS.roleHeadUrl;
                if (fansDS.remarkName != null && !fansDS.remarkName.equals("")) {
                    nickName.setText(fansDS.remarkName);
                } else {
                    nickName.setText(fansDS.roleNickName);
                }
                RELATION_TYPE = 2;
                // 1 表示好友 2 表示粉丝 3 表示关注
            }
            // Captures whichever name was placed in the title, remark or nickname.
            adverseName = nickName.getText().toString();
            // Only friends get the location icon. Its click, handled in onClick, opens the
            // friend's position on a map.
            if (RELATION_TYPE == 1) {
                ivLocationIcon.setVisibility(View.VISIBLE);
                ivLocationIcon.setBackgroundResource(R.drawable.title_location);
                ivLocationIcon.setOnClickListener(this);
            }
        }

        // 聊天信息显示列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);// 列表从底部开始展示
        rclMsg.setLayoutManager(linearLayoutManager);
        adapter = new Adapter();

        // Reads the first page of stored history at offset 0. The pull-to-refresh listener asks
        // for later offsets and prepends them.
        imMessageList = new User().readMsgFromDB(adverseAccid, 0);
        adapter.add(imMessageList);
        rclMsg.setAdapter(adapter);
        // Jumps to the last message with zero offset, so the newest message is visible when the
        // screen opens.
        if (imMessageList != null && imMessageList.size() > 0)
            linearLayoutManager.scrollToPositionWithOffset(imMessageList.size() - 1, 0);


        // Built only once. The panel is constructed from the container created in initData and the
        // chat root view.
        if (inputPanel == null)
            inputPanel = new AtInputPanel(mContainer, view);

    }

    //获取与对方的关系实体类
    private Serializable getAdverseData(String id) {
        List<FriendDS> friendList = DataSupport.where("friendId=?", id).find(FriendDS.class);
        List<FansDS> fansList = DataSupport.where("fansId=?", id).find(FansDS.class);
        List<AttentionDS> attentionList = DataSupport.where("attentionId=?", id).find(AttentionDS.class);
        if (friendList != null && friendList.size() > 0) {
            return friendList.get(0);
        }

        if (fansList != null && fansList.size() > 0) {
            return fansList.get(0);
        }

        if (attentionList != null && attentionList.size() > 0) {
            return attentionList.get(0);
        }
        return null;
    }

    //获取用户自身的实体类
    private RoleInfoDS getUserData() {
        return (RoleInfoDS) User.getRelationshipRole(adverseAccid, FanMiCache.getAccount()).get(2);
    }

    @Override
    protected void initEvent() {
        chattingSetting.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        // A double tap on the title bar scrolls to the first loaded message. This happens only
        // when the list is not empty.
        include.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                if (imMessageList.size() > 0)
                    rclMsg.scrollToPosition(0);
            }
        }));

        // Any touch on the list closes the emoji pager, the voice panel and the keyboard.
        // Returning false lets the RecyclerView still scroll and deliver clicks.
        rclMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击内容区域时，关闭表情、语音面板和键盘
                vpFace.setVisibility(View.GONE);
                rootAudioLayout.setVisibility(View.GONE);
                et_input_content.requestFocus();
                KeyboardUtil.closeKeyboard(et_input_content, ChattingActivity.this);
                return false;
            }
        });
        // The player drives the track icons. Playing ticks switch to the animated icons, and
        // completion, interruption or error all switch back to the still ones.
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompletion() {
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
                initPlayingAudioStatue();
            }
        });
        // Only pull-down is used. Load-more is disabled and its listener does nothing.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each pull moves 10 rows further back: the first pull reads at offset 10 and the
                // third at 30. Found rows are inserted at the front and the adapter is refilled.
                // The refresh always finishes as successful, even when nothing was found.
                offset = offset + 10;
                List<IMMessage> otherList = new User().readMsgFromDB(adverseAccid, offset);
                if (otherList.size() > 0) {
                    imMessageList.addAll(0, otherList);
                    adapter.replace(imMessageList);
                }
                refreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        EventBus.getDefault().register(this);
        // Waits for the first layout so that the RecyclerView has a height. The work is then
        // posted to run after the current layout pass.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        int height = rclMsg.getHeight();
                        // Sizes the background to the list's measured height, so the image covers
                        // the message area.
                        bg_img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
                        // The background path is stored per user and contact under the key
                        // ChattingBg:<own account>-<contact account>. An empty value or a missing
                        // file leaves the default background.
                        String path = SharePreferenceUtil.getString(ChattingActivity.this, "ChattingBg:" + FanMiCache.getAccount() + "-" + adverseAccid, "");
                        if (!path.equals("") && new File(path).exists()) {
                            GlideUtil.load(ChattingActivity.this, path, bg_img, new RequestOptions().transforms(new CenterCrop()));
                        }

                        // Removes the listener so that later layouts, such as the keyboard
                        // opening, do not reload the image.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);

                    }
                });

            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

    }

    @Override
    protected void initData() {
        intent = getIntent();
        adverseAccid = intent.getStringExtra("adverse_accid");
        adverseAccid = intent.getStringExtra("adverse_accid");
        List<FriendDS> friendList = DataSupport.where("userId=? and friendId=?", FanMiCache.getAccount(), adverseAccid).find(FriendDS.class);
        if (friendList.size() > 0)
            friendDS = friendList.get(0);
        List<FansDS> fansList = DataSupport.where("userId=? and fansId=?", FanMiCache.getAccount(), adverseAccid).find(FansDS.class);
        if (fansList.size() > 0)
            fansDS = fansList.get(0);
        List<AttentionDS> attentionList = DataSupport.where("userId=? and attentionId=?", FanMiCache.getAccount(), adverseAccid).find(AttentionDS.class);
        if (attentionList.size() > 0)
            attentionDS = attentionList.get(0);
        serializableDS = getAdverseData(adverseAccid);
        userRoleInfoDS = getUserData();
        audioPlayer = new AudioPlayer(this);
        mContainer = new MyContainer(this, adverseAccid, SessionTypeEnum.P2P, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard bound to the input field, then closes the screen.
            case R.id.ivTitleBackIcon:
                KeyboardUtil.closeKeyboard(et_input_content, this);
                finish();
                break;
            case R.id.ivTitleEndIcon:
                //进入好友设置
                switch (RELATION_TYPE) {
                    // Each relation type passes its own row together with the user's role row.
                    // With RELATION_TYPE 0 the settings click does nothing.
                    case 1:
                        ChattingSettingActivity.actionStart(ChattingActivity.this, friendDS, userRoleInfoDS);
                        break;
                    case 2:
                        ChattingSettingActivity.actionStart(ChattingActivity.this, fansDS, userRoleInfoDS);
                        break;
                    case 3:
                        ChattingSettingActivity.actionStart(ChattingActivity.this, attentionDS, userRoleInfoDS);
                        break;
                }
                break;
            // Asks for the location permissions. Only when they are granted and GPS is on does it
            // open the map in friend mode for this contact; otherwise a toast explains what is
            // missing.
            case R.id.ivSecondEndIcon:
                //查看该好友的位置
                RxPermissions.getInstance(this)
                        .request(Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // RxPermissions reports one result for the whole request. That result is
                        // true only when every listed permission is granted.
                        if (granted) {
                            if (GeneralUtil.gpsIsOPen(ChattingActivity.this)) {
                                MapAboutFriendLocationActivity.actionStart(ChattingActivity.this, MapAboutFriendLocationActivity.FRIEND_MODE, null, "0", adverseAccid);
                            } else {
                                Toast.makeText(ChattingActivity.this, "请打开GPS定位功能", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(ChattingActivity.this, "需要获取位置权限才能向您展现更多的精彩", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Checks an outgoing message before it is shown. Only the first non-null relation row, in
     * friend, follow, fan order, is checked. String flags equal to "true" block the message with a
     * toast and a false return; otherwise it is appended, and the holder sends it when binding a
     * sending message.
     */
    @Override
    public boolean sendMessage(IMMessage msg) {
        if (friendDS != null) {
            if ("true".equals(friendDS.isBlack)) {
                Toast.makeText(getApplicationContext(), "你已将对方加入黑名单", Toast.LENGTH_SHORT).show();
                return false;
            } else if ("true".equals(friendDS.isBlackBySomeOne)) {
                Toast.makeText(getApplicationContext(), "对方拒收你的消息", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (attentionDS != null) {
            if ("true".equals(attentionDS.isUseless)) {
                Toast.makeText(getApplicationContext(), "陌生人之间无法发送消息", Toast.LENGTH_SHORT).show();
                return false;
            } else if ("true".equals(attentionDS.isBlack)) {
                Toast.makeText(getApplicationContext(), "对方拒收您的消息", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (fansDS != null) {
            if ("true".equals(fansDS.isUseless)) {
                Toast.makeText(getApplicationContext(), "陌生人之间无法发送消息", Toast.LENGTH_SHORT).show();
                return false;
            } else if ("true".equals(fansDS.isBlack)) {
                Toast.makeText(getApplicationContext(), "对方拒收您的消息", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        adapter.add(msg);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        rclMsg.scrollToPosition(adapter.getItemCount() - 1);
        return true;
    }

    /**
     * Reloads the relation row after the contact's details change. This looks the rows up by
     * adverseAccid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleDetailInfoEvent event) {
        // Only the first table with a match is refreshed, in friend, follow, fan order. This order
        // differs from getAdverseData. The other row fields, RELATION_TYPE and the title keep
        // their values.
        List<FriendDS> friendList = DataSupport.where("friendId=?", adverseAccid).find(FriendDS.class);
        List<AttentionDS> attentionList = DataSupport.where("attentionId=?", adverseAccid).find(AttentionDS.class);
        List<FansDS> fansList = DataSupport.where("fansId=?", adverseAccid).find(FansDS.class);
        if (friendList.size() > 0) {
            friendDS = friendList.get(0);
        } else if (attentionList.size() > 0) {
            attentionDS = attentionList.get(0);
        } else if (fansList.size() > 0) {
            fansDS = fansList.get(0);
        }
    }

    /**
     * Shows the new remark in the title when it is non-empty. An emptied remark leaves the current
     * title and adverseName unchanged. The event's dataType decides which row's remark is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemarkSettingEvent event) {
        // 1 表示好友 2 表示关注 3 表示粉丝
        switch (event.dataType) {
            case RemarkSettingEvent.FRIEND_INFO_SETTING_HAS_CHANGE:
                if (!event.friendDS.remarkName.equals(""))
                    nickName.setText(event.friendDS.remarkName);
                break;
            case RemarkSettingEvent.ATTENTION_INFO_SETTING_HAS_CHANGE:
                if (!event.attentionDS.remarkName.equals(""))
                    nickName.setText(event.attentionDS.remarkName);
                break;
            case RemarkSettingEvent.FANS_INFO_SETTING_HAS_CHANGE:
                if (!event.fansDS.remarkName.equals(""))
                    nickName.setText(event.fansDS.remarkName);
                break;
        }
    }

    /**
     * Clearing history applies only when the event names this contact. A new background is
     * reloaded from the same per-pair preference key used at layout time. The view-log case needs
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingSettingEvent event) {
        switch (event.eventType) {
            case "clean_local_msg":
                if (event.cleanId.equals(adverseAccid)) {
                    // Clears both the backing list and the adapter, so that later binds and revoke
                    // lookups start from empty.
                    imMessageList.clear();
                    adapter.clear();
                }
                break;
            case "change_chatting_bg_succeed":
                String path = SharePreferenceUtil.getString(ChattingActivity.this, "ChattingBg:" + FanMiCache.getAccount() + "-" + adverseAccid, "");
                if (!path.equals("") && new File(path).exists()) {
                    GlideUtil.load(ChattingActivity.this, path, bg_img, new RequestOptions().transforms(new CenterCrop()));
                }
                break;
            case "view_chat_log":
                break;
        }
    }

    /**
     * Turns a captured photo or video into a one-to-one message for this contact and appends it.
     * The actual send happens when the holder binds it with sending status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShootEvent event) {
        if (event.beanType == ShootEvent.PICTURE_BEAN) {
            SessionTypeEnum type = SessionTypeEnum.P2P;
            File file = new File(event.imageUrl);
            IMMessage message = MessageBuilder.createImageMessage(adverseAccid, type, file, file.getName());
            // 发送一个Message，填写收件人帐号，以及MsgTypeEnum.Image类型
            adapter.add(message);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            rclMsg.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            SessionTypeEnum type = SessionTypeEnum.P2P;
            File file = new File(event.videoUrl);
            // The MediaPlayer is used only to read the duration and frame size. When it cannot
            // open the file these fall back to 0, and the player is released right after.
            MediaPlayer mediaPlayer = null;
            try {
                mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
            long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
            int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
            int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
            if (mediaPlayer != null) mediaPlayer.release();
            IMMessage message = MessageBuilder.createVideoMessage(adverseAccid, type, file, duration, width, height,
                    null);
            // 发送一个Message，填写收件人帐号，以及MsgTypeEnum.video类型
            adapter.add(message);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            rclMsg.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Any relation change closes the chat screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationEvent event) {
        finish();
    }

    /**
     * Builds one message per selected item, image or video, and appends each in order. A missing
     * file shows a toast and returns, so items after it are not added. For example, with three
     * picks where the second is missing, only the first is appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAlbumEvent event) {
        for (int i = 0; i < event.mediaBeanList.size(); i++) {
            MediaBean item = event.mediaBeanList.get(i);
            SessionTypeEnum type = SessionTypeEnum.P2P;
            IMMessage message = null;
            File file = null;
            switch (item.beanType) {
                case MediaBean.PICTURE_BEAN:
                    file = new File(event.mediaBeanList.get(i).imageUrl);
                    // 发送一个Message，填写收件人帐号，以及MsgTypeEnum.Image类型
                    message = MessageBuilder.createImageMessage(adverseAccid, type, file, file.getName());
                    break;
                case MediaBean.VIDEO_BEAN:
                    file = new File(event.mediaBeanList.get(i).videoUrl);
                    // For a missing video the message stays null, and the existence check below
                    // ends the loop.
                    if (file.exists()) {
                        MediaPlayer mediaPlayer = null;
                        try {
                            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                        int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                        int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                        if (mediaPlayer != null) mediaPlayer.release();
                        message = MessageBuilder.createVideoMessage(adverseAccid, type, file, duration, width, height,
                                null);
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

    /**
     * Event type 0 opens the red bag setup with code 0, 1 or 2 for a friend, fan or follow row,
     * checked in that order. Type 1 sends a finished bag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedBagEvent event) {
        switch (event.eventType) {
            case 0:
                if (friendDS != null)
                    RedBagDataSettingActivity.actionStar(this, 0, friendDS);
                else if (fansDS != null) {
                    RedBagDataSettingActivity.actionStar(this, 1, fansDS);
                } else if (attentionDS != null) {
                    RedBagDataSettingActivity.actionStar(this, 2, attentionDS);
                }
                break;
            case 1:
                sendRedBagByIM(event.redBagDS);
                break;
        }
    }

    /**
     * Wraps a red bag as a custom message addressed to the bag's receiver, with its text as
     * content. Its id goes into the remote extension, where CustomForRedBagHolder reads it back.
     */
    private void sendRedBagByIM(RedBagDS redBagDS) {
        IMMessage message = MessageBuilder.createCustomMessage(redBagDS.redBagReceiver, SessionTypeEnum.P2P, redBagDS.redText, null);
        Map<String, Object> map = new HashMap<>();
        map.put("msg_type", Constant.KeyOfExtensionIMMessage.red_bag_msg);
        LogUtil.d("封装", redBagDS.redBagId + "");
        map.put("red_bag_id", redBagDS.redBagId);
        message.setRemoteExtension(map);
        adapter.add(message);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        rclMsg.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingEvent event) {
        switch (event.eventType) {
            case "forward_msg_succeed":
                break;
            case "want_to_post_a_business_card":
                break;
            case "want_to_post_a_audio_msg":
                // An audio message arrives already built and is only appended; the holder sends it
                // on bind.
                adapter.add(event.message);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                break;
            //发送地址消息
            case "want_to_post_a_location_address":
                SessionTypeEnum sessionType = SessionTypeEnum.P2P;
                double lat = event.latitude;
                double lng = event.longitude;
                String address = event.address;
                // Builds a location message for this contact from the coordinates and address
                // chosen on the other screen.
                IMMessage imMessage = MessageBuilder.createLocationMessage(adverseAccid, sessionType, lat, lng, address);
                adapter.add(imMessage);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                break;
            case "on_revoke_one_message":
                // Removes the first message with the same uuid and refills the adapter. The loop
                // must break right after the removal, because continuing to iterate a list just
                // modified would throw ConcurrentModificationException.
                for (IMMessage message : imMessageList) {
                    if (message.getUuid().equals(event.message.getUuid())) {
                        imMessageList.remove(message);
                        adapter.replace(imMessageList);
                        break;
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectContactEvent event) {
        // Handles contacts picked on the selection screen. Accounts are collected only from Friend
        // and Fans entries; any other entry type is left out of accidList.
        if (event.selectedList == null)
            return;
        // 选中联系人的帐号
        List<String> accidList = new ArrayList<>();
        for (int i = 0; i < event.selectedList.size(); i++) {
            if (event.selectedList.get(i) instanceof Friend) {
                accidList.add("" + ((Friend) event.selectedList.get(i)).adverseAccid);
            } else if (event.selectedList.get(i) instanceof Fans) {
                accidList.add("" + ((Fans) event.selectedList.get(i)).adverseAccid);
            }
        }
        switch (event.eventType) {
            case "to_share_location":
                // Each location message is addressed to a picked account but appended to this
                // chat's list, and the holder's bind sends it. After the loop a
                // share_location_finish event is posted.
                for (int i = 0; i < accidList.size(); i++) {
                    IMMessage imMessage = MessageBuilder.createLocationMessage(accidList.get(i), SessionTypeEnum.P2P,
                            event.latitude, event.longitude, event.address);
                    adapter.add(imMessage);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                }
                SelectContactEvent finishEvent = new SelectContactEvent();
                finishEvent.eventType = "share_location_finish";
                EventBus.getDefault().post(finishEvent);
                break;
            case "to_share_some_card":
                // Index i is used for both accidList and selectedList, so they line up item for
                // item only when every picked entry is a Friend or Fans. The contact of this chat
                // is skipped. Each other pick becomes a custom card message to this contact,
                // carrying id, role id, nickname, birth date, sex and head in the extension.
                for (int i = 0; i < accidList.size(); i++) {
                    if (!accidList.get(i).equals(adverseAccid)) {
                        String roleId;
                        String cardNickName;
                        String roleHeadUrl;
                        String birthDate;
                        int sex;
                        if (event.selectedList.get(i) instanceof Friend) {
                            Friend friend = (Friend) event.selectedList.get(i);
                            roleId = "" + friend.adverseRoleId;
                            cardNickName = "" + friend.roleNickName;
                            roleHeadUrl = friend.roleHeadUrl;
                            birthDate = friend.birthDate;
                            sex = friend.sex;
                        } else {
                            Fans fans = (Fans) event.selectedList.get(i);
                            roleId = "" + fans.adverseRoleId;
                            cardNickName = "" + fans.roleNickName;
                            roleHeadUrl = fans.roleHeadUrl;
                            birthDate = fans.birthDate;
                            sex = fans.sex;
                        }
                        IMMessage cardMessage = MessageBuilder.createCustomMessage(adverseAccid, SessionTypeEnum.P2P, null);
                        Map<String, Object> map = new HashMap<>();
                        map.put("msg_type", Constant.KeyOfExtensionIMMessage.business_card_msg);
                        map.put("business_card_id", accidList.get(i));
                        map.put("business_card_role_id", roleId);
                        map.put("business_card_nick_name", cardNickName);
                        map.put("business_card_birth_date", birthDate);
                        map.put("business_card_sex", sex);
                        map.put("business_card_head", roleHeadUrl);
                        cardMessage.setRemoteExtension(map);
                        LogUtil.d("名片消息", gson.toJson(cardMessage));
                        adapter.add(cardMessage);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }
                break;
            case "to_share_group_card":
                // Only the first picked entry is used, and it must be a GroupDS. Its own name and
                // head are used when non-empty; otherwise the default ones are sent.
                GroupDS groupDS = (GroupDS) event.selectedList.get(0);
                String groupName = groupDS.groupName != null && !groupDS.groupName.equals("") ? groupDS.groupName : groupDS.defaultGroupName;
                String groupHead = groupDS.groupHead != null && !groupDS.groupHead.equals("") ? groupDS.groupHead : groupDS.defaultGroupHead;
                String groupId = groupDS.groupId;
                IMMessage groupCardMessage = MessageBuilder.createCustomMessage(adverseAccid, SessionTypeEnum.P2P, null);
                Map<String, Object> groupMap = new HashMap<>();
                groupMap.put("msg_type", Constant.KeyOfExtensionIMMessage.business_card_msg_about_group);
                groupMap.put("business_card_id", groupId);
                groupMap.put("business_card_nick_name", groupName);
                groupMap.put("business_card_head", groupHead);
                groupCardMessage.setRemoteExtension(groupMap);
                LogUtil.d("名片消息", gson.toJson(groupCardMessage));
                adapter.add(groupCardMessage);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                rclMsg.scrollToPosition(adapter.getItemCount() - 1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * ***************************** 长按消息 *******************************
     */

    @Override
    public boolean isLongClickEnabled() {
        // Long presses are turned off while the input panel reports a recording in progress.
        return !inputPanel.isRecording();
    }

    /**
     * Records the raw screen position of every touch before the normal dispatch. super must still
     * be called, or no view would receive the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        popRawX = (int) ev.getRawX();
        popRawY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Uses the row layout id as the view type. getItemViewType returns the layout id, and
     * onCreateViewHolder maps each left and right pair back to one holder class.
     */
    private class Adapter extends RecyclerAdapter<IMMessage> {
        @Override
        protected int getItemViewType(int position, IMMessage msg) {
            // The side is chosen by comparing the sender with the logged-in account. Holders use
            // the message direction for the same choice.
            boolean isSend = FanMiCache.getAccount().equals(msg.getFromAccount());
            switch (msg.getMsgType()) {
                case text:
                    return isSend ? R.layout.cell_chat_text_right : R.layout.cell_chat_text_left;
                case audio:
                    return isSend ? R.layout.cell_chat_audio_right : R.layout.cell_chat_audio_left;
                case image:
                    return isSend ? R.layout.cell_chat_pic_right : R.layout.cell_chat_pic_left;
                case video:
                    return isSend ? R.layout.cell_chat_video_right : R.layout.cell_chat_video_left;
                case location:
                    return isSend ? R.layout.cell_chat_location_right : R.layout.cell_chat_location_left;
                case tip:
                    return R.layout.cell_chat_tip_center;//提示，如撤回提醒
                case custom:
                    // Custom messages must carry an integer msg_type in the remote extension. Its
                    // value picks the card layout, and unknown values fall back to the undefined
                    // layout.
                    int msgType = (int) msg.getRemoteExtension().get("msg_type");
                    switch (msgType) {
                        case Constant.KeyOfExtensionIMMessage.red_bag_msg:
                            return isSend ? R.layout.cell_chat_red_bag_right : R.layout.cell_chat_red_bag_left;
                        case Constant.KeyOfExtensionIMMessage.business_card_msg:
                            return isSend ? R.layout.cell_chat_business_card_right : R.layout.cell_chat_business_card_left;
                        case Constant.KeyOfExtensionIMMessage.business_card_msg_about_group:
                            return isSend ? R.layout.cell_chat_business_card_about_group_right : R.layout.cell_chat_business_card_about_group_left;
                        case Constant.KeyOfExtensionIMMessage.forward_dynamic_msg:
                            return isSend ? R.layout.cell_chat_forward_dynamic_right : R.layout.cell_chat_forward_dynamic_left;
                        default:
                            return isSend ? R.layout.cell_chat_undefind_right : R.layout.cell_chat_undefind_left;
                    }
                default:
                    return isSend ? R.layout.cell_chat_undefind_right : R.layout.cell_chat_undefind_left;
            }
        }

        @Override
        protected ViewHolder<IMMessage> onCreateViewHolder(View root, int viewType) {
            switch (viewType) {
                case R.layout.cell_chat_text_left:
                case R.layout.cell_chat_text_right:
                    return new TextHolder(root);
                case R.layout.cell_chat_audio_left:
                case R.layout.cell_chat_audio_right:
                    return new AudioHolder(root);

                case R.layout.cell_chat_pic_left:
                case R.layout.cell_chat_pic_right:
                    return new PicHolder(root);

                case R.layout.cell_chat_video_left:
                case R.layout.cell_chat_video_right:
                    return new VideoHolder(root);

                case R.layout.cell_chat_location_left:
                case R.layout.cell_chat_location_right:
                    return new LocationHolder(root);
                case R.layout.cell_chat_tip_center:
                    return new TipHolder(root);
                case R.layout.cell_chat_red_bag_left:
                case R.layout.cell_chat_red_bag_right:
                    return new CustomForRedBagHolder(root);
                case R.layout.cell_chat_business_card_left:
                case R.layout.cell_chat_business_card_right:
                    return new CustomForBusinessCardHolder(root);
                case R.layout.cell_chat_business_card_about_group_left:
                case R.layout.cell_chat_business_card_about_group_right:
                    return new CustomForBusinessCardAboutGroupHolder(root);
                case R.layout.cell_chat_forward_dynamic_left:
                case R.layout.cell_chat_forward_dynamic_right:
                    return new CustomForForwardDynamicHolder(root);
                default:
                    return new UndefinedHolder(root);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////

    class BaseHolder extends RecyclerAdapter.ViewHolder<IMMessage> {
        @BindView(R.id.im_portrait)
        PortraitView mPortrait;
        @BindView(R.id.tvMsgTime)
        TextView tvMsgTime;
        @BindView(R.id.rlTime)
        View rlTime;

        /**
         * Optional because not every row layout has the send-status views.
         */
        @Nullable
        @BindView(R.id.rlSendStatueRoot)
        View rlSendStatueRoot;
        @Nullable
        @BindView(R.id.ivSendStatueIcon)
        ImageView ivSendStatueIcon;
        private String time;
        /**
         * Set from the message direction on each bind. Subclasses pass it to showLongPop to choose
         * the menu.
         */
        public boolean isRight;//决定左右显示

        public BaseHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(IMMessage msg) {
            // Keeps imMessageList in step with the adapter. A message added only to the adapter
            // joins the backing list when first bound, at the end.
            if (!imMessageList.contains(msg))
                imMessageList.add(msg);
            MsgDirectionEnum direct = msg.getDirect();
            isRight = msg.getDirect() == MsgDirectionEnum.Out;
            //设置时间
            int index = imMessageList.indexOf(msg);
            if (index != 0) {//与之前同方向的最近一条消息比较时间，不必是紧邻的一条
                // Walks back to the nearest earlier message in the same direction and formats the
                // time against it. With no such message the time is formatted alone. For example,
                // in [in, out, in] the third compares with the first, and in [out, in] the second
                // is formatted alone.
                for (int i = index - 1; i > -1; i--) {
                    if (imMessageList.get(i).getDirect() == direct) {
                        time = AndroidDateFormate.JudgMentShowFormate(imMessageList.get(i).getTime(), msg.getTime());
                        break;
                    } else if (i == 0) {
                        time = AndroidDateFormate.JudgMentShowFormate(msg.getTime());
                    }

                }
            } else {
                time = AndroidDateFormate.JudgMentShowFormate(msg.getTime());
            }
            // A null result from the formatter hides the time row.
            if (time != null) {
                rlTime.setVisibility(View.VISIBLE);
                tvMsgTime.setText(time);
            } else {
                rlTime.setVisibility(View.GONE);
            }

            // Status icons apply only to outgoing messages. A failed send shows the fault icon, a
            // successful one hides it, and a sending one shows the progress icon.
            if (direct == MsgDirectionEnum.Out) {
                //显示发送状态
                ivSendStatueIcon.setVisibility(View.VISIBLE);
                if (msg.getStatus() == MsgStatusEnum.fail) {
                    //发送失败
                    GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                    rlSendStatueRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else if (msg.getStatus() == MsgStatusEnum.success) {
                    ivSendStatueIcon.setVisibility(View.GONE);
                } else if (msg.getStatus() == MsgStatusEnum.sending) {
                    //发送中
                    GlideUtil.load(ChattingActivity.this, R.drawable.msg_sending, ivSendStatueIcon, null);
                }
            }
            //加载头像
            String url = "";
            // With RELATION_TYPE 0 the URL stays empty, so the default head set as error and
            // placeholder is shown.
            switch (RELATION_TYPE) {
                case 1:
                    // 1 表示好友 2 表示粉丝 3 表示关注
                    url = direct == MsgDirectionEnum.Out ? userRoleInfoDS.roleHeadUrl : friendDS.roleHeadUrl;
                    break;
                case 2:
                    // 1 表示好友 2 表示粉丝 3 表示关注
                    url = direct == MsgDirectionEnum.Out ? userRoleInfoDS.roleHeadUrl : fansDS.roleHeadUrl;
                    break;
                case 3:
                    // 1 表示好友 2 表示粉丝 3 表示关注
                    url = direct == MsgDirectionEnum.Out ? userRoleInfoDS.roleHeadUrl : attentionDS.roleHeadUrl;
                    break;
            }
            GlideUtil.load(ChattingActivity.this, url, mPortrait, new RequestOptions().
                    error(R.drawable.default_head).placeholder(R.drawable.default_head));

            mPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击了头像，右边显示为我的档案，左边显示为对方档案
                    if (direct == MsgDirectionEnum.Out)
                        EditRoleInfoActivity.actionStar(ChattingActivity.this, userRoleInfoDS);
                    else RoleDetailInfoActivity.actionStar(ChattingActivity.this, adverseAccid);
                }
            });
        }
    }

    /**
     * Shows text with emoji expanded to images. It also sends an outgoing message on bind while
     * the message is still marked sending.
     */
    class TextHolder extends BaseHolder {
        @BindView(R.id.txt_content)
        TextView mContent;

        public TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(IMMessage msg) {
            super.onBind(msg);
            SpannableString spannableString = new SpannableString(msg.getContent());
            // Face.decode replaces emoji codes in the span with images sized 35dp, converted to
            // pixels for this screen.
            Face.decode(mContent, spannableString, (int) Ui.dipToPx(getResources(), 35));
            if (mContent != null) mContent.setText(spannableString);
            boolean isRight = msg.getDirect() == MsgDirectionEnum.Out;
            LogUtil.d("msg", msg.getStatus() + "");
            // Sending happens here, on bind, for outgoing messages still marked sending. Success
            // hides the icon and any failure shows the fault icon. Every outcome writes the
            // message to file and refreshes the conversation list with it.
            if (msg.getStatus() == MsgStatusEnum.sending && msg.getDirect() == MsgDirectionEnum.Out) {
                //发送消息
                NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (ivSendStatueIcon != null) ivSendStatueIcon.setVisibility(View.GONE);
                        msg.setStatus(MsgStatusEnum.success);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onFailed(int i) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }
                });
            }
            //弹出pop
            mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Menu type 1 offers copy using the text the bubble currently shows.
                    showLongPop(view, TextHolder.this, 1, mContent.getText().toString(), isRight, msg);
                    return true;
                }
            });
        }
    }


    // 语音消息
    class AudioHolder extends BaseHolder {
        @BindView(R.id.im_audio_track)
        ImageView mAudioTrack;
        @BindView(R.id.txt_content)
        TextView mContent;
        @BindView(R.id.ll_audio)
        View ll_audio;

        public AudioHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the clip length in whole seconds; 3500 ms becomes 3″ because integer division
         * truncates. Outgoing clips are sent on bind while marked sending. Incoming clips are
         * downloaded first unless already stored, and the length is filled in once the download
         * succeeds; a failed download marks the message failed.
         */
        @Override
        protected void onBind(IMMessage msg) {
            super.onBind(msg);
            ((AudioAttachment) msg.getAttachment()).getPath();
            final MsgDirectionEnum direct = msg.getDirect();
            //发送消息
            if (direct == MsgDirectionEnum.Out) {
                //显示时间
                int duration = (int) (((AudioAttachment) msg.getAttachment()).getDuration() / 1000);
                mContent.setText(duration + "″");

                if (msg.getStatus() == MsgStatusEnum.sending) {
                    NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            ivSendStatueIcon.setVisibility(View.GONE);
                            msg.setStatus(MsgStatusEnum.success);
                            User.writeAllMsgToFile(ChattingActivity.this, msg);
                            P2PInformationFragment.getInformationFragment().refreshList(msg);
                        }

                        @Override
                        public void onFailed(int i) {
                            msg.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(ChattingActivity.this, msg);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            P2PInformationFragment.getInformationFragment().refreshList(msg);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            msg.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(ChattingActivity.this, msg);
                            P2PInformationFragment.getInformationFragment().refreshList(msg);
                        }
                    });
                }
            } else {
                //对方发来信息时，提前下载，使得时间提前显示
                if (isOriginFileHasDownloaded(msg)) {
                    //显示时间
                    int duration = (int) (((AudioAttachment) msg.getAttachment()).getDuration() / 1000);
                    mContent.setText(duration + "″");
                } else {
                    NIMClient.getService(MsgService.class).downloadAttachment(msg, false).setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object param) {
                            //显示时间
                            int duration = (int) (((AudioAttachment) msg.getAttachment()).getDuration() / 1000);
                            mContent.setText(duration + "″");
                        }

                        @Override
                        public void onFailed(int code) {
                            msg.setStatus(MsgStatusEnum.fail);
                            User.writeAllMsgToFile(ChattingActivity.this, msg);
                            P2PInformationFragment.getInformationFragment().refreshList(msg);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            msg.setStatus(MsgStatusEnum.fail);
                            User.writeAllMsgToFile(ChattingActivity.this, msg);
                            P2PInformationFragment.getInformationFragment().refreshList(msg);
                        }
                    });
                }
            }


            // Tapping the playing clip stops it, and tapping another clip stops the old one and
            // starts the new one. With nothing playing, the tapped clip starts. Direction is kept
            // as -1 for own clips and 1 for received ones, so the icon code picks the right or
            // left set.
            ll_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (direct == MsgDirectionEnum.Out) {
                        currentDirect = -1;
                    } else {
                        currentDirect = 1;
                    }
                    // 播放本地文件路径
                    currentAudioPath = ((AudioAttachment) msg.getAttachment()).getPath();

                    // The track view is stored by path on each tap. It replaces any view stored
                    // earlier for the same clip.
                    audioViewMap.put(currentAudioPath, mAudioTrack);
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                        if (!currentAudioPath.equals(lastAudioPath)) {
                            lastAudioPath = currentAudioPath;
                            lastDirect = currentDirect;
                            audioPlayer.setDataSource(currentAudioPath);
                            audioPlayer.start(AudioManager.STREAM_MUSIC);
                        }
                    } else {
                        lastDirect = currentDirect;
                        lastAudioPath = currentAudioPath;
                        audioPlayer.setDataSource(currentAudioPath);
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                    }
                }
            });
            //弹出pop
            ll_audio.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The popup is anchored at the chat root view rather than the bubble. Menu
                    // type 3 offers revoke only on own clips.
                    showLongPop(ChattingActivity.this.view, AudioHolder.this, 3, mContent.getText().toString(), isRight, msg);
                    return true;
                }
            });

        }
    }

    /**
     * Shows image messages with rounded corners. Own images load from the local path and received
     * ones from the remote URL.
     */
    class PicHolder extends BaseHolder {
        @BindView(R.id.im_image)
        ImageView mContent;
        private ImageAttachment attachment;
        private String currentPicUrl;

        public PicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(IMMessage msg) {
            super.onBind(msg);
            attachment = (ImageAttachment) msg.getAttachment();

            if (msg.getDirect() == MsgDirectionEnum.Out) {
                GlideUtil.load(ChattingActivity.this, attachment.getPath(), mContent, new RequestOptions().transforms(new GlideRoundTransform()).
                        placeholder(R.drawable.pic_loading2).error(R.drawable.load_error));
                // Like other rows, an outgoing image is sent on bind while marked sending. Both
                // failure callbacks show the fault icon.
                if (msg.getStatus() == MsgStatusEnum.sending) {
                    NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            ivSendStatueIcon.setVisibility(View.GONE);
                            msg.setStatus(MsgStatusEnum.success);
                            User.writeAllMsgToFile(ChattingActivity.this, msg);
                            P2PInformationFragment.getInformationFragment().refreshList(msg);
                        }

                        @Override
                        public void onFailed(int i) {
                            msg.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(ChattingActivity.this, msg);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            P2PInformationFragment.getInformationFragment().refreshList(msg);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            msg.setStatus(MsgStatusEnum.fail);
                            GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                            User.writeAllMsgToFile(ChattingActivity.this, msg);
                            ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            P2PInformationFragment.getInformationFragment().refreshList(msg);
                        }
                    });
                }
            } else
                GlideUtil.load(ChattingActivity.this, attachment.getUrl(), mContent, new RequestOptions().transforms(new GlideRoundTransform()).
                        placeholder(R.drawable.pic_loading2).error(R.drawable.load_error));
            //弹出pop
            mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showLongPop(view, PicHolder.this, 2, "", isRight, msg);
                    return true;
                }
            });
            //弹出图片预览
            mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collects every image in imMessageList in list order, own ones by path and
                    // received ones by URL, then opens the gallery at the tapped one. The index
                    // comes from indexOf, so it is the first entry with the same source. For
                    // example, in [image A, text, image B], tapping B opens at 1.
                    mContent.post(new Runnable() {

                        @Override
                        public void run() {
                            // 获取所有的图片路径
                            picUrlList.clear();

                            for (int i = 0; i < imMessageList.size(); i++) {
                                IMMessage item = imMessageList.get(i);
                                // 如果消息类型等于图片类型的时候解析
                                if (item.getMsgType() == MsgTypeEnum.image) {

                                    ImageAttachment attachment = (ImageAttachment) item.getAttachment();

                                    if (item.getDirect() == MsgDirectionEnum.Out) {
                                        picUrlList.add(attachment.getPath());
                                    } else {
                                        picUrlList.add(attachment.getUrl());
                                    }

                                    if (item == msg) {
                                        if (item.getDirect() == MsgDirectionEnum.Out) {
                                            currentPicUrl = attachment.getPath();
                                        } else {
                                            currentPicUrl = attachment.getUrl();
                                        }
                                    }
                                }
                            }
                            ShowBigPictureActivity.actionStarUrl(ChattingActivity.this, picUrlList.indexOf(currentPicUrl), picUrlList);
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows a video's first frame and its length. Tapping plays the video from its remote URL.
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

        @Override
        protected void onBind(IMMessage msg) {
            super.onBind(msg);
            MsgDirectionEnum direct = msg.getDirect();
            attachment = (VideoAttachment) msg.getAttachment();

            if (direct == MsgDirectionEnum.Out) {//发送消息

                Glide.with(ChattingActivity.this).load(attachment.getPath()).into(imVideoFrame);

                // Own videos become tappable only after they are sent: at bind time when the
                // status is already success, or from the send callback. A failed video gets no
                // play listener here.
                switch (msg.getStatus()) {
                    case sending:
                        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // The play listener is set from this callback because this bind
                                // took the sending branch and skipped the success case.
                                ivSendStatueIcon.setVisibility(View.GONE);
                                msg.setStatus(MsgStatusEnum.success);
                                User.writeAllMsgToFile(ChattingActivity.this, msg);
                                P2PInformationFragment.getInformationFragment().refreshList(msg);
                                rVideoRoot.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //打开播放界面
                                        PlayVideoActivity.actionStar(ChattingActivity.this, attachment.getUrl());
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int i) {
                                msg.setStatus(MsgStatusEnum.fail);
                                GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                                User.writeAllMsgToFile(ChattingActivity.this, msg);
                                ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                P2PInformationFragment.getInformationFragment().refreshList(msg);
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                msg.setStatus(MsgStatusEnum.fail);
                                GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                                User.writeAllMsgToFile(ChattingActivity.this, msg);
                                ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                P2PInformationFragment.getInformationFragment().refreshList(msg);
                            }
                        });
                        break;
                    case success:
                        //发送成功后，点击打开播放界面
                        rVideoRoot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PlayVideoActivity.actionStar(ChattingActivity.this, attachment.getUrl());
                            }
                        });
                        break;
                }
            } else {//接收消息
                Glide.with(ChattingActivity.this).load(attachment.getUrl()).into(imVideoFrame);

                //打开播放界面
                rVideoRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PlayVideoActivity.actionStar(ChattingActivity.this, attachment.getUrl());
                    }
                });
            }


            //视频播放时长
            int duration = (int) attachment.getDuration() / 1000;
            // The cast applies to the millisecond value before division, so 65000 ms gives 65
            // seconds for the formatter.
            tvVideoDuration.setText(AndroidDateFormate.MediaShowTimeFormate(duration));
            //弹出pop
            rVideoRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showLongPop(view, VideoHolder.this, 4, "", isRight, msg);
                    return true;
                }
            });


        }
    }

    /**
     * 位置
     */
    class LocationHolder extends BaseHolder {
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvAddress1)
        TextView tvAddress1;
        @BindView(R.id.rlLocationRoot)
        View rlLocationRoot;

        public LocationHolder(View view) {
            super(view);
        }

        /**
         * Shows the address in both text views. A tap opens the map provider with the attachment's
         * coordinates and address, and an outgoing location is sent on bind while marked sending.
         */
        @Override
        protected void onBind(IMMessage msg) {
            super.onBind(msg);
            LogUtil.d("msg", msg.getStatus() + "");
            LocationAttachment locationAttachment = (LocationAttachment) msg.getAttachment();
            tvAddress.setText(locationAttachment.getAddress());
            tvAddress1.setText(locationAttachment.getAddress());

            //打开地图
            rlLocationRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NimUIKitImpl.getLocationProvider().openMap(ChattingActivity.this, locationAttachment.getLongitude(), locationAttachment.getLatitude(), locationAttachment.getAddress());
                }
            });
            //弹出pop
            rlLocationRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showLongPop(ChattingActivity.this.view, LocationHolder.this, 5, "", isRight, msg);
                    return true;
                }
            });
            if (msg.getDirect() == MsgDirectionEnum.Out && msg.getStatus() == MsgStatusEnum.sending) {
                //发送消息
                NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        ivSendStatueIcon.setVisibility(View.GONE);
                        msg.setStatus(MsgStatusEnum.success);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onFailed(int i) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }
                });
            }
        }
    }

    /**
     * Shows a red bag with its text and a status read from the local RedBagDS row for this account
     * and bag id.
     */
    class CustomForRedBagHolder extends BaseHolder {
        @BindView(R.id.tvRedBagDesc)
        TextView tvRedBagDesc;
        @BindView(R.id.tvRedBagStatue)
        TextView tvRedBagStatue;
        @BindView(R.id.iv_custom)
        ImageView iv_custom;

        public CustomForRedBagHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(IMMessage msg) {
            super.onBind(msg);
            Map<String, Object> map = msg.getRemoteExtension();
            // The extension must hold the id as an Integer for this cast to succeed.
            final int redBagId = (int) map.get("red_bag_id");

            // Queries by the logged-in account and the id turned into a string.
            List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=? ", FanMiCache.getAccount(), redBagId + "").find(RedBagDS.class);
            // Without a local row, the bag shows as unopened with no status text. Statuses -3 and
            // 200 show the same text and image.
            if (redBagDSList.size() > 0) {
                tvRedBagStatue.setVisibility(View.VISIBLE);
                // redBagStatus -3 已领取 -2 已过期 -1 已抢完 0 未领取 200 已领取
                switch (redBagDSList.get(0).redBagStatus) {
                    case -3://已领取
                        tvRedBagStatue.setText("已领取");
                        Glide.with(ChattingActivity.this).load(R.drawable.im_red_bag2).into(iv_custom);
                        break;
                    case -2://已过期
                        tvRedBagStatue.setText("已过期");
                        Glide.with(ChattingActivity.this).load(R.drawable.im_red_bag2).into(iv_custom);
                        break;
                    case -1://已抢完
                        tvRedBagStatue.setText("已抢完");
                        Glide.with(ChattingActivity.this).load(R.drawable.im_red_bag2).into(iv_custom);
                        break;
                    case 0://未领取
                        tvRedBagStatue.setVisibility(View.INVISIBLE);
                        Glide.with(ChattingActivity.this).load(R.drawable.im_red_bag).into(iv_custom);
                        break;
                    case 200:
                        tvRedBagStatue.setText("已领取");
                        Glide.with(ChattingActivity.this).load(R.drawable.im_red_bag2).into(iv_custom);
                        break;
                }
            } else {
                tvRedBagStatue.setVisibility(View.INVISIBLE);
                Glide.with(ChattingActivity.this).load(R.drawable.im_red_bag).into(iv_custom);
            }
            tvRedBagDesc.setText(msg.getContent());

            // Opens the red bag dialog. After 3000 ms it rebinds every row, so each status is read
            // again from the local table.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User.showRedBadDiaLog(ChattingActivity.this, redBagId, 1);
                    // 稍后刷新列表以更新红包状态
                    itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }, 3 * 1000);
                }
            });

            //弹出pop
            itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    // Menu type 11 offers delete only, on both sides.
                    showLongPop(ChattingActivity.this.view, CustomForRedBagHolder.this, 11, "", isRight, msg);
                    return true;
                }
            });

            if (msg.getDirect() == MsgDirectionEnum.Out && msg.getStatus() == MsgStatusEnum.sending) {
                //发送消息
                NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        ivSendStatueIcon.setVisibility(View.GONE);
                        msg.setStatus(MsgStatusEnum.success);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onFailed(int i) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Shows a person card from the extension written by the card-sharing branch of
     * onEvent(SelectContactEvent). Tapping opens that person's detail screen by the card's account
     * id.
     */
    class CustomForBusinessCardHolder extends BaseHolder {
        @BindView(R.id.civCardHead)
        CircleImageView civCardHead;
        @BindView(R.id.ivSexIcon)
        ImageView ivSexIcon;
        @BindView(R.id.tvCardNickName)
        TextView tvCardNickName;
        @BindView(R.id.tvAge)
        TextView tvAge;
        @BindView(R.id.llSexBg)
        View llSexBg;

        public CustomForBusinessCardHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(IMMessage msg) {
            super.onBind(msg);
            Map<String, Object> map = msg.getRemoteExtension();
            final String businessCardId = (String) map.get("business_card_id");
            String businessCardRoleId = (String) map.get("business_card_role_id");
            String businessCardNickName = (String) map.get("business_card_nick_name");
            String businessCardHead = (String) map.get("business_card_head");
            // The sex is read as an int. The value 1 picks the male icon and background, and every
            // other value picks the female ones.
            int businessCardSex = (int) map.get("business_card_sex");
            String businessCardBirthDate = (String) map.get("business_card_birth_date");

            tvCardNickName.setText(businessCardNickName);
            GlideUtil.load(ChattingActivity.this, businessCardHead, civCardHead, null);
            if (businessCardSex == 1) {
                ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            } else {
                ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            }

            // Age is computed from the stored birth date string.
            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(businessCardBirthDate));
            if (msg.getDirect() == MsgDirectionEnum.Out && msg.getStatus() == MsgStatusEnum.sending) {
                //发送消息
                NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        ivSendStatueIcon.setVisibility(View.GONE);
                        msg.setStatus(MsgStatusEnum.success);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onFailed(int i) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }
                });
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoleDetailInfoActivity.actionStar(ChattingActivity.this, businessCardId);
                }
            });

            //弹出pop
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showLongPop(ChattingActivity.this.view, CustomForBusinessCardHolder.this, 12, "", isRight, msg);
                    return true;
                }
            });

        }
    }

    /**
     * Shows a group card. Tapping opens the group screen by the card's group id.
     */
    class CustomForBusinessCardAboutGroupHolder extends BaseHolder {
        @BindView(R.id.civCardHead)
        SImageView civCardHead;
        @BindView(R.id.tvCardNickName)
        TextView tvCardNickName;

        public CustomForBusinessCardAboutGroupHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(IMMessage msg) {
            super.onBind(msg);
            Map<String, Object> map = msg.getRemoteExtension();
            final String businessCardId = (String) map.get("business_card_id");
            String businessCardNickName = (String) map.get("business_card_nick_name");
            String businessCardHead = (String) map.get("business_card_head");

            tvCardNickName.setText(businessCardNickName);
            // A comma-separated head holds several images for the combined avatar, and at most
            // five are used. 'a,b,c' gives three images and seven URLs give the first five. 'a,'
            // splits to a single entry, because trailing empty strings are dropped.
            if (businessCardHead.contains(",")) {
                String[] multiHead = businessCardHead.split(",");
                switch (multiHead.length) {
                    case 1:
                        civCardHead.setImageUrls(multiHead[0]);
                        break;
                    case 2:
                        civCardHead.setImageUrls(multiHead[0], multiHead[1]);
                        break;
                    case 3:
                        civCardHead.setImageUrls(multiHead[0], multiHead[1], multiHead[2]);
                        break;
                    case 4:
                        civCardHead.setImageUrls(multiHead[0], multiHead[1], multiHead[2], multiHead[3]);
                        break;
                    default:
                        civCardHead.setImageUrls(multiHead[0], multiHead[1], multiHead[2], multiHead[3], multiHead[4]);
                        break;
                }
            } else civCardHead.setImageUrls(businessCardHead);
            if (msg.getDirect() == MsgDirectionEnum.Out && msg.getStatus() == MsgStatusEnum.sending) {
                //发送消息
                NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        ivSendStatueIcon.setVisibility(View.GONE);
                        msg.setStatus(MsgStatusEnum.success);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onFailed(int i) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }
                });
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupDataActivity.actionStart(ChattingActivity.this, businessCardId);
                }
            });

            //弹出pop
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Uses menu type 12, the same as person cards.
                    showLongPop(ChattingActivity.this.view, CustomForBusinessCardAboutGroupHolder.this, 12, "", isRight, msg);
                    return true;
                }
            });

        }
    }

    /**
     * Shows a forwarded post from extension fields, with the message content as its text. Tapping
     * opens the post detail.
     */
    class CustomForForwardDynamicHolder extends BaseHolder {
        @BindView(R.id.rlLocationRoot)
        View rlLocationRoot;
        @BindView(R.id.imLocationHint)
        ImageView imLocationHint;

        @BindView(R.id.tvDynamicText)
        TextView tvDynamicText;
        @BindView(R.id.tvDynamicTime)
        TextView tvDynamicTime;

        @BindView(R.id.tvHadComments)
        TextView tvHadComments;

        @BindView(R.id.tvLikeNumber)
        TextView tvLikeNumber;

        public CustomForForwardDynamicHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(IMMessage msg) {
            super.onBind(msg);
            Map<String, Object> map = msg.getRemoteExtension();
            final String dynamicId = (String) map.get("dynamic_id");
            String dynamicPictureUrl = (String) map.get("dynamic_picture_url");
            String dynamicVideoUrl = (String) map.get("dynamic_video_url");
            String dynamicAudioUrl = (String) map.get("dynamic_audio_url");
            String dynamicLikeNum = (String) map.get("dynamic_like_num");
            String dynamicCommentNum = (String) map.get("dynamic_comment_num");
            String dynamicTime = (String) map.get("dynamic_time");
            imLocationHint.setVisibility(View.VISIBLE);
            // The preview prefers audio, then video, then picture; with none, the preview image is
            // hidden. When several picture URLs are joined by commas, only the first is shown.
            if (dynamicAudioUrl != null) {
                imLocationHint.setBackgroundResource(R.drawable.play_dynamic_audio);
            } else if (dynamicVideoUrl != null) {
                GlideUtil.load(ChattingActivity.this, dynamicVideoUrl, imLocationHint, new RequestOptions().
                        transforms(new CenterCrop(),
                                new GlideRoundTransform()).placeholder(R.drawable.pic_loading2).error(R.drawable.load_error));
            } else if (dynamicPictureUrl != null) {
                if (dynamicPictureUrl.contains(",")) {
                    String[] multiUrl = dynamicPictureUrl.split(",");
                    dynamicPictureUrl = multiUrl[0];
                }
                GlideUtil.load(ChattingActivity.this, dynamicPictureUrl, imLocationHint, new RequestOptions().
                        transforms(new CenterCrop(),
                                new GlideRoundTransform()).placeholder(R.drawable.pic_loading2).error(R.drawable.load_error));
            } else imLocationHint.setVisibility(View.GONE);

            SpannableString spannableString = new SpannableString(msg.getContent());
            Face.decode(tvDynamicText, spannableString, (int) Ui.dipToPx(getResources(), 35));
            tvDynamicTime.setText(AndroidDateFormate.JudgMentShowFormate(dynamicTime));
            tvDynamicText.setText(spannableString);

            // Missing or empty counts show 0.
            if (dynamicLikeNum != null && !dynamicLikeNum.equals("")) {
                tvLikeNumber.setText(dynamicLikeNum);
            } else {
                tvLikeNumber.setText("0");
            }
            if (dynamicCommentNum != null && !dynamicCommentNum.equals("")) {
                tvHadComments.setText(dynamicCommentNum);
            } else {
                tvHadComments.setText("0");
            }

            rlLocationRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDetailDynamicInfoActivity.actionStar(ChattingActivity.this, dynamicId, false, true);
                }
            });

            //弹出pop
            rlLocationRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Uses menu type 5, shared with locations.
                    showLongPop(ChattingActivity.this.view, CustomForForwardDynamicHolder.this, 5, "", isRight, msg);
                    return true;
                }
            });
            if (msg.getDirect() == MsgDirectionEnum.Out && msg.getStatus() == MsgStatusEnum.sending) {
                //发送消息
                NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        ivSendStatueIcon.setVisibility(View.GONE);
                        msg.setStatus(MsgStatusEnum.success);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onFailed(int i) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }
                });
            }
        }
    }

    /**
     * Centered tip row that does not extend BaseHolder, so it has no avatar or send status. Its
     * time is always formatted alone, not against an earlier message.
     */
    class TipHolder extends RecyclerAdapter.ViewHolder<IMMessage> {
        @BindView(R.id.tvMsgTime)
        TextView tvMsgTime;
        @BindView(R.id.tvTipContent)
        TextView tvTipContent;
        private String time;

        public TipHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(IMMessage msg) {
            // Joins imMessageList on bind, as BaseHolder rows do.
            if (!imMessageList.contains(msg))
                imMessageList.add(msg);
            //设置时间
            time = AndroidDateFormate.JudgMentShowFormate(msg.getTime());
            if (time != null) {
                tvMsgTime.setVisibility(View.VISIBLE);
                tvMsgTime.setText(time);
            } else {
                tvMsgTime.setVisibility(View.GONE);
            }
            // Only the two revoke notices and contents containing one fixed phrase are written.
            // Other tip text leaves the view as the layout or an earlier bind left it.
            if ("你撤回了一条消息".equals(msg.getContent())) {
                tvTipContent.setText(msg.getContent());
            } else if ("对方撤回了一条消息".equals(msg.getContent())) {
                tvTipContent.setText(msg.getContent());
            } else if (msg.getContent().contains("出现在了您的")) {
                tvTipContent.setText(msg.getContent());
            }
        }
    }

    /**
     * Fallback row for unknown types. It binds the common parts, sends an outgoing message still
     * marked sending, and offers the text menu with whatever the content view shows.
     */
    class UndefinedHolder extends BaseHolder {
        @BindView(R.id.txt_content)
        TextView mContent;

        public UndefinedHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(IMMessage msg) {
            super.onBind(msg);
            boolean isRight = msg.getDirect() == MsgDirectionEnum.Out;
            if (msg.getStatus() == MsgStatusEnum.sending && msg.getDirect() == MsgDirectionEnum.Out) {
                //发送消息
                NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (ivSendStatueIcon != null) ivSendStatueIcon.setVisibility(View.GONE);
                        msg.setStatus(MsgStatusEnum.success);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onFailed(int i) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        ivSendStatueIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        msg.setStatus(MsgStatusEnum.fail);
                        GlideUtil.load(ChattingActivity.this, R.drawable.msg_fault, ivSendStatueIcon, null);
                        User.writeAllMsgToFile(ChattingActivity.this, msg);
                        P2PInformationFragment.getInformationFragment().refreshList(msg);
                    }
                });
            }
            //弹出pop
            mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showLongPop(view, UndefinedHolder.this, 1, mContent.getText().toString(), isRight, msg);
                    return true;
                }
            });
        }
    }


    // 附件是否已传输完成并存在本地路径
    private boolean isOriginFileHasDownloaded(IMMessage selectedItem) {
        // True only when the SDK marks the attachment transferred and its local path is non-empty.
        // The cast requires a file-based attachment, such as audio.
        return selectedItem.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((FileAttachment) selectedItem.getAttachment()).getPath());
    }

    /*****************控制音频音轨*********************/

    public void initPlayingAudioStatue() {
        // Called on each playback tick. A positive direction means a received clip and selects the
        // left icon set; otherwise the right set is used. Views come from audioViewMap by path,
        // and a path with no stored view is skipped.
        ImageView lastAudioImage = audioViewMap.get(lastAudioPath);
        ImageView currentAudioImage = audioViewMap.get(currentAudioPath);
        if (lastAudioImage != null) {
            if (lastDirect > 0) {
                GlideUtil.load(this, R.drawable.left_audio_playing_icon, currentAudioImage, null);
            } else {
                GlideUtil.load(this, R.drawable.right_audio_playing_icon, lastAudioImage, null);
            }
        }

        if (currentAudioImage != null) {
            if (currentDirect > 0) {
                GlideUtil.load(this, R.drawable.left_audio_playing_icon, currentAudioImage, null);
            } else {
                GlideUtil.load(this, R.drawable.right_audio_playing_icon, currentAudioImage, null);
            }
        }

    }

    public void initNormalAudioStatue() {
        // Called when playback completes, is interrupted or fails. It puts both the previous and
        // the current clip back to the still icon for their side.
        ImageView lastAudioImage = audioViewMap.get(lastAudioPath);
        ImageView currentAudioImage = audioViewMap.get(currentAudioPath);

        if (lastAudioImage != null) {
            if (lastDirect > 0) {
                GlideUtil.load(this, R.drawable.audio_left, lastAudioImage, null);
            } else {
                GlideUtil.load(this, R.drawable.audio_right, lastAudioImage, null);
            }
        }

        if (currentAudioImage != null) {
            if (currentDirect > 0) {
                GlideUtil.load(this, R.drawable.audio_left, currentAudioImage, null);
            } else {
                GlideUtil.load(this, R.drawable.audio_right, currentAudioImage, null);
            }
        }
    }


    /**
     * 聊天界面长按消息
     */
    private void showLongPop(View anchor, BaseHolder holder, int beanType, String messageText, boolean isRight, IMMessage imMessage) {
        // The position is taken before the popup opens. After a successful revoke it is reused to
        // place the tip where the message was.
        int adapterPosition = holder.getAdapterPosition();

        // 按消息类型生成菜单项，自己发出的消息可撤回
        switch (beanType) {
            // 文本
            case 1:
                // Revoke is offered only on own messages, and red bags offer delete alone on both
                // sides.
                if (isRight)
                    popStrings = new String[]{"复制", "转发", "撤回", "删除"};
                else
                    popStrings = new String[]{"复制", "转发", "删除"};

                break;
            // 图片
            case 2:
                popStrings = new String[]{"转发", "删除"};
                if (isRight)
                    popStrings = new String[]{"转发", "撤回", "删除"};
                else popStrings = new String[]{"转发", "删除"};

                break;
            // 音频
            case 3:
                if (isRight)
                    popStrings = new String[]{"撤回", "删除"};
                else popStrings = new String[]{"删除"};

                break;
            // 视频
            case 4:
                if (isRight)
                    popStrings = new String[]{"撤回", "删除"};
                else popStrings = new String[]{"删除"};
                break;
            // 位置、转发的动态
            case 5:
                if (isRight)
                    popStrings = new String[]{"转发", "撤回", "删除"};
                else popStrings = new String[]{"转发", "删除"};

                break;
            case 11:
                // 红包
                if (isRight)
                    popStrings = new String[]{"删除"};
                else popStrings = new String[]{"删除"};

                break;
            case 12:
                // 名片
                if (isRight)
                    popStrings = new String[]{"转发", "撤回", "删除"};
                else popStrings = new String[]{"转发", "删除"};
                break;
        }

        // The popup is placed at the last recorded touch point.
        QPopuWindow.getInstance(ChattingActivity.this).builder.bindView(anchor, holder.getAdapterPosition()).
                setPopupItemList(popStrings).setPointers(popRawX, popRawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
            @Override
            public void onPopuListItemClick(View view, int position, int id) {
                // Actions are chosen by label text, so the label arrays above and these cases must
                // use the same strings.
                switch (popStrings[id]) {
                    case "复制":
                        // 得到剪贴板管理器
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the text passed in by the holder; for text rows this is what the
                        // bubble shows.
                        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText(null, messageText));
                        break;
                    case "转发":
                        // Opens the forward screen with the message and a mode string.
                        ForwardMsgActivity.actionStar(ChattingActivity.this, imMessage, "to_do_about_forward_msg");
                        break;
                    case "删除":
                        //删除消息
                        deleteOneMsg(imMessage);
                        break;
                    case "收藏":

                        break;
                    case "撤回":
                        // On success the message is removed locally and a tip takes its place.
                        // Revoking the row at position 4 leaves the tip at position 4. On failure
                        // a toast is shown and the list is unchanged.
                        NIMClient.getService(MsgService.class).revokeMessage(imMessage).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void arg0) {
                                // 删除消息，加入撤回提示信息
                                deleteOneMsg(imMessage);
                                addOneTipAboutRecallMsg(adapterPosition);
                            }

                            @Override
                            public void onFailed(int code) {
                                // 发送时间超过2分钟的消息，不能被撤回(508)
                                if (code == 508) {
                                    Toast.makeText(ChattingActivity.this, "发送时间超过2分钟的消息，不能被撤回", Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(ChattingActivity.this, "撤回失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onException(Throwable e) {
                                Toast.makeText(ChattingActivity.this, "撤回失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                        break;
                }
            }
        }).show();
    }

    /**
     * Builds a local tip for a revoked own message, marked successful and left out of the unread
     * count. It saves the tip in the SDK's local store, inserts it into imMessageList at the given
     * position and refills the adapter. The position must lie between 0 and the list size, or the
     * insert throws.
     */
    private void addOneTipAboutRecallMsg(int adapterPosition) {
        IMMessage tipMsg = MessageBuilder.createTipMessage(adverseAccid, SessionTypeEnum.P2P);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        tipMsg.setConfig(config);//不计入未读数
        tipMsg.setStatus(MsgStatusEnum.success);
        tipMsg.setContent("你撤回了一条消息");
        NIMClient.getService(MsgService.class).saveMessageToLocal(tipMsg, true);
        imMessageList.add(adapterPosition, tipMsg);
        adapter.replace(imMessageList);

    }

    /**
     * 删除消息
     */
    private void deleteOneMsg(IMMessage msg) {
        // Removes the message from the backing list, then refills the adapter, or clears it when
        // nothing is left. It then deletes the stored MessageDS rows with the same uuid. The
        // server copy is not touched here.
        if (imMessageList.contains(msg)) {
            imMessageList.remove(msg);
        }
        if (imMessageList.size() > 0) {
            adapter.replace(imMessageList);
        } else {
            adapter.clear();
        }
        DataSupport.deleteAll(MessageDS.class, "uuid=?", msg.getUuid());
    }
}
