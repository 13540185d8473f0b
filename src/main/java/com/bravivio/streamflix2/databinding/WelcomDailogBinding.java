/*
 * Binds the welcom_dailog layout, a CardView root with four MaterialButtons stored as public final
 * fields. Inflating goes through inflate, which creates the views and then calls bind; code that
 * already has the view tree calls bind directly. bind fetches the buttons by ID in a fixed order
 * and throws a NullPointerException naming the first one it cannot find, so no binding is built
 * from an incomplete layout.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;

public final class WelcomDailogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btCloseAd;

  @NonNull
  public final MaterialButton btIg;

  @NonNull
  public final MaterialButton btShare;

  @NonNull
  public final MaterialButton btWc;

  private WelcomDailogBinding(@NonNull CardView rootView, @NonNull MaterialButton btCloseAd,
      @NonNull MaterialButton btIg, @NonNull MaterialButton btShare, @NonNull MaterialButton btWc) {
    this.rootView = rootView;
    this.btCloseAd = btCloseAd;
    this.btIg = btIg;
    this.btShare = btShare;
    this.btWc = btWc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcom_dailog, parent, false);
    // With attachToParent true the parent must be non-null, since the inflater call above was told
    // not to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomDailogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bt_close_ad, bt_ig, bt_share, bt_wc; id is updated before each search, so a
    // layout missing both bt_ig and bt_wc reports bt_ig only.
    missingId: {
      id = R.id.bt_close_ad;
      MaterialButton btCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (btCloseAd == null) {
        break missingId;
      }

      id = R.id.bt_ig;
      MaterialButton btIg = ViewBindings.findChildViewById(rootView, id);
      if (btIg == null) {
        break missingId;
      }

      id = R.id.bt_share;
      MaterialButton btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.bt_wc;
      MaterialButton btWc = ViewBindings.findChildViewById(rootView, id);
      if (btWc == null) {
        break missingId;
      }

      // The cast assumes the root view is a CardView; any other root type throws
      // ClassCastException here.
      return new WelcomDailogBinding((CardView) rootView, btCloseAd, btIg, btShare, btWc);
    }
    // For example, a missing bt_wc yields "Missing required view with ID:
    // com.bravivio.streamflix2:id/bt_wc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
