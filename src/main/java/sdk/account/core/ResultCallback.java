/*
 * Declares the result calls the account login service makes back into the SDK and the Binder stub
 * that receives them. Each callback has a fixed transaction code counted up from
 * FIRST_CALL_TRANSACTION. CallbackAdapter2 decodes the incoming parcel for that code and calls the
 * matching method, which a subclass overrides. The parcel layout for each code, an int result code
 * followed by either a flagged Parcelable or a string, must match what the service writes.
 */
package sdk.account.core;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Results of the ID app's login service for one request.
 */
public interface ResultCallback extends IInterface {
    /**
     * Interface token checked by enforceInterface on every call and returned for
     * INTERFACE_TRANSACTION; it must equal the token the service writes.
     */
    String DESCRIPTOR = "sdk.account.core.ResultCallback";
    /**
     * Codes are positional: FIRST_CALL_TRANSACTION + n must line up with the service's numbering,
     * so inserting or reordering one shifts every later call.
     */
    int TRANSACTION_ON_LOGIN_RESULT = IBinder.FIRST_CALL_TRANSACTION + 0;
    int TRANSACTION_ON_TEMP_SERVICE_TOKEN_LOGIN_RESULT = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_ON_INTENT_RESULT = IBinder.FIRST_CALL_TRANSACTION + 2;
    int TRANSACTION_ON_LOGOUT_RESULT = IBinder.FIRST_CALL_TRANSACTION + 3;
    int TRANSACTION_ON_CONTENT_RESULT = IBinder.FIRST_CALL_TRANSACTION + 4;
    int TRANSACTION_ON_MESSAGE_RESULT = IBinder.FIRST_CALL_TRANSACTION + 5;
    int TRANSACTION_ON_QR_CONTENT_RESULT = IBinder.FIRST_CALL_TRANSACTION + 6;
    int TRANSACTION_ON_REAL_NAME_INFO_RESULT = IBinder.FIRST_CALL_TRANSACTION + 7;

    void onLoginResult(int code, Bundle bundle) throws RemoteException;
    void onTempServiceTokenLoginResult(int code, Bundle bundle) throws RemoteException;
    void onIntentResult(int code, Intent intent) throws RemoteException;
    void onLogoutResult(int code) throws RemoteException;
    void onContentResult(int code, String content) throws RemoteException;
    void onMessageResult(int code, String message) throws RemoteException;
    void onQrContentResult(int code, String content) throws RemoteException;
    void onRealNameInfoResult(int code, Bundle info) throws RemoteException;

    /**
     * Binder side of the callback, handed to the account service; the caller overrides the
     * calls it waits for. Parcelable arguments come as a presence flag followed by the object.
     */
    abstract class CallbackAdapter2 extends Binder implements ResultCallback {
        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface in the
         * same process returns it directly instead of a proxy.
         */
        public CallbackAdapter2() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in write order, calls the override and
         * then writes no exception into the reply.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the interface query with the descriptor, without enforcing a token
                    // first.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_ON_LOGIN_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    // A flag int comes before the Bundle: nonzero means a Bundle follows, zero
                    // means null and nothing more is read, e.g. ints 0 then 1 give result code 0
                    // and a Bundle read from the rest.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onLoginResult(resultCode, bundle);
                    // Written only after the override has returned.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_TEMP_SERVICE_TOKEN_LOGIN_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onTempServiceTokenLoginResult(resultCode, bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_INTENT_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    // The Intent uses the same flag-then-object layout as the Bundle cases.
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    onIntentResult(resultCode, intent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_LOGOUT_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    // Logout carries only the result code, with no payload.
                    onLogoutResult(resultCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_CONTENT_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    // Strings are read with readString and no separate flag, because the parcel
                    // encodes a null string itself.
                    String content = data.readString();
                    onContentResult(resultCode, content);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_MESSAGE_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    String message = data.readString();
                    onMessageResult(resultCode, message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_QR_CONTENT_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    String content = data.readString();
                    onQrContentResult(resultCode, content);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_REAL_NAME_INFO_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Bundle info = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onRealNameInfoResult(resultCode, info);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes outside these eight, such as the standard dump or ping codes, go to
                    // Binder's base handling, which returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
