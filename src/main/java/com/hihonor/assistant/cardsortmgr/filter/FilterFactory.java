/*
 * Assembles the three filter chains used when fetching cards and returns the head of each. The pre
 * chain starts with blocklist, preset and booth filters. When a config manager exists, it
 * continues with child, transparency, card-type, component, team, type-support and size filters,
 * plus no-sorted-param and fold filters for callers other than hiboard. The central chain links
 * business limits, widget repeats and operate-cover handling. The post chain applies the display
 * limit before the size check. magicvoice callers get shorter pre and central chains.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.configurations.ConfigManger;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;

import java.util.ArrayList;
import java.util.List;

public class FilterFactory {
    /**
     * create 前置过滤器
     * 1. 主要处理 黑名单， 预置卡； 按照展位过滤卡片。
     *
     * @param args          请求参数
     * @param callingPackage 请求方包名
     * @return -
     */
    public static Filter<CardSortEntity> createPreFilter(CardFetchRequestArg args, String callingPackage) {
        final CardSortManager cardSortManager = CardSortManager.getInstance();
        // Without a config manager the blocklist is an empty list rather than null.
        List<String> blockList = cardSortManager.getConfigManger()
                .map(ConfigManger::getBlockList)
                .orElseGet(ArrayList::new);
        //黑名单过滤器
        Filter<CardSortEntity> pre1Filter = new BlackListFilter(blockList, callingPackage);
        // magicvoice requests pass only the blocklist and card-type filters.
        if ("com.hihonor.magicvoice".equals(callingPackage)) {
            pre1Filter.nextFilter(new CardTypeFilter(args.getSupportCardTypes(), callingPackage));
            return pre1Filter;
        }

        Filter<CardSortEntity> pre2Filter = new PresetCardFilter(callingPackage, args);


        // 展示区域
        Filter<CardSortEntity> pre3Filter = new BoothFilter(callingPackage, args.getDisplayReqSize(), args.getDisplayBooth());

        // Since nextFilter returns its argument, lastFilter is the booth filter, the tail onto
        // which the config-dependent filters are attached. Without a config manager the chain ends
        // there.
        Filter<CardSortEntity> lastFilter = pre1Filter.nextFilter(pre2Filter).nextFilter(pre3Filter);
        return cardSortManager.getConfigManger()
                .map(manger -> {
                    // hiboard omits the no-sorted-param and fold filters that other callers get.
                    if ("com.hihonor.hiboard".equals(callingPackage)) {
                        lastFilter.nextFilter(new ChildFilter(callingPackage))
                                .nextFilter(new TransparentModeFilter(callingPackage))
                                .nextFilter(new CardTypeFilter(args.getSupportCardTypes(), callingPackage))
                                .nextFilter(new ComponentFilter(callingPackage, args))
                                .nextFilter(new TeamFilter(callingPackage, args))
                                .nextFilter(new TypeSupportFilter(callingPackage, args))
                                .nextFilter(new SizeSupportFilter(callingPackage, args));
                        return pre1Filter;
                    }
                    lastFilter.nextFilter(new ChildFilter(callingPackage))
                            .nextFilter(new TransparentModeFilter(callingPackage))
                            .nextFilter(new CardTypeFilter(args.getSupportCardTypes(), callingPackage))
                            .nextFilter(new NoSortedParamFilter(manger, callingPackage))
                            .nextFilter(new ComponentFilter(callingPackage, args))
                            .nextFilter(new FoldFilter(callingPackage, args))
                            .nextFilter(new TeamFilter(callingPackage, args))
                            .nextFilter(new TypeSupportFilter(callingPackage, args))
                            .nextFilter(new SizeSupportFilter(callingPackage, args));
                    return pre1Filter;
                })
                .orElse(pre1Filter);
    }

    public static Filter<CardSortEntity> createCentralFilter(CardFetchRequestArg args, String callingPackage) {
        // The business limit filter needs the config manager; without it the widget-repeat filter
        // becomes the head of the chain.
        Filter<CardSortEntity> cBusinessLimitFilter = CardSortManager.getInstance().getConfigManger()
                .map(manger -> new BusinessLimitFilter(manger, callingPackage, args.getLimit()))
                .orElse(null);
        Filter<CardSortEntity> cRepeatFilter = new WidgetRepeatFilter(args.getWidgetList(), callingPackage);
        //处于同一个过滤器链的时候
        if (cBusinessLimitFilter == null) {
            cBusinessLimitFilter = cRepeatFilter;
        } else {
            cBusinessLimitFilter.nextFilter(cRepeatFilter);
        }
        // For magicvoice the returned head is the repeat filter, so the business limit filter
        // linked in front of it is not run from this chain, and no operate-cover filter follows.
        if ("com.hihonor.magicvoice".equals(callingPackage)) {
            return cRepeatFilter;
        }
        cRepeatFilter.nextFilter(new OperateCoverCardFilter(callingPackage));
        return cBusinessLimitFilter;
    }

    /**
     * create 后置过滤器
     * 1. 主要处理 按照约定个数 返回
     *
     * @param args          请求参数
     * @param callingPackage 请求方包名
     * @return -
     */
    public static Filter<CardSortEntity> createPostFilter(CardFetchRequestArg args, String callingPackage) {
        // Size checking runs on the list already cut to the display limit.
        Filter<CardSortEntity> postFilter = new DisplayLimitFilter(args.getLimit(), callingPackage);
        postFilter.nextFilter(new SizeCheckFilter(callingPackage));
        return postFilter;
    }
}
