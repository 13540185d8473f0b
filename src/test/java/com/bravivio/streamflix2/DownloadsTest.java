/*
 * Drives the app's download flow end to end under Robolectric: the detail screen's buttons,
 * DownloadManager's queue, DownloadService's notification, the downloads screen and the home
 * badge. Tests share process-wide state: the DownloadManager singleton, its static isDownloading
 * flag, Constants fields and AppHost's server with its request log. Each test therefore starts
 * from a fresh manager and has that state cleared in tearDown. The held server, paced by a
 * semaphore, freezes a transfer halfway so DOWNLOADING and QUEUED states can be asserted. Dropping
 * the manager with newStart stands for a restart that reloads the persisted list.
 */
package com.bravivio.streamflix2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.activities.ActivityDownloadPlayer;
import com.bravivio.streamflix2.activities.ActivityDownloads;
import com.bravivio.streamflix2.activities.ActivityHome;
import com.bravivio.streamflix2.activities.ActivityMovieDetail;
import com.bravivio.streamflix2.downloader.DownloadItem;
import com.bravivio.streamflix2.downloader.DownloadManager;
import com.bravivio.streamflix2.downloader.DownloadService;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.SharedPref;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Prefix every expected download URL carries; files under it are answered by AppHost.server(),
     * where put registers extra ones per test.
     */
    private static final String CDN = "https://cdn.media-hub.example/download/";
    /** One permit lets the held URL send the next half of its file. */
    private final Semaphore gate = new Semaphore(0);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by held(), so it stays null in tests that never call it and tearDown must check
     * before stopping.
     */
    private HttpServer held;
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        // Later assertions on requests.contains only see this test's traffic.
        AppHost.server().requests.clear();
        // detail() waits for download_link to become non-null, so a value left by an earlier test
        // would let it return too early.
        Constants.download_link = null;
        newStart();
    }

    @After
    public void tearDown() throws Exception {
        // Two permits free a handler blocked on either half, so the running transfer can finish
        // and the wait below can see isDownloading go false.
        gate.release(2);
        // The server is stopped only after the queue stops, so no transfer is cut off mid-write
        // into the next test.
        AppHost.runUntil(() -> !DownloadManager.isDownloading, 10);
        if (held != null) {
            held.stop(0);
        }
        AppHost.server().clear();
        // Clears the Firebase data the episode test writes.
        FirebaseDatabase.reset();
        Constants.adcounter = 0;
        forgetManager();
    }

    /** Drops the process-wide DownloadManager, as a new start of the app finds it. */
    private static void forgetManager() throws Exception {
        // The singleton lives in the private static field instance; nulling it makes the next
        // getInstance build a new manager.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The flag is static apart from the instance, so clearing the field alone would leave it
        // set.
        DownloadManager.isDownloading = false;
    }

    /** A fresh DownloadManager that loads downloads.json, as on a new start. */
    private void newStart() throws Exception {
        forgetManager();
        manager = DownloadManager.getInstance(app);
    }

    /** A URL on the run's address whose file of size bytes is sent in two halves, each when the gate lets it. */
    private String held(int size) throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress().
        held = HttpServer.create(new InetSocketAddress(System.getProperty("standin.address"), 0), 0);
        // The "/" context answers every path, so held.mp4 and next.mp4 both go through the gate.
        held.createContext("/", ex -> {
            // The full length is announced before any body byte, so the client can report a total
            // of size (2000) while only half has arrived.
            ex.sendResponseHeaders(200, size);
            OutputStream out = ex.getResponseBody();
            gate.acquireUninterruptibly();
            // Halves split as size / 2 then the rest: 2000 gives 1000 and 1000, 2001 gives 1000
            // and 1001.
            out.write(new byte[size / 2]);
            // Flushing pushes the first half out while the handler blocks, so the client sees
            // progress above zero.
            out.flush();
            gate.acquireUninterruptibly();
            out.write(new byte[size - size / 2]);
            ex.close();
        });
        held.start();
        return "http://" + System.getProperty("standin.address") + ":" + held.getAddress().getPort() + "/held.mp4";
    }

    /** The detail screen of the stored catalog's title at index, a second on (its buttons ignore taps in their first second). */
    private ActivityMovieDetail detail(int index) throws Exception {
        // The path is relative to the working directory the tests run in.
        JSONArray catalog = new JSONObject(Files.readString(Path.of("stubs/standin/data/api.catalog.example/data.json")))
                .getJSONArray("data");
        // The catalog is written through SharedPref as the app's stored data before the screen
        // opens.
        new SharedPref(app).setData(catalog.toString());
        Movie movie = new Gson().fromJson(catalog.getJSONObject(index).toString(), Movie.class);
        ActivityMovieDetail detail = AppHost.launch(new Intent(app, ActivityMovieDetail.class).putExtra("movie", movie));
        // The screen sets download_link asynchronously; tapping download before then would have no
        // link to queue.
        assertTrue(AppHost.runUntil(() -> Constants.download_link != null, 10));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return detail;
    }

    private static File downloadDir() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void detailDownloadButtonQueuesTheTitleOnceAndFetchesIt() throws Exception {
        ActivityMovieDetail detail = detail(0);
        detail.findViewById(R.id.download_btn).performClick();

        // Title comes from catalog index 0; the item's file name adds .mp4 and its duration is
        // formatted as 2h 15m.
        assertEquals("Download\nAdded to Queue. Downloading Iron Harbor (2024)", ShadowToast.getTextOfLatestToast());
        DownloadItem item = manager.getDownloadList().get(0);
        assertEquals(CDN + "sample.mp4", item.getUrl());
        assertEquals("Iron Harbor (2024).mp4", item.getFileName());
        assertEquals("2h 15m", item.getDuration());
        assertTrue(AppHost.runUntil(() -> item.getStatus() == DownloadItem.Status.COMPLETED, 10));
        // 1283 is the byte length of sample.mp4 as the server sends it.
        assertEquals(1283, new File(downloadDir(), "Iron Harbor (2024).mp4").length());

        // Past the button's 1 s debounce, the same URL is refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(R.id.download_btn).performClick();
        assertEquals("Download\nAlready in Queue. Downloading Iron Harbor (2024)", ShadowToast.getTextOfLatestToast());
        // The refusal adds no second item.
        assertEquals(1, manager.getDownloadList().size());
    }

    @Test
    public void episodeDownloadButtonQueuesAnMkvLinkUnderTheEpisodeName() throws Exception {
        // The episode's link is a bare file name; the queued URL becomes CDN + s1e1.mkv and keeps
        // the .mkv extension.
        FirebaseDatabase.getInstance().getReference("Data").child("chilflix-1736000000").child("seasons").child("1")
                .child("episodes").child("0").setValue(Map.of("name", "Pilot", "link", "s1e1.mkv", "runtime", 50));
        AppHost.server().put("cdn.media-hub.example", "/download/s1e1.mkv", new byte[500], "video/x-matroska");
        ActivityMovieDetail detail = detail(4);
        RecyclerView episodes = detail.findViewById(R.id.ep_rv);
        // The episode list binds asynchronously, so the row is awaited before its button is
        // tapped.
        assertTrue(AppHost.runUntil(() -> episodes.findViewHolderForAdapterPosition(0) != null, 10));

        episodes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ep_download_btn).performClick();
        DownloadItem item = manager.getDownloadList().get(0);
        assertEquals(CDN + "s1e1.mkv", item.getUrl());
        // The file name is built from the title plus season and episode, not from the episode's
        // name Pilot.
        assertEquals("Seoul Midnight ( S1 E1 ).mkv", item.getFileName());
        assertTrue(AppHost.runUntil(() -> item.getStatus() == DownloadItem.Status.COMPLETED, 10));
    }

    @Test
    public void queueFetchesOneAtATimeMarksAFailureFailedAndReloadsOnANewStart() throws Exception {
        AppHost.server().put("cdn.media-hub.example", "/download/three.mkv", new byte[3000], "video/x-matroska");
        manager.startDownload(held(2000), "One", "One.mp4", "1h");
        manager.startDownload(CDN + "missing.mp4", "Two", "Two.mp4", "2h");
        manager.startDownload(CDN + "three.mkv", "Three", "Three.mkv", "3h");
        List<DownloadItem> list = manager.getDownloadList();
        // One permit: only One's first half arrives.
        gate.release();

        assertTrue(AppHost.runUntil(() -> list.get(0).getProgress() > 0, 10));
        assertEquals(DownloadItem.Status.DOWNLOADING, list.get(0).getStatus());
        // 2000 is the announced length, known while One is half done.
        assertEquals(2000, list.get(0).getTotalSize());
        assertEquals(DownloadItem.Status.QUEUED, list.get(1).getStatus());
        assertEquals(DownloadItem.Status.QUEUED, list.get(2).getStatus());
        // Two has not even been requested, so only one transfer runs at a time.
        assertFalse(AppHost.server().requests.contains("cdn.media-hub.example/download/missing.mp4"));

        // The second permit completes One; Two's URL is not registered and fails, then Three runs.
        gate.release();
        assertTrue(AppHost.runUntil(() -> list.get(2).getStatus() == DownloadItem.Status.COMPLETED, 10));
        assertEquals(DownloadItem.Status.COMPLETED, list.get(0).getStatus());
        assertEquals(DownloadItem.Status.FAILED, list.get(1).getStatus());
        assertEquals(2000, new File(downloadDir(), "One.mp4").length());
        assertEquals(new File(downloadDir(), "Three.mkv").getAbsolutePath(), list.get(2).getLocalPath());
        assertEquals(3000, new File(list.get(2).getLocalPath()).length());
        // The flag drops once the queue is empty.
        assertFalse(DownloadManager.isDownloading);

        DownloadManager before = manager;
        newStart();
        assertNotSame(before, manager);
        List<DownloadItem> loaded = manager.getDownloadList();
        assertEquals(3, loaded.size());
        assertEquals(DownloadItem.Status.COMPLETED, loaded.get(0).getStatus());
        assertEquals(DownloadItem.Status.FAILED, loaded.get(1).getStatus());
        assertEquals(list.get(2).getLocalPath(), loaded.get(2).getLocalPath());
        // A completed item reloads with progress 100 and its size, not just its status.
        assertEquals(100, loaded.get(2).getProgress());
        assertEquals(3000, loaded.get(2).getTotalSize());

        // A download that the app's end cut off loads as failed.
        manager.startDownload(CDN + "sample.mp4", "Four", "Four.mp4", "4h");
        // Four is queued or running when the manager is dropped; it sits at index 3 after the
        // three earlier items.
        newStart();
        assertEquals(DownloadItem.Status.FAILED, manager.getDownloadList().get(3).getStatus());
    }

    @Test
    public void cancellingTheRunningDownloadStopsItAndDropsItsFile() throws Exception {
        String first = held(2000);
        manager.startDownload(first, "One", "One.mp4", "1h");
        // Two also hits the held server, so it blocks on the same gate.
        manager.startDownload(first.replace("/held.mp4", "/next.mp4"), "Two", "Two.mp4", "2h");
        manager.startDownload(CDN + "sample.mp4", "Three", "Three.mp4", "3h");
        List<DownloadItem> list = manager.getDownloadList();
        DownloadItem one = list.get(0), two = list.get(1), three = list.get(2);
        gate.release();
        assertTrue(AppHost.runUntil(() -> one.getProgress() > 0, 10));

        // Cancelling One mid-transfer promotes Two at once, before One's connection ends.
        manager.cancelAndDelete(one);
        assertEquals(DownloadItem.Status.DOWNLOADING, two.getStatus());
        // The rest of One arrives (the held server then takes Two): One's transfer ends without a trace.
        gate.release();
        // hasQueuedThreads means Two's handler is blocked on the gate, so Two's request arrived
        // after One's file was dropped.
        assertTrue(AppHost.runUntil(() -> gate.hasQueuedThreads() && !new File(downloadDir(), "One.mp4").exists(), 10));
        // A never-true condition just lets a unit of time pass, so a late write of One.mp4 or a
        // stale list entry would show up.
        AppHost.runUntil(() -> false, 1);
        assertEquals(List.of(two, three), list);
        assertEquals(DownloadItem.Status.DOWNLOADING, two.getStatus());
        assertEquals(DownloadItem.Status.QUEUED, three.getStatus());

        // Two permits send both halves of Two.
        gate.release(2);
        assertTrue(AppHost.runUntil(() -> three.getStatus() == DownloadItem.Status.COMPLETED, 10));
        assertEquals(DownloadItem.Status.COMPLETED, two.getStatus());
    }

    @Test
    public void serviceShowsProgressOpensTheListAndStopsWhenNoneDownloads() throws Exception {
        manager.startDownload(held(2000), "One", "One.mp4", "1h");
        // Idling the main looper lets the queued startService call be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Robolectric records the start without running the service, so it is built from that
        // intent and given a start command.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        assertEquals("Preparing download...", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());

        DownloadItem item = manager.getDownloadList().get(0);
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        gate.release();
        assertTrue(AppHost.runUntil(() -> item.getProgress() > 0, 10));
        // 1001 is the id the progress notification is posted and cancelled under.
        Notification progress = shadowOf(notifications).getNotification(1001);
        assertEquals("Downloading: One", shadowOf(progress).getContentTitle());
        // 2000 bytes rounds down to 0 MB on both sides; the percentage matches the item's own
        // progress.
        assertEquals("0 MB / 0 MB (" + item.getProgress() + "%)", shadowOf(progress).getContentText());
        assertEquals(ActivityDownloads.class.getName(),
                shadowOf(progress.contentIntent).getSavedIntent().getComponent().getClassName());

        gate.release();
        // The service stops itself once nothing downloads, also leaving the foreground and
        // removing notification 1001.
        assertTrue(AppHost.runUntil(() -> shadowOf(service).isStoppedBySelf(), 10));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(shadowOf(notifications).getNotification(1001));
    }

    @Test
    public void downloadsScreenListsLivePlaysACompletedOneAndDeletes() {
        ActivityDownloads screen = AppHost.launch(new Intent(app, ActivityDownloads.class));
        View empty = screen.findViewById(R.id.no_downloads);
        RecyclerView rows = screen.findViewById(R.id.downloads_rv);
        // With an empty list the placeholder shows.
        assertEquals(View.VISIBLE, empty.getVisibility());

        manager.startDownload(CDN + "sample.mp4", "Iron Harbor (2024)", "Iron Harbor (2024).mp4", "2h 15m");
        manager.startDownload(CDN + "missing.mp4", "Lost", "Lost.mp4", "1h");
        List<DownloadItem> list = manager.getDownloadList();
        // Waits both for the failure and for the second row to be bound before reading views.
        assertTrue(AppHost.runUntil(() -> list.get(1).getStatus() == DownloadItem.Status.FAILED
                && rows.findViewHolderForAdapterPosition(1) != null, 10));
        assertEquals(View.GONE, empty.getVisibility());
        View done = rows.findViewHolderForAdapterPosition(0).itemView;
        View failed = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Iron Harbor (2024)", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Failed", ((TextView) failed.findViewById(R.id.tv_status)).getText().toString());
        // Failed rows hide their play button.
        assertEquals(View.GONE, failed.findViewById(R.id.btn_play).getVisibility());

        done.findViewById(R.id.btn_play).performClick();
        Intent play = AppHost.nextStarted(screen);
        String path = list.get(0).getLocalPath();
        assertEquals(ActivityDownloadPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(path, play.getStringExtra("video_path"));
        assertEquals("Iron Harbor (2024)", play.getStringExtra("name"));
        // The player stays open while the file exists.
        assertFalse(AppHost.launch(play).isFinishing());

        done.findViewById(R.id.btn_delete).performClick();
        // Deleting removes the file on disk as well as the item.
        assertFalse(new File(path).exists());
        assertEquals(1, list.size());
        // Rows rebind after the removal, so position 0 is awaited before tapping it.
        assertTrue(AppHost.runUntil(() -> rows.findViewHolderForAdapterPosition(0) != null, 5));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The deleted file no longer plays.
        assertTrue(AppHost.launch(play).isFinishing());
        assertEquals("\u274c Video file not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeBadgeShowsWhileADownloadRuns() throws Exception {
        manager.startDownload(held(2000), "One", "One.mp4", "1h");
        // A controller keeps the activity's lifecycle drivable for the pause and resume below.
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();
        // The badge view may appear only after asynchronous setup, so it is awaited before its
        // visibility is read.
        assertTrue(AppHost.runUntil(() -> home.get().findViewById(R.id.notif_badge) != null, 10));
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.notif_badge).getVisibility());

        gate.release(2);
        assertTrue(AppHost.runUntil(() -> !DownloadManager.isDownloading, 10));
        // Pause then resume makes the screen re-read the flag; without it the badge would keep its
        // earlier state.
        home.pause().resume();
        assertEquals(View.GONE, home.get().findViewById(R.id.notif_badge).getVisibility());
    }
}
