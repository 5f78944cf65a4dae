/*
 * Feeds the overlay list of family-name entries and turns a tap on an entry into a scroll of the
 * main HwAlphaIndexerRecyclerView. setArrayList copies the entries into the adapter's own list,
 * and each entry pairs display text with a target position in the main list. setFamilyRecyclerView
 * registers the tap handler. The handler reads alphaIndexerRecyclerView and sectionIndexer only
 * when a tap arrives, so setFamilyNameClickListener and setAlphaSectionIndexer may be called
 * before or after it, and taps do nothing until both are set. Each row keeps its
 * FamilyNameViewCache as the view tag, which onCreateViewHolder sets and binding and taps read
 * back.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.util.ArrayList;

/**
 * Adapter for the family name list shown in the alpha indexer overlay.
 */
public class AlphaIndexerOverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AlphaIndexerOverlayAdapter";

    private final LayoutInflater inflater;

    private final Context context;

    private ArrayList<FamilyNameInfo> items = new ArrayList<>();

    private HwRecyclerView familyRecyclerView;

    private HwAlphaIndexerRecyclerView alphaIndexerRecyclerView;

    private HwAlphaSectionIndexer sectionIndexer;

    public AlphaIndexerOverlayAdapter(Context cont) {
        this.context = cont;
        inflater = LayoutInflater.from(context);
    }

    /**
     * An out-of-range position gets a placeholder from the no-arg constructor (target position -1)
     * instead of an exception, so callers never receive null.
     */
    private FamilyNameInfo getItem(final int position) {
        if (items == null || position < 0 || position >= items.size()) {
            HnLogger.error(TAG, "getItem mArrayList is null or position is invalid");
            return new FamilyNameInfo();
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof FamilyNameHolder)) {
            HnLogger.error(TAG, "holder is not FamilyNameHolder");
            return;
        }
        View holderItemView = holder.itemView;
        int normalHeight = context.getResources().getDimensionPixelOffset(R.dimen.overlay_health);
        ViewGroup.LayoutParams layoutParams = holderItemView.getLayoutParams();
        // The first row is shorter by del_content_panding_small and takes the same amount as
        // bottom padding, so its text sits higher. For example, a 48px normal height with 8px
        // extra gives a 40px row with 8px bottom padding.
        if (position == 0) {
            int firstItemAdd = context.getResources().getDimensionPixelOffset(R.dimen.del_content_panding_small);
            layoutParams.height = normalHeight - firstItemAdd;
            holderItemView.setLayoutParams(layoutParams);
            holderItemView.setPadding(0, 0, 0, firstItemAdd);
        } else {
            layoutParams.height = normalHeight;
            holderItemView.setLayoutParams(layoutParams);
            holderItemView.setPadding(0, 0, 0, 0);
        }
        // The cache is attached in onCreateViewHolder. A row without it is left unbound rather
        // than failing.
        FamilyNameViewCache viewCatch = null;
        Object tag = holderItemView.getTag();
        if (tag instanceof FamilyNameViewCache) {
            viewCatch = (FamilyNameViewCache) tag;
        }
        FamilyNameInfo nameItem = getItem(position);
        if (nameItem != null && viewCatch != null) {
            viewCatch.getFamilyNameTextView().setText(nameItem.getFamilyNameText());
            // Stores the entry's main-list position in the row's cache. The tap handler looks
            // entries up by adapter position and does not read this value.
            viewCatch.setPosition(nameItem.getPosition());
        }
        holderItemView.setClickable(false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View m_view = inflater.inflate(R.layout.alpha_indexer_overlay_item, parent, false);
        m_view.setTag(new FamilyNameViewCache(m_view));
        return new FamilyNameHolder(m_view);
    }

    /**
     * Copies the caller's list instead of keeping a reference to it, so later changes to arrayList
     * do not reach the adapter. A null argument empties the list.
     */
    public void setArrayList(ArrayList<FamilyNameInfo> arrayList) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        if (arrayList != null) {
            items.addAll(arrayList);
        }
        // The whole list is refreshed, because the copy may change any number of rows.
        notifyDataSetChanged();
    }

    public void setFamilyRecyclerView(HwRecyclerView familyRecyclerView) {
        this.familyRecyclerView = familyRecyclerView;
        if (familyRecyclerView != null) {
            // Set listener
            familyRecyclerView.setOnItemClickListener((view, position, id) -> {
                FamilyNameViewCache viewCatch = null;
                Object tag = view.getTag();
                if (tag instanceof FamilyNameViewCache) {
                    viewCatch = (FamilyNameViewCache) tag;
                }
                FamilyNameInfo nameItem = getItem(position);
                if (nameItem == null || viewCatch == null || context == null || alphaIndexerRecyclerView == null) {
                    return false;
                }
                if (sectionIndexer == null || sectionIndexer.getIndexer() == null) {
                    return false;
                }
                // The section title is shown when the item starts a section or the pinned header is hidden
                boolean isShowTitle = false;
                if (sectionIndexer.getIndexer().isFirstItemInSection(nameItem.getPosition())
                        || alphaIndexerRecyclerView.isPinnedHeaderHide()) {
                    isShowTitle = true;
                }
                // The offset starts at minus the top padding. When the title is hidden, the pinned
                // header height is added so the item lands below the header. For example, 20px
                // padding and a 30px header give 10. In blur pattern the padding is added back,
                // giving 30.
                int offset = -alphaIndexerRecyclerView.getPaddingTop();
                if (!isShowTitle) {
                    offset += context.getResources().getDimensionPixelOffset(R.dimen.alpha_indexer_pinned_header_height);
                }
                if (alphaIndexerRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager llManager = (LinearLayoutManager) alphaIndexerRecyclerView.getLayoutManager();
                    if (alphaIndexerRecyclerView.isUseForBlurPattern()) {
                        offset += alphaIndexerRecyclerView.getPaddingTop();
                    }
                    llManager.scrollToPositionWithOffset(nameItem.getPosition(), offset);
                }
                // GridLayoutManager extends LinearLayoutManager, so a grid manager passes both
                // checks. It is first scrolled by offset and then through scrollToSection.
                if (alphaIndexerRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    alphaIndexerRecyclerView.scrollToSection(nameItem.getPosition());
                }
                // Every path of the handler returns false.
                return false;
            });
        }
    }

    /**
     * The id is just the adapter position, so ids shift when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Pairs a family name's display text with its target position in the main list. The no-arg
     * form uses -1 as the position.
     */
    public static class FamilyNameInfo {
        private String familyNameText;
        private int position;

        public FamilyNameInfo() {
            this("", -1);
        }

        public FamilyNameInfo(String familyNameText, int mPosition) {
            this.familyNameText = familyNameText;
            this.position = mPosition;
        }

        public String getFamilyNameText() {
            return familyNameText;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Holds the row's TextView so it is looked up once per inflated row, not on every bind.
     */
    public static class FamilyNameViewCache {
        private final TextView familyNameTextView;
        private int position;

        public FamilyNameViewCache(@NonNull View view) {
            this.familyNameTextView = (TextView) view.findViewById(R.id.family_name_text);
        }

        public TextView getFamilyNameTextView() {
            return familyNameTextView;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public void setAlphaSectionIndexer(HwAlphaSectionIndexer alphaSectionIndexer) {
        this.sectionIndexer = alphaSectionIndexer;
    }

    /**
     * Despite its name, this only stores the main list that taps scroll. No listener is registered
     * here.
     */
    public void setFamilyNameClickListener(HwAlphaIndexerRecyclerView alphaIndexerRecyclerView) {
        this.alphaIndexerRecyclerView = alphaIndexerRecyclerView;
    }

    public class FamilyNameHolder extends RecyclerView.ViewHolder {
        public FamilyNameHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
