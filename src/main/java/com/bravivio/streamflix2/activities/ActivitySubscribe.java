/*
 * Shows a subscription page in a web view, loaded from the "sub_url" extra, and treats navigation
 * to either of two checkout result URLs as a completed purchase. On that event it writes device
 * info, plan type and a 30-day expiry under the signed-in user's node in the Users tree. It also
 * stores the same expiry and type in SharedPref and restarts the app two seconds later. Lifecycle
 * events and activity results are passed on to the web view.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import im.delight.android.webview.AdvancedWebView;

import www.sanju.motiontoast.MotionToast;
import www.sanju.motiontoast.MotionToastStyle;

public class ActivitySubscribe extends AppCompatActivity implements AdvancedWebView.Listener {

    private String deviceUID;
    private DatabaseReference mDatabase;
    private AdvancedWebView mWebView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        // Fix padding issue in Android 15 and above
        Tools.fixPaddingAndroid15(getWindow() ,findViewById(android.R.id.content));
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Users");
        deviceUID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // WebView
        mWebView = findViewById(R.id.webview);
        // Registers this activity for the page callbacks below; mixed HTTP content inside HTTPS
        // pages is refused.
        mWebView.setListener(this, this);
        mWebView.setMixedContentAllowed(false);
        // Requires extras holding "sub_url"; the "sub_type" extra is read later, when a purchase
        // completes.
        mWebView.loadUrl(getIntent().getExtras().getString("sub_url"));
        MotionToast.Companion.darkToast(this, "Subscription", "Loading Please Wait!",
                MotionToastStyle.INFO,
                MotionToast.GRAVITY_BOTTOM,
                MotionToast.LONG_DURATION,
                ResourcesCompat.getFont(this, R.font.helvetica_regular));
    }

    @Override protected void onResume() {
        super.onResume();
        // The web view resumes after the activity, and pauses and is destroyed before it,
        // mirroring the activity's own lifecycle.
        mWebView.onResume();
    }

    @Override protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override protected void onDestroy() {
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Lets the web view receive results of activities it started.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Backing out shows the cancel toast and then closes the screen as usual, with nothing
     * written.
     */
    @Override public void onBackPressed() {
        MotionToast.Companion.darkToast(this, "Subscription", "Subscription Canceled",
                MotionToastStyle.ERROR,
                MotionToast.GRAVITY_BOTTOM,
                MotionToast.LONG_DURATION,
                ResourcesCompat.getFont(this, R.font.helvetica_regular));
        super.onBackPressed();
    }

    @Override public void onPageStarted(String url, Bitmap favicon) {
        // Matched by exact string when a page starts loading, so a trailing slash or a query
        // string on the result URL does not count.
        if (url.equals("https://payments.checkout.example/basic") || url.equals("https://payments.checkout.example/premium")) {
            // Expiry in Unix seconds: 2592000 s is 30 days, e.g. a current time of 1,000,000 s
            // gives 3,592,000.
            long sub = (System.currentTimeMillis() / 1000) + 2592000;
            MotionToast.Companion.darkToast(this, "Subscription", "Subscription Successful",
                    MotionToastStyle.SUCCESS,
                    MotionToast.GRAVITY_BOTTOM,
                    MotionToast.LONG_DURATION,
                    ResourcesCompat.getFont(this, R.font.helvetica_regular));
            // The three writes below go to the child named by the current user's uid.
            mDatabase = mDatabase.child(FirebaseAuth.getInstance().getUid());
            mDatabase.child("info").setValue(Tools.getDeviceName());
            mDatabase.child("type").setValue(getIntent().getExtras().getString("sub_type"));
            mDatabase.child("premium").setValue(sub);
            SharedPref mSharedPref = new SharedPref(this);
            mSharedPref.setPremium(sub);
            mSharedPref.setPremiumType(getIntent().getExtras().getString("sub_type"));
            final Handler handler = new Handler(Looper.getMainLooper());
            // The restart runs on the main thread 2000 ms after the success toast.
            handler.postDelayed(() -> Tools.restartApp(this), 2000);
        }

    }

    /**
     * This and the remaining callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
