/*
 * Builds and caches the PermissionBean for four permission card kinds: GPS for an app, GPS for the
 * system, notifications and contacts. getPermissionBeanById maps a businessId to the matching
 * builder and wraps the result in an Optional, which is empty for unknown ids. Each builder
 * returns the cached bean if present. Otherwise it assembles a JSON source string describing the
 * card and a bean naming the preference keys for its day interval and removal time. It then caches
 * the bean and returns it. The singleton comes from a holder class.
 */
package com.hihonor.assistant.permission.manager;

import com.hihonor.assistant.permission.model.PermissionBean;

import java.util.HashMap;
import java.util.Optional;

public class PermissionBeanManager {

    /**
     * Keyed by businessId; entries are added on first build and never removed, so later calls
     * return the same bean object.
     */
    private HashMap<String, PermissionBean> cacheMap = new HashMap<>();
    private PermissionBeanManager() {
    }

    /**
     * 单例模式
     *
     * @return the single instance of PermissionBeanManager
     */
    public static PermissionBeanManager getInstance() {
        return PermissionHolder.INSTANCE;
    }

    public Optional<PermissionBean> getPermissionBeanById(String businessId) {
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // id.
        switch (businessId) {
            case "permission-gps-app-businessId":
                // getInstance() returns this same singleton, so the builders read and fill this
                // instance's cache.
                return Optional.ofNullable(getInstance().builderPermissionAppBean());
            case "permission-gps-system-businessId":
                return Optional.ofNullable(getInstance().builderPermissionSystemBean());
            case "permission-notification-app-businessId":
                return Optional.ofNullable(getInstance().builderPermissionNotificationBean());
            case "permission-contacts-app-businessId":
                return Optional.ofNullable(getInstance().builderPermissionContactsBean());
            default:
                return Optional.empty();
        }
    }

    public PermissionBean builderPermissionSystemBean() {
        if (cacheMap.containsKey("permission-gps-system-businessId")) {
            return cacheMap.get("permission-gps-system-businessId");
        }
        // The source JSON fixes business "permission", type "gps" and detailType "system", with
        // data.gpsType repeating the detail type.
        String source = "{\n" + "  \"sessionId\": \"\",\n"
                + "  \"businessId\": \"permission-gps-system-businessId\",\n"
                + "  \"business\": \"permission\",\n"
                + "  \"businessParams\": \"\",\n"
                + "  \"type\": \"gps\",\n"
                + "  \"detailType\": \"system\",\n"
                + "  \"action\": \"\",\n"
                + "  \"endTime\": 1642608000000,\n"
                + "  \"appInfo\": {},\n"
                + "  \"data\": {\n"
                + "    \"gpsType\": \"system\",\n"
                + "    \"packageName\": \"com.hihonor.assistant\"\n"
                + "  }\n"
                + "}";
        // All four builders pass this same key string, which is also the key
        // PermissionModuleManager.isValidTenMinutesRule reads.
        PermissionBean builder = new PermissionBean.Builder("permission_card_ten_minutes_interval")
                .setSource(source)
                .setBusinessId("permission-gps-system-businessId")
                .setDayIntervalK("permission_gps_system_interval")
                .setActiveRemoveK("permission_gps_system_delete_time")
                .build();
        cacheMap.put("permission-gps-system-businessId", builder);
        return builder;
    }

    public PermissionBean builderPermissionAppBean() {
        if (cacheMap.containsKey("permission-gps-app-businessId")) {
            return cacheMap.get("permission-gps-app-businessId");
        }
        String source = "{\n" + "  \"sessionId\": \"\",\n"
                + "  \"businessId\": \"permission-gps-app-businessId\",\n"
                + "  \"business\": \"permission\",\n"
                + "  \"businessParams\": \"\",\n"
                + "  \"type\": \"gps\",\n"
                + "  \"detailType\": \"app\",\n"
                + "  \"action\": \"\",\n"
                + "  \"endTime\": 1642608000000,\n"
                + "  \"appInfo\": {},\n"
                + "  \"data\": {\n"
                + "    \"gpsType\": \"app\",\n"
                + "    \"packageName\": \"com.hihonor.assistant\"\n"
                + "  }\n"
                + "}";
        // Same shape as the system bean but with detailType "app" and its own interval and
        // delete-time keys, so the two GPS cards keep separate day intervals.
        PermissionBean builder = new PermissionBean.Builder("permission_card_ten_minutes_interval").setSource(source)
                .setBusinessId("permission-gps-app-businessId")
                .setDayIntervalK("permission_gps_app_interval")
                .setActiveRemoveK("permission_gps_app_delete_time")
                .build();
        cacheMap.put("permission-gps-app-businessId", builder);
        return builder;
    }

    public PermissionBean builderPermissionContactsBean() {
        // Checks for a non-null cached value, while the GPS builders use containsKey; both return
        // the cached bean once one was stored.
        PermissionBean permissionBean = cacheMap.get("permission-contacts-app-businessId");
        if (permissionBean != null) {
            return permissionBean;
        }
        String source = "{\n" + "  \"sessionId\": \"\",\n"
                + "  \"businessId\": \"permission-contacts-app-businessId\",\n"
                + "  \"business\": \"permission\",\n"
                + "  \"businessParams\": \"\",\n"
                + "  \"type\": \"contacts\",\n"
                + "  \"detailType\": \"app\",\n"
                + "  \"action\": \"\",\n"
                + "  \"endTime\": 1642608000000,\n"
                + "  \"appInfo\": {},\n"
                + "  \"data\": {\n"
                + "    \"contactsType\": \"app\",\n"
                + "    \"packageName\": \"com.hihonor.assistant\"\n"
                + "  }\n"
                + "}";
        // Contacts card: type "contacts" with its own interval and delete-time keys.
        PermissionBean builder = new PermissionBean.Builder("permission_card_ten_minutes_interval")
                .setSource(source)
                .setBusinessId("permission-contacts-app-businessId")
                .setDayIntervalK("permission_contacts_app_interval")
                .setActiveRemoveK("permission_contacts_app_delete_time")
                .build();
        cacheMap.put("permission-contacts-app-businessId", builder);
        return builder;
    }

    public PermissionBean builderPermissionNotificationBean() {
        PermissionBean permissionBean = cacheMap.get("permission-notification-app-businessId");
        if (permissionBean != null) {
            return permissionBean;
        }
        String source = "{\n" + "  \"sessionId\": \"\",\n"
                + "  \"businessId\": \"permission-notification-app-businessId\",\n"
                + "  \"business\": \"permission\",\n"
                + "  \"businessParams\": \"\",\n"
                + "  \"type\": \"notification\",\n"
                + "  \"detailType\": \"app\",\n"
                + "  \"action\": \"\",\n"
                + "  \"endTime\": 1642608000000,\n"
                + "  \"appInfo\": {},\n"
                + "  \"data\": {\n"
                + "    \"contactsType\": \"app\",\n"
                + "    \"packageName\": \"com.hihonor.assistant\"\n"
                + "  }\n"
                + "}";
        // Notification card with its own interval and delete-time keys; its businessId is the one
        // PermissionFenceHandler writes the built-in date set for.
        PermissionBean builder = new PermissionBean.Builder("permission_card_ten_minutes_interval")
                .setSource(source)
                .setBusinessId("permission-notification-app-businessId")
                .setDayIntervalK("permission_notification_app_interval")
                .setActiveRemoveK("permission_notification_app_delete_time")
                .build();
        cacheMap.put("permission-notification-app-businessId", builder);
        return builder;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded, which happens on the
     * first getInstance() call.
     */
    public static final class PermissionHolder {
        private static final PermissionBeanManager INSTANCE = new PermissionBeanManager();

        private PermissionHolder() {
        }
    }
}
