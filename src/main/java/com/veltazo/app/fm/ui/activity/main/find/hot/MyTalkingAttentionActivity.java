/*
 * Shows a pull-to-refresh list of posts by followed users, where each post may carry text, an
 * audio clip, a video and any number of pictures. The adapter picks a row layout and holder from
 * the count of comma-separated picture URLs. Each holder's onBind fills the shared views from
 * local LitePal rows for the poster and attaches click handlers. Audio players made during binding
 * are kept in audioPlayers so that rebinding and onDestroy can stop them. The more button opens a
 * PopupWindow whose menu handler acts on the FriendDS or AttentionDS row captured at bind time,
 * and the window stays dimmed while the menu is shown.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.UsersToReportActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.Ui;
import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;
import net.qiujuer.italker.face.Face;

import org.litepal.crud.DataSupport;

/**
 * 我的关注
 */

public class MyTalkingAttentionActivity extends BaseActivity implements View.OnClickListener {


    /**
     * ButterKnife.bind(this) in initUI fills these fields, so they are null until that call.
     */
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.rcvAttentionTalkingInfo)
    RecyclerView rcvAttentionTalkingInfo;

    @BindView(R.id.llNoAttentionHint)
    View llNoAttentionHint;


    /**
     * Replaced each time a row's more button is clicked; the menu handler dismisses whichever
     * window is current.
     */
    private PopupWindow moreSettingPopupWindow;

    /**
     * Content view of the latest popup. It is set in initMoreSettingPopupWindow and read when an
     * upward position is computed, so the popup must be built before it is placed.
     */
    private View moreSettingView;

    //当前的被关注的人的下的动态页码
    private int currentPage = 1;
    //首页
    private int FIRST_PAGE = 1;
    //最大页码
    private int totalPage = 1000;

    /**
     * Height of the default display in pixels, read once in initData. A row's more button is
     * compared with half of it to choose the popup direction.
     */
    private int windowHeight;

    //当前页面创建过的音频播放器
    private List<AudioPlayer> audioPlayers = new ArrayList<>();


    /**
     * initData runs first, then initUI binds the views, then initEvent attaches listeners to them.
     * initEvent relies on the bindings made in initUI, so these calls must stay in this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_talking_attention);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Must run before any bound field is touched, both here and in initEvent.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("关注");
        rcvAttentionTalkingInfo.setLayoutManager(new LinearLayoutManager(this));
        AttentionTalkingAdapter attentionTalkingAdapter = new AttentionTalkingAdapter();
        List<DynamicDS> dynamicList = new ArrayList<>();
        attentionTalkingAdapter.add(dynamicList);
        rcvAttentionTalkingInfo.setAdapter(attentionTalkingAdapter);
        if (dynamicList.size() > 0) {
            llNoAttentionHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        // A pull-down puts paging back on the first page before the fetch.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //如果用户下拉了
                //设置页码为第一页
                currentPage = FIRST_PAGE;
                //重新获取新的连接列表数据
                getMyAttentionPersonTalking();
            }
        });

        // Load-more advances currentPage. Example: with totalPage 1000 and currentPage 1000, the
        // increment gives 1001, which exceeds 1000, so the page is stepped back to 1000 and
        // loading ends without a request.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //如果用户上拉了
                //页码加一
                currentPage++;
                //如果大于总页数后需要往回减一
                if (currentPage > totalPage) {
                    currentPage--;
                    // finishLoadMore is still called on this early return so the footer leaves its
                    // loading state.
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                //根据页码加载后面的内容
                getMyAttentionPersonTalking();
            }
        });
        // Initial fetch when the screen opens, with currentPage at its starting value of 1.
        getMyAttentionPersonTalking();
    }


    @Override
    protected void initData() {
        // Read once here and kept for the popup placement check in each row.
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops every player still registered, including one that is currently playing, so audio
        // does not continue after the screen closes; the list is then emptied.
        for (AudioPlayer player : audioPlayers) {
            player.stop();
        }
        audioPlayers.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the title back area registers this activity as its click listener, so no other id
        // reaches this switch.
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
        }

    }


    /**
     * 初始化弹出菜单项
     */
    private PopupWindow initMoreSettingPopupWindow(FriendDS popFriendDS, AttentionDS popAttentionDS) {
        //获取自定义布局文件layout_friend_dynamic_setting_dialog.xml的视图
        moreSettingView = LayoutInflater.from(this).inflate(R.layout.layout_friend_dynamic_setting_dialog, null);
        //创建PopupWindow实例
        PopupWindow popupWindow = new PopupWindow(this);
        //将contentView设置到popupWindow上
        popupWindow.setContentView(moreSettingView);
        //获取屏幕信息
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //设置宽和高,均为自适应
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both dimensions wrap the menu's content.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //加入外部的事件，点一下菜单消失
        popupWindow.setOutsideTouchable(true);
        //设置可以获得焦点
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        //设置popupWindow消失的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full opacity that was lowered to 0.3 when the menu was shown. Every
                // way the menu closes, a tap outside or a menu item click, passes through here.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        //设置菜单项的点击事件
        View llQunLiao = moreSettingView.findViewById(R.id.ll_to_qun_liao);
        View llAddFriend = moreSettingView.findViewById(R.id.ll_to_add_friend);
        View llSaoYiSao = moreSettingView.findViewById(R.id.ll_to_sao_yi_sao);
        // One handler serves all three items and switches on the clicked id. It holds the rows
        // passed in, which come from the holder's latest lookup.
        MoreSettingPopupWindowClick moreSettingPopupWindowClick = new MoreSettingPopupWindowClick(popFriendDS, popAttentionDS);
        llQunLiao.setOnClickListener(moreSettingPopupWindowClick);
        llAddFriend.setOnClickListener(moreSettingPopupWindowClick);
        llSaoYiSao.setOnClickListener(moreSettingPopupWindowClick);
        // Returned without being shown; the caller chooses where to place it.
        return popupWindow;
    }


    /**
     * 初始化每一个item的音频播放器
     *
     * @param ivPlayAudio
     * @param tvAudioTime
     * @param sbPlayAudio
     * @param tvTotalTime
     * @return
     */
    private AudioPlayer initEveryAudioPlayer(ImageView ivPlayAudio, TextView tvAudioTime, SeekBar sbPlayAudio, TextView tvTotalTime) {
        // Created with an empty path. The real file is given through setDataSource just before
        // start, either after a download or from the stored local path.
        AudioPlayer audioPlayer = new AudioPlayer(this, "", null);
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                ivPlayAudio.setBackgroundResource(R.drawable.dynamic_stop_play);
                // The parsed player duration replaces the total time that onBind set from
                // audioTotalTime.
                tvTotalTime.setText(GeneralUtil.timeParse(audioPlayer.getDuration()));
                // The seek bar's maximum is the clip duration cast to int, and progress values set
                // from getCurrentPosition during playback are measured against it.
                sbPlayAudio.setMax((int) audioPlayer.getDuration());
            }

            @Override
            public void onCompletion() {
                // On completion the button returns to the play icon and the bar resets to zero,
                // while the elapsed-time label keeps its last value.
                ivPlayAudio.setBackgroundResource(R.drawable.play_dynamic_audio);
                sbPlayAudio.setProgress(0);
            }

            @Override
            public void onInterrupt() {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onPlaying(long l) {
                // Each progress callback sets the stop drawable again, so the button shows stop
                // while the audio advances.
                ivPlayAudio.setBackgroundResource(R.drawable.dynamic_stop_play);
                sbPlayAudio.setProgress((int) audioPlayer.getCurrentPosition());
                tvAudioTime.setText(GeneralUtil.timeParse(l));
            }
        });
        // The listener captures the holder's own views. So the player must be stopped and dropped
        // when the holder is rebound to another post, which onBind does.
        return audioPlayer;
    }

    /**
     * 从服务器下载音频,保存到本地后播放
     */
    private void getAudioResourceFroServer(DynamicDS dynamicDS, AudioPlayer audioPlayer) {
        // The request is tagged with the activity, which groups all downloads started from this
        // screen under one tag.
        OkGo.<File>get(dynamicDS.dynamicAudioUrl).tag(this).execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                //将本地资源持久化存储
                DynamicDS localAudioDS = new DynamicDS();
                // A fresh DynamicDS with only the local path assigned is passed to updateAll, so
                // the stored rows that match dynamicId get that path.
                localAudioDS.dynamicAudioLocalResource = response.body().getAbsolutePath();
                localAudioDS.updateAll("dynamicId=?", dynamicDS.dynamicId);
                // Copying the path onto the in-memory post sends the next play click down the
                // local-file branch instead of downloading again.
                dynamicDS.dynamicAudioLocalResource = localAudioDS.dynamicAudioLocalResource;
                audioPlayer.setDataSource(dynamicDS.dynamicAudioLocalResource);
                // Playback starts right after saving, on the music stream.
                audioPlayer.start(AudioManager.STREAM_MUSIC);
            }

            @Override
            public void onError(Response<File> response) {
                // On failure only a toast is shown. The post keeps no local path, so a later click
                // tries the download again.
                Toast.makeText(MyTalkingAttentionActivity.this, "音频下载失败", Toast.LENGTH_SHORT).show();
            }
        });


    }


    private void getMyAttentionPersonTalking() {

    }





    class DynamicHolder extends RecyclerAdapter.ViewHolder<DynamicDS> {
        @BindView(R.id.iv_head_portrait)
        CircleImageView iv_head_portrait;
        @BindView(R.id.tvNickName)
        TextView tv_nick_name;
        @BindView(R.id.tv_dynamic_txt)
        TextView tv_dynamic_txt;
        @BindView(R.id.rl_show_audio)
        View rl_show_audio;
        @BindView(R.id.iv_dynamic_play_audio)
        ImageView iv_dynamic_play_audio;
        @BindView(R.id.refresh_time)
        TextView refresh_time;
        @BindView(R.id.sb_play_audio)
        SeekBar sb_play_audio;
        @BindView(R.id.tv_total_time)
        TextView tv_total_time;
        @BindView(R.id.tv_dynamic_time)
        TextView tv_dynamic_time;

        @BindView(R.id.rlPictureRoot)
        View rlPictureRoot;

        //点赞
        @BindView(R.id.llLike)
        View llLike;
        //点赞的图标
        @BindView(R.id.ivLikedIcon)
        ImageView ivLikedIcon;
        //点赞数量
        @BindView(R.id.tvLikeNumber)
        TextView tvLikeNumber;
        //评论的条数
        @BindView(R.id.tvHadComments)
        TextView tvHadComments;
        //去评论
        @BindView(R.id.toComment)
        View toComment;
        //更多菜单项
        @BindView(R.id.ivMoreChoose)
        ImageView ivMoreChoose;

        //视频
        @BindView(R.id.rlVideo)
        View rlVideo;
        @BindView(R.id.ivVideoPreview)
        ImageView ivVideoPreview;
        //年龄和性别
        @BindView(R.id.tvAge)
        TextView tvAge;
        @BindView(R.id.ivSexIcon)
        ImageView ivSexIcon;
        @BindView(R.id.cv_root)
        CardView cv_root;
        @BindView(R.id.sexBg)
        View sexBg;

        /**
         * These two fields are cleared on each bind and assigned only when a lookup finds a row.
         */
        private FriendDS popFriendDS;

        private AttentionDS popAttentionDS;

        private AudioPlayer boundAudioPlayer;

        public DynamicHolder(View itemView) {
            super(itemView);
        }

        /**
         * Sets every shared view from scratch on each call, because a holder is reused for
         * different posts. It also replaces all click listeners with ones that capture the current
         * post.
         */
        @Override
        protected void onBind(DynamicDS dynamic) {
            //动态的点赞部分处理
            if (dynamic.isLike) {
                ivLikedIcon.setBackgroundResource(R.drawable.like_dynamic);
            } else {
                ivLikedIcon.setBackgroundResource(R.drawable.unlike_dynamic);
            }
            //动态发布用户的对应的受关注的用户的对应的信息
            popFriendDS = null;
            popAttentionDS = null;
            // Head, name and age are reset before the lookups, so a post whose author matches
            // neither table does not keep the previous post's values.
            Glide.with(MyTalkingAttentionActivity.this).load(R.drawable.default_head).into(iv_head_portrait);
            tv_nick_name.setText("");
            tvAge.setText("");
            // Finds the author among local friends by friendId; only the first match is used.
            List<FriendDS> friendDSList = DataSupport.where("friendId =?", dynamic.userId).find(FriendDS.class);

            if (friendDSList.size() > 0) {
                // Kept for the more menu, which reads it when the button is pressed.
                popFriendDS = friendDSList.get(0);
                String friendRoleId = popFriendDS.friendRoleId + "";
                String userRoleId = popFriendDS.userRoleId;
                Glide.with(MyTalkingAttentionActivity.this).load(popFriendDS.roleHeadUrl).into(iv_head_portrait);
                // A non-empty remark name wins over the role's nickname.
                if (popFriendDS.remarkName != null && !popFriendDS.remarkName.equals("")) {
                    tv_nick_name.setText(popFriendDS.remarkName);
                } else {
                    tv_nick_name.setText(popFriendDS.roleNickName);
                }
                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(popFriendDS.birthDate));
                // A sex value of 1 selects the male icon and background; any other value,
                // including 0, selects the female ones.
                if (popFriendDS.sex == 1) {
                    ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                    sexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                } else {
                    sexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                }

            }
            // The attention lookup runs after the friend lookup. When the author is in both
            // tables, its name, age and sex styling replace the friend's, and the head image goes
            // back to the default drawable.
            List<AttentionDS> attentionDSList = DataSupport.where("attentionId =?", dynamic.userId).find(AttentionDS.class);
            if (attentionDSList.size() > 0) {
                popAttentionDS = attentionDSList.get(0);
                String myAttentionId = popAttentionDS.attentionRoleId + "";
                String userRoleId = popAttentionDS.userRoleId;
                Glide.with(MyTalkingAttentionActivity.this).load(R.drawable.default_head).into(iv_head_portrait);
                if (popAttentionDS.remarkName != null && !popAttentionDS.remarkName.equals("")) {
                    tv_nick_name.setText(popAttentionDS.remarkName);
                } else {
                    tv_nick_name.setText(popAttentionDS.roleNickName);
                }
                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(popAttentionDS.birthDate));
                if (popAttentionDS.sex == 1) {
                    ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                    sexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                } else {
                    sexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                }

            }
            //更多和举报
            ivMoreChoose.setBackgroundResource(R.drawable.dynamic_more_choose);
            // The click reads popFriendDS and popAttentionDS when it fires, so it uses the rows
            // found by the latest bind of this holder.
            ivMoreChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示弹出菜单
                    moreSettingPopupWindow = initMoreSettingPopupWindow(popFriendDS, popAttentionDS);
                    //查看此人在此显示位置,判断是应该向上还是向下显示
                    int[] anchorLocation = new int[2];
                    ivMoreChoose.getLocationOnScreen(anchorLocation);
                    int anchorX = anchorLocation[0];
                    int anchorY = anchorLocation[1];
                    // An anchor in the lower half of the screen opens the menu upward. For
                    // example, with windowHeight 1920 and anchorY 1200, 1200 > 960, so the menu opens
                    // above.
                    if (anchorY > (windowHeight / 2)) {
                        //向上显示
                        int[] location = User.calculatePopWindowPos(ivMoreChoose, moreSettingView);
                        // Shifts the upward popup 20 pixels left of the computed x.
                        location[0] = location[0] - 20;
                        // With TOP|START gravity the two offsets are measured from the window's
                        // top-left corner.
                        moreSettingPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, location[0], location[1]);
                    } else {
                        //向下显示
                        moreSettingPopupWindow.showAsDropDown(ivMoreChoose, 0, 0);
                    }
                    //设置popupWindow显示时的背景色
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // The activity window is dimmed to 30% opacity while the menu is open. The
                    // dismiss listener set in initMoreSettingPopupWindow restores it.
                    lp.alpha = 0.3f;
                    getWindow().setAttributes(lp);
                }
            });
            //如果有动态纯文本情况下处理
            if (dynamic.dynamicText == null || dynamic.dynamicText.equals("")) {
                tv_dynamic_txt.setVisibility(View.GONE);
            } else {
                tv_dynamic_txt.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(dynamic.dynamicText);
                // Face.decode gets the spannable and a size of 35dp in pixels before the text is
                // set. On a density of 3, for example, 35dp gives 105 pixels.
                Face.decode(tv_dynamic_txt, spannableString, (int) Ui.dipToPx(getResources(), 35));
                tv_dynamic_txt.setText(spannableString);
            }

            //如果有音频时的处理
            if (boundAudioPlayer != null) {
                // A reused holder first stops and unregisters the player it made for its previous
                // post, so the old clip halts and no longer drives this row's views.
                boundAudioPlayer.stop();
                audioPlayers.remove(boundAudioPlayer);
                boundAudioPlayer = null;
            }

            // The literal text "null" is treated like a missing URL.
            if (dynamic.dynamicAudioUrl == null || "".equals(dynamic.dynamicAudioUrl) || "null".equals(dynamic.dynamicAudioUrl)) {
                // No player is created for a post without usable audio.
                rl_show_audio.setVisibility(View.GONE);
            } else {

                rl_show_audio.setVisibility(View.VISIBLE);
                LogUtil.d("dynamic", new Gson().toJson(dynamic));

                // Shows the stored total time until onPrepared replaces it with the player's
                // duration.
                tv_total_time.setText(dynamic.audioTotalTime);

                // A new player is made on every bind that has audio, and it is registered both on
                // the holder and in the activity's list.
                AudioPlayer audioPlayer = initEveryAudioPlayer(iv_dynamic_play_audio, refresh_time, sb_play_audio, tv_total_time);
                boundAudioPlayer = audioPlayer;
                audioPlayers.add(audioPlayer);
                //音频播放时点击播放及其停止播放的处理
                iv_dynamic_play_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while playing stops the clip. Otherwise it downloads the file when
                        // no local path is known, or plays the saved file.
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        } else if (dynamic.dynamicAudioLocalResource == null) {
                            //如果没有本地资源路径那么向服务器发送请求URL地址并下载保存在本地
                            getAudioResourceFroServer(dynamic, audioPlayer);
                        } else {
                            // The data source is set again before every start from the local file.
                            audioPlayer.setDataSource(dynamic.dynamicAudioLocalResource);
                            audioPlayer.start(AudioManager.STREAM_MUSIC);
                        }


                    }
                });

            }
            //如果有视频时的处理
            if (dynamic.dynamicVideoUrl == null || "".equals(dynamic.dynamicVideoUrl)) {
                rlVideo.setVisibility(View.GONE);
            } else {
                // The video URL itself is passed to Glide for the preview image.
                Glide.with(MyTalkingAttentionActivity.this).load(dynamic.dynamicVideoUrl).into(ivVideoPreview);
                rlVideo.setVisibility(View.VISIBLE);
                rlVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //播放视频
                        PlayVideoActivity.actionStar(MyTalkingAttentionActivity.this, dynamic.dynamicVideoUrl);

                    }
                });
            }

            //显示照片部分
            if (dynamic.dynamicImagesUrl == null || "".equals(dynamic.dynamicImagesUrl)) {
                // Only visibility is set here; the picture holders fill the thumbnails after
                // calling this method.
                rlPictureRoot.setVisibility(View.GONE);
            } else {
                rlPictureRoot.setVisibility(View.VISIBLE);
            }
            tv_dynamic_time.setText(dynamic.dynamicDate);

            // A missing like count is shown as "0".
            if (dynamic.likeNum != null && !dynamic.likeNum.equals("")) {
                tvLikeNumber.setText(dynamic.likeNum);
            } else {
                tvLikeNumber.setText("0");
            }
            llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLike = dynamic.isLike;
                }
            });
            if (dynamic.commentNum != null && !dynamic.commentNum.equals("")) {
                tvHadComments.setText(dynamic.commentNum);
            } else {
                tvHadComments.setText("0");
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            toComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });


        }
    }

    /**
     * 一张图片的Holder
     */
    class OnePicHolder extends DynamicHolder {
        @BindView(R.id.ivCountOne)
        ImageView ivCountOne;

        public OnePicHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void onBind(DynamicDS dynamic) {
            // Shared fields are bound first. The adapter sends a post here only when its image
            // string splits into exactly one part, so split[0] exists.
            super.onBind(dynamic);
            List<ImageView> imageViews = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            String[] split = dynamic.dynamicImagesUrl.split(",");
            imageViews.add(ivCountOne);
            urlList.add(split[0]);
            // Thumbnails are center-cropped and then rounded, in that order.
            GlideUtil.load(MyTalkingAttentionActivity.this, split[0], imageViews.get(0), new RequestOptions().
                    transforms(new CenterCrop(), new GlideRoundTransform()));
            //点击图片时查看大图
            for (ImageView imageView : imageViews) {
                // Each thumbnail gets a listener that holds the shared view and URL lists, so a
                // click opens the large view at that thumbnail's index.
                imageView.setOnClickListener(new FivePictureOnClickListener(null, imageViews, imageView, urlList));
            }
        }
    }

    /**
     * 两张图片的Holder
     */
    class TwoPicHolder extends DynamicHolder {
        @BindView(R.id.ivCountTwoFirst)
        ImageView ivCountTwoFirst;
        @BindView(R.id.ivCountTwoSecond)
        ImageView ivCountTwoSecond;

        public TwoPicHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void onBind(DynamicDS dynamic) {
            super.onBind(dynamic);
            List<ImageView> imageViews = new ArrayList<>();
            List<String> urlList = new ArrayList<>();

            String[] split = dynamic.dynamicImagesUrl.split(",");
            imageViews.add(ivCountTwoFirst);
            imageViews.add(ivCountTwoSecond);

            // The loop uses each URL's position as an index into imageViews. getItemViewType sends
            // only two-part strings here, so i stays within the two views. For "a.jpg,b.jpg",
            // a.jpg goes to the first view and b.jpg to the second.
            for (int i = 0; i < split.length; i++) {
                urlList.add(split[i]);
                GlideUtil.load(MyTalkingAttentionActivity.this, split[i], imageViews.get(i), new RequestOptions().
                        transforms(new CenterCrop(), new GlideRoundTransform()));
            }
            //点击图片时查看大图
            for (ImageView imageView : imageViews) {
                imageView.setOnClickListener(new FivePictureOnClickListener(null, imageViews, imageView, urlList));
            }
        }
    }

    /**
     * 超过两张图片的Holder
     */
    class MorePicHolder extends DynamicHolder {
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

        @BindView(R.id.tvMorePicHint)
        TextView tvMorePicHint;

        public MorePicHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void onBind(DynamicDS dynamic) {
            super.onBind(dynamic);
            List<ImageView> imageViews = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            String[] split = dynamic.dynamicImagesUrl.split(",");
            // The count label is hidden first and shown again only for more than five pictures,
            // because the holder may be reused.
            tvMorePicHint.setVisibility(View.GONE);
            // Three, four or five URLs add that many views in order. Any other count adds none in
            // this switch.
            switch (split.length) {
                case 3:
                    imageViews.add(iv1);
                    imageViews.add(iv2);
                    imageViews.add(iv3);
                    break;
                case 4:
                    imageViews.add(iv1);
                    imageViews.add(iv2);
                    imageViews.add(iv3);
                    imageViews.add(iv4);
                    break;
                case 5:
                    imageViews.add(iv1);
                    imageViews.add(iv2);
                    imageViews.add(iv3);
                    imageViews.add(iv4);
                    imageViews.add(iv5);
                    break;
                default:
                    break;
            }
            //如果大于五张图片
            if (split.length > 5) {
                imageViews.add(iv1);
                imageViews.add(iv2);
                imageViews.add(iv3);
                imageViews.add(iv4);
                imageViews.add(iv5);
                tvMorePicHint.setVisibility(View.VISIBLE);
                // Example: seven URLs fill all five views and the label shows "+2", which is seven
                // minus five.
                tvMorePicHint.setText("+" + (split.length - 5));
            }
            // urlList keeps every URL so the large view can page through all of them. Only indexes
            // 0 to 4 are loaded into thumbnails, which matches the at most five views added above.
            for (int i = 0; i < split.length; i++) {
                urlList.add(split[i]);
                if (i <= 4) {
                    GlideUtil.load(MyTalkingAttentionActivity.this, split[i], imageViews.get(i), new RequestOptions().
                            transforms(new CenterCrop(), new GlideRoundTransform()));
                }
            }
            // With more than five pictures, tapping any of the five thumbnails opens the full list
            // at that view's index.
            for (ImageView imageView : imageViews) {
                //点击图片时查看大图
                imageView.setOnClickListener(new FivePictureOnClickListener(null, imageViews, imageView, urlList));
            }
        }
    }

    /**
     * Uses the row layout id as the view type, so getItemViewType and onCreateViewHolder must
     * agree on the same ids.
     */
    public class AttentionTalkingAdapter extends RecyclerAdapter<DynamicDS> {


        @Override
        protected int getItemViewType(int position, DynamicDS dynamicDS) {
            // A post with no pictures gets the plain layout, which onCreateViewHolder serves with
            // the base DynamicHolder.
            if (dynamicDS.dynamicImagesUrl == null || dynamicDS.dynamicImagesUrl.equals("")) {
                return R.layout.item_for_attention_talking;
            } else {
                // Example: "a.jpg,b.jpg,c.jpg" splits into three parts and picks the more-pictures
                // layout. One part picks the one-picture layout, and two parts pick the
                // two-picture layout.
                String[] split = dynamicDS.dynamicImagesUrl.split(",");
                switch (split.length) {
                    case 1:
                        //单张图片的时候
                        return R.layout.item_for_attention_talking_one_pic;
                    case 2:
                        return R.layout.item_for_attention_talking_two_pic;
                    default:
                        return R.layout.item_for_attention_talking_more_pic;
                }

            }
        }

        @Override
        protected ViewHolder<DynamicDS> onCreateViewHolder(View root, int viewType) {
            switch (viewType) {
                case R.layout.item_for_attention_talking_one_pic:
                    return new OnePicHolder(root);
                case R.layout.item_for_attention_talking_two_pic:
                    return new TwoPicHolder(root);
                case R.layout.item_for_attention_talking_more_pic:
                    return new MorePicHolder(root);
                // Any other type, including the plain layout, gets the base holder.
                default:
                    return new DynamicHolder(root);
            }
        }
    }

    /**
     * 处理图片的点击的一些流程
     */
    public class FivePictureOnClickListener implements View.OnClickListener {

        private ImageWatcher imageWatcher;
        private List<ImageView> imageViews;
        private ImageView imageView;
        private List<String> urlList;

        /**
         * imageViews and urlList are the lists built in the holder's onBind, so their indexes line
         * up.
         */
        public FivePictureOnClickListener(ImageWatcher imageWatcher, List<ImageView> imageViews, ImageView imageView, List<String> urlList) {
            this.imageWatcher = imageWatcher;
            this.imageViews = imageViews;
            this.urlList = urlList;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            // Finds the clicked view by identity in imageViews. If the view is absent, the index
            // stays 0 and the first picture opens. Example: tapping the third thumbnail gives
            // position 2.
            int position = 0;
            //查找选中图片在图片集合中的位置
            for (int i = 0; i < imageViews.size(); i++) {
                if (imageView == imageViews.get(i)) {
                    position = i;
                }
            }
            //从选中位置开始展示大图
            ShowBigPictureActivity.actionStarUrl(MyTalkingAttentionActivity.this, position, urlList);


        }
    }


    //popupWindow的菜单项目的响应事件
    private class MoreSettingPopupWindowClick implements View.OnClickListener {
        /**
         * Rows captured when the menu was built; either one or both may be null.
         */
        FriendDS friendDS;
        AttentionDS attentionDS;

        public MoreSettingPopupWindowClick(FriendDS friendDS, AttentionDS attentionDS) {
            this.attentionDS = attentionDS;
            this.friendDS = friendDS;
        }

        @Override
        public void onClick(View v) {
            // Each branch checks the attention row before the friend row, so a user present in
            // both tables is handled as an attention.
            switch (v.getId()) {
                case R.id.ll_to_add_friend:
                    //发送取消关注的请求
                    if (attentionDS != null) {
                        // Needs a RoleInfoDS row for the stored role id; get(0) throws
                        // IndexOutOfBoundsException when the query returns none.
                        List<RoleInfoDS> roleInfos = DataSupport.where("roleId=?", attentionDS.userRoleId).find(RoleInfoDS.class);
                        RoleInfoDS userInfoDS = roleInfos.get(0);
                        User user = new User();
                        user.fansUnFollowToBeStranger(MyTalkingAttentionActivity.this, loadingDialog, userInfoDS, attentionDS);
                    } else if (friendDS != null) {
                        List<RoleInfoDS> roleInfos = DataSupport.where("roleId=?", friendDS.userRoleId).find(RoleInfoDS.class);
                        RoleInfoDS userInfoDS = roleInfos.get(0);
                        User user = new User();
                        user.friendUnFollowToBeFans(MyTalkingAttentionActivity.this, loadingDialog, userInfoDS, friendDS);

                    }

                    break;
                // Writes the string "false" to isNeedFriendDynamics on the matching rows, for the
                // attention row if present, otherwise for the friend row.
                case R.id.ll_to_qun_liao:
                    //不再接收此人的动态
                    if (attentionDS != null) {
                        // The local variable shadows the field, which is why the where arguments
                        // read this.attentionDS. Only isNeedFriendDynamics is assigned on the new
                        // object, so that is the value written to the matching rows.
                        AttentionDS attentionDS = new AttentionDS();
                        attentionDS.isNeedFriendDynamics = "false";
                        attentionDS.updateAll("userId = ? and attentionRoleId = ?", this.attentionDS.userId, this.attentionDS.attentionRoleId + "");
                    } else if (friendDS != null) {
                        FriendDS newFriendDS = new FriendDS();
                        newFriendDS.isNeedFriendDynamics = "false";
                        // Rows are matched by the stored userId plus the friend id as text.
                        newFriendDS.updateAll("userId = ? and friendId = ?", this.friendDS.userId, this.friendDS.friendId + "");
                    }
                    break;
                case R.id.ll_to_sao_yi_sao:
                    //跳转到举报的界面
                    UsersToReportActivity.actionStar(MyTalkingAttentionActivity.this, friendDS, attentionDS, null, null);

                    // After any item, control reaches the dismiss below, which also restores the
                    // window opacity through the dismiss listener.
                    break;
            }
            //关闭popupWindow
            moreSettingPopupWindow.dismiss();
        }
    }


}
