/*
 * Sends float ball analytics through the report builders: a shrink or expand state change, the
 * start and end points of a drag, and counts when the user deletes the ball or ends a drag. Each
 * method puts its fields into one or more builders as strings or ints. It then either builds and
 * reports at once or passes the builder to ReportUtil.supplementBizReport. The drag report lets
 * the event's lifecycle add fields before sending. Three of the four methods read the current
 * floating window state from ReportUtil.getFloatBallState.
 */
package com.hihonor.assistant.floatball.report;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;

import androidx.annotation.StringDef;

import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.FloatBallLifeCycle;
import com.hihonor.assistant.pdk.utils.ReportUtil;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 浮球sdk上报工具类.
 */
public class FloatBallReportUtil {
    /**
     * STATE_SHRINK
     */
    private static final String STATE_SHRINK = "shrink";
    /**
     * STATE_EXPAND
     */
    private static final String STATE_EXPAND = "expand";
    /**
     * TAG
     */
    private static final String TAG = "FloatBallReportUtil";
    /**
     * FLOAT_BOLL_STATUS_EXPANDED
     */
    public static final String FLOAT_BOLL_STATUS_EXPANDED = "expanded";
    /**
     * FLOAT_BOLL_STATUS_CONTRACTION
     */
    public static final String FLOAT_BOLL_STATUS_CONTRACTION = "contraction";

    /**
     * 悬浮窗展示模式类型
     * {@link FloatBallReportUtil#FLOAT_BOLL_STATUS_EXPANDED}
     * {@link FloatBallReportUtil#FLOAT_BOLL_STATUS_CONTRACTION}
     */
    @StringDef({FLOAT_BOLL_STATUS_EXPANDED, FLOAT_BOLL_STATUS_CONTRACTION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FloatBallStatus {
    }

    /**
     * 上报收缩或展开状态.
     *
     * @param businessId businessId
     * @param business   business
     * @param dockedPoint 吸附点
     * @param status     状态
     */
    public static void reportFloatBallStateChanged(String businessId,
        String business, Point dockedPoint, @FloatBallStatus String status) {
        // dockedPoint must be non-null, because its x and y are read below. The string
        // concatenation here only prints null without failing.
        LogUtil.info(TAG, "reportFloatBallStateChanged() called with: "
            + "businessId = [" + businessId + "], business = [" + business
            + "], dockedPoint = [" + dockedPoint + "], status = [" + status + "]");
        // Coordinates are sent as text, so a point (120, 640) becomes pointX "120" and pointY
        // "640". status is one of the FloatBallStatus values, expanded or contraction.
        ReportBuilders.newHiviewBuilder(991690028)
            .putString("businessId", businessId)
            .putString("business", business)
            .putString("pointX", String.valueOf(dockedPoint.x))
            .putString("pointY", String.valueOf(dockedPoint.y))
            .putString("status", status)
            .build()
            .report();
    }

    /**
     * 上报拖动浮球结束位置.
     *
     * @param event 事件参数
     * @param start 起点
     * @param end   终点
     */
    public static void reportDragFloatBall(FloatBallMsgEvent event, PointF start, PointF end) {
        String state = ReportUtil.getFloatBallState();
        // The lifecycle may be null; then the report goes out with only the fields set in this
        // method.
        FloatBallLifeCycle mFloatBallLifeCycle = event.getLifeCycle();
        String businessId = event.getBusinessId();
        String business = event.getBusiness();
        Bundle extra = event.getExtra();
        LogUtil.info(TAG, "reportDragFloatBall() called with: "
            + "businessId = [" + businessId + "], business = [" + business
            + "], start = [" + start + "], end = [" + end + "]");
        // Float coordinates are printed as Java prints floats, so a start of (12.5, 300.0) gives
        // startX "12.5" and startY "300.0". Both start and end must be non-null.
        IReportEventBuilder builder = ReportBuilders.newHiviewBuilder(991690019)
            .putString("businessId", businessId)
            .putString("business", business)
            .putString("currentPageActivity", ActivityUtil.getFocusActivityName())
            .putString("startX", String.valueOf(start.x))
            .putString("startY", String.valueOf(start.y))
            .putString("endX", String.valueOf(end.x))
            .putString("endY", String.valueOf(end.y))
            .putString("operation", CommonLibTools.getOperation())
            .putInt("fold", CommonLibTools.getFold())
            .putString("state", state);
        // The lifecycle hook gets the open builder and the event's extra bundle before build(), so
        // any fields it puts go into the same report. Moving build() above this step would drop
        // them.
        if (mFloatBallLifeCycle != null) {
            mFloatBallLifeCycle.onFloatBallDragFinished(builder, extra);
        }
        builder.build().report();
    }

    /**
     * 悬浮窗用户删除事件.
     *
     * @param business   业务名
     * @param businessId businessId
     */
    public static void reportFloatBallRemovedByUser(String business, String businessId) {
        // Sent as floatingWindowType by every builder in this method.
        String module = ReportUtil.getFloatBallState();
        final int sliverEvent = 881600122;
        int eventId = 991692014;

        // 悬浮窗删除数
        ReportBuilders.newDayLiveReportBuilder(String.valueOf(sliverEvent))
                .putString("channelID", "0004000300000000")
                .putString("floatingWindowType", module)
                .build()
                .report();

        // One builder targets two report types at once, HAWITHUDID and HIVIEW. disappearType is
        // fixed at "1" here; the drag-end report does not set it.
        IReportEventBuilder operateMultipleBuilder =
                ReportBuilders.newMultipleReportBuilder(eventId,
                                new ReportType[] {
                                        ReportType.HAWITHUDID,
                                        ReportType.HIVIEW
                                })
                        .putString("packageName", "floatingWindow")
                        .putString("channelID", "0004000300000000")
                        .putString("userType", RomUtil.getUserType())
                        .putString("userType", RomUtil.getUserType())
                        .putString("disappearType", "1")
                        .putString("floatingWindowType", module);
        // This builder is not built or reported in this method. It goes to
        // ReportUtil.supplementBizReport together with the business, its id and the key
        // reportHAOperateContent.
        ReportUtil.supplementBizReport(business, businessId, operateMultipleBuilder,
                "reportHAOperateContent");

        // A second builder, for HiAnalytics, carries the same fields plus a city code looked up
        // for the business.
        IReportEventBuilder reportEventBuilder =
                ReportBuilders.newHiAnalyticsBuilder("881600010036")
                        .putString("packageName", "floatingWindow")
                        .putString("channelID", "0004000300000000")
                        .putString("cityCode", RomUtil.getCityCode(business))
                        .putString("userType", RomUtil.getUserType())
                        .putString("userType", RomUtil.getUserType())
                        .putString("disappearType", "1")
                        .putString("floatingWindowType", module);
        // Unlike the call above, this one passes two keys: reportHAOperateContent and
        // reportHAOperateContentEx.
        ReportUtil.supplementBizReport(business, businessId, reportEventBuilder,
                "reportHAOperateContent", "reportHAOperateContentEx");
    }

    /**
     * 悬浮窗拖动结束事件.
     *
     * @param business   业务名
     * @param businessId businessId
     */
    public static void reportFloatBallDragEnd(String business, String businessId) {
        // Same shape as the removal report, but with its own ids, no disappearType and only the
        // multi-type builder. The day-live count is reported immediately.
        String module = ReportUtil.getFloatBallState();
        final int sliverEvent = 881600125;
        int eventId = 991692018;

        // 悬浮窗拖动结束数（活跃）
        ReportBuilders.newDayLiveReportBuilder(String.valueOf(sliverEvent))
                .putString("channelID", "0004000300000000")
                .putString("floatingWindowType", module)
                .build()
                .report();

        IReportEventBuilder operateMultipleBuilder =
                ReportBuilders.newMultipleReportBuilder(eventId, new ReportType[] {
                            ReportType.HAWITHUDID, ReportType.HIVIEW
                }).putString("packageName", "floatingWindow")
                        .putString("channelID", "0004000300000000")
                        .putString("userType", RomUtil.getUserType())
                        .putString("floatingWindowType", module);
        // As in the removal report, the HAWITHUDID/HIVIEW builder is passed to
        // ReportUtil.supplementBizReport rather than reported here.
        ReportUtil.supplementBizReport(business, businessId, operateMultipleBuilder,
                "reportHAOperateContent");
    }
}
