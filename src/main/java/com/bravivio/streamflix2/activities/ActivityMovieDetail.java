/*
 * Shows one title's detail screen and starts its playback, downloads, favourites and error
 * reports. The Movie comes from Constants.movie after a notification, or otherwise from the
 * launching intent, and its fields are copied into this activity's fields in onCreate. On the
 * first onStart, internetCheck sends a probe request, and only its success runs getinfo. getinfo
 * looks the title up on TMDB and branches into a movie path (showmovieinfo) or a TV path
 * (showtvinfo, getSeason, getEpisode), while load fills the header from the stored fields at once.
 * Favourites and recently watched entries are JSON arrays in SharedPref matched by moviekey, and
 * every play tap shares the global Constants.adcounter that decides when a rewarded or
 * interstitial ad comes first.
 */
package com.bravivio.streamflix2.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.adapter.AdapterMovieCast;
import com.bravivio.streamflix2.databinding.ActivityMovieDetailBinding;
import com.bravivio.streamflix2.downloader.DownloadManager;
import com.bravivio.streamflix2.downloader.Downloader;
import com.bravivio.streamflix2.model.Cast;
import com.bravivio.streamflix2.model.Episode;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.StartSnapHelper;
import com.bravivio.streamflix2.utils.Tools;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.balysv.materialripple.MaterialRippleLayout;
import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.sanju.motiontoast.MotionToast;
import www.sanju.motiontoast.MotionToastStyle;

/**
 * The network callbacks run on the main thread through Volley and Firebase, so every view change
 * below happens there; the fields serve as shared state between onCreate, the request chain and
 * the click handlers.
 */
public class ActivityMovieDetail extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance: whichever code sets it true causes the next
     * onResume of this screen to clear it and re-read the recently watched list once.
     */
    public static boolean loadResume = false;
    /**
     * Each threshold is the smallest value that uses its suffix; format picks the largest key that
     * is not above the value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, " K");
        suffixes.put(1_000_000L, " Million");
        suffixes.put(1_000_000_000L, " Billion");
    }

    /**
     * Shortens a count to one significant decimal at most, e.g. 1_234_567 gives "1.2 Million",
     * 15_000 gives "15 K", 1_000 gives "1 K" and 999 stays "999".
     */
    public static String format(long value) {
        // Negating Long.MIN_VALUE overflows back to itself, so it is formatted as the next larger
        // value instead of recursing forever.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // The value is at least 1000 here and 1000 is a key, so floorEntry always finds an entry.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = Objects.requireNonNull(e).getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one extra digit as an integer, e.g. 1_234_567 /
        // 100_000 = 12, which means 1.2 Million.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the whole part is one digit and the tenth is not zero: 12
        // gives 1.2, while 10 gives 1 and 150 gives 15. The right side uses integer division, so
        // it compares 1.2 with 1.0.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        // Above the last threshold the whole part keeps growing, e.g. 2_500_000_000_000 becomes
        // "2500 Billion".
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * These fields are copied from movie in onCreate; more_mv is the part of info before the first
     * slash.
     */
    private String name, banner, link, poster, imdb, trailer, desc, duration, info, year, more_mv;
    private Movie movie;
    private TextView movie_title, movie_year, movie_info, movie_description, movie_duration, director_title,
            movie_ot, movie_ol, movie_rd, movie_bd, movie_revenue, movie_director;
    private ImageView movie_poster, movie_banner, fav_icn;
    private float rating;
    /**
     * Zero based: episode 0 is labelled "E1" on screen.
     */
    private Integer current_ep = 0;
    /**
     * Both start from the intent extras and are then overwritten by getinfo and getRecent once
     * TMDB answers.
     */
    private Boolean isMV, rec;
    private String key;
    /**
     * Replaced with the "credits" object of whichever TMDB detail response arrives.
     */
    private JSONObject creditobject;
    private RequestQueue queue;
    /**
     * Shared with AdapterMovieCast, which receives this same list; showmovieinfo and showtvinfo
     * append to it.
     */
    private List<Cast> listData;
    private DownloadManager dm;
    private RecyclerView cast, episodes;
    private View parent_view;
    /**
     * dl_name and dl_url are scratch values rebuilt just before each Downloader call, by the main
     * button and by the episode rows.
     */
    private String dl_name = "";
    private String dl_url = "";
    /**
     * One based, matching the Firebase season child name and the "Season N" labels.
     */
    private int current_season = 1;
    private ProgressBar progressBar;
    private RelativeLayout mv_detail, mv_detail_toolbar;
    private MaterialButton bt_download, bt_movie, bt_season;
    /**
     * Built once in onCreate and handed to the interstitial shown from onBackPressed.
     */
    private AdCallback interstitialCallback;
    /**
     * Chosen again every time the report dialog opens, depending on the premium state at that
     * moment.
     */
    private DatabaseReference reports;
    /**
     * Root node "Data"; each title's seasons live under its movie key.
     */
    private DatabaseReference database;
    private SharedPref sharedPref;
    /**
     * Mirrors whether key is in the stored favourites list; checkFav sets it at start and fav
     * flips it.
     */
    private Boolean is_fav = false;
    private RatingBar movie_rating;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMovieDetailBinding binding = ActivityMovieDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        // Get Movie Info Using Passed Intents From Holder

        if (Constants.IsNotification) {
            movie = Constants.movie;
            Constants.IsNotification = false;
        } else {
            movie = getIntent().getParcelableExtra("movie");
        }

        // Opens the trailer on top, while this screen still finishes setting up underneath.
        if (Constants.NotificationTrailer) {
            movie = Constants.movie;
            Intent trailer = new Intent(getApplicationContext(), ActivityTrailer.class);
            trailer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            trailer.putExtra("tid", movie.getMovietrailer());
            startActivity(trailer);
        }

        isMV = getIntent().getBooleanExtra("isMv", false);
        rec = getIntent().getBooleanExtra("rec", false);

        // A resume launch that is flagged as a movie goes straight to the player, still stacked
        // above this fully built detail screen.
        if (rec && isMV) {
            Intent intent = new Intent(this, ActivityPlayer.class);
            intent.putExtra("rec", rec);
            intent.putExtra("isMv", isMV);
            intent.putExtra("movie", movie);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        Window window = getWindow();
        // Lays content out behind the status bar, and the transparent bar lets the banner show
        // through.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        Toolbar toolbar = binding.mvToolbar;
        CollapsingToolbarLayout collapsingToolbarLayout = binding.collapsingToolbarLayout;
        setSupportActionBar(toolbar);
        // The action bar title is blanked so that only the collapsing layout's title is shown.
        Objects.requireNonNull(getSupportActionBar()).setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_24dp);

        database = FirebaseDatabase.getInstance().getReference("Data");
        sharedPref = new SharedPref(this);
        this.dm = DownloadManager.getInstance(this);
        // Owned by this activity alone: every TMDB, probe and config request goes through it, and
        // onDestroy stops it.
        queue = Volley.newRequestQueue(this);
        creditobject = new JSONObject();

        // From here on movie must be non-null, whether it came from the intent or from
        // Constants.movie.
        name = movie.getMoviename();
        banner = movie.getMoviebanner();
        link = movie.getMovielink();
        poster = movie.getMovieposter();
        imdb = movie.getMovieimdb();
        trailer = movie.getMovietrailer();
        desc = movie.getMoviedesc();
        duration = movie.getMovieduration();
        info = movie.getMovieinfo();
        year = movie.getMovieyear();
        key = movie.getMoviekey();
        rating = movie.getMovierating();

        collapsingToolbarLayout.setTitle(name + " (" + year + ")");
        // The expanded title is made invisible, so the name appears only once the toolbar
        // collapses.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);

        fav_icn = findViewById(R.id.fav_icn);
        progressBar = findViewById(R.id.shimmer_md);
        parent_view = binding.getRoot();
        movie_banner = binding.movieBanner;
        movie_poster = binding.moviePoster;
        movie_title = binding.movieTitle;
        movie_rating = binding.movieRating;
        movie_year = binding.movieYear;
        movie_duration = binding.movieDuration;
        movie_info = findViewById(R.id.movie_info);
        movie_ot = findViewById(R.id.movie_ot);
        movie_ol = findViewById(R.id.movie_ol);
        movie_rd = findViewById(R.id.movie_rd);
        movie_bd = findViewById(R.id.movie_bd);
        movie_revenue = findViewById(R.id.movie_revn);
        movie_director = findViewById(R.id.movie_director);
        director_title = findViewById(R.id.director_heading);
        movie_description = findViewById(R.id.movie_description);
        mv_detail = findViewById(R.id.view_movie_detail);
        mv_detail_toolbar = binding.viewMovieDetailToolbar;
        bt_download = findViewById(R.id.download_btn);
        bt_movie = findViewById(R.id.movie_btn);
        bt_season = findViewById(R.id.season_btn);
        listData = new ArrayList<>();
        cast = findViewById(R.id.cast_rv);
        episodes = findViewById(R.id.ep_rv);

        // Needs key and fav_icn already assigned, so it must stay after both.
        checkFav();

        LinearLayout favourite_btn = findViewById(R.id.favourite_btn);
        LinearLayout more_btn = findViewById(R.id.more_btn);
        LinearLayout report_btn = findViewById(R.id.report_btn);
        LinearLayout trailer_btn = findViewById(R.id.trailer_btn);

        Constants.sub_type = sharedPref.getPremiumType();

        Tools.ripple(favourite_btn);
        Tools.ripple(more_btn);
        Tools.ripple(report_btn);
        Tools.ripple(trailer_btn);
        // Also gives the poster image the ripple touch effect.
        Tools.ripple(movie_poster);

        cast.setHasFixedSize(false);
        cast.setNestedScrollingEnabled(false);
        AdapterMovieCast adapterMovieCast = new AdapterMovieCast(listData, this);
        // The adapter holds listData itself, so the later appends land in what this RecyclerView
        // shows.
        cast.setAdapter(adapterMovieCast);

        // Keeps only the first category, e.g. "Action/Drama" gives "Action", and fetch uses it to
        // load related titles.
        if (info.contains("/")) {
            String str[] = info.split(Pattern.quote("/"));
            more_mv = str[0];
        } else {
            more_mv = info;
        }
// ------------------------------------------ Event handling for button

        more_btn.setOnClickListener(v -> {
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View sheetView = layoutInflaterAndroid.inflate(R.layout.bottom_sheet_more, null);
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            LinearLayout share_btn = sheetView.findViewById(R.id.share_btn);
            LinearLayout more_info_btn = sheetView.findViewById(R.id.moreinfo_btn);
            share_btn.setOnClickListener(v1 -> {
                Tools.methodShare(this,
                        "Watch " + name + " (" + year + ") In Full HD Now On Streamflix. Checkout Now https://media-hub.example/title/" + key.substring(9));
                bottomSheetDialog.dismiss();
            });
            more_info_btn.setOnClickListener(v1 -> {
                Tools.directLinkToBrowser(this, imdb);
                bottomSheetDialog.dismiss();
            });
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
        });

        // Each tap adds the title to favourites or removes it, depending on is_fav.
        favourite_btn.setOnClickListener(v -> fav());

        report_btn.setOnClickListener(v -> reportError());

        trailer_btn.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), ActivityTrailer.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("tid", trailer);
            startActivity(intent);
        });

        // Retrying runs the whole chain again: it hides the no-internet view, shows the spinner
        // and probes once more.
        findViewById(R.id.failed_retry_btn).setOnClickListener(v -> {
            internetCheck();
        });

//--------------------------------- Setting up Ads--------------------------//
        if (Constants.premium) {
            // Premium users start from zero, so later checks against the counter start fresh.
            Constants.adcounter = 0;
        }

        interstitialCallback = Tools.interstitial(this);

        // Preloads a rewarded ad so one may be ready by the time the counter gates a play tap.
        Constants.manager.loadRewardedAd();

    }

    /**
     * Builds a modal report dialog that can only be closed through its own buttons, and writes
     * each report as one child of the chosen reports node.
     */
    private void reportError() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report_content);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        View lyt_content = dialog.findViewById(R.id.lyt_content);
        View progress_loading = dialog.findViewById(R.id.progress_loading);
        TextView content_name = dialog.findViewById(R.id.et_content_name);
        EditText error_content = dialog.findViewById(R.id.et_error_content);
        TextView reportmsg = dialog.findViewById(R.id.tv_message);
        Button bt_report_content = dialog.findViewById(R.id.bt_report_content);
        Button report_cr_button = dialog.findViewById(R.id.report_cr_button);

        reportmsg.setVisibility(View.GONE);
        content_name.setText(name);

        // Premium users with type "premium" write to PremiumReports and other premium users to
        // Reports; both lose the credits button, which non-premium users keep for opening
        // ActivityCredits.
        if (Constants.premium) {
            report_cr_button.setVisibility(View.GONE);
            if (sharedPref.getPremiumType().equals("premium")) {
                reports = FirebaseDatabase.getInstance().getReference().child("PremiumReports");
            } else {
                reports = FirebaseDatabase.getInstance().getReference().child("Reports");
            }
        } else {
            reports = FirebaseDatabase.getInstance().getReference().child("Reports");
            report_cr_button.setOnClickListener(v -> {
                dialog.dismiss();
                startActivity(new Intent(this, ActivityCredits.class));
            });
        }

        bt_report_content.setOnClickListener(v -> {
            String content_name_value = content_name.getText().toString();
            String error_details = error_content.getText().toString();

            // An empty description writes nothing and shows a prompt instead; the dialog stays
            // open.
            if (error_details.equals("")) {
                reportmsg.setVisibility(View.VISIBLE);
                reportmsg.setText("Enter Error Details");
            } else {
                lyt_content.setVisibility(View.INVISIBLE);
                progress_loading.setVisibility(View.VISIBLE);

                // The report id comes from whole seconds, so two reports sent in the same second
                // share one child and the later values replace the earlier ones.
                long currentTimestampInSeconds = System.currentTimeMillis() / 1000L;

                String reportID = "streamflixapp-reports-" + currentTimestampInSeconds;

                // Each field is a separate write to the same child; only the last write has a
                // completion listener.
                reports.child(reportID).child("name").setValue(content_name_value);
                reports.child(reportID).child("year").setValue(year);
                reports.child(reportID).child("time").setValue(currentTimestampInSeconds);
                reports.child(reportID).child("key").setValue(reportID);

                if (isMV) {
                    reports.child(reportID).child("type").setValue("Movie");
                } else {
                    reports.child(reportID).child("type").setValue("TV-Show");
                }

                if (Constants.premium) {
                    if (sharedPref.getPremiumType().equals("premium")) {
                        reports.child(reportID).child("status").setValue("pending");
                        reports.child(reportID).child("remarks").setValue("N/A");
                        // Runs only for "premium" users, and needs a signed-in Firebase user or
                        // getUid fails.
                        reports.child(reportID).child("uid").setValue(FirebaseAuth.getInstance().getCurrentUser().getUid());
                    }
                }

                // Once the error write completes, the form comes back in its done state with the
                // text locked.
                reports.child(reportID).child("error").setValue(error_details, (error, ref) -> {
                    reportmsg.setVisibility(View.VISIBLE);
                    reportmsg.setTextColor(Color.parseColor("#008000"));
                    reportmsg.setText("Report Successful");
                    lyt_content.setVisibility(View.VISIBLE);
                    progress_loading.setVisibility(View.GONE);
                    disableEditText(error_content);
                    bt_report_content.setText("Done");
                    // After success the report button no longer submits; it only dismisses the
                    // dialog.
                    bt_report_content.setOnClickListener(v1 -> dialog.dismiss());
                });

            }
        });

        dialog.findViewById(R.id.btn_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Turns off focus, input and the cursor together and greys the field, so the sent text can no
     * longer be edited.
     */
    private void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        editText.setBackgroundColor(Color.GRAY);
    }

    /**
     * Toggles this title in the favourites JSON array kept in SharedPref and updates the heart
     * icon and a snackbar to match.
     */
    private void fav() {
        try {
            JSONArray arr;
            // A missing list counts as empty; a stored string that is not a JSON array throws, and
            // the catch below ends the toggle with nothing saved.
            if (new SharedPref(this).getFav() != null) {
                arr = new JSONArray(new SharedPref(this).getFav());
            } else {
                arr = new JSONArray();
            }
            // Removal path: entries whose moviekey equals key are dropped, the list is saved back,
            // and the method returns before anything is added.
            if (is_fav) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);

                    if (obj.get("moviekey").equals(key)) {
                        arr.remove(i);
                        is_fav = false;
                    }
                }

                new SharedPref(this).setFav(arr.toString());
                fav_icn.setImageResource(R.drawable.ic_no_favorite);
                Snackbar snackbar = Snackbar.make(
                        parent_view,
                        "Removed From Favourite",
                        Snackbar.LENGTH_SHORT
                );
                snackbar.show();

                return;
            }

            // Saves every field copied from the Movie under its "movie" name, so the list holds a
            // full entry and not only the key.
            JSONObject obj = new JSONObject();
            obj.put("moviename", name);
            obj.put("moviebanner", banner);
            obj.put("moviedesc", desc);
            obj.put("movieduration", duration);
            obj.put("movierating", rating);
            obj.put("movieinfo", info);
            obj.put("movieyear", year);
            obj.put("movieposter", poster);
            obj.put("movietrailer", trailer);
            obj.put("movielink", link);
            obj.put("moviekey", key);
            obj.put("movieimdb", imdb);

            arr.put(obj);
            new SharedPref(this).setFav(arr.toString());
            fav_icn.setImageResource(R.drawable.ic_favorite);
            Snackbar snackbar = Snackbar.make(
                    parent_view,
                    "Added To Favourite",
                    Snackbar.LENGTH_SHORT
            );
            snackbar.show();
            is_fav = true;

        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Sets the filled heart and is_fav when any stored entry's moviekey equals key; it never
     * clears them.
     */
    private void checkFav() {
        try {
            JSONArray arr;
            if (new SharedPref(this).getFav() != null) {
                arr = new JSONArray(new SharedPref(this).getFav());
            } else {
                arr = new JSONArray();
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                if (obj.get("moviekey").equals(key)) {
                    fav_icn.setImageResource(R.drawable.ic_favorite);
                    is_fav = true;
                }
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Hides the details, shows the spinner and sends one GET request as a connectivity probe; any
     * response continues into getinfo, and any error shows the no-internet view with its retry
     * button.
     */
    private void internetCheck() {
        findViewById(R.id.mv_detail_ni).setVisibility(View.GONE);
        mv_detail.setVisibility(View.GONE);
        mv_detail_toolbar.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        String url = "https://www.google.com";
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                response -> getinfo()
                , error -> {
            findViewById(R.id.mv_detail_ni).setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        });
        queue.add(stringRequest);
    }

    /**
     * Starts the delayed config fetch, then asks the TMDB find endpoint which movie or TV entry
     * matches an external id taken from the imdb string.
     */
    private void getinfo() {
        getConfig();
        // The id skips the first 27 characters of imdb and drops its last one, e.g. a 37 character
        // string gives characters 27 to 35. Strings of 27 characters or fewer throw here.
        String externalID = imdb.substring(27);
        String url = "https://api.themoviedb.org/3/find/" + externalID.substring(0, externalID.length() - 1) + "?api_key=YOUR_TMDB_API_KEY&language=en-US&external_source=imdb_id";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            try {
                // An empty movie_results list is read as a TV show; if tv_results is empty too,
                // getJSONObject(0) throws, the catch prints it and the spinner stays up.
                if (response.getJSONArray("movie_results").length() == 0) {
                    // Its a TV Show
                    JSONObject responseObject = response.getJSONArray("tv_results").getJSONObject(0);
                    isMV = false;
                    findViewById(R.id.ep_view_in).setVisibility(View.VISIBLE);
                    bt_movie.setText(getResources().getString(R.string.play_season));
                    rec = false;
                    // getSeason runs before getRecent, which may call getSeason again with a
                    // restored season and so rebuild the dialog and episode list.
                    getSeason();
                    getRecent();
                    showtvinfo(responseObject.getInt("id"));
                    // TV titles download per episode from the episode rows, so the single download
                    // button is hidden.
                    bt_download.setVisibility(View.GONE);
                } else {
                    // Its a MV
                    JSONObject responseObject = response.getJSONArray("movie_results").getJSONObject(0);
                    bt_movie.setText(getResources().getString(R.string.play));
                    rec = false;
                    isMV = true;
                    getRecent();
                    showmovieinfo(responseObject.getInt("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // When the TMDB lookup fails, the TMDB block is hidden and the basic details from the
            // Movie are shown instead.
            findViewById(R.id.tmdb_info).setVisibility(View.GONE);
            mv_detail.setVisibility(View.VISIBLE);
            mv_detail_toolbar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        });
        queue.add(jsonObjectRequest);
    }

    /**
     * Builds the season picker and loads the episodes for current_season; the button's listener is
     * replaced on every call.
     */
    private void getSeason() {
        List<String> season_header = new ArrayList<>();
        // Every digit in duration is joined into one number, e.g. "3 Seasons" gives 3 and "2
        // Seasons 20 Episodes" gives 220. A duration with no digits makes parseInt throw.
        int season = Integer.parseInt(duration.replaceAll("[^0-9]", ""));

        for (int i = 1; i <= season; i++) {
            season_header.add("Season " + i);
        }

        String[] season_list = season_header.toArray(new String[0]);
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.SeasonDialog);
        b.setCancelable(false);
        b.setTitle("Select Season:");
        // The checked item is current_season - 1. Picking one reloads that season, goes back to
        // episode 0 and clears rec, so the main button then reads "Play : S2 E1" for season 2.
        b.setSingleChoiceItems(season_list, current_season - 1, (dialog, whichButton) -> {
            getEpisode(whichButton + 1);
            current_season = whichButton + 1;
            current_ep = 0;
            rec = false;
            bt_movie.setText("Play : S" + current_season + " E" + (current_ep + 1));
            bt_season.setText("Season " + current_season);
        });
        b.setPositiveButton("Close", (dialog, whichButton) -> dialog.dismiss());
        AlertDialog d = b.create();

        findViewById(R.id.season_btn).setOnClickListener(v -> {
            d.show();
        });

        // Uses the current field value, which getRecent may have restored before this call.
        getEpisode(current_season);
    }

    /**
     * Reads one season's episodes once from Firebase and shows them through a new adapter; the
     * page is revealed only when the season node exists and has children.
     */
    private void getEpisode(int current_season) {
        List<Episode> episodeList = new ArrayList<>();
        AdapterEpisode adapterEpisodeList = new AdapterEpisode(episodeList, this);
        episodes.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        episodes.setHasFixedSize(false);
        episodes.setNestedScrollingEnabled(false);

        database.child(key).child("seasons").child(String.valueOf(current_season)).child("episodes").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // Global name and link lists are refilled in the same order as episodeList, so
                    // a row position maps to its link. They are only cleared when the node exists.
                    Constants.epNames.clear();
                    Constants.eplinks.clear();
                    for (DataSnapshot episodeSnapshot : snapshot.getChildren()) {
                        episodeList.add(episodeSnapshot.getValue(Episode.class));
                        Constants.epNames.add(episodeSnapshot.child("name").getValue(String.class));
                        Constants.eplinks.add(episodeSnapshot.child("link").getValue(String.class));
                        // Attaching the adapter and revealing the views inside the loop means an
                        // existing but empty node leaves the spinner up.
                        episodes.setAdapter(adapterEpisodeList);
                        mv_detail.setVisibility(View.VISIBLE);
                        mv_detail_toolbar.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            // A failed read shows the details without episodes rather than keep the spinner.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                mv_detail.setVisibility(View.VISIBLE);
                mv_detail_toolbar.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restores resume state from the recently watched list: for a movie any match switches the
     * button to Resume, and for a show the saved season and episode are restored and that season
     * is reloaded.
     */
    private void getRecent() {
        try {
            // With no stored list nothing changes, and rec keeps the false that getinfo set.
            if (new SharedPref(this).getRec() != null) {
                JSONArray arr = new JSONArray(new SharedPref(this).getRec());

                if (isMV) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        if (obj.get("moviekey").equals(key)) {
                            bt_movie.setText(getResources().getString(R.string.resume));
                            rec = true;
                        }
                    }
                } else {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);

                        if (obj.get("moviekey").equals(key)) {
                            // rec_ep is zero based and rec_season one based, e.g. rec_ep 4 with
                            // rec_season 2 shows "Resume : S2 E5".
                            current_ep = obj.getInt("rec_ep");
                            current_season = obj.getInt("rec_season");
                            bt_movie.setText("Resume : S" + current_season + " E" + (current_ep + 1));
                            bt_season.setText("Season " + current_season);
                            getSeason();
                            rec = true;
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the movie only fields from a TMDB detail request with credits appended, then reveals
     * the page. A failed request only prints the trace, so the spinner stays.
     */
    private void showmovieinfo(Integer id) {
        List<String> director = new ArrayList<>();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, "https://api.themoviedb.org/3/movie/" + id + "?append_to_response=credits&language=en-US&region=US&api_key=YOUR_TMDB_API_KEY", null, response -> {
            try {
                movie_ot.setText(response.getString("original_title"));
                // A Locale built from the language code names itself in its own language, e.g.
                // "fr" shows "français".
                Locale locale = new Locale(response.getString("original_language"));
                movie_ol.setText(locale.getDisplayLanguage(locale));
                movie_rd.setText(response.getString("release_date"));
                // Zero means unknown here: it shows "N/A", and otherwise e.g. 150000000 shows
                // "$150 Million" through format.
                if (response.getLong("budget") != 0) {
                    movie_bd.setText(String.format("$%s", format(response.getLong("budget"))));
                } else {
                    movie_bd.setText("N/A");
                }
                if (response.getLong("revenue") != 0) {
                    movie_revenue.setText(String.format("$%s", format(response.getLong("revenue"))));
                } else {
                    movie_revenue.setText("N/A");
                }

                // The money row is hidden only when both budget and revenue are "N/A".
                if (movie_revenue.getText().equals("N/A") & movie_bd.getText().equals("N/A")) {
                    findViewById(R.id.movie_money_view).setVisibility(View.GONE);
                }

                creditobject = response.getJSONObject("credits");

                JSONArray jsonArray = creditobject.getJSONArray("cast");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // This local Cast named cast shadows the RecyclerView field inside the loop;
                    // the cast below the loop is the field again.
                    Cast cast = new Cast();
                    JSONObject person = jsonArray.getJSONObject(i);
                    cast.setProfile_path(person.getString("profile_path"));
                    cast.setCharacter(person.getString("character"));
                    cast.setOriginal_name(person.getString("original_name"));
                    listData.add(cast);
                }

                if (listData.isEmpty()) {
                    cast.setVisibility(View.GONE);
                }

                JSONArray crewArray = creditobject.getJSONArray("crew");
                for (int i = 0; i < crewArray.length(); i++) {
                    JSONObject person = crewArray.getJSONObject(i);
                    // Only crew entries whose job is exactly "Director" are collected, and they
                    // are joined with commas.
                    if (person.getString("job").equals("Director")) {
                        director.add(person.getString("original_name"));
                    }
                }

                if (director.isEmpty()) {
                    movie_director.setText("N/A");
                } else {
                    movie_director.setText(TextUtils.join(", ", director));
                }

                // Zero directors also takes the plural label, so "N/A" shows under "Directors".
                if (director.size() == 1) {
                    director_title.setText("Director");
                } else {
                    director_title.setText("Directors");
                }
                mv_detail.setVisibility(View.VISIBLE);
                mv_detail_toolbar.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, Throwable::printStackTrace);
        queue.add(jsonRequest);
    }

    /**
     * Fills the show fields from TMDB with creators in place of directors and hides the money row;
     * it does not reveal the page, which getEpisode does once episodes load.
     */
    private void showtvinfo(Integer id) {
        List<String> creators = new ArrayList<>();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, "https://api.themoviedb.org/3/tv/" + id + "?append_to_response=credits&language=en-US&region=US&api_key=YOUR_TMDB_API_KEY", null, response -> {
            try {
                movie_ot.setText(response.getString("original_name"));
                Locale locale = new Locale(response.getString("original_language"));
                movie_ol.setText(locale.getDisplayLanguage(locale));
                movie_rd.setText(response.getString("first_air_date"));
                findViewById(R.id.movie_money_view).setVisibility(View.GONE);

                creditobject = response.getJSONObject("credits");
                JSONArray jsonArray = creditobject.getJSONArray("cast");
                if (jsonArray.length() == 0) {
                    cast.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Same shadowing as in showmovieinfo: the local cast is the model object,
                        // not the RecyclerView.
                        Cast cast = new Cast();
                        JSONObject person = jsonArray.getJSONObject(i);
                        cast.setProfile_path(person.getString("profile_path"));
                        cast.setCharacter(person.getString("character"));
                        cast.setOriginal_name(person.getString("original_name"));
                        listData.add(cast);
                    }
                }

                JSONArray creatorArray = response.getJSONArray("created_by");
                for (int i = 0; i < creatorArray.length(); i++) {
                    JSONObject person = creatorArray.getJSONObject(i);
                    creators.add(person.getString("name"));
                }

                if (creators.isEmpty()) {
                    movie_director.setText("N/A");
                } else {
                    movie_director.setText(TextUtils.join(", ", creators));
                }

                // As with directors, an empty creator list gets the plural label "Creators".
                if (creators.size() == 1) {
                    director_title.setText("Creator");
                } else {
                    director_title.setText("Creators");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, Throwable::printStackTrace);
        queue.add(jsonRequest);
    }

    /**
     * Fills the header straight from the stored Movie fields while the network chain is still
     * running, wires the play and download buttons, and starts the related titles list.
     */
    private void load() {
        Tools.loadImage(getApplicationContext(), "https://image.tmdb.org/t/p/w780/" + banner, movie_banner);
        Tools.loadImage(getApplicationContext(), "https://image.tmdb.org/t/p/w342/" + poster, movie_poster);
        movie_title.setText(name);
        movie_info.setText(info);
        movie_rating.setRating(rating);
        movie_duration.setText(duration);
        movie_year.setText(year);
        movie_description.setText(desc);
        // When the test flag is set, downloads are hidden and play only opens the imdb link in a
        // browser.
        if (!new SharedPref(getApplicationContext()).getTest()) {
            bt_download.setOnClickListener(v -> {
                // One timestamp debounces both buttons, so any tap within 1000 ms of the last
                // accepted one is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dl_name = name + " (" + year + ")";
                // The download prefix is read at tap time, so whatever getConfig last stored is
                // used.
                dl_url = Constants.download_link + movie.getMovielink();
                Downloader.downloader(this, dm, dl_url, dl_name, duration);
            });
            bt_movie.setOnClickListener(v -> {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (Constants.premium) {
                    next();
                } else {
                    // Non-premium gate: taps at counter 0 and 1 play and count up; at 2 a ready
                    // rewarded ad comes first, and without one the tap plays and the counter keeps
                    // growing.
                    if (Constants.adcounter >= 2) {
                        if (Constants.manager.isRewardedAdReady()) {
                            Constants.manager.showRewardedAd(this, rewardCallback);
                        } else {
                            Constants.adcounter += 1;
                            next();
                        }
                    } else {
                        Constants.adcounter +=1;
                        next();
                    }
                }
            });
        } else {
            bt_download.setVisibility(View.GONE);
            bt_movie.setOnClickListener(v -> {
                Tools.directLinkToBrowser(this, imdb);
            });
        }
        fetch();
    }

    /**
     * Shared by rewardCallback and the episode rows' callbacks, so any completed rewarded ad sets
     * it.
     */
    private boolean earned = false;
    /**
     * Used only by load's buttons; the episode adapter keeps its own timestamp.
     */
    private long mLastClickTime = 0;

    /**
     * Playback starts only from onClosed, and only after onComplete has set earned for this ad;
     * onClosed clears it again for the next one.
     */
    private AdCallback rewardCallback = new AdCallback() {
        @Override
        public void onComplete() {
            earned = true;
        }

        @Override
        public void onClosed() {
            if (earned) {
                earned = false;
                next();
            } else {
                MotionToast.Companion.darkToast(ActivityMovieDetail.this,
                        "Watch!",
                        "Please watch complete ad to stream!",
                        MotionToastStyle.WARNING,
                        MotionToast.GRAVITY_BOTTOM,
                        MotionToast.LONG_DURATION,
                        ResourcesCompat.getFont(ActivityMovieDetail.this, R.font.helvetica_regular));
            }
        }

        @Override
        public void onShowFailed(String s) {
            Constants.manager.loadRewardedAd();
        }

        @Override
        public void onShown(AdStatusHandler adStatusHandler) {
            // Showing an ad resets the shared counter, so the next two plays go through without
            // one.
            Constants.adcounter = 0;
            MotionToast.Companion.darkToast(ActivityMovieDetail.this,
                    "Watch!",
                    "Please watch complete ad to stream!",
                    MotionToastStyle.WARNING,
                    MotionToast.GRAVITY_BOTTOM,
                    MotionToast.LONG_DURATION,
                    ResourcesCompat.getFont(ActivityMovieDetail.this, R.font.helvetica_regular));
            Constants.manager.loadRewardedAd();
        }

        @Override
        public void onClicked() {

        }
    };

    /**
     * Starts the player for the whole title; for a show, ep and season carry the picked or
     * restored position.
     */
    private void next() {
        Intent intent = new Intent(this, ActivityPlayer.class);
        intent.putExtra("rec", rec);
        intent.putExtra("isMv", isMV);
        intent.putExtra("movie", movie);
        intent.putExtra("ep", current_ep);
        intent.putExtra("season", current_season);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * A non-static inner class, so each row reads the activity's name, movie, dm, current_season
     * and earned directly.
     */
    class AdapterEpisode extends RecyclerView.Adapter<AdapterEpisode.ViewHolder> {

        private final List<Episode> listData;
        private final Context context;
        /**
         * A separate timestamp from the activity's, shared by every row's download and play taps.
         */
        private long mLastClickTime = 0;

        public AdapterEpisode(List<Episode> listData, Context context) {
            this.listData = listData;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is wrapped in a white ripple layout, and the holder finds its views inside
            // that wrapper.
            return new ViewHolder(MaterialRippleLayout.on(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.episode_item, parent, false))
                    .rippleOverlay(true)
                    .rippleAlpha(0.2f)
                    .rippleColor(Color.WHITE)
                    .rippleHover(true)
                    .create());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            Episode episode = listData.get(position);
            Tools.loadImage(context, "https://image.tmdb.org/t/p/w342/" + episode.getStill_path(), holder.ep_thumb_ln);
            holder.ep_name.setText(episode.getName());
            holder.ep_duration.setText(Tools.formatRuntime(episode.getRuntime()));
            holder.ep_desc.setText(episode.getOverview());

            // A zero vote shows a random integer from 0 to 8; any other vote shows its own value.
            if (episode.getVote_average() == 0) {
                holder.ep_rating.setText(String.valueOf(new Random().nextInt(9)));
            } else {
                holder.ep_rating.setText(String.valueOf(episode.getVote_average()));
            }
            if (!new SharedPref(context).getTest()) {
                holder.ep_download_btn.setOnClickListener(v -> {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // The episode number is the bound position plus one, e.g. position 0 in season
                    // 2 gives "( S2 E1 )".
                    dl_name = name + " ( S" + current_season + " E" + (position + 1) + " )";
                    // Depends on Constants.eplinks being in the same order as listData, which
                    // getEpisode keeps.
                    dl_url = Constants.download_link + Constants.eplinks.get(position);
                    Downloader.downloader(ActivityMovieDetail.this, dm, dl_url, dl_name, holder.ep_duration.getText().toString());
                });

                holder.itemView.setOnClickListener(v -> {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (Constants.premium) {
                        Intent i_play = new Intent(context, ActivityPlayer.class);
                        // Reads the position at tap time instead of the one captured when the row
                        // was bound.
                        i_play.putExtra("ep", holder.getBindingAdapterPosition());
                        i_play.putExtra("movie", movie);
                        i_play.putExtra("season", current_season);
                        i_play.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i_play);
                    } else {
                        if (Constants.adcounter >= 2) {
                            if (Constants.manager.isRewardedAdReady()) {
                                // The same counter gate as the main button, with a one-off
                                // callback that launches this row's episode when earned is set.
                                Constants.manager.showRewardedAd(ActivityMovieDetail.this, new AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        earned = true;
                                    }

                                    @Override
                                    public void onClosed() {
                                        if (earned) {
                                            earned = false;
                                            Intent i_play = new Intent(AdapterEpisode.this.context, ActivityPlayer.class);
                                            i_play.putExtra("ep", holder.getBindingAdapterPosition());
                                            i_play.putExtra("movie", movie);
                                            i_play.putExtra("season", current_season);
                                            i_play.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            AdapterEpisode.this.context.startActivity(i_play);
                                        } else {
                                            MotionToast.Companion.darkToast(ActivityMovieDetail.this,
                                                    "Watch!",
                                                    "Please watch complete ad to stream!",
                                                    MotionToastStyle.WARNING,
                                                    MotionToast.GRAVITY_BOTTOM,
                                                    MotionToast.LONG_DURATION,
                                                    ResourcesCompat.getFont(ActivityMovieDetail.this, R.font.helvetica_regular));
                                        }
                                    }

                                    @Override
                                    public void onShowFailed(String s) {
                                        Constants.manager.loadRewardedAd();
                                    }

                                    @Override
                                    public void onShown(AdStatusHandler adStatusHandler) {
                                        Constants.adcounter = 0;
                                        MotionToast.Companion.darkToast(ActivityMovieDetail.this,
                                                "Watch!",
                                                "Please watch complete ad to stream!",
                                                MotionToastStyle.WARNING,
                                                MotionToast.GRAVITY_BOTTOM,
                                                MotionToast.LONG_DURATION,
                                                ResourcesCompat.getFont(ActivityMovieDetail.this, R.font.helvetica_regular));
                                        Constants.manager.loadRewardedAd();

                                    }

                                    @Override
                                    public void onClicked() {

                                    }
                                });
                            } else {
                                Constants.adcounter += 1;
                                Intent i_play = new Intent(context, ActivityPlayer.class);
                                i_play.putExtra("ep", holder.getBindingAdapterPosition());
                                i_play.putExtra("movie", movie);
                                i_play.putExtra("season", current_season);
                                i_play.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i_play);
                            }
                        } else {
                            Constants.adcounter += 1;
                            Intent i_play = new Intent(context, ActivityPlayer.class);
                            i_play.putExtra("ep", holder.getBindingAdapterPosition());
                            i_play.putExtra("movie", movie);
                            i_play.putExtra("season", current_season);
                            i_play.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i_play);
                        }
                    }
                });
            } else {
                holder.ep_download_btn.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        /**
         * The id and the view type both equal the position, so every row has its own view type and
         * is not recycled into another position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView ep_name, ep_duration, ep_desc, ep_rating;
            public final ImageView ep_thumb_ln;
            public final ImageButton ep_download_btn;

            public ViewHolder(View view) {
                super(view);

                ep_name = view.findViewById(R.id.ep_title);
                ep_duration = view.findViewById(R.id.ep_duration);
                ep_desc = view.findViewById(R.id.ep_overview);
                ep_rating = view.findViewById(R.id.ep_rating);
                ep_thumb_ln = view.findViewById(R.id.ep_thumbnail);
                ep_download_btn = view.findViewById(R.id.ep_download_btn);
            }
        }
    }

    /**
     * Loads titles related by more_mv into a horizontal, snapping list.
     */
    private void fetch() {
        RecyclerView more_rv = findViewById(R.id.more_rv_1);
        layoutManager(more_rv);
        Tools.loadData(more_mv, more_rv, this, true);
    }

    private void layoutManager(RecyclerView rv) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv.setHasFixedSize(false);
        rv.setLayoutManager(layoutManager);
        // SnapHelper refuses to attach while an OnFlingListener is set, so the old one is cleared
        // first.
        rv.setOnFlingListener(null);
        new StartSnapHelper().attachToRecyclerView(rv);
    }

    /**
     * After 500 ms, fetches the config and stores one randomly chosen entry from each of its four
     * arrays in Constants. An empty array makes nextInt throw, and errors are only logged.
     */
    private void getConfig() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.media-hub.example/config/config.json", null, response -> {
                Constants.tv_link = response.optJSONArray("tv").optString(new Random().nextInt(response.optJSONArray("tv").length()));
                Constants.movies_link = response.optJSONArray("movies").optString(new Random().nextInt(response.optJSONArray("movies").length()));
                Constants.download_link = response.optJSONArray("download").optString(new Random().nextInt(response.optJSONArray("download").length()));
                Constants.premium_link = response.optJSONArray("premium").optString(new Random().nextInt(response.optJSONArray("premium").length()));
            }, error -> {
                Log.e("ContentValues", String.valueOf(error));
            });
            queue.add(jsonObjectRequest);
        }, 500);
    }

    /**
     * Keeps onStart from re-running the network chain when the screen comes back from the
     * background.
     */
    private Boolean loaded = false;

    @Override
    protected void onStart() {
        super.onStart();
        if (!loaded) {
            loaded = true;
            // Both start at once: load shows the stored Movie data while the probe is still
            // pending.
            internetCheck();
            load();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (loadResume) {
            loadResume = false;
            // Re-reads resume state, e.g. after the player has saved a new position.
            getRecent();
        }
    }

    @Override
    protected void onDestroy() {
        // The queue's threads end with this screen; requests still waiting go unanswered.
        queue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation goes through onBackPressed, so it takes part in the interstitial counting
        // too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.app_bar_search) {
            startActivity(new Intent(getApplicationContext(), ActivitySearch.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Once the counter reaches Constants.adView, leaving shows the interstitial if one is
        // ready; otherwise the screen just closes. Below the limit each exit adds one.
        if (Constants.adcounter >= Constants.adView) {
            if (Constants.manager.isInterstitialReady()) {
                Constants.manager.showInterstitial(this, interstitialCallback);
            } else {
                finish();
            }
        } else {
            Constants.adcounter += 1;
            finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
    }

}
