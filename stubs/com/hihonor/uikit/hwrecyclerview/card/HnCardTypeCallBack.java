package com.hihonor.uikit.hwrecyclerview.card;

/** Stand-in for the device maker's UI-kit interface HnCardTypeCallBack: an adapter tells which card shape (single, first, middle, last) an item has. */
public interface HnCardTypeCallBack {
    int CARD_TYPE_NONE = -1;
    int CARD_TYPE_SINGLE = 0;
    int CARD_TYPE_FIRST = 1;
    int CARD_TYPE_MIDDLE = 2;
    int CARD_TYPE_LAST = 3;

    int getCardType(int position);
}
