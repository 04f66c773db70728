package com.garnetro.zhaoxianpeople.model;

/**
 * The logged-in user (kept in the table "USER_MODEL" so it survives a restart) and the rows of the
 * user lists. Filled by Gson, so every field name is the JSON key the server sends.
 */
public class UserModel {

    /**
     * Local row key (column "_id"). The server's id is the String field id; greenDAO needs a
     * Long key, so the two are kept apart. It is null for objects made by Gson until inserted.
     */
    private Long localId;
    private String id;//用户ID
    private String userName;//用户名称
    private String phone;//手机号
    private String userImg;//头像地址
    /**
     * "1" administrator, "2" bus conductor, "3" taxi driver, "4" free-ride driver, anything else a
     * normal user.
     */
    private String role;//用户角色
    private String carStatus;//出租车状态 1空车 0载客
    private String phoneVerification;//手机号是否验证 0未验证 1已验证
    private String lookFollowTime;//最后查看关注的时间 yyyy-MM-dd HH:mm:ss
    private String lookMsgTime;//最后查看消息的时间 yyyy-MM-dd HH:mm
    private String areaCode;//所在村编码
    private String areaPCode;//上级区域编码
    private String areaName;//所在区域名称
    private int userIntegral;//通币

    public UserModel() {
        super();
    }

    public UserModel(Long localId, String id, String userName, String phone, String userImg,
                     String role, String carStatus, String phoneVerification,
                     String lookFollowTime, String lookMsgTime, String areaCode,
                     String areaPCode, String areaName, int userIntegral) {
        this.localId = localId;
        this.id = id;
        this.userName = userName;
        this.phone = phone;
        this.userImg = userImg;
        this.role = role;
        this.carStatus = carStatus;
        this.phoneVerification = phoneVerification;
        this.lookFollowTime = lookFollowTime;
        this.lookMsgTime = lookMsgTime;
        this.areaCode = areaCode;
        this.areaPCode = areaPCode;
        this.areaName = areaName;
        this.userIntegral = userIntegral;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public String getPhoneVerification() {
        return phoneVerification;
    }

    public void setPhoneVerification(String phoneVerification) {
        this.phoneVerification = phoneVerification;
    }

    public String getLookFollowTime() {
        return lookFollowTime;
    }

    public void setLookFollowTime(String lookFollowTime) {
        this.lookFollowTime = lookFollowTime;
    }

    public String getLookMsgTime() {
        return lookMsgTime;
    }

    public void setLookMsgTime(String lookMsgTime) {
        this.lookMsgTime = lookMsgTime;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaPCode() {
        return areaPCode;
    }

    public void setAreaPCode(String areaPCode) {
        this.areaPCode = areaPCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(int userIntegral) {
        this.userIntegral = userIntegral;
    }
}
