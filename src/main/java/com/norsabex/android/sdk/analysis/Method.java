package com.norsabex.android.sdk.analysis;

import com.norsabex.android.sdk.check.ClassNodeWriter;
import com.norsabex.android.sdk.dex.DexSource;
import com.norsabex.android.sdk.node.DexClassNode;
import com.norsabex.android.sdk.option.AnalyzeOption;

/**
 * Analysis of one dex: every class under packagePath is read and given to the callback, which
 * writes it (raw node in initialized mode, filtered node otherwise). Stops when the option's
 * timeout has passed.
 */
public class Method {
    public final DexSource source;
    public String packagePath;
    public AnalyzeOption option;
    public ClassNodeWriter callback;

    public Method(DexSource source) {
        this.source = source;
    }

    public void execute() {
        long deadline = option != null && option.timeout > 0
                ? System.currentTimeMillis() + option.timeout : Long.MAX_VALUE;
        String prefix = packagePath == null || packagePath.isEmpty() ? "" : packagePath + "/";
        int count = source.getClassCount();
        for (int i = 0; i < count; i++) {
            if (System.currentTimeMillis() > deadline) {
                break;
            }
            String path = source.getClassName(i);
            if (path == null || !path.startsWith(prefix)) {
                continue;
            }
            DexClassNode node = source.readClass(i);
            if (callback != null) {
                callback.writeJson(path, node);
                callback.buildClassNode(path, node);
            }
        }
    }
}
