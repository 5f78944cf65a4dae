/*
 * Hooks the utility payment feature into a shared-preferences clone flow. On backup, the query
 * returns the feature's switch values, and on restore, the insert writes incoming values back onto
 * the same switch list. Both paths do nothing on a device that UtilityPaymentUtil reports as
 * unsupported. The strategy it hands out names which URIs the flow uses.
 */
package com.hihonor.assistant.utilitypayment.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.utilitypayment.setting.UtilityPaymentBusinessHelper;
import com.hihonor.assistant.utilitypayment.utils.UtilityPaymentUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

public class UtilityPaymentCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "UtilityPaymentCloneHandler";
    private Context mContext;

    /**
     * The switches are created at construction, so they exist before handleQuerySp or
     * handleInsertSp reads them through getAllSwitch.
     */
    public UtilityPaymentCloneHandler() {
        mContext = ContextUtils.getContext();
        UtilityPaymentBusinessHelper.createBusinessSwitch();
    }

    @Override
    @Nullable
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
                                                 String[] selectionArgs, String sortOrder) {
        // On an unsupported device the caller gets null, not an empty map.
        if (!UtilityPaymentUtil.isDeviceSupport()){
            LogUtil.error(TAG,"handleQuerySp unSupport");
            return null;
        }
        return backupSwitch(uri, UtilityPaymentBusinessHelper.getAllSwitch());
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        if (!UtilityPaymentUtil.isDeviceSupport()){
            LogUtil.error(TAG,"handleInsertSp unSupport");
            return;
        }
        recoverSwitch(values, UtilityPaymentBusinessHelper.getAllSwitch());
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new UtilityPaymentCloneStrategy();
    }

    @Override
    public String getBusiness() {
        // The strategy puts the same business key in its URIs, and the plugin's switch restorer
        // returns it as its business id.
        return "utilityPayment";
    }
}
