/*
 * Describes a patch with its path, size, a signature and the source and target version codes and
 * signatures, all kept as text except the long size. AppInfo2 holds one of these and clones it
 * when it is cloned itself. Accessors store and return values unchecked.
 */
package com.dorbebex.updater.upsdk.bean;

import com.dorbebex.updater.upsdk.util.Logger2;

import org.jetbrains.annotations.NotNull;

public class AppPatchInfo implements Cloneable {

    private String patchPath;

    private long patchSize;

    private String signature;

    /**
     * Version codes are text here as in AppInfo2, so they are not compared or parsed in this
     * class.
     */
    private String sourceVersionCode;

    private String targetVersionCode;

    private String sourceSignature;

    private String targetSignature;

    @NotNull
    @Override
    public AppPatchInfo clone() {
        try {
            // All fields are strings or a long, so this shallow copy already gives an independent
            // object; no field needs its own clone.
            return (AppPatchInfo) super.clone();
        } catch (Throwable e) {
            Logger2.error(this.getClass().getSimpleName(), "clone error");
            return new AppPatchInfo();
        }
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    public void setPatchPath(String patchPath) {
        this.patchPath = patchPath;
    }

    public String getPatchPath() {
        return patchPath;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public void setSourceSignature(String sourceSignature) {
        this.sourceSignature = sourceSignature;
    }

    public String getSignature() {
        return signature;
    }

    public void setSourceVersionCode(String sourceVersionCode) {
        this.sourceVersionCode = sourceVersionCode;
    }

    public String getSourceSignature() {
        return sourceSignature;
    }

    public void setTargetSignature(String targetSignature) {
        this.targetSignature = targetSignature;
    }

    public String getSourceVersionCode() {
        return sourceVersionCode;
    }

    public void setTargetVersionCode(String targetVersionCode) {
        this.targetVersionCode = targetVersionCode;
    }

    public String getTargetSignature() {
        return targetSignature;
    }

    public String getTargetVersionCode() {
        return targetVersionCode;
    }

    @NotNull
    @Override
    public String toString() {
        return "AppPatchInfo{" +
                "patchPath='" + patchPath + '\'' +
                ", patchSize=" + patchSize +
                ", signature='" + signature + '\'' +
                ", sourceVersionCode='" + sourceVersionCode + '\'' +
                ", targetVersionCode='" + targetVersionCode + '\'' +
                ", sourceSignature='" + sourceSignature + '\'' +
                ", targetSignature='" + targetSignature + '\'' +
                '}';
    }
}
