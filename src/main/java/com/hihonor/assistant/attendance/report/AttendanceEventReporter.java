/*
 * Turns display and click events on attendance data into analytics reports; both go through report
 * and differ only in the action value, while disappearance is ignored. report maps the click
 * source to a show type, takes fenceId, triggerType and dataType from the entity's JSON data, and
 * gets the package name from the entity's app info JSON via getPackageName. It then sends one
 * HIANALY event under the attendance alarm report id. An unknown source, missing data or fenceId,
 * or no package name logs and returns without reporting.
 */
package com.hihonor.assistant.attendance.report;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.attendance.utils.AttendanceConstant;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;

/**
 * attendance event reporter, report user click/display event
 */
public class AttendanceEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "AttendanceEventReporter";

    /**
     * These key names are used both to read the entity's JSON data and as field names in the
     * report.
     */
    public static final String FENCE_ID = "fenceId";
    public static final String SERVICE_TYPE = "serviceType";
    public static final String PKG_NAME = "pkgName";
    public static final String SHOW_TYPE = "showType";
    public static final String ACTION = "action";
    public static final String ATTENDANCE_TYPE = "type";
    public static final String TRIGGER_TYPE = "triggerType";
    public static final String DATA_TYPE = "dataType";

    /**
     * displayShowTypeId
     */
    public static final int SHOW_TYPE_FLOAT_BALL = 1;

    /**
     * displayShowTypeId
     */
    public static final int SHOW_TYPE_NOTIFICATION = 2;

    /**
     * Sent under ACTION: 0 for a display, 1 for a click.
     */
    public static final int ACTION_SHOW = 0;

    public static final int ACTION_CLICK = 1;

    @Override
    public void reportEventDisplay(BrainDataEntity brainDataEntity, String clickSource) {
        report(brainDataEntity, clickSource, false);
    }

    /**
     * Intentionally empty, so disappearance produces no report.
     */
    @Override
    public void reportEventDisappeared(BrainDataEntity brainDataEntity, String clickSource) {
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainDataEntity, String clickSource) {
        report(brainDataEntity, clickSource, true);
    }

    /**
     * Example: source "floatingWindow", data {"fenceId":"12"}, and an app info yielding a package
     * name, with an empty entity type. This reports showType 1, action 0 for a display, and type
     * "clockIn".
     */
    public final void report(BrainDataEntity brainDataEntity, String clickSource, boolean isReportClick) {
        int showType;
        // Null or any other source string aborts, so only these two surfaces are ever reported.
        if (TextUtils.equals(clickSource, "screenLockCard")) {
            showType = SHOW_TYPE_NOTIFICATION;
        } else if (TextUtils.equals(clickSource, "floatingWindow")) {
            showType = SHOW_TYPE_FLOAT_BALL;
        } else {
            LogUtil.warn(TAG, "report clickSource:" + clickSource);
            return;
        }
        JsonObject data = brainDataEntity.getData();
        if (data == null) {
            LogUtil.warn(TAG, "report data is null");
            return;
        }
        JsonElement jsonElement = data.get(FENCE_ID);
        // Both an absent key and an explicit JSON null abort here.
        if (jsonElement == null || jsonElement.isJsonNull()) {
            LogUtil.warn(TAG, "report jsonElement is null");
            return;
        }
        // getAsString throws on an object or array.
        String fenceId = jsonElement.getAsString();
        String packageName = getPackageName(brainDataEntity);
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.info(TAG, "report packageName is empty");
            return;
        }
        String type = brainDataEntity.getType();
        if (TextUtils.isEmpty(type)) {
            // An entity without a type is reported as "clockIn".
            type = "clockIn";
        }
        // triggerType and dataType are not checked; whatever JsonUtil returns for a missing key is
        // sent and logged as is.
        String triggerType = JsonUtil.getString(data,
            TRIGGER_TYPE);
        String dataType = JsonUtil.getString(data, DATA_TYPE);
        // serviceType is always the constant "9"; the other fields come from the entity and the
        // values worked out above.
        ReportBuilders.newMultipleReportBuilder(AttendanceConstant.ALARM_REPORT_ID, new ReportType[]{ReportType.HIANALY}).putString(
            "businessId", brainDataEntity.getBusinessId()).putString(
            "sessionId", brainDataEntity.getSessionId()).putString(
            FENCE_ID, fenceId).putString(
            TRIGGER_TYPE, triggerType).putString(
            SERVICE_TYPE, "9").putString(
            PKG_NAME, packageName).putInt(
            SHOW_TYPE, showType).putString(
            ATTENDANCE_TYPE, type).putInt(
            ACTION, isReportClick ? ACTION_CLICK : ACTION_SHOW).putString(
            DATA_TYPE, dataType).build().report();
        LogUtil.info(TAG, "report showType:" + showType + ", action:" + (isReportClick ? ACTION_CLICK : ACTION_SHOW) + ", type:" + type + ", triggerType:" + triggerType + ",dataType:" + dataType);
    }

    /**
     * Parses the app info JSON into an AppInfo and scans its nested infos in order, skipping null
     * entries; the first non-empty package name wins. For example, infos [null, entry with "",
     * entry with "x"] give "x". A parse failure, an empty list or no usable name gives "".
     */
    public final String getPackageName(BrainDataEntity brainDataEntity) {
        return JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).flatMap(appInfoBean -> {
            List<AppInfo> appInfos = appInfoBean.getInfos();
            if (appInfos == null || appInfos.isEmpty()) {
                return Optional.empty();
            }
            for (AppInfo appInfo : appInfos) {
                if (appInfo == null) {
                    continue;
                }
                String packageName = AppUtil.getPackageName(appInfo);
                if (!TextUtils.isEmpty(packageName)) {
                    return Optional.of(packageName);
                }
            }
            return Optional.empty();
        }).orElse("");
    }
}
