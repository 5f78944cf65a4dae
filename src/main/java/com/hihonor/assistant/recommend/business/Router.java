/*
 * Sends content-provider queries through one router provider. formatUri swaps a URI's authority
 * for the router authority and keeps the original authority in a routeAuthority query parameter,
 * and query runs the rewritten URI. Every failure returns null and is reported through
 * RecommendReporter with its own error code.
 */
package com.hihonor.assistant.recommend.business;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.hihonor.assistant.recommend.utils.RecommendReporter;

public class Router {
    public static final String MMS_ROUTER_CONTENT_PROVIDER_AUTHORITY = "com.hihonor.id.router.routercontentprovider";

    public static final String KEY_ROUTE_AUTHORITY = "routeAuthority";

    /**
     * 扩展 ContentProvider 的 Query 方法，增加封装 Uri 处理逻辑
     *
     * @param context    上下文
     * @param uri        内容 Provider 的 uri
     * @param selection  筛选条件
     * @return Cursor
     */
    public static Cursor query(Context context, Uri uri, String selection) {
        // The URI is rewritten before the resolver check, so a URI without an authority reaches
        // the null check below and is reported as 410002; uri itself must be non-null.
        Uri dataUri = formatUri(uri);
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            reportError("410001", "CONTENT_RESOLVER_NULL");
            return null;
        }
        if (dataUri == null) {
            reportError("410002", "URI_NULL");
            return null;
        }
        try {
            // Only selection is forwarded; projection, selection arguments, sort order and
            // cancellation signal are null.
            Cursor result = cr.query(dataUri, null, selection, null, null, null);
            if (result == null) {
                // 获取Cursor为空.
                reportError("410004", "CURSOR_NULL");
            }
            return result;
        } catch (IllegalArgumentException e) {
            // Shares code 410002 with the missing-authority case.
            reportError("410002", "ILLEGAL_ARGUMENT_EXCEPTION");
            return null;
        } catch (Exception e) {
            // 大部分数据是倒推接口不存在，也会走到这里.
            reportError("410003", "API_NOT_FOUND");
            return null;
        }
    }

    public static void reportError(String errorCode, String errorMsg) {
        // Every routing error is sent with a fixed "0" first argument and an empty last argument.
        RecommendReporter.reportAdClickByAdsKit("0", errorCode, errorMsg, "");
    }

    public static Uri formatUri(@NonNull Uri uri) {
        String authority = uri.getAuthority();
        if (authority == null) {
            return null;
        }
        return uri.buildUpon()
            .authority(MMS_ROUTER_CONTENT_PROVIDER_AUTHORITY)
            .appendQueryParameter(KEY_ROUTE_AUTHORITY, authority)
            .build();
    }
}
