/*
 * Sets up app-wide services when the process starts. It forces the dark theme, starts OneSignal
 * push and tags this install, and registers a handler that runs when the user opens a
 * notification. Firebase and its offline database cache come next, then the ad mediation manager
 * is built. The notification handler and the ad setup leave their results only in static fields of
 * Constants: a Movie, several boolean flags, a trailer id and the manager. Other code reads those
 * fields later.
 */
package com.bravivio.streamflix2;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.Constants;
import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;
import com.cleversolutions.ads.android.CAS;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.onesignal.OSNotificationAction;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class ThisApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Overrides the system light or dark setting for every activity in the process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.sendTag("app", "chilflix");

        // Runs when the user opens a notification. A notification without additional data only
        // raises NotificationUpdates. Otherwise its keys fill a new Movie; optString and optLong
        // give default values instead of throwing when a key is missing.
        OneSignal.setNotificationOpenedHandler(result -> {
            OSNotificationAction.ActionType actionType = result.getAction().getType();
            JSONObject data = result.getNotification().getAdditionalData();

            if (data != null) {
                Movie movie = new Movie();
                movie.moviebanner = data.optString("moviebanner");
                movie.moviedesc = data.optString("moviedesc");
                movie.movieduration = data.optString("movieduration");
                movie.movieimdb = data.optString("movieimdb");
                movie.movieinfo = data.optString("movieinfo");
                movie.movielink = data.optString("movielink");
                movie.moviekey = data.optString("moviekey");
                movie.moviename = data.optString("moviename");
                movie.movieposter = data.optString("movieposter");
                movie.movietrailer = data.optString("movietrailer");
                movie.movieyear = data.optString("movieyear");
                movie.movierating = data.optLong("movierating");

                // The movie is stored before the action is inspected, so it is set even when none
                // of the flags below changes.
                Constants.movie = movie;

                // ActionTaken means a notification button was pressed. The "movie" button raises
                // IsNotification, and "trailer" stores the trailer id and raises
                // NotificationTrailer. Any other button id raises no flag, while a plain tap on
                // the notification body raises IsNotification.
                if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                    if (result.getAction().getActionId().equals("movie")) {
                        Constants.IsNotification = true;
                    } else if (result.getAction().getActionId().equals("trailer")) {
                        Constants.TID = data.optString("movietrailer");
                        Constants.NotificationTrailer = true;
                    }
                } else {
                    Constants.IsNotification = true;
                }
            } else {
                Constants.NotificationUpdates = true;
            }
        });

        FirebaseApp.initializeApp(this);

        FirebaseAnalytics.getInstance(this);
        // Firebase requires persistence to be switched on before the database instance is used for
        // anything else, so this call has to stay ahead of any database access.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        MultiDex.install(this);
        // Stores the manager statically; activities check it for a ready interstitial when
        // deciding whether to show an ad.
        Constants.manager = getAdManager();
    }

    /**
     * Builds a CAS mediation manager for interstitial and rewarded ads and starts its
     * initialization with this application as context. The completion listener runs once setup
     * finishes and only reads values from the config.
     */
    public MediationManager getAdManager() {
        return CAS.buildManager()
                // Set your CAS ID
                .withCasId("YOUR_CAS_ID")
                // Set initial completion listener
                .withCompletionListener(config -> {
                    config.getError();
                    config.getCountryCode();
                    config.isConsentRequired();
                    config.getManager();
                })
                .withAdTypes(AdType.Interstitial, AdType.Rewarded)
                // Initialization Ad Manager
                .initialize(this);
    }
}
