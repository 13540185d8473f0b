/*
 * Tests of the settings screen, the image-cache setting's effect on Glide's disk cache, and the
 * links that About, Donate, the drawer and the welcome dialog start. Notification taps and shared
 * title links are followed through the splash to home and the detail screen. Each link check taps
 * a view and reads the next intent the activity started; helpers unwrap choosers and email
 * selectors. setUp stores the sample catalog as the splash would, so home and detail can find
 * titles. tearDown resets the static notification flags that a notification open sets.
 */
package com.bravivio.streamflix2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bravivio.streamflix2.activities.ActivityAbout;
import com.bravivio.streamflix2.activities.ActivityDonate;
import com.bravivio.streamflix2.activities.ActivityHome;
import com.bravivio.streamflix2.activities.ActivityMovieDetail;
import com.bravivio.streamflix2.activities.ActivitySettings;
import com.bravivio.streamflix2.activities.ActivitySplash;
import com.bravivio.streamflix2.activities.ActivityTrailer;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.onesignal.IntentGeneratorForAttachingToNotifications;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

/** Settings, About, Donate, the drawer's and welcome dialog's links, notification opens and shared links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLinksNotificationsTest {

    /**
     * A shared-app message is expected to end with this link.
     */
    private static final String APP_LINK = "https://app-host.example/app";
    /**
     * The store page that the rate rows are expected to open.
     */
    private static final String STORE = "market://details?id=com.bravivio.streamflix2";
    private SharedPref pref;

    /** The sample catalog, as the splash stores it. */
    static JSONArray catalog() throws Exception {
        return new JSONObject(Files.readString(Path.of("stubs/standin/data/api.catalog.example/data.json"))).getJSONArray("data");
    }

    @Before
    public void laterRun() throws Exception {
        AppHost.server();
        // Stores the catalog through Tools.setData, as the splash does, so notification and link
        // opens can find the title.
        Tools.setData(catalog().toString(), RuntimeEnvironment.getApplication());
        pref = new SharedPref(RuntimeEnvironment.getApplication());
        // Stored with the intro flag off before any screen opens.
        pref.setIntro(false);
    }

    @After
    public void tearDown() {
        // These Constants flags are static; a notification open sets them, and left on they would
        // send later tests down the notification paths.
        Constants.IsNotification = false;
        Constants.NotificationTrailer = false;
        Constants.NotificationUpdates = false;
    }

    private static <T extends Activity> T open(Class<T> type) {
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The page the next started intent views. */
    private static String link(Activity from) {
        // The data URI of the started view intent, compared with the expected page.
        return AppHost.nextStarted(from).getDataString();
    }

    /** The intent the next started chooser offers. */
    private static Intent chosen(Activity from) {
        Intent chooser = AppHost.nextStarted(from);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the intent it offers in EXTRA_INTENT, which holds the extras worth
        // checking.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertEmail(Activity from) {
        Intent email = chosen(from);
        assertArrayEquals(new String[]{"support@mailbox.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mailto: selector limits the chooser to apps that send email.
        assertEquals("mailto:", email.getSelector().getDataString());
    }

    private static String started(Activity from) {
        return AppHost.nextStarted(from).getComponent().getClassName();
    }

    /** Home, once the splash opened through this intent has opened it. */
    private static ActivityHome homeFrom(Intent intent) {
        ActivitySplash splash = AppHost.launch(intent);
        Intent[] next = new Intent[1];
        // The splash starts home only after its own work; the lambda captures that intent within
        // 10.
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.nextStarted(splash)) != null, 10));
        return AppHost.launch(next[0]);
    }

    /** Taps a OneSignal notification with this data (on its button actionId, if any), and follows the app it opens to home. */
    private static ActivityHome openNotification(JSONObject data, String actionId) throws Exception {
        // OneSignal keeps its payload under "custom" as a JSON string, with "i" as the
        // notification id and "a" as the extra data. putOpt drops a null, so a call without data
        // or actionId leaves those keys out.
        JSONObject custom = new JSONObject().put("i", "6a3e1d0c-5b7f-4e2a-9c1d-0f8b2a4c6e81").putOpt("a", data);
        JSONObject payload = new JSONObject().put("custom", custom.toString()).putOpt("actionId", actionId);
        // Builds the same base intent OneSignal attaches to a notification; action_button is true
        // only when a button id is given.
        Intent tap = new IntentGeneratorForAttachingToNotifications(RuntimeEnvironment.getApplication()).getNewBaseIntent(1)
                .putExtra("onesignalData", payload.toString()).putExtra("action_button", actionId != null);
        // The notification activity starts the app's splash, which is followed on to home.
        return homeFrom(AppHost.nextStarted(AppHost.launch(tap)));
    }

    private static void assertDetailOpens(ActivityHome home, String title) {
        ActivityMovieDetail detail = AppHost.launch(AppHost.nextInApp(home));
        TextView name = detail.findViewById(R.id.movie_title);
        // The detail screen fills its title asynchronously, so it is polled for up to 10.
        assertTrue(AppHost.runUntil(() -> name.getText().toString().equals(title), 10));
    }

    @Test
    public void settingsShowAndStoreEachSettingAndThePickedRingtone() {
        ActivitySettings settings = open(ActivitySettings.class);
        int[] switches = {R.id.switch_push_notif, R.id.switch_vibrate, R.id.switch_image_cache, R.id.switch_cw};
        // Two switches are tapped directly and two through their rows. All four reading false
        // afterwards means each tap turned a stored setting off.
        settings.findViewById(R.id.switch_push_notif).performClick();
        settings.findViewById(R.id.switch_vibrate).performClick();
        settings.findViewById(R.id.lyt_img_cache).performClick();
        settings.findViewById(R.id.lyt_cw).performClick();
        assertFalse(pref.getPushNotification() || pref.getVibration() || pref.getImageCache() || pref.getCW());

        settings.findViewById(R.id.lyt_ringtone).performClick();
        Intent picker = AppHost.nextStarted(settings);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // Returns a picked URI as the system ringtone picker would; the screen stores it as a
        // string.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), pref.getRingtone());

        // A fresh settings screen must read the stored values, so every switch shows off.
        ActivitySettings again = open(ActivitySettings.class);
        for (int id : switches) {
            assertFalse(((SwitchCompat) again.findViewById(id)).isChecked());
        }
    }

    /** Whether Tools.loadImage, with the image-cache setting as given, leaves the poster in Glide's disk cache. */
    private static boolean posterCached(boolean imageCache, String poster) {
        new SharedPref(RuntimeEnvironment.getApplication()).setImageCache(imageCache);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A fixed size gives Glide a target to load into.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 150));
        Tools.loadImage(RuntimeEnvironment.getApplication(), "https://image.tmdb.org/t/p/w342/" + poster, view);
        // Shown faded in, as only a loaded image is (not the error icon).
        assertTrue(AppHost.runUntil(() -> view.getDrawable() instanceof TransitionDrawable, 10));
        // Glide's disk-cache files end in ".0", so at least one such file means the poster was
        // kept on disk.
        String[] cached = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()).list((dir, name) -> name.endsWith(".0"));
        return cached.length > 0;
    }

    @Test
    public void imageCacheSettingDecidesWhetherLoadedImagesAreKeptOnDisk() {
        // A fresh Glide, on this test's cache folder, with no image of earlier tests in memory.
        Glide.tearDown();
        assertFalse(posterCached(false, "red.png"));
        assertTrue(posterCached(true, "green.png"));

        // An image that fails on each try ends on the info icon.
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 150));
        // An image the server does not have, so each load attempt fails.
        Tools.loadImage(RuntimeEnvironment.getApplication(), "https://image.tmdb.org/t/p/w342/missing.png", view);
        assertTrue(AppHost.runUntil(() -> view.getDrawable() != null
                && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.ic_info, 10));
    }

    @Test
    public void aboutShowsTheVersionOpensItsLinksAndALongPressUnlocksTheApp() {
        pref.setTest(true);
        ActivityAbout about = open(ActivityAbout.class);
        // The version line shows versionName, then versionCode in brackets.
        assertEquals("1 (1)", ((TextView) about.findViewById(R.id.app_version_txt)).getText().toString());
        int[] rows = {R.id.link_fb, R.id.link_ig, R.id.link_tw, R.id.lyt_policies, R.id.lyt_terms, R.id.lyt_more_app};
        int[] urls = {R.string.facebook_url, R.string.instagram_url, R.string.twitter_url, R.string.privacy_policy_url,
                R.string.terms_url, R.string.more_app_url};
        // Each About row opens the URL from its matching string resource.
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            assertEquals(about.getString(urls[i]), link(about));
        }
        about.findViewById(R.id.lyt_rate_this).performClick();
        assertEquals(STORE, link(about));
        about.findViewById(R.id.lyt_contact_us).performClick();
        assertEmail(about);

        // The long press is checked only after home opens, where the test flag is expected to read
        // false.
        about.findViewById(R.id.version_lo).performLongClick();
        open(ActivityHome.class);
        assertFalse(pref.getTest());
    }

    @Test
    public void drawerAndWelcomeDialogLinksAndDonateButtons() {
        pref.setNote(false);
        ActivityHome home = open(ActivityHome.class);
        home.findViewById(R.id.nav_menu_share).performClick();
        // The shared text ends with the app link.
        assertTrue(chosen(home).getStringExtra(Intent.EXTRA_TEXT).endsWith(APP_LINK));
        home.findViewById(R.id.nav_menu_rate).performClick();
        assertEquals(STORE, link(home));
        home.findViewById(R.id.nav_menu_contact).performClick();
        assertEmail(home);
        home.findViewById(R.id.nav_menu_settings).performClick();
        assertEquals(ActivitySettings.class.getName(), started(home));
        home.findViewById(R.id.nav_menu_about).performClick();
        assertEquals(ActivityAbout.class.getName(), started(home));
        home.findViewById(R.id.nav_menu_donate).performClick();
        // The donate screen is launched from the intent the drawer started, so its buttons can be
        // tapped.
        ActivityDonate donate = AppHost.launch(AppHost.nextStarted(home));
        donate.findViewById(R.id.int_btn).performClick();
        assertEquals(donate.getString(R.string.donate_url), link(donate));
        donate.findViewById(R.id.patreon).performClick();
        assertEquals(donate.getString(R.string.patreon_url), link(donate));

        // The daily welcome dialog.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10));
        // Its share, Instagram and WhatsApp channel buttons open the same targets as the drawer
        // and the string resources.
        Dialog welcome = ShadowDialog.getLatestDialog();
        welcome.findViewById(R.id.bt_share).performClick();
        assertTrue(chosen(home).getStringExtra(Intent.EXTRA_TEXT).endsWith(APP_LINK));
        welcome.findViewById(R.id.bt_ig).performClick();
        assertEquals(home.getString(R.string.instagram_url), link(home));
        welcome.findViewById(R.id.bt_wc).performClick();
        assertEquals(home.getString(R.string.whatsappchannel_url), link(home));
    }

    @Test
    public void notificationWithATitleOpensItsDetailFromHome() throws Exception {
        // Catalog entry 0 is "Iron Harbor"; a notification carrying it opens its detail from home.
        assertDetailOpens(openNotification(catalog().getJSONObject(0), null), "Iron Harbor");
    }

    @Test
    public void notificationTrailerActionOpensTheTitlesTrailer() throws Exception {
        // With action id "trailer", home opens the detail, which then starts ActivityTrailer with
        // the title's trailer id as "tid".
        ActivityHome home = openNotification(catalog().getJSONObject(0), "trailer");
        ActivityMovieDetail detail = AppHost.launch(AppHost.nextInApp(home));
        Intent trailer = AppHost.nextStarted(detail);
        assertEquals(ActivityTrailer.class.getName(), trailer.getComponent().getClassName());
        assertEquals("Xq3vT7pLm2A", trailer.getStringExtra("tid"));
    }

    @Test
    public void notificationWithoutDataOpensTheUpdatesTab() throws Exception {
        // A notification with no data selects the updates tab and shows the fragment tagged "4".
        ActivityHome home = openNotification(null, null);
        BottomNavigationView bar = home.findViewById(R.id.bottom_bar);
        assertTrue(AppHost.runUntil(() -> bar.getSelectedItemId() == R.id.tab_updates, 10));
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("4").isHidden());
    }

    @Test
    public void sharedTitleLinkOpensItsDetailAndAnUnknownOneIsNotFound() {
        Intent link = new Intent(Intent.ACTION_VIEW).setClass(RuntimeEnvironment.getApplication(), ActivitySplash.class);
        // The last path segment of a title link is looked up in the catalog; this one opens "Iron
        // Harbor".
        assertDetailOpens(homeFrom(link.setData(Uri.parse("https://media-hub.example/title/1735689600"))), "Iron Harbor");

        // An id that matches no title makes the splash show a not-found toast.
        AppHost.launch(link.setData(Uri.parse("https://media-hub.example/title/1")));
        assertEquals("Error!\nTitle Not Found", ShadowToast.getTextOfLatestToast());
    }
}
