/*
 * Plays one video full screen through a ManualPlayer bound to a VideoPlayerView, and offers a
 * bottom sheet to share or save that video. onCreate runs initData, then initUI, then initEvent:
 * initData picks playUrl from the intent extras, initUI builds and starts the player on it, and
 * initEvent wires the sheet and a playback listener. The sheet uses a local file directly and
 * otherwise downloads the URL with OkGo first. If playback reaches its end while redBagId is
 * nonzero, onDestroy later posts a DynamicRedBagEvent carrying that id, fromWhere and dynamicDS.
 */
package com.veltazo.app.fm.common.album;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.eventBus.DynamicRedBagEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.fragment.main.dynamic.ShareDialogFragment;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PlayVideoActivity extends BaseActivity
{
    /**
     * Created in initUI. onResume, onPause, onDestroy, onConfigurationChanged and onBackPressed
     * all forward to it, so it must exist before any of them runs.
     */
    private ManualPlayer exoPlayerManager;
    private VideoPlayerView videoPlayerView;
    private View ivMoreChoose;
    private MediaBean mediaBean;
    /**
     * videoUrl holds the raw extra. playUrl is what is played, shared and downloaded, and comes
     * from mediaBean when one was passed.
     */
    private String videoUrl,playUrl;

    private DynamicDS dynamicDS;
    /**
     * Zero is the default when the extra is absent and means nothing is posted on destroy. Only
     * the five-argument actionStar supplies a value.
     */
    private int redBagId;
    private int fromWhere;
    /**
     * Set to true only by onPlayEnd, and only when redBagId is nonzero. onDestroy posts the event
     * just in that case.
     */
    private boolean isRead=false;

    /**
     * Launch with a MediaBean; initData then plays mediaBean.videoUrl.
     */
    public static void actionStar(Context context, MediaBean mediaBean)
    {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("media_bean", mediaBean);
        context.startActivity(intent);
    }

    /**
     * Launch by URL with a source marker. redBagId stays 0, so playing to the end never triggers
     * the event.
     */
    public static void actionStar(Context context, String videoUrl, int fromWhere)
    {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("fromWhere", fromWhere);
        context.startActivity(intent);
    }

    /**
     * The only launch that passes redBagId and dynamicDS. onDestroy hands both back through
     * DynamicRedBagEvent once the video has played to its end.
     */
    public static void actionStar(Context context, String videoUrl, DynamicDS dynamicDS, int redBagId,int fromWhere)
    {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("redBagId", redBagId);
        intent.putExtra("DynamicDS", dynamicDS);
        context.startActivity(intent);
    }

    /**
     * Launch by URL alone; fromWhere and redBagId both read as 0.
     */
    public static void actionStar(Context context, String videoUrl)
    {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_media_play_test);
        // initData must run first because initUI hands playUrl to the player. initEvent needs the
        // view and player that initUI creates.
        initData();
        initUI();
        initEvent();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The player pauses and resumes with the screen.
        exoPlayerManager.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        exoPlayerManager.onPause();
    }

    @Override
    protected void onDestroy()
    {
        exoPlayerManager.onDestroy();
        // Cancels OkGo requests tagged with this activity, meaning downloads started from the
        // sheet, so pending downloads stop with the screen.
        OkGo.getInstance().cancelTag(this);
        // The event goes out only after the video played to its end with a nonzero redBagId. It is
        // posted before super.onDestroy.
        if(isRead){
            DynamicRedBagEvent dynamicRedBagEvent=new DynamicRedBagEvent();
            dynamicRedBagEvent.redBagId=redBagId;
            dynamicRedBagEvent.fromWhere=fromWhere;
            dynamicRedBagEvent.dynamicDS=dynamicDS;
            EventBus.getDefault().post(dynamicRedBagEvent);
        }
        super.onDestroy();
    }

    @Override
    protected void initUI()
    {
        videoPlayerView = findViewById(R.id.exo_play_context_id);
        ivMoreChoose=findViewById(R.id.ivMoreChoose);
        // The player is bound to the view and given the URL before startPlayer, so playback begins
        // as soon as the screen is built.
        exoPlayerManager = new ManualPlayer(this, videoPlayerView);
        exoPlayerManager.setPlayUri(playUrl);
        exoPlayerManager.setShowVideoSwitch(true);
        exoPlayerManager.startPlayer();
    }

    @Override
    protected void initEvent()
    {
        ivMoreChoose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each item's tag is the same text as its label, and the switches below dispatch
                // on those tags. Label and case strings must therefore change together.
                final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(PlayVideoActivity.this)
                        .addItem("分享到", "分享到")
                        .addItem("保存到手机", "保存到手机")
                        .addItem( "取消","取消");
                builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener()
                {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag)
                    {

                        // A playUrl that names an existing file is treated as local and needs no
                        // download. Anything else, such as a remote URL, takes this branch.
                        File videoFile=new File(playUrl);
                        if(!videoFile.exists()){
                            // The file name is the text after the last slash. For a/b/clip.mp4,
                            // index is 3 and fileName is clip.mp4. With no slash, index is -1 and
                            // the whole string is used.
                            int index=playUrl.lastIndexOf("/");
                            String fileName=playUrl.substring(index+1);
                            // This copy is checked before downloading, so a repeated share or save
                            // of the same name skips the network.
                            File downFile=new File("sdcard/download/"+fileName);
                            switch (tag)
                            {
                                case "分享到":
                                    if(!downFile.exists()){
                                        // The loading dialog stays up until onSuccess or onError
                                        // dismisses it.
                                        loadingDialog.show();
                                        // Tagged with the activity so that onDestroy can cancel
                                        // it.
                                        OkGo.<File>get(playUrl)//
                                                .tag(PlayVideoActivity.this)//
                                                .execute(new FileCallback(fileName)
                                                {
                                                    @Override
                                                    public void onSuccess(Response<File> response)
                                                    {
                                                        // The downloaded file is announced through User
                                                        // before the share dialog opens on its absolute
                                                        // path.
                                                        User.notifyPhoneUpdatesAboutVideo(PlayVideoActivity.this,response.body());
                                                        loadingDialog.dismiss();
                                                        ShareDialogFragment.newInstance("", null, 3,response.body().getAbsolutePath(),playUrl, null).show(getSupportFragmentManager(), "");
                                                    }

                                                    @Override
                                                    public void onError(Response<File> response)
                                                    {
                                                        loadingDialog.dismiss();
                                                        Toast.makeText(PlayVideoActivity.this,"下载失败，无法发送", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }else {
                                        // The same share call as after a download, but on the
                                        // existing copy.
                                        ShareDialogFragment.newInstance("", null, 3,downFile.getAbsolutePath(),playUrl, null).show(getSupportFragmentManager(), "");
                                    }
                                    break;
                                case "保存到手机":
                                    // An existing copy means there is nothing to download, so only
                                    // a toast is shown.
                                    if(downFile.exists()){
                                        Toast.makeText(PlayVideoActivity.this,"文件已保存", Toast.LENGTH_SHORT).show();
                                    }else {
                                        loadingDialog.show();
                                        OkGo.<File>get(playUrl)//
                                                .tag(PlayVideoActivity.this)//
                                                .execute(new FileCallback(fileName) {
                                                    @Override
                                                    public void onSuccess(Response<File> response) {
                                                        loadingDialog.dismiss();
                                                        User.notifyPhoneUpdatesAboutVideo(PlayVideoActivity.this,response.body());
                                                        Toast.makeText(PlayVideoActivity.this,"下载成功",Toast.LENGTH_SHORT).show();
                                                    }
                                                    @Override
                                                    public void onError(Response<File> response) {
                                                        loadingDialog.dismiss();
                                                        // A failed save is logged and, like a failed
                                                        // share, the user gets a toast.
                                                        LogUtil.d("下载失败", response.toString());
                                                        Toast.makeText(PlayVideoActivity.this,"下载失败，无法保存", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }

                                    break;
                                case "取消":
                                    break;
                            }

                        }else {
                            switch (tag)
                            {
                                case "分享到":
                                    // A local file is shared in place without any download.
                                    ShareDialogFragment.newInstance("", null, 3, videoFile.getAbsolutePath(),playUrl, null).show(getSupportFragmentManager(), "");
                                    break;
                                case "保存到手机":
                                    // A local file is already on the device, so saving only
                                    // reports that.
                                    Toast.makeText(PlayVideoActivity.this,"文件已保存", Toast.LENGTH_SHORT).show();
                                    break;
                                case "取消":
                                    break;
                            }
                        }
                        // Runs for every tag, including cancel. A download has only been started
                        // at this point, so the sheet closes without waiting for it.
                        dialog.dismiss();
                    }
                });
                builder.build().show();
            }
        });
        // Only onPlayEnd acts; the other callbacks are left empty.
        exoPlayerManager.addVideoInfoListener(new VideoInfoListener()
        {
            @Override
            public void onPlayStart(long duration) {

            }

            @Override
            public void isPlaying(boolean reallyPlaying) {

            }

            @Override
            public void onPlayerError(@Nullable ExoPlaybackException error) {

            }

            @Override
            public void onPlayEnd() {
                // The flag is set only when playback reaches the end. Leaving early keeps isRead
                // false, so onDestroy posts nothing.
                if(redBagId!=0){
                    isRead=true;
                }
            }

            @Override
            public void onLoadingChanged() {

            }
        });
    }

    @Override
    protected void initData()
    {
        Intent intent=getIntent();
        // Every extra is read whichever actionStar was used; a missing one comes back as null or
        // 0.
        mediaBean= (MediaBean) intent.getSerializableExtra("media_bean");
        videoUrl=intent.getStringExtra("videoUrl");
        fromWhere=intent.getIntExtra("fromWhere",0);
        redBagId=intent.getIntExtra("redBagId",0);
        dynamicDS=(DynamicDS)intent.getSerializableExtra("DynamicDS");
        LogUtil.d("videoplayer",gson.toJson(mediaBean));
        LogUtil.d("videoplayer",gson.toJson(videoUrl));
        playUrl="";
        // mediaBean wins over the videoUrl extra when both are present.
        if(mediaBean!=null){
            playUrl=mediaBean.videoUrl;
        }else {
            playUrl=videoUrl;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible()
    {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // The player sees the new configuration before the activity's own handling runs.
        exoPlayerManager.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed()
    {
        // The activity closes only when the player returns true. On false the press is left to the
        // player and the screen stays open.
        if (exoPlayerManager.onBackPressed())
        {
            finish();
        }
    }
}
