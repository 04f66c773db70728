// Part of the backend stand-in written for this app (the county local-life Android app
// com.garnetro.zhaoxianpeople): the in-memory data of one server instance, seeded from
// /backend/data.json. Field names of the records are the JSON keys the app reads; fields marked
// @In are the server's own bookkeeping and are never sent.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    /** Server-side bookkeeping: read from the data file, never written into a reply. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface In {
    }

    static final long MINUTE = 60_000L, DAY = 86_400_000L;

    /** Common part of the records: id and creation instant (seeds give minutesAgo). */
    static class Ent {
        long id;
        @In long at;
        @In Long minutesAgo;
    }

    static class User extends Ent {
        String phone, userName, userImg, role = "0", carStatus = "0", areaCode, areaPCode, areaName;
        String phoneVerification = "0";
        int userIntegral;
        @In String password, signDate, freePostDate;
        @In boolean voucherTaken;
        @In long lookMsg, lookFollow, lookHand;
    }

    static class Area {
        long id;
        String name, code, pCode, level;
    }

    static class Category {
        long id;
        String name, type;
    }

    static class NewsType {
        long id;
        String name;
    }

    static class News extends Ent {
        String titleName, netUrl, content, pics;
        long type;
    }

    static class WheelPic {
        long id;
        String type, pics, searchTypr, netUrl, content;
    }

    static class AppVs {
        String versionNum, content, loadingUrl;
    }

    static class Shop extends Ent {
        long userId;
        Long categoryId;
        String shopName, shopGonggao = "", searchText = "", mapMsg = "", detailedAddress = "", latitude = "", longitude = "";
        String pics, doBusiness = "1", isShopType = "门市", shopPhone;
        @In long vipUntil, showUntil;
        @In int seat;
        @In Integer vipDays, seatDays;
    }

    static class CyType {
        long id, shopId;
        String commodityTN;
    }

    static class Commodity extends Ent {
        long shopId;
        String commodityName, price = "0", remarks = "", imgPath, commodityType = "", commodityNum = "0", cyTuiguang = "0";
    }

    static class Info extends Ent {
        long userId;
        long categoryId;
        String type = "0", content, keyWord = "", pics = "", mapMsg = "", latitude = "", longitude = "", detailedAddress = "";
        String isExtension = "0";
        @In long topAt, topUntil;
        @In Integer topDays;
    }

    static class Follow extends Ent {
        long userId, followUserId;
    }

    static class Mssage extends Ent {
        long userId;
        String content, areaCode, isImportant = "0";
    }

    static class BusLine {
        long id;
        String leftSiteName, rightSiteName;
    }

    static class BusDetail {
        long id, pid;
        String startSiteName, endSiteName, startShifts, endShifts, busLine, busPrice, busInterval;
    }

    static class Bus extends Ent {
        long conductorId, buslineId, buslineDetailId;
        String busCode, status = "1", latitude = "", longitude = "";
    }

    static class Taxi extends Ent {
        long userId;
        int isWorkType;
        String carCode, carType, drivingAge, company = "", direction = "0", latitude = "", longitude = "";
    }

    static class Freeride extends Ent {
        long userId;
        String carCode, carType, drivingAge;
    }

    static class FreerideMsg extends Ent {
        long userId;
        String startSiteName, endSiteName, afterShifts = "", goDate, goTime, tridStuta = "1";
    }

    static class Trid extends Ent {
        long userId;
        String startSiteName, endSiteName, goDate, goTime, latitude = "0.0", longitude = "0.0", tridStuta = "1";
    }

    /** A 随手拍 snapshot post. */
    static class Hand extends Ent {
        long userId;
        String content, pics = "", netUrl = "";
    }

    /** A comment on a post (pId 0) or a reply under a top comment (pId = that comment). */
    static class HandSay extends Ent {
        long takinghandId, pId, userId, goSayuId;
        String content;
    }

    /** A like of a post (sayId 0) or of a comment/reply. */
    static class HandPraise extends Ent {
        long takinghandId, sayId, userId;
    }

    static class Order extends Ent {
        long userId, rechargeUId;
        int coinNum;
        double money, orPrice, reductionMoney;
        String orderCode, orderStutas = "0", payType = "0";
    }

    static class Feedback extends Ent {
        long userId;
        String content;
    }

    static class Package {
        int coinNum;
        double money, orPrice;
    }

    static class Rules {
        int signCoins = 5, voucherCoins = 20, paidPostCoins = 5, topCoins = 10, topDays = 3;
        Map<String, Integer> broadcastCoins = Map.of("1", 500, "2", 100, "3", 20);
    }

    // ------------------------------------------------------------------ tables (filled from data.json)

    String searchText = "";
    AppVs appVersion = new AppVs();
    Rules coinRules = new Rules();
    List<Package> coinPackages = new ArrayList<>();
    List<Area> areas = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<NewsType> newsTypes = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<WheelPic> wheelPics = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Shop> shops = new ArrayList<>();
    List<CyType> commodityTypes = new ArrayList<>();
    List<Commodity> commodities = new ArrayList<>();
    List<Info> informations = new ArrayList<>();
    List<Follow> follows = new ArrayList<>();
    List<Mssage> mssages = new ArrayList<>();
    List<BusLine> busLines = new ArrayList<>();
    List<BusDetail> busLineDetails = new ArrayList<>();
    List<Bus> buses = new ArrayList<>();
    List<Taxi> taxis = new ArrayList<>();
    List<Freeride> freerides = new ArrayList<>();
    List<FreerideMsg> freerideMsgs = new ArrayList<>();
    List<Trid> trids = new ArrayList<>();
    List<Hand> takingpshands = new ArrayList<>();
    List<HandSay> takingpshandSays = new ArrayList<>();
    List<HandPraise> takingpshandPraises = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Feedback> feedbacks = new ArrayList<>();

    /** New records of every table take their ids from one sequence above the seeded ids. */
    private transient long nextId = 1000;

    long newId() {
        return nextId++;
    }

    static Store load(String baseUrl) {
        InputStream in = Store.class.getResourceAsStream("/backend/data.json");
        if (in == null) {
            throw new IllegalStateException("/backend/data.json is not on the class path");
        }
        JsonElement tree;
        try (InputStreamReader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            tree = JsonParser.parseReader(rd);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Store s = new Gson().fromJson(absolute(tree, baseUrl), Store.class);
        s.seeded();
        return s;
    }

    /** Picture and page paths of the data file ("/pic/x.png") become addresses on this server. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), absolute(en.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x, base)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String[] parts = e.getAsString().split(",", -1); // picture lists are comma-joined
            boolean changed = false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("/pic/") || parts[i].startsWith("/page/") || parts[i].startsWith("/apk/")) {
                    parts[i] = base + parts[i];
                    changed = true;
                }
            }
            if (changed) {
                return new JsonPrimitive(String.join(",", parts));
            }
        }
        return e;
    }

    /** Turns the relative seed values (minutes ago, days, 今天/明天) into instants and dates. */
    private void seeded() {
        long now = System.currentTimeMillis();
        List<List<? extends Ent>> all = List.of(news, users, shops, commodities, informations, follows, mssages, buses,
                taxis, freerides, freerideMsgs, trids, takingpshands, takingpshandSays, takingpshandPraises, orders, feedbacks);
        long max = 0;
        for (List<? extends Ent> t : all) {
            int n = t.size();
            for (Ent e : t) {
                e.at = now - (e.minutesAgo != null ? e.minutesAgo : 60L * 24 + n--) * MINUTE;
                max = Math.max(max, e.id);
            }
        }
        for (Area a : areas) {
            max = Math.max(max, a.id);
        }
        nextId = Math.max(nextId, max + 1);
        for (User u : users) {
            u.lookMsg = u.lookFollow = u.lookHand = now;
            if (u.areaName == null) {
                u.areaName = areaLabel(u.areaCode);
            }
            if (u.areaPCode == null) {
                Area a = area(u.areaCode);
                u.areaPCode = a == null ? "" : a.pCode;
            }
        }
        for (Shop s : shops) {
            if (s.vipDays != null) {
                s.vipUntil = now + s.vipDays * DAY;
            }
            if (s.seat > 0) {
                s.showUntil = now + (s.seatDays == null ? 1 : s.seatDays) * DAY;
            }
        }
        for (Info i : informations) {
            if (i.topDays != null) {
                i.topAt = now - MINUTE;
                i.topUntil = now + i.topDays * DAY;
            }
        }
        for (FreerideMsg f : freerideMsgs) {
            f.goDate = goDate(f.goDate);
        }
        for (Trid t : trids) {
            t.goDate = goDate(t.goDate);
        }
    }

    // ------------------------------------------------------------------ look-ups

    static <T extends Ent> T byId(List<T> list, long id) {
        for (T t : list) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    static <T> List<T> where(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    User user(long id) {
        return byId(users, id);
    }

    User needUser(long id) {
        User u = user(id);
        if (u == null) {
            throw new StubServer.Req.Bad("用户不存在");
        }
        return u;
    }

    Shop shopOf(long userId) {
        for (Shop s : shops) {
            if (s.userId == userId) {
                return s;
            }
        }
        return null;
    }

    Area area(String code) {
        for (Area a : areas) {
            if (a.code.equals(code)) {
                return a;
            }
        }
        return null;
    }

    /** "town village" for a village, the name itself otherwise. */
    String areaLabel(String code) {
        Area a = area(code);
        if (a == null) {
            return "";
        }
        Area p = "3".equals(a.level) ? area(a.pCode) : null;
        return p == null ? a.name : p.name + a.name;
    }

    String typeName(long newsType) {
        for (NewsType t : newsTypes) {
            if (t.id == newsType) {
                return t.name;
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ time

    static String fmt(String pattern, long t) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    /** createTime / lookMsgTime format. */
    static String fmtMin(long t) {
        return fmt("yyyy-MM-dd HH:mm", t);
    }

    /** lookFollowTime / showTime / nowTime format. */
    static String fmtSec(long t) {
        return fmt("yyyy-MM-dd HH:mm:ss", t);
    }

    static String today() {
        return fmt("yyyy-MM-dd", System.currentTimeMillis());
    }

    static String tomorrow() {
        return fmt("yyyy-MM-dd", System.currentTimeMillis() + DAY);
    }

    /** "今天"/"明天" (as the app posts them) or a date; returns yyyy-MM-dd. */
    static String goDate(String v) {
        if (v == null || v.isEmpty() || v.equals("今天")) {
            return today();
        }
        if (v.equals("明天")) {
            return tomorrow();
        }
        if (!v.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new StubServer.Req.Bad("出发日期只能是今天或明天");
        }
        return v;
    }

    /** Parses "yyyy-MM-dd HH:mm[:ss]"; -1 when it is not a time. */
    static long parse(String s) {
        if (s == null) {
            return -1;
        }
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(s.trim()).getTime();
            } catch (java.text.ParseException ignored) {
                // next pattern
            }
        }
        return -1;
    }
}
