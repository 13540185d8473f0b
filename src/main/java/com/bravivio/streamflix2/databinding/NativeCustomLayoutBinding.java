/*
 * Wraps the native_custom_layout layout, whose root must be a LinearLayout, exposing an ImageView,
 * a Button and two TextViews. inflate builds the tree and passes it to bind, which looks up the
 * four ids in order. bind returns a binding only if every view is found. Three of the ids,
 * native_ad_call_to_action, native_ad_social_context and native_ad_title, are also used by
 * NativeLayoutBinding, so the same field names read the matching views in either layout.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class NativeCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final Button nativeAdCallToAction;

  @NonNull
  public final TextView nativeAdSocialContext;

  @NonNull
  public final TextView nativeAdTitle;

  private NativeCustomLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBanner,
      @NonNull Button nativeAdCallToAction, @NonNull TextView nativeAdSocialContext,
      @NonNull TextView nativeAdTitle) {
    this.rootView = rootView;
    this.imageBanner = imageBanner;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdSocialContext = nativeAdSocialContext;
    this.nativeAdTitle = nativeAdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView does so below only when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.native_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeCustomLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup is image_banner. If it is missing, id holds R.id.image_banner and none of
    // the three native_ad ids are searched.
    missingId: {
      id = R.id.image_banner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action;
      // The call-to-action view must be a Button or subclass; another class with this id throws
      // ClassCastException at this assignment.
      Button nativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToAction == null) {
        break missingId;
      }

      id = R.id.native_ad_social_context;
      TextView nativeAdSocialContext = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSocialContext == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, unlike NativeLayoutBinding, whose root must be a
      // RelativeLayout. Passing a root from the other layout fails this cast even though three ids
      // match.
      return new NativeCustomLayoutBinding((LinearLayout) rootView, imageBanner,
          nativeAdCallToAction, nativeAdSocialContext, nativeAdTitle);
    }
    // The stored id is resolved to its resource name only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
