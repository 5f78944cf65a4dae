/*
 * Loads the business cards away from the calling code. For each configured file name it reads that
 * file's JSON text, parses it into a BusinessInfo, and collects the results. It then passes the
 * list to the caller's callback. Both the work and the delivery go through
 * ThreadPoolUtils.handleConsumeWork under TAG, which decides the threads used.
 */
package com.hihonor.assistant.retail.show;

import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.retail.util.RetailFileUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据中心
 *
 */
public class DataModel {
    public static final String TAG = "DataModel";

    /**
     * 获取业务信息给页面
     *
     * @param callback 结果回调
     */
    public static void getBusinessInfo(DataModel.BusinessInfoCallback callback) {
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<List<BusinessInfo>>() {
            @Override
            public List<BusinessInfo> doWork() {
                List<BusinessInfo> arrayList = new ArrayList<>();
                // Files whose JSON does not parse into a bean are logged and skipped, so the list
                // may be shorter than the config list or even empty. It never holds a null
                // element.
                for (String file : RetailConfigUtil.getConfigList()) {
                    BusinessInfo bean = JsonUtil.jsonToBeanByType(
                        RetailFileUtil.getJsonData(ContextUtils.getContext(), file),
                        BusinessInfo.class);
                    if (bean == null) {
                        LogUtil.warn(TAG, "getBusinessInfo err:" + file);
                    } else {
                        arrayList.add(bean);
                    }
                }
                return arrayList;
            }

            @Override
            public void result(List<BusinessInfo> businessInfos) {
                // A null callback is allowed, and the loaded list is then dropped.
                if (callback != null) {
                    callback.result(businessInfos);
                }
            }
        }, TAG);
    }

    /**
     * 结果回调
     */
    public interface BusinessInfoCallback {
        /**
         * 结果回调
         *
         * @param mBusinessInfo BusinessInfo
         */
        void result(List<BusinessInfo> mBusinessInfo);
    }
}
