/*
 * Lets the user pick a point on an AMap map by moving the camera, and turns the centre into an
 * address. Each time a camera move finishes, the centre's latitude and longitude go straight into
 * shared PublicTool fields and an asynchronous reverse-geocode query is sent. The reply comes back
 * to onRegeocodeSearched, which puts the formatted address in the label. The confirm button copies
 * that label into PublicTool.address and closes the screen. onCreate must bind views and pass
 * onCreate to the MapView before initView asks it for its map.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;

public class MapPointActivity extends Activity implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Created in initView with this activity as its listener, so every reply from
     * getFromLocationAsyn arrives in onRegeocodeSearched.
     */
    GeocodeSearch geocoderSearch;
    private Context context;
    /**
     * Stays null until initView runs; the null check there makes the map setup run only once per
     * activity instance.
     */
    AMap aMap ;
    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.address_text)
    TextView addressText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mappoint_activity);
        // mMapView is injected here, so binding has to happen before any MapView call below.
        ButterKnife.bind(this);
        context = this;
        // The map view gets the saved state before initView calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        initView();
    }

    @OnClick(R.id.map_go)
    public void mapGo() {
        // Takes whatever the last successful reverse geocode wrote, which may still be the
        // layout's initial text if no reply has arrived yet.
        PublicTool.address = addressText.getText().toString();
        finish();
    }

    private void initView() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnCameraChangeListener(this);
            // Zoom 14 is set once here; onStart later changes only the centre, so this zoom level
            // is kept.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            // Without a stored location the camera is never recentred in onStart, and this tip
            // asks the user to allow location access.
            if (MyApplication.getLatLng() == null) {
                PublicTool.showSimpleTipDialog(context, "定位失败请到：我的模块->设置-->点击位置信息;找到赵县通点击并设置为允许");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, so each time it recentres on the stored
        // location and replaces any point the user had panned to; the move then fires a fresh
        // geocode.
        if (MyApplication.getLatLng() != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(MyApplication.getLatLng()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Left empty so positions seen during a drag send no query; only onCameraChangeFinish does.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;
        // Searches within a radius of 200 metres around the camera centre, in AMap coordinates.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(target.latitude, target.longitude), 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        // The coordinates are stored before the address reply comes back, so for a moment they can
        // be ahead of the address text.
        PublicTool.latitude = target.latitude;
        PublicTool.longitude = target.longitude;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Runs on each reply; replies to earlier camera moves can arrive out of order and
        // overwrite the text. Only code 1000 (success) carries an address.
        if (i == 1000) {
            addressText.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
        }
    }
}
