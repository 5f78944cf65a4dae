/*
 * Builds an overlay dialog that offers a choice between two apps, shown as radio buttons with
 * icons and names, plus custom cancel and confirm buttons. The constructor wraps the context in
 * the dialog theme and inflates the layout once. Callers then fill in texts, icons and listeners
 * through the setters and call showDialog, which creates and shows the dialog. Listener fields are
 * read only when a view is tapped, so they may be set after construction, as long as that happens
 * before the user's tap. In the open type, the bottom row and content text are hidden and the
 * standard positive and negative buttons forward to the stored listeners.
 */
package com.hihonor.assistant.magictext.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.magictext.util.NetDiskConstants;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;

public class ChooseDialogBuilder extends AlertDialogBuilder {
    private static final String TAG = "ChooseDialogBuilder";

    /**
     * Icon edge in dp, converted with dp2px before it is used as drawable bounds.
     */
    private static final int ICON_SIZE = 50;

    private static final int ICON_TIMEOUT = 2500;

    private HwTextView mTvContent;

    private HwButton mTvCancel;

    private HwRadioButton mImgLeft;

    private HwRadioButton mImgRight;

    private HwTextView mTvAppLeft;

    private HwTextView mTvAppRight;

    private HwButton mTvConfirm;

    /**
     * Run by the confirm button after the dialog has been dismissed.
     */
    private View.OnClickListener mOnClickListener;

    private View.OnClickListener mOnCancelListener;

    /**
     * Called by the left icon without a null check, so it must be set before the user taps that
     * icon; the same holds for the right icon.
     */
    private View.OnClickListener mOnLeftImgClickListener;

    private View.OnClickListener mOnRightImgClickListener;

    /**
     * Hidden, together with the content text, when the dialog type is the open type.
     */
    private RelativeLayout rlBottom;

    /**
     * Used only by the standard buttons added in the open type; these are read without a null
     * check, so both must be set before such a button is tapped.
     */
    private DialogInterface.OnClickListener mNegativeListener;

    private DialogInterface.OnClickListener mPositiveListener;

    private RadioGroup mRadioGroup;

    private RadioGroup.OnCheckedChangeListener mOnCheckedListener;

    /**
     * Constructor
     *
     * @param context     context
     * @param type        type of dialog
     */
    public ChooseDialogBuilder(Context context, String type) {
        // The builder gets the themed context, and initDialog inflates the layout with the
        // same dialog theme.
        super(new ContextThemeWrapper(context, R.style.MagicTextDialogTheme));
        initDialog(new ContextThemeWrapper(context, R.style.MagicTextDialogTheme), type);
    }

    private void initDialog(Context context,String type) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_choose_banner, null);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvContent.setHighlightColor(Color.WHITE);
        mTvCancel = view.findViewById(R.id.button_cancel_1);
        mTvCancel.setText(R.string.common_cancel);
        // Dismisses first and then notifies, so the cancel listener sees a closed dialog.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClick(v);
                }
            }
        });
        rlBottom = view.findViewById(R.id.rl_bottom);
        // equals is called on the constant, so a null type just means the normal layout, with the
        // bottom row shown.
        if (NetDiskConstants.DialogType.TYPE_OPEN.getValue().equals(type)) {
            rlBottom.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            // The lambdas read the listener fields at tap time, which lets setPositiveListener and
            // setNegativeListener run after construction.
            setPositiveButton(R.string.magic_text_dialog_positive,
                    (dialog, which) -> mPositiveListener.onClick(dialog, which));
            setNegativeButton(R.string.magic_text_dialog_negative,
                    (dialog, which) -> mNegativeListener.onClick(dialog, which));
        }
        mTvConfirm = view.findViewById(R.id.button_confirm_2);
        mTvConfirm.setText(R.string.magic_text_chose_button);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        mRadioGroup = view.findViewById(R.id.rg_app);
        // Forwards selection changes only while a checked listener is set.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onCheckedChanged(group, checkedId);
                }
            }
        });

        mImgLeft =  view.findViewById(R.id.iv_first_app);
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnLeftImgClickListener.onClick(v);
            }
        });

        mImgRight = view.findViewById(R.id.iv_second_app);
        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnRightImgClickListener.onClick(v);
            }
        });

        mTvAppLeft = view.findViewById(R.id.tv_first_app);
        mTvAppRight = view.findViewById(R.id.tv_second_app);
        // Hands the inflated view to the builder; this has to happen before create in showDialog
        // picks it up.
        setView(view);
    }

    public void setConfirmText(@StringRes int text) {
        if (mTvConfirm == null) {
            return;
        }
        mTvConfirm.setText(text);
    }

    public void dismissDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * Each call builds a new dialog and replaces mDialog. Touching outside does not close it. The
     * overlay window type lets it appear above other apps, which Android allows only with the
     * overlay permission.
     */
    public void showDialog() {
        mDialog = create();
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        mDialog.show();
    }

    /**
     * Set title of dialog
     *
     * @param title String
     */
    public void setDialogTitle(String title) {
        // An empty title leaves the current title unchanged.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    /**
     * Set app's name
     *
     * @param appName String
     * @param index   int
     */
    public void setAppName(String appName, int index) {
        // Index 0 fills the left name and index 1 the right one; an empty name or any other index
        // changes nothing.
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        switch (index) {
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
     * Set app's icon
     *
     * @param app   Optional<Drawable>
     * @param index int
     */
    public void setAppIcon(@NonNull Optional<Drawable> app, int index) {
        // Bounds are set on the passed drawable itself, because setCompoundDrawables draws with
        // the drawable's own bounds; the icon is placed above the button's text. An empty Optional
        // or an index other than 0 or 1 leaves the icons unchanged.
        int iconSize = CommonLibTools.dp2px(ChooseDialogBuilder.ICON_SIZE);
        if (app.isPresent()) {
            app.get().setBounds(0, 0, iconSize, iconSize);
            switch (index) {
                case 0:
                    mImgLeft.setCompoundDrawables(null, app.get(), null, null);
                    break;
                case 1:
                    mImgRight.setCompoundDrawables(null, app.get(), null, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set content of dialog
     *
     * @param content String
     */
    public void setContent(String content) {
        // Empty content keeps the previous text; this view is hidden anyway in the open type.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mTvContent.setText(content);
    }

    /**
     * Set listener of cancel
     *
     * @param onCancelListener OnClickListener
     */
    public void setCancelListener(View.OnClickListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    /**
     * Set listener of Confirm
     *
     * @param clickListener OnClickListener
     */
    public void setConfirmListener(View.OnClickListener clickListener) {
        mOnClickListener = clickListener;
    }

    /**
     * Set listener of negative button
     *
     * @param clickListener OnClickListener
     */
    public void setNegativeListener(DialogInterface.OnClickListener clickListener) {
        mNegativeListener = clickListener;
    }

    /**
     * Set listener of checked change
     *
     * @param clickListener OnCheckedChangeListener
     */
    public void setOnCheckedListener(RadioGroup.OnCheckedChangeListener clickListener) {
        mOnCheckedListener = clickListener;
    }

    /**
     * Set listener of positive button
     *
     * @param clickListener OnClickListener
     */
    public void setPositiveListener(DialogInterface.OnClickListener clickListener) {
        mPositiveListener = clickListener;
    }

    /**
     * Set listener of LeftImg
     *
     * @param clickListener OnClickListener
     */
    public void setmOnLeftImgListener(View.OnClickListener clickListener) {
        mOnLeftImgClickListener = clickListener;
    }

    /**
     * Set listener of RightImg
     *
     * @param clickListener OnClickListener
     */
    public void setmOnRightImgListener(View.OnClickListener clickListener) {
        mOnRightImgClickListener = clickListener;
    }
}
