/*
 * A card row with an icon, title, right-aligned text and a click action. The string constructor
 * sets the inherited template id; the empty one leaves it null.
 */
package com.hihonor.assistant.mcp.mcpdataschema;

import androidx.annotation.Keep;

@Keep
public class ListCardItem extends BaseCardItem {
    public String icon;
    public String title;
    public String rightAlignText;
    public DestAction itemActionClick;
    public boolean enable;

    public ListCardItem() {
    }

    public ListCardItem(String itemTemplateId) {
        this.itemTemplateId = itemTemplateId;
    }
}
