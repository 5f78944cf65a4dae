/*
 * Builds a JSON snapshot of switch states and stores it as one string in Settings.Global, under a
 * per-user key made of a fixed prefix, an underscore and the current user id. The full rewrite
 * runs only when the current process name matches the expected package name. It collects profiles
 * flagged for global storage, turns each into a per-business status object, and then adds common
 * flags. Before replacing the stored value, it reads the old one and copies over the recommend and
 * map-authorization entries. The add and get methods read the stored string, change or read one
 * top-level entry, and write the whole string back. BUSINESS_MAP is filled from a bundled asset
 * file whenever it is found empty.
 */
package com.hihonor.assistant.pdk.setting.utils;

import android.app.Application;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to read and write YOYO switch status and assemble it into json to write into the Settings
 * Global.
 */
public class GlobalValuesUtils {
    private static final String TAG = "GlobalValuesUtils";

    /**
     * Taken once when the class loads, since the process id cannot change; each write records it
     * so the writing process can be identified.
     */
    private static final int PID = Process.myPid();

    private static final String BUSINESS_CONFIG_NAME = "business_config.json";

    private static final String KEY_RECORD_PID = "record_pid";

    private static final String KEY_RECORD_TID = "record_tid";

    private static final String KEY_RECORD_TIME = "record_time";

    /**
     * Each BUSINESS_MAP entry must be a list of exactly two plugin names, awareness first and
     * brain second; putBusiness ignores entries of any other size.
     */
    private static final int BUSINESS_SIZE = 2;

    private static final String SPLIT_EXPRESSION = "_";

    private static final int CARD_SUB_BIZ_SIZE = 3;

    /**
     * Maps a business name to its awareness and brain plugin names, loaded from the asset file. A
     * concurrent map is used because it is shared by static methods that may run on different
     * threads.
     */
    private static final Map<String, Object> BUSINESS_MAP = new ConcurrentHashMap<>();

    /**
     * Process name cache; it is looked up again only while it is still empty, and volatile makes a
     * value set on one thread visible to others.
     */
    private static volatile String sCurrentProcessName;

    /**
     * Returns true, meaning writing is refused, when the current process name differs from the
     * expected one.
     */
    private static boolean isSwitchWriteIllegal() {
        if (TextUtils.isEmpty(sCurrentProcessName)) {
            sCurrentProcessName = Application.getProcessName();
        }

        return !"com.hihonor.assistant".equals(sCurrentProcessName);
    }

    /**
     * set the yoyo values into the settings global, keyed by the current user id.
     */
    public static void setYOYOValuesToGlobal() {
        if (isSwitchWriteIllegal()) {
            LogUtil.error(TAG, "setYOYOValuesToGlobal only write in main!");
            return;
        }
        // The key carries the user id, so each user has a separate entry; for user 10 the key ends
        // in "_10".
        String globalKey = "yoyoassistantsettings" + "_" + UserHandleEx.myUserId();
        // Replaces the whole stored value. The recommend and map-auth entries survive only because
        // getSettingsValues copies them from the previous value first.
        Settings.Global.putString(ContextUtils.getContext().getContentResolver(), globalKey,
                getSettingsValues());
    }

    /**
     * add Recommend values to global.
     *
     * @param isChange value of is change
     */
    public static void addRecommendValuesToGlobal(boolean isChange) {
        LogUtil.info(TAG, "addRecommendValuesToGlobal isChange:" + isChange);
        String globalKey = "yoyoassistantsettings" + "_" + UserHandleEx.myUserId();
        String value = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                globalKey);
        try {
            // Parses the existing value so that other top-level entries are kept. An empty or
            // missing value starts a fresh object, and malformed JSON throws, so nothing is
            // written.
            JSONObject jsonObject = !TextUtils.isEmpty(value) ? new JSONObject(value)
                    : new JSONObject();
            JSONObject my = new JSONObject();
            my.put(KEY_RECORD_PID, PID);
            my.put(KEY_RECORD_TID, Process.myTid());
            my.put("is_change", isChange);
            // A real change stamps the current time. Otherwise the earlier change_time is kept, or
            // -1 if none was ever stored.
            if (isChange) {
                my.put("change_time", System.currentTimeMillis());
            } else {
                my.put("change_time", readRecommendChangeTime(value));
            }
            // Replaces the whole recommend object, so a field not set just above is dropped.
            jsonObject.put("recommend", my);
            String stringJson = jsonObject.toString();
            LogUtil.info(TAG, "addRecommendValuesToGlobal record to global, value :" + stringJson);
            Settings.Global.putString(ContextUtils.getContext().getContentResolver(), globalKey,
                    stringJson);
        } catch (JSONException e) {
            LogUtil.error(TAG, "addRecommendValuesToGlobal parse global setting fail");
        }
    }

    /**
     * add Map Auth values to global.
     *
     * @param mapKey     value of map key
     * @param isAuth     whether the map is authorized
     * @param mapPackage value of map package
     */
    public static void addMapAuthValuesToGlobal(String mapKey, boolean isAuth,
                                                String mapPackage) {
        LogUtil.info(TAG, "addMapAuthValuesToGlobal isChange:" + isAuth);
        String globalKey = "yoyoassistantsettings" + "_" + UserHandleEx.myUserId();
        String value = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                globalKey);
        try {
            JSONObject jsonObject = !TextUtils.isEmpty(value) ? new JSONObject(value)
                    : new JSONObject();
            JSONObject my = new JSONObject();
            my.put("status", isAuth ? 1 : 0);
            my.put("mapPackage", mapPackage);
            // With mapKey "authAmap" the entry becomes "service_status_authAmap", the one
            // setMapAuthState later copies forward. A null mapPackage leaves that field out,
            // because org.json removes a key whose value is null.
            jsonObject.put("service_status_" + mapKey, my);
            String stringJson = jsonObject.toString();
            LogUtil.info(TAG, "addMapAuthValuesToGlobal record to global, value :" + stringJson);
            Settings.Global.putString(ContextUtils.getContext().getContentResolver(), globalKey,
                    stringJson);
        } catch (JSONException e) {
            LogUtil.error(TAG, "addMapAuthValuesToGlobal parse global setting fail");
        }
    }

    /**
     * get Map Auth values from global.
     *
     * @param mapKey value of map key
     * @return Map Auth values from global.
     */
    public static int getMapAuthFromGlobal(String mapKey) {
        LogUtil.info(TAG, "getMapAuthFromGlobal:" + mapKey);
        String globalKey = "yoyoassistantsettings" + "_" + UserHandleEx.myUserId();
        String value = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                globalKey);
        try {
            // Returns 0 when the value is empty, when the entry is missing (getJSONObject then
            // throws and the exception is caught), or when the JSON cannot be parsed.
            JSONObject jsonObject = !TextUtils.isEmpty(value) ? new JSONObject(value) : null;
            if (jsonObject != null) {
                JSONObject object = jsonObject.getJSONObject("service_status_" + mapKey);
                if (object != null) {
                    return object.getInt("status");
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "getMapAuthFromGlobal parse global setting fail");
        }
        return 0;
    }

    /**
     * set Map Auth State.
     *
     * @param settings value of settings
     */
    private static void setMapAuthState(JSONObject settings) {
        // Called during a full rewrite. It reads the value still stored at that moment and carries
        // the authAmap status (0 if absent) into the new settings, adding the package only when it
        // is non-empty.
        try {
            String globalKey = "yoyoassistantsettings" + "_" + UserHandleEx.myUserId();
            String value = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                    globalKey);
            JSONObject my = new JSONObject();
            int state = readAuthMapState(value);
            String mapPackage = readAuthMapPackage(value);
            my.put("status", state);
            if (!TextUtils.isEmpty(mapPackage)) {
                my.put("mapPackage", mapPackage);
            }
            settings.put("service_status_authAmap", my);
        } catch (JSONException e) {
            LogUtil.error(TAG, "setMapAuthState parse global setting fail");
        }
    }


    /**
     * Read Auth Map State.
     *
     * @param value value of map auth
     * @return Auth Map State
     */
    private static int readAuthMapState(String value) {
        // A missing service_status_authAmap entry or status field throws JSONException, which is
        // caught, so the result falls back to 0.
        try {
            if (TextUtils.isEmpty(value)) {
                LogUtil.info(TAG, "readRecommendState value is null");
                return 0;
            }
            JSONObject jsonObject = new JSONObject(value);
            JSONObject my = jsonObject.getJSONObject("service_status_authAmap");
            return my.getInt("status");
        } catch (JSONException e) {
            LogUtil.error(TAG, "readAuthMapState parse global setting fail");
        }
        return 0;
    }

    /**
     * read Package Value mapPackage By map key.
     *
     * @param value value of map auth
     * @return Package Value mapPackage By map key
     */
    private static String readAuthMapPackage(String value) {
        // Returns an empty string at every missing level, which tells setMapAuthState to leave
        // mapPackage out.
        if (TextUtils.isEmpty(value)) {
            LogUtil.info(TAG, "readRecommendState value is null");
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            if (!jsonObject.has("service_status_authAmap")) {
                return "";
            }
            JSONObject my = jsonObject.getJSONObject("service_status_authAmap");
            if (!my.has("mapPackage")) {
                return "";
            }
            return my.getString("mapPackage");
        } catch (JSONException e) {
            LogUtil.error(TAG, "readAuthMapPackage parse global setting fail");
        }
        return "";
    }

    /**
     * Business statuses must be built first, because they produce the card-stack flag that
     * putCommonStatus writes. A JSONException stops the build part-way, and the keys added up to
     * that point are still returned.
     */
    private static String getSettingsValues() {
        JSONObject settingsJson = new JSONObject();

        try {
            // <business>, <sub_switchkey sub_switchkey...>
            List<List<String>> spiList = SettingsProfileUtils.findAll()
                    .filter(SettingProfileInterface::isWrittenToSettingsGlobal)
                    .map(SettingProfileInterface::getSettingsValues).filter(Objects::nonNull)
                    .collect(Collectors.toList());
            boolean isCardStack = putBusinessStatus(spiList, settingsJson);
            putCommonStatus(settingsJson, isCardStack);
        } catch (JSONException e) {
            LogUtil.error(TAG, "getSettingsValues to json error");
        }
        return settingsJson.toString();
    }

    /**
     * Each list holds the business name at index 0 and switch keys after it. For example,
     * ["weather", "yoyo_weather", "card_weather"] with both switches on gives
     * "service_status_weather" = {"status":1} plus any plugin names, and it sets the card-stack
     * flag.
     */
    private static boolean putBusinessStatus(List<List<String>> spiList, JSONObject settingsJson)
            throws JSONException {
        boolean isCardStack = false;
        for (List<String> list : spiList) {
            if (list.isEmpty()) {
                continue;
            }

            String business = list.get(0);
            JSONObject status = new JSONObject();
            // Plugin names are added only when the business has at least one switch key after its
            // name.
            if (list.size() > 1) {
                putBusiness(business, status);
            }

            for (int i = 1; i < list.size(); i++) {
                String subSwitch = list.get(i);
                if (subSwitch.startsWith("card_sub_")) {
                    // sub-card switches are not written to global
                    continue;
                }

                int subStatus = SwitchAbilityUtils.getSwitchStates(subSwitch) ? 1 : 0;
                // App-suggestion switches are stored under their own key names, so one business
                // can report several of them.
                if (subSwitch.startsWith("launcher_app_suggestion_")
                        || subSwitch.startsWith("app_suggestion_")) {
                    status.put(subSwitch, subStatus);
                } else if (subSwitch.startsWith("card_")
                        && !subSwitch.startsWith("card_set_")) {
                    // any enabled card switch turns the card stack on
                    if (subStatus == 1) {
                        isCardStack = true;
                    }
                } else if (!subSwitch.contains("headset_remind")
                        && subSwitch.startsWith("yoyo_")) {
                    // Every other yoyo_ switch writes the same "status" field, so if a list has
                    // several of them, the last one wins.
                    status.put("status", subStatus);
                }
            }
            // A business that recorded nothing, with no plugins and no matching switches, is left
            // out entirely.
            if (status.length() != 0) {
                settingsJson.put("service_status_" + business, status);
            }
        }
        return isCardStack;
    }

    private static void putCommonStatus(JSONObject settingsJson, boolean isCardStack)
            throws JSONException {
        // 1 if any card_ switch (other than card_set_ ones) in any profile was on, otherwise 0.
        settingsJson.put("status_cardStack", isCardStack ? 1 : 0);
        // The agreement status is written only when its switch key exists. The other common flags
        // are always written, as 0 when the switch is off.
        if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_agreemnt")) {
            settingsJson.put("status_agreement",
                    SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt") ? 1 : 0);
        }
        settingsJson.put("status_cityrecoservice",
                SwitchAbilityUtils.getSwitchStates("yoyo_cityrecoservice") ? 1 : 0);
        setRecommendState(settingsJson);
        setMapAuthState(settingsJson);
        settingsJson.put("status_personalize",
                SwitchAbilityUtils.getSwitchStates("yoyo_personalize") ? 1 : 0);

        // The process id, thread id and timestamp identify the last writer and when it wrote.
        settingsJson.put(KEY_RECORD_PID, PID);
        settingsJson.put(KEY_RECORD_TID, Process.myTid());
        settingsJson.put(KEY_RECORD_TIME, System.currentTimeMillis());
    }

    private static void putBusiness(String business, JSONObject status) throws JSONException {
        // Loads the map on first use. If the asset is missing or unreadable, the map stays empty
        // and loading is tried again on the next call.
        if (BUSINESS_MAP.isEmpty()) {
            setBusinessMap();
        }
        Object value = BUSINESS_MAP.get(business);
        List<String> strings = new ArrayList<>();
        if (value instanceof List) {
            strings = (List<String>) value;
        }
        // An unknown business, or an entry of the wrong size, adds nothing; empty plugin names are
        // skipped one by one.
        if (strings.size() != BUSINESS_SIZE) {
            return;
        }
        String awareness = strings.get(0);
        if (!TextUtils.isEmpty(awareness)) {
            status.put("awareness_plugin", awareness);
        }
        String brain = strings.get(1);
        if (!TextUtils.isEmpty(brain)) {
            status.put("brain_plugin", brain);
        }
    }

    /**
     * Set the state of recommend.
     *
     * @param settings setting
     */
    private static void setRecommendState(JSONObject settings) {
        // Copies is_change, change_time and the recorded pid and tid from the previous recommend
        // entry. That way the record of the last recommend change outlives a full rewrite, with
        // defaults of false and -1 when nothing was stored.
        try {
            String globalKey = "yoyoassistantsettings" + "_" + UserHandleEx.myUserId();
            String value = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                    globalKey);
            JSONObject my = new JSONObject();
            boolean state = readRecommendState(value);
            long changeTime = readRecommendChangeTime(value);
            my.put("is_change", state);
            my.put("change_time", changeTime);

            recordRecommendExtras(my, value, KEY_RECORD_PID);
            recordRecommendExtras(my, value, KEY_RECORD_TID);

            settings.put("recommend", my);
        } catch (JSONException e) {
            LogUtil.error(TAG, "setRecommendState parse global setting fail");
        }
    }

    /**
     * record Recommend Extras.
     *
     * @param jsonObject  JSON Object
     * @param originValue origin Value
     * @param key         key
     */
    private static void recordRecommendExtras(JSONObject jsonObject, String originValue,
                                              String key) {
        // With no previous value there is nothing to copy. A key missing from the old recommend
        // object is also left out of the new one.
        if (jsonObject == null || TextUtils.isEmpty(originValue) || TextUtils.isEmpty(key)) {
            LogUtil.warn(TAG, "recordRecommendExtras jsonObject or originValue or key is null");
            return;
        }
        try {
            JSONObject jsonObjectOrigin = new JSONObject(originValue);
            if (!jsonObjectOrigin.has("recommend")) {
                return;
            }
            JSONObject my = jsonObjectOrigin.getJSONObject("recommend");
            if (!my.has(key)) {
                return;
            }

            jsonObject.put(key, my.get(key));
        } catch (JSONException e) {
            LogUtil.error(TAG, "recordRecommendExtras parse global setting fail");
        }
    }

    /**
     * Read the time of Recommend Change.
     *
     * @param value value
     * @return the time of Recommend Change
     */
    private static long readRecommendChangeTime(String value) {
        // -1 means no change time has been recorded.
        if (TextUtils.isEmpty(value)) {
            LogUtil.info(TAG, "readRecommendChangeTime value is null");
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            if (!jsonObject.has("recommend")) {
                return -1;
            }
            JSONObject my = jsonObject.getJSONObject("recommend");
            if (!my.has("change_time")) {
                return -1;
            }
            return my.getLong("change_time");
        } catch (JSONException e) {
            LogUtil.error(TAG, "recordRecommendExtras parse global setting fail");
        }
        return -1;
    }

    /**
     * Read the state of Recommend.
     *
     * @param value value
     * @return the state of Recommend
     */
    private static boolean readRecommendState(String value) {
        if (TextUtils.isEmpty(value)) {
            LogUtil.info(TAG, "readRecommendState value is null");
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            if (!jsonObject.has("recommend")) {
                return false;
            }
            JSONObject my = jsonObject.getJSONObject("recommend");
            if (!my.has("is_change")) {
                return false;
            }
            return my.getBoolean("is_change");
        } catch (JSONException e) {
            LogUtil.error(TAG, "readRecommendState parse global setting fail");
        }
        return false;
    }

    /**
     * The asset is a JSON array of objects with business, awareness and brain fields. A missing
     * field becomes an empty string, entries that are not objects are skipped, and a repeated
     * business name keeps its last entry. An unparsable file leaves the map empty.
     */
    private static void setBusinessMap() {
        String value = FileUtil.geValueFromAss(BUSINESS_CONFIG_NAME);
        if (TextUtils.isEmpty(value)) {
            LogUtil.warn(TAG, "setBusinessMap value is empty");
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(value);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null) {
                    LogUtil.warn(TAG, "setBusinessMap jsonObject is null at index " + i);
                    continue;
                }
                String business = jsonObject.optString("business");
                String awareness = jsonObject.optString("awareness");
                String brain = jsonObject.optString("brain");
                List<String> pluginList = new ArrayList<>();
                pluginList.add(awareness);
                pluginList.add(brain);
                BUSINESS_MAP.put(business, pluginList);
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "setBusinessMap is error");
        }
    }
}
