/*
 * Lets the user replay a recorded audio file and then send or discard it. One of three actionStar
 * overloads starts it with the file path plus an optional IMMessage or DynamicDS, and onCreate
 * reads these back and starts playback at once. On send, the extra that is present picks the
 * route: a chat message goes out as a ChattingEvent; a DynamicDS leads to a token request, an
 * upload and a voice comment; with neither, a NewDynamicEvent carries the file. The send and
 * cancel buttons and onDestroy stop the shared AudioPlayer, and the play button toggles it.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.dynamic.Commenter;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SingletonUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.ChattingEvent;
import com.veltazo.app.fm.eventBus.NewDynamicEvent;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音试听Activity,可对录制好的音频文件，进行试听或取消试听
 */
public class VoiceAuditionActivity extends Activity implements View.OnClickListener, OnPlayListener {
    @BindView(R.id.iv_playing)
    ImageView piayingGif;
    @BindView(R.id.btn_send_audio)
    Button btnSendAudio;
    @BindView(R.id.btn_un_send_audio)
    Button btnUnSendAudio;
    @BindView(R.id.btn_play)
    CircleImageView cirPlay;
    /**
     * Read from the "audio_file_path" extra; used for playback, the upload and the new-dynamic
     * event.
     */
    private String audioPath;
    private AudioPlayer audioPlayer;
    private UploadManager uploadManager;
    private LoadingDialog loadingDialog;
    private DynamicDS dynamicDS;  // 发表语音评论时所属的动态对象
    private IMMessage message;  // 发送语音聊天消息时的消息对象
    /**
     * Shared by every instance and by the static actionStar overloads, which each replace it with
     * a new Intent; onCreate then sets it to the Intent that started this activity.
     */
    private static Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_audition);
        //获取当前窗口对象
        Window window = getWindow();
        //获取窗口对象的参数
        WindowManager.LayoutParams params = window.getAttributes();
        // The window's layout params get the display's width and bottom gravity.
        Display d = getWindowManager().getDefaultDisplay();
        //设置窗口宽度为屏幕宽度
        params.width = d.getWidth();
        params.gravity = Gravity.BOTTOM;//设置对话框置底显示
        // Views must be bound before the listeners below are set on them.
        ButterKnife.bind(this);
        cirPlay.setOnClickListener(this);
        btnSendAudio.setOnClickListener(this);
        btnUnSendAudio.setOnClickListener(this);
        //接收通过intent传递过来的文件路径
        intent = getIntent();
        audioPath = intent.getStringExtra("audio_file_path");
        dynamicDS = (DynamicDS) intent.getSerializableExtra("dynamic_ds");
        message = (IMMessage) intent.getSerializableExtra("IMMessage");
        // The upload manager comes from a shared singleton rather than being built here.
        uploadManager = SingletonUtil.getInstance().uploadManager;
// 加载gif动画
        Glide.with(this).load(R.drawable.playing_audio).into(piayingGif);
        // Playback starts right away, so the recording plays without pressing play.
        initAudio();
        loadingDialog = new LoadingDialog(VoiceAuditionActivity.this);
    }

    /**
     * 初始化音频播放器
     */
    private void initAudio() {
        // This activity is its own OnPlayListener, so onCompletion below is told when playback
        // ends.
        audioPlayer = new AudioPlayer(this, audioPath, this);
        LogUtil.d("试听音频路径",audioPath);
        audioPlayer.start(AudioManager.STREAM_MUSIC);
    }

/*
 * 使用类直接调用actionStar方法启动
 */
    public static void actionStar(Context context, String audioFilePath, IMMessage message) {
        intent = new Intent(context, VoiceAuditionActivity.class);
        intent.putExtra("audio_file_path", audioFilePath);
        intent.putExtra("IMMessage", message);
        context.startActivity(intent);
    }

    public static void actionStar(Context context,String audioFilePath,DynamicDS dynamicDS) {
        intent = new Intent(context, VoiceAuditionActivity.class);
        intent.putExtra("audio_file_path", audioFilePath);
        intent.putExtra("dynamic_ds", dynamicDS);
        context.startActivity(intent);
    }

    public static void actionStar(Context context, String audioFilePath) {
        intent = new Intent(context, VoiceAuditionActivity.class);
        intent.putExtra("audio_file_path", audioFilePath);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_play:
                // 点击开始或结束播放音频文件
                if (audioPlayer.isPlaying()){
                    audioPlayer.stop();
                    cirPlay.setBackground(getResources().getDrawable(R.drawable.play_audio));
                }else {
                    audioPlayer.start(AudioManager.STREAM_MUSIC);
                    cirPlay.setBackground(getResources().getDrawable(R.drawable.stop_audio));
                }
                break;
            case R.id.btn_send_audio:
                // Playback stops before any send route, so the recording does not keep sounding
                // while it is handed on or uploaded.
                audioPlayer.stop();

                // message is checked before dynamicDS; each actionStar overload sets at most one
                // of the two, so normally only one branch applies.
                if (message != null){
                    ChattingEvent chattingEvent = new ChattingEvent();
                    chattingEvent.eventType = "want_to_post_a_audio_msg";
                    chattingEvent.message = message;
                    EventBus.getDefault().post(chattingEvent);
                    finish();
                }else if (dynamicDS != null){
                    // 将录制好的音频文件，上传到服务器上
                    loadingDialog.show();
                    // The dialog stays up across the asynchronous token request and upload; it is
                    // dismissed on token or upload failure, and on success it is passed to
                    // Commenter.
                    this.upLoadFileToQiNiuYunServer(audioPath);
                }else {
                    // With neither extra, the recording becomes the audio of a new dynamic post,
                    // passed as a File built from audioPath.
                    NewDynamicEvent newDynamicEvent = new NewDynamicEvent();
                    newDynamicEvent.eventType = "want_to_post_a_audio_dynamic";
                    newDynamicEvent.audioFile = new File(audioPath);
                    EventBus.getDefault().post(newDynamicEvent);
                    finish();
                }
                break;
            case R.id.btn_un_send_audio:
                audioPlayer.stop();
                finish();
                break;
        }
    }

//将音频上传至七牛云
    private void upLoadFileToQiNiuYunServer(final String filePath) {
        // Two steps run in order: a GET fetches an upload token, and the file upload starts only
        // once the JSON body yields an "uptoken" field; tag(this) labels the request with this
        // activity.
        OkGo.<String>get("http://www.app-server.example/rice-main-business/qiniu/uptoken")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String uptoken = jsonObject.getString("uptoken");
                            // The key joins a fixed folder prefix, System.nanoTime() and the
                            // file's own name, so repeated uploads of the same name land under
                            // different keys; for a file named rec.aac the key ends in a nanoTime
                            // segment followed by /rec.aac.
                            String key = "fanmi/dynamic_audio/" + System.nanoTime() + "/" + new File(filePath).getName();
                            uploadManager.put(filePath, key, uptoken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    // On success the local file is opened again only to read its
                                    // length before the comment is posted.
                                    if (info.isOK()) {
                                        MediaPlayer mp = new MediaPlayer();
                                        try {
                                            mp.setDataSource(filePath);
                                            mp.prepare();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // getDuration gives milliseconds; the cast binds before
                                        // the division, so (int)audioDuration/1000 is integer
                                        // division that drops the remainder, e.g. 4500 ms becomes
                                        // "4".
                                        double audioDuration = mp.getDuration();
                                        mp.release();
                                        Commenter commenter = new Commenter();
                                        // Posts the comment with the dynamic's id, the literal
                                        // "2", the file address built from the upload key and the
                                        // duration in whole seconds as a string, handing the
                                        // loading dialog over as well.
                                        commenter.toPostOneCommentForDynamic(VoiceAuditionActivity.this,loadingDialog,dynamicDS.dynamicId,"","2","http://file.app-server.example/"+key,"",(int)audioDuration/1000+"");
                                    } else {
                                        loadingDialog.dismiss();
                                        Toast.makeText(VoiceAuditionActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new UploadOptions(null, null, true, null, null));
                        } catch (JSONException e) {
                            // A body that is not valid JSON or lacks "uptoken" ends here, with no
                            // upload.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                        // A token failure is logged and the loading dialog is closed; no upload or
                        // comment follows.
                        LogUtil.d("创建动态", "onFailure: 获取上传头像token失败");
                        loadingDialog.dismiss();
                    }
                });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks every touch that reaches the activity as handled.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops playback so audio does not go on after the screen is destroyed.
        audioPlayer.stop();
        super.onDestroy();
    }
//实现AudioPlayer的OnPlayListener中的方法
    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {
        // Puts the play icon back on the button when the file finishes.
        cirPlay.setBackground(getResources().getDrawable(R.drawable.play_audio));
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onPlaying(long l) {

    }
}
