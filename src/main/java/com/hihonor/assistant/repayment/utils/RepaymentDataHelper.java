/*
 * Builds the repayment list shown in settings from a map of bill type to bank name to timestamp,
 * and picks a repayment app name for each bank. getRepayBanks first fills the list from the copy
 * stored in Settings.Global and reports it. It then asks the assistant service for fresh data,
 * merges in the stored entries, writes the merged map back and reports again through the same
 * callback. Entries more than a year old are dropped at each step. For electronic bills the app is
 * chosen from a cloud config string kept in Settings.Global, and for other types from a stored
 * per-bank default.
 */
package com.hihonor.assistant.repayment.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.repayment.R;
import com.hihonor.assistant.repayment.model.RepaymentSetInfoData;
import com.hihonor.assistant.repayment.setting.RepaymentBusinessHelper;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class RepaymentDataHelper {
    public static final String TAG = "RepaymentDataHelper";

    /**
     * on data get call back interface
     */
    public interface OnDataGetCallBack {
        /**
         * on data get call back
         *
         * @param data data
         */
        void onDataGet(List<RepaymentSetInfoData> data);
    }

    /**
     * Appends one header item for the type, then one item per bank, so the list reads header,
     * banks, header, banks in the order the types arrive. An empty bank map adds nothing, not even
     * the header. Only the three known types, compared without case, get a header name; any other
     * type gets a header with no name. Bank items keep the type string as given, and callBackData
     * compares it without case.
     */
    public static void handleData(List<RepaymentSetInfoData> data, String keys,
        Map<String, Long> value) {
        if (value.isEmpty()) {
            LogUtil.info(TAG, "no bank value");
            return;
        }
        RepaymentSetInfoData creditData = new RepaymentSetInfoData();
        switch (keys.toUpperCase()) {
            case "LOAN":
                creditData.setBankName(ContextUtils.getContext().
                    getString(R.string.credit_card_loan_bill));
                break;
            case "CREDIT":
                creditData.setBankName(ContextUtils.getContext().
                    getString(R.string.credit_card_bill));
                break;
            case "ELECTRONIC":
                creditData.setBankName(ContextUtils.getContext().
                    getString(R.string.payment_of_bill));
                break;
            default:
                break;
        }
        data.add(creditData);
        for (String bank : value.keySet()) {
            RepaymentSetInfoData setInfoData = new RepaymentSetInfoData();
            setInfoData.setIsBank(true);
            setInfoData.setBankNameZh(bank);
            setInfoData.setBankName(RepaymentHelper.getNameByZh(bank));
            setInfoData.setBankType(keys);
            data.add(setInfoData);
        }
    }

    /**
     * Treats value as epoch milliseconds and adds one calendar year, so a stamp from 1 March
     * expires after 1 March of the next year.
     */
    public static boolean isOverOneYearTime(Long value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(value));
        calendar.add(Calendar.YEAR, 1);
        return System.currentTimeMillis() > calendar.getTime().getTime();
    }

    @Nullable
    public static Map<String, Map<String, Long>> readFromLocal(List<RepaymentSetInfoData> data,
        OnDataGetCallBack callback) {
        // The stored value is JSON that getMap parses into type to bank to timestamp.
        String value = Settings.Global.getString(ContextUtils.getContext().getContentResolver(),
            "com.hihonor.assistant.REPAYMENT_CLICK_SET");
        // Stays null when nothing is stored, which addLocalToValue treats as no local data.
        Map<String, Map<String, Long>> input = null;
        if (!TextUtils.isEmpty(value)) {
            input = getMap(value);
            input.forEach((keys, value1) -> {
                if (value1 == null) {
                    return;
                }
                // Only the display list is filtered; the returned map still holds expired entries,
                // and addLocalToValue filters them again.
                Map<String, Long> resultValue = value1.entrySet().stream().filter(item ->
                    !isOverOneYearTime(item.getValue()))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
                handleData(data, keys, resultValue);
            });
            // Reports only when stored data exists, so on a first run the first callback comes
            // from the service reply.
            callBackData(data, callback);
        }
        return input;
    }

    /**
     * get repay banks
     *
     * @param callBack callback
     */
    public static void getRepayBanks(OnDataGetCallBack callBack) {
        // The same list is filled from local data, then cleared and refilled in the reply, so the
        // callback can receive this list twice.
        List<RepaymentSetInfoData> data = new ArrayList<>();
        Map<String, Map<String, Long>> input = readFromLocal(data, callBack);
        BrainMessageSender.getInstance().send("com.hihonor.assistant.REPAYMENT_CLICK_SET",
                "RepaymentAsm", new HashMap<>(),
                new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        if (map == null) {
                            return;
                        }
                        LogUtil.info(TAG, map.toString());
                        // Clearing keeps local entries from being listed twice, since they are
                        // merged back per type below.
                        data.clear();
                        // cloudConfig is stored before the loop because dealELectronic reads it
                        // from the setting during callBackData.
                        Map<String, Map<String, Long>> result = getMap(map.get("value").toString());
                        Settings.Global.putString(ContextUtils.
                                getContext().getContentResolver(), "repayCloudConfig",
                            map.get("cloudConfig").toString());
                        RepaymentMmkvManager.getInstance().saveRepaymentDefaultApp("repay_recent_app",
                            map.get("recentUsedApps").toString());
                        result.forEach((keys, value) -> {
                            Map<String, Long> resultValue = value.entrySet().stream().
                                filter(item -> !isOverOneYearTime(item.getValue()))
                                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
                            // Local entries are merged after the filter, so for a bank in both
                            // maps the local timestamp wins; a type stored only locally is not
                            // added.
                            addLocalToValue(keys, resultValue, input);
                            handleData(data, keys, resultValue);
                            // Replaces the value for an existing key, so the map written back
                            // holds only merged, unexpired entries.
                            result.put(keys, resultValue);
                        });
                        Settings.Global.putString(ContextUtils.
                                getContext().getContentResolver(),
                            "com.hihonor.assistant.REPAYMENT_CLICK_SET", result.toString());
                        callBackData(data, callBack);
                    }
                });
    }

    /**
     * Adds the unexpired locally stored entries for key into value in place, so value must be
     * mutable, as the Collectors.toMap result passed by getRepayBanks is.
     */
    public static void addLocalToValue(String key, Map<String, Long> value,
        Map<String, Map<String, Long>> input) {
        if (input == null) {
            return;
        }
        Map<String, Long> top = input.get(key);
        // no local data stored for this type yet
        if (top == null) {
            return;
        }
        value.putAll(top.entrySet().stream().filter(item -> !isOverOneYearTime(item.getValue()))
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
    }

    public static void callBackData(List<RepaymentSetInfoData> data,
        OnDataGetCallBack callBack) {
        // showBankNames gets slot 0 from the first name, then one slot per installed app at
        // bankNames[index + 1]. For example, installed indexes [0, 2] give bankNames[0],
        // bankNames[1] and bankNames[3]; an index past the array end leaves its slot null.
        Context context = ContextUtils.getContext();
        String[] bankNames = context.getResources().getStringArray(R.array.repayment_app_name_zh);
        List<Integer> indexList = RepaymentBusinessHelper.findInstallRepayAppsIndex();
        String[] showBankNames = new String[indexList.size() + 1];
        showBankNames[0] = bankNames[0];
        for (int i = 0; i < indexList.size(); i++) {
            if (indexList.get(i) + 1 < bankNames.length) {
                showBankNames[i + 1] = bankNames[indexList.get(i) + 1];
            }
        }
        for (int i = 0; i < data.size(); i++) {
            RepaymentSetInfoData item = data.get(i);
            // Header items are skipped.
            if (!item.isBank()) {
                continue;
            }
            if (item.getBankType().equalsIgnoreCase("ELECTRONIC")) {
                // An electronic bill falls through to the stored default only when dealELectronic
                // returns false.
                if (dealELectronic(item, showBankNames[0])) {
                    continue;
                }
            }
            item.setRepayBankName(
                getRepayName(item.getBankNameZh(), item.getBankType(), bankNames, showBankNames));
        }
        callBack.onDataGet(data);
    }

    /**
     * Sets the app name for an electronic bill from its related apps and returns true when it did.
     * In the Alipay or JD jump case, a single related app is used if installed, else showBankName;
     * with several, exactly one installed is used, otherwise it returns false. In other cases the
     * first related app whose package is installed is used, else showBankName.
     */
    public static boolean dealELectronic(RepaymentSetInfoData item, String showBankName) {
        String[] nameArray = getRelationApp(item.getBankNameZh());
        if (nameArray == null || nameArray.length == 0) {
            return false;
        }
        String[] appName =
            ContextUtils.getContext().getResources().getStringArray(R.array.repayment_app_name);
        boolean isAlipayJump =
            RepaymentJumpUtil.isJumpZfb(item.getBankNameZh()) || RepaymentJumpUtil
                .isJumpJd(item.getBankNameZh());
        if (nameArray.length == 1 && isAlipayJump) {
            int index = getIndexByName(nameArray[0]);
            // appName is read at index - 1, so index 0, which also means not found, is never used
            // to read it.
            if (index > 0 && CommonLibTools.isInstallApp(appName[index - 1], 0L)) {
                item.setRepayBankName(RepaymentHelper.getNameByZh(nameArray[0]));
            } else {
                item.setRepayBankName(showBankName);
            }
            return true;
        }
        if (isAlipayJump) {
            String defaultName = "";
            int num = 0;
            for (int i = 0; i < nameArray.length; i++) {
                int index = getIndexByName(nameArray[i]);
                if (index <= 0 || !CommonLibTools.isInstallApp(appName[index - 1], 0L)) {
                    continue;
                }
                defaultName = nameArray[i];
                num++;
            }
            if (num == 1) {
                item.setRepayBankName(RepaymentHelper.getNameByZh(defaultName));
                return true;
            }
            return false;
        }
        String[] pkgNames = getRelationAppPkg(item.getBankNameZh());
        for (int i = 0; i < pkgNames.length; i++) {
            if (CommonLibTools.isInstallApp(pkgNames[i], 0L)) {
                // Both arrays come from the same config value, so position i of the names belongs
                // to pkgNames[i].
                item.setRepayBankName(RepaymentHelper.getNameByZh(nameArray[i]));
                return true;
            }
        }
        item.setRepayBankName(showBankName);
        return true;
    }

    /**
     * The config maps each bank to pieces joined by a bar; this returns the part before the
     * underscore of each piece, or the whole piece when it has none. A missing config or bank
     * gives an empty array.
     */
    public static String[] getRelationApp(String bankName) {
        String cloudConfig = Settings.Global.getString(ContextUtils.
            getContext().getContentResolver(), "repayCloudConfig");
        if (TextUtils.isEmpty(cloudConfig)) {
            LogUtil.info(TAG, "local no config data");
            return new String[0];
        }
        JsonObject result = new Gson().fromJson(cloudConfig, JsonObject.class);
        JsonElement element = result.get(bankName);
        if (element == null) {
            LogUtil.info(TAG, "no relation app");
            return new String[0];
        }
        String relationApp = element.getAsString();
        String[] nameArray = relationApp.split("\\|");
        if (nameArray == null || nameArray.length == 0) {
            return new String[0];
        }
        String[] showData = new String[nameArray.length];
        for (int i = 0; i < showData.length; i++) {
            if (nameArray[i].contains("_")) {
                showData[i] = nameArray[i].split("_")[0];
                continue;
            }
            showData[i] = nameArray[i];
        }
        return showData;
    }

    /**
     * Returns the second underscore-separated part of each piece, in the same order as
     * getRelationApp; a piece without an underscore leaves a null slot. For example, A_p1|B gives
     * p1 and null.
     */
    public static String[] getRelationAppPkg(String bankName) {
        String cloudConfig = Settings.Global.getString(ContextUtils.
            getContext().getContentResolver(), "repayCloudConfig");
        JsonObject result = new Gson().fromJson(cloudConfig, JsonObject.class);
        String nameArray = result.get(bankName).getAsString();
        String[] names = nameArray.split("\\|");
        String[] showData = new String[names.length];
        for (int i = 0; i < showData.length; i++) {
            String[] bankNames = names[i].split("_");
            if (bankNames != null && bankNames.length > 1) {
                showData[i] = bankNames[1];
            }
        }
        return showData;
    }

    public static int getIndexByName(String name) {
        Context context = ContextUtils.getContext();
        // Uses zh-CN resources so names are matched against the Chinese array whatever the device
        // locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale("zh", "CN"));
        Resources resources = context.createConfigurationContext(config).getResources();
        String[] nameArray = resources.getStringArray(R.array.repayment_app_name_zh);
        // Returns 0 both for the first entry and for no match, so callers treat 0 as no app.
        int index = 0;
        for (int i = 0; i < nameArray.length; i++) {
            if (name.equals(nameArray[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static String getRepayName(String bankNameZh, String bankType,
        String[] repayNames, String[] showBankNames) {
        // The stored default is an index into repayNames, kept per bank and type, and 0 when
        // unset.
        String key = "default_repay_app_" + bankNameZh + "_" + bankType;
        int index = Settings.Global.getInt(ContextUtils.getContext().getContentResolver(), key, 0);
        int defaultNum = 0;
        // Returns the first non-null slot whose name equals repayNames[index], or slot 0 when none
        // matches or the index is out of range. For example, if index 3 names the app in slot 2,
        // slot 2 is returned.
        for (int i = 0; i < showBankNames.length; i++) {
            if (showBankNames[i] == null) {
                continue;
            }
            if (index >= repayNames.length) {
                defaultNum = 0;
                break;
            }
            if (showBankNames[i].equals(repayNames[index])) {
                defaultNum = i;
                break;
            }
        }
        return showBankNames[defaultNum];
    }

    public static Map<String, Map<String, Long>> getMap(String value) {
        // A parse failure or non-map result gives an empty, unmodifiable map, so callers can
        // iterate it without a null check.
        return JsonUtil.jsonToBean(value, new TypeToken<Map<String, Map<String, Long>>>() {
        }.getType()).map(obj -> obj instanceof Map ? (Map<String, Map<String, Long>>) obj
                : Collections.<String, Map<String, Long>>emptyMap())
            .orElse(Collections.emptyMap());
    }
}
