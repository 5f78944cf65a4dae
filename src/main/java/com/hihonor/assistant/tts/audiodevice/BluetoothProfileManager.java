/*
 * Keeps Android A2DP and headset profile proxies bound so callers can list, connect and activate
 * Bluetooth audio devices. The constructor and an adapter-state receiver both call bindBluetooth,
 * which gets the default adapter, closes any proxies it holds and, if the adapter is enabled,
 * requests both proxies through serviceListener. That listener stores each proxy under mLock and
 * announces the A2DP proxy with a local broadcast. When a proxy is lost while Bluetooth is off, it
 * starts watching adapter state so that turning Bluetooth on rebinds. Public methods read the
 * proxies under mLock and call hidden profile methods by reflection.
 */
package com.hihonor.assistant.tts.audiodevice;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙类Profile管理类
 */
public class BluetoothProfileManager {
    /**
     * Connection state passed on its own to getDevicesMatchingConnectionStates in
     * getVirtualConnectedDevice; devices reported in this state are what the class calls virtually
     * connected.
     */
    private static final int VIRTUAL_CONNECTED = 1000;

    private static final String TAG = "BluetoothProfileManager";

    /**
     * Method name looked up by reflection on BluetoothHeadset in connectHfp.
     */
    private static final String PROFILE_CONNTECT = "connect";

    /**
     * Method name looked up by reflection on BluetoothA2dp in connectA2dp.
     */
    private static final String CONNTECT_A2DP = "connect";

    /**
     * Invoked with (device, PRIORITY_ON) on a profile before each connect attempt.
     */
    private static final String PROFILE_SETPRIORITY = "setPriority";

    private static final int PRIORITY_ON = 100;

    private static final String GET_ACTIVE_DEVICE = "getActiveDevice";

    private static final String SET_ACTIVE_DEVICE = "setActiveDevice";

    /**
     * Replaced on every bindBluetooth; stays null until the first bind or on a device without an
     * adapter, in which case device lookups return null.
     */
    @Nullable
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; the callbacks and the public
     * methods read it under mLock.
     */
    @Nullable
    private BluetoothHeadset mHeadsetProfile;

    @Nullable
    private BluetoothA2dp mA2dpProfile;

    private final Object mLock = new Object();

    /**
     * True while mBroadcastReceiver is registered for adapter state; it stops a second
     * registration and makes sure the service callback unregisters only once.
     */
    private boolean mIsBluetoothRegistered = false;

    /**
     * The profile callbacks drive the rebinding cycle: a connected proxy ends the wait for adapter
     * state, and a lost proxy while Bluetooth is off starts it again.
     */
    BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            boolean isConnected = false;
            synchronized (mLock) {
                LogUtil.info(TAG, "onServiceConnected profile " + profile);
                switch (profile) {
                    case BluetoothProfile.HEADSET:
                        mHeadsetProfile = (BluetoothHeadset) proxy;
                        break;
                    case BluetoothProfile.A2DP:
                        mA2dpProfile = (BluetoothA2dp) proxy;
                        // Only the A2DP proxy sets this, so the "binding_BT" local broadcast is
                        // sent once per A2DP connection and never for the headset proxy.
                        isConnected = true;
                        break;
                    default:
                        LogUtil.info(TAG, "ignore profile: " + profile);
                        break;
                }

                if (isConnected) {
                    /**
                     * 发送广播
                     */
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("binding_BT");
                    LocalBroadcastManager
                            .getInstance(mContext)
                            .sendBroadcast(intent);
                    LogUtil.info(TAG, "send bindingBT broadcast");
                }

                // A proxy arriving means the adapter is up, so the state receiver is no longer
                // needed until a later disconnect.
                if (mIsBluetoothRegistered) {
                    unregisterReceiverBluetooth();
                    mIsBluetoothRegistered = false;
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            synchronized (mLock) {
                // Without an adapter, no proxy can be closed, so the fields and receiver state are
                // left as they are.
                if (mBluetoothAdapter == null) {
                    LogUtil.info(TAG, "onServiceDisconnected get adapter failed");
                    return;
                }
                LogUtil.info(TAG, "onServiceDisconnected profile " + profile);
                switch (profile) {
                    case BluetoothProfile.HEADSET:
                        if (mHeadsetProfile != null) {
                            // The proxy is closed before its reference is dropped, so the adapter
                            // releases the binding.
                            mBluetoothAdapter.closeProfileProxy(BluetoothHeadset.HEADSET, mHeadsetProfile);
                        }
                        mHeadsetProfile = null;
                        break;
                    case BluetoothProfile.A2DP:
                        if (mA2dpProfile != null) {
                            mBluetoothAdapter.closeProfileProxy(BluetoothA2dp.A2DP, mA2dpProfile);
                        }
                        mA2dpProfile = null;
                        break;
                    default:
                        LogUtil.info(TAG, "ignore profile: " + profile);
                        break;
                }

                // A disconnect while Bluetooth is still on does not register the receiver; only a
                // disconnect caused by turning Bluetooth off waits for the next STATE_ON.
                if (!BluetoothApi.isBluetoothEnabled()) {
                    LogUtil.info(TAG, "bluetooth is turning off");
                    if (!mIsBluetoothRegistered) {
                        registerReceiverBluetooth();
                        mIsBluetoothRegistered = true;
                    }
                }
            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null){
                return;
            }
            if (intent.getAction() == null){
                return;
            }

            // A missing extra defaults to STATE_OFF, so it never triggers a rebind; intermediate
            // states such as turning on are ignored too, and only STATE_ON calls bindBluetooth.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            LogUtil.info(TAG, "get bluetooth state " + state);
            if (state == BluetoothAdapter.STATE_ON) {
                bindBluetooth(mContext);
            }
        }
    };

    private Context mContext;

    /**
     * Registers for adapter state before binding, so that if Bluetooth is off now, the later
     * STATE_ON broadcast still leads to bindBluetooth.
     */
    public BluetoothProfileManager(Context context) {
        LogUtil.info(TAG, "BluetoothProfileManager");
        mContext = context;

        if (!BluetoothApi.isBluetoothEnabled()) {
            LogUtil.info(TAG, "BluetoothProfileManager bluetooth is turning off");
            if (!mIsBluetoothRegistered) {
                registerReceiverBluetooth();
                mIsBluetoothRegistered = true;
            }
        }
        bindBluetooth(context);
    }

    private void registerReceiverBluetooth(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        BroadcastReceiverManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, intentFilter);
        LogUtil.info(TAG, "registerReceiverBluetooth");
    }

    private void unregisterReceiverBluetooth(){
        LogUtil.info(TAG, "unregisterReceiverBluetooth");
        BroadcastReceiverManager.getInstance(mContext).unRegisterReceiver(mBroadcastReceiver);
    }

    private void bindBluetooth(Context context){
        LogUtil.info(TAG, "bindBluetooth");
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            LogUtil.info(TAG, "bindBluetooth get adapter failed");
            return;
        }

        // Releases the proxies held from an earlier bind before requesting new ones; the fields
        // keep the old references until the new proxies connect.
        closeProfileProxy();
        if (mBluetoothAdapter.isEnabled()) {
            LogUtil.info(TAG, "getProfileProxy");
            // The requests are asynchronous: the proxies arrive later in serviceListener, so right
            // after construction the getters may still return empty lists, null or false.
            mBluetoothAdapter.getProfileProxy(context, serviceListener, BluetoothProfile.A2DP);
            mBluetoothAdapter.getProfileProxy(context, serviceListener, BluetoothProfile.HEADSET);
        }
    }

    /**
     * 根据远端设备的mac地址返回设备
     *
     * @param address 远端设备的mac地址
     * @return 远端设备
     */
    @Nullable
    public BluetoothDevice getBluetoothDevice(String address) {
        if (address == null) {
            LogUtil.info(TAG, "address is null");
            return null;
        }
        if (mBluetoothAdapter == null) {
            LogUtil.info(TAG, "getBluetoothDevice adapter is null");
            return null;
        }
        // BluetoothAdapter.getRemoteDevice throws IllegalArgumentException for a malformed
        // address; that exception is not caught here.
        return mBluetoothAdapter.getRemoteDevice(address);
    }

    /**
     * 获取已经连接的A2DP设备
     *
     * @return 已连接的A2DP设备
     */
    public List<BluetoothDevice> getConnectedA2dpDevice() {
        LogUtil.info(TAG, "getConnectedA2dpDevice start");
        synchronized (mLock) {
            if (mA2dpProfile != null) {
                // Returns the profile's own list; when the proxy is absent, callers get a new
                // empty list rather than null.
                return mA2dpProfile.getConnectedDevices();
            }
            LogUtil.info(TAG, "mA2dpProfile == null");
            return new ArrayList<>();
        }
    }

    /**
     * 获取A2DP虚拟连接设备
     *
     * @return 虚拟设备
     */
    public List<BluetoothDevice> getVirtualConnectedDevice() {
        int[] states = {VIRTUAL_CONNECTED};

        synchronized (mLock) {
            if (mA2dpProfile != null) {
                List<BluetoothDevice> devices = mA2dpProfile.getDevicesMatchingConnectionStates(states);
                // Both a null and an empty result become a new empty list, so callers such as
                // isVirtualConnectedDevice never see null from this path.
                if (devices != null && !devices.isEmpty()) {
                    for (BluetoothDevice device : devices) {
                        LogUtil.info(TAG, "get virtual device： " + device.getName());
                    }

                    return devices;
                }
                LogUtil.error(TAG, "get virtual device is empty");
                return new ArrayList<>();
            }
            LogUtil.error(TAG, "mA2dpProfile is null");
            return new ArrayList<>();
        }
    }

    /**
     * 根据address判断是否为虚连接设备
     *
     * @param address 设备的mac地址
     * @return 是否为虚连接设备
     */
    public boolean isVirtualConnectedDevice(String address) {
        if (address == null) {
            LogUtil.error(TAG, ":not virtual device");
            return false;
        }

        List<BluetoothDevice> devices = getVirtualConnectedDevice();
        if (devices == null || devices.isEmpty()) {
            LogUtil.error(TAG, ":virtual device is empty");
            return false;
        }

        for (BluetoothDevice device : devices) {
            // Exact string match, so the address must be written in the same form that
            // BluetoothDevice.getAddress returns.
            if (address.equals(device.getAddress())) {
                LogUtil.info(TAG, ":is virtual device");
                return true;
            }
        }
        LogUtil.error(TAG, ":is not virtual device");
        return false;
    }

    /**
     * 获取当前A2DP设备
     *
     * @return 获取A2DP设备
     */
    @Nullable
    public BluetoothDevice getActiveDevice() {
        synchronized (mLock) {
            if (mA2dpProfile == null) {
                return null;
            }
            BluetoothDevice activeDevice;
            try {
                // getActiveDevice is found and called at runtime; any failure to find or invoke it
                // returns null, the same result as having no A2DP proxy.
                activeDevice = (BluetoothDevice) BluetoothA2dp.class.getMethod(GET_ACTIVE_DEVICE).invoke(mA2dpProfile);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                LogUtil.error(TAG, "get active device failed");
                return null;
            }
            return activeDevice;
        }
    }

    /**
     * 设置A2DP设备
     * @param device 设备
     * @see BluetoothA2dp#setActiveDevice(BluetoothDevice)
     *
     * @return 设置是否成功
     */
    public boolean setA2dpActiveDevice(BluetoothDevice device){
        if (device == null){
            LogUtil.error(TAG, "get device fail device is null");
            return false;
        }
        synchronized (mLock) {
            if (mA2dpProfile != null) {
                try {
                    Object result = BluetoothA2dp.class.getMethod(SET_ACTIVE_DEVICE, BluetoothDevice.class).invoke(mA2dpProfile, device);
                    // A null or non-Boolean return counts as failure; an exception from the
                    // reflective call is logged and falls through to return false.
                    return result instanceof Boolean ? (boolean) result : false;
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    LogUtil.error(TAG, "set A2DP active device failed");
                }
            }
        }
        return false;
    }

    /**
     * 设置bluetoothHeadset设备
     * @param device 设备
     * @see BluetoothHeadset#setActiveDevice(BluetoothDevice)
     *
     * @return 设置是否成功
     */
    public boolean setBluetoothHeadsetActiveDevice(BluetoothDevice device){
        // Like the A2DP variant, this reads mHeadsetProfile under mLock.
        if (device == null){
            LogUtil.error(TAG, "headset device is null");
            return false;
        }
        synchronized (mLock) {
            if (mHeadsetProfile != null) {
                try {
                    Object result = BluetoothHeadset.class.getMethod(SET_ACTIVE_DEVICE, BluetoothDevice.class).invoke(mHeadsetProfile, device);
                    return result instanceof Boolean ? (boolean) result : false;
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    LogUtil.error(TAG, "set bluetoothHeadset active device failed");
                }
            }
        }
        return false;
    }

    /**
     * 根据address连接设备
     *
     * @param address 设备mac地址
     * @param profile 连接的Profile类型
     * @return 是否连接成功
     */
    public boolean connect(String address, int profile) {
        LogUtil.info(TAG, "connect profile" + profile);
        if (address == null) {
            LogUtil.error(TAG, "address is null");
            return false;
        }

        // An address is turned into a device, and the profile constant then chooses the connect
        // path; unsupported profiles return false without any call.
        BluetoothDevice device = getBluetoothDevice(address);
        if (device == null) {
            LogUtil.error(TAG, "get bluetooth Failed");
            return false;
        }


        switch (profile) {
            case BluetoothProfile.A2DP:
                return connectA2dp(device);
            case BluetoothProfile.HEADSET:
                return connectHfp(device);
            default:
                LogUtil.info(TAG, "unhandle profile" + profile);
                return false;
        }
    }

    private boolean connectA2dp(BluetoothDevice device) {
        synchronized (mLock) {
            if (mA2dpProfile != null) {
                try {
                    // The setPriority result is only logged, and a failure here does not stop the
                    // connect attempt below.
                    Object result = BluetoothA2dp.class.getMethod(PROFILE_SETPRIORITY, BluetoothDevice.class, int.class).invoke(mA2dpProfile, device, PRIORITY_ON);
                    LogUtil.info(TAG, "set prop " + result);
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    LogUtil.error(TAG, "a2dp setprop device failed");
                }

                try {
                    Object result = BluetoothA2dp.class.getMethod(CONNTECT_A2DP, BluetoothDevice.class).invoke(mA2dpProfile, device);
                    // The result is the Boolean from BluetoothA2dp.connect; a null or non-Boolean
                    // return gives false.
                    return result instanceof Boolean ? (boolean) result : false;
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    LogUtil.error(TAG, "connect virtual A2DP device failed");
                    return false;
                }
            }
            LogUtil.error(TAG, "mAd2dpProfile is null");
            return false;
        }
    }

    private boolean connectHfp(BluetoothDevice device) {
        synchronized (mLock) {
            if (mHeadsetProfile == null) {
                LogUtil.error(TAG, "mHeadsetProfile is null");
                return false;
            }

            try {
                // As in connectA2dp, a failed priority call is logged and the connect still goes
                // ahead.
                Object result = BluetoothHeadset.class.getMethod(PROFILE_SETPRIORITY, BluetoothDevice.class, int.class).invoke(mHeadsetProfile, device, PRIORITY_ON);
                LogUtil.info(TAG, "set prop " + result);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                LogUtil.error(TAG, "connectHfp setprop device failed");
            }

            try {
                Object result = BluetoothHeadset.class.getMethod(PROFILE_CONNTECT, BluetoothDevice.class).invoke(mHeadsetProfile, device);
                return result instanceof Boolean ? (boolean) result : false;
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                LogUtil.error(TAG, "connectHfp device failed");
            }
            return false;
        }
    }

    /**
     * Both callers, bindBluetooth and onDestroy, reach this only after confirming
     * mBluetoothAdapter is non-null; the proxy fields are not cleared here.
     */
    private void closeProfileProxy() {
        if (mHeadsetProfile != null) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mHeadsetProfile);
        }
        synchronized (mLock) {
            if (mA2dpProfile != null) {
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mA2dpProfile);
            }
        }
    }

    public void onDestroy() {

        // Called whatever mIsBluetoothRegistered says; BroadcastReceiverManager returns without
        // action for a receiver it does not hold.
        unregisterReceiverBluetooth();

        // With no adapter, no proxies were ever requested, so there is nothing to close.
        if (mBluetoothAdapter == null) {
            LogUtil.info(TAG, "onDestroy adapter is null");
            return;
        }

        closeProfileProxy();
    }
}
