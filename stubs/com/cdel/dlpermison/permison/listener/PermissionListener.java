// Stand-in for the cdel permission library's listener (com.cdel.dlpermison.permison.listener.PermissionListener).
package com.cdel.dlpermison.permison.listener;

public interface PermissionListener {
    void onGranted();

    void onDenied();
}
