package com.yanzhenjie.kalle;

/**
 * Stand-in for Kalle's handle on a running download.
 */
public interface Canceller {
    void cancel();
}
