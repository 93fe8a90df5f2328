package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;

/**
 * Stand-in for the Kalle HTTP client (no registry serves it): the JSON POST and the file download
 * that the app uses, over HttpURLConnection on a worker thread, with results on the main thread.
 */
public final class Kalle {

    public static SimpleBodyRequest.Api post(String url) {
        return new SimpleBodyRequest.Api(url);
    }

    public static final class Download {

        public static com.yanzhenjie.kalle.download.Download get(String url) {
            return new com.yanzhenjie.kalle.download.Download(url);
        }
    }
}
