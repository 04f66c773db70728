/*
 * Checks the goods search across shops, reached from a home banner item, from the splash advert
 * and by direct launch. Lists are read through ShopTestSupport's rows, column and cell, which lay
 * a list out so that every row has a view holder before its views are read. The first test checks
 * each row's shop marks (top seat, promotion, VIP), then searches again on the same screen. The
 * splash test primes shared preferences so the welcome screen shows a given advert. The last test
 * fills the adapter with empty models as skeleton rows and proves that found goods replace them.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.SearchCommodityListAdapter;
import com.garnetro.zhaoxianpeople.model.CommodityModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;

import cn.bingoogolapple.bgabanner.BGABanner;

/** Goods of every shop searched by name, from the home banner and from the splash advert. */
public class SearchCommodityListTest extends ShopTestSupport {

    @Test
    public void theGoodsBannerSearchesGoodsAcrossShopsWithTheirMarks() {
        HomeActivity home = home();
        BGABanner banner = home.findViewById(R.id.banner_main_depth);
        // The banner must hold its five items before item 3 can be chosen.
        await("the banner", () -> banner.getItemCount() == 5);
        // Item 3 is made the current page before its image is tapped, and its search word, 雪花梨,
        // shows in the box of the opened screen.
        banner.setCurrentItem(3);
        tap(banner.getItemImageView(3));
        SearchCommodityListActivity goods = next(home, SearchCommodityListActivity.class);
        assertEquals("雪花梨", text(goods, R.id.search_ed));
        RecyclerView list = rows(goods, 2);
        // The order of shop names is part of the check: the marked shop comes first.
        assertEquals(Arrays.asList("王姐百货超市", "赵州梨业有限公司"), column(list, R.id.sname));
        // seat 1, promoted, VIP; the other shop none of these
        assertTrue(cell(list, 0, R.id.shop_listitem_topview).isShown());
        assertTrue(cell(list, 0, R.id.cy_tuiguang).isShown());
        assertTrue(cell(list, 0, R.id.shop_vip_imv).isShown());
        assertFalse(cell(list, 1, R.id.shop_listitem_topview).isShown());
        assertFalse(cell(list, 1, R.id.shop_vip_imv).isShown());

        type(goods, R.id.search_ed, "鸭梨");
        tap(goods, R.id.search_tv);
        // A second search on the same screen replaces the rows, so the count must drop to exactly
        // 1.
        await("the pears", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("鸭梨20斤"), column(list, R.id.tv_user_name));
        tapRow(list, 0);
        // Tapping a goods row opens a dialog with its description.
        assertTrue(dialogText().contains("批发价，量大可议"));
    }

    @Test
    public void theSplashAdvertForGoodsOpensTheSearchAndLeavesItForTheHomeScreen() {
        // The welcome screen is primed with three saved values: firstApp, today's date under
        // WWheelPic, and under WWheelPicData one advert whose searchTypr 商品 and netUrl 芝麻 make
        // tapping it a goods search for 芝麻, with its picture served by the stub server.
        PublicTool.saveData2SP("firstApp", "1", app);
        PublicTool.saveData2SP("WWheelPic", DateUtil.getNowDate(new Date()), app);
        PublicTool.saveData2SP("WWheelPicData", "{\"success\":true,\"data\":[{\"id\":7,\"type\":\"1\",\"pics\":\""
                + server.url() + "/pic/splash_1.png\",\"searchTypr\":\"商品\",\"netUrl\":\"芝麻\",\"content\":\"芝麻烧饼\"}]}", app);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        await("the advert", () -> welcome.findViewById(R.id.photo_view).isShown());
        tap(welcome, R.id.photo_view);
        SearchCommodityListActivity goods = next(welcome, SearchCommodityListActivity.class);
        assertEquals(Arrays.asList("芝麻烧饼"), column(rows(goods, 1), R.id.tv_user_name));

        // Going back from a search opened by the splash starts HomeActivity, besides finishing the
        // search.
        tap(goods, R.id.return_activity);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        assertTrue(goods.isFinishing());
    }

    @Test
    public void theGoodsFoundShowInPlaceOfSkeletonRows() {
        // An empty text extra starts a blank search, which must still yield at least two rows.
        SearchCommodityListActivity goods = launch(SearchCommodityListActivity.class, "text", "");
        RecyclerView list = rows(goods, 2);
        SearchCommodityListAdapter adapter = (SearchCommodityListAdapter) list.getAdapter();
        // Three empty models act as skeleton rows, and layOut binds them before the real search
        // runs.
        adapter.refresh(Arrays.asList(new CommodityModel(), new CommodityModel(), new CommodityModel()));
        layOut(list);
        type(goods, R.id.search_ed, "鸭梨");
        tap(goods, R.id.search_tv);
        await("the pears", () -> adapter.getItemCount() == 1);
        assertEquals(Arrays.asList("鸭梨20斤"), column(list, R.id.tv_user_name));
        // A colour other than transparent shows that the row is drawn as found goods and not as a
        // skeleton.
        assertNotEquals(Color.TRANSPARENT, ((TextView) cell(list, 0, R.id.tv_user_name)).getCurrentTextColor());
    }
}
