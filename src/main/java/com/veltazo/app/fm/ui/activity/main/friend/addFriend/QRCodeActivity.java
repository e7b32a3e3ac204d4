/*
 * Runs a camera scanner screen. The QRCodeView reports decoded text to onScanQRCodeSuccess, which
 * opens a role page or a group page from the comma-separated payload, then vibrates and closes.
 * Camera work follows the lifecycle: it starts in onStart, stops in onStop and is released in
 * onDestroy. Tapping the my-code icon or text switches to MyQRCodeActivity.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;

public class QRCodeActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener
{
    private static final String TAG = "QRCodeActivity";
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    @BindView(R.id.zxingview)
    QRCodeView mQRCodeView;

    @BindView(R.id.rlTitleBack)
    View rlBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.iv_my_qrcode)
    View ivMyQRCode;
    @BindView(R.id.tv_my_qrcode)
    View tv_my_qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode);

        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData()
    {

    }

    /**
     * Starts the preview, shows the scan frame and begins spotting each time the screen becomes
     * visible. The delegate has already been set by initUI during onCreate.
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        mQRCodeView.startCamera();

        mQRCodeView.startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        mQRCodeView.showScanRect();

        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop()
    {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initUI()
    {
        ButterKnife.bind(this);

        // Without the delegate, no scan result or camera error reaches this activity.
        mQRCodeView.setDelegate(this);

        tvTitleBackTxt.setText("扫一扫");
    }

    @Override
    protected void initEvent()
    {
        rlBack.setOnClickListener(this);
        ivMyQRCode.setOnClickListener(this);
        tv_my_qrcode.setOnClickListener(this);
    }

    /**
     * A 200 ms pulse confirms a read. Android requires the vibrate permission for this call.
     */
    private void vibrate()
    {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result)
    {
        Log.i(TAG, "result:" + result);
        // Fields are comma-separated, and the first one gives the type. Type 0 needs at least four
        // fields and passes fields 1 and 3. Type 1 passes field 1. A non-numeric first field
        // or too few fields is logged and opens nothing.
        String[] qrcode = result.split(",");
        try
        {
            switch (Integer.valueOf(qrcode[0]))
            {
                case 0:
                    // 人的二维码
                    RoleDetailInfoActivity.actionStar(this, qrcode[1], qrcode[3], Constant.KeyOfTransferData.ADD_ATTENTION_FROM_QRC_CODE);
                    break;
                case 1:
                    // 群二维码
                    GroupDataActivity.actionStart(this, qrcode[1]);
                    break;
                case 2:
                    break;
            }
        }
        catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
        {
            Log.e(TAG, "unrecognised code: " + result, e);
        }
        // These steps run after any scan, recognised or not, so the screen always closes once a
        // code is read.
        vibrate();
        mQRCodeView.startSpot();
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError()
    {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onClick(View v)
    {
        // Either my-code control opens MyQRCodeActivity without extras, which it reads as mode 0,
        // the user's own code. The scanner then closes.
        if (v == tv_my_qrcode || v == ivMyQRCode)
        {
            startActivity(new Intent(QRCodeActivity.this, MyQRCodeActivity.class));
            finish();
        }
        else
        {
            if (v == rlBack)
            {
                finish();
            }
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible()
    {
        return false;
    }


}
