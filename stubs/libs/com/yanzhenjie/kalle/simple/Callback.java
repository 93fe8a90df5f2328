package com.yanzhenjie.kalle.simple;

/**
 * Stand-in for Kalle's request callback. The app's subclass turns the status code and body into the
 * response (convert, on the worker thread); onResponse and onException run on the main thread.
 */
public abstract class Callback<S, F> {

    public abstract SimpleResponse<S, F> convert(int code, String body) throws Exception;

    public abstract void onResponse(SimpleResponse<S, F> response);

    public abstract void onException(Exception e);
}
