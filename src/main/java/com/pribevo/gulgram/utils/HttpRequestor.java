/*
 * Opens a GET connection to one URL with 15-second timeouts and wraps it in a Result that reads
 * its status, length and body on demand.
 */
package com.pribevo.gulgram.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain GET over HttpURLConnection. The caller reads and closes the result's stream.
 */
public class HttpRequestor {

    private static final int TIMEOUT = 15000;

    private final URL mUrl;

    public HttpRequestor(URL url) {
        mUrl = url;
    }

    /**
     * HttpURLConnection connects lazily, so network errors surface from Result's getters rather
     * than here.
     */
    public Result sendGet() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return new Result(connection);
    }

    public static class Result {
        private final HttpURLConnection mConnection;

        Result(HttpURLConnection connection) {
            mConnection = connection;
        }

        public int getResponseCode() throws IOException {
            return mConnection.getResponseCode();
        }

        /** -1 when the server sends no length. */
        public int getContentLength() {
            return mConnection.getContentLength();
        }

        /**
         * For an error status HttpURLConnection throws here instead of returning a stream, so
         * check getResponseCode first.
         */
        public InputStream getInputStream() throws IOException {
            return mConnection.getInputStream();
        }
    }
}
