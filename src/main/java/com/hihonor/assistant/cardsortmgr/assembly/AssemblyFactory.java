/*
 * Chooses which card assembler serves a fetch request and wires it to the shared CardSortManager.
 */
package com.hihonor.assistant.cardsortmgr.assembly;

import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;

/**
 * AssemblyFactory.
 *
 */
public class AssemblyFactory {
    public final CardSortManager sortManager;

    public AssemblyFactory(CardSortManager sortManager) {
        this.sortManager = sortManager;
    }

    /**
     * createAssembly.
     *
     * @param fetchReqArg  的参数
     * @param packageName 请求方的包名
     * @return 返回的组装器
     */
    public Assembler<CardInfo, InnerCardInfo> createAssembly(CardFetchRequestArg fetchReqArg, String packageName) {
        Assembler<CardInfo, InnerCardInfo> assembler;
        // Either of the two multi-intent algorithms, or the voice caller package, gets
        // MultiViewCardAssembler, which keeps several sizes per card; any other request gets
        // SingleViewCardAssembler, which keeps at most one. Both receive the requested display
        // size.
        if (TextUtils.equals(fetchReqArg.getAlgorithm(), "algorithm_multi_time_intent") || TextUtils.equals(fetchReqArg.getAlgorithm(), "algorithm_multi_intelligent_intent")
                || TextUtils.equals(packageName, "com.hihonor.magicvoice")) {
            assembler = new MultiViewCardAssembler(packageName, fetchReqArg.getDisplayReqSize());
        } else {
            assembler = new SingleViewCardAssembler(packageName, fetchReqArg.getDisplayReqSize());
        }
        // Injected after construction so the assembler can reach the shared manager.
        assembler.setCardSortManager(sortManager);
        return assembler;
    }
}
