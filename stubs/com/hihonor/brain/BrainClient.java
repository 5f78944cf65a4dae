/*
 * connect only sets a flag and runs the callback, on the executor if one is given, and
 * executeTrigger answers synchronously on the caller's thread whatever that flag says. The records
 * and authorizations live in static fields shared by all clients of the process and are lost with
 * it; fillTable is synchronized on the class to guard them. A save applies delete, then update,
 * then insert; update replaces a matching old value or appends the new one, and a delete item
 * holding only personId removes the whole record. Unknown actions give onTimeout; known ones reply
 * through onResult.
 */
package com.hihonor.brain;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.function.BiConsumer;

/**
 * Stand-in for the intelligence engine SDK's BrainClient: connects at once to this process (there is no engine on
 * the plain platform). The fill-table requests (rule "FillTableAsm") are answered from what was saved through them in
 * this process (the people and invoice records, the input methods' authorizations); every other trigger is logged
 * and, since no engine answers it, its callback gets onTimeout.
 */
public class BrainClient {
    private static final String TAG = "BrainClient";

    /** Records kept by the fill-table "save" action: {"personId": id, "Key": [values], ...}. */
    private static final JsonArray PROFILES = new JsonArray();

    /** Authorizations kept by "operateAuthorized", by input-method package. */
    private static final Map<String, JsonObject> AUTHORIZED = new HashMap<>();

    private final Context context;

    private volatile boolean connected;

    public BrainClient(Context context) {
        this.context = context;
    }

    public boolean hasConnected() {
        return connected;
    }

    public void connect(ServiceConnectCallback callback) {
        connected = true;
        if (callback != null) {
            callback.onConnect();
        }
    }

    public void connect(Runnable onConnected, ExecutorService executor) {
        connected = true;
        if (onConnected == null) {
            return;
        }
        if (executor == null) {
            onConnected.run();
        } else {
            executor.execute(onConnected);
        }
    }

    public void disconnect() {
        connected = false;
    }

    public void executeTrigger(String trigger, String rule, Map params, BrainCallback callback) {
        executeTrigger(trigger, rule, params, callback, 0L);
    }

    public void executeTrigger(String trigger, String rule, Map params, BrainCallback callback, long timeout) {
        Log.i(TAG, "trigger " + trigger + " rule " + rule + " connected " + connected);
        Map<String, Object> answer = "FillTableAsm".equals(rule) && params != null ? fillTable(params) : null;
        if (callback == null) {
            return;
        }
        if (answer == null) {
            callback.onTimeout();
            return;
        }
        try {
            callback.onResult(answer);
        } catch (RemoteException e) {
            Log.w(TAG, "answer not taken", e);
        }
    }

    private static synchronized Map<String, Object> fillTable(Map params) {
        Map<String, Object> answer = new HashMap<>();
        Object source = params.get("source");
        switch (String.valueOf(params.get("action"))) {
            case "save":
                JsonObject data = JsonParser.parseString((String) params.get("content")).getAsJsonObject()
                    .getAsJsonObject("data");
                change(data, "delete", JsonArray::remove);
                change(data, "update", (values, pair) -> {
                    List<JsonElement> list = values.asList();
                    int index = list.indexOf(pair.getAsJsonObject().get("old"));
                    if (index < 0) {
                        list.add(pair.getAsJsonObject().get("new"));
                    } else {
                        list.set(index, pair.getAsJsonObject().get("new"));
                    }
                });
                change(data, "insert", JsonArray::add);
                return answer;
            case "query":
                answer.put("uriValue", "{\"groupInfo\":{\"profile\":" + PROFILES + "}}");
                return answer;
            case "operateAuthorized":
                if (Boolean.TRUE.equals(params.get("authorized"))) {
                    JsonObject auth = new JsonObject();
                    auth.addProperty("source", (String) source);
                    auth.addProperty("items", (String) params.get("items"));
                    auth.addProperty("result_code", "10301");
                    auth.addProperty("authorizedTime", System.currentTimeMillis());
                    AUTHORIZED.put((String) source, auth);
                } else {
                    AUTHORIZED.remove(source);
                }
                return answer;
            case "queryAuthorizedInfo":
                JsonArray authList = new JsonArray();
                for (JsonObject auth : AUTHORIZED.values()) {
                    if (source == null || source.equals(auth.get("source").getAsString())) {
                        JsonObject entry = auth.deepCopy();
                        if (!Boolean.FALSE.equals(params.get("require_personal_info"))) {
                            entry.addProperty("profiles", profiles(auth.get("items").getAsString()).toString());
                        }
                        authList.add(entry);
                    }
                }
                answer.put("auth_lis", authList.toString());
                return answer;
            case "supportAutoFill":
                boolean saved = false;
                for (JsonElement record : PROFILES) {
                    saved |= params.get("EDIT_TYPE") == null || record.getAsJsonObject().has((String) params.get("EDIT_TYPE"));
                }
                answer.put("resultCode", saved ? "10101" : "10122");
                return answer;
            default:
                return null;
        }
    }

    /** Applies one kind of change ({"personId": id, "Key": [values]}) to the kept records; empty fields are dropped. */
    private static void change(JsonObject data, String kind, BiConsumer<JsonArray, JsonElement> apply) {
        if (!data.has(kind)) {
            return;
        }
        for (JsonElement element : data.getAsJsonArray(kind)) {
            JsonObject item = element.getAsJsonObject();
            JsonObject record = null;
            for (JsonElement kept : PROFILES) {
                if (item.has("personId") && kept.getAsJsonObject().get("personId").equals(item.get("personId"))) {
                    record = kept.getAsJsonObject();
                }
            }
            if (record == null && "insert".equals(kind)) {
                record = new JsonObject();
                record.addProperty("personId", item.has("personId")
                    ? item.get("personId").getAsString() : UUID.randomUUID().toString());
                PROFILES.add(record);
            }
            if (record == null) {
                continue;
            }
            if ("delete".equals(kind) && item.size() == 1) {
                PROFILES.remove(record);
                continue;
            }
            for (String key : item.keySet()) {
                if (!"personId".equals(key)) {
                    if (!record.has(key)) {
                        record.add(key, new JsonArray());
                    }
                    for (JsonElement value : item.getAsJsonArray(key)) {
                        apply.accept(record.getAsJsonArray(key), value);
                    }
                    if (record.getAsJsonArray(key).isEmpty()) {
                        record.remove(key);
                    }
                }
            }
        }
    }

    /** The kept records cut down to the authorized items (comma-separated keys), with their personId. */
    private static JsonArray profiles(String items) {
        List<String> keys = Arrays.asList(items.split(","));
        JsonArray profiles = new JsonArray();
        for (JsonElement kept : PROFILES) {
            JsonObject profile = new JsonObject();
            kept.getAsJsonObject().entrySet().stream().filter(field -> keys.contains(field.getKey()))
                .forEach(field -> profile.add(field.getKey(), field.getValue().deepCopy()));
            if (profile.size() > 0) {
                profile.add("personId", kept.getAsJsonObject().get("personId"));
                profiles.add(profile);
            }
        }
        return profiles;
    }
}
