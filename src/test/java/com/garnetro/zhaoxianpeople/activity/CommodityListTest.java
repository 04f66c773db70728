/*
 * Tests a shop's goods list as a customer reaches it from the shop tab of the owner's profile,
 * against the stub backend. goodsOf is the common entry: it opens the profile, switches to the
 * shop tab, waits for the one shop row, taps it and returns the goods screen that tap started.
 * tenMoreGoods gives owner 9's shop a second page through the backend, so it has to run before the
 * screen loads and again after a server restart. The tests cover paging with remarks, filtering
 * and searching, a doubled filter toggle, and recovery from a failed load.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StubServer;

/** A shop's goods as a customer sees them (listType "0"). */
public class CommodityListTest extends ShopTestSupport {

    /** The shop on its owner's profile (the 商家 tab) opens its goods. */
    private CommodityListActivity goodsOf(String ownerId) {
        UserDataShowActivity profile = launch(UserDataShowActivity.class, "userId", ownerId);
        tap(profile, R.id.userdatashowtv_3);
        RecyclerView shops = profile.findViewById(R.id.recyclerViews);
        // Waiting for the single row keeps tapRow from hitting an empty list while the shops still
        // load.
        await("the shop", () -> shops.getAdapter().getItemCount() == 1);
        tapRow(shops, 0);
        return next(profile, CommodityListActivity.class);
    }

    @Test
    public void aShopsGoodsPageOnAndShowTheirRemarks() {
        // Seeded first, the shop holds 2 + 10 = 12 goods, which makes a first page of 10 and a
        // second page of 2.
        tenMoreGoods();
        CommodityListActivity goods = goodsOf("9");
        RecyclerView list = rows(goods, 10);
        assertEquals(10, list.getAdapter().getItemCount());
        // Owner 9's shop shows neither the search box nor the category button, while owner 5's
        // shop in the next test uses both.
        assertFalse(goods.findViewById(R.id.search_view).isShown());
        assertFalse(goods.findViewById(R.id.commodity).isShown());
        // The mark depends on the good: it shows on the third row and is hidden on the fourth.
        assertTrue(cell(list, 2, R.id.news_commodity).isShown());
        assertFalse(cell(list, 3, R.id.news_commodity).isShown());

        scrollToEnd(list);
        rows(goods, 12);
        // Index 11 is the twelfth and last row. It is one of the shop's own two goods, which sort
        // after the ten newer ones.
        assertEquals("驴肉火烧", column(list, R.id.tv_user_name).get(11));

        tapRow(list, 0);
        // Row 0 is the newest good, the insert with i = 10, so its remark is 第10炉.
        assertTrue(dialogText(), dialogText().contains("第10炉"));
    }

    @Test
    public void aVipShopsGoodsFilterByCategoryAndSearchByName() {
        CommodityListActivity goods = goodsOf("5");
        RecyclerView list = rows(goods, 4);
        assertFalse(goods.findViewById(R.id.return_activity).isShown());

        tap(goods, R.id.commodity);
        assertEquals("关闭", text(goods, R.id.commodity));
        FlowTagLayout tags = goods.findViewById(R.id.flowlayout_normal_select);
        await("the categories", () -> tags.getChildCount() == 4);
        assertEquals(Arrays.asList("全部", "粮油", "零食", "水果"), tagTexts(tags));
        // Child 3 is 水果, which leaves a single good.
        tap(tags.getChildAt(3));
        await("the fruit", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("赵州雪花梨5斤装"), column(list, R.id.tv_user_name));

        tap(goods, R.id.search_tv);
        // An empty search box is refused with a prompt and sends nothing.
        assertTrue(dialogText().contains("请填写搜索条件"));
        // a search looks through every category again
        type(goods, R.id.search_ed, "大米");
        tap(goods, R.id.search_tv);
        await("the rice", () -> "东北大米10kg".equals(column(list, R.id.tv_user_name).get(0)));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theFilterTappedTwiceBeforeItsCategoriesArriveListsThemOnce() {
        CommodityListActivity goods = goodsOf("5");
        rows(goods, 4);
        // two taps on 筛选 (open, close) before the categories arrive
        goods.returnActivity();
        goods.returnActivity();
        FlowTagLayout tags = goods.findViewById(R.id.flowlayout_normal_select);
        // Waiting for at least four tags, not exactly four, lets a doubled list of eight also end
        // the wait, so the check below can catch it.
        await("the categories", () -> tags.getChildCount() >= 4);
        // The pause gives a late second reply time to add its tags before they are compared.
        pass(300);
        assertEquals(Arrays.asList("全部", "粮油", "零食", "水果"), tagTexts(tags));
    }

    @Test
    public void aFailedLoadEndsAndTheSamePageLoadsOnceTheServerIsBack() {
        tenMoreGoods();
        CommodityListActivity goods = goodsOf("9");
        RecyclerView list = rows(goods, 10);
        SmartRefreshLayout pull = goods.findViewById(R.id.refreshLayout);
        // The port is kept so that the restarted server answers where the app already points.
        int port = server.port();
        server.stop();
        // A true result shows that the pull started a refresh even with the server down.
        assertTrue(pull.autoRefresh());
        pass(500);
        scrollToEnd(list);
        pass(500);
        // Neither the failed refresh nor the failed load-more drops any of the ten rows.
        assertEquals(10, list.getAdapter().getItemCount());

        // the server starts again from its seed
        server = StubServer.start(port);
        tenMoreGoods();
        // Scrolling back first makes the scroll to the end a new load-more gesture.
        list.scrollBy(0, -100);
        scrollToEnd(list);
        // The page that failed is asked for again and brings rows 11 and 12.
        rows(goods, 12);
        assertEquals("驴肉火烧", column(list, R.id.tv_user_name).get(11));
    }

    /** Ten more goods for 老马烧饼摊 (shop 3), newer than its own two: a second page. */
    private void tenMoreGoods() {
        for (int i = 1; i <= 10; i++) {
            call("/commodity/insertCommodity", "shopId", "3", "commodityName", "烧饼" + i, "price", "2",
                    "remarks", "第" + i + "炉", "commodityType", "14", "commodityNum", "0");
        }
    }

    /**
     * Texts are gathered tag by tag in child order, so the list follows the order shown on screen.
     */
    private static List<String> tagTexts(FlowTagLayout tags) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            out.addAll(texts(tags.getChildAt(i)));
        }
        return out;
    }
}
