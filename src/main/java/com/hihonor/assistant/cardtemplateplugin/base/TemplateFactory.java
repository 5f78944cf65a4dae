/*
 * Turns a list of CardTemplateInfo entries into concrete card template objects.
 * getTemplateFactoryList walks the entries in order and builds a fresh CardTemplateConfig for each
 * one, from the caller's package name and business id plus the entry's size and dark-mode flag. It
 * then picks a template class by matching the entry's template code against the TemplateType
 * constants. Each template gets the entry's raw data string and its config; only the
 * left-text-right-icons template also gets a data handler built from the BrainDataEntity. Entries
 * whose code matches no case are dropped, so the result keeps input order but may be shorter than
 * the input.
 */
package com.hihonor.assistant.cardtemplateplugin.base;

import static com.hihonor.assistant.cardtemplateplugin.consts.CardTemplateConst.TAG_PREFIX;

import com.hihonor.assistant.cardtemplateplugin.consts.CardTemplateConst.TemplateType;
import com.hihonor.assistant.cardtemplateplugin.entity.CardTemplateConfig;
import com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate.AiPhotoEditTemplate;
import com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.ImgTextAbNormalTemplate;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.ImgTextHorizentalTemplate;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.ImgTextNormalTemplate;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.ImgTextVerticalTemplate;
import com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.LTextRIconsDataHandler;
import com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.LTextRIconsTemplate;
import com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate.DailyGreetingTemplate;
import com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.LTextTemplate;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.TaskTemplate;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 卡片模板工厂类
 *
 */
public class TemplateFactory {
    /**
     * Log tag, e.g. "CardTemp_" + "TempFactory" gives "CardTemp_TempFactory".
     */
    public static final String TAG = TAG_PREFIX + "TempFactory";

    /**
     * For null or empty input this returns the shared immutable empty list, and otherwise a new
     * mutable ArrayList, so adding to the result without a check can throw
     * UnsupportedOperationException. brainDataEntity is read only when an entry uses the
     * left-text-right-icons code.
     */
    public static List<BaseCardTemplate<?>> getTemplateFactoryList(
            List<CardTemplateInfo> cardTemplateInfos, String businessId, String packageName,
            BrainDataEntity brainDataEntity) {
        if (cardTemplateInfos == null || cardTemplateInfos.isEmpty()) {
            return Collections.emptyList();
        }
        List<BaseCardTemplate<?>> list = new ArrayList<>();
        for (CardTemplateInfo cardTemplateInfo : cardTemplateInfos) {
            BaseCardTemplate<?> templateFactory = null;
            String templateCode = cardTemplateInfo.getTemplateCode();
            String data = cardTemplateInfo.getData();
            String size = cardTemplateInfo.getSize();
            boolean isDark = cardTemplateInfo.isDarkMode();
            // The whole entry is serialized to JSON only when LogUtil reports a debuggable build;
            // the info line below logs the key fields in every case.
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "cardTemplateInfo data = %s",
                        JsonUtil.beanToJson(cardTemplateInfo));
            }
            LogUtil.info(TAG, "%s deal templateCode :%s, size :%s, isDarkMode :%s",
                    businessId, templateCode, size, isDark);
            // Each entry gets a new config, so templates never share config state; the single size
            // is wrapped as a one-element list, e.g. "normal" becomes ["normal"].
            CardTemplateConfig cardTemplateConfig = new CardTemplateConfig();
            cardTemplateConfig.setPackageName(packageName);
            cardTemplateConfig.setBusinessId(businessId);
            cardTemplateConfig.setSizeList(Collections.singletonList(size));
            cardTemplateConfig.setDark(isDark);
            // A switch on a String throws NullPointerException when templateCode is null, which
            // ends the whole call instead of skipping only that entry.
            switch (templateCode) {
                case TemplateType.LEFT_TEXT_RIGHT_ICONS:
                    LTextRIconsTemplate rIconsTemplate = new LTextRIconsTemplate(data, cardTemplateConfig);
                    // Only this branch uses brainDataEntity, and the handler is attached through a
                    // setter after the template is constructed.
                    LTextRIconsDataHandler rIconsDataHandler = new LTextRIconsDataHandler(
                            brainDataEntity);
                    rIconsTemplate.setDataHandler(rIconsDataHandler);
                    templateFactory = rIconsTemplate;
                    break;
                case TemplateType.TEMP_TEXT_IMG_NORMAL:
                    templateFactory = new ImgTextNormalTemplate(data, cardTemplateConfig);
                    break;
                case TemplateType.TEMP_TEXT_IMG_VERTICAL:
                    templateFactory = new ImgTextVerticalTemplate(data, cardTemplateConfig);
                    break;
                case TemplateType.TEMP_TEXT_IMG_HORIZONTAL:
                    templateFactory = new ImgTextHorizentalTemplate(data, cardTemplateConfig);
                    break;
                case TemplateType.TEMP_TEXT_IMG_ABNORMAL:
                    templateFactory = new ImgTextAbNormalTemplate(data, cardTemplateConfig);
                    break;
                case TemplateType.LEFT_TEXT:
                    templateFactory = new LTextTemplate(data, cardTemplateConfig);
                    break;
                case TemplateType.TEMP_TASK_LIST:
                    templateFactory = new TaskTemplate(data, cardTemplateConfig);
                    break;
                case TemplateType.AI_PHOTO_EDIT:
                    templateFactory = new AiPhotoEditTemplate(data, cardTemplateConfig);
                    break;
                case TemplateType.DAILY_GREETING:
                    templateFactory = new DailyGreetingTemplate(data, cardTemplateConfig);
                    break;
                // An unknown code leaves templateFactory null, so the check below skips the entry
                // with no log beyond the info line above.
                default:
                    break;
            }
            if (templateFactory == null) {
                continue;
            }
            list.add(templateFactory);
        }

        return list;
    }

}
