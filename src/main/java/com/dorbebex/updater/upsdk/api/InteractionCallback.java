package com.dorbebex.updater.upsdk.api;

import android.app.Dialog;

/**
 * Follows the update dialogs shown by the SDK and tells how the interaction ended (3001 … 3013).
 */
public interface InteractionCallback {
    void onUpdateDialogShow(Dialog dialog);

    void onUpdateDialogConfirmClick(Dialog dialog);

    void onUpdateDialogCancelClick(Dialog dialog);

    void onUpdateDialogDismiss(Dialog dialog);

    void onNetTipDialogShow(Dialog dialog);

    void onNetTipDialogConfirmClick(Dialog dialog);

    void onNetTipDialogCancelClick(Dialog dialog);

    void onNetTipDialogDismiss(Dialog dialog);

    void onAppStorePageStart();

    void onToastShow(String toast);

    void onInteractionEnd(int code);
}
