package com.hihonor.mcs.fitness.wear.api.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Permission, Define the API permissions to be requested. see the {@link Permission}
 */
public class Permission {
    /**
     * the name of device_manager by transmit data to wear
     */
    public static final Permission DEVICE_MANAGER = new Permission("device_manager");

    /**
     * the name of notify by transmit data to wear
     */
    public static final Permission NOTIFY = new Permission("notify");

    /**
     * the name of wear_user_status by transmit data to wear
     */
    public static final Permission WEAR_USER_STATUS = new Permission("wear_user_status");

    /**
     * the value of device_manager by transmit data to wear
     */
    public static final int PERMISSION_DEVICE_MANAGER_VALUE = 54;

    /**
     * the value of notify by transmit data to wear
     */
    public static final int PERMISSION_NOTIFY_VALUE = 55;

    /**
     * the value of wear_user_status by transmit data to wear
     */
    public static final int PERMISSION_WEAR_USER_STATUS_VALUE = 56;

    /**
     * the permission map name to value
     */
    public static Map<String, Integer> PERMISSION_NAME_TO_VALE = new HashMap<>();

    static {
        // DEVICE_MANAGER, NOTIFY and WEAR_USER_STATUS are declared above this block, so they are
        // already non-null when it runs. Keys are names, so any Permission with a matching name
        // finds its value, even a separately built instance.
        PERMISSION_NAME_TO_VALE.put(DEVICE_MANAGER.getName(), PERMISSION_DEVICE_MANAGER_VALUE);
        PERMISSION_NAME_TO_VALE.put(NOTIFY.getName(), PERMISSION_NOTIFY_VALUE);
        PERMISSION_NAME_TO_VALE.put(WEAR_USER_STATUS.getName(), PERMISSION_WEAR_USER_STATUS_VALUE);
    }

    /**
     * the name of permission by transmit data to wear
     */
    public String name;

    /**
     * Constructs a permission with the given name
     */
    public Permission(String s) {
        this.name = s;
    }

    /**
     * the name by transmit data to wear
     *
     * @return String name
     */
    public String getName() {
        return name;
    }

    public static int getPermissionValue(Permission p) {
        // The Integer from the map is unboxed to int. An unregistered name yields null and throws
        // NullPointerException, and so does a null p.
        return PERMISSION_NAME_TO_VALE.get(p.getName());
    }

    /**
     * get the permission from the value by transmit data to wear
     *
     * @return the permission, or null for an unknown value
     */
    public static Permission getPermissionFromValue(int value) {
        Permission permission;
        switch (value) {
            // 0x36, 0x37 and 0x38 equal 54, 55 and 56, the PERMISSION_*_VALUE constants. Changing
            // a constant needs this switch changed too. The shared static instances are returned,
            // so == against the constants holds.
            case 0x36:
                permission = DEVICE_MANAGER;
                break;
            case 0x37:
                permission = NOTIFY;
                break;
            case 0x38:
                permission = WEAR_USER_STATUS;
                break;
            default:
                return null;
        }
        return permission;
    }
}
