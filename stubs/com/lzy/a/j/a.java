// Stand-in for OkGo's request params under its obfuscated name (com.lzy.a.j.a = com.lzy.okgo.model.HttpParams).
package com.lzy.a.j;

import com.lzy.okgo.model.HttpParams;

public class a extends HttpParams {
}
