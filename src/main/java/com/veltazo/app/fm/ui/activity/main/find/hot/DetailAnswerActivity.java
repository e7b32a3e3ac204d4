/*
 * Shows an answer author's details with follow, agree and disagree controls, and closes when the
 * title-bar back area is tapped. onCreate runs initData, initUI and initEvent in that order.
 * Because initUI binds the views, listeners are attached only after the fields are set.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.BaseActivity;

public class DetailAnswerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.ivTitleEndIcon)
    ImageView ivEndIcon;
    @BindView(R.id.ivAnswerHead)
    ImageView ivAnswerHead;
    @BindView(R.id.tvAnswerName)
    TextView tvAnswerName;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.ivSexIcon)
    ImageView ivSexIcon;
    @BindView(R.id.btnToAttention)
    Button btnToAttention;
    @BindView(R.id.rlAgree)
    View rlAgree;
    @BindView(R.id.tvAgreeCount)
    TextView tvAgreeCount;
    @BindView(R.id.tvUnAgreeCount)
    TextView tvUnAgreeCount;
    @BindView(R.id.rlUnAgree)
    View rlUnAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_answer);

        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding happens here rather than in initData, which is empty, and initEvent relies on it
        // having run.
        ButterKnife.bind(this);
        // Sets the background, not the image source, of the title bar's end icon to the default
        // head drawable.
        ivEndIcon.setBackgroundResource(R.drawable.default_head);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        btnToAttention.setOnClickListener(this);
        btnToAttention.setOnClickListener(this);
        rlAgree.setOnClickListener(this);
        rlUnAgree.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        rlUnAgree.setOnClickListener(this);
        // One listener serves every clickable view, so each case is chosen by view id, and an id
        // with no matching case does nothing.
        switch (v.getId()) {
            //点击关注他的按钮
            case R.id.btnToAttention:
                break;
            //点击赞同
            case R.id.rlAgree:
                break;
            case R.id.rlUnAgree:
                break;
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
