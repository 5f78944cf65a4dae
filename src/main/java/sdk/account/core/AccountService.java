package sdk.account.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The ID app's login service as the SDK binds it. Each call answers later through the callback.
 */
public interface AccountService extends IInterface {
    void login(String serviceType, Bundle options, ResultCallback callback) throws RemoteException;

    void loginByTempServiceToken(String packageName, int serviceType, Bundle options, ResultCallback callback) throws RemoteException;
}
