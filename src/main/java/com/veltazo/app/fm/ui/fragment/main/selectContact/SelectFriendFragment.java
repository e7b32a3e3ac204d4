/*
 * Lets the user pick contacts from the local database, grouped under their roles, either to toggle
 * several at once or to send one of them a forwarded chat message or a local picture or video.
 * onAttach reads the mode string and its inputs from the host activity. initData then builds a
 * flat list of role header rows, each followed by that role's friends, and initUI hands that list
 * to RoleAdapter. In multi-select mode each tap flips isSelect on shared FriendDS objects and
 * posts one event per affected friend through EventBus, so the host learns selections from events.
 * In single-select mode a tap opens a confirmation dialog that sends through the NIM message
 * service.
 */
package com.veltazo.app.fm.ui.fragment.main.selectContact;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.veltazo.app.fm.bean.db.Friend;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.ChattingEvent;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.eventBus.SelectContactEvent;
import com.veltazo.app.fm.ui.activity.main.dynamic.CircleOfFriendsDynamicLimitActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.SelectSomebodyToDoSomethingActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;
import com.veltazo.app.fm.ui.fragment.main.infomation.P2PInformationFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class SelectFriendFragment extends BaseFragment {

    @BindView(R.id.rcv_show_friend)
    RecyclerView rcv_show_friend;
    /**
     * Friend ids the host activity has already chosen. It is only read in
     * CircleOfFriendsDynamicLimitActivity mode, where initData marks matching friends as selected,
     * so it must be non-null in that mode.
     */
    private List<String> hadBeSettingDynamicUserIdList;
    private List<RoleInfoDS> roleInfoDSList;
    /**
     * Maps a role id to that role's friends. The same FriendDS instances also sit in
     * allFriendList, so flipping isSelect through this map changes the rows the adapter draws.
     */
    private Map<String, List<FriendDS>> friendMap;
    private RoleAdapter roleAdapter;
    /**
     * True for the forward and share modes. In those modes rows hide their checkboxes and a friend
     * tap opens the send dialog instead of toggling.
     */
    private boolean isSingleSelect=false;
    /**
     * Mode string that drives initData, the dialog and sendSelectEvent; it is set in onAttach,
     * which must run before any of them.
     */
    private String toDoWhat;
    /**
     * Message to forward. In share mode it stays null until the dialog builds the image or video
     * message and stores it here.
     */
    private IMMessage imMessage;
    private String localResourceUrl;
    /**
     * 0 sends localResourceUrl as an image; any other value sends it as a video.
     */
    private int localResourceType;
    /**
     * Flattened rows: for each kept role, a header entry followed by its friends in database
     * order.
     */
    private List<FriendDS>allFriendList;
    private List<String>usersList;
    public SelectFriendFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host other than SelectSomebodyToDoSomethingActivity is treated as
        // CircleOfFriendsDynamicLimitActivity and cast to it, so the fragment may only be attached
        // to one of these two types.
        if(activity instanceof SelectSomebodyToDoSomethingActivity) {
            toDoWhat=((SelectSomebodyToDoSomethingActivity)activity).getToDoWhat();
        }else {
            toDoWhat="CircleOfFriendsDynamicLimitActivity";
        }
        // Modes with no case here keep multi-select and read nothing more from the host.
        switch (toDoWhat) {
            case "CircleOfFriendsDynamicLimitActivity":
                CircleOfFriendsDynamicLimitActivity circleOfFriendsDynamicLimitActivity= (CircleOfFriendsDynamicLimitActivity) activity;
                hadBeSettingDynamicUserIdList =circleOfFriendsDynamicLimitActivity.getHadBeSettingDynamicUserIdList();
                break;
            // Both send modes are single-select and take what they send from the host activity.
            case "to_do_about_forward_msg":
                isSingleSelect=true;
               SelectSomebodyToDoSomethingActivity  selectSomebodyToDoSomethingActivity = (SelectSomebodyToDoSomethingActivity) activity;
               imMessage= selectSomebodyToDoSomethingActivity.getIMMessage();
                break;
            case "to_do_about_share_pic_or_video":
                isSingleSelect=true;
                SelectSomebodyToDoSomethingActivity  selectSomebodyToDoSomethingActivity_ = (SelectSomebodyToDoSomethingActivity) activity;
                localResourceUrl=selectSomebodyToDoSomethingActivity_.getLocalResourceUrl();
                localResourceType=selectSomebodyToDoSomethingActivity_.getLocalResourceType();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initUI, because initUI hands allFriendList to the adapter; both
        // rely on the fields onAttach filled in.
        View view = inflater.inflate(R.layout.fragment_select_friend, null);
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initUI(View view) {
        // Binding comes first so that rcv_show_friend is set before it is configured below.
        ButterKnife.bind(this,view);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        rcv_show_friend.setLayoutManager(linearLayoutManager);
        roleAdapter=new RoleAdapter();
          // The adapter gets the prebuilt flat list; header and friend rows are told apart later
          // only by friendId.
          roleAdapter.add(allFriendList);
        rcv_show_friend.setAdapter(roleAdapter);
        initDiaLog();
    }

    @Override
    protected void initData() {
        // Loads the roles belonging to the signed-in account.
        List<RoleInfoDS> allRoleInfoDS_ = DataSupport.where("userId=?",FanMiCache.getAccount()).find(RoleInfoDS.class);
        roleInfoDSList = new ArrayList<>();
        friendMap = new HashMap<>();
        for (int i=0;i<allRoleInfoDS_.size();i++) {
            // isHide is compared as a string, so only the exact value "true" hides a role; null or
            // any other value keeps it.
            if(!"true".equals(allRoleInfoDS_.get(i).isHide)) {
                List<FriendDS> friends = DataSupport.where("userRoleId=?", allRoleInfoDS_.get(i).roleId).find(FriendDS.class);
                // Roles without friends are dropped entirely, so they get neither a header row nor
                // a friendMap entry.
                if(friends.size()>0) {
                    roleInfoDSList.add(allRoleInfoDS_.get(i));
                    if ("CircleOfFriendsDynamicLimitActivity".equals(toDoWhat)) {
                        for (int j=0;j<friends.size();j++) {
                            // Friends the host already chose start out selected, so their
                            // checkboxes show as ticked on first draw.
                            if (hadBeSettingDynamicUserIdList.contains(friends.get(j).friendId)) {
                                friends.get(j).isSelect=true;
                            }
                        }
                    }
                    friendMap.put(allRoleInfoDS_.get(i).roleId, friends);
                }
            }
        }
        allFriendList =new ArrayList<>();
        // Example: visible role A with friends f1 and f2, plus visible role B with friend f3, give
        // [headerA, f1, f2, headerB, f3]; a hidden or empty role adds nothing.
        for (int i=0;i<roleInfoDSList.size();i++) {
            // Header row for the role, marked by an empty friendId
            FriendDS friendDS=new FriendDS();
            friendDS.friendId="";
            friendDS.groupName= roleInfoDSList.get(i).roleName;
            // The header carries the role id so that RoleHolder can find the role's friends in
            // friendMap.
            friendDS.userRoleId= roleInfoDSList.get(i).roleId;
            allFriendList.add(friendDS);
            // addAll adds references, so each friend object is shared between friendMap and this
            // list.
            allFriendList.addAll(friendMap.get(roleInfoDSList.get(i).roleId));
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class RoleAdapter extends RecyclerAdapter<FriendDS> {
        @Override
        protected int getItemViewType(int position, FriendDS data) {
            // The layout id doubles as the view type; an empty friendId marks a header row built
            // by initData.
            if("".equals(data.friendId)) {
                return R.layout.item_select_role_name_root;
            }else {
                return R.layout.item_elv_children_layout_to_create_group;
            }
        }

        @Override
        protected ViewHolder<FriendDS> onCreateViewHolder(View root, int viewType) {
            // Any type other than the friend layout is treated as a header.
            if(viewType==R.layout.item_elv_children_layout_to_create_group) {
                return new FriendHolder(root);
            }else {
                return new RoleHolder(root);
            }
        }
    }

    /**
     * Binds one friend row: avatar, nickname and, in multi-select mode, a checkbox image that
     * reflects isSelect.
     */
    class FriendHolder extends RecyclerAdapter.ViewHolder<FriendDS> {
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.civHead)
        CircleImageView civHead;
        @BindView(R.id.iv_select_friend)
        ImageView iv_select_friend;
        public FriendHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(FriendDS friendDS) {
            Glide.with(getActivity()).load(friendDS.roleHeadUrl).into(civHead);
            tvNickName.setText(friendDS.roleNickName);
            if (isSingleSelect) {
                iv_select_friend.setVisibility(View.GONE);
            }else {
                // isSelect can be null for rows never toggled, so it is set to false before being
                // unboxed below.
                if (friendDS.isSelect==null) {
                    friendDS.isSelect=false;
                }
                if (friendDS.isSelect) {
                    iv_select_friend.setBackgroundResource(R.drawable.selected);
                }else {
                    iv_select_friend.setBackgroundResource(R.drawable.un_selected);
                }
            }
            // A fresh listener is set on every bind, so a recycled row always acts on the friend
            // it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isSingleSelect) {
                        // The flag is flipped on the shared object, so the header toggle and later
                        // rebinds see the same state.
                        friendDS.isSelect=!friendDS.isSelect;
                        // Builds a Friend that carries the row's data to listeners. parseInt needs
                        // both the account and friendId to be numeric strings. Header rows, whose
                        // friendId is empty, never reach this code because they use RoleHolder.
                        Friend friend=new Friend();
                        friend.roleNickName= friendDS.roleNickName;
                        friend.isSelect= friendDS.isSelect;
                        friend.userAccid= Integer.parseInt(FanMiCache.getAccount());
                        friend.userRoleId= friendDS.userRoleId;
                        friend.birthDate= friendDS.birthDate;
                        friend.sex= friendDS.sex;
                        friend.adverseRoleId= friendDS.friendRoleId;
                        friend.adverseAccid= Integer.parseInt(friendDS.friendId);
                        friend.roleHeadUrl= friendDS.roleHeadUrl;
                        sendSelectEvent(friend);
                        // Redraws every row so the tapped checkbox shows its new state.
                        roleAdapter.notifyDataSetChanged();
                    } else {
                        // In single-select mode the friend's id becomes the account the message is
                        // sent to.
                        showForwardMsgConfirmDialog(friendDS.friendId,friendDS.roleNickName);
                    }
                }
            });
        }
    }
    /**
     * Asks the user to confirm sending to one friend. On confirm it sends either the forwarded
     * message or a new image or video message in a one-to-one session, keeping mLoadingDialog up
     * until a callback reports success, failure or an exception.
     */
    private void showForwardMsgConfirmDialog(String adverseAccid,String adverseName) {
        String msg="";
        // The dialog body shows the forwarded message's content; with no message yet it stays
        // empty.
        if (imMessage!=null) {
            msg=imMessage.getContent();
        }
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("发送给  "+adverseName)
                .setMessage(msg)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0,"发送", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        mLoadingDialog.show();
                        // Only the forward mode sends imMessage as is; every other mode takes the
                        // local file branch.
                        if (toDoWhat.equals("to_do_about_forward_msg")) {
                            final IMMessage message= MessageBuilder.createForwardMessage(imMessage,adverseAccid, SessionTypeEnum.P2P);
                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(),"发送成功",Toast.LENGTH_SHORT).show();
                                    // Status is set to success before the message is saved and
                                    // shown, so the stored copy and the conversation list record
                                    // it as sent.
                                    message.setStatus(MsgStatusEnum.success);
                                    User.writeAllMsgToFile(getActivity(),message);
                                    // The P2P information list is refreshed with the sent message
                                    // so the conversation shows it.
                                    P2PInformationFragment.getInformationFragment().refreshList(message);
                                    ChattingEvent chattingEvent = new ChattingEvent();
                                    chattingEvent.eventType = "forward_msg_succeed";
                                    // The ChattingEvent tells listeners the send finished.
                                    EventBus.getDefault().post(chattingEvent);
                                }

                                @Override
                                public void onFailed(int i) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(),"发送失败",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(),"发送异常",Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            File file;
                            file = new File(localResourceUrl);
                            // Type 0 means image; anything else is sent as video.
                            if(localResourceType==0) {
                                imMessage = MessageBuilder.createImageMessage(adverseAccid, SessionTypeEnum.P2P, file, file.getName());
                            } else {
                                MediaPlayer mediaPlayer=null;
                                // The player only serves to read duration and frame size. If it
                                // cannot be created, each value falls back to 0 and the video is
                                // still sent.
                                try {
                                    mediaPlayer = MediaPlayer.create(getActivity(), Uri.fromFile(file));
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                                long duration=mediaPlayer==null?0:mediaPlayer.getDuration();
                                int height=mediaPlayer==null?0:mediaPlayer.getVideoHeight();
                                int width=mediaPlayer==null?0:mediaPlayer.getVideoWidth();
                                // The player is released right after reading, since it is not used
                                // for playback.
                                if (mediaPlayer!=null) {
                                    mediaPlayer.release();
                                }
                                // The new message replaces imMessage, which the success callback
                                // then reads.
                                imMessage = MessageBuilder.createVideoMessage(adverseAccid,
                                        SessionTypeEnum.P2P, file,duration, width, height, null);
                            }
                            NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(),"发送成功",Toast.LENGTH_SHORT).show();
                                    imMessage.setStatus(MsgStatusEnum.success);
                                    // The forward path writes through writeAllMsgToFile, but the
                                    // shared file message is saved with writeAllMsgToDB.
                                    User.writeAllMsgToDB(imMessage);
                                    P2PInformationFragment.getInformationFragment().refreshList(imMessage);
                                    ChattingEvent chattingEvent = new ChattingEvent();
                                    chattingEvent.eventType = "forward_msg_succeed";
                                    EventBus.getDefault().post(chattingEvent);
                                }

                                @Override
                                public void onFailed(int i) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(),"发送失败",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(),"发送异常",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                })
                .show();
    }
    /**
     * Tells the host about one friend's new selection state. The dynamic-limit-setting mode posts
     * a CircleOfFriendsDynamicEvent. The other listed modes post a SelectContactEvent with
     * eventType select_somebody. Unlisted modes, including the two single-select ones, post
     * nothing.
     */
    public void sendSelectEvent(Friend friend) {
        SelectContactEvent selectContactEvent= new SelectContactEvent();
        switch (toDoWhat) {
            case "CircleOfFriendsDynamicLimitActivity":
                selectContactEvent.friend=friend;
                selectContactEvent.eventType="select_somebody";
                EventBus.getDefault().post(selectContactEvent);
                break;
            case "to_do_about_label_group":
                selectContactEvent.friend=friend;
                selectContactEvent.eventType="select_somebody";
                EventBus.getDefault().post(selectContactEvent);
                break;
            case "to_do_about_dynamic_limit_setting":
                CircleOfFriendsDynamicEvent circleOfFriendsDynamicEvent =new CircleOfFriendsDynamicEvent();
                circleOfFriendsDynamicEvent.eventType=CircleOfFriendsDynamicEvent.SINGLE_SELECT_TO_CHANGE_FRIEND_LABEL_DATA;
                circleOfFriendsDynamicEvent.friend=friend;
                EventBus.getDefault().post(circleOfFriendsDynamicEvent);
                break;
            case "to_do_about_share":
                selectContactEvent.friend=friend;
                selectContactEvent.eventType="select_somebody";
                EventBus.getDefault().post(selectContactEvent);
                break;
            case "to_init_share_one_card":
                selectContactEvent.friend=friend;
                selectContactEvent.eventType="select_somebody";
                EventBus.getDefault().post(selectContactEvent);
                break;
            case "to_init_share_some_card":
                selectContactEvent.friend=friend;
                selectContactEvent.eventType="select_somebody";
                EventBus.getDefault().post(selectContactEvent);
                break;
            case "to_init_sos_contac":
                selectContactEvent.friend=friend;
                selectContactEvent.eventType="select_somebody";
                EventBus.getDefault().post(selectContactEvent);
                break;
        }
    }
    /**
     * Binds a role header row; in multi-select mode its checkbox selects or clears the whole role.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<FriendDS> {
        @BindView(R.id.tvRoleName)
        TextView tvRoleName;
        @BindView(R.id.ivSelectedHint)
        ImageView ivSelectedHint;
        public RoleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(FriendDS friendDS) {
            tvRoleName.setText(friendDS.groupName);
            if (!isSingleSelect) {
                // The header's own flag starts false whatever its friends' state, so a role whose
                // friends were all preselected still shows unchecked.
                if (friendDS.isSelect==null) {
                    friendDS.isSelect=false;
                }
                if (friendDS.isSelect) {
                    ivSelectedHint.setBackgroundResource(R.drawable.selected);
                }else {
                    ivSelectedHint.setBackgroundResource(R.drawable.un_selected);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: take a role with three friends, one already selected, under an
                        // unchecked header. One tap sets the header and all three friends to true
                        // and posts three events, each with isSelect true, including one for the
                        // friend that was already selected.
                        friendDS.isSelect=!friendDS.isSelect;
                        // The header's userRoleId is the role id, so it keys straight into
                        // friendMap.
                        for (int i = 0; i < friendMap.get(friendDS.userRoleId).size(); i++) {
                            friendMap.get(friendDS.userRoleId).get(i).isSelect=friendDS.isSelect;
                        }
                        for (int i = 0; i < friendMap.get(friendDS.userRoleId).size(); i++) {
                            Friend friend=new Friend();
                            friend.roleNickName=friendMap.get(friendDS.userRoleId).get(i).roleNickName;
                            friend.isSelect=friendDS.isSelect;
                            friend.userAccid= Integer.parseInt(FanMiCache.getAccount());
                            friend.userRoleId=friendMap.get(friendDS.userRoleId).get(i).userRoleId;
                            friend.birthDate=friendMap.get(friendDS.userRoleId).get(i).birthDate;
                            friend.sex=friendMap.get(friendDS.userRoleId).get(i).sex;
                            friend.adverseRoleId=friendMap.get(friendDS.userRoleId).get(i).friendRoleId;
                            friend.adverseAccid=Integer.parseInt(friendMap.get(friendDS.userRoleId).get(i).friendId);
                            friend.roleHeadUrl=friendMap.get(friendDS.userRoleId).get(i).roleHeadUrl;
                            sendSelectEvent(friend);
                        }
                        // Re-submitting the same list redraws headers and friends so that every
                        // checkbox matches the shared flags.
                        roleAdapter.replace(allFriendList);
                    }
                });
            } else {
                // In single-select mode the header has no checkbox and no click action.
                ivSelectedHint.setVisibility(View.GONE);
            }
        }
    }
}
