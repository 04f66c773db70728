/*
 * Checks the shop list reached two ways: from the home 门市 tile, which lists one kind of shop with
 * distance and marks, and from a goods row's shop name, which searches shops by that name. Tapping
 * a shop row opens its price table, whose 打电话 button starts a call intent with the shop's number.
 * The last test seeds skeleton rows and uses ShopTestSupport's searchAfterAFailedOne to prove that
 * a search failing while the server is down does not block the next one.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.ShopListAdapter;
import com.garnetro.zhaoxianpeople.model.ShopModel;

import org.junit.Test;

import java.util.Arrays;

/** Shops by kind from the home tiles, and by name from a goods row; a shop's 价格表 calls it. */
public class ShopListTest extends ShopTestSupport {

    @Test
    public void aHomeTileListsThatKindWithDistanceAndMarksAndAShopsPriceTableCallsIt() {
        HomeActivity home = home();
        tap(home, R.id.home_menshi);
        ShopListActivity shops = next(home, ShopListActivity.class);
        RecyclerView list = rows(shops, 1);
        pass(300);

        // The tile sets both the screen title and the kind of shop listed.
        assertEquals("门市", text(shops, R.id.title_name));
        assertEquals(Arrays.asList("王姐百货超市"), column(list, R.id.tv_user_name));
        // 37.7565,114.7763 reported; the shop stands at 37.754,114.7755
        assertEquals(Arrays.asList("0.3km"), column(list, R.id.shop_list_km));
        assertTrue(cell(list, 0, R.id.shop_vip_imv).isShown());
        assertTrue(cell(list, 0, R.id.shop_listitem_topview).isShown());

        tapRow(list, 0);
        assertTrue(dialogText().contains("价格表"));
        press("打电话");
        // The call is checked as the intent Robolectric recorded, and no dialer runs.
        Intent call = shadowOf(shops).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000005", call.getDataString());
    }

    @Test
    public void aGoodsRowsShopNameListsThatShopWithoutMarksItHasNot() {
        HomeActivity home = home();
        tap(home, R.id.search_view);
        SearchActivity search = next(home, SearchActivity.class);
        type(search, R.id.search_ed, "鸭梨");
        tap(search, R.id.search_commodity);
        SearchCommodityListActivity found = next(search, SearchCommodityListActivity.class);
        RecyclerView goods = rows(found, 1);
        assertEquals(Arrays.asList("赵州梨业有限公司"), column(goods, R.id.sname));

        // The shop name area of a goods row opens the shop list with that name already searched.
        tap(cell(goods, 0, R.id.snameview));
        ShopListActivity shops = next(found, ShopListActivity.class);
        assertEquals("赵州梨业有限公司", text(shops, R.id.search_ed));
        RecyclerView list = rows(shops, 1);
        assertEquals(Arrays.asList("赵州梨业有限公司"), column(list, R.id.tv_user_name));
        // This shop has neither mark, so the row hides both views.
        assertFalse(cell(list, 0, R.id.shop_vip_imv).isShown());
        assertFalse(cell(list, 0, R.id.shop_listitem_topview).isShown());
    }

    @Test
    public void aFailedSearchEndsSoAnotherShowsTheShopInPlaceOfSkeletonRows() {
        ShopListActivity shops = launch(ShopListActivity.class);
        // A blank launch lists all shops, and at least three must load before the adapter is
        // reseeded.
        RecyclerView list = rows(shops, 3);
        ShopListAdapter adapter = (ShopListAdapter) list.getAdapter();
        adapter.refresh(Arrays.asList(new ShopModel(), new ShopModel(), new ShopModel()));
        layOut(list);
        // The stub server is stopped and restarted inside this helper, so the search for 老马 runs
        // against the restarted server.
        searchAfterAFailedOne(shops, "老马");
        await("the one shop", () -> adapter.getItemCount() == 1);
        assertEquals(Arrays.asList("老马烧饼摊"), column(list, R.id.tv_user_name));
        // A visible text colour shows the row is bound as a real shop and not as a skeleton.
        assertNotEquals(Color.TRANSPARENT, ((TextView) cell(list, 0, R.id.tv_user_name)).getCurrentTextColor());
    }
}
