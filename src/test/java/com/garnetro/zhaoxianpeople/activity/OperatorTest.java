/*
 * Tests the operator's management tools: adding a bus with its conductor, editing a bus's
 * direction and running state, adding taxis and ride owners, and publishing news with a picture.
 * It also covers resetting passwords, verifying phones and the management entry going away on
 * logout. Most tests enter through tool, which logs in as the operator, opens the personal tab,
 * checks the 管理 entry and presses a menu item. pickUser drives the user picker shared by the
 * forms. Results are checked in the UI and also on the server through call, and tip dialogs are
 * matched with showing, which looks at every dialog still showing.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.textview.marqueen.MarqueeView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.regex.Pattern;

import backend.StubServer;


/**
 * The operator's tools, reached from Personal's 管理 entry (role "1" only): buses, taxis, ride
 * owners, news, users' passwords and phone checks.
 */
public class OperatorTest extends AppTestBase {

    /**
     * Login phone of the account whose personal tab offers the 管理 entry; tool and several tests
     * log in with it.
     */
    private static final String OPERATOR = "13800000001";

    @Test
    public void anOperatorRegistersABusAndItsConductorThenSeesTheBusPanel() throws Exception {
        // Before the operator acts, the conductor's phone sees neither the management entry nor
        // the bus panel; at the end of the test the bus panel must be visible.
        HomeActivity before = personal("13800000009");
        assertEquals(View.GONE, before.findViewById(R.id.user_zxt_do).getVisibility());
        assertEquals(View.GONE, before.findViewById(R.id.user_bus_view).getVisibility());

        AddBusActivity add = tool("添加客车", AddBusActivity.class);
        type(add, R.id.bus_code, "冀A·C3456");
        tap(add, R.id.release);
        assertTrue(showing("请选择用户"));
        tap(add, R.id.bus_user_view);
        pickUser(add, "老李");
        assertEquals("售票员老李", text(add, R.id.bus_user));
        tap(add, R.id.release);
        assertTrue(showing("请选择线路"));
        tap(add, R.id.bus_line_view);
        BusLineListActivity lines = next(add, BusLineListActivity.class);
        RecyclerView lineRows = lines.findViewById(R.id.recyclerView);
        // Three bus lines load; the row at index 1 must show the Zhaoxian to Luancheng line and
        // end up stored as buslineId 2.
        await("the bus lines", () -> lineRows.getAdapter().getItemCount() == 3);
        tapRow(lineRows, 1);
        back(add);
        assertEquals("赵县 - - 栾城", text(add, R.id.bus_line));

        tap(add, R.id.release);
        // The first picked user already has a bus, so the server refuses. The form stays open, and
        // picking another user then succeeds, with the bus found under conductor id 9.
        await("the refusal", () -> toasted("售票员老李已经绑定了客车"));
        tap(add, R.id.bus_user_view);
        pickUser(add, "老马");
        tap(add, R.id.release);
        await("the bus added", () -> toasted("添加成功"));
        JSONObject bus = new JSONObject(call("/bus/getBus", "conductorId", "9").getString("data"));
        assertEquals("冀A·C3456", bus.getString("busCode"));
        assertEquals(2, bus.getInt("buslineId"));

        HomeActivity conductor = personal("13800000009");
        assertEquals(View.VISIBLE, conductor.findViewById(R.id.user_bus_view).getVisibility());
    }

    @Test
    public void anOperatorEditsTheDirectionAndRunningStateOfTheirBus() throws Exception {
        // With no bus bound to the operator, the screen toasts and then ignores both the line
        // picker and release: no activity is started.
        MyBusActivity none = tool("编辑客车", MyBusActivity.class);
        await("the refusal", () -> toasted("您还没有绑定客车，请联系客服"));
        tap(none, R.id.bus_line_view);
        tap(none, R.id.release);
        assertNull(shadowOf(none).getNextStartedActivity());
        none.finish();
        // Binding a bus to conductor id 1 straight on the server lets the reopened screen load it.
        assertTrue(call("/bus/addBus", "busCode", "冀A·C7777", "conductorId", "1", "buslineId", "1")
                .getBoolean("success"));

        MyBusActivity edit = tool("编辑客车", MyBusActivity.class);
        // The test waits until the screen's busModel is set before reading the running switch.
        await("the bus", () -> edit.busModel != null);
        // The switch starts unchecked for this bus; one tap before saving is expected to store
        // status "0".
        assertFalse(edit.sbMd.isChecked());
        tap(edit, R.id.bus_line_view);
        BusLineDetailsActivity directions = next(edit, BusLineDetailsActivity.class);
        RecyclerView rows = directions.findViewById(R.id.recyclerView);
        await("the directions", () -> rows.getAdapter().getItemCount() == 2);
        // Picking the second direction stores detail id 12; the next test saves without picking
        // one and expects 11, the direction the form shows at first.
        tapRow(rows, 1);
        back(edit);
        assertEquals("石家庄 - - > 赵县", text(edit, R.id.bus_line));
        tap(edit.sbMd);
        tap(edit, R.id.release);
        await("the update", () -> toasted("更新成功"));
        JSONObject bus = new JSONObject(call("/bus/getBus", "conductorId", "1").getString("data"));
        assertEquals(12, bus.getInt("buslineDetailId"));
        assertEquals("0", bus.getString("status"));

        // Picking another user and saving hands the bus on: conductor 6 then has it, and conductor
        // 1 no longer does.
        tap(edit, R.id.bus_user_view);
        pickUser(edit, "小明");
        tap(edit, R.id.release);
        await("the bus handed on", () -> call("/bus/getBus", "conductorId", "6").optBoolean("success"));
        assertFalse(call("/bus/getBus", "conductorId", "1").getBoolean("success"));
    }

    @Test
    public void anOperatorSeesTheirBusAndSavesItWithoutPickingADirection() throws Exception {
        assertTrue(call("/bus/addBus", "busCode", "冀A·C7777", "conductorId", "1", "buslineId", "1")
                .getBoolean("success"));
        MyBusActivity edit = tool("编辑客车", MyBusActivity.class);
        await("the bus", () -> edit.busModel != null);
        assertEquals("冀A·C7777", text(edit, R.id.bus_code));
        assertEquals("石家庄方向", text(edit, R.id.bus_line));
        tap(edit.sbMd);
        tap(edit, R.id.release);
        await("the update", () -> toasted("更新成功"));
        JSONObject bus = new JSONObject(call("/bus/getBus", "conductorId", "1").getString("data"));
        assertEquals(11, bus.getInt("buslineDetailId"));
        assertEquals("0", bus.getString("status"));
    }

    @Test
    public void anOperatorRegistersAnExpressCarAndItsDriverGetsTheTaxiSwitch() throws Exception {
        AddTaxiActivity add = tool("添加出租车", AddTaxiActivity.class);
        type(add, R.id.carCode, "冀A·T1111");
        type(add, R.id.carType, "吉利帝豪");
        type(add, R.id.drivingAge, "6");
        type(add, R.id.company, "赵县快车");
        tap(add, R.id.work_type_view);
        press("快车");
        press("确定");
        assertEquals("快车", text(add, R.id.work_type));
        tap(add, R.id.car_user_view);
        pickUser(add, "小明");
        tap(add, R.id.release);
        await("the taxi added", add::isFinishing);
        // The taxi added with work type 快车 must show for its driver as the taxi switch and trip
        // list, and be stored with isWorkType 1.
        assertTrue(toasted("添加成功"));

        HomeActivity driver = personal("13800000006");
        assertEquals(View.VISIBLE, driver.findViewById(R.id.user_taxi_view).getVisibility());
        assertEquals(View.VISIBLE, driver.findViewById(R.id.homepage_listTrip).getVisibility());
        // Sets the new driver's car status and position on the server; the last row of the taxi
        // list is then expected to be this car.
        assertTrue(call("/taxi/updateTaxi", "userId", "6", "carstatus", "1", "latitude", "37.75",
                "longitude", "114.77").getBoolean("success"));
        JSONArray taxis = new JSONObject(call("/taxi/getTaxiList").getString("data")).getJSONArray("rows");
        JSONObject taxi = taxis.getJSONObject(taxis.length() - 1);
        assertEquals("冀A·T1111", taxi.getString("carCode"));
        assertEquals("村民小明", taxi.getString("userName"));
        assertEquals(1, taxi.getInt("isWorkType"));
    }

    @Test
    public void theTaxiFormAsksForEachMissingFieldInTurn() {
        logIn(OPERATOR);
        AddTaxiActivity add = launch(AddTaxiActivity.class);
        int[] fields = {R.id.carCode, R.id.carType, R.id.drivingAge, R.id.company};
        // Five tips for four fields. Each round taps release, expects the tip for the first empty
        // field, then fills that field with "1". In the fifth round there is no field left to
        // fill, so the user tip shows and the form never finishes.
        String[] tips = {"请填写车牌号", "请填写车型", "请填写驾照驾龄", "请填写公司", "请选择用户"};
        for (int i = 0; i < tips.length; i++) {
            tap(add, R.id.release);
            assertTrue(tips[i], showing(tips[i]));
            if (i < fields.length) {
                type(add, fields[i], "1");
            }
        }
        assertFalse(add.isFinishing());
    }

    @Test
    public void anOperatorRegistersARideOwnerWhoCanThenPublishRides() throws Exception {
        HomeActivity before = personal("13800000008");
        // Before registration the ride entry only shows a tip; once the owner is added, the same
        // tap opens FreerideActivity.
        tap(before, R.id.mydofreeride_view);
        assertTrue(showing("您不是顺风车车主"));

        AddFreerideActivity add = tool("添加顺风车主", AddFreerideActivity.class);
        type(add, R.id.carCode, "冀A·F2222");
        type(add, R.id.carType, "长安逸动");
        type(add, R.id.drivingAge, "3");
        tap(add, R.id.release);
        assertTrue(showing("请选择用户"));
        tap(add, R.id.car_user_view);
        pickUser(add, "老周");
        tap(add, R.id.release);
        await("the owner added", add::isFinishing);
        assertTrue(toasted("添加成功"));

        HomeActivity owner = personal("13800000008");
        tap(owner, R.id.mydofreeride_view);
        next(owner, FreerideActivity.class);
    }

    @Test
    public void anOperatorPublishesNewsWithAPictureAndItShowsOnTheHomePage() throws Exception {
        AddNewsActivity add = tool("发布新闻", AddNewsActivity.class);
        // Three rounds with two summaries. An empty summary is reported first. Next an emoji,
        // written as a surrogate pair, is refused. After a plain summary is typed, the missing
        // picture is reported, and nothing is typed in the last round.
        String[] tips = {"请输入摘要", "不允许输入表情符号！", "请输上传1张图片"};
        String[] summaries = {"\uD83D\uDE00", "赵州桥夜游项目本周五开放"};
        for (int i = 0; i < tips.length; i++) {
            tap(add, R.id.release);
            assertTrue(tips[i], showing(tips[i]));
            if (i < summaries.length) {
                type(add, R.id.content, summaries[i]);
            }
        }

        tap(add, R.id.promotion_photo_view);
        // answerPick answers the pick request with a picture file; its bytes are compared later
        // with what the picture store serves.
        File picture = answerPick(add);
        await("the picture shown", () -> add.pic0.getVisibility() == View.VISIBLE);
        // Only one picture is allowed, so a second pick is refused with a tip.
        tap(add, R.id.promotion_photo_view);
        assertTrue(showing("最多选1张图片"));

        tap(add, R.id.release);
        assertTrue(showing("请输入标题"));
        type(add, R.id.name, "赵州桥夜游开放");
        tap(add, R.id.release);
        assertTrue(showing("请输入网址"));
        type(add, R.id.pir, PublicTool.ip + "/page/news/1");
        tap(add, R.id.release);
        assertTrue(showing("请选择类型"));
        tap(add, R.id.commoditytypeview);
        press("便民通知");
        press("确定");
        assertEquals("便民通知", text(add, R.id.commoditytype));
        await("the picture store's credentials", () -> PublicTool.oss != null);
        // Until the news is stored, the loading dialog lies over the form: it cannot be sent twice.
        Dialog loading = holding("db", () -> {
            tap(add, R.id.release);
            return dialogOn(add);
        });
        // While the database is held, the dialog on the form must be the loading dialog. It must
        // close once the screen finishes.
        assertTrue(loading instanceof MiniLoadingDialog);
        assertTrue(loading.isShowing());
        await("the news published", add::isFinishing);
        assertTrue(toasted("发布成功"));
        assertFalse(loading.isShowing());

        JSONObject news = new JSONObject(call("/news/getNews").getString("data")).getJSONArray("rows")
                .getJSONObject(0);
        assertEquals("赵州桥夜游开放", news.getString("titleName"));
        assertEquals("便民通知", news.getString("typeName"));
        assertEquals("赵州桥夜游项目本周五开放", news.getString("content"));
        String pic = news.getString("pics");
        // The stored address must lie under the endpoint's zhaoxiantong/News/ path and end in
        // .jpg; Pattern.quote keeps the endpoint's dots literal.
        assertTrue(pic, pic.matches(Pattern.quote(PublicTool.ossEndpoint + "/zhaoxiantong/News/") + ".+\\.jpg"));
        // Reading the stored picture back and comparing bytes shows that the picked file was
        // uploaded unchanged.
        try (InputStream stored = new URL(pic).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), stored.readAllBytes());
        }

        // A null phone keeps the operator logged in from tool; the new item is expected first in
        // the marquee and first among the five rows of the news list.
        HomeActivity home = personal(null);
        MarqueeView marquee = home.findViewById(R.id.marqueeView1);
        await("the headlines", () -> marquee.getChildCount() > 0);
        assertEquals("赵州桥夜游开放", ((TextView) marquee.getChildAt(0)).getText().toString());
        tap(home, R.id.home_index);
        tap(home, R.id.news_meor);
        NewsListActivity list = next(home, NewsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await("the news list", () -> rows.getAdapter().getItemCount() == 5);
        assertTrue(texts(row(rows, 0)).contains("赵州桥夜游开放"));
    }

    @Test
    public void newsTypesAskedForBeforeTheScreenHasThemAreListedOnce() {
        HomeActivity home = personal(OPERATOR);
        tap(home.findViewById(R.id.user_zxt_do));
        press("发布新闻");
        // The type picker is opened while the database is held, so both of the screen's type
        // requests are still pending when the picker opens. Once two type dialogs are showing,
        // each type must still appear exactly once in the form's dialog.
        AddNewsActivity add = holding("db", () -> {
            AddNewsActivity opened = next(home, AddNewsActivity.class);
            tap(opened, R.id.commoditytypeview);
            return opened;
        });
        await("both answers", () -> typeChoices() == 2);
        for (String type : new String[]{"本地新闻", "便民通知", "政策解读"}) {
            assertEquals(type, 1, Collections.frequency(texts(dialogView(add)), type));
        }
        tap(find(dialogView(add), "政策解读"));
        press("确定");
        assertEquals("政策解读", text(add, R.id.commoditytype));
    }

    @Test
    public void anOperatorResetsAUsersPasswordAndTheyLogInWithTheNewOne() throws Exception {
        ResetUserListActivity reset = tool("重置用户密码", ResetUserListActivity.class);
        type(reset, R.id.search_ed, "小明");
        tap(reset, R.id.search_tv);
        RecyclerView rows = reset.findViewById(R.id.recyclerView);
        await("the user found", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(rows, 0)).contains("手机号：13800000006   已验证"));
        tapRow(rows, 0);
        assertTrue(showing("确认要重置村民小明的密码吗?"));
        // Answering 否 changes nothing, and the old password still logs in on the server; only 是
        // resets it.
        press("否");
        assertTrue(call("/user/loginUser", "phone", "13800000006", "password", PublicTool.ThreeMD5(PASSWORD))
                .getBoolean("success"));
        tapRow(rows, 0);
        press("是");
        await("the reset", () -> toasted("修改成功"));

        // The static user is cleared before the login attempts: the old password must now be
        // refused and "111111" accepted, which then sets the user.
        PublicTool.user = null;
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone, "13800000006");
        type(login, R.id.login_password, PASSWORD);
        tap(login, R.id.login_go);
        await("the refusal", () -> toasted("密码错误"));
        type(login, R.id.login_password, "111111");
        tap(login, R.id.login_go);
        await("the login", login::isFinishing);
        assertEquals("村民小明", PublicTool.user.getUserName());
    }

    @Test
    public void aUserSearchThatFailsCanBeRepeated() throws Exception {
        ResetUserListActivity reset = tool("重置用户密码", ResetUserListActivity.class);
        type(reset, R.id.search_ed, "小明");
        // The server is stopped to make the search fail, then restarted on the same port so the
        // same address answers again. The second search proves the failed one did not block the
        // screen.
        int port = server.port();
        server.stop();
        tap(reset, R.id.search_tv);
        await("the failure", () -> toasted("查询失败"));
        server = StubServer.start(port);
        tap(reset, R.id.search_tv);
        RecyclerView rows = reset.findViewById(R.id.recyclerView);
        await("the user found", () -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anOperatorMarksAnUnverifiedPhoneVerified() throws Exception {
        ResetUserListActivity check = tool("验证用户手机号", ResetUserListActivity.class);
        RecyclerView rows = check.findViewById(R.id.recyclerView);
        // The verify list holds only unverified users, one here. After confirming, a new search
        // must show the no-data view.
        await("the unverified users", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(rows, 0)).contains("手机号：13800000007   未验证"));
        tapRow(rows, 0);
        assertTrue(showing("确认要验证通过新用户小红的手机号吗?"));
        press("是");
        await("the check", () -> toasted("修改成功"));
        assertTrue(call("/user/phoneVerification", "id", "7").getBoolean("success"));
        tap(check, R.id.search_tv);
        await("the list emptied", () -> check.findViewById(R.id.lin_noData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anOperatorsManagementEntryGoesWithTheLogout() {
        HomeActivity home = personal(OPERATOR);
        assertTrue(home.findViewById(R.id.user_zxt_do).isShown());
        // Logging out from the personal tab must hide the management entry at once.
        tap(home, R.id.exit);
        assertFalse(home.findViewById(R.id.user_zxt_do).isShown());
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Logs in (unless phone is null), opens the home screen and its Personal tab. */
    private HomeActivity personal(String phone) {
        // A null phone skips logging in and keeps whatever login the test already has.
        if (phone != null) {
            logIn(phone);
        }
        PublicTool.saveData2SP("firstApp", "1", app);
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.home_personal);
        return home;
    }

    /** As the operator: Personal → 管理 → the item. */
    private <T extends Activity> T tool(String item, Class<T> screen) {
        HomeActivity home = personal(OPERATOR);
        View entry = home.findViewById(R.id.user_zxt_do);
        // The entry must be visible before it is tapped, so a login without the operator role
        // fails here rather than at press.
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(entry);
        press(item);
        return next(home, screen);
    }

    /** In the user picker the screen opened: search the name, take the first row, go back. */
    private void pickUser(Activity from, String name) {
        // Expects exactly one match for the name, and that taking it closes the picker; back then
        // returns to the form that opened it.
        ShopUserListActivity users = next(from, ShopUserListActivity.class);
        type(users, R.id.search_ed, name);
        tap(users, R.id.search_tv);
        RecyclerView rows = users.findViewById(R.id.recyclerView);
        await("the user found", () -> rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0);
        assertTrue(users.isFinishing());
        back(from);
    }

    /** How many lists of news types are showing. */
    private static int typeChoices() {
        int shown = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Counts only dialogs still showing whose texts include the type list's title; dialogs
            // that were shown and closed stay in the shadow list and are skipped.
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("类别")) {
                shown++;
            }
        }
        return shown;
    }

    /**
     * Whether a dialog now showing carries the text. A notice from an earlier test's timer may lie
     * on top of the latest dialog, so all showing dialogs are looked at.
     */
    private static boolean showing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog's texts are joined with line breaks, so a tip must lie within one text
            // view; it cannot be pieced together from two.
            if (d.isShowing() && String.join("\n", texts(d.getWindow().getDecorView())).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
