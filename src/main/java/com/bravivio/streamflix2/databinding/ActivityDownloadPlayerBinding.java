/*
 * View binding for the activity_download_player layout: it holds the root FrameLayout plus a
 * StyledPlayerView, a ProgressBar and a Toolbar found by id. bind checks the three in a fixed
 * order and, on the first one missing, throws a NullPointerException naming its resource. The
 * inflate overloads inflate the layout detached, add it to the parent only when asked, then call
 * bind.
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
 * Binds activity_download_player: the player view, its buffering progress bar and the toolbar above
 * it.
 */
public final class ActivityDownloadPlayerBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; the three child views are public final fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledPlayerView idExoPlayerVIewDl;

  @NonNull
  public final ProgressBar progressCircularBarDl;

  @NonNull
  public final Toolbar toolbarPlayerDl;

  /**
   * Only bind calls this, once all three views are found, so none of the fields is null.
   */
  private ActivityDownloadPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull StyledPlayerView idExoPlayerVIewDl, @NonNull ProgressBar progressCircularBarDl,
      @NonNull Toolbar toolbarPlayerDl) {
    this.rootView = rootView;
    this.idExoPlayerVIewDl = idExoPlayerVIewDl;
    this.progressCircularBarDl = progressCircularBarDl;
    this.toolbarPlayerDl = toolbarPlayerDl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards keeps the returned view the layout's own
    // root, which bind needs for its cast.
    View root = inflater.inflate(R.layout.activity_download_player, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up in the order player view, progress bar, toolbar; a layout missing several
      // reports only the first.
      id = R.id.idExoPlayerVIewDl;
      StyledPlayerView idExoPlayerVIewDl = ViewBindings.findChildViewById(rootView, id);
      if (idExoPlayerVIewDl == null) {
        break missingId;
      }

      id = R.id.progress_circular_bar_dl;
      ProgressBar progressCircularBarDl = ViewBindings.findChildViewById(rootView, id);
      if (progressCircularBarDl == null) {
        break missingId;
      }

      id = R.id.toolbar_player_dl;
      Toolbar toolbarPlayerDl = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPlayerDl == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ActivityDownloadPlayerBinding((FrameLayout) rootView, idExoPlayerVIewDl,
          progressCircularBarDl, toolbarPlayerDl);
    }
    // getResourceName turns the numeric id into its package:id/name form so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
