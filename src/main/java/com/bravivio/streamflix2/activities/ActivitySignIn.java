/*
 * Signs a user in with email and password through Firebase Authentication, then reads that user's
 * record at "Users/<uid>" in the Realtime Database. It copies pic, fav, rec and the device-bound
 * premium fields into SharedPref, stamps lastlogin and restarts the app. A login click runs
 * validateValue, which checks the trimmed fields locally and hides the button before calling
 * processSignIn; sign-in failures show a Snackbar and make the button visible again. A
 * forgot-password dialog sends a reset email through the same FirebaseAuth instance and reports
 * back to the dialog through a ForgotPasswordListener. Screen switches and closes play a fade
 * through the overridden startActivity and finish.
 */
package com.bravivio.streamflix2.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.ActivitySignInBinding;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import www.sanju.motiontoast.MotionToast;
import www.sanju.motiontoast.MotionToastStyle;

public class ActivitySignIn extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; initComponent reads the root and input views from it, so
     * it must be assigned first.
     */
    private ActivitySignInBinding binding;
    private SharedPref sharedPref;
    /**
     * Hidden while a sign-in request is pending and shown again on each failure path, so the user
     * can retry.
     */
    private Button btn_login;
    private EditText et_email, et_password;
    /**
     * Anchor view for the validation Snackbars in validateValue.
     */
    private View parent_view;
    /**
     * Shared by processSignIn and forgotPasswordAction; assigned in onCreate before any click can
     * reach either.
     */
    private FirebaseAuth auth;
    private FirebaseUser firebaseUser;
    private DatabaseReference mDatabase, minfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the binding
        binding = ActivitySignInBinding.inflate(getLayoutInflater());
        // The content view must be set before findViewById below can find the toolbar.
        setContentView(binding.getRoot());

        // Fixing padding for Android 15 compatibility
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sharedPref = new SharedPref(this);
        // requireNonNull throws if no action bar exists; setSupportActionBar above installs one.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        // Taps on the up arrow arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        auth = FirebaseAuth.getInstance();
        initComponent();
    }

    private void initComponent() {
        parent_view = binding.getRoot(); // Using binding to get the root view
        btn_login = binding.btnLogin;     // Use binding to initialize views
        et_email = binding.siEmail;
        et_password = binding.siPassword;

        Tools.autoFill(ActivitySignIn.this, et_email);
        Tools.autoFill(ActivitySignIn.this, et_password);
        // setAutofillHints only exists from API 26 (O), so older devices skip these hints.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            et_email.setAutofillHints("emailAddress");
            et_password.setAutofillHints("password");
        }

        // Show/hide password
        binding.showPass.setOnClickListener(view -> {
            // The activated state stores the toggle: activated means the password is shown as
            // plain text.
            view.setActivated(!view.isActivated());
            if (view.isActivated()) {
                et_password.setTransformationMethod(null);
            } else {
                et_password.setTransformationMethod(new PasswordTransformationMethod());
            }
            // Puts the cursor back after the last character once the text is redrawn with the new
            // transformation.
            et_password.setSelection(et_password.getText().length());
        });

        btn_login.setOnClickListener(view -> validateValue(et_email.getText().toString().trim(), et_password.getText().toString().trim()));

        // Finishing here means back from the sign-up screen does not return to this one.
        findViewById(R.id.signup).setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), ActivitySignUp.class);
            startActivity(intent);
            finish();
        });

        binding.forgotPassword.setOnClickListener(view -> showDialogForgotPassword());
    }

    private void showDialogForgotPassword() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_forgot_password);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back and outside touches do nothing; only btn_close or the DONE
        // button closes it.
        dialog.setCancelable(false);

        View lyt_content = dialog.findViewById(R.id.lyt_content);
        View progress_loading = dialog.findViewById(R.id.progress_loading);
        // This et_email is the dialog's own field and shadows the activity's sign-in field within
        // this method.
        EditText et_email = dialog.findViewById(R.id.et_email);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        Button bt_submit = dialog.findViewById(R.id.bt_submit);

        tv_message.setVisibility(View.GONE);

        // Called with the sent notice on success and the error's message on failure. It brings back
        // the content and hides the spinner; once the link is sent the submit button turns into a
        // dismiss button, and after a failure it sends again.
        ForgotPasswordListener listener = message -> {
            lyt_content.setVisibility(View.VISIBLE);
            progress_loading.setVisibility(View.GONE);
            tv_message.setText(message);

            // Success is told apart from failure only by comparing the shown text with
            // R.string.email_sent_info.
            if (tv_message.getText().toString().equals(getString(R.string.email_sent_info))) {
                bt_submit.setText(getString(R.string.DONE));
                bt_submit.setEnabled(true);
                bt_submit.setClickable(true);
                bt_submit.setOnClickListener(view -> dialog.dismiss());
                // After the link is sent the address can no longer be edited in this dialog.
                disableEditText(et_email);
            } else {
                // On failure the original submit handler stays in place, so pressing the button
                // sends the request again.
                bt_submit.setText(getString(R.string.SEND));
            }
        };

        bt_submit.setOnClickListener(view -> {
            String emailText = et_email.getText().toString();
            // Validation errors appear in tv_message and return before any network call, so the
            // form stays visible.
            if (emailText.equals("")) {
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(R.string.profile_email_empty);
                return;
            } else if (!Tools.isEmailValid(emailText)) {
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(R.string.profile_email_invalid);
                return;
            }

            // INVISIBLE keeps the content's space in the layout, so the dialog does not shrink
            // while the spinner shows.
            lyt_content.setVisibility(View.INVISIBLE);
            progress_loading.setVisibility(View.VISIBLE);
            forgotPasswordAction(et_email.getText().toString(), listener);
        });

        dialog.findViewById(R.id.btn_close).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private void forgotPasswordAction(String emailText, ForgotPasswordListener listener) {
        // Only success is handled here; failed tasks are reported by the failure listener below.
        auth.sendPasswordResetEmail(emailText).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                MotionToast.Companion.darkToast(
                        ActivitySignIn.this,
                        "Forgot Password!",
                        "Reset link sent to your email",
                        MotionToastStyle.SUCCESS,
                        MotionToast.GRAVITY_BOTTOM,
                        MotionToast.LONG_DURATION,
                        ResourcesCompat.getFont(ActivitySignIn.this, R.font.helvetica_regular)
                );
                listener.onFinish(getString(R.string.email_sent_info));
            }
        }).addOnFailureListener(e -> {
            // The dialog gets the error text first; the Snackbar below adds a message only for the
            // two exception types checked, and other types get none.
            listener.onFinish(e.getLocalizedMessage());
            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                notifyUser("Incorrect Password");
            } else if (e instanceof FirebaseAuthInvalidUserException) {
                String errorCode = ((FirebaseAuthInvalidUserException) e).getErrorCode();
                if (errorCode.equals("ERROR_USER_NOT_FOUND")) {
                    notifyUser("Account Not Found");
                } else if (errorCode.equals("ERROR_USER_DISABLED")) {
                    notifyUser("User account has been disabled");
                } else {
                    notifyUser(e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Invoked once the reset request finishes, with the message to show in the dialog.
     */
    private interface ForgotPasswordListener {
        void onFinish(String message);
    }

    /**
     * Makes the field read-only: no focus, no cursor, and a null key listener so typed keys are
     * ignored; the grey background marks it as locked.
     */
    private void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        editText.setBackgroundColor(Color.GRAY);
    }

    /**
     * Checks run in order and only the first failing one shows a Snackbar; for example, an empty
     * email and an empty password show only login_email_warning.
     */
    private void validateValue(String email, String password) {
        if (email.trim().equals("")) {
            final Snackbar snackbar = Snackbar.make(parent_view, R.string.login_email_warning, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else if (!Tools.isEmailValid(email)) {
            final Snackbar snackbar = Snackbar.make(parent_view, R.string.login_email_invalid, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else if (password.trim().equals("")) {
            final Snackbar snackbar = Snackbar.make(parent_view, R.string.login_password_warning, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            // Hiding the button stops a second request while the first is pending; processSignIn
            // restores it on failure.
            btn_login.setVisibility(View.GONE);
            hideKeyboard(ActivitySignIn.this);
            processSignIn(email, password);
        }
    }

    private void processSignIn(String email, String password) {
        // Guards against blank values; the else branch reports them and restores the button.
        if (!email.trim().isEmpty() && !password.trim().isEmpty()) {
            // The complete listener handles only successful tasks; failures go to the failure
            // listener attached below.
            auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // Get current user
                    FirebaseUser curUser = auth.getCurrentUser();
                    // A successful task with no current user is treated as a failed sign-in.
                    if (curUser == null) {
                        notifyUser("Login failed. Please try again.");
                        btn_login.setVisibility(View.VISIBLE);
                        return;
                    }

                    String userID = curUser.getUid(); // Get user ID
                    // Same path ActivitySignUp writes when it creates the account.
                    DatabaseReference userRef = FirebaseDatabase.getInstance().getReference().child("Users").child(userID);

                    // Reads the record once; no listener stays attached afterwards.
                    userRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                // The try covers the lastlogin write, the typed getValue reads and
                                // the restart; any exception logs, notifies and restores the
                                // button instead of leaving it hidden.
                                try {
                                    // Set lastlogin timestamp
                                    userRef.child("lastlogin").setValue(ServerValue.TIMESTAMP);

                                    // Safely get and set user preferences
                                    Integer userPic = dataSnapshot.child("pic").getValue(Integer.class);
                                    // Each field is copied only when present, so a missing value
                                    // leaves SharedPref's current one unchanged.
                                    if (userPic != null) {
                                        sharedPref.setPic(userPic);
                                    }

                                    String userFav = dataSnapshot.child("fav").getValue(String.class);
                                    if (userFav != null) {
                                        sharedPref.setFav(userFav);
                                    }

                                    String userRec = dataSnapshot.child("rec").getValue(String.class);
                                    if (userRec != null) {
                                        sharedPref.setRec(userRec);
                                    }

                                    // Get and check premium status
                                    if (dataSnapshot.child("premium").exists()
                                            && dataSnapshot.child("info").exists()
                                            && dataSnapshot.child("type").exists()) {

                                        // Premium data is applied only when premium, info and type
                                        // all exist and info equals Tools.getDeviceName(); with
                                        // info "X" on a device named "Y", nothing is copied.
                                        String userPremiumInfo = dataSnapshot.child("info").getValue(String.class);
                                        String currentDevice = Tools.getDeviceName();

                                        if (userPremiumInfo != null && userPremiumInfo.equals(currentDevice)) {
                                            Integer premiumValue = dataSnapshot.child("premium").getValue(Integer.class);
                                            String premiumType = dataSnapshot.child("type").getValue(String.class);

                                            // premium and type are each stored only when non-null,
                                            // so one can be updated without the other.
                                            if (premiumValue != null) {
                                                sharedPref.setPremium(premiumValue);
                                            }
                                            if (premiumType != null) {
                                                sharedPref.setPremiumType(premiumType);
                                            }
                                        }
                                        // Premium data bound to another device is ignored
                                    }

                                    // Show success and navigate
                                    MotionToast.Companion.darkToast(
                                            ActivitySignIn.this,
                                            "Sign In!",
                                            "Sign In Successful",
                                            MotionToastStyle.SUCCESS,
                                            MotionToast.GRAVITY_BOTTOM,
                                            MotionToast.LONG_DURATION,
                                            ResourcesCompat.getFont(ActivitySignIn.this, R.font.helvetica_regular));

                                    // Restart the app
                                    Tools.restartApp(ActivitySignIn.this);

                                } catch (Exception e) {
                                    Log.e("Firebase Data Error", "Error reading user data: " + e.getMessage());
                                    notifyUser("Error retrieving user data. Please try again.");
                                    btn_login.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Handle missing user data
                                notifyUser("User data not found. Please contact support.");
                                // Sign-in itself succeeded here, but no record exists, so the user
                                // is not taken into the app.
                                btn_login.setVisibility(View.VISIBLE);
                                Log.w("Firebase", "User data not found after successful login: " + userID);
                            }
                        }

                        // Called when the database refuses or fails the read, with no data
                        // delivered.
                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            // Handle database errors
                            Log.e("Firebase Database Error", "Database read cancelled: " + databaseError.getMessage());
                            notifyUser("Failed to retrieve user data: " + databaseError.getMessage());
                            btn_login.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).addOnFailureListener(e -> {
                // Handle authentication errors
                btn_login.setVisibility(View.VISIBLE);
                // Every authentication failure restores the button before choosing a message.
                Log.e("Firebase Auth Error", e.toString());

                // Bad credentials come first; invalid-user errors are then split by their error
                // code.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    notifyUser("Incorrect email or password.");
                } else if (e instanceof FirebaseAuthInvalidUserException) {
                    String errorCode = ((FirebaseAuthInvalidUserException) e).getErrorCode();
                    switch (errorCode) {
                        case "ERROR_USER_NOT_FOUND":
                            notifyUser("No matching account found.");
                            break;
                        case "ERROR_USER_DISABLED":
                            notifyUser("User account has been disabled.");
                            break;
                        default:
                            notifyUser("Authentication failed: " + e.getLocalizedMessage());
                            break;
                    }
                } else {
                    notifyUser("Authentication failed: " + e.getLocalizedMessage());
                }
            });
        } else {
            notifyUser("Email and password cannot be empty.");
            btn_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Anchored on the activity content view, unlike the validation Snackbars, which use
     * parent_view.
     */
    private void notifyUser(String message){
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow is routed to onBackPressed, which finishes with the fade; super is still
        // called afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity directly.
        finish();
    }

    @Override
    public void startActivity(Intent i) {
        super.startActivity(i);
        // Each activity started from here fades in and this one fades out.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade on every close, including back, up and the sign-up link.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
