package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

/** Stand-in for the intelligence SDK's SpecificEventReceiveType: whether a specific event may be collected. */
public enum SpecificEventReceiveType {
    ALLOWED,
    EXCEED_MAX_COUNT,
    REJECT
}
