/*
 * Supplies the navigation card to the assistant widget framework. constructRemoteViewsList works
 * only when dynamic interaction is supported: it parses the card JSON into NavigationCardData and
 * renders a 4x2 and a 2x2 view through NavigationRemoteViewsFactory. Click wiring sends one
 * item-click action for three views, each tagged with its view id and businessId. getExtras turns
 * stored brain data into report and card-size metadata, including a JSON sceneCardInfo that
 * carries the dynamic instance id. The single-view, image and click-handling hooks return null,
 * return empty or only log.
 */
package com.hihonor.assistant.navigation.business.appwidget;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.navigation.R;
import com.hihonor.assistant.navigation.business.factory.NavigationRemoteViewsFactory;
import com.hihonor.assistant.navigation.model.NavigationCardData;
import com.hihonor.assistant.navigation.utils.LogUtil;
import com.hihonor.assistant.navigation.utils.NavigationDataHelper;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public class NavigationAppWidget extends AssistantAppWidget {
    public static final String TAG = "NavigationAppWidget";

    public NavigationAppWidget(String businessId, String brainRoute) {
        super(businessId, brainRoute);
    }

    @Nullable
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonCard, JsonObject jsonPreference) {
        LogUtil.info(TAG, "constructRemoteViewsList ");

        // When dynamic interaction is unsupported, null is returned instead of an empty list, so
        // no card views are offered at all.
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            LogUtil.warn(TAG, "support dynamic ");
            return null;
        }

        // jsonToBean yields an empty Optional when the JSON can't be bound, and that also ends in
        // a null result.
        Optional<NavigationCardData> netDiskBeanOptional = JsonUtil.jsonToBean(jsonCard, NavigationCardData.class);
        if (!netDiskBeanOptional.isPresent()) {
            LogUtil.warn(TAG, "netDiskBeanOptional is null");
            return null;
        }
        ArrayList<RemoteViewsDescriptor> remoteViewList = new ArrayList<>();
        NavigationCardData navigationCardData = netDiskBeanOptional.get();

        // Both sizes are rendered from the same parsed data, so they always show the same trip.
        RemoteViews remoteView4x2 = NavigationRemoteViewsFactory.generateView4x2(navigationCardData);
        RemoteViews remoteView2x2 = NavigationRemoteViewsFactory.generateView2x2(navigationCardData);

        // Once this point is reached the list always holds exactly two entries: the 4x2 view
        // labelled "normal" first, then the 2x2 view labelled "normal_2x2".
        remoteViewList.add(new RemoteViewsDescriptor(remoteView4x2, "normal"));
        remoteViewList.add(new RemoteViewsDescriptor(remoteView2x2, "normal_2x2"));

        LogUtil.info(TAG, "remoteViewList size : " + remoteViewList.size());
        return remoteViewList;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonCard, JsonObject jsonPreference) {
        LogUtil.info(TAG, "setClickEvent in ");
        ArrayList<ClickPendingIntent> clickIntents = new ArrayList<>();
        generateIntents(jsonCard, clickIntents);
        return clickIntents;
    }

    /**
     * The three entries share one action and component and differ only in the "viewId" int, which
     * is how a receiver can tell which of content_method, method or frame was tapped.
     */
    public final void generateIntents(JsonObject cardData, List<ClickPendingIntent> clickPendingIntents) {
        clickPendingIntents.add(getPendingIntent(R.id.content_method));
        clickPendingIntents.add(getPendingIntent(R.id.method));
        clickPendingIntents.add(getPendingIntent(R.id.frame));
    }

    /**
     * The businessId field goes into every intent, so clicks from different business instances
     * stay distinguishable.
     */
    private ClickPendingIntent getPendingIntent(int viewId) {
        return ClickPendingIntent.newBuilder()
                .setEventResId(viewId)
                .setComponent(getWidgetComponent())
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .putParamInt("viewId", viewId)
                .putParamString("businessId", businessId)
                .build();
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject jsonCard, JsonObject jsonPreference) {
        return new ArrayList<>();
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> optDataEntity, Bundle optionBundle) {
        LogUtil.info(TAG, "handleClickEvent in!");
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(R.string.navigation_title);
    }

    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntityOpt) {
        HashMap<String, String> extras = new HashMap<>();
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            return extras;
        }

        // Returns an empty map rather than null when dynamic interaction is unsupported or no
        // navigation data can be read for this entity.
        NavigationCardData navigationCardData = NavigationDataHelper.getNavigationData(brainDataEntityOpt);
        if (navigationCardData == null) {
            LogUtil.warn(TAG, "getExtras, navigationCardData is null");
            return extras;
        }

        // The scene info is stored as a JSON string, for example
        // {"size":"S","cardInfo":{"instanceId":"abc"}}. A null or empty instance id is written as
        // "".
        JsonObject sceneCardInfo = new JsonObject();
        sceneCardInfo.addProperty("size", "S");
        final JsonObject cardInfoJson = new JsonObject();
        String dynamicinstanceId = navigationCardData.getDynamicInstanceId();
        cardInfoJson.addProperty("instanceId",
                TextUtils.isEmpty(dynamicinstanceId) ? "" : dynamicinstanceId);
        sceneCardInfo.add("cardInfo", cardInfoJson);
        extras.put("sceneCardInfo", sceneCardInfo.toString());
        extras.put("cardType", "3");
        extras.put("isMultiCard", "1");
        extras.put("booth", String.valueOf(3));
        // The same session id fills both the session and the trace report keys.
        extras.put("report_sessionID", brainDataEntityOpt.getSessionId());
        extras.put("report_traceUID", brainDataEntityOpt.getSessionId());
        extras.put("report_appPackageName", navigationCardData.getPackageName());
        extras.put("report_provider", navigationCardData.getPackageName());
        extras.put("report_serviceUID", navigationCardData.getItemTypeId());
        extras.put("report_cardType", "remind");
        // The debug log is written before the two card-size keys are added, so it doesn't show
        // them.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getExtras: " + extras.toString());
        }
        extras.put("cardSizeSupport", String.valueOf(3));
        extras.put("optimizeCardSize", String.valueOf(2));
        return extras;
    }

    /**
     * Always null; this widget's views come from constructRemoteViewsList.
     */
    @Nullable
    @Override
    public RemoteViews constructRemoteViews(JsonObject jsonCard, JsonObject jsonPreference) {
        return null;
    }

}
