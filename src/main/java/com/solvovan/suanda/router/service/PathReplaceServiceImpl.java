/*
 * Implements ARouter's PathReplaceService as an identity: forString and forUri return their
 * argument unchanged, so paths and URIs pass through unaltered; init does nothing.
 */
package com.solvovan.suanda.router.service;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.service.PathReplaceService;

public class PathReplaceServiceImpl implements PathReplaceService {

    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }

    @Override
    public void init(Context context) {

    }
}
