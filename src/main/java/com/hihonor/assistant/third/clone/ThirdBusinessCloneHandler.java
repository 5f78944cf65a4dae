/*
 * Backs up and restores the third-business switch preferences during device cloning. The
 * constructor captures the app context and creates the business switches. Query returns the switch
 * values for backup and insert writes them back, both only on supported devices. After recovery,
 * the brain is notified for car control rather than reported to.
 */
package com.hihonor.assistant.third.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.third.ThirdBusinessBusinessHelper;
import com.hihonor.assistant.third.business.carcontrol.support.CarControlConstants;
import com.hihonor.assistant.third.utils.LogUtil;
import com.hihonor.assistant.third.utils.ThirdHelper;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;

public class ThirdBusinessCloneHandler extends AbstractBusinessCloneHandler {

    private static final String TAG = "ThirdBusinessCloneHandler";

    private static final String BUSINESS = "thirdBusiness";

    private Context mContext;

    public ThirdBusinessCloneHandler() {
        mContext = ContextUtils.getContext();
        // The switches must exist before getAllSwitch is used by the backup and restore calls.
        ThirdBusinessBusinessHelper.createBusinessSwitch();
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new ThirdBusinessCloneStrategy();
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues contentValues) {
        if (!ThirdHelper.isDeviceSupport()) {
            LogUtil.err(TAG, "handleInsertSp unSupport");
            return;
        }
        recoverSwitch(contentValues, ThirdBusinessBusinessHelper.getAllSwitch());
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
        String[] selectionArgs, String sortOrder) {
        if (!ThirdHelper.isDeviceSupport()) {
            LogUtil.err(TAG, "handleQuerySp unSupport");
            // Unsupported devices return null, so no switch values are backed up.
            return null;
        }
        return backupSwitch(uri, ThirdBusinessBusinessHelper.getAllSwitch());
    }

    @Override
    public Bundle onRecoverComplete(String arg, Bundle bundle) {
        // The parent's result is returned unchanged after the car-control notification is sent.
        Bundle bundleRet = super.onRecoverComplete(arg, bundle);
        // 搬家不上报，只通知
        notifyBrainUpdate("CarCtrl",
            CarControlConstants.TriggerName.CAR_CTRL_ASSEMMBLER);
        return bundleRet;
    }
}
