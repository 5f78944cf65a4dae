/*
 * Shared base for card row items, carrying their template id.
 */
package com.hihonor.assistant.mcp.mcpdataschema;

import androidx.annotation.Keep;

@Keep
public abstract class BaseCardItem {
    public String itemTemplateId;
}
