/*
 * Changes the logged-in account's password from the Personal tab of home. It steps through the
 * form's checks one field at a time, then checks that a wrong old password is refused by the
 * server and leaves the stored password unchanged. After a successful change, a fresh login screen
 * refuses the old password and accepts the new one.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Changing the password from 我的: the form's checks, the old password, then only the new password logs in. */
public class UpdatePasswordActivityTest extends AppTestBase {

    @Test
    public void afterTheChangeOnlyTheNewPasswordLogsIn() throws Exception {
        // The firstApp preference is set to "1" before home is built, as in ViewersTest's home
        // helper.
        PublicTool.saveData2SP("firstApp", "1", app);
        logIn("13800000006");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class))
                .setup().get();
        tap(home, R.id.home_personal);
        tap(home, R.id.update_password);
        UpdatePasswordActivity change = next(home, UpdatePasswordActivity.class);

        // Checks run in this order: old password, new password, repeat, length, match. "abc" has 3
        // characters and fails the more-than-5 rule, while "654321" passes it and then fails the
        // match against "abc".
        tip(change, "请输入旧密码");
        type(change, R.id.password, PASSWORD);
        tip(change, "请输入新密码");
        type(change, R.id.newpassword, "abc");
        tip(change, "再一次输入新密码");
        type(change, R.id.agnewpassword, "abc");
        tip(change, "密码必须大于5位");
        type(change, R.id.newpassword, "654321");
        tip(change, "两次输入的密码不一样");
        type(change, R.id.agnewpassword, "654321");
        // The form now passes every check, so the wrong old password "000000" goes to the server,
        // which refuses it, and the screen stays open.
        type(change, R.id.password, "000000");
        tap(change, R.id.release);
        await("the refusal of a wrong old password", () -> toasted("旧密码错误"));
        assertFalse(change.isFinishing());
        // The login endpoint expects ThreeMD5 of the password, and its success confirms the old
        // password still works after the refusal.
        assertTrue(call("/user/loginUser", "phone", "13800000006", "password", PublicTool.ThreeMD5(PASSWORD))
                .getBoolean("success"));
        type(change, R.id.password, PASSWORD);
        tap(change, R.id.release);
        await("the change", change::isFinishing);
        assertTrue(toasted("修改成功"));

        // A login screen opened after the change refuses the old password and stays open; the new
        // password logs in and finishes it.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone, "13800000006");
        type(login, R.id.login_password, PASSWORD);
        tap(login, R.id.login_go);
        await("the refusal", () -> toasted("密码错误"));
        assertFalse(login.isFinishing());
        type(login, R.id.login_password, "654321");
        tap(login, R.id.login_go);
        await("the login", login::isFinishing);
    }

    /**
     * Taps release and expects the dialog to contain the given message, without closing the
     * dialog.
     */
    private void tip(UpdatePasswordActivity change, String tip) {
        tap(change, R.id.release);
        assertTrue(dialogText(), dialogText().contains(tip));
    }
}
