/*
 * Starts another installed app by its package name. It first checks that the package exists
 * through PackageManager, then queries launcher activities (ACTION_MAIN with CATEGORY_LAUNCHER)
 * limited to that package. It starts the first activity it finds as a new task. Each failure is
 * logged and the method returns without starting anything.
 */
package com.hihonor.assistant.qrcode.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.hihonor.assistant.utils.LogUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 跳转工具类
 */
public class JumpThirdAppUtil {

    public static final String TAG = "JumpThirdAppUtil";

    /**
     * 通过包名打开应用
     *
     * @param context     上下文
     * @param packageName 包名
     */
    public static void startAppWithPackageName(Context context, String packageName) {
        // 通过包名获取此APP的包信息
        PackageInfo packageinfo = null;
        // Both NameNotFoundException (package not installed) and any other failure leave
        // packageinfo null, which the next check turns into an early return.
        try {
            packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG,"NameNotFoundException");
        }catch (Exception e){
            LogUtil.error(TAG,"Exception");
        }
        if (packageinfo == null) {
            LogUtil.error(TAG,"packageinfo is null");
            return;
        }
        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Scopes the query to this package so only its own launcher activities are resolved.
        try {
            resolveIntent.setPackage(packageinfo.packageName);
        }catch (IllegalArgumentException e){
            LogUtil.error(TAG,"intent set package IllegalArgumentException");
        }
        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        // When the query returns an empty list the loop body never runs and no activity is
        // started.
        Iterator<ResolveInfo> iterator = resolveinfoList.iterator();
        ResolveInfo resolveinfo;
        for (; iterator.hasNext(); ) {
            resolveinfo = iterator.next();
            // A null entry or an entry without activityInfo ends the search instead of skipping to
            // the next entry.
            if (resolveinfo == null || resolveinfo.activityInfo == null) {
                break;
            }
            ActivityInfo activityInfo = resolveinfo.activityInfo;
            // packagename = 参数packname
            String packageName1 = activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName1, className);

            // FLAG_ACTIVITY_NEW_TASK is needed because the caller's context may not be an
            // Activity; startActivity from a non-Activity context throws without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            context.startActivity(intent);
            LogUtil.info(TAG,"start activity");
            // Only the first resolved launcher activity is started.
            break;
        }
    }
}
