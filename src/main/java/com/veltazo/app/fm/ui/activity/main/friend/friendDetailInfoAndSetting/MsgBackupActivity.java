/*
 * Shows how much space the app's private files directory uses, alongside rows for backing up
 * messages by type. initData computes and formats the size before initUI binds the views and
 * writes it into the all-messages text, so that call order matters. In onClick only the back row
 * has a case; the other rows get this activity as listener and land in the default branch.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.NimSDKOptionConfig;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.FileInfoUtils;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;

public class MsgBackupActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.rl_all_msg)
    View allMsg;
    @BindView(R.id.tv_all_msg)
    TextView tvAllMsg;
    @BindView(R.id.rl_text_audio)
    View textAndAudio;
    @BindView(R.id.rl_picture_video)
    View pictureAndVideo;
    @BindView(R.id.rl_file)
    View file;
    @BindView(R.id.rl_uri)
    View uri;
    @BindView(R.id.rl_music)
    View music;
    @BindView(R.id.tv_total)
    TextView total;
    @BindView(R.id.tv_surplus)
    TextView surplus;
    @BindView(R.id.rl_regain)
    View msgRegain;

    /**
     * Formatted size text: set in initData, read once by initUI, null until initData runs.
     */
    private String fileSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_backcup);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        // tvAllMsg exists only after the bind above, and fileSize is already set because onCreate
        // calls initData first.
        tvAllMsg.setText(fileSize);
    }

    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
        allMsg.setOnClickListener(this);
        textAndAudio.setOnClickListener(this);
        pictureAndVideo.setOnClickListener(this);
        file.setOnClickListener(this);
        uri.setOnClickListener(this);
        music.setOnClickListener(this);
        msgRegain.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        NimSDKOptionConfig.getAppCacheDir(this);
        // Sums the size of the internal files directory from getFilesDir, then turns the byte
        // total into display text through FileInfoUtils.
        fileSize = FileInfoUtils.FormetFileSize(FileInfoUtils.getFileSize(getFilesDir().getPath()));
        LogUtil.d("所有文件大小为",fileSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
