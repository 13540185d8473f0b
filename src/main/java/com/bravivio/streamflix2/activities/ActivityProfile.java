/*
 * Lets the signed-in user change their display name and profile picture. onCreate shows the name
 * and email from Firebase Auth and loads the picture from storage at "<uid>/profile<pic>", where
 * pic is a counter kept in SharedPref. Picking an image through ImagePicker raises the in-memory
 * counter. processEdit then uploads only when the counter differs from the stored value, writes
 * the name to Auth and the Users node, and on upload success stores the new counter in both the
 * database and preferences. A toast one second after completion reports the result and brings back
 * the Update button.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.ActivityProfileBinding;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import www.sanju.motiontoast.MotionToast;
import www.sanju.motiontoast.MotionToastStyle;

public class ActivityProfile extends AppCompatActivity {


    private View parent_view;
    //Elements
    private Button update;
    private CircleImageView imageview;
    private EditText et_name;
    //Firebase user and references
    private FirebaseUser firebaseUser;
    private DatabaseReference mDatabase;
    private SharedPref sharedPref;
    private FirebaseStorage storage;
    private StorageReference storageReference;
    /**
     * Request code passed to ImagePicker and matched in onActivityResult.
     */
    private final int PICK_IMAGE = 100;
    private Uri imageUri;
    private ActivityProfileBinding binding;
    /**
     * Picture counter: starts at the stored value and each accepted pick adds one, so a new
     * picture gets a new storage name, e.g. stored 3 becomes profile4.
     */
    private int pic;

    private void loadImage() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        //toolbar
        setSupportActionBar(binding.profileToolbar);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        //getting the current user from firebase
        sharedPref = new SharedPref(this);
        if (firebaseAuth.getCurrentUser() != null) {
            firebaseUser = firebaseAuth.getCurrentUser();
        }

        //Creating Firebase database and storage references
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Users");
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        // Copy of the stored counter; comparing it with sharedPref.getPic() in processEdit tells
        // whether a new image was picked.
        pic = sharedPref.getPic();
        Objects.requireNonNull(getSupportActionBar()).setTitle("Edit Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        //Setting Element id
        parent_view = binding.getRoot();
        imageview = binding.profileImage;
        et_name = binding.epName;
        TextView et_email = binding.epEmail;
        update = binding.btnUpdate;
        // On success the download URL becomes imageUri and is shown; on failure the view and
        // imageUri stay unchanged.
        StorageReference picRef = storageReference.child(firebaseUser.getUid() + "/profile" + sharedPref.getPic());
        picRef.getDownloadUrl().addOnSuccessListener(uri -> {
            //Getting image URI
            imageUri = uri;
            Picasso.get().load(imageUri).placeholder(R.drawable.ic_avatar_icon).into(imageview); // set image profile
        }).addOnFailureListener(exception -> {

        });
        //Setting user name and email
        et_name.setText(firebaseUser.getDisplayName());
        // Puts the cursor at the end of the name.
        et_name.setSelection(et_name.getText().length());
        et_email.setText(firebaseUser.getEmail());


        binding.changeProfile.setOnClickListener(view -> openGallery());

        imageview.setOnClickListener(view -> openGallery());

        update.setOnClickListener(view -> validateValue(et_name.getText().toString().trim()));

    }

    private void openGallery() {
        // Square crop with a size cap of 1000 x 1000; the result comes back in onActivityResult
        // under PICK_IMAGE.
        ImagePicker.with(ActivityProfile.this).cropSquare().compress(500).maxResultSize(1000, 1000).start(PICK_IMAGE);
    }

    private void validateValue(String name) {
        // A blank name only shows a snackbar; otherwise the keyboard closes and Update is hidden
        // until the result toast, blocking repeat submissions.
        if (name.trim().equals("")) {
            Snackbar.make(parent_view, "Name cannot empty", Snackbar.LENGTH_SHORT).show();
        } else {

            et_name.onEditorAction(EditorInfo.IME_ACTION_DONE); // close keypad
            update.setVisibility(View.GONE);
            processEdit(name, imageUri);

        }
    }


    private void processEdit(String name, Uri selectedImagUri) {
        Task<?> uploadTask;
        // Uploads to the path for the current pic counter, once a pick has moved it past the stored
        // one; a name-only edit keeps the stored picture. The name writes below are not awaited.
        StorageReference storageReference = FirebaseStorage.getInstance().getReference(firebaseUser.getUid()).child("profile" + Integer.toString((pic)));
        // Tasks.forResult(null) is an already successful task, so a name-only edit goes through
        // the same completion path; with stored pic 2 and one pick, the upload goes to
        // <uid>/profile3.
        uploadTask = pic == sharedPref.getPic() ? Tasks.forResult(null) : storageReference.putFile(selectedImagUri);
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder().setDisplayName(name).build();
        firebaseUser.updateProfile(profileUpdates);
        Objects.requireNonNull(firebaseUser).updateProfile(profileUpdates);
        DatabaseReference userRef = mDatabase.child(firebaseUser.getUid());
        userRef.child("name").setValue(name);
        uploadTask.addOnCompleteListener(task -> {
            // Once the upload has succeeded, pic is stored both in the database and in
            // preferences, so the next load builds the same storage path.
            if (task.isSuccessful()) {
                userRef.child("pic").setValue(pic);
                sharedPref.setPic(pic);
            }
            // Waits one second on the main thread, then shows Update again and reports success or
            // failure from the upload task alone; the name writes do not affect the toast.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                update.setVisibility(View.VISIBLE);
                if (task.isSuccessful()) {
                    MotionToast.Companion.darkToast(ActivityProfile.this, "Profile!", "Profile Update Successful", MotionToastStyle.SUCCESS, MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION, ResourcesCompat.getFont(ActivityProfile.this, R.font.helvetica_regular));
                } else {
                    MotionToast.Companion.darkToast(ActivityProfile.this, "Profile!", "Profile Update Failed", MotionToastStyle.ERROR, MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION, ResourcesCompat.getFont(ActivityProfile.this, R.font.helvetica_regular));
                }
            }, 1000);


        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted PICK_IMAGE result counts; imageUri becomes the picked local file and
        // the counter rises on each pick, so two picks move 2 to 4.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
            imageUri = data.getData();
            pic++;
            Picasso.get().load(imageUri).placeholder(R.drawable.ic_avatar_icon).into(imageview); // set image profile
        }
    }


    //toolbar click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, which just finishes with the fade
            // transition.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here, and finishing below, uses the fade in and fade out
        // animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
