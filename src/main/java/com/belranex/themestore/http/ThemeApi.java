/*
 * Wraps each server endpoint in a static method. post() turns the name and value pairs into a JSON
 * body and sends it with Kalle to BASE_URL plus the path. An anonymous SimpleCallback parses the
 * answer into the endpoint's entity type. answer() hands the result or the failure message to the
 * caller's listener with the endpoint's fixed request code. Callers tell answers apart only by
 * that code, so endpoints sharing a listener must keep distinct codes.
 */
package com.belranex.themestore.http;

import android.content.Context;

import com.google.gson.Gson;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.belranex.themestore.entity.OsCategoryMenuWrapper;
import com.belranex.themestore.entity.OsPluginBuy;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.entity.ThemeAdvsWrapper;
import com.belranex.themestore.entity.ThemePackageItemWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The store server's calls. Each answers its listener with its request code: 5 menu, 6 a
 * category's themes, 7 one theme, 8 purchase check, 9 ads, 10 a package's themes, 11 packages,
 * 12 purchase records.
 */
public class ThemeApi {
    /**
     * Also read by the recharge page, which builds its QR address from it.
     */
    public static final String BASE_URL = "http://shop.example:9220/server/";
    /**
     * Serialises request bodies; responses are parsed in SimpleCallback.
     */
    private static final Gson GSON = new Gson();

    public static void getCategoryMenuList(Context context, int uid, String project, final ApiRequestListener listener) {
        // The anonymous subclass fixes the entity type that SimpleCallback reads back through
        // reflection.
        post(context, "theme/menu", new SimpleCallback<OsCategoryMenuWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<OsCategoryMenuWrapper, String> response) {
                answer(listener, 5, response);
            }
        }, "uid", uid, "project", project);
    }

    /**
     * The page number and the project both go in the body, after uid and category id.
     */
    public static void getCategoryThemeList(Context context, int uid, int categoryId, int page, String project, final ApiRequestListener listener) {
        post(context, "theme/list", new SimpleCallback<OsPluginWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<OsPluginWrapper, String> response) {
                answer(listener, 6, response);
            }
        }, "uid", uid, "categoryid", categoryId, "page", page, "project", project);
    }

    public static void getThemeInfo(Context context, int uid, int id, final ApiRequestListener listener) {
        post(context, "theme/info", new SimpleCallback<OsPluginData>(context) {
            @Override
            public void onResponse(SimpleResponse<OsPluginData, String> response) {
                answer(listener, 7, response);
            }
        }, "uid", uid, "id", id);
    }

    public static void checkBuy(Context context, int uid, int id, final ApiRequestListener listener) {
        post(context, "theme/checkbuy", new SimpleCallback<OsPluginBuy>(context) {
            @Override
            public void onResponse(SimpleResponse<OsPluginBuy, String> response) {
                answer(listener, 8, response);
            }
        }, "uid", uid, "id", id);
    }

    public static void getAdvs(Context context, int uid, final ApiRequestListener listener) {
        post(context, "theme/advs", new SimpleCallback<ThemeAdvsWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<ThemeAdvsWrapper, String> response) {
                answer(listener, 9, response);
            }
        }, "uid", uid);
    }

    /**
     * Same entity as the category list, so package pages parse into OsPluginWrapper too, name
     * included.
     */
    public static void getPackageThemeList(Context context, int uid, int packageId, int page, final ApiRequestListener listener) {
        post(context, "package/themes", new SimpleCallback<OsPluginWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<OsPluginWrapper, String> response) {
                answer(listener, 10, response);
            }
        }, "uid", uid, "packageid", packageId, "page", page);
    }

    public static void getPackageList(Context context, int uid, int page, final ApiRequestListener listener) {
        post(context, "package/list", new SimpleCallback<ThemePackageItemWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<ThemePackageItemWrapper, String> response) {
                answer(listener, 11, response);
            }
        }, "uid", uid, "page", page);
    }

    /**
     * Purchase records come back as a plugin page, using the same OsPluginWrapper shape.
     */
    public static void getThemeBuyInfo(Context context, int uid, final ApiRequestListener listener) {
        post(context, "theme/buyinfo", new SimpleCallback<OsPluginWrapper>(context) {
            @Override
            public void onResponse(SimpleResponse<OsPluginWrapper, String> response) {
                answer(listener, 12, response);
            }
        }, "uid", uid);
    }

    /**
     * POSTs the named values (name, value, name, value, ...) as one JSON object to BASE_URL + path.
     */
    private static void post(Context context, String path, SimpleCallback<?> callback, Object... namesAndValues) {
        // LinkedHashMap keeps the pairs' order: ("uid", 7, "page", 2) becomes {"uid":7,"page":2}.
        // Arguments must come in pairs with String names, or the loop fails.
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        // The request is tagged with the caller's context and performed with the callback, which
        // later calls onResponse.
        Kalle.post(BASE_URL + path).body(new JsonBody(GSON.toJson(body))).tag(context).perform(callback);
    }

    private static void answer(ApiRequestListener listener, int requestCode, SimpleResponse<?, String> response) {
        // A success hands on the parsed entity as Object, so listeners cast it to the type their
        // request code implies; a failure hands on only the message.
        if (response.isSucceed()) {
            listener.onSuccess(requestCode, response.succeed());
        } else {
            listener.onError(requestCode, response.failed());
        }
    }
}
