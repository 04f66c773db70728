package com.garnetro.zhaoxianpeople.model;

/**
 * The own shop of the logged-in user (kept in the table "SHOP_MODEL" so it survives a restart) and
 * the rows of the shop lists. Filled by Gson, so every field name is the JSON key the server sends.
 */
public class ShopModel {

    /**
     * Local row key (column "_id"). The server's id is the String field id; greenDAO needs a
     * Long key, so the two are kept apart. It is null for objects made by Gson until inserted.
     */
    private Long localId;
    /**
     * Null or "" when the user has no shop.
     */
    private String id;//门店ID
    private String userId;//店主用户ID
    private String shopName;//门店名称
    private String shopGonggao;//门店公告
    private String searchText;//搜索关键字
    private String mapMsg;//地图位置描述
    private String detailedAddress;//详细地址
    /**
     * Latitude and longitude are decimal strings; the callers parse them with Double.parseDouble.
     */
    private String latitude;//纬度
    private String longitude;//经度
    private String pics;//门店图片地址
    private String doBusiness;//营业状态 0营业中 1休息中
    private String isVip;//是否VIP 0否 1是
    private String isVipoutTime;//VIP到期时间
    private String shopPhone;//门店电话
    private String showTime;//推荐截止时间 yyyy-MM-dd HH:mm:ss
    private int sequence;//推荐位置 1-100

    public ShopModel() {
        super();
    }

    public ShopModel(Long localId, String id, String userId, String shopName, String shopGonggao,
                     String searchText, String mapMsg, String detailedAddress, String latitude,
                     String longitude, String pics, String doBusiness, String isVip,
                     String isVipoutTime, String shopPhone, String showTime, int sequence) {
        this.localId = localId;
        this.id = id;
        this.userId = userId;
        this.shopName = shopName;
        this.shopGonggao = shopGonggao;
        this.searchText = searchText;
        this.mapMsg = mapMsg;
        this.detailedAddress = detailedAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.pics = pics;
        this.doBusiness = doBusiness;
        this.isVip = isVip;
        this.isVipoutTime = isVipoutTime;
        this.shopPhone = shopPhone;
        this.showTime = showTime;
        this.sequence = sequence;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopGonggao() {
        return shopGonggao;
    }

    public void setShopGonggao(String shopGonggao) {
        this.shopGonggao = shopGonggao;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getMapMsg() {
        return mapMsg;
    }

    public void setMapMsg(String mapMsg) {
        this.mapMsg = mapMsg;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getDoBusiness() {
        return doBusiness;
    }

    public void setDoBusiness(String doBusiness) {
        this.doBusiness = doBusiness;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsVipoutTime() {
        return isVipoutTime;
    }

    public void setIsVipoutTime(String isVipoutTime) {
        this.isVipoutTime = isVipoutTime;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
