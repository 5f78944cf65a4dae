/*
 * Builds a themed alert dialog that lets the user pick one of two or three apps, each shown as a
 * radio button with an icon and a name. The constructor inflates the custom layout and wires its
 * views. In no-confirm mode it hides the bottom bar and the description and uses the dialog's own
 * positive and negative buttons, which forward to listeners set later. Callers fill the slots with
 * setAppName and setIconUrl, register listeners, and then call create, which keeps the AlertDialog
 * in mDialog so the layout's cancel and confirm buttons can dismiss it before running their
 * callbacks. Icons are loaded through the thread pool and applied to the radio buttons when the
 * work returns.
 */
package com.hihonor.assistant.globalreach.dialog;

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
import com.hihonor.assistant.globalreach.R;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;

/**
 *  ChooseDialogBuilder
 */
public class GlobalChooseDialogBuilder extends AlertDialogBuilder {
    public static final String TAG = "ChooseDialogBuilder";

    /**
     * Slot indexes shared by setAppName and setIconUrl: 0 is left, 1 is right and 2 is center, so
     * the center slot is the third entry and is the one hidden when size is below 3.
     */
    public static final int VIEW_INDEX_0 = 0;
    public static final int VIEW_INDEX_1 = 1;
    public static final int VIEW_INDEX_2 = 2;

    /**
     * 图标的宽高，即50dp*50dp
     */
    public static final int ICON_SIZE = 50;

    /**
     * 获取icon的超时时间
     */
    public static final int ICON_TIMEOUT = 2500;

    /**
     * Listener fields are read when events fire, not when the views are wired, so they can be set
     * at any time before the user interacts; a null cancel, confirm or checked listener is
     * skipped.
     */
    public RadioGroup.OnCheckedChangeListener mOnCheckedListener;
    public View.OnClickListener mOnClickListener;

    public View.OnClickListener mCancelListener;

    public RadioGroup mRadioGroup;

    public HwButton mTvConfirm;

    public HwTextView mTvAppLeft;
    public HwTextView mTvAppCenter;
    public HwTextView mTvAppRight;

    public HwRadioButton mImgLeft;
    public HwRadioButton mImgCenter;
    public HwRadioButton mImgRight;

    public View mVCenter;
    public View mVRadioCenter;

    public RelativeLayout rlBottom;

    public HwTextView mTvContent;

    public DialogInterface.OnClickListener mPositiveListener;
    public DialogInterface.OnClickListener mNegativeListener;

    /**
     * Set only by create; until then dismissDialog does nothing.
     */
    public AlertDialog mDialog;

    /**
     * 带说明的弹窗
     *
     * @param context 上下文
     * @param size 显示的应用个数
     * @param needConfirmBtn 是否需要确定按钮
     */
    public GlobalChooseDialogBuilder(Context context, int size, boolean needConfirmBtn) {
        // 弹窗主题资源
        super(new ContextThemeWrapper(context, 33947691));
        // Runs after super so that setView and the button setters apply to this builder.
        initDialog(context, size, needConfirmBtn);
    }

    public final void initDialog(Context context, int size, boolean needConfirmBtn) {
        // Inflated with no parent because the view is handed to the dialog through setView at the
        // end; every view reference the setters use is captured here.
        View view = LayoutInflater.from(context).inflate(R.layout.s_global_reach_need_confirm_dialog, null);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvContent.setHighlightColor(Color.WHITE);

        HwButton cancel = view.findViewById(R.id.rl_cancel);
        cancel.setText(R.string.answer_cancel_txt);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss comes first, so the cancel callback runs with the dialog already
                // closing; before create there is no dialog, and only the callback runs.
                dismissDialog();
                if (mCancelListener != null) {
                    mCancelListener.onClick(view);
                }
            }
        });

        rlBottom = view.findViewById(R.id.rl_bottom);
        // 不需要确定按钮时隐藏rl_bottom和说明文案，改用弹窗自带按钮
        if (!needConfirmBtn) {
            rlBottom.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            // These lambdas read mPositiveListener and mNegativeListener on each click, so
            // setPositiveListener and setNegativeListener can be called after construction.
            setPositiveButton(R.string.global_reach_dialog_set_default_app_button, (dialog, which) -> {
                mPositiveListener.onClick(dialog, which);
            });
            setNegativeButton(R.string.global_reach_dialog_paste_content_button, (dialog, which) -> {
                mNegativeListener.onClick(dialog, which);
            });
        }

        mTvConfirm = view.findViewById(R.id.rl_confirm);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
            }
        });

        mRadioGroup = view.findViewById(R.id.rg_app_options);
        // Forwards each selection change to whatever mOnCheckedListener holds at that moment,
        // together with the id of the chosen radio button.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onCheckedChanged(group, checkedId);
                }
            }
        });

        mImgLeft = view.findViewById(R.id.rb_view_left);
        mImgCenter = view.findViewById(R.id.rb_view_center);
        mImgRight = view.findViewById(R.id.rb_view_right);

        mTvAppLeft = view.findViewById(R.id.tv_app_left);
        mTvAppCenter = view.findViewById(R.id.tv_app_center);
        mTvAppRight = view.findViewById(R.id.tv_app_right);

        mVCenter = view.findViewById(R.id.v_center);
        mVRadioCenter = view.findViewById(R.id.v_radio_center);

        // For example, size 2 hides the center radio button, its name and both center views,
        // leaving left and right for indexes 0 and 1; size 3 or more keeps all three slots.
        if (size < 3) {
            mVCenter.setVisibility(View.GONE);
            mVRadioCenter.setVisibility(View.GONE);
            mImgCenter.setVisibility(View.GONE);
            mTvAppCenter.setVisibility(View.GONE);
        }

        setView(view);
    }

    /**
     * 修改确认按钮文案
     *
     * @param content 修改的文案
     */
    public void setConfirmText(@StringRes int content) {
        if (mTvConfirm == null) {
            return;
        }
        mTvConfirm.setText(content);
    }

    /**
     * dismissDialog
     */
    public void dismissDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    @Override
    public AlertDialog create() {
        // Kept in mDialog so dismissDialog and the icon log can reach it; if the dialog has no
        // window, it is returned without the extra settings.
        mDialog = super.create();
        if (mDialog.getWindow() == null) {
            return mDialog;
        }
        // Touches outside the dialog do not cancel it, and the short-edges mode lets the window
        // extend into a display cutout along the short edges.
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        mDialog.getWindow().setAttributes(lp);
        return mDialog;
    }

    /**
     * setDialogTitle
     *
     * @param title  title
     */
    public void setDialogTitle(String title) {
        // An empty or null title leaves the builder's current title unchanged.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    /**
     * setAppName
     *
     * @param name 应用显示的名称
     * @param index 0为左边，1为右边，2为中间
     */
    public void setAppName(String name, int index) {
        // Empty names are ignored, and any index other than 0, 1 or 2 changes nothing.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        switch (index) {
            case VIEW_INDEX_0:
                mTvAppLeft.setText(name);
                break;
            case VIEW_INDEX_1:
                mTvAppRight.setText(name);
                break;
            case VIEW_INDEX_2:
                mTvAppCenter.setText(name);
                break;
            default:
                break;
        }
    }

    /**
     * setIconUrl
     *
     * @param index 0为左边，1为右边，2为中间
     * @param packageName 应用包名
     */
    public void setIconUrl(int index, String packageName) {
        // The pixel size is computed on the calling thread before the work is queued, and both
        // stages below capture index and packageName.
        final int px = CommonLibTools.dp2px(ICON_SIZE);
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Optional<Drawable>>() {
            @Override
            public Optional<Drawable> doWork() {
                Optional<Drawable> drawable;
                Drawable d = null;
                // The installed app's own icon is preferred; an app that is not installed or a
                // failed lookup leaves d null and falls through to the bundled icons.
                if (CommonLibTools.isInstallApp(packageName, 0L)) {
                    try {
                        PackageManager pm = ContextUtils.getContext().getPackageManager();
                        d = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil.error(TAG, "setIconUrl: not found application by " + packageName);
                    }
                }
                if (d != null) {
                    drawable = Optional.of(d);
                } else {
                    // 获取不到应用图标时一律从本地拿兜底图标
                    switch (packageName) {
                        case "com.baidu.BaiduMap":
                            // 百度地图图标
                            drawable = Optional.of(ContextUtils.getContext().getDrawable(R.drawable.ic_baidu));
                            break;
                        case "com.autonavi.minimap":
                            // 高德地图图标
                            drawable = Optional.of(ContextUtils.getContext().getDrawable(R.drawable.ic_gaode));
                            break;
                        case "com.tencent.map":
                            // 腾讯地图图标
                            drawable = Optional.of(ContextUtils.getContext().getDrawable(R.drawable.ic_tencent_map));
                            break;
                        default:
                            // 其他一律用默认图标
                            drawable = Optional.of(getContext().getDrawable(R.drawable.ic_browser));
                            LogUtil.error(TAG, "setIconUrl: unknown packageName " + packageName);
                    }
                }
                return drawable;
            }

            @Override
            public void result(Optional<Drawable> drawable) {
                // Logs whether an icon came back and whether the dialog exists and is showing,
                // since the result can arrive before create or after a dismiss.
                LogUtil.info(TAG, "result: drawable = [" + drawable.isPresent() + "], mDialog = ["
                    + (mDialog != null ? mDialog.isShowing() : "null") + "]");
                if (drawable.isPresent()) {
                    // Bounds have to be set because setCompoundDrawables, unlike its
                    // WithIntrinsicBounds variant, draws with the drawable's current bounds; each
                    // icon is sized to px by px and placed above the radio button's text.
                    drawable.get().setBounds(0, 0, px, px);
                    switch (index) {
                        case VIEW_INDEX_0:
                            mImgLeft.setCompoundDrawables(null, drawable.get(), null, null);
                            break;
                        case VIEW_INDEX_1:
                            mImgRight.setCompoundDrawables(null, drawable.get(), null, null);
                            break;
                        case VIEW_INDEX_2:
                            mImgCenter.setCompoundDrawables(null, drawable.get(), null, null);
                            break;
                        default:
                            break;
                    }
                }
            }
        }, TAG);
    }

    /**
     * setContent
     *
     * @param content 弹窗中间的说明文案
     */
    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // In no-confirm mode this text view stays hidden, so text set here is not shown.
        mTvContent.setText(content);
    }

    /**
     * 取消点击事件的监听
     *
     * @param listener 监听器
     */
    public void setCancelListener(View.OnClickListener listener) {
        // Called after the dialog is dismissed by the layout's cancel button.
        mCancelListener = listener;
    }

    /**
     * 确定点击事件的监听
     *
     * @param listener 监听器
     */
    public void setConfirmListener(View.OnClickListener listener) {
        // Called after the dialog is dismissed by the layout's confirm button; its text can be
        // changed with setConfirmText.
        mOnClickListener = listener;
    }

    /**
     * setNegativeListener
     *
     * @param listener OnClickListener
     */
    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        mNegativeListener = listener;
    }

    /**
     * 单选框点击事件的监听
     *
     * @param listener 监听器
     */
    public void setOnCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
        mOnCheckedListener = listener;
    }

    /**
     * setPositiveListener
     *
     * @param listener OnClickListener
     */
    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
    }
}
