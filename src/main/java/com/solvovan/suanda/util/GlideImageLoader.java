/*
 * Loads local images for the image picker with BitmapFactory. It first reads only the image bounds
 * to choose a power-of-two sample size that keeps the result at least as large as the target.
 * Preview uses the same path, and there is no cache to clear.
 */
package com.solvovan.suanda.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * 图片选择器的图片加载：用 BitmapFactory 按目标尺寸采样解码本地图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        if (imageView == null) {
            return;
        }
        Bitmap bitmap = decode(path, width, height);
        // If decoding fails, the view keeps its current image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        displayImage(activity, path, imageView, width, height);
    }

    @Override
    public void clearMemoryCache() {
    }

    private static Bitmap decode(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A target size that is zero or negative decodes the image at full size.
        if (width > 0 && height > 0) {
            // Doubling continues while both halved dimensions still reach the target. Example: a
            // 4000x3000 image with a 1000x750 target reaches sample 2, then sample 4 (1000x750),
            // and stops before 8.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
