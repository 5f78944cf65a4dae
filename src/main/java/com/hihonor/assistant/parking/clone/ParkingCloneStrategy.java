/*
 * Tells the migration framework which data URI the parking business exposes. getBackupUris and
 * getRecoverUris each return a one-element list holding a URI built the same way: business
 * "parking", db type "sp" and db name "com.hihonor.assistant_preferences". Restored data is
 * therefore addressed exactly like the backed-up data. pkgName and bundle are only logged.
 */
package com.hihonor.assistant.parking.clone;

import android.os.Bundle;

import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;

import java.util.ArrayList;

/**
 * 停车服务的数据迁移策略
 *
 * @其它 最简化配置，只需要配置getBackupUris、getRecoverUris即可
 */
public class ParkingCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "ParkingCloneStrategy";

    private static final String BUSINESS = "parking";

    @Override
    public ArrayList<String> getBackupUris(String pkgName, Bundle bundle) {
        // 【必选】返回迁移备份模块，注册的uri数据列表
        LogUtil.info(TAG, "getBackupUris arg: " + pkgName + " ,extras:"
                + ((null == bundle) ? "NULL" : bundle.toString()));
        ArrayList<String> uriStrings = new ArrayList<>();
        CloneUriUtil cloneUriUtil = new CloneUriUtil();
        cloneUriUtil.setBusiness(BUSINESS).setDbType("sp").setDbName("com.hihonor.assistant_preferences");
        uriStrings.add(cloneUriUtil.build());
        return uriStrings;
    }

    @Override
    public ArrayList<String> getRecoverUris(String pkgName, Bundle bundle) {
        // 【必选】返回迁移恢复模块，注册的uri数据列表
        LogUtil.info(TAG, "getRecoverUris arg: " + pkgName + " ,extras:"
                + ((null == bundle) ? "NULL" : bundle.toString()));
        ArrayList<String> uriStrings = new ArrayList<>();
        //参照上述backUp请求，构建出插入数据对应的uri
        CloneUriUtil cloneUriUtil = new CloneUriUtil();
        // Must stay identical to the configuration in getBackupUris. If the two differ, recovery
        // targets a different URI than the one that was backed up.
        cloneUriUtil.setBusiness(BUSINESS).setDbType("sp").setDbName("com.hihonor.assistant_preferences");
        uriStrings.add(cloneUriUtil.build());
        return uriStrings;
    }

}
