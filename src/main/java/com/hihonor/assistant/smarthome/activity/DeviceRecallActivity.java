/*
 * Specializes the detail page for item_device_recall, tying the deviceRecall switch to an enhanced
 * service status read through PackageInfoUtil. Support is checked once in onCreate and gates the
 * rest: the options menu entry that opens an external enhanced-service dialog, the privacy dialog
 * shown when the switch is turned on while the status is 0, and onResume, which turns the switch
 * off whenever the status is 0 and turns it on after a return from the privacy dialog once the
 * status is nonzero.
 */
package com.hihonor.assistant.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.smarthome.util.PackageInfoUtil;
import com.hihonor.assistant.utils.LogUtil;

public class DeviceRecallActivity extends DetailSettingActivity {
    public static final String TAG = "DeviceRecallActivity";
    public boolean mIconnectSupport = false;
    public final static String RESULT_KEY_ENHANCED_SERVICE_STATUS = "enhanced_status";
    public final static int REQ_CODE_ACTIVITY = 1001;
    public final static int REQ_CODE_DIALOG = 1002;
    /**
     * Set only by showDialog and cleared at the end of onResume, so the automatic turn-on happens
     * only on the resume after that dialog.
     */
    public boolean isJumpActivity = false;
    public PackageInfoUtil mUtil = new PackageInfoUtil();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Support is read after the base setup, before the options menu that depends on it is
        // built.
        super.onCreate(savedInstanceState);
        mIconnectSupport = mUtil.isSupportIconnect();
        LogUtil.info(TAG, "onCreate result: mIconnectSupport=" + mIconnectSupport);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mIconnectSupport) {
            getMenuInflater().inflate(2131558408, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case 2131296821:
                jumpEnhancedServiceActivity();
                break;
            default:
                LogUtil.warn(TAG, "onOptionsItemSelected item not match");
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without support nothing is reconciled and isJumpActivity keeps its value.
        if (!mIconnectSupport) {
            return;
        }
        boolean isDeviceRecallSwitch = SwitchAbilityUtils.getSwitchStates("deviceRecall");

        // Example: status 0 with the switch on turns it off; a nonzero status with the switch off
        // and isJumpActivity set turns it on; any other combination leaves the switch as it is.
        int enhancedStatus = mUtil.queryEnhancedServiceStatus();
        LogUtil.info(TAG, "onResume isDeviceRecallSwitch:" + isDeviceRecallSwitch + "==" +
            enhancedStatus);
        // 增强服务关闭时同步关闭开关
        if (enhancedStatus == 0 && isDeviceRecallSwitch) {
            changeSwitch("deviceRecall", false);
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
        if (isJumpActivity && enhancedStatus != 0 && !isDeviceRecallSwitch) {
            changeSwitch("deviceRecall", true);
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
        isJumpActivity = false;
    }

    private void showDialog() {
        try {
            LogUtil.info(TAG, "showDialog");
            // Set before launching, so even a failed launch makes the next onResume act as a
            // return from this dialog.
            isJumpActivity = true;
            Intent intent = new Intent();
            intent.setClassName("com.hihonor.iconnect",
                    "com.hihonor.iconnect.notify.Dialog.IConnectPrivacyDialog");
            startActivityForResult(intent, REQ_CODE_DIALOG);
        } catch (Exception e) {
            LogUtil.warn(TAG, "showDialog exception:" + e.getMessage());
        }
    }

    /**
     * Unlike showDialog it leaves isJumpActivity alone, so returning from here can only trigger
     * the turn-off sync.
     */
    public final void jumpEnhancedServiceActivity() {
        try {
            LogUtil.info(TAG, "jumpEnhancedServiceActivity");
            Intent intent = new Intent();
            intent.setClassName("com.hihonor.iconnect",
                    "com.hihonor.iconnect.notify.Dialog.IConnectEnhancedSrvDialog");
            startActivityForResult(intent, REQ_CODE_ACTIVITY);
        } catch (Exception e) {
            LogUtil.warn(TAG, "jumpEnhancedServiceActivity exception:" + e.getMessage());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = (String) buttonView.getTag();
        // 能力总开关关闭时打开二级开关，先弹框提示打开能力
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            // Only turning on with the master switch on gets past this check; every other case is
            // a plain changeSwitch.
            if (!AbilitySwitchUtil.isAbilitySwitchOpen() || !isChecked) {
                changeSwitch(key, isChecked);
                return;
            }
            int enhancedStatus = mUtil.queryEnhancedServiceStatus();
            // With support and status 0 the privacy dialog opens and the toggle is reverted;
            // without support the status is ignored.
            if (mIconnectSupport && enhancedStatus == 0) {
                showDialog();
                buttonView.setChecked(false);
                return;
            } else {
                changeSwitch(key, isChecked);
            }
        }
    }

    @Override
    public String getPageType() {
        return "item_device_recall";
    }
}
