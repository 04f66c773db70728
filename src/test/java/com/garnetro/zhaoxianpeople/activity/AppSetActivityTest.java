/*
 * Tests the settings screen and the home page's update prompt against the test server. The first
 * test reaches settings through the home page's personal tab, while the other two launch their
 * screens directly. setVersion reaches into the server object by reflection: it reads the server's
 * private db field, takes that object's appVersion field, and overwrites versionNum and content.
 * It must therefore run before the screen that asks for the version is launched.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

/** 设置: the version check and update, the location settings and the privacy page; the home page's daily prompt. */
public class AppSetActivityTest extends AppTestBase {

    @Test
    public void settingsCheckTheVersionAndOpenLocationSettingsAndPrivacy() {
        // firstApp is saved before HomeActivity is built, so the home page starts with it already
        // stored as 1.
        PublicTool.saveData2SP("firstApp", "1", app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class))
                .setup().get();
        tap(home, R.id.home_personal);
        tap(home, R.id.app_set);
        AppSetActivity set = next(home, AppSetActivity.class);
        // The version check is known to have finished once appVsData in shared preferences is
        // non-empty. Only after that does the hidden update label show that the server offers
        // nothing newer.
        await("the version", () -> !PublicTool.getDataFromSP("appVsData", app).equals(""));
        assertFalse(set.findViewById(R.id.newappvs).isShown());
        tap(set, R.id.user_recruit);
        assertTrue(toasted("已是最新版本！"));

        tap(set, R.id.position_in);
        // The location row starts the system location settings screen, and the shadow records the
        // intent instead of opening it.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(set).getNextStartedActivity().getAction());
        tap(set, R.id.privacyfile);
        assertEquals("隐私政策", text(next(set, AgentWebActivity.class), R.id.title_name));
        tap(set, R.id.return_activity);
        assertTrue(set.isFinishing());
    }

    @Test
    public void aHigherVersionOnTheServerOffersTheUpdateAndDownloadsThePackage() throws Exception {
        // Version "2" is set before the launch, so the screen's first version request already sees
        // it.
        setVersion("2", "1. 新增随手拍\n2. 修复已知问题");
        AppSetActivity set = launch(AppSetActivity.class);
        await("the update label", () -> set.findViewById(R.id.newappvs).isShown());
        tap(set, R.id.user_recruit);
        assertTrue(dialogText().contains("版本更新"));
        assertTrue(dialogText().contains("新增随手拍"));
        // The optional update offers 再说 to put it off; the forced-update test checks that this
        // button is absent.
        assertNotNull(find(dialog().getWindow().getDecorView(), "再说"));

        // The stand-in's package is not this app's signed build, so it is refused after the download.
        press("安装");
        await("the package check", () -> toasted("安装包校验失败"));
        // After the package is refused, no zxt.apk remains in the zxtapk folder and no install
        // activity is started.
        assertFalse(new File(Environment.getExternalStorageDirectory() + "/zxtapk", "zxt.apk").exists());
        assertNull(shadowOf(set).getNextStartedActivity());

        // The same day the saved answer prompts at once.
        ShadowDialog.reset();
        // ShadowDialog.reset cleared the first screen's dialogs, so dialogText can only read the
        // prompt raised by this second launch.
        launch(AppSetActivity.class);
        assertTrue(dialogText().contains("新增随手拍"));
    }

    @Test
    public void theHomePagesDailyPromptCannotBeDismissedWhenTheUpdateIsForced() throws Exception {
        // The content starts with 强制更新. The prompt built from it is expected to lack 再说 and to
        // stay open when back is pressed.
        setVersion("2", "强制更新：修复登录问题");
        PublicTool.saveData2SP("firstApp", "1", app);
        launch(HomeActivity.class);
        await("the update prompt", () -> ShadowDialog.getLatestDialog() != null && dialogText().contains("强制更新"));
        Dialog prompt = dialog();
        assertNotNull(find(prompt.getWindow().getDecorView(), "安装"));
        assertNull(find(prompt.getWindow().getDecorView(), "再说"));
        // Back is sent to the dialog itself, and the dialog must still be showing afterwards.
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
    }

    /** The version the server offers. */
    private void setVersion(String versionNum, String content) throws Exception {
        // The names db, appVersion, versionNum and content must match the server classes exactly.
        // Otherwise getDeclaredField throws NoSuchFieldException, which fails the test through its
        // throws clause.
        Field db = server.getClass().getDeclaredField("db");
        db.setAccessible(true);
        Object store = db.get(server);
        Field vs = store.getClass().getDeclaredField("appVersion");
        vs.setAccessible(true);
        Object version = vs.get(store);
        // Each pair holds a field name and a String value, so Field.set throws
        // IllegalArgumentException if a field is not String-typed.
        for (String[] kv : new String[][]{{"versionNum", versionNum}, {"content", content}}) {
            Field f = version.getClass().getDeclaredField(kv[0]);
            f.setAccessible(true);
            f.set(version, kv[1]);
        }
    }
}
