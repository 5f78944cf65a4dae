/*
 * Plain data holders for a lightweight strategy configuration. There is a list of named strategies
 * with a model scope, and a list of strategy descriptions. Each description wraps a whitelist
 * strategy holding package lists and DisplayBiz entries. DisplayBiz is the unit that the
 * CfgFileInterface strategies read to decide which businesses are visible, switched on or off, and
 * what status each sub-business gets. The classes only store what is set on them and do no
 * checking.
 */
package com.hihonor.assistant.manager.configmgr;

import java.util.List;

public class LightWeightData {
    /**
     * Named strategies, each with the list of model strings it applies to.
     */
    private List<StrateGies> strategies;

    /**
     * Descriptions that carry each strategy's whitelist settings.
     */
    private List<StrategyDescs> strategyDescs;

    public List<StrateGies> getStrategies() {
        return strategies;
    }

    public List<StrategyDescs> getStrategyDescs() {
        return strategyDescs;
    }

    public void setStrategies(List<StrateGies> strategies) {
        this.strategies = strategies;
    }

    public void setStrategyDescs(List<StrategyDescs> strategyDescs) {
        this.strategyDescs = strategyDescs;
    }

    /**
     * The nested classes are inner (non-static), so an instance can only be created against an
     * enclosing LightWeightData instance.
     */
    public class StrateGies {

        private List<String> strategyModelScope;

        private String strategyName;

        public List<String> getStrategyModelScope() {
            return strategyModelScope;
        }

        public String getStrategyName() {
            return strategyName;
        }

        public void setStrategyModelScope(List<String> strategyModelScope) {
            this.strategyModelScope = strategyModelScope;
        }

        public void setStrategyName(String strategyName) {
            this.strategyName = strategyName;
        }
    }

    /**
     * One business entry in a whitelist strategy. The CfgFileInterface implementations read only
     * isVisible, defaultStaus, subBizs and yoyo.
     */
    public class DisplayBiz {

        private String awareness;

        private String brain;

        /**
         * The strategies treat 1 as switched on by default. getSizBiz copies this value onto every
         * entry in subBizs.
         */
        private int defaultStaus;

        /**
         * Kept as a string. The strategies compare it with "true" through TextUtils.equals, so
         * "TRUE", "1" or null all count as not visible.
         */
        private String isVisible;

        /**
         * Sub-business names. ScalableStandardStrategy.getSizBiz maps each one to this entry's
         * defaultStaus.
         */
        private List<String> subBizs;

        /**
         * The business name that the strategies put into their visible, invisible, on and off
         * result lists.
         */
        private String yoyo;

        public String getAwareness() {
            return awareness;
        }

        public String getBrain() {
            return brain;
        }

        public int getDefaultStaus() {
            return defaultStaus;
        }

        public String getIsVisible() {
            return isVisible;
        }

        public List<String> getSubBizs() {
            return subBizs;
        }

        public String getYoyo() {
            return yoyo;
        }

        public void setAwareness(String awareness) {
            this.awareness = awareness;
        }

        public void setBrain(String brain) {
            this.brain = brain;
        }

        public void setDefaultStaus(int defaultStaus) {
            this.defaultStaus = defaultStaus;
        }

        public void setIsVisible(String isVisible) {
            this.isVisible = isVisible;
        }

        public void setSubBizs(List<String> subBizs) {
            this.subBizs = subBizs;
        }

        public void setYoyo(String yoyo) {
            this.yoyo = yoyo;
        }
    }

    /**
     * Groups three package-name lists with two DisplayBiz lists: notDisplayBiz and yoyoDisplayBiz.
     */
    public class WhitelistStrategy {
        private List<String> awarenessWhitelistPkgs;

        private List<String> brainWhitelistPkgs;

        private List<DisplayBiz> notDisplayBiz;

        private List<DisplayBiz> yoyoDisplayBiz;

        private List<String> yoyoWhitelistPkgs;

        public List<String> getAwarenessWhitelistPkgs() {
            return awarenessWhitelistPkgs;
        }

        public List<String> getBrainWhitelistPkgs() {
            return brainWhitelistPkgs;
        }

        public List<DisplayBiz> getNotDisplayBiz() {
            return notDisplayBiz;
        }

        public List<DisplayBiz> getYoyoDisplayBiz() {
            return yoyoDisplayBiz;
        }

        public List<String> getYoyoWhitelistPkgs() {
            return yoyoWhitelistPkgs;
        }

        public void setAwarenessWhitelistPkgs(List<String> awarenessWhitelistPkgs) {
            this.awarenessWhitelistPkgs = awarenessWhitelistPkgs;
        }

        public void setBrainWhitelistPkgs(List<String> brainWhitelistPkgs) {
            this.brainWhitelistPkgs = brainWhitelistPkgs;
        }

        public void setNotDisplayBiz(List<DisplayBiz> notDisplayBiz) {
            this.notDisplayBiz = notDisplayBiz;
        }

        public void setYoyoDisplayBiz(List<DisplayBiz> yoyoDisplayBiz) {
            this.yoyoDisplayBiz = yoyoDisplayBiz;
        }

        public void setYoyoWhitelistPkgs(List<String> yoyoWhitelistPkgs) {
            this.yoyoWhitelistPkgs = yoyoWhitelistPkgs;
        }
    }

    /**
     * Wrapper that holds a single whitelist strategy.
     */
    public class Desciption {

        private WhitelistStrategy whitelistStrategy;

        public WhitelistStrategy getWhitelistStrategy() {
            return whitelistStrategy;
        }

        public void setWhitelistStrategy(WhitelistStrategy whitelistStrategy) {
            this.whitelistStrategy = whitelistStrategy;
        }
    }

    /**
     * Pairs a name with its description.
     */
    public class StrategyDescs {

        private Desciption desciption;

        private String name;

        public Desciption getDesciption() {
            return desciption;
        }

        public String getName() {
            return name;
        }

        public void setDesciption(Desciption desciption) {
            this.desciption = desciption;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
