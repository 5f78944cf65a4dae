/*
 * Builds a 4x1 widget layout for a scene card from the card's material content, and provides
 * static helpers for bitmaps and click intents. buildRemoveViews reads each text and URL field
 * through an Optional chain that falls back to an empty string. It then applies dark or light
 * colours and loads images from local files via SceneBitmapUtil. Visibility and click targets are
 * chosen from the card-set state, the add result and the add-card parameters. The result is a
 * size-keyed RemoteViews with a single SIZE_4X1 entry; dealIllustration relies on setImageView to
 * show or hide an image view.
 */
package com.hihonor.assistant.scene.dynamicentries;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SizeF;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.scene.manager.DynamicBitmapCacheManager;
import com.hihonor.assistant.scene.model.SceneDynamicInfo;
import com.hihonor.assistant.scene.model.StaticCardInfo;
import com.hihonor.assistant.scene.utils.DamaiImageUrlCropUtils;
import com.hihonor.assistant.scene.utils.DrawableUtil;
import com.hihonor.assistant.scene.utils.PushAddCardUtil;
import com.hihonor.assistant.scene.utils.SceneBitmapUtil;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * LeftTextRightPictureRootViewFactory
 *
 */
public class LeftTextRightPictureRootViewFactory {
    private static final String TAG = "LeftTextRightPictureRootViewFactory";

    /**
     * RemoteViews
     *
     * @param context        context
     * @param sceneDynamicInfo sceneDynamicInfo
     * @param parmId         parm
     * @param trigger        trigger
     * @param curAddCardParam curAddCardParam
     * @param isResultSuccess isResultSuccess
     * @param cp              cp
     * @param cpType          cpType
     * @param from            from
     * @return                RemoteViews
     */
    @SuppressLint("RemoteViewLayout")
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static RemoteViews buildRemoveViews(Context context, @NonNull SceneDynamicInfo sceneDynamicInfo,
        String parmId, String trigger, String curAddCardParam, boolean isResultSuccess,
        String cp, String cpType, String from) {
        // Maps each widget size to its layout; only the SIZE_4X1 entry is added, just before the
        // map is turned into RemoteViews at the end.
        Map<SizeF, RemoteViews> templateViewMap = new HashMap<>();
        // 构建 4x1
        RemoteViews sizeMiniViews = new RemoteViews(context.getPackageName(),
            R.layout.scene_dynamic_airpiplane_image_view);
        // Every material field is read the same way: a missing card info, material content or
        // field yields an empty string, so the setters below never receive null.
        String topTitle = Optional.of(sceneDynamicInfo).map(SceneDynamicInfo::getStaticCardInfo)
            .map(StaticCardInfo::getMaterialContent).map(StaticCardInfo.MaterialContent::getTopTitle).orElse("");
        sizeMiniViews.setTextViewText(R.id.tv_top_title, topTitle);
        String title = Optional.of(sceneDynamicInfo).map(SceneDynamicInfo::getStaticCardInfo)
                .map(StaticCardInfo::getMaterialContent).map(StaticCardInfo.MaterialContent::getTitle).orElse("");
        sizeMiniViews.setTextViewText(R.id.tv_title, title);
        String subtitle = Optional.of(sceneDynamicInfo).map(SceneDynamicInfo::getStaticCardInfo)
                .map(StaticCardInfo::getMaterialContent).map(StaticCardInfo.MaterialContent::getSubTitle).orElse("");
        sizeMiniViews.setTextViewText(R.id.tv_subtitle, subtitle);
        // Guide copy; it is used only in the add-card path further down, where it replaces the
        // subtitle.
        String buttonText = Optional.of(sceneDynamicInfo).map(SceneDynamicInfo::getStaticCardInfo)
                .map(StaticCardInfo::getMaterialContent).map(StaticCardInfo.MaterialContent::getGuideCopy).orElse("");
        // addCardButtonText is the default label for button_text; confirmButtonText replaces it
        // only in the add-card path.
        String addCardButtonText = Optional.of(sceneDynamicInfo).map(SceneDynamicInfo::getStaticCardInfo)
            .map(StaticCardInfo::getMaterialContent)
            .map(StaticCardInfo.MaterialContent::getButtonText).orElse("");
        String confirmButtonText = Optional.of(sceneDynamicInfo).map(SceneDynamicInfo::getStaticCardInfo)
            .map(StaticCardInfo::getMaterialContent)
            .map(StaticCardInfo.MaterialContent::getConfirmButtonText).orElse("");

        String buttonTextColor = Optional.of(sceneDynamicInfo).map(SceneDynamicInfo::getStaticCardInfo)
                .map(StaticCardInfo::getMaterialContent)
                .map(StaticCardInfo.MaterialContent::getButtonTextColor).orElse("");
        String imgUrl = Optional.of(sceneDynamicInfo).map(SceneDynamicInfo::getStaticCardInfo)
                .map(StaticCardInfo::getMaterialContent).map(StaticCardInfo.MaterialContent::getImgUrl).orElse("");

        boolean statue = SceneUtil.isBackGroundDarkMode();
        LogUtil.info(TAG, "statue :%s", statue);
        // Dark backgrounds get the night button drawable, white text and a translucent black
        // content background (alpha 0x8C); light ones get near-black text (alpha 0xE6) on #fafafa.
        if (statue) {
            sizeMiniViews.setInt(R.id.button_text, "setBackgroundResource", R.drawable.bg_addcard_btn_night);
            sizeMiniViews.setInt(R.id.button_text, "setTextColor", Color.parseColor("#FFFFFF"));
            sizeMiniViews.setInt(R.id.fl_content2, "setBackgroundColor", Color.parseColor("#8C000000"));

        } else {
            sizeMiniViews.setInt(R.id.button_text, "setBackgroundResource", R.drawable.bg_addcard_btn);
            sizeMiniViews.setInt(R.id.button_text, "setTextColor", Color.parseColor("#e6000000"));
            sizeMiniViews.setInt(R.id.fl_content2, "setBackgroundColor", Color.parseColor("#fafafa"));
        }
        // Runs after the theme colours, so a valid server colour overrides the theme text colour;
        // Color.parseColor throws on an unknown format, which is logged and leaves the theme
        // colour in place.
        if (!TextUtils.isEmpty(buttonTextColor)) {
            try {
                int color = Color.parseColor(buttonTextColor);
                LogUtil.info(TAG, "buttonTextColor :%s", buttonTextColor);
                sizeMiniViews.setTextColor(R.id.button_text, color);
            } catch (Exception e) {
                LogUtil.warn(TAG, "buttonText color: %s parse failed, %s ", buttonTextColor, e.getMessage());
            }
        } else {
            LogUtil.info(TAG, "buttonTextColor is empty");
        }

        // The image is first stored as a local file; if that file is null or invalid, the top
        // image view is left as its layout defines it.
        File file = SceneBitmapUtil.getInstance().createLocalBitMap(sceneDynamicInfo.getBusinessId(), imgUrl,
            "notify");
        if (file != null && SceneBitmapUtil.isValidBitMap(file)) {
            // Decode failures are swallowed: OutOfMemoryError only logs and hints a GC, and the
            // view stays unset, so the widget is still built without the picture.
            try {
                sizeMiniViews.setImageViewBitmap(R.id.tv_top_img,
                        BitmapFactory.decodeFile(file.getCanonicalPath()));
            } catch (OutOfMemoryError e) {
                LogUtil.error(TAG, "OutOfMemoryError in buildRemoveViews: " + e.getMessage());
                System.gc();
            } catch (IOException e) {
                LogUtil.debug(TAG, "deal file fail");
            }
        }
        String illustrationUrl = Optional.of(sceneDynamicInfo).map(SceneDynamicInfo::getStaticCardInfo)
                .map(StaticCardInfo::getMaterialContent).map(StaticCardInfo.MaterialContent::getIllustrationUrl)
                .orElse("");
        // A non-empty illustration URL makes the view visible only after a successful decode; an
        // empty URL hides it with INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(illustrationUrl)) {
            File file2 = SceneBitmapUtil.getInstance().createLocalBitMap(sceneDynamicInfo.getBusinessId(),
                    illustrationUrl, "notify");
            if (SceneBitmapUtil.isValidBitMap(file2)) {
                try {
                    Bitmap leftBitmap = BitmapFactory.decodeFile(file2.getCanonicalPath());
                    // 获取圆角资源的尺寸(px)
                    float radius = context.getResources().getDimensionPixelSize(R.dimen.right_btn_layout_w);
                    // The same dimension serves as both corner radii passed to
                    // DrawableUtil.getRadiusBitmap.
                    sizeMiniViews.setImageViewBitmap(R.id.img_top_right_illustration,
                            DrawableUtil.getRadiusBitmap(leftBitmap, radius, radius));
                    sizeMiniViews.setViewVisibility(R.id.img_top_right_illustration, View.VISIBLE);
                } catch (OutOfMemoryError e) {
                    LogUtil.error(TAG, "OutOfMemoryError in buildRemoveViews: " + e.getMessage());
                    System.gc();
                } catch (IOException e) {
                    LogUtil.debug(TAG, "deal file fail");
                }
            }
        } else {
            sizeMiniViews.setViewVisibility(R.id.img_top_right_illustration, View.INVISIBLE);
        }
        // Default label, set before the branches so most of them only change visibility; only the
        // add-card path swaps in confirmButtonText.
        sizeMiniViews.setTextViewText(R.id.button_text, addCardButtonText);
        LogUtil.info(TAG, "button text:%s  confirm button text:%s", addCardButtonText, confirmButtonText);
        // If a card set exists, or the add already succeeded, taps open the scene. Only otherwise,
        // and with both guide copy and curAddCardParam present, do taps start the add-card flow.
        boolean isExitCardSet = PushAddCardUtil.queryCardSetState();
        LogUtil.info(TAG, "isExitCardSet: " + isExitCardSet);

        if (isExitCardSet) {
            // 已经添加到卡片组
            LogUtil.info(TAG, "isExitCardSet buttonText %s ", addCardButtonText);
            // The button is shown and clickable only when it has a label; fl_content2 opens the
            // scene either way.
            if (!TextUtils.isEmpty(addCardButtonText)) {
                sizeMiniViews.setViewVisibility(R.id.button_text, View.VISIBLE);
                sizeMiniViews.setOnClickPendingIntent(R.id.button_text,
                        DynamicInteractionBusinessHelper.buildClickScenePendingIntent(context, sceneDynamicInfo,
                                "source_4x1_scene_area", 65, parmId));
            } else {
                sizeMiniViews.setViewVisibility(R.id.button_text, View.INVISIBLE);

            }
            sizeMiniViews.setOnClickPendingIntent(R.id.fl_content2,
                    DynamicInteractionBusinessHelper.buildClickScenePendingIntent(context, sceneDynamicInfo,
                            "source_4x1_scene_area", 65, parmId));
        } else {
            LogUtil.info(TAG, "result %s ", isResultSuccess);
            // After a successful add the button is hidden with INVISIBLE, while an empty subtitle
            // uses GONE so its space collapses.
            if (isResultSuccess) {
                // 已经添加到卡片组，隐藏按钮
                sizeMiniViews.setViewVisibility(R.id.button_text, View.INVISIBLE);
                if (TextUtils.isEmpty(subtitle)) {
                    sizeMiniViews.setViewVisibility(R.id.tv_subtitle, View.GONE);
                } else {
                    sizeMiniViews.setTextViewText(R.id.tv_subtitle, subtitle);
                    sizeMiniViews.setViewVisibility(R.id.tv_subtitle, View.VISIBLE);
                }
                sizeMiniViews.setOnClickPendingIntent(R.id.fl_content2,
                    DynamicInteractionBusinessHelper.buildClickScenePendingIntent(context, sceneDynamicInfo,
                        "source_4x1_scene_area", 65, parmId));
            } else {
                // 未添加 显示添加按钮
                if (!TextUtils.isEmpty(addCardButtonText)) {
                    sizeMiniViews.setViewVisibility(R.id.button_text, View.VISIBLE);
                    sizeMiniViews.setOnClickPendingIntent(R.id.button_text,
                        DynamicInteractionBusinessHelper.buildClickScenePendingIntent(context, sceneDynamicInfo,
                            "source_4x1_scene_area", 65, parmId));
                }
                // Without guide copy or an add-card parameter no add flow can be started, so the
                // card behaves like the already-added case and opens the scene.
                if (TextUtils.isEmpty(buttonText) || TextUtils.isEmpty(curAddCardParam)) {
                    if (TextUtils.isEmpty(subtitle)) {
                        sizeMiniViews.setViewVisibility(R.id.tv_subtitle, View.GONE);
                    } else {
                        sizeMiniViews.setTextViewText(R.id.tv_subtitle, subtitle);
                        sizeMiniViews.setViewVisibility(R.id.tv_subtitle, View.VISIBLE);
                    }
                    sizeMiniViews.setOnClickPendingIntent(R.id.fl_content2,
                        DynamicInteractionBusinessHelper.buildClickScenePendingIntent(context, sceneDynamicInfo,
                            "source_4x1_scene_area", 65, parmId));
                } else {
                    // The guide copy takes the subtitle slot here; for example, subtitle "A" with
                    // guide copy "B" shows "B".
                    sizeMiniViews.setTextViewText(R.id.tv_subtitle, buttonText);
                    sizeMiniViews.setViewVisibility(R.id.tv_subtitle, View.VISIBLE);
                    if (!TextUtils.isEmpty(confirmButtonText)) {
                        sizeMiniViews.setTextViewText(R.id.button_text, confirmButtonText);
                        sizeMiniViews.setViewVisibility(R.id.button_text, View.VISIBLE);
                    }
                    LogUtil.info(TAG, "buildAddCardPendingIntent %s ", curAddCardParam);
                    // A later setOnClickPendingIntent on the same view replaces the earlier one,
                    // so this add-card intent supersedes the scene intent set above on
                    // button_text; both views then start the same add flow.
                    sizeMiniViews.setOnClickPendingIntent(R.id.button_text,
                        DynamicInteractionBusinessHelper.buildAddCardPendingIntent(context, parmId,
                            sceneDynamicInfo.getBusiness(), curAddCardParam, cpType, from));
                    sizeMiniViews.setOnClickPendingIntent(R.id.fl_content2,
                        DynamicInteractionBusinessHelper.buildAddCardPendingIntent(context, parmId,
                            sceneDynamicInfo.getBusiness(), curAddCardParam, cpType, from));
                }
            }
        }
        // 此处如有新模板在添加
        templateViewMap.put(RemoteViewsEx.SIZE_4X1, sizeMiniViews);
        // The size-map RemoteViews constructor needs API 31 (S), which the method's RequiresApi
        // annotation reflects.
        return new RemoteViews(templateViewMap);
    }

    /**
     * addGradientToBitmap
     *
     * @param originalBitmap originalBitmap
     * @return               Bitmap
     */
    public static Bitmap addGradientToBitmap(Bitmap originalBitmap) {
        // 获取原始图片的宽度和高度
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        // Draws the original into a new ARGB_8888 copy, then fills it with a horizontal gradient
        // in DST_IN mode, which keeps the copy's pixels scaled by the gradient's alpha and ignores
        // its colours. Alpha runs from 0x66 (about 40%) at x=0 to 0xFF at x=width, so the left
        // edge fades and the right edge stays opaque; CLAMP holds the end values. The input bitmap
        // itself is only read.
        Bitmap bitmapWithGradient = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithGradient);
        Paint paint = new Paint();
        canvas.drawBitmap(originalBitmap, 0f, 0f, null);
        // 创建透明渐变色着色器
        Shader transparentToWhiteShader = new LinearGradient(0, 0, width, 0, 0x66FFFFFF, 0xFFD8D8D8, Shader.TileMode.CLAMP);
        paint.setShader(transparentToWhiteShader);
        // 设置混合模式为 DST_IN
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // 绘制渐变色
        canvas.drawRect(0, 0, width, height, paint);
        return bitmapWithGradient;
    }

    /**
     * addGradientToBitmapByDark
     *
     * @param originalBitmap originalBitmap
     * @return                 Bitmap
     */
    public static Bitmap addGradientToBitmapByDark(Bitmap originalBitmap) {
        // 获取原始图片的宽度和高度
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // Same steps as addGradientToBitmap, but the left alpha is 0x8C (140/255, about 55%), so a
        // left-edge pixel keeps about 55% of its alpha and the fade is weaker.
        Bitmap bitmapWithGradient = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithGradient);
        Paint paint = new Paint();
        canvas.drawBitmap(originalBitmap, 0f, 0f, null);
        // 创建透明渐变色着色器
        Shader transparentToWhiteShader =
            new LinearGradient(0, 0, width, 0, 0x8C000000, 0xFFD8D8D8, Shader.TileMode.CLAMP);
        paint.setShader(transparentToWhiteShader);
        // 设置混合模式为 DST_IN 的
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // 绘制渐变色
        canvas.drawRect(0, 0, width, height, paint);
        return bitmapWithGradient;
    }

    /**
     * Shows a cached image in the drawableId view. When the cache reports a rate of 52 for the
     * first bitmap, that bitmap is used as is. Any other rate triggers a second lookup with a
     * 600x800 resize-crop URL through the single-argument getBitmapByUrl. A null result there is
     * only logged, and the view keeps its previous state.
     */
    private static void dealIllustration(Context context, String imgUrlStr, RemoteViews sizeMiniViews, int drawableId,
        String positionId) {
        Bitmap bitmap = DynamicBitmapCacheManager.getInstance().getBitmapByUrl(context, imgUrlStr, positionId);
        if (DynamicBitmapCacheManager.getBitmapRate(bitmap) == 52) {
            if (bitmap != null) {
                setImageView(sizeMiniViews, bitmap, drawableId);
            }
        } else {
            // 按 600x800 裁剪后重新获取
            imgUrlStr = DamaiImageUrlCropUtils.getResizeCropImageUrl(imgUrlStr, 600, 800);
            bitmap = DynamicBitmapCacheManager.getInstance().getBitmapByUrl(imgUrlStr);
            if (bitmap != null) {
                LogUtil.info(TAG, "bitmap not null");
                setImageView(sizeMiniViews, bitmap, drawableId);
            } else {
                LogUtil.info(TAG, "bitmap is null");
            }
        }
    }

    /**
     * setImageView
     *
     * @param remoteViews remoteViews
     * @param bitmap       bitmap
     * @param viewId       viewId
     */
    public static void setImageView(RemoteViews remoteViews, Bitmap bitmap, int viewId) {
        // A null RemoteViews is ignored.
        if (remoteViews == null) {
            return;
        }
        // A null or recycled bitmap hides the view with INVISIBLE, keeping its space, rather than
        // handing an unusable bitmap to the view.
        if (bitmap == null || bitmap.isRecycled()) {
            LogUtil.info(TAG, "bitmap.isRecycled()");
            remoteViews.setViewVisibility(viewId, View.INVISIBLE);
        } else {
            LogUtil.info(TAG, "bitmap.show()");
            remoteViews.setViewVisibility(viewId, View.VISIBLE);
            remoteViews.setImageViewBitmap(viewId, bitmap);
        }
    }

    /**
     * getPendingIntent
     *
     * @param context context
     * @param parmId    parmId
     * @param linkUrl   linkUrl
     * @param dailyUrl  dailyUrl
     * @return           PendingIntent
     */
    public static PendingIntent getPendingIntent(Context context, String parmId, String linkUrl, String dailyUrl) {
        // Builds a VIEW intent for a fixed add-card URI, limited to this app's package.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse("yoyo://com.hihonor.scene/addcard?actionType=addAppRec&clickSource=1&locationType=3"
            );
        intent.setData(uri);
        intent.setPackage("com.hihonor.assistant");
        // NEW_TASK is needed to start an activity from a non-activity context such as a widget.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with an identical intent makes every call resolve to the same
        // PendingIntent; FLAG_IMMUTABLE supplies the mutability flag that Android 12 requires.
        PendingIntent pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }
}
