/*
 * Drives the login screen through Robolectric against the backend that AppTestBase provides. The
 * first test logs in from the home screen's personal tab with the remember box ticked. It then
 * checks that the same user and shop come back in three places: the restarted personal tab, a new
 * login screen, and a cold start through WelcomeActivity. The second test walks the form's checks
 * in order, then a refused password, the forgotten-password tip and the register and close
 * buttons. Both tests read the static PublicTool.user and PublicTool.shop as the record of who is
 * logged in.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Logging in from 我的, the checks of the login form, and the login kept across starts. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void logInFromMyPageIsRememberedAndRestoredAtTheNextStart() {
        // Saves the firstApp flag as "1" through PublicTool before any home screen is built; every
        // home launch in these tests follows the same step.
        PublicTool.saveData2SP("firstApp", "1", app);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        tap(home.get(), R.id.home_personal);
        // The login entry is expected to show only while nobody is logged in; after the restart
        // below the same view must be hidden.
        assertTrue(home.get().findViewById(R.id.personal_login).isShown());
        tap(home.get(), R.id.personal_login);
        LoginActivity login = next(home.get(), LoginActivity.class);

        type(login, R.id.login_phone, "13800000005");
        type(login, R.id.login_password, PASSWORD);
        ((CheckBox) login.findViewById(R.id.check_remberpwd)).setChecked(true);
        tap(login, R.id.login_go);
        // The login answer arrives asynchronously, so the test waits for the screen to finish,
        // which is the sign of success; only then are the static user and shop filled.
        await("the login", login::isFinishing);
        assertEquals("王姐", PublicTool.user.getUserName());
        assertEquals("王姐百货超市", PublicTool.shop.getShopName());

        // The personal tab must survive pause, stop, restart and resume of the same activity and
        // then show the logged-in name and phone.
        home.pause().stop().restart().resume();
        assertEquals("王姐", text(home.get(), R.id.personal_user_name));
        assertEquals("13800000005", text(home.get(), R.id.personal_user_phone));
        assertFalse(home.get().findViewById(R.id.personal_login).isShown());

        // A fresh login screen must prefill both phone and password, because the remember box was
        // ticked before logging in.
        LoginActivity again = launch(LoginActivity.class);
        assertEquals("13800000005", text(again, R.id.login_phone));
        assertEquals(PASSWORD, text(again, R.id.login_password));

        // The next start: a new process knows nothing until the splash reads the local database.
        again.finish();
        home.pause().stop();
        // With both statics nulled nothing is left in memory, so the asserts after WelcomeActivity
        // can pass only if it reloads user and shop from the local database.
        PublicTool.user = null;
        PublicTool.shop = null;
        launch(WelcomeActivity.class);
        assertEquals("13800000005", PublicTool.user.getPhone());
        assertEquals("王姐百货超市", PublicTool.shop.getShopName());
        HomeActivity next = launch(HomeActivity.class);
        tap(next, R.id.home_personal);
        assertEquals("王姐", text(next, R.id.personal_user_name));
    }

    @Test
    public void theFormsTipsTheServersRefusalAndTheForgottenPassword() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.login_get_password);
        assertTrue(dialogText().contains("请联系客服帮您重置密码"));

        // Each tap with a field missing shows a dialog and sends nothing; the phone is checked
        // before the password.
        tap(login, R.id.login_go);
        assertTrue(dialogText().contains("输入手机号"));
        type(login, R.id.login_phone, "13800000006");
        tap(login, R.id.login_go);
        assertTrue(dialogText().contains("输入密码"));

        type(login, R.id.login_password, "654321");
        tap(login, R.id.login_go);
        // A wrong password comes back as a toast: the user stays null, the screen stays open and
        // no UserModel row is written.
        await("the refusal", () -> toasted("密码错误"));
        assertNull(PublicTool.user);
        assertFalse(login.isFinishing());
        assertEquals(0, MyApplication.getDB().queryBuilder(UserModel.class).list().size());

        tap(login, R.id.login_register);
        // Register only starts RegisterActivity, which is read from the shadow's next started
        // intent rather than by running it.
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        tap(login, R.id.login_close);
        assertTrue(login.isFinishing());
    }
}
