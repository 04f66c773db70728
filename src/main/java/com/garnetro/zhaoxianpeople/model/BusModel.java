package com.garnetro.zhaoxianpeople.model;

/**
 * A running bus with its conductor and last position ("/bus/getBus", "/bus/getBusList").
 */
public class BusModel {

    private String id;//公交车ID
    private String status;//运行状态 0运行中 1已收车
    private String buslineId;//公交线路ID
    private String endSiteName;//行驶方向（终点站名称）
    private String latitude;//纬度
    private String longitude;//经度
    private String busCode;//车牌号
    private String phone;//售票员电话

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getBuslineId() {
        return buslineId;
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getBusCode() {
        return busCode;
    }

    public String getPhone() {
        return phone;
    }
}
