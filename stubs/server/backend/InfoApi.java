// Part of the backend stand-in written for this app (the county local-life Android app
// com.garnetro.zhaoxianpeople): promotion/recruitment posts with their free-post and pin coin
// rules, the follow feed, village broadcasts and news — /information, /mssage, /news.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class InfoApi extends Api {

    InfoApi(StubServer s) {
        super(s);
        s.on("/information/getInformationlist", this::list);
        s.on("/information/getUserInformationlist", r -> {
            long me = r.id("userId");
            Set<Long> followed = new HashSet<>();
            db.follows.forEach(f -> {
                if (f.userId == me) {
                    followed.add(f.followUserId);
                }
            });
            List<Store.Info> all = Store.where(db.informations, i -> followed.contains(i.userId));
            all.sort(Comparator.comparingLong((Store.Info i) -> Math.max(i.at, pinned(i) ? i.topAt : 0))
                    .thenComparingLong(i -> i.id).reversed());
            return ok("查询成功", page(all, r, 5, this::info));
        });
        s.on("/information/insertInformationinspect", r -> {
            Store.User u = db.needUser(r.id("userId"));
            String refusal = check(u, r);
            return refusal == null ? ok("可以发布") : fail(refusal);
        });
        s.on("/information/insertInformation", this::insert);
        s.on("/information/delInformation", r -> {
            Store.Info i = Store.byId(db.informations, r.id("id"));
            if (i == null) {
                return fail("信息不存在");
            }
            db.informations.remove(i);
            return ok("删除成功");
        });
        s.on("/information/topInformation", this::pin);
        s.on("/information/updateFollowUserTime", r -> {
            Store.User u = db.needUser(r.id("userId"));
            u.lookFollow = now();
            return ok("更新成功", Store.fmtSec(u.lookFollow));
        });
        s.on("/mssage/getMssageNum", this::broadcastCount);
        s.on("/mssage/getMssageList", r -> {
            Set<String> codes = reach(r.s("areaCode"), r.s("areaPCode"));
            List<Store.Mssage> all = Store.where(db.mssages, m -> codes.contains(m.areaCode));
            all.sort(newest());
            return ok("查询成功", page(all, r, 15, this::broadcast));
        });
        s.on("/mssage/insertMssage", this::sendBroadcast);
        s.on("/mssage/updateMssageUserTime", r -> {
            Store.User u = db.needUser(r.id("userId"));
            u.lookMsg = now();
            return ok("更新成功", Store.fmtMin(u.lookMsg));
        });
        s.on("/news/getNews", r -> {
            List<Store.News> all = new ArrayList<>(db.news);
            all.sort(newest());
            return ok("查询成功", page(all, r, 10, n -> {
                JsonObject o = tree(n);
                o.addProperty("typeName", db.typeName(n.type));
                o.addProperty("createTime", Store.fmtMin(n.at));
                return o;
            }));
        });
        s.on("/news/getNewsType", r -> ok("查询成功", arr(db.newsTypes, Api::tree)));
        s.on("/news/insert", r -> {
            Store.News n = new Store.News();
            n.titleName = r.need("titleName", "请输入标题");
            n.netUrl = r.need("netUrl", "请输入文章链接");
            n.type = r.id("type");
            if (db.typeName(n.type).isEmpty()) {
                return fail("新闻类型不存在");
            }
            n.pics = r.s("pics");
            n.content = r.s("content");
            n.id = db.newId();
            n.at = now();
            db.news.add(n);
            return ok("发布成功", tree(n));
        });
    }

    // ------------------------------------------------------------------ posts

    static boolean pinned(Store.Info i) {
        return i.topUntil > now();
    }

    JsonObject info(Store.Info i) {
        JsonObject o = tree(i);
        Store.User u = db.user(i.userId);
        Store.Shop sh = db.shopOf(i.userId);
        o.addProperty("userName", u == null ? "" : u.userName);
        o.addProperty("userImg", u == null ? "" : u.userImg);
        o.addProperty("phone", u == null ? "" : u.phone);
        o.addProperty("isShop", sh == null ? 0 : sh.isShopType.equals("地摊") ? 3 : sh.isShopType.equals("公司") ? 2 : 1);
        o.addProperty("createTime", Store.fmtMin(i.at));
        o.addProperty("updateTime", pinned(i) ? Store.fmtMin(i.topAt) : "");
        o.addProperty("isTop", pinned(i) ? "1" : "0");
        return o;
    }

    private JsonObject list(StubServer.Req r) {
        String type = r.s("type").isEmpty() ? "0" : r.s("type");
        Long uid = r.opt("userId") == null ? null : r.id("userId");
        long cat = r.opt("categoryId") == null ? -1 : r.id("categoryId");
        String q = r.s("content");
        String place = r.opt("mapMsg") != null ? r.s("mapMsg") : r.s("detailedAddress");
        Double lat = r.coord("latitude"), lng = r.coord("longitude");
        boolean near = r.has("isLocation") && lat != null && lng != null;
        List<Store.Info> all = Store.where(db.informations, i -> type.equals(i.type)
                && (uid == null || i.userId == uid) && (cat < 0 || i.categoryId == cat)
                && (q.isEmpty() || contains(i.content, q) || contains(i.keyWord, q) || contains(name(i.userId), q))
                && (place.isEmpty() || contains(i.mapMsg, place) || contains(i.detailedAddress, place)));
        Comparator<Store.Info> order = Comparator.comparing((Store.Info i) -> !pinned(i))
                .thenComparing(Comparator.comparingLong((Store.Info i) -> pinned(i) ? i.topAt : 0).reversed());
        if (near) {
            order = order.thenComparingDouble(i -> km(lat, lng, i.latitude, i.longitude));
        }
        all.sort(order.thenComparing(newest()));
        return ok("查询成功", page(all, r, 5, this::info));
    }

    /** What a post would cost, or why it is refused (null = it may be posted). */
    private String check(Store.User u, StubServer.Req r) {
        if (!"1".equals(u.phoneVerification)) {
            return "您的手机号还未通过验证，暂时不能发布";
        }
        boolean free = !Store.today().equals(u.freePostDate);
        boolean pay = r.s("isIntegral").equals("1");
        boolean top = r.s("isTop").equals("1");
        Store.Rules k = db.coinRules;
        if (!free && !pay) {
            return "您今天已经免费发布一次了，再次发布需要扣除" + k.paidPostCoins + "通币" + (top ? "（置顶另需" + k.topCoins
                    + "通币）" : "") + "，您当前有" + u.userIntegral + "通币";
        }
        int cost = (free ? 0 : k.paidPostCoins) + (top ? k.topCoins : 0);
        if (u.userIntegral < cost) {
            return "通币不足：本次发布需要" + cost + "通币，您当前只有" + u.userIntegral + "通币，请先充值";
        }
        return null;
    }

    private JsonObject insert(StubServer.Req r) {
        Store.User u = db.needUser(r.id("userId"));
        String refusal = check(u, r);
        if (refusal != null) {
            return fail(refusal);
        }
        Store.Info i = new Store.Info();
        i.content = r.need("content", "请写出你想说的");
        i.categoryId = r.id("categoryId");
        i.type = r.s("type").equals("1") ? "1" : "0";
        if (Store.where(db.categories, c -> c.id == i.categoryId && i.type.equals(c.type)).isEmpty()) {
            return fail("请添加所属分类");
        }
        i.keyWord = r.s("keyWord").equals("添加关键字") ? "" : r.s("keyWord");
        i.pics = r.s("pics");
        i.mapMsg = r.s("mapMsg");
        i.detailedAddress = r.s("detailedAddress");
        i.latitude = coordText(r.s("latitude"));
        i.longitude = coordText(r.s("longitude"));
        boolean free = !Store.today().equals(u.freePostDate);
        int cost = (free ? 0 : db.coinRules.paidPostCoins);
        i.id = db.newId();
        i.at = now();
        i.userId = u.id;
        if (r.s("isTop").equals("1")) {
            cost += db.coinRules.topCoins;
            i.topAt = i.at;
            i.topUntil = i.at + db.coinRules.topDays * Store.DAY;
        }
        u.userIntegral -= cost;
        u.freePostDate = Store.today();
        db.informations.add(i);
        return ok(cost > 0 ? "发布成功，扣除" + cost + "通币" : "发布成功", info(i));
    }

    private JsonObject pin(StubServer.Req r) {
        Store.Info i = Store.byId(db.informations, r.id("id"));
        if (i == null) {
            return fail("信息不存在");
        }
        if (r.opt("userId") != null && r.id("userId") != i.userId) {
            return fail("只能置顶自己的信息");
        }
        if (pinned(i)) {
            return fail("这条信息正在置顶中，到期时间：" + Store.fmtMin(i.topUntil));
        }
        Store.User u = db.needUser(i.userId);
        spend(u, db.coinRules.topCoins, "置顶");
        i.topAt = now();
        i.topUntil = i.topAt + db.coinRules.topDays * Store.DAY;
        return ok("置顶成功，扣除" + db.coinRules.topCoins + "通币，" + db.coinRules.topDays + "天内有效", info(i));
    }

    // ------------------------------------------------------------------ broadcasts

    /** The area codes whose broadcasts reach a user: the village, its town and the county. */
    private Set<String> reach(String areaCode, String areaPCode) {
        Set<String> out = new HashSet<>();
        for (String c : new String[]{areaCode, areaPCode}) {
            for (int guard = 0; c != null && !c.isEmpty() && guard < 5; guard++) {
                out.add(c);
                Store.Area a = db.area(c);
                c = a == null ? null : a.pCode;
            }
        }
        return out;
    }

    private JsonObject broadcast(Store.Mssage m) {
        JsonObject o = tree(m);
        o.addProperty("userName", name(m.userId));
        o.addProperty("userImg", img(m.userId));
        o.addProperty("areaName", db.areaLabel(m.areaCode));
        o.addProperty("createTime", Store.fmtMin(m.at));
        return o;
    }

    /** Broadcasts newer than the user's last look (createTime = lookMsgTime, minute precision). */
    private JsonObject broadcastCount(StubServer.Req r) {
        String areaCode = r.s("areaCode");
        String seen = r.s("createTime");
        long since = Store.parse(seen);
        for (Store.User u : db.users) {
            // the exact instant of that look when it is known (the app only has the minute): the
            // latest look of that minute in the village, as neighbours may share the minute
            if (areaCode.equals(u.areaCode) && seen.equals(Store.fmtMin(u.lookMsg))) {
                since = Math.max(since, u.lookMsg);
            }
        }
        long from = since;
        Set<String> codes = reach(areaCode, r.s("areaPCode"));
        return ok("查询成功", Store.where(db.mssages, m -> codes.contains(m.areaCode) && m.at > from).size());
    }

    private JsonObject sendBroadcast(StubServer.Req r) {
        Store.User u = db.needUser(r.id("userId"));
        String content = r.need("content", "请写出您想说的...");
        Store.Area a = db.area(r.s("areaCode"));
        if (a == null) {
            return fail("请选择通知地区");
        }
        int cost = db.coinRules.broadcastCoins.getOrDefault(a.level, 20);
        spend(u, cost, "给" + a.name + "发广播");
        Store.Mssage m = new Store.Mssage();
        m.id = db.newId();
        m.at = now();
        m.userId = u.id;
        m.content = content;
        m.areaCode = a.code;
        m.isImportant = r.s("isImportant").equals("1") ? "1" : "0";
        db.mssages.add(m);
        return ok("发布成功，扣除" + cost + "通币", broadcast(m));
    }
}
