/*
 * A generic client facade that builds a connector and a service API once, in its constructor, and
 * forwards lifecycle calls to the connector. Callers call init to bind, may set a listener and the
 * retry flag, use getServiceAPI, and call uninit to unbind. setDebugMode and setLogFilePath change
 * process-wide static state read by FileLogger.
 */
package serviceclient;

import android.content.Context;

import com.autonavi.minimap.sdk.base.connector.OnAMapServiceStateChangedListener;

import appconfig.DebugConfig;
import serviceconnector.AbsAMapServiceConnector;
import servicecontract.ServiceApiBase;
import serviceutil.FileLogger;

public abstract class AMapServiceClient<Connector extends AbsAMapServiceConnector, ServiceAPI extends ServiceApiBase> {
	/** 与 Service 端的连接器 **/
	private Connector mAbsAMapServiceConnector = null;

	/** Service 端的服务接口 */
	private ServiceAPI mServiceAPI = null;

	/** 初始化 **/
	public AMapServiceClient() {
		mAbsAMapServiceConnector = buildServiceConnector();
		// The abstract build methods run inside the base constructor, before subclass fields are
		// initialized, so they must not rely on those fields; the API receives the same connector
		// instance.
		mServiceAPI = buildServiceAPI(mAbsAMapServiceConnector);
	}

	/**
	 * 构建服务连接器
	 * 
	 * @return
	 */
	abstract public Connector buildServiceConnector();

	/**
	 * 构建服务接口
	 * 
	 * @param serviceConnector
	 * @return
	 */
	abstract public ServiceAPI buildServiceAPI(Connector serviceConnector);

	/**
	 * 调试打印和log
	 * 
	 * @param isDebug
	 *            , 是否处于调试模式
	 */
	public void setDebugMode(boolean isDebug) {
		// The flag is static, so it turns logging on or off for every client and connector in the
		// process.
		DebugConfig.enabled = isDebug;
	}

	/**
	 * 设置日志文件路径
	 * 
	 * @param path
	 */
	public void setLogFilePath(String path) {
		FileLogger.setLogPath(path);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public final void init(final Context context) {
		// Binding completes asynchronously; the listener's onServiceBind signals when the
		// connection exists.
		mAbsAMapServiceConnector.bindService(context);
	}

	/**
	 * 反初始化
	 * 
	 * @param context
	 */
	public final void uninit(final Context context) {
		// Runs the disconnect callbacks itself and clears the stored context, so no later rebind
		// happens.
		mAbsAMapServiceConnector.unbindService2(context);
	}

	/**
	 * 断开之后是否自动重新连接
	 * 
	 * @param retryOnDisconnect
	 */
	public final void setRetryConnectWhenExceptionDisconnect(
			boolean retryOnDisconnect) {
		mAbsAMapServiceConnector.setRetryOnDisconnect(retryOnDisconnect);
	}

	/**
	 * 监听服务的状态
	 * 
	 * @param listener
	 */
	public final void setServiceStateChangedListener(
			OnAMapServiceStateChangedListener listener) {
		// Replaces any earlier listener; only one is kept.
		mAbsAMapServiceConnector.setListener(listener);
	}

	/**
	 * 取得功能接口
	 * 
	 * @return
	 */
	public final ServiceAPI getServiceAPI() {
		// Built in the constructor, so it is available before init and even when binding fails.
		return mServiceAPI;
	}
}
