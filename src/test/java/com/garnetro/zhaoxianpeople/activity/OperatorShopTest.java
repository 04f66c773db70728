/*
 * Tests the operator's shop tools, reached by logging in as the operator and opening the 管理 menu
 * on the personal tab. The tools are opening a shop for a picked user, booking a recommendation
 * seat and browsing recommended shops. Two more tests check that a list search still works after a
 * failed one. The form tests tap submit over and over, filling one field at a time, so each dialog
 * shows which check the screen makes next. Each stored result is then read back from the server
 * through call.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import org.json.JSONObject;
import org.junit.Test;

/** The operator's shop tools from Personal's 管理 list: open a shop, book a seat, recommended shops. */
public class OperatorShopTest extends ShopTestSupport {

    /**
     * Set by menu; the tests pass it to next to get the screen the chosen item started.
     */
    private HomeActivity home;

    /**
     * Logs in as the operator, opens the 管理 menu and presses the named item; callers then fetch
     * the started screen from home.
     */
    private void menu(String item) {
        home = personal("13800000001");
        tap(home, R.id.user_zxt_do);
        press(item);
    }

    @Test
    public void theOperatorOpensAShopForAChosenUser() throws Exception {
        menu("开设店铺");
        ShopActivity shop = next(home, ShopActivity.class);
        // Opened from this menu, the shop form hides its VIP section, and the photo area only
        // shows a tip dialog.
        assertFalse(shop.findViewById(R.id.shopvip).isShown());
        tap(shop, R.id.promotion_photo_view);
        assertTrue(dialogText().contains("让店铺自己上传吧"));

        // The submit checks run in this order: map point, address text, search keywords, shop
        // name, then user; each failed release names the first one still missing.
        tap(shop, R.id.release);
        assertTrue(dialogText().contains("请选择所在位置"));
        tap(shop, R.id.promotion_map_view);
        MapPointActivity map = next(shop, MapPointActivity.class);
        // The point is confirmed only after the map screen has filled in its address text.
        await("the address of the point", () -> !text(map, R.id.address_text).isEmpty());
        tap(map, R.id.map_go);
        back(shop);
        tap(shop, R.id.release);
        assertTrue(dialogText().contains("请输入具体位置"));
        type(shop, R.id.shop_address_textview, "北关村口");
        tap(shop, R.id.release);
        assertTrue(dialogText().contains("请添加店铺搜索关键字"));
        tap(shop, R.id.searchTextViewla);
        SearchTextShopActivity keyword = next(shop, SearchTextShopActivity.class);
        type(keyword, R.id.content, "五金,工具");
        tap(keyword, R.id.release);
        back(shop);
        tap(shop, R.id.release);
        assertTrue(dialogText().contains("请输入店铺名称"));
        type(shop, R.id.shop_name_textview, "小明五金");
        tap(shop, R.id.release);
        assertTrue(dialogText().contains("请选择用户"));

        tap(shop, R.id.user_search_view);
        ShopUserListActivity users = next(shop, ShopUserListActivity.class);
        type(users, R.id.search_ed, "小明");
        tap(users, R.id.search_tv);
        // Taking the single match must close the picker; after going back, the form shows the
        // user's name.
        tapRow(rows(users, 1), 0);
        assertTrue(users.isFinishing());
        back(shop);
        assertEquals("村民小明", text(shop, R.id.user_search));
        tap(shop, R.id.user_shop_typeview);
        press("地摊");
        press("确定");
        tap(shop, R.id.promotion_type_add_view);
        // The category list fills in after the dialog opens, so the test waits for the option to
        // exist before pressing it.
        await("the categories", () -> find(dialog().getWindow().getDecorView(), "五金建材") != null);
        press("五金建材");
        press("确定");
        tap(shop, R.id.release);
        await("the new shop", shop::isFinishing);
        assertTrue(toasted("开店成功"));

        // The new shop is looked up under user id 6, the user picked above; name, type, category
        // id 12, address and keywords must match what was entered.
        JSONObject opened = new JSONObject(call("/shop/getMyShop", "userId", "6").getString("data"));
        assertEquals("小明五金", opened.getString("shopName"));
        assertEquals("地摊", opened.getString("isShopType"));
        assertEquals(12, opened.getInt("categoryId"));
        assertEquals("北关村口", opened.getString("detailedAddress"));
        assertEquals("五金,工具", opened.getString("searchText"));
    }

    @Test
    public void theOperatorBooksAFreeSeatForAShopForAtMostThreeDays() throws Exception {
        menu("店铺推荐席位");
        ShopRecommendActivity seats = next(home, ShopRecommendActivity.class);
        FlowTagLayout tags = seats.findViewById(R.id.flowlayout_normal_select);
        // The seat grid holds 100 tags once loaded; tapping the first one is refused with a toast.
        await("the seats", () -> tags.getChildCount() == 100);
        tap(tags.getChildAt(0));
        assertTrue(toasted("1号席位不可选"));
        tap(seats, R.id.verification_go);
        assertTrue(dialogText().contains("请选择席位"));
        // Tags count from zero and seats from one, so tapping index 4 selects seat 5 and the form
        // shows "5".
        tap(tags.getChildAt(4));
        assertEquals("5", text(seats, R.id.shop_recommend));
        tap(seats, R.id.verification_go);
        assertTrue(dialogText().contains("请选择店铺"));

        tap(seats, R.id.shop_view);
        ShopListActivity shops = next(seats, ShopListActivity.class);
        assertEquals("选择店铺", text(shops, R.id.title_name));
        RecyclerView list = rows(shops, 3);
        // Time passes before the name column is read, so the row is found by shop name rather than
        // by a fixed position.
        pass(300);
        tapRow(list, column(list, R.id.tv_user_name).indexOf("老马烧饼摊"));
        assertTrue(shops.isFinishing());
        back(seats);
        assertEquals("老马烧饼摊", text(seats, R.id.shop));

        // Day count rules: 0 is taken as missing, and 4 is over the limit of 3. The eleven-digit
        // value is too large for an int, yet it gets the same over-limit tip rather than some
        // other failure. Then 2 is kept.
        type(seats, R.id.shop_recommend_day, "0");
        tap(seats, R.id.verification_go);
        assertTrue(dialogText().contains("请输入天数"));
        type(seats, R.id.shop_recommend_day, "99999999999");
        tap(seats, R.id.verification_go);
        assertTrue(dialogText().contains("天数不能大于3天"));
        type(seats, R.id.shop_recommend_day, "4");
        tap(seats, R.id.verification_go);
        assertTrue(dialogText().contains("天数不能大于3天"));
        type(seats, R.id.shop_recommend_day, "2");
        // meanwhile another shop took seat 5: the server refuses it
        call("/shop/verificationShop", "id", "2", "dayNum", "1", "sequence", "5");
        tap(seats, R.id.verification_go);
        await("the refusal", () -> toast() != null && toast().startsWith("第5号推荐位已被赵州梨业有限公司占用"));
        // Index 5 is seat 6, and the shop of user 9 is then expected to hold sequence 6.
        tap(tags.getChildAt(5));
        tap(seats, R.id.verification_go);
        await("the booking", () -> toast().startsWith("推荐成功"));
        JSONObject booked = new JSONObject(call("/shop/getMyShop", "userId", "9").getString("data"));
        assertEquals(6, booked.getInt("sequence"));
    }

    @Test
    public void recommendedShopsComeFirstMarkedAndOpenTheirGoodsToCallTheShop() {
        menu("推荐店铺");
        ShopRecommendListActivity shops = next(home, ShopRecommendListActivity.class);
        RecyclerView list = rows(shops, 3);
        // The recommended shop is listed first with its top marker shown, while the second row has
        // no marker.
        assertEquals("王姐百货超市", column(list, R.id.tv_user_name).get(0));
        assertTrue(cell(list, 0, R.id.shop_listitem_topview).isShown());
        assertFalse(cell(list, 1, R.id.shop_listitem_topview).isShown());
        tapRow(list, 0);
        CommodityListActivity goods = next(shops, CommodityListActivity.class);
        rows(goods, 4);
        tap(goods, R.id.phone_shop);
        // The phone button only starts an intent; its data must be a tel: URI carrying the shop's
        // phone.
        Intent call = shadowOf(goods).getNextStartedActivity();
        assertEquals("tel:13800000005", call.getDataString());
    }

    @Test
    public void aFailedSearchOfTheRecommendedShopsEndsSoAnotherFindsThem() {
        ShopRecommendListActivity shops = launch(ShopRecommendListActivity.class);
        RecyclerView list = rows(shops, 3);
        searchAfterAFailedOne(shops, "老马");
        // After the helper's failed search, a later search must still narrow the list to the
        // single matching shop.
        await("the one shop", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("老马烧饼摊", column(list, R.id.tv_user_name).get(0));
    }

    @Test
    public void aFailedSearchOfTheUsersEndsSoAnotherFindsThem() {
        logIn("13800000001");
        // The user picker is started directly with userType "0", and taking a row stores that user
        // in PublicTool.shopUser.
        ShopUserListActivity users = launch(ShopUserListActivity.class, "userType", "0");
        searchAfterAFailedOne(users, "小明");
        tapRow(rows(users, 1), 0);
        assertEquals("村民小明", PublicTool.shopUser.getUserName());
    }
}
