/*
 * Static helpers shared across the app's screens for toasts, intents, images, media files,
 * formatting and ads. The movie catalog is kept as one JSON array string through SharedPref:
 * setData stores it and getData reads it back. loadData and loadMainData parse that string, turn
 * matching entries into Movie objects through addData, order and sample them, and bind the result
 * to a RecyclerView through AdapterMovieGrid. Constants supplies shared values: itemCount sizes
 * every grid, appName names the download folder, and manager and adcounter drive interstitial ads.
 * The download helpers query MediaStore for videos under that folder and format their sizes,
 * durations and dates.
 */
package com.bravivio.streamflix2.utils;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.autofill.AutofillManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravivio.streamflix2.R;
import com.bravivio.streamflix2.activities.ActivitySplash;
import com.bravivio.streamflix2.adapter.AdapterMovieGrid;
import com.bravivio.streamflix2.model.Download;
import com.bravivio.streamflix2.model.Movie;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools {

    /**
     * Uses Toast.LENGTH_LONG, so the message stays longer than the short toast used for MediaStore
     * errors further down.
     */
    public static void toast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps the view in a MaterialRippleLayout, drawing a white ripple at 20% alpha over the
     * view's content, with a hover effect as well.
     */
    public static void ripple(View view) {
        MaterialRippleLayout.on(view)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(Color.WHITE)
                .rippleHover(true)
                .create();
    }

    /**
     * Opens this app's own store listing. The market scheme is tried first, and the web listing is
     * the fallback when no installed app handles that scheme.
     */
    public static void gotoPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException ignored) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }


    /**
     * Does the same as gotoPlayStore, but for any package name passed in as app.
     */
    public static void newapp(Context context, String app) {
        Uri uri = Uri.parse("market://details?id=" + app);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + app)));
        }
    }


    /**
     * Vibrates for 100 ms. On API 26 and above it uses a one-shot VibrationEffect at the default
     * amplitude; older versions take the plain duration overload.
     */
    public static void vibratePhone(Context context) {
        Vibrator vb = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vb.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vb.vibrate(100);
        }
    }

    /**
     * Nests the same Glide request three deep, so a failed load is retried twice before the
     * ic_info drawable is shown. Every level reads the image-cache preference again: true caches
     * everything on disk (ALL), false caches nothing (NONE).
     */
    public static void loadImage(Context context, String path, ImageView imageView) {
        try {
            Glide.with(context).load(path)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(new SharedPref(context).getImageCache() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .error(Glide.with(context).load(path)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(new SharedPref(context).getImageCache() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                            .error(Glide.with(context).load(path)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .diskCacheStrategy(new SharedPref(context).getImageCache() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                                    .error(R.drawable.ic_info)
                                    .priority(Priority.HIGH))
                            .priority(Priority.HIGH))
                    .priority(Priority.HIGH)
                    .into(imageView);
        } catch (Exception ex) {
            // Only exceptions thrown while building the request are caught here; load failures
            // take the error chain above.
            ex.printStackTrace();
            Log.d("NETFREX", ex.toString());
        }
    }

    /**
     * Autofill exists only from API 26, so nothing happens on older devices or when the service is
     * unavailable.
     */
    public static void autoFill(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AutofillManager af = context.getSystemService(AutofillManager.class);
            if (af != null) {
                af.requestAutofill(view);
            }
        }
    }

    /**
     * Matches the whole string against the platform's EMAIL_ADDRESS pattern, so surrounding spaces
     * or extra text make it fail.
     */
    public static boolean isEmailValid(String email) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        return emailPattern.matcher(email).matches();
    }

    /**
     * Avoids printing the brand twice: manufacturer "Acme" with model "Acme X1" gives "Acme X1",
     * while model "X1" gives "Acme X1". The startsWith check is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Fills the given Movie from one catalog entry and appends it to movies. Missing keys become
     * empty strings, and movierating becomes 0.
     */
    public static void addData(Movie movie, JSONObject object, List<Movie> movies) {
        movie.moviebanner = object.optString("moviebanner");
        movie.moviedesc = object.optString("moviedesc");
        movie.movieduration = object.optString("movieduration");
        movie.movieimdb = object.optString("movieimdb");
        movie.movieinfo = object.optString("movieinfo");
        movie.movielink = object.optString("movielink");
        movie.moviekey = object.optString("moviekey");
        // The name goes through getNormal, so characters such as ':' or '/' become " -" before
        // display.
        movie.moviename = getNormal(object.optString("moviename"));
        movie.movieposter = object.optString("movieposter");
        movie.movietrailer = object.optString("movietrailer");
        movie.movieyear = object.optString("movieyear");
        movie.movierating = object.optLong("movierating");
        movie.newseason = object.optString("newseason");
        movies.add(movie);
    }


    /**
     * Starting the splash activity first and then calling finishAffinity clears every activity of
     * this task, so the app starts again from the splash screen.
     */
    public static void restartApp(Activity activity) {
        activity.startActivity(new Intent(activity, ActivitySplash.class));
        activity.finishAffinity();
    }

    public static void clearImageCacheOnBackground(Context context) {
        try {
            // Glide's clearDiskCache has to run off the main thread, which is why it runs on a new
            // thread here. The catch only covers starting the thread, not failures inside it.
            new Thread(() -> Glide.get(context).clearDiskCache()).start();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("NETFREX", ex.toString());
        }
    }

    /**
     * Returns the int versionCode from the manifest, or -1 if the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Builds a grid from the stored catalog. When check is true, type works as a filter. When
     * check is false, every entry is kept, and type "views" or "rating" only sets an ascending
     * pre-sort. The list is then ordered newest year first and cut down to Constants.itemCount.
     */
    public static void loadData(String type, RecyclerView recyclerView, Activity activity, Boolean check) {
        try {
            recyclerView.setNestedScrollingEnabled(false);
            List<Movie> allclass = new ArrayList<>();
            try {
                // If getData falls back to "", building the JSONArray throws JSONException, which
                // is caught below, and no adapter is set.
                JSONArray jsonArray = new JSONArray(Tools.getData(activity));
                for (int i = 0; i < jsonArray.length(); i++) {
                    Movie movie = new Movie();
                    JSONObject object = jsonArray.optJSONObject(i);
                    // The named types "Korean", "Adult", "Anime", "Hindi" and "Punjabi" must equal
                    // movietype exactly. "tv" matches the isTV flag. Any other type only has to
                    // appear inside movieinfo, so "Action" also matches "Action, Drama".
                    if (check) {
                        switch (type) {
                            case "Korean":
                                if (object.optString("movietype").equals("Korean")) {
                                    addData(movie, object, allclass);
                                }
                                break;
                            case "tv":
                                if (object.optBoolean("isTV")) {
                                    addData(movie, object, allclass);
                                }
                                break;
                            case "Adult":
                                if (object.optString("movietype").equals("Adult")) {
                                    addData(movie, object, allclass);
                                }
                                break;
                            case "Anime":
                                if (object.optString("movietype").equals("Anime")) {
                                    addData(movie, object, allclass);
                                }
                                break;
                            case "Hindi":
                                if (object.optString("movietype").equals("Hindi")) {
                                    addData(movie, object, allclass);
                                }
                                break;
                            case "Punjabi":
                                if (object.optString("movietype").equals("Punjabi")) {
                                    addData(movie, object, allclass);
                                }
                                break;
                            default:
                                if (object.optString("movieinfo").contains(type)) {
                                    addData(movie, object, allclass);
                                }
                                break;
                        }
                    } else {
                        addData(movie, object, allclass);
                    }
                }
                // This pre-sort matters only for ties: the year sort below is stable, so movies
                // from the same year keep this order. After the reverse, the highest views or
                // rating come first within each year.
                if (!check) {
                    if (type.equals("views")) {
                        Collections.sort(allclass, (o1, o2) -> Integer.compare(o1.getMovieviews(), o2.getMovieviews()));
                    } else if (type.equals("rating")) {
                        Collections.sort(allclass, (o1, o2) -> Float.compare(o1.getMovierating(), o2.getMovierating()));
                    }
                }
                List<Movie> TopMovies = new ArrayList<>();
                List<Movie> sub = new ArrayList<>();
                // movieyear values are compared as case-insensitive strings, not numbers.
                // Four-digit years still order correctly: "2019" < "2023". The reverse then puts
                // the newest year first.
                Collections.sort(allclass, (o1, o2) -> o1.getMovieyear().compareToIgnoreCase(o2.getMovieyear()));
                Collections.reverse(allclass);
                // For "new", the first itemCount newest movies are taken in order with no shuffle.
                // When check is true, "new" first went through the movieinfo substring filter
                // above.
                if (type.equals("new")) {
                    sublist(allclass, sub, Constants.itemCount);
                } else {
                    // When check is true, up to itemCount of the newest matches are shuffled. If
                    // there are no more than itemCount, sub is allclass itself, and that list is
                    // shuffled in place.
                    if (check) {
                        if (allclass.size() > Constants.itemCount) {
                            sublist(allclass, TopMovies, Constants.itemCount);
                            sub = TopMovies;
                        } else {
                            sub = allclass;
                        }
                        Collections.shuffle(sub);
                    } else {
                        // When check is false, the 100 newest are taken, shuffled, cut to
                        // itemCount and shuffled again. Example with itemCount 10 and 250 movies:
                        // a random 10 out of the newest 100.
                        sublist(allclass, TopMovies, 100);
                        Collections.shuffle(TopMovies);
                        sublist(TopMovies, sub, Constants.itemCount);
                        Collections.shuffle(sub);
                    }
                }
                recyclerView.setAdapter(new AdapterMovieGrid(sub, activity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to subList without clearing it first, and leaves source unchanged.
     */
    public static void sublist(List<Movie> source, List<Movie> subList, int end) {
        // Copies at most the first "end" items, fewer if the source is shorter
        for (int l = 0; l < end && l < source.size(); l++) {
            subList.add(source.get(l));
        }
    }

    /**
     * Works like loadData, but first keeps only entries whose isTV flag equals the isTV argument.
     * With check set, only "Hindi" and "Punjabi" match movietype exactly; any other type is a
     * substring match on movieinfo. There is no special "new" case: the list is always sampled and
     * shuffled.
     */
    public static void loadMainData(String type, RecyclerView recyclerView, Activity activity, Boolean check, Boolean isTV) {
        try {
            recyclerView.setNestedScrollingEnabled(false);
            List<Movie> allclass = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(Tools.getData(activity));
                for (int i = 0; i < jsonArray.length(); i++) {
                    Movie movie = new Movie();
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (isTV) {
                        if (object.optBoolean("isTV")) {
                            if (check) {
                                if (type.equals("Hindi")) {
                                    if (object.optString("movietype").equals("Hindi")) {
                                        addData(movie, object, allclass);
                                    }
                                } else if (type.equals("Punjabi")) {
                                    if (object.optString("movietype").equals("Punjabi")) {
                                        addData(movie, object, allclass);
                                    }
                                } else {
                                    if (object.optString("movieinfo").contains(type)) {
                                        addData(movie, object, allclass);
                                    }
                                }
                            } else {
                                addData(movie, object, allclass);
                            }
                        }
                    } else {
                        if (!object.optBoolean("isTV")) {
                            if (check) {
                                if (type.equals("Hindi")) {
                                    if (object.optString("movietype").equals("Hindi")) {
                                        addData(movie, object, allclass);
                                    }
                                } else if (type.equals("Punjabi")) {
                                    if (object.optString("movietype").equals("Punjabi")) {
                                        addData(movie, object, allclass);
                                    }
                                } else {
                                    if (object.optString("movieinfo").contains(type)) {
                                        addData(movie, object, allclass);
                                    }
                                }
                            } else {
                                addData(movie, object, allclass);
                            }
                        }
                    }
                }
                // The same stable-sort tie rule as in loadData holds here: within a year, higher
                // views or rating end up first after the reverse.
                if (!check) {
                    if (type.equals("views")) {
                        Collections.sort(allclass, (o1, o2) -> Integer.compare(o1.getMovieviews(), o2.getMovieviews()));
                    } else if (type.equals("rating")) {
                        Collections.sort(allclass, (o1, o2) -> Float.compare(o1.getMovierating(), o2.getMovierating()));
                    }
                }
                List<Movie> TopMovies = new ArrayList<>();
                List<Movie> sub = new ArrayList<>();
                Collections.sort(allclass, (o1, o2) -> o1.getMovieyear().compareToIgnoreCase(o2.getMovieyear()));
                Collections.reverse(allclass);
                // The sampling is the same as in loadData: up to itemCount shuffled when check is
                // true, otherwise a random itemCount from the newest 100.
                if (check) {
                    if (allclass.size() > Constants.itemCount) {
                        sublist(allclass, TopMovies, Constants.itemCount);
                        sub = TopMovies;
                    } else {
                        sub = allclass;
                    }
                    Collections.shuffle(sub);
                } else {
                    sublist(allclass, TopMovies, 100);
                    Collections.shuffle(TopMovies);
                    sublist(TopMovies, sub, Constants.itemCount);
                    Collections.shuffle(sub);
                }
                recyclerView.setAdapter(new AdapterMovieGrid(sub, activity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the raw catalog JSON that getData, loadData and loadMainData read back. Any failure
     * is only printed.
     */
    public static void setData(String data, Context context) {
        try {
            new SharedPref(context).setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" if SharedPref throws, so callers always get a String from here.
     */
    public static String getData(Context context) {
        try {
            return new SharedPref(context).getData();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The immersive-sticky flag lets a swipe reveal the status and navigation bars briefly; they
     * hide again by themselves. The layout flags keep the player's content from shifting as the
     * bars come and go.
     */
    public static void hideSystemUi(StyledPlayerView mPlayerView) {
        mPlayerView.setSystemUiVisibility(SYSTEM_UI_FLAG_LOW_PROFILE
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Returns the manifest versionName, or the version_unknown string when the package lookup
     * fails.
     */
    public static String getVersionNamePlain(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.version_unknown);
        }
    }

    /**
     * The ACTION_SEND intent carries the recipient and subject, and its ACTION_SENDTO mailto
     * selector limits the chooser to email apps. Any failure, such as no matching app, is only
     * printed.
     */
    public static void composeEmail(Context context) {
        try {
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
            selectorIntent.setData(Uri.parse("mailto:"));
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mailbox.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            emailIntent.setSelector(selectorIntent);
            context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * URLs that URLUtil rejects get a toast instead. Valid ones open in a Custom Tab that follows
     * the system theme and uses a black toolbar in dark mode.
     */
    public static void directLinkToBrowser(Activity activity, String url) {
        if (!URLUtil.isValidUrl(url)) {
            Toast.makeText(activity, "Ops, Cannot open url", Toast.LENGTH_LONG).show();
        } else {
            CustomTabColorSchemeParams params = new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(activity.getResources().getColor(R.color.black))
                    .build();
            CustomTabsIntent intent = new CustomTabsIntent.Builder()
                    .setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
                    .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, params)
                    .build();
            try {
                intent.launchUrl(activity, Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares url as plain text through the system chooser, with the app name as subject. A failure
     * shows a toast.
     */
    public static void methodShare(Activity activity, String url) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            activity.startActivity(Intent.createChooser(sendIntent, "Share Using"));
        } catch (Exception e) {
            Toast.makeText(activity, "Failed when create share data", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lists the videos that MediaStore indexes under the Downloads folder named after
     * Constants.appName, oldest first.
     */
    public static List<Download> getVideoFilesFromFolder(Context context) {
        String downloadFolderPath = Constants.appName + "%";
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + downloadFolderPath;
        // With '%' at both ends, the LIKE pattern matches any DATA path that contains the
        // Downloads path followed by appName, including paths inside deeper subfolders.
        String SAVE_FOLDER = "%" + folder;
        List<Download> videoFiles = new ArrayList<>();
        Uri videoContentUri;
        videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.SIZE
        };
        String selection = MediaStore.Video.Media.DATA + " like ?";
        String[] selectionArgs = {SAVE_FOLDER};
        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " ASC";

        // try-with-resources closes the cursor even when a row throws. A null cursor or an empty
        // result gives an empty list.
        try (Cursor cursor = context.getContentResolver().query(videoContentUri, projection, selection, selectionArgs, sortOrder)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                    // The last four characters of the display name are dropped, as for a ".mp4"
                    // suffix: "Movie.mp4" becomes "Movie". Shorter names throw, and the catch
                    // below reports the error and returns the rows read so far.
                    videoFiles.add(new Download(filePath, fileName.substring(0, fileName.length() - 4), dateAdded, fileSize));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // Errors are shown to the user rather than rethrown, and the partial list is still
            // returned.
            Toast.makeText(context, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return videoFiles;
    }

    /**
     * Returns only the trimmed display names, in the same oldest-first order as
     * getVideoFilesFromFolder.
     */
    public static ArrayList<String> downloads(Context context) {
        ArrayList<String> data = new ArrayList<>();
        List<Download> downloadList = getVideoFilesFromFolder(context);
        for (int i = 0; i < downloadList.size(); i++) {
            data.add(downloadList.get(i).getFileName());
        }
        return data;
    }

    /**
     * Chooses the unit from the base-1024 logarithm. Example: 1536 gives log10(1536)/log10(1024) ≈
     * 1.06, which truncates to 1, so the result is 1536/1024 = "1.5 KB". Zero or negative sizes
     * return "0 B" before the logarithm is taken.
     */
    public static String formatSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Prepares a MediaPlayer synchronously only to read the length. Any failure leaves duration at
     * 0, so the result is "00:00", and finally always releases the player.
     */
    public static String getDuration(Context context, String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        long duration = 0;
        try {
            mediaPlayer.setDataSource(context, Uri.parse(path));
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return formatDuration(duration);
    }

    /**
     * Example: 3,725,000 ms gives 5 seconds, 2 minutes and 1 hour, so "01:02:05". Under an hour
     * the hour part is omitted, as in "02:05". Hours wrap at 24, so whole days are dropped.
     */
    public static String formatDuration(long durationMs) {
        long second = (durationMs / 1000) % 60;
        long minute = (durationMs / (1000 * 60)) % 60;
        long hour = (durationMs / (1000 * 60 * 60)) % 24;
        return hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
    }

    /**
     * Example: 135 gives "2h 15m", 45 gives "45m", and 120 gives "2h 0m".
     */
    public static String formatRuntime(int minutes) {
        int hours = minutes / 60;
        int mins = minutes % 60;

        if (hours == 0) {
            return mins + "m";
        } else {
            return hours + "h " + mins + "m";
        }
    }

    // The first digit is read as hours and the remaining digits as minutes; returns milliseconds
    public static long getmovieDuration(String text) {
        // Example: "2h 15m" becomes "215", so 2*60 + 15 = 135 minutes, which is 8,100,000 ms. The
        // input needs at least two digits; otherwise charAt or parseLong throws.
        String onlyDigits = text.replaceAll("[^0-9]", "");
        long minutes = Long.parseLong(String.valueOf(onlyDigits.charAt(0))) * 60 + Long.parseLong(onlyDigits.substring(1));
        return (minutes * 60 * 1000);
    }


    /**
     * Returns true when the folder already exists or mkdir creates it. Returns false when external
     * storage is not mounted or creation fails. mkdir creates only this last level, not missing
     * parents.
     */
    public static Boolean createFolderInDownloadDirectory() {
        String state = Environment.getExternalStorageState();
        String folderName = Constants.appName;
        boolean success = false;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Get the public Downloads directory
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File folder = new File(downloadsDir, folderName);

            // If the folder doesn't exist, create it
            if (!folder.exists()) {
                success = folder.mkdir();
            } else {
                success = true;
            }
        }

        return success;
    }

    /**
     * Only runs on API 35 and above. It sets mainLayout's margins to the system bar insets so the
     * content clears the status and navigation bars.
     */
    public static void fixPaddingAndroid15(Window window, View mainLayout) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return;
        View view = window.getDecorView();
        // Posting waits until the decor view is attached, so the root window insets are available.
        // Before that they can be null, and the margins would be left unchanged.
        view.post(() -> {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
            if (insets != null) {
                // The cast needs mainLayout's parent to supply MarginLayoutParams; any other type
                // throws ClassCastException inside the posted task.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
                mlp.topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
                mlp.bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                mlp.leftMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left;
                mlp.rightMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right;
                mainLayout.setLayoutParams(mlp);
            }
        });
    }

    /**
     * Starts loading an interstitial through the shared manager and returns a callback for showing
     * it. When the ad is shown, Constants.adcounter is reset to 0. A failed show or a closed ad
     * finishes the activity, so the caller leaves the screen once the ad is done.
     */
    public static AdCallback interstitial(Activity activity) {
        Constants.manager.loadInterstitial();
        return new AdCallback() {
            @Override
            public void onShown(AdStatusHandler ad) {
                Constants.adcounter = 0;
                Log.e("TAG", "onShown: ");
            }

            @Override
            public void onShowFailed(String message) {
                Log.e("TAG", "onShowFailed: ");
                activity.finish();
            }

            @Override
            public void onClicked() {
                Log.e("TAG", "onClicked: ");
            }

            @Override
            public void onComplete() {
                Log.e("TAG", "onComplete: ");
            }

            @Override
            public void onClosed() {
                Log.e("TAG", "onClosed: ");
                activity.finish();
            }
        };
    }

    /**
     * The SIM country comes first, then the network country, and last the default locale's
     * country. Example: a SIM reporting "de" gives "DE" whatever the locale is.
     */
    public static String getDeviceCountryCode(Context context) {
        String countryCode = Locale.getDefault().getCountry();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String simCountry = tm.getSimCountryIso();
            String networkCountry = tm.getNetworkCountryIso();
            if (simCountry != null && !simCountry.isEmpty()) {
                countryCode = simCountry.toUpperCase();
            } else if (networkCountry != null && !networkCountry.isEmpty()) {
                countryCode = networkCountry.toUpperCase();
            }
        }
        return countryCode;
    }

    /**
     * Expects seconds since the epoch and multiplies by 1000 for Date. The result is formatted in
     * English and the device time zone, for example "05-Mar-2021, 3:07 PM".
     */
    public static String getDate(long timestamp) {
        java.util.Date date = new java.util.Date(timestamp * 1000L);
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd-MMM-yyyy, h:mm a", java.util.Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * Replaces each backslash, /, :, *, ?, ", <, > or | with " -". Example: "Title: Part" becomes
     * "Title - Part".
     */
    public static String getNormal(String data) {
        return data.replaceAll("[\\\\/:*?\"<>|]", " -");
    }

    /**
     * Keeps only ASCII letters and digits. Spaces, punctuation and accented letters are all
     * removed: "Año 2" becomes "Ao2".
     */
    public static String removeSpecial(String text) {
        return text.replaceAll("[^a-zA-Z0-9]", "");
    }
}
