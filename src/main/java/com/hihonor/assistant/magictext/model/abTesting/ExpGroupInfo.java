/*
 * Nests A/B results as groups that hold experiments, and each experiment holds a list of policies.
 * Experiment and Policy have no setters; their names and codes default to empty strings, while
 * experiments and policy default to null, so readers must check the lists before iterating.
 */
package com.hihonor.assistant.magictext.model.abTesting;

import java.util.List;

/**
 * A/B实验组信息
 */
public class ExpGroupInfo {
    private List<Experiment> experiments;

    public List<Experiment> getExperiments() {
        return experiments;
    }

    public void setExperiments(List<Experiment> experiments) {
        this.experiments = experiments;
    }

    /**
     * 实验：名称及其策略列表
     */
    public static class Experiment {
        private String expName = "";

        private List<Policy> policy;

        public String getExpName() {
            return expName;
        }

        public List<Policy> getPolicy() {
            return policy;
        }
    }

    /**
     * 实验策略
     */
    public static class Policy {
        private String expConfName = "";

        private String expConfCode = "";

        public String getExpConfName() {
            return expConfName;
        }

        public String getExpConfCode() {
            return expConfCode;
        }
    }
}
