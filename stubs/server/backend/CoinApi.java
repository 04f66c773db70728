// Part of the backend stand-in written for this app (the county local-life Android app
// com.garnetro.zhaoxianpeople): buying 通币 — orders, the Alipay order string, cancelling, and
// the payment provider's notification that marks an order paid — /rechargeCoin.
package backend;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

final class CoinApi extends Api {

    private final AtomicInteger serial = new AtomicInteger();

    CoinApi(StubServer s) {
        super(s);
        s.on("/rechargeCoin/rechargeCoinUser", this::newOrder);
        s.on("/rechargeCoin/getRCOrderlist", r -> {
            long uid = r.id("userId");
            List<Store.Order> all = Store.where(db.orders, o -> (o.userId == uid || o.rechargeUId == uid) && !"2".equals(o.orderStutas));
            all.sort(newest());
            return ok("查询成功", page(all, r, 10, this::order));
        });
        s.on("/rechargeCoin/cleanOrder", r -> {
            Store.Order o = Store.byId(db.orders, r.id("id"));
            if (o == null) {
                return fail("订单不存在");
            }
            if ("1".equals(o.orderStutas)) {
                return fail("订单已支付，不能取消");
            }
            o.orderStutas = "2";
            return ok("订单已取消", order(o));
        });
        s.on("/rechargeCoin/aliPay", r -> {
            Store.Order o = byCode(r.need("orderCode", "缺少订单号"));
            if (o == null) {
                return fail("订单不存在");
            }
            if (!"0".equals(o.orderStutas)) {
                return fail("1".equals(o.orderStutas) ? "订单已支付" : "订单已取消");
            }
            String subject = "通币" + o.coinNum + "个";
            // This order string has no sign or sign_type and puts out_trade_no, total_amount and
            // subject at the top level, whereas Alipay's app-pay order string is signed and
            // carries those fields inside a biz_content JSON.
            String info = "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.orderCode
                    + "&total_amount=" + String.format(Locale.ROOT, "%.2f", o.money) + "&subject=" + URLEncoder.encode(subject, StandardCharsets.UTF_8)
                    + "&timestamp=" + URLEncoder.encode(Store.fmtSec(now()), StandardCharsets.UTF_8)
                    + "&notify_url=" + URLEncoder.encode(srv.url() + "/rechargeCoin/aliPayNotify", StandardCharsets.UTF_8);
            return ok("下单成功", info);
        });
        // The notification is acted on from out_trade_no and trade_status alone, with no sign
        // checked, whereas Alipay signs its asynchronous notifications and expects the plain reply
        // success rather than a JSON envelope.
        s.on("/rechargeCoin/aliPayNotify", r -> {
            Store.Order o = byCode(r.need("out_trade_no", "缺少订单号"));
            String status = r.s("trade_status");
            if (o == null) {
                return fail("订单不存在");
            }
            if (!status.equals("TRADE_SUCCESS") && !status.equals("TRADE_FINISHED")) {
                return fail("交易未成功：" + status);
            }
            if ("1".equals(o.orderStutas)) {
                return ok("订单已支付", order(o)); // a repeated notification credits nothing
            }
            if (!"0".equals(o.orderStutas)) {
                return fail("订单已取消");
            }
            Store.User to = db.needUser(o.rechargeUId);
            o.orderStutas = "1";
            to.userIntegral += o.coinNum;
            return ok("支付成功，" + to.userName + "获得" + o.coinNum + "通币", order(o));
        });
    }

    /** An amount in 元 as a JSON number: whole numbers without a fraction. */
    private static Number amount(double v) {
        return v == Math.rint(v) ? (Number) (long) v : (Number) v;
    }

    private Store.Order byCode(String code) {
        for (Store.Order o : db.orders) {
            if (o.orderCode.equals(code)) {
                return o;
            }
        }
        return null;
    }

    JsonObject order(Store.Order o) {
        JsonObject j = tree(o);
        j.addProperty("money", amount(o.money));
        j.addProperty("orPrice", amount(o.orPrice));
        j.addProperty("reductionMoney", amount(o.reductionMoney));
        j.addProperty("userName", name(o.userId));
        j.addProperty("rechargeUName", name(o.rechargeUId));
        j.addProperty("createTime", Store.fmtMin(o.at));
        return j;
    }

    private JsonObject newOrder(StubServer.Req r) {
        Store.User payer = db.needUser(r.id("userId"));
        Store.User to = r.opt("rechargeUId") == null ? payer : db.needUser(r.id("rechargeUId"));
        int coins = r.i("coinNum", 0);
        Store.Package pk = null;
        for (Store.Package p : db.coinPackages) {
            if (p.coinNum == coins) {
                pk = p;
            }
        }
        if (pk == null) {
            return fail("没有" + coins + "通币的充值套餐");
        }
        Store.Order o = new Store.Order();
        o.id = db.newId();
        o.at = now();
        o.orderCode = Store.fmt("yyyyMMddHHmmss", o.at) + String.format("%04d", serial.incrementAndGet() % 10000) + o.id;
        o.userId = payer.id;
        o.rechargeUId = to.id;
        o.coinNum = pk.coinNum;
        o.money = pk.money;
        o.orPrice = pk.orPrice;
        o.reductionMoney = Math.max(0, pk.orPrice - pk.money);
        db.orders.add(o);
        return ok("订单已生成，请支付", order(o));
    }
}
