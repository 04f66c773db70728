package com.garnetro.zhaoxianpeople.model;

/**
 * One like of a 随手拍 post ("/takingpshand/getTHandSPriseLs"). Its id is the liking user's id.
 */
public class TakingPsHandrPraiseModel {

    private String id;//点赞用户ID
    private String userName;//点赞用户名称
    private String userImg;//点赞用户头像
    private String createTime;//点赞时间

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getCreateTime() {
        return createTime;
    }
}
