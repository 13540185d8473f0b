// Stand-in for the OneSignal push SDK (see README): keeps the app id, tags and the
// notification-opened handler in this process. No push service is reached; a run hands an
// opened notification to the app through notificationOpened, as the SDK does when one is tapped:
// the handler gets it, then the app's launcher activity opens (the SDK's default).
package com.onesignal;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    static Context context;
    static String appId;
    static final Map<String, String> tags = new HashMap<>();
    private static OSNotificationOpenedHandler openedHandler;

    public static void initWithContext(Context context) {
        OneSignal.context = context.getApplicationContext();
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** Delivers a tapped notification (actionId null for the notification body, else the button's id) and opens the app. */
    public static void notificationOpened(JSONObject additionalData, String actionId) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(
                    new OSNotification(additionalData), new OSNotificationAction(actionId)));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
