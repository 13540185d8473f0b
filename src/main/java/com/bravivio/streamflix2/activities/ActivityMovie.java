/*
 * Builds a grid of catalog titles from the JSON text returned by Tools.getData, filtered and
 * ordered by intent extras. load parses each entry, drops those that fail the TV or genre/type
 * test, and hands the rest to Tools.addData to fill the list. The list is sorted by year, newest
 * first, then optionally sorted again by key, view count or rating according to the "query" extra.
 * The column count follows the screen width.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.adapter.AdapterMovieGrid;
import com.bravivio.streamflix2.databinding.IncludeRvGrBinding;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Grid of every stored title that matches the extras: "genre_name" or "type" (matched as in
 * Tools.loadData's check branch), "isTV", or "query" (an order over the whole catalog).
 */
public class ActivityMovie extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_24dp);

        RecyclerView recyclerView = IncludeRvGrBinding.bind(findViewById(R.id.rv_movie)).getRoot();
        // Example: a 360dp screen gives 2.4, rounded to 2; 800dp gives 5.33, so 5; 200dp rounds to
        // 1, and the max lifts it to 2.
        int col = Math.max(2, Math.round(getResources().getConfiguration().screenWidthDp / 150f));
        recyclerView.setLayoutManager(new GridLayoutManager(this, col));
        recyclerView.setAdapter(new AdapterMovieGrid(load(), this));
    }

    private List<Movie> load() {
        String filter = getIntent().getStringExtra("genre_name");
        // "genre_name" wins: "type" is read only when "genre_name" is absent.
        if (filter == null) filter = getIntent().getStringExtra("type");
        // Only a true extra filters; the default false lets every entry through, and an entry
        // missing "isTV" counts as false.
        boolean isTV = getIntent().getBooleanExtra("isTV", false);
        String query = getIntent().getStringExtra("query");
        List<Movie> list = new ArrayList<>();
        // A JSONException ends the loop, keeping the entries gathered so far; they are still
        // sorted and shown.
        try {
            JSONArray array = new JSONArray(Tools.getData(this));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (isTV && !object.optBoolean("isTV")) continue;
                if (filter != null && !matches(object, filter)) continue;
                Movie movie = new Movie();
                // optInt gives 0 when "movieviews" is missing.
                movie.movieviews = object.optInt("movieviews");
                Tools.addData(movie, object, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Newest year first unless the query asks for another order.
        Collections.sort(list, (o1, o2) -> o2.getMovieyear().compareToIgnoreCase(o1.getMovieyear()));
        if ("new".equals(query)) {
            // The key ends with the time the title was added.
            Collections.sort(list, (o1, o2) -> o2.getMoviekey().compareTo(o1.getMoviekey()));
        } else if ("views".equals(query) || "movieviews".equals(query)) {
            // The arguments are swapped so the highest view count comes first; titles with equal
            // counts stay in year order.
            Collections.sort(list, (o1, o2) -> Integer.compare(o2.getMovieviews(), o1.getMovieviews()));
        } else if ("rating".equals(query) || "movierating".equals(query)) {
            // Highest rating first; equal ratings keep the year order.
            Collections.sort(list, (o1, o2) -> Float.compare(o2.getMovierating(), o1.getMovierating()));
        }
        return list;
    }

    /**
     * Same rule as Tools.loadData with check set: these types match movietype, anything else is a
     * genre found in movieinfo.
     */
    private static boolean matches(JSONObject object, String type) {
        // type is never null here, since load calls this only after its null check; a switch on a
        // null String would throw.
        switch (type) {
            case "Korean":
            case "Adult":
            case "Anime":
            case "Hindi":
            case "Punjabi":
                // Example: "Anime" matches only an exact movietype of "Anime", while "Action"
                // matches any movieinfo containing that text, case-sensitive.
                return object.optString("movietype").equals(type);
            default:
                return object.optString("movieinfo").contains(type);
        }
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
