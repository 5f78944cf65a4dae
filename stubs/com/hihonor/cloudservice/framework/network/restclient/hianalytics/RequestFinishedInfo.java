package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

/** Stand-in for the REST client's RequestFinishedInfo: what is known about a finished request. */
public abstract class RequestFinishedInfo {
    public abstract Metrics getMetrics();

    /** Measurements of a request. */
    public abstract static class Metrics {
    }
}
