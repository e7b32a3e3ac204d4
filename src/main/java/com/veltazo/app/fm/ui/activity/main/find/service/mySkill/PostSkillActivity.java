/*
 * Runs the screen that creates a new service skill listing or edits an existing one. The user sets
 * a role, service weekdays, a description, album pictures, an optional video and voice clip, and a
 * price for each of three service modes, each with a unit toggle. onCreate must run initData
 * before initUI, because initUI binds the views with ButterKnife and reads the beans and lists
 * that initData built; initEvent then attaches listeners and registers for EventBus. All inputs
 * gather in the shared serviceSkill bean, which events from other screens also update. On submit,
 * a skill with no local media is posted at once; otherwise each local file is uploaded, and each
 * success routes through handler to checkUpLoadToPostSkill, which posts once every pending upload
 * has finished.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.mySkill;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.EndTimeBean;
import com.veltazo.app.fm.bean.MySkillInfo;
import com.veltazo.app.fm.bean.Picture;
import com.veltazo.app.fm.bean.ServiceSkill;
import com.veltazo.app.fm.bean.ServiceTypeBean;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.SwitchRoleToDialog;
import com.veltazo.app.fm.common.widget.editText.MoneyInputFilter;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.eventBus.NewDynamicEvent;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.eventBus.ShootEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.info.VoiceAuditionActivity;
import com.veltazo.app.fm.ui.activity.main.role.editPhotoAlbum.EditPhotoAlbumActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/*
* 发布或修改技能的activity
* */
public class PostSkillActivity extends BaseActivity implements View.OnClickListener, IAudioRecordCallback, OnPlayListener {
    /**
     * Grid of seven weekday chips in four columns, built in initUI from endTimeBeans.
     */
    @BindView(R.id.rcvChooseServiceTime) RecyclerView rcvChooseServiceTime;

    @BindView(R.id.civRoleHead) CircleImageView civRoleHead;                  //角色头像
    @BindView(R.id.tvRoleNickName) TextView tvRoleNickName;                   //角色昵称
    @BindView(R.id.tvAge) TextView tvAge;                                     //年龄
    @BindView(R.id.llSexBg) View llSexBg;                                     //性别的背景LinearLayout布局
    @BindView(R.id.tvRoleFindMeNumber) TextView tvRoleFindMeNumber;           //角色找我号
    @BindView(R.id.tvRoleName) TextView tvRoleName;                           //角色名

    /**
     * Horizontal strip of album pictures that always ends with one "add" tile.
     */
    @BindView(R.id.rcvPictureShow) RecyclerView rcvPictureSHow;   //显示技能图片的recycleView
    private AlbumAdapter albumAdapter;
    /**
     * Rebuilt on each submit click from selectedSkillTimeList as comma-terminated ids in click
     * order. For example, Monday and then Wednesday give "1,3,".
     */
    private StringBuilder serviceTimeBuilder;
    /**
     * Stays -1 until initServiceType copies the type id or the edited skill's category. It is sent
     * on submit as a decimal string.
     */
    private int chooseServiceType = -1;

    /**
     * Filled by AlbumHolder as picture rows bind, and cleared whenever the album list is rebuilt.
     * It is passed with pictureUrlList to imageWatcher so a tap can zoom through every picture.
     */
    private List<ImageView> imageViewList;      //用于点击图片展示的图片控件
    private List<String> pictureUrlList;        //用于图片展示的图片地址
    private ImageWatcher imageWatcher;          //用于图片点击与缩放的工具类
    @BindView(R.id.ivSexIcon) ImageView ivSexIcon;
    @BindView(R.id.ivVideoHint) ImageView ivVideoHint;
    @BindView(R.id.ivPlayVideo) View ivPlayVideo;
    @BindView(R.id.rlChooseRole) View rlChooseRole;
    @BindView(R.id.rlTitleBack) View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt) TextView tvTitleBackTxt;       //title栏标题
    @BindView(R.id.deleteVideo ) View deleteVideo;
    @BindView(R.id.etThirdMoney) EditText etThirdMoney;
    @BindView(R.id.etVideoMoney) EditText etVideoMoney;
    @BindView(R.id.etAudioMoney) EditText etAudioMoney;
    @BindView(R.id.rlVideo) View rlVideo;
    @BindView(R.id.btnPostSkill) Button btnPostSkill;

    @BindView(R.id.ivPostTaskHeadHint) ImageView ivPostTaskHeadHint;
    @BindView(R.id.etSkillDesc) EditText etSkillDesc;               //技能的描述
    @BindView(R.id.ivAudioHint) View ivAudioHint;                   //显示音频背景图片的ImageView
    @BindView(R.id.tvAudioHint) View tvAudioHint;                   //音频提示文字
    @BindView(R.id.rl_audio_root_layout) View rootAudioLayout;
    @BindView(R.id.civ_chat_audio) CircleImageView startAudio;
    @BindView(R.id.tv_audio_hint_top) TextView audioHintTop;
    @BindView(R.id.tv_audio_hint_bottom) TextView audioHintBottom;
    @BindView(R.id.iv_audio_start) ImageView audioStartBg;
    @BindView(R.id.timer) Chronometer time;
    @BindView(R.id.tv_total_time) TextView tv_total_time;
    @BindView(R.id.sb_play_audio) SeekBar sb_play_audio;
    @BindView(R.id.refresh_time) TextView refresh_time;
    @BindView(R.id.iv_dynamic_play_audio) ImageView iv_dynamic_play_audio;
    @BindView(R.id.rl_show_audio) View rl_show_audio;                //显示音频信息的布局
    @BindView(R.id.tvDeleteAudio) TextView tvDeleteAudio;            //删除音频
    @BindView(R.id.ivThirdMoney) ImageView ivThirdMoney;
    @BindView(R.id.ivVideoMoney) ImageView ivVideoMoney;
    @BindView(R.id.ivAudioMoney) ImageView ivAudioMoney;

    /**
     * Read from the intent extra. When it is null, initServiceType takes the category from msgBean
     * instead.
     */
    private ServiceTypeBean serviceTypeBean;

    /**
     * Built in initData without a looper argument, so it uses the looper of the thread running
     * onCreate. Upload callbacks send what=1 for video and what=2 for audio to bring the result
     * back to that thread before checkUpLoadToPostSkill runs.
     */
    private Handler handler;
    /**
     * Counts upload-success messages that handler has received. It is set to 0 in initData.
     */
    private int msgCount;
    private UploadManager uploadManager;
    /**
     * Absolute path of the most recent recording, set in onRecordSuccess. The NewDynamicEvent
     * handler reads it to measure the clip length, and deleting the clip sets it to "".
     */
    private String audioFileUrl;            //录制的音频地址
    private String localVideoUrl;           //视频的地址
    /**
     * True from ACTION_DOWN on the record button until ACTION_UP or ACTION_CANCEL.
     */
    private boolean touched ;               //判断是否按住说话
    /**
     * Set when the finger lifts. It is true when the vertical drag stayed within 25 pixels, so
     * onRecordSuccess shows the clip inline. A downward drag sets it false, so the recording opens
     * in the audition screen instead.
     */
    private boolean isSendRightNow = false;
    /**
     * mPosX and mPosY hold the press point. mCurPosX and mCurPosY follow ACTION_MOVE, and their
     * difference on release picks send, audition or cancel.
     */
    private float mCurPosX ;                //手指当前位置
    private float mCurPosY ;
    private float mPosX ;                   //手按下的位置
    private float mPosY ;
    /**
     * Set by onRecordStart. onRecordFail shows its error toast only after a recording has actually
     * started.
     */
    private boolean started = false;
    /**
     * Created lazily by initAudioRecord on the first press of the record button.
     */
    private AudioRecorder audioMessageHelper;
    /**
     * Each flag is true when no upload of that kind is pending. A submit sets a flag false before
     * starting its upload, and a successful upload completion sets it back to true.
     */
    private boolean upVideoIsSucceed = true;
    private boolean upAudioIsSucceed = true;
    private boolean upPictureIsSucceed = true;
    /**
     * The weekdays the user has chosen, holding the same EndTimeBean instances as endTimeBeans. It
     * is prefilled in initUI for edits and toggled by SkillTimeHolder clicks. Rows are highlighted
     * by membership in this list.
     */
    private List<EndTimeBean> selectedSkillTimeList;
    private SkillTimeAdapter skillTimeAdapter;
    /**
     * Seven entries with ids 1 to 7, Monday to Sunday.
     */
    private List<EndTimeBean> endTimeBeans;
    /**
     * The account's default role, loaded from the local database in initData. EditRoleEvent type
     * 13 replaces it, and its roleId is sent on submit.
     */
    private RoleInfoDS defaultRoleInfoDS;
    /**
     * Shared working copy of the skill. It holds the album string, the local and remote video and
     * audio paths, the three price units and, for edits, the skill id. It is passed to the album
     * and video screens.
     */
    private ServiceSkill serviceSkill;          //用于显示发布技能的bean
    /**
     * Each price is null when its field is empty. Otherwise it is the amount formatted to two
     * decimals plus its unit, for example "12.50元/小时".
     */
    private String thirdMoney;
    private String audioMoney;                  //音频的价格
    private String videoMoney;                  //视频的价格
    /**
     * Created in initAudioPlayer with this activity as its listener. It is stopped in onStop, and
     * stopped and cleared in onDestroy.
     */
    private AudioPlayer audioPlayer;
    /**
     * Toggled by the play button and reset to false by onStop and onCompletion.
     */
    private boolean isPlayAudio = false;
    private SwitchRoleToDialog switchRoleToDialog;
    /**
     * The three unit strings are compared with the tail of stored prices in initEditSkill and with
     * serviceSkill's unit fields in the toggle clicks, so they must match exactly.
     */
    private String hourMoneyUnit = "元/小时" ;     //按小时计算的单位
    private String minuteMoneyUnit = "元/分钟" ;   //按分钟计算的单位
    private String defaultMoneyUnit = "元/次" ;    //默认按次数计算的单位
    /**
     * Album items built from serviceSkill.skillAlbum, plus a trailing Picture whose url is "add".
     */
    private List<Picture> pictureList;
    private String postTime;                    //发布技能的时间
    /**
     * Non-null means edit mode. The title and button change, the role cannot be switched, the
     * fields are prefilled and the skill id is sent with the request.
     */
    private MySkillInfo.MsgBean msgBean;        //编辑技能的bean

    /**
     * Either bean may be null, but initServiceType needs msgBean whenever serviceTypeBean is null,
     * so callers must supply at least one of them. Both go into the intent as serializable extras.
     */
    public static void actionStar(Context context, ServiceTypeBean serviceTypeBean, MySkillInfo.MsgBean msgBean){
        Intent intent = new Intent(context, PostSkillActivity.class);
        intent.putExtra("ServiceTypeBean", serviceTypeBean) ;
        intent.putExtra("MySkillInfo.MsgBean", msgBean) ;
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_skill);
        // initData must come first: it reads the extras and creates serviceSkill, the lists, the
        // player and the image watcher that initUI uses. initEvent runs last because it attaches
        // listeners to views that only exist after binding.
        initData();
        initUI();
        initEvent();
    }

    /*
    * 初始化UI
    * */
    @Override
    protected void initUI() {
        // Binding must happen before any view field is touched. Every call below this line depends
        // on it.
        ButterKnife.bind(this);
        if(msgBean!=null){
            tvTitleBackTxt.setText("修改技能");
            btnPostSkill.setText("立即修改");
        }else{
            tvTitleBackTxt.setText("发布技能");
            btnPostSkill.setText("立即发布");
        }
        initServiceType();
        initRoleInfo(defaultRoleInfoDS);                //设置技能的角色信息
        // Runs before albumAdapter exists, so its replace call is skipped here and pictureList is
        // handed to the new adapter two lines later.
        initSkillAlbumUI();
        rcvPictureSHow.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        albumAdapter = new AlbumAdapter();
        albumAdapter.add(pictureList);
        rcvPictureSHow.setAdapter(albumAdapter);

        rcvChooseServiceTime.setLayoutManager(new GridLayoutManager(this,4));
        skillTimeAdapter = new SkillTimeAdapter();
        // A label's index plus one becomes its id, so Monday is 1 and Sunday is 7. These ids are
        // the values sent in the service-time string.
        String[] stringSkillTime = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        endTimeBeans = new ArrayList<>();
        for (int count = 0; count < stringSkillTime.length; count++){
            EndTimeBean endTimeBean = new EndTimeBean();
            endTimeBean.id = count + 1;
            endTimeBean.value = stringSkillTime[count];
            // In edit mode a day starts selected when its id text occurs in serverTime. For
            // example, "1,3," preselects Monday and Wednesday.
            if(msgBean!=null&& msgBean.serverTime !=null){
                if(msgBean.serverTime.contains(""+endTimeBean.id)){
                    endTimeBean.isSelected = true;
                    // The same instance goes into both lists, so the holder's contains check
                    // highlights it and a later click can remove it.
                    selectedSkillTimeList.add(endTimeBean);
                }
            }
            endTimeBeans.add(endTimeBean);
        }
        skillTimeAdapter.add(endTimeBeans);
        rcvChooseServiceTime.setAdapter(skillTimeAdapter);
        if(msgBean!=null){
            // Runs after both adapters are set up, because it fills fields that initUI has already
            // laid out.
            initEditSkill();
        }
    }

    /**
     * Copies an existing skill into the form. The video stays remote, the audio is downloaded for
     * playback, and each stored price is split back into its amount and unit.
     */
    private void initEditSkill() {
        String url;
        // A remote video is shown but not copied to localSkillVideoUrl. That field stays null, so
        // submit sends the existing address without uploading it again.
        if(msgBean.artVideo!=null&&!msgBean.artVideo.equals("")){
            ivVideoHint.setVisibility(View.VISIBLE);
            deleteVideo.setVisibility(View.VISIBLE);
            ivPlayVideo.setVisibility(View.VISIBLE);
            url =msgBean.artVideo;
            serviceSkill.skillVideoUrl = url;
            GlideUtil.load(this,url,ivVideoHint,new RequestOptions().placeholder(R.drawable.pic_loading2)
                    .error(R.drawable.load_error).centerCrop());
        }
        etSkillDesc.setText(msgBean.artText);
        if(msgBean.artAudio!=null&&!msgBean.artAudio.equals("")){
            url =msgBean.artAudio;
            // localSkillAudioUrl is null unless an earlier download or recording set it. When it
            // is set, the local file is played and nothing is fetched.
            if(serviceSkill.localSkillAudioUrl==null) {
                getAudioResourceFroServer(url, audioPlayer);
            }else {
                audioPlayer.setDataSource(serviceSkill.localSkillAudioUrl);
            }
        }
        if(msgBean.artAudioMoney!=null){
            // A stored price such as "12.50元/分钟" is split at its first "元" into the amount "12.50"
            // and the unit "元/分钟". The string must contain "元", or substring receives -1 and
            // throws.
            String audioMoney = msgBean.artAudioMoney.substring(0, msgBean.artAudioMoney.indexOf("元"));
            serviceSkill.audioMoneyUnit = msgBean.artAudioMoney.substring(msgBean.artAudioMoney.indexOf("元"));
            // Only the minute unit changes the audio icon here; the per-count unit leaves it as it
            // is.
            if(serviceSkill.audioMoneyUnit.equals(minuteMoneyUnit)){
                ivAudioMoney.setBackgroundResource(R.drawable.charge_by_minute_icon);
            }
            // An amount of "0.00" leaves the field empty, so checkPostSkillLimit treats that mode
            // as unset.
            if(!audioMoney.equals("0.00")){
                etAudioMoney.setText(audioMoney);
            }
        }
        if(msgBean.artSortMoney!=null){
            String thirdMoney = msgBean.artSortMoney.substring(0, msgBean.artSortMoney.indexOf("元"));
            serviceSkill.thirdMoneyUnit = msgBean.artSortMoney.substring(msgBean.artSortMoney.indexOf("元"));
            // For the third mode and for video, the non-default unit is per hour rather than per
            // minute.
            if(serviceSkill.thirdMoneyUnit.equals(hourMoneyUnit)){
                ivThirdMoney.setBackgroundResource(R.drawable.charge_by_hour_icon);
            }
            if(!thirdMoney.equals("0.00")){
                etThirdMoney.setText(thirdMoney);
            }
        }
        if(msgBean.artVideoMoney!=null){
            String videoMoney = msgBean.artVideoMoney.substring(0, msgBean.artVideoMoney.indexOf("元"));
            serviceSkill.videoMoneyUnit = msgBean.artVideoMoney.substring(msgBean.artVideoMoney.indexOf("元"));
            if(serviceSkill.videoMoneyUnit.equals(hourMoneyUnit)){
                ivVideoMoney.setBackgroundResource(R.drawable.charge_by_hour_icon);
            }
            if(!videoMoney.equals("0.00")){
                etVideoMoney.setText(videoMoney);
            }
        }
    }

    /**
     * Downloads the remote clip to a file, with the request tagged to this activity. On success it
     * keeps the path in serviceSkill.localSkillAudioUrl, loads it into the player and shows the
     * clip row with its length. Because localSkillAudioUrl is now set, a later submit takes the
     * upload path for this file.
     */
    private void getAudioResourceFroServer(final String url, final AudioPlayer audioPlayer) {
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        serviceSkill.localSkillAudioUrl = response.body().getAbsolutePath();
                        audioPlayer.setDataSource(serviceSkill.localSkillAudioUrl) ;
                        // A throwaway MediaPlayer is prepared only to read the duration in
                        // milliseconds, and it is released straight after.
                        MediaPlayer mPlayer = new MediaPlayer();
                        try {
                            mPlayer.setDataSource(serviceSkill.localSkillAudioUrl);
                            mPlayer.prepare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        double totalTime = mPlayer.getDuration(); //毫秒
                        mPlayer.release();
                        rl_show_audio.setVisibility(View.VISIBLE);
                        ivAudioHint.setVisibility(View.GONE);
                        tvAudioHint.setVisibility(View.GONE);
                        rootAudioLayout.setVisibility(View.GONE);
                        // The cast applies before the division. For example, 75400.0 ms becomes
                        // 75400, then 75 seconds, which is passed to the formatter.
                        tv_total_time.setText(AndroidDateFormate.MediaShowTimeFormate((int)totalTime/1000));
                    }
                    @Override
                    public void onError(Response<File> response) {
                        // If the download fails, the remote address is kept as skillAudioUrl, so
                        // submit resends it as it is.
                        serviceSkill.skillAudioUrl = url;
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Back is handled in layers. The image watcher first closes an enlarged picture, then an
        // open recording panel is hidden, and only after that does the activity close.
        if (!imageWatcher.handleBackPressed()) {
            if(rootAudioLayout.getVisibility()==View.VISIBLE){
                rootAudioLayout.setVisibility(View.GONE);
            }else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        // The role chooser is wired only for new skills. Edits keep the role that initRoleInfo
        // loads from the skill.
        if(msgBean==null) {
            rlChooseRole.setOnClickListener(this);
        }
        ivVideoHint.setOnClickListener(this);
        deleteVideo.setOnClickListener(this);
        ivAudioHint.setOnClickListener(this);
        rlVideo.setOnClickListener(this);
        tvDeleteAudio.setOnClickListener(this);
        iv_dynamic_play_audio.setOnClickListener(this);
        ivThirdMoney.setOnClickListener(this);
        ivVideoMoney.setOnClickListener(this);
        ivAudioMoney.setOnClickListener(this);
        btnPostSkill.setOnClickListener(this);
        initAudioRecordButton();
        // Registered after binding because every subscriber updates views. It is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        // One MoneyInputFilter instance is shared by all three price fields.
        InputFilter[] filters = {new MoneyInputFilter(this)};
        etThirdMoney.setFilters(filters);
        etAudioMoney.setFilters(filters);
        etVideoMoney.setFilters(filters);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The player is stopped and then cleared, so no callback can reach it after this.
        audioPlayer.stop() ;
        audioPlayer = null ;
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        // Stops playback when the screen leaves view and resets the play button and flag, so a
        // return starts from the stopped state.
        audioPlayer.stop() ;
        isPlayAudio = false;
        iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent) {
        // Only editType 13 is handled. It replaces the role shown and the roleId sent on submit.
        switch (editRoleEvent.editType){
            case 13:
                defaultRoleInfoDS = editRoleEvent.roleInfoDS;
                initRoleInfo(editRoleEvent.roleInfoDS);
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent homeServiceEvent) {
        switch (homeServiceEvent.eventType){
            // A successful post closes this screen. "edit_skill_pic_finish" takes the album string
            // from the event's serviceSkill and rebuilds the picture strip.
            case "post_skill_succeed":
                finish();
                break;
            case "edit_skill_pic_finish":
                serviceSkill.skillAlbum = homeServiceEvent.serviceSkill.skillAlbum;
                changeSkillAlbumUI();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAlbumEvent selectAlbumEvent) {
        switch (selectAlbumEvent.eventType){
            // Only the first selected media item is used. Its path becomes localSkillVideoUrl, so
            // the next submit uploads it. Picture selections are ignored here.
            case "select_video_from_album":
                ivVideoHint.setVisibility(View.VISIBLE);
                deleteVideo.setVisibility(View.VISIBLE);
                ivPlayVideo.setVisibility(View.VISIBLE);
                localVideoUrl = selectAlbumEvent.mediaBeanList.get(0).videoUrl;
                serviceSkill.localSkillVideoUrl = localVideoUrl;
                GlideUtil.load(this,serviceSkill.localSkillVideoUrl,ivVideoHint,null);
                break;
            case "select_picture_from_album":
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShootEvent shootEvent){
        // A shot video is handled like one picked from the album. Events with a null videoUrl are
        // ignored.
        if(shootEvent.videoUrl!=null){
            ivVideoHint.setVisibility(View.VISIBLE);
            deleteVideo.setVisibility(View.VISIBLE);
            ivPlayVideo.setVisibility(View.VISIBLE);
            localVideoUrl = shootEvent.videoUrl;
            serviceSkill.localSkillVideoUrl = localVideoUrl;
            GlideUtil.load(this,serviceSkill.localSkillVideoUrl,ivVideoHint,null);
        }
    }

    /*
    * 初始化数据
    * */
    @Override
    protected void initData() {
        serviceSkill = new ServiceSkill();
        // All three modes start as per-count. The unit toggles and initEditSkill change them
        // later.
        serviceSkill.thirdMoneyUnit = defaultMoneyUnit;
        serviceSkill.videoMoneyUnit = defaultMoneyUnit;
        serviceSkill.audioMoneyUnit = defaultMoneyUnit;
        uploadManager = new UploadManager();
        msgCount = 0;
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Both upload kinds do the same thing: count the message, then check whether
                    // the post can go out. The what value only tells which upload finished.
                    case 1:
                        ++msgCount;
                        checkUpLoadToPostSkill();
                        break;
                    case 2:
                        ++msgCount;
                        checkUpLoadToPostSkill();
                        break;
                }
                return true;
            }
        }) ;
        selectedSkillTimeList = new ArrayList<>();
        serviceTypeBean = (ServiceTypeBean)getIntent().getSerializableExtra("ServiceTypeBean");
        msgBean = (MySkillInfo.MsgBean) getIntent().getSerializableExtra("MySkillInfo.MsgBean");
        // Looks up the current account's record and then its default role by id, taking the first
        // match each time. Each query must return at least one row, or get(0) throws.
        List<AccountDS> accountDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
        String defaultRoleId = accountDSList.get(0).defalutRoleId;
        List<RoleInfoDS> roleInfoDSList = DataSupport.where("roleId=?", defaultRoleId).find(RoleInfoDS.class);
        defaultRoleInfoDS = roleInfoDSList.get(0);
        // Roles whose isHide text is exactly "true" are left out of the switch dialog. A null
        // isHide counts as visible.
        roleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
        List<RoleInfoDS> visibleRoleInfoList = new ArrayList<>();
        for(int i=0;i<roleInfoDSList.size();i++){
            if(!"true".equals(roleInfoDSList.get(i).isHide)) {
                visibleRoleInfoList.add(roleInfoDSList.get(i));
            }
        }
        switchRoleToDialog = new SwitchRoleToDialog(this,defaultRoleInfoDS,visibleRoleInfoList);
        // These lists must exist before initUI calls initSkillAlbumUI, which clears them.
        imageViewList = new ArrayList<>() ;
        pictureUrlList = new ArrayList<>() ;
        // The player is created before initEditSkill can give it a data source.
        initAudioPlayer() ;
        imageWatcher = User.initImageWatcher(this, loadingDialog) ;

    }


    /*
    * 检查音频,视频上传结束以后向服务器发起发布技能的请求
    * */
    private void checkUpLoadToPostSkill() {
        // Called after each upload-success message. When both video and audio were uploaded, the
        // first message finds the other flag false and does nothing, and the second finds both
        // true and posts. For example, video then audio means the post happens on the audio
        // message.
        if (upAudioIsSucceed && upVideoIsSucceed) {
            if(msgBean!=null){
                // For edits, the existing skill id is sent so the server updates that skill
                // instead of creating a new one.
                serviceSkill.skillId = ""+msgBean.id;
            }
            new User().postServiceSkillByServer(this, loadingDialog
                    , serviceSkill.skillId
                    , defaultRoleInfoDS.roleId
                    , chooseServiceType + ""
                    , etSkillDesc.getText().toString()
                    , serviceSkill.skillAlbum
                    , serviceSkill.skillVideoUrl
                    , serviceSkill.skillAudioUrl
                    , serviceTimeBuilder.toString()
                    , audioMoney
                    , thirdMoney
                    , videoMoney
                    , postTime);
        } else {
            /*两次上传都已返回但未全部成功*/
            if (msgCount == 2) {
                // Runs only once two messages have arrived without both flags being true. It
                // closes the loading dialog and reports failure.
                loadingDialog.dismiss();
                Toast.makeText(this, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*
    * 初始化图片相册的布局
    * */
    private void initSkillAlbumUI(){
        // Splits the comma-separated album string into pictures. For example, "a.jpg,b.jpg" gives
        // two pictures plus the "add" tile, three items in all, and an empty or null string gives
        // only the "add" tile. The pictureUrlList order matches the picture order.
        pictureList = new ArrayList<>();
        imageViewList.clear();
        pictureUrlList.clear();
        if(msgBean!=null){
            // Edit mode seeds the album from the stored skill. changeSkillAlbumUI skips this step
            // so that returned edits are not overwritten.
            serviceSkill.skillAlbum = msgBean.artImage;
        }
        if(serviceSkill.skillAlbum!=null&&!serviceSkill.skillAlbum.equals("")){
            String[] split = serviceSkill.skillAlbum.split(",");
            for (String imageUrl:split){
                LogUtil.d("地址",""+imageUrl);
                Picture picture = new Picture();
                picture.url = imageUrl;
                pictureList.add(picture);
                pictureUrlList.add(imageUrl);
            }
        }
        Picture picture2Add = new Picture();
        picture2Add.url = "add";
        pictureList.add(picture2Add);
        if(albumAdapter!=null) {
            albumAdapter.replace(pictureList);
        }
    }

    /*
    * 修改图片相册的布局
    * */
    private void changeSkillAlbumUI(){
        // Rebuilds the strip from serviceSkill.skillAlbum after the album screen reports back. The
        // steps match initSkillAlbumUI except that msgBean is never read.
        pictureList = new ArrayList<>();
        imageViewList.clear();
        pictureUrlList.clear();
        if(serviceSkill.skillAlbum!=null&&!serviceSkill.skillAlbum.equals("")){
            String[] split = serviceSkill.skillAlbum.split(",");
            for (String imageUrl:split){
                LogUtil.d("地址",""+imageUrl);
                Picture picture = new Picture();
                picture.url = imageUrl;
                pictureList.add(picture);
                pictureUrlList.add(imageUrl);
            }
        }
        Picture picture2Add = new Picture();
        picture2Add.url = "add";
        pictureList.add(picture2Add);
        // albumAdapter is null only during initUI's first album build.
        if(albumAdapter!=null) {
            albumAdapter.replace(pictureList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rlChooseRole:
                switchRoleToDialog.show();
                break;
            case R.id.ivVideoHint:
                // Plays the video picked or shot in this session if there is one, otherwise the
                // remote video.
                if(serviceSkill.localSkillVideoUrl==null){
                    PlayVideoActivity.actionStar(this, serviceSkill.skillVideoUrl);
                }else {
                    PlayVideoActivity.actionStar(this, localVideoUrl);
                }
                break;
            case R.id.deleteVideo:
                ivVideoHint.setVisibility(View.GONE);
                ivPlayVideo.setVisibility(View.GONE);
                deleteVideo.setVisibility(View.GONE);
                // Clearing both paths makes submit send a null video address and skip the video
                // upload.
                serviceSkill.localSkillVideoUrl = null;
                serviceSkill.skillVideoUrl = null;
                break;
            case R.id.rlVideo:
                // The shared serviceSkill bean is passed to the video choosing screen.
                ChooseSkillVideoDescActivity.actionStar(this, serviceSkill);
                break;
            case R.id.ivAudioHint:
                // Shows or hides the hold-to-talk recording panel.
                if(rootAudioLayout.getVisibility()==View.VISIBLE){
                    rootAudioLayout.setVisibility(View.GONE);
                }else{
                    rootAudioLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivThirdMoney:
                // Third mode and video switch between per-count and per-hour. Audio switches
                // between per-count and per-minute. The chosen unit is appended to the price on
                // submit.
                if(serviceSkill.thirdMoneyUnit.equals(defaultMoneyUnit)){
                    serviceSkill.thirdMoneyUnit = hourMoneyUnit;
                    ivThirdMoney.setBackgroundResource(R.drawable.charge_by_hour_icon);
                }else {
                    serviceSkill.thirdMoneyUnit = defaultMoneyUnit;
                    ivThirdMoney.setBackgroundResource(R.drawable.charge_by_count_icon);
                }
                break;
            case R.id.ivVideoMoney:
                if(serviceSkill.videoMoneyUnit.equals(defaultMoneyUnit)){
                    serviceSkill.videoMoneyUnit = hourMoneyUnit;
                    ivVideoMoney.setBackgroundResource(R.drawable.charge_by_hour_icon);
                }else {
                    serviceSkill.videoMoneyUnit = defaultMoneyUnit;
                    ivVideoMoney.setBackgroundResource(R.drawable.charge_by_count_icon);
                }
                break;
            case R.id.ivAudioMoney:
                if(serviceSkill.audioMoneyUnit.equals(defaultMoneyUnit)){
                    serviceSkill.audioMoneyUnit = minuteMoneyUnit;
                    ivAudioMoney.setBackgroundResource(R.drawable.charge_by_minute_icon);
                }else {
                    serviceSkill.audioMoneyUnit = defaultMoneyUnit;
                    ivAudioMoney.setBackgroundResource(R.drawable.charge_by_count_icon);
                }
                break;
            case R.id.tvDeleteAudio:
                // Hides the clip row and clears every audio path, so submit sends no audio and
                // uploads nothing. The prompt to add audio is shown again.
                rl_show_audio.setVisibility(View.GONE);
                tv_total_time.setText("");
                sb_play_audio.setProgress(0);
                audioFileUrl = "";
                serviceSkill.localSkillAudioUrl = null;
                serviceSkill.skillAudioUrl = null;
                ivAudioHint.setVisibility(View.VISIBLE) ;
                tvAudioHint.setVisibility(View.VISIBLE);
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                break ;
            case R.id.iv_dynamic_play_audio:
                // Flips the flag and starts or stops playback. The button image follows the new
                // state.
                isPlayAudio = !isPlayAudio ;
                if(isPlayAudio){
                    iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                    audioPlayer.start(AudioManager.STREAM_MUSIC);
                }else{
                    iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                    audioPlayer.stop();
                }
                break ;
            case R.id.btnPostSkill:
                // Validation comes first. The loading dialog stays open until the post finishes or
                // an upload fails.
                if(checkPostSkillLimit()){
                    loadingDialog.show();
                    serviceTimeBuilder = new StringBuilder();
                    for (int count = 0; count < selectedSkillTimeList.size(); count++){
                        EndTimeBean endTimeBean = selectedSkillTimeList.get(count);
                        serviceTimeBuilder.append(endTimeBean.id).append(",");
                    }
                    if(!etThirdMoney.getText().toString().equals("")){
                        // The amount is parsed and formatted to two decimals before the unit is
                        // added. For example, "12.5" with the hourly unit becomes "12.50元/小时".
                        thirdMoney = new DecimalFormat("0.00").format(Double.parseDouble(etThirdMoney.getText().toString()))+ serviceSkill.thirdMoneyUnit;
                    }else {
                        thirdMoney = null;
                    }
                    if(!etVideoMoney.getText().toString().equals("")){
                        videoMoney = new DecimalFormat("0.00").format(Double.parseDouble(etVideoMoney.getText().toString()))+ serviceSkill.videoMoneyUnit;
                    }else {
                        videoMoney = null;
                    }
                    if(!etAudioMoney.getText().toString().equals("")){
                        audioMoney = new DecimalFormat("0.00").format(Double.parseDouble(etAudioMoney.getText().toString()))+ serviceSkill.audioMoneyUnit;
                    }else {
                        audioMoney = null;
                    }
                    postTime = GeneralUtil.dataToStringForLineType(new Date());
                    // With no local media there is nothing to upload, so the existing remote
                    // addresses, or null, are posted directly. The return skips the upload steps
                    // below.
                    if(serviceSkill.localSkillVideoUrl==null&&serviceSkill.localSkillAudioUrl==null){
                        if(msgBean!=null){
                            serviceSkill.skillId = ""+msgBean.id;
                        }
                        new User().postServiceSkillByServer(this, loadingDialog
                                , serviceSkill.skillId
                                , defaultRoleInfoDS.roleId
                                , chooseServiceType + ""
                                , etSkillDesc.getText().toString()
                                , serviceSkill.skillAlbum
                                , serviceSkill.skillVideoUrl
                                , serviceSkill.skillAudioUrl
                                , serviceTimeBuilder.toString()
                                , audioMoney
                                , thirdMoney
                                , videoMoney
                                , postTime);
                        return;
                    }
                    // Both flags are reset. Then each local file marks its flag as pending before
                    // its upload starts, so checkUpLoadToPostSkill waits for exactly those
                    // uploads.
                    upVideoIsSucceed = true;
                    upAudioIsSucceed = true;
                    // Video and audio uploads run at the same time, and they may finish in either
                    // order.
                    if(serviceSkill.localSkillVideoUrl!=null){
                       upVideoIsSucceed = false;
                       postLocalSourceToQiNiuYun(serviceSkill.localSkillVideoUrl,1);
                    }
                    if(serviceSkill.localSkillAudioUrl!=null){
                        upAudioIsSucceed = false;
                        postLocalSourceToQiNiuYun(serviceSkill.localSkillAudioUrl,2);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fetches an upload token as JSON with an "uptoken" field, then uploads the file. type 1 means
     * video and type 2 means audio. On success it stores the public address built from the
     * returned key and notifies handler. On failure it shows a toast and closes the dialog without
     * sending a message.
     */
    private void postLocalSourceToQiNiuYun(final String url, final int type) {
        OkGo.<String>get("http://www.backend.example/rice-main-business/qiniu/uptoken")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body()) ;
                            String token = jsonObject.getString("uptoken");
                            String fileKey = null;
                            switch (type){
                                case 1:
                                    // The key is a folder chosen by type, then System.nanoTime(),
                                    // then the file name. Two uploads of files with the same name
                                    // therefore get different keys.
                                    fileKey= "fanmi/service_skill_video/" + System.nanoTime() + "/" + new File(url).getName();
                                    break;
                                case 2:
                                    fileKey= "fanmi/service_skill_audio/" + System.nanoTime() + "/" + new File(url).getName();
                                    break;
                                default:
                                    // Any other type value returns without uploading anything.
                                    return;
                            }
                            uploadManager.put(url, fileKey, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            LogUtil.d("上传骑牛",""+info.isOK());
                                            // On success the flag is set and the address is stored
                                            // before the message is sent, so
                                            // checkUpLoadToPostSkill sees both when it runs on the
                                            // handler's thread.
                                            if (info.isOK()) {
                                                switch (type){
                                                    case 1:
                                                        upVideoIsSucceed = true;
                                                        serviceSkill.skillVideoUrl = 
                                                                "http://file.backend.example/"+key;
                                                        Message videoDoneMessage = new Message();
                                                        videoDoneMessage.what = 1;
                                                        handler.sendMessage(videoDoneMessage);
                                                        break;
                                                    case 2:
                                                        upAudioIsSucceed = true;
                                                        serviceSkill.skillAudioUrl =
                                                                "http://file.backend.example/"+key;
                                                        Message audioDoneMessage = new Message();
                                                        audioDoneMessage.what = 2;
                                                        handler.sendMessage(audioDoneMessage);
                                                        break;
                                                }
                                            }else {
                                                Toast.makeText(getApplicationContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
                                                loadingDialog.dismiss() ;
                                            }
                                        }
                                    }, new UploadOptions(null, null, true,
                                            null, null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed token request closes the dialog and shows a toast, and no
                        // upload starts.
                        loadingDialog.dismiss() ;
                        Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /*
    * 判断是否满足发布技能的条件
    * 返回true为可以满足,false为不满足
    * */
    private boolean checkPostSkillLimit() {
        // Checks run in this order: a description of at least 20 characters, at least one weekday,
        // at least one price, then each price filled in must be at least 1. For example, audio
        // "0.5" fails with the minimum-price toast. Only the first failing check shows its
        // message.
        if(etSkillDesc.getText().toString().length()<20){
            Toast.makeText(this,"技能介绍至少输入20个字", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(selectedSkillTimeList.size()==0){
            Toast.makeText(this,"请选择服务时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(etThirdMoney.getText().toString().length()==0&& etVideoMoney.getText().toString().length()==0
                && etAudioMoney.getText().toString().length()==0){
            Toast.makeText(this,"请设置服务方式", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(etThirdMoney.getText().toString().length()>0&&Double.valueOf(etThirdMoney.getText().toString())<1d){
            Toast.makeText(this,"服务单价最小为1元", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(etVideoMoney.getText().toString().length()>0&&Double.valueOf(etVideoMoney.getText().toString())<1d){
            Toast.makeText(this,"服务单价最小为1元", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(etAudioMoney.getText().toString().length()>0&&Double.valueOf(etAudioMoney.getText().toString())<1d){
            Toast.makeText(this,"服务单价最小为1元", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /*
    * 设置发布技能的技能分类
    * */
    private void initServiceType(){
        // A new skill takes its icon and id from the type bean. An edit uses artCategory, which is
        // 1-based, so category 1 uses index 0 of allServiceTypeIcon.
        if(serviceTypeBean!=null) {
            ivPostTaskHeadHint.setBackgroundResource(serviceTypeBean.typeIcon);
            chooseServiceType = serviceTypeBean.typeId;
        }else{
            chooseServiceType = msgBean.artCategory;
            ivPostTaskHeadHint.setBackgroundResource(Service.allServiceTypeIcon[msgBean.artCategory-1]);
        }
    }

    /*
    * 设置发布技能的角色信息
    * */
    private void initRoleInfo(RoleInfoDS roleInfoDS){
        // In edit mode the argument is ignored and the role is reloaded from the local database by
        // the skill's role id, using the first match.
        if(msgBean!=null){
            roleInfoDS = DataSupport.where("roleId=?",""+msgBean.roleBasicInfoMessage.id).find(RoleInfoDS.class).get(0);
        }
        GlideUtil.load(this, roleInfoDS.roleHeadUrl, civRoleHead, null);
        tvRoleNickName.setText(roleInfoDS.roleNickName);
        tvRoleName.setText(roleInfoDS.roleName);
        tvRoleFindMeNumber.setText("饭米号：" + roleInfoDS.findMeNumber);
        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(roleInfoDS.birthDate));
        // A sex value of 1 gets the male styling, and every other value gets the female styling.
        if(roleInfoDS.sex==1){
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            ivSexIcon.setBackgroundResource(R.drawable.man_sex);
        }else {
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            ivSexIcon.setBackgroundResource(R.drawable.female_sex);
        }
    }

    private void initAudioRecord() {
        // Created once, on the first press of the record button. It uses the record type from the
        // UI kit options, a 60-second cap, and this activity for callbacks.
        if (audioMessageHelper == null) {
            UIKitOptions options = NimUIKitImpl.getOptions();
            int maxRecordTime = 60;
            audioMessageHelper = new AudioRecorder(this
                    , options.audioRecordType
                    , maxRecordTime
                    , this);
        }
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // The duration is read with a temporary MediaPlayer in the same way as for downloaded
        // clips.
        audioFileUrl = audioFile.getAbsolutePath();
        MediaPlayer mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(audioFileUrl);
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        double totalTime = mPlayer.getDuration(); //毫秒
        mPlayer.release();
        // A release with no large drag shows the clip inline and makes it the local audio to
        // upload. A downward drag opens the audition screen with the file path instead.
        if(isSendRightNow){
            rl_show_audio.setVisibility(View.VISIBLE);
            audioPlayer.setDataSource(audioFile.getAbsolutePath()) ;
            ivAudioHint.setVisibility(View.GONE) ;
            tvAudioHint.setVisibility(View.GONE);
            rootAudioLayout.setVisibility(View.GONE);
            serviceSkill.localSkillAudioUrl = audioFile.getAbsolutePath();
            tv_total_time.setText(AndroidDateFormate.MediaShowTimeFormate((int)totalTime/1000));
        }else{
            VoiceAuditionActivity.actionStar(this,audioFile.getPath()) ;
        }
    }

    @Override
    public void onRecordFail() {
        // The error toast appears only once onRecordStart has set started.
        if (started) {
            Toast.makeText(this, R.string.recording_error, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRecordReachedMaxTime(final int maxTime) {

        // Shows a confirmation dialog when the 60-second cap is reached. OK ends the recording
        // through handleEndRecord(true, maxTime), and Cancel does nothing.
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {}
            @Override
            public void doOkAction() {
                audioMessageHelper.handleEndRecord(true, maxTime);
            }
        };

        EasyAlertDialogHelper.createOkCancelDiolag(this, "",
                getString(R.string.recording_max_time), false, listener).show();
    }

    /**
     * Returns false before the recorder has been created.
     */
    public boolean isRecording() {
        return audioMessageHelper != null && audioMessageHelper.isRecording();
    }

    @Override
    public void onRecordCancel() {}

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        started = true;

    }

    /**
     * An inner class so that each row can read and change selectedSkillTimeList and refresh
     * skillTimeAdapter.
     */
    class SkillTimeHolder extends RecyclerAdapter.ViewHolder<EndTimeBean>{
        @BindView(R.id.tvTime) TextView tvTime;

        public SkillTimeHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(final EndTimeBean endTimeBean) {
            tvTime.setText(endTimeBean .value);
            // The highlight comes from list membership rather than the isSelected flag. Both
            // change together on click.
            if(selectedSkillTimeList.contains(endTimeBean)){
                tvTime.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                tvTime.setTextColor(getResources().getColor(R.color.color8352d9));
            }else {
                tvTime.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                tvTime.setTextColor(getResources().getColor(R.color.color999999));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag and adds or removes this same instance. Click order sets the
                    // id order on submit: Friday and then Monday give "5,1,". The whole adapter is
                    // refreshed so every row redraws its highlight.
                    endTimeBean.isSelected = !endTimeBean.isSelected;
                    if(endTimeBean.isSelected){
                        selectedSkillTimeList.add(endTimeBean);
                    }else {
                        selectedSkillTimeList.remove(endTimeBean);
                    }
                    skillTimeAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Every row uses the same weekday chip layout.
     */
    private class SkillTimeAdapter extends RecyclerAdapter<EndTimeBean> {
        @Override
        protected ViewHolder<EndTimeBean> onCreateViewHolder(View root, int viewType) {
            return new SkillTimeHolder(root);
        }

        @Override
        protected int getItemViewType(int position, EndTimeBean endTimeBean) {
            return R.layout.item_end_time_system;
        }
    }

    class AlbumHolder extends RecyclerAdapter.ViewHolder<Picture> {

        @BindView(R.id.ivShowPicture)
        ImageView ivPicture;

        public AlbumHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(Picture picture) {
            // The "add" sentinel url marks the trailing tile. Tapping it opens the album editing
            // screen with the shared serviceSkill.
            if(picture.url.equals("add")){
                Glide.with(PostSkillActivity.this).load(R.drawable.add_picture_icon).into(ivPicture);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditPhotoAlbumActivity.actionStar(PostSkillActivity.this,serviceSkill);
                    }
                });
            }else {
                // Rows can bind more than once, so a view is added only the first time. The list's
                // order follows bind order.
                if(!imageViewList.contains(ivPicture)){
                    imageViewList.add(ivPicture);
                }
                Glide.with(PostSkillActivity.this).load(picture.url)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new GlideRoundTransform())
                                .error(R.drawable.load_error)
                                .placeholder(R.drawable.pic_loading2))
                        .into(ivPicture);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the zoom viewer from the tapped view, using every collected view
                        // and every url.
                        imageWatcher.show(ivPicture,imageViewList,pictureUrlList);
                    }
                });
            }
        }
    }

    private class AlbumAdapter extends RecyclerAdapter<Picture> {
        @Override
        protected ViewHolder<Picture> onCreateViewHolder(View root, int viewType) {
            return new AlbumHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Picture pictureBean) {
            return R.layout.item_photo_show;
        }
    }

    private void initAudioRecordButton(){
        startAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, the chronometer starts from now, the recorder is created if needed and
                // started, and the press point is stored. The current point is reset to the press
                // point so that a release with no move counts as no drag.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                    Glide.with(PostSkillActivity.this).load(R.drawable.recording).into(audioStartBg);
                    audioStartBg.setVisibility(View.VISIBLE);
                    audioHintTop.setText("手指向上滑动取消");
                    audioHintBottom.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    time.setBase(SystemClock.elapsedRealtime() );
                    time.start();
                    initAudioRecord();
                    onStartAudioRecord();
                    mPosX = event.getX();
                    mPosY = event.getY();
                    mCurPosX = mPosX;
                    mCurPosY = mPosY;
                } else if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP)) {
                    touched = false;
                    boolean isCancel = true;
                    // The sign of the vertical drag, mCurPosY minus mPosY, decides what happens,
                    // with 25 pixels as the threshold. For example, with a press at y=400: a
                    // release at 430 (+30) completes the recording for audition, 360 (-40) cancels
                    // it, and 410 (+10) completes it inline.
                    if((mCurPosY - mPosY) > 0
                            && ( Math.abs(mCurPosY - mPosY)>25 )){
                        LogUtil.d("新滑动方向","下");
                        audioHintTop.setText("按住说话");
                        audioHintBottom.setVisibility(View.GONE);
                        time.setBase(SystemClock.elapsedRealtime());
                        isSendRightNow = false;
                        // isCancel is true, so passing its negation completes the recording
                        // instead of discarding it.
                        onEndAudioRecord(!isCancel);                //录音结束
                    }else if((mCurPosY - mPosY) < 0
                            && ( Math.abs(mCurPosY - mPosY)>25 )){
                        LogUtil.d("新滑动方向","向上");
                        audioHintTop.setText("按住说话");
                        audioHintBottom.setVisibility(View.GONE);
                        onEndAudioRecord(isCancel);                //录音取消
                    }else {
                        LogUtil.d("新滑动方向","释放立即发送");
                        audioHintTop.setText("按住说话");
                        audioHintBottom.setVisibility(View.GONE);
                        isSendRightNow = true;
                        onEndAudioRecord(!isCancel);                //录音结束
                    }
                    // After any release the timer and the recording animation are hidden and the
                    // timer base is reset.
                    time.setVisibility(View.INVISIBLE);
                    audioStartBg.setVisibility(View.INVISIBLE);
                    time.setBase(SystemClock.elapsedRealtime() );
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    mCurPosX = event.getX();
                    mCurPosY = event.getY();
                }
                // Every event is consumed so that MOVE and UP keep arriving at this listener after
                // DOWN.
                return true;
            }
        });

    }

    private void onStartAudioRecord() {
        // Requires initAudioRecord to have run first, which ACTION_DOWN always does just before
        // this call.
        audioMessageHelper.startRecord();
    }

    private void onEndAudioRecord(boolean cancel) {
        // true discards the recording, and false finishes it so that onRecordSuccess receives the
        // file.
        audioMessageHelper.completeRecord(cancel);
    }


    /*
    * 初始化音频播放器
    * */
    private void initAudioPlayer() {
        audioPlayer = new AudioPlayer(this) ;
        audioPlayer.setOnPlayListener(this) ;
    }

    /**
     * The seek bar maximum is set to the duration in milliseconds, so the position set in
     * onPlaying uses the same scale.
     */
    @Override
    public void onPrepared() {
        iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
        tv_total_time.setText(GeneralUtil.timeParse(audioPlayer.getDuration()));
        sb_play_audio.setMax((int)audioPlayer.getDuration());
    }

    @Override
    public void onCompletion() {
        // Resets the play flag, the button, the bar and the position text so the next tap starts
        // playback again.
        isPlayAudio = false;
        iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
        sb_play_audio.setProgress(0);
        refresh_time.setText("00:00");
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onPlaying(final long curPosition) {
        iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
        // The bar follows the player's current position, and the text shows the position passed to
        // this callback.
        sb_play_audio.setProgress((int)audioPlayer.getCurrentPosition());
        refresh_time.setText(GeneralUtil.timeParse(curPosition)) ;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewDynamicEvent newDynamicEvent) {
        // Only "want_to_post_a_audio_dynamic" is handled. The length shown is measured from
        // audioFileUrl, the last recorded path, while the player and serviceSkill take the event's
        // file.
        if ("want_to_post_a_audio_dynamic".equals(newDynamicEvent.eventType)) {
            MediaPlayer mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(audioFileUrl);
                mPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
            double totalTime = mPlayer.getDuration(); //毫秒
            mPlayer.release();
            rl_show_audio.setVisibility(View.VISIBLE);
            ivAudioHint.setVisibility(View.GONE) ;
            tvAudioHint.setVisibility(View.GONE);
            audioPlayer.setDataSource(newDynamicEvent.audioFile.getAbsolutePath()) ;
            serviceSkill.localSkillAudioUrl = newDynamicEvent.audioFile.getAbsolutePath();
            tv_total_time.setText(AndroidDateFormate.MediaShowTimeFormate((int) totalTime / 1000));
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        // Returns false to the base activity's keyboard hook.
        return false;
    }
}
