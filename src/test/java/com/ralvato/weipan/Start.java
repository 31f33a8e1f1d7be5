/*
 * Runs the app under Robolectric the way a device would and saves a picture of the screen it ends
 * on. The drive loop polls the application shadow for queued service starts and stops and the
 * current activity's shadow for activity starts. It turns each one into a controller, records it
 * in the shared static lists, and advances the main looper between passes. Launch seeds that loop
 * with the launcher intent, and stopAll empties the lists between runs. Tests in other classes
 * call the same static methods and read the lists.
 */
package com.ralvato.weipan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host (run/start runs it): does Android's part only. Robolectric creates the
 * application; this starts the launcher activity that the manifest names, then each activity and
 * service the app itself starts, lets time pass, and writes a picture of the screen the app
 * reaches to target/start-screen.png. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void launch() throws Exception {
        // The time comes from the system property weipan.start.seconds, or 8 if it is unset. With
        // no target type the loop always runs its full time, so the picture shows whatever
        // activity is current once time is up.
        Activity current = launch(Long.getLong("weipan.start.seconds", 8), null);
        View screen = current.getWindow().getDecorView();
        // Runs before drawing so that no scroll bar thumbs are painted into the bitmap.
        hideScrollBars(screen);
        // The bitmap takes the decor view's laid-out size, so the activity must have been laid out
        // by setup; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen of " + current.getClass().getSimpleName() + " written to " + file.getAbsolutePath());
    }

    /** What the host started, so that a run can reach and stop it. */
    public static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Static and shared by every drive call in the JVM until stopAll clears it, so tests can reach
     * a service by its index.
     */
    public static final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /**
     * From the activity the app is on (null: none yet), starts the activity of the intent, then each
     * activity and service that the app starts in turn (a service it stops is destroyed first, as
     * Android does), while the clock runs, for the given seconds
     * or until the app is on an activity of the type given; returns the activity it is on. An intent
     * for the singleTop activity on top goes to its onNewIntent, as Android hands it on.
     */
    public static Activity drive(Activity current, Intent intent, long seconds, Class<? extends Activity> until) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A wall-clock deadline: 8 seconds gives 8000 ms from now. With 0 seconds the loop body
        // never runs, and the given intent is returned unstarted along with the unchanged
        // activity.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            if (intent != null) {
                ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
                // Reuses the top activity only if it is the current one, is not finishing, has the
                // target's class, and is declared singleTop. In every other case a new instance is
                // built, as happens when the top one is finishing.
                if (top != null && top.get() == current && !current.isFinishing()
                        && current.getClass().getName().equals(info.name) && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                    top.newIntent(intent);
                } else {
                    // setup takes the new activity through create, start and resume, and it
                    // becomes the activity later intents are read from.
                    ActivityController<? extends Activity> next = Robolectric.buildActivity(
                            Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                    activities.add(next);
                    current = next.get();
                }
                System.out.println("started " + intent.getComponent().getShortClassName());
            }
            // Only one stopped and one started service are taken per pass, and the stop is handled
            // first. A burst of several is therefore spread over later passes.
            Intent stopped = shadowOf(app).getNextStoppedService();
            if (stopped != null) {
                String name = app.getPackageManager().resolveService(stopped, 0).serviceInfo.name;
                // Every recorded controller of the stopped class is destroyed. The iterator's
                // remove is used so the list can shrink during the loop.
                for (Iterator<ServiceController<? extends Service>> it = services.iterator(); it.hasNext(); ) {
                    ServiceController<? extends Service> running = it.next();
                    if (running.get().getClass().getName().equals(name)) {
                        running.destroy();
                        it.remove();
                    }
                }
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Class<? extends Service> type = Class.forName(app.getPackageManager()
                        .resolveService(service, 0).serviceInfo.name).asSubclass(Service.class);
                // Flags 0 and start id 1, the same for every start, so a service started again
                // gets a new controller, not a second command.
                services.add(Robolectric.buildService(type, service).create().startCommand(0, 1));
            }
            // Checked after the pass's intent and services are handled, so the target activity is
            // already set up when the loop returns.
            if (until != null && until.isInstance(current)) {
                break;
            }
            // 50 ms of real time lets other threads, such as network I/O, make progress, while
            // idleFor moves the looper clock 100 ms and runs the messages that fall due.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only starts requested through the current activity are picked up. A start made from
            // another context is seen only if that context is current.
            intent = shadowOf(current).getNextStartedActivity();
        }
        return current;
    }

    /** Starts the app from its launcher, as Android does; see drive. */
    public static Activity launch(long seconds, Class<? extends Activity> until) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return drive(null, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), seconds, until);
    }

    /** Stops what the host started. */
    public static void stopAll() {
        // Services are destroyed, but activities are only forgotten. A caller that needs an
        // activity torn down must do it through its controller first, as the test does.
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        services.clear();
        activities.clear();
    }

    /** The host gives scrolling views no scroll bar art here, so it is supplied, empty, for the picture. */
    static void hideScrollBars(View view) {
        // Applied to every view in the tree, depth first, because any child may scroll.
        view.setVerticalScrollbarThumbDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.setHorizontalScrollbarThumbDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hideScrollBars(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
