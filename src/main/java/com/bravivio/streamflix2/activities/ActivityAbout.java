/*
 * Shows the About screen: app version, social and policy links, contact, rating and more-apps
 * entries. It also shows an interstitial ad when leaving, paced by a shared counter. A long press
 * on the version row stores a flag through SharedPref and shows a toast. Opening the screen as a
 * premium user resets the ad counter. onBackPressed is where the counter is read and raised, and
 * both the toolbar arrow and the system back key pass through it.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.ActivityAboutBinding;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.cleversolutions.ads.AdCallback;

import java.util.Objects;

import www.sanju.motiontoast.MotionToast;
import www.sanju.motiontoast.MotionToastStyle;

public class ActivityAbout extends AppCompatActivity {

    /**
     * Callback from Tools.interstitial, passed to showInterstitial when leaving. It stays null
     * until onCreate sets it.
     */
    AdCallback adCallback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Called after setContentView so that the content view it adjusts already exists.
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here
        // and the later calls use it without a null check.
        Objects.requireNonNull(getSupportActionBar()).setTitle("About");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_24dp);
        setUpAppVersion();
        adCallback = Tools.interstitial(this);
        findViewById(R.id.version_lo).setLongClickable(true);
        // The stored flag only takes effect later; the toast asks the user to restart the app.
        findViewById(R.id.version_lo).setOnLongClickListener(view -> {
            MotionToast.Companion.darkToast(
                    ActivityAbout.this,
                    "Done!",
                    "You have unclocked the app. Restart the app to get full access",
                    MotionToastStyle.SUCCESS,
                    MotionToast.GRAVITY_BOTTOM,
                    MotionToast.LONG_DURATION,
                    ResourcesCompat.getFont(this, R.font.helvetica_regular));
            new SharedPref(getApplicationContext()).setCustomRG(true);
            // Returning false leaves the long press unconsumed, so the row's normal click handling
            // can still run when the finger is released.
            return false;
        });
        // Resetting to zero on every open means a premium user has to go back adView times before
        // the threshold check can pass again.
        if (Constants.premium) {
            Constants.adcounter = 0;
        }
    }

    /**
     * Picks the target from the clicked view's id. Most entries open a URL string resource in the
     * browser, contact composes an email, and rating opens the store. Unknown ids do nothing.
     */
    public void onClickLayout(View view) {
        switch (view.getId()) {
            case R.id.link_fb:
                Tools.directLinkToBrowser(ActivityAbout.this, getResources().getString(R.string.facebook_url));
                break;
            case R.id.link_ig:
                Tools.directLinkToBrowser(ActivityAbout.this, getResources().getString(R.string.instagram_url));
                break;
            case R.id.link_tw:
                Tools.directLinkToBrowser(ActivityAbout.this, getResources().getString(R.string.twitter_url));
                break;
            case R.id.lyt_contact_us:
                Tools.composeEmail(ActivityAbout.this);
                break;
            case R.id.lyt_more_app:
                // Goes through this class's startActivity override, so it also gets the fade
                // transition.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app_url))));
                break;
            case R.id.lyt_policies:
                Tools.directLinkToBrowser(ActivityAbout.this, getResources().getString(R.string.privacy_policy_url));
                break;
            case R.id.lyt_rate_this:
                Tools.gotoPlayStore(ActivityAbout.this);
                break;
            case R.id.lyt_terms:
                Tools.directLinkToBrowser(ActivityAbout.this, getResources().getString(R.string.terms_url));
                break;
            default:
                break;
        }
    }

    /**
     * show app version
     */
    private void setUpAppVersion() {
        ((TextView) findViewById(R.id.app_version_txt)).setText(Tools.getVersionNamePlain(this) + " (" + Tools.getVersionCode(this) + ")");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sends the toolbar arrow through the same ad-pacing logic as the system back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Example with adView at 3: backs taken with the counter at 0, 1 and 2 only raise it and
        // close. At 3 or above, a ready interstitial is shown; otherwise the screen closes without
        // changing the counter. Nothing here resets the counter after an ad.
        if (Constants.adcounter >= Constants.adView) {
            if (Constants.manager.isInterstitialReady()) {
                Constants.manager.showInterstitial(this, adCallback);
                // On this path the activity is not finished here; it stays open while the ad runs.
                return;
            }
            finish();
        } else {
            Constants.adcounter++;
            finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Must follow the launch call directly to replace the default transition with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade when this screen closes, whichever path led to finish.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
