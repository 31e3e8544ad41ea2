// Stand-in for lzy ImagePicker's image loader interface (com.lzy.imagepicker.loader.ImageLoader).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    /**
     * In the library all three methods of this interface are abstract and every loader must supply
     * them; here the last two have defaults.
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Used by the preview screen; by default the same as displayImage. */
    default void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        displayImage(activity, path, imageView, width, height);
    }

    /** Called when the picker screens close. */
    default void clearMemoryCache() {
    }
}
