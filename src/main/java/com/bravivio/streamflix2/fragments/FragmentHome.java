/*
 * Builds the home screen: a featured banner, a recently watched row and many horizontal category
 * rows, with a "more" button on each row that opens a listing screen. onCreateView inflates the
 * layout and keeps its root. onViewCreated looks up every view, gives each row a horizontal
 * snapping layout and hides the content behind a progress bar. The content is filled from onResume
 * after a delay. The recent row loads on every resume, while the banner and the other rows load
 * only once per view, guarded by loaded, which onDestroyView clears. All click handlers share one
 * timestamp, so a tap anywhere is ignored within a second of the last accepted tap.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.activities.ActivityMovie;
import com.bravivio.streamflix2.activities.ActivityMovieDetail;
import com.bravivio.streamflix2.adapter.AdapterMovieCW;
import com.bravivio.streamflix2.databinding.FragmentHomeBinding;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.StartSnapHelper;
import com.bravivio.streamflix2.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment {
    /**
     * One horizontal list per home row. Each is assigned in initComponents and filled later, by
     * movies() or, for the recent row, by Recent().
     */
    private RecyclerView tnRecyclerView, naRecyclerView, tvRecyclerView, poRecyclerView,
            trRecyclerView, reRecyclerView, koreanRecyclerView, adultRecyclerView, hindiRecyclerview, punjabiRecyclerview,
           actionRecyclerView, crimeRecyclerView,  dramaRecyclerView,  sciRecyclerView, thrillerRecyclerView, romanceRecyclerView,
    animeRecyclerView;
    /**
     * Root of the inflated layout, set in onCreateView. Every view lookup in this class goes
     * through it, so initComponents and the loaders must run only after onCreateView.
     */
    private View root_view;
    private CardView banner;
    private FragmentHomeBinding binding;
    /**
     * True once the banner and category rows have been requested for the current view. onResume
     * checks it so those loads start once per view, while the recent row reloads each time.
     */
    private boolean loaded = false;
    private LinearLayout home;
    private ProgressBar progressBar;
    /**
     * Elapsed-realtime millis of the last accepted tap, shared by every click handler here.
     * Starting at 0 lets the first tap through once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToParent is false because the fragment framework attaches the returned root to
        // container itself. A view that already had a parent could not be added there again.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        root_view = binding.getRoot();
        return binding.getRoot();
    }

    /**
     * Runs after onCreateView, so root_view is already set when initComponents looks up views
     * through it.
     */
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        initComponents();
    }


    /**
     * Looks up every row, the banner and the content/progress pair, sets up the lists and wires
     * the "more" buttons. It only prepares views; no data is loaded here.
     */
    private void initComponents() {
        tnRecyclerView = root_view.findViewById(R.id.rv_trending);
        naRecyclerView = root_view.findViewById(R.id.rv_newarrival);
        tvRecyclerView = root_view.findViewById(R.id.rv_tv);
        poRecyclerView = root_view.findViewById(R.id.rv_popular);
        trRecyclerView = root_view.findViewById(R.id.rv_toprated);
        reRecyclerView = root_view.findViewById(R.id.rv_recent);
        koreanRecyclerView = root_view.findViewById(R.id.rv_korean);
        adultRecyclerView = root_view.findViewById(R.id.rv_adult);
        hindiRecyclerview = root_view.findViewById(R.id.rv_hindi);
        punjabiRecyclerview = root_view.findViewById(R.id.rv_punjabi);
        actionRecyclerView = root_view.findViewById(R.id.rv_action);
        crimeRecyclerView = root_view.findViewById(R.id.rv_crime);
        dramaRecyclerView = root_view.findViewById(R.id.rv_drama);
        sciRecyclerView = root_view.findViewById(R.id.rv_sci);
        thrillerRecyclerView = root_view.findViewById(R.id.rv_thriller);
        romanceRecyclerView = root_view.findViewById(R.id.rv_romance);
        animeRecyclerView = root_view.findViewById(R.id.rv_anime);
        banner = root_view.findViewById(R.id.home_banner);
        home = root_view.findViewById(R.id.home_content);
        progressBar = root_view.findViewById(R.id.shimmer_home);


        // The content stays hidden and the progress bar shows until movies() swaps them. If
        // onResume's delayed task never runs, the screen stays in this state.
        home.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);


        layoutManager(tnRecyclerView);
        layoutManager(naRecyclerView);
        layoutManager(tvRecyclerView);
        layoutManager(poRecyclerView);
        layoutManager(trRecyclerView);
        layoutManager(reRecyclerView);
        layoutManager(koreanRecyclerView);
        layoutManager(adultRecyclerView);
        layoutManager(hindiRecyclerview);
        layoutManager(punjabiRecyclerview);
        layoutManager(actionRecyclerView);
        layoutManager(crimeRecyclerView);
        layoutManager(dramaRecyclerView);
        layoutManager(sciRecyclerView);
        layoutManager(thrillerRecyclerView);
        layoutManager(romanceRecyclerView);
        layoutManager(animeRecyclerView);


        Tools.ripple(root_view.findViewById(R.id.more_tn));
        Tools.ripple(root_view.findViewById(R.id.more_na));
        Tools.ripple(root_view.findViewById(R.id.more_tv));
        Tools.ripple(root_view.findViewById(R.id.more_po));
        Tools.ripple(root_view.findViewById(R.id.more_tr));
        Tools.ripple(root_view.findViewById(R.id.more_korean));
        Tools.ripple(root_view.findViewById(R.id.more_adult));
        Tools.ripple(root_view.findViewById(R.id.more_hindi));
        Tools.ripple(root_view.findViewById(R.id.more_punjabi));
        Tools.ripple(root_view.findViewById(R.id.more_action));
        Tools.ripple(root_view.findViewById(R.id.more_crime));
        Tools.ripple(root_view.findViewById(R.id.more_drama));
        Tools.ripple(root_view.findViewById(R.id.more_sci));
        Tools.ripple(root_view.findViewById(R.id.more_thriller));
        Tools.ripple(root_view.findViewById(R.id.more_animation));
        Tools.ripple(root_view.findViewById(R.id.more_romance));
        Tools.ripple(banner);


        // Each handler below follows the same pattern: drop the tap if it lands under 1000 ms
        // after the last accepted one, record the time, then open ActivityMovie with a title and
        // one filter extra. For example, a tap accepted at 8000 ms and another at 8600 ms gives
        // 600 < 1000, so the second does nothing; a third at 9100 ms gives 1100 and opens. Because
        // mLastClickTime is shared, an accepted tap also blocks a different button or the banner.
        root_view.findViewById(R.id.more_tn).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Trending Now");
            // Sorted rows pass a "query" extra. The TV row passes the boolean "isTV" instead, and
            // the language and category rows pass "type", so ActivityMovie receives a different
            // key for each kind of list.
            intent.putExtra("query", "year");
            startActivity(intent);
        });
        root_view.findViewById(R.id.more_na).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "New Arrival");
            intent.putExtra("query", "new");
            startActivity(intent);
        });
        root_view.findViewById(R.id.more_tv).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Best TV-Shows");
            intent.putExtra("isTV", true);
            startActivity(intent);
        });
        root_view.findViewById(R.id.more_po).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Popular");
            intent.putExtra("query", "views");
            startActivity(intent);
        });
        root_view.findViewById(R.id.more_tr).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Top Rated");
            intent.putExtra("query", "rating");
            startActivity(intent);
        });
        root_view.findViewById(R.id.more_korean).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "K-Dramas & Movies");
            intent.putExtra("type", "Korean");
            startActivity(intent);
        });
        root_view.findViewById(R.id.more_adult).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Adult & Mature");
            intent.putExtra("type", "Adult");
            startActivity(intent);
        });
        root_view.findViewById(R.id.more_animation).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Anime");
            intent.putExtra("type", "Anime");
            startActivity(intent);
        });
        root_view.findViewById(R.id.more_hindi).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Hindi & Tamil");
            intent.putExtra("type", "Hindi");
            startActivity(intent);
        });
        root_view.findViewById(R.id.more_punjabi).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", "Punjabi Films");
            intent.putExtra("type", "Punjabi");
            startActivity(intent);
        });


        // Genre rows get the same debounced handler through genre_view, which sends "genre_name"
        // rather than "query" or "type".
        genre_view(root_view.findViewById(R.id.more_action), "Action & Adventure", "Action");
        genre_view(root_view.findViewById(R.id.more_crime), "Crime & Drama", "Crime");
        genre_view(root_view.findViewById(R.id.more_drama), "Drama & Fantasy", "Drama");
        genre_view(root_view.findViewById(R.id.more_sci), "Sci-fi & Mystery", "Sci-Fi");
        genre_view(root_view.findViewById(R.id.more_thriller), "Thriller & Horror", "Thriller");
        genre_view(root_view.findViewById(R.id.more_romance), "Romance & Music", "Romance");


    }

    /**
     * Attaches a debounced click handler that opens ActivityMovie for one genre. title and
     * genre_name are captured by the lambda, so each button keeps its own pair while sharing
     * mLastClickTime with every other handler.
     */
    private void genre_view(View view, String title, String genre_name) {
        view.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(getActivity(), ActivityMovie.class);
            intent.putExtra("title", title);
            intent.putExtra("genre_name", genre_name);
            startActivity(intent);
        });
    }


    /**
     * Gives a row a horizontal, non-reversed linear layout, and creates a fresh StartSnapHelper
     * for each list.
     */
    private void layoutManager(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Fixed size is off, so the list remeasures itself when its adapter's contents change.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        StartSnapHelper startSnapHelper = new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Fills the category rows in three timed batches on the main thread rather than all at once.
     * Counted from the call, the first five rows start at 100 ms. About 100 ms after that batch,
     * the content is revealed and the next six rows start (around 200 ms). The last five rows
     * follow 100 ms later (around 300 ms). Called from onResume's 500 ms task, the first rows
     * therefore start roughly 600 ms after resume. getActivity() is read when each batch runs, not
     * when movies() is called.
     */
    private void movies() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Tools.loadData("year", tnRecyclerView, getActivity(), false);
            Tools.loadData("new", naRecyclerView, getActivity(), false);
            // In the first batch the TV row passes true as the last argument, like every category
            // row, while the four sorted rows pass false.
            Tools.loadData("tv", tvRecyclerView, getActivity(), true);
            Tools.loadData("views", poRecyclerView, getActivity(), false);
            Tools.loadData("rating", trRecyclerView, getActivity(), false);
            // The reveal is driven by the timer alone. It waits for nothing from the loadData
            // calls, so rows may still be filling when the content appears.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                home.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

            }, 100);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Tools.loadData("Korean", koreanRecyclerView, getActivity(), true);
                Tools.loadData("Hindi", hindiRecyclerview, getActivity(), true);
                Tools.loadData("Anime", animeRecyclerView, getActivity(), true);
                Tools.loadData("Punjabi", punjabiRecyclerview, getActivity(), true);
                Tools.loadData("Adult", adultRecyclerView, getActivity(), true);
                Tools.loadData("Action", actionRecyclerView, getActivity(), true);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Tools.loadData("Crime", crimeRecyclerView, getActivity(), true);
                    Tools.loadData("Drama", dramaRecyclerView, getActivity(), true);
                    Tools.loadData("Sci-Fi", sciRecyclerView, getActivity(), true);
                    Tools.loadData("Thriller", thrillerRecyclerView, getActivity(), true);
                    Tools.loadData("Romance", romanceRecyclerView, getActivity(), true);
                }, 100);
            }, 100);
            
            
        }, 100);
    }


    /**
     * Fills the featured banner from the JSON array text returned by Tools.getData. It picks the
     * entry whose moviekey equals the key stored in SharedPref, then binds the text, image and
     * rating, and makes the card open ActivityMovieDetail with that Movie.
     */
    private void loadBanner() {
        ImageView bannImg = root_view.findViewById(R.id.home_banner_img);
        TextView bannTitle = root_view.findViewById(R.id.home_banner_title);
        TextView bannInfo = root_view.findViewById(R.id.home_banner_info);
        TextView bannDur = root_view.findViewById(R.id.home_banner_dur);
        TextView bannYear = root_view.findViewById(R.id.home_banner_year);
        RatingBar ratingBar = root_view.findViewById(R.id.home_banner_rating);


        try {
            // A parse error here, or on any element, jumps to the catch. None of the views below
            // are then bound, and the banner gets no click listener, so it keeps whatever the
            // layout shows.
            JSONArray jsonArray = new JSONArray(Tools.getData(getActivity()));
            Movie bannerMovie = new Movie();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // The key is compared on every element. If several elements match, the last one
                // wins. If none matches, bannerMovie keeps its defaults and the banner is still
                // bound and clickable with them.
                if (object.optString("moviekey").equals(new SharedPref(getActivity()).getBanner())) {
                    bannerMovie.setMoviebanner(object.optString("moviebanner"));
                    bannerMovie.setMoviedesc(object.optString("moviedesc"));
                    bannerMovie.setMovieduration(object.optString("movieduration"));
                    bannerMovie.setMovieimdb(object.optString("movieimdb"));
                    bannerMovie.setMovieinfo(object.optString("movieinfo"));
                    bannerMovie.setMovielink(object.optString("movielink"));
                    bannerMovie.setMoviekey(object.optString("moviekey"));
                    bannerMovie.setMoviename(object.optString("moviename"));
                    bannerMovie.setMovieposter(object.optString("movieposter"));
                    bannerMovie.setMovietrailer(object.optString("movietrailer"));
                    bannerMovie.setMovieyear(object.optString("movieyear"));
                    // optLong gives 0 when movierating is absent or not numeric, so such an entry
                    // shows an empty rating bar.
                    bannerMovie.setMovierating(object.optLong("movierating"));

                }


            }
            Tools.loadImage(getContext(), "https://image.tmdb.org/t/p/w780/" + bannerMovie.getMoviebanner(), bannImg);
            bannTitle.setText(bannerMovie.getMoviename());
            bannInfo.setText(bannerMovie.getMovieinfo());
            bannDur.setText(bannerMovie.getMovieduration());
            bannYear.setText(bannerMovie.getMovieyear());
            ratingBar.setRating(bannerMovie.getMovierating());
            // bannerMovie is captured by the handler and put whole into the intent, so the detail
            // screen receives every field set in the loop above. The same one-second guard applies
            // here.
            banner.setOnClickListener(view -> {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        Intent intent = new Intent(getActivity(), ActivityMovieDetail.class);
                        intent.putExtra("movie", bannerMovie);
                        startActivity(intent);

                    }
            );

        } catch (JSONException e) {
            // The exception is caught here, so onResume still goes on to movies(); the error is
            // only printed.
            e.printStackTrace();
        }


    }


    /**
     * Rebuilds the recently watched row from the JSON array stored in SharedPref, keeping per-item
     * progress: playback position, episode and season. It runs on every resume, so changes made on
     * other screens show up when the user returns. A null stored value skips everything, leaving
     * the row and its header as they were.
     */
    private void Recent() {
        List<Movie> movieList = new ArrayList<>();
        try {
            if (new SharedPref(requireActivity()).getRec() != null) {
                JSONArray jsonArray = new JSONArray(new SharedPref(requireActivity()).getRec());
                for (int i = 0; i < jsonArray.length(); i++) {
                    Movie movie = new Movie();
                    JSONObject object = jsonArray.getJSONObject(i);

                    movie.setMoviebanner(object.optString("moviebanner"));
                    movie.setMoviedesc(object.optString("moviedesc"));
                    movie.setMovieduration(object.optString("movieduration"));
                    movie.setMovieimdb(object.optString("movieimdb"));
                    movie.setMovieinfo(object.optString("movieinfo"));
                    movie.setMovielink(object.optString("movielink"));
                    movie.setMoviekey(object.optString("moviekey"));
                    movie.setMoviename(object.optString("moviename"));
                    movie.setMovieposter(object.optString("movieposter"));
                    movie.setMovietrailer(object.optString("movietrailer"));
                    movie.setMovieyear(object.optString("movieyear"));
                    movie.setMovierating(object.optLong("movierating"));
                    // Missing progress fields read as 0 through optLong and optInt rather than
                    // failing.
                    movie.setMoviecurrentpostion(object.optLong("moviecurrentpostion"));
                    movie.setRec_ep(object.optInt("rec_ep"));
                    movie.setRec_season(object.optInt("rec_season"));

                    movieList.add(movie);

                }
                // Reversed so the last stored entry is shown first; for example, a stored [A, B,
                // C] appears as C, B, A.
                Collections.reverse(movieList);
                // A new adapter is set each time rather than updating the old one, so the list
                // always matches the latest stored array.
                AdapterMovieCW adapter = new AdapterMovieCW(movieList, getActivity());
                reRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // An empty stored array hides both the header and the list. A non-empty one shows
                // them again, undoing a hide from an earlier resume.
                if (movieList.isEmpty()) {
                    root_view.findViewById(R.id.more_rc).setVisibility(View.GONE);
                    root_view.findViewById(R.id.rv_recent).setVisibility(View.GONE);
                } else {
                    root_view.findViewById(R.id.more_rc).setVisibility(View.VISIBLE);
                    root_view.findViewById(R.id.rv_recent).setVisibility(View.VISIBLE);
                }

            }


        } catch (JSONException e) {
            // A malformed array or element lands here before setAdapter runs, so the previous
            // adapter, if any, stays in place.
            e.printStackTrace();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything waits 500 ms after resume, and runs only if the fragment is still added by
        // then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // loaded is set right after the loads are started, not when they finish, so a quick
            // pause and resume does not start them a second time.
            if (getActivity() != null && isAdded()) {
                Recent();
                if (!loaded) {
                    loadBanner();
                    movies();
                    loaded = true;
                }
            }
        },500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view. A new one is inflated if the view is recreated,
        // and its rows and banner load again.
        binding = null;
        loaded = false;
    }


}
