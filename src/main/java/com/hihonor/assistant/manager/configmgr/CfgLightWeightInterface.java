/*
 * Callback contract with a single argumentless onRefresh method.
 */
package com.hihonor.assistant.manager.configmgr;

public interface CfgLightWeightInterface {
    public void onRefresh();
}
