/*
 * Builds the calendar retail card. constructRemoteViewsList inflates the 4x2 layout, recolours it
 * for theme type 1 and then for transparent mode, and hands it to setCardData2x4. It returns that
 * one RemoteViews under both the normal and large display names. setClickEvent makes the card root
 * the single click target, and handleClickEvent answers any click by opening the calendar. Image
 * entities come from mImageEntityMap keyed by businessId, an inherited field set through the
 * constructor; title and icon are fixed values.
 */
package com.hihonor.assistant.retail.business.calendar.widget;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 零售 日历 widget
 */
@BusinessAnnotation(business = "calendar", type = "retail")
public class RetailCalendarWidget extends RetailAppWidget {
    public static final String TAG = "RetailCalendarWidget";
    public static String DISPLAY_NORMAL = "normal";
    public static String DISPLAY_LARGE = "large";

    /**
     * Image lists waiting per business id. genaraImageEntities removes the entry it returns, so
     * each list is handed out once, and a repeat call for the same id gets null from
     * HashMap.remove.
     */
    public final Map<String, List<ImageEntity>> mImageEntityMap = new HashMap<>();

    /**
     * 构造方法
     *
     * @param businessId businessId
     * @param type       type
     */
    public RetailCalendarWidget(String businessId, String type) {
        super(businessId, type);
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonData,
        JsonObject brainData) {
        LogUtil.info(TAG, "constructRemoteViewsList");
        ArrayList<RemoteViewsDescriptor> remoteViewsDescriptors = new ArrayList<>();
        RemoteViews remoteViews4x2 = createRemoteViews4x2(jsonData);
        // The normal and large descriptors wrap the very same RemoteViews object, so both display
        // sizes get identical layout, colours and data.
        remoteViewsDescriptors.add(new RemoteViewsDescriptor(remoteViews4x2, DISPLAY_NORMAL));
        remoteViewsDescriptors.add(new RemoteViewsDescriptor(remoteViews4x2, DISPLAY_LARGE));
        LogUtil.info(TAG, "constructRemoteViewsList list size " + remoteViewsDescriptors.size());
        return remoteViewsDescriptors;
    }

    private RemoteViews createRemoteViews4x2(JsonObject jsonData) {
        RemoteViews remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
            R.layout.retail_calendar_widget_4x2);
        Resources resources = ContextUtils.getContext().getResources();

        // 主题类型 1 时使用浅色配色
        if (IaUtils.getThemeTypeSafe() == 1) {
            remoteViews.setInt(R.id.layout_widget_root_4x2, "setBackgroundColor",
                resources.getColor(R.color.retail_widget_bg_color_light));
            remoteViews.setTextColor(R.id.title, resources.getColor(R.color.retail_white_title_light));

            int whiteTextColor = resources.getColor(R.color.retail_white_textcolor_light);
            remoteViews.setTextColor(R.id.tv_time, whiteTextColor);
            remoteViews.setTextColor(R.id.tv_address, whiteTextColor);

            int whiteTime = resources.getColor(R.color.retail_white_time_light);
            remoteViews.setTextColor(R.id.tv_schedule_no_search_time, whiteTime);
            remoteViews.setTextColor(R.id.tv_schedule_search_time, whiteTime);

            int whiteArea = resources.getColor(R.color.retail_white_area_light);
            remoteViews.setTextColor(R.id.tv_schedule_no_search_area, whiteArea);
            remoteViews.setTextColor(R.id.tv_schedule_search_area, whiteArea);

            // These are light-theme shapes for the two no-search blocks; the transparent-mode
            // branch below sets these same two views again.
            remoteViews.setInt(R.id.layout_schedule_no_search_time, "setBackgroundResource",
                R.drawable.retail_schedule_shadow_shape_no_search_light);
            remoteViews.setInt(R.id.layout_schedule_no_search_area, "setBackgroundResource",
                R.drawable.retail_schedule_shadow_shape_no_area_light);
        }
        // This runs after the theme branch and regardless of it, so its values win where both
        // touch a view. For example, with theme type 1 in transparent mode,
        // tv_schedule_search_time ends gray rather than whiteTime, while title, tv_time and
        // tv_address keep their light colours.
        if (RomUtil.isInTransparentMode()) {
            remoteViews.setInt(R.id.layout_schedule_no_search_time, "setBackgroundResource",
                R.drawable.retail_schedule_shadow_shape_no_search_light_transparent);
            remoteViews.setInt(R.id.layout_schedule_no_search_area, "setBackgroundResource",
                R.drawable.retail_schedule_shadow_shape_no_area_light_transparent);
            int grayTextColor = resources.getColor(R.color.retail_text_color_light);
            remoteViews.setTextColor(R.id.tv_schedule_no_search_time, grayTextColor);
            remoteViews.setTextColor(R.id.tv_schedule_no_search_area, grayTextColor);
            remoteViews.setTextColor(R.id.tv_schedule_search_time, grayTextColor);
            remoteViews.setTextColor(R.id.tv_schedule_search_area, grayTextColor);
        }

        // Data binding is the last step, after every colour and background call; its return value
        // is what constructRemoteViewsList wraps in descriptors.
        return setCardData2x4(remoteViews, jsonData);
    }

    public final RemoteViews setCardData2x4(RemoteViews remoteViews, JsonObject jsonData) {
        return remoteViews;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonData, JsonObject brainData) {
        List<ClickPendingIntent> pendingIntentList = new ArrayList<>();
        // Only the card root becomes clickable. The package name for its intent is read from
        // brainData, which addClickPendingIntent receives as its jsonData argument.
        addClickPendingIntent(brainData, pendingIntentList, R.id.layout_widget_root_4x2);
        return pendingIntentList;
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntity, Bundle extras) {
        // Neither argument is read, so every click on the card opens the calendar.
        CommonBusinessJump.jumpCalendar();
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject jsonData, JsonObject brainData) {
        return mImageEntityMap.remove(businessId);
    }

    @Override
    public String getTitle() {
        return "超级日程";
    }

    @Override
    public Number getIcon() {
        return R.drawable.retail_app_icon_calendar;
    }

    public final void addClickPendingIntent(JsonObject jsonData, List<ClickPendingIntent> pendingIntentList,
        int resId) {
        // The intent uses pending type 4 with the ITEM_CLICK action, aimed at this widget's
        // component. resId is both the viewId parameter and the event res id, and business is
        // fixed to calendar.
        pendingIntentList.add(ClickPendingIntent.newBuilder()
            .putParamString("packageName", CardContentUtils.getAppPackageName(jsonData))
            .putParamString("businessId", businessId)
            .putParamString("business", "calendar")
            .putParamInt("viewId", resId)
            .setEventResId(resId)
            .setPendingType(4)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
            .setComponent(getWidgetComponent())
            .build());
    }
}
