/*
 * Signs in a user with an avatar on the fake server, opens the me tab and checks that the name and
 * the Glide-loaded avatar come from the server query. It then checks that the cached user stores
 * the avatar's full server url. Finally each of the five rows must open its screen, and every
 * return must show the cached name rather than a fresh query.
 */
package com.kb260.bjtzzbtwo.ui.fragment;

import android.app.Activity;
import android.widget.ImageView;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.kb260.bjtzzbtwo.ui.me.AboutActivity;
import com.kb260.bjtzzbtwo.ui.me.FeedbackActivity;
import com.kb260.bjtzzbtwo.ui.me.MeInformationActivity;
import com.kb260.bjtzzbtwo.ui.me.MeTestBase;
import com.kb260.bjtzzbtwo.ui.me.MyDeviceActivity;
import com.kb260.bjtzzbtwo.ui.me.SetActivity;

import org.junit.Test;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;

public class MeFragmentTest extends MeTestBase {

    @Test
    public void meTabShowsTheQueriedThenCachedUserAndItsRowsOpenTheirScreens() {
        AppServer.User user = signIn("13800000011", "小明");
        user.headimg = image();
        MainActivity main = openMe();
        ImageView icon = (ImageView) main.findViewById(R.id.me_home_user_icon);
        app.waitFor(() -> "小明".equals(text(main, R.id.me_home_username)) && loaded(icon), 8000);
        // The cached avatar is the server's image path joined with the picture number.
        assertEquals("http://appapi.example/img/" + user.headimg, cached().getHeadimg());

        user.nickname = "小刚";  // shown again on each return: from the cache, not asked again
        int[] rows = {R.id.me_home_mine, R.id.me_home_device, R.id.me_home_feedback, R.id.me_home_set, R.id.me_home_about};
        Class<?>[] screens = {MeInformationActivity.class, MyDeviceActivity.class, FeedbackActivity.class, SetActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // The screens array holds Class<?>, so each entry is cast to fit open's generic type.
            @SuppressWarnings("unchecked")
            Activity screen = open(main, rows[i], (Class<Activity>) screens[i]);
            screen.finish();
            app.settle(50);
        }
        // The first name is still shown, because the change made on the server was never fetched.
        assertEquals("小明", text(main, R.id.me_home_username));
    }
}
