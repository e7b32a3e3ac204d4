/*
 * Shows a received SOS request: a map with the user's own position and the sender's, the sender's
 * reverse-geocoded address, and a playable list of the sender's voice clips. onCreate reads the
 * sos code from the notification, starts continuous location updates and asks the server for the
 * request detail. It repeats that request ten seconds after each success or failure, but not after
 * a non-200 code. Each response stores both positions in latLngObjectMap under key 0 (own) and key
 * 1 (sender) and posts TO_INIT_SCALE to mHandler. Until two smooth markers exist, that message
 * fits the camera and creates markers; after that it slides the existing markers to the new
 * positions. New voice URLs are downloaded one after another and put at the top of the list.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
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
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.SOSAudioBean;
import com.veltazo.app.fm.bean.SOSDetailInfo;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SOSDetailInfoActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener, LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener, OnPlayListener {


    @BindView(R.id.mv_gd)
    MapView mapView;
    /**
     * Stays true until initMoveMarker has created two smooth markers. It decides whether the
     * camera follows location fixes and whether a poll response rebuilds markers or moves them.
     */
    private boolean isFirstLoc = true; // 是否首次定位

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private AMap aMap;
    private double myLongitude = 0;
    private double myLatitude = 0;
    LinearLayout infoWindowLayout;
    TextView title;
    TextView snippet;
    /**
     * Both callbacks return the same lazily built layout from getInfoWindowView.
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
     * Index 0 holds the user's own 50x50 head bitmap and index 1 holds the sender's; getHeadView
     * reads them when a marker is created.
     */
    private SparseArray<Bitmap> bitmapSparseArray = new SparseArray<>();
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Filled by initMoveMarker, in creation order, and walked by REFRESH_MOVE_MAKER and
     * onCameraChange.
     */
    private List<SmoothMoveMarker> smoothMoveMarkerList = new ArrayList<>();
    /**
     * Points fed to initScale for the camera bounds: the own position (when known) and the
     * sender's latest position.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    private List<SOSAudioBean> sosAudioBeanList;
    private Map<Integer, Object> detailInfoMap = new HashMap<>();
    /**
     * The what codes for messages on mHandler; the handler switches on TO_INIT_MOVE_MARKER_DATA,
     * TO_INIT_SCALE and REFRESH_MOVE_MAKER.
     */
    private static final int TO_POST_LOCATION = 0;
    private static final int TO_GET_SCATTER_GRAM = 1;
    private static final int TO_LIMIT_DATA = 2;
    private static final int REFRESH_MOVE_MAKER = 3;
    private static final int TO_GET_MY_DATA = 4;
    private static final int TO_ADD_MY_LAT_LAG = 5;
    private static final int TO_INIT_SCALE = 6;
    private static final int TO_INIT_MOVE_MARKER_DATA = 7;

    private Handler mHandler;
    /**
     * The latest sender coordinates, taken from the last entry of each server response.
     */
    private double adverseLat;
    private double adverseLot;

    private GeocodeSearch geocodeSearch;
    private String sosCode;
    private CustomNotification customNotification;
    private String sosName;
    private String sosHead;
    /**
     * The local path of the clip last tapped; onBind uses it to highlight that row.
     */
    private String currentUrl;
    /**
     * The path last started, so a second tap on a playing clip stops it rather than restarting it.
     */
    private String lastUrl;
    private AudioPlayer audioPlayer;

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rcvAudio)
    RecyclerView rcvAudio;
    private AudioAdapter audioAdapter;
    @BindView(R.id.tvAudioHint)
    TextView tvAudioHint;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.ivCompass)
    ImageView ivCompass;

    private RotateAnimation rotateAnimation;
    private Bundle savedInstanceState;


    /**
     * The notification travels as a serializable extra under "CustomNotification"; initData reads
     * it back with the same key.
     */
    public static void actionStar(Context context, CustomNotification customNotification) {
        Intent intent = new Intent(context, SOSDetailInfoActivity.class);
        intent.putExtra("CustomNotification", customNotification);
        context.startActivity(intent);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sosdetail_info);

        // Kept so that initGaoDe can pass it on to mapView.onCreate.
        this.savedInstanceState = savedInstanceState;
        loadingDialog.show();
        // Must run first: it binds the views and creates mHandler, and initUI and the request both
        // depend on them.
        initData();
        initUI();
        initEvent();
        // The map and location client come after binding because mapView is a bound view.
        initGaoDe(savedInstanceState);
        // Called last because it needs sosCode from initData, geocodeSearch from initEvent and
        // mHandler.
        requestSOSDetailInfoByServer(loadingDialog);
    }

    @Override
    protected void initUI() {
        tvTitleBackTxt.setText("SOS求助详情");
        rcvAudio.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; downloaded clips are inserted into this same list and then pushed to the
        // adapter.
        sosAudioBeanList = new ArrayList<>();
        audioAdapter = new AudioAdapter();
        audioAdapter.add(sosAudioBeanList);
        rcvAudio.setAdapter(audioAdapter);
    }

    @Override
    protected void onStop() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 销毁定位客户端，同时销毁本地定位服务。
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
        // Cancels every OkGo request tagged with this activity, including the detail poll, the
        // clip downloads and the head downloads.
        OkGo.getInstance().cancelTag(this);
        // Drops any pending marker messages so that none runs against a destroyed map.
        mHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    private void initGaoDe(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        //获取地图对象 初始化地图控制器对象
        aMap = mapView.getMap();
        UiSettings settings = aMap.getUiSettings();

        // With this activity as the location source, the map calls activate/deactivate when the
        // my-location layer set on the next line turns on or off.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setOnMarkerClickListener(this);

        aMap.setOnCameraChangeListener(this);

        settings.setZoomControlsEnabled(false);
        MapsInitializer.loadWorldGridMap(true);
        initLoc();
    }

    /**
     * 初始化缩放级别
     */
    private void initScale() {

        // Fits the camera so that every point in latLngList is visible, with 100 pixels of
        // padding. It runs only through TO_INIT_SCALE while isFirstLoc is true.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int i = 0; i < latLngList.size(); i++) {
            builder.include(latLngList.get(i));
        }

        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    /**
     * Starts continuous high-accuracy location with a 30 s interval and timeout. Each fix arrives
     * in onLocationChanged and updates myLatitude/myLongitude for the next poll.
     */
    private void initLoc() {

        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为持续定位
        mLocationOption.setOnceLocation(false);
        //设置不等待设备wifi刷新
        mLocationOption.setOnceLocationLatest(false);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置允许模拟位置
        mLocationOption.setMockEnable(true);
        mLocationOption.setHttpTimeOut(30000);
        //设置定位间隔30秒
        mLocationOption.setInterval(30000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }


    /**
     * Pass the loading dialog for the first call only; the polls pass null, so they show no dialog
     * and dismiss none.
     */
    private void requestSOSDetailInfoByServer(LoadingDialog loading) {
        if (loading != null) {
            loading.show();
        }
        LogUtil.d("SOSDetailInfo", sosCode);
        OkGo.<String>get("http://www.app.example/rice-main-business/sos/user/singal/view").tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("sosCode", sosCode).execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                final SOSDetailInfo sosDetailInfo = gson.fromJson(response.body(), SOSDetailInfo.class);
                LogUtil.d("SOSDetailInfo", response.body());
                LogUtil.d("SOSDetailInfo", gson.toJson(latLngList));
                // On any code other than 200 the else branch shows a toast and starts no follow-up
                // thread, so polling ends there.
                if (sosDetailInfo.code == 200) {
                    if (sosDetailInfo.msg != null && sosDetailInfo.msg.size() > 0) {
                        final Message message = new Message();
                        message.what = TO_INIT_SCALE;

                        // After both markers exist, each poll rebuilds the point list and map from
                        // scratch. Before that, latLngList keeps growing, but the map puts under
                        // keys 0 and 1 simply overwrite.
                        if (!isFirstLoc) {
                            latLngList.clear();
                            latLngObjectMap.clear();
                        }

                        // A latitude of exactly 0 means no fix yet, so only key 1 is set. With one
                        // marker, isFirstLoc stays true and a later poll adds key 0.
                        if (myLatitude != 0) {
                            LatLng latLng = new LatLng(myLatitude, myLongitude);
                            latLngList.add(latLng);
                            latLngObjectMap.put(0, latLng);
                        }

                        // The last element of msg is the sender's current position; with three
                        // entries, index 2 supplies both coordinates.
                        adverseLat = sosDetailInfo.msg.get(sosDetailInfo.msg.size() - 1).sosIat;
                        adverseLot = sosDetailInfo.msg.get(sosDetailInfo.msg.size() - 1).sosLog;
                        LatLng latLng = new LatLng(adverseLat, adverseLot);
                        latLngList.add(latLng);
                        latLngObjectMap.put(1, latLng);
                        // Sent only after both keys are in latLngObjectMap, because the handler
                        // reads that map.
                        mHandler.sendMessage(message);
                        LatLonPoint latLonPoint = new LatLonPoint(sosDetailInfo.msg.get(sosDetailInfo.msg.size() - 1).sosIat,
                                sosDetailInfo.msg.get(sosDetailInfo.msg.size() - 1).sosLog);
                        // Reverse-geocodes the sender's position within a 500 radius; the address
                        // arrives in onRegeocodeSearched.
                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
                        geocodeSearch.getFromLocationAsyn(query);
                        List<String> newUrlList = new ArrayList<>();
                        List<String> newDateList = new ArrayList<>();
                        // audioUrlList remembers URLs across polls, so each clip is fetched once.
                        // For example, poll one lists [a, b] and both download; poll two lists [a,
                        // b, c] and only c downloads. Entries without a voice URL are skipped.
                        for (int i = 0; i < sosDetailInfo.msg.size(); i++) {
                            if (sosDetailInfo.msg.get(i).sosVoice != null) {
                                if (!audioUrlList.contains(sosDetailInfo.msg.get(i).sosVoice)) {
                                    audioUrlList.add(sosDetailInfo.msg.get(i).sosVoice);
                                    newUrlList.add(sosDetailInfo.msg.get(i).sosVoice);
                                    newDateList.add(sosDetailInfo.msg.get(i).sosDate);
                                }
                            }
                        }

                        if (newUrlList.size() > 0) {
                            downLoadAudioFile(newUrlList, newDateList, 0);
                        }

                    }
                    // Waits ten seconds on a plain thread and then polls again without a dialog.
                    // The isFinishing check is what ends the loop once the activity closes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(10000);
                                if (!isFinishing()) requestSOSDetailInfoByServer(null);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    Toast.makeText(SOSDetailInfoActivity.this, "对方已取消求助", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed whatever the code was, which ends the initial loading
                // state.
                if (loading != null) {
                    loading.dismiss();
                }
            }


            @Override
            public void onError(Response<String> response) {
                if (loading != null) {
                    loading.dismiss();
                }
                Toast.makeText(SOSDetailInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                // A failed request is retried on the same ten-second schedule as a successful one.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(10000);
                            if (!isFinishing()) requestSOSDetailInfoByServer(null);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Created in initData before the first request; it holds every voice URL already downloaded or
     * in progress.
     */
    private List<String> audioUrlList;

    /**
     * Downloads newUrlList one entry at a time, starting the next only when the current one
     * finishes, with or without success. index must be within both lists, and newDateList must
     * line up with newUrlList.
     */
    private void downLoadAudioFile(final List<String> newUrlList, final List<String> newDateList, final int index) {
        OkGo.<File>get(newUrlList.get(index)).tag(this).execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                LogUtil.d("sos", "语音下载成功");
                final SOSAudioBean sosAudioBean = new SOSAudioBean();
                sosAudioBean.url = response.body().getAbsolutePath();
                sosAudioBean.upLoadTime = newDateList.get(index);
                // Each clip goes in at position 0, so later clips sit above earlier ones: new [a,
                // b] shows b then a.
                sosAudioBeanList.add(0, sosAudioBean);
                audioAdapter.replace(sosAudioBeanList);
                tvAudioHint.setVisibility(View.GONE);
                // Stops after the last index, so each call of this chain downloads each URL once.
                if (index != newUrlList.size() - 1) {
                    downLoadAudioFile(newUrlList, newDateList, index + 1);
                }
            }

            @Override
            public void onError(Response<File> response) {
                LogUtil.d("sos", "语音下载失败");
                // Removing the URL makes a later poll treat it as new, so the download is retried
                // then.
                audioUrlList.remove(newUrlList.get(index));
                if (index != newUrlList.size() - 1) {
                    downLoadAudioFile(newUrlList, newDateList, index + 1);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Any result code other than 1000, or a missing result or address, leaves the address text
        // unchanged.
        if (i != 1000 || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        String adressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        tvAddress.setText("地址：" + adressName);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    @Override
    protected void initData() {
        // Binds this activity's @BindView fields; initUI and initGaoDe rely on it.
        ButterKnife.bind(this);
        customNotification = (CustomNotification) getIntent().getSerializableExtra("CustomNotification");
        audioPlayer = new AudioPlayer(this);
        JSONObject jsonObject = null;
        try {
            // Reads sosCode, nickName and image from value.sosMsgDto in the notification JSON. If
            // the JSON fails to parse, all three stay null.
            jsonObject = new JSONObject(customNotification.getContent());
            sosCode = jsonObject.getJSONObject("value").getJSONObject("sosMsgDto").getString("sosCode");
            sosName = jsonObject.getJSONObject("value").getJSONObject("sosMsgDto").getString("nickName");
            sosHead = jsonObject.getJSONObject("value").getJSONObject("sosMsgDto").getString("image");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        audioUrlList = new ArrayList<>();
        // Needs customNotification, already read above, for the sender's id.
        getDetailRoleHead();

        // Built during onCreate, so its messages run on the main thread, where the map and marker
        // calls are made.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case TO_INIT_MOVE_MARKER_DATA:
                        for (Map.Entry<Integer, LatLng> entry : latLngObjectMap.entrySet()) {
                            // The map's values are the keys 0/1, so containsValue skips any key
                            // that already has a marker. If only key 1 has one, only key 0 is
                            // created.
                            if (!smoothMoveMarkerObjectMap.containsValue(entry.getKey())) {
                                initMoveMarker(entry.getValue(), entry.getKey());
                            }
                        }
                        break;
                    case TO_INIT_SCALE:
                        // In the first phase the camera is fitted and then markers are made; in
                        // the later phase the existing markers are moved.
                        if (isFirstLoc) {
                            initScale();
                            Message message = new Message();
                            message.what = TO_INIT_MOVE_MARKER_DATA;
                            mHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = REFRESH_MOVE_MAKER;
                            mHandler.sendMessage(message);
                        }
                        break;
                    case REFRESH_MOVE_MAKER:
                        LogUtil.d("刷新时间", "开始刷新");
                        // For each marker, builds a two-point path of copies of its key's newest
                        // position, then swaps the copy nearest the marker for the marker's
                        // current spot. The result is a path from where the marker is now to where
                        // it should be.
                        for (int i = 0; i < smoothMoveMarkerList.size(); i++) {
                            SmoothMoveMarker smoothMoveMarker = smoothMoveMarkerList.get(i);
                            Integer moveMarkerKey = (Integer) smoothMoveMarkerObjectMap.get(smoothMoveMarker);
                            LogUtil.d("刷新时间", smoothMoveMarker.getPosition().latitude + "");
                            LogUtil.d("刷新时间", smoothMoveMarker.getPosition().longitude + "");
                            List<LatLng> points = new ArrayList<>();
                            LogUtil.d("刷新时间", new Gson().toJson(latLngObjectMap));
                            LatLng latLng = latLngObjectMap.get(moveMarkerKey);
                            LogUtil.d("刷新时间", new Gson().toJson(latLng));
                            points.add(latLngObjectMap.get(moveMarkerKey));
                            points.add(latLngObjectMap.get(moveMarkerKey));
                            smoothMoveMarker.setRotate(0);
                            // Example: a marker at A with new point B gives [B, B]; the nearest
                            // copy becomes A, giving a path from A to B.
                            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, smoothMoveMarker.getPosition());
                            if (pair != null) {
                                points.set(pair.first, smoothMoveMarker.getPosition());
                                smoothMoveMarker.setPoints(points.subList(pair.first, points.size()));
                                // This second call overrides the sub-list set just before, so the
                                // move follows both points.
                                smoothMoveMarker.setPoints(points);
                                // A duration of 1 makes the marker slide quickly to the new
                                // position.
                                smoothMoveMarker.setTotalDuration(1);
                                smoothMoveMarker.startSmoothMove();
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Loop pass 0 fetches the user's own head picture, using the URL stored with the account's
     * default role. Pass 1 fetches the sender's, from a local friend record if there is one and
     * otherwise from the image in the notification.
     */
    private void getDetailRoleHead() {
        for (int i = 0; i < 2; i++) {
            String url;
            if (i == 0) {
                List<RoleInfoDS> roleInfoDSList = DataSupport.where("roleId=?"
                        , DataSupport.where("userId=?"
                                , FanMiCache.getAccount()).find(AccountDS.class).get(0)
                                .defalutRoleId).find(RoleInfoDS.class);
                url = roleInfoDSList.get(0).roleHeadUrl;
            } else {
                // A stranger with no FriendDS row falls back to sosHead, which is null when the
                // notification JSON failed to parse; a null URL skips the download.
                List<FriendDS> friendDSList = DataSupport.where("friendId=?", customNotification.getFromAccount()).find(FriendDS.class);
                if (friendDSList.size() > 0) {
                    url = friendDSList.get(0).roleHeadUrl;
                } else {
                    url = sosHead;
                }
            }

            if (url != null) {
                final int finalI = i;
                OkGo.<Bitmap>get(url).tag(this).execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        if (response.code() == 200) {
                            LogUtil.d("sos", "下载成功");
                            LogUtil.d("bitmap大小", response.body().getByteCount() + "");
                            // Downscales any source size to 50x50 with the same config by drawing
                            // it into the full target rect. The original is then recycled.
                            Bitmap bitmap = Bitmap.createBitmap(50, 50, response.body().getConfig());
                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawBitmap(response.body(), null, new
                                    Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
                            // Markers take their picture only when they are created, so a head
                            // that arrives after that leaves the default image in place.
                            bitmapSparseArray.put(finalI, bitmap);
                            response.body().recycle();
                        }
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        LogUtil.d("sos", "下载失败");
                    }
                });
            }
        }
    }

    /**
     * The compass angle of the last animation, used as the start angle of the next.
     */
    private float lastBearing = 0;

    /**
     * Keeps every smooth marker rotated to match the current camera bearing and turns the compass
     * with it.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        startIvCompass(cameraPosition.bearing);
        for (int i = 0; i < smoothMoveMarkerList.size(); i++) {
            smoothMoveMarkerList.get(i).setRotate(cameraPosition.bearing);
        }
    }

    private void startIvCompass(float bearing) {
        // Turns the compass against the map: a bearing of 90 gives 270, and an animation from the
        // last angle to 270.
        float currentBearing = 360 - bearing;
        rotateAnimation = new RotateAnimation(lastBearing,
                currentBearing,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        // Keeps the end angle after the animation stops, so the next animation starts where this
        // one ended.
        rotateAnimation.setFillAfter(true);
        ivCompass.startAnimation(rotateAnimation);
        lastBearing = currentBearing;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * Creates a marker that stays at latLng, by giving it a two-point path of the same point, and
     * tags it with key (0 own, 1 sender). The second marker ends the first phase.
     */
    private void initMoveMarker(LatLng latLng, int key) {

        List<LatLng> points = new ArrayList<>();
        points.add(latLng);
        points.add(latLng);
        SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(aMap);
        smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromView(getHeadView(key)));
        // 取轨迹点的第一个点 运动到第二个点 结束
        LatLng drivePoint = latLng;
        // With both points equal to drivePoint, pair.first picks one copy, and the path stays a
        // single spot.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        smoothMoveMarker.setPoints(points.subList(pair.first, points.size()));
        smoothMoveMarker.setPoints(points);

        smoothMoveMarker.setTotalDuration(1);
        smoothMoveMarker.startSmoothMove();
        Marker marker = smoothMoveMarker.getMarker();
        marker.setRotateAngle(0);
        // The key is stored both on the marker and in smoothMoveMarkerObjectMap;
        // REFRESH_MOVE_MAKER uses the map to find the marker's new position.
        marker.setObject(key);
        smoothMoveMarkerObjectMap.put(smoothMoveMarker, key);
        smoothMoveMarkerList.add(smoothMoveMarker);
        if (smoothMoveMarkerList.size() == 2) {
            isFirstLoc = false;
        }
    }

    /**
     * Centres the map on the tapped marker. Returning true stops the map's default handling of the
     * tap.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        return true;
    }

    private View getInfoWindowView(Marker marker) {
        // One layout is created and reused for every marker, so all info windows share the same
        // title and snippet views.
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

    /**
     * The map hands its location listener over here when the location layer is on; deactivate
     * clears it.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;

    }

    private OnLocationChangedListener mListener;

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * Draws a textured gradient polyline through the points that readLatLngs returns.
     */
    private void addPolylineInPlayGround() {
        List<LatLng> list = readLatLngs();
        List<LatLng> pllineLatLng = new ArrayList<>();
        aMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.default_head)) // 设置线段的自定义 bitmap 描述
                .addAll(list)
                .useGradient(true) // 设置线段使用分段设置的颜色进行绘制
                .width(18)); // 设置线段的宽度
    }

    /**
     * Flat pairs of longitude then latitude, read two at a time by readLatLngs.
     */
    private double[] coords = {};

    private List<LatLng> readLatLngs() {

        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < coords.length; i += 2) {
            // Each pair is stored longitude first, so {lon, lat} becomes LatLng(lat, lon).
            points.add(new LatLng(coords[i + 1], coords[i]));
        }
        return points;
    }


    /**
     * Maps each smooth marker to its key, 0 or 1.
     */
    private Map<SmoothMoveMarker, Object> smoothMoveMarkerObjectMap = new HashMap<>();
    /**
     * The newest position for each key: 0 for the user, 1 for the sender.
     */
    private Map<Integer, LatLng> latLngObjectMap = new HashMap<>();


    /**
     * Key 0 gets the user's own head view; any other key gets the sender's head from
     * bitmapSparseArray index 1, or the default head if that bitmap has not arrived.
     */
    public View getHeadView(int id) {
        if (id == 0) {
            return getMyHeadView();
        } else {
            View view = getLayoutInflater().inflate(R.layout.layout_map_user_head, null);
            CircleImageView circleImageView = view.findViewById(R.id.civ_map_head);
            Bitmap bitmap = bitmapSparseArray.get(1);
            if (bitmap != null) {
                circleImageView.setImageBitmap(bitmap);
            } else {
                circleImageView.setImageBitmap(BitmapFactory.decodeResource(this.getResources()
                        , R.drawable.default_head));
            }
            return view;
        }
    }


    public View getMyHeadView() {
        View view = getLayoutInflater().inflate(R.layout.layout_map_user_head, null);
        CircleImageView circleImageView = view.findViewById(R.id.civ_map_head);

        Bitmap bitmap = bitmapSparseArray.get(0);
        if (bitmap != null) {
            circleImageView.setImageBitmap(bitmap);
        } else {
            circleImageView.setImageBitmap(BitmapFactory.decodeResource(this.getResources()
                    , R.drawable.default_head));
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
        }
    }


    @Override
    public void onPlaying(long l) {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                LogUtil.d("onLocationChanged", "成功");

                //解析定位结果
                String result = amapLocation.getLocationType() + "";
                // Only these two values leave this method; the next poll uses them as the own
                // position under key 0.
                myLatitude = amapLocation.getLatitude();
                myLongitude = amapLocation.getLongitude();
                String acc = amapLocation.getAccuracy() + "";
                String address = amapLocation.getAddress();
                String cou = amapLocation.getCountry();
                String pro = amapLocation.getProvince();

                String city = amapLocation.getCity();
                String dis = amapLocation.getDistrict();
                String str = amapLocation.getStreet();
                String stress = amapLocation.getStreetNum();

                String citycode = amapLocation.getCityCode();
                String adcode = amapLocation.getAdCode();
                String diandian = amapLocation.getAoiName();
                String buildid = amapLocation.getBuildingId();
                int floor = amapLocation.getFloor();
                String indoor = amapLocation.getGpsAccuracyStatus() + "";

                // While fewer than two markers exist, each fix zooms to level 17 and centres on
                // the user. After that the camera no longer follows.
                if (isFirstLoc) {
                    LogUtil.d("onLocationChanged", "初次");
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(),
                            amapLocation.getLongitude())));
                }
            } else {

                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Every row uses item_sos_audio and is bound by AudioHolder.
     */
    private class AudioAdapter extends RecyclerAdapter<SOSAudioBean> {

        @Override
        protected ViewHolder<SOSAudioBean> onCreateViewHolder(View root, int viewType) {
            return new AudioHolder(root);
        }

        @Override
        protected int getItemViewType(int position, SOSAudioBean sosAudioBean) {
            return R.layout.item_sos_audio;
        }
    }

    class AudioHolder extends RecyclerAdapter.ViewHolder<SOSAudioBean> {

        @BindView(R.id.ivAudioIcon)
        ImageView ivAudioIcon;
        @BindView(R.id.tvAudioTime)
        TextView tvAudioTime;
        @BindView(R.id.rlRoot)
        View rlRoot;

        public AudioHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(SOSAudioBean audioBean) {
            // The row whose path equals currentUrl gets the highlight background, and all other
            // rows get the grey one.
            if (audioBean.url.equals(currentUrl)) {
                rlRoot.setBackgroundResource(R.color.color_ffffff);
            } else {
                rlRoot.setBackgroundResource(R.color.color_999);
            }
            tvAudioTime.setText(audioBean.upLoadTime);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentUrl = audioBean.url;
                    // Tapping the clip that was last started while it plays stops it. Any other
                    // tap plays the tapped clip's local file on the music stream.
                    if (audioPlayer.isPlaying() && currentUrl.equals(lastUrl)) {
                        audioPlayer.stop();
                    } else {
                        audioPlayer.setDataSource(currentUrl);
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                        lastUrl = audioBean.url;
                    }
                    // Rebinds every row so that the highlight moves to the row just tapped.
                    audioAdapter.notifyDataSetChanged();
                }
            });
        }
    }

}
