/*
 * Adapts the default search entity for the copy-push feature. checkResIsSupportToSearch turns
 * search off entirely whenever the assistant's invisible configuration contains copypush, and
 * otherwise allows it for every category. getBusinessConfig hands the search layer a map holding
 * the localized titles of the result groups.
 */
package com.hihonor.assistant.magictext.model;

import android.os.Bundle;

import com.hihonor.assistant.R;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * CopyPush searchEntity
 *
 */
public class CopyPushSearchEntity extends DefaultSearchEntity {
    private static final String TAG = "CopyPushSearchEntity";

    /**
     * 适配隐藏的能力不支持检索
     *
     * @param categoryName 检索的类别
     * @param data         数据
     * @return 是否支持检索
     */
    @Override
    public boolean checkResIsSupportToSearch(String categoryName, Bundle data) {
        // categoryName and data are not consulted. The decision rests only on the configuration
        // entry, which is read anew on each call.
        if (AssistantConfigManager.getInstance().getCfgInVisible().contains("copypush")) {
            LogUtil.info(TAG, "checkResIsSupportToSearch CopyPush no support");
            return false;
        }
        return true;
    }

    /**
     * 业务扩展接口
     *
     * @return Map, 中间的键值对
     */
    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // The map is never empty: it always holds the single key searchItemTitles. The eleven
        // titles are resolved from the application context on every call, so they follow the
        // current resources, and their order is fixed here.
        return Optional.of(new HashMap<String, Object>() {
            {
                put("searchItemTitles", new String[]{
                        ContextUtils.getContext().getString(R.string.expressDelivery),
                        ContextUtils.getContext().getString(R.string.interestedViewpoint),
                        ContextUtils.getContext().getString(R.string.adviceContentSpecial),
                        ContextUtils.getContext().getString(R.string.importantNotice),
                        ContextUtils.getContext().getString(R.string.date),
                        ContextUtils.getContext().getString(R.string.interestedTicket),
                        ContextUtils.getContext().getString(R.string.addressRecommend),
                        ContextUtils.getContext().getString(R.string.interestedCatering),
                        ContextUtils.getContext().getString(R.string.interestedMovie),
                        ContextUtils.getContext().getString(R.string.category_url),
                        ContextUtils.getContext().getString(R.string.relationPerson)
                });
            }
        });
    }
}
