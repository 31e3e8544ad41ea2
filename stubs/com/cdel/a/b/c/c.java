// Stand-in for the cdel framework's obfuscated dialog helper com.cdel.a.b.c.c: a(Dialog) shows, a(DialogInterface) dismisses.
package com.cdel.a.b.c;

import android.app.Dialog;
import android.content.DialogInterface;

import com.cdel.framework.ui.dialog.DialogUtils;

public final class c {
    private c() {
    }

    public static void a(Dialog dialog) {
        DialogUtils.showDialog(dialog);
    }

    public static void a(DialogInterface dialog) {
        DialogUtils.dismissDialog(dialog);
    }
}
