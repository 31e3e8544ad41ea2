// Stand-in for MNDialog's MToast (com.maning.mndialoglibrary.MToast): hands on to a.
package com.maning.mndialoglibrary;

import android.content.Context;
import android.widget.Toast;

public final class MToast {
    private MToast() {
    }

    public static Toast a(Context context, String message, MToastConfig config) {
        return com.maning.mndialoglibrary.a.a(context, message, config);
    }
}
