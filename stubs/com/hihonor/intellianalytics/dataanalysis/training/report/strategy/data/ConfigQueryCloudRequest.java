package com.hihonor.intellianalytics.dataanalysis.training.report.strategy.data;

import com.hihonor.intellianalytics.dataanalysis.training.report.data.ClientContext;

/** Stand-in for the intelligence SDK's ConfigQueryCloudRequest: body of the upload-limit config query. */
public class ConfigQueryCloudRequest {
    private final ClientContext clientContext;

    public ConfigQueryCloudRequest(ClientContext clientContext) {
        this.clientContext = clientContext;
    }
}
