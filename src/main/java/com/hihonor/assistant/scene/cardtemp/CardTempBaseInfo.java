/*
 * Models one content resource group of a card template: a resource set code plus a list of
 * resources. Each resource splits into base ids, business data holding algorithm ids, and static
 * card material tags. Every class here has getters only and carries @Keep, so field names survive
 * code shrinking and any value missing from the input stays null.
 */
package com.hihonor.assistant.scene.cardtemp;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 卡片模板的内容资源（templateInfo.data.contentResources的一项）
 */
@Keep
public class CardTempBaseInfo {
    /**
     * 资源集编码，如cardBackgroundCode、cardRightCode
     */
    private String resourceSetCode;

    /**
     * 资源列表
     */
    private List<Resources> resources;

    public String getResourceSetCode() {
        return resourceSetCode;
    }

    public List<Resources> getResources() {
        return resources;
    }

    /**
     * 单个资源
     */
    @Keep
    public static class Resources {
        /**
         * Any of the three parts may be null, so reading an algorithm id through
         * getBusinessInfo().getAlgoInfo().getAlgoId() needs a null check after each of the first
         * two calls.
         */
        private MinimumBaseInfo baseInfo;

        private MinimumBusinessInfo businessInfo;

        private MinimumStaticCardInfo staticCardInfo;

        public MinimumBaseInfo getBaseInfo() {
            return baseInfo;
        }

        public MinimumBusinessInfo getBusinessInfo() {
            return businessInfo;
        }

        public MinimumStaticCardInfo getStaticCardInfo() {
            return staticCardInfo;
        }
    }

    /**
     * 资源的基础信息
     */
    @Keep
    public static class MinimumBaseInfo {
        private String uniqueId;

        private String materialId;

        public String getUniqueId() {
            return uniqueId;
        }

        public String getMaterialId() {
            return materialId;
        }
    }

    /**
     * 资源的业务信息
     */
    @Keep
    public static class MinimumBusinessInfo {
        private AlgoInfo algoInfo;

        public AlgoInfo getAlgoInfo() {
            return algoInfo;
        }
    }

    /**
     * 资源的静态卡片信息
     */
    @Keep
    public static class MinimumStaticCardInfo {
        /**
         * Stays null rather than empty when no tags were given.
         */
        private List<String> materialTags;

        public List<String> getMaterialTags() {
            return materialTags;
        }
    }

    /**
     * 算法信息
     */
    @Keep
    public static class AlgoInfo {
        private String algoId;

        private String algoTraceId;

        public String getAlgoId() {
            return algoId;
        }

        public String getAlgoTraceId() {
            return algoTraceId;
        }
    }
}
