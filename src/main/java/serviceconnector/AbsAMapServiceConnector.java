/*
 * A base ServiceConnection that binds to the service answering getAction inside the configured
 * package, tracks bound state, and reports connect, disconnect and authorization-error events to
 * subclasses and one listener. bindService resolves an explicit intent and binds through the
 * application context. onServiceConnected treats a binder carrying AuthErrorProtocol's descriptor
 * as an authorization error and unbinds; any other binder marks the connector bound and notifies.
 * If retryOnDisconnect was set before connecting, a death recipient rebinds with the stored
 * context when the service process dies.
 */
package serviceconnector;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.autonavi.minimap.sdk.base.connector.OnAMapServiceStateChangedListener;

import appconfig.MapAppConfig;
import authprotocol.AuthErrorProtocol;
import serviceutil.FileLogger;
import serviceutil.ServiceIntentResolver;

public abstract class AbsAMapServiceConnector implements ServiceConnection {
	public static final String TAG = "AbsAMapServiceConnector";

	/** 当前的 context */
	public Context context = null;
	/** 服务是否绑定 */
	public boolean bound = false;
	/** 断开后是否自动重新连接 */
	public boolean retryOnDisconnect = false;
	/** 服务状态监听 */
	public OnAMapServiceStateChangedListener listener = null;

	/** 取得 action 用于识别服务 **/
	public abstract String getAction();

	/** 绑定服务 **/
	public void bindService(final Context context) {
		FileLogger.log(TAG, "bindService");
		// Returns early while bound, keeping one connection per connector.
		if (isBound()) {
			return;
		}
		// The application context is stored so rebind can reuse it after the caller's context is
		// gone.
		this.context = context.getApplicationContext();
		// 设置Action
		Intent intent = new Intent();
		intent.setAction(getAction());
		// 创建resolve过后可用于通信的Intent
		Intent iReady = ServiceIntentResolver.resolveServiceIntent(context,
				intent, MapAppConfig.PACKAGE_NAME);
		// Null when no service in that package handles the action; then nothing is bound and no
		// callback fires.
		if (iReady != null) {
			// The service receives the caller's package name as the intent type and the caller's
			// uid under "id".
			iReady.setType(context.getPackageName());
			iReady.putExtra("id", Process.myUid());
			this.context.bindService(iReady, this, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * 解绑服务
	 * 
	 * @param context
	 */
	public void unbindService2(final Context context) {
		FileLogger.log(TAG, "unBindService");
		if (isBound()) {
			bound = false;
			// Subclass cleanup and the listener run here because a client's own unbind does not
			// trigger onServiceDisconnected.
			onServiceDisconnectedInternal(null);
			if (listener != null) {
				listener.onServiceUnBind();
			}
			context.getApplicationContext().unbindService(this);
		}
		// Cleared even when not bound, so a later rebind does nothing.
		this.context = null;
	}

	/** 服务进程死亡后重新绑定 */
	public final void rebind() {
		if (context != null) {
			bindService(context);
		}
	}

	/** 是否已经绑定服务 **/
	public boolean isBound() {
		return bound;
	}

	public void setListener(OnAMapServiceStateChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 失败时是否需要自动尝试重新连接，默认为false
	 * 
	 * @param retryOnDisconnect
	 */
	public void setRetryOnDisconnect(boolean retryOnDisconnect) {
		this.retryOnDisconnect = retryOnDisconnect;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		FileLogger.log(TAG, "onServiceConnected");

		String remoteDecri = null;
		try {
			remoteDecri = service.getInterfaceDescriptor();
		} catch (RemoteException e1) {
			e1.printStackTrace();
			return;
		}

		// 服务端返回鉴权失败协议时视为鉴权错误
		if (service == null
				|| TextUtils.equals(remoteDecri, AuthErrorProtocol.DESCRIPTOR)) {
			FileLogger.log(TAG, "onServiceConnected onAIDLBindAuthError");
			if (context != null) {
				// The refused connection is released right away rather than held.
				context.unbindService(this);
			}
			// The subclass hook runs before the listener is told.
			this.onAuthError();
			if (listener != null) {
				listener.onServiceBindAuthError();
			}
		} else {
			// Set before the subclass callback so isBound already returns true inside it.
			bound = true;
			onServiceConnectedInternal(name, service);
			if (listener != null) {
				listener.onServiceBind();
			}
			// The death link is registered only if retry was enabled before this connection;
			// enabling it later affects only the next connection.
			if (retryOnDisconnect) {
				try {
					service.linkToDeath(deathRecipient, 0);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 连接成功的回调
	 * 
	 * @param name
	 * @param service
	 */
	abstract public void onServiceConnectedInternal(ComponentName name,
			IBinder service);

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		FileLogger.log(TAG, "onServiceConnected onServiceDisconnected");
		// The system calls this when the service process goes away, not on the client's own
		// unbind; the subclass and the listener are told in that order.
		bound = false;
		onServiceDisconnectedInternal(name);
		if (listener != null) {
			listener.onServiceUnBind();
		}
	}

	/**
	 * 连接断开的回调
	 * 
	 * @param name
	 */
	abstract public void onServiceDisconnectedInternal(ComponentName name);

	/**
	 * 服务进程死亡时重新绑定
	 */
	public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {

		@Override
		public void binderDied() {
			FileLogger.log(TAG, "binderDied");
			// Does nothing if uninit has already cleared the context.
			rebind();
		}
	};

	/**
	 * Called on an authorization failure, before the listener is notified.
	 */
	abstract public void onAuthError();
}
