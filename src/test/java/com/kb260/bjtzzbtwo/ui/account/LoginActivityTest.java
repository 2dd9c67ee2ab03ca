/*
 * Checks the SMS-code login screen against the test server. A known user requests a code and sees
 * the button disabled with a 60 s countdown and focus moved to the code field. After 60 s of app
 * time the button is usable again. The user then logs in even though the server has replaced its
 * key pair, landing on the main screen with their id stored. Empty fields are reported by
 * snackbar, phone first, and a malformed phone or a wrong code is refused by toast without
 * creating a user or leaving the login screen.
 */
package com.kb260.bjtzzbtwo.ui.account;

import android.widget.Button;
import android.widget.EditText;

import com.kb260.bjtzzbtwo.AppTestBase;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestBase {
    private static final String PHONE = "13900000001";

    @Test
    public void knownUserLogsInWithTheSmsCodeAndSeesTheMainScreen() {
        // Put straight into the server's user map so the login matches this account instead of
        // creating a new one.
        AppServer.User known = new AppServer.User();
        known.id = "known0000000000000000000000000001";
        known.phone = PHONE;
        known.nickname = "老王";
        server.users.put(known.id, known);
        LoginActivity login = startAt(LoginActivity.class);
        Button getCode = (Button) login.findViewById(R.id.btn_newLogin_getAuthCode);
        EditText code = (EditText) login.findViewById(R.id.et_newLogin_authCode);
        ((EditText) login.findViewById(R.id.et_newLogin_phone)).setText(PHONE);
        getCode.performClick();
        // Waiting for the button to turn disabled confirms the code request was handled before the
        // label and focus are read.
        app.waitFor(() -> !getCode.isEnabled(), 8000);
        assertEquals("60s", getCode.getText().toString());
        assertTrue(code.isFocused());
        // Moving the app clock the full 60 s ends the countdown, after which the button is enabled
        // with its first label.
        app.advance(60000);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        server.newKeyPair();  // the key agreed so far is refused (-10008): the login is sent again with a new one
        code.setText(server.smsCode(PHONE, AppServer.SMS_LOGIN));
        login.findViewById(R.id.btn_newLogin).performClick();
        app.waitFor(() -> app.top(MainActivity.class) != null, 8000);
        assertTrue(login.isFinishing());
        assertEquals(known.id, SharePrefHelper.getInstance(RuntimeEnvironment.getApplication()).getAsString("userid", null));
    }

    @Test
    public void emptyFieldsWrongPhoneAndWrongCodeAreRefused() {
        LoginActivity login = startAt(LoginActivity.class);
        EditText phone = (EditText) login.findViewById(R.id.et_newLogin_phone);
        login.findViewById(R.id.btn_newLogin_getAuthCode).performClick();
        snackbarShows(login, "请输入手机号");
        phone.setText(PHONE);
        login.findViewById(R.id.btn_newLogin).performClick();
        snackbarShows(login, "验证码不能为空");

        // A ten-digit number starting with 2; its refusal arrives as a toast after a wait, not as
        // a snackbar like the empty-field checks.
        phone.setText("2390000000");
        login.findViewById(R.id.btn_newLogin_getAuthCode).performClick();
        app.waitFor(() -> "无效手机号码".equals(ShadowToast.getTextOfLatestToast()), 8000);

        phone.setText(PHONE);
        ((EditText) login.findViewById(R.id.et_newLogin_authCode)).setText("000000");
        login.findViewById(R.id.btn_newLogin).performClick();
        // 000000 is not the code the server issued for this phone, so the login is refused and the
        // screen stays.
        app.waitFor(() -> "用户名密码错误".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertNotNull(app.top(LoginActivity.class));
        assertFalse(server.users.values().stream().anyMatch(u -> PHONE.equals(u.phone)));
    }
}
