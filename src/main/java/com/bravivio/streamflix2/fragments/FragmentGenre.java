/*
 * Fills a vertical RecyclerView with a fixed list of 29 genres written in the code and hands that
 * list to AdapterGenre. Everything happens once in onViewCreated through initComponents, and
 * nothing is read from storage or the network. The list is not rebuilt on resume. The binding is
 * cleared in onDestroyView, so a recreated view builds the list again from scratch.
 */
package com.bravivio.streamflix2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.adapter.AdapterGenre;
import com.bravivio.streamflix2.databinding.FragmentGenreBinding;
import com.bravivio.streamflix2.model.Genre;

import java.util.ArrayList;
import java.util.List;

public class FragmentGenre extends Fragment {

    private FragmentGenreBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                           Bundle savedInstanceState) {
        binding = FragmentGenreBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initComponents();
    }

    /**
     * The order of the lines below is the order on screen, because nothing sorts the list. A new
     * genre appears exactly where its line is inserted, and since the list is local, each call
     * starts from an empty list.
     */
    private void initComponents() {
        RecyclerView recyclerView = binding.genreRv;
        List<Genre> items = new ArrayList<>();

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        // Nested scrolling is off, so the list does not pass its scrolling to an enclosing
        // scrolling parent; unlike a fixed-size list, no setHasFixedSize call is made here.
        recyclerView.setNestedScrollingEnabled(false);

        // Each entry pairs a name with a .jpg file name, and both go to Genre's constructor
        // exactly as written, so their spelling and case are what Genre receives.
        items.add(new Genre( "Action", "6iUNJZymJBMXXriQyFZfLAKnjO6.jpg"));
        items.add(new Genre( "Adult", "vg7Z65t59YYnua1Y6ZwCEzwlwd0.jpg"));
        items.add(new Genre( "Adventure", "iNzX5GbtXWyhnZo2cRxsB5z2NQg.jpg"));
        items.add(new Genre( "Anime", "6OTRuxpwUUGbmCX3MKP25dOmo59.jpg"));
        items.add(new Genre( "Animation", "vndouqEyQqpvvk0FwIlkfceblrh.jpg"));
        items.add(new Genre( "Comedy", "o0TYvii1gab1ThmGFegpF4iyDwf.jpg"));
        items.add(new Genre( "Crime", "sw7mordbZxgITU877yTpZCud90M.jpg"));
        items.add(new Genre( "Documentary", "oAr5bgf49vxga9etWoQpAeRMvhp.jpg"));
        items.add(new Genre( "Drama", "aZ1ZqJ4uO1RK5gU5jRsO4qG7rJo.jpg"));
        items.add(new Genre( "Family", "rj58WQ9ImI0mYDptXdM7euX1Wjt.jpg"));
        items.add(new Genre( "Fantasy", "3AFJLBHijyzfDDNakUrShp0LKB9.jpg"));
        items.add(new Genre( "French", "gvtGBiE4r2xCVp0qR0mbM85Doxp.jpg"));
        items.add(new Genre( "Hindi", "Ag11HhrGZQzArJ7Ve4lZbPquA5e.jpg"));
        items.add(new Genre( "History", "33pMXav77ICRnceEBLhL8lXTywv.jpg"));
        items.add(new Genre( "Horror", "4mfFtlGeInPrQVm1hpv7th02yjx.jpg"));
        items.add(new Genre( "Kids", "cwZT8GlyNbZa81NqCFtS5WJgo4d.jpg"));
        items.add(new Genre( "Korean", "fSfQ0BNKs9dcoVXWYUt12eGxtSc.jpg"));
        items.add(new Genre( "Music", "mnDvPokXpvsdPcWSjNRPhiiLOKu.jpg"));
        items.add(new Genre( "Mystery", "3CCfgSvtvN3HwVs5hbcC1NhOAzw.jpg"));
        items.add(new Genre( "Politics", "rGaqtYSIrns0cpob8PLbIsMVZAt.jpg"));
        items.add(new Genre( "Punjabi", "jBkutkfL3QIIIo1R19FUPVoF7pl.jpg"));
        items.add(new Genre( "Reality", "sgE2evtpaP5b9tavrgYCy2nKYLT.jpg"));
        items.add(new Genre( "Romance", "jjuDhXlAY7yHc50t8gEZWvlkoEn.jpg"));
        items.add(new Genre( "Sci-Fi", "hqzIuGbwAYMKljhoXwtFFfOrg1J.jpg"));
        items.add(new Genre( "Talk", "dzACE58PaJSG9oeYqoPreAyO1qs.jpg"));
        items.add(new Genre( "Thriller", "jDXOmBG97WOlT5iog0kxMBShDTN.jpg"));
        items.add(new Genre( "TV Movie", "2QEeiE3LpIL6rbySMsYyIAiBwZU.jpg"));
        items.add(new Genre( "War", "oMAhce30UvkgJwlzMwsuLaPJ5cG.jpg"));
        items.add(new Genre( "Western", "wEI3KXY92V6Jffb2KiZFbeYtQ1Z.jpg"));

        // getActivity is the context here; during onViewCreated the fragment is attached, so it
        // returns the hosting activity.
        AdapterGenre adapterGenre = new AdapterGenre(items, getActivity());
        recyclerView.setAdapter(adapterGenre);

    }


    /**
     * Clearing the binding lets go of the view hierarchy that the fragment would otherwise keep
     * after its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
