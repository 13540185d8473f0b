/*
 * Stand-in for ImagePicker: opens the system's image chooser for a result. The chosen image
 * comes back as it is; cropping, compressing and resizing are taken and not applied.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder cropSquare() {
            return this;
        }

        public Builder compress(int maxSizeKb) {
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return this;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
        }
    }
}
