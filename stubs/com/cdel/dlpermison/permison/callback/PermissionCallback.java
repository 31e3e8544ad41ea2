// Stand-in for the cdel permission library's callback (com.cdel.dlpermison.permison.callback.PermissionCallback).
package com.cdel.dlpermison.permison.callback;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
