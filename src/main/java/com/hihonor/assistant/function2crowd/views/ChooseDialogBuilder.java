/*
 * Builds a two-choice picker dialog. The constructor inflates a custom layout with content text,
 * two radio buttons each labelled with an app name and icon, and cancel and confirm buttons. It
 * wires their clicks to listener fields that the setters fill in later. create() stores the built
 * AlertDialog in mDialog, which the button handlers need in order to dismiss it. setIconUrl loads
 * an app icon through ThreadPoolUtils.handleConsumeWork and sets it in result. When show is false,
 * the custom bottom bar and content are hidden and the standard positive and negative dialog
 * buttons are used instead.
 */
package com.hihonor.assistant.function2crowd.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.function2crowd.R;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;

public class ChooseDialogBuilder extends AlertDialogBuilder {
    public static final String TAG = "ChooseDialogBuilder";

    /**
     * In dp; setIconUrl converts it to pixels and uses it for both icon width and height.
     */
    public static final int ICON_SIZE = 50;

    public static final int ICON_TIMEOUT = 2500;

    public HwTextView mTvContent;

    public View.OnClickListener mOnClickListener;

    public View.OnClickListener mCancelListener;

    public DialogInterface.OnClickListener mNegativeListener;

    public DialogInterface.OnClickListener mPositiveListener;

    public RadioGroup.OnCheckedChangeListener mOnCheckedListener;

    public HwRadioButton mImgLeft;

    public HwRadioButton mImgRight;

    public HwTextView mTvAppLeft;

    public HwTextView mTvAppRight;

    /**
     * Set only by create(); until then dismissDialog does nothing, so the cancel and confirm
     * buttons close nothing.
     */
    public AlertDialog mDialog;

    public RadioGroup mRadioGroup;

    public HwButton mTvConfirm;

    public RelativeLayout rlBottom;

    /**
     * Only the AlertDialog builder gets the themed wrapper; initDialog inflates its layout from
     * the plain context.
     */
    public ChooseDialogBuilder(Context context, boolean show) {
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context, show);
    }

    /**
     * Final, so the constructor's call cannot reach a subclass override; the views it finds are
     * kept in fields that later setters write to.
     */
    public final void initDialog(Context context, boolean show) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_choose_map, null, false);
        mTvContent = layout.findViewById(R.id.tv_dest_content);
        mTvContent.setHighlightColor(Color.WHITE);
        HwButton mTvCancel = layout.findViewById(R.id.tv_cancel_choose);
        mTvCancel.setText(R.string.cancel);
        // Dismisses before calling mCancelListener; the field is read at click time, so the
        // listener may be set after construction.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (mCancelListener != null) {
                    mCancelListener.onClick(view);
                }
            }
        });
        rlBottom = layout.findViewById(R.id.rl_bottom);
        // In this mode setPositiveListener and setNegativeListener must be called before the
        // buttons can be pressed, since the lambdas call those fields directly.
        if (!show) {
            rlBottom.setVisibility(View.GONE);
            // 如果使用原dialog button实现，隐藏自定义界面
            mTvContent.setVisibility(View.GONE);
            setPositiveButton(R.string.trip_title_continue, (dialog, which) -> {
                mPositiveListener.onClick(dialog, which);
            });
            setNegativeButton(R.string.cancel_uppercase, (dialog, which) -> {
                mNegativeListener.onClick(dialog, which);
            });
        }
        mTvConfirm = layout.findViewById(R.id.tv_confirm_choose);
        // Same order as cancel: dismiss first, then the optional mOnClickListener.
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
            }
        });
        mRadioGroup = layout.findViewById(R.id.rg_app_choose);
        // idx is the id of the checked button view, or -1 when the group is cleared, not a 0 or 1
        // position as in setAppName.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup schemeGroup, int idx) {
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onCheckedChanged(schemeGroup, idx);
                }
            }
        });
        mImgLeft = layout.findViewById(R.id.img_app_left);
        mImgRight = layout.findViewById(R.id.img_app_right);
        mTvAppLeft = layout.findViewById(R.id.tv_app_name_left);
        mTvAppRight = layout.findViewById(R.id.tv_app_name_right);
        // Hands the layout to the builder; this must happen before create() for the dialog to show
        // it.
        setView(layout);
    }

    /**
     * 设置确定按钮文本
     *
     * @param resId 文本
     */
    public void setConfirmText(@StringRes int resId) {
        if (null == mTvConfirm) {
            return;
        }
        mTvConfirm.setText(resId);
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        if (null == mDialog) {
            return;
        }
        mDialog.dismiss();
    }

    @Override
    public AlertDialog create() {
        mDialog = super.create();
        if (mDialog.getWindow() == null) {
            return mDialog;
        }
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        mDialog.getWindow().setAttributes(layoutParams);
        return mDialog;
    }

    public void setDialogTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    /**
     * idx 0 labels the left option and 1 the right; other values and empty names leave the text as
     * it was.
     */
    public void setAppName(String appName, int idx) {
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        switch (idx) {
            case 0:
                mTvAppLeft.setText(appName);
                break;
            case 1:
                mTvAppRight.setText(appName);
                break;
            default:
                break;
        }
    }

    /**
     * doWork prefers the installed app's own icon. If the package is not installed or the lookup
     * fails, two listed package names get bundled icons, and any other gets the generic no_icon
     * with an error log. result then sizes the icon and sets it on the left (idx 0) or right (idx
     * 1) radio button, ignoring other idx values.
     */
    public void setIconUrl(int idx, String packageName) {
        // Computed once in setIconUrl and captured by result.
        int iconSize = CommonLibTools.dp2px(ICON_SIZE);
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Optional<Drawable>>() {
            @Override
            public Optional<Drawable> doWork() {
                Drawable drawable = null;
                if (CommonLibTools.isInstallApp(packageName, 0L)) {
                    try {
                        PackageManager pm = ContextUtils.getContext().getPackageManager();
                        drawable = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil.error(TAG, "setIconUrl: not found application by " + packageName);
                    }
                }
                if (drawable == null) {
                    switch (packageName) {
                        case "com.autonavi.minimap":
                            drawable = ContextUtils.getContext().getDrawable(R.drawable.amap_icon);
                            break;
                        case "com.baidu.BaiduMap":
                            drawable = ContextUtils.getContext().getDrawable(R.drawable.baidu_icon);
                            break;
                        default:
                            drawable = getContext().getDrawable(R.drawable.no_icon);
                            LogUtil.error(TAG, "setIconUrl: unknown packageName " + packageName);
                            break;
                    }
                }
                return Optional.of(drawable);
            }

            @Override
            public void result(Optional<Drawable> drawable) {
                LogUtil.info(TAG, "result: drawable = [" + drawable.isPresent() + "], mDialog = ["
                        + (mDialog == null ? "null" : mDialog.isShowing()) + "]");
                if (drawable.isPresent()) {
                    // setCompoundDrawables draws with the drawable's own bounds, so without this
                    // iconSize square the icon would have empty bounds and not appear.
                    drawable.get().setBounds(0, 0, iconSize, iconSize);
                    switch (idx) {
                        case 0:
                            // Placed in the top slot, above the button's text.
                            mImgLeft.setCompoundDrawables(null, drawable.get(), null, null);
                            break;
                        case 1:
                            mImgRight.setCompoundDrawables(null, drawable.get(), null, null);
                            break;
                        default:
                            break;
                    }
                }
            }
        }, TAG);
    }

    /**
     * Empty text is ignored, keeping whatever the layout set.
     */
    public void setContent(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mTvContent.setText(text);
    }

    /**
     * The setters only store listeners; the click handlers read the fields when clicked, so their
     * order relative to create() does not matter.
     */
    public void setCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        mNegativeListener = listener;
    }

    public void setOnCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
        mOnCheckedListener = listener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
    }
}
