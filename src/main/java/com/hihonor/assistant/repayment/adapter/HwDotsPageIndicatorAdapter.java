/*
 * Serves a fixed list of Fragment pages to a pager. getItem returns the fragment at a position and
 * getCount returns the list size, so the list passed in sets both the pages and their order.
 */
package com.hihonor.assistant.repayment.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 分页选择弹框的页面适配器，每页一个Fragment
 */
public class HwDotsPageIndicatorAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public HwDotsPageIndicatorAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, while
        // off-screen pages stop at the started state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is stored by reference, not copied, so later changes to it change what getItem
        // and getCount report.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
