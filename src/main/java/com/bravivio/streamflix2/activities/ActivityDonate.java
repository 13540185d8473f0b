/*
 * Builds the donate screen: a toolbar whose arrow acts as back, plus two buttons that each open a
 * browser at a URL read from string resources. startActivity and finish are overridden so that
 * entering and leaving both play a fade animation.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.IncludeDonateContentBinding;
import com.bravivio.streamflix2.utils.Tools;

import java.util.Objects;

public class ActivityDonate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first, or getSupportActionBar has no toolbar to return;
        // requireNonNull fails fast if it is still null.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Donate");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_24dp);

        // bind wraps the views already inflated under donate_content rather than inflating a
        // second copy.
        IncludeDonateContentBinding binding = IncludeDonateContentBinding.bind(findViewById(R.id.donate_content));
        binding.intBtn.setOnClickListener(v -> Tools.directLinkToBrowser(this, getString(R.string.donate_url)));
        binding.patreon.setOnClickListener(v -> Tools.directLinkToBrowser(this, getString(R.string.patreon_url)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow behaves like back, but the event still goes on to super, whose result
            // becomes the return value.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The fade is set right after super.startActivity so it replaces the default transition
        // for this launch.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
