package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

/** Stand-in for the REST client's EditableMetrics: request measurements filled in while the request runs. */
public class EditableMetrics extends RequestFinishedInfo.Metrics {
    private String dnsType;

    public void setDnsType(String dnsType) {
        this.dnsType = dnsType;
    }

    public String getDnsType() {
        return dnsType;
    }
}
