/*
 * Hosts three child fragments (home, movies and TV) in one container and switches between them
 * with a three-tab bar. The children are added once through the child fragment manager and
 * afterwards are only hidden or shown. active tracks the visible child, so each switch hides it
 * and shows the chosen one.
 */
package com.bravivio.streamflix2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.databinding.FragmentMainBinding;
import com.google.android.material.tabs.TabLayout;

public class FragmentMain extends Fragment {
    FragmentMainBinding binding;
    /**
     * Child fragment manager, so the three children follow this fragment's lifecycle.
     */
    FragmentManager fm;
    /**
     * Fresh instances made with this object. On recreation, onViewCreated replaces them with the
     * ones the manager restored, since these new ones were never added.
     */
    Fragment fragment1 = new FragmentHome();
    Fragment fragment2 = new FragmentMovies();
    Fragment fragment3 = new FragmentTV();
    /**
     * The child currently shown; every tab switch hides this one first.
     */
    Fragment active = fragment1;
    View root_view;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentMainBinding.inflate(inflater, container, false);
        root_view = binding.getRoot();
        fm = getChildFragmentManager();
        return binding.getRoot();
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {


        // All three children share one container and stay added. Switching tabs only hides and
        // shows them, so each keeps its views and loaded state. Only fragment1 is left visible.
        // When the view is made again the manager still holds them: those are taken and shown
        // from fragment1 on, as the tabs below start there.
        if (fm.findFragmentByTag("1") == null) {
            // Each add is its own commit, queued in order: 3 and 2 are added hidden, and 1 is
            // added last and left visible.
            fm.beginTransaction().add(R.id.nav_main_fragment, fragment3, "3").hide(fragment3).commit();
            fm.beginTransaction().add(R.id.nav_main_fragment, fragment2, "2").hide(fragment2).commit();
            fm.beginTransaction().add(R.id.nav_main_fragment, fragment1, "1").commit();
        } else {
            fragment1 = fm.findFragmentByTag("1");
            fragment2 = fm.findFragmentByTag("2");
            fragment3 = fm.findFragmentByTag("3");
            active = fragment1;
            fm.beginTransaction().hide(fragment2).hide(fragment3).show(fragment1).commit();
        }


        TabLayout tabs = root_view.findViewById(R.id.main_tabs);
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // tab fires no transaction. Positions follow this order: 0 home, 1 movies, 2 TV.
        tabs.addTab(tabs.newTab().setText("For you"));
        tabs.addTab(tabs.newTab().setText("Movies"));
        tabs.addTab(tabs.newTab().setText("TV Shows"));


        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // Selecting the tab whose child is already active hides and then shows that
                    // same fragment, which leaves it visible.
                    fm.beginTransaction().hide(active).show(fragment1).commit();
                    active = fragment1;
                } else if (tab.getPosition() == 1) {
                    fm.beginTransaction().hide(active).show(fragment2).commit();
                    active = fragment2;
                } else if (tab.getPosition() == 2) {
                    fm.beginTransaction().hide(active).show(fragment3).commit();
                    active = fragment3;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting a tab does nothing, since its child is already shown.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


}
