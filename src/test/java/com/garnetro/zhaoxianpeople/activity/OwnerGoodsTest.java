/*
 * Robolectric tests that drive a shop owner's goods and category screens against the stub backend
 * and check both the views and the backend's stored records. Each test reaches the owner's goods
 * list through myGoods, which also keeps the shop screen in the shop field so that a test can
 * branch from it to the category list. goodsOf reads the stored goods of a shop straight from the
 * backend, so assertions do not depend on the screens alone. Several tests stop the server
 * part-way through to check how a screen recovers from a failed request.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import backend.StubServer;

/** The owner's goods (CommodityListActivity listType "1" and AddCommodityActivity). */
public class OwnerGoodsTest extends ShopTestSupport {

    /**
     * Set by myGoods; only the category test reads it, to open the category list from the same
     * shop screen.
     */
    private ShopActivity shop;

    /**
     * Goes from the personal home screen to the shop, then to the owner's goods list, so each
     * step's screen must open before the next tap.
     */
    private CommodityListActivity myGoods(String phone) {
        HomeActivity home = personal(phone);
        tap(home, R.id.user_shop_view);
        shop = next(home, ShopActivity.class);
        tap(shop, R.id.add_commodity);
        return next(shop, CommodityListActivity.class);
    }

    /**
     * The backend's data field holds JSON as a string, so it is parsed a second time before rows
     * is taken from it.
     */
    private JSONArray goodsOf(String shopId) throws Exception {
        return new JSONObject(call("/commodity/getCommoditylist", "shopId", shopId).getString("data"))
                .getJSONArray("rows");
    }

    @Test
    public void theOwnerAddsGoodsWithPictureNameAndPriceRemarksCategoryAndStock() throws Exception {
        CommodityListActivity goods = myGoods("13800000005");
        // The owner starts with four goods rows, and each row shows a delete button.
        RecyclerView list = rows(goods, 4);
        assertTrue(cell(list, 0, R.id.del).isShown());
        tap(goods, R.id.add_commodity);
        AddCommodityActivity add = next(goods, AddCommodityActivity.class);

        // Each press of release with a field still empty brings up one prompt, in this order:
        // remarks, picture, name, price and then category. The test fills the fields in the same
        // order.
        tap(add, R.id.release);
        assertTrue(dialogText().contains("请输入商品备注"));
        type(add, R.id.content, "当天现摘");
        tap(add, R.id.release);
        assertTrue(dialogText().contains("请输上传1张商品图片"));
        tap(add, R.id.promotion_photo_view);
        answerPick(add);
        await("the picture", () -> add.findViewById(R.id.pic_0).isShown());
        tap(add, R.id.release);
        assertTrue(dialogText().contains("请输入商品名称"));
        type(add, R.id.name, "鸭梨礼盒");
        tap(add, R.id.release);
        assertTrue(dialogText().contains("请输入商品价格"));
        type(add, R.id.pir, "36");
        tap(add, R.id.release);
        assertTrue(dialogText().contains("请选择商品类型"));
        tap(add, R.id.commoditytypeview);
        press("水果");
        press("确定");
        // Stock is set before the final release, so the saved record and the new top row can be
        // checked for it.
        tap(add, R.id.commoditynumview);
        press("无货");
        press("确定");
        tap(add, R.id.release);
        await("the new goods", add::isFinishing);
        assertTrue(toasted("添加成功"));

        back(goods);
        // Returning to the list reloads it: four rows become five, and the new goods sit in the
        // first row.
        await("the list again", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("鸭梨礼盒", column(list, R.id.tv_user_name).get(0));
        assertEquals("无货", column(list, R.id.num).get(0));
        JSONObject saved = goodsOf("1").getJSONObject(0);
        assertEquals("36", saved.getString("price"));
        assertEquals("当天现摘", saved.getString("remarks"));
        assertEquals("12", saved.getString("commodityType"));
        assertEquals("1", saved.getString("commodityNum"));
        // The uploaded picture must be reachable at the stored imgPath.
        assertEquals(200, pictureStatus(saved.getString("imgPath")));
        await("its picture in the row", () -> ((ImageView) cell(list, 0, R.id.iv_avatar)).getDrawable() != null);
    }

    @Test
    public void theOwnerChangesGoodsAndTheirPictureAndDeletesGoods() throws Exception {
        // Puts a picture in the store and points goods 23 at it, so the edit screen opens with a
        // picture that the test can delete.
        store("CommodityPic/old.jpg");
        call("/commodity/updataCommodity", "id", "23", "imgPath", PublicTool.ossEndpoint + "/zhaoxiantong/CommodityPic/old.jpg");
        CommodityListActivity goods = myGoods("13800000005");
        RecyclerView list = rows(goods, 4);
        assertEquals("薯片", column(list, R.id.tv_user_name).get(0));
        tapRow(list, 0);
        AddCommodityActivity edit = next(goods, AddCommodityActivity.class);
        await("its category", () -> text(edit, R.id.commoditytype).equals("零食"));
        assertEquals("无货", text(edit, R.id.commoditynum));
        type(edit, R.id.pir, "7");
        tap(edit, R.id.pic_0);
        press("删除这张图片");
        tap(edit, R.id.promotion_photo_view);
        answerPick(edit);
        await("the picture", () -> edit.findViewById(R.id.pic_0).isShown());
        tap(edit, R.id.release);
        await("the changed goods", edit::isFinishing);
        assertTrue(toasted("修改成功"));
        JSONObject changed = goodsOf("1").getJSONObject(0);
        assertEquals("7", changed.getString("price"));
        // Saving with a replaced picture removes the old file from the store.
        assertEquals(404, stored("CommodityPic/old.jpg"));
        String picture = changed.getString("imgPath");
        assertEquals(200, pictureStatus(picture));

        back(goods);
        await("the new price", () -> "￥7".equals(column(list, R.id.price).get(0)));
        tap(cell(list, 0, R.id.del));
        assertTrue(dialogText().contains("是否要删除这个商品？"));
        press("是");
        // Deleting the first row takes the list from four rows to three, the backend agrees, and
        // the goods' picture is removed from the store as well.
        await("the goods gone", () -> list.getAdapter().getItemCount() == 3);
        assertTrue(toasted("删除成功"));
        assertEquals(3, goodsOf("1").length());
        assertFalse(column(list, R.id.tv_user_name).contains("薯片"));
        assertEquals(404, pictureStatus(picture));
    }

    @Test
    public void aNewPictureWithoutNewStoreCredentialsEndsInTheFailure() throws Exception {
        CommodityListActivity goods = myGoods("13800000005");
        tapRow(rows(goods, 4), 0);
        AddCommodityActivity edit = next(goods, AddCommodityActivity.class);
        await("its category", () -> text(edit, R.id.commoditytype).equals("零食"));
        tap(edit, R.id.pic_0);
        press("删除这张图片");
        tap(edit, R.id.promotion_photo_view);
        answerPick(edit);
        await("the picture", () -> edit.findViewById(R.id.pic_0).isShown());
        // the store turns the credentials away and new ones can't be had
        credentialsExpire();
        // With the server down as well, the upload of the new picture can't get credentials.
        server.stop();
        tap(edit, R.id.release);
        // The loading dialog closing marks the end of the failed save. The screen must stay open
        // so the user can try again.
        await("the failure", () -> !edit.mMiniLoadingDialog.isShowing());
        assertTrue(toasted("创建失败"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theCategoryFieldTappedBeforeTheCategoriesArriveListsEachOnce() throws Exception {
        CommodityListActivity goods = myGoods("13800000005");
        tap(goods, R.id.add_commodity);
        // a slow server: it answers the screen's own request for the categories after the tap
        holding("db", () -> {
            AddCommodityActivity add = next(goods, AddCommodityActivity.class);
            tap(add, R.id.commoditytypeview);
            return add;
        });
        await("the categories", () -> dialogText().contains("水果"));
        // Waits a little longer after the categories appear so that a late second copy would also
        // show. The dialog must then hold each of the three categories exactly once, between its
        // title and its two buttons.
        pass(300);
        assertEquals(Arrays.asList("类别", "粮油", "零食", "水果", "取消", "确定"), texts(dialog().getWindow().getDecorView()));
    }

    @Test
    public void addingGoodsBeforeAnyCategoryLeadsToTheCategories() {
        // Deleting category 14 leaves the shop of 13800000009 with no categories, as the no-data
        // view at the end confirms.
        call("/ShopCyT/delType", "id", "14");
        CommodityListActivity goods = myGoods("13800000009");
        tap(goods, R.id.add_commodity);
        AddCommodityActivity add = next(goods, AddCommodityActivity.class);
        // The tip appears when the add screen opens with no categories, and its button leads to
        // the category list.
        await("the tip", () -> dialogText().contains("系统检测到您还没有添加商品类型，请前往添加商品类型"));
        press("前往");
        CommodityTypeListActivity types = next(add, CommodityTypeListActivity.class);
        assertEquals("商品类型", text(types, R.id.title_name));
        await("no categories", () -> types.findViewById(R.id.lin_noData).isShown());
    }

    @Test
    public void categoriesAreAddedRenamedAndDeletedWithTheirGoods() throws Exception {
        myGoods("13800000005");
        tap(shop, R.id.add_commodity_type);
        CommodityTypeListActivity types = next(shop, CommodityTypeListActivity.class);
        RecyclerView list = rows(types, 3);
        // The category list starts with the three categories in this order.
        assertEquals(Arrays.asList("粮油", "零食", "水果"), column(list, R.id.tv_user_name));

        tap(types, R.id.search_follow_ps);
        ((com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog) dialog()).getInputEditText().setText("日化");
        press("提交");
        await("the new category", () -> list.getAdapter().getItemCount() == 4);
        assertTrue(toasted("添加成功"));
        tap(types, R.id.search_follow_ps);
        ((com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog) dialog()).getInputEditText().setText("水果");
        press("提交");
        await("the refusal", () -> toasted("该类型已经存在"));

        // Tapping a row opens the same input dialog, filled in with the row's current name.
        tapRow(list, 3);
        android.widget.EditText name =
                ((com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog) dialog()).getInputEditText();
        assertEquals("日化", name.getText().toString());
        name.setText("洗护");
        press("提交");
        await("the new name", () -> "洗护".equals(column(list, R.id.tv_user_name).get(3)));
        assertTrue(toasted("修改成功"));

        // Row 2 is the fruit category. Deleting it also deletes the goods in that category, so
        // shop 1 keeps three goods, one fewer than the four rows in the owner's list.
        tap(cell(list, 2, R.id.del));
        assertTrue(dialogText().contains("是否要删除这个商品类型以及该类型下的所有商品？"));
        press("是");
        await("the fruit gone", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("粮油", "零食", "洗护"), column(list, R.id.tv_user_name));
        assertEquals(3, goodsOf("1").length());
    }

    @Test
    public void aFailedLoadOfTheCategoriesEndsSoAPullBringsThemBack() {
        // Opened directly with shopId 1, so this test does not depend on logging in.
        CommodityTypeListActivity types = launch(CommodityTypeListActivity.class, "shopId", "1");
        RecyclerView list = rows(types, 3);
        SmartRefreshLayout pull = types.findViewById(R.id.refreshLayout);
        int port = server.port();
        server.stop();
        // The first pull starts while the server is down, so that load fails.
        assertTrue(pull.autoRefresh());
        // pulls again once the failed load has ended
        await("the failed load to end", pull::autoRefresh);
        // Restarted on the same port so the screen's requests reach it again. A category added
        // afterwards must appear after the next pull, which takes the list from three rows to
        // four.
        server = StubServer.start(port);
        call("/ShopCyT/insertShopCyT", "shopId", "1", "commodityTN", "日化");
        await("the categories", () -> list.getAdapter().getItemCount() == 4);
    }
}
