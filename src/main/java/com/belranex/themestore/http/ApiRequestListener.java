package com.belranex.themestore.http;

/**
 * Answer of a ThemeApi call, on the main thread; the first argument is the call's request code.
 */
public interface ApiRequestListener {
    void onSuccess(int requestCode, Object object);

    void onError(int requestCode, String msg);
}
