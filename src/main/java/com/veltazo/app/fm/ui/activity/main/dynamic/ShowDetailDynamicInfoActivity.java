/*
 * Shows one post with its text, voice, video or images, the people who liked it and its threaded
 * comments, and lets the user like it, comment in text or voice, reply to comments and claim a red
 * packet attached to it. onCreate only starts the detail request. Its success handler fills
 * dynamicDS, writes it to the local LitePal table, then runs initData, initUI and initEvent in
 * that order, and initData starts the comment request whose result feeds allCommentAdapter and,
 * through initHotCommentData, hotCommentAdapter. Comment rows are mirrored into the local
 * CommentDS table, and each comment holder re-reads its like state from there when it binds.
 * Likes, posts and deletions go through Commenter, and the EventBus handlers reset the comment
 * lists and fetch them again on the matching success events. Nested replies are tracked in
 * commentDSListList and allCommentDetailInfoAdapterList, which grow together as top-level rows
 * bind.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.FaceViewPagerAdapter;
import com.veltazo.app.fm.bean.SingleDynamicInfo;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.db.Stranger;
import com.veltazo.app.fm.bean.dynamic.CircleOfFriendsCommentInfo;
import com.veltazo.app.fm.bean.dynamic.Commenter;
import com.veltazo.app.fm.bean.dynamic.FriendDynamicInfoResponse;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.DensityUtils;
import com.veltazo.app.fm.common.util.DistanceUtil;
import com.veltazo.app.fm.common.util.EmojiFilter;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.CommentDS;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.CircleOfFriendsDynamicSettingDialog;
import com.veltazo.app.fm.common.widget.recyclerView.NoScrollRecyclerView;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.eventBus.DynamicRedBagEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.activity.main.info.VoiceAuditionActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditRoleInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import net.qiujuer.genius.ui.Ui;
import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;
import net.qiujuer.italker.face.Face;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * The activity is also the play listener for the post's own voice player and the callback for the
 * voice-comment recorder; voice players for comments get their own listeners from
 * initEveryAudioPlayer instead.
 */
public class ShowDetailDynamicInfoActivity extends BaseActivity implements View.OnClickListener, OnPlayListener, IAudioRecordCallback {
    @BindView(R.id.rl_back_root)
    View rl_back_root;
    @BindView(R.id.sexBg)
    View sex_bg;
    @BindView(R.id.ivSexIcon)
    ImageView iv_sex_icon;
    @BindView(R.id.tvAge)
    TextView tv_age;
    @BindView(R.id.tvNickName)
    TextView tv_nick_name;
    /**
     * Filled only when the post is the user's own, from dynamicDS.limit inside requestDynamicInfo;
     * for other authors it keeps whatever the layout gives it.
     */
    @BindView(R.id.tvLimitHint)
    TextView tvLimitHint;
    @BindView(R.id.civ_dynamic_head)
    CircleImageView civ_dynamic_head;
    /**
     * Its icon and click action depend on dynamicUserType: a delete confirmation for the user's
     * own post, the settings dialog for the other kinds.
     */
    @BindView(R.id.ivMoreChoose)
    View iv_more_choose;
    /**
     * Hidden for the user's own post; for others onClick opens a chat, or the author's profile
     * when the author is a stranger.
     */
    @BindView(R.id.ll_to_chat)
    View ll_to_chat;
    //---------------------------动态文本内容
    @BindView(R.id.tv_dynamic_txt)
    TextView tv_dynamic_txt;
    /**
     * Despite the audio name, tapping this toggles the voice-recording panel audioRoot and hides
     * the face pager; it does not play the post's voice.
     */
    @BindView(R.id.iv_dynamic_big_audio_icon)
    View iv_dynamic_big_audio_icon;
    @BindView(R.id.rl_show_audio)
    View rl_show_audio;
    /**
     * Play and stop control for the post's own voice; its background switches between
     * play_dynamic_audio and dynamic_stop_play as playback starts and ends.
     */
    @BindView(R.id.iv_dynamic_play_audio)
    ImageView iv_dynamic_play_audio;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;//显示语音播放总时间
    @BindView(R.id.refresh_time)
    TextView refresh_time;//显示语音播放当前时长
    /**
     * Its maximum is set to the duration in onPrepared and its progress follows onPlaying, both in
     * milliseconds from the activity's audioPlayer.
     */
    @BindView(R.id.sb_play_audio)
    SeekBar sb_play_audio;
    //5图
    @BindView(R.id.rl_five_picture)
    View rl_five_picture;
    /**
     * iv1 to iv5 serve posts with three or more images; initDetailUI adds only as many of them to
     * imageViewList as there are URLs, up to five.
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
    /**
     * Shows "+N" over the grid when the post has more than five images, N being the count beyond
     * the fifth.
     */
    @BindView(R.id.tvMorePicHint)
    TextView tvMorePicHint;
    //2图
    @BindView(R.id.llCountTwo)
    View llCountTwo;
    /**
     * Pair of views used only when the post has exactly two images.
     */
    @BindView(R.id.ivCountTwoFirst)
    ImageView ivCountTwoFirst;
    @BindView(R.id.ivCountTwoSecond)
    ImageView ivCountTwoSecond;
    //一图
    @BindView(R.id.ivCountOne)
    ImageView ivCountOne;
    //视频
    @BindView(R.id.rlVideoRoot)
    View rlVideoRoot;
    @BindView(R.id.ivVideoPreview)
    ImageView ivVideoPreview;
    //图层
    @BindView(R.id.rlPictureRoot)
    View rlPictureRoot;
    //红包
    @BindView(R.id.ivRedBag)
    View ivRedBag;
    /**
     * Shows dynamicDS.distance, which requestDynamicInfo leaves as an empty string when either
     * side has no usable longitude.
     */
    @BindView(R.id.tv_dynamic_distance)
    TextView tv_dynamic_distance;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_dynamic_time)
    TextView tv_dynamic_time;
    @BindView(R.id.ll_dynamic_location)
    View ll_dynamic_location;
    //点赞
    @BindView(R.id.llLike)
    View ll_to_like;
    /**
     * Shows like_dynamic once the post is liked, either from the detail response or from the like
     * success event.
     */
    @BindView(R.id.ivLikedIcon)
    ImageView iv_had_liked_icon;
    @BindView(R.id.tvLikeNumber)
    TextView tv_like_number;
    @BindView(R.id.rcvLikeHead)
    RecyclerView rcvLikeHead;
    //点赞头像
    @BindView(R.id.ivHead1)
    ImageView ivHead1;
    @BindView(R.id.ivHead2)
    ImageView ivHead2;
    @BindView(R.id.ivHead3)
    ImageView ivHead3;
    @BindView(R.id.ivHead4)
    ImageView ivHead4;
    @BindView(R.id.ivHead5)
    ImageView ivHead5;
    @BindView(R.id.ivHead6)
    ImageView ivHead6;
    @BindView(R.id.ivHead7)
    ImageView ivHead7;
    @BindView(R.id.ivHead8)
    ImageView ivHead8;
    /**
     * ivHead9 is not in imageHeadViewList; it appears only with more than eight likers and then
     * shows default_head as an overflow marker.
     */
    @BindView(R.id.ivHead9)
    ImageView ivHead9;
    /**
     * Caption under the liker avatars, built in initDynamicLikeHeadUI from the size of
     * dynamicLikeHeadList.
     */
    @BindView(R.id.tvLikeHeadCount)
    TextView tvLikeHeadCount;
    //评论----
    @BindView(R.id.tv_commentNum)
    TextView tv_commentNum;
    //所有评论文本
    @BindView(R.id.rcv_allBaseComment)
    NoScrollRecyclerView rcv_allBaseComment;
    /**
     * Created in initData around baseCommentList; its contents are replaced after each comment
     * fetch completes, and it is also handed to Commenter when a top-level comment is liked.
     */
    private AllCommentAdapter allCommentAdapter;
    /**
     * Keys are comment ids turned into text; AllCommentInfoHolder reads a comment's nested replies
     * from here, so every top-level row must have an entry before it binds.
     */
    private HashMap<String, CircleOfFriendsCommentInfo.MsgBean> baseCommentDSHashMap;//所有用户评论的集合<将这条评论的id, 将这条评论MsgBen实体类返回>
    /**
     * Rebuilt from the server on each fetch; this same list is passed to allCommentAdapter.replace
     * and copied, not sorted in place, by initHotCommentData.
     */
    private List<CommentDS> baseCommentList;//所有评论集合
    /**
     * Ids of top-level comments from the fetches; AllCommentDetailInfoHolder compares a reply's
     * prevUserId with these to decide whether the reply answers a top-level comment.
     */
    private List<Integer> baseCommentIdList;
    /**
     * At most five entries, taken from baseCommentList by initHotCommentData and shown in
     * rcv_hot_comment.
     */
    private List<CommentDS> hotCommentList;
    /**
     * Scratch flag shared by every reply holder; each bind sets it to false and then recomputes it
     * before reading it.
     */
    private boolean isCommentFirstFloor;
    /**
     * Set when the record button is released; onRecordSuccess reads it to choose between uploading
     * the recording as a comment and opening the audition screen.
     */
    private boolean commentRightNow;
    //热门评论
    @BindView(R.id.include)
    View include;
    /**
     * Shows the hot comment count in parentheses, and is only visible together with llHotTitle.
     */
    @BindView(R.id.tv_HotNum)
    TextView tv_HotNum;
    @BindView(R.id.llHotTitle)
    View llHotTitle;
    @BindView(R.id.rcv_hot_comment)
    RecyclerView rcv_hot_comment;
    //表情
    @BindView(R.id.iv_comment_by_face)
    View iv_comment_by_face;
    /**
     * Comment input: EmojiFilter is applied as its input filter, faces from vpFace are inserted
     * into its editable text, and any text makes the post button clickable.
     */
    @BindView(R.id.et_input_content)
    EditText et_input_content;
    //点击键盘语音按钮
    @BindView(R.id.civ_chat_audio)
    View civ_chat_audio;
    /**
     * Recording indicator that shows the animated recording drawable while the record button is
     * held.
     */
    @BindView(R.id.iv_audio_start)
    View iv_audio_start;
    /**
     * Its base is reset to SystemClock.elapsedRealtime on each press so the shown time starts from
     * zero.
     */
    @BindView(R.id.timer)
    Chronometer timer;
    @BindView(R.id.tv_audio_hint_top)
    TextView tv_audio_hint_top;
    @BindView(R.id.tv_audio_hint_bottom)
    TextView tv_audio_hint_bottom;
    /**
     * Voice-recording panel; onBackPressed closes it before the face pager or the activity itself.
     */
    @BindView(R.id.rl_audio_root_layout)
    View audioRoot;
    /**
     * Touch-down position and latest ACTION_MOVE position on the record button; only the vertical
     * difference between them decides on release between sending, auditioning and cancelling.
     */
    private float mPosX, mPosY, mCurPosX, mCurPosY;
    /**
     * Created lazily by initAudioRecord on the first press of the record button and reused for
     * later recordings.
     */
    private AudioRecorder audioMessageHelper;
    /**
     * Set by onRecordStart; onRecordFail shows its error toast only after a recording has actually
     * started.
     */
    private boolean started = false;
    //评论的类型，1-->一级 dynamic_id,2-->二级 comment_id
    private int commentType = 1;
    //------------------基本属性-----------------
    private boolean needKeyBoard;
    /**
     * Read from the intent in initData; nothing else in this class reads it.
     */
    private boolean needHotComment;
    @BindView(R.id.btn_post_comment)
    View btn_post_comment;//发表评论
    /**
     * Face pager built by initFaceUI; touching the input or opening the recording panel hides it.
     */
    @BindView(R.id.vpFace)
    ViewPager vpFace;
    private String responder = "";//回复对象
    /**
     * True while the record button is held down, set on ACTION_DOWN and cleared on release or
     * cancel.
     */
    private boolean touched;
    @BindView(R.id.rlHeadRoot)
    View rlHeadRoot;
    @BindView(R.id.nsvRoot)
    NestedScrollView nsvRoot;
    /**
     * Exactly one of these four, matching dynamicUserType, is filled by requestDynamicInfo;
     * initDetailUI reads only the one that matches the chosen case.
     */
    private AttentionDS attentionDS;
    private FriendDS friendDS;
    private FansDS fansDS;
    private StrangerDS strangerDS;
    /**
     * Default role of the logged-in account, loaded only when the post is the user's own and used
     * for the header.
     */
    private RoleInfoDS roleInfoDS;
    /**
     * In-memory record of the post, filled from the detail response and written to the DynamicDS
     * row with the same dynamicId; the click, event and playback handlers all read it.
     */
    private DynamicDS dynamicDS = new DynamicDS();
    /**
     * Image views in use for the current post, indexed the same way as the split URL list, so
     * index i shows image i.
     */
    private List<ImageView> imageViewList;//列表ImageView
    /**
     * Holds ivHead1 to ivHead8 in order, so avatar i of dynamicLikeHeadList goes to view i.
     */
    private List<ImageView> imageHeadViewList;
    private int i = 0;
    /**
     * Report and share dialog opened from iv_more_choose on posts by other users, anchored to the
     * top right by initChooseMoreDialog.
     */
    private CircleOfFriendsDynamicSettingDialog circleOfFriendsDynamicSettingDialog;
    //查看大图
    private List<String> urlList;//大图地址
    /**
     * Created in initData; performs likes, comment posts, deletions and voice uploads, and the
     * onEvent handlers below refresh the screen for the matching success events.
     */
    private Commenter commenter;
    /**
     * Target of the next comment: "0" means a top-level comment on the post, otherwise the id of
     * the tapped comment; reset to "0" after each post and by tapping include.
     */
    private String commentId = "0";
    /**
     * Read from the intent extra "dynamic_id" in requestDynamicInfo and sent as the id parameter
     * of the detail request.
     */
    private String dynamicId;
    /**
     * Toggled by each tap on the post's play control and flipped back in onCompletion, so the next
     * tap after playback ends starts playing again.
     */
    private boolean isPressAudio = false;
    /**
     * Player for the post's own voice; created on first play, or anew after each download, and
     * stopped in onStop and onDestroy.
     */
    private AudioPlayer audioPlayer;
    /**
     * Likers from the detail response, shown as avatars and passed whole to CommentPeopleActivity
     * when rlHeadRoot is tapped.
     */
    private List<SingleDynamicInfo.MsgBean.UserCirclePraisesBean> dynamicLikeHeadList;
    //--------------------------评论布局--------------------------
    private List<AllCommentDetailInfoAdapter> allCommentDetailInfoAdapterList;
    /**
     * Kept parallel to allCommentDetailInfoAdapterList: entry j is the flattened reply list shown
     * by adapter j. Both are appended in AllCommentInfoHolder.onBind and cleared before each
     * refetch, and reply holders find their own position by scanning this list.
     */
    private List<List<CommentDS>> commentDSListList;
    /**
     * Created in initHotCommentUI; initHotCommentData replaces its items after each fetch.
     */
    private HotCommentAdapter hotCommentAdapter;
    /**
     * Every voice player created for a comment holder, kept so onStop and onDestroy can stop all
     * of them; the contains check in the holders keeps a rebound holder from adding its player
     * twice.
     */
    private List<AudioPlayer> audioPlayerArrayList = new ArrayList<>();
    private List<RecyclerView> recyclerViewList;

    /**
     * The extra keys "dynamic_id", "needKeyBoard" and "needHotComment" must match the ones read in
     * requestDynamicInfo and initData; needKeyBoard opens the keyboard 500 ms after the events are
     * wired.
     */
    public static void actionStar(Context context, String dynamicId, boolean needKeyBoard, boolean needHotComment) {
        Intent intent = new Intent(context, ShowDetailDynamicInfoActivity.class);
        intent.putExtra("dynamic_id", dynamicId);
        intent.putExtra("needKeyBoard", needKeyBoard);
        intent.putExtra("needHotComment", needHotComment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail_dynamic_info);
        ButterKnife.bind(this);
        // Only the detail request starts here; data, views and listeners are set up in its success
        // handler, so until the response arrives the layout stays as inflated.
        requestDynamicInfo();
    }

    private void requestDynamicInfo() {
        // On success this dialog stays up through the comment request, which dismisses it; only
        // the failure paths of this request dismiss it here.
        loadingDialog.show();
        dynamicId = getIntent().getStringExtra("dynamic_id");
        // tag(this) files the request under this activity, so OkGo can cancel it by that tag.
        OkGo.<String>get("http://api.example/rice-main-business/query/user/circle/single/infos")//动态详情
                .tag(this)
                .params("id", dynamicId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SingleDynamicInfo singleDynamicInfo = gson.fromJson(response.body(), SingleDynamicInfo.class);
                        // A code other than 200 or a missing msg is treated as a deleted post: the
                        // screen shows a toast and closes without setting up any views.
                        if (singleDynamicInfo.code == 200 && singleDynamicInfo.msg != null) {
                            // Kept for the avatar row and the likers screen before the fields
                            // below are copied into dynamicDS.
                            dynamicLikeHeadList = singleDynamicInfo.msg.userCirclePraises;
                            // Local row of the logged-in account; get(0) throws if it is not
                            // stored. Its coordinates and default role id are used below.
                            AccountDS account = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                            // Reset before the scan so a stale like state does not carry over from
                            // an earlier value of dynamicDS.
                            dynamicDS.isLike = false;
                            //判断我是否已点赞
                            for (int i = 0; i < singleDynamicInfo.msg.userCirclePraises.size(); i++) {
                                // userId is numeric in the response, so it is joined to an empty
                                // string to compare as text with the cached account id.
                                if (FanMiCache.getAccount().equals("" + singleDynamicInfo.msg.userCirclePraises.get(i).userId)) {
                                    dynamicDS.isLike = true;
                                    break;
                                }
                            }
                            dynamicDS.dynamicId = dynamicId;
                            dynamicDS.limit = singleDynamicInfo.msg.showRules;
                            dynamicDS.accountId = FanMiCache.getAccount();
                            dynamicDS.userId = "" + singleDynamicInfo.msg.userId;
                            dynamicDS.dynamicAddress = singleDynamicInfo.msg.sayAddress;
                            dynamicDS.dynamicDate = singleDynamicInfo.msg.sayDate;
                            dynamicDS.dynamicImagesUrl = singleDynamicInfo.msg.sayImages;
                            dynamicDS.dynamicVideoUrl = singleDynamicInfo.msg.sayRadios;
                            dynamicDS.dynamicText = singleDynamicInfo.msg.sayText;
                            // Concatenation turns a missing voice URL into the text "null", which
                            // is why initDetailUI checks for "null" as well as null and the empty
                            // string.
                            dynamicDS.dynamicAudioUrl = singleDynamicInfo.msg.sayVoice + "";
                            // likeNum comes from thumbsCount and commentNum from thumbCount; the
                            // comment fetch later overwrites commentNum with the number of
                            // top-level comments it receives.
                            dynamicDS.likeNum = singleDynamicInfo.msg.thumbsCount + "";
                            dynamicDS.commentNum = singleDynamicInfo.msg.thumbCount + "";
                            dynamicDS.redId = singleDynamicInfo.msg.redId;
                            // Without userRed, redLastCount and redDate keep DynamicDS's default
                            // values, and the red packet checks elsewhere read those defaults.
                            if (singleDynamicInfo.msg.userRed != null) {
                                dynamicDS.redLastCount = singleDynamicInfo.msg.userRed.redLastCount;
                                dynamicDS.redDate = singleDynamicInfo.msg.userRed.redDate;
                            }
                            dynamicDS.redRule = singleDynamicInfo.msg.redRule;
                            dynamicDS.latitude = singleDynamicInfo.msg.latitude + "";
                            dynamicDS.longitude = singleDynamicInfo.msg.longitude + "";
                            // Lengths arrive as text, are parsed with Integer.valueOf and
                            // formatted by AndroidDateFormate for display; a non-numeric value
                            // throws here.
                            if (singleDynamicInfo.msg.sayRadiosLength != null) {
                                dynamicDS.videoTotalTime = AndroidDateFormate.MediaShowTimeFormate(Integer.valueOf(singleDynamicInfo.msg.sayRadiosLength));
                            }
                            if (singleDynamicInfo.msg.sayVoiceLength != null) {
                                dynamicDS.audioTotalTime = AndroidDateFormate.MediaShowTimeFormate(Integer.valueOf(singleDynamicInfo.msg.sayVoiceLength));
                            }
                            // A distance needs a positive post longitude and a stored, non-empty
                            // account longitude; otherwise the distance text is left blank. The
                            // coordinates are kept as text and parsed back here.
                            if (Double.valueOf(dynamicDS.longitude) > 0 && (account.longitude != null && !account.longitude.equals(""))) {
                                Double distance = DistanceUtil.getDistance(dynamicDS.latitude, dynamicDS.longitude, account.latitude, account.longitude);
                                // Above 1 the value is shown in km, otherwise multiplied by 1000
                                // and shown in m: 2.5 becomes "2.5km" and 0.5 becomes "500.0m",
                                // since a double is joined to the text.
                                if (distance > 1) {
                                    dynamicDS.distance = distance + "km";
                                } else {
                                    dynamicDS.distance = distance * 1000 + "m";
                                }
                            } else {
                                dynamicDS.distance = "";
                            }
                            // These lookups set dynamicUserType with precedence own post, then
                            // friend, attention, fans, and stranger only when all three lists are
                            // empty.
                            List<AttentionDS> attentionDSList = DataSupport.where("attentionId =?", dynamicDS.userId).find(AttentionDS.class);
                            List<FriendDS> friendDSList = DataSupport.where("friendId =?", dynamicDS.userId).find(FriendDS.class);
                            List<FansDS> fansDSList = DataSupport.where("fansId =?", dynamicDS.userId).find(FansDS.class);
                            if (dynamicDS.userId.equals(FanMiCache.getAccount())) {
                                dynamicDS.dynamicUserType = "my_dynamic";
                                // Needs the account's default role stored locally; get(0) throws
                                // if no RoleInfoDS row matches defalutRoleId.
                                roleInfoDS = DataSupport.where("roleId = ?", account.defalutRoleId).find(RoleInfoDS.class).get(0);
                                // Only the user's own post shows its visibility rule; values 2 to
                                // 8 have their own texts, and any other value, including 0 and 1,
                                // shows the public text.
                                switch (dynamicDS.limit) {
                                    case 2://私密
                                        tvLimitHint.setText("发布范围：私密");
                                        break;
                                    case 3://好友、粉丝看
                                        tvLimitHint.setText("发布范围：只给好友、粉丝看");
                                        break;
                                    case 4://只给附近的人看
                                        tvLimitHint.setText("发布范围：只给附近的人看");
                                        break;
                                    case 5://部分可见
                                        tvLimitHint.setText("发布范围：部分可见");
                                        break;
                                    case 6://部分不可见
                                        tvLimitHint.setText("发布范围：部分不可见");
                                        break;
                                    case 7://好友看
                                        tvLimitHint.setText("发布范围：只给好友看");
                                        break;
                                    case 8://粉丝看
                                        tvLimitHint.setText("发布范围：只给粉丝看");
                                        break;
                                    default://公开
                                        tvLimitHint.setText("发布范围：公开");
                                        break;
                                }
                            } else if (friendDSList.size() > 0) {
                                dynamicDS.dynamicUserType = "friend_dynamic";
                                friendDS = friendDSList.get(0);
                            } else if (attentionDSList.size() > 0) {
                                dynamicDS.dynamicUserType = "attention_dynamic";
                                attentionDS = attentionDSList.get(0);
                            } else if (fansDSList.size() > 0) {
                                dynamicDS.dynamicUserType = "fans_dynamic";
                                fansDS = fansDSList.get(0);
                            } else {
                                // The stranger case needs a stored StrangerDS row for the author;
                                // get(0) throws when no row exists.
                                strangerDS = DataSupport.where("strangerId = ?", dynamicDS.userId).find(StrangerDS.class).get(0);
                                dynamicDS.dynamicUserType = "stranger_dynamic";
                            }
                            // An existing row keeps its downloaded file paths: they are copied
                            // into dynamicDS before updateAll, so refreshing from the server does
                            // not lose the local voice, video and image files.
                            List<DynamicDS> tempDynamicDSList = DataSupport.where("dynamicId = ?", dynamicDS.dynamicId).find(DynamicDS.class);
                            if (tempDynamicDSList.size() > 0) {
                                DynamicDS tempDynamicDS = tempDynamicDSList.get(0);
                                dynamicDS.dynamicAudioLocalResource = tempDynamicDS.dynamicAudioLocalResource;
                                dynamicDS.dynamicVideoLocalResource = tempDynamicDS.dynamicVideoLocalResource;
                                dynamicDS.dynamicImagesLocalResource = tempDynamicDS.dynamicImagesLocalResource;
                                dynamicDS.updateAll("dynamicId = ?", dynamicDS.dynamicId);
                            } else {
                                dynamicDS.save();
                            }
                            // Order matters: initData creates the adapter and comment lists that
                            // initUI attaches and the comment response fills, and initEvent wires
                            // listeners onto views that initUI has configured.
                            initData();
                            initUI();
                            initEvent();
                        } else {
                            // Dismissed here because no comment request will run to dismiss it.
                            loadingDialog.dismiss();
                            Toast.makeText(ShowDetailDynamicInfoActivity.this, "该动态已被删除", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failure closes the screen; nothing has been shown yet, so there
                        // is no partial state to keep.
                        loadingDialog.dismiss();
                        Toast.makeText(ShowDetailDynamicInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    @Override
    protected void initUI() {
        // Very large limit so the post text is not cut to the TextView's default width in ems.
        tv_dynamic_txt.setMaxEms(10000);
        initChooseMoreDialog();
        et_input_content.setFilters(new InputFilter[]{new EmojiFilter(this)});
        initDetailUI();
        initImmersionBar();
        rcv_allBaseComment.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // allCommentAdapter comes from initData, which must run first or this attaches null.
        rcv_allBaseComment.setAdapter(allCommentAdapter);
        initHotCommentUI();
        initFaceUI();
        initDynamicLikeHeadUI();
    }

    /**
     * With 12 likers the first eight avatars load into ivHead1 to ivHead8, ivHead9 shows the
     * overflow marker, and the caption reads "等12人点赞，点击查看详情。"; with 3 likers only three avatars
     * show and the caption starts with "3".
     */
    private void initDynamicLikeHeadUI() {
        imageHeadViewList = new ArrayList<>();
        imageHeadViewList.add(ivHead1);
        imageHeadViewList.add(ivHead2);
        imageHeadViewList.add(ivHead3);
        imageHeadViewList.add(ivHead4);
        imageHeadViewList.add(ivHead5);
        imageHeadViewList.add(ivHead6);
        imageHeadViewList.add(ivHead7);
        imageHeadViewList.add(ivHead8);
        // With no likers rlHeadRoot keeps the visibility set in the layout.
        if (dynamicLikeHeadList != null && dynamicLikeHeadList.size() > 0) {
            rlHeadRoot.setVisibility(View.VISIBLE);
            if (dynamicLikeHeadList.size() > 8) {
                ivHead9.setVisibility(View.VISIBLE);
                GlideUtil.load(this, R.drawable.default_head, ivHead9,
                        new RequestOptions().transforms(new CenterCrop(), new GlideCircleTransform()));
                tvLikeHeadCount.setText("等" + dynamicLikeHeadList.size() + "人点赞，点击查看详情。");
            } else {
                tvLikeHeadCount.setText(dynamicLikeHeadList.size() + "人点赞，点击查看详情。");
            }
            //最多显示前八个头像
            for (int i = 0; i < dynamicLikeHeadList.size() && i <= 7; i++) {
                // The loop stops at index 7, matching the eight views in imageHeadViewList;
                // ivHead9 is handled separately above.
                imageHeadViewList.get(i).setVisibility(View.VISIBLE);
                GlideUtil.load(this, dynamicLikeHeadList.get(i).roleHeadUrl, imageHeadViewList.get(i),
                        new RequestOptions().placeholder(R.drawable.more_like_head)
                                .transforms(new CenterCrop(), new GlideCircleTransform()));
            }
        }
    }

    /**
     * Builds five pages of a 5-column grid; pages 1 to 4 get 14 faces plus the delete key, which
     * fills 3 rows of 5, and page 5 gets faces 56 to 60 plus the delete key.
     */
    private void initFaceUI() {
        //表情选择初始化心情表情：FaceTab--相当于上方tab
        Face.FaceTab faceTab = Face.all(this).get(0);
        // One inflated face_layout per page, in page order, handed to FaceViewPagerAdapter.
        List<View> viewList = new ArrayList<>();
        //初始化可以左右滑动的viewList
        for (int i = 0; i < 5; i++) {
            // Inflated without a parent, so the ViewPager adapter attaches each page when it is
            // shown.
            View view = LayoutInflater.from(this).inflate(R.layout.face_layout, null);
            RecyclerView rcvFace = (RecyclerView) view.findViewById(R.id.rcvFace);
            rcvFace.setLayoutManager(new GridLayoutManager(this, 5));
            FaceAdapter faceAdapter = new FaceAdapter();
            // Key "delete" is what FaceHolder tests to treat this item as a backspace key instead
            // of a face.
            Face.Bean bean = new Face.Bean("delete", -999);
            if (i == 0) {
                // The fixed subList bounds need the first tab to hold at least 61 faces; fewer
                // makes subList throw IndexOutOfBoundsException.
                faceAdapter.add(faceTab.faces.subList(0, 14));
            } else if (i == 1) {
                faceAdapter.add(faceTab.faces.subList(14, 28));
            } else if (i == 2) {
                faceAdapter.add(faceTab.faces.subList(28, 42));
            } else if (i == 3) {
                faceAdapter.add(faceTab.faces.subList(42, 56));
            } else if (i == 4) {
                faceAdapter.add(faceTab.faces.subList(56, 61));
            }
            // The delete key goes last on every page, after that page's faces.
            faceAdapter.add(bean);
            rcvFace.setAdapter(faceAdapter);
            viewList.add(view);
        }
        //表情的适配器
        FaceViewPagerAdapter faceViewPagerAdapter = new FaceViewPagerAdapter(viewList, vpFace);
        vpFace.setAdapter(faceViewPagerAdapter);
    }

    //请求动态的评论
    private void requestCommentDetailInfoFromServer(final String dynamicIdX) {
        // Fetches the post's top-level comments with their nested replies, mirrors them into
        // CommentDS rows, and refreshes the lists once every unknown commenter has a local
        // StrangerDS row.
        LogUtil.d("dynamicIdX", dynamicIdX);
        // Dismissed on error, after the adapters refresh, or by getStrangerInfoFromServer.
        loadingDialog.show();
        final Gson gson = new Gson();
        OkGo.<String>get("http://api.example/rice-main-business/query/user/circle/thumb")
                .tag(this)
                .params("id", dynamicIdX)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("CommentInfo", response.body());
                        CircleOfFriendsCommentInfo circleOfFriendsCommentInfo = gson.fromJson(response.body(), CircleOfFriendsCommentInfo.class);
                        List<CircleOfFriendsCommentInfo.MsgBean> msgBeanList = circleOfFriendsCommentInfo.getMsg();
                        // Counts top-level comments only: three comments carrying four replies
                        // between them show "(3)".
                        tv_commentNum.setText("(" + msgBeanList.size() + ")");
                        dynamicDS.commentNum = msgBeanList.size() + "";
                        // Keeps the stored DynamicDS row's comment count in step with what is
                        // shown.
                        dynamicDS.updateAll("dynamicId=?", dynamicDS.dynamicId);
                        List<Integer> userIdList = new ArrayList<>();
                        if (msgBeanList.size() > 0) {
                            for (int i = 0; i < msgBeanList.size(); i++) {
                                CommentDS commentDS = new CommentDS();
                                // Voice and video lengths are optional; when present they are
                                // parsed as integers and formatted for display.
                                if (msgBeanList.get(i).thumbVoiceLength != null) {
                                    commentDS.audioToalTime = AndroidDateFormate.MediaShowTimeFormate(Integer.valueOf(msgBeanList.get(i).thumbVoiceLength));
                                }
                                if (msgBeanList.get(i).thumbRadiosLength != null) {
                                    commentDS.videoTotalTime = AndroidDateFormate.MediaShowTimeFormate(Integer.valueOf(msgBeanList.get(i).thumbRadiosLength));
                                }
                                commentDS.dynamicId = msgBeanList.get(i).getCircleId();
                                commentDS.likeNum = msgBeanList.get(i).getThumbCount() + "";
                                commentDS.commentId = msgBeanList.get(i).getId();
                                // Appended on each fetch; reply holders read this list to tell
                                // replies to top-level comments apart from replies to replies.
                                baseCommentIdList.add(msgBeanList.get(i).getId());
                                commentDS.commentText = msgBeanList.get(i).getThumbText();
                                commentDS.userId = msgBeanList.get(i).getUserId();
                                commentDS.prevUserId = msgBeanList.get(i).getPrevUserId();
                                commentDS.commentAudio = msgBeanList.get(i).getThumbVoice();
                                commentDS.commentVideo = msgBeanList.get(i).getThumbRadio();
                                commentDS.commentDate = msgBeanList.get(i).getThumbDate();
                                // A comment already stored keeps its local isLike value; the
                                // server's data updates the other fields of that row through
                                // updateAll.
                                List<CommentDS> commentDSList1 = DataSupport.where("commentId = ?", commentDS.commentId + "").find(CommentDS.class);
                                if (commentDSList1.size() > 0) {
                                    //保留本地的点赞状态
                                    commentDS.isLike = commentDSList1.get(0).isLike;
                                    commentDS.updateAll("commentId = ?", commentDS.commentId + "");
                                    baseCommentList.add(commentDS);
                                } else {
                                    // New comments are saved so the holders' database reads in
                                    // onBind find a row for them.
                                    commentDS.save();
                                    baseCommentList.add(commentDS);
                                }
                                // Stores the raw server bean so AllCommentInfoHolder can later
                                // read this comment's nested replies by id.
                                baseCommentDSHashMap.put(msgBeanList.get(i).getId() + "", msgBeanList.get(i));
                                msgBeanList.get(i).getUserCircleThumbInfos().size();
                                //不在关注、好友、粉丝中且不是我自己的评论者，需要向服务器请求信息
                                List<AttentionDS> attentionDSList = DataSupport.where("attentionId =?", commentDS.userId + "").find(AttentionDS.class);
                                // Commenters missing from attention, friends and fans, other than
                                // the user, need profile data from the server for their name and
                                // avatar.
                                List<FriendDS> friendDSList = DataSupport.where("friendId =?", commentDS.userId + "").find(FriendDS.class);
                                List<FansDS> fansDSList = DataSupport.where("fansId =?", commentDS.userId + "").find(FansDS.class);
                                // A user who commented twice is added twice, so the request can
                                // list the same id more than once.
                                if (attentionDSList.size() == 0 && friendDSList.size() == 0 && fansDSList.size() == 0
                                        && !FanMiCache.getAccount().equals(commentDS.userId + "")) {
                                    userIdList.add(commentDS.userId);
                                }
                            }
                        } else {
                            // An empty response clears both the backing list and the adapter so
                            // deleted comments disappear.
                            baseCommentList.clear();
                            allCommentAdapter.clear();
                        }
                        // The adapters refresh only after unknown commenters are saved, so each
                        // holder finds a StrangerDS row for the name and avatar.
                        if (userIdList.size() > 0) {
                            getStrangerInfoFromServer(userIdList);
                        } else {
                            allCommentAdapter.replace(baseCommentList);
                            initHotCommentData();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the lists keep their previous contents; only the dialog is
                        // closed.
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts the ids as JSON, for example {"userIds":[12,34]}, saves or updates one StrangerDS row
     * per returned user, then refreshes both comment lists.
     */
    private void getStrangerInfoFromServer(List<Integer> userIdList) {
        HashMap<String, List<Integer>> requestUserIdMap = new HashMap<>();
        requestUserIdMap.put("userIds", userIdList);
        String userIds = gson.toJson(requestUserIdMap);
        OkGo.<String>post("http://api.example/rice-main-business/nimserver/user/query/users")
                .tag(this)
                .upJson(userIds)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //1、从服务器请求到所有陌生人信息
                        final Stranger stranger = gson.fromJson(response.body(), Stranger.class);
                        // A code other than 200 or an empty result still refreshes the lists, so
                        // comments appear even without their authors' profiles.
                        if (stranger.code == 200 && stranger.msg.size() > 0) {
                            for (int i = 0; i < stranger.msg.size(); i++) {
                                Stranger.MsgBean msgBean = stranger.msg.get(i);
                                StrangerDS strangerDS = new StrangerDS();
                                strangerDS.strangerId = msgBean.userId;
                                strangerDS.roleHeadUrl = msgBean.roleHeadUrl;
                                // The role id arrives as text and is parsed; a non-numeric value
                                // throws NumberFormatException and stops the loop.
                                strangerDS.strangerRoleId = Integer.parseInt(msgBean.id);
                                strangerDS.userId = FanMiCache.getAccount();
                                strangerDS.roleName = msgBean.roleName;
                                strangerDS.roleNickName = msgBean.roleNickName;
                                strangerDS.birthDate = msgBean.birthDate;
                                strangerDS.sex = Integer.valueOf(msgBean.sex);
                                strangerDS.roleCategory = Integer.valueOf(msgBean.roleCategory);
                                strangerDS.myText = msgBean.myText;
                                strangerDS.isDeleted = Integer.valueOf(msgBean.isDeleted);
                                // Upsert by strangerId: an existing row is updated rather than
                                // saved twice.
                                List<StrangerDS> strangerDSList2 = DataSupport.where("strangerId = ?", strangerDS.strangerId).find(StrangerDS.class);
                                if (strangerDSList2.size() > 0) {
                                    strangerDS.updateAll("strangerId=?", strangerDS.strangerId);
                                } else {
                                    strangerDS.save();
                                }
                                // The refresh runs once, after the last stranger is stored, so
                                // holders bound by it see every stored profile.
                                if (i == stranger.msg.size() - 1) {
                                    allCommentAdapter.replace(baseCommentList);
                                    initHotCommentData();
                                    loadingDialog.dismiss();
                                }
                            }

                        } else {
                            allCommentAdapter.replace(baseCommentList);
                            initHotCommentData();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the dialog closes but the comment lists are not refreshed
                        // from this fetch.
                        loadingDialog.dismiss();
                        Toast.makeText(ShowDetailDynamicInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Only attaches the empty hot comment adapter; initHotCommentData fills it after each comment
     * fetch.
     */
    public void initHotCommentUI() {
        rcv_hot_comment.setLayoutManager(new LinearLayoutManager(this));
        hotCommentAdapter = new HotCommentAdapter();
        rcv_hot_comment.setAdapter(hotCommentAdapter);
    }

    /**
     * Copies baseCommentList so sorting does not change the order of the full list; of the first
     * five after sorting, those with more than 5 likes become hot.
     */
    public void initHotCommentData() {
        List<CommentDS> newCommentDSList = new ArrayList<>();
        hotCommentList = new ArrayList<>();
        newCommentDSList.addAll(baseCommentList);
        // Uses the reverse of CommentDS's natural ordering, so CommentDS must be Comparable or the
        // sort throws ClassCastException.
        Collections.sort(newCommentDSList, Collections.reverseOrder());
        //条件1：前五条评论
        if (newCommentDSList.size() > 5) {
            // Example: seven comments keep the first five after sorting; if their likes are 8, 2,
            // 6, 0 and 5, only the 8 and 6 comments count as hot, because 5 is not more than 5.
            newCommentDSList = newCommentDSList.subList(0, 5);
        }
        //条件2：点赞>5的评论
        for (int i = 0; i < newCommentDSList.size(); i++) {
            // likeNum is text; null and empty values are skipped before Integer.valueOf, which
            // would otherwise throw.
            if (newCommentDSList.get(i).likeNum != null && !newCommentDSList.get(i).likeNum.equals("") && Integer.valueOf(newCommentDSList.get(i).likeNum) > 5) {
                hotCommentList.add(newCommentDSList.get(i));
            }
        }
        // With no hot comments both the title and the list are hidden.
        if (hotCommentList.size() > 0) {
            tv_HotNum.setText("(" + hotCommentList.size() + ")");
            llHotTitle.setVisibility(View.VISIBLE);
            rcv_hot_comment.setVisibility(View.VISIBLE);
            if (hotCommentList.size() > 0) {
                hotCommentAdapter.replace(hotCommentList);
            } else {
                hotCommentAdapter.clear();
                llHotTitle.setVisibility(View.GONE);
                rcv_hot_comment.setVisibility(View.GONE);
            }
        } else {
            llHotTitle.setVisibility(View.GONE);
            rcv_hot_comment.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the report and share dialog once, shown later from iv_more_choose; the window sits
     * at the top right, 150 px below the top.
     */
    private void initChooseMoreDialog() {
        //1、举报、分享 dialog
        circleOfFriendsDynamicSettingDialog = new CircleOfFriendsDynamicSettingDialog(this);
        circleOfFriendsDynamicSettingDialog.setCancelable(true);
        circleOfFriendsDynamicSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        Window dialogWindow = circleOfFriendsDynamicSettingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // TOP with END gravity makes lp.y an offset from the top edge, so the dialog sits below
        // the header.
        dialogWindow.setGravity(Gravity.TOP | Gravity.END);
        lp.y = 150;//设置Dialog距离顶部的距离
        dialogWindow.setAttributes(lp);
    }

    //--------------------------动态布局--------------------------
    private void initDetailUI() {

        // A redRule of 1, 2 or 3 picks the like, comment or read icon; any non-zero value wires
        // the detail click, while 0 leaves the packet icon without a handler.
        if (dynamicDS.redRule != 0) {
            switch (dynamicDS.redRule) {
                case 1://给我点赞
                    ivRedBag.setBackgroundResource(R.drawable.like_red_bag);
                    break;
                case 2://给我评论
                    ivRedBag.setBackgroundResource(R.drawable.comment_red_bag);
                    break;
                case 3://读我的动态
                    ivRedBag.setBackgroundResource(R.drawable.read_red_bag);
                    break;
            }
            ivRedBag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the red packet's details for dynamicDS.redId; claiming goes through
                    // showRedBadDiaLog elsewhere.
                    User.showRedBadDetailInfo(ShowDetailDynamicInfoActivity.this, dynamicDS.redId);
                }
            });
        }
        //-------------------设置头像昵称------------------
        switch (dynamicDS.dynamicUserType) {
            // The user's own post uses the account's default role for avatar, name, age and sex.
            case "my_dynamic"://这是我的动态
                Glide.with(this).load(roleInfoDS.roleHeadUrl).into(civ_dynamic_head);
                tv_nick_name.setText(roleInfoDS.roleNickName);
                String ageMy = GeneralUtil.getPersonAgeByBirthDate(roleInfoDS.birthDate);
                tv_age.setText(ageMy);
                // Sex 1 gets the boy styling, and every other value gets the girl styling.
                if (roleInfoDS.sex == 1) {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                } else {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                // Own posts get a delete action instead of the report menu, confirmed by a
                // two-button dialog.
                iv_more_choose.setBackgroundResource(R.drawable.delete_dynamic);
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new QMUIDialog.MessageDialogBuilder(ShowDetailDynamicInfoActivity.this)
                                .setTitle("删除动态")
                                .setMessage("确定要删除该动态吗？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        // After deletion, the DELETE_A_DYNAMIC_IN_DETAIL_UI
                                        // handler in onEvent closes the screen.
                                        commenter.toDeleteTheDynamic(ShowDetailDynamicInfoActivity.this, dynamicDS, loadingDialog, null, null, null);
                                    }
                                })
                                .show();
                    }
                });
                // No chat entry for the user's own post.
                ll_to_chat.setVisibility(View.GONE);
                break;
            // Friends, attention and fans show the remark name when one is set, otherwise the role
            // nickname.
            case "friend_dynamic"://这是朋友的动态
                iv_more_choose.setVisibility(View.GONE);
                Glide.with(this).load(friendDS.roleHeadUrl).into(civ_dynamic_head);
                if (friendDS.remarkName != null && !friendDS.remarkName.equals("")) {
                    tv_nick_name.setText(friendDS.remarkName);
                } else {
                    tv_nick_name.setText(friendDS.roleNickName);
                }
                String ageFriend = GeneralUtil.getPersonAgeByBirthDate(friendDS.birthDate);
                tv_age.setText(ageFriend);
                if (friendDS.sex == 1) {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                } else {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                iv_more_choose.setBackgroundResource(R.drawable.dynamic_more_choose);
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        circleOfFriendsDynamicSettingDialog.show();
                    }
                });
                break;
            // The more button is hidden here even though a listener is attached, so it has no
            // visible effect.
            case "attention_dynamic"://这是关注的动态
                Glide.with(this).load(attentionDS.roleHeadUrl).into(civ_dynamic_head);
                if (attentionDS.remarkName != null && !attentionDS.remarkName.equals("")) {
                    tv_nick_name.setText(attentionDS.remarkName);
                } else {
                    tv_nick_name.setText(attentionDS.roleNickName);
                }
                String ageAttention = GeneralUtil.getPersonAgeByBirthDate(attentionDS.birthDate);
                tv_age.setText(ageAttention);
                if (attentionDS.sex == 1) {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                } else {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                iv_more_choose.setVisibility(View.GONE);
                iv_more_choose.setBackgroundResource(R.drawable.dynamic_more_choose);
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        circleOfFriendsDynamicSettingDialog.show();
                    }
                });
                break;
            case "fans_dynamic"://这是粉丝的动态
                iv_more_choose.setVisibility(View.GONE);
                Glide.with(this).load(fansDS.roleHeadUrl).into(civ_dynamic_head);
                if (fansDS.remarkName != null && !fansDS.remarkName.equals("")) {
                    tv_nick_name.setText(fansDS.remarkName);
                } else {
                    tv_nick_name.setText(fansDS.roleNickName);
                }
                String ageFans = GeneralUtil.getPersonAgeByBirthDate(fansDS.birthDate);
                tv_age.setText(ageFans);
                if (fansDS.sex == 1) {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                } else {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                iv_more_choose.setBackgroundResource(R.drawable.dynamic_more_choose);
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        circleOfFriendsDynamicSettingDialog.show();
                    }
                });
                break;
            // A stranger's name is always the role nickname, since StrangerDS has no remark name.
            case "stranger_dynamic"://这是陌生人的动态
                iv_more_choose.setVisibility(View.GONE);
                Glide.with(this).load(strangerDS.roleHeadUrl).into(civ_dynamic_head);
                tv_nick_name.setText(strangerDS.roleNickName);
                String ageStranger = GeneralUtil.getPersonAgeByBirthDate(strangerDS.birthDate);
                tv_age.setText(ageStranger);
                if (strangerDS.sex == 1) {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                } else {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                iv_more_choose.setBackgroundResource(R.drawable.dynamic_more_choose);
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        circleOfFriendsDynamicSettingDialog.show();
                    }
                });
                break;
        }
        //设置评论数量
        if (dynamicDS.commentNum != null && !dynamicDS.commentNum.equals("") && !dynamicDS.commentNum.equals("null")) {
            tv_commentNum.setText("(" + dynamicDS.commentNum + ")");
        } else {
            tv_commentNum.setText("(0)");
        }
        //设置是否喜欢和点赞数目
        if (dynamicDS.isLike) {
            iv_had_liked_icon.setBackgroundResource(R.drawable.like_dynamic);
        } else {
            iv_had_liked_icon.setBackgroundResource(R.drawable.unlike_dynamic);
        }
        //显示动态文本内容
        if (dynamicDS.dynamicText != null && !dynamicDS.dynamicText.equals("")) {
            tv_dynamic_txt.setVisibility(View.VISIBLE);

            //表情显示处理
            SpannableString dynamicText = new SpannableString(dynamicDS.dynamicText);
            //当前的一个字体大小
            int size = (int) Ui.dipToPx(getResources(), 35);
            // Face.decode replaces face keys in the spannable with image spans before it is shown.
            Face.decode(tv_dynamic_txt, dynamicText, size);
            tv_dynamic_txt.setText(dynamicText);
        } else {
            tv_dynamic_txt.setVisibility(View.GONE);
        }
        //显示动态语音内容
        if (dynamicDS.dynamicAudioUrl != null && !"".equals(dynamicDS.dynamicAudioUrl) && !"null".equals(dynamicDS.dynamicAudioUrl)) {
            rl_show_audio.setVisibility(View.VISIBLE);
            tv_total_time.setText(dynamicDS.audioTotalTime);
        } else {
            rl_show_audio.setVisibility(View.GONE);
        }
        //显示动态视频内容
        if (dynamicDS.dynamicVideoUrl != null && !"".equals(dynamicDS.dynamicVideoUrl) && !"null".equals(dynamicDS.dynamicVideoUrl)) {
            rlVideoRoot.setVisibility(View.VISIBLE);
            GlideUtil.load(this, dynamicDS.dynamicVideoUrl, ivVideoPreview, new RequestOptions().transforms(new CenterCrop()));
        } else {
            rlVideoRoot.setVisibility(View.GONE);

        }
        //显示动态图片内容
        if (dynamicDS.dynamicImagesUrl != null && !"".equals(dynamicDS.dynamicImagesUrl)) {
            rlPictureRoot.setVisibility(View.VISIBLE);
            urlList = new ArrayList<>();
            LogUtil.d("dynamicImagesUrl", dynamicDS.dynamicImagesUrl);
            // URLs are separated by commas, so "a,b,c" gives three images and uses the grid of
            // five views.
            String[] imagesUrl = dynamicDS.dynamicImagesUrl.split(",");
            imageViewList = new ArrayList<>();
            // One, two and three to five images use three different layouts; more than five fall
            // through to the block below.
            switch (imagesUrl.length) {
                case 1:
                    ivCountOne.setVisibility(View.VISIBLE);
                    imageViewList.add(ivCountOne);
                    break;
                case 2:
                    llCountTwo.setVisibility(View.VISIBLE);
                    imageViewList.add(ivCountTwoFirst);
                    imageViewList.add(ivCountTwoSecond);
                    break;
                case 3:
                    rl_five_picture.setVisibility(View.VISIBLE);
                    imageViewList.add(iv1);
                    imageViewList.add(iv2);
                    imageViewList.add(iv3);
                    break;
                case 4:
                    rl_five_picture.setVisibility(View.VISIBLE);
                    imageViewList.add(iv1);
                    imageViewList.add(iv2);
                    imageViewList.add(iv3);
                    imageViewList.add(iv4);
                    break;
                case 5:
                    rl_five_picture.setVisibility(View.VISIBLE);
                    imageViewList.add(iv1);
                    imageViewList.add(iv2);
                    imageViewList.add(iv3);
                    imageViewList.add(iv4);
                    imageViewList.add(iv5);
                    break;
            }
            // More than five images fill the five-view grid and show the overflow hint.
            if (imagesUrl.length > 5) {
                rl_five_picture.setVisibility(View.VISIBLE);
                imageViewList.add(iv1);
                imageViewList.add(iv2);
                imageViewList.add(iv3);
                imageViewList.add(iv4);
                imageViewList.add(iv5);
                tvMorePicHint.setVisibility(View.VISIBLE);
                // Example: seven URLs show "+2" over the grid.
                tvMorePicHint.setText("+" + (imagesUrl.length - 5));
            }
            // Every URL goes into urlList for the full-screen viewer, but only indices 0 to 4 are
            // loaded into views.
            for (int i = 0; i < imagesUrl.length; i++) {
                urlList.add(imagesUrl[i]);
                if (i <= 4) {
                    GlideUtil.load(this, imagesUrl[i], imageViewList.get(i),
                            new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
                    // Each image opens ShowBigPictureActivity with the full URL list.
                    imageViewList.get(i).setOnClickListener(new FivePictureOnClickListener(null, imageViewList, imageViewList.get(i), urlList));
                }
            }
        } else {
            rlPictureRoot.setVisibility(View.GONE);//不显示图片容器
        }
        //读动态红包且只有文本（没有语音、视频、图片）时，显示红包图片
        if (dynamicDS.redRule == 3
                && dynamicDS.dynamicText != null && !dynamicDS.dynamicText.equals("")
                && (dynamicDS.dynamicVideoUrl == null || dynamicDS.dynamicVideoUrl.equals("") || dynamicDS.dynamicVideoUrl.equals("null"))
                && (dynamicDS.dynamicAudioUrl == null || dynamicDS.dynamicAudioUrl.equals("") || dynamicDS.dynamicAudioUrl.equals("null"))
                && (dynamicDS.dynamicImagesUrl == null || dynamicDS.dynamicImagesUrl.equals("") || dynamicDS.dynamicImagesUrl.equals("null"))) {
            rlPictureRoot.setVisibility(View.VISIBLE);
            ivCountOne.setVisibility(View.VISIBLE);
            // Queried once when the screen is built, so the click below reads the state the packet
            // had then.
            final List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamicDS.redId + "").find(RedBagDS.class);
            GlideUtil.load(this, R.drawable.im_red_bag, ivCountOne,
                    new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            ivCountOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the claim dialog only while packets remain and redDate is less than
                    // 259200000 ms, which is 72 hours, in the past; redDate must parse as a long.
                    if (dynamicDS.redLastCount != 0 && System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate) < 259200000L) {
                        if (redBagDSList.size() > 0) {
                            if (redBagDSList.get(0).redBagStatus == 0) {
                                User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
                            }
                        } else {
                            User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
                        }
                    }
                }
            });
        }
        //显示位置信息
        if (dynamicDS.dynamicAddress != null && !"不显示地理位置".equals(dynamicDS.dynamicAddress)) {
            tv_location.setText(dynamicDS.dynamicAddress);
        } else {
            ll_dynamic_location.setVisibility(View.GONE);
        }
        //显示动态发表时的时间
        tv_dynamic_time.setText(dynamicDS.dynamicDate);
        //设置用户离我的距离
        tv_dynamic_distance.setText(dynamicDS.distance);
        // A null or empty count leaves the layout's default text.
        if (dynamicDS.likeNum != null && !dynamicDS.likeNum.equals("")) {
            tv_like_number.setText(dynamicDS.likeNum);
        }
    }

    //从服务器获取语音文件，更新数据库相关信息
    private void getAudioResourceFroServer(String url) {
        // Downloads the post's voice file, records its local path, then plays it at once; called
        // only when no local copy is known.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        //从服务器下载下来语音--加入到dynamic的动态信息实体类中成为本地资源
                        DynamicDS tempDynamicDS = new DynamicDS();
                        tempDynamicDS.dynamicAudioLocalResource = response.body().getAbsolutePath();
                        tempDynamicDS.updateAll("dynamicId=?", dynamicDS.dynamicId);
                        // Updating the in-memory record too means the next tap plays the local
                        // file instead of downloading again.
                        dynamicDS.dynamicAudioLocalResource = tempDynamicDS.dynamicAudioLocalResource;
                        //将图片更换为暂停播放icon
                        iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);

                        // Each download creates a new player and replaces any earlier one in
                        // audioPlayer.
                        audioPlayer = new AudioPlayer(ShowDetailDynamicInfoActivity.this, tempDynamicDS.dynamicAudioLocalResource, ShowDetailDynamicInfoActivity.this);//播放下载到本地的音频
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // Resetting the toggle lets the next tap try the download again.
                        isPressAudio = false;
                        iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                        Toast.makeText(ShowDetailDynamicInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //--------------------------评论布局-------------------------
    @Override
    protected void initEvent() {
        // The record button listener needs audioRoot's views, which are bound, but recording only
        // starts on the first press.
        initAudioRecordButton();
        // Adds a bounce effect to vertical over-scrolling of the page.
        OverScrollDecoratorHelper.setUpStaticOverScroll(nsvRoot, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        iv_dynamic_big_audio_icon.setOnClickListener(this);
        iv_comment_by_face.setOnClickListener(this);
        // The post button starts unclickable and only becomes clickable once the input has text.
        btn_post_comment.setClickable(false);
        btn_post_comment.setOnClickListener(this);
        rl_back_root.setOnClickListener(this);
        iv_dynamic_play_audio.setOnClickListener(this);
        ll_to_chat.setOnClickListener(this);
        ll_to_like.setOnClickListener(this);
        include.setOnClickListener(this);
        rlHeadRoot.setOnClickListener(this);
        rlVideoRoot.setOnClickListener(this);

        //监听键盘输入事件---键盘EditText事件

        et_input_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the input closes the recording panel and the face pager; returning
                // false lets the EditText handle the touch normally.
                audioRoot.setVisibility(View.GONE);
                vpFace.setVisibility(View.GONE);
                return false;
            }
        });
        et_input_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //监听键盘输入事件---如果有文字内容发表评论按钮变色
                if (editable.toString().length() > 0) {
                    btn_post_comment.setBackgroundResource(R.drawable.shape_4_8352d9);
                    btn_post_comment.setClickable(true);
                } else {
                    btn_post_comment.setClickable(false);
                    btn_post_comment.setBackgroundResource(R.drawable.shape_4_dbdfe2);
                }
            }
        });
        // Registered only after the detail request succeeds, so events posted before then do not
        // reach this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // needKeyBoard was set by initData just before this call.
        initKeyBoardSetting();
        // Touching the page closes the keyboard; returning false lets scrolling go on.
        nsvRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d("nsvRoot", "444444444444");
                KeyboardUtil.closeKeyboard(et_input_content, ShowDetailDynamicInfoActivity.this);
                return false;
            }
        });
        // Same keyboard closing for touches on the comment list, whose touches do not reach
        // nsvRoot's listener.
        rcv_allBaseComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d("nsvRoot", "555555555");
                KeyboardUtil.closeKeyboard(et_input_content, ShowDetailDynamicInfoActivity.this);
                return false;
            }
        });
    }

    /**
     * The 500 ms delay gives the layout time to settle before the keyboard is opened.
     */
    private void initKeyBoardSetting() {
        if (needKeyBoard) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.openKeyboard(et_input_content, ShowDetailDynamicInfoActivity.this);
                }
            };
            handler.postDelayed(runnable, 500);
        }
    }

    /**
     * Stops the post's voice and every comment voice when the screen is no longer visible; a later
     * play starts again from the beginning.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        for (int i = 0; i < audioPlayerArrayList.size(); i++) {
            audioPlayerArrayList.get(i).stop();
        }
    }

    /**
     * Unregisters from EventBus and stops every player; the list is cleared so it holds no players
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        for (int i = 0; i < audioPlayerArrayList.size(); i++) {
            audioPlayerArrayList.get(i).stop();
        }
        audioPlayerArrayList.clear();
    }

    /**
     * Back closes the recording panel first, then the face pager, and only then the activity.
     */
    @Override
    public void onBackPressed() {
        if (audioRoot.getVisibility() == View.VISIBLE) {
            audioRoot.setVisibility(View.GONE);
            return;
        }
        if (vpFace.getVisibility() == View.VISIBLE) {
            vpFace.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * fromWhere 5 matches the value passed to PlayVideoActivity and ShowBigPictureActivity when
     * redRule is 3, so only those screens trigger this claim check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicRedBagEvent dynamicRedBagEvent) {
        if (dynamicRedBagEvent.fromWhere == 5) {
            // Same gate as the red packet picture: packets remain and redDate is under 72 hours
            // old.
            if (dynamicDS.redLastCount != 0 && System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate) < 259200000L) {
                List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamicDS.redId + "").find(RedBagDS.class);
                if (redBagDSList.size() > 0) {
                    if (redBagDSList.get(0).redBagStatus == 0) {
                        User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
                    }
                } else {
                    User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
                }
            }
        }
    }

    /**
     * Handles every like, comment and delete outcome for this screen; comment changes clear the
     * shared lists and fetch again so holder indices start fresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleOfFriendsDynamicEvent circleOfFriendsDynamicEvent) {
        //-------------------------------------处理点赞事件--------------------------------------
        if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.LIKE_A_DYNAMIC_SUCCEED_IN_DETAIL_UI) {
            iv_had_liked_icon.setBackgroundResource(R.drawable.like_dynamic);
            tv_like_number.setText(circleOfFriendsDynamicEvent.likeNum);
            // redRule 1 offers the packet after a successful like; unlike the like click in
            // onClick, this path does not check redLastCount or redDate.
            if (dynamicDS.redRule == 1) {//点赞领红包
                //判断红包状态，如果是未领取状态，显示领红包界面
                List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamicDS.redId + "").find(RedBagDS.class);
                if (redBagDSList.size() > 0) {
                    if (redBagDSList.get(0).redBagStatus == 0) {
                        User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
                    }
                } else {
                    User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
                }
            }
        } else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.LIKE_A_BASE_COMMENT_SUCCEED_IN_DETAIL_UI) {
            // The parallel reply lists must be cleared together before refetching, since rebinding
            // appends to both again.
            baseCommentList.clear();
            baseCommentDSHashMap.clear();
            allCommentDetailInfoAdapterList.clear();
            commentDSListList.clear();
            requestCommentDetailInfoFromServer(dynamicDS.dynamicId);//点赞完成后请求数据去更新点赞数量
        } else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.LIKE_A_DETAIL_COMMENT_SUCCEED_IN_DETAIL_UI) {
            // Updates the reply at commentDSListList[k][l] in place when its id matches the event,
            // then redraws adapter k only, without a refetch.
            for (int i = 0; i < baseCommentList.size(); i++) {
                if ((commentDSListList.get(circleOfFriendsDynamicEvent.k).get(circleOfFriendsDynamicEvent.l).commentId + "").equals(circleOfFriendsDynamicEvent.commentId)) {
                    commentDSListList.get(circleOfFriendsDynamicEvent.k).get(circleOfFriendsDynamicEvent.l).isLike = "true";
                    commentDSListList.get(circleOfFriendsDynamicEvent.k).get(circleOfFriendsDynamicEvent.l).likeNum = circleOfFriendsDynamicEvent.likeNum;
                    allCommentDetailInfoAdapterList.get(circleOfFriendsDynamicEvent.k).notifyDataSetChanged();
                }
            }
        }
        //-------------------------------------处理评论事件--------------------------------------
        else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.COMMENT_A_COMMENT_SUCCEED ||
                circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.COMMENT_A_DYNAMIC_SUCCEED) {
            // Both comment events refetch, but only a comment on the post itself can trigger the
            // redRule 2 packet check below.
            baseCommentList.clear();
            baseCommentDSHashMap.clear();
            allCommentDetailInfoAdapterList.clear();
            commentDSListList.clear();
            requestCommentDetailInfoFromServer(dynamicDS.dynamicId);//评论完成后请求数据去更新评论
            //添加评论成功更新UI后看是否调出领红包界面
            if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.COMMENT_A_DYNAMIC_SUCCEED && dynamicDS.redRule == 2) {
                List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamicDS.redId + "").find(RedBagDS.class);
                if (redBagDSList.size() > 0) {
                    if (redBagDSList.get(0).redBagStatus == 0) {
                        User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
                    }
                } else {
                    User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
                }
            }
        }
        //-------------------------------------处理删除动态事件--------------------------------------
        else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.DELETE_A_DYNAMIC_IN_DETAIL_UI) {
            finish();
        }
        //-------------------------------------处理删除评论事件--------------------------------------
        else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.DELETE_A_COMMENT_IN_DETAIL_UI) {
            baseCommentList.clear();
            baseCommentDSHashMap.clear();
            allCommentAdapter.clear();
            allCommentDetailInfoAdapterList.clear();
            commentDSListList.clear();
            requestCommentDetailInfoFromServer(dynamicDS.dynamicId);//删除评论完成后请求数据去更新评论数量
        }
    }

    /**
     * Called from the detail success handler before initUI; it creates the comment state that
     * initUI and the comment response rely on.
     */
    @Override
    protected void initData() {
        commenter = new Commenter();
        // Read from the intent here because initKeyBoardSetting and needKeyBoardAutoVisible both
        // depend on it.
        needKeyBoard = getIntent().getBooleanExtra("needKeyBoard", false);
        needHotComment = getIntent().getBooleanExtra("needHotComment", false);
        baseCommentList = new ArrayList<>();
        baseCommentDSHashMap = new HashMap<>();
        baseCommentIdList = new ArrayList<>();
        allCommentAdapter = new AllCommentAdapter();
        // The adapter starts holding the same list object that the comment fetch fills.
        allCommentAdapter.add(baseCommentList);
        LogUtil.d("dynamicDS", dynamicDS.dynamicId);
        // The request starts before the lists below exist; its callback runs later on the main
        // thread, after this method has created them.
        requestCommentDetailInfoFromServer(dynamicDS.dynamicId);
        allCommentDetailInfoAdapterList = new ArrayList<>();
        commentDSListList = new ArrayList<>();
        recyclerViewList = new ArrayList<>();
    }


    @Override
    protected void onResume() {
        // The input takes focus on each resume; needKeyBoard is cleared here, and initData reads
        // it from the intent again when the detail response arrives.
        et_input_content.requestFocus();
        needKeyBoard = false;
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Dark status bar text; keyboardEnable asks ImmersionBar to make room for the soft keyboard so
     * the input stays visible.
     */
    private void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.init();
        LogUtil.d("needKeyBoard0", needKeyBoard + "");
    }

    /**
     * Hook for BaseActivity that reports whether the keyboard should open automatically, based on
     * the current needKeyBoard.
     */
    @Override
    protected boolean needKeyBoardAutoVisible() {
        LogUtil.d("needKeyBoard", needKeyBoard + "");
        return needKeyBoard;
    }

    /**
     * Central click handler for the views wired in initEvent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // For a redRule 3 post the video screen gets the post, redId and source value 5, which
            // the DynamicRedBagEvent handler later matches.
            case R.id.rlVideoRoot:
                if (dynamicDS.redRule == 3) {
                    PlayVideoActivity.actionStar(this, dynamicDS.dynamicVideoUrl, dynamicDS, dynamicDS.redId, 5);
                } else {
                    PlayVideoActivity.actionStar(this, dynamicDS.dynamicVideoUrl);
                }
                break;
            // Passes the likers from the detail response to the likers screen.
            case R.id.rlHeadRoot:
                CommentPeopleActivity.actionStar(this, dynamicLikeHeadList);
                break;
            case R.id.rl_back_root:
                KeyboardUtil.closeKeyboard(et_input_content, ShowDetailDynamicInfoActivity.this);
                finish();
                break;
            // Tapping include returns the input to a top-level comment on the post and clears any
            // reply target.
            case R.id.include:
                et_input_content.setText("");
                et_input_content.setHint("我也来评论下...");
                commentType = 1;
                commentId = "0";
                break;
            case R.id.btn_post_comment:
                // Guards the case where the button is clicked with empty input despite being
                // marked unclickable.
                if (et_input_content.getText().toString().equals("")) {
                    Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                KeyboardUtil.closeKeyboard(et_input_content, ShowDetailDynamicInfoActivity.this);
                // commentType 1 posts on the post itself, and 2 replies to the comment in
                // commentId; the event handlers refresh the list afterwards.
                switch (commentType) {
                    case 1:
                        commenter.toPostOneCommentForDynamic(this, loadingDialog, dynamicDS.dynamicId, et_input_content.getText().toString(), "1", "", "", null);
                        break;
                    case 2:
                        commenter.toPostOneCommentForTheComment(this, loadingDialog, commentId + "", dynamicDS.dynamicId + "", et_input_content.getText().toString(), "1", "", "", -1, dynamicDS, null);
                        break;
                }
                // The input and the reply target are reset right after the request is sent,
                // whatever its result.
                et_input_content.setText("");
                et_input_content.setHint("我也来评论下...");
                commentType = 1;
                commentId = "0";
                break;
            // Each tap flips isPressAudio; true plays, downloading first when no local file is
            // recorded, and false stops.
            case R.id.iv_dynamic_play_audio:
                isPressAudio = !isPressAudio;
                if (isPressAudio) {
                    //说明本地没有资源
                    if (dynamicDS.dynamicAudioLocalResource == null || dynamicDS.dynamicAudioLocalResource.equals("")) {
                        getAudioResourceFroServer(dynamicDS.dynamicAudioUrl);
                    } else {//播放音频
                        iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                        // The player is reused when it exists, with its source reset to the local
                        // file before each start.
                        if (audioPlayer == null) {
                            audioPlayer = new AudioPlayer(this, dynamicDS.dynamicAudioLocalResource, this);
                        } else {
                            audioPlayer.setDataSource(dynamicDS.dynamicAudioLocalResource);
                        }
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                    }
                } else {
                    // Stopping restores the play icon; the next tap starts playback again from the
                    // beginning.
                    iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                    }
                }
                break;
            // Opening the face pager closes the keyboard and the recording panel, so only one
            // input panel shows at a time.
            case R.id.iv_comment_by_face:
                KeyboardUtil.closeKeyboard(et_input_content, ShowDetailDynamicInfoActivity.this);
                audioRoot.setVisibility(View.GONE);
                if (vpFace.getVisibility() == View.VISIBLE) {
                    vpFace.setVisibility(View.GONE);
                } else {
                    vpFace.setVisibility(View.VISIBLE);
                }
                break;
            // Same panel exclusivity for the recording panel: the keyboard and the face pager are
            // closed first.
            case R.id.iv_dynamic_big_audio_icon:
                KeyboardUtil.closeKeyboard(et_input_content, ShowDetailDynamicInfoActivity.this);
                vpFace.setVisibility(View.GONE);
                if (audioRoot.getVisibility() == View.VISIBLE) {
                    audioRoot.setVisibility(View.GONE);
                } else {
                    audioRoot.setVisibility(View.VISIBLE);
                }
                break;
            // Only an unliked post can be liked here; once isLike is true the tap does nothing.
            case R.id.llLike:
                if (dynamicDS.isLike == false) {
                    //点赞
                    commenter.toLikeTheCircleOfFriendsDynamic(getApplicationContext(), dynamicDS, null, null, loadingDialog);
                    // The packet check runs right after the like request is sent, without waiting
                    // for its result.
                    if (dynamicDS.redRule == 1 && dynamicDS.redLastCount != 0 && System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate) < 259200000L) {//点赞领红包
                        //判断红包状态，如果是未领取状态，显示领红包界面
                        List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamicDS.redId + "").find(RedBagDS.class);
                        if (redBagDSList.size() > 0) {
                            if (redBagDSList.get(0).redBagStatus == 0) {
                                User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
                            }
                        } else {
                            User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
                        }
                    }
                }
                break;
            // Chat opens for friends, attention and fans; a stranger's profile opens instead of a
            // chat, and the user's own post does nothing.
            case R.id.ll_to_chat:
                switch (dynamicDS.dynamicUserType) {
                    case "my_dynamic"://这是我的动态
                        break;
                    case "friend_dynamic"://这是朋友的动态
                        ChattingActivity.actionStar(this, dynamicDS.userId);
                        break;
                    case "attention_dynamic"://这是关注的动态
                        ChattingActivity.actionStar(this, dynamicDS.userId);
                        break;
                    case "fans_dynamic"://这是粉丝的动态
                        ChattingActivity.actionStar(this, dynamicDS.userId);
                        break;
                    case "stranger_dynamic"://这是陌生人的动态
                        RoleDetailInfoActivity.actionStar(this, strangerDS.strangerId);
                        break;
                }
                break;
        }
    }

    //初始化录音
    private void initAudioRecord() {
        // 初始化AudioRecord
        if (audioMessageHelper == null) {
            // Recording type and maximum time come from the UI kit's global options, read once
            // when the recorder is created.
            UIKitOptions options = NimUIKitImpl.getOptions();
            audioMessageHelper = new AudioRecorder(this, options.audioRecordType, options.audioRecordMaxTime, this);
        }

    }

    /**
     * Press and hold records; on release, dragging up cancels, dragging down finishes for
     * audition, and releasing in place sends at once.
     */
    private void initAudioRecordButton() {
        civ_chat_audio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Press: shows the indicator, starts the timer and recorder, and records the
                // starting point.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                    Glide.with(getApplicationContext()).load(R.drawable.recording).into((ImageView) iv_audio_start);
                    iv_audio_start.setVisibility(View.VISIBLE);
                    tv_audio_hint_top.setText("手指向上滑动取消");
                    tv_audio_hint_bottom.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.VISIBLE);
                    timer.setBase(SystemClock.elapsedRealtime());
                    // 更新duration文字
                    timer.start();
                    // The recorder must exist before onStartAudioRecord dereferences
                    // audioMessageHelper.
                    initAudioRecord();
                    onStartAudioRecord();
                    // Current position starts equal to the press point, so a release without
                    // movement gives a difference of 0 and sends at once.
                    mPosX = motionEvent.getX();
                    mPosY = motionEvent.getY();
                    mCurPosX = mPosX;
                    mCurPosY = mPosY;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    //拖动结束
                    touched = false;
                    // Example: pressed at y=300 and moved to y=340 gives +40, above 25, so the
                    // recording ends for audition; moved to y=260 gives -40 and cancels; moved to
                    // y=310 gives +10 and sends.
                    if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                        //向下滑动
                        LogUtil.d("新滑动方向", "下");
                        tv_audio_hint_top.setText("按住说话");
                        tv_audio_hint_bottom.setVisibility(View.GONE);
                        timer.setBase(SystemClock.elapsedRealtime());
                        // commentRightNow false routes the finished recording to
                        // VoiceAuditionActivity in onRecordSuccess.
                        commentRightNow = false;
                        onEndAudioRecord(false);
                    } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                        //向上滑动
                        LogUtil.d("新滑动方向", "向上");
                        tv_audio_hint_top.setText("按住说话");
                        tv_audio_hint_bottom.setVisibility(View.GONE);
                        // completeRecord(true) cancels, so the recording is not used.
                        onEndAudioRecord(true);
                    } else {
                        LogUtil.d("新滑动方向", "释放立即发送");
                        tv_audio_hint_top.setText("按住说话");
                        tv_audio_hint_bottom.setVisibility(View.GONE);
                        // commentRightNow true makes onRecordSuccess upload and post the recording
                        // right away.
                        commentRightNow = true;
                        onEndAudioRecord(false);
                    }
                    // The timer and indicator are hidden on every release, whichever branch ran.
                    timer.setVisibility(View.INVISIBLE);
                    iv_audio_start.setVisibility(View.INVISIBLE);
                    timer.setBase(SystemClock.elapsedRealtime());
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    mCurPosX = motionEvent.getX();
                    mCurPosY = motionEvent.getY();
                }
                // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this listener
                // after the press.
                return true;
            }
        });
    }

    /**
     * False when the recorder has not been created yet.
     */
    public boolean isRecording() {
        return audioMessageHelper != null && audioMessageHelper.isRecording();
    }

    /**
     * Needs audioMessageHelper created by initAudioRecord; the release branch reaches this only
     * after a press created it.
     */
    private void onEndAudioRecord(boolean cancel) {
        audioMessageHelper.completeRecord(cancel);
    }

    private void onStartAudioRecord() {
        audioMessageHelper.startRecord();
    }

    @Override
    public void onRecordReady() {

    }

    /**
     * With commentRightNow the recording is uploaded as a comment at once; otherwise it is handed
     * to VoiceAuditionActivity for review first.
     */
    @Override
    public void onRecordSuccess(File audioFile, long audioTime, RecordType audioType) {
        //判断是听录音还是马上评论
        if (commentRightNow) {
            // A throwaway MediaPlayer is used only to read the file's length; an exception during
            // prepare is printed and the duration read below is whatever the player reports.
            MediaPlayer mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(audioFile.getAbsolutePath());
                mPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //    获取音频文件的时长
            double duration = mPlayer.getDuration();
            // Released right after reading the duration so the player holds no resources.
            mPlayer.release();
            audioRoot.setVisibility(View.GONE);
            // Duration is in milliseconds and the int cast applies before the division: 4500.0
            // becomes 4500 and then "4" seconds. commentId targets a reply, or the post itself
            // when it is "0".
            commenter.upLoadFileToQiNiuYunServer(audioFile.getPath(), loadingDialog, this,
                    dynamicDS.dynamicId, commentId, "2", (int) duration / 1000 + "", null);
        } else {
            // The audition screen gets the file path and the post so the recording can be reviewed
            // before posting.
            VoiceAuditionActivity.actionStar(ShowDetailDynamicInfoActivity.this, audioFile.getPath(), dynamicDS);
        }
    }

    /**
     * Failures before onRecordStart are silent.
     */
    @Override
    public void onRecordFail() {
        if (started) {
            Toast.makeText(this, R.string.recording_error, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRecordCancel() {

    }

    /**
     * At the limit a dialog asks whether to finish; OK ends the recording as handleEndRecord(true,
     * maxTime), and Cancel does nothing.
     */
    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        EasyAlertDialogHelper.createOkCancelDiolag(this, "", getString(R.string.recording_max_time), false,
                new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        audioMessageHelper.handleEndRecord(true, maxTime);

                    }
                }).show();
    }


    /**
     * Marks that a recording is under way, for onRecordFail.
     */
    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        started = true;
    }

    /**
     * Called for the post's own player only; comment players report to listeners from
     * initEveryAudioPlayer.
     */
    @Override
    public void onPrepared() {
        tv_total_time.setText(GeneralUtil.timeParse(audioPlayer.getDuration()));
        sb_play_audio.setMax((int) audioPlayer.getDuration());
    }

    /**
     * Resets the control and progress, and flips isPressAudio back so the next tap plays again.
     */
    @Override
    public void onCompletion() {
        iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
        sb_play_audio.setProgress(0);
        isPressAudio = !isPressAudio;
        // redRule 3 offers the packet after the voice plays to the end, with the same count and
        // 72-hour checks as the picture click.
        if (dynamicDS.redRule == 3 && dynamicDS.redLastCount != 0 && System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate) < 259200000L) {
            List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamicDS.redId + "").find(RedBagDS.class);
            if (redBagDSList.size() > 0) {
                if (redBagDSList.get(0).redBagStatus == 0) {
                    User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
                }
            } else {
                User.showRedBadDiaLog(ShowDetailDynamicInfoActivity.this, dynamicDS.redId, 2);
            }
        }
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onError(String s) {

    }

    /**
     * Progress comes from the player's current position, and the time label from the reported
     * position.
     */
    @Override
    public void onPlaying(long curPosition) {
        sb_play_audio.setProgress((int) audioPlayer.getCurrentPosition());
        refresh_time.setText(GeneralUtil.timeParse(curPosition));
    }

    /**
     * Downloads a comment's voice, records the path on its CommentDS row and object, then plays it
     * on the given holder's player.
     */
    private void getAudioResourceFroServer(final CommentDS commentDS, final AudioPlayer audioPlayer) {
        OkGo.<File>get(commentDS.commentAudio)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        LogUtil.d("本地video", "语音下载成功");
                        //从服务器下载下来语音--加入到评论实体类中成为本地资源
                        CommentDS tempCommentDS = new CommentDS();
                        // A fresh CommentDS carrying only the path is used for updateAll so only
                        // that column changes on the matching row.
                        tempCommentDS.commentAudioLocalResource = response.body().getAbsolutePath();
                        tempCommentDS.updateAll("commentId=?", commentDS.commentId + "");
                        // The in-memory comment now has a local path, so later taps on it skip the
                        // download.
                        commentDS.commentAudioLocalResource = tempCommentDS.commentAudioLocalResource;
                        audioPlayer.setDataSource(commentDS.commentAudioLocalResource);
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                    }

                    // On failure nothing is shown and the icon is left as it was.
                    @Override
                    public void onError(Response<File> response) {

                    }
                });
    }

    //为每条评论语音创建播放器
    private AudioPlayer initEveryAudioPlayer(final ImageView iv_dynamic_play_audio, final TextView refresh_time, final SeekBar sb_play_audio, final TextView tv_total_time) {
        // Created with an empty path and no listener; the listener is attached next, and the real
        // source is set just before each start.
        final AudioPlayer audioPlayer = new AudioPlayer(this, "", null);
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                // The listener closes over one holder's views, so each player updates only the row
                // that created it.
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                sb_play_audio.setMax((int) audioPlayer.getDuration());
                tv_total_time.setText(GeneralUtil.timeParse(audioPlayer.getDuration()));
            }

            @Override
            public void onCompletion() {
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                sb_play_audio.setProgress(0);
                // Completion resets the icon, the progress and the elapsed time to "00:00".
                refresh_time.setText("00:00");
            }

            @Override
            public void onPlaying(long curPosition) {
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                sb_play_audio.setProgress((int) audioPlayer.getCurrentPosition());
                refresh_time.setText(GeneralUtil.timeParse(curPosition));
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onInterrupt() {

            }
        });
        return audioPlayer;
    }

    /**
     * Row for a hot comment: the same layout as the full list, but nested replies are hidden and
     * the user's own comments show the role nickname instead of "我".
     */
    class HotCommentInfoHolder extends RecyclerAdapter.ViewHolder<CommentDS> {
        @BindView(R.id.civ_commenter_head)
        CircleImageView civ_commenter_head;
        @BindView(R.id.tv_commenter_name)
        TextView tv_commenter_name;
        @BindView(R.id.rlAudioRoot)
        View rlAudioRoot;
        @BindView(R.id.tvDeleteComment)
        TextView tvDeleteComment;
        @BindView(R.id.tv_comment_time)
        TextView tv_comment_time;
        @BindView(R.id.tv_comment_txt)
        TextView tv_comment_txt;
        @BindView(R.id.ivLikedIcon)
        ImageView iv_had_liked_icon;
        @BindView(R.id.tv_likeNum)
        TextView tv_likeNum;
        @BindView(R.id.rl_commenter)
        View rl_commenter;
        @BindView(R.id.sb_play_audio)
        SeekBar sb_play_audio;
        @BindView(R.id.rl_likeRoot)
        View rl_likeRoot;
        @BindView(R.id.refresh_time)
        TextView refresh_time;
        @BindView(R.id.iv_dynamic_play_audio)
        ImageView iv_dynamic_play_audio;
        @BindView(R.id.tv_total_time)
        TextView tv_total_time;
        @BindView(R.id.rcv_detailCommentInfo)
        RecyclerView rcv_detailCommentInfo;
        /**
         * One player per holder, created lazily on the first bind of a voice comment and kept when
         * the holder is rebound.
         */
        private AudioPlayer audioPlayer;


        public HotCommentInfoHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final CommentDS commentDS) {
            // Like state and count come from the CommentDS row, not the bound object, so updates
            // written to the table show on rebind; get(0) throws if no row exists.
            CommentDS commentDSLikeUpdate = DataSupport.where("commentId = ?", commentDS.commentId + "").find(CommentDS.class).get(0);
            //处理是否点赞
            if (commentDSLikeUpdate.isLike != null && commentDSLikeUpdate.isLike.equals("true")) {
                iv_had_liked_icon.setBackgroundResource(R.drawable.like_dynamic);
            } else {
                iv_had_liked_icon.setBackgroundResource(R.drawable.unlike_dynamic);
            }
            //处理点赞数量
            if (commentDSLikeUpdate.likeNum != null && !commentDSLikeUpdate.likeNum.equals("")) {
                tv_likeNum.setText(commentDSLikeUpdate.likeNum);
            } else {
                tv_likeNum.setText("");
            }


            //处理音频与视频、文本
            if (commentDS.commentAudio != null && !commentDS.commentAudio.equals("")) {
                rlAudioRoot.setVisibility(View.VISIBLE);
                tv_total_time.setText(commentDS.audioToalTime);
                if (audioPlayer == null) {
                    audioPlayer = initEveryAudioPlayer(iv_dynamic_play_audio, refresh_time, sb_play_audio, tv_total_time);
                }
                // contains keeps a rebound holder from adding its player to the list twice.
                if (!audioPlayerArrayList.contains(audioPlayer)) {
                    audioPlayerArrayList.add(audioPlayer);
                }

                iv_dynamic_play_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("本地video", commentDS.commentAudio);
                        // A tap while playing stops playback; otherwise it downloads or plays the
                        // local file.
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                            iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                        } else {
                            LogUtil.d("本地video", audioPlayer + "");
                            if (commentDS.commentAudioLocalResource == null) {
                                getAudioResourceFroServer(commentDS, audioPlayer);
                            } else {
                                audioPlayer.setDataSource(commentDS.commentAudioLocalResource);
                                audioPlayer.start(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                });

            } else {
                rlAudioRoot.setVisibility(View.GONE);
            }
            //评论者的头像和昵称
            List<StrangerDS> thisStrangerDS = DataSupport.where("strangerId = ?", commentDS.userId + "").find(StrangerDS.class);
            List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", commentDS.userId + "").find(AttentionDS.class);
            List<FriendDS> friendDSList = DataSupport.where("friendId=?", commentDS.userId + "").find(FriendDS.class);
            List<FansDS> fansDSList = DataSupport.where("fansId=?", commentDS.userId + "").find(FansDS.class);
            if (attentionDSList.size() > 0) {
                Glide.with(ShowDetailDynamicInfoActivity.this).load(attentionDSList.get(0).roleHeadUrl).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(civ_commenter_head);
                tv_commenter_name.setText(attentionDSList.get(0).roleNickName);
                tvDeleteComment.setVisibility(View.GONE);
            } else if (friendDSList.size() > 0) {
                Glide.with(ShowDetailDynamicInfoActivity.this).load(friendDSList.get(0).roleHeadUrl).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(civ_commenter_head);
                tv_commenter_name.setText(friendDSList.get(0).roleNickName);
                tvDeleteComment.setVisibility(View.GONE);
            } else if (fansDSList.size() > 0) {
                Glide.with(ShowDetailDynamicInfoActivity.this).load(fansDSList.get(0).roleHeadUrl).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(civ_commenter_head);
                tv_commenter_name.setText(fansDSList.get(0).roleNickName);
                tvDeleteComment.setVisibility(View.GONE);
            } else if (thisStrangerDS.size() > 0) {
                Glide.with(ShowDetailDynamicInfoActivity.this).load(thisStrangerDS.get(0).roleHeadUrl).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(civ_commenter_head);
                tv_commenter_name.setText(thisStrangerDS.get(0).roleNickName);
                tvDeleteComment.setVisibility(View.GONE);
            }
            // The user's own comment overrides the lookups above with the default role and shows
            // the delete action.
            if (FanMiCache.getAccount().equals(commentDS.userId + "")) {//是我自己的评论要显示删除按钮
                AccountDS account = DataSupport.where("userId=? ", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                RoleInfoDS roleInfoDS = DataSupport.where("roleId = ?", account.defalutRoleId).find(RoleInfoDS.class).get(0);
                Glide.with(getApplicationContext()).load(roleInfoDS.roleHeadUrl).into(civ_commenter_head);
                tv_commenter_name.setText(roleInfoDS.roleNickName);
                tvDeleteComment.setVisibility(View.VISIBLE);
                tvDeleteComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commenter.toDeleteMyComment(ShowDetailDynamicInfoActivity.this, commentDS, loadingDialog);
                    }
                });
            }
            tv_comment_time.setText(commentDS.commentDate);
            //显示表情
            SpannableString dynamicText = new SpannableString(commentDS.commentText);
            int size = (int) Ui.dipToPx(getResources(), 35);
            Face.decode(tv_comment_txt, dynamicText, size);
            tv_comment_txt.setText(dynamicText);

            rl_likeRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Likes pass allCommentAdapter and -1 indices, the same as a top-level row in
                    // the full list.
                    commenter.toLikeTheDynamicComment(ShowDetailDynamicInfoActivity.this, commentDS, loadingDialog, allCommentAdapter, null, -1, -1);
                }
            });
            // Hot rows never show nested replies.
            rcv_detailCommentInfo.setVisibility(View.GONE);

            //    评论
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the user's own comment does not start a reply.
                    if ((commentDS.userId + "").equals(FanMiCache.getAccount())) {
                        return;
                    }
                    responder = "回复@" + tv_commenter_name.getText().toString() + ":";
                    et_input_content.setHint(responder);
                    et_input_content.requestFocus();
                    KeyboardUtil.openKeyboard(et_input_content, ShowDetailDynamicInfoActivity.this);
                    // Switches the next post to a reply aimed at this comment.
                    commentType = 2;
                    commentId = commentDS.commentId + "";
                }
            });
        }
    }


    /**
     * A single view type whose value is the layout id; onCreateViewHolder receives the root
     * inflated from it.
     */
    public class HotCommentAdapter extends RecyclerAdapter<CommentDS>

    {

        @Override
        protected int getItemViewType(int position, CommentDS commentDS) {
            return R.layout.item_all_comment_info;
        }

        @Override
        protected ViewHolder<CommentDS> onCreateViewHolder(View root, int viewType) {
            return new HotCommentInfoHolder(root);
        }

    }


    /**
     * Row for a top-level comment in the full list; each bind also builds the nested reply list
     * and appends to the parallel lists that reply holders and like events index into.
     */
    class AllCommentInfoHolder extends RecyclerAdapter.ViewHolder<CommentDS> {
        @BindView(R.id.civ_commenter_head)
        CircleImageView civ_commenter_head;
        @BindView(R.id.tv_commenter_name)
        TextView tv_commenter_name;
        @BindView(R.id.rlAudioRoot)
        View rlAudioRoot;
        @BindView(R.id.tvDeleteComment)
        TextView tvDeleteComment;
        @BindView(R.id.tv_comment_time)
        TextView tv_comment_time;
        @BindView(R.id.tv_comment_txt)
        TextView tv_comment_txt;
        @BindView(R.id.ivLikedIcon)
        ImageView iv_had_liked_icon;
        @BindView(R.id.tv_likeNum)
        TextView tv_likeNum;
        @BindView(R.id.rl_commenter)
        View rl_commenter;
        @BindView(R.id.sb_play_audio)
        SeekBar sb_play_audio;
        @BindView(R.id.rl_likeRoot)
        View rl_likeRoot;
        @BindView(R.id.refresh_time)
        TextView refresh_time;
        @BindView(R.id.iv_dynamic_play_audio)
        ImageView iv_dynamic_play_audio;
        @BindView(R.id.tv_total_time)
        TextView tv_total_time;
        @BindView(R.id.rcv_detailCommentInfo)
        RecyclerView rcv_detailCommentInfo;
        private AudioPlayer audioPlayer;

        public AllCommentInfoHolder(View itemView) {
            super(itemView);
        }


        @Override
        protected void onBind(final CommentDS commentDS) {
            // Like state and count are read from the stored row; get(0) throws when no CommentDS
            // row exists for the id.
            CommentDS commentDSLikeUpdate = DataSupport.where("commentId = ?", commentDS.commentId + "").find(CommentDS.class).get(0);
            //处理是否点赞
            if (commentDSLikeUpdate.isLike != null && commentDSLikeUpdate.isLike.equals("true")) {
                iv_had_liked_icon.setBackgroundResource(R.drawable.like_dynamic);
            } else {
                iv_had_liked_icon.setBackgroundResource(R.drawable.unlike_dynamic);
            }
            //处理点赞数量
            if (commentDSLikeUpdate.likeNum != null && !commentDSLikeUpdate.likeNum.equals("")) {
                tv_likeNum.setText(commentDSLikeUpdate.likeNum);
            } else {
                tv_likeNum.setText("");
            }


            //处理音频与视频、文本
            if (commentDS.commentAudio != null && !commentDS.commentAudio.equals("")) {
                rlAudioRoot.setVisibility(View.VISIBLE);
                tv_total_time.setText(commentDS.audioToalTime);
                if (audioPlayer == null) {
                    audioPlayer = initEveryAudioPlayer(iv_dynamic_play_audio, refresh_time, sb_play_audio, tv_total_time);
                }
                if (!audioPlayerArrayList.contains(audioPlayer)) {
                    audioPlayerArrayList.add(audioPlayer);
                }

                iv_dynamic_play_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("本地video", commentDS.commentAudio);
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                            iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                        } else {
                            LogUtil.d("本地video", audioPlayer + "");
                            if (commentDS.commentAudioLocalResource == null) {
                                getAudioResourceFroServer(commentDS, audioPlayer);
                            } else {
                                audioPlayer.setDataSource(commentDS.commentAudioLocalResource);
                                audioPlayer.start(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                });

            } else {
                rlAudioRoot.setVisibility(View.GONE);
            }
            // Lookup order attention, friend, fans, stranger, same as the hot rows.
            List<StrangerDS> thisStrangerDS = DataSupport.where("strangerId = ?", commentDS.userId + "").find(StrangerDS.class);
            List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", commentDS.userId + "").find(AttentionDS.class);
            List<FriendDS> friendDSList = DataSupport.where("friendId=?", commentDS.userId + "").find(FriendDS.class);
            List<FansDS> fansDSList = DataSupport.where("fansId=?", commentDS.userId + "").find(FansDS.class);
            if (attentionDSList.size() > 0) {
                Glide.with(getApplicationContext()).load(attentionDSList.get(0).roleHeadUrl).into(civ_commenter_head);
                tv_commenter_name.setText(attentionDSList.get(0).roleNickName);
                tvDeleteComment.setVisibility(View.GONE);
            } else if (friendDSList.size() > 0) {
                Glide.with(getApplicationContext()).load(friendDSList.get(0).roleHeadUrl).into(civ_commenter_head);
                tv_commenter_name.setText(friendDSList.get(0).roleNickName);
                tvDeleteComment.setVisibility(View.GONE);
            } else if (fansDSList.size() > 0) {
                Glide.with(getApplicationContext()).load(fansDSList.get(0).roleHeadUrl).into(civ_commenter_head);
                tv_commenter_name.setText(fansDSList.get(0).roleNickName);
                tvDeleteComment.setVisibility(View.GONE);
            } else if (thisStrangerDS.size() > 0) {
                Glide.with(getApplicationContext()).load(thisStrangerDS.get(0).roleHeadUrl).into(civ_commenter_head);
                tv_commenter_name.setText(thisStrangerDS.get(0).roleNickName);
                tvDeleteComment.setVisibility(View.GONE);
            }
            // In the full list the user's own comments show "我" in talkingHistoryColor.
            if (FanMiCache.getAccount().equals(commentDS.userId + "")) {//是我自己的评论要显示删除按钮
                AccountDS account = DataSupport.where("userId=? ", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                RoleInfoDS roleInfoDS = DataSupport.where("roleId = ?", account.defalutRoleId).find(RoleInfoDS.class).get(0);
                Glide.with(getApplicationContext()).load(roleInfoDS.roleHeadUrl).into(civ_commenter_head);
                tv_commenter_name.setText("我");
                // The color is set only here and is not reset for other commenters, so a recycled
                // row can keep it.
                tv_commenter_name.setTextColor(getResources().getColor(R.color.talkingHistoryColor));
                tvDeleteComment.setVisibility(View.VISIBLE);
                tvDeleteComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commenter.toDeleteMyComment(ShowDetailDynamicInfoActivity.this, commentDS, loadingDialog);
                    }
                });
            }
            tv_comment_time.setText(commentDS.commentDate);
            //显示表情
            SpannableString dynamicText = new SpannableString(commentDS.commentText);
            //当前的一个字体大小
            int size = (int) Ui.dipToPx(getResources(), 35);
            Face.decode(tv_comment_txt, dynamicText, size);
            tv_comment_txt.setText(dynamicText);

            rl_likeRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commenter.toLikeTheDynamicComment(ShowDetailDynamicInfoActivity.this, commentDS, loadingDialog, allCommentAdapter, null, -1, -1);
                }
            });
            // Each bind creates a new nested adapter and layout manager, so rebinding rebuilds the
            // reply list from scratch.
            rcv_detailCommentInfo.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // 获取需要包裹AllCommentDetailInfoHolder适配器
            AllCommentDetailInfoAdapter allCommentDetailInfoAdapter = new AllCommentDetailInfoAdapter();
            allCommentDetailInfoAdapterList.add(allCommentDetailInfoAdapter);
            // Needs an entry in baseCommentDSHashMap for this id; the fetch fills it before the
            // adapter refresh that binds this row.
            List<CircleOfFriendsCommentInfo.MsgBean> wrapLevelList = baseCommentDSHashMap.get(commentDS.commentId + "").getUserCircleThumbInfos();
            // Flattens the reply tree into one list, each reply followed by its own replies.
            List<CommentDS> newWrapLevelList = readCommentMsgLists(wrapLevelList, null);
            // Sorting by id ascending gives floor numbers: replies with ids 40, 37 and 52 become
            // 37, 40, 52, so the reply with id 52 is floor 3.
            Collections.sort(newWrapLevelList, new Comparator<CommentDS>() {
                @Override
                public int compare(CommentDS lhs, CommentDS rhs) {
                    return lhs.commentId - rhs.commentId;
                }
            });
            // Appending to both lists in the same step keeps index j pointing at the same reply
            // list and adapter.
            commentDSListList.add(newWrapLevelList);
            allCommentDetailInfoAdapter.add(newWrapLevelList);
            rcv_detailCommentInfo.setAdapter(allCommentDetailInfoAdapter);
            recyclerViewList.add(rcv_detailCommentInfo);
            //    评论
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the user's own comment does not start a reply.
                    if ((commentDS.userId + "").equals(FanMiCache.getAccount())) {
                        return;
                    }
                    responder = "回复@" + tv_commenter_name.getText().toString() + ":";
                    et_input_content.setHint(responder);
                    et_input_content.requestFocus();
                    KeyboardUtil.openKeyboard(et_input_content, ShowDetailDynamicInfoActivity.this);
                    commentType = 2;
                    commentId = commentDS.commentId + "";
                }
            });
        }
    }


    /**
     * A single view type whose value is the layout id; onCreateViewHolder receives the root
     * inflated from it.
     */
    public class AllCommentAdapter extends RecyclerAdapter<CommentDS> {

        @Override
        protected int getItemViewType(int position, CommentDS commentDS) {
            return R.layout.item_all_comment_info;
        }

        @Override
        protected ViewHolder<CommentDS> onCreateViewHolder(View root, int viewType) {
            return new AllCommentInfoHolder(root);
        }

    }

    /**
     * Row for a nested reply: shows its floor number, which reply it answers, its author, voice
     * and likes, and supports liking, deleting and replying.
     */
    class AllCommentDetailInfoHolder extends RecyclerAdapter.ViewHolder<CommentDS> {
        @BindView(R.id.rl_base)
        View rl_base;
        @BindView(R.id.commentTxt)
        TextView commentTxt;
        @BindView(R.id.tv_beResponseFloor)
        TextView tv_beResponseFloor;
        @BindView(R.id.tv_beResponseNickName)
        TextView tv_beResponseNickName;
        @BindView(R.id.tv_commentFloor)
        TextView tv_commentFloor;
        @BindView(R.id.tv_responseHint)
        TextView tv_responseHint;
        @BindView(R.id.ivLikeComment)
        ImageView iv_likeComment;
        @BindView(R.id.tv_likeNum)
        TextView tv_likeNum;
        @BindView(R.id.tvDeleteComment2)
        TextView tvDeleteComment2;
        @BindView(R.id.rl_show_audio)
        View rl_show_audio;
        @BindView(R.id.tv_commentDate)
        TextView tv_commentDate;
        @BindView(R.id.tv_commentName)
        TextView tv_commentName;
        @BindView(R.id.sb_play_audio)
        SeekBar sb_play_audio;
        @BindView(R.id.rl_likeRoot)
        View rl_likeRoot;
        @BindView(R.id.iv_dynamic_play_audio)
        ImageView iv_dynamic_play_audio;
        @BindView(R.id.refresh_time)
        TextView refresh_time;
        @BindView(R.id.tv_total_time)
        TextView tv_total_time;
        private AudioPlayer audioPlayer;


        public AllCommentDetailInfoHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final CommentDS commentDS) {
            // Like state and count are read from the stored row; get(0) throws if the reply was
            // never saved.
            CommentDS commentDSLikeUpdate = DataSupport.where("commentId = ?", commentDS.commentId + "").find(CommentDS.class).get(0);
            //处理是否点赞
            if (commentDSLikeUpdate.isLike != null && commentDSLikeUpdate.isLike.equals("true")) {
                iv_likeComment.setBackgroundResource(R.drawable.like_dynamic);
            } else {
                iv_likeComment.setBackgroundResource(R.drawable.unlike_dynamic);
            }
            //处理点赞数量
            if (commentDSLikeUpdate.likeNum != null && !commentDSLikeUpdate.likeNum.equals("")) {
                tv_likeNum.setText(commentDSLikeUpdate.likeNum);
            } else {
                tv_likeNum.setText("");
            }
            //处理音频与视频、文本
            if (commentDS.commentAudio != null && !commentDS.commentAudio.equals("")) {
                rl_show_audio.setVisibility(View.VISIBLE);
                if (audioPlayer == null) {
                    audioPlayer = initEveryAudioPlayer(iv_dynamic_play_audio, refresh_time, sb_play_audio, tv_total_time);
                }
                if (!audioPlayerArrayList.contains(audioPlayer)) {
                    audioPlayerArrayList.add(audioPlayer);
                }

                iv_dynamic_play_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("本地video", commentDS.commentAudio);
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        } else {
                            LogUtil.d("本地video", audioPlayer + "");
                            if (commentDS.commentAudioLocalResource == null) {
                                getAudioResourceFroServer(commentDS, audioPlayer);
                            } else {
                                audioPlayer.setDataSource(commentDS.commentAudioLocalResource);
                                audioPlayer.start(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                });

            } else {
                rl_show_audio.setVisibility(View.GONE);
            }

            // The shared flag is cleared first so a value from another row's bind does not leak
            // into this one.
            isCommentFirstFloor = false;
            if (baseCommentIdList.size() > 0) {
                for (int i = 0; i < baseCommentIdList.size(); i++) {
                    // prevUserId is compared as a comment id: matching any top-level id means this
                    // reply answers a top-level comment.
                    if (commentDS.prevUserId.intValue() == baseCommentIdList.get(i).intValue()) {
                        isCommentFirstFloor = true;
                    }
                }
            }


            if (isCommentFirstFloor) {//回复的是一级评论时不显示被回复信息
                tv_responseHint.setVisibility(View.GONE);
                tv_beResponseFloor.setVisibility(View.GONE);
                tv_beResponseNickName.setVisibility(View.GONE);

            } else {
                tv_responseHint.setVisibility(View.VISIBLE);
                tv_beResponseFloor.setVisibility(View.VISIBLE);
                tv_beResponseNickName.setVisibility(View.VISIBLE);
                // The replied-to comment must be stored, which readCommentMsgLists ensures for
                // replies and the fetch for top-level comments; get(0) throws otherwise.
                CommentDS repliedCommentDS = DataSupport.where("commentId = ?", commentDS.prevUserId + "").find(CommentDS.class).get(0);
                if ((repliedCommentDS.userId + "").equals(FanMiCache.getAccount())) {
                    // The relation lookups below can replace "我" if the replied-to user also
                    // appears in one of those tables.
                    tv_beResponseNickName.setText("我");
                }
                List<FriendDS> friendDSList = DataSupport.where("friendId=?", repliedCommentDS.userId + "").find(FriendDS.class);
                List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", repliedCommentDS.userId + "").find(AttentionDS.class);
                List<FansDS> fansDSList = DataSupport.where("fansId=?", repliedCommentDS.userId + "").find(FansDS.class);
                List<StrangerDS> strangerDSList = DataSupport.where("strangerId=?", repliedCommentDS.userId + "").find(StrangerDS.class);
                //此评论回复的谁的评论
                if (friendDSList.size() > 0) {
                    if (friendDSList.get(0).remarkName != null && !friendDSList.get(0).remarkName.equals("")) {
                        tv_beResponseNickName.setText(friendDSList.get(0).remarkName);
                    } else {
                        tv_beResponseNickName.setText(friendDSList.get(0).roleNickName);
                    }
                } else if (attentionDSList.size() > 0) {
                    if (attentionDSList.get(0).remarkName != null && !attentionDSList.get(0).remarkName.equals("")) {
                        tv_beResponseNickName.setText(attentionDSList.get(0).remarkName);
                    } else {
                        tv_beResponseNickName.setText(attentionDSList.get(0).roleNickName);
                    }
                } else if (fansDSList.size() > 0) {
                    if (fansDSList.get(0).remarkName != null && !fansDSList.get(0).remarkName.equals("")) {
                        tv_beResponseNickName.setText(fansDSList.get(0).remarkName);
                    } else {
                        tv_beResponseNickName.setText(fansDSList.get(0).roleNickName);
                    }
                } else if (strangerDSList.size() > 0) {
                    tv_beResponseNickName.setText(strangerDSList.get(0).roleNickName);
                }
                // The floor is the replied-to comment's position plus one within the reply list
                // that holds it.
                for (int i = 0; i < commentDSListList.size(); i++) {
                    for (int k = 0; k < commentDSListList.get(i).size(); k++) {
                        if (commentDSListList.get(i).get(k).commentId.equals(repliedCommentDS.commentId)) {
                            int pos = commentDSListList.get(i).indexOf(commentDSListList.get(i).get(k));
                            //此评论回复的第几楼的评论
                            tv_beResponseFloor.setText(pos + 1 + "");
                        }
                    }
                }
            }


            //此评论是第几楼的评论
            int j = -1;
            // j and k stay -1 unless this reply is found; after the scan they hold the list and
            // position of the last match.
            int k = -1;
            // Example: a reply at position 2 of list 0 sets the floor text to "3", j to 0 and k to
            // 2.
            for (int i = 0; i < commentDSListList.size(); i++) {
                for (int o = 0; o < commentDSListList.get(i).size(); o++) {
                    if (commentDSListList.get(i).get(o).commentId.equals(commentDS.commentId)) {
                        int pos = commentDSListList.get(i).indexOf(commentDSListList.get(i).get(o));
                        tv_commentFloor.setText(pos + 1 + "");
                        j = i;
                        k = o;
                    }
                }
            }


            //显示表情
            SpannableString dynamicText = new SpannableString(commentDS.commentText);
            //当前的一个字体大小
            int size = (int) Ui.dipToPx(getResources(), 35);
            // Face keys in the reply text are turned into 35 dp image spans.
            Face.decode(commentTxt, dynamicText, size);
            commentTxt.setText(dynamicText);
            tv_commentDate.setText(commentDS.commentDate);
            // The author's display name uses the same friend, attention, fans, stranger order as
            // the replied-to name.
            List<FriendDS> friendDSList = DataSupport.where("friendId=?", commentDS.userId + "").find(FriendDS.class);
            List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", commentDS.userId + "").find(AttentionDS.class);
            List<FansDS> fansDSList = DataSupport.where("fansId=?", commentDS.userId + "").find(FansDS.class);
            List<StrangerDS> strangerDSList = DataSupport.where("strangerId=?", commentDS.userId + "").find(StrangerDS.class);

            if (friendDSList.size() > 0) {
                tvDeleteComment2.setVisibility(View.GONE);
                if (friendDSList.get(0).remarkName != null && !friendDSList.get(0).remarkName.equals("")) {
                    tv_commentName.setText(friendDSList.get(0).remarkName);
                } else {
                    tv_commentName.setText(friendDSList.get(0).roleNickName);
                }
            } else if (attentionDSList.size() > 0) {
                tvDeleteComment2.setVisibility(View.GONE);
                if (attentionDSList.get(0).remarkName != null && !attentionDSList.get(0).remarkName.equals("")) {
                    tv_commentName.setText(attentionDSList.get(0).remarkName);
                } else {
                    tv_commentName.setText(attentionDSList.get(0).roleNickName);
                }
            } else if (fansDSList.size() > 0) {
                tvDeleteComment2.setVisibility(View.GONE);
                if (fansDSList.get(0).remarkName != null && !fansDSList.get(0).remarkName.equals("")) {
                    tv_commentName.setText(fansDSList.get(0).remarkName);
                } else {
                    tv_commentName.setText(fansDSList.get(0).roleNickName);
                }
            } else if (strangerDSList.size() > 0) {
                tvDeleteComment2.setVisibility(View.GONE);
                tv_commentName.setText(strangerDSList.get(0).roleNickName);
            }
            // The user's own reply shows "我" and a delete action, overriding the lookups above.
            if ((commentDS.userId + "").equals(FanMiCache.getAccount())) {
                tv_commentName.setText("我");
                tvDeleteComment2.setVisibility(View.VISIBLE);
                tvDeleteComment2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commenter.toDeleteMyComment(ShowDetailDynamicInfoActivity.this, commentDS, loadingDialog);
                    }
                });
            }
            // The captured copies let the click listener pass this reply's list and position.
            final int finalJ = j;
            final int finalK = k;
            rl_likeRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list index and position go to Commenter so the
                    // LIKE_A_DETAIL_COMMENT_SUCCEED_IN_DETAIL_UI handler can update this entry and
                    // redraw adapter j.
                    commenter.toLikeTheDynamicComment(ShowDetailDynamicInfoActivity.this, commentDS, loadingDialog, null, allCommentDetailInfoAdapterList.get(finalJ), finalJ, finalK);
                }
            });

            //    评论
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the user's own reply does not start a reply.
                    if ((commentDS.userId + "").equals(FanMiCache.getAccount())) {
                        return;
                    }
                    responder = "回复@" + tv_commentName.getText().toString() + ":";
                    et_input_content.setHint(responder);
                    et_input_content.requestFocus();
                    KeyboardUtil.openKeyboard(et_input_content, ShowDetailDynamicInfoActivity.this);
                    commentType = 2;
                    commentId = commentDS.commentId + "";
                }
            });
        }
    }


    /**
     * A single view type whose value is the reply layout id; onCreateViewHolder receives the root
     * inflated from it.
     */
    public class AllCommentDetailInfoAdapter extends RecyclerAdapter<CommentDS> {

        @Override
        protected int getItemViewType(int position, CommentDS commentDS) {
            return R.layout.item_all_comment_detail_info;
        }

        @Override
        protected ViewHolder<CommentDS> onCreateViewHolder(View root, int viewType) {
            return new AllCommentDetailInfoHolder(root);
        }

    }


    /**
     * Circle-cropped liker avatar; tapping the user's own avatar opens the default role's editor,
     * and any other avatar opens that user's profile.
     */
    class LikeHeadHolder extends RecyclerAdapter.ViewHolder<FriendDynamicInfoResponse.MsgBean.ResultsBean.UserCirclePraisesBean> {
        @BindView(R.id.ivHead)
        ImageView ivHead;


        public LikeHeadHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final FriendDynamicInfoResponse.MsgBean.ResultsBean.UserCirclePraisesBean item) {
            GlideUtil.load(ShowDetailDynamicInfoActivity.this, item.roleHeadUrl, ivHead, new RequestOptions().transforms(new CenterCrop(), new GlideCircleTransform()).placeholder(R.drawable.default_head));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user's own avatar needs the account row and its default role stored;
                    // each get(0) throws otherwise.
                    if ((item.userId + "").equals(FanMiCache.getAccount())) {
                        AccountDS account = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                        //找到当前账号的默认角色
                        RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", account.defalutRoleId).find(RoleInfoDS.class).get(0);
                        EditRoleInfoActivity.actionStar(ShowDetailDynamicInfoActivity.this, roleInfoDS);
                    } else {
                        RoleDetailInfoActivity.actionStar(ShowDetailDynamicInfoActivity.this, item.userId + "");
                    }
                }
            });
        }
    }

    /**
     * Binds liker avatars with item_like_dynamic_head using LikeHeadHolder.
     */
    private class LikeHeadAdapter extends RecyclerAdapter<FriendDynamicInfoResponse.MsgBean.ResultsBean.UserCirclePraisesBean> {

        @Override
        protected ViewHolder<FriendDynamicInfoResponse.MsgBean.ResultsBean.UserCirclePraisesBean> onCreateViewHolder(View root, int viewType) {
            return new LikeHeadHolder(root);
        }

        @Override
        protected int getItemViewType(int position, FriendDynamicInfoResponse.MsgBean.ResultsBean.UserCirclePraisesBean item) {
            return R.layout.item_like_dynamic_head;
        }
    }

    //--------------------------表情--------------------------
    class FaceHolder extends RecyclerAdapter.ViewHolder<Face.Bean> {
        @BindView(R.id.ivFace)
        ImageView ivFace;
        @BindView(R.id.tvFaceName)
        TextView tvFaceName;


        public FaceHolder(View itemView) {
            super(itemView);
        }

        /**
         * The delete item sends a backspace to the input; any other item shows its description and
         * preview and inserts itself into the input.
         */
        @Override
        protected void onBind(final Face.Bean item) {
            if (item.key.equals("delete")) {
                Glide.with(ShowDetailDynamicInfoActivity.this).load(R.drawable.delete_face).into(ivFace);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sending a down and an up DEL key event to the EditText works like
                        // pressing backspace on the keyboard.
                        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                        et_input_content.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                        et_input_content.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
                    }
                });
            } else {
                tvFaceName.setText(item.desc);
                Glide.with(ShowDetailDynamicInfoActivity.this).load(item.preview).into(ivFace);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Inserts the face into the input's editable text as an image 25 dp in
                        // size.
                        Face.inputFace(ShowDetailDynamicInfoActivity.this, et_input_content.getEditableText(), item, DensityUtils.dp2px(ShowDetailDynamicInfoActivity.this, 25));
                    }
                });
            }
        }
    }

    /**
     * Face grid items use detail_face_layout and FaceHolder.
     */
    private class FaceAdapter extends RecyclerAdapter<Face.Bean> {

        @Override
        protected ViewHolder<Face.Bean> onCreateViewHolder(View root, int viewType) {
            return new FaceHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Face.Bean item) {
            return R.layout.detail_face_layout;
        }
    }

    //递归读取所有下级评论
    private static List<CommentDS> readCommentMsgLists(List<CircleOfFriendsCommentInfo.MsgBean> userCircleThumbInfosBeans, List<CommentDS> wrapLevelListNew) {
        // Depth-first walk that appends each reply, then its own replies, to one shared list:
        // reply A with child B followed by reply C gives A, B, C. The first call passes null,
        // which starts a new list.
        if (wrapLevelListNew == null) {
            wrapLevelListNew = new ArrayList<>();
        }
        // An empty level ends the recursion, returning the list as it stands.
        if (userCircleThumbInfosBeans.size() > 0) {
            for (int i = 0; i < userCircleThumbInfosBeans.size(); i++) {

                CommentDS commentDS = new CommentDS();
                commentDS.dynamicId = userCircleThumbInfosBeans.get(i).getCircleId();
                commentDS.commentId = userCircleThumbInfosBeans.get(i).getId();
                commentDS.commentText = userCircleThumbInfosBeans.get(i).getThumbText();
                commentDS.userId = userCircleThumbInfosBeans.get(i).getUserId();
                commentDS.prevUserId = userCircleThumbInfosBeans.get(i).getPrevUserId();
                commentDS.commentAudio = userCircleThumbInfosBeans.get(i).getThumbVoice();
                commentDS.commentVideo = userCircleThumbInfosBeans.get(i).getThumbRadio();
                commentDS.commentDate = userCircleThumbInfosBeans.get(i).getThumbDate();
                // A stored comment keeps its local isLike; the row read before the update is what
                // gets appended, so the list entry holds the stored values.
                List<CommentDS> commentDSList1 = DataSupport.where("commentId = ?", commentDS.commentId + "").find(CommentDS.class);
                if (commentDSList1.size() > 0) {
                    //保留本地的点赞状态
                    commentDS.isLike = commentDSList1.get(0).isLike;
                    commentDS.updateAll("commentId = ?", commentDS.commentId + "");
                    wrapLevelListNew.add(commentDSList1.get(0));
                } else {
                    // New replies are saved so later database reads in the reply holders find a
                    // row for them.
                    commentDS.save();
                    wrapLevelListNew.add(commentDS);
                }
                // Recursing with the same list keeps each reply's descendants right after it.
                readCommentMsgLists(userCircleThumbInfosBeans.get(i).getUserCircleThumbInfos(), wrapLevelListNew);
            }
        }
        return wrapLevelListNew;
    }


    /**
     * Click handler for the image grid; it opens the full-screen viewer with every URL of the
     * post.
     */
    public class FivePictureOnClickListener implements View.OnClickListener {

        private List<ImageView> five_imageViews;
        private ImageWatcher imageWatcher;
        private List<String> urlList;
        private ImageView selected;

        public FivePictureOnClickListener(ImageWatcher imageWatcher, List<ImageView> fiveImageViews, ImageView selected, List<String> urlList) {
            this.imageWatcher = imageWatcher;
            this.five_imageViews = fiveImageViews;
            this.urlList = urlList;
            this.selected = selected;
        }

        @Override
        public void onClick(View v) {
            // The start index is 0, so the viewer opens at the first image whichever image was
            // tapped; redRule 3 also passes the post, redId and source value 5 for the packet
            // check.
            if (dynamicDS.redRule == 3) {
                ShowBigPictureActivity.actionStarUrl(ShowDetailDynamicInfoActivity.this, 0, urlList, dynamicDS, dynamicDS.redId, 5);
            } else {
                ShowBigPictureActivity.actionStarUrl(ShowDetailDynamicInfoActivity.this, 0, urlList);
            }
        }


    }


}
