/*
 * Shows one person's skill listing, handed in as a TaskBean: profile header, star ratings, skill
 * video, up to five pictures, description, a voice clip, prices, the person's other skills, and
 * the comments on the chosen skill. onCreate runs initData, initUI and initEvent in that order.
 * initData reads the TaskBean and creates the audio player. initUI binds and fills the views and
 * requests all of the user's skills over HTTP. initEvent registers with EventBus and asks Service
 * for the chosen skill's comments, which come back through onEvent. Tapping another skill in the
 * horizontal list refills the skill section from that skill and requests its comments. The voice
 * clip is first downloaded to a file, and AudioPlayer's callbacks then drive the play icon, seek
 * bar and time texts.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.MySkillInfo;
import com.veltazo.app.fm.bean.TaskBean;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.service.MyNeedInfo;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.bean.service.SingleSkillInfo;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.ChooseOrderToAcceptOneSkillDialog;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditRoleInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class DetailSkillInfoActivity extends BaseActivity
        implements View.OnClickListener, OnPlayListener{

    @BindView(R.id.ivTitleBackIcon)
    View ivTitleBackIcon;
    @BindView(R.id.ivTitleEndIcon)
    View ivEndIcon;


    @BindView(R.id.civNeedHead)
    CircleImageView civNeedHead;
    @BindView(R.id.tvNeedName)
    TextView tvNeedName;

    /**
     * Total length of the voice clip. It is set when the download finishes and set again in
     * onPrepared.
     */
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;

    @BindView(R.id.sb_play_audio)
    SeekBar sb_play_audio;


    /**
     * Elapsed playback time. It is updated from onPlaying and reset to 00:00 in onCompletion.
     */
    @BindView(R.id.refresh_time)
    TextView refresh_time;

    @BindView(R.id.rlInfoRoot)
    View rlInfoRoot;
    @BindView(R.id.llSexBg)
    View llSexBg;
    @BindView(R.id.ivSexIcon)
    ImageView ivSexIcon;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.rbSkill)
    MaterialRatingBar rbSkill;
    @BindView(R.id.tvSkillNumber)
    TextView tvSkillNumber;
    @BindView(R.id.rbQuality)
    MaterialRatingBar rbQuality;
    @BindView(R.id.tvQualityNumber)
    TextView tvQualityNumber;
    @BindView(R.id.rbManner)
    MaterialRatingBar rbManner;
    @BindView(R.id.tvMannerNumber)
    TextView tvMannerNumber;
    @BindView(R.id.tvStartTotalNumber)
    TextView tvStartTotalNumber;
    @BindView(R.id.tvNoCommentHint)
    TextView tvNoCommentHint;

    /**
     * Three price slots filled by initAboutSkillUI. The prices that are present are packed into
     * the leading slots in the order offline, video, voice, and the third slot shows only when all
     * three exist.
     */
    @BindView(R.id.tvFirstMoneyType)
    TextView tvFirstMoneyType;
    @BindView(R.id.tvSecondMoneyType)
    TextView tvSecondMoneyType;
    @BindView(R.id.tvThirdMoneyType)
    TextView tvThirdMoneyType;



    @BindView(R.id.llVideoRoot)
    View llVideoRoot;
    @BindView(R.id.ivVideoHint)
    ImageView ivVideoHint;
    @BindView(R.id.llAlbumRoot)
    View llAlbumRoot;
    @BindView(R.id.tvMorePicHint)
    TextView tvMorePicHint;
    @BindView(R.id.tvSkillDesc)
    TextView tvSkillDesc;

    @BindView(R.id.rcvSkillCommentByText)
    RecyclerView rcvSkillComment;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvDistance)
    TextView tvDistance;

    @BindView(R.id.tvAcceptTask)
    View tvAcceptTask;


    @BindView(R.id.rcvAllSkill)
    RecyclerView rcvAllSkill;

    /**
     * Five fixed thumbnail slots. The album shows at most five pictures, and tvMorePicHint counts
     * any beyond that.
     */
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;

    //技能语音
    @BindView(R.id.iv_dynamic_play_audio)
    ImageView iv_dynamic_play_audio;


    /**
     * Full-screen picture viewer opened from the thumbnails. onBackPressed asks it first, so it
     * must exist (created in initData) before any Back press.
     */
    private ImageWatcher imageWatcher;


    /**
     * Id of the person whose skills are listed, taken from roleBasicInfoMessage in initData and
     * sent by requestUserSkillInfo.
     */
    private String skillUserId;
    private SkillCommentAdapter skillCommentAdapter;
    private SkillTypeAdapter skillTypeAdapter;


    /**
     * Thumbnail views that currently hold a picture, kept in the same order as skillImageUrls. It
     * is handed to imageWatcher with the URL list and rebuilt whenever initAboutSkillUI shows an
     * album.
     */
    private List<ImageView> imageViewList;
    /**
     * All picture URLs of the shown skill split on commas. It can hold more entries than the five
     * slots.
     */
    private String[] skillImageUrls;

    /**
     * artCategory of the skill now shown. SkillHolder highlights the row with this value and
     * ignores taps on it.
     */
    private int currentSkillType;
    /**
     * Video opened by a tap on llVideoRoot. It is set only when the shown skill has a video, which
     * is also the only case where that tap listener is attached.
     */
    private String currentVideoUrl;

    /**
     * The listing handed in through actionStar. initUI, initEvent and onClick all read its
     * skillResultsBean, so initData must set it first.
     */
    private TaskBean taskBean;
    /*技能语音*/
    private AudioPlayer audioPlayer;

    /**
     * Starts this screen for one listing. initData reads it back under the same "TaskBean" key
     * with getSerializableExtra and casts it.
     */
    public static void actionStar(Context context, TaskBean taskBean){
        Intent intent = new Intent(context, DetailSkillInfoActivity.class);
        intent.putExtra("TaskBean", taskBean);
        context.startActivity(intent);
    }


    @Override
    protected boolean needKeyBoardAutoVisible(){
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_skill_info);
        // Order matters. initData must run first because initUI reads taskBean and
        // initAboutSkillUI hands audioPlayer to the download. initEvent comes after initUI because
        // onEvent fills skillCommentAdapter, which initUI creates.
        initData();
        initUI();
        initEvent();


    }

    /**
     * Voice clip row. It is hidden when the skill has no clip or the user switches skills, and
     * shown again only by a finished download.
     */
    @BindView(R.id.rl_show_audio)
    View rl_show_audio;
    /**
     * Fills the header and skill section from taskBean and sets up both lists. It then starts the
     * request for all of the user's skills behind loadingDialog.
     */
    @Override
    protected void initUI(){
        // Every @BindView field stays null until this call, so it must precede any view access
        // below.
        ButterKnife.bind(this);

        //初始化姓名和头像
        GlideUtil.load(this, taskBean.skillResultsBean.roleBasicInfoMessage.roleHeadUrl, civNeedHead,null);
        tvNeedName.setText(taskBean.skillResultsBean.roleBasicInfoMessage.roleNickName);
        //初始化性别图标和年龄
        if(taskBean.skillResultsBean.roleBasicInfoMessage.sex == 1){
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            ivSexIcon.setBackgroundResource(R.drawable.man_sex);
        }else{
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            ivSexIcon.setBackgroundResource(R.drawable.female_sex);
        }
        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(taskBean.skillResultsBean.roleBasicInfoMessage.birthDate));

        //初始化技能相关控件
        initAboutSkillUI(null);

        //初始化所有技能展示
        rcvAllSkill.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is created before the request starts so that onSuccess has something to
        // fill.
        skillTypeAdapter = new SkillTypeAdapter();
        rcvAllSkill.setAdapter(skillTypeAdapter);
        // requestUserSkillInfo dismisses this dialog in both its success and error callbacks.
        loadingDialog.show();
        requestUserSkillInfo(skillUserId);

        //初始化星星和分数
        initRatingStarUI();
        rcvSkillComment.setLayoutManager(new LinearLayoutManager(this));
        // onEvent clears and refills this adapter whenever comments arrive for a skill.
        skillCommentAdapter = new SkillCommentAdapter();
        rcvSkillComment.setAdapter(skillCommentAdapter);

        //初始化约TA
        if(FanMiCache.getAccount().equals(taskBean.skillResultsBean.userId + "")){
            tvAcceptTask.setVisibility(View.GONE);
        }else{
            tvAcceptTask.setVisibility(View.VISIBLE);
        }

        //隐藏更多功能
        ivEndIcon.setVisibility(View.GONE);


    }

    //初始化星星和分数
    private void initRatingStarUI() {
        // Each score is rounded to a whole number by DecimalFormat("0"), which rounds half-even by
        // default, and parsed back to an int for the star bar. For example, 4.5 gives 4 stars and
        // 3.6 gives 4. The text beside the bar shows the unrounded score followed by 分.
        rbSkill.setRating(Integer.parseInt(new DecimalFormat("0").format(taskBean.skillResultsBean.artGreatArt)));
        rbManner.setRating(Integer.parseInt(new DecimalFormat("0").format(taskBean.skillResultsBean.artGreatBear)));
        rbQuality.setRating(Integer.parseInt(new DecimalFormat("0").format(taskBean.skillResultsBean.artGreatMass)));
        tvSkillNumber.setText(taskBean.skillResultsBean.artGreatArt + "分");
        tvMannerNumber.setText(taskBean.skillResultsBean.artGreatBear + "分");
        tvQualityNumber.setText(taskBean.skillResultsBean.artGreatMass + "分");
        tvStartTotalNumber.setText(taskBean.skillResultsBean.artGreat + "");
    }

    /**
     * Fills the video, album, description, voice and price views from one skill. A null argument
     * reads the same fields from taskBean.skillResultsBean (the first fill from initUI); otherwise
     * it reads the tapped skill's msgBean. Both branches follow the same steps.
     */
    private void initAboutSkillUI(MySkillInfo.MsgBean msgBean) {
        if(msgBean != null){
            // A null or empty video URL hides the row, so its tap listener can no longer fire.
            if(msgBean.artVideo != null && !msgBean.artVideo.equals("")){
                currentVideoUrl = msgBean.artVideo;
                GlideUtil.load(this, msgBean.artVideo, ivVideoHint, null);
                llVideoRoot.setVisibility(View.VISIBLE);
                llVideoRoot.setOnClickListener(this);
            }else{
                llVideoRoot.setVisibility(View.GONE);
            }
            if(msgBean.artImage != null && !msgBean.artImage.equals("")){
                llAlbumRoot.setVisibility(View.VISIBLE);
                // Example: "a,b,c,d,e,f,g" splits into seven URLs. The loop fills iv1 to iv5,
                // stops at j == 5, and the hint reads "+2". With two URLs, only iv1 and iv2 are
                // loaded and given tap listeners, and the hint is empty.
                skillImageUrls = msgBean.artImage.split(",");
                imageViewList = new ArrayList<>();
                // The slots are listed in screen order, so URL index j lands in slot j and
                // imageViewList keeps the same order as skillImageUrls.
                List<ImageView> list = new ArrayList<>();
                list.add(iv1);
                list.add(iv2);
                list.add(iv3);
                list.add(iv4);
                list.add(iv5);
                for(int j = 0; j < skillImageUrls.length; j++){
                    if(j == 5){
                        break;
                    }
                    imageViewList.add(list.get(j));
                    GlideUtil.load(this, skillImageUrls[j], list.get(j),
                            new RequestOptions()
                                    .error(R.drawable.load_error)
                                    .placeholder(R.drawable.pic_loading2)
                                    .transforms(new CenterCrop(), new GlideRoundTransform()));
                    // Taps on a slot go to onClick, which opens imageWatcher at that slot.
                    list.get(j).setOnClickListener(this);
                }
                if(skillImageUrls.length > 5){
                    tvMorePicHint.setText("+" + (skillImageUrls.length - 5));
                }else{
                    tvMorePicHint.setText("");
                }
            }else{
                llAlbumRoot.setVisibility(View.GONE);
            }
            tvSkillDesc.setText(msgBean.artText);
            // Only a non-empty voice URL starts a download. The voice row itself appears when the
            // download succeeds, not here.
            if(msgBean.artAudio != null && !msgBean.artAudio.equals("")){
                getAudioResourceFroServer(msgBean.artAudio, audioPlayer);
            }else{
                rl_show_audio.setVisibility(View.GONE);
            }
            //金额
            tvThirdMoneyType.setVisibility(View.VISIBLE);
            // Example: offline and voice prices set, video null. Slot one shows the offline price,
            // slot three is hidden, and slot two is cleared and then given the voice price.
            if(msgBean.artSortMoney != null){
                tvFirstMoneyType.setText("线下：" + msgBean.artSortMoney);
                if(msgBean.artVideoMoney != null){
                    tvSecondMoneyType.setText("视频：" + msgBean.artVideoMoney);
                    if(msgBean.artAudioMoney != null){
                        tvThirdMoneyType.setText("语音：" + msgBean.artAudioMoney);
                    }else{
                        tvThirdMoneyType.setVisibility(View.GONE);
                    }
                }else{
                    tvThirdMoneyType.setVisibility(View.GONE);
                    tvSecondMoneyType.setText("");
                    if(msgBean.artAudioMoney != null){
                        tvSecondMoneyType.setText("语音：" + msgBean.artAudioMoney);
                    }
                }
            }else if(msgBean.artVideoMoney != null){
                tvThirdMoneyType.setVisibility(View.GONE);
                tvFirstMoneyType.setText("视频：" + msgBean.artVideoMoney);
                if(msgBean.artAudioMoney != null){
                    tvSecondMoneyType.setText("语音：" + msgBean.artAudioMoney);
                }
            }else{
                tvThirdMoneyType.setVisibility(View.GONE);
                tvFirstMoneyType.setText("语音：" + msgBean.artAudioMoney);
            }
        }else{
            // Same steps as the branch above, but read from the listing handed in.
            if(taskBean.skillResultsBean.artVideo != null && !taskBean.skillResultsBean.artVideo.equals("")){
                currentVideoUrl = taskBean.skillResultsBean.artVideo;
                GlideUtil.load(this, taskBean.skillResultsBean.artVideo, ivVideoHint, null);
                llVideoRoot.setVisibility(View.VISIBLE);
                llVideoRoot.setOnClickListener(this);
            }else{
                llVideoRoot.setVisibility(View.GONE);
            }
            if(taskBean.skillResultsBean.artImage != null && !taskBean.skillResultsBean.artImage.equals("")){
                llAlbumRoot.setVisibility(View.VISIBLE);
                skillImageUrls = taskBean.skillResultsBean.artImage.split(",");
                List<ImageView> list = new ArrayList<>();
                list.add(iv1);
                list.add(iv2);
                list.add(iv3);
                list.add(iv4);
                list.add(iv5);
                imageViewList = new ArrayList<>();
                for(int j = 0; j < skillImageUrls.length; j++){
                    if(j == 5){
                        break;
                    }
                    imageViewList.add(list.get(j));
                    GlideUtil.load(this, skillImageUrls[j], imageViewList.get(j),
                            new RequestOptions()
                                    .error(R.drawable.load_error)
                                    .placeholder(R.drawable.pic_loading2)
                                    .transforms(new CenterCrop(), new GlideRoundTransform()));
                    imageViewList.get(j).setOnClickListener(this);
                }
                if(skillImageUrls.length > 5){
                    tvMorePicHint.setText("+" + (skillImageUrls.length - 5));
                }else{
                    tvMorePicHint.setText("");
                }
            }else{
                llAlbumRoot.setVisibility(View.GONE);
            }
            tvSkillDesc.setText(taskBean.skillResultsBean.artText);
            if(taskBean.skillResultsBean.artAudio != null && !taskBean.skillResultsBean.artAudio.equals("")){
                getAudioResourceFroServer(taskBean.skillResultsBean.artAudio, audioPlayer);
            }else{
                rl_show_audio.setVisibility(View.GONE);
            }
            //金额
            tvThirdMoneyType.setVisibility(View.VISIBLE);
            if(taskBean.skillResultsBean.artSortMoney != null){
                tvFirstMoneyType.setText("线下：" + taskBean.skillResultsBean.artSortMoney);
                if(taskBean.skillResultsBean.artVideoMoney != null){
                    tvSecondMoneyType.setText("视频：" + taskBean.skillResultsBean.artVideoMoney);
                    if(taskBean.skillResultsBean.artAudioMoney != null){
                        tvThirdMoneyType.setText("语音：" + taskBean.skillResultsBean.artAudioMoney);
                    }else{
                        tvThirdMoneyType.setVisibility(View.GONE);
                    }
                }else{
                    tvThirdMoneyType.setVisibility(View.GONE);
                    if(taskBean.skillResultsBean.artAudioMoney != null){
                        tvSecondMoneyType.setText("语音：" + taskBean.skillResultsBean.artAudioMoney);
                    }
                }
            }else if(taskBean.skillResultsBean.artVideoMoney != null){
                tvThirdMoneyType.setVisibility(View.GONE);
                tvFirstMoneyType.setText("视频：" + taskBean.skillResultsBean.artVideoMoney);
                if(taskBean.skillResultsBean.artAudioMoney != null){
                    tvSecondMoneyType.setText("语音：" + taskBean.skillResultsBean.artAudioMoney);
                }
            }else{
                tvThirdMoneyType.setVisibility(View.GONE);
                tvFirstMoneyType.setText("语音：" + taskBean.skillResultsBean.artAudioMoney);
            }
        }




    }
    /**
     * Absolute path of the downloaded voice file. Both AudioPlayer and a short-lived MediaPlayer
     * read from it.
     */
    private String localSkillAudioUrl;
    //下载服务器上技能的语音
    private void getAudioResourceFroServer(String netAudioUrl, AudioPlayer audioPlayer){
        // Downloads the clip with OkGo's FileCallback, tagged with this activity. On success the
        // file becomes AudioPlayer's source, and a temporary MediaPlayer prepares the same file
        // only to read its length before being released. The cast binds before the division, so a
        // duration of 65400.0 ms becomes 65400 and then 65 seconds for MediaShowTimeFormate.
        GetRequest<File> fileGetRequest = OkGo.<File>get(netAudioUrl).tag(this);
        fileGetRequest.execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response){
                localSkillAudioUrl = response.body().getAbsolutePath();
                audioPlayer.setDataSource(localSkillAudioUrl);
                //获取播放总时间
                MediaPlayer mediaPlayer = new MediaPlayer();
                try{
                    mediaPlayer.setDataSource(localSkillAudioUrl);
                    mediaPlayer.prepare();
                }catch(Exception e){
                    e.printStackTrace();
                }
                double duration = mediaPlayer.getDuration();
                mediaPlayer.release();
                // The voice row is made visible only at this point, once the file is local and its
                // length is known.
                rl_show_audio.setVisibility(View.VISIBLE);
                tv_total_time.setText(AndroidDateFormate.MediaShowTimeFormate((int) duration/1000));

            }

            @Override
            public void onError(Response<File> response){
            }
        });
    }

    /**
     * Wires the taps that onClick handles and registers for HomeServiceEvent. It then requests the
     * comments of the skill with id taskBean.skillResultsBean.id; the reply arrives through
     * onEvent.
     */
    @Override
    protected void initEvent(){
        ivTitleBackIcon.setOnClickListener(this);
        ivEndIcon.setOnClickListener(this);
        tvAcceptTask.setOnClickListener(this);
        rlInfoRoot.setOnClickListener(this);
        iv_dynamic_play_audio.setOnClickListener(this);

        EventBus.getDefault().register(this);
        new Service().getOneSkillDetailInfo(this, taskBean.skillResultsBean.id + "");
    }

    @Override
    protected void onDestroy(){
        audioPlayer = null;
        // Matches the register call in initEvent, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        // When imageWatcher returns true, the Back press is consumed and the activity stays open.
        if(imageWatcher.handleBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initData(){
        // The cast expects the extra that actionStar puts in. Without it taskBean is null and the
        // next line throws.
        taskBean = (TaskBean) getIntent().getSerializableExtra("TaskBean");
        // Concatenating with "" turns the id into the string form sent as the request parameter.
        skillUserId = taskBean.skillResultsBean.roleBasicInfoMessage.userId + "";
        currentSkillType = taskBean.skillResultsBean.artCategory;

        imageWatcher = User.initImageWatcher(this, loadingDialog);

        /*初始化技能语音*/
        audioPlayer = new AudioPlayer(this);
        audioPlayer.setOnPlayListener(this);
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.ivTitleBackIcon:
                finish();
                break;
            case R.id.ivTitleEndIcon:

                if(!FanMiCache.getAccount().equals(taskBean.skillResultsBean.userId + "")){
                    moreSettingPopupWindow = initMoreSettingPopupWindow(null, null);
                    // The icon's screen position chooses the popup's direction. On a display 1920
                    // px high, an icon top at y 1200 is past 960, so the popup is placed by
                    // User.calculatePopWindowPos and shifted 20 px left. At y 100 it drops down
                    // below the icon.
                    int[] location = new int[2];
                    ivEndIcon.getLocationOnScreen(location);
                    //图标在屏幕下半部分时向上弹出
                    if(location[1] > getWindowManager().getDefaultDisplay().getHeight() / 2){
                        int[] windowPos = User.calculatePopWindowPos(ivEndIcon, moreSettingView);
                        windowPos[0] -= 20;
                        moreSettingPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
                    }else{
                        moreSettingPopupWindow.showAsDropDown(ivEndIcon, 0, 0);
                    }
                    // Dims the whole window to 0.3 alpha while the popup is open. The popup's
                    // dismiss listener restores it to 1.
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.3f;
                    getWindow().setAttributes(params);
                }
                break;
            case R.id.tvAcceptTask:
                // requestMyNeedByServer dismisses this dialog in both its callbacks.
                loadingDialog.show();
                requestMyNeedByServer(taskBean);
                break;
            case R.id.llVideoRoot:
                PlayVideoActivity.actionStar(this, currentVideoUrl);
                break;

            case R.id.rlInfoRoot:
                // Another person's listing opens their role details. The viewer's own listing
                // opens the role editor with the locally stored RoleInfoDS whose roleId matches;
                // get(0) requires at least one such row.
                if(!FanMiCache.getAccount().equals(taskBean.skillResultsBean.userId + "")){
                    //点击头像进入角色详情页
                    RoleDetailInfoActivity.actionStar(this,
                            taskBean.skillResultsBean.userId + "");
                }else{
                    EditRoleInfoActivity.actionStar(this,
                            DataSupport.where("roleId=?", taskBean.skillResultsBean.roleId + "").find(RoleInfoDS.class).get(0));
                }
                break;
            case R.id.iv1:
                // Each thumbnail opens the viewer at its own view, passing the filled slots and
                // the full URL list.
                imageWatcher.show(iv1, imageViewList, Arrays.asList(skillImageUrls));
                break;
            case R.id.iv2:
                imageWatcher.show(iv2, imageViewList, Arrays.asList(skillImageUrls));
                break;
            case R.id.iv3:
                imageWatcher.show(iv3, imageViewList, Arrays.asList(skillImageUrls));
                break;
            case R.id.iv4:
                imageWatcher.show(iv4, imageViewList, Arrays.asList(skillImageUrls));
                break;
            case R.id.iv5:
                imageWatcher.show(iv5, imageViewList, Arrays.asList(skillImageUrls));
                break;
            case R.id.iv_dynamic_play_audio:
                //语音播放
                if(!audioPlayer.isPlaying()){
                    iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                    audioPlayer.start(AudioManager.STREAM_MUSIC);
                }else{
                    iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                    audioPlayer.stop();
                }
                break;
            default:
                break;
        }
    }

    //请求服务器的我的需求
    private void requestMyNeedByServer(final TaskBean taskBean){
        // Fetches the signed-in user's own requests and keeps those whose requestType equals the
        // listing's artCategory. For example, a category-3 listing keeps only requests of type 3.
        // The kept list, possibly empty, goes to ChooseOrderToAcceptOneSkillDialog with the
        // listing. A code other than 200 opens no dialog, but loadingDialog is dismissed either
        // way.
        OkGo.<String>get("http://www.fanmi.example/rice-main-business/server/user/action/request")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback(){
                    @Override
                    public void onSuccess(Response<String> response){
                        LogUtil.d("我的需求", response.body());
                        MyNeedInfo myNeedInfo = gson.fromJson(response.body(), MyNeedInfo.class);
                        if(myNeedInfo.code == 200){
                            List<MyNeedInfo.MsgBean> list = new ArrayList<>();
                            if(myNeedInfo.msg.size() > 0){
                                for(int i = 0; i < myNeedInfo.msg.size(); i++){
                                    if(myNeedInfo.msg.get(i).requestType == taskBean.skillResultsBean.artCategory){
                                        list.add(myNeedInfo.msg.get(i));
                                    }
                                }
                            }
                            ChooseOrderToAcceptOneSkillDialog dialog = new ChooseOrderToAcceptOneSkillDialog(DetailSkillInfoActivity.this,
                                    taskBean, list);
                            dialog.setCancelable(true);
                            dialog.show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response){
                        loadingDialog.dismiss();
                        // On a network error no dialog opens; the request_failed toast is shown
                        // instead.
                        Toast.makeText(DetailSkillInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }




    /*页面关闭时关闭语音播放*/
    @Override
    protected void onStop(){
        // Stops the voice clip whenever the screen leaves view, so it does not keep playing in the
        // background.
        audioPlayer.stop();
        super.onStop();
    }

    /**
     * Runs on the main thread because it touches views. "accept_task_succeed" shows a toast,
     * "get_single_skill_info_succeed" refills the comment list, and any other event type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onEvent(HomeServiceEvent event){
        switch(event.eventType){
            case "accept_task_succeed":
                Toast.makeText(this, "约TA成功", Toast.LENGTH_SHORT).show();
                break;
            case "get_single_skill_info_succeed":
                // Clearing first means that switching to a skill with no comments leaves an empty
                // list, not the previous skill's comments.
                skillCommentAdapter.clear();
                if(event.singleSkillInfo.msg.orderInfoAccesses.size() > 0){
                    tvNoCommentHint.setVisibility(View.GONE);
                    skillCommentAdapter.replace(event.singleSkillInfo.msg.orderInfoAccesses);
                }else{
                    tvNoCommentHint.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    //---------------------------------------- 播放监听 ------------------------------------
    @Override
    public void onPrepared(){
        // The player is ready. getDuration supplies both the total-time text and the seek bar's
        // maximum, so the positions set in onPlaying use the same millisecond scale.
        iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
        tv_total_time.setText(GeneralUtil.timeParse(audioPlayer.getDuration()));
        sb_play_audio.setMax((int) audioPlayer.getDuration());
    }

    @Override
    public void onCompletion(){
        //播放完毕
        iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
        // At the end of the clip the bar and elapsed text return to the start and the icon returns
        // to play.
        sb_play_audio.setProgress(0);
        refresh_time.setText("00:00");
    }

    /**
     * An interrupt leaves the icon, bar and texts as they were.
     */
    @Override
    public void onInterrupt(){
    }

    /**
     * A player error likewise leaves the views unchanged.
     */
    @Override
    public void onError(String s){
    }

    @Override
    public void onPlaying(long l){
        // Called repeatedly during playback. The bar follows getCurrentPosition, while the text
        // shows the reported position l.
        iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
        sb_play_audio.setProgress((int) audioPlayer.getCurrentPosition());
        refresh_time.setText(GeneralUtil.timeParse(l));
    }

    /**
     * The inflated popup content is kept in a field so the upward placement in onClick can measure
     * it with User.calculatePopWindowPos.
     */
    private View moreSettingView;
    private PopupWindow moreSettingPopupWindow;
    /**
     * Builds a new popup on every tap of the end icon; onClick passes null for both arguments.
     * Being focusable and outside-touchable lets a tap outside dismiss it, which runs the listener
     * that restores full window alpha.
     */
    private PopupWindow initMoreSettingPopupWindow(FriendDS friendDS, AttentionDS myAttentionDS){
        moreSettingView = LayoutInflater.from(this).inflate(R.layout.layout_find_skill_more_setting_dialog, null);
        PopupWindow popupWindow = new PopupWindow(DetailSkillInfoActivity.this);
        popupWindow.setContentView(moreSettingView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);// 设置可触，否则弹出窗口外边的区域无法触发dismiss事件。
        popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss(){
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }

        });

        // All three entries share one listener, and each of them closes the popup.
        View llToQunLiao = moreSettingView.findViewById(R.id.ll_to_qun_liao);
        View llToAddFriend = moreSettingView.findViewById(R.id.ll_to_add_friend);
        View llToSaoYiSao = moreSettingView.findViewById(R.id.ll_to_sao_yi_sao);

        MoreSettingPopupWindowClick popupWindowClick = new MoreSettingPopupWindowClick(friendDS, myAttentionDS);
        llToQunLiao.setOnClickListener(popupWindowClick);
        llToAddFriend.setOnClickListener(popupWindowClick);
        llToSaoYiSao.setOnClickListener(popupWindowClick);

        return popupWindow;
    }


    /**
     * Closes the popup through the moreSettingPopupWindow field, which onClick assigns before
     * showing it.
     */
    private class MoreSettingPopupWindowClick implements View.OnClickListener{
        FriendDS friendDS;
        AttentionDS attentionDS;
        public MoreSettingPopupWindowClick(FriendDS friendDS, AttentionDS attentionDS){
            this.attentionDS = attentionDS;
            this.friendDS = friendDS;
        }
        @Override
        public void onClick(View view){
            moreSettingPopupWindow.dismiss();
        }
    }

    /**
     * One row of the horizontal skill list. artCategory is 1-based: category 1 reads index 0 of
     * Service's icon and name arrays, so a category must lie between 1 and the array length.
     */
    class SkillHolder extends RecyclerAdapter.ViewHolder<MySkillInfo.MsgBean>{

        @BindView(R.id.vHint)
        View vHint;
        @BindView(R.id.tvServiceType)
        TextView tvServiceType;
        @BindView(R.id.ivServiceType)
        ImageView ivServiceType;

        public SkillHolder(View itemView){
            super(itemView);
        }

        @Override
        protected void onBind(final MySkillInfo.MsgBean msgBean){
            // The row matching the shown skill gets the visible hint bar and dark text; the others
            // get grey text.
            if(msgBean.artCategory == currentSkillType){
                vHint.setVisibility(View.VISIBLE);
                tvServiceType.setTextColor(getResources().getColor(R.color.color_black_333333));
            }else{
                vHint.setVisibility(View.GONE);
                tvServiceType.setTextColor(getResources().getColor(R.color.color999999));
            }
            ivServiceType.setBackgroundResource(Service.allServiceTypeIcon[msgBean.artCategory - 1]);
            tvServiceType.setText(Service.allServiceTypeName[msgBean.artCategory - 1]);
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Tapping the skill already shown does nothing. Otherwise currentSkillType is
                    // updated first, so both initAboutSkillUI and the rebind from
                    // notifyDataSetChanged see the new type. The voice row is hidden until the new
                    // clip downloads, and that skill's comments are requested by its own id.
                    if(currentSkillType == msgBean.artCategory){
                        return;
                    }
                    currentSkillType = msgBean.artCategory;
                    rl_show_audio.setVisibility(View.GONE);
                    initAboutSkillUI(msgBean);
                    new Service().getOneSkillDetailInfo(DetailSkillInfoActivity.this, msgBean.id + "");
                    skillTypeAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Every row uses item_for_detail_skill_h with a SkillHolder, because the layout id serves as
     * the view type. requestUserSkillInfo fills this adapter.
     */
    private class SkillTypeAdapter extends RecyclerAdapter<MySkillInfo.MsgBean>{

        @Override
        protected ViewHolder<MySkillInfo.MsgBean> onCreateViewHolder(View root, int viewType){
            return new SkillHolder(root);
        }

        @Override
        protected int getItemViewType(int position, MySkillInfo.MsgBean msgBean){
            return R.layout.item_for_detail_skill_h;
        }
    }

    //请求该用户的所有技能信息
    private void requestUserSkillInfo(String userId){
        // Fetches every skill of the given user. A 200 reply with at least one skill replaces the
        // list; any other reply leaves it unchanged. loadingDialog is dismissed in both callbacks,
        // and an error also shows the request_failed toast.
        OkGo.<String>get("http://www.fanmi.example/rice-main-business/server/user/action/art")
                .tag(this)
                .params("userId", userId)
                .execute(new StringCallback(){
                    @Override
                    public void onSuccess(Response<String> response){
                        MySkillInfo mySkillInfo = gson.fromJson(response.body(), MySkillInfo.class);
                        if(mySkillInfo.code == 200){
                            if(mySkillInfo.msg.size() > 0){
                                skillTypeAdapter.replace(mySkillInfo.msg);
                            }
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response){
                        loadingDialog.dismiss();
                        Toast.makeText(DetailSkillInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();

                    }
                });
    }

    //展示评论
    private class SkillCommentAdapter extends RecyclerAdapter<SingleSkillInfo.MsgBean.OrderInfoAccessesBean>{

        /**
         * A single row type: each comment uses item_comment_skill bound by a SkillCommentHolder.
         */
        @Override
        protected ViewHolder<SingleSkillInfo.MsgBean.OrderInfoAccessesBean> onCreateViewHolder(View root, int viewType){
            return new SkillCommentHolder(root);
        }

        @Override
        protected int getItemViewType(int position, SingleSkillInfo.MsgBean.OrderInfoAccessesBean orderInfoAccessesBean){
            return R.layout.item_comment_skill;
        }
    }

    class SkillCommentHolder extends RecyclerAdapter.ViewHolder<SingleSkillInfo.MsgBean.OrderInfoAccessesBean>{

        @BindView(R.id.ivCommentHeader)
        ImageView ivCommentHeader;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.tvCommentTime)
        TextView tvCommentTime;
        @BindView(R.id.ivLikeComment)
        ImageView ivLikeComment;
        @BindView(R.id.tvCommentContent)
        TextView tvCommentContent;
        @BindView(R.id.rcvCommentPic)
        RecyclerView rcvCommentPic;

        public SkillCommentHolder(View itemView){
            super(itemView);
        }

        @Override
        protected void onBind(SingleSkillInfo.MsgBean.OrderInfoAccessesBean orderInfoAccessesBean){
            // The avatar is cropped to a circle; the name, date and text are shown as received.
            GlideUtil.load(DetailSkillInfoActivity.this, orderInfoAccessesBean.roleBasicInfoMessage.roleHeadUrl,
                    ivCommentHeader, new RequestOptions().transforms(new GlideCircleTransform()));
            tvNickName.setText(orderInfoAccessesBean.roleBasicInfoMessage.roleNickName);
            tvCommentTime.setText(orderInfoAccessesBean.sayDate);
            tvCommentContent.setText(orderInfoAccessesBean.sayText);
            // A non-null picture string is split on commas, so "a,b" gives two thumbnails. A new
            // layout manager and adapter are set on every bind.
            if(orderInfoAccessesBean.sayImage != null){
                String[] commentUrl = orderInfoAccessesBean.sayImage.split(",");
                rcvCommentPic.setLayoutManager(new LinearLayoutManager(DetailSkillInfoActivity.this, LinearLayoutManager.HORIZONTAL, false));
                SkillCommentPicAdapter skillCommentPicAdapter = new SkillCommentPicAdapter();
                skillCommentPicAdapter.add(Arrays.asList(commentUrl));
                rcvCommentPic.setAdapter(skillCommentPicAdapter);
            }
        }
    }

    //展示评论图片
    private class SkillCommentPicAdapter extends RecyclerAdapter<String>{

        /**
         * A single row type: each comment picture uses item_photo_show bound by a
         * SkillCommentPicHolder.
         */
        @Override
        protected ViewHolder<String> onCreateViewHolder(View root, int viewType){
            return new SkillCommentPicHolder(root);
        }

        @Override
        protected int getItemViewType(int position, String s){
            return R.layout.item_photo_show;
        }
    }

    class SkillCommentPicHolder extends RecyclerAdapter.ViewHolder<String>{

        @BindView(R.id.ivShowPicture)
        ImageView ivShowPicture;

        public SkillCommentPicHolder(View itemView){
            super(itemView);
        }

        @Override
        protected void onBind(final String picUrl){
            // Loads the thumbnail center-cropped with rounded corners.
            GlideUtil.load(DetailSkillInfoActivity.this, picUrl, ivShowPicture,
                    new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // The big-picture screen gets a one-item list starting at index 0, so only the
                    // tapped picture is shown, not the other pictures of the same comment.
                    List<String> list = new ArrayList<>();
                    list.add(picUrl);
                    ShowBigPictureActivity.actionStarUrl(DetailSkillInfoActivity.this, 0, list);
                }
            });
        }

    }

}
