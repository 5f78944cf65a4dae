package com.hihonor.assistant.tts.audiodevice;

import java.util.List;

/**
 * AudioDeviceInterface
 */
public interface AudioDeviceInterface {
    /**
     * onDeviceChange
     *
     * @param audioDeviceList audioDeviceList
     */
    void onDeviceChange(List<AudioDevice> audioDeviceList);
}
