/*
 * Screen for attaching one video to a skill being published. The video comes either from the album
 * picker or from the shooting screen, and both report back through EventBus events handled here on
 * the main thread. The chosen path is kept in localVideoUrl and shown as a thumbnail with play and
 * delete controls. The upload button closes the screen only once a path is set.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.mySkill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.ServiceSkill;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShootActivity;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.eventBus.ShootEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseSkillVideoDescActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The skill goes into the intent under the key "ServiceSkill", the same key initData reads it
     * back from.
     */
    public static void actionStar(Context context, ServiceSkill serviceSkill) {
        Intent intent = new Intent(context, ChooseSkillVideoDescActivity.class);
        intent.putExtra("ServiceSkill", serviceSkill);
        context.startActivity(intent);
    }

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.ivVideoHint)
    ImageView ivVideoHint;
    @BindView(R.id.deleteVideo)
    View deleteVideo;
    @BindView(R.id.ivPlayVideo)
    View ivPlayVideo;
    @BindView(R.id.btnSelectLocalVideo)
    Button btnSelectLocalVideo;
    @BindView(R.id.btnNewVideo)
    Button btnNewVideo;
    @BindView(R.id.btnUpNow)
    Button btnUpNow;

    private ServiceSkill serviceSkill;
    /**
     * Path of the chosen video, or null when none is chosen. Either onEvent handler sets it, the
     * delete control clears it, and the upload button checks it.
     */
    private String localVideoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_skill_video_desc);
        // initUI must run before initEvent. ButterKnife.bind in initUI fills the view fields that
        // initEvent attaches listeners to, so the reverse order would call methods on null fields.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("发布技能");
    }

    @Override
    protected void initEvent() {
        // This registration is balanced by the unregister in onDestroy, so album and shoot events
        // reach this screen only while it is alive.
        EventBus.getDefault().register(this);

        rlTitleBack.setOnClickListener(this);
        deleteVideo.setOnClickListener(this);
        ivVideoHint.setOnClickListener(this);
        btnSelectLocalVideo.setOnClickListener(this);
        btnNewVideo.setOnClickListener(this);
        btnUpNow.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        serviceSkill = (ServiceSkill) getIntent().getSerializableExtra("ServiceSkill");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlTitleBack:
                finish();
                break;

            // Hides the thumbnail, play icon and delete control together and drops the path, so
            // the upload button again refuses to finish until a new video is chosen.
            case R.id.deleteVideo:
                ivVideoHint.setVisibility(View.GONE);
                ivPlayVideo.setVisibility(View.GONE);
                deleteVideo.setVisibility(View.GONE);
                localVideoUrl = null;
                break;

            case R.id.ivVideoHint:
                // The event handlers make this thumbnail visible at the same moment they set
                // localVideoUrl, and the delete case hides it while clearing the path.
                PlayVideoActivity.actionStar(this, localVideoUrl);
                break;

            case R.id.btnSelectLocalVideo:
                // This screen has no onActivityResult; the picked video is handled in the
                // SelectAlbumEvent subscriber below.
                ShowAlbumActivity.actionStar(this, "show_album_only_video", 0, 1);
                break;

            case R.id.btnNewVideo:
                ShootActivity.actionStar(this, "");
                break;

            case R.id.btnUpNow:
                // The presence of a path is the only condition checked before the screen closes.
                if (localVideoUrl != null) {
                    finish();
                } else {
                    Toast.makeText(this, "请设置视频来源", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * 从相册选择 视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAlbumEvent bean) {
        switch (bean.eventType) {
            // Picture selections are ignored, and any event type not listed also falls through
            // with no effect.
            case "select_picture_from_album":
                break;
            case "select_video_from_album":
                ivVideoHint.setVisibility(View.VISIBLE);
                deleteVideo.setVisibility(View.VISIBLE);
                ivPlayVideo.setVisibility(View.VISIBLE);
                // Only the first entry of mediaBeanList is used, so the list must hold at least
                // one item.
                localVideoUrl = bean.mediaBeanList.get(0).videoUrl;
                GlideUtil.load(this, localVideoUrl, ivVideoHint, null);
                break;
        }
    }

    /**
     * 从拍摄中选择 视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShootEvent bean) {
        // A null videoUrl leaves any earlier choice and its thumbnail unchanged.
        if (bean.videoUrl != null) {
            ivVideoHint.setVisibility(View.VISIBLE);
            deleteVideo.setVisibility(View.VISIBLE);
            ivPlayVideo.setVisibility(View.VISIBLE);
            localVideoUrl = bean.videoUrl;
            GlideUtil.load(this, localVideoUrl, ivVideoHint, null);
        }
    }
}
