/*
 * Answers plugin queries by business name, putting the answer into a Bundle that is returned
 * inside an Optional. A support check answers true and starts a content fetch without waiting for
 * it. A result query reads the stored content and completed lists and reports their sizes as JSON.
 * A sufficiency query answers true when stored content exists. Otherwise it fetches content, drops
 * questions already completed through filterData, and blocks up to five seconds for the callback.
 * Unknown names give an empty Optional.
 */
package com.hihonor.assistant.betabusiness;

import static com.hihonor.assistant.betabusiness.BetaConstant.PROVIDER_METHOD_GET_BUSINESS_RESULT;
import static com.hihonor.assistant.betabusiness.BetaConstant.PROVIDER_METHOD_IS_SUFFICIENT_QUESTION;
import static com.hihonor.assistant.betabusiness.BetaConstant.PROVIDER_METHOD_SUPPORT_BUSINESS;
import static com.hihonor.assistant.betabusiness.BetaConstant.Provider.PROVIDER_KEY_IS_SUFFICIENT_QUESTION;
import static com.hihonor.assistant.betabusiness.BetaConstant.Provider.PROVIDER_KEY_IS_SUPPORT_BETA_BUSINESS;
import static com.hihonor.assistant.betabusiness.BetaConstant.Provider.PROVIDER_KEY_RESULT;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.assistant.betabusiness.BetaConstant.SharePreferenceKey;
import com.hihonor.assistant.betabusiness.business.BetaBusinessManager;
import com.hihonor.assistant.betabusiness.business.bean.ContentBean;
import com.hihonor.assistant.betabusiness.business.model.BetaDataManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BetaBusinessPlugin implements YoYoPlugin {
    public static final String TAG = "BetaBusinessPlugin";

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        final Bundle bundle = new Bundle();
        final String businessName = params.getBusinessName();
        LogUtil.error(TAG, "beta business " + businessName);
        if (PROVIDER_METHOD_SUPPORT_BUSINESS.equals(businessName)) {
            bundle.putBoolean(PROVIDER_KEY_IS_SUPPORT_BETA_BUSINESS, true);
            // The content fetch gets a null callback, so this call does not see its outcome and
            // only sends the support flag back.
            new BetaBusinessManager().getContentList(ContextUtils.getContext(), null);
            LogUtil.info(TAG, "beta business isSupportBetaBusiness "
                + bundle.get(PROVIDER_KEY_IS_SUPPORT_BETA_BUSINESS));
        } else if (PROVIDER_METHOD_GET_BUSINESS_RESULT.equals(businessName)) {
            final List<ContentBean> contentDataList =
                BetaDataManager.readBetaQuestionData(SharePreferenceKey.BETA_CONTENT_DATA_LIST);
            final List<ContentBean> completedList =
                BetaDataManager.readBetaQuestionData(SharePreferenceKey.COMPLETED_DATA_LIST);
            final JsonObject jsonObject = new JsonObject();
            // A missing list counts as 0. For example, 12 stored questions and 5 completed give
            // {"totalCount":12,"completed":5}.
            jsonObject.addProperty("totalCount", contentDataList == null ? 0 : contentDataList.size());
            jsonObject.addProperty("completed", completedList == null ? 0 : completedList.size());
            bundle.putString(PROVIDER_KEY_RESULT, jsonObject.toString());
            LogUtil.info(TAG, "beta business getBusinessResult "
                + bundle.get(PROVIDER_KEY_RESULT));
        } else if (PROVIDER_METHOD_IS_SUFFICIENT_QUESTION.equals(businessName)) {
            final List<ContentBean> localContentList =
                BetaDataManager.readBetaQuestionData(SharePreferenceKey.BETA_CONTENT_DATA_LIST);
            // Stored content counts as sufficient without being filtered. Completed questions are
            // only removed from freshly fetched content.
            if (localContentList == null || localContentList.isEmpty()) {
                // A latch of one lets this thread block until the callback answers on either of
                // its paths.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                new BetaBusinessManager().getContentList(ContextUtils.getContext(), contentList -> {
                    if (contentList == null || contentList.isEmpty()) {
                        bundle.putBoolean(PROVIDER_KEY_IS_SUFFICIENT_QUESTION, false);
                        countDownLatch.countDown();
                        return;
                    }
                    // Completed questions are removed before the check, so 3 fetched questions
                    // that are all completed answer false.
                    filterData(contentList);
                    bundle.putBoolean(PROVIDER_KEY_IS_SUFFICIENT_QUESTION, !contentList.isEmpty());
                    countDownLatch.countDown();
                });
                try {
                    // The wait ends after 5000 ms even if the callback has not run. In that case
                    // the bundle has no sufficiency key and the log prints null. An interruption
                    // is only logged, and the bundle is returned as it stands.
                    countDownLatch.await(5000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    LogUtil.error(TAG, "await InterruptedException");
                }
            } else {
                bundle.putBoolean(PROVIDER_KEY_IS_SUFFICIENT_QUESTION, true);
            }
            LogUtil.info(TAG, "beta business isSufficientQuestion "
                + bundle.get(PROVIDER_KEY_IS_SUFFICIENT_QUESTION));
        } else {
            LogUtil.warn(TAG, "empty method");
            return Optional.empty();
        }
        // Optional.of rejects null rather than returning it, so the bundle is returned. The cast
        // to T is unchecked, so the caller's T must accept a Bundle.
        if (Optional.of(bundle) != null) {
            return Optional.of((T) bundle);
        } else {
            LogUtil.error(TAG, "beta business result empty");
            return Optional.empty();
        }
    }

    /**
     * Removes from the given list, in place, every question found in the stored completed list,
     * using ContentBean equality. The list must be mutable. Nothing changes when no completed list
     * is stored.
     */
    public final void filterData(List<ContentBean> contentList) {
        final List<ContentBean> completedList =
            BetaDataManager.readBetaQuestionData(SharePreferenceKey.COMPLETED_DATA_LIST);
        if (completedList != null) {
            contentList.removeIf(completedList::contains);
        }
    }
}
