/*
 * Shows a one-time split-screen guide as a floating overlay window near the float ball, then
 * records that it was seen. createGuideView asks the bridge to handle a notify timer, reads the
 * stored guide type (0, 1 or anything else), inflates the matching layout and fills in its views.
 * It then builds the window parameters and adds the view through the WindowManager.
 * removeGuideView detaches that view and stores a per-type "shown" flag. mContent and
 * mWindowManager are set only by createGuideView, so it must run before removeGuideView.
 */
package com.hihonor.assistant.splitscreen.floatball;

import com.hihonor.assistant.split.R;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallGuideView;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.common.TipsDrawable;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Guide window shown next to the float ball for the split short-delete hint.
 */
public class ShortDeleteGuideView implements IfloatBallGuideView {

    public static final String TAG = "ShortDeleteGuideView";

    /**
     * Width of the guide window in dp; dp2px converts it to pixels in generateWindowLayoutParams.
     */
    public static final int GUIDE_VIEW_WIDTH = 242;
    /**
     * Horizontal offset in dp. Because gravity is END, it is measured inward from the right edge.
     */
    public static final int MARGIN_END = 6;
    /**
     * Vertical gap in dp added below the float ball's current y position.
     */
    public static final int MARGIN_FLOAT_TOP = 78;

    public Context mContext;
    public EventCallBack mCallBack;
    public WindowManager mWindowManager;
    public RelativeLayout mContent;
    public WindowManager.LayoutParams mGuideViewLayoutParams;

    public ShortDeleteGuideView(Context context, EventCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    public void createGuideView() {
        // This bundle is sent to the float ball bridge before any view is built, so the timer
        // request goes out even when the window service lookup below fails and the method returns
        // early.
        Bundle bundle = new Bundle();
        bundle.putString("type", "handleNotifyTimer");
        bundle.putInt("detailType", 2);
        bundle.putLong("time", 10000);
        FloatBallBridgeManager.getInstance().call(bundle);
        // The guide type picks both the layout here and the image view below. Any value other than
        // 0 or 1, for example 5, falls through to the flip layout.
        int splitGuideType = SharePreferenceUtil.getInt(mContext, "common_service_sp",
                "split_short_guide_type", "service_process");
        View view;
        if (splitGuideType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.short_split_delete_guide_new_view, null);
        } else if (splitGuideType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.short_split_delete_guide_new_expand_view,
                    null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.short_split_delete_guide_new_flip_view,
                    null);
        }
        // mContent is assigned only when the inflated root is a RelativeLayout, and the steps
        // below use it without a null check.
        if (view instanceof RelativeLayout) {
            mContent = (RelativeLayout) view;
        }
        Object object = mContext.getSystemService(Context.WINDOW_SERVICE);
        if (object instanceof WindowManager) {
            mWindowManager = (WindowManager) object;
        }
        // Without a WindowManager the overlay cannot be shown, so the method stops after logging.
        // mGuideViewLayoutParams then stays unset.
        if (mWindowManager == null) {
            LogUtil.error(TAG, "Get Window Service error!");
            return;
        }

        // Type 0 is the only layout with an end button and a description. The other two types only
        // get their tips image set.
        AppCompatImageView imageView;
        if (splitGuideType == 0) {
            HwTextView tipsView = mContent.findViewById(R.id.tv_continue);
            tipsView.setText(R.string.end_string);
            // The tip does not remove the window itself. It asks the callback owner, which is
            // expected to call removeGuideView.
            tipsView.setOnClickListener(view1 -> mCallBack.removeFloatBallDeleteGuideView());
            imageView = (HwImageView) mContent.findViewById(R.id.itv_continue);
            TextView continueTextView = (HwTextView) mContent.findViewById(R.id.tv_description);
            if (CommonLibTools.isHonorFlipDevice()) {
                continueTextView.setText(R.string.click_to_split);
            } else {
                continueTextView.setText(R.string.continue_help_decide);
            }
        } else if (splitGuideType == 1) {
            imageView = (HwImageView) mContent.findViewById(R.id.itv_continue_new_expand);
        } else {
            imageView = (HwImageView) mContent.findViewById(R.id.itv_continue_new_flip);
        }
        // The drawable is set on whichever image view the type branch chose, so every layout id
        // looked up above must exist in its layout.
        imageView.setImageDrawable(new TipsDrawable(mContext));

        // The parameters must be built before addView, because they decide the window's position
        // and size.
        generateWindowLayoutParams();
        mWindowManager.addView(mContent, mGuideViewLayoutParams);
    }

    private void generateWindowLayoutParams() {
        mGuideViewLayoutParams = new WindowManager.LayoutParams();
        mGuideViewLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mGuideViewLayoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE keeps key input going to the window underneath. NO_LIMITS lets the y
        // offset place the window partly off screen without clamping.
        mGuideViewLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mGuideViewLayoutParams.width = DisplayUtil.dp2px(GUIDE_VIEW_WIDTH);
        mGuideViewLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With END|TOP, x counts from the right edge and y from the top of the screen.
        mGuideViewLayoutParams.gravity = Gravity.END | Gravity.TOP;
        FloatBallPositionManager floatBallPositionManager = HwDependency.get(FloatBallPositionManager.class);
        int nowY = floatBallPositionManager.getNowY();
        // 折叠屏外屏位置特殊处理
        if (CommonLibTools.isHonorFlipDevice()) {
            // On flip devices the float ball's y is replaced by three quarters of the screen
            // height. Multiplication comes before the integer division, so a 2001 px screen gives
            // 6003 / 4 = 1500.
            nowY = ScreenUtil.getScreenHeight(ContextUtils.getContext()) * 3 / 4;
        }
        // The final y is the anchor plus the top margin, for example 1500 + dp2px(78).
        mGuideViewLayoutParams.y = nowY + DisplayUtil.dp2px(MARGIN_FLOAT_TOP);
        mGuideViewLayoutParams.x = DisplayUtil.dp2px(MARGIN_END);
    }

    @Override
    public boolean removeGuideView() {
        // Removal is attempted only while the view is attached, which avoids removing a view that
        // was never added or was already removed. In that case it returns false.
        if (mContent.isAttachedToWindow()) {
            mWindowManager.removeView(mContent);
            // The type is read again here instead of being kept from creation, so the flag written
            // matches the preference value at removal time.
            int splitGuideType = SharePreferenceUtil.getInt(mContext, "common_service_sp",
                    "split_short_guide_type", "service_process");
            if (splitGuideType == 0) {
                SharePreferenceUtil.putBoolean(mContext, "common_service_sp",
                        "short_guide_shown", true, "service_process");
            } else if (splitGuideType == 1) {
                SharePreferenceUtil.putBoolean(mContext, "common_service_sp",
                        "split_expand_short_guide_shown", true, "service_process");
            } else {
                SharePreferenceUtil.putBoolean(mContext, "common_service_sp",
                        "split_fold_short_guide_shown", true, "service_process");
            }
            return true;
        }
        LogUtil.debug(TAG, "removeGuideView error ,not attach!");
        return false;
    }
}
