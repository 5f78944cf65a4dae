/*
 * Carries the account service's replies back into the SDK: CallbackAdapter2.onTransact unpacks
 * each Binder transaction into one of eight typed calls. The adapter checks the interface token,
 * reads the result code and then the single value, if any, in the order the sender wrote them,
 * calls the override and writes an empty success reply. Codes and argument layout form the
 * contract with the service, so they must change only together with the sending side.
 */
package account.sdk.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Results of the ID app's account service (pre-login code, real-name status, temporary service token) for one request.
 */
public interface ResultCallback extends IInterface {
    /**
     * enforceInterface checks this token on every call code and throws SecurityException on a
     * mismatch. It differs from the core package's callback token, so a parcel meant for that
     * callback is rejected here.
     */
    String DESCRIPTOR = "account.sdk.service.ResultCallback";
    /**
     * Numbered from FIRST_CALL_TRANSACTION (1): getResult is 1 and logoutResult is 8. The number
     * alone selects the method.
     */
    int TRANSACTION_GET_RESULT = IBinder.FIRST_CALL_TRANSACTION + 0;
    int TRANSACTION_GET_INTENT_RESULT = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_GET_BUNDLE_RESULT = IBinder.FIRST_CALL_TRANSACTION + 2;
    int TRANSACTION_GET_STRING_RESULT = IBinder.FIRST_CALL_TRANSACTION + 3;
    int TRANSACTION_GET_QR_CONTENT_RESULT = IBinder.FIRST_CALL_TRANSACTION + 4;
    int TRANSACTION_GET_REAL_NAME_STATUS_RESULT = IBinder.FIRST_CALL_TRANSACTION + 5;
    int TRANSACTION_GET_REAL_NAME_INFO_RESULT = IBinder.FIRST_CALL_TRANSACTION + 6;
    int TRANSACTION_LOGOUT_RESULT = IBinder.FIRST_CALL_TRANSACTION + 7;

    /**
     * Seven of the eight calls carry one value after the code, while logoutResult carries only the
     * code. The adapter implements none of them, so a concrete subclass must provide all eight.
     */
    void getResult(int code, Bundle bundle) throws RemoteException;
    void getIntentResult(int code, Intent intent) throws RemoteException;
    void getBundleResult(int code, Bundle bundle) throws RemoteException;
    void getStringResult(int code, String value) throws RemoteException;
    void getQrContentResult(int code, String content) throws RemoteException;
    void getRealNameStatusResult(int code, String status) throws RemoteException;
    void getRealNameInfoResult(int code, Bundle info) throws RemoteException;
    void logoutResult(int code) throws RemoteException;

    /**
     * Binder side of the callback, handed to the account service; the caller overrides the
     * calls it waits for. Parcelable arguments come as a presence flag followed by the object.
     */
    abstract class CallbackAdapter2 extends Binder implements ResultCallback {
        public CallbackAdapter2() {
            // Registers this object as the local implementation of DESCRIPTOR, so an in-process
            // queryLocalInterface gets it back directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The adapter is itself the binder handed to the service, so remote calls land
            // straight on this object's onTransact.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_GET_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    // The flag int comes first: 0 gives a null Bundle without reading further,
                    // while a non-zero value means a Bundle follows. For example, a parcel holding
                    // 5, 1 and a bundle yields code 5 and that bundle.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    getResult(resultCode, bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET_INTENT_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    getIntentResult(resultCode, intent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET_BUNDLE_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    getBundleResult(resultCode, bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET_STRING_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    // readString gives null when the service sent a null string, so overrides of
                    // the string calls may receive null.
                    String value = data.readString();
                    getStringResult(resultCode, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET_QR_CONTENT_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    String content = data.readString();
                    getQrContentResult(resultCode, content);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET_REAL_NAME_STATUS_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    String status = data.readString();
                    getRealNameStatusResult(resultCode, status);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET_REAL_NAME_INFO_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Bundle info = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    getRealNameInfoResult(resultCode, info);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_LOGOUT_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    // Logout sends nothing but the code, so only one int is read here.
                    int resultCode = data.readInt();
                    logoutResult(resultCode);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall to Binder.onTransact, which handles the platform's
                    // standard codes and returns false for any other.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
