/*
 * Wraps the movie_item_cast layout, whose root must be a RelativeLayout, exposing two TextViews
 * and one ImageView found beneath it. inflate creates the tree and passes it to bind, which checks
 * the three ids in a fixed order. bind then builds the immutable binding or throws on the first id
 * it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class MovieItemCastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView movieNameCn;

  @NonNull
  public final TextView movieNameOn;

  @NonNull
  public final ImageView moviePosterCh;

  private MovieItemCastBinding(@NonNull RelativeLayout rootView, @NonNull TextView movieNameCn,
      @NonNull TextView movieNameOn, @NonNull ImageView moviePosterCh) {
    this.rootView = rootView;
    this.movieNameCn = movieNameCn;
    this.movieNameOn = movieNameOn;
    this.moviePosterCh = moviePosterCh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieItemCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieItemCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and attaching is done through addView only when
    // requested. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.movie_item_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieItemCastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order: movie_name_cn, movie_name_on, then movie_poster_ch. If both
    // names exist but the poster is absent, id holds R.id.movie_poster_ch when the block is left.
    missingId: {
      id = R.id.movie_name_cn;
      // The lookup result is cast to the declared type, so a view with this id but of another
      // class throws ClassCastException here instead of taking the missing-id path.
      TextView movieNameCn = ViewBindings.findChildViewById(rootView, id);
      if (movieNameCn == null) {
        break missingId;
      }

      id = R.id.movie_name_on;
      TextView movieNameOn = ViewBindings.findChildViewById(rootView, id);
      if (movieNameOn == null) {
        break missingId;
      }

      id = R.id.movie_poster_ch;
      ImageView moviePosterCh = ViewBindings.findChildViewById(rootView, id);
      if (moviePosterCh == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast.
      return new MovieItemCastBinding((RelativeLayout) rootView, movieNameCn, movieNameOn,
          moviePosterCh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
