/*
 * Lists recently watched movies as banner tiles. A tap opens ActivityMovieDetail for that movie,
 * and a long press offers to remove it from the recent list. The recent list is kept in SharedPref
 * as a JSON array string. removeAt parses that string, removes matching entries as it scans, takes
 * the row out of the in-memory list, notifies the view and writes the array back. Taps are
 * debounced through a one-second timestamp shared by all rows, and each bind installs a new
 * ItemClickListener that captures that row's Movie.
 */
package com.bravivio.streamflix2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.activities.ActivityMovieDetail;
import com.bravivio.streamflix2.model.Movie;
import com.bravivio.streamflix2.utils.ItemClickListener;
import com.bravivio.streamflix2.utils.SharedPref;
import com.bravivio.streamflix2.utils.Tools;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AdapterMovieCW extends RecyclerView.Adapter<AdapterMovieCW.ViewHolder> {

    /**
     * Shared across rows: a tap on any tile within 1000 ms of the last accepted tap is ignored.
     */
    private long mLastClickTime = 0L;

    private final List<Movie> listData;
    /**
     * Used to start activities and as the context for the confirmation dialog builder.
     */
    private final Activity context;

    public AdapterMovieCW(List<Movie> listData, Activity context) {
        this.listData = listData;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_item_rc, viewGroup, false);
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

        // Hidden on every bind; nothing in this adapter ever shows it.
        holder.mv_progress.setVisibility(View.GONE);

        Tools.loadImage(context, "https://image.tmdb.org/t/p/w342/" + model.getMoviebanner(), holder.mv_banner_cw);

        // Renders as "Name (Year)".
        holder.mv_name_cw.setText(String.format("%s (%s)", model.getMoviename(), model.getMovieyear()));

        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // PREVENT MULTIPLE CLICKS
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();

                Intent i = new Intent(context, ActivityMovieDetail.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Tells the detail screen that it was opened from the recent list.
                i.putExtra("rec", true);

                // A season value of 0 counts as a movie and adds isMv. Any other value leaves the
                // extra unset.
                if (model.getRec_season() == 0)
                    i.putExtra("isMv", true);

                // putExtra accepts the Movie only because it is Serializable or Parcelable, and
                // the detail screen receives that serialized form.
                i.putExtra("movie", model);
                context.startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {
                Tools.vibratePhone(context);
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                alertDialogBuilder.setTitle("Remove Recent!");
                alertDialogBuilder
                        .setMessage("Do you want to remove this from recent?")
                        .setNegativeButton("Close", (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("Yes", (dialog, which) -> removeAt(position, model.getMoviekey()))
                        .setCancelable(false)
                        .show();
            }
        });
    }

    /**
     * Removes the movie from both the stored recent list and the displayed list. The stored and
     * displayed lists are matched by different means: the stored one by moviekey, the displayed
     * one by position.
     */
    private void removeAt(int pos, String moviekey) {
        // Starts empty, so when nothing is stored, "[]" is written back at the end.
        JSONArray jsonArray = new JSONArray();

        if (new SharedPref(context).getRec() != null) {
            try {
                jsonArray = new JSONArray(new SharedPref(context).getRec());

                for (int i = 0; i < jsonArray.length(); i++) {
                    // get returns an Object, and equals compares it with the key string.
                    if (jsonArray.getJSONObject(i).get("moviekey").equals(moviekey)) {
                        jsonArray.remove(i);
                    }
                }

            } catch (JSONException e) {
                // A parse failure is rethrown unchecked before listData is touched, so the
                // displayed list and the stored string stay unchanged.
                throw new RuntimeException(e);
            }
        }

        listData.remove(pos);
        notifyItemRemoved(pos);
        // Later rows are rebound so that each one's listener gets its new, shifted position.
        notifyItemRangeChanged(pos, listData.size());
        // The stored string is written only after the displayed list has been updated.
        new SharedPref(context).setRec(jsonArray.toString());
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

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final TextView mv_name_cw;
        public final ImageView mv_banner_cw;
        public final ProgressBar mv_progress;

        private ItemClickListener itemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            mv_name_cw = itemView.findViewById(R.id.movie_name_cw);
            mv_banner_cw = itemView.findViewById(R.id.movie_banner_cw);
            mv_progress = itemView.findViewById(R.id.cw_progress);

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
            // The position comes from getBindingAdapterPosition at click time; the long-press path
            // passes it on to removeAt.
            itemClickListener.onClick(v, getBindingAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            itemClickListener.onLongClick(v, getBindingAdapterPosition());
            return true;
        }
    }

}
