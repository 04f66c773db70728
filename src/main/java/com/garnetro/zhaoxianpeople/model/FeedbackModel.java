/*
 * Holds one feedback entry's author name, avatar, text and time, all as strings; the class has
 * only getters, and nothing in it sets the fields.
 */
package com.garnetro.zhaoxianpeople.model;

/**
 * One user feedback entry ("/feedback/getFeedbackList").
 */
public class FeedbackModel {

    private String userImg;//用户头像
    private String userName;//用户名称
    private String content;//反馈内容
    private String createTime;//反馈时间

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
