/*
 * Runs home and browsing against the server from AppHost.server(), which serves the sample catalog
 * and config. The splash loads them and then opens home. A test can replace one served file with
 * server().put. tearDown clears those replacements and the static downloading flag, so the next
 * test sees the sample again. Rows are read by creating and binding adapter items directly, so
 * checks do not depend on layout. Clicks go through the item's first child. The tests cover the
 * drawer and tabs, startup dialogs, the home rows, the lists opened by every "more" button and
 * genre, the updates tab, row limits and search.
 */
package com.bravivio.streamflix2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.activities.ActivityHome;
import com.bravivio.streamflix2.activities.ActivityMovie;
import com.bravivio.streamflix2.activities.ActivityMovieDetail;
import com.bravivio.streamflix2.activities.ActivitySearch;
import com.bravivio.streamflix2.activities.ActivitySplash;
import com.bravivio.streamflix2.downloader.DownloadManager;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Home and browsing from the stand-in server's sample catalog. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Path of the app config on its host. config() serves an edited copy of the sample at this
     * path.
     */
    private static final String CONFIG = "/config/config-app.json";
    /**
     * The ten sample titles in the orders the list screen shows for each sort. Year order and key
     * order differ in their first five titles.
     */
    private static final String BY_YEAR = "Orbit Garden, The Quiet Coast, Iron Harbor, Seoul Midnight, Signal Lost, "
            + "Night Ledger, Harvest Song, Monsoon Letters, Paper Lanterns, Desert Relay";
    private static final String BY_KEY = "The Quiet Coast, Orbit Garden, Signal Lost, Seoul Midnight, Iron Harbor, "
            + "Night Ledger, Harvest Song, Monsoon Letters, Paper Lanterns, Desert Relay";
    private static final String BY_VIEWS = "Paper Lanterns, Seoul Midnight, Night Ledger, The Quiet Coast, "
            + "Monsoon Letters, Signal Lost, Iron Harbor, Harvest Song, Orbit Garden, Desert Relay";
    private static final String BY_RATING = "Paper Lanterns, Seoul Midnight, Night Ledger, The Quiet Coast, "
            + "Iron Harbor, Signal Lost, Monsoon Letters, Orbit Garden, Harvest Song, Desert Relay";
    /** ActivityMovie's list for each extra (genre_name, type, query, or isTV); any other genre is empty. */
    private static final Map<String, String> LISTS = Map.ofEntries(Map.entry("year", BY_YEAR),
            Map.entry("movieyear", BY_YEAR), Map.entry("new", BY_KEY), Map.entry("views", BY_VIEWS),
            Map.entry("movieviews", BY_VIEWS), Map.entry("rating", BY_RATING), Map.entry("movierating", BY_RATING),
            Map.entry("isTV", "The Quiet Coast, Seoul Midnight, Desert Relay"),
            Map.entry("Korean", "Seoul Midnight"), Map.entry("Anime", "Paper Lanterns"),
            Map.entry("Hindi", "Monsoon Letters, Desert Relay"), Map.entry("Punjabi", "Harvest Song"),
            Map.entry("Action", "Orbit Garden, Iron Harbor, Desert Relay"), Map.entry("Crime", "Night Ledger"),
            Map.entry("Drama", "The Quiet Coast, Iron Harbor, Monsoon Letters"),
            Map.entry("Sci-Fi", "Orbit Garden, Signal Lost"), Map.entry("Thriller", "Seoul Midnight, Night Ledger"),
            Map.entry("Romance", "Monsoon Letters"), Map.entry("Adventure", "Desert Relay"),
            Map.entry("Animation", "Paper Lanterns"), Map.entry("Comedy", "Harvest Song"),
            Map.entry("Family", "Harvest Song"), Map.entry("Fantasy", "Paper Lanterns"),
            Map.entry("Horror", "Signal Lost"), Map.entry("Mystery", "The Quiet Coast, Seoul Midnight"));

    @After
    public void tearDown() {
        // Removes files replaced with put, so later tests get the sample catalog and config again.
        AppHost.server().clear();
        // A static flag that a test sets, so it is cleared before the next test.
        DownloadManager.isDownloading = false;
    }

    /** A later run: the splash refreshes the catalog from the server and opens home. */
    private static ActivityController<ActivityHome> home() {
        AppHost.server();
        // Intro turned off, so the splash goes straight on to home once the data is in.
        new SharedPref(RuntimeEnvironment.getApplication()).setIntro(false);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent[] next = new Intent[1];
        // Up to 30 seconds for the splash to fetch and start home; its intent then opens home.
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.nextStarted(splash)) != null, 30));
        return launchHome(next[0]);
    }

    private static ActivityController<ActivityHome> launchHome(Intent intent) {
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class, intent).setup();
        // Drains the started intents so later nextStarted calls see only what the test's own
        // clicks start.
        while (AppHost.nextStarted(home.get()) != null) {
            // the notification permission request
        }
        return home;
    }

    private static void config(String key, Object value) throws Exception {
        // Rebuilt from the sample file on each call, so only the latest key is changed. For
        // example, config("latest", 2) followed by config("newapp", true) serves the sample with
        // only newapp set.
        JSONObject config = new JSONObject(Files.readString(Path.of("stubs/standin/data/api.app-host.example" + CONFIG)));
        AppHost.server().put("api.app-host.example", CONFIG, config.put(key, value).toString().getBytes(), "application/json");
    }

    private static Dialog dialog(int viewId) {
        // The first dialog still showing that holds the view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    /** The row's titles as its adapter binds them. */
    private static List<String> names(RecyclerView rv, int nameId) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(((TextView) item(rv, i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static View item(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // A new holder is made and bound per position, so positions outside the visible part of
        // the row can be read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A tap on the row's item: its ripple wrapper hands clicks to the item's own view. */
    private static void click(RecyclerView rv, int position) {
        ((ViewGroup) item(rv, position)).getChildAt(0).performClick();
    }

    private static void later() {
        // Advances the looper's clock by one second without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void homeDrawerTabsBadgesAndBackTwiceToExit() {
        ActivityController<ActivityHome> controller = home();
        ActivityHome home = controller.get();
        BottomNavigationView bar = home.findViewById(R.id.bottom_bar);
        // The updates badge is set once the catalog has loaded.
        assertTrue(AppHost.runUntil(() -> bar.getBadge(R.id.tab_updates) != null, 30));

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar's image button opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View content = home.findViewById(R.id.content_view);
        // The host draws no frames, so each check draws the window once, letting the drawer slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        View window = home.getWindow().getDecorView();
        assertTrue(AppHost.runUntil(() -> { window.draw(canvas); return drawer.isDrawerOpen(GravityCompat.START); }, 30));
        // While the drawer is open the content is scaled to 0.85 and shifted right; closing it
        // restores a scale of 1.
        assertEquals(0.85f, content.getScaleX(), 0.001f);
        assertTrue(content.getTranslationX() > 0);
        // Back closes the open drawer first instead of leaving home.
        home.onBackPressed();
        assertTrue(AppHost.runUntil(() -> { window.draw(canvas); return !drawer.isDrawerVisible(GravityCompat.START); }, 30));
        assertEquals(1f, content.getScaleX(), 0.001f);
        assertFalse(home.isFinishing());

        home.findViewById(R.id.tab_genre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom tabs' fragments are tagged "1" to "4". Picking genre shows "2" and hides "1".
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("2").isHidden());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        home.findViewById(R.id.tab_updates).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the updates tab removes its badge.
        assertNull(bar.getBadge(R.id.tab_updates));
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("4").isHidden());

        View downloading = home.findViewById(R.id.notif_badge);
        assertEquals(View.GONE, downloading.getVisibility());
        // The downloading badge follows the static flag when home resumes.
        DownloadManager.isDownloading = true;
        controller.pause().resume();
        assertEquals(View.VISIBLE, downloading.getVisibility());

        home.onBackPressed();
        // The first back only warns with a toast; the second one finishes home.
        assertEquals("Exit!\nPress back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** The tags of the tab fragments in the manager, the shown ones first, each marked "+" shown or "-" hidden. */
    private static List<String> tabs(FragmentManager fm) {
        List<String> tabs = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f.getTag() != null && f.getTag().matches("[1-4]")) tabs.add((f.isHidden() ? "-" : "+") + f.getTag());
        }
        // Natural order; "+" sorts before "-", so shown tabs come first.
        tabs.sort(null);
        return tabs;
    }

    @Test
    public void recreatedHomeKeepsOneOfEachTabAndALeftHomeLoadsNothing() {
        ActivityController<ActivityHome> controller = home();
        controller.get().findViewById(R.id.tab_genre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        later();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // After recreation there is still one fragment per tag, and the genre tab picked before
        // stays shown.
        assertEquals(List.of("+2", "-1", "-3", "-4"), tabs(fm));
        controller.get().findViewById(R.id.tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("+1", "-2", "-3", "-4"), tabs(fm));
        // The home tab has its own three inner fragments, tagged "1" to "3".
        assertEquals(List.of("+1", "-2", "-3"), tabs(fm.findFragmentByTag("1").getChildFragmentManager()));

        // Left before its rows are due, home loads none of them once it is gone (the homes'
        // config answers arrive here too, not in a later test).
        launchHome(controller.get().getIntent()).pause().stop().destroy();
        // Two seconds for the pending answers to arrive within this test.
        AppHost.runUntil(() -> false, 2);
    }

    @Test
    public void startupDialogsFollowTheLaunchAndTheConfig() throws Exception {
        // A config of latest 2 brings a non-cancelable update dialog together with the note
        // dialog, but no ad dialog.
        config("latest", 2);
        ActivityHome first = home().get();
        assertTrue(AppHost.runUntil(() -> dialog(R.id.bt_update) != null && dialog(R.id.btn_close_note) != null, 30));
        Dialog update = dialog(R.id.bt_update);
        assertEquals("Update Now", ((TextView) update.findViewById(R.id.bt_update)).getText().toString());
        assertFalse(shadowOf(update).isCancelable());
        assertNull(dialog(R.id.bt_close_ad));
        first.finish();

        // Forgets earlier dialogs so dialog() looks only at this launch's.
        ShadowDialog.reset();
        // Served without latest (config rebuilds from the sample), so this update dialog and the
        // ad dialog come from newapp. Its button opens the new app's store page.
        config("newapp", true);
        ActivityHome second = launchHome(first.getIntent()).get();
        assertTrue(AppHost.runUntil(() -> dialog(R.id.bt_update) != null && dialog(R.id.bt_close_ad) != null, 30));
        dialog(R.id.bt_update).findViewById(R.id.bt_update).performClick();
        assertEquals("market://details?id=com.example.newapp", AppHost.nextStarted(second).getDataString());
        assertNull(dialog(R.id.btn_close_note));
        second.finish();

        ShadowDialog.reset();
        // With only notice set, the notice dialog is the only startup dialog.
        config("notice", true);
        ActivityHome third = launchHome(first.getIntent()).get();
        assertTrue(AppHost.runUntil(() -> dialog(R.id.notice_title) != null, 30));
        // A further second before reading the notice's texts.
        later();
        Dialog notice = dialog(R.id.notice_title);
        assertEquals("Notice", ((TextView) notice.findViewById(R.id.notice_title)).getText().toString());
        assertEquals("The sample catalog is up to date.", ((TextView) notice.findViewById(R.id.notice_desc)).getText().toString());
        assertNull(dialog(R.id.bt_update));
        assertNull(dialog(R.id.bt_close_ad));
        // The config load also leaves the static Constants.movies_link set to the expected base.
        assertEquals("https://cdn.media-hub.example/movies/", Constants.movies_link);
        third.finish();
    }

    @Test
    public void forYouShowsTheConfigBannerRowsAndContinueWatching() throws Exception {
        // The first home saves the configured banner key to prefs, and the second home, launched
        // with the same intent, shows that title.
        config("banner", "chilflix-1733000000");
        ActivityHome first = home().get();
        assertTrue(AppHost.runUntil(() -> "chilflix-1733000000".equals(new SharedPref(first).getBanner()), 30));
        first.finish();

        ActivityController<ActivityHome> controller = launchHome(first.getIntent());
        ActivityHome home = controller.get();
        // Romance is the last row checked, so the wait lasts until its adapter is set.
        assertTrue(AppHost.runUntil(() -> ((RecyclerView) home.findViewById(R.id.rv_romance)).getAdapter() != null, 30));
        assertEquals("Night Ledger", ((TextView) home.findViewById(R.id.home_banner_title)).getText().toString());
        // With no recents stored, the continue-watching row and its more button are hidden.
        assertEquals(View.GONE, home.findViewById(R.id.more_rc).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rv_recent).getVisibility());

        int[] rows = {R.id.rv_trending, R.id.rv_newarrival, R.id.rv_tv, R.id.rv_popular, R.id.rv_toprated,
                R.id.rv_korean, R.id.rv_adult, R.id.rv_hindi, R.id.rv_punjabi, R.id.rv_anime, R.id.rv_action,
                R.id.rv_crime, R.id.rv_drama, R.id.rv_sci, R.id.rv_thriller, R.id.rv_romance};
        StringBuilder counts = new StringBuilder();
        for (int row : rows) {
            counts.append(((RecyclerView) home.findViewById(row)).getAdapter().getItemCount()).append(' ');
        }
        // Item counts in the same order as rows. The adult row is empty, and the others match the
        // sample's genre and TV sets.
        assertEquals("10 10 3 10 10 1 0 2 1 1 3 1 3 2 2 1 ", counts.toString());
        // New Arrival: newest year first, later entries of a year first, not shuffled.
        assertEquals("The Quiet Coast, Orbit Garden, Signal Lost, Seoul Midnight, Iron Harbor, Harvest Song, Night Ledger, "
                + "Monsoon Letters, Paper Lanterns, Desert Relay", String.join(", ", names(home.findViewById(R.id.rv_newarrival), R.id.movie_name_gr)));

        // The banner opens the detail screen for the banner's title.
        home.findViewById(R.id.home_banner).performClick();
        Intent detail = AppHost.nextStarted(home);
        assertEquals(ActivityMovieDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Night Ledger", detail.getParcelableExtra("movie", Movie.class).getMoviename());

        // One recent entry, with a saved position of 60000.
        new SharedPref(home).setRec(new JSONArray().put(new JSONObject().put("moviename", "Iron Harbor")
                .put("movieyear", "2024").put("moviecurrentpostion", 60000)).toString());
        // Resuming reloads the recents from prefs.
        controller.pause().resume();
        RecyclerView recent = home.findViewById(R.id.rv_recent);
        assertTrue(AppHost.runUntil(() -> recent.getVisibility() == View.VISIBLE, 30));
        assertEquals(View.VISIBLE, home.findViewById(R.id.more_rc).getVisibility());
        click(recent, 0);
        Intent resume = AppHost.nextStarted(home);
        // Opening a recent marks the intent with rec and carries the saved position in the movie.
        assertTrue(resume.getBooleanExtra("rec", false));
        assertEquals(60000, resume.getParcelableExtra("movie", Movie.class).getMoviecurrentpostion());
    }

    @Test
    public void moviesAndTvTabsSplitTheCatalogAndFavouritesShowStoredOrEmpty() throws Exception {
        ActivityController<ActivityHome> controller = home();
        ActivityHome home = controller.get();
        RecyclerView tvThriller = home.findViewById(R.id.rv_tv_thriller);
        assertTrue(AppHost.runUntil(() -> tvThriller.getAdapter() != null, 30));
        TabLayout tabs = home.findViewById(R.id.main_tabs);
        // Picking tab 2 hides the home fragment's inner tab "1".
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("1").getChildFragmentManager()
                .findFragmentByTag("1").isHidden());

        // Compared as a set, so only membership is checked, not order.
        assertEquals(Set.of("The Quiet Coast", "Seoul Midnight", "Desert Relay"),
                new HashSet<>(names(home.findViewById(R.id.rv_tv_la), R.id.movie_name_gr)));
        // Seven of the ten sample titles are not TV (three are).
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.rv_mv_po)).getAdapter().getItemCount());
        // The thriller titles split by type: the TV one here, the movie one in the movies tab.
        assertEquals(List.of("Seoul Midnight"), names(tvThriller, R.id.movie_name_gr));
        assertEquals(List.of("Night Ledger"), names(home.findViewById(R.id.rv_mv_thriller), R.id.movie_name_gr));

        home.findViewById(R.id.tab_favourite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty-favourites view shows while no favourites are stored.
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_favourite).getVisibility());
        JSONArray data = new JSONArray(Tools.getData(home));
        // The catalog's first two entries become the favourites, and the list shows them in stored
        // order.
        new SharedPref(home).setFav(new JSONArray().put(data.get(0)).put(data.get(1)).toString());
        controller.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.no_favourite).getVisibility());
        assertEquals(List.of("Night Ledger", "Iron Harbor"), names(home.findViewById(R.id.favourite_rv), R.id.movie_name_ln));
    }

    @Test
    public void updatesTabListsTitlesAddedInTheLastDaysAndBadgesTheirCount() throws Exception {
        JSONObject catalog = new JSONObject(Files.readString(Path.of("stubs/standin/data/api.catalog.example/data.json")));
        JSONArray data = catalog.getJSONArray("data");
        long now = System.currentTimeMillis() / 1000;
        // Keys end in now minus 1, 2 and 4 days, and entry 7 gets a new season from 1 day ago.
        data.getJSONObject(0).put("moviekey", "chilflix-" + (now - 86400));
        data.getJSONObject(1).put("moviekey", "chilflix-" + (now - 2 * 86400));
        data.getJSONObject(2).put("moviekey", "chilflix-" + (now - 4 * 86400));
        data.getJSONObject(7).put("newseason", String.valueOf(now - 86400));
        AppHost.server().put("api.catalog.example", "/data.json", catalog.toString().getBytes(), "application/json");

        ActivityHome home = home().get();
        BottomNavigationView bar = home.findViewById(R.id.bottom_bar);
        assertTrue(AppHost.runUntil(() -> bar.getBadge(R.id.tab_updates) != null, 30));
        // The badge counts 3: the 1- and 2-day titles and the new season. The 4-day title falls
        // outside and is left off.
        assertEquals(3, bar.getBadge(R.id.tab_updates).getNumber());
        home.findViewById(R.id.tab_updates).performClick();
        // The new-season title is listed first, before the two new titles.
        assertEquals(List.of("The Quiet Coast", "Night Ledger", "Iron Harbor"),
                names(home.findViewById(R.id.updates_rv), R.id.movie_name_gr));
    }

    @Test
    public void everyMoreButtonAndGenreOpensItsTitlesInOrder() {
        ActivityHome home = home().get();
        assertTrue(AppHost.runUntil(() -> ((RecyclerView) home.findViewById(R.id.rv_tv_thriller)).getAdapter() != null, 30));
        int[] more = {R.id.more_tn, R.id.more_na, R.id.more_tv, R.id.more_po, R.id.more_tr, R.id.more_korean,
                R.id.more_adult, R.id.more_hindi, R.id.more_punjabi, R.id.more_action, R.id.more_crime,
                R.id.more_drama, R.id.more_sci, R.id.more_thriller, R.id.more_animation, R.id.more_romance,
                R.id.more_mv_la, R.id.more_mv_po, R.id.more_mv_tr, R.id.more_mv_hindi, R.id.more_mv_punjabi,
                R.id.more_mv_action, R.id.more_mv_drama, R.id.more_mv_sci, R.id.more_mv_thriller,
                R.id.more_tv_la, R.id.more_tv_po, R.id.more_tv_tr, R.id.more_tv_hindi,
                R.id.more_tv_action, R.id.more_tv_drama, R.id.more_tv_sci, R.id.more_tv_thriller};
        Set<String> seen = new HashSet<>();
        for (int id : more) {
            later();
            home.findViewById(id).performClick();
            // Each "more" button's list is opened and checked against LISTS.
            opens(AppHost.nextStarted(home), seen);
        }
        // Every genre in the genre tab goes through the same check.
        RecyclerView genres = home.findViewById(R.id.genre_rv);
        for (int i = 0; i < genres.getAdapter().getItemCount(); i++) {
            later();
            click(genres, i);
            opens(AppHost.nextStarted(home), seen);
        }
    }

    /** Opens the list the intent names (once per title and extra) and checks its titles and their order. */
    private static void opens(Intent intent, Set<String> seen) {
        // The key is the first extra found, in this order: genre_name, type, query, then "isTV"
        // when that flag is set. Otherwise it is null.
        String key = intent.getStringExtra("genre_name");
        key = key != null ? key : intent.getStringExtra("type");
        key = key != null ? key : intent.getStringExtra("query");
        key = key != null ? key : intent.getBooleanExtra("isTV", false) ? "isTV" : null;
        // Each pair of key and title is opened once, even when several buttons share it.
        if (!seen.add(key + intent.getStringExtra("title"))) return;
        ActivityMovie movie = AppHost.launch(intent);
        assertEquals(intent.getStringExtra("title"), movie.getSupportActionBar().getTitle());
        // The key is the failure message, so a mismatch names the list that failed.
        assertEquals(key, LISTS.getOrDefault(key, ""), String.join(", ", names(movie.findViewById(R.id.rv_movie), R.id.movie_name_gr)));
    }

    @Test
    public void rowsKeepTheNewestTitlesOfTheirSelection() {
        JSONArray data = new JSONArray();
        for (int i = 0; i < 120; i++) {
            // 120 titles T0 to T119 with years 1900 to 2019 and keys 1000 to 1119. All are Action,
            // and the even ones are TV.
            data.put(new JSONObject(Map.of("moviekey", "chilflix-" + (1000 + i), "moviename", "T" + i, "movieyear", String.valueOf(1900 + i),
                    "movieinfo", "Action", "isTV", i % 2 == 0)));
        }
        Activity activity = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        Tools.setData(data.toString(), activity);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));

        Tools.loadData("new", rv, activity, false);
        // "new" keeps 40 titles, newest first, so T119 leads.
        assertEquals(40, rv.getAdapter().getItemCount());
        assertEquals(List.of("T119", "T118", "T117"), names(rv, R.id.movie_name_gr).subList(0, 3));
        Tools.loadData("Action", rv, activity, true);
        // With the flag set, the Action row keeps the last 40, T80 to T119.
        assertEquals(titles(80, 119, 1), titles(rv));
        Tools.loadData("year", rv, activity, false);
        // The year row keeps 40 titles drawn from T20 to T119; which ones is not fixed here.
        assertTrue(titles(20, 119, 1).containsAll(titles(rv)));
        assertEquals(40, titles(rv).size());
        Tools.loadMainData("Action", rv, activity, true, true);
        // TV only: the 40 newest even titles, T40 to T118.
        assertEquals(titles(40, 118, 2), titles(rv));
        Tools.loadMainData("rating", rv, activity, false, false);
        assertEquals(40, titles(rv).size());
        // Movies only: 40 of the odd titles.
        assertTrue(titles(1, 119, 2).containsAll(titles(rv)));

        Tools.setData("not json", activity);
        RecyclerView broken = new RecyclerView(activity);
        // Data that is not JSON leaves the row without an adapter.
        Tools.loadData("year", broken, activity, false);
        assertNull(broken.getAdapter());
    }

    private static Set<Integer> titles(int from, int to, int step) {
        Set<Integer> set = new HashSet<>();
        // Both ends are included.
        for (int i = from; i <= to; i += step) set.add(i);
        return set;
    }

    private static Set<Integer> titles(RecyclerView rv) {
        Set<Integer> set = new HashSet<>();
        // The number after "T" in each bound title.
        for (String name : names(rv, R.id.movie_name_gr)) set.add(Integer.valueOf(name.substring(1)));
        return set;
    }

    @Test
    public void searchFindsTitlesByNameIgnoringCase() {
        ActivityHome home = home().get();
        shadowOf(home).clickMenuItem(R.id.home_menu_search);
        ActivitySearch search = AppHost.launch(AppHost.nextStarted(home));
        EditText field = search.findViewById(R.id.et_search);
        RecyclerView list = search.findViewById(R.id.search_rv);
        field.setText("AR");
        // "AR" matches ignoring case, and the titles come in this order.
        assertEquals(List.of("Iron Harbor", "Orbit Garden", "Harvest Song"), names(list, R.id.movie_name_ln));
        field.setText("zz");
        assertEquals(0, list.getAdapter().getItemCount());
        field.setText("");
        // An empty query shows nothing rather than the whole catalog.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
