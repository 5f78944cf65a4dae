/*
 * Holds what PermissionStrategy.execute calls have decided: one entity to display (replaced on
 * each set), any number of entities to retract, and flags for location listening and ten-minute
 * verification. When one result is passed through several strategies, isHighPriorityCardDisplay
 * tells later strategies that an earlier one claimed the display.
 */
package com.hihonor.assistant.permission.manager;

import com.hihonor.assistant.database.entity.BrainDataEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The output parameter of permission identification policy algorithm
 */
public class PermissionStrategyResult {
    /**
     * Starts true. execute sets it false when a card is retracted because another card holds the
     * display, and true when a new card is pushed.
     */
    private boolean isNeedVerifyTenMinute = true;

    // Whether the algorithm has card to be displayed
    private boolean isHighPriorityCardDisplay = false;

    // Whether to register the location listener
    private boolean isNeedRegisterLocationListener = false;

    /**
     * Stays empty until setDisplayEntity is called; passing null also leaves it empty.
     */
    private Optional<BrainDataEntity> displayOptional = Optional.empty();
    private final List<BrainDataEntity> disappearList = new ArrayList<>();

    public void setDisplayEntity(BrainDataEntity displayEntity) {
        this.displayOptional = Optional.ofNullable(displayEntity);
    }

    public void addDisappearList(BrainDataEntity disappearEntity) {
        this.disappearList.add(disappearEntity);
    }

    public List<BrainDataEntity> getDisappearList() {
        // Returns the live list rather than a copy, so callers' changes show up in this result.
        return disappearList;
    }

    public Optional<BrainDataEntity> getDisplayOptional() {
        return displayOptional;
    }

    public boolean isHighPriorityCardDisplay() {
        return isHighPriorityCardDisplay;
    }

    public boolean isNeedRegisterLocationListener() {
        return isNeedRegisterLocationListener;
    }

    public boolean isNeedVerifyTenMinute() {
        return isNeedVerifyTenMinute;
    }

    public void setHighPriorityCardDisplay(boolean highPriorityCardDisplay) {
        isHighPriorityCardDisplay = highPriorityCardDisplay;
    }

    public void setNeedRegisterLocationListener(boolean needRegisterLocationListener) {
        isNeedRegisterLocationListener = needRegisterLocationListener;
    }

    public void setNeedVerifyTenMinute(boolean needVerifyTenMinute) {
        isNeedVerifyTenMinute = needVerifyTenMinute;
    }
}
