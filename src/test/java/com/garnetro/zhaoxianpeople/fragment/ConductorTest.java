/*
 * Exercises the conductor's bus screen, UpdateBusActivity, reached from the Personal tab: the
 * status picker, the direction chosen in BusLineDetailsActivity and saving. Results are checked on
 * screen and through the server's /bus/getBus record for the logged-in conductor. The second test
 * covers a bus still running at start, which the app ends by itself and announces in a dialog; the
 * third covers a user with no bus, whose taps must do nothing. Robolectric only records started
 * intents, so the open helper pops the next one, checks its target, and builds and sets up that
 * screen by hand.
 */
package com.garnetro.zhaoxianpeople.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.BusLineDetailsActivity;
import com.garnetro.zhaoxianpeople.activity.HomeActivity;
import com.garnetro.zhaoxianpeople.activity.UpdateBusActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The conductor's bus panel on Personal: running or ended, the direction, the position upload. */
public class ConductorTest extends AppTestBase {

    @Test
    public void theConductorSetsTheBusRunningTowardsADirectionAndItsPositionIsUploaded() throws Exception {
        logIn("13800000002"); // bus 冀A·B1234, ended, towards 石家庄
        HomeActivity home = openHome();
        tap(home, R.id.home_personal);
        // The tap waits for PublicTool.busModel as well as the panel, so the screen opened next
        // has the bus to show.
        await("the bus panel", () -> home.findViewById(R.id.user_bus_view).isShown() && PublicTool.busModel != null);
        tap(home, R.id.user_bus_view);
        ActivityController<UpdateBusActivity> screen = open(home, UpdateBusActivity.class);
        UpdateBusActivity bus = screen.get();
        assertEquals("结束", text(bus, R.id.bus_status));
        assertEquals("石家庄方向", text(bus, R.id.bus_Line));

        // Changing status is a two-step choice: pick 运行 from the list, then confirm.
        tap(bus, R.id.bus_user_view);
        press("运行");
        press("确定");
        assertEquals("运行", text(bus, R.id.bus_status));
        tap(bus, R.id.bus_line_view);
        // The direction picker is started with type "1", and the test builds the picker from that
        // same intent.
        Intent pick = shadowOf(bus).getNextStartedActivity();
        assertEquals("1", pick.getStringExtra("type"));
        BusLineDetailsActivity ways = Robolectric.buildActivity(BusLineDetailsActivity.class, pick).setup().get();
        RecyclerView rows = ways.findViewById(R.id.recyclerView);
        await("the directions", () -> rows.getAdapter().getItemCount() == 2);
        // Row 1 of the two directions is 赵县方向, and picking it finishes the picker.
        tapRow(rows, 1);
        assertTrue(ways.isFinishing());
        // Cycling the bus screen through stop and restart brings it back to the front, where it
        // shows the direction just picked.
        screen.pause().stop().restart().start().resume();
        assertEquals("赵县方向", text(bus, R.id.bus_Line));

        tap(bus, R.id.release);
        await("saved", bus::isFinishing);
        assertTrue(toasted("更新成功"));
        // The screen is destroyed before the upload is awaited, so the stored position has to
        // arrive after the screen is gone.
        screen.pause().stop().destroy();
        await("the position uploaded", () -> !stored("2").optString("latitude").isEmpty());
        JSONObject stored = stored("2");
        // Status "0" is the running state set above, buslineDetailId 12 is the direction picked,
        // and the coordinates must match within 1e-6.
        assertEquals("0", stored.getString("status"));
        assertEquals(12, stored.getInt("buslineDetailId"));
        assertEquals(37.7565, stored.getDouble("latitude"), 1e-6);
        assertEquals(114.7763, stored.getDouble("longitude"), 1e-6);
    }

    @Test
    public void aBusLeftRunningIsEndedAtTheNextStartWithANotice() throws Exception {
        logIn("13800000010"); // bus 冀A·B5678, still running
        HomeActivity home = openHome();
        tap(home, R.id.home_personal);
        // No tap opens this notice: the app ends the running bus by itself once Personal opens.
        await("the notice", () -> dialogText().contains("已为您自动设定为结束"));
        // Status "1" is ended, and both the server record and the shared PublicTool.busModel must
        // show it before the bus screen is opened.
        await("ended on the server and in the app", () -> "1".equals(stored("10").optString("status"))
                && "1".equals(PublicTool.busModel.getStatus()));
        press("前往我的客车修改");
        UpdateBusActivity bus = open(home, UpdateBusActivity.class).get();
        assertEquals("结束", text(bus, R.id.bus_status));
    }

    @Test
    public void theBusScreenIgnoresTheDirectionAndSaveTapsWhileItHasNoBus() {
        logIn("13800000006"); // no bus
        UpdateBusActivity bus = launch(UpdateBusActivity.class);
        // After the refusal toast, neither tap may start the direction picker or finish the
        // screen.
        await("the refusal", () -> toasted("您还没有绑定客车，请联系客服"));
        tap(bus, R.id.bus_line_view);
        tap(bus, R.id.release);
        assertNull(shadowOf(bus).getNextStartedActivity());
        assertFalse(bus.isFinishing());
    }

    private JSONObject stored(String conductorId) {
        // Returns the data object of the conductor's bus record, or null when the reply has none.
        return call("/bus/getBus", "conductorId", conductorId).optJSONObject("data");
    }

    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // Fails unless the next started intent targets the given class, then builds and sets up
        // that screen from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

}
