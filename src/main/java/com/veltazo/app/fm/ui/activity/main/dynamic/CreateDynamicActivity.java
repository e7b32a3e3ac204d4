/*
 * Builds and publishes a user post from several parts: text with faces, either pictures or one
 * video, a recorded voice clip, a location and a visibility rule, in normal or red-bag mode. The
 * camera, album, location picker, visibility settings and red-bag settings screens report back
 * through the EventBus subscribers, and those subscribers update mediaBeanList, the audio fields
 * and the rule fields. The finish button calls createDynamicDataToServer, directly or after the
 * red-bag screen answers. That method fills dynamicRequest and starts the media uploads. Each
 * upload clears its pending flag and posts a QiNiuYunEvent, and once no flag is pending the JSON
 * request is sent. On success the post is saved to the local database, a new-post event is
 * broadcast and the screen finishes.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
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
import com.veltazo.app.fm.adapter.FaceViewPagerAdapter;
import com.veltazo.app.fm.bean.DynamicRequest;
import com.veltazo.app.fm.bean.DynamicResponse;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShootActivity;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.DensityUtils;
import com.veltazo.app.fm.common.util.EmojiFilter;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.SingletonUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.recyclerView.GridSpacingItemDecoration;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.eventBus.LocationEvent;
import com.veltazo.app.fm.eventBus.NewDynamicEvent;
import com.veltazo.app.fm.eventBus.QiNiuYunEvent;
import com.veltazo.app.fm.eventBus.RedBagEvent;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.eventBus.ShootEvent;
import com.veltazo.app.fm.locaotion.MyLocationService;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.info.VoiceAuditionActivity;
import com.veltazo.app.fm.ui.activity.main.location.NewSelectLocationActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.RedBagDataSettingActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;
import net.qiujuer.italker.face.Face;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.functions.Action1;

/**
 * 类别：创建动态Activity
 */
public class CreateDynamicActivity extends BaseActivity implements View.OnClickListener,
        IAudioRecordCallback, OnPlayListener{

    /**
     * Values of MediaBean.beanType. In the grid a picture carries 1, a video entry carries 2 and
     * the trailing add-tile placeholder carries 3. upLoadFileToQiNiuYunServer instead reads 1, 2
     * and 3 as picture, voice clip and video.
     */
    private static final int PICTURE_TYPE = 1;
    private static final int AUDIO_TYPE = 2;
    private static final int VIDEO_TYPE = 3;

    @BindView(R.id.rcv_show_selected_media)
    RecyclerView rcv_show_selected_media;

    @BindView(R.id.iv_map_icon)
    ImageView iv_map_icon;

    @BindView(R.id.tv_location)
    TextView tv_location;

    @BindView(R.id.tv_show_rule)
    TextView tv_show_rule;

    @BindView(R.id.et_text_dynamic)
    EditText et_text_dynamic;

    @BindView(R.id.iv_record)
    ImageView iv_record;

    @BindView(R.id.iv_camera)
    ImageView iv_camera;

    @BindView(R.id.iv_face)
    ImageView iv_face;

    @BindView(R.id.iv_hot_topic)
    ImageView iv_hot_topic;

    @BindView(R.id.rl_show_audio)
    View rl_show_audio;

    @BindView(R.id.iv_dynamic_play_audio)
    View iv_dynamic_play_audio;

    @BindView(R.id.tv_total_time)
    TextView tv_total_time;

    @BindView(R.id.sb_play_audio)
    SeekBar sb_play_audio;

    @BindView(R.id.iv_album)
    ImageView iv_album;

    @BindView(R.id.rl_delete_location)
    View rl_delete_location;

    @BindView(R.id.rl_dynamic_location)
    View rl_dynamic_location;

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.iv_delete_audio)
    ImageView iv_delete_audio;

    @BindView(R.id.refresh_time)
    TextView refresh_time;

    @BindView(R.id.rl_limit_setting)
    View rl_limit_setting;

    /**
     * Media shown in the grid. New items go in at index 0 and addMediaBeanIcon stays last, so
     * size() > 1 means at least one real item. The mixing rules in the event handlers leave it
     * holding either pictures or a single video.
     */
    private List<MediaBean> mediaBeanList;
    /**
     * The single item passed through the "media_bean" extra by the first actionStar overload. It
     * is null when the screen is started any other way.
     */
    private MediaBean transferMediaBean;
    /**
     * The add-tile placeholder. Its beanType is VIDEO_TYPE, so filters that skip VIDEO_TYPE keep
     * it out of the picture previews.
     */
    private MediaBean addMediaBeanIcon;
    private MediaAdapter mediaAdapter;
    private ImageWatcher imageWatcher;
    /**
     * Collects uploaded picture addresses, each followed by a comma. It is cleared at the start of
     * every publish attempt.
     */
    private StringBuilder pictureUrlBuilder;
    /**
     * Image addresses passed to imageWatcher for full-screen preview, in grid order.
     */
    private List<String> previewPictureUrlList;
    /**
     * Picture views registered by MediaHolder, so the watcher can open from the tapped thumbnail.
     */
    private List<ImageView> imageViewList;
    /**
     * Visibility rule sent as showRules, from 1 to 8 (labelled in the CircleOfFriendsDynamicEvent
     * handler). It defaults to 1, public.
     */
    private int showRule=1;
    private UploadManager uploadManager;
    /**
     * Upload token. A fresh one is fetched before every upload and overwrites this.
     */
    private String qiNiuYunToken;
    /**
     * Remote addresses set by the upload callbacks. They stay empty until an upload of that kind
     * succeeds.
     */
    private String videoUrl="";
    private String audioUrl="";
    /**
     * Coordinates held as strings. Empty means no location, and the finish button refuses to
     * publish under rules 1 and 4 in that case.
     */
    private String latitude="";
    private String longitude="";
    private int COLUMN = 5;
    /**
     * Each flag is true when no upload of that kind is pending. createDynamicDataToServer sets a
     * flag false as it starts that upload and the matching completion sets it back. The
     * QiNiuYunEvent handler sends only when all three are true.
     */
    private boolean isUpLoadPictureFinish=true;
    private boolean isUpLoadAudioFinish=true;
    private boolean isUpLoadVideoFinish=true;
    /**
     * Created by createDynamicDataToServer and completed by the upload callbacks before
     * postDynamicToServer serializes it.
     */
    private DynamicRequest dynamicRequest;
    @BindView(R.id.civ_chat_audio)
    CircleImageView startAudio;
    @BindView(R.id.timer)
    Chronometer time;
    @BindView(R.id.iv_audio_start)
    ImageView audioStartBg;
    @BindView(R.id.tv_audio_hint_top)
    TextView audioHintTop;
    @BindView(R.id.tv_audio_hint_bottom)
    TextView audioHintBottom;
    @BindView(R.id.vpFace)
    ViewPager vpFace;
    @BindView(R.id.tvDynamicType)
    TextView tvDynamicType;
    @BindView(R.id.rl_audio_root_layout)
    View rootAudioLayout;

    /**
     * Set when a recording starts. onRecordFail shows its toast only after this.
     */
    private boolean started = false;
    /**
     * Decided when the finger lifts. true attaches the clip to this screen; false sends it to the
     * audition screen. onRecordSuccess reads it.
     */
    private boolean isSendRightNow = false;
    /**
     * Created on the first press. It stays null until then, which is why onPause and onDestroy
     * check it first.
     */
    private AudioRecorder audioMessageHelper;

    //按住说话状态
    private boolean touched;

    /**
     * Play/stop state of the attached clip. The play button flips it, and onCompletion flips it
     * back.
     */
    private boolean isPlayAudio=false;
    /**
     * Local path of the attached voice clip. A non-empty value makes publishing upload it; empty
     * means no clip.
     */
    private String audioFileUrl="";
    private AudioPlayer audioPlayer;

    private String videoThumbnailUrl="";

    /**
     * The QiNiuYunEvent handler sends nothing while this is true.
     */
    private boolean hasPostDynamic=false;

    /**
     * Users joined with commas for rules 5 and 6. It is copied into the request only under those
     * two rules.
     */
    private String showRulesUsers="";

    /**
     * Finger positions at press and at the latest move. They are compared on release to tell an up
     * or down swipe from a plain lift.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;

    /**
     * Only the first usable location broadcast is applied. Later fixes do not overwrite the label
     * or coordinates.
     */
    private boolean isFirstLoc=true;

    /**
     * true for a normal post, false for a red-bag post. Tapping tvDynamicType toggles it.
     */
    private boolean isNormalDynamicType=true;

    /**
     * Opens the screen with one preselected item, which initData reads back.
     */
    public static void actionStar(Context context,MediaBean mediaBean){
        Intent intent =new Intent(context, CreateDynamicActivity.class);
        intent.putExtra("media_bean",mediaBean);
        context.startActivity(intent);
    }
    /**
     * Opens the screen with several preselected items. The list travels as a Serializable extra,
     * and initUI inserts it ahead of the placeholder.
     */
    public static void actionStar(Context context,List<MediaBean> mediaBeanList){
        Intent intent =new Intent(context, CreateDynamicActivity.class);
        intent.putExtra("List<MediaBean>",(Serializable)mediaBeanList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. initData creates the lists that initUI fills, initUI
        // binds the views that initEvent wires up, and the permission request comes last because
        // its callback writes to tv_location.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dynamic);
        initData();
        initUI();
        initEvent();
        checkLocationPermission();
    }

    /**
     * If the location permissions are granted, this starts the location service, whose fixes
     * arrive through locationChangeBroadcastReceiver. If they are denied, the label asks the user
     * to tap and grant them.
     */
    private void checkLocationPermission() {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(aBoolean){
                            startService(new Intent(CreateDynamicActivity.this,MyLocationService.class));
                        }else {
                            tv_location.setText("点击获取权限位置");
                        }

                    }
                });
    }

    @Override
    protected void initUI() {
        // Binding has to run before any @BindView field below is touched.
        ButterKnife.bind(this);

        tvTitleBackTxt.setText("动态编辑");
        tvTitleEndTxt.setText("完成");

        // Sets the title action text and the mode banner to match isNormalDynamicType.
        initDynamicTypeUI();

        et_text_dynamic.setFilters(new InputFilter[]{new EmojiFilter(this)});

        rcv_show_selected_media.setLayoutManager(new GridLayoutManager(this,COLUMN,RecyclerView.VERTICAL,false));
        rcv_show_selected_media.addItemDecoration(new GridSpacingItemDecoration(COLUMN,getResources().getDimensionPixelSize(R.dimen.grid_layout_interval),true));
        rcv_show_selected_media.setHasFixedSize(true);
        mediaAdapter=new MediaAdapter();

        // Preselected items go in at index 0 so the placeholder stays last. The preview list skips
        // VIDEO_TYPE, which leaves the placeholder out.
        List<MediaBean> selectMediaBeanList= (List<MediaBean>) getIntent().getSerializableExtra("List<MediaBean>");
        if(selectMediaBeanList!=null){
            mediaBeanList.addAll(0,selectMediaBeanList);
            for (MediaBean mediaBean:mediaBeanList){
                if(mediaBean.beanType!=VIDEO_TYPE){
                    previewPictureUrlList.add(mediaBean.imageUrl);
                }
            }
        }

        mediaAdapter.add(mediaBeanList);
        rcv_show_selected_media.setAdapter(mediaAdapter);

        initAudioRecordButton();
        initAudioPlayer();
        initFaceUI();
    }

    private void initFaceUI() {
        // Only the first face tab is shown.
        Face.FaceTab faceTab=Face.all(this).get(0);
        List<View> viewPagerItemList=new ArrayList<>();
        //添加页卡视图
        for (int i=0;i<5;i++){
            View faceView = LayoutInflater.from(this).inflate(R.layout.face_layout,null);
            RecyclerView rcvFace = faceView.findViewById(R.id.rcvFace);
            rcvFace.setLayoutManager(new GridLayoutManager(this,5));
            FaceAdapter faceAdapter=new FaceAdapter();

            //实例化删除表情
            Face.Bean deleteBean = new Face.Bean("delete", -999);

            if(i==0){
                faceAdapter.add(faceTab.faces.subList(0,14));
            }else if (i==1){
                faceAdapter.add(faceTab.faces.subList(14,28));
            }else if (i==2){
                faceAdapter.add(faceTab.faces.subList(28,42));
            }else if (i==3){
                faceAdapter.add(faceTab.faces.subList(42,56));
            }else if (i==4){
                faceAdapter.add(faceTab.faces.subList(56,61));
            }

            faceAdapter.add(deleteBean);
            rcvFace.setAdapter(faceAdapter);
            viewPagerItemList.add(faceView);
        }
        FaceViewPagerAdapter faceViewPagerAdapter=new FaceViewPagerAdapter(viewPagerItemList,vpFace);
        vpFace.setAdapter(faceViewPagerAdapter);
    }

    private void initAudioPlayer() {
        // One player serves the play button and the playback callbacks. Its data source is set
        // whenever a clip is attached.
        audioPlayer = new AudioPlayer(this);
        audioPlayer.setOnPlayListener(this);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        rl_dynamic_location.setOnClickListener(this);
        rl_limit_setting.setOnClickListener(this);
        rl_delete_location.setOnClickListener(this);
        iv_record.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        iv_album.setOnClickListener(this);
        iv_face.setOnClickListener(this);
        iv_hot_topic.setOnClickListener(this);
        iv_dynamic_play_audio.setOnClickListener(this);
        iv_delete_audio.setOnClickListener(this);
        tvDynamicType.setOnClickListener(this);

        // Touching the text box hides the voice and face panels. Returning false lets the EditText
        // still handle the touch itself.
        et_text_dynamic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rootAudioLayout.setVisibility(View.GONE);
                vpFace.setVisibility(View.GONE);
                return false;
            }
        });

        // The image viewer uses the base class's loading dialog. onBackPressed gives it the first
        // chance to handle back.
        imageWatcher = User.initImageWatcher(this,loadingDialog);
        uploadManager = SingletonUtil.getInstance().uploadManager;

        // Receives fixes from the service started in checkLocationPermission. onDestroy
        // unregisters it.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("location_has_change_receive");
        registerReceiver(locationChangeBroadcastReceiver,intentFilter);

        // Registered after the views are bound and the receiver is set up, so every subscriber can
        // safely use them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop audio record
        if (audioMessageHelper != null) {
            // Leaving the screen during a press ends the recording as cancelled, so no clip is
            // attached or sent.
            onEndAudioRecord(true);
        }
    }

    @Override
    protected void onDestroy() {
        if (locationChangeBroadcastReceiver!=null){
            unregisterReceiver(locationChangeBroadcastReceiver);
        }

        // Releases the recorder only if a press ever created it.
        if(audioMessageHelper != null) {
            audioMessageHelper.destroyAudioRecorder();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedBagEvent redBagEvent) {
        if(1==redBagEvent.eventType){
            createDynamicDataToServer(redBagEvent.redBagDS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleOfFriendsDynamicEvent circleOfFriendsDynamicEvent) {
        if(CircleOfFriendsDynamicEvent.SHOW_RULE_SETTING_FINISH==circleOfFriendsDynamicEvent.eventType){
            showRule=circleOfFriendsDynamicEvent.showRule;

            switch (showRule){
                case 1:
                    tv_show_rule.setText("公开");
                    break;
                case 2:
                    tv_show_rule.setText("私密");
                    break;
                case 3:
                    tv_show_rule.setText("只给好友、粉丝看");
                    break;
                case 4:
                    tv_show_rule.setText("只给附近的人看");
                    break;
                case 5:
                    tv_show_rule.setText("部分可见");
                    if(circleOfFriendsDynamicEvent.usersList.size()>1){
                        StringBuilder stringBuilder=new StringBuilder();
                        for (int i=0;i<circleOfFriendsDynamicEvent.usersList.size();i++){
                            stringBuilder.append(circleOfFriendsDynamicEvent.usersList.get(i)).append(",");
                        }
                        showRulesUsers = stringBuilder.toString();
                    }else {
                        showRulesUsers=circleOfFriendsDynamicEvent.usersList.get(0);
                    }
                    break;
                case 6:
                    tv_show_rule.setText("部分不可见");
                    if(circleOfFriendsDynamicEvent.usersList.size()>1){
                        StringBuilder stringBuilder=new StringBuilder();
                        for (int i=0;i<circleOfFriendsDynamicEvent.usersList.size();i++){
                            stringBuilder.append(circleOfFriendsDynamicEvent.usersList.get(i)).append(",");
                        }
                        showRulesUsers = stringBuilder.toString();
                    }else {
                        showRulesUsers=circleOfFriendsDynamicEvent.usersList.get(0);
                    }
                    break;
                case 7:
                    tv_show_rule.setText("只给好友看");
                    break;
                case 8:
                    tv_show_rule.setText("只给粉丝看");
                    break;
                default:break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShootEvent shootEvent) {
        MediaBean mediaBean=new MediaBean();
        mediaBean.beanType=shootEvent.beanType;
        mediaBean.fileName=shootEvent.fileName;
        if(shootEvent.beanType==ShootEvent.PICTURE_BEAN){
            mediaBean.imageUrl=shootEvent.imageUrl;
        }else {
            mediaBean.videoUrl=shootEvent.videoUrl;
            mediaBean.videoThumbnailUrl=shootEvent.videoThumbnailUrl;
        }

        //新加入视频，或新图片与已有媒体类型不同时清空
        if(mediaBeanList.size()>1){
            if(mediaBean.beanType==AUDIO_TYPE){
                mediaBeanList.clear();
                mediaBeanList.add(addMediaBeanIcon);
            }else if(mediaBean.beanType==PICTURE_TYPE){
                if(mediaBean.beanType!=mediaBeanList.get(0).beanType){
                    mediaBeanList.clear();
                    mediaBeanList.add(addMediaBeanIcon);
                }
            }
        }

        mediaBeanList.add(0,mediaBean);
        mediaAdapter.replace(mediaBeanList);
        mediaAdapter.notifyDataSetChanged();

        if(mediaBeanList.size()>1&&mediaBeanList.get(0).beanType==PICTURE_TYPE){
            previewPictureUrlList.clear();
            // Skipping VIDEO_TYPE drops the placeholder from the previews.
            for (MediaBean mediaBean1:mediaBeanList){
                if(mediaBean1.beanType!=VIDEO_TYPE){
                    previewPictureUrlList.add(mediaBean1.imageUrl);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QiNiuYunEvent qiNiuYunEvent) {
        if(isUpLoadPictureFinish&&isUpLoadAudioFinish&&isUpLoadVideoFinish){
            if(!hasPostDynamic){
                if(et_text_dynamic.getText().toString().equals("")&&pictureUrlBuilder.toString().equals("")&&audioUrl.equals("")&&videoUrl.equals("")){
                    loadingDialog.dismiss();
                    Toast.makeText(this, "请发布有效内容"+pictureUrlBuilder.toString(), Toast.LENGTH_SHORT).show();
                }else {
                    postDynamicToServer();
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewDynamicEvent newDynamicEvent) {
        if("want_to_post_a_audio_dynamic".equals(newDynamicEvent.eventType)){
            audioFileUrl=newDynamicEvent.audioFile.getAbsolutePath();
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(audioFileUrl);
                mp.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            double seconds = mp.getDuration();
            mp.release();
            rl_show_audio.setVisibility(View.VISIBLE);
            audioPlayer.setDataSource(newDynamicEvent.audioFile.getAbsolutePath());
            tv_total_time.setText(AndroidDateFormate.MediaShowTimeFormate((int) seconds / 1000));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent locationEvent) {
        if(locationEvent.eventType==LocationEvent.SELECTED_DYNAMIC_LOCATION_SUCCEED_TO_POST){
            if(locationEvent.poiItem!=null){
                tv_location.setText(locationEvent.poiItem.getCityName()+locationEvent.poiItem.getTitle());
                iv_map_icon.setBackgroundResource(R.drawable.dynamic_has_location);
                rl_delete_location.setVisibility(View.VISIBLE);
                this.latitude=locationEvent.latLng.latitude+"";
                this.longitude=locationEvent.latLng.longitude+"";
            }else {
                tv_location.setText("不显示地理位置");
                iv_map_icon.setBackgroundResource(R.drawable.dynamic_no_location);
                rl_delete_location.setVisibility(View.GONE);
                latitude="";
                longitude="";
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAlbumEvent selectAlbumEvent) {
        for (int i=0;i<selectAlbumEvent.mediaBeanList.size();i++){
            MediaBean mediaBean=selectAlbumEvent.mediaBeanList.get(i);
            //新加入视频，或新图片与已有媒体类型不同时清空
            if(mediaBeanList.size()>1){
                if(mediaBean.beanType==AUDIO_TYPE){
                    mediaBeanList.clear();
                    mediaBeanList.add(addMediaBeanIcon);
                }else if(mediaBean.beanType==PICTURE_TYPE){
                    if(mediaBean.beanType!=mediaBeanList.get(0).beanType){
                        mediaBeanList.clear();
                        mediaBeanList.add(addMediaBeanIcon);
                    }
                }
            }

            mediaBeanList.add(0,mediaBean);
            mediaAdapter.replace(mediaBeanList);
            mediaAdapter.notifyDataSetChanged();

            if(mediaBeanList.size()>1&&mediaBeanList.get(0).beanType==PICTURE_TYPE){
                previewPictureUrlList.clear();
                for (MediaBean mediaBean1:mediaBeanList){
                    if(mediaBean1.beanType!=VIDEO_TYPE){
                        previewPictureUrlList.add(mediaBean1.imageUrl);
                    }
                }
            }
        }
    }

    private void postDynamicToServer() {
        // Sends the request built by createDynamicDataToServer and the upload callbacks as JSON,
        // tagged with this activity. Code 200 leads to saveDynamicDataToLocal, which closes the
        // dialog and the screen. Any other code, or a transport error, closes the dialog and shows
        // a failure toast, leaving the screen open to try again.
        Gson gson=new Gson();
        String dynamicRequestJson=gson.toJson(dynamicRequest);
        LogUtil.d("dynamicRequest",dynamicRequestJson);
        OkGo.<String>post("http://api.example/rice-main-business/user/circle/create")
                .tag(this)
                .upJson(dynamicRequestJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("动态返回", response.body());
                        DynamicResponse dynamicResponse = gson.fromJson(response.body(), DynamicResponse.class);
                        if(dynamicResponse.code==200){
                            LogUtil.d("动态返回",dynamicResponse.msg.sayText);
                            saveDynamicDataToLocal(dynamicResponse);
                        }else {
                            loadingDialog.dismiss();
                            Toast.makeText(CreateDynamicActivity.this,"发布失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        LogUtil.d("动态发布","失败");
                        Toast.makeText(CreateDynamicActivity.this,"发布失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initAudioRecordButton() {
        // Press-and-hold recording. Down starts the timer and the recorder and notes where the
        // finger landed, and move tracks the finger. Up or cancel then compares the vertical
        // travel: more than 25 px up cancels, more than 25 px down ends and goes to the audition
        // screen, and anything smaller attaches the clip here. For example, press at y=100 and
        // lift at y=60 gives -40, a cancel. Returning true keeps the rest of the gesture coming to
        // this listener.
        startAudio.setOnTouchListener((v, event) -> {
            // 如果手指离开屏幕则取消
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 手指按下，录制消息
                touched = true;
                Glide.with(CreateDynamicActivity.this).load(R.drawable.recording).into(audioStartBg);
                audioStartBg.setVisibility(View.VISIBLE);
                audioHintTop.setText("手指向上滑动取消");
                audioHintBottom.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                time.setBase(SystemClock.elapsedRealtime());
                time.start();
                // The recorder must exist before onStartAudioRecord calls startRecord on it.
                initAudioRecord();
                onStartAudioRecord();

                mPosX = event.getX();
                mPosY = event.getY();
                mCurPosX = mPosX;
                mCurPosY = mPosY;

            } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_UP) {
                // 手指松开，结束录制消息
                touched = false;
                if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                    //向下滑动
                    LogUtil.d("新滑动方向","下");
                    audioHintTop.setText("按住说话");
                    audioHintBottom.setVisibility(View.GONE);
                    time.setBase(SystemClock.elapsedRealtime());
                    isSendRightNow = false;
                    onEndAudioRecord(false);
                } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                    //向上滑动
                    LogUtil.d("新滑动方向","向上");
                    audioHintTop.setText("按住说话");
                    audioHintBottom.setVisibility(View.GONE);
                    onEndAudioRecord(true);
                }else {
                    LogUtil.d("新滑动方向","释放立即发送");
                    audioHintTop.setText("按住说话");
                    audioHintBottom.setVisibility(View.GONE);
                    isSendRightNow=true;
                    onEndAudioRecord(false);
                }
                time.setVisibility(View.INVISIBLE);
                audioStartBg.setVisibility(View.INVISIBLE);
                time.setBase(SystemClock.elapsedRealtime());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE){

                mCurPosX = event.getX();
                mCurPosY = event.getY();
            }
            return true;
        });
    }

    private void initAudioRecord() {
        // Created once, with the UI kit's record type and maximum length, and with this activity
        // as its callback.
        if(audioMessageHelper == null) {
            UIKitOptions options = NimUIKitImpl.getOptions();
            audioMessageHelper = new AudioRecorder(this, options.audioRecordType, options.audioRecordMaxTime, this);

        }
    }

    @Override
    public void onRecordSuccess(File file, long audioLength, RecordType recordType) {

        String recordFileUrl=file.getAbsolutePath();

        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(recordFileUrl);
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        double seconds = mp.getDuration();
        mp.release();

        if(isSendRightNow){
            audioFileUrl=recordFileUrl;
            rl_show_audio.setVisibility(View.VISIBLE);
            audioPlayer.setDataSource(file.getAbsolutePath());
            tv_total_time.setText(AndroidDateFormate.MediaShowTimeFormate((int) seconds / 1000));

        }else {
            VoiceAuditionActivity.actionStar(this,file.getPath());
        }

    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {

    }

    private void onStartAudioRecord() {
        // Marks that a recording was attempted, so a later failure shows a toast.
        started = true;
        audioMessageHelper.startRecord();
    }

    private void onEndAudioRecord(boolean cancel) {
        // Needs the recorder built by initAudioRecord, which is why onPause checks for null first.
        // The flag tells the recorder whether this end is a cancel.
        audioMessageHelper.completeRecord(cancel);
    }

    @Override
    public void onRecordFail() {
        if (started) {
            Toast.makeText(CreateDynamicActivity.this, R.string.recording_error,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        EasyAlertDialogHelper.createOkCancelDiolag(this, "",
                getString(R.string.recording_max_time), false,
                new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doOkAction() {
                        audioMessageHelper.handleEndRecord(true, maxTime);
                    }

                    @Override
                    public void doCancelAction() {
                    }
                }).show();
    }

    public boolean isRecording() {
        // false before the first press, since the recorder is only created then.
        return audioMessageHelper != null && audioMessageHelper.isRecording();
    }

    @Override
    protected void initData() {
        // Runs before initUI. It creates every list so later code can assume they exist, and puts
        // an optional single item ahead of the placeholder.
        transferMediaBean= (MediaBean) getIntent().getSerializableExtra("media_bean");
        pictureUrlBuilder=new StringBuilder();
        previewPictureUrlList=new ArrayList<>();
        imageViewList=new ArrayList<>();
        mediaBeanList=new ArrayList<>();
        if(transferMediaBean!=null){
            mediaBeanList.add(transferMediaBean);
            previewPictureUrlList.add(transferMediaBean.imageUrl);
        }
        //最后一个是加入媒体文件的占位图片
        addMediaBeanIcon=new MediaBean();
        addMediaBeanIcon.beanType=VIDEO_TYPE;
        mediaBeanList.add(addMediaBeanIcon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvDynamicType:    //切换动态类型
                // Switching mode changes the title action and the banner text only; the media and
                // text stay as they are.
                isNormalDynamicType=!isNormalDynamicType;
                initDynamicTypeUI();
                break;
            case R.id.rlTitleBack:
                KeyboardUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.tvTitleEndTxt:
                // Rules 1 (public) and 4 (nearby) need a location. break leaves the switch without
                // publishing.
                if(showRule==1||showRule==4){
                    if(latitude.equals("")){
                        Toast.makeText(this, "请公开您的地理位置", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                // A normal post goes straight to the upload step. redBagDS is read only in red-bag
                // mode, so null is fine here.
                if(isNormalDynamicType){
                    createDynamicDataToServer(null);
                }else {
                    // A red-bag post allows one media kind. Grid media and a voice clip together
                    // count 2 and are refused. No media and empty text is refused too. Otherwise
                    // the red-bag settings screen opens, and publishing resumes when its
                    // RedBagEvent arrives.
                    int mediaAndContentNum=0;
                    if(mediaBeanList.size()>1){
                        ++mediaAndContentNum;
                    }
                    if(!audioFileUrl.equals("")){
                        ++mediaAndContentNum;
                    }

                    if(mediaAndContentNum>1){
                        Toast.makeText(this, "红包动态的媒体类型只能语音图片视频三选一", Toast.LENGTH_SHORT).show();
                        break;
                    }else if(mediaAndContentNum==0&&et_text_dynamic.getText().toString().equals("")){
                        Toast.makeText(this, "请发布有效内容", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    RedBagDataSettingActivity.actionStar(this,4);
                }
                break;
            case R.id.rl_limit_setting:
                startActivity(new Intent(this,ShowDynamicLimitSettingActivity.class));
                break;
            // As with "不显示地理位置" in the picker, the coordinates are cleared too.
            case R.id.rl_delete_location:
                tv_location.setText("不显示地理位置");
                tv_location.setTextColor(getResources().getColor(R.color.color999999));
                iv_map_icon.setBackgroundResource(R.drawable.dynamic_no_location);
                rl_delete_location.setVisibility(View.GONE);
                latitude="";
                longitude="";
                break;
            case R.id.iv_record:
                LogUtil.d("iv_record","666666");
                KeyboardUtil.closeKeyboard(this);
                vpFace.setVisibility(View.GONE);
                // The voice panel toggles, and the keyboard and face panel close so only one input
                // panel shows.
                if(rootAudioLayout.getVisibility()==View.VISIBLE){
                    rootAudioLayout.setVisibility(View.GONE);
                }else {
                    rootAudioLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_delete_audio:
                // Clearing audioFileUrl keeps the clip out of the next publish, and the bar is
                // reset to zero.
                rl_show_audio.setVisibility(View.GONE);
                tv_total_time.setText("");
                sb_play_audio.setProgress(0);
                audioFileUrl="";
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                break;
            case R.id.iv_camera:
                KeyboardUtil.closeKeyboard(this);
                startActivity(new Intent(this, ShootActivity.class));
                break;
            case R.id.iv_album:
                KeyboardUtil.closeKeyboard(this);
                vpFace.setVisibility(View.GONE);
                rootAudioLayout.setVisibility(View.GONE);
                // Passes how many items are already picked, which is the list size minus the
                // placeholder.
                ShowAlbumActivity.actionStar(this,"open_album_to_create_dynamic_from_create_dynamic",mediaBeanList.size()-1,12);
                break;
            case R.id.iv_dynamic_play_audio:
                // The button toggles the state. onCompletion resets it when a clip plays to its
                // end.
                if (isPlayAudio){
                    isPlayAudio=false;
                }else {
                    isPlayAudio=true;
                }
                if(isPlayAudio){
                    iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                    audioPlayer.start(AudioManager.STREAM_MUSIC);
                }else {
                    iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                    audioPlayer.stop();
                }
                break;
            case R.id.iv_face:
                KeyboardUtil.closeKeyboard(this);
                rootAudioLayout.setVisibility(View.GONE);
                // The face pager opens on its first page and focuses the text box, so picked faces
                // land at the cursor.
                if(vpFace.getVisibility()==View.GONE){
                    vpFace.setVisibility(View.VISIBLE);
                    vpFace.setCurrentItem(0);
                    et_text_dynamic.requestFocus();
                }else {
                    vpFace.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_hot_topic:
                break;
            case R.id.rl_dynamic_location:
                            // The picker opens at the current coordinates, which are also saved to
                            // preferences as "lat" and "lot". With no location, "0" and 0.0 are
                            // used. The user's choice comes back as a LocationEvent.
                            RxPermissions.getInstance(CreateDynamicActivity.this)
                                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if(aBoolean){
                                                if(latitude!=null&&!latitude.equals("")){
                                                    SharePreferenceUtil.saveString(CreateDynamicActivity.this, "lat", latitude);
                                                    SharePreferenceUtil.saveString(CreateDynamicActivity.this, "lot", longitude);
                                                    NewSelectLocationActivity.actionStar(CreateDynamicActivity.this,true,Double.parseDouble(latitude),Double.parseDouble(longitude));
                                                }else {
                                                    SharePreferenceUtil.saveString(CreateDynamicActivity.this, "lat", "0");
                                                    SharePreferenceUtil.saveString(CreateDynamicActivity.this, "lot", "0");
                                                    NewSelectLocationActivity.actionStar(CreateDynamicActivity.this,true,0.0,0.0);
                                                }
                                            }else {
                                                Toast.makeText(getApplicationContext(), "无权限获取您的位置", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                break;
        }
    }

    private void initDynamicTypeUI() {
        // The title action reads done for a normal post and next for a red-bag post, since a
        // red-bag post passes through the settings screen first. The banner is colored with HTML
        // font tags.
        if(isNormalDynamicType){
            tvTitleEndTxt.setText("完成");
            tvDynamicType.setText(Html.fromHtml("当前为<font color='#8352d9'>普通动态</font>，点击切换为<font color='#FF0000'>红包动态</font>。"));
        }else {
            tvTitleEndTxt.setText("下一步");
            tvDynamicType.setText(Html.fromHtml("当前为<font color='#8352d9'>红包动态</font>，点击切换为<font color='#FF0000'>普通动态</font>。"));
        }
    }

    /**
     * Starts one publish attempt. It resets the picture addresses and the three flags, then fills
     * in text, place label, time, coordinates, rule and user id. Pictures upload one after another
     * from index 0, while a clip in audioFileUrl and a video at the front of the grid upload
     * independently. When no upload started, the final QiNiuYunEvent sends at once; otherwise the
     * last upload to finish triggers the send. The stored account row also gets these coordinates.
     */
    private void createDynamicDataToServer(RedBagDS redBagDS) {
        loadingDialog.show();
        dynamicRequest = new DynamicRequest();
        // Clearing here keeps addresses from an earlier failed attempt out of sayImages.
        pictureUrlBuilder.setLength(0);
        isUpLoadPictureFinish=true;
        isUpLoadAudioFinish=true;
        isUpLoadVideoFinish=true;
        if(!isNormalDynamicType){
            dynamicRequest.redRule=redBagDS.redRule;
            dynamicRequest.redId=redBagDS.redBagId;
        }

        dynamicRequest.sayAddress=tv_location.getText().toString();
        dynamicRequest.sayText=et_text_dynamic.getText().toString();
        dynamicRequest.sayDate= GeneralUtil.dataToStringForLineTypeSecond(new Date());

        //开启媒体文件上传
        if((mediaBeanList.size()>1)&&(mediaBeanList.get(0).beanType==PICTURE_TYPE)){
            isUpLoadPictureFinish=false;
            upLoadFileToQiNiuYunServer(PICTURE_TYPE,mediaBeanList.get(0).imageUrl,0);
        }

        if(!audioFileUrl.equals("")){
            isUpLoadAudioFinish=false;
            upLoadFileToQiNiuYunServer(AUDIO_TYPE,audioFileUrl,-1);
        }

        // 媒体列表中视频的beanType为2
        if((mediaBeanList.size()>1)&&(mediaBeanList.get(0).beanType==AUDIO_TYPE)){
            isUpLoadVideoFinish=false;
            upLoadFileToQiNiuYunServer(VIDEO_TYPE,mediaBeanList.get(0).videoUrl,-1);
        }

        dynamicRequest.latitude=latitude;
        dynamicRequest.longitude=longitude;
        dynamicRequest.showRules=showRule;

        // Expects a stored account row for the current user; get(0) throws if there is none.
        List<AccountDS> accountDSList=DataSupport.where("userId = ?",FanMiCache.getAccount()).find(AccountDS.class);
        AccountDS accountDS=accountDSList.get(0);
        accountDS.longitude=longitude;
        accountDS.latitude=latitude;
        accountDS.updateAll("userId = ?",FanMiCache.getAccount());

        switch (showRule){
            case 5:
                dynamicRequest.showRulesUsers=showRulesUsers;
                break;
            case 6:
                dynamicRequest.showRulesUsers=showRulesUsers;
                break;
        }

        // The account id must be numeric for parseInt.
        dynamicRequest.userId=Integer.parseInt(FanMiCache.getAccount());

        EventBus.getDefault().post(new QiNiuYunEvent());
    }

    /**
     * Copies the server's version of the new post into a local DynamicDS row, with numbers stored
     * as strings. It then closes the dialog, posts POST_A_NEW_DYNAMIC so listeners can refresh,
     * and finishes the screen.
     */
    private void saveDynamicDataToLocal(DynamicResponse dynamicResponse) {
        DynamicDS dynamicDS=new DynamicDS();
        dynamicDS.userId=FanMiCache.getAccount();
        dynamicDS.accountId=FanMiCache.getAccount();
        dynamicDS.dynamicId=dynamicResponse.msg.id+"";
        dynamicDS.dynamicText=dynamicResponse.msg.sayText;
        dynamicDS.dynamicAddress=dynamicResponse.msg.sayAddress;
        dynamicDS.dynamicDate=dynamicResponse.msg.sayDate;
        dynamicDS.dynamicImagesUrl=dynamicResponse.msg.sayImages;
        dynamicDS.dynamicVideoUrl=dynamicResponse.msg.sayRadios;
        dynamicDS.likeNum=dynamicResponse.msg.thumbsCount+"";
        dynamicDS.showRules=dynamicResponse.msg.showRules+"";
        dynamicDS.showRulesUsers=dynamicResponse.msg.showRulesUsers;
        dynamicDS.dynamicAudioUrl=dynamicResponse.msg.sayVoice;
        dynamicDS.longitude=dynamicResponse.msg.longitude;
        dynamicDS.latitude=dynamicResponse.msg.latitude;
        dynamicDS.readCount=dynamicResponse.msg.readCount+"";
        dynamicDS.save();
        DataSupport.where("accountId = ?",FanMiCache.getAccount()).find(DynamicDS.class);
        loadingDialog.dismiss();

        CircleOfFriendsDynamicEvent circleOfFriendsDynamicEvent=new CircleOfFriendsDynamicEvent();
        circleOfFriendsDynamicEvent.eventType=CircleOfFriendsDynamicEvent.POST_A_NEW_DYNAMIC;
        EventBus.getDefault().post(circleOfFriendsDynamicEvent);
        finish();
    }

    @Override
    public void onPrepared() {
        // Once the clip is ready, the seek bar's maximum becomes its length in ms, so onPlaying
        // can pass positions straight through.
        tv_total_time.setText(GeneralUtil.timeParse(audioPlayer.getDuration()));
        sb_play_audio.setMax((int) audioPlayer.getDuration());
    }

    @Override
    public void onCompletion() {
        // Resets the button and the bar, and flips isPlayAudio back to false so the next tap
        // starts playback again.
        iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
        sb_play_audio.setProgress(0);
        isPlayAudio=!isPlayAudio;
    }

    @Override
    public void onBackPressed() {
        // Back closes things in this order: the full-screen image preview, then the voice panel,
        // then the face panel. Only when all of them are closed does it leave the screen.
        if (!imageWatcher.handleBackPressed()) {
            if(rootAudioLayout.getVisibility()==View.VISIBLE){
                rootAudioLayout.setVisibility(View.GONE);
            }else if (vpFace.getVisibility()==View.VISIBLE){
                vpFace.setVisibility(View.GONE);
            }else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    public void hideAllInputLayout(){
        // Hides the voice panel and the keyboard; the face pager is left as it is.
        rootAudioLayout.setVisibility(View.GONE);
        KeyboardUtil.closeKeyboard(this);
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onPlaying(long curPosition) {
        // Progress is in ms, matching the maximum set in onPrepared. The elapsed label uses the
        // callback's position.
        sb_play_audio.setProgress((int) audioPlayer.getCurrentPosition());
        refresh_time.setText(GeneralUtil.timeParse(curPosition));
    }

    @Override
    public void onInterrupt() {

    }

    /**
     * Applies only the first non-blank fix. It updates the label and icon, the stored account row,
     * and the fields used by the next publish. After that isFirstLoc stays false, so later
     * broadcasts change nothing.
     */
    private BroadcastReceiver locationChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("location_has_change_receive".equals(intent.getAction())){
                String result = intent.getStringExtra("result");
                if(result!=null&&!result.trim().equals("")){
                    if(isFirstLoc){
                        String longitude=intent.getStringExtra("longitude");
                        String latitude=intent.getStringExtra("latitude");
                        String poiName=intent.getStringExtra("poiName");
                        tv_location.setText(poiName);
                        iv_map_icon.setBackgroundResource(R.drawable.dynamic_has_location);
                        List<AccountDS> accountDSList=DataSupport.where("userId = ?", FanMiCache.getAccount()).find(AccountDS.class);
                        AccountDS accountDS=accountDSList.get(0);
                        accountDS.longitude=longitude;
                        accountDS.latitude=latitude;
                        accountDS.updateAll("userId = ?",FanMiCache.getAccount());
                        CreateDynamicActivity.this.latitude=latitude;
                        CreateDynamicActivity.this.longitude=longitude;
                        LogUtil.d("locationResult",result);
                        isFirstLoc=false;
                    }
                }
            }
        }
    };

    /**
     * Uploads one file to cloud storage and records its address in dynamicRequest. Pictures chain:
     * each success appends "address," and calls this again for picturePos + 1, and reaching
     * picturePos == size - 1 (the placeholder) ends the chain. With [p1, p2, placeholder] the
     * calls run for 0, 1 and 2, and the third writes "a1,a2," into sayImages, sets the picture
     * flag and posts QiNiuYunEvent. Audio and video first record their length. A fresh token is
     * fetched before every upload.
     */
    private void upLoadFileToQiNiuYunServer(int fileType,String filePath,int picturePos) {
        //1==图片，2==音频，3==视频
        if(fileType==PICTURE_TYPE&&picturePos==mediaBeanList.size()-1){
            dynamicRequest.sayImages=pictureUrlBuilder.toString();
            isUpLoadPictureFinish=true;
            EventBus.getDefault().post(new QiNiuYunEvent());
        }else {
            if(fileType!=PICTURE_TYPE){
                MediaPlayer mp = new MediaPlayer();
                try {
                    mp.setDataSource(filePath);
                    mp.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                double totalLength = mp.getDuration();
                mp.release();
                if(fileType==AUDIO_TYPE){
                    // Whole seconds as text: 12800 ms gives "12".
                    dynamicRequest.sayVoiceLength=""+(int)totalLength / 1000;
                }else {
                    dynamicRequest.sayRadiosLength=""+(int)totalLength / 1000;
                }
            }

            // Any failure in this chain closes the dialog with a toast and leaves its flag false,
            // so the post is not sent.
            OkGo.<String>get("http://api.example/rice-main-business/qiniu/uptoken")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                qiNiuYunToken=jsonObject.getString("uptoken");
                                switch (fileType){
                                    case PICTURE_TYPE:
                                         // Putting System.nanoTime() before the file name gives
                                         // each upload its own key, even when the same file is
                                         // uploaded twice.
                                         String key="fanmi/dynamic_picture/" + System.nanoTime() + "/" + new File(filePath).getName();
                                         uploadManager.put(filePath, key, qiNiuYunToken,
                                                new UpCompletionHandler() {
                                                    @Override
                                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                                        if (info.isOK()) {
                                                            pictureUrlBuilder.append("http://files.example/").append(key).append(",");
                                                            // The next index is read only after this upload
                                                            // succeeds. After the last real picture this yields
                                                            // the placeholder, whose position ends the chain at
                                                            // the top of the method.
                                                            upLoadFileToQiNiuYunServer(PICTURE_TYPE,mediaBeanList.get(picturePos+1).imageUrl,picturePos+1);
                                                        }else {
                                                            onUpLoadFileFail();
                                                        }
                                                    }
                                                }, new UploadOptions(null, null, true, null, null));
                                        break;
                                    case AUDIO_TYPE:
                                         String keyAudio="fanmi/dynamic_audio/" + System.nanoTime() + "/" + new File(filePath).getName();
                                         uploadManager.put(filePath, keyAudio, qiNiuYunToken,
                                                new UpCompletionHandler() {
                                                    @Override
                                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                                        if (info.isOK()) {
                                                            audioUrl="http://files.example/"+key;
                                                            dynamicRequest.sayVoice=audioUrl;
                                                            isUpLoadAudioFinish=true;
                                                            EventBus.getDefault().post(new QiNiuYunEvent());
                                                        }else {
                                                            onUpLoadFileFail();
                                                        }
                                                    }
                                                }, new UploadOptions(null, null, true, null, null));
                                        break;
                                    case VIDEO_TYPE:
                                         String keyVideo="fanmi/dynamic_video/" + System.nanoTime() + "/" + new File(filePath).getName();
                                         uploadManager.put(filePath, keyVideo, qiNiuYunToken,
                                                new UpCompletionHandler() {
                                                    @Override
                                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                                        if (info.isOK()) {
                                                            videoUrl="http://files.example/"+key;
                                                            dynamicRequest.sayRadios=videoUrl;
                                                            isUpLoadVideoFinish=true;
                                                            EventBus.getDefault().post(new QiNiuYunEvent());
                                                        }else {
                                                            onUpLoadFileFail();
                                                        }
                                                    }
                                                }, new UploadOptions(null, null, true, null, null));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onUpLoadFileFail();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            LogUtil.d("获取七牛云token失败", "onFailure: =====>responseBody:" + response.body());
                            onUpLoadFileFail();
                        }
                    });
        }
    }

    private void onUpLoadFileFail() {
        loadingDialog.dismiss();
        Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses one tile layout for every entry; MediaHolder does the work for each type.
     */
    public class MediaAdapter extends RecyclerAdapter<MediaBean> {
        @Override
        protected int getItemViewType(int position, MediaBean mediaBean) {
            return R.layout.item_dynamic_selected_media;
        }

        @Override
        protected ViewHolder<MediaBean> onCreateViewHolder(View root, int viewType) {
            return new MediaHolder(root);
        }
    }

    class MediaHolder extends RecyclerAdapter.ViewHolder<MediaBean>{

        @BindView(R.id.iv_selected_media)
        ImageView iv_selected_media;
        @BindView(R.id.ivDeleteSelectedMedia)
        ImageView iv_delete_selected_media;

        public MediaHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(MediaBean mediaBean) {
            if(mediaBean.beanType==VIDEO_TYPE){
                iv_delete_selected_media.setVisibility(View.GONE);
                if(mediaBeanList.size()>1){
                    iv_selected_media.setVisibility(View.VISIBLE);
                    GlideUtil.load(CreateDynamicActivity.this, R.drawable.add_picture_icon, iv_selected_media,new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
                    iv_selected_media.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowAlbumActivity.actionStar(CreateDynamicActivity.this,"open_album_to_create_dynamic_from_create_dynamic");
                        }
                    });
                }else {
                    iv_selected_media.setVisibility(View.GONE);
                }
            }else if(mediaBean.beanType==PICTURE_TYPE){
                iv_selected_media.setVisibility(View.VISIBLE);

                // Each picture view joins imageViewList only once, even when the view is rebound.
                if(!imageViewList.contains(iv_selected_media)){
                    imageViewList.add(iv_selected_media);
                }

                GlideUtil.load(CreateDynamicActivity.this, mediaBean.imageUrl, iv_selected_media,new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
                iv_selected_media.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageWatcher.show(iv_selected_media, imageViewList, previewPictureUrlList);
                    }
                });

                iv_delete_selected_media.setVisibility(View.VISIBLE);
                iv_delete_selected_media.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting removes the item and its preview address, then resyncs the
                        // adapter. The placeholder can't be removed because its delete icon stays
                        // hidden.
                        mediaBeanList.remove(mediaBean);
                        previewPictureUrlList.remove(mediaBean.imageUrl);
                        mediaAdapter.replace(mediaBeanList);
                        mediaAdapter.notifyDataSetChanged();
                        imageViewList.remove(iv_delete_selected_media);
                    }
                });
            } else if(mediaBean.beanType==AUDIO_TYPE){
                iv_selected_media.setVisibility(View.VISIBLE);
                GlideUtil.load(CreateDynamicActivity.this, Uri.fromFile(new File(mediaBean.videoUrl)), iv_selected_media,new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()).diskCacheStrategy(DiskCacheStrategy.NONE));
                iv_selected_media.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayVideoActivity.actionStar(CreateDynamicActivity.this,mediaBean);
                    }
                });

                iv_delete_selected_media.setVisibility(View.VISIBLE);
                iv_delete_selected_media.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mediaBeanList.remove(mediaBean);
                        mediaAdapter.replace(mediaBeanList);
                        mediaAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Fills each face page, with one cell layout for every face and for the delete cell.
     */
    private class FaceAdapter extends RecyclerAdapter<Face.Bean> {

        @Override
        protected int getItemViewType(int position, Face.Bean bean) {
            return R.layout.detail_face_layout;
        }

        @Override
        protected ViewHolder<Face.Bean> onCreateViewHolder(View root, int viewType) {
            return new FaceHolder(root);
        }
    }

    class FaceHolder extends RecyclerAdapter.ViewHolder<Face.Bean> {
        @BindView(R.id.ivFace)
        ImageView ivFace;
        @BindView(R.id.tvFaceName)
        TextView tvFaceName;

        public FaceHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(Face.Bean bean) {
            if (bean.key.equals("delete")) {
                Glide.with(CreateDynamicActivity.this).load(R.drawable.delete_face).into(ivFace);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KeyEvent keyEventDown=new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL);
                        KeyEvent keyEventUp=new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_DEL);
                        et_text_dynamic.onKeyDown(KeyEvent.KEYCODE_DEL,keyEventDown);
                        et_text_dynamic.onKeyUp(KeyEvent.KEYCODE_DEL,keyEventUp);
                    }
                });
            } else {
                tvFaceName.setText(bean.desc);
                Glide.with(CreateDynamicActivity.this).load(bean.preview).into(ivFace);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 调用工具类，将表情插入输入框
                        Face.inputFace(CreateDynamicActivity.this, et_text_dynamic.getEditableText(), bean, DensityUtils.dp2px(CreateDynamicActivity.this, 25));
                    }
                });
            }
        }
    }
}
