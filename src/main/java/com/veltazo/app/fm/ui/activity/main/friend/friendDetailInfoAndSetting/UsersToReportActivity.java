/*
 * A report screen for a friend or group. It is started with friend, follow, fan and group records
 * passed as serializable extras, and initData reads them back. It then binds its views and treats
 * every report-reason row as one action that shows a short confirmation toast and closes the
 * screen. The back row closes without the toast. onCreate fixes the order: extras are read first,
 * then views are bound and titled, then listeners are attached, because initEvent uses the views
 * that initUI binds.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class UsersToReportActivity extends BaseActivity implements View
        .OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.svRoot)
    ScrollView svRoot;
    @BindView(R.id.rl_pornographic)
    View rl_pornographic;
    @BindView(R.id.rl_advertisement_cheating)
    View rl_advertisement_cheating;
    @BindView(R.id.rl_political_cheat_money)
    View rl_political_cheat_money;
    @BindView(R.id.rl_kite)
    View rl_kite;
    @BindView(R.id.rl_break_the_raw)
    View rl_break_the_raw;
    @BindView(R.id.rl_account_embezzle)
    View rl_account_embezzle;

    private GroupDS groupDS;
    private FriendDS friendDS;
    private AttentionDS attentionDS;
    private FansDS fansDS;

    /**
     * Builds the launch intent. The four extra keys here must match the keys read in initData, and
     * getSerializableExtra returns null for any record passed as null.
     */
    public static void actionStar(Context context, FriendDS friendDS,
                                  AttentionDS attentionDS, FansDS fansDS, GroupDS groupDS) {
        Intent intent = new Intent(context, UsersToReportActivity.class);
        intent.putExtra("friend_ds", friendDS);
        intent.putExtra("attention_ds", attentionDS);
        intent.putExtra("fans_ds", fansDS);
        intent.putExtra("group_ds", groupDS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_to_report);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding must come before any use of the annotated fields, including the title text set
        // next and every listener in initEvent.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("用户举报");
    }

    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
        // Adds overscroll bounce to the scroll root, so it relies on svRoot already being bound.
        OverScrollDecoratorHelper.setUpOverScroll(svRoot);
        rl_pornographic.setOnClickListener(this);
        rl_advertisement_cheating.setOnClickListener(this);
        rl_political_cheat_money.setOnClickListener(this);
        rl_kite.setOnClickListener(this);
        rl_break_the_raw.setOnClickListener(this);
        rl_account_embezzle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        friendDS = (FriendDS) getIntent().getSerializableExtra("friend_ds");
        attentionDS = (AttentionDS) getIntent().getSerializableExtra("attention_ds");
        fansDS = (FansDS) getIntent().getSerializableExtra("fans_ds");
        groupDS = (GroupDS) getIntent().getSerializableExtra("group_ds");
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * Only the back row is told apart. The six reason rows all fall into the else branch, so a new
     * reason row needs only a listener in initEvent to get the same toast-and-close behaviour.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlTitleBack) {
            finish();
        } else {
            Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
