package com.garnetro.zhaoxianpeople.model;

import java.io.Serializable;

/**
 * A coin recharge order ("/rechargeCoin/rechargeCoinUser", "/rechargeCoin/getRCOrderlist").
 * Serializable (and not Parcelable) because it is passed whole through an Intent.
 */
public class RechargeCoinModel implements Serializable {

    private String id;//订单ID
    private String orderCode;//订单编号
    private String money;//实付款（元）
    private String orPrice;//原价（元）
    private String reductionMoney;//平台优惠（元）
    private String coinNum;//通币数量
    private String orderStutas;//订单状态 0待支付
    private String payType;//支付方式 0支付宝 其他微信
    private String userName;//下单用户名称
    private String rechargeUName;//充值用户名称
    private String createTime;//下单时间

    public String getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getMoney() {
        return money;
    }

    public String getOrPrice() {
        return orPrice;
    }

    public String getReductionMoney() {
        return reductionMoney;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public String getOrderStutas() {
        return orderStutas;
    }

    public String getPayType() {
        return payType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRechargeUName() {
        return rechargeUName;
    }

    public void setRechargeUName(String rechargeUName) {
        this.rechargeUName = rechargeUName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
