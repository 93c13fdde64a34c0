/*
 * Writes each OkHttp logging interceptor message to the Android debug log under tag HttpLogInfo.
 */
package com.ixnemex.shihua.http;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d("HttpLogInfo", message);
    }
}
