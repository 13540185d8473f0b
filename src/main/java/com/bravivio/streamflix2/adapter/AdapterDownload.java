/*
 * Shows download entries in a RecyclerView, one row per DownloadItem, and hands play and delete
 * taps back to the owner through two callback interfaces. onBindViewHolder reads each item's
 * status, sizes, progress and speed, formats them with formatSize and formatSpeed, and chooses
 * whether the progress bar and play button are visible. The list is held by reference, so the
 * owner changes it and notifies the adapter itself. Stable ids come from each item's getId.
 */
package com.bravivio.streamflix2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.downloader.DownloadItem;

import java.util.List;

public class AdapterDownload extends RecyclerView.Adapter<AdapterDownload.ViewHolder> {

    private final Context context;
    /**
     * Held by reference; getItemCount, getItemId and binding all read whatever the list holds at
     * that moment.
     */
    private final List<DownloadItem> downloadList;
    /**
     * Either listener may be null; the click lambdas check before calling.
     */
    private final PlayClickListener playListener;
    private final DeleteClickListener deleteListener;

    /**
     * Called only when the item has a non-null local path.
     */
    public interface PlayClickListener {
        void onPlayClick(String localPath, String title);
    }

    /**
     * Receives the whole item; the adapter does not remove it from its list itself.
     */
    public interface DeleteClickListener {
        void onDeleteClick(DownloadItem item);
    }

    public AdapterDownload(Context context, List<DownloadItem> downloadList,
                           PlayClickListener playListener, DeleteClickListener deleteListener) {
        this.context = context;
        this.downloadList = downloadList;
        this.playListener = playListener;
        this.deleteListener = deleteListener;
        // Ids come from getItemId, so each DownloadItem id should be unique in the list for
        // RecyclerView to match rows across updates.
        setHasStableIds(true);
    }

    /**
     * Whole megabytes in base 1024, rounded by "%.0f": 5,767,168 bytes is 5.5 MB and prints "6
     * MB". Zero or negative prints "0 MB".
     */
    private String formatSize(long bytes) {
        if (bytes <= 0) return "0 MB";
        double mb = bytes / (1024.0 * 1024.0);
        return String.format("%.0f MB", mb);
    }

    /**
     * Returns an empty string for zero or negative rates. From 1,048,576 bytes/s upward it shows
     * one decimal of MB/s (1,572,864 gives "1.5 MB/s"); below that it shows whole KB/s (512,000
     * gives "500 KB/s").
     */
    private String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond <= 0) return "";
        if (bytesPerSecond >= 1024 * 1024) {
            double mbps = bytesPerSecond / (1024.0 * 1024.0);
            return String.format("%.1f MB/s", mbps);
        } else {
            double kbps = bytesPerSecond / 1024.0;
            return String.format("%.0f KB/s", kbps);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.download_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DownloadItem item = downloadList.get(position);

        holder.tvTitle.setText(item.getTitle());

        // Built for every status but used only in the DOWNLOADING case.
        String sizeText = formatSize(item.getDownloadedSize()) + " / " + formatSize(item.getTotalSize());
        String progressText = " (" + item.getProgress() + "%)";
        String speedText = "";
        // The speed suffix is added only while downloading with a positive speed.
        if (item.getStatus() == DownloadItem.Status.DOWNLOADING && item.getSpeed() > 0) {
            speedText = " • " + formatSpeed(item.getSpeed());
        }

        // Both views are reset to hidden first because holders are recycled; otherwise a row that
        // showed a COMPLETED item could keep its play button when rebound to a queued one.
        holder.btnPlay.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

        switch (item.getStatus()) {
            case QUEUED:
                holder.tvStatus.setText("Queued");
                holder.tvStatus.setTextColor(0xFF64748B);
                break;
            case DOWNLOADING:
                holder.tvStatus.setText(sizeText + progressText + speedText);
                holder.tvStatus.setTextColor(0xFF22D3EE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(item.getProgress());
                break;
            case COMPLETED:
                holder.tvStatus.setText(formatSize(item.getTotalSize()));
                holder.tvStatus.setTextColor(0xFF22D3EE);
                holder.btnPlay.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                holder.tvStatus.setText("Failed");
                holder.tvStatus.setTextColor(0xFFEF4444);
                break;
        }

        holder.tvDuration.setText(item.getDuration() != null ?
                "Duration: " + item.getDuration() : "Duration: Unknown");

        // Listeners are set again on every bind so that they capture the current item, not the one
        // the holder showed before.
        holder.btnPlay.setOnClickListener(v -> {
            if (playListener != null && item.getLocalPath() != null) {
                playListener.onPlayClick(item.getLocalPath(), item.getTitle());
            }
        });

        holder.btnDelete.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onDeleteClick(item);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return downloadList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return downloadList.size();
    }

    /**
     * Looks up the row's views once per inflated layout so that binding does no further
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvStatus, tvDuration;
        ProgressBar progressBar;
        ImageButton btnPlay, btnDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            progressBar = itemView.findViewById(R.id.progress_bar);
            btnPlay = itemView.findViewById(R.id.btn_play);
            btnDelete = itemView.findViewById(R.id.btn_delete);
        }
    }
}
