/*
 * Wraps the NorsaBex network SDK: a guarded one-time init, starting authorization, a download-info
 * query and a card query. Each query is retried by re-issuing itself from its own error callback
 * with a lower count. Card results reach a MobileCardInfoCallback through result(): null means the
 * retries ran out, and an empty list means a success with no cards. When the config value
 * UME_GET_DATA_LOCAL equals GET_DATA_LOCAL, a successful card query is ignored and the list is
 * read from data.txt in the app's files directory.
 */
package com.norsabex.flightsdk.model;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.norsabex.android.sdk.net.UmeRequestListener;
import com.norsabex.android.sdk.net.NorsaBex;
import com.norsabex.android.sdk.net.entity.c2s.C2sCard;
import com.norsabex.android.sdk.net.entity.s2c.S2cDownloadInfo;
import com.norsabex.android.sdk.net.utils.JsonUtil;
import com.norsabex.flightsdk.model.data.NorsabexNetResponse;
import com.norsabex.flightsdk.utils.CommonUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.GsonUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.ThreadPoolUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Norsabex request and callback result processing
 */
public class NorsabexNetUtil {
    public static final String TAG = "NorsabexNetUtil";

    /**
     * Compared with the UME_GET_DATA_LOCAL config value. DEFAULT_VALUE is passed as that lookup's
     * default.
     */
    public static final String GET_DATA_LOCAL = "1";
    public static final String DEFAULT_VALUE = "0";
    /**
     * Preference key of a counter that goes up on every postRequest call, retries included.
     */
    public static final String POST_REQUEST_TIMES = "postRequestTimes";

    public static final String APP_ID = "UME_APP_ID_PLACEHOLDER";
    /**
     * The download-info query gets at most three tries because it stops at zero. postRequest gets
     * up to four, because it stops only below zero.
     */
    public static final int RETRY_COUNT = 3;
    public static final String UME_TRIP_SECRET = "NorsabexSecret.dat";
    /**
     * Set as the mobile source of every card query that getDataByFlightServer builds.
     */
    public static final String HONOR_SQ_CARD = "honor_sq_card";
    /**
     * Set only after NorsaBex.init returns. If init throws, the flag stays false and the next call
     * tries again.
     */
    public static volatile boolean sInit = false;

    /**
     * Initialize the NorsaBex SDK once
     */
    public static synchronized void init(Context context) {
        LogUtil.info(TAG, "loadKey");
        // Together with synchronized, the volatile flag makes NorsaBex.init run at most once. The
        // context must be an Application, or the cast throws.
        if (sInit) {
            LogUtil.info(TAG, "already init");
            return;
        }
        PrefDataManager.ensureMMKVInitialized(context);
        NorsaBex.init((Application) context, APP_ID, "cloud", false);
        sInit = true;
    }

    /**
     * Does not call init, so it relies on an earlier one. The context must be an Application or
     * the cast throws.
     */
    public static void startUmeAuth(Context context) {
        NorsaBex.startUmeAuth((Application) context, APP_ID);
    }

    public static void queryDownloadInfo(Context context, UmeRequestListener<S2cDownloadInfo> listener) {
        // A null listener ends the call with nothing queried and no callback.
        if (listener == null) {
            LogUtil.warn(TAG, "queryDownloadInfo list is null");
            return;
        }
        // A null context skips init, so the SDK must already be initialized.
        if (context != null) {
            init(context);
        }
        queryDownloadInfoWithRetry(RETRY_COUNT, listener);
    }

    public static void queryDownloadInfoWithRetry(int retryCount, UmeRequestListener<S2cDownloadInfo> listener) {
        // Example: starting at 3, errors at counts 3, 2 and 1 each retry. The call with 0 then
        // reports "retry fail" with code 0 without querying. Earlier errors are only logged.
        if (retryCount <= 0) {
            listener.onRequestError("retry fail", 0);
            return;
        }
        NorsaBex.queryDownloadInfo(new UmeRequestListener<S2cDownloadInfo>() {
            @Override
            public void onRequestSuccess(S2cDownloadInfo downloadInfo) {
                listener.onRequestSuccess(downloadInfo);
            }

            @Override
            public void onRequestError(String message, long errorCode) {
                LogUtil.err(TAG, "message = "
                        + message + " , errCode = " + errorCode
                        + " , retryCount = " + retryCount);
                queryDownloadInfoWithRetry(retryCount - 1, listener);
            }
        });

    }

    public static void getDataByFlightServer(Context context, String openId, MobileCardInfoCallback listener) {
        if (context != null) {
            init(context);
        }
        C2sCard c2sCard = new C2sCard();
        c2sCard.setOpenId(openId);
        c2sCard.setMobileSource(HONOR_SQ_CARD);
        postRequest(c2sCard, RETRY_COUNT, listener);
    }

    public static void postRequest(C2sCard c2sCard, int retryCount, MobileCardInfoCallback listener) {
        // The counter goes up before the retry check. So a request that fails every time adds
        // five: the calls with 3, 2, 1, 0 and -1, the last of which delivers null without
        // querying.
        int postRequestTimes = PrefDataManager.getInstance().decodeInt(POST_REQUEST_TIMES) + 1;
        PrefDataManager.getInstance().encode(POST_REQUEST_TIMES, postRequestTimes);
        LogUtil.info(TAG, "postRequestTimes is:" + postRequestTimes);
        if (retryCount < 0) {
            LogUtil.err(TAG, "retryCount used out! callback null");
            listener.result(null);
            return;
        }
        NorsaBex.queryCard(c2sCard, new UmeRequestListener<String>() {
            @Override
            public void onRequestSuccess(String data) {
                String getDataLocal = CommonUtil.getStringOfRoConfig("UME_GET_DATA_LOCAL", DEFAULT_VALUE);
                if (getDataLocal.equals(GET_DATA_LOCAL)) {
                    LogUtil.info(TAG, "getDataByLocalTest");
                    getDataByLocalTest(listener);
                } else {
                    // An absent parse result, a null list and an empty list all become an empty
                    // ArrayList, so a success never delivers null.
                    List<MobileCardInfo> mobileCardInfos = GsonUtil.jsonToBean(data, NorsabexNetResponse.class)
                            .filter(response -> response.getMobileCardInfoList() != null
                                    && response.getMobileCardInfoList().size() != 0)
                            .map(res -> {
                                LogUtil.debug(TAG, "onRequestSuccess!", true);
                                return res.getMobileCardInfoList();
                            })
                            .orElse(new ArrayList<>());
                    listener.result(mobileCardInfos);
                }

            }

            @Override
            public void onRequestError(String message, long errorCode) {
                LogUtil.err(TAG, "message = "
                        + message + " , errCode = " + errorCode
                        + " , retryCount = " + retryCount);
                // The retry is sent at once, with no delay.
                postRequest(c2sCard, retryCount - 1, listener);

            }
        });
    }

    //Here we take test data from local
    public static void getDataByLocalTest(MobileCardInfoCallback listener) {
        // Runs on the thread pool. Every outcome calls result with a list: the parsed entries, or
        // an empty list for empty content or malformed JSON.
        ThreadPoolUtils.execute(() -> {
            String path = ContextUtil.getContext().getFilesDir() + "/data.txt";
            String json = readFromLocal(path);
            if (!TextUtils.isEmpty(json)) {
                try {
                    List<MobileCardInfo> mobileCardInfoList = JsonUtil.parseArray(json, MobileCardInfo.class);
                    LogUtil.debug(TAG, "getDataByLocalTestSuccess!", true);
                    listener.result(mobileCardInfoList);
                } catch (JsonSyntaxException e) {
                    LogUtil.err(TAG, "json formata error , e = " + e.getMessage());
                    listener.result(new ArrayList<>());
                }

            } else {
                listener.result(new ArrayList<>());
                LogUtil.err(TAG, "json is null");
            }
        });
    }

    /**
     * Lines are joined without separators. A missing file gives an empty string, and a read error
     * returns whatever was read before it.
     */
    public static String readFromLocal(String path) {
        FileInputStream is = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        File file = new File(path);
        if (file.exists()) {
            try {
                is = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                String strLine;
                while ((strLine = reader.readLine()) != null) {
                    builder.append(strLine);
                }

            } catch (IOException e) {
                LogUtil.err(TAG, "get error = " + e.getMessage());
            } finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        LogUtil.err(TAG, "close error = " + e.getMessage());
                    }
                }
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        LogUtil.err(TAG, "close error = " + e.getMessage());
                    }
                }
            }

        } else {
            LogUtil.err(TAG, "file not exit");
        }
        return builder.toString();
    }
}
