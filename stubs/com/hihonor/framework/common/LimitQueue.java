package com.hihonor.framework.common;

import java.util.LinkedList;

/** Stand-in for the device maker's network framework LimitQueue: a list that drops its oldest element beyond a limit. */
public class LimitQueue<E> extends LinkedList<E> {
    private final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        super.add(e);
        while (size() > limit) {
            removeFirst();
        }
        return true;
    }
}
