package com.yanzhenjie.kalle;

/**
 * Stand-in for Kalle's JSON request body: the text sent as application/json.
 */
public class JsonBody {
    private final String mJson;

    public JsonBody(String json) {
        mJson = json;
    }

    @Override
    public String toString() {
        return mJson;
    }
}
