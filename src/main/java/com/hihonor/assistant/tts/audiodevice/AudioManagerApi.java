/*
 * Builds and queries the list of audio outputs that speech playback can be routed to.
 * getDeviceList rebuilds the shared mListDevices map from three sources in a fixed order. First
 * come speaker, wired, USB and MSDP outputs from AudioManager, then connected A2DP devices, then
 * virtual devices from BluetoothProfileManager, each stored as an AudioDevice keyed by its id.
 * getCurrentDevice reads the music stream's output bitmask through reflection, maps it to an
 * AudioDeviceInfo type and looks that type up in the same map, so it only finds devices recorded
 * by the most recent getDeviceList call. The other public methods query the platform directly and
 * leave the map alone.
 */
package com.hihonor.assistant.tts.audiodevice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.Nullable;

import com.hihonor.android.bluetooth.BluetoothDeviceEx;
import com.hihonor.android.media.AudioManagerEx;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The AudioManagerApi for hfp.
 */
public class AudioManagerApi {
    // output device bits returned by getDevicesForStream
    private static final int DEVICE_OUT_USB_DEVICE_EXTENDED = 0x20000000;

    /**
     * getDeviceTypeByStreamType matches a whole bitmask against these values one at a time, so
     * they only match a mask that holds exactly one of them.
     */
    private static final int DEVICE_OUT_USB_HEADSET = 0x4000000;

    private static final int DEVICE_OUT_BLUETOOTH_SCO = 0x10;

    private static final int DEVICE_OUT_EARPIECE = 0x1;

    private static final int DEVICE_OUT_SPEAKER = 0x2;

    private static final int DEVICE_OUT_WIRED_HEADSET = 0x4;

    private static final int DEVICE_OUT_WIRED_HEADPHONE = 0x8;

    private static final int DEVICE_OUT_BLUETOOTH_SCO_HEADSET = 0x20;

    private static final int DEVICE_OUT_BLUETOOTH_SCO_CARKIT = 0x40;

    private static final int DEVICE_OUT_BLUETOOTH_A2DP = 0x80;

    private static final int DEVICE_OUT_SPEAKER_ADDITION = 0x3;

    private static final int DEVICE_OUT_USB_DEVICE = 0x4000;

    private static final int DEVICE_OUT_DGTL_DOCK_HEADSET_A2DP = 0x1080;

    private static final int DEVICE_OUT_REMOTE_SUBMIX = 0x8000;

    /**
     * These two are compared with AudioDeviceInfo.getType() results, not with the stream bitmask.
     */
    private static final int TYPE_MSDP = 0x18;

    private static final int TYPE_REMOTE_SUBMIX = 0x19;

    /**
     * the custom type of TYPE_VIRTUAL_BLUETOOTH_A2DP
     */
    private static final int TYPE_VIRTUAL_BLUETOOTH_A2DP = 0x63;

    /**
     * typec device type
     */
    private static final int TYPEC_TYPE = 0x20000000;

    /**
     * arguments num
     */
    private static final int ARG_NUM = 3;

    /**
     * Method names looked up by reflection on every call, on AudioManager and AudioDeviceInfo
     * respectively.
     */
    private static final String GET_DEVICE_FOR_STREAM = "getDevicesForStream";

    private static final String GET_ADDRESS = "getAddress";

    private static final String TAG = "AudioManagerApi";

    private static final int DEFAULT_RES = -1;

    /**
     * Model string given to entries built from AudioManager outputs, which have no Bluetooth
     * model.
     */
    private static final String DEFAULT_BLUETOOTH_MODEL = "-1";

    /**
     * Share of a device name dropped before logging: printing starts at index (int)(length * 0.6).
     * A 10-character name logs its last 4 characters, and an empty name logs nothing.
     */
    private static final double PERCENT = 0.6;

    /**
     * Info kind passed to BluetoothDeviceEx.getDeviceInfo when reading a Bluetooth device's model.
     */
    private static final int BLUETOOTH_MODEL_TYPE = 19;

    /**
     * Devices found by the latest getDeviceList call; the map also serves as the lock for
     * getDeviceList and getCurrentDevice. Bluetooth entries are keyed by the bare address, other
     * outputs by the type number followed by the address, so type 22 with address X gives key 22X.
     */
    private final HashMap<String, AudioDevice> mListDevices = new HashMap<>();

    // set to record the registered virtual audio device ids.
    private final Set<String> mRegisteredVirtualDeviceSet = new HashSet<>();

    private AudioManager mAudioManager;

    private Context mContext;

    /**
     * Assigned only when the constructor gets a non-null manager; the Bluetooth and virtual device
     * methods call it directly, so callers of those methods must supply one.
     */
    private BluetoothProfileManager mProfileManager;

    public AudioManagerApi(Context context, BluetoothProfileManager profileManager) {
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (profileManager != null) {
            mProfileManager = profileManager;
        }
    }

    /**
     * It's used to get available audio device list.
     *
     * @return output devices.
     */
    public List<AudioDevice> getDeviceList() {
        synchronized (mListDevices) {
            // The map is rebuilt from scratch on every call, so devices gone since the last call
            // drop out. Virtual devices go last so that one whose id already belongs to an A2DP
            // entry is skipped rather than replacing it.
            mListDevices.clear();
            getOriginWiredDevice();
            getOriginConnectedA2dpDevice();
            getOriginVirtualDevice();
            List<AudioDevice> listDevices = new LinkedList<>();
            // Copies into a new list that stays valid after later calls clear the map; its order
            // follows HashMap iteration, not discovery order.
            Set<Map.Entry<String, AudioDevice>> listDeviceSet = mListDevices.entrySet();
            for (Map.Entry<String, AudioDevice> item : listDeviceSet) {
                listDevices.add(item.getValue());
            }
            return listDevices;
        }
    }

    //  Virtual devices such as MSDP, Remote Submix, Virtual Ble A2DP devices.
    private void getOriginVirtualDevice() {
        LogUtil.info(TAG, "getOriginVirtualDevice ready to get virtual devices");
        List<BluetoothDevice> virtualDevices = mProfileManager.getVirtualConnectedDevice();
        if (virtualDevices == null || virtualDevices.isEmpty()) {
            LogUtil.info(TAG, "no virtual device connect");
            return;
        }
        for (BluetoothDevice device : virtualDevices) {
            AudioDevice audioDevice = addValidDevice(device, TYPE_VIRTUAL_BLUETOOTH_A2DP);
            if (audioDevice == null) {
                continue;
            }
            // An existing key here means the address was already added from the connected A2DP
            // list, so the entry keeps its A2DP type.
            if (mListDevices.get(audioDevice.getDeviceId()) != null) {
                LogUtil.info(TAG, "this virtual device: " + device.getName()
                    + "should be a connected a2dp device already."
                    + "Don't put it in List as a virtual device");
                continue;
            }
            mListDevices.put(audioDevice.getDeviceId(), audioDevice);
            String deviceName = audioDevice.getDeviceName();
            // hide device name for privacy protection
            LogUtil.info(TAG, "get virtual device："
                + deviceName.substring((int) (deviceName.length() * PERCENT)));
        }
    }

    private void getOriginConnectedA2dpDevice() {
        List<BluetoothDevice> bluetoothDevices =
            mProfileManager.getConnectedA2dpDevice();
        // A null list skips only this source and keeps the wired entries already added; an empty
        // list adds nothing.
        if (bluetoothDevices == null) {
            LogUtil.error(TAG, "bluetoothDevices is null");
            return;
        }
        for (BluetoothDevice device : bluetoothDevices) {
            AudioDevice audioDevice = addValidDevice(device, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);
            if (audioDevice == null) {
                continue;
            }
            // An equal key replaces whatever entry was stored under it before.
            mListDevices.put(audioDevice.getDeviceId(), audioDevice);
            String deviceName = audioDevice.getDeviceName();

            // hide device name for privacy protection
            LogUtil.info(TAG, "get A2DP device: "
                + deviceName.substring((int) (deviceName.length() * PERCENT)));
        }
    }

    // only record wired information.bluetooth information will be filled later.
    private void getOriginWiredDevice() {
        // speaker and wiredDevice types are added to tts device list
        for (AudioDeviceInfo usbDevice : mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (isCustSelectDevice(usbDevice.getType())) {
                String deviceAddress = getDeviceAddress(usbDevice);
                // The address is part of the key, so an output whose address cannot be read is
                // left out.
                if (deviceAddress == null) {
                    continue;
                }
                int deviceType = usbDevice.getType();

                String usbDeviceName = usbDevice.getProductName().toString();
                AudioDevice audioDevice = new AudioDevice(
                    deviceType + deviceAddress, usbDeviceName, deviceType, DEFAULT_BLUETOOTH_MODEL);
                audioDevice.setDeviceAddress(deviceAddress);
                mListDevices.put(audioDevice.getDeviceId(), audioDevice);
                LogUtil.info(TAG, "wired or speaker: "
                    + usbDeviceName.substring((int) (usbDeviceName.length() * PERCENT)));

                // MSDP addresses are also kept in mRegisteredVirtualDeviceSet, which outlives map
                // rebuilds until clearRegisterVirtualDevice. That call takes the instance lock
                // while the mListDevices lock is held.
                if (usbDevice.getType() == TYPE_MSDP) {
                    recordRegisterVirtualDevice(deviceAddress);
                }
            }
        }
    }

    /**
     *  whether the device type is added to the device list.
     * @param type device type
     * @return whether it is custom selected
     */
    private static boolean isCustSelectDevice(final int type) {
        // Compares the raw AudioDeviceInfo type with a mix of local and AudioDeviceInfo constants;
        // TYPEC_TYPE and DEVICE_OUT_USB_DEVICE_EXTENDED hold the same value 0x20000000.
        return type == DEVICE_OUT_SPEAKER
            || type == DEVICE_OUT_SPEAKER_ADDITION
            || type == DEVICE_OUT_WIRED_HEADSET
            || type == AudioDeviceInfo.TYPE_USB_DEVICE
            || type == AudioDeviceInfo.TYPE_USB_HEADSET
            || type == TYPE_MSDP
            || type == TYPEC_TYPE;
    }

    /**
     * It's used to get connected a2dp devices.
     */
    @Nullable
    public List<AudioDevice> getA2dpDeviceList() {
        // Unlike getDeviceList, this neither reads nor changes mListDevices. It gives null when
        // the profile manager returns null, and an empty list when no device has both an address
        // and a name.
        List<AudioDevice> a2dpDeviceList = new LinkedList<>();
        List<BluetoothDevice> bluetoothDevices =
            mProfileManager.getConnectedA2dpDevice();
        if (bluetoothDevices == null) {
            return null;
        }
        for (BluetoothDevice device : bluetoothDevices) {
            AudioDevice audioDevice = addValidDevice(device, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);
            if (audioDevice == null) {
                continue;
            }
            a2dpDeviceList.add(audioDevice);
        }
        return a2dpDeviceList;
    }

    // register virtual audio device id.
    private synchronized void recordRegisterVirtualDevice(String id) {
        try {
            // Synchronized on the instance, a lock separate from mListDevices; an id already
            // present is logged and left as it is.
            if (mRegisteredVirtualDeviceSet.contains(id)) {
                LogUtil.info(TAG, "device id: " + id + " is exist");
                return;
            }
            LogUtil.info(TAG, "register virtual audio device");
            mRegisteredVirtualDeviceSet.add(id);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "device id is invalid, " + id);
        }
    }

    /**
     * to get device name and type for a2dp devices.
     */
    @Nullable
    private AudioDevice addValidDevice(BluetoothDevice bluetoothDevice, int deviceType) {
        // A device needs both an address and a readable name, or it is dropped. The result's id is
        // the bare address, which lets getCurrentDevice match it against
        // BluetoothDevice.getAddress().
        String address = bluetoothDevice.getAddress();
        if (address == null) {
            return null;
        }
        String deviceName = BluetoothApi.getDeviceName(address);
        if (deviceName == null) {
            return null;
        }
        LogUtil.info(TAG, "deviceName: " + deviceName.substring((int) (deviceName.length() * PERCENT)));
        // The model string is logged in full, unlike the name.
        String deviceModel = BluetoothDeviceEx.getDeviceInfo(bluetoothDevice, BLUETOOTH_MODEL_TYPE);
        LogUtil.info(TAG, "deviceModel: " + deviceModel);
        return new AudioDevice(
            address, deviceName, deviceType, deviceModel);
    }

    // clear registered virtual audio device id set.
    public synchronized void clearRegisterVirtualDevice() {
        mRegisteredVirtualDeviceSet.clear();
    }

    /**
     * to get the type of the current output device.
     */
    public int getCurrentDeviceType() {
        // Gives 0 when the mask cannot be read or is not a single known output value.
        int currentDeviceType = getDevicesForStream();
        return getDeviceTypeByStreamType(currentDeviceType);
    }

    /**
     * It's used to get current device.
     *
     * @return the audio device which is selected.
     */
    public AudioDevice getCurrentDevice() {
        int streamType = getDevicesForStream();
        LogUtil.info(TAG, "getDevicesForStream " + streamType);
        int currentDeviceType = getDeviceTypeByStreamType(streamType);
        LogUtil.info(TAG, "getCurrentDevice " + currentDeviceType);

        synchronized (mListDevices) {
            // Logs only the types recorded by the last getDeviceList call; the map is not
            // refreshed here.
            for (Map.Entry<String, AudioDevice> item : mListDevices.entrySet()) {
                AudioDevice deviceItem = item.getValue();
                LogUtil.info(TAG, "connected Devices, type is: " + deviceItem.getDeviceType());
            }
            // for bluetooth devices, match the active device address first
            if (currentDeviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                || currentDeviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                // Several Bluetooth entries can share a type, so the active device's address picks
                // among them. Only A2DP and virtual entries can match, because only their ids are
                // bare addresses.
                BluetoothDevice activeDevice = mProfileManager.getActiveDevice();
                if (activeDevice != null) {
                    for (Map.Entry<String, AudioDevice> item : mListDevices.entrySet()) {
                        if (activeDevice.getAddress().equals(item.getValue().getDeviceId())) {
                            return item.getValue();
                        }
                    }
                }
            }
            // Otherwise the first entry of the same type in HashMap order wins. A type of 0 from
            // an unknown mask only matches an entry whose own type is 0.
            for (Map.Entry<String, AudioDevice> item : mListDevices.entrySet()) {
                AudioDevice deviceItem = item.getValue();
                if (deviceItem.getDeviceType() == currentDeviceType) {
                    return item.getValue();
                }
            }
            // Last fallback: for each connected output of raw type 4 or 3, return a recorded entry
            // with that same raw type. For example, a connected output of type 3 that
            // getDeviceList recorded is returned even when the mask mapped to some other type.
            AudioDeviceInfo[] usbHeadsetArray = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            if (usbHeadsetArray == null || usbHeadsetArray.length == 0) {
                return null;
            }
            for (AudioDeviceInfo item : usbHeadsetArray) {
                if (item.getType() != DEVICE_OUT_WIRED_HEADSET && item.getType() != DEVICE_OUT_SPEAKER_ADDITION) {
                    continue;
                }
                for (Map.Entry<String, AudioDevice> itemResult : mListDevices.entrySet()) {
                    if (itemResult.getValue().getDeviceType() == item.getType()) {
                        return itemResult.getValue();
                    }
                }
            }
        }

        // Reached when no pass found an entry, including when mListDevices is empty because
        // getDeviceList has not been called.
        LogUtil.error(TAG, "getDevice error streamType: " + streamType);
        return null;
    }

    /**
     * Set audio connected BT headset active or not
     *
     * @param bluetoothDevice : get from bluetooth adapter
     */
    public void setHfpActiveDevice(BluetoothDevice bluetoothDevice) {
        try {
            // Only whether the argument is null matters: null turns SCO recording off, and any
            // device turns it on. The device itself is not passed on.
            if (bluetoothDevice == null) {
                AudioManagerEx.setBtScoForRecord(false);
            } else {
                AudioManagerEx.setBtScoForRecord(true);
                LogUtil.info(TAG, "setBtScoForRecord : true");
            }
        } catch (SecurityException e) {
            LogUtil.error(TAG, "setHfpActiveDevice exception");
        }
    }

    private int getDevicesForStream() {
        // Fetches the AudioManager again on every call and overwrites the field the other methods
        // use.
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        try {
            // Asks for the outputs of STREAM_MUSIC as a bitmask. A reflection failure or a
            // non-Integer result yields 0, which getDeviceTypeByStreamType maps to 0.
            Method method = AudioManager.class.getMethod(GET_DEVICE_FOR_STREAM, int.class);
            try {
                Object mStreamType =
                    method.invoke(mAudioManager, AudioManager.STREAM_MUSIC);
                if (mStreamType instanceof Integer) {
                    return (Integer) mStreamType;
                }
                return 0;
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtil.error(TAG, e.getLocalizedMessage());
            }
            return 0;
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "NoSuchMethodException");
            return 0;
        }
    }

    /**
     * Each call also scans the AudioManager outputs through getRemoteSubmixDevice, using only
     * whether that returns null.
     */
    private int getDeviceTypeByStreamType(int streamType) {
        // remove the DEVICE_OUT_REMOTE_SUBMIX bit (0x8000) when a remote submix device exists.
        if (getRemoteSubmixDevice() != null) {
            // Only the 0x8000 bit is cleared, and only when it is set. For
            // example, 0x8080 becomes 0x80, which is A2DP.
            streamType &= ~DEVICE_OUT_REMOTE_SUBMIX;
            LogUtil.debug(TAG, "modify streamType: " + streamType);
        }
        int type = 0;
        // The whole mask must equal one case: 0x80 gives TYPE_BLUETOOTH_A2DP, while 0x82 (speaker
        // plus A2DP) falls to default and gives 0. Values 0x3, 0x1080 and 0x20000000 are matched
        // as whole values, not as bits.
        switch (streamType) {
            case DEVICE_OUT_SPEAKER_ADDITION:
            case DEVICE_OUT_SPEAKER:
                type = AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
                break;
            case DEVICE_OUT_EARPIECE:
                type = AudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
                break;
            case DEVICE_OUT_WIRED_HEADSET:
                type = AudioDeviceInfo.TYPE_WIRED_HEADSET;
                break;
            case DEVICE_OUT_WIRED_HEADPHONE:
                type = AudioDeviceInfo.TYPE_WIRED_HEADPHONES;
                break;
            case DEVICE_OUT_BLUETOOTH_A2DP:
            case DEVICE_OUT_DGTL_DOCK_HEADSET_A2DP:
                type = AudioDeviceInfo.TYPE_BLUETOOTH_A2DP;
                break;
            case DEVICE_OUT_BLUETOOTH_SCO:
            case DEVICE_OUT_BLUETOOTH_SCO_HEADSET:
            case DEVICE_OUT_BLUETOOTH_SCO_CARKIT:
                type = AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
                break;
            case DEVICE_OUT_USB_DEVICE:
                type = AudioDeviceInfo.TYPE_USB_DEVICE;
                break;
            case DEVICE_OUT_USB_HEADSET:
                type = AudioDeviceInfo.TYPE_USB_HEADSET;
                break;
            case DEVICE_OUT_USB_DEVICE_EXTENDED:
                type = AudioDeviceInfo.TYPE_USB_DEVICE;
                break;
            default:
                LogUtil.error(TAG, "get invalid type");
                type = 0;
                break;
        }
        return type;
    }

    /**
     * the interface to get device address about A2DP headset ,SCO headset,Wired headset and typeC device information.
     */
    @Nullable
    private String getDeviceAddress(AudioDeviceInfo usbDevice) {
        Method method;
        try {
            // Any reflection failure gives null, and callers then build no device from this
            // output.
            method = AudioDeviceInfo.class.getMethod(GET_ADDRESS);
            return (String) method.invoke(usbDevice);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.error(TAG, "getAddress failed");
        }
        return null;
    }

    // return virtual device list.
    public List<AudioDevice> getVirtualDeviceList() {
        // Returns an empty list, never null, when the profile manager gives null; mListDevices is
        // not touched.
        List<AudioDevice> list = new LinkedList<>();
        List<BluetoothDevice> virtualDevices =
            mProfileManager.getVirtualConnectedDevice();
        if (virtualDevices == null) {
            return list;
        }
        for (BluetoothDevice virtualDevice : virtualDevices) {
            AudioDevice device = addValidDevice(virtualDevice, TYPE_VIRTUAL_BLUETOOTH_A2DP);
            if (device == null) {
                continue;
            }
            list.add(device);
        }
        return list;
    }

    /**
     * if typec device connect, we get the device info
     *
     * @return if typec device connect, we get the device info, else return null
     */
    @Nullable
    public AudioDevice getTypecDevice() {
        AudioDeviceInfo[] usbDevices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        AudioDevice resAudioDevice = null;
        // Every output is scanned and the last matching one wins; getDeviceAddress runs for each
        // output, matching or not. A matching output without a readable address stops the scan and
        // returns the match found before it, or null.
        for (AudioDeviceInfo usbDevice : usbDevices) {
            int type = usbDevice.getType();
            String deviceAddress = getDeviceAddress(usbDevice);
            if (type == AudioDeviceInfo.TYPE_USB_DEVICE ||
                type == AudioDeviceInfo.TYPE_USB_HEADSET ||
                type == DEVICE_OUT_SPEAKER_ADDITION) {
                if (deviceAddress == null) {
                    return resAudioDevice;
                }
                String usbDeviceName = usbDevice.getProductName().toString();
                // The id uses the same type-plus-address form as getOriginWiredDevice, so it lines
                // up with the map keys.
                resAudioDevice = new AudioDevice(
                    type + deviceAddress, usbDeviceName, usbDevice.getType(), DEFAULT_BLUETOOTH_MODEL);
                LogUtil.info(TAG, "TypeC device exist: " + usbDeviceName.substring(
                    (int) (usbDeviceName.length() * PERCENT)));
            }
        }
        return resAudioDevice;
    }

    /**
     * if MSDP device connect, we get the device info
     *
     * @return if MSDP device connect, we get the device info, else return null
     */
    @Nullable
    public AudioDevice getMSDPDevice() {
        AudioDeviceInfo[] usbDevices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        AudioDevice resAudioDevice = null;
        // Same scan and early return as getTypecDevice, matching only TYPE_MSDP.
        for (AudioDeviceInfo usbDevice : usbDevices) {
            int type = usbDevice.getType();
            String deviceAddress = getDeviceAddress(usbDevice);
            if (type == TYPE_MSDP) {
                if (deviceAddress == null) {
                    return resAudioDevice;
                }
                String usbDeviceName = usbDevice.getProductName().toString();
                resAudioDevice = new AudioDevice(
                    type + deviceAddress, usbDeviceName, usbDevice.getType(), DEFAULT_BLUETOOTH_MODEL);
                LogUtil.info(TAG, "MSDP device exist: "
                    + usbDeviceName.substring((int) (usbDeviceName.length() * PERCENT)));
            }
        }
        return resAudioDevice;
    }

    /**
     * if REMOTE SUBMIX device connect, we get the device info
     *
     * @return if REMOTE SUBMIX device connect, we get the device info, else return null
     */
    @Nullable
    public AudioDevice getRemoteSubmixDevice() {
        AudioDeviceInfo[] usbDevices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        AudioDevice resAudioDevice = null;
        // Same scan as getTypecDevice, matching only TYPE_REMOTE_SUBMIX; getDeviceTypeByStreamType
        // relies on a non-null result to clear the remote submix bit.
        for (AudioDeviceInfo usbDevice : usbDevices) {
            int type = usbDevice.getType();
            String deviceAddress = getDeviceAddress(usbDevice);
            if (type == TYPE_REMOTE_SUBMIX) {
                if (deviceAddress == null) {
                    return resAudioDevice;
                }
                String usbDeviceName = usbDevice.getProductName().toString();
                resAudioDevice = new AudioDevice(
                    type + deviceAddress, usbDeviceName, usbDevice.getType(), DEFAULT_BLUETOOTH_MODEL);
                LogUtil.info(TAG, "REMOTE_SUBMIX device exist: "
                    + usbDeviceName.substring((int) (usbDeviceName.length() * PERCENT)));
            }
        }
        return resAudioDevice;
    }

    // check device type is headset
    public static boolean isHeadsetDevice(int deviceType) {
        // Wired headset, wired headphones, A2DP and USB headset count as headsets; speaker,
        // earpiece, SCO and a plain USB device do not.
        return deviceType == AudioDeviceInfo.TYPE_WIRED_HEADSET
            || deviceType == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
            || deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
            || deviceType == AudioDeviceInfo.TYPE_USB_HEADSET;
    }
}
