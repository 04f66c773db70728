/*
 * Carries one bus route's details as a Serializable value: names of the two terminal stops,
 * first-departure times from each end, interval, route text, price, a record id and a separate
 * route id in pid. All values are stored as given, with no parsing or checks, so getters return
 * whatever was set, null for unset strings and 0 for unset ints.
 */
package com.garnetro.zhaoxianpeople.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or renaming
 * fields can make earlier serialized instances fail to deserialize.
 */
public class BusLineDetailsModel implements Serializable {

    private int id;
    private String startSiteName;// 起点站点名称
    private String endSiteName;//终点站点名称
    private String startShifts;//起点站头班车
    private String endShifts;//终点站头班车
    private String busInterval; //班次间隔
    private String busLine;//公交线路
    private String busPrice;//公交线路价格
    private int pid;//公交线路ID
    public BusLineDetailsModel() {
        super();
    }

    public String getBusPrice() {
        return busPrice;
    }

    public void setBusPrice(String busPrice) {
        this.busPrice = busPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartSiteName() {
        return startSiteName;
    }

    public void setStartSiteName(String startSiteName) {
        this.startSiteName = startSiteName;
    }

    public String getEndSiteName() {
        return endSiteName;
    }

    public void setEndSiteName(String endSiteName) {
        this.endSiteName = endSiteName;
    }

    public String getStartShifts() {
        return startShifts;
    }

    public void setStartShifts(String startShifts) {
        this.startShifts = startShifts;
    }

    public String getEndShifts() {
        return endShifts;
    }

    public void setEndShifts(String endShifts) {
        this.endShifts = endShifts;
    }

    public String getBusInterval() {
        return busInterval;
    }

    public void setBusInterval(String busInterval) {
        this.busInterval = busInterval;
    }

    public String getBusLine() {
        return busLine;
    }

    public void setBusLine(String busLine) {
        this.busLine = busLine;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
