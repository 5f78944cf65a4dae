/*
 * Describes a tap action as a type string, one of the four constants, plus optional id, package,
 * url and parameter fields.
 */
package com.hihonor.assistant.mcp.mcpdataschema;

import androidx.annotation.Keep;

@Keep
public class DestAction {
    public static final String ACTION_TYPE_INTENT = "intent";
    public static final String ACTION_TYPE_DP = "dp";
    public static final String ACTION_TYPE_MCP = "mcp";

    public static final String ACTION_TYPE_PENDING_INTENT = "pd";

    public String type;
    public String intentId;
    public String dpPkg;
    public String dpUrl;
    public String mcpParams;
    public String pdId;
    /**
     * Body uses this constructor for link commands, which leaves type null until someone assigns
     * it.
     */
    public DestAction(){
    }

    public DestAction(String type) {
        this.type = type;
    }
}
