/*
 * Shows a map of the buses currently running on one line, named by the id extra, with a pulsing
 * marker at the user's position. onCreate sets up the map, then getBusList posts the line id and
 * replaces all markers with one per returned bus. It adds the pulse marker when a location is
 * known and fits the camera around the user and every bus. Tapping a bus marker opens a dialog
 * with its plate number and a button to call the bus's phone. The MapView gets the lifecycle calls
 * forwarded in the overrides below, and a background loop asks MyApplication to relocate every
 * eight seconds until the screen is destroyed.
 */
package com.garnetro.zhaoxianpeople.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.BusModel;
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

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 客车地图
 * */
public class BusMapActivity extends Activity {

    @BindView(R.id.map)
    MapView mMapView;
    private Context context;
    private Intent intent;
    /**
     * Created in initView from the MapView; null until initView has run.
     */
    AMap aMap;//高德地图
    MiniLoadingDialog mMiniLoadingDialog;

    private ArrayList<BusModel> busModels = new ArrayList<>();

    /**
     * aMap.clear in getBusList removes these markers too, so both fields are set back to null
     * after each load and startBreatheAnimation adds fresh ones.
     */
    private Marker breatheMarker = null;//此实例用于呼吸灯动画
    private Marker breatheMarker_center = null;//此实例用于呼吸灯动画
    /**
     * Line detail id from the "id" extra, sent as buslineDetailId in every getBusList request.
     */
    private String idLine = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity);
        ButterKnife.bind(this);
        context = this;
        intent = getIntent();
        idLine = intent.getStringExtra("id");

        // The MapView must get onCreate with the saved state before initView calls getMap.
        mMapView.onCreate(savedInstanceState);
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(context); //实例化等待框
        mMiniLoadingDialog.updateMessage("加载中...");

        initView();

        // Only a tip is shown here; loading continues, and without a location pointList holds only
        // bus positions.
        if (MyApplication.getLatLng() == null) {
            PublicTool.showSimpleTipDialog(context, "定位失败请到首页：我的->设置-->位置信息;找到赵县通点击并设置为允许");
        }

        getBusList();

        forGetLoc();

    }

    /**
     * 初始化AMap对象
     */
    private void initView() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setTrafficEnabled(true);// 显示实时交通状况
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            if (MyApplication.getLatLng() != null) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(MyApplication.getLatLng()));
            }
            aMap.setOnMarkerClickListener(markerClickListener);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
     * 获取线路上运行的客车
     * */
    List<LatLng> pointList = new ArrayList<>();

    /**
     * Shows the loading dialog, which the success, JSON-failure and error paths all dismiss.
     * pointList is rebuilt on each successful load: the user's position first when known, then one
     * point per bus added by addMarker. The camera bounds are built from that list.
     */
    private void getBusList() {

        mMiniLoadingDialog.show();

        PostRequest postRequest = OkGo.<String>post(PublicTool.ip + "/bus/getBusList").tag(PublicTool.appContext);
        postRequest.params("buslineDetailId", idLine);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    Boolean success = jsonObject.getBoolean("success");
                    if (success) {

                        busModels.clear();
                        // Clears every marker on the map, including the two pulse markers, before
                        // the new buses are drawn.
                        aMap.clear();

                        Gson gson = new Gson();
                        busModels = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<BusModel>>() {
                        }.getType());

                        if (busModels.size() == 0) {
                            XToast.info(context, "暂无运行的客车").show();
                        }

                        // For example, with a known location and two buses, pointList ends with
                        // three points.
                        pointList.clear();
                        if (MyApplication.getLatLng() != null) {
                            pointList.add(MyApplication.getLatLng());
                        }

                        for (int i = 0; i < busModels.size(); i++) {
                            addMarker(busModels.get(i));
                        }
                        breatheMarker = null;
                        breatheMarker_center = null;
                        if (MyApplication.getLatLng() != null) {
                            startBreatheAnimation();
                        }
                        // The bounds are applied with 300 pixels of padding so markers on the edge
                        // stay inside the view; with no point at all the camera stays where it is.
                        if (pointList.size() > 0) {
                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(pointList), 300));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mMiniLoadingDialog.dismiss();
                }

            }

            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
                XToast.error(context, "查询失败").show();
            }
        });
    }

    /**
     * Latitude and longitude arrive as strings and must be decimal numbers; a value that doesn't
     * parse throws NumberFormatException.
     */
    private void addMarker(BusModel busModel) {
        //图标的坐标
        double lat = Double.parseDouble(busModel.getLatitude());
        double lng = Double.parseDouble(busModel.getLongitude());
        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        Marker marker = aMap.addMarker(markerOptions);
        // The BusModel is attached to the marker so markerClickListener can cast it back on tap.
        marker.setObject(busModel);
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.bus_map_icon_2));

        // 设置动画效果
        Animation animation = new ScaleAnimation(0, 1, 0, 1);
        animation.setDuration(1000);
        marker.setAnimation(animation);
        marker.startAnimation();
        pointList.add(latLng);
    }

    /**
     * Returning true marks the tap as handled, so the map's default marker behaviour does not run
     * after the dialog opens.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {

            final BusModel busModel = (BusModel) marker.getObject();
            // The pulse markers at the user's position carry no bus.
            if (busModel == null) {
                return true;
            }

            new MaterialDialog.Builder(context)
                    .iconRes(R.mipmap.bus_map_icon_2)
                    .title("车辆信息")
                    .content("车牌号: " + busModel.getBusCode())
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Dials the phone number carried by the tapped bus's BusModel.
                            PublicTool.callPhone(context, busModel.getPhone());
                        }
                    })
                    .positiveText("打电话")
                    .negativeText("再说")
                    .show();

            return true;
        }
    };

    @OnClick(R.id.return_activity)
    public void promotionClose() {//关闭
        finish();
    }

    @OnClick(R.id.searchview)
    public void search() {//搜索

        // When a location exists, search asks MyApplication to relocate; either way the buses are
        // reloaded with whatever getLatLng returns when the request's response arrives.
        if (MyApplication.getLatLng() == null) {
            PublicTool.showSimpleTipDialog(context, "定位失败请到首页：我的->设置-->位置信息;找到赵县通点击并设置为允许");
        } else {
            MyApplication.goLocation();
        }

        getBusList();


    }

    /**
     * Each lifecycle override forwards to the MapView, which the map view needs to manage its
     * rendering and resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        runGetLoc = false;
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


    /**
     * Only called when a location is known. Both markers sit at the user's position, and the one
     * at zIndex 2 stays still on top. Only the lower marker animates: alpha falls from 0.5 to 0
     * while scale grows from 1 to 3.5 over 2000 ms, repeating without end. The result is a ring
     * that spreads and fades around a fixed dot.
     */
    private void startBreatheAnimation() {
        if (breatheMarker == null) {
            breatheMarker = aMap.addMarker(new MarkerOptions().
                    position(MyApplication.getLatLng()).
                    zIndex(1.f).
                    anchor(0.5f, 0.5f).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_circle_64)));
            breatheMarker_center = aMap.addMarker(new MarkerOptions().
                    position(MyApplication.getLatLng()).
                    zIndex(2.f).
                    anchor(0.5f, 0.5f).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_circle_64)));
        }
        //组合动画
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(-1);//无限重复

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 3.5f, 1f, 3.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatCount(-1);//无限重复
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new LinearInterpolator());

        //执行动画
        breatheMarker.setAnimation(animationSet);

        breatheMarker.startAnimation();
    }

    /**
     * Loop flag for the relocation thread; onDestroy clears it so the thread ends.
     */
    volatile boolean runGetLoc = true;

    /**
     * 开线程每8秒重新定位一次
     */
    private void forGetLoc() {
        // Every 8000 ms the loop calls goLocation, but only once a location has already been
        // obtained, until the screen is destroyed. An interruption is printed and the loop
        // carries on.
        Thread thread = new Thread() {
            @Override
            public void run() {
                while (runGetLoc) {
                    try {
                        Thread.sleep(8000);
                        if (MyApplication.getLatLng() != null) {
                            MyApplication.goLocation();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * 计算点集合的边界值
     *
     * @param mpoints 点集合
     * @return 包含所有点的矩形区域
     */
    private LatLngBounds getLatLngBounds(List<LatLng> mpoints) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < mpoints.size(); i++) {
            b.include(mpoints.get(i));
        }
        return b.build();
    }
}
