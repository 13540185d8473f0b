/*
 * Shows a movie's cast as cards with a profile photo, the original name and the character played.
 * Rows are display only: the ViewHolder sets no click handlers, and binding copies three fields
 * from each Cast into its views.
 */
package com.bravivio.streamflix2.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.model.Cast;
import com.bravivio.streamflix2.utils.Tools;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.List;

public class AdapterMovieCast extends RecyclerView.Adapter<AdapterMovieCast.ViewHolder> {

    private final List<Cast> listData;
    private final Activity context;

    public AdapterMovieCast(List<Cast> listData, Activity context) {
        this.listData = listData;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_item_cast, viewGroup, false);
        // The ripple wrapper becomes the holder's itemView, and findViewById still finds the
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
        Cast model = listData.get(pos);

        // The profile path is appended directly after the fixed image URL prefix.
        Tools.loadImage(context, "https://image.tmdb.org/t/p/w342/" + model.getProfile_path(), holder.mv_poster_ch);

        holder.mv_name_on.setText(model.getOriginal_name());

        holder.mv_name_cn.setText(model.getCharacter());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public long getItemId(int pos) {
        // Ids equal positions; stable ids are not enabled here.
        return pos;
    }

    @Override
    public int getItemViewType(int position){
        // Each position gets its own view type, so onCreateViewHolder runs for each position and
        // holders are not shared between positions.
        return position;
    }

    /**
     * Caches the three view lookups once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView mv_name_on;
        public final TextView mv_name_cn;
        public final ImageView mv_poster_ch;

        public ViewHolder(View itemView) {
            super(itemView);

            mv_name_on = itemView.findViewById(R.id.movie_name_on);
            mv_name_cn = itemView.findViewById(R.id.movie_name_cn);
            mv_poster_ch = itemView.findViewById(R.id.movie_poster_ch);
        }
    }

}
