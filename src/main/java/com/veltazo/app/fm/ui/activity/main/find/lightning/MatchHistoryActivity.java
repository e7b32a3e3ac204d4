/*
 * Lists the signed-in account's fast-matching notifications from the local LitePal store in a
 * RecyclerView and shows a hint when there are none. Each row names the other party by the
 * nickname in the relationship record from User.getRelationshipRole, or as a stranger with their
 * account. Tapping a row opens RoleDetailInfoActivity for that account.
 */
package com.veltazo.app.fm.ui.activity.main.find.lightning;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 闪配记录：本机保存的闪配成功通知（NotificationDS），最近的在前，点击查看对方角色详情
 */
public class MatchHistoryActivity extends BaseActivity {

    private TextView tvNoHistoryHint;
    private HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_history);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {
        // The adapter must exist before initUI attaches it and initEvent sets its listener, which
        // is why initData runs first.
        historyAdapter = new HistoryAdapter();
    }

    @Override
    protected void initUI() {
        ((TextView) findViewById(R.id.tvTitleBackTxt)).setText("闪配记录");
        tvNoHistoryHint = findViewById(R.id.tvNoHistoryHint);
        RecyclerView rcvMatchHistory = findViewById(R.id.rcvMatchHistory);
        rcvMatchHistory.setLayoutManager(new LinearLayoutManager(this));
        rcvMatchHistory.setAdapter(historyAdapter);
        // The query runs once on the UI thread when the screen opens; the list is not refreshed
        // while the screen stays open.
        List<NotificationDS> history = DataSupport.where("notificationType=? and userId=?", "fast_matching_notify",
                FanMiCache.getAccount()).order("notificationTime desc").find(NotificationDS.class);
        historyAdapter.replace(history);
        tvNoHistoryHint.setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.rlTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        historyAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<NotificationDS>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, NotificationDS msgBean) {
                // adverAccid is the other party's account, passed on together with the
                // ADD_ATTENTION_FROM_LIGHTING_MATCH constant.
                RoleDetailInfoActivity.actionStar(MatchHistoryActivity.this, msgBean.adverAccid, Constant.KeyOfTransferData.ADD_ATTENTION_FROM_LIGHTING_MATCH);
            }
        });
    }

    private class HistoryAdapter extends RecyclerAdapter<NotificationDS> {
        @Override
        protected ViewHolder<NotificationDS> onCreateViewHolder(View root, int viewType) {
            return new HistoryHolder(root);
        }

        @Override
        protected int getItemViewType(int position, NotificationDS msgBean) {
            // Every row uses the same layout, whose ID is returned as the view type.
            return R.layout.item_match_history;
        }
    }

    class HistoryHolder extends RecyclerAdapter.ViewHolder<NotificationDS> {
        TextView tvNickName;
        TextView tvMatchTime;

        HistoryHolder(View itemView) {
            super(itemView);
            tvNickName = itemView.findViewById(R.id.tvNickName);
            tvMatchTime = itemView.findViewById(R.id.tvMatchTime);
        }

        @Override
        protected void onBind(NotificationDS msgBean) {
            //已有关系的显示其昵称，陌生人显示其账号
            Object role = User.getRelationshipRole(msgBean.adverAccid, FanMiCache.getAccount()).get(1);
            // The checks run friend, then attention, then fans. For example, a FansDS record shows
            // its roleNickName, while a non-matching value for account 123 shows "陌生人123".
            String name = role instanceof FriendDS ? ((FriendDS) role).roleNickName : role instanceof AttentionDS
                    ? ((AttentionDS) role).roleNickName : role instanceof FansDS ? ((FansDS) role).roleNickName : "陌生人" + msgBean.adverAccid;
            tvNickName.setText(name);
            // notificationTime is wrapped as epoch milliseconds in a Date and formatted by
            // GeneralUtil.
            tvMatchTime.setText(GeneralUtil.dataToStringForLineTypeForMinute(new Date(msgBean.notificationTime)));
        }
    }
}
