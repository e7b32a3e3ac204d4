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
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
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

/**
 * 我关注的人展示
 */
public class SelectAttentionFragment extends BaseFragment{
    @BindView(R.id.rcv_show_friend)
    RecyclerView rcv_show_friend;
    /**
     * Roles that are not hidden and have at least one followed entry, in query order; each gets
     * one header row.
     */
    private List<RoleInfoDS> roleInfoDSList;
    private List<String> usersList;
    /**
     * Flat adapter list: for each role, a header entry with empty attentionId followed by that
     * role's followed entries. These are the same objects held in friendMap, so flipping isSelect
     * on one shows in both. Example: role A with entries a1, a2 and role B with b1 give [A-header,
     * a1, a2, B-header, b1].
     */
    private List<AttentionDS> allFriendList;
    private RoleAdapter roleAdapter;
    /**
     * Mode string from the host; it picks the onAttach branch, whether initData pre-selects
     * entries and which event sendSelectEvent posts.
     */
    private String toDoWhat;
    /**
     * Account ids already chosen in the dynamic-limit mode; entries whose attentionId is in this
     * list start selected.
     */
    private List<String> hadBeSettingDynamicUserIdList;
    /**
     * True for the share and forward modes: rows show no selection mark and a click opens the send
     * dialog instead of toggling.
     */
    private boolean isSingleSelect = false;
    /**
     * In forward mode the message to forward; in share mode it is overwritten with the newly built
     * image or video message.
     */
    private IMMessage imMessage;
    private String localResourceUrl;
    private int localResourceType; //0-图片   其他-视频
    /**
     * Role id to that role's followed entries; only roles with at least one entry become keys.
     */
    private Map<String,List<AttentionDS>> friendMap;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts other than SelectSomebodyToDoSomethingActivity get the dynamic-limit mode, and
        // that case casts the host to CircleOfFriendsDynamicLimitActivity.
        if(activity instanceof SelectSomebodyToDoSomethingActivity){
            toDoWhat = ((SelectSomebodyToDoSomethingActivity) activity).getToDoWhat();
        }else{
            toDoWhat = "CircleOfFriendsDynamicLimitActivity";
        }

        // A mode string that matches no case leaves isSingleSelect false and the extra fields
        // null, so the fragment runs in multi-select mode.
        switch (toDoWhat){
            case "CircleOfFriendsDynamicLimitActivity":
                CircleOfFriendsDynamicLimitActivity dynamicLimitActivity = (CircleOfFriendsDynamicLimitActivity)activity;
                hadBeSettingDynamicUserIdList = dynamicLimitActivity.getHadBeSettingDynamicUserIdList();
                break;
            case "to_do_about_share_pic_or_video":
                isSingleSelect = true;
                SelectSomebodyToDoSomethingActivity shareHostActivity = (SelectSomebodyToDoSomethingActivity)activity;
                localResourceUrl = shareHostActivity.getLocalResourceUrl();
                localResourceType = shareHostActivity.getLocalResourceType();
                break;
            case "to_do_about_forward_msg":
                isSingleSelect = true;
                SelectSomebodyToDoSomethingActivity  forwardHostActivity = (SelectSomebodyToDoSomethingActivity)activity;
                imMessage = forwardHostActivity.getIMMessage();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_friend, null);
        // initData must come before initUI, because initUI hands allFriendList to the adapter.
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initUI(View rootView) {
        // Binding first fills rcv_show_friend, which the following lines use.
        ButterKnife.bind(this, rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcv_show_friend.setLayoutManager(layoutManager);
        roleAdapter = new RoleAdapter();
        roleAdapter.add(allFriendList);
        rcv_show_friend.setAdapter(roleAdapter);
        initDiaLog();
    }


    @Override
    protected void initData() {
        // Roles of the logged-in account, matched on the account string from FanMiCache.
        List<RoleInfoDS> roleList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
        roleInfoDSList = new ArrayList<>();
        friendMap = new HashMap<>();
        // Each kept role runs its own AttentionDS query by userRoleId, so the number of queries
        // grows with the number of visible roles.
        for (int i = 0; i < roleList.size(); i++) {
            // A role whose isHide is the string "true" is skipped together with all of its
            // followed entries.
            if("true".equals(roleList.get(i).isHide))
                continue;
            List<AttentionDS> attentionList = DataSupport.where("userRoleId=?", roleList.get(i).roleId).find(AttentionDS.class);
            // Roles with no followed entries get neither a header row nor a friendMap key.
            if(attentionList.size()>0){
                // Only the dynamic-limit mode pre-marks entries, by matching attentionId against
                // the host's list; other entries keep the isSelect value loaded from the database,
                // and onBind turns null into false.
                if("CircleOfFriendsDynamicLimitActivity".equals(toDoWhat)){
                    for(int j=0;j<attentionList.size();j++){
                        if(hadBeSettingDynamicUserIdList.contains(attentionList.get(j).attentionId)){
                            attentionList.get(j).isSelect = true;
                        }
                    }
                }

                roleInfoDSList.add(roleList.get(i));
                friendMap.put(roleList.get(i).roleId,attentionList);
            }
        }
        allFriendList = new ArrayList<>();
        for (int i = 0; i < roleInfoDSList.size(); i++) {
            AttentionDS friendDS = new AttentionDS();
            // The empty attentionId marks this entry as a header: RoleAdapter.getItemViewType uses
            // it to pick the role-name layout, and userRoleId lets RoleHolder find the role's
            // entries in friendMap.
            friendDS.attentionId = "";
            friendDS.groupName = roleInfoDSList.get(i).roleName;
            friendDS.userRoleId = roleInfoDSList.get(i).roleId;
            allFriendList.add(friendDS);
            // friendMap.get finds a list here, since every role added to roleInfoDSList was put
            // into friendMap in the same step.
            allFriendList.addAll(friendMap.get(roleInfoDSList.get(i).roleId));
        }
    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Row for one followed entry showing avatar, nickname and, in multi-select mode, a selected or
     * unselected mark.
     */
    class FriendHolder extends RecyclerAdapter.ViewHolder<AttentionDS> {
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
        protected void onBind(final AttentionDS friendDS) {
            Glide.with(getActivity())
                    .load(friendDS.roleHeadUrl)
                    .into(civHead);
            tvNickName.setText(friendDS.roleNickName);
            // isSelect may come back null from the database; it is set to false before the Boolean
            // is unboxed in the test below.
            if(!isSingleSelect){
                if(friendDS.isSelect==null)
                    friendDS.isSelect = false;

                if(friendDS.isSelect){
                    iv_select_friend.setBackgroundResource(R.drawable.selected);
                }else{
                    iv_select_friend.setBackgroundResource(R.drawable.un_selected);
                }
            }else{
                iv_select_friend.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isSingleSelect){
                        // Toggling changes the shared entry, so notifyDataSetChanged redraws it,
                        // and the host learns of the change through a Friend event carrying the
                        // new state.
                        friendDS.isSelect = !friendDS.isSelect;
                        Friend friend = new Friend();
                        friend.roleNickName = friendDS.roleNickName;
                        friend.isSelect = friendDS.isSelect;
                        // Both account ids are parsed as ints, so an account or attentionId that
                        // is not a decimal integer makes Integer.parseInt throw
                        // NumberFormatException.
                        friend.userAccid = Integer.parseInt(FanMiCache.getAccount());
                        friend.userRoleId = friendDS.userRoleId;
                        friend.birthDate = friendDS.birthDate;
                        friend.sex = friendDS.sex;
                        friend.adverseRoleId = friendDS.attentionRoleId;
                        friend.adverseAccid = Integer.parseInt(friendDS.attentionId);
                        friend.roleHeadUrl = friendDS.roleHeadUrl;
                        sendSelectEvent(friend);
                        roleAdapter.notifyDataSetChanged();
                    }else{
                        // In single-select mode the entry's attentionId becomes the P2P recipient
                        // account.
                        showForwardMsgConfirmDialog(friendDS.attentionId,friendDS.roleNickName);
                    }
                }
            });

        }
    }

    public void sendSelectEvent(Friend friend){
        switch (toDoWhat){
            case "CircleOfFriendsDynamicLimitActivity":
                SelectContactEvent event = new SelectContactEvent();
                event.friend = friend;
                event.eventType = "select_somebody";
                EventBus.getDefault().post(event);
                break;
            case "to_do_about_share":
                SelectContactEvent  shareEvent = new SelectContactEvent();
                shareEvent.friend = friend;
                shareEvent.eventType = "select_somebody";
                EventBus.getDefault().post(shareEvent);
                break;
            case "to_do_about_dynamic_limit_setting":
                CircleOfFriendsDynamicEvent dynamicLimitEvent = new CircleOfFriendsDynamicEvent();
                dynamicLimitEvent.eventType = CircleOfFriendsDynamicEvent.SINGLE_SELECT_TO_CHANGE_FRIEND_LABEL_DATA;
                dynamicLimitEvent.friend = friend;
                EventBus.getDefault().post(dynamicLimitEvent);
                break;
            case "to_init_share_some_card":
                SelectContactEvent  shareSomeCardEvent = new SelectContactEvent();
                shareSomeCardEvent.friend = friend;
                shareSomeCardEvent.eventType = "select_somebody";
                EventBus.getDefault().post(shareSomeCardEvent);
                break;
            case "to_init_share_one_card":
                SelectContactEvent  shareOneCardEvent = new SelectContactEvent();
                shareOneCardEvent.friend = friend;
                shareOneCardEvent.eventType = "select_somebody";
                EventBus.getDefault().post(shareOneCardEvent);
                break;
            case "to_do_about_label_group":
                SelectContactEvent  labelGroupEvent = new SelectContactEvent();
                labelGroupEvent.friend = friend;
                labelGroupEvent.eventType = "select_somebody";
                EventBus.getDefault().post(labelGroupEvent);
                break;
        }
    }

    /**
     * Asks for confirmation before sending to adverseAccid; the dialog text is the forwarded
     * message's content, or empty when imMessage is null as in share mode.
     */
    private void showForwardMsgConfirmDialog(final String adverseAccid, final String roleNickName){
        String msgContent = "";
        if(imMessage != null)
            msgContent = imMessage.getContent();
        new QMUIDialog.MessageDialogBuilder(SelectAttentionFragment.this.getActivity())
                .setTitle("发送给  "+roleNickName)
                .setMessage(msgContent)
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
                        // The loading dialog stays up until one of the three send callbacks
                        // dismisses it.
                        mLoadingDialog.show();
                        // Forward mode wraps the existing imMessage with createForwardMessage;
                        // every other single-select mode builds a new message from the file at
                        // localResourceUrl.
                        if(toDoWhat.equals("to_do_about_forward_msg")) {
                            //转发已有消息走这里

                            final IMMessage message = MessageBuilder.createForwardMessage(imMessage, adverseAccid, SessionTypeEnum.P2P);
                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
                                    // The status is set to success on the sent copy before it is
                                    // written out and handed to refreshList.
                                    message.setStatus(MsgStatusEnum.success);
                                    User.writeAllMsgToFile(getActivity(), message);
                                    P2PInformationFragment.getInformationFragment().refreshList(message);
                                    ChattingEvent chattingEvent = new ChattingEvent();
                                    chattingEvent.eventType = "forward_msg_succeed";
                                    // The forward_msg_succeed ChattingEvent tells subscribers the
                                    // send has completed.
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
                        }else {
                            //转发本地图片和本地视频走这里
                            final File file = new File(localResourceUrl);
                            // localResourceType 0 means image; any other value is sent as video.
                            if(localResourceType == 0) {
                                imMessage = MessageBuilder.createImageMessage(adverseAccid, SessionTypeEnum.P2P, file, file.getName());
                            }else{
                                // MediaPlayer serves only to read the video's duration and size;
                                // if create throws or returns null, all three values fall back to
                                // 0 and the video is still sent.
                                MediaPlayer mediaPlayer = null;
                                try {
                                    mediaPlayer = MediaPlayer.create(getActivity(), Uri.fromFile(file));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                long duration = mediaPlayer== null?0:mediaPlayer.getDuration();
                                int height = mediaPlayer== null?0:mediaPlayer.getVideoHeight();
                                int width = mediaPlayer== null?0:mediaPlayer.getVideoWidth();
                                // The player is released as soon as the metadata is read, freeing
                                // its native resources.
                                if(mediaPlayer != null)
                                    mediaPlayer.release();
                                // The final argument, the display name, is passed as null.
                                imMessage = MessageBuilder.createVideoMessage(adverseAccid, SessionTypeEnum.P2P, file, duration, width, height, null);
                            }
                            NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
                                    // Unlike forward mode, success here saves the message through
                                    // writeAllMsgToDB rather than writeAllMsgToFile.
                                    imMessage.setStatus(MsgStatusEnum.success);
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

    /**
     * Header row for one role: shows the role name and, in multi-select mode, a mark that selects
     * or clears all of that role's entries at once.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<AttentionDS> {
        @BindView(R.id.tvRoleName)
        TextView tvRoleName;

        @BindView(R.id.ivSelectedHint)
        ImageView ivSelectedHint;

        public RoleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final AttentionDS friendDS) {
            tvRoleName.setText(friendDS.groupName);
            if(!isSingleSelect){
                if(friendDS.isSelect==null)
                    friendDS.isSelect = false;
                // Every list stored in friendMap by initData has at least one entry, so the hint
                // is shown for each header built there.
                if(friendMap.get(friendDS.userRoleId).size()>0){
                    ivSelectedHint.setVisibility(View.VISIBLE);
                }else{
                    ivSelectedHint.setVisibility(View.INVISIBLE);
                }

                if(friendDS.isSelect){
                    ivSelectedHint.setBackgroundResource(R.drawable.selected);
                }else{
                    ivSelectedHint.setBackgroundResource(R.drawable.un_selected);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The header's new state is copied onto every entry of the role. Example:
                        // clicking an unselected header over three entries marks all three and
                        // posts three events with isSelect true, including for entries that were
                        // already selected.
                        friendDS.isSelect = !friendDS.isSelect;
                        for(int i=0;i<friendMap.get(friendDS.userRoleId).size();i++){
                            friendMap.get(friendDS.userRoleId).get(i).isSelect = friendDS.isSelect;
                        }
                        for(int i=0;i<friendMap.get(friendDS.userRoleId).size();i++) {

                            Friend friend = new Friend();
                            friend.roleNickName = friendMap.get(friendDS.userRoleId).get(i).roleNickName;
                            friend.isSelect = friendDS.isSelect;
                            friend.userAccid = Integer.parseInt(FanMiCache.getAccount());
                            friend.userRoleId = friendMap.get(friendDS.userRoleId).get(i).userRoleId;
                            friend.birthDate = friendMap.get(friendDS.userRoleId).get(i).birthDate;
                            friend.sex = friendMap.get(friendDS.userRoleId).get(i).sex;
                            friend.adverseRoleId = friendMap.get(friendDS.userRoleId).get(i).attentionRoleId;
                            friend.adverseAccid = Integer.parseInt(friendMap.get(friendDS.userRoleId).get(i).attentionId);
                            friend.roleHeadUrl = friendMap.get(friendDS.userRoleId).get(i).roleHeadUrl;
                            sendSelectEvent(friend);
                        }
                        // After the flags change, allFriendList is handed back to the adapter so
                        // the rows are rebound.
                        roleAdapter.replace(allFriendList);
                    }
                });
            }else{
                ivSelectedHint.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Adapter over allFriendList that uses layout resource ids as view types, choosing the header
     * layout for entries with an empty attentionId.
     */
    public class RoleAdapter extends RecyclerAdapter<AttentionDS>{

        @Override
        protected int getItemViewType(int position, AttentionDS friendDS) {
            // 空的 attentionId 表示分组标题行
            if("".equals(friendDS.attentionId)){
                return R.layout.item_select_role_name_root;
            }
            return R.layout.item_elv_children_layout_to_create_group;
        }

        @Override
        protected ViewHolder<AttentionDS> onCreateViewHolder(View root, int viewType) {
            // Any view type other than the followed-entry layout gets a RoleHolder.
            if(viewType == R.layout.item_elv_children_layout_to_create_group)
                return new FriendHolder(root);
            return new RoleHolder(root);
        }
    }
}
