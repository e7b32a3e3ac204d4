/*
 * Lists the logged-in account's fans grouped under role headers and turns taps into selections or
 * direct sends. onAttach reads the task key and its inputs from the host activity; onCreateView
 * then loads visible roles and their fans from the local database into friendMap and into the flat
 * allFriendList that RoleAdapter renders. In multi-select tasks, tapping a fan or a role header
 * toggles isSelect and posts Friend objects on EventBus through sendSelectEvent. In the two
 * single-select tasks, tapping a fan opens a confirmation dialog that forwards the held message or
 * sends the local image or video to that fan.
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
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.ChattingEvent;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.eventBus.SelectContactEvent;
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

public class SelectFansFragment extends BaseFragment {

    /**
     * Task key from the host activity. It decides single- versus multi-select here and the event
     * posted in sendSelectEvent. It must be non-null when the switch statements run, because
     * switching on a null String throws.
     */
    private String toDoWhat;
    private RoleAdapter roleAdapter;
    /**
     * Flat adapter list. For each visible role it holds a synthetic header entry with an empty
     * fansId, followed by that role's fans. RoleAdapter tells the two row kinds apart by that
     * empty fansId.
     */
    private List<FansDS> allFriendList;
    private List<RoleInfoDS> roleInfoDSList;

    private List<String> usersList;

    /**
     * Maps a role id to that role's fans. addAll puts the same FansDS instances into
     * allFriendList, so setting isSelect through this map changes what the adapter rows show.
     */
    private Map<String, List<FansDS>> friendMap;

    @BindView(R.id.rcv_show_friend)
    RecyclerView rcv_show_friend;

    /**
     * Set to true only for the share-pic-or-video and forward-message tasks. It stays false for
     * every other key, which gives multi-select rows with markers.
     */
    private boolean isSingleSelect;
    /**
     * In the forward task this is the message to forward. In the share task the send handler
     * overwrites it with the newly built image or video message.
     */
    private IMMessage imMessage;
    /**
     * Filled only for the share-pic-or-video task and read in the dialog's send handler to build
     * the file message.
     */
    private String localResourceUrl;
    private int localResourceType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SelectSomebodyToDoSomethingActivity; any other activity makes this
        // cast throw ClassCastException.
        SelectSomebodyToDoSomethingActivity selectSomebodyToDoSomethingActivity =  (SelectSomebodyToDoSomethingActivity)activity;
        toDoWhat = ((SelectSomebodyToDoSomethingActivity) activity).getToDoWhat();
        switch (toDoWhat){
            case "to_do_about_share_pic_or_video":
                isSingleSelect = true;
                localResourceUrl = selectSomebodyToDoSomethingActivity.getLocalResourceUrl();
                localResourceType = selectSomebodyToDoSomethingActivity.getLocalResourceType();
                break;
            case "to_do_about_forward_msg":
                isSingleSelect = true;
                imMessage = ((SelectSomebodyToDoSomethingActivity) activity).getIMMessage();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_friend, null);
        // initData must run before initUI, because initUI hands allFriendList to the adapter;
        // swapping the calls would pass a still-null list.
        initData();
        initUI(rootView);
        initEvent();
        return rootView;
    }



    @Override
    protected void initUI(View rootView) {
        // rcv_show_friend stays null until this bind, so the list setup has to follow it.
        ButterKnife.bind(this, rootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rcv_show_friend.setLayoutManager(linearLayoutManager);
        roleAdapter = new RoleAdapter();
        roleAdapter.add(allFriendList);
        rcv_show_friend.setAdapter(roleAdapter);
        initDiaLog();
    }

    @Override
    protected void initData() {

        // Only roles of the current account are kept whose isHide is not the string "true" and
        // that have at least one fan row. For example, from hidden role A, role B with two fans
        // and role C with none, only B gets a header.
        List<RoleInfoDS> roleInfoDSs = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
        roleInfoDSList = new ArrayList<>();
        for (int i = 0; i < roleInfoDSs.size(); i++) {
            if (!"true".equals(roleInfoDSs.get(i).isHide)){
                List<FansDS> fansDSList = DataSupport.where("userRoleId=?", roleInfoDSs.get(i).roleId).find(FansDS.class);
                if (fansDSList.size() > 0){
                    roleInfoDSList.add(roleInfoDSs.get(i));
                }
            }
        }
        friendMap = new HashMap<>();

        for (int i = 0; i < roleInfoDSList.size(); i++) {
            // Each kept role's fans are queried again to fill the map. With role B (fans x, y) and
            // role D (fan z), allFriendList becomes [B header, x, y, D header, z].
            List<FansDS> fansDSList = DataSupport.where("userRoleId=?", roleInfoDSList.get(i).roleId).find(FansDS.class);
            friendMap.put(roleInfoDSList.get(i).roleId, fansDSList);
        }

        allFriendList = new ArrayList<>();
        for (int i = 0; i < roleInfoDSList.size(); i++) {
            // Synthetic header entry. The empty fansId makes RoleAdapter draw it as a header, and
            // userRoleId lets a header tap find the role's fans in friendMap.
            FansDS friendDS = new FansDS();
            friendDS.fansId = "";
            friendDS.groupName = roleInfoDSList.get(i).roleName;
            friendDS.userRoleId = roleInfoDSList.get(i).roleId;
            allFriendList.add(friendDS);
            allFriendList.addAll(friendMap.get(roleInfoDSList.get(i).roleId));
        }
    }




    @Override
    public void onClick(View v) {
    }



    @Override
    protected void initEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Header row for a role. It shows the role name and, in multi-select mode, a marker whose tap
     * selects or clears every fan of that role at once.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<FansDS>{
        @BindView(R.id.tvRoleName)
        TextView tvRoleName;

        @BindView(R.id.ivSelectedHint)
        ImageView ivSelectedHint;

        public RoleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(FansDS friendDS) {
            tvRoleName.setText(friendDS.groupName);

            if (!isSingleSelect){
                // isSelect starts out null on both header and fan entries. It is set to false
                // first because the comparison below unboxes it and would throw on null.
                if (friendDS.isSelect == null){
                    friendDS.isSelect = false;
                }
                if (friendDS.isSelect == true){
                    ivSelectedHint.setBackgroundResource(R.drawable.selected);
                }else {
                    ivSelectedHint.setBackgroundResource(R.drawable.un_selected);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header's new state is copied onto every fan of the role, so a header
                        // tap overrides individual picks. For example, with one of three fans
                        // selected and the header off, one tap sets all three on.
                        friendDS.isSelect = !friendDS.isSelect;
                        for (int i = 0; i < friendMap.get(friendDS.userRoleId).size(); i++) {
                            friendMap.get(friendDS.userRoleId).get(i).isSelect = friendDS.isSelect;
                        }
                        // One Friend event is posted per fan, each carrying the header's state.
                        // FanMiCache.getAccount() and every fansId must be decimal integer
                        // strings, or Integer.parseInt throws.
                        for (int i = 0; i < friendMap.get(friendDS.userRoleId).size(); i++) {
                            Friend friend = new Friend();
                            friend.roleNickName = friendMap.get(friendDS.userRoleId).get(i).roleNickName;
                            friend.isSelect = friendDS.isSelect;
                            friend.userAccid = Integer.parseInt(FanMiCache.getAccount());
                            friend.userRoleId = friendMap.get(friendDS.userRoleId).get(i).userRoleId;
                            friend.birthDate = friendMap.get(friendDS.userRoleId).get(i).birthDate;
                            friend.sex = friendMap.get(friendDS.userRoleId).get(i).sex;
                            friend.adverseRoleId = friendMap.get(friendDS.userRoleId).get(i).fansRoleId;
                            friend.adverseAccid = Integer.parseInt(friendMap.get(friendDS.userRoleId).get(i).fansId);
                            friend.roleHeadUrl = friendMap.get(friendDS.userRoleId).get(i).roleHeadUrl;
                            sendSelectEvent(friend);
                        }
                        // Re-submits allFriendList, whose entries now hold the new isSelect
                        // values, so the rebound rows draw the updated markers.
                        roleAdapter.replace(allFriendList);
                    }
                });
            }else {
                // In single-select mode the marker is removed and no click listener is set, so
                // tapping a header does nothing.
                ivSelectedHint.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Row for one fan: an avatar loaded with Glide, the nickname, and either a selection marker in
     * multi-select mode or a tap that opens the send confirmation in single-select mode.
     */
    class FriendHolder extends RecyclerAdapter.ViewHolder<FansDS>{
        @BindView(R.id.civHead)
        CircleImageView civHead;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.iv_select_friend)
        ImageView iv_select_friend;
        public FriendHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(FansDS friendDS) {

            Glide.with(getActivity()).load(friendDS.roleHeadUrl).into(civHead);
            tvNickName.setText(friendDS.roleNickName);

            if (!isSingleSelect){
                // This null-to-false step is needed for the same unboxing reason as in RoleHolder.
                if (friendDS.isSelect == null){
                    friendDS.isSelect = false;
                }
                if (friendDS.isSelect == true){
                    iv_select_friend.setBackgroundResource(R.drawable.selected);
                }else {
                    iv_select_friend.setBackgroundResource(R.drawable.un_selected);
                }
            }else {
                iv_select_friend.setVisibility(View.GONE);
            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isSingleSelect){
                        // Only this fan is toggled and only one event is posted; the role header's
                        // own isSelect is left as it was.
                        friendDS.isSelect = !friendDS.isSelect;
                        Friend friend = new Friend();
                        friend.roleNickName = friendDS.roleNickName;
                        friend.isSelect = friendDS.isSelect;
                        friend.userAccid = Integer.parseInt(FanMiCache.getAccount());
                        friend.userRoleId = friendDS.userRoleId;
                        friend.birthDate = friendDS.birthDate;
                        friend.sex = friendDS.sex;
                        friend.adverseRoleId = friendDS.fansRoleId;
                        // fansId must parse as an int here, or the tap throws
                        // NumberFormatException.
                        friend.adverseAccid = Integer.parseInt(friendDS.fansId);
                        friend.roleHeadUrl = friendDS.roleHeadUrl;
                        sendSelectEvent(friend);
                        // Redraws every row so this fan's marker shows the toggled state.
                        roleAdapter.notifyDataSetChanged();
                    }else {
                        // The fan's fansId becomes the recipient account of the P2P message sent
                        // from the dialog.
                        showForwardMsgConfirmDialog(friendDS.fansId, friendDS.roleNickName);
                    }

                }
            });

        }
    }

    /**
     * The layout resource id itself serves as the view type. An entry with an empty fansId gets
     * the header layout and a RoleHolder; any other entry, including one with a null fansId, gets
     * the fan layout and a FriendHolder.
     */
    public class RoleAdapter extends RecyclerAdapter<FansDS>{
        @Override
        protected int getItemViewType(int position, FansDS fansDS) {
            if ("".equals(fansDS.fansId)){
                return R.layout.item_select_role_name_root;
            }else {
                return R.layout.item_elv_children_layout_to_create_group;
            }
        }

        @Override
        protected ViewHolder<FansDS> onCreateViewHolder(View root, int viewType) {
            if (viewType == R.layout.item_elv_children_layout_to_create_group){
                return new FriendHolder(root);
            }else {
                return new RoleHolder(root);
            }
        }
    }

    /**
     * isSelect == true表示选中了
     * 发送人脉选择事件
     */
    public void sendSelectEvent(Friend friend){
        // Each label-group or share key posts a SelectContactEvent of type select_somebody. The
        // dynamic-limit key posts a CircleOfFriendsDynamicEvent. Any other key, including the two
        // single-select tasks, posts nothing.
        switch (toDoWhat){
            case "to_do_about_label_group":
                SelectContactEvent selectContactEvent = new SelectContactEvent();
                selectContactEvent.friend = friend;
                selectContactEvent.eventType = "select_somebody";
                EventBus.getDefault().post(selectContactEvent);
                break;
            case "to_do_about_dynamic_limit_setting":
                CircleOfFriendsDynamicEvent circleOfFriendsDynamicEvent = new CircleOfFriendsDynamicEvent();
                circleOfFriendsDynamicEvent.eventType = CircleOfFriendsDynamicEvent.SINGLE_SELECT_TO_CHANGE_FRIEND_LABEL_DATA;
                circleOfFriendsDynamicEvent.friend = friend;
                EventBus.getDefault().post(circleOfFriendsDynamicEvent);
                break;
            case "to_init_share_one_card":
                SelectContactEvent shareOneCardEvent = new SelectContactEvent();
                shareOneCardEvent.friend = friend;
                shareOneCardEvent.eventType = "select_somebody";
                EventBus.getDefault().post(shareOneCardEvent);
                break;
            case "to_init_share_some_card":
                SelectContactEvent shareSomeCardEvent = new SelectContactEvent();
                shareSomeCardEvent.eventType = "select_somebody";
                shareSomeCardEvent.friend = friend;
                EventBus.getDefault().post(shareSomeCardEvent);
                break;
            case "to_do_about_share":
                SelectContactEvent shareEvent = new SelectContactEvent();
                shareEvent.friend = friend;
                shareEvent.eventType = "select_somebody";
                EventBus.getDefault().post(shareEvent);
                break;
            default:
                break;
        }
    }

    private void showForwardMsgConfirmDialog(String adverseAccid, String roleName) {

        // The dialog body shows imMessage's content. In the share task it stays empty until a send
        // has stored a built message in imMessage.
        String forwardMsgContent = "";
        if (imMessage != null){
            forwardMsgContent = imMessage.getContent();
        }
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("发送给  " + roleName)
                .setMessage(forwardMsgContent)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int position) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "发送", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {

                        // The confirm dialog closes first. The loading dialog then stays up until
                        // one of the three send callbacks dismisses it.
                        dialog.dismiss();
                        mLoadingDialog.show();
                        // Only the forward task takes this branch. Since the dialog opens only in
                        // single-select mode, every other case here is the share task.
                        if (toDoWhat.equals("to_do_about_forward_msg")){
                            final IMMessage message = MessageBuilder.createForwardMessage(imMessage, adverseAccid, SessionTypeEnum.P2P);
                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {

                                    mLoadingDialog.dismiss();

                                    Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
                                    // The status is set to success before the message is written
                                    // to the local store and pushed into the P2P information list,
                                    // so both see it as sent.
                                    message.setStatus(MsgStatusEnum.success);
                                    User.writeAllMsgToFile(getActivity(), message);
                                    P2PInformationFragment.getInformationFragment().refreshList(message);
                                    ChattingEvent chattingEvent = new ChattingEvent();
                                    chattingEvent.eventType = "forward_msg_succeed";
                                    EventBus.getDefault().post(chattingEvent);
                                }

                                @Override
                                public void onFailed(int code) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onException(Throwable exception) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(), "发送异常", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }else {// share resource
                            // localResourceUrl is filled only in the share-pic-or-video task,
                            // which is the only other task that reaches this branch.
                            File file = new File(localResourceUrl);

                            // 0: image, anything else: video
                            if (localResourceType == 0){
                                imMessage = MessageBuilder.createImageMessage(adverseAccid, SessionTypeEnum.P2P, file, file.getName());
                            }else {
                                // MediaPlayer serves only to read the video's duration and size.
                                // If create throws or returns null, the video is sent with
                                // duration, width and height of 0. The player is released right
                                // after the read.
                                MediaPlayer mediaPlayer = null;
                                try {
                                    mediaPlayer = MediaPlayer.create(getActivity(), Uri.fromFile(file));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                                int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                                int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                                if (mediaPlayer != null){
                                    mediaPlayer.release();
                                }

                                imMessage = MessageBuilder.createVideoMessage(adverseAccid, SessionTypeEnum.P2P,file, duration, width, height, null);
                            }
                            NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {

                                    mLoadingDialog.dismiss();

                                    Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
                                    imMessage.setStatus(MsgStatusEnum.success);
                                    // Unlike the forward branch, which calls writeAllMsgToFile,
                                    // this branch stores the shared message with writeAllMsgToDB.
                                    User.writeAllMsgToDB(imMessage);
                                    P2PInformationFragment.getInformationFragment().refreshList(imMessage);
                                    ChattingEvent chattingEvent = new ChattingEvent();
                                    chattingEvent.eventType = "forward_msg_succeed";
                                    EventBus.getDefault().post(chattingEvent);
                                }

                                @Override
                                public void onFailed(int code) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onException(Throwable exception) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(), "发送异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                })
                .show();
    }
}
