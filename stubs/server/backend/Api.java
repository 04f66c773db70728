// Part of the backend stand-in written for this app (the county local-life Android app
// com.garnetro.zhaoxianpeople): what every group of endpoints shares — the reply envelope
// {success, msg, data}, paging {rows, lastpage}, JSON of stored records, coin spending.
package backend;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

abstract class Api {

    static final Gson OUT = new GsonBuilder().disableHtmlEscaping().addSerializationExclusionStrategy(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Store.In.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> c) {
            return false;
        }
    }).create();

    final StubServer srv;
    final Store db;

    Api(StubServer srv) {
        this.srv = srv;
        this.db = srv.db;
    }

    // ------------------------------------------------------------------ envelope

    static JsonObject ok(String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("msg", msg);
        o.add("data", el(data));
        return o;
    }

    static JsonObject ok(String msg) {
        return ok(msg, "");
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        o.addProperty("data", "");
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement e) {
            return e;
        }
        if (v instanceof String s) {
            return new JsonPrimitive(s);
        }
        if (v instanceof Number n) {
            return new JsonPrimitive(n);
        }
        if (v instanceof Boolean b) {
            return new JsonPrimitive(b);
        }
        return OUT.toJsonTree(v);
    }

    static <T> JsonArray arr(List<T> list, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : list) {
            a.add(f.apply(t));
        }
        return a;
    }

    /** One page of the list: data = {rows, lastpage} from pageNum (1-based) and pageSize. */
    static <T> JsonObject page(List<T> all, StubServer.Req r, int defSize, Function<T, JsonElement> f) {
        int num = Math.max(1, r.i("pageNum", 1));
        int size = Math.max(1, Math.min(200, r.i("pageSize", defSize)));
        int from = (int) Math.min((long) (num - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        JsonObject d = new JsonObject();
        d.add("rows", arr(all.subList(from, to), f));
        d.addProperty("lastpage", to >= all.size());
        d.addProperty("total", all.size());
        return d;
    }

    static JsonObject tree(Object e) {
        return OUT.toJsonTree(e).getAsJsonObject();
    }

    /** Newest first, ties by the larger id. */
    static <T extends Store.Ent> Comparator<T> newest() {
        return Comparator.<T>comparingLong(e -> e.at).thenComparingLong(e -> e.id).reversed();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ shared records

    JsonObject user(Store.User u) {
        JsonObject o = tree(u);
        o.addProperty("lookMsgTime", Store.fmtMin(u.lookMsg));
        o.addProperty("lookFollowTime", Store.fmtSec(u.lookFollow));
        o.addProperty("createTime", Store.fmtMin(u.at));
        return o;
    }

    String name(long userId) {
        Store.User u = db.user(userId);
        return u == null ? "" : u.userName;
    }

    String img(long userId) {
        Store.User u = db.user(userId);
        return u == null ? "" : u.userImg;
    }

    String phone(long userId) {
        Store.User u = db.user(userId);
        return u == null ? "" : u.phone;
    }

    /** Takes coins from the user or refuses (success false) when the balance is short. */
    static void spend(Store.User u, int coins, String what) {
        if (u.userIntegral < coins) {
            throw new StubServer.Req.Bad("通币不足：" + what + "需要" + coins + "通币，您当前只有" + u.userIntegral + "通币");
        }
        u.userIntegral -= coins;
    }

    static boolean contains(String hay, String needle) {
        return hay != null && hay.contains(needle);
    }

    /** Distance in km between two points (decimal strings); huge when a point is unknown. */
    static double km(Double lat, Double lng, String lat2, String lng2) {
        try {
            double a = Double.parseDouble(lat2), b = Double.parseDouble(lng2);
            if (lat == null || lng == null || (a == 0 && b == 0)) {
                return 1e9;
            }
            double p1 = Math.toRadians(lat), p2 = Math.toRadians(a), dp = p2 - p1, dl = Math.toRadians(b - lng);
            double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        } catch (RuntimeException e) {
            return 1e9;
        }
    }

    /** A coordinate as the app sends it ("38.04", "null", "") stored as a decimal string. */
    static String coordText(String v) {
        if (v == null || v.isEmpty() || v.equals("null")) {
            return "";
        }
        try {
            return String.valueOf(Double.parseDouble(v));
        } catch (NumberFormatException e) {
            throw new StubServer.Req.Bad("坐标格式错误");
        }
    }
}
