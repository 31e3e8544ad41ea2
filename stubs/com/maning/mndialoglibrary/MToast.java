// Stand-in for MNDialog's MToast (com.maning.mndialoglibrary.MToast): a real Toast styled by the settings.
package com.maning.mndialoglibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class MToast {
    private MToast() {
    }

    /** the caller shows it */
    public static Toast makeTextShort(Context context, String message, MToastConfig config) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (config.gravity == MToastConfig.MToastGravity.CENTRE) {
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
