package com.garnetro.zhaoxianpeople.model;

/**
 * The newest app version, from "/appvs/getApp".
 */
public class AppVsModel {

    private String versionNum;//版本号（versionCode，数字字符串）
    private String content;//更新说明，含“强制更新”时不可取消
    private String loadingUrl;//安装包下载地址

    public String getVersionNum() {
        return versionNum;
    }

    public String getContent() {
        return content;
    }

    public String getLoadingUrl() {
        return loadingUrl;
    }
}
