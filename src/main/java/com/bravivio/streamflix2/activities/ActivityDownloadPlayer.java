/*
 * Plays one local video file with ExoPlayer. The file path arrives in the "video_path" extra and
 * the toolbar title in "name". initComponents configures the view, renderers, buffering and track
 * preferences before it checks the file. If the file is missing it shows a toast and finishes;
 * otherwise it prepares and starts playback. The toolbar appears and disappears together with the
 * player controller. An aspect button switches between fit and crop, showing a brief label, and a
 * tracks button opens a selection dialog that pauses playback until it is dismissed. Playback
 * pauses in onPause and the player is released in onDestroy.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.ActivityDownloadPlayerBinding;
import com.bravivio.streamflix2.utils.Tools;
import com.bravivio.streamflix2.utils.TrackSelectionDialog;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.File;

/**
 * Player for downloaded video files.
 */
public class ActivityDownloadPlayer extends AppCompatActivity implements View.OnClickListener {

    /**
     * Time in milliseconds the controller stays visible after the last interaction.
     */
    public static final int CONTROLLER_TIMEOUT = 3500;
    private ExoPlayer player;
    private StyledPlayerView playerView;
    private ProgressBar progressBar;
    /**
     * Stops a second track dialog from opening while one is already up; onTrackSelectionDismissed
     * clears it.
     */
    private boolean isShowingTrackSelectionDialog;
    private LinearLayout selectTracksButton;
    private Toolbar toolbar;
    private ActivityDownloadPlayerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = ActivityDownloadPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.toolbar = binding.toolbarPlayerDl;
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_24dp);

        // initComponents may finish the activity and return early when the file is missing;
        // compatTranslucency still runs after it.
        initComponents(); // Video player with auto-hid control
        compatTranslucency(); // Clear translucent flags on older versions
    }

    private void initComponents() {
        this.selectTracksButton = findViewById(R.id.select_tracks_button);
        this.selectTracksButton.setOnClickListener(this);

        progressBar = binding.progressCircularBarDl;
        playerView = binding.idExoPlayerVIewDl;
        Tools.hideSystemUi(playerView); // hide system ui

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // The controller is not shown automatically at start or on state changes, only when the
        // user touches the view.
        playerView.setControllerAutoShow(false);
        playerView.setKeepScreenOn(true);
        playerView.setControllerShowTimeoutMs(CONTROLLER_TIMEOUT);
        playerView.setShowPreviousButton(false);
        playerView.setShowNextButton(false);

        // Keeps the toolbar tied to the controller and hides the system bars again each time the
        // controller appears.
        playerView.setControllerVisibilityListener((StyledPlayerView.ControllerVisibilityListener) visibility -> {
            if (visibility == View.VISIBLE) {
                Tools.hideSystemUi(playerView);
                toolbar.setVisibility(View.VISIBLE);
            } else if (visibility == View.GONE) {
                toolbar.setVisibility(View.GONE);
            }
        });

        LinearLayout aspect_ratio = findViewById(R.id.exo_aspect_ratio);
        aspect_ratio.setOnClickListener(view -> {
            if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                // The view's error-message slot serves as a brief label for the new mode; clearMsg
                // removes it.
                playerView.setCustomErrorMessage("Crop");
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                playerView.setCustomErrorMessage("Fit");
            }
            clearMsg();
        });

        DefaultRenderersFactory renderersFactory =
                new DefaultRenderersFactory(this)
                        .forceEnableMediaCodecAsynchronousQueueing()
                        .setEnableDecoderFallback(true); // Fall back to other decoders if one fails
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,  // Min Buffering
                        DefaultLoadControl.DEFAULT_MAX_BUFFER_MS, // Max Buffering
                        0, // Buffer for playback
                        0) // Buffer for playback after rebuffer
                .build();
        player = new ExoPlayer.Builder(this, renderersFactory).setLoadControl(loadControl).build();
        // English audio and subtitle tracks are chosen when present; otherwise the default
        // selection applies.
        player.setTrackSelectionParameters(new TrackSelectionParameters.Builder(/* context= */ this).setPreferredAudioLanguage("en").setPreferredTextLanguage("en").build());
        playerView.setPlayer(player);

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {

                // Buffering shows the spinner; ready and ended hide it. Idle leaves it as it is,
                // and the controller is hidden in the other three states.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        playerView.hideController();
                        break;
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_READY:
                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        playerView.hideController();
                        break;
                }
            }
        });

        // Play Local Video
        String videoPath = getIntent().getStringExtra("video_path");
        // The player already exists at this point, so onPause and onDestroy can still call it
        // after this early finish. It simply stays idle with no media.
        if (videoPath == null || !new File(videoPath).exists()) {
            Toast.makeText(this, "\u274c Video file not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Create data source for local files
        Uri videoUri = Uri.fromFile(new File(videoPath));
        // Reads straight from the file, and the progressive source suits a single container file
        // rather than a segmented stream.
        FileDataSource.Factory dataSourceFactory = new FileDataSource.Factory();

        // Create MediaSource
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(videoUri));

        player.setMediaSource(mediaSource);
        player.prepare();
        player.play();
    }

    /**
     * Clears the label 1500 ms later on the main thread. Earlier posts are not cancelled: with two
     * taps 1000 ms apart, the first post clears the second label about 500 ms after it appears.
     */
    private void clearMsg() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> playerView.setCustomErrorMessage(null), 1500);
    }

    @Override
    protected void onPause() {
        // Nothing resumes playback in onResume, so the user restarts it from the controls after
        // returning.
        player.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Released only here; the instance cannot be used again afterwards.
        player.release();
        super.onDestroy();
    }

    /**
     * Does nothing on Android 10 and newer. On older versions it reads the platform's
     * translucent-decor setting. If that setting is false, both translucent bar flags are cleared;
     * if it is true, only Samsung devices on Android 6 or older get the status-bar flag cleared. A
     * missing resource makes getIdentifier return 0, and getBoolean then throws NotFoundException,
     * which is caught and only printed.
     */
    void compatTranslucency() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;
        try {
            Resources res = getResources();
            int resourceId = res.getIdentifier("config_enableTranslucentDecor", "bool", "android");
            if (!res.getBoolean(resourceId)) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                // Samsung
                if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                    Window window = getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back just closes the screen, with no ad step in between.
        finish();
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
        // Opens the dialog only for the tracks button, when no dialog is showing, and when the
        // player has tracks to list.
        if (view == this.selectTracksButton
                && !this.isShowingTrackSelectionDialog
                && TrackSelectionDialog.willHaveContent(this.player)) {
            this.isShowingTrackSelectionDialog = true;
            // Pausing here means the dismissal callback is what resumes the video.
            this.player.pause();
            TrackSelectionDialog trackSelectionDialog =
                    TrackSelectionDialog.createForPlayer(
                            this.player, dismissedDialog -> onTrackSelectionDismissed());
            trackSelectionDialog.show(getSupportFragmentManager(), /* tag= */ null);
        }
    }

    private void onTrackSelectionDismissed() {
        this.isShowingTrackSelectionDialog = false;
        // Resumes even if playback was already paused before the dialog was opened.
        this.player.play();
    }
}
