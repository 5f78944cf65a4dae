/*
 * Checks and requests permissions by sending JSON commands through the health service proxy and
 * turning the replies into Permission results. Each public method wraps its work in a Task from
 * Tasks.call. Inside, it runs release() and requires API support for "auth_base", otherwise
 * throwing WearKitException 15. It also requires every argument to be one of permissionMap's
 * permissions, otherwise throwing code 5. Requests either go through ClientAuthActivity, with the
 * callback handed over in AuthCallBackManager under a random uuid, or are posted to the service
 * with an asynchronous callback.
 */
package com.hihonor.mcs.fitness.wear.auth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.hihonor.mcs.fitness.wear.BaseClient;
import com.hihonor.mcs.fitness.wear.api.auth.AuthCallback;
import com.hihonor.mcs.fitness.wear.api.auth.AuthClient;
import com.hihonor.mcs.fitness.wear.api.auth.Permission;
import com.hihonor.mcs.fitness.wear.service.DeviceCallback;
import com.hihonor.mcs.fitness.wear.service.HealthServiceProxy;
import com.hihonor.mcs.fitness.wear.service.Response;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * 权限客户端实现
 */
public class AuthClientImpl extends BaseClient implements AuthClient {
    public static final String TAG = "AuthClientImpl";

    public static volatile AuthClientImpl instance;

    /**
     * Maps each supported permission's name to the Permission itself. Validation looks only at the
     * values. The service reply path looks up returned strings as keys to turn them back into
     * Permissions.
     */
    public Map<String, Permission> permissionMap = new HashMap<String, Permission>() {
        {
            put(Permission.DEVICE_MANAGER.getName(), Permission.DEVICE_MANAGER);
            put(Permission.NOTIFY.getName(), Permission.NOTIFY);
            put(Permission.WEAR_USER_STATUS.getName(), Permission.WEAR_USER_STATUS);
        }
    };

    public AuthClientImpl(Context context) {
        super(context);
    }

    /**
     * Chooses the request path. Returns true only when a context and a PackageManager exist and
     * the explicit health-app component resolves with MATCH_DEFAULT_ONLY. Each missing piece logs
     * a warning and yields false.
     */
    private boolean isJumpActivityInstalled(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "JumpActivity is not Existed as context is null");
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LogUtil.warn(TAG, "JumpActivity is not existed as manager is null");
            return false;
        }
        Intent intent = new Intent();
        intent.setPackage("com.hihonor.health");
        intent.setClassName("com.hihonor.health",
                "com.health.data.provider.activity.JumpActivity");
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            LogUtil.warn(TAG, "JumpActivity is not existed");
            return false;
        }
        return true;
    }

    /**
     * Checks one permission. Its name goes in a one-element JSON list under request (1001, 2), the
     * reply's data string is parsed as Booleans, and the first element is returned. An empty
     * parsed list makes get(0) throw IndexOutOfBoundsException, which fails the task.
     */
    @Override
    public Task<Boolean> checkPermission(Permission permission) {
        return Tasks.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                LogUtil.info(TAG, "checkPermission permission:" + permission);
                release();
                if (!apiLevelManager.isApiSupported("auth_base")) {
                    LogUtil.error(TAG, "checkPermission failed as health version is low");
                    throw new WearKitException(15);
                }
                if (!hasAllPermissions(new Permission[] {permission})) {
                    LogUtil.error(TAG, "checkPermission failed as invalid argument");
                    throw new WearKitException(5);
                }
                List<String> permissionNames = new ArrayList<>();
                permissionNames.add(permission.getName());
                // The (1001, 1) command is sent before every query or request in this class, and
                // its reply is ignored.
                healthServiceProxy.sendDeviceCmd(null,
                        healthServiceProxy.buildReqId(1001, 1),
                        null);
                String resultJson = healthServiceProxy.sendDeviceCmd(null,
                        healthServiceProxy.buildReqId(1001, 2),
                        JsonUtil.normalizeJsonList(permissionNames));
                String resultData = extractResultData(resultJson);
                List<Boolean> booleanResultList = JsonUtil.fromJsonArray(resultData,
                        Boolean.class);
                // A null list from fromJsonArray is reported as code 8. This is distinct from the
                // code 1 that extractResultData throws for a bad envelope.
                if (booleanResultList == null) {
                    LogUtil.error(TAG, "checkPermission failed as resultList is null");
                    throw new WearKitException(8);
                }
                return booleanResultList.get(0);
            }
        });
    }

    /**
     * Batch form using request (1001, 3). The result's length follows the reply, not the input.
     * For permissions {A, B} and a reply of [true, false], the result is {true, false}.
     */
    @Override
    public Task<Boolean[]> checkPermissions(Permission[] permissions) {
        return Tasks.call(new Callable<Boolean[]>() {
            @Override
            public Boolean[] call() throws Exception {
                release();
                if (!apiLevelManager.isApiSupported("auth_base")) {
                    LogUtil.error(TAG, "checkPermissions failed as health version is low");
                    throw new WearKitException(15);
                }
                if (!hasAllPermissions(permissions)) {
                    LogUtil.error(TAG, "checkPermissions failed as invalid argument");
                    throw new WearKitException(5);
                }
                healthServiceProxy.sendDeviceCmd(null,
                        healthServiceProxy.buildReqId(1001, 1),
                        null);
                List<String> permissionNames = new ArrayList<>();
                for (Permission permission : permissions) {
                    LogUtil.info(TAG, "checkPermissions permission:" + permission);
                    permissionNames.add(permission.getName());
                }
                String resultJson = healthServiceProxy.sendDeviceCmd(null,
                        healthServiceProxy.buildReqId(1001, 3),
                        JsonUtil.normalizeJsonList(permissionNames));
                String resultData = extractResultData(resultJson);
                List<Boolean> booleanResultList = JsonUtil.fromJsonArray(resultData,
                        Boolean.class);
                if (booleanResultList == null) {
                    LogUtil.error(TAG, "checkPermissions failed as resultList is null");
                    throw new WearKitException(8);
                }
                Boolean[] array = new Boolean[booleanResultList.size()];
                for (int i = 0; i < booleanResultList.size(); i++) {
                    array[i] = booleanResultList.get(i);
                }
                return array;
            }
        });
    }

    /**
     * Returns true only if every element is one of permissionMap's values. An empty array yields
     * true and still leads to a query with an empty name list. A null element yields false, and a
     * null array throws NullPointerException inside the task.
     */
    private boolean hasAllPermissions(Permission[] permissions) {
        for (Permission permission : permissions) {
            if (!permissionMap.containsValue(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unwraps the reply envelope. The JSON must parse into a Response whose data is a String, and
     * that string is the inner JSON array the callers parse next. Either failure throws
     * WearKitException 1, and the log text names checkPermission whichever method called it.
     */
    private String extractResultData(String resultJson) {
        Response response = JsonUtil.fromJson(resultJson, Response.class);
        if (response == null) {
            LogUtil.error(TAG, "checkPermission failed as response is null");
            throw new WearKitException(1);
        }
        Object resultData = response.getData();
        if (resultData == null || !(resultData instanceof String)) {
            LogUtil.error(TAG, "checkPermission failed as resultData is error");
            throw new WearKitException(1);
        }
        return (String) resultData;
    }

    /**
     * Picks the path at run time: ClientAuthActivity when JumpActivity resolves, otherwise a
     * request posted to the service. The task completes with null as soon as the request is
     * started, so the outcome arrives only through callback.
     */
    @Override
    public Task<Void> requestPermissions(final AuthCallback callback, final Permission... permissions) {
        return Tasks.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                release();
                if (!apiLevelManager.isApiSupported("auth_base")) {
                    LogUtil.error(TAG, "requestPermissions failed as health version is low");
                    throw new WearKitException(15);
                }
                if (!hasAllPermissions(permissions)) {
                    LogUtil.error(TAG, "requestPermissions failed as invalid argument");
                    throw new WearKitException(5);
                }
                if (isJumpActivityInstalled(appContext)) {
                    requestThroughHealthApp(callback, permissions);
                } else {
                    requestThroughHealthService(callback, permissions);
                }
                return null;
            }
        });
    }

    /**
     * Posts request (1001, 4) with the permission names and returns without waiting.
     * onDeviceCallback reports the outcome later.
     */
    private void requestThroughHealthService(final AuthCallback callback, Permission[] permissions) {
        List<String> permissionNames = new ArrayList<>();
        for (Permission permission : permissions) {
            LogUtil.info(TAG, "requestThroughHealthService permission:" + permission);
            permissionNames.add(permission.getName());
        }
        healthServiceProxy.sendDeviceCmd(null, healthServiceProxy.buildReqId(1001, 1), null);
        healthServiceProxy.postDeviceCmd(null, healthServiceProxy.buildReqId(1001, 4),
                JsonUtil.normalizeJsonList(permissionNames),
                new DeviceCallback() {
                    @Override
                    public void onDeviceCallback(int errCode, String data) {
                        // errCode is not read; only data decides the outcome. Returned names are
                        // mapped back through permissionMap keys and unknown names are dropped.
                        // onCancel is called when the parse gives null or no known name remains.
                        // For example, a reply holding NOTIFY's name and an unknown string gives
                        // onOk with the single Permission NOTIFY.
                        List<Permission> permissionResultList = new ArrayList<>();
                        List<String> result = JsonUtil.fromJsonArray(data, String.class);
                        if (result == null) {
                            LogUtil.info(TAG, "onDeviceCallback resp is null");
                            callback.onCancel();
                            return;
                        }
                        for (String entry : result) {
                            if (permissionMap.containsKey(entry)) {
                                permissionResultList.add(permissionMap.get(entry));
                            }
                        }
                        if (permissionResultList.size() == 0) {
                            callback.onCancel();
                            return;
                        }
                        callback.onOk(permissionResultList.toArray(
                                new Permission[permissionResultList.size()]));
                    }
                });
    }

    /**
     * Sends (1001, 1) and then (1001, 3) with the names, ignoring both replies. It then launches
     * ClientAuthActivity with the permissions as integer values and a fresh uuid.
     */
    private void requestThroughHealthApp(final AuthCallback callback, Permission[] permissions) {
        LogUtil.info(TAG, "requestThroughHealthApp sendDeviceCmd INIT_APP_AUTH_INFO");
        healthServiceProxy.sendDeviceCmd(null, healthServiceProxy.buildReqId(1001, 1), null);
        LogUtil.info(TAG, "requestThroughHealthApp sendDeviceCmd CHECK_PERMISSIONS");
        List<String> permissionNames = new ArrayList<>();
        for (Permission permission : permissions) {
            LogUtil.info(TAG, "checkPermissions permission:" + permission);
            permissionNames.add(permission.getName());
        }
        healthServiceProxy.sendDeviceCmd(null, healthServiceProxy.buildReqId(1001, 3),
                JsonUtil.normalizeJsonList(permissionNames));
        LogUtil.info(TAG, "requestThroughHealthApp start ClientAuthActivity");

        // Permissions travel as integers from getPermissionValue, and ClientAuthActivity turns
        // granted values back with getPermissionFromValue.
        List<Integer> permissionValuelist = new ArrayList<>();
        for (Permission permission : permissions) {
            permissionValuelist.add(Permission.getPermissionValue(permission));
        }
        String uuid = UUID.randomUUID().toString();
        // The callback is stored before the activity starts, so ClientAuthActivity can find it by
        // uuid when the result arrives. That activity removes the entry after calling onOk or
        // onCancel.
        AuthCallBackManager.callbacks.put(uuid, callback);
        if (appContext != null) {
            Intent intent = new Intent(appContext, ClientAuthActivity.class);
            // NEW_TASK is required because the activity is started from an application context
            // rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("uuid", uuid);
            // The cast holds because permissionValuelist was created as an ArrayList, which
            // putIntegerArrayListExtra requires.
            intent.putIntegerArrayListExtra("optional_list", (ArrayList<Integer>)
                    permissionValuelist);
            // If either context is null, nothing is launched, while the callback stays registered
            // in AuthCallBackManager.
            if (appContext.getApplicationContext() != null) {
                appContext.getApplicationContext().startActivity(intent);
            }
        }
    }

    /**
     * Returns the log tag used by every message in this class.
     */
    public static String getTag() {
        return TAG;
    }
}
