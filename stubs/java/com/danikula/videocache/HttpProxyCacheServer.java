package com.danikula.videocache;

import android.content.Context;

/**
 * Plain stand-in for AndroidVideoCache, which no registry serves: it caches nothing, and
 * getProxyUrl hands back the URL it is given, so the player streams from the source.
 */
public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
