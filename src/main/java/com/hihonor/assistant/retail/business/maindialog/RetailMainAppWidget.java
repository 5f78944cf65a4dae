/*
 * Supplies the home-screen card for the retail main business: one RemoteViews built from
 * layout_retail_main, restyled for a dark theme when the theme type is 1. The card has two click
 * targets, the root and its button, which carry the same business parameters. A click handled here
 * opens the main dialog through the MainDialogManager singleton, labelled by where the tap came
 * from. No JSON input is read, no images are supplied, and the card reports type pickup with a
 * fixed title.
 */
package com.hihonor.assistant.retail.business.maindialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.hihonor.assistant.retail.show.MainDialogManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 主界面小组件
 *
 */

@BusinessAnnotation(business = "retailMain", type = "retail")
public class RetailMainAppWidget extends RetailAppWidget {
    public static final String TAG = "RetailMainAppWidget";

    public RetailMainAppWidget() {
        super("", "");
    }

    public RetailMainAppWidget(String businessId, String type) {
        super(businessId, type);
    }

    /**
     * The bundle must be non-null. The source defaults to desktopCard and becomes
     * negativeOneScreen only when the calling_package extra equals the package string below.
     * TextUtils.equals treats a missing extra (null) as a mismatch, so a bundle without
     * calling_package yields desktopCard. The entity argument is not consulted.
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> entity, Bundle bundle) {
        LogUtil.info(TAG, "handleClickEvent");
        String source = "desktopCard";
        String pkgName = "com.hihonor.hiboard";
        String callPkgName = bundle.getString("calling_package");
        if (TextUtils.equals(callPkgName, pkgName)) {
            source = "negativeOneScreen";
        }
        MainDialogManager.getInstance().show(source);
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonObject,
        JsonObject actionObject) {
        // Both JSON arguments are ignored, and the returned list holds exactly one descriptor
        // wrapping this layout.
        LogUtil.info(TAG, "constructRemoteViewsList");
        ArrayList<RemoteViewsDescriptor> descriptors = new ArrayList<>();
        Context context = ContextUtils.getContext();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_retail_main);
        // 主题类型为1时，显示深色卡片ui
        if (IaUtils.getThemeTypeSafe() == 1) {
            // Dark styling swaps the root background, the icon, all three title colors to white,
            // and the button's text color and background. With any other theme type, the layout's
            // own resources apply unchanged.
            views.setInt(R.id.retail_normal_root, "setBackgroundResource", R.drawable.bg_radius_17);
            views.setInt(R.id.retail_icon, "setImageResource", R.drawable.normal_icon_bg);
            Resources resources = ContextUtils.getContext().getResources();
            views.setTextColor(R.id.text_retail_title, resources.getColor(android.R.color.white));
            views.setTextColor(R.id.text_retail_title1, resources.getColor(android.R.color.white));
            views.setTextColor(R.id.text_retail_title2, resources.getColor(android.R.color.white));
            views.setTextColor(R.id.text_retail_click_button, resources.getColor(R.color.retail_button_bg));
            views.setInt(R.id.text_retail_click_button, "setBackgroundResource", R.drawable.retail_button_bg);
        }
        descriptors.add(new RemoteViewsDescriptor(views));
        return descriptors;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonObject, JsonObject actionObject) {
        // Registers two click targets, the whole card root and the text button. Their parameters
        // are identical apart from viewId and the event resource id, so a receiver can tell them
        // apart only by viewId. Both use the same pending type, action string and component from
        // getWidgetComponent.
        LogUtil.info(TAG, "setClickEvent");
        List<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
        clickPendingIntents.add(
                ClickPendingIntent.newBuilder().putParamString("packageName",
                        ContextUtils.getContext().getPackageName())
                        .putParamString("businessId", businessId)
                        .putParamString("business", "retailMain")
                        .putParamInt("viewId", R.id.retail_normal_root)
                        .setEventResId(R.id.retail_normal_root).setPendingType(4)
                        .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                        .setComponent(getWidgetComponent())
                        .build());

        clickPendingIntents.add(
                ClickPendingIntent.newBuilder().putParamString("packageName",
                        ContextUtils.getContext().getPackageName())
                        .putParamString("businessId", businessId)
                        .putParamString("business", "retailMain")
                        .putParamInt("viewId", R.id.text_retail_click_button)
                        .setEventResId(R.id.text_retail_click_button).setPendingType(4)
                        .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                        .setComponent(getWidgetComponent())
                        .build());
        return clickPendingIntents;
    }

    @Override
    @Nullable
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject actionObject) {
        // Returns null rather than an empty list; the @Nullable marks that callers must handle the
        // absence of images.
        return null;
    }

    @Override
    public String cardType() {
        // Same value as RetailMainFactory.PICK_UP.
        return "pickup";
    }

    @Override
    public String getTitle() {
        // Fixed Chinese text, not a string resource, so it does not follow the device locale.
        return "场景演示";
    }
}
