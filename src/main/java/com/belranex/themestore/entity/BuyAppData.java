package com.belranex.themestore.entity;

/**
 * Answer to a purchase with diamonds: result 1 bought, -1 not enough diamonds, else an error.
 */
public class BuyAppData {
    private int result;
    private String err_msg;

    public int getResult() {
        return result;
    }

    public String getErr_msg() {
        return err_msg;
    }
}
