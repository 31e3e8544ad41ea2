// Stand-in for MNDialog's one-call toast of unknown real name at com.maning.mndialoglibrary.a: a(context, message) shows a toast with the default settings.
package com.maning.mndialoglibrary;

import android.content.Context;
import android.widget.Toast;

public final class a {
    private a() {
    }

    /** with the default settings, shown at once */
    public static Toast a(Context context, String message) {
        Toast toast = MToast.makeTextShort(context, message, new MToastConfig.Builder().build());
        toast.show();
        return toast;
    }
}
