/*
 * Drives the flight account bind row. downloadOrBindNorsabex builds WeChat jump info from the
 * current openId and starts the download guide. openBindInfoActivity gets an openId on a pool
 * thread (querying FlightManager if none is stored) and jumps with it.
 */
package com.hihonor.assistant.flight;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.download.UmeDownloadClient;
import com.hihonor.assistant.flight.util.FlightAppJumpUtil;
import com.hihonor.assistant.flight.util.LogUtil;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;

/**
 * 航旅账号绑定: the bind row of the flight settings. Unbound, it guides to download the travel app
 * or to authorise; bound, it opens the authorisation page where the binding is managed.
 */
public class FlightBindNorsabexHelper {
    public static final String TAG = "FlightBindNorsabexHelper";

    public void downloadOrBindNorsabex() {
        LogUtil.info(TAG, "downloadOrBindNorsabex");
        // Uses whatever openId FlightManager holds now, even an empty one. Only
        // openBindInfoActivity queries for a missing openId.
        JumpAppInfo.Sdk sdk = FlightAppJumpUtil.generateDefaultWxJumpInfo(FlightManager.getInstance().getOpenId());
        UmeDownloadClient.getInstance().guideToDownload(sdk, true);
    }

    public void openBindInfoActivity(Activity activity, boolean flightSwitchStatus) {
        LogUtil.info(TAG, "openBindInfoActivity flightSwitchStatus: " + flightSwitchStatus);
        // Does nothing when the activity is missing or finishing, so no jump starts from a page
        // that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The work runs on ThreadPoolUtils under the name "flight", so the openId query does not
        // block the caller's thread.
        ThreadPoolUtils.execute(() -> {
            String openId = FlightManager.getInstance().getOpenId();
            // An empty stored openId falls back to queryCurrentOpenId.
            if (TextUtils.isEmpty(openId)) {
                openId = FlightManager.getInstance().queryCurrentOpenId();
            }
            JumpAppInfo.Sdk sdk = FlightAppJumpUtil.generateDefaultWxJumpInfo(openId);
            // A null jump info means no openId could be used. The request is logged and nothing
            // opens.
            if (sdk == null) {
                LogUtil.warn(TAG, "openBindInfoActivity no openId");
                return;
            }
            AppJumpUtil.jumpAppBySdk(sdk);
        }, "flight");
    }
}
