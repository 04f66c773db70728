/*
 * Drives the taxi driver's duty switch on the Personal tab against the stub server, checking the
 * status label, the car status in the user record and the driver's entry in the taxi list. driver
 * logs a driver in, opens the tab and waits for the taxi panel; carStatus and onMap read the
 * server's side. Other tests turn off location providers or the network, or log out while on duty,
 * and then run the main looper past a location fix so late callbacks must cause no harm.
 */
package com.garnetro.zhaoxianpeople.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The taxi driver's switch on Personal: on duty with the position uploaded, or busy. */
public class TaxiDriverTest extends AppTestBase {

    @Test
    public void theDriverGoesOnDutyWithThePositionUploadedThenBusy() throws Exception {
        HomeActivity home = driver("13800000003");
        // A driver starts as busy, with car status "0" on the server.
        assertEquals("繁忙中", text(home, R.id.car_stutas));
        tap(home, R.id.sb_md);
        await("on duty", () -> "接客中".equals(text(home, R.id.car_stutas)));
        await("the position on the taxi map", () -> onMap("3") != null);
        // The uploaded latitude is the test location, checked to within 1e-6.
        assertEquals(37.7565, onMap("3").getDouble("latitude"), 1e-6);
        // On duty is stored as car status "1"; going busy sets it back to "0" and removes the taxi
        // from the map list.
        assertEquals("1", carStatus("3"));

        tap(home, R.id.sb_md);
        await("busy", () -> "繁忙中".equals(text(home, R.id.car_stutas)));
        assertEquals("0", carStatus("3"));
        assertNull(onMap("3"));
    }

    @Test
    public void withoutGpsTheDriverIsAskedToTurnItOnOrGoBusyAndWithoutNetworkNothingIsSent() throws Exception {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomeActivity home = driver("13800000003");
        tap(home, R.id.sb_md);
        // With both location providers off, a dialog asks the driver to turn on GPS, while the
        // switch still moves to on duty.
        assertTrue(dialogText().contains("请必须开启GPS才能上传您的准确位置"));
        await("on duty", () -> "接客中".equals(text(home, R.id.car_stutas)));
        // Choosing busy in that dialog switches the driver back and sets the server status to "0".
        press("繁忙中");
        await("busy", () -> "繁忙中".equals(text(home, R.id.car_stutas)));
        assertEquals("0", carStatus("3"));

        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        tap(home, R.id.sb_md);
        // With no network, the switch shows only the no-network toast and sends nothing.
        assertEquals(app.getString(R.string.isnotNetline), toast());
        pass(300);
        // After 300 ms the server still holds "0" and the label still reads busy, which proves
        // nothing was sent.
        assertEquals("0", carStatus("3"));
        assertEquals("繁忙中", text(home, R.id.car_stutas));
    }

    @Test
    public void loggingOutOnDutyHidesTheTaxiPanelAndStopsTheLocationUpdates() throws Exception {
        HomeActivity home = driver("13800000003");
        tap(home, R.id.sb_md);
        await("the position on the taxi map", () -> onMap("3") != null);
        tap(home, R.id.exit);
        assertFalse(home.findViewById(R.id.user_taxi_view).isShown());
        // The test passes if a location callback arriving after logout throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)); // past the location client's next fix
    }

    @Test
    public void aDutySwitchAnsweredAfterTheLogoutLeavesTheGoneDriverAlone() {
        HomeActivity home = driver("13800000003");
        // Switching on and logging out while holding the db means the duty reply is handled after
        // the user is gone.
        holding("db", () -> {
            tap(home, R.id.sb_md);
            tap(home, R.id.exit);
            return null;
        });
        pass(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)); // past a location fix
        // The late reply must not bring back a logged-in user.
        assertNull(PublicTool.user);
    }

    /** Logs the driver in and opens the Personal tab with the taxi panel. */
    private HomeActivity driver(String phone) {
        logIn(phone);
        HomeActivity home = openHome();
        tap(home, R.id.home_personal);
        await("the taxi panel", () -> home.findViewById(R.id.user_taxi_view).isShown());
        return home;
    }

    private String carStatus(String userId) throws Exception {
        return new JSONObject(call("/user/getUIVsersion", "userId", userId).getString("data")).getString("carStatus");
    }

    /** The driver's taxi as the taxi map gets it, or null when it is not shown. */
    private JSONObject onMap(String userId) {
        // Any failure in the call or the JSON becomes an unchecked exception, so this method
        // declares no checked exception, unlike carStatus.
        try {
            JSONArray rows = call("/taxi/getTaxiList").getJSONObject("data").getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString("userId").equals(userId)) {
                    return rows.getJSONObject(i);
                }
            }
            // No row with this userId means the taxi is not on the map.
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
