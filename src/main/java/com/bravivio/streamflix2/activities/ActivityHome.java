/*
 * Runs the home screen: a side drawer with the account panel and menu entries, a bottom bar that
 * switches among four tab fragments, and a toolbar menu. onCreate builds the views, adds or
 * recovers the fragments, wires the drawer animation and sign-out, and schedules a remote config
 * fetch and one-off dialogs. onResume refreshes the download badge and the signed-in account each
 * time the screen comes back. SharedPref holds persisted flags and timestamps, while Constants
 * holds process-wide values that this screen sets or reads, such as premium status and links
 * picked from the config. A back press closes the drawer, may show an in-app review, and leaves
 * only on a second press within two seconds.
 */
package com.bravivio.streamflix2.activities;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.ActivityHomeBinding;
import com.bravivio.streamflix2.downloader.DownloadManager;
import com.bravivio.streamflix2.fragments.FragmentFavourite;
import com.bravivio.streamflix2.fragments.FragmentGenre;
import com.bravivio.streamflix2.fragments.FragmentMain;
import com.bravivio.streamflix2.fragments.FragmentUpdates;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.Task;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import www.sanju.motiontoast.MotionToast;
import www.sanju.motiontoast.MotionToastStyle;

public class ActivityHome extends AppCompatActivity {

    /**
     * Scale of the content view when the drawer is fully open. At slideOffset 1 the content is
     * drawn at 85% of its size.
     */
    private static final float END_SCALE = 0.85f;
    private ActivityHomeBinding binding;

    private ReviewInfo reviewInfo;
    private ReviewManager manager;
    private FirebaseStorage storage;
    private StorageReference storageReference;
    private FirebaseUser firebaseUser;
    private FirebaseAuth firebaseAuth;
    private DatabaseReference requests,user_data;
    private CircleImageView profile_imageview;
    private TextView Profile_name,Profile_email;

    private SharedPref sharedPref;
    private DrawerLayout drawer;
    private CoordinatorLayout contentView;

    private View notif_badge;
    /**
     * Created with the activity object. onCreate swaps them for the manager's instances when the
     * activity is recreated.
     */
    private Fragment fragment1 = new FragmentMain();
    private Fragment fragment2 = new FragmentGenre();
    private Fragment fragment3 = new FragmentFavourite();
    private Fragment fragment4 = new FragmentUpdates();
    /**
     * Taken once when the activity object is built and used for every tab transaction below.
     */
    private final FragmentManager fm = getSupportFragmentManager();
    /**
     * The fragment now on screen. Every tab switch hides this one before showing the next, so it
     * has to point at the visible fragment or two tabs end up shown together.
     */
    private Fragment active = fragment1;
    /**
     * Time of the last back press that showed the exit toast. At 0 the first press always counts
     * as more than two seconds ago.
     */
    private long exitTime = 0;
    /**
     * Content type picked in the request dialog's spinner. It is empty until a pick is made, which
     * blocks sending. Being a field, a pick from an earlier dialog is still set when the dialog
     * opens again.
     */
    private String type = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));

        sharedPref = new SharedPref(this);

        // Each flag opens the movie detail screen on top of this one, which is still built
        // underneath.
        if (Constants.IsNotification) {
            startActivity(new Intent(this, ActivityMovieDetail.class));
        }

        if (Constants.NotificationTrailer) {
            startActivity(new Intent(this, ActivityMovieDetail.class));
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_DENIED){
                ActivityCompat.requestPermissions(this,  new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }

        Toolbar toolbar = binding.appBarMain.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = binding.drawerLayout;
        contentView = binding.contentView;

        // These views sit in the drawer's account panel and are filled by loadAccount.
        Profile_name = findViewById(R.id.profile_name);
        Profile_email = findViewById(R.id.profile_email);
        profile_imageview = findViewById(R.id.profile_image);

        firebaseAuth = FirebaseAuth.getInstance();
        user_data = FirebaseDatabase.getInstance().getReference().child("Users");
        // user_data is narrowed to the user's node if someone is signed in when the activity is
        // created; loadAccount narrows it again for whoever is signed in on each resume.
        if (firebaseAuth.getCurrentUser() != null) {
            user_data = user_data.child(firebaseAuth.getCurrentUser().getUid());
        }
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        // Starts fetching the review info now, so it may be ready by the time the user presses
        // back.
        requestReview();

        // Ties the toolbar's menu icon to the drawer. syncState matches the icon to the drawer's
        // current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        actionBarDrawerToggle.syncState();

        // The tab listener and its delayed tasks are set before the fragments are added. The
        // delayed tasks run after onCreate returns.
        bottomNavigation();
        animateNavigationDrawer();

        // All four fragments go into the same container once. The first three are hidden and
        // fragment1 stays visible, which matches the initial value of active. Tabs then switch by
        // hide/show, so each fragment keeps its views and state. A recreated activity gets them
        // back from the manager, hidden or shown as they were, and takes those instead.
        if (fm.findFragmentByTag("1") == null) {
            fm.beginTransaction().add(R.id.nav_host_fragment, fragment4, "4").hide(fragment4).commit();
            fm.beginTransaction().add(R.id.nav_host_fragment, fragment3, "3").hide(fragment3).commit();
            fm.beginTransaction().add(R.id.nav_host_fragment, fragment2, "2").hide(fragment2).commit();
            fm.beginTransaction().add(R.id.nav_host_fragment, fragment1, "1").commit();
        } else {
            fragment1 = fm.findFragmentByTag("1");
            fragment2 = fm.findFragmentByTag("2");
            fragment3 = fm.findFragmentByTag("3");
            fragment4 = fm.findFragmentByTag("4");
            // Recovers which tab was on screen, so the next switch hides the right fragment.
            for (Fragment tab : new Fragment[]{fragment1, fragment2, fragment3, fragment4}) {
                if (!tab.isHidden()) active = tab;
            }
        }


        findViewById(R.id.bt_sign_in).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(),ActivitySignIn.class)));
        findViewById(R.id.bt_edit_profile).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), ActivityProfile.class)));
        // Asks before signing out. Cancel only closes the dialog.
        findViewById(R.id.bt_sign_out).setOnClickListener(v -> {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle("Sign Out!");
            builder.setMessage("Do you want to sign out?");
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton("Sign Out", (dialog, which) -> {

                MotionToast.Companion.darkToast(this,
                        "Sign Out!",
                        "Signing out!",
                        MotionToastStyle.INFO,
                        MotionToast.GRAVITY_BOTTOM,
                        MotionToast.LONG_DURATION,
                        ResourcesCompat.getFont(this, R.font.helvetica_regular));

                // setPremium(0) clears the local premium expiry, so the next start treats the user
                // as non-premium.
                FirebaseAuth.getInstance().signOut();
                sharedPref.setPremium(0);
                // Restart from the splash screen once the toast has been shown
                Timer timer = new Timer();
                // Runs on the Timer's thread after 2000 ms. It starts the splash screen as a fresh
                // task and then ends the process, which also drops every static value held in
                // Constants, such as premium.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        final Intent intent = new Intent(getApplicationContext(), ActivitySplash.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        Runtime.getRuntime().exit(0);
                    }
                }, 2000);
            });
            builder.show();
        });

        // Welcome dialog at most once per 86,400,000 ms (24 hours), and never on the launch that
        // shows the note. For example, if it was last shown at time T, a launch at T+23h skips it,
        // and a launch at T+25h shows it and stores the new time.
        if (!sharedPref.showNote() && System.currentTimeMillis() >= sharedPref.getWelcomeTime() + (24 * 60 * 60 * 1000)) {
            sharedPref.setWelcomeTime(System.currentTimeMillis());
            showAd();
        }

        // The flag is cleared before the dialog is shown, so the note appears on one launch only.
        // Because showNote is still true when the welcome check above runs, that launch skips the
        // welcome dialog.
        if (sharedPref.showNote()) {
            sharedPref.setNote(false);
            showNote();
        }
        getConfig();
        if (sharedPref.customRG()) {
            sharedPref.setTest(false);
        }

    }

    /**
     * Runs on every resume, so it picks up a sign-in made on another screen. When no user is
     * signed in it changes nothing. It fills the account panel, pushes local lists to the user's
     * database node, and checks premium expiry.
     */
    private void loadAccount() {
        if (firebaseAuth.getCurrentUser() != null) {
            firebaseUser = firebaseAuth.getCurrentUser();
            final String name = firebaseUser.getDisplayName();
            final String email = firebaseUser.getEmail();
            final String uid = firebaseUser.getUid();
            final int pic = sharedPref.getPic();
            // Points user_data at the current user's node again. The premium removals below then
            // go to whoever is signed in now.
            user_data = FirebaseDatabase.getInstance().getReference().child("Users").child(uid);

            // Picture path is uid + "/profile" + the stored index. For example, uid "abc" with pic
            // 2 gives "abc/profile2". On failure the image view keeps its current image.
            StorageReference downloadRootRef = storageReference.child(uid+"/profile"+pic);
            downloadRootRef.getDownloadUrl()
                    .addOnSuccessListener(uri -> Picasso.get()
                            .load(uri)
                            .placeholder(R.drawable.ic_avatar_icon)
                            .into(profile_imageview))
                    .addOnFailureListener(exception -> {
                    });
            Profile_name.setText(name);
            Profile_email.setText(email);

            // Overwrites the remote fav and rec with the device's copies on each resume, so the
            // local lists win.
            user_data.child("fav").setValue(sharedPref.getFav());
            user_data.child("rec").setValue(sharedPref.getRec());

            findViewById(R.id.view_profile).setVisibility(View.VISIBLE);
            findViewById(R.id.view_sign_in).setVisibility(View.GONE);
            // 0 means no premium. Any other value is the expiry in seconds.
            if (sharedPref.getPremium() != 0L) {
                findViewById(R.id.pr_nav_view).setVisibility(View.VISIBLE);
                // The premium expiry is stored in seconds
                Long tsLong = System.currentTimeMillis() / 1000;
                Long exLong = sharedPref.getPremium();
                Date date1 = new Date(exLong * 1000);
                Date date2 = new Date(tsLong * 1000);
                long diff = date1.getTime() - date2.getTime();
                // toDays truncates. With expiry 1,000,000 s and now 913,600 s, diff is 86,400,000
                // ms, which is 1 day. With 23 hours left, days is 0 and the plan is treated as
                // ended.
                long days = TimeUnit.MILLISECONDS.toDays(diff);

                if (days <= 0) {
                    sharedPref.setPremium(0);
                    findViewById(R.id.pr_type).setVisibility(View.GONE);
                    findViewById(R.id.pr_ex).setVisibility(View.GONE);

                    // Clears the premium fields on the user's node, so the remote record matches
                    // the local reset.
                    user_data.child("type").removeValue();
                    user_data.child("premium").removeValue();
                    user_data.child("subDevice").removeValue();
                } else {
                    TextView pr_type = findViewById(R.id.pr_type);
                    TextView pr_ex = findViewById(R.id.pr_ex);
                    pr_type.setText(sharedPref.getPremiumType());
                    pr_ex.setText("Expiring In " + days + " Days");
                    // The only place in this class that turns premium on. onCreateOptionsMenu
                    // reads it to hide the premium menu item.
                    Constants.premium = true;
                    Constants.sub_type = sharedPref.getPremiumType();
                }
            }
        }
    }

    /**
     * After a 500 ms delay, fetches the JSON config with Volley. It stores the banner and tutorial
     * link, picks one random entry from each of four arrays, then shows at most one blocking or
     * notice dialog.
     */
    private void getConfig() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    "https://api.app-host.example/config/config-app.json", null, response -> {
                try {

                    sharedPref.setBanner(response.optString("banner"));
                    Constants.dl_tutorial = response.optString("video");
                    // nextInt(length) gives an index from 0 to length-1. A "tv" array of 3 entries
                    // yields index 0, 1 or 2, so each fetch may pick a different entry.
                    Constants.tv_link = response.optJSONArray("tv").optString(new Random().nextInt(response.optJSONArray("tv").length()));
                    Constants.movies_link = response.optJSONArray("movies").optString(new Random().nextInt(response.optJSONArray("movies").length()));
                    Constants.download_link = response.optJSONArray("download").optString(new Random().nextInt(response.optJSONArray("download").length()));
                    Constants.premium_link = response.optJSONArray("premium").optString(new Random().nextInt(response.optJSONArray("premium").length()));
                    PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

                    // Only one dialog is shown: forced update, then new app, then notice
                    if (response.getInt("latest") > Integer.valueOf(packageInfo.versionName)) {

                        // Full screen and not cancelable. Its only button opens the store page, so
                        // the screen stays blocked until the app is updated.
                        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        dialog.setContentView(R.layout.dailog_update);
                        dialog.setCancelable(false);

                        dialog.findViewById(R.id.bt_update).setOnClickListener(view -> Tools.gotoPlayStore(this));
                        dialog.show();

                    } else if (response.getBoolean("newapp")) {

                        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        dialog.setContentView(R.layout.dailog_newapp);
                        dialog.setCancelable(false);

                        // The button passes the config's "newpackage" value to Tools.newapp.
                        dialog.findViewById(R.id.bt_update).setOnClickListener(view -> Tools.newapp(this, response.optString("newpackage")));
                        dialog.show();

                    } else if (response.getBoolean("notice")) {

                        // Unlike the two dialogs above, the notice has a close button.
                        final Dialog dialog = new Dialog(this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.notice_dailog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);

                        final TextView notice_title = dialog.findViewById(R.id.notice_title);
                        final TextView notice_desc = dialog.findViewById(R.id.notice_desc);

                        dialog.findViewById(R.id.bt_close_notice).setOnClickListener(view -> dialog.dismiss());

                        notice_title.setText(response.getString("title"));
                        notice_desc.setText(response.getString("text"));
                        dialog.show();
                    }
                } catch (JSONException e) {
                    // getInt, getBoolean and getString throw when a key is absent. A missing
                    // "latest", "newapp", "notice", "title" or "text" ends the chain here, after
                    // the links above are already stored.
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    // The app's own package is looked up, and a failure there is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }, error -> Log.e(TAG, String.valueOf(error)));

            // Builds a new request queue for this single request.
            Volley.newRequestQueue(ActivityHome.this).add(jsonObjectRequest);
        }, 500);


    }

    /**
     * Shrinks and slides the content with the drawer. At slideOffset 0.5, scale is 1 - 0.5*0.15 =
     * 0.925. With a 300 px drawer and 1000 px content, the translation is 150 - 1000*0.075/2 =
     * 112.5.
     */
    private void animateNavigationDrawer() {
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                final float diffScaledOffset = slideOffset * (1 - END_SCALE);
                final float offsetScale = 1 - diffScaledOffset;
                contentView.setScaleX(offsetScale);
                contentView.setScaleY(offsetScale);

                final float xOffset = drawerView.getWidth() * slideOffset;
                // Scaling shrinks the view about its centre, which pulls its left edge right by
                // width*diff/2 (37.5 px in the example). Subtracting that keeps the content's left
                // edge on the drawer's edge: 37.5 + 112.5 = 150.
                final float xOffsetDiff = contentView.getWidth() * diffScaledOffset / 2;
                final float xTranslation = xOffset - xOffsetDiff;
                contentView.setTranslationX(xTranslation);
            }
        });
    }

    /**
     * Each tab hides the active fragment, shows its own and records it as active. Returning true
     * marks the item as selected, and false leaves any other id unselected.
     */
    private void bottomNavigation(){

        BottomNavigationView bottomBar = binding.bottomBar;
        bottomBar.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.tab_home) {
                fm.beginTransaction().hide(active).show(fragment1).commit();
                active = fragment1;
                return true;

            } else if (item.getItemId() == R.id.tab_genre) {
                fm.beginTransaction().hide(active).show(fragment2).commit();
                active = fragment2;
                return true;

            } else if (item.getItemId() == R.id.tab_favourite) {

                fm.beginTransaction().hide(active).show(fragment3).commit();
                active = fragment3;
                return true;

            } else if (item.getItemId() == R.id.tab_updates) {

                // Opening Updates clears the badge and stores the time that the 12-hour check
                // below compares against.
                bottomBar.removeBadge(R.id.tab_updates);
                sharedPref.setUpdateBadge(System.currentTimeMillis());
                fm.beginTransaction().hide(active).show(fragment4).commit();
                active = fragment4;
                return true;
            }
            return false;
        });
        // When the screen was opened from an updates notification, switches to Updates after 500
        // ms. setSelectedItemId also runs the listener above, which repeats the switch and stores
        // the badge time.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (Constants.NotificationUpdates) {
                fm.beginTransaction().hide(active).show(fragment4).commit();
                active = fragment4;
                bottomBar.setSelectedItemId(R.id.tab_updates);
            }
        }, 500);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The badge comes back once 43,200,000 ms (12 hours) have passed since Updates was
            // last opened. For example, opened at T, the badge shows on launches from T+12h, using
            // the count in Constants.updates.
            if (System.currentTimeMillis() >= sharedPref.getUpdateBadge() + (12 * 60 * 60 * 1000)) {
                final BadgeDrawable badge = bottomBar.getOrCreateBadge(R.id.tab_updates);
                badge.setNumber(Constants.updates);
                badge.setBadgeTextColor(getResources().getColor(R.color.white));
                badge.setBackgroundColor(getResources().getColor(R.color.red));
            }
        }, 2000);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        // The downloads item uses a custom action view, which takes the clicks itself. The
        // listener below forwards them to onOptionsItemSelected.
        final MenuItem menuItem = menu.findItem(R.id.home_menu_downloads);
        View actionView = MenuItemCompat.getActionView(menuItem);
        notif_badge = actionView.findViewById(R.id.notif_badge);
        setupBadge();
        actionView.setOnClickListener(v -> onOptionsItemSelected(menuItem));

        MenuItem premiumItem = menu.findItem(R.id.home_menu_premium);
        // Premium users do not get the menu entry that leads to the premium screen.
        if (Constants.premium) {
            premiumItem.setVisible(false);
        }
        return true;
    }

    /**
     * notif_badge stays null until the menu is created. onResume can call this first, so the null
     * check is needed.
     */
    private void setupBadge() {
        if (notif_badge == null) return;
        if (DownloadManager.isDownloading) {
            notif_badge.setVisibility(View.VISIBLE);
        } else {
            notif_badge.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.home_menu_search) {
            startActivity(new Intent(this, ActivitySearch.class));
        } else if (item.getItemId() == R.id.home_menu_downloads) {
            // Clears the stored downloading flag before the downloads screen opens.
            sharedPref.setDownloading(false);
            startActivity(new Intent(this, ActivityDownloads.class));
        } else if (item.getItemId() == R.id.home_menu_premium) {
            startActivity(new Intent(this, ActivityCredits.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the welcome dialog after 1000 ms. Each button closes it before opening a share sheet
     * or a browser link.
     */
    private void showAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.welcom_dailog);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);

            dialog.findViewById(R.id.bt_close_ad).setOnClickListener(view -> dialog.dismiss());
            dialog.findViewById(R.id.bt_share).setOnClickListener(view -> {
                dialog.dismiss();
                Tools.methodShare(this, "Watch Free Online Movies & TV-Shows In HD Checkout Now https://app-host.example/app");
            });

            dialog.findViewById(R.id.bt_ig).setOnClickListener(view -> {
                dialog.dismiss();
                Tools.directLinkToBrowser(this, this.getResources().getString(R.string.instagram_url));
            });
            dialog.findViewById(R.id.bt_wc).setOnClickListener(view -> {
                dialog.dismiss();
                Tools.directLinkToBrowser(this, this.getResources().getString(R.string.whatsappchannel_url));
            });
            dialog.show();
        }, 1000);
    }

    private void showDonate() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.donate_dailog);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);

            dialog.findViewById(R.id.btn_close_dn).setOnClickListener(view -> dialog.dismiss());
            dialog.findViewById(R.id.bt_donate).setOnClickListener(view -> {
                dialog.dismiss();
                startActivity(new Intent(this, ActivityDonate.class));
            });

            dialog.show();
        }, 1000);
    }

    /**
     * Shows the one-time note after 1000 ms. Its share and rate buttons leave the dialog open, and
     * only the close button or a touch outside dismisses it.
     */
    private void showNote() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.note_dailog);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);

            dialog.findViewById(R.id.btn_close_note).setOnClickListener(view -> dialog.dismiss());
            dialog.findViewById(R.id.bt_share_note).setOnClickListener(view -> Tools.methodShare(this, "Watch Free Online Movies & TV-Shows In HD Checkout Now https://app-host.example/app"));
            dialog.findViewById(R.id.bt_rate_note).setOnClickListener(view -> Tools.gotoPlayStore(this));

            dialog.show();
        }, 1000);
    }

    /**
     * Has the public, single-View signature that a layout's onClick attribute needs. The drawer
     * closes after any click, even for an id not matched here.
     */
    public void onDrawerMenuClick(@NonNull View view) {

        if (view.getId() == R.id.nav_menu_request) {
            // Only premium users whose type is exactly "premium" get the requests screen. Everyone
            // else gets the request dialog.
            if (Constants.premium && sharedPref.getPremiumType().equals("premium")) {
                startActivity(new Intent(this, ActivityRequestsReports.class));
            } else {
                requestMovieTV();
            }
        } else if (view.getId() == R.id.nav_menu_share) {
            Tools.methodShare(this, "Watch Free Online Movies & TV-Shows In HD Checkout Now https://app-host.example/app");
        } else if (view.getId() == R.id.nav_menu_rate) {
            Tools.gotoPlayStore(this);
        } else if (view.getId() == R.id.nav_menu_contact) {
            Tools.composeEmail(this);
        } else if (view.getId() == R.id.nav_menu_donate) {
            startActivity(new Intent(this, ActivityDonate.class));
        } else if (view.getId() == R.id.nav_menu_settings) {
            startActivity(new Intent(this, ActivitySettings.class));
        } else if (view.getId() == R.id.nav_menu_about) {
            startActivity(new Intent(this, ActivityAbout.class));
        }
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Builds the request dialog. The user enters a title and optional year, picks a type, and
     * sends. It cannot be closed by a back press or an outside touch, only by its close button,
     * the premium button, or Done after a send succeeds.
     */
    private void requestMovieTV() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_request_content);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        View lyt_content = dialog.findViewById(R.id.lyt_content);
        View progress_loading = dialog.findViewById(R.id.progress_loading);

        EditText movie = dialog.findViewById(R.id.et_movie);
        EditText year = dialog.findViewById(R.id.et_year);

        TextView message = dialog.findViewById(R.id.tv_message);
        Button request = dialog.findViewById(R.id.bt_request);
        Button go_premium = dialog.findViewById(R.id.go_premium_bt);

        PowerSpinnerView power_content_type = dialog.findViewById(R.id.content_type);
        power_content_type.<String>setOnSpinnerItemSelectedListener((oldIndex, oldItem, newIndex, newItem) -> type = newItem);

        // Requests are written under the top-level "Requests" node, not the user's node.
        requests = FirebaseDatabase.getInstance().getReference().child("Requests");

        go_premium.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(this, ActivityCredits.class));
        });
        message.setVisibility(View.GONE);

        request.setOnClickListener(v -> {
            final String movie_txt = movie.getText().toString();
            final String year_txt = year.getText().toString();
            // The key uses whole seconds. At 1,700,000,000,123 ms the suffix is 1700000000, so two
            // sends within the same second write to the same key.
            final String key = "streamflixapp-requests-" + System.currentTimeMillis() / 1000;

            // Only the name and the type are required. An empty year is sent as an empty string.
            if (movie_txt.equals("")) {
                message.setVisibility(View.VISIBLE);
                message.setText("Please Enter Name");
            } else if (type.equals("")) {
                message.setVisibility(View.VISIBLE);
                message.setText("Please Select type");
            } else {
                lyt_content.setVisibility(View.INVISIBLE);
                progress_loading.setVisibility(View.VISIBLE);

                // These four writes are fired without waiting for them.
                requests.child(key).child("year").setValue(year_txt);
                requests.child(key).child("time").setValue(DateFormat.getDateTimeInstance().format(new Date()));
                requests.child(key).child("key").setValue(key);
                requests.child(key).child("type").setValue(type);
                // The name is written last, and only its completion switches the dialog to the
                // done state. After that the button only dismisses. A refused write says why and
                // leaves the dialog to send again.
                requests.child(key).child("name").setValue(movie_txt, (error, ref) -> {
                    if (error != null) {
                        message.setVisibility(View.VISIBLE);
                        message.setText(error.getMessage());
                        lyt_content.setVisibility(View.VISIBLE);
                        progress_loading.setVisibility(View.GONE);
                        return;
                    }
                    message.setVisibility(View.VISIBLE);
                    // The text stays green after a success, including for any later error text.
                    message.setTextColor(Color.parseColor("#008000"));
                    message.setText("Request Successful");
                    lyt_content.setVisibility(View.VISIBLE);
                    progress_loading.setVisibility(View.GONE);
                    disableEditText(movie);
                    disableEditText(year);
                    request.setText("Done");
                    request.setOnClickListener(v2 -> dialog.dismiss());
                });
            }
        });

        dialog.findViewById(R.id.btn_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Turns off focus, input, cursor and key handling together, so the field cannot be edited
     * after a request is sent. The grey background marks it as locked.
     */
    private void disableEditText(@NonNull EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        editText.setBackgroundColor(Color.GRAY);
    }


    /**
     * Keeps the review info only when the fetch succeeds. Otherwise reviewInfo stays null and back
     * presses go straight to the exit check.
     */
    private void requestReview() {
        manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) reviewInfo = task.getResult();
        });
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (reviewInfo != null) {
            // The review flow is launched on each back press while reviewInfo is set. The exit
            // check runs once the flow completes, whether or not a review was shown.
            manager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(task -> doExitApp());
        } else {
            doExitApp();
        }
    }

    @Override
    protected void onResume() {
        // Both run before super.onResume. The badge picks up a download that started elsewhere,
        // and the account panel picks up a sign-in or profile change.
        setupBadge();
        loadAccount();
        super.onResume();
    }

    /**
     * Leaves only on a second call within 2000 ms. For example, a press at 10,000 ms shows the
     * toast. A press at 11,500 ms (1,500 apart) finishes every activity in the task. A press at
     * 12,500 ms would show the toast again instead.
     */
    public void doExitApp() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {

            MotionToast.Companion.darkToast(this,
                    "Exit!",
                    getResources().getString(R.string.press_again_exit_app),
                    MotionToastStyle.WARNING,
                    MotionToast.GRAVITY_BOTTOM,
                    MotionToast.LONG_DURATION,
                    ResourcesCompat.getFont(this, R.font.helvetica_regular));

            exitTime = System.currentTimeMillis();
        } else {
            finishAffinity();
        }
    }

    /**
     * Gives every activity started from this screen a fade, including those started from dialogs,
     * the drawer and the menu.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        // Uses the same fade when this screen closes.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
