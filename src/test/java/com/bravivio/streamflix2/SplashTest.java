/*
 * Drives ActivitySplash under Robolectric against the AppHost server and checks where its start-up
 * leads. Each test sets the server's answers, builds the activity with setup(), then polls
 * AppHost.runUntil until a condition holds: either a next Intent has been started or a dialog has
 * appeared. The first test checks a normal first run, which ends on ActivityIntro with the results
 * saved in SharedPref. The second walks the error dialogs through two Retry taps.
 */
package com.bravivio.streamflix2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bravivio.streamflix2.activities.ActivityIntro;
import com.bravivio.streamflix2.activities.ActivitySplash;
import com.bravivio.streamflix2.utils.SharedPref;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Both tests change what the shared server answers, so it is cleared after each one.
     */
    @After
    public void tearDown() {
        AppHost.server().clear();
    }

    /**
     * The one-element array lets the lambda hand back the Intent it found, since a lambda may only
     * capture effectively final locals. The result is null if nothing was started before the limit
     * ran out.
     */
    private static Intent nextAfter(ActivitySplash splash) {
        Intent[] next = new Intent[1];
        AppHost.runUntil(() -> (next[0] = AppHost.nextStarted(splash)) != null, 10);
        return next[0];
    }

    @Test
    public void firstRunStoresTheCatalogAndCountryThenOpensTheIntro() throws Exception {
        // Set before the activity is built, so the country saved at start-up can be checked below.
        AppHost.server().setCountry("PK");
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();

        Intent next = nextAfter(splash);
        assertEquals(ActivityIntro.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started the intro.
        assertTrue(splash.isFinishing());
        SharedPref pref = new SharedPref(splash);
        assertFalse(pref.getIntro());
        // The saved catalog must parse as a JSON array, here with 10 entries.
        assertEquals(10, new JSONArray(pref.getData()).length());
        assertEquals("PK", pref.getCountry());
        assertFalse(pref.getTest());
    }

    @Test
    public void failedConnectivityProbeOrCatalogOffersExitAndRetry() {
        // A null answer for the probe's host makes the connectivity check fail.
        AppHost.server().put("www.google.com", "/", null, null);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();

        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Network Error!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Not cancelable, so the user must pick Exit or Retry.
        assertFalse(shadowOf(dialog).isCancelable());

        // Retry once the network is back, while the catalog fails: the first run offers to try again.
        AppHost.server().clear();
        // Only the catalog now fails, so the next dialog must be the catalog error and not the
        // network one.
        AppHost.server().put("api.catalog.example", "/data.json", null, null);
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a new dialog to replace the first one, not for the first one to show again.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != dialog, 10));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Could Not Load The Catalog. Please Try Again.",
                ((TextView) again.findViewById(android.R.id.message)).getText().toString());

        // Retry once the catalog answers: the first run goes on to the intro.
        AppHost.server().clear();
        // With the server cleared, Retry must now carry the first run through to the intro.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ActivityIntro.class.getName(), nextAfter(splash).getComponent().getClassName());
    }
}
