/*
 * Lists each person the current account has blocked, gathered from the local friend, following and
 * fan tables, and lets them be removed. showBlackList rebuilds the list from the database when the
 * screen is created. It rebuilds again whenever a ChattingSettingEvent of type
 * UN_TAKE_TO_BLACK_LIST arrives over EventBus. Tapping remove looks up the matching local row and
 * passes it to User.takeSomeBodyToBlackList. The tap itself does not touch the list; the list
 * changes only when that event arrives.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.role.setting.BlackBean;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.ChattingSettingEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单：本地好友、关注、粉丝中被拉黑的人，可移出黑名单
 */
public class BlackListActivity extends BaseActivity {

    private TextView tvNoBlackHint;
    private BlackAdapter blackAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        // Registered here and unregistered in onDestroy, so events reach this screen for its whole
        // life.
        EventBus.getDefault().register(this);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {
        // Created in initData because initUI attaches it to the RecyclerView and fills it straight
        // away.
        blackAdapter = new BlackAdapter();
    }

    @Override
    protected void initUI() {
        ((TextView) findViewById(R.id.tvTitleBackTxt)).setText("黑名单");
        tvNoBlackHint = findViewById(R.id.tvNoBlackHint);
        RecyclerView rcvBlackList = findViewById(R.id.rcvBlackList);
        rcvBlackList.setLayoutManager(new LinearLayoutManager(this));
        rcvBlackList.setAdapter(blackAdapter);
        showBlackList();
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.rlTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Delivered on the main thread, so showBlackList can touch views directly; other event types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingSettingEvent event) {
        if (ChattingSettingEvent.UN_TAKE_TO_BLACK_LIST.equals(event.eventType)) {
            showBlackList();
        }
    }

    //type 1 好友，2 关注，3 粉丝
    private void showBlackList() {
        // Each query filters by the current account and by isBlack stored as the text "true".
        String userId = FanMiCache.getAccount();
        List<BlackBean> list = new ArrayList<>();
        // Friends come first, then followings, then fans. A person stored in several tables
        // appears once per table, each row carrying that table's type.
        for (FriendDS ds : DataSupport.where("userId=? and isBlack=?", userId, "true").find(FriendDS.class)) {
            list.add(blackBean(1, ds.friendId, ds.remarkName, ds.roleNickName, ds.roleHeadUrl));
        }
        for (AttentionDS ds : DataSupport.where("userId=? and isBlack=?", userId, "true").find(AttentionDS.class)) {
            list.add(blackBean(2, ds.attentionId, ds.remarkName, ds.roleNickName, ds.roleHeadUrl));
        }
        for (FansDS ds : DataSupport.where("userId=? and isBlack=?", userId, "true").find(FansDS.class)) {
            list.add(blackBean(3, ds.fansId, ds.remarkName, ds.roleNickName, ds.roleHeadUrl));
        }
        // replace swaps in the whole new list, so people no longer blocked disappear.
        blackAdapter.replace(list);
        // With nobody blocked, the empty-list hint shows instead of blank space.
        tvNoBlackHint.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private BlackBean blackBean(int type, String id, String remarkName, String nickName, String headUrl) {
        BlackBean blackBean = new BlackBean();
        blackBean.type = type;
        blackBean.id = id;
        // Falls back to the nickname when the remark is null or empty; for example, remark "" and
        // nickname "abc" give "abc".
        blackBean.name = remarkName == null || remarkName.equals("") ? nickName : remarkName;
        blackBean.headUrl = headUrl;
        return blackBean;
    }

    //再次调用拉黑接口即移出黑名单
    private void removeFromBlackList(BlackBean blackBean) {
        // The type picks the table. Any value other than 1 or 2 is treated as a fan.
        String userId = FanMiCache.getAccount();
        if (blackBean.type == 1) {
            FriendDS friendDS = DataSupport.where("userId=? and friendId=?", userId, blackBean.id).find(FriendDS.class).get(0);
            // Only this table's row is passed; the other two row arguments are null, matching the
            // type.
            User.takeSomeBodyToBlackList(this, blackBean.id, loadingDialog, friendDS, null, null);
        } else if (blackBean.type == 2) {
            AttentionDS attentionDS = DataSupport.where("userId=? and attentionId=?", userId, blackBean.id).find(AttentionDS.class).get(0);
            User.takeSomeBodyToBlackList(this, blackBean.id, loadingDialog, null, attentionDS, null);
        } else {
            FansDS fansDS = DataSupport.where("userId=? and fansId=?", userId, blackBean.id).find(FansDS.class).get(0);
            User.takeSomeBodyToBlackList(this, blackBean.id, loadingDialog, null, null, fansDS);
        }
    }

    private class BlackAdapter extends RecyclerAdapter<BlackBean> {
        @Override
        protected ViewHolder<BlackBean> onCreateViewHolder(View root, int viewType) {
            return new BlackHolder(root);
        }

        @Override
        protected int getItemViewType(int position, BlackBean blackBean) {
            return R.layout.item_black_list;
        }
    }

    class BlackHolder extends RecyclerAdapter.ViewHolder<BlackBean> {
        ImageView civHead;
        TextView tvNickName;
        View btnRemoveBlack;

        BlackHolder(View itemView) {
            super(itemView);
            civHead = itemView.findViewById(R.id.civHead);
            tvNickName = itemView.findViewById(R.id.tvNickName);
            btnRemoveBlack = itemView.findViewById(R.id.btnRemoveBlack);
        }

        @Override
        protected void onBind(final BlackBean blackBean) {
            tvNickName.setText(blackBean.name);
            GlideUtil.load(BlackListActivity.this, blackBean.headUrl, civHead, null);
            // The listener is rebound on every bind, so a recycled row removes the person it
            // currently shows.
            btnRemoveBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeFromBlackList(blackBean);
                }
            });
        }
    }
}
