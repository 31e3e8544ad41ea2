// Stand-in for OkGo's response under its obfuscated name (com.lzy.a.j.e = com.lzy.okgo.model.Response).
package com.lzy.a.j;

import com.lzy.okgo.model.Response;

public class e<T> extends Response<T> {

    public e(int code, String message, T body, Throwable exception) {
        super(code, message, body, exception);
    }
}
