/*
 * A typed command whose Body is built from the same type string at construction, so card data
 * exists only for TYPE_CARD. addYoYoCard and yoyoCardIsEmpty both check the type first. They touch
 * the card's item list only for card commands, so other types are never dereferenced into a null
 * cardInfo.
 */
package com.hihonor.assistant.mcp.mcpdataschema;

import androidx.annotation.Keep;

import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Objects;

@Keep
public class Command {
    public static final String TYPE_CARD = "card";
    public static final String TYPE_CONTENT = "content";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_RICH_TEXT = "richText";

    private static final String B_TAG = "YOYO_MCP";


    public String type;
    public Body body;

    public Command(String type) {
        this.type = type;
        this.body = new Body(type);
    }

    public void addYoYoCard(BaseCardItem item) {
        LogUtil.debug(B_TAG, "addYoYoCard type:" + this.type);
        if (Objects.equals(this.type, TYPE_CARD)) {
            // Each item gets its own one-element row, so three calls leave itemList with three
            // rows of one item each.
            ArrayList<BaseCardItem> list = new ArrayList<>();
            list.add(item);
            this.body.cardInfo.itemList.add(list);
        }
    }

    public boolean yoyoCardIsEmpty() {
        if (Objects.equals(this.type, TYPE_CARD)) {
            return this.body.cardInfo.itemList.isEmpty();
        }
        // Every command that is not a card counts as empty.
        return true;
    }


}
