/*
 * Handles a click on the metro city-list link. It shows a city picker dialog from cached
 * preference data or asks for the data to be fetched. A click passes the shared debounce, then
 * getCities reads cached cities, the last request result and the language stored with the cache.
 * Depending on these it shows the dialog, a toast for an error code, or schedules a refresh. The
 * static isGetData flag links successive clicks: a failed or stale pass sets it, and the next pass
 * calls MetroHelper.initCity and initBrand with getCities as the callback instead of reading the
 * cache.
 */
package com.hihonor.assistant.qrcode.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.utils.LinkOnClick;
import com.hihonor.assistant.qrcode.views.CityListDialog;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * 地铁城市列表链接点击处理
 */

public class MetroCitiesLink implements LinkOnClick {
    public static final String TAG = "MetroCitiesLink";

    /**
     * One debounce instance is shared by all links, so rapid clicks are filtered across instances.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    /**
     * Static, so it is shared by every instance. When true, the next getCities refetches data
     * instead of reading the cache.
     */
    public static boolean isGetData = false;

    /**
     * Used to find the host Activity for the dialog; it may be a wrapper around an Activity.
     */
    public Context mContext;

    public MetroCitiesLink(Context context) {
        this.mContext = context;
    }

    @Override
    public void click() {
        // preventShake returns true for a click that comes too soon after the previous one, and
        // that click is ignored.
        if (QUICK_CLICK_PREVENTION.preventShake()) {
            LogUtil.info(TAG, "click too fast");
            return;
        }
        getCities();
    }

    public final void getCities() {
        LogUtil.info(TAG, "getCities in !");
        if (isGetData) {
            // getData hands getCities to MetroHelper.initCity as a callback. The flag is cleared
            // afterwards, so a pass that starts after this line reads the cache.
            getData();
            isGetData = false;
            LogUtil.info(TAG, "getCities isGetData : true ");
            return;
        }
        String cities = getSpData("key_qr_cities");
        // No cached cities: without a network the user gets the network-error toast, and no
        // refetch is scheduled.
        if (TextUtils.isEmpty(cities)) {
            LogUtil.info(TAG, "cities is empty");
            if (!NetworkUtil.isNetworkEnable()) {
                showState("1");
                LogUtil.info(TAG, "NetworkDisable");
                return;
            }
            // The stored result JSON must contain errorCode and requestDelay; a missing key makes
            // get return null and getAsString throw.
            JsonUtil.getJsonObject(getSpData("key_qr_report_click")).ifPresent(jsonObject -> {
                String errorCode = jsonObject.get("errorCode").getAsString();
                showState(errorCode);
                reportLinkClick(errorCode, jsonObject.get("requestDelay").getAsString());
            });
            // Set even when the stored result was absent or unparsable, so the next click
            // refetches.
            isGetData = true;
        } else {
            String reportClick = getSpData("key_qr_report_click");
            if (TextUtils.isEmpty(reportClick)) {
                // Cities are cached but there is no stored result: shows the loading-error toast
                // and schedules a refetch.
                showState("3");
                isGetData = true;
                return;
            }
            JsonUtil.getJsonObject(reportClick).ifPresent(jsonObject -> {
                String language = getSpData("key_qr_language");
                if (!TextUtils.isEmpty(language)) {
                    // The cached list is shown only if it was stored for the current device
                    // language; otherwise it counts as stale and is refetched on the next click.
                    if (TextUtils.equals(language, LanguageUtil.getLocalLanguage())) {
                        showCity(cities);
                    } else {
                        LogUtil.info(TAG, "language Mismatch ");
                        showState("3");
                        isGetData = true;
                    }
                    // Reported whether the language matched or not, but only when a stored
                    // language exists.
                    reportLinkClick(jsonObject.get("errorCode").getAsString(), jsonObject.get("requestDelay").getAsString());
                } else {
                    showState("3");
                    isGetData = true;
                }
            });
        }
    }

    public final String getSpData(String key) {
        // Reads from the app's default preferences file through the main-process store, and
        // returns "" when the key is absent.
        return SharePreferenceUtil.getString(ContextUtils.getContext(), "com.hihonor.assistant_preferences", key, "main_process", "");
    }

    public final void getData() {
        LogUtil.info(TAG, "getData in !");
        // 初始化城市
        MetroHelper.initCity(this::getCities);
        // 初始化卡品牌
        MetroHelper.initBrand();
    }

    @Nullable
    public final Activity tryGetActivityFromView(@Nullable final Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            return tryGetActivityFromView(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public final void showCity(String cities) {
        Activity activity = tryGetActivityFromView(mContext);
        // A dialog needs a live Activity window, so nothing is shown for a missing or finishing
        // Activity.
        if (activity == null || activity.isFinishing()) {
            LogUtil.info(TAG, "showCity error, activity finished");
            return;
        }
        LogUtil.info(TAG, "showCity in !  ");
        CityListDialog dialog = new CityListDialog(mContext, cities);
        dialog.setDialogTitle(ContextUtils.getContext().getString(R.string.qrcode_metro_selectCity_title));
        dialog.showDialog();
    }

    public final void showState(String errorCode) {
        LogUtil.error(TAG, "showState" + errorCode);
        // "1" is a network error, "2" a general error, "3" a loading error. Other codes show no
        // toast and are only logged.
        switch (errorCode) {
            case "1":
                Toast.makeText(ContextUtils.getContext(), R.string.qrcode_metro_network_error, Toast.LENGTH_SHORT).show();
                break;
            case "2":
                Toast.makeText(ContextUtils.getContext(), R.string.qrcode_metro_error, Toast.LENGTH_SHORT).show();
                break;
            case "3":
                Toast.makeText(ContextUtils.getContext(), R.string.qrcode_metro_loading_error, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    public final void reportLinkClick(String errorCode, String requestDelay) {
        LogUtil.info(TAG, "reportLinkClick errorCode : " + errorCode + "delay : " + requestDelay);
        // Reported at once, with errorCode and requestDelay as the operation's fields.
        ReportBuilders.newTrainingBuilder("020040002", "QRCodeMetro", false)
                .setReportNow(true)
                .setReportType("operation")
                .putString("errorCode", errorCode)
                .putString("requestDelay", requestDelay).build()
                .report();
    }
}
