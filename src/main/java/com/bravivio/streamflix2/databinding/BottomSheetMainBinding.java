/*
 * Gives typed access to the eleven required children of the bottom_sheet_main layout, which has a
 * LinearLayout root: five text views, an image view, a rating bar, an image button, a material
 * button, a RelativeLayout and a nested LinearLayout. The inflate overloads inflate the layout and
 * pass the tree to bind, which also accepts a tree inflated elsewhere. bind looks the children up
 * in a fixed order and stops at the first absent one, so an instance exists only when all eleven
 * were found.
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
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;

public final class BottomSheetMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton bsShare;

  @NonNull
  public final RelativeLayout homeMore;

  @NonNull
  public final TextView movieDescrptionBs;

  @NonNull
  public final TextView movieDurationBs;

  @NonNull
  public final TextView movieInfoBs;

  @NonNull
  public final LinearLayout movieInfoView;

  @NonNull
  public final TextView movieNameBs;

  @NonNull
  public final ImageView moviePosterBs;

  @NonNull
  public final AppCompatRatingBar movieRatingBn;

  @NonNull
  public final TextView movieYearBs;

  @NonNull
  public final MaterialButton playBtnBs;

  /**
   * Only bind calls this constructor, and it passes views already checked for null, so the
   * non-null field annotations hold.
   */
  private BottomSheetMainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton bsShare,
      @NonNull RelativeLayout homeMore, @NonNull TextView movieDescrptionBs,
      @NonNull TextView movieDurationBs, @NonNull TextView movieInfoBs,
      @NonNull LinearLayout movieInfoView, @NonNull TextView movieNameBs,
      @NonNull ImageView moviePosterBs, @NonNull AppCompatRatingBar movieRatingBn,
      @NonNull TextView movieYearBs, @NonNull MaterialButton playBtnBs) {
    this.rootView = rootView;
    this.bsShare = bsShare;
    this.homeMore = homeMore;
    this.movieDescrptionBs = movieDescrptionBs;
    this.movieDurationBs = movieDurationBs;
    this.movieInfoBs = movieInfoBs;
    this.movieInfoView = movieInfoView;
    this.movieNameBs = movieNameBs;
    this.moviePosterBs = moviePosterBs;
    this.movieRatingBn = movieRatingBn;
    this.movieYearBs = movieYearBs;
    this.playBtnBs = playBtnBs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attaching is wanted. The parent is still passed so
    // layout params are generated, and addView below does the attaching, so attachToParent may be
    // true only with a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException rather than returning null when a required child is absent. The
   * message uses the resource name of the first missing id in lookup order, so a tree lacking both
   * movie_name_bs and play_btn_bs reports movie_name_bs.
   */
  @NonNull
  public static BottomSheetMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bs_share;
      ImageButton bsShare = ViewBindings.findChildViewById(rootView, id);
      if (bsShare == null) {
        break missingId;
      }

      id = R.id.home_more;
      RelativeLayout homeMore = ViewBindings.findChildViewById(rootView, id);
      if (homeMore == null) {
        break missingId;
      }

      id = R.id.movie_descrption_bs;
      TextView movieDescrptionBs = ViewBindings.findChildViewById(rootView, id);
      if (movieDescrptionBs == null) {
        break missingId;
      }

      id = R.id.movie_duration_bs;
      TextView movieDurationBs = ViewBindings.findChildViewById(rootView, id);
      if (movieDurationBs == null) {
        break missingId;
      }

      id = R.id.movie_info_bs;
      TextView movieInfoBs = ViewBindings.findChildViewById(rootView, id);
      if (movieInfoBs == null) {
        break missingId;
      }

      id = R.id.movie_info_view;
      LinearLayout movieInfoView = ViewBindings.findChildViewById(rootView, id);
      if (movieInfoView == null) {
        break missingId;
      }

      id = R.id.movie_name_bs;
      TextView movieNameBs = ViewBindings.findChildViewById(rootView, id);
      if (movieNameBs == null) {
        break missingId;
      }

      id = R.id.movie_poster_bs;
      ImageView moviePosterBs = ViewBindings.findChildViewById(rootView, id);
      if (moviePosterBs == null) {
        break missingId;
      }

      id = R.id.movie_rating_bn;
      AppCompatRatingBar movieRatingBn = ViewBindings.findChildViewById(rootView, id);
      if (movieRatingBn == null) {
        break missingId;
      }

      id = R.id.movie_year_bs;
      TextView movieYearBs = ViewBindings.findChildViewById(rootView, id);
      if (movieYearBs == null) {
        break missingId;
      }

      id = R.id.play_btn_bs;
      MaterialButton playBtnBs = ViewBindings.findChildViewById(rootView, id);
      if (playBtnBs == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the bound tree's root to be a LinearLayout; any other
      // root type throws ClassCastException here.
      return new BottomSheetMainBinding((LinearLayout) rootView, bsShare, homeMore,
          movieDescrptionBs, movieDurationBs, movieInfoBs, movieInfoView, movieNameBs,
          moviePosterBs, movieRatingBn, movieYearBs, playBtnBs);
    }
    // id was assigned just before the failing lookup, so it identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
