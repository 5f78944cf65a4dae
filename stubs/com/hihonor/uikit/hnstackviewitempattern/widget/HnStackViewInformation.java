package com.hihonor.uikit.hnstackviewitempattern.widget;

/** Stand-in for the device maker's UI-kit class HnStackViewInformation: where the first card of a card stack sits and how far each card behind it is offset. */
public class HnStackViewInformation {
    private int mFirstCardLeftPosition;
    private int mFirstCardTopPosition;
    private int mBackgroundOffSet;

    public HnStackViewInformation() {
    }

    public HnStackViewInformation(int firstCardLeftPosition, int firstCardTopPosition, int backgroundOffSet) {
        mFirstCardLeftPosition = firstCardLeftPosition;
        mFirstCardTopPosition = firstCardTopPosition;
        mBackgroundOffSet = backgroundOffSet;
    }

    public int getFirstCardLeftPosition() {
        return mFirstCardLeftPosition;
    }

    public void setFirstCardLeftPosition(int position) {
        mFirstCardLeftPosition = position;
    }

    public int getFirstCardTopPosition() {
        return mFirstCardTopPosition;
    }

    public void setFirstCardTopPosition(int position) {
        mFirstCardTopPosition = position;
    }

    public int getBackgroundOffSet() {
        return mBackgroundOffSet;
    }

    public void setBackgroundOffSet(int offSet) {
        mBackgroundOffSet = offSet;
    }
}
