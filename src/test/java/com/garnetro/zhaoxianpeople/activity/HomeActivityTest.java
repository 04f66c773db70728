/*
 * Tests the main screen, each time through a Robolectric controller from home(), so that pause,
 * restart, recreate and destroy can be driven. It covers the first-launch location notice and
 * permission, the tabs, the Follow tab after login, the phone-verification notice, Back while the
 * user is at work, a recreated screen and the location polling thread. Most tests store firstApp
 * first so the notice is skipped. shown reports the visibility of a tab's fragment, and answer
 * replies to the screen's last permission request as the system would.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.fragment.Follow;
import com.garnetro.zhaoxianpeople.fragment.HomePage;
import com.garnetro.zhaoxianpeople.fragment.Personal;
import com.garnetro.zhaoxianpeople.model.BusModel;
import com.garnetro.zhaoxianpeople.model.UserModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The main screen: its tabs, the location notice and permission, the phone notice, and Back while at work. */
public class HomeActivityTest extends AppTestBase {

    @Test
    public void firstLaunchAsksForTheLocationAgainAfterARefusalThenReportsIt() {
        // The denial makes the first permission request fail.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<HomeActivity> home = home();
        assertTrue(dialogText().contains("赵县通接下来需要获取您的定位权限"));
        press("知道了");
        // Pressing 知道了 stores firstApp = "1", the value the other tests set to skip this notice.
        assertEquals("1", PublicTool.getDataFromSP("firstApp", app));
        answer(home.get(), PackageManager.PERMISSION_DENIED);
        assertTrue(dialogText().contains("定位权限获取失败"));

        // The next time the screen starts it asks again; granted, the position comes.
        home.pause().stop().restart().resume();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted first, so the granted answer agrees with the app's own
        // permission check.
        answer(home.get(), PackageManager.PERMISSION_GRANTED);
        await("定位成功", () -> toasted("定位成功"));
        assertNotNull(MyApplication.getLatLng());
        // The latitude is compared within 1e-6.
        assertEquals(37.7565, MyApplication.getLatLng().latitude, 1e-6);
    }

    @Test
    public void theTabsAndTheFollowTabAfterLogin() {
        PublicTool.saveData2SP("firstApp", "1", app);
        HomeActivity home = home().get();
        assertTrue(shown(home, HomePage.class));
        tap(home, R.id.home_follow);
        // Logged out, the Follow tab starts the login screen instead of switching tabs.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, R.id.home_personal);
        assertTrue(shown(home, Personal.class));
        assertFalse(shown(home, HomePage.class));
        tap(home, R.id.home_index);
        assertTrue(shown(home, HomePage.class));

        UserModel user = logIn("13800000006");
        user.setLookFollowTime("2020-01-01 00:00:00"); // the server's look may still be in the same second
        // The earlier value is kept so the wait below can see the follow time change.
        String lookedBefore = user.getLookFollowTime();
        tap(home, R.id.home_follow);
        assertTrue(shown(home, Follow.class));
        assertFalse(shown(home, HomePage.class));
        await("the follow time", () -> !lookedBefore.equals(PublicTool.user.getLookFollowTime()));
        // Opening Follow writes the new time both to the user in memory and to the stored user
        // row.
        assertEquals(PublicTool.user.getLookFollowTime(),
                MyApplication.getDB().queryBuilder(UserModel.class).list().get(0).getLookFollowTime());
    }

    @Test
    public void anUnverifiedPhoneShowsTheNoticeUntilTheServerHasCheckedIt() {
        PublicTool.saveData2SP("firstApp", "1", app);
        UserModel user = logIn("13800000007");
        ActivityController<HomeActivity> home = home();
        View notice = home.get().findViewById(R.id.phone_verification_view);
        // User 7's phone is unverified, so the notice shows from the start.
        assertTrue(notice.isShown());

        tap(home.get(), R.id.verification_go);
        assertTrue(dialogText().contains("手机号有效验证"));
        press("联系客服");
        // 联系客服 leads to a second dialog.
        assertTrue(dialogText().contains("联系客服为您优先校验"));
        tap(home.get(), R.id.verification_go);
        press("看验证原因？");
        // 看验证原因？ opens a web page titled 须知.
        assertEquals("须知", text(next(home.get(), AgentWebActivity.class), R.id.title_name));
        assertTrue(notice.isShown());
        // The server's flag is still "0", so the notice stays.
        assertEquals("0", PublicTool.user.getPhoneVerification());

        // The operator verifies the number; the next start's check hides the notice.
        call("/user/updateUser", "id", user.getId(), "phoneVerification", "1");
        home.pause().stop().restart().resume();
        // A restart runs the check again, and the now verified number hides the notice.
        await("the check", () -> !notice.isShown());
        assertTrue(toasted("手机号验证通过"));
        // The stored user row takes the new flag too.
        assertEquals("1", MyApplication.getDB().queryBuilder(UserModel.class).list().get(0).getPhoneVerification());
    }

    @Test
    public void backIsRefusedWhileATaxiDriverIsOnDutyOrAConductorsBusRuns() throws Exception {
        PublicTool.saveData2SP("firstApp", "1", app);
        logIn("13800000011");
        HomeActivity home = home().get();
        home.onBackPressed();
        assertTrue(dialogText().contains("您当前处于工作状态"));
        // User 11's Back shows the work-state dialog and leaves the screen open.
        assertFalse(home.isFinishing());

        logIn("13800000010");
        // The bus is loaded into PublicTool.busModel the way the 我的 tab would load it. With it at
        // status "0", user 10's Back is refused.
        PublicTool.busModel = new Gson().fromJson(call("/bus/getBus", "conductorId", PublicTool.user.getId())
                .getString("data"), BusModel.class);
        assertEquals("0", PublicTool.busModel.getStatus());
        home.onBackPressed();
        assertFalse(home.isFinishing());

        logIn("13800000006");
        home.onBackPressed();
        // An ordinary user's Back finishes the screen.
        assertTrue(home.isFinishing());

        logIn("13800000002"); // a conductor whose bus is not loaded yet (我的 was not opened)
        // busModel is static and still holds user 10's bus. Without clearing it, this Back would
        // also be refused.
        PublicTool.busModel = null;
        HomeActivity other = home().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aRecreatedScreenKeepsOneOfEachTabAndShowsTheHomePage() {
        PublicTool.saveData2SP("firstApp", "1", app);
        ActivityController<HomeActivity> home = home();
        tap(home.get(), R.id.home_personal);
        home.recreate();
        // Recreating restores the fragments, so a second HomePage added on top would make this
        // count 2.
        int homePages = 0;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePage) {
                homePages++;
            }
        }
        assertEquals(1, homePages);
        assertTrue(shown(home.get(), HomePage.class));
        // After recreation the home page shows, even though the Personal tab was selected before.
        assertFalse(shown(home.get(), Personal.class));
    }

    @Test
    public void withoutAPositionThePollingForItEndsWithTheScreen() {
        PublicTool.saveData2SP("firstApp", "1", app);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The threads that exist before start are recorded, so only threads started by the screen
        // are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<HomeActivity> home = home();
        List<Thread> polling = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // A new thread with the default Thread- name is taken to be the poller.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                polling.add(t);
            }
        }
        assertEquals(1, polling.size());
        home.pause().stop().destroy();
        // The pause gives the loop time to notice the destroyed screen and end.
        pass(1500);
        assertFalse(polling.get(0).isAlive());
    }

    private ActivityController<HomeActivity> home() {
        // setup() runs create, start and resume, so the screen is shown and its startup dialogs
        // are open.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
    }

    private static boolean shown(HomeActivity home, Class<? extends Fragment> tab) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // Only the first fragment of the class is considered; its visibility is the
                // result.
                return f.isVisible();
            }
        }
        return false;
    }

    /** The user answers the screen's last location request. */
    private static void answer(HomeActivity home, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotNull("no permission was asked for", request);
        // The request must be for fine location before the result is fed to the screen's callback.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }
}
