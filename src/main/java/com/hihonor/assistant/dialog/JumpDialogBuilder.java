/*
 * Builds a confirm dialog around a custom layout whose detail text supports clickable links, with
 * a positive button and a cancel button. initDialog runs from every constructor and registers both
 * buttons at once. The button handlers call a JumpDialogBuilderOnClickListener that can be set
 * later, because they read the field at click time. showDialog creates the dialog, makes its
 * window an application overlay and shows it.
 */
package com.hihonor.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class JumpDialogBuilder extends AlertDialogBuilder {

    private SpannableString mPositiveBtnTxt;
    /**
     * Package-private and read only when a button is clicked, so it can be set or replaced any
     * time before the click.
     */
    JumpDialogBuilderOnClickListener jumpDialogBuilderOnClickListener;

    private HwTextView tvDetail;

    public JumpDialogBuilder(Context context) {
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context, null);
    }

    public JumpDialogBuilder(Context context, @Nullable CharSequence positiveTxt) {
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context, positiveTxt);
    }

    /**
     * Forwards to the same initDialog as the CharSequence form; a literal null argument selects
     * this overload, because String is the more specific type.
     */
    public JumpDialogBuilder(Context context, @Nullable String positiveTxt) {
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context, positiveTxt);
    }

    private void initDialog(Context context, CharSequence positiveTxt) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_jump_layout, null);

        tvDetail = view.findViewById(R.id.tv_detail);
        tvDetail.setHighlightColor(Color.WHITE);
        // LinkMovementMethod makes link spans in the detail text clickable, and the white
        // highlight sets the color drawn behind a pressed link.
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
        setView(view);

        // Three cases: null or empty text uses the default continue string; plain text is copied
        // into a SpannableString and colored; an existing SpannableString is used as it is, with
        // no accent color added, so the caller's spans decide its look.
        if (TextUtils.isEmpty(positiveTxt)) {
            mPositiveBtnTxt = new SpannableString(context.getString(R.string.setting_continue));
            mPositiveBtnTxt.setSpan(new ForegroundColorSpan(context.getColor(R.color.accent_text_color)), 0,
                    mPositiveBtnTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (!(positiveTxt instanceof SpannableString)) {
            mPositiveBtnTxt = new SpannableString(positiveTxt);
            mPositiveBtnTxt.setSpan(new ForegroundColorSpan(context.getColor(R.color.accent_text_color)), 0,
                    mPositiveBtnTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            mPositiveBtnTxt = (SpannableString) positiveTxt;
        }
        // The handler does not call dismiss; AlertDialog closes the dialog itself after a button
        // click.
        setPositiveButton(mPositiveBtnTxt, (dialog, which) -> {
            if (jumpDialogBuilderOnClickListener != null) {
                jumpDialogBuilderOnClickListener.onPositive(dialog, which);
            }
        });

        SpannableString negativeBtnTxt = new SpannableString(context.getString(R.string.common_cancel));
        negativeBtnTxt.setSpan(new ForegroundColorSpan(context.getColor(R.color.accent_text_color)), 0,
                negativeBtnTxt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setNegativeButton(negativeBtnTxt, (dialog, which) -> {
            // Dismisses before calling the listener, so onNegative receives a dialog that is
            // already dismissed.
            dialog.dismiss();
            if (jumpDialogBuilderOnClickListener != null) {
                jumpDialogBuilderOnClickListener.onNegative(dialog, which);
            }

        });
    }

    public void showDialog() {
        Dialog dialog = create();
        // getWindow can be null; the overlay type is then skipped and the dialog is still shown.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        }
        dialog.show();
    }

    public void setJumpDialogTitle(String title) {
        setTitle(title);
    }

    public void setJumpDialogDetail(String detail) {
        // tvDetail is assigned in initDialog, so this works right after construction.
        tvDetail.setText(detail);
    }

    public void setJumpDialogBuilderOnClickListener(JumpDialogBuilderOnClickListener listener) {
        this.jumpDialogBuilderOnClickListener = listener;
    }

    /**
     * onNegative has an empty default, so implementers need only supply onPositive.
     */
    public interface JumpDialogBuilderOnClickListener {
        /**
         * Called when the positive button is clicked
         *
         * @param dialogInterface dialogInterface
         * @param which which
         */
        void onPositive(DialogInterface dialogInterface, int which);

        /**
         * Called when the negative button is clicked
         *
         * @param dialogInterface dialogInterface
         * @param which which
         */
        default void onNegative(DialogInterface dialogInterface, int which) {
        }
    }
}
