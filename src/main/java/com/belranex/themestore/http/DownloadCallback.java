package com.belranex.themestore.http;

import android.content.Context;

import com.yanzhenjie.kalle.download.Callback;

/**
 * A download's callback, with the failure as a message.
 */
public abstract class DownloadCallback implements Callback {
    public DownloadCallback(Context context) {
    }

    public abstract void onException(String errorInfo);

    @Override
    public void onException(Exception e) {
        onException("下载失败");
    }
}
