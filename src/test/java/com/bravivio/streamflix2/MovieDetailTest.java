/*
 * Robolectric tests drive the title detail screen end to end. Each case stores the sample catalog
 * from a JSON file, points Constants.movie at one title and launches the screen through AppHost.
 * It then waits for the shimmer placeholder to go away before checking views, dialogs, started
 * intents and database writes. TV cases first write seasons and episodes under Data in the
 * Firebase database so the episode list has something to load. reset clears the shared static
 * state the screen reads and writes: stubbed server responses, the database, the signed-in user,
 * the ad count, the premium flag and the download link.
 */
package com.bravivio.streamflix2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.activities.ActivityMovieDetail;
import com.bravivio.streamflix2.activities.ActivityPlayer;
import com.bravivio.streamflix2.activities.ActivityTrailer;
import com.bravivio.streamflix2.downloader.DownloadManager;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.balysv.materialripple.MaterialRippleLayout;
import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.MediationManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {

    /**
     * Catalog keys of the movie and the TV title in the sample data file; movie matches them
     * against each entry's moviekey field.
     */
    private static final String MOVIE = "chilflix-1735689600";
    private static final String TV = "chilflix-1736000000";

    /**
     * Runs on both sides of every case because the screen keeps its state in static Constants
     * fields and shared singletons, so a case starts clean and leaves nothing behind.
     */
    @Before
    @After
    public void reset() {
        AppHost.server().clear();
        FirebaseDatabase.reset();
        FirebaseAuth.getInstance().signOut();
        // adcounter counts plays and downloads that went ahead without an ad; the play cases count
        // it up from zero.
        Constants.adcounter = 0;
        Constants.premium = false;
        // The cases wait for download_link to become non-null to know the screen has fetched its
        // download link.
        Constants.download_link = null;
    }

    /** Stores the sample catalog as the splash does and opens one title as the splash's deep link does. */
    private static ActivityMovieDetail open(String key) throws Exception {
        // Both statics must be set before launch, because the intent built below carries no
        // extras.
        Constants.movie = movie(key);
        Constants.IsNotification = true;
        // loaded blocks until the placeholder is hidden, so callers never see a half-built screen.
        return loaded(AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMovieDetail.class)));
    }

    /** Stores the sample catalog as the splash does and gives its title with that key. */
    private static Movie movie(String key) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The path is relative to the working directory, so the suite has to run from the folder
        // that holds stubs.
        JSONArray data = new JSONObject(Files.readString(Path.of("stubs/standin/data/api.catalog.example/data.json")))
                .getJSONArray("data");
        Tools.setData(data.toString(), app);
        List<Movie> found = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getString("moviekey").equals(key)) {
                // addData fills a fresh Movie from the matching JSON entry and appends it to
                // found; a duplicated key would add a second entry, but only the first is
                // returned.
                Tools.addData(new Movie(), data.getJSONObject(i), found);
            }
        }
        // Throws IndexOutOfBoundsException when no entry has the key, so a wrong key fails the
        // case at once.
        return found.get(0);
    }

    /** Opens the TV title with two seasons of two episodes in the database. */
    private static ActivityMovieDetail openTv() throws Exception {
        // Seasons are numbered from 1 and episodes from 0 in the database path, while names and
        // links count episodes from 1. For example, s=2 and e=0 writes seasons/2/episodes/0 with
        // name S2E1 and link s2e1.mp4.
        for (int s = 1; s <= 2; s++) {
            for (int e = 0; e < 2; e++) {
                FirebaseDatabase.getInstance().getReference("Data").child(TV).child("seasons/" + s + "/episodes/" + e)
                        .setValue(Map.of("name", "S" + s + "E" + (e + 1), "link", "s" + s + "e" + (e + 1) + ".mp4",
                                "runtime", 45, "overview", "Episode", "still_path", "red.png", "vote_average", 8.5));
            }
        }
        // The episodes are written before opening because loaded waits on the placeholder, which
        // the episodes dismiss for a TV title.
        return open(TV);
    }

    private static ActivityMovieDetail loaded(ActivityMovieDetail detail) {
        // Polls until the shimmer is GONE, with the last argument bounding the wait; assertTrue
        // turns a timeout into a failure instead of a screen checked half-loaded.
        assertTrue(AppHost.runUntil(() -> detail.findViewById(R.id.shimmer_md).getVisibility() == View.GONE, 30));
        return detail;
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both give false; an id missing from the
        // layout throws a NullPointerException.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Lets a second press pass the screen's one-second guard against double taps. */
    private static void click(View view) {
        // Advancing the main looper's clock by a full second first puts this press past the guard
        // window of the previous one; idle afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A list cell's ripple wrapper hands its click listener to the cell it wraps.
        (view instanceof MaterialRippleLayout ? ((ViewGroup) view).getChildAt(0) : view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(RecyclerView rv, int nameId) {
        List<String> names = new ArrayList<>();
        // Reads only attached children, so cells not laid out are absent; the order follows the
        // child order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private static int icon(Activity a) {
        // Compares by the resource id the drawable was created from, because Drawable instances
        // have no useful equality.
        return shadowOf(((ImageView) a.findViewById(R.id.fav_icn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void movieShowsItsFieldsAndDetailsAndOpensARelatedTitle() throws Exception {
        ActivityMovieDetail detail = open(MOVIE);

        assertEquals("Iron Harbor", AppHost.text(detail, R.id.movie_title));
        assertEquals("2024", AppHost.text(detail, R.id.movie_year));
        assertEquals("2h 15m", AppHost.text(detail, R.id.movie_duration));
        assertEquals("Action/Drama", AppHost.text(detail, R.id.movie_info));
        assertEquals("English", AppHost.text(detail, R.id.movie_ol));
        assertEquals("2024-06-20", AppHost.text(detail, R.id.movie_rd));
        assertEquals("$40 Million", AppHost.text(detail, R.id.movie_bd));
        assertEquals("$95 Million", AppHost.text(detail, R.id.movie_revn));
        assertEquals("Director", AppHost.text(detail, R.id.director_heading));
        assertEquals("Tom Berg", AppHost.text(detail, R.id.movie_director));
        // Cast names come back in the list's child order.
        assertEquals(List.of("Ada Marsh", "Ravi Kapoor", "Min-jun Seo"), names(detail.findViewById(R.id.cast_rv), R.id.movie_name_on));
        assertTrue(shown(detail, R.id.view_movie_detail) && shown(detail, R.id.tmdb_info) && shown(detail, R.id.download_btn));

        // The related row lists the titles whose info holds "Action"; a tap opens one.
        RecyclerView related = detail.findViewById(R.id.more_rv_1);
        List<String> titles = names(related, R.id.movie_name_gr);
        // Sorted before comparing so the row's order does not matter; the open title itself is
        // among its related titles.
        assertEquals(List.of("Desert Relay", "Iron Harbor", "Orbit Garden"), titles.stream().sorted().toList());
        // (A movie: a TV title with no seasons stored keeps its spinner, as the screen is written.)
        click(related.getChildAt(titles.indexOf("Orbit Garden")));
        // Robolectric does not start the next activity itself, so the case takes the intent the
        // tap queued and launches it.
        ActivityMovieDetail other = loaded(AppHost.launch(AppHost.next(detail)));
        assertEquals("Orbit Garden", AppHost.text(other, R.id.movie_title));
    }

    @Test
    public void moneyShowsNaForZeroAndHidesWhenBothAreZero() throws Exception {
        // format scales by thousands: 1,234,567 gives 1.2 Million with one decimal, and 15,000
        // gives 15 K.
        assertEquals("1.2 Million", ActivityMovieDetail.format(1_234_567));
        assertEquals("15 K", ActivityMovieDetail.format(15_000));
        // A template with %d for the budget and %s for the crew array; revenue is fixed at 0 so
        // the N/A path runs.
        String movie = "{\"id\":910001,\"original_title\":\"Iron Harbor\",\"original_language\":\"en\","
                + "\"release_date\":\"2024-06-20\",\"budget\":%d,\"revenue\":0,\"credits\":{\"cast\":[],\"crew\":%s}}";
        // Overrides the lookup for id 910001 with a budget of 150,000,000 and two Director crew
        // entries, so the heading turns plural and the names join with a comma.
        AppHost.server().put("api.themoviedb.org", "/3/movie/910001", String.format(movie, 150_000_000,
                "[{\"original_name\":\"A\",\"job\":\"Director\"},{\"original_name\":\"B\",\"job\":\"Director\"}]")
                .getBytes(StandardCharsets.UTF_8), "application/json");
        ActivityMovieDetail detail = open(MOVIE);
        assertEquals("$150 Million", AppHost.text(detail, R.id.movie_bd));
        assertEquals("N/A", AppHost.text(detail, R.id.movie_revn));
        assertTrue(shown(detail, R.id.movie_money_view));
        assertEquals("Directors", AppHost.text(detail, R.id.director_heading));
        assertEquals("A, B", AppHost.text(detail, R.id.movie_director));
        // An empty cast array hides the cast list.
        assertFalse(shown(detail, R.id.cast_rv));

        // Second stub: budget and revenue both 0 and no crew, so the money block hides and the
        // director falls back to N/A.
        AppHost.server().put("api.themoviedb.org", "/3/movie/910001",
                String.format(movie, 0, "[]").getBytes(StandardCharsets.UTF_8), "application/json");
        // Reopening builds a new screen, which requests the replaced stub.
        detail = open(MOVIE);
        assertFalse(shown(detail, R.id.movie_money_view));
        assertEquals("N/A", AppHost.text(detail, R.id.movie_director));
    }

    @Test
    public void tvShowsCreatorsAndTheEpisodesOfTheChosenSeason() throws Exception {
        ActivityMovieDetail detail = openTv();

        // The episodes reveal the screen; the creators arrive on their own request.
        assertTrue(AppHost.runUntil(() -> "Creators".equals(AppHost.text(detail, R.id.director_heading)), 10));
        assertEquals("Tom Berg, Ada Marsh", AppHost.text(detail, R.id.movie_director));
        assertEquals("Play Season", AppHost.text(detail, R.id.movie_btn));
        assertTrue(shown(detail, R.id.ep_view_in));
        // A TV title shows neither the whole-title download nor the budget and revenue block.
        assertFalse(shown(detail, R.id.download_btn) || shown(detail, R.id.movie_money_view));
        RecyclerView episodes = detail.findViewById(R.id.ep_rv);
        assertEquals(List.of("S1E1", "S1E2"), names(episodes, R.id.ep_title));
        assertEquals("45m", AppHost.text(detail, R.id.ep_duration));
        // The chosen season's episode links are published in order to Constants.eplinks.
        assertEquals(List.of("s1e1.mp4", "s1e2.mp4"), Constants.eplinks);

        detail.findViewById(R.id.season_btn).performClick();
        // The season button opens a list dialog with one row per stored season.
        AlertDialog seasons = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, seasons.getListView().getCount());
        // Position 1 picks the second season; the clicked view is passed as null and the id as 1.
        seasons.getListView().performItemClick(null, 1, 1);
        assertTrue(AppHost.runUntil(() -> names(episodes, R.id.ep_title).equals(List.of("S2E1", "S2E2")), 5));
        // After the switch, the play button names the new season's first episode.
        assertEquals("Play : S2 E1", AppHost.text(detail, R.id.movie_btn));
        assertEquals("Season 2", AppHost.text(detail, R.id.season_btn));

        // Tapping the second cell passes episode index 1, counted from 0, together with season 2.
        click(episodes.getChildAt(1));
        Intent play = AppHost.next(detail);
        assertEquals(ActivityPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("ep", -1));
        assertEquals(2, play.getIntExtra("season", -1));
    }

    @Test
    public void failedLookupHidesTheDetailsAndStillShowsTheScreen() throws Exception {
        // Registers a null body and content type for the find request of this title's IMDb id; the
        // case then expects the details block to be hidden.
        AppHost.server().put("api.themoviedb.org", "/3/find/tt9100001", null, null);
        ActivityMovieDetail detail = open(MOVIE);
        assertFalse(shown(detail, R.id.tmdb_info));
        // The screen still clears its placeholder and shows its main views, so a failed lookup
        // does not block it.
        assertTrue(shown(detail, R.id.view_movie_detail) && shown(detail, R.id.view_movie_detail_toolbar));
    }

    @Test
    public void favouriteTurnsOnAndOffAndIsCheckedOnOpen() throws Exception {
        ActivityMovieDetail detail = open(MOVIE);
        assertEquals(R.drawable.ic_no_favorite, icon(detail));
        detail.findViewById(R.id.favourite_btn).performClick();
        assertEquals(R.drawable.ic_favorite, icon(detail));
        // Favourites are stored as a JSON array of catalog entries, each identified by moviekey.
        assertEquals(MOVIE, new JSONArray(new SharedPref(detail).getFav()).getJSONObject(0).getString("moviekey"));
        // A snackbar still up, from an earlier screen, leaves with its animation before this one shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Added To Favourite", AppHost.text(detail, com.google.android.material.R.id.snackbar_text));

        // A second screen on the same title reads the stored favourite when it opens, so its icon
        // starts filled.
        ActivityMovieDetail again = open(MOVIE);
        assertEquals(R.drawable.ic_favorite, icon(again));
        again.findViewById(R.id.favourite_btn).performClick();
        assertEquals(R.drawable.ic_no_favorite, icon(again));
        // Removing the only entry leaves an empty JSON array rather than a missing value.
        assertEquals("[]", new SharedPref(again).getFav());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Removed From Favourite", AppHost.text(again, com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void moreSheetSharesTheTitleLinkAndOpensTheImdbPage() throws Exception {
        ActivityMovieDetail detail = open(MOVIE);
        detail.findViewById(R.id.more_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_btn).performClick();
        // Sharing goes through a chooser intent, so the text sits inside the wrapped EXTRA_INTENT.
        Intent share = AppHost.next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch Iron Harbor (2024) In Full HD Now On Streamflix. Checkout Now https://media-hub.example/title/1735689600",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing also dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The dialog is opened again because the share closed it.
        detail.findViewById(R.id.more_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.moreinfo_btn).performClick();
        // The more-info button opens the title's page built from its IMDb id.
        assertEquals("https://www.imdb.com/title/tt9100001/", AppHost.next(detail).getDataString());
    }

    @Test
    public void reportRefusesAnEmptyDescriptionAndWritesPremiumReportsApart() throws Exception {
        ActivityMovieDetail detail = open(MOVIE);
        detail.findViewById(R.id.report_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing send with the field empty shows a message in the dialog and writes nothing.
        dialog.findViewById(R.id.bt_report_content).performClick();
        assertEquals("Enter Error Details", AppHost.text(dialog, R.id.tv_message));
        // An absent Reports node proves no report was written.
        assertFalse(AppHost.read("Reports").exists());

        ((EditText) dialog.findViewById(R.id.et_error_content)).setText("No sound");
        dialog.findViewById(R.id.bt_report_content).performClick();
        // The write completes asynchronously, so the case polls for the success message.
        assertTrue(AppHost.runUntil(() -> AppHost.text(dialog, R.id.tv_message).equals("Report Successful"), 5));
        DataSnapshot report = AppHost.read("Reports").getChildren().iterator().next();
        assertEquals("Iron Harbor", report.child("name").getValue(String.class));
        assertEquals("Movie", report.child("type").getValue(String.class));
        assertEquals("No sound", report.child("error").getValue(String.class));
        // An ordinary report carries no status field.
        assertFalse(report.child("status").exists());

        // A "premium" subscriber's report goes to PremiumReports with its status and account.
        new SharedPref(detail).setPremiumType("premium");
        Constants.premium = true;
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("viewer@mail.example", "secret1");
        detail.findViewById(R.id.report_btn).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        // The premium dialog keeps the report_cr_button view from showing.
        assertFalse(premium.findViewById(R.id.report_cr_button).getVisibility() == View.VISIBLE);
        ((EditText) premium.findViewById(R.id.et_error_content)).setText("Wrong audio");
        premium.findViewById(R.id.bt_report_content).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.text(premium, R.id.tv_message).equals("Report Successful"), 5));
        report = AppHost.read("PremiumReports").getChildren().iterator().next();
        // A premium report starts out pending, with remarks set to N/A.
        assertEquals("pending", report.child("status").getValue(String.class));
        assertEquals("N/A", report.child("remarks").getValue(String.class));
        assertEquals(FirebaseAuth.getInstance().getUid(), report.child("uid").getValue(String.class));
    }

    @Test
    public void trailerOpensTheTrailerScreenWhichLoadsTheIdAfterTheProbe() throws Exception {
        ActivityMovieDetail detail = open(MOVIE);
        // The trailer button starts the trailer screen with the video id in the tid extra.
        detail.findViewById(R.id.trailer_btn).performClick();
        Intent intent = AppHost.next(detail);
        assertEquals(ActivityTrailer.class.getName(), intent.getComponent().getClassName());
        assertEquals("Xq3vT7pLm2A", intent.getStringExtra("tid"));

        ActivityTrailer trailer = AppHost.launch(intent);
        // The system tells the player that a network is up, and the player page reports ready, as on a device.
        ConnectivityManager cm = trailer.getSystemService(ConnectivityManager.class);
        // Every registered network callback is told the active network is available, which the
        // player needs before it loads its page.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The player view builds its WebView internally, so find walks the view tree for it.
        WebView web = find(trailer.findViewById(R.id.youtube_player_view));
        // This is the JavaScript bridge the player page calls; sendReady lets the case raise the
        // page's ready signal itself.
        YouTubePlayerBridge page = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        // The video loads once the probe has answered.
        assertTrue(AppHost.runUntil(() -> page.sendReady()
                && "javascript:loadVideo('Xq3vT7pLm2A',0.0)".equals(shadowOf(web).getLastLoadedUrl()), 10));
        // Once the video has loaded, the progress spinner is no longer shown.
        assertFalse(shown(trailer, R.id.trailer_progress));
    }

    /**
     * Depth-first search that checks view itself first, then returns the first WebView found among
     * its descendants, or null when there is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = find(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    @Test
    public void playAndDownloadGoAheadWithoutAnAdAndCountTowardsIt() throws Exception {
        ActivityMovieDetail detail = open(MOVIE);
        // Three plays in a row each start the player with no ad and raise adcounter by one: 1, 2,
        // then 3.
        for (int n = 1; n <= 3; n++) {
            click(detail.findViewById(R.id.movie_btn));
            Intent play = AppHost.next(detail);
            assertEquals(ActivityPlayer.class.getName(), play.getComponent().getClassName());
            assertEquals(n, (int) Constants.adcounter);
        }
        // The download link arrives on its own request, so the case waits for it before tapping
        // download.
        assertTrue(AppHost.runUntil(() -> Constants.download_link != null, 5));
        click(detail.findViewById(R.id.download_btn));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Downloading Iron Harbor (2024)"));
        // The download is queued in the DownloadManager singleton under the link's URL.
        assertNotNull(DownloadManager.getInstance(detail).findByUrl("https://cdn.media-hub.example/download/sample.mp4"));
        // Waits for the queued download to end before moving on; the wait's result is not checked.
        AppHost.runUntil(() -> !DownloadManager.isDownloading, 10);

        // Premium plays straight away and leaves the count alone.
        Constants.premium = true;
        // With premium set, the play goes straight to the player and adcounter stays at 3.
        click(detail.findViewById(R.id.movie_btn));
        assertEquals(ActivityPlayer.class.getName(), AppHost.next(detail).getComponent().getClassName());
        assertEquals(3, (int) Constants.adcounter);
    }

    /** An ad network whose rewarded ad is always ready, and watched through only when the test says so. */
    private static final class RewardedAds extends MediationManager {
        /**
         * Read on each show, so flipping it between taps changes the outcome of the next ad only.
         */
        boolean watchedThrough;

        @Override
        public boolean isRewardedAdReady() {
            return true;
        }

        @Override
        public void showRewardedAd(Activity activity, AdCallback callback) {
            if (watchedThrough) callback.onComplete();
            callback.onClosed();
        }
    }

    @Test
    public void aRewardedAdWatchedThroughCountsForOnePlayOrDownloadOnly() throws Exception {
        // The original manager is saved and restored in finally, because Constants.manager is
        // shared static state that reset leaves alone.
        MediationManager network = Constants.manager;
        RewardedAds ads = new RewardedAds();
        Constants.manager = ads;
        try {
            ActivityMovieDetail detail = open(MOVIE);
            Constants.adcounter = 2;
            ads.watchedThrough = true;
            // An ad watched to the end lets this play start.
            click(detail.findViewById(R.id.movie_btn));
            assertEquals(ActivityPlayer.class.getName(), AppHost.next(detail).getComponent().getClassName());
            ads.watchedThrough = false;
            click(detail.findViewById(R.id.movie_btn));
            // An ad closed early starts nothing and shows a toast instead.
            assertNull(AppHost.nextStarted(detail));
            assertEquals("Watch!\nPlease watch complete ad to stream!", ShadowToast.getTextOfLatestToast());

            assertTrue(AppHost.runUntil(() -> Constants.download_link != null, 5));
            ads.watchedThrough = true;
            click(detail.findViewById(R.id.download_btn));
            // An ad watched to the end queues the download.
            assertEquals("Download\nAdded to Queue. Downloading Iron Harbor (2024)", ShadowToast.getTextOfLatestToast());
            ads.watchedThrough = false;
            click(detail.findViewById(R.id.download_btn));
            // Each reward covers one action, so the next download with an unfinished ad is
            // refused.
            assertEquals("Watch!\nPlease watch complete ad to Download!", ShadowToast.getTextOfLatestToast());
            AppHost.runUntil(() -> !DownloadManager.isDownloading, 10);
        } finally {
            Constants.manager = network;
        }
    }

    /**
     * Counts the live Volley dispatcher threads of both kinds in the whole JVM; callers compare
     * against a baseline taken earlier.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    @Test
    public void leavingTheDetailEndsItsRequestThreads() throws Exception {
        long before = volleyThreads();
        // A controller is used so the case can drive pause, stop and destroy itself; the title is
        // passed in a movie extra.
        ActivityController<ActivityMovieDetail> detail = Robolectric.buildActivity(ActivityMovieDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMovieDetail.class).putExtra("movie", movie(MOVIE))).setup();
        loaded(detail.get());
        // Waits for the download request so its threads are running before the screen is
        // destroyed.
        assertTrue(AppHost.runUntil(() -> Constants.download_link != null, 5));
        detail.pause().stop().destroy();
        // Destroying the screen has to bring the thread count back to the baseline or below.
        assertTrue(AppHost.runUntil(() -> volleyThreads() <= before, 5));
    }

    @Test
    public void testModeHidesDownloadsAndPlayOpensTheImdbPage() throws Exception {
        // The test flag is saved before opening so the screen reads it at launch.
        new SharedPref(RuntimeEnvironment.getApplication()).setTest(true);
        ActivityMovieDetail detail = open(MOVIE);
        assertFalse(shown(detail, R.id.download_btn));
        detail.findViewById(R.id.movie_btn).performClick();
        assertEquals("https://www.imdb.com/title/tt9100001/", AppHost.next(detail).getDataString());
        // In this mode the TV layout also hides the per-episode download button.
        assertFalse(shown(openTv(), R.id.ep_download_btn));
    }
}
