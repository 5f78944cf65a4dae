package com.hihonor.assistant.third;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ThirdCardDisplayImpl implements IThirdCardDisplay {
    private static final String TAG = "ThirdCardDisplayImpl";

    /**
     * Caller's package name, null until setCallingPackage runs, passed unchanged to
     * ThirdBusinessServiceManager.notifyShowCardAblity.
     */
    private String mCallingPackage;

    @Override
    public Bundle onDisplayCard(Bundle data) {
        final Bundle outbundle = new Bundle();
        final CardDisplayRequestArg arg = data.getParcelable("displayArg");
        // A Bundle without a "displayArg" parcelable answers resultCode 0 and never reaches the
        // manager.
        if (arg == null) {
            outbundle.putInt("resultCode", 0);
            return outbundle;
        }
        // Wraps the single argument in a one-element list so the list-based manager call serves
        // both entry points; only the first result is returned.
        List<CardDisplayRequestArg> args = new ArrayList<>();
        args.add(arg);
        final List<DisplayResult> results = ThirdBusinessServiceManager.getInstance()
                .handleThirdDataList(args);
        // No result at all is reported as 102, the same code dispatchDisplay uses when every
        // display failed.
        if (results == null || results.isEmpty()) {
            outbundle.putInt("resultCode", 102);
            return outbundle;
        }
        DisplayResult result = results.get(0);
        outbundle.putInt("resultCode", result.getResultCode());
        outbundle.putParcelable("displayResult", result);
        return outbundle;
    }

    @Override
    public Bundle onDisplayCardList(Bundle data) {
        LogUtil.info(TAG, "onDisplayCard list in");
        final Bundle outbundle = new Bundle();
        final List<CardDisplayRequestArg> args = data.getParcelableArrayList("displayArgList");
        // A missing or empty "displayArgList" answers 0, matching the single-card path.
        if (args == null || args.isEmpty()) {
            LogUtil.error(TAG, "display arg is null");
            outbundle.putInt("resultCode", 0);
            return outbundle;
        }

        // An ArrayList is needed for putParcelableArrayList; a null manager result leaves it
        // empty, and dispatchDisplay then scores it as 102.
        final ArrayList<DisplayResult> results = new ArrayList<>();
        final List<DisplayResult> displayResults = ThirdBusinessServiceManager.getInstance()
                .handleThirdDataList(args);
        if (displayResults != null) {
            results.addAll(displayResults);
        }
        final int resultCode = dispatchDisplay(results, args);
        LogUtil.info(TAG, "onDisplayCard resultCode = " + resultCode);
        outbundle.putInt("resultCode", resultCode);
        outbundle.putParcelableArrayList("displayResultList", results);
        return outbundle;
    }

    // 100: all succeeded, 101: some failed, 102: all failed
    private int dispatchDisplay(List<DisplayResult> results, List<CardDisplayRequestArg> args) {
        if (args == null || args.isEmpty()) {
            LogUtil.error(TAG, "args is null or empty");
            return 0;
        }
        int errorNum = 0;
        for (DisplayResult result : results) {
            if (100 != result.getResultCode()) {
                errorNum++;
            }
        }
        final int resultSize = results.size();
        // When every argument got a result the code is 100 with no errors, 102 when all failed,
        // and 101 otherwise; for example 3 args, 3 results and 1 error give 101.
        if (resultSize == args.size()) {
            return errorNum == 0 ? 100 :
                    errorNum != args.size() ? 101 :
                            102;
        }
        // When the counts differ, 102 is returned only if every returned result failed; for
        // example 3 args with 2 successful results give 101, and 0 results give 102 because 0
        // errors equals 0 results.
        return errorNum != resultSize ? 101 : 102;
    }

    @Nullable
    @Override
    public Bundle queryCardInfo(String arg) {
        LogUtil.info(TAG, "queryCardInfo in arg: " + arg);
        Bundle reBundle = null;
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        // try-with-resources releases the client; acquireContentProviderClient returns null when
        // no provider serves the authority, which leaves the result null.
        try (ContentProviderClient client = resolver.
                acquireContentProviderClient(Uri.parse("content://com.hihonor.assistant.displaycard"))) {
            if (client != null) {
                // Extras are null here, while queryBusinessInfo passes Bundle.EMPTY.
                reBundle = client.call("queryCardInfo", arg, null);
            }
        } catch (IllegalArgumentException illegalException) {
            LogUtil.error(TAG, "queryCardInfo IllegalArgumentException");
        } catch (RemoteException remoteException) {
            LogUtil.error(TAG, "queryCardInfo RemoteException");
        }
        return reBundle;
    }

    @Nullable
    @Override
    public Bundle queryBusinessInfo(String arg) {
        LogUtil.info(TAG, "queryBusinessInfo in arg: " + arg);
        Bundle reBundle = null;
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        try (ContentProviderClient client = resolver.
                acquireContentProviderClient(Uri.parse("content://com.hihonor.assistant.displaycard"))) {
            if (client != null) {
                reBundle = client.call("queryBusinessInfo", arg, Bundle.EMPTY);
            }
        } catch (IllegalArgumentException illegalException) {
            LogUtil.error(TAG, "queryBusinessInfo IllegalArgumentException");
        } catch (RemoteException remoteException) {
            LogUtil.error(TAG, "queryBusinessInfo RemoteException");
        }
        LogUtil.info(TAG, "ThirdCardDisplayImplqueryBusinessInfo over:" + reBundle);
        return reBundle;
    }

    @Nullable
    @Override
    public Bundle queryCardInfoList(String arg) {
        LogUtil.info(TAG, "queryCardInfoList in arg: " + arg);
        Bundle reBundle = null;
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        try (ContentProviderClient client = resolver.
                acquireContentProviderClient(Uri.parse("content://com.hihonor.assistant.displaycard"))) {
            if (client != null) {
                reBundle = client.call("queryCardInfoList", arg, null);
            }
        } catch (IllegalArgumentException illegalException) {
            LogUtil.error(TAG, "queryCardInfoList IllegalArgumentException");
        } catch (RemoteException remoteException) {
            LogUtil.error(TAG, "queryCardInfoList RemoteException");
        }
        return reBundle;
    }

    @Override
    public Bundle notifyShowCardAblity(String arg) {
        LogUtil.info(TAG, "notifyShowCardAblity in arg: " + arg);
        Bundle result = new Bundle();
        final JsonObject convertArg = JsonUtil.parseJson(arg);
        // Input that JsonUtil cannot parse, or that lacks "business" or "argAvailable", answers
        // 200 in both "state" and "resultCode".
        if (convertArg == null || !convertArg.has("business") || !convertArg.has("argAvailable")) {
            result.putInt("state", 200);
            result.putInt("resultCode", 200);
            return result;
        }
        // These Gson accessors throw when the value has an unsuitable JSON type, and nothing in
        // this method catches that.
        final String business = convertArg.get("business").getAsString();
        final boolean argAvailable = convertArg.get("argAvailable").getAsBoolean();
        final int state = ThirdBusinessServiceManager.getInstance()
                .notifyShowCardAblity(mCallingPackage, business, argAvailable);
        // The manager's state is written under both keys, so callers reading either key get the
        // same number.
        result.putInt("state", state);
        result.putInt("resultCode", state);
        return result;
    }

    @Override
    public Cursor queryCardsInfo(String spath, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        final ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        Uri.Builder uriBuilder = Uri.parse("content://com.hihonor.assistant.displaycard")
                .buildUpon();
        if (!TextUtils.isEmpty(spath)) {
            uriBuilder.appendPath(spath);
        }
        Uri uri = uriBuilder.build();
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public void setCallingPackage(String callingPackage) {
        mCallingPackage = callingPackage;
    }
}
