/*
 * Base for fence definitions: each subclass supplies a fixed name and turns itself into an
 * awareness-client AwarenessFence. This class holds the owning business, an optional business id
 * and a fence id assigned at construction. Subclasses build the client fence from these fields.
 */
package com.hihonor.assistant.fence.types;

import androidx.annotation.CallSuper;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

import java.util.UUID;

public abstract class AbstractFence {
    protected String business;
    protected String businessId;
    protected String fenceId;
    private String fenceName;

    public abstract AwarenessFence convert2AwarenessFence();

    public abstract String initFenceName();

    public AbstractFence(String business) {
        this.business = business;
        // Both overridable calls run before subclass field initializers and constructor bodies, so
        // overrides of generateFenceId or initFenceName must not read subclass fields. Subclass
        // constructors may still replace fenceId afterwards.
        this.fenceId = generateFenceId();
        this.fenceName = initFenceName();
    }

    @CallSuper
    public String generateFenceId() {
        return UUID.randomUUID().toString();
    }

    public String toString() {
        return "AbstractFence{fenceId='"
            + this.fenceId
            + '\''
            + ", business='"
            + this.business
            + '\''
            + ", businessId='"
            + this.businessId
            + '\''
            + ", fenceName='"
            + this.fenceName
            + '\''
            + '}';
    }

    public String getBusiness() {
        return this.business;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public String getFenceId() {
        return this.fenceId;
    }

    public String getFenceName() {
        return this.fenceName;
    }

    /**
     * This is the only place businessId is assigned, so it stays null until a caller sets it.
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
