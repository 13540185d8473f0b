/*
 * Wraps the menu_toolbar_notification layout, whose root must be a FrameLayout, with one required
 * child exposed as notifBadge. inflate builds the tree and bind either returns the binding or
 * throws. The child is typed as a plain View, so any view class with that id satisfies the lookup.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class MenuToolbarNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View notifBadge;

  private MenuToolbarNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull View notifBadge) {
    this.rootView = rootView;
    this.notifBadge = notifBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuToolbarNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuToolbarNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so a null parent with attachToParent false yields a
    // detached root.
    View root = inflater.inflate(R.layout.menu_toolbar_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuToolbarNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a missing notif_badge is the only path to the exception, and id then
    // holds R.id.notif_badge.
    missingId: {
      id = R.id.notif_badge;
      View notifBadge = ViewBindings.findChildViewById(rootView, id);
      if (notifBadge == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new MenuToolbarNotificationBinding((FrameLayout) rootView, notifBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
