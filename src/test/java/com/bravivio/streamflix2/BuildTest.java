/*
 * Checks under Robolectric, with a plain Application, that the splash layout inflates once the app
 * theme is applied and that its splashLoading view sits directly under the layout's root.
 */
package com.bravivio.streamflix2;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;


import com.bravivio.streamflix2.databinding.ActivitySplashBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void splashLayoutInflatesThroughTheAppTheme() {
        // Theme attributes used by the layout resolve against AppTheme through this wrapper rather
        // than the bare Application's theme.
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ActivitySplashBinding binding = ActivitySplashBinding.inflate(LayoutInflater.from(themed));
        // assertSame compares identity, so a wrapping container between the root and splashLoading
        // would fail it.
        assertSame(binding.getRoot(), binding.splashLoading.getParent());
    }
}
