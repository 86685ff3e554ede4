package com.ralvifen;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvifen.Activity.MainActivity;
import com.ralvifen.Fragment.SearchListFragment;
import com.ralvifen.HealthTopicLocallDatabase.HealthTopicDB;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.HealthTopicServer;

/**
 * Starts the app as a user would, with the stub server from stubs/server standing in for the
 * search service and the contact endpoint (the pom points Constants at it).
 */
public final class AppTestSupport {

    /**
     * Read when the class loads. Without stub.contactLog, Paths.get throws, and every test that
     * loads this class fails.
     */
    public static final Path CONTACT_LOG = Paths.get(System.getProperty("stub.contactLog"));
    private static HttpServer server;
    /**
     * Drives the lifecycle of the activity that launch started last.
     */
    public static ActivityController<MainActivity> controller;

    private AppTestSupport() {
    }

    public static void startServer() throws IOException {
        // One server serves all tests of a run. It starts again only after stopServer.
        if (server == null) {
            server = HealthTopicServer.start(Integer.getInteger("stub.port"),
                    Paths.get(System.getProperty("stub.dir"), "topics.tsv"), CONTACT_LOG);
        }
    }

    public static void stopServer() {
        server.stop(0);
        server = null;
    }

    /**
     * A new MainActivity on an empty database.
     */
    public static MainActivity launch() throws IOException {
        startServer();
        // The app's helper is shared, and each test has a new application with its own files
        HealthTopicDB.instance = null;
        // setup runs create, start, resume and visible, so Home is already shown on return.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Runs the main looper, frames included, until the condition holds (answers from the server
     * come in on other threads).
     */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the looper between checks, so callbacks posted by network threads get
            // delivered.
            settle();
            try {
                // The sleep gives those threads real time, which idleFor does not advance.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void settle() {
        // Moves the paused main looper's clock 100 ms on and runs what falls due, delayed posts
        // and frames included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /**
     * Searches the term from the Home screen and returns the results list once it shows.
     */
    public static RecyclerView search(MainActivity activity, String term) {
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(term);
        activity.findViewById(R.id.btn_search).performClick();
        return waitForResults(activity);
    }

    /**
     * Waits for the search service's answer to open the results list, and returns the list.
     */
    public static RecyclerView waitForResults(MainActivity activity) {
        // The fragment can be in place before its view exists, so both are awaited.
        waitUntil(() -> screen(activity) instanceof SearchListFragment && screen(activity).getView() != null);
        return activity.findViewById(R.id.rvSearchResultList);
    }

    public static String actionBarTitle(MainActivity activity) {
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * The view of the list's row at that position, scrolled into sight.
     */
    public static View row(RecyclerView list, int position) {
        // Rows out of sight have no holder, so the list is scrolled and laid out first.
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
