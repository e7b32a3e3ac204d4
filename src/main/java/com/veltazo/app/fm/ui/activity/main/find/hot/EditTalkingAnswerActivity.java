/*
 * Screen for writing an answer in a RichEditor. The title bar shows "写回答" and "发布", back closes
 * the screen, and publish closes it only when the trimmed text is non-empty; otherwise a toast
 * asks for content.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.find.hot.richEditor.richeditor.RichEditor;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 写回答：编辑话题的回答（热聊话题为本地示例数据，打开它的详情页不取回也不上传回答）
 */
public class EditTalkingAnswerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.editor)
    RichEditor mEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI binds views from it.
        setContentView(R.layout.activity_edit_talking_answer);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI() {
        // Binding must come before the bound views are used below; initData runs earlier but
        // touches no views.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("写回答");
        tvTitleEndTxt.setText("发布");
        mEditor.setPlaceholder("写下你的回答...");
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tvTitleEndTxt:
                // Whitespace-only input counts as empty. For example, "  \n" trims to length 0, so
                // the toast shows and the screen stays open.
                if (mEditor.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "请输入回答内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                finish();
                break;
        }
    }
}
