/*
 * Drives WelcomeActivity under Robolectric against the test server and checks both launch paths
 * chosen by the "firstApp" shared preference. With the preference unset, the agreement panel
 * appears, and only agreeing stores it. With it set to "1", the splash picture and its countdown
 * show. The splash tests also read "WWheelPic", which receives today's date when the picture is
 * fetched, and "WWheelPicData", which receives its content, so clearing the date forces a new
 * fetch. Two tests build the activity by hand so they can tear it down inside a holding block and
 * then check that nothing starts afterwards.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.tools.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/** The splash: the first-launch agreement panel, then the day's splash picture on later launches. */
public class WelcomeActivityTest extends AppTestBase {

    @Test
    public void firstLaunchShowsTheAgreementItsPagesDeclineClosesAgreeGoesHome() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        View panel = welcome.findViewById(R.id.txxy);
        // Right after launch the panel is not yet shown; it appears later, so await polls until it
        // is.
        assertFalse(panel.isShown());
        await("the agreement panel", panel::isShown);

        // Each link on the panel opens AgentWebActivity, and the title and loaded URL show which
        // document was picked.
        tap(welcome, R.id.tiaokuan_1);
        AgentWebActivity agreement = next(welcome, AgentWebActivity.class);
        assertEquals("用户(注册)协议", text(agreement, R.id.title_name));
        assertEquals("https://assets.example/html/Agreement.html", loaded(agreement));
        tap(welcome, R.id.tiaokuan_2);
        assertEquals("隐私政策", text(next(welcome, AgentWebActivity.class), R.id.title_name));

        // Declining must finish the splash and start no other screen.
        tap(welcome, R.id.app_log_del);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Declining saved nothing: the next start asks again, and agreeing goes on to the home screen.
        WelcomeActivity again = launch(WelcomeActivity.class);
        await("the agreement panel again", () -> again.findViewById(R.id.txxy).isShown());
        tap(again, R.id.app_log_com);
        next(again, HomeActivity.class);
        assertTrue(again.isFinishing());
        press("知道了");
        // Only the agree path writes "firstApp", which is why the earlier decline left this launch
        // asking again.
        assertEquals("1", PublicTool.getDataFromSP("firstApp", app));
    }

    @Test
    public void laterLaunchesShowTheDaysSplashPictureCachedForTheDay() throws Exception {
        // With the agreement marked as done, the splash path is taken instead of the panel.
        PublicTool.saveData2SP("firstApp", "1", app);

        WelcomeActivity first = launch(WelcomeActivity.class);
        assertFalse(first.findViewById(R.id.txxy).isShown());
        await("the splash picture", () -> first.findViewById(R.id.photo_la).isShown());
        // The counter reads 8 when the picture first shows, and tapping it skips the countdown and
        // opens home at once.
        assertEquals("8", text(first, R.id.timeNUm));
        // The fetch records today's date under "WWheelPic", and the second launch relies on that
        // date to reuse the cached advert.
        assertEquals(DateUtil.getNowDate(new Date()), PublicTool.getDataFromSP("WWheelPic", app));
        tap(first, R.id.timeNUm);
        assertEquals(HomeActivity.class.getName(), started(first));
        assertTrue(first.isFinishing());

        // The server changes its splash advert; the same day the cached one is shown, and a tap on
        // it opens the page it advertises.
        setSplash("促销", "花生油", "周末促销");
        // Because "WWheelPic" still holds today's date, this launch does not use the changed
        // advert, so the tap opens the old page (news 4) rather than 周末促销.
        WelcomeActivity second = launch(WelcomeActivity.class);
        await("the cached splash picture", () -> second.findViewById(R.id.photo_la).isShown());
        tap(second, R.id.photo_view);
        AgentWebActivity page = next(second, AgentWebActivity.class);
        assertTrue(second.isFinishing());
        assertEquals("赵州桥景区免费开放日", text(page, R.id.title_name));
        assertEquals(server.url() + "/page/news/4", loaded(page));
        // Returning from the advert page goes on to HomeActivity rather than back to the finished
        // splash.
        tap(page, R.id.return_activity);
        assertEquals(HomeActivity.class.getName(), started(page));
        assertTrue(page.isFinishing());

        // The next day the new advert is fetched; left alone, the countdown goes on to the home screen.
        PublicTool.saveData2SP("WWheelPic", "", app);
        WelcomeActivity third = launch(WelcomeActivity.class);
        await("the new splash picture", () -> third.findViewById(R.id.photo_la).isShown());
        // No tap here: await polls until the countdown itself starts an activity, and peek reads
        // it without consuming it, so started() can still check it.
        await("the countdown", () -> shadowOf(third).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), started(third));
        assertTrue(third.isFinishing());
        // The freshly fetched content is stored under "WWheelPicData", which is how the change
        // made by setSplash shows up.
        assertTrue(PublicTool.getDataFromSP("WWheelPicData", app).contains("周末促销"));
    }

    @Test
    public void aSplashPictureThatComesAfterTheFallbackWentHomeIsDropped() {
        PublicTool.saveData2SP("firstApp", "1", app);
        // The activity is built by hand rather than with launch so the test drives each lifecycle
        // step itself.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(app, WelcomeActivity.class));
        // Setup, the fallback to home and the teardown all run inside holding, so the picture's
        // reply is only awaited once the activity is already destroyed.
        holding("db", () -> {
            splash.setup();
            await("the fallback", () -> splash.get().isFinishing());
            splash.pause().stop().destroy();
            return null;
        });
        assertEquals(HomeActivity.class.getName(), started(splash.get()));
        // The late reply has been handled once today's date appears under "WWheelPic".
        await("the late picture's reply", () -> DateUtil.getNowDate(new Date())
                .equals(PublicTool.getDataFromSP("WWheelPic", app)));
        pass(4000);
        // No picture, and no countdown that would open the home screen a second time.
        assertEquals(View.GONE, splash.get().findViewById(R.id.photo_la).getVisibility());
        // getNextStartedActivity pops intents, and the one start was already taken above, so null
        // here means no second start.
        assertNull(started(splash.get()));
    }

    @Test
    public void aSplashLeftWithBackOpensNothingLater() {
        PublicTool.saveData2SP("firstApp", "1", app);
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(app, WelcomeActivity.class));
        holding("db", () -> {
            splash.setup();
            // Back is pressed inside holding, right after setup, and the activity is torn down
            // there too.
            splash.get().onBackPressed();
            return splash.pause().stop().destroy();
        });
        // The wait after the teardown gives any delayed navigation time to fire; none may.
        pass(4000);
        assertNull(started(splash.get()));
    }

    private static String loaded(Activity page) {
        // Reads the URL last handed to the page's WebView through its Robolectric shadow.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String started(Activity from) {
        // Pops the next started intent, so repeated calls walk through the starts in order and
        // return null once none remain.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Changes the server's splash advert (the one wheel picture of type "1"). */
    private void setSplash(String searchTypr, String netUrl, String content) throws Exception {
        // Reads server.db.wheelPics by reflection and changes only records whose type is "1"; each
        // name, including searchTypr, must match a declared field or getDeclaredField throws.
        Object db = field(server, "db");
        for (Object pic : (List<?>) field(db, "wheelPics")) {
            if ("1".equals(field(pic, "type"))) {
                set(pic, "searchTypr", searchTypr);
                set(pic, "netUrl", netUrl);
                set(pic, "content", content);
            }
        }
    }

    private static Object field(Object of, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones, and setAccessible lets private ones be read.
        Field f = of.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    private static void set(Object of, String name, Object value) throws Exception {
        Field f = of.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The value must fit the field's type, or Field.set throws IllegalArgumentException.
        f.set(of, value);
    }
}
