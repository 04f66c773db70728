package com.garnetro.zhaoxianpeople.model;

/**
 * One bus line with its two terminal stops ("/bus/getBusLine").
 */
public class BusLine {

    private String id;//公交线路ID
    private String leftSiteName;//起点站名称
    private String rightSiteName;//终点站名称

    public String getId() {
        return id;
    }

    public String getLeftSiteName() {
        return leftSiteName;
    }

    public String getRightSiteName() {
        return rightSiteName;
    }
}
