// Stand-in for PictureSelector's media-type codes (obfuscated com.luck.picture.lib.d.a): b() is the code for images.
package com.luck.picture.lib.d;

public final class a {
    public static final int TYPE_IMAGE = 1;

    private a() {
    }

    /** ofImage */
    public static int b() {
        return TYPE_IMAGE;
    }
}
