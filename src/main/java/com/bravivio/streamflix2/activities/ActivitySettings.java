/*
 * Shows switches for push notifications, vibration, image cache and continue-watching that load
 * their state from SharedPref and write each change straight back. Tapping the image-cache or
 * continue-watching row toggles its switch, which runs the same listener as tapping the switch
 * itself. The ringtone row opens the system notification-ringtone picker with the saved ringtone
 * selected, and onActivityResult saves the new pick and updates the shown name.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.IncludeSettingsContentBinding;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;

import java.util.Objects;

/**
 * Switches over SharedPref's notification, vibration, image cache and continue-watching settings,
 * and the notification ringtone picked through the system picker.
 */
public class ActivitySettings extends AppCompatActivity {

    /**
     * Matched in onActivityResult to tell the picker's result apart; it only needs to differ from
     * other request codes this activity uses.
     */
    private static final int RINGTONE_REQUEST = 1;
    /**
     * Created once in onCreate and shared by the switch listeners and onActivityResult.
     */
    private SharedPref sharedPref;
    /**
     * Kept as a field so onActivityResult can update the ringtone label.
     */
    private IncludeSettingsContentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_24dp);

        sharedPref = new SharedPref(this);
        binding = IncludeSettingsContentBinding.bind(findViewById(R.id.settings_content));

        // Each switch gets its saved state before its listener is attached, so loading the saved
        // value never runs the listener or writes anything back.
        binding.switchPushNotif.setChecked(sharedPref.getPushNotification());
        binding.switchPushNotif.setOnCheckedChangeListener((v, checked) -> sharedPref.setPushNotification(checked));
        binding.switchVibrate.setChecked(sharedPref.getVibration());
        binding.switchVibrate.setOnCheckedChangeListener((v, checked) -> sharedPref.setVibration(checked));
        binding.switchImageCache.setChecked(sharedPref.getImageCache());
        binding.switchImageCache.setOnCheckedChangeListener((v, checked) -> {
            sharedPref.setImageCache(checked);
            // With the cache off, the images already stored are dropped too.
            if (!checked) Tools.clearImageCacheOnBackground(getApplicationContext());
        });
        binding.switchCw.setChecked(sharedPref.getCW());
        binding.switchCw.setOnCheckedChangeListener((v, checked) -> sharedPref.setCW(checked));
        // toggle flips the switch and fires its change listener, so a row tap saves the setting
        // and can clear the cache just like a direct tap.
        binding.lytImgCache.setOnClickListener(v -> binding.switchImageCache.toggle());
        binding.lytCw.setOnClickListener(v -> binding.switchCw.toggle());

        binding.ringtone.setText(sharedPref.getRingtoneName());
        binding.lytRingtone.setOnClickListener(v -> {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            // The saved ringtone string is parsed into a Uri so the picker opens with it already
            // selected.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(sharedPref.getRingtone()));
            startActivityForResult(intent, RINGTONE_REQUEST);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, a cancelled picker, or a result with no data leave the
        // setting unchanged.
        if (requestCode == RINGTONE_REQUEST && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null pick ("Silent") keeps the current ringtone.
            if (uri != null) {
                sharedPref.setRingtone(uri.toString());
                // The label is read back from SharedPref after saving, so it comes from the same
                // source as the label set in onCreate.
                binding.ringtone.setText(sharedPref.getRingtoneName());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The arrow acts as back, and the event still goes on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
