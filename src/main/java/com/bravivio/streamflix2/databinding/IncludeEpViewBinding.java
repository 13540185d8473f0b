/*
 * Binds the episode view layout, exposing its root LinearLayout, a RecyclerView and a
 * MaterialButton as typed fields. inflate builds the tree from R.layout.include_ep_view and passes
 * it to bind, which looks up both children and throws naming the first one missing.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;

public final class IncludeEpViewBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final RecyclerView epRv;

   @NonNull
   public final MaterialButton seasonBtn;

   private IncludeEpViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView epRv,
       @NonNull MaterialButton seasonBtn) {
     this.rootView = rootView;
     this.epRv = epRv;
     this.seasonBtn = seasonBtn;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static IncludeEpViewBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static IncludeEpViewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false so root is the inflated LinearLayout; when attachToParent is true,
     // parent must be non-null for addView.
     View root = inflater.inflate(R.layout.include_ep_view, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static IncludeEpViewBinding bind(@NonNull View rootView) {
     // A missing child view breaks out with its id, which is reported below.
     int id;
     // If ep_rv is absent, id still holds R.id.ep_rv when the block is left, so the message names
     // ep_rv and season_btn is never looked up.
     missingId: {
       id = R.id.ep_rv;
       RecyclerView epRv = ViewBindings.findChildViewById(rootView, id);
       if (epRv == null) {
         break missingId;
       }

       id = R.id.season_btn;
       MaterialButton seasonBtn = ViewBindings.findChildViewById(rootView, id);
       if (seasonBtn == null) {
         break missingId;
       }

       // rootView must be a LinearLayout, or this cast throws ClassCastException.
       return new IncludeEpViewBinding((LinearLayout) rootView, epRv, seasonBtn);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
