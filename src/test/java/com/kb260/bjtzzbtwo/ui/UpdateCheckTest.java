/*
 * Drives the app from its splash screen to the version-update dialog, which appears once the test
 * server advertises a newer version, and checks each way out of it. Accepting starts a download
 * shown in a progress dialog. Whether the server sends bytes that are not an apk or sends nothing
 * at all, a toast names the failure, the downloaded file is gone and the process is killed with no
 * activity left. Declining also kills the process, after clearing the cached user object and the
 * stored user id.
 */
package com.kb260.bjtzzbtwo.ui;

import android.os.Process;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kb260.bjtzzbtwo.AppTestBase;
import com.kb260.bjtzzbtwo.app.AppConfig;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UpdateCheckTest extends AppTestBase {

    @Test
    public void upgradeDownloadsTheApkAndDeletesOneNotSignedLikeTheApp() {
        // The body is plain text, not an apk, so the download still reaches 100 but the saved file
        // must not remain afterwards.
        server.setLatestVersion("1", "1.1", "not an apk".getBytes());
        MaterialDialog update = updateDialog();
        update.getActionButton(DialogAction.POSITIVE).performClick();
        // The process kill ends the failure path, so waiting for it (up to 8 s) lets the whole
        // path run before the assertions read the dialog, toast and file.
        app.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()), 8000);
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本更新", progress.getTitleView().getText().toString());
        assertEquals(100, progress.getCurrentProgress());
        assertEquals("下载失败：未知错误", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(AppConfig.getInstance().APP_PATH_ROOT, "bjttwo.apk").exists());
        assertNull(app.top());
    }

    @Test
    public void aFailedDownloadSaysWhyAndExits() {
        // With no bytes the download request itself fails, and the toast reports a server error
        // instead of the unknown error of the previous test.
        server.setLatestVersion("1", "1.2", null);  // the server has no apk for it
        updateDialog().getActionButton(DialogAction.POSITIVE).performClick();
        app.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()), 8000);
        assertEquals("下载失败：服务器错误", ShadowToast.getTextOfLatestToast());
        assertNull(app.top());
    }

    @Test
    public void cancelClearsTheCacheAndPreferencesAndExits() {
        signIn("13800000003", "小刚");
        BaseApplication.aCache.put("user_object_data", "cached");
        server.setLatestVersion("1", "2.0", null);
        updateDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        // Unlike the download paths, the kill is checked at once with no wait, so cancelling must
        // kill the process within the click.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(BaseApplication.aCache.getAsObject("user_object_data"));
        assertNull(SharePrefHelper.getInstance(RuntimeEnvironment.getApplication()).getAsString("userid", null));
        assertNull(app.top());
    }

    /**
     * Each test sets a newer server version first; this launches the splash screen, waits up to 8
     * s for the first MaterialDialog and checks its content is the update text before handing it
     * back.
     */
    private MaterialDialog updateDialog() {
        app.launch(SplashActivity.class);
        app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 8000);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本更新", dialog.getContentView().getText().toString());
        return dialog;
    }
}
