package com.norsabex.android.sdk.net.entity.s2c;

/**
 * Install answer: the installation id that later requests carry as rcuuid.
 */
public class S2cInstallModel {
    public String pcuuid;

    public String getPcuuid() {
        return pcuuid;
    }

    public void setPcuuid(String pcuuid) {
        this.pcuuid = pcuuid;
    }
}
