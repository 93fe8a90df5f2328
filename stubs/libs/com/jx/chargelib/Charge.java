package com.jx.chargelib;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Plain stand-in for the watch wallet's billing (com.jx.chargelib). It takes no payment: buyApp
 * always answers unpaid, and checkBuy answers paid only for an item that a test marked with setPaid.
 */
public class Charge {
    private static final Charge INSTANCE = new Charge();
    private final Set<String> mPaid = new HashSet<>();

    public static Charge getInstance() {
        return INSTANCE;
    }

    public void setPaid(String itemId) {
        mPaid.add(itemId);
    }

    public void checkBuy(Context context, String itemId, ChargeCallback callback) {
        callback.callBack(mPaid.contains(itemId) ? 1 : 0, itemId);
    }

    public void buyApp(Context context, int price, String name, String itemId, String packageName, ChargeCallback callback) {
        callback.callBack(0, "未支付");
    }
}
