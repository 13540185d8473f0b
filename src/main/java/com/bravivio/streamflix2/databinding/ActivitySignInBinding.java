/*
 * Inflates or wraps the sign-in layout and exposes its coordinator root with the form views as
 * non-null fields. Both inflate overloads route through bind, which looks up five ids in a fixed
 * order. It constructs the binding only once all are present and otherwise throws with the first
 * missing id. The binding sets no listeners and reads no input.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds activity_sign_in: the e-mail and password fields, the show-password toggle, the forgot-
 * password link and the sign-in button.
 */
public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextView forgotPassword;

  /**
   * bind fails with ClassCastException if show_pass becomes another view class in the layout.
   */
  @NonNull
  public final ImageButton showPass;

  @NonNull
  public final EditText siEmail;

  @NonNull
  public final EditText siPassword;

  private ActivitySignInBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull TextView forgotPassword,
      @NonNull ImageButton showPass, @NonNull EditText siEmail, @NonNull EditText siPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.forgotPassword = forgotPassword;
    this.showPass = showPass;
    this.siEmail = siEmail;
    this.siPassword = siPassword;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_ attributes get no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back. With attachToParent true, the parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which id is reported when several are missing: btn_login
    // first, si_password last.
    missingId: {
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.show_pass;
      ImageButton showPass = ViewBindings.findChildViewById(rootView, id);
      if (showPass == null) {
        break missingId;
      }

      id = R.id.si_email;
      EditText siEmail = ViewBindings.findChildViewById(rootView, id);
      if (siEmail == null) {
        break missingId;
      }

      id = R.id.si_password;
      EditText siPassword = ViewBindings.findChildViewById(rootView, id);
      if (siPassword == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout.
      return new ActivitySignInBinding((CoordinatorLayout) rootView, btnLogin, forgotPassword,
          showPass, siEmail, siPassword);
    }
    // The id left by the failed step, e.g. com.bravivio.streamflix2:id/si_password when only the
    // password field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
