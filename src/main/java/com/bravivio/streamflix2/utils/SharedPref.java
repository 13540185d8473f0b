/*
 * Typed wrapper over one private SharedPreferences file named MAIN_PREF. Each getter and setter
 * pair reads and writes one key, and the getter's default applies when the key is absent. Setters
 * use apply(), which updates the in-memory values at once and writes to disk in the background, so
 * a read right after a set sees the new value. Within a process, instances opened with the same
 * file name share the same preferences.
 */
package com.bravivio.streamflix2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.bravivio.streamflix2.R;

public class SharedPref {

    private final SharedPreferences sharedPreferences;
    /**
     * Kept so that getRingtoneName can load strings and look up ringtones.
     */
    private final Context context;
    /**
     * The system notification-sound setting URI; getRingtoneName compares the stored value against
     * it.
     */
    private static final String default_ringtone_url = "content://settings/system/notification_sound";

    public SharedPref(Context context) {
        this.context = context;
        this.sharedPreferences = this.context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
    }

    // FIRST TIME
    public boolean getIntro() {
        // Defaults to true, so a fresh install counts as a first run until setIntro(false) is
        // called.
        return this.sharedPreferences.getBoolean("IsFirstTime", true);
    }

    public void setIntro(boolean IsFirstTime) {
        this.sharedPreferences.edit().putBoolean("IsFirstTime", IsFirstTime).apply();
    }

    //SETTINGS
    public boolean getTest() {
        return this.sharedPreferences.getBoolean("IsTest", false);
    }

    public void setTest(boolean IsTest) {
        this.sharedPreferences.edit().putBoolean("IsTest", IsTest).apply();
    }

    // PUSH NOTIFICATION
    public boolean getPushNotification() {
        return this.sharedPreferences.getBoolean("SETTINGS_PUSH_NOTIF", true);
    }

    public void setPushNotification(boolean PushNotification) {
        this.sharedPreferences.edit().putBoolean("SETTINGS_PUSH_NOTIF", PushNotification).apply();
    }

    public boolean getVibration() {
        return this.sharedPreferences.getBoolean("SETTINGS_VIBRATION", true);
    }

    public void setVibration(boolean Vibration) {
        this.sharedPreferences.edit().putBoolean("SETTINGS_VIBRATION", Vibration).apply();
    }

    // RINGTONE
    public String getRingtone() {
        return sharedPreferences.getString("SETTINGS_RINGTONE", default_ringtone_url);
    }

    public void setRingtone(String ringtone_url){
        this.sharedPreferences.edit().putString("SETTINGS_RINGTONE", ringtone_url).apply();
    }

    /**
     * Returns the localized default name when the stored URI equals the default or when
     * RingtoneManager gives null for it; otherwise it returns the ringtone's own title.
     */
    public String getRingtoneName() {
        String url = getRingtone();
        if (url.equals(default_ringtone_url)) {
            return context.getString(R.string.ringtone_default);
        } else {
            Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(url));
            if (ringtone == null) {
                return context.getString(R.string.ringtone_default);
            } else {
                return ringtone.getTitle(context);
            }
        }
    }

    // IMAGE CACHE
    public boolean getImageCache() {
        return this.sharedPreferences.getBoolean("SETTINGS_IMG_CACHE", true);
    }

    public void setImageCache(boolean ImageCache) {
        this.sharedPreferences.edit().putBoolean("SETTINGS_IMG_CACHE", ImageCache).apply();
    }

    // Continue Watching
    public boolean getCW() {
        return this.sharedPreferences.getBoolean("SETTINGS_CW", true);
    }

    public void setCW(boolean CW) {
        this.sharedPreferences.edit().putBoolean("SETTINGS_CW", CW).apply();
    }

    //Favorite
    public String getFav() {
        // Null when nothing has been stored, so callers must handle null before parsing.
        return this.sharedPreferences.getString("FAV", null);
    }

    public void setFav(String Fav) {
        this.sharedPreferences.edit().putString("FAV", Fav).apply();
    }

    //Recents
    public String getRec() {
        // Null until the first setRec call.
        return this.sharedPreferences.getString("REC", null);
    }

    public void setRec(String Rec) {
        this.sharedPreferences.edit().putString("REC", Rec).apply();
    }

    //banner theme
    public String getBanner() {
        // Falls back to a fixed default string when no banner has been stored.
        return this.sharedPreferences.getString("BANNER", "chilflix-1765471232");
    }

    public void setBanner(String banner) {
        this.sharedPreferences.edit().putString("BANNER", banner).apply();
    }

    //premium
    public long getPremium() {
        // 0 when never set.
        return this.sharedPreferences.getLong("PREMIUM", 0);
    }

    public void setPremium(long premium) {
        this.sharedPreferences.edit().putLong("PREMIUM", premium).apply();
    }

    public String getPremiumType() {
        return this.sharedPreferences.getString("TYPE", null);
    }

    public void setPremiumType(String type) {
        this.sharedPreferences.edit().putString("TYPE", type).apply();
    }

    //data
    public String getData() {
        // Null until setData has stored a value.
        return this.sharedPreferences.getString("DATA", null);
    }

    public void setData(String data) {
        this.sharedPreferences.edit().putString("DATA", data).apply();
    }

    public long getWelcomeTime() {
        return this.sharedPreferences.getLong("WELCOME_TIME", 0);
    }

    /**
     * The boxed Long is unboxed for putLong, so passing null throws.
     */
    public void setWelcomeTime(Long time) {
        this.sharedPreferences.edit().putLong("WELCOME_TIME", time).apply();
    }

    public long getUpdateBadge() {
        return this.sharedPreferences.getLong("UPDATE_BADGE", 0);
    }

    public void setUpdateBadge(Long time) {
        this.sharedPreferences.edit().putLong("UPDATE_BADGE", time).apply();
    }

    public Boolean isDownloading() {
        // The primitive result is boxed, so this never returns null.
        return this.sharedPreferences.getBoolean("IS_DOWNLOADING", false);
    }

    public void setDownloading(Boolean isDownloading) {
        this.sharedPreferences.edit().putBoolean("IS_DOWNLOADING", isDownloading).apply();
    }

    public Boolean showNote() {
        return this.sharedPreferences.getBoolean("FIRST_NOTE", true);
    }

    public void setNote(Boolean show) {
        this.sharedPreferences.edit().putBoolean("FIRST_NOTE", show).apply();
    }

    public Boolean customRG() {
        return this.sharedPreferences.getBoolean("CUSTOM_RG", false);
    }

    public void setCustomRG(Boolean custom) {
        this.sharedPreferences.edit().putBoolean("CUSTOM_RG", custom).apply();
    }

    //pic
    public int getPic() {
        // Stored under the key "Current", and 0 when never set.
        return this.sharedPreferences.getInt("Current", 0);
    }

    public void setPic(int pic) {
        this.sharedPreferences.edit().putInt("Current", pic).apply();
    }

    //country
    public String getCountry() {
        // Falls back to "PK" when no country has been stored.
        return this.sharedPreferences.getString("COUNTRY", "PK");
    }

    public void setCountry(String Country) {
        this.sharedPreferences.edit().putString("COUNTRY", Country).apply();
    }
}
