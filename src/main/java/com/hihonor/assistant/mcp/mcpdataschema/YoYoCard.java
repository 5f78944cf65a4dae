/*
 * Card content made of header fields plus itemList, a list of rows where each row is a list of
 * items. itemList starts empty, so callers can add to it without a null check.
 */
package com.hihonor.assistant.mcp.mcpdataschema;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class YoYoCard {
    public String templateId;
    public String cardIcon;
    public String title;
    public DestAction clickAction;
    public ArrayList<List<BaseCardItem>> itemList = new ArrayList<>();
    public String topDesc;

}
