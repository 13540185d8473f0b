/*
 * Wraps the include_about_content layout, whose root is a NestedScrollView, and exposes one
 * TextView, appVersionTxt, and nine LinearLayout rows as typed fields. bind walks the ten ids in a
 * fixed order, from app_version_txt to version_lo. It leaves as soon as one is not found and
 * throws with that id's resource name; only when all ten resolve does it call the private
 * constructor. The inflate overloads build the tree from the layout resource and finish in bind,
 * so every route to an instance passes the same checks.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class IncludeAboutContentBinding implements ViewBinding {
  /**
   * The scroll view is the layout root returned by getRoot; every other field is one of its
   * descendants.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView appVersionTxt;

  @NonNull
  public final LinearLayout linkFb;

  @NonNull
  public final LinearLayout linkIg;

  @NonNull
  public final LinearLayout linkTw;

  @NonNull
  public final LinearLayout lytContactUs;

  @NonNull
  public final LinearLayout lytMoreApp;

  @NonNull
  public final LinearLayout lytPolicies;

  @NonNull
  public final LinearLayout lytRateThis;

  @NonNull
  public final LinearLayout lytTerms;

  @NonNull
  public final LinearLayout versionLo;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private IncludeAboutContentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView appVersionTxt, @NonNull LinearLayout linkFb, @NonNull LinearLayout linkIg,
      @NonNull LinearLayout linkTw, @NonNull LinearLayout lytContactUs,
      @NonNull LinearLayout lytMoreApp, @NonNull LinearLayout lytPolicies,
      @NonNull LinearLayout lytRateThis, @NonNull LinearLayout lytTerms,
      @NonNull LinearLayout versionLo) {
    this.rootView = rootView;
    this.appVersionTxt = appVersionTxt;
    this.linkFb = linkFb;
    this.linkIg = linkIg;
    this.linkTw = linkTw;
    this.lytContactUs = lytContactUs;
    this.lytMoreApp = lytMoreApp;
    this.lytPolicies = lytPolicies;
    this.lytRateThis = lytRateThis;
    this.lytTerms = lytTerms;
    this.versionLo = versionLo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAboutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAboutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterward means the root is attached only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.include_about_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAboutContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_version_txt;
      // Assigned straight to TextView from the generic lookup, so a view of another class under
      // app_version_txt throws ClassCastException here rather than NullPointerException.
      TextView appVersionTxt = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTxt == null) {
        break missingId;
      }

      id = R.id.link_fb;
      LinearLayout linkFb = ViewBindings.findChildViewById(rootView, id);
      if (linkFb == null) {
        break missingId;
      }

      id = R.id.link_ig;
      LinearLayout linkIg = ViewBindings.findChildViewById(rootView, id);
      if (linkIg == null) {
        break missingId;
      }

      id = R.id.link_tw;
      LinearLayout linkTw = ViewBindings.findChildViewById(rootView, id);
      if (linkTw == null) {
        break missingId;
      }

      id = R.id.lyt_contact_us;
      LinearLayout lytContactUs = ViewBindings.findChildViewById(rootView, id);
      if (lytContactUs == null) {
        break missingId;
      }

      id = R.id.lyt_more_app;
      LinearLayout lytMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (lytMoreApp == null) {
        break missingId;
      }

      id = R.id.lyt_policies;
      LinearLayout lytPolicies = ViewBindings.findChildViewById(rootView, id);
      if (lytPolicies == null) {
        break missingId;
      }

      id = R.id.lyt_rate_this;
      LinearLayout lytRateThis = ViewBindings.findChildViewById(rootView, id);
      if (lytRateThis == null) {
        break missingId;
      }

      id = R.id.lyt_terms;
      LinearLayout lytTerms = ViewBindings.findChildViewById(rootView, id);
      if (lytTerms == null) {
        break missingId;
      }

      id = R.id.version_lo;
      LinearLayout versionLo = ViewBindings.findChildViewById(rootView, id);
      if (versionLo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; the ten found views are passed
      // in the constructor's parameter order.
      return new IncludeAboutContentBinding((NestedScrollView) rootView, appVersionTxt, linkFb,
          linkIg, linkTw, lytContactUs, lytMoreApp, lytPolicies, lytRateThis, lytTerms, versionLo);
    }
    // If, for example, the first eight ids resolve and lyt_terms does not, id holds
    // R.id.lyt_terms. version_lo is then never looked up, and the message names lyt_terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
