/*
 * Binds the fragment_home layout, a RelativeLayout root, to a LinearLayout home_content and a
 * ProgressBar shimmer_home. Callers get an instance from either inflate overload or from bind on
 * an inflated view. bind requires both children and throws a NullPointerException naming the first
 * one not found.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout homeContent;

  @NonNull
  public final ProgressBar shimmerHome;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout homeContent, @NonNull ProgressBar shimmerHome) {
    this.rootView = rootView;
    this.homeContent = homeContent;
    this.shimmerHome = shimmerHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Attached only after inflation, to the caller-supplied parent; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order home_content then shimmer_home, with id updated before each, so the
    // message reports whichever is missing first.
    missingId: {
      id = R.id.home_content;
      LinearLayout homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.shimmer_home;
      // A view with this id that is not a ProgressBar fails with ClassCastException on assignment.
      ProgressBar shimmerHome = ViewBindings.findChildViewById(rootView, id);
      if (shimmerHome == null) {
        break missingId;
      }

      return new FragmentHomeBinding((RelativeLayout) rootView, homeContent, shimmerHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
