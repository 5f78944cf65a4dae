/*
 * A Binder contract with one call, getDataVersion, returning an int. A caller wraps a service
 * binder with asInterface and calls the Proxy. The proxy writes the interface token, sends
 * TRANSACTION_GET_DATA_VERSION, then reads an exception header followed by the int. The service
 * extends the stub, whose onTransact checks the token, calls its own getDataVersion and writes the
 * same two values in that order. If transact reports the code unhandled and setDefaultImpl
 * registered a default, the proxy returns the default's answer instead.
 */
package magictext;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MagicTextDataProtocol extends IInterface{

	int getDataVersion() throws RemoteException;
	
	/** Local-side IPC implementation stub class. */
	public static abstract class MagicTextDataProtocolStub extends Binder implements MagicTextDataProtocol
	{
		public static final String DESCRIPTOR = "com.autonavi.minimap.sdk.magic.text.IAMapMagicTextDataProtocol";
		/**
		 * Proxy and stub must use the same code, otherwise onTransact falls through to Binder and
		 * the call is unhandled.
		 */
		public static final int TRANSACTION_GET_DATA_VERSION = IBinder.FIRST_CALL_TRANSACTION;
		
		/** Construct the stub and attach it to the interface. */
		public MagicTextDataProtocolStub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static MagicTextDataProtocol asInterface(IBinder obj)
		{
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof MagicTextDataProtocol))) {
				return ((MagicTextDataProtocol)iin);
			}
			return new MagicTextDataProtocolStub.Proxy(obj);
		}
		
		@Override
		public IBinder asBinder()
		{
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_GET_DATA_VERSION:
				{
					// Throws on a parcel whose token differs, so only a caller that wrote
					// DESCRIPTOR first gets an answer.
					data.enforceInterface(DESCRIPTOR);
					int versionCode = this.getDataVersion();
					// The order matters: the proxy reads the exception header before the int.
					reply.writeNoException();
					reply.writeInt(versionCode);
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}
		
		
		public static class Proxy implements MagicTextDataProtocol
		{
			public android.os.IBinder mRemote;
			public Proxy(android.os.IBinder remote)
			{
				mRemote = remote;
			}
			@Override
			public android.os.IBinder asBinder()
			{
				return mRemote;
			}
			public String getInterfaceDescriptor()
			{
				return MagicTextDataProtocolStub.DESCRIPTOR;
			}
			@Override
			public int getDataVersion()
					throws RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int dataVersion = 0;
				try {
					_data.writeInterfaceToken(MagicTextDataProtocolStub.DESCRIPTOR);
					// Flags 0 make the call synchronous, blocking until the service replies.
					boolean _status = mRemote.transact(MagicTextDataProtocolStub.TRANSACTION_GET_DATA_VERSION, _data, _reply, 0);
					// False means the remote did not handle the code; with no default registered
					// the reply is still read as usual.
					if (!_status && MagicTextDataProtocolStub.getDefaultImpl() != null) {
						return MagicTextDataProtocolStub.getDefaultImpl().getDataVersion();
					}
					_reply.readException();
					dataVersion = _reply.readInt();
				}finally {
					// Both parcels are recycled even when readException throws or the default path
					// returns early.
					_reply.recycle();
					_data.recycle();
				}
				return dataVersion;
			}
			
			public static MagicTextDataProtocol sDefaultImpl;
		}
		
		/**
		 * The same once-only rule as the other protocol: a second registration throws and null
		 * returns false.
		 */
		public static boolean setDefaultImpl(MagicTextDataProtocol imp) {
			if (Proxy.sDefaultImpl != null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			}
			if (imp != null) {
				Proxy.sDefaultImpl = imp;
				return true;
			}
			return false;
		}
		public static MagicTextDataProtocol getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}
		
	}
	
	public class MagicTextDataProtocolDefault implements MagicTextDataProtocol
	{
		
		@Override
		public IBinder asBinder() {
			return null;
		}
		
		@Override
		public int getDataVersion() throws RemoteException {
			// Reports version 0.
			return 0;
		}
	}

}
