/*
 * Robolectric smoke tests open several screens through an explicit intent, let the main looper
 * run, and check the views each screen fills on start. The open helper builds the intent from
 * alternating key and value strings and launches it through AppHost. The cases cover the intro,
 * genre list, search, downloads, settings, donate and the requests and reports tabs. Some cases
 * prepare shared state first: the genre case stores the sample catalog, the downloads check
 * empties the download list, and the requests case resets the database.
 */
package com.bravivio.streamflix2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bravivio.streamflix2.activities.ActivityDonate;
import com.bravivio.streamflix2.activities.ActivityDownloads;
import com.bravivio.streamflix2.activities.ActivityHome;
import com.bravivio.streamflix2.activities.ActivityIntro;
import com.bravivio.streamflix2.activities.ActivityMovie;
import com.bravivio.streamflix2.activities.ActivityRequestsReports;
import com.bravivio.streamflix2.activities.ActivitySearch;
import com.bravivio.streamflix2.activities.ActivitySettings;
import com.bravivio.streamflix2.downloader.DownloadManager;
import com.bravivio.streamflix2.utils.Tools;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Each activity added to the first commit opens through the intent its caller builds, with its views filled. */
@RunWith(RobolectricTestRunner.class)
public class NewActivitiesTest {

    /**
     * extras must have an even length, since each key is read together with the value that follows
     * it.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = AppHost.launch(intent);
        // Idling the main looper runs what the screen posted while starting, so its views are
        // filled before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void introShowsItsSlidesAndItsLastStepOpensHome() {
        ActivityIntro intro = open(ActivityIntro.class);
        ViewPager2 pager = intro.findViewById(R.id.view_pager);
        // There are three slides, so three presses of next walk past the last one.
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals("Watch Anywhere", AppHost.text(intro, R.id.title));

        for (int i = 0; i < 3; i++) {
            intro.findViewById(R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final press starts home and finishes the intro.
        assertEquals(ActivityHome.class.getName(), AppHost.nextStarted(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void genreListShowsTheMatchingTitlesNewestFirst() throws Exception {
        // FragmentHome's "Action & Adventure" button.
        Tools.setData(SettingsLinksNotificationsTest.catalog().toString(), RuntimeEnvironment.getApplication());
        // title sets the toolbar text and genre_name picks the titles whose genre holds Action.
        ActivityMovie movie = open(ActivityMovie.class, "title", "Action & Adventure", "genre_name", "Action");

        assertEquals("Action & Adventure", movie.getSupportActionBar().getTitle());
        RecyclerView grid = movie.findViewById(R.id.rv_movie);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.movie_name_gr)).getText().toString());
        }
        // The order is compared as shown, not sorted, since newest first is the rule being
        // checked.
        assertEquals(List.of("Orbit Garden", "Iron Harbor", "Desert Relay"), names);
    }

    @Test
    public void searchDownloadsSettingsDonateAndRequestsOpenWithTheirViews() {
        ActivitySearch search = open(ActivitySearch.class);
        assertNotNull(search.findViewById(R.id.et_search));
        assertNotNull(search.findViewById(R.id.search_rv));

        // The download list lives in a shared singleton, so it is emptied to make the empty-state
        // view show.
        DownloadManager.getInstance(RuntimeEnvironment.getApplication()).getDownloadList().clear();
        ActivityDownloads downloads = open(ActivityDownloads.class);
        assertEquals("Downloads", downloads.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.no_downloads).getVisibility());
        assertEquals(View.GONE, downloads.findViewById(R.id.downloads_rv).getVisibility());

        ActivitySettings settings = open(ActivitySettings.class);
        // All four switches start checked with fresh preferences.
        for (int id : new int[]{R.id.switch_push_notif, R.id.switch_vibrate, R.id.switch_image_cache, R.id.switch_cw}) {
            assertTrue(((SwitchCompat) settings.findViewById(id)).isChecked());
        }
        assertEquals("Default", AppHost.text(settings, R.id.ringtone));

        AppCompatActivity donate = open(ActivityDonate.class);
        assertEquals("Donate", donate.getSupportActionBar().getTitle());
        assertNotNull(donate.findViewById(R.id.int_btn));
        assertNotNull(donate.findViewById(R.id.patreon));

        // A fresh database holds no requests, so the empty-state view shows.
        FirebaseDatabase.reset();
        ActivityRequestsReports requests = open(ActivityRequestsReports.class);
        TabLayout tabs = requests.findViewById(R.id.tab_layout);
        assertEquals("Requests", tabs.getTabAt(0).getText());
        assertEquals("Reports", tabs.getTabAt(1).getText());
        assertEquals(View.VISIBLE, requests.findViewById(R.id.no_requests).getVisibility());
    }
}
