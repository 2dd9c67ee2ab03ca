package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.imnjh.imagepicker.activity.PhotoPickerActivity;
import com.kb260.bjtzzbtwo.AppTestBase;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.User;
import com.kb260.bjtzzbtwo.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.UUID;

import appserver.AppRunner;

/** A signed-in user on the main screen's me tab, and what the user does on the profile screens. */
public abstract class MeTestBase extends AppTestBase {
    /** A 1×1 PNG. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Checks the me tab directly; the settle gives the tab's fragment time to attach and load.
     */
    protected MainActivity openMe() {
        MainActivity main = startAt(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_me);
        app.settle(300);
        return main;
    }

    /** Taps the view and waits for the screen it opens. */
    protected <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        // Each wait gives up after 8000 ms.
        app.waitFor(() -> app.top(screen) != null, 8000);
        return app.top(screen);
    }

    /** A picture the server keeps: its number. */
    protected String image() {
        // A random 32-character hex key, so every call stores its own picture.
        String no = UUID.randomUUID().toString().replace("-", "");
        server.images.put(no, PNG);
        return no;
    }

    /** Puts a picture in the Pictures folder, taps the view and picks the picture in the image picker. */
    protected void pick(Activity from, int id) throws Exception {
        // The picker lists pictures from this folder; the same file name is overwritten on every
        // call.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.write(new File(dir, "photo.png").toPath(), PNG);
        ListView list = find(open(from, id, PhotoPickerActivity.class).getWindow().getDecorView(), ListView.class);
        // Clicks the first row, which needs the list to be laid out already.
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    protected void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the screen shows the text (a snackbar's too). */
    protected void waitShown(Activity screen, String text) {
        app.waitFor(() -> AppRunner.texts(screen.getWindow().getDecorView()).contains(text), 8000);
    }

    /** The view shows a picture Glide loaded. */
    protected static boolean loaded(android.widget.ImageView view) {
        // Tells a picture Glide loaded apart from a placeholder set from resources.
        return view.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable;
    }

    /**
     * Null when no user is cached, as after log out.
     */
    protected static User cached() {
        return (User) BaseApplication.aCache.getAsObject("user_object_data");
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
