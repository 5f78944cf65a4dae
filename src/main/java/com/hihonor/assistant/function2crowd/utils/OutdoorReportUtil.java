/*
 * Builds and sends analytics events for the outdoor feature. Each static report method logs its
 * arguments through LogUtil, fills a builder from ReportBuilders.newHiviewBuilder with string or
 * long fields, then calls build() and report() in that order. Event ids come from Constants.Id,
 * except in reportNotificationState, where the caller passes one. Field keys and value codes live
 * in the nested Constants classes. Callers pass those codes as plain strings, so nothing here
 * checks that a value belongs to its code set.
 */
package com.hihonor.assistant.function2crowd.utils;

import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.utils.LogUtil;

import java.util.UUID;

public class OutdoorReportUtil {
    public static final String TAG = "OutdoorReportUtil";

    /**
     * Key name only; the reports below write the session under Constants.SESSION_ID, which is
     * spelled all lowercase.
     */
    public static final String SESSION_ID = "sessionId";

    /**
     * Removes the four hyphens from a random UUID string, so the 36-character form always shrinks
     * to 32 lowercase hex characters.
     */
    public static String generateSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Sends one switch-status event under SWITCH_STATUS_ID with six string fields; sessionId and
     * traceUid let it be joined with the session's other events, and SwitchType, SwitchState,
     * Source and Action hold matching code sets.
     */
    public static void reportOutdoorState(String sessionId, String traceUid, String source, String action,
            String switchType, String switchState) {
        LogUtil.info(TAG, "reportId:%s, source:%s, action:%s, switchType:%s, switchState:%s",
                Constants.Id.SWITCH_STATUS_ID, source, action, switchType, switchState);
        ReportBuilders.newHiviewBuilder(Constants.Id.SWITCH_STATUS_ID)
                .putString(Constants.SESSION_ID, sessionId)
                .putString(Constants.TRACE_UID, traceUid)
                .putString(Constants.SOURCE, source)
                .putString(Constants.ACTION, action)
                .putString(Constants.SWITCH, switchType)
                .putString(Constants.STATE, switchState)
                .build()
                .report();
    }

    /**
     * Sends a mark/navigation event under MARK_NAV_ID, with source under MARK_SOURCE and type
     * under TYPE; MarkSource and ActionType hold matching codes.
     */
    public static void reportMarkNav(String sessionId, String traceUid, String source, String type) {
        // type is logged under the label action.
        LogUtil.info(TAG, "reportId:%s, source:%s, action:%s", Constants.Id.MARK_NAV_ID, source, type);
        ReportBuilders.newHiviewBuilder(Constants.Id.MARK_NAV_ID)
                .putString(Constants.SESSION_ID, sessionId)
                .putString(Constants.TRACE_UID, traceUid)
                .putString(Constants.MARK_SOURCE, source)
                .putString(Constants.TYPE, type)
                .build()
                .report();
    }

    /**
     * Same id and first four fields as reportMarkNav, plus a result code (ResultType holds "101"
     * and "201") and costTime written with putLong, so it is sent as a number.
     */
    public static void reportLocationResult(String sessionId, String traceUid, String source, String type, String result,
            long costTime) {
        LogUtil.info(TAG, "reportId:%s, source:%s, action:%s, result:%s, costTime:%s", Constants.Id.MARK_NAV_ID, source,
                type, result, costTime);
        ReportBuilders.newHiviewBuilder(Constants.Id.MARK_NAV_ID)
                .putString(Constants.SESSION_ID, sessionId)
                .putString(Constants.TRACE_UID, traceUid)
                .putString(Constants.MARK_SOURCE, source)
                .putString(Constants.TYPE, type)
                .putString(Constants.RESULT, result)
                .putLong(Constants.COST_TIME, costTime)
                .build()
                .report();
    }

    /**
     * reportId is the caller's event id and is not checked against Constants.Id; the business
     * field is always the fixed string "function2crowd".
     */
    public static void reportNotificationState(int reportId, String businessType) {
        LogUtil.info(TAG, "reportId:%s, businessType:%s", reportId, businessType);
        ReportBuilders.newHiviewBuilder(reportId)
                .putString(Constants.BUSINESS, "function2crowd")
                .putString(Constants.BUSINESS_TYPE, businessType)
                .build()
                .report();
    }

    /**
     * Sends an add-widget event with only source and type, without a session or trace id.
     */
    public static void reportAddWidget(String source, String type) {
        LogUtil.info(TAG, "reportId: %s, source: %s, type: %s",Constants.Id.ADD_WIDGET_ID, source, type);
        ReportBuilders.newHiviewBuilder(Constants.Id.ADD_WIDGET_ID)
                .putString(Constants.SOURCE, source)
                .putString(Constants.TYPE, type)
                .build()
                .report();
    }


    /**
     * Event keys written into the report builder; some values share one key, so a field's meaning
     * depends on the event id it is sent with.
     */
    public static class Constants {
        public static final String BUSINESS = "business";

        /**
         * 打点管理标记来源参数
         */
        public static final String MARK_SOURCE = "source";

        public static final String BUSINESS_TYPE = "businessType";

        public static final String TRACE_UID = "traceUID";

        public static final String STATE = "state";

        /**
         * Same key string as MARK_SOURCE, so mark events and switch events both fill a field named
         * source.
         */
        public static final String SOURCE = "source";

        public static final String SWITCH = "switch";

        /**
         * All lowercase, unlike the outer SESSION_ID; every report that carries a session writes
         * this key.
         */
        public static final String SESSION_ID = "sessionid";

        public static final String ACTION = "action";

        public static final String RESULT = "result";

        public static final String COST_TIME = "costtime";

        public static final String TYPE = "type";

        /**
         * 添加小部件
         */
        public static final String ADD_WIDGET = "11";

        /**
         * Event ids passed to newHiviewBuilder; each report method hard-codes one, except
         * reportNotificationState.
         */
        public static class Id {
            /**
             * 开关状态的数据上报
             */
            public static final int SWITCH_STATUS_ID = 991692033;

            /**
             * 标记导航
             */
            public static final int MARK_NAV_ID = 991692034;

            /**
             * 添加小部件的数据上报
             */
            public static final int ADD_WIDGET_ID = 991692035;

            /**
             * 显示通知
             */
            public static final int DISPLAY_NOTIF_ID = 991692028;

            /**
             * 移除通知
             */
            public static final int REMOVE_NOTIF_ID = 991692014;
        }

        /**
         * 业务类型
         */
        public static class BusinessType {
            /**
             * 户外展示
             */
            public static final String OUTSIDE_DISPLAY = "outside";

            /**
             * 户外推荐
             */
            public static final String OUTSIDE_RECOMMEND = "outsidereco";
        }

        public static class Action {
            /**
             * 开关点击事件
             */
            public static final String CLICK_ACTION = "1";

            /**
             * 进入设置事件
             */
            public static final String ENTER_SETTING = "2";
        }

        /**
         * 事件id, 标记
         */
        public static class ActionType {
            /**
             * 标记
             */
            public static final String MARK = "1001";

            /**
             * 清空已标记
             */
            public static final String CLEAR_MARKED = "1002";

            /**
             * 导航
             */
            public static final String NAVIGATION = "1003";
        }

        /**
         * String codes "0" and "1" for the state field, not booleans.
         */
        public static class SwitchState {
            public static final String CLOSE = "0";

            public static final String OPEN = "1";
        }

        /**
         * Codes "1" to "9" for the shared source key; MarkSource continues at "10", so those two
         * sets never collide under that key.
         */
        public static class Source {
            public static final String QUICKSETTING = "1";

            public static final String RECOMMEND_NOTIF = "2";

            public static final String FEATURE_NOTIF = "3";

            public static final String SETTING_PAGE = "4";

            public static final String POWER_SAVE = "5";

            public static final String MAGIC_VOICE = "6";

            public static final String WIDGET = "7";

            public static final String FOLLOW_APP = "8";

            public static final String TIMER_OPEN = "9";
        }

        /**
         * 标记页面参数来源
         */
        public static class MarkSource {
            public static final String NOTIFICATION = "10";

            public static final String MARK_PAGE = "11";

            public static final String WIDGET = "12";
        }

        public static class SwitchType {
            public static final String MODE_SWITCH = "1";

            public static final String FREE_CALL = "2";

            public static final String ONE_TAP = "3";

            public static final String FOOT_PRINT = "4";

            public static final String FOLLOW_APP = "5";

            public static final String TIMER_OPEN = "6";

            public static final String NET_OPTIMIZATION = "7";

            public static final String REDUCE_WIND_NOISE = "8";

            public static final String VOICE_CONTROL_CALLS = "9";

            public static final String TOUCH_CONTROL = "10";

            public static final String AUTO_SCREEN_BRIGHTNESS = "11";
        }

        /**
         * 上报结果参数
         */
        public static class ResultType {
            public static final String SUCCESS = "101";

            public static final String FAIL = "201";
        }

        /**
         * These codes overlap Source: "2" here is SETTING_PAGE while Source uses "2" for
         * RECOMMEND_NOTIF, so the event id decides how a source value reads.
         */
        public static class AddWidgetSource {
            public static final String QUICKSETTING = "1";

            public static final String SETTING_PAGE = "2";
        }

    }
}
