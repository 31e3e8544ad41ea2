// Stand-in for MNDialog's toast maker (obfuscated com.maning.mndialoglibrary.a = MToast): a real Toast styled by the settings.
package com.maning.mndialoglibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class a {
    private a() {
    }

    /** makeToast with the default settings, shown at once. */
    public static Toast a(Context context, String message) {
        Toast toast = a(context, message, new b.a().a());
        toast.show();
        return toast;
    }

    /** makeToast: the caller shows it. */
    public static Toast a(Context context, String message, b config) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (config.gravity == b.b_2.CENTRE) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
        }
        View view = toast.getView();
        if (view != null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(config.backgroundColor);
            bg.setCornerRadius(config.cornerRadius);
            bg.setStroke((int) config.strokeWidth, config.strokeColor);
            view.setBackground(bg);
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                text.setTextColor(config.textColor);
            }
        }
        return toast;
    }
}
