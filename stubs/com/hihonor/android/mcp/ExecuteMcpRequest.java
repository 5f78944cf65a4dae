package com.hihonor.android.mcp;

import android.os.Bundle;

/** Stand-in for the device maker's platform class ExecuteMcpRequest: a call of one tool of one package. */
public class ExecuteMcpRequest {
    private final String packageName;

    private final String toolName;

    private Bundle parameters;

    private Bundle extras;

    private String sessionId;

    private int executeMaxTime;

    public ExecuteMcpRequest(String packageName, String toolName) {
        this.packageName = packageName;
        this.toolName = toolName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToolName() {
        return toolName;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getExecuteMaxTime() {
        return executeMaxTime;
    }

    public void setExecuteMaxTime(int executeMaxTime) {
        this.executeMaxTime = executeMaxTime;
    }
}
