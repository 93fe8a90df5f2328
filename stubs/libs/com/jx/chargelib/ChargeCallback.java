package com.jx.chargelib;

/**
 * Stand-in for the wallet billing's answer: code 1 = paid.
 */
public interface ChargeCallback {
    void callBack(int code, String msg);
}
