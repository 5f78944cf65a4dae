/*
 * Routes show and disappear requests for the music business. The base factory handles the entity
 * first. Then, only for type "card", a new RetailMusicWidget built from the entity's business id
 * and type is shown or removed. Every other type is ignored after the base call.
 */
package com.hihonor.assistant.retail.business.music;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 音乐小集合类
 */
public class RetailMusicFactory extends RetailFactory {

    public static final String TAG = "RetailMusicFactory";

    @Override
    public void show(@NonNull BrainDataEntity bean) {
        LogUtil.debug(TAG, "show: %s", bean.getType());
        super.show(bean);
        // Set after super.show, so the base factory sees the entity's incoming detail type, while
        // the widget sees "retail".
        bean.setDetailType("retail");
        switch (bean.getType()) {
            case "card":
                // 小组件
                RetailMusicWidget widget = new RetailMusicWidget(bean.getBusinessId(), bean.getType());
                widget.show(bean);
                break;
            default:
                break;
        }
    }

    @Override
    public void disappear(@NonNull BrainDataEntity brainDataEntity) {
        LogUtil.debug(TAG, "disappear: %s", brainDataEntity.getType());
        super.disappear(brainDataEntity);
        switch (brainDataEntity.getType()) {
            case "card":
                // 移除小组件
                RetailMusicWidget widget = new RetailMusicWidget(brainDataEntity.getBusinessId(),
                        brainDataEntity.getType());
                // A new widget is built for removal too; this factory keeps no widget between show
                // and disappear, so the business id and type alone identify what is removed.
                widget.disappear(brainDataEntity);
                break;
            default:
                break;
        }
    }

}
