/*
 * Carries a call target, made of a package and a name, plus an argument map. toString serialises
 * the object to JSON through JsonUtil. If serialisation throws, toString returns an empty string
 * instead of propagating the error. The no-argument constructor leaves every field null, arguments
 * included.
 */
package com.hihonor.assistant.mcp.mcpdataschema;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

@Keep
public class McpParams {
    public String appPkg;
    public String name;

    public Map<String, Object> arguments;

    @NonNull
    @Override
    public String toString() {
        try {
            return JsonUtil.beanToJson(this);
        } catch (Exception ignored) {
        }
        return "";
    }

    public McpParams() {
    }

    /**
     * Builds a map with exactly two entries. For example, ("p", "n", "yoyo_train", true) yields
     * arguments {sceneSwitchKey=yoyo_train, switchStatus=true}.
     */
    public McpParams(String appPkg, String name, String sceneSwitchKey, boolean status) {
        this.appPkg = appPkg;
        this.name = name;
        this.arguments = new HashMap<>();
        this.arguments.put("sceneSwitchKey", sceneSwitchKey);
        this.arguments.put("switchStatus", status);
    }


}
