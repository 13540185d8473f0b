package com.bravivio.streamflix2.utils;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * One process-wide player cache in the app's cache folder. A folder can be held by one SimpleCache
 * at a time, so every caller shares this instance.
 */
public class VideoCache {

    private static SimpleCache cache;

    public static synchronized SimpleCache getInstance(Context context) {
        if (cache == null) {
            // Least recently used content is evicted beyond 200 MB.
            cache = new SimpleCache(new File(context.getCacheDir(), "video_cache"),
                    new LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024),
                    new StandaloneDatabaseProvider(context.getApplicationContext()));
        }
        return cache;
    }
}
