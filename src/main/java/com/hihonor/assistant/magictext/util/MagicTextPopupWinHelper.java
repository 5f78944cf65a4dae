/*
 * Builds and places a transparent, non-focusable popup that shows a header view above a scrollable
 * list of service items, plus a hint bubble pointing at the header's edit button. init must run
 * first: it creates the CustomAnimPopupWindow, inflates its layout and wires the adapter, whose
 * item clicks dispatch the chosen service with a clone of the current headerBean and then dismiss.
 * showPopupWindow sizes the window through getPopWidthAndHeight, places it with calculateLocation
 * and stores the offsets in offX/offY, which showAgain and showModifyEntityWindow reuse.
 * updateView either adds the first header or swaps in a new one, animating from the stored
 * lastWidth/lastHeight to the new size. Dismissing the main popup reports the service click and
 * forwards to the CallBack.
 */
package com.hihonor.assistant.magictext.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.widget.HwPopupWindow;
import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.CopyRecOperate;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magictext.CallBack;
import com.hihonor.assistant.magictext.adapter.PopupWindowAdapter;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.HeaderClickBean;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.magictext.view.CustomAnimPopupWindow;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.uikit.hweffect.engine.HnShadowLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Optional;

/**
 * Registered as the main popup's dismiss listener in initView, so every dismissal of that window
 * runs onDismiss.
 */
public class MagicTextPopupWinHelper implements PopupWindow.OnDismissListener {

    private static final String TAG = "MagicTextPopupWinHelper";

    /**
     * Delay in milliseconds before the header's edit icon is made visible; used in both updateView
     * branches.
     */
    private static final int ICON_SHOW_DELAY = 100;

    private static final float FONT_SCALE_NORMAL = 1;

    private static final int BUBBLE_FONT_SIZE = 14;

    /**
     * Base upward shift of the hint bubble from offY, multiplied by the system fontScale: at scale
     * 1.3 it becomes 78.
     */
    private static final int BUBBLE_WINDOW_Y_OFFSET = 60;

    /**
     * Written as true in the USER_AGREE_DIALOG_HINT preferences each time the hint bubble is
     * actually shown.
     */
    private static final String KEY_HINT_INVALID_ENTITY = "key_hint_invalid_entity";

    private static final int DOUBLE = 2;

    private static final String USER_AGREE_DIALOG_HINT = "user_agree_dialog_hint";

    /**
     * Row cap: a longer list gets a RecyclerView fixed at this many rows and scrolls.
     * setMaxItemSize only affects the next size computation.
     */
    private int maxItemSize = 5;

    private HwRecyclerView mRecyclerView;

    private PopupWindowAdapter adapter;

    private CustomAnimPopupWindow popupWindow;

    private Context mContext;

    /**
     * lastWidth and lastHeight are set only when the first header is added; later header swaps
     * animate from this size.
     */
    private int lastWidth;

    private int lastHeight;

    /**
     * offX and offY hold the offsets from the last successful showPopupWindow; showAgain reuses
     * them and the hint bubble is placed relative to them. Both stay 0 until a popup has been
     * placed.
     */
    private int offX;

    private int offY;

    /**
     * Latest header given to updateView; item clicks read it and only dismiss when it is null.
     */
    private HeaderBean headerBean;

    private FrameLayout itemHeader;

    private View popupWindowView;

    private HwPopupWindow mModifyEntityPopWindow;

    private CallBack mCallBack;

    /**
     * Set true by calculateLocation only when the popup is placed above the touched area, reset to
     * false on each calculation.
     */
    private boolean isTop = false;

    /**
     * When false, showModifyEntityWindow returns without showing the hint bubble.
     */
    private boolean showModifyEntity = true;

    /**
     * 构造
     *
     * @param callBack 回调
     */
    public MagicTextPopupWinHelper(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    public void init(Context context) {
        // updateView, showPopupWindow, showAgain and setShowEndAnim all use objects created here,
        // so init must run before them.
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new CustomAnimPopupWindow(mContext);
        // A fully transparent background drawable lets the window react to outside touches while
        // drawing nothing itself; the visible frame comes from the shadow layout in the content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        // Not focusable, so the window underneath keeps input focus.
        popupWindow.setFocusable(false);
        // Style 0 turns off the system window animation; the header transition is driven through
        // the CustomAnimPopupWindow calls in updateView.
        popupWindow.setAnimationStyle(0);
        initView();
    }

    private void initView() {
        LogUtil.debug(TAG, "call initView");
        View inflate =
                LayoutInflater.from(mContext).inflate(R.layout.layout_magic_text_popup, null);
        popupWindowView = inflate;
        itemHeader = inflate.findViewById(R.id.item_header);
        popupWindow.setContentView(inflate);
        HnShadowLayout hnShadowLayout = inflate.findViewById(R.id.hn_shadow);
        // Rounded 12dp corners and a 1dp elevation give the content its card outline and shadow.
        hnShadowLayout.setCornerRadius(CommonLibTools.dp2px(12));
        hnShadowLayout.setElevation(CommonLibTools.dp2px(1));
        mRecyclerView = inflate.findViewById(R.id.recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.enablePhysicalFling(false);
        mRecyclerView.enableOverScroll(false);
        mRecyclerView.setVerticalScrollBarEnabled(false);
        adapter = new PopupWindowAdapter(mContext, R.layout.layout_magic_text_item);
        // A null item or a missing headerBean only closes the popup. Otherwise the item key goes
        // to the copy-recommendation and reporter paths, and ServiceType receives a clone of the
        // header before the popup closes.
        adapter.setItemClick((position, item) -> {
            if (item == null) {
                dismiss();
                return;
            }
            if (headerBean == null) {
                LogUtil.error(TAG, "headerBean is null");
                dismiss();
                return;
            }
            CopyRecOperate.setActionService(item.getKey());
            CopyRecOperate.sendToBrain("com.hihonor.assistant.COPY_RECOMMEND_USER_ACTION",
                    "CopyRecommendAssembler");
            MagicImageReporter.setPosition("expandMenu");
            MagicImageReporter.setActionService(item.getKey());
            // These flags are cleared on the stored headerBean itself before cloning, so they stay
            // false for later clicks until updateView stores a new header.
            headerBean.setBrainMsg(false);
            headerBean.setFloatBallClick(false);
            ServiceType.clickServiceType(item.getKey(), HeaderClickBean.clone(headerBean));
            dismiss();
        });
        mRecyclerView.setAdapter(adapter);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * 更新数据
     *
     * @param headerBean   顶部view
     * @param datalist     item data
     */
    public void updateView(HeaderBean headerBean, List<PopItemBean> datalist) {
        // An empty or null list, or a null header, returns before any state changes, so the
        // previous header and list stay on screen.
        if (datalist == null || datalist.isEmpty()) {
            LogUtil.warn(TAG, "itemList is null");
            return;
        }

        if (headerBean == null) {
            LogUtil.warn(TAG, "headerBean is null");
            return;
        }
        this.headerBean = headerBean;
        MagicTextHeaderViewHelper instance = MagicTextHeaderViewHelper.getInstance();
        //判断itemList数据里有没有头部 没有就加上
        if (itemHeader.getChildCount() > 0) {
            LogUtil.info(TAG, "call updateView");
            // The widest item text sets the width the new header view is drawn at.
            float maxWidth = instance.getItemMaxTextWidth(datalist, false);
            View view = null;
            //urlUrl类型并且有content的情况下 header用browser
            if (TextUtils.equals(headerBean.getEntityType(), "url_normalUrl")
                    && !TextUtils.isEmpty(headerBean.getContent())) {
                view =
                        instance.drawBrowserView(
                                mContext, headerBean,
                                maxWidth, true);
            } else {
                view = instance.drawDefView(mContext, headerBean, maxWidth, true);
            }
            HwImageView editIcon = view.findViewById(R.id.btn_setting);
            if (editIcon != null) {
                // Tints the edit icon with black_50 in SRC_IN mode, so only the icon's shape keeps
                // its alpha.
                editIcon.setColorFilter(mContext.getColor(R.color.black_50), PorterDuff.Mode.SRC_IN);
                editIcon.setOnClickListener(
                        v -> {
                            if (mCallBack != null) {
                                mCallBack.onEditIconClicked();
                                dismiss();
                            }
                        });
            }
            // Read after drawing the new view; this is the size the transition animates toward.
            int width = instance.getViewWidth();
            int height = instance.getViewHeight();
            ViewGroup.LayoutParams layoutParams = itemHeader.getLayoutParams();
            // Container and new view are both pinned to the old size lastWidth x lastHeight so the
            // transition starts from it; translatorAnim then grows or shrinks them to width x
            // height.
            layoutParams.width = lastWidth;
            layoutParams.height = lastHeight;
            itemHeader.setLayoutParams(layoutParams);
            itemHeader.removeAllViews();
            itemHeader.addView(view, width, height);
            ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
            layoutParams1.width = lastWidth;
            layoutParams1.height = lastHeight;
            view.setLayoutParams(layoutParams1);
            adapter.setDataList(datalist);
            // While the opening animation is still running, the transition is queued with
            // setRunable instead of run now; onAnimTransformed is called at once in both branches.
            if (!popupWindow.isFinishStartAnim()) {
                LogUtil.debug(TAG, "startAnim is runing");
                // The lambda needs an effectively final copy, since view is assigned in two
                // branches.
                View finalView = view;
                popupWindow.setRunable(
                        () -> popupWindow.translatorAnim(itemHeader, finalView, lastWidth,
                                lastHeight, width, height));
                if (mCallBack != null) {
                    mCallBack.onAnimTransformed();
                }
            } else {
                LogUtil.debug(TAG, "startAnim is finish");
                popupWindow.translatorAnim(
                        itemHeader, view, lastWidth, lastHeight, width, height);
                if (mCallBack != null) {
                    mCallBack.onAnimTransformed();
                }
            }
            if (editIcon != null) {
                // The icon appears ICON_SHOW_DELAY ms later.
                editIcon.postDelayed(() -> editIcon.setVisibility(View.VISIBLE), ICON_SHOW_DELAY);
            }
        } else {
            LogUtil.info(TAG, "call addHeaderView");
            // If getHeaderView returns empty, no header is added, lastWidth and lastHeight keep
            // their values, and only the list is updated.
            instance
                    .getHeaderView(datalist, headerBean, false)
                    .ifPresent(view -> {
                        lastWidth = instance.getViewWidth();
                        lastHeight = instance.getViewHeight();
                        itemHeader.addView(view, lastWidth, lastHeight);
                        HwImageView editIcon = view.findViewById(R.id.btn_setting);
                        if (editIcon != null) {
                            editIcon.setColorFilter(mContext.getColor(R.color.black_50),
                                    PorterDuff.Mode.SRC_IN);
                            editIcon.postDelayed(() -> editIcon.setVisibility(View.VISIBLE),
                                    ICON_SHOW_DELAY);
                            editIcon.setOnClickListener(
                                    v -> {
                                        if (mCallBack != null) {
                                            mCallBack.onEditIconClicked();
                                            dismiss();
                                        }
                                    });
                        }
                    });
            adapter.setDataList(datalist);
        }
    }

    /**
     * 弹出
     *
     * @param item ui
     * @param touch touch location
     * @param datalist data
     */
    public void showPopupWindow(FrameLayout item, int[] touch, List<PopItemBean> datalist) {
        // A null or empty list returns before anything is set or shown.
        if (datalist == null || datalist.isEmpty()) {
            LogUtil.warn(TAG, "itemList is null");
            return;
        }
        LogUtil.info(TAG, "call showPopupWindow");
        adapter.setDataList(datalist);
        // The touch rectangle is passed to the popup window before placement.
        popupWindow.setClickViewLocation(touch);
        //计算出弹窗的位置
        Optional<int[]> optional = calculateLocation(item, touch, datalist);
        if (optional.isPresent()) {
            int[] location = optional.get();
            offX = location[0];
            offY = location[1];
            LogUtil.info(TAG, "offX： " + offX + "  offY: " + offY);
            show(item, offX, offY);
        } else {
            LogUtil.warn(TAG, "location is empty");
        }
    }

    /**
     * popup 重显
     * @param item ui
     */
    public void showAgain(FrameLayout item) {
        // Clears any header transition still queued by updateView, then shows again at the stored
        // offsets.
        popupWindow.setRunable(null);
        show(item, offX, offY);
    }

    /**
     * 显示编辑实体弹窗
     *
     * @param item 实体item View
     */
    public void showModifyEntityWindow(FrameLayout item) {
        // Returns without showing when the anchor is detached or when showModifyEntity is false.
        if (!item.isAttachedToWindow()) {
            return;
        }
        if (!showModifyEntity) {
            return;
        }
        View conainer =
                LayoutInflater.from(mContext).inflate(R.layout.layout_float_ball_entity_modify_hint,
                        null);
        // The bubble window is created once and reused on later calls, each call setting the newly
        // inflated layout.
        if (mModifyEntityPopWindow == null) {
            mModifyEntityPopWindow = new HwPopupWindow(mContext);
            mModifyEntityPopWindow.setContentView(conainer);
            mModifyEntityPopWindow.setTouchable(true);
            mModifyEntityPopWindow.setOutsideTouchable(true);
            mModifyEntityPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // PopupWindow ignores setContentView while it is showing, so any showing bubble is
        // dismissed first and then given the new layout.
        if (mModifyEntityPopWindow.isShowing()) {
            mModifyEntityPopWindow.dismiss();
        }
        mModifyEntityPopWindow.setContentView(conainer);
        // 计算气泡文字所需宽度，以此决定气泡窗口位置
        float fontScale = ContextUtils.getContext().getResources().getConfiguration().fontScale;
        // A throwaway HwTextView at 14sp supplies a Paint that measures the hint text the way the
        // bubble will draw it.
        TextView textView = new HwTextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BUBBLE_FONT_SIZE);
        Paint paint = textView.getPaint();
        float scrollViewPadding =
                mContext.getResources().getDimension(R.dimen.bubble_scrollview_padding);
        float bubbleTextWidth = paint.measureText(mContext.getString(R.string.call_tip_edit));
        // The text area adds the scroll view padding on both sides: text of 100px with 12px
        // padding gives 124px.
        float bubbleTextAreaWidth = bubbleTextWidth + DOUBLE * scrollViewPadding;
        int magicTextHeaderWidth = MagicTextHeaderViewHelper.getInstance().getViewWidth();

        // 气泡窗口起始位置。左：按顶部item中编辑按钮+x轴8dp 右：按顶部item中编辑按钮右边+x轴偏移量8dp
        int modifyEntityPopWindowOffX =
                (int)
                        (offX
                                + MagicTextHeaderViewHelper.getInstance().getViewWidth()
                                - bubbleTextAreaWidth
                                + CommonLibTools.dp2px(8));

        // 超出屏幕右边时，修正气泡窗口起始位置x轴，对齐屏幕右边。
        if (modifyEntityPopWindowOffX + bubbleTextAreaWidth > ScreenUtil.getScreenWidth(mContext)) {
            modifyEntityPopWindowOffX =
                    (int)
                            (ScreenUtil.getScreenWidth(mContext)
                                    - bubbleTextAreaWidth
                                    - CommonLibTools.dp2px(8));
        }

        // 气泡窗口起始位置y轴
        int bubbleYOffset = (int) (BUBBLE_WINDOW_Y_OFFSET * fontScale);
        // With fontScale 1, offY 300 gives 300 - 60 = 240 before any language adjustment.
        int modifyEntityPopWindowOffY = offY - bubbleYOffset;

        com.hihonor.android.widget.HwTextView bubbleTextView =
                conainer.findViewById(R.id.call_center_bubble_textview);

        // The language checks run in order and the first contained code wins; other languages keep
        // the right-aligned x and the base y shift.
        if (LanguageUtil.getLocalLanguage().contains("ug")) {
            // 维吾尔语气泡背景尾巴是左边的，气泡窗口起始位置x轴向左偏移
            int magicTextHeaderOfffX =
                    offX + CommonLibTools.dp2px(8);

            bubbleTextView.setBackgroundDrawable(
                    ContextUtils.getContext().getDrawable(R.drawable.ug_modify_popupwindow_bg));
            modifyEntityPopWindowOffX = magicTextHeaderOfffX;
        } else if (LanguageUtil.getLocalLanguage().contains("bo")) {
            // 藏语气泡窗口起始位置y轴向上偏移距离受系统字号影响。字号越大，偏移越大
            ViewGroup.LayoutParams layoutParams = bubbleTextView.getLayoutParams();
            layoutParams.width = magicTextHeaderWidth;
            bubbleTextView.setLayoutParams(layoutParams);

            // From 240 with padding 12, scale 1 or more subtracts another 60 + 24, giving 156; on
            // the inner fold display 12 more come off, giving 144.
            if (fontScale >= 1) {
                modifyEntityPopWindowOffY =
                        (int)
                                (modifyEntityPopWindowOffY
                                        - (bubbleYOffset + DOUBLE
                                        * scrollViewPadding));
                if (isFoldInsider()) {
                    modifyEntityPopWindowOffY =
                            (int)
                                    (modifyEntityPopWindowOffY - (scrollViewPadding));
                }
            } else {
                // Below scale 1 the extra lift is the unscaled 60 minus the padding.
                modifyEntityPopWindowOffY =
                        (int)
                                (modifyEntityPopWindowOffY
                                        - (BUBBLE_WINDOW_Y_OFFSET - scrollViewPadding));
            }
            // 气泡窗口起始位置x轴偏移8dp
            modifyEntityPopWindowOffX =
                    offX + CommonLibTools.dp2px(8);
        } else if (LanguageUtil.getLocalLanguage().contains("en")) {
            // 英文气泡窗口起始位置y轴向上偏移距离受系统字号影响
            ViewGroup.LayoutParams layoutParams = bubbleTextView.getLayoutParams();
            layoutParams.width = magicTextHeaderWidth;
            bubbleTextView.setLayoutParams(layoutParams);

            // Above scale 1 English keeps the right-aligned x and subtracts a further unscaled 60;
            // otherwise it lifts by 60 minus the padding and starts at offX plus 8dp.
            if (fontScale > 1) {
                modifyEntityPopWindowOffY = modifyEntityPopWindowOffY - BUBBLE_WINDOW_Y_OFFSET;
            } else {
                modifyEntityPopWindowOffY =
                        (int)
                                (modifyEntityPopWindowOffY
                                        - (BUBBLE_WINDOW_Y_OFFSET
                                        - scrollViewPadding));
                // 气泡窗口起始位置x轴偏移8dp
                modifyEntityPopWindowOffX =
                        offX + CommonLibTools.dp2px(8);
            }
        }
        // The bubble is shown only over a live Activity; in any other case the method returns
        // after inflating, without showing and without writing the preference.
        if (!(item.getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) item.getContext();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        mModifyEntityPopWindow.showAtLocation(
                item, Gravity.NO_GRAVITY, modifyEntityPopWindowOffX, modifyEntityPopWindowOffY);
        // The preference is written only after showAtLocation has been called.
        item.getContext().getSharedPreferences(USER_AGREE_DIALOG_HINT,
                Context.MODE_PRIVATE).edit().putBoolean(KEY_HINT_INVALID_ENTITY, true).apply();
    }

    /**
     * True only on a foldable device whose display mode is 1.
     */
    private boolean isFoldInsider() {
        if (HwFoldScreenManagerEx.isFoldable()) {
            int curDisplayMode = HwFoldScreenManagerEx.getDisplayMode();
            if (curDisplayMode == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * location holds left, top, right and bottom of the touched area relative to item. The popup
     * starts itemMargin left of that area if it fits in the item's width, otherwise it is aligned
     * with the item's right edge; vertically it goes below, else above, else it is pinned near the
     * bottom and moved beside the area.
     */
    private Optional<int[]> calculateLocation(
            FrameLayout item, int[] location, List<PopItemBean> datalist) {
        // position   0: left 1:top  2:right  3:bottom
        int margin = CommonLibTools.dp2px(8);
        //item 之间的距离 也是右边间距
        int itemMargin = CommonLibTools.dp2px(9);
        //top 意图图标 有8dp的投影
        int shadow = CommonLibTools.dp2px(8);
        if (item == null || location == null || location.length != 4) {
            // Bad input calls onDismiss directly, so the reporter and callback run even though
            // nothing was shown.
            onDismiss();
            return Optional.empty();
        }
        int height = item.getMeasuredHeight();
        int with = item.getMeasuredWidth();
        Optional<int[]> optional = getPopWidthAndHeight(datalist);
        if (!optional.isPresent() || optional.get().length != 2) {
            onDismiss();
            return Optional.empty();
        }
        int[] rect = optional.get();
        int wight = rect[0];
        int h = rect[1];
        int offx = 0;
        int offy = 0;
        int left = location[0];
        int top = location[1];
        int right = location[2];
        int bottom = location[3];
        // With 3px per dp (margin 24, itemMargin 27, shadow 24), item 1080 x 2000, area left 100,
        // bottom 600 and popup 700 x 900: 1080 - 100 + 27 >= 700 gives offx 73, and 2000 - 600 -
        // 48 >= 900 gives offy 600.
        if (with - left + itemMargin >= wight) {
            offx = left - itemMargin;
        } else {
            offx = with - wight;
        }
        isTop = false;
        if (height - bottom - margin - shadow >= h) {
            offy = bottom + margin - shadow;
        } else {
            if (top - margin - shadow >= h) {
                offy = top - h - margin - shadow;
                isTop = true;
            } else {
                // Fallback when neither below nor above fits: offy keeps the popup itemMargin
                // above the item's bottom, and x tries right of the area, then left of it, then
                // the area's left edge.
                offy = height - h - itemMargin;
                if (with - right - itemMargin >= wight) {
                    offx = right;
                } else {

                    if (left - itemMargin >= wight) {
                        offx = left - itemMargin - wight;
                    } else {
                        offx = left;
                    }
                }
            }
        }
        return Optional.of(new int[]{offx, offy});
    }

    private void show(FrameLayout bydView, int ox, int oy) {
        // showAtLocation does nothing while the window is showing, so it is dismissed first; that
        // dismissal also runs onDismiss.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAtLocation(bydView, Gravity.TOP | Gravity.START, ox, oy);
        // 显示后再打开滚动条
        mRecyclerView.postDelayed(() -> mRecyclerView.setVerticalScrollBarEnabled(true), 150);
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        // Closes both windows if showing; only closing the main popup triggers onDismiss.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (mModifyEntityPopWindow != null && mModifyEntityPopWindow.isShowing()) {
            mModifyEntityPopWindow.dismiss();
        }
    }

    /**
     * 计算弹窗大小
     *
     * @param datalist 数据
     * @return 弹窗大小
     */
    public Optional<int[]> getPopWidthAndHeight(List<PopItemBean> datalist) {
        // Width is the larger of the widest item text and the header width. Height is 58dp per
        // visible row plus the header: 7 rows with a cap of 5 at 3px per dp give 174 x 5 = 870
        // plus a 200px header, 1070.
        int itemWidth =
                (int)
                        MagicTextHeaderViewHelper.getInstance()
                                .calculateItemMaxTextWidth(datalist);
        int popMargin = MagicTextHeaderViewHelper.getInstance().getViewWidth();

        int popWight = Math.max(itemWidth, popMargin);
        // Only lists longer than the cap fix the RecyclerView height; shorter lists leave its
        // layout height unchanged.
        if (datalist.size() > maxItemSize) {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            layoutParams.height = DisplayUtil.dp2px(58 * 1) * maxItemSize;
            mRecyclerView.setLayoutParams(layoutParams);
        }
        int h = DisplayUtil.dp2px(58 * 1) * Math.min(datalist.size(), maxItemSize)
                + MagicTextHeaderViewHelper.getInstance().getViewHeight();

        // Sets the popup window's size as a side effect, before the caller uses the returned
        // values.
        popupWindow.setWidthAndHeight(popWight, h);
        int[] rect = new int[2];
        rect[0] = popWight;
        rect[1] = h;
        return Optional.of(rect);
    }

    /**
     * Runs on every main popup dismissal and when calculateLocation rejects its input.
     */
    @Override
    public void onDismiss() {
        // 上报服务点击事件
        MagicImageReporter.serviceClickReport();
        if (mCallBack != null) {
            mCallBack.onDismiss();
        }
    }

    /**
     * Forwards to the popup window created in init, so init must have run.
     */
    public void setShowEndAnim(boolean flag) {
        popupWindow.setShowEndAnim(flag);
    }

    public boolean isShowModifyEntity() {
        return showModifyEntity;
    }

    public void setMaxItemSize(int maxItemSize) {
        this.maxItemSize = maxItemSize;
    }

    public void setShowModifyEntity(boolean showModifyEntity) {
        this.showModifyEntity = showModifyEntity;
    }
}
