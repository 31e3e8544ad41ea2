// Stand-in for OkGo's cache modes (com.lzy.okgo.cache.CacheMode); only "no cache" is used, so nothing is cached.
package com.lzy.okgo.cache;

/**
 * Only NO_CACHE exists here; OkGo also has modes that read and write a cache.
 */
public enum CacheMode {
    NO_CACHE
}
