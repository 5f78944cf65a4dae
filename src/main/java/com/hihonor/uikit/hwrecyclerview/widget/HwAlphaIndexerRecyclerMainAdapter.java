/*
 * Adapter for an alphabetically indexed RecyclerView that keeps a list of items, gives each item a
 * section label derived from its sort text, and keeps the items and sections in one shared order.
 * rebuildSections labels and counts the sections, sorts them, builds the HwRecyclerSectionIndexer,
 * sorts the items the same way and collects each section's differing initials for the floating
 * overlay. Every data change goes through refreshAll, so the indexer, labelMap and sectionItemsMap
 * always match sortItems. When the index bar is scrolled, onIndexScrolled fills, sizes and places
 * a letter box plus an optional initials list, and ViewFadeHelper fades them in and out.
 * Subclasses supply their own inner holders through onCreateHnViewHolder and onBindHnViewHolder.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwSectionLocaleUtils;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwTextPinyinUtil;
import com.hihonor.uikit.hwalphaindexerlistview.widget.HwSectionIndexer;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * VH is the subclass's own holder type; it sits inside an AlphaIndexerHolder that also owns the
 * section header view.
 */
public class HwAlphaIndexerRecyclerMainAdapter<VH extends RecyclerView.ViewHolder> extends HnAbsCardAdapter
        implements HwAlphaSectionIndexer, AlphaIndexScroller.OnIndexedListener {

    /**
     * Label used for empty sort text and for ellipsis labels; sections with this label never show
     * the initials list in the overlay.
     */
    public static final String DIGIT_LABEL = "#";

    private static final String EMPTY_STRING = "";

    /**
     * Any item whose locale label equals this is folded into the DIGIT_LABEL section in
     * rebuildSections.
     */
    private static final String ELLIPSIS_LABEL = "\u2026";

    private static final int DEFAULT_COLUMN_COUNT = 2;

    /**
     * Both limits cap the overlay list at five rows in computeMaxRatio; the result may be
     * fractional, but never more than 5.
     */
    private static final int MAX_VISIBLE_SECTIONS = 5;
    private static final int MAX_OVERLAY_SECTIONS = 5;

    private static final int DEFAULT_GROUP_ID = 1;
    private static final int NO_POSITION = -1;
    private static final int FIRST_INDEX = 0;
    private static final int SECOND_INDEX = 1;
    private static final int THIRD_INDEX = 2;

    /**
     * Guards the in-place sort of sortItems in sort().
     */
    private final Object syncLock = new Object();
    private TextView overlaySectionTextView;
    private FrameLayout overlaySectionContainer;
    private boolean digitSortLast = false; // 为true时#分组排在最后
    /**
     * Maps a section title to the list of initials (with first positions) that differ from that
     * title; cleared and refilled on each rebuild.
     */
    private HashMap<String, ArrayList<AlphaIndexerOverlayAdapter.FamilyNameInfo>> sectionItemsMap = new HashMap<>();
    /**
     * Extra space in pixels subtracted when the index bar is reduced; reset to magic_normal_outset
     * whenever an overlay adapter is set.
     */
    private int overlaySafeDistance;
    private FamilyBodyRecyclerView familyRecyclerView;
    private AlphaIndexerOverlayAdapter overlayAdapter;
    private FrameLayout familyRecyclerContainer;
    private HwAlphaIndexerRecyclerView recyclerView;
    /**
     * Filled from the recycler view's overlay colors: first is the letter text color, second tints
     * the letter box background.
     */
    private int overlayColorFirst;
    private int overlayColorSecond;
    private int overlayBodyBgColor;
    private int overlayTopGradientRes;
    private int overlayBottomGradientRes;

    /**
     * True after the overlay was laid out or a fade was cancelled, false once it starts fading
     * out.
     */
    private boolean overlayViewShow;

    private int itemLayoutId;
    private int textViewResId;
    private Context context;
    private List<SortItem> sortItems = new ArrayList<>(); // 排序后的数据
    private Map<String, String> labelMap; // 包含原始文本与转化后索引内容的映射表
    private HwRecyclerSectionIndexer indexer; // 表示存索引结果
    private Comparator<String> stringComparator; // 比较器
    /**
     * Height in pixels of another widget that overlaps the overlay area; reduces the visible row
     * count when the index bar is reduced.
     */
    private int widgetConflictHeight = 0;

    /**
     * Copies the given list, so later changes to the caller's list are not seen. rebuildSections
     * runs before initViews, so the first sort uses the default Collator and no recycler view is
     * set yet.
     */
    public HwAlphaIndexerRecyclerMainAdapter(List<SortItem> sortList, Context context,
            HwAlphaIndexerRecyclerView recyclerView,
            int itemLayoutId, int textViewResId, FrameLayout rootView, int alphaIndexerHiddenViewTag) {
        this.context = context;
        sortItems.clear();
        sortItems.addAll(sortList);
        rebuildSections();
        this.setItemLayoutId(itemLayoutId);
        this.setTextViewResId(textViewResId);
        ViewFadeHelper.setFadeTagId(alphaIndexerHiddenViewTag);
        initViews(context, rootView, recyclerView);
    }

    /**
     * Sections are rebuilt after the first notify, and the sort at the end of rebuildSections
     * notifies again with the final order; the alpha scroller then reads the new sections.
     */
    private void refreshAll(){
        notifyDataSetChanged();
        rebuildSections();
        if (this.recyclerView != null) {
            this.recyclerView.updateAlphaScroller();
        }
    }

    /**
     * add SortItem
     *
     * @param item item
     */
    public void addItem(SortItem item) {
        // The new item is appended and then moved to its sorted place by the full rebuild.
        sortItems.add(item);
        refreshAll();
    }

    /**
     * remove SortItem
     *
     * @param item item
     */
    public void removeItem(SortItem item) {
        // Only rebuilds when the list really held the item, so removing an absent item costs
        // nothing.
        boolean isRemoved = sortItems.remove(item);
        if (isRemoved) {
            refreshAll();
        }
    }

    public void removeItemByPosition(int position) {
        // ArrayList.remove(int) throws for an index outside 0..size-1, and the rebuild is skipped
        // if the removed element was null.
        SortItem isRemoved = sortItems.remove(position);
        if (isRemoved != null) {
            refreshAll();
        }
    }

    /**
     * update data
     *
     * @param list list
     */
    public void updateData(List<SortItem> list) {
        // Replaces the whole content; an empty list yields an indexer with no sections.
        sortItems.clear();
        sortItems.addAll(list);
        refreshAll();
    }

    @Override
    public int getItemCount() {
        return sortItems.size();
    }

    @Override
    public int getGroupId(int position) {
        // Every position reports the same group.
        return 0;
    }

    /**
     * {@link HwSectionIndexer#getPositionForSection(int)}
     *
     * @param section section
     * @return id 获取section对应的position
     */
    @Override
    public int getPositionForSection(int section) {
        // Before the first rebuild there is no indexer, so both lookups return -1 and getSections
        // returns null.
        if (indexer != null) {
            return indexer.getPositionForSection(section);
        }
        return -1;
    }

    /**
     * Gets the section index for a given position in the list.
     *
     * @param position the position in the list for which the section index is
     * to be returned
     * @return the section index
     */
    @Override
    public int getSectionForPosition(int position) {
        if (indexer != null) {
            return indexer.getSectionForPosition(position);
        }
        return -1;
    }

    /**
     * 返回索引器中的所有section
     *
     * @return section数组, 索引器为空时返回null
     */
    @Override
    public Object[] getSections() {
        if (indexer != null) {
            return indexer.getSections();
        }
        return null;
    }

    @Override
    public HwRecyclerSectionIndexer getIndexer() {
        return indexer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only AlphaIndexerHolder instances get text and header binding; other holders go straight
        // to the base class.
        if (holder instanceof AlphaIndexerHolder && indexer != null && sortItems != null) {
            AlphaIndexerHolder alphaIndexerHolder = (AlphaIndexerHolder) holder;
            alphaIndexerHolder.textView.setText(sortItems.get(position).getSortText());
            // The header appears only on the first item of each section, and only when the pinned
            // header is not hidden and recyclerView.J() is false.
            if (!recyclerView.J() && indexer.isFirstItemInSection(position) && !recyclerView.isPinnedHeaderHide()) {
                alphaIndexerHolder.sectionView.setText(indexer.getSectionTitle(position));
                alphaIndexerHolder.sectionView.setVisibility(View.VISIBLE);
            } else {
                alphaIndexerHolder.sectionView.setVisibility(View.GONE);
            }
            // The inner holder is whatever onCreateHnViewHolder returned, so the default binding
            // receives null.
            VH retval = (VH) alphaIndexerHolder.getVh();
            onBindHnViewHolder(retval, position);
        }
        // The base card adapter binds every holder after the section work above.
        super.onBindViewHolder((VH) holder, position);
    }

    /**
     * 是否启用自定义点击效果
     *
     * @return 默认关闭
     **/
    @Override
    public boolean isCardEffectEnable() {
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates a wrapper layout plus the caller's item layout; the text view is looked up in
        // the item layout by textViewResId.
        View overlayView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_view, parent, false);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        TextView textView = (TextView) itemView.findViewById(getTextViewResId());
        // The item view is placed in the wrapper's inner container only when the wrapper is an
        // AlphaIndexerRecyclerItemView; otherwise the holder still wraps the wrapper but the item
        // view stays detached.
        if (overlayView instanceof AlphaIndexerRecyclerItemView) {
            ((AlphaIndexerRecyclerItemView) overlayView).getInnerViewContainer().addView(itemView);
            AlphaIndexerHolder alphaIndexerHolder = new AlphaIndexerHolder<>(overlayView, textView);
            VH retval = onCreateHnViewHolder(parent, viewType, itemView);
            alphaIndexerHolder.setVh(retval);
            return alphaIndexerHolder;
        }
        AlphaIndexerHolder alphaIndexerHolder = new AlphaIndexerHolder<>(overlayView, textView);
        VH retval = onCreateHnViewHolder(parent, viewType, itemView);
        alphaIndexerHolder.setVh(retval);
        return alphaIndexerHolder;
    }

    /**
     * *
     *
     * @param parent parent
     * @param viewType viewType
     * @param itemView itemView
     * @return 拓展
     */
    public VH onCreateHnViewHolder(@NonNull ViewGroup parent, int viewType, View itemView) {
        // Hook for subclasses; without an override the inner holder is null.
        return null;
    }

    /**
     * *
     *
     * @param holder holder
     * @param position position
     */
    public void onBindHnViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    public void onIndexScrolled(int index, int sectionType) {
        // Looks up the initials list by the section title at the scrolled index; the list is null
        // for sections with no differing initials.
        String label = getIndexer().getSectionTitle(index);
        ArrayList<AlphaIndexerOverlayAdapter.FamilyNameInfo> arrayList = sectionItemsMap.get(label);
        if (overlayAdapter != null) {
            overlayAdapter.setArrayList(arrayList);
            overlayAdapter.notifyDataSetChanged();
        }

        if (familyRecyclerView != null) {
            // The initials list is hidden for the # section and for sections with nothing to show,
            // even if a list exists.
            if (arrayList == null || arrayList.size() == 0 || DIGIT_LABEL.equals(label)) {
                familyRecyclerView.setVisibility(View.GONE);
            } else {
                familyRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        // 更新悬浮窗的layout参数
        FrameLayout.LayoutParams lp1 = null;
        if (overlaySectionContainer != null
                && overlaySectionContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            lp1 = (FrameLayout.LayoutParams) overlaySectionContainer.getLayoutParams();
        }
        FrameLayout.LayoutParams lp2 = null;
        if (familyRecyclerContainer != null
                && familyRecyclerContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            lp2 = (FrameLayout.LayoutParams) familyRecyclerContainer.getLayoutParams();
        }
        // Layout stops here unless both containers use FrameLayout parameters, which
        // updateOverlayLayout edits in place.
        if (lp1 == null || lp2 == null) {
            return;
        }
        // A missing list counts as size zero, which selects the letter-only layout.
        updateOverlayLayout(arrayList != null ? arrayList.size() : 0, label, lp1, lp2, index);
    }

    /**
     * No-op; the overlay is driven by onIndexScrolled and the fade callbacks.
     */
    @Override
    public void onIndexed(String indexLabel, boolean isIndexed, boolean sectionScrollLock) {

    }

    /**
     * Holds the wrapper view, the caller's text view and the section header view found by
     * R.id.sectionView in the wrapper.
     */
    public static class AlphaIndexerHolder<VH> extends RecyclerView.ViewHolder {

        VH vh;
        TextView textView;
        TextView sectionView;

        public AlphaIndexerHolder(View sectionType, TextView textView) {
            super(sectionType);
            this.textView = textView;
            sectionView = (TextView) sectionType.findViewById(R.id.sectionView);
        }

        public VH getVh() {
            return vh;
        }

        public void setVh(VH vh) {
            this.vh = vh;
        }
    }

    /**
     * SortedData,支持动态变化
     */
    public interface SortItem {

        /**
         * 返回数据项中被排序的文本内容
         *
         * @return 被排序的文本内容
         */
        String getSortText();
    }

    /**
     * Steps run in a fixed order: label and count sections, sort the labels, build the indexer
     * from labels and counts, sort the items with the same comparator, then build the initials
     * index from the sorted items and the new indexer.
     */
    private void rebuildSections() {
        int count = sortItems.size();
        // 使用LinkedHashMap保持section的插入顺序
        Map<String, Integer> sectionCountMap = new LinkedHashMap<>();
        //创建一个跟items一样大的 map 用来存 originText(key) 和 label（value）
        labelMap = new HashMap<>(count);
        sectionItemsMap.clear();
        HwSectionLocaleUtils hwSectionLocaleUtils = HwSectionLocaleUtils.getInstance();
        //遍历循环所有的索引选项, 得到一份有多少单元要显示的所有section map
        for (int i = 0; i < count; ++i) {
            String originText = sortItems.get(i).getSortText();
            //如果内容为空，section显示为#
            String label = TextUtils.isEmpty(originText) ? DIGIT_LABEL
                    : hwSectionLocaleUtils.getLabel(originText);
            // So a section with this label never appears on its own.
            if (ELLIPSIS_LABEL.equals(label)) {
                label = DIGIT_LABEL;
            }
            // Keyed by sort text, so items with equal text share one entry; a null text is stored
            // under the null key with label #.
            labelMap.put(originText, label);
            //先判断sectionCountMap中是否存在label，若存在则counts的数量加1，
            //若不存在则放入sectionCountMap同时counts默认为1
            if (sectionCountMap.containsKey(label)) {
                sectionCountMap.put(label, sectionCountMap.get(label) + 1);
            } else {
                sectionCountMap.put(label, 1);
            }
        }

        //所有section的集合的 string 形式，转换成带section实体集合
        String[] sectionLabels = sectionCountMap.keySet().toArray(new String[0]);
        // Labels come from the map's key set, so they are distinct and the section comparator
        // never compares a label with itself.
        int sectionCount = sectionLabels.length;
        Collator collator = Collator.getInstance();
        if (stringComparator != null) {
            // A caller comparator from setStringComparator replaces the default Collator for both
            // the sections and the items.
            sortSectionKeys(sectionLabels, stringComparator);
        } else {
            sortSectionKeys(sectionLabels, collator);
        }
        // Counts are read after sorting so counts[i] belongs to sectionLabels[i]; for example
        // sorted labels A, B with 2 and 3 items give counts {2, 3}.
        int[] counts = new int[sectionCount];
        for (int i = 0; i < sectionCount; i++) {
            counts[i] = sectionCountMap.get(sectionLabels[i]);
        }
        //用indexer来做快速定位，记录每一览表对应数据中的相对位置
        indexer = new HwRecyclerSectionIndexer(sectionLabels, counts);
        // The items must be sorted with the same comparator as the labels, otherwise positions
        // would not line up with the indexer's section starts.
        if (stringComparator != null) {
            sort(stringComparator);
        } else {
            sort(collator);
        }
        // Needs the indexer built above and the items already sorted.
        buildFamilyNameIndex();
    }

    /**
     * Rounds the quickScroll frame with a magic_radius_xmid outline and makes it the family
     * container for later layout and fade calls.
     */
    private void setupFamilyContainer() {
        FrameLayout quickScroll = (FrameLayout) familyRecyclerContainer
                .findViewById(R.id.quickScroll);
        final int radius =
                context.getResources().getDimensionPixelOffset(R.dimen.magic_radius_xmid);
        // The outline is computed from the current size on each request, so the rounded corners
        // follow height changes made by updateOverlayLayout.
        quickScroll.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        quickScroll.setClipToOutline(true);
        HnCurvatureRoundUtils.setG2Enable(quickScroll, true);
        setFamilyRecyclerContainer(quickScroll);
    }

    /**
     * 设置itemView的id
     *
     * @param itemLayoutId id
     */
    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public void setTextViewResId(int textViewResId) {
        this.textViewResId = textViewResId;
    }

    public int getTextViewResId() {
        return textViewResId;
    }

    public void setOverLaySectionTextView(TextView textView) {
        overlaySectionTextView = textView;
    }

    /**
     * 设置悬浮窗体
     *
     * @param overlaySectionContainer overlaySectionContainer
     */
    public void setOverlaySectionContainer(FrameLayout overlaySectionContainer) {
        this.overlaySectionContainer = overlaySectionContainer;
    }

    public void setFamilyRecyclerContainer(FrameLayout familyRecyclerContainer) {
        this.familyRecyclerContainer = familyRecyclerContainer;
    }

    /**
     * 设置adapter
     *
     * @param adapter adapter
     */
    public void setAlphaIndexerOverlayAdapter(AlphaIndexerOverlayAdapter adapter) {
        overlayAdapter = adapter;
        // Setting an adapter also resets the safe distance, so a custom value must be set after
        // this call.
        overlaySafeDistance = context.getResources()
                .getDimensionPixelOffset(R.dimen.magic_normal_outset);
    }

    /**
     * 设置FamilyRecyclerView
     *
     * @param familyRecyclerView 设置FamilyRecyclerView
     */
    public void setFamilyRecyclerView(FamilyBodyRecyclerView familyRecyclerView) {
        this.familyRecyclerView = familyRecyclerView;
    }

    public void setOverlaySafeDistance(int overlaySafeDistance) {
        this.overlaySafeDistance = overlaySafeDistance;
    }

    public int getOverlaySafeDistance() {
        return overlaySafeDistance;
    }

    public void setWidgetConflictHeight(int widgetConflictHeight) {
        this.widgetConflictHeight = widgetConflictHeight;
    }

    public int getWidgetConflictHeight() {
        return widgetConflictHeight;
    }

    /**
     * 获取 原始的数据集合
     *
     * @return 原始的数据集合
     */
    public List<SortItem> getSortedDataList() {
        // Returns the adapter's own list, not a copy; changes made through it skip refreshAll and
        // leave the sections stale.
        return this.sortItems;
    }

    /**
     * 设置 比较器
     *
     * @param comparator 比较器
     */
    public void setStringComparator(Comparator<String> comparator) {
        // Changing the comparator rebuilds sections and item order at once.
        this.stringComparator = comparator;
        refreshAll();
    }

    /**
     * Both inflate calls attach to rootView and return rootView itself, so the lookups below
     * search the whole root. Later steps rely on this order: containers first, then the adapter,
     * then the recycler view, whose colors and gradient resources are applied last.
     */
    private void initViews(Context context, FrameLayout rootView,
            HwAlphaIndexerRecyclerView hwAlphaIndexerRecyclerView) {
        //1. 构建列表悬浮窗的内容
        View overLayViewContent = LayoutInflater.from(context)
                .inflate(R.layout.recycler_layout_alpha_over_lay_container, rootView);
        // rootView is a FrameLayout, so this branch runs and overlaySectionContainer is then
        // narrowed to the inner overlay_section_container frame.
        FrameLayout overlaySection = null;
        if (overLayViewContent instanceof FrameLayout) {
            // 构建列表悬浮窗的主要内容
            overlaySection = (FrameLayout) overLayViewContent;
            overlaySectionContainer = overlaySection;
            overlaySectionTextView = overlaySection
                    .findViewById(R.id.overlay_section_text_view);
            FrameLayout sectionFrameLayout = overlaySectionContainer
                    .findViewById(R.id.overlay_section_container);
            setOverlaySectionContainer(sectionFrameLayout);
            // 设置overLaySection为圆角
            HnCurvatureRoundUtils.setG2Enable(sectionFrameLayout, true);
        }
        View overlayViewFamily = LayoutInflater.from(context)
                .inflate(R.layout.recycler_layout_alpha_family_over_lay_container, rootView);
        FrameLayout recyclerRoot;
        FamilyBodyRecyclerView familyRecyclerView = null;
        if (overlayViewFamily instanceof FrameLayout) {
            // 构建列表悬浮窗的辅助内容
            recyclerRoot = (FrameLayout) overlayViewFamily;
            // Temporarily the root; setupFamilyContainer below narrows it to the quickScroll
            // frame.
            familyRecyclerContainer = recyclerRoot;
            FamilyBodyRecyclerView familyRecyclerView1 = familyRecyclerContainer
                    .findViewById(R.id.recyclerView);
            familyRecyclerView1.setScrollTopEnable(false);
            familyRecyclerView1.setLayoutManager(new LinearLayoutManager(context));
            AlphaIndexerOverlayAdapter alphaIndexerOverlayAdapter = new AlphaIndexerOverlayAdapter(
                    context);
            overlayAdapter = alphaIndexerOverlayAdapter;
            familyRecyclerView1.setAdapter(alphaIndexerOverlayAdapter);
            familyRecyclerView1.setNestedScrollingEnabled(false);
            familyRecyclerView1.setSelectorEnable(true);

            if (this.context != null) {
                HwDividerItemDecoration divider = new HwDividerItemDecoration(this.context,
                        1, familyRecyclerView1,
                        this.context.getDrawable(R.drawable.space_divider_horizontal), false);
                familyRecyclerView1.addItemDecoration(divider);
            }
            // From here on familyRecyclerContainer is the rounded quickScroll frame used by layout
            // and fades.
            setupFamilyContainer();
            familyRecyclerView = familyRecyclerView1;
        }
        // Also sets overlaySafeDistance from resources.
        setAlphaIndexerOverlayAdapter(overlayAdapter);
        overlayAdapter.setFamilyNameClickListener(hwAlphaIndexerRecyclerView);
        overlayAdapter.setAlphaSectionIndexer(this);
        //2. 构建列表悬浮窗的辅助内容
        setFamilyRecyclerView(familyRecyclerView);
        overlayAdapter.setFamilyRecyclerView(familyRecyclerView);
        //3. 初始化悬浮框的内容
        setOverLaySectionTextView(overlaySectionTextView);
        // Must follow setFamilyRecyclerView so the family list also receives the recycler view,
        // and precede the tint below, which uses the colors read here.
        setRecyclerView(hwAlphaIndexerRecyclerView);
        // Reapplies the body color and gradient resources that setRecyclerView just copied from
        // the recycler view.
        Drawable d = familyRecyclerContainer.getBackground();
        if (d != null) {
            DrawableCompat.setTint(DrawableCompat.wrap(d), overlayBodyBgColor);
        }
        familyRecyclerContainer.setBackground(d);
        // 设置索引弹框body顶部渐变background
        View topGradientView = familyRecyclerContainer.findViewById(R.id.view_top_gradient);
        if (topGradientView != null && this.context != null) {
            topGradientView.setBackground(this.context.getDrawable(overlayTopGradientRes));
        }
        // 设置索引弹框body底部渐变background
        View bottomGradientView = familyRecyclerContainer.findViewById(R.id.view_bottom_gradient);
        if (bottomGradientView != null && this.context != null) {
            bottomGradientView.setBackground(this.context.getDrawable(overlayBottomGradientRes));
        }
    }

    /**
     * Stores the color even before the container exists; initViews applies the stored value later.
     */
    public void setOverlayBodyBgColor(@ColorInt int overlayBodyBgColor) {
        this.overlayBodyBgColor = overlayBodyBgColor;
        // 设置弹框body背景
        if (familyRecyclerContainer == null) {
            return;
        }
        Drawable drawable = familyRecyclerContainer.getBackground();
        if (drawable != null) {
            DrawableCompat.setTint(DrawableCompat.wrap(drawable), this.overlayBodyBgColor);
        }
        familyRecyclerContainer.setBackground(drawable);
    }

    /**
     * Like the top variant, the resource id is kept and applied now only if the container exists.
     */
    public void setOverlayBodyBottomGradientRes(int overlayBottomGradientRes) {
        this.overlayBottomGradientRes = overlayBottomGradientRes;
        if (familyRecyclerContainer == null) {
            return;
        }
        // 设置容器底部渐变
        View bottomGradientView = familyRecyclerContainer.findViewById(R.id.view_bottom_gradient);
        if (bottomGradientView != null && context != null) {
            bottomGradientView.setBackground(context.getDrawable(this.overlayBottomGradientRes));
        }
    }

    public void setOverlayBodyTopGradientRes(int overlayTopGradientRes) {
        this.overlayTopGradientRes = overlayTopGradientRes;
        if (familyRecyclerContainer == null) {
            return;
        }
        // 设置容器顶部渐变
        View topGradientView = familyRecyclerContainer.findViewById(R.id.view_top_gradient);
        if (topGradientView != null && context != null) {
            topGradientView.setBackground(context.getDrawable(this.overlayTopGradientRes));
        }
    }

    @Override
    public boolean isOverlayViewShow() {
        return this.overlayViewShow;
    }

    /**
     * Precondition: labelMap must hold the text of every item, which is true after rebuildSections
     * has processed the current list. The order applied: null texts first, empty labels last, #
     * last when digitSortLast is true, then in Chinese locale shorter labels first, then label
     * order, then text order.
     */
    public void sort(final Comparator<? super String> comparator) {
        // Nothing to sort before the first rebuild.
        if (labelMap == null) {
            return;
        }
        // Sorts sortItems in place under syncLock.
        synchronized (syncLock) {
            Collections.sort(sortItems, new Comparator<SortItem>() {
                @Override
                public int compare(SortItem sortItem1, SortItem sortItem2) {
                    // A null comparator makes all items equal, and since Collections.sort is
                    // stable the list keeps its order.
                    if (comparator == null) {
                        return 0;
                    }
                    String sortText1 = sortItem1.getSortText();
                    String sortText2 = sortItem2.getSortText();
                    // Two null texts are equal; a single null text sorts before any non-null one.
                    if (sortText1 == null) {
                        return sortText2 == null ? 0 : -1;
                    }
                    if (sortText2 == null) {
                        return 1;
                    }
                    String label1 = labelMap.get(sortText1);
                    String label2 = labelMap.get(sortText2);
                    // 两者都不属于标签类
                    if (EMPTY_STRING.equals(label1) && EMPTY_STRING.equals(label2)) {
                        return comparator.compare(sortText1, sortText2);
                    }
                    // Empty labels go after every labelled item, mirroring the section sort.
                    if (EMPTY_STRING.equals(label1) && !EMPTY_STRING.equals(label2)) {
                        return 1;
                    }
                    if (EMPTY_STRING.equals(label2) && !EMPTY_STRING.equals(label1)) {
                        return -1;
                    }
                    // Applies only across different labels, so two # items still fall through to
                    // the text comparison.
                    if (isDigitSortLast(HwAlphaIndexerRecyclerMainAdapter.this) && !label1.equals(label2)) {
                        if (DIGIT_LABEL.equals(label1)) {
                            return 1;
                        }
                        if (DIGIT_LABEL.equals(label2)) {
                            return -1;
                        }
                    }
                    // In Chinese locale a shorter label comes first; for example label Z sorts
                    // before label AB because 1 < 2, before the comparator is consulted.
                    String sysLang = Locale.getDefault().getLanguage();
                    // 中文环境下先按标签长度比较
                    if ("zh".equals(sysLang)) {
                        int compareSection = compareSectionLabels(HwAlphaIndexerRecyclerMainAdapter.this,
                                label1, label2);
                        if (0 != compareSection) {
                            return compareSection;
                        }
                    }
                    // Items in the same section are ordered by their text with the same
                    // comparator.
                    int ret = comparator.compare(label1, label2);
                    if (0 == ret) {
                        ret = comparator.compare(sortText1, sortText2);
                    }
                    return ret;
                }
            });
        }
        // Notifies even when the order did not change.
        notifyDataSetChanged();
    }

    /**
     * A null view only clears the reference; the colors and gradients keep their previous values.
     */
    public void setRecyclerView(HwAlphaIndexerRecyclerView hwAlphaIndexerRecyclerView) {
        this.recyclerView = hwAlphaIndexerRecyclerView;

        if (this.recyclerView == null) {
            return;
        }

        // The array must have at least three entries: letter text color, letter box tint and body
        // background color.
        int[] overlayColor = this.recyclerView.getOverlayColor();
        this.overlayColorFirst = overlayColor[0];
        this.overlayColorSecond = overlayColor[1];
        this.overlayBodyBgColor = overlayColor[2];
        this.overlayTopGradientRes = this.recyclerView.getOverlayTopGradientRes();
        this.overlayBottomGradientRes = this.recyclerView.getOverlayBottomGradientRes();
        // The family list may still be null when this runs before initViews sets it.
        if (familyRecyclerView != null) {
            familyRecyclerView.setRecyclerView(this.recyclerView);
        }
    }

    /**
     * Returns how many rows the overlay list may show, fractional when the index bar is reduced.
     * Example: recycler height 1000, item 100, top margin 50, margin_l 20 gives 1000-100-100-20 =
     * 780, ratio 7.8; with safe distance 16 and no conflict, (780-16)/100 = 7.64; the smaller is
     * 7.64, capped to 5.
     */
    private float computeMaxRatio(int itemHeight) {
        // 计算悬浮窗最大高度
        float maxRatio = MAX_VISIBLE_SECTIONS;
        // Without a reduced index bar the ratio stays at the five-row default.
        if (recyclerView.isAlphaScrollerReduce()) {
            int overLayViewMaxHeight =
                    recyclerView.getHeight()
                            - itemHeight
                            - recyclerView.getOverlayTopMargin() * 2
                            - context.getResources().getDimensionPixelOffset(
                            R.dimen.magic_dimens_margin_l);
            // 不受底部索引影响的条目数
            float maxNumberRatio = (float) overLayViewMaxHeight / itemHeight;
            // 被底部索引遮挡，条数有所 减少的触发条件
            float indexConflictRatio =
                    ((float) overLayViewMaxHeight - getOverlaySafeDistance()
                            - getWidgetConflictHeight()) / itemHeight;
            // Keeps the smaller of the two ratios, so a negative conflict height cannot raise the
            // limit.
            maxRatio = indexConflictRatio > maxNumberRatio ? maxNumberRatio : indexConflictRatio;
        }
        return maxRatio > MAX_OVERLAY_SECTIONS ? MAX_OVERLAY_SECTIONS : maxRatio;
    }

    /**
     * 收集每个section中首字母与section标题不同的条目（首字母及其位置），
     * 按section标题存入sectionItemsMap，供悬浮窗展示
     */
    private void buildFamilyNameIndex() {
        // Collects, for each section, the items whose uppercased first character differs from the
        // section title, keeping only the first item of each run of equal initials. Example: if
        // positions 4, 5, 6 in section A start with X, X, Y, the A list gets (X, 4) and (Y, 6).
        if (sortItems == null || indexer == null) {
            return;
        }

        final int dataCount = sortItems.size();
        ArrayList<AlphaIndexerOverlayAdapter.FamilyNameInfo> overlayItems = new ArrayList<>();
        String currentOverlayItemName = null;
        String currentSectionName = null;
        for (int i = 0; i < dataCount; i++) {
            String name = sortItems.get(i).getSortText();
            // Empty text gets the empty label, which still counts as an initial if the section
            // title differs.
            String label = TextUtils.isEmpty(name) ? EMPTY_STRING
                    : String.valueOf(name.charAt(0)).toUpperCase(Locale.ROOT);
            String realSectionLabel = indexer.getSectionTitle(i);
            // Initials equal to the section title are not listed, since the letter box already
            // shows them.
            if (TextUtils.equals(label, realSectionLabel)) {
                continue;
            }
            // The last initial is not reset when a section changes, so a run of equal initials
            // crossing a section boundary is listed only once, under the earlier section.
            if (TextUtils.equals(currentOverlayItemName, label)) {
                continue;
            }
            currentOverlayItemName = label;
            AlphaIndexerOverlayAdapter.FamilyNameInfo familyNameInfo =
                    new AlphaIndexerOverlayAdapter.FamilyNameInfo(label, i);
            // A new list is started on the first listed item of each section; sections with no
            // listed items get no map entry.
            if (!TextUtils.equals(currentSectionName, realSectionLabel)) {
                currentSectionName = realSectionLabel;
                overlayItems = new ArrayList<>();
                overlayItems.add(familyNameInfo);
                sectionItemsMap.put(realSectionLabel, overlayItems);
            } else {
                overlayItems.add(familyNameInfo);
            }
        }
    }

    /**
     * Fades views in or out with ViewPropertyAnimator and marks a fading-out view with a tag under
     * one shared key.
     */
    public static class ViewFadeHelper {
        private static final long SHOW_DURATION_MS2 = 250;
        private static final long HIDE_DURATION_MS = 600;
        private static final String FADING_OUT_TAG = "fading_out";
        /**
         * Static, so it is shared by all adapters; each adapter constructor overwrites it with its
         * own tag id.
         */
        private static int fadeTagKey;

        private ViewFadeHelper() {
        }

        /**
         * Must be called before fading views, since every tag read and write uses this key.
         */
        public static void setFadeTagId(int tagId) {
            storeFadeTagId(tagId);
        }

        public static void restoreView(View view) {
            resetViewState(view);
        }

        /**
         * Only acts on a view that is fading out: cancels the animation, restores full alpha and
         * visibility and clears the listener and marker.
         */
        private static void resetViewState(View view) {
            if (view != null && isFadingOut(view)) {
                view.animate().cancel();
                view.setAlpha(1.0f);
                view.setVisibility(View.VISIBLE);
                view.animate().setListener(null);
                view.setTag(fadeTagKey, null);
            }
        }

        private static boolean isFadingOut(View view) {
            if (view == null) {
                return false;
            }
            // Compares by reference; this works because the only value written is the
            // FADING_OUT_TAG constant itself.
            return view.getTag(fadeTagKey) == FADING_OUT_TAG;
        }

        /**
         * Fades from alpha 0 to 1 over 250 ms. A view already visible and not fading out is left
         * alone, so repeated calls do not restart the animation.
         */
        private static void fadeIn(View view) {
            if (view == null) {
                return;
            }
            if ((view.getVisibility() == View.VISIBLE) && !isFadingOut(view)) {
                return;
            }
            // The running animation is cancelled before alpha and visibility are reset, so the
            // values set here are the ones the new fade starts from.
            view.animate().cancel();
            view.setTag(fadeTagKey, null);
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
            view.animate().setDuration(SHOW_DURATION_MS2);
            view.animate().alpha(1.0f);
        }

        public static void showView(View view) {
            fadeIn(view);
        }

        public static void hideView(View view, int visibility) {
            fadeOutAndSetVisibility(view, visibility);
        }

        /**
         * Fades to alpha 0 over 600 ms, then applies the requested visibility and restores alpha
         * to 1 so the next show starts from a known state.
         */
        private static void fadeOutAndSetVisibility(final View view, final int visibility) {
            if (view == null) {
                return;
            }
            // Only visible views are faded, and only to INVISIBLE or GONE; any other request is
            // ignored.
            if (((view.getVisibility() != View.VISIBLE) || (
                    visibility != View.INVISIBLE && visibility != View.GONE))) {
                return;

            }
            // Use tag to mark the view is fading out, which avoids set
            // AnimatorListener repeatedly.
            view.setTag(fadeTagKey, FADING_OUT_TAG);
            // Cancels any fade-in before starting the fade-out.
            view.animate().cancel();

            view.animate().setDuration(HIDE_DURATION_MS);
            // The end callback reads the key through getFadeTagId, so it clears whatever key is
            // current when it runs.
            view.animate().alpha(0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setAlpha(1.0f);
                            view.setVisibility(visibility);
                            view.animate().setListener(null);
                            view.setTag(getFadeTagId(), null);
                        }
                    });
        }

        public static int getFadeTagId() {
            return fadeTagKey;
        }

        private static void storeFadeTagId(int tagId) {
            fadeTagKey = tagId;
        }
    }

    /**
     * Sizes and shows the letter box and the initials list, then positions both and colors the
     * letter box. Three cases by list size: none or # shows only the letter; up to maxRatio rows
     * sizes the list to fit; more rows caps the list height.
     */
    private void updateOverlayLayout(int familyListSize, String label, FrameLayout.LayoutParams lp1,
            FrameLayout.LayoutParams lp2, int scrollStartPosition) {
        if (context == null || familyRecyclerView == null || familyRecyclerContainer == null
                || overlaySectionContainer == null || overlaySectionTextView == null) {
            return;
        }
        int i = context.getResources().getConfiguration().orientation;
        int itemHeight = context.getResources().getDimensionPixelOffset(
                R.dimen.magic_dimens_height_hight);

        // 悬浮的索引弹框需要的高度
        int mOverLayViewMaxRatio = 5; // 期望悬浮的索引弹框能够完整显示的条数
        // maxRatio can be fractional, which lets the list show part of a row.
        float maxRatio = computeMaxRatio(itemHeight);
        // 字母
        Drawable background = context.getDrawable(
                R.drawable.recycler_alpha_indexer_overlay_bg);
        // The letter box is always one item height tall.
        lp1.height = itemHeight;
        int mFamilyNamesCount = MAX_OVERLAY_SECTIONS;
        // The family container is hidden here but still receives its layout params.
        if (familyListSize == 0 || DIGIT_LABEL.equals(label)) { // 该组内只有该字母
            familyRecyclerContainer.setLayoutParams(lp2);
            ViewFadeHelper.showView(overlaySectionContainer);
            familyRecyclerContainer.setVisibility(View.GONE);
        } else if (familyListSize <= maxRatio) { // 该字母下的成员数小于期望最大条数
            // Example: 3 initials with item height 100 give a 300 pixel list.
            lp2.height = familyListSize * itemHeight;
            familyRecyclerContainer.setLayoutParams(lp2);
            familyRecyclerView.scrollToPosition(0);
            ViewFadeHelper.showView(overlaySectionContainer);
            ViewFadeHelper.showView(familyRecyclerContainer);
        } else { // 该字母下的成员数大于期望最大条数
            // The value here is a height in pixels. Example: 8 initials, maxRatio 5, item 100 give
            // 500 plus magic_normal_outset; with a reduced maxRatio of 3.5 the height is 350 and
            // no outset is added.
            mFamilyNamesCount =
                    (int) (maxRatio * itemHeight) + ((familyListSize > mOverLayViewMaxRatio
                            && maxRatio == mOverLayViewMaxRatio) ? (context.getResources()
                            .getDimensionPixelOffset(R.dimen.magic_normal_outset)) : 0);
            lp2.height = mFamilyNamesCount;
            familyRecyclerContainer.setLayoutParams(lp2);
            familyRecyclerView.scrollToPosition(0);
            ViewFadeHelper.showView(overlaySectionContainer);
            ViewFadeHelper.showView(familyRecyclerContainer);
        }
        // Set even when only the letter box is shown.
        this.overlayViewShow = true;

        positionOverlay(familyListSize, label, itemHeight);

        if (background != null) {
            DrawableCompat.setTint(DrawableCompat.wrap(background), overlayColorSecond);
        }
        overlaySectionContainer.setBackground(background);
        //设置字母索引
        overlaySectionTextView.setText(getIndexer().getSectionTitle(scrollStartPosition));
        //设置字体颜色
        overlaySectionTextView.setTextColor(overlayColorFirst);
        // Applied last, after the background and text are set.
        overlaySectionContainer.setLayoutParams(lp1);
    }

    /**
     * Places the letter box and initials list by moving their parent views vertically, not the
     * containers.
     */
    private void positionOverlay(int familyListSize, String label, int itemHeight) {
        context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_margin_s);
        int overlayTopMargin;
        // Aligned with the index bar when section heights are fixed or a list is shown; otherwise
        // the letter box is centered in the recycler view.
        if (recyclerView.isFixedSectionHeight() || familyListSize != 0 && !DIGIT_LABEL.equals(label)) {
            // 通过该判断，保证悬浮窗与索引条对齐
            overlayTopMargin = recyclerView.getOverlayTopMargin();
        } else {
            // Example: recycler height 1000 and item height 100 give a top offset of 450.
            overlayTopMargin = (recyclerView.getHeight() - itemHeight) / 2;
        }
        // Only the parent is moved, so both containers must sit inside separate movable parents.
        if (overlaySectionContainer.getParent() instanceof View) {
            ((View) overlaySectionContainer.getParent()).setY(overlayTopMargin);
        }
        // The list's parent is placed below the letter box by magic_dimens_height_lower plus
        // magic_dimens_margin_l.
        if (familyRecyclerContainer.getParent() instanceof View) {
            ((View) familyRecyclerContainer.getParent()).setY(overlayTopMargin
                    + context.getResources().getDimensionPixelOffset(
                    R.dimen.magic_dimens_height_lower)
                    + context.getResources().getDimensionPixelOffset(R.dimen.magic_dimens_margin_l));
        }
    }

    /**
     * Stops a running fade-out on both containers and marks the overlay as shown.
     */
    @Override
    public void onCancelFadeOverlayView() {
        ViewFadeHelper.restoreView(overlaySectionContainer);
        ViewFadeHelper.restoreView(familyRecyclerContainer);
        overlayViewShow = true;
    }

    /**
     * Starts 600 ms fades to GONE; the flag is cleared at once, not when the fade ends.
     */
    @Override
    public void onFadeOverlayView() {
        ViewFadeHelper.hideView(overlaySectionContainer, View.GONE);
        ViewFadeHelper.hideView(familyRecyclerContainer, View.GONE);
        overlayViewShow = false;
    }

    /**
     * Returns the uppercased first letter of the pinyin conversion, or the empty label when the
     * conversion is empty.
     */
    private String getPinyinInitial(String label) {
        String pinyin = HwTextPinyinUtil.getInstance().convert(label);
        if (TextUtils.isEmpty(pinyin)) {
            return EMPTY_STRING;
        }
        return (pinyin.length() >= 1) ? pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH)
                : EMPTY_STRING;
    }

    /**
     * Sorts section labels in place: the empty label goes last, # goes last when digitSortLast is
     * true, shorter labels go first in Chinese locale, then the given comparator decides.
     */
    private void sortSectionKeys(String[] keys, final Comparator<? super String> comparator) {
        Arrays.sort(keys, new Comparator<String>() {
            @Override
            public int compare(@NonNull String key1, @NonNull String key2) {
                // Checked before the digit rule, so an empty label sorts after #.
                if (EMPTY_STRING.equals(key1)) {
                    return 1;
                }
                if (EMPTY_STRING.equals(key2)) {
                    return -1;
                }

                if (isDigitSortLast(HwAlphaIndexerRecyclerMainAdapter.this)) {
                    if (DIGIT_LABEL.equals(key1)) {
                        return 1;
                    } else if (DIGIT_LABEL.equals(key2)) {
                        return -1;
                    }
                }
                // The locale is read on each comparison, so a locale change between rebuilds
                // changes the next section order.
                String sysLang = Locale.getDefault().getLanguage();

                if ("zh".equals(sysLang)) {
                    int compareSection = compareSectionLabels(HwAlphaIndexerRecyclerMainAdapter.this, key1, key2);
                    if (0 != compareSection) {
                        return compareSection;
                    }
                }
                return comparator.compare(key1, key2);
            }
        });
    }

    /**
     * 比较文本内容长度
     *
     * @param str1 如apple
     * @param str2 如acm
     * @return 在 str1 > str2 时返回1 反之若是 str1 < str2 返回-1，若相等则返回0
     **/
    private int compareByLength(String str1, String str2) {
        // A null on either side counts as equal length, so the caller falls through to the next
        // rule.
        if (str1 == null || str2 == null) {
            return 0;
        }
        int str1Length = str1.length();
        int str2Length = str2.length();
        if (str1Length > str2Length) {
            return 1;
        } else if (str1Length < str2Length) {
            return -1;
        }
        return 0;
    }

    /**
     * Static accessor used inside the anonymous comparators to read the digit rule.
     */
    public static boolean isDigitSortLast(HwAlphaIndexerRecyclerMainAdapter adapter) {
        return adapter.digitSortLast;
    }

    /**
     * Returns the live map, which is replaced on each rebuild.
     */
    public static Map getLabelMap(HwAlphaIndexerRecyclerMainAdapter adapter) {
        return adapter.labelMap;
    }

    /**
     * Orders labels by length only, shorter first; labels of equal length return 0.
     */
    public static int compareSectionLabels(HwAlphaIndexerRecyclerMainAdapter adapter, final String s1,
        final String s2) {
        return adapter.compareByLength(s1,s2);
    }
}
