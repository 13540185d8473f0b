/*
 * Inflates or wraps the movie detail layout and returns its coordinator root with the header views
 * as non-null fields. Both inflate overloads funnel into bind, which checks nine ids in a fixed
 * order and throws on the first one that is absent, so the constructor only ever receives found
 * views. The binding holds views only: it stores no data and sets no listeners.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binds activity_movie_detail: the collapsing header with banner, poster, title, rating, year and
 * duration. The included detail content is looked up by id in the activity.
 */
public final class ActivityMovieDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView movieBanner;

  @NonNull
  public final TextView movieDuration;

  @NonNull
  public final ImageView moviePoster;

  @NonNull
  public final RatingBar movieRating;

  @NonNull
  public final TextView movieTitle;

  @NonNull
  public final TextView movieYear;

  @NonNull
  public final Toolbar mvToolbar;

  /**
   * Found as a RelativeLayout, so changing this container's class in the layout makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout viewMovieDetailToolbar;

  private ActivityMovieDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageView movieBanner,
      @NonNull TextView movieDuration, @NonNull ImageView moviePoster,
      @NonNull RatingBar movieRating, @NonNull TextView movieTitle, @NonNull TextView movieYear,
      @NonNull Toolbar mvToolbar, @NonNull RelativeLayout viewMovieDetailToolbar) {
    this.rootView = rootView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.movieBanner = movieBanner;
    this.movieDuration = movieDuration;
    this.moviePoster = moviePoster;
    this.movieRating = movieRating;
    this.movieTitle = movieTitle;
    this.movieYear = movieYear;
    this.mvToolbar = mvToolbar;
    this.viewMovieDetailToolbar = viewMovieDetailToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a caller that places the root itself: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root rather than the
    // parent, which is what bind needs; addView then attaches it.
    View root = inflater.inflate(R.layout.activity_movie_detail, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all nine failed lookups; falling out of it is only
    // reachable through a break.
    missingId: {
      id = R.id.collapsing_toolbar_layout;
      // findChildViewById looks through the root's child views, so a matching id on the root
      // itself would not count.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView,
          id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.movie_banner;
      ImageView movieBanner = ViewBindings.findChildViewById(rootView, id);
      if (movieBanner == null) {
        break missingId;
      }

      id = R.id.movie_duration;
      TextView movieDuration = ViewBindings.findChildViewById(rootView, id);
      if (movieDuration == null) {
        break missingId;
      }

      id = R.id.movie_poster;
      ImageView moviePoster = ViewBindings.findChildViewById(rootView, id);
      if (moviePoster == null) {
        break missingId;
      }

      id = R.id.movie_rating;
      // Assigned through an unchecked generic cast, so if movie_rating names a view that is not a
      // RatingBar, this line throws ClassCastException.
      RatingBar movieRating = ViewBindings.findChildViewById(rootView, id);
      if (movieRating == null) {
        break missingId;
      }

      id = R.id.movie_title;
      TextView movieTitle = ViewBindings.findChildViewById(rootView, id);
      if (movieTitle == null) {
        break missingId;
      }

      id = R.id.movie_year;
      TextView movieYear = ViewBindings.findChildViewById(rootView, id);
      if (movieYear == null) {
        break missingId;
      }

      id = R.id.mv_toolbar;
      Toolbar mvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mvToolbar == null) {
        break missingId;
      }

      // This is the last lookup. id now holds view_movie_detail_toolbar, so if only this view is
      // absent the message names it.
      id = R.id.view_movie_detail_toolbar;
      RelativeLayout viewMovieDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewMovieDetailToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout.
      return new ActivityMovieDetailBinding((CoordinatorLayout) rootView, collapsingToolbarLayout,
          movieBanner, movieDuration, moviePoster, movieRating, movieTitle, movieYear, mvToolbar,
          viewMovieDetailToolbar);
    }
    // id is the one that broke out. For example, a layout without movie_year reports
    // com.bravivio.streamflix2:id/movie_year, since the six checks before it passed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the rule that every public field of a built binding
    // is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
