package com.garnetro.zhaoxianpeople.model;

/**
 * One message sent to an area ("/mssage/getMssageList").
 */
public class MssageModel {

    private String userName;//发送人名称
    private String userImg;//发送人头像
    private String content;//消息内容
    private String createTime;//发送时间 yyyy-MM-dd HH:mm
    private String isImportant;//是否重要 1是

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsImportant() {
        return isImportant;
    }
}
