/*
 * Plays one YouTube trailer. The video id comes from Constants.TID when a notification flag is
 * set, otherwise from the "tid" extra. A GET to a public site then checks connectivity. Only on
 * success is a player listener attached, which hides the progress view and loads the video. A
 * failed check shows a dialog offering Exit or Retry.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.ActivityTrailerBinding;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.Tools;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class ActivityTrailer extends AppCompatActivity {
    private String videoId;
    private YouTubePlayerView youTubePlayerView;
    private ActivityTrailerBinding binding;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrailerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Fix padding issue in Android 15 and above
        Tools.fixPaddingAndroid15(getWindow() ,findViewById(android.R.id.content));
        final Bundle extras = getIntent().getExtras();
        // The flag is cleared on use, so the next trailer opened normally reads its id from the
        // extra.
        if (Constants.NotificationTrailer) {
            Constants.NotificationTrailer = false;
            videoId = Constants.TID;
        }
        else {
            // Requires extras holding a "tid" string.
            videoId = extras.getString("tid");
        }
        youTubePlayerView = binding.youtubePlayerView;
        loaddata();
    }
    private void loaddata() {
        try {
            // Any response counts as online and starts playback; Retry in the error dialog calls
            // this method again.
            final StringRequest connectionCheck = new StringRequest(Request.Method.GET,"https://www.google.com",
                    response -> playVideo(),
                    error -> new MaterialAlertDialogBuilder(this).setTitle("Network Error!")
                            .setMessage("No Internet Connection. Please Check Your Connection & Try Again.")
                            .setNegativeButton("Exit", (dialog, which) -> finish())
                            .setPositiveButton("Retry", (dialog, which) -> loaddata())
                            .setCancelable(false).show());
            Volley.newRequestQueue(this).add(connectionCheck);
        } catch (WindowManager.BadTokenException e) {
        }
    }
    public void playVideo() {
        // Loading waits for onReady, which first hides the progress view; the video starts at 0.0
        // seconds.
        binding.youtubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override public void onReady(@NonNull final YouTubePlayer youTubePlayer) {
                binding.trailerProgress.setVisibility(View.GONE);
                youTubePlayer.loadVideo(videoId, 0.0f);
            }
        });
    }
    /**
     * Fade on every start and finish, as on the splash screen.
     */
    @Override public void startActivity(final Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    @Override public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    @Override public void onDestroy() {
        super.onDestroy();
        // The player view is released after super.onDestroy() so it does not outlive the screen.
        youTubePlayerView.release();
    }
}
