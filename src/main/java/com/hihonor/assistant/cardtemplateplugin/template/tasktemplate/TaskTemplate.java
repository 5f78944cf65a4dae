/*
 * Turns a task card's JSON into a TaskInfo and decides whether it can be shown. parse deserialises
 * the text and rejects it unless checkRequiredFields passes. It then queues every image URL
 * gathered by getImageUrls into the shared bitmap cache, and rejects the data if the background,
 * icon or either content-description icon is still absent from that cache. A null result means the
 * card is dropped, and getViewCreator supplies the creator that builds one view per requested
 * size.
 */
package com.hihonor.assistant.cardtemplateplugin.template.tasktemplate;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplate;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.entity.CardTemplateConfig;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity.ContentDesc;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity.TaskInfo;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateBitmapCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 文件名 : TaskTemplate
 * 类描述 : 创建任务模板
 *
 */
public class TaskTemplate extends BaseCardTemplate<TaskInfo> {
    public static final String TAG = "TaskTemplate";
    /**
     * The templateType value that checkRequiredFields demands; data with any other type fails
     * parsing.
     */
    public static final int TEMPLATE_TYPE = 29;

    /**
     * 构造函数
     *
     * @param templateName 模板名称
     * @param config 卡片模板配置
     */
    public TaskTemplate(String templateName, CardTemplateConfig config) {
        super(templateName, config);
    }

    @Nullable
    @Override
    public TaskInfo parse(String originalData) {
        // Malformed or empty JSON yields an empty Optional, and parse returns null before any
        // image work.
        Optional<TaskInfo> jsonOptional = JsonUtil.jsonToBean(originalData, TaskInfo.class);
        if (!jsonOptional.isPresent()) {
            LogUtil.warn(TAG, "originalData error, JsonObject is null!");
            return null;
        }

        TaskInfo taskInfo = jsonOptional.get();
        if (!checkRequiredFields(taskInfo)) {
            LogUtil.error(TAG, "missing required fields!");
            return null;
        }

        List<String> imgUrls = getImageUrls(taskInfo);
        if (ListUtils.isNotEmpty(imgUrls)) {
            // All images go through one batch call, with failures reported into imageFailedReason,
            // a field from the base class; the cache checks that follow read the same cache
            // singleton.
            CardTemplateBitmapCacheManager.getInstance()
                    .loadBitmapList(imgUrls, imageFailedReason);
            LogUtil.info(TAG, "CardSize = %s imgUrlSize %d", taskInfo.getSize(), imgUrls.size());
        }

        // A field left empty in the data is skipped, but a non-empty background URL with no cached
        // bitmap rejects the whole card; the icon and both content-description icons follow the
        // same rule below.
        if (!TextUtils.isEmpty(taskInfo.getBgUrl())) {
            if (TextUtils.isEmpty(
                    CardTemplateBitmapCacheManager.getInstance().getCache(taskInfo.getBgUrl()))) {
                LogUtil.warn(TAG, "getCache bgUrl fail!");
                return null;
            }
        }

        if (!TextUtils.isEmpty(taskInfo.getIconUrl())) {
            if (TextUtils.isEmpty(
                    CardTemplateBitmapCacheManager.getInstance().getCache(taskInfo.getIconUrl()))) {
                LogUtil.warn(TAG, "getCache iconUrl fail!");
                return null;
            }
        }

        // mainContentDesc and subContentDesc are themselves JSON strings, parsed again here just
        // as in getImageUrls; if either fails to parse, its icon check is skipped rather than
        // failing the card.
        Optional<ContentDesc> mainContentDescOptional = JsonUtil.jsonToBean(taskInfo.getMainContentDesc(), ContentDesc.class);
        if (mainContentDescOptional.isPresent()) {
            ContentDesc contentDesc = mainContentDescOptional.get();
            if (!TextUtils.isEmpty(contentDesc.getIcon())) {
                if (TextUtils.isEmpty(
                        CardTemplateBitmapCacheManager.getInstance().getCache(contentDesc.getIcon()))) {
                    LogUtil.warn(TAG, "getCache MainContentDesc icon fail!");
                    return null;
                }
            }
        }

        Optional<ContentDesc> subContentDescOptional = JsonUtil.jsonToBean(taskInfo.getSubContentDesc(), ContentDesc.class);
        if (subContentDescOptional.isPresent()) {
            ContentDesc contentDesc = subContentDescOptional.get();
            if (!TextUtils.isEmpty(contentDesc.getIcon())) {
                if (TextUtils.isEmpty(
                        CardTemplateBitmapCacheManager.getInstance().getCache(contentDesc.getIcon()))) {
                    LogUtil.warn(TAG, "getCache SubContentDesc icon fail!");
                    return null;
                }
            }
        }
        return taskInfo;
    }

    /**
     * Checks fields in a fixed order and returns false at the first failure, logging only that
     * one; for example, data with a title and text but templateType 30 fails at the type check
     * without size, version or linkInfo being examined.
     */
    public final boolean checkRequiredFields(TaskInfo taskInfo) {
        if (TextUtils.isEmpty(taskInfo.getContentTitle())) {
            LogUtil.error(TAG, "missing contentTitle!");
            return false;
        }

        if (TextUtils.isEmpty(taskInfo.getContentText())) {
            LogUtil.error(TAG, "missing contentText!");
            return false;
        }

        if (taskInfo.getTemplateType() != TEMPLATE_TYPE) {
            LogUtil.error(TAG, "templateType is not equals 29!");
            return false;
        }

        if (TextUtils.isEmpty(taskInfo.getSize())) {
            LogUtil.error(TAG, "missing size!");
            return false;
        }

        if (TextUtils.isEmpty(taskInfo.getVersion())) {
            LogUtil.error(TAG, "missing version!");
            return false;
        }

        if (TextUtils.isEmpty(taskInfo.getLinkInfo())) {
            LogUtil.error(TAG, "missing linkInfo!");
            return false;
        }

        return true;
    }


    @Override
    public ITemplateViewCreator<TaskInfo> getViewCreator() {
        return new TaskTemplateViewCreator();
    }

    /**
     * Collects URLs in a fixed order: icon, background, dark background, main and sub
     * content-description icons, then whatever UXTransparentModeUtil adds for transparent mode.
     * Empty strings are left out, but the same URL appearing in two fields is added twice.
     */
    public final List<String> getImageUrls(TaskInfo taskInfo) {
        List<String> imgUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(taskInfo.getIconUrl())) {
            imgUrls.add(taskInfo.getIconUrl());
        }
        if (!TextUtils.isEmpty(taskInfo.getBgUrl())) {
            imgUrls.add(taskInfo.getBgUrl());
        }
        if (!TextUtils.isEmpty(taskInfo.getBgDarkUrl())) {
            imgUrls.add(taskInfo.getBgDarkUrl());
        }
        JsonUtil.jsonToBean(taskInfo.getMainContentDesc(), ContentDesc.class).ifPresent(mainContentDesc -> {
            if (!TextUtils.isEmpty(mainContentDesc.getIcon())) {
                imgUrls.add(mainContentDesc.getIcon());
            }
        });
        JsonUtil.jsonToBean(taskInfo.getSubContentDesc(), ContentDesc.class).ifPresent(subContentDesc -> {
            if (!TextUtils.isEmpty(subContentDesc.getIcon())) {
                imgUrls.add(subContentDesc.getIcon());
            }
        });
        imgUrls.addAll(UXTransparentModeUtil.addImgUrls(taskInfo));
        return imgUrls;
    }
}
