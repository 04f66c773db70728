package com.garnetro.zhaoxianpeople.model;

import java.io.Serializable;

/**
 * One commodity of a shop ("/commodity/getCommoditylist", "/commodity/getHomeCommoditylist").
 * Serializable (and not Parcelable) because it is passed whole through an Intent.
 */
public class CommodityModel implements Serializable {

    private String id;//商品ID，为空表示新商品
    private String commodityName;//商品名称
    private String price;//价格
    private String remarks;//商品说明
    private String imgPath;//商品图片地址
    private String commodityType;//商品分类ID
    private String commodityNum;//库存状态 0有货 1无货
    private String shopName;//门店名称
    private int sequence;//推荐位置 1-100
    private String isVip;//门店是否VIP 1是
    private String latitude;//门店纬度
    private String longitude;//门店经度
    private String cyTuiguang;//是否推广 1是

    public CommodityModel() {
        super();
    }

    public String getId() {
        return id;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getPrice() {
        return price;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public String getCommodityNum() {
        return commodityNum;
    }

    public String getShopName() {
        return shopName;
    }

    public int getSequence() {
        return sequence;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCyTuiguang() {
        return cyTuiguang;
    }
}
