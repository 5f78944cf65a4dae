package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.cache;

import java.util.Objects;

/** Stand-in for the intelligence SDK's InquiryCacheKey: what was asked, by whom, and how long an answer stays valid. */
public class InquiryCacheKey {
    private final String inquiry;
    private final String caller;
    private final long effectiveMilliseconds;

    public InquiryCacheKey(String inquiry, String caller, long effectiveMilliseconds) {
        this.inquiry = inquiry;
        this.caller = caller;
        this.effectiveMilliseconds = effectiveMilliseconds;
    }

    public long getEffectiveMilliseconds() {
        return effectiveMilliseconds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InquiryCacheKey)) {
            return false;
        }
        InquiryCacheKey other = (InquiryCacheKey) o;
        return Objects.equals(inquiry, other.inquiry) && Objects.equals(caller, other.caller);
    }

    @Override
    public int hashCode() {
        return Objects.hash(inquiry, caller);
    }
}
