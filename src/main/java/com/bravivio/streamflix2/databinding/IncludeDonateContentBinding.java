/*
 * Wraps the include_donate_content layout, a NestedScrollView root holding a Button, intBtn, and
 * an ImageButton. The inflate overloads build the tree and hand it to bind. bind looks up int_btn,
 * then the ImageButton's id, and throws on the first id it cannot find, so a returned binding
 * always holds both buttons.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class IncludeDonateContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button intBtn;

  @NonNull
  public final ImageButton patreon;

  private IncludeDonateContentBinding(@NonNull NestedScrollView rootView, @NonNull Button intBtn,
      @NonNull ImageButton patreon) {
    this.rootView = rootView;
    this.intBtn = intBtn;
    this.patreon = patreon;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDonateContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDonateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params. With attachToParent true, addView attaches the root
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.include_donate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDonateContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.int_btn;
      Button intBtn = ViewBindings.findChildViewById(rootView, id);
      if (intBtn == null) {
        break missingId;
      }

      id = R.id.patreon;
      ImageButton patreon = ViewBindings.findChildViewById(rootView, id);
      if (patreon == null) {
        break missingId;
      }

      // Reached only when both buttons were found; the cast needs the root to be a
      // NestedScrollView, or ClassCastException is thrown.
      return new IncludeDonateContentBinding((NestedScrollView) rootView, intBtn, patreon);
    }
    // For example, with int_btn found but the ImageButton missing, id holds the ImageButton's id
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
