// Stand-in for OkGo's entry point under its obfuscated name (com.lzy.a.a_2 = com.lzy.okgo.OkGo).
package com.lzy.a;

import com.lzy.okgo.OkGo;

public class a_2 {

    public static OkGo a() {
        return OkGo.getInstance();
    }

    public static <T> com.lzy.a.k.a_2<T> a(String url) {
        return new com.lzy.a.k.a_2<>(url);
    }
}
