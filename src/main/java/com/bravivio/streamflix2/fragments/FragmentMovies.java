/*
 * Shows nine horizontal movie rows, each with a button that opens the full list. onCreateView
 * keeps the inflated root in root_view, and onViewCreated then wires every row and button through
 * it. onResume waits 500 ms and, while loaded is false, calls movies(), which fills the rows in
 * three timed batches through Tools.loadMainData. Each button starts ActivityMovie with its own
 * extras. All buttons share one tap clock in mLastClickTime, so a tap on any of them blocks every
 * button for one second.
 */
package com.bravivio.streamflix2.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.activities.ActivityMovie;
import com.bravivio.streamflix2.databinding.FragmentMoviesBinding;
import com.bravivio.streamflix2.utils.StartSnapHelper;
import com.bravivio.streamflix2.utils.Tools;

public class FragmentMovies extends Fragment {

    private View root_view;
    /**
     * One row per category. Each is looked up again from root_view whenever initComponents runs,
     * so it points at the current view.
     */
    private RecyclerView
            laRecyclerView,
            poRecyclerView,
            tmRecyclerView,
            puRecyclerView,
            hindiRecyclerView,
            actionRecyclerView,
            dramaRecyclerView,
            thrillerRecyclerview
            , sciRecyclerview;
    /**
     * Elapsed-realtime milliseconds of the last accepted tap on any button here. A tap within 1000
     * ms of it is dropped: after a tap accepted at 5000, one at 5600 is ignored and one at 6100
     * goes through and becomes the new mark.
     */
    private long mLastClickTime = 0;
    /**
     * True once movies() has been started for the current view.
     */
    private boolean loaded = false;

    public FragmentMovies() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        FragmentMoviesBinding binding = FragmentMoviesBinding.inflate(inflater, container, false);
        // Kept because initComponents, run later from onViewCreated, finds every row and button
        // through it.
        root_view = binding.getRoot();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initComponents();
    }

    private void initComponents() {
        laRecyclerView = root_view.findViewById(R.id.rv_mv_la);
        poRecyclerView = root_view.findViewById(R.id.rv_mv_po);
        tmRecyclerView = root_view.findViewById(R.id.rv_mv_topmovies);
        hindiRecyclerView = root_view.findViewById(R.id.rv_mv_hindi);
        puRecyclerView = root_view.findViewById(R.id.rv_mv_punjabi);
        actionRecyclerView = root_view.findViewById(R.id.rv_mv_action);
        dramaRecyclerView = root_view.findViewById(R.id.rv_mv_drama);
        sciRecyclerview = root_view.findViewById(R.id.rv_mv_sci);
        thrillerRecyclerview = root_view.findViewById(R.id.rv_mv_thriller);

        // Rows are laid out here but stay empty until movies() runs after the first resume.
        layoutManager(laRecyclerView);
        layoutManager(poRecyclerView);
        layoutManager(tmRecyclerView);
        layoutManager(hindiRecyclerView);
        layoutManager(puRecyclerView);
        layoutManager(actionRecyclerView);
        layoutManager(dramaRecyclerView);
        layoutManager(sciRecyclerview);
        layoutManager(thrillerRecyclerview);

        Tools.ripple(root_view.findViewById(R.id.more_mv_action));
        Tools.ripple(root_view.findViewById(R.id.more_mv_drama));
        Tools.ripple(root_view.findViewById(R.id.more_mv_hindi));
        Tools.ripple(root_view.findViewById(R.id.more_mv_la));
        Tools.ripple(root_view.findViewById(R.id.more_mv_po));
        Tools.ripple(root_view.findViewById(R.id.more_mv_sci));
        Tools.ripple(root_view.findViewById(R.id.more_mv_thriller));
        Tools.ripple(root_view.findViewById(R.id.more_mv_tr));
        Tools.ripple(root_view.findViewById(R.id.more_mv_punjabi));

        // Language buttons send a type extra, the three sorted lists send query, and genre buttons
        // send genre_name; each also sends title.
        root_view.findViewById(R.id.more_mv_punjabi).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            // Taken only after the guard passes, so dropped taps do not push the one-second window
            // forward.
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Punjabi Films");
            intent.putExtra("type", "Punjabi");
            startActivity(intent);
        });

        root_view.findViewById(R.id.more_mv_hindi).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Hindi & Tamil");
            intent.putExtra("type", "Hindi");
            startActivity(intent);
        });

        root_view.findViewById(R.id.more_mv_la).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Latest");
            intent.putExtra("query", "movieyear");
            startActivity(intent);
        });

        root_view.findViewById(R.id.more_mv_po).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Popular");
            intent.putExtra("query", "movieviews");
            startActivity(intent);
        });

        root_view.findViewById(R.id.more_mv_tr).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Top Rated");
            intent.putExtra("query", "movierating");
            startActivity(intent);
        });

        // Each genre string serves as both the title and the genre_name extra.
        genre_view(root_view.findViewById(R.id.more_mv_action), "Action");
        genre_view(root_view.findViewById(R.id.more_mv_drama), "Drama");
        genre_view(root_view.findViewById(R.id.more_mv_sci), "Sci-Fi");
        genre_view(root_view.findViewById(R.id.more_mv_thriller), "Thriller");

    }

    /**
     * Attaches the shared one-second guard and an ActivityMovie launch to more. The lambda
     * captures genre, so each button keeps its own value.
     */
    private void genre_view(View more, String genre) {
        more.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", genre);
            intent.putExtra("genre_name", genre);
            startActivity(intent);
        });
    }

    /**
     * Makes a new horizontal, left-to-right LinearLayoutManager and a new StartSnapHelper for each
     * row, since a layout manager can be attached to only one RecyclerView. requireActivity needs
     * the fragment attached, as it is during onViewCreated.
     */
    private void layoutManager(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        StartSnapHelper startSnapHelper = new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Fills the nine rows in three batches of three, each posted on the main thread 100 ms after
     * the one before: called at time t, the batches run near t+100, t+200 and t+300. The first
     * batch passes false as the fourth argument and the later ones pass true; every call here
     * passes false as the fifth. getActivity() is read as each batch runs.
     */
    private void movies() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Tools.loadMainData("year", laRecyclerView, getActivity(), false, false);
            Tools.loadMainData("views", poRecyclerView, getActivity(), false, false);
            Tools.loadMainData("rating", tmRecyclerView, getActivity(), false, false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Tools.loadMainData("Hindi", hindiRecyclerView, getActivity(), true, false);
                Tools.loadMainData("Punjabi", puRecyclerView, getActivity(), true, false);
                Tools.loadMainData("Action", actionRecyclerView, getActivity(), true, false);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Tools.loadMainData("Drama", dramaRecyclerView, getActivity(), true, false);
                    Tools.loadMainData("Sci-Fi", sciRecyclerview, getActivity(), true, false);
                    Tools.loadMainData("Thriller", thrillerRecyclerview, getActivity(), true, false);

                }, 100);
            }, 100);
        }, 100);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Load the rows only once, shortly after the first resume
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Checked and set inside the posted task, so two quick resumes both post it but only
            // the first to run calls movies(). Both tasks run on the main thread, one after the
            // other. A fragment no longer added by then loads nothing.
            if(!loaded && isAdded()){
                // With this 500 ms wait, the three batches run about 600, 700 and 800 ms after the
                // resume that posted the task.
                movies();
                // movies() has only posted its first batch by now, so the rows are still empty
                // when the flag is set.
                loaded = true;
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again loads its rows again.
        loaded = false;
    }

}
