/*
 * Plugin entry point that turns a data entity into a card widget by passing the entity's business
 * id and type to a new CardTemplateAppWidget.
 */
package com.hihonor.assistant.cardtemplateplugin.plugin;

import com.hihonor.assistant.cardtemplateplugin.widget.CardTemplateAppWidget;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.Optional;

/**
 * 卡片模板插件实现类
 */
public class CardTemplatePlugin implements YoYoPlugin {
    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        // The Optional is always present; a null entity throws here instead of giving an empty
        // result.
        return Optional.of(new CardTemplateAppWidget(brainDataEntity.getBusinessId(), brainDataEntity.getType()));
    }
}
