/*
 * Lists the signed-in user's entries from the PremiumReports node of Firebase Realtime Database
 * and keeps them current. onCreateView inflates the binding and calls initComponents, which sets
 * up the list and adds a value listener on that node. Each change rebuilds the list from the whole
 * node, keeping only entries whose uid matches the current user's, then reverses it and toggles an
 * empty notice. onDestroyView removes the listener and drops the binding.
 */
package com.bravivio.streamflix2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.adapter.AdapterPremiumReports;
import com.bravivio.streamflix2.databinding.FragmentReportsBinding;
import com.bravivio.streamflix2.model.Report;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FragmentReports extends Fragment {

    private AdapterPremiumReports adapter;
    private DatabaseReference premiumRef;
    private ValueEventListener listener;
    /**
     * Set in onCreateView and nulled in onDestroyView. The listener tests it, so a change that
     * arrives with no view touches nothing.
     */
    private FragmentReportsBinding binding;
    public FragmentReports() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentReportsBinding.inflate(inflater, container, false);
        // Needs the binding assigned above, since initComponents reads binding.rvPrRp.
        initComponents();
        return binding.getRoot();
    }

    private void initComponents() {
        RecyclerView rv = binding.rvPrRp;
        premiumRef = FirebaseDatabase.getInstance().getReference("PremiumReports");

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setHasFixedSize(true);

        // This one list is given to the adapter and rebuilt by the listener before each
        // notifyDataSetChanged.
        final List<Report> listData = new ArrayList<>();
        adapter = new AdapterPremiumReports(listData);
        rv.setAdapter(adapter);

        listener = premiumRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Every change brings the full node, so the list is emptied and rebuilt instead of
                // appended to.
                listData.clear();

                for (DataSnapshot data : snapshot.getChildren()) {
                    Report model = data.getValue(Report.class);
                    if(Objects.equals(model.getUid(), FirebaseAuth.getInstance().getCurrentUser().getUid())){
                        listData.add(model);
                    }
                }
                // The empty notice shows whenever none are left.
                if(binding != null){
                    binding.noReports.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
                    // Reverses the order the children arrived in: kept entries A, B, C show as C,
                    // B, A.
                    Collections.reverse(listData);
                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener goes with the view; a new view adds its own.
        premiumRef.removeEventListener(listener);
        binding = null;
    }

}
