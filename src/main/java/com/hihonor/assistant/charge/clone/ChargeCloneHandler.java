/*
 * Backs up and restores the charge business's switch settings when the assistant's data is cloned
 * between devices. During backup, handleQuerySp collects every switch from ChargeBusinessHelper
 * through backupSwitch. During restore, handleInsertSp writes the switches back through
 * recoverSwitch. Restore is skipped if the device is unsupported, if the source app version is in
 * the excluded range, or if the backup has no "yoyo_charge" key. ChargeCloneStrategy supplies the
 * URIs for both directions, and the brain is notified after recovery completes.
 */
package com.hihonor.assistant.charge.clone;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.charge.ChargeSettingProfile;
import com.hihonor.assistant.charge.setting.ChargeBusinessHelper;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

public class ChargeCloneHandler extends AbstractBusinessCloneHandler {

    private static final String TAG = "ChargeCloneHandler";

    /**
     * Builds the business switches first, so backup and restore calls that read getAllSwitch work
     * on an existing switch set.
     */
    public ChargeCloneHandler() {
        ChargeBusinessHelper.createBusinessSwitch();
    }

    @Override
    public String getBusiness() {
        return "charge";
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues bundle) {
        ChargeSettingProfile chargeSettingProfile = new ChargeSettingProfile();
        if (!chargeSettingProfile.isDeviceSupport()) {
            LogUtil.warn(TAG, "handleInsertSp unSupport");
            return;
        }
        // The bounds are inclusive. A source version of 701052004 or 701072051 is skipped, and
        // 701072052 is restored.
        long cloneFromVersion = getCloneFromAppVersion(bundle);
        // Backups from this version range are not restored
        if (cloneFromVersion >= 701052004L
            && cloneFromVersion <= 701072051L) {
            LogUtil.warn(TAG, "chargePlugin between 701052004 and 701072051");
        } else {
            recoverSwitchCharge(bundle);
        }
    }

    private void recoverSwitchCharge(ContentValues bundle) {
        // A backup without the "yoyo_charge" key leaves the current switches untouched and only
        // logs a warning.
        if (!bundle.containsKey("yoyo_charge")) {
            LogUtil.warn(TAG, "chargePlugin is new plugin");
        } else {
            recoverSwitch(bundle, ChargeBusinessHelper.getAllSwitch());
        }
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new ChargeCloneStrategy();
    }

    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
        ChargeSettingProfile chargeSettingProfile = new ChargeSettingProfile();
        // An unsupported device backs up an empty map, so a later restore has no switch values to
        // apply.
        if (!chargeSettingProfile.isDeviceSupport()) {
            LogUtil.warn(TAG, "handleInsertSp unSupport");
            return new HashMap<>();
        }
        return backupSwitch(uri, ChargeBusinessHelper.getAllSwitch());
    }

    @Override
    public Bundle onRecoverComplete(String method, Bundle extras) {
        // The base class finishes recovery first. The brain is then told to refresh
        // "PersonalChargeAsm", and the base result is returned unchanged.
        Bundle result = super.onRecoverComplete(method, extras);
        notifyBrainUpdate("charge", "PersonalChargeAsm");
        return result;
    }
}
