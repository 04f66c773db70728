/*
 * Holds one news item's title, type name, web address, body text and picture address as strings,
 * with getters only; nothing in the class sets them.
 */
package com.garnetro.zhaoxianpeople.model;

/**
 * One news item ("/news/getNews").
 */
public class NewsModel {

    private String titleName;//新闻标题
    private String typeName;//新闻类型名称
    private String netUrl;//新闻网页地址
    private String content;//新闻内容
    private String pics;//新闻图片地址

    public String getTitleName() {
        return titleName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public String getContent() {
        return content;
    }

    public String getPics() {
        return pics;
    }
}
