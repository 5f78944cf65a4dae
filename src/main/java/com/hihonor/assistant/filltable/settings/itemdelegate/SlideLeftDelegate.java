/*
 * Binds a swipe-to-delete row for a fill-table entry and works only with FillTableSlideItemAdapter
 * holders. The left side shows an image resource, or, when the item has none, the first character
 * of its title on a colored circle. Title size, summary, divider and the check box or arrow are
 * set from the item and from the showCheckView mode flag, which the owner sets before the rows are
 * rebound. Click, long-click, check and delete events go back to the holder, with the row position
 * stored in each view's tag.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.adapter.FillTableSlideItemAdapter;
import com.hihonor.assistant.filltable.widget.CircleShape;
import com.hihonor.assistant.filltable.widget.SlideLayout;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class SlideLeftDelegate implements AdapterDelegate<FillTableListItem> {
    public static final String TAG = "SlideLeftDelegate";

    /**
     * Background for rows without an image; when null a fixed drawable is used instead.
     */
    public Drawable roundedCorners;


    /**
     * Selection mode: when true, rows show check boxes and cannot be slid.
     */
    public boolean showCheckView = false;

    @Override
    public int getLayoutId() {
        return 2131494128;
    }

    @Override
    public void bind(SettingViewHolder holder, FillTableListItem item, int position) {
        // Other holder types are skipped, because the listeners below need this adapter's own
        // holder.
        if (!(holder instanceof FillTableSlideItemAdapter.ViewHolder)) {
            return;
        }
        FillTableSlideItemAdapter.ViewHolder realHolder = (FillTableSlideItemAdapter.ViewHolder) holder;

        HwImageView imageView = realHolder.itemView.findViewById(2131296457);
        HwTextView hwTextView = realHolder.itemView.findViewById(2131298827);

        // 左侧图标可能是资源id
        SlideLayout layout = realHolder.itemView.findViewById(R.id.sl_slide_layout);
        int img = item.getImg();
        // A positive value is treated as a drawable resource; zero or a negative value falls
        // through to the letter avatar.
        if (img > 0) {
            imageView.setImageResource(img);
            imageView.setVisibility(View.VISIBLE);
            hwTextView.setVisibility(View.GONE);
            layout.setBackground(ContextUtils.getContext().getDrawable(2131231464));
        } else {
            if (roundedCorners != null) {
                layout.setBackground(roundedCorners);
            } else {
                layout.setBackground(ContextUtils.getContext().getDrawable(2131231463));
            }
            imageView.setVisibility(View.GONE);
            hwTextView.setVisibility(View.VISIBLE);
            String str = item.getTitleStr();
            String firstChar = "";
            // A null or empty title gives an empty letter instead of a failing substring; for
            // example "Home" gives "H".
            if (!TextUtils.isEmpty(str)) {
                firstChar = str.substring(0, 1);
            }
            hwTextView.setText(firstChar);

            Shape shape = new CircleShape();
            shape.resize(hwTextView.getWidth(), hwTextView.getHeight());
            ShapeDrawable drawable = new ShapeDrawable(shape);
            // The fill color comes from FillTableUtils using the item's extra value.
            drawable.getPaint().setColor(FillTableUtils.getColorForUserId(hwTextView.getContext(), item.getExtra()));
            drawable.getPaint().setStyle(Paint.Style.FILL);
            hwTextView.setBackground(drawable);
        }

        View dividerView = realHolder.itemView.findViewById(R.id.divider);
        if (item.isShowDivider()) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }

        HwTextView title = holder.itemView.findViewById(R.id.tv_title);
        title.setText(item.getTitleStr());
        HwTextView summary = realHolder.itemView.findViewById(R.id.tv_summary);
        // The first bind stores the layout's own title size, in pixels, in the view tag. Later
        // binds can then restore that size after the row was switched to the fixed 16 dp size.
        if (title.getTag(R.id.tv_title) == null) {
            title.setTag(R.id.tv_title, title.getTextSize());
        }

        // A single item or an empty summary hides the summary and restores the stored size;
        // otherwise the title is set to 16 dp and the summary to 14 dp.
        if (item.isSingleItem() ||TextUtils.isEmpty(item.getSummaryStr())) {
            summary.setVisibility(View.GONE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) title.getTag(R.id.tv_title));
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(item.getSummaryStr());
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        }

        layout.setTag(position);
        layout.setOnClickListener(realHolder);
        layout.setOnLongClickListener(realHolder);

        layout.reset();
        HwCheckBox checkBox = realHolder.itemView.findViewById(R.id.checkbox);
        View rightArrow = realHolder.itemView.findViewById(R.id.iv_right_arrow);
        if (showCheckView) {
            rightArrow.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            // The listener is removed while the item's state is restored, so rebinding does not
            // report a change to the holder, and is then attached again.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());
            checkBox.setOnCheckedChangeListener(realHolder);
            // In selection mode a tap on the row toggles the box instead of calling the holder's
            // click handler. The new state then reaches the holder through the check listener.
            layout.setOnClickListener(v -> {
                checkBox.setChecked(!item.isChecked());
            });
            layout.setCanSlide(false);
        } else {
            // Outside selection mode the arrow is shown, the box is hidden and cleared, and
            // sliding is allowed again.
            rightArrow.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
            checkBox.setOnCheckedChangeListener(null);
            layout.setCanSlide(true);
        }

        // The holder reads the position from this tag to find the item whose check changed.
        checkBox.setTag(position);

        View delete = realHolder.itemView.findViewById(R.id.btn_delete);
        // The delete button uses the holder's delete listener and also carries the row position.
        delete.setOnClickListener(realHolder.getOnDeleteClickListener());
        delete.setTag(position);
    }

    @Override
    public int getViewType() {
        return 2003;
    }

    public void setRoundedCorners(Drawable roundedCorners) {
        this.roundedCorners = roundedCorners;
    }

    public void setShowCheckView(boolean showCheckView) {
        this.showCheckView = showCheckView;
    }


}
