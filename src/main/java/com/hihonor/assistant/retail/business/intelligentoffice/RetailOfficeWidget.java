/*
 * Desktop card for the office retail scenario, registered through BusinessAnnotation under
 * business "intelligentOffice" and type "retail". It builds one fixed RemoteViews layout, adjusts
 * its colours for the dark theme and for transparent mode, and offers it under both the "normal"
 * and "large" size keys. The payload and extras are never read when the views are built. One click
 * intent is attached to the root view, and handleClickEvent answers every click by jumping to the
 * calendar. No image entities are supplied.
 */
package com.hihonor.assistant.retail.business.intelligentoffice;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 零售--桌面卡片
 *
 */
@BusinessAnnotation(business = "intelligentOffice", type = "retail")
public class RetailOfficeWidget extends RetailAppWidget {

    public static final String TAG = "RetailOfficeWidget";

    /**
     * Delegates with empty business id and type; RetailOfficeFactory instead uses the two-argument
     * form with the entity's own values.
     */
    public RetailOfficeWidget() {
        this("", "");
    }

    public RetailOfficeWidget(String businessId, String type) {
        super(businessId, type);
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> optional, Bundle clickParams) {
        // Both arguments are ignored, so every click, whatever its view or entity, leads to the
        // calendar page.
        CommonBusinessJump.jumpCalendar();
    }

    @Override
    public Number getIcon() {
        return 2131232528;
    }

    @Override
    public String cardType() {
        return "pickup";
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(final JsonObject payload, final JsonObject extras) {
        LogUtil.info(TAG, "constructRemoteViewsList");
        final ArrayList<RemoteViewsDescriptor> list = new ArrayList<>();
        // One RemoteViews instance backs both descriptors, so both size keys show identical
        // content, and the logged list size is always 2.
        RemoteViews remoteView = createRemoteViews4x2();
        list.add(new RemoteViewsDescriptor(remoteView, "normal"));
        list.add(new RemoteViewsDescriptor(remoteView, "large"));
        LogUtil.info(TAG, "constructRemoteViewsList list size " + list.size());
        return list;
    }

    public final RemoteViews createRemoteViews4x2() {
        final RemoteViews remoteView = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493486);
        Resources res = ContextUtils.getContext().getResources();
        // When neither branch applies, the layout's own colours stand. Theme type 1 recolours the
        // root background, several text views and the backgrounds of two views.
        if (IaUtils.getThemeTypeSafe() == 1) { // 深色模式
            remoteView.setInt(2131298424, "setBackgroundColor", res.getColor(2131102152));
            remoteView.setTextColor(2131299114, res.getColor(2131102153));
            int textColor = res.getColor(2131102154);
            remoteView.setTextColor(2131299159, textColor);
            remoteView.setTextColor(2131299160, textColor);
            int textColorBg = res.getColor(2131102157);
            remoteView.setTextColor(2131299092, textColorBg);
            remoteView.setTextColor(2131299090, textColorBg);
            int dividerColor = res.getColor(2131102158);
            remoteView.setTextColor(2131299093, dividerColor);
            remoteView.setTextColor(2131299091, dividerColor);
            remoteView.setInt(2131298474, "setBackgroundResource", 2131234605);
            remoteView.setInt(2131298475, "setBackgroundResource", 2131234604);
        }
        // 透传模式
        if (RomUtil.isInTransparentMode()) {
            remoteView.setInt(2131298474, "setBackgroundResource", 2131234558);
            remoteView.setInt(2131298475, "setBackgroundResource", 2131234557);
            int textColorBg = res.getColor(2131101935);
            remoteView.setTextColor(2131299092, textColorBg);
            remoteView.setTextColor(2131299090, textColorBg);
            remoteView.setTextColor(2131299093, textColorBg);
            remoteView.setTextColor(2131299091, textColorBg);
        }
        return remoteView;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(final JsonObject payload, final JsonObject extras) {
        LogUtil.info(TAG, "setClickEvent");
        final List<ClickPendingIntent> list = new ArrayList<>();
        // The click is bound to the same root view id whose background the dark branch sets, and
        // the package name comes from the app context. The intent is the item-click action aimed
        // at the widget component, carrying businessId so a receiver can tell cards apart.
        ClickPendingIntent openIntent = ClickPendingIntent.newBuilder()
                .putParamString("packageName", ContextUtils.getContext().getPackageName()).putParamString("businessId", businessId)
                .putParamString("business", "intelligentOffice").putParamInt("viewId", 2131298424)
                .setEventResId(2131298424).setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK").setComponent(getWidgetComponent())
                .build();
        list.add(openIntent);
        return list;
    }

    @Override
    public String getTitle() {
        return "\u573a\u666f\u6f14\u793a";
    }

    @Nullable
    @Override
    public List<ImageEntity> genaraImageEntities(final JsonObject payload, final JsonObject extras) {
        // Annotated @Nullable: this card supplies no image list at all rather than an empty one.
        return null;
    }
}
