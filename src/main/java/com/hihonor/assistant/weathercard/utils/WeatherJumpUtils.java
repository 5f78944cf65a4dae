/*
 * Opens the page behind a weather card tap and offers to restore a missing app. jumpToPage parses
 * the JSON string stored under "targetUrls" in the entity data, takes the array keyed by the card
 * type name, and for each entry either starts a deep link (openType 1, when a given package at a
 * given version is installed) and stops, or opens WeatherJumpActivity with a URL and a chosen
 * title (openType 2). launchWebView hops to the main thread before starting the activity, and
 * showRestoreAppDialog hands a dialog factory to the DialogActivityBuilder singleton, which builds
 * the dialog inside its own activity. Every method is static and starts activities from the
 * context returned by ContextUtils.
 */
package com.hihonor.assistant.weathercard.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RestoreAppUtil;
import com.hihonor.assistant.weathercard.activity.WeatherJumpActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡片跳转
 *
 */

public class WeatherJumpUtils {
    public static final String TAG = "WeatherJumpUtils";

    /**
     * Case-sensitive substring test: any URL containing "zuimei" gets the first title, every other
     * URL the second; a null url throws NullPointerException from contains.
     */
    public static String getWebViewTitle(String url) {
        if (url.contains(WeatherConstants.WEATHER_TITLE)) {
            return "中国气象";
        } else {
            return "中国天气";
        }
    }

    /**
     * Null or empty input returns before any Intent is built, so callers may pass an unchecked
     * field.
     */
    public static void jumpAppByDeepLink(String uri) {
        if (TextUtils.isEmpty(uri)) {
            LogUtil.error(TAG, "jumpAppByDeepLink uri is null or empty");
            return;
        }
        LogUtil.debug(TAG, "jumpAppByDeepLink");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri ideUri = Uri.parse(uri);
        intent.setData(ideUri);
        // NEW_TASK is required because the context here is not an Activity; CLEAR_TASK also
        // empties the target's existing task before it starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // resolveActivity returns null when no app handles the URI, and skipping startActivity
        // then avoids an ActivityNotFoundException.
        if (intent.resolveActivity(ContextUtils.getContext().getPackageManager()) != null) {
            ContextUtils.getContext().startActivity(intent);
        } else {
            LogUtil.debug(TAG, "DeepLink is error");
        }
    }

    public static void launchWebView(String url, String title) {
        // Posting to the main looper lets callers invoke this from any thread; the activity starts
        // later, after the caller returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug(TAG, "launchWebView");
                Intent intent = new Intent(ContextUtils.getContext(),
                        WeatherJumpActivity.class);
                // "url" and "title" are the extra keys under which the values reach
                // WeatherJumpActivity.
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ContextUtils.getContext().startActivity(intent);
            }
        });
    }

    /**
     * The provider is registered on the singleton before show(); the builder calls createdDialog
     * with its activity, and the numeric theme and string resource ids are used as they stand.
     */
    public static void showRestoreAppDialog(String restoreApp, String dialogTitle, String dialogDetail) {
        LogUtil.info(TAG, "showRestoreAppDialog : " + restoreApp);
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity activity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                        33951760));
                builder.setTitle(dialogTitle);
                builder.setMessage(dialogDetail);
                builder.setNegativeButton(ContextUtils.getContext().getString(2131820778),
                        (dialog3, which) -> dialog3.dismiss());
                builder.setPositiveButton(ContextUtils.getContext().getString(2131822170),
                        (dialog2, which) -> {
                            dialog2.dismiss();
                            // Runs before restoreApp, whose boolean-or-other result is only
                            // written to the log.
                            RestoreAppUtil.getAllPreInstalledPath();
                            LogUtil.info(TAG, "showRestoreAppDialog : " +
                                    RestoreAppUtil.restoreApp(restoreApp));
                        });
                Dialog dialog = builder.create();
                // Touching outside does not close the dialog; the two buttons dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }

            @Nullable
            @Override
            public Bundle requestConfig() {
                // No extra configuration bundle is supplied to the dialog activity.
                return null;
            }

        }).show();
    }


    /**
     * Returns quietly when data or "targetUrls" is missing; a malformed JSON string, a missing
     * card-type key, or an entry without "openType" or "targetUrl" raises JSONException, which is
     * logged and ends the loop.
     */
    public static void jumpToPage(BrainDataEntity item, String cardTypeName) {
        if (item.getData() == null || item.getData().get("targetUrls") == null) {
            return;
        }
        String targetStr = item.getData().get("targetUrls").getAsString();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(targetStr);
            JSONArray openArry = jsonObject.getJSONArray(cardTypeName);
            for (int i = 0; i < openArry.length(); i++) {
                JSONObject json = openArry.getJSONObject(i);
                // openType is read as a double, so 1 and 1.0 both match; an entry with openType 1
                // whose package check fails falls through the else-if and is skipped.
                if (json.getDouble("openType") == 1 && CommonLibTools.isInstallApp("com.hihonor.hiboard",
                        90006308L)) {
                    jumpAppByDeepLink(json.getString("targetUrl"));
                    break;
                } else if (json.getDouble("openType") == 2) {
                    String title = getWebViewTitle(json.getString("targetUrl"));
                    launchWebView(json.getString("targetUrl"), title);
                }
            }
        } catch (JSONException err) {
            LogUtil.error(TAG, "jumpToPage json is error");
        }

    }

}
