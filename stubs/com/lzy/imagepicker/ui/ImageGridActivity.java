// Stand-in for lzy ImagePicker's album/camera screen (com.lzy.imagepicker.ui.ImageGridActivity): picks images from MediaStore or the camera and returns them (result 1004, "extra_result_items").
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    private static final int REQUEST_CAMERA = 1001;

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(ImagePicker.EXTRA_TAKE, false)) {
            if (savedInstanceState == null) {
                try {
                    // No EXTRA_OUTPUT file is given, so the camera returns only the small
                    // thumbnail bitmap in the "data" extra and that thumbnail is what gets saved.
                    // The library hands the camera an output file and keeps the full-size photo.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } catch (ActivityNotFoundException e) {
                    finish();
                }
            }
            return;
        }
        loadImages();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnItems(selected);
            }
        });
        root.addView(done);
        // A plain grid with a done button replaces the library's camera tile, folder list and
        // preview screen.
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
                iv.setLayoutParams(new GridView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageItem item = images.get(position);
                show(item.path, iv, size);
                iv.setBackgroundColor(selected.contains(item) ? Color.BLUE : Color.TRANSPARENT);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDone();
    }

    private void loadImages() {
        Cursor c = null;
        try {
            c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = c.getString(0);
                if (item.path != null) images.add(item);
            }
        } catch (RuntimeException e) {
            // no readable album: the grid stays empty
        } finally {
            if (c != null) c.close();
        }
    }

    private void show(String path, ImageView iv, int size) {
        ImagePicker picker = ImagePicker.getInstance();
        if (picker.getImageLoader() != null) {
            picker.getImageLoader().displayImage(this, path, iv, size, size);
        } else {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 4;
            iv.setImageBitmap(BitmapFactory.decodeFile(path, o));
        }
    }

    /** Selects or unselects the image at this grid position; in single mode the pick returns at once. */
    public void toggle(int position) {
        ImagePicker picker = ImagePicker.getInstance();
        ImageItem item = images.get(position);
        if (!picker.isMultiMode()) {
            selected.clear();
            selected.add(item);
            returnItems(selected);
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() < picker.getSelectLimit()) {
            selected.add(item);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
    }

    /** The images found in the album, newest first. */
    public List<ImageItem> getImages() {
        return new ArrayList<>(images);
    }

    /**
     * Returns these items to the caller (result 1004 with "extra_result_items") and closes; a single item is
     * cropped first when the picker crops.
     */
    public void returnItems(List<ImageItem> items) {
        ImagePicker picker = ImagePicker.getInstance();
        ArrayList<ImageItem> result = new ArrayList<>(items);
        // The single pick is centre-cropped at once by ImagePicker.crop, whereas the library opens
        // its crop screen for the user to place the frame.
        if (picker.isCrop() && !picker.isMultiMode() && result.size() == 1) {
            ImageItem cropped = new ImageItem();
            cropped.path = picker.crop(this, result.get(0).path);
            result.set(0, cropped);
        }
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        Object shot = resultCode == RESULT_OK && data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
        if (!(shot instanceof Bitmap)) {
            finish();
            return;
        }
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            ((Bitmap) shot).compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            finish();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        List<ImageItem> items = new ArrayList<>();
        items.add(item);
        returnItems(items);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ImagePicker.getInstance().getImageLoader() != null) {
            ImagePicker.getInstance().getImageLoader().clearMemoryCache();
        }
    }
}
