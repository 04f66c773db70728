/*
 * Drives registration against the stub backend, from the login screen to the form and back to
 * logging in as the new user. Each tip call submits the form, so the tips show the order of its
 * checks: agreement, name, the presence of phone and passwords, then the village, then phone
 * validity, password length and the password match. The village is picked by search in the city
 * list and lands in PublicTool.areaModel. The second test opens the two document pages from the
 * form.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;

import org.junit.Test;

/** Registering: the form's checks in order, the village picked by search, the server's answer, then logging in. */
public class RegisterActivityTest extends AppTestBase {

    @Test
    public void registerWithAVillageThenLogInAsTheNewUser() {
        // The login screen stays open under registration and is reused once registering finishes.
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.login_register);
        RegisterActivity register = next(login, RegisterActivity.class);

        // Until the agreement box is ticked no other field is checked.
        tip(register, "请务必阅读并充分理解赵县通注册协议和隐私政策");
        ((CheckBox) register.findViewById(R.id.check_agreement)).setChecked(true);
        tip(register, "输入昵称/姓名");
        type(register, R.id.register_name, "小李\uD83D\uDE00");
        // The name is rejected first for the escaped character and then for containing 赵县通.
        tip(register, "不允许输入表情符号！");
        type(register, R.id.register_name, "赵县通小李");
        tip(register, "不允许使用包含赵县通的昵称！");
        type(register, R.id.register_name, "小李");
        // A short phone number and mismatched passwords pass for now, because at this stage only
        // empty fields are caught.
        tip(register, "输入手机号");
        type(register, R.id.register_phone, "12345");
        tip(register, "输入密码");
        type(register, R.id.register_password, "12345");
        tip(register, "再次输入密码");
        type(register, R.id.register_agrenpassword, "123");

        // No village yet: the area picker opens, searching villages only.
        tap(register, R.id.register_go);
        CityListActivity city = next(register, CityListActivity.class);
        // The city list opens with a dialog that limits the search to villages.
        assertTrue(dialogText().contains("请搜索选择您所在的村"));
        type(city, R.id.search_ed, "南关");
        tap(city, R.id.search_tv);
        RecyclerView rows = city.findViewById(R.id.recyclerView);
        await("the villages", () -> rows.getAdapter().getItemCount() > 0);
        // The await only proves rows arrived, and the equality demands that 南关 matches exactly one
        // village.
        assertEquals(1, rows.getAdapter().getItemCount());
        tapRow(rows, 0);
        assertTrue(dialogText().contains("您确定是南关村的吗？"));
        press("确定");
        assertTrue(toasted("选择成功继续注册吧！"));
        assertTrue(city.isFinishing());
        // The picked village's code sits in PublicTool.areaModel, and the login at the end shows
        // the new user carrying the same code.
        assertEquals("130133100201", PublicTool.areaModel.getCode());

        // With a village set, the number, the 5-character password and 123 against 12345 now fail
        // in that order.
        tip(register, "该手机号为空号");
        type(register, R.id.register_phone, "13800000006");
        tip(register, "密码必须大于5位");
        type(register, R.id.register_password, "654321");
        tip(register, "两次输入的密码不一样");
        type(register, R.id.register_agrenpassword, "654321");
        tap(register, R.id.register_go);
        // 13800000006 already exists at the stub backend, so the refusal comes as a toast and the
        // form stays open.
        await("the server's refusal", () -> toasted("该手机号已经注册过了"));
        assertFalse(register.isFinishing());
        type(register, R.id.register_phone, "13912345678");
        tap(register, R.id.register_go);
        await("the registration", register::isFinishing);
        assertTrue(toasted("注册成功，请登录"));

        type(login, R.id.login_phone, "13912345678");
        type(login, R.id.login_password, "654321");
        tap(login, R.id.login_go);
        await("the login", login::isFinishing);
        // PublicTool.user holds the logged-in user's name and area as the backend returned them.
        assertEquals("小李", PublicTool.user.getUserName());
        assertEquals("130133100201", PublicTool.user.getAreaCode());
    }

    @Test
    public void theAgreementAndPrivacyPagesOpenFromTheForm() {
        RegisterActivity register = launch(RegisterActivity.class);
        tap(register, R.id.agreement);
        // Both links open AgentWebActivity, and only its title tells the two pages apart.
        assertEquals("注册协议", text(next(register, AgentWebActivity.class), R.id.title_name));
        tap(register, R.id.privacyfile);
        assertEquals("隐私政策", text(next(register, AgentWebActivity.class), R.id.title_name));
        tap(register, R.id.register_close);
        assertTrue(register.isFinishing());
    }

    /** Taps 注册 and expects the tip dialog with that text. */
    private void tip(RegisterActivity register, String tip) {
        // Submitting always shows a dialog here, so dialogText reads the tip of the first check
        // that failed.
        tap(register, R.id.register_go);
        assertTrue(dialogText(), dialogText().contains(tip));
    }
}
