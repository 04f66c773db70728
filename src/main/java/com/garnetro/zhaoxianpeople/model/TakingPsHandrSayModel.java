/*
 * Holds one comment or reply as plain fields read through getters. Identity, author, target and
 * text have no setters. The like count, reply count, hot value and like flag do have setters, so
 * those four can be changed in place on an existing object.
 */
package com.garnetro.zhaoxianpeople.model;

/**
 * One comment, or reply to a comment, on a 随手拍 post ("/takingpshand/getTHandSayLs",
 * "/takingpshand/getTHandSaySLs"). The replied-to user is goSayuId / gSayuName / gSayuImg.
 */
public class TakingPsHandrSayModel {

    private String id;//评论ID
    private String takinghandId;//随手拍ID
    private String pId;//上级评论ID，空表示一级评论
    private String userId;//评论人ID
    private String userName;//评论人名称
    private String userImg;//评论人头像
    private String goSayuId;//被回复人ID
    private String gSayuName;//被回复人名称
    private String gSayuImg;//被回复人头像
    private String content;//评论内容
    private String createTime;//评论时间 yyyy-MM-dd HH:mm
    private String pics;//随手拍图片地址，逗号分隔
    /**
     * Both counters are primitive ints, so a value never set reads as 0 rather than null.
     */
    private int saypraiseNum;//评论点赞数
    private int saysNum;//回复数
    /**
     * Unlike the two counters, hotNum is a boxed Integer and may be null; getHotNum can then
     * return null, and unboxing that into an int throws a NullPointerException.
     */
    private Integer hotNum;//热度，可为空
    private String ispn;//当前用户是否点赞 0未点赞

    public String getId() {
        return id;
    }

    public String getTakinghandId() {
        return takinghandId;
    }

    /**
     * The getter names getpId, getgSayuName and getgSayuImg keep the fields' lowercase first
     * letters.
     */
    public String getpId() {
        return pId;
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

    public String getGoSayuId() {
        return goSayuId;
    }

    public String getgSayuName() {
        return gSayuName;
    }

    public String getgSayuImg() {
        return gSayuImg;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPics() {
        return pics;
    }

    public int getSaypraiseNum() {
        return saypraiseNum;
    }

    public void setSaypraiseNum(int saypraiseNum) {
        this.saypraiseNum = saypraiseNum;
    }

    public int getSaysNum() {
        return saysNum;
    }

    public void setSaysNum(int saysNum) {
        this.saysNum = saysNum;
    }

    public Integer getHotNum() {
        return hotNum;
    }

    public void setHotNum(Integer hotNum) {
        this.hotNum = hotNum;
    }

    public String getIspn() {
        return ispn;
    }

    public void setIspn(String ispn) {
        this.ispn = ispn;
    }
}
