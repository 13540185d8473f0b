/*
 * Binds the control_view layout, whose fourteen required views are three image buttons, two text
 * views, a DefaultTimeBar and eight container layouts. Unlike the other bindings here, its single
 * inflate overload always adds the inflated views into the given parent and then binds against
 * that parent. The binding's root is therefore the caller's container rather than a view created
 * by inflation. bind checks the fourteen ids in a fixed order and returns an instance only when
 * every one is found; its root can be any View, since no cast is made.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class ControlViewBinding implements ViewBinding {
  /**
   * Typed as plain View because bind makes no cast; after inflate it is the parent that was passed
   * in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout exoAspectRatio;

  @NonNull
  public final LinearLayout exoBasicControls;

  @NonNull
  public final FrameLayout exoBottomBar;

  @NonNull
  public final LinearLayout exoCenterControls;

  @NonNull
  public final FrameLayout exoControlsBackground;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final LinearLayout exoPlaybackSpeed;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final LinearLayout exoTime;

  @NonNull
  public final LinearLayout selectTracksButton;

  private ControlViewBinding(@NonNull View rootView, @NonNull LinearLayout exoAspectRatio,
      @NonNull LinearLayout exoBasicControls, @NonNull FrameLayout exoBottomBar,
      @NonNull LinearLayout exoCenterControls, @NonNull FrameLayout exoControlsBackground,
      @NonNull TextView exoDuration, @NonNull ImageButton exoNext,
      @NonNull ImageButton exoPlayPause, @NonNull LinearLayout exoPlaybackSpeed,
      @NonNull TextView exoPosition, @NonNull ImageButton exoPrev, @NonNull DefaultTimeBar exoProgress,
      @NonNull LinearLayout exoTime, @NonNull LinearLayout selectTracksButton) {
    this.rootView = rootView;
    this.exoAspectRatio = exoAspectRatio;
    this.exoBasicControls = exoBasicControls;
    this.exoBottomBar = exoBottomBar;
    this.exoCenterControls = exoCenterControls;
    this.exoControlsBackground = exoControlsBackground;
    this.exoDuration = exoDuration;
    this.exoNext = exoNext;
    this.exoPlayPause = exoPlayPause;
    this.exoPlaybackSpeed = exoPlaybackSpeed;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoTime = exoTime;
    this.selectTracksButton = selectTracksButton;
  }

  /**
   * Returns the view given to bind, which after inflate is the caller's parent rather than
   * anything this class created.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload that leaves the views detached: the two-argument inflate call with a
   * non-null parent attaches the inflated content to parent.
   */
  @NonNull
  public static ControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here, with a message of
    // just parent, before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.control_view, parent);
    // The inflated views now live under parent, so parent is what gets searched and becomes the
    // root of the binding; the inflater's return value is not used.
    return bind(parent);
  }

  /**
   * Accepts any View as root; the children are found by id beneath it, so the same call works on a
   * container that already holds the control layout's views.
   */
  @NonNull
  public static ControlViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order and end at the first null, so with both exo_prev and
      // exo_time absent the error reports exo_prev.
      id = R.id.exo_aspect_ratio;
      LinearLayout exoAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (exoAspectRatio == null) {
        break missingId;
      }

      id = R.id.exo_basic_controls;
      LinearLayout exoBasicControls = ViewBindings.findChildViewById(rootView, id);
      if (exoBasicControls == null) {
        break missingId;
      }

      id = R.id.exo_bottom_bar;
      FrameLayout exoBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (exoBottomBar == null) {
        break missingId;
      }

      id = R.id.exo_center_controls;
      LinearLayout exoCenterControls = ViewBindings.findChildViewById(rootView, id);
      if (exoCenterControls == null) {
        break missingId;
      }

      id = R.id.exo_controls_background;
      FrameLayout exoControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (exoControlsBackground == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_playback_speed;
      LinearLayout exoPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (exoPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_time;
      LinearLayout exoTime = ViewBindings.findChildViewById(rootView, id);
      if (exoTime == null) {
        break missingId;
      }

      id = R.id.select_tracks_button;
      LinearLayout selectTracksButton = ViewBindings.findChildViewById(rootView, id);
      if (selectTracksButton == null) {
        break missingId;
      }

      // rootView is passed uncast, so unlike the other bindings no ClassCastException is possible
      // at this point.
      return new ControlViewBinding(rootView, exoAspectRatio, exoBasicControls, exoBottomBar,
          exoCenterControls, exoControlsBackground, exoDuration, exoNext, exoPlayPause,
          exoPlaybackSpeed, exoPosition, exoPrev, exoProgress, exoTime, selectTracksButton);
    }
    // The message names only the first missing view, for example "Missing required view with ID:
    // com.bravivio.streamflix2:id/exo_next".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
