/*
 * Draws a horizontal row of evenly spaced step icons, each with a caption under it and a dashed
 * line to its neighbour, and highlights one index. setItems copies the card list, decodes each
 * card's normal and selected bitmaps and resets the highlight to the first item. onDraw then fits
 * the slot width to the view, works out the icon row's top offset and paints every slot. A tap
 * released within 10 pixels of where it went down is mapped back to a slot using the same centred
 * slot geometry, reported through OnClick and made the highlighted index; switchTo sets the
 * highlight from outside.
 */
package com.hihonor.assistant.retail.show.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.retail.show.BusinessInfo;
import com.hihonor.assistant.retail.util.RetailFileUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgressBottomView extends View {
    public static final String TAG = "ProView";
    /**
     * Maximum movement in raw pixels, on each axis, between down and up for a touch to still count
     * as a tap; it is not converted from dp.
     */
    public static final int UI_FLOAT_BALL_TOUCH_CLICK_THRESHOLD = 10;
    /**
     * Items shown, in order; setItems replaces the whole list, and each entry also holds its
     * decoded bitmaps and the Rect it was last drawn into.
     */
    public List<BusinessInfo.DetailCardInfo> resources = new ArrayList<>();
    public Paint textPaint;
    public Paint strokeBallPaint;
    public Paint fillBallPaint;
    public Paint linePaint;
    /**
     * Number of items; when it is zero onDraw draws nothing and no tap matches a slot.
     */
    public int count = 0;
    /**
     * Widest slot one item may take; slots shrink below this only when the view is too narrow for
     * count of them.
     */
    public int maxLength = dp2px(72);
    public int width;
    public int height;
    /**
     * Index of the highlighted item; setItems resets it to 0, and taps or switchTo set it, with no
     * range check.
     */
    public int nowProgress;
    /**
     * Current slot width, recomputed on every draw and reused by the touch handler to map an x
     * position to an index.
     */
    public int nowLength = dp2px(72);
    /**
     * Y of each icon's top edge; calculateTopMargin replaces this initial value before any item is
     * drawn.
     */
    public int ballTopMargin = DisplayUtil.dp2px(24);
    public int ballRadius = DisplayUtil.dp2px(8);
    public int shortLineLength = DisplayUtil.dp2px(10);
    /**
     * Gap in raw pixels between dashes of a connecting line.
     */
    public int shortLineSpace = 5;
    /**
     * Raw pixels left empty between an icon's edge and the end of a dashed line.
     */
    public int ballToLineSpace = 5;
    public int ballToTextSpace = DisplayUtil.dp2px(2);
    /**
     * Scratch rectangle for text-bound measurements, reused so drawing does not allocate one each
     * time.
     */
    public Rect rect = new Rect();
    public boolean hasCalculate = false;
    public float touchStartX;
    public float touchStartY;
    public OnClick clickCallback;

    public ProgressBottomView(Context context) {
        this(context, null);
    }

    public ProgressBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the four paints once; caption colours are set per item while drawing, so only style,
     * size and stroke are fixed here.
     */
    public ProgressBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(2131166928));
        //画空心圆方法
        strokeBallPaint = new Paint();
        strokeBallPaint.setStyle(Paint.Style.STROKE);
        //空心边线宽度
        strokeBallPaint.setStrokeWidth(dp2px(2));
        //空心圆颜色，半透明白色
        strokeBallPaint.setColor(Color.parseColor("#90ffffff"));
        //画实心圆方法
        fillBallPaint = new Paint();
        fillBallPaint.setStyle(Paint.Style.FILL);
        //实心圆填充颜色
        fillBallPaint.setColor(Color.parseColor("#ffffff"));
        //画线方法
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        //线的高度dp2px(1)
        linePaint.setStrokeWidth(dp2px(1));
        //线的颜色
        linePaint.setColor(context.getResources().getColor(2131101398));
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later changes to that list don't
     * reach the view.
     */
    public void setItems(List<BusinessInfo.DetailCardInfo> resources) {
        this.resources.clear();
        this.resources.addAll(resources);
        //先拿到图片资源，加快页面绘制
        generateBitmap();
        // The highlight goes back to the first item whenever the data changes.
        count = this.resources.size();
        nowProgress = 0;
        invalidate();
    }

    /**
     * Decodes both images of every card and gives each card a fresh Rect. A failure while
     * resolving or decoding, including running out of memory, is logged and skips the rest of that
     * card's decoding; drawCircle skips any bitmap left null.
     */
    public final void generateBitmap() {
        Resources resources = getResources();
        for (int i = 0; i < this.resources.size(); i++) {
            BusinessInfo.DetailCardInfo oneCardInfo = this.resources.get(i);
            try {
                oneCardInfo.setBitmap(BitmapFactory.decodeResource(resources,
                        RetailFileUtil.getResource(oneCardInfo.getDetailRes(), getContext())));
                oneCardInfo.setBitmapSelect(BitmapFactory.decodeResource(resources,
                        RetailFileUtil.getResource(oneCardInfo.getDetailResSelect(), getContext())));
            } catch (Exception | OutOfMemoryError e) {
                LogUtil.error(TAG, "generateBitmap exception: " + e.getMessage());
            }
            // Set outside the try so every card gets a Rect even when decoding failed, because
            // drawCircle writes into it without a null check.
            oneCardInfo.setRect(new Rect());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();

        if (count == 0) {
            return;
        }
        // Slots shrink only when count full-width slots don't fit. Example: width 300 px, count 5,
        // maxLength 216 px at density 3: 300 < 1080, so nowLength = (300 - 18) / 5 = 56 after
        // integer division.
        if (width < count * maxLength) {
            nowLength = (width - DisplayUtil.dp2px(6)) / count;
        } else {
            nowLength = maxLength;
        }

        // Runs after width and height are read above, because the margin is derived from the
        // current height.
        calculateTopMargin();

        drawCircle(canvas);
    }

    /**
     * Vertically centres the block made of the icon, the gap below it and one line of caption:
     * ballTopMargin = (height - 2 * ballRadius - ballToTextSpace - textHeight) / 2. Example:
     * height 150, radius 24, gap 6, text height 40 gives (150 - 48 - 6 - 40) / 2 = 28.
     */
    public final void calculateTopMargin() {
        if (hasCalculate) {
            return;
        }
        // One sample glyph gives a line height that does not depend on the actual captions.
        textPaint.getTextBounds("测", 0, 1, rect);
        float height2 = rect.height();
        ballTopMargin = (int) ((height - ballRadius * 2 - ballToTextSpace - height2) / 2);
        hasCalculate = false;
    }

    /**
     * Lays slots of width nowLength side by side, centred in the view, and draws each item's icon
     * in a square around its slot centre, its caption centred below, and a dashed line to the next
     * item. Example: width 300, nowLength 56, count 5: centerPaddingLeft = (300 - 280) / 2 = 10,
     * first centre 10 + 28 = 38, then 94, 150, 206, 262.
     */
    public final void drawCircle(Canvas canvas) {
        //一开始半个圆的距离
        int startPaddingLeft = nowLength / 2;
        //以中心定位的左边开始距离（即宽度一半出去内容宽度后的距离）
        int centerPaddingLeft = (width - nowLength * count) / 2;
        int firstPosition = centerPaddingLeft + startPaddingLeft;
        for (int i = 0; i < count; i++) {
            BusinessInfo.DetailCardInfo oneCardInfo = resources.get(i);
            // The card's own Rect is updated in place on every draw and serves as the bitmap's
            // destination.
            Rect rect = oneCardInfo.getRect();
            //圆心横坐标，这里因为是内容居中，所以控件坐标=控件中心位置（containerWidth*i）
            //+以中心定位的左边开始距离+一开始半个圆的距离
            int circleX = nowLength * i + firstPosition;
            // A square of side 2 * ballRadius centred on circleX with its top at ballTopMargin;
            // the bitmap is scaled to fill it.
            rect.left = circleX - ballRadius;
            rect.top = ballTopMargin;
            rect.right = rect.left + ballRadius * 2;
            rect.bottom = rect.top + ballRadius * 2;
            //当前位置使用选中图片
            String typeName = oneCardInfo.getTypeName();
            if (i == nowProgress) {
                textPaint.getTextBounds(typeName, 0, typeName.length(), this.rect);
                float height2 = this.rect.height();
                float typeNameLength = textPaint.measureText(typeName);
                textPaint.setColor(getContext().getResources().getColor(2131101925));
                // The caption is centred on circleX by subtracting half its measured width, and
                // its baseline sits ballToTextSpace plus the text height below the icon's bottom.
                canvas.drawText(typeName,
                        circleX - typeNameLength / 2f,
                        ballTopMargin + ballRadius * 2 + ballToTextSpace + height2,
                        textPaint);
                if (oneCardInfo.getBitmapSelect() != null) {
                    canvas.drawBitmap(oneCardInfo.getBitmapSelect(), null,
                            rect, fillBallPaint);
                }
            } else {
                float typeNameLength = textPaint.measureText(typeName);
                textPaint.getTextBounds(typeName, 0, typeName.length(), this.rect);
                float height2 = this.rect.height();
                textPaint.setColor(getContext().getResources().getColor(2131101371));
                canvas.drawText(typeName,
                        circleX - typeNameLength / 2f,
                        ballTopMargin + ballRadius * 2 + ballToTextSpace + height2,
                        textPaint);
                if (oneCardInfo.getBitmap() != null) {
                    canvas.drawBitmap(oneCardInfo.getBitmap(), null,
                            rect, fillBallPaint);
                }
            }
            // Lines join only neighbours, so count items get count - 1 lines.
            if (i != count - 1) {
                //如果需要修改线的透明度，直接设置linePaint的alpha（透明度）属性
                linePaint.setColor(getContext().getResources().getColor(2131099838));
                // Runs at the icon's vertical centre, from just past this icon's right edge to
                // just before the next icon's left edge, since the next centre is circleX +
                // nowLength.
                drawDotLine(circleX + ballToLineSpace + ballRadius, circleX + nowLength - ballRadius - ballToLineSpace, ballTopMargin + ballRadius, canvas);
            }
        }
    }

    //draw dot line
    public final void drawDotLine(int begin, int end, int top, Canvas canvas) {
        while (begin < end) {
            if (begin + shortLineLength < end) {
                canvas.drawLine(begin, top, begin + shortLineLength, top, linePaint);
                begin = begin + shortLineLength + shortLineSpace;
            } else {
                canvas.drawLine(begin, top, end, top, linePaint);
                begin = end;
            }
        }
    }

    /**
     * Converts dp to pixels with the display metrics of ContextUtils' context rather than the
     * view's, truncating toward zero, so it can be called statically.
     */
    public static int dp2px(int dpValue) {
        Context context = ContextUtils.getContext();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns true for every event, so the view keeps receiving the rest of a gesture after
     * ACTION_DOWN.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                LogUtil.info(TAG, "touchStartX  " + touchStartX + "touchStartY  " + touchStartY);
                break;
            case MotionEvent.ACTION_UP:
                if (isClickEvent(event)) {
                    LogUtil.info(TAG, "click  ");
                    // totalLength ends up as count * nowLength, the same content width that
                    // drawCircle centres.
                    int totalLength = 0;
                    for (int i = 0; i < count; i++) {
                        totalLength += nowLength;
                    }
                    for (int i = 0; i < count; i++) {
                        // Slot i spans from (width - totalLength) / 2 + i * nowLength to the next
                        // boundary, both ends exclusive, matching drawCircle; a tap exactly on a
                        // boundary or outside the content selects nothing.
                        if (event.getX() > ((width - totalLength) >> 1) + i * nowLength && event.getX() < ((width - totalLength) >> 1) + (i + 1) * nowLength) {
                            LogUtil.info(TAG, "click  " + i);
                            // The callback is told before the highlight changes and the view
                            // redraws.
                            if (clickCallback != null) {
                                clickCallback.onClickItem(i);
                            }
                            nowProgress = i;
                            invalidate();
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 点击事件检测，它和移动事件属于互斥事件，只会有一种触发生效
     *
     * @param event 触摸事件
     * @return 是否为点击事件
     */
    public boolean isClickEvent(@NonNull MotionEvent event) {
        // Both axes must stay within the threshold, measured against the position stored on
        // ACTION_DOWN.
        float currentX = event.getX();
        float currentY = event.getY();
        if (Math.abs(currentX - touchStartX) <= UI_FLOAT_BALL_TOUCH_CLICK_THRESHOLD
                && Math.abs(currentY - touchStartY) <= UI_FLOAT_BALL_TOUCH_CLICK_THRESHOLD) {
            return true;
        }
        LogUtil.info(TAG, "isTouchEvent false");
        return false;
    }

    /**
     * Sets the highlight without calling the click callback; an index outside 0 to count - 1
     * leaves no item highlighted.
     */
    public void switchTo(int currentNode) {
        LogUtil.info(TAG, "switchTo() called with: currentNode = [" + currentNode + "]nowProgress :" + nowProgress);
        nowProgress = currentNode;
        invalidate();
    }

    public void setClickCallback(OnClick onClick) {
        clickCallback = onClick;
    }

    /**
     * Receives the index of the tapped slot.
     */
    public interface OnClick {
        void onClickItem(int node);
    }
}
