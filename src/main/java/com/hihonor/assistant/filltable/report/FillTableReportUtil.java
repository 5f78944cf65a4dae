/*
 * Builds and sends analytics events for fill-table switch changes, personal-data edits and
 * input-method authorization results. Each public method logs its arguments, creates a builder
 * keyed by one of the numeric event ids turned into a string, attaches fields named by the
 * Constants keys, then builds and reports in one chain. The two switch entry points share the
 * general reportSwitch and differ only in the event id and in whether an update-version field is
 * added.
 */
package com.hihonor.assistant.filltable.report;

import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.utils.LogUtil;

/**
 * FillTableReportUtil
 */
public class FillTableReportUtil {
    public static final String TAG = "FillTableReportUtil";

    /**
     * 上报开关信息
     *
     * @param pPageType 页面类型
     * @param pSwitchType 开关类型
     * @param pState 开关状态
     */
    public static void reportSwitch(String pPageType, String pSwitchType, String pState) {
        // Non-daily path: it uses the switch action id and so also gets the updateversion field.
        // For example, reportSwitch(PageType.FILLTABLE, SwitchType.FILLTABLE_GLOBAL,
        // Event.SWITCH_STATUS_OPEN) reports event "991692164" with pagetype 30, switchtype 3001,
        // state 1 and updateversion "-".
        reportSwitch(Constants.Id.SWITCH_ACTION_ID, pPageType, pSwitchType, pState, false);
    }

    /**
     * 上报每天开关的信息
     *
     * @param pPageType 页面类型
     * @param pSwitchType 开关类型
     * @param pState 开关状态
     */
    public static void reportSwitchDaily(String pPageType, String pSwitchType, String pState) {
        // Daily path: it uses the switch status id and passes true, so no updateversion field is
        // attached.
        reportSwitch(Constants.Id.SWITCH_STATUS_ID, pPageType, pSwitchType, pState, true);
    }

    /**
     * reportSwitch
     *
     * @param pType 上报ID
     * @param pPageType 页面类型
     * @param pSwitchType 开关类型
     * @param pState 开关状态
     * @param pIsDaily 是否每天上报
     */
    public static void reportSwitch(int pType, String pPageType, String pSwitchType, String pState, boolean pIsDaily) {
        LogUtil.debug(TAG, "reportId:%s, pageType:%s, switchType:%s, state:%s, isDaily:%s",
            pType, pPageType, pSwitchType, pState, pIsDaily);
        // pType is converted with String.valueOf because the builder takes the event id as a
        // string; any int is accepted, so callers pick from the Id constants.
        IReportEventBuilder builder =
            ReportBuilders.newHiAnalyticsBuilder(String.valueOf(pType))
                .putString(Constants.PAGE_TYPE, pPageType)
                .putString(Constants.SWITCH_TYPE, pSwitchType)
                .putString(Constants.STATE, pState);
        // Only non-daily reports carry the update-version field; daily status reports leave it
        // out.
        if (!pIsDaily) {
            addUpdateVersion(builder);
        }
        builder.build().report();
    }

    /**
     * 上报修改个人信息
     *
     * @param pInfoType 信息类型
     * @param pAction 修改操作
     * @param pCounts 数量
     */
    public static void reportEditUser(String pInfoType, String pAction, int pCounts) {
        LogUtil.debug(TAG, "reportId:%s, infoType:%s, action:%s, counts:%s",
            Constants.Id.USER_DATA_CHANGED_ID, pInfoType, pAction, pCounts);
        // pCounts is sent as an int field, while the other methods send only string fields.
        ReportBuilders.newHiAnalyticsBuilder(String.valueOf(Constants.Id.USER_DATA_CHANGED_ID))
            .putString(Constants.INFO_TYPE, pInfoType)
            .putString(Constants.ACTION, pAction)
            .putInt(Constants.COUNTS, pCounts)
            .build()
            .report();
    }

    /**
     * 上报包授权结果
     *
     * @param pInputMethod 授权包名
     * @param pResult 授权结果
     */
    public static void reportInputMethodAuth(String pInputMethod, int pResult) {
        LogUtil.debug(TAG, "reportId:%s, inputmethod:%s, result:%s", Constants.Id.INPUT_METHOD_AUTH, pInputMethod,
            pResult);
        // The result code is stored as its decimal string, so 0 becomes "0" and the event carries
        // only string fields.
        ReportBuilders.newHiAnalyticsBuilder(String.valueOf(Constants.Id.INPUT_METHOD_AUTH))
            .putString(Constants.INPUT_METHOD, pInputMethod)
            .putString(Constants.RESULT, String.valueOf(pResult))
            .build()
            .report();
    }

    /**
     * Adds the updateversion key with the fixed value "-"; it changes the given builder and has to
     * run before build().
     */
    public static void addUpdateVersion(IReportEventBuilder pBuilder) {
        pBuilder.putString(Constants.UPDATE_VERSION, Constants.VERSION);
    }

    /**
     * String keys and enumerated string values used as event fields; the PageType, SwitchType,
     * InfoType and Event values are what callers pass as arguments.
     */
    public static class Constants {
        public static final String PAGE_TYPE = "pagetype";
        public static final String SWITCH_TYPE = "switchtype";
        public static final String STATE = "state";
        public static final String INFO_TYPE = "infotype";
        public static final String ACTION = "action";
        public static final String COUNTS = "counts";
        public static final String INPUT_METHOD = "inputmethod";
        public static final String RESULT = "result";
        public static final String VERSION = "-";
        public static final String UPDATE_VERSION = "updateversion";

        public static class PageType {
            public static final String GUIDE = "10";
            public static final String COLLECTION = "20";
            public static final String FILLTABLE = "30";
        }

        public static class SwitchType {
            public static final String GUIDE_COLLECTION = "1001";
            public static final String COLLECTION_GLOBAL = "2001";
            public static final String COLLECTION_SMS = "2002";
            public static final String COLLECTION_GALLERY = "2003";
            public static final String COLLECTION_NOTE = "2004";
            public static final String FILLTABLE_GLOBAL = "3001";
            public static final String FILLTABLE_UPDATE = "3002";
        }

        public static class InfoType {
            public static final String PERSONAL = "10";
            public static final String INVOICE = "11";
        }

        public static class Event {
            public static final String ACTION_UPDATE = "update";
            public static final String ACTION_ADD = "add";
            public static final String ACTION_DELETE = "delete";
            public static final String SWITCH_STATUS_OPEN = "1";
            public static final String SWITCH_STATUS_CLOSE = "0";
        }

        /**
         * Numeric event ids; each report method converts one of them to a string to create its
         * builder.
         */
        public static class Id {
            public static final int SWITCH_ACTION_ID = 991692164;
            public static final int SWITCH_STATUS_ID = 991692165;
            public static final int USER_DATA_CHANGED_ID = 991692166;
            public static final int INPUT_METHOD_AUTH = 991692178;
        }
    }
}
