/*
 * Lets the user choose between a basic and a premium 30-day plan and then start the subscription.
 * Prices default to USD and are replaced by local currency text when the stored country code
 * matches one of the listed codes. Tapping a plan card selects it: it checks the card's radio
 * button, unchecks the other and records the plan type and payment URL. The subscribe button
 * passes that choice to ActivitySubscribe, but only for a signed-in Firebase user who has picked a
 * plan. Otherwise it shows an error toast, and a signed-out user is also sent to ActivitySignIn.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.ActivityCreditsBinding;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import www.sanju.motiontoast.MotionToast;
import www.sanju.motiontoast.MotionToastStyle;

public class ActivityCredits extends AppCompatActivity {

    private TextView basictxt, premiumtxt;
    private RadioButton basicRadio, premiumRadio;
    /**
     * Both stay null until a card is tapped; checked records that a card has been tapped, and the
     * subscribe button tests it before using these values.
     */
    private String sub_type, sub_url;
    private boolean checked = false;
    private CardView basic, premium;
    private SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);

        ActivityCreditsBinding binding = ActivityCreditsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Go Premium");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The close icon replaces the usual back arrow, so the screen reads as a dismissable
        // dialog.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);

        sharedPref = new SharedPref(this);

        basic = binding.basicSub;
        premium = binding.premiumSub;
        basictxt = binding.basicText;
        premiumtxt = binding.premiumText;
        basicRadio = binding.basicRadio;
        premiumRadio = binding.premiumRadio;

        Tools.ripple(basic);
        Tools.ripple(premium);

        // Base USD prices
        basictxt.setText("$ 1.99 / 30 Days");
        // These USD strings remain for any country code not matched below.
        premiumtxt.setText("$ 4.99 / 30 Days");



        // Each test is independent, but the codes differ, so at most one replaces the USD text.
        // For example, "PK" gives "PKR 199" and "PKR 499", while "US" keeps the USD prices.
        if (sharedPref.getCountry().equals("BD")) {
            basictxt.setText("BDT 149 / 30 Days");
            premiumtxt.setText("BDT 349 / 30 Days");
        }
        if (sharedPref.getCountry().equals("MY")) {
            basictxt.setText("MYR 9.90 / 30 Days");
            premiumtxt.setText("MYR 14.90 / 30 Days");
        }
        if (sharedPref.getCountry().equals("PH")) {
            basictxt.setText("PHP 119 / 30 Days");
            premiumtxt.setText("PHP 339 / 30 Days");
        }
        if (sharedPref.getCountry().equals("NP")) {
            basictxt.setText("NPR 149 / 30 Days");
            premiumtxt.setText("NPR 349 / 30 Days");
        }
        if (sharedPref.getCountry().equals("DZ")) {
            basictxt.setText("DZD 149 / 30 Days");
            premiumtxt.setText("DZD 349 / 30 Days");
        }
        if (sharedPref.getCountry().equals("ET")) {
            basictxt.setText("ETB 149 / 30 Days");
            premiumtxt.setText("ETB 349 / 30 Days");
        }
        if (sharedPref.getCountry().equals("PK")) {
            basictxt.setText("PKR 199 / 30 Days");
            premiumtxt.setText("PKR 499 / 30 Days");
        }

        // The two radio buttons sit in separate cards, so each click handler checks one and
        // unchecks the other itself. Tapping a card again just reapplies the same choice.
        basic.setOnClickListener(v -> {
            basicRadio.setChecked(true);
            premiumRadio.setChecked(false);
            checked = true;
            sub_type = "basic";
            sub_url = "https://buy.stripe.com/BASIC_PAYMENT_LINK"; // Basic link
        });

        premium.setOnClickListener(v -> {
            basicRadio.setChecked(false);
            premiumRadio.setChecked(true);
            checked = true;
            sub_type = "premium";
            sub_url = "https://buy.stripe.com/PREMIUM_PAYMENT_LINK"; // Premium link
        });

        // Sign-in is checked before the plan choice, so a signed-out user never sees the "select
        // the pack" message.
        binding.btnSubscribe.setOnClickListener(v -> {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            if (mAuth.getCurrentUser() != null) {
                if (checked) {
                    Intent intent = new Intent(this, ActivitySubscribe.class);
                    // The chosen URL and plan type travel as extras named "sub_url" and
                    // "sub_type".
                    intent.putExtra("sub_url", sub_url);
                    intent.putExtra("sub_type", sub_type);
                    startActivity(intent);
                } else {
                    MotionToast.Companion.darkToast(this,
                            "Subscription!",
                            "Please select the pack",
                            MotionToastStyle.ERROR,
                            MotionToast.GRAVITY_BOTTOM,
                            MotionToast.LONG_DURATION,
                            ResourcesCompat.getFont(this, R.font.helvetica_regular));
                }
            } else {
                MotionToast.Companion.darkToast(this,
                        "Subscription!",
                        "Please sign in first",
                        MotionToastStyle.ERROR,
                        MotionToast.GRAVITY_BOTTOM,
                        MotionToast.LONG_DURATION,
                        ResourcesCompat.getFont(this, R.font.helvetica_regular));
                // This screen is not finished, so backing out of sign-in returns here with any
                // selected plan still set.
                startActivity(new Intent(getApplicationContext(), ActivitySignIn.class));
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // No back override exists in this class, so the close icon falls through to the
            // default back handling, which ends at the fade in finish.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Runs after every launch from this screen, including ActivitySubscribe and
        // ActivitySignIn, to apply the fade transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
