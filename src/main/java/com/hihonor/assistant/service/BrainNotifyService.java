/*
 * Entry point for notifications pushed by the brain platform, where each notify map must carry a
 * content value. Scene resource configs are passed whole to AssistantConfigManager. Other payloads
 * are parsed as JSON, their items array is turned into brain data entities, and each entity is
 * stamped with a receive time. The entities are then filtered by user consent and handed in one
 * list to BusinessServiceManager. The service keeps itself on the device power whitelist from
 * onCreate to onDestroy under its tag.
 */
package com.hihonor.assistant.service;

import com.google.gson.JsonObject;
import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.tool.DeviceIdleManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;
import com.hihonor.brain.AbstractReceiverService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Brain service for notify.
 */
public class BrainNotifyService extends AbstractReceiverService {
    private static final String TAG = "BrainNotifyService";

    private static final String BUSINESS_TYPE = "businessType";
    private static final String BUSINESS_TYPE_RESOURCE_ALL = "BrainSceneNativeConfig_all";
    private static final String BUSINESS_TYPE_RESOURCE = "BrainSceneNativeConfig_add";
    private static final String CONTENT = "content";
    /**
     * Businesses still processed when the user has not agreed; Arrays.asList makes this a
     * fixed-size list.
     */
    private static final List<String> EXEMPT_BUSINESSES = Arrays.asList("antidizzy");

    @Override
    public void onCreate() {
        // The whitelist entry is keyed by TAG and removed with the same key in onDestroy.
        DeviceIdleManager.getInstance().addPowerWhitelist(TAG);
        super.onCreate();
    }

    @Override
    public void onNotify(Map map) {
        // Consent is read once, so every item in this notification is filtered against the same
        // value.
        boolean isAgree = ApplicationManager.getInstance().isUserAgree();
        Object content = map.get(CONTENT);
        LogUtil.info(TAG, "onNotify content is empty:" + (content == null));
        if (content == null) {
            return;
        }
        String notifyContent = content.toString();
        // A missing businessType gives null, which matches neither resource constant and falls
        // through to the data path.
        String businessType = (String) map.get(BUSINESS_TYPE);
        if (BUSINESS_TYPE_RESOURCE.equals(businessType) || BUSINESS_TYPE_RESOURCE_ALL.equals(businessType)) {
            // The _add type passes isUpdate true and the _all type passes false.
            boolean isUpdate = BUSINESS_TYPE_RESOURCE.equals(businessType);
            AssistantConfigManager.getInstance().handleSceneBizResource(notifyContent, isUpdate);
        } else {
            JsonObject json = JsonUtil.parseJson(notifyContent);
            // A null parse result ends handling without forwarding anything.
            if (json == null) {
                return;
            }

            List<BrainDataEntity> brainDatas = JsonUtil.fromJsonArray(json.get("items"), BrainDataEntity.class);
            LogUtil.info(TAG, "brainDataList size = " + brainDatas.size());
            DfxLog.write(TAG, "brainDataList size = " + brainDatas.size());
            List<BrainDataEntity> brainDataList = new ArrayList<>();
            for (BrainDataEntity brainData : brainDatas) {
                LogUtil.info(TAG, "setReceiveTime = " + System.currentTimeMillis());
                // The stored time comes from a fresh clock read, so it can differ by a millisecond
                // from the logged value and from one item to the next.
                brainData.setReceiveTime(System.currentTimeMillis());
                String business = brainData.getBusiness();
                if (isAgree) {
                    brainDataList.add(brainData);
                    printBusinessData(business, brainData);
                } else {
                    // without user consent only exempt businesses are processed
                    if (EXEMPT_BUSINESSES.contains(business)) {
                        brainDataList.add(brainData);
                        printBusinessData(business, brainData);
                    }
                }
            }
            // If consent filtering removed every item, nothing is forwarded.
            if (brainDataList.size() > 0) {
                BusinessServiceManager.getInstance().handleBrainDataList(brainDataList);
            }
        }
    }

    private void printBusinessData(String business, BrainDataEntity brainData) {
        // For sensitive businesses only the business name is logged, never the whole entity.
        if (YoYoConfigManager.getInstance().isSensitiveBusiness(business)) {
            LogUtil.info(TAG, "sensitive business is " + brainData.getBusiness());
            DfxLog.write(TAG, "sensitive business is " + brainData.getBusiness());
        } else {
            // The full entity goes to the debug log and to the DFX log.
            LogUtil.debug(TAG, "onNotify content is:" + brainData);
            DfxLog.write(TAG, "onNotify content is:" + brainData);
        }
    }

    @Override
    public void onDestroy() {
        DeviceIdleManager.getInstance().removePowerWhitelist(TAG);
        super.onDestroy();
    }
}
