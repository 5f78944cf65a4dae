package com.hihonor.uikit.hwrecyclerview.widget;

import android.widget.SectionIndexer;

import java.util.Arrays;

/** Stand-in for the device maker's UI-kit class HwRecyclerSectionIndexer: sections given as labels with item counts, in item order. */
public class HwRecyclerSectionIndexer implements SectionIndexer {
    private final String[] mSections;
    private final int[] mPositions;
    private final int mCount;

    public HwRecyclerSectionIndexer(String[] sections, int[] counts) {
        if (sections == null || counts == null || sections.length != counts.length) {
            throw new IllegalArgumentException("sections and counts must be non-null and of one length");
        }
        mSections = Arrays.copyOf(sections, sections.length);
        mPositions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            mPositions[i] = position;
            position += counts[i];
        }
        mCount = position;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mSections.length) {
            return -1;
        }
        return mPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mCount) {
            return -1;
        }
        int index = Arrays.binarySearch(mPositions, position);
        if (index < 0) {
            return -index - 2;
        }
        // several empty sections may share a start; the last of them holds the item
        while (index + 1 < mPositions.length && mPositions[index + 1] == position) {
            index++;
        }
        return index;
    }

    public boolean isFirstItemInSection(int position) {
        int section = getSectionForPosition(position);
        return section >= 0 && mPositions[section] == position;
    }

    public String getSectionTitle(int position) {
        int section = getSectionForPosition(position);
        return section >= 0 ? mSections[section] : null;
    }
}
