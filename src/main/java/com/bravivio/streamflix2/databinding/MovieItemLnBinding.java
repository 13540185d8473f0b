/*
 * Wraps the movie_item_ln layout, whose root must be a RelativeLayout, exposing nine descendant
 * views. These are six TextViews, a LinearLayout, an ImageView and an AppCompatRatingBar. inflate
 * creates the tree and passes it to bind, which looks up each id in a fixed order and builds the
 * binding only if all nine are found. Because the lookup searches the whole subtree under the
 * root, movieInfoView and views nested inside it are all reachable as independent fields.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class MovieItemLnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView movieDescrptionLn;

  @NonNull
  public final TextView movieDurationLn;

  @NonNull
  public final TextView movieInfoLn;

  @NonNull
  public final LinearLayout movieInfoView;

  @NonNull
  public final TextView movieNameLn;

  @NonNull
  public final ImageView moviePosterLn;

  @NonNull
  public final AppCompatRatingBar movieRatingLn;

  @NonNull
  public final TextView movieYearLn;

  @NonNull
  public final TextView mvRcLn;

  private MovieItemLnBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView movieDescrptionLn, @NonNull TextView movieDurationLn,
      @NonNull TextView movieInfoLn, @NonNull LinearLayout movieInfoView,
      @NonNull TextView movieNameLn, @NonNull ImageView moviePosterLn,
      @NonNull AppCompatRatingBar movieRatingLn, @NonNull TextView movieYearLn,
      @NonNull TextView mvRcLn) {
    this.rootView = rootView;
    this.movieDescrptionLn = movieDescrptionLn;
    this.movieDurationLn = movieDurationLn;
    this.movieInfoLn = movieInfoLn;
    this.movieInfoView = movieInfoView;
    this.movieNameLn = movieNameLn;
    this.moviePosterLn = moviePosterLn;
    this.movieRatingLn = movieRatingLn;
    this.movieYearLn = movieYearLn;
    this.mvRcLn = mvRcLn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieItemLnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieItemLnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, and addView does so below only when attachToParent is
    // true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.movie_item_ln, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieItemLnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable always holds the id of the view being searched, so the exception after the
    // block names the first missing one. For example, if the first four lookups succeed and
    // movie_name_ln is absent, id holds R.id.movie_name_ln. The lookups for the poster, rating,
    // year and mv_rc_ln are then skipped.
    missingId: {
      id = R.id.movie_descrption_ln;
      TextView movieDescrptionLn = ViewBindings.findChildViewById(rootView, id);
      if (movieDescrptionLn == null) {
        break missingId;
      }

      id = R.id.movie_duration_ln;
      TextView movieDurationLn = ViewBindings.findChildViewById(rootView, id);
      if (movieDurationLn == null) {
        break missingId;
      }

      id = R.id.movie_info_ln;
      TextView movieInfoLn = ViewBindings.findChildViewById(rootView, id);
      if (movieInfoLn == null) {
        break missingId;
      }

      id = R.id.movie_info_view;
      // This lookup expects a LinearLayout. A view of another class with this id throws
      // ClassCastException at the assignment rather than reaching the missing-id path.
      LinearLayout movieInfoView = ViewBindings.findChildViewById(rootView, id);
      if (movieInfoView == null) {
        break missingId;
      }

      id = R.id.movie_name_ln;
      TextView movieNameLn = ViewBindings.findChildViewById(rootView, id);
      if (movieNameLn == null) {
        break missingId;
      }

      id = R.id.movie_poster_ln;
      ImageView moviePosterLn = ViewBindings.findChildViewById(rootView, id);
      if (moviePosterLn == null) {
        break missingId;
      }

      id = R.id.movie_rating_ln;
      // The rating bar field must hold an AppCompatRatingBar; a plain RatingBar under this id
      // would not satisfy the cast.
      AppCompatRatingBar movieRatingLn = ViewBindings.findChildViewById(rootView, id);
      if (movieRatingLn == null) {
        break missingId;
      }

      id = R.id.movie_year_ln;
      TextView movieYearLn = ViewBindings.findChildViewById(rootView, id);
      if (movieYearLn == null) {
        break missingId;
      }

      id = R.id.mv_rc_ln;
      TextView mvRcLn = ViewBindings.findChildViewById(rootView, id);
      if (mvRcLn == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, which differs from no field. Reordering either
      // the lookups or this call must keep the argument positions matched to the constructor
      // parameters.
      return new MovieItemLnBinding((RelativeLayout) rootView, movieDescrptionLn,
          movieDurationLn, movieInfoLn, movieInfoView, movieNameLn, moviePosterLn, movieRatingLn,
          movieYearLn, mvRcLn);
    }
    // Only a break reaches here; getResourceName converts the id into the resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
