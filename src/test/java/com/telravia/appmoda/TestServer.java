package com.telravia.appmoda;

import com.telravia.stub.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server once per JVM on the port of R.string.base_url and reseeds it on every start(). */
public final class TestServer {

    /**
     * System properties are shared by every class loader in the JVM. Static fields are not,
     * because each Robolectric sandbox loads this class anew.
     */
    private static final String KEY = "com.telravia.stub.running";

    private TestServer() {
    }

    /**
     * Synchronized so tests on parallel threads never start two servers on one port.
     */
    public static synchronized StandInServer start() {
        Object running = System.getProperties().get(KEY);
        // True only for a server of this class loader; one from another sandbox is a different
        // class.
        if (running instanceof StandInServer) {
            ((StandInServer) running).reseed();
            return (StandInServer) running;
        }
        try {
            // A server started from another Robolectric sandbox (another class loader) holds the port: stop it.
            if (running != null) running.getClass().getMethod("stop").invoke(running);
            // The port comes from base_url, so the app's requests reach this server. A URL without
            // an explicit port gives -1.
            int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
            StandInServer server = StandInServer.start(port);
            // Stored only after the server has started.
            System.getProperties().put(KEY, server);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server (e.g. to stand another on its port); the next start() starts a new one. */
    public static synchronized void stop() {
        // Removed before stopping, so the next start() starts anew even if stop throws.
        Object running = System.getProperties().remove(KEY);
        try {
            // Called by reflection because the server may belong to another class loader.
            if (running != null) running.getClass().getMethod("stop").invoke(running);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs step with the server stopped, so its request fails on the network, waits for the app's
     * error toast, then starts a fresh (reseeded) server and returns it.
     */
    public static StandInServer failWhile(Runnable step) {
        // Down before step runs, so step's request fails.
        stop();
        step.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A scroll that settles after that failure asks again: its request must fail too before the
        // server is back, so the server stays down until no new toast comes for 300 ms.
        for (int shown = 0; shown != ShadowToast.shownToastCount(); ) {
            shown = ShadowToast.shownToastCount();
            long quiet = System.currentTimeMillis() + 300;
            waitFor(() -> System.currentTimeMillis() >= quiet);
        }
        return start();
    }

    /** Runs the main looper until done holds (server replies arrive on other threads). */
    public static void waitFor(BooleanSupplier done) {
        // At most 600 rounds of 20 ms sleep plus 20 ms of looper time, about 12 s, before the
        // assertion fails.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Advances the looper clock, so delayed posts such as toast timeouts and animations
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
