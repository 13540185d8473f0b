/*
 * Wraps the fragment_requests layout, whose root is a RelativeLayout, and exposes two of its
 * descendants, noRequests and rvPrRq, as typed final fields. Both inflate methods end in bind, and
 * bind can also be called on a view tree the caller already has. bind resolves every field before
 * the constructor runs, so a built object never holds a null view.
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

public final class FragmentRequestsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout noRequests;

  @NonNull
  public final RecyclerView rvPrRq;

  private FragmentRequestsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noRequests, @NonNull RecyclerView rvPrRq) {
    this.rootView = rootView;
    this.noRequests = noRequests;
    this.rvPrRq = rvPrRq;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params. Attaching is left
    // to the explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.no_requests;
      LinearLayout noRequests = ViewBindings.findChildViewById(rootView, id);
      if (noRequests == null) {
        break missingId;
      }

      id = R.id.rv_pr_rq;
      RecyclerView rvPrRq = ViewBindings.findChildViewById(rootView, id);
      if (rvPrRq == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRequestsBinding((RelativeLayout) rootView, noRequests, rvPrRq);
    }
    // For example, if noRequests is found but rvPrRq is not, id still holds R.id.rv_pr_rq, so the
    // resource name in the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
