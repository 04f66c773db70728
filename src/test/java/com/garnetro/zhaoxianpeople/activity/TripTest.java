/*
 * Covers the my-trip form. A first trip is posted field by field, with the start picked on the
 * map; reopening the form shows it filled in, and a second post updates the same server row. A
 * failed load of earlier trips makes a post be refused without leaving the loading dialog up, and
 * the tile needs a login and a verified phone. tip taps release and checks the message for a
 * missing field; myTrips reads the account's trips; open builds the started screen from its intent
 * so the test holds its controller.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** My trip from the home tile: the start from the map, the destination, the day and the time. */
public class TripTest extends AppTestBase {

    @Test
    public void myFirstTripIsPostedFieldByFieldAndALaterPostUpdatesIt() throws Exception {
        logIn("13800000005");
        HomeActivity home = openHome();
        tap(home, R.id.homepage_myTrip);
        // The controller lets the test drive the trip screen's lifecycle by hand. This is needed
        // after the map picker finishes, so the screen can show the picked point.
        ActivityController<TripActivity> screen = open(home, TripActivity.class);
        TripActivity trip = screen.get();
        await("the form", () -> trip.findViewById(R.id.freeride_view).isShown());

        // Each tip leaves one field empty and expects its message; the fields are checked in the
        // order start, end, date, time.
        tip(trip, "请选择起点");
        tap(trip, R.id.startShifts);
        MapPointActivity point = next(trip, MapPointActivity.class);
        await("the address", () -> text(point, R.id.address_text).startsWith("纬度"));
        tap(point, R.id.map_go);
        assertTrue(point.isFinishing());
        screen.pause().stop().restart().start().resume();
        // The picked start is shown as latitude and longitude with five decimals each.
        assertEquals("纬度37.75650, 经度114.77630附近", text(trip, R.id.startShifts));
        tip(trip, "请输入终点");
        type(trip, R.id.endShifts, "赵县汽车站");
        tip(trip, "请选择日期");
        tap(trip, R.id.date_view);
        press("明天");
        press("确定");
        tip(trip, "选择时间");
        tap(trip, R.id.time_view);
        // The time picker is the latest dialog. Set to 7:05 and confirmed, it fills the field
        // zero-padded as "07:05".
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(7, 5);
        tap(clock.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("07:05", text(trip, R.id.time));
        tap(trip, R.id.release);
        await("posted", trip::isFinishing);
        assertTrue(toasted("发布成功"));
        JSONObject mine = myTrips().getJSONObject(0);
        assertEquals("赵县汽车站", mine.getString("endSiteName"));
        // "明天" is stored as yyyy-MM-dd of the current time plus 86,400,000 ms, which is one day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)),
                mine.getString("goDate"));
        assertEquals("07:05", mine.getString("goTime"));
        assertEquals(37.7565, mine.getDouble("latitude"), 1e-6);
        // A first post stores tridStuta "1". Toggling sb_md on the second post switches the label
        // to 不找车 and stores "0".
        assertEquals("1", mine.getString("tridStuta"));

        tap(home, R.id.homepage_myTrip);
        TripActivity again = next(home, TripActivity.class);
        await("my trip", () -> "赵县汽车站".equals(text(again, R.id.endShifts)));
        assertEquals("明天", text(again, R.id.date));
        assertEquals("07:05", text(again, R.id.time));
        tap(again, R.id.sb_md);
        assertEquals("不找车", text(again, R.id.car_stutas));
        tap(again, R.id.release);
        await("updated", again::isFinishing);
        // The second post leaves one row with the same id, so it updates rather than inserts.
        assertEquals(1, myTrips().length());
        assertEquals(mine.getString("id"), myTrips().getJSONObject(0).getString("id"));
        assertEquals("0", myTrips().getJSONObject(0).getString("tridStuta"));
    }

    @Test
    public void aTripRefusedAfterAFailedLoadLeavesNoLoadingDialog() {
        logIn("13800000005");
        // With the server stopped, loading the earlier trip fails with the 添加失败 toast. A later
        // release with every field filled shows the dialog about not getting earlier trip info,
        // and the mini loading dialog must not stay up.
        server.stop();
        TripActivity trip = launch(TripActivity.class);
        await("the failed load", () -> toasted("添加失败"));
        type(trip, R.id.startShifts, "赵县汽车站");
        type(trip, R.id.endShifts, "石家庄");
        type(trip, R.id.date, "明天");
        type(trip, R.id.time, "07:05");
        tap(trip, R.id.release);
        assertTrue(dialogText().contains("您没有成功获取到您以前的出行信息"));
        assertFalse(trip.mMiniLoadingDialog.isShowing());
    }

    @Test
    public void theTripTileAsksForALoginAndAVerifiedPhone() {
        HomeActivity home = openHome();
        tap(home, R.id.homepage_myTrip);
        // Without a login the tile starts LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        logIn("13800000007");
        tap(home, R.id.homepage_myTrip);
        // An account with an unverified phone gets a toast, and no activity is started.
        assertTrue(toasted("手机号未验证"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    private void tip(Activity screen, String expected) {
        tap(screen, R.id.release);
        assertTrue(dialogText(), dialogText().contains(expected));
        // Confirming the dialog closes it so that the next release tap reaches the form.
        press("确定");
    }

    private JSONArray myTrips() throws Exception {
        // This endpoint returns the array directly under "data", not under "data.rows" as the list
        // endpoints do.
        return call("/trid/getMyTridMsg", "userId", PublicTool.user.getId()).getJSONArray("data");
    }

    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // The next started intent must target the expected screen, and the same intent is used to
        // build it, so the screen gets its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

}
