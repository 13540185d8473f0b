/*
 * Binds the episode_item layout, rooted in a RelativeLayout, to seven typed fields: an image
 * button, four text views, an image view and the LinearLayout with id info. An instance comes from
 * inflate, which inflates and then calls bind, or from bind on an existing view. bind resolves the
 * children in field order and stops at the first absent one, so a constructed binding never holds
 * a null view.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class EpisodeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton epDownloadBtn;

  @NonNull
  public final TextView epDuration;

  @NonNull
  public final TextView epOverview;

  @NonNull
  public final TextView epRating;

  @NonNull
  public final ImageView epThumbnail;

  @NonNull
  public final TextView epTitle;

  @NonNull
  public final LinearLayout info;

  /**
   * Only bind calls this, passing views it has already checked.
   */
  private EpisodeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton epDownloadBtn, @NonNull TextView epDuration,
      @NonNull TextView epOverview, @NonNull TextView epRating, @NonNull ImageView epThumbnail,
      @NonNull TextView epTitle, @NonNull LinearLayout info) {
    this.rootView = rootView;
    this.epDownloadBtn = epDownloadBtn;
    this.epDuration = epDuration;
    this.epOverview = epOverview;
    this.epRating = epRating;
    this.epThumbnail = epThumbnail;
    this.epTitle = epTitle;
    this.info = info;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the layout root itself rather than
    // the parent. When attachToParent is set, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.episode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeItemBinding bind(@NonNull View rootView) {
    int id;
    // Every branch assigns id before its lookup, so after a break id names the view that was not
    // found. If only ep_thumbnail is missing, the first four lookups pass and the message reports
    // ep_thumbnail.
    missingId: {
      id = R.id.ep_download_btn;
      // findChildViewById infers its type from this variable, so a view with this id but of
      // another class raises ClassCastException at the assignment.
      ImageButton epDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (epDownloadBtn == null) {
        break missingId;
      }

      id = R.id.ep_duration;
      TextView epDuration = ViewBindings.findChildViewById(rootView, id);
      if (epDuration == null) {
        break missingId;
      }

      id = R.id.ep_overview;
      TextView epOverview = ViewBindings.findChildViewById(rootView, id);
      if (epOverview == null) {
        break missingId;
      }

      id = R.id.ep_rating;
      TextView epRating = ViewBindings.findChildViewById(rootView, id);
      if (epRating == null) {
        break missingId;
      }

      id = R.id.ep_thumbnail;
      ImageView epThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (epThumbnail == null) {
        break missingId;
      }

      id = R.id.ep_title;
      TextView epTitle = ViewBindings.findChildViewById(rootView, id);
      if (epTitle == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new EpisodeItemBinding((RelativeLayout) rootView, epDownloadBtn, epDuration,
          epOverview, epRating, epThumbnail, epTitle, info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
