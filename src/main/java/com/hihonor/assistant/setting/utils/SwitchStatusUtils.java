/*
 * Queries switch states from two content providers and forwards a recommendation flag to a global
 * store. querySwitchByBusiness acquires a provider client, calls "queryOtherSwitch" with a
 * business and type, and treats a returned state of exactly 1 as on.
 * updateMagicTextExperienceStatus makes a one-shot ContentResolver call to a second provider and
 * reads a boolean flag from the reply. Every failure path in both queries logs and yields false,
 * apart from exceptions that are not caught.
 */
package com.hihonor.assistant.setting.utils;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Queries switch states provided by other components.
 */
public class SwitchStatusUtils {
    public static final String TAG = "SwitchStatusUtils";
    public static final String QUERY_MAGIC_TEXT_URI = "content://com.hihonor.lens.provider.MagicTextContentProvider";
    public static final String METHOD_SWITCH_QUERY_MAGIC_TEXT_ABILITY = "inquireMagicTextEnableSwitchState";
    public static final String MAGIC_TEXT_GLOBAL_ABILITY_ENABLED = "magic_text_global_ability_enabled";

    /**
     * Arrays.asList returns a fixed-size list, so adding or removing entries throws
     * UnsupportedOperationException; the field is not final, so the whole list can be replaced.
     */
    public static List<String> EXEMPT_BUSINESSES = Arrays.asList("antidizzy");

    public SwitchStatusUtils() {
    }

    /**
     * queryOtherSwitch
     *
     * @param business business
     * @param type type
     * @return result
     */
    public boolean querySwitchByBusiness(String business, String type) {
        // The provider receives the business and type only through this extras bundle, under the
        // keys "business" and "type".
        Bundle extras = new Bundle();
        extras.putString("business", business);
        extras.putString("type", type);
        ContentProviderClient mProviderClient = null;
        try {
            // A client is acquired rather than using a one-shot call so that it can be released in
            // the finally block; it is null when no provider is registered for the authority.
            mProviderClient = ContextUtils.getContext().getContentResolver()
                .acquireContentProviderClient(Uri.parse("content://com.hihonor.assistant.switchstate"));
            if (mProviderClient == null) {
                LogUtil.error(TAG, "client is null, no such provider:content://com.hihonor.assistant.switchstate");
                return false;
            }
            // The arg parameter is null; the request details travel only in extras.
            Bundle result = mProviderClient.call("queryOtherSwitch", null, extras);
            if (result == null) {
                LogUtil.error(TAG, "querySwitchByBusiness result null");
                return false;
            }

            boolean mBundleBoolean = false;
            // Bundle.getInt returns 0 when "state" is missing, so a reply without it reads as off;
            // only exactly 1 counts as on, so a state of 2 also gives false.
            int state = result.getInt("state");
            LogUtil.info(TAG, "querySwitchByBusiness state is " + state);
            if (state == 1) {
                mBundleBoolean = true;
            }
            return mBundleBoolean;
        } catch (RemoteException removeExcept) {
            LogUtil.error(TAG, "querySwitchByBusiness call RemoteException");
        } catch (IllegalArgumentException ilExcept) {
            LogUtil.error(TAG, "querySwitchByBusiness call IllegalArgumentException");
        } finally {
            // The finally block closes the client on every path after acquisition, including the
            // early returns above.
            if (mProviderClient != null) {
                mProviderClient.close();
            }

            LogUtil.error(TAG, "querySwitchByBusiness close");
        }
        return false;
    }

    /**
     * Set the recommended state
     *
     * @param isChange recommended state value
     */
    public void setRecommendState(boolean isChange) {
        GlobalValuesUtils.addRecommendValuesToGlobal(isChange);
    }

    /**
     * queryMagicText
     *
     * @param context  Context
     * @return whether the magic text global ability is enabled
     */
    public static boolean updateMagicTextExperienceStatus(Context context) {
        // A null context returns false without contacting the provider.
        if (context == null) {
            return false;
        }
        // Only SecurityException and IllegalArgumentException are caught here; any other exception
        // from the call reaches the caller.
        try {
            // begin to call magictext query switch stat
            Bundle data = context.getContentResolver().call(Uri.parse(QUERY_MAGIC_TEXT_URI),
                    METHOD_SWITCH_QUERY_MAGIC_TEXT_ABILITY, "", new Bundle());
            // A null bundle falls through to return false.
            if (data != null) {
                // Bundle.getBoolean returns false when the key is absent.
                boolean isEnable = data.getBoolean(MAGIC_TEXT_GLOBAL_ABILITY_ENABLED);
                LogUtil.info(TAG, "call magictext result:%s", isEnable);
                return isEnable;
            }
        } catch (SecurityException e) {
            // no permission to call the interface
            LogUtil.error(TAG, "no permission");
        } catch (IllegalArgumentException e) {
            // ContentResolver.call throws IllegalArgumentException for an unknown authority, so a
            // missing provider ends here and yields false.
            LogUtil.error(TAG, "call magictext IllegalArgumentException");
        }
        return false;
    }
}
