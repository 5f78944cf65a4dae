/*
 * Backs up and restores the red envelope settings during device cloning: handleQuerySp collects
 * all business switches plus the stored total count and year into a map, and handleInsertSp writes
 * those same two values back into MMKV storage and restores the switches. Both return early when
 * the device is not supported, and getCloneStrategy supplies the URIs the clone framework uses for
 * this business.
 */
package com.hihonor.assistant.redenvelope.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.redenvelope.setting.RedEnvelopeBusinessHelper;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeMmkvManager;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

public class RedEnvelopeCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "RedEnvelopeCloneHandler";
    private Context mContext;

    public RedEnvelopeCloneHandler() {
        mContext = ContextUtils.getContext();
        // createBusinessSwitch runs on construction, before any backup or restore method of this
        // handler can be called.
        RedEnvelopeBusinessHelper.createBusinessSwitch();
    }

    @Override
    public String getBusiness() {
        return "redEnvelope";
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues contentValues) {
        if (!RedEnvelopeUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        if (contentValues == null) {
            LogUtil.error(TAG, "handleInsertSp contentValues is null");
            return;
        }
        // The count can arrive as any object and is parsed from its string form, so an Integer 12
        // and the string 12 both store 12; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException. A key present with a null value is only logged.
        if (contentValues.containsKey("redEnvelopeTotalNum")) {
            Object value = contentValues.get("redEnvelopeTotalNum");
            if(value != null){
                int num = Integer.parseInt(value.toString());
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "handleInsertSp redEnvelopeTotalNum is %d", num);
                }
                RedEnvelopeMmkvManager.getInstance().encode("redEnvelopeTotalNum", num);
            }else{
                LogUtil.info(TAG,"handle num value is null");
            }
        }
        if (contentValues.containsKey("redEnvelopeYear")) {
            Object value = contentValues.get("redEnvelopeYear");
            if(value != null) {
                // The year is stored as a string, whatever type the backup carried.
                String year = value.toString();
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "handleInsertSp redEnvelopeYear is %s", year);
                }
                RedEnvelopeMmkvManager.getInstance().encode("redEnvelopeYear", year);
            }else{
                LogUtil.info(TAG,"handle year value is null");
            }
        }
        // Switch states are restored after the two values, whether or not either key was present.
        recoverSwitch(contentValues, RedEnvelopeBusinessHelper.getAllSwitch());
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        if (!RedEnvelopeUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return null;
        }
        // The backupSwitch map gets the total count and year added under the same keys
        // handleInsertSp reads, so a backup taken here restores through that method.
        HashMap<String, Object> map = backupSwitch(uri, RedEnvelopeBusinessHelper.getAllSwitch());
        map.put("redEnvelopeTotalNum",
                RedEnvelopeMmkvManager.getInstance().decodeInt("redEnvelopeTotalNum"));
        map.put("redEnvelopeYear", RedEnvelopeMmkvManager.getInstance().decodeString("redEnvelopeYear"));
        return map;
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        // A new strategy object is returned on each call.
        return new RedEnvelopeCloneStrategy();
    }
}
