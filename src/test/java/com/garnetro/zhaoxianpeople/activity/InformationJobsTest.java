/*
 * Tests promotion posts (type "0") and recruitment posts (type "1") against the stub backend.
 * Posts are published with their checks, photos, map point, category, key word and pin. Posting
 * requires a login and a verified phone, and a post beyond the free one costs coins. The tests
 * also cover a free post used up during the photo upload, list skeletons, paging, the category
 * filter and near-me sort, retried pages, managing one's own posts, search from the banner, the
 * splash screen and the search screen, and row actions. The tests share PublicTool's static state
 * and the server's seed. jobPost fixes the location and opens a filled recruitment form.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.adapter.InformationListAdapter;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;

import cn.bingoogolapple.bgabanner.BGABanner;



/** Issue 10: promotion (促销) and recruitment (招工) posts, published, browsed, managed and searched. */
public class InformationJobsTest extends AppTestBase {

    @Test
    public void aVerifiedUserPublishesAPromotionWithPhotosAPointAndACategory() throws Exception {
        logIn("13800000006");
        HomeActivity home = openHome();
        tap(home, R.id.homepage_promotion);
        InformationActivity form = next(home, InformationActivity.class);

        tap(form, R.id.release);
        // With the content empty, publishing is refused first.
        assertEquals("请写出你想说的", tip(form));
        type(form, R.id.content, "周末梨园开放采摘😀");
        tap(form, R.id.release);
        // An emoji is refused in the content field.
        assertEquals("不允许输入表情符号！", tip(form));
        type(form, R.id.content, "周末梨园开放采摘，欢迎来玩");
        type(form, R.id.shop_address_textview, "梨园东门🍐");
        tap(form, R.id.release);
        // An emoji is refused in the address field as well.
        assertEquals("不允许输入表情符号！", tip(form));
        type(form, R.id.shop_address_textview, "梨园东门");
        tap(form, R.id.release);
        assertEquals("请在地图上标注位置", tip(form));

        tap(form, R.id.promotion_map_view);
        MapPointActivity map = next(form, MapPointActivity.class);
        // The picked point's address arrives after the screen opens, so the test waits for it.
        await("the address of the picked point", () -> !text(map, R.id.address_text).isEmpty());
        String address = text(map, R.id.address_text);
        tap(map, R.id.map_go);
        assertTrue(map.isFinishing());
        // Returning to the form is simulated by running its onStart, which is where the form shows
        // the picked address.
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(form);
        assertEquals(address, text(form, R.id.promotion_map_textview));

        tap(form, R.id.release);
        assertEquals("请添加所属分类", tip(form));
        tap(form, R.id.promotion_type_add_view);
        // The categories load into a dialog, so the test waits for one to show.
        await("the categories", () -> shows(form, "服装鞋帽"));
        tap(find(dialogView(form), "服装鞋帽"));
        pressOn(form, "确定");
        assertEquals("服装鞋帽", text(form, R.id.promotion_type_textview));

        tap(form, R.id.promotion_key_add);
        ((MaterialDialog) dialogOn(form)).getInputEditText().setText("采摘");
        pressOn(form, app.getString(R.string.hint_key_go));
        assertEquals("采摘", text(form, R.id.promotion_key_textview));

        tap(form, R.id.sb_md);
        assertTrue(toasted("置顶"));

        pickPhoto(form);
        pickPhoto(form);
        // pic_1 becomes visible once the second thumbnail is in place.
        await("two thumbnails", () -> form.findViewById(R.id.pic_1).getVisibility() == View.VISIBLE);

        tap(form, R.id.release);
        await("the post is published", form::isFinishing);
        assertTrue(toasted("发布成功，扣除10通币"));

        JSONObject post = call("/information/getInformationlist", "userId", "6", "type", "0")
                .getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        assertEquals("周末梨园开放采摘，欢迎来玩", post.getString("content"));
        assertEquals("采摘", post.getString("keyWord"));
        // The category 服装鞋帽 is stored as categoryId 2.
        assertEquals(2, post.getLong("categoryId"));
        assertEquals(address, post.getString("mapMsg"));
        assertEquals("梨园东门", post.getString("detailedAddress"));
        assertEquals("37.7565", post.getString("latitude"));
        // The pin chosen with the switch is stored as isTop "1".
        assertEquals("1", post.getString("isTop"));
        // The photos are stored as one comma-separated string. Each must sit in the bucket's
        // InformationPic folder and be reachable.
        String[] pics = post.getString("pics").split(",");
        assertEquals(2, pics.length);
        for (String pic : pics) {
            assertTrue(pic, pic.startsWith(PublicTool.ossEndpoint + "/sample-bucket/InformationPic/"));
            assertEquals(200, pictureStatus(pic));
        }
    }

    @Test
    public void theTilesAskForALoginAndAVerifiedPhoneAndASecondPostCostsCoins() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.homepage_recruit);
        // Logged out, the tile opens the login screen.
        next(home, LoginActivity.class);
        logIn("13800000007");
        tap(home, R.id.homepage_recruit);
        assertTrue(toasted("手机号未验证"));
        // User 7's unverified phone gets a toast, and no screen starts.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // The day's free post is used: the offer to pay is refused without coins, then paid with them.
        for (String phone : new String[]{"13800000011", "13800000006"}) {
            // Each phone's user id is looked up and used to spend the day's free post through the
            // backend.
            String id = logIn(phone).getId();
            call("/information/insertInformation", "userId", id, "type", "1", "categoryId", "5",
                    "content", "今天的免费信息", "isIntegral", "0", "isTop", "0");
            InformationActivity form = jobPost();
            tap(form, R.id.release);
            // Because the free post is spent, publishing offers to pay instead.
            await("the offer to pay", () -> shows(form, "免费发布一次"));
            pressOn(form, "扣除");
            if (phone.equals("13800000011")) {
                await("the refusal", () -> toasted("通币不足：本次发布需要5通币，您当前只有0通币，请先充值"));
                // User 11 has no coins, so the 5 coins asked are refused and the form stays open.
                assertTrue(!form.isFinishing());
            } else {
                await("the paid post", form::isFinishing);
                assertTrue(toasted("发布成功，扣除5通币"));
            }
        }
        JSONArray mine = call("/information/getInformationlist", "userId", "6", "type", "1")
                .getJSONObject("data").getJSONArray("rows");
        // The newest recruitment post of user 6 is the one just paid for.
        assertEquals("招聘梨园帮工两名", mine.getJSONObject(0).getString("content"));
        assertEquals(45, coins("13800000006"));
        // User 11 has only the free post, because the paid one was refused.
        assertEquals(1, call("/information/getInformationlist", "userId", "11", "type", "1")
                .getJSONObject("data").getJSONArray("rows").length());
    }

    @Test
    public void aPostRefusedAfterItsPhotosWentUpIsSentWithEachPhotoOnceWhenPaidFor() throws Exception {
        logIn("13800000006");
        launch(HomeActivity.class);
        // The test waits for the store credentials so that the photos can go up before the post is
        // sent.
        await("the picture store's credentials", () -> PublicTool.oss != null);
        InformationActivity form = jobPost();
        pickPhoto(form);
        pickPhoto(form);
        await("two thumbnails", () -> form.findViewById(R.id.pic_1).getVisibility() == View.VISIBLE);

        // The check lets the free post through; while the photos go up, the day's free post is used elsewhere.
        holding("objects", () -> {
            tap(form, R.id.release);
            pass(500);
            return call("/information/insertInformation", "userId", "6", "type", "1", "categoryId", "5",
                    "content", "今天的免费信息", "isIntegral", "0", "isTop", "0");
        });
        // The server refuses the free post because the day's one is now used, and the form offers
        // to pay.
        await("the offer to pay", () -> shows(form, "免费发布一次"));
        pressOn(form, "扣除");
        await("the paid post", form::isFinishing);

        JSONObject post = call("/information/getInformationlist", "userId", "6", "type", "1")
                .getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        assertEquals("招聘梨园帮工两名", post.getString("content"));
        String[] pics = post.getString("pics").split(",");
        // After the paid retry there are exactly two photo addresses, and each of them is
        // reachable.
        assertEquals(2, pics.length);
        for (String pic : pics) {
            assertEquals(pic, 200, pictureStatus(pic));
        }
    }

    @Test
    public void theListShowsSkeletonsThenPagesFiltersByCategoryAndSortsNearMe() throws Exception {
        addPromotions();
        // This screen is opened directly in a test that has not opened the home screen yet, so
        // near-me sort shows the location hint.
        InformationListActivity noFix = launch(InformationListActivity.class, "type", "0");
        tap(noFix, R.id.screen);
        assertEquals("定位失败请到：我的模块->设置-->点击位置信息;找到赵县通,点击并设置为允许", tip(noFix));

        HomeActivity home = openHome();
        tap(home, R.id.homepage_promotion_list);
        InformationListActivity list = next(home, InformationListActivity.class);
        assertEquals("促销", text(list, R.id.title_name));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Before the data arrives, the list shows five skeleton rows, and their ids are null.
        assertEquals(5, adapter(rows).getItemCount());
        assertEquals(null, adapter(rows).getListData().get(0).getId());
        await("the first page", () -> adapter(rows).getItemCount() == 5
                && adapter(rows).getListData().get(0).getId() != null);
        // Post 40 is first and carries the pin mark.
        assertEquals("40", adapter(rows).getListData().get(0).getId());
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.istop).getVisibility());
        // 新品上架4, the last of the four added, comes right after the pinned post.
        assertEquals("新品上架4", adapter(rows).getListData().get(1).getContent());
        assertTrue(((TextView) row(rows, 1).findViewById(R.id.promotion_list_time)).getText().toString()
                .startsWith("今天 "));
        // The three posts from the seed and the four added make 7. The first page holds 5, so
        // scrolling past the end brings 2 more.
        rows.layout(0, 0, 1080, 600);
        rows.scrollBy(0, 100000);
        await("the second page", () -> adapter(rows).getItemCount() == 7);
        assertEquals("41", adapter(rows).getListData().get(6).getId());

        tap(list, R.id.screen);
        // Near-me sort reloads the first page of 5, with post 41 second and post 42 third.
        await("nearest first", () -> adapter(rows).getItemCount() == 5
                && "41".equals(adapter(rows).getListData().get(1).getId()));
        assertEquals("42", adapter(rows).getListData().get(2).getId());

        tap(list, R.id.search_typename);
        choose("餐饮美食");
        // Filtering by 餐饮美食 leaves only post 42.
        await("one category", () -> adapter(rows).getItemCount() == 1);
        assertEquals("42", adapter(rows).getListData().get(0).getId());
        assertEquals("餐饮美食", text(list, R.id.search_typename));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedNextPageComesOnTheNextTryAndAPosterWithoutAPictureShowsThePlaceholder() {
        addPromotions();
        InformationListActivity list = launch(InformationListActivity.class, "type", "0");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await("the first page", () -> adapter(rows).getItemCount() == 5
                && adapter(rows).getListData().get(0).getId() != null);
        // The retried page must contain the posts added again after the restart. User 8's picture
        // is also removed, so row 6, post 41, shows the placeholder.
        nextPageAfterAFailedOne(rows, () -> {
            addPromotions();
            withoutPicture(8);
        }, 7);
        assertEquals("41", adapter(rows).getListData().get(6).getId());
        await("老周 without a picture", () -> placeholderShown(row(rows, 6)));
    }

    @Test
    public void aFailedNextPageOfFoundPostsComesOnTheNextTry() {
        addPromotions();
        // An empty search text lists every promotion, so the paging matches the plain list: 5
        // rows, then 7.
        InformationSearchListActivity found = launch(InformationSearchListActivity.class, "text", "", "type", "0");
        RecyclerView rows = found.findViewById(R.id.recyclerView);
        await("the first page", () -> adapter(rows).getItemCount() == 5);
        nextPageAfterAFailedOne(rows, this::addPromotions, 7);
        assertEquals("41", adapter(rows).getListData().get(6).getId());
    }

    @Test
    public void myPostsAreDeletedAndPinnedForTenCoinsFromPersonal() throws Exception {
        // User 9 gets a second promotion, so together with the seeded post 42 the own list has
        // two.
        call("/information/insertInformation", "userId", "9", "type", "0", "categoryId", "3",
                "content", "老马烧饼第二店开业", "isIntegral", "0", "isTop", "0");
        logIn("13800000009");
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.home_personal);
        tap(home, R.id.user_promotion);
        InformationListActivity list = next(home, InformationListActivity.class);
        assertEquals("我的促销", text(list, R.id.title_name));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await("my two posts", () -> adapter(rows).getItemCount() == 2
                && adapter(rows).getListData().get(0).getId() != null);
        assertEquals("42", adapter(rows).getListData().get(1).getId());
        // The phone button is hidden on one's own posts.
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.promotion_list_phone).getVisibility());

        tap(row(rows, 1).findViewById(R.id.promotion_list_top));
        // Pinning costs 10 coins and lasts three days.
        assertEquals("置顶需要10个积分奥(生效时间为3天),是否置顶？", tip(list));
        pressOn(list, "是");
        await("pinned", () -> toasted("置顶成功，扣除10通币，3天内有效"));
        await("the pinned post first", () -> "42".equals(adapter(rows).getListData().get(0).getId()));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.istop).getVisibility());
        // The pin moves post 42 to the top and leaves user 9 with 0 coins.
        assertEquals(0, coins("13800000009"));

        tap(row(rows, 1).findViewById(R.id.promotion_list_top));
        pressOn(list, "是");
        // Row 1 is now the other post, and pinning it is refused because no coins are left.
        await("no coins left", () -> toasted("通币不足：置顶需要10通币，您当前只有0通币"));

        tap(row(rows, 1).findViewById(R.id.promotion_list_del));
        assertEquals("是否要删除这条信息？", tip(list));
        pressOn(list, "是");
        await("deleted", () -> adapter(rows).getItemCount() == 1);
        assertTrue(toasted("删除成功"));
        // The server agrees that one post is left.
        assertEquals(1, call("/information/getInformationlist", "userId", "9", "type", "0")
                .getJSONObject("data").getJSONArray("rows").length());
    }

    @Test
    public void postsAreSearchedByTextAndAreaFromTheSearchScreenTheBannerAndTheSplash() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        BGABanner banner = home.findViewById(R.id.banner_main_depth);
        await("the banner", () -> banner.getItemCount() > 0);
        banner.getItemImageView(0).performClick();
        InformationSearchListActivity fromBanner = next(home, InformationSearchListActivity.class);
        RecyclerView bannerRows = fromBanner.findViewById(R.id.recyclerView);
        // Banner image 0 leads to a search list that holds only promotion 40. That list keeps its
        // near-me button.
        await("the promotion of the banner", () -> adapter(bannerRows).getItemCount() == 1);
        assertEquals("40", adapter(bannerRows).getListData().get(0).getId());
        assertEquals(View.VISIBLE, fromBanner.findViewById(R.id.screen).getVisibility());

        PublicTool.saveData2SP("firstApp", "1", app);
        PublicTool.saveData2SP("WWheelPic", DateUtil.getNowDate(new Date()), app);
        // The splash advert is stored as today's data with search type 招工 and text 采摘, so the
        // splash screen can show it.
        PublicTool.saveData2SP("WWheelPicData", "{\"success\":true,\"data\":[{\"pics\":\"" + server.url() + "/pic/splash_1.png\","
                + "\"searchTypr\":\"招工\",\"netUrl\":\"采摘\"}]}", app);
        WelcomeActivity splash = launch(WelcomeActivity.class);
        await("the advert", () -> splash.findViewById(R.id.photo_la).getVisibility() == View.VISIBLE);
        tap(splash, R.id.photo_view);
        InformationSearchListActivity fromSplash = next(splash, InformationSearchListActivity.class);
        RecyclerView splashRows = fromSplash.findViewById(R.id.recyclerView);
        await("the recruitment of the advert", () -> adapter(splashRows).getItemCount() == 1);
        assertEquals("43", adapter(splashRows).getListData().get(0).getId());
        // The advert's recruitment search finds post 43, and this list hides the near-me button.
        assertEquals(View.GONE, fromSplash.findViewById(R.id.screen).getVisibility());
        fromSplash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(fromSplash).getNextStartedActivity().getComponent().getClassName());
        // Back from this list starts the home screen and finishes the list.
        assertTrue(fromSplash.isFinishing());

        tap(home, R.id.search_view);
        SearchActivity search = next(home, SearchActivity.class);
        tap(search, R.id.area_search);
        CityListActivity areas = next(search, CityListActivity.class);
        type(areas, R.id.search_ed, "韩村镇");
        tap(areas, R.id.search_tv);
        RecyclerView found = areas.findViewById(R.id.recyclerView);
        await("the area", () -> found.getAdapter().getItemCount() > 0);
        tapRow(found, 0);
        // Running onStart again makes the search screen show the area picked on the city list.
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(search);
        assertEquals("韩村镇 ▾", text(search, R.id.area_search));
        type(search, R.id.search_ed, "招");
        tap(search, R.id.search_recruit);
        InformationSearchListActivity result = next(search, InformationSearchListActivity.class);
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        await("the post in that area", () -> adapter(rows).getItemCount() == 1);
        // 招 among recruitment posts in 韩村镇 finds only post 43.
        assertEquals("43", adapter(rows).getListData().get(0).getId());
        type(result, R.id.search_ed, "收银");
        tap(result, R.id.search_tv);
        await("nothing of that text in that area", () -> adapter(rows).getItemCount() == 0);
        // No post in that area contains 收银, so the no-data view shows.
        assertEquals(View.VISIBLE, result.findViewById(R.id.lin_noData).getVisibility());
    }

    @Test
    public void aPostRowCallsShowsPhotosThePlaceTheTipAndTheProfileWithFollow() throws Exception {
        logIn("13800000006");
        InformationListActivity list = launch(InformationListActivity.class, "type", "0");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The seed has three promotions. The test waits for real ids, since the skeleton rows have
        // none.
        await("the posts", () -> adapter(rows).getItemCount() == 3
                && adapter(rows).getListData().get(0).getId() != null);
        View post = row(rows, 2);
        assertEquals("41", adapter(rows).getListData().get(2).getId());
        assertEquals("公司", ((TextView) post.findViewById(R.id.tv_user_isshop)).getText().toString());
        // Post 41 is labeled 公司, and row 0 is labeled 门市.
        assertEquals("门市", ((TextView) row(rows, 0).findViewById(R.id.tv_user_isshop)).getText().toString());

        tap(post.findViewById(R.id.promotion_list_phone));
        Intent dial = shadowOf(list).getNextStartedActivity();
        // The phone button places the call directly with ACTION_CALL instead of opening the
        // dialer.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000008", dial.getDataString());

        tap(post.findViewById(R.id.promotion_list_img1));
        InfPhotoViewActivity photos = next(list, InfPhotoViewActivity.class);
        assertEquals("2/2", text(photos, R.id.photo_view_ptv));

        tap(post.findViewById(R.id.promotion_list_addressview));
        // Peeking leaves the intent queued, so next() can still take the map screen from it.
        Intent place = shadowOf(list).peekNextStartedActivity();
        next(list, ShopMapActivity.class);
        // The coordinates travel as strings.
        assertEquals("37.7601", place.getStringExtra("latitude"));
        assertEquals("114.7812", place.getStringExtra("longitude"));

        assertEquals(View.GONE, post.findViewById(R.id.promotion_list_extension).getVisibility());
        tap(row(rows, 0).findViewById(R.id.promotion_list_extension));
        // The extension link is hidden on post 41 but shown on row 0, and it explains how to
        // promote.
        assertEquals("如果您也想推广？\n关注公众号\n微信搜索 “示例公众号”联系客服", tip(list));

        tap(post.findViewById(R.id.iv_avatar));
        UserDataShowActivity profile = next(list, UserDataShowActivity.class);
        assertEquals("老周", text(profile, R.id.tv_user_name));
        RecyclerView promotions = profile.findViewById(R.id.recyclerView);
        await("their promotions", () -> promotions.getAdapter().getItemCount() == 1);
        tap(profile, R.id.userdatashowtv_2);
        RecyclerView recruits = profile.findViewById(R.id.recyclerViewss);
        await("their recruitment ads", () -> recruits.getAdapter().getItemCount() == 1);
        assertEquals("梨园招收采摘工10名，日结150元，管午饭",
                ((TextView) row(recruits, 0).findViewById(R.id.promotion_list_content)).getText().toString());
        tap(profile, R.id.userdatashowtv_3);
        RecyclerView shop = profile.findViewById(R.id.recyclerViews);
        await("their shop", () -> shop.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(shop, 0)).contains("赵州梨业有限公司"));

        // In the seed, user 6 already follows user 8, so the button first reads 取消关注.
        await("followed already", () -> text(profile, R.id.tv_user_follow).equals("取消关注"));
        tap(profile, R.id.tv_user_follow);
        await("unfollowed", () -> text(profile, R.id.tv_user_follow).equals("关注"));
        // Each toggle is checked against the server's follow state as well.
        assertEquals("未关注", follows("6", "8"));
        tap(profile, R.id.tv_user_follow);
        await("followed again", () -> text(profile, R.id.tv_user_follow).equals("取消关注"));
        assertEquals("已关注", follows("6", "8"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Four more promotions, so that the list has a second page. */
    /** The 招聘 form from a known place, with its text and first category filled in. */
    private InformationActivity jobPost() {
        // Fixing the address and position lets the form be sent without waiting for a location.
        PublicTool.address = "赵县南关村";
        PublicTool.latitude = 37.7548;
        PublicTool.longitude = 114.7749;
        InformationActivity form = launch(InformationActivity.class, "type", "1");
        type(form, R.id.content, "招聘梨园帮工两名");
        tap(form, R.id.promotion_type_add_view);
        await("the categories", () -> shows(form, "普工"));
        // Confirming without a choice keeps the first category.
        pressOn(form, "确定");
        return form;
    }

    private void addPromotions() {
        // User 1 adds four promotions in category 2, so that the list grows from 3 posts to 7.
        for (int i = 1; i <= 4; i++) {
            call("/information/insertInformation", "userId", "1", "type", "0", "categoryId", "2",
                    "content", "新品上架" + i, "isIntegral", "1", "isTop", "0");
        }
    }

    private static InformationListAdapter adapter(RecyclerView list) {
        return (InformationListAdapter) list.getAdapter();
    }

    private int coins(String phone) throws Exception {
        // The login reply carries the user's current userIntegral, so logging in is how the coins
        // are read.
        return call("/user/loginUser", "phone", phone, "password", PublicTool.ThreeMD5(PASSWORD))
                .getJSONObject("data").getInt("userIntegral");
    }

    /** The server's word on whether the one user follows the other: 已关注 or 未关注. */
    private String follows(String userId, String followUserId) throws Exception {
        return call("/follow/getFollowUid", "userId", userId, "followUserId", followUserId).getString("msg");
    }

    private static boolean shows(Activity screen, String part) {
        try {
            // dialogView fails with an AssertionError while no dialog is open, so the false result
            // lets await keep polling.
            return String.join("\n", texts(dialogView(screen))).contains(part);
        } catch (AssertionError none) {
            return false;
        }
    }

    private void pressOn(Activity screen, String word) {
        // The word is looked up inside the screen's current dialog, and the view holding it is
        // tapped.
        tap(find(dialogView(screen), word));
    }

}
