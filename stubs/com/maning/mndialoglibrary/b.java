// Stand-in for MNDialog's toast settings (obfuscated com.maning.mndialoglibrary.b = MToastConfig) with its builder b.a and gravity b.b_2.
package com.maning.mndialoglibrary;

import android.graphics.Color;

public class b {

    public enum b_2 {
        BOTTOM, CENTRE
    }

    b_2 gravity = b_2.BOTTOM;
    int textColor = Color.WHITE;
    int backgroundColor = 0xCC000000;
    float cornerRadius;
    int strokeColor = Color.TRANSPARENT;
    float strokeWidth;

    /** Builder */
    public static class a {
        private final b config = new b();

        /** gravity */
        public a a(b_2 gravity) {
            config.gravity = gravity;
            return this;
        }

        /** text colour */
        public a a(int color) {
            config.textColor = color;
            return this;
        }

        /** background colour */
        public a b(int color) {
            config.backgroundColor = color;
            return this;
        }

        /** corner radius */
        public a a(float radius) {
            config.cornerRadius = radius;
            return this;
        }

        /** stroke colour */
        public a c(int color) {
            config.strokeColor = color;
            return this;
        }

        /** stroke width */
        public a b(float width) {
            config.strokeWidth = width;
            return this;
        }

        /** build */
        public b a() {
            return config;
        }
    }
}
