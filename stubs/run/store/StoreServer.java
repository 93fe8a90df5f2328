/*
 * Balances and purchases are kept only in memory, so every start() reloads store.json and forgets
 * earlier purchases; nothing is written back.
 */
package store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the theme store's server. It listens on 127.0.0.1:9220 and answers the app's calls
 * under /server/ from store.json (menus, plugins by category, ads, theme packages, the users'
 * diamonds) and from what was bought since it started; it serves each plugin's file, whose filemd5
 * it computes from the bytes it serves, and one picture for every image address. The app reaches it
 * through the JVM's http.proxyHost=127.0.0.1 / http.proxyPort=9220, so requests arrive with the
 * store's own address, which is also the address this server gives out.
 */
public class StoreServer {
    private static final int PAGE_SIZE = 3;

    private final HttpServer mServer;
    private final JsonObject mData;
    private final Map<Integer, Integer> mDiamonds = new HashMap<>();
    private final Map<Integer, Set<Integer>> mBought = new HashMap<>();
    private String mBase;

    private StoreServer() throws IOException {
        try (InputStream in = StoreServer.class.getResourceAsStream("store.json")) {
            mData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement user : mData.getAsJsonArray("users")) {
            mDiamonds.put(user.getAsJsonObject().get("uid").getAsInt(), user.getAsJsonObject().get("diamonds").getAsInt());
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 9220), 0);
        mServer.createContext("/server/", this::handle);
    }

    public static StoreServer start() throws IOException {
        StoreServer server = new StoreServer();
        server.mServer.start();
        return server;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/server/".length());
        mBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/server/";
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            if (path.startsWith("file/")) {
                body = pluginFile(Integer.parseInt(path.substring(5, path.length() - 4)));
                type = "application/octet-stream";
            } else if (path.startsWith("img/")) {
                try (InputStream in = StoreServer.class.getResourceAsStream("image.png")) {
                    body = in.readAllBytes();
                }
                type = "image/png";
            } else {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                body = answer(path, request).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 404;
            body = ("no answer for " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, JsonObject request) {
        int uid = request.has("uid") ? request.get("uid").getAsInt() : 0;
        JsonObject answer = new JsonObject();
        switch (path) {
            case "theme/menu":
                answer.add("dataList", mData.get("menus"));
                return answer;
            case "theme/list":
                return page(pluginsWhere("categoryid", request.get("categoryid").getAsInt()), request.get("page").getAsInt());
            case "theme/info":
                return plugin(request.get("id").getAsInt());
            case "theme/checkbuy":
                answer.addProperty("flag", bought(uid).contains(request.get("id").getAsInt()) ? 1 : 0);
                return answer;
            case "theme/buyinfo":
                List<JsonElement> boughtPlugins = new ArrayList<>();
                for (int id : bought(uid)) {
                    boughtPlugins.add(plugin(id));
                }
                return page(boughtPlugins, 1);
            case "theme/advs":
                JsonArray ads = new JsonArray();
                for (JsonElement ad : mData.getAsJsonArray("ads")) {
                    JsonObject copy = ad.getAsJsonObject().deepCopy();
                    copy.addProperty("imageurl", mBase + "img/ad" + ads.size() + ".png");
                    ads.add(copy);
                }
                answer.add("dataList", ads);
                return answer;
            case "package/list":
                List<JsonElement> packages = new ArrayList<>();
                for (JsonElement item : mData.getAsJsonArray("packages")) {
                    JsonObject row = new JsonObject();
                    row.add("id", item.getAsJsonObject().get("id"));
                    row.add("name", item.getAsJsonObject().get("name"));
                    row.addProperty("imageurl", mBase + "img/package" + row.get("id") + ".png");
                    packages.add(row);
                }
                return page(packages, request.get("page").getAsInt());
            case "package/themes":
                JsonObject item = find("packages", request.get("packageid").getAsInt());
                List<JsonElement> themes = new ArrayList<>();
                for (JsonElement id : item.getAsJsonArray("themes")) {
                    themes.add(plugin(id.getAsInt()));
                }
                JsonObject themePage = page(themes, request.get("page").getAsInt());
                themePage.add("name", item.get("name"));
                return themePage;
            case "account/buy":
                return buy(request.get("watch_userid").getAsInt(), Integer.parseInt(request.get("buyitem").getAsString()));
            default:
                throw new IllegalArgumentException(path);
        }
    }

    /**
     * Result 1 when the user now owns the plugin (diamonds taken once), -1 when the balance is short,
     * 0 with a message for an unknown user or plugin.
     */
    private JsonObject buy(int uid, int id) {
        JsonObject answer = new JsonObject();
        Integer diamonds = mDiamonds.get(uid);
        JsonObject plugin = find("plugins", id);
        if (diamonds == null || plugin == null) {
            answer.addProperty("result", 0);
            answer.addProperty("err_msg", diamonds == null ? "用户不存在" : "主题不存在");
        } else if (bought(uid).contains(id)) {
            answer.addProperty("result", 1);
        } else if (diamonds < plugin.get("price").getAsInt()) {
            answer.addProperty("result", -1);
            answer.addProperty("err_msg", "钻石不足，请充值");
        } else {
            mDiamonds.put(uid, diamonds - plugin.get("price").getAsInt());
            bought(uid).add(id);
            answer.addProperty("result", 1);
        }
        return answer;
    }

    private Set<Integer> bought(int uid) {
        Set<Integer> bought = mBought.get(uid);
        if (bought == null) {
            bought = new LinkedHashSet<>();
            mBought.put(uid, bought);
        }
        return bought;
    }

    private JsonObject page(List<JsonElement> items, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        JsonArray dataList = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, items.size()); i++) {
            dataList.add(items.get(i));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("nextPage", from + PAGE_SIZE < items.size() ? Math.max(page, 1) + 1 : 0);
        JsonObject answer = new JsonObject();
        answer.add("page", pageInfo);
        answer.add("dataList", dataList);
        return answer;
    }

    private List<JsonElement> pluginsWhere(String field, int value) {
        List<JsonElement> plugins = new ArrayList<>();
        for (JsonElement plugin : mData.getAsJsonArray("plugins")) {
            if (plugin.getAsJsonObject().get(field).getAsInt() == value) {
                plugins.add(plugin(plugin.getAsJsonObject().get("id").getAsInt()));
            }
        }
        return plugins;
    }

    /**
     * A plugin as the app sees it: the data file's fields, its category's name, its addresses on
     * this server and the MD5 of its file.
     */
    private JsonObject plugin(int id) {
        JsonObject plugin = find("plugins", id).deepCopy();
        plugin.add("categoryname", find("menus", plugin.get("categoryid").getAsInt()).get("name"));
        plugin.addProperty("imageurl", mBase + "img/big" + id + ".png");
        plugin.addProperty("themeicon", mBase + "img/icon" + id + ".png");
        plugin.addProperty("fileurl", mBase + "file/" + id + ".jar");
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(pluginFile(id));
            plugin.addProperty("filemd5", String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return plugin;
    }

    private JsonObject find(String list, int id) {
        for (JsonElement element : mData.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The plugin's file: about 50 kB made from its id, so that each plugin has its own bytes and MD5.
     */
    private byte[] pluginFile(int id) {
        if (find("plugins", id) == null) {
            throw new IllegalArgumentException("no plugin " + id);
        }
        return ("plugin " + id + " ").repeat(4800).getBytes(StandardCharsets.UTF_8);
    }
}
