/*
 * Robolectric tests of buying coins: from the personal screen to the recharge history, then the
 * price and recipient picker, the order screen, payment or abandoning it, and back to the history
 * and its detail view. history logs in and opens the history from the home screen, and keeps that
 * screen in the home field so a test can return to it and check the balance. Balances and orders
 * are checked against the stub backend through coins and orders. Payment succeeds only in the test
 * that installs the PaidPayTask shadow through @Config. In every other test, tapping pay ends in a
 * failure toast.
 */
package com.garnetro.zhaoxianpeople.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import backend.StubServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Buying 通币 (Personal → 充值记录 → 充值 → order → Alipay / abandon) and the recharge history.
 */
public class RechargeCoinTest extends AppTestBase {

    /** The home screen the history was opened from. */
    private HomeActivity home;

    /** Plays the payment provider for one test: the user pays, the provider notifies the backend. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Splits orderInfo on & into key=value pairs. The limit of 2 keeps any = inside a value,
         * and each value is URL-decoded as UTF-8. It then posts a TRADE_SUCCESS notice for
         * out_trade_no to notify_url and waits for the reply before returning, so the backend has
         * already marked the order paid when the app reads resultStatus 9000.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) throws Exception {
            Map<String, String> form = new HashMap<>();
            for (String kv : orderInfo.split("&")) {
                String[] p = kv.split("=", 2);
                form.put(p[0], URLDecoder.decode(p[1], StandardCharsets.UTF_8));
            }
            new OkHttpClient().newCall(new Request.Builder().url(form.get("notify_url"))
                    .post(new FormBody.Builder().add("out_trade_no", form.get("out_trade_no"))
                            .add("trade_status", "TRADE_SUCCESS").build()).build()).execute().close();
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Test
    public void aUserBuysCoinsForAnotherUserAndTheOrderShows() throws Exception {
        RechargeCoinListActivity list = history("13800000006");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // User 6 starts with one order in the seeded data.
        await("the seeded order", () -> rows.getAdapter().getItemCount() == 1);
        tap(list, R.id.search_follow_ps);
        RechargeCoinActivity buy = next(list, RechargeCoinActivity.class);
        assertEquals("村民小明", text(buy, R.id.shop));

        tap(buy, R.id.verification_go);
        assertTrue(showing("请选择价位"));
        FlowTagLayout prices = buy.findViewById(R.id.flowlayout_normal_select);
        // Two price tags are tapped in turn; the amount shown afterwards is 70.
        tap(prices.getChildAt(5));
        tap(prices.getChildAt(2));
        assertEquals("70", text(buy, R.id.shop_recommend));

        tap(buy, R.id.shop_view);
        ShopUserListActivity users = next(buy, ShopUserListActivity.class);
        type(users, R.id.search_ed, "老周");
        tap(users, R.id.search_tv);
        RecyclerView found = users.findViewById(R.id.recyclerView);
        await("the user found", () -> found.getAdapter().getItemCount() == 1);
        tapRow(found, 0);
        // Picking a user from the search results closes the user list and puts that name on the
        // buy screen.
        assertTrue(users.isFinishing());
        back(buy);
        assertEquals("老周", text(buy, R.id.shop));

        tap(buy, R.id.verification_go);
        // The order screen opens only after the backend has created the order, so the test waits
        // for the start request.
        await("the order screen", () -> shadowOf(buy).peekNextStartedActivity() != null);
        RechargeCoinOrderActivity order = next(buy, RechargeCoinOrderActivity.class);
        assertTrue(text(order, R.id.order_code).startsWith("订单编号:20"));
        assertEquals("实付款10元", text(order, R.id.money));
        assertEquals("14元", text(order, R.id.orPrice));
        // The reduction is the original price minus the amount paid: 14 − 10 = 4.
        assertEquals("平台优惠4元", text(order, R.id.reductionMoney));
        assertEquals("待支付", text(order, R.id.payType));
        assertEquals("村民小明", text(order, R.id.userName));
        assertEquals("老周", text(order, R.id.rechargeUName));
        assertEquals("70个", text(order, R.id.num));
        // The new order is first in the backend's list, still unpaid ("0"), and is made out to the
        // chosen recipient for 70 coins.
        JSONObject stored = orders("6").getJSONObject(0);
        assertEquals("0", stored.getString("orderStutas"));
        assertEquals("老周", stored.getString("rechargeUName"));
        assertEquals(70, stored.getInt("coinNum"));
    }

    @Test
    public void withoutALoggedInUserTheScreenAsksForAPriceThenForAUser() {
        RechargeCoinActivity buy = launch(RechargeCoinActivity.class);
        tap(buy, R.id.verification_go);
        assertTrue(showing("请选择价位"));
        tap(((FlowTagLayout) buy.findViewById(R.id.flowlayout_normal_select)).getChildAt(0));
        assertEquals("5", text(buy, R.id.shop_recommend));
        tap(buy, R.id.verification_go);
        assertTrue(showing("请选择用户"));
        assertEquals("选择用户", text(buy, R.id.shop));
    }

    @Test
    public void thePaymentStandInAnswersUnpaidAndAnAbandonedOrderIsCancelled() throws Exception {
        RechargeCoinOrderActivity order = newOrder(history("13800000006"), 1);
        tap(order, R.id.weixinpay);
        // The other payment choice shows a notice to contact support instead of paying.
        assertTrue(showing("联系客服充值"));

        tap(order, R.id.pay);
        await("the payment's answer", () -> toasted("支付失败"));
        assertFalse(order.isFinishing());
        assertEquals("0", orders("6").getJSONObject(0).getString("orderStutas"));
        // A failed payment leaves the order unpaid and the balance at 50.
        assertEquals(50, coins("6"));

        order.onBackPressed();
        // Runs the main looper so the back-press dialog is showing before its button is pressed.
        shadowOf(getMainLooper()).idle();
        press("继续支付");
        assertFalse(order.isFinishing());
        // Continuing the payment keeps the screen open. Abandoning it through close cancels the
        // order and finishes the screen.
        tap(order, R.id.close);
        assertTrue(showing("您确定要放弃支付吗？"));
        press("放弃");
        await("the order cancelled", order::isFinishing);
        assertTrue(toasted("订单已取消"));
        assertEquals(1, orders("6").length());
        // After cancelling, user 6 has only one order left, and it is order 140.
        assertEquals(140, orders("6").getJSONObject(0).getInt("id"));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void aPaidOrderAddsTheCoinsAndShowsInTheHistoryWithItsDetails() throws Exception {
        RechargeCoinListActivity list = history("13800000006");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await("the seeded order", () -> rows.getAdapter().getItemCount() == 1);
        // Tag 4 buys 400 coins for the logged-in user.
        RechargeCoinOrderActivity order = newOrder(list, 4);

        tap(order, R.id.pay);
        await("the payment's answer", order::isFinishing);
        assertTrue(toasted("支付成功"));
        // The balance rises from 50 to 50 + 400 = 450, and the order is stored as "1".
        assertEquals(450, coins("6"));
        assertEquals("1", orders("6").getJSONObject(0).getString("orderStutas"));

        back(list);
        await("the new order listed", () -> rows.getAdapter().getItemCount() == 2);
        // Measures and lays out the list in a full-size window so the first row's view holder
        // exists and its texts can be read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("充值400通币"));
        // The row also carries "-50", matching the 50 paid.
        assertTrue(texts(row).contains("-50"));
        tapRow(rows, 0);
        RechargeCoinDtailActivity detail = next(list, RechargeCoinDtailActivity.class);
        assertEquals("实付款50元", text(detail, R.id.money));
        assertEquals("支付宝", text(detail, R.id.payType));
        assertEquals("400个", text(detail, R.id.num));
        assertEquals("村民小明", text(detail, R.id.rechargeUName));
        assertTrue(text(detail, R.id.time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        back(home);
        // The home screen shows the new balance once the user is back on it.
        await("the new balance", () -> text(home, R.id.userIntegral).equals("通币: 450"));
    }

    @Test
    public void aFailedLoadOfTheNextPageIsAskedForAgain() {
        // With the seeded order, user 6 has eleven orders, so the first page fills its ten rows
        // and one order is left for the next page.
        buyTen();
        RechargeCoinListActivity list = history("13800000006");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await("the first page", () -> rows.getAdapter().getItemCount() == 10);
        int port = server.port();
        server.stop();
        scrollToEnd(rows);
        // The load-more request fails while the server is down. The wait gives it time to end.
        pass(500);
        server = StubServer.start(port);
        buyTen();
        scrollToEnd(rows);
        // A second scroll after the restart must bring in the eleventh row, so a failed page is
        // requested again rather than skipped.
        await("the second page", () -> rows.getAdapter().getItemCount() == 11);
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Logs in, opens Personal on the home screen and taps 充值记录. */
    private RechargeCoinListActivity history(String phone) {
        logIn(phone);
        // Stored before the home screen is launched, so the value is already there when that
        // screen starts.
        PublicTool.saveData2SP("firstApp", "1", app);
        home = launch(HomeActivity.class);
        tap(home, R.id.home_personal);
        tap(home, R.id.user_rechargecoin);
        return next(home, RechargeCoinListActivity.class);
    }

    /** From the history: 充值, the price tag, 立即充值 for oneself; gives the order screen. */
    private RechargeCoinOrderActivity newOrder(RechargeCoinListActivity list, int tag) {
        tap(list, R.id.search_follow_ps);
        RechargeCoinActivity buy = next(list, RechargeCoinActivity.class);
        tap(((FlowTagLayout) buy.findViewById(R.id.flowlayout_normal_select)).getChildAt(tag));
        tap(buy, R.id.verification_go);
        await("the order screen", () -> shadowOf(buy).peekNextStartedActivity() != null);
        return next(buy, RechargeCoinOrderActivity.class);
    }

    /** Ten unpaid orders of 70 通币 for user 6, beside the seeded one: the history's first page and one more. */
    private void buyTen() {
        // Each call adds one unpaid order of 70 coins through the backend directly, without going
        // through the screens.
        for (int i = 0; i < 10; i++) {
            call("/rechargeCoin/rechargeCoinUser", "userId", "6", "coinNum", "70");
        }
    }

    /** Scrolls the list, laid out in a short window, from its top to its end: the load-more gesture. */
    private static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // A height of 300 px is too short to show every row, so the scroll below actually reaches
        // the end of the list.
        list.layout(0, 0, 1080, 300);
        // First scrolls to the top and then to the bottom, so the scroll always travels all the
        // way down. Idling the main looper lets the scroll callbacks and any load they start run
        // before the method returns.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        shadowOf(getMainLooper()).idle();
    }

    /** The user's orders as the backend lists them, newest first. */
    private JSONArray orders(String userId) throws Exception {
        return new JSONObject(call("/rechargeCoin/getRCOrderlist", "userId", userId).getString("data"))
                .getJSONArray("rows");
    }

    /**
     * Reads the user's current coin balance from the backend's userIntegral field.
     */
    private int coins(String userId) throws Exception {
        return new JSONObject(call("/user/getUIVsersion", "userId", userId).getString("data")).getInt("userIntegral");
    }

    /**
     * Whether a dialog now showing carries the text. A notice from an earlier test's timer may lie
     * on top of the latest dialog, so all showing dialogs are looked at.
     */
    private static boolean showing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Joins every text in the dialog's view tree with newlines, so a text spread over
            // several views can still be matched.
            if (d.isShowing() && String.join("\n", texts(d.getWindow().getDecorView())).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
