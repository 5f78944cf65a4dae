/*
 * Reports birthday card events to analytics channels. The AbstractBusinessEventReporter overrides
 * take a BrainDataEntity, derive a business type with CommonLibTools, and delegate to the static
 * reportDisplay and reportDisappear. Clicks go through the static reportClick, which also sends a
 * separate HA click event. Each report is one ReportBuilders chain of typed key-value fields
 * followed by build and report, and fields with no data are sent as fixed zeros or empty strings.
 * Every report method except reportSettingEvent logs its arguments first.
 */
package com.hihonor.assistant.birthday.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 事件上报
 */
public class BirthdayEventReporter extends AbstractBusinessEventReporter {

    public static final String TAG = "BirthdayEventReporter";

    /** 卡片尺寸 */
    public static final String CARD_SIZE = "cardSize";

    /** HA 卡片点击事件 */
    public static final int ID_881600101 = 881600101;

    /** HA 展示更多事件 */
    public static final int ID_881600102 = 881600102;

    /** HA 权限弹窗展示事件 */
    public static final int ID_881600103 = 881600103;

    /** HA 权限弹窗点击事件 */
    public static final int ID_881600104 = 881600104;

    /** 商业化跳转应用事件 */
    public static final int ID_881600109 = 881600109;

    /** 设置事件 */
    public static final String ID_881600010080 = "881600010080";

    @Override
    public void reportEventDisplay(BrainDataEntity brainData, String clickSource) {
        // brainData is dereferenced at once, so a null entity fails here before any report is
        // built.
        LogUtil.info(TAG, "reportEventDisplay: brainData = [" + brainData.getBusinessId() + "], clickSource = [" + clickSource
            + "]");
        // The business type is derived from the entity's business, type and detail type together,
        // not from any one of them.
        String businessType = CommonLibTools.getBusinessType(brainData.getBusiness(), brainData.getType(),
            brainData.getDetailType());
        // A display from a card carries no auth, urgency, duration, source or reason data, so
        // zeros and empty strings fill those fields.
        reportDisplay(brainData.getBusinessId(), clickSource, businessType, 0, 0, 0, "", "", "");
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainData, String clickSource) {

    }

    @Override
    public void reportEventDisappeared(BrainDataEntity brainData, String clickSource) {
        // Same derivation of the business type as the display path, so display and disappear
        // events for one entity share business id and type.
        LogUtil.info(TAG, "reportEventDisappeared: brainData = [" + brainData.getBusinessId() + "], clickSource = ["
            + clickSource + "]");
        String businessType =
            CommonLibTools.getBusinessType(brainData.getBusiness(), brainData.getType(), brainData.getDetailType());
        // isAuth is sent as 0 and reason as empty, as in the display report.
        reportDisappear(brainData.getBusinessId(), clickSource, businessType, 0, "");
    }

    /**
     * 事件展示
     *
     * @param businessId 业务id
     * @param clickSource 来源
     * @param businessType 类型
     * @param isAuth 是否授权
     * @param urgentImportance 紧急重要度
     * @param expectedDuration 预计处理时间
     * @param sourceType sourceType
     * @param sourcePackage sourcePackage
     * @param reason reason
     */
    public static void reportDisplay(String businessId, @ReportConstant.Source String clickSource,
        String businessType, int isAuth, int urgentImportance, int expectedDuration, String sourceType,
        String sourcePackage, String reason) {
        LogUtil.info(TAG, "reportDisplay: businessId = [" + businessId + "], source = [" + clickSource
            + "], businessType = [" + businessType + "], isAuth = [" + isAuth + "], urgentImportance = ["
            + urgentImportance + "], expectedDuration = [" + expectedDuration + "], sourceType = [" + sourceType
            + "], sourcePackage = [" + sourcePackage + "], reason = [" + reason + ']');
        // Event 991691005 goes to both HIVIEW and HIANALY. isScreenLock and topOneApp are always
        // sent as 0 and empty, whatever the caller passes.
        ReportBuilders.newMultipleReportBuilder(991691005, new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
            .putString("businessId", businessId)
            .putString("clickSource", clickSource)
            .putString("businessType", businessType)
            .putInt("isAuth", isAuth)
            .putInt("urgentImportance", urgentImportance)
            .putInt("expectedDuration", expectedDuration)
            .putString("sourceType", sourceType)
            .putString("sourcePackage", sourcePackage)
            .putInt("isScreenLock", 0)
            .putString("topOneApp", "")
            .putString("reason", reason)
            .build()
            .report();
    }

    /**
     * 事件消失
     *
     * @param businessId 业务id
     * @param clickSource 来源
     * @param businessType 类型
     * @param isAuth 是否授权
     * @param reason reason
     */
    public static void reportDisappear(String businessId, @ReportConstant.Source String clickSource,
        String businessType, int isAuth, String reason) {
        LogUtil.info(TAG, "reportDisappear: businessId = [" + businessId + "], source = [" + clickSource
            + "], businessType = [" + businessType + "], reason = [" + reason + ']');
        // Unlike display, the disappear event 991691007 goes only to HIVIEW and has no urgency,
        // duration or source fields.
        ReportBuilders.newMultipleReportBuilder(991691007, new ReportType[] {ReportType.HIVIEW})
            .putString("businessId", businessId)
            .putString("clickSource", clickSource)
            .putString("businessType", businessType)
            .putInt("isAuth", isAuth)
            .putString("reason", reason)
            .build()
            .report();
    }

    /**
     * 卡片点击事件
     *
     * @param brainData 生日数据
     * @param callingPackage 调用方包名
     * @param clickArea 点击区域
     * @param cardSize 卡片尺寸
     */
    public static void reportClick(BrainDataEntity brainData, String callingPackage, int clickArea, int cardSize) {
        LogUtil.info(TAG, "reportClick: brainData = [" + brainData.getBusinessId() + "], callingPackage = ["
            + callingPackage + "], clickArea = [" + clickArea + "], cardSize = [" + cardSize + ']');
        // The click source is looked up from the calling package rather than taken as a parameter,
        // and the raw package is also sent as packageName.
        String clickSource = ReportConstant.SOURCE_MAP.get(callingPackage);
        String businessType =
            CommonLibTools.getBusinessType(brainData.getBusiness(), brainData.getType(), brainData.getDetailType());
        // Event 991691006 goes to HIVIEW and HIANALY. isAuth, the install flags, sourcePackage and
        // serviceId are fixed at 0 or empty.
        ReportBuilders.newMultipleReportBuilder(991691006, new ReportType[] {ReportType.HIVIEW,
            ReportType.HIANALY})
            .putString("businessId", brainData.getBusinessId())
            .putString("clickSource", clickSource)
            .putString("businessType", businessType)
            .putInt("isAuth", 0)
            .putInt(CARD_SIZE, cardSize)
            .putInt("isInstallWechat", 0)
            .putInt("isInstallNorsabex", 0)
            .putString("sourcePackage", "")
            .putInt("clickArea", clickArea)
            .putString("serviceId", "")
            .putString("packageName", callingPackage)
            .build()
            .report();
        // Each card click is also sent as HA event 881600101, with clickArea passed as its
        // clickType.
        reportHaClick(brainData.getBusinessId(), clickArea, cardSize);
    }

    /**
     * 商业化跳转应用事件上报
     *
     * @param cpPackage cp包名
     * @param targetPkg: 目标包名
     */
    public static void reportCommercialGoApp(String cpPackage, String targetPkg) {
        LogUtil.info(TAG, "reportCommercialGoApp: cpPackage = [" + cpPackage + "], targetPkg = [" + targetPkg + ']');
        // The commercial builder takes the event id as a string, so the int constant is converted.
        // jumpType is always "1".
        ReportBuilders.newCommercialReportBuilder(String.valueOf(ID_881600109))
            .putString("cpPackage", cpPackage)
            .putString("jumpType", "1")
            .putString("packageName", targetPkg)
            .build()
            .report();
    }

    /**
     * ha 点击事件
     *
     * @param businessId 业务id
     * @param clickType 操作来源
     * @param cardSize 卡片尺寸
     */
    public static void reportHaClick(String businessId, int clickType, int cardSize) {
        LogUtil.info(TAG, "reportHaClick: " + ID_881600101 + ": businessId = [" + businessId + "], clickType = ["
            + clickType + ']');
        // HA events go only to HIANALY and add a fixed business value of birthday next to the
        // business id.
        ReportBuilders.newMultipleReportBuilder(ID_881600101, new ReportType[] {ReportType.HIANALY})
            .putString("businessId", businessId)
            .putString("business", "birthday")
            .putInt("clickType", clickType)
            .putInt(CARD_SIZE, cardSize)
            .build()
            .report();
    }

    /**
     * ha 展示更多事件
     *
     * @param businessId 业务id
     */
    public static void reportHaShowMore(String businessId) {
        LogUtil.info(TAG, "reportHaShowMore: " + ID_881600102 + ": businessId = [" + businessId + ']');
        // Show-more carries only the business id and the fixed business name, with no click or
        // size data.
        ReportBuilders.newMultipleReportBuilder(ID_881600102, new ReportType[] {ReportType.HIANALY})
            .putString("businessId", businessId)
            .putString("business", "birthday")
            .build()
            .report();
    }

    /**
     * ha 权限弹窗展示事件
     *
     * @param businessId 业务id
     */
    public static void reportHaPermissionDialogShow(String businessId) {
        LogUtil.info(TAG, "reportHaPermissionDialogShow: " + ID_881600103 + ": businessId = [" + businessId + ']');
        // The dialog show and click events use their own ids, 881600103 and 881600104. Only the
        // click event adds clickType.
        ReportBuilders.newMultipleReportBuilder(ID_881600103, new ReportType[] {ReportType.HIANALY})
            .putString("businessId", businessId)
            .putString("business", "birthday")
            .build()
            .report();
    }

    /**
     * ha 权限弹窗点击事件
     *
     * @param businessId 业务id
     * @param clickType 操作来源
     */
    public static void reportHaPermissionDialogClick(String businessId, int clickType) {
        LogUtil.info(TAG, "reportHaPermissionDialogClick: " + ID_881600104 + ": businessId = [" + businessId
            + "], clickType = [" + clickType + ']');
        ReportBuilders.newMultipleReportBuilder(ID_881600104, new ReportType[] {ReportType.HIANALY})
            .putString("businessId", businessId)
            .putString("business", "birthday")
            .putInt("clickType", clickType)
            .build()
            .report();
    }

    /**
     * 设置事件上报
     *
     * @param type 类型
     * @param detailType 详细类型
     * @param action 动作
     */
    public static void reportSettingEvent(String type, String detailType, String action) {
        // Unlike the other reports, this one uses newHaOperWithUdidReportEventBuilder with a
        // string id, and it writes no log line before reporting.
        ReportBuilders.newHaOperWithUdidReportEventBuilder(ID_881600010080)
            .putString("type", type)
            .putString("detailType", detailType)
            .putString("action", action)
            .build()
            .report();
    }
}
