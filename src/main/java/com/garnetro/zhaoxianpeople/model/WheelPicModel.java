package com.garnetro.zhaoxianpeople.model;

/**
 * One banner picture and what a tap on it opens ("/wheelpic/getWheelPic").
 */
public class WheelPicModel {

    private String pics;//图片地址
    private String searchTypr;//类型 促销/招工/商品/网页/代金券
    private String netUrl;//搜索内容或网页地址
    private String content;//网页标题

    public String getPics() {
        return pics;
    }

    public String getSearchTypr() {
        return searchTypr;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public String getContent() {
        return content;
    }
}
