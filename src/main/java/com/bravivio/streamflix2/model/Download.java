/*
 * Immutable record of one downloaded file: its path, its name and two long values for time and
 * size, set once in the constructor and read through getters.
 */
package com.bravivio.streamflix2.model;

public class Download {
    private final String filePath;
    private final String fileName;
    private final long time;
    private final long size;


    public Download(String filePath, String fileName, long time, long size) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.time = time;
        this.size = size;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTime() {
        return time;
    }

    public long getSize() {
        return size;
    }
}
