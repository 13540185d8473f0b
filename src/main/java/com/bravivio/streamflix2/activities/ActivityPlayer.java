/*
 * Plays either one movie or a season's episode playlist with ExoPlayer, streaming over HTTP
 * through a disk cache, and keeps a resume list of what was watched. onCreate reads the Movie
 * parcel and the intent flags, opens the item's database node and calls initComponents.
 * initComponents builds the data-source chain, the load control and the player, then restores a
 * saved position from the JSON "recent" list in SharedPref and queues the media. onPause writes
 * the current position back into that list and bumps the view count, and onBackPressed routes
 * leaving through an interstitial counter shared in Constants.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.ActivityPlayerBinding;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.bravivio.streamflix2.utils.TrackSelectionDialog;
import com.bravivio.streamflix2.utils.VideoCache;
import com.cleversolutions.ads.AdCallback;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPlayer extends AppCompatActivity implements View.OnClickListener {
    /**
     * Milliseconds the controller stays on screen without interaction; passed to
     * setControllerShowTimeoutMs.
     */
    public static final int CONTROLLER_TIMEOUT = 3500;
    private String name;
    private String duration, year;
    private String banner;
    private String link;
    private String poster;
    private String imdb;
    private String trailer;
    private String desc;
    private String info;
    /**
     * Set only for episodes: current_ep is both the index into Constants.epNames and the playlist
     * media item index, and onTracksChanged keeps it in step with the player.
     */
    private Integer current_ep, current_season;
    private String key;
    private float rating;
    private ExoPlayer player;
    private StyledPlayerView playerView;
    private DatabaseReference viewCount;
    /**
     * Last value read from movieviews; addToRecent writes views + 1, so until the asynchronous
     * read arrives it holds 0.
     */
    private int views;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    /**
     * Guards onClick so a second track dialog cannot open while one is showing; cleared on
     * dismissal.
     */
    private boolean isShowingTrackSelectionDialog;
    private ActivityPlayerBinding binding;
    private LinearLayout selectTracksButton;
    /**
     * rec asks for a saved resume position to be restored; isMV is true for a single movie and
     * false for an episode playlist.
     */
    private Boolean rec, isMV;
    /**
     * Resume position in milliseconds taken from the recent list; stays 0 when no saved entry
     * matches this key.
     */
    private long currentpos = 0;
    /**
     * Set the first time the player reaches READY; onPause only saves progress after that, so a
     * player that never loaded writes nothing.
     */
    private Boolean isPlaying = false;
    private AdCallback callback;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        toolbar = binding.toolbarPlayer;
        setSupportActionBar(toolbar);
        // Missing extras fall back to an episode playlist starting at index 0 of season 1.
        isMV = getIntent().getBooleanExtra("isMv", false);
        rec = getIntent().getBooleanExtra("rec", false);
        if (!isMV) {
            current_ep = getIntent().getIntExtra("ep", 0);
            current_season = getIntent().getIntExtra("season", 1);
        }
        Movie movie = getIntent().getParcelableExtra("movie");
        name = movie.getMoviename();
        duration = movie.getMovieduration();
        banner = movie.getMoviebanner();
        link = movie.getMovielink();
        poster = movie.getMovieposter();
        imdb = movie.getMovieimdb();
        trailer = movie.getMovietrailer();
        desc = movie.getMoviedesc();
        info = movie.getMovieinfo();
        year = movie.getMovieyear();
        key = movie.getMoviekey();
        rating = movie.getMovierating();

        // The Movie key selects the Data node whose movieviews child acts as the view counter.
        viewCount = FirebaseDatabase.getInstance().getReference("Data").child(key);
        viewCount.keepSynced(true);
        // initComponents must run after the fields above are filled, since it reads key, link,
        // rec, isMV and current_ep to build and position the media.
        initComponents();
        compatTranslucency();
        if (isMV)
            getSupportActionBar().setTitle(name + " (" + year + ")");
        else {
            // The title is only set when current_ep is a valid index into epNames; with five names
            // and ep 2 it reads "<name at 2> - <show> - S<season>".
            if (Constants.epNames.size() > 0 & current_ep < Constants.epNames.size())
                getSupportActionBar().setTitle(Constants.epNames.get(current_ep) + " - " + name + " - S" + current_season);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_24dp);
        // Kept for onBackPressed, which passes it to showInterstitial.
        callback = Tools.interstitial(this);
        // Premium users get the shared counter reset to 0, so the next interstitial is again
        // Constants.adView back-presses away.
        if (Constants.premium) Constants.adcounter = 0;
    }

    private void initComponents() {
        selectTracksButton = findViewById(R.id.select_tracks_button);
        selectTracksButton.setOnClickListener(this);
        progressBar = binding.progressCircularBar;
        playerView = binding.idExoPlayerVIew;
        // Autoshow is off, so the controller, and with it the toolbar, appears only when the user
        // taps.
        Tools.hideSystemUi(playerView);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.setControllerAutoShow(false);
        playerView.setKeepScreenOn(true);
        playerView.setControllerShowTimeoutMs(CONTROLLER_TIMEOUT);
        //buffer configuration
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)))
                .setConnectTimeoutMs(15_000)
                .setReadTimeoutMs(20_000)
                .setAllowCrossProtocolRedirects(true);

        // Reads are served from VideoCache first and fall back to the HTTP factory on a miss.
        CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
                .setCache(VideoCache.getInstance(this))
                .setUpstreamDataSourceFactory(httpDataSourceFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);  // Bypass the cache after a cache error

        // Playback starts once 2.5 s is buffered, or 5 s after a stall; loading runs until 60 s
        // ahead and restarts below 15 s, and time thresholds win over the byte target.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(15_000, 60_000, 2_500, 5_000)  // min buffer, max buffer, for playback, after rebuffer
                .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)  // Target size computed from the selected tracks
                .setPrioritizeTimeOverSizeThresholds(true)
                .build();
        // These are preferences only; the track dialog opened from onClick can still pick other
        // languages.
        TrackSelectionParameters trackSelectionParameters = new TrackSelectionParameters.Builder(this)
                .setPreferredAudioLanguage("en") // English audio
                .setPreferredTextLanguage("en") // English subtitles
                .build();

        player = new ExoPlayer.Builder(this)
                .setLoadControl(loadControl)
                .build();
        player.setTrackSelectionParameters(trackSelectionParameters);

        playerView.setPlayer(player);

        playerView.setControllerVisibilityListener((StyledPlayerView.ControllerVisibilityListener) visibility -> {
            //show the toolbar together with the controller and hide it when the controller is gone
            if (visibility == View.VISIBLE) {
                // Re-applies the hidden system bars each time the controller is shown.
                Tools.hideSystemUi(playerView);
                toolbar.setVisibility(View.VISIBLE);
            } else if (visibility == View.GONE) {
                toolbar.setVisibility(View.GONE);
            }
        });

        // Toggles fit and zoom, briefly showing the mode name through the error-message slot,
        // which clearMsg empties 1.5 s later.
        findViewById(R.id.exo_aspect_ratio).setOnClickListener(
                view -> {
                    if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                        playerView.setCustomErrorMessage("Crop");
                    } else {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        playerView.setCustomErrorMessage("Fit");
                    }
                    clearMsg();
                }
        );

        // Runs in both modes: the spinner shows while buffering and the controller is hidden so it
        // does not cover it; READY also sets isPlaying, which enables saving in onPause.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int status) {
                if (status == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                    playerView.hideController();

                } else if (status == Player.STATE_READY) {
                    isPlaying = true;
                    progressBar.setVisibility(View.GONE);
                    playerView.hideController();
                }
            }
        });


        // Takes the stored position of the recent-list entry whose moviekey equals this key; if
        // several match, the last one wins, and unreadable JSON is logged and leaves the position
        // at 0.
        if (rec) {
            try {
                JSONArray array = new JSONArray(new SharedPref(this).getRec());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject.get("moviekey").equals(key)) {
                        // The key spelling must match the one addToRecent writes, or resume
                        // positions are never found.
                        currentpos = jsonObject.getInt("moviecurrentpostion");

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // One-shot read; when the node exists, movieviews is kept so addToRecent can write the
        // incremented count.
        viewCount.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    views = snapshot.child("movieviews").getValue(Integer.class);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        if (isMV) {
            ProgressiveMediaSource mediaSource;
            // The base URL is premium_link only when the premium flag is set and the stored
            // premium type is "premium"; otherwise movies_link, with link appended as is.
            if (Constants.premium)
                if (new SharedPref(this).getPremiumType().equals("premium"))
                    mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(Constants.premium_link + link));
                else
                    mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(Constants.movies_link + link));
            else
                mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(Constants.movies_link + link));
            player.setMediaSource(mediaSource);
            player.prepare();
            // Seeks after prepare to restore the resume position, which is 0 when nothing was
            // saved.
            player.seekTo(currentpos);
            player.play();
        } else {
            // Episode-only listener, added alongside the one above.
            player.addListener(new Player.Listener() {
                @Override
                public void onTracksChanged(Tracks tracks) {
                    // Uses the player's current item index, so when playback auto-advances to the
                    // next episode the title follows and current_ep is updated for addToRecent.
                    if (Constants.epNames.size() > 0 & current_ep < Constants.epNames.size())
                        getSupportActionBar().setTitle(Constants.epNames.get(player.getCurrentMediaItemIndex()) + " - " + name + " - S" + current_season);

                    current_ep = player.getCurrentMediaItemIndex();
                }
                @Override
                public void onPlaybackStateChanged(int status) {
                    if (status == Player.STATE_BUFFERING) {
                        progressBar.setVisibility(View.VISIBLE);
                        playerView.hideController();
                    } else if (status == Player.STATE_READY) {
                        progressBar.setVisibility(View.GONE);
                        playerView.hideController();
                    }
                }
            });
            // One media source per Constants.eplinks entry in order, so playlist index i is
            // episode i; non-premium links are URL-encoded before being appended to tv_link,
            // premium links are appended unencoded.
            for (int i = 0; i < Constants.eplinks.size(); i++) {
                ProgressiveMediaSource mediaSource;
                if (Constants.premium)
                    if (new SharedPref(this).getPremiumType().equals("premium")){
                        mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(Constants.premium_link + Constants.eplinks.get(i)));
                    }else{
                        mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(Constants.tv_link + URLEncoder.encode(Constants.eplinks.get(i))));
                    }
                else
                    mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(Constants.tv_link + URLEncoder.encode(Constants.eplinks.get(i))));
                player.addMediaSource(mediaSource);
            }
            player.prepare();
            // Starts at media item current_ep and at currentpos milliseconds within it.
            player.seekTo(current_ep, currentpos);
            player.play();
        }

    }

    private void clearMsg() {
        // Posts to the main looper so the label is cleared on the UI thread 1500 ms after it was
        // set.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> playerView.setCustomErrorMessage(null), 1500);
    }


    @Override
    protected void onPause() {
        // Pausing first fixes the position that addToRecent reads; saving happens only when the
        // continue-watching preference is on and playback reached READY.
        player.pause();
        if (new SharedPref(this).getCW() && isPlaying)
            addToRecent();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the decoder and network resources; the player cannot be used after this.
        player.release();
        super.onDestroy();
    }

    void compatTranslucency() {
        // Below Android 10, clears the translucent status and navigation flags when the platform's
        // config_enableTranslucentDecor is false; on Android 6 and below, devices whose
        // manufacturer string matches have only the translucent status cleared. A missing resource
        // is logged and the flags stay as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            int resId;
            try {
                Resources systemResources = getResources();
                resId = systemResources.getIdentifier("config_enableTranslucentDecor", "bool", "android");
                boolean inSystem = systemResources.getBoolean(resId);
                if (!inSystem) {
                    Window window = getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    return;
                }
                //On api 23 and below, Samsung devices also get the translucent status cleared
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    //check for samsung devices
                    if (android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        return;
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow goes through onBackPressed so it gets the same ad gate as the
            // back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // If adView were 2 and the counter 0, the first two presses just finish and raise the
        // counter to 2, and the third shows an interstitial when one is ready; this branch does
        // not finish the activity itself.
        if (Constants.adcounter >= Constants.adView) {
            if (Constants.manager.isInterstitialReady()) {
                Constants.manager.showInterstitial(this, callback);
            } else {
                finish();
            }
        } else {
            Constants.adcounter++;
            finish();
        }

    }

    /**
     * Increments the view count on every call, then, once playback is past one second, replaces
     * this key's entry in the recent list with a fresh one appended at the end and saves the whole
     * list. The loadResume flag on ActivityMovieDetail is raised on that path.
     */
    private void addToRecent() {
        try {
            // Integer percent of the runtime: 5,700,000 ms of 6,000,000 gives 95, while 5,900,000
            // gives 98.
            long percent = (player.getCurrentPosition() * 100) / player.getDuration();
            viewCount.child("movieviews").setValue(views + 1);
            JSONArray array;
            if (new SharedPref(this).getRec() != null) {
                array = new JSONArray(new SharedPref(this).getRec());
            } else {
                array = new JSONArray();
            }
            // Positions of one second or less leave the stored list untouched.
            if (player.getCurrentPosition() > 1000) {
                ActivityMovieDetail.loadResume = true;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject.get("moviekey").equals(key)) {
                        array.remove(i);
                    }
                }
                if (isMV) {
                    // A movie at or below 97 % is re-added; past that its old entry is only
                    // removed, so a nearly finished film drops off the list.
                    if (percent <= 97) {
                        JSONObject object = new JSONObject();
                        object.put("moviename", name);
                        object.put("moviebanner", banner);
                        object.put("moviedesc", desc);
                        object.put("movieduration", duration);
                        object.put("movierating", rating);
                        object.put("movieinfo", info);
                        object.put("movieyear", year);
                        object.put("movieposter", poster);
                        object.put("movietrailer", trailer);
                        object.put("movielink", link);
                        object.put("moviekey", key);
                        object.put("movieimdb", imdb);
                        object.put("isTV", !isMV);
                        object.put("moviecurrentpostion", player.getCurrentPosition());
                        array.put(object);
                    }
                } else {
                    JSONObject object = new JSONObject();
                    object.put("moviename", name);
                    object.put("moviebanner", banner);
                    object.put("moviedesc", desc);
                    object.put("movieduration", duration);
                    object.put("movierating", rating);
                    object.put("movieinfo", info);
                    object.put("movieyear", year);
                    object.put("movieposter", poster);
                    object.put("movietrailer", trailer);
                    object.put("movielink", link);
                    object.put("moviekey", key);
                    object.put("movieimdb", imdb);
                    object.put("isTV", !isMV);
                    object.put("moviecurrentpostion", player.getCurrentPosition());
                    object.put("rec_ep", current_ep);
                    object.put("rec_season", current_season);
                    array.put(object);
                }
                new SharedPref(this).setRec(array.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {

        // Opens only for the tracks button, only when no dialog is showing and the player has
        // tracks to show; playback is paused while it is open.
        if (view == selectTracksButton
                && !isShowingTrackSelectionDialog
                && TrackSelectionDialog.willHaveContent(player)) {
            isShowingTrackSelectionDialog = true;
            player.pause();
            TrackSelectionDialog.createForPlayer

                    (

                            player,

                            /* onDismissListener= */ dialogInterface -> onTrackSelectionDismissed()
                    )
                    .show(getSupportFragmentManager(), /* tag= */ null);
        }

    }

    private void onTrackSelectionDismissed() {
        // Lets the dialog open again and resumes the playback paused in onClick.
        isShowingTrackSelectionDialog = false;
        player.play();

    }
}
