package com.hihonor.android.widget.card;

/** Stand-in for the device maker's UI interface HnCardGroupCallback: tells a card list which group an item is in and its divider paddings. */
public interface HnCardGroupCallback {
    int getCardGroupId(int position);

    int getDividerPaddingStart(int position);

    int getDividerPaddingEnd(int position);
}
