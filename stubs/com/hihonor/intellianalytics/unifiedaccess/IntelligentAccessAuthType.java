package com.hihonor.intellianalytics.unifiedaccess;

/** Stand-in for the intelligence SDK's IntelligentAccessAuthType: the ways of authenticating to the cloud gateways. */
public enum IntelligentAccessAuthType {
    PKI
}
