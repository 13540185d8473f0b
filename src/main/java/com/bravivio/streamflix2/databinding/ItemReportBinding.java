/*
 * Binds one report item layout rooted at a LinearLayout: inflate builds it from
 * R.layout.item_report, and bind looks up seven TextViews and one CardView by ID into final
 * fields. The lookups run in a fixed order and stop at the first missing one, which becomes a
 * NullPointerException naming its resource. Otherwise the root is cast and all references are
 * stored together in one step.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

/**
 * Fields are final, so an instance stays tied to the tree it was built from; binding another
 * inflated item needs a new call to bind.
 */
public final class ItemReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rpDate;

  @NonNull
  public final TextView rpError;

  @NonNull
  public final TextView rpName;

  @NonNull
  public final TextView rpRemarks;

  @NonNull
  public final TextView rpStatus;

  /**
   * Found under its own ID, separately from rpStatus, so the status text and its card are reached
   * through different fields.
   */
  @NonNull
  public final CardView rpStatusCard;

  @NonNull
  public final TextView rpType;

  @NonNull
  public final TextView rpYear;

  private ItemReportBinding(@NonNull LinearLayout rootView, @NonNull TextView rpDate,
      @NonNull TextView rpError, @NonNull TextView rpName, @NonNull TextView rpRemarks,
      @NonNull TextView rpStatus, @NonNull CardView rpStatusCard, @NonNull TextView rpType,
      @NonNull TextView rpYear) {
    this.rootView = rootView;
    this.rpDate = rpDate;
    this.rpError = rpError;
    this.rpName = rpName;
    this.rpRemarks = rpRemarks;
    this.rpStatus = rpStatus;
    this.rpStatusCard = rpStatusCard;
    this.rpType = rpType;
    this.rpYear = rpYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false returns the item root rather than parent, which bind requires; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rp_date;
      TextView rpDate = ViewBindings.findChildViewById(rootView, id);
      if (rpDate == null) {
        break missingId;
      }

      id = R.id.rp_error;
      TextView rpError = ViewBindings.findChildViewById(rootView, id);
      if (rpError == null) {
        break missingId;
      }

      id = R.id.rp_name;
      TextView rpName = ViewBindings.findChildViewById(rootView, id);
      if (rpName == null) {
        break missingId;
      }

      id = R.id.rp_remarks;
      TextView rpRemarks = ViewBindings.findChildViewById(rootView, id);
      if (rpRemarks == null) {
        break missingId;
      }

      id = R.id.rp_status;
      TextView rpStatus = ViewBindings.findChildViewById(rootView, id);
      if (rpStatus == null) {
        break missingId;
      }

      id = R.id.rp_status_card;
      CardView rpStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (rpStatusCard == null) {
        break missingId;
      }

      id = R.id.rp_type;
      TextView rpType = ViewBindings.findChildViewById(rootView, id);
      if (rpType == null) {
        break missingId;
      }

      id = R.id.rp_year;
      TextView rpYear = ViewBindings.findChildViewById(rootView, id);
      if (rpYear == null) {
        break missingId;
      }

      // The cast happens only after all eight IDs are found, so a root of the wrong type that has
      // all the IDs fails here with ClassCastException.
      return new ItemReportBinding((LinearLayout) rootView, rpDate, rpError, rpName, rpRemarks,
          rpStatus, rpStatusCard, rpType, rpYear);
    }
    // If rp_status_card is absent, for instance, id equals R.id.rp_status_card and the message
    // ends with :id/rp_status_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
