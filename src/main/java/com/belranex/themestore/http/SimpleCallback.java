/*
 * Each ThemeApi request gets an anonymous subclass, whose type argument lets convert() parse a 200
 * body with Gson.
 */
package com.belranex.themestore.http;

import android.content.Context;

import com.google.gson.Gson;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.ParameterizedType;

/**
 * Turns the store's JSON answer into T, the type argument of the subclass (new
 * SimpleCallback&lt;T&gt;(context) { ... }); a failure becomes a message.
 */
public abstract class SimpleCallback<T> extends Callback<T, String> {
    private static final Gson GSON = new Gson();

    public SimpleCallback(Context context) {
    }

    @Override
    public SimpleResponse<T, String> convert(int code, String body) {
        // Any other status becomes a failed response carrying the code and body.
        if (code != 200) {
            return new SimpleResponse<>(null, "服务器错误 " + code + " " + body);
        }
        // Works only through a subclass that fixes T, such as SimpleCallback<OsPluginWrapper>.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        T succeed = GSON.fromJson(body, type.getActualTypeArguments()[0]);
        return new SimpleResponse<>(succeed, null);
    }

    @Override
    public void onException(Exception e) {
        // Transport errors reach onResponse as failures, so listeners see one path.
        onResponse(new SimpleResponse<T, String>(null, "网络错误 " + e.getMessage()));
    }
}
