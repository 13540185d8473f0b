package com.bravivio.streamflix2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bravivio.streamflix2.activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does (mvn -Pstart test): Robolectric creates ThisApp from the manifest,
 * the launcher opens ActivitySplash, and each activity the app starts is opened in turn, with the
 * stand-in server answering the app's URLs. Each screen reached is drawn to target/screens/.
 * Then the app is opened again, as a user reopening it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() {
        AppHost.server();
        follow("first");
        follow("again");
    }

    private void follow(String run) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivitySplash.class);
        for (int n = 1; intent != null; n++) {
            Activity activity = AppHost.launch(intent);
            Intent[] next = new Intent[1];
            AppHost.runUntil(() -> (next[0] = AppHost.nextInApp(activity)) != null, 10);
            // A user taps through the first-run slides.
            View button = activity.findViewById(R.id.btn_next);
            while (next[0] == null && button != null) {
                button.performClick();
                AppHost.runUntil(() -> (next[0] = AppHost.nextInApp(activity)) != null, 1);
            }
            System.out.println("start: " + AppHost.screenshot(activity, run + "-" + n + "-" + activity.getClass().getSimpleName()));
            intent = next[0];
        }
    }
}
