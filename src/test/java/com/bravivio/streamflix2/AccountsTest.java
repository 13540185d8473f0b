/*
 * Runs the account screens end to end under Robolectric. Each test seeds users, records and stored
 * pictures through the Firebase singletons and the SharedPref. It then drives the real activities
 * by clicking their views, and lets the main looper and network run through AppHost.runUntil.
 * Results are read back from the snackbar, toast, next started intent, prefs and database. The
 * click helper returns whatever snackbar is showing half a second after the click, which is how
 * local refusals are checked. tearDown signs out so no test starts with a user left over from
 * another.
 */
package com.bravivio.streamflix2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bravivio.streamflix2.activities.ActivityHome;
import com.bravivio.streamflix2.activities.ActivityProfile;
import com.bravivio.streamflix2.activities.ActivitySignIn;
import com.bravivio.streamflix2.activities.ActivitySignUp;
import com.bravivio.streamflix2.activities.ActivitySplash;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.HashMap;
import java.util.Map;

/** Accounts: sign up, sign in, forgot password, profile and the drawer, on the Firebase stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountsTest {

    /**
     * One-entry JSON arrays with different keys, so a test can tell whether the favourites or the
     * recents list ended up in a given field.
     */
    private static final String FAV = "[{\"moviekey\":\"k1\"}]";
    private static final String REC = "[{\"moviekey\":\"k2\"}]";

    /**
     * Built in setUp on the application context. Tests seed favourites, recents, picture number
     * and premium through it before a flow, then read back what the flow stored.
     */
    private SharedPref pref;

    @Before
    public void setUp() {
        pref = new SharedPref(RuntimeEnvironment.getApplication());
        // Android creates the manifest's providers before the app starts; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Sign-out comes first so the next test starts with no current user; the database is reset
        // after it.
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.reset();
    }

    /**
     * A signed-out drawer shows the sign-in view, and sign up is reached through sign in, just as
     * a user would reach it.
     */
    @Test
    public void signUpFromTheSignedOutDrawerWritesTheUserRecordAndRestarts() {
        pref.setFav(FAV);
        pref.setRec(REC);
        ActivityHome home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_sign_in).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.view_profile).getVisibility());
        home.findViewById(R.id.bt_sign_in).performClick();
        // nextStarted pops the intent the click started, and launch builds that activity the way
        // the system would.
        ActivitySignIn signIn = AppHost.launch(AppHost.nextStarted(home));
        signIn.findViewById(R.id.signup).performClick();
        ActivitySignUp signUp = AppHost.launch(AppHost.nextStarted(signIn));

        type(signUp, R.id.su_name, "Ann");
        // "ann@" has no domain, so the email check refuses it before any account is made, and the
        // click returns that snackbar.
        type(signUp, R.id.su_email, "ann@");
        assertEquals("Please enter a valid email", click(signUp, R.id.btn_signup));
        type(signUp, R.id.su_email, "ann@example.com");
        type(signUp, R.id.su_password, "secret1");
        // A successful sign up answers with a toast and a restart rather than a snackbar, so the
        // returned text is not checked here.
        click(signUp, R.id.btn_signup);

        // next waits up to 5 seconds because account creation answers asynchronously before the
        // splash is started.
        assertEquals(ActivitySplash.class.getName(), AppHost.next(signUp).getComponent().getClassName());
        assertTrue(signUp.isFinishing());
        assertEquals("Sign Up!\nSign Up Successful", ShadowToast.getTextOfLatestToast());
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("Ann", user.getDisplayName());
        // The record is copied into a HashMap so lastlogin can be taken out. Its value changes
        // each run, so only its type (a String on sign up) is checked.
        Map<Object, Object> record = new HashMap<>((Map<?, ?>) value("Users/" + user.getUid()));
        assertTrue(record.remove("lastlogin") instanceof String);
        // A new account gets picture 0, and fav and rec hold the lists stored in prefs before sign
        // up, so local lists carry into the new record.
        assertEquals(Map.of("pic", 0L, "name", "Ann", "email", "ann@example.com", "uid", user.getUid(),
                "fav", FAV, "rec", REC), record);
    }

    /**
     * Local checks run in a fixed order and answer with a snackbar. Refusals from the auth service
     * answer with a toast, and each kind leaves the sign-up button visible again.
     */
    @Test
    public void signUpChecksInOrderAndRefusalsShowTheButtonAgain() {
        // An existing, signed-out account, so the later sign up with this address is refused as
        // already in use.
        account("taken@example.com", false);
        ActivitySignUp signUp = launch(ActivitySignUp.class);
        // The name is checked before anything else, so an empty form reports the name first.
        assertEquals("Name cannot empty", click(signUp, R.id.btn_signup));
        type(signUp, R.id.su_name, "Dan");
        // Covers an empty email, an invalid one and an empty password, and leaves the taken
        // address in the field.
        emailAndPasswordChecks(signUp, R.id.su_email, R.id.btn_signup, "taken@example.com");

        type(signUp, R.id.su_password, "secret1");
        click(signUp, R.id.btn_signup);
        assertEquals("Sign Up!\nEmail is in Use Already", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.btn_signup).getVisibility());
        // The service refuses passwords under 6 characters.
        type(signUp, R.id.su_email, "dan@example.com");
        type(signUp, R.id.su_password, "12345");
        click(signUp, R.id.btn_signup);
        assertEquals("Sign Up!\nInvalid password", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.btn_signup).getVisibility());
        // None of these refusals starts another activity.
        assertNull(AppHost.nextStarted(signUp));
    }

    @Test
    public void signInCopiesTheUserRecordIntoPrefsAndRestarts() {
        FirebaseUser user = account("bea@example.com", false);
        // The expiry is in seconds: now plus 30 × 86400 = 2,592,000 seconds. It is stored the same
        // way pref.getPremium returns it.
        long expiry = System.currentTimeMillis() / 1000 + 30 * 86400;
        // info is this device's name, so the premium in the record applies to this sign in.
        record(user, Map.of("pic", 2, "fav", FAV, "rec", REC, "premium", expiry, "type", "premium",
                "info", Tools.getDeviceName()));
        ActivitySignIn signIn = launch(ActivitySignIn.class);
        type(signIn, R.id.si_email, "bea@example.com");
        type(signIn, R.id.si_password, "secret2");
        // A wrong password is refused with a snackbar, and the login button comes back.
        assertEquals("Incorrect email or password.", click(signIn, R.id.btn_login));
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.btn_login).getVisibility());
        EditText password = signIn.findViewById(R.id.si_password);
        // The first press of show_pass drops the transformation so the password is shown in plain
        // text; the second press puts PasswordTransformationMethod back.
        signIn.findViewById(R.id.show_pass).performClick();
        assertNull(password.getTransformationMethod());
        signIn.findViewById(R.id.show_pass).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(signIn, R.id.si_password, "secret1");
        click(signIn, R.id.btn_login);
        assertEquals(ActivitySplash.class.getName(), AppHost.next(signIn).getComponent().getClassName());
        assertEquals("Sign In!\nSign In Successful", ShadowToast.getTextOfLatestToast());
        assertEquals(user, FirebaseAuth.getInstance().getCurrentUser());
        // Each of these fields is copied from the user's record into prefs on sign in.
        assertEquals(2, pref.getPic());
        assertEquals(FAV, pref.getFav());
        assertEquals(REC, pref.getRec());
        assertEquals(expiry, pref.getPremium());
        assertEquals("premium", pref.getPremiumType());
        // Sign in stores lastlogin as a number, unlike sign up, which stores a string.
        assertTrue(value("Users/" + user.getUid() + "/lastlogin") instanceof Long);
    }

    @Test
    public void signInChecksRefusalsAndPremiumOfAnotherDevice() {
        // This account has no Users record, which sign in reports as missing user data.
        account("cy@example.com", false);
        // This premium belongs to a different device name, so sign in should not carry it into
        // prefs.
        record(account("di@example.com", false), Map.of("pic", 1, "premium", 4102444800L, "type", "premium",
                "info", "Other Phone"));
        ActivitySignIn signIn = launch(ActivitySignIn.class);
        // The address left in the field has no account, so once a password is given the service
        // refuses it.
        emailAndPasswordChecks(signIn, R.id.si_email, R.id.btn_login, "nobody@example.com");
        type(signIn, R.id.si_password, "secret1");
        assertEquals("No matching account found.", click(signIn, R.id.btn_login));
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.btn_login).getVisibility());
        type(signIn, R.id.si_email, "cy@example.com");
        // The account exists and the password is right, but without a record the sign in is
        // refused and nothing is started.
        assertEquals("User data not found. Please contact support.", click(signIn, R.id.btn_login));
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.btn_login).getVisibility());
        assertNull(AppHost.nextStarted(signIn));

        // Sign in still succeeds for the other-device premium: the picture number is copied, but
        // premium stays 0 and its type null.
        type(signIn, R.id.si_email, "di@example.com");
        click(signIn, R.id.btn_login);
        assertEquals(ActivitySplash.class.getName(), AppHost.next(signIn).getComponent().getClassName());
        assertEquals(1, pref.getPic());
        assertEquals(0, pref.getPremium());
        assertNull(pref.getPremiumType());
    }

    @Test
    public void forgotPasswordSendsTheLinkToAKnownEmail() {
        account("eve@example.com", false);
        Dialog dialog = forgotPassword(launch(ActivitySignIn.class));
        EditText email = dialog.findViewById(R.id.et_email);
        TextView submit = dialog.findViewById(R.id.bt_submit);
        // Without an "@" the address is refused locally, in the dialog's own message line.
        email.setText("eve.example.com");
        submit.performClick();
        assertEquals("Email is not valid", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        email.setText("eve@example.com");
        submit.performClick();

        // The submit button reads "Done" once the reset request has succeeded; the wait allows up
        // to 5 seconds for the answer.
        assertTrue(AppHost.runUntil(() -> submit.getText().toString().equals("Done"), 5));
        assertEquals("A password reset link has been sent to your email.",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("Forgot Password!\nReset link sent to your email", ShadowToast.getTextOfLatestToast());
        // After success the email field is locked, and a further press on the "Done" button closes
        // the dialog.
        assertFalse(email.isEnabled());
        submit.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forgotPasswordRefusesAnEmptyOrUnknownEmail() {
        ActivitySignIn signIn = launch(ActivitySignIn.class);
        Dialog dialog = forgotPassword(signIn);
        // An empty field is refused before any request is sent.
        dialog.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please enter your email", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_email)).setText("nobody@example.com");
        dialog.findViewById(R.id.bt_submit).performClick();
        // A condition that never holds simply runs the looper and network for half a second, so
        // the refused request can answer.
        AppHost.runUntil(() -> false, 0.5);
        // The service's refusal appears as a snackbar on the activity's window, not in the
        // dialog's message.
        assertEquals("Account Not Found", snack(signIn.getWindow().getDecorView()));
        // The failed request leaves the address editable and the button sending again.
        assertTrue(dialog.findViewById(R.id.et_email).isEnabled());
        assertEquals("Send", ((TextView) dialog.findViewById(R.id.bt_submit)).getText().toString());
    }

    @Test
    public void profileShowsTheAccountAndUpdatesNameAndPicture() throws IOException {
        // Signed in, because the profile screen is opened from the signed-in drawer.
        FirebaseUser user = account("fay@example.com", true);
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Fay").build());
        // The record says picture 0, and picture 0 is stored 3 pixels wide. A width of 3 in the
        // view therefore proves the profile loaded that stored picture.
        record(user, Map.of("name", "Fay", "pic", 0));
        store(user, 0, 3);
        ActivityHome home = home();
        home.findViewById(R.id.bt_edit_profile).performClick();
        ActivityProfile profile = AppHost.launch(AppHost.nextStarted(home));
        EditText name = profile.findViewById(R.id.ep_name);
        ImageView image = profile.findViewById(R.id.profile_image);
        assertEquals("Fay", name.getText().toString());
        assertEquals("fay@example.com", ((TextView) profile.findViewById(R.id.ep_email)).getText().toString());
        // width returns -1 until a bitmap drawable is set, so this waits for the download.
        assertTrue(AppHost.runUntil(() -> width(image) == 3, 5));

        // A single space counts as an empty name.
        name.setText(" ");
        assertEquals("Name cannot empty", click(profile, R.id.btn_update));
        profile.findViewById(R.id.change_profile).performClick();
        // change_profile starts an ACTION_GET_CONTENT picker, and the test answers it directly
        // with receiveResult.
        Intent pick = AppHost.nextStarted(profile);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = picture(7);
        // The picked 7-pixel picture is shown at once, before any upload.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(AppHost.runUntil(() -> width(image) == 7, 5));
        name.setText("Fay Lee");
        click(profile, R.id.btn_update);

        assertTrue(AppHost.runUntil(() -> profile.findViewById(R.id.btn_update).getVisibility() == View.VISIBLE, 5));
        assertEquals("Profile!\nProfile Update Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("Fay Lee", user.getDisplayName());
        // After the update the record's pic is 1, one past the stored 0, and the pref follows it.
        // The whole record holds just name and pic, as seeded.
        assertEquals(Map.of("name", "Fay Lee", "pic", 1L), value("Users/" + user.getUid()));
        assertEquals(1, pref.getPic());
        // The file behind profile1's download URL has the same bytes as the picked file, so the
        // upload stored the chosen picture.
        assertArrayEquals(bytes(picked), bytes(stored(user, 1)));
    }

    @Test
    public void profileSavesANameOnlyEditAndSaysWhenAnUploadFails() {
        FirebaseUser user = account("hal@example.com", true);
        // No record and no stored picture exist for this user.
        ActivityProfile profile = launch(ActivityProfile.class);
        type(profile, R.id.ep_name, "Hal");
        // Only the name was changed, so no upload takes place and the update still succeeds.
        click(profile, R.id.btn_update);
        assertTrue(AppHost.runUntil(() -> profile.findViewById(R.id.btn_update).getVisibility() == View.VISIBLE, 5));
        assertEquals("Profile!\nProfile Update Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("Hal", user.getDisplayName());

        // A picked file that cannot be read fails its upload: said so, and the stored counter stays.
        profile.findViewById(R.id.change_profile).performClick();
        // gone.png is never written, so reading it for the upload fails.
        shadowOf(profile).receiveResult(AppHost.nextStarted(profile), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(profile.getCacheDir(), "gone.png"))));
        click(profile, R.id.btn_update);
        assertTrue(AppHost.runUntil(() -> profile.findViewById(R.id.btn_update).getVisibility() == View.VISIBLE, 5));
        assertEquals("Profile!\nProfile Update Failed", ShadowToast.getTextOfLatestToast());
        // After the failed upload both the pref and the record keep picture 0.
        assertEquals(0, pref.getPic());
        assertEquals(0L, value("Users/" + user.getUid() + "/pic"));
    }

    @Test
    public void signingInWhileHomeIsOpenPushesFavAndRecUnderThatUser() {
        pref.setFav(FAV);
        pref.setData("[]");
        // Built through a controller so the test can pause and resume it.
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();
        // The sign in happens after home was created, so only the resume can notice it.
        FirebaseUser user = account("ivy@example.com", true);
        home.pause().resume();
        // On resume, home pushes the prefs' favourites into the signed-in user's record.
        assertEquals(FAV, value("Users/" + user.getUid() + "/fav"));
        // Nothing lands under a Users path that lacks the uid.
        assertNull(value("Users/fav"));
    }

    @Test
    @SuppressWarnings("removal")
    public void drawerShowsTheAccountPushesFavAndRecAndSignsOut() throws IOException {
        FirebaseUser user = account("gus@example.com", true);
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Gus").build());
        // The record's fav differs from the prefs' FAV, so finding FAV later shows the drawer
        // pushed the prefs' list over it.
        record(user, Map.of("pic", 1, "fav", "[]"));
        // Picture 1 is stored 4 pixels wide and the pref says 1, so a width of 4 in the drawer
        // shows it loads the picture the pref names.
        store(user, 1, 4);
        pref.setPic(1);
        pref.setFav(FAV);
        pref.setRec(REC);
        // Premium is set in the future, so finding 0 after sign out shows sign out cleared it.
        pref.setPremium(System.currentTimeMillis() / 1000 + 30 * 86400);
        ActivityHome home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_profile).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.view_sign_in).getVisibility());
        assertEquals("Gus", ((TextView) home.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("gus@example.com", ((TextView) home.findViewById(R.id.profile_email)).getText().toString());
        assertTrue(AppHost.runUntil(() -> width(home.findViewById(R.id.profile_image)) == 4, 5));
        assertEquals(FAV, value("Users/" + user.getUid() + "/fav"));
        assertEquals(REC, value("Users/" + user.getUid() + "/rec"));

        home.findViewById(R.id.bt_sign_out).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to sign out?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Answering no closes the dialog and leaves the user signed in.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHost.runUntil(() -> !ask.isShowing(), 1));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        // Once the splash is started the app ends its process with Runtime.exit, which would end
        // this JVM: a security manager refuses that exit here and keeps its status.
        Integer[] exit = new Integer[1];
        // Kept so the finally block can restore it, even when an assertion fails.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Left empty so every other permission is granted; only exit is refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status is saved before the refusal so the test can check it after the
                // finally block.
                exit[0] = status;
                throw new SecurityException("exit refused in the test");
            }
        });
        try {
            home.findViewById(R.id.bt_sign_out).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Answering yes signs out.
            assertTrue(AppHost.runUntil(() -> FirebaseAuth.getInstance().getCurrentUser() == null, 1));
            assertEquals(0, pref.getPremium());
            assertEquals("Sign Out!\nSigning out!", ShadowToast.getTextOfLatestToast());
            assertTrue(AppHost.runUntil(() -> exit[0] != null, 5));
        } finally {
            System.setSecurityManager(before);
        }
        // The process is ended with status 0.
        assertEquals(0, (int) exit[0]);
        Intent restart = AppHost.nextStarted(home);
        assertEquals(ActivitySplash.class.getName(), restart.getComponent().getClassName());
        // The restart carries exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    /** Home as the splash opens it, over an empty stored catalog. */
    private ActivityHome home() {
        // An empty JSON array gives home a catalog it can parse with no titles in it.
        pref.setData("[]");
        return launch(ActivityHome.class);
    }

    private static Dialog forgotPassword(ActivitySignIn signIn) {
        // The link opens a dialog, which is then taken as the latest one shown.
        signIn.findViewById(R.id.forgot_password).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** An account made through the auth service with password "secret1", left signed in or not. */
    private static FirebaseUser account(String email, boolean signedIn) {
        // getResult is read at once, so creation is expected to have finished synchronously.
        // Creating an account signs it in, hence the sign out when it is not wanted.
        FirebaseUser user = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1").getResult().getUser();
        if (!signedIn) {
            FirebaseAuth.getInstance().signOut();
        }
        return user;
    }

    private static void record(FirebaseUser user, Map<String, Object> fields) {
        // setValue replaces the user's whole node with the given fields.
        FirebaseDatabase.getInstance().getReference("Users").child(user.getUid()).setValue(fields);
    }

    private static Object value(String path) {
        // Read as Object, the value comes back as a Map, Long, String or null, depending on what
        // is at the path.
        return AppHost.read(path).getValue(Object.class);
    }

    private static <T extends Activity> T launch(Class<T> activity) {
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** A square PNG of the given side in the app's cache. */
    private static Uri picture(int side) throws IOException {
        // Named by its side length, so pictures of different sizes do not overwrite each other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), side + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG compression is lossless, so the quality argument has no effect.
            Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Stores a picture of the given side as the user's profile picture n; gives the picture. */
    private static Uri store(FirebaseUser user, int n, int side) throws IOException {
        Uri picture = picture(side);
        // Pictures are stored under the uid, as "profile" followed by their number.
        FirebaseStorage.getInstance().getReference(user.getUid() + "/profile" + n).putFile(picture);
        return picture;
    }

    private static Uri stored(FirebaseUser user, int n) {
        // The download URL is read at once with getResult.
        return FirebaseStorage.getInstance().getReference(user.getUid() + "/profile" + n).getDownloadUrl().getResult();
    }

    private static byte[] bytes(Uri file) throws IOException {
        // Reads the file at the URI's path, so this works only for file URIs.
        return Files.readAllBytes(new File(file.getPath()).toPath());
    }

    private static int width(ImageView view) {
        Drawable drawable = view.getDrawable();
        // -1 when there is no drawable or it is not a bitmap, such as a placeholder.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The checks both forms run in order on an empty e-mail, a bad one, then an empty password. */
    private static void emailAndPasswordChecks(Activity form, int email, int button, String address) {
        // Each click's snackbar reflects only the first check that fails, so fields are filled in
        // one at a time. "dan" has no "@".
        assertEquals("Email cannot be empty", click(form, button));
        type(form, email, "dan");
        assertEquals("Please enter a valid email", click(form, button));
        type(form, email, address);
        assertEquals("Password cannot be empty", click(form, button));
    }

    /** Clicks the view, lets the app answer, and gives the text of the snackbar then shown. */
    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Half a second of looper and network time lets the app answer. If no snackbar appears,
        // null is returned.
        AppHost.runUntil(() -> false, 0.5);
        return snack(activity.getWindow().getDecorView());
    }

    /** The text of the snackbar added last under the view, or null. */
    private static String snack(View view) {
        // Matches the Material snackbar's text view by its library id.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        String text = null;
        // Views that are not groups skip the loop and keep null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = snack(((ViewGroup) view).getChildAt(i));
            // A later child's snackbar replaces an earlier one's, so the last added wins.
            text = child != null ? child : text;
        }
        return text;
    }
}
