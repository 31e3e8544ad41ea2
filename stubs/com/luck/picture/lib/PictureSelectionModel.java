// Stand-in for PictureSelector's option chain (com.luck.picture.lib.PictureSelectionModel) under its obfuscated one-letter names; k(requestCode) starts the picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The stub picker screen reads only the selection mode, maximum, minimum and already picked media
 * from this chain; the theme and every other option stored in the bundle are ignored there,
 * whereas the library's picker applies the options it is given.
 */
public class PictureSelectionModel {
    private final Activity activity;
    /** Every option as "letter:type" → value, handed to the picker screen. */
    private final Bundle options = new Bundle();
    private ArrayList<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        options.putInt(PictureSelectorActivity.MIME_TYPE, mimeType);
    }

    /** theme */
    public PictureSelectionModel a(int v) {
        options.putInt("a:int", v);
        return this;
    }

    public PictureSelectionModel a(float v) {
        options.putFloat("a:float", v);
        return this;
    }

    public PictureSelectionModel a(String v) {
        options.putString("a:String", v);
        return this;
    }

    public PictureSelectionModel a(boolean v) {
        options.putBoolean("a:boolean", v);
        return this;
    }

    public PictureSelectionModel a(int x, int y) {
        options.putIntArray("a:int,int", new int[]{x, y});
        return this;
    }

    /** the media already picked */
    public PictureSelectionModel a(List<LocalMedia> media) {
        selected = media == null ? new ArrayList<LocalMedia>() : new ArrayList<>(media);
        return this;
    }

    /** selection mode: 1 single, 2 multiple */
    public PictureSelectionModel b(int v) {
        options.putInt(PictureSelectorActivity.MODE, v);
        return this;
    }

    public PictureSelectionModel b(boolean v) {
        options.putBoolean("b:boolean", v);
        return this;
    }

    public PictureSelectionModel b(int x, int y) {
        options.putIntArray("b:int,int", new int[]{x, y});
        return this;
    }

    /** maximum number picked */
    public PictureSelectionModel c(int v) {
        options.putInt(PictureSelectorActivity.MAX, v);
        return this;
    }

    public PictureSelectionModel c(boolean v) {
        options.putBoolean("c:boolean", v);
        return this;
    }

    /** minimum number picked */
    public PictureSelectionModel d(int v) {
        options.putInt(PictureSelectorActivity.MIN, v);
        return this;
    }

    public PictureSelectionModel d(boolean v) {
        options.putBoolean("d:boolean", v);
        return this;
    }

    public PictureSelectionModel e(boolean v) {
        options.putBoolean("e:boolean", v);
        return this;
    }

    public PictureSelectionModel e(int v) {
        options.putInt("e:int", v);
        return this;
    }

    public PictureSelectionModel f(boolean v) {
        options.putBoolean("f:boolean", v);
        return this;
    }

    public PictureSelectionModel f(int v) {
        options.putInt("f:int", v);
        return this;
    }

    public PictureSelectionModel g(boolean v) {
        options.putBoolean("g:boolean", v);
        return this;
    }

    public PictureSelectionModel g(int v) {
        options.putInt("g:int", v);
        return this;
    }

    public PictureSelectionModel h(int v) {
        options.putInt("h:int", v);
        return this;
    }

    public PictureSelectionModel h(boolean v) {
        options.putBoolean("h:boolean", v);
        return this;
    }

    public PictureSelectionModel i(int v) {
        options.putInt("i:int", v);
        return this;
    }

    public PictureSelectionModel i(boolean v) {
        options.putBoolean("i:boolean", v);
        return this;
    }

    public PictureSelectionModel j(boolean v) {
        options.putBoolean("j:boolean", v);
        return this;
    }

    public PictureSelectionModel j(int v) {
        options.putInt("j:int", v);
        return this;
    }

    public PictureSelectionModel k(boolean v) {
        options.putBoolean("k:boolean", v);
        return this;
    }

    public PictureSelectionModel l(boolean v) {
        options.putBoolean("l:boolean", v);
        return this;
    }

    public PictureSelectionModel m(boolean v) {
        options.putBoolean("m:boolean", v);
        return this;
    }

    public PictureSelectionModel n(boolean v) {
        options.putBoolean("n:boolean", v);
        return this;
    }

    public PictureSelectionModel o(boolean v) {
        options.putBoolean("o:boolean", v);
        return this;
    }

    public PictureSelectionModel p(boolean v) {
        options.putBoolean("p:boolean", v);
        return this;
    }

    public PictureSelectionModel q(boolean v) {
        options.putBoolean("q:boolean", v);
        return this;
    }

    /** forResult: starts the picker screen for this request code. */
    public void k(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtras(options);
        intent.putExtra(PictureSelectorActivity.SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
