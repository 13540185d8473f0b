/*
 * Inflates or wraps the home layout and exposes its app bar, bottom navigation, content
 * coordinator, drawer and toolbar as non-null fields. Both inflate overloads end in bind, which
 * looks each view up by id. The binding is constructed only once every lookup succeeds, so a
 * caller never receives a half-filled binding.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds activity_home. drawerLayout is the root view itself, not a separate child.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarMain;

  @NonNull
  public final BottomNavigationView bottomBar;

  @NonNull
  public final CoordinatorLayout contentView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarMain,
      @NonNull BottomNavigationView bottomBar, @NonNull CoordinatorLayout contentView,
      @NonNull DrawerLayout drawerLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.bottomBar = bottomBar;
    this.contentView = contentView;
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's layout_ attributes yield no LayoutParams and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view that was sought,
    // so the error names the first missing one in this order.
    missingId: {
      id = R.id.app_bar_main;
      // The generic return is cast on assignment, so a view with this id but another class throws
      // ClassCastException here instead of reaching the break.
      AppBarLayout appBarMain = ViewBindings.findChildViewById(rootView, id);
      if (appBarMain == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      BottomNavigationView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.content_view;
      CoordinatorLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches the root's
      // children. This cast runs before the toolbar check.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a DrawerLayout.
      return new ActivityHomeBinding((DrawerLayout) rootView, appBarMain, bottomBar, contentView,
          drawerLayout, toolbar);
    }
    // getResourceName gives the full name, e.g. com.bravivio.streamflix2:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
