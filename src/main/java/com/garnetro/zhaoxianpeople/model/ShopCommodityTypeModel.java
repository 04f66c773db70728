/*
 * Holds one shop's commodity category as three mutable strings. The id and name have both a getter
 * and a setter, while the owning shop id can only be set, so it is written but never read back
 * here.
 */
package com.garnetro.zhaoxianpeople.model;

/**
 * A commodity type defined by one shop ("/ShopCyT/getShopCyTList").
 */
public class ShopCommodityTypeModel {

    private String id;//商品分类ID
    private String commodityTN;//商品分类名称
    private String shopId;//门店ID

    public ShopCommodityTypeModel() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommodityTN() {
        return commodityTN;
    }

    public void setCommodityTN(String commodityTN) {
        this.commodityTN = commodityTN;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
