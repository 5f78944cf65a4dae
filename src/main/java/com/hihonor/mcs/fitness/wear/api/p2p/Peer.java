/*
 * Identifies the other end of a transfer by Device, fingerprint string and package name. The
 * builder makes one Peer on first use and each setter writes into it, so fields set after build()
 * still change the returned object.
 */
package com.hihonor.mcs.fitness.wear.api.p2p;

import com.hihonor.mcs.fitness.wear.api.device.Device;

/**
 * 通信对端
 */
public class Peer {
    public Device device;

    public String fingerPrint;

    public String pkgName;

    public Device getDevice() {
        return device;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public String getPkgName() {
        return pkgName;
    }

    public static class Builder {
        public Peer peer;

        public Builder setDevice(Device device) {
            build().device = device;
            return this;
        }

        public Builder setFingerPrint(String fingerPrint) {
            build().fingerPrint = fingerPrint;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            build().pkgName = pkgName;
            return this;
        }

        /**
         * Once the Peer exists, every call returns that same instance.
         */
        public Peer build() {
            if (peer == null) {
                peer = new Peer();
            }
            return peer;
        }
    }
}
