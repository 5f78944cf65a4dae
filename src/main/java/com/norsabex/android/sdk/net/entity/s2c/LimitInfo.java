package com.norsabex.android.sdk.net.entity.s2c;

/**
 * Client request limit sent by the server: on/off, window length in minutes, requests allowed per window.
 */
public class LimitInfo {
    public boolean limitFlag;
    public long timeInterval;
    public long maxInterviewTimes;

    public boolean isLimitFlag() {
        return limitFlag;
    }

    public void setLimitFlag(boolean limitFlag) {
        this.limitFlag = limitFlag;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public long getMaxInterviewTimes() {
        return maxInterviewTimes;
    }

    public void setMaxInterviewTimes(long maxInterviewTimes) {
        this.maxInterviewTimes = maxInterviewTimes;
    }
}
