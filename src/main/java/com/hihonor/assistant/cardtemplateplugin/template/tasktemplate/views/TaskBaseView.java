/*
 * Shared base for task card views, working on TaskInfo data from BaseCardTemplateView. Colors come
 * from the card's colorInfo JSON, with "1" as the default for each missing value. When a card has
 * no background URL, a gradient bitmap is drawn from the gradient color, cached as a PNG file and
 * shown instead. In transparent mode the same gradient file is always built and passed to
 * TaskViewTransModeDecorator. initView picks the dark or light palette, and adjustMargins changes
 * three view margins only on listed device models.
 */
package com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.views;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.hihonor.assistant.cardtemplateplugin.R;
import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.entity.ColorInfo;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.decorator.TaskViewTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity.TaskInfo;
import com.hihonor.assistant.cardtemplateplugin.util.BitMapUtil;
import com.hihonor.assistant.cardtemplateplugin.util.ColorUtil;
import com.hihonor.assistant.cardtemplateplugin.util.FileCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.ResourcePalette;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Task基类视图
 *
 */
public abstract class TaskBaseView extends BaseCardTemplateView<TaskInfo> {
    public static final String TAG = "TaskBaseView";

    /**
     * A mutable copy holding one model string; adjustMargins checks the first space-separated
     * token of the ROM version against it.
     */
    public static final List<String> ROM_VERSION_LIST = new ArrayList<>(ListBackport.toList("MGI-AN00"));

    public TaskBaseView(TaskInfo taskInfo, String size) {
        super(taskInfo, size);
    }

    /**
     * 加载卡片背景图，无链接时使用渐变色背景
     *
     * @param id view id
     * @param bgUrl 背景图链接
     */
    public void setCardBg(int id, String bgUrl, int scaleWidth, int scaleHeight) {
        // TextUtils.isEmpty covers both null and "", so either case shows the generated gradient
        // instead of a downloaded image.
        if (TextUtils.isEmpty(bgUrl)) {
            setImageView(id, createGradientBack(id, scaleWidth, scaleHeight));
        } else {
            setImageView(id, BitMapUtil.urlToFile(bgUrl));
        }
    }

    /**
     * 适配透明模式
     *
     * @param tempBrightViewId foregroundImgId
     * @param scaleWidth 缩放比例-宽
     * @param scaleHeight 缩放比例-高
     * @param tempBgViewId imgId
     * @param bgResId 背景资源id
     * @param layoutId 布局id
     */
    public void setTransModeCardBg(int tempBrightViewId, int scaleWidth, int scaleHeight, int tempBgViewId,
        int bgResId, int layoutId) {
        // The gradient file is built even when the card has a background URL, so the decorator
        // always has a local file to use. Note the argument order: tempBgViewId goes in as the
        // panel id and tempBrightViewId as the foreground id.
        File file = createGradientBack(tempBgViewId, scaleWidth, scaleHeight);
        new TaskViewTransModeDecorator<>(this).setBackground(data, isDarkMode, tempBgViewId,
            tempBrightViewId, file, bgResId, layoutId);
    }

    public final File createGradientBack(int id, int scaleWidth, int scaleHeight) {
        // true：系统深色模式开启，false：系统深色模式关闭
        boolean isRealDarkMode = isDarkMode || ColorUtil.isDarkMode(ContextUtils.getContext());
        LogUtil.info(TAG, "isRealDarkMode: " + isRealDarkMode);
        ColorInfo colorInfo = getColorInfo();
        // Both colors come from the gradient color key plus the dark flag. For example, key "1" in
        // light mode yields that key's light start and end colors.
        int startColor = BitMapUtil.getTaskTempStartColorByGradient(colorInfo.getGradientBgColor(), isRealDarkMode);
        int endColor = BitMapUtil.getTaskTempEndColorByGradient(colorInfo.getGradientBgColor(), isRealDarkMode);
        // For the two 1x2 sizes, start and end are swapped, so the gradient runs in the opposite
        // direction from every other size.
        if (TextUtils.equals(getSize(), "normal_1x2") || TextUtils.equals(getSize(), "large_1x2")) {
            startColor = BitMapUtil.getTaskTempEndColorByGradient(colorInfo.getGradientBgColor(), isRealDarkMode);
            endColor = BitMapUtil.getTaskTempStartColorByGradient(colorInfo.getGradientBgColor(), isRealDarkMode);
        }

        Bitmap bitmap;
        bitmap = BitMapUtil.generateGradientBitmap(getSize(), startColor, endColor, scaleWidth, scaleHeight);
        // With gradient color "1", scaleWidth 2 and scaleHeight 3, the name is
        // task_template_bg_1_2_3.png.
        String cacheImageName = "task_template_bg_" + colorInfo.getGradientBgColor() + "_" + scaleWidth + "_"
            + scaleHeight + ".png";
        return FileCacheManager.addCache(ContextUtils.getContext(), cacheImageName, bitmap);
    }

    /**
     * 设置卡片标题与图标
     *
     * @param iconId view id
     * @param titleId view id
     * @param iconUrl 图标连接
     * @param titleStr 标题
     */
    public void setCardTitle(int iconId, int titleId, String iconUrl, String titleStr) {
        // An empty icon URL leaves whatever the icon view already shows, while the title is set on
        // every call, even when titleStr is null.
        if (!TextUtils.isEmpty(iconUrl)) {
            setImageView(iconId, BitMapUtil.urlToFile(iconUrl));
        }
        setTextView(titleId, titleStr);
    }

    /**
     * 设置页脚内容
     *
     * @param footerId view id
     * @param footerText 页脚
     */
    public void setFooterContent(int footerId, String footerText) {
        // An empty footer leaves the footer view untouched rather than clearing it.
        if (TextUtils.isEmpty(footerText)) {
            LogUtil.warn(TAG, "footer content is empty!");
            return;
        }
        setTextView(footerId, footerText);
    }

    public ColorInfo getColorInfo() {
        // Each call parses the JSON again, so changes to data's colorInfo string show up on the
        // next call.
        Optional<ColorInfo> optional = JsonUtil.jsonToBean(data.getColorInfo(), ColorInfo.class);
        if (!optional.isPresent()) {
            ColorInfo colorInfo = new ColorInfo();
            colorInfo.setTemplateColor("1");
            colorInfo.setGradientBgColor("1");
            return colorInfo;
        }
        ColorInfo colorInfo = optional.get();
        // Valid JSON that lacks a field still gets the default; for example, JSON that sets only
        // the template color to "3" yields template "3" and gradient "1".
        if (TextUtils.isEmpty(colorInfo.getTemplateColor())) {
            colorInfo.setTemplateColor("1");
        }
        if (TextUtils.isEmpty(colorInfo.getGradientBgColor())) {
            colorInfo.setGradientBgColor("1");
        }
        return colorInfo;
    }

    public String getTemplateColor() {
        // The defaulted template color is passed through ResourcePalette.checkColorType, and its
        // result is returned as is.
        return ResourcePalette.checkColorType(getColorInfo().getTemplateColor());
    }

    /**
     * 针对特定机型调整边距
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public void adjustMargins() {
        // edit view margin
        String romVersion = RomUtil.getRomVersion();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "rom version > " + romVersion);
        }
        // romVersion must not be null. A string with no space still yields one token, so the index
        // 0 read has an element; for example "MGI-AN00 X" gives "MGI-AN00", which matches.
        String[] romVersionSplit = romVersion.split(" ");
        if (!TextUtils.isEmpty(romVersionSplit[0]) && ROM_VERSION_LIST.contains(romVersionSplit[0])) {
            // 调整边距
            setViewLayoutMargin(R.id.task_card_content, 3, 8.0F, 1);
            setViewLayoutMargin(R.id.component_title, 1, 6.0F, 1);
            setViewLayoutMargin(R.id.task_card_size_1x4_card_close_btn, 1, 4.0F, 1);
        }
    }

    @Override
    public void initView() {
        // 根据系统当前深色模式判断显示深色还是浅色
        if (isRealDarkMode()) {
            // The dark palette is chosen when either the card's own flag or the system setting is
            // dark, so a system in dark mode overrides a light card flag.
            ResourcePalette.initDarkResource();
        } else {
            ResourcePalette.reloadResource();
        }
    }

    /**
     * true：系统深色模式开启，false：系统深色模式关闭
     *
     * @return 深色模式
     */
    public final boolean isRealDarkMode() {
        // The same either-or check that createGradientBack computes inline, used so the palette
        // and the gradient agree on the mode.
        return isDarkMode || ColorUtil.isDarkMode(ContextUtils.getContext());
    }
}
