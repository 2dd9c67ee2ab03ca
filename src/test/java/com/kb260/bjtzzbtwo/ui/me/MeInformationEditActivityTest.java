/*
 * Tests the edit screen reached from my information: the address picker, the three text-editing
 * screens and a save after the session is lost. Each change is checked in three places: the fake
 * server's user, the cached user and the text on the edit screen. The text test then backs out to
 * check that my information and the me tab show the new nickname too. A save after the server has
 * dropped the user must end on the login screen, with the cache and the stored user id both
 * cleared.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.kb260.bjtzzbtwo.ui.account.LoginActivity;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;

import cn.qqtheme.framework.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MeInformationEditActivityTest extends MeTestBase {

    /**
     * Two screens open in turn, and open waits for each one before going on.
     */
    private MeInformationEditActivity openEdit() {
        MeInformationActivity info = open(openMe(), R.id.me_home_mine, MeInformationActivity.class);
        return open(info, R.id.me_information_edit, MeInformationEditActivity.class);
    }

    @Test
    public void addressIsPickedFromTheAreaDataSavedShownAndCached() {
        AppServer.User user = signIn("13800000031", "小明");
        MeInformationEditActivity edit = openEdit();
        edit.findViewById(R.id.me_personalInformationEdit_address).performClick();
        app.waitFor(() -> ShadowDialog.getLatestDialog() != null  // the picker, once the area data is read
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class) != null, 8000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        app.waitFor(() -> "东城区".equals(text(edit, R.id.me_personalInformationEdit_tvAddress)), 8000);
        assertEquals("110101", user.location);  // the county's own id
        // The cache holds the county's name, while the server holds its id.
        assertEquals("东城区", cached().getLocation());
    }

    @Test
    public void interestSignatureAndNicknameRefuseEmptyInputThenAreSavedShownAndCached() {
        AppServer.User user = signIn("13800000032", "小明");
        MeInformationEditActivity edit = openEdit();
        int[][] ids = {  // row, its screen's text field and save button, the value shown on the edit screen
                {R.id.me_personalInformationEdit_interest, R.id.me_interest_etInterest, R.id.me_interest_tbOk, R.id.me_information_tvInterest},
                {R.id.me_personalInformationEdit_individuality, R.id.me_individuality_etInterest, R.id.me_individuality_tbOk, R.id.me_information_tvIndividuality},
                {R.id.me_personalInformationEdit_editNickname, R.id.me_nickname_etInterest, R.id.me_nickname_tbOk, R.id.me_information_edit_tvNickname}};
        Class<?>[] screens = {InterestActivity.class, IndividualityActivity.class, NicknametActivity.class};
        String[] values = {"骑车 旅行", "安全第一", "大明"};
        // The suppliers read the user only when called, so each check sees the value written by
        // that round's save.
        List<Supplier<String>> saved = Arrays.asList(() -> user.hobby, () -> user.signature, () -> user.nickname);
        List<Supplier<String>> kept = Arrays.asList(() -> cached().getHobby(), () -> cached().getSignature(), () -> cached().getNickname());
        for (int i = 0; i < 3; i++) {
            int[] row = ids[i];
            String value = values[i];
            @SuppressWarnings("unchecked")
            Activity screen = open(edit, row[0], (Class<Activity>) screens[i]);
            // Two spaces count as empty: the screen refuses with a message and stays open.
            type(screen, row[1], "  ");
            screen.findViewById(row[2]).performClick();
            waitShown(screen, "输入内容不能为空");
            type(screen, row[1], value);
            screen.findViewById(row[2]).performClick();
            // Waits until the screen closes and the edit screen shows the saved value.
            app.waitFor(() -> screen.isFinishing() && value.equals(text(edit, row[3])), 8000);
            assertEquals(value, saved.get(i).get());
            assertEquals(value, kept.get(i).get());
        }
        edit.finish();  // back on my information, then on the me tab: the edited user
        app.waitFor(() -> "大明".equals(text(app.top(MeInformationActivity.class), R.id.me_information_nickname)), 8000);
        app.top(MeInformationActivity.class).finish();
        app.waitFor(() -> "大明".equals(text(app.top(MainActivity.class), R.id.me_home_username)), 8000);
    }

    @Test
    public void savingForAUserTheServerNoLongerKnowsGoesBackToLogin() {
        AppServer.User user = signIn("13800000033", "小明");
        NicknametActivity nickname = open(openEdit(), R.id.me_personalInformationEdit_editNickname, NicknametActivity.class);
        // Removing the user from the server makes the next save fail as for an unknown user.
        server.users.remove(user.id);
        type(nickname, R.id.me_nickname_etInterest, "大明");
        nickname.findViewById(R.id.me_nickname_tbOk).performClick();
        app.waitFor(() -> app.top(LoginActivity.class) != null, 8000);
        // Being sent back to login clears both the cached user and the stored user id.
        assertNull(cached());
        assertNull(SharePrefHelper.getInstance(nickname).getAsString("userid", null));
    }
}
