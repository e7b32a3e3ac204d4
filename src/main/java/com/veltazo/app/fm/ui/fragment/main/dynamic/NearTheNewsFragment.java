/*
 * Shows a paged feed of nearby posts as DynamicDS items and lets the user like, comment, share,
 * report, hide or delete them. When the fragment becomes visible, a chain starts: a permission
 * request after a 500 ms delay, then the location service, then a broadcast whose coordinates are
 * saved to AccountDS and sent with page 1 to the server. Each response is filtered against local
 * mute flags and turned into items with a distance and a like state. When it names unknown users,
 * display waits until a second request stores them as StrangerDS rows. allDynamicList backs the
 * adapter and is changed in place by the paging callbacks and by EventBus handlers.
 */
package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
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
import com.veltazo.app.fm.eventBus.LocationEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.locaotion.MyLocationService;
import com.veltazo.app.fm.locationService.LocationStatusManager;
import com.veltazo.app.fm.locationService.Utils;
import com.veltazo.app.fm.ui.activity.main.dynamic.ShowDetailDynamicInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.UsersToReportActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.activity.main.location.NewSelectLocationActivity;
import com.veltazo.app.fm.ui.fragment.BackEventBaseFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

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

import rx.functions.Action1;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS;

public class NearTheNewsFragment extends BackEventBaseFragment {
    @BindView(R.id.tvCurrentLocation)
    TextView tvCurrentLocation;//当前位置
    @BindView(R.id.rcv_dynamic_content)
    RecyclerView rcv_dynamic_content;//最新动态列表
    @BindView(R.id.no_dynamic_resource)
    View no_dynamic_resource;//没有动态视图
    @BindView(R.id.rlLocation)
    View rlLocation;//定位布局
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * The constructor assigns this, so getInformationFragment returns the most recently
     * constructed instance, or null before any has been built.
     */
    private static NearTheNewsFragment mInformationFragment;
    /**
     * allDynamicList backs the adapter. Page 1 clears and refills it, later pages append to it,
     * and the EventBus handlers and the popup actions edit it in place. After editing it, the code
     * calls replace or notify on the adapter.
     */
    private List<DynamicDS> dynamicList,allDynamicList;//要显示的动态数据集合,所有动态汇总列表
    private DynamicAdapter dynamicAdapter;//动态适配器
    private Gson gson;
    private Commenter commenter;//评论者
    private String currentLatitude, currentLongitude;//当前位置的经纬度
    private boolean isClick = false;
    /**
     * Lets only the first location broadcast after the fragment becomes visible trigger a reload.
     * setUserVisibleHint sets it back to true, and the receiver sets it to false once it has
     * fetched page 1.
     */
    private boolean isFirstLoc = true;
    /**
     * Holds the page being shown or being loaded. onLoadMore raises it before the request, and
     * finishFailedRequest lowers it again if a later page fails.
     */
    private int currentPage=FIRST_PAGE;//当前分页页码
    /**
     * Holds the page count from the last successful response. It stays 0 until then, so load-more
     * stops straight away before the first page arrives.
     */
    private int totalPage;
    private static final int FIRST_PAGE=1;
    /**
     * Maps each dynamic id, as a string, to the praise list from the latest response that
     * contained it. A later page or reload overwrites the entry for the same id.
     */
    private Map<String, List<FriendDynamicInfoResponse.MsgBean.ResultsBean.UserCirclePraisesBean>> dynamicLikeMap = new HashMap<>();
    /**
     * Holds the content view of the popup built last. calculatePopWindowPos measures it, so the
     * popup must be built before its position is worked out.
     */
    private View moreSettingView;
    private PopupWindow initMoreSettingPopupWindow;
    /**
     * currentFansDS and currentStrangerDS are set only when a popup is built for a fan or a
     * stranger. The RelationEvent handler reads them after AddFriendDialog reports back, so they
     * refer to the last such popup.
     */
    private FansDS currentFansDS = null;
    private StrangerDS currentStrangerDS = null;
    /**
     * Collects every AudioPlayer the holders create, so onStop and onDestroy can stop any playback
     * still running.
     */
    private List<AudioPlayer> audioPlayerArrayList=new ArrayList<>();
    /**
     * isPrepared turns true at the end of onCreateView and isVisible follows the visibility hint.
     * getMapPermissions does nothing unless both are true, because the hint can arrive before the
     * views exist.
     */
    private boolean isPrepared;   //是否准备完毕
    private boolean isVisible;    //是否可见




    public static NearTheNewsFragment getInformationFragment() {
        return mInformationFragment;
    }

    /**
     * Assigning the static field here exposes whichever instance was built last through
     * getInformationFragment.
     */
    public NearTheNewsFragment() {
        mInformationFragment = this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initUI, because initUI seeds the adapter from allDynamicList.
        // isPrepared is set last so that the permission flow, which needs bound views, can start.
        View view = inflater.inflate(R.layout.fragment_near_the_news, null);
        initData();
        initUI(view);
        initEvent();
        isPrepared = true;
        return view;
    }

    @Override
    protected void initUI(View view) {
        // Binding has to come first, because every @BindView field used below and in initEvent is
        // null until this call.
        ButterKnife.bind(this, view);
        initDiaLog();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rcv_dynamic_content.setLayoutManager(linearLayoutManager);
        dynamicAdapter = new DynamicAdapter();
        dynamicAdapter.add(allDynamicList);
        // initData has just replaced allDynamicList with an empty list, so on creation this branch
        // is skipped and the placeholder stays until showNewDynamics hides it.
        if (allDynamicList.size() > 0) {//有动态数据时隐藏缺省视图
            no_dynamic_resource.setVisibility(View.GONE);
        }
        rcv_dynamic_content.setAdapter(dynamicAdapter);

    }

    public void toTop() {
        // The views exist only after onCreateView has bound them, so a caller that arrives earlier
        // gets no scroll.
        if (rcv_dynamic_content != null)
            rcv_dynamic_content.scrollToPosition(0);
    }

    @Override
    protected void initData() {
        commenter = new Commenter();
        allDynamicList = new ArrayList<>();
        gson=new Gson();
    }

    @Override
    protected void initEvent() {
        // The guard avoids registering twice, since EventBus rejects a second register of the same
        // subscriber. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        rlLocation.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location_has_change_receive");
        // The receiver is registered on the hosting activity and removed in onDestroy. The action
        // string must match the one the location service broadcasts.
        getActivity().registerReceiver(locationChangeBroadcastReceiver, intentFilter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh goes back to page 1 with the current coordinates. The refresh
                // layout is passed so the request ends the refresh animation and does not use the
                // loading dialog.
                currentPage=FIRST_PAGE;
                requestNewDynamicFromServer(currentLongitude,currentLatitude,refreshlayout,currentPage);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the bounds check. For example, with totalPage 3 and
                // currentPage 3, it becomes 4, which is over the limit, so the animation stops and
                // the page returns to 3 without a request.
                currentPage++;
                if (currentPage>totalPage){
                    refreshlayout.finishLoadMore();
                    currentPage--;
                }else {
                    requestNewDynamicFromServer(currentLongitude,currentLatitude,refreshlayout,currentPage);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view==rlLocation){
            // currentLatitude stays null until the location broadcast or the location picker event
            // sets it. Until then the picker opens at 0,0 and "0" strings are stored under "lat"
            // and "lot".
            if (currentLatitude != null && !currentLatitude.equals("")) {//当前位置不为空，直接进入定位
                SharePreferenceUtil.saveString(getActivity(), "lat", currentLatitude);
                SharePreferenceUtil.saveString(getActivity(), "lot", currentLongitude);
                // The coordinates are stored as strings, so parseDouble turns them into the
                // numbers the picker expects. It throws if they are not numeric.
                NewSelectLocationActivity.actionStar(getActivity(), false, Double.parseDouble(currentLatitude), Double.parseDouble(currentLongitude));

            } else {
                SharePreferenceUtil.saveString(getActivity(), "lat", "0");
                SharePreferenceUtil.saveString(getActivity(), "lot", "0");
                NewSelectLocationActivity.actionStar(getActivity(), false, 0, 0);

            }
        }
    }

    /**
     * The comment button passes isShowSoft true so the detail screen opens ready for typing. A tap
     * on the card itself passes false.
     */
    private void showDetailDynamicInfo(DynamicDS dynamicDS, boolean isShowSoft) {
        ShowDetailDynamicInfoActivity.actionStar(getActivity(),dynamicDS.dynamicId,isShowSoft,false);
    }

    /**
     * Builds a new popup on each call from the same layout. The first non-null relation, checked
     * in the order friend, attention, fan, stranger, decides what the second row says; with none,
     * the post is the user's own and the rows offer delete and make private. The fan and stranger
     * branches also copy their argument into the fields of the same name, which the RelationEvent
     * handler needs later.
     */
    private PopupWindow initMoreSettingPopupWindow(FriendDS friendDS, AttentionDS attentionDS, FansDS currentFansDS, StrangerDS currentStrangerDS, final DynamicDS dynamicDS) {
        moreSettingView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_friend_dynamic_setting_dialog, null);
        // The caller keeps the returned popup in the initMoreSettingPopupWindow field, which
        // MoreSettingPopupWindowClick dismisses after handling a row.
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(moreSettingView);
        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //使其聚集，要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        // The click handlers dim the window to alpha 0.3 after showing the popup, so every way of
        // dismissing it has to restore full opacity here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // The first row always forwards the post. The second row holds the relation action, and
        // the third row makes the post private or reports it.
        View viewLine1 = moreSettingView.findViewById(R.id.ll_to_qun_liao);
        TextView tvToDo1=moreSettingView.findViewById(R.id.tvToDo1);
        ImageView ivToDo1=moreSettingView.findViewById(R.id.ivToDo1);
        tvToDo1.setText("转发");
        ivToDo1.setBackgroundResource(R.drawable.forward_dynamic_icon);
        View viewLine2 = moreSettingView.findViewById(R.id.ll_to_add_friend);
        TextView tvToDo=moreSettingView.findViewById(R.id.tvToDo);
        ImageView ivToDo=moreSettingView.findViewById(R.id.ivToDo);
        final View vLineHint2=moreSettingView.findViewById(R.id.vLineHint2);
        final TextView tvToDo2=moreSettingView.findViewById(R.id.tvToDo2);
        View viewLine3 = moreSettingView.findViewById(R.id.ll_to_sao_yi_sao);
        if (friendDS!=null){
            tvToDo.setText("取消关注");
            ivToDo.setBackgroundResource(R.drawable.un_attention_icon);
        }else if (attentionDS!=null){
            tvToDo.setText("取消关注");
            ivToDo.setBackgroundResource(R.drawable.un_attention_icon);
        }else if (currentFansDS!=null){
            // Only these two branches write the fields, so a fan or stranger from an earlier popup
            // stays stored until another fan or stranger popup replaces it.
            this.currentFansDS=currentFansDS;
            tvToDo.setText("添加好友");
            ivToDo.setBackgroundResource(R.drawable.home_more_add_friend);
        }else if (currentStrangerDS!=null){
            this.currentStrangerDS=currentStrangerDS;
            tvToDo.setText("添加关注");
            ivToDo.setBackgroundResource(R.drawable.home_more_add_friend);
        }else {
            tvToDo.setText("删除");
            ivToDo.setBackgroundResource(R.drawable.delete_dynamic);
            tvToDo2.setText("设为私密");
            // A limit of 2 marks a private post. For one that is already private, the third row
            // and its divider are hidden so it cannot be set again.
            if (dynamicDS.limit != 2) {//不是私密动态才显示
                tvToDo2.setText("设为私密");
            } else {//已是私密动态，隐藏设为私密
                viewLine3.setVisibility(View.GONE);
                vLineHint2.setVisibility(View.GONE);
            }
        }

        LogUtil.d("currentFansDS",new Gson().toJson(this.currentFansDS));
        LogUtil.d("currentStrangerDS",new Gson().toJson(this.currentStrangerDS));

        // One listener serves all three rows and tells them apart by view id. It keeps the same
        // relation snapshot this popup was built from.
        MoreSettingPopupWindowClick click = new MoreSettingPopupWindowClick(friendDS,attentionDS,currentFansDS,currentStrangerDS,dynamicDS);
        viewLine1.setOnClickListener(click);
        viewLine2.setOnClickListener(click);
        viewLine3.setOnClickListener(click);
        return popupWindow;
    }

    /**
     * Creates a player with an empty source; the data source is set just before start, either from
     * the local file or after a download. The listener writes straight into the views of the
     * holder that asked for it, and a rebind to another item replaces the player, so stale
     * callbacks do not reach reused views.
     */
    private AudioPlayer initEveryAudioPlayer(final ImageView iv_dynamic_play_audio, final TextView refresh_time, final SeekBar sb_play_audio, final TextView tv_total_time, final DynamicDS dynamicDS) {
        final AudioPlayer audioPlayer = new AudioPlayer(getActivity(), "", null);
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                tv_total_time.setText(GeneralUtil.timeParse(audioPlayer.getDuration()));
                // getDuration sets the bar's maximum, and onPlaying sets progress from
                // getCurrentPosition. The two use the same units, so the bar fills as playback
                // goes on.
                sb_play_audio.setMax((int) audioPlayer.getDuration());
            }

            @Override
            public void onCompletion() {
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                sb_play_audio.setProgress(0);
                refresh_time.setText("00:00");
                // After an audio post with redRule 3 finishes playing, a red-bag dialog may
                // appear. It needs a non-zero redLastCount and less than 259200000 ms (72 hours)
                // since redDate, which must be a numeric millisecond string or Long.valueOf
                // throws. The dialog then opens when there is no local RedBagDS record, or when
                // the record's status is 0.
                if (dynamicDS.redRule==3&&dynamicDS.redLastCount!=0
                        &&(System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate)<259200000)){//如果是有效的红包动态
                    List<RedBagDS> redBags = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(),dynamicDS.redId+"").find(RedBagDS.class);//查询红包状态
                    if (redBags.size()>0){
                        if (redBags.get(0).redBagStatus==0){
                            User.showRedBadDiaLog(getActivity(),dynamicDS.redId,2);
                        }
                    }else {
                        User.showRedBadDiaLog(getActivity(),dynamicDS.redId,2);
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
     * Downloads the audio file with OkGo, tagged with this fragment. On success, the local path is
     * saved to every DynamicDS row with the same dynamicId and copied onto the in-memory item. A
     * later tap on that bound item then plays the file without another download.
     */
    private void getAudioResourceFroServer(final DynamicDS nearTheNewsDynamicDS, final AudioPlayer audioPlayer) {
        OkGo.<File>get(nearTheNewsDynamicDS.dynamicAudioUrl)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        //保存到本地
                        DynamicDS dynamicDS = new DynamicDS();
                        dynamicDS.dynamicAudioLocalResource = response.body().getAbsolutePath();
                        // A new DynamicDS carrying only the path is used, so the LitePal updateAll
                        // writes that column and leaves the other saved fields alone.
                        dynamicDS.updateAll("dynamicId=?", nearTheNewsDynamicDS.dynamicId);
                        nearTheNewsDynamicDS.dynamicAudioLocalResource = dynamicDS.dynamicAudioLocalResource;
                        audioPlayer.setDataSource(nearTheNewsDynamicDS.dynamicAudioLocalResource);
                        audioPlayer.start(AudioManager.STREAM_MUSIC);

                    }

                    @Override
                    public void onError(Response<File> response) {
                        Toast.makeText(getActivity(), "音频下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //发布一张动态后直接在本地显示出来
    public void refreshMyLocalNewDynamic() {
        // The row for the new post is taken to be the last one LitePal returns for this account,
        // so the lookup depends on insertion order. get throws if the account has no DynamicDS
        // rows at all.
        List<DynamicDS> dynamicDSList = DataSupport.where("accountId = ?", FanMiCache.getAccount()).find(DynamicDS.class);
        // Inserting at index 0 puts the new post at the top without a server round trip. The next
        // page-1 load replaces the list again.
        allDynamicList.add(0, dynamicDSList.get(dynamicDSList.size() - 1));//取得动态集合最后一条数据（最新加入）显示在最上面
        dynamicAdapter.replace(allDynamicList);
        dynamicAdapter.notifyDataSetChanged();
    }

    //可见时延迟请求定位权限
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        // Each time the fragment becomes visible, isFirstLoc is reset so that the next location
        // broadcast reloads the feed.
        if (getUserVisibleHint()) {
            isVisible = true;
            isFirstLoc = true;
            // The background thread waits 500 ms, then goes back to the UI thread for the
            // permission request. The activity check covers a fragment that was detached during
            // the wait, when getActivity returns null.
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
                                getMapPermissions();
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
     * When refreshLayout is null, the call came from a location result or a relationship change;
     * the loading dialog stands in for the pull animation and is dismissed on every path. When a
     * layout is given, the response ends its refresh or load-more instead.
     */
    private void requestNewDynamicFromServer(final String lot, final String lat, final RefreshLayout refreshLayout, final int pageNo) {
        //没有刷新控件时显示加载对话框
        if (refreshLayout==null){
            mLoadingDialog.show();
        }
        LogUtil.d("lotpageNo",lot+"          ");
        LogUtil.d("lotpageNo",lat+"          ");
        LogUtil.d("lotpageNo",pageNo+"          ");
        // Parameters are sent in the order received, so callers must pass longitude as lot and
        // latitude as lat, which each caller in this class does.
        OkGo.<String>get("http://app-server.example/rice-main-business/query/user/users/circle/infos")
                .tag(this)
                .params("lot", lot)
                .params("lat", lat)
                .params("pageNo", pageNo)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        LogUtil.d("nearNears",response.body());

                        final FriendDynamicInfoResponse friendDynamicInfoResponse = gson.fromJson(response.body(), FriendDynamicInfoResponse.class);
                        LogUtil.d("新动态",response.body());
                        if (friendDynamicInfoResponse.getCode() == 200) {
                            // currentPage is set from the requested page only once the server
                            // reports code 200. A failure goes through finishFailedRequest, which
                            // steps back a raised page.
                            currentPage = pageNo;
                            FriendDynamicInfoResponse.MsgBean msgBean = friendDynamicInfoResponse.getMsg();
                            totalPage=msgBean.getTotalPage();//获取最大页码
                            final List<FriendDynamicInfoResponse.MsgBean.ResultsBean> responseBeanList = msgBean.getResults();
                            final List<DynamicDS> newDynamicDSList = new ArrayList<>();//经过处理的动态数据集合
                            final List<Integer> strangerUserRoleIdList = new ArrayList<>();//陌生人用户id
                            if (FanMiCache.getAccount()==null){//账号为空时直接跳出
                                finishFailedRequest(refreshLayout, pageNo);
                                return;
                            }
                            // The distance calculation below reads the stored location from this
                            // account row. get(0) throws if the account has no AccountDS row.
                            AccountDS accountDS=DataSupport.where("userId = ?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                            for (int i = 0; i < responseBeanList.size(); i++) {
                                final FriendDynamicInfoResponse.MsgBean.ResultsBean resultsBean = responseBeanList.get(i);
                                final String currentUserId=""+resultsBean.getUserId();
                                final List<FriendDS> checkIsAFriend = DataSupport.where("userId=? and friendId=?", FanMiCache.getAccount(), currentUserId).find(FriendDS.class);//检查是不是好友
                                final List<AttentionDS> checkIsAFollow = DataSupport.where("userId=? and attentionId=?", FanMiCache.getAccount(), currentUserId).find(AttentionDS.class);//检查是不是关注

                                //过滤掉设置了不看其动态的好友和关注
                                if ((checkIsAFriend.size() > 0 && "false".equals(checkIsAFriend.get(0).isNeedFriendDynamics)) || (checkIsAFollow.size() > 0 && "false".equals(checkIsAFollow.get(0).isNeedFriendDynamics))) {
                                } else {
                                    //存放每个动态的点赞信息
                                    dynamicLikeMap.put(resultsBean.getId() + "", resultsBean.userCirclePraises);
                                    DynamicDS newDynamic = new DynamicDS();
                                    newDynamic.isLike=false;
                                    // A post counts as liked when any praise entry's userId, as a
                                    // string, equals the current account. The loop stops at the
                                    // first match.
                                    for (int index=0;index<resultsBean.userCirclePraises.size();index++){
                                        if (FanMiCache.getAccount().equals(resultsBean.userCirclePraises.get(index).userId+"")){
                                            newDynamic.isLike=true;
                                            break;
                                        }
                                    }
                                    // userRed is optional. Without it, redLastCount and redDate
                                    // keep their DynamicDS defaults, and the red-bag checks later
                                    // read those.
                                    if (resultsBean.userRed!=null){
                                        newDynamic.redLastCount=resultsBean.userRed.redLastCount;
                                        newDynamic.redDate=resultsBean.userRed.redDate;
                                    }
                                    newDynamic.dynamicId = resultsBean.getId() + "";
                                    newDynamic.accountId = FanMiCache.getAccount();//该动态属于哪个用户账号
                                    newDynamic.userId = resultsBean.getUserId() + "";//该动态的主人的账号角色id
                                    newDynamic.dynamicAddress = resultsBean.getSayAddress();
                                    newDynamic.dynamicDate = resultsBean.getSayDate();//动态发布日期
                                    newDynamic.dynamicImagesUrl = resultsBean.getSayImages();//图片url
                                    newDynamic.dynamicVideoUrl = resultsBean.getSayRadios();//视频url
                                    newDynamic.dynamicText = resultsBean.getSayText();//文本内容
                                    newDynamic.redRule = resultsBean.redRule;
                                    newDynamic.redId = resultsBean.redId;
                                    newDynamic.dynamicAudioUrl = resultsBean.getSayVoice();//音频url
                                    newDynamic.commentNum = resultsBean.thumbCount;
                                    newDynamic.likeNum = resultsBean.getThumbsCount() + "";
                                    newDynamic.latitude = resultsBean.getLatitude() + "";
                                    newDynamic.longitude = resultsBean.getLongitude() + "";
                                    //获得两个坐标点之间的距离
                                    if (Double.valueOf(newDynamic.longitude) > 0 && accountDS.longitude != null && !accountDS.longitude.equals("")) {
                                        Double distance = DistanceUtil.getDistance(newDynamic.latitude, newDynamic.longitude, accountDS.latitude, accountDS.longitude);
                                        if (distance > 1) {
                                            newDynamic.distance = distance + "km";//距离千米单位
                                        } else {
                                            distance = distance * 1000;
                                            newDynamic.distance = distance + "m";//距离米单位
                                        }
                                    } else {
                                        newDynamic.distance = "";
                                    }

                                    // These three lookups match the author's id alone and are not
                                    // filtered by the current account, unlike the mute filter
                                    // above. An author counts as a stranger only when no fan,
                                    // friend or attention row has that id.
                                    List<FansDS> isHadThisFans = DataSupport.where("fansId =?", newDynamic.userId).find(FansDS.class);//查询粉丝，看是否为粉丝

                                    List<FriendDS> checkDataBaseIsAFriend = DataSupport.where("friendId =?", newDynamic.userId).find(FriendDS.class);//查询好友，看是否为好友
                                    List<AttentionDS> checkDataBaseIsAFollow = DataSupport.where("attentionId =?", newDynamic.userId).find(AttentionDS.class);//查询关注，看是否为关注

                                    boolean isStranger = (checkDataBaseIsAFriend.size() == 0) && (checkDataBaseIsAFollow.size() == 0)&&isHadThisFans.size()==0;//不是好友、关注、粉丝即为陌生人
                                    boolean isNotSelf = !newDynamic.userId.equals(FanMiCache.getAccount());//排除自己
                                    // Only strangers other than the user go into the list, and
                                    // each at most once. The author id must parse as an int, or
                                    // parseInt throws.
                                    if (isStranger && isNotSelf && (!strangerUserRoleIdList.contains(Integer.parseInt(newDynamic.userId)))) {//确认是陌生人
                                        strangerUserRoleIdList.add(Integer.parseInt(newDynamic.userId));//使陌生人id集合仅存放不重复的陌生人
                                    }

                                    //查询本地是否已经存在该动态，如果有则设置音频、视频、图片本地资源路径，避免资源重复下载
                                    List<DynamicDS> dynamicDSList = DataSupport.where("dynamicId = ?", newDynamic.dynamicId).find(DynamicDS.class);
                                    if (dynamicDSList.size() > 0) {
                                        DynamicDS localDynamicDS = dynamicDSList.get(0);
                                        newDynamic.dynamicAudioLocalResource = localDynamicDS.dynamicAudioLocalResource;
                                        newDynamic.dynamicVideoLocalResource = localDynamicDS.dynamicVideoLocalResource;
                                        newDynamic.dynamicImagesLocalResource = localDynamicDS.dynamicImagesLocalResource;
                                    }
                                    newDynamicDSList.add(newDynamic);
                                }
                            }

                            //如果有陌生人，先请求陌生人信息
                            if (strangerUserRoleIdList.size() > 0) {
                                getStrangerInfoFromServer(strangerUserRoleIdList, newDynamicDSList, refreshLayout);
                            } else {//确定没有陌生人的情况下，最新动态可以直接显示了
                                showNewDynamics(newDynamicDSList, refreshLayout);
                            }
                            // This dismiss can run before the stranger request returns; the
                            // stranger callback dismisses the dialog again when it finishes.
                            if (refreshLayout==null){
                                mLoadingDialog.dismiss();
                            }
                        } else {
                            finishFailedRequest(refreshLayout, pageNo);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure leaves the current list on screen, ends the animation
                        // or the dialog, and steps back a raised page.
                        finishFailedRequest(refreshLayout, pageNo);
                        Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Posts {"userIds": [...]} and upserts one StrangerDS per returned user, keyed by strangerId.
     * The items are shown whether or not the reply had code 200. Stranger ids come only from posts
     * that were added, so the page-request caller always passes a non-empty list.
     */
    private void getStrangerInfoFromServer(List<Integer> strangerUserRoleIdList, final List<DynamicDS> dynamicDSList, final RefreshLayout refreshLayout) {

        Map<String, List<Integer>> map = new HashMap<>();
        map.put("userIds", strangerUserRoleIdList);
        final String requestJson = gson.toJson(map);
        OkGo.<String>post("http://app-server.example/rice-main-business/nimserver/user/query/users")
                .tag(this)
                .upJson(requestJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Stranger stranger = gson.fromJson(response.body(), Stranger.class);
                        if (stranger.code == 200 && stranger.msg.size() > 0) {
                            for (int i = 0; i < stranger.msg.size(); i++) {
                                Stranger.MsgBean strangerMsgBean = stranger.msg.get(i);

                                StrangerDS strangerDS = new StrangerDS();
                                strangerDS.strangerId = strangerMsgBean.userId;
                                strangerDS.roleHeadUrl = strangerMsgBean.roleHeadUrl;
                                // The server sends ids, sex, category and the deleted flag as
                                // strings. They are parsed to ints here, and a non-numeric value
                                // throws.
                                strangerDS.strangerRoleId = Integer.parseInt(strangerMsgBean.id);
                                strangerDS.userId = FanMiCache.getAccount();
                                strangerDS.roleName = strangerMsgBean.roleName;
                                strangerDS.roleNickName = strangerMsgBean.roleNickName;
                                strangerDS.birthDate = strangerMsgBean.birthDate;
                                strangerDS.sex = Integer.valueOf(strangerMsgBean.sex);
                                strangerDS.roleCategory = Integer.valueOf(strangerMsgBean.roleCategory);
                                strangerDS.myText = strangerMsgBean.myText;
                                strangerDS.isDeleted = Integer.valueOf(strangerMsgBean.isDeleted);
                                //已存在这个陌生人则更新，否则存储
                                if (DataSupport.where("strangerId = ?", strangerDS.strangerId).find(StrangerDS.class).size() > 0) {
                                    strangerDS.updateAll("strangerId=?", strangerDS.strangerId);
                                } else {
                                    strangerDS.save();
                                }
                            }
                        }
                        //保证所有陌生人都存储完毕后，再将动态数据源显示出来
                        if (dynamicDSList.size() > 0) {
                            showNewDynamics(dynamicDSList, refreshLayout);
                        }
                        if (refreshLayout==null){
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // currentPage is passed here because the first callback has already set it
                        // to the page that was requested.
                        finishFailedRequest(refreshLayout, currentPage);
                        Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    //显示新取得的动态并结束刷新或加载
    private void showNewDynamics(List<DynamicDS> newDynamics, RefreshLayout refreshLayout) {
        // Page 1 replaces the list, for example after a refresh or a location change. Any other
        // page appends: loading page 2 with 10 items onto 10 shown items gives 20.
        if (currentPage==FIRST_PAGE){
            allDynamicList.clear();
        }
        allDynamicList.addAll(newDynamics);
        dynamicAdapter.replace(allDynamicList);
        // The placeholder follows the merged list size, so an empty first page shows it again.
        if (allDynamicList.size() > 0) {//有动态数据时隐藏缺省视图
            no_dynamic_resource.setVisibility(View.GONE);
        }else {
            no_dynamic_resource.setVisibility(View.VISIBLE);
        }
        // With no refresh layout, the caller handles the loading dialog. With one, currentPage
        // decides whether the pull-down or the load-more animation is the one to end.
        if (refreshLayout!=null){
            if (currentPage==FIRST_PAGE){
                refreshLayout.finishRefresh(true);
            }else {
                refreshLayout.finishLoadMore(true);
            }
        }
    }

    //请求失败时结束刷新或加载（没有刷新控件时关闭加载对话框），加载更多失败时退回页码
    private void finishFailedRequest(RefreshLayout refreshLayout, int pageNo) {
        if (refreshLayout!=null){
            // currentPage has already been raised by onLoadMore at this point, so a failed
            // load-more ends the load-more animation, and page 1 ends the refresh.
            if (currentPage==FIRST_PAGE){
                refreshLayout.finishRefresh(false);
            }else {
                refreshLayout.finishLoadMore(false);
            }
        }else {
            mLoadingDialog.dismiss();
        }
        // A failed later page steps back one page. For example, a request for page 3 that fails
        // sets currentPage to 2, so the next load-more asks for 3 again.
        if (pageNo!=FIRST_PAGE){
            currentPage=pageNo-1;
        }
    }

    /**
     * Returns true when any of up to 30 running services has a class name containing className,
     * and false for an empty list.
     */
    public static boolean isServiceRunning(Context mContext,String className) {

        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager)

                mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo>  serviceList

                = activityManager.getRunningServices(30);

        if (!(serviceList.size()>0)) {

            return false;
        }
        LogUtil.d("OnlineService：",className);
        for (int i=0; i<serviceList.size(); i++) {
            LogUtil.d("serviceName：",serviceList.get(i).service.getClassName());
            // The match is on a substring, so a short className can match several services. The
            // first match ends the loop.
            if (serviceList.get(i).service.getClassName().contains(className)) {
                isRunning = true;

                break;
            }

        }

        return isRunning;

    }

    //获取地图相关的权限 定位
    private void getMapPermissions() {
        // The visibility hint can arrive before onCreateView or after the fragment has been
        // hidden. This guard skips both cases.
        if (!isPrepared || !isVisible) {
            return;
        }
        //进行定位
        RxPermissions.getInstance(getActivity())
                .request(ACCESS_FINE_LOCATION
                        , ACCESS_COARSE_LOCATION
                        , ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) { // 用户已经同意该权限
                            //需要打开gps才能定位
                            if (GeneralUtil.gpsIsOPen(getActivity())) {
                                mLoadingDialog.show();
                                toStartLocation();
                            } else {
                                Toast.makeText(getActivity(), "请打开GPS定位功能", Toast.LENGTH_SHORT).show();
                                tvCurrentLocation.setText("请打开GPS定位功能");
                            }
                        } else {
                            Toast.makeText(getActivity(), "需要获取获取位置才能向您展现周边的精彩", Toast.LENGTH_SHORT).show();
                            tvCurrentLocation.setText("需要获取获取位置才能向您展现周边的精彩");
                        }
                    }
                });
    }

    private void toStartLocation() {
        startService();//开启定位服务
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent locationEvent) {
        // The location picker reports a chosen place. Its name becomes the header text, and its
        // coordinates replace the current ones before page 1 reloads with the loading dialog.
        if (locationEvent.eventType == LocationEvent.SELECTED_DYNAMIC_LOCATION_SUCCEED_TO_GET) {//定位成功返回当前位置名称
            tvCurrentLocation.setText(locationEvent.poiItem.getCityName()+locationEvent.poiItem.getTitle());
            currentLatitude = locationEvent.latLng.latitude + "";
            currentLongitude = locationEvent.latLng.longitude + "";
            requestNewDynamicFromServer(currentLongitude,currentLatitude,null, FIRST_PAGE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicRedBagEvent dynamicRedBagEvent) {
        // Only events with fromWhere 3 are handled here. The validity rule matches the
        // audio-completion check: a non-zero redLastCount and redDate less than 259200000 ms old.
        if (dynamicRedBagEvent.dynamicDS.redLastCount!=0&&(System.currentTimeMillis() - Long.valueOf(dynamicRedBagEvent.dynamicDS.redDate)<259200000)
            &&dynamicRedBagEvent.fromWhere == 3) {//如果是有效的红包动态，弹出红包领取框
            // Without a local record, the bag has not been opened yet; a record with status 0 is
            // also treated as open to claim.
            List<RedBagDS> redBags = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(),dynamicRedBagEvent.redBagId+"").find(RedBagDS.class);
            if (redBags.size()>0){
                if (redBags.get(0).redBagStatus==0){
                    User.showRedBadDiaLog(getActivity(),dynamicRedBagEvent.redBagId,2);
                }
            }else {
                User.showRedBadDiaLog(getActivity(),dynamicRedBagEvent.redBagId,2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationEvent relationEvent) {
        RoleInfoDS myRoleInfo=relationEvent.roleInfoDS;
        // The first two cases carry the tags this fragment passes to AddFriendDialog, so they act
        // on the fan or stranger saved when that popup was built. The last two reload page 1, so
        // the feed picks up the new relationship state and mute flags.
        switch (relationEvent.eventType) {
            case "add_to_be_my_attention_from_near_dynamic":
                if (currentStrangerDS!=null){
                    User user=new User();
                    //将此陌生人加入我的关注中
                    user.addStrangerToBeMyAttention(getActivity(),mLoadingDialog,myRoleInfo,currentStrangerDS, "6");
                }
                break;
            case "add_to_be_my_friend_from_near_dynamic":
                //将此粉丝加入我的好友中
                if (currentFansDS!=null){
                    new User().addFansToBeMyFriend(getActivity(),mLoadingDialog,myRoleInfo,currentFansDS,6);
                }
                break;
            case "follow_succeed":
                requestNewDynamicFromServer(currentLongitude,currentLatitude,null, FIRST_PAGE);
                break;
            case "un_follow_attention":
                requestNewDynamicFromServer(currentLongitude,currentLatitude,null, FIRST_PAGE);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleOfFriendsDynamicEvent event) {
        if (event.eventType==CircleOfFriendsDynamicEvent.POST_A_NEW_DYNAMIC){
            //发布新动态时不做处理
        }else if (event.eventType==CircleOfFriendsDynamicEvent.COMMENT_A_DYNAMIC_SUCCEED){
            // Adds one to the comment count of the matching post and saves the new count to its
            // DynamicDS rows. For example, "4" becomes "5", and a null or empty count becomes "1".
            for (int i=0;i<allDynamicList.size();i++){
                DynamicDS dynamicDS=allDynamicList.get(i);
                if (dynamicDS.dynamicId.equals(event.dynamicId)){
                    if (dynamicDS.commentNum!=null&&!dynamicDS.commentNum.equals("")){
                        dynamicDS.commentNum=(Integer.parseInt(dynamicDS.commentNum)+1)+"";
                    }else {
                        dynamicDS.commentNum="1";
                    }
                    dynamicAdapter.notifyDataSetChanged();
                    // A new DynamicDS carrying only commentNum is used so that updateAll changes
                    // that column for this dynamicId.
                    DynamicDS ds=new DynamicDS();
                    ds.commentNum=dynamicDS.commentNum;
                    ds.updateAll("dynamicId = ?",dynamicDS.dynamicId);
                }
            }
        }else if(event.eventType==CircleOfFriendsDynamicEvent.LIKE_A_DYNAMIC_SUCCEED_IN_DETAIL_UI){//点赞后刷新赞数量
            for (int i=0;i<allDynamicList.size();i++){
                DynamicDS dynamicDS=allDynamicList.get(i);
                if (dynamicDS.dynamicId.equals(event.dynamicId)){
                    // The like comes from the detail screen, so the event's likeNum replaces the
                    // count rather than adding one to it.
                    dynamicDS.isLike=true;
                    dynamicDS.likeNum=event.likeNum;
                    dynamicAdapter.notifyDataSetChanged();
                }
            }
        }else if (event.eventType==CircleOfFriendsDynamicEvent.DELETE_A_DYNAMIC_IN_DETAIL_UI){
            for (int i=0;i<allDynamicList.size();i++){
                DynamicDS dynamicDS=allDynamicList.get(i);
                if (dynamicDS.dynamicId.equals(event.dynamicId)){
                    // The post is removed by object. When the list becomes empty, the adapter is
                    // cleared and the placeholder shows again.
                    allDynamicList.remove(dynamicDS);
                    if (allDynamicList.size()==0){
                        dynamicAdapter.clear();
                        no_dynamic_resource.setVisibility(View.VISIBLE);
                    }else {
                        dynamicAdapter.replace(allDynamicList);
                    }
                    dynamicAdapter.notifyDataSetChanged();
                }
            }
        }else if (event.eventType==CircleOfFriendsDynamicEvent.COMMENT_A_COMMENT_SUCCEED){//评论一条评论（回复）成功，刷新UI上的评论数字
            //从数据库中获取动态信息
            DynamicDS dynamicDS= DataSupport.where("dynamicId =?",event.commentDS.dynamicId+"").find(DynamicDS.class).get(0);
            for (int i=0;i<allDynamicList.size();i++){
                if (allDynamicList.get(i).dynamicId.equals(dynamicDS.dynamicId)){
                    allDynamicList.get(i).commentNum=dynamicDS.commentNum;
                    dynamicAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Every player created by the holders is stopped so no audio goes on playing while the
        // fragment is not visible.
        for (int i=0;i<audioPlayerArrayList.size();i++){
            audioPlayerArrayList.get(i).stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (locationChangeBroadcastReceiver != null) {
            // The receiver registered in initEvent is removed here, and players are stopped and
            // dropped before EventBus unregisters. This must run before super.onDestroy, while
            // getActivity still returns the host.
            getActivity().unregisterReceiver(locationChangeBroadcastReceiver);
        }
        for (int i=0;i<audioPlayerArrayList.size();i++){
            audioPlayerArrayList.get(i).stop();
        }
        audioPlayerArrayList.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private BroadcastReceiver locationChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("location_has_change_receive".equals(intent.getAction())) {
                String locationResult = intent.getStringExtra("result");
                // A blank or missing result is ignored and leaves the loading dialog open. Only
                // the first usable result after the fragment becomes visible updates the location
                // and reloads.
                if (locationResult != null && !locationResult.trim().equals("")) {
                    mLoadingDialog.dismiss();
                    if (isFirstLoc) {
                        final String longitude = intent.getStringExtra("longitude");
                        final String latitude = intent.getStringExtra("latitude");
                        String poiName = intent.getStringExtra("poiName");
                        tvCurrentLocation.setText("当前位置："+poiName);
                        // The new coordinates are saved to the account row first, because the page
                        // request reads them from there to compute distances. get(0) throws if the
                        // row is missing.
                        AccountDS accountDS=DataSupport.where("userId = ?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                        accountDS.longitude=longitude;
                        accountDS.latitude=latitude;
                        accountDS.updateAll("userId = ?",FanMiCache.getAccount());//将当前位置更新入数据库
                        currentLatitude = latitude;
                        currentLongitude=longitude;
                        LogUtil.d("locationResult", locationResult);
                        // Called with longitude first, matching the lot-then-lat order of
                        // requestNewDynamicFromServer. The null layout makes the request use the
                        // loading dialog.
                        requestNewDynamicFromServer(longitude,latitude,null, FIRST_PAGE);
                        isFirstLoc = false;
                    }
                }
            }
        }
    };

    public void startService() {//开启定位服务
        startLocationService();//启动定位服务
        // The service is started before LocationStatusManager is reset, both on the application
        // context.
        LocationStatusManager.getInstance().resetToInit(getActivity().getApplicationContext());
    }

    private void startLocationService() {
        Intent startIntent = new Intent(getActivity(), MyLocationService.class);
        // Starting through the application context keeps the service from being tied to this
        // fragment's activity instance.
        getActivity().getApplicationContext().startService(startIntent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void stopLocationService() {
        // The service is closed by broadcasting the intent from Utils rather than by calling
        // stopService.
        getActivity().sendBroadcast(Utils.getCloseBrodecastIntent());//关闭服务
    }

    /**
     * Holds the relation snapshot the popup was built with. The callers in this class pass at most
     * one non-null relation, and none for the user's own post.
     */
    private class MoreSettingPopupWindowClick implements View.OnClickListener {

        AttentionDS attentionDS;
        FriendDS friendDS;
        FansDS fansDS;
        StrangerDS strangerDS;
        DynamicDS dynamicDS;
        public MoreSettingPopupWindowClick(FriendDS friendDS, AttentionDS attentionDS,FansDS fansDS,StrangerDS strangerDS,DynamicDS dynamicDS) {
            this.attentionDS = attentionDS;//关注
            this.friendDS = friendDS;//好友
            this.fansDS = fansDS;//粉丝
            this.strangerDS = strangerDS;//陌生人
            this.dynamicDS = dynamicDS;
        }

        @Override
        public void onClick(View v) {
            List<RoleInfoDS> myAllRoles;
            switch (v.getId()) {
                case R.id.ll_to_qun_liao://转发
                    ShareDialogFragment.newInstance("",dynamicDS,1, null,null).show(getFragmentManager(),"");
                    break;
                case R.id.ll_to_add_friend://取消关注、添加或删除
                    // Loads all of this account's roles. The add dialogs need them, and they are
                    // not shown when the list is empty.
                    myAllRoles= DataSupport.where("userId=?",FanMiCache.getAccount()).find(RoleInfoDS.class);
                    if (attentionDS!=null){//如果是关注，则取消关注
                        //当前的关注是属于哪个角色
                        RoleInfoDS inRoleInfoDS=DataSupport.where("roleId=?",attentionDS.userRoleId).find(RoleInfoDS.class).get(0);
                        new User().fansUnFollowToBeStranger(getActivity(),mLoadingDialog,inRoleInfoDS,attentionDS);
                    }else if (friendDS != null){//如果是好友，则取消关注
                        //该好友属于我的哪一个角色
                        RoleInfoDS inRoleInfoDS=DataSupport.where("roleId=?",friendDS.userRoleId).find(RoleInfoDS.class).get(0);
                        new User().friendUnFollowToBeFans(getActivity(),mLoadingDialog,inRoleInfoDS,friendDS);

                    }else if (fansDS!=null){//添加好友
                        if (myAllRoles.size() > 0) {
                            //自定义加好友的对话框
                            AddFriendDialog addFriendDialog = new AddFriendDialog(getActivity(), "add_to_be_my_friend_from_near_dynamic", myAllRoles,fansDS.userRoleId);
                            addFriendDialog.setCancelable(true);
                            addFriendDialog.show();
                        }
                    }else if (strangerDS!=null){//添加关注
                        if (myAllRoles.size() > 0) {
                            //自定义加好友的对话框
                            AddFriendDialog addFriendDialog = new AddFriendDialog(getActivity(), "add_to_be_my_attention_from_near_dynamic", myAllRoles);
                            addFriendDialog.setCancelable(true);
                            addFriendDialog.show();
                        }
                    }else {//删除自己的动态
                        new QMUIDialog.MessageDialogBuilder(getActivity())
                                .setTitle("删除动态")
                                .setMessage("确定要删除该动态吗？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        // Commenter gets the adapter and allDynamicList so it can
                                        // delete the post and update the shown list.
                                        commenter.deleteMyNearTheNewsDynamic(getActivity(),dynamicDS,mLoadingDialog,dynamicAdapter,allDynamicList);

                                    }
                                }).show();
                    }
                    break;
                case R.id.ll_to_sao_yi_sao://设为私密或者举报错误
                    // Any relation means the post belongs to someone else, so this row reports it.
                    // Only friendDS and attentionDS are passed on; a fan or a stranger reaches the
                    // report screen with both null.
                    if (friendDS != null || attentionDS!=null||fansDS!=null||strangerDS!=null){//他人的动态只可以举报错误
                        UsersToReportActivity.actionStar(getActivity(),friendDS,attentionDS,null,null);
                    } else {//设为私密
                        mLoadingDialog.show();
                        // Requests the privacy change for this dynamicId. On success, limit is set
                        // to 2 and the post is removed from the feed list. The adapter is cleared
                        // instead of replaced when nothing is left.
                        OkGo.<String>get("http://app-server.example/rice-main-business/user/circle/role/update")
                                .params("id", dynamicDS.dynamicId)
                                .tag(this)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        LogUtil.d("修改权限", "成功");
                                        dynamicDS.limit = 2;
                                        allDynamicList.remove(dynamicDS);//remove from list
                                        //数据源为空时清空适配器
                                        if (allDynamicList.size()>0){
                                            dynamicAdapter.replace(allDynamicList);
                                        }else {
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
                default:
                    break;
            }
            // The popup closes right after any row is handled, even while a request or dialog it
            // started is still open.
            initMoreSettingPopupWindow.dismiss();
        }
    }

    /**
     * The view type is the item layout id, which onCreateViewHolder maps back to a holder class.
     * The list stays in allDynamicList.
     */
    public class DynamicAdapter extends RecyclerAdapter<DynamicDS> {

        @Override
        protected int getItemViewType(int position, DynamicDS dynamicDS) {
            //按图片数量区分一张、两张、多于两张的布局，没有图片时再考虑是否为文字红包
            if (dynamicDS.dynamicImagesUrl!=null&&!dynamicDS.dynamicImagesUrl.equals("")){
                // The layout follows the number of comma-separated URLs. For example, "a" gives
                // one picture, "a,b" gives two, and "a,b,c" gives the many-picture layout. Java's
                // split drops trailing empty parts, so "a," counts as one.
                String[] picArray = dynamicDS.dynamicImagesUrl.split(",");
                int picCount=picArray.length;
                switch (picCount){
                    case 1:
                        return R.layout.item_for_dynamic_fragment_one_pic;
                    case 2:
                        return R.layout.item_for_dynamic_fragment_two_pic;
                    default:
                        return R.layout.item_for_dynamic_fragment_more_pic;
                }
            }else {//如果有文本才显示,且音频/视频为空
                // A post without pictures uses the text red-bag layout when redRule is 3, it has
                // text, and both video and audio are null, empty or the literal "null".
                if (dynamicDS.redRule==3&&dynamicDS.dynamicText!=null&&!dynamicDS.dynamicText.equals("")&&
                        (dynamicDS.dynamicVideoUrl==null||dynamicDS.dynamicVideoUrl.equals("")||dynamicDS.dynamicVideoUrl.equals("null"))
                        &&(dynamicDS.dynamicAudioUrl==null||dynamicDS.dynamicAudioUrl.equals("")||dynamicDS.dynamicAudioUrl.equals("null"))){//文字红包
                    return R.layout.item_for_dynamic_fragment_text_red_bag;
                }else {
                    return R.layout.item_for_dynamic_fragment;
                }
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
                case R.layout.item_for_dynamic_fragment:
                    return new DynamicHolder(root);
                default:
                    // An unknown view type falls back to the plain layout.
                    return new DynamicHolder(root);
            }
        }
    }

    /**
     * Binds the parts shared by every layout: red-bag badge, author header, text, audio, video,
     * place, time, distance, likes and comments. The picture holders call this first and then fill
     * their own image views.
     */
    class DynamicHolder extends RecyclerAdapter.ViewHolder<DynamicDS> {
        @BindView(R.id.tv_dynamic_txt)
        TextView tv_dynamic_txt;
        @BindView(R.id.rl_show_audio)
        View rl_show_audio;
        @BindView(R.id.iv_dynamic_play_audio)
        ImageView  iv_dynamic_play_audio;
        @BindView(R.id.sb_play_audio)
        SeekBar sb_play_audio;
        @BindView(R.id.refresh_time)
        TextView refresh_time;
        @BindView(R.id.tv_total_time)
        TextView tv_total_time;
        @BindView(R.id.rlVideo)
        View rlVideo;
        @BindView(R.id.ivVideoPreview)
        ImageView ivVideoPreview;
        @BindView(R.id.rlPictureRoot)
        View rlPictureRoot;
        @BindView(R.id.tv_location)
        TextView tv_location;
        @BindView(R.id.tv_dynamic_time)
        TextView tv_dynamic_time;
        @BindView(R.id.tv_dynamic_distance)
        TextView tv_dynamic_distance;
        @BindView(R.id.tvLikeNumber)
        TextView tv_like_number;
        @BindView(R.id.tvHadComments)
        TextView tv_had_comments;
        @BindView(R.id.toComment)
        View toComment;
        @BindView(R.id.llLike)
        View ll_to_like;
        @BindView(R.id.cv_root)
        CardView cv_root;
        @BindView(R.id.ivMoreChoose)
        ImageView iv_more_choose;
        @BindView(R.id.ivLikedIcon)
        ImageView iv_had_liked_icon;
        @BindView(R.id.iv_head_portrait)
        CircleImageView iv_head_portrait;
        @BindView(R.id.ll_to_chat)
        View ll_to_chat;
        @BindView(R.id.tvNickName)
        TextView tv_nick_name;
        @BindView(R.id.sexBg)
        View sex_bg;
        @BindView(R.id.ivSexIcon)
        ImageView iv_sex_icon;
        @BindView(R.id.tvAge)
        TextView tv_age;
        @BindView(R.id.ll_dynamic_location)
        View ll_dynamic_location;
        @BindView(R.id.ivDynamicTypeHint)
        ImageView ivDynamicTypeHint;
        /**
         * The pop* fields record the relation found at bind time. The more-options click looks the
         * relation up again rather than reading them.
         */
        private FansDS popFansDS;
        private FriendDS popFriendDS;
        private AttentionDS popAttentionDS;
        private StrangerDS popStrangerDS;
        /**
         * Each holder keeps its own player and the item it was made for, so rebinding the same
         * object keeps any playback that is running.
         */
        private AudioPlayer audioPlayer;
        private DynamicDS audioDynamic;

        public DynamicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final DynamicDS dynamic) {
            //红包设置背景图和是否已被领
            if (dynamic.redRule!=0){

                ivDynamicTypeHint.setVisibility(View.VISIBLE);
                List<RedBagDS> redBags = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(),dynamic.redId+"").find(RedBagDS.class);

                if (dynamic.redLastCount==0
                        ||(System.currentTimeMillis() - Long.valueOf(dynamic.redDate)>259200000)){//已过期
                    switch (dynamic.redRule){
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
                }else if (redBags.size()>0){//已领
                    if (redBags.get(0).redBagStatus!=0){
                        switch (dynamic.redRule){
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
                    }else {
                        switch (dynamic.redRule){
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
                }else {//可领
                    switch (dynamic.redRule){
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
            }else {//非红包
                 ivDynamicTypeHint.setVisibility(View.GONE);
            }

            //点赞
            if (dynamic.isLike) {//是否
                iv_had_liked_icon.setBackgroundResource(R.drawable.like_dynamic);
            } else {
                iv_had_liked_icon.setBackgroundResource(R.drawable.unlike_dynamic);
            }
            //更多
            iv_more_choose.setBackgroundResource(R.drawable.dynamic_more_choose);
            // For the user's own post, the header uses the account's default role. Chat is hidden,
            // and the popup is built with no relation, which gives the delete and private rows.
            if (dynamic.userId.equals(FanMiCache.getAccount())) {//自己发的动态
                ll_to_chat.setVisibility(View.GONE);
                // Both lookups call get(0), so the account row and its default role row must
                // exist.
                AccountDS accountDS=DataSupport.where("userId=? ",FanMiCache.getAccount()).find(AccountDS.class).get(0);
                List<RoleInfoDS> myDefaultRoleInfo=DataSupport.where("roleId = ?",accountDS.defalutRoleId).find(RoleInfoDS.class);
                Glide.with(getActivity()).load(myDefaultRoleInfo.get(0).roleHeadUrl).into(iv_head_portrait);
                tv_nick_name.setText(myDefaultRoleInfo.get(0).roleNickName);
                tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(myDefaultRoleInfo.get(0).birthDate));
                if (myDefaultRoleInfo.get(0).sex == 1) {
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                } else {
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                iv_more_choose.setOnClickListener(new View.OnClickListener() {//显示弹出框
                    @Override
                    public void onClick(View view) {
                        initMoreSettingPopupWindow = initMoreSettingPopupWindow(null, null, null,null,dynamic);
                        int[] location = new int[2];
                        iv_more_choose.getLocationOnScreen(location);//图标的位置
                        int x = location[0];
                        int y = location[1];
                        int[] pos = User.calculatePopWindowPos(iv_more_choose, moreSettingView);//popWindow的位置
                        // An icon in the lower half of the window gets the popup drawn above it at
                        // the computed position. Otherwise the popup drops down below it. The 80
                        // and 100 pixel shifts move it left in each case.
                        if (y > GeneralUtil.getWindowHeight(getActivity()) / 2) {//如果在屏幕的下半部分，弹出框就在它的顶部显示
                            pos[0] -= 80;
                            initMoreSettingPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP
                                    , pos[0], pos[1]);
                        } else {//在底部显示
                            pos[0] -= 100;
                            initMoreSettingPopupWindow.showAsDropDown(iv_more_choose, pos[0], 0);
                        }
                        // Dims the whole window behind the popup. The popup's dismiss listener
                        // restores alpha 1.
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 0.3f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
            } else {
                //不是自己的动态，设置对应关系的信息
                iv_head_portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RoleDetailInfoActivity.actionStar(getContext(),dynamic.userId, Constant.KeyOfTransferData.ADD_ATTENTION_FROM_DYNAMIC);
                    }
                });
                // getRelationshipRole returns the relationship code at index 0 and the matching
                // role row at index 1. Code 4, or a missing role row, falls through to the
                // stranger branch.
                List<Object> roleRelationDSList =User.getRelationshipRole(dynamic.userId, FanMiCache.getAccount());//获得对应关系-关系，角色

                Object currentTemp_roleDS = roleRelationDSList.get(1);
                int relationship = (int) roleRelationDSList.get(0);

                // For a friend, a fan or an attention, the chat button opens a chat. The header
                // prefers the remark name and falls back to the role nickname.
                if (relationship != 4 && currentTemp_roleDS != null) {//好友、粉丝或关注
                    ll_to_chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChattingActivity.actionStar(getActivity(),dynamic.userId);
                        }
                    });
                    switch (relationship) {
                        case 1://对方是我的好友
                            FriendDS friendDS = (FriendDS) currentTemp_roleDS;
                            popFriendDS = friendDS;
                            Glide.with(getActivity()).load(friendDS.roleHeadUrl).into(iv_head_portrait);
                            if (friendDS.remarkName!=null&&!friendDS.remarkName.equals("")){
                                tv_nick_name.setText(friendDS.remarkName);
                            }else {
                                tv_nick_name.setText(friendDS.roleNickName);
                            }
                            tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(friendDS.birthDate));
                            if (friendDS.sex == 1) {
                                iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                            } else {
                                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                                iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                            }
                            ll_to_chat.setVisibility(View.VISIBLE);
                            break;
                        case 2://对方是我的粉丝
                            FansDS fansDS = (FansDS) currentTemp_roleDS;
                            popFansDS = fansDS;
                            Glide.with(getActivity()).load(fansDS.roleHeadUrl).into(iv_head_portrait);
                            if (fansDS.remarkName!=null&&!fansDS.remarkName.equals("")){
                                tv_nick_name.setText(fansDS.remarkName);
                            }else {
                                tv_nick_name.setText(fansDS.roleNickName);
                            }
                            tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(fansDS.birthDate));
                            if (fansDS.sex == 1) {
                                iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                            } else {
                                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                                iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                            }
                            ll_to_chat.setVisibility(View.VISIBLE);
                            break;
                        case 3://对方是我的关注
                            AttentionDS attentionDS = (AttentionDS) currentTemp_roleDS;
                            popAttentionDS = attentionDS;
                            Glide.with(getActivity()).load(attentionDS.roleHeadUrl).into(iv_head_portrait);
                            if (attentionDS.remarkName!=null&&!attentionDS.remarkName.equals("")){
                                tv_nick_name.setText(attentionDS.remarkName);
                            }else {
                                tv_nick_name.setText(attentionDS.roleNickName);
                            }
                            tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(popAttentionDS.birthDate));
                            if (attentionDS.sex== 1) {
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
                } else {//陌生人
                    // Strangers are read from the rows saved by getStrangerInfoFromServer. Without
                    // a row, the header views keep whatever the recycled holder showed before.
                    List<StrangerDS> strangerDSList=DataSupport.where("strangerId=?",dynamic.userId).find(StrangerDS.class);
                    if (strangerDSList.size()>0){
                        StrangerDS strangerDS = strangerDSList.get(0);
                        popStrangerDS = strangerDS;
                        Glide.with(getActivity()).load(strangerDS.roleHeadUrl).into(iv_head_portrait);
                        tv_nick_name.setText(strangerDS.roleNickName);
                        tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(strangerDS.birthDate));
                        if (strangerDS.sex == 1) {
                            iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                            sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                        } else {
                            sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                            iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                        }
                        ll_to_chat.setVisibility(View.VISIBLE);
                        // For a stranger, the chat button opens the profile screen rather than a
                        // chat.
                        ll_to_chat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RoleDetailInfoActivity.actionStar(getActivity(),dynamic.userId,Constant.KeyOfTransferData.ADD_ATTENTION_FROM_DYNAMIC);//进入陌生人信息详情页
                            }
                        });
                    }
                }
                //其他人
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The relation is looked up again at click time, so a follow or unfollow
                        // since binding gives the right popup. Nothing opens when no role row is
                        // found.
                        List<Object> roleRelationDSList = User.getRelationshipRole(dynamic.userId, FanMiCache.getAccount());//获得对应关系-关系，角色
                        final Object currentTemp_roleDS = roleRelationDSList.get(1);
                        final int relationship = (int) roleRelationDSList.get(0);
                        if (currentTemp_roleDS != null) {//关系角色存在时才弹出
                            //弹出要显示在顶部还是底部
                            switch (relationship) {
                                case 1://对方是我的好友
                                    FriendDS friendDS = (FriendDS) currentTemp_roleDS;
                                    initMoreSettingPopupWindow = initMoreSettingPopupWindow(friendDS, null, null,null,dynamic);
                                    break;
                                case 2://对方是我的粉丝
                                    FansDS fansDS = (FansDS) currentTemp_roleDS;
                                    initMoreSettingPopupWindow = initMoreSettingPopupWindow(null, null, fansDS,null, dynamic);
                                    break;
                                case 3://对方是我的关注
                                    AttentionDS attentionDS = (AttentionDS) currentTemp_roleDS;
                                    initMoreSettingPopupWindow = initMoreSettingPopupWindow(null, attentionDS, null,null, dynamic);
                                    break;
                                // Case 4 casts to StrangerDS and builds the add-attention popup,
                                // which also stores the stranger for the RelationEvent handler.
                                case 4:
                                    StrangerDS strangerDS=(StrangerDS) currentTemp_roleDS;
                                    initMoreSettingPopupWindow = initMoreSettingPopupWindow(null,null,null,strangerDS,dynamic);
                                    break;
                            }
                            int[] location = new int[2];
                            iv_more_choose.getLocationOnScreen(location);//图标的位置
                            int x = location[0];
                            int y = location[1];
                            int[] pos = User.calculatePopWindowPos(iv_more_choose, moreSettingView);//popWindow的位置
                            if (y > GeneralUtil.getWindowHeight(getActivity()) / 2) {//如果在屏幕的下半部分，弹出框就在它的顶部显示
                                pos[0] -= 80;
                                initMoreSettingPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP
                                        , pos[0], pos[1]);
                            } else {//在底部显示
                                pos[0] -= 100;
                                initMoreSettingPopupWindow.showAsDropDown(iv_more_choose, pos[0], 0);
                            }


                            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                            lp.alpha = 0.3f;
                            getActivity().getWindow().setAttributes(lp);
                        }

                    }
                });
            }

            //文本
            if (dynamic.dynamicText != null && !dynamic.dynamicText.equals("")) {
                tv_dynamic_txt.setVisibility(View.VISIBLE);
                SpannableString spannableString=new SpannableString(dynamic.dynamicText);
                // The span is passed to Face.decode with a size of 35 dp, converted to pixels,
                // before it is set on the view.
                Face.decode(tv_dynamic_txt,spannableString,(int) Ui.dipToPx(getResources(),35));
                tv_dynamic_txt.setText(spannableString);
            } else {
                tv_dynamic_txt.setVisibility(View.GONE);
            }

            //音频
            if (dynamic.dynamicAudioUrl == null || "".equals(dynamic.dynamicAudioUrl) || "null".equals(dynamic.dynamicAudioUrl)) {
                rl_show_audio.setVisibility(View.GONE);
            } else {
                rl_show_audio.setVisibility(View.VISIBLE);
            }
            if (dynamic.dynamicAudioUrl == null || "".equals(dynamic.dynamicAudioUrl) || "null".equals(dynamic.dynamicAudioUrl)) {
                rl_show_audio.setVisibility(View.GONE);
            } else {
                // A new player is made when the holder has none or is bound to a different
                // DynamicDS object. The old one is stopped and removed from the tracked list. The
                // check compares references, so a reload that builds new items also gives the same
                // post a new player.
                if (audioPlayer==null||audioDynamic!=dynamic){
                    if (audioPlayer!=null){
                        audioPlayer.stop();
                        audioPlayerArrayList.remove(audioPlayer);
                    }
                    audioPlayer = NearTheNewsFragment.this.initEveryAudioPlayer(iv_dynamic_play_audio,refresh_time,sb_play_audio,tv_total_time,dynamic);
                    audioDynamic=dynamic;
                }
                // Registers the player once, so onStop and onDestroy can reach it.
                if (!audioPlayerArrayList.contains(audioPlayer)){
                    audioPlayerArrayList.add(audioPlayer);
                }
                //点击播放音频
                iv_dynamic_play_audio.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // A tap on a playing player stops it and resets the icon. Any other tap
                        // starts playback.
                        if (audioPlayer!=null&&audioPlayer.isPlaying()) {//当播放器非空且正在播放时才可以停止播放
                            audioPlayer.stop();
                            iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                        } else {//否则播放
                            // A missing local path means the first tap downloads the file.
                            // getAudioResourceFroServer then saves the path and starts playback.
                            if (dynamic.dynamicAudioLocalResource == null) {
                                getAudioResourceFroServer(dynamic,audioPlayer);
                            } else {//有本地路径就不用服务器请求下载了
                                audioPlayer.setDataSource(dynamic.dynamicAudioLocalResource);
                                audioPlayer.start(AudioManager.STREAM_MUSIC);

                            }
                        }
                    }
                });
            }

            //视频
            if (dynamic.dynamicVideoUrl != null && !"".equals(dynamic.dynamicVideoUrl)) {
                rlVideo.setVisibility(android.view.View.VISIBLE);
                // Glide loads the preview frame from the video URL itself.
                Glide.with(getActivity()).load(dynamic.dynamicVideoUrl).into(ivVideoPreview);
                rlVideo.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // A video red-bag post passes the post, its red-bag id and rule 3 to the
                        // player screen. Other videos pass only the URL.
                        if (dynamic.redRule==3){//视频红包
                            PlayVideoActivity.actionStar(getActivity(), dynamic.dynamicVideoUrl,dynamic,dynamic.redId,3);
                        }else {
                            PlayVideoActivity.actionStar(getActivity(), dynamic.dynamicVideoUrl);
                        }
                    }
                });

            } else {
                rlVideo.setVisibility(android.view.View.GONE);
            }

            //图片
            if (dynamic.dynamicImagesUrl != null && !"".equals(dynamic.dynamicImagesUrl)) {
                rlPictureRoot.setVisibility(android.view.View.VISIBLE);
            } else {
                rlPictureRoot.setVisibility(android.view.View.GONE);
            }

            //定位
            if (dynamic.dynamicAddress != null&&!"不显示地理位置".equals(dynamic.dynamicAddress)) {
                ll_dynamic_location.setVisibility(android.view.View.VISIBLE);
                tv_location.setText(dynamic.dynamicAddress);
            } else {
                ll_dynamic_location.setVisibility(android.view.View.GONE);
            }

            //日期距离
            tv_dynamic_time.setText(AndroidDateFormate.JudgMentShowFormate(dynamic.dynamicDate));
            tv_dynamic_distance.setText(dynamic.distance);

            //喜欢数量
            if (dynamic.likeNum != null && !dynamic.likeNum.equals("")) {
                tv_like_number.setText(dynamic.likeNum);
            }
            ll_to_like.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // Commenter sends the like and updates the item through the adapter. For a
                    // like red bag (rule 1) that is still valid, the claim dialog can open
                    // straight away.
                    if (!dynamic.isLike) {
                        commenter.toLikeTheNearTheNewsDynamic(getActivity(), dynamic, dynamicAdapter,mLoadingDialog);//点赞
                        if (dynamic.redRule==1
                                &&dynamic.redLastCount!=0
                                &&(System.currentTimeMillis() - Long.valueOf(dynamic.redDate)<259200000)) {//点赞红包
                            List<RedBagDS> redBags = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(),dynamic.redId+"").find(RedBagDS.class);
                            if (redBags.size()>0){
                                if (redBags.get(0).redBagStatus==0){
                                    User.showRedBadDiaLog(getActivity(),dynamic.redId,2);
                                }
                            }else {
                                User.showRedBadDiaLog(getActivity(),dynamic.redId,2);
                            }
                        }
                    }
                }
            });

            //评论数量
            if (dynamic.commentNum!=null&&!dynamic.commentNum.equals("")){
                tv_had_comments.setText(dynamic.commentNum);
            }else {
                tv_had_comments.setText("0");
            }
            itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // Tapping the card opens the detail screen without the keyboard, and the
                    // comment button opens it with the keyboard.
                    showDetailDynamicInfo(dynamic,false);
                }
            });
            toComment.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    showDetailDynamicInfo(dynamic,true);
                }
            });

        }
    }

    class OnePicHolder extends DynamicHolder {
        @BindView(R.id.ivCountOne)
        ImageView ivCountOne;

        public OnePicHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(DynamicDS dynamic) {
            super.onBind(dynamic);
            final List<ImageView> imageViewList = new ArrayList<>();
            final List<String> urlList = new ArrayList<>();
            final String pictures = dynamic.dynamicImagesUrl;//固定格式
            final String[] picArray = pictures.split(",");
            imageViewList.add(ivCountOne);
            // The one-picture layout is chosen only when the split gives a single URL, so index 0
            // exists.
            urlList.add(picArray[0]);
            GlideUtil.load(getActivity(), picArray[0], imageViewList.get(0), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));

            for (ImageView imageView : imageViewList) {
                imageView.setOnClickListener(new FivePictureOnClickListener(null, imageViewList, imageView,urlList,dynamic));
            }
        }
    }

    class TextRedBagHolder extends DynamicHolder {

        @BindView(R.id.ivCountOne)
        ImageView ivCountOne;
        public TextRedBagHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final DynamicDS dynamicDS) {
            super.onBind(dynamicDS);
            // This layout has no picture URLs, so the base bind has hidden the picture area. It is
            // shown again to hold the red-bag image.
            rlPictureRoot.setVisibility(View.VISIBLE);

            ivCountOne.setVisibility(View.VISIBLE);
            Integer picUrl=R.drawable.im_red_bag;
            // Local claim state is read once at bind time. The click handler uses this snapshot,
            // not a fresh query.
            final List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(),dynamicDS.redId+"").find(RedBagDS.class);
            GlideUtil.load(getActivity(), picUrl, ivCountOne, new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            ivCountOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same validity rule as the other red-bag checks: a non-zero redLastCount and
                    // less than 259200000 ms since redDate. With no local record, or a record with
                    // status 0, the claim dialog opens.
                    if (dynamicDS.redLastCount!=0
                            &&(System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate)<259200000)){//如果是有效的文字红包
                        if (redBagDSList.size()>0){
                            if (redBagDSList.get(0).redBagStatus==0){
                                User.showRedBadDiaLog(getActivity(),dynamicDS.redId,2);
                            }
                        }else {
                            User.showRedBadDiaLog(getActivity(),dynamicDS.redId,2);
                        }
                    }
                }
            });
        }
    }
    class TwoPicHolder extends DynamicHolder {
        @BindView(R.id.ivCountTwoFirst)
        ImageView ivCountTwoFirst;
        @BindView(R.id.ivCountTwoSecond)
        ImageView ivCountTwoSecond;

        public TwoPicHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(DynamicDS dynamic) {
            super.onBind(dynamic);
            final List<ImageView> imageViewList = new ArrayList<>();
            final List<String> urlList = new ArrayList<>();
            final String pictures = dynamic.dynamicImagesUrl;//固定格式
            final String[] picArray = pictures.split(",");
            imageViewList.add(ivCountTwoFirst);
            imageViewList.add(ivCountTwoSecond);
            // The two-picture layout is chosen only when the split gives two URLs, so the loop
            // fills both views and imageViewList.get(i) stays in range.
            for (int i = 0; i < picArray.length; i++) {
                urlList.add(picArray[i]);
                GlideUtil.load(getActivity(), picArray[i], imageViewList.get(i), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));

            }
            for (ImageView imageView : imageViewList) {
                imageView.setOnClickListener(new FivePictureOnClickListener(null, imageViewList, imageView,urlList,dynamic));
            }
        }
    }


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
            final List<ImageView> imageViewList = new ArrayList<>();
            final List<String> urlList = new ArrayList<>();
            final String pictures = dynamic.dynamicImagesUrl;//固定格式
            final String[] picArray = pictures.split(",");
            tvMorePicHint.setVisibility(View.GONE);
            // From 3 to 5 pictures, the matching number of views is used and the unused slots are
            // made invisible, so the grid keeps its shape.
            switch (picArray.length) {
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
                default:
                    break;
            }
            // More than 5 pictures uses all five views plus a "+N" label. For example, 8 URLs show
            // the first five and "+3".
            if (picArray.length > 5) {
                imageViewList.add(iv1);
                imageViewList.add(iv2);
                imageViewList.add(iv3);
                imageViewList.add(iv4);
                imageViewList.add(iv5);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
                tvMorePicHint.setVisibility(View.VISIBLE);
                tvMorePicHint.setText("+" + (picArray.length - 5));
            }
            for (int i = 0; i < picArray.length; i++) {
                urlList.add(picArray[i]);
                // Only the first five URLs are loaded, while urlList keeps all of them, so the
                // full-size viewer can page through every picture.
                if (i <= 4) {//目前最多就显示前5个
                    GlideUtil.load(getActivity(), picArray[i], imageViewList.get(i), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
                }
            }
            for (ImageView imageView : imageViewList) {
                imageView.setOnClickListener(new FivePictureOnClickListener(null, imageViewList, imageView,urlList,dynamic));
            }
        }
    }

    //ImageView 监听类
    public class FivePictureOnClickListener implements View.OnClickListener {

        /**
         * One listener per image view. Each holds the holder's whole view list and URL list, so a
         * tap can open the viewer at that picture's index.
         */
        private List<ImageView> imageViews;
        private ImageWatcher imageWatcher;
        private ImageView selectedImageView;
        private List<String> urlList;
        private DynamicDS dynamicDS;
        public FivePictureOnClickListener(ImageWatcher iw, List<ImageView> imageViews, ImageView selectedImageView,List<String> urlList,DynamicDS dynamicDS) {
            this.imageWatcher = iw;
            this.imageViews = imageViews;
            this.urlList = urlList;
            this.selectedImageView = selectedImageView;
            this.dynamicDS=dynamicDS;
        }

        @Override
        public void onClick(final View view) {
            // The index is found by comparing references against the view list. It stays 0 if the
            // clicked view is not in the list.
            int position = 0;
            for (int i = 0; i < imageViews.size(); i++) {
                if (selectedImageView == imageViews.get(i)) {
                    position = i;
                }
            }
            // For a red-bag post with rule 3, the viewer also gets the post and its red-bag id.
            // Other posts pass only the index and the URLs.
            if (dynamicDS.redRule==3){//红包动态
                ShowBigPictureActivity.actionStarUrl(getActivity(),position,urlList,dynamicDS,dynamicDS.redId,3);
            }else {
                ShowBigPictureActivity.actionStarUrl(getActivity(),position,urlList);
            }
        }
    }
}
