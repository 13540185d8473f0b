/*
 * Inflates or wraps the profile layout and exposes its coordinator root with the profile views as
 * non-null fields. Control goes from inflate to bind to the private constructor. bind checks six
 * ids in order and either returns a complete binding or throws, naming the first id it could not
 * find.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds activity_profile: the picture with its change link, the name field, the e-mail text and the
 * update button.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final TextView changeProfile;

  @NonNull
  public final TextView epEmail;

  /**
   * This field is an EditText, while bind expects epEmail to be a plain TextView. Changing either
   * class in the layout makes bind fail.
   */
  @NonNull
  public final EditText epName;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final Toolbar profileToolbar;

  private ActivityProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnUpdate, @NonNull TextView changeProfile, @NonNull TextView epEmail,
      @NonNull EditText epName, @NonNull CircleImageView profileImage,
      @NonNull Toolbar profileToolbar) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.changeProfile = changeProfile;
    this.epEmail = epEmail;
    this.epName = epName;
    this.profileImage = profileImage;
    this.profileToolbar = profileToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root gets no LayoutParams from a parent and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root; attaching
    // happens in the next step when asked.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the constructor and lands on the error path, with id set to
    // the failed lookup.
    missingId: {
      id = R.id.btn_update;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.change_profile;
      TextView changeProfile = ViewBindings.findChildViewById(rootView, id);
      if (changeProfile == null) {
        break missingId;
      }

      id = R.id.ep_email;
      TextView epEmail = ViewBindings.findChildViewById(rootView, id);
      if (epEmail == null) {
        break missingId;
      }

      id = R.id.ep_name;
      EditText epName = ViewBindings.findChildViewById(rootView, id);
      if (epName == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // The generic lookup is cast on assignment, so a profile_image view of another class throws
      // ClassCastException here.
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_toolbar;
      Toolbar profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout.
      return new ActivityProfileBinding((CoordinatorLayout) rootView, btnUpdate, changeProfile,
          epEmail, epName, profileImage, profileToolbar);
    }
    // Turns the numeric id into a readable name, e.g. com.bravivio.streamflix2:id/ep_name if the
    // name field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
