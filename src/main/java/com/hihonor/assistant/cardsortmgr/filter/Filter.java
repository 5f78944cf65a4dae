/*
 * Base of a singly linked filter chain: filter runs this node's realFilter, hands the result to
 * the next node, and stores the chain's final output in filterList. nextFilter returns its
 * argument, so calls can be strung together to append nodes.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import java.util.List;

/**
 * 过滤器基类
 *
 */
public abstract  class Filter<T> {
    public List<T> filterList = null;
    public Filter<T> nextFilter = null;

    /**
     * 过滤列表
     * @param list -
     */
    public List<T> filter(List<T> list) {
        filterList =realFilter(list);
        if (nextFilter != null) {
            filterList =  nextFilter.filter(filterList);
        }
        return filterList;
    }

    public Filter<T> nextFilter(Filter<T> filter) {
        nextFilter = filter;
        return nextFilter;
    }

    public abstract List<T> realFilter(List<T> list);
}
