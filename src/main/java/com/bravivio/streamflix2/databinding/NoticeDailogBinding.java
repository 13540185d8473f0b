/*
 * Binds the notice_dailog layout, whose CardView root holds a close button, title and description
 * TextViews and an ImageView. Both inflate methods create the views and pass the root to bind,
 * which fetches the four children by ID and keeps them in public final fields for callers to reach
 * directly. A missing child ends binding with a NullPointerException, so callers get either a
 * complete binding or an exception.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;

public final class NoticeDailogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btCloseNotice;

  @NonNull
  public final TextView noticeDesc;

  @NonNull
  public final ImageView noticeImg;

  @NonNull
  public final TextView noticeTitle;

  private NoticeDailogBinding(@NonNull CardView rootView, @NonNull MaterialButton btCloseNotice,
      @NonNull TextView noticeDesc, @NonNull ImageView noticeImg, @NonNull TextView noticeTitle) {
    this.rootView = rootView;
    this.btCloseNotice = btCloseNotice;
    this.noticeDesc = noticeDesc;
    this.noticeImg = noticeImg;
    this.noticeTitle = noticeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attaching left to the branch below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notice_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeDailogBinding bind(@NonNull View rootView) {
    int id;
    // Checks run close button, description, image, then title; id is reassigned before each
    // lookup, so a break leaves it on the child that failed, e.g. a layout lacking both
    // notice_desc and notice_title reports notice_desc.
    missingId: {
      id = R.id.bt_close_notice;
      MaterialButton btCloseNotice = ViewBindings.findChildViewById(rootView, id);
      if (btCloseNotice == null) {
        break missingId;
      }

      id = R.id.notice_desc;
      TextView noticeDesc = ViewBindings.findChildViewById(rootView, id);
      if (noticeDesc == null) {
        break missingId;
      }

      id = R.id.notice_img;
      ImageView noticeImg = ViewBindings.findChildViewById(rootView, id);
      if (noticeImg == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      return new NoticeDailogBinding((CardView) rootView, btCloseNotice, noticeDesc, noticeImg,
          noticeTitle);
    }
    // For example, a missing notice_img gives "Missing required view with ID:
    // com.bravivio.streamflix2:id/notice_img".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
