/*
 * Backs up and restores the moment business's switch states during device cloning. Queries return
 * the full switch list through the inherited backupSwitch. Inserts apply incoming values through
 * recoverSwitch, then re-derive the "other" smart photo switch from the personalize switch. The
 * constructor creates the business switches before either path reads MomentBusinessHelper.
 * getCloneStrategy supplies the URIs the clone framework reads and writes.
 */
package com.hihonor.assistant.moment.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.hihonor.assistant.moment.setting.MomentBusinessHelper;
import com.hihonor.assistant.moment.setting.MomentConstants;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public class MomentCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "MomentCloneHandler";
    private static final String BUSINESS = "moment";
    private Context mContext;

    public MomentCloneHandler() {
        mContext = ContextUtils.getContext();
        MomentBusinessHelper.createBusinessSwitch("clone");
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        // Restored values are matched against the full switch list, not only the other-switch list
        // that repairSwitch uses.
        List<ListTypeItem> momentSwitchList = MomentBusinessHelper.getAllSwitch();
        recoverSwitch(values, momentSwitchList);
        // Runs after recovery, so the personalize state overrides whatever value the other switch
        // received from the backup.
        repairSwitch();
    }

    // After recovery, align the "other" smart photo switch with the personalize switch state
    private void repairSwitch() {
        // Read after recoverSwitch has run, so this is the restored value.
        boolean isSmartPhotoAllOpen =
                SwitchAbilityUtils.getSwitchStates("yoyo_personalize");
        List<ListTypeItem> momentSwitchList = MomentBusinessHelper.getOtherSwitchList();
        SwitchInfo switchInfo =
                SwitchAbilityUtils.getSwitchInfoByKey(momentSwitchList, MomentConstants.SMART_PHOTO_OTHER).orElse(null);
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // When the other switch is absent from the list, nothing changes.
        Optional.ofNullable(switchInfo)
                .ifPresent(similaritySwitch -> utils.handleSwitchStatesChange(
                        momentSwitchList, switchInfo, isSmartPhotoAllOpen, true));
    }


    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        // A new strategy per call; the strategy holds no state.
        return new MomentCloneStrategy();
    }

    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
                                                 String[] selectionArgs, String sortOrder) {
        List<ListTypeItem> momentSwitchList = MomentBusinessHelper.getAllSwitch();
        return backupSwitch(uri, momentSwitchList);
    }

    @Override
    public String getBusiness() {
        // Same value as the business name in MomentCloneStrategy's backup and recover URIs.
        return BUSINESS;
    }
}
