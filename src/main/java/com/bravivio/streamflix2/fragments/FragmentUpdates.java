/*
 * Shows a grid of recently added titles and titles with a new season, built from the JSON array
 * string that Tools.getData returns. onViewCreated sets up the RecyclerView with a column count
 * taken from the screen width. onResume then posts a delayed task that calls movies(). movies()
 * filters entries by time windows, drops repeated names, stores the count in Constants.updates,
 * reverses the list and swaps the shimmer placeholder for the content. initComponents must run
 * before movies(), because movies() sets its adapter on updatesRecyclerView.
 */
package com.bravivio.streamflix2.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.adapter.AdapterMovieGrid;
import com.bravivio.streamflix2.databinding.FragmentUpdatesBinding;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.Constants;
import com.bravivio.streamflix2.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUpdates extends Fragment {
    private View root_view;
    private RecyclerView updatesRecyclerView;
    /**
     * Set after movies() has run for the current view and cleared in onDestroyView, so the rows
     * load once per view.
     */
    private boolean loaded = false;


    public FragmentUpdates() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentUpdatesBinding binding = FragmentUpdatesBinding.inflate(inflater, container, false);
        // Kept so that initComponents and movies can look up child views after inflation.
        root_view = binding.getRoot();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initComponents();
    }

    private void initComponents() {
        updatesRecyclerView = root_view.findViewById(R.id.updates_rv);
        updatesRecyclerView.setVisibility(View.VISIBLE);
        // The column count is the screen width in dp divided by 150, rounded: 1080 px at density
        // 2.75 gives about 392.7 dp, then 2.62, then 3 columns.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        final int col = Math.round(dpWidth / 150);

        updatesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), col));
        updatesRecyclerView.setHasFixedSize(true);
        updatesRecyclerView.setNestedScrollingEnabled(false);
    }

    private void movies() {
        List<Movie> recentMovies = new ArrayList<>();
        List<Movie> uniqueMovies = new ArrayList<>();

        try {
            // A string that does not parse as a JSON array throws JSONException, which the catch
            // below rethrows unchecked.
            JSONArray jsonArray = new JSONArray(Tools.getData(getActivity()));
            for (int j = 0; j < jsonArray.length(); j++) {
                Movie mv = new Movie();
                JSONObject jsonObject = jsonArray.optJSONObject(j);

                // Entries with an empty moviekey are skipped in both passes.
                if (jsonObject.optString("moviekey").length() > 0) {
                    // The text after the first nine characters of moviekey is read as a time in
                    // seconds; a shorter key or non-digit text throws, and the JSONException
                    // handler does not catch it.
                    long keyTime = Long.parseLong(jsonObject.optString("moviekey").substring(9));

                    if (!jsonObject.optString("newseason").equals("")) {
                        long newSeasonTime = Long.parseLong(jsonObject.optString("newseason"));
                        // Subtracting -172800 adds two days in seconds, so with newseason 1000000
                        // the entry stays while the current seconds are at most 1172800.
                        if ((System.currentTimeMillis() / 1000L) <= (newSeasonTime - -172800L)) {
                            Tools.addData(mv, jsonObject, recentMovies);
                        }
                    }

                    // keyTime plus 259200 s is a three-day window; an entry that passes both tests
                    // is added twice, and removeDuplicate later drops the repeat.
                    if ((System.currentTimeMillis() / 1000L) <= (keyTime + 259200L)) {
                        Tools.addData(mv, jsonObject, recentMovies);
                    }
                }
            }

            // When nothing falls in the short windows, a second pass widens them to six days
            // (518400 s) for a new season and seven days (604800 s) for the key.
            if (recentMovies.isEmpty()) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    Movie mv = new Movie();
                    JSONObject jsonObject = jsonArray.optJSONObject(j);

                    if (jsonObject.optString("moviekey").length() > 0) {
                        long keyTime = Long.parseLong(jsonObject.optString("moviekey").substring(9));

                        if (!jsonObject.optString("newseason").equals("")) {
                            long newSeasonTime = Long.parseLong(jsonObject.optString("newseason"));
                            if ((System.currentTimeMillis() / 1000L) <= (newSeasonTime - -518400L)) {
                                Tools.addData(mv, jsonObject, recentMovies);
                            }
                        }
                        if ((System.currentTimeMillis() / 1000L) <= (keyTime + 604800L)) {
                            Tools.addData(mv, jsonObject, recentMovies);
                        }
                    }
                }
            }

            // Only the first entry per name survives, so the order of recentMovies decides which
            // copy is shown.
            removeDuplicate(recentMovies, uniqueMovies);
            // Written after de-duplication, so the shared count matches the rows shown.
            Constants.updates = uniqueMovies.size();
            // Reversal shows the rows opposite to the order in which they were kept.
            Collections.reverse(uniqueMovies);
            AdapterMovieGrid adapter = new AdapterMovieGrid(uniqueMovies, getActivity());
            updatesRecyclerView.setAdapter(adapter);
            // The shimmer is hidden only once the adapter is set, so it stays up until data is
            // ready.
            root_view.findViewById(R.id.shimmer_updates).setVisibility(View.GONE);
            root_view.findViewById(R.id.content_updates).setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Keeps the first Movie for each name, or the first of any that are equal by equals, and
     * preserves order. Each check scans the whole output list, so the work grows with the square
     * of the input size.
     */
    private void removeDuplicate(List<Movie> from, List<Movie> to) {
        for (Movie m : from) {
            if (!to.stream().anyMatch(m2 -> m2.getMoviename().equals(m.getMoviename()) || m2.equals(m))) {
                to.add(m);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The task runs on the main thread, where movies() may touch views, 600 ms after resume.
        Handler handler = new Handler(Looper.getMainLooper());
        // onResume fires on every return to the fragment, but the loaded flag limits movies() to
        // one run per view, while the fragment is still added.
        handler.postDelayed(() -> {
            if (!loaded && isAdded()) {
                movies();
                loaded = true;
            }
        }, 600);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again loads its rows again.
        loaded = false;
    }
}
