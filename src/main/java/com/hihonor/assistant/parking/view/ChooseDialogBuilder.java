/*
 * Builds a two-option choice dialog: the constructor inflates a custom layout, wires its close
 * button, confirm button, radio group and the two radio buttons, then hands the layout to the
 * builder as the dialog body. Callers fill in the title, content, option labels and icons, and set
 * listener fields. Each wired handler reads its listener field at click time, so listeners may be
 * set before or after create(). create() stores the dialog that dismissDialog() closes, so close
 * and confirm clicks dismiss nothing until it has run. Option icons are resolved in doWork()
 * through ThreadPoolUtils and applied to a radio button in result().
 */
package com.hihonor.assistant.parking.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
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
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;

/**
 * 选项弹出框
 *
 */
public class ChooseDialogBuilder extends AlertDialogBuilder {
    public static final String TAG = "ChooseDialogBuilder";

    public static final int ICON_TIMEOUT = 2500;

    /**
     * Icon edge length in dp; setIconUrl converts it once with CommonLibTools.dp2px and uses the
     * result for both width and height of the icon bounds.
     */
    public static final int ICON_SIZE = 50;

    public HwTextView mTvContent;

    public HwButton mTvConfirm;

    public RadioGroup mRadioGroup;

    public HwRadioButton mImgLeft;

    public HwRadioButton mImgRight;

    /**
     * Reached only through the builder's positive button, which exists only when the dialog was
     * built with isFront false.
     */
    public DialogInterface.OnClickListener mPositiveListener;

    public DialogInterface.OnClickListener mNegativeListener;

    /**
     * Runs after the dialog is dismissed when the confirm button of the custom layout is clicked.
     */
    public View.OnClickListener mOnClickListener;

    public View.OnClickListener mCancelListener;

    public RadioGroup.OnCheckedChangeListener mOnCheckedListener;

    /**
     * Set by create() and null before that, which makes dismissDialog() do nothing.
     */
    public AlertDialog mDialog;

    public RelativeLayout rlBottom;

    public ChooseDialogBuilder(Context context, boolean isFront) {
        // The builder works on a themed wrapper, while initDialog inflates the layout with the
        // unwrapped context passed in.
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context, isFront);
    }

    private void initDialog(Context context, boolean isFront) {
        View contentView = LayoutInflater.from(context).inflate(2131493402, null);

        mTvContent = contentView.findViewById(2131298248);
        mTvContent.setHighlightColor(Color.WHITE);

        // 关闭按钮
        HwButton hwButton = contentView.findViewById(2131298201);
        hwButton.setText(2131820778);
        // Dismisses before notifying mCancelListener, so the listener runs against an already
        // dismissed dialog.
        hwButton.setOnClickListener(v -> {
            dismissDialog();
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            }
        });
        rlBottom = contentView.findViewById(2131298235);
        // Not in front: the custom bottom area and content text are hidden and the builder's own
        // positive and negative buttons replace them. In front, the builder gets no positive or
        // negative button at all.
        if(!isFront) {
            rlBottom.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            // The lambda reads mPositiveListener at click time, so setPositiveListener may be
            // called after construction.
            setPositiveButton(2131821831, (dialog, which) -> {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(dialog, which);
                }
            });
            setNegativeButton(2131821865, (dialog, which) -> {
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(dialog, which);
                }
            });
        }
        // 确定按钮
        HwButton mBtnConfirmButton = contentView.findViewById(2131298202);
        mTvConfirm = mBtnConfirmButton;
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });

        mRadioGroup = contentView.findViewById(2131298233);
        // Forwards every checked change, with checkedId naming the left or right radio button that
        // was chosen.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onCheckedChanged(group, checkedId);
                }
            }
        });
        mImgLeft = contentView.findViewById(2131298231);
        mImgRight = contentView.findViewById(2131298232);

        // All views are kept in fields above, so the setters below can still change this body
        // after setView.
        setView(contentView);
    }

    /**
     * 设置确定按钮文本
     *
     * @param resId 文本资源id
     */
    public void setConfirmText(@StringRes int resId) {
        if (mTvConfirm == null) {
            return;
        }
        mTvConfirm.setText(resId);
    }

    public void dismissDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    @Override
    public AlertDialog create() {
        // If the dialog has no window, it is returned without the outside-touch and cutout
        // settings.
        mDialog = super.create();
        if (mDialog.getWindow() == null) {
            return mDialog;
        }

        // Tapping outside the dialog does not close it.
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // Lets the window extend into the display cutout on the short edges.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        mDialog.getWindow().setAttributes(layoutParams);
        return mDialog;
    }

    /**
     * 标题
     *
     * @param title 标题文本
     */
    public void setDialogTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    /**
     * @param text  左/右 图标文本
     * @param index index=0时是左边,<br>index=1时是右边
     */
    public void setAppName(String text, int index) {
        // Empty text keeps the label already in the layout.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only 0 and 1 are handled; for example index 2 changes nothing.
        switch (index) {
            case 1:
                mImgRight.setText(text);
                break;
            case 0:
                mImgLeft.setText(text);
                break;
        }
    }

    /**
     * @param icon         左/右 图标icon地址
     * @param index        index=0时是左边,<br>index=1时是右边
     * @param packageName  packageName
     */
    public void setIconUrl(String icon, int index, String packageName) {
        // The icon string is only checked for emptiness and logged; the image itself is chosen
        // from packageName.
        if (TextUtils.isEmpty(icon)) {
            return;
        }
        int iconSize = CommonLibTools.dp2px(ICON_SIZE);

        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Optional<Drawable>>() {
            @Override
            public Optional<Drawable> doWork() {
                LogUtil.info(TAG, "setIconUrl: packageName=" + packageName + ", url=" + icon);

                // 1. 先通过包名获取应用图标
                Drawable drawable = null;
                // Only installed packages are queried; if the lookup still throws
                // NameNotFoundException, it is logged and drawable stays null, so the fallback
                // below runs.
                if (CommonLibTools.isInstallApp(packageName, 0L)) {
                    try {
                        PackageManager pm = ContextUtils.getContext().getPackageManager();
                        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                        drawable = info.loadIcon(pm);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil.err(TAG, "setIconUrl: not found application by " + packageName);
                    }
                }
                // 2. 未安装或无法加载的导航app加载兜底图片
                if (drawable == null) {
                    // Two specific package names get their own fallback drawable; any other
                    // package gets a generic one, loaded through the builder's context rather than
                    // ContextUtils, plus an error log.
                    switch (packageName) {
                        case "com.autonavi.minimap":
                            drawable = ContextUtils.getContext().getDrawable(2131232442);
                            break;
                        case "com.baidu.BaiduMap":
                            drawable = ContextUtils.getContext().getDrawable(2131232438);
                            break;
                        default:
                            drawable = getContext().getDrawable(2131234412);
                            LogUtil.err(TAG, "setIconUrl: unknown packageName " + packageName);
                            break;
                    }
                }
                // Wrapped so that result() checks presence before touching the views.
                return Optional.of(drawable);
            }

            @Override
            public void result(Optional<Drawable> optionalDrawable) {
                LogUtil.info(TAG, "result: drawable = [" + optionalDrawable.isPresent()
                        + "], mDialog = [" + (mDialog != null ? mDialog.isShowing() : "null") + "]");
                if (optionalDrawable.isPresent()) {
                    Drawable icon = optionalDrawable.get();
                    // Bounds must be set explicitly because setCompoundDrawables draws with the
                    // drawable's current bounds; here a square of iconSize pixels.
                    icon.setBounds(0, 0, iconSize, iconSize);
                    // The icon goes in the top slot, above the radio button's text; an index other
                    // than 0 or 1 drops it.
                    switch (index) {
                        case 1:
                            mImgRight.setCompoundDrawables(null, optionalDrawable.get(), null, null);
                            break;
                        case 0:
                            mImgLeft.setCompoundDrawables(null, optionalDrawable.get(), null, null);
                            break;
                    }
                }
            }
        }, TAG);
    }

    /**
     * 设置内容
     *
     * @param text 内容文本
     */
    public void setContent(String text) {
        // Empty text keeps the current content; the content view is hidden anyway when the dialog
        // was built with isFront false.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mTvContent.setText(text);
    }

    /**
     * 关闭按钮监听方法
     * 自动dismiss,不要在方法中手动dismiss
     *
     * @param listener 关闭监听方法
     */
    public void setCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
    }

    /**
     * 确定按钮监听方法
     * 自动dismiss,不要在方法中手动dismiss
     *
     * @param listener 确认监听方法
     */
    public void setConfirmListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * 稍后提醒按钮监听方法
     *
     * @param listener 稍后提醒监听方法
     */
    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        mNegativeListener = listener;
    }

    /**
     * 左右选择监听
     *
     * @param listener 左右选择
     */
    public void setOnCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
        mOnCheckedListener = listener;
    }

    /**
     * 立即开启按钮监听方法
     *
     * @param listener 立即开启监听方法
     */
    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
    }
}
