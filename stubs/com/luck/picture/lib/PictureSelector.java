// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector): opens the picker screen and reads its result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Result extra: the picked media as an ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_MEDIA = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The media in a result intent; an empty list when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object extra = data == null ? null : data.getSerializableExtra(EXTRA_RESULT_MEDIA);
        return extra instanceof List ? new ArrayList<>((List<LocalMedia>) extra) : new ArrayList<LocalMedia>();
    }

    /** The result intent the picker screen answers with for these media. */
    public static Intent resultIntent(List<LocalMedia> media) {
        return new Intent().putExtra(EXTRA_RESULT_MEDIA, new ArrayList<>(media));
    }
}
