/*
 * Tests reading and sending village broadcasts against the test server, logged in as 13800000006.
 * Broadcasts are seeded by calling /mssage/insertMssage, and results are checked both on screen
 * and by querying the server again. Helpers build the home screen past its notice and wait for a
 * position, pick an area through CityListActivity, open the next started activity, and read badges
 * and RecyclerView rows after forcing a layout. The badge is checked again only after the home
 * controller has cycled through stop and restart.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.UserModel;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Village broadcasts: reading them from the home tile, and sending one for coins. */
public class BroadcastTest extends AppTestBase {

    @Test
    public void myVillageAndTownBroadcastsShowNewestFirstAndReadingClearsTheHomeBadge() throws Exception {
        logIn("13800000006"); // 村民小明 in 南关村 of 赵州镇
        // The town code 130133100 is the areaPCode later paired with the village code
        // 130133100201. The second insert goes to a different village code and must not reach this
        // user.
        call("/mssage/insertMssage", "userId", "1", "areaCode", "130133100", "isImportant", "1",
                "content", "赵州镇明天集中收麦，请注意安全。");
        call("/mssage/insertMssage", "userId", "1", "areaCode", "130133101201", "isImportant", "0",
                "content", "范庄村的广播不该出现。");
        ActivityController<HomeActivity> homeScreen = home();
        HomeActivity home = homeScreen.get();
        View tile = home.findViewById(R.id.home_my_msg);
        // Of the two inserted broadcasts, the badge must count exactly one.
        await("the badge", () -> "1".equals(badge(tile)));

        tap(tile);
        MassgeListActivity list = next(home, MassgeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Four rows are expected: the new town broadcast plus the three the server already holds
        // for this user, which is the count the pull test starts from.
        await("the broadcasts", () -> rows.getAdapter().getItemCount() == 4);
        // Measuring and laying out the list creates the view holders that rowView and rowText look
        // up.
        lay(rows);
        assertEquals("赵州镇明天集中收麦，请注意安全。", rowText(rows, 0, R.id.follow_list_address));
        assertEquals("南关村今晚七点在村委会开会，请各户派代表参加。", rowText(rows, 1, R.id.follow_list_address));
        assertEquals("全县通知：本周六赵州桥景区对本县居民免费开放。", rowText(rows, 3, R.id.follow_list_address));
        // Row 0 is the new town broadcast and is shown both as new and as important; row 1 is
        // shown as neither.
        assertEquals(View.VISIBLE, rowView(rows, 0, R.id.msgNew).getVisibility());
        assertEquals(View.VISIBLE, rowView(rows, 0, R.id.list_isImportant).getVisibility());
        assertEquals(View.INVISIBLE, rowView(rows, 1, R.id.msgNew).getVisibility());
        assertEquals(View.GONE, rowView(rows, 1, R.id.list_isImportant).getVisibility());
        assertEquals(View.VISIBLE, rowView(rows, 3, R.id.list_isImportant).getVisibility());

        tapRow(rows, 1);
        assertTrue(dialogText(), dialogText().contains("南关村今晚七点在村委会开会"));
        press("知道了");

        // unread asks the server using the look time the app now holds, so a result of 0 shows
        // that reading stored a fresh time.
        await("my last look stored", () -> unread() == 0);
        list.finish();
        // The home controller is cycled back to resumed, as returning from the list would do,
        // before the badge is checked again.
        homeScreen.pause().stop().restart().start().resume();
        await("the badge gone", () -> badge(tile) == null);
    }

    @Test
    public void aPullAfterAFailedOneBringsTheNewBroadcast() {
        logIn("13800000006");
        MassgeListActivity list = launch(MassgeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await("the broadcasts", () -> rows.getAdapter().getItemCount() == 3);
        // The insert is handed to pullAfterAFailedOne instead of running first, so the initial
        // count of 3 does not include it.
        pullAfterAFailedOne(list.findViewById(R.id.refreshLayout), () -> call("/mssage/insertMssage",
                "userId", "1", "areaCode", "130133100201", "isImportant", "0", "content", "南关村明早停电。"));
        await("the new broadcast", () -> rows.getAdapter().getItemCount() == 4);
        // The newest broadcast comes first, at row 0.
        assertEquals("南关村明早停电。", text(row(rows, 0), R.id.follow_list_address));
    }

    @Test
    public void aBroadcastCostsCoinsByTheLevelOfItsAreaAndIsSentOnlyWhenTheyCover() throws Exception {
        logIn("13800000006"); // 50 通币
        HomeActivity home = home().get();
        tap(home, R.id.home_my_msg);
        MassgeListActivity list = next(home, MassgeListActivity.class);
        tap(list, R.id.search_follow_ps);
        ActivityController<MassgeActivity> form = open(list, MassgeActivity.class);
        MassgeActivity send = form.get();

        // Each release press checks the form in order: content first, then area, then it shows the
        // cost.
        tap(send, R.id.release);
        assertTrue(dialogText().contains("请写出您想说的..."));
        type(send, R.id.content, "南关村今晚放电影");
        tap(send, R.id.release);
        assertTrue(dialogText().contains("请选择通知地区"));

        pickArea(form, "赵县");
        assertEquals("赵县", text(send, R.id.area_search));
        tap(send, R.id.release);
        // The cost depends on the area's level: 500 for the county, 100 for a town, 20 for a
        // village. With 50 coins only the village post goes through, leaving 50 − 20 = 30, which
        // is checked at the end.
        assertTrue(dialogText().contains("给全县所有村发广播需要支付500通币"));
        press("取消");

        pickArea(form, "赵州镇");
        tap(send, R.id.release);
        assertTrue(dialogText().contains("给镇所有村发广播需要支付100通币"));
        // Until the server answers, the loading dialog lies over the form: the post cannot be sent twice.
        Dialog loading = holding("db", () -> {
            // The press and the lookup of send's dialog both happen inside holding, so the loading
            // dialog is caught while it is still showing.
            press("发布");
            return dialogOn(send);
        });
        assertTrue(loading instanceof MiniLoadingDialog);
        assertTrue(loading.isShowing());
        // After the refusal the loading dialog closes and the form stays open, so another area can
        // be picked.
        await("the refusal", () -> toast() != null && toast().contains("通币不足"));
        assertFalse(loading.isShowing());
        assertFalse(send.isFinishing());

        // Searching for 南关 takes the first match, 南关村.
        pickArea(form, "南关");
        assertEquals("南关村", text(send, R.id.area_search));
        // The important flag is set here; the server row read below must then have isImportant
        // "1".
        tap(send, R.id.isImportant);
        tap(send, R.id.release);
        assertTrue(dialogText().contains("给村发广播需要支付20通币"));
        press("发布");
        await("sent", send::isFinishing);
        assertTrue(toasted("发布成功，扣除20通币"));

        // The list is read back with the village code and its town code, and row 0 is the newest
        // broadcast.
        JSONObject newest = call("/mssage/getMssageList", "areaCode", "130133100201", "areaPCode", "130133100")
                .getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        assertEquals("南关村今晚放电影", newest.getString("content"));
        assertEquals("1", newest.getString("isImportant"));
        // data is itself a JSON string and is parsed again to read the coins: 50 − 20 = 30.
        assertEquals(30, new JSONObject(call("/user/getUIVsersion", "userId", "6").getString("data"))
                .getInt("userIntegral"));
    }

    /** Picks the first area found for the name on CityListActivity and comes back to the form. */
    private void pickArea(ActivityController<MassgeActivity> form, String name) {
        tap(form.get(), R.id.area_search_view);
        Intent intent = shadowOf(form.get()).getNextStartedActivity();
        // The send form opens the area picker with areaType "1".
        assertEquals("1", intent.getStringExtra("areaType"));
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        type(cities, R.id.search_ed, name);
        tap(cities, R.id.search_tv);
        RecyclerView rows = cities.findViewById(R.id.recyclerView);
        await("areas", () -> rows.getAdapter().getItemCount() > 0);
        // Tapping the first row finishes CityListActivity. The form is then cycled back to
        // resumed, as returning to it would do.
        tapRow(rows, 0);
        assertTrue(cities.isFinishing());
        form.pause().stop().restart().start().resume();
    }

    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent must target the expected screen. It is then reused to build that
        // screen, so its extras reach the new activity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** What the server counts as new for me since the last look the app holds. */
    private int unread() {
        try {
            UserModel me = PublicTool.user;
            return call("/mssage/getMssageNum", "areaCode", me.getAreaCode(), "areaPCode", me.getAreaPCode(),
                    "createTime", me.getLookMsgTime()).getInt("data");
        } catch (Exception e) {
            // Checked exceptions from call are wrapped, so unread can be called inside a lambda.
            throw new RuntimeException(e);
        }
    }

    /** The number on the badge laid over the view, or null when none shows. */
    private static String badge(View target) {
        // The badge is looked for among the target's siblings, so the target's parent must be a
        // ViewGroup. The first visible BadgeView found is the one read.
        ViewGroup frame = (ViewGroup) target.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView && frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                return ((TextView) frame.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static void lay(RecyclerView list) {
        // The list is given an exact 1080 by 4000 size, tall enough for every row the test
        // inspects to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static View rowView(RecyclerView list, int position, int id) {
        // This is null for a row that has not been laid out, which makes callers throw
        // NullPointerException, so lay must run first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) rowView(list, position, id)).getText().toString();
    }

    /** The home screen past its first-launch notice, with the position found and reported. */
    private ActivityController<HomeActivity> home() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        for (Dialog shown : ShadowDialog.getShownDialogs()) { // a late timer of an earlier test may show one too
            View ok = find(shown.getWindow().getDecorView(), "知道了");
            if (ok != null) {
                tap(ok);
            }
        }
        // The wait ends once MyApplication holds a LatLng.
        await("the position", () -> MyApplication.getLatLng() != null);
        pass(1100); // the app's location thread reports 定位成功 within a second of the fix
        return home;
    }
}
