/*
 * Lets the user forward an existing IM message, or share a local image or video, to a recent
 * conversation, or open a friend or group picker instead. initData reads the mode string and its
 * payload from the intent, initUI lists recent sessions from the local LitePal tables with pinned
 * ones first, and initEvent wires the header buttons and EventBus. Tapping a row builds the
 * outgoing message when sharing, stores it in imMessage, and opens a confirm dialog that sends it
 * through the NIM MsgService. On success the message is written locally, the matching conversation
 * list fragment is refreshed, and a "forward_msg_succeed" ChattingEvent is posted, which onEvent
 * turns into finish().
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.ClassReflactField;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NearMessageListDS;
import com.veltazo.app.fm.eventBus.ChattingEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.SelectSomebodyToDoSomethingActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.SameGroupListActivity;
import com.veltazo.app.fm.ui.fragment.main.infomation.P2PInformationFragment;
import com.veltazo.app.fm.ui.fragment.main.infomation.TeamInformationFragment;
import com.szysky.customize.siv.SImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class ForwardMsgActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rlChooseFriend)
    View rlChooseFriend;
    @BindView(R.id.rlChooseGroup)
    View rlChooseGroup;
    @BindView(R.id.rcvNearlyChatting)
    RecyclerView rcvNearlyChatting;

    /**
     * In forward mode this is the message from the intent, which is copied into a new forward
     * message on send. In share mode each row tap replaces it with a freshly built image or video
     * message, and the confirm dialog sends that as is.
     */
    private IMMessage imMessage;
    /**
     * Mode string, either "to_do_about_forward_msg" or "to_do_about_share_pic_or_video"; initData,
     * onClick and the row listeners all branch on it.
     */
    private String toDoWhat;
    private String localResourceUrl;  //本地图片、视频路径
    /**
     * 0 builds an image message; any other value, including the -1 used when the extra is absent,
     * goes down the video path.
     */
    private int localResourceType;//本地图片、视频标识


    public static void actionStar(Context context, IMMessage imMessage, String toDoWhat) {
        Intent starter = new Intent(context, ForwardMsgActivity.class);
        starter.putExtra("im_message", imMessage);//要转发的消息数据
        starter.putExtra("want_to_do_what", toDoWhat);//标识标志（转发功能一）
        context.startActivity(starter);
    }

    public static void actionStar(Context context, String localResourceUrl, int localResourceType
            , String toDoWhat) {
        Intent starter = new Intent(context, ForwardMsgActivity.class);
        starter.putExtra("local_resource_url", localResourceUrl);//本地文件路径
        starter.putExtra("local_resource_type", localResourceType);//本地文件类型标识
        starter.putExtra("want_to_do_what", toDoWhat);//标识标志（分享功能一）
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_msg);
        // initEvent must run after initUI, because ButterKnife.bind there fills the views it
        // attaches listeners to; before that they are null.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("发送给");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcvNearlyChatting.setLayoutManager(layoutManager);
        ConversationListAdapter adapter = new ConversationListAdapter();
        // Recent sessions of the signed-in account with sessionType above 0; the adapter treats 1
        // as a one-to-one chat and any other value as a group.
        List<NearMessageListDS> dataList = DataSupport.where("accountId = ? and sessionType>?", FanMiCache.getAccount(), "0").find(NearMessageListDS.class);
        // Drops sessions whose id matches no row in the group, friend, attention or fans tables.
        // Removing through the iterator avoids a ConcurrentModificationException. These lookups
        // match on the id alone, without the account filter used in the query above.
        for (Iterator<NearMessageListDS> iterator = dataList.iterator(); iterator.hasNext(); ) {
            NearMessageListDS nearMessageListDS = iterator.next();
            List<GroupDS> groupDSList = DataSupport.where("groupId = ?", nearMessageListDS.accid).find(GroupDS.class);
            List<FriendDS> friendDSList = DataSupport.where("friendId = ?", nearMessageListDS.accid).find(FriendDS.class);
            List<AttentionDS> attentionDSList = DataSupport.where("attentionId = ?", nearMessageListDS.accid).find(AttentionDS.class);
            List<FansDS> fansDSList = DataSupport.where("fansId = ?", nearMessageListDS.accid).find(FansDS.class);
            if (groupDSList.size() == 0 && friendDSList.size() == 0 && attentionDSList.size() == 0 && fansDSList.size() == 0) {
                iterator.remove();
            }
        }
        // Pinned sessions come first in query order, then the rest newest first; the sort returns
        // a new list rather than reordering dataList.
        dataList = toSortItemByNear(dataList, getTopList());
        adapter.add(dataList);
        rcvNearlyChatting.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        toDoWhat = getIntent().getStringExtra("want_to_do_what");
        // The mode extra must be present: switching on a null String throws NullPointerException.
        // For an unknown mode neither payload is read, so imMessage and localResourceUrl stay
        // null.
        switch (toDoWhat) {
            case "to_do_about_forward_msg":
                imMessage = (IMMessage) getIntent().getSerializableExtra("im_message");
                break;
            case "to_do_about_share_pic_or_video":
                localResourceUrl = getIntent().getStringExtra("local_resource_url");
                localResourceType = getIntent().getIntExtra("local_resource_type", -1);
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        rlChooseFriend.setOnClickListener(this);
        rlChooseGroup.setOnClickListener(this);
        // Registered here and unregistered in onDestroy; the pairing stops the bus from holding on
        // to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Closes the screen when a ChattingEvent of type "forward_msg_succeed" arrives, which the
     * confirm dialog posts after a successful send; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingEvent event) {
        switch (event.eventType) {
            case "forward_msg_succeed":
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. The friend and group options each pass the same mode plus the
        // payload for it: the message in forward mode, or the file path and type in share mode.
        // Any other mode opens nothing.
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rlChooseFriend:
                switch (toDoWhat) {
                    case "to_do_about_forward_msg":
                        SelectSomebodyToDoSomethingActivity.actionStart(this, toDoWhat, true, true, true, imMessage);
                        break;
                    case "to_do_about_share_pic_or_video":
                        SelectSomebodyToDoSomethingActivity.actionStart(this, toDoWhat, true, true, true, localResourceUrl, localResourceType);
                        break;
                }
                break;
            case R.id.rlChooseGroup:
                switch (toDoWhat) {
                    case "to_do_about_forward_msg":
                        SameGroupListActivity.actionStar(this, imMessage, toDoWhat);
                        break;
                    case "to_do_about_share_pic_or_video":
                        SameGroupListActivity.actionStar(this, localResourceUrl, localResourceType, toDoWhat);
                        break;
                }
                break;
        }
    }

    //获取置顶了的对话列表
    public List<String> getTopList() {
        // Collects ids of fans, followed users, friends and groups owned by the current account
        // whose pin flag is the string "true". Comparing from the constant side treats a null flag
        // as not pinned, and group rows keep the flag in isChattingToTop. An id found in several
        // tables is added more than once, which contains() in toSortItemByNear tolerates.
        List<String> topList = new ArrayList<>();
        List<FansDS> fansList = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(FansDS.class);
        List<AttentionDS> attentionList = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(AttentionDS.class);
        List<FriendDS> friendList = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(FriendDS.class);
        List<GroupDS> groupList = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(GroupDS.class);

        if (fansList.size() > 0) {
            for (int i = 0; i < fansList.size(); i++) {
                if ("true".equals(fansList.get(i).chattingToTop)) {
                    topList.add(fansList.get(i).fansId);
                }
            }
        }

        if (attentionList.size() > 0) {
            for (int i = 0; i < attentionList.size(); i++) {
                if ("true".equals(attentionList.get(i).chattingToTop)) {
                    topList.add(attentionList.get(i).attentionId);
                }
            }
        }

        if (friendList.size() > 0) {
            for (int i = 0; i < friendList.size(); i++) {
                if ("true".equals(friendList.get(i).chattingToTop)) {
                    topList.add(friendList.get(i).friendId);
                }
            }
        }

        if (groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                if ("true".equals(groupList.get(i).isChattingToTop)) {
                    topList.add(groupList.get(i).groupId);
                }
            }
        }

        return topList;
    }

    //给最近联系人按时间排序
    private List<NearMessageListDS> toSortItemByNear(List<NearMessageListDS> list, List<String> topList) {
        // Splits sessions into pinned ones (accid in topList) and the rest. Pinned ones keep their
        // input order, the rest are sorted by time descending, and the result is pinned followed
        // by the others in a new list; empty input yields an empty list. Example: unpinned times
        // 100, 300, 200 come out as 300, 200, 100.
        List<NearMessageListDS> data = new ArrayList<>();
        List<NearMessageListDS> topData = new ArrayList<>();
        List<NearMessageListDS> otherData = new ArrayList<>();

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // accid is read through ClassReflactField and matched against topList by its
                // string form.
                if (topList.contains(ClassReflactField.getClassField(list.get(i), "accid").toString())) {
                    topData.add(list.get(i));
                } else {
                    otherData.add(list.get(i));
                }
            }

            Collections.sort(otherData, new Comparator<NearMessageListDS>() {
                @Override
                public int compare(NearMessageListDS o1, NearMessageListDS o2) {
                    // Each time's string form must parse as a long, or Long.valueOf throws
                    // NumberFormatException and the sort fails.
                    Long o1Time = Long.valueOf(ClassReflactField.getClassField(o1, "time").toString());
                    Long o2Time = Long.valueOf(ClassReflactField.getClassField(o2, "time").toString());
                    // Negating Long.compare is safe because it returns only -1, 0 or 1.
                    // Collections.sort is stable, so equal times keep query order.
                    return 0 - Long.compare(o1Time, o2Time);//降序
                }
            });

            data.addAll(topData);
            data.addAll(otherData);
        }

        return data;
    }

    //显示是否转发的确认对话框
    private void showForwardMsgConfirmDialog(final NearMessageListDS listDS, String content, String receiverAccid, final SessionTypeEnum receiverType) {
        // Asks for confirmation and, on 发送, sends to listDS.accid. receiverAccid is used only in
        // the title, and the callers pass a display name there: the group name with a 群聊 tag, or
        // the contact's name. The loading dialog shown on send is dismissed in every callback, and
        // the confirm dialog is already closed, so after a failure the user is back on the list
        // and can tap again.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("发送给  " + receiverAccid)
                .setMessage(content)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "发送", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        loadingDialog.show();
                        // Forward mode wraps the intent's message into a new forward message for
                        // the chosen session. Share mode sends imMessage as built by the row tap,
                        // which is already addressed to that session.
                        if (toDoWhat.equals("to_do_about_forward_msg")) {
                            final IMMessage message;
                            //创建发往所选会话的转发消息
                            message = MessageBuilder.createForwardMessage(imMessage, listDS.accid, receiverType);
                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    loadingDialog.dismiss();
                                    Toast.makeText(ForwardMsgActivity.this, "转发成功", Toast.LENGTH_SHORT).show();
                                    // The status is set before writing to the database and
                                    // refreshing the list, so both see the sent message as
                                    // successful.
                                    message.setStatus(MsgStatusEnum.success);
                                    // 更新会话列表
                                    User.writeAllMsgToDB(message);

                                    // Refreshes whichever conversation list fragment, one-to-one
                                    // or team, matches the receiver type.
                                    if (receiverType == SessionTypeEnum.P2P) {
                                        P2PInformationFragment.getInformationFragment().refreshList(message);
                                    } else {
                                        TeamInformationFragment.getInformationFragment().refreshList(message);
                                    }
                                    // Posting this event reaches onEvent, which finishes this
                                    // screen.
                                    ChattingEvent chattingEvent = new ChattingEvent();
                                    chattingEvent.eventType = "forward_msg_succeed";
                                    EventBus.getDefault().post(chattingEvent);
                                }

                                @Override
                                public void onFailed(int code) {
                                    // On failure or exception only the loading dialog and a toast
                                    // change; nothing is written and the screen stays open.
                                    loadingDialog.dismiss();
                                    Toast.makeText(ForwardMsgActivity.this, "转发失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    loadingDialog.dismiss();
                                    Toast.makeText(ForwardMsgActivity.this, "转发异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Same success and failure handling as the forward branch, applied to
                            // the message built by the row tap.
                            NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    loadingDialog.dismiss();
                                    Toast.makeText(ForwardMsgActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                    imMessage.setStatus(MsgStatusEnum.success);
                                    // 更新会话列表
                                    User.writeAllMsgToDB(imMessage);

                                    if (receiverType == SessionTypeEnum.P2P) {
                                        P2PInformationFragment.getInformationFragment().refreshList(imMessage);
                                    } else {
                                        TeamInformationFragment.getInformationFragment().refreshList(imMessage);
                                    }
                                    ChattingEvent chattingEvent = new ChattingEvent();
                                    chattingEvent.eventType = "forward_msg_succeed";
                                    EventBus.getDefault().post(chattingEvent);
                                }

                                @Override
                                public void onFailed(int code) {
                                    loadingDialog.dismiss();
                                    Toast.makeText(ForwardMsgActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    loadingDialog.dismiss();
                                    Toast.makeText(ForwardMsgActivity.this, "发送异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                })
                .show();
    }

    /**
     * Row holder shared by group and one-to-one rows. Subclasses call super.onBind first, so both
     * unread badges are hidden before their own binding; this picker never shows unread counts.
     */
    class BaseHolder extends RecyclerAdapter.ViewHolder<NearMessageListDS> {

        @BindView(R.id.rl_msg_root)
        View msgView;

        @BindView(R.id.tv_nickname)
        TextView nickName;

        @BindView(R.id.unread_number_tip)
        TextView unread_number_tip;

        @BindView(R.id.unread_number_tip2)
        TextView unread_number_tip2;

        public BaseHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(NearMessageListDS listDS) {
            unread_number_tip.setVisibility(View.GONE);
            unread_number_tip2.setVisibility(View.GONE);
        }


    }

    //群聊显示适配器
    class GroupHolder extends BaseHolder {

        /**
         * Group row: shows the member count, the group name and a single or composite avatar.
         */
        @BindView(R.id.tvGroupMembersCount)
        TextView tvGroupMembersCount;

        @BindView(R.id.sivGroupHead)
        SImageView sivGroupHead;

        /**
         * Kept in a field so the click listener, set during onBind, uses the name from the latest
         * bind in the dialog title.
         */
        private String groupName;

        public GroupHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final NearMessageListDS msg) {
            super.onBind(msg);
            // Expects a GroupDS row for this session id; get(0) throws IndexOutOfBoundsException
            // when the query returns none.
            GroupDS groupDS = DataSupport.where("groupId = ?", msg.accid).find(GroupDS.class).get(0);
            tvGroupMembersCount.setText("(" + groupDS.memberCount + ")");
            // A non-empty custom name wins; otherwise defaultGroupName is shown.
            if (groupDS.groupName != null && !groupDS.groupName.equals("")) {
                groupName = groupDS.groupName;
            } else {
                groupName = groupDS.defaultGroupName;
            }
            nickName.setText(groupName);
            if (groupDS.groupHead != null && !groupDS.groupHead.equals("")) {
                sivGroupHead.setImageUrls(groupDS.groupHead);
            } else {
                // The default avatar is a comma-separated list of image sources. One to five parts
                // are passed to setImageUrls as that many images, and more than five show only the
                // first. Example: "a,b,c" gives three; an empty string splits into one empty part.
                String[] headStr = groupDS.defaultGroupHead.split(",");
                switch (headStr.length) {
                    case 1:
                        sivGroupHead.setImageUrls(headStr[0]);
                        break;
                    case 2:
                        sivGroupHead.setImageUrls(headStr[0], headStr[1]);
                        break;
                    case 3:
                        sivGroupHead.setImageUrls(headStr[0], headStr[1], headStr[2]);
                        break;
                    case 4:
                        sivGroupHead.setImageUrls(headStr[0], headStr[1], headStr[2], headStr[3]);
                        break;
                    case 5:
                        sivGroupHead.setImageUrls(headStr[0], headStr[1], headStr[2], headStr[3], headStr[4]);
                        break;
                    default:
                        sivGroupHead.setImageUrls(headStr[0]);
                        break;
                }
            }
            //添加点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind because holders are reused, and it
                    // captures the current msg. In share mode each tap builds a new Team message
                    // for this group and stores it in imMessage, which the dialog's send branch
                    // then sends. In forward mode the intent's message supplies the dialog text.
                    if (toDoWhat.equals("to_do_about_share_pic_or_video")) {
                        File file = new File(localResourceUrl);
                        if (localResourceType == 0) {
                            imMessage = MessageBuilder.createImageMessage(msg.accid, SessionTypeEnum.Team, file, file.getName());
                        } else {
                            // Duration and video size come from a MediaPlayer created on the file.
                            // If creation returns null or throws, they stay 0. The player is
                            // released right after reading.
                            MediaPlayer mediaPlayer = null;
                            try {
                                mediaPlayer = MediaPlayer.create(ForwardMsgActivity.this, Uri.fromFile(file));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            long duration = 0;
                            int height = 0;
                            int width = 0;
                            if (mediaPlayer != null) {
                                duration = mediaPlayer.getDuration();
                                height = mediaPlayer.getVideoHeight();
                                width = mediaPlayer.getVideoWidth();
                                mediaPlayer.release();
                            }
                            imMessage = MessageBuilder.createVideoMessage(msg.accid, SessionTypeEnum.Team, file, duration, width, height, null);
                        }
                    }
                    showForwardMsgConfirmDialog(msg, imMessage.getContent(), groupName + "（群聊）", SessionTypeEnum.Team);
                }
            });
        }
    }

    //私聊显示适配器
    class PersonageHolder extends BaseHolder {

        /**
         * One-to-one row: shows the contact's avatar and name, preferring local contact data over
         * the session record.
         */
        @BindView(R.id.img_head)
        CircleImageView ivHead;

        /**
         * Written only when getAdverseData finds a contact row; the click listener reads it for
         * the dialog title.
         */
        private String adverseName;

        public PersonageHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final NearMessageListDS msg) {
            super.onBind(msg);
            // Looks up a friend, then a fans, then a followed-user row for this id. null means
            // none exist, and the session's own nickName and head are shown.
            Serializable data = getAdverseData(msg.accid);
            if (data != null) {
                // Starts from the session record's name and head. A contact row then overrides the
                // name with its non-empty remark name, or else its role nickname, and the avatar
                // with its role head URL.
                adverseName = msg.nickName;
                String photoUrl = msg.head;
                if (data instanceof FriendDS) {
                    FriendDS friendDS = (FriendDS) data;
                    if (friendDS.remarkName != null && !friendDS.remarkName.equals("")) {
                        adverseName = friendDS.remarkName;
                    } else {
                        adverseName = friendDS.roleNickName;
                    }
                    photoUrl = friendDS.roleHeadUrl;
                } else if (data instanceof FansDS) {
                    FansDS fansDS = (FansDS) data;
                    if (fansDS.remarkName != null && !fansDS.remarkName.equals("")) {
                        adverseName = fansDS.remarkName;
                    } else {
                        adverseName = fansDS.roleNickName;
                    }
                    photoUrl = fansDS.roleHeadUrl;
                } else if (data instanceof AttentionDS) {
                    AttentionDS attentionDS = (AttentionDS) data;
                    if (attentionDS.remarkName != null && !attentionDS.remarkName.equals("")) {
                        adverseName = attentionDS.remarkName;
                    } else {
                        adverseName = attentionDS.roleNickName;
                    }
                    photoUrl = attentionDS.roleHeadUrl;
                }
                Glide.with(ForwardMsgActivity.this).load(photoUrl).into(ivHead);
                nickName.setText(adverseName);
            } else {
                Glide.with(ForwardMsgActivity.this).load(msg.head).into(ivHead);
                nickName.setText(msg.nickName);
            }

            //添加点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the group row, but the built image or video message is
                    // addressed P2P to this contact.
                    if (toDoWhat.equals("to_do_about_share_pic_or_video")) {
                        File file = new File(localResourceUrl);
                        if (localResourceType == 0) {
                            imMessage = MessageBuilder.createImageMessage(msg.accid, SessionTypeEnum.P2P, file, file.getName());
                        } else {
                            MediaPlayer mediaPlayer = null;
                            try {
                                mediaPlayer = MediaPlayer.create(ForwardMsgActivity.this, Uri.fromFile(file));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            long duration = 0;
                            int height = 0;
                            int width = 0;
                            if (mediaPlayer != null) {
                                duration = mediaPlayer.getDuration();
                                height = mediaPlayer.getVideoHeight();
                                width = mediaPlayer.getVideoWidth();
                                mediaPlayer.release();
                            }
                            imMessage = MessageBuilder.createVideoMessage(msg.accid, SessionTypeEnum.P2P, file, duration, width, height, null);
                        }
                    }
                    showForwardMsgConfirmDialog(msg, imMessage.getContent(), adverseName, SessionTypeEnum.P2P);
                }
            });
        }
    }


    /**
     * Picks the holder by session type: the layout id serves as the view type, and
     * onCreateViewHolder maps it back, with unknown types falling back to the one-to-one holder.
     * Example: sessionType 1 gives the personage layout, and 2 the group layout.
     */
    private class ConversationListAdapter extends RecyclerAdapter<NearMessageListDS> {

        @Override
        protected int getItemViewType(int position, NearMessageListDS listDS) {

            if (listDS.sessionType == 1) {//私聊
                return R.layout.layout_fragment_infomation_personage_holder;
            } else { //群聊
                return R.layout.layout_fragment_infomation_group_holder;
            }
        }

        @Override
        protected RecyclerAdapter.ViewHolder<NearMessageListDS> onCreateViewHolder(View root, int viewType) {
            switch (viewType) {
                case R.layout.layout_fragment_infomation_personage_holder:
                    return new PersonageHolder(root);
                case R.layout.layout_fragment_infomation_group_holder:
                    return new GroupHolder(root);
                default:
                    return new PersonageHolder(root);
            }
        }
    }

    /**
     * Returns the first matching friend row, else fans row, else followed-user row for the id, or
     * null; all three tables are queried on every call.
     */
    private Serializable getAdverseData(String receiverAccid) {
        List<FriendDS> friendList = DataSupport.where("friendId=?", receiverAccid).find(FriendDS.class);
        List<FansDS> fansList = DataSupport.where("fansId=?", receiverAccid).find(FansDS.class);
        List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", receiverAccid).find(AttentionDS.class);
        if (friendList.size() > 0) {
            return friendList.get(0);
        } else if (fansList.size() > 0) {
            return fansList.get(0);
        } else if (attentionDSList.size() > 0) {
            return attentionDSList.get(0);
        }
        return null;
    }


}
