/*
 * Binds the fragment_favourite layout, a RelativeLayout root, to its RecyclerView favourite_rv and
 * its LinearLayout no_favourite. The inflate overloads inflate the layout and hand the root to
 * bind. bind checks both children and throws if either is absent, naming it in the message.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class FragmentFavouriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView favouriteRv;

  @NonNull
  public final LinearLayout noFavourite;

  private FragmentFavouriteBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView favouriteRv, @NonNull LinearLayout noFavourite) {
    this.rootView = rootView;
    this.favouriteRv = favouriteRv;
    this.noFavourite = noFavourite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteBinding bind(@NonNull View rootView) {
    int id;
    // favourite_rv is checked first, so when both views are missing the exception names
    // favourite_rv.
    missingId: {
      id = R.id.favourite_rv;
      RecyclerView favouriteRv = ViewBindings.findChildViewById(rootView, id);
      if (favouriteRv == null) {
        break missingId;
      }

      id = R.id.no_favourite;
      LinearLayout noFavourite = ViewBindings.findChildViewById(rootView, id);
      if (noFavourite == null) {
        break missingId;
      }

      // Constructed only after both lookups succeed, and the root must be a RelativeLayout.
      return new FragmentFavouriteBinding((RelativeLayout) rootView, favouriteRv, noFavourite);
    }
    // getResourceName turns the numeric id left by the break into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
