// Stand-in for lzy ImagePicker's preview-and-delete screen (com.lzy.imagepicker.ui.ImagePreviewDelActivity): back returns the remaining items (result 1005, "extra_image_items").
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewDelActivity extends Activity {
    private ArrayList<ImageItem> items = new ArrayList<>();
    private int position;
    private TextView title;
    private ImageView image;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (extra instanceof List) {
            items = new ArrayList<>((List<ImageItem>) extra);
        }
        position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnItems();
            }
        });
        title = new TextView(this);
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens at once with no confirmation, where the library first asks in a
                // dialog. Only the image at the given position is shown and there is no swiping
                // between images, so other images come into view only as deletions shift the list.
                deleteCurrent();
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(delete);
        image = new ImageView(this);
        root.addView(bar);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        showCurrent();
    }

    private void showCurrent() {
        if (items.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, items.size() - 1));
        title.setText((position + 1) + "/" + items.size());
        String path = items.get(position).path;
        if (ImagePicker.getInstance().getImageLoader() != null) {
            ImagePicker.getInstance().getImageLoader().displayImagePreview(this, path, image, 0, 0);
        } else {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    /** Removes the image shown; when none is left the remaining (empty) list is returned. */
    public void deleteCurrent() {
        if (!items.isEmpty()) {
            items.remove(position);
        }
        if (items.isEmpty()) {
            returnItems();
        } else {
            showCurrent();
        }
    }

    public List<ImageItem> getItems() {
        return new ArrayList<>(items);
    }

    /** Returns the remaining items (result 1005 with "extra_image_items") and closes. */
    public void returnItems() {
        setResult(ImagePicker.RESULT_CODE_BACK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, items));
        finish();
    }

    @Override
    public void onBackPressed() {
        returnItems();
    }
}
