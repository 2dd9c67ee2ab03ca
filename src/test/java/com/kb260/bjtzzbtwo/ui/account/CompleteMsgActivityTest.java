/*
 * Follows a phone number the server has never seen through SMS login into the profile-completion
 * screen and on to the main screen. The login already stores the newly created user's id in
 * preferences. The confirm button is then refused until a nickname and then an avatar are given.
 * The avatar is picked from a picture file written to public storage beforehand, uploaded to the
 * server and shown through Glide. Picking a gender and confirming saves nickname, gender code and
 * uploaded image key on the server user and finishes both the login and profile screens.
 */
package com.kb260.bjtzzbtwo.ui.account;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.imnjh.imagepicker.activity.PhotoPickerActivity;
import com.kb260.bjtzzbtwo.AppTestBase;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import appserver.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CompleteMsgActivityTest extends AppTestBase {
    private static final String PHONE = "13900000002";
    /**
     * Image bytes written to the public pictures folder for the picker to offer, and later
     * compared byte for byte with what the server stored from the upload.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Test
    public void newUserPicksAnAvatarAndGenderThenReachesTheMainScreen() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The public pictures directory may not exist yet in the test file system, and Files.write
        // does not create parent directories.
        pictures.mkdirs();
        Files.write(new File(pictures, "me.png").toPath(), PNG);
        LoginActivity login = startAt(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_newLogin_phone)).setText(PHONE);
        login.findViewById(R.id.btn_newLogin_getAuthCode).performClick();
        // The server records each SMS code it sends, so waiting for one confirms the request
        // arrived before the code is typed in.
        app.waitFor(() -> server.smsCode(PHONE, AppServer.SMS_LOGIN) != null, 8000);
        ((EditText) login.findViewById(R.id.et_newLogin_authCode)).setText(server.smsCode(PHONE, AppServer.SMS_LOGIN));
        login.findViewById(R.id.btn_newLogin).performClick();
        app.waitFor(() -> app.top(CompleteMsgActivity.class) != null, 8000);
        CompleteMsgActivity complete = app.top(CompleteMsgActivity.class);
        AppServer.User user = server.userByPhone(PHONE);
        // The new user's id is stored at login, before the profile is completed.
        assertEquals(user.id, SharePrefHelper.getInstance(RuntimeEnvironment.getApplication()).getAsString("userid", null));

        complete.findViewById(R.id.btn_register_ok).performClick();
        // The nickname is checked before the avatar, so the avatar message only appears once a
        // nickname is typed.
        snackbarShows(complete, "昵称不能为空");
        ((EditText) complete.findViewById(R.id.et_register_nickname)).setText("新人");
        complete.findViewById(R.id.btn_register_ok).performClick();
        snackbarShows(complete, "请先上传头像");

        ImageView icon = (ImageView) complete.findViewById(R.id.iv_register_icon);
        icon.performClick();
        app.waitFor(() -> app.top(PhotoPickerActivity.class) != null, 8000);
        ViewGroup content = (ViewGroup) app.top().findViewById(android.R.id.content);
        // The picker's image list has no id here and is reached by position: the first child of
        // the first child of the content view.
        ListView images = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        images.performItemClick(null, 0, 0);
        // The avatar view holds a GlideDrawable once the picked image has loaded; only then are
        // the server's stored images checked.
        app.waitFor(() -> icon.getDrawable() instanceof GlideDrawable, 8000);
        assertEquals(1, server.images.size());
        assertArrayEquals(PNG, server.images.values().iterator().next());

        complete.findViewById(R.id.register_icon_girl).performClick();
        complete.findViewById(R.id.btn_register_ok).performClick();
        app.waitFor(() -> app.top(MainActivity.class) != null, 8000);
        // The girl choice is stored as sex "2", and headimg is the key under which the server
        // keeps the one uploaded image.
        assertEquals(Arrays.asList("新人", "2", server.images.keySet().iterator().next()), Arrays.asList(user.nickname, user.sex, user.headimg));
        assertTrue(login.isFinishing() && complete.isFinishing());
    }
}
