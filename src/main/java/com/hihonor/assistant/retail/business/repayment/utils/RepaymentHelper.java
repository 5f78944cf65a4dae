/*
 * Static helpers for the repayment card: bank-name lookup tables, due-date text with enlarged
 * digits, locale checks, app icons and theme detection. getDateFromSpannableStr takes the month
 * and day from RepaymentDateUtil and picks a span layout through the language checks below. Those
 * checks go in a fixed order: Chinese first, then English or Tibetan, then Uyghur. getNameByZh
 * uses parallel arrays, so BANK_KEY_ARRAY and BANK_KEY_ARRAY_ID must keep matching indexes. Apart
 * from the static arrays, the class holds no state.
 */
package com.hihonor.assistant.retail.business.repayment.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Locale;

/**
 * Repayment helper
 */
public class RepaymentHelper {

    public static final String TAG = "RepaymentHelper";

    /**
     * Chinese display names, searched by exact match in getNameByZh. Index i pairs with
     * BANK_KEY_ARRAY_ID[i], so reordering one array means reordering the other.
     */
    public static final String[] BANK_KEY_ARRAY = {
            "北京银行", "渤海银行", "工商银行", "光大银行", "广发银行", "广州银行", "哈尔滨银行", "杭州银行", "恒丰银行",
            "华夏银行", "徽商银行", "江苏银行", "建设银行", "交通银行", "民生银行", "南京银行", "宁波银行", "中国农业银行",
            "平安银行", "浦发银行", "上海银行", "盛京银行", "温州银行", "兴业银行", "邮储银行", "渣打银行", "招商银行",
            "浙商银行", "中国银行", "中信银行", "花呗", "白条账单", "蚂蚁借呗", "京东金条", "京东白条"};

    public static final String[] BANK_PROVIDER_ARRAY = {"huabei", "cloudpay", "JINGDONG", "BOHAI_BANK",
            "GONGSHANG_BANK", "GUANGDA_BANK", "GUANGFA_BANK", "GUANGZHOU_BANK", "HAERBIN_BANK", "HANGZHOU_BANK",
            "HENGFENG_BANK", "HUNONG_BANK", "HUNONG_BANK_ENTERPRISE", "HUAXIA_BANK", "HUISHANG_BANK", "JIANSHE_BANK",
            "JIANGSU_BANK", "JIAOTONG_BANK", "MINSHENG_BANK", "NANJING_BANK", "NINGBO_BANK", "PINGAN_BANK",
            "PUFA_BANK", "SHANGHAI_BANK", "SHENGJING_BANK", "WENZHOU_BANK", "XINGYE_BANK", "YOUCHU_BANK",
            "ZHADA_BANK", "ZHAOSHANG_BANK", "ZHESHANG_BANK", "ZG_NONGYE_BANK", "ZHONGGUO_BANK", "ZHONGXIN_BANK",
            "CHONGQINNONGSHANG_BANK", "BEIJING_BANK", "MAIDANBA", "ZHANGSHANGSHENGHUO", "京东"};

    /**
     * Size in dp for the enlarged day and month digits. It is converted to pixels with
     * CommonLibTools.dp2px before use.
     */
    public static final int COUNT_DOWN_NUM_SIZE = 20;

    /**
     * Drawable resource ids of the bank logos
     */
    public static final int[] BANK_LOGO_ARRAY = {2131232415, 2131232416, 2131232451, 2131232452, 2131232453,
            2131232454, 2131232455, 2131232459, 2131232460, 2131232463, 2131232464, 2131232469, 2131232470,
            2131232471, 2131232482, 2131232490, 2131232495, 2131232498, 2131232504, 2131232523, 2131232536,
            2131232537, 2131232602, 2131232603, 2131232604, 2131232617, 2131232618, 2131232619, 2131232620,
            2131232621, 2131232462};

    /**
     * String resource ids of the localized names, matching BANK_KEY_ARRAY by index
     */
    public static final int[] BANK_KEY_ARRAY_ID = {2131822095, 2131822097, 2131822103, 2131822114, 2131822117,
            2131822118, 2131822119, 2131822120, 2131822121, 2131822126, 2131822127, 2131822130, 2131822104,
            2131822102, 2131822138, 2131822141, 2131822142, 2131822087, 2131822149, 2131822148, 2131822153,
            2131822154, 2131822166, 2131822128, 2131822150, 2131822168, 2131822137, 2131822169, 2131822100,
            2131822107, 2131822123, 2131822129, 2131822131, 2131822132, 2131822094};

    /**
     * String array resource id of the bank name list
     */
    private static final int BANK_LIST_ARRAY_ID = 2130903067;

    /**
     * Whether card service is supported
     *
     * @return boolean
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * get SpannableStringBuilder
     *
     * @param str  String
     * @param size size
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder getSpannableStr(String str, int size) {
        // Only the first character gets the size span (range 0 to 1), so str must have at least
        // one character.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(CommonLibTools.dp2px(size));
        spannableStringBuilder.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * The month and day are ints parsed from a yyyy-MM-dd string; a failed parse gives "0" for
     * either. In the Chinese branch, str is ignored and the text is rebuilt from those numbers.
     */
    public static SpannableStringBuilder getDateFromSpannableStr(String str, String dateStr) {
        String mm = RepaymentDateUtil.getMonthFromDate(dateStr) + "";
        String dd = RepaymentDateUtil.getDayFromDate(dateStr) + "";
        SpannableStringBuilder spannableStringBuilder;
        if (isSimpleChinesLanguage()) {
            // The separator " 月 " is three characters, so the day starts at mm.length() + 3. For
            // month 3 and day 15 the text is "3 月 15 日": the month span is 0 to 1 and the day span
            // is 4 to 6.
            String dateSizeStr = mm + " 月 " + dd + " 日";
            spannableStringBuilder = new SpannableStringBuilder(dateSizeStr);
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(CommonLibTools.dp2px(COUNT_DOWN_NUM_SIZE));
            spannableStringBuilder.setSpan(absoluteSizeSpan1, 0, mm.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(CommonLibTools.dp2px(COUNT_DOWN_NUM_SIZE));
            spannableStringBuilder.setSpan(absoluteSizeSpan, mm.length() + 3, mm.length() + 3 + dd.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (isEnglishLanguage() || isChinesBoLanguage()) {
            spannableStringBuilder = new SpannableStringBuilder(str);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(CommonLibTools.dp2px(COUNT_DOWN_NUM_SIZE));
            // Enlarges the last dd.length() + 1 characters of str. For day 15 with a 10-character
            // str, the span is 7 to 10.
            spannableStringBuilder.setSpan(absoluteSizeSpan, str.length() - dd.length() - 1, str.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (isChinesUgLanguage()) {
            LogUtil.info("RepaymentHelper", "getDateFromSpannableStr "+mm+"  "+dd.length());
            spannableStringBuilder = new SpannableStringBuilder(str);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(CommonLibTools.dp2px(COUNT_DOWN_NUM_SIZE));
            // For Uyghur, the enlarged run is taken from the start of str, dd.length() characters
            // long.
            spannableStringBuilder.setSpan(absoluteSizeSpan, 0, dd.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }else{
            LogUtil.info("RepaymentHelper", "unknown language"+str);
            spannableStringBuilder = new SpannableStringBuilder(str);
        }
        return spannableStringBuilder;
    }

    /**
     * get simple chines language
     *
     * @return boolean
     */
    public static boolean isSimpleChinesLanguage() {
        if (TextUtils.isEmpty(LanguageUtil.getLocalLanguage())) {
            return false;
        }
        // This is a substring test on the whole language string, so any value containing "zh"
        // matches. Because getDateFromSpannableStr checks this first, it wins over the other
        // languages.
        return LanguageUtil.getLocalLanguage().contains("zh");
    }

    /**
     * get English language
     *
     * @return boolean
     */
    public static boolean isEnglishLanguage() {
        if (TextUtils.isEmpty(LanguageUtil.getLocalLanguage())) {
            return false;
        }
        return LanguageUtil.getLocalLanguage().contains("en");
    }

    /**
     * get Chines Arabic language
     *
     * @return boolean
     */
    public static boolean isChinesArLanguage() {
        if (TextUtils.isEmpty(LanguageUtil.getLocalLanguage())) {
            return false;
        }
        return LanguageUtil.getLocalLanguage().contains("ar");
    }

    /**
     * get Chines Uyghur language
     *
     * @return boolean
     */
    public static boolean isChinesUgLanguage() {
        if (TextUtils.isEmpty(LanguageUtil.getLocalLanguage())) {
            return false;
        }
        return LanguageUtil.getLocalLanguage().contains("ug");
    }

    /**
     * get Chines bo language
     *
     * @return boolean
     */
    public static boolean isChinesBoLanguage() {
        if (TextUtils.isEmpty(LanguageUtil.getLocalLanguage())) {
            return false;
        }
        return LanguageUtil.getLocalLanguage().contains("bo");
    }

    /**
     * Rounded up after division
     *
     * @param x value
     * @param y value
     * @return int
     */
    public static int divCeil(int x, int y) {
        // The result is rounded up whenever there is a remainder. For example, 7 and 2 give 3 + 1
        // = 4, while 6 and 2 give 3. A y of 0 throws ArithmeticException.
        return x / y + (x % y != 0 ? 1 : 0);
    }

    @Nullable
    public static Drawable getAppIcon(String packageName) {
        try {
            Context context = ContextUtils.getContext();
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA only widens what the returned ApplicationInfo holds;
            // getApplicationIcon only needs the info object.
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return packageManager.getApplicationIcon(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("RepaymentHelper","NameNotFoundException");
            // An uninstalled or unknown package gives null instead of an exception, so callers
            // must handle a missing icon.
            return null;
        }
    }

    /**
     * Whether the current mode is light color mode
     *
     * @return boolean
     */
    public static boolean isLightThemeMode() {
        Context context = ContextUtils.getContext();
        // Only the night bit decides the result, so an undefined night mode also counts as light.
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The name must not be null, since equals is called on it. Lookup runs in three stages, and
     * the first hit wins.
     */
    public static String getNameByZh(String name) {
        Context context = ContextUtils.getContext();
        for (int i = 0; i < BANK_KEY_ARRAY.length; i++) {
            if (name.equals(BANK_KEY_ARRAY[i])) {
                // An exact match in the fixed table returns the localized string resource at the
                // same index.
                return context.getResources().getString(BANK_KEY_ARRAY_ID[i]);
            }
        }
        Configuration conf = context.getResources().getConfiguration();
        // Copies the current configuration so that forcing the zh-CN locale affects only
        // zhContext, not the app's own resources.
        Configuration chksInfo = new Configuration(conf);
        Locale zh = new Locale("zh","CN");
        chksInfo.setLocale(zh);

        Context zhContext = context.createConfigurationContext(chksInfo);

        // The Chinese version of the bank list is searched, and the entry at the same index is
        // read from the current-locale array. Both locale versions of that array must therefore
        // share order and length.
        String[] stringData = zhContext.getResources().getStringArray(BANK_LIST_ARRAY_ID);
        for (int j = 0; j < stringData.length; j++) {
            if (name.equals(stringData[j])){
                return context.getResources().getStringArray(BANK_LIST_ARRAY_ID)[j];
            }
        }
        // A name found in neither source is returned unchanged.
        return name;
    }

    public static int[] getBankLogoArray() {
        // Returns the shared static array itself, so a caller that writes into it changes it for
        // everyone.
        return BANK_LOGO_ARRAY;
    }

    public static String[] getBankNameArray(){
        return BANK_KEY_ARRAY;
    }
}
