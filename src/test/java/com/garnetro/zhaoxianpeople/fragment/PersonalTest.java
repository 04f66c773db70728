/*
 * Drives the 我的 tab of HomeActivity under Robolectric against the stub server, comparing what the
 * page shows with the server's user record and the local database rows. myPage launches the home
 * page and switches to the tab; db reads the first local user row; server fetches the user as the
 * server now holds them. Tests cover the coin and fan labels, renaming, an avatar change that runs
 * through pick, crop, upload and save, and logout, including replies that arrive after the page
 * was left or the user had logged out. Native graphics mode is on, so the JPEG files the avatar
 * test writes are real images.
 */
package com.garnetro.zhaoxianpeople.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.MyApplication;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.HomeActivity;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.WelcomeActivity;
import com.garnetro.zhaoxianpeople.model.ShopModel;
import com.garnetro.zhaoxianpeople.model.UserModel;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/** 我的: coins and fans, the nickname, the avatar, the customer-service tip and logging out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest extends AppTestBase {

    @Test
    public void myPageShowsCoinsAndFansAndChangesTheNickname() throws Exception {
        // The login stores 100 coins locally; the sign-in below raises the server's count to 105,
        // so 105 on the page shows the tab's own reply was used.
        UserModel me = logIn("13800000005");
        call("/sing/insertSing", "userId", me.getId()); // the server now holds 105 coins
        HomeActivity home = myPage();
        await("the coins", () -> text(home, R.id.userIntegral).equals("通币: 105"));
        await("the fans", () -> text(home, R.id.followNum).equals("粉丝: 1"));
        // The tab also writes the fetched coins back into the local user row.
        assertEquals(105, db().getUserIntegral());
        assertEquals("王姐", text(home, R.id.personal_user_name));

        tap(home, R.id.personal_user_name);
        assertTrue(dialogText().contains("修改昵称/姓名"));
        ((MaterialDialog) dialog()).getInputEditText().setText("王大姐");
        press("提交");
        await("the new nickname", () -> text(home, R.id.personal_user_name).equals("王大姐"));
        assertTrue(toasted("修改成功"));
        // The new name must reach the label, the local row and the server alike.
        assertEquals("王大姐", db().getUserName());
        assertEquals("王大姐", server(me).getString("userName"));

        tap(home, R.id.user_wchat);
        assertTrue(dialogText().contains("微信搜索 “赵县通便民助手”即可联系客服为您解答问题"));
    }

    @Test
    public void changeTheAvatarPickCropUploadAndSave() throws Exception {
        UserModel me = logIn("13800000005");
        HomeActivity home = myPage();
        // The upload needs the picture store's keys, so the test waits for them before starting
        // the change.
        await("the picture store's keys", () -> PublicTool.oss != null);
        tap(home, R.id.personal_user_icon);
        PhotoViewActivity photo = next(home, PhotoViewActivity.class);
        assertTrue(photo.findViewById(R.id.image).isShown());

        tap(photo, R.id.image);
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(app.getCacheDir(), "picked.jpg");
        writeJpeg(picked);
        // The picked file is handed back as a file Uri, as a gallery result would be.
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The system crop writes the square picture where the app asked.
        ShadowActivity.IntentForResult crop = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop's output Uri is a file path chosen by the app, and writing a JPEG there is what
        // the app later reads and uploads.
        writeJpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(photo).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        await("the upload", () -> toasted("修改成功"));
        String img = server(me).getString("userImg");
        // The stored address must point into the UserPic folder of the configured picture store.
        assertTrue(img, img.startsWith(PublicTool.ossEndpoint + "/zhaoxiantong/UserPic/"));
        assertEquals(img, PublicTool.user.getUserImg());
        assertEquals(img, db().getUserImg());
        // Fetching the address proves the upload really stored bytes, not just a record.
        try (InputStream in = new URL(img).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void logOutWipesTheLocalRowsAndResetsTheLabels() {
        // The extra 5 coins make the page's value differ from the login's, so the wait below
        // proves the reply arrived before logout.
        call("/sing/insertSing", "userId", logIn("13800000005").getId()); // the page's reply then differs from the login's 100
        HomeActivity home = myPage();
        await("the coins from the server", () -> text(home, R.id.userIntegral).equals("通币: 105"));
        tap(home, R.id.exit);
        assertNull(PublicTool.user);
        assertNull(PublicTool.shop);
        assertEquals("通币: 0", text(home, R.id.userIntegral));
        assertEquals("粉丝: 0", text(home, R.id.followNum));
        // After logout the exit label is empty, so it can no longer be tapped as a logout.
        assertEquals("", text(home, R.id.exit));
        assertTrue(home.findViewById(R.id.personal_login).isShown());
        assertFalse(home.findViewById(R.id.personal_userinfo_view).isShown());
        assertEquals(0, MyApplication.getDB().queryBuilder(UserModel.class).list().size());
        assertEquals(0, MyApplication.getDB().queryBuilder(ShopModel.class).list().size());

        // With both local tables emptied, a restart through the welcome screen finds no user to
        // restore.
        launch(WelcomeActivity.class);
        assertNull(PublicTool.user);
    }

    @Test
    public void repliesThatComeAfterTheLogoutLeaveItsLabels() {
        logIn("13800000005");
        // The page is opened and logged out while holding the db, so the tab's replies can only be
        // handled after the labels have been reset.
        HomeActivity home = holding("db", () -> {
            HomeActivity page = myPage();
            tap(page, R.id.exit);
            return page;
        });
        pass(500);
        // The late replies must leave the reset labels at zero rather than bring back the
        // logged-out user's counts.
        assertEquals("通币: 0", text(home, R.id.userIntegral));
        assertEquals("粉丝: 0", text(home, R.id.followNum));
    }

    @Test
    public void leavingBeforeThePagesRepliesComeStillSavesTheCoins() {
        call("/sing/insertSing", "userId", logIn("13800000005").getId()); // 105 on the server, 100 here
        PublicTool.saveData2SP("firstApp", "1", app);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        // The tab is opened and the activity destroyed while holding the db, so its replies arrive
        // after the page is gone.
        holding("db", () -> {
            tap(home.get(), R.id.home_personal);
            home.pause().stop().destroy();
            return null;
        });
        // Even with the page destroyed, the coin reply still updates the local row from 100 to
        // 105.
        await("the coins saved", () -> db().getUserIntegral() == 105);
        pass(300); // the fans' reply too
    }

    private HomeActivity myPage() {
        PublicTool.saveData2SP("firstApp", "1", app);
        // Unlike home() in the other tests, this builds the activity directly and taps the
        // Personal tab before returning it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class))
                .setup().get();
        tap(home, R.id.home_personal);
        return home;
    }

    private static UserModel db() {
        // Takes the first local user row; it throws if the table is empty, so call it only while
        // someone is logged in.
        return MyApplication.getDB().queryBuilder(UserModel.class).list().get(0);
    }

    /** The user as the server now holds them. */
    private JSONObject server(UserModel user) throws Exception {
        return new JSONObject(call("/user/getUIVsersion", "userId", user.getId()).getString("data"));
    }
}
