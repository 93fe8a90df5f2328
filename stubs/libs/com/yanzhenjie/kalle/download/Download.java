/*
 * Each call sends one plain GET and writes the file from its first byte, with no range request to
 * resume a partial file and no download policy, both of which the library offers.
 */
package com.yanzhenjie.kalle.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.Canceller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for Kalle's file download: GETs the url on a worker thread into directory/fileName
 * (through a temporary file, so a broken or cancelled transfer leaves no file of that name), and
 * reports start, progress, finish, failure or cancel on the main thread.
 */
public class Download {

    public interface ProgressBar {
        void onProgress(int progress, long byteCount, long speed);
    }

    private final String mUrl;
    private String mDirectory;
    private String mFileName;
    private ProgressBar mProgressBar;
    private volatile boolean mCancelled;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public Download(String url) {
        mUrl = url;
    }

    public Download directory(String directory) {
        mDirectory = directory;
        return this;
    }

    public Download fileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    public Download onProgress(ProgressBar progressBar) {
        mProgressBar = progressBar;
        return this;
    }

    public Canceller perform(final Callback callback) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(callback);
            }
        }).start();
        return new Canceller() {
            @Override
            public void cancel() {
                mCancelled = true;
            }
        };
    }

    private void download(final Callback callback) {
        final File target = new File(mDirectory, mFileName);
        final File temp = new File(mDirectory, mFileName + ".tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            try {
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                long done = 0;
                long start = System.nanoTime();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; !mCancelled && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        progress(total > 0 ? (int) (done * 100 / total) : 0, done,
                                done * 1000000000L / Math.max(1, System.nanoTime() - start));
                    }
                }
            } finally {
                connection.disconnect();
            }
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    // A cancel that comes after the last byte still wins: the file is dropped.
                    if (mCancelled) {
                        temp.delete();
                        callback.onCancel();
                    } else if (temp.renameTo(target)) {
                        callback.onFinish(target.getPath());
                    } else {
                        callback.onException(new IOException("cannot write " + target));
                    }
                }
            });
        } catch (final Exception e) {
            temp.delete();
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    callback.onException(e);
                }
            });
        }
    }

    private void progress(final int progress, final long byteCount, final long speed) {
        if (mProgressBar == null) {
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.onProgress(progress, byteCount, speed);
            }
        });
    }
}
