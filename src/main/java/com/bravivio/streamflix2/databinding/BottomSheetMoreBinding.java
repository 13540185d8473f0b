/*
 * Binds the bottom_sheet_more layout, a LinearLayout root with two LinearLayout children found by
 * id. inflate produces the tree and passes it to bind. bind checks moreinfo_btn, then share_btn,
 * and either returns a binding holding both or throws NullPointerException naming the first one
 * that is missing.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class BottomSheetMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moreinfoBtn;

  @NonNull
  public final LinearLayout shareBtn;

  private BottomSheetMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreinfoBtn, @NonNull LinearLayout shareBtn) {
    this.rootView = rootView;
    this.moreinfoBtn = moreinfoBtn;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params; attaching is left to the addView call,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moreinfo_btn;
      LinearLayout moreinfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreinfoBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      LinearLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // Both children were found, so the remaining requirement is that rootView itself is a
      // LinearLayout for this cast.
      return new BottomSheetMoreBinding((LinearLayout) rootView, moreinfoBtn, shareBtn);
    }
    // If both children are missing, id is still R.id.moreinfo_btn, because the block is left at
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
