// Stand-in for MNDialog's MToastConfig (com.maning.mndialoglibrary.MToastConfig): the real-named face of b, built through b.a.
package com.maning.mndialoglibrary;

public class MToastConfig extends b {

    public enum MToastGravity {
        BOTTOM, CENTRE
    }

    public static class Builder {
        private final b.a builder = new b.a();

        public Builder a(MToastGravity gravity) {
            builder.a(gravity == MToastGravity.CENTRE ? b_2.CENTRE : b_2.BOTTOM);
            return this;
        }

        public Builder a(int textColor) {
            builder.a(textColor);
            return this;
        }

        public Builder b(int backgroundColor) {
            builder.b(backgroundColor);
            return this;
        }

        public Builder a(float cornerRadius) {
            builder.a(cornerRadius);
            return this;
        }

        public Builder c(int strokeColor) {
            builder.c(strokeColor);
            return this;
        }

        public Builder b(float strokeWidth) {
            builder.b(strokeWidth);
            return this;
        }

        public MToastConfig a() {
            b from = builder.a();
            MToastConfig config = new MToastConfig();
            config.gravity = from.gravity;
            config.textColor = from.textColor;
            config.backgroundColor = from.backgroundColor;
            config.cornerRadius = from.cornerRadius;
            config.strokeColor = from.strokeColor;
            config.strokeWidth = from.strokeWidth;
            return config;
        }
    }
}
