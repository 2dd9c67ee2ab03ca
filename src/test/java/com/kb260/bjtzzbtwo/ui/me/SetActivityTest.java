/*
 * Exercises settings reached from the me tab: changing the phone number with a code for each
 * phone, the checks made before and after asking the server, logging out, and what an expired
 * session does. Both ways of being signed out are verified by assertOnlyLoginLeft. Only the login
 * screen may stay unfinished, and the stored user id and the cached user must both be gone. Codes
 * are read back from the fake server with smsCode for each phone.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kb260.bjtzzbtwo.AppTestBase;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.User;
import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.kb260.bjtzzbtwo.ui.account.LoginActivity;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SetActivityTest extends AppTestBase {
    /**
     * These are the signed-in phone and the one to change to.
     */
    private static final String OLD = "13700000001", NEW = "13700000002";

    @Test
    public void changePhoneSendsCodesToBothPhonesAndUpdatesTheCachedUser() {
        AppServer.User user = signIn(OLD, "小李");
        ChangePhoneActivity change = changePhone();
        // The screen shows the current phone.
        assertEquals(OLD, ((TextView) change.findViewById(R.id.me_set_changePhoneSet_tvNeedCurrentPhone)).getText().toString());
        Button oldSend = (Button) change.findViewById(R.id.me_set_changePhoneSet_btSendCode);
        Button newSend = (Button) change.findViewById(R.id.me_set_changePhoneSet_btNewSendCode);
        oldSend.performClick();
        // Sending the old phone's code disables only its own button; the new phone's button stays
        // usable.
        app.waitFor(() -> !oldSend.isEnabled(), 8000);
        assertTrue(newSend.isEnabled());
        ((EditText) change.findViewById(R.id.me_set_changePhoneSet_etNewPhone)).setText(NEW);
        newSend.performClick();
        app.waitFor(() -> !newSend.isEnabled(), 8000);
        // A fresh countdown shows "60s".
        assertEquals("60s", newSend.getText().toString());
        ((EditText) change.findViewById(R.id.me_set_changePhoneSet_etCode)).setText(server.smsCode(OLD, AppServer.SMS_CHANGE_PHONE));
        ((EditText) change.findViewById(R.id.me_set_changePhoneSet_etNewCode)).setText(server.smsCode(NEW, AppServer.SMS_CHANGE_PHONE));
        change.findViewById(R.id.me_set_changePhoneSet_btnToolBarOk).performClick();
        // On success the screen closes, and both the server's user and the cached user then carry
        // the new phone.
        app.waitFor(change::isFinishing, 8000);
        assertEquals(NEW, user.phone);
        assertEquals(NEW, ((User) BaseApplication.aCache.getAsObject("user_object_data")).getPhone());
    }

    @Test
    public void changePhoneRefusesEmptyFieldsAndATakenPhone() {
        signIn(OLD, "小李");
        // NEW is registered too, so it counts as taken when requested.
        signIn(NEW, "小张");
        ChangePhoneActivity change = changePhone();
        change.findViewById(R.id.me_set_changePhoneSet_btNewSendCode).performClick();
        // Asking for a code with no new phone typed is refused before any request.
        snackbarShows(change, "手机号不能为空");
        ((EditText) change.findViewById(R.id.me_set_changePhoneSet_etCode)).setText("123456");
        change.findViewById(R.id.me_set_changePhoneSet_btnToolBarOk).performClick();
        // The checks on save run in order, so the empty new code is reported before the empty new
        // phone.
        snackbarShows(change, "验证码不能为空");
        ((EditText) change.findViewById(R.id.me_set_changePhoneSet_etNewCode)).setText("654321");
        change.findViewById(R.id.me_set_changePhoneSet_btnToolBarOk).performClick();
        snackbarShows(change, "手机号不能为空");
        ((EditText) change.findViewById(R.id.me_set_changePhoneSet_etNewPhone)).setText(NEW);
        // With every field filled, the server refuses the taken phone with a toast and the screen
        // stays open.
        change.findViewById(R.id.me_set_changePhoneSet_btnToolBarOk).performClick();
        app.waitFor(() -> "手机号码已被占用".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertFalse(change.isFinishing());
    }

    @Test
    public void logOutClearsTheSessionAndLeavesOnlyTheLoginScreen() {
        signIn(OLD, "小李");
        SetActivity set = settings();
        set.findViewById(R.id.me_set_btQuit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertOnlyLoginLeft();
    }

    @Test
    public void anExpiredSessionSendsEveryScreenBackToLogin() {
        signIn(OLD, "小李");
        ChangePhoneActivity change = changePhone();
        // Clearing the server's users makes the next request fail as an expired session.
        server.users.clear();
        ((EditText) change.findViewById(R.id.me_set_changePhoneSet_etCode)).setText("123456");
        ((EditText) change.findViewById(R.id.me_set_changePhoneSet_etNewCode)).setText("654321");
        ((EditText) change.findViewById(R.id.me_set_changePhoneSet_etNewPhone)).setText(NEW);
        // The codes are arbitrary; the failing session decides the outcome.
        change.findViewById(R.id.me_set_changePhoneSet_btnToolBarOk).performClick();
        assertOnlyLoginLeft();
    }

    private void assertOnlyLoginLeft() {
        app.waitFor(() -> app.top(LoginActivity.class) != null, 8000);
        // Every other screen still tracked must be finishing.
        for (ActivityController<? extends Activity> screen : app.activities)
            assertTrue(screen.get() instanceof LoginActivity || screen.get().isFinishing());
        assertNull(SharePrefHelper.getInstance(RuntimeEnvironment.getApplication()).getAsString("userid", null));
        assertNull(BaseApplication.aCache.getAsObject("user_object_data"));
    }

    /** Main → 我的 (which caches the user) → 设置. */
    private SetActivity settings() {
        MainActivity main = startAt(MainActivity.class);
        main.findViewById(R.id.main_tab_me).performClick();
        // Waits for the me tab to cache the user before opening settings.
        app.waitFor(() -> BaseApplication.aCache.getAsObject("user_object_data") != null, 8000);
        main.findViewById(R.id.me_home_set).performClick();
        app.waitFor(() -> app.top(SetActivity.class) != null, 8000);
        return app.top(SetActivity.class);
    }

    private ChangePhoneActivity changePhone() {
        // Change phone is opened from the phone row of settings.
        settings().findViewById(R.id.me_set_rlPhone).performClick();
        app.waitFor(() -> app.top(ChangePhoneActivity.class) != null, 8000);
        return app.top(ChangePhoneActivity.class);
    }
}
