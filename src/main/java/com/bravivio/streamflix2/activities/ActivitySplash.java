/*
 * Runs the launch screen once per activity instance, starting from onStart. On the first run, when
 * the intro flag is set, it checks connectivity, looks up the country, downloads the catalog,
 * stores it, clears the intro flag and opens the intro screen. Failures there show a dialog that
 * can retry. On later runs it may match a movie from the launching URI against the stored catalog,
 * refreshes country and catalog in the background, and opens the home screen after two seconds.
 * Every start and finish from this screen uses a fade transition.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.ActivitySplashBinding;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.CountryUtil;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.sanju.motiontoast.MotionToast;
import www.sanju.motiontoast.MotionToastStyle;

public class ActivitySplash extends AppCompatActivity {

    private SharedPref sharedPref;
    private FirebaseAuth firebaseAuth;
    private DatabaseReference mDatabase;
    private FirebaseUser firebaseUser;

    // ISO-2 country codes for which the test flag is set
    private static final Set<String> NOT_TARGETED_COUNTRIES = new HashSet<>(Arrays.asList(
            "AU", "BR", "CA", "CN", "DK",
            "FI", "FR", "DE", "HK", "HU",
            "IS", "IN", "ID", "IE", "IL",
            "IT", "JP", "MX", "NL", "NZ",
            "NO", "PL", "RU", "SG", "ZA",
            "KR", "ES", "SE", "CH", "UA",
            "GB", "US"
    ));

    /**
     * Only sets up the view and helpers; the launch flow itself starts from onStart.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.bravivio.streamflix2.databinding.ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Fix padding issue in Android 15 and above
        Tools.fixPaddingAndroid15(getWindow() ,findViewById(android.R.id.content));
        sharedPref = new SharedPref(this);
        firebaseAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Users");
    }

    /**
     * Chooses the first-run or the returning flow. The first-run branch returns early so next() is
     * not scheduled; that flow leaves the screen through fetchFirst instead, or stays on the error
     * dialog.
     */
    private void process() {
        if (sharedPref.getIntro()) {
            content();
            MotionToast.Companion.darkToast(this, "Setup!", "Please wait, we are setting thing!",
                    MotionToastStyle.WARNING,
                    MotionToast.GRAVITY_BOTTOM,
                    MotionToast.LONG_DURATION,
                    ResourcesCompat.getFont(this, R.font.helvetica_regular));
            return;
        }
        // A deep link is matched only when a catalog is already stored. The last path segment gets
        // the prefix, e.g. a URI ending in /movie/abc gives the key "chilflix-abc"; with no match
        // an error toast shows and the flow still goes on.
        if (sharedPref.getData() != null) {
            final Uri data = getIntent().getData();
            if (data != null) {
                final List<String> parameters = data.getPathSegments();
                if (!fetchdata("chilflix-" + parameters.get(parameters.size() - 1))) {
                    MotionToast.Companion.darkToast(this, "Error!", "Title Not Found", MotionToastStyle.ERROR,
                            MotionToast.GRAVITY_BOTTOM,
                            MotionToast.LONG_DURATION,
                            ResourcesCompat.getFont(this, R.font.helvetica_regular));
                }
            }
        }
        // The refresh is fired and not awaited: home opens after the fixed delay whether or not
        // the new catalog has arrived, and the deep-link lookup above used the catalog stored
        // earlier.
        fetch();
        next();
    }

    // Shows the loading indicator and opens the home screen after 2 seconds
    private void next() {
        findViewById(R.id.splash_loading).setVisibility(View.VISIBLE);
        final Handler handler = new Handler(Looper.getMainLooper());
        // Runs on the main thread 2000 ms later; finish() then removes the splash so Back from
        // home does not return to it.
        handler.postDelayed(() -> {
            startActivity(new Intent(getApplicationContext(), ActivityHome.class)); finish();
        }, 2000);
    }

    // Internet check
    private void content() {
        try {
            // Any successful response to this GET counts as being online and moves on to
            // fetchFirst; any error shows the dialog, whose Retry calls this method again.
            StringRequest connectionCheck = new StringRequest(Request.Method.GET,"https://www.google.com",
                    response -> fetchFirst(),
                    error -> networkError("No Internet Connection. Please Check Your Connection & Try Again."));
            Volley.newRequestQueue(ActivitySplash.this).add(connectionCheck);
        } catch (WindowManager.BadTokenException ignored) {}
    }

    // Offers Exit, or Retry from the internet check; a splash already left has no window for it.
    private void networkError(String message) {
        if (isFinishing()) return;
        new MaterialAlertDialogBuilder(this).setTitle("Network Error!")
                .setMessage(message)
                .setNegativeButton("Exit", (dialog, which) -> finish())
                .setPositiveButton("Retry", (dialog, which) -> content())
                .setCancelable(false).show();
    }

    /**
     * Set on the first onStart and never cleared, so it stays true for this activity instance.
     */
    private boolean started = false;

    @Override protected void onStart() {
        super.onStart();
        // One run per splash: coming back to it while it waits goes on with that run.
        if (!started) {
            started = true;
            process();
        }
    }

    /**
     * Scans the whole stored catalog for entries whose moviekey equals key, copying each match
     * into a new Movie; if several match, the last one ends up in Constants.movie. Returns whether
     * any matched; a parse error is printed and the result so far is returned.
     */
    private boolean fetchdata(@NonNull final String key) {
        boolean found = false;
        try {
            final JSONArray array = new JSONArray(Tools.getData(this));
            for (int i = 0; i < array.length(); ++i) {
                final Movie movie = new Movie();
                final JSONObject object = array.optJSONObject(i);
                if (object.optString("moviekey").equals(key)) {
                    movie.moviebanner = object.optString("moviebanner");
                    movie.moviedesc = object.optString("moviedesc");
                    movie.movieduration = object.optString("movieduration");
                    movie.movieimdb = object.optString("movieimdb");
                    movie.movieinfo = object.optString("movieinfo");
                    movie.movielink = object.optString("movielink");
                    movie.moviekey = object.optString("moviekey");
                    movie.moviename = object.optString("moviename");
                    movie.movieposter = object.optString("movieposter");
                    movie.movietrailer = object.optString("movietrailer");
                    movie.movieyear = object.optString("movieyear");
                    // Read as a long, so a value of 7.8 becomes 7 and a missing one becomes 0.
                    movie.movierating = object.optLong("movierating");
                    Constants.movie = movie;
                    Constants.IsNotification = true;
                    found = true;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return found;
    }

    private void fetchFirst() {
        // The catalog request is only sent from inside the country callback, so the test flag and
        // country are stored before the intro screen can open.
        CountryUtil.getCountryIso(this, iso -> {
            // E.g. "DE" is in the set, so test becomes true; a code outside it gives false.
            boolean test = NOT_TARGETED_COUNTRIES.contains(iso);
            sharedPref.setTest(test);
            sharedPref.setCountry(iso);
            // Without the catalog the first run cannot go on: a failure offers to try again.
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    "https://api.catalog.example/data.json",null,
                    response -> {
                        // Stores only the "data" array as a string, the same string fetchdata
                        // parses later. Clearing the intro flag makes the next launch take the
                        // returning path.
                        Tools.setData(response.optJSONArray("data").toString(),this);
                        sharedPref.setIntro(false);
                        startActivity(new Intent(getApplicationContext(), ActivityIntro.class));
                        finish();
                    }, error -> networkError("Could Not Load The Catalog. Please Try Again."));
            Volley.newRequestQueue(this).add(jsonObjectRequest);
        });
    }

    private void fetch() {
        // Unlike fetchFirst, the country lookup and the catalog request run independently, and a
        // failed request is only printed, leaving the stored catalog as it was.
        CountryUtil.getCountryIso(this, iso -> {
            boolean test = NOT_TARGETED_COUNTRIES.contains(iso);
            sharedPref.setTest(test);
            sharedPref.setCountry(iso);
        });
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.catalog.example/data.json",null,
                response -> Tools.setData(response.optJSONArray("data").toString(),this), Throwable::printStackTrace);
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }

    /**
     * Applies a fade to every activity started from here, intro and home included.
     */
    @Override public void startActivity(final Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Fades on every finish, whether from the dialog's Exit, the timer or the intro hand-off.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
