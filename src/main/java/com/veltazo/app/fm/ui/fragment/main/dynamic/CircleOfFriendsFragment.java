/*
 * Shows a paged feed of posts ("dynamics") fetched from the server, filters each item against its
 * visibility rule, local relationship tables and the user's local feed settings, and caches items
 * as DynamicDS rows through LitePal. onCreateView runs initData, initUI and initEvent in that
 * order: the first creates allDynamicList and loads unread notifications, the second binds views
 * and attaches DynamicAdapter, and the third registers with EventBus and requests page one.
 * requestNewDynamicFromServer is the only method that adds server data to allDynamicList, and
 * pull-to-refresh, load-more, visibility changes and several EventBus events all go through it,
 * sharing currentPage and totalPage. Rows are bound by DynamicHolder or a subclass chosen by
 * DynamicAdapter, and their popup menu, audio player and click handlers act on the same DynamicDS
 * objects held in allDynamicList.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.LocalCircleOfFriendsDynamicLimitBean;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.Commenter;
import com.veltazo.app.fm.bean.dynamic.FriendDynamicInfoResponse;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.DensityUtils;
import com.veltazo.app.fm.common.util.DistanceUtil;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.CircleOfFriendSNotifyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.LocalSettingDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.eventBus.DynamicRedBagEvent;
import com.veltazo.app.fm.eventBus.FriendCircleNotifyEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.eventBus.RoleManagerEvent;
import com.veltazo.app.fm.ui.activity.main.dynamic.DetailFriendCircleNotifyActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.ShowDetailDynamicInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.UsersToReportActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.fragment.BackEventBaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.ui.Ui;
import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;
import net.qiujuer.italker.face.Face;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class CircleOfFriendsFragment extends BackEventBaseFragment {
    /**
     * Page numbers sent to the server start at 1. The refresh paths pass this value, and success
     * and failure handling compare currentPage against it to decide between replacing and
     * appending the list, and between finishing a refresh and finishing a load-more.
     */
    private static int FIRST_PAGE = 1;
    private DynamicAdapter dynamicAdapter;
    /**
     * Filled on every successful fetch, keyed by the dynamic id as a string, with the praise list
     * from that response item; later pages add keys and a refresh overwrites keys it sees again.
     */
    private Map<String, List<FriendDynamicInfoResponse.MsgBean.ResultsBean.UserCirclePraisesBean>> dynamicLikeMap = new HashMap<>();
    /**
     * Every AudioPlayer a holder creates is registered here so onStop and onDestroy can stop all
     * of them; a holder removes its old player when it rebinds to a different dynamic.
     */
    private List<AudioPlayer> audioPlayerArrayList = new ArrayList<>();
    /**
     * Static handle to the most recently constructed instance, assigned in the constructor and
     * returned by getInformationFragment.
     */
    private static CircleOfFriendsFragment mInformationFragment;
    @BindView(R.id.ivNotifyHead)
    ImageView ivNotifyHead;
    @BindView(R.id.rlNotifyRoot)
    View rlNotifyRoot;
    @BindView(R.id.tvNotifyHint)
    TextView tvNotifyHint;
    /**
     * Unread circle notifications for the current account (isRead stored as the string "-1"),
     * loaded in initData. The FriendCircleNotifyEvent handler replaces or clears it, and
     * refreshNotifyUI reads its size and its last element.
     */
    private List<CircleOfFriendSNotifyDS> circleOfFriendSNotifyDSList;
    /**
     * Lets the very first request run before isPrepared and isVisible are both true; set to false
     * only after a response with code 200, so later requests are gated.
     */
    private boolean isFirstRefresh = true;
    /**
     * The list the adapter shows. A page-one response clears it before adding, later pages append,
     * and event handlers and the popup menu remove items from it directly before calling replace
     * on the adapter.
     */
    private List<DynamicDS> allDynamicList;
    //RecyclerView
    @BindView(R.id.rcv_dynamic_content)
    RecyclerView rcv_dynamic_content;
    //下拉刷新上拉加载
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    //显示详情
    private PopupWindow initMoreSettingPopupWindow;
    /**
     * Content view of the popup most recently built by initMoreSettingPopupWindow; the item's
     * more-options listener reads it right after building to compute the popup position. The popup
     * itself is kept in the field initMoreSettingPopupWindow, which has the same name as the
     * builder method.
     */
    private View moreSettingView;
    /**
     * Shared helper for like and delete actions; it receives the adapter and, for deletes,
     * allDynamicList so it can update the feed itself.
     */
    private Commenter commenter;
    @BindView(R.id.no_dynamic_resource)
    View no_dynamic_resource;
    /**
     * Last page reported by the server; onLoadMore refuses to go past it. Starts at 1 so load-more
     * does nothing until a response has arrived.
     */
    private int totalPage = 1;
    private int currentPage;
    /**
     * Pixel height of the default display, captured once in initData; the popup is shown above the
     * icon when the icon sits in the lower half of this height.
     */
    private int windowHeight;


    /**
     * isPrepared turns true only at the end of onCreateView; isVisible follows setUserVisibleHint.
     * After the first successful load, requestNewDynamicFromServer returns early unless both are
     * true.
     */
    private boolean isPrepared;
    private boolean isVisible;

    /**
     * Returns the static instance set by the constructor, or null if none has been constructed
     * yet.
     */
    public static CircleOfFriendsFragment getInformationFragment() {
        return mInformationFragment;
    }

    /**
     * Every construction overwrites the static instance, so the getter always returns the newest
     * fragment.
     */
    public CircleOfFriendsFragment() {
        mInformationFragment = this;
    }


    /**
     * initData must run before initUI because initUI hands allDynamicList to the adapter, and
     * initUI must run before initEvent because initEvent sets listeners on views bound by
     * ButterKnife.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_circle_of_friend, null);
        initData();
        initUI(inflate);
        initEvent();
        // Set only after initEvent has already fired the first request, so that request gets
        // through solely because isFirstRefresh is still true.
        isPrepared = true;
        return inflate;
    }

    @Override
    protected void initUI(View inflate) {
        ButterKnife.bind(this, inflate);
        initDiaLog();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcv_dynamic_content.setLayoutManager(layoutManager);
        dynamicAdapter = new DynamicAdapter();
        // allDynamicList was just created empty by initData, so the adapter starts empty and the
        // no-content view stays in its layout state until a response arrives.
        dynamicAdapter.add(allDynamicList);
        if (allDynamicList.size() > 0) {
            no_dynamic_resource.setVisibility(View.GONE);
        }
        rcv_dynamic_content.setAdapter(dynamicAdapter);

    }

    /**
     * Guarded because it may be called before onCreateView has bound the RecyclerView.
     */
    public void toTop() {
        if (rcv_dynamic_content != null)
            rcv_dynamic_content.scrollToPosition(0);
    }

    /**
     * Runs before views exist, so it only touches plain fields and the database; getActivity must
     * already be attached here.
     */
    @Override
    protected void initData() {
        windowHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        commenter = new Commenter();
        allDynamicList = new ArrayList<>();
        currentPage = FIRST_PAGE;
        // Rows with isRead "-1" are unread; onClick marks them read by writing "1".
        circleOfFriendSNotifyDSList = DataSupport.where("userId=? and isRead=?", FanMiCache.getAccount(), "-1").find(CircleOfFriendSNotifyDS.class);
    }

    /**
     * Shows the notification banner only when unread notifications remain. The avatar comes from
     * the last list element: its notifyId is looked up in the friend, fans and attention tables in
     * that order, and the first table with a match supplies roleHeadUrl; if none match, the
     * notification's own adverseHead is used. The hint text is the unread count followed by a
     * suffix, so three unread entries give "3" plus that suffix.
     */
    private void refreshNotifyUI() {
        if (circleOfFriendSNotifyDSList.size() > 0) {
            rlNotifyRoot.setVisibility(View.VISIBLE);
            CircleOfFriendSNotifyDS circleOfFriendSNotifyDS = circleOfFriendSNotifyDSList.get(circleOfFriendSNotifyDSList.size() - 1);
            List<FriendDS> friendDSList = DataSupport.where("friendId=?", circleOfFriendSNotifyDS.notifyId).find(FriendDS.class);
            List<FansDS> fansDSList = DataSupport.where("fansId=?", circleOfFriendSNotifyDS.notifyId).find(FansDS.class);
            List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", circleOfFriendSNotifyDS.notifyId).find(AttentionDS.class);
            if (friendDSList.size() > 0) {
                GlideUtil.load(getActivity(), friendDSList.get(0).roleHeadUrl, ivNotifyHead, new RequestOptions().transforms(new GlideCircleTransform()));
            } else if (fansDSList.size() > 0) {
                GlideUtil.load(getActivity(), fansDSList.get(0).roleHeadUrl, ivNotifyHead, new RequestOptions().transforms(new GlideCircleTransform()));
            } else if (attentionDSList.size() > 0) {
                GlideUtil.load(getActivity(), attentionDSList.get(0).roleHeadUrl, ivNotifyHead, new RequestOptions().transforms(new GlideCircleTransform()));
            } else {
                GlideUtil.load(getActivity(), circleOfFriendSNotifyDS.adverseHead, ivNotifyHead, new RequestOptions().transforms(new GlideCircleTransform()));
            }
            tvNotifyHint.setText(circleOfFriendSNotifyDSList.size() + "条信息");
        } else {
            rlNotifyRoot.setVisibility(View.GONE);
        }

    }


    /**
     * Registration is guarded because EventBus rejects registering the same subscriber twice.
     * Pull-to-refresh always restarts at page one, load-more asks for the next page, and the
     * initial request runs immediately with no refresh layout to finish.
     */
    @Override
    protected void initEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting the field before the request matters: the error callback compares this
                // field, not the requested page, to decide whether a refresh or a load-more
                // failed.
                currentPage = FIRST_PAGE;
                requestNewDynamicFromServer(refreshLayout, FIRST_PAGE, 2);
                LogUtil.d("currentPage", currentPage + "");
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced optimistically and rolled back if it passes totalPage.
                // Example: totalPage 3 and currentPage 3 gives 4, which exceeds 3, so load-more
                // finishes at once and currentPage returns to 3.
                currentPage = currentPage + 1;
                LogUtil.d("currentPage", currentPage + "");
                if (currentPage > totalPage) {
                    refreshLayout.finishLoadMore();
                    currentPage = currentPage - 1;
                } else {
                    requestNewDynamicFromServer(refreshLayout, currentPage, 2);
                }
            }
        });
        // At this point isPrepared is still false, so the request proceeds only through the
        // isFirstRefresh bypass.
        requestNewDynamicFromServer(null, FIRST_PAGE, 2);
        rlNotifyRoot.setOnClickListener(this);
    }

    /**
     * Tapping the banner marks every listed notification read in the database, then opens the
     * detail screen with the list in reverse order and posts FriendCircleNotifyEvent, which this
     * fragment also receives to update its banner.
     */
    @Override
    public void onClick(View v) {
        if (v == rlNotifyRoot) {
            for (int i = 0; i < circleOfFriendSNotifyDSList.size(); i++) {
                CircleOfFriendSNotifyDS messageDS = circleOfFriendSNotifyDSList.get(i);
                CircleOfFriendSNotifyDS messageDS1 = new CircleOfFriendSNotifyDS();
                messageDS1.isRead = "1";
                // A fresh instance with only isRead assigned is used as the update template, so
                // updateAll writes that value into every row whose time matches this notification;
                // rows sharing the same time are all marked together.
                messageDS1.updateAll("time=?", messageDS.time + "");
            }
            // Reverses the field list in place, so anything reading it afterwards, including
            // refreshNotifyUI's use of the last element, sees the opposite order.
            Collections.reverse(circleOfFriendSNotifyDSList);
            DetailFriendCircleNotifyActivity.actionStar(getActivity(), circleOfFriendSNotifyDSList);
            EventBus.getDefault().post(new FriendCircleNotifyEvent());
        }
    }

    /**
     * Redraws the banner from the in-memory list each time the fragment starts; the database is
     * not queried again here.
     */
    @Override
    public void onStart() {
        refreshNotifyUI();
        super.onStart();
    }

    /**
     * Builds a new popup each time it is called, wiring the same MoreSettingPopupWindowClick to
     * all three rows. For another user's post (a friend or attention row present) the layout's
     * labels stay as inflated apart from the unfollow icon; for the user's own post (both null)
     * the rows are relabelled as share, delete and set-private. The dismiss listener restores
     * window alpha to 1, undoing the 0.3 dimming the item listener applies when showing it.
     */
    private PopupWindow initMoreSettingPopupWindow(FriendDS friendDS, AttentionDS attentionDS, DynamicDS dynamicDS) {
        moreSettingView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_friend_dynamic_setting_dialog, null);
        PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(moreSettingView);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a touch outside or the back key dismiss the popup,
        // which also triggers the alpha restore.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        View addGroupChat = moreSettingView.findViewById(R.id.ll_to_qun_liao);
        ImageView ivToDo1 = moreSettingView.findViewById(R.id.ivToDo1);
        TextView tvToDo1 = moreSettingView.findViewById(R.id.tvToDo1);
        View applyAndJoinMyFriend = moreSettingView.findViewById(R.id.ll_to_add_friend);
        ImageView ivToDo = moreSettingView.findViewById(R.id.ivToDo);
        TextView tvToDo = moreSettingView.findViewById(R.id.tvToDo);
        ivToDo.setBackgroundResource(R.drawable.un_attention_icon);
        View toScanning = moreSettingView.findViewById(R.id.ll_to_sao_yi_sao);
        View vLineHint2 = moreSettingView.findViewById(R.id.vLineHint2);
        TextView tvToDo2 = moreSettingView.findViewById(R.id.tvToDo2);
        // An empty then-branch on purpose: posts by others keep the inflated labels, and only the
        // user's own posts are relabelled.
        if (friendDS != null || attentionDS != null) {
        } else {
            ivToDo1.setBackgroundResource(R.drawable.forward_dynamic_icon);
            tvToDo1.setText("分享");
            tvToDo.setText("删除");
            tvToDo2.setText("设为私密");
            ivToDo.setBackgroundResource(R.drawable.delete_dynamic);
            // limit 2 is the rule the own-post label shows as private, so for an already private
            // post the set-private row and its divider are hidden instead of offered again.
            if (dynamicDS.limit != 2) {
                tvToDo2.setText("设为私密");
            } else {
                toScanning.setVisibility(View.GONE);
                vLineHint2.setVisibility(View.GONE);
            }
        }
        MoreSettingPopupWindowClick popupWindowClick = new MoreSettingPopupWindowClick(friendDS, attentionDS, dynamicDS);
        addGroupChat.setOnClickListener(popupWindowClick);
        applyAndJoinMyFriend.setOnClickListener(popupWindowClick);
        toScanning.setOnClickListener(popupWindowClick);
        return popupWindow;
    }

    /**
     * Opens the detail screen by id; toReply is true when reached from the comment button and
     * false from a plain item tap.
     */
    private void showDetailDynamicInfo(DynamicDS dynamicDS, boolean toReply) {
        ShowDetailDynamicInfoActivity.actionStar(getActivity(), dynamicDS.dynamicId, toReply, false);
    }

    /**
     * Creates a player bound to one holder's views and one dynamic; the data source is set only
     * when the user presses play. onPrepared and onPlaying drive the seek bar and time labels from
     * the player's duration and position. onCompletion resets the UI and, for a read-to-claim red
     * bag (redRule 3) with packets left and younger than 72 hours, shows the claim dialog unless
     * the local RedBagDS record says it was already handled.
     */
    private AudioPlayer initEveryAudioPlayer(ImageView iv_dynamic_play_audio, TextView refresh_time, SeekBar sb_play_audio, TextView tv_total_time, DynamicDS dynamicDS) {
        AudioPlayer audioPlayer = new AudioPlayer(getActivity(), "", null);
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                tv_total_time.setText(GeneralUtil.timeParse(audioPlayer.getDuration()));
                sb_play_audio.setMax((int) audioPlayer.getDuration());
            }

            @Override
            public void onCompletion() {
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                sb_play_audio.setProgress(0);
                refresh_time.setText("00:00");
                // 72 * 3600 * 1000 is 259,200,000 ms and still fits in an int. redDate is parsed
                // as epoch milliseconds, so it must be a numeric string here. Example: a red bag
                // posted 10 hours ago has an age of 36,000,000 ms and qualifies.
                if (dynamicDS.redRule == 3 && dynamicDS.redLastCount != 0 && (System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate)) < 72 * 3600 * 1000) {
                    List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamicDS.redId + "").find(RedBagDS.class);
                    // No local record means the user has not interacted with this red bag, so the
                    // dialog is shown; a record with status 0 is treated the same way, and any
                    // other status suppresses it.
                    if (redBagDSList.size() > 0) {
                        if (redBagDSList.get(0).redBagStatus == 0) {
                            User.showRedBadDiaLog(getActivity(), dynamicDS.redId, 2);
                        }
                    } else {
                        User.showRedBadDiaLog(getActivity(), dynamicDS.redId, 2);
                    }
                }
            }

            @Override
            public void onInterrupt() {
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onPlaying(long l) {
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                sb_play_audio.setProgress((int) audioPlayer.getCurrentPosition());
                refresh_time.setText(GeneralUtil.timeParse(l));
            }
        });
        return audioPlayer;
    }

    /**
     * Downloads the audio file with OkGo, saves its absolute path into every DynamicDS row with
     * this dynamicId and into the in-memory object, then plays it. Because the in-memory path is
     * now set, the next press plays locally without downloading again.
     */
    private void getAudioResourceFroServer(DynamicDS dynamicDS, AudioPlayer audioPlayer) {
        // Tagged with the fragment so the request can be cancelled by that tag.
        OkGo.<File>get(dynamicDS.dynamicAudioUrl).tag(this).execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                // A blank DynamicDS carrying only the new path is the LitePal update template, so
                // only that column is written to the matching rows.
                DynamicDS dynamicDS2 = new DynamicDS();
                dynamicDS2.dynamicAudioLocalResource = response.body().getAbsolutePath();
                dynamicDS2.updateAll("dynamicId=?", dynamicDS.dynamicId);
                dynamicDS.dynamicAudioLocalResource = dynamicDS2.dynamicAudioLocalResource;
                audioPlayer.setDataSource(dynamicDS.dynamicAudioLocalResource);
                audioPlayer.start(AudioManager.STREAM_MUSIC);
            }

            @Override
            public void onError(Response<File> response) {
                Toast.makeText(getActivity(), "音频下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Becoming visible triggers a page-one reload after a 500 ms pause. The pause runs on a
     * separate thread so the UI thread is not blocked, and the request itself is posted back to
     * the UI thread. getActivity is checked after the sleep because the fragment may have been
     * detached meanwhile. Once the first load has succeeded, that request also needs isPrepared,
     * so a reload requested before the view exists is dropped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (getUserVisibleHint()) {
            isVisible = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    requestNewDynamicFromServer(null, FIRST_PAGE, 2);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            isVisible = false;
        }
    }

    /**
     * A non-null list in the event replaces the current one; a null list means all notifications
     * were handled, so the local list is emptied. Either way the banner is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendCircleNotifyEvent friendCircleNotifyEvent) {
        if (friendCircleNotifyEvent.circleOfFriendSNotifyDSList != null) {
            circleOfFriendSNotifyDSList = friendCircleNotifyEvent.circleOfFriendSNotifyDSList;
        } else {
            circleOfFriendSNotifyDSList.clear();
        }
        refreshNotifyUI();
    }

    /**
     * Reacts only to red-bag events from source 2, the source value this fragment passes when it
     * opens pictures, videos or red-bag dialogs. Events for bags with no packets left, or at least
     * 72 hours old, are ignored; exactly 72 hours counts as expired here. Otherwise the claim
     * dialog opens unless the local record shows a non-zero status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicRedBagEvent dynamicRedBagEvent) {
        if (dynamicRedBagEvent.fromWhere != 2 || dynamicRedBagEvent.dynamicDS.redLastCount == 0 || (System.currentTimeMillis() - Long.valueOf(dynamicRedBagEvent.dynamicDS.redDate)) >= 72 * 3600 * 1000) {
            return;
        }
        List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamicRedBagEvent.redBagId + "").find(RedBagDS.class);
        if (redBagDSList.size() > 0) {
            if (redBagDSList.get(0).redBagStatus == 0) {
                User.showRedBadDiaLog(getActivity(), dynamicRedBagEvent.redBagId, 2);
            }
        } else {
            User.showRedBadDiaLog(getActivity(), dynamicRedBagEvent.redBagId, 2);
        }
    }

    /**
     * Opening a role reloads page one from the server. Closing one drops, from the in-memory list
     * only, every dynamic whose author id is in aboutIdList; the iterator's remove avoids a
     * ConcurrentModificationException during the loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleManagerEvent roleManagerEvent) {
        if (roleManagerEvent.toOpen) {
            requestNewDynamicFromServer(null, FIRST_PAGE, 2);
        } else {
            Iterator<DynamicDS> iterator = allDynamicList.iterator();
            while (iterator.hasNext()) {
                DynamicDS dynamicDS = iterator.next();
                if (roleManagerEvent.aboutIdList.contains(dynamicDS.userId)) {
                    iterator.remove();
                }
            }
            dynamicAdapter.replace(allDynamicList);
        }
    }


    /**
     * Fetches one page and merges it into allDynamicList. The currentPage parameter shadows the
     * field: the field is updated to it only when a response has code 200, and a failed load-more
     * sets the field to the requested page minus one. refreshLayout is null for programmatic
     * reloads, so only user-triggered pulls get finishRefresh or finishLoadMore calls. The limitIn
     * argument does not change the request sent.
     */
    private void requestNewDynamicFromServer(RefreshLayout refreshLayout, int currentPage, int limitIn) {
        if (!isFirstRefresh) {
            // Skips the call when the view is not built yet or the fragment is not on screen,
            // except for the very first successful load.
            if (!isPrepared || !isVisible) {//当前界面不是本页面 或者 当前界面没有初始化完毕
                return;
            }
        }
        Gson gson = new Gson();
        OkGo.<String>get("http://api.example/rice-main-business/query/user/circle/infos").tag(this).params("userId", FanMiCache.getAccount())
                .params("pageNo", currentPage)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //响应成功
                        FriendDynamicInfoResponse friendDynamicInfoResponse = gson.fromJson(response.body(), FriendDynamicInfoResponse.class);
                        // Logs the raw response body before its code is checked.
                        LogUtil.d("新动态", response.body());
                        // Only code 200 updates the list; any other code is handled by the
                        // else-branch further down, which finishes the refresh indicator as failed
                        // when there is one.
                        if (friendDynamicInfoResponse.getCode() == 200) {
                            isFirstRefresh = false;
                            // The requested page is committed here, which is why the
                            // append-or-replace check below reads the field rather than the
                            // parameter.
                            CircleOfFriendsFragment.this.currentPage = currentPage;
                            FriendDynamicInfoResponse.MsgBean msgBean = friendDynamicInfoResponse.getMsg();
                            totalPage = msgBean.getTotalPage();
                            List<FriendDynamicInfoResponse.MsgBean.ResultsBean> resultsBeans = msgBean.getResults();
                            List<DynamicDS> dynamicDSList = new ArrayList<>();
                            List<DynamicDS> dynamicDSList2 = new ArrayList<>();
                            AccountDS accountDS;
                            // Expects at least one AccountDS row for the account, since get(0) is
                            // called; with no account the callback returns early and leaves the
                            // list unchanged.
                            if (FanMiCache.getAccount() != null) {
                                accountDS = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                            } else {
                                return;
                            }
                            //就是不要看到屏蔽的角色
                            List<RoleInfoDS> roleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
                            // Collects ids of the user's own roles marked hidden (isHide stored as
                            // the string "true"); dynamics from relations tied to those roles are
                            // skipped below.
                            List<String> blackRoleIds = new ArrayList<>();
                            for (int i = 0; i < roleInfoDSList.size(); i++) {
                                if ("true".equals(roleInfoDSList.get(i).isHide)) {
                                    blackRoleIds.add(roleInfoDSList.get(i).roleId);
                                }
                            }
                            // Each result must pass three filters in order before it is shown: its
                            // showRules visibility rule, the friend or attention relation checks,
                            // and the user's local whitelist or blacklist. A `continue` at any
                            // stage drops the item entirely, so it is neither saved nor displayed.
                            for (int i = 0; i < resultsBeans.size(); i++) {
                                FriendDynamicInfoResponse.MsgBean.ResultsBean resultsBean = resultsBeans.get(i);
                                //选择性的可见
                                switch (resultsBean.getShowRules()) {
                                    case 1://完全公开
                                        break;
                                    case 2://仅自己可见
                                        if (!FanMiCache.getAccount().equals(resultsBean.getUserId() + "")) {
                                            continue;
                                        }
                                        break;
                                    case 5://部分用户可见
                                        if (!FanMiCache.getAccount().equals(resultsBean.getUserId() + "")) {
                                            if (resultsBean.getShowRulesUsers().contains(FanMiCache.getAccount())) {
                                            } else {
                                                continue;
                                            }
                                        }
                                        break;
                                    case 6://部分用户不可见
                                        if (!FanMiCache.getAccount().equals(resultsBean.getUserId() + "")) {
                                            if (resultsBean.getShowRulesUsers().contains(FanMiCache.getAccount())) {
                                                continue;
                                            }
                                        }
                                        break;
                                    case 7://仅好友可见
                                        List<FriendDS> friendDSList = DataSupport.where("friendId=?", resultsBean.getUserId() + "").find(FriendDS.class);
                                        if (!FanMiCache.getAccount().equals(resultsBean.getUserId() + "")) {
                                            if (friendDSList.size() > 0) {
                                            } else {
                                                continue;
                                            }
                                        }
                                        break;
                                    case 8://仅粉丝可见
                                        List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", resultsBean.getUserId() + "").find(AttentionDS.class);
                                        if (!FanMiCache.getAccount().equals(resultsBean.getUserId() + "")) {
                                            if (attentionDSList.size() > 0) {
                                            } else {
                                                continue;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // Relation check: if the author is a local friend, the item is
                                // dropped when that row's isNeedFriendDynamics is "false" or its
                                // userRoleId is one of the hidden roles. Only when there is no
                                // friend row is the attention row checked the same way. Authors
                                // with neither row pass this stage.
                                List<FriendDS> friendDSList = DataSupport.where("friendId=?", resultsBean.getUserId() + "").find(FriendDS.class);
                                List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", resultsBean.getUserId() + "").find(AttentionDS.class);
                                if (friendDSList.size() > 0) {
                                    if (!"false".equals(friendDSList.get(0).isNeedFriendDynamics)) {
                                        if (!blackRoleIds.contains(friendDSList.get(0).userRoleId)) {
                                        } else {
                                            continue;
                                        }
                                    } else {
                                        continue;
                                    }
                                } else if (attentionDSList.size() > 0) {
                                    if (!"false".equals(attentionDSList.get(0).isNeedFriendDynamics)) {
                                        if (!blackRoleIds.contains(attentionDSList.get(0).userRoleId)) {
                                        } else {
                                            if (!blackRoleIds.contains(attentionDSList.get(0).userRoleId)) {
                                            } else {
                                                continue;
                                            }
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                                // Local feed settings are stored as serialized bytes and rebuilt
                                // with User.bytesToObject. A non-empty onlyNeed acts as a
                                // whitelist and takes precedence, and onlyUnNeed is consulted only
                                // when onlyNeed is empty. Example: onlyNeed ["12"] keeps only
                                // posts by author 12 whatever onlyUnNeed holds. If deserialization
                                // throws, the stack trace is printed and the item is kept.
                                List<LocalSettingDS> localSettingDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(LocalSettingDS.class);
                                if (localSettingDSList.size() > 0) {
                                    LocalSettingDS localSettingDS = localSettingDSList.get(0);
                                    if (localSettingDS.localCircleOfFriendsDynamicLimitBean != null) {
                                        try {
                                            LocalCircleOfFriendsDynamicLimitBean limitBean = (LocalCircleOfFriendsDynamicLimitBean) User.bytesToObject(localSettingDS.localCircleOfFriendsDynamicLimitBean);
                                            if (limitBean.onlyNeed != null && limitBean.onlyNeed.size() > 0) {
                                                if (!limitBean.onlyNeed.contains(resultsBean.getUserId() + ""))
                                                    continue;
                                            } else if (limitBean.onlyUnNeed != null && limitBean.onlyUnNeed.size() > 0) {
                                                if (limitBean.onlyUnNeed.contains(resultsBean.getUserId() + ""))
                                                    continue;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Recorded before the DynamicDS is built, so every item that
                                // passed the filters gets an entry.
                                dynamicLikeMap.put(resultsBean.getId() + "", resultsBean.userCirclePraises);
                                DynamicDS dynamicDS = new DynamicDS();
                                dynamicDS.limit = resultsBean.getShowRules();
                                // A non-zero isThumb means liked on the server; a cached row found
                                // below overrides this with its local isLike.
                                dynamicDS.isLike = resultsBean.isThumb != 0;
                                // Posts without a red bag leave redLastCount and redDate at their
                                // field defaults.
                                if (resultsBean.userRed != null) {
                                    dynamicDS.redLastCount = resultsBean.userRed.redLastCount;
                                    dynamicDS.redDate = resultsBean.userRed.redDate;
                                }
                                dynamicDS.dynamicId = resultsBean.getId() + "";
                                dynamicDS.accountId = FanMiCache.getAccount();
                                dynamicDS.userId = resultsBean.getUserId() + "";
                                dynamicDS.dynamicAddress = resultsBean.getSayAddress();
                                dynamicDS.dynamicDate = resultsBean.getSayDate();
                                dynamicDS.dynamicImagesUrl = resultsBean.getSayImages();
                                dynamicDS.dynamicVideoUrl = resultsBean.getSayRadios();
                                dynamicDS.dynamicText = resultsBean.getSayText();
                                dynamicDS.dynamicAudioUrl = resultsBean.getSayVoice();
                                dynamicDS.likeNum = resultsBean.getThumbsCount() + "";
                                dynamicDS.commentNum = resultsBean.thumbCount;
                                dynamicDS.redRule = resultsBean.redRule;
                                dynamicDS.redId = resultsBean.redId;
                                dynamicDS.latitude = resultsBean.getLatitude() + "";
                                dynamicDS.longitude = resultsBean.getLongitude() + "";
                                //计算距离
                                if (Double.valueOf(dynamicDS.longitude) > 0 && accountDS.longitude != null && !accountDS.longitude.equals("")) {
                                    Double distance = DistanceUtil.getDistance(dynamicDS.latitude, dynamicDS.longitude, accountDS.latitude, accountDS.longitude);
                                    if (distance > 1) {
                                        dynamicDS.distance = distance + "km";
                                    } else {
                                        dynamicDS.distance = distance * 1000 + "m";
                                    }
                                } else {
                                    dynamicDS.distance = "";
                                }
                                // Media lengths come as numeric strings and are formatted for
                                // display; a null length leaves the total time unset.
                                if (resultsBean.sayRadiosLength != null) {
                                    dynamicDS.videoTotalTime = AndroidDateFormate.MediaShowTimeFormate(Integer.valueOf(resultsBean.sayRadiosLength));
                                }
                                if (resultsBean.sayVoiceLength != null) {
                                    dynamicDS.audioTotalTime = AndroidDateFormate.MediaShowTimeFormate(Integer.valueOf(resultsBean.sayVoiceLength));
                                }
                                // When a row for this dynamic and account already exists, the
                                // downloaded media paths and the local like state are carried over
                                // and the row is updated with the fresh server fields. Only
                                // dynamics never cached are collected for saveAll. Every item that
                                // passed the filters goes into dynamicDSList2 for display, cached
                                // or not.
                                List<DynamicDS> dynamicDS1 = DataSupport.where("dynamicId = ? and accountId=?", dynamicDS.dynamicId, FanMiCache.getAccount()).find(DynamicDS.class);
                                if (dynamicDS1.size() > 0) {
                                    DynamicDS dynamicDS2 = dynamicDS1.get(0);
                                    dynamicDS.dynamicAudioLocalResource = dynamicDS2.dynamicAudioLocalResource;
                                    dynamicDS.dynamicVideoLocalResource = dynamicDS2.dynamicVideoLocalResource;
                                    dynamicDS.dynamicImagesLocalResource = dynamicDS2.dynamicImagesLocalResource;
                                    dynamicDS.isLike = dynamicDS2.isLike;
                                    dynamicDS.updateAll("accountId=? and dynamicId=?", FanMiCache.getAccount(), dynamicDS.dynamicId);
                                } else {
                                    dynamicDSList.add(dynamicDS);
                                }
                                dynamicDSList2.add(dynamicDS);
                            }
                            // Batch-inserts the dynamics seen for the first time.
                            DataSupport.saveAll(dynamicDSList);
                            // Page one replaces the list and later pages append to it, so a
                            // pull-to-refresh discards everything previously loaded.
                            if (CircleOfFriendsFragment.this.currentPage == FIRST_PAGE) {
                                allDynamicList.clear();
                            }
                            allDynamicList.addAll(dynamicDSList2);
                            dynamicAdapter.replace(allDynamicList);
                            isFirstRefresh = false;
                            if (allDynamicList.size() > 0) {
                                no_dynamic_resource.setVisibility(View.GONE);
                            } else {
                                no_dynamic_resource.setVisibility(View.VISIBLE);
                            }
                            // Uses the field that was just committed to tell a refresh from a
                            // load-more when finishing the indicator.
                            if (refreshLayout != null) {
                                if (CircleOfFriendsFragment.this.currentPage == FIRST_PAGE) {
                                    refreshLayout.finishRefresh(true);
                                } else {
                                    refreshLayout.finishLoadMore(true);
                                }
                            }
                        } else if (refreshLayout != null) {
                            // A non-200 response on load-more rolls the page back. Example:
                            // requesting page 3 fails, so currentPage becomes 2 and the next
                            // load-more asks for 3 again.
                            if (currentPage == FIRST_PAGE) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                CircleOfFriendsFragment.this.currentPage = currentPage - 1;
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                        // Dismissed on both the 200 and non-200 paths.
                        mLoadingDialog.dismiss();
                    }

                    // On a network error the field still holds what onRefresh or onLoadMore set
                    // before calling, so comparing it with FIRST_PAGE distinguishes the two; the
                    // rollback uses the requested page minus one as in the non-200 case.
                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        if (refreshLayout != null) {
                            if (CircleOfFriendsFragment.this.currentPage == FIRST_PAGE) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                CircleOfFriendsFragment.this.currentPage = currentPage - 1;
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                        Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Opens the full-screen viewer at the tapped picture. The index is found by comparing views by
     * identity within imageViews and falls back to 0 when there is no match. The viewer always
     * receives every URL, even for posts with more than five images where only five thumbnails
     * exist. For read-to-claim red bags (redRule 3) the dynamic, red bag id and source 2 are
     * passed as well.
     */
    public class FivePictureOnClickListener implements View.OnClickListener {
        private ImageWatcher imageWatcher;
        private List<ImageView> imageViews;
        private List<String> urlList;
        private ImageView selectedImageView;
        private DynamicDS dynamicDS;

        public FivePictureOnClickListener(ImageWatcher imageWatcher, List<ImageView> imageViews, ImageView selectedImageView, List<String> urlList, DynamicDS dynamicDS) {
            this.imageWatcher = imageWatcher;
            this.imageViews = imageViews;
            this.urlList = urlList;
            this.selectedImageView = selectedImageView;
            this.dynamicDS = dynamicDS;
        }

        @Override
        public void onClick(View v) {
            int index = 0;
            for (int i = 0; i < imageViews.size(); i++) {
                if (selectedImageView == imageViews.get(i)) {
                    index = i;
                }
            }
            if (dynamicDS.redRule == 3) {
                ShowBigPictureActivity.actionStarUrl(getActivity(), index, urlList, dynamicDS, dynamicDS.redId, 2);
            } else {
                ShowBigPictureActivity.actionStarUrl(getActivity(), index, urlList);
            }
        }
    }

    /**
     * One listener serves all three popup rows, and its action depends on which relation object is
     * set: attention takes priority over friend, and when both are null the post is the user's
     * own. After any row is handled, the popup stored in the field is dismissed, which also
     * restores window alpha.
     */
    private class MoreSettingPopupWindowClick implements View.OnClickListener {
        AttentionDS attentionDS;
        FriendDS friendDS;
        DynamicDS dynamicDS;

        public MoreSettingPopupWindowClick(FriendDS friendDS, AttentionDS attentionDS, DynamicDS dynamicDS) {
            this.attentionDS = attentionDS;
            this.friendDS = friendDS;
            this.dynamicDS = dynamicDS;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // For others this row unfollows: an attention relation is dropped to stranger and
                // a friend relation to fan, each after looking up the user's own role by
                // userRoleId, which must exist because get(0) is used. For the user's own post it
                // asks for confirmation and then lets commenter delete the post and update the
                // adapter and list.
                case R.id.ll_to_add_friend:
                    if (attentionDS != null) {
                        List<RoleInfoDS> roleInfoDSList = DataSupport.where("roleId=?", attentionDS.userRoleId).find(RoleInfoDS.class);
                        new User().fansUnFollowToBeStranger(getActivity(), mLoadingDialog, roleInfoDSList.get(0), attentionDS);
                    } else if (friendDS != null) {
                        List<RoleInfoDS> roleInfoDSList = DataSupport.where("roleId=?", friendDS.userRoleId).find(RoleInfoDS.class);
                        new User().friendUnFollowToBeFans(getActivity(), mLoadingDialog, roleInfoDSList.get(0), friendDS);
                    } else {
                        new QMUIDialog.MessageDialogBuilder(getActivity())
                                .setTitle("删除动态")
                                .setMessage("确定要删除该动态吗？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确定",
                                        QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                        new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                commenter.toDeleteTheDynamic(getActivity(), dynamicDS, mLoadingDialog, dynamicAdapter, null, allDynamicList);
                                            }
                                        })
                                .show();
                    }
                    break;
                // For others this row hides the author's posts. isNeedFriendDynamics is written as
                // "false" to the relation rows, which makes the relation check in
                // requestNewDynamicFromServer drop that author on later fetches, and the author's
                // items are removed from the current list at once. For the user's own post it
                // opens the share dialog instead.
                case R.id.ll_to_qun_liao:
                    if (attentionDS != null) {
                        String userIdInAttention = attentionDS.attentionId;
                        AttentionDS attentionDS1 = new AttentionDS();
                        attentionDS1.isNeedFriendDynamics = "false";
                        attentionDS1.updateAll("userId = ? and attentionRoleId = ?", attentionDS.userId, attentionDS.attentionRoleId + "");
                        Iterator<DynamicDS> iterator = allDynamicList.iterator();
                        if (iterator.hasNext()) {
                            while (iterator.hasNext()) {
                                // This local variable shadows the listener's dynamicDS field
                                // inside the loop; the comparison uses the author id taken from
                                // the relation row.
                                DynamicDS dynamicDS = iterator.next();
                                if (dynamicDS.userId.equals(userIdInAttention)) {
                                    iterator.remove();
                                }
                            }
                        }
                        dynamicAdapter.replace(allDynamicList);
                    } else if (friendDS != null) {
                        String userIdInFriend = friendDS.friendId;
                        FriendDS friendDS1 = new FriendDS();
                        friendDS1.isNeedFriendDynamics = "false";
                        friendDS1.updateAll("userId = ? and friendId = ?", friendDS.userId, friendDS.friendId + "");

                        Iterator<DynamicDS> iterator = allDynamicList.iterator();
                        if (iterator.hasNext()) {
                            while (iterator.hasNext()) {
                                DynamicDS dynamicDS = iterator.next();
                                if (dynamicDS.userId.equals(userIdInFriend)) {
                                    iterator.remove();
                                }
                            }
                        }
                        dynamicAdapter.replace(allDynamicList);
                    } else {
                        ShareDialogFragment.newInstance("", dynamicDS, 1, null, null).show(getFragmentManager(), "");
                    }
                    break;
                // For others this row opens the report screen with whichever relation row exists.
                // For the user's own post it asks the server to change the post's visibility, and
                // on success sets limit to 2 locally and redraws, which hides the set-private row
                // the next time the popup is built.
                case R.id.ll_to_sao_yi_sao:
                    if (friendDS != null || attentionDS != null) {
                        UsersToReportActivity.actionStar(getActivity(), friendDS, attentionDS, null, null);
                    } else {
                        mLoadingDialog.show();
                        OkGo.<String>get("http://api.example/rice-main-business/user/circle/role/update")
                                .params("id", dynamicDS.dynamicId)
                                .tag(this)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        LogUtil.d("修改权限", "成功");
                                        dynamicDS.limit = 2;
                                        dynamicAdapter.replace(allDynamicList);
                                        mLoadingDialog.dismiss();
                                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        mLoadingDialog.dismiss();
                                        LogUtil.d("修改权限", "失败");
                                        Toast.makeText(getActivity(), "修改失败，请稍后重试", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                    break;
            }
            // Runs right after the action starts, without waiting for any dialog or network
            // result.
            initMoreSettingPopupWindow.dismiss();
        }
    }


    /**
     * The layout id returned by getItemViewType doubles as the view type that onCreateViewHolder
     * maps back to a holder class. Posts with images are typed by comma-separated URL count: 1 and
     * 2 get dedicated layouts and anything else the multi-picture layout. Posts without images get
     * the text red-bag layout when redRule is 3, text is present and there is no video or audio
     * (null, empty or the literal "null"); all others get the plain layout.
     */
    public class DynamicAdapter extends RecyclerAdapter<DynamicDS> {
        @Override
        protected int getItemViewType(int position, DynamicDS dynamicDS) {
            if (dynamicDS.dynamicImagesUrl != null && !dynamicDS.dynamicImagesUrl.equals("")) {
                // split drops trailing empty strings, so "a.jpg,b.jpg," counts as 2.
                switch (dynamicDS.dynamicImagesUrl.split(",").length) {
                    case 1:
                        return R.layout.item_for_dynamic_fragment_one_pic;
                    case 2:
                        return R.layout.item_for_dynamic_fragment_two_pic;
                    default:
                        return R.layout.item_for_dynamic_fragment_more_pic;
                }
            } else {
                if (dynamicDS.redRule == 3 && dynamicDS.dynamicText != null && !dynamicDS.dynamicText.equals("") && (dynamicDS.dynamicVideoUrl == null || dynamicDS.dynamicVideoUrl.equals("") || dynamicDS.dynamicVideoUrl.equals("null")) && (dynamicDS.dynamicAudioUrl == null || dynamicDS.dynamicAudioUrl.equals("") || dynamicDS.dynamicAudioUrl.equals("null"))) {
                    return R.layout.item_for_dynamic_fragment_text_red_bag;
                }
                return R.layout.item_for_dynamic_fragment;
            }
        }

        @Override
        protected ViewHolder<DynamicDS> onCreateViewHolder(View root, int viewType) {
            switch (viewType) {
                case R.layout.item_for_dynamic_fragment_more_pic:
                    return new MorePicHolder(root);
                case R.layout.item_for_dynamic_fragment_one_pic:
                    return new OnePicHolder(root);
                case R.layout.item_for_dynamic_fragment_two_pic:
                    return new TwoPicHolder(root);
                case R.layout.item_for_dynamic_fragment_text_red_bag:
                    return new TextRedBagHolder(root);
            }
            return new DynamicHolder(root);
        }
    }

    /**
     * Handles three or more pictures. Three fill the first row and leave the last two slots
     * invisible, four and five fill more slots, and more than five fill all five and show a "+n"
     * counter. Example: eight URLs show five thumbnails and "+3". All URLs go into urlList, but
     * only indices 0 to 4 are loaded.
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
        protected void onBind(DynamicDS dynamicDS) {
            super.onBind(dynamicDS);
            List<ImageView> imageViewList = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            String[] images = dynamicDS.dynamicImagesUrl.split(",");
            // The counter is hidden first because holders are recycled and may have shown it for a
            // previous post.
            tvMorePicHint.setVisibility(View.GONE);
            switch (images.length) {
                case 3:
                    imageViewList.add(iv1);
                    imageViewList.add(iv2);
                    imageViewList.add(iv3);
                    iv4.setVisibility(View.INVISIBLE);
                    iv5.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    imageViewList.add(iv1);
                    imageViewList.add(iv2);
                    imageViewList.add(iv3);
                    imageViewList.add(iv4);
                    iv4.setVisibility(View.VISIBLE);
                    iv5.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    imageViewList.add(iv1);
                    imageViewList.add(iv2);
                    imageViewList.add(iv3);
                    imageViewList.add(iv4);
                    imageViewList.add(iv5);
                    iv4.setVisibility(View.VISIBLE);
                    iv5.setVisibility(View.VISIBLE);
                    break;
            }
            if (images.length > 5) {
                imageViewList.add(iv1);
                imageViewList.add(iv2);
                imageViewList.add(iv3);
                imageViewList.add(iv4);
                imageViewList.add(iv5);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
                tvMorePicHint.setVisibility(View.VISIBLE);
                tvMorePicHint.setText("+" + (images.length - 5));
            }
            // The i <= 4 check keeps the loop from indexing past the five image views while still
            // collecting every URL.
            for (int i = 0; i < images.length; i++) {
                urlList.add(images[i]);
                if (i <= 4)
                    GlideUtil.load(getActivity(), images[i], imageViewList.get(i), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            }
            FivePictureOnClickListener fivePictureOnClickListener;
            // Each view gets its own listener sharing the same view and URL lists, so the tapped
            // view's position gives the viewer's start index.
            for (ImageView imageView : imageViewList) {
                fivePictureOnClickListener = new FivePictureOnClickListener(null, imageViewList, imageView, urlList, dynamicDS);
                imageView.setOnClickListener(fivePictureOnClickListener);
            }
        }
    }

    /**
     * Relies on getItemViewType sending only posts with exactly two URLs here, since the loop
     * indexes the two-element view list by URL position.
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
        protected void onBind(DynamicDS dynamicDS) {
            super.onBind(dynamicDS);
            List<ImageView> imageViewList = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            String[] images = dynamicDS.dynamicImagesUrl.split(",");
            imageViewList.add(ivCountTwoFirst);
            imageViewList.add(ivCountTwoSecond);
            for (int i = 0; i < images.length; i++) {
                urlList.add(images[i]);
                GlideUtil.load(getActivity(), images[i], imageViewList.get(i), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            }
            FivePictureOnClickListener fivePictureOnClickListener;
            for (ImageView imageView : imageViewList) {
                fivePictureOnClickListener = new FivePictureOnClickListener(null, imageViewList, imageView, urlList, dynamicDS);
                imageView.setOnClickListener(fivePictureOnClickListener);
            }
        }
    }

    /**
     * Only the first URL is shown and passed to the viewer.
     */
    class OnePicHolder extends DynamicHolder {
        @BindView(R.id.ivCountOne)
        ImageView ivCountOne;

        public OnePicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(DynamicDS dynamicDS) {
            super.onBind(dynamicDS);
            List<ImageView> imageViewList = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            String[] images = dynamicDS.dynamicImagesUrl.split(",");
            imageViewList.add(ivCountOne);
            urlList.add(images[0]);
            GlideUtil.load(getActivity(), images[0], imageViewList.get(0), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            FivePictureOnClickListener fivePictureOnClickListener;
            for (ImageView imageView : imageViewList) {
                fivePictureOnClickListener = new FivePictureOnClickListener(null, imageViewList, imageView, urlList, dynamicDS);
                imageView.setOnClickListener(fivePictureOnClickListener);
            }
        }
    }

    /**
     * Reuses the picture area to show a red-bag image for text-only red-bag posts. The RedBagDS
     * query runs at bind time, so the click handler judges claim status as of the last bind. A
     * click opens the claim dialog only while packets remain and the bag is younger than 72 hours,
     * and only if no record exists or its status is 0.
     */
    class TextRedBagHolder extends DynamicHolder {
        @BindView(R.id.ivCountOne)
        ImageView ivCountOne;

        public TextRedBagHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(DynamicDS dynamicDS) {
            super.onBind(dynamicDS);
            rlPictureRoot.setVisibility(View.VISIBLE);
            ivCountOne.setVisibility(View.VISIBLE);
            Integer integer = R.drawable.im_red_bag;
            List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamicDS.redId + "").find(RedBagDS.class);
            GlideUtil.load(getActivity(), integer, ivCountOne, new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            ivCountOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicDS.redLastCount != 0 && (System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate)) < 72 * 3600 * 1000) {
                        if (redBagDSList.size() > 0) {
                            if (redBagDSList.get(0).redBagStatus == 0) {
                                User.showRedBadDiaLog(getActivity(), dynamicDS.redId, 2);
                            }
                        } else {
                            User.showRedBadDiaLog(getActivity(), dynamicDS.redId, 2);
                        }
                    }
                }
            });
        }
    }


    /**
     * Binds everything common to all row types: red-bag badge, like state, author header, text,
     * audio, video, location, time, distance and counts. Subclasses call this first and then fill
     * their picture slots.
     */
    class DynamicHolder extends RecyclerAdapter.ViewHolder<DynamicDS> {
        //圆形头像
        @BindView(R.id.iv_head_portrait)
        CircleImageView iv_head_portrait;
        //昵称
        @BindView(R.id.tvNickName)
        TextView tv_nick_name;
        //年龄
        @BindView(R.id.tvAge)
        TextView tv_age;
        //性别背景
        @BindView(R.id.sexBg)
        View sex_bg;
        //性别图片
        @BindView(R.id.ivSexIcon)
        ImageView iv_sex_icon;
        @BindView(R.id.tvLimitHint)
        TextView tvLimitHint;

        //图片
        @BindView(R.id.rlPictureRoot)
        View rlPictureRoot;

        //动态类型提示
        @BindView(R.id.ivDynamicTypeHint)
        ImageView ivDynamicTypeHint;

        //视频
        @BindView(R.id.rlVideo)
        View rlVideo;
        //视频预览图
        @BindView(R.id.ivVideoPreview)
        ImageView ivVideoPreview;

        //文字
        @BindView(R.id.tv_dynamic_txt)
        TextView tv_dynamic_txt;

        //显示音频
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

        //地理位置
        @BindView(R.id.ll_dynamic_location)
        View ll_dynamic_location;
        @BindView(R.id.tv_location)
        TextView tv_location;
        /**
         * Player and the dynamic it was built for; when the holder is rebound to a different
         * DynamicDS object (compared by identity) the old player is stopped and unregistered and a
         * new one is created.
         */
        private AudioPlayer audioPlayer;
        private DynamicDS audioDynamicDS;

        //时间距离
        @BindView(R.id.tv_dynamic_time)
        TextView tv_dynamic_time;
        @BindView(R.id.tv_dynamic_distance)
        TextView tv_dynamic_distance;

        //点赞
        @BindView(R.id.ivLikedIcon)
        ImageView iv_had_liked_icon;
        @BindView(R.id.llLike)
        View ll_to_like;
        @BindView(R.id.tvLikeNumber)
        TextView tv_like_number;

        //评论
        @BindView(R.id.toComment)
        View toComment;
        @BindView(R.id.tvHadComments)
        TextView tv_had_comments;

        //私聊
        @BindView(R.id.ll_to_chat)
        View ll_to_chat;
        private String[] split;
        //更多选择
        @BindView(R.id.ivMoreChoose)
        ImageView iv_more_choose;
        /**
         * Relation rows for the author of the currently bound post. They are reset on every bind
         * of another user's post and read when the more-options icon is clicked.
         */
        private FriendDS popFriendDS;
        private AttentionDS popAttentionDS;

        @BindView(R.id.cv_root)
        CardView cv_root;

        public DynamicHolder(View root) {
            super(root);
        }

        /**
         * The red-bag badge has three states. An expired or exhausted bag (no packets left, or
         * older than 72 hours, where exactly 72 hours still counts as active here) gets the "old"
         * icon; an active bag whose local record has a non-zero status gets the "had" icon; any
         * other active bag gets the plain icon. The icon variant follows redRule: 1 like, 2
         * comment, 3 read. Example: redRule 2, five packets left, ten hours old, no record, so the
         * plain comment icon.
         */
        @Override
        protected void onBind(DynamicDS dynamic) {
            if (dynamic.redRule != 0) {
                ivDynamicTypeHint.setVisibility(View.VISIBLE);
                List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamic.redId + "").find(RedBagDS.class);
                if (dynamic.redLastCount != 0 && (System.currentTimeMillis() - Long.valueOf(dynamic.redDate)) <= 72 * 3600 * 1000) {
                    if (redBagDSList.size() > 0) {
                        if (redBagDSList.get(0).redBagStatus != 0) {
                            switch (dynamic.redRule) {
                                case 1:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.like_red_bag_had);
                                    break;
                                case 2:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.comment_red_bag_had);
                                    break;
                                case 3:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.read_red_bag_had);
                                    break;
                            }
                        } else {
                            switch (dynamic.redRule) {
                                case 1:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.like_red_bag);
                                    break;
                                case 2:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.comment_red_bag);
                                    break;
                                case 3:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.read_red_bag);
                                    break;
                            }
                        }
                    } else {
                        switch (dynamic.redRule) {
                            case 1:
                                ivDynamicTypeHint.setBackgroundResource(R.drawable.like_red_bag);
                                break;
                            case 2:
                                ivDynamicTypeHint.setBackgroundResource(R.drawable.comment_red_bag);
                                break;
                            case 3:
                                ivDynamicTypeHint.setBackgroundResource(R.drawable.read_red_bag);
                                break;
                        }
                    }
                } else {
                    switch (dynamic.redRule) {
                        case 1:
                            ivDynamicTypeHint.setBackgroundResource(R.drawable.like_red_bag_old);
                            break;
                        case 2:
                            ivDynamicTypeHint.setBackgroundResource(R.drawable.comment_red_bag_old);
                            break;
                        case 3:
                            ivDynamicTypeHint.setBackgroundResource(R.drawable.read_red_bag_old);
                            break;
                    }
                }
            } else {
                ivDynamicTypeHint.setVisibility(View.GONE);
            }
            // Reflects the local like state, which may have been carried over from the cached row
            // rather than taken from the server flag.
            if (dynamic.isLike) {
                iv_had_liked_icon.setBackgroundResource(R.drawable.like_dynamic);
            } else {
                iv_had_liked_icon.setBackgroundResource(R.drawable.unlike_dynamic);
            }
            // Widens the tap area of the small more-options icon by 10 dp.
            DensityUtils.setTouchDelegate(iv_more_choose, DensityUtils.dp2px(getActivity(), 10));
            // Own posts hide the chat button and show which visibility rule was used; the header
            // comes from the account's default role, so an AccountDS row and a matching RoleInfoDS
            // row must exist.
            if (dynamic.userId.equals(FanMiCache.getAccount())) {
                ll_to_chat.setVisibility(View.GONE);
                tvLimitHint.setVisibility(View.VISIBLE);
                // Values 2 to 8 get specific labels; 1 and any unlisted value fall to the public
                // label.
                switch (dynamic.limit) {
                    case 2:
                        tvLimitHint.setText("发布范围：私密");
                        break;
                    case 3:
                        tvLimitHint.setText("发布范围：只给好友、粉丝看");
                        break;
                    case 4:
                        tvLimitHint.setText("发布范围：只给附近的人看");
                        break;
                    case 5:
                        tvLimitHint.setText("发布范围：部分可见");
                        break;
                    case 6:
                        tvLimitHint.setText("发布范围：部分不可见");
                        break;
                    case 7:
                        tvLimitHint.setText("发布范围：只给好友看");
                        break;
                    case 8:
                        tvLimitHint.setText("发布范围：只给粉丝看");
                        break;
                    default:
                        tvLimitHint.setText("发布范围：公开");
                }
                List<AccountDS> accountDSList = DataSupport.where("userId=? ", FanMiCache.getAccount()).find(AccountDS.class);
                List<RoleInfoDS> myRoleInfoDSList = DataSupport.where("roleId = ?", accountDSList.get(0).defalutRoleId).find(RoleInfoDS.class);
                RoleInfoDS myRoleInfo = myRoleInfoDSList.get(0);
                Glide.with(getActivity()).load(myRoleInfo.roleHeadUrl).into(iv_head_portrait);
                tv_nick_name.setText(myRoleInfo.roleNickName);
                tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(myRoleInfo.birthDate));
                if (myRoleInfo.sex == 1) {
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                } else {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                iv_more_choose.setBackgroundResource(R.drawable.dynamic_more_choose);
                // Builds a fresh popup on each click and stores it in the field so the row
                // listener can dismiss it. If the icon's screen y is below half the window height,
                // the popup is placed at the computed position shifted 80 px left; otherwise it
                // drops down under the icon shifted 100 px left. Example: windowHeight 1920 and
                // icon y 1200, which exceeds 960, so showAtLocation is used. The window is then
                // dimmed to alpha 0.3 until dismissal.
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initMoreSettingPopupWindow = initMoreSettingPopupWindow(null, null, dynamic);
                        int[] location = new int[2];
                        iv_more_choose.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        int[] position = User.calculatePopWindowPos(iv_more_choose, moreSettingView);
                        if (y > windowHeight / 2) {
                            position[0] = position[0] - 80;
                            initMoreSettingPopupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, position[0], position[1]);
                        } else {
                            position[0] = position[0] - 100;
                            initMoreSettingPopupWindow.showAsDropDown(iv_more_choose, position[0], 0);
                        }
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 0.3f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
            } else {
                // For others the limit hint is INVISIBLE rather than GONE, so it keeps its space
                // in the layout.
                tvLimitHint.setVisibility(View.INVISIBLE);
                iv_head_portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoleDetailInfoActivity.actionStar(getContext(), dynamic.userId);
                    }
                });
                // Cleared so a recycled holder does not keep relation rows from the previous
                // author.
                popFriendDS = null;
                popAttentionDS = null;
                // A friend row supplies the header, with the remark name preferred over the role
                // nickname when it is non-empty.
                List<FriendDS> friendDSList = DataSupport.where("friendId =?", dynamic.userId).find(FriendDS.class);
                if (friendDSList.size() > 0) {
                    popFriendDS = friendDSList.get(0);
                    String friendRoleId = popFriendDS.friendRoleId + "";
                    String userRoleId = popFriendDS.userRoleId;
                    Glide.with(getActivity()).load(popFriendDS.roleHeadUrl).into(iv_head_portrait);
                    if (popFriendDS.remarkName != null && !popFriendDS.remarkName.equals("")) {
                        tv_nick_name.setText(popFriendDS.remarkName);
                    } else {
                        tv_nick_name.setText(popFriendDS.roleNickName);
                    }
                    tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(popFriendDS.birthDate));
                    if (popFriendDS.sex == 1) {
                        iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    } else {
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                    }
                }
                // Checked after the friend row, so when both exist the attention row's header data
                // overwrites the friend's and both rows are passed to the popup, where attention
                // takes priority.
                List<AttentionDS> attentionDSList = DataSupport.where("attentionId =?", dynamic.userId).find(AttentionDS.class);
                if (attentionDSList.size() > 0) {
                    popAttentionDS = attentionDSList.get(0);
                    String attentionRoleId = popAttentionDS.attentionRoleId + "";
                    String userRoleId = popAttentionDS.userRoleId;
                    Glide.with(getActivity()).load(popAttentionDS.roleHeadUrl).into(iv_head_portrait);
                    if (popAttentionDS.remarkName != null && !popAttentionDS.remarkName.equals("")) {
                        tv_nick_name.setText(popAttentionDS.remarkName);
                    } else {
                        tv_nick_name.setText(popAttentionDS.roleNickName);
                    }
                    tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(popAttentionDS.birthDate));
                    if (popAttentionDS.sex == 1) {
                        iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    } else {
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                    }
                }
                ll_to_chat.setVisibility(View.VISIBLE);
                ll_to_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChattingActivity.actionStar(getActivity(), dynamic.userId);
                    }
                });

                // Same placement and dimming as for own posts, but the popup receives the author's
                // relation rows, which switches its rows to the relation actions.
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initMoreSettingPopupWindow = initMoreSettingPopupWindow(popFriendDS, popAttentionDS, dynamic);
                        int[] location = new int[2];
                        iv_more_choose.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        int[] position = User.calculatePopWindowPos(iv_more_choose, moreSettingView);
                        if (y > windowHeight / 2) {
                            position[0] = position[0] - 80;
                            initMoreSettingPopupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, position[0], position[1]);
                        } else {
                            position[0] = position[0] - 100;
                            initMoreSettingPopupWindow.showAsDropDown(iv_more_choose, position[0], 0);
                        }
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 0.3f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
            }
            //text
            if (dynamic.dynamicText != null && !dynamic.dynamicText.equals("")) {
                // Face.decode works on the SpannableString in place, so it runs before the span is
                // set on the TextView.
                tv_dynamic_txt.setVisibility(View.VISIBLE);
                SpannableString emojText = new SpannableString(dynamic.dynamicText);
                Face.decode(tv_dynamic_txt, emojText, (int) Ui.dipToPx(getResources(), 35));
                tv_dynamic_txt.setText(emojText);
            } else {
                tv_dynamic_txt.setVisibility(View.GONE);
            }
            //audio audioLocalSource audioServersSource
            if (dynamic.dynamicAudioUrl != null && (!"".equals(dynamic.dynamicAudioUrl) && !"null".equals(dynamic.dynamicAudioUrl))) {
                // An audio URL counts as present only when it is non-null, non-empty and not the
                // literal "null".
                rl_show_audio.setVisibility(View.VISIBLE);
                LogUtil.d("dynamic", new Gson().toJson(dynamic));
                tv_total_time.setText(dynamic.audioTotalTime);
                // Reuses the holder's player while it still belongs to this same dynamic object;
                // otherwise the old one is stopped and removed from the registry before a new
                // player is created.
                if (audioPlayer == null || audioDynamicDS != dynamic) {
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                        audioPlayerArrayList.remove(audioPlayer);
                    }
                    audioPlayer = initEveryAudioPlayer(iv_dynamic_play_audio, refresh_time, sb_play_audio, tv_total_time, dynamic);
                    audioDynamicDS = dynamic;
                }
                // contains keeps a reused player from being registered twice.
                if (!audioPlayerArrayList.contains(audioPlayer)) {
                    audioPlayerArrayList.add(audioPlayer);
                }
                // Toggles playback: a playing player is stopped, otherwise a cached local file is
                // played directly, and without one the file is downloaded first and then played.
                iv_dynamic_play_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                            iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                        } else {
                            if (dynamic.dynamicAudioLocalResource == null) {
                                getAudioResourceFroServer(dynamic, audioPlayer);
                            } else {
                                audioPlayer.setDataSource(dynamic.dynamicAudioLocalResource);
                                audioPlayer.start(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                });
            } else {
                rl_show_audio.setVisibility(View.GONE);
            }

            //video videoLocalSource videoServersSource
            if (dynamic.dynamicVideoUrl != null && !"".equals(dynamic.dynamicVideoUrl)) {
                // Glide is given the video URL itself as the preview source.
                Glide.with(getActivity()).load(dynamic.dynamicVideoUrl).into(ivVideoPreview);
                rlVideo.setVisibility(View.VISIBLE);
                rlVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read-to-claim red-bag posts pass the dynamic, red bag id and source 2 to
                        // the player screen; others pass only the URL.
                        if (dynamic.redRule == 3) {
                            PlayVideoActivity.actionStar(getActivity(), dynamic.dynamicVideoUrl, dynamic, dynamic.redId, 2);
                        } else {
                            PlayVideoActivity.actionStar(getActivity(), dynamic.dynamicVideoUrl);
                        }
                    }
                });
            } else {
                rlVideo.setVisibility(View.GONE);
            }


            //picture imageLocalSource imageServersSource
            if (dynamic.dynamicImagesUrl == null || "".equals(dynamic.dynamicImagesUrl)) {
                // This only toggles the container; subclasses load the images into it.
                rlPictureRoot.setVisibility(View.GONE);
            } else {
                rlPictureRoot.setVisibility(View.VISIBLE);
            }
            //地理位置
            if (dynamic.dynamicAddress == null || "不显示地理位置".equals(dynamic.dynamicAddress)) {
                // The location row is hidden when the address is null or equals the sentinel
                // string stored for posts that chose not to show a location.
                ll_dynamic_location.setVisibility(View.GONE);
            } else {
                ll_dynamic_location.setVisibility(View.VISIBLE);
                tv_location.setText(dynamic.dynamicAddress);
            }
            tv_dynamic_time.setText(dynamic.dynamicDate);
            tv_dynamic_distance.setText(dynamic.distance);
            // The like count text is overwritten only when a non-empty value is present.
            if (dynamic.likeNum != null && !dynamic.likeNum.equals(""))
                tv_like_number.setText(dynamic.likeNum);
            // A tap only likes; an already liked post does nothing here. For like-to-claim red
            // bags (redRule 1) still active, the claim dialog follows the like under the same
            // record rules as elsewhere.
            ll_to_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dynamic.isLike) {
                        commenter.toLikeTheCircleOfFriendsDynamic(getActivity(), dynamic, dynamicAdapter, null, mLoadingDialog);
                        if (dynamic.redRule == 1 && dynamic.redLastCount != 0 && System.currentTimeMillis() - Long.valueOf(dynamic.redDate) < 72 * 3600 * 1000) {
                            List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamic.redId + "").find(RedBagDS.class);
                            if (redBagDSList.size() > 0) {
                                if (redBagDSList.get(0).redBagStatus == 0) {
                                    User.showRedBadDiaLog(getActivity(), dynamic.redId, 2);
                                }
                            } else {
                                User.showRedBadDiaLog(getActivity(), dynamic.redId, 2);
                            }
                        }
                    }
                }
            });
            // An empty or null comment count shows "0".
            if (dynamic.commentNum != null && !dynamic.commentNum.equals("")) {
                tv_had_comments.setText(dynamic.commentNum);
            } else {
                tv_had_comments.setText("0");
            }
            // Tapping the card opens the detail screen, while the comment button opens it with
            // toReply true.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDetailDynamicInfo(dynamic, false);
                }
            });
            toComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDetailDynamicInfo(dynamic, true);
                }
            });
        }
    }

    /**
     * Only "un_follow_attention" triggers a page-one reload; other relation events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationEvent relationEvent) {
        String eventType = relationEvent.eventType;
        switch (eventType) {
            case "un_follow_attention":
                requestNewDynamicFromServer(null, FIRST_PAGE, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the in-memory feed in step with actions taken on other screens. New or refreshed posts
     * reload page one; comment, like and delete events patch matching items in allDynamicList
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleOfFriendsDynamicEvent circleOfFriendsDynamicEvent) {
        if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.POST_A_NEW_DYNAMIC) {
            no_dynamic_resource.setVisibility(View.GONE);
            requestNewDynamicFromServer(null, FIRST_PAGE, 1);
        } else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.REFRESH_DYNAMIC) {
            requestNewDynamicFromServer(null, FIRST_PAGE, 1);
        } else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.COMMENT_A_DYNAMIC_SUCCEED) {
            // A successful comment increments the count string, so "4" becomes "5" and empty
            // becomes "1", and writes the new value to every DynamicDS row with that id.
            for (int i = 0; i < allDynamicList.size(); i++) {
                DynamicDS dynamicDS = allDynamicList.get(i);
                if (dynamicDS.dynamicId.equals(circleOfFriendsDynamicEvent.dynamicId)) {
                    if (dynamicDS.commentNum != null && !dynamicDS.commentNum.equals("")) {
                        dynamicDS.commentNum = (Integer.parseInt(dynamicDS.commentNum) + 1) + "";
                    } else {
                        dynamicDS.commentNum = "1";
                    }
                    dynamicAdapter.notifyDataSetChanged();
                    DynamicDS dynamicDS1 = new DynamicDS();
                    dynamicDS1.commentNum = dynamicDS.commentNum;
                    dynamicDS1.updateAll("dynamicId = ?", dynamicDS.dynamicId);
                }
            }
        } else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.LIKE_A_DYNAMIC_SUCCEED_IN_DETAIL_UI) {
            // Takes the like count from the event as-is rather than incrementing locally.
            for (int i = 0; i < allDynamicList.size(); i++) {
                DynamicDS dynamicDS = allDynamicList.get(i);
                if (dynamicDS.dynamicId.equals(circleOfFriendsDynamicEvent.dynamicId)) {
                    dynamicDS.isLike = true;
                    dynamicDS.likeNum = circleOfFriendsDynamicEvent.likeNum;
                    dynamicAdapter.notifyDataSetChanged();
                }
            }
        } else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.DELETE_A_DYNAMIC_IN_DETAIL_UI) {
            // When the removal leaves the list empty, the adapter is cleared and the no-content
            // view shown; otherwise the adapter is given the shortened list.
            for (int i = 0; i < allDynamicList.size(); i++) {
                DynamicDS dynamicDS = allDynamicList.get(i);
                if (dynamicDS.dynamicId.equals(circleOfFriendsDynamicEvent.dynamicId)) {
                    allDynamicList.remove(dynamicDS);
                    if (allDynamicList.size() == 0) {
                        dynamicAdapter.clear();
                        no_dynamic_resource.setVisibility(View.VISIBLE);
                    } else {
                        dynamicAdapter.replace(allDynamicList);
                    }
                    dynamicAdapter.notifyDataSetChanged();
                }
            }
        } else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.COMMENT_A_COMMENT_SUCCEED || circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.DELETE_A_COMMENT_IN_DETAIL_UI) {
            //判断集合里面有木有这个变化了的动态，然后在更改评论的数量
            DynamicDS dynamicDS = DataSupport.where("dynamicId =?", circleOfFriendsDynamicEvent.commentDS.dynamicId + "").find(DynamicDS.class).get(0);
            for (int i = 0; i < allDynamicList.size(); i++) {
                if (allDynamicList.get(i).dynamicId.equals(dynamicDS.dynamicId)) {
                    allDynamicList.get(i).commentNum = dynamicDS.commentNum;
                    dynamicAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Stops every registered player whenever the fragment stops, so audio does not keep playing
     * off screen.
     */
    @Override
    public void onStop() {
        for (int i = 0; i < audioPlayerArrayList.size(); i++) {
            audioPlayerArrayList.get(i).stop();
        }
        super.onStop();
    }

    /**
     * Unregisters from EventBus, stops every player and empties the registry.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        for (int i = 0; i < audioPlayerArrayList.size(); i++) {
            audioPlayerArrayList.get(i).stop();
        }
        audioPlayerArrayList.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
