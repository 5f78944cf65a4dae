/*
 * Holds the id, name, type, Bluetooth model and address of one audio output device. The
 * constructor derives the id from the name when the given id is empty; name and address can be
 * changed afterwards through setters.
 */
package com.hihonor.assistant.tts.audiodevice;

/**
 * 音频设备封装
 */
public class AudioDevice {

    private static final String TAG = "AudioDevice";

    private static final String DEFAULT_ID = "";

    private String mDeviceId;

    private int mDeviceType;

    private String mDeviceName;

    private String mAddress;

    private String mBluetoothModel;

    public AudioDevice(String deviceId,
                       String deviceName,
                       int deviceType,
                       String bluetoothModel) {
        // If either name or id is null, both fields stay null while type and model are still set.
        if ((deviceName != null) && (deviceId != null)) {
            this.mDeviceName = deviceName;
            // An empty id is replaced by the name: id "" with name "Speaker" gives id "Speaker".
            if (DEFAULT_ID.equals(deviceId)) {
                this.mDeviceId = deviceName;
            } else {
                this.mDeviceId = deviceId;
            }
        }
        // The address is not a constructor argument; it stays null until setDeviceAddress is
        // called.
        this.mBluetoothModel = bluetoothModel;
        this.mDeviceType = deviceType;
    }

    public String getAudioDeviceAddress() {
        return mAddress;
    }

    public String getBluetoothModel() {
        return mBluetoothModel;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * 获取类型
     *
     * @return int
     */
    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceAddress(String address) {
        this.mAddress = address;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }
}
