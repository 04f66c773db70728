package com.garnetro.zhaoxianpeople;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.garnetro.zhaoxianpeople.model.DaoMaster;
import com.garnetro.zhaoxianpeople.model.DaoSession;
import com.lzy.okgo.OkGo;
import com.xuexiang.xui.XUI;

/**
 * Application start: settings into PublicTool, library set-up, the local database, and the
 * device position that the screens poll through getLatLng().
 */
public class MyApplication extends Application {

    /** File name of the local database (the logged-in user and shop). */
    private static final String DB_NAME = "zhaoxianpeople.db";

    private static DaoSession daoSession;

    /** The last position found, null until the first fix. */
    private static volatile LatLng latLng;
    private static AMapLocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        PublicTool.appContext = getApplicationContext();
        PublicTool.ip = getString(R.string.server_url);
        PublicTool.ossEndpoint = getString(R.string.oss_endpoint);

        XUI.init(this);
        OkGo.getInstance().init(this);

        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        daoSession = new DaoMaster(openHelper.getWritableDb()).newSession();
    }

    /** The session of the local database. */
    public static DaoSession getDB() {
        return daoSession;
    }

    /** The last position found, or null before the first fix. */
    public static LatLng getLatLng() {
        return latLng;
    }

    /**
     * Starts one high-accuracy location and returns at once; the result is kept for getLatLng
     * when it succeeds (error code 0). May be called from any thread.
     */
    public static synchronized void goLocation() {
        if (PublicTool.appContext == null) {
            return;
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(PublicTool.appContext);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                }
            });
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //单次定位
            option.setOnceLocation(true);
            //关闭缓存机制
            option.setLocationCacheEnable(false);
            option.setNeedAddress(true);
            option.setHttpTimeOut(20000);
            locationClient.setLocationOption(option);
        }
        locationClient.startLocation();
    }
}
