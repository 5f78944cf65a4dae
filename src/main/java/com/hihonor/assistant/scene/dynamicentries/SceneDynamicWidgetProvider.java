/*
 * Renders home-screen widgets from cached brain data and routes widget clicks. On update, each
 * widget id's entry in the host bundle supplies a businessId, which selects a cached
 * BrainDataEntity. DynamicUtils then parses that entity into SceneDynamicInfo. updateAppWidget
 * derives an add-card link from the main and extra card names, picks one of two view factories by
 * material format, and pushes the resulting RemoteViews to the widget. Broadcasts with the view or
 * item-click action hand their extras to DynamicJumpUtils.
 */
package com.hihonor.assistant.scene.dynamicentries;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.google.gson.JsonObject;
import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.scene.model.BaseInfo;
import com.hihonor.assistant.scene.model.SceneDynamicInfo;
import com.hihonor.assistant.scene.model.StaticCardInfo;
import com.hihonor.assistant.scene.utils.DynamicJumpUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 场景动态卡片提供者
 * <p>处理桌面动态卡片的更新、删除及生命周期等逻辑。
 */
public class SceneDynamicWidgetProvider extends HnAppWidgetProvider {

    private static final String TAG = "SceneDynamicWidgetProvider";

    /**
     * 桌面更新时调用
     *
     * @param context 上下文
     * @param appWidgetManager 小部件管理器
     * @param appWidgetIds 小部件id数组
     * @param bundle 包含小部件信息的bundle
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle bundle) {
        LogUtil.info(TAG, "start onUpdate");
        // Without the ids or the host bundle there is nothing to look up, so the whole update is
        // skipped and no widget is redrawn.
        if (appWidgetIds == null || bundle == null) {
            LogUtil.info(TAG, "widget info is null, return");
            return;
        }
        for (int appWidgetId : appWidgetIds) {
            // The host bundle is keyed by the widget id as a string. A widget with no entry, or
            // with no customBundle inside its entry, is left untouched. A missing businessId
            // becomes the empty string before the cache lookup.
            Bundle appWidgetBundle = bundle.getBundle(String.valueOf(appWidgetId));
            String instanceId = "";
            if (appWidgetBundle != null) {
                instanceId = appWidgetBundle.getString("instanceId");
                Bundle customBundle = appWidgetBundle.getBundle("customBundle");
                if (customBundle != null) {
                    String businessId = customBundle.getString("businessId", "");
                    updateAppWidget(context, appWidgetManager, appWidgetId,instanceId, businessId);
                }
            }
        }
    }

    /**
     * 首次添加小部件时调用
     *
     * @param context 上下文
     */
    @Override
    public void onEnabled(Context context) {
        LogUtil.info(TAG, "onEnabled");
    }

    /**
     * 最后一个桌面卡片删除后进行回调，可以在此处执行一些资源清理任务
     * 例如：移除桌面创建的数据库节点
     *
     * @param context 上下文
     */
    @Override
    public void onDisabled(Context context) {
        LogUtil.info(TAG, "onDisabled");
    }

    /**
     * Builds and applies the views for one widget. It returns early, leaving the widget as it was,
     * when the cache has no entity for businessId or when parsing yields nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                        int appWidgetId, String instanceId,String businessId) {
        SceneDynamicInfo dynamicInfo;
        BrainDataEntity brainDataEntity;
        String pinTopBusinessId = "";
        String pinTopBusiness = "";
        LogUtil.info(TAG, "updateAppWidget, businessId:%s", businessId);
        brainDataEntity = BrainDataCacheManager.getInstance().get(businessId).orElse(null);
        if(brainDataEntity == null){
            LogUtil.error(TAG,"brainDataEntity is null for businessId:%s",businessId);
            return;
        }
        // The pin-top fields are optional. If the entity carries no data they stay empty strings
        // and are still forwarded to the left-text factory.
        JsonObject pinTopData = brainDataEntity.getData();
        if(pinTopData != null){
            pinTopBusiness = JsonUtil.getString(pinTopData,"pinTopBusiness");
            pinTopBusinessId = JsonUtil.getString(pinTopData,"pinTopBusinessId");
            LogUtil.info(TAG,"pinTopBusiness:%s pinTopBusinessId:%s",
                pinTopBusiness,pinTopBusinessId);
        }else{
            LogUtil.info(TAG,"data is null");
        }
        // A parse failure ends the update with no change to the widget.
        dynamicInfo = DynamicUtils.parse(brainDataEntity).orElse(null);
        if (dynamicInfo == null) {
            return;
        }
        LogUtil.info(TAG, "dynamicInfo:%s", brainDataEntity.toString());
        // The entity type is passed on as the card version, and only the left-text-right-picture
        // factory receives it.
        String cardVersion = brainDataEntity.getType();
        RemoteViews views;
        String linkStr = "";
        // Each map step yields empty on a null link, so a missing level anywhere in the nested
        // action gives an empty card name instead of an exception.
        String mainCard = Optional.ofNullable(dynamicInfo)
            .map(SceneDynamicInfo::getStaticCardInfo)
            .map(StaticCardInfo::getMaterialContent)
            .map(StaticCardInfo.MaterialContent::getConfirmButtonAction)
            .map(StaticCardInfo.MaterialContent.ConfirmButtonAction::getAddCardAction)
            .map(StaticCardInfo.MaterialContent.ConfirmButtonAction.AddCardAction::getMainCard)
            .orElse("");
        String extraCard = Optional.ofNullable(dynamicInfo)
            .map(SceneDynamicInfo::getStaticCardInfo)
            .map(StaticCardInfo::getMaterialContent)
            .map(StaticCardInfo.MaterialContent::getConfirmButtonAction)
            .map(StaticCardInfo.MaterialContent.ConfirmButtonAction::getAddCardAction)
            .map(StaticCardInfo.MaterialContent.ConfirmButtonAction.AddCardAction::getExtraCard)
            .orElse("");
        LogUtil.info(TAG,"businessId :%s mainCard:%s extraCard:%s", businessId, mainCard, extraCard);
        // Example: mainCard "APP_SUGGEST_S" with an empty extraCard gives a link whose actionType
        // is addAppRec. When both names are empty, the link is empty.
        linkStr = getLink(mainCard, extraCard);
        LogUtil.info(TAG,"linkStr :%s", linkStr);
        // The result flag defaults to false when the static card info or its material content is
        // absent.
        boolean resultStatus = Optional.of(dynamicInfo)
                .map(SceneDynamicInfo::getStaticCardInfo)
                .map(StaticCardInfo::getMaterialContent)
                .map(StaticCardInfo.MaterialContent::isResult)
                .orElse(false);
        String materialFormat = Optional.ofNullable(dynamicInfo)
                .map(SceneDynamicInfo::getBaseInfo)
                .map(BaseInfo::getMaterialFormat)
                .orElse("");
        // Only this exact material format uses the left-text-right-picture layout, which also
        // receives the link, result flag, business params and pin-top fields. Every other format,
        // including the empty default, gets the generic scene layout built from the parsed info
        // alone.
        if (materialFormat.equals("605-25-9")) {
            LogUtil.info(TAG,"LeftTextRightPictureRootViewFactory :%s", businessId);
            views = LeftTextRightPictureRootViewFactory.buildRemoveViews(context, dynamicInfo, businessId,
                cardVersion, linkStr, resultStatus, brainDataEntity.getBusinessParams(),pinTopBusiness,pinTopBusinessId);

        } else {
            LogUtil.info(TAG,"buildRemoveViews:%s", businessId);
            views = SceneDynamicRootViewFactory.buildRemoveViews(context, dynamicInfo);
        }
        // The views are pushed for this single widget id. Any other ids in the batch are handled
        // by their own loop pass.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * 删除桌面的多个动态卡片的回调，可移除多个创建的数据库节点等
     *
     * @param context 上下文
     * @param appWidgetIds 小部件id数组
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        LogUtil.info(TAG, "onDeleted");
    }

    /**
     * 接收广播通知
     *
     * @param context 上下文
     * @param intent 包含广播输入参数的intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass handles the broadcast first. This method then acts on just two actions
        // and ignores all others.
        super.onReceive(context, intent);
        LogUtil.info(TAG, "onReceive " + intent.getAction());
        Bundle actionBundle;
        // Both branches require non-empty extras, because DynamicJumpUtils receives only the
        // bundle. The item-click branch differs only in that it also logs the dynamicBusinessId
        // extra.
        if (TextUtils.equals(intent.getAction(), "android.intent.action.VIEW")) {
            actionBundle = intent.getExtras();
            if (actionBundle == null || actionBundle.isEmpty()) {
                LogUtil.info(TAG, "bundle null");
                return;
            }
            DynamicJumpUtils.jump(actionBundle);
        } else if (TextUtils.equals(intent.getAction(), "com.hihonor.assistant.appwidget.action.ITEM_CLICK")) {
            actionBundle = intent.getExtras();
            if (actionBundle == null || actionBundle.isEmpty()) {
                LogUtil.info(TAG, "bundle null");
                return;
            }
            LogUtil.info(TAG, "onReceive businessId :%s", actionBundle.getString("dynamicBusinessId", ""));
            DynamicJumpUtils.jump(actionBundle);
        }
    }

    /**
     * Maps card names to an add-card action. When both names are set, only the exact pair
     * YOYO_SUGGEST_M plus APP_SUGGEST_M gives addCardSetAppRecM, and every other pair gives
     * addCardSetAppRec. With only mainCard set, three names map to their own actions. An extraCard
     * alone, or an unlisted mainCard, gives no action.
     */
    private static String getLink(String mainCard, String extraCard) {
        String addUrl = "";
        if (!mainCard.isEmpty() && !extraCard.isEmpty()) {
            if (mainCard.equals("YOYO_SUGGEST_M") && extraCard.equals("APP_SUGGEST_M")) {
                addUrl = "addCardSetAppRecM"; // main:宫格 extra:M集和
            } else {
                addUrl = "addCardSetAppRec";
            }
        } else if (!mainCard.isEmpty()) {
            switch (mainCard) {
                case "YOYO_SUGGEST_M":
                    addUrl = "addCardSet"; // 只发了main:宫格
                    break;
                case "APP_SUGGEST_M":
                    addUrl = "addAppRecM"; // 只发了main:M横
                    break;
                case "APP_SUGGEST_S":
                    addUrl = "addAppRec"; // 只发了mainCard:S横
                    break;
                default:
                    break;
            }
        }
        // When no action matched, the empty string is returned instead of a URI.
        if(TextUtils.isEmpty(addUrl)){
            return addUrl;
        }
        // After the action, the URI always carries clickSource 1 and locationType 3. It is built
        // once for the log and built again the same way for the return value.
        String addYoyoUrl = "yoyo://com.hihonor.scene/addcard?actionType=" + addUrl + ""
            + "&clickSource=" + 1 + "&locationType=" + 3;
        LogUtil.info(TAG,"addUrl is " + addYoyoUrl);
        return "yoyo://com.hihonor.scene/addcard?actionType=" + addUrl + ""
            + "&clickSource=" + 1 + "&locationType=" + 3;
    }
}
