package com.hihonor.internal.appmcp;

/**
 * Versions are compared with >=, so a higher platform version meets every lower requirement.
 */
public class AppMcpVersion {

    /**
     * version MCP v1.0.
     */
    public static final int MCP_VERSION_1 = 1;

    /**
     * version MCP v2.0.
     */
    public static final int MCP_VERSION_2 = 2;
}
