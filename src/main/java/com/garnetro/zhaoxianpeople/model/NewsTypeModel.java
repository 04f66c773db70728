package com.garnetro.zhaoxianpeople.model;

/**
 * A news type ("/news/getNewsType"). The id is a Long: the caller keeps it in a Long field.
 */
public class NewsTypeModel {

    private Long id;//新闻类型ID
    private String name;//新闻类型名称

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
