/*
 * Wraps the fragment_updates layout and exposes its contentUpdates LinearLayout, shimmerUpdates
 * ProgressBar and updatesRv RecyclerView under a RelativeLayout root. Both inflate overloads end
 * in bind, which finds the three views by id in that order and throws on the first one it cannot
 * find. A built binding therefore always has all three.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class FragmentUpdatesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentUpdates;

  /**
   * Looked up by R.id.shimmer_updates; the view under that id must be a ProgressBar, or the lookup
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final ProgressBar shimmerUpdates;

  @NonNull
  public final RecyclerView updatesRv;

  private FragmentUpdatesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentUpdates, @NonNull ProgressBar shimmerUpdates,
      @NonNull RecyclerView updatesRv) {
    this.rootView = rootView;
    this.contentUpdates = contentUpdates;
    this.shimmerUpdates = shimmerUpdates;
    this.updatesRv = updatesRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, addView does the
    // attaching and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_updates;
      LinearLayout contentUpdates = ViewBindings.findChildViewById(rootView, id);
      if (contentUpdates == null) {
        break missingId;
      }

      id = R.id.shimmer_updates;
      ProgressBar shimmerUpdates = ViewBindings.findChildViewById(rootView, id);
      if (shimmerUpdates == null) {
        break missingId;
      }

      id = R.id.updates_rv;
      RecyclerView updatesRv = ViewBindings.findChildViewById(rootView, id);
      if (updatesRv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast needs the layout root to be a
      // RelativeLayout.
      return new FragmentUpdatesBinding((RelativeLayout) rootView, contentUpdates, shimmerUpdates,
          updatesRv);
    }
    // If, say, contentUpdates and shimmerUpdates are found but updatesRv is not, id still holds
    // R.id.updates_rv and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
