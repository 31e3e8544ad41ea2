// Stand-in for OkGo's request under its obfuscated name (com.lzy.a.k.a_2 = com.lzy.okgo.request.GetRequest).
package com.lzy.a.k;

import com.lzy.okgo.request.GetRequest;

public class a_2<T> extends GetRequest<T> {

    public a_2(String url) {
        super(url);
    }

    @Override
    public a_2<T> params(String key, String value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }
}
