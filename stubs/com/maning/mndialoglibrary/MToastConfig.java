// Stand-in for MNDialog's MToastConfig (com.maning.mndialoglibrary.MToastConfig): toast settings, made by its Builder.
package com.maning.mndialoglibrary;

import android.graphics.Color;

public class MToastConfig {

    public enum MToastGravity {
        BOTTOM, CENTRE
    }

    MToastGravity gravity = MToastGravity.BOTTOM;
    int textColor = Color.WHITE;
    int backgroundColor = 0xCC000000;
    float cornerRadius;
    int strokeColor = Color.TRANSPARENT;
    float strokeWidth;

    public static class Builder {
        private final MToastConfig config = new MToastConfig();

        public Builder setGravity(MToastGravity gravity) {
            config.gravity = gravity;
            return this;
        }

        public Builder setTextColor(int color) {
            config.textColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            config.backgroundColor = color;
            return this;
        }

        public Builder setBackgroundCornerRadius(float radius) {
            config.cornerRadius = radius;
            return this;
        }

        public Builder setBackgroundStrokeColor(int color) {
            config.strokeColor = color;
            return this;
        }

        public Builder setBackgroundStrokeWidth(float width) {
            config.strokeWidth = width;
            return this;
        }

        public MToastConfig build() {
            return config;
        }
    }
}
