/*
 * Payload subtype holding package, action, service and method names, a format, call parameters, a
 * response list and an isDis flag. MessengerDeserializer fills it from a JSON object key by key.
 * Absent keys keep the defaults: isNeedUnlock true, isDis 0, everything else null. callParams
 * keeps the JSON tree it was given and is not converted to a typed object.
 */
package com.hihonor.voicekit.voiceservice.common;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.hihonor.voicekit.voiceservice.common.payload.Payload;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 执行器桥梁
 *
 */
public class Messenger extends Payload {
    private String packageName;

    private String action;

    private String callParamsType;

    private String format;

    private String serviceName;

    private String methodName;

    /**
     * Typed as Object; when set by the deserializer it holds a Gson JSON tree.
     */
    private Object callParams;

    /**
     * Defaults to true, and the deserializer keeps that value when the key is absent.
     */
    private boolean isNeedUnlock = true;

    private List<Response> responses;

    /**
     * Stored as an int and read with getAsInt, so JSON 1.9 becomes 1.
     */
    private int isDis;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getCallParams() {
        return callParams;
    }

    public void setCallParams(Object callParams) {
        this.callParams = callParams;
    }

    public boolean isNeedUnlock() {
        return isNeedUnlock;
    }

    public void setNeedUnlock(boolean needUnlock) {
        isNeedUnlock = needUnlock;
    }

    public String getCallParamsType() {
        return callParamsType;
    }

    public void setCallParamsType(String callParamsType) {
        this.callParamsType = callParamsType;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public List<Response> getResponses() {
        return responses;
    }

    public void setResponses(List<Response> responses) {
        this.responses = responses;
    }

    public int getIsDis() {
        return isDis;
    }

    public void setIsDis(int isDis) {
        this.isDis = isDis;
    }

    @Override
    public String toString() {
        // Shows only four of the fields.
        return "Messenger{" +
                "packageName='" + packageName + '\'' +
                ", action='" + action + '\'' +
                ", callParamsType='" + callParamsType + '\'' +
                ", isNeedUnlock='" + isNeedUnlock + '\'' +
                '}';
    }

    public static final class MessengerDeserializer implements JsonDeserializer<Messenger> {
        @Override
        public Messenger deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            Messenger messenger = new Messenger();
            // Null or non-object input gives a messenger with every default in place.
            if (json == null || !json.isJsonObject()) {
                return messenger;
            }

            JsonObject head = json.getAsJsonObject();
            // Each string key that is present goes through getAsString: a number such as 5 becomes
            // "5", while an explicit null or an object value throws and ends the whole
            // deserialization.
            if (head.has("format")) {
                messenger.format = head.get("format").getAsString();
            }
            if (head.has("serviceName")) {
                messenger.serviceName = head.get("serviceName").getAsString();
            }
            if (head.has("methodName")) {
                messenger.methodName = head.get("methodName").getAsString();
            }
            if (head.has("packageName")) {
                messenger.packageName = head.get("packageName").getAsString();
            }
            if (head.has("action")) {
                messenger.action = head.get("action").getAsString();
            }
            if (head.has("callParamsType")) {
                messenger.callParamsType = head.get("callParamsType").getAsString();
            }
            if (head.has("isNeedUnlock")) {
                // A string value such as "yes" is passed to Boolean.parseBoolean, which reads
                // anything other than "true" as false.
                messenger.isNeedUnlock = head.get("isNeedUnlock").getAsBoolean();
            }

            // A plain Gson with no custom adapters binds Response by field names; the TypeToken
            // keeps the List element type, which erasure would otherwise lose.
            Gson gson = new Gson();
            if (head.has("responses")) {
                messenger.responses = gson.fromJson(head.get("responses"), new TypeToken<List<Response>>() {
                }.getType());
            }

            if (head.has("callParams")) {
                // The Object adapter serializes the input element by its runtime JsonElement type,
                // so callParams ends up as an equivalent JsonElement tree.
                TypeAdapter<Object> jsonObjectAdapter = gson.getAdapter(Object.class);
                messenger.callParams = jsonObjectAdapter.toJsonTree(head.get("callParams"));
            }

            if (head.has("isDis")) {
                // A numeric string such as "1" is parsed to 1; a non-numeric value such as true
                // throws NumberFormatException.
                messenger.isDis = head.get("isDis").getAsInt();
            }
            return messenger;
        }
    }
}
