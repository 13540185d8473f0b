/*
 * Holds one download's fixed description and its changing progress state. URL, title, file name
 * and duration are set once in the constructor. Status, sizes, progress, speed and local path
 * start at their defaults and change only through the setters.
 */
package com.bravivio.streamflix2.downloader;

/**
 * One queued download, persisted by DownloadManager through Gson. A new item starts QUEUED; its id
 * comes from the URL, which the queue holds at most once.
 */
public class DownloadItem {

    /**
     * setStatus accepts any of these values in any order.
     */
    public enum Status {QUEUED, DOWNLOADING, COMPLETED, FAILED}

    private final long id;
    private final String url;
    private final String title;
    private final String fileName;
    private final String duration;
    private Status status = Status.QUEUED;
    private long totalSize;
    private long downloadedSize;
    /**
     * A plain int with no range check; nothing in this class ties it to downloadedSize and
     * totalSize.
     */
    private int progress;
    private long speed;
    /**
     * Stays null until setLocalPath is called.
     */
    private String localPath;

    public DownloadItem(String url, String title, String fileName, String duration) {
        // String.hashCode is widened to long, so ids stay within int range and may be negative;
        // equal URLs always give equal ids.
        this.id = url.hashCode();
        this.url = url;
        this.title = title;
        this.fileName = fileName;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDuration() {
        return duration;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
