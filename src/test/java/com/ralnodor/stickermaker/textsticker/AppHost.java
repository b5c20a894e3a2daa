/*
 * Test helper run under Robolectric. It starts a shared RemoteConfigServer at the address the
 * build passes as remote.config.url, makes the network count as validated, and builds activities
 * from intents. Robolectric only records the activities the app starts, so tests launch the first
 * screen and then loop through nextStarted, starting each recorded intent themselves.
 */
package com.ralnodor.stickermaker.textsticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;

import remoteconfig.RemoteConfigServer;

/**
 * The host's part, as Android would do it: the remote-config stand-in, the network, launching
 * activities and following the ones the app starts.
 */
public final class AppHost {

    /**
     * Shared by every test in the same JVM, so the port is bound only once.
     */
    private static RemoteConfigServer server;

    /** The remote-config stand-in at the build's address, serving a first run's config. */
    public static synchronized RemoteConfigServer server() throws IOException {
        if (server == null) {
            server = new RemoteConfigServer(System.getProperty("remote.config.url"));
        }
        // The config is reset on every call, so a test that changed it cannot pass its change on
        // to the next test.
        server.config = RemoteConfigServer.firstRunConfig(server.base);
        return server;
    }

    /** Stops the stand-in, so that requests to it fail until server() starts it again. */
    public static synchronized void stopServer() {
        // server() must have run first, since the field is used without a check.
        server.stop();
        server = null;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A validated network, as isNetworkAvailable asks for. */
    public static void online() {
        ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Only the validated capability is added, on the active network, which is what the app's
        // network check tests.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Launches the manifest's launcher activity. */
    public static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            // The intent must name its component, because the class is looked up by that name; an
            // implicit intent cannot be started here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup drives the activity through create, start, resume and becoming visible, so
            // lifecycle observers see every one of those events.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        // Runs every task already queued on the main thread without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, waiting up to millis for the app's background work, until the app
     * starts an activity; null when it starts none.
     */
    public static Intent nextStarted(long millis) throws InterruptedException {
        // With millis 2000 the loop idles, polls and sleeps 20 ms about 100 times. The do-while
        // still polls once when millis is 0.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** The row view at a position of a RecyclerView stand-in (its scroll view holds the rows). */
    public static View row(RecyclerView list, int position) {
        // Relies on the fixed nesting of child 0 inside child 0; a position past the last row
        // gives null from getChildAt.
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(position);
    }

    public static int rowCount(RecyclerView list) {
        // Counts the same inner group that row reads, so row(list, rowCount(list) - 1) is the last
        // row.
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildCount();
    }

    /** The next screen that the app starts at once, through its ad gates. */
    public static Activity next() throws InterruptedException {
        // Two seconds covers background work such as the config fetch; if no screen comes, the
        // test fails at this point rather than hanging.
        Intent intent = nextStarted(2000);
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return start(intent);
    }
}
