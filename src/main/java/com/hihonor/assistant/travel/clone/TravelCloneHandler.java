/*
 * Backs up and restores the travel reminder switches as part of device cloning. Backup returns the
 * values produced by backupSwitch. Restore writes the overall switch list and then each switch set
 * back from the content values, and afterwards the master switch is recomputed from what was
 * restored. Both directions do nothing on devices where TravelHelper.isDeviceSupport is false, and
 * completing a restore notifies the brain.
 */
package com.hihonor.assistant.travel.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.travel.setting.TravelBusinessHelper;
import com.hihonor.assistant.travel.support.TravelHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 出行提醒开关 克隆/恢复 处理
 * <p>
 * 用于 出行提醒开关数据克隆能力 克隆/恢复 处理类
 */
public class TravelCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "TravelCloneHandler";

    private static final String BUSINESS = "travelReminder";

    private Context mContext;

    /**
     * construct
     */
    public TravelCloneHandler() {
        mContext = ContextUtils.getContext();
        // Switch definitions are created when the handler is built, ahead of any backup or restore
        // call that reads them.
        TravelBusinessHelper.createBusinessSwitch();
    }

    @Override
    public void handleInsertSp(final Uri uri, ContentValues contentValues) {
        if (!TravelHelper.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        recoverSwitch(contentValues, TravelBusinessHelper.getAllSwitch());
        TravelBusinessHelper.getAllSwitchSet().forEach(switchMap -> recoverSwitch(contentValues, switchMap));
        // Runs after the recover calls so the master switch reflects the restored child states.
        repairSwitch();
    }

    private void repairSwitch() {
        for (List<ListTypeItem> allSwitchSet : TravelBusinessHelper.getAllSwitchSet()) {
            for (ListTypeItem listTypeItem : allSwitchSet) {
                // Items without switch info, not of business switch type, or currently off are
                // skipped; the first enabled business switch turns the yoyo_travelReminder master
                // on and ends the scan.
                if (listTypeItem.getSwitchInfo() == null || !listTypeItem.getSwitchInfo().getSwitchType().equals("businessSwitchType") || !SwitchAbilityUtils.getSwitchStates(listTypeItem.getKey())) {
                    continue;
                }
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_" + BUSINESS, true);
                return;
            }
        }
        // Reached only when no enabled business switch exists in any set, for example after
        // restoring every child off, so the master is turned off.
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_" + BUSINESS, false);
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new TravelCloneStrategy();
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(final Uri uri, String[] projection, String selection, final String[] selectionArgs, String sortOrder) {
        if (!TravelHelper.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            // Unsupported devices contribute no backup data.
            return null;
        }
        return backupSwitch(uri, TravelBusinessHelper.getAllSwitch());
    }

    @Override
    public Bundle onRecoverComplete(final String method, final Bundle extras) {
        Bundle bundle = super.onRecoverComplete(method, extras);
        // The brain is told about the restore through the commute assembler after the parent has
        // finished its own completion step.
        notifyBrainUpdate(BUSINESS, "CommuteBusinessAssembler");
        return bundle ;
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }
}
