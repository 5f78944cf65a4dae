/*
 * Shows a dialog built by a DialogActivityBuilder.DialogProvider and ties the host activity's
 * lifetime to that dialog. onCreate reads the provider's config Bundle, onCreateDialog asks the
 * provider to build the dialog, onStart may ask the system to dismiss the keyguard, and onDismiss
 * finishes the activity. Only the one-argument constructor sets the provider. A fragment created
 * through the no-argument constructor therefore reads no config and finishes its activity as soon
 * as the dialog is requested.
 */
package com.hihonor.assistant.fragment;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Objects;

public class YoYoDialogFragment extends DialogFragment {

    /**
     * Boolean key in the provider's config Bundle. When it is true, onStart asks for the keyguard
     * to be dismissed; when it is absent, it reads as false.
     */
    public static final String REQUEST_DISMISS_KEYGUARD = "REQUEST_DISMISS_KEYGUARD";

    private static final String TAG = "YoYoDialogFragment";

    private DialogActivityBuilder.DialogProvider mDialogProvider;

    private Context mContext;

    private Bundle mConfig;

    public YoYoDialogFragment() {
    }

    public YoYoDialogFragment(@NonNull DialogActivityBuilder.DialogProvider dialogProvider) {
        mDialogProvider = dialogProvider;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        requireActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept so onStart can reach its application context for the keyguard
        // service.
        mContext = requireActivity();
        if (Objects.nonNull(mDialogProvider)) {
            mConfig = mDialogProvider.requestConfig();
        } else {
            LogUtil.info(TAG, "mDialogProvider null");
        }
        LogUtil.info(TAG, "onCreate, mConfig " + (Objects.nonNull(mConfig)));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LogUtil.info(TAG, "Create Dialog");
        if (Objects.nonNull(mDialogProvider)) {
            return mDialogProvider.createdDialog(requireActivity());
        } else {
            LogUtil.info(TAG, "Create Dialog error, finish!");
            // The dialog cannot be built, so the activity is closed. A plain empty Dialog is still
            // returned because this method must not return null.
            requireActivity().finish();
            return new Dialog(requireActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.info(TAG, "onStart");
        // This runs only when the provider gave a config and that config sets the flag, so a
        // fragment without a provider never touches the keyguard.
        if (Objects.nonNull(mConfig) && mConfig.getBoolean(REQUEST_DISMISS_KEYGUARD, false)) {
            KeyguardManager keyguardManager = (KeyguardManager) mContext.getApplicationContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
            if (Objects.nonNull(keyguardManager)) {
                LogUtil.info(TAG, "requestDismissKeyguard");
                // The callback is null, so whether the dismissal succeeds or is cancelled is not
                // observed here.
                keyguardManager.requestDismissKeyguard(requireActivity(), null);
            }
        }
    }
}
