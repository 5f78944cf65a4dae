/*
 * Shows a bottom-anchored overlay window holding a paged set of business pages above a tab row,
 * and wires it to a DialogController that it creates and registers itself with through setView.
 * show() adds the window, runs the enter animation through AnimHelper and hands
 * controller.loadData a callback posted to the dialog. switchBusiness and switchDetail move the
 * HwViewPager and its adapter, and tab clicks and adapter clicks are forwarded back to the
 * controller. Window width and height and the tab bottom margin are recomputed from the navigation
 * mode and screen type on show, refresh and reShow. A uiMode change reloads the backgrounds, and
 * destroy or exit tear the window down together with the IControl.
 */
package com.hihonor.assistant.retail.show.floatview;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.retail.show.AnimHelper;
import com.hihonor.assistant.retail.show.BottomViewInfo;
import com.hihonor.assistant.retail.show.BusinessInfo;
import com.hihonor.assistant.retail.show.DialogController;
import com.hihonor.assistant.retail.show.adapter.FunctionSetFloatViewPagerAdapter;
import com.hihonor.assistant.retail.show.inter.IControl;
import com.hihonor.assistant.retail.show.inter.IView;
import com.hihonor.assistant.retail.show.view.RetailTabItemView;
import com.hihonor.assistant.retail.show.view.RetailTabLayout;
import com.hihonor.assistant.retail.show.widget.DialogFrameLayoutNoMove;
import com.hihonor.assistant.retail.util.RetailFileUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 功能集悬浮窗界面
 */
public class FunctionSetFloatView implements IView, IFloatView, ComponentCallbacks {

    public static final String TAG = "FunctionSetFloatView";

    /**
     * 业务数量
     * business type number
     */
    public static final int BUSINESS_TYPE_SUM_NUMBER = 5;

    /**
     * 默认 TabLayout 的底部边距
     */
    public static final int DEFAULT_TAB_LAYOUT_BOTTOM_MARGIN = 16;

    public final WindowManager windowManager;

    public final IControl control;

    public final HwViewPager hwViewPager;

    public final DialogFrameLayoutNoMove dialogView;

    public DialogController controller;

    public WindowManager.LayoutParams mFloatBallLayoutParams;

    public FunctionSetFloatViewPagerAdapter pagerAdapter;

    /**
     * Last business whose type moved the pager; switchBusiness compares against it to skip
     * repeated page moves, and destroy clears it.
     */
    public BusinessInfo oldBusinessInfo;

    public RetailTabLayout retailTabLayout;

    /**
     * Index of the tab item currently marked selected; it starts at 0, so the first page change
     * unselects tab 0.
     */
    public int oldTabSelectPosition;

    public List<RetailTabItemView> retailTabItemViewList = new ArrayList<>(BUSINESS_TYPE_SUM_NUMBER);

    /**
     * Pager index 0 to 4 chosen by switchBusiness; switchDetail uses it to address the page.
     */
    public int currentBusinessPosition;

    /**
     * Captured in the constructor so onConfigurationChanged reacts only when uiMode actually
     * differs.
     */
    public int currUiMode;

    /**
     * Last screen type passed to show, setData or refresh; reShow reuses it because it takes no
     * argument.
     */
    public int curScreenType;

    public FunctionSetFloatView(IControl control) {
        this.control = control;
        dialogView = (DialogFrameLayoutNoMove) LayoutInflater.from(ContextUtils.getContext())
                .inflate(R.layout.retail_function_set_dialog, null);
        // Builds mFloatBallLayoutParams before dialogView.setFloatBallLayoutParams below receives
        // them.
        generateWindowLayoutParams();
        windowManager = (WindowManager) ContextUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        HwImageView ivClose = dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> exit());
        hwViewPager = dialogView.findViewById(R.id.function_view_pager);
        retailTabLayout = dialogView.findViewById(R.id.tab_layout);
        retailTabLayout.initRes(BUSINESS_TYPE_SUM_NUMBER);
        retailTabItemViewList.addAll(retailTabLayout.getTabChildren());
        // The lambda reads controller only when a tab is clicked, after controller has been
        // assigned further down.
        retailTabLayout.setTabClickListener(index -> {
            controller.switchBusinessType(index);
        });
        controller = new DialogController(dialogView);
        pagerAdapter = new FunctionSetFloatViewPagerAdapter(ContextUtils.getContext());
        hwViewPager.setAdapter(pagerAdapter);
        dialogView.setFloatBallLayoutParams(mFloatBallLayoutParams);
        dialogView.setWindowManager(windowManager);
        dialogView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        controller.setView(this);
        pagerAdapter.setTabClickListener((business) -> controller.switchBusinessByName(business));
        pagerAdapter.setOnChildDetailClickListener((item, index) -> {
            controller.clickDetailType(item, index);
        });
        hwViewPager.addOnPageChangeListener(new HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // 选择新的 item view
                retailTabItemViewList.get(oldTabSelectPosition).onPageUnSelected();
                retailTabItemViewList.get(position).onPageSelected();
                oldTabSelectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // 记录当前 uiMode
        currUiMode = ContextUtils.getContext().getResources().getConfiguration().uiMode;
    }

    /**
     * 显示
     *
     * @param screenType 折叠屏态
     */
    @Override
    public void show(int screenType) {
        curScreenType = screenType;
        LogUtil.info(TAG, "show main dialog");
        // All window work runs on the main thread; the attachment check makes repeated show()
        // calls add the view and register callbacks only once per attachment.
        ThreadPoolUtils.runInMainThread(() -> {
            if (!dialogView.isAttachedToWindow()) {
                ContextUtils.getContext().registerComponentCallbacks(this);
                updateLayoutParams(screenType);
                windowManager.addView(dialogView, mFloatBallLayoutParams);
                // controller.loadData is not called directly; it is posted to the dialog from the
                // callback given to showWithAnim.
                AnimHelper.showWithAnim(windowManager, mFloatBallLayoutParams, dialogView,
                    () -> dialogView.post(() -> controller.loadData(screenType)));
            }
        });
    }

    /**
     * Recomputes the tab bottom margin and the window size in place on the shared layout params;
     * callers then add or update the window with them.
     */
    public final void updateLayoutParams(int screenType) {
        String modeStr = "NavMode:" + ScreenUtil.getNavMode();
        LogUtil.info(TAG, modeStr);
        int bottomSystemMargin = 0;
        // Navigation mode 0 adds the virtual bar height both to the tab margin and to the window
        // height so the tabs clear the bar; other modes use only the 16dp margin and add nothing.
        if (ScreenUtil.getNavMode() == 0) {
            bottomSystemMargin = ScreenUtil.getVirtualBarHeight();
            int realBottomMargin = bottomSystemMargin + DisplayUtil.dp2px(DEFAULT_TAB_LAYOUT_BOTTOM_MARGIN);
            setTabLayoutBottomMargin(realBottomMargin);
        } else {
            setTabLayoutBottomMargin(DisplayUtil.dp2px(DEFAULT_TAB_LAYOUT_BOTTOM_MARGIN));
        }
        // Screen types 0 and 2, or a fold state of 2, use the full screen width; type 1 uses the
        // width of six layout columns; any other type leaves the previous size. Example: if
        // dp2px(334) gives 1002 and the bar is 126 px, the height is 1128.
        if (screenType == 0 || screenType == 2 || CommonLibTools.getFold() == 2) {
            mFloatBallLayoutParams.width = ScreenUtil.getScreenWidth(ContextUtils.getContext());
            mFloatBallLayoutParams.height = bottomSystemMargin + DisplayUtil.dp2px(334);
        } else if (screenType == 1) {
            HwColumnSystem hwColumnSystem = new HwColumnSystem(ContextUtils.getContext());
            int width = (int) hwColumnSystem.getColumnWidth(6);
            mFloatBallLayoutParams.width = width;
            mFloatBallLayoutParams.height = bottomSystemMargin + DisplayUtil.dp2px(334);
        }
    }

    /**
     * 生成Float Ball窗口的参数
     * generate float ball window layout params
     */
    public void generateWindowLayoutParams() {
        // Runs only once; later calls keep the existing params object.
        if (mFloatBallLayoutParams != null) {
            return;
        }
        LogUtil.debug(TAG, "generateWindowLayoutParams");

        // 悬浮窗类型
        int type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // 设置窗口的宽度
        int width = ScreenUtil.getScreenWidth(ContextUtils.getContext());
        int bottomSystemMargin = 0;
        if (ScreenUtil.getNavMode() == 0) {
            bottomSystemMargin = ScreenUtil.getVirtualBarHeight();
        }
        // Not focusable, so key input stays with the window below, while FLAG_WATCH_OUTSIDE_TOUCH
        // still reports touches outside the dialog.
        mFloatBallLayoutParams = new WindowManager.LayoutParams(width,
            bottomSystemMargin + DisplayUtil.dp2px(334), type,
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
        mFloatBallLayoutParams.y = (-DisplayUtil.dp2px(334)) - bottomSystemMargin;
        mFloatBallLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
    }


    /**
     * 设置数据
     *
     * @param object   数据
     * @param bgResId  背景图片
     * @param state    折叠屏态
     * @param contains 标志位
     */
    @Override
    public void setData(Collection<BusinessInfo> object, int bgResId, int state, boolean contains) {
        // The screen type is stored before the empty check, so even an empty collection updates
        // the type later used by reShow.
        this.curScreenType = state;
        if (object == null || object.size() == 0) {
            return;
        }
        Context context = ContextUtils.getContext();
        List<BottomViewInfo> bottomViewInfoList = object.stream().map((item) -> {
            Point point;
            // States 0 and 2 take the regular resource point, any other state takes the large one.
            if (state == 0 || 2 == state) {
                point = item.getBusinessTypeResPoint();
            } else {
                point = item.getBusinessTypeResLargePoint();
            }
            return new BottomViewInfo(item.getBusiness(),
                    RetailFileUtil.getResource(item.getBusinessTypeRes(), context),
                    RetailFileUtil.getResource(item.getBusinessTypeResUnCheck(), context), point);
        }).collect(Collectors.toList());
        LogUtil.info(TAG, "setData : ");

    }

    /**
     * 切换页面
     *
     * @param info 新的业务信息
     */
    @Override
    public void switchBusiness(BusinessInfo info) {
        // Expects a non-null info.
        LogUtil.info(TAG, "switchBusiness : " + info.getBusiness() + " businessType " + info.getBusinessType());
        // The adapter is updated and refreshed on every call, even when the business type has not
        // changed.
        pagerAdapter.setBusiness(info);
        pagerAdapter.notifyDataSetChanged();
        // Same business type as last time: the pager stays on its page, which avoids re-running
        // the page animation and tab reselection.
        if (oldBusinessInfo != null && oldBusinessInfo.getBusinessType().equals(info.getBusinessType())) {
            return;
        }
        oldBusinessInfo = info;
        switch (info.getBusinessType()) {
            case "intelligentYOYO":
                currentBusinessPosition = 0;
                break;
            case "intelligentTravel":
                currentBusinessPosition = 1;
                break;
            case "intelligentLife":
                currentBusinessPosition = 2;
                break;
            case "intelligentEntertainment":
                currentBusinessPosition = 3;
                break;
            case "intelligentOffice":
                currentBusinessPosition = 4;
                break;
            // Unknown business types fall back to page 0.
            default:
                currentBusinessPosition = 0;
        }
        LogUtil.info(TAG, "setCurrentItem : " + currentBusinessPosition);
        // Moving the pager fires onPageSelected, which updates the tab selection.
        hwViewPager.setCurrentItem(currentBusinessPosition, true);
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

    @Override
    public void destroyPopWindow() {

    }


    /**
     * 设置选中业务切换
     *
     * @param name 业务 名称
     */
    @Override
    public void setBusinessChecked(String name) {
        // 无业务切换
    }

    /**
     * 切换详细功能
     *
     * @param index 详细功能 index
     */
    @Override
    public void switchDetail(int index) {
        // Relies on switchBusiness having set currentBusinessPosition; before that it addresses
        // page 0.
        pagerAdapter.switchDetail(currentBusinessPosition, index);
        LogUtil.info(TAG, "switchDetail : " + index);
    }

    /**
     * 隐藏
     */
    @Override
    public void hide() {
        // Only a window that is attached and not already gone is hidden; playback is stopped in
        // every case.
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
        LogUtil.info(TAG, "reShow main dialog");
        // The margin is set on the calling thread, and the window size is then recomputed on the
        // main thread from curScreenType.
        if (ScreenUtil.getNavMode() == 0) {
            int bottomSystemMargin = ScreenUtil.getVirtualBarHeight();
            int realBottomMargin = bottomSystemMargin + DisplayUtil.dp2px(DEFAULT_TAB_LAYOUT_BOTTOM_MARGIN);
            setTabLayoutBottomMargin(realBottomMargin);
        } else {
            setTabLayoutBottomMargin(DisplayUtil.dp2px(DEFAULT_TAB_LAYOUT_BOTTOM_MARGIN));
        }
        ThreadPoolUtils.runInMainThread(() -> {
            updateLayoutParams(curScreenType);
            // updateViewLayout expects the dialog to be attached, so reShow is meant to follow
            // show().
            windowManager.updateViewLayout(dialogView, mFloatBallLayoutParams);
            controller.updateData(curScreenType);
            pagerAdapter.notifyDataSetChanged();
            if (dialogView.getVisibility() != View.VISIBLE && dialogView.isAttachedToWindow()) {
                dialogView.setVisibility(View.VISIBLE);
            }
            controller.startPlay();
        });
    }

    /**
     * 刷新
     *
     * @param screenType 屏幕态
     */
    @Override
    public void refresh(int screenType) {
        this.curScreenType = screenType;
        LogUtil.info(TAG, "refresh main dialog");
        ThreadPoolUtils.runInMainThread(() -> {
            updateLayoutParams(screenType);
            windowManager.updateViewLayout(dialogView, mFloatBallLayoutParams);
            controller.updateData(screenType);
            pagerAdapter.notifyDataSetChanged();
        });
    }

    /**
     * destroy
     */
    @Override
    public void destroy() {
        // Removes the window immediately with no exit animation, releases the controller and
        // control, and stops receiving configuration callbacks registered in show().
        oldBusinessInfo = null;
        windowManager.removeView(dialogView);
        control.destroy();
        controller.releaseView();
        ContextUtils.getContext().unregisterComponentCallbacks(this);
    }

    /**
     * Close-button path: AnimHelper.exitWithAnim handles the window while the control and
     * controller are released right away.
     */
    public final void exit() {
        AnimHelper.exitWithAnim(windowManager, mFloatBallLayoutParams, dialogView);
        control.destroy();
        controller.releaseView();
    }

    /**
     * mode change
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        LogUtil.info(TAG, "onConfigurationChanged uiMode changed");
        // Only a uiMode change is handled; the drawables are reloaded from resources so they
        // resolve for the new mode, such as night mode.
        if (currUiMode != newConfig.uiMode) {
            currUiMode = newConfig.uiMode;
            LogUtil.info(TAG, "onConfigurationChanged uiMode changed");
            dialogView.findViewById(R.id.view_pager_main_bg).setBackground(getDrawable(R.drawable.retail_main_bg));
            retailTabLayout.setBackground(getDrawable(R.drawable.retail_tab_unselected_bg));
            pagerAdapter.notifyDataSetChanged();
            // Re-applies the detail the controller reports as current so the rebuilt pages show
            // the same detail as before.
            switchDetail(controller.getNowDetail());
            retailTabLayout.invalidate();
        }
    }

   public Drawable getDrawable(int resId){
        return ContextUtils.getContext().getResources().getDrawable(resId);
   }

    /**
     * 设置TabLayout的bottomMargin
     */
    public final void setTabLayoutBottomMargin(int bottomMargin) {
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) retailTabLayout.getLayoutParams();
        // Skips the update when the tab row has no layout params yet; otherwise setLayoutParams
        // applies the new margin.
        if (marginLayoutParams != null) {
            marginLayoutParams.bottomMargin = bottomMargin;
            retailTabLayout.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void onLowMemory() {

    }
}
