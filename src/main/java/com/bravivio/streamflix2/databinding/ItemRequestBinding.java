/*
 * Wraps the item_request layout, whose root must be a LinearLayout, and holds seven of its
 * descendant views in final fields so callers do not have to look them up again. Either inflate
 * overload builds the view tree and passes it to bind. bind resolves every field or throws, and
 * the private constructor only stores what bind found. An instance never changes after
 * construction.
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

public final class ItemRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rqDate;

  @NonNull
  public final TextView rqName;

  @NonNull
  public final TextView rqRemarks;

  @NonNull
  public final TextView rqStatus;

  @NonNull
  public final CardView rqStatusCard;

  @NonNull
  public final TextView rqType;

  @NonNull
  public final TextView rqYear;

  private ItemRequestBinding(@NonNull LinearLayout rootView, @NonNull TextView rqDate,
      @NonNull TextView rqName, @NonNull TextView rqRemarks, @NonNull TextView rqStatus,
      @NonNull CardView rqStatusCard, @NonNull TextView rqType, @NonNull TextView rqYear) {
    this.rootView = rootView;
    this.rqDate = rqDate;
    this.rqName = rqName;
    this.rqRemarks = rqRemarks;
    this.rqStatus = rqStatus;
    this.rqStatusCard = rqStatusCard;
    this.rqType = rqType;
    this.rqYear = rqYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout params from any parent and is not
    // attached; the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching is left to the addView step below. A
    // given parent still supplies layout params for the root. Passing attachToParent as true
    // requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was
    // missing. For example, if rq_date and rq_name are found but rq_remarks is not, id holds
    // R.id.rq_remarks and the exception message names that resource.
    missingId: {
      id = R.id.rq_date;
      TextView rqDate = ViewBindings.findChildViewById(rootView, id);
      if (rqDate == null) {
        break missingId;
      }

      id = R.id.rq_name;
      TextView rqName = ViewBindings.findChildViewById(rootView, id);
      if (rqName == null) {
        break missingId;
      }

      id = R.id.rq_remarks;
      TextView rqRemarks = ViewBindings.findChildViewById(rootView, id);
      if (rqRemarks == null) {
        break missingId;
      }

      id = R.id.rq_status;
      TextView rqStatus = ViewBindings.findChildViewById(rootView, id);
      if (rqStatus == null) {
        break missingId;
      }

      id = R.id.rq_status_card;
      CardView rqStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (rqStatusCard == null) {
        break missingId;
      }

      id = R.id.rq_type;
      TextView rqType = ViewBindings.findChildViewById(rootView, id);
      if (rqType == null) {
        break missingId;
      }

      id = R.id.rq_year;
      TextView rqYear = ViewBindings.findChildViewById(rootView, id);
      if (rqYear == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all seven children were found.
      return new ItemRequestBinding((LinearLayout) rootView, rqDate, rqName, rqRemarks, rqStatus,
          rqStatusCard, rqType, rqYear);
    }
    // This point is reached only through a break, and getResourceName turns the numeric id into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
