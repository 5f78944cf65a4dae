/*
 * Shows a bottom notification dialog built from a brain data entity, or handles its button actions
 * when they arrive from a third party. The flow is handleNotifyDialog, then getDialogNotifyBean,
 * then checkDataInvalid, then a NotifyDialog whose listeners report each action and forward it to
 * the brain. A confirm either adds cards through AssistantCardController and pins them to the top,
 * or, for an authorize dialog, turns on pickup-code switches. The static notifyDialog and
 * isDisappear fields are shared by every call, so only one dialog is kept at a time.
 */
package com.hihonor.assistant.scene.manager;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.setting.addcard.AssistantCardController;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.scene.bean.DialogNotifyBean;
import com.hihonor.assistant.scene.dialog.NotifyDialog;
import com.hihonor.assistant.scene.report.ReportUtils;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.utils.PushAddCardUtil;
import com.hihonor.assistant.scene.utils.SceneBitmapUtil;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.scene.utils.ThirdServiceUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PickUpAutoRecognizeUtil;
import com.hihonor.assistant.utils.ProviderClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class DialogManager {
    public static final String TAG = "DialogManager";

    public static final String APP_SUGGEST = "APP_SUGGEST";

    public static final String YOYO_CARD = "YOYO_CARD";

    /**
     * These ACTION_* values are the opType strings sent to the brain by
     * notifyDialogOperationToBrain and matched by handleThirdParty. The show event is sent to the
     * brain as ACTION_DIALOG_SHOW but reported as ACTION_ON_SHOW.
     */
    public static final String ACTION_DIALOG_SHOW = "dialogShow";

    public static final String ACTION_FIRM_CLICK = "confirmClick";

    public static final String ACTION_CANCEL_CLICK = "cancelClick";

    public static final String ACTION_ON_SHOW = "onshow";

    public static final String ACTION_OTHER_AREA = "clickOtherArea";

    public static final String SORT_SERVICES_PIN_TOP_ONCE =
            "com.hihonor.brain.SORT_SERVICES_PIN_TOP_ONCE";

    public static final String ASSEMBLER_CARD_RECO = "CardSortingAssembler";

    public static final String TYPE_CARD_PIN_TOP =
            "com.hihonor.brain.APPRECO_CARD_PIN_TOP";

    public static final String ASSEMBLER_APP_RECO = "AppRecoAssembler";

    /**
     * Set to true by a "disappear" or "force_disappear" action and reset to false before a new
     * dialog is built; show() is only called while it is false.
     */
    public static boolean isDisappear;

    /**
     * The one dialog currently held, shared across calls; it is dismissed before a replacement is
     * created and cleared on disappear.
     */
    public static NotifyDialog notifyDialog;

    public static final String PUSH_IMAGE_DOWN_LOAD_FAILED = "pushImageDownloadFailed";

    public static final String TOP_PACKAGE_ERROR = "topPackageError";

    /**
     * Handle notify dialog
     *
     * @param brainDataEntity data entity
     */
    public static void handleNotifyDialog(BrainDataEntity brainDataEntity) {
        // The bean is parsed before the disappear check, so a disappear entity needs no valid
        // extras to close the current dialog.
        LogUtil.info(TAG, "handleNotifyDialog__ ");
        try {
            final DialogNotifyBean dialogNotifyBean = getDialogNotifyBean(brainDataEntity);
            // Both disappear actions dismiss and drop the held dialog and return without
            // validating anything, so they work even when no dialog exists.
            if (Objects.equals(brainDataEntity.getAction(), "disappear") ||
                    Objects.equals(brainDataEntity.getAction(), "force_disappear")) {
                isDisappear = true;
                LogUtil.info(TAG, "handleNotifyDialog__disappear ");
                if (Objects.nonNull(notifyDialog)) {
                    LogUtil.info(TAG, "handleNotifyDialog__disappear__notifyDialog.dismiss() ");
                    notifyDialog.dismiss();
                    notifyDialog = null;
                }
                return;
            }
            // checkDataInvalid returns true only when the bean passes every check; for a
            // non-authorize bean with an image URL it also downloads the image and stores the file
            // on the bean, so this must run before the dialog is built.
            if (!checkDataInvalid(brainDataEntity, dialogNotifyBean)) {
                return;
            }
            // The old dialog is dismissed but the field is reassigned just below, so at most one
            // dialog stays reachable.
            if (Objects.nonNull(notifyDialog)) {
                LogUtil.info(TAG, "notifyDialog.dismiss() first before handleNotifyDialog__display");
                notifyDialog.dismiss();
            }
            isDisappear = false;
            // Each listener captures this entity and bean, so later clicks report against the data
            // the dialog was built from, not against the entity of a later call.
            notifyDialog = NotifyDialog.create()
                    .setBrainEntity(brainDataEntity)
                    .setDialogNotifyBean(dialogNotifyBean)
                    .setOnClickListener(new NotifyDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LogUtil.info(TAG, "handleNotifyDialog onConfirm_");
                            // The brain is told about the confirm first, then the confirm is
                            // handled; the non-authorize path reports the click inside
                            // addDialogCard once the card result is known.
                            notifyDialogOperationToBrain(brainDataEntity, ACTION_FIRM_CLICK);
                            // pa卡片点击“确定”后，根据业务场景进行处理
                            if (isAuthorizeDialog(dialogNotifyBean)) {
                                handleBusinessScenarios(dialogNotifyBean, "confirm");
                            } else {
                                // add new card here
                                addDialogCard(dialogNotifyBean, brainDataEntity);
                            }
                        }

                    }, new NotifyDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            LogUtil.info(TAG, "handleNotifyDialog onCancel");
                            ReportUtils.reportDialogAction("881602010001",
                                    brainDataEntity, ACTION_CANCEL_CLICK);
                            notifyDialogOperationToBrain(brainDataEntity, ACTION_CANCEL_CLICK);
                            // pa卡片点击“取消”后，根据业务场景进行处理
                            if (isAuthorizeDialog(dialogNotifyBean)) {
                                // Only authorize dialogs tell the personal agent about a cancel; a
                                // normal dialog just reports and notifies the brain.
                                sendMessageTolAgentBusinessAsm("cancel");
                            }
                        }

                    }, new NotifyDialog.OtherClickListener() {
                        @Override
                        public void otherListener() {
                            LogUtil.info(TAG, "handleNotifyDialog otherListener");
                            ReportUtils.reportDialogAction("881602010001",
                                    brainDataEntity, ACTION_OTHER_AREA);
                        }

                    }, new NotifyDialog.OnShowListener() {
                        @Override
                        public void onShow() {
                            LogUtil.info(TAG, "handleNotifyDialog onShow");
                            ReportUtils.reportDialogAction("881602010001",
                                    brainDataEntity, ACTION_ON_SHOW);
                            notifyDialogOperationToBrain(brainDataEntity, ACTION_DIALOG_SHOW);
                        }
                    });
            // If the top package check fails, the dialog is still created and held but never
            // shown; isAppInForeground has already reported the filter reason.
            if (isAppInForeground(brainDataEntity) && !isDisappear) {
                notifyDialog.show();
            }
        } catch (Exception e) {
            // Any exception while parsing, checking or building is logged and swallowed, so one
            // bad entity never reaches the caller.
            LogUtil.info(TAG, "handleNotifyDialog Exception：" + e.getMessage());
        }
    }

    /**
     * handleThirdParty
     *
     * @param brainDataEntity data entity
     */
    public static void handleThirdParty(BrainDataEntity brainDataEntity) {
        // Handles the same confirm, cancel and show actions as the dialog listeners, but the
        // action comes from the entity's data "opType" and no dialog is shown.
        LogUtil.info(TAG, "handleThirdParty ");
        try {
            final DialogNotifyBean dialogNotifyBean = getDialogNotifyBean(brainDataEntity);
            // Only a null bean stops here; unlike handleNotifyDialog, checkDataInvalid is not run,
            // so a confirm reaches addDialogCard without its checks and any exception falls to the
            // catch below.
            if (null == dialogNotifyBean) {
                return;
            }
            final String opType = getOpType(brainDataEntity);
            if (!TextUtils.isEmpty(opType)) {
                // There is no authorize branch here: a confirm always adds cards, and an empty or
                // unknown opType does nothing.
                switch (opType) {
                    case ACTION_FIRM_CLICK:
                        LogUtil.info(TAG, "handleThirdParty onConfirm_");
                        notifyDialogOperationToBrain(brainDataEntity, ACTION_FIRM_CLICK);
                        // add new card here
                        addDialogCard(dialogNotifyBean, brainDataEntity);
                        break;

                    case ACTION_CANCEL_CLICK:
                        LogUtil.info(TAG, "handleThirdParty onCancel");
                        ReportUtils.reportDialogAction("881602010001",
                                brainDataEntity, ACTION_CANCEL_CLICK);
                        notifyDialogOperationToBrain(brainDataEntity, ACTION_CANCEL_CLICK);
                        break;

                    case ACTION_DIALOG_SHOW:
                        LogUtil.info(TAG, "handleThirdParty onShow");
                        ReportUtils.reportDialogAction("881602010001",
                                brainDataEntity, ACTION_ON_SHOW);
                        notifyDialogOperationToBrain(brainDataEntity, ACTION_DIALOG_SHOW);
                        break;

                    default:
                }
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "handleNotifyDialog Exception：" + e.getMessage());
        }
    }

    /**
     * Adds the bean's card types, pins them to the top on success, and reports the result. It
     * expects confirmButtonAction and addCardAction to be non-null, because getAddCardList reads
     * them directly.
     */
    public static void addDialogCard(DialogNotifyBean dialogNotifyBean,
                                      BrainDataEntity brainDataEntity) {
        String clickResult;
        JsonObject brainJsonObject = brainDataEntity.getData();
        // 显示悬浮卡设置
        int locationType = PushAddCardUtil.getLocationType(
                JsonUtil.getString(brainJsonObject, "locationType"));
        LogUtil.info(TAG, "locationType:" + locationType);
        final ArrayList<String> addCardList = getAddCardList(dialogNotifyBean);
        LogUtil.info(TAG, "addDialogCard_addCardList:" + JsonUtil.beanToJson(addCardList));
        Bundle bundle = new Bundle();
        // The bundle carries the de-duplicated card type list, the calling package, source "2" and
        // the location type; "extend" holds a JSON object with source "22".
        bundle.putStringArrayList("needAddTypeList", addCardList);
        bundle.putString("callingPackage", "com.hihonor.assistant");
        bundle.putString("source", "2");
        bundle.putInt("locationType", locationType);
        Map<String, Object> map = new HashMap<>();
        map.put("source", "22");
        bundle.putString("extend", JsonUtil.beanToJson(map));
        LogUtil.info(TAG, "addDialogCard extend bundle : " + JsonUtil.beanToJson(bundle));
        // addReport must run before addYoYoCard so the report JSON is in the bundle the controller
        // reads.
        addReport(bundle, brainDataEntity);
        AssistantCardController controller = new AssistantCardController();
        Bundle result = controller.addYoYoCard(bundle);
        // A null result counts as a failure: clickResult "-1" is recorded, the entity is cached
        // and reported, and no pinning is tried.
        if (result == null) {
            LogUtil.info(TAG, "addDialogCard fail :result = null");
            clickResult = "-1";
            SceneReportUtil.addHAReportProperty(brainDataEntity,
                    "clickResult", clickResult);
            BrainDataCacheManager.getInstance().add(brainDataEntity);
            ReportUtils.reportDialogAction("881602010001",
                    brainDataEntity, ACTION_FIRM_CLICK,
                    otherReportMap(clickResult, addCardList, "2"));
            return;
        }
        // A missing "resultCode" reads as -1, so only an explicit 0 counts as success.
        int code = result.getInt("resultCode", -1);
        if (code == 0) {
            LogUtil.info(TAG, "addDialogCard result success");
            // Pinning reads its three ids from the entity data; each card type gets its own
            // notifyCardTop call, and types other than the two known ones send nothing.
            if (brainJsonObject != null) {
                final String pinTopBusiness_ = JsonUtil
                        .getString(brainJsonObject, "pinTopBusiness");
                final String businessId_ = JsonUtil
                        .getString(brainJsonObject, "pinTopBusinessId");
                final String serviceId_ = JsonUtil
                        .getString(brainJsonObject, "pinTopServiceId");
                addCardList.forEach(cardType ->
                        notifyCardTop(pinTopBusiness_, businessId_, serviceId_, cardType));
            }
        }

        // The HA property and the app recommendation report carry the same value, "0" on success
        // and "-1" otherwise.
        String clickResultHA = code == 0 ? "0" : "-1";
        String clickResultAppRecommendation = code == 0 ? "0" : "-1";
        SceneReportUtil.addHAReportProperty(brainDataEntity,
                "clickResult", clickResultHA);
        ReportUtils.reportDialogAction("881602010001",
                brainDataEntity, ACTION_FIRM_CLICK,
                otherReportMap(clickResultAppRecommendation, addCardList, "2"));
        LogUtil.info(TAG, "addDialogCard  :clickResult = " + code);
        // The entity is cached on both the null result path and this path, after its clickResult
        // property has been set.
        BrainDataCacheManager.getInstance().add(brainDataEntity);
    }

    /**
     * Sends sceneId, sceneNo and serviceId from the entity data together with the given opType; an
     * entity or data that is null sends nothing.
     */
    public static void notifyDialogOperationToBrain(BrainDataEntity brainDataEntity, String opType) {
        if (brainDataEntity == null || brainDataEntity.getData() == null) {
            LogUtil.info(TAG, "notifyDialogOperationToBrain: brainDataEntity or data is null");
            return;
        }
        try {
            JsonObject data = brainDataEntity.getData();
            if (data != null) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("sceneId", JsonUtil.getString(data, "sceneId"));
                hashMap.put("sceneNo", JsonUtil.getString(data, "sceneNo"));
                hashMap.put("serviceId", JsonUtil.getString(data, "serviceId"));
                hashMap.put("opType", opType);
                // Errors thrown while building or sending are logged and not thrown on, so a
                // failed brain notification never stops the click handling.
                SceneUtil.notifyDialogOperationToBrain(hashMap);
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "notifyDialogOperationToBrain error:" + e.getMessage());
        }
    }

    /**
     * Sends a one-time pin-to-top message for one card type. For example, "CARD_SET" sends
     * SORT_SERVICES_PIN_TOP_ONCE to CardSortingAssembler with business and businessId, while
     * "APP_SUGGESTION_2X2" also adds serviceId and goes to AppRecoAssembler.
     */
    public static void notifyCardTop(String business, String businessId, String serviceId, String cardType) {
        LogUtil.info(TAG, "notifyDialogCardTop cardType:" + cardType + " business_:" + business +
                " businessId_:" + businessId + " serviceId_:" + serviceId);
        Map<String, Object> dataMap = new HashMap<>();
        String assembler;
        String type;
        dataMap.put("business", business);
        dataMap.put("businessId", businessId);
        if ("CARD_SET".equals(cardType)) {
            type = SORT_SERVICES_PIN_TOP_ONCE;
            assembler = ASSEMBLER_CARD_RECO;
            BrainMessageSender.getInstance().send(type, assembler, dataMap, null);
        } else if ("APP_SUGGESTION_2X2".equals(cardType)) {
            dataMap.put("serviceId", serviceId);
            type = TYPE_CARD_PIN_TOP;
            assembler = ASSEMBLER_APP_RECO;
            BrainMessageSender.getInstance().send(type, assembler, dataMap, null);
        }
    }

    /**
     * Returns true only when the bean can be shown. Title and content are always required.
     * Authorize dialogs also need an example picture URL and a cancel text, while other dialogs
     * need a confirm action with at least one card.
     */
    public static boolean checkDataInvalid(BrainDataEntity brainDataEntity, DialogNotifyBean dialogNotifyBean) {
        String filterReason;
        if (dialogNotifyBean == null) {
            LogUtil.info(TAG, "DialogNotifyBean is null");
            return false;
        }
        if (TextUtils.isEmpty(dialogNotifyBean.getTitle())) {
            LogUtil.info(TAG, "dialog title  is null");
            return false;
        }
        if (TextUtils.isEmpty(dialogNotifyBean.getContent())) {
            LogUtil.info(TAG, "dialog content  is null");
            return false;
        }
        LogUtil.info(TAG, "dialog examplePicUrl :" + dialogNotifyBean.getExamplePicUrl());
        // For an authorize dialog the picture URL is required. When auto-recognize may be turned
        // on and is currently off, the guide content is also required, because it is shown to the
        // user in that case.
        if (isAuthorizeDialog(dialogNotifyBean)) {
            // 取件码授权弹窗
            if (TextUtils.isEmpty(dialogNotifyBean.getExamplePicUrl())) {
                LogUtil.info(TAG, "dialog examplePicUrl  is null");
                return false;
            }
            if (PickUpAutoRecognizeUtil.allowOpenAutoRecognizeSwitch()
                    && PickUpAutoRecognizeUtil.isAutoRecognizeSwitchOff()
                    && (dialogNotifyBean.getCollectCenterPickupGuide() == null
                    || TextUtils.isEmpty(dialogNotifyBean.getCollectCenterPickupGuide().getContent()))) {
                LogUtil.info(TAG, "dialog collectCenterPickupGuide  content is null");
                return false;
            }
        } else {
            // 原通知底弹卡流程
            if (!TextUtils.isEmpty(dialogNotifyBean.getExamplePicUrl()) && !checkImageUrl(dialogNotifyBean)) {
                filterReason = PUSH_IMAGE_DOWN_LOAD_FAILED;
                SceneReportUtil.reportFilterNotification(brainDataEntity,
                        "883401010010",
                        filterReason);
                SceneUtil.sendFilterReasonToScene(brainDataEntity,
                        "MESSAGE_NOTIFY", filterReason);
                return false;
            }
        }

        // The confirm text is needed by both kinds of dialog, so it is checked after the
        // branch-specific picture checks.
        if (TextUtils.isEmpty(dialogNotifyBean.getConfirmButtonText())) {
            LogUtil.info(TAG, "dialog confirmButtonText  is null");
            return false;
        }
        if (isAuthorizeDialog(dialogNotifyBean)) {
            // 取件码授权弹窗
            if (TextUtils.isEmpty(dialogNotifyBean.getCancelButtonText())) {
                LogUtil.info(TAG, "dialog cancelButtonText  is null");
                return false;
            }
            // An authorize dialog returns early here, so the add-card checks below never apply to
            // it.
            return true;
        } else {
            // 原通知底弹卡流程
            if (dialogNotifyBean.getConfirmButtonAction() == null ||
                    dialogNotifyBean.getConfirmButtonAction().getAddCardAction() == null) {
                LogUtil.info(TAG, "dialog cardAction is null");
                return false;
            }
            final DialogNotifyBean.ConfirmButtonAction.AddCardAction addCardAction =
                    dialogNotifyBean.getConfirmButtonAction().getAddCardAction();
            // Only both cards being empty is rejected; one main or one extra card is enough.
            if (TextUtils.isEmpty(addCardAction.getMainCard()) &&
                    TextUtils.isEmpty(addCardAction.getExtraCard())) {
                LogUtil.info(TAG, "dialog cardAction is not match");
                return false;
            }
        }
        LogUtil.info(TAG, "checkDataInvalid is right");
        return true;
    }


    /**
     * Reads extras1 as a JSON array of beans and keeps only the first. A null entity, blank
     * extras, an empty array or a parse error all give null.
     */
    public static DialogNotifyBean getDialogNotifyBean(BrainDataEntity brainDataEntity) {
        DialogNotifyBean bean = null;
        try {
            // 获取DialogNotifyBean列表
            bean = Optional.ofNullable(brainDataEntity)
                    .map(BrainDataEntity::getExtras1)
                    .filter(str -> !str.trim().isEmpty())
                    .map(str -> {
                        List<DialogNotifyBean> beanList = new Gson().fromJson(str,
                                new TypeToken<List<DialogNotifyBean>>() {
                                }.getType());
                        DialogNotifyBean result = (beanList != null && !beanList.isEmpty())
                                ? beanList.get(0) : null;
                        if (result != null) {
                            // 设置businessId
                            result.setBusinessId(brainDataEntity.getBusinessId());
                        }
                        return result;
                    })
                    .orElse(null);
        } catch (Exception e) {
            // Gson parse failures land here; the method then returns the still-null bean.
            LogUtil.error(TAG, "getDialogNotifyBean from brainDataEntity is exception");
        }
        return bean;
    }

    /**
     * The report JSON uses the entity's businessId as sceneId and its businessParams as sceneName;
     * serviceId is read from the data and is "" when the data is null.
     */
    public static void addReport(Bundle bundle, BrainDataEntity brainDataEntity) {
        String sceneId = brainDataEntity.getBusinessId();
        String sceneName = brainDataEntity.getBusinessParams();
        String serviceId = getServiceId(brainDataEntity);
        JsonObject bundleJson = new JsonObject();
        bundleJson.addProperty("sceneId", sceneId);
        bundleJson.addProperty("sceneName", sceneName);
        bundleJson.addProperty("serviceId", serviceId);
        bundle.putString("reportHAOperateContent", bundleJson.toString());
        LogUtil.info(TAG, "addReport" + bundleJson.toString());
    }

    /**
     * Builds the card type list from main then extra, skipping empty values and duplicates. For
     * example, main "CARD_SET" and extra "CARD_SET" give a one-item list, which otherReportMap
     * then reports as addCardSet.
     */
    public static ArrayList<String> getAddCardList(DialogNotifyBean dialogNotifyBean) {
        ArrayList<String> needAddTypeList = new ArrayList<>();
        DialogNotifyBean.ConfirmButtonAction.AddCardAction addCardAction =
                dialogNotifyBean.getConfirmButtonAction().getAddCardAction();
        String mainCard = addCardAction.getMainCard();
        String extraCard = addCardAction.getExtraCard();
        if (!TextUtils.isEmpty(mainCard) && !needAddTypeList.contains(mainCard)) {
            needAddTypeList.add(mainCard);
        }
        if (!TextUtils.isEmpty(extraCard) && !needAddTypeList.contains(extraCard)) {
            needAddTypeList.add(extraCard);
        }

        return needAddTypeList;
    }

    /**
     * Returns "" when the entity has no data; otherwise the value comes from JsonUtil for the
     * "serviceId" key.
     */
    public static String getServiceId(BrainDataEntity brainDataEntity) {
        JsonObject brainJsonObject = brainDataEntity.getData();
        if (brainJsonObject != null) {
            return JsonUtil.getString(brainJsonObject, "serviceId");
        }
        return "";
    }

    /**
     * handleThirdParty switches on this value; "" when there is no data, which that method treats
     * as no action.
     */
    public static String getOpType(BrainDataEntity brainDataEntity) {
        JsonObject brainJsonObject = brainDataEntity.getData();
        if (brainJsonObject != null) {
            return JsonUtil.getString(brainJsonObject, "opType");
        }
        return "";
    }

    /**
     * Returns true when the data names a top package that is in the foreground, or names none. An
     * empty value or the literal string "null" counts as none. Every other case, including null
     * data, reports TOP_PACKAGE_ERROR and returns false.
     */
    public static boolean isAppInForeground(BrainDataEntity brainDataEntity) {
        String filterReason;
        JsonObject brainJsonObject = brainDataEntity.getData();
        if (brainJsonObject != null) {
            String topPackage = JsonUtil.getString(brainJsonObject, "topPackage");
            if (!TextUtils.isEmpty(topPackage) &&
                    ThirdServiceUtil.isAppInForeground(ContextUtils.getContext(), topPackage)) {
                LogUtil.info(TAG, topPackage + " is  in foreground：" + topPackage);
                return true;
            }
            // This check comes after the foreground check. For example, topPackage "null" fails
            // the foreground test, which needs a real package, and then passes here.
            if (TextUtils.isEmpty(topPackage) || TextUtils.equals("null", topPackage)) {
                LogUtil.info(TAG, topPackage + " is  ：" + topPackage);
                return true;
            }
        }

        // This line is also reached with null data, so brainJsonObject may be null when passed to
        // JsonUtil here.
        LogUtil.info(TAG, JsonUtil.getString(brainJsonObject, "topPackage")
                + ": is not in foreground");
        filterReason = TOP_PACKAGE_ERROR;
        SceneReportUtil.reportFilterNotification(brainDataEntity,
                "883401010010",
                filterReason);
        SceneUtil.sendFilterReasonToScene(brainDataEntity,
                "MESSAGE_NOTIFY", filterReason);
        return false;
    }

    public static boolean checkImageUrl(DialogNotifyBean dialogNotifyBean) {
        // Downloads the example picture into a local file named from the businessId plus "layout";
        // the file is stored on the bean only when it holds a valid bitmap.
        File layoutItem = SceneBitmapUtil.getInstance().createLocalBitMap(dialogNotifyBean.getBusinessId(),
                dialogNotifyBean.getExamplePicUrl(),
                "layout");
        if (!SceneBitmapUtil.getInstance().isValidBitMap(layoutItem)) {
            LogUtil.info(TAG, "examplePicUrl is load fail ");
            return false;
        }
        dialogNotifyBean.setFile(layoutItem);
        LogUtil.info(TAG, "examplePicUrl is load success ");
        return true;
    }

    /**
     * Builds the extra report fields. A single card gives addCardSet or addAppRec, two cards give
     * addCardSetAppRec whatever their types, and an empty list or an unknown single type gives no
     * actionType.
     */
    public static HashMap<String, String> otherReportMap(String clickResult, List<String> cardList,
                                                          String clickSource) {
        HashMap<String, String> map = new HashMap<>();
        map.put("clickResult", clickResult);
        if (cardList.size() == 1) {
            if (cardList.get(0).equals("CARD_SET")) {
                map.put("actionType", "addCardSet");
            } else if (cardList.get(0).equals("APP_SUGGESTION_2X2")) {
                map.put("actionType", "addAppRec");
            }
        } else if (cardList.size() == 2) {
            map.put("actionType", "addCardSetAppRec");
        }
        map.put("clickSource", clickSource);
        LogUtil.info(TAG, "otherReportMap data： " + JsonUtil.beanToJson(map));
        return map;
    }

    /**
     * Returns true only when the confirm action's actionType is "authorize"; a null bean or action
     * means a normal add-card dialog.
     */
    public static boolean isAuthorizeDialog(DialogNotifyBean dialogNotifyBean) {
        if (dialogNotifyBean == null || dialogNotifyBean.getConfirmButtonAction() == null) {
            return false;
        }
        return TextUtils.equals("authorize",
                dialogNotifyBean.getConfirmButtonAction().getActionType());
    }

    /**
     * Sends a fixed pickup-code authorization event to PersonalAgentBusinessAsm; only status
     * changes, for example "confirm" or "cancel".
     */
    public static void sendMessageTolAgentBusinessAsm(String status) {
        String business = "GLOBAL_REACH";
        String eventType = "AUTHORIZATION_GUIDE";
        String type = "com.hihonor.brain.personalagent.PICKUP_CODE_EVENT";
        String assembler = "PersonalAgentBusinessAsm";
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("from", business);
        dataMap.put("businessType", "pickUpCode");
        dataMap.put("eventType", eventType);
        dataMap.put("status", status);
        BrainMessageSender.getInstance().send(type, assembler, dataMap, null);
    }

    /**
     * Asks the switch state content provider to set the pickup-code authorize switch to state "1",
     * with "scene" as the argument.
     */
    public static void openAuthorizeSwitch() {
        Bundle bundle = new Bundle();
        bundle.putString("key", "yoyo_pick_up_code_authorize");
        bundle.putString("state", "1");
        ProviderClient providerClient = new ProviderClient(ContextUtils.getContext());
        providerClient.setUri("content://com.hihonor.assistant.switchstate")
                .setArgs("scene").setExtras(bundle).call("changeSwitchStateEvent");
    }

    /**
     * Only the "PICK_UP" bizCode does anything; a missing action, missing authorize info or any
     * other code returns without a side effect.
     */
    public static void handleBusinessScenarios(DialogNotifyBean dialogNotifyBean, String status) {
        if (dialogNotifyBean == null || dialogNotifyBean.getConfirmButtonAction() == null ||
                dialogNotifyBean.getConfirmButtonAction().getAuthorizeInfo() == null) {
            return;
        }
        String bizCode = dialogNotifyBean.getConfirmButtonAction().getAuthorizeInfo().getBizCode();
        if ("PICK_UP".equals(bizCode)) {
            /**
             * 打开“取件码授权功能”开关
             */
            LogUtil.info(TAG, "open yoyo pickup_auto_recognize");
            // Steps run in this order: turn on the authorize switch, notify the personal agent
            // with the given status, then report the switch as on.
            openAuthorizeSwitch();
            /**
             * 通知personal agent取件码业务开关状态
             */
            sendMessageTolAgentBusinessAsm(status);
            /**
             * 埋点：取件授权开关开启
             */
            SettingReportUtil.reportSwitchSceneOnOff("settingMenu",
                    "on", "yoyo_pick_up_code_authorize", "all", false);
            /**
             * 打开“支持取件码自动识别功能”开关
             */
            if (PickUpAutoRecognizeUtil.allowOpenAutoRecognizeSwitch() &&
                    PickUpAutoRecognizeUtil.isAutoRecognizeSwitchOff()) {
                LogUtil.info(TAG, "open collect_key_pickup_auto_recognize");
                Settings.Global.putInt(ContextUtils.getContext().getContentResolver(),
                        "collect_center_pickup_recognize", 1);
                // The change time is saved as the current epoch milliseconds next to the new
                // switch value.
                Settings.Global.putLong(ContextUtils.getContext().getContentResolver(),
                        "update_pickup_recognize_switch_time", System.currentTimeMillis());
            }
        }
    }
}
