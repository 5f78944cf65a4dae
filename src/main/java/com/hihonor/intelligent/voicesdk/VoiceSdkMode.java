/*
 * Mode values; a new VoiceSdkConfig starts with CLOUD.
 */
package com.hihonor.intelligent.voicesdk;

public class VoiceSdkMode {
    public static final int CLOUD = 0;

    public static final int OFFLINE = 1;

    public static final int AUTO = 2;
}
