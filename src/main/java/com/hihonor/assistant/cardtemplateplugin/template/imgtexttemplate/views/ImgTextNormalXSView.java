/*
 * Fills a 1x2 image-and-text card. It binds an icon clipped with dimension resources, the picture,
 * the content and sub line, a click target and a solid card background. When the colour JSON
 * parses, it then draws a gradient bitmap, caches it as a PNG file and passes that file to the
 * decorator for the background. Without colour info the method returns after the solid background,
 * so the decorator is not called for that card.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.views;

import android.graphics.Bitmap;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.entity.ColorInfo;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.decorator.ImgTextViewTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.entity.LImgInfo;
import com.hihonor.assistant.cardtemplateplugin.util.BitMapUtil;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateUtil;
import com.hihonor.assistant.cardtemplateplugin.util.FileCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.ResourcePalette;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;

public class ImgTextNormalXSView extends BaseCardTemplateView<LImgInfo> {
    public static final String TAG = "CardTemp_ImgTextNormalXSView";

    /**
     * imgWidth and imgHeight size the gradient bitmap and are also part of its cache file name.
     * Different values therefore produce a separate cached file.
     */
    public int imgWidth = 40;

    public int imgHeight = 20;

    public ImgTextNormalXSView(LImgInfo data) {
        super(data, "normal_1x2");
    }

    @Override
    public int getLayoutId() {
        return 2131492984;
    }

    @Override
    public void initView() {
        if (data == null) {
            return;
        }
        // Only the content and sub line views get the dark text colour here.
        if (isDarkMode) {
            ResourcePalette.initDarkResource();
            setTextViewTextColor(2131298834,
                    ContextUtils.getContext().getColor(2131099821));
            setTextViewTextColor(2131298836,
                    ContextUtils.getContext().getColor(2131099821));
        } else {
            ResourcePalette.reloadResource();
        }
        // icon
        int radius = ContextUtils.getContext().getResources().getDimensionPixelSize(2131165435);
        // The same radius dimension fills three of the size arguments, and the last argument comes
        // from a second dimension resource.
        File bitmap = BitMapUtil.urlToCircleFile(data.getIconUrl(), radius, radius, radius,
                ContextUtils.getContext().getResources().getDimensionPixelSize(2131165462));
        setImageView(2131297949,bitmap);
        // 静态图
        setImageView(2131298453, BitMapUtil.urlToFile(data.getInsertPicUrl()));

        // content text
        setTextView(2131298834, data.getContentText());

        setTextView(2131298836, data.getSubContent());
        // click
        setClickIntent(2131298478, data.getLinkInfo());
        // background
        CardTemplateUtil.setCardBackground(getRemoteViews(), 2131298478, isDarkMode ? 2131100713 : 2131100712);

        // The solid background set just above is what the card keeps if colour parsing fails.
        ColorInfo colorInfo = JsonUtil.jsonToBean(data.getColorInfo(), ColorInfo.class).orElse(null);
        // An early return here skips the gradient, the file cache and the decorator.
        if (colorInfo == null) {
            LogUtil.error(TAG, "colorInfo null");
            return;
        }
        // All three colours are derived from the one gradient string, as start, middle and end.
        int[] colors = new int[] {BitMapUtil.getTempStartColorByGradient(colorInfo.getGradientBgColor()),
                BitMapUtil.getTempMiddleColorByGradient(colorInfo.getGradientBgColor()),
                BitMapUtil.getTempEndColorByGradient(colorInfo.getGradientBgColor())};
        // The stops are evenly spaced: start colour at 0, middle at 0.5 and end at 1.
        float[] positions = new float[] {0f, 0.5f, 1f};
        Bitmap mBitmap = BitMapUtil.generateGradientBitmap(getSize(), colors, positions, imgWidth, imgHeight);
        // The file name combines the gradient string with width and height. For example, a
        // gradient string G with 40 and 20 gives "bgMBitmapG4020.png". Equal colours and size
        // always produce the same name.
        String bgMBitmapName = "bgMBitmap" + colorInfo.getGradientBgColor() + imgWidth + imgHeight + ".png";
        File bgMBitmapFile = FileCacheManager.addCache(ContextUtils.getContext(), bgMBitmapName, mBitmap);

        ImgTextViewTransModeDecorator<LImgInfo> decorator = new ImgTextViewTransModeDecorator<>(this);
        // The decorator receives the dark-mode flag, two resource ids, the cached gradient file, a
        // colour resolved from resources and the id of the clickable view.
        decorator.setBackground(data, isDarkMode, 2131296614, 2131297103, bgMBitmapFile,
                ContextUtils.getContext().getColor(2131100712), 2131298478);
    }
}
