package com.yanzhenjie.kalle.simple;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.JsonBody;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Kalle's body request: POSTs the JSON body on a worker thread and hands the converted
 * response to the callback on the main thread.
 */
public class SimpleBodyRequest {

    public static class Api {
        private final String mUrl;
        private JsonBody mBody;

        public Api(String url) {
            mUrl = url;
        }

        public Api body(JsonBody body) {
            mBody = body;
            return this;
        }

        /**
         * Kalle keeps the tag to cancel requests by it; the app never cancels a POST.
         */
        public Api tag(Object tag) {
            return this;
        }

        /**
         * Unlike Kalle, whose perform hands back a Canceller for the request, this stub returns
         * nothing and starts a new thread for each call, so a POST that has started cannot be
         * stopped.
         */
        public <S, F> void perform(final Callback<S, F> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final SimpleResponse<S, F> response = execute(callback);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(response);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onException(e);
                            }
                        });
                    }
                }
            }).start();
        }

        private <S, F> SimpleResponse<S, F> execute(Callback<S, F> callback) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(String.valueOf(mBody).getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = stream.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                }
                return callback.convert(code, body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        }
    }
}
