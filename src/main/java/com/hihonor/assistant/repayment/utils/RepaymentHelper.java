/*
 * Static helpers for the repayment feature: they style amount and due-date text with enlarged bold
 * spans, pick the date layout with a substring test on the current language, and build lists of
 * installed repayment apps from two package sources. Package names are turned into provider codes
 * and display names, and back, through tables that line up by position. The list from
 * allRepayAppPackages is paired index by index with BANK_PROVIDER_ARRAY or with a string-array
 * resource, so reordering either side shifts every mapping. Lookups rebuild their maps on each
 * call and keep no state beyond the constant tables.
 */
package com.hihonor.assistant.repayment.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;

import com.hihonor.assistant.repayment.model.RepaymentBankInfoData;
import com.hihonor.assistant.repayment.setting.RepaymentBusinessHelper;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * this Helper for repayment
 **/
public class RepaymentHelper {
    public static final String TAG = "RepaymentHelper";

    /**
     * Size in dp, converted with dp2px, for the enlarged digits in the due-date text.
     */
    public static final int COUNT_DOWN_NUM_SIZE = 18;

    /**
     * Returned unchanged by getBankLogoArray; no method in this class reads its entries.
     */
    public static final int[] BANK_LOGO_ARRAY = {2131232415, 2131232416, 2131232451, 2131232452, 2131232453,
            2131232454, 2131232455, 2131232459, 2131232460, 2131232463, 2131232464, 2131232469, 2131232470,
            2131232471, 2131232482, 2131232490, 2131232495, 2131232498, 2131232504, 2131232523, 2131232536,
            2131232537, 2131232602, 2131232603, 2131232604, 2131232617, 2131232618, 2131232619, 2131232620,
            2131232621, 2131232462};

    /**
     * Chinese names that getNameByZh matches exactly; entry i pairs with BANK_KEY_ARRAY_ID[i], so
     * both arrays must keep the same order and length.
     */
    public static final String[] BANK_KEY_ARRAY = {"北京银行", "渤海银行", "工商银行", "光大银行", "广发银行", "广州银行",
            "哈尔滨银行", "杭州银行", "恒丰银行", "华夏银行", "徽商银行", "江苏银行", "建设银行", "交通银行", "民生银行", "南京银行",
            "宁波银行", "中国农业银行", "平安银行", "浦发银行", "上海银行", "盛京银行", "温州银行", "兴业银行", "邮储银行", "渣打银行",
            "招商银行", "浙商银行", "中国银行", "中信银行", "花呗", "白条账单", "蚂蚁借呗",
            "京东金条", "京东白条"};

    /**
     * String resource ids read with getString by getNameByZh at the position where BANK_KEY_ARRAY
     * matched.
     */
    public static final int[] BANK_KEY_ARRAY_ID = {2131822095, 2131822097, 2131822103, 2131822114, 2131822117,
            2131822118, 2131822119, 2131822120, 2131822121, 2131822126, 2131822127, 2131822130, 2131822104,
            2131822102, 2131822138, 2131822141, 2131822142, 2131822087, 2131822149, 2131822148, 2131822153,
            2131822154, 2131822166, 2131822128, 2131822150, 2131822168, 2131822137, 2131822169, 2131822100,
            2131822107, 2131822123, 2131822129, 2131822131, 2131822132, 2131822094};

    /**
     * Provider codes paired by position with the list from allRepayAppPackages: the package at
     * index i maps to the code at index i. The array must be at least as long as that list, or the
     * mapping loops throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] BANK_PROVIDER_ARRAY = {"huabei", "cloudpay", "JINGDONG",
            "BOHAI_BANK", "GONGSHANG_BANK", "GUANGDA_BANK", "GUANGFA_BANK", "GUANGZHOU_BANK",
            "HAERBIN_BANK", "HANGZHOU_BANK", "HENGFENG_BANK", "HUNONG_BANK", "HUNONG_BANK_ENTERPRISE",
            "HUAXIA_BANK", "HUISHANG_BANK", "JIANSHE_BANK", "JIANGSU_BANK", "JIAOTONG_BANK",
            "MINSHENG_BANK", "NANJING_BANK", "NINGBO_BANK", "PINGAN_BANK", "PUFA_BANK", "SHANGHAI_BANK"
            , "SHENGJING_BANK", "WENZHOU_BANK", "XINGYE_BANK", "YOUCHU_BANK", "ZHADA_BANK",
            "ZHAOSHANG_BANK", "ZHESHANG_BANK", "ZG_NONGYE_BANK", "ZHONGGUO_BANK", "ZHONGXIN_BANK"
            , "CHONGQINNONGSHANG_BANK", "BEIJING_BANK", "MAIDANBA", "ZHANGSHANGSHENGHUO",
            "京东"};

    /**
     * if is sim device
     *
     * @return boolean
     */
    public static boolean isDeviceSupport() {
        // Repayment support is decided entirely by whether the device has a SIM.
        return CommonLibTools.isSimDevice();
    }

    /**
     * getSpannableStr of the balance
     *
     * @param str   balance str
     * @param count countNumSize
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder getSpannableStr(String str, int count) {
        // Only the first character gets the size and bold spans, so str must hold at least one
        // character or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        AbsoluteSizeSpan redSpan =
                new AbsoluteSizeSpan(CommonLibTools.dp2px(count));
        builder.setSpan(redSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * getDateFromSpannableStr of the repay date
     *
     * @param str              formatted date str
     * @param originRepayDate  repay date
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder getDateFromSpannableStr(String str,
        String originRepayDate) {
        SpannableStringBuilder builder;
        // Month and day come back as numbers and become decimal text without padding, so March 5
        // gives "3" and "5"; their lengths decide where the spans start and end.
        String month = RepaymentDateUtil.getMonthFromDate(originRepayDate) + "";
        String day = RepaymentDateUtil.getDayFromDate(originRepayDate) + "";
        // The branches are tested in order, so a language string that contains "zh" always takes
        // this layout, even if it also contains another tested code.
        if (isSimpleChinesLanguage()) {
            // The passed str is ignored here and the text is rebuilt. For month 3 and day 15 it
            // becomes "3 月 15 日"; the month span covers 0 to 1 and the day span covers 4 to 6.
            String date = month + " 月 " + day + " 日";
            builder = new SpannableStringBuilder(date);
            AbsoluteSizeSpan monRedSpan =
                    new AbsoluteSizeSpan(CommonLibTools.dp2px(COUNT_DOWN_NUM_SIZE));
            builder.setSpan(monRedSpan, 0, month.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // the day digits start after the three characters " 月 "
            AbsoluteSizeSpan redSpan =
                    new AbsoluteSizeSpan(CommonLibTools.dp2px(COUNT_DOWN_NUM_SIZE));
            builder.setSpan(redSpan, month.length() + 3,
                    month.length() + 3 + day.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Bold covers the whole rebuilt text, unlike the size spans, which cover only the
            // digits.
            builder.setSpan(new StyleSpan(Typeface.BOLD),
                    0, date.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (isEnglishLanguage() || isChinesBoLanguage()) {
            // The formatted str is used as is and the day is assumed to sit at its end.
            builder = new SpannableStringBuilder(str);
            AbsoluteSizeSpan redSpan =
                    new AbsoluteSizeSpan(CommonLibTools.dp2px(COUNT_DOWN_NUM_SIZE));
            // The span covers the last day.length() characters plus the one before them. If str
            // ends in " 15", the span runs from length minus 3 to the end.
            builder.setSpan(redSpan, str.length() - day.length() - 1
                    , str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (isChinesUgLanguage()) {
            LogUtil.info(TAG, "getDateFromSpannableStr " + month + "  " + day.length());
            // Here the day is assumed to lead the formatted text, so the enlarged span runs from 0
            // to day.length().
            builder = new SpannableStringBuilder(str);
            AbsoluteSizeSpan redSpan =
                    new AbsoluteSizeSpan(CommonLibTools.dp2px(COUNT_DOWN_NUM_SIZE));
            builder.setSpan(redSpan, 0, day.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            LogUtil.info(TAG, "unknown language" + str);
            // Other languages get the text with no spans at all.
            builder = new SpannableStringBuilder(str);
        }
        return builder;
    }

    /**
     * is SimpleChinesLanguage
     *
     * @return boolean
     */
    public static boolean isSimpleChinesLanguage() {
        // All the language checks share this pattern: null or empty gives false, and otherwise the
        // test is a substring match, not an exact comparison of language codes.
        String language = LanguageUtil.getLocalLanguage();
        if (TextUtils.isEmpty(language)) {
            return false;
        } else {
            return language.contains("zh");
        }
    }

    /**
     * is English Language
     *
     * @return boolean
     */
    public static boolean isEnglishLanguage() {
        String language = LanguageUtil.getLocalLanguage();
        if (TextUtils.isEmpty(language)) {
            return false;
        } else {
            return language.contains("en");
        }
    }

    /**
     * is ArLanguage
     *
     * @return boolean
     */
    public static boolean isChinesArLanguage() {
        String language = LanguageUtil.getLocalLanguage();
        if (TextUtils.isEmpty(language)) {
            return false;
        } else {
            return language.contains("ar");
        }
    }

    /**
     * is UgLanguage
     *
     * @return boolean
     */
    public static boolean isChinesUgLanguage() {
        String language = LanguageUtil.getLocalLanguage();
        if (TextUtils.isEmpty(language)) {
            return false;
        } else {
            return language.contains("ug");
        }
    }

    /**
     * isChinesBoLanguage
     *
     * @return boolean
     */
    public static boolean isChinesBoLanguage() {
        String language = LanguageUtil.getLocalLanguage();
        if (TextUtils.isEmpty(language)) {
            return false;
        } else {
            return language.contains("bo");
        }
    }

    /**
     * getRepaymentBankInfoData
     *
     * @param packageName package name
     * @return List<RepaymentBankInfoData>
     */
    public static List<RepaymentBankInfoData> getRepaymentBankInfoData(String packageName) {
        LogUtil.info(TAG, "getRepaymentBankInfoData package name " + packageName);
        List<RepaymentBankInfoData> bankInfoDataList = new ArrayList<>();
        // Packages come from the recent-apps list for the given package name, and each one is kept
        // only if it has an icon and a non-empty app name.
        List<String> bankList = RepaymentBusinessHelper.getInstallRepayRecentApps(packageName);
        for (int i = 0; i < bankList.size(); i++) {
            String bankAppPackage = bankList.get(i);
            Drawable icon = getAppIcon(bankAppPackage);
            String bankName = PackageUtil.getAppName(bankAppPackage);
            if (icon != null && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankAppPackage)) {
                RepaymentBankInfoData bankData = new RepaymentBankInfoData();
                bankData.setBankName(bankName);
                bankData.setBankPackageName(bankAppPackage);
                bankInfoDataList.add(bankData);
            }
        }
        LogUtil.info(TAG, "getRepaymentBankInfoData size" + bankInfoDataList.size());
        // When no recent app passes the filter, the result falls back to the locally installed
        // repayment apps.
        return bankInfoDataList.size() > 0 ? bankInfoDataList : getRepaymentBankInfoData();
    }

    /**
     * getRepaymentBankInfoData
     *
     * @return List<RepaymentBankInfoData>
     */
    public static List<RepaymentBankInfoData> getRepaymentBankInfoData() {
        LogUtil.info(TAG, "getRepaymentBankInfoData brain apps list is empty, "
                + "get local apps list");
        List<RepaymentBankInfoData> bankInfoDataList = new ArrayList<>();
        // This fallback uses the list of installed repayment apps and applies the same icon and
        // name filter, with no further fallback, so it may return an empty list.
        List<String> bankList = RepaymentBusinessHelper.findInstallRepayApps();
        for (int i = 0; i < bankList.size(); i++) {
            String bankAppPackage = bankList.get(i);
            Drawable icon = getAppIcon(bankAppPackage);
            String bankName = PackageUtil.getAppName(bankAppPackage);
            if (icon != null && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankAppPackage)) {
                RepaymentBankInfoData bankData = new RepaymentBankInfoData();
                bankData.setBankName(bankName);
                bankData.setBankPackageName(bankAppPackage);
                bankInfoDataList.add(bankData);
            }
        }
        LogUtil.info(TAG, "default getRepaymentBankInfoData size " + bankInfoDataList.size());
        return bankInfoDataList;
    }

    /**
     * divide and round up
     *
     * @param total    total
     * @param pageSize pageSize
     * @return int
     */
    public static int divCeil(int total, int pageSize) {
        // Rounds the quotient up. For total 10 and pageSize 3 this gives 3 + 1 = 4, and for total
        // 9 it gives 3. A pageSize of zero throws ArithmeticException.
        return (total / pageSize) + (total % pageSize != 0 ? 1 : 0);
    }

    /**
     * getAppIcon
     *
     * @param packageName packageName
     * @return app icon, or null if the package is not found
     */
    @Nullable
    public static Drawable getAppIcon(String packageName) {
        try {
            // Only NameNotFoundException is caught and turned into null; any other exception
            // reaches the caller.
            PackageManager manager = ContextUtils.getContext().getPackageManager();
            ApplicationInfo info =
                    manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return manager.getApplicationIcon(info);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "NameNotFoundException");
        }
        return null;
    }

    /**
     * getBankProviderFromPackageName
     *
     * @param packageName packageName
     * @return String
     */
    public static String getBankProviderFromPackageName(String packageName) {
        // The map is rebuilt on each call by pairing package i with provider code i. If a package
        // repeats, its later position wins, and packages not in the list give "unKnown".
        List<String> bankList = RepaymentBusinessHelper.allRepayAppPackages();
        Map<String, String> packageProviderMap = new HashMap<>();
        for (int i = 0; i < RepaymentBusinessHelper.allRepayAppPackages().size(); i++) {
            packageProviderMap.put(bankList.get(i), BANK_PROVIDER_ARRAY[i]);
        }
        return packageProviderMap.getOrDefault(packageName, "unKnown");
    }

    /**
     * getBankPackageNameFromProvider
     *
     * @param provider provider
     * @return String
     */
    public static String getBankPackageNameFromProvider(String provider) {
        // This is the inverse of getBankProviderFromPackageName, built by the same positional
        // pairing, and it returns "unKnown" for an unmatched provider.
        List<String> bankList = RepaymentBusinessHelper.allRepayAppPackages();
        Map<String, String> packageProviderMap = new HashMap<>();
        for (int i = 0; i < RepaymentBusinessHelper.allRepayAppPackages().size(); i++) {
            packageProviderMap.put(BANK_PROVIDER_ARRAY[i], bankList.get(i));
        }
        return packageProviderMap.getOrDefault(provider, "unKnown");
    }

    /**
     * 夜间模式
     *
     * @return true 是白天  false是夜晚
     */
    public static boolean isLightThemeMode() {
        // Only the night bits of uiMode are compared, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED count as light.
        return (ContextUtils.getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * getAppNameFromPackageName
     *
     * @param packageName packageName
     * @return String
     */
    public static String getAppNameFromPackageName(String packageName) {
        // The package's list position is shifted by one to index the string array. An absent
        // package gives indexOf -1, so index 0, which returns ""; the package at position 2 reads
        // entry 3.
        int index = RepaymentBusinessHelper.allRepayAppPackages().indexOf(packageName) + 1;
        String[] nameKeyBankArray = ContextUtils.getContext().getResources().getStringArray(2130903067);
        return (index > 0 && nameKeyBankArray.length > index) ? nameKeyBankArray[index] : "";
    }

    /**
     * 中文转成多语言
     *
     * @param nameZH nameZH
     * @return nameCur
     */
    public static String getNameByZh(String nameZH) {
        // First pass: an exact match in the fixed Chinese table returns the string resource at the
        // same position, resolved for the current locale.
        String[] bankKeyArray = BANK_KEY_ARRAY;
        Context context = ContextUtils.getContext();
        for (int i = 0; i < bankKeyArray.length; i++) {
            if (nameZH.equals(bankKeyArray[i])) {
                return context.getResources().getString(BANK_KEY_ARRAY_ID[i]);
            }
        }
        // Second pass: the same string-array resource is loaded in a zh-CN configuration to find
        // the Chinese name's position. The entry at that position in the current locale's array is
        // returned, so both locale versions must list names in the same order.
        Locale locale = new Locale("zh", "CN");
        final Configuration configuration
                = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        final Context configurationContext = context.createConfigurationContext(configuration);
        final String[] nameKeyBankArrayZh =
                configurationContext.getResources().getStringArray(2130903067);
        for (int j = 0; j < nameKeyBankArrayZh.length; j++) {
            if (nameZH.equals(nameKeyBankArrayZh[j])) {
                String[] nameKeyBankArray = context.getResources().
                        getStringArray(2130903067);
                return nameKeyBankArray[j];
            }
        }
        // Names found in neither table come back unchanged; a null nameZH throws at the first
        // equals call.
        return nameZH;
    }

    /**
     * get Bank Logo Array
     *
     * @return Bank Logo Array
     */
    public static int[] getBankLogoArray() {
        // The static array itself is returned, not a copy, so any change by a caller alters it for
        // every later call.
        return BANK_LOGO_ARRAY;
    }

    /**
     * get Bank Name Array
     *
     * @return Bank Name Array
     */
    public static String[] getBankNameArray() {
        // As with the logo array, callers get the shared array itself, which getNameByZh also
        // reads.
        return BANK_KEY_ARRAY;
    }
}
