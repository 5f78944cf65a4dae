/*
 * Handles repayment business messages from the brain and change notices, turning them into app
 * widget card updates. handleBrainData first drops null input and non-main users, then routes by
 * type: the cloud config is saved to global settings, a jump notification opens the repayment app,
 * and a launcher card removal updates the cached card. Other messages are routed by action:
 * display merges state from the stored record before caching and sending, and disappear hides one
 * card or every stored display card. handleBusinessChangeData reposts cached cards that are not
 * yet repaid when the locale, night mode or card package changes. A billStatus of "1" is treated
 * as repaid throughout.
 */
package com.hihonor.assistant.repayment.business;

import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.repayment.model.RepaymentCardData;
import com.hihonor.assistant.repayment.setting.RepaymentBusinessHelper;
import com.hihonor.assistant.repayment.utils.RepaymentDateUtil;
import com.hihonor.assistant.repayment.utils.RepaymentJumpUtil;
import com.hihonor.assistant.repayment.utils.RepaymentUtil;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 信用还款
 */
@BusinessAnnotation(business = "repayment")
public class RepaymentService extends AbstractBusinessService {
    public static final String TAG = "RepaymentService";

    public RepaymentService(BrainDataCacheManager mBrainDataCacheManager) {
        super(mBrainDataCacheManager);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.error(TAG, "handleBrainData: brainData is empty");
            return;
        }
        // The type field selects the special messages; the action field, read later, selects
        // display or disappear for ordinary card data.
        String messageAction = brainData.getType();
        LogUtil.info(TAG, "type : " + messageAction);
        // Runs before any type is handled, so a non-main user gets no config save, no jump and no
        // card change.
        if (!IaUtils.isMainUser()) {
            LogUtil.info(TAG, "handleBrainData: not main user");
            return;
        }

        if ("repayCloudConfig".equals(messageAction)) {
            LogUtil.info(TAG, "save cloud config " + brainData.getAppInfo().toString());
            // Stores the appInfo JSON text under the global key repayCloudConfig, overwriting any
            // earlier value.
            Settings.Global.putString(ContextUtils.getContext()
                    .getContentResolver(), "repayCloudConfig", brainData.getAppInfo().toString());
            return;
        }

        if ("notifyJump".equals(messageAction)) {
            try {
                // Failures from the jump are only logged, so they do not propagate out of
                // handleBrainData.
                RepaymentJumpUtil.jumpAppToRepay(brainData, null, 7);
            } catch (Exception e) {
                LogUtil.error(TAG, e.getMessage());
            }
            return;
        }

        if ("disappearLauncherCard".equals(messageAction)) {
            // Works on the cached entity for this businessId, not the incoming one; its type is
            // changed to credit before the update is sent with the display action, and nothing
            // happens when the cache has no entry.
            brainDataCacheManager.get(brainData.getBusinessId()).ifPresent(brainDataNotifyMerchant -> {
                brainDataNotifyMerchant.setType("credit");
                RepaymentJumpUtil.sendUpdateCardMsg(brainDataNotifyMerchant, "display");
            });
            return;
        }

        String messageData = brainData.getAction();
        LogUtil.info(TAG, "handleDisplayMsg, businessId : " + brainData.getBusinessId() + "type : " + messageData);
        switch (messageData) {
            case "display":
                // Must run before handleDisplayMsg so the entity that is cached and sent carries
                // the merged eye status and repaid state.
                setEyeStatusByBrainDataCache(brainData);
                handleDisplayMsg(brainData);
                break;
            case "disappear":
                // An empty businessId means every stored repayment display card is hidden.
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards();
                } else {
                    disappearCard(brainData);
                }
                break;
            default:
                LogUtil.info(TAG, "unexpected brainDataAction " + messageData);
                break;
        }
    }

    public final void setEyeStatusByBrainDataCache(BrainDataEntity brainData) {
        // Looks up the stored record by the normalized id, then by that id plus the _hiboard
        // suffix; when neither is present, the incoming data is left unchanged.
        String originBusinessId = RepaymentJumpUtil.getNormalBusinessId(brainData.getBusinessId());
        String hiBoardBusinessId = originBusinessId + "_hiboard";
        BrainDataEntity brainDataCacheEntity = BrainDataDBManager.getInstance().queryBrainDataById(originBusinessId);
        if (brainDataCacheEntity == null) {
            brainDataCacheEntity = BrainDataDBManager.getInstance().queryBrainDataById(hiBoardBusinessId);
            if (brainDataCacheEntity == null) {
                LogUtil.info(TAG, "brainDataCacheEntity is null BusinessId：%s", brainData.getBusinessId());
                return;
            }
        }
        long cacheEndTime = brainDataCacheEntity.getEndTime();
        Optional<RepaymentCardData> cacheOp = JsonUtil.jsonToBean(brainDataCacheEntity.getData(), RepaymentCardData.class);
        Optional<RepaymentCardData> currentOp = JsonUtil.jsonToBean(brainData.getData(), RepaymentCardData.class);
        cacheOp.ifPresent(data -> {
            //从本地数据库获取数据的数据
            String eyeStatusCache = data.getEyeStatus();
            String billStatusCache = data.getBillStatus();
            LogUtil.info(TAG, "businessId = " + brainData.getBusinessId()
                    + ", eyeStatus =" + eyeStatusCache
                    + ", billStatusCache" + billStatusCache
                    + ", cacheEndTime = " + cacheEndTime);
            //获取brain传输过来的数据
            currentOp.ifPresent(curentData -> {
                // The incoming card always takes the stored eye status, even when the stored value
                // is null.
                curentData.setEyeStatus(eyeStatusCache);
                boolean isRepaidBillStatusCache = TextUtils.equals("1", billStatusCache);
                boolean isRepaidBillStatusNow = TextUtils.equals("1", curentData.getBillStatus());
                LogUtil.info(TAG, "isRepaidBillStatusCache = " + isRepaidBillStatusCache
                        + ", isRepaidBillStatusNow =" + isRepaidBillStatusNow);
                // Keeps a repaid state from being undone by newer data. For example, a stored
                // billStatus "1" with endTime 0 and an incoming billStatus "0" give an incoming
                // card with billStatus "1" and the end time from
                // RepaymentDateUtil.getRepaidEndTime(); a nonzero stored endTime is copied as is.
                if (isRepaidBillStatusCache && !isRepaidBillStatusNow) {
                    //用本地的结束时间覆盖结束时间,并把本地的账单状态同步
                    curentData.setBillStatus(billStatusCache);
                    brainData.setEndTime(cacheEndTime);
                    if (cacheEndTime == 0) {
                        brainData.setEndTime(RepaymentDateUtil.getRepaidEndTime());
                    }
                    // Reports the repaid state back to the brain for this businessId.
                    RepaymentBusinessHelper.sendRepaymentBillRepaidMsgToBrain(brainData.getBusinessId(), cacheEndTime, null);
                }
                // Writes the updated bean back into the entity as JSON so the later cache add and
                // widget message see the merged fields.
                brainData.setData(JsonUtil.parseJson(JsonUtil.beanToJson(JsonUtil.parseJson(JsonUtil.beanToJson(curentData)))));
            });
        });
    }

    private void handleDisplayMsg(BrainDataEntity brainData) {
        LogUtil.info(TAG, "handleDisplayMsg in");
        RepaymentUtil.setReportOperateContent(brainData);
        // Caches before sending, so handleBusinessChange can later find this card by its id.
        brainDataCacheManager.add(brainData);
        sendAppWidgetMsg(brainData);
    }

    private void disappearAllCards() {
        LogUtil.info(TAG, "disappearAllCards in");
        // Reads every repayment row with a display action from the database, not from the cache,
        // and sends each one as its own disappear message.
        List<BrainDataEntity> brainDataList = BrainDataDBManager.getInstance().queryBrainData("business=? AND action=?",
                new Object[]{"repayment", "display"});

        if (brainDataList.isEmpty()) {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
            return;
        }
        for (BrainDataEntity cardData : brainDataList) {
            LogUtil.info(TAG, "disappearAllCards id = " + cardData.getBusinessId());
            // The action is changed on the queried entity only; these rows are not added back to
            // the cache here.
            cardData.setAction("disappear");
            RepaymentUtil.setReportOperateContent(cardData);
            sendAppWidgetMsg(cardData);
        }
    }

    private void disappearCard(@NonNull BrainDataEntity brainData) {
        LogUtil.info(TAG, "disappearCard in, businessId: " + brainData.getBusinessId());
        RepaymentUtil.setReportOperateContent(brainData);
        // Caches the disappear entity before sending, in the same order as handleDisplayMsg.
        brainDataCacheManager.add(brainData);
        sendAppWidgetMsg(brainData);
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        // The base class handling runs first for every change mode, including unknown ones.
        super.handleBusinessChangeData(businessChangeMsgEntity);

        String changeMode = businessChangeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            // Locale and night mode changes share one path that reposts cached unpaid cards.
            case "localeChange":
            case "uiModeNightChanged":
                handleBusinessChange(businessChangeMsgEntity);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(businessChangeMsgEntity);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    public final void handleBusinessChange(@NonNull BusinessChangeMsgEntity businessChangeMsgEntity) {
        JsonObject data = businessChangeMsgEntity.getData();
        if (data == null) {
            LogUtil.warn(TAG, "handleBusinessChange: data is null");
            return;
        }
        // Only ids found in the cache are kept, and cards that are already repaid are left out of
        // the event. For example, ids [a, b, c] with a cached as repaid and b cached as unpaid
        // post one event with b, and businessIds becomes [a, b].
        JsonArray businessIds = data.getAsJsonArray("businessIds");
        if (businessIds == null || businessIds.size() <= 0) {
            return;
        }
        LogUtil.info(TAG, "businessIds : " + businessIds.toString());
        JsonArray businessIdsNew = new JsonArray();
        List<BrainDataEntity> brainDataList = new ArrayList<>();
        businessIds.forEach(idElement -> {
            brainDataCacheManager.get(idElement.getAsString()).ifPresent(brainDataEntity -> {
                businessIdsNew.add(idElement);
                JsonUtil.jsonToBean(brainDataEntity.getData(), RepaymentCardData.class).ifPresent(data1 -> {
                    if (!TextUtils.equals("1", data1.getBillStatus())) {
                        brainDataList.add(brainDataEntity);
                    }
                });
            });
        });
        if (!brainDataList.isEmpty()) {
            EventBusInstance.getInstance().post(new AppWidgetMsgEvent(brainDataList));
        }
        LogUtil.info(TAG, "handleBusinessChange brainDataList size：%s", brainDataList.size());
        // Rewrites businessIds in the caller's data object, so anything reading the message after
        // this call sees only cached ids.
        data.add("businessIds", businessIdsNew);
    }

    private void handleCardApkUpdate(@NonNull BusinessChangeMsgEntity businessChangeMsgEntity) {
        JsonObject dataApkUpdate = businessChangeMsgEntity.getData();
        if (dataApkUpdate == null) {
            LogUtil.warn(TAG, "handleCardApkUpdate dataApkUpdate is null");
            return;
        }

        // Here the ids arrive inside content, a JSON string in the data, rather than as a direct
        // array.
        JsonElement contentStr = dataApkUpdate.get("content");
        if (contentStr == null) {
            LogUtil.warn(TAG, "handleCardApkUpdate contentStr is null");
            return;
        }

        String content = contentStr.getAsString();
        if (TextUtils.isEmpty(content)) {
            LogUtil.warn(TAG, "handleCardApkUpdate contentStr is empty");
            return;
        }

        // Unlike handleBusinessChange, the content's businessIds is read but not rewritten, and an
        // id missing from the cache is simply skipped.
        Optional<JsonObject> contentJsonObjectOptional = JsonUtil.jsonToBean(content, JsonObject.class);
        if (contentJsonObjectOptional == null) {
            LogUtil.warn(TAG, "handleCardApkUpdate contentJsonObjectOptional is null");
            return;
        }

        contentJsonObjectOptional.ifPresent((businessids) -> {
            JsonElement businessIdsElement = businessids.get("businessIds");
            JsonArray businessIds = businessIdsElement == null ? null : businessIdsElement.getAsJsonArray();
            if (businessIds == null) {
                LogUtil.warn(TAG, "businessIds is null");
                return;
            }
            LogUtil.info(TAG, "handleCardApkUpdate businessIds：%s", businessIds.toString());
            List<BrainDataEntity> brainDataList = new ArrayList<>();
            businessIds.forEach(idElement -> {
                brainDataCacheManager.get(idElement.getAsString()).ifPresent(brainDataEntity -> {
                    JsonUtil.jsonToBean(brainDataEntity.getData(), RepaymentCardData.class).ifPresent(data1 -> {
                        // Applies the same repaid filter as handleBusinessChange: a billStatus of
                        // "1" keeps a cached card out of the batch event.
                        if (!TextUtils.equals("1", data1.getBillStatus())) {
                            brainDataList.add(brainDataEntity);
                        }
                    });
                });
            });
            if (!brainDataList.isEmpty()) {
                EventBusInstance.getInstance().post(new AppWidgetMsgEvent(brainDataList));
            }
            LogUtil.info(TAG, "handleCardApkUpdate  brainDataList size：%s", brainDataList.size());
        });

        LogUtil.info(TAG, "handleCardApkUpdate contentStr：%s", content);
    }
}
