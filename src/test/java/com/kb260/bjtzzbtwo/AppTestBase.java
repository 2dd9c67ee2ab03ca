package com.kb260.bjtzzbtwo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.app.AppManager;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.ui.SplashActivity;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.UUID;

import appserver.AppRunner;
import appserver.AppServer;

/** Each test: the server stand-in on the pom's port, a fresh app, started from its launcher screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;
    protected AppRunner app;

    @Before
    public void startServer() throws Exception {
        // Uses the server.port system property, or 0 when it is unset.
        server = AppServer.start(Integer.getInteger("server.port", 0));
        // Static, so a key from the previous test would otherwise carry over.
        BaseApplication.publicKey = null;
        // an empty snackbar queue, as in a new process: the support library's static one keeps the last test's snackbar
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // A fresh runner per test, so no activities or services leak between tests.
        app = new AppRunner();
    }

    @After
    public void stopServer() {
        AppManager.getAppManager().finishAllActivity();
        server.stop();
    }

    /** A user the server knows, whose id the app saved at an earlier login. */
    protected AppServer.User signIn(String phone, String nickname) {
        AppServer.User user = new AppServer.User();
        // 32 hex characters, random so users never clash across tests.
        user.id = UUID.randomUUID().toString().replace("-", "");
        user.phone = phone;
        user.nickname = nickname;
        server.users.put(user.id, user);
        // Saved under "userid", the key SplashActivityTest also reads and clears.
        SharePrefHelper.getInstance(RuntimeEnvironment.getApplication()).put("userid", user.id);
        return user;
    }

    /** Starts the app at its launcher screen and waits until the given screen is on top. */
    protected <T extends Activity> T startAt(Class<T> screen) {
        app.launch(SplashActivity.class);
        // Waits up to 8000 ms of checks.
        app.waitFor(() -> app.top(screen) != null, 8000);
        return app.top(screen);
    }

    /** Waits until the newest snackbar in the activity's window shows the text, then until it has slid out. */
    protected void snackbarShows(Activity activity, String text) {
        app.waitFor(() -> {
            // Each check moves the clock 50 ms so the show animation progresses.
            app.advance(50);
            return text.equals(snackbar(activity.getWindow().getDecorView()));
        }, 5000);
        // Waiting for it to leave keeps the next check from seeing this snackbar.
        snackbarGone(activity);
    }

    /** Moves the app's clock until no snackbar shows in the activity's window. The support library holds a
     *  snackbar queued behind a shown one only weakly, so a garbage collection could drop it before it shows. */
    protected void snackbarGone(Activity activity) {
        app.waitFor(() -> {
            app.advance(100);
            return snackbar(activity.getWindow().getDecorView()) == null;
        }, 5000);
    }

    private static String snackbar(View view) {
        // Depth-first; the last match found wins, so the most recently added snackbar text is
        // returned. Null if none.
        String text = view.getId() == android.support.design.R.id.snackbar_text ? ((TextView) view).getText().toString() : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String inner = snackbar(((ViewGroup) view).getChildAt(i));
            if (inner != null) text = inner;
        }
        return text;
    }
}
