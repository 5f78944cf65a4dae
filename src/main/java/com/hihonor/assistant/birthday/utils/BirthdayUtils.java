/*
 * Static helpers for the birthday card: date tests and labels, activity launches, messaging and
 * contact selection. Contact data flows from a JsonObject through parseRealDateList, which keeps
 * only non-null days dated today, tomorrow or the day after that have at least one person.
 * getAllContacts and getCardContacts build on that list, and the HONOR_VIP_PERSON_ID checks and
 * getMaxContactLength work on its days or persons. Day matching compares yyyy-MM-dd strings from
 * dateFormat with getToday, getTomorrow and getAfterTomorrow, using the default locale and time
 * zone. No state is kept between calls, and the Android context is fetched from
 * ContextUtils.getContext on each use.
 */
package com.hihonor.assistant.birthday.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.JsonObject;
import com.hihonor.assistant.birthday.R;
import com.hihonor.assistant.birthday.activity.MoreContactsActivity;
import com.hihonor.assistant.birthday.model.ContactsEntity;
import com.hihonor.assistant.birthday.model.ContactsEntity.ContactList;
import com.hihonor.assistant.birthday.model.ContactsEntity.ContactList.Persons;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwlunar.utils.HwLunarCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class BirthdayUtils {
    public static final String TAG = "BirthdayUtils";
    /**
     * This pattern is shared by dateFormat and the day helpers; day matching only works while all
     * of them format with this same pattern.
     */
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * A null input yields an empty Optional. Otherwise String.split drops trailing empty parts, so
     * "large,normal," gives two entries, not three.
     */
    public static Optional<String[]> getDisplayMode(String displayMode) {
        return Optional.ofNullable(displayMode).map(e -> e.split(","));
    }

    /**
     * Packs businessId and the reason into a map and sends it with the BRAIN_TRIGGER_CARD_IGNORE
     * action to BRAIN_ASSEMBLER; the last argument is passed as null.
     */
    public static void notifyCardRemove(String businessId, String cardDeleteReason) {
        LogUtil.info(TAG,"notifyCardRemove: businessId = [" + businessId + "], cardDeleteReason = [" + cardDeleteReason + "]");
        Map<String, Object> m = new HashMap<>();
        m.put("businessId", businessId);
        m.put("cardDeleteReason", cardDeleteReason);
        BrainMessageSender.getInstance()
                .send(BirthdayConstant.BRAIN_TRIGGER_CARD_IGNORE, BirthdayConstant.BRAIN_ASSEMBLER, m, null);
    }

    /**
     * Keeps the red, green and blue channels of color and replaces its alpha with the given value
     * on a 0 to 1 scale, so 0.5 yields a half-transparent copy. Color.valueOf and this float argb
     * overload need API 26.
     */
    @ColorInt
    public static int setColorAlpha(@ColorInt int color, float alpha) {
        Color color2 = Color.valueOf(color);
        return Color.argb(alpha, color2.red(), color2.green(), color2.blue());
    }

    /**
     * dp转px
     *
     * @param dp dp数值
     * @return 转为px的值
     */
    public static int dp2px(int dp) {
        // applyDimension returns a float that the cast truncates: 3 dp at density 2.75 gives 8.25,
        // returned as 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                ContextUtils.getContext().getResources().getDisplayMetrics());
    }

    public static String dateToLunar(long dateMills) {
        // A zero or negative time is treated as missing and yields an empty string.
        if (dateMills <= 0) {
            LogUtil.error(TAG, "dateYMDArray: time is empty");
            return "";
        }
        // The Gregorian year, month and day are read in the default time zone. Calendar.MONTH
        // starts at 0, hence the +1 before setLunarDate.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(dateMills));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        HwLunarCalendar calendar = new HwLunarCalendar(ContextUtils.getContext());
        calendar.setLunarDate(year, month, day);
        String lunarMonth = calendar.getChineseMonthJian();
        String lunarDay = calendar.getChineseDay();
        // The result is the R.string.lunar text followed by the lunar month and the lunar day,
        // joined without separators.
        return String.format(Locale.CHINESE, "%s%s%s",ContextUtils.getContext().getString(R.string.lunar), lunarMonth, lunarDay);
    }

    /**
     * True when both times fall on the same year, month and day of month in the default time zone;
     * the time of day is ignored.
     */
    public static boolean isToday(long date) {
        Calendar calendar = Calendar.getInstance();
        Calendar clickTimeCal = Calendar.getInstance();
        clickTimeCal.setTime(new Date(date));
        return calendar.get(Calendar.YEAR) == clickTimeCal.get(Calendar.YEAR) &&
                (calendar.get(Calendar.MONTH) + 1 == clickTimeCal.get(Calendar.MONTH) + 1) &&
                calendar.get(Calendar.DAY_OF_MONTH) == clickTimeCal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the localized today, tomorrow or day-after-tomorrow label when the timestamp's date
     * string matches one of the three. Otherwise it logs and returns an empty string; each branch
     * reads the current date again.
     */
    public static String parseDay(long dateMinis) {
        String dateFormat = dateFormat(dateMinis);
        if (dateFormat.equals(getToday())) {
            return ContextUtils.getContext().getString(R.string.txt_today);
        } else if (dateFormat.equals(getTomorrow())) {
            return ContextUtils.getContext().getString(R.string.txt_tomorrow);
        } else if (dateFormat.equals(getAfterTomorrow())) {
            return ContextUtils.getContext().getString(R.string.txt_afterTomorrow);
        } else {
            LogUtil.error(TAG, "Not the last three days");
            return "";
        }
    }

    /**
     * Formats in the default locale and time zone. A new SimpleDateFormat is made on each call, so
     * no formatter instance is shared between threads.
     */
    public static String dateFormat(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE, Locale.getDefault());
        return sdf.format(date);
    }

    public static String getToday() {
        Date today = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat(PATTERN_DATE, Locale.getDefault());
        return sdf1.format(today);
    }

    public static String getTomorrow() {
        Date currentDate = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(currentDate);
        // Adding to DATE rolls over month and year, so the last day of December becomes January 1
        // of the next year.
        calendar.add(Calendar.DATE, 1);
        Date tomorrow = calendar.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat(PATTERN_DATE, Locale.getDefault());
        return sdf1.format(tomorrow);
    }

    public static String getAfterTomorrow() {
        Date currentDate = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(currentDate);
        // Two days ahead, with the same month and year rollover as getTomorrow.
        calendar.add(Calendar.DATE, 2);
        Date tomorrow = calendar.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat(PATTERN_DATE, Locale.getDefault());
        return sdf1.format(tomorrow);
    }

    // 时间戳格式化为日期
    public static String parseDateText(long dateMills) {
        String text = "";
        Context context = ContextUtils.getContext();
        // A null context or a non-positive time returns the empty string instead of formatting.
        if (context == null || dateMills <= 0) {
            LogUtil.error(TAG, "dateTimeAutoFormat() called with: context is null or dateMills <= 0");
            return text;
        }
        // Shows month and day only, with the month abbreviated and the year omitted; the exact
        // text and order follow the device locale.
        int flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH;
        // 根据时间戳格式化文本
        text = DateUtils.formatDateTime(context, dateMills, flag);
        return text;
    }

    /**
     * 根据普通联系人的intent拉起系统联系人
     *
     * @param intentUri uri
     * @param bundle 容器
     */
    public static void goSystemContact(String intentUri, Bundle bundle) {
        LogUtil.info(TAG, "goSystemContact: intentUri = [" + intentUri + "]");
        if (TextUtils.isEmpty(intentUri)) {
            LogUtil.error(TAG, "goSystemContact:  intentUri is empty");
            return;
        }
        Uri uri = Uri.parse(intentUri);
        // The URI passed with the quick-contact action selects which contact is shown.
        Intent intent = new Intent("android.provider.action.QUICK_CONTACT", uri);
        // NEW_TASK is needed to start an activity from a non-Activity context, and CLEAR_TASK also
        // clears any existing task for the started activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // When a bundle is present it is handed to safeStartActivityWithBundle; otherwise the
        // plain start is used.
        if (bundle != null) {
            ActivityUtil.safeStartActivityWithBundle(ContextUtils.getContext(), intent, bundle);
        } else {
            ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
        }
    }

    /**
     * 通过deeplink跳转到我的荣耀
     *
     * @param uri deeplink地址
     * @return true表示成功.
     */
    public static boolean jumpAppByDeepLink(String uri) {
        // The install check runs first, so when PHONESERVICE_PACKAGE is missing the user sees a
        // toast and false is returned, even for an empty uri.
        if (!CommonLibTools.isInstallApp(BirthdayConstant.PHONESERVICE_PACKAGE, 0)) {
            ToastUtils.show(ContextUtils.getContext(),
                    "\u8bf7\u5148\u5b89\u88c5\"\u6211\u7684\u8363\u8000\"\u5e94\u7528");
            return false;
        }
        if (TextUtils.isEmpty(uri)) {
            LogUtil.error(TAG, "jumpAppByDeepLink uri is null or empty");
            return false;
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "jumpAppByDeepLink");
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // resolveActivity returns null when no installed activity handles the VIEW intent for this
        // URI. Only a resolved component leads to a start and a true result.
        ComponentName cn = intent.resolveActivity(ContextUtils.getContext().getPackageManager());
        if (cn != null) {
            ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
            return true;
        } else {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "DeepLink is error");
            }
            return false;
        }
    }

    public static void goMoreContact(Context context, String businessId, Bundle bundle) {
        Intent intent = new Intent(context, MoreContactsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The intent targets MoreContactsActivity through the given context and carries businessId
        // as an extra; the start itself goes through ContextUtils.getContext.
        intent.putExtra("businessId", businessId);
        if (bundle != null) {
            ActivityUtil.safeStartActivityWithBundle(ContextUtils.getContext(), intent, bundle);
        } else {
            ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
        }
    }

    /**
     * 解析近三天内有联系人的日期列表
     */
    @NonNull
    public static List<ContactList> parseRealDateList(JsonObject methodData) {
        // Returns a new list that may be empty but is never null, and entries keep their input
        // order.
        List<ContactList> real = new ArrayList<>();
        Optional<ContactsEntity> entity = JsonUtil.jsonToBean(methodData, ContactsEntity.class);
        // An empty Optional from jsonToBean ends with the empty list.
        if (!entity.isPresent()) {
            LogUtil.error(TAG, "getRealContactList: contactsEntity is empty");
            return real;
        }
        List<ContactList> contactList = entity.get().getContactList();
        if (contactList == null || contactList.isEmpty()) {
            LogUtil.error(TAG, "getRealContactList: contactList is empty");
            return real;
        }
        for (ContactList contacts : contactList) {
            if (contacts == null) {
                continue;
            }

            // 过滤超出三天（今日/明日/后日）
            if (!isLastThreeDays(contacts.getTime())) {
                continue;
            }

            // 过滤掉人员为空的日期
            List<Persons> personList = contacts.getPersons();
            // Because of this check, every kept entry has a non-empty persons list, which
            // getAllContacts and getCardContacts rely on when they read persons without null
            // checks.
            if (personList == null || personList.isEmpty()) {
                continue;
            }

            // 人员列表有效值大于0才保存
            real.add(contacts);
        }
        LogUtil.info(TAG, "getRealDateList: size = " + real.size());
        return real;
    }

    /**
     * 获取所有联系人
     */
    @NonNull
    public static List<ContactList.Persons> getAllContacts(JsonObject methodData) {
        List<ContactList.Persons> allPersons = new ArrayList<>();
        List<ContactList> contactsList = parseRealDateList(methodData);
        if (contactsList.isEmpty()) {
            LogUtil.error(TAG, "getContactsSize: no data");
            return allPersons;
        }
        for (ContactList contactList : contactsList) {
            // Persons are appended day by day in list order, so a person listed on two days
            // appears twice.
            allPersons.addAll(contactList.getPersons());
        }
        return allPersons;
    }

    /**
     * 获取卡片要显示的联系人
     */
    @NonNull
    public static List<ContactList.Persons> getCardContacts(JsonObject methodData) {
        List<ContactList.Persons> allPersons = new ArrayList<>();
        List<ContactList> realDateList = parseRealDateList(methodData);
        if (realDateList.isEmpty()) {
            LogUtil.error(TAG, "getCardContacts: no data");
            return allPersons;
        }
        // The first kept day always has persons, thanks to parseRealDateList, so this list is
        // non-null and non-empty.
        List<Persons> firstDayPersons = realDateList.get(0).getPersons();
        // Keeps each person whose indexOf position is below 3, which for distinct persons means at
        // most the first three.
        allPersons.addAll(firstDayPersons.stream()
                .filter(item -> firstDayPersons.indexOf(item) < 3)
                .collect(Collectors.toList()));

        // 第一天只有一个联系人时，补充第二天的第一个联系人
        if (allPersons.size() == 1 && realDateList.size() > 1) {
            // Example: a first day with one person and a second day with [A, B] gives two persons,
            // the first-day person and A. get(0) cannot fail because kept days always have
            // persons; when the first day has two or three persons, nothing is added.
            ContactList secondDay = realDateList.get(1);
            allPersons.add(secondDay.getPersons().get(0));
        }
        LogUtil.info(TAG, "getCardContacts: size = " + allPersons.size());
        return allPersons;
    }

    /**
     * 判断日期是否为今天/明天/后天
     */
    public static boolean isLastThreeDays(long timestamp) {
        // Makes three date-string comparisons, and each helper reads the clock again.
        String dateFormat = dateFormat(timestamp);
        return dateFormat.equals(getToday())
                || dateFormat.equals(getTomorrow())
                || dateFormat.equals(getAfterTomorrow());
    }

    public static boolean isAwarenessPermissionOpen() {
        PackageManager pm = ContextUtils.getContext().getPackageManager();
        if (pm == null) {
            LogUtil.error(TAG, "isAwarenessPermissionOpen: packageManager is empty");
            return false;
        }
        // Asks whether the package named here holds READ_CONTACTS.
        int resultCode = pm.checkPermission("android.permission.READ_CONTACTS", "com.hihonor.awareness");
        LogUtil.info(TAG, "isPermissionEnable resultCode:" + resultCode);
        // Any code other than PERMISSION_DENIED counts as open, which for checkPermission means
        // PERMISSION_GRANTED.
        return resultCode != PackageManager.PERMISSION_DENIED;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void goAwarenessPermissionSetting() {
        // Opens the system app details page for the package in the URI; NEW_TASK allows the start
        // from a non-Activity context.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:com.hihonor.awareness");
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }

    public static boolean isDeviceSupport() {
        // Support is decided entirely by CommonLibTools.isSimDevice.
        return CommonLibTools.isSimDevice();
    }

    /**
     * 单个联系人 是荣耀会员
     */
    public static boolean isOnlyHonorVip(List<ContactList.Persons> allPersons) {
        // True only when the list has exactly one person and that person's id equals
        // HONOR_VIP_PERSON_ID; a null or empty list gives false.
        if (allPersons == null || allPersons.isEmpty()) {
            LogUtil.warn(TAG, "isSingleContactOnlyHonorVip allPersons is empty");
            return false;
        }
        return allPersons.size() == 1 &&
                BirthdayConstant.HONOR_VIP_PERSON_ID.equals(allPersons.get(0).getPersonId());
    }

    /**
     * 多个联系人中 包含荣耀会员管家
     */
    public static boolean isIncludeHonorVip(List<ContactList> realDateList) {
        if (realDateList == null || realDateList.isEmpty()) {
            LogUtil.warn(TAG, "isContactIncludeHonorVip realDateList is empty");
            return false;
        }
        // Scans every person of every day and returns on the first HONOR_VIP_PERSON_ID match. Each
        // day's persons list must be non-null, which parseRealDateList guarantees for its output.
        for (int i = 0; i < realDateList.size(); i++) {
            List<Persons> persons = realDateList.get(i).getPersons();
            // 当天联系人中是否有荣耀会员管家
            for (int j = 0; j < persons.size(); j++) {
                ContactList.Persons person = realDateList.get(i).getPersons().get(j);
                if (BirthdayConstant.HONOR_VIP_PERSON_ID.equals(person.getPersonId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 某一天的联系人中，包含荣耀会员管家
     */
    public static boolean isDateIncludeHonorVip(ContactList realDateList) {
        if (realDateList == null
                || realDateList.getPersons() == null
                || realDateList.getPersons().isEmpty()) {
            LogUtil.warn(TAG, "isContactsOfDateIncludeHonorVip realDateList is empty");
            return false;
        }
        // The same test limited to one day; the guard above already returns false for a missing or
        // empty persons list.
        List<Persons> persons = realDateList.getPersons();
        for (int i = 0; i < persons.size(); i++) {
            if (BirthdayConstant.HONOR_VIP_PERSON_ID.equals(persons.get(i).getPersonId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取所有联系人本地化后的生日文案中最长的长度
     *
     * @param allPersons 所有联系人
     */
    public static int getMaxContactLength(List<Persons> allPersons) {
        Context context = ContextUtils.getContext();
        int maxContactLen = 0;
        // Returns 0 for an empty list; allPersons itself must be non-null.
        for (int i = 0; i < allPersons.size(); i++) {
            Persons person = allPersons.get(i);
            String contactTxt = "";
            // The HONOR_VIP_PERSON_ID person is measured with the honor_vip_birthday_tips template
            // filled with the honor_vip_housekeeper string. Every other person uses
            // contact_birthday_tips filled with the name.
            if (BirthdayConstant.HONOR_VIP_PERSON_ID.equals(person.getPersonId())) {
                contactTxt = String.format(Locale.getDefault(), context.getResources()
                                .getString(R.string.honor_vip_birthday_tips),
                        context.getResources().getString(R.string.honor_vip_housekeeper));
            } else {
                contactTxt = String.format(Locale.getDefault(), context.getResources()
                                .getString(R.string.contact_birthday_tips),
                        person.getName());
            }
            // Length counts UTF-16 chars of the formatted text, so two persons producing texts of
            // 9 and 12 chars give 12.
            int len = contactTxt.length();
            maxContactLen = len > maxContactLen ? len : maxContactLen;
        }
        return maxContactLen;
    }
}
