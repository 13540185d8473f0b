/*
 * Binds the note_dailog layout, a CardView root holding rate and share MaterialButtons and a close
 * ImageButton. The inflate methods build the view tree and finish in bind, which finds the three
 * children in a fixed order and stores them in public final fields. The first child not found
 * stops the lookup and becomes a NullPointerException naming that ID, so each child field of a
 * returned binding was actually found.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;

public final class NoteDailogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btRateNote;

  @NonNull
  public final MaterialButton btShareNote;

  @NonNull
  public final ImageButton btnCloseNote;

  private NoteDailogBinding(@NonNull CardView rootView, @NonNull MaterialButton btRateNote,
      @NonNull MaterialButton btShareNote, @NonNull ImageButton btnCloseNote) {
    this.rootView = rootView;
    this.btRateNote = btRateNote;
    this.btShareNote = btShareNote;
    this.btnCloseNote = btnCloseNote;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.note_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteDailogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rate, share, then close; if share and close are both missing, id is still
    // bt_share_note when the break fires, so only that one is reported.
    missingId: {
      id = R.id.bt_rate_note;
      MaterialButton btRateNote = ViewBindings.findChildViewById(rootView, id);
      if (btRateNote == null) {
        break missingId;
      }

      id = R.id.bt_share_note;
      MaterialButton btShareNote = ViewBindings.findChildViewById(rootView, id);
      if (btShareNote == null) {
        break missingId;
      }

      id = R.id.btn_close_note;
      ImageButton btnCloseNote = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseNote == null) {
        break missingId;
      }

      return new NoteDailogBinding((CardView) rootView, btRateNote, btShareNote, btnCloseNote);
    }
    // Resolves the ID to its resource name for the message, e.g.
    // "com.bravivio.streamflix2:id/bt_share_note".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
