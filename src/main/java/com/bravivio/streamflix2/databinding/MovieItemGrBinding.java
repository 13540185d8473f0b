/*
 * Wraps the movie_item_gr layout, whose root must be a RelativeLayout, exposing three TextViews,
 * an ImageView and an AppCompatRatingBar. inflate builds the view tree and passes it to bind,
 * which looks up the five ids in order. bind returns a binding only if all five are found, so
 * every field of a constructed instance is non-null.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class MovieItemGrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView movieInfoGr;

  @NonNull
  public final TextView movieNameGr;

  @NonNull
  public final ImageView moviePosterGr;

  @NonNull
  public final AppCompatRatingBar movieRatingGr;

  @NonNull
  public final TextView mvRcGr;

  private MovieItemGrBinding(@NonNull RelativeLayout rootView, @NonNull TextView movieInfoGr,
      @NonNull TextView movieNameGr, @NonNull ImageView moviePosterGr,
      @NonNull AppCompatRatingBar movieRatingGr, @NonNull TextView mvRcGr) {
    this.rootView = rootView;
    this.movieInfoGr = movieInfoGr;
    this.movieNameGr = movieNameGr;
    this.moviePosterGr = moviePosterGr;
    this.movieRatingGr = movieRatingGr;
    this.mvRcGr = mvRcGr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieItemGrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieItemGrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater and is done below only on request. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.movie_item_gr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieItemGrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break carries the id of the first view that could not be found. For instance, with
    // movie_info_gr, movie_name_gr and movie_poster_gr present but movie_rating_gr absent, the
    // lookups stop there and mv_rc_gr is never searched.
    missingId: {
      id = R.id.movie_info_gr;
      TextView movieInfoGr = ViewBindings.findChildViewById(rootView, id);
      if (movieInfoGr == null) {
        break missingId;
      }

      id = R.id.movie_name_gr;
      TextView movieNameGr = ViewBindings.findChildViewById(rootView, id);
      if (movieNameGr == null) {
        break missingId;
      }

      id = R.id.movie_poster_gr;
      ImageView moviePosterGr = ViewBindings.findChildViewById(rootView, id);
      if (moviePosterGr == null) {
        break missingId;
      }

      id = R.id.movie_rating_gr;
      // The rating bar must be an AppCompatRatingBar or a subclass; a view of any other class
      // under this id throws ClassCastException at this assignment.
      AppCompatRatingBar movieRatingGr = ViewBindings.findChildViewById(rootView, id);
      if (movieRatingGr == null) {
        break missingId;
      }

      id = R.id.mv_rc_gr;
      TextView mvRcGr = ViewBindings.findChildViewById(rootView, id);
      if (mvRcGr == null) {
        break missingId;
      }

      // The cast to RelativeLayout is unchecked until run time and fails for any other root type.
      return new MovieItemGrBinding((RelativeLayout) rootView, movieInfoGr, movieNameGr,
          moviePosterGr, movieRatingGr, mvRcGr);
    }
    // The resource name of the stored id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
