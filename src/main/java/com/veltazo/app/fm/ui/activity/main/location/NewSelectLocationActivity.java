/*
 * Shows places near a given coordinate so the user can pick one, then broadcasts the choice. The
 * launcher passes the coordinate and a posting flag as intent extras, and initData reads them.
 * initUI then starts an asynchronous reverse-geocode query, and its callback appends the nearby
 * places to the list. Tapping a row posts a LocationEvent on the default EventBus and closes the
 * screen; the event type depends on the posting flag. When posting, a null entry heads the list
 * and stands for choosing no location.
 */
package com.veltazo.app.fm.ui.activity.main.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.eventBus.LocationEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置：列出给定坐标附近的地点。发动态时（isToPost）多一项“不显示位置”，
 * 选中后发出 LocationEvent 100（发动态）或 200（附近动态定位）
 */
public class NewSelectLocationActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private boolean isToPost;
    private double latitude, longitude;
    private PoiAdapter poiAdapter;

    /**
     * The extra keys written here must match the ones read in initData.
     */
    public static void actionStar(Context context, boolean isToPost, double latitude, double longitude) {
        Intent intent = new Intent(context, NewSelectLocationActivity.class);
        intent.putExtra("isToPost", isToPost);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_location);
        // initData must run before initUI, because initUI reads isToPost and the coordinate to
        // build the list and the query.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {
        isToPost = getIntent().getBooleanExtra("isToPost", false);
        // A missing extra falls back to 0, so the query would then be centred on latitude 0,
        // longitude 0.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
    }

    @Override
    protected void initUI() {
        ((TextView) findViewById(R.id.tvTitleBackTxt)).setText("所在位置");
        RecyclerView rcvLocation = (RecyclerView) findViewById(R.id.rcvLocation);
        rcvLocation.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new PoiAdapter();
        rcvLocation.setAdapter(poiAdapter);
        if (isToPost) {
            // Adding the single null item first keeps it at the top, above the places appended
            // later. PoiHolder renders a null item as the no-location row.
            List<PoiItem> noLocation = new ArrayList<>();
            noLocation.add(null);
            poiAdapter.add(noLocation);
        }
        // The dialog stays up until onRegeocodeSearched runs.
        loadingDialog.show();
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Reverse-geocodes the point with a search radius of 1000 in AMap coordinates; the result
        // arrives in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), 1000f, GeocodeSearch.AMAP));
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.rlTitleBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlTitleBack) finish();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
        // The dialog is dismissed before the checks, so it closes whatever the result. A null
        // result, or one with no POI list, leaves the list as it was: just the null row when
        // posting, otherwise empty.
        loadingDialog.dismiss();
        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                && regeocodeResult.getRegeocodeAddress().getPois() != null) {
            poiAdapter.add(new ArrayList<>(regeocodeResult.getRegeocodeAddress().getPois()));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
    }

    private void selectLocation(PoiItem poiItem) {
        LocationEvent locationEvent = new LocationEvent();
        // The type tells subscribers whether the place is for a new post or for locating nearby
        // posts.
        locationEvent.eventType = isToPost ? LocationEvent.SELECTED_DYNAMIC_LOCATION_SUCCEED_TO_POST
                : LocationEvent.SELECTED_DYNAMIC_LOCATION_SUCCEED_TO_GET;
        locationEvent.poiItem = poiItem;
        // Choosing the no-location row sends the event with a null poiItem and no latLng.
        if (poiItem != null) {
            locationEvent.latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
        }
        EventBus.getDefault().post(locationEvent);
        finish();
    }

    private class PoiAdapter extends RecyclerAdapter<PoiItem> {
        @Override
        protected int getItemViewType(int position, PoiItem poiItem) {
            return R.layout.item_select_location;
        }

        @Override
        protected ViewHolder<PoiItem> onCreateViewHolder(View root, int viewType) {
            return new PoiHolder(root);
        }
    }

    class PoiHolder extends RecyclerAdapter.ViewHolder<PoiItem> {
        public PoiHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final PoiItem poiItem) {
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tvLocationTitle);
            TextView tvSnippet = (TextView) itemView.findViewById(R.id.tvLocationSnippet);
            // A null item shows the no-location label and an empty snippet. Otherwise the row
            // shows the title, and the city name joined directly to the snippet with no separator.
            tvTitle.setText(poiItem == null ? "不显示位置" : poiItem.getTitle());
            tvSnippet.setText(poiItem == null ? "" : poiItem.getCityName() + poiItem.getSnippet());
            // The listener is replaced on every bind, so a recycled row always selects the item it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLocation(poiItem);
                }
            });
        }
    }
}
