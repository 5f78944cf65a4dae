/*
 * Shows a bottom-anchored overlay dialog with a title, a detail pager with dot indicator, a
 * business selector and a line view, and connects it to a DialogController created here and given
 * this view through setView. show() adds the window on the main thread and posts
 * controller.loadData from the callback passed to AnimHelper.showWithAnim. setData fills the
 * background, line view and selector. switchBusiness and switchDetail drive the title, pager and
 * selector state. Window size depends on the screen type passed to show and refresh. hide and
 * reShow only toggle visibility and playback, and the cancel button or destroy tear down the
 * window, controller and control.
 */
package com.hihonor.assistant.retail.show.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.retail.show.AnimHelper;
import com.hihonor.assistant.retail.show.BottomViewInfo;
import com.hihonor.assistant.retail.show.BusinessInfo;
import com.hihonor.assistant.retail.show.DetailAdapter;
import com.hihonor.assistant.retail.show.DialogController;
import com.hihonor.assistant.retail.show.inter.IControl;
import com.hihonor.assistant.retail.show.inter.IView;
import com.hihonor.assistant.retail.show.inter.IViewEvent;
import com.hihonor.assistant.retail.show.widget.DialogFrameLayout;
import com.hihonor.assistant.retail.show.widget.DotsIndicator;
import com.hihonor.assistant.retail.show.widget.QuadAnimLayout;
import com.hihonor.assistant.retail.show.widget.lineview.LineView;
import com.hihonor.assistant.retail.util.RetailFileUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 主悬浮窗界面
 *
 */
public class MainFloatView implements IView, IFloatView {

    public static final String TAG = "MainFloatView";

    public final WindowManager windowManager;

    public final IControl control;

    public final HwViewPager hwViewPager;

    public final DialogFrameLayout dialogView;

    public final LineView lineView;

    public final QuadAnimLayout quadLayout;

    public final HwImageView ivBg;

    public final HwImageView ivBuildBg;

    public final DotsIndicator dotsIndicator;

    public final HwTextView textView;

    public final DetailAdapter detailAdapter;

    public DialogController controller;

    public WindowManager.LayoutParams mFloatBallLayoutParams;

    public IViewEvent event;

    public MainFloatView(IControl control) {
        this.control = control;
        dialogView = (DialogFrameLayout) LayoutInflater.from(ContextUtils.getContext())
            .inflate(R.layout.retail_main_dialog, null);
        generateWindowLayoutParams();
        windowManager = (WindowManager) ContextUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        hwViewPager = dialogView.findViewById(R.id.main_view_pager);
        lineView = dialogView.findViewById(R.id.view_line);
        quadLayout = dialogView.findViewById(R.id.view_quad);
        ivBg = dialogView.findViewById(R.id.iv_bg);
        ivBuildBg = dialogView.findViewById(R.id.iv_building);
        dotsIndicator = dialogView.findViewById(R.id.dotsIndicator);
        textView = dialogView.findViewById(R.id.cv_title);
        // This local is the cancel button; the title text view is held in the field of the same
        // name.
        HwTextView textView = dialogView.findViewById(R.id.cv_cancel);
        textView.setOnClickListener(v -> {
            // The cancel path animates the window out through AnimHelper instead of removing it
            // directly, then releases control and controller.
            AnimHelper.exitWithAnim(windowManager, mFloatBallLayoutParams, dialogView);
            control.destroy();
            controller.releaseView();
        });
        detailAdapter = new DetailAdapter(ContextUtils.getContext());
        hwViewPager.setAdapter(detailAdapter);
        detailAdapter.setOnClick((item, index) -> {
            controller.clickDetailType(item, index);
        });
        // Binds the dot indicator after the adapter is set, so it reflects the adapter's pages.
        dotsIndicator.setViewPager(hwViewPager);
        // Business choices made in the selector are forwarded to the controller as user switches.
        quadLayout.setClick(data -> controller.switchBusinessByUser(data));
        controller = new DialogController(dialogView);

        // The dialog receives the same params object that updateLayoutParams later changes.
        dialogView.setFloatBallLayoutParams(mFloatBallLayoutParams);
        dialogView.setWindowManager(windowManager);
        controller.setView(this);

    }

    /**
     * show
     */
    public void show(int state) {
        LogUtil.info(TAG, "show main dialog");
        ThreadPoolUtils.runInMainThread(() -> {
            // Repeated show() calls are ignored once the view has been added, since addView would
            // throw. This view registers no component callbacks.
            if (!dialogView.isAttachedToWindow() && dialogView.getParent() == null) {
                updateLayoutParams(state);
                windowManager.addView(dialogView, mFloatBallLayoutParams);
                AnimHelper.showWithAnim(windowManager, mFloatBallLayoutParams, dialogView,
                    () -> dialogView.post(() -> controller.loadData(state)));
            }
        });
    }

    /**
     * Screen types 0 and 2 give the screen width minus 24dp at 334dp height; type 1 gives six
     * column widths plus 48dp at 300dp height; other types keep the previous size. Example: a 1080
     * px screen with dp2px(24) of 72 gives a width of 1008.
     */
    private void updateLayoutParams(int screenType) {
        if (screenType == 0 || screenType == 2) {
            int screenWidth = ScreenUtil.getScreenWidth(ContextUtils.getContext());
            mFloatBallLayoutParams.width = screenWidth - DisplayUtil.dp2px(24);
            mFloatBallLayoutParams.height = DisplayUtil.dp2px(334);
        } else if (screenType == 1) {
            HwColumnSystem hwColumnSystem = new HwColumnSystem(ContextUtils.getContext());
            int width = (int) hwColumnSystem.getColumnWidth(6);
            mFloatBallLayoutParams.width = width + DisplayUtil.dp2px(48);
            mFloatBallLayoutParams.height = DisplayUtil.dp2px(300);
        }
    }

    /**
     * 生成Float Ball窗口的参数
     * 
     */
    public void generateWindowLayoutParams() {
        // Builds the params only once, during construction.
        if (mFloatBallLayoutParams != null) {
            return;
        }
        LogUtil.debug(TAG, "generateWindowLayoutParams");

        // 悬浮窗类型
        int type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // 设置窗口的宽度
        int width = ScreenUtil.getScreenWidth(ContextUtils.getContext());
        // The initial width leaves a 24dp inset, the same as screen types 0 and 2 in
        // updateLayoutParams.
        mFloatBallLayoutParams = new WindowManager.LayoutParams(width - DisplayUtil.dp2px(24),
            DisplayUtil.dp2px(334), type,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);

        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(mFloatBallLayoutParams);
        if (FloatBallUtils.hasNotchInScreen()) {
            layoutParamsEx.addHwFlags(65536);
        }

        // 窗口名称
        mFloatBallLayoutParams.setTitle("RetailMainDialog ");
        // y轴移出手机屏幕
        mFloatBallLayoutParams.y = -DisplayUtil.dp2px(334);
        mFloatBallLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
    }

    /**
     * setData
     *
     * @param object object
     * @param state  state
     */
    @Override
    public void setData(Collection<BusinessInfo> object, int bgResId, int state, boolean contains) {
        // Null or empty input leaves every view unchanged.
        if (object == null || object.size() == 0) {
            return;
        }
        Context context = ContextUtils.getContext();
        List<BottomViewInfo> bottomViewInfoList = object.stream().map((item) -> {
            Point point;
            // States 0 and 2 use the regular resource point, other states the large one.
            if (state == 0 || 2 == state) {
                point = item.getBusinessTypeResPoint();
            } else {
                point = item.getBusinessTypeResLargePoint();
            }
            return new BottomViewInfo(item.getBusiness(), RetailFileUtil
                .getResource(item.getBusinessTypeRes(), context), RetailFileUtil
                .getResource(item.getBusinessTypeResUnCheck(), context), point);
        }).collect(Collectors.toList());
        LogUtil.info(TAG, "setData : ");
        ivBg.setImageResource(bgResId);
        lineView.setScreenType(state);
        ivBuildBg.setImageResource(R.drawable.retail_main_bg_build_01);
        // The selector receives the converted list together with the contains flag.
        quadLayout.setData(bottomViewInfoList, contains);
    }

    /**
     * switchBusiness
     *
     * @param info info
     */
    @Override
    public void switchBusiness(BusinessInfo info) {
        LogUtil.info(TAG, "switchBusiness : " + info.getBusiness());
        textView.setText(info.getBusinessName());
        detailAdapter.setData(info);
        // New business data resets the pager to its first page, and the indicator is rebound
        // because the adapter contents changed.
        hwViewPager.setCurrentItem(0, true);
        dotsIndicator.setViewPager(hwViewPager);
        // The selector and the line view are both moved to the chosen business.
        quadLayout.setChecked(info.getBusiness());
        lineView.switchTo(info.getBusiness());
    }

    /**
     * destroyPopWindow
     */
    @Override
    public void destroyPopWindow() {
        quadLayout.destroyPop();
    }

    /**
     * 指定动画执行一次结束，调用该方法
     */
    @Override
    public void showOnceEnd() {
        if (dialogView != null) {
            dialogView.setKeepScreenOn(false);
        }
    }

    /**
     * setBusinessChecked
     *
     * @param name name
     */
    @Override
    public void setBusinessChecked(String name) {
        quadLayout.setChecked(name);
    }

    /**
     * switchDetail
     *
     * @param index index
     */
    @Override
    public void switchDetail(int index) {
        LogUtil.info(TAG, "switchDetail : " + index);
        // Detail content sits on pager page 1, so the pager is moved there before the adapter
        // switches to the requested detail.
        hwViewPager.setCurrentItem(1, true);
        detailAdapter.switchDetail(index);
    }

    /**
     * 隐藏
     */
    @Override
    public void hide() {
        // Hides only an attached window that is not already gone; playback is stopped in every
        // case.
        if (dialogView.getVisibility() != View.GONE && dialogView.isAttachedToWindow()) {
            dialogView.setVisibility(View.GONE);
        }
        controller.stopPlay();
    }

    /**
     * 恢复显示
     */
    @Override
    public void reShow() {
        // Unlike refresh, this does not resize the window; it only restores visibility and
        // restarts playback.
        if (dialogView.getVisibility() != View.VISIBLE && dialogView.isAttachedToWindow()) {
            dialogView.setVisibility(View.VISIBLE);
        }
        controller.startPlay();
    }


    /**
     * 刷新
     */
    @Override
    public void refresh(int screenType) {
        ThreadPoolUtils.runInMainThread(() -> {
            updateLayoutParams(screenType);
            // updateViewLayout expects the dialog to have been added by show().
            windowManager.updateViewLayout(dialogView, mFloatBallLayoutParams);
            controller.updateData(screenType);
        });
    }

    /**
     * destroy
     */
    @Override
    public void destroy() {
        // Removes the window immediately, then releases control and controller.
        windowManager.removeView(dialogView);
        control.destroy();
        controller.releaseView();
    }

}
