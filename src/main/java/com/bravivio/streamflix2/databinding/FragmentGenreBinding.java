/*
 * Binds the fragment_genre layout, a RelativeLayout root, to its one RecyclerView, genre_rv. The
 * binding is made either after inflating the layout or from a view the caller already has.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class FragmentGenreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView genreRv;

  private FragmentGenreBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView genreRv) {
    this.rootView = rootView;
    this.genreRv = genreRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects. Attachment, if asked for, needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenreBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to leave this block by break is a missing genre_rv, so
    // the exception always names that id.
    missingId: {
      id = R.id.genre_rv;
      RecyclerView genreRv = ViewBindings.findChildViewById(rootView, id);
      if (genreRv == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a RelativeLayout.
      return new FragmentGenreBinding((RelativeLayout) rootView, genreRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
