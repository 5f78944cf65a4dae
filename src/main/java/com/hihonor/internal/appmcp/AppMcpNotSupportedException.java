/*
 * Checked exception thrown by the compat wrappers when the platform lacks MCP support.
 */
package com.hihonor.internal.appmcp;

public class AppMcpNotSupportedException extends Exception {

    public AppMcpNotSupportedException(String messages) {
        super(messages);
    }
}
