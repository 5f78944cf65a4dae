/*
 * Holds a Command's payload and fills only the field that matches the command type: a card type
 * with an empty YoYoCard for "card", an empty message for "content", and an empty DestAction for
 * "link".
 */
package com.hihonor.assistant.mcp.mcpdataschema;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class Body {
    public String cardType;
    public YoYoCard cardInfo;
    public String message;
    public DestAction destAction;

    /**
     * For any other type, including Command.TYPE_RICH_TEXT, all four fields stay null.
     */
    public Body(String type) {
        if (Objects.equals(type, Command.TYPE_CARD)) {
            this.cardType = "yoyoCard";
            this.cardInfo = new YoYoCard();
        }
        if (Objects.equals(type, Command.TYPE_CONTENT)) {
            this.message = "";
        }
        if (Objects.equals(type, Command.TYPE_LINK)) {
            this.destAction = new DestAction();
        }
    }
}
