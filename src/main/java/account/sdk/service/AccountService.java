package account.sdk.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The ID app's account service as the SDK binds it. Each call answers later through the callback.
 */
public interface AccountService extends IInterface {
    void getPreLoginCode(String packageName, int requestType, Bundle extras, ResultCallback callback) throws RemoteException;

    void getRealNameStatus(String packageName, ResultCallback callback) throws RemoteException;

    void getTemporaryServiceToken(String packageName, int serviceType, String appId, Bundle extras, ResultCallback callback) throws RemoteException;
}
