/*
 * Decides whether a card can use a static layout, maps its layout name to a static layout type,
 * and builds ClickPendingIntent objects for widget clicks. Every pending-intent builder sets the
 * same base fields: event resource id, component, pending type 4, the ITEM_CLICK action, viewId
 * and businessId. Each then adds its own extras: a normal area click carries the detail page, a
 * scene click carries the first material link once SceneMaterialHelper.checkMaterialInfo passes, a
 * two-button click carries the button's jump info, and a pick-up code click adds a static-card
 * flag. handleClick passes a click bundle on to GlobalReachJumpUtils, and getImgEntity wraps an
 * image as a URI or as bitmap bytes.
 */
package com.hihonor.assistant.globalreach.business.template;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IdRes;

import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.globalreach.model.ButtonInfo;
import com.hihonor.assistant.globalreach.model.CardMaterialInfo;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.LinkInteraction;
import com.hihonor.assistant.globalreach.utils.DrawableUtil;
import com.hihonor.assistant.globalreach.utils.GlobalReachJumpUtils;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * 卡片静态化工具
 */
public class StaticLayoutHelper {
    /**
     * 判断是否支持静态化
     *
     * @param cardData 卡片数据
     * @return true 支持
     */
    public static boolean isSupportStaticLayout(GlobalReachCardData cardData) {
        // A null card or an empty layout name means no static layout.
        if (cardData == null) {
            return false;
        }
        String layout = cardData.getLayout();
        if (TextUtils.isEmpty(layout)) {
            return false;
        }

        // Only these seven layout names are supported; any other name, such as "event_navigation",
        // returns false.
        return TextUtils.equals(layout, "event_normal") ||
                TextUtils.equals(layout, "event_progress") ||
                TextUtils.equals(layout, "event_progress_loading") ||
                // 2.0
                TextUtils.equals(layout, "plan_normal_2") ||
                TextUtils.equals(layout, "event_normal_2") ||
                TextUtils.equals(layout, "event_ticket_check") ||
                TextUtils.equals(layout, "event_pick_up");
    }

    /**
     * 转换为静态化布局类型
     *
     * @param cardData 卡片数据
     * @return 静态化布局类型
     */
    public static String convertStaticLayout(GlobalReachCardData cardData) {
        // Switching on a null String throws NullPointerException, so call this only after
        // isSupportStaticLayout returned true.
        String layout = cardData.getLayout();
        // 通用事件卡
        switch (layout) {
            // 事件卡片类型
            case "plan_normal_2":
                // The four 2.0-style names map to themselves. Every other name, including
                // "event_progress" and "event_progress_loading", falls through to "event_normal".
                return "plan_normal_2";
            case "event_normal_2":
                return "event_normal_2";
            case "event_ticket_check":
                return "event_ticket_check";
            case "event_pick_up":
                return "event_pick_up";
        }
        return "event_normal";
    }

    /**
     * 通用事件卡创建点击事件
     *
     * @param eventResId
     * @param businessId
     * @param cpn
     * @param cardData
     * @return ClickPendingIntent
     */
    public static ClickPendingIntent getNormalPendingIntent(int eventResId, String businessId, ComponentName cpn,
        GlobalReachCardData cardData) {
        // The clicked view's id is sent twice: as the event resource id and as the "viewId"
        // parameter.
        ClickPendingIntent.Builder builder = ClickPendingIntent.newBuilder()
            .setEventResId(eventResId)
            .setComponent(cpn)
            .setPendingType(4)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
            .putParamInt("viewId", eventResId)
            .putParamString("businessId", businessId);
        // Normal-area extras are added before build, so the built intent carries the card's detail
        // page as its link.
        return addNormalClickIntentExtra(builder, cardData).build();
    }

    /**
     * 场景标创建点击事件
     *
     * @param eventResId
     * @param businessId
     * @param clickSourceType
     * @param cpn
     * @param cardData
     * @return ClickPendingIntent
     */
    public static ClickPendingIntent getScenePendingIntent(int eventResId, String businessId,String clickSourceType,
        ComponentName cpn, GlobalReachCardData cardData) {
        // Same base fields as the normal intent; the caller's clickSourceType replaces the fixed
        // "normalAreaClick".
        ClickPendingIntent.Builder builder = ClickPendingIntent.newBuilder()
            .setEventResId(eventResId)
            .setComponent(cpn)
            .setPendingType(4)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
            .putParamInt("viewId", eventResId)
            .putParamString("businessId", businessId);
        return addSceneClickIntentExtra(builder, cardData,clickSourceType).build();
    }


    /**
     * dataType:jumpType、jumpInfo
     *
     * @param eventResId
     * @param businessId
     * @param clickSource
     * @param cpn
     * @param cardData
     * @param buttonInfo
     * @return ClickPendingIntent
     */
    public static ClickPendingIntent getTwoBtnLayoutPendingIntent(int eventResId, String businessId,
        String clickSource, ComponentName cpn, GlobalReachCardData cardData, ButtonInfo buttonInfo) {
        // All extras are written inline here. Unlike the other builders, this one adds no
        // haOperateContent, package name or relative id. cardData and buttonInfo must both be
        // non-null.
        ClickPendingIntent.Builder builder = ClickPendingIntent.newBuilder()
            .setEventResId(eventResId)
            .setComponent(cpn)
            .setPendingType(4)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
            .putParamInt("viewId", eventResId)
            .putParamString("businessId", businessId)
            // 增加其他必要参数
            .putParamString("globalReachbusinessName",
                "globalReach")
            // globalreach数据 businessid
            .putParamString("globalReachBusinessId",
                cardData.getBusinessId())
            .putParamString("itemTypeId", cardData.getItemTypeId())
            .putParamString("orderNo", cardData.getOrderNo())
            // 事件卡，场景标 用type 卡片私有
            .putParamString("globalReachbusinessType",
                cardData.getBusinessType())
            .putParamString("clickSource", clickSource)
            .putParamString("jumpType", buttonInfo.getJumpType())
            .putParamString("linkInfo",
                JsonUtil.beanToJson(buttonInfo.getJumpInfo()));
        // The button's jump type and its jump info, serialized to JSON, become the link this click
        // follows.
        return builder.build();
    }

    /**
     * 添加normal kv
     *
     * @param builder
     * @param cardData
     * @return builder
     */
    public static ClickPendingIntent.Builder addNormalClickIntentExtra(ClickPendingIntent.Builder builder,
        GlobalReachCardData cardData) {
        // The detail page becomes "linkInfo", and clickSource is fixed to "normalAreaClick".
        LinkInteraction linkInteraction = cardData.getDetailPage();
        // 增加其他必要参数
        builder.putParamString("globalReachbusinessName",
            "globalReach");
        // globalreach数据 businessid
        builder.putParamString("globalReachBusinessId",
            cardData.getBusinessId());
        builder.putParamString("itemTypeId", cardData.getItemTypeId());
        builder.putParamString("orderNo", cardData.getOrderNo());
        // 事件卡，场景标 用type 卡片私有
        builder.putParamString("globalReachbusinessType",
            cardData.getBusinessType());
        builder.putParamString("clickSource",
            "normalAreaClick");
        builder.putParamString("haOperateContent",
            cardData.getHaOperateContent());
        builder.putParamString("globalReachPackageName",
            cardData.getPackageName());
        builder.putParamBoolean("isMiniProgram",
            cardData.isMiniProgram());
        builder.putParamString("linkInfo", JsonUtil.beanToJson(
            linkInteraction));

        // The relative id is added whenever material info exists, without the full material check
        // that the scene variant uses.
        if (cardData.getMaterialInfo() != null) {
            builder.putParamString("globalReachRelativeId",
                cardData.getMaterialInfo().getRelativeId());
        }
        return builder;
    }

    /**
     * 添加子卡点击Intent额外参数
     *
     * @param builder
     * @param cardData
     * @param clickSourceType
     * @return builder
     */
    public static ClickPendingIntent.Builder addSceneClickIntentExtra(ClickPendingIntent.Builder builder,
        GlobalReachCardData cardData,String clickSourceType) {
        // 增加其他必要参数
        builder.putParamString("globalReachbusinessName",
            "globalReach");
        // globalreach数据 businessid
        builder.putParamString("globalReachBusinessId",
            cardData.getBusinessId());
        builder.putParamString("itemTypeId", cardData.getItemTypeId());
        builder.putParamString("orderNo", cardData.getOrderNo());
        // 事件卡，场景标 用type 卡片私有
        builder.putParamString("globalReachbusinessType",
            cardData.getBusinessType());
        // The caller decides which scene area is reported as the click source.
        builder.putParamString("clickSource",clickSourceType);
        builder.putParamString("haOperateContent",
            cardData.getHaOperateContent());
        // If the material check fails, the builder keeps only the common keys above, with no link,
        // package name, relative id or commercial type.
        boolean checkMaterialInfo = SceneMaterialHelper.checkMaterialInfo(cardData);
        if (!checkMaterialInfo) {
            return builder;
        }
        CardMaterialInfo materialInfo = cardData.getMaterialInfo();
        builder.putParamString("globalReachRelativeId",
            materialInfo.getRelativeId());
        // globalreach 包名
        builder.putParamString("globalReachPackageName",
            cardData.getPackageName());
        // Chaining is safe here because the check has already ensured that material info and
        // content are non-null.
        builder.putParamString("commercialType",
            cardData.getMaterialInfo().getMaterialContent().getCommercialType());
        // The link sent is the first list element, the same one checkMaterialInfo checked.
        builder.putParamString("linkInfo", JsonUtil.beanToJson(
            materialInfo.getMaterialLinkList().get(0)));
        return builder;
    }

    /**
     * 处理点击跳转
     *
     * @param bundle
     */
    public static void handleClick(Bundle bundle) {
        // The bundle is passed on unchanged; every jump decision happens in GlobalReachJumpUtils.
        GlobalReachJumpUtils.jump(bundle);
    }

    /**
     * 根据图片资源构造ImageDescriptor
     *
     * @param bindImgId
     * @param bitmap
     * @param uri
     * @return ImageDescriptor
     */
    public static ImageDescriptor getImgEntity(@IdRes int bindImgId, Bitmap bitmap, Uri uri) {
        // A URI takes priority; the bitmap is converted to bytes only when no URI is given.
        if (uri != null) {
            return new ImageDescriptor(bindImgId, null, uri);
        }
        return new ImageDescriptor(bindImgId, DrawableUtil.bitmapToBytes(bitmap), null);
    }

    /**
     * 创建点击事件
     *
     * @param eventResId
     * @param businessId
     * @param cpn
     * @param cardData
     * @param cardViewId
     * @param isStaticCard
     * @return ClickPendingIntent
     */
    public static ClickPendingIntent getPickUpCodePendingIntent(int eventResId, String businessId, ComponentName cpn,
        GlobalReachCardData cardData,String cardViewId,boolean isStaticCard ) {
        ClickPendingIntent.Builder builder = ClickPendingIntent.newBuilder()
            .setEventResId(eventResId)
            .setComponent(cpn)
            .setPendingType(4)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
            .putParamInt("viewId", eventResId)
            .putParamString("businessId", businessId);
        // The pick-up extras also receive businessId, which is used as a fallback business id.
        return addPickUpCodeClickIntentExtra(builder, cardData,cardViewId,businessId,isStaticCard).build();
    }
    /**
     * 添加事件卡取件码点击kv
     *
     * @param builder
     * @param cardData
     * @param cardViewId
     * @param businessId
     * @param isStaticCard
     * @return builder
     */
    public static ClickPendingIntent.Builder addPickUpCodeClickIntentExtra(ClickPendingIntent.Builder builder,
        GlobalReachCardData cardData,String cardViewId,String businessId,boolean isStaticCard ) {
        // The detail page is serialized as the link, just as for a normal area click.
        LinkInteraction linkInteraction = cardData.getDetailPage();
        // 增加其他必要参数
        builder.putParamString("globalReachbusinessName",
            "globalReach");
        // globalreach数据 businessid   globalReachBusinessId
        if (null != cardData.getBusinessId()) {
            builder.putParamString("globalReachBusinessId",
                cardData.getBusinessId());
        } else {
            builder.putParamString("globalReachBusinessId",
                businessId);
        }
        builder.putParamString("itemTypeId", cardData.getItemTypeId());
        builder.putParamString("orderNo", cardData.getOrderNo());
        builder.putParamString("globalReachbusinessType",
            cardData.getBusinessType());
        // clickSource carries the card view id rather than a fixed or caller-chosen source string.
        builder.putParamString("clickSource",cardViewId);
        builder.putParamString("globalReachPackageName",
            cardData.getPackageName());
        builder.putParamBoolean("isMiniProgram",
            cardData.isMiniProgram());
        builder.putParamString("linkInfo", JsonUtil.beanToJson(
            linkInteraction));
        // 是否静态化
        builder.putParamBoolean("isStaticCard", isStaticCard);
        // The builder comes back unbuilt, with isStaticCard added last, so the caller still calls
        // build.
        return builder;
    }

}
