/*
 * Decides whether a download request is queued at once or only after a rewarded ad is watched to
 * the end. Premium users and any non-premium request while Constants.adcounter is below 2 go
 * straight to the duplicate check and DownloadManager.startDownload. The same happens when an ad
 * is due but none is ready. Once the counter reaches 2, a ready ad is shown, showing it resets the
 * counter, and the download is queued only when the ad closes with the reward earned. Every path
 * ends in a toast saying "already in queue", "added" or "watch the ad".
 */
package com.bravivio.streamflix2.downloader;

import android.app.Activity;

import androidx.core.content.res.ResourcesCompat;

import com.bravivio.streamflix2.utils.Constants;
import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdStatusHandler;

import www.sanju.motiontoast.MotionToast;
import www.sanju.motiontoast.MotionToastStyle;

public class Downloader {

    /**
     * Shared by all calls. It is set when the ad reports completion and consumed and reset in
     * onClosed, so one reward queues one download.
     */
    static boolean earned=false;

    /**
     * The file name is built from title, while dura is passed to the manager untouched.
     */
    public static void downloader(Activity activity, DownloadManager manager, String url, String title, String dura){


        AdCallback adCallback = new AdCallback() {
            @Override
            public void onShown(AdStatusHandler adStatusHandler) {
                // Resetting on show means the next two requests skip the ad again.
                Constants.adcounter=0;
                MotionToast.Companion.darkToast(activity,"Watch!","Please watch complete ad to Download!", MotionToastStyle.WARNING, MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION, ResourcesCompat.getFont(activity, com.bravivio.streamflix2.R.font.helvetica_regular));
                // The next rewarded ad is preloaded both after one shows and after showing fails.
                Constants.manager.loadRewardedAd();
            }

            @Override
            public void onShowFailed(String s) {
                Constants.manager.loadRewardedAd();
            }

            @Override
            public void onComplete() {
                earned=true;
            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onClosed() {
                // The download is queued only after the ad closes with the reward earned, which
                // then counts for this download alone.
                if (earned) {
                    earned = false;
                    // The duplicate check runs after the ad, so a URL already queued still returns
                    // here with an info toast.
                    if(manager.findByUrl(url)!=null){
                        MotionToast.Companion.darkToast(activity,"Download","Already in Queue. Downloading "+title,
                                MotionToastStyle.INFO,MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION,ResourcesCompat.getFont(activity, com.bravivio.streamflix2.R.font.helvetica_regular));
                        return;
                    }
                    // Only a URL ending in "mkv" keeps that extension. Any other, e.g. one ending
                    // in "m3u8", is saved as title plus ".mp4". The title is used as the file name
                    // as it is, and DownloadManager fails the item if the resulting path leaves
                    // its downloads folder.
                    String fileName = url.endsWith("mkv") ? title + ".mkv" : title + ".mp4";
                    manager.startDownload(url, title, fileName,dura);
                    MotionToast.Companion.darkToast(activity,"Download","Added to Queue. Downloading "+title,
                            MotionToastStyle.SUCCESS,MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION,ResourcesCompat.getFont(activity, com.bravivio.streamflix2.R.font.helvetica_regular));
                }
                else{
                    // Closing without the reward queues nothing. The user must request the
                    // download again.
                    MotionToast.Companion.darkToast(activity,"Watch!","Please watch complete ad to Download!", MotionToastStyle.WARNING, MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION, ResourcesCompat.getFont(activity, com.bravivio.streamflix2.R.font.helvetica_regular));
                }
            }
        };

        // Premium skips ads entirely and leaves the counter unchanged.
        if(Constants.premium){
            if(manager.findByUrl(url)!=null){
                MotionToast.Companion.darkToast(activity,"Download","Already in Queue. Downloading "+title,
                        MotionToastStyle.INFO,MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION,ResourcesCompat.getFont(activity, com.bravivio.streamflix2.R.font.helvetica_regular));
                return;
            }
            String fileName = url.endsWith("mkv") ? title + ".mkv" : title + ".mp4";
            manager.startDownload(url, title, fileName,dura);
            MotionToast.Companion.darkToast(activity,"Download","Added to Queue. Downloading "+title,
                    MotionToastStyle.SUCCESS,MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION,ResourcesCompat.getFont(activity, com.bravivio.streamflix2.R.font.helvetica_regular));
            return;
        }

        // Example starting from 0: the first two requests raise the counter to 1 and 2 and queue
        // directly, and the third finds 2 and shows an ad if one is ready.
        if (Constants.adcounter >= 2) {
            if (Constants.manager.isRewardedAdReady()) {
                Constants.manager.showRewardedAd(activity, adCallback);
            } else {
                // With no ad ready, the request is queued without an ad. The counter stays at 2,
                // so the next request tries the ad again.
                if(manager.findByUrl(url)!=null){
                    MotionToast.Companion.darkToast(activity,"Download","Already in Queue. Downloading "+title,
                            MotionToastStyle.INFO,MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION,ResourcesCompat.getFont(activity, com.bravivio.streamflix2.R.font.helvetica_regular));
                    return;
                }
                String fileName = url.endsWith("mkv") ? title + ".mkv" : title + ".mp4";
                manager.startDownload(url, title, fileName,dura);
                MotionToast.Companion.darkToast(activity,"Download","Added to Queue. Downloading "+title,
                        MotionToastStyle.SUCCESS, MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION,ResourcesCompat.getFont(activity, com.bravivio.streamflix2.R.font.helvetica_regular));
            }
        } else {
            // Counted before the duplicate check, so a refused duplicate still uses up one of the
            // free requests.
            Constants.adcounter++;
            if(manager.findByUrl(url)!=null){
                MotionToast.Companion.darkToast(activity,"Download","Already in Queue. Downloading "+title,MotionToastStyle.INFO,MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION,ResourcesCompat.getFont(activity, com.bravivio.streamflix2.R.font.helvetica_regular));
                return;
            }
            String fileName = url.endsWith("mkv") ? title + ".mkv" : title + ".mp4";
            manager.startDownload(url, title, fileName,dura);
            MotionToast.Companion.darkToast(activity,"Download","Added to Queue. Downloading "+title, MotionToastStyle.SUCCESS,MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION,ResourcesCompat.getFont(activity, com.bravivio.streamflix2.R.font.helvetica_regular));
        }
    }
}
