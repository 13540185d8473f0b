/*
 * Wraps the movie_item_rc layout, whose root must be a RelativeLayout, exposing a ProgressBar, a
 * FrameLayout, an ImageView and a TextView. inflate builds the tree and passes it to bind, which
 * looks up the four ids in order. bind then returns an immutable binding or throws on the first
 * missing id. Callers read the views through the public final fields and use getRoot for the
 * container.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class MovieItemRcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar cwProgress;

  @NonNull
  public final FrameLayout exoControlsBackground;

  @NonNull
  public final ImageView movieBannerCw;

  @NonNull
  public final TextView movieNameCw;

  private MovieItemRcBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar cwProgress,
      @NonNull FrameLayout exoControlsBackground, @NonNull ImageView movieBannerCw,
      @NonNull TextView movieNameCw) {
    this.rootView = rootView;
    this.cwProgress = cwProgress;
    this.exoControlsBackground = exoControlsBackground;
    this.movieBannerCw = movieBannerCw;
    this.movieNameCw = movieNameCw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieItemRcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieItemRcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the step below, so a null parent with attachToParent false gives
    // a detached root.
    View root = inflater.inflate(R.layout.movie_item_rc, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieItemRcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked as cw_progress, exo_controls_background, movie_banner_cw, then
    // movie_name_cw. If the progress bar exists but exo_controls_background does not, id stays
    // R.id.exo_controls_background and the remaining two lookups never run.
    missingId: {
      id = R.id.cw_progress;
      ProgressBar cwProgress = ViewBindings.findChildViewById(rootView, id);
      if (cwProgress == null) {
        break missingId;
      }

      id = R.id.exo_controls_background;
      // The found view must be a FrameLayout or subclass; another class under this id throws
      // ClassCastException here instead of the missing-id exception.
      FrameLayout exoControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (exoControlsBackground == null) {
        break missingId;
      }

      id = R.id.movie_banner_cw;
      ImageView movieBannerCw = ViewBindings.findChildViewById(rootView, id);
      if (movieBannerCw == null) {
        break missingId;
      }

      id = R.id.movie_name_cw;
      TextView movieNameCw = ViewBindings.findChildViewById(rootView, id);
      if (movieNameCw == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw.
      return new MovieItemRcBinding((RelativeLayout) rootView, cwProgress, exoControlsBackground,
          movieBannerCw, movieNameCw);
    }
    // The message carries the resource name of whichever id was stored last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
