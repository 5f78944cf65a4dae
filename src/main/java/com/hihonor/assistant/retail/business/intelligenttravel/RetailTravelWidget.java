/*
 * Desktop card for the travel retail scenario, registered through BusinessAnnotation under
 * "intelligentTravel" and "retail". constructRemoteViewsList parses the payload into TaxiCardData.
 * On success it fills two layouts from that data, a 4x2 under "normal" and a 2x2 under
 * "normal_2x2". When parsing fails it returns null and offers no views. setClickEvent puts the
 * same item-click intent on four view ids through getPendingIntent, and handleClickEvent answers
 * any click by jumping to the travel page.
 */
package com.hihonor.assistant.retail.business.intelligenttravel;

import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.taxi.model.TaxiCardData;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * RetailTravelWidget
 *
 */
@BusinessAnnotation(business = "intelligentTravel", type = "retail")
public class RetailTravelWidget extends RetailAppWidget {

    public static final String TAG = "RetailTravelWidget";

    /**
     * Passes empty id and type; the factory uses the two-argument constructor with the entity's
     * values.
     */
    public RetailTravelWidget() {
        this("", "");
    }

    public RetailTravelWidget(String businessId, String type) {
        super(businessId, type);
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> optional, Bundle clickParams) {
        // The entity and click parameters are not read; every click opens the travel page.
        LogUtil.info(TAG, "handleClickEvent");
        CommonBusinessJump.jumpTravel();
    }

    @Override
    public Number getIcon() {
        return 2131235040;
    }

    @Override
    public String cardType() {
        return "pickup";
    }

    @Override
    @Nullable
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(final JsonObject payload,
        final JsonObject extras) {
        LogUtil.info(TAG, "constructRemoteViewsList ");
        Optional<TaxiCardData> netDiskBeanOptional = JsonUtil.jsonToBean(payload, TaxiCardData.class);
        // An empty Optional from jsonToBean ends here with null. The method is @Nullable, so no
        // partial list is ever returned.
        if (!netDiskBeanOptional.isPresent()) {
            LogUtil.warn(TAG, "netDiskBeanOptional is null");
            return null;
        }
        TaxiCardData taxiCardData = netDiskBeanOptional.get();
        LogUtil.info(TAG, "remoteViewList taxiCardData : " + taxiCardData);
        ArrayList<RemoteViewsDescriptor> remoteViewsList = new ArrayList<>();
        // Both layouts come from the same parsed object. When parsing succeeds the list always
        // holds two entries, with "normal" first.
        remoteViewsList.add(new RemoteViewsDescriptor(generateView4x2(taxiCardData), "normal"));
        remoteViewsList.add(new RemoteViewsDescriptor(generateView2x2(taxiCardData),"normal_2x2"));
        LogUtil.info(TAG, "remoteViewList size : " + remoteViewsList.size());
        return remoteViewsList;
    }

    public final RemoteViews generateView4x2(final TaxiCardData taxiCardData) {
        RemoteViews remoteViews =
                new RemoteViews(ContextUtils.getContext().getPackageName(), 2131493951);
        remoteViews.setTextViewText(2131299226, ContextUtils.getContext().getString(2131822900));
        // Only the 4x2 layout renders the title as legacy HTML. The 2x2 layout sets the raw title
        // string, so any markup in it shows as literal text there.
        remoteViews.setTextViewText(2131299223, Html.fromHtml(taxiCardData.getTitle(), Html.FROM_HTML_MODE_LEGACY));
        // The same two view ids get content and description in swapped order in the two layouts.
        // Here content goes to the first id and description to the second; generateView2x2 does
        // the reverse.
        remoteViews.setTextViewText(2131299221, taxiCardData.getContent());
        remoteViews.setTextViewText(2131299225, taxiCardData.getDes());
        remoteViews.setImageViewResource(2131297647, 2131235096);
        remoteViews.setImageViewResource(2131297627, 2131234989);
        remoteViews.setTextViewText(2131296567, ContextUtils.getContext().getString(2131822891));
        return remoteViews;
    }

    public final RemoteViews generateView2x2(final TaxiCardData taxiCardData) {
        RemoteViews remoteViews =
                new RemoteViews(ContextUtils.getContext().getPackageName(), 2131493950);
        remoteViews.setTextViewText(2131299226, ContextUtils.getContext().getString(2131822896));
        remoteViews.setTextViewText(2131299224, taxiCardData.getTitle());
        remoteViews.setTextViewText(2131299225, taxiCardData.getContent());
        remoteViews.setTextViewText(2131299221, taxiCardData.getDes());
        remoteViews.setImageViewResource(2131297647, 2131235090);
        remoteViews.setImageViewResource(2131297627, 2131234990);
        // generateView2x2 sets a third image, and that view id is also a click target in
        // setClickEvent. generateView4x2 sets no image on it.
        remoteViews.setImageViewResource(2131297648, 2131235049);
        return remoteViews;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(final JsonObject payload, final JsonObject extras) {
        LogUtil.info(TAG, "setClickEvent in ");
        List<ClickPendingIntent> pendingIntents = new ArrayList<>();
        // The four intents differ only in event id and viewId, so a receiver tells the tapped view
        // apart by viewId. Of these ids, 2131296567 gets text in the 4x2 layout and 2131297648
        // gets an image in the 2x2 layout.
        pendingIntents.add(getPendingIntent(2131298807, extras));
        pendingIntents.add(getPendingIntent(2131296567, extras));
        pendingIntents.add(getPendingIntent(2131298806, extras));
        pendingIntents.add(getPendingIntent(2131297648, extras));
        return pendingIntents;
    }

    public final ClickPendingIntent getPendingIntent(int id, JsonObject extras) {
        // The package name parameter is read from the card extras through CardContentUtils, not
        // from the context. Business id and business name are added to every intent.
        return ClickPendingIntent.newBuilder().setEventResId(id).setComponent(getWidgetComponent()).setPendingType(4)
                .putParamString("packageName", CardContentUtils.getAppPackageName(extras)).setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .putParamInt("viewId", id).putParamString("businessId", businessId).putParamString("business", "intelligentTravel")
                .build();
    }

    @Override
    public String getTitle() {
        return "\u573a\u666f\u6f14\u793a";
    }

    @Nullable
    @Override
    public List<ImageEntity> genaraImageEntities(final JsonObject payload, final JsonObject extras) {
        // @Nullable: no image list is supplied for this card.
        return null;
    }
}
