/*
 * Binds the fragment_movies layout, rooted in a RelativeLayout, to eighteen children: nine
 * RelativeLayout fields named moreMv..., and nine child views each wrapped in its own
 * IncludeRvGrBinding. The inflate overloads inflate the layout and defer to bind. bind looks up
 * the nine RelativeLayouts first, then each rv_mv_ view, binding it with IncludeRvGrBinding.bind
 * straight after its null check. The first missing view aborts the whole binding with an exception
 * that names it, so a constructed instance has every field set.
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

public final class FragmentMoviesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The nine RelativeLayout fields are stored directly as the views found by bind, with ids
   * more_mv_action through more_mv_tr.
   */
  @NonNull
  public final RelativeLayout moreMvAction;

  @NonNull
  public final RelativeLayout moreMvDrama;

  @NonNull
  public final RelativeLayout moreMvHindi;

  @NonNull
  public final RelativeLayout moreMvLa;

  @NonNull
  public final RelativeLayout moreMvPo;

  @NonNull
  public final RelativeLayout moreMvPunjabi;

  @NonNull
  public final RelativeLayout moreMvSci;

  @NonNull
  public final RelativeLayout moreMvThriller;

  @NonNull
  public final RelativeLayout moreMvTr;

  /**
   * The nine IncludeRvGrBinding fields hold nested bindings, not views. bind creates each one from
   * the child view with the matching rv_mv_ id.
   */
  @NonNull
  public final IncludeRvGrBinding rvMvAction;

  @NonNull
  public final IncludeRvGrBinding rvMvDrama;

  @NonNull
  public final IncludeRvGrBinding rvMvHindi;

  @NonNull
  public final IncludeRvGrBinding rvMvLa;

  @NonNull
  public final IncludeRvGrBinding rvMvPo;

  @NonNull
  public final IncludeRvGrBinding rvMvPunjabi;

  @NonNull
  public final IncludeRvGrBinding rvMvSci;

  @NonNull
  public final IncludeRvGrBinding rvMvThriller;

  @NonNull
  public final IncludeRvGrBinding rvMvTopmovies;

  /**
   * Takes the eighteen children in the order bind resolves them, the nine RelativeLayouts followed
   * by the nine nested bindings. It is private, so bind is its only caller.
   */
  private FragmentMoviesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout moreMvAction, @NonNull RelativeLayout moreMvDrama,
      @NonNull RelativeLayout moreMvHindi, @NonNull RelativeLayout moreMvLa,
      @NonNull RelativeLayout moreMvPo, @NonNull RelativeLayout moreMvPunjabi,
      @NonNull RelativeLayout moreMvSci, @NonNull RelativeLayout moreMvThriller,
      @NonNull RelativeLayout moreMvTr, @NonNull IncludeRvGrBinding rvMvAction,
      @NonNull IncludeRvGrBinding rvMvDrama, @NonNull IncludeRvGrBinding rvMvHindi,
      @NonNull IncludeRvGrBinding rvMvLa, @NonNull IncludeRvGrBinding rvMvPo,
      @NonNull IncludeRvGrBinding rvMvPunjabi, @NonNull IncludeRvGrBinding rvMvSci,
      @NonNull IncludeRvGrBinding rvMvThriller, @NonNull IncludeRvGrBinding rvMvTopmovies) {
    this.rootView = rootView;
    this.moreMvAction = moreMvAction;
    this.moreMvDrama = moreMvDrama;
    this.moreMvHindi = moreMvHindi;
    this.moreMvLa = moreMvLa;
    this.moreMvPo = moreMvPo;
    this.moreMvPunjabi = moreMvPunjabi;
    this.moreMvSci = moreMvSci;
    this.moreMvThriller = moreMvThriller;
    this.moreMvTr = moreMvTr;
    this.rvMvAction = rvMvAction;
    this.rvMvDrama = rvMvDrama;
    this.rvMvHindi = rvMvHindi;
    this.rvMvLa = rvMvLa;
    this.rvMvPo = rvMvPo;
    this.rvMvPunjabi = rvMvPunjabi;
    this.rvMvSci = rvMvSci;
    this.rvMvThriller = rvMvThriller;
    this.rvMvTopmovies = rvMvTopmovies;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means root is the layout root itself, which bind needs.
    // With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoviesBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id is the first absent view in lookup
    // order. For example, if every more_mv_ view exists but rv_mv_drama does not, rv_mv_action is
    // found and bound, then the search for rv_mv_drama returns null and the message names
    // rv_mv_drama.
    missingId: {
      id = R.id.more_mv_action;
      RelativeLayout moreMvAction = ViewBindings.findChildViewById(rootView, id);
      if (moreMvAction == null) {
        break missingId;
      }

      id = R.id.more_mv_drama;
      RelativeLayout moreMvDrama = ViewBindings.findChildViewById(rootView, id);
      if (moreMvDrama == null) {
        break missingId;
      }

      id = R.id.more_mv_hindi;
      RelativeLayout moreMvHindi = ViewBindings.findChildViewById(rootView, id);
      if (moreMvHindi == null) {
        break missingId;
      }

      id = R.id.more_mv_la;
      RelativeLayout moreMvLa = ViewBindings.findChildViewById(rootView, id);
      if (moreMvLa == null) {
        break missingId;
      }

      id = R.id.more_mv_po;
      RelativeLayout moreMvPo = ViewBindings.findChildViewById(rootView, id);
      if (moreMvPo == null) {
        break missingId;
      }

      id = R.id.more_mv_punjabi;
      RelativeLayout moreMvPunjabi = ViewBindings.findChildViewById(rootView, id);
      if (moreMvPunjabi == null) {
        break missingId;
      }

      id = R.id.more_mv_sci;
      RelativeLayout moreMvSci = ViewBindings.findChildViewById(rootView, id);
      if (moreMvSci == null) {
        break missingId;
      }

      id = R.id.more_mv_thriller;
      RelativeLayout moreMvThriller = ViewBindings.findChildViewById(rootView, id);
      if (moreMvThriller == null) {
        break missingId;
      }

      // moreMvTr is the last of the RelativeLayout lookups; the rv_mv_ lookups start after it.
      id = R.id.more_mv_tr;
      RelativeLayout moreMvTr = ViewBindings.findChildViewById(rootView, id);
      if (moreMvTr == null) {
        break missingId;
      }

      id = R.id.rv_mv_action;
      // Looked up as a plain View because it is handed to IncludeRvGrBinding.bind rather than
      // stored. The null check must come first so that bind is never given null.
      View rvMvAction = ViewBindings.findChildViewById(rootView, id);
      if (rvMvAction == null) {
        break missingId;
      }
      // The nested binding is built here, before the next lookup, so a later missing view discards
      // bindings already made.
      IncludeRvGrBinding binding_rvMvAction = IncludeRvGrBinding.bind(rvMvAction);

      id = R.id.rv_mv_drama;
      View rvMvDrama = ViewBindings.findChildViewById(rootView, id);
      if (rvMvDrama == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvMvDrama = IncludeRvGrBinding.bind(rvMvDrama);

      id = R.id.rv_mv_hindi;
      View rvMvHindi = ViewBindings.findChildViewById(rootView, id);
      if (rvMvHindi == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvMvHindi = IncludeRvGrBinding.bind(rvMvHindi);

      id = R.id.rv_mv_la;
      View rvMvLa = ViewBindings.findChildViewById(rootView, id);
      if (rvMvLa == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvMvLa = IncludeRvGrBinding.bind(rvMvLa);

      id = R.id.rv_mv_po;
      View rvMvPo = ViewBindings.findChildViewById(rootView, id);
      if (rvMvPo == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvMvPo = IncludeRvGrBinding.bind(rvMvPo);

      id = R.id.rv_mv_punjabi;
      View rvMvPunjabi = ViewBindings.findChildViewById(rootView, id);
      if (rvMvPunjabi == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvMvPunjabi = IncludeRvGrBinding.bind(rvMvPunjabi);

      id = R.id.rv_mv_sci;
      View rvMvSci = ViewBindings.findChildViewById(rootView, id);
      if (rvMvSci == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvMvSci = IncludeRvGrBinding.bind(rvMvSci);

      id = R.id.rv_mv_thriller;
      View rvMvThriller = ViewBindings.findChildViewById(rootView, id);
      if (rvMvThriller == null) {
        break missingId;
      }
      IncludeRvGrBinding binding_rvMvThriller = IncludeRvGrBinding.bind(rvMvThriller);

      id = R.id.rv_mv_topmovies;
      View rvMvTopmovies = ViewBindings.findChildViewById(rootView, id);
      if (rvMvTopmovies == null) {
        break missingId;
      }
      // This is the last lookup, after which all eighteen references are in hand.
      IncludeRvGrBinding binding_rvMvTopmovies = IncludeRvGrBinding.bind(rvMvTopmovies);

      // The nested bindings, not the raw views, go into the rv fields, and the root cast needs a
      // RelativeLayout.
      return new FragmentMoviesBinding((RelativeLayout) rootView, moreMvAction, moreMvDrama,
          moreMvHindi, moreMvLa, moreMvPo, moreMvPunjabi, moreMvSci, moreMvThriller, moreMvTr,
          binding_rvMvAction, binding_rvMvDrama, binding_rvMvHindi, binding_rvMvLa, binding_rvMvPo,
          binding_rvMvPunjabi, binding_rvMvSci, binding_rvMvThriller, binding_rvMvTopmovies);
    }
    // Reached only through a break. getResourceName converts the id it left behind into the
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
