/*
 * Keeps the user's commute settings (home and company address, start and end time, travel type and
 * map app) in one shared preferences file. saveSecretSp encrypts each value on write and
 * getSecretSp decrypts it on read, while autoSwitch is a plain boolean that defaults to true. The
 * settings dialogs, the clone handler and the brain exchange all go through these two helpers.
 * compatibleDecrypt lets reads accept values encrypted by the older KeyStoreUtil and rewrites them
 * with KeyStoreManager in the background. notifyBrainCommuteInfoChange pushes the current state to
 * brain after a change, and queryCommuteInfoFromBrain stores values sent back and may switch
 * autoSwitch off.
 */
package com.hihonor.assistant.setting.commute;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import androidx.annotation.ArrayRes;
import androidx.preference.Preference;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingChangeManager;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.secretutil.KeyStoreManager;
import com.hihonor.assistant.utils.secretutil.KeyStoreUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * user commute data
 */
public class CommuteFragmentHelper {
    /**
     * switch open states param
     */
    public static final int AUTO_SWITCH_OPEN = 1;

    /**
     * switch close states param
     */
    public static final int AUTO_SWITCH_CLOSE = 0;

    /**
     * query commute info
     */
    public static final String QUERY_COMMUTE_INFO = "QUERY_COMMUTE_INFO";

    /**
     * BRAIN - com.hihonor.assistant.COMMUTE_AUTO_SWITCH_OPEN
     */
    public static final String BRAIN_COMMUTE_AUTO_SWITCH_OPEN = "com.hihonor.assistant.COMMUTE_AUTO_SWITCH_OPEN";

    /**
     * BRAIN - com.hihonor.assistant.CAR_CTRL_COMMUTE
     */
    public static final String BRAIN_TRIGGER_COMMUTE_CHANGE = "com.hihonor.assistant.CAR_CTRL_COMMUTE";

    /**
     * BRAIN - com.hihonor.assistant.COMMUTE_INFO
     */
    public static final String BRAIN_TRIGGER_COMMUTE_INFO = "com.hihonor.assistant.COMMUTE_INFO";

    /**
     * COMMUTE_PROFILE_BUSINESS asm
     */
    public static final String COMMUTE_PROFILE_BUSINESS = "CommuteProfileAssembler";

    /**
     * COMMUTE_BUSINESS asm
     */
    public static final String COMMUTE_BUSINESS = "CommuteBusinessAssembler";

    /**
     * car control asm
     */
    public static final String BRAIN_BUSINESS_COMMUTE_CHANGE = "CarCtrlAsm";

    /***
     * brain send notify businessList
     */
    public static final List<String> BRAIN_NOTIFY_ASM_LIST = Arrays.asList(COMMUTE_BUSINESS);

    /**
     * commuteType value DRIVING
     */
    public static final String COMMUTE_TYPE_DRIVING = "driving";

    /**
     * commuteType value DEFAULT
     */
    public static final String COMMUTE_TYPE_DEFAULT = "auto";

    /**
     * Hour and minute are kept as separate strings. WORK_END_TIME uses the same two-part form.
     */
    public static final String[] WORK_START_TIME = {"8", "00"};

    public static final String[] WORK_END_TIME = {"18", "00"};
    /**
     * isInstallMapApps compares the installed count with this number. With two installed packages
     * from map_software_value the result is true, and with one installed it is false.
     */
    public static final int MAP_APP_NUM = 2;

    /**
     * business name to get the asm to notify
     */
    public static final String BUSINESS_NAME_GET_ASM = "getAsmNeedNotifyCommuteInfo";
    public static final String TAG = "CommuteFragmentHelper";

    /**
     * 加密后保存到sp
     */
    public static void saveSecretSp(String key, String value) {
        // Every encrypted value goes to the fixed preferences file under the "main_process" mode,
        // the same file the clone strategy names. Only the key is logged, never the value.
        LogUtil.info(TAG, "saveSecretSp, encode,key: " + key);
        SharePreferenceUtil.putString(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", key,
            KeyStoreManager.getInstance().encrypt(value),
            "main_process");
    }

    /**
     * get the decrypted value
     *
     * @param key key
     * @return the decode value
     */
    public static String getSecretSp(String key) {
        // The stored text may come from either key store. compatibleDecrypt handles both, and a
        // null result becomes "", so callers such as the clone handler never receive null.
        String value = SharePreferenceUtil.getString(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", key, "main_process");
        LogUtil.info(TAG, "getSecretSp, decodeString,key: " + key);
        return Optional.ofNullable(compatibleDecrypt(key, value)).orElse("");
    }

    /**
     * whether both map apps are installed
     *
     * @return boolean
     */
    public static boolean isInstallMapApps() {
        // The check requires exactly MAP_APP_NUM matches, so it depends on the length of
        // map_software_value and not just on any map app being present.
        return findInstallMapApps().size() == MAP_APP_NUM;
    }

    /**
     * set map service value
     *
     * @param context context
     * @param preference preference
     */
    public static void showMapServiceDialog(Context context, Preference preference) {
        LogUtil.info(TAG, "showMapServiceDialog in");
        String defValue = getSecretSp("commuteMap");
        List<String> allMapApps =
            Arrays.asList(ContextUtils.getContext().getResources().getStringArray(R.array.map_software_value));
        // If nothing is saved, or the saved package is not in the list, indexOf gives -1 and the
        // dialog opens with no item checked.
        int index = allMapApps.indexOf(defValue);
        LogUtil.info(TAG, "showMapServiceDialog,defValue index: " + index);
        // 33951760: dialog alert theme
        AlertDialog mAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context,
            33951760)).setTitle(
            R.string.title_map_service).setSingleChoiceItems(R.array.map_software_entry, index,
            (dialog, which) -> {
                LogUtil.info(TAG, "showMapServiceDialog, onclick");
                dialog.dismiss();
                // A -1 position carries no selection, so nothing is saved.
                if (which == -1) {
                    LogUtil.info(TAG, "showMapServiceDialog, which = -1");
                    return;
                }
                // The entry array and the value array are read at the same position `which`, so
                // their order must match. The summary shows the entry text, while the package
                // value is what gets encrypted and stored.
                String[] mapSoftwareEntry =
                        ContextUtils.getContext().getResources().getStringArray(R.array.map_software_entry);
                String[] mapSoftwareValue =
                        ContextUtils.getContext().getResources().getStringArray(R.array.map_software_value);
                preference.setSummary(mapSoftwareEntry[which]);
                saveSecretSp("commuteMap", mapSoftwareValue[which]);
            }
        ).setPositiveButton(R.string.auth_dialog_postive_button, null).create();
        mAlertDialog.show();
    }

    /**
     * 出行方式为空或自学习时清空保存的值
     */
    public static void restoreCommuteType() {
        String travelTypeDefValue = getSecretSp("commuteType");
        // An empty type or one containing "auto" is reset to "". A concrete choice such as
        // "driving" is left untouched.
        if (isTravelTypeAutoStudy(travelTypeDefValue)) {
            saveSecretSp("commuteType", "");
        }
    }

    /**
     * travel mode service value
     *
     * @param context context
     * @param preference preference
     */
    public static void showTravelModeDialog(Context context, Preference preference) {
        LogUtil.info(TAG, "showTravelModeDialog in");
        String travelTypeDefValue = getSecretSp("commuteType");
        // An empty or auto-learned type is only preselected as driving here. Nothing is saved
        // unless the user picks an item.
        if (isTravelTypeAutoStudy(travelTypeDefValue)) {
            LogUtil.debug(TAG, "showTravelModeDialog, value is " + travelTypeDefValue);
            travelTypeDefValue = COMMUTE_TYPE_DRIVING;
        }
        Resources res = ContextUtils.getContext().getResources();
        // only show driving and riding
        List<String> allTravelModeApps = Arrays.asList(res.getStringArray(R.array.travel_mode_driving_value));
        // If the saved type is not in the driving list, for example a type outside that list,
        // indexOf gives -1 and no item is checked.
        int index = allTravelModeApps.indexOf(travelTypeDefValue);
        LogUtil.info(TAG, "showTravelModeDialog,defValue index: " + index);
        // 33951760: dialog alert theme
        AlertDialog mAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context,
            33951760)).setTitle(
            R.string.title_travel_mode_service).setSingleChoiceItems(R.array.travel_mode_driving_entry, index,
            (dialog, which) -> {
                LogUtil.info(TAG, "showTravelModeDialog, onclick");
                dialog.dismiss();
                if (which == -1) {
                    LogUtil.info(TAG, "showTravelModeDialog, which = -1");
                    return;
                }
                Resources res1 = ContextUtils.getContext().getResources();
                // The summary text and the stored value are both taken at the same index `which`,
                // one from travel_mode_entry and one from travel_mode_driving_value.
                String[] travelModeEntry = res1.getStringArray(R.array.travel_mode_entry);
                String[] travelModeDrivingValue = res1.getStringArray(R.array.travel_mode_driving_value);
                preference.setSummary(travelModeEntry[which]);
                saveSecretSp("commuteType", travelModeDrivingValue[which]);
            }
        ).setPositiveButton(R.string.auth_dialog_postive_button, null).create();
        mAlertDialog.show();
    }

    public static List<String> findInstallMapApps() {
        List<String> mapAppList = new ArrayList<>();
        // Packages are checked in the order of map_software_value, and the returned list keeps
        // that order.
        for (String packageName : allMapPackages()) {
            if (CommonLibTools.isInstallApp(packageName, 0L)) {
                LogUtil.info(TAG, packageName + " installed");
                mapAppList.add(packageName);
            }
        }
        LogUtil.info(TAG, "installMapList size : " + mapAppList.size());
        return mapAppList;
    }

    public static List<String> allMapPackages() {
        String[] packagesArray =
                ContextUtils.getContext().getResources().getStringArray(R.array.map_software_value);
        return Arrays.asList(packagesArray);
    }

    /**
     * find the entry of the saved map app
     *
     * @return optional string
     */
    public static Optional<String> findMapEntry() {
        LogUtil.info(TAG, "findMapEntry in");
        return findEntryByValue("commuteMap", R.array.map_software_entry, R.array.map_software_value);
    }

    /**
     * find the entry of the saved travel mode
     *
     * @return optional string
     */
    public static Optional<String> findTravelModeEntry() {
        // Looks the saved type up in the full travel_mode lists, not the driving-only lists the
        // dialog offers.
        return findEntryByValue("commuteType", R.array.travel_mode_entry, R.array.travel_mode_value);
    }

    /**
     * bundle send to brain
     *
     * @return bundle
     */
    public static Bundle queryCommuteInfoToBrain() {
        LogUtil.info(TAG, "queryCommuteInfoToBrain in");
        Bundle bundle = new Bundle();
        // Optional.of(key).ifPresent only binds the key name for the lambda, so every block below
        // always runs. autoSwitch is sent as the int 1 or 0, and an unset switch reads as true and
        // is sent as 1.
        Optional.of("autoSwitch").ifPresent(key -> bundle.putInt(key, getSwitchStates(key) ? 1 : 0));
        Optional.of("homeAddress").ifPresent(key -> {
            bundle.putString(key, getSecretSp(key));
            HiLogUtils.authPrintf("queryCommuteInfoToBrain", "发送定位信息");
        });
        Optional.of("companyAddress").ifPresent(key -> {
            bundle.putString(key, getSecretSp(key));
            HiLogUtils.authPrintf("queryCommuteInfoToBrain", "发送定位信息");
        });
        Optional.of("startCommuteTime").ifPresent(key -> bundle.putString(key, getSecretSp(key)));
        Optional.of("endCommuteTime").ifPresent(key -> bundle.putString(key, getSecretSp(key)));
        // commuteMap is not part of the reply; only the switch, addresses, times and type are
        // sent.
        Optional.of("commuteType").ifPresent(key -> bundle.putString(key, getSecretSp(key)));
        LogUtil.info(TAG, "queryCommuteInfoToBrain end");
        return bundle;
    }

    /**
     * notify brain when change
     */
    public static void notifyBrainCommuteInfoChange() {
        // When the switch is on, the profile assembler gets only the open flag and car control
        // gets an empty map. No addresses or times leave the device on this path.
        if (getSwitchStates("autoSwitch")) {
            //发送智能开关变化
            Map<String,Object> map = new HashMap<>();
            map.put("autoSwitch",AUTO_SWITCH_OPEN);
            BrainMessageSender.getInstance().send(BRAIN_COMMUTE_AUTO_SWITCH_OPEN,
                    COMMUTE_PROFILE_BUSINESS, map, null);
            //发送车控信息
            BrainMessageSender.getInstance().send(BRAIN_TRIGGER_COMMUTE_CHANGE, BRAIN_BUSINESS_COMMUTE_CHANGE,
                    new HashMap<>(), null);
        } else {
            // With the switch off, the decrypted values are collected into one map. That map goes
            // to the commute and profile assemblers and possibly to car control.
            String homeAddress = getSecretSp("homeAddress");
            String companyAddress = getSecretSp("companyAddress");
            String startCommuteTime = getSecretSp("startCommuteTime");
            String endCommuteTime = getSecretSp("endCommuteTime");
            Map<String, Object> bundle = new HashMap<>();
            bundle.put("autoSwitch", AUTO_SWITCH_CLOSE);
            bundle.put("homeAddress", homeAddress);
            bundle.put("companyAddress", companyAddress);
            bundle.put("startCommuteTime", startCommuteTime);
            bundle.put("endCommuteTime", endCommuteTime);
            bundle.put("commuteType", getSecretSp("commuteType"));

            new PluginRequestParams<>().setBusinessName(BUSINESS_NAME_GET_ASM);
            // BRAIN_NOTIFY_ASM_LIST has a single entry, so asmList is just
            // "CommuteBusinessAssembler". The same map then also goes to the profile assembler.
            List<String> asm = BRAIN_NOTIFY_ASM_LIST;
            if (!asm.isEmpty()) {
                String asmList = String.join(",", asm);
                LogUtil.info(TAG, "business name get asm:" + asmList);
                BrainMessageSender.getInstance().send(BRAIN_TRIGGER_COMMUTE_INFO, asmList, bundle, null);
                BrainMessageSender.getInstance().send(BRAIN_TRIGGER_COMMUTE_INFO, COMMUTE_PROFILE_BUSINESS, bundle, null);
            }
            // Car control gets the full map only when home, company, start and end are all
            // non-empty. For example, if home is set but company is "", it receives an empty map
            // and the method returns.
            if (TextUtils.isEmpty(homeAddress)) {
                BrainMessageSender.getInstance().send(BRAIN_TRIGGER_COMMUTE_CHANGE, BRAIN_BUSINESS_COMMUTE_CHANGE,
                        new HashMap<>(), null);
                return;
            }
            if (TextUtils.isEmpty(companyAddress)) {
                BrainMessageSender.getInstance().send(BRAIN_TRIGGER_COMMUTE_CHANGE, BRAIN_BUSINESS_COMMUTE_CHANGE,
                        new HashMap<>(), null);
                return;
            }
            if (TextUtils.isEmpty(startCommuteTime)) {
                BrainMessageSender.getInstance().send(BRAIN_TRIGGER_COMMUTE_CHANGE, BRAIN_BUSINESS_COMMUTE_CHANGE,
                        new HashMap<>(), null);
                return;
            }
            if (TextUtils.isEmpty(endCommuteTime)) {
                BrainMessageSender.getInstance().send(BRAIN_TRIGGER_COMMUTE_CHANGE, BRAIN_BUSINESS_COMMUTE_CHANGE,
                        new HashMap<>(), null);
                return;
            }

            //发送车控信息
            BrainMessageSender.getInstance().send(BRAIN_TRIGGER_COMMUTE_CHANGE, BRAIN_BUSINESS_COMMUTE_CHANGE,
                    bundle, null);
        }
    }

    /**
     * notify from Brain Event
     *
     * @param data data
     */
    public static void queryCommuteInfoFromBrain(Map<String, Object> data) {
        // A null map is logged and ignored, and no saved value is changed.
        if (data == null) {
            LogUtil.error(TAG, "queryCommuteInfoFromBrain, map is null");
            return;
        }
        // clear an empty or auto-learned commute type
        Optional.of("commuteType").ifPresent(key -> {
            String value = getSecretSp(key);
            LogUtil.debug(TAG, "queryCommuteInfoFromBrain, commuteType: " + value);
            if (isTravelTypeAutoStudy(value)) {
                saveSecretSp(key, "");
            }
        });


        LogUtil.debug(TAG, "queryCommuteInfoFromBrain,map : " + data.keySet());
        Optional.of("autoSwitch").ifPresent(key -> {
            // Any non-null autoSwitch entry, whatever its value, turns the local switch off.
            // SettingChangeManager is then told that settings changed.
            if (data.get(key) != null) {
                // turn off the local auto switch
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", "autoSwitch",
                        false, "main_process");
                SettingChangeManager.getInstance().notifyChange();
            }
        });
        // A field absent from data becomes "" through objectToString and is saved encrypted. An
        // earlier saved address or time is overwritten with an empty value.
        Optional.of("homeAddress").ifPresent(key ->
            saveSecretSp(key, objectToString(data.get(key))));
        Optional.of("companyAddress").ifPresent(key ->
            saveSecretSp(key, objectToString(data.get(key))));
        Optional.of("startCommuteTime").ifPresent(key ->
            saveSecretSp(key, objectToString(data.get(key))));
        Optional.of("endCommuteTime").ifPresent(key ->
            saveSecretSp(key, objectToString(data.get(key))));
        LogUtil.info(TAG, "queryCommuteInfoFromBrain save commute info success");
    }

    /**
     * whether the commute type is empty or auto-learned
     *
     * @param type type
     * @return boolean
     */
    public static boolean isTravelTypeAutoStudy(String type) {
        // Any value containing "auto" counts, as does null or "". For example, "auto" and "" give
        // true and "driving" gives false.
        return TextUtils.isEmpty(type) || type.contains(COMMUTE_TYPE_DEFAULT);
    }

    public static String objectToString(Object object) {
        // Null maps to "". Any other object uses its own toString.
        return Optional.ofNullable(object).map(o -> object.toString()).orElse("");
    }

    public static boolean getSwitchStates(String key) {
        // The key is read from the shared preferences file with a default of true, so a switch
        // that was never set counts as open.
        return SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", key, "main_process", true);
    }

    public static Optional<String> findEntryByValue(String key, @ArrayRes int entriesId, @ArrayRes int valuesId) {
        LogUtil.info(TAG, "findEntryValue in, key: " + key);
        // getSecretSp never returns null, so the chain starts with the decrypted string and looks
        // up its position in the value array. A missing value ("") usually yields -1, and the
        // filter then drops it, giving an empty result.
        return Optional.ofNullable(getSecretSp(key))
                .map(packageName -> {
                    Resources resources = ContextUtils.getContext().getResources();
                    List<String> packageList = Arrays.asList(resources.getStringArray(valuesId));
                    int position = packageList.indexOf(packageName);
                    LogUtil.info(TAG, "findEntryValue, packageName " + packageName + " ,position: " + position);
                    return position;
                })
                .filter(position -> {
                    boolean isContain = position != -1;
                    LogUtil.info(TAG, "findEntryValue, isContain: " + isContain);
                    return isContain;
                })
                .flatMap(position -> {
                    String[] entries = ContextUtils.getContext().getResources().getStringArray(entriesId);
                    // The entry array is read separately from the value array and may be shorter.
                    // If the value sits at position 2 and there are only two entries, the result
                    // is empty and no exception is thrown.
                    if (position >= entries.length) {
                        LogUtil.error(TAG, "findEntryValue, position out entries.length");
                        return Optional.empty();
                    }
                    LogUtil.info(TAG, "findEntryValue,entries: " + entries[position]);
                    return Optional.of(entries[position]);
                });
    }

    /**
     * 兼容旧的KeyStoreUtil加密数据，解密后用KeyStoreManager重新加密保存
     * @param key key
     * @param value value
     * @return String
     */
    public static String compatibleDecrypt(String key, String value) {
        // Null or empty stored text returns "" without trying either key store.
        if (TextUtils.isEmpty(value)) {
            LogUtil.info(TAG, "compatibleDecrypt, value empty, the key: " + key);
            return "";
        }
        // 用KeyStoreManager解密
        String finalValue = KeyStoreManager.getInstance().decrypt(value);
        // An empty result from KeyStoreManager is treated as text written in the older format, and
        // decryption falls back to KeyStoreUtil.
        if (TextUtils.isEmpty(finalValue)) {
            // 回退到KeyStoreUtil解密
            LogUtil.info(TAG, "compatibleDecrypt,value from KeyStoreUtil, the key: " + key);
            finalValue = new KeyStoreUtil().decrypt(value);
            // The effectively final copy lets the lambda capture the decrypted value. The
            // re-encrypting save runs on the thread pool, so this read returns without waiting for
            // the write.
            String decryptedValue = finalValue;
            ThreadPoolUtils.execute(() -> {
                // 用KeyStoreManager重新加密保存
                saveSecretSp(key, decryptedValue);
                LogUtil.info(TAG, "compatibleDecrypt,save finalValue, the key: " + key);
            }, TAG);
        }
        return finalValue;
    }
}
