/*
 * Carries one driver's free-ride offer: the route with its stops on the way, the departure date
 * and time, the seat status, and the driver's name, avatar, phone, driving age and car. All fields
 * are strings with getters only, and nothing in the class sets them.
 */
package com.garnetro.zhaoxianpeople.model;

/**
 * A free-ride (顺风车) trip offered by a driver ("/freeridemsg/*").
 */
public class FreerideMsgModel {

    private String id;//顺风车信息ID
    private String startSiteName;//出发地
    private String endSiteName;//目的地
    private String afterShifts;//途经地点
    /**
     * Date and time are separate strings, so a caller that needs one departure moment must join
     * them.
     */
    private String goDate;//出发日期 yyyy-MM-dd
    private String goTime;//出发时间 HH:mm
    /**
     * Text, not a number: callers compare it with "1" or "0", and any other value, null included,
     * matches neither state.
     */
    private String tridStuta;//状态 1接客 0客满
    private String userName;//车主名称
    private String userImg;//车主头像
    private String userPhone;//车主电话
    private String drivingAge;//驾龄
    private String carCode;//车牌号
    private String carType;//车型

    public String getId() {
        return id;
    }

    public String getStartSiteName() {
        return startSiteName;
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public String getAfterShifts() {
        return afterShifts;
    }

    public String getGoDate() {
        return goDate;
    }

    public String getGoTime() {
        return goTime;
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

    public String getDrivingAge() {
        return drivingAge;
    }

    public String getCarCode() {
        return carCode;
    }

    public String getCarType() {
        return carType;
    }
}
