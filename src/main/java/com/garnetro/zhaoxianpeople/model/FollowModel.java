package com.garnetro.zhaoxianpeople.model;

/**
 * A followed user, or a user that can be followed ("/follow/*"). id is null when not following.
 */
public class FollowModel {

    private String id;//关注记录ID（可关注列表中为用户ID）
    private String userName;//用户名称
    private String userImg;//用户头像
    private String userArea;//用户所在区域

    public FollowModel() {
        super();
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserArea() {
        return userArea;
    }
}
