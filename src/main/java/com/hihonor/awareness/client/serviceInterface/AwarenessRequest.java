package com.hihonor.awareness.client.serviceInterface;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Parcelable envelope holding a message type, an argument bundle keyed by Field names, and a
 * request id.
 */
public class AwarenessRequest implements Parcelable
{
    private String messageType;
    private Bundle args;
    private String requestId;

    private AwarenessRequest()
    {
    }

    /**
     * Keeps the source's request id, so the copy still stands for the same request. A request made
     * through the builder gets a new id instead.
     */
    public AwarenessRequest(AwarenessRequest request)
    {
        this.messageType = request.messageType;
        this.args = new Bundle(request.args);
        this.requestId = request.requestId;
    }

    private AwarenessRequest(Builder builder)
    {
        this.messageType = builder.messageType;
        // The request copies the bundle, so later changes to the builder's bundle do not reach
        // requests that were already built.
        this.args = new Bundle(builder.args);
        // Every build call creates a new random id. Building twice from one builder gives two
        // requests with different ids.
        this.requestId = UUID.randomUUID().toString();
    }

    /**
     * Fields are read in the same order writeToParcel writes them: message type, bundle, request
     * id. Changing one order without the other breaks unparceling.
     */
    private AwarenessRequest(Parcel parcel)
    {
        this.messageType = parcel.readString();
        this.args = parcel.readBundle();
        this.requestId = parcel.readString();
    }

    public Bundle getArgs()
    {
        // Hands out a copy, so callers cannot change the request's arguments. Returns null when
        // the parcel carried no bundle.
        return args != null ? new Bundle(args) : null;
    }

    /**
     * Gets fence id of fence request.
     *
     * @return fence id
     */
    public String getFenceId()
    {
        // Only the fence builders and getSnapshot put FENCE_ID. Other requests, including
        // getJobSnapshot, which stores JOB_ID, return null here.
        return args.getString(Field.FENCE_ID);
    }

    @Override
    public int describeContents()
    {
        // 0 means no special contents, such as file descriptors, are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Keep this order in step with the Parcel constructor, which reads the fields back in the
        // same sequence.
        parcel.writeString(messageType);
        parcel.writeBundle(args);
        parcel.writeString(requestId);
    }

    @Override
    public String toString()
    {
        // Shows only the message type. The arguments and request id are left out of the text.
        return String.format(Locale.ENGLISH, "AwarenessEnvelope(%s)", messageType);
    }

    /**
     * Recreates requests from a parcel through the private Parcel constructor, keeping the
     * sender's request id.
     */
    public static final Creator<AwarenessRequest> CREATOR = new Creator<AwarenessRequest>()
    {
        public AwarenessRequest createFromParcel(Parcel parcel)
        {
            return new AwarenessRequest(parcel);
        }

        public AwarenessRequest[] newArray(int i)
        {
            return new AwarenessRequest[i];
        }
    };

    /**
     * Stores the listener in the request arguments as a Binder.
     *
     * @param stub AIDL stub Class
     */
    public void setWorkingEventListener(WorkingEventListener stub)
    {
        // Writes into the request's own bundle, not into a copy, so the request changes after it
        // was built. The listener is stored as a binder so it can cross processes in the parcel.
        args.putBinder(Field.WORKING_EVENT_LISTENER, stub.asBinder());
    }

    /**
     * Gets the working event listener stored in the request arguments.
     *
     * @return callBack interface
     */
    @Nullable
    public WorkingEventListener getWorkingEventListener()
    {
        // Returns null when no listener binder was stored under this key.
        return WorkingEventListener.Stub.asInterface(args.getBinder(Field.WORKING_EVENT_LISTENER));
    }

    /**
     * Gets message type of the request.
     *
     * @return message type
     */
    public String getMessageType()
    {
        return messageType;
    }

    /**
     * Gets request identity for messages sent by one request.
     *
     * @return request identity
     */
    public String getRequestId()
    {
        return requestId;
    }

    /**
     * Builder of {@link AwarenessRequest}.
     */
    public static class Builder
    {
        private String messageType;
        private Bundle args;

        /**
         * Private, so a builder can only be obtained from the static factories, which set the
         * message type.
         */
        private Builder()
        {
            messageType = null;
            args = new Bundle();
        }

        /**
         * Stamps the caller's package name into the builder's own bundle before copying it.
         * Repeated builds overwrite that key, and each build gets its own id.
         */
        public AwarenessRequest build(Context context)
        {
            args.putString(Field.PACKAGE_NAME, context.getPackageName());
            return new AwarenessRequest(this);
        }

        /**
         * Builds an envelope for add fence by intent.
         *
         * @param awarenessFence fence
         * @param pintent        intent
         * @return {@link Builder}
         */
        public static Builder addFence(@NonNull AwarenessFence awarenessFence, @NonNull Intent pintent)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.REGISTER_FENCE_BY_INTENT;
            builder.args.putParcelable(Field.AWARENESS_FENCE, awarenessFence);
            // PENDING_OPERATION holds a plain Intent here and a PendingIntent in the next
            // overload. Only the message type tells the two apart.
            builder.args.putParcelable(Field.PENDING_OPERATION, pintent);
            builder.args.putString(Field.FENCE_ID, awarenessFence.getKey());

            return builder;
        }

        /**
         * Builds an envelope for add fence by pending intent.
         *
         * @param awarenessFence fence
         * @param pintent        pending intent
         * @return {@link Builder}
         */
        public static Builder addFence(@NonNull AwarenessFence awarenessFence, @NonNull PendingIntent pintent)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.REGISTER_FENCE_BY_PENDING_INTENT;
            builder.args.putParcelable(Field.AWARENESS_FENCE, awarenessFence);
            builder.args.putParcelable(Field.PENDING_OPERATION, pintent);
            builder.args.putString(Field.FENCE_ID, awarenessFence.getKey());

            return builder;
        }

        /**
         * Builds an envelope for add fence by fence state listener.
         *
         * @param awareness fence
         * @param listener  fence event listener
         * @return {@link Builder}
         */
        public static Builder addFence(@NonNull AwarenessFence awareness, @NonNull FenceEventListener listener)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.REGISTER_FENCE_BY_LISTENER;
            builder.args.putParcelable(Field.AWARENESS_FENCE, awareness);
            // The listener shares ON_ENVELOPE_RECEIVER with the snapshot and job listeners. The
            // message type decides which interface the binder stands for.
            builder.args.putBinder(Field.ON_ENVELOPE_RECEIVER, listener.asBinder());
            builder.args.putString(Field.FENCE_ID, awareness.getKey());

            return builder;
        }

        /**
         * Builds an envelope for add fence with self restore mechanism.
         *
         * @param awarenessFence  fence
         * @param broadcastAction broadcast action
         * @param maxSurviveTim   max time
         * @return {@link Builder}
         */
        public static Builder addSelfRestoreFence(@NonNull AwarenessFence awarenessFence, @NonNull String broadcastAction, long maxSurviveTim)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.REGISTER_FENCE_WITH_SELF_RESTORE;
            builder.args.putParcelable(Field.AWARENESS_FENCE, awarenessFence);
            builder.args.putString(Field.FENCE_ID, awarenessFence.getKey());
            builder.args.putString(Field.BROADCAST_ACTION, broadcastAction);

            // Limits the lifetime to (0, 365 days] in milliseconds. A value of 0 or below, or
            // anything over 31,536,000,000 ms, becomes 31,536,000,000. Two days (172,800,000 ms)
            // is kept as given.
            long maxSurviveTime = maxSurviveTim;
            if (maxSurviveTime <= 0 || maxSurviveTime > TimeUnit.DAYS.toMillis(365))
            {
                maxSurviveTime = TimeUnit.DAYS.toMillis(365);
            }
            builder.args.putLong(Field.MAX_SURVIVE_TIME, maxSurviveTime);

            return builder;
        }

        /**
         * Builds an envelope for add fence with self restore mechanism.
         *
         * @param awarenessFence  fence
         * @param broadcastAction broadcast action
         * @return {@link Builder}
         */
        public static Builder addSelfRestoreFence(@NonNull AwarenessFence awarenessFence, @NonNull String broadcastAction)
        {
            // Uses the maximum lifetime of 365 days, which the clamp keeps unchanged.
            return addSelfRestoreFence(awarenessFence, broadcastAction, TimeUnit.DAYS.toMillis(365));
        }

        /**
         * Builds an envelope for add fence with broadcast component.
         *
         * @param awarenessFence  fence
         * @param broadcastComp   broadcast component name
         * @param broadcastAction broadcast action
         * @return {@link Builder}
         */
        public static Builder addBroadcastCompFence(@NonNull AwarenessFence awarenessFence, @NonNull String broadcastComp, @NonNull String broadcastAction)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.REGISTER_FENCE_BY_BROADCAST_COMP;
            builder.args.putParcelable(Field.AWARENESS_FENCE, awarenessFence);
            builder.args.putString(Field.FENCE_ID, awarenessFence.getKey());
            builder.args.putString(Field.BROADCAST_COMPONENT, broadcastComp);
            builder.args.putString(Field.BROADCAST_ACTION, broadcastAction);

            return builder;
        }

        /**
         * Builds an envelope for add fence with broadcast component.
         *
         * @param awarenessFence fence
         * @param broadcastComp  broadcast component name
         * @return {@link Builder}
         */
        public static Builder addBroadcastCompFence(@NonNull AwarenessFence awarenessFence, @NonNull String broadcastComp)
        {
            // Unlike the three-argument overload, this one stores no BROADCAST_ACTION key.
            Builder builder = new Builder();
            builder.messageType = MessageType.REGISTER_FENCE_BY_BROADCAST_COMP;
            builder.args.putParcelable(Field.AWARENESS_FENCE, awarenessFence);
            builder.args.putString(Field.FENCE_ID, awarenessFence.getKey());
            builder.args.putString(Field.BROADCAST_COMPONENT, broadcastComp);

            return builder;
        }

        /**
         * Builds an envelope for removing fence.
         *
         * @param fenceId fenceId
         * @return {@link Builder}
         */
        public static Builder rmvFence(@NonNull String fenceId)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.UNREGISTER_FENCE;
            builder.args.putString(Field.FENCE_ID, fenceId);

            return builder;
        }

        /**
         * Builds an envelope for query snapshot.
         *
         * @param awarenessSnapshot snapshot
         * @param listener          snapshot response listener
         * @return {@link Builder}
         */
        public static Builder getSnapshot(@NonNull AwarenessSnapshot awarenessSnapshot, @NonNull SnapshotRspListener listener)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.GET_SNAPSHOT;
            builder.args.putParcelable(Field.AWARENESS_SNAPSHOT, awarenessSnapshot);
            builder.args.putBinder(Field.ON_ENVELOPE_RECEIVER, listener.asBinder());
            // The snapshot key is stored as FENCE_ID, so getFenceId returns it for this request.
            builder.args.putString(Field.FENCE_ID, awarenessSnapshot.getKey());

            return builder;
        }

        /**
         * Builds an envelope for query jobSnapshot .
         *
         * @param awarenessJob job snapshot
         * @param listener     snapshot response listener
         * @return {@link Builder}
         */
        public static Builder getJobSnapshot(@NonNull AwarenessJob awarenessJob, @NonNull SnapshotRspListener listener)
        {
            Builder builder = new Builder();
            // Shares the GET_SNAPSHOT type and the AWARENESS_SNAPSHOT key with getSnapshot but
            // stores a job there. The key goes under JOB_ID instead of FENCE_ID.
            builder.messageType = MessageType.GET_SNAPSHOT;
            builder.args.putParcelable(Field.AWARENESS_SNAPSHOT, awarenessJob);
            builder.args.putBinder(Field.ON_ENVELOPE_RECEIVER, listener.asBinder());
            builder.args.putString(Field.JOB_ID, awarenessJob.getKey());

            return builder;
        }

        /**
         * Builds an envelope for add collect.
         *
         * @param awarenessCollect collect
         * @return {@link Builder}
         */
        public static Builder addCollect(@NonNull AwarenessCollect awarenessCollect)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.REGISTER_COLLECT;
            builder.args.putParcelable(Field.AWARENESS_COLLECT, awarenessCollect);

            return builder;
        }

        /**
         * Builds an envelope for add collect with self restore mechanism.
         *
         * @param awarenessCollect collect
         * @param km_survive_time  max time
         * @return {@link Builder}
         */
        public static Builder addSelfRestoreCollect(@NonNull AwarenessCollect awarenessCollect, long km_survive_time)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.REGISTER_COLLECT_WITH_SELF_RESTORE;
            builder.args.putParcelable(Field.AWARENESS_COLLECT, awarenessCollect);

            // Same clamp as for fences: a value outside (0, 365 days] becomes 365 days, which is
            // 31,536,000,000 ms.
            long maxSurviveTime = km_survive_time;
            if (maxSurviveTime <= 0 || maxSurviveTime > TimeUnit.DAYS.toMillis(365))
            {
                maxSurviveTime = TimeUnit.DAYS.toMillis(365);
            }
            builder.args.putLong(Field.MAX_SURVIVE_TIME, maxSurviveTime);

            return builder;
        }

        /**
         * Builds an envelope for add collect with self restore mechanism.
         *
         * @param awarenessCollect collect
         * @return {@link Builder}
         */
        public static Builder addSelfRestoreCollect(@NonNull AwarenessCollect awarenessCollect)
        {
            // Uses the maximum lifetime of 365 days, which the clamp keeps unchanged.
            return addSelfRestoreCollect(awarenessCollect, TimeUnit.DAYS.toMillis(365));
        }

        /**
         * Builds an envelope for removing collect.
         *
         * @param awarenessCollect collect
         * @return {@link Builder}
         */
        public static Builder removeCollect(@NonNull AwarenessCollect awarenessCollect)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.UNREGISTER_COLLECT;
            builder.args.putParcelable(Field.AWARENESS_COLLECT, awarenessCollect);

            return builder;
        }

        /**
         * Builds an envelope for add job with self restore mechanism.
         *
         * @param awarenessJob       jobobject
         * @param broadcastAction    broadcasting action
         * @param km_survive_time    max time
         * @return {@link Builder}
         */
        public static Builder addSelfRestoreJob(AwarenessJob awarenessJob, String broadcastAction, long km_survive_time)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.ADD_JOB_SELF_RESTORE;
            builder.args.putParcelable(Field.AWARENESS_JOB, awarenessJob);
            // A null or empty action leaves BROADCAST_ACTION out of the bundle. The overloads
            // without an action pass "" to get this result.
            if (!TextUtils.isEmpty(broadcastAction))
            {
                builder.args.putString(Field.BROADCAST_ACTION, broadcastAction);
            }
            // Same clamp as for fences and collects: a value outside (0, 365 days] becomes
            // 31,536,000,000 ms.
            long maxSurviveTime = km_survive_time;
            if (maxSurviveTime <= 0 || maxSurviveTime > TimeUnit.DAYS.toMillis(365))
            {
                maxSurviveTime = TimeUnit.DAYS.toMillis(365);
            }
            builder.args.putLong(Field.MAX_SURVIVE_TIME, maxSurviveTime);

            return builder;
        }

        /**
         * Builds an envelope for add job with self restore mechanism.
         *
         * @param awarenessJob     jobobject
         * @return {@link Builder}
         */
        public static Builder addSelfRestoreJob(AwarenessJob awarenessJob)
        {
            // The empty action means no BROADCAST_ACTION key is stored, and the lifetime is the
            // 365-day maximum.
            return addSelfRestoreJob(awarenessJob, "", TimeUnit.DAYS.toMillis(365));
        }

        /**
         * Builds an envelope for add job with self restore mechanism.
         *
         * @param awarenessJob     jobobject
         * @param km_survive_time   max time
         * @return {@link Builder}
         */
        public static Builder addSelfRestoreJob(AwarenessJob awarenessJob, long km_survive_time)
        {
            // The empty action means no BROADCAST_ACTION key is stored. The given lifetime is
            // still clamped.
            return addSelfRestoreJob(awarenessJob, "", km_survive_time);
        }

        /**
         * Builds an envelope for add job with self restore mechanism.
         *
         * @param awarenessJob       jobobject
         * @param broadcastAction broadcast action
         * @return {@link Builder}
         */
        public static Builder addSelfRestoreJob(AwarenessJob awarenessJob, String broadcastAction)
        {
            return addSelfRestoreJob(awarenessJob, broadcastAction, TimeUnit.DAYS.toMillis(365));
        }

        /**
         * Builds an envelope for add job.
         *
         * @param awarenessJob       jobobject
         * @return {@link Builder}
         */
        public static Builder addJob(AwarenessJob awarenessJob)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.ADD_JOB;
            builder.args.putParcelable(Field.AWARENESS_JOB, awarenessJob);

            return builder;
        }

        /**
         * Builds an envelope for remove job.
         *
         * @param awarenessJob       jobobject
         * @return {@link Builder}
         */
        public static Builder removeJob(AwarenessJob awarenessJob)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.REMOVE_JOB;
            builder.args.putParcelable(Field.AWARENESS_JOB, awarenessJob);

            return builder;
        }

        public static Builder report(AwarenessReport awarenessReport)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.HA_REPORT;
            builder.args.putParcelable(Field.AWARENESS_REPORT, awarenessReport);

            return builder;
        }

        /**
         * Builds an envelope for feedbackJob.
         *
         * @param awarenessJob job
         * @return {@link Builder}
         */
        public static Builder addJobFeedback(AwarenessJob awarenessJob)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.FEEDBACK_JOB;
            builder.args.putParcelable(Field.AWARENESS_JOB, awarenessJob);

            return builder;
        }

        /**
         * Builds an envelope for add job by listener.
         *
         * @param awarenessJob  awarenessJob object
         * @param listener callback listening
         * @return {@link Builder}
         */
        public static Builder addJobByLietener(AwarenessJob awarenessJob, AwarenessJobRspListener listener)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.ADD_JOBE_BY_LISTENER;
            builder.args.putParcelable(Field.AWARENESS_JOB, awarenessJob);
            builder.args.putBinder(Field.ON_ENVELOPE_RECEIVER, listener.asBinder());

            return builder;
        }

        /**
         * Builds an envelope for checking fence.
         *
         * @param awarenessFence fence
         * @return {@link Builder}
         */
        public static Builder checkFence(AwarenessFence awarenessFence)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.CHECK_FENCE;
            builder.args.putParcelable(Field.AWARENESS_FENCE, awarenessFence);

            return builder;
        }

        /**
         * Builds an envelope for checking snapshot.
         *
         * @param awarenessSnapshot snapshot
         * @return {@link Builder}
         */
        public static Builder checkSnapshot(AwarenessSnapshot awarenessSnapshot)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.CHECK_SNAPSHOT;
            builder.args.putParcelable(Field.AWARENESS_SNAPSHOT, awarenessSnapshot);

            return builder;
        }

        /**
         * Builds an envelope for checking job.
         *
         * @param awarenessJob job
         * @return {@link Builder}
         */
        public static Builder checkJob(AwarenessJob awarenessJob)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.CHECK_JOB;
            builder.args.putParcelable(Field.AWARENESS_JOB, awarenessJob);

            return builder;
        }

        /**
         * Builds an envelope for checking collect.
         *
         * @param awarenessCollect collect
         * @return {@link Builder}
         */
        public static Builder checkCollect(@NonNull AwarenessCollect awarenessCollect)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.CHECK_COLLECT;
            builder.args.putParcelable(Field.AWARENESS_COLLECT, awarenessCollect);

            return builder;
        }

        /**
         * Builds an envelope for request permission for a fence, snapshot, job or collect.
         *
         * @param awareness fence, snapshot, job or collect
         * @return {@link Builder}
         */
        public static Builder requestPermission(@NonNull Object awareness)
        {
            Builder builder = new Builder();
            builder.messageType = MessageType.REQUEST_PERMISSION;

            // Any other object type adds no payload. The request then carries only the message
            // type and the package name added by build.
            if (awareness instanceof AwarenessFence)
            {
                builder.args.putParcelable(Field.AWARENESS_FENCE, (AwarenessFence) awareness);
            }
            else if (awareness instanceof AwarenessSnapshot)
            {
                builder.args.putParcelable(Field.AWARENESS_SNAPSHOT, (AwarenessSnapshot) awareness);
            }
            else if (awareness instanceof AwarenessJob)
            {
                builder.args.putParcelable(Field.AWARENESS_JOB, (AwarenessJob) awareness);
            }
            else if (awareness instanceof AwarenessCollect)
            {
                builder.args.putParcelable(Field.AWARENESS_COLLECT, (AwarenessCollect) awareness);
            }

            return builder;
        }
    }

    /**
     * Message types of {@link AwarenessRequest}.
     */
    public class MessageType
    {
        public static final String REGISTER_FENCE_BY_INTENT = "register_fence_by_intent";

        public static final String REGISTER_FENCE_BY_PENDING_INTENT = "register_fence_by_pending_intent";

        public static final String REGISTER_FENCE_BY_LISTENER = "register_fence_by_listener";

        public static final String REGISTER_FENCE_WITH_SELF_RESTORE = "register_fence_by_broadcast_with_self_restore";

        /**
         * This value is written into the parcel exactly as it is, and its case differs from the
         * other types. Changing it changes what the receiving side gets.
         */
        public static final String REGISTER_FENCE_BY_BROADCAST_COMP = "REGISTER_FENCE_BY_BROADCAST_COMP";

        public static final String UNREGISTER_FENCE = "unregister_fence";

        public static final String GET_SNAPSHOT = "get_snapshot";

        public static final String REGISTER_COLLECT = "register_collect";

        public static final String REGISTER_COLLECT_WITH_SELF_RESTORE = "register_collect_self_restore";

        public static final String UNREGISTER_COLLECT = "unregister_collect";

        public static final String ADD_JOB_SELF_RESTORE = "add_job_self_restore";

        public static final String ADD_JOB = "add_job";

        public static final String ADD_JOBE_BY_LISTENER = "add_job_by_listener";

        public static final String FEEDBACK_JOB = "feedback_job";

        public static final String REMOVE_JOB = "remove_job";

        public static final String HA_REPORT = "ha_report";

        public static final String CHECK_FENCE = "check_fence";

        public static final String CHECK_SNAPSHOT = "check_snapshot";

        public static final String CHECK_JOB = "check_job";

        public static final String CHECK_COLLECT = "check_collect";

        public static final String REQUEST_PERMISSION = "request_permission";
    }

    /**
     * Field names used in {@link AwarenessRequest}.
     */
    public class Field
    {
        // Common keys.
        public static final String PACKAGE_NAME = "package_name";
        /**
         * Holds the response listener as a binder for the fence, snapshot and job listener
         * requests.
         */
        public static final String ON_ENVELOPE_RECEIVER = "on_envelope_receiver";
        public static final String WORKING_EVENT_LISTENER = "working_event_listener";

        // Field keys for fence request.
        public static final String FENCE_ID = "fence_id";
        /**
         * Holds either an Intent or a PendingIntent, depending on the addFence overload used.
         */
        public static final String PENDING_OPERATION = "pending_operation";
        public static final String AWARENESS_FENCE = "context_awareness_fence";

        /**
         * The value stored under this key is in milliseconds and lies in (0, 365 days] for every
         * builder that sets it.
         */
        public static final String MAX_SURVIVE_TIME = "max_survive_time_million";
        public static final String BROADCAST_ACTION = "broadcast_action";
        public static final String BROADCAST_COMPONENT = "broadcast_component";

        public static final String AWARENESS_SNAPSHOT = "context_awareness_snapshot";
        public static final String AWARENESS_REPORT = "context_awareness_report";

        public static final String AWARENESS_COLLECT = "context_awareness_collect";

        public static final String JOB_ID = "job_id";
        public static final String AWARENESS_JOB = "context_awareness_job";
    }
}
