/*
 * Builds the settings switch items for the form-fill feature and its collection sub-switches,
 * keeps them in two static lists, and pushes their states through SwitchAbilityUtils.
 * createBusinessSwitch fills businesslist once and then calls setBusinessDefaultValue, while
 * createCollectSwitch fills collectAppList with one item per app. openCollectionSwitch,
 * changeAllCollectionSwitch and resetBusinessSwitch pass getAllSwitch() to the switch framework,
 * and that list stays empty until createBusinessSwitch has run. savaDataDeleteTime stores one JSON
 * record per collection switch in Settings.Global and then refreshes BrainDataCache, so those
 * records and the switch states are written together.
 */
package com.hihonor.assistant.filltable.settings;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.android.os.Build;
import com.hihonor.assistant.filltable.report.FillTableReportUtil;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 一句话表单开关帮助类
 */
public class FillTableSwitchHelper {
    public static final String TAG = "FillTableSwitchHelper";

    /**
     * Key of the main switch, which setBusinessDefaultValue also uses to detect whether defaults
     * were already applied.
     */
    private static final String FILL_TABLE_SWITCH_KEY = "yoyo_filltable";

    private static final String FILL_TABLE_SWITCH_COLLECTION_KEY = "yoyo_filltable_collection";

    private static final String FILL_TABLE_SWITCH_COLLECTION_SMS_KEY = "yoyo_filltable_collection_sms";

    private static final String FILL_TABLE_SWITCH_COLLECTION_GALLERY_KEY = "yoyo_filltable_collection_gallery";

    private static final String FILL_TABLE_SWITCH_COLLECTION_NOTE_KEY = "yoyo_filltable_collection_note";

    /**
     * MMKV flag that is read with a default of true, so a missing entry counts as the first start
     * of the collection switch.
     */
    private static final String FILL_TABLE_COLLECTION_FIRST_START_KEY = "yoyo_filltable_collection_first_start";

    private static final String BUSINESS_SWITCH_TYPE = "businessSwitchType";

    private static final String FILL_TABLE_REPORT_SERVICE = "FillTable";

    private static final String FILL_TABLE_COLLECTION_STR = "filltable_collection";

    private static final String FILL_TABLE_COLLECTION_SMS_STR = "filltable_collection_sms";

    private static final String FILL_TABLE_COLLECTION_GALLERY_STR = "filltable_collection_gallery";

    private static final String FILL_TABLE_COLLECTION_NOTE_STR = "filltable_collection_note";

    /**
     * Prefix of the Settings.Global record keys; savaDataDeleteTime appends "sms", "gallery",
     * "note" or "all".
     */
    private static final String DB_NAME_FILL_TABLE_SWITCH = "fill_table_switch_";

    /**
     * Equals DB_NAME_FILL_TABLE_SWITCH + "all", so it reads the same record that
     * savaDataDeleteTime writes for the collection master switch.
     */
    private static final String DB_NAME_FILL_TABLE_SWITCH_ALL = "fill_table_switch_all";

    private static final int DISPLAY_PRO_TYPE = 0;

    /**
     * Build.VERSION.MAGIC_SDK_INT at or above this value switches the per-app items to the second
     * set of icon resources.
     */
    private static final int AUTO_TEXT_MOLD_MAGIC_SDK_INT = 42;

    /**
     * 开关项列表
     */
    public static List<ListTypeItem> businesslist = new ArrayList<>();
    /**
     * 一句话表单智能收藏列表
     */
    public static List<ListTypeItem> collectAppList = new ArrayList<>();

    /**
     * 创建开关列表数据
     */
    public static void createBusinessSwitch() {
        // Makes the call idempotent: a second call adds nothing and does not reapply defaults,
        // which also prevents duplicate items in the shared list.
        if (!businesslist.isEmpty()) {
            return;
        }
        // Order is fixed: the collection switch is at index 0 and the main switch at index 1.
        businesslist.add(getCollectionSwitch());
        businesslist.add(getBusinessSwitch());
        setBusinessDefaultValue();
    }

    /**
     * 设置默认开关状态值
     */
    public static void setBusinessDefaultValue() {
        LogUtil.info(TAG, "setBusinessDefaultValue");
        // When any of these three checks fails, the main-switch default is skipped and execution
        // goes straight to the collection record check below.
        if (isMainProcess() && SharePreferenceUtil.isAgreementEnabled() && IaUtils.isMainUser()) {
            // An existing key means defaults were written before; the return also skips the
            // collection record seeding below, so that seeding only happens on this path when the
            // main key is absent or a check above failed.
            boolean switchKeyExist = SwitchAbilityUtils.isSwitchKeyExist(FILL_TABLE_SWITCH_KEY);
            LogUtil.info(TAG, "setBusinessDefaultValue switchKeyExist:" + switchKeyExist);
            if (switchKeyExist) {
                return;
            }
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            List<ListTypeItem> listTypeItems = new ArrayList<>();
            listTypeItems.addAll(getAllSwitch());
            Optional<SwitchInfo> switchInfoOp =
                SwitchAbilityUtils.getSwitchInfoByKey(listTypeItems, FILL_TABLE_SWITCH_KEY);
            // The lookup comes back empty when businesslist lacks the main switch, for example if
            // this public method runs before createBusinessSwitch.
            if (!switchInfoOp.isPresent()) {
                LogUtil.error(TAG, "switchInfo object get failed!");
                return;
            }
            // Applies the main switch's default of on against the whole switch list.
            switchAbilityUtils.handleSwitchStatesChange(listTypeItems, switchInfoOp.get(), true,
                    true);
        }

        // 收藏开关状态尚未写入时，保存各收藏开关状态及数据删除时间
        String collectionAllCache = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
                DB_NAME_FILL_TABLE_SWITCH_ALL);
        LogUtil.info(TAG, "collectionAllCache:" + collectionAllCache);
        // A null or empty record means collection states were never stored; the current state of
        // each of the four switches is saved, which gives a retainTime of -1 for switches that are
        // on and the current time for switches that are off.
        if (TextUtils.isEmpty(collectionAllCache)) {
            savaDataDeleteTime(FILL_TABLE_SWITCH_COLLECTION_KEY,
                SwitchAbilityUtils.getSwitchStates(FILL_TABLE_SWITCH_COLLECTION_KEY), false);
            savaDataDeleteTime(FILL_TABLE_SWITCH_COLLECTION_SMS_KEY,
                SwitchAbilityUtils.getSwitchStates(FILL_TABLE_SWITCH_COLLECTION_SMS_KEY), false);
            savaDataDeleteTime(FILL_TABLE_SWITCH_COLLECTION_GALLERY_KEY,
                SwitchAbilityUtils.getSwitchStates(FILL_TABLE_SWITCH_COLLECTION_GALLERY_KEY), false);
            savaDataDeleteTime(FILL_TABLE_SWITCH_COLLECTION_NOTE_KEY,
                SwitchAbilityUtils.getSwitchStates(FILL_TABLE_SWITCH_COLLECTION_NOTE_KEY), false);
        }
    }

    /**
     * 创建一句话表单智能收藏列表数据
     */
    public static void createCollectSwitch() {
        // Same one-time guard as createBusinessSwitch, so repeated calls keep exactly three items.
        if (!collectAppList.isEmpty()) {
            return;
        }
        collectAppList.addAll(getCollectionAppSwitch());
    }

    /**
     * 一句话表单默认开关
     *
     * @return ListTypeItem：返回一句话表单默认开关
     */
    public static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo =
            new SwitchInfo.Builder().setName(FILL_TABLE_SWITCH_KEY).setSwitchType(BUSINESS_SWITCH_TYPE)
                .setAttentionAbilityLevel(2).setNeedReport(true)
                .setReportService(FILL_TABLE_REPORT_SERVICE).setRemindMethod("all").setNeedCallBrain(true)
                .setNeedCallDisplay(true).setCallBrainBusiness("FillTableAsm")
                .setCallBrainType("com.hihonor.assistant.FillTable_Switch").setDisplayProBusiness("FillTable")
                .setDisplayProType(DISPLAY_PRO_TYPE).build();
        // The item type is 2004, which it shares with the collection switch; the per-app items
        // below use 2002.
        ListTypeItem businessSwitch = new ListTypeItem(2004, FILL_TABLE_SWITCH_KEY,
                2131821055, 0, false);
        businessSwitch.setShowStateText(true);
        businessSwitch.setSwitchInfo(switchInfo);
        businessSwitch.setGroupId(0);
        return businessSwitch;
    }

    /**
     * 一句话表单智能收藏开关
     *
     * @return ListTypeItem：返回一句话表单智能收藏开关
     */
    public static ListTypeItem getCollectionSwitch() {
        SwitchInfo switchInfo =
            new SwitchInfo.Builder().setName(FILL_TABLE_SWITCH_COLLECTION_KEY).setSwitchType(BUSINESS_SWITCH_TYPE)
                .setAttentionAbilityLevel(2).setNeedReport(true)
                .setReportService(FILL_TABLE_REPORT_SERVICE).setRemindMethod("all").setNeedCallBrain(true)
                .setNeedCallDisplay(true).setCallBrainBusiness("FillTableAsm")
                .setCallBrainType("com.hihonor.assistant.FillTable_Collection_Switch")
                .setDisplayProBusiness(FILL_TABLE_COLLECTION_STR).setDisplayProType(DISPLAY_PRO_TYPE).build();
        ListTypeItem collectionSwitch = new ListTypeItem(2004,
            FILL_TABLE_SWITCH_COLLECTION_KEY, 2131821074, 0,
                false);
        collectionSwitch.setShowStateText(true);
        collectionSwitch.setSwitchInfo(switchInfo);
        collectionSwitch.setGroupId(0);
        return collectionSwitch;
    }

    /**
     * 一句话表单各应用收藏开关
     *
     * @return 收藏开关列表
     */
    public static List<ListTypeItem> getCollectionAppSwitch() {
        List<ListTypeItem> switchList = new ArrayList<>();
        // Default icon resource ids, which are replaced by the alternate set when MAGIC_SDK_INT
        // reaches AUTO_TEXT_MOLD_MAGIC_SDK_INT.
        int sms = 2131231498;
        int gallery = 2131231467;
        int note = 2131231493;
        if (Build.VERSION.MAGIC_SDK_INT >= AUTO_TEXT_MOLD_MAGIC_SDK_INT) {
            sms = 2131231499;
            gallery = 2131231468;
            note = 2131231494;
        }
        // 收藏短信
        ListTypeItem collectionSms = new ListTypeItem(2002,
            FILL_TABLE_SWITCH_COLLECTION_SMS_KEY, 2131821157,
            0, false);
        // The same resource id serves as both title and summary; the gallery and note items below
        // follow the same pattern.
        collectionSms.setSummary(2131821157);
        collectionSms.setImg(sms);
        collectionSms.setSwitchInfo(
            new SwitchInfo.Builder().setName(collectionSms.getKey()).setSwitchType(BUSINESS_SWITCH_TYPE)
                .setAttentionAbilityLevel(2).setNeedReport(true)
                .setReportService(FILL_TABLE_COLLECTION_SMS_STR).setRemindMethod("all").setNeedCallBrain(true)
                .setNeedCallDisplay(true).setCallBrainBusiness("FillTableAsm")
                .setCallBrainType("com.hihonor.assistant.FillTable_Collection_SMS_Switch")
                .setDisplayProBusiness(FILL_TABLE_COLLECTION_SMS_STR).setDisplayProType(DISPLAY_PRO_TYPE).build());
        switchList.add(collectionSms);
        // 收藏图库
        ListTypeItem collectionGallery = new ListTypeItem(2002,
            FILL_TABLE_SWITCH_COLLECTION_GALLERY_KEY, 2131821155,
            0, false);
        collectionGallery.setSummary(2131821155);
        collectionGallery.setImg(gallery);
        collectionGallery.setSwitchInfo(
            new SwitchInfo.Builder().setName(collectionGallery.getKey()).setSwitchType(BUSINESS_SWITCH_TYPE)
                .setAttentionAbilityLevel(2).setNeedReport(true)
                .setReportService(FILL_TABLE_COLLECTION_GALLERY_STR).setRemindMethod("all").setNeedCallBrain(true)
                .setNeedCallDisplay(true).setCallBrainBusiness("FillTableAsm")
                .setCallBrainType("com.hihonor.assistant.FillTable_Collection_GALLERY_Switch")
                .setDisplayProBusiness(FILL_TABLE_COLLECTION_GALLERY_STR).setDisplayProType(DISPLAY_PRO_TYPE).build());
        switchList.add(collectionGallery);

        // 收藏便签
        ListTypeItem collectionNote = new ListTypeItem(2002,
            FILL_TABLE_SWITCH_COLLECTION_NOTE_KEY, 2131821156,
            0, false);
        collectionNote.setSummary(2131821156);
        collectionNote.setImg(note);
        collectionNote.setSwitchInfo(
            new SwitchInfo.Builder().setName(collectionNote.getKey()).setSwitchType(BUSINESS_SWITCH_TYPE)
                .setAttentionAbilityLevel(2).setNeedReport(true)
                .setReportService(FILL_TABLE_COLLECTION_NOTE_STR).setRemindMethod("all").setNeedCallBrain(true)
                .setNeedCallDisplay(true).setCallBrainBusiness("FillTableAsm")
                .setCallBrainType("com.hihonor.assistant.FillTable_Collection_NOTE_Switch")
                .setDisplayProBusiness(FILL_TABLE_COLLECTION_NOTE_STR).setDisplayProType(DISPLAY_PRO_TYPE).build());
        switchList.add(collectionNote);
        return switchList;
    }

    /**
     * 重置开关状态
     */
    public static void resetBusinessSwitch() {
        // Builds the list first so that getAllSwitch() is not empty when the reset is applied.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * Returns true only when a context exists and the running process name equals the package
     * name; any other process, or a null context, gives false.
     */
    public static boolean isMainProcess() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return false;
        }
        if (!TextUtils.equals(Application.getProcessName(), context.getPackageName())) {
            return false;
        }
        return true;
    }

    /**
     * 开启表单收藏开关
     */
    public static void openCollectionSwitch() {
        List<ListTypeItem> listTypeItems = new ArrayList<>();
        listTypeItems = getCollectionAppSwitch();
        // The master collection item is appended to a freshly built list so that the key lookup
        // can find its SwitchInfo, since none of the per-app items carry that key.
        listTypeItems.add(getCollectionSwitch());
        Optional<SwitchInfo> switchInfo =
            SwitchAbilityUtils.getSwitchInfoByKey(listTypeItems, FILL_TABLE_SWITCH_COLLECTION_KEY);
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // The SwitchInfo comes from a newly built item, but the state change is applied against
        // the shared businesslist.
        switchAbilityUtils.handleSwitchStatesChange(FillTableSwitchHelper.getAllSwitch(), switchInfo.get(),
                true, true);
        // True only until the flag is written false on the next line, so the sub-switch defaults,
        // brain triggers, report and records below run once for the stored MMKV data.
        boolean collectionStartStatus = CommMmKvManager.getInstance().decodeBoolean(
                FILL_TABLE_COLLECTION_FIRST_START_KEY, true);
        if (collectionStartStatus) {
            CommMmKvManager.getInstance().encode(FILL_TABLE_COLLECTION_FIRST_START_KEY, false);
            // Turns on all three per-app switches, publishes the values globally, and then
            // notifies the brain of each switch with its own call-brain type.
            SwitchAbilityUtils.setSwitchStatusByKey(FILL_TABLE_SWITCH_COLLECTION_SMS_KEY, true);
            SwitchAbilityUtils.setSwitchStatusByKey(FILL_TABLE_SWITCH_COLLECTION_GALLERY_KEY, true);
            SwitchAbilityUtils.setSwitchStatusByKey(FILL_TABLE_SWITCH_COLLECTION_NOTE_KEY, true);
            GlobalValuesUtils.setYOYOValuesToGlobal();
            SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.FillTable_Collection_SMS_Switch", true,
                "FillTableAsm");
            SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.FillTable_Collection_GALLERY_Switch", true,
                "FillTableAsm");
            SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.FillTable_Collection_NOTE_Switch", true,
                "FillTableAsm");
            // 收藏开关状态上报
            FillTableReportUtil.reportSwitch("10", "1001", "1");
            //数据采集默认全部开启
            savaDataDeleteTime(FILL_TABLE_SWITCH_COLLECTION_KEY, true, false);
            // Each record gets switchState 1 and a retainTime of -1, because switchState is true.
            savaDataDeleteTime(FILL_TABLE_SWITCH_COLLECTION_SMS_KEY, true, false);
            savaDataDeleteTime(FILL_TABLE_SWITCH_COLLECTION_GALLERY_KEY, true, false);
            savaDataDeleteTime(FILL_TABLE_SWITCH_COLLECTION_NOTE_KEY, true, false);
        }
    }

    /**
     * 关闭/开启表单收藏所有开关
     *
     * @param isChecked 是否开启
     */
    public static void changeAllCollectionSwitch(boolean isChecked) {
        // Mirrors openCollectionSwitch but applies isChecked to the master and all three
        // sub-switches on every call, with no first-start check and no savaDataDeleteTime records.
        List<ListTypeItem> listTypeItems = new ArrayList<>();
        listTypeItems = getCollectionAppSwitch();
        listTypeItems.add(getCollectionSwitch());
        Optional<SwitchInfo> switchInfo =
                SwitchAbilityUtils.getSwitchInfoByKey(listTypeItems, FILL_TABLE_SWITCH_COLLECTION_KEY);
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleSwitchStatesChange(FillTableSwitchHelper.getAllSwitch(), switchInfo.get(),
                isChecked, true);
        SwitchAbilityUtils.setSwitchStatusByKey(FILL_TABLE_SWITCH_COLLECTION_SMS_KEY, isChecked);
        SwitchAbilityUtils.setSwitchStatusByKey(FILL_TABLE_SWITCH_COLLECTION_GALLERY_KEY, isChecked);
        SwitchAbilityUtils.setSwitchStatusByKey(FILL_TABLE_SWITCH_COLLECTION_NOTE_KEY, isChecked);
        GlobalValuesUtils.setYOYOValuesToGlobal();
        SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.FillTable_Collection_SMS_Switch", isChecked,
                "FillTableAsm");
        SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.FillTable_Collection_GALLERY_Switch", isChecked,
                "FillTableAsm");
        SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.FillTable_Collection_NOTE_Switch", isChecked,
                "FillTableAsm");
    }

    /**
     * 保存开关状态以及数据删除时间
     *
     * @param switchName  开关名称
     * @param switchState 开关状态
     * @param isAllDelete 是否全部删除
     */
    public static void savaDataDeleteTime(String switchName, boolean switchState, boolean isAllDelete) {
        // With the switch on, or when everything is deleted, retainTime is -1; otherwise it is the
        // current epoch milliseconds. For example, (false, false) stores the current time, while
        // (false, true) and (true, false) both store -1.
        long retainTime = switchState || isAllDelete ? -1L : System.currentTimeMillis();
        String switchShortcutName;
        // Maps a full switch key to its short name. The collection master key, and any
        // unrecognised name, fall back to "all". For example, FILL_TABLE_SWITCH_COLLECTION_SMS_KEY
        // becomes "sms" and is written under "fill_table_switch_sms".
        switch (switchName) {
            case FILL_TABLE_SWITCH_COLLECTION_SMS_KEY:
                switchShortcutName = "sms";
                break;
            case FILL_TABLE_SWITCH_COLLECTION_GALLERY_KEY:
                switchShortcutName = "gallery";
                break;
            case FILL_TABLE_SWITCH_COLLECTION_NOTE_KEY:
                switchShortcutName = "note";
                break;
            default:
                switchShortcutName = "all";
                break;
        }
        JsonObject property = getJsonObject(switchShortcutName, switchState, retainTime);
        LogUtil.info(TAG, "SwitchStateAndTime:%s", property);
        // Each call overwrites the previous record for that short name, so only the latest state
        // and time are kept.
        Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                DB_NAME_FILL_TABLE_SWITCH + switchShortcutName, property.toString());
        // Runs after every single write, so seeding all four switches triggers four queries.
        BrainDataCache.queryPersonalData();
    }

    @NonNull
    public static JsonObject getJsonObject(String switchName, boolean switchState, long retainTime) {
        JsonObject property = new JsonObject();
        property.addProperty("switchName", switchName);
        property.addProperty("switchState", switchState ? 1 : 0);
        property.addProperty("retainTime", retainTime);
        return property;
    }

    /**
     * 获取开关项列表
     *
     * @return businesslist：开关列表
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the live static list, so callers that add to it change the list seen by every
        // other method here.
        return businesslist;
    }

    /**
     * 获取一句话表单智能收藏开关列表
     *
     * @return collectAppList：一句话表单智能收藏开关列表
     */
    public static List<ListTypeItem> getCollectAppSwitch() {
        // Returns the live static list filled by createCollectSwitch; it stays empty until that
        // method has run.
        return collectAppList;
    }
}
