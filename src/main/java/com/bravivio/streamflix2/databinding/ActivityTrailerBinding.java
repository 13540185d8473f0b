/*
 * Binds the trailer layout, a LinearLayout root holding a progress bar and a YouTubePlayerView.
 * The inflate overloads inflate the layout and call bind. bind looks up the progress bar first and
 * the player view second, and returns a binding only when both exist. Otherwise it throws
 * NullPointerException naming whichever id it was checking when the lookup came back null.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityTrailerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar trailerProgress;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private ActivityTrailerBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar trailerProgress, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.trailerProgress = trailerProgress;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below, and only when asked, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrailerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.trailer_progress;
      ProgressBar trailerProgress = ViewBindings.findChildViewById(rootView, id);
      if (trailerProgress == null) {
        break missingId;
      }

      // Reached only after the progress bar was found, so a failure here always reports
      // youtube_player_view.
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with another root type fails here.
      return new ActivityTrailerBinding((LinearLayout) rootView, trailerProgress,
          youtubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
