/*
 * Shows the user's own position and the latest positions of friends or group members as round
 * head-photo markers on an AMap map, and keeps those markers moving as new fixes arrive. The
 * opening extras choose friend or group mode and may name one friend to focus on. A continuous
 * location client feeds fixes into onLocationChanged, which starts a chain of Handler messages:
 * report the own position, fetch the others' positions and write them into local LitePal rows,
 * reload and filter those rows, add the own point, then either fit the camera and create markers
 * or animate the markers that already exist. Marker ids (0 for self, otherwise a role or user id)
 * link markers, positions and detail rows across several shared maps. The isFirstLoc flag
 * separates the first build from the later refresh passes.
 */
package com.veltazo.app.fm.ui.activity.main.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.FriendsLocationPicture;
import com.veltazo.app.fm.common.util.DistanceUtil;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Implements the map's location source, the location listener, and the marker and camera listeners
 * itself, so the map layer, the location client, marker taps and camera moves all report into this
 * one object and the fields it shares.
 */
public class MapAboutFriendLocationActivity extends BaseActivity implements AMap.OnCameraChangeListener, LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener, View.OnClickListener {
    private static final String TAG = "MapAboutFriendLocation";
    /**
     * These values arrive in the openMode extra. In the handler's branches, any value other than
     * FRIEND_MODE takes the group path.
     */
    public static final int FRIEND_MODE = 1; //打开的是好友地图
    public static final int GROUP_MODE = 2;//打开的是群组地图

    private int openMode; //打开模式
    private String groupId;
    /**
     * The viewer's role id. The value "0" means there is no current role, which switches the
     * friend query to the focused friend or to the whole account. When loading the own head, null
     * counts as no role too.
     */
    private String currentUserRoleId;

    @BindView(R.id.ivCompass)
    ImageView ivCompass;//指南针
    @BindView(R.id.tv_distance)
    TextView distance;
    @BindView(R.id.tvSelfText)
    TextView selfText;
    @BindView(R.id.tvNickName)
    TextView nickName;
    @BindView(R.id.iv_head_portrait)
    CircleImageView headPortrait;
    @BindView(R.id.iv_chatting)
    View chattingIcon;
    @BindView(R.id.mv_gd)
    MapView mapView;
    @BindView(R.id.tvCurrentShowCount)
    TextView tvCurrentShowCount;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.etSearchContent)
    EditText etSearchContent;//搜索框
    @BindView(R.id.iv_cancel_search)
    View iv_cancel_search;//取消搜索
    @BindView(R.id.ivSexIcon)
    ImageView iv_sex_icon;
    @BindView(R.id.sexBg)
    View sex_bg;
    @BindView(R.id.tvAge)
    TextView tv_age;
    @BindView(R.id.rl_role_info)
    View rl_role_info;


    /**
     * The account of one friend to focus on. When it is non-null, the friend map keeps only that
     * friend's position and initMoveMarker2 expects two markers.
     */
    private String adverseAccid;
    /**
     * Filled by showFriendInfo or showGroupMemberInfo for the person last shown in the panel.
     * onClick reads it to open a chat or a detail screen, so it stays empty until a marker is
     * tapped or a search matches.
     */
    private String adverseAccidToChat = "";
    private String adverseRoleIdToChat = "";
    private String userChattingRoleId = "";

    private AMap aMap;
    private Bundle savedInstanceState;
    /**
     * Stays true until every initial marker has been added by the Glide callbacks in
     * initMoveMarker2. While it is true the handler builds the map; afterwards the same messages
     * refresh it, and REFRESH_MOVE_MAKER is ignored until then.
     */
    private boolean isFirstLoc = true;
    /**
     * The listener the map handed over in activate; it is cleared again in deactivate.
     */
    private OnLocationChangedListener mListener;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Handler message codes. The numbers only tell the steps apart; the order comes from which
     * step sends which next. The first build usually runs 0, 1, 2, 4, 5, 6, 7, and a refresh runs
     * 0, 1, 2, 4, 5, 6 and ends at 3.
     */
    private static final int REFRESH_MOVE_MAKER = 3;
    private static final int TO_POST_LOCATION = 0;
    private static final int TO_LIMIT_DATA = 2;
    private static final int TO_GET_SCATTER_GRAM = 1;
    private static final int TO_GET_MY_DATA = 4;
    private static final int TO_ADD_MY_LAT_LAG = 5;
    private static final int TO_INIT_SCALE = 6;
    private static final int TO_INIT_MOVE_MARKER_DATA = 7;

    private Handler mHandler;
    /**
     * Set once the first report has succeeded. While isFirstLoc is still true, onLocationChanged
     * then stops starting new pipelines.
     */
    private boolean hadPostLocation;//自己的位置是否上传成功
    /**
     * This flag and the two below decide how many markers initMoveMarker2 waits for before it
     * clears isFirstLoc.
     */
    private boolean hadFriendsLocation;//有无拿到好友集体分布
    private boolean hadGroupData;//有无群数据
    private boolean hadTheFriendData;//是否能获取到指定的好友数据


    /**
     * Rows reloaded from the database in TO_LIMIT_DATA. These rows, not the server reply, drive
     * the markers, the search and the counts.
     */
    private List<FriendDS> friendDSList = new ArrayList<>();
    private List<GroupMemberDS> groupMemberDSList = new ArrayList<>();
    /**
     * Markers in the order their head images finished loading, which need not match the order of
     * the row lists.
     */
    private List<SmoothMoveMarker> smoothMoveMarkerList = new ArrayList<>();

    /**
     * Points used to fit the camera and to count visible people. Each pipeline pass refills it
     * from the server reply and the own fix.
     */
    private List<LatLng> latLngList = new ArrayList<>();//存放所有坐标
    /**
     * Maps a marker id to its FriendDS or GroupMemberDS, so a tapped marker's info panel can be
     * filled.
     */
    private Map<Integer, Object> detailInfoMap = new HashMap<>();
    /**
     * The compass angle at the end of the last rotation, used as the start of the next one.
     */
    private float lastBearing = 0;

    //    位置更新所用
    private Map<SmoothMoveMarker, Object> smoothMoveMarkerObjectMap = new HashMap<>();//对应所有覆盖物及其承载的数据
    /**
     * Key 0 holds the own fix. On a refresh the map is emptied after a successful report and
     * refilled by TO_LIMIT_DATA and TO_ADD_MY_LAT_LAG before the markers are animated.
     */
    private Map<Integer, LatLng> latLngObjectMap = new HashMap<>();//对应用户id及其地理位置（用于位置更新）
    /**
     * The own head URL, read from RoleInfoDS once during the first build.
     */
    private String myHeadUrl;
    private RotateAnimation rotateAnimation;
    /**
     * The latest successful fix. Both values are 0 until the first fix, and they are turned into
     * strings for DistanceUtil.
     */
    private double myLatitude, myLongitude;


    LinearLayout infoWindowLayout;
    TextView title;
    TextView snippet;
    /**
     * A flat array that readLatLngs reads in pairs: even index is longitude, odd index is
     * latitude.
     */
    private double[] coords = {}; // 存储路线坐标点（经度，纬度）
    /**
     * Both callbacks return the same cached view from getInfoWindowView, whichever one the map
     * asks for.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return getInfoWindowView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return getInfoWindowView(marker);
        }
    };

    /**
     * @param myRoleId 我的角色id
     */
    public static void actionStart(Context context, int openMode, String groupId, String myRoleId, String adverseAccid) {
        // These extra keys must match the ones initData reads. groupId is only used in group mode,
        // and adverseAccid may be null to show all friends.
        Intent intent = new Intent(context, MapAboutFriendLocationActivity.class);
        intent.putExtra("openMode", openMode);
        intent.putExtra("groupId", groupId);
        intent.putExtra("currentUserRoleId", myRoleId);
        intent.putExtra("adverse_accid", adverseAccid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_friend_location);
        this.savedInstanceState = savedInstanceState;
        // The order matters here. initData builds the Handler before anything can post to it,
        // initUI binds the views that initEvent and initGaoDe use, and initGaoDe starts the
        // location client last, whose first fix begins the pipeline. The dialog stays up until the
        // markers are built or a failure closes the screen.
        loadingDialog.show();
        initData();
        initUI();
        initEvent();
        initGaoDe(savedInstanceState);
    }

    private void initGaoDe(Bundle savedInstanceState) {
        // The MapView gets onCreate before getMap is used. Its onResume, onPause and onDestroy
        // calls below follow the activity lifecycle.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // Registering this object as the source before enabling the my-location layer lets the map
        // call activate with its own listener.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层
        aMap.setOnMarkerClickListener(this);//监听点击
        aMap.setOnCameraChangeListener(this);
        uiSettings.setZoomControlsEnabled(false);//禁用自带缩放
        MapsInitializer.loadWorldGridMap(true);//加载世界地图

        // Location starts only after the map exists, because the first fix moves the camera.
        initLoc();
    }

    private void initScale() {
        //根据所有坐标计算最小外包矩形
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        // latLngList always holds at least the own fix here, since TO_ADD_MY_LAT_LAG adds it just
        // before TO_INIT_SCALE, so build() has a point. The 100 is the padding in pixels kept
        // around the box.
        for (int i = 0; i < latLngList.size(); i++) {
            bounds.include(latLngList.get(i));
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }

    private void initLoc() {
        // 初始化客户端
        mLocationClient = new AMapLocationClient(this);
        // 设置定位回调监听
        mLocationClient.setLocationListener(this);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 持续定位
        mLocationOption.setOnceLocation(false);
        // Requests continuous high-accuracy fixes every 30 seconds. After the first build, each
        // fix schedules a report 10 seconds later, so the markers refresh about once per interval.
        // Mock locations are accepted and cached results are not reused.
        mLocationOption.setOnceLocationLatest(false);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(30000);
        // 设置返回地址信息
        mLocationOption.setNeedAddress(true);
        // 允许模拟位置
        mLocationOption.setMockEnable(true);
        // 设置定位请求超时时间,单位毫秒
        mLocationOption.setHttpTimeOut(30000);
        // 关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }


    /**
     * The map view follows the activity's resume and pause.
     */
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }


    @Override
    protected void initUI() {
        // Binds the @BindView fields. Code that touches those views must run after this call.
        ButterKnife.bind(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        // Queued and delayed pipeline messages are dropped first, so none of them runs against a
        // destroyed map. cancelTag then stops every pending request, since all three requests are
        // tagged with this activity.
        mHandler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);

        // The location client is destroyed and released before the map view, so no further fix
        // reaches the map.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }

        // 在activity执行ondestroy时执行mapView.ondestroy()，实现地图生命周期管理
        mapView.onDestroy();
        super.onDestroy();

    }

    @Override
    protected void initEvent() {
        // Relies on the views that initUI bound.
        chattingIcon.setOnClickListener(this);
        headPortrait.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        iv_cancel_search.setOnClickListener(this);
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel button is shown only while the box holds text.
                if (etSearchContent.getText().toString().length() > 0) {
                    iv_cancel_search.setVisibility(View.VISIBLE);
                } else {
                    iv_cancel_search.setVisibility(View.GONE);
                }
            }
        });
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. An empty entry shows a toast; otherwise
                // moveCamera looks for a friend or member whose phone or number equals the text
                // exactly.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchNumber = v.getText().toString();
                    if (searchNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "请输入手机号码或饭米号", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean found = moveCamera(searchNumber);
                        if (!found) {
                            Toast.makeText(getApplicationContext(), "当前地图无该用户", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The value is -1 when the extra is missing, and the handler treats that like group mode.
        openMode = getIntent().getIntExtra("openMode", -1);
        LogUtil.d("openMode", "" + openMode);
        currentUserRoleId = getIntent().getStringExtra("currentUserRoleId");
        adverseAccid = getIntent().getStringExtra("adverse_accid");
        groupId = getIntent().getStringExtra("groupId");

        //按消息依次执行：上传位置 → 获取分布 → 整理数据 → 显示标记
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each case does one step and sends the next message, so the steps run one at a
                // time on the main thread's Handler. Network replies re-enter the chain by sending
                // their own message.
                switch (msg.what) {
                    // Reports the latest fix. The callbacks in postLocation either continue the
                    // chain or close the screen.
                    case TO_POST_LOCATION:
                        LogUtil.d("执行时间", "0");
                        postLocation(myLongitude, myLatitude);
                        LogUtil.d("刷新时间", "" + System.currentTimeMillis());
                        break;
                    case TO_GET_SCATTER_GRAM:
                        {
                            // Reaching this step means the report succeeded.
                            hadPostLocation = true;
                            LogUtil.d("执行时间", "11");
                            if (openMode == FRIEND_MODE)//好友 or 群
                                getFriendsScattergram();
                            else
                                getGroupMemberScattergram();
                        }
                        break;
                    case TO_LIMIT_DATA:
                        LogUtil.d("执行时间", "22");
                        if (openMode == FRIEND_MODE) {
                            // Role id "0" means there is no current role. In that case the code
                            // loads the focused friend's rows if a friend was given, otherwise all
                            // friends of the account. With a role id, it loads all friends of that
                            // role.
                            if (currentUserRoleId.equals("0")) {//没有当前角色时按对方或本账号查询好友
                                if (adverseAccid != null) {
                                    friendDSList = DataSupport.where("friendId = ? ", adverseAccid).find(FriendDS.class);
                                } else {
                                    friendDSList = DataSupport.where("userId = ? ", FanMiCache.getAccount()).find(FriendDS.class);
                                }
                            } else
                                friendDSList = DataSupport.where("userRoleId = ? ", currentUserRoleId).find(FriendDS.class);
                            // Rows without a longitude have no known position. They are dropped
                            // before any parsing, so the Double.valueOf calls below only see
                            // filled rows.
                            for (Iterator<FriendDS> iterator = friendDSList.iterator(); iterator.hasNext(); ) {
                                FriendDS friendDS = iterator.next();
                                if (friendDS.longitude == null || friendDS.longitude.equals(""))
                                    iterator.remove();
                            }
                            // Keys are the friend role ids, the same ids initMoveMarker2 puts on
                            // friend markers. That shared key is how taps and refreshes find a
                            // friend's row and position.
                            for (int i = 0; i < friendDSList.size(); i++) {
                                detailInfoMap.put(friendDSList.get(i).friendRoleId, friendDSList.get(i));
                                latLngObjectMap.put(friendDSList.get(i).friendRoleId, new LatLng(Double.valueOf(friendDSList.get(i).latitude).doubleValue(), Double.valueOf(friendDSList.get(i).longitude).doubleValue()));
                            }

                        } else {

                            LogUtil.d("MapAboutFriendLocation", "id" + groupId);

                            groupMemberDSList = DataSupport.where("groupId = ?", groupId).
                                    find(GroupMemberDS.class);
                            LogUtil.d("MapAboutFriendLocation", groupMemberDSList.toString());
                            // Drops members without a position, the own account, and rows flagged
                            // isInvalidData "true". The keys below are member user ids parsed to
                            // Integer, which match the group marker ids.
                            for (Iterator<GroupMemberDS> iterator = groupMemberDSList.iterator(); iterator.hasNext(); ) {
                                GroupMemberDS groupMemberDS = iterator.next();
                                if (groupMemberDS.longitude == null || groupMemberDS.longitude.equals(""))
                                    iterator.remove();
                                else if (FanMiCache.getAccount().equals(groupMemberDS.userId))
                                    iterator.remove();
                                else if ("true".equals(groupMemberDS.isInvalidData))
                                    iterator.remove();
                            }
                            for (int i = 0; i < groupMemberDSList.size(); i++) {
                                detailInfoMap.put(Integer.valueOf(groupMemberDSList.get(i).userId), groupMemberDSList.get(i));
                                latLngObjectMap.put(Integer.valueOf(groupMemberDSList.get(i).userId), new LatLng(Double.valueOf(groupMemberDSList.get(i).latitude).doubleValue(), Double.valueOf(groupMemberDSList.get(i).longitude).doubleValue()));

                            }
                        }
                        // Always continues to TO_GET_MY_DATA, even when the filtered list is
                        // empty.
                        Message message3 = new Message();
                        message3.what = TO_GET_MY_DATA;
                        mHandler.sendMessage(message3);
                        break;
                    case REFRESH_MOVE_MAKER:
                        // Ignored until all initial markers exist, so a refresh never overlaps the
                        // first build.
                        if (isFirstLoc)//初始化中
                            break;
                        try {
                            LogUtil.d("刷新时间", "开始刷新");
                            // Each marker's id from smoothMoveMarkerObjectMap finds its new
                            // position in latLngObjectMap. A marker whose id got no position in
                            // this pass, because its row was filtered out or missing, stays where
                            // it is.
                            for (int i = 0; i < smoothMoveMarkerList.size(); i++) {
                                SmoothMoveMarker smoothMoveMarker = smoothMoveMarkerList.get(i);
                                Integer roleId = (Integer) smoothMoveMarkerObjectMap.get(smoothMoveMarker);
                                LogUtil.d("刷新时间", smoothMoveMarker.getPosition().latitude + "");
                                LogUtil.d("刷新时间", smoothMoveMarker.getPosition().longitude + "");
                                List<LatLng> movePoints = new ArrayList<>();
                                LogUtil.d("刷新时间", new Gson().toJson(latLngObjectMap));
                                LatLng latLng = latLngObjectMap.get(roleId);
                                LogUtil.d("刷新时间", new Gson().toJson(latLng));
                                if (latLng == null)
                                    continue;
                                movePoints.add(latLngObjectMap.get(roleId));
                                movePoints.add(latLngObjectMap.get(roleId));
                                smoothMoveMarker.setRotate(0);
                                // The path starts as two copies of the new point, and the entry
                                // the utility returns is replaced by the marker's shown position.
                                // With index 0 the path becomes [current, new], so the marker
                                // slides to the new fix in one second. Rotation is reset to 0
                                // before the move.
                                Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(movePoints, smoothMoveMarker.getPosition());
                                if (pair != null) {
                                    movePoints.set(pair.first, smoothMoveMarker.getPosition());
                                    smoothMoveMarker.setPoints(
                                            movePoints.subList(
                                                    pair.first, movePoints.size()));
                                    smoothMoveMarker.setPoints(movePoints);
                                    //动画执行时长（单位：秒）
                                    smoothMoveMarker.setTotalDuration(1);
                                    smoothMoveMarker.startSmoothMove();
                                }
                            }
                            LogUtil.d("执行时间", "99");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case TO_GET_MY_DATA:
                        LogUtil.d("执行时间", "33");

                        // The own head URL is looked up only during the first build. With no role
                        // id, the account's AccountDS row supplies its defalutRoleId. The first
                        // row of each query is read directly, so these rows must exist.
                        if (isFirstLoc) {
                            RoleInfoDS roleInfoDS;
                            if (currentUserRoleId == null || "0".equals(currentUserRoleId)) {
                                AccountDS accountDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                                roleInfoDS = DataSupport.where("roleId=?", accountDS.defalutRoleId).find(RoleInfoDS.class).get(0);
                            } else {
                                //把自己的头像取出来
                                roleInfoDS = DataSupport.where("roleId=?", currentUserRoleId).find(RoleInfoDS.class).get(0);
                            }
                            myHeadUrl = roleInfoDS.roleHeadUrl;
                            Message message1 = new Message();
                            message1.what = TO_ADD_MY_LAT_LAG;
                            mHandler.sendMessage(message1);
                        } else {
                            Message message1 = new Message();
                            message1.what = TO_ADD_MY_LAT_LAG;
                            mHandler.sendMessage(message1);
                        }
                        break;
                    case TO_ADD_MY_LAT_LAG:
                        LogUtil.d("执行时间", "55");
                        // The own fix goes into both collections under key 0, the id of the own
                        // marker.
                        latLngList.add(new LatLng(myLatitude, myLongitude));
                        latLngObjectMap.put(0, new LatLng(myLatitude, myLongitude));
                        Message message1 = new Message();
                        message1.what = TO_INIT_SCALE;
                        mHandler.sendMessage(message1);
                        break;
                    case TO_INIT_SCALE:
                        LogUtil.d("执行时间", "66");
                        // The first build fits the camera and creates markers. Later passes go
                        // straight to animating the markers that already exist.
                        if (isFirstLoc) {
                            initScale();
                            Message message2 = new Message();
                            message2.what = TO_INIT_MOVE_MARKER_DATA;
                            mHandler.sendMessage(message2);
                        } else {
                            Message message2 = new Message();
                            message2.what = REFRESH_MOVE_MAKER;
                            mHandler.sendMessage(message2);
                        }
                        break;
                    case TO_INIT_MOVE_MARKER_DATA:
                        LogUtil.d("执行时间", "77");

                        // The dialog closes here on the normal path. The own marker comes first
                        // with userType 0, then one marker per filtered row with userType 1 for a
                        // friend or 2 for a member. Index i lets initMoveMarker2 read that row's
                        // head URL and id.
                        loadingDialog.dismiss();
                        LogUtil.d("执行时间", "88");
                        initMoveMarker2(new LatLng(myLatitude, myLongitude), 0, 0);
                        if (openMode == FRIEND_MODE) {
                            for (int i = 0; i < friendDSList.size(); i++) {
                                LatLng latLng = new LatLng(Double.valueOf(friendDSList.get(i).latitude).doubleValue(), Double.valueOf(friendDSList.get(i).longitude).doubleValue());
                                initMoveMarker2(latLng, i, 1);
                            }
                        } else {
                            for (int i = 0; i < groupMemberDSList.size(); i++) {
                                LatLng latLng = new LatLng(Double.valueOf(groupMemberDSList.get(i).latitude).doubleValue(), Double.valueOf(groupMemberDSList.get(i).longitude).doubleValue());
                                initMoveMarker2(latLng, i, 2);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Fetches the group members' positions and writes each one, except the own entry, into the
     * matching GroupMemberDS rows, then continues at TO_LIMIT_DATA to reload those rows. With an
     * empty list or a code other than 200, it skips to TO_GET_MY_DATA so only the own marker is
     * shown.
     */
    private void getGroupMemberScattergram() {
        OkGo.<String>get("http://api.example/rice-main-business/user/get/crowd/location")//
                .tag(this)//
                .params("id", groupId, new boolean[0])
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {

                        FriendsLocationPicture friendsLocationPicture = gson.fromJson(response.body(), FriendsLocationPicture.class);
                        if (friendsLocationPicture.code == 200) {
                            LogUtil.d("MapAboutFriendLocation", response.body());

                            if (friendsLocationPicture.msg.size() > 0) {
                                hadGroupData = true;
                                //得到的列表不处理直接存库
                                for (int i = 0; i < friendsLocationPicture.msg.size(); i++) {
                                    FriendsLocationPicture.MsgBean msgBean = friendsLocationPicture.msg.get(i);
                                    // The own entry is skipped, so it is neither written nor added
                                    // to latLngList. The own point comes from the fix instead.
                                    if (FanMiCache.getAccount().equals(msgBean.userId + ""))//群成员里有自己，自己就不再算在内了
                                        continue;
                                    // A fresh object that serves only as the set of values for
                                    // updateAll. LitePal writes its set fields into the rows
                                    // matching this member and group, so no new row is inserted.
                                    GroupMemberDS groupMemberDS = new GroupMemberDS();
                                    groupMemberDS.latitude = msgBean.latitude + "";
                                    groupMemberDS.longitude = msgBean.longitude + "";
                                    groupMemberDS.accountPhone = msgBean.user.phone;
                                    // The distance from the current own fix is stored as text;
                                    // showGroupMemberInfo appends "km" to it.
                                    groupMemberDS.distance = DistanceUtil.getDistance(groupMemberDS.latitude, groupMemberDS.longitude,
                                            myLatitude + "", myLongitude + "") + "";
                                    //根据id和组别id进行修改数据
                                    groupMemberDS.updateAll("userId=? and groupId=? ", msgBean.userId + "", groupId);

                                    latLngList.add(new LatLng(msgBean.latitude, msgBean.longitude));


                                }

                                Message message1 = new Message();
                                message1.what = TO_LIMIT_DATA;
                                mHandler.sendMessage(message1);

                            } else {
                                Message message3 = new Message();
                                message3.what = TO_GET_MY_DATA;
                                mHandler.sendMessage(message3);
                            }


                        } else {
                            Message message3 = new Message();
                            message3.what = TO_GET_MY_DATA;
                            mHandler.sendMessage(message3);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("AboutLocation", "请求群分布失败");
                        // A failed request closes the screen.
                        loadingDialog.dismiss();
                        Toast.makeText(MapAboutFriendLocationActivity.this, R.string.data_network_error, Toast.LENGTH_LONG).show();
                        MapAboutFriendLocationActivity.this.finish();

                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps a reference to the bundle being saved.
        this.savedInstanceState = outState;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this once the my-location layer is enabled, and the listener it passes is
        // kept.
        mListener = onLocationChangedListener;
    }


    @Override
    public void deactivate() {
        // The listener is dropped when the map turns the layer off.
        mListener = null;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                LogUtil.d("onLocationChanged", "成功");
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                myLatitude = aMapLocation.getLatitude();
                myLongitude = aMapLocation.getLongitude();
                aMapLocation.getAccuracy();//获取精度信息
                aMapLocation.getAddress();//地址
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码
                aMapLocation.getAoiName();//获取当前定位点的AOI信息
                aMapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                aMapLocation.getFloor();//获取当前室内定位的楼层
                aMapLocation.getGpsAccuracyStatus();//获取GPS的当前状态


                // During the first build, the camera centres at zoom 17 and a report is sent at
                // once. After hadPostLocation is set, further fixes are ignored until isFirstLoc
                // clears. After the first build, each fix schedules a report 10 seconds later,
                // which runs a refresh pass.
                if (isFirstLoc) {
                    LogUtil.d("onLocationChanged", "初次");

                    if (hadPostLocation) {//已上传过,忽略重复回调
                        return;
                    }
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    Message message = new Message();
                    message.what = TO_POST_LOCATION;
                    mHandler.sendMessage(message);


                } else {
                    LogUtil.d("onLocationChanged", "重复");
                    Message message = new Message();
                    message.what = TO_POST_LOCATION;
                    mHandler.sendMessageDelayed(message, 10 * 1000);
                }
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // A failed fix closes the screen only during the first build. Later failures are
                // just logged, and the last good position stays in use.
                if (isFirstLoc) {
                    loadingDialog.dismiss();
                    Toast.makeText(this, R.string.data_network_error, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    /**
     * 上传自己的地理位置
     */
    private void postLocation(double myLongitude, double myLatitude) {
        // The report body holds the fix, the current local time as yyyy-MM-dd HH:mm:ss, an empty
        // trajectory and the account id. Note that the parameters arrive longitude first.
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", myLatitude);
        map.put("longitude", myLongitude);
        map.put("reportTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        map.put("trajectory", "");
        map.put("userId", FanMiCache.getAccount());
        String json = gson.toJson(map);
        OkGo.<String>post("https://api.example/rice-main-business/user/location/report")//
                .upJson(json)//
                .tag(this)//
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("MapAboutFriendLocation", "个人位置上传成功");

                        // On a refresh, both collections are emptied before the new reply refills
                        // them, so positions from the previous pass do not linger. The markers
                        // themselves are kept.
                        if (!isFirstLoc) {//刷新时
                            //清空集合数据
                            latLngList.clear();
                            latLngObjectMap.clear();
                        }

                        Message message2 = new Message();
                        message2.what = TO_GET_SCATTER_GRAM;
                        mHandler.sendMessage(message2);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed report closes the screen whether or not the first build has
                        // finished.
                        loadingDialog.dismiss();
                        Toast.makeText(MapAboutFriendLocationActivity.this, R.string.data_network_error, Toast.LENGTH_LONG).show();
                        MapAboutFriendLocationActivity.this.finish();
                        LogUtil.d("MapAboutFriendLocation", "个人位置上传失败");
                    }
                });
    }


    /**
     * 获取好友集体分布的情况
     */
    private void getFriendsScattergram() {
        // Asks for the friends' positions for the account and the current role id.
        LogUtil.d("分好友分布", currentUserRoleId);
        OkGo.<String>get("http://api.example/rice-main-business/user/get/frends/location")//
                .tag(this)//
                .params("userId", FanMiCache.getAccount(), new boolean[0])
                .params("roleId", currentUserRoleId, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("分好友分布", response.body());
                        FriendsLocationPicture friendsLocationPicture = gson.fromJson(response.body(), FriendsLocationPicture.class);
                        if (friendsLocationPicture.code == 200) {
                            // Server positions are used only if the account also has stored friend
                            // rows to write them into. Otherwise the code goes to the empty-data
                            // branch.
                            List<FriendDS> storedFriendList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(FriendDS.class);
                            if (friendsLocationPicture.msg.size() > 0 && storedFriendList.size() > 0) {
                                LogUtil.d("分好友分布", "size=" + friendsLocationPicture.msg.size());
                                hadFriendsLocation = true; //有好友分布
                                //得到的列表不处理直接存库
                                for (int i = 0; i < friendsLocationPicture.msg.size(); i++) {
                                    FriendsLocationPicture.MsgBean msgBean = friendsLocationPicture.msg.get(i);
                                    FriendDS friendDS = new FriendDS();
                                    friendDS.latitude = msgBean.latitude + "";
                                    friendDS.longitude = msgBean.longitude + "";
                                    friendDS.accountPhone = msgBean.user.phone;
                                    friendDS.distance = DistanceUtil.getDistance(friendDS.latitude, friendDS.longitude,
                                            myLatitude + "", myLongitude + "") + "";
                                    // Writes the position, phone and distance into every stored
                                    // FriendDS row whose friendId matches.
                                    friendDS.updateAll("friendId=?", msgBean.userId + "");
                                    // With a focused friend, only that friend's point enters
                                    // latLngList and the loop stops at it. Entries before it are
                                    // still written to the database but add no point.
                                    if (adverseAccid != null)
                                        if (adverseAccid.equals("" + friendsLocationPicture.msg.get(i).userId)) {
                                            hadTheFriendData = true;
                                            LatLng latLng = new LatLng(msgBean.latitude, msgBean.longitude);
                                            latLngList.add(latLng);

                                            break;
                                        } else
                                            continue;

                                    latLngList.add(new LatLng(msgBean.latitude, msgBean.longitude));

                                }

                                // Continues to TO_LIMIT_DATA only when no friend is focused or the
                                // focused friend was found. The focused-but-missing case is
                                // handled below.
                                if (adverseAccid == null || hadTheFriendData) {
                                    Message message1 = new Message();
                                    message1.what = TO_LIMIT_DATA;
                                    mHandler.sendMessage(message1);
                                }
                            } else {//拿不到好友的位置分布,只显示个人位置
                                Toast.makeText(MapAboutFriendLocationActivity.this, "暂无好友上传地理位置", Toast.LENGTH_SHORT).show();
                                //这里是空数据时候的逻辑
                                if (adverseAccid == null || hadTheFriendData) {
                                    Message message3 = new Message();
                                    message3.what = TO_GET_MY_DATA;
                                    mHandler.sendMessage(message3);
                                }
                            }

                            // The focused friend was not in the reply, so the user is told and
                            // only the own marker is shown.
                            if (adverseAccid != null && !hadTheFriendData) {
                                Toast.makeText(MapAboutFriendLocationActivity.this, "该好友尚未分享地理位置", Toast.LENGTH_SHORT).show();
                                Message message3 = new Message();
                                message3.what = TO_GET_MY_DATA;
                                mHandler.sendMessage(message3);
                                loadingDialog.dismiss();//请求数据已完成
                            }

                        }
                        // On a code other than 200, no message is sent on, so the chain stops here
                        // after the dialog closes.
                        loadingDialog.dismiss();//请求数据已完成
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request closes the screen.
                        loadingDialog.dismiss();
                        Toast.makeText(MapAboutFriendLocationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * 移动到对应的位置了解该用户的信息
     *
     * @param searchNumber 手机号码或饭米号
     * @return 是否找到该用户
     */
    private boolean moveCamera(String searchNumber) {
        // The first row whose phone or findMeNumber equals the text wins. The camera is centred on
        // it without changing the zoom, and the info panel is filled. Only rows kept by
        // TO_LIMIT_DATA can match.
        if (openMode == FRIEND_MODE) {
            if (friendDSList.size() == 0)
                return false;
            for (int i = 0; i < friendDSList.size(); i++) {
                FriendDS friendDS = friendDSList.get(i);
                if (friendDS.accountPhone.equals(searchNumber)) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(friendDSList.get(i).latitude).doubleValue(), Double.valueOf(friendDSList.get(i).longitude).doubleValue())));
                    showFriendInfo(friendDS);
                    return true;

                } else if (friendDS.findMeNumber.equals(searchNumber)) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(friendDSList.get(i).latitude).doubleValue(), Double.valueOf(friendDSList.get(i).longitude).doubleValue())));
                    showFriendInfo(friendDS);
                    return true;
                }
            }
        } else {
            if (groupMemberDSList.size() == 0)
                return false;

            for (int i = 0; i < groupMemberDSList.size(); i++) {
                GroupMemberDS groupMemberDS = groupMemberDSList.get(i);
                // Group rows may lack a phone, so the phone is null-checked before the comparison.
                if (groupMemberDS.accountPhone != null && groupMemberDS.accountPhone.equals(searchNumber)) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(groupMemberDSList.get(i).latitude).doubleValue(), Double.valueOf(groupMemberDSList.get(i).longitude).doubleValue())));
                    showGroupMemberInfo(groupMemberDS);
                    return true;
                } else if (groupMemberDS.findMeNumber.equals(searchNumber)) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(groupMemberDSList.get(i).latitude).doubleValue(), Double.valueOf(groupMemberDSList.get(i).longitude).doubleValue())));
                    showGroupMemberInfo(groupMemberDS);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the panel for a member. For the own account the panel is made visible but its fields
     * keep their earlier contents. Sex "2" selects the girl style; any other value selects the boy
     * style.
     */
    public void showGroupMemberInfo(GroupMemberDS groupMemberDS) {
        rl_role_info.setVisibility(View.VISIBLE);
        if (!groupMemberDS.userId.equals(FanMiCache.getAccount())) {
            Glide.with(this).load(groupMemberDS.roleHeadUrl).into(headPortrait);
            nickName.setText(groupMemberDS.roleNickName);
            selfText.setText(groupMemberDS.myText);
            distance.setText(groupMemberDS.distance + "km");
            adverseAccidToChat = groupMemberDS.userId;
            adverseRoleIdToChat = groupMemberDS.groupMemberRoleId;

            // In group mode the chatting id is set to the own account rather than a role id.
            userChattingRoleId = FanMiCache.getAccount();
            //处理性别背景以及年龄和性别的展示
            String age = GeneralUtil.getPersonAgeByBirthDate(groupMemberDS.birthDate);
            tv_age.setText(age);
            if (groupMemberDS.sex.equals("2")) {//2是女
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
            } else {
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
            }
        }
    }

    /**
     * A non-null remarkName wins over the role nickname. Sex is an int here, and 2 selects the
     * girl style.
     */
    public void showFriendInfo(FriendDS friendDS) {
        rl_role_info.setVisibility(View.VISIBLE);
        Glide.with(this).load(friendDS.roleHeadUrl).into(headPortrait);
        if (friendDS.remarkName != null)
            nickName.setText(friendDS.remarkName);
        else
            nickName.setText(friendDS.roleNickName);
        selfText.setText(friendDS.myText);
        distance.setText(friendDS.distance + "km");
        // The chat and head-photo clicks in onClick open these ids.
        adverseAccidToChat = friendDS.friendId;
        adverseRoleIdToChat = friendDS.friendRoleId + "";
        userChattingRoleId = friendDS.userRoleId;
        //处理性别背景以及年龄和性别的展示
        String age = GeneralUtil.getPersonAgeByBirthDate(friendDS.birthDate);
        tv_age.setText(age);
        if (friendDS.sex == 2) {//2是女
            sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
        } else {
            sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel_search:
                etSearchContent.setText("");
                break;
            case R.id.iv_chatting://群模式下需先判断对方在群里的状态
                if (openMode == FRIEND_MODE)
                    ChattingActivity.actionStar(MapAboutFriendLocationActivity.this, adverseAccidToChat);
                else {
                    // Looks up the shown member's row in this group. An fDate of "4" opens the
                    // detail screen instead of a chat.
                    List<GroupMemberDS> groupMemberDSs = DataSupport.where("groupId=? and userId=?", groupId, adverseAccidToChat).find(GroupMemberDS.class);
                    GroupMemberDS groupMemberDS = groupMemberDSs.get(0);
                    if ("4".equals(groupMemberDS.fDate))
                        RoleDetailInfoActivity.actionStar(MapAboutFriendLocationActivity.this, adverseAccidToChat);
                    else
                        ChattingActivity.actionStar(MapAboutFriendLocationActivity.this, adverseAccidToChat);
                }
                break;
            case R.id.iv_head_portrait:
                // Opens the details for whoever the panel last showed.
                RoleDetailInfoActivity.actionStar(MapAboutFriendLocationActivity.this, adverseAccidToChat);
                break;
            case R.id.rlTitleBack:
                // The search keyboard is closed before the screen finishes.
                KeyboardUtil.closeKeyboard(etSearchContent, this);
                finish();
                break;
        }
    }


    /**
     * 统计屏幕可视区域内的坐标数量并显示
     */
    private void resetMarks() {
        // Projects each point to screen pixels and counts it as visible only when it is strictly
        // inside the screen, with the edges excluded. This runs after each camera move finishes.
        Projection projection = aMap.getProjection();
        //可视区域所有的定位
        List<LatLng> visibleLatLngList = new ArrayList<>();
        for (int i = 0; i < latLngList.size(); i++) {
            Point point = projection.toScreenLocation(latLngList.get(i));
            if (point.x >= 0 && point.y >= 0 && point.x <= ScreenUtil.screenWidth && point.y <= ScreenUtil.screenHeight)
                if (point.x != 0 && point.y != 0 && point.x != ScreenUtil.screenWidth && point.y != ScreenUtil.screenHeight)
                    visibleLatLngList.add(latLngList.get(i));
            // The count text is recomputed on every loop pass and the last pass stands; with an
            // empty latLngList the text is not touched. The counts start at 1, so the divisions
            // below never divide by zero.
            int groupMemberCount = 1;
            int friendcount = 1;
            if (groupMemberDSList.size() > 0)
                groupMemberCount = groupMemberDSList.size() + 1;//自己也在群里所以要多1
            if (friendDSList.size() > 0)
                friendcount = friendDSList.size() + 1;//自己也在好友列表所以要多1

            int mProportion = 1;//默认比例为1

            // The proportion scales the counts down when latLngList holds more entries than
            // people, using integer division. For example, 3 members give a divisor of 4; with 8
            // points the proportion is 8 / 4 = 2, so 6 visible of 8 shows as 3/4. With 4 points
            // the proportion is 1 and the raw counts are shown.
            if (openMode == GROUP_MODE)
                mProportion = latLngList.size() / groupMemberCount;
            else if (openMode == FRIEND_MODE && latLngList.size() > friendDSList.size())
                mProportion = latLngList.size() / friendcount;
            if (mProportion > 1) {                 //为了显示 当前比例
                tvCurrentShowCount.setText("当前地图人数:" + visibleLatLngList.size() / mProportion + "/" + latLngList.size() / mProportion);
            } else {
                tvCurrentShowCount.setText("当前地图人数:" + visibleLatLngList.size() + "/" + latLngList.size());

            }
        }

    }


    private void startIvCompass(float bearing) {
        // The compass turns opposite to the map bearing, so a bearing of 90 gives 270. Each
        // animation starts from the previous end angle and holds its final angle, so successive
        // turns join up.
        float currentBearing = (360 - bearing);
        Log.d(TAG, "startIvCompass: " + currentBearing);

        rotateAnimation = new RotateAnimation(lastBearing, currentBearing, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // 保持动画结束时的角度
        rotateAnimation.setFillAfter(true);

        ivCompass.startAnimation(rotateAnimation);
        lastBearing = currentBearing;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs while the camera moves. Every moving marker gets the camera bearing as its
        // rotation.
        startIvCompass(cameraPosition.bearing);
        for (int i = 0; i < smoothMoveMarkerList.size(); i++) {
            smoothMoveMarkerList.get(i).setRotate(cameraPosition.bearing);
        }
    }


    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The visible-people count is refreshed only once the move settles.
        resetMarks();
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every marker carries its Integer id as its object. Id 0 is the own marker and hides the
        // panel; any other id looks up the row saved under that id in detailInfoMap, chosen by
        // mode.
        int roleId = (int) marker.getObject();
        LogUtil.d("object", "" + roleId);
        if (roleId != 0) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
            //显示数据具体实现
            if (openMode == FRIEND_MODE)
                showFriendInfo((FriendDS) detailInfoMap.get(roleId));
            else
                showGroupMemberInfo((GroupMemberDS) detailInfoMap.get(roleId));
        } else {
            rl_role_info.setVisibility(View.INVISIBLE);
        }

        return true;
    }


    /**
     * Draws the points from readLatLngs as one line of width 18, textured with the default head
     * image and with a gradient enabled.
     */
    private void addPolylineInPlayGround() {
        List<LatLng> list = readLatLngs();
        List<Integer> colorList = new ArrayList<>();
        aMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.default_head))
                .addAll(list)
                .useGradient(true)
                .width(18));
    }

    /**
     * 读取经纬度数据
     */
    private List<LatLng> readLatLngs() {
        List<LatLng> points = new ArrayList<LatLng>();
        // Each pair is longitude then latitude, so the pair (120.1, 30.2) becomes LatLng(30.2,
        // 120.1). The array is expected to have an even length.
        for (int i = 0; i < coords.length; i += 2) {
            points.add(new LatLng(coords[i + 1], coords[i]));
        }
        return points;
    }


    /**
     * Places a marker at latLng with index as its object and adds it to both marker collections.
     * It clears isFirstLoc once the marker count equals either list's size, or both lists are
     * empty.
     */
    private void initMoveMarker(LatLng latLng, int index) {
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(latLng);
        latLngs.add(latLng);

        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);

        //计算当前位置与坐标点集合之间的最短路径与segID
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, latLng);
        latLngs.set(pair.first, latLng);
        smoothMarker.setPoints(latLngs.subList(pair.first, latLngs.size()));
        smoothMarker.setPoints(latLngs);

//        设置移动的总时长（单位:秒）
        smoothMarker.setTotalDuration(1);
//        开始移动
        smoothMarker.startSmoothMove();
        Marker marker = smoothMarker.getMarker();

        marker.setRotateAngle(0);

        marker.setObject(index);

        smoothMoveMarkerObjectMap.put(smoothMarker, index);
        smoothMoveMarkerList.add(smoothMarker);
        if (smoothMoveMarkerList.size() == friendDSList.size() || smoothMoveMarkerList.size() == groupMemberDSList.size() ||
                friendDSList.size() + groupMemberDSList.size() == 0)
            isFirstLoc = false;
    }

    /**
     * Creates one head marker. userType 0 is the own marker (id 0, own head URL), 1 a friend row
     * (id friendRoleId), and 2 a member row (id parsed from userId). The image, path and id are
     * set only in the Glide callback, so markers enter smoothMoveMarkerList as their images finish
     * loading.
     */
    private void initMoveMarker2(LatLng latLng, int index, int userType) {
        List<LatLng> latLngs = new ArrayList<>();
        // The two points are copies of the target, so the one-second smooth move below has zero
        // length and simply places the marker there.
        latLngs.add(latLng);
        latLngs.add(latLng);

        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);

        String headUrl = null;
        int markerId = 0;
        if (userType == 0) {
            headUrl = myHeadUrl;
            markerId = 0;
        } else if (userType == 1) {
            headUrl = friendDSList.get(index).roleHeadUrl;
            markerId = friendDSList.get(index).friendRoleId;
        } else {
            headUrl = groupMemberDSList.get(index).roleHeadUrl;
            markerId = Integer.parseInt(groupMemberDSList.get(index).userId);
        }
        final int finalMarkerId = markerId;
        // The head is loaded as a 50 x 50 bitmap and drawn into the map head layout. On failure,
        // the same steps run with the default head image, so every requested marker is still
        // added.
        Glide.with(this).asBitmap().load(headUrl).into(new SimpleTarget<Bitmap>(50, 50) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                View inflate = getLayoutInflater().inflate(R.layout.layout_map_user_head, null);
                CircleImageView civHead = inflate.findViewById(R.id.civ_map_head);
                civHead.setImageBitmap(resource);
                smoothMarker.setDescriptor(BitmapDescriptorFactory.fromView(inflate));

                //计算当前位置与坐标点集合之间的最短路径与segID
                Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, latLng);
                latLngs.set(pair.first, latLng);
                List<LatLng> sublist = latLngs.subList(pair.first, latLngs.size());
                smoothMarker.setPoints(sublist);
                smoothMarker.setPoints(latLngs);
//        设置移动的总时长（单位:秒）
                smoothMarker.setTotalDuration(1);
//        开始移动
                smoothMarker.startSmoothMove();
                Marker marker = smoothMarker.getMarker();

                marker.setRotateAngle(0);
                marker.setObject(finalMarkerId);

                smoothMoveMarkerObjectMap.put(smoothMarker, finalMarkerId);
                smoothMoveMarkerList.add(smoothMarker);
//                判断是否为群模式
                if (openMode == GROUP_MODE) {
                    if (hadGroupData) {
                        if (smoothMoveMarkerList.size() == groupMemberDSList.size() + 1) //等于 群成员 + 自己
                            isFirstLoc = false;
                    } else {
                        if (smoothMoveMarkerList.size() == 1)//只有自己一个
                            isFirstLoc = false;
                    }
                } else if (openMode == FRIEND_MODE) {
                    if (adverseAccid != null) {
                        if (hadTheFriendData) {
                            if (smoothMoveMarkerList.size() == 2)
                                isFirstLoc = false;
                        } else {
                            if (smoothMoveMarkerList.size() == 1)//只有自己一个
                                isFirstLoc = false;
                        }
                    } else {
                        if (hadFriendsLocation) {
                            if (smoothMoveMarkerList.size() == friendDSList.size() + 1) //等于 好友 + 自己
                                isFirstLoc = false;
                        } else {
                            if (smoothMoveMarkerList.size() == 1)//只有自己一个
                                isFirstLoc = false;
                        }
                    }
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Repeats onResourceReady's steps, but with the default head bitmap.
                Bitmap defaultHead = BitmapFactory.decodeResource(getResources(), R.drawable.default_head);
                View inflate = getLayoutInflater().inflate(R.layout.layout_map_user_head, null);
                CircleImageView civHead = inflate.findViewById(R.id.civ_map_head);
                civHead.setImageBitmap(defaultHead);
                smoothMarker.setDescriptor(BitmapDescriptorFactory.fromView(inflate));
                //计算当前位置与坐标点集合之间的最短路径与segID
                Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, latLng);
                latLngs.set(pair.first, latLng);
                List<LatLng> sublist = latLngs.subList(pair.first, latLngs.size());
                smoothMarker.setPoints(sublist);
                smoothMarker.setPoints(latLngs);
//        设置移动的总时长（单位:秒）
                smoothMarker.setTotalDuration(1);
//        开始移动
                smoothMarker.startSmoothMove();
                Marker marker = smoothMarker.getMarker();

                marker.setRotateAngle(0);

                marker.setObject(finalMarkerId);

                smoothMoveMarkerObjectMap.put(smoothMarker, finalMarkerId);
                smoothMoveMarkerList.add(smoothMarker);
//                判断是否为群模式
                if (openMode == GROUP_MODE) {
                    if (hadGroupData) {
                        if (smoothMoveMarkerList.size() == groupMemberDSList.size() + 1) //等于 群成员 + 自己
                            isFirstLoc = false;
                    } else {
                        if (smoothMoveMarkerList.size() == 1)//只有自己一个
                            isFirstLoc = false;
                    }
                } else if (openMode == FRIEND_MODE) {
                    if (adverseAccid != null) {
                        if (hadTheFriendData) {
                            if (smoothMoveMarkerList.size() == 2)
                                isFirstLoc = false;
                        } else {
                            if (smoothMoveMarkerList.size() == 1)//只有自己一个
                                isFirstLoc = false;
                        }
                    } else {
                        if (hadFriendsLocation) {
                            if (smoothMoveMarkerList.size() == friendDSList.size() + 1) //等于 好友 + 自己
                                isFirstLoc = false;
                        } else {
                            if (smoothMoveMarkerList.size() == 1)//只有自己一个
                                isFirstLoc = false;
                        }
                    }
                }
            }
        });
    }


    private View getInfoWindowView(Marker marker) {
        // Built on the first call and reused for every marker: black title and snippet text on the
        // layout's background.
        if (infoWindowLayout == null) {
            infoWindowLayout = new LinearLayout(this);
            infoWindowLayout.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(this);
            snippet = new TextView(this);
            title.setTextColor(Color.BLACK);
            snippet.setTextColor(Color.BLACK);

            infoWindowLayout.setBackgroundResource(R.drawable.shape_4_ff2b4f_kong);
            infoWindowLayout.addView(title);
            infoWindowLayout.addView(snippet);
        }

        return infoWindowLayout;
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
