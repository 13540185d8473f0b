/*
 * Shows genres as image tiles that each open ActivityMovie for that genre name. Each row is
 * wrapped in a ripple layout when created. It loads its background from a fixed image URL prefix
 * joined with the genre's background value, and it gets a new ItemClickListener at bind time. The
 * ViewHolder forwards taps and long presses to that listener. A last-click timestamp shared by all
 * rows drops any tap that comes within one second of the previous accepted tap.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.activities.ActivityMovie;
import com.bravivio.streamflix2.model.Genre;
import com.bravivio.streamflix2.utils.ItemClickListener;
import com.bravivio.streamflix2.utils.Tools;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.List;

public class AdapterGenre extends RecyclerView.Adapter<AdapterGenre.ViewHolder> {

    /**
     * Shared by every row, so the one-second guard spans the whole list. Its zero start lets the
     * first tap through.
     */
    private long mLastClickTime = 0L;

    private final List<Genre> listData;
    private final Context context;

    public AdapterGenre(List<Genre> listData, Context context) {
        this.listData = listData;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.genre_item, viewGroup, false);
        // The ripple wrapper becomes the holder's itemView; findViewById still reaches the
        // inflated children inside it.
        return new ViewHolder(MaterialRippleLayout.on(view)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(Color.WHITE)
                .rippleHover(true)
                .create());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        Genre model = listData.get(pos);

        // The genre's background value is appended directly after the fixed URL prefix.
        Tools.loadImage(context, "https://image.tmdb.org/t/p/w780/" + model.getGenrebg(), holder.genre_bg);

        holder.genre_name.setText(model.getGenrename());

        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // PREVENT MULTIPLE CLICKS
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    // Example: an accepted tap at 5,000 ms followed by one at 5,600 ms gives 600,
                    // which is under 1000, so the second tap is ignored.
                    return;
                }

                // Only accepted taps update the timestamp, so the one-second window is measured
                // from the last tap that opened a screen.
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(context, ActivityMovie.class);
                intent.putExtra("genre_name", model.getGenrename());
                intent.putExtra("title", model.getGenrename());
                context.startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {
                // Long presses are not debounced; each one vibrates and shows the genre name as a
                // toast.
                Tools.vibratePhone(context);
                Tools.toast(model.getGenrename(), context);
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
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final ImageView genre_bg;
        public final TextView genre_name;

        private ItemClickListener itemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            genre_bg = itemView.findViewById(R.id.genre_bg);
            genre_name = itemView.findViewById(R.id.genre_title);

            itemView.setLongClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * itemClickListener stays null until onBindViewHolder sets it; onClick and onLongClick
         * call it without a null check.
         */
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
            // Returning true consumes the long press, so no ordinary click follows it.
            itemClickListener.onLongClick(v, getBindingAdapterPosition());
            return true;
        }
    }

}
