/*
 * Shows the movies saved in shared preferences as a JSON array in a vertical list, with a
 * placeholder view for when there are none. initComponents runs once the view exists and stores
 * the RecyclerView and placeholder in fields. fetch runs on every onResume: it re-reads the saved
 * array, builds a new adapter and picks which of the two views is visible. Because onViewCreated
 * comes before onResume, the fields are set before fetch uses them, and the binding is dropped
 * when the view is destroyed.
 */
package com.bravivio.streamflix2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.adapter.AdapterMovieLinear;
import com.bravivio.streamflix2.databinding.FragmentFavouriteBinding;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFavourite extends Fragment {

    private FragmentFavouriteBinding binding;

    private RecyclerView recyclerView;
    public LinearLayout no_fav;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                           Bundle savedInstanceState) {
        binding = FragmentFavouriteBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initComponents();
    }

    private void initComponents() {
        recyclerView = binding.favouriteRv;
        no_fav = binding.noFavourite;

        // This is only the starting state; fetch switches the two views once it has read the saved
        // data.
        recyclerView.setVisibility(View.VISIBLE);
        no_fav.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, swapping in a new adapter on each resume does not animate, and
        // fixed size lets RecyclerView skip re-measuring itself when its contents change.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void fetch() {
        List<Movie> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray();

            // A null saved value leaves the array empty, so the loop runs zero times, items stays
            // empty and the placeholder is shown.
            if (new SharedPref(requireActivity()).getFav()!=null){
                array =new JSONArray(new SharedPref(requireActivity()).getFav());
            }

            for (int i = 0; i < array.length(); i++) {
                Movie data = new Movie();
                JSONObject object = array.getJSONObject(i);
                Tools.addData(data, object, items);
            }
            // Reverses the saved order, so entries A, B, C are listed as C, B, A.
            Collections.reverse(items);

            AdapterMovieLinear adapterCategory = new AdapterMovieLinear(items, requireActivity());
            recyclerView.setAdapter(adapterCategory);
            if (items.isEmpty()) {
                no_fav.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                no_fav.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloading here makes changes to the favourites that were made while this screen was hidden
     * show up when it returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
