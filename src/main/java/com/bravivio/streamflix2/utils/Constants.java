/*
 * Process-wide static values shared between screens, made up of fixed service URLs and mutable
 * state. The mutable fields go back to these initial values whenever the process is recreated.
 */
package com.bravivio.streamflix2.utils;

import com.bravivio.streamflix2.model.Movie;
import com.cleversolutions.ads.MediationManager;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static final String STR_API = "https://api.media-service.example/";
    public static final String STR_MOVIE = "Data";
    /**
     * TMDB image base URLs; w342 and w780 pick the image width, and an image path is appended.
     */
    public static final String STR_POSTER = "https://image.tmdb.org/t/p/w342/";
    public static final String STR_BANNER = "https://image.tmdb.org/t/p/w780/";
    public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    public static String appID = "com.bravivio.streamflix2";
    public static String appName = "Streamflix";
    public static String download_link;
    public static String dl_tutorial;
    /**
     * A single shared Movie slot, so each write replaces the one before.
     */
    public static Movie movie;
    public static String movies_link;
    public static String tv_link;
    public static String sub_type = "";
    public static String TID;
    public static Boolean IsNotification = false;
    public static Boolean NotificationTrailer = false;
    public static Boolean NotificationUpdates = false;


    /**
     * Two parallel lists of links and names, where the same index refers to the same entry.
     */
    public static List<String> eplinks = new ArrayList<>();
    public static List<String> epNames = new ArrayList<>();
    public static Integer adcounter = 0;
    public static Integer adView = 2;
    public static Integer itemCount = 40;
    /**
     * Holds 6 until FragmentUpdates overwrites it with the number of unique recent titles.
     */
    public static Integer updates = 6;
    public static MediationManager manager;
    public static boolean premium = false;
    public static String premium_link;


}
