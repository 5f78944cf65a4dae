/*
 * Base class for preference screens that draw their items as cards. Before calling the library's
 * onCreateView it swaps the fragment's layout resource through reflection. It then looks for a
 * blur pattern view anywhere in the window and, if the list is an HwRecyclerView, pads the list to
 * suit it and, while the fragment is visible, binds the two. Subclasses can attach an over-scroll
 * layout whose edge checks read the list's LinearLayoutManager through
 * getRecyclerViewLayoutManager.
 */
package com.hihonor.assistant.setting.activities.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.R;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollCheckListener;
import com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnCardPreferenceGroupAdapter;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.lang.reflect.Field;
import java.util.Optional;

/**
 * Preference基类，用于实现如下功能
 *  1. 支持悬浮背景
 *  2.匹配滚动方向
 *  3.替换初始layout
 *
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    public static final String TAG = "BasePreferenceFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
    }

    @Override
    public RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
        // Each preference screen is shown through the card adapter rather than the default group
        // adapter.
        return new HnCardPreferenceGroupAdapter(preferenceScreen);
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LogUtil.info(TAG, "onCreateView");
        // This must run before super.onCreateView, because the base class inflates the layout it
        // names there; setting it later would have no effect.
        updateLayoutRes(getMyLayoutId());
        // With no inflater an empty placeholder view is returned, and no list, divider or blur
        // setup takes place.
        if (inflater == null) {
            return new View(getContext());
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A height of 0 hides the default dividers between preferences.
        setDividerHeight(0);
        final RecyclerView recyclerView = getListView();

        // Without a container there is no root view to search for the blur pattern, so the view is
        // returned without it.
        if (container == null) {
            return view;
        }
        final View rootView = container.getRootView();
        // The search starts from the window root, so a pattern view declared in the hosting
        // activity's layout can be found.
        final android.view.View view1 = rootView.findViewById(R.id.hn_base_pattern);
        if (view1 instanceof HnBlurBasePattern) {
            final HnBlurBasePattern hnBlurBasePattern = (HnBlurBasePattern) view1;
            if (recyclerView instanceof HwRecyclerView) {
                hnBlurBasePattern.setPaddingForView(recyclerView);
                // The binding is skipped for a hidden fragment or one whose menu is not visible;
                // padding is still applied.
                if (!isHidden() && isMenuVisible()) {
                    HnPatternHelper.bindRecyclerView(recyclerView, hnBlurBasePattern);
                }
            }
        }
        return view;
    }

    /**
     * Writes the library's private layout field through reflection. If the field is missing or
     * cannot be accessed, the error is only logged and the library's own layout stays in use.
     */
    public void updateLayoutRes(int rid) {
        try {
            Field field = PreferenceFragmentCompat.class.getDeclaredField("mLayoutResId");
            field.setAccessible(true);
            field.setInt(this, rid);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            LogUtil.info(TAG, "updateLayoutRes error");
        }
    }

    /**
     * Subclasses override this to supply their own layout; it is passed to updateLayoutRes on each
     * onCreateView.
     */
    public int getMyLayoutId() {
        return R.layout.activity_base_notitle;
    }

    /**
     * if PreferenceFragmentCompat's rootViewis HwOverScrollLayout，need use
     * if rootview is RecyclerView,no need to add overscroll
     *
     * @param mHwOverScrollLayout 需要检测滚动边界的布局
     */
    public void attachOverScrollLayout(HwOverScrollLayout mHwOverScrollLayout) {
        // Only the vertical edges are checked against the list; the left and right checks always
        // report false.
        mHwOverScrollLayout.setHwOverScrollCheckListener(new HwOverScrollCheckListener() {
            @Override
            public boolean isTopEdgeReached() {
                final Optional<LinearLayoutManager> optionalLMR = getRecyclerViewLayoutManager();
                if (optionalLMR.isPresent()) {
                    LinearLayoutManager mg = optionalLMR.get();
                    if (mg.findFirstVisibleItemPosition() == 0) {
                        final View view = mg.findViewByPosition(0);
                        // Top is reached only when item 0 is the first visible item and its top
                        // sits at or below the top padding. A partly scrolled first item gives
                        // false.
                        return view != null && view.getTop() >= mg.getPaddingTop();
                    }
                }
                return false;
            }

            @Override
            public boolean isBottomEdgeReached() {
                final Optional<LinearLayoutManager> optionalLMR = getRecyclerViewLayoutManager();
                if (optionalLMR.isPresent()) {
                    LinearLayoutManager mg = optionalLMR.get();
                    int count = mg.getItemCount();
                    if (count > 0) {
                        if (mg.findLastVisibleItemPosition() == count - 1) {
                            final View view = mg.findViewByPosition(count - 1);
                            // The last item must end at or above the height minus bottom padding.
                            // For example, with height 1000 and padding 40, the bottom must be at
                            // most 960.
                            return view != null && view.getBottom()
                                    <= mg.getHeight() - mg.getPaddingBottom();
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean isLeftEdgeReached() {
                return false;
            }

            @Override
            public boolean isRightEdgeReached() {
                return false;
            }

            @Override
            public int setChildViewScrollDirection() {
                return 1;
            }
        });
    }

    @Override
    public  RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The list comes from the item layout only when that layout's root is a RecyclerView. Then
        // it gets the fragment's layout manager; otherwise the library creates the list itself.
        View rootView = inflater.inflate(R.layout.layout_base_fragment_item, parent, false);
        if (rootView instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) rootView;
            recyclerView.setLayoutManager(onCreateLayoutManager());
            return recyclerView;
        }
        return super.onCreateRecyclerView(inflater, parent, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns empty when the list does not exist yet or its layout manager is not a
     * LinearLayoutManager. In either case both edge checks report false.
     */
    public final Optional<LinearLayoutManager> getRecyclerViewLayoutManager() {
        final RecyclerView recyclerView = getListView();
        if (recyclerView == null) {
            return Optional.empty();
        }
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager){
            return Optional.of((LinearLayoutManager)manager);
        }
        return Optional.empty();
    }
}
