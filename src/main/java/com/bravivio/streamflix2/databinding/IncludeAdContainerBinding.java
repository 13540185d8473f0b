/*
 * Wraps the include_ad_container layout, whose root LinearLayout is itself the bannerAdRm view, so
 * bind needs no child lookup by id.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravivio.streamflix2.R;

public final class IncludeAdContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout bannerAdRm;

  private IncludeAdContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bannerAdRm) {
    this.rootView = rootView;
    this.bannerAdRm = bannerAdRm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAdContainerBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based binders, the only check here is that rootView is not null; a missing
    // child cannot occur because no child is looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both casts need the layout root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new IncludeAdContainerBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
