/*
 * Shows movies as poster cards in a grid, each with a name, an info line, a rating and an optional
 * badge. During binding, the part of moviekey after its first nine characters is read as an added
 * time in seconds, and a non-empty newseason value is read as a season time in seconds. Each is
 * compared with the current time to decide on a "New Season" or "Recently Added" badge. A
 * debounced tap opens ActivityMovieDetail. A long press opens a bottom sheet with fuller details,
 * a trailer button, a share action and a button to the detail screen.
 */
package com.bravivio.streamflix2.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.activities.ActivityMovieDetail;
import com.bravivio.streamflix2.activities.ActivityTrailer;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.ItemClickListener;
import com.bravivio.streamflix2.utils.Tools;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class AdapterMovieGrid extends RecyclerView.Adapter<AdapterMovieGrid.ViewHolder> {

    /**
     * Shared by all rows: any tap within 1000 ms of the last accepted tap is ignored.
     */
    private long mLastClickTime = 0L;

    private final List<Movie> listData;
    private final Activity context;

    public AdapterMovieGrid(List<Movie> listData, Activity context) {
        this.listData = listData;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_item_gr, viewGroup, false);
        return new ViewHolder(MaterialRippleLayout.on(view)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(Color.WHITE)
                .rippleHover(true)
                .create());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        Movie model = listData.get(pos);

        Tools.loadImage(context, "https://image.tmdb.org/t/p/w342/" + model.getMovieposter(), holder.mv_poster_gr);

        holder.mv_name_gr.setText(model.getMoviename());

        holder.mv_info_gr.setText(model.getMovieinfo());

        holder.mv_rating_gr.setRating(model.getMovierating());

        // Any non-empty key must be longer than nine characters with only digits after them, or
        // the parse throws and binding fails.
        if (model.getMoviekey().length() > 0) {
            // the key holds the added time in seconds after its 9-character prefix
            long dateMv = Long.parseLong(model.getMoviekey().substring(9));

            // An empty newseason means there is no new season; equals is called on it directly, so
            // the value must not be null.
            if (!model.getNewseason().equals("")) {
                long newSeason = Long.parseLong(model.getNewseason());
                // 518,400 seconds is six days. With newSeason at 1,700,000,000, the badge shows
                // until the clock passes 1,700,518,400.
                if (System.currentTimeMillis() / 1000L <= newSeason + 518400L) {
                    holder.mv_rc_gr.setVisibility(View.VISIBLE);
                    holder.mv_rc_gr.setText("New Season");
                }
            }

            // badge stays for one week after the movie was added
            if (System.currentTimeMillis() / 1000L <= dateMv + 604800) {
                holder.mv_rc_gr.setVisibility(View.VISIBLE);
                holder.mv_rc_gr.setText("Recently Added");
            }
        }

        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // PREVENT MULTIPLE CLICKS
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }

                // Only accepted taps move the timestamp, so the one-second window runs from the
                // last tap that opened the detail screen.
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent i = new Intent(context, ActivityMovieDetail.class);
                i.putExtra("movie", model);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                @SuppressLint("InflateParams")
                View view_bottom = inflater.inflate(R.layout.bottom_sheet_main, null);

                // A new sheet and a new view are built on every long press; nothing is cached
                // between presses.
                BottomSheetDialog dialog_bs = new BottomSheetDialog(context);

                ImageView p_bs = view_bottom.findViewById(R.id.movie_poster_bs);
                RatingBar r_bs = view_bottom.findViewById(R.id.movie_rating_bn);
                TextView n_bs = view_bottom.findViewById(R.id.movie_name_bs);
                TextView i_bs = view_bottom.findViewById(R.id.movie_info_bs);
                TextView y_bs = view_bottom.findViewById(R.id.movie_year_bs);
                TextView d_bs = view_bottom.findViewById(R.id.movie_duration_bs);
                TextView desc = view_bottom.findViewById(R.id.movie_descrption_bs);

                Tools.loadImage(context, "https://image.tmdb.org/t/p/w342/" + model.getMovieposter(), p_bs);
                n_bs.setText(model.getMoviename());
                i_bs.setText(model.getMovieinfo());
                y_bs.setText(model.getMovieyear());
                d_bs.setText(model.getMovieduration());
                desc.setText(model.getMoviedesc());
                r_bs.setRating(model.getMovierating());

                view_bottom.findViewById(R.id.play_btn_bs).setOnClickListener(v -> {
                    // The trailer id goes to ActivityTrailer as "tid", and the sheet closes once
                    // the activity is started.
                    Intent i = new Intent(context, ActivityTrailer.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("tid", model.getMovietrailer());
                    context.startActivity(i);
                    dialog_bs.dismiss();
                });

                view_bottom.findViewById(R.id.bs_share).setOnClickListener(v -> {
                    // The share text reuses the key part after the first nine characters, the same
                    // part that binding parses as the added time.
                    String s = "Watch "
                            + model.getMoviename()
                            + " (" + model.getMovieyear() + ")"
                            + " In Full HD Now On Streamflix." +
                            " Checkout Now https://movies.example/title/" + model.getMoviekey().substring(9);
                    Tools.methodShare(context, s);
                });

                // The sheet is shown before the home_more listener is attached. This still works
                // because both steps run on the UI thread before any touch on the sheet can be
                // handled.
                Tools.vibratePhone(context);
                dialog_bs.setContentView(view_bottom);
                dialog_bs.show();

                view_bottom.findViewById(R.id.home_more).setOnClickListener(v -> {
                    Intent i = new Intent(context, ActivityMovieDetail.class);
                    i.putExtra("movie", model);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    dialog_bs.dismiss();
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int position){
        // Each position gets its own view type, so holders are never reused between different
        // positions.
        return position;
    }

    /**
     * Holds the card's views and forwards taps and long presses to the listener set at bind time;
     * that listener is null until the first bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final TextView mv_name_gr;
        public final TextView mv_info_gr;
        public final RatingBar mv_rating_gr;
        public final ImageView mv_poster_gr;
        public final TextView mv_rc_gr;

        private ItemClickListener itemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            mv_name_gr = itemView.findViewById(R.id.movie_name_gr);
            mv_info_gr = itemView.findViewById(R.id.movie_info_gr);
            mv_rating_gr = itemView.findViewById(R.id.movie_rating_gr);
            mv_poster_gr = itemView.findViewById(R.id.movie_poster_gr);
            mv_rc_gr = itemView.findViewById(R.id.mv_rc_gr);

            itemView.setLongClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setItemClickListener(ItemClickListener ic)
        {
            this.itemClickListener = ic;
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onClick(v, getBindingAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            itemClickListener.onLongClick(v, getBindingAdapterPosition());
            // Consuming the long press stops an ordinary click from also opening the detail
            // screen.
            return true;
        }
    }

}
