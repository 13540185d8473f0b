/*
 * Inflates or wraps the player screen layout and exposes its frame root with three child views as
 * non-null fields. Both inflate overloads end in bind, which resolves the three ids in turn and
 * builds the binding only after all are found. Otherwise it throws and names the first missing id.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Binds activity_player: the player view, its buffering progress bar and the toolbar above it.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledPlayerView idExoPlayerVIew;

  @NonNull
  public final ProgressBar progressCircularBar;

  @NonNull
  public final Toolbar toolbarPlayer;

  private ActivityPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull StyledPlayerView idExoPlayerVIew, @NonNull ProgressBar progressCircularBar,
      @NonNull Toolbar toolbarPlayer) {
    this.rootView = rootView;
    this.idExoPlayerVIew = idExoPlayerVIew;
    this.progressCircularBar = progressCircularBar;
    this.toolbarPlayer = toolbarPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, which bind needs;
    // the parent only lends LayoutParams.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the view that was not found.
    missingId: {
      id = R.id.idExoPlayerVIew;
      // A view with this id that is not a StyledPlayerView throws ClassCastException at this
      // assignment.
      StyledPlayerView idExoPlayerVIew = ViewBindings.findChildViewById(rootView, id);
      if (idExoPlayerVIew == null) {
        break missingId;
      }

      id = R.id.progress_circular_bar;
      ProgressBar progressCircularBar = ViewBindings.findChildViewById(rootView, id);
      if (progressCircularBar == null) {
        break missingId;
      }

      id = R.id.toolbar_player;
      Toolbar toolbarPlayer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPlayer == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ActivityPlayerBinding((FrameLayout) rootView, idExoPlayerVIew, progressCircularBar,
          toolbarPlayer);
    }
    // For example, a layout lacking the toolbar yields a message ending in
    // com.bravivio.streamflix2:id/toolbar_player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
