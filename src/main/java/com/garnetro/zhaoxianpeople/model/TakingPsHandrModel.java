package com.garnetro.zhaoxianpeople.model;

/**
 * One 随手拍 post. A row whose id is null or "0" is an advert (its pics and netUrl).
 */
public class TakingPsHandrModel {

    private String id;//随手拍ID
    private String userId;//发布人ID
    private String userName;//发布人名称
    private String userImg;//发布人头像
    private String content;//内容
    private String pics;//图片地址，逗号分隔
    private String netUrl;//广告网页地址
    private String createTime;//发布时间 yyyy-MM-dd HH:mm
    private int hotNum;//热度
    private int praiseNum;//点赞数
    private int sayNum;//评论数
    private String ispn;//当前用户是否点赞 0未点赞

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

    public String getNetUrl() {
        return netUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getHotNum() {
        return hotNum;
    }

    public void setHotNum(int hotNum) {
        this.hotNum = hotNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getSayNum() {
        return sayNum;
    }

    public void setSayNum(int sayNum) {
        this.sayNum = sayNum;
    }

    public String getIspn() {
        return ispn;
    }

    public void setIspn(String ispn) {
        this.ispn = ispn;
    }
}
