/*
 * Turns a prefixed link string into a set of named jump actions and runs one of them on request.
 * parse strips the fixed prefix, reads the rest as a JSON object whose members are action objects,
 * and succeeds only when a "default" member exists. jumpLink looks an action up by key, optionally
 * falls back to the default, and hands it to doLink. doLink dispatches on the action's "type":
 * "setting" writes an int into the secure settings table, and "nativeapp" starts an activity built
 * from an action name and flags that parseFlagValue decodes.
 */
package com.hihonor.assistant.scene.notification;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Optional;

/**
 * 处理多入口跳转链接
 */
public class SceneMultipleLink {
    public static final String TAG = "SceneMultipleLink";
    /**
     * parse requires this exact prefix and strips exactly its length before JSON parsing.
     */
    public static final String LINK_PREFIX = "scene_multiple_link:";
    public static final String DEFAULT_LINK = "default";
    /**
     * Holds every parsed entry, including the "default" one, keyed by its JSON member name.
     */
    public final HashMap<String, JsonObject> otherActionMap;
    public final JsonObject defaultAction;

    public SceneMultipleLink(JsonObject defaultAction, HashMap<String, JsonObject> otherActionMap) {
        this.otherActionMap = otherActionMap;
        this.defaultAction = defaultAction;
    }

    /**
     * scene_multiple_link: scene_multiple_link:{ "id1": {action: type: value:} }
     *
     * @param linkContent {@link String}
     * @return {@link Optional}<{@link SceneMultipleLink}>
     */
    public static Optional<SceneMultipleLink> parse(String linkContent) {
        if (TextUtils.isEmpty(linkContent) || !linkContent.startsWith(LINK_PREFIX)) {
            return Optional.empty();
        }
        // Everything after the prefix must be a JSON object whose member values are action
        // objects; a null result means the text did not parse as an object.
        JsonObject linkJson = JsonUtil.parseJson(linkContent.substring(LINK_PREFIX.length()));
        if (linkJson == null) {
            LogUtil.warn(TAG, "parse linkContent error.");
            return Optional.empty();
        }
        HashMap<String, JsonObject> actionMap = new HashMap<>();
        JsonObject defaultJson = null;
        try {
            // A member whose value is not an object makes getAsJsonObject throw; the catch below
            // then ends the loop, so entries after it are dropped, but parsing still succeeds if
            // "default" had already been read.
            for (String key : linkJson.keySet()) {
                JsonObject actionJson = linkJson.getAsJsonObject(key);
                // The default entry is also put in the map, so jumpLink("default", false) finds it
                // without the fallback.
                if (DEFAULT_LINK.equals(key)) {
                    defaultJson = actionJson;
                }
                actionMap.put(key, actionJson);
            }
        } catch (JsonSyntaxException | JsonIOException | IllegalStateException | ClassCastException t) {
            LogUtil.error(TAG, "parse JsonObject get error.");
        }
        // Other entries alone are not enough: with no "default" member the whole link is rejected.
        if (defaultJson != null) {
            return Optional.of(new SceneMultipleLink(defaultJson, actionMap));
        }
        LogUtil.warn(TAG, "lack of default action json.");
        return Optional.empty();
    }

    /**
     * 跳转链接
     *
     * @param linkKey    待跳转的页面链接键值
     * @param useDefault 无对应配置时是否使用默认配置
     */
    public void jumpLink(String linkKey, boolean useDefault) {
        JsonObject action = otherActionMap.get(linkKey);
        // The fallback applies only when the key has no entry; an explicit entry always wins.
        if (action == null && useDefault) {
            action = defaultAction;
        }
        if (action == null) {
            LogUtil.info(TAG, "jumpLink empty link");
            return;
        }
        doLink(action);
    }

    public final void doLink(JsonObject action) {
        // A missing "type" becomes the empty string, which falls through to the unsupported
        // branch.
        String type = JsonUtil.getString(action, "type", "");
        LogUtil.info(TAG, "doLink type:%s", type);
        if ("setting".equals(type)) {
            Context context = ContextUtils.getContext();
            String key = JsonUtil.getString(action, "key", "");
            if (TextUtils.isEmpty(key)) {
                LogUtil.warn(TAG, "setting key is empty.");
                return;
            }
            // Requires "intValue" to be present and non-null, so a missing value is rejected
            // instead of writing the -1 fallback passed to getInt below.
            JsonElement jsonElement = action.get("intValue");
            if (jsonElement == null || jsonElement.isJsonNull()) {
                LogUtil.warn(TAG, "setting unsupported set value");
                return;
            }
            int value = JsonUtil.getInt(action, "intValue", -1);
            // Writes the value into the secure settings table under the given key.
            Settings.Secure.putInt(context.getContentResolver(), key, value);
        } else if ("nativeapp".equals(type)) {
            Context context = ContextUtils.getContext();
            // No package or component is set, so the target is resolved from the action name
            // alone.
            Intent intent = new Intent();
            String actionName = JsonUtil.getString(action, "action", null);
            if (actionName != null) {
                intent.setAction(actionName);
            }
            // setFlags replaces the intent's flags outright; with no recognised flag names, the
            // intent keeps none.
            Integer flags = parseFlagValue(JsonUtil.getString(action, "flags", null));
            if (flags != null) {
                intent.setFlags(flags);
            }
            // resolveActivity returns null when no activity matches, which avoids the
            // ActivityNotFoundException startActivity would throw. If the context is not an
            // Activity, Android needs NEW_TASK among the flags.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                LogUtil.warn(TAG, "jump nativeapp is error");
            }
        } else {
            LogUtil.warn(TAG, "unsupported type %s:", type);
        }
    }

    /**
     * Splits the text on commas and ORs together the flag for each recognised name. Matching is
     * exact and case-sensitive with no trimming. For example, "NEW_TASK,CLEAR_TASK" gives
     * FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, while "NEW_TASK, CLEAR_TASK" logs "
     * CLEAR_TASK" as unknown and returns only NEW_TASK.
     */
    @Nullable
    public final Integer parseFlagValue(String flagsText) {
        if (TextUtils.isEmpty(flagsText)) {
            return null;
        }
        // Stays null unless some name is recognised, so the caller can skip setFlags entirely.
        Integer flags = null;
        String[] items = flagsText.split(",");
        for (String item : items) {
            Integer tmp = null;
            switch (item) {
                case "ON_HOME":
                    tmp = Intent.FLAG_ACTIVITY_TASK_ON_HOME;
                    break;
                case "CLEAR_TASK":
                    tmp = Intent.FLAG_ACTIVITY_CLEAR_TASK;
                    break;
                case "NEW_TASK":
                    tmp = Intent.FLAG_ACTIVITY_NEW_TASK;
                    break;
                default:
                    break;
            }
            if (tmp != null) {
                if (flags != null) {
                    flags |= tmp;
                } else {
                    flags = tmp;
                }
            } else {
                LogUtil.warn(TAG, "unknow flag item:%s", item);
            }
        }
        return flags;
    }
}
