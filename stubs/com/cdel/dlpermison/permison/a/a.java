// Stand-in for the cdel permission library's obfuscated callback com.cdel.dlpermison.permison.a.a: a() granted, b() denied.
package com.cdel.dlpermison.permison.a;

public interface a {
    /** granted */
    void a();

    /** denied */
    void b();
}
