/*
 * Shows a vertical checklist: child 0 is a select-all header, and each later child is a
 * LeftTextCheckBox for one Item, tagged with that item's id. Items come from a resource array of
 * arrays, where each inner array holds an id, a title and a summary. The ids of checked rows are
 * kept in selectedItems, and both the row listeners and the header update that set and keep the
 * header icon in step. The isAllViewClick flag is raised around bulk check changes so the row
 * listeners skip notifying, which lets a bulk change reach the listener once or not at all.
 */
package com.hihonor.assistant.filltable.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MultiCheckBox extends LinearLayout {

    /**
     * Rows are built from this list, and their order matches the children that follow the header.
     */
    public final List<Item> items = new ArrayList<>();

    /**
     * Ids of checked rows. Because this is a set, an id is stored once even when several items
     * share it.
     */
    public final Set<String> selectedItems = new HashSet<>();

    public HwImageView btnSelectAll;

    public boolean isAllViewChecked;

    public OnCheckChangeListener listener;

    public boolean isAllViewClick;

    public MultiCheckBox(Context context) {
        super(context);
        init(null);
    }

    public MultiCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * The order matters: items must be parsed before rows are built. The header must be added
     * first because later code treats child 0 as the header and casts every later child to a row.
     */
    public final void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        parseAttributes(attrs);
        addSelectAllHeader();
        addItems();
    }

    public final void parseAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MultiCheckBox);
        // A missing items attribute yields 0, which leaves the list empty so only the header is
        // shown.
        int itemsResId = typedArray.getResourceId(R.styleable.MultiCheckBox_items, 0);

        if (itemsResId != 0) {
            TypedArray mainArray = getResources().obtainTypedArray(itemsResId);
            for (int i = 0; i < mainArray.length(); i++) {
                int subResId = mainArray.getResourceId(i, 0);
                TypedArray subArray = getResources().obtainTypedArray(subResId);

                // Each inner array is read by position: index 0 is the id, 1 the title and 2 the
                // summary.
                String id = getTypedArrayString(subArray, 0);
                String title = getTypedArrayString(subArray, 1);
                String summary = getTypedArrayString(subArray, 2);

                LogUtil.debug("MultiCheckBox", "id: " + id + ", title: " + title + ", summary: " + summary);
                items.add(new Item(id, title, summary));

                subArray.recycle();
            }
            mainArray.recycle();
        }

        typedArray.recycle();
    }

    public final String getTypedArrayString(TypedArray array, int index) {
        try {
            // Any exception while reading falls back to an empty string, so one bad field does not
            // stop the rest of the parsing.
            return array.getString(index);
        } catch (Exception e) {
            return "";
        }
    }

    public final void addSelectAllHeader() {
        final View header = LayoutInflater.from(getContext())
                .inflate(R.layout.scenes_multi_checkbox_header_layout, null, false);

        btnSelectAll = header.findViewById(R.id.select_all);
        ((HwTextView) header.findViewById(R.id.item_title)).setText(R.string.select_all);
        // No item exists yet, so the header starts from isAllViewChecked, which is still false
        // here.
        refreshSelectAllView(isAllViewChecked);

        btnSelectAll.setOnClickListener(v -> {
            isAllViewClick = true;
            // The set is rebuilt from scratch: toggling off leaves it empty, and toggling on fills
            // it with exactly the ids of the current items.
            selectedItems.clear();

            isAllViewChecked = !isAllViewChecked;

            if (isAllViewChecked) {
                // Duplicate ids collapse into one entry.
                selectedItems.addAll(items.stream()
                        .flatMap((item) -> Stream.of(item.id))
                        .collect(Collectors.toSet())
                );
            }

            refreshSelectAllView(isAllViewChecked);
            // Each row whose state changes fires its own listener, which updates the set and the
            // header. That listener returns before notifying because isAllViewClick is true, and
            // the single notify below reports the final set. For example, with three unchecked
            // rows, one click checks all three and the listener receives one list of three ids.
            updateChildrenCheckState();
            notifySelectionChanged();
            isAllViewClick = false;
        });

        addView(header);
    }

    public final void refreshSelectAllView(boolean isCheck) {
        if (isCheck) {
            btnSelectAll.setImageResource(R.drawable.hnsettingsplugin_lite_item_status_selected);
            btnSelectAll.setImageTintList(ColorStateList.valueOf(getContext()
                    .getColor(R.color.magic_color_bg_selected)));
        } else {
            btnSelectAll.setImageResource(R.drawable.hnsettingsplugin_lite_item_status_unselected);
            btnSelectAll.setImageTintList(ColorStateList.valueOf(getContext()
                    .getColor(R.color.magic_color_text_icon_secondary)));
        }
    }

    public final void addItems() {
        for (int i = 0; i < items.size(); i++) {
            final Item item = items.get(i);
            final LeftTextCheckBox checkBox = new LeftTextCheckBox(getContext());
            checkBox.setTag(item.id);
            checkBox.setTitle(item.title);
            if (!TextUtils.isEmpty(item.summary)) {
                checkBox.setSummary(item.summary);
            }

            // A user tap adds or removes this item's id, refreshes the header and notifies. During
            // bulk updates the notify step is skipped.
            checkBox.setOnCheckChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    selectedItems.add(item.id);
                } else {
                    selectedItems.remove(item.id);
                }

                updateAllCheckState();
                if (isAllViewClick) {
                    return;
                }

                notifySelectionChanged();
            });

            drawCardBackground(checkBox, i, items.size());

            addView(checkBox);
        }
    }

    public final void drawCardBackground(LeftTextCheckBox checkBox, int pos, int count) {
        // Chooses the card shape by position. For three rows, the first gets the top shape with a
        // divider, the second the middle shape with a divider, and the last the bottom shape. A
        // single row gets the one-piece shape, and its divider is left as the layout sets it.
        if (count == 1) {
            checkBox.setBackgroundResource(R.drawable.card_background_type_only);
        } else if (pos == 0) {
            checkBox.setBackgroundResource(R.drawable.card_background_type_top);
            checkBox.setDividerVisible(true);
        } else if (pos == count - 1) {
            checkBox.setBackgroundResource(R.drawable.card_background_type_bottom);
        } else {
            checkBox.setBackgroundResource(R.drawable.card_background_type_middle);
            checkBox.setDividerVisible(true);
        }
    }

    public final void updateAllCheckState() {
        // allMatch is true for an empty list, so when there are no items the header shows as
        // checked.
        isAllViewChecked = items.stream().allMatch(item -> selectedItems.contains(item.id));
        refreshSelectAllView(isAllViewChecked);
    }

    public final void updateChildrenCheckState() {
        // Starts at 1 to skip the header. setChecked fires a row's listener only when that row's
        // state actually changes.
        for (int i = 1; i < getChildCount(); i++) {
            final LeftTextCheckBox box = (LeftTextCheckBox) getChildAt(i);
            box.setChecked(selectedItems.contains(box.getTag()));
        }
    }

    public void setItems(List<Item> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        // Removes every row after the header and then rebuilds them. The current selection is
        // kept, including ids that are no longer among the items.
        removeViews(1, getChildCount() - 1);
        addItems();
        // The new rows are checked from the existing selection without notifying, and then the
        // header is recomputed.
        isAllViewClick = true;
        updateChildrenCheckState();
        isAllViewClick = false;
        updateAllCheckState();
    }

    public void setSelect(List<String> selectItems) {
        // Replaces the selection and syncs the rows without calling the listener. The header is
        // refreshed only through the listeners of rows whose state changes.
        this.selectedItems.clear();
        this.selectedItems.addAll(selectItems);
        isAllViewClick = true;
        updateChildrenCheckState();
        isAllViewClick = false;
    }

    public final void notifySelectionChanged() {
        if (listener != null) {
            // The listener receives a copy, so it cannot change the internal set. The order
            // follows HashSet iteration and is not fixed.
            listener.onCheckChanged(new ArrayList<>(selectedItems));
        }
    }

    public List<String> getSelectedItems() {
        return new ArrayList<>(selectedItems);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(List<String> selectList);
    }

    public static class Item {
        public String id;
        public String title;
        public String summary;

        public Item(String id, String title, String summary) {
            this.id = id;
            this.title = title;
            this.summary = summary;
        }
    }
}
