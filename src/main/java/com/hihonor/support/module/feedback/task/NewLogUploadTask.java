/*
 * Feedback log upload task that plugs into BaseLogUploadTask, supplying the create-file and
 * upload-finished requests through NewUploadService and carrying a NewUploadParams payload. The
 * normal constructor collects files, attachments, a weak activity reference and, when the support
 * service is available, the user info. setNewUploadParams must run before the notify step, which
 * dereferences the params. The task is also Parcelable, writing and reading the start time, size,
 * occurred time, description and upload params in one fixed order.
 */
package com.hihonor.support.module.feedback.task;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.bean.Device;
import com.hihonor.android.support.router.service.ISupportService;
import com.hihonor.support.common.bean.BaseResp;
import com.hihonor.support.common.bean.CreateFileRequest;
import com.hihonor.support.common.bean.FileInfo;
import com.hihonor.support.common.ui.BaseActivity;
import com.hihonor.support.module.feedback.bean.NewUploadParams;
import com.hihonor.support.module.feedback.service.NewUploadService;
import com.hihonor.support.network.task.BaseLogUploadTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 日志上传任务
 */
public class NewLogUploadTask extends BaseLogUploadTask implements Parcelable {
    private NewUploadParams newUploadParams;
    private final NewUploadService uploadService = new NewUploadService();

    public NewLogUploadTask(Context applicationContext, BaseActivity activity, List<File> logFiles,
                            Map<Uri, File> attachMap) {
        this.logFiles = logFiles;
        this.attachMap = attachMap;
        // Held weakly so a pending upload does not keep the activity reachable. setActivityHolder
        // later replaces this reference.
        activityHolder = new WeakReference<>(activity);
        this.applicationContext = applicationContext;
        // userInfo stays null when the router has no support service registered under that path.
        userInfo = null;
        ISupportService supportService = (ISupportService) SdkRouter.getSafeServices("/support_sdk/support/service");
        if (supportService != null) {
            userInfo = supportService.getUserInfo();
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other misreads every later field.
     */
    public NewLogUploadTask(Parcel in) {
        startTime = in.readLong();
        fileSize = in.readLong();
        occurredTime = in.readLong();
        probDes = in.readString();
        newUploadParams = in.readParcelable(NewUploadParams.class.getClassLoader());
    }

    public static final Creator<NewLogUploadTask> CREATOR = new Creator<NewLogUploadTask>() {
        @Override
        public NewLogUploadTask createFromParcel(Parcel in) {
            return new NewLogUploadTask(in);
        }

        @Override
        public NewLogUploadTask[] newArray(int size) {
            return new NewLogUploadTask[size];
        }
    };


    /**
     * 更新持有的activity弱引用。
     */
    public void setActivityHolder(BaseActivity activity) {
        activityHolder = new WeakReference<>(activity);
    }

    public void setUploadParams(Device device, long occurredTime, String probDes) {
        this.selectDevice = device;
        this.occurredTime = occurredTime;
        this.probDes = probDes;
    }

    public void setNewUploadParams(NewUploadParams newUploadParams) {
        this.newUploadParams = newUploadParams;
    }


    @Override
    public void setCreateFileRequestData(String imei, List<CreateFileRequest.PatchUploadInfo> patchUploadInfoList,
                                            String sourceId, CreateFileRequest createFileRequest) {
        super.setCreateFileRequestData(imei, patchUploadInfoList, sourceId, createFileRequest);
        // The operation type is copied only when params are set, and only after the superclass has
        // filled the common fields, so it overrides any value the superclass put there.
        if (newUploadParams != null) {
            createFileRequest.setOperationType(newUploadParams.getOperationType());
        }
    }

    @Override
    public BaseResp<FileInfo> getCreateFileResponse(String sourceId, String loginKey, String realAKID,
                                                       String marketChannel, CreateFileRequest createFileReq) {
        return uploadService.createFile(sourceId, loginKey, realAKID, marketChannel, createFileReq);
    }

    @Override
    public BaseResp<Object> getNotifyUploadSuccessResponse(String loginKey, String sourceId, String realAKID,
                                                              String marketChannel, FileInfo fileInfo) {
        // Stamps the server's file flag from the create-file response into the params before
        // reporting. newUploadParams and fileInfo must both be non-null here.
        newUploadParams.setFileUniqueFlag(fileInfo.getFileUniqueFlag());
        return uploadService.notifyReport(loginKey, sourceId, realAKID, marketChannel, "user",
                newUploadParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order must match the Parcel constructor's reads: three longs, then the
        // description string, then the params.
        dest.writeLong(startTime);
        dest.writeLong(fileSize);
        dest.writeLong(occurredTime);
        dest.writeString(probDes);
        dest.writeParcelable(newUploadParams, flags);
    }

}
