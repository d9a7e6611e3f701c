/*
 * Runs MainActivity under Robolectric against a local HTTP server that serves
 * stubs/dictionary.json at /dictionary.json, while every other path gets the server's 404 answer.
 * AsyncTasks execute in place, so a start only needs the main looper idled to deliver its results.
 * The tests cover a first download being stored and searched, a second start reading the stored
 * copy, a failed download, and adding two entries to favourites and then reopening one.
 */
package com.fenvazo.rmdictionary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static HttpServer server;

    @BeforeClass
    public static void serve() throws Exception {
        final byte[] body = Files.readAllBytes(Paths.get("stubs/dictionary.json"));
        // Port 0 lets the system pick a free port, which start reads back through getAddress when
        // it builds db_url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dictionary.json", ex -> {
            // Declaring the exact body length gives a fixed-length response, and close ends the
            // exchange.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Before
    public void runTasksInPlace() {
        // doInBackground runs on the calling thread as soon as a task executes, while
        // onPostExecute still waits until the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static MainActivity start(String path) {
        // db_url must be written before setup because onCreate reads it; commit writes
        // synchronously.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("db_url", "http://127.0.0.1:" + server.getAddress().getPort() + path).commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Delivers LoadDB's onPostExecute, so dict is filled before the caller searches.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static RecyclerView search(MainActivity main, String query) {
        ((EditText) main.findViewById(R.id.et_search)).setText(query);
        return list(main, R.id.rv_search);
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Without a measure and a 480x800 layout the RecyclerView has no child views for cards to
        // read; only the children that fit that height get listed.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static List<String> cards(RecyclerView rv) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(text(rv.getChildAt(i).findViewById(R.id.tv_title)) + " = "
                    + text(rv.getChildAt(i).findViewById(R.id.tv_definition)));
        }
        return texts;
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void startStoresTheDictionaryAndSearchListsMatches() {
        MainActivity main = start("/dictionary.json");
        assertTrue(JcHelper.isExistDB());
        // The uppercase query checks case-insensitive matching on ru, and the second query matches
        // on the mm side.
        assertEquals(Arrays.asList("дом = အိမ်", "домашний = အိမ်နှင့်ဆိုင်သော"), cards(search(main, "ДОМ")));
        assertEquals(Arrays.asList("читать = гл. ဖတ်သည်"), cards(search(main, "ဖတ်")));
        assertEquals(0, search(main, "").getAdapter().getItemCount());
    }

    @Test
    public void secondStartReadsTheStoredDictionary() {
        start("/dictionary.json");
        // This start points at a path that answers 404, so the absence of a dialog and the hit on
        // "вод" show that the stored copy was read instead.
        MainActivity main = start("/missing");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("вода = ရေ"), cards(search(main, "вод")));
    }

    @Test
    public void unreadableAnswerShowsDialogAndStoresNothing() {
        start("/missing");
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(JcHelper.isExistDB());
    }

    @Test
    public void entryAddedToFavouritesShowsInTheListAndOpensAgain() {
        MainActivity main = start("/dictionary.json");
        assertTrue(main.findViewById(R.id.recycler_view).getHeight() > 0);
        for (String query : new String[]{"книга", "говорить"}) {
            // Clicking a hit must start ViewContent for a result, and the test builds that
            // activity directly from the captured intent.
            search(main, query).getChildAt(0).performClick();
            Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
            ViewContent view = Robolectric.buildActivity(ViewContent.class, open).setup().get();
            assertEquals(query, text(view.findViewById(R.id.tv_title)));
            view.findViewById(R.id.btn_fav).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
            List<Runnable> reads = new ArrayList<Runnable>();
            // Queues the tasks that the refresh starts instead of running them, so the list count
            // is read before and after the first task's background part runs and must not change;
            // get(0) fails if the refresh starts no task.
            ShadowPausedAsyncTask.overrideExecutor(reads::add);
            shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
            int shown = list(main, R.id.recycler_view).getAdapter().getItemCount();
            reads.get(0).run();
            assertEquals(shown, list(main, R.id.recycler_view).getAdapter().getItemCount());
            // Restores in-place execution and drains the looper so the refresh completes before
            // the next query.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            shadowOf(getMainLooper()).idle();
        }
        RecyclerView fav = list(main, R.id.recycler_view);
        // Favourites are listed in the order they were added.
        assertEquals(Arrays.asList("книга = စာအုပ်", "говорить = гл. ပြောသည်"), cards(fav));
        int spacing = JcHelper.dpToPx(4);
        // The first card must sit one 4dp spacing from the list's left and top edges.
        assertEquals(Arrays.asList(spacing, spacing), Arrays.asList(fav.getChildAt(0).getLeft(), fav.getChildAt(0).getTop()));
        fav.getChildAt(1).performClick();
        // Reopening a favourite passes its stored title and def back as extras.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ViewContent.class.getName(), open.getComponent().getClassName());
        assertEquals("говорить", open.getStringExtra("title"));
        assertEquals("гл. ပြောသည်", open.getStringExtra("def"));
    }
}
