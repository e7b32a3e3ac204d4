/*
 * Shows a paged, pull-to-refresh feed of hot posts for the current account. Each server result
 * becomes a DynamicDS, is filled in from LitePal tables, and is drawn by a RecyclerView adapter
 * that picks a holder layout by image count and red-bag rule. requestNewDynamicFromServer parses a
 * page, filters and converts its results, and then either merges them into allDynamicList at once
 * or first stores stranger profiles through getStrangerInfoFromServer and merges afterwards.
 * Holders bind author info by relationship, badges, text, audio, video and pictures, and open a
 * per-post popup whose rows drive follow, friend, delete, share, report and privacy actions.
 * EventBus handlers keep the list in step with changes made on other screens, and the audio
 * players that holders create are collected so the lifecycle methods can stop them.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.db.Stranger;
import com.veltazo.app.fm.bean.dynamic.Commenter;
import com.veltazo.app.fm.bean.dynamic.FriendDynamicInfoResponse;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.DistanceUtil;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.AddFriendDialog;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.eventBus.DynamicRedBagEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.ui.activity.main.dynamic.ShowDetailDynamicInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.UsersToReportActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.fragment.BackEventBaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.ui.Ui;
import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;
import net.qiujuer.italker.face.Face;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class HotNewsFragment extends BackEventBaseFragment {
    /**
     * Holds the instance built most recently. The constructor assigns it and
     * getInformationFragment returns it, so it is null until the first instance exists and is
     * replaced by each new one.
     */
    private static HotNewsFragment mInformationFragment;
    /**
     * Page numbers start at 1. A successful request for this page clears allDynamicList before
     * merging, while any other page appends to it.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * isVisible, isPrepared and isFirstRefresh together gate requestNewDynamicFromServer. A
     * request goes out while isFirstRefresh is still true, or once the view is built (isPrepared)
     * and the page is shown to the user (isVisible). isFirstRefresh turns false only after a
     * response with code 200.
     */
    private boolean isVisible;
    private boolean isPrepared;
    private boolean isFirstRefresh = true;
    /**
     * Last page count reported by the server, and onLoadMore refuses to go past it. It starts at
     * 0, so load-more does nothing until a first page has succeeded: page 1 plus 1 gives 2, which
     * is above 0 and is put back.
     */
    private int totalPage;
    /**
     * Page last committed by a successful response. onLoadMore raises it before requesting, and
     * the response handlers either set it to the requested page or step it back on failure.
     */
    private int currentPage = FIRST_PAGE;
    /**
     * Backing list for the adapter. Every merge, deletion and event update works on this list and
     * then pushes it into dynamicAdapter with replace or a notify call.
     */
    private List<DynamicDS> allDynamicList;
    private Commenter commenter;
    private DynamicAdapter dynamicAdapter;
    private PopupWindow initMoreSettingPopupWindow;
    private Gson gson;
    /**
     * Relation record of the author whose popup was last opened as a fan or a stranger.
     * initMoreSettingPopupWindow sets these, and onEvent(RelationEvent) reads them once
     * AddFriendDialog has produced its result.
     */
    private FansDS currentFansDS = null;
    private StrangerDS currentStrangerDS = null;
    /**
     * Praise lists of the loaded posts, keyed by dynamic id as a string, and filled for each
     * accepted result in requestNewDynamicFromServer.
     */
    private Map<String, List<FriendDynamicInfoResponse.MsgBean.ResultsBean.UserCirclePraisesBean>> dynamicLikeMap = new HashMap<>();
    /**
     * Screen height in pixels, read in initData. It decides whether a post's more button sits in
     * the lower half of the screen when its popup is placed.
     */
    private int windowHeight;
    /**
     * Every AudioPlayer a holder currently owns. Holders swap theirs out when rebound to another
     * post, and onStop and onDestroy stop all of them.
     */
    private List<AudioPlayer> audioPlayerArrayList = new ArrayList<>();
    /**
     * Content view of the popup built last. Holders pass it to User.calculatePopWindowPos right
     * after initMoreSettingPopupWindow has set it.
     */
    private View moreSettingView;
    @BindView(R.id.rcv_dynamic_content)
    RecyclerView rcv_dynamic_content;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.no_dynamic_resource)
    View no_dynamic_resource;

    public static HotNewsFragment getInformationFragment() {
        return mInformationFragment;
    }

    public HotNewsFragment() {
        mInformationFragment = this;
    }

    /**
     * Clicks for this screen are handled by the holder and popup listeners, so this override does
     * nothing.
     */
    @Override
    public void onClick(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_circle_of_friend, null);
        // The order matters. initData must create allDynamicList before initUI hands it to the
        // adapter, and initEvent needs the bound refresh layout and fires the first request.
        // isPrepared becomes true only after all three have run.
        initData();
        initUI(rootView);
        initEvent();
        isPrepared = true;
        return rootView;
    }

    @Override
    protected void initUI(View rootView) {
        // Binds the @BindView fields first, because every later step touches them.
        ButterKnife.bind(this, rootView);
        initDiaLog();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rcv_dynamic_content.setLayoutManager(linearLayoutManager);
        dynamicAdapter = new DynamicAdapter();
        // allDynamicList was just recreated by initData and is empty, so the adapter starts empty
        // and the no-content view stays visible until a response arrives.
        dynamicAdapter.add(allDynamicList);
        if (allDynamicList.size() > 0) {
            no_dynamic_resource.setVisibility(View.GONE);
        }
        rcv_dynamic_content.setAdapter(dynamicAdapter);
    }

    /**
     * Scrolls the feed back to the first item. The null check covers calls made before the view
     * has been bound.
     */
    public void toTop() {
        if (rcv_dynamic_content != null) {
            rcv_dynamic_content.scrollToPosition(0);
        }
    }

    @Override
    protected void initData() {
        gson = new Gson();
        // Display height in pixels, kept for popup placement.
        windowHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        commenter = new Commenter();
        allDynamicList = new ArrayList<>();
    }

    @Override
    protected void initEvent() {
        // The guard stops a rebuilt view, which calls initEvent again, from registering the same
        // subscriber twice. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 1, so the success handler replaces the
                // list instead of appending to it.
                currentPage = FIRST_PAGE;
                requestNewDynamicFromServer(refreshLayout, currentPage);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page ahead of the request. If that would pass totalPage, the
                // step is undone and the load-more animation ends with no request. Example:
                // totalPage 3 and currentPage 3 give 4, which is rejected and put back to 3.
                currentPage += 1;
                if (currentPage > totalPage) {
                    refreshLayout.finishLoadMore();
                    currentPage -= 1;
                    return;
                }
                requestNewDynamicFromServer(refreshLayout, currentPage);
            }
        });
        // The initial load passes no refresh layout, so no animation is finished. It passes the
        // gate because isFirstRefresh is still true.
        requestNewDynamicFromServer(null, FIRST_PAGE);
    }

    /**
     * Builds a new popup for one post and labels its middle row by the first non-null relation,
     * checked in the order friend, attention, fan, stranger. When all four are null the post is
     * treated as the user's own, and the row becomes delete. The content view is also stored in
     * moreSettingView. Each call creates a fresh popup and click listener carrying the same
     * arguments.
     */
    private PopupWindow initMoreSettingPopupWindow(final FriendDS friendDS, AttentionDS attentionDS, FansDS currentFansDS
            , StrangerDS currentStrangerDS, DynamicDS dynamicDS) {
        moreSettingView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_friend_dynamic_setting_dialog, null);
        PopupWindow initMoreSettingPopupWindow = new PopupWindow(getActivity());
        initMoreSettingPopupWindow.setContentView(moreSettingView);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        initMoreSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的宽
        initMoreSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高
        // Being outside-touchable and focusable lets a tap outside or the back key dismiss it. The
        // dismiss listener then undoes the dimming that holders apply when they show it.
        initMoreSettingPopupWindow.setOutsideTouchable(true);
        initMoreSettingPopupWindow.setFocusable(true);
        initMoreSettingPopupWindow.setBackgroundDrawable(null);
        initMoreSettingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity, since holders set alpha to 0.3 right after showing
                // the popup.
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        // Looks up the three rows. The first always becomes share, the middle one changes with the
        // relation, and the last serves report for other users' posts and privacy for the user's
        // own.
        View ll_share_dynamic = moreSettingView.findViewById(R.id.ll_to_qun_liao);
        TextView tvToDo1 = (TextView) moreSettingView.findViewById(R.id.tvToDo1);
        ImageView ivToDo1 = (ImageView) moreSettingView.findViewById(R.id.ivToDo1);
        tvToDo1.setText("分享");
        ivToDo1.setBackgroundResource(R.drawable.forward_dynamic_icon);
        View ll_to_add_as_friend = moreSettingView.findViewById(R.id.ll_to_add_friend);
        TextView tvToDo = (TextView) moreSettingView.findViewById(R.id.tvToDo);
        ImageView ivToDo = (ImageView) moreSettingView.findViewById(R.id.ivToDo);
        View vLineHint2 = moreSettingView.findViewById(R.id.vLineHint2);
        TextView tvToDo2 = (TextView) moreSettingView.findViewById(R.id.tvToDo2);
        View ll_to_report_that_user = moreSettingView.findViewById(R.id.ll_to_sao_yi_sao);
        if (friendDS != null) {
            tvToDo.setText("取消关注");
            ivToDo.setBackgroundResource(R.drawable.un_attention_icon);
        } else if (attentionDS != null) {
            tvToDo.setText("取消关注");
            ivToDo.setBackgroundResource(R.drawable.un_attention_icon);
        } else if (currentFansDS != null) {
            tvToDo.setText("添加好友");
            ivToDo.setBackgroundResource(R.drawable.home_more_add_friend);
            // Stored for onEvent(RelationEvent), which uses it once AddFriendDialog reports the
            // role the user picked.
            this.currentFansDS = currentFansDS;
        } else if (currentStrangerDS != null) {
            LogUtil.d("currentStrangerDS", new Gson().toJson(currentStrangerDS));
            this.currentStrangerDS = currentStrangerDS;
            tvToDo.setText("添加关注");
            ivToDo.setBackgroundResource(R.drawable.home_more_add_friend);
            LogUtil.d("currentStrangerDS", new Gson().toJson(this.currentStrangerDS));
        } else {
            tvToDo.setText("删除");
            ivToDo.setBackgroundResource(R.drawable.delete_dynamic);
            tvToDo2.setText("设为私密");
            // A limit of 2 is the value the privacy request's success handler writes. For such a
            // post the last row and its divider are hidden, so the privacy action is not offered
            // again.
            if (dynamicDS.limit == 2) {
                tvToDo2.setText("设为私密");
                ll_to_report_that_user.setVisibility(View.GONE);
                vLineHint2.setVisibility(View.GONE);
            } else {
                tvToDo2.setText("设为私密");
            }
        }
        // One listener instance serves all three rows and switches on the id of the clicked view.
        MoreSettingPopupWindowClick moreSettingPopupWindowClick = new MoreSettingPopupWindowClick(friendDS, attentionDS, currentFansDS, currentStrangerDS, dynamicDS);
        ll_share_dynamic.setOnClickListener(moreSettingPopupWindowClick);
        ll_to_add_as_friend.setOnClickListener(moreSettingPopupWindowClick);
        ll_to_report_that_user.setOnClickListener(moreSettingPopupWindowClick);
        return initMoreSettingPopupWindow;
    }

    /**
     * goTo is passed straight to the detail activity. Row taps pass false and the comment button
     * passes true.
     */
    private void showDetailDynamicInfo(DynamicDS dynamicDS, boolean goTo) {
        ShowDetailDynamicInfoActivity.actionStar(getActivity(), dynamicDS.dynamicId, goTo, false);
    }

    /**
     * Handles taps on the popup rows for one post, using the same relation arguments the popup was
     * built with. After any row it dismisses the popup held in the fragment field, which the
     * holder assigned before showing it.
     */
    private class MoreSettingPopupWindowClick implements View.OnClickListener {
        FriendDS friendDS;
        AttentionDS attentionDS;
        FansDS fansDS;
        StrangerDS strangerDS;
        DynamicDS dynamicDS;

        public MoreSettingPopupWindowClick(FriendDS friendDS, AttentionDS attentionDS, FansDS fansDS, StrangerDS strangerDS, DynamicDS dynamicDS) {
            this.attentionDS = attentionDS;
            this.friendDS = friendDS;
            this.fansDS = fansDS;
            this.strangerDS = strangerDS;
            this.dynamicDS = dynamicDS;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The share row opens ShareDialogFragment for this post.
                case R.id.ll_to_qun_liao: {
                    ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance("", dynamicDS
                            , 1, null, null);
                    shareDialogFragment.show(getFragmentManager(), "");
                    break;
                }
                case R.id.ll_to_add_friend: {
                    // The current account's roles, needed by AddFriendDialog. The fan and stranger
                    // branches do nothing when this list is empty.
                    List<RoleInfoDS> roleInfoDSList = DataSupport.where("userId=?"
                            , FanMiCache.getAccount()).find(RoleInfoDS.class);
                    // The unfollow paths look up the role by the relation's userRoleId and take
                    // the first match, so a RoleInfoDS row for that role must exist or get(0)
                    // throws. Attention goes through fansUnFollowToBeStranger, and friend through
                    // friendUnFollowToBeFans.
                    if (attentionDS != null) {
                        RoleInfoDS roleInfoDS = DataSupport.where("roleId=?"
                                , attentionDS.userRoleId).find(RoleInfoDS.class).get(0);
                        User user = new User();
                        user.fansUnFollowToBeStranger(getActivity(), mLoadingDialog, roleInfoDS, attentionDS);
                    } else if (friendDS != null) {
                        RoleInfoDS roleInfoDS = DataSupport.where("roleId=?"
                                , friendDS.userRoleId).find(RoleInfoDS.class).get(0);
                        User user = new User();
                        user.friendUnFollowToBeFans(getActivity(), mLoadingDialog, roleInfoDS, friendDS);
                    } else if (fansDS != null) {
                        // The event type string given to AddFriendDialog matches a case in
                        // onEvent(RelationEvent). That case then calls addFansToBeMyFriend with
                        // currentFansDS.
                        if (roleInfoDSList.size() > 0) {
                            AddFriendDialog addFriendDialog = new AddFriendDialog(getActivity()
                                    , "add_to_be_my_friend_from_hot_dynamic", roleInfoDSList, fansDS.userRoleId);
                            addFriendDialog.setCancelable(true);
                            addFriendDialog.show();
                        }
                    } else if (strangerDS != null) {
                        // This event type string also matches a case in onEvent(RelationEvent),
                        // which then calls addStrangerToBeMyAttention with currentStrangerDS.
                        if (roleInfoDSList.size() > 0) {
                            AddFriendDialog addFriendDialog = new AddFriendDialog(getActivity()
                                    , "add_to_be_my_attention_from_hot_dynamic", roleInfoDSList);
                            addFriendDialog.setCancelable(true);
                            addFriendDialog.show();
                        }
                    } else {
                        //删除
                        new QMUIDialog.MessageDialogBuilder(getActivity())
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
                                        // Commenter receives the post, the loading dialog, the
                                        // adapter and allDynamicList. The fragment itself does not
                                        // change the list on this path.
                                        commenter.deleteMyHotNewsDynamic(getActivity(), dynamicDS
                                                , mLoadingDialog, dynamicAdapter, allDynamicList);
                                    }
                                })
                                .show();
                    }
                    break;
                }
                case R.id.ll_to_sao_yi_sao: {
                    // Any relation means the post belongs to someone else, so the last row opens
                    // the report screen, to which only friend and attention are forwarded. With no
                    // relation it is the user's own post, and the row changes its visibility
                    // setting.
                    if (friendDS != null || attentionDS != null || fansDS != null || strangerDS != null) {
                        UsersToReportActivity.actionStar(getActivity(), friendDS, attentionDS, null, null);
                    } else {
                        //设置权限
                        mLoadingDialog.show();
                        // Sends the post id to the privacy update endpoint while the loading
                        // dialog shows. Success is judged only by OkGo calling onSuccess, because
                        // the body is not read.
                        OkGo.<String>get("http://www.service.example/rice-main-business/user/circle/role/update")
                                .params("id", dynamicDS.dynamicId)
                                .tag(this)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        LogUtil.d("修改权限", "成功");
                                        // Marks the in-memory post as private (limit 2) and pushes
                                        // the list back into the adapter, so the next popup for
                                        // this post hides the privacy row.
                                        dynamicDS.limit = 2;
                                        if (allDynamicList.size() > 0) {
                                            dynamicAdapter.replace(allDynamicList);
                                        } else {
                                            dynamicAdapter.clear();
                                        }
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
                default:
                    break;
            }
            // Runs after every row, including share and ids that match no case.
            initMoreSettingPopupWindow.dismiss();
        }
    }

    /**
     * Creates a player with an empty path, because the real file is set just before start. Its
     * callbacks are wired to one holder's play button, elapsed-time text, seek bar and total-time
     * text. The seek bar's maximum and progress use the player's duration and position values
     * directly.
     */
    private AudioPlayer initEveryAudioPlayer(ImageView imageView, TextView tv, SeekBar sb, TextView tv_total_time, DynamicDS dynamicDS) {
        AudioPlayer audioPlayer = new AudioPlayer(getActivity(), "", null);
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                imageView.setBackgroundResource(R.drawable.dynamic_stop_play);
                tv_total_time.setText(GeneralUtil.timeParse(audioPlayer.getDuration()));
                sb.setMax((int) audioPlayer.getDuration());
            }

            @Override
            public void onCompletion() {
                imageView.setBackgroundResource(R.drawable.play_dynamic_audio);
                sb.setProgress(0);
                tv.setText("00:00");
                // When playback of a read-rule post (rule 3) ends while its bag still has a count
                // and redDate is less than 259200000 ms (72 hours) old, the red-bag dialog opens.
                // It is skipped only when a local RedBagDS row for this account and bag has a
                // non-zero status. redDate must parse as a long.
                if (dynamicDS.redRule == 3 && dynamicDS.redLastCount != 0 &&
                        System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate) < 259200000) {
                    List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?"
                            , FanMiCache.getAccount(), "" + dynamicDS.redId).find(RedBagDS.class);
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

            // Each progress callback moves the seek bar to the player's position and shows the
            // reported time l.
            @Override
            public void onPlaying(long l) {
                imageView.setBackgroundResource(R.drawable.dynamic_stop_play);
                sb.setProgress((int) audioPlayer.getCurrentPosition());
                tv.setText(GeneralUtil.timeParse(l));
            }
        });
        return audioPlayer;
    }

    /**
     * Downloads the post's audio file and records its absolute path on the stored DynamicDS rows
     * with this dynamicId and on the in-memory post, then plays it. Because the path is saved,
     * later refreshes copy it in and skip the download.
     */
    private void getAudioResourceFroServer(DynamicDS dynamicDS, AudioPlayer audioPlayer) {
        OkGo.<File>get(dynamicDS.dynamicAudioUrl)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        DynamicDS dynamicDS1 = new DynamicDS();
                        dynamicDS1.dynamicAudioLocalResource = response.body().getAbsolutePath();
                        dynamicDS1.updateAll("dynamicId=?", dynamicDS.dynamicId);
                        dynamicDS.dynamicAudioLocalResource = dynamicDS1.dynamicAudioLocalResource;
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
     * Each time the page becomes visible, this waits 500 ms on a background thread and then asks
     * the UI thread to reload page 1. The reload is skipped if the fragment has no activity by
     * then. isVisible is updated first, so the request gate sees the new value.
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
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestNewDynamicFromServer(null, FIRST_PAGE);
                            }
                        });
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
     * Loads one page of hot posts for the current account, but only when the flag gate allows it.
     * The parameter currentPage shadows the field: handlers read the parameter as the requested
     * page and write the field through HotNewsFragment.this. refreshlayout is null for loads
     * started in code and non-null for pull or load-more, and it is finished only when non-null.
     */
    private void requestNewDynamicFromServer(final RefreshLayout refreshlayout, int currentPage) {
        if (isFirstRefresh || (isPrepared && isVisible)) {
            final Gson gson = new Gson();
            OkGo.<String>get("http://www.service.example/rice-main-business/query/user/users/circle/hot")
                    .tag(this)
                    .params("userId", FanMiCache.getAccount())
                    .params("pageNo", currentPage)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            final FriendDynamicInfoResponse friendDynamicInfoResponse = gson.fromJson(response.body(), FriendDynamicInfoResponse.class);
                            LogUtil.d("新动态", response.body());
                            // Only code 200 counts as success. Any other code ends the animation
                            // as failed and, for a later page, steps the page field back one.
                            if (friendDynamicInfoResponse.getCode() == 200) {
                                isFirstRefresh = false;
                                // Commits the requested page as current only now that it has
                                // succeeded.
                                HotNewsFragment.this.currentPage = currentPage;
                                FriendDynamicInfoResponse.MsgBean msgBean = friendDynamicInfoResponse.getMsg();
                                totalPage = msgBean.getTotalPage();
                                final List<FriendDynamicInfoResponse.MsgBean.ResultsBean> resultsBeanList = msgBean.getResults();
                                List<DynamicDS> dynamicDSList = new ArrayList<>();
                                List<Integer> notFriendAndattentionId = new ArrayList<>();
                                // The account's own row supplies the coordinates for distance, so
                                // at least one AccountDS row for the account must exist.
                                List<AccountDS> accountDSList = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(AccountDS.class);
                                AccountDS accountDS = accountDSList.get(0);
                                for (int i = 0; i < resultsBeanList.size(); i++) {
                                    FriendDynamicInfoResponse.MsgBean.ResultsBean resultsBean = resultsBeanList.get(i);
                                    String userId = "" + resultsBean.getUserId();
                                    List<FriendDS> friendDS = DataSupport.where("friendId=?", userId).find(FriendDS.class);
                                    List<AttentionDS> attentionDS = DataSupport.where("attentionId=?", userId).find(AttentionDS.class);
                                    // Skips a post when its author is a friend or followed user
                                    // whose isNeedFriendDynamics is the string false. Every other
                                    // post is kept, including those from unknown authors and the
                                    // user's own.
                                    if (!(friendDS.size() > 0 && "false".equals(friendDS.get(0).isNeedFriendDynamics))
                                            && !(attentionDS.size() > 0 && "false".equals(attentionDS.get(0).isNeedFriendDynamics))) {
                                        dynamicLikeMap.put("" + resultsBean.getId(), resultsBean.userCirclePraises);
                                        DynamicDS dynamicDS = new DynamicDS();
                                        dynamicDS.isLike = false;
                                        // isLike is true when any praise in the post's list came
                                        // from the current account. The list must not be null.
                                        for (int j = 0; j < resultsBean.userCirclePraises.size(); j++) {
                                            if (FanMiCache.getAccount().equals("" + resultsBean.userCirclePraises.get(j).userId)) {
                                                dynamicDS.isLike = true;
                                                break;
                                            }
                                        }
                                        // The red-bag count and date are set only when the result
                                        // carries userRed.
                                        if (resultsBean.userRed != null) {
                                            dynamicDS.redLastCount = resultsBean.userRed.redLastCount;
                                            dynamicDS.redDate = resultsBean.userRed.redDate;
                                        }
                                        dynamicDS.dynamicId = "" + resultsBean.getId();
                                        dynamicDS.accountId = FanMiCache.getAccount();

                                        dynamicDS.userId = "" + resultsBean.getUserId();
                                        dynamicDS.dynamicAddress = resultsBean.getSayAddress();
                                        dynamicDS.dynamicDate = resultsBean.getSayDate();
                                        dynamicDS.dynamicImagesUrl = resultsBean.getSayImages();
                                        dynamicDS.dynamicVideoUrl = resultsBean.getSayRadios();
                                        dynamicDS.dynamicText = resultsBean.getSayText();
                                        dynamicDS.dynamicAudioUrl = resultsBean.getSayVoice();

                                        dynamicDS.redRule = resultsBean.redRule;
                                        dynamicDS.redId = resultsBean.redId;

                                        dynamicDS.likeNum = "" + resultsBean.getThumbsCount();
                                        dynamicDS.commentNum = resultsBean.thumbCount;

                                        dynamicDS.latitude = resultsBean.getLatitude() + "";
                                        dynamicDS.longitude = resultsBean.getLongitude() + "";
                                        // Lengths arrive as strings and are formatted by
                                        // AndroidDateFormate. A null length leaves the total time
                                        // unset.
                                        if (resultsBean.sayRadiosLength != null) {
                                            dynamicDS.videoTotalTime = AndroidDateFormate.MediaShowTimeFormate(Integer.valueOf(resultsBean.sayRadiosLength));
                                        }
                                        if (resultsBean.sayVoiceLength != null) {
                                            dynamicDS.audioTotalTime = AndroidDateFormate.MediaShowTimeFormate(Integer.valueOf(resultsBean.sayVoiceLength));
                                        }
                                        // Distance is shown only when the post's longitude is
                                        // positive and the account has a stored longitude. Values
                                        // above 1 are labelled km, and others are multiplied by
                                        // 1000 and labelled m. For example, 2.5 gives 2.5km, 0.5
                                        // gives 500.0m, and exactly 1 gives 1000.0m.
                                        if (Double.valueOf(dynamicDS.longitude) > 0 && accountDS.longitude != null && !accountDS.longitude.equals("")) {
                                            Double distance = DistanceUtil.getDistance(dynamicDS.latitude, dynamicDS.longitude, accountDS.latitude, accountDS.longitude);
                                            if (distance > 1) {
                                                dynamicDS.distance = distance + "km";
                                            } else {
                                                dynamicDS.distance = (distance * 1000) + "m";
                                            }
                                        } else {
                                            dynamicDS.distance = "";
                                        }


                                        List<AttentionDS> attentionDSList = DataSupport.where("attentionId =?", dynamicDS.userId)
                                                .find(AttentionDS.class);
                                        List<FriendDS> friendDSList = DataSupport.where("friendId =?", dynamicDS.userId)
                                                .find(FriendDS.class);
                                        List<FansDS> fansDSList = DataSupport.where("fansId =?", dynamicDS.userId)
                                                .find(FansDS.class);
                                        // Authors with no friend, attention or fan row who are not
                                        // the user are collected once each, as ints, for the
                                        // stranger profile request. userId must therefore be
                                        // numeric.
                                        if (friendDSList.size() == 0 && attentionDSList.size() == 0 && fansDSList.size() == 0
                                                && !dynamicDS.userId.equals(FanMiCache.getAccount())
                                                && !notFriendAndattentionId.contains(Integer.parseInt(dynamicDS.userId))) {
                                            notFriendAndattentionId.add(Integer.parseInt(dynamicDS.userId));
                                        }
                                        // Copies the local file paths already saved for this post,
                                        // so downloaded media is reused rather than fetched again.
                                        List<DynamicDS> dynamicDSList1 = DataSupport.where("dynamicId = ?", dynamicDS.dynamicId).find(DynamicDS.class);
                                        if (dynamicDSList1.size() > 0) {
                                            DynamicDS dynamicDS1 = dynamicDSList1.get(0);
                                            dynamicDS.dynamicAudioLocalResource = dynamicDS1.dynamicAudioLocalResource;
                                            dynamicDS.dynamicVideoLocalResource = dynamicDS1.dynamicVideoLocalResource;
                                            dynamicDS.dynamicImagesLocalResource = dynamicDS1.dynamicImagesLocalResource;
                                        }
                                        dynamicDSList.add(dynamicDS);
                                    }
                                }
                                // When unknown authors are present, merging waits until their
                                // profiles are stored, so holders can find a StrangerDS row when
                                // binding. Otherwise the page merges now.
                                if (notFriendAndattentionId.size() > 0) {
                                    getStrangerInfoFromServer(notFriendAndattentionId, dynamicDSList, refreshlayout);
                                } else {
                                    // Page 1 replaces the list and later pages append to it. If
                                    // the merged list is empty, the adapter is cleared and the
                                    // empty view shown.
                                    if (HotNewsFragment.this.currentPage == FIRST_PAGE) {
                                        allDynamicList.clear();
                                    }
                                    allDynamicList.addAll(dynamicDSList);
                                    dynamicAdapter.replace(allDynamicList);
                                    isFirstRefresh = false;
                                    if (allDynamicList.size() > 0) {
                                        no_dynamic_resource.setVisibility(View.GONE);
                                    } else {
                                        dynamicAdapter.clear();
                                        no_dynamic_resource.setVisibility(View.VISIBLE);
                                    }
                                    // The page just committed chooses between finishRefresh and
                                    // finishLoadMore, and it matches the gesture that started the
                                    // request.
                                    if (refreshlayout != null) {
                                        if (HotNewsFragment.this.currentPage == HotNewsFragment.FIRST_PAGE) {
                                            refreshlayout.finishRefresh(true);
                                        } else {
                                            refreshlayout.finishLoadMore(true);
                                        }
                                    }

                                }
                            } else if (refreshlayout != null) {
                                if (currentPage == FIRST_PAGE) {
                                    refreshlayout.finishRefresh(false);
                                } else {
                                    HotNewsFragment.this.currentPage = currentPage - 1;
                                    refreshlayout.finishLoadMore(false);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // On a network failure the page field has not been committed yet, so
                            // it still decides which animation ends. A load-more attempt then
                            // steps the field back one so the same page can be retried. Example:
                            // onLoadMore raised the field to 2, and the failure brings it back to
                            // 1.
                            if (refreshlayout != null) {
                                if (HotNewsFragment.this.currentPage == HotNewsFragment.FIRST_PAGE) {
                                    refreshlayout.finishRefresh(false);
                                } else {
                                    refreshlayout.finishLoadMore(false);
                                }
                            }
                            if (currentPage != HotNewsFragment.FIRST_PAGE) {
                                HotNewsFragment.this.currentPage -= 1;
                            }
                            // The toast is skipped once the fragment is detached.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Posts the collected author ids as JSON of the form userIds: [...] and stores each returned
     * profile as a StrangerDS. It then merges the page's posts into allDynamicList the same way as
     * the direct path, with page 1 replacing and later pages appending, and ends the refresh
     * animation.
     */
    private void getStrangerInfoFromServer(List<Integer> notFriendAndattentionId, final List<DynamicDS> dynamicDS, final RefreshLayout refreshlayout) {
        Map<String, List<Integer>> map = new HashMap<>();
        map.put("userIds", notFriendAndattentionId);
        final String json = gson.toJson(map);
        OkGo.<String>post("http://www.service.example/rice-main-business/nimserver/user/query/users")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Stranger stranger = gson.fromJson(response.body(), Stranger.class);
                        LogUtil.d("陌生动态", new Gson().toJson(stranger));
                        if (stranger.code == 200 && stranger.msg.size() > 0) {
                            for (int j = 0; j < stranger.msg.size(); j++) {
                                Stranger.MsgBean msgBean = stranger.msg.get(j);
                                StrangerDS strangerDS = new StrangerDS();
                                strangerDS.strangerId = msgBean.userId;
                                strangerDS.roleHeadUrl = msgBean.roleHeadUrl;
                                // The profile id, sex, role category and deleted flag arrive as
                                // strings and are parsed to ints here, so a non-numeric value
                                // throws.
                                strangerDS.strangerRoleId = Integer.parseInt(msgBean.id);
                                strangerDS.userId = FanMiCache.getAccount();
                                strangerDS.roleName = msgBean.roleName;
                                strangerDS.roleNickName = msgBean.roleNickName;
                                strangerDS.birthDate = msgBean.birthDate;
                                strangerDS.sex = Integer.valueOf(msgBean.sex);
                                strangerDS.roleCategory = Integer.valueOf(msgBean.roleCategory);
                                strangerDS.myText = msgBean.myText;
                                strangerDS.isDeleted = Integer.valueOf(msgBean.isDeleted);
                                // Updates the row with the same strangerId or saves a new one, so
                                // repeated pages do not add duplicate rows.
                                List<StrangerDS> strangerDSList = DataSupport.where("strangerId = ?"
                                        , strangerDS.strangerId).find(StrangerDS.class);
                                if (strangerDSList.size() > 0) {
                                    strangerDS.updateAll("strangerId=?", strangerDS.strangerId);
                                } else {
                                    strangerDS.save();
                                }
                            }
                        }
                        // The merge runs only when the page produced posts, whether or not the
                        // profile response had code 200.
                        if (dynamicDS.size() > 0) {
                            if (HotNewsFragment.this.currentPage == FIRST_PAGE) {
                                allDynamicList.clear();
                            }
                            allDynamicList.addAll(dynamicDS);
                            dynamicAdapter.replace(allDynamicList);
                            if (allDynamicList.size() > 0) {
                                no_dynamic_resource.setVisibility(View.GONE);
                            } else {
                                no_dynamic_resource.setVisibility(View.VISIBLE);
                            }
                            if (refreshlayout != null) {
                                if (HotNewsFragment.this.currentPage == HotNewsFragment.FIRST_PAGE) {
                                    refreshlayout.finishRefresh(true);
                                } else {
                                    refreshlayout.finishLoadMore(true);
                                }
                            }
                        }
                        // Loads started in code have no refresh layout, so the loading dialog is
                        // dismissed instead.
                        if (refreshlayout == null) {
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (refreshlayout != null) {
                            if (HotNewsFragment.this.currentPage == HotNewsFragment.FIRST_PAGE) {
                                refreshlayout.finishRefresh(false);
                            } else {
                                refreshlayout.finishLoadMore(false);
                            }
                        } else {
                            mLoadingDialog.dismiss();
                        }
                        // Unlike the hot-post handler, this checks the page field rather than a
                        // requested page before stepping it back one.
                        if (HotNewsFragment.this.currentPage != FIRST_PAGE) {
                            HotNewsFragment.this.currentPage -= 1;
                        }
                        Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Base holder for every feed row. It binds the red-bag badge, like state, author header, popup
     * button, text, audio, video, picture container, location, time, counts and click targets.
     * Subclasses call super.onBind first and then fill their own picture views.
     */
    class DynamicHolder extends RecyclerAdapter.ViewHolder<DynamicDS> {
        @BindView(R.id.cv_root)
        CardView cv_root;
        @BindView(R.id.tv_dynamic_distance)
        TextView tv_dynamic_distance;
        @BindView(R.id.ivMoreChoose)
        ImageView iv_more_choose;
        @BindView(R.id.sexBg)
        View sex_bg;
        @BindView(R.id.iv_head_portrait)
        CircleImageView iv_head_portrait;
        @BindView(R.id.tvNickName)
        TextView tv_nick_name;
        @BindView(R.id.ivSexIcon)
        ImageView iv_sex_icon;
        @BindView(R.id.tvAge)
        TextView tv_age;
        @BindView(R.id.ivVideoPreview)
        ImageView ivVideoPreview;
        @BindView(R.id.rlVideo)
        View rlVideo;
        @BindView(R.id.tv_dynamic_time)
        TextView tv_dynamic_time;
        @BindView(R.id.tvLikeNumber)
        TextView tv_like_number;
        @BindView(R.id.tv_location)
        TextView tv_location;
        @BindView(R.id.ivLikedIcon)
        ImageView iv_had_liked_icon;
        @BindView(R.id.tvHadComments)
        TextView tv_had_comments;
        @BindView(R.id.ll_dynamic_location)
        View ll_dynamic_location;
        @BindView(R.id.tv_dynamic_txt)
        TextView tv_dynamic_txt;
        @BindView(R.id.ll_to_chat)
        View ll_to_chat;
        @BindView(R.id.llLike)
        View ll_to_like;
        @BindView(R.id.toComment)
        View toComment;
        @BindView(R.id.iv_dynamic_play_audio)
        ImageView iv_dynamic_play_audio;
        @BindView(R.id.rlPictureRoot)
        View rlPictureRoot;
        @BindView(R.id.ivDynamicTypeHint)
        ImageView ivDynamicTypeHint;
        @BindView(R.id.rl_show_audio)
        View rl_show_audio;
        @BindView(R.id.tv_total_time)
        TextView tv_total_time;
        @BindView(R.id.refresh_time)
        TextView refresh_time;
        @BindView(R.id.sb_play_audio)
        SeekBar sb_play_audio;

        /**
         * Player for the post in audioDynamicDS. It is replaced when the holder is rebound to a
         * different post object.
         */
        private AudioPlayer audioPlayer;
        private DynamicDS audioDynamicDS;

        public DynamicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final DynamicDS dynamic) {
            // For posts with a red-bag rule, rules 1, 2 and 3 pick the like, comment and read
            // drawables. While the bag has a count and redDate is at most 259200000 ms old, the
            // plain drawable shows, unless a local RedBagDS row has a non-zero status, which shows
            // the _had drawable. An exhausted or older bag shows the _old drawable. Any other rule
            // value keeps the badge visible without setting a background.
            if (dynamic.redRule != 0) {
                ivDynamicTypeHint.setVisibility(View.VISIBLE);
                List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?"
                        , FanMiCache.getAccount(), "" + dynamic.redId).find(RedBagDS.class);


                if (dynamic.redLastCount != 0 &&
                        System.currentTimeMillis() - Long.valueOf(dynamic.redDate) <= 259200000) {
                    if (redBagDSList.size() > 0) {
                        if (redBagDSList.get(0).redBagStatus == 0) {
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
                                default:
                                    break;
                            }
                        } else {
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
                                default:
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
                            default:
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
                        default:
                            break;
                    }
                }
            } else {
                ivDynamicTypeHint.setVisibility(View.GONE);
            }
            if (dynamic.isLike) {
                iv_had_liked_icon.setBackgroundResource(R.drawable.like_dynamic);
            } else {
                iv_had_liked_icon.setBackgroundResource(R.drawable.unlike_dynamic);
            }
            tv_dynamic_distance.setText(dynamic.distance);
            iv_more_choose.setBackgroundResource(R.drawable.dynamic_more_choose);
            // On the user's own post the header comes from the account's default role and chat is
            // hidden. An AccountDS row and its default RoleInfoDS row must exist.
            if (dynamic.userId.equals(FanMiCache.getAccount())) {
                ll_to_chat.setVisibility(View.GONE);
                //自己
                List<AccountDS> accountDSList = DataSupport.where("userId=? ", FanMiCache.getAccount()).find(AccountDS.class);
                List<RoleInfoDS> roleInfoDSList = DataSupport
                        .where("roleId = ?", accountDSList.get(0).defalutRoleId).find(RoleInfoDS.class);
                RoleInfoDS roleInfoDS = roleInfoDSList.get(0);
                Glide.with(getActivity()).load(roleInfoDS.roleHeadUrl).into(iv_head_portrait);
                tv_nick_name.setText(roleInfoDS.roleNickName);
                tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(roleInfoDS.birthDate));
                if (roleInfoDS.sex == 1) {
                    //男
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                } else {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All relations null builds the own-post popup with delete and privacy.
                        initMoreSettingPopupWindow = initMoreSettingPopupWindow(null, null, null, null
                                , dynamic);
                        int[] itemMorePos = new int[2];
                        iv_more_choose.getLocationOnScreen(itemMorePos);
                        int x = itemMorePos[0];
                        int y = itemMorePos[1];
                        int[] popUpWindow = User.calculatePopWindowPos(iv_more_choose, moreSettingView);
                        // The popup is placed from User.calculatePopWindowPos. In the lower half
                        // of the screen it is shown at that position shifted 80 px left; otherwise
                        // it drops down below the button with the x offset minus 100. The window
                        // is then dimmed to 0.3 until the popup is dismissed.
                        if (y > (windowHeight / 2)) {
                            //条目位于屏幕下半部分
                            popUpWindow[0] -= 80;
                            initMoreSettingPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, popUpWindow[0], popUpWindow[1]);
                        } else {
                            popUpWindow[0] -= 100;
                            initMoreSettingPopupWindow.showAsDropDown(iv_more_choose, popUpWindow[0], 0);
                        }
                        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                        params.alpha = 0.3f;
                        getActivity().getWindow().setAttributes(params);
                    }
                });
            } else {
                // Tapping another user's avatar opens their role detail page.
                iv_head_portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoleDetailInfoActivity.actionStar(getContext(), dynamic.userId, Constant.KeyOfTransferData.ADD_ATTENTION_FROM_DYNAMIC);
                    }
                });
                // User.getRelationshipRole returns the relation code at index 0 and the matching
                // record at index 1. Codes 1, 2 and 3 are cast below to FriendDS, FansDS and
                // AttentionDS.
                List<Object> relationshipRole = User.getRelationshipRole(dynamic.userId, FanMiCache.getAccount());
                final Object roleDS = relationshipRole.get(1);
                int relationship = (int) relationshipRole.get(0);
                // Code 4 or a missing record is treated as a stranger. The header then comes from
                // a stored StrangerDS, and its chat button opens the role detail page instead of a
                // chat.
                if (relationship == 4 || roleDS == null) {
                    //陌生人
                    List<StrangerDS> strangerDSList = DataSupport
                            .where("strangerId=?", dynamic.userId).find(StrangerDS.class);
                    if (strangerDSList.size() > 0) {
                        StrangerDS strangerDS = strangerDSList.get(0);
                        Glide.with(getActivity()).load(strangerDS.roleHeadUrl).into(iv_head_portrait);
                        tv_nick_name.setText(strangerDS.roleNickName);
                        tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(strangerDS.birthDate));
                        if (strangerDS.sex == 1) {
                            //男
                            iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                            sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                        } else {
                            sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                            iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                        }
                        ll_to_chat.setVisibility(View.VISIBLE);
                        ll_to_chat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RoleDetailInfoActivity.actionStar(getActivity(), dynamic.userId, Constant.KeyOfTransferData.ADD_ATTENTION_FROM_DYNAMIC);
                            }
                        });
                    }
                } else {
                    // For a known relation the chat button opens a chat with the author, and a
                    // non-empty remark name replaces the nickname.
                    ll_to_chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChattingActivity.actionStar(getActivity(), dynamic.userId);
                        }
                    });
                    switch (relationship) {
                        case 1:
                            //好友
                            FriendDS friendDS = (FriendDS) roleDS;
                            Glide.with(getActivity()).load(friendDS.roleHeadUrl).into(iv_head_portrait);
                            if (friendDS.remarkName != null && !friendDS.remarkName.equals("")) {
                                tv_nick_name.setText(friendDS.remarkName);
                            } else {
                                tv_nick_name.setText(friendDS.roleNickName);
                            }

                            tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(friendDS.birthDate));
                            if (friendDS.sex == 1) {
                                //男
                                iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                            } else {
                                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                                iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                            }
                            ll_to_chat.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            //粉丝
                            FansDS fansDS = (FansDS) roleDS;
                            Glide.with(getActivity()).load(fansDS.roleHeadUrl).into(iv_head_portrait);
                            if (fansDS.remarkName != null && !fansDS.remarkName.equals("")) {
                                tv_nick_name.setText(fansDS.remarkName);
                            } else {
                                tv_nick_name.setText(fansDS.roleNickName);
                            }
                            tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(fansDS.birthDate));
                            if (fansDS.sex == 1) {
                                //男
                                iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                            } else {
                                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                                iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                            }
                            ll_to_chat.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            //关注的人
                            AttentionDS attentionDS = (AttentionDS) roleDS;
                            Glide.with(getActivity()).load(attentionDS.roleHeadUrl).into(iv_head_portrait);
                            if (attentionDS.remarkName != null && !attentionDS.remarkName.equals("")) {
                                tv_nick_name.setText(attentionDS.remarkName);
                            } else {
                                tv_nick_name.setText(attentionDS.roleNickName);
                            }
                            tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(attentionDS.birthDate));
                            if (attentionDS.sex == 1) {
                                //男
                                iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                            } else {
                                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                                iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                            }
                            ll_to_chat.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
                // The relation is looked up again at click time, so the popup reflects changes
                // made since binding. With no record the click does nothing.
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> relationshipRole = User.getRelationshipRole(dynamic.userId, FanMiCache.getAccount());
                        final Object roleDS = relationshipRole.get(1);
                        int relationship = (int) relationshipRole.get(0);
                        if (roleDS != null) {
                            switch (relationship) {
                                case 1:
                                    //好友
                                    FriendDS friendDS = (FriendDS) roleDS;
                                    initMoreSettingPopupWindow = initMoreSettingPopupWindow(friendDS, null, null, null
                                            , dynamic);
                                    break;
                                case 2:
                                    //粉丝
                                    FansDS fansDS = (FansDS) roleDS;
                                    initMoreSettingPopupWindow = initMoreSettingPopupWindow(null, null, fansDS, null
                                            , dynamic);
                                    break;
                                case 3:
                                    //关注的人
                                    AttentionDS attentionDS = (AttentionDS) roleDS;
                                    initMoreSettingPopupWindow = initMoreSettingPopupWindow(null, attentionDS, null
                                            , null, dynamic);
                                    break;
                                case 4:
                                    //陌生人
                                    StrangerDS strangerDS = (StrangerDS) roleDS;
                                    initMoreSettingPopupWindow = initMoreSettingPopupWindow(null, null, null
                                            , strangerDS, dynamic);
                                    break;
                                default:
                                    break;
                            }
                            int[] itemMorePos = new int[2];
                            iv_more_choose.getLocationOnScreen(itemMorePos);
                            int x = itemMorePos[0];
                            int y = itemMorePos[1];
                            int[] popUpWindow = User.calculatePopWindowPos(iv_more_choose, moreSettingView);
                            if (y > (windowHeight / 2)) {
                                //条目位于屏幕下半部分
                                popUpWindow[0] -= 80;
                                initMoreSettingPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, popUpWindow[0], popUpWindow[1]);
                            } else {
                                popUpWindow[0] -= 100;
                                initMoreSettingPopupWindow.showAsDropDown(iv_more_choose, popUpWindow[0], 0);
                            }
                            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                            params.alpha = 0.3f;
                            getActivity().getWindow().setAttributes(params);
                        }
                    }
                });
            }

            // Face.decode processes the spannable, with a size of 35 dp converted to pixels,
            // before the text is set.
            if (dynamic.dynamicText != null && !dynamic.dynamicText.equals("")) {
                tv_dynamic_txt.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(dynamic.dynamicText);
                Face.decode(tv_dynamic_txt, spannableString,
                        (int) Ui.dipToPx(getResources(), 35));
                tv_dynamic_txt.setText(spannableString);
            } else {
                tv_dynamic_txt.setVisibility(View.GONE);
            }

            // Audio is shown only for a non-empty URL that is not the literal string null.
            if (dynamic.dynamicAudioUrl != null && !"".equals(dynamic.dynamicAudioUrl) && !("null").equals(dynamic.dynamicAudioUrl)) {
                rl_show_audio.setVisibility(View.VISIBLE);
                LogUtil.d("dynamic", new Gson().toJson(dynamic));
                tv_total_time.setText(dynamic.audioTotalTime);
                // Compares by reference. Rebinding to a different DynamicDS object stops and drops
                // the old player and creates one tied to this row's views, while rebinding to the
                // same object keeps the player. The contains check keeps each player in
                // audioPlayerArrayList only once.
                if (audioPlayer == null || audioDynamicDS != dynamic) {
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                        audioPlayerArrayList.remove(audioPlayer);
                    }
                    audioPlayer = initEveryAudioPlayer(iv_dynamic_play_audio, refresh_time, sb_play_audio, tv_total_time, dynamic);
                    audioDynamicDS = dynamic;
                }
                if (!audioPlayerArrayList.contains(audioPlayer)) {
                    audioPlayerArrayList.add(audioPlayer);
                }
                iv_dynamic_play_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap toggles playback: it stops if playing, and otherwise plays the
                        // saved file or downloads it first when no local path is known.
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

            // Video rows load a preview from the video URL. For read rule 3 the player opens with
            // the post, its red-bag id and 4, the same value onEvent(DynamicRedBagEvent) requires
            // in fromWhere.
            if (dynamic.dynamicVideoUrl != null && !"".equals(dynamic.dynamicVideoUrl)) {
                Glide.with(getActivity()).load(dynamic.dynamicVideoUrl).into(ivVideoPreview);
                rlVideo.setVisibility(View.VISIBLE);
                rlVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dynamic.redRule == 3) {
                            PlayVideoActivity.actionStar(getActivity(), dynamic.dynamicVideoUrl, dynamic, dynamic.redId, 4);
                        } else {
                            PlayVideoActivity.actionStar(getActivity(), dynamic.dynamicVideoUrl);
                        }
                    }
                });
            } else {
                rlVideo.setVisibility(View.GONE);
            }

            // Only the container's visibility is set here, and subclasses load the pictures.
            if (dynamic.dynamicImagesUrl != null && !"".equals(dynamic.dynamicImagesUrl)) {
                rlPictureRoot.setVisibility(View.VISIBLE);
            } else {
                rlPictureRoot.setVisibility(View.GONE);
            }

            // A null address or the fixed placeholder string hides the location row.
            if (dynamic.dynamicAddress != null && !"不显示地理位置".equals(dynamic.dynamicAddress)) {
                ll_dynamic_location.setVisibility(View.VISIBLE);
                tv_location.setText(dynamic.dynamicAddress);
            } else {
                ll_dynamic_location.setVisibility(View.GONE);
            }
            tv_dynamic_time.setText(dynamic.dynamicDate);
            if (dynamic.likeNum != null && !dynamic.likeNum.equals("")) {
                tv_like_number.setText(dynamic.likeNum);
            }

            ll_to_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A like is sent only when the post is not liked yet. For like rule 1 with a
                    // remaining count and redDate under 259200000 ms old, the red-bag dialog also
                    // opens unless a local record shows a non-zero status.
                    if (!dynamic.isLike) {
                        commenter.toLikeTheHotNewsDynamic(getActivity(), dynamic, dynamicAdapter, mLoadingDialog);
                        if (dynamic.redRule == 1 && dynamic.redLastCount != 0 &&
                                System.currentTimeMillis() - Long.valueOf(dynamic.redDate) < 259200000) {
                            List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?"
                                    , FanMiCache.getAccount(), "" + dynamic.redId).find(RedBagDS.class);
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
            // A missing comment count shows as 0.
            if (dynamic.commentNum != null && !dynamic.commentNum.equals("")) {
                tv_had_comments.setText(dynamic.commentNum);
            } else {
                tv_had_comments.setText("0");
            }

            // Row taps open the detail page with goTo false, and the comment button opens it with
            // goTo true.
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

    class OnePicHolder extends DynamicHolder {
        @BindView(R.id.ivCountOne)
        ImageView ivCountOne;

        public OnePicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(DynamicDS dynamicDS) {
            super.onBind(dynamicDS);
            List<ImageView> ivPics = new ArrayList<>();
            List<String> picUrl = new ArrayList<>();
            // The adapter routes only posts with a non-empty image string here, so the split gives
            // at least one URL. This row uses the first URL, centre-cropped with rounded corners.
            String[] singlePicUrl = dynamicDS.dynamicImagesUrl.split(",");
            ivPics.add(ivCountOne);
            picUrl.add(singlePicUrl[0]);
            GlideUtil.load(getActivity(), singlePicUrl[0], ivPics.get(0),
                    new RequestOptions()
                            //图片居中铺满
                            .transforms(new CenterCrop(),
                                    new GlideRoundTransform()
                            )
            );
            for (ImageView iv : ivPics) {
                iv.setOnClickListener(new FivePictureOnClickListener(null, ivPics, iv, picUrl, dynamicDS));
            }
        }
    }

    /**
     * Text row of a read-rule post, which shows a fixed red-bag image in the first picture slot.
     * The RedBagDS lookup runs at bind time, so a tap uses the status as it was then.
     */
    class TextRedBagHolder extends DynamicHolder {
        @BindView(R.id.ivCountOne)
        ImageView ivCountOne;


        public TextRedBagHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final DynamicDS dynamicDS) {
            super.onBind(dynamicDS);
            // Forces the container and slot visible, because the base bind hides the container for
            // posts without images, and only such posts reach this holder.
            rlPictureRoot.setVisibility(View.VISIBLE);
            ivCountOne.setVisibility(View.VISIBLE);
            Integer urlString = R.drawable.im_red_bag;
            final List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?"
                    , FanMiCache.getAccount(), "" + dynamicDS.redId).find(RedBagDS.class);
            GlideUtil.load(getActivity(), urlString, ivCountOne,
                    new RequestOptions()
                            //图片居中铺满
                            .transforms(new CenterCrop(),
                                    new GlideRoundTransform()
                            )
            );
            ivCountOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens while the bag has a count and redDate is under 259200000 ms
                    // old, unless the local record's status is non-zero.
                    if (dynamicDS.redLastCount != 0 &&
                            System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate) < 259200000) {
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
     * Two-picture row. The adapter sends only posts whose image string splits into exactly two
     * URLs, so the loop fills both views.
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
            List<ImageView> ivPics = new ArrayList<>();
            List<String> picUrl = new ArrayList<>();
            String[] singlePicUrl = dynamicDS.dynamicImagesUrl.split(",");
            ivPics.add(ivCountTwoFirst);
            ivPics.add(ivCountTwoSecond);
            for (int i = 0; i < singlePicUrl.length; i++) {
                picUrl.add(singlePicUrl[i]);
                String url = singlePicUrl[i];
                GlideUtil.load(getActivity(), url, ivPics.get(i),
                        new RequestOptions()
                                //图片居中铺满
                                .transforms(new CenterCrop(),
                                        new GlideRoundTransform()
                                )
                );
            }
            for (ImageView iv : ivPics) {
                iv.setOnClickListener(new FivePictureOnClickListener(null, ivPics, iv, picUrl, dynamicDS));
            }
        }
    }

    /**
     * Row for three or more pictures. Three to five URLs fill that many slots, and the unused
     * fourth and fifth slots are made invisible. More than five fill all five slots and show a +N
     * hint for the rest; for example, eight URLs give +3.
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
            List<ImageView> ivPics = new ArrayList<>();
            List<String> picUrl = new ArrayList<>();
            String[] singlePicUrl = dynamicDS.dynamicImagesUrl.split(",");
            // The hint is reset on each bind because holders are reused.
            tvMorePicHint.setVisibility(View.GONE);
            switch (singlePicUrl.length) {
                case 3:
                    ivPics.add(iv1);
                    ivPics.add(iv2);
                    ivPics.add(iv3);
                    iv4.setVisibility(View.INVISIBLE);
                    iv5.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    ivPics.add(iv1);
                    ivPics.add(iv2);
                    ivPics.add(iv3);
                    ivPics.add(iv4);
                    iv4.setVisibility(View.VISIBLE);
                    iv5.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    ivPics.add(iv1);
                    ivPics.add(iv2);
                    ivPics.add(iv3);
                    ivPics.add(iv4);
                    ivPics.add(iv5);
                    iv4.setVisibility(View.VISIBLE);
                    iv5.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            if (singlePicUrl.length > 5) {
                ivPics.add(iv1);
                ivPics.add(iv2);
                ivPics.add(iv3);
                ivPics.add(iv4);
                ivPics.add(iv5);
                tvMorePicHint.setVisibility(View.VISIBLE);
                tvMorePicHint.setText("+" + (singlePicUrl.length - 5));
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < singlePicUrl.length; i++) {
                picUrl.add(singlePicUrl[i]);
                String url = singlePicUrl[i];
                // Only the first five URLs are loaded, but picUrl keeps all of them, so the viewer
                // can page through every picture.
                if (i <= 4) {
                    GlideUtil.load(getActivity(), url, ivPics.get(i),
                            new RequestOptions()
                                    //图片居中铺满
                                    .transforms(new CenterCrop(),
                                            new GlideRoundTransform()
                                    )
                    );
                }
            }
            for (ImageView iv : ivPics) {
                iv.setOnClickListener(new FivePictureOnClickListener(null, ivPics, iv, picUrl, dynamicDS));
            }
        }
    }

    /**
     * Uses layout ids as view types, so onCreateViewHolder maps each type straight back to its
     * holder class.
     */
    public class DynamicAdapter extends RecyclerAdapter<DynamicDS> {

        @Override
        protected int getItemViewType(int position, DynamicDS dynamicDS) {
            // Posts without images get the text red-bag layout only for read rule 3 with text and
            // no video or audio, where a URL equal to the string null counts as none; all others
            // get the plain layout. With images, one URL, two URLs and anything more map to the
            // one, two and more-picture layouts. For example, a,b,c splits into three and uses the
            // more layout.
            if (dynamicDS.dynamicImagesUrl == null || dynamicDS.dynamicImagesUrl.equals("")) {
                if (dynamicDS.redRule == 3 && dynamicDS.dynamicText != null && !dynamicDS.dynamicText.equals("") &&
                        (dynamicDS.dynamicVideoUrl == null || dynamicDS.dynamicVideoUrl.equals("") || dynamicDS.dynamicVideoUrl.equals("null"))
                        && (dynamicDS.dynamicAudioUrl == null || dynamicDS.dynamicAudioUrl.equals("") || dynamicDS.dynamicAudioUrl.equals("null"))) {
                    return R.layout.item_for_dynamic_fragment_text_red_bag;
                } else {
                    return R.layout.item_for_dynamic_fragment;
                }
            }
            String[] singlePicUrl = dynamicDS.dynamicImagesUrl.split(",");

            switch (singlePicUrl.length) {
                case 1:
                    return R.layout.item_for_dynamic_fragment_one_pic;
                case 2:
                    return R.layout.item_for_dynamic_fragment_two_pic;
                default:
                    return R.layout.item_for_dynamic_fragment_more_pic;
            }
        }

        @Override
        protected ViewHolder<DynamicDS> onCreateViewHolder(View root, int viewType) {
            switch (viewType) {
                case R.layout.item_for_dynamic_fragment_one_pic:
                    return new OnePicHolder(root);
                case R.layout.item_for_dynamic_fragment_two_pic:
                    return new TwoPicHolder(root);
                case R.layout.item_for_dynamic_fragment_more_pic:
                    return new MorePicHolder(root);
                case R.layout.item_for_dynamic_fragment_text_red_bag:
                    return new TextRedBagHolder(root);
                default:
                    return new DynamicHolder(root);
            }
        }
    }

    /**
     * 九宫格图片点击事件
     */
    public class FivePictureOnClickListener implements View.OnClickListener {
        private ImageWatcher imageWatcher;
        private List<ImageView> imageViews;
        private ImageView selectedImageView;
        private List<String> urlList;
        private DynamicDS dynamicDS;

        public FivePictureOnClickListener(ImageWatcher imageWatcher, List<ImageView> imageViews, ImageView selectedImageView
                , List<String> url, DynamicDS dynamicDS) {
            this.imageWatcher = imageWatcher;
            this.imageViews = imageViews;
            this.urlList = url;
            this.selectedImageView = selectedImageView;
            this.dynamicDS = dynamicDS;
        }

        @Override
        public void onClick(View view) {
            // The index of the tapped view in imageViews, found by reference, becomes the viewer's
            // start position and defaults to 0. For read rule 3 the viewer also gets the post, its
            // red-bag id and 4, the value onEvent(DynamicRedBagEvent) checks in fromWhere.
            int position = 0;
            for (int i = 0; i < imageViews.size(); i++) {
                if (selectedImageView == imageViews.get(i)) {
                    position = i;
                }
            }
            if (dynamicDS.redRule == 3) {
                ShowBigPictureActivity.actionStarUrl(getActivity(), position, urlList, dynamicDS, dynamicDS.redId, 4);
            } else {
                ShowBigPictureActivity.actionStarUrl(getActivity(), position, urlList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicRedBagEvent dynamicRedBagEvent) {
        // Opens the dialog only for events with fromWhere 4 whose bag still has a count and whose
        // redDate is under 259200000 ms old. Even then it is skipped when a local record exists
        // with a non-zero status.
        if (dynamicRedBagEvent.dynamicDS.redLastCount != 0
                && System.currentTimeMillis() - Long.valueOf(dynamicRedBagEvent.dynamicDS.redDate) < 259200000
                && dynamicRedBagEvent.fromWhere == 4) {
            List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?"
                    , FanMiCache.getAccount(), "" + dynamicRedBagEvent.redBagId).find(RedBagDS.class);
            if (redBagDSList.size() > 0) {
                if (redBagDSList.get(0).redBagStatus == 0) {
                    User.showRedBadDiaLog(getActivity(), dynamicRedBagEvent.redBagId, 2);
                }
            } else {
                User.showRedBadDiaLog(getActivity(), dynamicRedBagEvent.redBagId, 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationEvent relationEvent) {
        RoleInfoDS roleInfoDS = relationEvent.roleInfoDS;
        // The two add cases match the event type strings given to AddFriendDialog in the popup
        // click handler, and they finish the action with the relation saved in currentStrangerDS
        // or currentFansDS. Follow and unfollow events reload page 1 with no refresh layout, which
        // still goes through the visibility gate.
        switch (relationEvent.eventType) {
            case "add_to_be_my_attention_from_hot_dynamic":
                if (currentStrangerDS != null) {
                    User user = new User();
                    user.addStrangerToBeMyAttention(getActivity(), mLoadingDialog, roleInfoDS, currentStrangerDS, "6");
                }
                break;
            case "add_to_be_my_friend_from_hot_dynamic":
                if (currentFansDS != null) {
                    User user = new User();
                    user.addFansToBeMyFriend(getActivity(), mLoadingDialog, roleInfoDS, currentFansDS, 6);
                }
                break;
            case "follow_succeed":
            case "un_follow_attention":
                requestNewDynamicFromServer(null, FIRST_PAGE);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleOfFriendsDynamicEvent circleOfFriendsDynamicEvent) {
        // POST_A_NEW_DYNAMIC is ignored. The other types patch allDynamicList in place instead of
        // reloading.
        if (circleOfFriendsDynamicEvent.eventType != CircleOfFriendsDynamicEvent.POST_A_NEW_DYNAMIC) {
            if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.COMMENT_A_DYNAMIC_SUCCEED) {
                for (int i = 0; i < allDynamicList.size(); i++) {
                    DynamicDS dynamicDS = allDynamicList.get(i);
                    if (dynamicDS.dynamicId.equals(circleOfFriendsDynamicEvent.dynamicId)) {
                        // commentNum is a string: null or empty becomes 1, and otherwise it is
                        // parsed and incremented, so 4 becomes 5. The new count is also written to
                        // the stored rows for that post.
                        if (dynamicDS.commentNum == null || dynamicDS.commentNum.equals("")) {
                            dynamicDS.commentNum = "1";
                        } else {
                            dynamicDS.commentNum = "" + (Integer.parseInt(dynamicDS.commentNum) + 1);
                        }
                        dynamicAdapter.notifyDataSetChanged();
                        DynamicDS dynamicDS1 = new DynamicDS();
                        dynamicDS1.commentNum = dynamicDS.commentNum;
                        dynamicDS1.updateAll("dynamicId = ?", dynamicDS.dynamicId);
                    }
                }
            } else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.LIKE_A_DYNAMIC_SUCCEED_IN_DETAIL_UI) {
                for (int i = 0; i < allDynamicList.size(); i++) {
                    DynamicDS dynamicDS = allDynamicList.get(i);
                    if (dynamicDS.dynamicId.equals(circleOfFriendsDynamicEvent.dynamicId)) {
                        // A like made on the detail screen marks the post liked and takes its
                        // count from the event.
                        dynamicDS.isLike = true;
                        dynamicDS.likeNum = circleOfFriendsDynamicEvent.likeNum;
                        dynamicAdapter.notifyDataSetChanged();
                    }
                }
            } else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.DELETE_A_DYNAMIC_IN_DETAIL_UI) {
                for (int i = 0; i < allDynamicList.size(); i++) {
                    DynamicDS dynamicDS = allDynamicList.get(i);
                    if (dynamicDS.dynamicId.equals(circleOfFriendsDynamicEvent.dynamicId)) {
                        // Removes the matching post. When the list becomes empty the adapter is
                        // cleared and the empty view shown.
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
            } else if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.COMMENT_A_COMMENT_SUCCEED ||
                    circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.DELETE_A_COMMENT_IN_DETAIL_UI) {
                // For comment replies and comment deletions, the new count is read from the stored
                // DynamicDS row, which must exist, and copied into the matching list entry. Only
                // that position is notified.
                List<DynamicDS> dynamicDSList = DataSupport.where("dynamicId =?", "" + circleOfFriendsDynamicEvent.commentDS.dynamicId).find(DynamicDS.class);
                DynamicDS dynamicDS = dynamicDSList.get(0);
                for (int i = 0; i < allDynamicList.size(); i++) {
                    DynamicDS dynamicDS1 = allDynamicList.get(i);
                    if (dynamicDS1.dynamicId.equals(dynamicDS.dynamicId)) {
                        allDynamicList.get(i).commentNum = dynamicDS.commentNum;
                        dynamicAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Stops every collected player whenever the fragment stops, so audio does not keep playing
        // once the screen is left.
        for (int i = 0; i < audioPlayerArrayList.size(); i++) {
            audioPlayerArrayList.get(i).stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops and forgets all players, then unregisters from EventBus to match the registration
        // in initEvent.
        for (int i = 0; i < audioPlayerArrayList.size(); i++) {
            audioPlayerArrayList.get(i).stop();
        }
        audioPlayerArrayList.clear();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
