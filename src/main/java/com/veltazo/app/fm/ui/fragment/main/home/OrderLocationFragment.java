/*
 * Shows an AMap map view centred on the device's position, taken from a single high-accuracy
 * location fix. onCreateView binds the map view, then initGaoDe passes the saved state to the
 * MapView, registers this fragment as the map's LocationSource and starts a new
 * AMapLocationClient. The fix arrives in onLocationChanged, which passes it to the listener the
 * map supplied through activate and moves the camera there. onAttach copies the order and
 * coordinates from a MyDetailTaskInfoActivity host, and the lifecycle methods forward resume,
 * pause and destroy to the MapView and release the client.
 */
package com.veltazo.app.fm.ui.fragment.main.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.service.SingleOrderInfo;
import com.veltazo.app.fm.ui.activity.main.find.service.myTask.MyDetailTaskInfoActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

public class OrderLocationFragment extends BaseFragment implements LocationSource,AMapLocationListener {

    @BindView(R.id.mvInfo)
    MapView mvInfo;

    private AMap map;
    private UiSettings mUiSettings;//定义一个UiSettings对象

    private Gson gson;
    /**
     * Set in onCreate and replaced in onSaveInstanceState; onCreateView passes its own bundle
     * parameter to the map, not this field.
     */
    private Bundle savedInstanceState;

    /**
     * Set in onAttach only when the host is MyDetailTaskInfoActivity; otherwise it stays null, as
     * do latitude and longitude.
     */
    private SingleOrderInfo.MsgBean detailTaskInfo;
    private String latitude;
    private String longitude;

    //声明定位客户端对象
    private AMapLocationClient aMapLocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption aMapLocationClientOption;
    //声明mListener对象，定位监听器
    private OnLocationChangedListener mListener;
    // 是否首次定位
    private boolean isFirstLoc = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_order_location_fragment,container,false);

        initData();
        initUI(root);
        initEvent();
        // Must follow initUI, because it uses mvInfo, which ButterKnife binds there.
        initGaoDe(savedInstanceState);

        return root;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected void initData() {

        gson = new Gson();
    }

    private void initGaoDe(Bundle savedInstanceState){
        // The MapView needs onCreate with the saved state before getMap is called and before it
        // receives onResume.
        mvInfo.onCreate(savedInstanceState);
        map = mvInfo.getMap();
        //获得UiSettings类
        mUiSettings = map.getUiSettings();
        //隐藏定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        //设置定位监听
        map.setLocationSource(this);
        // 是否可触发定位并显示定位层
        map.setMyLocationEnabled(true);

        // 隐藏缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        //初始化定位
        initLoc();
    }

    /**
     * 初始化定位
     *
     */
    private void initLoc(){
        // Stops and destroys any earlier client, so repeated calls leave only one client running.
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
        }
        // The client is built from getActivity, so the fragment must already be attached when this
        // runs.
        aMapLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        aMapLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        aMapLocationClientOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 只定位一次
        aMapLocationClientOption.setOnceLocation(true);
        // 获取最新的定位结果
        aMapLocationClientOption.setOnceLocationLatest(true);
        // 最低间隔时间
        aMapLocationClientOption.setInterval(1000);
        // 设置开启返回地址
        aMapLocationClientOption.setNeedAddress(true);
        // 设置是否允许模拟软件Mock位置的结果,为true则允许
        aMapLocationClientOption.setMockEnable(true);
        // 设置定位请求超时时间
        aMapLocationClientOption.setHttpTimeOut(20000);
        // 关闭缓存功能
        aMapLocationClientOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        //启动定位
        aMapLocationClient.startLocation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // With any other host activity, the three fields keep their null defaults.
        if (getActivity() instanceof MyDetailTaskInfoActivity){
            detailTaskInfo = ((MyDetailTaskInfoActivity)getActivity()).getDetailTaskInfo();

            latitude = ((MyDetailTaskInfoActivity)getActivity()).getLatitude();
            longitude = ((MyDetailTaskInfoActivity)getActivity()).getLongitude();
        }
    }

    /**
     * 重写生命周期，以管理MapView
     */
    @Override
    public void onResume() {
        super.onResume();

        // The MapView does not follow the fragment lifecycle by itself, so each callback is
        // forwarded to it.
        mvInfo.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mvInfo.onPause();
    }

    @Override
    public void onDestroy() {
        // The map is destroyed first, then the location client is stopped and released. Setting it
        // to null means a later initLoc sees no old client to tear down.
        mvInfo.onDestroy();
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only keeps a reference to the bundle; nothing is written into it here.
        this.savedInstanceState = outState;

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 定位回调函数
     * @param aMapLocation  定位回调信息
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only error code 0 counts as success. Any other code is logged with its message, and the
        // map is left unchanged.
        if (aMapLocation != null){
            if (aMapLocation.getErrorCode() == 0){
                // 定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();// 定位类型
                aMapLocation.getLatitude();// 获取纬度
                aMapLocation.getLongitude();// 获取经度
                aMapLocation.getAccuracy();// 获取精度信息
                aMapLocation.getAddress(); //地址，如果option中设置isNeedAddress为false，则没有此结果，
                // 网络定位结果中会有地址信息，GPS 定位不返回地址信息。
                aMapLocation.getCountry();// 国家信息
                aMapLocation.getProvince();// 省信息
                aMapLocation.getCity();// 城市信息
                aMapLocation.getDistrict();// 城区信息
                aMapLocation.getStreet();// 街道信息
                aMapLocation.getStreetNum();// 街道门牌号信息
                aMapLocation.getCityCode();// 城市编码
                aMapLocation.getAdCode();// 地区编码
                aMapLocation.getAoiName(); //获取当前定位点的AOI信息
                aMapLocation.getBuildingId(); //获取当前室内定位的建筑物Id
                aMapLocation.getFloor(); //获取当前室内定位的楼层
                aMapLocation.getGpsAccuracyStatus(); //获取GPS的当前状态

                // mListener is non-null only between activate and deactivate. Passing the location
                // to it lets the map draw its own location layer.
                if (mListener != null){
                    // 显示系统定位层
                    mListener.onLocationChanged(aMapLocation);
                }

                // isFirstLoc stays true, so this runs on every successful fix. The zoom is set to
                // 17 first, then the camera moves to the fix's latitude and longitude. With
                // setOnceLocation(true) in initLoc, each started client delivers one fix.
                if (isFirstLoc){
                    // 设置缩放等级
                    map.moveCamera(CameraUpdateFactory.zoomTo(17));
                    // 将地图移动到定位点
                    map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                }
            }
            else{
                // 显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError","location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map supplies this listener after setLocationSource and setMyLocationEnabled(true).
        // onLocationChanged uses it to update the location layer.
        this.mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {

        // After this, onLocationChanged still moves the camera but no longer updates the location
        // layer.
        this.mListener = null;
    }
}
