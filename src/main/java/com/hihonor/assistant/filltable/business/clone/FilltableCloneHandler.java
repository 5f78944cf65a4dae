/*
 * Connects the FillTable switch settings to the clone framework: on backup it collects the
 * business and collect-app switches and hands them to backupSwitch. On restore it writes the
 * incoming values back with recoverSwitch. The constructor creates both switch sets first, so the
 * lists built later are already filled.
 */
package com.hihonor.assistant.filltable.business.clone;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.filltable.settings.FillTableSwitchHelper;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * FilltableCloneHandler
 *
 */
public class FilltableCloneHandler extends AbstractBusinessCloneHandler {

    public static final String TAG = "FilltableCloneHandler";

    public FilltableCloneHandler() {
        // Both switch groups are created before any backup or restore call, and getAllSwitch and
        // getCollectAppSwitch read from them.
        FillTableSwitchHelper.createBusinessSwitch();
        FillTableSwitchHelper.createCollectSwitch();
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues contentValues) {
        ArrayList<ListTypeItem> switchItems = new ArrayList<>();
        // The same combined list is built for insert and query, so restore covers exactly the
        // switches that backup saved.
        switchItems.addAll(FillTableSwitchHelper.getAllSwitch());
        switchItems.addAll(FillTableSwitchHelper.getCollectAppSwitch());
        recoverSwitch(contentValues, switchItems);
    }


    @Override
    @Nullable
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String sortOrder, String[] selectionArgs,
                                                 String selection) {
        ArrayList<ListTypeItem> switchItems = new ArrayList<>();
        switchItems.addAll(FillTableSwitchHelper.getAllSwitch());
        switchItems.addAll(FillTableSwitchHelper.getCollectAppSwitch());
        return backupSwitch(uri, switchItems);
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new FilltableCloneStrategy();
    }


    @Override
    public Bundle onRecoverComplete(String recoverTag, Bundle result) {
        // The brain is notified only after the base class has finished its own recovery work, so
        // it sees the restored values.
        Bundle bundle = super.onRecoverComplete(recoverTag, result);
        notifyBrainUpdate("FillTable", "FillTable");
        return bundle;
    }

    @Override
    public String getBusiness() {
        // This name matches the business passed to notifyBrainUpdate and to the strategy's clone
        // URIs.
        return "FillTable";
    }

}
