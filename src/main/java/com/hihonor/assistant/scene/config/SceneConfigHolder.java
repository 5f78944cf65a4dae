/*
 * Builds the display-limit configuration that getDisplayLimitInfo hands out, starting from the
 * launcher's configs and patching them in place on each call. addHealth runs first every time.
 * Through addLimitConfig it writes a three-level limit tree (business code, child type, grand
 * type) into every config held at that moment. addMoment runs only once, guarded by an atomic
 * flag, and adds a Gallery item to the launcher config plus configs for two more packages. Because
 * health runs before moment, configs that addMoment appends get their health entries only on the
 * following call, and callers receive the live list itself.
 */
package com.hihonor.assistant.scene.config;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitChildConfigItem;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneConfigHolder implements IBusinessCardConfigHolder {
    private static final String TAG = "SceneConfigHolder";
    /**
     * Copy-on-write so that a caller iterating the list returned by getDisplayLimitInfo sees a
     * stable snapshot while addMoment appends to it.
     */
    private final List<LimitConfig> configs = new CopyOnWriteArrayList<>(getLimitConfigs("com.hihonor.android.launcher"));

    /**
     * Turns true on the first addMoment call and stays true, so the Gallery additions happen once
     * per holder.
     */
    private final AtomicBoolean momentAdded = new AtomicBoolean(false);

    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        LogUtil.debug(TAG, "getDisplayLimitInfo");

        addHealth();
        addMoment();

        return configs;
    }

    private void addMoment() {
        // compareAndSet tests and sets in one step, so of several concurrent first calls exactly
        // one goes on and every later call returns at once.
        if (!momentAdded.compareAndSet(false, true)) {
            return;
        }
        getLimitConfigs("com.hihonor.android.launcher", "com.hihonor.synergy", "com.hihonor.hiboard")
                .forEach(limitConfig -> {
                    // The limit is -1 for the synergy package and 1 for the other two.
                    LimitConfigItem item = new LimitConfigItem(
                            "Gallery",
                            "com.hihonor.synergy".equals(limitConfig.getPackageName()) ? -1 : 1);
                    // the launcher entry is merged into the first config instead of being added again
                    if ("com.hihonor.android.launcher".equals(limitConfig.getPackageName())) {
                        // This needs the initial launcher list to be non-empty. The launcher
                        // config fetched in this call is dropped, and only its Gallery item lands
                        // in the first held config.
                        configs.get(0)
                                .getMainLimit()
                                .add(item);
                    } else {
                        // The item is added before the config is appended, so the appended config
                        // already carries it.
                        limitConfig.getMainLimit()
                                .add(item);
                        configs.add(limitConfig);
                    }
                });
    }

    private void addHealth() {
        // Every call uses business 1012 with limits 2, 2 and 1: five grand types under child
        // 10121001 and eight under 10121002.
        addLimitConfig("1012", "10121001", "101210011006", 2, 2, 1);
        addLimitConfig("1012", "10121001", "101210011007", 2, 2, 1);
        addLimitConfig("1012", "10121001", "101210011008", 2, 2, 1);
        addLimitConfig("1012", "10121001", "101210011009", 2, 2, 1);
        addLimitConfig("1012", "10121001", "101210011010", 2, 2, 1);
        addLimitConfig("1012", "10121002", "101210021002", 2, 2, 1);
        addLimitConfig("1012", "10121002", "101210021003", 2, 2, 1);
        addLimitConfig("1012", "10121002", "101210021004", 2, 2, 1);
        addLimitConfig("1012", "10121002", "101210021005", 2, 2, 1);
        addLimitConfig("1012", "10121002", "101210021006", 2, 2, 1);
        addLimitConfig("1012", "10121002", "101210021007", 2, 2, 1);
        addLimitConfig("1012", "10121002", "101210021008", 2, 2, 1);
        addLimitConfig("1012", "10121002", "101210021009", 2, 2, 1);
    }

    /**
     * For each held config, finds the first main item whose business equals intentCode and merges
     * the child and grand entries into it, creating any level that is missing. Example: if no 1012
     * item exists, the first call adds item 1012 (limit 2) with child 10121001 (limit 2) holding
     * grand 101210011006 (limit 1). The next call finds both and only appends grand 101210011007.
     * Repeating a call replaces its grand entry, so running on every getDisplayLimitInfo does not
     * grow the lists.
     */
    private void addLimitConfig(String intentCode, String sceneExerciseNotifyType,
                                String grandType, int limit, int childLimit, int grandChildLimit) {
        LogUtil.debug(TAG, "addLimitConfig intentCode1 :"
                + intentCode
                + ","
                + limit
                + "-"
                + childLimit
                + "-"
                + grandChildLimit);
        this.configs.forEach(limitConfig -> {
            // The search runs over a copy of the main list, while a new item is added to the
            // original list.
            Optional<LimitConfigItem> limitConfigItem = new CopyOnWriteArrayList<>(
                    limitConfig.getMainLimit()).stream()
                    .filter(t -> {
                        // Null items and items without a business never match.
                        if (t != null && t.getBusiness() != null) {
                            return t.getBusiness()
                                    .equals(intentCode);
                        }
                        return false;
                    })
                    .findFirst();
            if (limitConfigItem.isPresent()) {
                LimitConfigItem limitConfigItem1 = limitConfigItem.get();
                // The limit is overwritten even when the item already existed.
                limitConfigItem1.setLimit(limit);
                // A missing child list is replaced by a fresh one, which is written back to the
                // item after the merge.
                List<LimitChildConfigItem> childConfigItems =
                            Optional.ofNullable(limitConfigItem1.getChildLimit())
                                    .orElse(new CopyOnWriteArrayList<>());
                    Optional<LimitChildConfigItem> childConfigItemOptional;
                if (childConfigItems.isEmpty()) {
                    childConfigItemOptional = Optional.empty();
                } else {
                    childConfigItemOptional = childConfigItems.stream()
                            .filter(t -> t.getType()
                                    .equals(sceneExerciseNotifyType))
                            .findFirst();
                }
                if (childConfigItemOptional.isPresent()) {
                    LimitChildConfigItem childConfigItem = childConfigItemOptional.get();
                    childConfigItem.setLimit(childLimit);
                    Optional<List<LimitChildConfigItem.ChildConfigItem>> optional =
                            Optional.ofNullable(childConfigItem.getChildLimit());
                    List<LimitChildConfigItem.ChildConfigItem> childConfigItemList = optional.orElse(
                            new CopyOnWriteArrayList<>());
                    Optional<LimitChildConfigItem.ChildConfigItem> childConfigItemChildConfigItem;
                    if (childConfigItemList.isEmpty()) {
                        childConfigItemChildConfigItem = Optional.empty();
                    } else {
                        childConfigItemChildConfigItem = childConfigItemList.stream()
                                .filter(t -> t.getType()
                                        .equals(grandType))
                                .findFirst();
                    }
                    // replace an existing entry of the same type
                    childConfigItemChildConfigItem.ifPresent(
                            t -> childConfigItemList.remove(t));
                    childConfigItemList.add(new LimitChildConfigItem.ChildConfigItem(grandType, grandChildLimit));
                    childConfigItem.setChildLimit(childConfigItemList);
                } else {
                    LimitChildConfigItem childConfigItem = new LimitChildConfigItem(sceneExerciseNotifyType,
                            childLimit);
                    List<LimitChildConfigItem.ChildConfigItem> ch = new CopyOnWriteArrayList<>();
                    ch.add(new LimitChildConfigItem.ChildConfigItem(grandType, grandChildLimit));
                    childConfigItem.setChildLimit(ch);
                    childConfigItems.add(childConfigItem);
                }
                limitConfigItem1.setChildLimit(childConfigItems);
            } else {
                // This config has no item for the business, so the whole three-level branch is
                // built fresh.
                List<LimitChildConfigItem> st = new CopyOnWriteArrayList<>();
                LimitChildConfigItem childConfigItem = new LimitChildConfigItem(sceneExerciseNotifyType, childLimit);
                List<LimitChildConfigItem.ChildConfigItem> ch = new CopyOnWriteArrayList<>();
                ch.add(new LimitChildConfigItem.ChildConfigItem(grandType, grandChildLimit));
                childConfigItem.setChildLimit(ch);
                st.add(childConfigItem);
                LimitConfigItem configItem = new LimitConfigItem(intentCode, limit);
                configItem.setChildLimit(st);
                limitConfig.getMainLimit()
                        .add(configItem);
            }
        });
    }
}
