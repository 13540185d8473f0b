/*
 * Wraps the native_layout layout, whose root must be a RelativeLayout, exposing a Button, two
 * TextViews and an ImageView. inflate builds the tree and passes it to bind, which resolves the
 * four ids in order. bind returns an immutable binding only if all four are found. It shares three
 * ids and field names with NativeCustomLayoutBinding but takes its image from native_icon_view
 * instead of image_banner.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class NativeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button nativeAdCallToAction;

  @NonNull
  public final TextView nativeAdSocialContext;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final ImageView nativeIconView;

  private NativeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button nativeAdCallToAction, @NonNull TextView nativeAdSocialContext,
      @NonNull TextView nativeAdTitle, @NonNull ImageView nativeIconView) {
    this.rootView = rootView;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdSocialContext = nativeAdSocialContext;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeIconView = nativeIconView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, addView runs on the
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.native_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order here starts with the call-to-action button and ends with native_icon_view.
    // A layout lacking only the icon therefore passes three checks before id is left at
    // R.id.native_icon_view.
    missingId: {
      id = R.id.native_ad_call_to_action;
      // A view under this id that is not a Button throws ClassCastException at this assignment
      // rather than taking the missing-id path.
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

      id = R.id.native_icon_view;
      ImageView nativeIconView = ViewBindings.findChildViewById(rootView, id);
      if (nativeIconView == null) {
        break missingId;
      }

      // This cast requires a RelativeLayout root, so a root from native_custom_layout, which must
      // be a LinearLayout, fails here.
      return new NativeLayoutBinding((RelativeLayout) rootView, nativeAdCallToAction,
          nativeAdSocialContext, nativeAdTitle, nativeIconView);
    }
    // Reached only through a break; the message names the resource of the stored id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
