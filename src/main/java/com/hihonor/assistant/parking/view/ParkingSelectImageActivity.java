/*
 * Lets the user attach one parking photo, either by taking a picture or by picking one from the
 * gallery app, then hands it to ParkingUtil under the parking id from the launching intent and
 * closes. onCreate registers two result launchers and shows a chooser dialog. Each chooser button
 * goes through a runtime permission check, then launches the camera or the picker, and each result
 * callback validates the result before passing the image on. Nearly every failure or cancel path
 * calls finish, so the activity lives for a single selection. The camera path shares
 * currentPhotoUri and currentPhotoFile between dispatchTakePictureIntent and its callback, which
 * is why both are saved across recreation.
 */
package com.hihonor.assistant.parking.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.hihonor.android.widget.Button;
import com.hihonor.assistant.parking.R;
import com.hihonor.assistant.parking.report.ParkingReportUtil;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.parking.util.ParkingMmkvManager;
import com.hihonor.assistant.parking.util.ParkingUtil;
import com.hihonor.assistant.pdk.setting.activities.YoYoAssistantBaseActivity;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Optional;

/**
 * 停车选择图片
 *
 */
public class ParkingSelectImageActivity extends YoYoAssistantBaseActivity {
    // 各个状态码
    public static final int REQUEST_CODE_PERMISSION = 101;

    /**
     * Request code for the camera permission, distinct from REQUEST_CODE_PERMISSION so
     * onRequestPermissionsResult can route each answer to its own branch.
     */
    public static final int REQUEST_CODE_CAMERA = 1001;

    // 弹窗主题（系统资源）
    private static final int DIALOG_THEME = 33947691;

    // 当前图片uri
    public Uri currentPhotoUri = null;

    // 当前图片文件
    public File currentPhotoFile = null;

    /**
     * Parking record the chosen image belongs to, read from the launching intent; saveImageToCache
     * stops when it is empty, and createImageFile derives the camera file name from it.
     */
    public String parkingId;

    /**
     * Chooser dialog, kept so the button handlers can dismiss it and onDestroy can close it if it
     * is still showing.
     */
    public AlertDialog mAlertDialog;

    // 选择拍照或相册后，关闭弹窗时不结束页面
    public boolean isLoadingCallback = false;

    public static final String TAG = "xxParkingSelectImageActivity";

    /**
     * Gallery launcher; the Activity Result API requires registration before the activity is
     * started, so it is created in onCreate rather than lazily in openImagePicker.
     */
    public ActivityResultLauncher<Intent> imagePickerLauncher;

    /**
     * Camera launcher, registered in onCreate for the same reason; its callback reads the photo
     * target set by dispatchTakePictureIntent.
     */
    public ActivityResultLauncher<Intent> cameraLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcl_activity_select_image);
        // 去除特效
        overridePendingTransition(0, 0);

        // A recreation while the camera is open restores the photo that it writes, so the camera
        // callback can still use it.
        currentPhotoUri = savedInstanceState == null ? null : savedInstanceState.getParcelable("currentPhotoUri");
        currentPhotoFile = savedInstanceState == null ? null
                : (File) savedInstanceState.getSerializable("currentPhotoFile");
        mAlertDialog = null;

        // A missing intent or missing extras fall back to an empty bundle, so parkingId becomes
        // null instead of throwing; the gallery path rejects that null in saveImageToCache.
        Bundle bundle = Optional.ofNullable(getIntent()).map(Intent::getExtras).orElse(new Bundle());
        LogUtil.info(TAG, "action:"+ bundle.getString("action"));
        parkingId = bundle.getString("parkingId");

        // 注册摄影和图库业务
        registerLaunchersForTakePhoto();
        // Both launchers are registered before the chooser can trigger them.
        registerLaunchersForImagePicker();
        showSelectImageDialog();
    }

    /**
     * Counterpart of the restore in onCreate; Uri is Parcelable and File is Serializable, hence
     * the two different put methods.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("currentPhotoUri", currentPhotoUri);
        outState.putSerializable("currentPhotoFile", currentPhotoFile);
    }

    /**
     * Overriding finish removes the closing animation on every exit path, matching the zero
     * transition applied in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        // 去除特效
        overridePendingTransition(0, 0);
    }

    /**
     * 展示停车图片选择弹窗
     *
     */
    public final void showSelectImageDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, DIALOG_THEME);
        final View layout = LayoutInflater.from(this).inflate(R.layout.share_plan_from_gallery_dialog, null);
        Button photoButton = layout.findViewById(R.id.photo);
        Button pictureButton = layout.findViewById(R.id.picture);
        Button cancelButton = layout.findViewById(R.id.cancel);
        HwCheckBox checkBox = layout.findViewById(R.id.parking_upload);
        // With memory support off, the upload checkbox is hidden; otherwise it shows the stored
        // choice, which defaults to checked on first use.
        if (!ParkingUtil.isMemorySupport()) {
            checkBox.setVisibility(View.GONE);
        } else {
            boolean firstMark = ParkingMmkvManager.getInstance().decodeBoolean("parking_select_upload_key", true);
            checkBox.setChecked(firstMark);
        }

        builder.setView(layout);
        mAlertDialog = builder.create();
        // Outside taps cannot close the dialog, so it closes only through the buttons or back, and
        // each of these passes through the dismiss listener below.
        mAlertDialog.setCanceledOnTouchOutside(false);
        // isLoadingCallback is set before dismiss so that the dismiss listener does not finish the
        // activity while the camera, the picker or a permission request is pending.
        photoButton.setOnClickListener(v -> {
            openCamaraTakePhoto();
            // The clickArea entry goes into the shared reportMap before reportClick; this button
            // uses 5, the gallery button 6, and the checkbox 9 or 10.
            ParkingReportUtil.reportMap.put("clickArea", String.valueOf(5));
            ParkingReportUtil.reportClick("com.hihonor.camera");
            isLoadingCallback = true;
            mAlertDialog.dismiss();
        });
        pictureButton.setOnClickListener(v -> {
            checkPermissionAndSelectImage();
            ParkingReportUtil.reportMap.put("clickArea", String.valueOf(6));
            ParkingReportUtil.reportClick("com.hihonor.photos");
            isLoadingCallback = true;
            mAlertDialog.dismiss();
        });
        // Cancel leaves isLoadingCallback false, so this dismissal ends the activity.
        cancelButton.setOnClickListener(v -> mAlertDialog.dismiss());
        // Any dismissal that is not followed by a camera or gallery launch closes the activity.
        mAlertDialog.setOnDismissListener(dialog -> {
            if (!isLoadingCallback) {
                finish();
            }
        });
        // A toggle passes the new state as text ("true" or "false") to sendRefreshImg, reports it,
        // and stores it so the next chooser opens in the same state.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            buttonView.setChecked(isChecked);
            ParkingUtil.sendRefreshImg(String.valueOf(isChecked), "", "");
            int clickArea = isChecked ? 9 : 10;
            ParkingReportUtil.reportMap.put("clickArea", String.valueOf(clickArea));
            ParkingReportUtil.reportClick(ParkingReportUtil.reportMap.get("callingPackage"));
            // 保存上传开关状态
            ParkingMmkvManager.getInstance().encode("parking_select_upload_key", isChecked);
        });
        mAlertDialog.show();
    }

    /**
     * 处理多选界面返回跳转
     *
     */
    public final void  registerLaunchersForImagePicker() {
        // Non-OK results end in checkIsActivityResultError. Otherwise the extras must hold a
        // non-empty ArrayList under "select-item-list", and only its first Uri is saved, matching
        // the max-select-count of 1 requested in openImagePicker. A missing or wrongly typed entry
        // finishes without saving.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> {
                    if (checkIsActivityResultError(activityResult, "parking_gallery")) {
                        return;
                    }
                    LogUtil.debug(TAG, "openImagePicker callback");
                    // Optional.of cannot throw here because checkIsActivityResultError already
                    // rejected a null result; a null data intent becomes an empty Optional.
                    Optional<Intent> dataNoEmptyOp = Optional.of(activityResult).map(ActivityResult::getData);
                    Optional<Bundle> mBundleOp = dataNoEmptyOp.filter(intent -> intent.getExtras() != null)
                            .map(Intent::getExtras);
                    Optional<ArrayList<Uri>> uriListStrOp = mBundleOp.map(bundle -> bundle.get("select-item-list"))
                            .filter(item -> (item instanceof ArrayList))
                            .map(item -> (ArrayList<Uri>) item)
                            .filter(list -> !list.isEmpty());
                    if (!uriListStrOp.isPresent()) {
                        finish();
                        return;
                    }
                    saveImageToCache(uriListStrOp.get().get(0));
                });
    }

    /**
     * 处理照相功能返回返回
     *
     */
    public final void registerLaunchersForTakePhoto() {
        // With EXTRA_OUTPUT set, the camera writes the image into the target itself, so the
        // callback ignores the result intent and relies only on the stored Uri and file.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (checkIsActivityResultError(result, "parking_camera")) {
                return;
            }
            // A null Uri means no target was set or restored, so there is nothing to hand on.
            if (currentPhotoUri == null) {
                LogUtil.err(TAG, " photo path is null.");
                finish();
                return;
            }
            // The file and its content Uri are both passed on, and the activity finishes right
            // after the call.
            ParkingUtil.generateCameraImg(parkingId, currentPhotoFile, currentPhotoUri);
            finish();
        });
    }

    /**
     * 判断ActivityResult是否出现错误
     *
     * @param result 结果
     * @param typeKey 类型键
     * @return true：表示出现错误、false：没有出现错误
     */
    public final boolean checkIsActivityResultError(ActivityResult result, String typeKey) {
        // A null result and any code other than RESULT_OK, including RESULT_CANCELED when the user
        // backs out, count as errors; finishing here lets callers simply return.
        if (result == null || result.getResultCode() != Activity.RESULT_OK) {
            LogUtil.warn(TAG, typeKey + " callback failed");
            finish();
            return true;
        }
        return false;
    }

    /**
     * With CAMERA already granted the camera starts at once; otherwise the answer arrives in
     * onRequestPermissionsResult under REQUEST_CODE_CAMERA, which calls dispatchTakePictureIntent
     * on a grant.
     */
    public final void openCamaraTakePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            dispatchTakePictureIntent();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_CAMERA);
        }
    }

    public final void checkPermissionAndSelectImage() {
        // From API 33 image reads need READ_MEDIA_IMAGES, and older releases use
        // READ_EXTERNAL_STORAGE. Both branches share REQUEST_CODE_PERMISSION, and
        // onRequestPermissionsResult picks the same permission again from the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13 (API 33)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        REQUEST_CODE_PERMISSION);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_PERMISSION);
            }
        }
    }

    public final void openImagePicker() {
        LogUtil.debug(TAG, "openImagePicker");
        // The intent targets the gallery package explicitly and uses its multipick extras to get a
        // Uri list back; the count is capped at 1, so the callback reads element 0.
        Intent pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickPhotoIntent.setPackage("com.hihonor.photos");
        pickPhotoIntent.setType("image/*");
        pickPhotoIntent.putExtra("support-multipick-items", true);
        pickPhotoIntent.putExtra("max-select-count", 1);
        pickPhotoIntent.putExtra("return-uris-for-multipick", true);
        pickPhotoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        if (imagePickerLauncher != null) {
            imagePickerLauncher.launch(pickPhotoIntent);
        } else {
            LogUtil.err(TAG, "imagePickerLauncher is null");
            finish();
        }
    }

    /**
     * 启动相机
     *
     */
    public final void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE, and the activity
        // then simply finishes.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                LogUtil.err(TAG, "Error creating photo file");
                finish();
                return;
            }
            if (photoFile == null) {
                LogUtil.err(TAG, "creating photo file is null");
                finish();
                return;
            }
            LogUtil.debug(TAG, "start camera get photo");
            // The grant flags let the camera app write into the FileProvider Uri.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority must match a provider declared for this app, and the file must lie
            // under a path that provider exposes, or getUriForFile throws
            // IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(this, "com.hihonor.assistant.displaycard.fileProvider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // The target is stored before launching so that the callback, and onSaveInstanceState
            // if the activity is recreated meanwhile, can find it.
            currentPhotoUri = photoURI;
            currentPhotoFile = photoFile;

            if (cameraLauncher != null) {
                cameraLauncher.launch(takePictureIntent);
            } else {
                LogUtil.err(TAG, "cameraLauncher is null");
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 创建拍照文件
     *
     * @return 创建后的文件
     * @throws IOException IO异常
     */
    public final File createImageFile() throws IOException {
        // Name and location come from ParkingUtil based on parkingId. The method returns null when
        // no file is given or its parent directory cannot be created, and
        // dispatchTakePictureIntent treats that null like an IOException.
        String imageFileName = ParkingUtil.getParkingOriginalName(parkingId);
        File imageFile = ParkingUtil.getSavedPath(this, imageFileName);
        if (imageFile == null) {
            LogUtil.err(TAG, "create local file failed!");
            return null;
        }
        File parentDir = imageFile.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                LogUtil.err(TAG, "Failed to create parent directory");
                return null;
            }
        }
        LogUtil.debug(TAG, "Created photo file");
        return imageFile;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a gallery denial, shouldShowRequestPermissionRationale returning false usually means
        // the user chose not to be asked again, so a dialog offers the settings page; a plain
        // first denial just ends the flow.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty grantResults, which occurs when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                // 与申请时使用的图片权限保持一致
                String galleryPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, galleryPermission)) {
                    requestGalleryPermissionDialog();
                } else {
                    LogUtil.debug(TAG, "First time ,image permission denied");
                    finish();
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // The camera answer follows the same pattern, with a camera-specific message before
            // the settings offer.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dispatchTakePictureIntent();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    showPermissionDialog(getString(R.string.share_take_photo_permission_dialog),
                            getString(R.string.permission_camera_desc),
                            (dialog, which) -> openAppPermissionSettings(ParkingSelectImageActivity.this));
                } else {
                    LogUtil.debug(TAG, "First time ,camera permission denied");
                    finish();
                }
            }
        }
    }

    /**
     * 展示获取相册权限弹窗
     *
     */
    public final void requestGalleryPermissionDialog() {
        showPermissionDialog(getString(R.string.permission_photo_request),
                getString(R.string.permission_photo_desc),
                (dialog, which) -> openAppPermissionSettings(ParkingSelectImageActivity.this));
    }

    public final void showPermissionDialog(String title, String message,
                                      DialogInterface.OnClickListener positiveClickListener) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,
                DIALOG_THEME);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(getString(R.string.bt_dialog_ok), positiveClickListener);
        dialogBuilder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        // AlertDialog buttons dismiss the dialog after their click, so closing it by any route
        // reaches this dismiss listener and finishes the activity.
        final Dialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dialogInterface -> finish());
        dialog.show();
    }

    /**
     * 打开应用程序权限设置页面。
     *
     * @param context 上下文
     */
    public final void openAppPermissionSettings(Context context) {
        try {
            // Opens this app's details page in system settings as a new task, kept out of recents,
            // with NO_HISTORY dropping the page once the user leaves it. The activity finishes
            // either way, so after granting the user starts the selection again.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.err(TAG, "openAppInfoSettings failed by not found activity");
        }
        finish();
    }

    /**
     * 保存选中的图片
     *
     * @param uri 图片uri
     */
    public final void saveImageToCache(Uri uri) {
        // Checks run in order: parking id, then Uri, then whether ParkingUtil can reach the image.
        // An unreachable image leads to the gallery permission dialog instead of finishing at
        // once, and that dialog finishes when it closes.
        if (TextUtils.isEmpty(parkingId)) {
            LogUtil.err(TAG, "saveImageToCache failed by parking id is null");
            finish();
            return;
        }
        if (uri == null) {
            LogUtil.err(TAG, "source uri is null");
            finish();
            return;
        }
        if (!ParkingUtil.isImageExist(this, uri)) {
            LogUtil.err(TAG, "uri no permission");
            requestGalleryPermissionDialog();
            return;
        }
        // This is reached only with a non-empty id and a reachable Uri.
        ParkingUtil.generatePhotoImg(parkingId, uri);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity, and clearing the
        // field keeps a later call from dismissing it again.
        if (mAlertDialog != null) {
            LogUtil.debug(TAG, "onDestroy, dismiss dialog");
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }
}
