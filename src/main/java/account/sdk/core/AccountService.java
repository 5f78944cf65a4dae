package account.sdk.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The ID app's account state service as the SDK binds it. Each call answers later through the callback.
 */
public interface AccountService extends IInterface {
    void requestQrCode(String packageName, String appId, ResultCallback callback) throws RemoteException;
}
