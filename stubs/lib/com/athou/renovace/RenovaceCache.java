// Stand-in for Renovace's RenovaceCache: the OkHttp disk cache for replies.
package com.athou.renovace;

import java.io.File;

import okhttp3.Cache;

public class RenovaceCache {
    private static final long SIZE = 10L * 1024 * 1024;

    public static Cache getCache(String path) {
        return new Cache(new File(path), SIZE);
    }
}
