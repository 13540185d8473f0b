/*
 * Searches the stored catalog as the user types. Each text change lowercases the input and calls
 * search, which parses the JSON returned by Tools.getData again, keeps the entries whose
 * "moviename" contains the text, and installs a new AdapterMovieLinear over the matches. The
 * toolbar title is set empty, and its arrow acts as back.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.adapter.AdapterMovieLinear;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Lists the stored titles whose name contains the typed text, ignoring case. Empty text lists
 * nothing.
 */
public class ActivitySearch extends AppCompatActivity {

    /**
     * Kept as a field because each search call installs a new adapter on it.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_24dp);

        recyclerView = findViewById(R.id.search_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        EditText search = findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Locale.ROOT is used here and in search, so both sides fold case the same way
                // whatever the device language is.
                search(s.toString().toLowerCase(Locale.ROOT));
            }
        });
    }

    private void search(String text) {
        List<Movie> list = new ArrayList<>();
        // Empty text skips parsing, and the empty list installed below clears the earlier results.
        if (!text.isEmpty()) {
            // A JSONException stops the scan; the matches found before it are still shown.
            try {
                JSONArray array = new JSONArray(Tools.getData(this));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Example: typing "Man" becomes "man", which matches "Snowman" and "Manor
                    // House" but not "Mountain".
                    if (object.optString("moviename").toLowerCase(Locale.ROOT).contains(text)) {
                        Tools.addData(new Movie(), object, list);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new adapter is installed on every keystroke rather than updating the old one, so the
        // shown rows always equal the latest matches.
        recyclerView.setAdapter(new AdapterMovieLinear(list, this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
