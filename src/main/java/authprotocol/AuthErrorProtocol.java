/*
 * A Binder interface with no calls of its own. AbsAMapServiceConnector treats a bound service
 * whose descriptor equals DESCRIPTOR as an authorization error. The stub answers only the
 * descriptor query and hands every other code to Binder. asInterface returns the same-process
 * object when one is registered and otherwise wraps the binder in a Proxy. A process-wide default
 * implementation can be set once.
 */
package authprotocol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AuthErrorProtocol extends IInterface{

	/**
	 * Value compared with the bound binder's descriptor in onServiceConnected; the stub repeats
	 * the same string.
	 */
	String DESCRIPTOR = "com.autonavi.minimap.sdk.base.IAMapAuthErrorProtocol";

	/** Local-side IPC implementation stub class. */
	public static abstract class AuthErrorProtocolStub extends Binder implements AuthErrorProtocol
	{
		public static final String DESCRIPTOR = "com.autonavi.minimap.sdk.base.IAMapAuthErrorProtocol";
		
		/** Construct the stub and attach it to the interface. */
		public AuthErrorProtocolStub()
		{
			// Registers this object under DESCRIPTOR so queryLocalInterface in asInterface finds
			// it within the same process.
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static AuthErrorProtocol asInterface(IBinder obj)
		{
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof AuthErrorProtocol))) {
				return ((AuthErrorProtocol)iin);
			}
			// A remote binder is wrapped without checking its descriptor.
			return new AuthErrorProtocolStub.Proxy(obj);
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
			// The only code handled here; unknown codes make Binder return false.
			if (code == INTERFACE_TRANSACTION)
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}
		
		
		public static class Proxy implements AuthErrorProtocol
		{
			public static AuthErrorProtocol sDefaultImpl;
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
				return AuthErrorProtocolStub.DESCRIPTOR;
			}
		}
		
		/**
		 * Succeeds at most once per process: a second call after a default is set throws, while
		 * null is ignored and returns false.
		 */
		public static boolean setDefaultImpl(AuthErrorProtocol imp) {
			if (Proxy.sDefaultImpl != null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			}
			if (imp != null) {
				Proxy.sDefaultImpl = imp;
				return true;
			}
			return false;
		}
		public static AuthErrorProtocol getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}
		
	}
	
	public static class AuthErrorProtocolDefault implements AuthErrorProtocol
	{
		
		@Override
		public IBinder asBinder() {
			return null;
		}
	}

}
