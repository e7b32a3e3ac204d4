/*
 * Shows the details of one hot-talk question passed in the launching Intent, with actions to write
 * an answer or open the answer page. actionStar packs the question bean as a serializable extra,
 * and initData reads it back. initUI then binds the views and fills the title, content, type icon
 * and counts from the bean, and initEvent attaches the shared click listener. Because initUI reads
 * the bean, the activity must be started with that extra present.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.service.HotTalkingBean;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;

/**
 * Description：<DetailHotTalkingInfoActivity> 热聊问题详情页<br>
 */
public class DetailHotTalkingInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.ivTitleEndIcon)
    View ivEndIcon;
    @BindView(R.id.rlGiveAnswer)
    View rlGiveAnswer;
    @BindView(R.id.rlInviteAnswer)
    View rlInviteAnswer;
    @BindView(R.id.ivTalkingType)
    ImageView ivTalkingType;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTalkingContent)
    TextView tvTalkingContent;
    @BindView(R.id.tvPlayCount)
    TextView tvPlayCount;
    @BindView(R.id.tvComeCount)
    TextView tvComeCount;

    /**
     * Set from the launch Intent in initData, and null when the activity is started without the
     * "HotTalkingBean" extra.
     */
    private HotTalkingBean hotTalkingBean;

    /**
     * Holds eleven icons indexed by the question's talkingType, so valid types run from 0 to 10;
     * for example, type 2 picks hot_talking_emotion.
     */
    private int[] talkingTypeIcon = {R.drawable.hot_talking_animal, R.drawable.hot_talking_culture,
            R.drawable.hot_talking_emotion, R.drawable.hot_talking_fashion, R.drawable.hot_talking_health,
            R.drawable.hot_talking_history, R.drawable.hot_talking_infant, R.drawable.hot_talking_literature,
            R.drawable.hot_talking_person, R.drawable.hot_talking_sciense, R.drawable.hot_talking_travel};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_hot_talking_info);

        initData();
        initUI();
        initEvent();
    }

    public static void actionStar(Context context, HotTalkingBean hotTalkingBean) {
        Intent intent = new Intent(context, DetailHotTalkingInfoActivity.class);
        // This key must match the one getSerializableExtra uses in initData.
        intent.putExtra("HotTalkingBean", hotTalkingBean);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitle.setText(hotTalkingBean.title);
        tvTalkingContent.setText(hotTalkingBean.content);
        // Loads the type icon through Glide with a rounded-corner transform. A talkingType outside
        // 0 to 10 throws ArrayIndexOutOfBoundsException here, before the count labels are set.
        GlideUtil.load(this, talkingTypeIcon[hotTalkingBean.talkingType], ivTalkingType, new RequestOptions().transforms(new GlideRoundTransform()));
        // Both labels are built from commentCount; with a count of 5 they read "5人互动" and "5人参与".
        tvPlayCount.setText(hotTalkingBean.commentCount + "人互动");
        tvComeCount.setText(hotTalkingBean.commentCount + "人参与");
    }

    @Override
    protected void initEvent() {
        rlGiveAnswer.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        ivEndIcon.setOnClickListener(this);
        rlInviteAnswer.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        hotTalkingBean = (HotTalkingBean) getIntent().getSerializableExtra("HotTalkingBean");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //我要回答
            case R.id.rlGiveAnswer:
                startActivity(new Intent(this, EditTalkingAnswerActivity.class));
                break;
            case R.id.rlInviteAnswer:
                startActivity(new Intent(this, DetailAnswerActivity.class));
                break;
            // The end icon and the back area both close the screen.
            case R.id.ivTitleEndIcon:
            case R.id.rlTitleBack:
                finish();
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
