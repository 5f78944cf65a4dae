package com.hihonor.assistant.view.feedback;

import android.content.Context;

import java.util.Optional;

/**
 * feedback dialog creation interface class：To custom the specific content of the feedback dialog.
 */

public interface FeedbackCreatorInterface {
    /**
     * feedback dialog view creator interface
     *
     * @return the feedback dialog view optional object
     */
    public default Optional<FeedbackDialogView> getView(Context context, String business, String businessId) {
        // The default is empty, so implementers that do not override this supply no custom
        // feedback view.
        return Optional.empty();
    }
}
