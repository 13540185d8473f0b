/*
 * Hosts two fragment tabs in a ViewPager2 bound to a TabLayout: position 0 shows FragmentRequests
 * and position 1 FragmentReports. The toolbar arrow acts as back, and startActivity and finish
 * play a fade animation.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.fragments.FragmentReports;
import com.bravivio.streamflix2.fragments.FragmentRequests;
import com.bravivio.streamflix2.utils.Tools;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Objects;

/**
 * Two tabs: the signed-in user's requests and reports.
 */
public class ActivityRequestsReports extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requests_reports);
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Requests & Reports");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_24dp);

        ViewPager2 pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // FragmentStateAdapter expects a new fragment for each call; any position other
                // than 0 yields reports, so this rule, getItemCount and the tab labels below must
                // change together.
                return position == 0 ? new FragmentRequests() : new FragmentReports();
            }

            @Override
            public int getItemCount() {
                // The count fixes the number of pages and, through the mediator, the number of
                // tabs.
                return 2;
            }
        });
        TabLayout tabs = findViewById(R.id.tab_layout);
        // attach must come after setAdapter, since the mediator reads the pager's adapter when it
        // attaches and fails without one.
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(position == 0 ? "Requests" : "Reports")).attach();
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
        // The fade replaces the default transition for any screen opened from here.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
