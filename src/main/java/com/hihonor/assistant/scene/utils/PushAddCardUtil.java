/*
 * Turns a tap on a pushed message into either adding cards to the launcher container or opening a
 * deep link, and reports the outcome. handleAddCard is the entry point: it picks a branch from the
 * link id, and both addYoYo and jumpServiceCenter read the nested MsgInfo presentation data
 * through null-tolerant Optional chains that fall back to defaults such as TYPE_CARD_SET or
 * "scene". addYoYo first asks the launcher which card types already exist so that only missing
 * ones are requested, then calls AssistantCardController and, on result code 0, sends pin-to-top
 * messages through BrainMessageSender. OneClickAddCard is a separate path driven by a click-source
 * string rather than a message. The class holds only constants, and every method is static.
 */
package com.hihonor.assistant.scene.utils;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.pdk.setting.addcard.AssistantCardController;
import com.hihonor.assistant.scene.model.MsgInfo;
import com.hihonor.assistant.scene.report.ReportUtils;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.intelligent.util.ConvertUtil;
import com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel.ServiceCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class PushAddCardUtil {
    public static final String TAG = "PushAddCardUtil";
    /**
     * Message type sent by notifyAppSuggestTop together with ASSEMBLER_APP_RECO.
     */
    public static final String TYPE_CARD_PIN_TOP = "com.hihonor.brain.APPRECO_CARD_PIN_TOP";

    /**
     * Message type sent by notifyDeskTopAppSuggestTop and notifyCardTop together with
     * ASSEMBLER_CARD_SET_SORT.
     */
    public static final String TYPE_CARD_SET_PIN_TOP_ONCE = "com.hihonor.brain.SORT_SERVICES_PIN_TOP_ONCE";
    // APP_SUGGEST
    public static final String TYPE_CARD_APP_SUGGEST = "APP_SUGGEST";
    // YOYO
    public static final String TYPE_CARD_SET = "DESKTOP_YOYO_SUGGEST";
    public static final String TYPE_CARD_DESKTOP_APP_SUGGEST = "DESKTOP_APP_SUGGEST";
    /**
     * Compared with getCardSizeName(): a match selects APP_SUGGESTION_2X2, and any other size name
     * selects APP_SUGGESTION_2X4.
     */
    public static final String SIZE_2X2 = "S";
    /**
     * Click-area labels written to the "clickArea" report field: button1 maps to Button, default
     * to Body, and any other link id to Other.
     */
    public static final String HA_CLICK_AREA_BUTTON = "Button";
    public static final String HA_CLICK_AREA_BODY = "Body";
    public static final String HA_CLICK_AREA_OTHER = "Other";
    public static final String ASSEMBLER_CARD_SET_SORT = "CardSortingAssembler";
    public static final String ASSEMBLER_APP_RECO = "AppRecoAssembler";
    /**
     * When the common hot area's add-card method equals this value, a "default" tap adds cards
     * directly instead of opening the deep link.
     */
    public static final String ADD_CARD_DIRECT ="direct";
    /**
     * Fallback location type used when the entity data has no usable "locationType" value.
     */
    public static final int LOCATION_TYPE_DEFAULT = 1;


    /**
     * 推送消息添加卡片
     *
     * @param info     MsgInfo
     * @param dataBean BrainDataEntity
     * @param linkId   String
     */
    public static void handleAddCard(MsgInfo info, BrainDataEntity dataBean, String linkId) {
        LogUtil.debug(TAG, "%s-> handle add card %s", dataBean.getBusinessId(), linkId);
        // An empty or null link id ends the call before anything is added or reported.
        if (TextUtils.isEmpty(linkId)) {
            return;
        }
        // Walks info, then its ext info, then its present info; a null at any step gives null, so
        // a missing or partial message stops here without a click report.
        MsgInfo.PresentInfo presentInfo =
            Optional.ofNullable(info)
                .map(MsgInfo::getMsgExtInfo)
                .map(MsgInfo.MsgExtInfo::getPresentInfo)
                .orElse(null);
        if (presentInfo == null) {
            LogUtil.debug(TAG, "presentInfo is null, return");
            return;
        }
        // Null when there is no common hot area; null never equals ADD_CARD_DIRECT, so the
        // "default" branch then opens the deep link.
        String addCardMethod = Optional.ofNullable(presentInfo.getCommonHotArea())
                .map(MsgInfo.CommonHotArea::getAddCardMethod)
                .orElse(null);
        LogUtil.debug(TAG, "addCardMethod %s", addCardMethod);
        String clientCode;
        String clickArea;
        // Only "button1" and "default" trigger an action; any other link id just reports a click
        // with clientCode TYPE_CARD_SET and area Other.
        switch (linkId) {
            // The button tap always adds cards directly, and the client code is read from the
            // first button's card ext info.
            case "button1" -> {
                addYoYo(presentInfo, dataBean, PushAddCardUtil.getMessageId(info), linkId);
                clientCode = PushAddCardUtil.getButtonClientCode(presentInfo);
                clickArea = HA_CLICK_AREA_BUTTON;
            }
            // The body tap either adds cards or opens the service deep link, and the client code
            // is read from the common hot area's add-card info.
            case "default" -> {
                if(ADD_CARD_DIRECT.equals(addCardMethod)){
                    addYoYo(presentInfo, dataBean, PushAddCardUtil.getMessageId(info), linkId);
                }else {
                    jumpServiceCenter(info,dataBean,presentInfo);
                }
                clientCode = PushAddCardUtil.getCommonHotAreaClientCode(presentInfo);
                clickArea = HA_CLICK_AREA_BODY;
            }
            default -> {
                clientCode = TYPE_CARD_SET;
                clickArea = HA_CLICK_AREA_OTHER;
            }
        }
        // Maps the client code to the report's clientId: APP_SUGGEST stays as it is,
        // DESKTOP_APP_SUGGEST becomes the combined id, and everything else, including the
        // TYPE_CARD_SET default, becomes YOYO_SUGGEST.
        String clientId;
        if (TYPE_CARD_APP_SUGGEST.equals(clientCode)) {
            clientId = TYPE_CARD_APP_SUGGEST;
        } else if (TYPE_CARD_DESKTOP_APP_SUGGEST.equals(clientCode)) {
            clientId = "YOYO_SUGGEST_AND_APP_SUGGEST";
        } else {
            clientId = "YOYO_SUGGEST";
        }
        // The click report is sent after the branch has run, whether or not the add or jump
        // succeeded.
        HashMap<String, String> partMap = new HashMap<>();
        partMap.put("model", SceneUtil.getPhoneModel());
        partMap.put("YOYOVersion", SceneUtil.getYoYoVersion(ContextUtils.getContext()));
        partMap.put("udid", SceneUtil.getHonorUDID());
        partMap.put("sceneId", dataBean.getBusinessId());
        partMap.put("clickSource", "");
        partMap.put("clientId", clientId);
        partMap.put("clickArea", clickArea);
        ReportUtils.reportClickAddCardAction("881600010071", partMap);
        LogUtil.debug(TAG, "clickArea:%s  clientCode:%s", clickArea, clientId);
    }

    /**
     * Reads the client code from the first button's hot-area card ext info, falling back to
     * TYPE_CARD_SET when any link in the chain is null or there are no buttons.
     */
    public static String getButtonClientCode(MsgInfo.PresentInfo presentInfo) {
        return Optional.ofNullable(presentInfo)
                .map(PushAddCardUtil::getButton)
                .map(MsgInfo.Button::getButtonHotArea)
                .map(MsgInfo.ButtonHotArea::getCardInfo)
                .map(MsgInfo.CardInfo::getExtInfo)
                .map(MsgInfo.CardInfo.ExtInfo::getClientCode)
                .orElse(TYPE_CARD_SET);
    }

    /**
     * Same fallback rule as getButtonClientCode, but the value comes from the common hot area's
     * add-card info.
     */
    public static String getCommonHotAreaClientCode(MsgInfo.PresentInfo presentInfo) {
        return Optional.ofNullable(presentInfo).map(MsgInfo.PresentInfo::getCommonHotArea)
                .map(MsgInfo.CommonHotArea::getAddCardInfo)
                .map(MsgInfo.AddCardInfo::getClientCode).orElse(
                        TYPE_CARD_SET);
    }

    public static void jumpServiceCenter(MsgInfo info, BrainDataEntity dataBean, MsgInfo.PresentInfo presentInfo) {
        // Callers pass a non-null presentInfo, since handleAddCard has already returned when it
        // was null.
        String businessId = dataBean.getBusinessId();

        Optional<MsgInfo.CardInfo>  cardInfoOptional = Optional.ofNullable(presentInfo.getCommonHotArea())
                .map(MsgInfo.CommonHotArea::getCardInfo);
        // Only the first link of the card's link list is used; a missing card, an empty list or a
        // missing native param stops the jump with nothing opened or pinned.
        MsgInfo.NativeParam nativeParam = cardInfoOptional
                .map(MsgInfo.CardInfo::getLinkList)
                .filter(links -> !links.isEmpty())
                .map(links -> links.get(0))
                .map(MsgInfo.Link::getNativeParam)
                .orElse(null);
        if(nativeParam == null){
            LogUtil.debug(TAG, "nativeParam is null, return");
            return;
        }
        // A null deep link is treated as an empty string, so the query parameters are still
        // appended.
        String deepLink = Optional.ofNullable(nativeParam.getDeepLink()).orElse("");
        StringBuilder javaUrl = new StringBuilder(deepLink);
        // Each call appends "&key=value" with no encoding, so with deep link D the URL becomes
        // D&materialId=<msgId>&traceId=<businessId>&jumpSource=49&jumpDestination=6&reportType=0&useStaticPic=0
        // or 1.
        addParams(javaUrl, "materialId", info.getMsgBaseInfo().getMsgId());
        addParams(javaUrl, "traceId", businessId);
        addParams(javaUrl, "jumpSource", "49");
        addParams(javaUrl, "jumpDestination", "6");
        addParams(javaUrl, "reportType", "0");
        // useStaticPic is "1" only when the card has a non-empty static picture list; a missing
        // card or list gives "0".
        boolean staticPic = cardInfoOptional.map(MsgInfo.CardInfo::getStaticPic)
                .map(items -> !items.isEmpty())
                .orElse(false);
        addParams(javaUrl, "useStaticPic", staticPic ? "1" : "0");
        // NativeApp is an inner class, so it is created through the JumpAppInfo instance that will
        // hold it.
        JumpAppInfo info1 = new JumpAppInfo();
        JumpAppInfo.NativeApp nativeApp = info1.new NativeApp();
        nativeApp.setUrl(javaUrl.toString());
        nativeApp.setAppName(nativeParam.getAppName());
        nativeApp.setPkgName(nativeParam.getPkgName());
        nativeApp.setMinAndroidApiLevel(nativeParam.getMinAndroidApiLevel());
        // 版本号都是大数在[-2ˆ63, 2ˆ63-1]之间
        String minVersionCode = nativeParam.getMinVersionCode();
        // The minimum version code is parsed as a long with 0 passed as the fallback value.
        nativeApp.setMinVersion(ConvertUtil.convertStringToLong(minVersionCode, 0));
        info1.setNativeApp(nativeApp);
        // Hands the assembled target to AppJumpUtil, which decides from the package data whether
        // the jump happens.
        AppJumpUtil.jumpIfInstall(info1);
        LogUtil.info(TAG, "%s-> deepLink = %s", businessId, javaUrl);
        // After the jump request, the app-suggestion card is pinned to the top using the common
        // hot area's business and the entity's target service id.
        notifyAppSuggestTop(getBusiness(presentInfo), businessId, getTargetServiceId(dataBean));
    }

    @NonNull
    public static String getTargetServiceId(BrainDataEntity bean) {
        // Reads "targetServiceId" from the entity's JSON data as a string, returning "" when the
        // data or the key is absent so the result is never null.
        return Optional.ofNullable(bean.getData())
            .map(asJsonObject -> asJsonObject.get("targetServiceId"))
            .map(JsonElement::getAsString)
            .orElse("");
    }

    public static void addYoYo(MsgInfo.PresentInfo presentInfo, BrainDataEntity bean, String messageId, String linkId) {
        // The pair holds the client code and the list of card types still to add; it stays null
        // for any link id other than button1 or default, which ends the method.
        Pair<String, ArrayList<String>> pair = null;
        String clickArea = HA_CLICK_AREA_OTHER;
        if ("button1".equals(linkId)) {
            clickArea = HA_CLICK_AREA_BUTTON;
            pair = getButtonTypeInfo(presentInfo);
        } else if ("default".equals(linkId)) {
            clickArea = HA_CLICK_AREA_BODY;
            pair = getCommonHotAreaTypeInfo(presentInfo);
        }
        // A non-null pair with an empty list still goes on to the controller call.
        if(pair == null){
            return;
        }
        LogUtil.debug(TAG,"appRecordSize = %s", pair.second.toString());
        String clientCode = pair.first;
        // The bundle is the request passed to addYoYoCard: the card types to add, the calling
        // package, the placement from the entity, and JSON strings for argument and extend.
        Bundle extra = new Bundle();
        extra.putStringArrayList("needAddTypeList", pair.second);
        extra.putString("callingPackage", "com.hihonor.assistant");
        extra.putString("source", "2");
        // Comes from the entity data, so a value such as "3" places the card at type 3, while a
        // missing or unparseable value gives 1.
        int locationType = getLocationType(bean);
        extra.putInt("locationType", locationType);

        Map<String, String> argument = new HashMap<>();
        argument.put("sceneId", bean == null ? "" : bean.getBusinessId());
        argument.put("clickSource", "");
        argument.put("udid", SceneUtil.getHonorUDID());
        argument.put("clickArea", clickArea);
        // The argument map is serialized to a JSON string because the bundle carries it as a
        // single string value.
        extra.putString("argument", JsonUtil.beanToJson(argument));
        Map<String, String> extend = new HashMap<>();
        extend.put("source", "21");
        extra.putString("extend", JsonUtil.beanToJson(extend));

        LogUtil.info(TAG, "extend bundle : " + extra);
        // 上报埋点所需内容
        addReport(extra, bean, messageId);
        // A new controller is created for each call; no controller is kept between calls.
        AssistantCardController controller = new AssistantCardController();
        LogUtil.debug(TAG, "clientCode:%s bundle = %s", clientCode, extra);
        BaseBundle result = controller.addYoYoCard(extra);
        // A null result counts as a failed click: the entity gets clickResult "-1" and is still
        // put into the cache before returning.
        if (result == null) {
            SceneReportUtil.addHAReportProperty(bean, "clickResult", "-1");
            BrainDataCacheManager.getInstance().add(bean);
            LogUtil.debug(TAG, "locationType:%s clientCode:%s, appRecordSize = %s, result is null", locationType,
                    clientCode, pair.second);
            return;
        }
        // A missing resultCode reads as -1, so only an explicit 0 counts as success.
        int callResultCode = result.getInt("resultCode", -1);
        LogUtil.debug(TAG, "locationType:%s clientCode:%s, appRecordSize = %s, callResultCode %s", locationType,
            clientCode, pair.second, callResultCode);
        if (callResultCode == 0) {
            String business;
            String businessId;
            // The business and scene id come from the same source as the tap: the first button for
            // button1 and the common hot area for default; they feed the pin-to-top messages
            // below.
            switch (linkId) {
                case "button1" -> {
                    business = PushAddCardUtil.getButtonBusiness(presentInfo);
                    businessId = PushAddCardUtil.getButtonSceneId(presentInfo);
                }
                case "default" -> {
                    business = PushAddCardUtil.getBusiness(presentInfo);
                    businessId = PushAddCardUtil.getBusinessId(presentInfo);
                }
                default -> {
                    business = "scene";
                    businessId = null;
                }
            }
            LogUtil.debug(TAG,"business:%s businessId:%s", business, businessId);
            String clientId;
            // Pin-to-top follows the client code: TYPE_CARD_SET pins the card set, APP_SUGGEST
            // pins app suggestions, DESKTOP_APP_SUGGEST pins both, and any other code pins nothing
            // but still reports as YOYO_SUGGEST.
            switch (clientCode) {
                case TYPE_CARD_SET -> {
                    notifyDeskTopAppSuggestTop(business, businessId);
                    clientId = "YOYO_SUGGEST";
                }
                case TYPE_CARD_APP_SUGGEST -> {
                    notifyAppSuggestTop(business, businessId, getTargetServiceId(bean));
                    clientId = "APP_SUGGEST";
                }
                case TYPE_CARD_DESKTOP_APP_SUGGEST -> {
                    notifyAppSuggestTop(business, businessId, getTargetServiceId(bean));
                    notifyDeskTopAppSuggestTop(business, businessId);
                    clientId = "YOYO_SUGGEST_AND_APP_SUGGEST";
                }
                default -> {
                    clientId = "YOYO_SUGGEST";
                }
            }
            // The success report uses the same fields as the click report in handleAddCard, so the
            // two events can be matched by sceneId, clientId and clickArea.
            HashMap<String, String> partMap = new HashMap<>();
            partMap.put("model", SceneUtil.getPhoneModel());
            partMap.put("YOYOVersion", SceneUtil.getYoYoVersion(ContextUtils.getContext()));
            partMap.put("udid", SceneUtil.getHonorUDID());
            partMap.put("sceneId", bean == null ? "" : bean.getBusinessId());
            partMap.put("clickSource", "");
            partMap.put("clientId", clientId);
            partMap.put("clickArea", clickArea);
            ReportUtils.reportAddCardSuccess("881600010072", partMap);
        }
        // Reached for both success and a non-zero code; the entity records "0" or "-1" and is
        // cached either way.
        SceneReportUtil.addHAReportProperty(bean, "clickResult", callResultCode == 0 ? "0" : "-1");
        BrainDataCacheManager.getInstance().add(bean);
    }

    public static int getLocationType(BrainDataEntity bean) {
        try {
            // Reads "locationType" from the entity data as a string and parses it, for example "2"
            // gives 2, while missing or empty gives LOCATION_TYPE_DEFAULT.
            return Optional.ofNullable(bean.getData())
                .map(asJsonObject -> asJsonObject.get("locationType"))
                .map(JsonElement::getAsString)
                .filter(locationType -> !TextUtils.isEmpty(locationType))
                .map(Integer::parseInt)
                .orElse(LOCATION_TYPE_DEFAULT);
        } catch (Exception e) {
            // Any exception in the chain, such as a non-numeric value, also returns the default
            // instead of failing the add.
            LogUtil.warn(TAG,"getLocationType er:%s",e.getMessage());
            return LOCATION_TYPE_DEFAULT;
        }
    }

    /**
     * 功能描述 二级 一键添加卡片
     * 
     * @param context context
     * @param clickSource clickSource
     * @param extraSource extraSource
     * @param locationType locationType
     * @param business business
     * @param businessId businessId
     * @param cardName cardName
     */
    public static void OneClickAddCard(Context context, String clickSource, String extraSource, int locationType
        , String business, String businessId, String cardName) {
        // The clickSource switch picks which card types to request, while extraSource is what gets
        // reported and sent as the bundle's source.
        LogUtil.info(TAG,"OneClickAddCard :" + clickSource);

        // The report map is built before the try block, so it is shared by the click report and
        // the success report.
        HashMap<String, String> partMap = new HashMap<>();
        partMap.put("model", SceneUtil.getPhoneModel());
        partMap.put("YOYOVersion", SceneUtil.getYoYoVersion(context));
        partMap.put("udid", SceneUtil.getHonorUDID());
        partMap.put("clickSource", extraSource);

        try {
            ArrayList<String> list = new ArrayList<>();
            String clientId = "";
            // Suffix M selects the 2x4 app suggestion size and otherwise 2x2; the CardSet variants
            // also request CARD_SET. An unknown source leaves the list empty and the clientId "".
            switch (clickSource) {
                case "addAppRec":
                    list.add("APP_SUGGESTION_2X2");
                    clientId = "APP_SUGGEST";
                    break;
                case "addCardSetAppRec":
                    list.add("CARD_SET");
                    list.add("APP_SUGGESTION_2X2");
                    clientId = "YOYO_SUGGEST_AND_APP_SUGGEST";
                    break;
                case "addAppRecM":
                    list.add("APP_SUGGESTION_2X4");
                    clientId = "APP_SUGGEST_M";
                    break;
                case "addCardSetAppRecM":
                    list.add("CARD_SET");
                    list.add("APP_SUGGESTION_2X4");
                    clientId = "YOYO_SUGGEST_AND_APP_SUGGEST_M";
                    break;
                case "addCardSet":
                    list.add("CARD_SET");
                    clientId = "YOYO_SUGGEST";
                    break;
                default:
                    break;
            }
            // The click is reported even when the source is unknown and nothing will be added.
            partMap.put("clientId", clientId);
            ReportUtils.reportClickAddCardAction("881600010071", partMap);

            // With an empty list the method returns after the click report and never calls the
            // controller.
            if (list.isEmpty()) {
                return;
            }

            // Unlike addYoYo, no presence check is made here, so card types that may already exist
            // are requested anyway.
            Bundle extra = new Bundle();
            extra.putStringArrayList("needAddTypeList", list);
            extra.putString("callingPackage", "com.hihonor.assistant");
            extra.putString("source", extraSource);
            extra.putInt("locationType",locationType);
            extra.putString("argument", getArgument(extraSource));
            Map<String,String> extend = new HashMap<>();
            extend.put("source",extraSource);
            extra.putString("extend", JsonUtil.beanToJson(extend));

            LogUtil.info(TAG, "OneClickAddCard  bundle : " + extra);
            AssistantCardController controller = new AssistantCardController();
            BaseBundle result = controller.addYoYoCard(extra);
            // Starts at -1 so that a null result is logged as a failure code.
            int callResultCode = -1;
            if (result != null) {
                callResultCode = result.getInt("resultCode", -1);
                // Only code 0 pins the card set and sends the success report; every other outcome
                // falls through to the failure log.
                if(callResultCode == 0){
                    LogUtil.info(TAG, "OneClickAddCard success");
                    notifyCardTop(business, businessId, cardName);
                    ReportUtils.reportAddCardSuccess("881600010072", partMap);
                    return;
                }
            }
            LogUtil.info(TAG, "OneClickAddCard fail :callResultCode:" + callResultCode);
        } catch (Exception e1) {
            // Any exception inside the try block, including one thrown by the controller, is
            // logged and swallowed, so callers never see a failure.
            LogUtil.error(TAG, "OneClickAddCard fail :reason :" + e1.getMessage());
        }
    }

    public static void addReport(Bundle bundle, BrainDataEntity bean, String messageId) {
        // Packs the scene id, the business params as scene name, and the message id as service id
        // into one JSON string under "reportHAOperateContent".
        JsonObject reportHAOperateContent = new JsonObject();
        reportHAOperateContent.addProperty("sceneId", bean.getBusinessId());
        reportHAOperateContent.addProperty("sceneName", bean.getBusinessParams());
        reportHAOperateContent.addProperty("serviceId", messageId);
        bundle.putString("reportHAOperateContent", reportHAOperateContent.toString());
    }

    @NonNull
    public static String getBusiness(MsgInfo.PresentInfo presentInfo) {
        return Optional.ofNullable(presentInfo)
                .map(MsgInfo.PresentInfo::getCommonHotArea)
                .map(MsgInfo.CommonHotArea::getCardInfo)
                .map(MsgInfo.CardInfo::getPlugScene)
                .map(MsgInfo.CardInfo.PlugScene::getBusiness)
                .orElse("scene");
    }

    /**
     * Scene id from the common hot area's operate scene; it may be null, and
     * notifyDeskTopAppSuggestTop passes it on as is.
     */
    public static String getBusinessId(MsgInfo.PresentInfo presentInfo) {
        return Optional.ofNullable(presentInfo).map(MsgInfo.PresentInfo::getCommonHotArea)
                .map(MsgInfo.CommonHotArea::getCardInfo)
                .map(MsgInfo.CardInfo::getOperateScene)
                .map(MsgInfo.CardInfo.OperateScene::getSceneId)
                .orElse(null);
    }

    /**
     * Button counterpart of getBusiness, with the same "scene" default.
     */
    @NonNull
    public static String getButtonBusiness(MsgInfo.PresentInfo presentInfo) {
        return Optional.ofNullable(presentInfo)
                .map(PushAddCardUtil::getButton)
                .map(MsgInfo.Button::getButtonHotArea)
                .map(MsgInfo.ButtonHotArea::getCardInfo)
                .map(MsgInfo.CardInfo::getPlugScene)
                .map(MsgInfo.CardInfo.PlugScene::getBusiness)
                .orElse("scene");
    }

    /**
     * Button counterpart of getBusinessId; null when there is no first button or no operate scene.
     */
    public static String getButtonSceneId(MsgInfo.PresentInfo presentInfo) {
        return Optional.ofNullable(getButton(presentInfo)).map(MsgInfo.Button::getButtonHotArea)
                .map(MsgInfo.ButtonHotArea::getCardInfo)
                .map(MsgInfo.CardInfo::getOperateScene)
                .map(MsgInfo.CardInfo.OperateScene::getSceneId)
                .orElse(null);
    }

    /**
     * Only the first button is used; a null or empty list gives null.
     */
    public static MsgInfo.Button getButton(MsgInfo.PresentInfo presentInfo) {
        return Optional.ofNullable(presentInfo).map(
            MsgInfo.PresentInfo::getButtons)
                .map(buttons -> !buttons.isEmpty() ? buttons.get(0) : null)
                .orElse(null);
    }

    public static Pair<String, ArrayList<String>> getButtonTypeInfo(MsgInfo.PresentInfo presentInfo) {
        // Both the client code and the card size come from the same ext info, so a missing ext
        // info gives TYPE_CARD_SET with the 2x2 size.
        Optional<MsgInfo.CardInfo.ExtInfo> extInfoOptional = Optional.ofNullable(presentInfo)
                .map(PushAddCardUtil::getButton)
                .map(MsgInfo.Button::getButtonHotArea)
                .map(MsgInfo.ButtonHotArea::getCardInfo)
                .map(MsgInfo.CardInfo::getExtInfo);
        String clientCode = extInfoOptional.map(MsgInfo.CardInfo.ExtInfo::getClientCode)
                .orElse(TYPE_CARD_SET);
        // A present ext info with any size name other than SIZE_2X2, including null, selects the
        // 2x4 size.
        String appSize = extInfoOptional
                .map(it -> TextUtils.equals(it.getCardSizeName(), SIZE_2X2)
                        ? "APP_SUGGESTION_2X2"
                        : "APP_SUGGESTION_2X4")
                .orElse("APP_SUGGESTION_2X2");
        return getPair(clientCode, appSize);
    }

    /**
     * Builds the list of card types still missing from the launcher, so cards that are already
     * placed are not added again.
     */
    @NonNull
    public static Pair<String, ArrayList<String>> getPair(String clientCode, String appSize) {
        ArrayList<String> appRecordSize = new ArrayList<>();
        // For the combined code each type is checked separately; for example, with the app
        // suggestion card present and no card set, the list becomes ["CARD_SET"].
        if (Objects.equals(clientCode, TYPE_CARD_DESKTOP_APP_SUGGEST)) {
            if (!queryAppSuggestState()) {
                appRecordSize.add(appSize);
            }
            if (!queryCardSetState()) {
                appRecordSize.add("CARD_SET");
            }
        }
        // The three client-code checks are exclusive because each compares against a different
        // constant; any other code gives an empty list.
        if (Objects.equals(clientCode, TYPE_CARD_SET) && !queryCardSetState()) {
            appRecordSize.add("CARD_SET");
        }
        if (Objects.equals(clientCode, TYPE_CARD_APP_SUGGEST) && !queryAppSuggestState()) {
            appRecordSize.add(appSize);
        }
        // The client code is returned along with the list so addYoYo can later choose which cards
        // to pin.
        return new Pair<>(clientCode, appRecordSize);
    }

    public static Pair<String, ArrayList<String>> getCommonHotAreaTypeInfo(MsgInfo.PresentInfo presentInfo) {
        // Same derivation as getButtonTypeInfo, reading from the common hot area's add-card info
        // instead of the first button.
        Optional<MsgInfo.AddCardInfo> addCardInfoOptional = Optional.ofNullable(presentInfo)
                .map(MsgInfo.PresentInfo::getCommonHotArea)
                .map(MsgInfo.CommonHotArea::getAddCardInfo);
        String clientCode = addCardInfoOptional
                .map(MsgInfo.AddCardInfo::getClientCode)
                .orElse(TYPE_CARD_SET);
        String appSize = addCardInfoOptional
                .map(it -> TextUtils.equals(it.getCardSizeName(), SIZE_2X2)
                        ? "APP_SUGGESTION_2X2"
                        : "APP_SUGGESTION_2X4")
                .orElse("APP_SUGGESTION_2X2");
        return getPair(clientCode, appSize);
    }

    public static boolean queryCardSetState() {
        // Asks the launcher container about the card-set card and returns whether "CARD_SET" is
        // among the results.
        AssistantCardController controller = new AssistantCardController();
        List<Pair<String, ServiceCardInfo>> listPair = new ArrayList<>();
        listPair.add(ServiceCardInfo.generateCardSetServiceCardInfo());
        return AssistantCardController.isExist(controller.queryYOYOContainerFromLauncher(listPair),
                "CARD_SET");
    }

    public static boolean queryAppSuggestState() {
        // Queries both app suggestion sizes in one call; either size being present counts as the
        // app suggestion card already existing.
        AssistantCardController controller = new AssistantCardController();
        List<Pair<String, ServiceCardInfo>> listPair = new ArrayList<>();
        listPair.add(ServiceCardInfo.generate22ServiceCardInfo());
        listPair.add(ServiceCardInfo.generate24ServiceCardInfo());
        HashMap<String, Integer>pair = controller.queryYOYOContainerFromLauncher(listPair);
        return (AssistantCardController.isExist(pair, "APP_SUGGESTION_2X2")
                || AssistantCardController.isExist(pair, "APP_SUGGESTION_2X4"));
    }

    public static String getMessageId(MsgInfo info) {
        // Empty string when the message or its base info is missing, so it can be placed in the
        // report JSON without a null.
        return Optional.ofNullable(info).map(MsgInfo::getMsgBaseInfo)
                .map(MsgInfo.MsgBaseInfo::getMsgId)
                .orElse("");
    }

    public static String getServiceId(MsgInfo.PresentInfo presentInfo) {
        // Service id of the first button's card, or "" when any link in the chain is missing.
        return Optional.ofNullable(getButton(presentInfo)).map(MsgInfo.Button::getButtonHotArea)
                .map(MsgInfo.ButtonHotArea::getCardInfo).map(MsgInfo.CardInfo::getServiceId)
                .orElse("");
    }

    /**
     * desktop type_card_pin_top
     */
    public static void notifyAppSuggestTop(String business, String businessId, String serviceId) {
        LogUtil.debug(TAG,"%s-> notifyCardTop business = %s, serviceId = %s", businessId, business, serviceId);
        // The serviceId here is the entity's target service id, which tells the receiver which app
        // suggestion to pin; businessId is only logged.
        Map<String, Object> businessDataMap = new HashMap<>();
        businessDataMap.put("business", business);
        businessDataMap.put("serviceId", serviceId);
        BrainMessageSender.getInstance()
                .send(TYPE_CARD_PIN_TOP, ASSEMBLER_APP_RECO, businessDataMap, null);
    }

    /**
     * desktop YOYO_SUGGEST
     */
    public static void notifyDeskTopAppSuggestTop(String business, String businessId) {
        // Unlike notifyCardTop, this sends even when business or businessId is empty or null.
        LogUtil.debug(TAG,"%s-> notifyDeskTopAppSuggestTop business = %s", businessId, business);
        Map<String, Object> businessDataMap = new HashMap<>();
        businessDataMap.put("business", business);
        businessDataMap.put("businessId", businessId);
        BrainMessageSender.getInstance()
                .send(TYPE_CARD_SET_PIN_TOP_ONCE, ASSEMBLER_CARD_SET_SORT, businessDataMap, null);
    }

    public static void addParams(@NonNull StringBuilder sb, String key, String value) {
        // Always starts with "&", so the deep link passed to the StringBuilder must already
        // contain its own query start if one is needed.
        sb.append("&").append(key).append("=").append(value);
    }

    /**
     * 功能描述 获取添加卡片位置
     * @param locationTypeStr locationTypeStr
     * @return 添加位置
     */
    public static int getLocationType(String locationTypeStr) {
        // String-based counterpart of getLocationType(BrainDataEntity): null or empty gives 1, "4"
        // gives 4, and a non-numeric string logs and keeps 1.
        LogUtil.info(TAG,"locationTypeStr:" + locationTypeStr);
        int locationType = 1;
        try{
            if(!TextUtils.isEmpty(locationTypeStr)){
                locationType = Integer.parseInt(locationTypeStr);
            }
        }catch (Exception e1){
            LogUtil.info(TAG,"getLocationType error:" + e1.getMessage());
        }
        return locationType;
    }

    /**
     * desktop YOYO_SUGGEST
     * @param business business
     * @param businessId businessId
     * @param cardName cardName
     */
    public static void notifyCardTop(String business, String businessId, String cardName) {
        // Sends nothing unless both business and businessId are non-empty, so OneClickAddCard only
        // pins when the caller supplied both.
        if(TextUtils.isEmpty(business) || TextUtils.isEmpty(businessId)){
            return;
        }
        LogUtil.info(TAG, "set cardSetTop:  business_:"+ business + " businessId_:" + businessId);
        // cardName is not placed into the message; only business and businessId are sent.
        Map<String, Object> businessDataMap = new HashMap<>();
        businessDataMap.put("business", business);
        businessDataMap.put("businessId", businessId);
        BrainMessageSender.getInstance()
                .send(TYPE_CARD_SET_PIN_TOP_ONCE, ASSEMBLER_CARD_SET_SORT, businessDataMap, null);
    }

    /**
     * 功能描述 argument 定义
     * @param clickSource clickSource
     * @return argument
     */
    public static String getArgument(String clickSource) {
        try{
            // Builds the JSON argument for OneClickAddCard from the click source and device id.
            Map<String, String> argument = new HashMap<>();
            argument.put("clickSource", clickSource);
            argument.put("udid", SceneUtil.getHonorUDID());
            String arguStr = JsonUtil.beanToJson(argument);
            LogUtil.info(TAG,"argument:" + arguStr);

            return arguStr;
        }catch (Exception e){
            LogUtil.info(TAG,"argument error:" + e.getMessage());
        }
        // Reached only when building or serializing the map throws, so callers get "" instead of
        // an exception.
        return "";
    }

}
