package com.hihonor.assistant.manager;

import java.util.Objects;

/**
 * A business and the module that serves it: the key under which a business registers whether it wants
 * its card display results dispatched back to its module.
 */
public class ModuleInfo {
    private final String business;

    private final String moduleName;

    public ModuleInfo(String business, String moduleName) {
        this.business = business;
        this.moduleName = moduleName;
    }

    public String getBusiness() {
        return business;
    }

    public String getModuleName() {
        return moduleName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModuleInfo)) {
            return false;
        }
        ModuleInfo other = (ModuleInfo) obj;
        return Objects.equals(business, other.business) && Objects.equals(moduleName, other.moduleName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(business, moduleName);
    }

    @Override
    public String toString() {
        return "ModuleInfo{business='" + business + "', moduleName='" + moduleName + "'}";
    }
}
