/*
 * A toggle card row with titles, descriptions and flag fields, plus separate on, off and click
 * actions and enable and status flags. The string constructor sets the inherited template id; the
 * empty one leaves it null.
 */
package com.hihonor.assistant.mcp.mcpdataschema;

import androidx.annotation.Keep;

@Keep
public class SwitchCardItem extends BaseCardItem {
    public String icon;
    public String title;
    public String longDesc;
    public String desc;
    public String subTitle;
    public String flgIcon;
    public String flgDesc;
    public DestAction itemActionOn;
    public DestAction itemActionOff;
    public DestAction itemActionClick;
    public boolean enable;
    public boolean status;

    public SwitchCardItem() {
    }

    public SwitchCardItem(String itemTemplateId) {
        this.itemTemplateId = itemTemplateId;
    }
}
