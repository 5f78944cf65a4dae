/*
 * Translates card remove reasons between 1-based positions and Android resource IDs.
 * getRemoveReasonResourcesIds builds a cached ID array once: the entries of a base array resource,
 * followed by those of an array looked up by name. getReasonFromResources maps positions to IDs
 * over that cache, and getResourceIndex maps IDs back to positions. convertRemoveReasons splits
 * the combined string into RemoveReason objects. use and useTypedArray run a block and then
 * release the resource.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.combine.RemoveReason;
import com.hihonor.assistant.cardsortmgr.configurations.policy.SortConfig;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Get resources from outer.
 */
public class ResourceUtils {
    public static String TAG = "ResourceUtils";
    /**
     * Lazily filled cache. It is volatile so the double-checked lock publishes a fully built
     * array. It stays null if loading fails or both arrays are empty, so the next call tries
     * again.
     */
    public static volatile int[] resourceIds;

    /**
     * Runs f only when t is non-null, then closes t even if f throws. An exception from close is
     * logged and swallowed, while one thrown by f still propagates.
     */
    public static <T extends AutoCloseable> void use(T t, Consumer<T> f)  {
        try {
            if (null != t) {
                f.accept(t);
            }
        } finally {
            try {
                if (null != t) {
                    t.close();
                }
            } catch (Exception e) {
                LogUtils.error(TAG, "user resource may close able");
            }
        }
    }

    /**
     * Same pattern as use, but releases the array with recycle, and only a RuntimeException from
     * recycle is caught.
     */
    public static void useTypedArray(TypedArray t, Consumer<TypedArray> f) {
        try {
            if (null != t) {
                f.accept(t);
            }
        } finally {
            try {
                if (null != t) {
                    t.recycle();
                }
            } catch (RuntimeException e) {
                LogUtils.error(TAG, "user resource may close able");
            }
        }
    }

    /**
     * get real ids from array by index.
     *
     * @param context is calling context.
     * @param removeReason is remove reason index include masked language.
     * @return Optional<String>
     */
    public static Optional<String> getRemoveReasonIds(Context context, String removeReason) {
        // A null or empty reason gives an empty Optional. A null ID array also ends empty, because
        // map turns a null result into empty.
        return Optional.ofNullable(removeReason).filter(s -> !TextUtils.isEmpty(s))
            .map(s -> getRemoveReasonResourcesIds(context))
            .map(ids -> getReasonFromResources(ids, removeReason));
    }

    /**
     * get resources id.
     *
     * @param context is calling context.
     * @return int[]
     */
    @Nullable
    public static int[] getRemoveReasonResourcesIds(Context context) {
        if (resourceIds == null) {
            // Locks on SortConfig.class, so it contends with any other code that locks that class.
            // The inner check stops a second thread from rebuilding the cache.
            synchronized (SortConfig.class) {
                if (resourceIds != null) {
                    return resourceIds;
                }
                TypedArray removeReasonsBaseRes = null;
                TypedArray removeReasonsRes;
                try {
                    removeReasonsBaseRes =
                        context.getResources().obtainTypedArray(R.array.feedback_remove_reasons_base);
                    // getIdentifier returns 0 when the named array is absent. obtainTypedArray
                    // then throws NotFoundException, which the catch below handles.
                    int resourceId =
                        context.getResources().getIdentifier("feedback_remove_reasons", "array",
                            "com.hihonor.assistant");
                    removeReasonsRes = context.getResources().obtainTypedArray(resourceId);
                } catch (Resources.NotFoundException e) {
                    LogUtils.error(TAG, "resource error cant find remove_reasons");
                    if (removeReasonsBaseRes != null) {
                        removeReasonsBaseRes.recycle();
                    }
                    return null;
                }
                int count = removeReasonsBaseRes.length() + removeReasonsRes.length();
                if (count == 0) {
                    removeReasonsBaseRes.recycle();
                    removeReasonsRes.recycle();
                    return resourceIds;
                }
                // fill a local array first so other threads never see a partly filled one
                int[] results = new int[count];
                // Base IDs take the first slots and the named array's IDs follow. For example,
                // lengths 3 and 2 fill slots 0–2 and then 3–4. getResourceId gives 0 for entries
                // that are not resources.
                for (int i = 0; i < removeReasonsBaseRes.length(); i++) {
                    results[i] = removeReasonsBaseRes.getResourceId(i, 0);
                }
                for (int i = 0; i < removeReasonsRes.length(); i++) {
                    results[removeReasonsBaseRes.length() + i] = removeReasonsRes.getResourceId(i, 0);
                }
                resourceIds = results;
                removeReasonsBaseRes.recycle();
                removeReasonsRes.recycle();
            }
        }
        return resourceIds;
    }

    /**
     * get real reason for translator.
     *
     * @param resourceIds is resourceIds.
     * @param removeReason is removeReason.
     * @return reason result.
     */
    public static String getReasonFromResources(int[] resourceIds, String removeReason) {
        StringBuilder res = new StringBuilder();
        // A null or empty ID array gives an empty string. removeReason itself must be non-null.
        if (resourceIds == null || resourceIds.length == 0) {
            return "";
        }
        StringBuilder indexResult = new StringBuilder();
        // Each comma-separated token is a 1-based position. With IDs [100, 200, 300] and "1,3",
        // res becomes "100,300," and indexResult becomes "1,3", so the method returns
        // "100,300,1,3": IDs first, then positions, the layout convertRemoveReasons splits in
        // half. Out-of-range positions still enter the position list, and non-numeric tokens are
        // logged and skipped.
        Arrays.stream(removeReason.split(",")).forEach(num -> {
            try {
                int index = Integer.parseInt(num);
                indexResult.append(index).append(",");
                if (index <= 0 || index > resourceIds.length) {
                    return;
                }
                res.append(resourceIds[index - 1]).append(",");
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, "this cloud remove reason is not correct : " + num);
            }
        });
        // Trims the trailing comma from the position list only. res keeps its own trailing comma,
        // which separates the two parts.
        if (indexResult.length() > 0) {
            indexResult.replace(indexResult.length() - 1, indexResult.length(), "");
        }

        return res.append(indexResult).toString();
    }

    /**
     * convert removeReasons.
     *
     * @param removeReason removeReason.
     * @return removeReasons.
     */
    public static ArrayList<RemoveReason> convertRemoveReasons(String removeReason) {
        // Returns null for an empty string, a single value with no comma, or an odd number of
        // parts, since values and types must pair up.
        if (TextUtils.isEmpty(removeReason) || !removeReason.contains(",")) {
            LogUtils.info(TAG, "removeReason error: " + removeReason);
            return null;
        }
        String[] params = removeReason.split(",");
        if (params.length % 2 != 0) {
            LogUtils.info(TAG, "removeReason error: " + removeReason);
            return null;
        }
        ArrayList<RemoveReason> reasons = new ArrayList<>(params.length / 2);
        // The first half of the parts holds values and the second half holds reason types, so
        // entry j pairs params[j] with params[half + j]. For example, "100,300,1,3" gives (100,
        // type 1) and (300, type 3).
        for (int j = 0; j < params.length / 2; j++) {
            RemoveReason reason = new RemoveReason();
            reason.setReasonType(params[params.length / 2 + j]);
            RemoveReason.ResInfo info = new RemoveReason.ResInfo();
            // The package name comes from the app-wide context, not from a parameter. resType is
            // set to 0 for every reason.
            info.contextPkgName = ContextUtils.getContext().getPackageName();
            info.value = params[j];
            info.resType = 0;
            reason.setResInfo(info);
            reasons.add(reason);
        }
        return reasons;
    }

    /**
     * get remove reason index.
     *
     * @param context is calling context.
     * @param originReasons is originReasons.
     * @return String
     */
    public static String getRemoveReasonIndex(Context context, String originReasons) {
        // A null context or an empty reason gives "" without loading any resources.
        return Optional.ofNullable(context)
            .filter(c -> !TextUtils.isEmpty(originReasons))
            .map(c -> getResourceIndex(context, originReasons))
            .orElse("");
    }

    /**
     * Reverse of getReasonFromResources. It finds originReasons among the cached IDs as decimal
     * text and returns its 1-based position; for example, "200" in [100, 200, 300] gives "2". With
     * no IDs or no match the input is returned unchanged, and NotFoundException gives "".
     */
    public static String getResourceIndex(Context context, String originReasons) {
        int index = -1;
        try {
            // This local array shadows the static cache field of the same name.
            int[] resourceIds = getRemoveReasonResourcesIds(context);
            if (resourceIds == null || resourceIds.length <= 0) {
                return originReasons;
            }
            for (int i = 0; i < resourceIds.length; i++) {
                if (TextUtils.equals(originReasons, "" + resourceIds[i])) {
                    index = i;
                    break;
                }
            }
        } catch (Resources.NotFoundException e) {
            LogUtils.error(TAG, "resource error cant find remove_reasons");
            return "";
        }
        return index >= 0 ? String.valueOf(index + 1) : originReasons;
    }
}
