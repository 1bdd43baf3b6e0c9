/*
 * Base of the Robolectric tests: before each test it copies stubs/www into a temporary folder,
 * hands it to StandIn.start, drops the Store and Shoof singletons and resets SelfCheck's static
 * state through reflection. Tests change server answers by writing files into www with serve, open
 * activities through Robolectric's full lifecycle, read screens by searching their text views, and
 * wait on callbacks with await.
 */
package com.welvitix.hub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Runs each test on a fresh app process: new statics, and the stand-in serving a copy of stubs/www. */
@RunWith(RobolectricTestRunner.class)
public abstract class Hosted {
    /**
     * JUnit gives each test its own temporary folder and deletes it afterwards, so files one test
     * writes never reach another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected File www;
    protected Application app;

    @Before public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        www = tmp.newFolder("www");
        // The stubs path is relative to the test run's working directory.
        for (File f : new File("stubs/www").listFiles()) Files.copy(f.toPath(), new File(www, f.getName()).toPath());
        StandIn.start(www);
        // Clearing running keeps a run left over from an earlier test from making SelfCheck.start
        // return at once.
        restart();
        set(SelfCheck.class, "running", false);
        set(SelfCheck.class, "claims", null);
        ((List<?>) get(SelfCheck.class, "lines")).clear();
        java.util.Arrays.fill((int[]) get(SelfCheck.class, "counts"), 0);
    }

    /** What a new process would see: Store and Shoof are built again from the stored state. */
    protected static void restart() throws Exception {
        set(Store.class, "instance", null);
        set(Shoof.class, "instance", null);
    }

    /**
     * setAccessible reaches private statics, and the null target works only because every field
     * used here is static.
     */
    private static void set(Class<?> c, String name, Object v) throws Exception {
        Field f = c.getDeclaredField(name); f.setAccessible(true); f.set(null, v);
    }

    private static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name); f.setAccessible(true); return f.get(null);
    }

    /**
     * Creates or overwrites the file, so a test can change a single answer by name, for example
     * writing app.json.status to force a status code.
     */
    protected void serve(String name, String body) throws Exception {
        Files.write(new File(www, name).toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * setup() runs the activity from create through resume until it is visible, so its views exist
     * when the call returns.
     */
    protected <T extends Activity> T open(Class<T> c) { return Robolectric.buildActivity(c).setup().get(); }

    protected <T extends Activity> T open(Class<T> c, Intent it) { return Robolectric.buildActivity(c, it).setup().get(); }

    /** The next activity the app started, passing over self-check probes and permission requests. */
    protected Intent started() {
        // Drains the queue of started intents: skipped probes and permission requests are gone for
        // good, so a later call sees only newer launches.
        for (Intent it; (it = shadowOf(app).getNextStartedActivity()) != null; )
            if (!it.getBooleanExtra(SelfCheck.PROBE, false) && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(it.getAction())) return it;
        return null;
    }

    /**
     * Matches a substring in any TextView under the window's decor view, so a word inside a longer
     * line also counts.
     */
    protected boolean shows(Activity a, String text) {
        for (android.widget.TextView t : Start.texts(a.getWindow().getDecorView())) if (t.getText().toString().contains(text)) return true;
        return false;
    }

    /** Runs a Store/Auth-style call and gives its message. */
    protected static String await(java.util.function.Consumer<Store.Cb> call) throws Exception {
        // The queue holds one message: offer keeps the first and never blocks the callback, and
        // poll gives null after 15 seconds if no callback came, which then fails the caller's
        // assertEquals.
        final ArrayBlockingQueue<String> q = new ArrayBlockingQueue<>(1);
        call.accept((ok, msg) -> q.offer(msg));
        return q.poll(15, TimeUnit.SECONDS);
    }
}
