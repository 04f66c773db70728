package com.garnetro.zhaoxianpeople.model;

/**
 * One promotion or job post ("/information/getInformationlist", "/information/getUserInformationlist").
 * A row whose id is null is a placeholder shown while the list loads.
 */
public class InformationModel {

    private String id;//信息ID
    private String userId;//发布人ID
    private String userName;//发布人名称
    private String userImg;//发布人头像
    private String content;//信息内容
    private String pics;//图片地址，逗号分隔
    private String mapMsg;//地图位置描述
    private String latitude;//纬度
    private String longitude;//经度
    private String detailedAddress;//详细地址
    private String createTime;//发布时间 yyyy-MM-dd HH:mm
    private String updateTime;//置顶时间，不为空表示置顶
    private int isShop;//发布人类型 0个人 1门市 2公司 3地摊
    private String phone;//联系电话
    private String isExtension;//是否推广 1是

    public InformationModel() {
        super();
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getContent() {
        return content;
    }

    public String getPics() {
        return pics;
    }

    public String getMapMsg() {
        return mapMsg;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getIsShop() {
        return isShop;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsExtension() {
        return isExtension;
    }
}
