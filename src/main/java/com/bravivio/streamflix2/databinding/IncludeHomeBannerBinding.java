/*
 * Binds the home banner layout, exposing its RelativeLayout root and seven children as final
 * fields: the CardView, the title, year, duration and info texts, the image and the rating bar.
 * Inflation runs from inflate to bind to the private constructor. bind throws with the resource
 * name of the first required child it cannot find. The fields are set once and never reassigned,
 * so the binding keeps pointing at the one tree it was built from.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;

public final class IncludeHomeBannerBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final CardView homeBanner;

   @NonNull
   public final TextView homeBannerDur;

   @NonNull
   public final ImageView homeBannerImg;

   @NonNull
   public final TextView homeBannerInfo;

   /**
    * The view found under home_banner_rating must be an AppCompatRatingBar or a subclass, or the
    * assignment in bind fails with ClassCastException.
    */
   @NonNull
   public final AppCompatRatingBar homeBannerRating;

   @NonNull
   public final TextView homeBannerTitle;

   @NonNull
   public final TextView homeBannerYear;

   /**
    * Receives only views already checked as non-null by bind.
    */
   private IncludeHomeBannerBinding(@NonNull RelativeLayout rootView, @NonNull CardView homeBanner,
       @NonNull TextView homeBannerDur, @NonNull ImageView homeBannerImg,
       @NonNull TextView homeBannerInfo, @NonNull AppCompatRatingBar homeBannerRating,
       @NonNull TextView homeBannerTitle, @NonNull TextView homeBannerYear) {
     this.rootView = rootView;
     this.homeBanner = homeBanner;
     this.homeBannerDur = homeBannerDur;
     this.homeBannerImg = homeBannerImg;
     this.homeBannerInfo = homeBannerInfo;
     this.homeBannerRating = homeBannerRating;
     this.homeBannerTitle = homeBannerTitle;
     this.homeBannerYear = homeBannerYear;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static IncludeHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
     // Without a parent the caller adds the returned root to a container itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static IncludeHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing false keeps root as the inflated RelativeLayout even when parent is given. The
     // addView below then attaches it, and throws NullPointerException if attachToParent is true
     // while parent is null.
     View root = inflater.inflate(R.layout.include_home_banner, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static IncludeHomeBannerBinding bind(@NonNull View rootView) {
     // A missing child view breaks out with its id, which is reported below.
     int id;
     // Lookups run in field order, so when several ids are missing only the first is reported; for
     // example, home_banner is reported ahead of home_banner_img.
     missingId: {
       id = R.id.home_banner;
       CardView homeBanner = ViewBindings.findChildViewById(rootView, id);
       if (homeBanner == null) {
         break missingId;
       }

       id = R.id.home_banner_dur;
       TextView homeBannerDur = ViewBindings.findChildViewById(rootView, id);
       if (homeBannerDur == null) {
         break missingId;
       }

       id = R.id.home_banner_img;
       ImageView homeBannerImg = ViewBindings.findChildViewById(rootView, id);
       if (homeBannerImg == null) {
         break missingId;
       }

       id = R.id.home_banner_info;
       TextView homeBannerInfo = ViewBindings.findChildViewById(rootView, id);
       if (homeBannerInfo == null) {
         break missingId;
       }

       id = R.id.home_banner_rating;
       AppCompatRatingBar homeBannerRating = ViewBindings.findChildViewById(rootView, id);
       if (homeBannerRating == null) {
         break missingId;
       }

       id = R.id.home_banner_title;
       TextView homeBannerTitle = ViewBindings.findChildViewById(rootView, id);
       if (homeBannerTitle == null) {
         break missingId;
       }

       id = R.id.home_banner_year;
       TextView homeBannerYear = ViewBindings.findChildViewById(rootView, id);
       if (homeBannerYear == null) {
         break missingId;
       }

       // The cast requires rootView to be a RelativeLayout; any other root type throws
       // ClassCastException here, after all seven lookups succeeded.
       return new IncludeHomeBannerBinding((RelativeLayout) rootView, homeBanner, homeBannerDur,
           homeBannerImg, homeBannerInfo, homeBannerRating, homeBannerTitle, homeBannerYear);
     }
     // id still holds the value set just before the failed lookup, which is how the message names
     // the missing view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
