// Stand-in for PictureSelector's picker screen (com.luck.picture.lib.PictureSelectorActivity): picks images from MediaStore and answers RESULT_OK with them.
package com.luck.picture.lib;

import android.app.Activity;
import android.database.Cursor;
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

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String MIME_TYPE = "mime_type";
    static final String MODE = "selection_mode";
    static final String MAX = "max_select";
    static final String MIN = "min_select";
    static final String SELECTED = "selected_media";
    private static final int SINGLE = 1;

    private final ArrayList<LocalMedia> media = new ArrayList<>();
    private final ArrayList<LocalMedia> selected = new ArrayList<>();
    private Button done;
    private BaseAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object before = getIntent().getSerializableExtra(SELECTED);
        if (before instanceof List) {
            selected.addAll((List<LocalMedia>) before);
        }
        loadImages();
        // The screen is a plain image grid with a done button, with no camera tile, album folder
        // list or preview, all of which the library's picker offers.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnMedia(selected);
            }
        });
        root.addView(done);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public Object getItem(int position) {
                return media.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PictureSelectorActivity.this);
                iv.setLayoutParams(new GridView.LayoutParams(200, 200));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = 4;
                iv.setImageBitmap(BitmapFactory.decodeFile(media.get(position).getPath(), o));
                iv.setBackgroundColor(selected.contains(media.get(position)) ? Color.BLUE : Color.TRANSPARENT);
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
            // MediaStore is queried with no runtime permission request, so without storage
            // permission the query throws and the grid stays empty; the library's picker asks for
            // the permission first.
            c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                if (c.getString(0) != null) media.add(new LocalMedia(c.getString(0)));
            }
        } catch (RuntimeException e) {
            // no readable album: the grid stays empty
        } finally {
            if (c != null) c.close();
        }
    }

    private int max() {
        return getIntent().getIntExtra(MAX, 9);
    }

    /** Selects or unselects the image at this position; in single mode the pick returns at once. */
    public void toggle(int position) {
        LocalMedia item = media.get(position);
        if (getIntent().getIntExtra(MODE, 2) == SINGLE) {
            selected.clear();
            selected.add(item);
            returnMedia(selected);
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() < max()) {
            selected.add(item);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + max() + ")");
        done.setEnabled(selected.size() >= getIntent().getIntExtra(MIN, 0));
    }

    /** The images found in the album, newest first. */
    public List<LocalMedia> getMedia() {
        return new ArrayList<>(media);
    }

    /** Answers RESULT_OK with these media (see PictureSelector.obtainMultipleResult) and closes. */
    public void returnMedia(List<LocalMedia> picked) {
        setResult(RESULT_OK, PictureSelector.resultIntent(picked));
        finish();
    }
}
