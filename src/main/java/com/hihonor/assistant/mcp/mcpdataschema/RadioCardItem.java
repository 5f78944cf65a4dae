/*
 * A selectable card row with an icon, title, one "on" action, and enable and status flags. The
 * string constructor sets the inherited template id.
 */
package com.hihonor.assistant.mcp.mcpdataschema;

import androidx.annotation.Keep;

@Keep
public class RadioCardItem extends BaseCardItem {
    public String icon;
    public String title;
    public DestAction itemActionOn;
    public boolean enable;
    public boolean status;

    public RadioCardItem() {
    }

    public RadioCardItem(String itemTemplateId) {
        this.itemTemplateId = itemTemplateId;
    }
}
