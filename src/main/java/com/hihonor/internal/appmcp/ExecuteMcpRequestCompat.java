/*
 * Holds the fields of an MCP tool execution request and copies them to and from the platform
 * ExecuteMcpRequest. Package and tool name are fixed at construction; session id, maximum
 * execution time, parameters and extras are set afterwards. Both converters return null when MCP
 * is unsupported or the input is null.
 */
package com.hihonor.internal.appmcp;

import android.os.Bundle;

import com.hihonor.android.mcp.ExecuteMcpRequest;

public class ExecuteMcpRequestCompat {

    public final String mPackageName;

    public final String mToolName;

    /**
     * The session id and both bundles default to null, and the maximum time to 0, until set.
     */
    public String mSessionId;

    /**
     * execute max time.
     */
    public int mExecuteMaxTime;

    /**
     * parameters for request.
     */
    public Bundle mParameters;

    /**
     * ext for request.
     */
    public Bundle mExtras;

    /**
     * init the execute mcp request.
     *
     * @param packageName package name of mcp provider, it can't be null
     * @param toolName name of mcp tool, it can't be null
     */
    public ExecuteMcpRequestCompat(String packageName, String toolName) {
        mPackageName = packageName;
        mToolName = toolName;
    }

    /**
     * Returns null, not a wrapper, when MCP is unsupported, so callers must null-check even for a
     * non-null request.
     */
    public static ExecuteMcpRequestCompat fromPlatform(ExecuteMcpRequest request) {
        if (!ApiCompat.isSupportAppMcp()) {
            return null;
        }
        if (request == null) {
            return null;
        }
        // The setters here store the given Bundle references without copying them.
        ExecuteMcpRequestCompat requestCompat = new ExecuteMcpRequestCompat(request.getPackageName(),
                request.getToolName());
        requestCompat.setSessionId(request.getSessionId());
        requestCompat.setExecuteMaxTime(request.getExecuteMaxTime());
        requestCompat.setParameters(request.getParameters());
        requestCompat.setExtras(request.getExtras());
        return requestCompat;
    }

    /**
     * Builds the platform request through its two-argument constructor and setters, so an unset
     * maximum time goes across as 0.
     */
    public static ExecuteMcpRequest toPlatform(ExecuteMcpRequestCompat requestCompat) {
        if (!ApiCompat.isSupportAppMcp()) {
            return null;
        }
        if (requestCompat == null) {
            return null;
        }
        ExecuteMcpRequest request = new ExecuteMcpRequest(requestCompat.mPackageName,
                requestCompat.mToolName);
        request.setSessionId(requestCompat.mSessionId);
        request.setExecuteMaxTime(requestCompat.mExecuteMaxTime);
        request.setParameters(requestCompat.mParameters);
        request.setExtras(requestCompat.mExtras);
        return request;
    }

    public int getExecuteMaxTime() {
        return mExecuteMaxTime;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public Bundle getParameters() {
        return mParameters;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getToolName() {
        return mToolName;
    }

    public void setExecuteMaxTime(int executeMaxTime) {
        mExecuteMaxTime = executeMaxTime;
    }

    public void setExtras(Bundle extras) {
        mExtras = extras;
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }
}
