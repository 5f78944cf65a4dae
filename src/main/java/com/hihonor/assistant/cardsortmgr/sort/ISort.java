package com.hihonor.assistant.cardsortmgr.sort;

import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;

import java.util.List;
import java.util.Optional;

/**
 * desc : Data sort interface
 *
 * @param <T> the generic type
 */
public interface ISort<T> {
    /**
     * The constant KEY_CARD_LIST.
     */
    String KEY_CARD_LIST = "cardList";
    /**
     * The constant KEY_MANUALLY_PIN_TOP_INFO.
     */
    String KEY_MANUALLY_PIN_TOP_INFO = "manuallyPinTopCardList";
    /**
     * The constant KEY_VERSION_CODE.
     */
    String KEY_VERSION_CODE = "versionCode";
    /**
     * The constant KEY_REQUEST_ID.
     */
    String KEY_REQUEST_ID = "requestId";

    /**
     * Sort.
     *
     * @param data          the data
     * @param callingPackage the package name
     * @return the optional
     */
    Optional<List<T>> sort(List<T> data, String callingPackage);


    /**
     * Sort.
     *
     * @param data          the data
     * @param pgName the package name
     * @param params the params
     * @return the optional
     */
    default Optional<List<T>> sort(List<T> data, String pgName, CardFetchRequestArg params) {
        // An implementation that does not override this returns an empty result for any data, so a
        // caller on the three-argument path gets no list back.
        return Optional.empty();
    }
}
