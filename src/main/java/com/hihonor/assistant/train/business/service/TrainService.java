/*
 * Routes train work to one of two operators according to whether an entry's type passes
 * TrainUtil.isNewBusinessType. Brain data goes by its own type. Switch events go to both
 * operators. Change messages are routed by looking up cached entries by business id. Locale and
 * card APK update messages can name several ids; they are split into new and old groups, and a
 * mixed message becomes two messages. The public send wrappers expose inherited sending methods.
 */
package com.hihonor.assistant.train.business.service;

import android.util.Pair;

import com.cr.trainsdk.utils.GsonUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.BusinessSwitchEvent;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@BusinessAnnotation(business = "train")
public class TrainService extends AbstractBusinessService {
    public static final String TAG = "TrainService";
    /**
     * Both operators are created once per service instance and last as long as it. Each handler
     * below picks between them.
     */
    public final OperatorInterface mOldOperatorService = new OldOperatorService(this);
    public final OperatorInterface mNewOperatorService = new NewOperatorService(this);

    public TrainService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {

        if (brainData == null) {
            LogUtil.err(TAG, "handleBrainData: brainData is empty");
            return;
        }
        // Routing depends on the entry type alone. Any type that isNewBusinessType rejects goes to
        // the old operator.
        if (TrainUtil.isNewBusinessType(brainData.getType())) {
            mNewOperatorService.handleBrainData(brainData);
        } else {
            mOldOperatorService.handleBrainData(brainData);
        }
    }

    @Override
    public void handleBusinessSwitchEvent(BusinessSwitchEvent businessSwitchEvent) {
        LogUtil.info(TAG, "handleBusinessSwitchEvent " + businessSwitchEvent);
        if(businessSwitchEvent == null || !businessSwitchEvent.getBusiness().equals("train")) {
            return;
        }
        // Switch events are not split by type: both operators always receive them, the new one
        // first.
        mNewOperatorService.handleBusinessSwitchEvent(businessSwitchEvent);
        mOldOperatorService.handleBusinessSwitchEvent(businessSwitchEvent);
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        String changeModel = businessChangeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeModel);
        switch (changeModel) {
            case "uiModeNightChanged":
                // The new operator is chosen only when the cached entry exists and its type is
                // new. A missing entry or an old type falls back to the old operator.
                brainDataCacheManager.get(businessChangeMsgEntity.getBusinessId())
                        .map(BrainDataEntity::getType)
                        .filter(TrainUtil::isNewBusinessType)
                        .ifPresentOrElse(businessType -> {
                            mNewOperatorService.handleBusinessChangeData(businessChangeMsgEntity);
                        }, () -> mOldOperatorService.handleBusinessChangeData(businessChangeMsgEntity));
                break;
            case "localeChange":
                dispatchLocalChangeEvent(businessChangeMsgEntity);
                break;
            case "cardApkUpdate":
                dispatchApkUpdateEvent(businessChangeMsgEntity);
                break;
            default:
                LogUtil.err(TAG, "unexpected changeMode: " + changeModel);
        }
    }

    /**
     * Handles cardApkUpdate messages whose data holds a "content" string, which is itself JSON
     * carrying a businessIds array. Each id is looked up in the cache and sorted as new or old. If
     * any step yields null (no data, no content, no array), Optional.map turns it into empty and
     * nothing is dispatched.
     */
    public final void dispatchApkUpdateEvent(BusinessChangeMsgEntity businessChangeMsgEntity) {
        Optional.of(businessChangeMsgEntity)
                .map(BusinessChangeMsgEntity::getData)
                .map(data -> data.get("content"))
                .map(JsonElement::getAsString)
                .map(JsonUtil::parseJson)
                .map(content -> content.getAsJsonArray("businessIds"))
                .<Pair<BusinessChangeMsgEntity, BusinessChangeMsgEntity>>map(ids -> {
                    JsonArray newBusinessJsonArray = new JsonArray();
                    // 把id拆为新旧两组
                    for (JsonElement id : ids) {
                        brainDataCacheManager.get(id.getAsString())
                                .map(BrainDataEntity::getType)
                                .filter(TrainUtil::isNewBusinessType)
                                .ifPresent(businessType -> newBusinessJsonArray.add(id));
                    }
                    // 全部为新卡
                    if (newBusinessJsonArray.size() == ids.size()) {
                        return Pair.create(null, businessChangeMsgEntity);
                        // 新旧卡混合
                    } else if (!newBusinessJsonArray.isEmpty()) {
                        // The copy comes from a JSON round trip, so rewriting its content leaves
                        // the original untouched. If the round trip yields nothing, deepCopy is
                        // null and the new operator is skipped.
                        BusinessChangeMsgEntity deepCopy = GsonUtil.jsonToBean(GsonUtil.beanToJson(businessChangeMsgEntity), BusinessChangeMsgEntity.class).map(it -> {
                                    // 设置新业务id
                                    setContentBusinessIds(it, newBusinessJsonArray);
                                    return it;
                                })
                                .orElse(null);
                        // 旧业务id
                        JsonArray filterOldBusinessIds = removeMatchingStringsOptimized(ids, newBusinessJsonArray);
                        setContentBusinessIds(businessChangeMsgEntity, filterOldBusinessIds);
                        return Pair.create(businessChangeMsgEntity, deepCopy);
                        // 全部为旧卡
                    } else {
                        return Pair.create(businessChangeMsgEntity, null);
                    }
                }).ifPresent(newBusinessPair -> {
                    // The old group is dispatched before the new one, and null halves are skipped.
                    if (newBusinessPair.first != null) {
                        mOldOperatorService.handleBusinessChangeData(newBusinessPair.first);
                    }
                    if (newBusinessPair.second != null) {
                        mNewOperatorService.handleBusinessChangeData(newBusinessPair.second);
                    }
                });
    }

    /**
     * Splits the ids the same way as dispatchApkUpdateEvent. Here businessIds sits directly in
     * data as an array instead of inside a JSON string, so ids are replaced with data.add and
     * nothing is reparsed.
     */
    public final void dispatchLocalChangeEvent(BusinessChangeMsgEntity businessChangeMsgEntity) {
        Optional.of(businessChangeMsgEntity)
                .map(BusinessChangeMsgEntity::getData)
                .map(data -> data.getAsJsonArray("businessIds"))
                .<Pair<BusinessChangeMsgEntity, BusinessChangeMsgEntity>>map(ids -> {
                    JsonArray newBusinessJsonArray = new JsonArray();
                    // 把id拆为新旧两组
                    for (JsonElement id : ids) {
                        brainDataCacheManager.get(id.getAsString())
                                .map(BrainDataEntity::getType)
                                .filter(TrainUtil::isNewBusinessType)
                                .ifPresent(businessType -> newBusinessJsonArray.add(id));
                    }
                    // 全部为新卡
                    if (newBusinessJsonArray.size() == ids.size()) {
                        return Pair.create(null, businessChangeMsgEntity);
                        // 新旧卡混合
                    } else if (!newBusinessJsonArray.isEmpty()) {
                        BusinessChangeMsgEntity deepCopy = GsonUtil.jsonToBean(GsonUtil.beanToJson(businessChangeMsgEntity), BusinessChangeMsgEntity.class).map(it -> {
                                    // 设置新业务id
                                    it.getData().add("businessIds", newBusinessJsonArray);
                                    return it;
                                })
                                .orElse(null);
                        // 旧业务id
                        JsonArray filterOldBusinessIds = removeMatchingStringsOptimized(ids, newBusinessJsonArray);
                        businessChangeMsgEntity.getData().add("businessIds", filterOldBusinessIds);
                        return Pair.create(businessChangeMsgEntity, deepCopy);
                        // 全部为旧卡
                    } else {
                        return Pair.create(businessChangeMsgEntity, null);
                    }
                }).ifPresent(newBusinessPair -> {
                    if (newBusinessPair.first != null) {
                        mOldOperatorService.handleBusinessChangeData(newBusinessPair.first);
                    }
                    if (newBusinessPair.second != null) {
                        mNewOperatorService.handleBusinessChangeData(newBusinessPair.second);
                    }
                });
    }

    /**
     * Returns the strings of sourceArray, in order, that do not appear in removeArray. The set
     * gives constant-time lookups. Duplicates are kept: [a,b,a] minus [b] gives [a,a]. Every
     * element is re-added as a string, so the numeric id 5 comes back as "5".
     */
    public JsonArray removeMatchingStringsOptimized(JsonArray sourceArray, JsonArray removeArray) {
        JsonArray result = new JsonArray();


        Set<String> removeSet = new HashSet<>();
        for (JsonElement elem : removeArray) {
            removeSet.add(elem.getAsString());
        }


        for (JsonElement elem : sourceArray) {
            String str = elem.getAsString();
            if (!removeSet.contains(str)) {
                result.add(str);
            }
        }
        return result;
    }

    /**
     * These public pass-throughs let any code holding this service reach the inherited
     * notification, app widget and float ball senders.
     */
    public void sendNotificationMessage(BrainDataEntity brainDataEntity) {
        sendNotificationMsg(brainDataEntity);
    }

    public void sendAppWidgetMessage(BrainDataEntity brainDataEntity) {
        sendAppWidgetMsg(brainDataEntity);
    }

    public void sendFloatBallMessage(FloatBallMsgEvent floatBallMsgEvent) {
        sendFloatBallMsg(floatBallMsgEvent);
    }

    /**
     * The content is stored in data as serialized JSON text. It is parsed, its businessIds array
     * is replaced, and it is written back as a string.
     */
    private static void setContentBusinessIds(BusinessChangeMsgEntity entity, JsonArray businessIds) {
        Optional.of(entity.getData().get("content").getAsString())
                .map(JsonUtil::parseJson)
                .ifPresent(content -> {
                    content.add("businessIds", businessIds);
                    entity.getData().addProperty("content", content.toString());
                });
    }

}
