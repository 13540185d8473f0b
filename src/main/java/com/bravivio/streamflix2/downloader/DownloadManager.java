/*
 * Keeps a saved queue of download items and runs them one at a time. startDownload adds an item
 * and writes the whole list as JSON to app-private storage. If no transfer is active, it takes the
 * first QUEUED item, marks it DOWNLOADING, and starts both DownloadService and a DownloadThread
 * for that item. The thread streams the HTTP body into the external downloads folder. It posts
 * progress, speed and the final status back through a main-looper Handler, so listener calls and
 * most item updates run on the main thread. Finishing, failing or cancelling the active item
 * clears the static isDownloading flag, and the next queued item then starts.
 */
package com.bravivio.streamflix2.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static DownloadManager instance;
    /**
     * True from the moment startNextDownload picks an item until that item completes, fails or is
     * cancelled. While it is true, startDownload only queues.
     */
    public static boolean isDownloading = false;

    /**
     * Order matters: startNextDownload scans from the front, so items run in the order they were
     * added or loaded. getDownloadList returns this live list itself, not a copy.
     */
    private final List<DownloadItem> downloadList = new ArrayList<>();
    /**
     * Null when getExternalFilesDir finds no shared storage. The path check and the output file
     * both allow for that.
     */
    private final File downloadDir;
    private final File listFile;
    private final Gson gson = new Gson();

    private final Context context;
    private final List<DownloadListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so work posted from a DownloadThread runs on the UI thread in
     * posting order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The transfer of the DOWNLOADING item, which cancelAndDelete stops.
     */
    private DownloadThread thread;



    private DownloadManager(Context context) {
        // The application context is kept, so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        downloadDir = this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir != null && !downloadDir.exists()) downloadDir.mkdirs();

        // The list lives in internal app storage, apart from the downloaded files. It is read
        // once, here, and after that only written.
        listFile = new File(this.context.getFilesDir(), "downloads.json");
        loadFromFile();
    }

    public static DownloadManager getInstance(Context context) {
        // Only the first caller's context is used. Later calls return the same instance and ignore
        // their argument.
        if (instance == null) instance = new DownloadManager(context);
        return instance;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    private void notifyItemChanged(DownloadItem item) {
        // Delivery is always deferred to a later main-loop turn. The listener list is read when
        // the runnable runs, not when it is posted.
        mainHandler.post(() -> {
            for (DownloadListener l : listeners) l.onItemChanged(item);
        });
    }

    public List<DownloadItem> getDownloadList() {
        return downloadList;
    }

    /**
     * Linear scan comparing URLs with equals. The first match wins, and the result is null when
     * nothing matches. Downloader uses it to refuse duplicate requests.
     */
    public DownloadItem findByUrl(String url) {
        for (DownloadItem item : downloadList) {
            if (item.getUrl().equals(url)) return item;
        }
        return null;
    }

    /**
     * The item is saved and announced before any transfer, so it appears even while another
     * download runs. startNextDownload only picks items whose status is QUEUED. dura is passed to
     * the item unchanged.
     */
    public void startDownload(String url, String title, String filename, String dura) {
        DownloadItem item = new DownloadItem(url, title, filename, dura);
        downloadList.add(item);
        saveToFile();
        notifyItemChanged(item);

        if (!isDownloading) {
            startNextDownload();
        }
    }


    /**
     * Starts at most one item, the first QUEUED one, and the break ends the scan. If nothing is
     * queued, nothing changes. The service is started on every pick. On Android 8 and later,
     * startForegroundService requires the service to call startForeground soon, which
     * DownloadService does in onStartCommand.
     */
    private void startNextDownload() {
        for (DownloadItem item : downloadList) {
            if (item.getStatus() == DownloadItem.Status.QUEUED) {
                item.setStatus(DownloadItem.Status.DOWNLOADING);
                isDownloading = true;
                saveToFile();
                notifyItemChanged(item);

                Intent intent = new Intent(context, DownloadService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
                // The field is replaced for each item, so cancelAndDelete can only reach the most
                // recently started transfer.
                thread = new DownloadThread(item);
                thread.start();
                break;
            }
        }
    }


    /**
     * A DOWNLOADING item's transfer stops and drops its file, and clearing the flag lets the next
     * queued item start at once. Listeners get the removed item, which is no longer in the list.
     */
    public void cancelAndDelete(DownloadItem item) {
        // Only the active item has a running thread. Any other item is simply taken out of the
        // list.
        if (item.getStatus() == DownloadItem.Status.DOWNLOADING) {
            isDownloading = false;
            // The read loop checks this flag before each read and then deletes the partial file.
            // The posted success and failure handlers also return early when it is set.
            thread.cancelled = true;
        }

        downloadList.remove(item);
        saveToFile();
        notifyItemChanged(item);

        // Also runs after removing an inactive item while nothing is downloading, which starts the
        // first QUEUED item if there is one.
        if (!isDownloading) {
            startNextDownload();
        }
    }


    /**
     * Overwrites the file with the full list on every call. An IOException is printed and
     * otherwise ignored.
     */
    private void saveToFile() {
        try (FileWriter writer = new FileWriter(listFile)) {
            gson.toJson(downloadList, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both paths are canonicalised, which resolves "..", and then the file's parents are walked up
     * to the root. The result is true only when some ancestor equals the downloads folder.
     * Example: the name "../x.mp4" canonicalises to x.mp4 in the folder's parent, so no ancestor
     * matches and it returns false. Without a downloads folder, the base is the process working
     * directory.
     */
    private boolean isInsideDownloadDir(File file) throws IOException {
        File base = (downloadDir != null ? downloadDir : new File("")).getCanonicalFile();
        for (File p = file.getCanonicalFile().getParentFile(); p != null; p = p.getParentFile()) {
            if (p.equals(base)) return true;
        }
        return false;
    }

    /**
     * A missing file leaves the list empty. A null result from an empty file, or a read or parse
     * error, leaves the list unchanged. An item still DOWNLOADING when the app ended did not finish
     * and is loaded as FAILED.
     */
    private void loadFromFile() {
        if (!listFile.exists()) return;
        try (FileReader reader = new FileReader(listFile)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DownloadItem objects rather than maps.
            Type listType = new TypeToken<ArrayList<DownloadItem>>() {
            }.getType();
            List<DownloadItem> loaded = gson.fromJson(reader, listType);
            if (loaded != null) {
                downloadList.clear();
                downloadList.addAll(loaded);
                for (DownloadItem item : downloadList) {
                    if (item.getStatus() == DownloadItem.Status.DOWNLOADING) item.setStatus(DownloadItem.Status.FAILED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One thread per started item. Its counters are used only inside run, while cancelled is
     * written from another thread, hence volatile.
     */
    private class DownloadThread extends Thread {
        private final DownloadItem item;
        private volatile boolean cancelled = false;
        private long lastProgressTime = 0;
        private long lastSpeedCheckTime = 0;
        private long lastDownloaded = 0;

        public DownloadThread(DownloadItem item) {
            this.item = item;
        }

        @Override
        public void run() {
            // If downloadDir is null, this is a path relative to the working directory, the same
            // base isInsideDownloadDir then compares against.
            File outFile = new File(downloadDir, item.getFileName());
            try {
                if (!isInsideDownloadDir(outFile)) {
                    handleFailure();
                    return;
                }
                URL url = new URL(item.getUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // 15 s to connect and 15 s of silence allowed between reads. Exceeding either
                // throws, and the catch below marks the item FAILED.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Any response code other than 200 fails the item before the file is created.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    handleFailure();
                    return;
                }

                // This is -1 when the server sends no length. Then the loop posts no progress or
                // speed, and the item only changes when the transfer ends.
                long totalSize = conn.getContentLengthLong();
                // Update totalSize on main thread
                mainHandler.post(() -> item.setTotalSize(totalSize));

                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(outFile);
                byte[] buf = new byte[8192];
                int len;
                long downloaded = 0;
                lastDownloaded = 0;
                lastSpeedCheckTime = System.currentTimeMillis();

                // The cancel flag is tested before each read, so a cancel takes effect after at
                // most one more blocking read and write.
                while (!cancelled && (len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    downloaded += len;

                    if (totalSize > 0) {
                        // Multiplying before dividing keeps whole-percent precision, and long
                        // arithmetic avoids overflow. Example: 5,242,880 of 20,971,520 bytes gives
                        // 524,288,000 / 20,971,520 = 25.
                        int progress = (int) ((downloaded * 100) / totalSize);
                        long now = System.currentTimeMillis();

                        // Calculate speed every 1s
                        if (now - lastSpeedCheckTime >= 1000) {
                            // Bytes since the last check, reported as a per-second figure even
                            // when the interval ran past 1000 ms. Example: 3,000,000 then
                            // 4,200,000 bytes gives 1,200,000.
                            long speed = downloaded - lastDownloaded;
                            mainHandler.post(() -> item.setSpeed(speed));
                            lastDownloaded = downloaded;
                            lastSpeedCheckTime = now;
                        }

                        // Update progress max every 400ms or 100%
                        if (now - lastProgressTime > 400 || progress == 100) {
                            // The running counter keeps changing, so a fixed copy is captured for
                            // the lambda. Because lastProgressTime starts at 0, the first buffer
                            // always posts.
                            final long downloadedSoFar = downloaded;
                            mainHandler.post(() -> {
                                item.setDownloadedSize(downloadedSoFar);
                                item.setProgress(progress);
                                // The whole list is written to disk on the main thread with each
                                // progress post, roughly every 400 ms.
                                saveToFile();
                                notifyItemChanged(item);
                            });
                            lastProgressTime = now;
                        }
                    }
                }

                // Finalize
                fos.flush();
                fos.close();
                is.close();
                // A cancelled item is already out of the list, so only the partial file is removed
                // and no status is posted.
                if (cancelled) {
                    outFile.delete();
                    return;
                }
                // Set on the worker thread before handleSuccess posts the status change.
                item.setLocalPath(outFile.getAbsolutePath());
                handleSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a malformed URL, a timeout or a write error, marks the
                // item FAILED unless it was cancelled.
                handleFailure();
            }
        }

        /**
         * Posted after any earlier progress updates, so the Handler's order delivers COMPLETED
         * last. The next queued item starts from inside the same runnable.
         */
        private void handleSuccess() {
            mainHandler.post(() -> {
                // A cancelled item is out of the list and the next one runs already.
                if (cancelled) return;
                item.setStatus(DownloadItem.Status.COMPLETED);
                item.setSpeed(0);
                isDownloading = false;
                saveToFile();
                notifyItemChanged(item);
                startNextDownload();
            });
        }

        /**
         * Same as handleSuccess, but marks the item FAILED. Also reached before any bytes arrive
         * when the path check or the response code rejects the item. A FAILED item stays listed
         * and is never picked again, since only QUEUED items start.
         */
        private void handleFailure() {
            mainHandler.post(() -> {
                if (cancelled) return;
                item.setStatus(DownloadItem.Status.FAILED);
                item.setSpeed(0);
                isDownloading = false;
                saveToFile();
                notifyItemChanged(item);
                startNextDownload();
            });
        }
    }


    /**
     * Called on the main thread with the changed item. After cancelAndDelete, that item is no
     * longer in the list.
     */
    public interface DownloadListener {
        void onItemChanged(DownloadItem item);
    }
}
