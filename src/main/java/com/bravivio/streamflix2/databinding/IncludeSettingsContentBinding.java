/*
 * Binds the settings content layout: inflate builds the view tree from
 * R.layout.include_settings_content, and bind resolves eight required children into final fields.
 * Lookups go in a fixed order, and the first absent ID ends the search with a NullPointerException
 * naming that resource, so a partly filled binding is never returned. The object stores only
 * references, and reading switch states or attaching listeners is left to callers through the
 * public fields.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

/**
 * The three LinearLayout rows, the TextView and the four SwitchCompat fields are the views of the
 * inflated tree itself, so changes made through them act on the views on screen.
 */
public final class IncludeSettingsContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout lytCw;

  @NonNull
  public final LinearLayout lytImgCache;

  @NonNull
  public final LinearLayout lytRingtone;

  @NonNull
  public final TextView ringtone;

  @NonNull
  public final SwitchCompat switchCw;

  @NonNull
  public final SwitchCompat switchImageCache;

  @NonNull
  public final SwitchCompat switchPushNotif;

  @NonNull
  public final SwitchCompat switchVibrate;

  private IncludeSettingsContentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout lytCw, @NonNull LinearLayout lytImgCache,
      @NonNull LinearLayout lytRingtone, @NonNull TextView ringtone, @NonNull SwitchCompat switchCw,
      @NonNull SwitchCompat switchImageCache, @NonNull SwitchCompat switchPushNotif,
      @NonNull SwitchCompat switchVibrate) {
    this.rootView = rootView;
    this.lytCw = lytCw;
    this.lytImgCache = lytImgCache;
    this.lytRingtone = lytRingtone;
    this.ringtone = ringtone;
    this.switchCw = switchCw;
    this.switchImageCache = switchImageCache;
    this.switchPushNotif = switchPushNotif;
    this.switchVibrate = switchVibrate;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSettingsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSettingsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; attaching by
    // hand afterwards honours attachToParent, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.include_settings_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSettingsContentBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.lyt_cw;
      LinearLayout lytCw = ViewBindings.findChildViewById(rootView, id);
      if (lytCw == null) {
        break missingId;
      }

      id = R.id.lyt_img_cache;
      LinearLayout lytImgCache = ViewBindings.findChildViewById(rootView, id);
      if (lytImgCache == null) {
        break missingId;
      }

      id = R.id.lyt_ringtone;
      LinearLayout lytRingtone = ViewBindings.findChildViewById(rootView, id);
      if (lytRingtone == null) {
        break missingId;
      }

      id = R.id.ringtone;
      TextView ringtone = ViewBindings.findChildViewById(rootView, id);
      if (ringtone == null) {
        break missingId;
      }

      id = R.id.switch_cw;
      SwitchCompat switchCw = ViewBindings.findChildViewById(rootView, id);
      if (switchCw == null) {
        break missingId;
      }

      id = R.id.switch_image_cache;
      SwitchCompat switchImageCache = ViewBindings.findChildViewById(rootView, id);
      if (switchImageCache == null) {
        break missingId;
      }

      id = R.id.switch_push_notif;
      SwitchCompat switchPushNotif = ViewBindings.findChildViewById(rootView, id);
      if (switchPushNotif == null) {
        break missingId;
      }

      id = R.id.switch_vibrate;
      SwitchCompat switchVibrate = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrate == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups, so a root of another type fails here with
      // ClassCastException.
      return new IncludeSettingsContentBinding((NestedScrollView) rootView, lytCw, lytImgCache,
          lytRingtone, ringtone, switchCw, switchImageCache, switchPushNotif, switchVibrate);
    }
    // For example, if switch_vibrate is absent, the message ends with :id/switch_vibrate, because
    // getResourceName gives the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
