/*
 * Copies the given elements into a new ArrayList, rejecting any null with NullPointerException,
 * and returns a read-only view. The unchecked cast relies on callers passing elements of the
 * target type.
 */
package com.hihonor.assistant.cardsortmgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

final class CardFetchUnmodifiableList {
    private CardFetchUnmodifiableList() {
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> unmodifiableList(Object... elements) {
        int length = elements.length;
        ArrayList<T> arrayList = new ArrayList<>(length);

        for (Object e : elements) {
            Objects.requireNonNull(e);
            arrayList.add((T) e);
        }
        return Collections.unmodifiableList(arrayList);
    }
}
