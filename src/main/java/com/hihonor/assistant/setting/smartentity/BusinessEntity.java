/*
 * Represents one configurable settings entry backed by a SettingMenuItem, and decides whether it
 * appears, how its Preference looks and where it navigates. Visibility combines a JSON
 * showCondition with flags from the item's own content provider. isShow evaluates the
 * showCondition locally through a short-circuit chain of checks against ROM version, system
 * properties, user, region string, device type, resources and Settings tables. initInfoByProvider
 * queries the provider and stores its answer in the mutable public fields, which findPreference,
 * onResume and getYoyoItemData then read, so their output reflects the most recent successful
 * query. Clicks and the Yoyo item both open the component named by the menu item's package and
 * target class.
 */
package com.hihonor.assistant.setting.smartentity;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.pdk.setting.bean.YoyoItemData;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.bean.SettingMenuItem;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import io.reactivex.rxjava3.annotations.Nullable;

/**
 * 业务层实体类：对应业务的实际业务逻辑
 */
public class BusinessEntity implements ISmartEntity {
    public static final String TAG = "BusinessEntity";

    /**
     * Method name passed to ContentProviderClient.call; the item key travels as its arg string.
     */
    public static final String METHOD = "querySettingConfig";

    /**
     * Provider-driven flags keep their defaults (shown, agreed, no red dot) until
     * initInfoByProvider succeeds, and keep their last values when a later query fails, except
     * that onResume clears isAgreement on failure.
     */
    public boolean isShowByProvider = true;

    public boolean isAgreement = true;

    public boolean isShowRedDoct = false;

    /**
     * Holds the provider's "summary" entry, null when the returned bundle lacks it.
     */
    public String summary = "";

    /**
     * Static menu definition; key, title, category, provider URI, show condition and launch target
     * all come from here.
     */
    public final SettingMenuItem mSettingMenuItem;

    public BusinessEntity(SettingMenuItem settingMenuItem) {
        mSettingMenuItem = settingMenuItem;
    }

    @Override
    public String getKey() {
        return mSettingMenuItem.getKey();
    }

    @Override
    public int getPosition() {
        return mSettingMenuItem.getPosition();
    }

    @Override
    public String getCategoryKey() {
        // Remaps two cases: items declared in category "yoyo_table" go to
        // "yoyo_category_interaction", and the "searchAI" key goes to "yoyo_category_base"
        // whatever its declared category; the table check wins when both apply.
        if (TextUtils.equals(mSettingMenuItem.getCategoryKey(), "yoyo_table")) {
            return "yoyo_category_interaction";
        }
        if (TextUtils.equals(mSettingMenuItem.getKey(), "searchAI")) {
            return "yoyo_category_base";
        }
        return mSettingMenuItem.getCategoryKey();
    }

    @Override
    public boolean isShowing() {
        // Refreshes the provider flags as a side effect whenever both provider URI and key are
        // set; a failed query leaves earlier field values untouched here.
        if (!TextUtils.isEmpty(mSettingMenuItem.getProvider()) && !TextUtils.isEmpty(mSettingMenuItem.getKey())) {
            initInfoByProvider(mSettingMenuItem.getProvider(), mSettingMenuItem.getKey());
        }
        // Both gates must pass, e.g. a showCondition that passes combined with a provider
        // answering showCondition=false still hides the item.
        return isShow(mSettingMenuItem.getShowCondition()) && isShowByProvider;
    }

    @Override
    public Preference findPreference(Context context) {
        Preference preference = new BasePreference(context);
        preference.setKey(mSettingMenuItem.getKey());
        preference.setTitle(mSettingMenuItem.getTitle());
        preference.setLayoutResource(R.layout.settings_guide_preference_title_manage);
        preference.setWidgetLayoutResource(R.layout.settings_guide_preference_arrow_icon);
        // Only provider-backed items get the red dot and agreement summary; the cast holds because
        // the preference was just created as a BasePreference.
        if (!TextUtils.isEmpty(mSettingMenuItem.getProvider())) {
            ((BasePreference) preference).setRedDoctViewShow(isShowRedDoct);
            // Not-agreed items switch to the no-guide layout and the not-agreement summary string;
            // agreed ones get an empty summary.
            if (!isAgreement) {
                preference.setLayoutResource(R.layout.settings_guide_preference_no_guide_type);
                preference.setSummary(R.string.pkd_item_not_agreement);
            } else {
                preference.setSummary("");
            }
        }
        return preference;
    }

    @Override
    public void onResume(Preference preference) {
        LogUtil.debug(TAG, "onResume %s", getKey());
        if (preference == null) {
            LogUtil.warn(TAG, "preference == null  %s", getKey());
            return;
        }
        // Default handling runs first, then the layout is reset to the standard one so a no-guide
        // layout set on an earlier pass does not remain once agreement returns.
        ISmartEntity.super.onResume(preference);
        preference.setLayoutResource(R.layout.settings_guide_preference_title_manage);
        String provider = mSettingMenuItem.getProvider();
        String key = mSettingMenuItem.getKey();
        if (!TextUtils.isEmpty(provider) && !TextUtils.isEmpty(key)) {
            // Unlike isShowing, a failed query here explicitly marks the item as not agreed, so an
            // unreachable provider shows the not-agreement summary.
            if (!initInfoByProvider(provider, key)) {
                isAgreement = false;
            }
            // The incoming preference may be of another type, so the red dot is only set on a
            // BasePreference.
            if (preference instanceof BasePreference) {
                ((BasePreference) preference).setRedDoctViewShow(isShowRedDoct);
            }
            if (!isAgreement) {
                preference.setLayoutResource(R.layout.settings_guide_preference_no_guide_type);
                preference.setSummary(R.string.pkd_item_not_agreement);
            } else {
                preference.setSummary("");
            }
        }
        preference.setWidgetLayoutResource(R.layout.settings_guide_preference_arrow_icon);  // 设置箭头
    }

    @Override
    public void onClick(Context context, Preference preference) {
        Intent intent = new Intent();
        // Explicit component from the menu item; same target as the intent built in
        // getYoyoItemData but without any extra.
        intent.setComponent(new ComponentName(mSettingMenuItem.getPackageName(), mSettingMenuItem.getIntentTargetClass()));
        ActivityUtil.startActivityWithSystemAnimation(context, intent);
    }

    /**
     * Returns true only after the provider answered with a non-null bundle; on an empty argument,
     * no client, a null bundle or a security, argument or remote exception it returns false and
     * leaves the fields as they were.
     */
    public final boolean initInfoByProvider(String provider, String key) {
        if (TextUtils.isEmpty(provider)) {
            LogUtil.warn(TAG, "provider is null");
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            LogUtil.warn(TAG, "key is null");
            return false;
        }
        LogUtil.debug(TAG, "contentProviderClient is %s %s", key, provider);
        // try-with-resources closes the unstable client after the call, including on the early
        // returns.
        try (ContentProviderClient contentProviderClient = getContentProviderClient(Uri.parse(provider))) {
            if (contentProviderClient == null) {
                LogUtil.error(TAG, "contentProviderClient is null");
                return false;
            }
            // The key is passed as the arg so one provider can answer for several items; the
            // extras bundle is empty.
            BaseBundle resultData = contentProviderClient.call(METHOD, key, new Bundle());
            if (resultData == null) {
                LogUtil.error(TAG, key + ",resultData is null");
                return false;
            }
            // Missing bundle entries fall back to shown, agreed and no red dot; summary becomes
            // null.
            summary = resultData.getString("summary");
            isShowByProvider = resultData.getBoolean("showCondition", true);
            isAgreement = resultData.getBoolean("enable", true);
            isShowRedDoct = resultData.getBoolean("reminder", false);
            LogUtil.debug(TAG, key + ",summary " + summary + ",isShowByProvider "
                    + isShowByProvider + ",isAgreement " + isAgreement);
            return true;
        } catch (SecurityException e) {
            LogUtil.error(TAG, "Permission Denial");
        } catch (IllegalArgumentException e1) {
            LogUtil.error(TAG, "call IllegalArgumentException");
        } catch (RemoteException e2) {
            LogUtil.error(TAG, "call RemoteException");
        }
        return false;
    }

    /**
     * Returns null when no app context or resolver is available, or when the resolver finds no
     * provider for the URI; callers must check before use.
     */
    @Nullable
    public final ContentProviderClient getContentProviderClient(Uri uri) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            LogUtil.error(TAG, "oobe call provider contentResolver is null");
            return null;
        }
        return contentResolver.acquireUnstableContentProviderClient(uri);
    }

    /**
     * An empty or unparseable condition counts as visible.
     */
    public final boolean isShow(String showCondition) {
        if (TextUtils.isEmpty(showCondition)) {
            return true;
        }
        JsonObject jsonObject = JsonUtil.parseJson(showCondition);
        if (jsonObject == null) {
            return true;
        }
        try {
            // Checks run in this order and stop at the first false, so later lookups such as the
            // Settings reads are skipped once an earlier check hides the item.
            return romIsAv(jsonObject)
                    && systemPropertiesIsAv(jsonObject)
                    && mainUserIsAv(jsonObject)
                    && grsIsAv(jsonObject)
                    && grsIsSupDevice(jsonObject)
                    && resConfigSup(jsonObject)
                    && settingsIsAv(jsonObject)
                    && settingsGlobalConfig(jsonObject);
        } catch (Settings.SettingNotFoundException exception) {
            // An unset int setting in settingsConfig or a JSON read error falls through to return
            // true, so these failures show the item.
            LogUtil.info(TAG, "isShow " + exception.getMessage());
        } catch (JsonIOException exception1) {
            LogUtil.info(TAG, "isShow " + exception1.getMessage());
        }
        return true;
    }

    public final boolean romIsAv(JsonObject jsonObject) {
        // Without minRomVersion the check passes; otherwise the value is read as an int and
        // RomUtil.compareMagicVersion decides.
        JsonElement element = jsonObject.get("minRomVersion");
        if (element == null) {
            return true;
        }
        int minRomVersion = element.getAsInt();
        return RomUtil.compareMagicVersion(minRomVersion);
    }

    public final boolean mainUserIsAv(JsonObject jsonObject) {
        JsonElement jsonElement = jsonObject.get("childUser");
        if (jsonElement == null) {
            return true;
        }
        String jsonElement1 = jsonElement.getAsString();
        if (TextUtils.isEmpty(jsonElement1)) {
            return true;
        }
        // Only the exact string "false" limits the item to the main user; "true" or any other
        // value passes.
        if (TextUtils.equals("false", jsonElement1)) {
            return IaUtils.isMainUser();
        }
        return true;
    }

    public final boolean grsIsAv(JsonObject jsonObject) {
        JsonElement jsonElement = jsonObject.get("grs");
        if (jsonElement == null) {
            return true;
        }
        String jsonElement1 = jsonElement.getAsString();
        if (TextUtils.isEmpty(jsonElement1)) {
            return true;
        }
        // A non-empty grs value passes only when it is exactly "china"; any other region string
        // hides the item.
        return TextUtils.equals(jsonElement1, "china");
    }

    public final boolean grsIsSupDevice(JsonObject jsonObject) {
        JsonElement jsonElement = jsonObject.get("devices");
        if (jsonElement == null) {
            return true;
        }
        String jsonElement1 = jsonElement.getAsString();
        if (TextUtils.isEmpty(jsonElement1)) {
            return true;
        }
        // "0" hides the item where CommonLibTools reports a flip device, "1" hides it where
        // IaUtils.isTablet() is true, and any other code passes.
        switch (jsonElement1) {
            case "0":
                return !CommonLibTools.isHonorFlipDevice();
            case "1":
                return !IaUtils.isTablet();
            default:
                return true;
        }
    }

    public final boolean settingsGlobalConfig(JsonObject jsonObject) {
        JsonObject asJsonObject = jsonObject.getAsJsonObject("settingsGlobalConfig");
        if (asJsonObject == null) {
            return true;
        }
        JsonElement keyElement = asJsonObject.get("key");
        if (keyElement == null) {
            return true;
        }
        JsonElement valueElement = asJsonObject.get("value");
        if (valueElement == null) {
            return true;
        }
        JsonElement jsonElement = asJsonObject.get("type");
        // type defaults to "string"; an unknown type passes.
        String type = jsonElement == null ? "string" : jsonElement.getAsString();
        String key = keyElement.getAsString();
        switch (type) {
            case "string":
                String stringValue = valueElement.getAsString();
                // Settings.Global.getString returns null for an unset key, so a string condition
                // fails unless the setting exists with that exact value.
                return TextUtils.equals(stringValue,
                        Settings.Global.getString(ContextUtils.getContext().getContentResolver(), key));
            case "int":
                int intValue = valueElement.getAsInt();
                // An unset key reads as 0, so a condition value of 0 also matches a missing
                // setting.
                int gIntValue = Settings.Global.getInt(ContextUtils.getContext().getContentResolver(), key, 0);
                return gIntValue == intValue;
            default:
                return true;
        }
    }

    public final boolean systemPropertiesIsAv(JsonObject jsonObject) {
        JsonObject asJsonObject = jsonObject.getAsJsonObject("systemPropertiesEx");
        if (asJsonObject == null) {
            return true;
        }
        LogUtil.debug(TAG, "systemPropertiesEx:%s", asJsonObject.toString());
        JsonElement keyElement = asJsonObject.get("key");
        if (keyElement == null) {
            return true;
        }
        JsonElement valueElement = asJsonObject.get("value");
        if (valueElement == null) {
            return true;
        }
        JsonElement jsonElement = asJsonObject.get("type");
        // As in settingsGlobalConfig, a missing type means "string" and an unknown type passes.
        String type = jsonElement == null ? "string" : jsonElement.getAsString();
        String key = keyElement.getAsString();
        switch (type) {
            case "string":
                String stringValue = valueElement.getAsString();
                // Unset properties read as "", 0 or false, e.g. a boolean condition with value
                // false passes when the property is unset.
                return TextUtils.equals(stringValue, SystemPropertiesEx.get(key, ""));
            case "int":
                int intValue = valueElement.getAsInt();
                return SystemPropertiesEx.getInt(key, 0) == intValue;
            case "boolean":
                boolean booleanValue = valueElement.getAsBoolean();
                return SystemPropertiesEx.getBoolean(key, false) == booleanValue;
            default:
                return true;
        }
    }

    public final boolean settingsIsAv(JsonObject jsonObject) throws Settings.SettingNotFoundException {
        JsonObject asJsonObject = jsonObject.getAsJsonObject("settingsConfig");
        if (asJsonObject == null) {
            return true;
        }
        LogUtil.info(TAG, "settingsIsAv " + asJsonObject.toString());
        JsonElement keyElement = asJsonObject.get("key");
        if (keyElement == null) {
            return true;
        }
        // Here value is an array of accepted values and the check passes when the current setting
        // equals any one of them; an empty array hides the item.
        JsonArray valueArray = asJsonObject.getAsJsonArray("value");
        if (valueArray == null) {
            return true;
        }
        JsonElement jsonElement = asJsonObject.get("type");
        // Unlike the Global check, type has no default: a missing or empty type makes the check
        // pass.
        if (jsonElement == null) {
            return true;
        }
        final String type = jsonElement.getAsString();
        if (TextUtils.isEmpty(type)) {
            return true;
        }
        String key = keyElement.getAsString();
        switch (type) {
            case "string":
                String stringValue = Settings.System.getString(ContextUtils.getContext().getContentResolver(), key);
                // An unset string setting is compared as "", so listing "" in value accepts a
                // missing setting.
                stringValue = stringValue == null ? "" : stringValue;
                for (JsonElement element : valueArray) {
                    if (TextUtils.equals(element.getAsString(), stringValue)) {
                        return true;
                    }
                }
                return false;
            case "int":
                // getInt without a default throws SettingNotFoundException for an unset key, which
                // isShow turns into visible; e.g. value [1,2] with the setting at 2 passes, at 0
                // fails.
                int intValue = Settings.System.getInt(ContextUtils.getContext().getContentResolver(), key);
                for (JsonElement element1 : valueArray) {
                    if (element1.getAsInt() == intValue) {
                        return true;
                    }
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * Looks up a string array resource in another package and passes only when an entry whose
     * first comma-separated field equals key has a second field matching value under valueType.
     */
    public final boolean resConfigSup(JsonObject jsonObject) {
        LogUtil.info(TAG, "jsonObject is " + jsonObject);
        JsonObject asJsonObject = jsonObject.getAsJsonObject("resConfig");
        if (asJsonObject == null) {
            return true;
        }
        JsonElement resNameElement = asJsonObject.get("resName");
        if (resNameElement == null) {
            return true;
        }
        JsonElement resTypeElement = asJsonObject.get("resType");
        if (resTypeElement == null) {
            return true;
        }
        JsonElement resPackageElement = asJsonObject.get("resPackage");
        if (resPackageElement == null) {
            return true;
        }
        JsonElement keyElement = asJsonObject.get("key");
        if (keyElement == null) {
            return true;
        }
        JsonElement valueTypeElement = asJsonObject.get("valueType");
        if (valueTypeElement == null) {
            return true;
        }
        JsonElement valueElement = asJsonObject.get("value");
        if (valueElement == null) {
            return true;
        }
        // All six fields must be present and an empty resPackage passes, but a package whose
        // resources cannot be loaded hides the item.
        if (TextUtils.isEmpty(resPackageElement.getAsString())) {
            return true;
        }
        try {
            Resources resources = getResourcesByPkg(resPackageElement.getAsString());
            if (resources == null) {
                return false;
            }
            int id = resources.getIdentifier(resNameElement.getAsString(),
                    resTypeElement.getAsString(), resPackageElement.getAsString());
            String[] strings = resources.getStringArray(id);
            // Entries are scanned in order; an empty entry before the match hides the item, and
            // the first matching entry alone decides, e.g. entry "k,true" with key "k", valueType
            // "boolean" and value true passes.
            for (String str : strings) {
                if (str == null || str.isEmpty()) {
                    return false;
                }
                final String[] keyAttributes = str.split(",");
                String keyName = keyAttributes.length > 0 && keyAttributes[0] == null ? "" : keyAttributes[0];
                LogUtil.info(TAG, "keyName is " + keyName);
                if (TextUtils.equals(keyElement.getAsString(), keyName)) {
                    String valueType = valueTypeElement.getAsString();
                    JsonElement valueJsonElement = valueElement;
                    return checkKeyValue(valueType, valueJsonElement, keyAttributes);
                }
            }
        } catch (Exception exception) {
            // Any failure while resolving or reading the resource, such as an unknown identifier,
            // is only logged.
            LogUtil.error(TAG, "resConfigSup is error " + exception.getMessage());
        }
        // Reached when no entry matched or an exception was caught; both hide the item.
        return false;
    }

    /**
     * Compares the entry's second field with the JSON value; unlike the other checks, an unknown
     * valueType fails rather than passes. Boolean.parseBoolean reads any text other than "true",
     * ignoring case, as false.
     */
    public final boolean checkKeyValue(String valueType, JsonElement valueJsonElement, String[] keyAttributes) {
        if ((keyAttributes.length == 0) || keyAttributes[1] == null) {
            return false;
        }
        LogUtil.info(TAG, "keyAttributes " + keyAttributes[1]);
        switch (valueType) {
            case "string":
                String strValue = valueJsonElement.getAsString();
                return TextUtils.equals(strValue, keyAttributes[1]);
            case "int":
                int intValue = valueJsonElement.getAsInt();
                return intValue == Integer.parseInt(keyAttributes[1]);
            case "boolean":
                boolean booleanType = valueJsonElement.getAsBoolean();
                return Boolean.parseBoolean(keyAttributes[1]) == booleanType;
            default:
                return false;
        }
    }

    /**
     * Returns null if the package manager is missing or the package is not installed; the lookup
     * error is only logged.
     */
    @Nullable
    public final Resources getResourcesByPkg(String pkdName) {
        Context context = ContextUtils.getContext();
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        Resources resources = null;
        try {
            resources = packageManager.getResourcesForApplication(pkdName);
        } catch (PackageManager.NameNotFoundException nameNotFountException) {
            LogUtil.info(TAG, "getResourcesByPkg is error");
        }
        return resources;
    }

    @Override
    public YoyoItemData getYoyoItemData() {
        // Mirrors the preference state: open flag, subtitle and red dot come from the last
        // provider answer.
        YoyoItemData yoyoItemData = new YoyoItemData();
        yoyoItemData.setDrawable(mSettingMenuItem.getDrawable());
        yoyoItemData.setTitle(mSettingMenuItem.getTitle());
        yoyoItemData.setOpen(isAgreement);
        yoyoItemData.setSubTitle(isAgreement ? ContextUtils.getContext().getString(R.string.pkd_item_agreement)
                : ContextUtils.getContext().getString(R.string.pkd_item_not_agreement));
        yoyoItemData.setShowRed(isShowRedDoct);
        Intent intent = new Intent();
        // The "hnvoice" item adds a start-mode extra to its launch intent; other keys get a plain
        // intent.
        if (TextUtils.equals(mSettingMenuItem.getKey(), "hnvoice")) {
            intent.putExtra("com.hihonor.magicvoice.extra.SERVICE_START_MODE", 103);
        }
        intent.setComponent(new ComponentName(mSettingMenuItem.getPackageName(),
                mSettingMenuItem.getIntentTargetClass()));
        yoyoItemData.setIntent(intent);
        return yoyoItemData;
    }
}
