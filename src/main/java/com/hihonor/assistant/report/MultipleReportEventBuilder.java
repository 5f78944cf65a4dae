/*
 * Fans one reporting event out to several backend-specific builders. Each constructor maps the
 * given ReportType values to builders through ReportBuilders and keeps them in a HashSet. Every
 * put call is forwarded to each of those builders, and build() reports all built events but one
 * and returns that one. The set is the only state, so callers add their values before build().
 * Because a HashSet does not keep insertion order, which backend's event comes back unreported is
 * not fixed by the order of the ReportType arguments.
 */
package com.hihonor.assistant.report;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.LogUtil;

import java.util.HashSet;

public class MultipleReportEventBuilder implements IReportEventBuilder {
    private static final String TAG = "MultipleReportEventBuilder";

    /**
     * Filled only in the constructors. It stays empty when no type is given or when every type
     * maps to null, and then each put call just logs an error and build() returns null.
     */
    private final HashSet<IReportEventBuilder> builders =  new HashSet<>();

    /**
     * Types the int-keyed factory does not handle, such as DAYLIVE and COMMERCIAL, yield null
     * there and are dropped, so for example {HIVIEW, DAYLIVE} gives a single builder.
     */
    public MultipleReportEventBuilder(int typeName, ReportType[] builders) {
        // With an empty array the set stays empty either way; the loop would leave it the same, so
        // this is only an early exit.
        if (builders.length == 0) {
            return;
        }

        for(ReportType type : builders) {
            IReportEventBuilder builder = newBuilder(type, typeName);
            if (builder != null) {
                this.builders.add(builder);
            }
        }
    }
    /**
     * Same as the int constructor but keyed by a name string, which also supports DAYLIVE and
     * COMMERCIAL. For HIVIEW the name must parse as an int, so "1001" works while "scene" is
     * logged and skipped.
     */
    public MultipleReportEventBuilder(String sceneName, ReportType[] builders) {
        if (builders.length == 0) {
            return;
        }

        for(ReportType type : builders) {
            if (newBuilder(type, sceneName) != null) {
                this.builders.add(newBuilder(type, sceneName));
            }

        }
    }

    /**
     * Every put method below has this shape: forward the key and value unchanged to each child
     * builder, ignore the children's return values, and return this so calls can chain. On an
     * empty set only an error is logged.
     */
    @Override
    public IReportEventBuilder putBool(@Nullable String key, boolean value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putBool: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putBool(key,value);
            }
        }
        return this;
    }

    @Override
    public IReportEventBuilder putBoolArray(@Nullable String key, boolean[] value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putBoolArray: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putBoolArray(key,value);
            }
        }
        return this;
    }

    @Override
    public IReportEventBuilder putByte(@Nullable String key, byte value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putByte: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putByte(key,value);
            }
        }
        return this;
    }

    @Override
    public IReportEventBuilder putByteArray(@Nullable String key, byte[] value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putByteArray: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putByteArray(key,value);
            }
        }
        return this;
    }

    @Override
    public IReportEventBuilder putShort(@Nullable String key, short value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putShort: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putShort(key,value);
            }
        }
        return this;
    }

    @Override
    public IReportEventBuilder putShortArray(@Nullable String key, short[] value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putShortArray: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putShortArray(key,value);
            }
        }
        return this;
    }

    @Override
    public IReportEventBuilder putInt(@Nullable String key, int value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putInt: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putInt(key,value);
            }
        }
        return this;
    }
    @Override
    public IReportEventBuilder putIntArray(@Nullable String key, int[] value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putIntArray: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putIntArray(key,value);
            }
        }
        return this;
    }
    @Override
    public IReportEventBuilder putLong(@Nullable String key, long value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putLong: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putLong(key,value);
            }
        }
        return this;
    }

    @Override
    public IReportEventBuilder putLongArray(@Nullable String key, long[] value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putLongArray: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putLongArray(key,value);
            }
        }
        return this;
    }

    @Override
    public IReportEventBuilder putFloat(@Nullable String key, float value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putFloat: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putFloat(key,value);
            }
        }
        return this;
    }

    @Override
    public IReportEventBuilder putFloatArray(@Nullable String key, float[] value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putFloatArray: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putFloatArray(key,value);
            }
        }
        return this;
    }

    @Override
    public IReportEventBuilder putString(@Nullable String key, String value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putString: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putString(key,value);
            }
        }
        return this;
    }

    @Override
    public IReportEventBuilder putStringArray(@Nullable String key, String[] value) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putStringArray: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putStringArray(key,value);
            }
        }
        return this;
    }


    /**
     * Children created through ReportBuilders already received app info at creation, so this call
     * adds it a second time to each.
     */
    @Override
    public IReportEventBuilder putAppInfo(Context context) {
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putAppInfo: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                builder.putAppInfo(context);
            }
        }
        return this;
    }

    @Override
    @Nullable
    public IReportEvent build() {
        // Reports every event except the last one built and returns that last one. With children
        // A, B, C in set order, A's event is held, then reported when B builds; B's is reported
        // when C builds; C's event is returned without report() being called, so the caller must
        // report it. A null from a child's build() is passed over at the next step, and an empty
        // set returns null.
        IReportEvent re = null;
        if(builders.isEmpty()){
            LogUtil.error(TAG, "putAppInfo: builder is empty");
        }else {
            for (IReportEventBuilder builder : builders) {
                if (re != null) {
                    re.report();
                }
                re =  builder.build();
            }
        }
        return re;
    }

    /**
     * Int-keyed mapping: string-based backends receive the number as decimal text, e.g. 42 becomes
     * "42", while HIVIEW takes it as is. DAYLIVE, COMMERCIAL and any other type fall to default
     * and return null.
     */
    @Nullable
    private static IReportEventBuilder newBuilder (ReportType type, int typeName) {
        switch (type) {
            case  HIANALY:
                return ReportBuilders.newHiAnalyticsBuilder(typeName +"");
            case  HIVIEW:
                return ReportBuilders.newHiviewBuilder(typeName);
            case AWARENESS_HIANALY:
                return ReportBuilders.newAwarenessHABuilder(typeName +"");
            case HAWITHUDID:
                return ReportBuilders.newHaOperWithUdidReportEventBuilder(typeName +"");
            default:
                LogUtil.error(TAG, "error type");
                return null;

        }
    }

    /**
     * Name-keyed mapping covering six types. Only HIVIEW needs a number, so a parse failure there
     * returns null instead of throwing, and the constructor skips that type.
     */
    @Nullable
    private static IReportEventBuilder newBuilder (ReportType type, String typeName) {
        switch (type) {
            case  HIANALY:
                return ReportBuilders.newHiAnalyticsBuilder(typeName);
            case  HIVIEW:
                try {
                    return ReportBuilders.newHiviewBuilder(Integer.parseInt(typeName));
                } catch (NumberFormatException e) {
                    LogUtil.error(TAG, "newBuilder is error " + typeName);
                    return null;
                }
            case AWARENESS_HIANALY:
                return ReportBuilders.newAwarenessHABuilder(typeName);
            case HAWITHUDID:
                return ReportBuilders.newHaOperWithUdidReportEventBuilder(typeName);
            case DAYLIVE:
                return ReportBuilders.newDayLiveReportBuilder(typeName);
            case COMMERCIAL:
                return ReportBuilders.newCommercialReportBuilder(typeName);
            default:
                LogUtil.error(TAG, "error type");
                return null;
        }
    }
}
