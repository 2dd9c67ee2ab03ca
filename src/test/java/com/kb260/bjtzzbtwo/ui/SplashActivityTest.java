/*
 * Tests where the launcher screen leads. With no saved user it opens login; with a saved user the
 * server does not know, it clears that user and opens login. With a known saved user it opens the
 * main screen and its four tabs. With no network there is a one-second wait first. One test also
 * checks that a public key from an earlier server start is replaced.
 */
package com.kb260.bjtzzbtwo.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.AppTestBase;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.ui.account.LoginActivity;
import com.kb260.bjtzzbtwo.ui.fragment.DeviceFragment;
import com.kb260.bjtzzbtwo.ui.fragment.DiscoverFragment;
import com.kb260.bjtzzbtwo.ui.fragment.MeFragment;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void freshInstallChecksTheVersionAndOpensLogin() {
        LoginActivity login = startAt(LoginActivity.class);
        assertEquals("登录", ((TextView) login.findViewById(R.id.toolbar_title)).getText().toString());
        // The splash has finished once login is shown.
        assertNull(app.top(SplashActivity.class));
    }

    @Test
    public void withoutNetworkSplashWaitsASecondThenOpensLoginOrMain() {
        launchOffline();
        // The splash is still on top at 900 ms; by 1100 ms the second has passed and login is
        // shown.
        app.advance(900);
        assertNotNull(app.top(SplashActivity.class));
        app.advance(200);
        assertNotNull(app.top(LoginActivity.class));

        // The same offline path with a saved user now leads to the main screen after the same
        // wait.
        signIn("13800000002", "小红");
        launchOffline();
        app.advance(1100);
        assertNotNull(app.top(MainActivity.class));
    }

    @Test
    public void savedUserLogsInWithoutPasswordAndSeesTheFourTabs() {
        signIn("13800000001", "小明");
        MainActivity main = startAt(MainActivity.class);
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs);
        assertEquals(4, tabs.getChildCount());
        assertEquals("设备", ((TextView) tabs.getChildAt(0)).getText().toString());
        // Checking each tab adds its fragment under a tag; after settling, the last one checked,
        // me, is the visible one.
        tabs.check(R.id.main_tab_shop);
        tabs.check(R.id.main_tab_discover);
        tabs.check(R.id.main_tab_me);
        app.settle(100);
        assertTrue(fragment(main, "device") instanceof DeviceFragment);
        assertNotNull(fragment(main, "shop"));
        assertTrue(fragment(main, "discover") instanceof DiscoverFragment);
        assertTrue(fragment(main, "me") instanceof MeFragment);
        assertTrue(fragment(main, "me").isVisible());
    }

    @Test
    public void unknownSavedUserIsClearedAndSentToLogin() {
        SharePrefHelper.getInstance(RuntimeEnvironment.getApplication()).put("userid", "gone");
        startAt(LoginActivity.class);
        // The saved id is removed, so the null default comes back.
        assertNull(SharePrefHelper.getInstance(RuntimeEnvironment.getApplication()).getAsString("userid", null));
    }

    @Test
    public void keyFromAnEarlierServerStartIsDroppedAndTheRequestResent() {
        // Seeding the server's current key and then rotating its pair makes that key stale before
        // the first request.
        BaseApplication.publicKey = server.publicKey();
        server.newKeyPair();
        startAt(LoginActivity.class);
        assertEquals(server.publicKey(), BaseApplication.publicKey);
    }

    private void launchOffline() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        // The network is removed before setup runs the splash's lifecycle, so its check finds
        // none. Adding the controller lets the runner's top() find the splash.
        shadowOf((ConnectivityManager) splash.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.activities.add(splash.setup());
    }

    private static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
