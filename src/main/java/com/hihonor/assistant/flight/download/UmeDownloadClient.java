/*
 * Routes a click on an unauthorized flight card to one of three places: the authorization screen,
 * a download dialog, or the app store. It also reopens the card once installation finishes. The
 * singleton keeps mutable state shared across calls. cacheBrainData sets the session and trace ids
 * used by every funnel report. cacheClickHandlerData sets the clicked card's businessId and
 * Bundle, which openNorsaBex consumes and then clears. guideToDownload(sdk) first asks
 * mDownloadInfoCache for a config and lets UnAuthClickHandler.interceptAppSupportClick act. Only
 * if that declines does it fill mDownloadObserver's FileDownloadInfo and show a three-button
 * dialog on the main thread. Choosing download records a timestamp and registers an install fence
 * for the package.
 */
package com.hihonor.assistant.flight.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.JumpHelperActivity;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.fence.FlightFenceManager;
import com.hihonor.assistant.flight.model.FileDownloadInfo;
import com.hihonor.assistant.flight.report.FlightReportUtil;
import com.hihonor.assistant.flight.util.FlightAppJumpUtil;
import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.flight.util.ToastUtil;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * Flight apk download and install management class
 *
 */
public class UmeDownloadClient {
    public static final String TAG = "UmeDownloadClient";

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialization makes that creation thread-safe without locking.
     */
    public static final class Holder {
        public static final UmeDownloadClient INSTANCE = new UmeDownloadClient();
    }

    /**
     * Bound to the main looper; in this class it is only used by handleInstallSuccess, which
     * removes every pending callback and message posted to it.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public final UmeDownloadObserver mDownloadObserver = new UmeDownloadObserver();

    public final UmeDownloadCache mDownloadInfoCache = new UmeDownloadCache();

    /**
     * 认证参数
     */
    public String businessId;

    /**
     * Filled by cacheBrainData and passed to the funnel reports; stays null until cacheBrainData
     * runs, in which case interceptAppSupportClick substitutes a random id.
     */
    public String sessionId;

    public String traceUId;

    /**
     * Set together with businessId by cacheClickHandlerData; openNorsaBex treats a null bundle or
     * an empty businessId as no pending card.
     */
    public Bundle gotoUmeBundle;

    /**
     * Private so that Holder.INSTANCE is the only instance.
     */
    private UmeDownloadClient() {
    }

    public static UmeDownloadClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * After the flight is installed, re-enter the flight
     */
    public void handleInstallSuccess() {
        LogUtil.info(TAG, "handleInstallSuccess");
        // Pending handler work is dropped before the card is reopened, so nothing queued earlier
        // runs after the install result.
        mHandler.removeCallbacksAndMessages(null);
        // open ume
        openNorsaBex();
        // app install full report
        FlightReportUtil.reportUmeInstallFinished(true, 0);
        // funnel
        FlightReportUtil.reportInstall(sessionId, traceUId, 1, 0);
    }

    /**
     * brain data cache
     *
     * @param brainDataEntity brain data
     */
    public void cacheBrainData(BrainDataEntity brainDataEntity) {
        // getData may be null; each id falls back on its own to a value derived from the
        // businessId. Example: data holds sessionID but no traceUID, so sessionId comes from data
        // and traceUId from FlightHelper.getTraceUId.
        final JsonObject data = brainDataEntity.getData();
        if (data != null && data.get("sessionID") != null) {
            sessionId = data.get("sessionID").getAsString();
        } else {
            sessionId = FlightHelper.getSessionId(brainDataEntity.getBusinessId());
        }
        if (data != null && data.get("traceUID") != null) {
            traceUId = data.get("traceUID").getAsString();
        } else {
            traceUId = FlightHelper.getTraceUId(brainDataEntity.getBusinessId());
        }
    }

    /**
     * Go into Flights
     */
    public final void openNorsaBex() {
        // TextUtils.isEmpty covers both null and "" businessId. Without a cached card the user is
        // sent through the authorization flow instead, reported with code "2".
        if (TextUtils.isEmpty(businessId) || gotoUmeBundle == null) {
            FlightManager.getInstance().notifyClickUnAuthCard();
            FlightHelper.startUmeAuthCompat(ContextUtils.getContext());
            FlightReportUtil.reportEnterBindActivity("2");
        } else {
            FlightManager.getInstance()
                    .getTravelSkyApiImp()
                    .handleCardClickEvent("", businessId, gotoUmeBundle);
            // Clearing after the hand-off stops a later call from replaying the same card's
            // Bundle.
            clearCacheData();
        }
    }

    /**
     * Guide the user to download or authorize the flight
     *
     * @param sdk sdk
     * @param fromSetting 是否来自setting
     */
    public void guideToDownload(JumpAppInfo.Sdk sdk, boolean fromSetting) {
        // Clicks from settings take the config and download-dialog path; all other clicks take the
        // installed-app check in guideToast.
        if (fromSetting) {
            guideToDownload(sdk);
        } else {
            guideToast(sdk);
        }
    }

    public final void guideToast(JumpAppInfo.Sdk sdk) {
        LogUtil.info(TAG, "guide to download auth");
        // Get 联代 and 联件 versionCode
        long proVersionCode = UnAuthClickHandler.getAppVersion(UnAuthClickHandler.UME_PRO_PACKAGE_NAME);
        // getAppVersion returns 0 when a package is absent, so the "> 0" test below means
        // "installed".
        long umeVersionCode = UnAuthClickHandler.getAppVersion(UnAuthClickHandler.UME_PACKAGE_NAME);

        LogUtil.info(TAG, "proVersionCode:" + proVersionCode + " umeVersionCode:" + umeVersionCode);
        // 如果联代或者联件安装了，跳转到授权页面
        if (umeVersionCode > 0 || proVersionCode > 0) {
            JumpHelperActivity.startActivity("start_ume_auth");
            // funnel
            FlightReportUtil.reportEnterBindActivity("4");
            FlightReportUtil.reportFlightBind("", UnAuthClickHandler.UME_PACKAGE_NAME);
        } else if (sdk != null && CommonLibTools.isInstallApp("com.tencent.mm", 0L)) {
            AppJumpUtil.jumpAppBySdk(sdk);
            // funnel
            FlightReportUtil.reportEnterBindActivity("4");
            FlightReportUtil.reportFlightBind("", "com.tencent.mm");
        } else {
            // Without 微信, 联代, 联件, prompts that the authorization cannot be performed
            ToastUtil.showToast(ContextUtils.getContext(), 2131820905, Toast.LENGTH_LONG);
        }
    }

    public void guideToDownload(JumpAppInfo.Sdk sdk) {
        LogUtil.info(TAG, "guide to download");
        // The network check and the interception run inside the query callback, that is, after the
        // config lookup finishes; config may arrive null.
        mDownloadInfoCache.queryDownloadInfo(config -> {
            LogUtil.info(TAG, "requestDownloadConfig finish with ume config:" + config);
            if (!NetworkUtil.isNetworkEnable()) {
                LogUtil.warn(TAG, "click on network not enable");
                showShortToast(2131823302);
                return;
            }

            // On true the handler has already opened the authorization screen or the app store
            // itself, so nothing more is done here.
            if (UnAuthClickHandler.interceptAppSupportClick(config, sessionId, traceUId)) {
                LogUtil.info(TAG, "interceptAppSupportClick success");
                return;
            }

            // if config is null, toast jump search app store
            if (null == config) {
                LogUtil.warn(TAG, "get config fail go app store");
                // show jump to app store
                AppJumpUtil.jumpAppStore(UnAuthClickHandler.UME_PACKAGE_NAME);
                return;
            }
            // Returns the observer's single shared FileDownloadInfo after updating it in place, so
            // the dialog and the observer see the same object.
            final FileDownloadInfo fileDownloadInfo = mDownloadObserver.setupDownloadInfo(config);

            // The dialog must be created on the main thread, because the query callback's thread
            // is not fixed here.
            ThreadPoolUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    FlightAppJumpUtil.jumpDownloadUmeDialog(
                            fileDownloadInfo,
                            sdk,
                            (dialog, which) -> {
                                // report
                                FlightReportUtil.reportUmeDownloadOperate(1);
                                // funnel
                                FlightReportUtil.reportGuideDownload(sessionId, traceUId, 1, -1, -1);
                                // The store jump runs on a pool thread because it also writes
                                // shared preferences and registers the install fence.
                                ThreadPoolUtils.execute(UmeDownloadClient.this::jumpToAppStoreDownLoadUmp, TAG);
                            },
                            (dialog, which) -> {
                                // report
                                FlightReportUtil.reportUmeDownloadOperate(0);
                                // funnel
                                FlightReportUtil.reportGuideDownload(sessionId, traceUId, 0, -1, -1);
                            },
                            (dialog, which) -> {
                                // Second button, jump to Flight authorization
                                if (sdk != null) {
                                    // report
                                    FlightReportUtil.reportUmeDownloadOperate(2);
                                    // funnel
                                    FlightReportUtil.reportGuideAuth(sessionId, traceUId,
                                            sdk.getPkgName(), 1);
                                    AppJumpUtil.jumpAppBySdk(sdk);
                                    // funnel
                                    FlightReportUtil.reportEnterBindActivity("2");
                                    FlightReportUtil.reportFlightBind("setting",
                                            "com.tencent.mm");
                                }
                            }
                    );
                }
            });
        });
    }

    /**
     * The context is read before posting; only the toast itself runs on the main thread.
     */
    public final void showShortToast(int resId) {
        Context context = ContextUtils.getContext();
        ThreadPoolUtils.runInMainThread(() -> Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show());
    }

    /**
     * jump to app store download
     */
    public void jumpToAppStoreDownLoadUmp() {
        LogUtil.info(TAG, "jumpToAppStoreDownLoadUmp");
        AppJumpUtil.jumpAppStore(UnAuthClickHandler.UME_PACKAGE_NAME);
        // The registration time is stored under umeInstallFenceRegisterTime in common_service_sp.
        // It is written after the app store jump and before the fence is registered.
        SharePreferenceUtil.putLong(
                ContextUtils.getContext(),
                "common_service_sp",
                "umeInstallFenceRegisterTime",
                System.currentTimeMillis(),
                "service_process");
        // register a fence, listener apk install
        FlightFenceManager.getInstance().registerApkInstallFence(UnAuthClickHandler.UME_PACKAGE_NAME);
    }

    /**
     * Save the authorization data to be used later
     *
     * @param businessId businessId of the clicked card
     * @param info flights manager passes to the authentication data Bundle
     */
    public void cacheClickHandlerData(String businessId, Bundle info) {
        // This overwrites any earlier card. openNorsaBex consumes the data and clears it.
        this.gotoUmeBundle = info; // card authentication data
        this.businessId = businessId; // Click card businessId
    }

    /**
     * Called by openNorsaBex after the card is handed off; afterwards openNorsaBex falls back to
     * the authorization flow until new data is cached.
     */
    public void clearCacheData() {
        this.businessId = null;
        this.gotoUmeBundle = null;
    }
}
