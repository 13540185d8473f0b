/*
 * Binds the no_internet layout: bind looks up the retry button under a RelativeLayout root and
 * keeps both in final fields, while the inflate methods create the view first and then route it
 * through bind. If the button is absent, bind throws instead of returning a partial binding.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;

public final class NoInternetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton failedRetryBtn;

  private NoInternetBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton failedRetryBtn) {
    this.rootView = rootView;
    this.failedRetryBtn = failedRetryBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_internet, parent, false);
    if (attachToParent) {
      // Attaching happens here rather than in the inflater call, so with attachToParent true a
      // null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.failed_retry_btn;
      MaterialButton failedRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (failedRetryBtn == null) {
        break missingId;
      }

      return new NoInternetBinding((RelativeLayout) rootView, failedRetryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
