/*
 * Shows a list of Report records as rows wrapped in a white ripple: name, year, status, a
 * formatted date, remarks, error text and type. onCreateViewHolder builds the row, and
 * onBindViewHolder only fills text and turns the status card green for approved reports. The
 * ViewHolder registers itself for taps and long presses on the row. It forwards them only if a
 * caller has set an ItemClickListener, and this adapter never sets one itself.
 */
package com.bravivio.streamflix2.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.model.Report;
import com.bravivio.streamflix2.utils.ItemClickListener;
import com.bravivio.streamflix2.utils.Tools;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.List;

public class AdapterPremiumReports extends RecyclerView.Adapter<AdapterPremiumReports.ViewHolder> {

    /**
     * Held by reference. Size and items are read from it directly, so changes need a matching
     * notify call.
     */
    private final List<Report> listData;

    public AdapterPremiumReports(List<Report> listData) {
        this.listData = listData;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and shift when earlier items are inserted or removed.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with the parent for layout parameters but not attached. RecyclerView attaches
        // the row itself.
        View v = layoutInflater.inflate(R.layout.item_report, parent, false);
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
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // set the data in items
        final Report model = listData.get(i);
        viewHolder.rp_name.setText(model.getName());
        viewHolder.rp_year.setText(model.getYear());
        viewHolder.rp_status.setText(model.getStatus());
        // This is an exact, case-sensitive match. Any other status, "Approved" included, keeps the
        // layout's card colour, and a null status throws NullPointerException.
        if (model.getStatus().equals("approved")) {
            viewHolder.rp_status_card.setCardBackgroundColor(Color.parseColor("#0BDA51"));
        }
        // The stored time is passed through Tools.getDate instead of being shown raw.
        viewHolder.rp_time.setText(Tools.getDate(model.getTime()));
        viewHolder.rp_remarks.setText(model.getRemarks());
        viewHolder.rp_error.setText(model.getError());
        viewHolder.rp_type.setText(model.getType());
    }

    @Override
    public int getItemCount() {
        return listData.size();            // return the size of list
    }

    // Holder Class
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ItemClickListener itemClickListener;
        public final TextView rp_name;
        public final TextView rp_status;
        public final TextView rp_time;
        public final TextView rp_type;
        public final TextView rp_year;
        public final TextView rp_remarks;
        public final TextView rp_error;
        public final CardView rp_status_card;

        /**
         * Finds each view inside the ripple wrapper and makes the holder the row's tap and
         * long-press handler. The rp_time field reads the view with id rp_date.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rp_name = itemView.findViewById(R.id.rp_name);
            rp_status = itemView.findViewById(R.id.rp_status);
            rp_time = itemView.findViewById(R.id.rp_date);
            rp_type = itemView.findViewById(R.id.rp_type);
            rp_year = itemView.findViewById(R.id.rp_year);
            rp_remarks = itemView.findViewById(R.id.rp_remarks);
            rp_error = itemView.findViewById(R.id.rp_error);
            rp_status_card = itemView.findViewById(R.id.rp_status_card);

            itemView.setLongClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Replaces any earlier listener. Passing null turns forwarding off again.
         */
        public void setItemClickListener(ItemClickListener ic) {
            this.itemClickListener = ic;
        }

        // The lists set no listener on their cards, so a tap or long press then does nothing.
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) this.itemClickListener.onClick(v, getBindingAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemClickListener != null) itemClickListener.onLongClick(v, getBindingAdapterPosition());
            // The long press is consumed even with no listener, so it never also fires onClick.
            return true;
        }
    }
}
