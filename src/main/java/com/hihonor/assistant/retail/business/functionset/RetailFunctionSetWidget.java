/*
 * Builds the retail function-set demo card as a RemoteViews layout and registers click targets on
 * it. When a click arrives, it starts a vibration and the YOYO card manager. The businessId given
 * to the constructor goes into every click intent, so the clicks a card sends carry that card's
 * business id. The class is tagged with business "functionSet" and type "retail"; the no-argument
 * constructor passes an empty id and type.
 */
package com.hihonor.assistant.retail.business.functionset;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.retail.functionset.YOYOCardManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.TipHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

@BusinessAnnotation(business = "functionSet", type = "retail")
public class RetailFunctionSetWidget extends RetailAppWidget {
    public static final String TAG = "RetailFunctionSetWidget";
    /**
     * Duration passed to TipHelper.startAcquire on each click; its unit is whatever that helper
     * takes.
     */
    public static final long VIBRATION_TIME = 25000L;

    public RetailFunctionSetWidget() {
        super("", "");
    }

    public RetailFunctionSetWidget(String businessId, String type) {
        super(businessId, type);
    }

    @Override
    public String getTitle() {
        return "场景演示";
    }

    @Override
    public String cardType() {
        return "pickup";
    }

    @Nullable
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject params, JsonObject data) {
        return null;
    }

    @Override
    public Number getIcon() {
        return super.getIcon();
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject params, JsonObject data) {
        LogUtil.info(TAG, "constructRemoteViewsList");
        ArrayList<RemoteViewsDescriptor> list = new ArrayList<>();
        RemoteViews remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                R.layout.widget_retail_function_set);
        int currentThemeModel = IaUtils.getThemeTypeSafe();
        if (currentThemeModel == 1) { // 沉浸式
            remoteViews.setInt(R.id.ll_widget, "setBackgroundResource", R.drawable.bg_widget_immersion_brt);
            remoteViews.setInt(R.id.ll_widget_icon_bg, "setImageResource", R.drawable.widget_item_immersion_brt);

            Resources resource = ContextUtils.getContext().getResources();
            // Uses the theme-less Resources.getColor overload; white is applied to the title and
            // both description texts, while the start button gets its own immersion color.
            int primaryTextColor = resource.getColor(android.R.color.white);
            remoteViews.setTextColor(R.id.tv_title_desc, primaryTextColor);
            remoteViews.setTextColor(R.id.tv_hdr_desc, primaryTextColor);
            remoteViews.setTextColor(R.id.tv_sdr_desc, primaryTextColor);
            remoteViews.setTextColor(R.id.tv_start, resource.getColor(R.color.immersion_btn_text_color_brt));
            remoteViews.setInt(R.id.tv_start, "setBackgroundResource", R.drawable.immersion_btn_brt);
        }
        list.add(new RemoteViewsDescriptor(remoteViews));
        return list;
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> cardEntity, Bundle extras) {
        LogUtil.info(TAG, "handleClickEvent");
        // 开始振动
        TipHelper.startAcquire(VIBRATION_TIME);
        YOYOCardManager.getInstance().start();
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject params, JsonObject data) {
        LogUtil.info(TAG, "setClickEvent");
        ArrayList<ClickPendingIntent> clickEvents = new ArrayList<>();
        clickEvents.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", ContextUtils.getContext().getPackageName())
                .putParamString("businessId", businessId)
                .putParamString("business", "functionSet")
                .putParamInt("viewId", R.id.ll_widget)
                .setEventResId(R.id.ll_widget)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build());
        clickEvents.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", ContextUtils.getContext().getPackageName())
                .putParamString("businessId", businessId)
                .putParamString("business", "functionSet")
                .putParamInt("viewId", R.id.tv_start)
                .setEventResId(R.id.tv_start)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build());
        return clickEvents;
    }
}
