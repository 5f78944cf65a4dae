package com.hihonor.assistant.pdk.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RestoreAppUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A common clone handler, all handlers should inherit from this abstract class
 */
public abstract class AbstractBusinessCloneHandler {
    private static final String VERSION = "version";
    private static final String TAG = AbstractBusinessCloneHandler.class.getSimpleName();

    /**
     * Get business name
     *
     * @return Business name
     */
    public abstract String getBusiness();

    /**
     * Get the current implementation policy
     *
     * @return Policy, {@link BusinessCloneStrategy}
     */
    public abstract BusinessCloneStrategy getCloneStrategy();

    /**
     * Notify brain update
     *
     * @param business   operation name
     * @param assemblyId id of assembler
     */
    public void notifyBrainUpdate(String business, String assemblyId) {
        // The payload's "content" entry is a JSON string built from the map, not a nested map.
        // That map holds an empty languageTag and an empty businessIds array.
        HashMap<String, Object> fields = new HashMap<>();
        HashMap<String, Object> content = new HashMap<>();
        content.put("languageTag", "");
        content.put("businessIds", new String[] {});
        fields.put("content", JsonUtil.beanToJson(content));
        // Joins the fixed package prefix and the business. For example, business "weather" gives
        // "com.hihonor.assistant.weather_Data_Fetch". Locale.ENGLISH keeps the formatting
        // independent of the device locale.
        String eventId = String.format(Locale.ENGLISH, "%s.%s_Data_Fetch",
            "com.hihonor.assistant",
            business);
        BrainMessageSender.getInstance().send(eventId, assemblyId, fields, null);
    }

    /**
     * Get the version of backed up app
     *
     * @param values the values to query
     * @return long value, or its default if the value is missing in the map or cannot be converted
     * to a {@code Long}.
     */
    public long getCloneFromAppVersion(ContentValues values) {
        // Returns -1 when the backup has no "version" entry or the entry cannot be read as a long,
        // so callers can treat the version as unknown.
        return getLong(values, VERSION, -1L);
    }

    /**
     * Get the boolean data of the specified key within ContentValues
     *
     * @param content      content values
     * @param sp           This represents the key to retrieve, indicating the desired value from
     *                     the ContentValues
     * @param defaultValue default value
     * @return boolean data
     */
    public boolean getBoolean(ContentValues content, String sp, boolean defaultValue) {
        // A null bundle, a missing key, a null value or a value ContentValues cannot convert all
        // give defaultValue.
        if (content != null && content.containsKey(sp)) {
            Boolean value = content.getAsBoolean(sp);
            return value == null ? defaultValue : value;
        }
        return defaultValue;
    }

    /**
     * Get the integer data of the specified key within ContentValues
     *
     * @param content      content values
     * @param sp           key to retrieve, indicating the desired value from the ContentValues
     * @param defaultValue default value
     * @return int data
     */
    public int getInt(ContentValues content, String sp, int defaultValue) {
        // Uses the same fallback rules as getBoolean.
        if (content != null && content.containsKey(sp)) {
            Integer value = content.getAsInteger(sp);
            return value == null ? defaultValue : value;
        }
        return defaultValue;
    }

    /**
     * Get the long data of the specified key within ContentValues
     *
     * @param content      content values
     * @param sp           key to retrieve, indicating the desired value from the ContentValues
     * @param defaultValue default value
     * @return long data
     */
    public long getLong(ContentValues content, String sp, long defaultValue) {
        // Uses the same fallback rules as getBoolean.
        if (content != null && content.containsKey(sp)) {
            Long value = content.getAsLong(sp);
            return value == null ? defaultValue : value;
        }
        return defaultValue;
    }

    /**
     * recover the status switch for all devices
     *
     * @param valuesFromClone switch status data fetched from clone
     * @param listTypeItem    the navigation node related to current business
     */
    public void recoverSwitch(ContentValues valuesFromClone, List<ListTypeItem> listTypeItem) {
        if (valuesFromClone == null || listTypeItem == null) {
            LogUtil.info(TAG, "empty data");
            return;
        }
        SwitchAbilityUtils switchUtil = new SwitchAbilityUtils();
        // This first pass walks from the last item back to find the last key, in list order, whose
        // backed-up value differs from the current switch state. Only that key later gets
        // needCheckDependency set, so the check runs for at most one switch.
        int reverseTempIndex = listTypeItem.size() - 1;
        String reverseTempCardSetKey = "";
        while (reverseTempIndex >= 0) {
            ListTypeItem reverseTempItem = listTypeItem.get(reverseTempIndex);
            boolean reverseTempSwitchState = getBoolean(valuesFromClone, reverseTempItem.getKey(),
                false);
            // A mismatch on an item's own key ends the scan. Otherwise the item's delivery methods
            // are searched. A key found there does not stop the scan and is replaced if an earlier
            // item's own key also differs.
            if (valuesFromClone.containsKey(reverseTempItem.getKey())
                && SwitchAbilityUtils.getSwitchStates(reverseTempItem.getKey())
                != reverseTempSwitchState) {
                reverseTempCardSetKey = reverseTempItem.getKey();
                break;
            }
            ListTypeItem reverseTempCardSet = reverseTempItem;
            reverseTempCardSetKey = getServiceDeliveryMethodsLastChangeKey(valuesFromClone,
                reverseTempCardSetKey,
                reverseTempCardSet);
            reverseTempIndex--;
        }
        LogUtil.info(TAG, "recoverSwitch"
            + " valuesFromClone: " + valuesFromClone
            + " ,lastChangeKey: " + reverseTempCardSetKey
            + " ,business switches size: " + listTypeItem.size());
        // Carries forward the key of the latest item seen so far whose switch type is
        // "businessSwitchType", including the current item. Items before the first such item get
        // an empty key.
        String businessSwitchKey = "";
        for (ListTypeItem cardSet : listTypeItem) {
            // Only keys present in the backup are applied. A missing key leaves the current state
            // as it is instead of forcing false.
            if (valuesFromClone.containsKey(cardSet.getKey())) {
                boolean needCheckDependency = TextUtils.equals(cardSet.getKey(),
                    reverseTempCardSetKey);
                boolean valueFromClone = getBoolean(valuesFromClone, cardSet.getKey(), false);
                switchUtil.handleSwitchStatesChangeFromClone(listTypeItem,
                    cardSet.getSwitchInfo(), valueFromClone, false, needCheckDependency);
            }
            SwitchInfo switchInfo = cardSet.getSwitchInfo();
            if (switchInfo != null && "businessSwitchType"
                .equals(switchInfo.getSwitchType())) {
                businessSwitchKey = cardSet.getKey();
            }
            // Runs for every item, even when the item's own key is not in the backup.
            updateServiceDeliveryMethodsListSwitchState(valuesFromClone,
                listTypeItem,
                switchUtil, cardSet, businessSwitchKey);
        }
    }

    /**
     * Judgment: is old style setting of yoyo package
     *
     * @param valuesFromClone values from clone
     * @return The old setting style is yoyo package return true otherwise return false
     */
    private boolean isYoYoPkgOldStyleSetting(ContentValues valuesFromClone) {
        // Treats the backup as old style when none of its keys contains "app_suggestion". A null
        // bundle counts as not old style.
        if (valuesFromClone != null && valuesFromClone.keySet() != null) {
            boolean valuesFromCloneContainsAppSuggestion = valuesFromClone.keySet().stream().
                anyMatch(key -> key.contains("app_suggestion"));
            LogUtil.info(TAG, "isYoYoPkgOldStyleSetting"
                + " valuesFromCloneContainsAppSuggestion: "
                + valuesFromCloneContainsAppSuggestion);
            return !valuesFromCloneContainsAppSuggestion;
        }
        return false;
    }

    /**
     * obtain the Service Delivery Endpoints menu key that needs to trigger the 'updateSwitchState'
     * method
     *
     * @param valuesFromClone switch status data fetched from clone
     * @param reverseTempCardSetKey card set key
     * @param reverseTempItem the navigation node related to current business
     * @return key about Service Delivery Endpoints menu
     */
    private String getServiceDeliveryMethodsLastChangeKey(ContentValues valuesFromClone,
        String reverseTempCardSetKey, ListTypeItem reverseTempItem) {
        // For each delivery method, the checks run in this order: its own key, then its original
        // card set key, then its multi-device keys. A mismatch on either of the first two stops
        // the loop. A multi-device hit does not stop it, so a later delivery method can overwrite
        // that key.
        for (ListTypeItem reverseTempIInnerItem : reverseTempItem.getServiceDeliveryMethodsList()) {
            boolean reverseTempInnerSwitchState = getBoolean(valuesFromClone,
                reverseTempIInnerItem.getKey(), false);
            boolean reverseTempOriginSwitchState = getBoolean(valuesFromClone,
                reverseTempIInnerItem.getSwitchInfo().getOriginalCardSetName(), false);
            if (valuesFromClone.containsKey(reverseTempIInnerItem.getKey())
                && SwitchAbilityUtils.getSwitchStates(reverseTempIInnerItem.getKey())
                != reverseTempInnerSwitchState) {
                reverseTempCardSetKey = reverseTempIInnerItem.getKey();
                break;
            }
            if (valuesFromClone.containsKey(
                reverseTempIInnerItem.getSwitchInfo().getOriginalCardSetName())) {
                String reverseTempOriginalCardSetKey = reverseTempIInnerItem.getSwitchInfo()
                    .getOriginalCardSetName();
                if (SwitchAbilityUtils.getSwitchStates(reverseTempOriginalCardSetKey)
                    != reverseTempOriginSwitchState) {
                    reverseTempCardSetKey = reverseTempOriginalCardSetKey;
                    break;
                }
            }
            ListTypeItem reverseTempMultiDevice = reverseTempIInnerItem;
                reverseTempCardSetKey = getMultiDeviceLastChangeKey(valuesFromClone,
                    reverseTempCardSetKey,
                    reverseTempMultiDevice);
        }
        return reverseTempCardSetKey;
    }

    /**
     * Obtain the last key value that needs to trigger the 'Upadte SwitchState' operation
     *
     * @param valuesFromClone switch status data fetched from clone
     * @param reverseTempCardSetKey card set key
     * @param reverseTempServiceDeliveries entertainment hub business switch information
     * @return multiDevice control key value
     */
    private String getMultiDeviceLastChangeKey(ContentValues valuesFromClone,
        String reverseTempCardSetKey, ListTypeItem reverseTempServiceDeliveries) {
        // Every multi-device key is compared here, not only the headset_remind ones that are
        // restored.
        for (String multiDevice : reverseTempServiceDeliveries.getSwitchInfo().getMultiDeviceList()) {
            boolean multiDeviceSwitchState = getBoolean(valuesFromClone, multiDevice, false);
            if (valuesFromClone.containsKey(multiDevice) && SwitchAbilityUtils.getSwitchStates(
                    multiDevice) != multiDeviceSwitchState) {
                    reverseTempCardSetKey = multiDevice;
                    break;
            }
        }
        return reverseTempCardSetKey;
    }

    /**
     * Update the status of 'Service Delivery Enpoints' menu items
     *
     * @param valuesFromClone  Values from clone
     * @param listTypeItem     business card info
     * @param switchUtil       SwitchAbilityUtils
     * @param cardSet          business card info
     * @param businessSwitchKey key about business switch
     */
    private void updateServiceDeliveryMethodsListSwitchState(ContentValues valuesFromClone,
                                                             List<ListTypeItem> listTypeItem,
                                                             SwitchAbilityUtils switchUtil,
                                                             ListTypeItem cardSet,
                                                             String businessSwitchKey) {
        // isNewStyle is not reset per item. Once any delivery method has a non-empty
        // belongCardSet, it and every later one in this card set are handled as new style.
        boolean isNewStyle = false;
        for (ListTypeItem innerItem : cardSet.getServiceDeliveryMethodsList()) {
            // When no backup key contains app_suggestion, app_suggestion items skip all handling
            // below, including the original card set and multi-device restore.
            if (innerItem.getKey().contains("app_suggestion")
                && isYoYoPkgOldStyleSetting(valuesFromClone)) {
                if (valuesFromClone.containsKey(innerItem.getKey())) {
                    boolean valueFromClone = getBoolean(valuesFromClone,
                        businessSwitchKey, false);
                    LogUtil.info(TAG, "updateServiceDeliverySwitchState"
                        + " businessSwitchKey: " + businessSwitchKey
                        + " ,businessSwitchState: " + valueFromClone
                        + " ,serviceDeliveryKey: " + innerItem.getKey());
                    switchUtil.handleSwitchStatesChangeFromClone(listTypeItem,
                        innerItem.getSwitchInfo(), valueFromClone, isNewStyle, true);
                }
                continue;
            }
            if (valuesFromClone.containsKey(innerItem.getKey())) {
                if (!TextUtils.isEmpty(innerItem.getSwitchInfo().getBelongCardSet())) {
                    isNewStyle = true;
                }
                // When the com.dorbebex.yoyocards preinstalled path is non-empty, new-style items are
                // left alone. The continue also skips their original card set and multi-device
                // keys.
                if (isNewStyle && !TextUtils.isEmpty(
                    RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards"))) {
                    LogUtil.info(TAG, innerItem.getKey() + "is restoreApp return");
                    continue;
                }
                boolean valueFromClone = getBoolean(valuesFromClone,
                    innerItem.getKey(), false);
                LogUtil.info(TAG, "updateServiceDeliverySwitchState"
                    + " key: " + innerItem.getKey()
                    + " ,switchState: " + valueFromClone);
                switchUtil.handleSwitchStatesChangeFromClone(listTypeItem,
                    innerItem.getSwitchInfo(), valueFromClone, isNewStyle, true);
            }
            if (valuesFromClone.containsKey(
                innerItem.getSwitchInfo().getOriginalCardSetName())) {
                String originalCardSetName = innerItem.getSwitchInfo().getOriginalCardSetName();
                boolean originalCardSetSwitchState = getBoolean(valuesFromClone,
                    originalCardSetName, false);
                LogUtil.info(TAG, "updateServiceDeliverySwitchState"
                    + " originalCardSetName: " + originalCardSetName
                    + " ,originalCardSetSwitchState: " + originalCardSetSwitchState);
                // Applies the same preinstalled-app skip to the original card set. In old style it
                // is also taken whenever the name is non-empty, and the multi-device update is
                // skipped too.
                if ((isNewStyle || !TextUtils.isEmpty(originalCardSetName)) && !TextUtils
                    .isEmpty(RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards"))) {
                    LogUtil.info(TAG, innerItem.getKey()
                        + " originalCardSet is restoreApp return");
                    continue;
                }
                // The backed-up state is stored on SwitchInfo before it is applied. New style
                // writes the status directly by key, while old style goes through
                // handleSwitchStatesChangeFromClone.
                innerItem.getSwitchInfo().setOriginalCardSetSwitchState(originalCardSetSwitchState);
                if (isNewStyle) {
                    SwitchAbilityUtils.setSwitchStatusByKey(originalCardSetName, originalCardSetSwitchState);
                } else {
                    switchUtil.handleSwitchStatesChangeFromClone(listTypeItem, innerItem.getSwitchInfo(),
                        originalCardSetSwitchState, false, true);
                }
            }
            updateMultiDeviceListSwitchState(valuesFromClone, listTypeItem, innerItem, isNewStyle);
        }
    }

    /**
     * Update the switch status of multi-device controls within 'Service Delivery Enpoints' menu
     *
     * @param valuesFromClone values from clone
     * @param listTypeItem Entertainment assistant business interface data
     * @param serviceDeliveries business information
     * @param isNewStyle Set up matching status: true(new) false(old)
     */
    private void updateMultiDeviceListSwitchState(ContentValues valuesFromClone,
        List<ListTypeItem> listTypeItem, ListTypeItem serviceDeliveries, boolean isNewStyle) {
        // The original card set state defaults to false when it is absent. Only headset_remind
        // keys present in the backup are restored.
        List<String> multiDeviceList = serviceDeliveries.getSwitchInfo().getMultiDeviceList();
        boolean originalCardSetSwitchState = getBoolean(valuesFromClone,
            serviceDeliveries.getSwitchInfo().getOriginalCardSetName(), false);
        for (String multiDevice : multiDeviceList) {
            if (multiDevice.contains("headset_remind")
                && valuesFromClone.containsKey(multiDevice)) {
                boolean multiDeviceSwitchState = getBoolean(valuesFromClone, multiDevice,
                    false);
                serviceDeliveries.getSwitchInfo().setOriginalHeadsetRemindSwitchState(multiDeviceSwitchState);
                // SwitchInfo keeps the raw headset state. New style writes that state as it is.
                // Old style applies headset OR original card set, so headset false with original
                // true applies true.
                if (isNewStyle) {
                    SwitchAbilityUtils.setSwitchStatusByKey(multiDevice, multiDeviceSwitchState);
                } else {
                    SwitchAbilityUtils switchUtil = new SwitchAbilityUtils();
                    switchUtil.handleSwitchStatesChangeFromClone(listTypeItem,
                        serviceDeliveries.getSwitchInfo(), multiDeviceSwitchState
                            | originalCardSetSwitchState, false, true);
                }
            }
        }
    }

    /**
     * Message callback of clone activation (backup)
     *
     * @param callMethod  action
     * @param backupParam main value of clone
     * @return optional return value. If there is meaningful information, it can be included
     */
    @Nullable
    public Bundle onBackupComplete(String callMethod, Bundle backupParam) {
        return null;
    }

    /**
     * Notification for the start of cloning, typically for preprocessing before backup
     *
     * @param callMethod  action
     * @param cloneParam  main value of clone
     * @return optional return value. If there is meaningful information, it can be included
     */
    @Nullable
    public Bundle onCloneStart(String callMethod, Bundle cloneParam) {
        return null;
    }

    /**
     * Message callback of clone activation (recover)
     *
     * @param callMethod   action
     * @param recoverParam main value of clone
     * @return optional return value. If there is meaningful information, it can be included
     */
    @Nullable
    public Bundle onRecoverComplete(String callMethod, Bundle recoverParam) {
        return null;
    }

    /**
     * Override this interface and handle the query DB request
     *
     * @param uri           uri
     * @param projection    columns to be queried (corresponding to the secondary key in {@code
     *                      ContentValue})
     * @param selection     query condition
     * @param selectionArgs query parameters
     * @param sortOrder     sorting
     * @return Query results, map structure
     */
    @Nullable
    public HashMap<String, Object> handleQueryDb(Uri uri, String[] projection, String selection,
        String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * Override this interface and execute the recover request into the DB
     *
     * @param uri    uri
     * @param values recover data
     */
    public void handleInsertDb(final Uri uri, final ContentValues values) {
    }

    /**
     * Override this interface and handle the query SP request. The core is to extract the business
     * name and corresponding SP name from the URI
     *
     * @param uri uri
     * @return Query results, map structure
     */
    @Nullable
    public HashMap<String, Object> handleQuerySp(final Uri uri, final String[] projection,
        final String selection, final String[] selectionArgs, final String sortOrder) {
        return null;
    }

    /**
     * Override this interface and perform SP recover operations. The core is to extract the business
     * name and corresponding SP name from the URI and perform corresponding operations to complete
     * the business custom SP recover
     *
     * @param uri    uri
     * @param values recover data
     */
    public void handleInsertSp(final Uri uri, final ContentValues values) {
    }

    /**
     * Backup switch status
     *
     * @param uri    UriUtil
     * @param listTypeItem Entertainment assistant business interface data
     * @return HashMap<String, Object> : The key is the switch value, and the object contains
     * backup the status value of the successful switches
     */
    public HashMap<String, Object> backupSwitch(Uri uri, List<ListTypeItem> listTypeItem) {
        // A null uri or list gives an empty map, never null.
        HashMap<String, Object> backupSwitchValues = new HashMap<>();
        if (uri == null || listTypeItem == null) {
            return backupSwitchValues;
        }
        // The SP file name is the db name parsed from the clone URI. For example,
        // ".../weather/sp/weather_settings" reads from "settings".
        String businessSpName = new CloneUriUtil(uri).getDbName();
        Context context = ContextUtils.getContext();
        listTypeItem.forEach(listTypeItemInner -> {
            // Items with an empty key are not stored themselves, but their delivery methods are
            // still backed up.
            if (!TextUtils.isEmpty(listTypeItemInner.getKey())) {
                boolean cardSetSwitchState = SharePreferenceUtil.getBoolean(context,
                    businessSpName, listTypeItemInner.getKey(),
                    "main_process");
                backupSwitchValues.put(listTypeItemInner.getKey(), cardSetSwitchState);
            }
            backupServiceDeliveryMethodsSwitch(backupSwitchValues, businessSpName, listTypeItemInner);
        });
        LogUtil.debug(TAG, "backupSwitch end " + backupSwitchValues);
        return backupSwitchValues;
    }

    /**
     * Backup 'Service Delivery Enpoints' menu
     *
     * @param backupSwitchValues Collection of switch status values of the current business
     * @param businessSpName Current business SP Name
     * @param listTypeItemInner Navigation tree information object content
     */
    private void backupServiceDeliveryMethodsSwitch(HashMap<String, Object> backupSwitchValues,
        String businessSpName, ListTypeItem listTypeItemInner) {
        List<ListTypeItem> serviceDeliveryMethodsList = listTypeItemInner
            .getServiceDeliveryMethodsList();
        Context context = ContextUtils.getContext();
        for (ListTypeItem serviceDeliveryMethodsItem : serviceDeliveryMethodsList) {
            // When the com.dorbebex.yoyocards preinstalled path is non-empty, no value is written for
            // card switches. Their original card set and multi-device keys are skipped as well.
            if (RestoreAppUtil.isCardSwitch(serviceDeliveryMethodsItem.getSwitchInfo().getName()) && !TextUtils.isEmpty(
                RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards"))) {
                continue;
            }
            boolean cardSetSwitchState = SharePreferenceUtil.getBoolean(context,
                businessSpName, serviceDeliveryMethodsItem.getKey(),
                "main_process");
            backupSwitchValues.put(serviceDeliveryMethodsItem.getKey(), cardSetSwitchState);
            String originalCardSetSwitchName = serviceDeliveryMethodsItem.getSwitchInfo()
                .getOriginalCardSetName();
            // This value is read even when the name is empty, but it is stored only for a
            // non-empty name.
            boolean originalCardSetSwitchState = SharePreferenceUtil.getBoolean(context,
                businessSpName, originalCardSetSwitchName, "main_process");
            if (!TextUtils.isEmpty(originalCardSetSwitchName)) {
                backupSwitchValues.put(originalCardSetSwitchName, originalCardSetSwitchState);
            }
            backupMultiDevicesSwitch(backupSwitchValues, businessSpName, serviceDeliveryMethodsItem);
        }
    }

    /**
     * Backup multi-device switch status array
     *
     * @param backupSwitchValues Collection of switch status values of the current business
     * @param businessSpName Current business SP Name
     * @param serviceDeliveryMethodsItem Current card list information object content
     */
    private void backupMultiDevicesSwitch(HashMap<String, Object> backupSwitchValues,
        String businessSpName, ListTypeItem serviceDeliveryMethodsItem) {
        Context context = ContextUtils.getContext();
        // Only headset_remind keys are backed up, which are the only multi-device keys restore
        // applies.
        serviceDeliveryMethodsItem.getSwitchInfo().getMultiDeviceList().forEach(multiDevice -> {
            if (multiDevice.contains("headset_remind")) {
                Boolean multiDeviceSwitchState = SharePreferenceUtil.getBoolean(context,
                    businessSpName, multiDevice, "main_process");
                backupSwitchValues.put(multiDevice, multiDeviceSwitchState);
            }
        });
    }
}
