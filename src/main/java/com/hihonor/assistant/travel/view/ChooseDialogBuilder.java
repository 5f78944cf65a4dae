/*
 * Builds an alert dialog for choosing one of two options, shown as radio buttons that carry a name
 * and an icon, with a content line and cancel and confirm buttons. The constructor inflates the
 * layout and wires the view listeners once. Callers then fill in names, icons, title and content,
 * register their callbacks through the setters, and call showDialog, which creates the dialog and
 * stores it in the inherited mDialog. The wired listeners read the callback fields only when an
 * event fires, so the setters may be called at any point before the user acts. Icons are resolved
 * in ThreadPoolUtils work and applied in its result callback.
 */
package com.hihonor.assistant.travel.view;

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
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.travelreminder.R;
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
     * Icon edge length in dp, converted with dp2px in setIconUrl and used as both width and height
     * of the icon bounds.
     */
    public static final int ICON_SIZE = 50;

    public HwTextView mTvContent;

    public HwButton mTvConfirm;

    public HwButton mTvCancel;

    public HwRadioButton mImgLeft;

    public HwRadioButton mImgRight;

    public RadioGroup mRadioGroup;

    /**
     * Set through setConfirmListener. It is run after the dialog has been dismissed by the custom
     * confirm button, and it may stay null.
     */
    public View.OnClickListener mOnClickListener;

    public RadioGroup.OnCheckedChangeListener mOnCheckedListener;

    /**
     * Used only in "open" mode, where the dialog's own positive button forwards to it.
     */
    public DialogInterface.OnClickListener mPositiveListener;

    public DialogInterface.OnClickListener mNegativeListener;

    /**
     * Row holding the custom cancel and confirm buttons; it is hidden in "open" mode.
     */
    public RelativeLayout rlBottom;

    /**
     * ChooseDialogBuilder
     *
     * @param context context
     * @param mode dialog mode
     */
    public ChooseDialogBuilder(Context context, String mode) {
        // system alert dialog theme
        super(new ContextThemeWrapper(context, 33947691));
        // The layout is inflated with the caller's original context, while the builder itself was
        // given the themed wrapper.
        initDialog(context, mode);
    }

    private void initDialog(Context context, String mode) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_travel_open_commute, null);
        // 内容
        mTvContent = view.findViewById(R.id.tv_content);
        mTvContent.setText(R.string.travel_open_commute_content);
        mTvContent.setHighlightColor(Color.WHITE);
        // 取消按钮
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setText(R.string.hiassistant_setting_cancel);
        // Cancel only dismisses the dialog; no caller callback is notified.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        rlBottom = view.findViewById(R.id.rl_bottom);
        // In "open" mode the custom button row and the content text are hidden, and the standard
        // positive and negative dialog buttons are used instead. Any other mode, including null,
        // keeps the custom layout, since the comparison is made on the literal.
        if ("open".equals(mode)) {
            rlBottom.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            // The lambdas read the listener fields at click time, so setPositiveListener and
            // setNegativeListener may be called after construction.
            setPositiveButton(R.string.travel_dialog_check_case, (dialog, id) ->
                    mPositiveListener.onClick(dialog, id));
            setNegativeButton(R.string.travel_dialog_check_case_low,
                    (dialog, id) -> mNegativeListener.onClick(dialog, id));
        }


        // 确认按钮
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mTvConfirm.setText(R.string.hiassistant_setting_ok);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's callback runs, so the callback sees
                // it already closing.
                dismissDialog();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        // radiogroup
        mRadioGroup = view.findViewById(R.id.rg_group);
        // Forwards checked-state changes, with the id of the newly checked button, only when a
        // callback has been registered.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onCheckedChanged(group, id);
                }
            }
        });

        // radiobutton
        mImgLeft = view.findViewById(R.id.tv_left_img);
        mImgRight = view.findViewById(R.id.tv_right_img);
        // The inflated layout becomes the dialog's content; this must happen before create() is
        // called in showDialog.
        setView(view);
    }

    /**
     * set button text
     *
     * @param textId textId
     */
    public void setConfirmText(@StringRes int textId) {
        if (mTvConfirm == null) {
            return;
        }
        mTvConfirm.setText(textId);
    }

    /**
     * dismissDialog
     */
    public void dismissDialog() {
        // mDialog stays null until showDialog has run, so dismissing earlier does nothing.
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * showDialog
     */
    public void showDialog() {
        // 创建并显示对话框
        mDialog = create();
        // If the created dialog has no window, it is neither configured nor shown.
        if (mDialog.getWindow() == null) {
            return;
        }
        // Touches outside the dialog do not close it, so the user has to choose one of the
        // buttons.
        mDialog.setCanceledOnTouchOutside(false);
        // The overlay window type lets the dialog appear over other apps without an Activity;
        // Android allows this type only when the app holds the draw-over-other-apps permission.
        mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        mDialog.show();
    }

    /**
     * setDialogTitle
     *
     * @param title content
     */
    public void setDialogTitle(String title) {
        // An empty title leaves any title already set on the builder unchanged.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    /**
     * setApp Name
     *
     * @param name name
     * @param index index
     */
    public void setAppName(String name, int index) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Index 0 targets the left option and 1 the right one; any other index is ignored.
        switch (index) {
            case 0:
                mImgLeft.setText(name);
                break;
            case 1:
                mImgRight.setText(name);
                break;
            default:
                break;
        }
    }

    /**
     * setIconUrl
     *
     * @param iconUrl iconUrl
     * @param index index
     */
    public void setIconUrl(String iconUrl, int index, String packageName) {
        // An empty iconUrl returns before any work is queued; the icon itself is chosen from
        // packageName in the work below.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        // The pixel size is computed before the work is queued and captured for the result
        // callback.
        int finalSize = CommonLibTools.dp2px(ICON_SIZE);
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Optional<Drawable>>() {
            @Override
            public Optional<Drawable> doWork() {
                LogUtil.info(TAG, "setIconUrl: packageName=" + packageName);
                Drawable icon = null;
                // 先从本地获取
                if (CommonLibTools.isInstallApp(packageName, 0L)) {
                    try {
                        PackageManager pm = ContextUtils.getContext().getPackageManager();
                        icon = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
                    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                        LogUtil.error(TAG, "setIconUrl: not found application by " + packageName);
                    }
                }

                // 兜底处理
                if (icon == null) {
                    // As a fallback, two known package names map to bundled drawables, and every
                    // other name gets the launcher foreground drawable plus an error log.
                    switch (packageName) {
                        case "com.autonavi.minimap":
                            // bundled map app icon
                            icon = ContextUtils.getContext().getDrawable(2131232442);
                            break;
                        case "com.baidu.BaiduMap":
                            // bundled map app icon
                            icon = ContextUtils.getContext().getDrawable(2131232438);
                            break;
                        default:
                            icon = getContext().getDrawable(R.drawable.ic_launcher_foreground);
                            LogUtil.error(TAG, "setIconUrl: unknown packageName " + packageName);
                            break;
                    }
                }
                return Optional.of(icon);
            }

            @Override
            public void result(Optional<Drawable> drawable) {
                if (drawable.isPresent()) {
                    LogUtil.info(TAG, "result");
                    // setCompoundDrawables draws using the drawable's current bounds, unlike the
                    // WithIntrinsicBounds variant, so without these bounds the icon would not take
                    // the intended size.
                    drawable.get().setBounds(0, 0, finalSize, finalSize);
                    switch (index) {
                        case 0:
                            // The icon goes in the top slot, above the option's text.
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
     * set content
     *
     * @param contentText contentText
     */
    public void setContent(String contentText) {
        if (TextUtils.isEmpty(contentText)) {
            return;
        }
        // Empty text keeps the default content that initDialog set.
        mTvContent.setText(contentText);
    }

    /**
     * set OnClick
     *
     * @param onClickListener onClickListener
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * set NegativeListener
     *
     * @param onClickListener onClickListener
     */
    public void setNegativeListener(DialogInterface.OnClickListener onClickListener) {
        mNegativeListener = onClickListener;
    }

    /**
     * setOnCheckedListener
     *
     * @param onCheckedListener onCheckedListener
     */
    public void setOnCheckedListener(RadioGroup.OnCheckedChangeListener onCheckedListener) {
        mOnCheckedListener = onCheckedListener;
    }

    /**
     * set PositiveListener
     *
     * @param onClickListener onClickListener
     */
    public void setPositiveListener(DialogInterface.OnClickListener onClickListener) {
        mPositiveListener = onClickListener;
    }
}
