/*
 * Screen that shows a location passed in intent extras, with back, share and open-in-map actions.
 * actionStar packs latitude, longitude, address and detail into the intent, and onCreate reads
 * them, binds views and wires clicks in that order. Share sends one plain-text line with both
 * address strings and the coordinates through the system chooser. The map button launches a geo
 * URI and shows a toast when no app can handle it.
 */
package com.veltazo.app.fm.locaotion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 位置详情：显示地址，可分享位置或用第三方地图导航前往
 */
public class NavigationAmapActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ivLocationBack)
    View ivLocationBack;
    @BindView(R.id.ivLocationShare)
    View ivLocationShare;
    @BindView(R.id.btnThird)
    View btnThird;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvAddress1)
    TextView tvAddress1;

    private double latitude, longitude;
    private String address, addressDetail;

    /**
     * These extra keys must match the ones read in initData.
     */
    public static void actionStar(Context context, double latitude, double longitude, String address, String addressDetail) {
        Intent intent = new Intent(context, NavigationAmapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        intent.putExtra("addressDetail", addressDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_amap);
        // The order matters: initUI uses the fields that initData sets and binds the views that
        // initEvent then uses.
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
        // Missing coordinates default to 0.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        address = getIntent().getStringExtra("address");
        addressDetail = getIntent().getStringExtra("addressDetail");
    }

    @Override
    protected void initUI() {
        // Views are bound here, so no bound field can be used before initUI runs.
        ButterKnife.bind(this);
        tvAddress.setText(address);
        tvAddress1.setText(addressDetail);
    }

    @Override
    protected void initEvent() {
        ivLocationBack.setOnClickListener(this);
        ivLocationShare.setOnClickListener(this);
        btnThird.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLocationBack:
                finish();
                break;
            case R.id.ivLocationShare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // When address and detail are equal, as when opened from the location provider,
                // the text reads like "Park Rd Park Rd (31.2,121.4)".
                share.putExtra(Intent.EXTRA_TEXT, address + " " + addressDetail + " (" + latitude + "," + longitude + ")");
                startActivity(Intent.createChooser(share, "分享位置"));
                break;
            case R.id.btnThird:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(address) + ")")));
                } catch (ActivityNotFoundException e) {
                    // Thrown when no installed app handles geo URIs.
                    Toast.makeText(this, "未安装地图应用", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
