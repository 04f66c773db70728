// Part of the backend stand-in written for this app (the county local-life Android app
// com.garnetro.zhaoxianpeople): 随手拍 snapshot posts with likes, comments, replies and the
// "said to me" messages with their unread counts — /takingpshand.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HandApi extends Api {

    HandApi(StubServer s) {
        super(s);
        s.on("/takingpshand/insertTakingpshand", r -> {
            Store.User u = db.needUser(r.id("userId"));
            Store.Hand h = new Store.Hand();
            h.content = r.need("content", "请写出你想说的");
            h.pics = r.need("pics", "请至少拍一张照片");
            h.id = db.newId();
            h.at = now();
            h.userId = u.id;
            db.takingpshands.add(h);
            return ok("发布成功", post(h, u.id));
        });
        s.on("/takingpshand/getTakingpshandList", r -> {
            long viewer = r.opt("userId") == null ? 0 : r.id("userId");
            List<Store.Hand> all = new ArrayList<>(db.takingpshands);
            if (r.opt("id") != null) {
                long id = r.id("id");
                all = Store.where(all, h -> h.id == id);
            }
            all.sort(newest());
            return ok("查询成功", page(all, r, 10, h -> post(h, viewer)));
        });
        s.on("/takingpshand/getTHandNotlook", r -> {
            Store.User u = db.needUser(r.id("userId"));
            int likes = 0, says = 0;
            for (Event e : toMe(u.id)) {
                if (e.at > u.lookHand) {
                    if (e.like) {
                        likes++;
                    } else {
                        says++;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("notLookPNum", likes);
            o.addProperty("notLookSNum", says);
            return ok("查询成功", o);
        });
        s.on("/takingpshand/getTHandSayMe", r -> {
            Store.User u = db.needUser(r.id("userId"));
            List<Event> all = toMe(u.id);
            all.sort(Comparator.comparingLong((Event e) -> e.at).thenComparingLong(e -> e.id).reversed());
            JsonObject page = page(all, r, 10, this::message);
            u.lookHand = now();
            return ok("查询成功", page);
        });
        s.on("/takingpshand/insertTHandSPrise", r -> {
            Store.Hand h = needPost(r.id("id"));
            long uid = db.needUser(r.id("userId")).id;
            boolean liked = toggle(h.id, 0, uid);
            return ok(liked ? "点赞成功" : "已取消点赞", post(h, uid));
        });
        s.on("/takingpshand/insertTHandSay", r -> {
            Store.Hand h = needPost(r.id("takinghandId"));
            Store.User u = db.needUser(r.id("userId"));
            say(h.id, 0, u.id, h.userId, content(r));
            return ok("评论成功", post(h, u.id));
        });
        s.on("/takingpshand/getTHandSPriseLs", r -> {
            long id = r.id("takinghandId");
            List<Store.HandPraise> all = Store.where(db.takingpshandPraises, p -> p.takinghandId == id && p.sayId == 0);
            all.sort(newest());
            return ok("查询成功", page(all, r, 10, p -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", p.userId);
                o.addProperty("userId", p.userId);
                o.addProperty("userName", name(p.userId));
                o.addProperty("userImg", img(p.userId));
                o.addProperty("createTime", Store.fmtMin(p.at));
                return o;
            }));
        });
        s.on("/takingpshand/getTHandSayLs", r -> {
            long id = r.id("takinghandId");
            long viewer = r.opt("userId") == null ? 0 : r.id("userId");
            List<Store.HandSay> all = Store.where(db.takingpshandSays, c -> c.takinghandId == id && c.pId == 0);
            Comparator<Store.HandSay> order = newest();
            if (r.s("hotNum").equals("2")) {
                order = Comparator.comparingInt((Store.HandSay c) -> -hot(c)).thenComparing(order);
            }
            all.sort(order);
            return ok("查询成功", page(all, r, 5, c -> comment(c, viewer)));
        });
        s.on("/takingpshand/getTHandSaySLs", r -> {
            long pid = r.id("pId");
            long viewer = r.opt("userId") == null ? 0 : r.id("userId");
            List<Store.HandSay> all = Store.where(db.takingpshandSays, c -> c.pId == pid);
            all.sort(Comparator.comparingLong((Store.HandSay c) -> c.at).thenComparingLong(c -> c.id));
            return ok("查询成功", page(all, r, 5, c -> comment(c, viewer)));
        });
        s.on("/takingpshand/insertTHSayPrise", r -> {
            Store.HandSay c = Store.byId(db.takingpshandSays, r.id("takinghandSayId"));
            if (c == null) {
                return fail("评论不存在");
            }
            long uid = db.needUser(r.id("userId")).id;
            boolean liked = toggle(c.takinghandId, c.id, uid);
            return ok(liked ? "点赞成功" : "已取消点赞", comment(c, uid));
        });
        s.on("/takingpshand/insertTHandSaySay", r -> {
            Store.Hand h = needPost(r.id("takinghandId"));
            Store.User u = db.needUser(r.id("userId"));
            String text = content(r);
            Store.HandSay top = r.opt("pId") == null ? null : Store.byId(db.takingpshandSays, r.id("pId"));
            if (top != null && top.pId != 0) {
                top = Store.byId(db.takingpshandSays, top.pId); // replies always hang under the top comment
            }
            if (top == null || top.takinghandId != h.id) {
                // answering something that is not a comment (e.g. a like message): a new comment on the post
                long to = r.opt("goSayuId") == null ? h.userId : r.id("goSayuId");
                say(h.id, 0, u.id, to, text);
                return ok("评论成功", post(h, u.id));
            }
            long to = r.opt("goSayuId") == null ? top.userId : r.id("goSayuId");
            say(h.id, top.id, u.id, to, text);
            return ok("回复成功", comment(top, u.id));
        });
    }

    private static String content(StubServer.Req r) {
        String t = r.need("content", "请写出自己的看法");
        if (t.length() > 100) {
            throw new StubServer.Req.Bad("最多100个字");
        }
        return t;
    }

    private Store.Hand needPost(long id) {
        Store.Hand h = Store.byId(db.takingpshands, id);
        if (h == null) {
            throw new StubServer.Req.Bad("这条随手拍已被删除");
        }
        return h;
    }

    /** Likes or unlikes a post (sayId 0) or a comment; true when it is now liked. */
    private boolean toggle(long post, long sayId, long uid) {
        for (Store.HandPraise p : db.takingpshandPraises) {
            if (p.takinghandId == post && p.sayId == sayId && p.userId == uid) {
                db.takingpshandPraises.remove(p);
                return false;
            }
        }
        Store.HandPraise p = new Store.HandPraise();
        p.id = db.newId();
        p.at = now();
        p.takinghandId = post;
        p.sayId = sayId;
        p.userId = uid;
        db.takingpshandPraises.add(p);
        return true;
    }

    private void say(long post, long pId, long uid, long to, String text) {
        Store.HandSay c = new Store.HandSay();
        c.id = db.newId();
        c.at = now();
        c.takinghandId = post;
        c.pId = pId;
        c.userId = uid;
        c.goSayuId = to;
        c.content = text;
        db.takingpshandSays.add(c);
    }

    private int likes(long post, long sayId) {
        return Store.where(db.takingpshandPraises, p -> p.takinghandId == post && p.sayId == sayId).size();
    }

    private boolean liked(long post, long sayId, long uid) {
        return !Store.where(db.takingpshandPraises, p -> p.takinghandId == post && p.sayId == sayId && p.userId == uid).isEmpty();
    }

    private int hot(Store.HandSay c) {
        return likes(c.takinghandId, c.id) + Store.where(db.takingpshandSays, x -> x.pId == c.id).size();
    }

    /** TakingPsHandrModel: the post with its counters; ispn is whether the viewer liked it. */
    JsonObject post(Store.Hand h, long viewer) {
        JsonObject o = tree(h);
        int praise = likes(h.id, 0);
        int says = Store.where(db.takingpshandSays, c -> c.takinghandId == h.id).size();
        o.addProperty("userName", name(h.userId));
        o.addProperty("userImg", img(h.userId));
        o.addProperty("createTime", Store.fmtMin(h.at));
        o.addProperty("praiseNum", praise);
        o.addProperty("sayNum", says);
        o.addProperty("hotNum", praise + says);
        o.addProperty("ispn", liked(h.id, 0, viewer) ? "1" : "0");
        return o;
    }

    /** TakingPsHandrSayModel of a comment or reply. */
    JsonObject comment(Store.HandSay c, long viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("takinghandId", c.takinghandId);
        o.addProperty("pId", c.pId == 0 ? "" : String.valueOf(c.pId));
        o.addProperty("userId", c.userId);
        o.addProperty("userName", name(c.userId));
        o.addProperty("userImg", img(c.userId));
        o.addProperty("goSayuId", c.pId == 0 ? "" : String.valueOf(c.goSayuId));
        o.addProperty("gSayuName", c.pId == 0 ? "" : name(c.goSayuId));
        o.addProperty("gSayuImg", c.pId == 0 ? "" : img(c.goSayuId));
        o.addProperty("content", c.content);
        o.addProperty("createTime", Store.fmtMin(c.at));
        Store.Hand h = Store.byId(db.takingpshands, c.takinghandId);
        o.addProperty("pics", h == null ? "" : h.pics);
        o.addProperty("saypraiseNum", likes(c.takinghandId, c.id));
        o.addProperty("saysNum", Store.where(db.takingpshandSays, x -> x.pId == c.id).size());
        o.addProperty("hotNum", hot(c));
        o.addProperty("ispn", liked(c.takinghandId, c.id, viewer) ? "1" : "0");
        return o;
    }

    /** Something another user did to me: a like or a comment/reply. */
    record Event(long id, long at, boolean like, Store.HandPraise praise, Store.HandSay say) {
    }

    /**
     * Likes of my posts and my comments, comments on my posts and replies addressed to me,
     * each by someone else.
     */
    private List<Event> toMe(long uid) {
        List<Event> out = new ArrayList<>();
        for (Store.HandPraise p : db.takingpshandPraises) {
            if (p.userId == uid) {
                continue;
            }
            Store.Hand h = Store.byId(db.takingpshands, p.takinghandId);
            Store.HandSay c = p.sayId == 0 ? null : Store.byId(db.takingpshandSays, p.sayId);
            if (p.sayId == 0 ? h != null && h.userId == uid : c != null && c.userId == uid) {
                out.add(new Event(p.id, p.at, true, p, null));
            }
        }
        for (Store.HandSay c : db.takingpshandSays) {
            if (c.userId == uid) {
                continue;
            }
            Store.Hand h = Store.byId(db.takingpshands, c.takinghandId);
            if (c.pId == 0 ? h != null && h.userId == uid : c.goSayuId == uid) {
                out.add(new Event(c.id, c.at, false, null, c));
            }
        }
        return out;
    }

    /** A row of the "said to me" list (TakingPsHandrSayModel). */
    private JsonObject message(Event e) {
        if (!e.like()) {
            return comment(e.say(), 0);
        }
        Store.HandPraise p = e.praise();
        Store.Hand h = Store.byId(db.takingpshands, p.takinghandId);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("takinghandId", p.takinghandId);
        o.addProperty("pId", "");
        o.addProperty("userId", p.userId);
        o.addProperty("userName", name(p.userId));
        o.addProperty("userImg", img(p.userId));
        o.addProperty("goSayuId", "");
        o.addProperty("content", p.sayId == 0 ? "赞了你的随手拍" : "赞了你的评论");
        o.addProperty("createTime", Store.fmtMin(p.at));
        o.addProperty("pics", h == null ? "" : h.pics);
        o.addProperty("saypraiseNum", 0);
        o.addProperty("saysNum", 0);
        o.addProperty("hotNum", 0);
        o.addProperty("ispn", "0");
        o.addProperty("isPraise", "1");
        return o;
    }
}
