/*
 * Runs a three-page first-run slider in a ViewPager2 whose pages are filled from parallel title,
 * description and image arrays indexed by page position. A page-change callback relabels the next
 * button, and the button either advances one page or, on the last page, opens ActivityHome. Skip
 * opens home at once, and openHome finishes this activity, so back does not return to the intro.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.ItemIntroSliderBinding;
import com.bravivio.streamflix2.utils.Tools;

/**
 * First-run slides. Next moves one slide on; on the last slide it opens home, as skip does at once.
 */
public class ActivityIntro extends AppCompatActivity {

    /**
     * TITLES, DESCRIPTIONS and IMAGES must stay the same length: getItemCount uses TITLES.length
     * while onBindViewHolder indexes all three by position, so a shorter array would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"Watch Anywhere", "Save Favourites", "Download & Go"};
    private static final String[] DESCRIPTIONS = {
            "Stream movies and TV shows in HD, all in one place.",
            "Keep the titles you love in your favourites list.",
            "Download titles and watch them later without a connection."};
    private static final int[] IMAGES = {R.drawable.ic_info, R.drawable.ic_favorite, android.R.drawable.stat_sys_download};

    private ViewPager2 pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));

        pager = findViewById(R.id.view_pager);
        Button next = findViewById(R.id.btn_next);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemIntroSliderBinding b = ItemIntroSliderBinding.inflate(getLayoutInflater(), parent, false);
                // ViewPager2 needs pages that fill it.
                b.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
                // hold the page view.
                return new RecyclerView.ViewHolder(b.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The binding is not stored on the holder, so bind finds the child views again on
                // each bind.
                ItemIntroSliderBinding b = ItemIntroSliderBinding.bind(holder.itemView);
                b.title.setText(TITLES[position]);
                b.description.setText(DESCRIPTIONS[position]);
                b.image.setImageResource(IMAGES[position]);
            }

            @Override
            public int getItemCount() {
                return TITLES.length;
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // With three titles, position 2 is last and shows "Get Started"; positions 0 and 1
                // show "Next".
                next.setText(position == TITLES.length - 1 ? "Get Started" : "Next");
            }
        });

        next.setOnClickListener(v -> {
            // Example: on page 1, 1 < 2 so the pager moves to page 2; on page 2 the test fails and
            // home opens.
            if (pager.getCurrentItem() < TITLES.length - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                openHome();
            }
        });
        findViewById(R.id.btn_skip).setOnClickListener(v -> openHome());
    }

    private void openHome() {
        // finish follows startActivity so the intro leaves the back stack.
        startActivity(new Intent(getApplicationContext(), ActivityHome.class));
        finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Both overrides apply the same fade, so opening home and closing the intro animate alike.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
