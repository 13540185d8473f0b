/*
 * Wraps the inflated drawer menu so callers reach its eighteen child views through typed final
 * fields instead of repeated id lookups. Both inflate methods build the tree from
 * R.layout.include_drawer_menu and hand it to bind. bind finds every child and throws if any is
 * absent, and it can also be called directly on a tree that already exists. The fields are set
 * once, so a binding stays tied to the one tree it was built from.
 */
package com.bravivio.streamflix2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravivio.streamflix2.R;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class IncludeDrawerMenuBinding implements ViewBinding {
   /**
    * Kept private and exposed only through getRoot; typed NestedScrollView because bind casts the
    * view it receives to that class.
    */
   @NonNull
   private final NestedScrollView rootView;

   /**
    * Each public field holds the child bind found under the matching R.id name. They are marked
    * non-null because bind throws before construction if any lookup returns null.
    */
   @NonNull
   public final MaterialButton btEditProfile;

   @NonNull
   public final MaterialButton btSignIn;

   @NonNull
   public final MaterialButton btSignOut;

   @NonNull
   public final LinearLayout navMenuAbout;

   @NonNull
   public final LinearLayout navMenuContact;

   @NonNull
   public final LinearLayout navMenuDonate;

   @NonNull
   public final LinearLayout navMenuRate;

   @NonNull
   public final LinearLayout navMenuRequest;

   @NonNull
   public final LinearLayout navMenuSettings;

   @NonNull
   public final LinearLayout navMenuShare;

   @NonNull
   public final TextView prEx;

   @NonNull
   public final LinearLayout prNavView;

   @NonNull
   public final TextView prType;

   @NonNull
   public final TextView profileEmail;

   @NonNull
   public final CircleImageView profileImage;

   @NonNull
   public final TextView profileName;

   @NonNull
   public final LinearLayout viewProfile;

   @NonNull
   public final LinearLayout viewSignIn;

   /**
    * Private so every instance comes through bind, after all null checks have passed; it only
    * stores references.
    */
   private IncludeDrawerMenuBinding(@NonNull NestedScrollView rootView,
       @NonNull MaterialButton btEditProfile, @NonNull MaterialButton btSignIn,
       @NonNull MaterialButton btSignOut, @NonNull LinearLayout navMenuAbout,
       @NonNull LinearLayout navMenuContact, @NonNull LinearLayout navMenuDonate,
       @NonNull LinearLayout navMenuRate, @NonNull LinearLayout navMenuRequest,
       @NonNull LinearLayout navMenuSettings, @NonNull LinearLayout navMenuShare,
       @NonNull TextView prEx, @NonNull LinearLayout prNavView, @NonNull TextView prType,
       @NonNull TextView profileEmail, @NonNull CircleImageView profileImage,
       @NonNull TextView profileName, @NonNull LinearLayout viewProfile,
       @NonNull LinearLayout viewSignIn) {
     this.rootView = rootView;
     this.btEditProfile = btEditProfile;
     this.btSignIn = btSignIn;
     this.btSignOut = btSignOut;
     this.navMenuAbout = navMenuAbout;
     this.navMenuContact = navMenuContact;
     this.navMenuDonate = navMenuDonate;
     this.navMenuRate = navMenuRate;
     this.navMenuRequest = navMenuRequest;
     this.navMenuSettings = navMenuSettings;
     this.navMenuShare = navMenuShare;
     this.prEx = prEx;
     this.prNavView = prNavView;
     this.prType = prType;
     this.profileEmail = profileEmail;
     this.profileImage = profileImage;
     this.profileName = profileName;
     this.viewProfile = viewProfile;
     this.viewSignIn = viewSignIn;
   }

   /**
    * Narrows ViewBinding's View return type, so callers need no cast.
    */
   @Override
   @NonNull
   public NestedScrollView getRoot() {
     return rootView;
   }

   /**
    * With no parent the caller must attach the returned root itself, and the root's layout_*
    * attributes get no parent LayoutParams.
    */
   @NonNull
   public static IncludeDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * parent may be null only when attachToParent is false, since the true branch calls
    * parent.addView.
    */
   @NonNull
   public static IncludeDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is always false so the returned View is the layout's own root rather than
     // parent, while a given parent still shapes its layout params. Attaching is done by hand
     // below, so bind always receives the inflated root.
     View root = inflater.inflate(R.layout.include_drawer_menu, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * rootView must itself be a NestedScrollView, or the cast at the end throws ClassCastException
    * after every lookup has succeeded.
    */
   @NonNull
   public static IncludeDrawerMenuBinding bind(@NonNull View rootView) {
     // A missing child view breaks out with its id, which is reported below.
     int id;
     // break missingId skips the constructor and leaves id at the failed lookup. For example, if
     // bt_edit_profile and bt_sign_in exist but bt_sign_out does not, id equals R.id.bt_sign_out
     // at the throw, and the later ids are never checked.
     missingId: {
       id = R.id.bt_edit_profile;
       MaterialButton btEditProfile = ViewBindings.findChildViewById(rootView, id);
       if (btEditProfile == null) {
         break missingId;
       }

       id = R.id.bt_sign_in;
       MaterialButton btSignIn = ViewBindings.findChildViewById(rootView, id);
       if (btSignIn == null) {
         break missingId;
       }

       id = R.id.bt_sign_out;
       MaterialButton btSignOut = ViewBindings.findChildViewById(rootView, id);
       if (btSignOut == null) {
         break missingId;
       }

       id = R.id.nav_menu_about;
       LinearLayout navMenuAbout = ViewBindings.findChildViewById(rootView, id);
       if (navMenuAbout == null) {
         break missingId;
       }

       id = R.id.nav_menu_contact;
       LinearLayout navMenuContact = ViewBindings.findChildViewById(rootView, id);
       if (navMenuContact == null) {
         break missingId;
       }

       id = R.id.nav_menu_donate;
       LinearLayout navMenuDonate = ViewBindings.findChildViewById(rootView, id);
       if (navMenuDonate == null) {
         break missingId;
       }

       id = R.id.nav_menu_rate;
       LinearLayout navMenuRate = ViewBindings.findChildViewById(rootView, id);
       if (navMenuRate == null) {
         break missingId;
       }

       id = R.id.nav_menu_request;
       LinearLayout navMenuRequest = ViewBindings.findChildViewById(rootView, id);
       if (navMenuRequest == null) {
         break missingId;
       }

       id = R.id.nav_menu_settings;
       LinearLayout navMenuSettings = ViewBindings.findChildViewById(rootView, id);
       if (navMenuSettings == null) {
         break missingId;
       }

       id = R.id.nav_menu_share;
       LinearLayout navMenuShare = ViewBindings.findChildViewById(rootView, id);
       if (navMenuShare == null) {
         break missingId;
       }

       id = R.id.pr_ex;
       TextView prEx = ViewBindings.findChildViewById(rootView, id);
       if (prEx == null) {
         break missingId;
       }

       id = R.id.pr_nav_view;
       LinearLayout prNavView = ViewBindings.findChildViewById(rootView, id);
       if (prNavView == null) {
         break missingId;
       }

       id = R.id.pr_type;
       TextView prType = ViewBindings.findChildViewById(rootView, id);
       if (prType == null) {
         break missingId;
       }

       id = R.id.profile_email;
       TextView profileEmail = ViewBindings.findChildViewById(rootView, id);
       if (profileEmail == null) {
         break missingId;
       }

       id = R.id.profile_image;
       CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
       if (profileImage == null) {
         break missingId;
       }

       id = R.id.profile_name;
       TextView profileName = ViewBindings.findChildViewById(rootView, id);
       if (profileName == null) {
         break missingId;
       }

       id = R.id.view_profile;
       LinearLayout viewProfile = ViewBindings.findChildViewById(rootView, id);
       if (viewProfile == null) {
         break missingId;
       }

       id = R.id.view_sign_in;
       LinearLayout viewSignIn = ViewBindings.findChildViewById(rootView, id);
       if (viewSignIn == null) {
         break missingId;
       }

       // Reached only when all eighteen lookups returned non-null views.
       return new IncludeDrawerMenuBinding((NestedScrollView) rootView, btEditProfile, btSignIn,
           btSignOut, navMenuAbout, navMenuContact, navMenuDonate, navMenuRate, navMenuRequest,
           navMenuSettings, navMenuShare, prEx, prNavView, prType, profileEmail, profileImage,
           profileName, viewProfile, viewSignIn);
     }
     // getResourceName turns the numeric id into its package:type/entry name for the message, and
     // throws Resources.NotFoundException for an unknown id.
     String missingId = rootView.getResources().getResourceName(id);
     // Throwing here makes a layout that lacks a required view fail at bind time instead of at the
     // first use of a field.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
