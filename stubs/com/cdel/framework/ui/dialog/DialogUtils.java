// Stand-in for the cdel framework's dialog helper (com.cdel.framework.ui.dialog.DialogUtils): shows a dialog not yet showing, dismisses one.
package com.cdel.framework.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(DialogInterface dialog) {
        if (dialog instanceof Dialog && !((Dialog) dialog).isShowing()) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
