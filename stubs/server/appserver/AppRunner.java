// Part of the start (and used by the tests): drives the app under Robolectric the way Android would,
// building each activity and service the app starts, pausing and stopping the screen that a new one
// covers, destroying a finished one and resuming the one it uncovers, running the main looper while
// the server stand-in answers on other threads, and reading what a screen shows.
package appserver;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class AppRunner {
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    private final Map<Activity, Activity> callers = new HashMap<>();  // started for a result -> the screen that asked
    private final Set<Activity> stopped = new HashSet<>();  // covered by a screen opened over them

    /** The user grants the permissions the app asks for, as at a first start. */
    public AppRunner() {
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(asked);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds and shows the given activity, as the launcher would. */
    public <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        return show(Robolectric.buildActivity(type, intent)).get();
    }

    /** As Android: the screen in front is paused, the new one created, started and resumed, then the covered one stopped. */
    private <T extends Activity> ActivityController<T> show(ActivityController<T> opened) {
        ActivityController<? extends Activity> covered = front();
        if (covered != null) covered.pause();
        activities.add(opened.setup());
        if (covered != null) {
            covered.stop();
            stopped.add(covered.get());
        }
        return opened;
    }

    /** The screen in front: neither covered nor destroyed. */
    private ActivityController<? extends Activity> front() {
        for (int i = activities.size() - 1; i >= 0; i--)
            if (!activities.get(i).get().isDestroyed() && !stopped.contains(activities.get(i).get())) return activities.get(i);
        return null;
    }

    /** Runs the main looper, builds what the app started, until the condition holds (or fails after the timeout). */
    public void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            step();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("the app did not reach the expected state");
            sleep(15);
        }
    }

    /** Runs the main looper for a while of real time, so answers from the server arrive and are handled. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            sleep(15);
        }
    }

    /** Moves the app's clock on (delayed posts, timers) and runs what falls due. */
    public void advance(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        do {
            idle();
            long now = SystemClock.uptimeMillis(), next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            ShadowSystemClock.advanceBy(Duration.ofMillis((next > now && next < end ? next : end) - now));
        } while (SystemClock.uptimeMillis() < end);
        step();
    }

    /** Runs the tasks due now, one by one. A task that posts itself again at once (a Scroller's loop, as
     *  pull-to-refresh moves its header) would run forever on the frozen clock: every 100 tasks at one
     *  instant the clock moves a frame (16 ms) on, as on a device. */
    private static void idle() {
        long now = SystemClock.uptimeMillis();
        for (int n = 0; !shadowOf(Looper.getMainLooper()).isIdle(); shadowOf(Looper.getMainLooper()).runOneTask()) {
            if (SystemClock.uptimeMillis() != now) {
                now = SystemClock.uptimeMillis();
                n = 0;
            } else if (++n % 100 == 0) ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    private void step() {
        idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            open(next);
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            startService(next);
        for (int i = activities.size() - 1; i >= 0; i--)
            if (activities.get(i).get().isFinishing() && !activities.get(i).get().isDestroyed()) close(activities.get(i));
        idle();
    }

    /** As Android: a finished screen in front is paused, the one it uncovers restarted, handed the result it
     *  asked for and resumed; then the finished one is stopped and destroyed. */
    private void close(ActivityController<? extends Activity> finished) {
        Activity done = finished.get(), caller = callers.remove(done), next = top();
        boolean inFront = !stopped.remove(done);
        ActivityController<? extends Activity> below = null;
        if (inFront) {
            finished.pause();
            for (ActivityController<? extends Activity> c : activities)
                if (c.get() == next && stopped.remove(next)) below = c.restart();
        }
        if (caller != null)
            shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        if (below != null) below.resume();
        if (inFront) finished.stop();
        finished.destroy();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        Class<?> type = classOf(intent);
        if (type == null || !Activity.class.isAssignableFrom(type)) return;
        Activity caller = top();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = caller == null ? null : shadowOf(caller).peekNextStartedActivityForResult();
        ActivityController<Activity> opened = show(Robolectric.buildActivity((Class<Activity>) type, intent));
        if (asked != null && asked.intent.filterEquals(intent)) {
            shadowOf(caller).getNextStartedActivityForResult();
            callers.put(opened.get(), caller);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        Class<?> type = classOf(intent);
        if (type == null || !Service.class.isAssignableFrom(type)) return;
        for (Service running : services)
            if (running.getClass() == type) {
                running.onStartCommand(intent, 0, services.size() + 1);
                return;
            }
        services.add(Robolectric.buildService((Class<Service>) type, intent).create().startCommand(0, services.size() + 1).get());
    }

    private static Class<?> classOf(Intent intent) {
        if (intent.getComponent() == null) return null;
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The newest activity that is neither finished nor destroyed. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        return type.isInstance(top) ? (T) top : null;
    }

    /** The texts of the shown views under the given one, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
