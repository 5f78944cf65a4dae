/*
 * Keeps the list of blocked business types that comes from the cloud card-policy endpoint, held in
 * memory and also saved in shared preferences as one comma-joined string. updateConfig keeps the
 * card businessType of each manageRules entry whose action name is "block", and updateBlockList
 * writes the result to both the field and preferences; getBlockList loads from preferences on
 * first use. shouldRequest decides whether a fetch is due from the last update time (one day) and
 * the last failure time (four hours); both are cached in fields, read lazily from preferences, and
 * written back by refreshUpdateTime and recordFailedTime.
 */
package com.hihonor.assistant.cardsortmgr.configurations;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * 屏蔽业务列表处理类
 *
 */
public class BlockListConfigHandler implements IConfigHandler<LimitConfig> {
    public static final String TAG = "BlockListConfigHandler";

    public Context mContext;

    /**
     * Null means not yet loaded; getBlockList and updateBlockList are the only places that set it.
     */
    public List<String> mBlockList;

    /**
     * A value of 0 means "not read yet", so getLastUpdateTime fetches it from preferences on
     * demand.
     */
    public long mLastUpdateTime;

    /**
     * A value of 0 means "not read yet"; -1 means no failure is pending, which the cloud
     * controller writes after a successful parse.
     */
    public long mLastFailedTime;

    public BlockListConfigHandler(Context context) {
        mContext = context;
    }

    @Override
    public String getRequestBody() {
        return CloudHttpClient.getInstance().getRequest("VISIBILITY");
    }

    @Override
    public String getUrl() {
        return "/aicloud/operation/v1/configuration/card-policy/query";
    }

    /**
     * getBlockList
     *
     * @return List<String>
     */
    public List<String> getBlockList() {
        LogUtils.info(TAG, "getBlockList in");
        // The lazy load runs only while the field is null; an empty stored string still leaves a
        // non-null empty list, so preferences are not read again by this instance.
        if (mBlockList == null) {
            mBlockList = new ArrayList<>();
            String strList = SharePreferenceUtil
                    .getString(mContext,"cardmgr_sp", "sp_key_cloud_list", "card_process");

            if (TextUtils.isEmpty(strList)) {
                LogUtils.error(TAG, "check block config strList empty");
                return mBlockList;
            }
            // Arrays.asList returns a fixed-size list backed by the split array; for example "a,b"
            // becomes [a, b].
            mBlockList = Arrays.asList(strList.split(","));
        }
        LogUtils.info(TAG, "block config result = " + String.join(",", mBlockList));
        return mBlockList;
    }

    @Override
    public void recordFailedTime(long time) {
        mLastFailedTime = time;
        SharePreferenceUtil.putLong(mContext, "cardmgr_sp", "sp_key_cloud_block_fail_time", time, "card_process");
    }

    public final void updateBlockList(List<String> blocklist) {
        mBlockList = blocklist;
        // The comma join keeps list order, so a later getBlockList splits it back into the same
        // list; an empty list is stored as "", which getBlockList reads as no entries.
        String listVal = String.join(",", blocklist);
        LogUtils.info(TAG, "updateSpValue in listVal = " + listVal);
        SharePreferenceUtil.putString(mContext, "cardmgr_sp", "sp_key_cloud_list", listVal, "card_process");
    }

    public final void clearConfig() {
        LogUtils.error(TAG, "clearConfig");
        updateBlockList(new ArrayList<>());
    }

    @Override
    public void updateConfig(JsonObject jsonObject) {
        LogUtils.error(TAG, "updateConfig");

        // A response without "data" or "manageRules" wipes the stored list through clearConfig
        // instead of keeping the previous one.
        JsonObject data = jsonObject.getAsJsonObject("data");
        if (data == null) {
            LogUtils.info(TAG, "parseCloudData data null");

            clearConfig();
            return;
        }
        JsonArray manageRules = data.getAsJsonArray("manageRules");
        if (manageRules == null) {
            LogUtils.error(TAG, "parseCloudData array null");

            clearConfig();
            return;
        }

        List<String> list = new ArrayList<>();
        // Each rule must carry an action object with a name; for example rules blocking card "x"
        // and showing card "y" produce ["x"].
        for (JsonElement result : manageRules) {
            JsonObject action = result.getAsJsonObject().getAsJsonObject("action");
            if (TextUtils.equals(action.getAsJsonObject().get("name").getAsString(), "block")) {
                String businessType = result.getAsJsonObject().getAsJsonObject("card")
                        .getAsJsonObject().get("businessType").getAsString();

                // Rules that block an empty business type are skipped rather than stored as an
                // empty entry.
                if (TextUtils.isEmpty(businessType)) {
                    continue;
                }
                list.add(businessType);
            }
        }

        updateBlockList(list);
    }

    @Override
    public void refreshUpdateTime(long time) {
        // 如果在配置时长内，则取消更新
        if (!CardMgrUtil.checkIfOneDayPassed(getLastUpdateTime(), time)) {
            LogUtils.info(TAG, "update time cancled");
            return;
        }
        // CardMgrUtil derives the stored time from the previous and the new time, and the result
        // is also saved to preferences so later instances see it.
        mLastUpdateTime = CardMgrUtil
                .getCorrectUpdateTime(getLastUpdateTime(), time, mContext, "sp_key_block_mixed_new");
        SharePreferenceUtil
                .putLong(mContext, "cardmgr_sp", "sp_key_cloud_time", mLastUpdateTime, "card_process");
    }

    /**
     * 判断是否满足请求条件，true可以发起请求
     *
     * @return boolean
     */
    @Override
    public boolean shouldRequest() {
        boolean isOverOneDay = false;
        boolean overOneDayFromFailTime = false;
        long curTime = System.currentTimeMillis();
        // 86400000 ms is 24 hours since the last recorded update.
        if (curTime - getLastUpdateTime() > 86400000L) {
            isOverOneDay = true;
        }
        if (getLastFailedTime() != -1) {
            // 不为-1代表上次失败了,无论是否超过一天都要进入该流程判断一下失败时间的long值
            overOneDayFromFailTime = curTime - mLastFailedTime > 14400000L;
        }
        LogUtils.info(TAG, "more than one day:" + isOverOneDay
                + " more than 4 hours:" + overOneDayFromFailTime);
        return isOverOneDay || overOneDayFromFailTime;
    }

    @Override
    public Optional<List<LimitConfig>> getConfigurations() {
        // This handler publishes no LimitConfig entries, so callers always get an empty Optional.
        return Optional.empty();
    }

    public final long getLastUpdateTime() {
        // If the stored value is also 0, the field stays 0 and preferences are read again on the
        // next call.
        if (mLastUpdateTime == 0) {
            mLastUpdateTime = SharePreferenceUtil.getLong(mContext, "cardmgr_sp", "sp_key_cloud_time", "card_process");
        }
        return mLastUpdateTime;
    }

    public final long getLastFailedTime() {
        // When the key is missing, the default of -1 is returned, so shouldRequest ignores the
        // failure window.
        if (mLastFailedTime == 0) {
            mLastFailedTime = SharePreferenceUtil.getLong(mContext,
                    "cardmgr_sp", "sp_key_cloud_block_fail_time", "card_process", -1L);
        }
        return mLastFailedTime;
    }
}
