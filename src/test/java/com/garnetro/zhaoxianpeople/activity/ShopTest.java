/*
 * Exercises the owner's shop screens opened from the Personal tab: the dialog for a user with no
 * shop, editing and saving a shop, picture uploads that fail and then succeed, the form's tips,
 * and buying VIP. Saved state is read back from the stub backend through shopOf, and pictures
 * through the stub picture store's HTTP status. PublicTool.shop holds the shop the app loaded, so
 * a test can change it before the screen opens, and its pics must follow a save. The phone passed
 * to myShop picks the user: 13800000005 owns the VIP shop, 13800000008 a shop without VIP, and
 * 13800000006 has none.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

import org.json.JSONObject;
import org.junit.Test;

import backend.StubServer;

/** The owner's shop from Personal: edit it, its tips, and VIP. */
public class ShopTest extends ShopTestSupport {

    /**
     * Logs the phone's user in, then opens the shop screen from the Personal tab.
     */
    private ShopActivity myShop(String phone) {
        HomeActivity home = personal(phone);
        tap(home, R.id.user_shop_view);
        return next(home, ShopActivity.class);
    }

    /**
     * The backend's data field is itself a JSON string, so it is parsed a second time.
     */
    private JSONObject shopOf(String userId) throws Exception {
        return new JSONObject(call("/shop/getMyShop", "userId", userId).getString("data"));
    }

    @Test
    public void someoneWithoutAShopIsToldHowToOpenOne() {
        HomeActivity home = personal("13800000006");
        tap(home, R.id.user_shop_view);
        assertTrue(dialogText().contains("联系客服为您开店"));
        // A null next activity shows that only the dialog appeared.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theOwnerEditsPlaceAddressNoticeHoursKeywordAndPicture() throws Exception {
        // An old picture is stored and set on shop 1, and user 5's saved shop later shows it
        // deleted (404) once a new one replaces it.
        store("ShopPic/old.jpg");
        call("/shop/updataShop", "id", "1", "pics", PublicTool.ossEndpoint + "/zhaoxiantong/ShopPic/old.jpg");
        ShopActivity shop = myShop("13800000005");
        assertEquals("王姐百货超市", text(shop, R.id.shop_name_textviewsh));
        assertEquals("南关村口", text(shop, R.id.shop_address_textview));
        assertEquals("日用品,粮油,零食,雪花梨", text(shop, R.id.searchTextView));
        assertTrue(text(shop, R.id.shopvip).startsWith("到期时间: "));

        tap(shop, R.id.promotion_map_view);
        MapPointActivity map = next(shop, MapPointActivity.class);
        // The map point's address is looked up after opening, and the shop screen must show the
        // same text after the point is confirmed.
        await("the address of the point", () -> !text(map, R.id.address_text).isEmpty());
        String place = text(map, R.id.address_text);
        tap(map, R.id.map_go);

        tap(shop, R.id.searchTextViewla);
        SearchTextShopActivity keyword = next(shop, SearchTextShopActivity.class);
        // An empty keyword draws a tip and keeps the screen open, while a filled one finishes it.
        type(keyword, R.id.content, "");
        tap(keyword, R.id.release);
        assertTrue(dialogText().contains("写出你店铺的关键字..."));
        type(keyword, R.id.content, "梨,烟酒");
        tap(keyword, R.id.release);
        assertTrue(keyword.isFinishing());
        back(shop);
        assertEquals(place, text(shop, R.id.promotion_map_textview));
        assertEquals("梨,烟酒", text(shop, R.id.searchTextView));

        type(shop, R.id.shop_address_textview, "南关村口东");
        type(shop, R.id.shop_gonggao, "今日特价");
        ((SwitchButton) shop.findViewById(R.id.sb_md)).setChecked(false);
        tap(shop, R.id.promotion_photo_view);
        // The shop already has one picture, so adding another is refused until that one is
        // deleted.
        assertTrue(dialogText().contains("最多选1张图片"));
        tap(shop, R.id.pic_0);
        press("删除这张图片");
        tap(shop, R.id.promotion_photo_view);
        answerPick(shop);
        await("the picture", () -> shop.findViewById(R.id.pic_0).isShown());

        tap(shop, R.id.release);
        await("the saved shop", shop::isFinishing);
        assertTrue(toasted("保存成功"));
        JSONObject saved = shopOf("5");
        assertEquals(place, saved.getString("mapMsg"));
        assertEquals("南关村口东", saved.getString("detailedAddress"));
        assertEquals("今日特价", saved.getString("shopGonggao"));
        assertEquals("梨,烟酒", saved.getString("searchText"));
        assertEquals("1", saved.getString("doBusiness"));
        // The saved latitude is the position the tests report, taken from the map point.
        assertEquals(37.7565, saved.getDouble("latitude"), 1e-6);
        assertEquals(404, stored("ShopPic/old.jpg"));
        assertEquals(200, pictureStatus(saved.getString("pics")));
        // After saving, PublicTool.shop carries the same picture URL as the backend.
        assertEquals(saved.getString("pics"), PublicTool.shop.getPics());
    }

    @Test
    public void aShopWithoutAPictureGetsOne() throws Exception {
        HomeActivity home = personal("13800000005");
        // the shop as the backend gave it, with no picture yet
        PublicTool.shop.setPics("");
        tap(home, R.id.user_shop_view);
        ShopActivity shop = next(home, ShopActivity.class);
        tap(shop, R.id.pic_0);
        press("删除这张图片");
        tap(shop, R.id.promotion_photo_view);
        answerPick(shop);
        await("the picture", () -> shop.findViewById(R.id.pic_0).isShown());
        tap(shop, R.id.release);
        await("the saved shop", shop::isFinishing);
        assertEquals(200, pictureStatus(shopOf("5").getString("pics")));
    }

    @Test
    public void aNewPictureThatCannotBeStoredEndsInTheFailureAndIsStoredOnceTheServerIsBack() throws Exception {
        ShopActivity shop = myShop("13800000005");
        tap(shop, R.id.pic_0);
        press("删除这张图片");
        tap(shop, R.id.promotion_photo_view);
        answerPick(shop);
        await("the picture", () -> shop.findViewById(R.id.pic_0).isShown());
        // With the server stopped, the picture cannot be stored and saving ends in 创建失败.
        int port = server.port();
        server.stop();
        tap(shop, R.id.release);
        await("the failure", () -> !shop.mMiniLoadingDialog.isShowing());
        assertTrue(toasted("创建失败"));

        // the store turns the credentials away and new ones can't be had
        credentialsExpire();
        tap(shop, R.id.release);
        await("the failure", () -> !shop.mMiniLoadingDialog.isShowing());

        // Started again on the same port, the server accepts the third save, and the picture is
        // then found in the store.
        server = StubServer.start(port);
        tap(shop, R.id.release);
        await("the saved shop", shop::isFinishing);
        assertEquals(200, pictureStatus(shopOf("5").getString("pics")));
    }

    @Test
    public void eachMissingOrWrongFieldHasItsTip() {
        ShopActivity shop = myShop("13800000005");
        // The order of the tips shows the order of the checks: the emoji tip comes while the
        // address is filled, the address tip while the emoji is still there, and the picture tip
        // while both faults remain, so the picture is checked first, then the address, then the
        // notice.
        type(shop, R.id.shop_gonggao, "开业大吉\uD83C\uDF89");
        tap(shop, R.id.release);
        assertTrue(dialogText().contains("不允许输入表情符号！"));
        type(shop, R.id.shop_address_textview, "");
        tap(shop, R.id.release);
        assertTrue(dialogText().contains("请输入具体位置"));
        tap(shop, R.id.pic_0);
        press("删除这张图片");
        tap(shop, R.id.release);
        assertTrue(dialogText().contains("请输上传1张店铺图片"));
        assertFalse(shop.isFinishing());
    }

    @Test
    public void anOwnerBuysVipForTenDaysOrMoreAndIsToldWhenRenewalIsNotDue() throws Exception {
        // This shop has no VIP, so the button offers to open membership.
        ShopActivity shop = myShop("13800000008");
        assertEquals("开通会员", text(shop, R.id.shopvip));
        tap(shop, R.id.shopvip);
        ShopVipActivity vip = next(shop, ShopVipActivity.class);
        tap(vip, R.id.release);
        assertTrue(dialogText().contains("请输入天数"));
        // An eleven-digit count draws the same tip as an empty box.
        type(vip, R.id.daynum, "99999999999");
        tap(vip, R.id.release);
        assertTrue(dialogText().contains("请输入天数"));
        type(vip, R.id.daynum, "9");
        tap(vip, R.id.release);
        // Ten days is the least accepted, so 9 is refused and 10 goes through.
        assertTrue(dialogText().contains("天数不能小于10天"));
        type(vip, R.id.daynum, "10");
        tap(vip, R.id.release);
        await("the VIP", vip::isFinishing);
        assertTrue(toast(), toast().startsWith("会员开通成功"));
        assertEquals("1", shopOf("8").getString("isVip"));

        back(shop);
        // The expiry shown is the isVipoutTime the backend stored for the purchase.
        assertEquals("到期时间: " + shopOf("8").getString("isVipoutTime"), text(shop, R.id.shopvip));
        tap(shop, R.id.shopvip);
        // A VIP shop's button asks the backend first and, when renewal is not due, shows a dialog
        // without opening a screen.
        await("the renewal check", () -> dialogText().contains("您的续费时间还没到！"));
        assertNull(shadowOf(shop).getNextStartedActivity());
    }
}
