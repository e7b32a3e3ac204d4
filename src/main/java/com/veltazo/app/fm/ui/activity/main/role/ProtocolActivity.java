/*
 * Shows one long text page with a title, either the license agreement or the privacy policy. The
 * choice comes from the "type" int extra that actionStar puts on the Intent. onCreate reads that
 * extra in initData before initUI uses it. initUI binds the views, makes the content scrollable
 * and picks the title and string resource. The back area finishes the activity.
 */
package com.veltazo.app.fm.ui.activity.main.role;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.BaseActivity;

public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvContent)
    TextView tvContent;

    private int type;

    /**
     * Starting this screen from a Context that is not an Activity may need an extra Intent flag,
     * which this helper does not add.
     */
    public static void actionStar(Context context, int type) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);

        // initData must come first, because initUI branches on the type it reads; otherwise type
        // would still be 0 and the privacy policy would show.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initUI() {

        ButterKnife.bind(this);
        // 设置内容支持滚动
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Only 1 selects the agreement; 2, 0 or any other value falls through to the privacy
        // policy.
        if (type == 1) {
            tvTitleBackTxt.setText("饭米软件许可及服务协议");
            tvContent.setText(getResources().getString(R.string.protocol_sure));
        } else {
            tvTitleBackTxt.setText("饭米万能隐私政策");
            tvContent.setText(getResources().getString(R.string.protocol_secrect));
        }


    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // When no "type" extra is present, the default 0 leads initUI to the privacy policy
        // branch.
        type = getIntent().getIntExtra("type", 0);
    }
}
