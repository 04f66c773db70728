// Part of the backend stand-in written for this app (the county local-life Android app
// com.garnetro.zhaoxianpeople): buses, taxis, passengers' trips and free rides —
// /bus, /taxi, /trid, /freeride, /freeridemsg.
package backend;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class TransportApi extends Api {

    TransportApi(StubServer s) {
        super(s);
        s.on("/bus/getBus", r -> {
            long uid = r.id("conductorId");
            for (Store.Bus b : db.buses) {
                if (b.conductorId == uid) {
                    return ok("查询成功", bus(b));
                }
            }
            return fail("您还没有绑定客车，请联系客服");
        });
        s.on("/bus/addBus", this::addBus);
        s.on("/bus/updataBus", this::updateBus);
        s.on("/bus/getBusLine", r -> {
            String q = r.s("searchName").replace(" ", "");
            return ok("查询成功", arr(Store.where(db.busLines, l -> q.isEmpty() || (l.leftSiteName + l.rightSiteName).contains(q)
                    || (l.rightSiteName + l.leftSiteName).contains(q) || l.leftSiteName.contains(q) || l.rightSiteName.contains(q)
                    || db.busLineDetails.stream().anyMatch(d -> d.pid == l.id && contains(d.busLine, q))), Api::tree));
        });
        s.on("/bus/getBusLineDetails", r -> {
            long pid = r.id("pid");
            List<Store.BusDetail> all = Store.where(db.busLineDetails, d -> d.pid == pid);
            return all.isEmpty() ? fail("没有该线路的信息") : ok("查询成功", arr(all, Api::tree));
        });
        s.on("/bus/getBusList", r -> {
            long detail = r.id("buslineDetailId");
            return ok("查询成功", arr(Store.where(db.buses, b -> b.buslineDetailId == detail && "0".equals(b.status)
                    && !b.latitude.isEmpty() && !b.longitude.isEmpty()), this::bus));
        });
        s.on("/taxi/insertTaxi", this::addTaxi);
        s.on("/taxi/updateTaxi", this::updateTaxi);
        s.on("/taxi/getTaxiList", r -> {
            List<Store.Taxi> all = Store.where(db.taxis, t -> db.user(t.userId) != null && "1".equals(db.user(t.userId).carStatus)
                    && !t.latitude.isEmpty() && !t.longitude.isEmpty());
            return ok("查询成功", page(all, r, 100, t -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.id);
                o.addProperty("userId", t.userId);
                o.addProperty("userName", name(t.userId));
                o.addProperty("phone", phone(t.userId));
                o.addProperty("carCode", t.carCode);
                o.addProperty("carType", t.carType);
                o.addProperty("latitude", t.latitude);
                o.addProperty("longitude", t.longitude);
                o.addProperty("direction", t.direction);
                o.addProperty("isWorkType", t.isWorkType);
                o.addProperty("carStatus", db.user(t.userId).carStatus);
                return o;
            }));
        });
        s.on("/trid/getMyTridMsg", r -> {
            long uid = db.needUser(r.id("userId")).id;
            return ok("查询成功", arr(Store.where(db.trids, t -> t.userId == uid), this::trip));
        });
        s.on("/trid/insertTridMsg", r -> saveTrip(r, false));
        s.on("/trid/updateTridMsg", r -> saveTrip(r, true));
        s.on("/trid/getTridMsglist", r -> {
            String today = Store.today(), tomorrow = Store.tomorrow();
            List<Store.Trid> all = Store.where(db.trids, t -> "1".equals(t.tridStuta)
                    && (today.equals(t.goDate) || tomorrow.equals(t.goDate)));
            all.sort(Comparator.comparing((Store.Trid t) -> t.goDate + " " + t.goTime).thenComparing(newest()));
            return ok("查询成功", page(all, r, 10, this::trip));
        });
        s.on("/freeride/insertFreeride", this::addFreeride);
        s.on("/freeridemsg/getMyFreerideMsg", r -> {
            long uid = db.needUser(r.id("userId")).id;
            return ok("查询成功", arr(Store.where(db.freerideMsgs, f -> f.userId == uid), this::ride));
        });
        s.on("/freeridemsg/insertFreerideMsg", r -> saveRide(r, false));
        s.on("/freeridemsg/updateFreerideMsg", r -> saveRide(r, true));
        s.on("/freeridemsg/getFreerideMsglist", r -> {
            String from = r.s("startSiteName"), to = r.s("endSiteName");
            String today = Store.today(), tomorrow = Store.tomorrow();
            List<Store.FreerideMsg> all = Store.where(db.freerideMsgs, f -> "1".equals(f.tridStuta)
                    && (today.equals(f.goDate) || tomorrow.equals(f.goDate))
                    && (from.isEmpty() || contains(f.startSiteName, from) || contains(f.afterShifts, from))
                    && (to.isEmpty() || contains(f.endSiteName, to) || contains(f.afterShifts, to)));
            all.sort(Comparator.comparing((Store.FreerideMsg f) -> f.goDate + " " + f.goTime).thenComparing(newest()));
            return ok("查询成功", page(all, r, 10, this::ride));
        });
    }

    /** Gives a plain user a working role; an operator keeps "1". */
    private static void role(Store.User u, String role) {
        if (!"1".equals(u.role)) {
            u.role = role;
        }
    }

    // ------------------------------------------------------------------ buses

    JsonObject bus(Store.Bus b) {
        JsonObject o = tree(b);
        Store.BusDetail d = null;
        for (Store.BusDetail x : db.busLineDetails) {
            if (x.id == b.buslineDetailId) {
                d = x;
            }
        }
        o.addProperty("endSiteName", d == null ? "" : d.endSiteName);
        o.addProperty("startSiteName", d == null ? "" : d.startSiteName);
        o.addProperty("phone", phone(b.conductorId));
        o.addProperty("userName", name(b.conductorId));
        return o;
    }

    private JsonObject addBus(StubServer.Req r) {
        String code = r.need("busCode", "请输入车牌号");
        Store.User u = db.needUser(r.id("conductorId"));
        long line = r.id("buslineId");
        if (Store.where(db.busLines, l -> l.id == line).isEmpty()) {
            return fail("线路不存在");
        }
        if (!Store.where(db.buses, b -> b.conductorId == u.id).isEmpty()) {
            return fail(u.userName + "已经绑定了客车");
        }
        Store.Bus b = new Store.Bus();
        b.id = db.newId();
        b.at = now();
        b.busCode = code;
        b.conductorId = u.id;
        b.buslineId = line;
        for (Store.BusDetail d : db.busLineDetails) {
            if (d.pid == line && b.buslineDetailId == 0) {
                b.buslineDetailId = d.id;
            }
        }
        db.buses.add(b);
        role(u, "2");
        return ok("添加成功", bus(b));
    }

    private JsonObject updateBus(StubServer.Req r) {
        Store.Bus b = Store.byId(db.buses, r.id("id"));
        if (b == null) {
            return fail("客车不存在");
        }
        if (r.opt("buslineDetailId") != null) {
            long d = r.id("buslineDetailId");
            Store.BusDetail det = null;
            for (Store.BusDetail x : db.busLineDetails) {
                if (x.id == d) {
                    det = x;
                }
            }
            if (det == null) {
                return fail("线路方向不存在");
            }
            b.buslineDetailId = det.id;
            b.buslineId = det.pid;
        }
        if (r.opt("status") != null) {
            b.status = r.s("status").equals("0") ? "0" : "1";
        }
        if (r.opt("conductorId") != null && r.id("conductorId") != b.conductorId) {
            Store.User u = db.needUser(r.id("conductorId"));
            if (!Store.where(db.buses, x -> x.conductorId == u.id).isEmpty()) {
                return fail(u.userName + "已经绑定了客车");
            }
            b.conductorId = u.id;
            role(u, "2");
        }
        if (r.opt("latitude") != null && r.opt("longitude") != null) {
            b.latitude = coordText(r.s("latitude"));
            b.longitude = coordText(r.s("longitude"));
        }
        return ok("更新成功", bus(b));
    }

    // ------------------------------------------------------------------ taxis

    private JsonObject addTaxi(StubServer.Req r) {
        Store.User u = db.needUser(r.id("userId"));
        if (!Store.where(db.taxis, t -> t.userId == u.id).isEmpty()) {
            return fail(u.userName + "已经登记过出租车了");
        }
        Store.Taxi t = new Store.Taxi();
        t.carCode = r.need("carCode", "请输入车牌号");
        t.carType = r.s("carType");
        t.drivingAge = r.s("drivingAge");
        t.company = r.s("company");
        t.direction = r.opt("direction") == null ? "0" : r.s("direction");
        t.isWorkType = r.i("isWorkType", 0) == 1 ? 1 : 0;
        t.id = db.newId();
        t.at = now();
        t.userId = u.id;
        db.taxis.add(t);
        role(u, "3");
        u.carStatus = "0";
        return ok("添加成功", tree(t));
    }

    private JsonObject updateTaxi(StubServer.Req r) {
        Store.User u = db.needUser(r.id("userId"));
        Store.Taxi t = null;
        for (Store.Taxi x : db.taxis) {
            if (x.userId == u.id) {
                t = x;
            }
        }
        if (t == null) {
            return fail("您还没有登记出租车，请联系客服");
        }
        String st = r.opt("carstatus") != null ? r.s("carstatus") : r.s("carStatus");
        if (!st.isEmpty()) {
            u.carStatus = st.equals("1") ? "1" : "0";
        }
        if (r.opt("latitude") != null && r.opt("longitude") != null) {
            t.latitude = coordText(r.s("latitude"));
            t.longitude = coordText(r.s("longitude"));
        }
        if (r.opt("direction") != null) {
            t.direction = r.s("direction");
        }
        return ok(st.isEmpty() ? "位置已更新" : u.carStatus.equals("1") ? "已设为接客中" : "已设为繁忙中", user(u));
    }

    // ------------------------------------------------------------------ passengers' trips

    JsonObject trip(Store.Trid t) {
        JsonObject o = tree(t);
        o.addProperty("userName", name(t.userId));
        o.addProperty("userImg", img(t.userId));
        o.addProperty("userPhone", phone(t.userId));
        o.addProperty("createTime", Store.fmtMin(t.at));
        return o;
    }

    private JsonObject saveTrip(StubServer.Req r, boolean update) {
        Store.User u = db.needUser(r.id("userId"));
        Store.Trid t = update ? Store.byId(db.trids, r.id("id")) : null;
        if (update && (t == null || t.userId != u.id)) {
            return fail("出行信息不存在");
        }
        if (!update) {
            for (Store.Trid x : db.trids) {
                if (x.userId == u.id) {
                    t = x; // one trip per user: a second insert replaces it
                }
            }
        }
        boolean add = t == null;
        if (add) {
            t = new Store.Trid();
            t.id = db.newId();
            t.userId = u.id;
        }
        t.startSiteName = r.need("startSiteName", "请选择出发地点");
        t.endSiteName = r.need("endSiteName", "请输入目的地");
        t.goDate = Store.goDate(r.s("goDate"));
        t.goTime = r.need("goTime", "请选择出发时间");
        t.latitude = r.opt("latitude") == null ? "0.0" : coordText(r.s("latitude"));
        t.longitude = r.opt("longitude") == null ? "0.0" : coordText(r.s("longitude"));
        t.tridStuta = r.s("tridStuta").equals("0") ? "0" : "1";
        t.at = now();
        if (add) {
            db.trids.add(t);
        }
        return ok("发布成功", trip(t));
    }

    // ------------------------------------------------------------------ free rides

    JsonObject ride(Store.FreerideMsg f) {
        JsonObject o = tree(f);
        Store.Freeride car = null;
        for (Store.Freeride x : db.freerides) {
            if (x.userId == f.userId) {
                car = x;
            }
        }
        o.addProperty("userName", name(f.userId));
        o.addProperty("userImg", img(f.userId));
        o.addProperty("userPhone", phone(f.userId));
        o.addProperty("carCode", car == null ? "" : car.carCode);
        o.addProperty("carType", car == null ? "" : car.carType);
        o.addProperty("drivingAge", car == null ? "" : car.drivingAge);
        o.addProperty("createTime", Store.fmtMin(f.at));
        return o;
    }

    private JsonObject addFreeride(StubServer.Req r) {
        Store.User u = db.needUser(r.id("userId"));
        if (!Store.where(db.freerides, f -> f.userId == u.id).isEmpty()) {
            return fail(u.userName + "已经是顺风车车主了");
        }
        Store.Freeride f = new Store.Freeride();
        f.carCode = r.need("carCode", "请输入车牌号");
        f.carType = r.s("carType");
        f.drivingAge = r.s("drivingAge");
        f.id = db.newId();
        f.at = now();
        f.userId = u.id;
        db.freerides.add(f);
        role(u, "4");
        return ok("添加成功", tree(f));
    }

    private JsonObject saveRide(StubServer.Req r, boolean update) {
        Store.User u = db.needUser(r.id("userId"));
        if (Store.where(db.freerides, f -> f.userId == u.id).isEmpty()) {
            return fail("您还不是顺风车车主");
        }
        Store.FreerideMsg f = update ? Store.byId(db.freerideMsgs, r.id("id")) : null;
        if (update && (f == null || f.userId != u.id)) {
            return fail("顺风车信息不存在");
        }
        if (!update) {
            for (Store.FreerideMsg x : db.freerideMsgs) {
                if (x.userId == u.id) {
                    f = x; // one offer per driver: a second insert replaces it
                }
            }
        }
        boolean add = f == null;
        if (add) {
            f = new Store.FreerideMsg();
            f.id = db.newId();
            f.userId = u.id;
        }
        f.startSiteName = r.need("startSiteName", "请输入出发地");
        f.endSiteName = r.need("endSiteName", "请输入目的地");
        f.afterShifts = r.s("afterShifts");
        f.goDate = Store.goDate(r.s("goDate"));
        f.goTime = r.need("goTime", "请选择出发时间");
        f.tridStuta = r.s("tridStuta").equals("0") ? "0" : "1";
        f.at = now();
        if (add) {
            db.freerideMsgs.add(f);
        }
        return ok("发布成功", ride(f));
    }
}
