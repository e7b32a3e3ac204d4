/*
 * Shows an about screen with the app's version label and two links that open ProtocolActivity with
 * type 1 or 2, while the back area closes the screen. onCreate calls initData, initUI and
 * initEvent in that order, so views are bound before texts are set and before listeners are
 * attached. The version label comes from the package manager through getVerName, and onClick
 * dispatches on the clicked view's id.
 */
package com.veltazo.app.fm.ui.activity.main.role;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.BaseActivity;

public class AboutFindMeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvVersionCode)
    TextView tvVersionCode;
    @BindView(R.id.tvPermission1)
    TextView tvPermission1;
    @BindView(R.id.tvPermission2)
    TextView tvPermission2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_find_me);

        // initUI must run before initEvent, because ButterKnife.bind fills the view fields that
        // initEvent sets listeners on; reversing the order would call setOnClickListener on null
        // fields.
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

        tvTitleBackTxt.setText("关于我们");

        tvVersionCode.setText(getVerName(this));


    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvPermission1.setOnClickListener(this);
        tvPermission2.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                this.finish();
                break;
            case R.id.tvPermission1:
                // Type 1 makes ProtocolActivity show the software license agreement; any other
                // value, such as 2 here, shows the privacy policy.
                ProtocolActivity.actionStar(this,1);
                break;
            case R.id.tvPermission2:
                ProtocolActivity.actionStar(this,2);
                break;
        }
    }


    /**
     * [获取应用程序版本名称信息]
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVerName(Context context) {
        String verName = "版本号：V1.0.0";
        try {
            // Flags 0 asks for no extra package details, since only versionName is read.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label is the name prefixed with "版本号：V", so a versionName of "2.3" gives "版本号：V2.3".
        return "版本号：V" + verName;
    }
}
