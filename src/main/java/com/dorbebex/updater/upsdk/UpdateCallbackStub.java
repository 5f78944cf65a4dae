/*
 * Gives empty bodies for the AIDL callback's update-info and result methods, so an instance can be
 * passed as a callback that ignores both.
 */
package com.dorbebex.updater.upsdk;

import android.os.RemoteException;

import com.dorbebex.updater.upsdk.aidl.AppInfoRecord;

public class UpdateCallbackStub extends AppInfoRecord.AidlCallbackStub {
    @Override
    public void onUpdateInfo(com.dorbebex.updater.upsdk.binder.AppInfoRecord appInfoRecord) throws RemoteException {}

    @Override
    public void onResult(int rst, String errMsg) throws RemoteException {}
}
