package com.hihonor.assistant.pdk.setting.report;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.report.IReportEvent;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.MultipleReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.List;
import java.util.Map;

/**
 * setting page custom report
 *
 */
public class SettingReportUtil {
    private static final String TAG = "SettingReportUtil";

    private static final int ID_881600130 = 881600130;

    private static final int ID_991690001 = 991690001;

    private static final String BUSINESS_NAME = "setting";

    private static final String SERVICE = "service";

    private static final String REMIND_METHOD = "remindMethod";

    private static final String SWITCH_VALUE = "switchValue";

    private static final String SWITCH_METHOD = "switchMethod";

    private static final String REPORT_TIMING = "reportTiming";

    /**
     * the switch report id in one action.
     */
    public static final int ID_881600131 = 881600131;

    /**
     * Seek Bar Report id
     */
    public static final int ID_991692170 = 991692170;

    private static final String SEEK_BAR_VALUE = "seekBarValue";

    private static final String PAGE_NAME = "pageName";

    private static final String COLOR_CHANGE = "color_change";

    private static final String DISPLAY_USAGE = "display_usage";

    private static final String IS_LINKAGE = "isLinkage";

    public static final int ID_991702004 = 991702004;

    public static final String REPORT_METHOD_SETTING_MENU = "settingMenu";

    public static final String REPORT_METHOD_SETTING_REMINDER = "settingAiSwitch";

    public static final String REPORT_METHOD_OOBE = "oobe";

    public static final String REPORT_METHOD_STOP_SERVICE = "stopService";

    public static final String REPORT_REMIND_METHOD_HOMEPAGE = "homepage";

    public static final String REPORT_REMIND_METHOD_NOTIFIER = "notifier";

    public static final String REPORT_REMIND_METHOD_FLOATWINDOW = "floatWindow";

    public static final String REPORT_VALUE_OFF = "off";

    public static final String REPORT_VALUE_ON = "on";

    public static final String REPORT_SERVICE_ALL = "all";

    private static final String START_SERVICE = "startService";

    public static final String REPORT_REMIND_METHOD_ALL = REPORT_SERVICE_ALL;

    public static final String REPORT_REMIND_SWITCH_AUTHORIZE = "authorize";

    public static final String ID_881600010025 = "881600010025";
    public static final String ID_881600010026 = "881600010026";
    public static final String ID_881600010027 = "881600010027";
    public static final String ID_881600010028 = "881600010028";
    public static final String ID_881600010007 = "881600010007";

    /**
     * report of oversea account switch event
     */
    public static final int ID_991692137 = 991692137;

    /**
     * report of YOYO activity status
     */
    public static final int ID_991691076 = 991691076;

    /**
     * report of add cards result
     */
    public static final int ID_991691078 = 991691078;

    /**
     * report of user clicking setting page button
     */
    public static final int ID_991691077 = 991691077;

    /**
     * 30L * 24 * 60 * 60 * 1000 = 2,592,000,000 ms (30 days). The L suffix matters: in int
     * arithmetic the product would exceed Integer.MAX_VALUE (2,147,483,647) and overflow.
     */
    private static final long MONTHLY_REPORT_INTERVAL_TIME = 30L * 24 * 60 * 60 * 1000;

    public static final String ID_881600010079 = "881600010079";

    public static final String REPORT_REMIND_METHOD_HIBOARD = "hiboard";

    public static final String REPORT_REMIND_METHOD_AOD = "aod";

    public static final String REPORT_REMIND_METHOD_MULTIPLE_DEVICE = "multiple_device";

    public static final String REPORT_REMIND_METHOD_APP_SUGGESTION = "app_suggestion";
    public static final String REPORT_REMIND_METHOD_HEADSET = "headset_remind";

    /**
     * Constructor of SettingReportUtil class
     */
    private SettingReportUtil() {
    }

    /**
     * report user's switch behavior
     *
     * @param method  switch method
     * @param status  the switch state
     * @param service business name
     * @param remind  remind method
     */
    public static void reportSwitchSceneOnOff(String method, boolean status, String service,
        String remind) {
        // Maps the boolean to "on"/"off" and always reports isLinkage false.
        reportSwitchSceneOnOff(method, status ? REPORT_VALUE_ON : REPORT_VALUE_OFF, service,
            remind, false);
    }

    /**
     * report user's switch behavior
     *
     * @param method  switch method
     * @param status  the switch state, on/off
     * @param service business name
     * @param remind  remind method
     * @param linkage linkage
     */
    public static void reportSwitchSceneOnOff(String method, String status, String service,
        String remind, boolean linkage) {
        // Sends the same fields twice. The hiview event 991690001 uses report(), and the day-live
        // event "881600130" uses reportSupportedByAllChannels. Each builder reads the clock on its
        // own, so the two timeStamp values can differ slightly.
        IReportEvent reportEvent = ReportBuilders.newHiviewBuilder(ID_991690001)
            .putString(SWITCH_METHOD, method)
            .putString(SWITCH_VALUE, status)
            .putString(SERVICE, service)
            .putString(REMIND_METHOD, remind)
            .putBool(IS_LINKAGE, linkage)
            .putLong("timeStamp", System.currentTimeMillis())
            .build();
        reportEvent.report();

        LogUtil.info(TAG, "reportSwitchSceneOnOff() called with: "
                + "method = [" + method + "], value = [" + status + "], service = ["
                + service + "], remindMethod = [" + remind + "], " + "isLinkage = ["
                + linkage + "]");

        IReportEvent reportHiAnalyEvent = ReportBuilders.newDayLiveReportBuilder("881600130")
            .putString(SWITCH_METHOD, method)
            .putString(SWITCH_VALUE, status)
            .putString(SERVICE, service)
            .putString(REMIND_METHOD, remind)
            .putBool(IS_LINKAGE, linkage)
            .putLong("timeStamp", System.currentTimeMillis())
            .build();
        reportHiAnalyEvent.reportSupportedByAllChannels();
    }

    /**
     * report the user's operation on the seek bar
     *
     * @param value    seek bar value
     * @param pageName page name
     */
    public static void reportSeekBar(int value, String pageName) {
        IReportEvent reportEvent = ReportBuilders.newHiviewBuilder(ID_991692170)
            .putInt(SEEK_BAR_VALUE, value)
            .putString(PAGE_NAME, pageName)
            .build();
        reportEvent.report();
        LogUtil.info(TAG, "reportSeekBar() called with: level = [" + value + "]"
            + ", pageName = [" + pageName);
    }

    /**
     * report the user's operation on the color
     *
     * @param value    color value
     * @param pageName page name
     */
    public static void reportColorValue(String value, String pageName) {
        // Shares event id 991692170 with reportSeekBar and reportDisplayUsageValue. These events
        // are told apart by which value key is present: seekBarValue, color_change or
        // display_usage.
        IReportEvent reportEvent = ReportBuilders.newHiviewBuilder(ID_991692170)
            .putString(COLOR_CHANGE, value)
            .putString(PAGE_NAME, pageName)
            .build();
        reportEvent.report();
        LogUtil.info(TAG, "reportColorValue() called with: color = [" + value + "]"
            + ", pageName = [" + pageName);
    }

    /**
     * report the usage of display settings
     *
     * @param value    usage value
     * @param pageName page name
     */
    public static void reportDisplayUsageValue(int value, String pageName) {
        // Same event id as the seek bar and color reports, carrying display_usage instead.
        IReportEvent reportEvent = ReportBuilders.newHiviewBuilder(ID_991692170)
            .putInt(DISPLAY_USAGE, value)
            .putString(PAGE_NAME, pageName)
            .build();
        reportEvent.report();
        LogUtil.info(TAG, "reportDisplayUsageValue() called with: displayUsage = [" + value
            + "]" + ", pageName = [" + pageName);
    }

    /**
     * @param method              report method, SettingReportUtil.REPORT_METHOD_SETTING_MENU
     * @param isSwitchOn          value of switch what to report, true/false
     * @param service             the business which would be report
     * @param switchRemindMehtods what switch remind to turn, SettingReportUtil.REPORT_REMIND_
     *                            METHOD_ALL
     */
    @Deprecated
    public static void reportSwitchMonthly(
        String method,
        boolean isSwitchOn,
        String service,
        String switchRemindMehtods) {
        // Here the switch value is put as a boolean. reportCollectSwitchState puts it as a string.
        IReportEvent reportEvent = ReportBuilders.newDayLiveReportBuilder("881600131")
            .putString(SWITCH_METHOD, method)
            .putBool(SWITCH_VALUE, isSwitchOn)
            .putString(SERVICE, service)
            .putString(REMIND_METHOD, switchRemindMehtods)
            .putBool(IS_LINKAGE, false)
            .putLong("timeStamp", System.currentTimeMillis())
            .build();
        reportEvent.report();

        reportSwitchMonthlyHiView(method, isSwitchOn, service);
    }

    @Deprecated
    private static void reportSwitchMonthlyHiView(
        String method,
        boolean isSwitchOn,
        String service) {
        IReportEvent event = ReportBuilders.newHiviewBuilder(ID_991702004)
            .putString(SWITCH_METHOD, method)
            .putString(SWITCH_VALUE, String.valueOf(isSwitchOn))
            .putString(SERVICE, service)
            .build();
        event.report();
    }

    /**
     * This overload always uses report(), never reportSupportedByAllChannels.
     */
    private static void reportCollectSwitchState(String switchMethod, String switchValue,
        String service, String reportTiming, boolean isLinkage) {
        reportCollectSwitchState(switchMethod, switchValue, service, reportTiming, isLinkage,
            false);
    }

    /**
     * Sends two events for one switch state. The first is day-live 881600131, with remindMethod
     * fixed to "all", a linkage flag and a timestamp. The second is hiview ID_991702004, with only
     * method, value, service and the optional timing.
     */
    private static void reportCollectSwitchState(String switchMethod, String switchValue,
        String service, String reportTiming, boolean isLinkage, boolean isSupportedEqual2Oversea) {
        IReportEventBuilder reportEvent =
            ReportBuilders.newDayLiveReportBuilder("881600131")
                .putString(SWITCH_METHOD, switchMethod)
                .putString(SWITCH_VALUE, switchValue)
                .putString(SERVICE, service)
                .putString(REMIND_METHOD, REPORT_REMIND_METHOD_ALL)
                .putBool(IS_LINKAGE, isLinkage)
                .putLong("timeStamp", System.currentTimeMillis());
        // reportTiming is added only when non-empty. The monthly collection always passes null, so
        // only reportSwitchStateWhenAgreeing sets it.
        if (!TextUtils.isEmpty(reportTiming)) {
            reportEvent.putString(REPORT_TIMING, reportTiming);
        }
        if (isSupportedEqual2Oversea) {
            reportEvent.build().reportSupportedByAllChannels();
        } else {
            reportEvent.build().report();
        }

        IReportEventBuilder eventBuilder =
            ReportBuilders.newHiviewBuilder(ID_991702004)
                .putString(SWITCH_METHOD, switchMethod)
                .putString(SWITCH_VALUE, switchValue).
                putString(SERVICE, service);
        if (!TextUtils.isEmpty(reportTiming)) {
            eventBuilder.putString(REPORT_TIMING, reportTiming);
        }
        eventBuilder.build().report();
    }

    /**
     * @param method              report method, SettingReportUtil.REPORT_METHOD_SETTING_MENU
     * @param isSwitchOn          value of switch what to report, true/false
     * @param service             the business which would be report
     * @param switchRemindMehtods what switch remind to turn, SettingReportUtil.REPORT_REMIND_
     *                            METHOD_ALL
     * @param isLinkage           remind is linkage from other end
     * @see SettingProfileInterface
     */
    public static void reportSwitchSceneOnOff(String method, boolean isSwitchOn, String service,
        String switchRemindMehtods, boolean isLinkage) {
        // Same mapping to "on"/"off" as above, but the caller supplies the linkage flag.
        reportSwitchSceneOnOff(method, isSwitchOn ? REPORT_VALUE_ON : REPORT_VALUE_OFF, service,
            switchRemindMehtods, isLinkage);
    }

    /**
     * Reporting meau transform, when a option in menu is clicked will be report
     *
     * @param button page which is reported
     * @param action used when click this
     * @param source resource of the action
     */
    public static void reportYOYOActivityStatus(String button, String action, String source) {
        // This event goes to both the HAWITHUDID and HIVIEW channels through one multiple-report
        // builder.
        IReportEvent event = ReportBuilders.newMultipleReportBuilder(ID_991691076,
                new ReportType[] {ReportType.HAWITHUDID, ReportType.HIVIEW})
            .putString("userType", RomUtil.getUserType())
            .putString("resource", source)
            .putString("page", button)
            .putString("action", action)
            .build();
        event.report();
    }

    /**
     * Reporting the success or failure of operation with result
     *
     * @param result status of adding cards
     */
    @Deprecated
    public static void reportAddCardsResult(int result) {
        // Unlike the newer overload, this one reports through HIANALY rather than HAWITHUDID and
        // adds a cityCode field.
        IReportEvent event = ReportBuilders.newMultipleReportBuilder(ID_991691078,
                new ReportType[]{ReportType.HIANALY, ReportType.HIVIEW})
            .putString("userType", RomUtil.getUserType())
            .putString("cityCode", RomUtil.getCityCode(BUSINESS_NAME))
            .putInt("status", result)
            .build();
        event.report();
    }

    /**
     * Reporting the click on a setting page button
     *
     * @param buttonId id of the clicked button
     */
    public static void reportClickSettingPageButton(String buttonId) {
        IReportEvent event = ReportBuilders.newMultipleReportBuilder(ID_991691077,
                new ReportType[]{ReportType.HAWITHUDID, ReportType.HIVIEW})
            .putString("userType", RomUtil.getUserType())
            .putString("button", buttonId)
            .putString("action", "click")
            .build();
        event.report();
    }

    /**
     * Reporting the success or failure of operation with result
     *
     * @param result status of adding cards
     * @param source report source
     */
    @Deprecated
    public static void reportAddCardsResult(int result, String source) {
        IReportEvent event = ReportBuilders.newMultipleReportBuilder(ID_991691078,
                new ReportType[]{ReportType.HIANALY, ReportType.HIVIEW})
            .putString("userType", RomUtil.getUserType())
            .putString("cityCode", RomUtil.getCityCode(BUSINESS_NAME))
            .putString("source", source)
            .putInt("status", result)
            .build();
        event.report();
    }

    /**
     * Reporting the success or failure of operation with result
     *
     * @param result           operation result status
     * @param callPackage      report source
     * @param method           calling package
     * @param reportInfoBundle bundle of report info
     */
    public static void reportAddCardsResult(int result, String callPackage,
        String method, @Nullable Map<String, String> reportInfoBundle) {
        MultipleReportEventBuilder builder = ReportBuilders.newMultipleReportBuilder(ID_991691078,
            new ReportType[] {ReportType.HAWITHUDID, ReportType.HIVIEW});
        builder.putString("userType", RomUtil.getUserType())
            .putString("source", callPackage)
            .putString("callingPackage", method)
            .putInt("status", result);
        // A null map adds nothing. Otherwise every entry is put after the fixed userType, source,
        // callingPackage and status fields.
        if (reportInfoBundle != null) {
            for (Map.Entry<String, String> entry : reportInfoBundle.entrySet()) {
                builder.putString(entry.getKey(), entry.getValue());
            }
        }
        IReportEvent event = builder.build();
        // The built event is null-checked before reporting, and a null result is only logged.
        if (event != null) {
            event.report();
        } else {
            LogUtil.info(TAG, "reportAddCardsResult is error");
        }
    }

    /**
     * Decides whether a monthly report is due, and records the new window as a side effect. A
     * stored value of 0 means no report has been stored yet, so it reports at once. The time is
     * written before any reporting runs. If reporting fails later, it is not retried until the
     * next window.
     */
    private static boolean monthlyReportSatisfied() {
        CommMmKvManager commonmmkvManager = CommMmKvManager.getInstance();
        long lastReportTime = commonmmkvManager.decodeLong("monthly_report_time");
        boolean needReport = System.currentTimeMillis() - lastReportTime > MONTHLY_REPORT_INTERVAL_TIME
            || lastReportTime == 0;
        if (needReport) {
            // The first report stores the current time. Later reports advance the stored time by
            // whole intervals, not to now, so the schedule stays anchored. Example: last =
            // day 0, now = day 95 stores day 90. Because 95 - 90 = 5 <= 30, the next call waits
            // for the next window.
            long now = System.currentTimeMillis();
            long updateTime = (lastReportTime == 0) ? now : lastReportTime
                + (now - lastReportTime) / MONTHLY_REPORT_INTERVAL_TIME * MONTHLY_REPORT_INTERVAL_TIME;
            commonmmkvManager.encode("monthly_report_time", updateTime);
            LogUtil.info(TAG, "monthlyReportSatisfied,update lastReportTime :" + updateTime);
        }
        return needReport;
    }

    /**
     * reportSwitchMonthly by loop business
     */
    public static void reportStateMonthly() {
        // The due-check runs on the caller's thread, and only the switch reads and reports go to
        // the pool. Returning early here skips every monthly switch report for this window.
        if (!monthlyReportSatisfied()) {
            return;
        }

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                boolean isYOYOAllServiceSwitchOpen =
                    SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt");
                boolean isYoYoExpandSwitchOpen = SharePreferenceUtil.isExperienceEnabled();
                // The personalize switch defaults to true when unset. The per-business switches
                // below default to false.
                boolean isPersonalOpen = SharePreferenceUtil.getBoolean(
                    ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences",
                    "yoyo_personalize",
                    "main_process", true);
                // Switch values in the monthly collection are String.valueOf(boolean), so they are
                // "true"/"false". They are not the "on"/"off" values used by
                // reportSwitchSceneOnOff.
                reportCollectSwitchState(
                    REPORT_METHOD_STOP_SERVICE,
                    String.valueOf(SwitchAbilityUtils.getSwitchStates("yoyo_cityrecoservice")),
                    "yoyo_cityrecoservice", null, false);
                reportCollectSwitchState(
                    REPORT_METHOD_STOP_SERVICE,
                    String.valueOf(isYOYOAllServiceSwitchOpen),
                    REPORT_REMIND_METHOD_ALL, null, false);
                // Only this report passes true, so only the day-live event for expand_business
                // goes through reportSupportedByAllChannels. The others use report().
                reportCollectSwitchState(
                    REPORT_METHOD_SETTING_MENU,
                    String.valueOf(isYoYoExpandSwitchOpen),
                    "expand_business",
                    null, false, true);
                reportCollectSwitchState(
                    REPORT_METHOD_SETTING_MENU,
                    String.valueOf(isPersonalOpen),
                    "personalize_setting",
                    null, false);
                SettingsProfileUtils.findAllAndFilter().forEach(
                    settingsService -> {
                        boolean switchState = SharePreferenceUtil.getBoolean(
                            ContextUtils.getContext(),
                            "com.hihonor.assistant_preferences",
                            settingsService.getBusinessKey(),
                            "main_process", false);
                        LogUtil.info(TAG,
                            settingsService.getBusinessKey() + " = " + switchState);
                        List<String> businessNames = settingsService.getSettingsValues();
                        // A profile with null or empty settings values is logged and skipped
                        // entirely, including its AI reminder report.
                        if (businessNames == null || businessNames.isEmpty()) {
                            LogUtil.error(TAG, settingsService.getBusinessKey()
                                + " , unknown business");
                        } else {
                            // Only the first settings value is used as the business name. It is
                            // also the suffix of the AI reminder preference key.
                            String businessName = businessNames.get(0);
                            reportCollectSwitchState(REPORT_METHOD_SETTING_MENU,
                                String.valueOf(switchState), businessName,
                                null, false);

                            // the AI reminder switch is only reported when it has been stored
                            String aiReminderKey = "ai_reminder_" + businessName;
                            // Checking contains first means an AI reminder key that was never
                            // stored is not reported, rather than being reported as the false
                            // default.
                            if (SharePreferenceUtil.contains(ContextUtils.getContext(),
                                "com.hihonor.assistant_preferences", aiReminderKey,
                                "main_process")) {
                                LogUtil.info(TAG, "aiReminderKey is " + aiReminderKey);
                                reportCollectSwitchState(
                                    SettingReportUtil.REPORT_METHOD_SETTING_REMINDER,
                                    String.valueOf(SharePreferenceUtil.getBoolean(
                                        ContextUtils.getContext(),
                                        "com.hihonor.assistant_preferences",
                                        aiReminderKey, "main_process", false)),
                                    businessName, null, false);
                            }
                        }
                    }
                );
            }

            @Override
            @NonNull
            public String toString() {
                return TAG;
            }
        }, TAG);
    }

    /**
     * Reporting status of business when agreeing yoyo user agreement
     *
     * @param report  report method, SettingReportUtil#REPORT_METHOD_SETTING_MENU when empty
     * @param value   value of switch to report,"on"/"off",can not null
     * @param service service which report @see SettingReportUtil#REPORT_SERVICE_ALL,  can not null
     */
    public static void reportSwitchStateWhenAgreeing(String report, String value, String service) {
        LogUtil.info(TAG, "service : " + service);
        // An empty or null report method falls back to settingMenu. Reports made while agreeing
        // are always marked with timing startService and isLinkage true.
        reportCollectSwitchState(
            TextUtils.isEmpty(report) ? REPORT_METHOD_SETTING_MENU : report,
            value, service, START_SERVICE, true);
    }

    /**
     * report oversea account switch event listener
     *
     * @param action event like switch off, switch on
     */
    public static void reportOverseaAccountSwitchEvent(
        @AccountHelper.OverseaAccountSwitchType String action) {
        // Builds "name:state;" pairs, e.g. "weather:true;traffic:false;". Only profiles for which
        // isOverseaAccountUnSupport holds are included, and only if they have a non-empty settings
        // list and business key. If none qualify, the string is empty.
        StringBuilder sb = new StringBuilder();
        SettingsProfileUtils.getSettingProfiles().forEach(spi -> {
            if (AccountHelper.isOverseaAccountUnSupport(spi)) {
                List<String> nameKeys = spi.getSettingsValues();
                if (nameKeys != null && nameKeys.size() > 0
                    && !TextUtils.isEmpty(spi.getBusinessKey())) {
                    sb.append(nameKeys.get(0)).append(":")
                        .append(SwitchAbilityUtils.getSwitchStates(spi.getBusinessKey()))
                        .append(";");
                }
            }
        });

        IReportEvent event = ReportBuilders.newHiviewBuilder(ID_991692137)
            .putString("action", action)
            .putString("businessAndStatus", sb.toString())
            .build();
        event.report();

        // The same action and businessAndStatus string is sent to the hiview and HiAnalytics
        // channels.
        IReportEvent hiAnalyEvent = ReportBuilders.newHiAnalyticsBuilder(ID_881600010007)
            .putString("action", action)
            .putString("businessAndStatus", sb.toString())
            .build();
        hiAnalyEvent.report();
    }

    /**
     * report add container click event
     * @param action action of the click
     * @param button clicked button, can null
     */
    public static void reportAddContainer(String button, String action) {
        LogUtil.info(TAG,"reportAddContainer button:%s , action: %s ", button, action);
        IReportEvent event = ReportBuilders.newDayLiveReportBuilder(ID_881600010025)
                .putString("button", button)
                .putString("action", action)
                .build();
        event.report();
    }

    /**
     * report restore dialog
     * @param recallType 卡片召回类型
     * @param source 调用方
     */
    public static void reportRestoreDialog(int recallType, String source) {
        LogUtil.info(TAG,"reportAddContainerDialog recallType:%s , source: %s ", recallType, source);
        IReportEvent event = ReportBuilders.newDayLiveReportBuilder(ID_881600010026)
                .putInt("recallType", recallType)
                .putString("source", source)
                .build();
        event.report();
    }

    /**
     * report operate do dialog
     * @param recallType 卡片召回类型
     * @param dialogOperation dialog operation, -1 is reported as "1", others as "0"
     * @param source 调用方
     */
    public static void reportOperateDialog(int recallType, int dialogOperation, String source) {
        LogUtil.info(TAG,
                "reportOperateDialog recallType:%s , dialogOperation : %d , source: %s "
                , recallType, dialogOperation, source);
        // recallType is sent as a string here, while reportRestoreDialog sends it as an int. A
        // dialogOperation of -1 becomes "1", and every other value becomes "0".
        IReportEvent event = ReportBuilders.newDayLiveReportBuilder(ID_881600010027)
                .putString("recallType", String.valueOf(recallType))
                .putString("dialogOperation",
                        dialogOperation == -1
                                ? "1"
                                : "0")
                .putString("source", source)
                .build();
        event.report();
    }

    /**
     *  report add container result
     * @param resultList 上报的列表id
     * @param recallType 卡片召回类型
     * @param recallResultCode 召回结果码
     * @param source 调用方
     */
    public static void reportAddContainerResult(String resultList, int recallType,
                                                String recallResultCode, String source) {
        IReportEvent event = ReportBuilders.newDayLiveReportBuilder(ID_881600010028)
                .putString("resultList", resultList)
                .putString("recallType", String.valueOf(recallType))
                .putString("recallResultCode", recallResultCode)
                .putString("source", source)
                .build();
        event.report();
    }

    /**
     * 设置通知权限变更
     * @param business 上报业务服务
     * @param actionType 操作类型
     * @param reportEvent 上报内容
     */
    public static void reportNotifyChangeSwitch(String business, int actionType,
                                                Map<String, Object> reportEvent) {
        IReportEventBuilder reportEventBuilder =
                ReportBuilders.newHaOperWithUdidReportEventBuilder(ID_881600010079);
        // reportEvent must not be null, because forEach is called on it directly. Each value is
        // converted with String.valueOf, so a null value is sent as "null".
        reportEvent.forEach((k, v) -> {
            String value = String.valueOf(v);
            reportEventBuilder.putString(k, value);
        });
        LogUtil.info(TAG, "reportNotifyChangeSwitch reportEventBuilder:%s",
                reportEvent.toString());
        // business and actionType are put after the map entries.
        reportEventBuilder.putString("business", business)
                .putInt("actionType", actionType)
                .build().report();
    }
}
