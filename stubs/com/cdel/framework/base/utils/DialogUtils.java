// Stand-in for the cdel framework's base dialog helper (com.cdel.framework.base.utils.DialogUtils): hands on to ui.dialog.DialogUtils.
package com.cdel.framework.base.utils;

import android.app.Dialog;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static void show(Dialog dialog) {
        com.cdel.framework.ui.dialog.DialogUtils.showDialog(dialog);
    }

    public static void dismiss(Dialog dialog) {
        com.cdel.framework.ui.dialog.DialogUtils.dismissDialog(dialog);
    }
}
