// Stand-in for lzy ImagePicker's settings singleton (com.lzy.imagepicker.ImagePicker).
package com.lzy.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImagePicker {
    public static final String EXTRA_TAKE = "TAKE";
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private boolean multiMode = true;
    private boolean crop = true;
    private boolean saveRectangle;
    private int selectLimit = 9;
    private int outPutX = 800;
    private int outPutY = 800;
    private int focusWidth = 280;
    private int focusHeight = 280;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setMultiMode(boolean multi) {
        multiMode = multi;
    }

    public void setCrop(boolean cropOn) {
        crop = cropOn;
    }

    public void setSaveRectangle(boolean rectangle) {
        saveRectangle = rectangle;
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public void setOutPutX(int x) {
        outPutX = x;
    }

    public void setOutPutY(int y) {
        outPutY = y;
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    /**
     * Cuts the image's centre to the focus frame's proportions and scales it to outPutX x outPutY, saved as a JPEG
     * in the cache; returns the new path, or the given one when the image cannot be read.
     */
    public String crop(Context context, String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null || focusWidth <= 0 || focusHeight <= 0 || outPutX <= 0 || outPutY <= 0) {
            return path;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = w;
        // The frame is always cut from the centre with no crop screen, unlike the library, where
        // the user moves the frame. Style and saveRectangle play no part. For example, 4000x3000
        // with a 280x280 focus gives ch 4000, which exceeds 3000, so the cut becomes 3000x3000 at
        // x 500, y 0, then is scaled to 800x800.
        int ch = (int) ((long) w * focusHeight / focusWidth);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * focusWidth / focusHeight);
        }
        Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
        Bitmap out = Bitmap.createScaledBitmap(cut, outPutX, outPutY, true);
        File dir = new File(context.getCacheDir(), "cropTemp");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return path;
        }
        return file.getAbsolutePath();
    }
}
