/*
 * Plugs the calendar business into device clone. On backup it returns the current states of the
 * helper's calendar switches, and on restore it writes the received values back into them. Both
 * directions first check that the calendar app is installed and do nothing otherwise. The
 * constructor asks the helper to create the switches before either method can run on the instance,
 * and the URIs to copy come from the strategy returned here.
 */
package com.hihonor.assistant.calendar.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.hihonor.assistant.calendar.CalendarBusinessHelper;
import com.hihonor.assistant.calendar.utils.CalendarUtil;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

public class CalendarCloneHandler extends AbstractBusinessCloneHandler {

    private static final String TAG = "CalendarCloneHandler";

    private static final String BUSINESS = "calendar";

    private Context mContext = ContextUtils.getContext();

    public CalendarCloneHandler() {
        CalendarBusinessHelper.createBusinessSwitch();
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues value) {
        if (!CalendarUtil.isDeviceSupport()) {
            LogUtil.warn(TAG, "handleInsertSp unSupport");
            return;
        }

        // 恢复子开关
        recoverSwitch(value, CalendarBusinessHelper.getAllSwitch());
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] selection,
        String where, String[] whereArgs, String sortOrder) {
        // A null result means no switch values are produced when the calendar app is absent.
        if (!CalendarUtil.isDeviceSupport()) {
            LogUtil.warn(TAG, "handleQuerySp unSupport");
            return null;
        }

        // 备份开关
        return backupSwitch(uri, CalendarBusinessHelper.getAllSwitch());
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new CalendarCloneStrategy();
    }
}
