/*
 * Binds the fragment_reports layout, a RelativeLayout root, to a LinearLayout no_reports and a
 * RecyclerView rv_pr_rp. Instances come from the inflate overloads, which inflate and then call
 * bind, or from bind on a view the caller inflated. bind needs both children present.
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

public final class FragmentReportsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout noReports;

  @NonNull
  public final RecyclerView rvPrRp;

  private FragmentReportsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noReports, @NonNull RecyclerView rvPrRp) {
    this.rootView = rootView;
    this.noReports = noReports;
    this.rvPrRp = rvPrRp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps root as the layout root for bind. Attaching is a separate
    // addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportsBinding bind(@NonNull View rootView) {
    int id;
    // no_reports is searched before rv_pr_rp, and id is updated before each search, so when both
    // are missing the message names no_reports.
    missingId: {
      id = R.id.no_reports;
      LinearLayout noReports = ViewBindings.findChildViewById(rootView, id);
      if (noReports == null) {
        break missingId;
      }

      id = R.id.rv_pr_rp;
      RecyclerView rvPrRp = ViewBindings.findChildViewById(rootView, id);
      if (rvPrRp == null) {
        break missingId;
      }

      // Built only once both lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new FragmentReportsBinding((RelativeLayout) rootView, noReports, rvPrRp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
