/*
 * Wraps the fragment_tv layout, a RelativeLayout root holding eight RelativeLayout views named
 * moreTv… and eight included sub-layouts named rvTv…, each exposed as its own IncludeRvGrBinding.
 * Both inflate methods funnel into bind. bind looks each view up by id in a fixed order, stops at
 * the first one it cannot find, and only then builds the binding, so all sixteen fields are set
 * once and never null. The included sections are not kept as plain views: the view found under
 * each rvTv… id is handed to IncludeRvGrBinding.bind, and the field holds the nested binding.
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

public final class FragmentTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout moreTvAction;

  @NonNull
  public final RelativeLayout moreTvDrama;

  @NonNull
  public final RelativeLayout moreTvHindi;

  @NonNull
  public final RelativeLayout moreTvLa;

  @NonNull
  public final RelativeLayout moreTvPo;

  @NonNull
  public final RelativeLayout moreTvSci;

  @NonNull
  public final RelativeLayout moreTvThriller;

  @NonNull
  public final RelativeLayout moreTvTr;

  /**
   * Holds the nested binding for the include under R.id.rv_tv_action rather than the included view
   * itself; the same holds for the seven rvTv… fields below.
   */
  @NonNull
  public final IncludeRvGrBinding rvTvAction;

  @NonNull
  public final IncludeRvGrBinding rvTvDrama;

  @NonNull
  public final IncludeRvGrBinding rvTvHindi;

  @NonNull
  public final IncludeRvGrBinding rvTvLa;

  @NonNull
  public final IncludeRvGrBinding rvTvPo;

  @NonNull
  public final IncludeRvGrBinding rvTvSci;

  @NonNull
  public final IncludeRvGrBinding rvTvThriller;

  @NonNull
  public final IncludeRvGrBinding rvTvTopmovies;

  /**
   * Private so that every instance comes from bind, which has already checked all sixteen
   * arguments.
   */
  private FragmentTvBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout moreTvAction,
      @NonNull RelativeLayout moreTvDrama, @NonNull RelativeLayout moreTvHindi,
      @NonNull RelativeLayout moreTvLa, @NonNull RelativeLayout moreTvPo,
      @NonNull RelativeLayout moreTvSci, @NonNull RelativeLayout moreTvThriller,
      @NonNull RelativeLayout moreTvTr, @NonNull IncludeRvGrBinding rvTvAction,
      @NonNull IncludeRvGrBinding rvTvDrama, @NonNull IncludeRvGrBinding rvTvHindi,
      @NonNull IncludeRvGrBinding rvTvLa, @NonNull IncludeRvGrBinding rvTvPo,
      @NonNull IncludeRvGrBinding rvTvSci, @NonNull IncludeRvGrBinding rvTvThriller,
      @NonNull IncludeRvGrBinding rvTvTopmovies) {
    this.rootView = rootView;
    this.moreTvAction = moreTvAction;
    this.moreTvDrama = moreTvDrama;
    this.moreTvHindi = moreTvHindi;
    this.moreTvLa = moreTvLa;
    this.moreTvPo = moreTvPo;
    this.moreTvSci = moreTvSci;
    this.moreTvThriller = moreTvThriller;
    this.moreTvTr = moreTvTr;
    this.rvTvAction = rvTvAction;
    this.rvTvDrama = rvTvDrama;
    this.rvTvHindi = rvTvHindi;
    this.rvTvLa = rvTvLa;
    this.rvTvPo = rvTvPo;
    this.rvTvSci = rvTvSci;
    this.rvTvThriller = rvTvThriller;
    this.rvTvTopmovies = rvTvTopmovies;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params without adding it. addView below does the attaching, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.more_tv_action;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id. Its generic result is assigned to the declared type, so a view of another
      // class under this id fails with ClassCastException.
      RelativeLayout moreTvAction = ViewBindings.findChildViewById(rootView, id);
      if (moreTvAction == null) {
        break missingId;
      }

      id = R.id.more_tv_drama;
      RelativeLayout moreTvDrama = ViewBindings.findChildViewById(rootView, id);
      if (moreTvDrama == null) {
        break missingId;
      }

      id = R.id.more_tv_hindi;
      RelativeLayout moreTvHindi = ViewBindings.findChildViewById(rootView, id);
      if (moreTvHindi == null) {
        break missingId;
      }

      id = R.id.more_tv_la;
      RelativeLayout moreTvLa = ViewBindings.findChildViewById(rootView, id);
      if (moreTvLa == null) {
        break missingId;
      }

      id = R.id.more_tv_po;
      RelativeLayout moreTvPo = ViewBindings.findChildViewById(rootView, id);
      if (moreTvPo == null) {
        break missingId;
      }

      id = R.id.more_tv_sci;
      RelativeLayout moreTvSci = ViewBindings.findChildViewById(rootView, id);
      if (moreTvSci == null) {
        break missingId;
      }

      id = R.id.more_tv_thriller;
      RelativeLayout moreTvThriller = ViewBindings.findChildViewById(rootView, id);
      if (moreTvThriller == null) {
        break missingId;
      }

      id = R.id.more_tv_tr;
      RelativeLayout moreTvTr = ViewBindings.findChildViewById(rootView, id);
      if (moreTvTr == null) {
        break missingId;
      }

      id = R.id.rv_tv_action;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View rvTvAction = ViewBindings.findChildViewById(rootView, id);
      if (rvTvAction == null) {
        break missingId;
      }
      // Each nested binding is built as soon as its include is found, so rv_tv_action is bound
      // before rv_tv_drama is even looked up. A later missing id still ends in the exception
      // below, after the earlier nested binds have already run.
      IncludeRvGrBinding binding_rvTvAction = IncludeRvGrBinding.bind(rvTvAction);

      id = R.id.rv_tv_drama;
      View rvTvDrama = ViewBindings.findChildViewById(rootView, id);
      if (rvTvDrama == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvTvDrama = IncludeRvGrBinding.bind(rvTvDrama);

      id = R.id.rv_tv_hindi;
      View rvTvHindi = ViewBindings.findChildViewById(rootView, id);
      if (rvTvHindi == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvTvHindi = IncludeRvGrBinding.bind(rvTvHindi);

      id = R.id.rv_tv_la;
      View rvTvLa = ViewBindings.findChildViewById(rootView, id);
      if (rvTvLa == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvTvLa = IncludeRvGrBinding.bind(rvTvLa);

      id = R.id.rv_tv_po;
      View rvTvPo = ViewBindings.findChildViewById(rootView, id);
      if (rvTvPo == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvTvPo = IncludeRvGrBinding.bind(rvTvPo);

      id = R.id.rv_tv_sci;
      View rvTvSci = ViewBindings.findChildViewById(rootView, id);
      if (rvTvSci == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvTvSci = IncludeRvGrBinding.bind(rvTvSci);

      id = R.id.rv_tv_thriller;
      View rvTvThriller = ViewBindings.findChildViewById(rootView, id);
      if (rvTvThriller == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvTvThriller = IncludeRvGrBinding.bind(rvTvThriller);

      id = R.id.rv_tv_topmovies;
      View rvTvTopmovies = ViewBindings.findChildViewById(rootView, id);
      if (rvTvTopmovies == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvTvTopmovies = IncludeRvGrBinding.bind(rvTvTopmovies);

      // Arguments follow the constructor's order: the root, the eight moreTv… layouts, then the
      // eight nested bindings. The root cast needs fragment_tv's root to be a RelativeLayout.
      return new FragmentTvBinding((RelativeLayout) rootView, moreTvAction, moreTvDrama,
          moreTvHindi, moreTvLa, moreTvPo, moreTvSci, moreTvThriller, moreTvTr, binding_rvTvAction,
          binding_rvTvDrama, binding_rvTvHindi, binding_rvTvLa, binding_rvTvPo, binding_rvTvSci,
          binding_rvTvThriller, binding_rvTvTopmovies);
    }
    // getResourceName turns the int id back into its full resource name. For example, if every
    // view up to rv_tv_sci is found and rv_tv_thriller is not, the message names rv_tv_thriller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
