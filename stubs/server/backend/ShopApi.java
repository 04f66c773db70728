// Part of the backend stand-in written for this app (the county local-life Android app
// com.garnetro.zhaoxianpeople): shops and goods — /shop, /ShopCyT, /commodity, /category.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ShopApi extends Api {

    /** The kinds a shop is opened as; the home tiles send them as "1"/"2"/"3". */
    static final Map<String, String> KINDS = Map.of("1", "门市", "2", "公司", "3", "地摊");

    ShopApi(StubServer s) {
        super(s);
        s.on("/shop/getMyShop", r -> {
            Store.Shop sh = db.shopOf(r.id("userId"));
            return ok(sh == null ? "您还没有店铺" : "查询成功", sh == null ? new JsonObject() : shop(sh));
        });
        s.on("/shop/insertShop", this::insertShop);
        s.on("/shop/updataShop", this::updateShop);
        s.on("/shop/vipShop", this::vip);
        s.on("/shop/getShoplist", r -> shopList(r, false));
        s.on("/shop/getShoplistHome", r -> shopList(r, true));
        s.on("/shop/getShoplisttj", r -> {
            List<Store.Shop> all = Store.where(db.shops, sh -> seated(sh));
            all.sort(Comparator.comparingInt(sh -> sh.seat));
            return ok("查询成功", page(all, r, 100, this::shop));
        });
        s.on("/shop/verificationShop", this::bookSeat);
        s.on("/ShopCyT/getShopCyTList", r -> {
            long shopId = r.id("shopId");
            return ok("查询成功", arr(Store.where(db.commodityTypes, t -> t.shopId == shopId), Api::tree));
        });
        s.on("/ShopCyT/insertShopCyT", r -> {
            Store.Shop sh = needShop(r.id("shopId"));
            String tn = r.need("commodityTN", "请输入类型名称");
            if (!Store.where(db.commodityTypes, t -> t.shopId == sh.id && t.commodityTN.equals(tn)).isEmpty()) {
                return fail("该类型已经存在");
            }
            Store.CyType t = new Store.CyType();
            t.id = db.newId();
            t.shopId = sh.id;
            t.commodityTN = tn;
            db.commodityTypes.add(t);
            return ok("添加成功", tree(t));
        });
        s.on("/ShopCyT/updateType", r -> {
            Store.CyType t = type(r.id("id"));
            t.commodityTN = r.need("commodityTN", "请输入类型名称");
            return ok("修改成功", tree(t));
        });
        s.on("/ShopCyT/delType", r -> {
            Store.CyType t = type(r.id("id"));
            db.commodityTypes.remove(t);
            db.commodities.removeIf(c -> c.shopId == t.shopId && c.commodityType.equals(String.valueOf(t.id)));
            return ok("删除成功");
        });
        s.on("/commodity/getHomeCommoditylist", this::homeGoods);
        s.on("/commodity/getCommoditylist", r -> {
            long shopId = r.id("shopId");
            String q = r.s("commodityName"), type = r.s("commodityType");
            List<Store.Commodity> all = Store.where(db.commodities, c -> c.shopId == shopId
                    && (q.isEmpty() || contains(c.commodityName, q)) && (type.isEmpty() || type.equals(c.commodityType)));
            all.sort(newest());
            return ok("查询成功", page(all, r, 10, this::goods));
        });
        s.on("/commodity/insertCommodity", r -> saveGoods(r, null));
        s.on("/commodity/updataCommodity", r -> {
            Store.Commodity c = Store.byId(db.commodities, r.id("id"));
            return c == null ? fail("商品不存在") : saveGoods(r, c);
        });
        s.on("/commodity/delCommodity", r -> {
            Store.Commodity c = Store.byId(db.commodities, r.id("id"));
            if (c == null) {
                return fail("商品不存在");
            }
            db.commodities.remove(c);
            return ok("删除成功");
        });
        s.on("/category/getCategorylist", r -> {
            String type = r.s("type");
            return ok("查询成功", arr(Store.where(db.categories, c -> type.equals(c.type)), c -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("name", c.name);
                o.addProperty("type", c.type);
                return o;
            }));
        });
    }

    // ------------------------------------------------------------------ shops

    static boolean vip(Store.Shop s) {
        return s.vipUntil > now();
    }

    static boolean seated(Store.Shop s) {
        return s.seat >= 1 && s.seat <= 100 && s.showUntil > now();
    }

    JsonObject shop(Store.Shop s) {
        JsonObject o = tree(s);
        o.addProperty("isVip", vip(s) ? "1" : "0");
        o.addProperty("isVipoutTime", s.vipUntil > 0 ? Store.fmtSec(s.vipUntil) : "");
        o.addProperty("sequence", seated(s) ? s.seat : 0);
        o.addProperty("showTime", seated(s) ? Store.fmtSec(s.showUntil) : "");
        if (s.shopPhone == null || s.shopPhone.isEmpty()) {
            o.addProperty("shopPhone", phone(s.userId));
        }
        o.addProperty("userName", name(s.userId));
        o.addProperty("createTime", Store.fmtMin(s.at));
        return o;
    }

    private Store.Shop needShop(long id) {
        Store.Shop s = Store.byId(db.shops, id);
        if (s == null) {
            throw new StubServer.Req.Bad("店铺不存在");
        }
        return s;
    }

    private Store.CyType type(long id) {
        for (Store.CyType t : db.commodityTypes) {
            if (t.id == id) {
                return t;
            }
        }
        throw new StubServer.Req.Bad("商品类型不存在");
    }

    private void place(Store.Shop s, StubServer.Req r) {
        if (r.has("mapMsg")) {
            s.mapMsg = r.s("mapMsg");
        }
        if (r.has("detailedAddress")) {
            s.detailedAddress = r.s("detailedAddress");
        }
        if (r.opt("latitude") != null) {
            s.latitude = coordText(r.s("latitude"));
        }
        if (r.opt("longitude") != null) {
            s.longitude = coordText(r.s("longitude"));
        }
        if (r.opt("doBusiness") != null) {
            s.doBusiness = r.s("doBusiness");
        }
        if (r.has("searchText")) {
            s.searchText = r.s("searchText");
        }
        if (r.has("shopGonggao")) {
            s.shopGonggao = r.s("shopGonggao");
        }
    }

    private JsonObject insertShop(StubServer.Req r) {
        Store.User owner = db.needUser(r.id("userId"));
        if (db.shopOf(owner.id) != null) {
            return fail(owner.userName + "已经有店铺了");
        }
        Store.Shop s = new Store.Shop();
        s.shopName = r.need("shopName", "请输入店铺名称");
        s.id = db.newId();
        s.at = now();
        s.userId = owner.id;
        s.pics = srv.url() + "/pic/shop_pic.png";
        String kind = r.s("isShopType");
        s.isShopType = KINDS.getOrDefault(kind, KINDS.containsValue(kind) ? kind : "门市");
        if (r.opt("categoryId") != null) {
            s.categoryId = r.id("categoryId");
        }
        place(s, r);
        if (s.latitude.isEmpty() || s.longitude.isEmpty()) {
            return fail("请在地图上标注店铺位置");
        }
        db.shops.add(s);
        return ok("开店成功", shop(s));
    }

    private JsonObject updateShop(StubServer.Req r) {
        Store.Shop s = needShop(r.id("id"));
        if (r.opt("userId") != null && r.id("userId") != s.userId) {
            return fail("这不是您的店铺");
        }
        if (r.opt("pics") != null) {
            s.pics = r.s("pics");
        }
        if (r.opt("shopName") != null) {
            s.shopName = r.s("shopName");
        }
        place(s, r);
        return ok("保存成功", shop(s));
    }

    private JsonObject vip(StubServer.Req r) {
        Store.Shop s = needShop(r.id("id"));
        int days = r.i("isVipDay", 0);
        if (days < 1) {
            return fail("请输入开通天数");
        }
        s.vipUntil = Math.max(s.vipUntil, now()) + days * Store.DAY;
        return ok("会员开通成功，到期时间：" + Store.fmtSec(s.vipUntil), shop(s));
    }

    private JsonObject bookSeat(StubServer.Req r) {
        Store.Shop s = needShop(r.id("id"));
        int days = r.i("dayNum", 0), seat = r.i("sequence", 0);
        if (days < 1 || days > 3) {
            return fail("推荐天数为1到3天");
        }
        if (seat < 1 || seat > 100) {
            return fail("请选择1到100号推荐位");
        }
        for (Store.Shop o : db.shops) {
            if (o != s && seated(o) && o.seat == seat) {
                return fail("第" + seat + "号推荐位已被" + o.shopName + "占用，到期时间：" + Store.fmtSec(o.showUntil));
            }
        }
        if (seated(s) && s.seat != seat) {
            return fail(s.shopName + "已占用第" + s.seat + "号推荐位，到期后再选择");
        }
        s.showUntil = (seated(s) ? s.showUntil : now()) + days * Store.DAY;
        s.seat = seat;
        return ok("推荐成功：第" + seat + "号推荐位，到期时间：" + Store.fmtSec(s.showUntil), shop(s));
    }

    /** Shops by name, goods name, keywords and kind; the home variant puts seat holders first. */
    private JsonObject shopList(StubServer.Req r, boolean home) {
        String q = r.s("shopName").isEmpty() ? r.s("commodity") : r.s("shopName");
        String g = r.s("commodity").isEmpty() ? q : r.s("commodity");
        String kind = KINDS.getOrDefault(r.s("isShopType"), r.s("isShopType"));
        Double lat = r.coord("latitude"), lng = r.coord("longitude");
        List<Store.Shop> all = Store.where(db.shops, s -> (kind.isEmpty() || kind.equals(s.isShopType))
                && (q.isEmpty() || contains(s.shopName, q) || contains(s.searchText, q)
                || db.commodities.stream().anyMatch(c -> c.shopId == s.id && contains(c.commodityName, g))));
        Comparator<Store.Shop> order = Comparator.comparing((Store.Shop s) -> !vip(s));
        if (lat != null && lng != null) {
            order = Comparator.comparingDouble((Store.Shop s) -> km(lat, lng, s.latitude, s.longitude));
        }
        if (home) {
            order = Comparator.comparing((Store.Shop s) -> !seated(s))
                    .thenComparingInt(s -> seated(s) ? s.seat : 0).thenComparing(order);
        }
        all.sort(order.thenComparing(newest()));
        JsonObject o = ok("查询成功", page(all, r, 10, this::shop));
        o.addProperty("nowTime", Store.fmtSec(now()));
        return o;
    }

    // ------------------------------------------------------------------ goods

    JsonObject goods(Store.Commodity c) {
        JsonObject o = tree(c);
        Store.Shop s = Store.byId(db.shops, c.shopId);
        o.addProperty("shopName", s == null ? "" : s.shopName);
        o.addProperty("isVip", s != null && vip(s) ? "1" : "0");
        o.addProperty("sequence", s != null && seated(s) ? s.seat : 0);
        o.addProperty("latitude", s == null ? "" : s.latitude);
        o.addProperty("longitude", s == null ? "" : s.longitude);
        o.addProperty("shopPhone", s == null ? "" : s.shopPhone != null && !s.shopPhone.isEmpty() ? s.shopPhone : phone(s.userId));
        o.addProperty("createTime", Store.fmtMin(c.at));
        return o;
    }

    /** Goods of all shops: seat holders' goods, then promoted ones, then VIP shops', newest first. */
    private JsonObject homeGoods(StubServer.Req r) {
        String q = r.s("commodityName");
        List<Store.Commodity> all = new ArrayList<>();
        for (Store.Commodity c : db.commodities) {
            Store.Shop s = Store.byId(db.shops, c.shopId);
            if (s != null && (q.isEmpty() || contains(c.commodityName, q) || contains(s.shopName, q))) {
                all.add(c);
            }
        }
        all.sort(Comparator.comparingInt((Store.Commodity c) -> {
            Store.Shop s = Store.byId(db.shops, c.shopId);
            return seated(s) ? s.seat : 1000;
        }).thenComparing(c -> !"1".equals(c.cyTuiguang))
                .thenComparing(c -> !vip(Store.byId(db.shops, c.shopId))).thenComparing(newest()));
        return ok("查询成功", page(all, r, 5, this::goods));
    }

    private JsonObject saveGoods(StubServer.Req r, Store.Commodity c) {
        boolean add = c == null;
        if (add) {
            c = new Store.Commodity();
            c.shopId = needShop(r.id("shopId")).id;
            c.commodityName = r.need("commodityName", "请输入商品名称");
            c.imgPath = srv.url() + "/pic/commodity.png";
        }
        if (r.opt("commodityName") != null) {
            c.commodityName = r.s("commodityName");
        }
        if (r.opt("price") != null) {
            try {
                Double.parseDouble(r.s("price"));
            } catch (NumberFormatException e) {
                return fail("价格格式不正确");
            }
            c.price = r.s("price");
        }
        if (r.opt("imgPath") != null) {
            c.imgPath = r.s("imgPath");
        }
        if (r.has("remarks")) {
            c.remarks = r.s("remarks");
        }
        if (r.opt("commodityType") != null) {
            long t = r.id("commodityType");
            long shopId = c.shopId;
            if (Store.where(db.commodityTypes, x -> x.id == t && x.shopId == shopId).isEmpty()) {
                return fail("商品类型不存在");
            }
            c.commodityType = String.valueOf(t);
        }
        if (r.opt("commodityNum") != null) {
            c.commodityNum = r.s("commodityNum");
        }
        if (add) {
            c.id = db.newId();
            c.at = now();
            db.commodities.add(c);
        }
        return ok(add ? "添加成功" : "修改成功", goods(c));
    }
}
