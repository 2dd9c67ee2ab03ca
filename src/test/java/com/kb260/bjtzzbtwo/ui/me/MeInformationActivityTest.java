/*
 * Opens my information from the me tab and checks the profile it builds from the server query:
 * nickname, county name, hobby, signature, gender icon and photo wall size. The refresh test
 * changes the nickname on the server and pulls, expecting both the screen and the cached user to
 * follow. The picture test picks a photo for the avatar and then for the background through the
 * image picker. It checks that the server holds the uploaded bytes and that the cache stores local
 * file paths for both.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.kb260.bjtzzbtwo.R;

import org.junit.Test;

import appserver.AppServer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MeInformationActivityTest extends MeTestBase {

    @Test
    public void showsTheUserAndPullToRefreshQueriesAgain() {
        AppServer.User user = signIn("13800000021", "小红");
        // Sex "2" is shown with the female icon.
        user.sex = "2";
        // Location id "110101" is shown on screen as "东城区".
        user.location = "110101";
        user.hobby = "骑车";
        user.signature = "慢慢骑";
        // Each photo wall entry is a picture number followed by an empty second field.
        user.photowall.add(new String[]{image(), ""});
        user.photowall.add(new String[]{image(), ""});
        MeInformationActivity info = open(openMe(), R.id.me_home_mine, MeInformationActivity.class);
        app.waitFor(() -> "小红".equals(text(info, R.id.me_information_nickname)), 8000);
        assertEquals("东城区", text(info, R.id.me_personalInformation_address));
        assertEquals("骑车", text(info, R.id.me_personalInformation_interest));
        assertEquals("慢慢骑", text(info, R.id.me_information_individuality));
        ImageView gender = (ImageView) info.findViewById(R.id.me_information_gender);
        assertEquals(R.mipmap.icon_female, shadowOf(gender.getDrawable()).getCreatedFromResId());
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.me_personalInformation_photoWall)).getAdapter().getItemCount());

        user.nickname = "小蓝";
        // the pull, without the header's scroll animation: the app's clock stands still while the test waits
        ((PtrFrameLayout) info.findViewById(R.id.me_information_pcf)).autoRefresh(true, 0);
        app.waitFor(() -> "小蓝".equals(text(info, R.id.me_information_nickname)), 8000);
        // The refreshed query also rewrites the cached user.
        assertEquals("小蓝", cached().getNickname());
    }

    @Test
    public void aUserWithNoSexStillShowsTheSignatureAndPhotoWall() {
        // Sex is left unset here; its missing value must not stop the signature and the photo wall
        // from filling.
        AppServer.User user = signIn("13800000023", "小白");
        user.signature = "慢慢骑";
        user.photowall.add(new String[]{image(), ""});
        MeInformationActivity info = open(openMe(), R.id.me_home_mine, MeInformationActivity.class);
        app.waitFor(() -> "小白".equals(text(info, R.id.me_information_nickname)), 8000);
        assertEquals("慢慢骑", text(info, R.id.me_information_individuality));
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.me_personalInformation_photoWall)).getAdapter().getItemCount());
    }

    @Test
    public void avatarAndBackgroundArePickedUploadedSavedAndShownFromTheCache() throws Exception {
        AppServer.User user = signIn("13800000022", "小红");
        user.sex = "1";
        MeInformationActivity info = open(openMe(), R.id.me_home_mine, MeInformationActivity.class);
        int[] views = {R.id.me_information_icon, R.id.me_information_Background};
        for (int view : views) {
            ImageView shown = (ImageView) info.findViewById(view);
            if (view == views[1]) server.newKeyPair();  // a server restart: the upload is refused (-10008) and sent again
            pick(info, view);
            // Waits for the server to record the new picture number and for Glide to show the
            // picture.
            app.waitFor(() -> (view == views[0] ? user.headimg : user.bgimg) != null && loaded(shown), 8000);
            assertArrayEquals(PNG, server.images.get(view == views[0] ? user.headimg : user.bgimg));
        }
        // The cache keeps files in the app's cache image folder, not server urls.
        assertEquals(info.getCacheDir() + "/image/meIcon.png", cached().getHeadimg());
        assertEquals(info.getCacheDir() + "/image/meBackground.png", cached().getBgimg());
    }
}
