/*
 * Full-screen overlay that pairs an embedded window area (fl_emb) with a popup list of actions
 * under a header (fl_pop). A caller gets window params from getParams, which also leaves the view
 * hidden, then calls init with a header bean and item list to build both parts, then animateIn to
 * scale the view up from a pivot near screen center. updateView later swaps the data: it redraws
 * the header and resizes it with translatorAnim, deferring that resize through runable until the
 * entry animation has ended. Tapping the background runs animateOut. Picking an item or the
 * embedded error element closes the overlay and starts FloatJumpThirdActivity with the chosen key
 * and a copy of the header. closeView notifies OnCallBack.closeAct so the owner can tear down.
 */
package com.hihonor.assistant.magicimage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.wm.shell.hnembeddedwindow.shared.IHnEmbeddedWindow;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.CopyRecOperate;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magicimage.base.BaseAdapter;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.CallBack;
import com.hihonor.assistant.magictext.activity.FloatJumpThirdActivity;
import com.hihonor.assistant.magictext.adapter.PopupWindowAdapter;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.HeaderClickBean;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.magictext.util.MagicTextHeaderViewHelper;
import com.hihonor.assistant.magictext.util.ServiceType;
import com.hihonor.assistant.magictext.view.embedded.EmbddedHelper;
import com.hihonor.assistant.magictext.view.embedded.EmbeddedWindowView;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.uikit.hweffect.engine.HnShadowLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * PhotoEmbddedView
 */
public class PhotoEmbddedView extends RelativeLayout {
    /**
     * show icon delay time
     */
    public static final int ICON_SHOW_DELAY = 1000;
    public static final String TAG = "PhotoEmbddedView";
    /**
     * Caps the number of list rows counted when sizing the popup; with 7 items the list is sized
     * for 5 rows of 58dp.
     */
    public int maxItemSize = 5;
    /**
     * Scale pivot set by calculatePivot during animateIn and reused by animateOut, so the overlay
     * shrinks toward the same point it grew from; it stays at 0 if animateIn never ran.
     */
    public float pivotX = 0f;
    public float pivotY = 0f;
    /**
     * Holds 1 or 2, chosen in createEmbddedView: 2 when the first item's key is the navigate key,
     * else 1. It also picks the service key that is launched when the embedded error element is
     * tapped.
     */
    public int showEmbType = 2;
    /**
     * Cached by getParams so the window params are built once per view.
     */
    public WindowManager.LayoutParams windowManagerLayoutParams;
    public HeaderBean headerBean;
    public FrameLayout itemHeader;
    public PopupWindowAdapter adapter;
    public List<PopItemBean> itemList;
    public EmbeddedWindowView embddedView;
    public FrameLayout fl_emb;
    public FrameLayout fl_pop;
    public View view_bg;
    public AnimatorSet animatorSet;
    public Context context;
    public CallBack mCallBack;
    /**
     * Work deferred until animateIn finishes; set by updatePopView and run from the entry
     * animation's end listener.
     */
    public Runnable runable;
    /**
     * False from the start of animateIn until its end; updatePopView reads it to decide whether to
     * run the header resize now or queue it in runable.
     */
    public boolean isFinishStartAnim;
    /**
     * Header size from the last header draw; updatePopView animates from these values to the new
     * size and then stores the new size here.
     */
    public int lastWidth;
    public int lastHeight;
    public int DURATION_250 = 250;
    public int DURATION_500 = 500;
    /**
     * Ease curve that passes its target before settling: for input t it computes s = t - 1 and
     * returns s*s*(1.15*s^5 + 0.15) + 1, giving 0 at t = 0 and 1 at t = 1. At t = 0.8, s = -0.2
     * and the result is about 1.006, so the scale animations in animateIn briefly exceed full
     * size.
     */
    public OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * (1.15f * t * t * t * t * t + 0.15f) + 1.0f;
        }
    };
    public OnCallBack onCallBack;

    /**
     * Handles taps on popup rows. A null item or a missing header bean just closes the overlay.
     * Otherwise the key is reported to the recommendation and image reporters, the header's
     * brain-message and float-ball flags are cleared, the overlay is closed, and
     * FloatJumpThirdActivity is started with the key and a HeaderClickBean copy of the header.
     */
    public BaseAdapter.ItemClick<PopItemBean> itemClick = (postion, item) -> {
        if (item == null) {
            closeView();
            return;
        }
        if (headerBean == null) {
            LogUtil.error(TAG, "headerBean is null");
            closeView();
            return;
        }

        CopyRecOperate.setActionService(item.getKey());
        CopyRecOperate.sendToBrain("com.hihonor.assistant.COPY_RECOMMEND_USER_ACTION", "CopyRecommendAssembler");
        MagicImageReporter.setPosition("expandMenu");
        MagicImageReporter.setActionService(item.getKey());
        // Cleared before the clone below, so the copy passed to the activity carries false for
        // both flags.
        headerBean.setBrainMsg(false);
        headerBean.setFloatBallClick(false);
        // Closing first hides the overlay and exits the embedded window before the next screen
        // opens.
        closeView();
        Bundle bundle = new Bundle();
        bundle.putString("key", item.getKey());
        bundle.putParcelable("HeaderClickBean", HeaderClickBean.clone(headerBean));
        Intent intent = new Intent(context, FloatJumpThirdActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    };

    public PhotoEmbddedView(Context context) {
        this(context, null);
    }

    public PhotoEmbddedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context; child views are looked up later in init.
     */
    public PhotoEmbddedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * init data
     *
     * @param headerBean headerBean
     * @param itemList itemList
     */
    public void init(HeaderBean headerBean, ArrayList<PopItemBean> itemList) {
        // Both inputs must be present. On an empty list or a null header the method returns before
        // any child view is looked up, leaving the view unbuilt.
        if (itemList == null || itemList.isEmpty()) {
            LogUtil.warn(TAG, "itemList is null");
            return;
        }

        if (headerBean == null) {
            LogUtil.warn(TAG, "headerBean is null");
            return;
        }

        LogUtil.debug(TAG, "call init");
        this.headerBean = headerBean;
        this.itemList = itemList;
        // These ids must exist among this view's inflated children, so init has to run after the
        // layout is inflated into this view.
        fl_emb = findViewById(R.id.fl_emb);
        fl_pop = findViewById(R.id.fl_pop);
        view_bg = findViewById(R.id.view_bg);
        // Tapping the background view starts the exit animation.
        view_bg.setOnClickListener((View.OnClickListener)view -> animateOut());
        // The embedded area is built before the popup; initPop relies on itemList and fl_pop set
        // above.
        initEmb();
        initPop();
    }

    /**
     * closeView
     */
    public void closeView() {
        // Hides the overlay at once by zeroing alpha and scale, with no animation; runs after the
        // exit animation and on item or error clicks.
        setAlpha(0f);
        setScaleX(0f);
        setScaleY(0f);
        if (embddedView != null) {
            LogUtil.debug(TAG, "call exitEmbeddedWindow");
            embddedView.exitEmbeddedWindow();
        }

        // Lets the owner tear down its side; if no callback is set, only the hiding and embedded
        // exit above happen.
        if (onCallBack != null) {
            onCallBack.closeAct();
        }
    }

    /**
     * Inflates the popup list into fl_pop and sizes it. The panel width is the larger of the
     * widest item text and the header width, plus a 12dp margin. The height is 58dp per row for at
     * most maxItemSize rows, plus the header height and 12dp. For example, 3 items give a list of
     * 3 x 58dp, and 8 items are capped at 5 x 58dp.
     */
    public final void initPop() {
        View popView = LayoutInflater.from(context).inflate(R.layout.view_fai_popup_list, null);
        itemHeader = popView.findViewById(R.id.itemHeader);
        // Registering a listener makes the header clickable, so taps on it are consumed instead of
        // falling through to views behind it.
        itemHeader.setOnClickListener(v -> doNothing());
        HnShadowLayout hnShadowLayout = popView.findViewById(R.id.base_shadow);
        hnShadowLayout.setCornerRadius(CommonLibTools.dp2px(12));
        hnShadowLayout.setElevation(CommonLibTools.dp2px(1));
        HwRecyclerView itemView = popView.findViewById(R.id.item_list);
        itemView.setLayoutManager(new LinearLayoutManager(context));
        itemView.enablePhysicalFling(false);
        itemView.enableOverScroll(false);
        itemView.setVerticalScrollBarEnabled(false);
        adapter = new PopupWindowAdapter(context, R.layout.item_popup_list_iem);
        // The adapter must exist before updatePopView runs, since that method fills it with
        // itemList.
        adapter.setItemClick(itemClick);
        itemView.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = fl_pop.getLayoutParams();
        int itemViewWidth = (int)MagicTextHeaderViewHelper.getInstance().calculateItemMaxTextWidth(itemList);
        int headerViewWidth = MagicTextHeaderViewHelper.getInstance().getViewWidth();
        int width = Math.max(itemViewWidth, headerViewWidth);
        int itemViewHeight = DisplayUtil.dp2px(58) * Math.min(itemList.size(), maxItemSize);

        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = itemViewHeight;
        itemView.setLayoutParams(params);

        int headerHeight = MagicTextHeaderViewHelper.getInstance().getViewHeight();
        int height = itemViewHeight + headerHeight;
        int margin = DisplayUtil.dp2px(12);
        int left = margin;
        layoutParams.width = width + left;
        layoutParams.height = height + margin;
        LogUtil.debug(TAG, "init width is " + layoutParams.width + ", height is " + layoutParams.height);
        fl_pop.setLayoutParams(layoutParams);
        // itemHeader has no children yet, so this takes updatePopView's first-build branch and
        // adds the header view.
        updatePopView();
        fl_pop.addView(popView);
    }

    /**
     * animateOut
     */
    public void animateOut() {
        // Disabled so that further background taps cannot restart the exit while it runs.
        view_bg.setEnabled(false);
        // Uses the pivot computed by animateIn, so the overlay shrinks toward the point it grew
        // from.
        setPivotX(pivotX);
        setPivotY(pivotY);
        ValueAnimator alphaValueAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        // Alpha fades over 250ms while scale takes 500ms, so the view turns transparent before it
        // finishes shrinking.
        alphaValueAnimator.setDuration(DURATION_250);
        alphaValueAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, com.hihonor.uikit.phone.
                hwanimation.R.interpolator.hwcubic_easeout_40_60_80));
        ValueAnimator scaleXValueAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        scaleXValueAnimator.setDuration(DURATION_500);
        scaleXValueAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, com.hihonor.uikit.phone
                .hwanimation.R.interpolator.hwcubic_easein_30_0_70_10));
        ValueAnimator scaleYValueAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
        scaleYValueAnimator.setDuration(DURATION_500);
        scaleYValueAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, com.hihonor.uikit.phone
                .hwanimation.R.interpolator.hwcubic_easein_30_0_70_10));
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaValueAnimator, scaleXValueAnimator, scaleYValueAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.debug(TAG, "call onAnimationEnd");
                // On end, and on cancel below, closeView hides the overlay and notifies the owner.
                closeView();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtil.debug(TAG, "call onAnimationStart");
                // The embedded window is exited as soon as the exit starts, not when it ends.
                if (embddedView != null) {
                    LogUtil.debug(TAG, "call exitEmbeddedWindow");
                    embddedView.exitEmbeddedWindow();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                LogUtil.debug(TAG, "call onAnimationCancel");
                closeView();
            }
        });
        animatorSet.start();
    }

    /**
     * animateIn
     */
    public void animateIn() {
        // Cleared first so that updatePopView calls made during the entry queue their header
        // resize instead of running it.
        isFinishStartAnim = false;
        // Sets the pivot fields that animateOut reuses.
        calculatePivot(this);
        ValueAnimator alphaValueAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        alphaValueAnimator.setDuration(DURATION_250);
        alphaValueAnimator.setInterpolator(AnimationUtils.loadInterpolator(getContext(), com.hihonor.uikit.phone
                .hwanimation.R.interpolator.hwcubic_easeout_20_80));
        ValueAnimator scaleXValueAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
        scaleXValueAnimator.setDuration(DURATION_500);
        // Scale uses the overshoot curve, so the overlay briefly grows past full size before
        // settling; alpha uses a plain ease-out over the shorter 250ms.
        scaleXValueAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ValueAnimator scaleYValueAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
        scaleYValueAnimator.setDuration(DURATION_500);
        scaleYValueAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaValueAnimator, scaleXValueAnimator, scaleYValueAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.info(TAG, "animateIn call onAnimationEnd");
                // Embedded content is shown only after the overlay has reached full size.
                if (embddedView != null) {
                    embddedView.showEmbeddedView();
                } else {
                    LogUtil.error(TAG, "embddedView is null");
                }
                // Runs a header resize queued by updatePopView while the entry animation was
                // running.
                if (runable != null) {
                    runable.run();
                }
                isFinishStartAnim = true;
            }
        });
        animatorSet.start();
    }

    /**
     * translatorAnim
     */
    public void translatorAnim(View popView, View headerView, int fromX, int fromY, int toX, int toY) {
        // Resizes the header from (fromX, fromY) to (toX, toY) over 250ms using a 0-to-1 fraction.
        // Each frame sets popView and headerView to fromX + (toX - fromX) * fraction by fromY +
        // (toY - fromY) * fraction. It sizes fl_pop to that width plus a 12dp margin, and that
        // height plus the list height and margin. For example, going from 200 to 300 px wide at
        // fraction 0.5 gives 250 px.
        LogUtil.debug(TAG, "call translatorAnim");
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(DURATION_250);
        valueAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, com.hihonor.uikit.phone
                .hwanimation.R.interpolator.hwcubic_easeout_40_60_80));
        // Uses the same 58dp-per-row rule as initPop, so fl_pop's height keeps including the list.
        int itemViewHeight = DisplayUtil.dp2px(58) * Math.min(itemList.size(), maxItemSize);
        int margin = DisplayUtil.dp2px(12);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        valueAnimator.addUpdateListener((ValueAnimator animation) -> {
            Object object = animation.getAnimatedValue();
            if (object == null) {
                LogUtil.error(TAG, "animatedValue is null");
                return;
            }

            // The animated value is a Float; it is read back through its string form.
            float value = Float.parseFloat(object.toString());
            int animWidth = (int)(fromX + deltaX * value);
            int animHeight = (int)(fromY + deltaY * value);
            ViewGroup.LayoutParams fromLayoutParams = popView.getLayoutParams();
            fromLayoutParams.width = animWidth;
            fromLayoutParams.height = animHeight;
            popView.setLayoutParams(fromLayoutParams);
            ViewGroup.LayoutParams toLayoutParams = headerView.getLayoutParams();
            toLayoutParams.width = animWidth;
            toLayoutParams.height = animHeight;
            headerView.setLayoutParams(toLayoutParams);
            ViewGroup.LayoutParams params = fl_pop.getLayoutParams();
            params.width = animWidth + margin;
            params.height = animHeight + itemViewHeight + margin;
            fl_pop.setLayoutParams(params);
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(valueAnimator);
        animatorSet.start();
    }

    /**
     * Places the pivot 30dp right of the screen's horizontal center and 4dp above its vertical
     * center. On a 1080 x 2400 px screen at 3 px per dp this gives (630, 1188).
     */
    public final void calculatePivot(View view) {
        int width = ScreenUtil.getScreenWidth(context);
        int height = ScreenUtil.getScreenHeight(context);
        pivotX = width / 2 + DisplayUtil.dp2px(30);
        pivotY = height / 2 - DisplayUtil.dp2px(4);

        LogUtil.debug(TAG, "calculatePivot  pivotX: " + pivotX + " pivotY: " + pivotY);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
    }

    /**
     * Builds the embedded area as a square whose side is the 4-column width from SystemUtil,
     * capped at the screen height. It adds the inflated EmbeddedWindowView to fl_emb and then
     * starts its setup.
     */
    public final void initEmb() {
        int embddedWidth = Math.min(SystemUtil.getColumnWidth(context, 4), ScreenUtil.getScreenHeight(
                context));
        embddedView = (EmbeddedWindowView)LayoutInflater.from(context).inflate(R.layout.view_embedded_pucture, null);
        ViewGroup.LayoutParams embddedLayoutParams = fl_emb.getLayoutParams();
        embddedView.setVisibility(View.VISIBLE);
        embddedLayoutParams.width = embddedWidth;
        embddedLayoutParams.height = embddedWidth;
        fl_emb.setLayoutParams(embddedLayoutParams);
        fl_emb.addView((View)embddedView);
        createEmbddedView();
    }

    /**
     * A pending calendar-update flag on the header is consumed here: it is cleared and setup is
     * skipped for this call only.
     */
    public final void createEmbddedView() {
        if (headerBean.isCalendarUpdate()) {
            LogUtil.info(TAG, "calendar update not makeEmbddedView");
            headerBean.setCalendarUpdate(false);
            return;
        }

        if (embddedView == null) {
            LogUtil.warn(TAG, "embddedView is null");
            return;
        }

        LogUtil.info(TAG, "call createEmbddedView");
        // Posted to the embedded view's message queue, so setup runs later on the UI thread, after
        // the current work such as the addView in initEmb has completed.
        embddedView.post(() -> {
            IHnEmbeddedWindow embeddedWindow = EmbddedHelper.getInstance().getEmbeddedBinder();
            showEmbType = 1;
            // Needs a non-empty itemList, which init and updateView check before reaching here.
            if (TextUtils.equals(itemList.get(0).getKey(), ServiceType.NAVIGATE.getKey())) {
                showEmbType = 2;
            }

            // The click listener acts only on the embedded view's error element; other ids are
            // ignored.
            embddedView.init(embeddedWindow, headerBean, showEmbType, (View.OnClickListener)clickView -> {
                int itemId = clickView.getId();
                if (itemId == R.id.tvError) {
                    LogUtil.debug(TAG, "click error");
                    closeView();
                    Bundle bundle = new Bundle();
                    ServiceType type = ServiceType.NAVIGATE;
                    // On an error tap, type 1 launches the open-map service and type 2 the
                    // navigate service.
                    if (showEmbType == 1) {
                        type = ServiceType.OPEN_MAP;
                    }

                    bundle.putString("key", type.getKey());
                    bundle.putParcelable("HeaderClickBean", HeaderClickBean.clone(headerBean));
                    Intent intent = new Intent(context, FloatJumpThirdActivity.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        });
    }

    /**
     * updateView
     *
     * @param headerBean headerBean
     * @param itemList itemList
     */
    public void updateView(HeaderBean headerBean, ArrayList<PopItemBean> itemList) {
        // Replaces the data on an already built view. Unlike init it looks up no children, so init
        // must have run first; null or empty inputs leave the current content unchanged.
        if (itemList == null || itemList.isEmpty()) {
            LogUtil.warn(TAG, "itemList is null");
            return;
        }

        if (headerBean == null) {
            LogUtil.warn(TAG, "headerBean is null");
            return;
        }

        LogUtil.debug(TAG, "call updateView");
        this.headerBean = headerBean;
        this.itemList = itemList;
        updatePopView();
        updateEmbView();

    }

    /**
     * Re-runs embedded setup with the new header; skipped if initEmb never created the view.
     */
    public final void updateEmbView() {
        if (embddedView == null) {
            LogUtil.warn(TAG, "embddedView is null");
            return;
        }

        createEmbddedView();
    }

    /**
     * updatePopView
     */
    public void updatePopView() {
        // Redraws the header for the current data. If itemHeader already holds a view, a new
        // header is drawn and swapped in at the new width but the previous height, then animated
        // to its new size. Otherwise the first header is built through the helper and added at
        // full size. The row adapter receives itemList in both branches.
        if (itemList == null || itemList.isEmpty()) {
            LogUtil.warn(TAG, "itemList is null");
            return;
        }

        if (headerBean == null) {
            LogUtil.warn(TAG, "headerBean is null");
            return;
        }

        MagicTextHeaderViewHelper helper = MagicTextHeaderViewHelper.getInstance();
        // A child count of 0 marks the first build; more than 0 marks an update.
        int createTitle = itemHeader.getChildCount();
        if (createTitle > 0) {
            // update View
            LogUtil.info(TAG, "call updatePopView");
            // Width passed to the draw calls, taken from the longest item text.
            float calendarWidth = helper.getItemMaxTextWidth(itemList, false);
            View view;
            // A normal-URL entity with content gets the browser header; any other header gets the
            // default one.
            if (TextUtils.equals(headerBean.getEntityType(), "url_normalUrl")
                    && !TextUtils.isEmpty(headerBean.getContent())) {
                view = helper.drawBrowserView(context, headerBean, calendarWidth, true);
            } else {
                view = helper.drawDefView(context, headerBean, calendarWidth, true);
            }
            HwImageView hwImageView = view.findViewById(R.id.iv_text_open_setting);
            if (hwImageView != null) {
                // Tints the settings icon and routes its taps to mCallBack.onEditIconClicked.
                hwImageView.setColorFilter(context.getColor(R.color.magic_text_blue_normal_dark),
                        android.graphics.PorterDuff.Mode.SRC_IN);
                hwImageView.setOnClickListener((v) -> {
                    if (mCallBack != null) {
                        mCallBack.onEditIconClicked();
                    }
                });
            }
            // The helper's current size is the resize target; the previous lastWidth and
            // lastHeight are its start.
            int animWidth = helper.getViewWidth();
            int animHeight = helper.getViewHeight();
            int fromWidth = lastWidth;
            int fromHeight = lastHeight;
            ViewGroup.LayoutParams layoutParams = itemHeader.getLayoutParams();
            layoutParams.width = animWidth;
            // The height stays at the old value here so translatorAnim can grow or shrink it from
            // there without a jump.
            layoutParams.height = lastHeight;
            itemHeader.setLayoutParams(layoutParams);
            // The old header is removed before the new one is added, so itemHeader ends up holding
            // one child.
            itemHeader.removeAllViews();
            itemHeader.addView(view, animWidth, animHeight);
            ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
            viewLayoutParams.width = animWidth;
            viewLayoutParams.height = lastHeight;
            view.setLayoutParams(viewLayoutParams);
            adapter.setDataList(itemList);
            // During the entry animation the resize is queued for animateIn's end listener;
            // afterwards it starts right away. mCallBack.onAnimTransformed is called in both
            // cases, even before a queued resize has run.
            if (!isFinishStartAnim) {
                LogUtil.debug(TAG, "startAnim is runing");
                setRunable(() -> {
                    translatorAnim(itemHeader, view, fromWidth, fromHeight, animWidth, animHeight);
                });
                if (mCallBack != null) {
                    mCallBack.onAnimTransformed();
                }
            } else {
                // Anim is finish, show newView
                LogUtil.debug(TAG, "startAnim is finish");
                translatorAnim(itemHeader, view, fromWidth, fromHeight, animWidth, animHeight);
                if (mCallBack != null) {
                    mCallBack.onAnimTransformed();
                }
            }
            // Stored now so the next update starts from this size, even if the resize is still
            // queued.
            lastWidth = animWidth;
            lastHeight = animHeight;
            // The settings icon becomes visible ICON_SHOW_DELAY ms later.
            if (hwImageView != null) {
                hwImageView.postDelayed(() -> {
                    hwImageView.setVisibility(View.VISIBLE);
                }, ICON_SHOW_DELAY);
            }
        } else {
            //init
            LogUtil.info(TAG, "call addHeaderView");
            // getHeaderView may return no view; then nothing is added and lastWidth and lastHeight
            // keep their old values.
            Optional<View> optionalView = helper.getHeaderView(itemList, headerBean, false);
            optionalView.ifPresent((titleView) -> {
                // This first size becomes the starting point for the next update's resize.
                lastWidth = helper.getViewWidth();
                lastHeight = helper.getViewHeight();
                itemHeader.addView(titleView, lastWidth, lastHeight);
                HwImageView hwImageView = titleView.findViewById(R.id.iv_text_open_setting);
                if (hwImageView != null) {
                    hwImageView.setColorFilter(context.getColor(R.color.magic_text_blue_normal_dark),
                            android.graphics.PorterDuff.Mode.SRC_IN);
                    hwImageView.postDelayed(() -> {
                        hwImageView.setVisibility(View.VISIBLE);
                    }, ICON_SHOW_DELAY);
                    hwImageView.setOnClickListener(v -> {
                        if (mCallBack != null) {
                            mCallBack.onEditIconClicked();
                        }
                    });
                }
            });
            adapter.setDataList(itemList);
        }
    }

    /**
     * getParams
     *
     * @param context context
     * @return LayoutParams
     */
    public WindowManager.LayoutParams getParams(Context context) {
        // Built once and cached; later calls return the same object whatever context is passed.
        if (windowManagerLayoutParams != null) {
            return windowManagerLayoutParams;
        }

        LogUtil.debug(TAG, "call getParams");
        WindowManager.LayoutParams windowManagerLayoutParams = new WindowManager.LayoutParams();
        windowManagerLayoutParams.type = 2038;
        windowManagerLayoutParams.flags = 17040168;
        windowManagerLayoutParams.format = 1;
        if (context.getResources().getConfiguration().isScreenWideColorGamut()) {
            windowManagerLayoutParams.setColorMode(1);
        } else {
            windowManagerLayoutParams.setColorMode(0);
        }

        // Leaves the view transparent and at zero scale so nothing shows until animateIn scales it
        // in.
        setAlpha(0f);
        setScaleX(0f);
        setScaleY(0f);
        // The window spans the full screen size reported by ScreenUtil.
        int width = ScreenUtil.getScreenWidth(context);
        int height = ScreenUtil.getScreenHeight(context);
        windowManagerLayoutParams.width = width;
        windowManagerLayoutParams.height = height;
        windowManagerLayoutParams.layoutInDisplayCutoutMode = 3;
        windowManagerLayoutParams.gravity = 8388659;
        windowManagerLayoutParams.setTitle("YOYO_Photo_Embedded");
        // Marks the window as a trusted overlay through the platform's extended LayoutParams.
        new WindowManagerEx.LayoutParamsEx(windowManagerLayoutParams).setTrustedOverlay(
                windowManagerLayoutParams);
        this.windowManagerLayoutParams = windowManagerLayoutParams;
        return windowManagerLayoutParams;
    }

    /**
     * Target of the header's click listener in initPop.
     */
    public final void doNothing() {
        // do nothing
    }

    /**
     * hideEmbededView
     */
    public void hideEmbededView() {
        // Closes the embedded content and removes it from layout with GONE; showEmbedView reverses
        // this.
        if (embddedView != null) {
            embddedView.closeView();
            embddedView.setVisibility(View.GONE);
        }
    }

    public void showEmbedView() {
        // Shows the embedded content again and makes it visible; does nothing before initEmb has
        // run.
        if (embddedView != null) {
            embddedView.showEmbeddedView();
            embddedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the edit-icon clicks and the onAnimTransformed notice from updatePopView.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Notified through closeAct whenever closeView runs.
     */
    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Replaces any pending runnable, so only the last one set runs when animateIn ends.
     */
    public void setRunable(Runnable runable) {
        this.runable = runable;
    }

    /**
     * OnCallBack
     */
    public interface OnCallBack {
        /**
         * closeAct
         */
        void closeAct();
    }

    /**
     * Define anim start interface
     */
    public interface OnStartAnimListener {
        /**
         * onEnd
         */
        void onEnd();
    }
}
