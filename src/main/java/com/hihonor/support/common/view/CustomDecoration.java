/*
 * Draws a divider drawable after each visible RecyclerView child, below it in vertical mode or to
 * its right in horizontal mode, and reserves the same space through item offsets. The constructor
 * takes the divider from the theme's listDivider attribute and checks the orientation; setDrawable
 * can replace the divider later. getItemOffsets and both draw methods apply the same rule: the
 * last adapter item gets no divider unless mIsShowBottomDivider is set, so the space reserved and
 * the space painted line up. A null divider turns off both drawing and offsets.
 */
package com.hihonor.support.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CustomDecoration extends RecyclerView.ItemDecoration {
    /**
     * The array holds a single attribute, so index 0 of the TypedArray that obtainStyledAttributes
     * returns is the listDivider value.
     */
    public static final    int[]                   ATTRS      = new int[]{android.R.attr.listDivider};

    public static final    int                     HORIZONTAL = 0;

    public static final    int                     VERTICAL   = 1;

    public static final    String                  TAG        = "DividerItem";

    /**
     * May be null when the theme defines no listDivider; onDraw and getItemOffsets both check for
     * that before using it.
     */
    public Drawable mDivider;

    public int mOrientation;

    /**
     * Scratch rectangle reused for every child on every draw pass, so no Rect is allocated per
     * child; it only ever holds the bounds of the last child handled.
     */
    public final Rect    mBounds        = new Rect();
    /**
     * When false, the item at the last adapter position gets neither an offset nor a divider; when
     * true, every item gets both.
     */
    public       boolean mIsShowBottomDivider;

    public CustomDecoration(Context context, int orientation, boolean isShowBottomDivider) {
        mIsShowBottomDivider = isShowBottomDivider;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once it has been read; the drawable taken from it stays
        // usable afterwards.
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only 0 and 1 pass; any other value throws and leaves the previous orientation in place.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to measure, and without a
        // divider there is nothing to paint.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    public final void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding the divider spans only the inner width, and the canvas is clipped so
        // dividers of partly scrolled children do not paint over the padding; otherwise it spans
        // the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        final int lastItemIndex = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int childAdapterPosition = parent.getChildAdapterPosition(child);
            // Example: with 5 items lastItemIndex is 4, so children at positions 0 to 3 get a
            // divider and position 4 only when the flag is set; a child with no adapter position
            // (-1) also passes this check.
            if (mIsShowBottomDivider || childAdapterPosition < lastItemIndex) {
                // These bounds include the bottom offset added in getItemOffsets, so the divider
                // is drawn inside the space reserved for it.
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding the rounded translation makes the divider follow an animating child; e.g.
                // a bottom of 200 with translationY 10.4 gives 210, and a 2px divider then spans
                // 208 to 210.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        }
        // Undoes the clip set above so that later decorations and drawing are not clipped.
        canvas.restore();
    }

    public final void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        final int lastItemIndex = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int childAdapterPosition = parent.getChildAdapterPosition(child);
            if (mIsShowBottomDivider || childAdapterPosition < lastItemIndex) {
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
                // Mirrors the vertical case on the x axis: the divider's right edge sits on the
                // child's decorated right edge plus its rounded horizontal translation.
                final int right = mBounds.right + Math.round(child.getTranslationX());
                final int left = right - mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }

        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL) {
            final int lastItemIndex = state.getItemCount() - 1;
            final int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (mIsShowBottomDivider || childAdapterPosition < lastItemIndex) {
                // Reserves the divider's intrinsic height below the item; the condition matches
                // drawVertical, so every reserved gap gets a line.
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            final int lastItemIndex = state.getItemCount() - 1;
            final int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (mIsShowBottomDivider || childAdapterPosition < lastItemIndex) {
                // Horizontal lists reserve the divider's intrinsic width on the right instead.
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

}
