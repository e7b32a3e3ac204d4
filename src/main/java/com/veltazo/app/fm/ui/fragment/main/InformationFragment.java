/*
 * Shows the current account's recent conversations, read from the local NearMessageListDS table
 * through LitePal, in a RecyclerView, and keeps the total unread count on MainActivity in step.
 * Subclasses choose which rows appear, how each row's name and avatar are drawn and what a click
 * does, while this base fills content, time and the unread badge. The static saveNearMessage
 * writes each message into the table. EventBus events for the open chat, revoked messages, cleared
 * history and do-not-disturb changes edit rows and then call loadList to re-read and redraw. The
 * static currentContactsId, shared by all instances, keeps messages from the open chat out of the
 * unread count.
 */
package com.veltazo.app.fm.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.NearMessageListDS;
import com.veltazo.app.fm.eventBus.ChattingEvent;
import com.veltazo.app.fm.eventBus.ChattingSettingEvent;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 消息页列表（私聊、群聊、通知）的基类：最近会话记录存于NearMessageListDS
 */
public abstract class InformationFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView rcvConversationList;
    @BindView(R.id.titleCenterIcon)
    ImageView titleCenterIcon;
    @BindView(R.id.titleStartIcon)
    ImageView titleStartIcon;
    @BindView(R.id.ivSecondEndIcon)
    ImageView ivSecondEndIcon;
    @BindView(R.id.ivTitleEndIcon)
    ImageView ivEndIcon;
    @BindView(R.id.include)
    View include;
    /**
     * 当前正在聊天的对象，收到其消息不计未读
     */
    protected static String currentContactsId;
    /**
     * Replaced as a whole by loadList; the adapter reads it by position, so any change must be
     * followed by notifyDataSetChanged.
     */
    protected List<NearMessageListDS> rows = new ArrayList<>();
    /**
     * Null until initUI runs, which is why loadList checks it.
     */
    private ConversationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        // initUI binds the views and does the first load before initEvent registers for EventBus.
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
        //标题栏由NewInformationFragment显示
        include.setVisibility(View.GONE);
        rcvConversationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ConversationAdapter();
        rcvConversationList.setAdapter(adapter);
        // First read of the table; this also pushes the unread total to MainActivity.
        loadList();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // The guard stops a repeated initEvent on the same instance, for example when its view is
        // created again, from registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Balances the register in initEvent so a destroyed fragment receives no more chat events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the handler touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingEvent event) {
        if ("current_contacts".equals(event.eventType)) {
            // A "clean" event means the chat was left, so currentContactsId becomes null and later
            // messages from that contact count as unread again; in both cases that contact's count
            // is zeroed.
            currentContactsId = event.clean ? null : event.currentContactsId;
            cleanNoReadCount(event.currentContactsId);
            loadList();
        } else if ("on_revoke_one_message".equals(event.eventType)) {
            // The new object carries only the new content; updateAll writes the fields set on it
            // to each row of this account whose uuid is the revoked message, so only a
            // conversation whose latest message was revoked changes.
            NearMessageListDS row = new NearMessageListDS();
            row.content = "撤回了一条消息";
            row.updateAll("accountId=? and uuid=?", FanMiCache.getAccount(), event.message.getUuid());
            loadList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingSettingEvent event) {
        if ("clean_local_msg".equals(event.eventType) && event.cleanId != null) {
            // The whole conversation row is deleted rather than blanked, so it drops out of the
            // list.
            DataSupport.deleteAll(NearMessageListDS.class, "accountId=? and accid=?", FanMiCache.getAccount(), event.cleanId);
            loadList();
        } else if ("chat_to_top_or_msg_disturing".equals(event.eventType)) {
            // The event does not say which conversation changed, so every row of the account
            // re-reads its do-not-disturb flag, stored as the string "true" or "false".
            for (NearMessageListDS row : DataSupport.where("accountId=?", FanMiCache.getAccount()).find(NearMessageListDS.class)) {
                row.isDisturbing = "" + SharePreferenceUtil.getBoolean(FanMiCache.getContext(), FanMiCache.getAccount() + "msgNoDisturbing" + row.accid, false);
                row.save();
            }
            loadList();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 重新读取列表并刷新底部未读数
     */
    protected void loadList() {
        // The subclass query decides which rows appear and in what order.
        rows = findRows();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Runs even when the adapter is still null, so MainActivity's badge always follows the
        // table.
        refreshTotalNoReadCount();
    }

    protected abstract List<NearMessageListDS> findRows();

    /**
     * Called after the base sets content, time and badge, so a subclass may overwrite those views
     * too.
     */
    protected abstract void bindRow(ConversationHolder holder, NearMessageListDS row);

    protected abstract void onRowClick(NearMessageListDS row);

    /**
     * 保存一条会话的最新消息，对方发来且不在聊天界面时未读数加一
     */
    protected static void saveNearMessage(IMMessage msg, int sessionType, String accid) {
        // One row per account and peer: the first match is reused, otherwise a new row is created
        // and saved.
        List<NearMessageListDS> list = DataSupport.where("accountId=? and accid=?", FanMiCache.getAccount(), accid).find(NearMessageListDS.class);
        NearMessageListDS row = list.size() > 0 ? list.get(0) : new NearMessageListDS();
        row.accountId = FanMiCache.getAccount();
        row.userAccid = FanMiCache.getAccount();
        row.accid = accid;
        row.adverseAccid = accid;
        row.sessionType = sessionType;
        row.uuid = msg.getUuid();
        // uuid and time track the newest message; the revoke handler matches on this uuid.
        row.time = msg.getTime();
        row.msgType = msg.getMsgType().ordinal();
        row.content = getShowContent(msg);
        boolean in = msg.getDirect() == MsgDirectionEnum.In;
        row.direct = in ? NearMessageListDS.MESSAGE_IN : NearMessageListDS.MESSAGE_OUT;
        // Two incoming messages from B while chatting with A raise B's count by 2; messages from
        // A, and every outgoing message, leave it unchanged.
        if (in && !accid.equals(currentContactsId)) {
            row.noReadCount++;
        }
        // Uses the same preference key as the settings handler, account + "msgNoDisturbing" +
        // accid, defaulting to false.
        row.isDisturbing = "" + SharePreferenceUtil.getBoolean(FanMiCache.getContext(), FanMiCache.getAccount() + "msgNoDisturbing" + accid, false);
        row.save();
    }

    /**
     * Image, video, audio, location, file and custom messages show a bracketed label; every other
     * type shows the message's own content.
     */
    protected static String getShowContent(IMMessage msg) {
        switch (msg.getMsgType()) {
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case custom:
                return "[消息]";
            default:
                return msg.getContent();
        }
    }

    /**
     * 清空某个会话的未读数
     */
    protected void cleanNoReadCount(String accid) {
        // Each matching row is saved on its own; with no row for that accid nothing changes.
        for (NearMessageListDS row : DataSupport.where("accountId=? and accid=?", FanMiCache.getAccount(), accid).find(NearMessageListDS.class)) {
            row.noReadCount = 0;
            row.save();
        }
    }

    /**
     * Sums unread counts of rows whose isDisturbing is not "true": rows holding 3 (not muted) and
     * 5 (muted) give 3. Static, so it works without an instance; the push is skipped when
     * MainActivity has no current instance.
     */
    public static void refreshTotalNoReadCount() {
        List<NearMessageListDS> messageList = DataSupport.where("accountId=?", FanMiCache.getAccount()).find(NearMessageListDS.class);
        int num = 0;
        for (NearMessageListDS row : messageList) {
            if (!"true".equals(row.isDisturbing)) {
                num = num + row.noReadCount;
            }
        }
        if (MainActivity.getMainActivity() != null) {
            MainActivity.getMainActivity().refreshNoReadMsgCount(num);
        }
    }

    /**
     * Glide.with(this) ties the image load to this fragment's lifecycle.
     */
    protected void showHead(ImageView imageView, String url) {
        Glide.with(this).load(url).into(imageView);
    }

    /**
     * Public fields so subclasses can fill name and avatar in bindRow.
     */
    public class ConversationHolder extends RecyclerView.ViewHolder {
        public ImageView ivHead;
        public TextView tvName, tvContent, tvTime, tvNoRead;

        ConversationHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.img_head);
            tvName = itemView.findViewById(R.id.tv_nickname);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvNoRead = itemView.findViewById(R.id.unread_number_tip);
        }
    }

    private class ConversationAdapter extends RecyclerView.Adapter<ConversationHolder> {
        /**
         * Shows month, day, hour and minute, with no year.
         */
        private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        @NonNull
        @Override
        public ConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConversationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConversationHolder holder, int position) {
            final NearMessageListDS row = rows.get(position);
            holder.tvContent.setText(row.content);
            // A time of 0 or less leaves the time cell empty.
            holder.tvTime.setText(row.time > 0 ? format.format(new Date(row.time)) : "");
            holder.tvNoRead.setVisibility(row.noReadCount > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 show "...": 99 shows "99", 100 shows "...".
            holder.tvNoRead.setText(row.noReadCount > 99 ? "..." : "" + row.noReadCount);
            bindRow(holder, row);
            // row is final, so the listener keeps the row bound now; the next bind of this holder
            // replaces it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClick(row);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
