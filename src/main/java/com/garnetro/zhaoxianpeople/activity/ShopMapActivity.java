/*
 * Shows one point on a map. The latitude and longitude extras are read as strings and parsed, then
 * a marker is added there and the camera is centred on it at zoom 16. A missing or unparsable
 * extra skips the marker and shows a toast instead. The lifecycle overrides pass onResume,
 * onPause, onDestroy and onSaveInstanceState on to the MapView.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.toast.XToast;

/**
 * 地图位置：在地图上标出 latitude/longitude（字符串）所在的点并以它为中心（店铺、信息、出行的位置）。
 */
public class ShopMapActivity extends Activity {

    MapView mMapView;
    AMap aMap;//高德地图
    private Context context;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopmap_activity);
        context = this;
        intent = getIntent();
        mMapView = findViewById(R.id.map);
        // The MapView gets its onCreate with the saved state before getMap is called in initView.
        mMapView.onCreate(savedInstanceState);
        findViewById(R.id.return_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        aMap = mMapView.getMap();
        // Zoom is set first; changeLatLng then moves only the centre, so zoom 16 is kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        try {
            // A missing extra makes Double.parseDouble throw NullPointerException and text such as
            // "abc" throws NumberFormatException; both land in the catch below.
            LatLng latLng = new LatLng(Double.parseDouble(intent.getStringExtra("latitude")),
                    Double.parseDouble(intent.getStringExtra("longitude")));
            aMap.addMarker(new MarkerOptions().position(latLng));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        } catch (NullPointerException | NumberFormatException e) {
            XToast.info(context, "暂无位置信息").show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
