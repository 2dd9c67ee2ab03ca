// Part of the start (and used by the tests): drives the app under Robolectric the way Android would,
// building each activity and service the app starts, running the main looper while the server
// stand-in answers on other threads, and reading what a screen shows.
package appserver;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

public final class AppRunner {
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();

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
        ActivityController<T> controller = held(() -> Robolectric.buildActivity(type, intent).setup());
        activities.add(controller);
        return controller.get();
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
        step();
        for (long next; (next = main().getNextScheduledTaskTime().toMillis()) > 0 && next <= end; step())
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
        step();
    }

    private void step() {
        runDue();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            open(next);
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            startService(next);
        runDue();
    }

    /** Builds with the frame clock held: Robolectric's own idle in setup() would let animation frames move
     *  the clock, and a view re-posting itself until its time is up would spin at a standing clock.
     *  The clock then moves one frame, so a frame asked for meanwhile comes. */
    private static <C> C held(Supplier<C> build) {
        ShadowChoreographer.setPaused(true);
        try {
            return build.get();
        } finally {
            ShadowChoreographer.setPaused(false);
            ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay());
        }
    }

    private static ShadowPausedLooper main() {
        return (ShadowPausedLooper) shadowOf(android.os.Looper.getMainLooper());
    }

    /** Runs the due tasks; the clock moves a frame every 100 of them, as time passes on a device while
     *  the main thread works (a Scroller animation posts itself until its time is up). */
    private static void runDue() {
        for (int n = 1; !main().isIdle(); n++) {
            main().runOneTask();
            if (n % 100 == 0) ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        Class<?> type = classOf(intent);
        if (type == null || !Activity.class.isAssignableFrom(type)) return;
        activities.add(held(() -> Robolectric.buildActivity((Class<Activity>) type, intent).setup()));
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
        services.add(held(() -> Robolectric.buildService((Class<Service>) type, intent).create().startCommand(0, services.size() + 1).get()));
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
