/*
 * Drives HomeActivity under Robolectric against the stub server that AppTestBase provides, and
 * checks the home page's banner, voucher, sign-in, news, goods feed, search hint, badges and entry
 * tiles. Each test seeds state through call, logIn or saved preferences, launches the page with
 * home(), waits for asynchronous replies with await, then taps views and reads the screen they
 * start through next. The helpers tapBanner, badge and opens wrap the repeated lookups and intent
 * checks. Some tests point PublicTool.ip at an address where nothing answers, or stop the server,
 * to exercise the cached and failure paths.
 */
package com.garnetro.zhaoxianpeople.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.AgentWebActivity;
import com.garnetro.zhaoxianpeople.activity.BusLineListActivity;
import com.garnetro.zhaoxianpeople.activity.FreerideActivity;
import com.garnetro.zhaoxianpeople.activity.FreerideListActivity;
import com.garnetro.zhaoxianpeople.activity.HomeActivity;
import com.garnetro.zhaoxianpeople.activity.InformationActivity;
import com.garnetro.zhaoxianpeople.activity.InformationListActivity;
import com.garnetro.zhaoxianpeople.activity.InformationSearchListActivity;
import com.garnetro.zhaoxianpeople.activity.LoginActivity;
import com.garnetro.zhaoxianpeople.activity.MassgeListActivity;
import com.garnetro.zhaoxianpeople.activity.NewsListActivity;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.SearchActivity;
import com.garnetro.zhaoxianpeople.activity.SearchCommodityListActivity;
import com.garnetro.zhaoxianpeople.activity.ShopListActivity;
import com.garnetro.zhaoxianpeople.activity.ShopMapActivity;
import com.garnetro.zhaoxianpeople.activity.TakingPsHandActivity;
import com.garnetro.zhaoxianpeople.activity.TakingPsHandListActivity;
import com.garnetro.zhaoxianpeople.activity.TaxiMapActivity;
import com.garnetro.zhaoxianpeople.activity.TripActivity;
import com.garnetro.zhaoxianpeople.adapter.SearchCommodityListAdapter;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;

import backend.StubServer;

import cn.bingoogolapple.bgabanner.BGABanner;

/** The home page: banner, voucher, sign-in, news, goods feed, search box, badges and tiles. */
public class HomePageTest extends AppTestBase {

    private HomeActivity home() {
        // Every launch of HomeActivity in these tests stores firstApp as "1" first, so each test
        // starts the page from the same saved state.
        PublicTool.saveData2SP("firstApp", "1", app);
        return launch(HomeActivity.class);
    }

    /** Shows banner item i and taps it, as a finger does on the page in view. */
    private void tapBanner(BGABanner banner, int i) {
        // The item is made current before its image is tapped, so the tap lands on the page that
        // is actually showing.
        banner.setCurrentItem(i);
        tap(banner.getItemImageView(i));
    }

    /** The text of the visible badge laid over a view, or null when it has none. */
    private static String badge(View target) {
        // Only the siblings of the target are searched, so the badge must share the target's
        // parent; the cast fails if that parent is not a ViewGroup.
        ViewGroup box = (ViewGroup) target.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            // A hidden BadgeView is skipped, so a badge whose count went back to zero reads as
            // null rather than as stale text.
            if (v instanceof BadgeView && v.getVisibility() == View.VISIBLE) {
                return ((BadgeView) v).getText().toString();
            }
        }
        return null;
    }

    /** Taps a tile and opens the screen it starts, checking the extras it hands on. */
    private Activity opens(Activity home, int tile, Class<? extends Activity> screen, String... extras) {
        tap(home, tile);
        Activity next = next(home, screen);
        // The extras are read as key/value pairs, so ("type", "0") checks getStringExtra("type")
        // equals "0"; an odd count throws on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], next.getIntent().getStringExtra(extras[i]));
        }
        return next;
    }

    @Test
    public void bannerShowsTheServersPicturesATapGoesWhereTheItemSaysAndTheDaysContentIsCached() {
        HomeActivity home = home();
        BGABanner banner = home.findViewById(R.id.banner_main_depth);
        // All five server items must be in the banner before anything is tapped or the cache is
        // checked.
        await("the banner", () -> banner.getItemCount() == 5);
        // The cache is stamped with today's date under HWheelPic; a later start on the same day
        // then reads the stored list instead of asking the server.
        assertEquals(DateUtil.getNowDate(new Date()), PublicTool.getDataFromSP("HWheelPic", app));
        assertTrue(new File(app.getCacheDir(), "banner_1.png").length() > 0);

        tapBanner(banner, 0);
        Intent promo = next(home, InformationSearchListActivity.class).getIntent();
        assertEquals("0", promo.getStringExtra("type"));
        assertEquals("超市", promo.getStringExtra("text"));
        tapBanner(banner, 4);
        Intent jobs = next(home, InformationSearchListActivity.class).getIntent();
        assertEquals("1", jobs.getStringExtra("type"));
        assertEquals("采摘", jobs.getStringExtra("text"));
        tapBanner(banner, 3);
        assertEquals("雪花梨", next(home, SearchCommodityListActivity.class).getIntent().getStringExtra("text"));
        tapBanner(banner, 2);
        AgentWebActivity page = next(home, AgentWebActivity.class);
        assertEquals("赵州梨花节", text(page, R.id.title_name));
        assertEquals(server.url() + "/page/news/1", page.getIntent().getStringExtra("url"));
        // Item 1 is the voucher; while no one is logged in it sends the user to the login screen
        // instead of claiming anything.
        tapBanner(banner, 1);
        next(home, LoginActivity.class);

        // The next start of the day shows the pictures, the hint and the headlines without the server.
        PublicTool.ip = "http://127.0.0.1:9";
        // This second launch succeeds only because the banner, the search hint and the headlines
        // all come from that day's cache, since the server can no longer be reached.
        HomeActivity again = home();
        BGABanner cached = again.findViewById(R.id.banner_main_depth);
        await("the cached banner", () -> cached.getItemCount() == 5);
        assertEquals("雪花梨", text(again, R.id.search_text));
        assertEquals(3, ((MarqueeView) again.findViewById(R.id.marqueeView1)).getChildCount());
    }

    @Test
    public void aVoucherFromTheBannerIsClaimedOnceWithTheServersMessage() {
        // The expected total of 70 is this user's 50 coins plus the single 20-coin voucher, which
        // shows the second tap paid nothing.
        logIn("13800000006");
        HomeActivity home = home();
        BGABanner banner = home.findViewById(R.id.banner_main_depth);
        await("the banner", () -> banner.getItemCount() == 5);
        tapBanner(banner, 1);
        await("the claim", () -> toasted("领取成功，获得20通币"));
        pass(1000); // the banner takes no second tap on a page within a second
        tapBanner(banner, 1);
        await("the refusal", () -> toasted("您已经领取过代金券了"));
        assertEquals(70, call("/user/getUIVsersion", "userId", "6").optJSONObject("data").optInt("userIntegral"));
    }

    @Test
    public void dailySignInPaysOnceADayAndTheProfileShowsTheCoins() {
        HomeActivity home = home();
        // Tapped while logged out first, so the login screen must open before any sign-in is
        // tried.
        tap(home, R.id.home_sign);
        next(home, LoginActivity.class);

        logIn("13800000006");
        tap(home, R.id.home_sign);
        await("the sign-in", () -> toasted("签到成功，获得5通币"));
        tap(home, R.id.home_sign);
        await("the refusal", () -> toasted("您今天已经签到过了，明天再来吧"));
        tap(home, R.id.home_personal);
        // Coins become 55, that is 50 plus a single 5-coin sign-in, because the repeated tap was
        // refused.
        await("the coins", () -> text(home, R.id.userIntegral).equals("通币: 55"));

        // With the server unreachable, the same tap must end in the failure toast rather than hang
        // or crash.
        PublicTool.ip = "http://127.0.0.1:9";
        tap(home, R.id.home_sign);
        await("the network error", () -> toasted("签到失败"));
    }

    @Test
    public void theMarqueeShowsTheThreeLatestNewsAndTheListShowsThemAll() {
        // Eight notices are inserted in order, so 通知8 is the newest and the marquee's three rows
        // read 通知8, 通知7, 通知6.
        for (int i = 1; i <= 8; i++) {
            call("/news/insert", "titleName", "通知" + i, "netUrl", server.url() + "/page/news/" + i, "type", "2");
        }
        HomeActivity home = home();
        MarqueeView news = home.findViewById(R.id.marqueeView1);
        await("the headlines", () -> news.getChildCount() == 3);
        assertEquals("通知8", ((TextView) news.getChildAt(0)).getText().toString());
        assertEquals("通知6", ((TextView) news.getChildAt(2)).getText().toString());
        // The middle row is 通知7, which is why the page opened is /page/news/7.
        tap(news.getChildAt(1));
        AgentWebActivity page = next(home, AgentWebActivity.class);
        assertEquals("便民通知", text(page, R.id.title_name));
        assertEquals(server.url() + "/page/news/7", page.getIntent().getStringExtra("url"));

        NewsListActivity list = (NewsListActivity) opens(home, R.id.news_meor, NewsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list loads 10 rows per page; the 12 total is the 8 inserted notices plus 4 that the
        // server already holds, and the last 2 come from a second page that scrolling requests.
        await("a page of news", () -> rows.getAdapter().getItemCount() == 10);
        rows.scrollBy(0, 100000);
        await("the rest", () -> rows.getAdapter().getItemCount() == 12);
        // Row 11 is the last and oldest item, a news entry that was not inserted here, which opens
        // under a different title from the notices.
        assertEquals("赵州梨花节将于四月开幕", text(row(rows, 11), R.id.tv_user_name));
        tapRow(rows, 11);
        page = next(list, AgentWebActivity.class);
        assertEquals("本地新闻", text(page, R.id.title_name));
        assertEquals(server.url() + "/page/news/1", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void theGoodsFeedShowsSkeletonRowsThenPagesOfGoodsThatLeadOn() {
        PublicTool.latitude = 37.7565; // a point picked on the map earlier
        PublicTool.longitude = 114.7763;
        HomeActivity home = home();
        RecyclerView goods = home.findViewById(R.id.recyclerView);
        // Before any reply the adapter holds 5 placeholder rows with null ids; the real page
        // arrives in a different adapter object, which is why the wait compares identities.
        SearchCommodityListAdapter skeleton = (SearchCommodityListAdapter) goods.getAdapter();
        assertEquals(5, skeleton.getItemCount());
        assertNull(skeleton.getListData().get(0).getId());
        await("the first page", () -> goods.getAdapter() != skeleton && goods.getAdapter().getItemCount() == 5);

        View first = row(goods, 0);
        assertEquals("赵州雪花梨5斤装", text(first, R.id.tv_user_name));
        assertEquals("有货", text(first, R.id.num));
        assertTrue(first.findViewById(R.id.cy_tuiguang).isShown());
        assertTrue(first.findViewById(R.id.shop_vip_imv).isShown());
        // The 0.3km label is the distance from the latitude and longitude set above to the item's
        // shop.
        assertEquals("0.3km", text(first, R.id.sc_km));
        tap(first);
        assertTrue(dialogText(), dialogText().contains("本地梨园直供"));
        tap(first.findViewById(R.id.iv_avatar));
        assertEquals(server.url() + "/pic/goods_22.png",
                next(home, PhotoViewActivity.class).getIntent().getStringExtra("filepath"));
        tap(first.findViewById(R.id.snameview));
        assertEquals("王姐百货超市", next(home, ShopListActivity.class).getIntent().getStringExtra("text"));
        tap(first.findViewById(R.id.sc_km_go));
        assertEquals("37.754", next(home, ShopMapActivity.class).getIntent().getStringExtra("latitude"));
        // Row 1 shows 无货 where row 0 shows 有货, so the stock label follows each item's own count.
        assertEquals("无货", text(row(goods, 1), R.id.num));

        View page = home.getWindow().getDecorView(); // a screen shorter than the page, scrolled to its end
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1280);
        ((ViewGroup) home.findViewById(R.id.refreshLayout)).getChildAt(0).scrollTo(0, 100000);
        // The second page adds 3 rows, giving 5 + 3 = 8.
        await("the second page", () -> goods.getAdapter().getItemCount() == 8);

        call("/commodity/insertCommodity", "shopId", "1", "commodityName", "新米5kg", "price", "30",
                "commodityNum", "0");
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        // A pull-to-refresh drops the 8 loaded rows and shows a fresh first page of 5, whose
        // second row is the item inserted just before.
        await("the refreshed page", () -> goods.getAdapter().getItemCount() == 5
                && "新米5kg".equals(text(row(goods, 1), R.id.tv_user_name)));
    }

    @Test
    public void theGoodsFeedSurvivesAFailedRefreshAndAFailedNextPage() {
        HomeActivity home = home();
        RecyclerView goods = home.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        RecyclerView.Adapter<?> skeleton = goods.getAdapter();
        await("the first page", () -> goods.getAdapter() != skeleton && goods.getAdapter().getItemCount() == 5);

        // The port is kept so the server can be restarted on the same address the app was already
        // using.
        int port = server.port();
        server.stop();
        assertTrue(refresh.autoRefresh());
        pass(500);
        View page = home.getWindow().getDecorView(); // a screen shorter than the page, scrolled to its end
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1280);
        View content = refresh.getChildAt(0);
        content.scrollTo(0, 100000);
        pass(500);
        // Both the refresh and the next-page request failed while the server was down, and the 5
        // rows already shown must still be there.
        assertEquals(5, goods.getAdapter().getItemCount());

        server = StubServer.start(port);
        // Scrolling back to the top first lets the scroll to the end happen again, which asks for
        // the next page once more.
        content.scrollTo(0, 0);
        content.scrollTo(0, 100000);
        await("the second page", () -> goods.getAdapter().getItemCount() == 8);
        call("/commodity/insertCommodity", "shopId", "1", "commodityName", "新米5kg", "price", "30",
                "commodityNum", "0");
        assertTrue(refresh.autoRefresh());
        await("the refreshed page", () -> goods.getAdapter().getItemCount() == 5
                && "新米5kg".equals(text(row(goods, 1), R.id.tv_user_name)));
    }

    @Test
    public void anEmptyBannerListOfTheDayShowsNoBanner() {
        // Today's date plus an empty stored list makes the page trust the cache and show nothing,
        // without asking the server.
        PublicTool.saveData2SP("HWheelPic", DateUtil.getNowDate(new Date()), app);
        PublicTool.saveData2SP("HWheelPicData", "{\"success\":true,\"msg\":\"查询成功\",\"data\":[]}", app);
        HomeActivity home = home();
        assertEquals(0, ((BGABanner) home.findViewById(R.id.banner_main_depth)).getItemCount());
    }

    @Test
    public void leavingBeforeTheGoodsFeedStartsIsFine() {
        PublicTool.saveData2SP("firstApp", "1", app);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        // The activity is destroyed straight after setup, before the goods feed has asked for its
        // first page.
        home.pause().stop().destroy();
        // The test passes if the delayed request that fires after destruction throws nothing.
        pass(2500); // past the 1.8 s before the first page is asked for
    }

    @Test
    public void theSearchBoxCarriesTheDaysHintIntoTheSearchScreen() {
        HomeActivity home = home();
        await("the hint", () -> text(home, R.id.search_text).equals("雪花梨"));
        // The hint is cached per day under SearchText in the same way as the banner.
        assertEquals(DateUtil.getNowDate(new Date()), PublicTool.getDataFromSP("SearchText", app));
        Activity search = opens(home, R.id.search_view, SearchActivity.class, "searchTJ", "雪花梨");
        assertEquals("雪花梨", ((TextView) search.findViewById(R.id.search_ed)).getHint().toString());
    }

    @Test
    public void badgesCountUnreadBroadcastsAndSnapshotReactions() {
        logIn("13800000006");
        // One message and, for snapshot 100, one praise plus one comment give a message badge of 1
        // and a snapshot badge of 1 + 1 = 2.
        call("/mssage/insertMssage", "userId", "1", "content", "今晚停电", "areaCode", "130133100201");
        call("/takingpshand/insertTHandSPrise", "id", "100", "userId", "8");
        call("/takingpshand/insertTHandSay", "takinghandId", "100", "userId", "5", "content", "真好看");
        HomeActivity home = home();
        await("the badges", () -> "1".equals(badge(home.findViewById(R.id.home_my_msg)))
                && "2".equals(badge(home.findViewById(R.id.homepage_takingHand))));
    }

    @Test
    public void everyTileOpensItsScreenAfterTheChecksItMakes() {
        // The tiles are checked in three states: logged out, logged in with an unverified phone,
        // and logged in as a verified user.
        HomeActivity home = home();
        // While logged out, each of these seven tiles opens the login screen instead of its own
        // screen.
        for (int tile : new int[]{R.id.homepage_promotion, R.id.homepage_recruit, R.id.home_my_msg,
                R.id.homepage_takingHand, R.id.takingpshand_la, R.id.homepage_myTrip, R.id.home_dofreeride_view}) {
            opens(home, tile, LoginActivity.class);
        }
        opens(home, R.id.homepage_promotion_list, InformationListActivity.class, "type", "0");
        opens(home, R.id.homepage_recruit_list, InformationListActivity.class, "type", "1");
        opens(home, R.id.home_menshi, ShopListActivity.class, "isShopType", "1");
        opens(home, R.id.shop_home_gs, ShopListActivity.class, "isShopType", "2");
        opens(home, R.id.home_ditan, ShopListActivity.class, "isShopType", "3");
        opens(home, R.id.home_freeride_list, FreerideListActivity.class);
        opens(home, R.id.homepage_bus, BusLineListActivity.class, "busLineType", "0");
        opens(home, R.id.taxi_map_list, TaxiMapActivity.class);
        tap(home, R.id.open);
        assertTrue(toasted("正在合作洽谈中..."));

        logIn("13800000007"); // phone not verified
        for (int tile : new int[]{R.id.homepage_promotion, R.id.homepage_recruit, R.id.homepage_myTrip}) {
            // The toasts are cleared before each tap so the assertion sees only the toast this
            // tile produced.
            ShadowToast.reset();
            tap(home, tile);
            assertTrue(toasted("手机号未验证"));
            // An unverified phone must start no activity at all, not even the login screen.
            assertNull(shadowOf(home).getNextStartedActivity());
        }

        logIn("13800000006");
        opens(home, R.id.homepage_promotion, InformationActivity.class, "type", "0");
        opens(home, R.id.homepage_recruit, InformationActivity.class, "type", "1");
        opens(home, R.id.homepage_myTrip, TripActivity.class);
        opens(home, R.id.home_my_msg, MassgeListActivity.class);
        opens(home, R.id.homepage_takingHand, TakingPsHandListActivity.class, "type", "1");
        opens(home, R.id.takingpshand_la, TakingPsHandActivity.class);
        tap(home, R.id.home_dofreeride_view);
        // A verified user who is not a ride owner gets a dialog and no new screen from the
        // freeride tile.
        assertTrue(dialogText(), dialogText().contains("您不是顺风车车主"));
        assertNull(shadowOf(home).getNextStartedActivity());

        logIn("13800000004"); // ride owner
        opens(home, R.id.home_dofreeride_view, FreerideActivity.class);
    }
}
