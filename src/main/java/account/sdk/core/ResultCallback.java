/*
 * Receives the account state service's answers for one request over Binder and turns each incoming
 * transaction into one of eight typed calls on a local object. Stub.onTransact checks the
 * interface token, reads the arguments in the order the sender wrote them, calls the matching
 * method, then writes an empty success reply. The codes and the argument layout are the contract
 * with the sending side, so they must only change together with it.
 */
package account.sdk.core;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Results of the ID app's account state service (QR code login) for one request.
 */
public interface ResultCallback extends IInterface {
    /**
     * Interface token. The sender writes it first in every call parcel, and enforceInterface
     * throws SecurityException on any other token. attachInterface also registers the Stub under
     * this same key.
     */
    String DESCRIPTOR = "account.sdk.core.ResultCallback";
    /**
     * Codes count from FIRST_CALL_TRANSACTION (1), so these run from 1 to 8; for example,
     * TRANSACTION_ON_DATA_BUNDLE is 8. The sender picks the callback by number alone, so
     * renumbering or reordering breaks calls from the other side.
     */
    int TRANSACTION_ON_RESULT = IBinder.FIRST_CALL_TRANSACTION + 0;
    int TRANSACTION_ON_STATUS = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_ON_INTENT = IBinder.FIRST_CALL_TRANSACTION + 2;
    int TRANSACTION_ON_BUNDLE = IBinder.FIRST_CALL_TRANSACTION + 3;
    int TRANSACTION_ON_MESSAGE = IBinder.FIRST_CALL_TRANSACTION + 4;
    int TRANSACTION_ON_RESULT_BUNDLE = IBinder.FIRST_CALL_TRANSACTION + 5;
    int TRANSACTION_ON_TEXT = IBinder.FIRST_CALL_TRANSACTION + 6;
    int TRANSACTION_ON_DATA_BUNDLE = IBinder.FIRST_CALL_TRANSACTION + 7;

    /**
     * Each call gets the service's result code plus at most one value. Stub implements none of the
     * eight, so a concrete subclass must supply all of them.
     */
    void onResult(int code, String result) throws RemoteException;
    void onStatus(int code) throws RemoteException;
    void onIntent(int code, Intent intent) throws RemoteException;
    void onBundle(int code, Bundle bundle) throws RemoteException;
    void onMessage(int code, String message) throws RemoteException;
    void onResultBundle(int code, Bundle bundle) throws RemoteException;
    void onText(int code, String text) throws RemoteException;
    void onDataBundle(int code, Bundle bundle) throws RemoteException;

    /**
     * Binder side of the callback, handed to the account service; the caller overrides the
     * calls it waits for. Parcelable arguments come as a presence flag followed by the object.
     */
    abstract class Stub extends Binder implements ResultCallback {
        public Stub() {
            // With this registration, queryLocalInterface(DESCRIPTOR) in the same process returns
            // this object itself, so in-process callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the platform's descriptor query so the other side can learn which
                // interface this binder implements; no token check is done for it.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_ON_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    String result = data.readString();
                    onResult(resultCode, result);
                    // Writes the success header the caller reads back before its call returns.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_STATUS: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    onStatus(resultCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_INTENT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    // Parcelables arrive as an int flag followed by the object: 0 means the sender
                    // passed null and nothing more is read, while any other value means an Intent
                    // follows. Skipping the flag would misalign every later field.
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    onIntent(resultCode, intent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_BUNDLE: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onBundle(resultCode, bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_MESSAGE: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    String message = data.readString();
                    onMessage(resultCode, message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_RESULT_BUNDLE: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onResultBundle(resultCode, bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_TEXT: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    String text = data.readString();
                    onText(resultCode, text);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ON_DATA_BUNDLE: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onDataBundle(resultCode, bundle);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Binder.onTransact handles the platform's own codes and returns false for any
                    // other, which tells the sender the call was not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
