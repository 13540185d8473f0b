/*
 * Wraps the genre_item layout, a RelativeLayout root with a genreBg ImageView and a genreTitle
 * TextView. The inflate overloads create the view tree and pass it to bind, and bind can also be
 * called directly on an existing tree. bind resolves genre_bg, then genre_title, and throws naming
 * the first id it cannot find.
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

public final class GenreItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView genreBg;

  @NonNull
  public final TextView genreTitle;

  private GenreItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView genreBg,
      @NonNull TextView genreTitle) {
    this.rootView = rootView;
    this.genreBg = genreBg;
    this.genreTitle = genreTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the root unattached while giving it the
    // parent's layout params. addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.genre_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenreItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.genre_bg;
      ImageView genreBg = ViewBindings.findChildViewById(rootView, id);
      if (genreBg == null) {
        break missingId;
      }

      id = R.id.genre_title;
      TextView genreTitle = ViewBindings.findChildViewById(rootView, id);
      if (genreTitle == null) {
        break missingId;
      }

      // The cast requires genre_item's root to be a RelativeLayout, otherwise ClassCastException
      // is thrown instead of a binding.
      return new GenreItemBinding((RelativeLayout) rootView, genreBg, genreTitle);
    }
    // For example, with genre_bg present but genre_title missing, id is R.id.genre_title and the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
