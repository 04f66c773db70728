// Part of the backend stand-in written for this app (the county local-life Android app
// com.garnetro.zhaoxianpeople): accounts and the small operator tables — /user, /follow,
// /feedback, /sing, /msmoney, /area, /wheelpic, /appvs, /stsTokenoss, /FilesUtils.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class UserApi extends Api {

    private final SecureRandom random = new SecureRandom();

    UserApi(StubServer s) {
        super(s);
        s.on("/user/loginUser", this::login);
        s.on("/user/insertUser", this::register);
        s.on("/user/updateUser", this::update);
        s.on("/user/getUserList", this::list);
        s.on("/user/getUIVsersion", r -> ok("查询成功", user(db.needUser(r.id("userId")))));
        s.on("/user/phoneVerification", r -> "1".equals(db.needUser(r.id("id")).phoneVerification)
                ? ok("手机号验证通过") : fail("手机号还未通过验证"));
        s.on("/follow/getFollow", this::follows);
        s.on("/follow/getAddFollow", this::addFollowList);
        s.on("/follow/getFollowUid", this::followOf);
        s.on("/follow/getFollowMyNum", r -> {
            long uid = r.id("userId");
            return ok("查询成功", Store.where(db.follows, f -> f.followUserId == uid).size());
        });
        s.on("/follow/insertFollow", this::follow);
        s.on("/follow/delFollow", r -> {
            Store.Follow f = Store.byId(db.follows, r.id("id"));
            if (f == null) {
                return fail("没有关注该用户");
            }
            db.follows.remove(f);
            return ok("已取消关注");
        });
        s.on("/feedback/insertFeedback", r -> {
            Store.User u = db.needUser(r.id("userId"));
            Store.Feedback f = new Store.Feedback();
            f.id = db.newId();
            f.at = now();
            f.userId = u.id;
            f.content = r.need("content", "请写出您的意见");
            db.feedbacks.add(f);
            return ok("感谢您的反馈");
        });
        s.on("/feedback/getFeedbackList", r -> {
            List<Store.Feedback> all = new ArrayList<>(db.feedbacks);
            all.sort(newest());
            return ok("查询成功", page(all, r, 10, f -> {
                JsonObject o = tree(f);
                o.addProperty("userName", name(f.userId));
                o.addProperty("userImg", img(f.userId));
                o.addProperty("createTime", Store.fmtMin(f.at));
                return o;
            }));
        });
        s.on("/sing/insertSing", r -> {
            Store.User u = db.needUser(r.id("userId"));
            if (Store.today().equals(u.signDate)) {
                return fail("您今天已经签到过了，明天再来吧");
            }
            u.signDate = Store.today();
            u.userIntegral += db.coinRules.signCoins;
            return ok("签到成功，获得" + db.coinRules.signCoins + "通币", u.userIntegral);
        });
        s.on("/msmoney/getmsmoney", r -> {
            Store.User u = db.needUser(r.id("userId"));
            if (u.voucherTaken) {
                return fail("您已经领取过代金券了");
            }
            u.voucherTaken = true;
            u.userIntegral += db.coinRules.voucherCoins;
            return ok("领取成功，获得" + db.coinRules.voucherCoins + "通币", u.userIntegral);
        });
        s.on("/area/getAreaList", this::areas);
        s.on("/wheelpic/getWheelPic", r -> {
            String type = r.s("type").isEmpty() ? "0" : r.s("type");
            return ok("查询成功", arr(Store.where(db.wheelPics, w -> type.equals(w.type)), Api::tree));
        });
        s.on("/wheelpic/getSearchText", r -> ok("查询成功", db.searchText));
        s.on("/appvs/getApp", r -> ok("查询成功", tree(db.appVersion)));
        // The package the version record points at (/apk/zxt.apk): an empty archive standing in for
        // a release build, which is not signed as the installed app.
        s.putObject("apk/zxt.apk", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                "application/vnd.android.package-archive");
        // The fields mirror an STS AssumeRole result, but here accessKeyId ("STS." plus 12 random
        // bytes in URL-safe Base64), accessKeySecret and securityToken are fresh random strings on
        // every call, and the expiration is one hour after the request. Credentials issued by the
        // STS service are accepted by OSS; these random values are issued by no credential
        // service.
        s.on("/stsTokenoss/getStsTokenoss", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("accessKeyId", "STS." + token(12));
            o.addProperty("accessKeySecret", token(24));
            o.addProperty("securityToken", token(48));
            o.addProperty("expiration", Store.fmtSec(now() + 3_600_000L));
            return ok("获取成功", o);
        });
        s.on("/FilesUtils/upload", r -> {
            if (r.files.isEmpty()) {
                return fail("没有上传文件");
            }
            List<JsonObject> out = new ArrayList<>();
            for (StubServer.Req.Part p : r.files) {
                String ext = p.fileName().contains(".") ? p.fileName().substring(p.fileName().lastIndexOf('.')) : "";
                JsonObject o = new JsonObject();
                o.addProperty("filePath", srv.putObject("files/upload/" + Store.today() + UUID.randomUUID() + ext,
                        p.body(), p.type()));
                out.add(o);
            }
            return ok("上传成功", arr(out, o -> o));
        });
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private Store.User byPhone(String phone) {
        for (Store.User u : db.users) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject login(StubServer.Req r) {
        Store.User u = byPhone(r.need("phone", "请输入手机号"));
        String pw = r.need("password", "请输入密码");
        if (u == null) {
            return fail("该手机号还没有注册");
        }
        if (!pw.equalsIgnoreCase(u.password)) {
            return fail("密码错误");
        }
        return ok("登录成功", user(u));
    }

    private JsonObject register(StubServer.Req r) {
        String phone = r.need("phone", "请输入手机号");
        String name = r.need("userName", "请输入昵称/姓名");
        String pw = r.need("password", "请输入密码");
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (byPhone(phone) != null) {
            return fail("该手机号已经注册过了");
        }
        Store.Area a = db.area(r.s("areaCode"));
        if (a == null) {
            return fail("请选择您所在的村");
        }
        Store.User u = new Store.User();
        u.id = db.newId();
        u.at = now();
        u.phone = phone;
        u.userName = name;
        u.password = pw.toLowerCase();
        u.userImg = srv.url() + "/pic/user_icon.png";
        u.areaCode = a.code;
        u.areaPCode = a.pCode;
        u.areaName = db.areaLabel(a.code);
        u.lookMsg = u.lookFollow = u.lookHand = u.at;
        db.users.add(u);
        return ok("注册成功，请登录");
    }

    private JsonObject update(StubServer.Req r) {
        Store.User u = db.needUser(r.id("id"));
        String phone = r.opt("phone");
        if (phone != null && !phone.equals(u.phone)) {
            if (byPhone(phone) != null) {
                return fail("该手机号已经被使用");
            }
            u.phone = phone;
            u.phoneVerification = "0";
        }
        if (r.opt("userName") != null) {
            if (r.s("userName").length() > 10) {
                return fail("昵称最多10个字");
            }
            u.userName = r.s("userName");
        }
        if (r.opt("password") != null) {
            if (r.opt("oldPassword") != null && !r.s("oldPassword").equalsIgnoreCase(u.password)) {
                return fail("旧密码错误");
            }
            u.password = r.s("password").toLowerCase();
        }
        if (r.opt("userImg") != null) {
            u.userImg = r.s("userImg");
        }
        if (r.opt("phoneVerification") != null) {
            u.phoneVerification = r.s("phoneVerification");
        }
        return ok("修改成功", user(u));
    }

    private JsonObject list(StubServer.Req r) {
        String q = r.s("userName");
        boolean unverified = r.s("userType").equals("1");
        List<Store.User> all = Store.where(db.users, u -> (q.isEmpty() || contains(u.userName, q) || contains(u.phone, q))
                && (!unverified || "0".equals(u.phoneVerification)));
        all.sort(newest());
        return ok("查询成功", page(all, r, 15, this::user));
    }

    // ------------------------------------------------------------------ follows

    private JsonObject followRow(long id, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("followUserId", u.id);
        o.addProperty("userName", u.userName);
        o.addProperty("userImg", u.userImg);
        o.addProperty("userArea", u.areaName);
        return o;
    }

    private JsonObject follows(StubServer.Req r) {
        long uid = r.id("userId");
        List<Store.Follow> all = Store.where(db.follows, f -> f.userId == uid && db.user(f.followUserId) != null);
        all.sort(newest());
        return ok("查询成功", page(all, r, 15, f -> {
            JsonObject o = followRow(f.id, db.user(f.followUserId));
            o.addProperty("userId", f.userId);
            o.addProperty("createTime", Store.fmtMin(f.at));
            return o;
        }));
    }

    /** Users to follow by name; with the optional userId, self and already followed users are left out. */
    private JsonObject addFollowList(StubServer.Req r) {
        String q = r.s("userName");
        Long me = r.opt("userId") == null ? null : r.id("userId");
        List<Store.User> all = Store.where(db.users, u -> (q.isEmpty() || contains(u.userName, q))
                && (me == null || (u.id != me && Store.where(db.follows, f -> f.userId == me && f.followUserId == u.id).isEmpty())));
        all.sort(Comparator.comparingLong(u -> u.id));
        return ok("查询成功", page(all, r, 15, u -> followRow(u.id, u)));
    }

    private JsonObject followOf(StubServer.Req r) {
        long uid = r.id("userId"), other = r.id("followUserId");
        for (Store.Follow f : db.follows) {
            if (f.userId == uid && f.followUserId == other && db.user(other) != null) {
                return ok("已关注", followRow(f.id, db.user(other)));
            }
        }
        return ok("未关注", new JsonObject());
    }

    private JsonObject follow(StubServer.Req r) {
        Store.User me = db.needUser(r.id("userId"));
        Store.User other = db.needUser(r.id("followUserId"));
        if (me.id == other.id) {
            return fail("不能关注自己");
        }
        for (Store.Follow f : db.follows) {
            if (f.userId == me.id && f.followUserId == other.id) {
                return fail("您已经关注过" + other.userName + "了");
            }
        }
        Store.Follow f = new Store.Follow();
        f.id = db.newId();
        f.at = now();
        f.userId = me.id;
        f.followUserId = other.id;
        db.follows.add(f);
        return ok("关注成功", followRow(f.id, other));
    }

    // ------------------------------------------------------------------ areas

    private JsonObject areas(StubServer.Req r) {
        String q = r.s("name");
        String level = r.s("level");
        boolean any = level.isEmpty() || level.equals("0");
        List<Store.Area> all = Store.where(db.areas, a -> (q.isEmpty() || a.name.contains(q)
                || db.areaLabel(a.code).contains(q)) && (any || level.equals(a.level)));
        all.sort(Comparator.comparing((Store.Area a) -> a.level).thenComparing(a -> a.code));
        return ok(all.isEmpty() ? "没有找到该地区" : "查询成功", arr(all, a -> {
            JsonObject o = tree(a);
            if ("3".equals(a.level)) {
                o.addProperty("pName", db.areaLabel(a.pCode));
            }
            return o;
        }));
    }
}
