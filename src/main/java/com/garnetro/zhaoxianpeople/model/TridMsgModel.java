/*
 * Read-only holder for one ride request: the two endpoints, the departure date and time kept as
 * separate strings, a position as latitude and longitude text, a search status code and the
 * passenger's name, picture and phone. Only getters are provided.
 */
package com.garnetro.zhaoxianpeople.model;

/**
 * A passenger's request for a ride ("/trid/getMyTridMsg").
 */
public class TridMsgModel {

    private String id;//出行信息ID
    private String startSiteName;//出发地
    private String endSiteName;//目的地
    /**
     * Date and time are split; joining goDate, a space and goTime gives the pattern yyyy-MM-dd
     * HH:mm.
     */
    private String goDate;//出发日期 yyyy-MM-dd
    private String goTime;//出发时间 HH:mm
    private String latitude;//纬度
    private String longitude;//经度
    private String tridStuta;//状态 1找车中 0不找车
    private String userName;//乘客名称
    private String userImg;//乘客头像
    private String userPhone;//乘客电话

    public String getId() {
        return id;
    }

    public String getStartSiteName() {
        return startSiteName;
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public String getGoDate() {
        return goDate;
    }

    public String getGoTime() {
        return goTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTridStuta() {
        return tridStuta;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
