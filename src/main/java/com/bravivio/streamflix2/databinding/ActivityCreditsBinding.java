/*
 * View binding for the activity_credits layout: it holds the root LinearLayout and seven child
 * views found by id. bind looks each one up in a fixed order inside a labelled block; the first
 * lookup that returns null breaks out with its id left in id, and the code after the block turns
 * that id into a resource name for a NullPointerException. Both inflate overloads inflate the
 * layout detached, add it to the parent only when asked, then hand it to bind.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds activity_credits: the two plan cards with their radio buttons and price texts, and the
 * subscribe button.
 */
public final class ActivityCreditsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, while the child views are public final fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton basicRadio;

  @NonNull
  public final CardView basicSub;

  @NonNull
  public final TextView basicText;

  @NonNull
  public final MaterialButton btnSubscribe;

  @NonNull
  public final RadioButton premiumRadio;

  @NonNull
  public final CardView premiumSub;

  @NonNull
  public final TextView premiumText;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private ActivityCreditsBinding(@NonNull LinearLayout rootView, @NonNull RadioButton basicRadio,
      @NonNull CardView basicSub, @NonNull TextView basicText, @NonNull MaterialButton btnSubscribe,
      @NonNull RadioButton premiumRadio, @NonNull CardView premiumSub,
      @NonNull TextView premiumText) {
    this.rootView = rootView;
    this.basicRadio = basicRadio;
    this.basicSub = basicSub;
    this.basicText = basicText;
    this.btnSubscribe = btnSubscribe;
    this.premiumRadio = premiumRadio;
    this.premiumSub = premiumSub;
    this.premiumText = premiumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view separately means bind always gets the
    // layout's own root; inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_credits, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several views are missing: the first one
    // in this sequence.
    missingId: {
      id = R.id.basic_radio;
      // The result is cast to the declared type, so a widget of another type under this id throws
      // ClassCastException here.
      RadioButton basicRadio = ViewBindings.findChildViewById(rootView, id);
      if (basicRadio == null) {
        break missingId;
      }

      id = R.id.basic_sub;
      CardView basicSub = ViewBindings.findChildViewById(rootView, id);
      if (basicSub == null) {
        break missingId;
      }

      id = R.id.basic_text;
      TextView basicText = ViewBindings.findChildViewById(rootView, id);
      if (basicText == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      MaterialButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.premium_radio;
      RadioButton premiumRadio = ViewBindings.findChildViewById(rootView, id);
      if (premiumRadio == null) {
        break missingId;
      }

      id = R.id.premium_sub;
      CardView premiumSub = ViewBindings.findChildViewById(rootView, id);
      if (premiumSub == null) {
        break missingId;
      }

      id = R.id.premium_text;
      TextView premiumText = ViewBindings.findChildViewById(rootView, id);
      if (premiumText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityCreditsBinding((LinearLayout) rootView, basicRadio, basicSub, basicText,
          btnSubscribe, premiumRadio, premiumSub, premiumText);
    }
    // Example: a missing premium_text is reported as "com.bravivio.streamflix2:id/premium_text",
    // the package:type/name form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
