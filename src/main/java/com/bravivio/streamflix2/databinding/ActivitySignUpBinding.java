/*
 * Holds typed references to the views of the sign-up layout so callers can reach them without
 * their own lookups. A caller either inflates the layout through one of the inflate overloads or
 * hands an already inflated tree to bind. Both paths end in bind, which looks up each of nine
 * required children by id and builds the instance around the CoordinatorLayout root only if all of
 * them are present. Once built, the instance does not change, because every field is final and
 * non-null.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;

public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the cast in bind means it must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSignup;

  @NonNull
  public final ImageButton showPass;

  @NonNull
  public final TextView signin;

  @NonNull
  public final EditText suEmail;

  @NonNull
  public final EditText suName;

  @NonNull
  public final EditText suPassword;

  @NonNull
  public final TextView suPrivacy;

  @NonNull
  public final TextView suTerms;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument
   * exists.
   */
  private ActivitySignUpBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton btnSignup,
      @NonNull ImageButton showPass, @NonNull TextView signin, @NonNull EditText suEmail,
      @NonNull EditText suName, @NonNull EditText suPassword, @NonNull TextView suPrivacy,
      @NonNull TextView suTerms, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSignup = btnSignup;
    this.showPass = showPass;
    this.signin = signin;
    this.suEmail = suEmail;
    this.suName = suName;
    this.suPassword = suPassword;
    this.suPrivacy = suPrivacy;
    this.suTerms = suTerms;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached but with parent passed in, so the inflater can still
   * give the root the parent's layout params; attaching is then done by hand below. A true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before searching. When a view is absent and control breaks out
   * of the labeled block, id therefore names the first missing view in lookup order, and the views
   * after it are never searched.
   */
  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_signup;
      MaterialButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.show_pass;
      ImageButton showPass = ViewBindings.findChildViewById(rootView, id);
      if (showPass == null) {
        break missingId;
      }

      id = R.id.signin;
      TextView signin = ViewBindings.findChildViewById(rootView, id);
      if (signin == null) {
        break missingId;
      }

      id = R.id.su_email;
      EditText suEmail = ViewBindings.findChildViewById(rootView, id);
      if (suEmail == null) {
        break missingId;
      }

      id = R.id.su_name;
      EditText suName = ViewBindings.findChildViewById(rootView, id);
      if (suName == null) {
        break missingId;
      }

      id = R.id.su_password;
      EditText suPassword = ViewBindings.findChildViewById(rootView, id);
      if (suPassword == null) {
        break missingId;
      }

      id = R.id.su_privacy;
      TextView suPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (suPrivacy == null) {
        break missingId;
      }

      id = R.id.su_terms;
      TextView suTerms = ViewBindings.findChildViewById(rootView, id);
      if (suTerms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, even when every
      // child was found.
      return new ActivitySignUpBinding((CoordinatorLayout) rootView, btnSignup, showPass, signin,
          suEmail, suName, suPassword, suPrivacy, suTerms, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource, for example "Missing required view with ID:
    // com.bravivio.streamflix2:id/su_email".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
