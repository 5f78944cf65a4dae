package com.hihonor.intelligent.kit.ability.nlg.interfaces.listener;

/** Stand-in for the engine SDK callback CloudTextGenerationListener: no-op methods for callers to override. */
public class CloudTextGenerationListener {
    public CloudTextGenerationListener() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onError(com.hihonor.intelligent.bean.ErrorInfo arg0) {
    }

    public void onEvent(com.hihonor.intelligent.kit.ability.nlg.entity.result.TextGenerationResultInfos arg0) {
    }
}
