/*
 * Shows a scrollable list of DynamicDS posts, each row showing the poster, text with emoji, an
 * optional voice clip, a video and pictures. The adapter picks one of four row layouts from how
 * many comma-separated image URLs a post has and builds the matching holder. Each holder subclass
 * first runs the shared binding, then fills its image slots. Poster details come from local
 * database lookups by user id and feed a per-row popup whose buttons update or act on that
 * relation. Audio players made for rows are tracked in a shared list so that rebinding and
 * onDestroy can stop them, and paging state lives in fields driven by the refresh layout's
 * callbacks.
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

public class MyTalkingFavoriteActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rcvShowAllCollectTalkingInfo)
    RecyclerView rcvShowAllCollectTalkingInfo;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.llNoCollectHint)
    View llNoCollectHint;

    /**
     * Page for the next request. Pull-to-refresh resets it to FIRST_PAGE and load-more advances
     * it, but it is never left above totalPage.
     */
    private int currentPage = 1;
    private int FIRST_PAGE = 1;
    /**
     * Upper bound for load-more; reaching it ends paging without a request.
     */
    private int totalPage = 1000;
    /**
     * Content view of the most recently built popup. initMoreSettingPopupWindow replaces it and
     * the row click's position calculation reads it, so the popup must be built before
     * positioning.
     */
    private View moreSettingView;
    /**
     * Popup most recently built for a row; its button handler dismisses it after every action.
     */
    private PopupWindow moreSettingPopupWindow;
    /**
     * Display height in pixels, captured in initData. A row's popup opens above its button when
     * the button sits lower than half of this height.
     */
    private int windowHeight;
    /**
     * Audio players currently bound to rows; each is stopped when its row is rebound or the
     * screen is destroyed.
     */
    private final List<AudioPlayer> allAudioPlayers = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run first so windowHeight is set before any row can be clicked. initUI
        // binds the views that initEvent then wires up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_talking_favorite);
        initData();
        initUI();
        initEvent();
    }


    @Override
    protected void initUI() {
        // Binding has to happen before any @BindView field is read below.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("收藏夹");
        rcvShowAllCollectTalkingInfo.setLayoutManager(new LinearLayoutManager(this));
        AttentionTalkingAdapter attentionTalkingAdapter = new AttentionTalkingAdapter();
        // The adapter starts from this list, and the no-content hint is hidden only when the list
        // holds entries.
        List<DynamicDS> allAttentionTalking = new ArrayList<>();

        attentionTalkingAdapter.add(allAttentionTalking);
        rcvShowAllCollectTalkingInfo.setAdapter(attentionTalkingAdapter);
        if (allAttentionTalking.size() > 0) {
            llNoCollectHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from the first page.
                currentPage = FIRST_PAGE;
                getMyAttentionPersonTalking();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments first, then undoes the step if it passed the limit. Example: at
                // currentPage 1000, the step to 1001 exceeds totalPage, so the page returns to
                // 1000 and load-more is finished as successful without a request.
                currentPage++;
                if (currentPage > totalPage) {
                    currentPage--;
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                getMyAttentionPersonTalking();
            }
        });

        // Initial load, made once the listeners are in place.
        getMyAttentionPersonTalking();
    }

    private void getMyAttentionPersonTalking() {
    }

    @Override
    protected void initData() {
        // Captured once at creation and used by every row's popup placement.
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops every player still bound to a row before the activity goes away, so no clip keeps
        // playing after the screen closes. Clearing the list afterward leaves it holding no
        // players.
        for (AudioPlayer player : allAudioPlayers) {
            player.stop();
        }
        allAudioPlayers.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
        }
    }

    /**
     * Returns layout resource ids as view types, and onCreateViewHolder maps each of those ids
     * back to a holder class.
     */
    public class AttentionTalkingAdapter extends RecyclerAdapter<DynamicDS> {
        @Override
        protected int getItemViewType(int position, DynamicDS dynamic) {
            //判断类型
            if (dynamic.dynamicImagesUrl != null && !dynamic.dynamicImagesUrl.equals("")) {
                // split drops trailing empty strings, so "a," counts as one image and "," alone
                // gives 0. Example: "a,b,c" gives 3, which falls to the default more-pictures
                // layout, as does every count other than 1 or 2.
                String[] imagesUrls = dynamic.dynamicImagesUrl.split(",");
                switch (imagesUrls.length) {
                    case 1:
                        return R.layout.item_for_attention_talking_one_pic;
                    case 2:
                        return R.layout.item_for_attention_talking_two_pic;
                    default:
                        return R.layout.item_for_attention_talking_more_pic;

                }
            } else {
                return R.layout.item_for_attention_talking;
            }
        }

        @Override
        protected ViewHolder<DynamicDS> onCreateViewHolder(View root, int viewType) {
            // Must cover every id getItemViewType can return. The plain layout and any unlisted id
            // get the base holder, which has no image slots.
            switch (viewType) {
                //一张图片
                case R.layout.item_for_attention_talking_one_pic:
                    return new OnePicHolder(root);
                //两张图片
                case R.layout.item_for_attention_talking_two_pic:
                    return new TwoPicHolder(root);
                //三张以上
                case R.layout.item_for_attention_talking_more_pic:
                    return new MorePicHolder(root);
                default:
                    return new DynamicHolder(root);
            }
        }
    }

    /**
     * 动态的item基类
     */
    class DynamicHolder extends RecyclerAdapter.ViewHolder<DynamicDS> {

        @BindView(R.id.iv_head_portrait)
        CircleImageView iv_head_portrait;
        @BindView(R.id.cv_root)
        CardView cv_root;
        @BindView(R.id.tvNickName)
        TextView tv_nick_name;
        @BindView(R.id.tv_dynamic_txt)
        TextView tv_dynamic_txt;

        //整个语音播放区域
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

        //整个图片区域
        @BindView(R.id.rlPictureRoot)
        View rlPictureRoot;

        @BindView(R.id.tv_dynamic_time)
        TextView tv_dynamic_time;//动态发布时间

        @BindView(R.id.llLike)
        View llLike;
        @BindView(R.id.ivLikedIcon)
        ImageView ivLikedIcon;
        @BindView(R.id.tvLikeNumber)
        TextView tvLikeNumber;
        @BindView(R.id.tvHadComments)
        TextView tvHadComments;
        @BindView(R.id.toComment)
        View toComment;

        //更多选择按钮
        @BindView(R.id.ivMoreChoose)
        ImageView ivMoreChoose;

        @BindView(R.id.rlVideo)
        View rlVideo;
        @BindView(R.id.ivVideoPreview)
        ImageView ivVideoPreview;

        @BindView(R.id.tvAge)
        TextView tvAge;
        @BindView(R.id.ivSexIcon)
        ImageView ivSexIcon;

        @BindView(R.id.sexBg)
        View sexBg;
        /**
         * Poster records for the popup. They are cleared on each bind and set when a lookup below
         * finds a row, and the popup reads whatever values they hold at click time.
         */
        private AttentionDS popAttentionDS;
        /**
         * Friend-table counterpart of popAttentionDS, reset and filled the same way.
         */
        private FriendDS popFriendDS;
        private String[] split;
        /**
         * Player created by this holder's latest bind, or null when that post has no audio. It is
         * kept so the next bind can stop it and remove it from tracking.
         */
        private AudioPlayer boundAudioPlayer;

        public DynamicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(DynamicDS dynamic) {
            // RecyclerView reuses holders, so the player from the previous post is stopped and
            // untracked before a new one may be created. Otherwise its listener, which holds this
            // row's views, would keep updating them.
            if (boundAudioPlayer != null) {
                boundAudioPlayer.stop();
                allAudioPlayers.remove(boundAudioPlayer);
                boundAudioPlayer = null;
            }
            // Reset so the popup and the header never show the previous post's poster when neither
            // lookup below finds a row.
            popFriendDS = null;
            popAttentionDS = null;
            Glide.with(MyTalkingFavoriteActivity.this).load(R.drawable.default_head).into(iv_head_portrait);
            tv_nick_name.setText("");
            tvAge.setText("");

            if (dynamic.isLike) {
                //喜欢
                ivLikedIcon.setBackgroundResource(R.drawable.like_dynamic);
            } else {
                ivLikedIcon.setBackgroundResource(R.drawable.unlike_dynamic);
            }
            // Looks up the poster in the friend table by the post's user id; only the first match
            // is used.
            List<FriendDS> allFriendDS = DataSupport.where("friendId =?", dynamic.userId)
                    .find(FriendDS.class);
            if (allFriendDS.size() > 0) {
                popFriendDS = allFriendDS.get(0);

                String friendRoleId = "" + popFriendDS.friendRoleId;
                String userId = popFriendDS.userRoleId;
                Glide.with(MyTalkingFavoriteActivity.this).load(popFriendDS.roleHeadUrl).into(iv_head_portrait);
                // A non-empty remark name takes precedence over the poster's own nickname. The
                // attention branch below applies the same rule.
                if (popFriendDS.remarkName == null || popFriendDS.remarkName.equals("")) {
                    tv_nick_name.setText(popFriendDS.roleNickName);
                } else {
                    tv_nick_name.setText(popFriendDS.remarkName);
                }
                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(popFriendDS.birthDate));

                // A sex value of 1 selects the male icon and background; any other value selects
                // the female pair.
                if (popFriendDS.sex == 1) {
                    ivSexIcon.setBackgroundResource(R.drawable.man_sex);
                    sexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                } else {
                    sexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    ivSexIcon.setBackgroundResource(R.drawable.female_sex);
                }

            }

            // Runs after the friend lookup. When both tables hold the poster, this record's name,
            // age, sex and default head image overwrite what the friend row set, while both
            // records stay available to the popup.
            List<AttentionDS> allAttentionDS = DataSupport.where("attentionId =?", dynamic.userId)
                    .find(AttentionDS.class);
            if (allAttentionDS.size() > 0) {
                popAttentionDS = allAttentionDS.get(0);

                String attentionRoleId = "" + popAttentionDS.attentionRoleId;
                String userRoleId = popAttentionDS.userRoleId;
                Glide.with(MyTalkingFavoriteActivity.this).load(R.drawable.default_head).into(iv_head_portrait);

                if (popAttentionDS.remarkName == null || popAttentionDS.remarkName.equals("")) {
                    tv_nick_name.setText(popAttentionDS.roleNickName);
                } else {
                    tv_nick_name.setText(popAttentionDS.remarkName);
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

            ivMoreChoose.setBackgroundResource(R.drawable.dynamic_more_choose);
            // The listener reads popFriendDS and popAttentionDS at click time, so it uses the
            // records from this holder's latest bind.
            ivMoreChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebuilt on every click. This call also replaces moreSettingView, which the
                    // position calculation below measures, so it must come first.
                    moreSettingPopupWindow = initMoreSettingPopupWindow(popFriendDS, popAttentionDS);

                    int[] location = new int[2];
                    //获取在整个屏幕内的绝对坐标
                    ivMoreChoose.getLocationOnScreen(location);
                    int x = location[0];
                    //按钮位于屏幕下半部分时在其上方弹出
                    if (location[1] > windowHeight / 2) {
                        int[] popupLocation = User.calculatePopWindowPos(ivMoreChoose, moreSettingView);
                        popupLocation[0] = popupLocation[0] - 20;
                        moreSettingPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP
                                , popupLocation[0], popupLocation[1]);
                    } else {
                        moreSettingPopupWindow.showAsDropDown(ivMoreChoose, 0, 0);
                    }

                    // Dims the whole window while the popup is shown; the popup's dismiss listener
                    // restores full opacity.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.3f;
                    getWindow().setAttributes(lp);
                }
            });

            if (dynamic.dynamicText != null && !dynamic.dynamicText.equals("")) {
                String text = dynamic.dynamicText;
                tv_dynamic_txt.setVisibility(View.VISIBLE);

                SpannableString spannableString = new SpannableString(text);
                // Emoji images are sized at 35 dp, converted to pixels for this screen before
                // decoding.
                int faceSize = (int) Ui.dipToPx(getResources(), 35);
                //解析表情
                Face.decode(tv_dynamic_txt, spannableString, faceSize);
                tv_dynamic_txt.setText(spannableString);
            } else {
                tv_dynamic_txt.setVisibility(View.GONE);
            }

            //判断是视频和语音和图片的不同
            if (dynamic.dynamicAudioUrl != null
                    && !"".equals(dynamic.dynamicAudioUrl)
                    && !"null".equals(dynamic.dynamicAudioUrl)) {
                //有语音
                rl_show_audio.setVisibility(View.VISIBLE);

                LogUtil.d("dynamic", new Gson().toJson(dynamic));
                // Shows the stored duration text until the player's onPrepared replaces it with
                // the measured duration.
                tv_total_time.setText(dynamic.audioTotalTime);
                //初始化一个音频播放器！！！
                AudioPlayer audioPlayer = initEveryAudioPlayer(iv_dynamic_play_audio
                        , refresh_time, sb_play_audio, tv_total_time);
                // Tracked both on the holder, for the next rebind, and in the shared list, for
                // onDestroy.
                boundAudioPlayer = audioPlayer;
                allAudioPlayers.add(audioPlayer);

                iv_dynamic_play_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap stops a clip that is playing. Otherwise it downloads the clip when
                        // no local path is cached yet, or plays straight from the cached file. The
                        // download stores the path on this same post object, so the next tap takes
                        // the local branch.
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        } else if (dynamic.dynamicAudioLocalResource == null) {
                            getAudioResourceFroServer(dynamic, audioPlayer);
                        } else {
                            audioPlayer.setDataSource(dynamic.dynamicAudioLocalResource);
                            audioPlayer.start(AudioManager.STREAM_MUSIC);
                        }
                    }
                });

            } else {
                rl_show_audio.setVisibility(View.GONE);
            }

            // A non-empty video URL is also given to Glide as the preview source, and tapping the
            // area opens the player for that URL.
            if (dynamic.dynamicVideoUrl != null && !"".equals(dynamic.dynamicVideoUrl)) {
                //加载视频预览的图片
                Glide.with(MyTalkingFavoriteActivity.this).load(dynamic.dynamicVideoUrl).into(ivVideoPreview);
                rlVideo.setVisibility(View.VISIBLE);
                rlVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //播放该视频
                        PlayVideoActivity.actionStar(MyTalkingFavoriteActivity.this, dynamic.dynamicVideoUrl);
                    }
                });
            } else {
                rlVideo.setVisibility(View.GONE);
            }

            // Only toggles the picture area; the holder subclasses fill the images after this
            // method returns.
            if (dynamic.dynamicImagesUrl != null && !"".equals(dynamic.dynamicImagesUrl)) {
                rlPictureRoot.setVisibility(View.VISIBLE);
            } else {
                rlPictureRoot.setVisibility(View.GONE);
            }

            tv_dynamic_time.setText(dynamic.dynamicDate);
            // A missing or empty like count shows as 0. The comment count below follows the same
            // rule.
            if (dynamic.likeNum != null && !dynamic.likeNum.equals("")) {
                tvLikeNumber.setText(dynamic.likeNum);
            } else {
                tvLikeNumber.setText("0");
            }
            //点击喜欢
            llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isLike = dynamic.isLike;
                }
            });
            //评论数
            if (dynamic.commentNum != null && !dynamic.commentNum.equals("")) {
                tvHadComments.setText(dynamic.commentNum);
            } else {
                tvHadComments.setText("0");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            toComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }


    /**
     * 为每个item的动态显示播放语音的功能
     */
    private AudioPlayer initEveryAudioPlayer(ImageView iv_dynamic_play_audio
            , TextView refresh_time, SeekBar sb_play_audio, TextView tv_total_time) {
        // Created with an empty path; the real file is set by setDataSource just before each
        // start. The listener captures the row views passed in, so its callbacks update the row
        // that created this player.
        AudioPlayer audioPlayer = new AudioPlayer(this, "", null);
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                // Swaps the icon to the stop image and sizes the seek bar to the clip's duration.
                // Later progress values from getCurrentPosition then fall within its range.
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);

                tv_total_time.setText(GeneralUtil.timeParse(audioPlayer.getDuration()));
                sb_play_audio.setMax((int) audioPlayer.getDuration());
            }

            @Override
            public void onCompletion() {
                // Completion restores the play icon and rewinds the seek bar to the start.
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                sb_play_audio.setProgress(0);
            }

            @Override
            public void onInterrupt() {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onPlaying(long timePosition) {
                // Each progress callback reasserts the stop icon, moves the seek bar to the
                // player's position and shows timePosition as the elapsed text.
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                //设置sb_play_audio的进度
                sb_play_audio.setProgress((int) audioPlayer.getCurrentPosition());
                refresh_time.setText(GeneralUtil.timeParse(timePosition));
            }
        });

        return audioPlayer;
    }

    /**
     * 从服务器获取动态的语音文件
     */
    private void getAudioResourceFroServer(DynamicDS dynamicDS, AudioPlayer audioPlayer) {

        // Downloads the clip to a file. tag(this) groups the request under this activity in OkGo.
        OkGo.<File>get(dynamicDS.dynamicAudioUrl)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        //先存储到表中
                        DynamicDS localAudioDS = new DynamicDS();
                        // A fresh DynamicDS carries only the local path into updateAll, which
                        // writes it to every row with this dynamicId, so the path persists in the
                        // database.
                        localAudioDS.dynamicAudioLocalResource = response.body().getAbsolutePath();
                        localAudioDS.updateAll("dynamicId=?", dynamicDS.dynamicId);

                        //再 存储到内存中
                        dynamicDS.dynamicAudioLocalResource = localAudioDS.dynamicAudioLocalResource;
                        // The in-memory post is updated too, so the row's next tap plays from the
                        // file. Playback starts at once on the music stream.
                        audioPlayer.setDataSource(dynamicDS.dynamicAudioLocalResource);
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // On failure nothing is cached, so the next tap tries the download again.
                        Toast.makeText(MyTalkingFavoriteActivity.this, "音频下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 一个的动态item holder
     */
    class OnePicHolder extends DynamicHolder {

        @BindView(R.id.ivCountOne)
        ImageView ivCountOne;

        public OnePicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(DynamicDS dynamic) {
            // The shared fields are bound first; this holder only adds the one image.
            super.onBind(dynamic);
            List<ImageView> allIvOne = new ArrayList<>();
            List<String> allUrlOne = new ArrayList<>();
            // Reached only for posts whose URL list splits to exactly one entry, so urls[0]
            // exists. Only that URL goes to the viewer.
            String[] urls = dynamic.dynamicImagesUrl.split(",");
            allIvOne.add(ivCountOne);
            //只有一张大图片
            allUrlOne.add(urls[0]);
            GlideUtil.load(MyTalkingFavoriteActivity.this, urls[0], allIvOne.get(0), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));

            for (final ImageView view : allIvOne) {
                // The listener gets a null ImageWatcher and opens the viewer at the tapped image's
                // index.
                view.setOnClickListener(new FivePictureOnClickListener(null, allIvOne, view, allUrlOne));
            }
        }
    }


    /**
     * 两个图片的动态item holder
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
            List<ImageView> allIvTwo = new ArrayList<>();
            List<String> allUrlTwo = new ArrayList<>();
            // The adapter sends only two-URL posts here, so i runs over 0 and 1 and stays within
            // the two slots.
            String[] urls = dynamic.dynamicImagesUrl.split(",");
            allIvTwo.add(ivCountTwoFirst);
            allIvTwo.add(ivCountTwoSecond);
            for (int i = 0; i < urls.length; i++) {
                allUrlTwo.add(urls[i]);
                GlideUtil.load(MyTalkingFavoriteActivity.this, urls[i], allIvTwo.get(i), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            }
            // Each slot gets its own listener over the shared lists, so the tapped view's position
            // becomes the viewer's start index.
            for (final ImageView view : allIvTwo) {
                view.setOnClickListener(new FivePictureOnClickListener(null, allIvTwo, view, allUrlTwo));
            }
        }
    }

    /**
     * 三个以上图片的动态item holder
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
            List<ImageView> allImageViews = new ArrayList<>();
            List<String> allUrls = new ArrayList<>();
            String[] urls = dynamic.dynamicImagesUrl.split(",");
            // Hidden on every bind so a reused holder does not keep the count from an earlier
            // post.
            tvMorePicHint.setVisibility(View.GONE);

            // Adds as many slots as there are URLs for counts 3 to 5; any other count adds none
            // here.
            switch (urls.length) {
                case 3:
                    allImageViews.add(iv1);
                    allImageViews.add(iv2);
                    allImageViews.add(iv3);
                    break;
                case 4:
                    allImageViews.add(iv1);
                    allImageViews.add(iv2);
                    allImageViews.add(iv3);
                    allImageViews.add(iv4);
                    break;
                case 5:
                    allImageViews.add(iv1);
                    allImageViews.add(iv2);
                    allImageViews.add(iv3);
                    allImageViews.add(iv4);
                    allImageViews.add(iv5);
                    break;
            }

            // Beyond five URLs, all five slots are used and the hint shows the remainder. Example:
            // 7 URLs fill iv1 to iv5 and show "+2".
            if (urls.length > 5) {
                allImageViews.add(iv1);
                allImageViews.add(iv2);
                allImageViews.add(iv3);
                allImageViews.add(iv4);
                allImageViews.add(iv5);
                tvMorePicHint.setVisibility(View.VISIBLE);
                tvMorePicHint.setText("+" + (urls.length - 5));
            }

            // Every URL goes to the viewer list, but only the first five are loaded into slots. In
            // the example above, the viewer can page through all 7.
            for (int i = 0; i < urls.length; i++) {
                allUrls.add(urls[i]);
                if (i <= 4) {
                    GlideUtil.load(MyTalkingFavoriteActivity.this, urls[i], allImageViews.get(i), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
                }
            }

            for (final ImageView view : allImageViews) {
                view.setOnClickListener(new FivePictureOnClickListener(null, allImageViews, view, allUrls));
            }
        }
    }

    /**
     * Opens the full-screen picture viewer at the tapped image. The full urlList is passed, so the
     * viewer can page beyond the slots shown in the row.
     */
    public class FivePictureOnClickListener implements View.OnClickListener {
        private ImageWatcher imageWatcher;
        private List<ImageView> imageViews;
        private ImageView selectedImageView;
        private List<String> urlList;

        public FivePictureOnClickListener(ImageWatcher imageWatcher, List<ImageView> imageViews, ImageView selectedImageView, List<String> urlList) {
            this.imageWatcher = imageWatcher;
            this.imageViews = imageViews;
            this.urlList = urlList;
            this.selectedImageView = selectedImageView;
        }

        @Override
        public void onClick(View v) {
            // Stays 0 if the selected view is not found in imageViews.
            int imageIndex = 0;
            for (int i = 0; i < imageViews.size(); i++) {
                // Compares references, not equals, so the exact view instance decides the index;
                // each list passed in holds distinct views.
                if (selectedImageView == imageViews.get(i)) {
                    imageIndex = i;
                }
            }
            ShowBigPictureActivity.actionStarUrl(MyTalkingFavoriteActivity.this, imageIndex, urlList);
        }
    }

    /**
     * Builds a fresh popup for one row's poster. The content is inflated into moreSettingView for
     * the caller to measure. The window wraps its content, closes on outside touches and takes
     * focus. Dismissing it restores the window opacity that the row click lowered, and all three
     * buttons share one handler holding the poster records passed in.
     */
    private PopupWindow initMoreSettingPopupWindow(FriendDS popFriendDS, AttentionDS popAttentionDS) {
        moreSettingView = LayoutInflater.from(this).inflate(R.layout.layout_friend_dynamic_setting_dialog, null);

        PopupWindow pop = new PopupWindow(this);
        pop.setContentView(moreSettingView);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(null);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        View toQunLiao = moreSettingView.findViewById(R.id.ll_to_qun_liao);
        View toAddFriend = moreSettingView.findViewById(R.id.ll_to_add_friend);
        View toSaoYiSao = moreSettingView.findViewById(R.id.ll_to_sao_yi_sao);

        MoreSettingPopupWindowClick moreSettingPopupWindowClick = new MoreSettingPopupWindowClick(popFriendDS, popAttentionDS);

        toQunLiao.setOnClickListener(moreSettingPopupWindowClick);
        toAddFriend.setOnClickListener(moreSettingPopupWindowClick);
        toSaoYiSao.setOnClickListener(moreSettingPopupWindowClick);


        return pop;
    }

    /**
     * Acts on the poster of the row whose popup was opened. In each branch the attention record
     * wins when both records are present, and the friend record is used only when there is no
     * attention record. With neither record, the first two buttons do nothing.
     */
    private class MoreSettingPopupWindowClick implements View.OnClickListener {

        FriendDS friendDS;
        AttentionDS attentionDS;

        public MoreSettingPopupWindowClick(FriendDS popFriendDS, AttentionDS popAttentionDS) {
            this.attentionDS = popAttentionDS;
            this.friendDS = popFriendDS;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_to_qun_liao:
                    // The local variable shadows the field. The fresh instance carries only the
                    // flag into updateAll, while this.attentionDS supplies the row keys.
                    if (attentionDS != null) {
                        AttentionDS attentionDS = new AttentionDS();
                        attentionDS.isNeedFriendDynamics = "false";
                        // The role id is turned into a string because the query arguments are
                        // strings.
                        attentionDS.updateAll("userId = ? and attentionRoleId = ?", this.attentionDS.userId, this.attentionDS.attentionRoleId + "");
                    } else if (friendDS != null) {
                        FriendDS friendDS = new FriendDS();
                        friendDS.isNeedFriendDynamics = "false";
                        friendDS.updateAll("userId = ? and friendId = ?", this.friendDS.userId, this.friendDS.friendId + "");
                    }
                    break;
                case R.id.ll_to_add_friend:
                    if (attentionDS != null) {
                        // Requires a RoleInfoDS row matching the record's userRoleId; get(0)
                        // throws on an empty result. The friend branch below has the same
                        // precondition.
                        RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", attentionDS.userRoleId).find(RoleInfoDS.class).get(0);
                        User user = new User();
                        user.fansUnFollowToBeStranger(MyTalkingFavoriteActivity.this, loadingDialog, roleInfoDS, attentionDS);
                    } else if (friendDS != null) {
                        RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", friendDS.userRoleId).find(RoleInfoDS.class).get(0);
                        User user = new User();
                        user.friendUnFollowToBeFans(MyTalkingFavoriteActivity.this, loadingDialog, roleInfoDS, friendDS);
                    }
                    break;
                case R.id.ll_to_sao_yi_sao:
                    // Both records, either of which may be null, go to the report screen.
                    UsersToReportActivity.actionStar(MyTalkingFavoriteActivity.this, friendDS, attentionDS, null, null);
                    break;
            }
            // Runs after every click, including ids that no case matches.
            moreSettingPopupWindow.dismiss();
        }
    }
}
