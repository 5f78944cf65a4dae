/*
 * Plain holder describing one resource by name, with a current and an update version string and a
 * Feature list for each. Every accessor only reads or assigns the matching public field, so no
 * value is validated, defaulted or copied, and null lists pass through unchanged.
 */
package com.hihonor.voiceengine.base.result;

import java.util.List;

public class ResourceInfo {
    public String name;

    public String currentVersion;

    public String updateVersion;

    /**
     * Holds the caller's list reference, so later changes to that list show through here.
     */
    public List<Feature> currentFeatureList;

    public List<Feature> updateFeatureList;

    public List<Feature> getCurrentFeatureList() {
        return currentFeatureList;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getName() {
        return name;
    }

    public List<Feature> getUpdateFeatureList() {
        return updateFeatureList;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setCurrentFeatureList(List<Feature> currentFeatureList) {
        this.currentFeatureList = currentFeatureList;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateFeatureList(List<Feature> updateFeatureList) {
        this.updateFeatureList = updateFeatureList;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }
}
