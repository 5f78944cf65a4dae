/*
 * Single-method callback that signals a change to the entities.
 */
package com.hihonor.assistant.setting;

public interface SmartEntityUpdateInterface {
    void onEntityChange();
}
