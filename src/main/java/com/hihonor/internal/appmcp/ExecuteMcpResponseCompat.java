package com.hihonor.internal.appmcp;

import android.os.Bundle;

import com.hihonor.android.mcp.ExecuteMcpResponse;

/**
 * Session id and data are fixed at construction; only the extras can be set later.
 */
public class ExecuteMcpResponseCompat {

    public final String mSessionId;
    public final ExecuteMcpDataCompat mData;

    public Bundle mExtras;

    /**
     * init the execute mcp response.
     *
     * @param sessionId mcp request session id.
     * @param data mcp execute data.
     */
    public ExecuteMcpResponseCompat(String sessionId, ExecuteMcpDataCompat data) {
        mSessionId = sessionId;
        mData = data;
    }

    /**
     * Create ExecuteMcpResponseCompat object from ExecuteMcpResponse object of platform.
     *
     * @param response The ExecuteMcpResponse object of platform.
     * @return ExecuteMcpResponseCompat.
     */
    public static ExecuteMcpResponseCompat fromPlatform(ExecuteMcpResponse response) {
        if (!ApiCompat.isSupportAppMcp()) {
            return null;
        }
        if (response == null) {
            return null;
        }
        // The data may be null, for example when the platform response has none. The response is
        // still built with the session id and extras.
        ExecuteMcpDataCompat mcpData = ExecuteMcpDataCompat.fromPlatform(response.getData());
        ExecuteMcpResponseCompat responseCompat = new ExecuteMcpResponseCompat(response.getSessionId(),
                mcpData);
        responseCompat.setExtras(response.getExtras());
        return responseCompat;
    }

    public ExecuteMcpDataCompat getData() {
        return mData;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setExtras(Bundle extras) {
        this.mExtras = extras;
    }

}
