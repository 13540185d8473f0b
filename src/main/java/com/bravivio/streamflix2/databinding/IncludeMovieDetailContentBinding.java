/*
 * Binds the movie detail content layout to typed view references: inflate builds the view tree
 * from R.layout.include_movie_detail_content and hands it to bind, which looks up each required
 * child by ID and stores it in a final field. Three children (ad_cont, ep_view_in and more_rv_1)
 * are wrapped in their own binding objects by calling those classes' bind methods, so their inner
 * views are reached through nested fields. Lookups run in a fixed order and stop at the first
 * missing view, which becomes a NullPointerException naming that view's resource. Once built, the
 * object keeps no other state, and callers use only the public fields and getRoot.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;

/**
 * An instance belongs to one inflated tree, because all references are final and set once in the
 * constructor; a newly inflated layout needs its own call to bind.
 */
public final class IncludeMovieDetailContentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the passed view to NestedScrollView only
   * after all child lookups succeed.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Nested binding built from the view found under R.id.ad_cont; the views inside the ad container
   * are reached through its fields.
   */
  @NonNull
  public final IncludeAdContainerBinding adCont;

  @NonNull
  public final RecyclerView castRv;

  @NonNull
  public final TextView directorHeading;

  @NonNull
  public final MaterialButton downloadBtn;

  /**
   * Nested binding built from the view found under R.id.ep_view_in, so the episode views are
   * reached through this object rather than directly.
   */
  @NonNull
  public final IncludeEpViewBinding epViewIn;

  @NonNull
  public final ImageView favIcn;

  @NonNull
  public final LinearLayout favouriteBtn;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final RelativeLayout more1;

  @NonNull
  public final LinearLayout moreBtn;

  @NonNull
  public final TextView moreHeading1;

  /**
   * Nested binding whose root is the view found under R.id.more_rv_1, cast to RecyclerView by
   * IncludeRvGrBinding.bind.
   */
  @NonNull
  public final IncludeRvGrBinding moreRv1;

  @NonNull
  public final TextView movieBd;

  @NonNull
  public final MaterialButton movieBtn;

  @NonNull
  public final TextView movieDescription;

  @NonNull
  public final TextView movieDirector;

  @NonNull
  public final TextView movieInfo;

  @NonNull
  public final LinearLayout movieMoneyView;

  @NonNull
  public final TextView movieOl;

  @NonNull
  public final TextView movieOt;

  @NonNull
  public final TextView movieRd;

  @NonNull
  public final TextView movieRevn;

  @NonNull
  public final LinearLayout reportBtn;

  @NonNull
  public final ImageView reportIcn;

  @NonNull
  public final LinearLayout tmdbInfo;

  @NonNull
  public final LinearLayout tools;

  @NonNull
  public final LinearLayout trailerBtn;

  @NonNull
  public final RelativeLayout viewMovieDetail;

  /**
   * Private, so instances come only from bind, which has null-checked each child before calling
   * here; the constructor only stores references.
   */
  private IncludeMovieDetailContentBinding(@NonNull NestedScrollView rootView,
      @NonNull IncludeAdContainerBinding adCont, @NonNull RecyclerView castRv,
      @NonNull TextView directorHeading, @NonNull MaterialButton downloadBtn,
      @NonNull IncludeEpViewBinding epViewIn, @NonNull ImageView favIcn,
      @NonNull LinearLayout favouriteBtn, @NonNull LinearLayout info, @NonNull RelativeLayout more1,
      @NonNull LinearLayout moreBtn, @NonNull TextView moreHeading1,
      @NonNull IncludeRvGrBinding moreRv1, @NonNull TextView movieBd,
      @NonNull MaterialButton movieBtn, @NonNull TextView movieDescription,
      @NonNull TextView movieDirector, @NonNull TextView movieInfo,
      @NonNull LinearLayout movieMoneyView, @NonNull TextView movieOl, @NonNull TextView movieOt,
      @NonNull TextView movieRd, @NonNull TextView movieRevn, @NonNull LinearLayout reportBtn,
      @NonNull ImageView reportIcn, @NonNull LinearLayout tmdbInfo, @NonNull LinearLayout tools,
      @NonNull LinearLayout trailerBtn, @NonNull RelativeLayout viewMovieDetail) {
    this.rootView = rootView;
    this.adCont = adCont;
    this.castRv = castRv;
    this.directorHeading = directorHeading;
    this.downloadBtn = downloadBtn;
    this.epViewIn = epViewIn;
    this.favIcn = favIcn;
    this.favouriteBtn = favouriteBtn;
    this.info = info;
    this.more1 = more1;
    this.moreBtn = moreBtn;
    this.moreHeading1 = moreHeading1;
    this.moreRv1 = moreRv1;
    this.movieBd = movieBd;
    this.movieBtn = movieBtn;
    this.movieDescription = movieDescription;
    this.movieDirector = movieDirector;
    this.movieInfo = movieInfo;
    this.movieMoneyView = movieMoneyView;
    this.movieOl = movieOl;
    this.movieOt = movieOt;
    this.movieRd = movieRd;
    this.movieRevn = movieRevn;
    this.reportBtn = reportBtn;
    this.reportIcn = reportIcn;
    this.tmdbInfo = tmdbInfo;
    this.tools = tools;
    this.trailerBtn = trailerBtn;
    this.viewMovieDetail = viewMovieDetail;
  }

  /**
   * Returns the same NestedScrollView that was passed to bind, which is the view to add to a
   * hierarchy or set as content.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout parameters against,
   * and the returned tree is detached.
   */
  @NonNull
  public static IncludeMovieDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMovieDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters suited to parent
    // and still return the layout's own root, which bind needs; with attach true it would return
    // parent instead.
    View root = inflater.inflate(R.layout.include_movie_detail_content, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMovieDetailContentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it still names the view that was missing, and
    // the code after the block reports it.
    int id;
    // Any failed lookup leaves this block early with break, which skips the return below, so
    // leaving the block is the only path to the exception.
    missingId: {
      View adCont;
      id = R.id.ad_cont;
      // findChildViewById looks for the ID among the views below rootView and returns null when
      // none matches.
      adCont = ViewBindings.findChildViewById(rootView, id);
      if (adCont == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates unchanged and is not turned into this
      // method's missing-ID message.
      IncludeAdContainerBinding adCont_binding = IncludeAdContainerBinding.bind(adCont);
      id = R.id.cast_rv;
      RecyclerView castRv = ViewBindings.findChildViewById(rootView, id);
      if (castRv == null) {
        break missingId;
      }
      id = R.id.director_heading;
      TextView directorHeading = ViewBindings.findChildViewById(rootView, id);
      if (directorHeading == null) {
        break missingId;
      }
      id = R.id.download_btn;
      MaterialButton downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }
      id = R.id.ep_view_in;
      View epViewIn = ViewBindings.findChildViewById(rootView, id);
      if (epViewIn == null) {
        break missingId;
      }
      // As with the ad container, the episode include is bound as soon as it is found, before the
      // later IDs are checked.
      IncludeEpViewBinding epViewIn_binding = IncludeEpViewBinding.bind(epViewIn);
      id = R.id.fav_icn;
      ImageView favIcn = ViewBindings.findChildViewById(rootView, id);
      if (favIcn == null) {
        break missingId;
      }
      id = R.id.favourite_btn;
      LinearLayout favouriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (favouriteBtn == null) {
        break missingId;
      }
      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      id = R.id.more_1;
      RelativeLayout more1 = ViewBindings.findChildViewById(rootView, id);
      if (more1 == null) {
        break missingId;
      }
      id = R.id.more_btn;
      LinearLayout moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }
      id = R.id.more_heading_1;
      TextView moreHeading1 = ViewBindings.findChildViewById(rootView, id);
      if (moreHeading1 == null) {
        break missingId;
      }
      id = R.id.more_rv_1;
      View moreRv1 = ViewBindings.findChildViewById(rootView, id);
      if (moreRv1 == null) {
        break missingId;
      }
      // IncludeRvGrBinding.bind casts this view to RecyclerView, so if more_rv_1 refers to another
      // view type the result is a ClassCastException rather than the missing-ID error.
      IncludeRvGrBinding moreRv1_binding = IncludeRvGrBinding.bind(moreRv1);
      id = R.id.movie_bd;
      TextView movieBd = ViewBindings.findChildViewById(rootView, id);
      if (movieBd == null) {
        break missingId;
      }
      id = R.id.movie_btn;
      MaterialButton movieBtn = ViewBindings.findChildViewById(rootView, id);
      if (movieBtn == null) {
        break missingId;
      }
      id = R.id.movie_description;
      TextView movieDescription = ViewBindings.findChildViewById(rootView, id);
      if (movieDescription == null) {
        break missingId;
      }
      id = R.id.movie_director;
      TextView movieDirector = ViewBindings.findChildViewById(rootView, id);
      if (movieDirector == null) {
        break missingId;
      }
      id = R.id.movie_info;
      TextView movieInfo = ViewBindings.findChildViewById(rootView, id);
      if (movieInfo == null) {
        break missingId;
      }
      id = R.id.movie_money_view;
      LinearLayout movieMoneyView = ViewBindings.findChildViewById(rootView, id);
      if (movieMoneyView == null) {
        break missingId;
      }
      id = R.id.movie_ol;
      TextView movieOl = ViewBindings.findChildViewById(rootView, id);
      if (movieOl == null) {
        break missingId;
      }
      id = R.id.movie_ot;
      TextView movieOt = ViewBindings.findChildViewById(rootView, id);
      if (movieOt == null) {
        break missingId;
      }
      id = R.id.movie_rd;
      TextView movieRd = ViewBindings.findChildViewById(rootView, id);
      if (movieRd == null) {
        break missingId;
      }
      id = R.id.movie_revn;
      TextView movieRevn = ViewBindings.findChildViewById(rootView, id);
      if (movieRevn == null) {
        break missingId;
      }
      id = R.id.report_btn;
      LinearLayout reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }
      id = R.id.report_icn;
      ImageView reportIcn = ViewBindings.findChildViewById(rootView, id);
      if (reportIcn == null) {
        break missingId;
      }
      id = R.id.tmdb_info;
      LinearLayout tmdbInfo = ViewBindings.findChildViewById(rootView, id);
      if (tmdbInfo == null) {
        break missingId;
      }
      id = R.id.tools;
      LinearLayout tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }
      id = R.id.trailer_btn;
      LinearLayout trailerBtn = ViewBindings.findChildViewById(rootView, id);
      if (trailerBtn == null) {
        break missingId;
      }
      id = R.id.view_movie_detail;
      RelativeLayout viewMovieDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewMovieDetail == null) {
        break missingId;
      }
      // Reached only when every lookup succeeded; the root cast happens here, so a root of another
      // type that still contains all the IDs fails at this point with ClassCastException.
      return new IncludeMovieDetailContentBinding((NestedScrollView) rootView, adCont_binding,
          castRv, directorHeading, downloadBtn, epViewIn_binding, favIcn, favouriteBtn, info, more1,
          moreBtn, moreHeading1, moreRv1_binding, movieBd, movieBtn, movieDescription, movieDirector,
          movieInfo, movieMoneyView, movieOl, movieOt, movieRd, movieRevn, reportBtn, reportIcn,
          tmdbInfo, tools, trailerBtn, viewMovieDetail);
    }
    // getResourceName gives the full package:type/entry name; for example, if cast_rv is absent,
    // id equals R.id.cast_rv and the message ends in :id/cast_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
