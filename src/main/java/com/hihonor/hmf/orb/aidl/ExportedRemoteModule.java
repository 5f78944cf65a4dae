/*
 * Process-wide registry of exported module names, shared through one static instance.
 */
package com.hihonor.hmf.orb.aidl;

import java.util.HashSet;
import java.util.Set;

public class ExportedRemoteModule {
    public static ExportedRemoteModule exportedModule = new ExportedRemoteModule();

    /**
     * Being a HashSet, adding a name twice keeps one copy.
     */
    public Set<String> mModules = new HashSet<>();

    public void add(String moduleName) {
        this.mModules.add(moduleName);
    }

    public void addAll(Set<String> modules) {
        this.mModules.addAll(modules);
    }

    public static ExportedRemoteModule getInstance() {
        return exportedModule;
    }

    /**
     * Returns the live set, so caller changes alter the registry.
     */
    public Set<String> get() {
        return mModules;
    }
}
