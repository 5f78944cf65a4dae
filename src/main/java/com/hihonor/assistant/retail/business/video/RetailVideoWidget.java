/*
 * Defines the retail video card for business "video". The widget framework calls these hooks to
 * build its RemoteViews, the PNG bytes for its icon view and its two click intents. Clicks come
 * back to handleClickEvent, which opens a video page through CommonBusinessJump. The card reports
 * card type "pickup" and a fixed title and icon. No hook reads initData or updateData, so each
 * build yields the same card apart from the theme-dependent colours.
 */
package com.hihonor.assistant.retail.business.video;

import android.graphics.Bitmap;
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
import com.hihonor.assistant.retail.util.RetailBitmapUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

@BusinessAnnotation(business = "video", type = "retail")
public class RetailVideoWidget extends RetailAppWidget {
    public static final String TAG = "RetailVideoWidget";

    public RetailVideoWidget(String businessId, String type) {
        super(businessId, type);
    }

    /**
     * Builds the widget with an empty business id and type, unlike the per-entity constructor the
     * factory uses.
     */
    public RetailVideoWidget() {
        super("", "");
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject initData,
                                                                     JsonObject updateData) {
        LogUtil.info(TAG, "constructRemoteViewsList");
        ArrayList<RemoteViewsDescriptor> list = new ArrayList<>();
        RemoteViews remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_business_retail_video);

        // In transparent mode the layout keeps its own colours and background; otherwise the theme
        // type picks them.
        if (!RomUtil.isInTransparentMode()) {
            // Theme type 1 gets the black_45 colour on both text views and the card_bg_dark
            // background. Any other value gets card_bg_light and leaves the text colours from the
            // layout.
            if (IaUtils.getThemeTypeSafe() == 1) {
                int blackColor = ContextUtils.getContext().getResources().getColor(R.color.black_45);
                remoteViews.setTextColor(R.id.tv_video_title, blackColor);
                remoteViews.setTextColor(R.id.tv_video_content, blackColor);
                // RemoteViews calls the named setter setBackgroundResource on the view when the
                // host applies the views.
                remoteViews.setInt(R.id.layout_retail_video, "setBackgroundResource", R.drawable.card_bg_dark);
            } else {
                remoteViews.setInt(R.id.layout_retail_video, "setBackgroundResource", R.drawable.card_bg_light);
            }
        }

        list.add(new RemoteViewsDescriptor(remoteViews));
        return list;
    }

    @Override
    public Number getIcon() {
        return R.drawable.icon_alter_video;
    }

    @Override
    public String getTitle() {
        return "视频";
    }

    @Override
    public String cardType() {
        return "pickup";
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject initData, JsonObject updateData) {
        LogUtil.info(TAG, "genaraImageEntities");
        List<ImageEntity> list = new ArrayList<>();
        // 视频
        byte[] bytes = RetailBitmapUtil.getInstance().getImageBytes(Bitmap.CompressFormat.PNG, R.drawable.icon_retail_video, 6);
        list.add(new ImageEntity(R.id.iv_retail_video, bytes));
        return list;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject initData, JsonObject updateData) {
        LogUtil.info(TAG, "setClickEvent");
        List<ClickPendingIntent> pendingEntityList = new ArrayList<>();
        // The two click targets share one broadcast action, pending type 4 and the widget
        // component. They differ only in viewId and event resource: the whole card layout and the
        // delete_item view. viewId travels in the params so the receiver can see which one was
        // tapped.
        pendingEntityList.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", ContextUtils.getContext().getPackageName())
                .putParamString("businessId", businessId)
                .putParamString("business", "video")
                .putParamInt("viewId", R.id.layout_retail_video)
                .setEventResId(R.id.layout_retail_video)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());

        pendingEntityList.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", ContextUtils.getContext().getPackageName())
                .putParamString("businessId", businessId)
                .putParamString("business", "video")
                .putParamInt("viewId", R.id.delete_item)
                .setEventResId(R.id.delete_item)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());
        return pendingEntityList;
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> dataEntity, Bundle extras) {
        LogUtil.info(TAG, "handleClickEvent");
        // The jump does not depend on the entity or the extras.
        CommonBusinessJump.jumpYoukuVideo();
    }

}
