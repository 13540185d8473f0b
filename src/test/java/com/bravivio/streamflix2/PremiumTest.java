/*
 * Tests of the paid tiers and the screens around them. The credits screen prices its plans by the
 * stored country, and its subscribe button routes to sign-in, a pick-a-plan toast or the checkout
 * screen. The checkout web view must grant nothing by itself. Home reads the stored expiry, in
 * epoch seconds, to show premium in the drawer or to clear it here and on the user's database
 * record. The request dialog and the premium requests and reports screen read and write Firebase
 * paths. Firebase auth and database state and the static Constants.premium are reset around each
 * test, and SharedPref carries premium, type and country between screens.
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
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.activities.ActivityCredits;
import com.bravivio.streamflix2.activities.ActivityHome;
import com.bravivio.streamflix2.activities.ActivityRequestsReports;
import com.bravivio.streamflix2.activities.ActivitySignIn;
import com.bravivio.streamflix2.activities.ActivitySubscribe;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.SharedPref;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.skydoves.powerspinner.PowerSpinnerView;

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

import java.util.HashMap;
import java.util.Map;

import im.delight.android.webview.AdvancedWebView;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * Seconds in a day; expiry values are epoch seconds, System.currentTimeMillis() / 1000.
     */
    private static final long DAY = 24 * 60 * 60;
    private SharedPref pref;

    @Before
    public void setUp() {
        AppHost.server();
        // Signing out and resetting the database gives each test no user and empty data.
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.reset();
        Constants.premium = false;
        pref = new SharedPref(RuntimeEnvironment.getApplication());
    }

    /** Premium lives in a static for the whole JVM: no other test may start premium. */
    @After
    public void tearDown() {
        Constants.premium = false;
    }

    /** A new account, signed in, as sign-up leaves it; its uid. */
    private static String signUp() {
        // nanoTime makes each email unique, so repeated sign-ups never collide. The uid read right
        // after is taken as the new account's.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("u" + System.nanoTime() + "@mail.example", "secret1");
        return FirebaseAuth.getInstance().getUid();
    }

    /** The next activity of this app that from started (the system's, such as the permission request, passed by). */
    private static String started(Activity from) {
        Intent intent = AppHost.nextInApp(from);
        // Null when nothing was started, which lets a test assert that a tap opened no screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Home as the splash opens it, over an empty stored catalog. */
    private static ActivityHome home() {
        // An empty catalog gives home nothing to load beyond the drawer and menu.
        new SharedPref(RuntimeEnvironment.getApplication()).setData("[]");
        return Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    @Test
    public void creditsPricesByCountryAndSubscribesOnlySignedInWithAPlan() {
        // BD is priced in BDT and US in dollars, each per 30 days.
        pref.setCountry("BD");
        ActivityCredits credits = Robolectric.buildActivity(ActivityCredits.class).setup().get();
        assertEquals("BDT 149 / 30 Days", AppHost.text(credits, R.id.basic_text));
        assertEquals("BDT 349 / 30 Days", AppHost.text(credits, R.id.premium_text));
        pref.setCountry("US");
        credits = Robolectric.buildActivity(ActivityCredits.class).setup().get();
        assertEquals("$ 1.99 / 30 Days", AppHost.text(credits, R.id.basic_text));
        assertEquals("$ 4.99 / 30 Days", AppHost.text(credits, R.id.premium_text));

        View subscribe = credits.findViewById(R.id.btn_subscribe);
        subscribe.performClick();
        // With no user, subscribe only toasts and starts the sign-in screen.
        assertEquals("Subscription!\nPlease sign in first", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivitySignIn.class.getName(), started(credits));

        signUp();
        subscribe.performClick();
        assertEquals("Subscription!\nPlease select the pack", ShadowToast.getTextOfLatestToast());
        // Signed in but with no plan picked, it toasts and starts nothing.
        assertNull(started(credits));
        RadioButton basic = credits.findViewById(R.id.basic_radio), premium = credits.findViewById(R.id.premium_radio);
        // Tapping a plan's row checks its radio and unchecks the other, so at most one plan is
        // picked.
        credits.findViewById(R.id.basic_sub).performClick();
        assertTrue(basic.isChecked());
        credits.findViewById(R.id.premium_sub).performClick();
        assertTrue(premium.isChecked());
        assertFalse(basic.isChecked());
        subscribe.performClick();
        Intent intent = AppHost.nextStarted(credits);
        assertEquals(ActivitySubscribe.class.getName(), intent.getComponent().getClassName());
        // The premium plan sends its payment link and type "premium" to the checkout screen.
        assertEquals("https://buy.stripe.com/PREMIUM_PAYMENT_LINK", intent.getStringExtra("sub_url"));
        assertEquals("premium", intent.getStringExtra("sub_type"));
    }

    @Test
    public void subscribeLoadsTheCheckoutAndGrantsNothingOfItsOwn() {
        String uid = signUp();
        String url = "https://buy.stripe.com/BASIC_PAYMENT_LINK";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySubscribe.class)
                .putExtra("sub_url", url).putExtra("sub_type", "basic");
        ActivitySubscribe subscribe = AppHost.launch(intent);
        AdvancedWebView web = subscribe.findViewById(R.id.webview);
        // The checkout screen loads exactly the sub_url it was given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Subscription\nLoading Please Wait!", ShadowToast.getTextOfLatestToast());

        // The checkout page itself starting and finishing is no payment.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Simulates the checkout page's own load events.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        // A condition that never holds, so this only lets 2.5 of delayed work run. Afterwards no
        // premium is stored, no Users record exists and nothing is started.
        AppHost.runUntil(() -> false, 2.5);
        assertEquals(0, pref.getPremium());
        assertNull(pref.getPremiumType());
        assertFalse(AppHost.read("Users/" + uid).exists());
        assertNull(started(subscribe));

        // Back cancels the checkout with a toast and finishes the screen.
        subscribe.onBackPressed();
        assertEquals("Subscription\nSubscription Canceled", ShadowToast.getTextOfLatestToast());
        assertTrue(subscribe.isFinishing());
    }

    @Test
    public void storedExpiryShowsPremiumInTheDrawerAndHidesGoPremium() {
        signUp();
        // Three days and an hour ahead shows "Expiring In 3 Days"; the leftover hour is dropped.
        pref.setPremium(System.currentTimeMillis() / 1000 + 3 * DAY + 3600);
        pref.setPremiumType("basic");
        ActivityHome home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.pr_nav_view).getVisibility());
        assertEquals("basic", AppHost.text(home, R.id.pr_type));
        assertEquals("Expiring In 3 Days", AppHost.text(home, R.id.pr_ex));
        // Reading a valid expiry also sets the static premium flag.
        assertTrue(Constants.premium);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The go-premium menu item is hidden while premium is active.
        assertFalse(toolbar.getMenu().findItem(R.id.home_menu_premium).isVisible());

        // A premium user of another type than "premium" still gets the request dialog.
        home.findViewById(R.id.nav_menu_request).performClick();
        // The request nav row starts no screen for this type; it opens the dialog instead.
        assertNull(started(home));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.bt_request).isShown());
    }

    @Test
    public void expiryUnderADayClearsPremiumHereAndOnTheUserRecord() {
        String uid = signUp();
        Map<String, Object> user = new HashMap<>();
        // DAY - 600 leaves just under a day. Home treats that as expired and clears premium.
        long expiry = System.currentTimeMillis() / 1000 + DAY - 600;
        // A field outside premium, kept to show that clearing removes only the premium fields.
        user.put("info", "device");
        user.put("type", "premium");
        user.put("premium", expiry);
        user.put("subDevice", "device");
        FirebaseDatabase.getInstance().getReference("Users/" + uid).setValue(user);
        pref.setPremium(expiry);
        pref.setPremiumType("premium");

        ActivityHome home = home();
        // The stored expiry is reset to 0.
        assertEquals(0, pref.getPremium());
        assertEquals(View.GONE, home.findViewById(R.id.pr_type).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.pr_ex).getVisibility());
        assertFalse(Constants.premium);
        DataSnapshot record = AppHost.read("Users/" + uid);
        assertEquals("device", record.child("info").getValue(String.class));
        // type, premium and subDevice are removed from the record while info stays.
        assertFalse(record.child("type").exists());
        assertFalse(record.child("premium").exists());
        assertFalse(record.child("subDevice").exists());
    }

    @Test
    public void requestDialogRefusesMissingNameAndTypeThenWritesTheRequest() {
        ActivityHome home = home();
        home.findViewById(R.id.nav_menu_request).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View request = dialog.findViewById(R.id.bt_request);
        request.performClick();
        // Validation checks the name first, then the type.
        assertEquals("Please Enter Name", AppHost.text(dialog, R.id.tv_message));
        ((EditText) dialog.findViewById(R.id.et_movie)).setText("Night Train");
        ((EditText) dialog.findViewById(R.id.et_year)).setText("2021");
        request.performClick();
        assertEquals("Please Select type", AppHost.text(dialog, R.id.tv_message));
        // Nothing is written under Requests until both are given.
        assertFalse(AppHost.read("Requests").exists());

        ((PowerSpinnerView) dialog.findViewById(R.id.content_type)).selectItemByIndex(1);
        request.performClick();
        // Idles the main looper so the write's completion can update the message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Request Successful", AppHost.text(dialog, R.id.tv_message));
        DataSnapshot requests = AppHost.read("Requests");
        DataSnapshot written = requests.getChildren().iterator().next();
        assertEquals("Night Train", written.child("name").getValue(String.class));
        assertEquals("2021", written.child("year").getValue(String.class));
        assertEquals("TV-Show", written.child("type").getValue(String.class));
        // Tapping the button again after a successful request closes the dialog.
        request.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void goPremiumInTheMenuAndTheRequestDialogOpensCredits() {
        ActivityHome home = home();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.home_menu_premium).isVisible());
        // Without premium the menu item is visible and opens the credits screen.
        toolbar.getMenu().performIdentifierAction(R.id.home_menu_premium, 0);
        assertEquals(ActivityCredits.class.getName(), started(home));

        home.findViewById(R.id.nav_menu_request).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's go-premium button closes the dialog and opens credits.
        dialog.findViewById(R.id.go_premium_bt).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ActivityCredits.class.getName(), started(home));
    }

    @Test
    public void premiumTypeUserOpensTheirPremiumRequestsAndReports() {
        String uid = signUp();
        // Thirty days ahead with type "premium", so the request row opens the requests and reports
        // screen.
        pref.setPremium(System.currentTimeMillis() / 1000 + 30 * DAY);
        pref.setPremiumType("premium");
        Map<String, Object> mine = new HashMap<>(), other = new HashMap<>();
        mine.put("uid", uid);
        mine.put("name", "Night Train");
        mine.put("year", "2021");
        mine.put("status", "approved");
        mine.put("time", 1700000000L);
        mine.put("remarks", "Added");
        mine.put("type", "Movie");
        // A copy that differs only in uid, to check that both lists keep just the signed-in user's
        // entries.
        other.putAll(mine);
        other.put("uid", "someone-else");
        FirebaseDatabase.getInstance().getReference("PremiumRequests/a").setValue(mine);
        FirebaseDatabase.getInstance().getReference("PremiumRequests/b").setValue(other);
        FirebaseDatabase.getInstance().getReference("PremiumReports/a").setValue(mine);
        FirebaseDatabase.getInstance().getReference("PremiumReports/b").setValue(other);

        ActivityHome home = home();
        home.findViewById(R.id.nav_menu_request).performClick();
        // For this type the request row starts ActivityRequestsReports instead of showing the
        // dialog.
        assertEquals(ActivityRequestsReports.class.getName(), started(home));

        ActivityController<ActivityRequestsReports> controller = Robolectric.buildActivity(ActivityRequestsReports.class,
                new Intent(home, ActivityRequestsReports.class)).setup();
        ActivityRequestsReports screen = controller.get();
        // Waits for the tab's list to be inflated before looking it up.
        AppHost.runUntil(() -> screen.findViewById(R.id.rv_pr_rq) != null, 2);
        RecyclerView requests = screen.findViewById(R.id.rv_pr_rq);
        AppHost.runUntil(() -> requests.getChildCount() == 1, 2);
        // Of the two stored requests only the user's own one is listed.
        assertEquals(1, requests.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.no_requests).getVisibility());
        View item = requests.getChildAt(0);
        assertEquals("Night Train", ((TextView) item.findViewById(R.id.rq_name)).getText().toString());
        // An "approved" status colours the card #0BDA51.
        assertEquals(Color.parseColor("#0BDA51"),
                ((CardView) item.findViewById(R.id.rq_status_card)).getCardBackgroundColor().getDefaultColor());

        // A card takes taps and long presses without acting on them; with the user's last entry
        // removed, the list empties and says so.
        item.performClick();
        item.performLongClick();
        // Removing the entry in the database updates the open list.
        FirebaseDatabase.getInstance().getReference("PremiumRequests/a").removeValue();
        assertTrue(AppHost.runUntil(() -> screen.findViewById(R.id.no_requests).getVisibility() == View.VISIBLE, 2));
        assertEquals(0, requests.getAdapter().getItemCount());

        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppHost.runUntil(() -> screen.findViewById(R.id.rv_pr_rp) != null
                && ((RecyclerView) screen.findViewById(R.id.rv_pr_rp)).getChildCount() == 1, 3);
        RecyclerView reports = screen.findViewById(R.id.rv_pr_rp);
        assertEquals(1, reports.getAdapter().getItemCount());
        reports.getChildAt(0).performClick();
        reports.getChildAt(0).performLongClick();
        FirebaseDatabase.getInstance().getReference("PremiumReports/a").removeValue();
        assertTrue(AppHost.runUntil(() -> screen.findViewById(R.id.no_reports).getVisibility() == View.VISIBLE, 2));
        assertEquals(0, reports.getAdapter().getItemCount());

        // Once the screen is closed its lists no longer follow the database.
        controller.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("PremiumRequests/a").setValue(mine);
        FirebaseDatabase.getInstance().getReference("PremiumReports/a").setValue(mine);
        // A condition that never holds, so this is a fixed half-second wait. Empty lists
        // afterwards show that the listeners were detached on destroy.
        AppHost.runUntil(() -> false, 0.5);
        assertEquals(0, requests.getAdapter().getItemCount());
        assertEquals(0, reports.getAdapter().getItemCount());
    }
}
