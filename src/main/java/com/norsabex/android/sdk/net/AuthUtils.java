package com.norsabex.android.sdk.net;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.norsabex.android.sdk.net.entity.ThirdJumpParam;
import com.norsabex.android.sdk.net.utils.AuthCallBackUtils;
import com.norsabex.android.sdk.net.utils.AuthCodeCallBack;
import com.norsabex.android.sdk.net.utils.JsonUtil;
import com.norsabex.android.sdk.net.utils.UmeContentProvider;
import com.norsabex.android.sdk.net.utils.UmeLog;

import java.util.ArrayList;
import java.util.List;

/**
 * authcode
 */
public class AuthUtils {

    /**
     * True from a launch until the next isOpenAuthProcess call; it is written under the instance
     * lock and is volatile so unsynchronized reads see the latest value.
     */
    public volatile boolean openAuthProcess;

    /**
     * Application variant: the content provider URI is fixed here rather than resolved from the
     * context, and neither a flags value nor a callback is set.
     */
    public static void startUmeAuth(Application application, final String appId) {
        getInstance().startUmeAuthProcess();
        try {
            List<String> disAgreeList = new ArrayList<String>();
            disAgreeList.add("activity_honor_1");
            ThirdJumpParam thirdJumpParam = new ThirdJumpParam();
            thirdJumpParam.setAppId(appId);
            thirdJumpParam.setScopeNames(disAgreeList);
            thirdJumpParam.setProviderUri("content://com.example.assistant/flight");
            thirdJumpParam.setProviderMethod("Bind");
            thirdJumpParam.setJumpType("noAdvert");
            // getBytes with a charset name declares UnsupportedEncodingException; together with
            // ActivityNotFoundException from startActivity when no app handles the URI, it lands
            // in the catch below.
            String schemedata = Base64.encodeToString(JsonUtil.toJson(thirdJumpParam).getBytes("UTF-8"), Base64.DEFAULT);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the intent may be started from a non-Activity context
            // such as the Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("app_authorize://account_authentication/param_path?schemedata=" + schemedata));
            application.startActivity(intent);
        } catch (Exception e) {
            // Called for its side effect: it clears the flag set at the start, so a failed launch
            // does not leave an auth process marked open.
            getInstance().isOpenAuthProcess();
            UmeLog.e("umeAuth", e.getMessage());
        }
    }

    /**
     * Context overload: the provider URI is resolved per app through UmeContentProvider, and flags
     * is set to "sdk".
     */
    public static void startUmeAuth(Context mContext, final String appId, AuthCodeCallBack authCodeCallBack) {
        getInstance().startUmeAuthProcess();
        // The callback is registered only once the launch has succeeded.
        try {
            List<String> disAgreeList = new ArrayList<String>();
            disAgreeList.add("activity_honor_1");
            ThirdJumpParam thirdJumpParam = new ThirdJumpParam();
            thirdJumpParam.setAppId(appId);
            thirdJumpParam.setScopeNames(disAgreeList);
            thirdJumpParam.setProviderUri(UmeContentProvider.getProviderUri(mContext));
            thirdJumpParam.setProviderMethod("Bind");
            thirdJumpParam.setJumpType("noAdvert");
            thirdJumpParam.setFlags("sdk");
            String schemedata = Base64.encodeToString(JsonUtil.toJson(thirdJumpParam).getBytes("UTF-8"), Base64.DEFAULT);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("app_authorize://account_authentication/param_path?schemedata=" + schemedata));
            mContext.startActivity(intent);
            AuthCallBackUtils.getInstance().inject(authCodeCallBack);
        } catch (Exception e) {
            getInstance().isOpenAuthProcess();
            UmeLog.e("umeAuth", e.getMessage());
        }
    }

    private AuthUtils() {
    }

    /**
     * The holder class is initialized on the first getInstance call, which gives lazy, thread-safe
     * creation of the single instance under class-initialization rules.
     */
    public static class Holder {
        public static AuthUtils INSTANCE = new AuthUtils();
    }

    public static AuthUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Read-and-reset: it returns true and clears the flag if a launch is pending, and false
     * otherwise; for example, two calls after one launch return true, then false.
     */
    public boolean isOpenAuthProcess() {
        synchronized (this) {
            if (!openAuthProcess)
                return false;
            else {
                openAuthProcess = false;
            }
            return true;
        }


    }

    public final synchronized void startUmeAuthProcess() {
        openAuthProcess = true;
    }


    /**
     * Scheme variant: it passes a caller-supplied schemeParam instead of a provider URI and
     * method, and serializes with Convert's Gson rather than JsonUtil.
     */
    public static void startUmeAuthByScheme(Context mContext, final String appId, String schemeParam) {
        try {
            getInstance().startUmeAuthProcess();
            List<String> disAgreeList = new ArrayList<String>();
            disAgreeList.add("activity_honor_1");
            ThirdJumpParam thirdJumpParam = new ThirdJumpParam();
            thirdJumpParam.setAppId(appId);
            thirdJumpParam.setScopeNames(disAgreeList);
            thirdJumpParam.setJumpType("noAdvert");
            thirdJumpParam.setSchemeParam(schemeParam);

            String schemedata = Base64.encodeToString(Convert.toJson(thirdJumpParam).getBytes("UTF-8"), Base64.DEFAULT);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("app_authorize://account_authentication/param_path?schemedata=" + schemedata));
            mContext.startActivity(intent);
        } catch (Exception e) {
            UmeLog.e("umeAuth", e.getMessage());
        }
    }
}
