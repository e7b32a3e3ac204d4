/*
 * Lists team groups and acts on the group the user taps, according to the to_do_what extra. The
 * actions are opening a team chat, sharing a group card, forwarding a message, or sending a local
 * picture or video. The three actionStar overloads carry a group list, a message, or a file path
 * and type. Only the show-same-group mode uses a list passed in; every other mode loads the
 * current account's groups from the LitePal database. Sending goes through the NIM MsgService. On
 * success the message is stored, the team list is refreshed, a ChattingEvent is posted and the
 * page closes; on failure the page stays open.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.szysky.customize.siv.SImageView;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.eventBus.ChattingEvent;
import com.veltazo.app.fm.eventBus.SelectContactEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;

import com.veltazo.app.fm.ui.fragment.main.infomation.TeamInformationFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 群列表：共同群聊（点击进入群聊）；或我的群，点击后分享群名片、转发消息或发送图片/视频到该群
 */
public class SameGroupListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rcvGroup)
    RecyclerView rcvGroup;

    /**
     * In show-same-group mode this is the caller's list. In every other mode initData replaces it
     * with a database query, so a list passed by the caller is not used.
     */
    private List<GroupDS> groupDSList;
    /**
     * Chooses both the title wording and the click action; a value that matches no case falls
     * through to opening the team chat.
     */
    private String toDoWhat;
    private IMMessage imMessage;
    private String localResourceUrl;
    /**
     * 0 sends an image; any other value, including the -1 used when the extra is missing, sends a
     * video.
     */
    private int localResourceType;

    public static void actionStar(Context context, List<GroupDS> groupDSList, String toDoWhat) {
        Intent intent = new Intent(context, SameGroupListActivity.class);
        // The list is cast to Serializable to fit an Intent extra, so the caller's List must
        // implement it.
        intent.putExtra("group_ds_list", (Serializable) groupDSList);
        intent.putExtra("to_do_what", toDoWhat);
        context.startActivity(intent);
    }

    public static void actionStar(Context context, IMMessage imMessage, String toDoWhat) {
        Intent intent = new Intent(context, SameGroupListActivity.class);
        intent.putExtra("im_message", imMessage);
        intent.putExtra("to_do_what", toDoWhat);
        context.startActivity(intent);
    }

    public static void actionStar(Context context, String localResourceUrl, int localResourceType, String toDoWhat) {
        Intent intent = new Intent(context, SameGroupListActivity.class);
        intent.putExtra("local_resource_url", localResourceUrl);
        intent.putExtra("local_resource_type", localResourceType);
        intent.putExtra("to_do_what", toDoWhat);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_group_list);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {
        toDoWhat = getIntent().getStringExtra("to_do_what");
        groupDSList = (List<GroupDS>) getIntent().getSerializableExtra("group_ds_list");
        if (!"to_do_about_show_same_group".equals(toDoWhat)) {//选择我的群
            // Filters on userId so only groups stored for the current account are offered.
            groupDSList = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(GroupDS.class);
        }
        imMessage = (IMMessage) getIntent().getSerializableExtra("im_message");
        localResourceUrl = getIntent().getStringExtra("local_resource_url");
        localResourceType = getIntent().getIntExtra("local_resource_type", -1);
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        // For example, five groups in select mode give the title 选择群聊(5).
        tvTitleBackTxt.setText(("to_do_about_show_same_group".equals(toDoWhat) ? "共同群聊(" : "选择群聊(") + groupDSList.size() + ")");
        rcvGroup.setLayoutManager(new LinearLayoutManager(this));
        GroupAdapter groupAdapter = new GroupAdapter();
        rcvGroup.setAdapter(groupAdapter);
        groupAdapter.add(groupDSList);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlTitleBack) {
            finish();
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    private class GroupAdapter extends RecyclerAdapter<GroupDS> {
        @Override
        protected int getItemViewType(int position, GroupDS groupDS) {
            return R.layout.item_same_group;
        }

        @Override
        protected ViewHolder<GroupDS> onCreateViewHolder(View root, int viewType) {
            return new GroupHolder(root);
        }
    }

    class GroupHolder extends RecyclerAdapter.ViewHolder<GroupDS> {
        SImageView sivGroupHead;
        TextView tvGroupName;

        public GroupHolder(View itemView) {
            super(itemView);
            sivGroupHead = (SImageView) itemView.findViewById(R.id.sivGroupHead);
            tvGroupName = (TextView) itemView.findViewById(R.id.tv_group_name);
        }

        @Override
        protected void onBind(final GroupDS groupDS) {
            // A custom head or name is used when it is not null; otherwise the default one is
            // used.
            String head = groupDS.groupHead != null ? groupDS.groupHead : groupDS.defaultGroupHead;
            if (head != null) {
                // The head is a comma-separated list of image URLs: "a.jpg,b.jpg,c.jpg" gives
                // three images for the composite avatar.
                sivGroupHead.setImageUrls(head.split(","));
            }
            tvGroupName.setText(groupDS.groupName != null ? groupDS.groupName : groupDS.defaultGroupName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (toDoWhat) {
                        // Sends the tapped group as a one-element selection and closes, with no
                        // network call.
                        case "to_do_about_init_group_card":
                            SelectContactEvent event = new SelectContactEvent();
                            event.eventType = "to_share_group_card";
                            event.selectedList = new ArrayList<Serializable>();
                            event.selectedList.add(groupDS);
                            EventBus.getDefault().post(event);
                            finish();
                            break;
                        case "to_do_about_forward_msg":
                            // Forwards the message from the intent to this group as a Team
                            // session.
                            sendToGroup(MessageBuilder.createForwardMessage(imMessage, groupDS.groupId, SessionTypeEnum.Team));
                            break;
                        case "to_do_about_share_pic_or_video":
                            File file = new File(localResourceUrl);
                            // The file name is used as the image's display name.
                            sendToGroup(localResourceType == 0
                                    ? MessageBuilder.createImageMessage(groupDS.groupId, SessionTypeEnum.Team, file, file.getName())
                                    : MessageBuilder.createVideoMessage(groupDS.groupId, SessionTypeEnum.Team, file, 0, 0, 0, null));
                            break;
                        default:
                            // Show-same-group mode also ends up here and opens the chat of the
                            // tapped group.
                            TeamChattingActivity.actionStar(SameGroupListActivity.this, groupDS.groupId);
                            break;
                    }
                }
            });
        }
    }

    //发送到所选的群，同 ForwardMsgActivity 的发送
    private void sendToGroup(final IMMessage message) {
        loadingDialog.show();
        // Each of the three callbacks dismisses the dialog shown just above.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                loadingDialog.dismiss();
                Toast.makeText(SameGroupListActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                // The status is set to success first, so the database copy and the refreshed team
                // list both record the message as sent.
                message.setStatus(MsgStatusEnum.success);
                User.writeAllMsgToDB(message);
                // The fragment is reached through the static getInformationFragment, so that list
                // shows the new message without reloading.
                TeamInformationFragment.getInformationFragment().refreshList(message);
                ChattingEvent chattingEvent = new ChattingEvent();
                chattingEvent.eventType = "forward_msg_succeed";
                // Sent only on success, and the page closes right after.
                EventBus.getDefault().post(chattingEvent);
                finish();
            }

            @Override
            public void onFailed(int code) {
                loadingDialog.dismiss();
                // On failure or exception the page stays open so the user can pick another group
                // or try again.
                Toast.makeText(SameGroupListActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                loadingDialog.dismiss();
                Toast.makeText(SameGroupListActivity.this, "发送异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
