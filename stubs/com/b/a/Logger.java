// Stand-in for the in-house logger com.b.a.Logger (obfuscated name a): writes to android.util.Log through a_2.
package com.b.a;

public final class Logger {
    private Logger() {
    }

    public static void a(String msg) {
        a_2.a(msg);
    }
}
