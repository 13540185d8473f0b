/*
 * Wraps a layout whose root is a single RecyclerView: inflate builds it from
 * R.layout.include_rv_gr, and bind casts that root without looking up any children, so getRoot is
 * the only way to reach the list.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravivio.streamflix2.R;

public final class IncludeRvGrBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private IncludeRvGrBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRvGrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRvGrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_rv_gr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRvGrBinding bind(@NonNull View rootView) {
    // The explicit check yields a message naming rootView; a root that is not a RecyclerView fails
    // at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeRvGrBinding((RecyclerView) rootView);
  }
}
