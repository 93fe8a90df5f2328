package com.yanzhenjie.kalle.download;

/**
 * Stand-in for Kalle's download callback; every method runs on the main thread.
 */
public interface Callback {
    void onStart();

    void onFinish(String path);

    void onException(Exception e);

    void onCancel();
}
