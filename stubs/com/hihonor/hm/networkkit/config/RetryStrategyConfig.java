package com.hihonor.hm.networkkit.config;

/** Stand-in for the network kit's RetryStrategyConfig: delays and attempt count of the retry strategy. */
public class RetryStrategyConfig {
    private long baseDelayTimeMs = 100;
    private long incrementDelayMs = 50;
    private int maximumAttempts = 3;

    public long getBaseDelayTimeMs() {
        return baseDelayTimeMs;
    }

    public void setBaseDelayTimeMs(long baseDelayTimeMs) {
        this.baseDelayTimeMs = baseDelayTimeMs;
    }

    public long getIncrementDelayMs() {
        return incrementDelayMs;
    }

    public void setIncrementDelayMs(long incrementDelayMs) {
        this.incrementDelayMs = incrementDelayMs;
    }

    public int getMaximumAttempts() {
        return maximumAttempts;
    }

    public void setMaximumAttempts(int maximumAttempts) {
        this.maximumAttempts = maximumAttempts;
    }
}
