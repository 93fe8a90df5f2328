package com.yanzhenjie.kalle.simple;

/**
 * Stand-in for Kalle's converted response: either the entity or the failure.
 */
public class SimpleResponse<S, F> {
    private final S mSucceed;
    private final F mFailed;

    public SimpleResponse(S succeed, F failed) {
        mSucceed = succeed;
        mFailed = failed;
    }

    public boolean isSucceed() {
        return mFailed == null;
    }

    public S succeed() {
        return mSucceed;
    }

    public F failed() {
        return mFailed;
    }
}
