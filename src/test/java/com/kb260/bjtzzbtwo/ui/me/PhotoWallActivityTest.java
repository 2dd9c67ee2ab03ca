/*
 * Opens the photo wall through the me tab, my information and its edit screen, for a user whose
 * wall the fake server fills with pictures first. Uploads go through the image picker and must
 * reach the server, the grid and the cached user together. In edit mode, tapped photos are marked
 * and the delete button removes them everywhere. The server refuses a tenth photo.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.support.v7.widget.RecyclerView;

import com.kb260.bjtzzbtwo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class PhotoWallActivityTest extends MeTestBase {

    private PhotoWallActivity openWall(AppServer.User user, int photos) {
        for (int i = 0; i < photos; i++) user.photowall.add(new String[]{image(), ""});
        MeInformationActivity info = open(openMe(), R.id.me_home_mine, MeInformationActivity.class);
        // The edit screen needs the user cached, so the test waits for my information to load it
        // first.
        app.waitFor(() -> cached() != null, 8000);
        return open(open(info, R.id.me_information_edit, MeInformationEditActivity.class),
                R.id.me_personalInformationEdit_photoWall, PhotoWallActivity.class);
    }

    @Test
    public void uploadAddsAPickedPhotoAndEditModeDeletesTheTappedOnes() throws Exception {
        AppServer.User user = signIn("13800000041", "小明");
        PhotoWallActivity wall = openWall(user, 1);
        RecyclerView grid = (RecyclerView) wall.findViewById(R.id.rvPhotoWall);
        assertEquals(1, grid.getAdapter().getItemCount());
        String first = user.photowall.get(0)[0];

        for (int n = 2; n <= 3; n++) {  // two picks, a while apart
            int count = n;
            // The clock moves 2 s before each pick; the check below then expects the two picks to
            // end up with different cached urls.
            app.advance(2000);
            pick(wall, R.id.photoWall_btUpload);
            app.waitFor(() -> user.photowall.size() == count && grid.getAdapter().getItemCount() == count
                    && cached().getPhotowall().size() == count, 8000);
        }
        assertArrayEquals(PNG, server.images.get(user.photowall.get(1)[0]));
        assertNotEquals(cached().getPhotowall().get(1).getImgurl(), cached().getPhotowall().get(2).getImgurl());  // each pick its own file

        wall.findViewById(R.id.me_photowall_edit).performClick();
        app.settle(100);
        // In edit mode a tap marks the photo rather than opening it.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle(100);
        wall.findViewById(R.id.photoWall_ivDelete).performClick();
        app.waitFor(() -> user.photowall.size() == 2 && grid.getAdapter().getItemCount() == 2
                && cached().getPhotowall().size() == 2, 8000);
        // The original first photo is gone, so the second photo now leads on the server and in the
        // cache.
        assertNotEquals(first, user.photowall.get(0)[0]);
        assertEquals(user.photowall.get(0)[0], cached().getPhotowall().get(0).getDatano());
        // Deleting leaves edit mode, so the button reads "编辑" again.
        assertEquals("编辑", text(wall, R.id.me_photowall_edit));
    }

    @Test
    public void aTenthPhotoIsRefusedByTheServer() throws Exception {
        AppServer.User user = signIn("13800000042", "小明");
        // Nine photos is the server's limit.
        PhotoWallActivity wall = openWall(user, 9);
        pick(wall, R.id.photoWall_btUpload);
        app.waitFor(() -> "照片墙图片最大为9张".equals(ShadowToast.getTextOfLatestToast()), 8000);
        // The refused upload changes nothing in the grid, on the server or in the cache.
        assertEquals(9, ((RecyclerView) wall.findViewById(R.id.rvPhotoWall)).getAdapter().getItemCount());
        assertEquals(9, user.photowall.size());
        assertEquals(9, cached().getPhotowall().size());
    }
}
