package com.garnetro.zhaoxianpeople.model;

/**
 * One county, town or village of the area list ("/area/getAreaList").
 */
public class AreaModel {

    private String name;//区域名称
    private String code;//区域编码
    private String level;//区域级别 1县 2乡镇 3村

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getLevel() {
        return level;
    }
}
