/*
 * Robolectric tests of the streaming player and the download player, run against a stored sample
 * catalog and a local HTTP server. Titles are built from the catalog the way the rows build them.
 * They are either opened through the detail screen, with playerFrom following the intent it starts
 * into ActivityPlayer, or handed straight to ActivityPlayer by player(). Assertions read the
 * player's queued URIs and position, the continue-watching entries that pausing writes to
 * SharedPref, and the Firebase view counts that pausing bumps. Constants are static and shared by
 * every test, so setUp and tearDown reset the fields these tests change.
 */
package com.bravivio.streamflix2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.activities.ActivityDownloadPlayer;
import com.bravivio.streamflix2.activities.ActivityMovieDetail;
import com.bravivio.streamflix2.activities.ActivityPlayer;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.bravivio.streamflix2.utils.TrackSelectionDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Base that player() puts into the three link constants; every expected URI is built from it,
     * so a movie file resolves to CDN + "movies/" + file.
     */
    private static final String CDN = "https://cdn.media-hub.example/";
    /**
     * Local video served for each episode and copied for the download test; the download test
     * expects a 10_000 ms duration from it, and the seek positions below assume that length.
     */
    private static final Path SAMPLE = Path.of("stubs/standin/data/cdn.media-hub.example/movies/sample.mp4");
    /**
     * Key the tests expect title(4), the catalog's series, to carry; season() writes its episodes
     * and view count under Data/SHOW.
     */
    private static final String SHOW = "chilflix-1736000000";

    private SharedPref pref;

    @Before
    public void setUp() throws Exception {
        // Clearing the request log lets a test check which paths were fetched; nulling movies_link
        // lets detail() wait until the detail screen sets it again.
        AppHost.server().requests.clear();
        Constants.movies_link = null;
        pref = new SharedPref(RuntimeEnvironment.getApplication());
        // Stores the catalog's "data" array as the app's catalog, which title() reads back by
        // index.
        pref.setData(new JSONObject(Files.readString(Path.of("stubs/standin/data/api.catalog.example/data.json")))
                .getJSONArray("data").toString());
    }

    @After
    public void tearDown() {
        AppHost.server().clear();
        FirebaseDatabase.reset();
        // Constants.premium is static, so a test that turns it on would otherwise leak into the
        // next one.
        Constants.premium = false;
    }

    /** The catalog title at index, as the rows hand it to the detail screen. */
    private Movie title(int index) throws Exception {
        // Tools.addData appends the parsed Movie to this fresh list, which is why the title is
        // always at index 0.
        List<Movie> list = new ArrayList<>();
        Tools.addData(new Movie(), new JSONArray(pref.getData()).getJSONObject(index), list);
        return list.get(0);
    }

    private static ActivityController<ActivityMovieDetail> detail(Movie movie) {
        // setup() runs create, start and resume, so the detail screen begins loading at once.
        ActivityController<ActivityMovieDetail> detail = Robolectric.buildActivity(ActivityMovieDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMovieDetail.class).putExtra("movie", movie)).setup();
        // A user taps a moment after the screen is filled (taps in the first second are ignored).
        AppHost.runUntil(() -> SystemClock.elapsedRealtime() > 1000 && Constants.movies_link != null
                && ((TextView) detail.get().findViewById(R.id.movie_btn)).getText().length() > 0, 10);
        // The wait ends only when all three hold: more than 1000 ms of clock, a non-null
        // movies_link and play-button text. It gives up after 10.
        return detail;
    }

    /** Opens the player that from started, as the system does, leaving from paused beneath it. */
    private static ActivityController<ActivityPlayer> playerFrom(ActivityController<?> from) {
        // One-element array so the lambda can hand out the intent it finds.
        Intent[] intent = new Intent[1];
        // Polls for up to 2 for the next intent the caller started.
        AppHost.runUntil(() -> (intent[0] = AppHost.nextStarted(from.get())) != null, 2);
        // The caller is paused before the player is built, matching the order the system uses. The
        // player gets the exact intent and extras the caller sent.
        from.pause();
        return Robolectric.buildActivity(ActivityPlayer.class, intent[0]).setup();
    }

    private static ActivityController<ActivityPlayer> player(Movie movie, boolean isMv, int ep) {
        // player() skips the detail screen, so it sets all three link bases itself; season is
        // fixed at 1.
        Constants.movies_link = CDN + "movies/";
        Constants.tv_link = CDN + "tv/";
        Constants.premium_link = CDN + "premium/";
        return Robolectric.buildActivity(ActivityPlayer.class, new Intent(RuntimeEnvironment.getApplication(), ActivityPlayer.class)
                .putExtra("movie", movie).putExtra("isMv", isMv).putExtra("ep", ep).putExtra("season", 1)).setup();
    }

    private static Player playerOf(Activity activity, int view) {
        // Reads the player attached to the given StyledPlayerView id.
        return ((StyledPlayerView) activity.findViewById(view)).getPlayer();
    }

    private static List<String> uris(Player player) {
        List<String> uris = new ArrayList<>();
        // Collects every media item's URI in queue order, so an assertion compares the whole
        // playlist, not just the current item.
        for (int i = 0; i < player.getMediaItemCount(); i++) {
            uris.add(player.getMediaItemAt(i).localConfiguration.uri.toString());
        }
        return uris;
    }

    /** The continue-watching entry stored for key, or null. */
    private JSONObject recent(String key) throws Exception {
        // getRec returns null before anything is saved, so that case reads as an empty list. The
        // first entry whose moviekey matches is returned.
        JSONArray rec = new JSONArray(pref.getRec() == null ? "[]" : pref.getRec());
        for (int i = 0; i < rec.length(); i++) {
            if (rec.getJSONObject(i).getString("moviekey").equals(key)) return rec.getJSONObject(i);
        }
        return null;
    }

    private static long views(String key) {
        Long[] views = new Long[1];
        // Reads the count once; the callback stores it and runUntil waits for up to 2 for it to
        // arrive.
        FirebaseDatabase.getInstance().getReference("Data/" + key + "/movieviews").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                views[0] = snapshot.getValue(Long.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        AppHost.runUntil(() -> views[0] != null, 2);
        return views[0];
    }

    /** A season of three episodes whose links need encoding (listed as the detail screen lists them), their files on the stand-in. */
    private static void season() throws Exception {
        // The episode lists are static and may still hold an earlier test's season, so they are
        // emptied before three are added.
        Constants.epNames.clear();
        Constants.eplinks.clear();
        for (int i = 0; i < 3; i++) {
            Constants.epNames.add("Ep " + (i + 1));
            // Each link holds a slash and a space. Test two expects the player to turn "s1/e
            // 1.mp4" into "tv/s1%2Fe+1.mp4".
            Constants.eplinks.add("s1/e " + (i + 1) + ".mp4");
            FirebaseDatabase.getInstance().getReference("Data/" + SHOW + "/seasons/1/episodes/" + i + "/name").setValue("Ep " + (i + 1));
            FirebaseDatabase.getInstance().getReference("Data/" + SHOW + "/seasons/1/episodes/" + i + "/link").setValue("s1/e " + (i + 1) + ".mp4");
            // Served at the decoded path "/tv/s1/e+N.mp4", which is the path the encoded link
            // requests.
            AppHost.server().put("cdn.media-hub.example", "/tv/s1/e+" + (i + 1) + ".mp4", Files.readAllBytes(SAMPLE), "video/mp4");
        }
        // Starts the series at 5 views so one paused episode is expected to show 6.
        FirebaseDatabase.getInstance().getReference("Data/" + SHOW + "/movieviews").setValue(5);
    }

    @Test
    public void playButtonStreamsTheMovieAndPauseSavesItAndAViewThenResumeSeeksBack() throws Exception {
        Movie movie = title(0);
        // 12 before playback; one pause is expected to make it 13.
        FirebaseDatabase.getInstance().getReference("Data/" + movie.getMoviekey() + "/movieviews").setValue(12);
        ActivityController<ActivityMovieDetail> detail = detail(movie);
        detail.get().findViewById(R.id.movie_btn).performClick();
        ActivityController<ActivityPlayer> playing = playerFrom(detail);
        Player player = playerOf(playing.get(), R.id.idExoPlayerVIew);

        assertEquals(List.of(CDN + "movies/sample.mp4"), uris(player));
        // Waits for more than 1500 ms of playback so the pause that follows passes the
        // past-one-second save rule.
        assertTrue(AppHost.runUntil(() -> player.getCurrentPosition() > 1500, 10));
        assertEquals("Iron Harbor (2024)", playing.get().getSupportActionBar().getTitle());
        // Pausing the player writes the continue-watching entry and adds one view.
        playing.pause();
        JSONObject entry = recent(movie.getMoviekey());
        long saved = entry.getLong("moviecurrentpostion");
        assertTrue(saved > 1500);
        assertFalse(entry.getBoolean("isTV"));
        assertEquals(13, views(movie.getMoviekey()));
        // Leaving the player releases it.
        playing.stop().destroy();
        // After destroy the player is expected to report STATE_IDLE.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        // Back on the detail screen, play now resumes where the pause left off.
        detail.resume();
        TextView play = detail.get().findViewById(R.id.movie_btn);
        assertTrue(AppHost.runUntil(() -> play.getText().toString().equals("Resume"), 5));
        play.performClick();
        // The new player is expected to start at the saved position, within 300 ms.
        assertEquals(saved, playerOf(playerFrom(detail).get(), R.id.idExoPlayerVIew).getCurrentPosition(), 300);
    }

    @Test
    public void episodeTapPlaysTheSeasonFromThatEpisodeAndPauseSavesSeasonAndEpisode() throws Exception {
        season();
        ActivityController<ActivityMovieDetail> detail = detail(title(4));
        RecyclerView episodes = detail.get().findViewById(R.id.ep_rv);
        assertTrue(AppHost.runUntil(() -> episodes.getChildCount() == 3, 5));
        // The row's ripple wrapper hands the click to the episode view inside it.
        ((MaterialRippleLayout) episodes.findViewHolderForAdapterPosition(1).itemView).getChildView().performClick();
        ActivityController<ActivityPlayer> playing = playerFrom(detail);
        Player player = playerOf(playing.get(), R.id.idExoPlayerVIew);

        // The whole season is queued in order, not just the tapped episode.
        assertEquals(List.of(CDN + "tv/s1%2Fe+1.mp4", CDN + "tv/s1%2Fe+2.mp4", CDN + "tv/s1%2Fe+3.mp4"), uris(player));
        // Playback starts on the tapped episode, index 1.
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertTrue(AppHost.runUntil(() -> player.getCurrentPosition() > 1500, 10));
        // The server log records the decoded path, showing the encoded link reached the episode's
        // file.
        assertTrue(AppHost.server().requests.contains("cdn.media-hub.example/tv/s1/e+2.mp4"));
        // Episode title, show name and season form the action-bar title.
        assertEquals("Ep 2 - Seoul Midnight - S1", playing.get().getSupportActionBar().getTitle());
        playing.pause();
        JSONObject entry = recent(SHOW);
        assertTrue(entry.getBoolean("isTV"));
        // rec_ep keeps the zero-based index, so "Ep 2" is saved as 1.
        assertEquals(1, entry.getInt("rec_ep"));
        assertEquals(1, entry.getInt("rec_season"));
        assertEquals(6, views(SHOW));
    }

    @Test
    public void pauseSavesOnlyWithContinueWatchingOnPastOneSecondAndDropsMoviesPast97Percent() throws Exception {
        Movie movie = title(1);
        FirebaseDatabase.getInstance().getReference("Data/" + movie.getMoviekey() + "/movieviews").setValue(1);
        // Seeds an entry at 5000 ms; an unchanged 5000 after a pause proves that nothing was
        // saved.
        pref.setRec("[{\"moviekey\":\"" + movie.getMoviekey() + "\",\"moviecurrentpostion\":5000}]");
        ActivityController<ActivityPlayer> playing = player(movie, true, 0);
        Player player = playerOf(playing.get(), R.id.idExoPlayerVIew);
        // Waits for STATE_READY so the seeks below land in loaded media.
        assertTrue(AppHost.runUntil(() -> player.getPlaybackState() == Player.STATE_READY, 10));

        // Continue watching turned off in the settings: nothing is saved.
        pref.setCW(false);
        // 3000 ms would be saved if continue watching were on.
        player.seekTo(3000);
        playing.pause();
        assertEquals(5000, recent(movie.getMoviekey()).getLong("moviecurrentpostion"));
        pref.setCW(true);
        playing.resume();
        // Within the first second nothing is saved (the stored entry stays as it was).
        player.seekTo(500);
        playing.pause();
        assertEquals(5000, recent(movie.getMoviekey()).getLong("moviecurrentpostion"));
        // Watched past 97 %: the movie leaves continue watching.
        playing.resume();
        // On the 10_000 ms file, 9_850 ms is 98.5 %. That is above 97 %, so the movie's entry is
        // removed.
        player.seekTo(9_850);
        playing.pause();
        assertNull(recent(movie.getMoviekey()));

        // A series stays, at its last episode's end too.
        season();
        // Episode index 2 is the last of the three.
        ActivityController<ActivityPlayer> show = player(title(4), false, 2);
        Player episodes = playerOf(show.get(), R.id.idExoPlayerVIew);
        assertTrue(AppHost.runUntil(() -> episodes.getPlaybackState() == Player.STATE_READY, 10));
        // 9_900 ms is 99 %, but a series entry is kept and still records rec_ep 2.
        episodes.seekTo(9_900);
        show.pause();
        assertEquals(2, recent(SHOW).getInt("rec_ep"));
    }

    @Test
    public void premiumTypePremiumStreamsFromThePremiumLink() throws Exception {
        // Premium needs both the flag and a type; type "basic" still streams from the movies link.
        Constants.premium = true;
        pref.setPremiumType("basic");
        assertEquals(List.of(CDN + "movies/sample.mp4"), uris(playerOf(player(title(0), true, 0).get(), R.id.idExoPlayerVIew)));
        pref.setPremiumType("premium");
        // Only type "premium" switches movies to premium_link.
        assertEquals(List.of(CDN + "premium/sample.mp4"), uris(playerOf(player(title(0), true, 0).get(), R.id.idExoPlayerVIew)));
        // Episode links go to the premium link as they are.
        season();
        Player show = playerOf(player(title(4), false, 0).get(), R.id.idExoPlayerVIew);
        // Unlike tv links, these keep the raw slash and space.
        assertEquals(List.of(CDN + "premium/s1/e 1.mp4", CDN + "premium/s1/e 2.mp4", CDN + "premium/s1/e 3.mp4"), uris(show));
    }

    @Test
    public void trackButtonOpensTheTrackDialogPausedAndFitCropToggles() throws Exception {
        ActivityPlayer activity = player(title(0), true, 0).get();
        Player player = playerOf(activity, R.id.idExoPlayerVIew);
        // Waits until the tracks are known, so the dialog has something to list.
        assertTrue(AppHost.runUntil(() -> TrackSelectionDialog.willHaveContent(player), 10));

        activity.findViewById(R.id.select_tracks_button).performClick();
        assertTrue(AppHost.runUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty(), 2));
        // The track dialog is the only fragment, so it is taken at index 0.
        Dialog dialog = ((TrackSelectionDialog) activity.getSupportFragmentManager().getFragments().get(0)).getDialog();
        assertTrue(dialog.isShowing());
        // Opening the dialog pauses playback; cancelling it resumes.
        assertFalse(player.getPlayWhenReady());
        dialog.findViewById(R.id.track_selection_dialog_cancel_button).performClick();
        assertTrue(AppHost.runUntil(player::getPlayWhenReady, 2));
        assertFalse(dialog.isShowing());

        StyledPlayerView view = activity.findViewById(R.id.idExoPlayerVIew);
        // The fit/crop toggle shows its mode name in the player's error-message view.
        TextView word = view.findViewById(com.google.android.exoplayer2.ui.R.id.exo_error_message);
        activity.findViewById(R.id.exo_aspect_ratio).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.getResizeMode());
        assertEquals("Crop", word.getText().toString());
        assertEquals(View.VISIBLE, word.getVisibility());
        // The label hides itself again within 3.
        assertTrue(AppHost.runUntil(() -> word.getVisibility() == View.GONE, 3));
        activity.findViewById(R.id.exo_aspect_ratio).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.getResizeMode());
        assertEquals("Fit", word.getText().toString());
    }

    /** ActivityDownloadPlayer as the downloads list opens it for a file. */
    private static ActivityController<ActivityDownloadPlayer> downloadPlayer(File file) {
        // The downloads list passes the file path as "video_path" and the title as "name".
        return Robolectric.buildActivity(ActivityDownloadPlayer.class, new Intent(RuntimeEnvironment.getApplication(), ActivityDownloadPlayer.class)
                .putExtra("video_path", file.getPath()).putExtra("name", "Iron Harbor (2024)")).setup();
    }

    @Test
    public void downloadPlayerPlaysTheFileOrSaysItIsMissing() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "iron-harbor.mp4");
        Files.copy(SAMPLE, file.toPath());
        ActivityController<ActivityDownloadPlayer> playing = downloadPlayer(file);
        Player player = playerOf(playing.get(), R.id.idExoPlayerVIewDl);
        assertEquals(List.of("file://" + file.getPath()), uris(player));
        // Ready, with the sample's full 10_000 ms duration read from the file.
        assertTrue(AppHost.runUntil(() -> player.getPlaybackState() == Player.STATE_READY && player.getDuration() == 10_000, 10));
        assertEquals("Iron Harbor (2024)", playing.get().getSupportActionBar().getTitle());
        // Leaving the player releases it.
        playing.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        // With the file gone, opening the same path shows the not-found toast and finishes the
        // screen.
        file.delete();
        ActivityDownloadPlayer activity = downloadPlayer(file).get();
        assertEquals("\u274c Video file not found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
