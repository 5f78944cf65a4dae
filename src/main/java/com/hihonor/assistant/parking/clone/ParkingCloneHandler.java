/*
 * Backs up and restores the parking feature's settings during data migration. handleQuerySp
 * collects the switch states, the connected-device list, the blacklist and the upload-selection
 * flag into a map for backup. handleInsertSp writes those same keys back into local storage, then
 * rebuilds the unconnected-device list so it no longer holds devices that are also connected. Both
 * methods return early when ParkingHelper.isDeviceSupport() is false. onRecoverComplete calls
 * ParkingJumpUtil.notifyBrain before handing off to the base class, and getCloneStrategy supplies
 * the sp URI used for both backup and recovery.
 */
package com.hihonor.assistant.parking.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.parking.model.CarConnectItem;
import com.hihonor.assistant.parking.setting.ParkingSwitchHelper;
import com.hihonor.assistant.parking.support.ParkingDataHelper;
import com.hihonor.assistant.parking.support.ParkingHelper;
import com.hihonor.assistant.parking.support.ParkingJumpUtil;
import com.hihonor.assistant.parking.support.ParkingLocalCache;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.parking.util.ParkingMmkvManager;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 停车数据迁移处理类
 */
public class ParkingCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "ParkingCloneHandler";

    /**
     * Same value as the BUSINESS used by ParkingCloneStrategy when it builds its URIs; keep the
     * two in step.
     */
    private static final String BUSINESS = "parking";

    private Context mContext;

    /**
     * Registers the business switch during construction, so it exists before handleQuerySp or
     * handleInsertSp reads ParkingSwitchHelper.getAllSwitch().
     */
    public ParkingCloneHandler() {
        super();
        this.mContext = ContextUtils.getContext();
        ParkingSwitchHelper.createBusinessSwitch();
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        // 【必选】插入操作，模版定义 用户SP数据回复。 常规必选配置：恢复开关状态。
        if (!ParkingHelper.isDeviceSupport()) {
            LogUtil.err(TAG, "handleInsertSp unSupport");
            return;
        }
        // 插入开关配置
        recoverSwitch(values, ParkingSwitchHelper.getAllSwitch());
        // parking_connect_devices
        String connectDevices = values.getAsString("parking_connect_devices");
        // A key is restored only when it is present in values; a missing key leaves the current
        // local value unchanged.
        if (connectDevices != null) {
            ParkingLocalCache.getInstance().encode("parking_connect_devices", connectDevices);
            // Each saveAddressInfo call passes an empty string for the field that is not being
            // restored here.
            ParkingDataHelper.saveAddressInfo(connectDevices, "");
        }
        // parking_blacklist
        String blacklist = values.getAsString("parking_blacklist");
        if (blacklist != null) {
            ParkingLocalCache.getInstance().encode("parking_blacklist", blacklist);
            ParkingDataHelper.saveAddressInfo("", blacklist);
        }
        // getAsBoolean yields null when the key is absent or cannot be converted, and then the
        // stored flag is left as it is.
        Boolean selectUploadKey = values.getAsBoolean("parking_select_upload_key");
        if (selectUploadKey != null) {
            ParkingMmkvManager.getInstance().encode("parking_select_upload_key",
                    selectUploadKey.booleanValue());
        }
        // 更新未连接设备列表，去掉已连接的设备
        List<CarConnectItem> connectedList = ParkingLocalCache.getConnectList();
        List<CarConnectItem> unconnectedList = ParkingLocalCache.getUnconnectedList();
        LogUtil.info(TAG, "handleInsertSp: unconnectedList size=" + unconnectedList.size());
        // removeAll uses CarConnectItem.equals, which compares only the CarInfo address. An
        // unconnected item with address "A" is dropped if any connected item has address "A", even
        // when the titles or types differ.
        unconnectedList.removeAll(connectedList);
        LogUtil.info(TAG, "handleInsertSp: corrected unconnectedList size=" + unconnectedList.size());
        // distinct also deduplicates by address through CarInfo.equals. Only the CarInfo objects
        // are stored, so each item's type and connection flag are not written.
        List<CarConnectItem.CarInfo> ig = unconnectedList.stream()
                .map(CarConnectItem::getCarInfo).distinct().collect(Collectors.toList());
        ParkingLocalCache.getInstance().encode("parking_unconnected_devices",
                JsonUtil.beanToJson(ig));
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new ParkingCloneStrategy();
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // 【必选】查询备份数据，模版定义 备份数据的返回，常规配置：具备备份开关的数据，都需要将开关值进行返回
        if (!ParkingHelper.isDeviceSupport()) {
            LogUtil.err(TAG, "handleQuerySp unSupport");
            // Returning null means nothing is backed up on an unsupported device.
            return null;
        }
        CloneUriUtil utils = new CloneUriUtil(uri);
        utils.getDbName();
        HashMap<String, Object> resultMap = new HashMap<>();
        // 开关值存储
        resultMap.putAll(backupSwitch(uri, ParkingSwitchHelper.getAllSwitch()));
        // 设置项
        resultMap.put("parking_connect_devices", ParkingLocalCache.getInstance().decodeString(
                "parking_connect_devices"));
        resultMap.put("parking_blacklist", ParkingLocalCache.getInstance().decodeString(
                "parking_blacklist"));
        // If the flag has never been stored, the backup reports it as true.
        resultMap.put("parking_select_upload_key", ParkingMmkvManager.getInstance()
                .decodeBoolean("parking_select_upload_key", true));
        return resultMap;
    }

    @Override
    public Bundle onRecoverComplete(String openBusinessPkg, Bundle extras) {
        // notifyBrain runs before the base class finishes the recovery callback.
        ParkingJumpUtil.notifyBrain();
        return super.onRecoverComplete(openBusinessPkg, extras);
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }
}
