package com.hihonor.assistant.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.activity.DialogActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * Dialog Activity Builder
 */
public class DialogActivityBuilder {
    /**
     * provider and the dismiss listener belong to the instance. builder is the process-wide
     * instance handed out by getSingle().
     */
    private DialogProvider provider;
    private OnDialogDismissListener dialogDismissListener;
    /**
     * 2 is the default status passed to the dismiss listener. removeAll restores it.
     */
    private int dialogCancelStatus = 2;
    private static DialogActivityBuilder builder;

    /**
     * Starts the dialog activity
     *
     * @return DialogActivityBuilder
     */
    public DialogActivityBuilder show() {
        Intent intent = getStartIntent();
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
        // Returns the shared static instance rather than this.
        return builder;
    }

    /**
     * Starts the dialog activity with the given extras
     *
     * @param bundle extras for the activity
     * @return DialogActivityBuilder
     */
    public DialogActivityBuilder show(Bundle bundle) {
        Intent intent = getStartIntent().putExtras(bundle);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
        return builder;
    }

    private Intent getStartIntent() {
        Intent intent = new Intent(ContextUtils.getContext(), DialogActivity.class);
        // The start context comes from ContextUtils and need not be an Activity. Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Notifies the dismiss listener and resets the builder
     */
    public void removeAll() {
        // The listener receives the status before it is reset. The listener itself stays on this
        // object, but the shared instance is dropped.
        if (dialogDismissListener != null) {
            dialogDismissListener.onDismiss(dialogCancelStatus);
        }
        provider = null;
        builder = null;
        dialogCancelStatus = 2;
    }

    public static DialogActivityBuilder getSingle() {
        // Created lazily. After removeAll, the next call creates a fresh instance.
        if (builder == null) {
            builder = new DialogActivityBuilder();
        }
        return builder;
    }

    /**
     * getActivityCreateListener
     *
     * @return DialogProvider
     */
    public DialogProvider getActivityCreateListener() {
        return provider;
    }

    /**
     * Provide an object implementing {@link DialogProvider}
     *
     * @param listener DialogProvider
     * @return DialogActivityBuilder
     */
    public DialogActivityBuilder setActivityCreateListener(@NonNull DialogProvider listener) {
        this.provider = listener;
        // Returns the shared static instance rather than this.
        return builder;
    }

    public void setDialogCancelStatus(int dialogCancelStatus) {
        this.dialogCancelStatus = dialogCancelStatus;
    }

    public void setDialogDismissListener(OnDialogDismissListener listener) {
        this.dialogDismissListener = listener;
    }

    public interface DialogProvider {
        /**
         * When the activity is created, the dialog showed in activity will be build here
         *
         * @param activity Dialog Activity
         * @return Dialog
         */
        Dialog createdDialog(FragmentActivity activity);

        /**
         * Params that showed in activity and the setting of dialog configuration
         *
         * @return Bundle
         */
        Bundle requestConfig();
    }

    public interface OnDialogDismissListener {
        void onDismiss(int dialogStatus);
    }
}
