/*
 * Shows the taxis and express cars that are in service as markers on an AMap map, and lets the
 * user call a driver by tapping a marker. onCreate sets up the map and calls getTaxiList.
 * getTaxiList posts one request, redraws the markers through addMarker and fits the camera to
 * pointList. pointList is shared by these methods and holds the user's position plus each car that
 * was placed. Each marker carries its row's JSON object, which markerClickListener reads back to
 * fill the call dialog.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 出租车地图：正在营运的出租车/快车（/taxi/getTaxiList）显示在地图上，点车辆可给司机打电话
 * */
public class TaxiMapActivity extends Activity {

    MapView mMapView;
    AMap aMap;//高德地图
    private Context context;
    MiniLoadingDialog mMiniLoadingDialog;
    /**
     * Points the camera must show: refilled on every successful load, with the user's location
     * first when it is known and then one entry per marker that was placed.
     */
    List<LatLng> pointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taximap_activity);
        context = this;
        mMapView = findViewById(R.id.map);
        // Passes the saved bundle to the map view; the AMap MapView expects this call from the
        // activity's onCreate, and the later lifecycle overrides forward the rest.
        mMapView.onCreate(savedInstanceState);
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context); //实例化等待框
        mMiniLoadingDialog.updateMessage("加载中...");

        findViewById(R.id.return_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the search view only reloads the same car list; no search text is sent.
        findViewById(R.id.searchview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTaxiList();
            }
        });

        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        if (MyApplication.getLatLng() != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(MyApplication.getLatLng()));
        }
        aMap.setOnMarkerClickListener(markerClickListener);

        getTaxiList();
    }

    /*
     * 获取营运中的出租车
     * */
    private void getTaxiList() {
        mMiniLoadingDialog.show();
        // Asks for one page of up to 100 cars; no later page is ever requested, so cars beyond the
        // first 100 are not shown.
        PostRequest postRequest = OkGo.<String>post(PublicTool.ip + "/taxi/getTaxiList").tag(context);
        postRequest.params("pageNum", 1);
        postRequest.params("pageSize", 100);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is closed before parsing, so it goes away even when the body is not
                // valid JSON.
                mMiniLoadingDialog.dismiss();
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getBoolean("success")) {
                        // Old markers and points are dropped only on a successful reply; a failed
                        // or erroring request leaves the previous cars on the map.
                        aMap.clear();
                        pointList.clear();
                        if (MyApplication.getLatLng() != null) {
                            pointList.add(MyApplication.getLatLng());
                        }
                        // data is read as a string and parsed again; org.json's getString also
                        // returns a nested object as its JSON text, so this works for either form.
                        JSONArray rows = new JSONObject(jsonObject.getString("data")).getJSONArray("rows");
                        for (int i = 0; i < rows.length(); i++) {
                            addMarker(rows.getJSONObject(i));
                        }
                        // With no rows the camera stays where it is; otherwise it is fitted to
                        // pointList with 300 pixels of padding, e.g. the user plus two cars gives
                        // a box around all three.
                        if (rows.length() == 0) {
                            XToast.info(context, "暂无营运的出租车").show();
                        } else {
                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(pointList), 300));
                        }
                    } else {
                        XToast.error(context, jsonObject.getString("msg")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                XToast.error(context, "查询失败").show();
            }
        });
    }

    private void addMarker(JSONObject taxi) {
        try {
            // Coordinates come as strings; a missing key or a non-numeric value throws, and the
            // catch skips that car, so it gets neither a marker nor a point.
            LatLng latLng = new LatLng(Double.parseDouble(taxi.getString("latitude")),
                    Double.parseDouble(taxi.getString("longitude")));
            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng));
            marker.setObject(taxi);
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_map_icon_2));
            pointList.add(latLng);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Reads back the row stored in addMarker; isWorkType 1 shows 快车 and any other value
            // 出租车, while missing fields show as empty text through optString.
            final JSONObject taxi = (JSONObject) marker.getObject();
            new MaterialDialog.Builder(context)
                    .iconRes(R.mipmap.bus_map_icon_2)
                    .title("车辆信息")
                    .content((taxi.optInt("isWorkType") == 1 ? "快车" : "出租车") + "  " + taxi.optString("carType")
                            + "\n车牌号: " + taxi.optString("carCode")
                            + "\n司机: " + taxi.optString("userName"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            PublicTool.callPhone(context, taxi.optString("phone"));
                        }
                    })
                    .positiveText("打电话")
                    .negativeText("再说")
                    .show();
            // Returning true consumes the tap, so the map's default marker handling does not run
            // on top of the dialog.
            return true;
        }
    };

    /**
     * 计算点集合的边界值
     */
    private LatLngBounds getLatLngBounds(List<LatLng> mpoints) {
        // Grows the box one point at a time, so the result is the smallest latitude/longitude box
        // holding every point.
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < mpoints.size(); i++) {
            b.include(mpoints.get(i));
        }
        return b.build();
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
