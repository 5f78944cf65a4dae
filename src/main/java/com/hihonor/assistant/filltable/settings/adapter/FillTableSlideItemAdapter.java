/*
 * Drives a card-grouped list over a flat list of FillTableListItem rows. Each row's type selects
 * both the layout and the binder: 100 maps to the empty delegate, 14 to the describe delegate,
 * 2205 to the hint delegate, and any other type to the slide-left delegate. Listeners set on the
 * adapter are copied into each ViewHolder when it is created, so they must be set before the list
 * first creates its holders. Slide rows get a rounded background worked out from their neighbours.
 * It is placed on the shared slide delegate just for the length of one bind call. Group ids and
 * divider offsets come from the item data and from fixed dimensions.
 */
package com.hihonor.assistant.filltable.settings.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.assistant.filltable.listener.WrapperOnTouchListener;
import com.hihonor.assistant.filltable.settings.itemdelegate.DescribeDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.HintDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.SlideLeftDelegate;
import com.hihonor.assistant.filltable.widget.SlideLayout;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.WrapperOnCheckedChangeListener;
import com.hihonor.assistant.pdk.setting.adapter.delegate.EmptyDelegate;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片带左滑操作的adapter
 */
public class FillTableSlideItemAdapter
    extends HnAbsCardAdapter<FillTableSlideItemAdapter.ViewHolder> {
    public static final String TAG = "FillTableSlideItemAdapt";
    /**
     * These are the rows in display order. Positions passed to every method index into this list
     * directly.
     */
    public final ArrayList<FillTableListItem> list = new ArrayList<>();

    /**
     * These five listeners are only read in onCreateViewHolder. Changing one later does not reach
     * holders that already exist.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    public View.OnClickListener onClickListener;
    public View.OnClickListener onDeleteClickListener;
    public View.OnLongClickListener onLongClickListener;
    public WrapperOnTouchListener wrapperOnTouchListener;
    /**
     * One delegate instance binds every slide row, so state set on it applies to whichever row is
     * bound next.
     */
    public final SlideLeftDelegate slideLeftDelegate = new SlideLeftDelegate();
    public final EmptyDelegate emptyDelegate = new EmptyDelegate();
    public final DescribeDelegate topImageDelegate;
    public final HintDelegate tipDelegate;

    public FillTableSlideItemAdapter() {
        super();
        // The empty rows' height is set before any row can be bound.
        emptyDelegate.setEmptyHeight(12);
        topImageDelegate = new DescribeDelegate();
        tipDelegate = new HintDelegate();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        // Layout choice compares literal type numbers, while bindData compares against each
        // delegate's getViewType(). The two must agree, or a row is inflated with one layout and
        // bound by another delegate.
        if (viewType == 100) {
            layoutId = emptyDelegate.getLayoutId();
        } else if (viewType == 14) {
            layoutId = topImageDelegate.getLayoutId();
        } else if (viewType == 2205) {
            layoutId = tipDelegate.getLayoutId();
        } else {
            layoutId = slideLeftDelegate.getLayoutId();
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false),
            onClickListener, onLongClickListener,
            onCheckedChangeListener, onDeleteClickListener, wrapperOnTouchListener);
    }

    public void setList(ArrayList<FillTableListItem> list) {
        // New rows are appended after any existing ones. Nothing is cleared, and no change
        // notification is sent here.
        this.list.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 设置分割线结束的位置
     */
    @Override
    public int getDividerPaddingEnd(int position) {
        // The divider end offset is the same for every position and comes from one dimension
        // resource.
        return (int) ContextUtils.getContext()
            .getResources()
            .getDimension(2131166859);
    }

    /**
     * 设置分割线开始的位置
     */
    @Override
    public int getDividerPaddingStart(int position) {
        // 80dp is converted to pixels and truncated. For example, at a density of 2.75 this gives
        // 220 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
            ContextUtils.getContext().getResources().getDisplayMetrics());
    }

    /**
     * 根据位置获取Item
     *
     * @param position 位置
     * @return Item
     */
    public FillTableListItem getItem(int position) {
        // Both negative and too-large positions are logged and give null instead of throwing.
        if (position < 0 || position >= list.size()) {
            LogUtil.info(TAG,
                "position: " + position + ", data list size :" + list.size());
            return null;
        }
        return list.get(position);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Row data is bound before the base class runs its own per-position handling.
        bindData(holder, position);
        super.onBindViewHolder(holder, position);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public final void bindData(ViewHolder holder, int position) {
        // Only the upper bound is checked here, since positions come from the RecyclerView.
        if (list.size() <= position) {
            LogUtil.info(TAG, "position: " + position + ", data list size :" + list.size());
            return;
        }

        int viewType = getItemViewType(position);
        if (viewType == emptyDelegate.getViewType()) {
            emptyDelegate.bind(holder, list.get(position), position);
        } else if (viewType == topImageDelegate.getViewType()) {
            topImageDelegate.bind(holder, list.get(position), position);
        } else if (viewType == tipDelegate.getViewType()) {
            tipDelegate.bind(holder, list.get(position), position);
        } else {
            // The corner drawable is chosen for this position, then bound. It is cleared
            // afterwards so the shared delegate holds no row-specific background between binds.
            slideLeftDelegate.setRoundedCorners(buildSlideLeftDelegateRounded(position));
            slideLeftDelegate.bind(holder, list.get(position), position);

            slideLeftDelegate.setRoundedCorners(null);
        }
    }

    /**
     * 获取SlideLeftDelegate圆角样式
     */
    public final Drawable buildSlideLeftDelegateRounded(int position) {
        // 存在图片就整项圆角
        if (list.get(position).getImg() > 0) {
            // An image row gets the drawable 2131231464 whatever its neighbours are. Later
            // branches use the same drawable for a slide row that forms a run on its own.
            return ContextUtils.getContext()
                .getDrawable(2131231464);
        }

        // 否则只有首位和末尾要有圆角
        boolean existStart = position > 0;
        // existEnd is true when at least one row follows this position.
        boolean existEnd = position <= list.size() - 2;

        // A previous row with an image, or of another type, starts a new run here. Being last in
        // the list ends a run, as does a following row of another type, and a following
        // slide row with an image does not.
        if (existStart) {
            FillTableListItem upper = list.get(position - 1);
            // The previous row breaks the run if it has an image or is not a slide row. This row
            // then starts a new run.
            if (upper.getImg() > 0 || upper.getType() != slideLeftDelegate.getViewType()) {
                // A row that starts a run takes the whole-run drawable when it also ends one.
                // Otherwise it takes 2131231465, the drawable used for a run's first row.
                return !existEnd || list.get(position + 1).getType() != slideLeftDelegate.getViewType()
                    ? ContextUtils.getContext().getDrawable(2131231464)
                    : ContextUtils.getContext().getDrawable(2131231465);
            }
        }

        // From here on, the row either continues a run from above or sits at position 0.
        if (!existEnd || list.get(position + 1).getType() != slideLeftDelegate.getViewType()) {
            // At position 0 with no slide row after it, the row is a run of one. Elsewhere it
            // closes a run and gets 2131231462.
            return position == 0
                ? ContextUtils.getContext().getDrawable(2131231464)
                : ContextUtils.getContext().getDrawable(2131231462);
        }

        // For three plain slide rows, positions 0, 1 and 2 get 2131231465, null and 2131231462.
        // Middle rows carry no rounded background.
        return position == 0
            ? ContextUtils.getContext().getDrawable(2131231465)
            : null;
    }

    /**
     * 显示checkbox
     */
    public void showCheckView(boolean show) {
        // The flag is stored on the shared delegate, so rows show the change only when they are
        // next bound.
        slideLeftDelegate.setShowCheckView(show);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With empty payloads the full path runs, and it calls the base two-argument bind as well.
        // With payloads, only the row data is rebound. In both cases the base payload bind below
        // also runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindData(holder, position);
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 进行卡片分组
     */
    @Override
    public int getGroupId(int position) {
        // Card grouping comes straight from each item's group id. The position must be in range,
        // or list.get throws.
        return list.get(position).getGroupId();
    }

    public ArrayList<FillTableListItem> getList() {
        // This returns the live backing list. Edits to it change what the adapter shows without
        // notifying it.
        return list;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnDeleteClickListener(View.OnClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setWrapperOnTouchListener(WrapperOnTouchListener wrapperOnTouchListener) {
        this.wrapperOnTouchListener = wrapperOnTouchListener;
    }

    /**
     * The holder passes null listeners to SettingViewHolder and forwards events through its own
     * copies of the adapter's listeners. Any of these copies may be null.
     */
    public static class ViewHolder extends SettingViewHolder
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {

        public final CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
        public final View.OnClickListener onClickListener;
        public final View.OnLongClickListener onLongClickListener;
        public final View.OnClickListener onDeleteClickListener;
        public final WrapperOnTouchListener wrapperOnTouchListener;

        public ViewHolder(@NonNull View itemView, View.OnClickListener onClickListener,
                          View.OnLongClickListener onLongClickListener,
                          CompoundButton.OnCheckedChangeListener onCheckedChangeListener,
                          View.OnClickListener onDeleteClickListener, WrapperOnTouchListener wrapperOnTouchListener) {
            super(itemView, (View.OnClickListener) null,
                (WrapperOnCheckedChangeListener) null);
            this.onClickListener = onClickListener;
            this.onLongClickListener = onLongClickListener;
            this.onCheckedChangeListener = onCheckedChangeListener;
            this.onDeleteClickListener = onDeleteClickListener;
            this.wrapperOnTouchListener = wrapperOnTouchListener;
        }

        /**
         * 隐藏删除按钮
         */
        public void hideDeleteView() {
            // Rows whose layout has no view with this id, such as empty or hint rows, return
            // without doing anything.
            SlideLayout slideLayout = (SlideLayout) itemView.findViewById(2131297127);
            if (slideLayout == null) {
                return;
            }

            slideLayout.hideDeleteButton();
        }

        @Override
        public void onClick(View view) {
            LogUtil.error(TAG, "onClick");
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            LogUtil.error(TAG, "onLongClick");
            // Without a listener, false is returned so the long press is not consumed.
            if (onLongClickListener != null) {
                return onLongClickListener.onLongClick(view);
            }
            return false;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            LogUtil.error(TAG, "onTouch");
            // Only ACTION_DOWN is forwarded, with this holder passed along. Every other action
            // returns false and is left to the view's normal handling.
            if (wrapperOnTouchListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                return wrapperOnTouchListener.onTouch(this, view);
            }
            return false;
        }

        public View.OnClickListener getOnDeleteClickListener() {
            // The delete listener is only stored and exposed here. The holder itself never calls
            // it.
            return onDeleteClickListener;
        }
    }
}
