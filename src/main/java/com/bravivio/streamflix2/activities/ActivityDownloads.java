/*
 * Shows the downloads held by the DownloadManager singleton in a RecyclerView, with a placeholder
 * view when there are none. The adapter is given the manager's list once; refresh only tells it
 * the data changed and swaps the placeholder and list visibility. The listener is registered in
 * onResume and removed in onPause, so change notices refresh the rows only while the screen is in
 * front. Tapping a row opens ActivityDownloadPlayer with the local path and title. Deleting
 * cancels the download through the manager, removes its file and refreshes at once.
 */
package com.bravivio.streamflix2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.adapter.AdapterDownload;
import com.bravivio.streamflix2.databinding.NoDownloadsBinding;
import com.bravivio.streamflix2.downloader.DownloadItem;
import com.bravivio.streamflix2.downloader.DownloadManager;
import com.bravivio.streamflix2.utils.Tools;

import java.io.File;
import java.util.Objects;

/**
 * DownloadManager's live list. Rows refresh on every change the manager announces while this
 * screen is in front.
 */
public class ActivityDownloads extends AppCompatActivity {

    private DownloadManager manager;
    private AdapterDownload adapter;
    private RecyclerView recyclerView;
    private View noDownloads;
    /**
     * One final instance is kept so removeListener in onPause receives the very object that
     * addListener got in onResume.
     */
    private final DownloadManager.DownloadListener listener = item -> refresh();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        Tools.fixPaddingAndroid15(getWindow(), findViewById(android.R.id.content));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Downloads");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_24dp);

        manager = DownloadManager.getInstance(this);
        noDownloads = NoDownloadsBinding.bind(findViewById(R.id.no_downloads)).getRoot();
        recyclerView = findViewById(R.id.downloads_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first callback gets the file path and title and passes them as the "video_path" and
        // "name" extras; the second is the delete handler below.
        adapter = new AdapterDownload(this, manager.getDownloadList(), (localPath, title) -> {
            Intent intent = new Intent(this, ActivityDownloadPlayer.class);
            intent.putExtra("video_path", localPath);
            intent.putExtra("name", title);
            startActivity(intent);
        }, this::delete);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The manager is told first; the file on disk is removed only when the item has a local path,
     * so an item with none just leaves the list.
     */
    private void delete(DownloadItem item) {
        manager.cancelAndDelete(item);
        if (item.getLocalPath() != null) {
            new File(item.getLocalPath()).delete();
        }
        // The item is already out of the list; the manager's own notice comes later.
        refresh();
    }

    /**
     * Example: when the list size reaches 0 the placeholder becomes VISIBLE and the RecyclerView
     * GONE; one item reverses both.
     */
    private void refresh() {
        adapter.notifyDataSetChanged();
        boolean empty = manager.getDownloadList().isEmpty();
        noDownloads.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.addListener(listener);
        // Refreshing here picks up changes made while paused, when no listener was attached.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After this, manager notices no longer reach the screen until the next onResume.
        manager.removeListener(listener);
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
