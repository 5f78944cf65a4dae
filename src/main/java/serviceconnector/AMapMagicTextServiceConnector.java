package serviceconnector;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import magictext.MagicTextConfig;
import serviceutil.FileLogger;

/**
 * Connector of the map app's magic text service. Keeps a proxy of the bound service while
 * connected; getService() is null otherwise.
 */
public class AMapMagicTextServiceConnector extends AbsAMapServiceConnector {
	public static final String TAG = "AMapMagicTextServiceConnector";

	/** action 与描述符都由 SDK 包名组成 */
	public static final String DESCRIPTOR = MagicTextConfig.PACKAGE_NAME + ".IAMapMagicTextService";

	/** 服务接口 */
	private MagicTextService service = null;

	/** The remote magic text service. */
	public interface MagicTextService extends IInterface {
		/** Returns the service's result code, see AMapMagicTextAPIErrorCode. */
		int getErrorCode() throws RemoteException;
	}

	/** Client side of MagicTextService: one transaction, token first, exception header before the int. */
	public static class Proxy implements MagicTextService {
		public static final int TRANSACTION_GET_ERROR_CODE = IBinder.FIRST_CALL_TRANSACTION;
		private final IBinder mRemote;

		public Proxy(IBinder remote) {
			mRemote = remote;
		}

		@Override
		public IBinder asBinder() {
			return mRemote;
		}

		@Override
		public int getErrorCode() throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				mRemote.transact(TRANSACTION_GET_ERROR_CODE, data, reply, 0);
				reply.readException();
				return reply.readInt();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}
	}

	@Override
	public String getAction() {
		return DESCRIPTOR;
	}

	public MagicTextService getService() {
		return service;
	}

	@Override
	public void onServiceConnectedInternal(ComponentName name, IBinder binder) {
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof MagicTextService) {
			service = (MagicTextService) local;
		} else {
			service = new Proxy(binder);
		}
	}

	@Override
	public void onServiceDisconnectedInternal(ComponentName name) {
		service = null;
	}

	@Override
	public void onAuthError() {
		FileLogger.log(TAG, "onAuthError");
		service = null;
	}
}
