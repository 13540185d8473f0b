/*
 * Shows a list of Movie records as rows, each wrapped in a white ripple, with poster, name, info,
 * duration, year, description and star rating. onCreateViewHolder builds a row and its ViewHolder,
 * which hands taps and long presses to whatever ItemClickListener onBindViewHolder last set.
 * Binding also reads the movie key and the new-season value as Unix seconds to decide on a badge.
 * A tap opens ActivityMovieDetail with the bound Movie. A long press vibrates. One last-click time
 * is shared by all rows, so taps on any rows less than a second apart count once.
 */
package com.bravivio.streamflix2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.activities.ActivityMovieDetail;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.ItemClickListener;
import com.bravivio.streamflix2.utils.Tools;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.List;

public class AdapterMovieLinear extends RecyclerView.Adapter<AdapterMovieLinear.ViewHolder> {

    /**
     * Held by reference rather than copied. getItemCount and onBindViewHolder read it live, so
     * callers that change it must notify the adapter.
     */
    private final List<Movie> listData;
    /**
     * Used to load posters, vibrate and start the detail screen. The detail intent sets
     * FLAG_ACTIVITY_NEW_TASK, so this need not be an Activity.
     */
    private final Context context;
    /**
     * SystemClock.elapsedRealtime() of the last accepted tap on any row. Starting at 0 lets the
     * first tap through.
     */
    private long mLastClickTime = 0;

    public AdapterMovieLinear(List<Movie> listMovie, Context context) {
        this.listData = listMovie;
        this.context = context;
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a row's holder for that same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when items are inserted or removed before it.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.movie_item_ln, parent, false);
        // wrap the item in a ripple layout
        MaterialRippleLayout rippleLayout = MaterialRippleLayout.on(v)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(Color.WHITE)
                .rippleHover(true)
                .create();
        return new ViewHolder(rippleLayout); // pass the view to View Holder
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // set the data in items
        final Movie model = listData.get(i);
        // The poster field is appended to the fixed w342 TMDB image base and passed to
        // Tools.loadImage.
        Tools.loadImage(context, "https://image.tmdb.org/t/p/w342/" + model.getMovieposter(), viewHolder.mv_poster_ln);
        viewHolder.mv_name_ln.setText(model.getMoviename());
        viewHolder.mv_info_ln.setText(model.getMovieinfo());
        viewHolder.mv_duration_ln.setText(model.getMovieduration());
        viewHolder.mv_year_ln.setText(model.getMovieyear());
        viewHolder.mv_desc_ln.setText(model.getMoviedesc());
        viewHolder.mv_rating_ln.setRating(model.getMovierating()); //set rating

        // Badges apply only to a non-empty key. From index 9 on, the key must be a decimal count
        // of seconds since the epoch. Otherwise parseLong throws NumberFormatException, and a key
        // of 1 to 8 characters makes substring throw.
        if (model.getMoviekey().length() > 0) {
            long time = Long.parseLong(model.getMoviekey().substring(9)); // get time of add
            if (!model.getNewseason().equals("")) {
                long seasonTime = Long.parseLong(model.getNewseason()); // get season latest time
                // (-1) * 6 * 24 * 3600 is -518400, so the limit is seasonTime + 518400 s (six
                // days). A season time of 1,000,000 shows the badge until now passes 1,518,400.
                if ((System.currentTimeMillis() / 1000L) <= (seasonTime - (-1) * 6 * 24 * 3600)) { //check for new season
                    viewHolder.mv_rc_ln.setVisibility(View.VISIBLE);
                    viewHolder.mv_rc_ln.setText("New Season");
                }
            }
            // This test runs after the season test. A movie added within 7 days (time + 604800 s)
            // therefore shows "Recently Added", even when a new season also qualifies.
            if ((System.currentTimeMillis() / 1000L) <= (time + (1) * 7 * 24 * 3600)) { // check for recently added
                viewHolder.mv_rc_ln.setVisibility(View.VISIBLE);
                viewHolder.mv_rc_ln.setText("Recently Added");
            }
        }

        // A new listener is set on every bind and replaces the one from the holder's earlier bind.
        // A tap always acts on the Movie captured here and ignores the position argument.
        viewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // prevent multiple click
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // Only accepted taps are recorded, so a burst is timed from its first tap. Taps
                // 600 ms and 1200 ms after an accepted one give: the first dropped, the second
                // accepted, since 1200 ≥ 1000.
                mLastClickTime = SystemClock.elapsedRealtime();

                // clicked item code here
                Intent i = new Intent(context, ActivityMovieDetail.class);
                // startActivity needs this flag when context is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("movie", model);
                context.startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {
                // The holder returns true for a long press, so no tap follows the vibration.
                Tools.vibratePhone(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    // Holder Class
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final TextView mv_name_ln;
        public final TextView mv_info_ln;
        public final TextView mv_year_ln;
        public final TextView mv_duration_ln;
        public final TextView mv_desc_ln;
        public final RatingBar mv_rating_ln;
        public final ImageView mv_poster_ln;
        public final TextView mv_rc_ln;

        private ItemClickListener itemClickListener;

        /**
         * The view passed in is the ripple wrapper. findViewById searches its descendants for the
         * inflated row's views. The holder then handles taps and long presses on the whole row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mv_name_ln = itemView.findViewById(R.id.movie_name_ln);
            mv_info_ln = itemView.findViewById(R.id.movie_info_ln);
            mv_year_ln = itemView.findViewById(R.id.movie_year_ln);
            mv_duration_ln = itemView.findViewById(R.id.movie_duration_ln);
            mv_desc_ln = itemView.findViewById(R.id.movie_descrption_ln);
            mv_rating_ln = itemView.findViewById(R.id.movie_rating_ln);
            mv_poster_ln = itemView.findViewById(R.id.movie_poster_ln);
            mv_rc_ln = itemView.findViewById(R.id.mv_rc_ln);

            itemView.setLongClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // There is no null check: onBindViewHolder sets the listener before the row is shown.
            // The position can be RecyclerView.NO_POSITION during removal, but the listener set in
            // this adapter ignores it.
            itemClickListener.onClick(view, getBindingAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onLongClick(view, getBindingAdapterPosition());
            return true;
        }
    }
}
