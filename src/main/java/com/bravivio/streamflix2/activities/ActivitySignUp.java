/*
 * Registers a new account with Firebase Authentication, then writes the user's record at
 * "Users/<uid>": pic 0, name, email, a formatted lastlogin string, uid, and the fav and rec values
 * now in SharedPref. The app then restarts. A sign-up click runs validateValue, which stops at the
 * first empty or invalid field; when all pass, it hides the button and keyboard and calls
 * processSignUp. Failures bring the button back and report through an error MotionToast from
 * notifyUser, and an unsuccessful task also shows a plain Toast. Links open the privacy policy and
 * terms in a browser, and the sign-in link switches to ActivitySignIn.
 */
package com.bravivio.streamflix2.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.ActivitySignUpBinding;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;

import www.sanju.motiontoast.MotionToast;
import www.sanju.motiontoast.MotionToastStyle;

public class ActivitySignUp extends AppCompatActivity {

    private ActivitySignUpBinding binding;
    private SharedPref sharedPref;
    private Button btn_signup;
    private EditText su_name, su_email, su_password;
    private View parent_view;
    /**
     * Set from the creation result; its uid keys the new database record.
     */
    private FirebaseUser mCurrentUser;
    private DatabaseReference mDatabase;
    /**
     * Points at "Users/<uid>" for the account just created.
     */
    private DatabaseReference newUser;
    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the binding first
        binding = ActivitySignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Fixing padding for Android 15 compatibility
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));

        // Initialize shared preferences and Firebase authentication
        sharedPref = new SharedPref(this);
        // Assigned before initComponent, so it exists by the time any sign-up click runs.
        auth = FirebaseAuth.getInstance();

        // Setup toolbar
        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Initialize Firebase database and components
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Users");
        initComponent();
    }

    private void initComponent() {
        parent_view = binding.getRoot(); // Using binding to get the root view
        btn_signup = binding.btnSignup;  // Initialize signup button using binding
        su_name = binding.suName;         // Initialize name field using binding
        su_email = binding.suEmail;       // Initialize email field using binding
        su_password = binding.suPassword; // Initialize password field using binding

        // Setting click listeners
        binding.suPrivacy.setOnClickListener(view -> Tools.directLinkToBrowser(ActivitySignUp.this, getResources().getString(R.string.privacy_policy_url)));
        // Like the privacy link, the terms link passes a URL from string resources to
        // Tools.directLinkToBrowser.
        binding.suTerms.setOnClickListener(view -> Tools.directLinkToBrowser(ActivitySignUp.this, getResources().getString(R.string.terms_url)));

        // Toggle password visibility
        binding.showPass.setOnClickListener(view -> {
            // Activated means the password is shown as plain text; the next tap masks it again.
            view.setActivated(!view.isActivated());
            if (view.isActivated()) {
                su_password.setTransformationMethod(null);
            } else {
                su_password.setTransformationMethod(new PasswordTransformationMethod());
            }
            su_password.setSelection(su_password.getText().length()); // Keep cursor at the end
        });

        // Handle sign-up button click
        btn_signup.setOnClickListener(view -> validateValue(
                su_name.getText().toString().trim(),
                su_email.getText().toString().trim(),
                su_password.getText().toString().trim()
        ));

        // Redirect to sign-in
        binding.signin.setOnClickListener(view -> {
            // Finishing here means back from the sign-in screen does not return to sign-up.
            startActivity(new Intent(getApplicationContext(), ActivitySignIn.class));
            finish(); // Close current activity
        });
    }

    /**
     * Checks run in order: name, empty email, email format, password. Only the first failure is
     * shown; the name message is a literal, and the others are string resources shared with
     * sign-in.
     */
    private void validateValue(String name, String email, String password){
        if (name.trim().equals("")) {
            final Snackbar snackbar = Snackbar.make(parent_view, "Name cannot empty", Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else if (email.trim().equals("")) {
            final Snackbar snackbar = Snackbar.make(parent_view, R.string.login_email_warning, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else if (!Tools.isEmailValid(email)) {
            final Snackbar snackbar = Snackbar.make(parent_view, R.string.login_email_invalid, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else if (password.trim().equals("")) {
            final Snackbar snackbar = Snackbar.make(parent_view, R.string.login_password_warning, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            // Hiding the button prevents a duplicate account request; both failure paths below
            // restore it.
            btn_signup.setVisibility(View.GONE);
            hideKeyboard(ActivitySignUp.this);
            processSignUp(name, email, password);
        }
    }

    private void processSignUp(String name, String email, String password) {
        // The listener is tied to this activity, so it is removed if the activity stops before the
        // task completes.
        auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                Uri uri = Uri.parse("android.resource://com.bravivio.streamflixapp/drawable/ic_avatar_icon");
                UserProfileChangeRequest profile = new UserProfileChangeRequest.Builder().setDisplayName(name).setPhotoUri(uri).build();

                mCurrentUser = task.getResult().getUser();
                // The profile update is started but not awaited; its result is ignored.
                Objects.requireNonNull(mCurrentUser).updateProfile(profile);

                String user_id = mCurrentUser.getUid();
                // Keyed by uid, the same path ActivitySignIn reads after login.
                newUser = mDatabase.child(user_id);
                // Default avatar index; sign-in copies pic into SharedPref.
                newUser.child("pic").setValue(0);
                newUser.child("name").setValue(name);
                newUser.child("email").setValue(email);
                // A locale-formatted date string; ActivitySignIn later overwrites lastlogin with a
                // server timestamp.
                newUser.child("lastlogin").setValue(DateFormat.getDateTimeInstance().format(new Date()));
                newUser.child("uid").setValue(mCurrentUser.getUid());

                // Store locally saved preferences
                newUser.child("fav").setValue(sharedPref.getFav());
                // Carries favourites and recents saved locally before sign-up into the new
                // account, so a later sign-in copies them back into SharedPref.
                newUser.child("rec").setValue(sharedPref.getRec());

                MotionToast.Companion.darkToast(
                        ActivitySignUp.this,
                        "Sign Up!",
                        "Sign Up Successful",
                        MotionToastStyle.SUCCESS,
                        MotionToast.GRAVITY_BOTTOM,
                        MotionToast.LONG_DURATION,
                        ResourcesCompat.getFont(ActivitySignUp.this, R.font.helvetica_regular));

                // Restarts right after starting the database writes, without waiting for them to
                // complete.
                Tools.restartApp(ActivitySignUp.this);
            } else {
                btn_signup.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_LONG).show();
            }
        }).addOnFailureListener(e -> {
            // Invalid credentials are checked before the general FirebaseAuthException, which it
            // extends; other exception types get no message here.
            btn_signup.setVisibility(View.VISIBLE);
            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                notifyUser("Invalid password");
            } else if (e instanceof FirebaseAuthException) {
                String error = ((FirebaseAuthException) e).getErrorCode();
                // A duplicate email gets a fixed message; any other auth error shows the
                // exception's localized text.
                if (error.equals("ERROR_EMAIL_ALREADY_IN_USE")) {
                    notifyUser("Email is in Use Already");
                } else {
                    notifyUser(e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Every sign-up error appears as an error-style MotionToast titled "Sign Up!".
     */
    private void notifyUser(String message) {
        MotionToast.Companion.darkToast(
                this,
                "Sign Up!",
                message,
                MotionToastStyle.ERROR,
                MotionToast.GRAVITY_BOTTOM,
                MotionToast.LONG_DURATION,
                ResourcesCompat.getFont(this, R.font.helvetica_regular)
        );
    }

    /**
     * Uses the focused view's window token, or a new View when nothing has focus, to hide the
     * keyboard.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void startActivity(Intent i) {
        super.startActivity(i);
        // Every start from this screen plays the fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including back and up, plays the fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it closes the screen the same way back does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
